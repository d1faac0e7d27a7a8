package com.app.wallpaper.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue. When the setting SERVER_SETTING (a system property such as
 * http://127.0.0.1:8080) is set, every request goes to that server with its path and query kept;
 * unset, URLs go out as written.
 */
public class MySingleton {
    public static final String SERVER_SETTING = "wallpaper.server";
    private static MySingleton instance;
    private final RequestQueue requestQueue;

    private MySingleton(Context context) {
        // The application context, so the queue holds no reference to the first caller's activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                // Read on every request, so changing the property takes effect on the next
                // request.
                String server = System.getProperty(SERVER_SETTING);
                if (TextUtils.isEmpty(server))
                    return originalUrl;
                Uri uri = Uri.parse(originalUrl);
                String query = uri.getEncodedQuery();
                return server + uri.getEncodedPath() + (query == null ? "" : "?" + query);
            }
        }));
    }

    /**
     * synchronized so two threads can't each build a queue.
     */
    public static synchronized MySingleton getInstance(Context context) {
        if (instance == null)
            instance = new MySingleton(context);
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
