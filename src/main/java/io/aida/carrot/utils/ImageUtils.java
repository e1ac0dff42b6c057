/*
 * Saves a Bitmap to a file; persist is only an alias for saveBitmap. Both compress at quality 90,
 * which PNG ignores because it is lossless, and both close the stream even when compression fails.
 */
package io.aida.carrot.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to files: PNG for ".png" names, JPEG otherwise.
 */
public class ImageUtils {

    public static void persist(Bitmap bitmap, File file) throws IOException {
        saveBitmap(bitmap, file);
    }

    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        // The extension check is lower-cased, so "photo.PNG" is also saved as PNG.
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, 90, out)) {
                // When compress reports failure the file may already exist, empty or partly
                // written.
                throw new IOException("Unable to write image " + file);
            }
        } finally {
            out.close();
        }
    }
}
