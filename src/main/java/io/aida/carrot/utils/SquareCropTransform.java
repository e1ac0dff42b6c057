package io.aida.carrot.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.Transformation;

public class SquareCropTransform implements Transformation {
    private int size;

    public SquareCropTransform(int size) {
        this.size = size;
    }

    /**
     * Crops the centre square, then scales it to size by size. Each step recycles its input when
     * it returns a new bitmap, so source must not be used afterwards.
     */
    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap croppedBitmap = cropCenterSquare(source, source.getWidth(), source.getHeight());
        Bitmap scaledBitmap = scaleBitmap(croppedBitmap, size);
        return scaledBitmap;
    }

    private Bitmap scaleBitmap(Bitmap source, int newWidth) {
        int originalWidth = source.getWidth();
        int originalHeight = source.getHeight();

        Matrix m = new Matrix();
        // For example, a 300x300 crop with size 150 scales by 0.5 on both axes. The crop is
        // square, so both factors match.
        m.postScale((float) newWidth / originalWidth, (float) newWidth / originalHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(source, 0, 0, originalWidth, originalHeight, m, false);

        if (resizedBitmap != source) {
            source.recycle();
        }

        return resizedBitmap;
    }

    /**
     * Crops the largest centered square out of an image of width w and height h.
     * The square has side length s = min(w,h) and its upper left corner is at
     * ((w-s)/2,(h-s)/2).
     *
     * @return a new cropped bitmap, or the same source if no crop was needed
     */
    private Bitmap cropCenterSquare(Bitmap source, int w, int h) {
        // compute the crop square length
        int length = Math.min(w, h);

        // compute the top left corner
        int rw = (w - length) / 2;
        int rh = (h - length) / 2;

        //final bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(source, rw, rh, length, length);
        if(resizedBitmap != source){//if they are not the same crop has happened recycle the original bitmap.
            source.recycle();
        }
        return resizedBitmap;
    }

    @Override
    public String key() {
        return "aspect(" + size + ")";
    }
}
