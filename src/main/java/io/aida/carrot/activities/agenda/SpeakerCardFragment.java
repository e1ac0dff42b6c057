/*
 * Builds a card for one speaker of a session. The arguments name the edition, the session identity
 * and the speaker index. The fragment loads the edition, finds the session and takes that speaker.
 * It then fills a content_card layout with themed text, a cropped photo and a click listener that
 * opens the speaker's full profile.
 */
package io.aida.carrot.activities.agenda;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.ScheduleItem;
import io.aida.carrot.model.Speaker2;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.ThemeStyler;

import java.io.File;

public class SpeakerCardFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The index is passed to ScheduleItem.getSpeaker, so it must be valid for that session's
        // speakers.
        int speakerNum = getArguments().getInt("num" );

        // The event comes from AppPrefs while the edition comes from the arguments; together they
        // select the photo folder below.
        int eventId = AppPrefs.getEvent(getActivity());
        int edition = getArguments().getInt("editionId");
        String identity = getArguments().getString("itemId");

        ThemeStyler theme = new ThemeStyler(getActivity());

        // The results of findItem and getSpeaker are used unchecked, so the arguments must name an
        // existing session and speaker.
        Edition data = new EditionUpdater(getActivity()).loadEdition(edition);

        ScheduleItem session = data.findItem(identity);

        Speaker2 speaker = session.getSpeaker(speakerNum);

        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.content_card, container, false);

        view.setBackgroundColor(theme.getCardColor());

        TextView nameView = (TextView) view.findViewById(R.id.name);
        nameView.setTextColor(theme.getTextOnCardColor());
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setTextColor(theme.getTextOnCardColor());
        TextView companyView = (TextView) view.findViewById(R.id.company);
        companyView.setTextColor(theme.getTextOnCardColor());

        ImageView imageView = (ImageView) view.findViewById(R.id.left_image);
        // Photos are cropped to fill the image view.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        nameView.setTypeface(FontLoader.loadRobotoLight(getActivity()));
        titleView.setTypeface(FontLoader.loadRobotoLight(getActivity()));
        companyView.setTypeface(FontLoader.loadRobotoLight(getActivity()));

        nameView.setText(speaker.getFullName());
        titleView.setText(speaker.getTitle());
        companyView.setText(speaker.getCompany());

        view.setOnClickListener(new SpeakerCardClickListener(this, speaker));

        try {
            // Same lookup as in SpeakerActivity: the Twitter handle names the file, and a missing
            // file leaves the image unset.
            String photoName = speaker.getTwitterHandle();
            if (photoName != null) {
                File dir = AppHelper.getSpeakersDir(eventId, edition);
                File photo = new File(dir, photoName);
                if (photo.exists()) {
                    Bitmap bmImg = BitmapFactory.decodeFile(photo.getAbsolutePath());
                    imageView.setImageBitmap(bmImg);
                }
            }
        } catch (Exception e) {
            Log.e("SessionActivity", "error setting image", e);
        }

        return view;
    }
}
