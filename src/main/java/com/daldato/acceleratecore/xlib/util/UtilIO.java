/*
 * Reads only the first line of a text file, as used for /proc entries.
 */
package com.daldato.acceleratecore.xlib.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class UtilIO {
    /**
     * Returns null when the path is empty, the file does not exist, reading throws, or the file
     * has no lines.
     */
    public static String readFirstLineInFile(String filePath) {
        String line = null;

        if (!TextUtils.isEmpty(filePath)) {
            final File file = new File(filePath);
            if (file.exists()) {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(file));
                    line = reader.readLine();
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return line;
    }
}
