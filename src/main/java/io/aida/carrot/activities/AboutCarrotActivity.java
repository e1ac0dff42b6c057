/*
 * Builds a static about screen. Once the layout is inflated, each label gets a Roboto typeface
 * from FontLoader. The web address, the email address and three social icons each get their own
 * click listener, and each listener is handed this activity.
 */
package io.aida.carrot.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.FontLoader;

public class AboutCarrotActivity extends BaseToolbarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, because they search the
        // inflated view tree and would return null without it.
        setContentView(R.layout.about_carrot);
        ((TextView) findViewById(R.id.description)).setTypeface(FontLoader.loadRobotoMedium(this));
        ((TextView) findViewById(R.id.contact_us)).setTypeface(FontLoader.loadRobotoMedium(this));
        ((TextView) findViewById(R.id.website)).setTypeface(FontLoader.loadRobotoMedium(this));
        TextView webUrl = (TextView) findViewById(R.id.web_url);
        // Values that act as links use the light face, while their headings use the medium face.
        webUrl.setTypeface(FontLoader.loadRobotoLight(this));
        webUrl.setOnClickListener(new WebUrlClickListener(this));
        ((TextView) findViewById(R.id.carrot_email)).setTypeface(FontLoader.loadRobotoMedium(this));
        TextView email = (TextView) findViewById(R.id.email_address);
        email.setTypeface(FontLoader.loadRobotoLight(this));
        email.setOnClickListener(new EmailClickListener(this));
        ImageView fb = (ImageView) findViewById(R.id.fb_link);
        fb.setOnClickListener(new FacebookClickListener(this));
        ImageView twit = (ImageView) findViewById(R.id.twit_link);
        twit.setOnClickListener(new TwitterClickListener(this));
        ImageView linked = (ImageView) findViewById(R.id.linked_in_link);
        linked.setOnClickListener(new LinkedInClickListener(this));
    }

    @Override
    public String getScreenName() {
        return "Carrot";
    }
}
