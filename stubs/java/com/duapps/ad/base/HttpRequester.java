// Stand-in for the ad SDK's (DU Ad Platform) HTTP helper: a plain GET through HttpURLConnection.
package com.duapps.ad.base;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpRequester {

    public interface Listener {
        void onSuccess(int code, Response response);

        void onFailure(int code, String message);
    }

    public static class Response {
        /** The Last-Modified header; on a 304 without one, the value that was sent. */
        public String lastModified;
        /** The JSON body of a 200; null for a 304 or an empty body. */
        public JSONObject json;
    }

    /**
     * Runs on the calling thread. 200 and 304 reach onSuccess; other codes, a body that is not
     * JSON and I/O errors (code -1) reach onFailure.
     */
    public static void get(URL url, Listener listener, String lastModified) {
        HttpURLConnection connection = null;
        int code = -1;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (lastModified != null && !lastModified.isEmpty()) {
                connection.setRequestProperty("If-Modified-Since", lastModified);
            }
            code = connection.getResponseCode();
            if (code != 200 && code != 304) {
                listener.onFailure(code, connection.getResponseMessage());
                return;
            }
            Response response = new Response();
            String header = connection.getHeaderField("Last-Modified");
            response.lastModified = code == 304 && header == null ? lastModified : header;
            if (code == 200) {
                String body = read(connection.getInputStream());
                response.json = body.trim().isEmpty() ? null : new JSONObject(body);
            }
            listener.onSuccess(code, response);
        } catch (IOException | JSONException e) {
            listener.onFailure(code, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
