package com.android.applibrary.http;

import com.android.volley.VolleyError;

/**
 * Reply of a NetworkManager call, on the main thread.
 */
public abstract class ResultCallBack<T> {

    /**
     * Gets the parsed reply, or null after an error unless onError is overridden.
     */
    public abstract void onDataReturn(T response);

    /**
     * A request that got no usable reply ends as a reply would, with null, so the caller's
     * loading state stops on failures too.
     */
    public void onError(VolleyError error, String message) {
        onDataReturn(null);
    }
}
