package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Picasso's RequestCreator: one image request with its size, scaling, memory policy
 * and transformations.
 */
public class RequestCreator {
    private final Picasso loader;
    private final Uri uri;
    private int targetWidth, targetHeight;
    private boolean centerInside, onlyScaleDown, skipCache, skipStore;
    private final List<Transformation> transformations = new ArrayList<>();

    RequestCreator(Picasso loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    public RequestCreator resize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
        return this;
    }

    /** Scaled to fit inside the resize bounds, keeping the aspect ratio. */
    public RequestCreator centerInside() {
        centerInside = true;
        return this;
    }

    /** Never enlarged by the resize. */
    public RequestCreator onlyScaleDown() {
        onlyScaleDown = true;
        return this;
    }

    public RequestCreator memoryPolicy(MemoryPolicy policy, MemoryPolicy... more) {
        List<MemoryPolicy> all = new ArrayList<>();
        all.add(policy);
        for (MemoryPolicy p : more) all.add(p);
        skipCache |= all.contains(MemoryPolicy.NO_CACHE);
        skipStore |= all.contains(MemoryPolicy.NO_STORE);
        return this;
    }

    public RequestCreator transform(Transformation transformation) {
        transformations.add(transformation);
        return this;
    }

    /** Loads synchronously; not on the main thread for network images. */
    public Bitmap get() throws IOException {
        // Nothing stops a call on the main thread here, whereas Picasso's get() throws
        // IllegalStateException there.
        if (uri == null) throw new IOException("No image to load");
        String key = key();
        Bitmap bitmap = skipCache ? null : loader.cached(key);
        if (bitmap != null) return bitmap;
        bitmap = decode();
        if (targetWidth > 0 && targetHeight > 0) bitmap = resize(bitmap);
        for (Transformation t : transformations) bitmap = t.transform(bitmap);
        if (!skipStore) loader.store(key, bitmap);
        return bitmap;
    }

    public void into(ImageView target) {
        into(target, null);
    }

    /** Loads in the background, then sets the image on the main thread. */
    public void into(final ImageView target, final Callback callback) {
        // An earlier request into the same ImageView is not cancelled, unlike in Picasso. A
        // recycled view can therefore end up showing whichever image finishes last.
        loader.executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                try {
                    result = get();
                } catch (IOException | RuntimeException ignored) {
                }
                final Bitmap bitmap = result;
                loader.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) target.setImageBitmap(bitmap);
                        if (callback != null) {
                            if (bitmap != null) callback.onSuccess();
                            else callback.onError();
                        }
                    }
                });
            }
        });
    }

    private String key() {
        StringBuilder key = new StringBuilder(uri.toString()).append('|').append(targetWidth).append('x').append(targetHeight);
        if (centerInside) key.append("|inside");
        if (onlyScaleDown) key.append("|down");
        for (Transformation t : transformations) key.append('|').append(t.key());
        return key.toString();
    }

    private Bitmap decode() throws IOException {
        String scheme = uri.getScheme();
        Bitmap bitmap;
        if (scheme == null || "file".equals(scheme)) {
            bitmap = BitmapFactory.decodeFile(uri.getPath());
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            String url = uri.toString();
            String base = System.getProperty("carrot.backend.url");
            if (base != null) {
                // Only this stub rewrites the example hosts to the carrot.backend.url base;
                // Picasso downloads the URL as given.
                url = url.replaceFirst("^https://(events|cms\\.events|api|api\\.backend)\\.example", base);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != 200) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                InputStream in = connection.getInputStream();
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        } else {
            InputStream in = loader.context.getContentResolver().openInputStream(uri);
            if (in == null) throw new IOException("Cannot open " + uri);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        }
        if (bitmap == null) throw new IOException("Not an image: " + uri);
        return bitmap;
    }

    private Bitmap resize(Bitmap source) {
        float scaleX = (float) targetWidth / source.getWidth();
        float scaleY = (float) targetHeight / source.getHeight();
        if (centerInside) scaleX = scaleY = Math.min(scaleX, scaleY);
        if (onlyScaleDown && (scaleX > 1 || scaleY > 1)) return source;
        int w = Math.max(1, Math.round(source.getWidth() * scaleX));
        int h = Math.max(1, Math.round(source.getHeight() * scaleY));
        return Bitmap.createScaledBitmap(source, w, h, true);
    }
}
