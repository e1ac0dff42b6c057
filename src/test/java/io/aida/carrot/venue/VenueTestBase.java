/*
 * Before each test, edition.json is read from the test class path and passed to AppTestBase's
 * serve. Subclasses then write image files with storeImage and read list contents back with
 * rowTexts.
 */
package io.aida.carrot.venue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import io.aida.carrot.AppTestBase;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;

/**
 * Serves test/resources/venue/edition.json as the published edition from the stand-in backend and
 * lets the app download it, as a newer version than whatever the process cached before.
 */
public abstract class VenueTestBase extends AppTestBase {

    @Before
    public void downloadEdition() throws Exception {
        JSONObject edition;
        try (InputStream in = getClass().getResourceAsStream("/venue/edition.json")) {
            edition = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        serve(new JSONObject(), edition);
    }

    /** An image the downloader would have stored: a solid 200x100 PNG. */
    static void storeImage(File dir, String name) throws Exception {
        dir.mkdirs();
        // Nothing is drawn, so the file keeps the bitmap's initial pixels; PNG is lossless and
        // ignores the quality of 100.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Texts of a list's rows, headers included, in order. */
    static List<String> rowTexts(ListView list, int textId, int headerTextId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row without the item text view is read as a header; a row with neither id leaves
            // text null, and the next line throws.
            TextView text = row.findViewById(textId) != null ? (TextView) row.findViewById(textId)
                    : (TextView) row.findViewById(headerTextId);
            texts.add(text.getText().toString());
        }
        return texts;
    }
}
