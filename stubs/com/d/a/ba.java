package com.d.a;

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
 * Stand-in for Picasso's RequestCreator (renamed; the app never names this class): one image
 * request with its size, scaling, memory policy and transformations.
 */
public class ba {
    private final al loader;
    private final Uri uri;
    private int targetWidth, targetHeight;
    private boolean centerInside, onlyScaleDown, skipCache, skipStore;
    private final List<bj> transformations = new ArrayList<>();

    ba(al loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    /** resize */
    public ba a(int width, int height) {
        targetWidth = width;
        targetHeight = height;
        return this;
    }

    /** centerInside: scaled to fit inside the resize bounds, keeping the aspect ratio. */
    public ba c() {
        centerInside = true;
        return this;
    }

    /** onlyScaleDown: never enlarged by the resize. */
    public ba d() {
        onlyScaleDown = true;
        return this;
    }

    /** memoryPolicy */
    public ba a(ag policy, ag... more) {
        List<ag> all = new ArrayList<>();
        all.add(policy);
        for (ag p : more) all.add(p);
        skipCache |= all.contains(ag.NO_CACHE);
        skipStore |= all.contains(ag.NO_STORE);
        return this;
    }

    /** transform */
    public ba a(bj transformation) {
        transformations.add(transformation);
        return this;
    }

    /** get: loads synchronously; not on the main thread for network images. */
    public Bitmap e() throws IOException {
        if (uri == null) throw new IOException("No image to load");
        String key = key();
        Bitmap bitmap = skipCache ? null : loader.cached(key);
        if (bitmap != null) return bitmap;
        bitmap = decode();
        if (targetWidth > 0 && targetHeight > 0) bitmap = resize(bitmap);
        for (bj t : transformations) bitmap = t.a(bitmap);
        if (!skipStore) loader.store(key, bitmap);
        return bitmap;
    }

    /** into */
    public void a(ImageView target) {
        a(target, null);
    }

    /** into(target, callback): loads in the background, then sets the image on the main thread. */
    public void a(final ImageView target, final m callback) {
        loader.executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                try {
                    result = e();
                } catch (IOException | RuntimeException ignored) {
                }
                final Bitmap bitmap = result;
                loader.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) target.setImageBitmap(bitmap);
                        if (callback != null) {
                            if (bitmap != null) callback.a();
                            else callback.b();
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
        for (bj t : transformations) key.append('|').append(t.a());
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
