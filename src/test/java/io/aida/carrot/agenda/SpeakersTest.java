/*
 * Checks the speakers list and a single speaker's page. storePhoto writes a PNG into the edition's
 * speakers directory before launch, so only the first speaker has a stored photo. names collects
 * the names of the cards currently laid out in the RecyclerView. The search test types a filter
 * and polls until the list re-binds. It then checks that the reused card shows the placeholder,
 * and which speaker a tap opens.
 */
package io.aida.carrot.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.aida.carrot.activities.agenda.SpeakerActivity;
import io.aida.carrot.activities.agenda.SpeakersActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.AppHelper;

import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The speakers list, its name search, and a speaker's page. */
public class SpeakersTest extends AgendaTestBase {

    /**
     * getChildCount counts attached views, not adapter items, so only cards that are laid out are
     * collected.
     */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void searchFiltersSpeakersByNameAndTapOpensSpeaker() throws Exception {
        // The photo is stored under "ada" before launch so that the first card can bind it when
        // the list is first shown.
        storePhoto("ada");
        SpeakersActivity speakers = launch(SpeakersActivity.class, null);
        RecyclerView list = (RecyclerView) speakers.findViewById(R.id.list_view_speakers);
        assertEquals(Arrays.asList("Ada Lovelace", "Alan Turing", "Grace Hopper"), names(list));
        // A BitmapDrawable shows the stored file was decoded. Without the file the card would show
        // the placeholder resource instead.
        assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.left_image)).getDrawable() instanceof BitmapDrawable);

        ((EditText) speakers.findViewById(R.id.speakers_search_text)).setText("gr");
        // "gr" matches the capital "Gr" at the start of only the third name, so the filter ignores
        // case. Filtering is not immediate, hence the poll.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("Grace Hopper"), names(list));
        // Grace's photo is not downloaded: the reused card shows the placeholder, not Ada's photo.
        assertEquals(R.drawable.anon, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.left_image)).getDrawable()).getCreatedFromResId());

        // After filtering, child 0 is the third speaker, so the tap must open "sp3" rather than
        // the first speaker's page.
        list.getChildAt(0).performClick();
        Intent speaker = nextStarted();
        assertEquals(SpeakerActivity.class.getName(), speaker.getComponent().getClassName());
        assertEquals("sp3", speaker.getStringExtra("speaker_identity"));
    }

    /**
     * Writes a 30×20 ARGB_8888 bitmap as PNG under the given file name with no extension. The
     * quality argument 100 has no effect on PNG. mkdirs returns false when the directory already
     * exists, which is harmless here. try-with-resources closes the stream even when compress
     * throws.
     */
    static void storePhoto(String name) throws Exception {
        File dir = AppHelper.getSpeakersDir(EVENT, EDITION);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void speakerPageShowsDetailsAndStoredPhoto() throws Exception {
        // The same stored photo must appear on the speaker page for "sp1".
        storePhoto("ada");
        SpeakerActivity speaker = launch(SpeakerActivity.class,
                new Intent(app, SpeakerActivity.class).putExtra("speaker_identity", "sp1"));
        assertEquals("Ada Lovelace", ((TextView) speaker.findViewById(R.id.name)).getText().toString());
        assertEquals("Chief Scientist", ((TextView) speaker.findViewById(R.id.title)).getText().toString());
        assertEquals("Engines Ltd", ((TextView) speaker.findViewById(R.id.company)).getText().toString());
        assertEquals("Wrote the first program.", ((TextView) speaker.findViewById(R.id.bio)).getText().toString());
        BitmapDrawable photo = (BitmapDrawable) ((ImageView) speaker.findViewById(R.id.image)).getDrawable();
        assertNotNull(photo);
        // A width of 30 matches the bitmap storePhoto wrote, so the page shows the decoded file
        // rather than a default image.
        assertEquals(30, photo.getBitmap().getWidth());
    }
}
