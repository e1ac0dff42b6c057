/*
 * Shows one speaker's profile: name, title, company, biography and photo. onCreate loads the
 * edition chosen in AppPrefs, finds the speaker by the "speaker_identity" extra, fills the views
 * and tries to load the photo from the speakers folder. onThemeApplied sets the colours
 * separately, working on the view fields found in onCreate.
 */
package io.aida.carrot.activities.agenda;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.Speaker2;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.ThemeStyler;

import java.io.File;

public class SpeakerActivity extends BaseToolbarActivity {

    private View detailsContainer;
    private TextView nameView;
    private TextView titleView;
    private TextView companyView;
    private TextView bioTitleView;
    private TextView bioView;
    private View separatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.initLayout(savedInstanceState, R.layout.agenda_speaker);

        // The edition comes from AppPrefs, not from the intent, so the speaker must exist in the
        // currently selected edition.
        int edition = AppPrefs.getEdition(this);
        // Set by SpeakerItemHolder and SpeakerCardClickListener. getExtras returns null when the
        // launching intent carried no extras.
        String identity = this.getIntent().getExtras().getString("speaker_identity");

        Edition data = new EditionUpdater(this).loadEdition(edition);
        Speaker2 speaker = data.findSpeaker(identity);

        // Kept in fields because onThemeApplied colours them, so they must be assigned before it
        // is called.
        detailsContainer = findViewById(R.id.speaker_details_container);
        nameView = (TextView) findViewById(R.id.name);
        titleView = (TextView) findViewById(R.id.title);
        companyView = (TextView) findViewById(R.id.company);
        ImageView imageView = (ImageView) findViewById(R.id.image);
        bioTitleView = (TextView) findViewById(R.id.bio_title);
        separatorView = findViewById(R.id.separator);
        bioView = (TextView) findViewById(R.id.bio);

        nameView.setTypeface(FontLoader.loadRobotoLight(this));
        titleView.setTypeface(FontLoader.loadRobotoLight(this));
        companyView.setTypeface(FontLoader.loadRobotoLight(this));
        bioView.setTypeface(FontLoader.loadRobotoLight(this));

        nameView.setText(speaker.getFullName());
        titleView.setText(speaker.getTitle());
        companyView.setText(speaker.getCompany());

        bioView.setText(speaker.getBio());

        try {
            // The photo file is named after the speaker's Twitter handle. If the handle is null or
            // the file is absent, the image view keeps what the layout gives it.
            String photoName = speaker.getTwitterHandle();
            if (photoName!=null ) {
                File dir = AppHelper.getSpeakersDir(AppPrefs.getEvent(this), AppPrefs.getEdition(this));
                File photo = new File(dir,photoName);
                if (photo.exists()) {
                    Bitmap bmImg = BitmapFactory.decodeFile(photo.getAbsolutePath());
                    imageView.setImageBitmap(bmImg);
                }
            }
        } catch (Exception e) {
            // The error is only logged, so a failed photo load leaves the already filled text in
            // place.
            Log.e("SpeakersAdapter", "error setting image", e );
        }

    }

    @Override
    protected void onThemeApplied(ThemeStyler theme) {

        // The header block uses card colours, while the separator and biography use the
        // on-background colour.
        detailsContainer.setBackgroundColor(theme.getCardColor());
        nameView.setTextColor(theme.getTextOnCardColor());
        titleView.setTextColor(theme.getTextOnCardColor());
        companyView.setTextColor(theme.getTextOnCardColor());

        separatorView.setBackgroundColor(theme.getTextOnBackgroundColor());
        bioTitleView.setTextColor(theme.getTextOnBackgroundColor());
        bioView.setTextColor(theme.getTextOnBackgroundColor());

    }

    @Override
    public String getScreenName() {
        return "";
    }
}
