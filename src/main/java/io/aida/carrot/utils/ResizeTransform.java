/*
 * Picasso Transformation that only ever shrinks images, never enlarges them. Picasso uses key() to
 * tell cached results of different maxSize values apart.
 */
package io.aida.carrot.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales an image down so that its longer side is at most maxSize, keeping the aspect ratio.
 */
public class ResizeTransform implements Transformation {
    private final int maxSize;

    public ResizeTransform(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int longer = Math.max(source.getWidth(), source.getHeight());
        // Returning the source unchanged is allowed by Picasso and must not recycle it.
        if (longer <= maxSize) {
            return source;
        }
        // For example, 2000x1000 with maxSize 500 gives scale 0.25 and a 500x250 result.
        float scale = (float) maxSize / longer;
        Bitmap resized = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale), Math.round(source.getHeight() * scale), true);
        // createScaledBitmap can hand back the source itself, which must stay alive when returned;
        // Picasso expects a replaced source to be recycled.
        if (resized != source) {
            source.recycle();
        }
        return resized;
    }

    @Override
    public String key() {
        return "resize(" + maxSize + ")";
    }
}
