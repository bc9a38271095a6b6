// Stand-in for the ad SDK's (DU Ad Platform) ad load callback.
package com.duapps.ad.base;

public interface AdLoadListener<T> {
    void onStart();

    void onSuccess(int code, T data);

    void onFailure(int code, String message);
}
