/*
 * instance() creates the single manager on first call, and its constructor starts the Volley queue
 * before any request can be added. doPost serialises any object with the shared Gson, posts it,
 * and sends either the parsed reply or the error to the caller's ResultCallBack. isSucess then
 * tests a reply's status. Images go through an ImageLoader that runs on the same queue and keeps a
 * small in-memory bitmap cache.
 */
package com.android.applibrary.http;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.applibrary.bean.BaseResponse;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageCutType;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.NoCache;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.StandardCharsets;

/**
 * Posts request beans as JSON through Volley and parses the replies with Gson; loads images.
 */
public class NetworkManager {
    private static NetworkManager instance;
    private final Gson gson = new Gson();
    /**
     * NoCache means HTTP replies are never stored, so every doPost goes out to the network.
     */
    private final RequestQueue requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
    private final ImageLoader imageLoader;

    private NetworkManager() {
        // The queue's worker threads start here, so requests added later are processed without a
        // further call.
        requestQueue.start();
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // Holds at most 20 bitmaps counted by entry, not by bytes, because sizeOf is not
            // overridden; the least recently used bitmap is evicted first.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * synchronized so that two threads calling at the same time cannot both see null and build two
     * queues.
     */
    public static synchronized NetworkManager instance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    /**
     * Returns at once; callBack later receives either the parsed reply or the error.
     */
    public <T> void doPost(Object request, String url, final Class<T> clazz, final ResultCallBack<T> callBack) {
        requestQueue.add(new JsonRequest<T>(Request.Method.POST, url, gson.toJson(request), new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                callBack.onDataReturn(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The default ResultCallBack.onError turns this path into onDataReturn(null).
                callBack.onError(error, error.getMessage());
            }
        }) {
            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response) {
                try {
                    // The bytes are decoded as UTF-8 regardless of any charset header, and Gson
                    // fills clazz's fields from the JSON keys of the same names, for example
                    // status and message.
                    T reply = gson.fromJson(new String(response.data, StandardCharsets.UTF_8), clazz);
                    return Response.success(reply, HttpHeaderParser.parseCacheHeaders(response));
                } catch (JsonSyntaxException e) {
                    // Malformed JSON becomes a ParseError, so it reaches onErrorResponse instead
                    // of onResponse.
                    return Response.error(new ParseError(e));
                }
            }
        });
    }

    /**
     * A null reply counts as a failure, so callers can pass onDataReturn's argument straight in.
     */
    public boolean isSucess(BaseResponse response) {
        return response != null && response.getStatus() == BaseResponse.SUCCESS;
    }

    /**
     * Shows defaultRes while loading and errorRes on failure; ORIGINAL, the only cut type,
     * keeps the image at its own size.
     */
    public void loadImageForFile(String url, ImageView imageView, int defaultRes, int errorRes, ImageCutType cutType) {
        // A maximum width and height of 0 mean the bitmap is not scaled down. A cached bitmap is
        // shown at once; otherwise it is fetched on the shared queue.
        imageLoader.get(url, ImageLoader.getImageListener(imageView, defaultRes, errorRes), 0, 0);
    }
}
