package com.squareup.picasso;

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
 * Stand-in for the Picasso image loader: loads files and http(s) URLs into bitmaps, with a small
 * memory cache; into an ImageView in the background, or synchronously with RequestCreator.get().
 * Downloads of the example hosts go to the carrot.backend.url setting when it is set.
 */
public class Picasso {
    private static Picasso instance;
    final Context context;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            // Bounds the cache by entry count, keeping the 32 most recently used bitmaps;
            // Picasso's default LruCache is bounded by bytes, a share of the app's memory.
            return size() > 32;
        }
    };

    private Picasso(Context context) {
        this.context = context;
    }

    public static synchronized Picasso with(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != application) {
            instance = new Picasso(application);
        }
        return instance;
    }

    public RequestCreator load(Uri uri) {
        return new RequestCreator(this, uri);
    }

    public RequestCreator load(String path) {
        return new RequestCreator(this, path == null ? null : Uri.parse(path));
    }

    public RequestCreator load(File file) {
        return new RequestCreator(this, file == null ? null : Uri.fromFile(file));
    }

    synchronized Bitmap cached(String key) {
        return cache.get(key);
    }

    synchronized void store(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }
}
