/*
 * Writes a 40x10 PNG under the name p1.jpg into the edition's catalogue directory and opens the
 * gallery pager on item 101. It then checks that the image view holds a bitmap 40 pixels wide,
 * which shows the page decoded the stored file.
 */
package io.aida.carrot.agenda;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import io.aida.carrot.activities.gallery.GalleryPagerActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.AppHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/** A catalogue photo page shows the downloaded photo. */
public class CataloguePageTest extends AgendaTestBase {

    @Test
    public void cataloguePageShowsStoredPhoto() throws Exception {
        File dir = AppHelper.getCatalogueDir(EVENT, EDITION);
        // Creates the directory first, since opening the stream fails when it is absent.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "p1.jpg"))) {
            // The 40 px width differs from the 10 px height, so the check can tell which bitmap
            // was loaded.
            Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GalleryPagerActivity pager = launch(GalleryPagerActivity.class,
                new Intent(app, GalleryPagerActivity.class).putExtra("itemId", 101));
        ImageView photo = (ImageView) pager.findViewById(R.id.catalogue_image);
        assertEquals(40, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }
}
