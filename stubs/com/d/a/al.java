package com.d.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Picasso image loader (renamed): loads files and http(s) URLs into bitmaps, with
 * a small memory cache; into an ImageView in the background, or synchronously with ba.e().
 * Downloads of the example hosts go to the carrot.backend.url setting when it is set.
 */
public class al {
    private static al instance;
    final Context context;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > 32;
        }
    };

    private al(Context context) {
        this.context = context;
    }

    /** with */
    public static synchronized al a(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != application) {
            instance = new al(application);
        }
        return instance;
    }

    /** load(Uri) */
    public ba a(Uri uri) {
        return new ba(this, uri);
    }

    /** load(String) */
    public ba a(String path) {
        return new ba(this, path == null ? null : Uri.parse(path));
    }

    /** load(File) */
    public ba a(File file) {
        return new ba(this, file == null ? null : Uri.fromFile(file));
    }

    synchronized Bitmap cached(String key) {
        return cache.get(key);
    }

    synchronized void store(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }
}
