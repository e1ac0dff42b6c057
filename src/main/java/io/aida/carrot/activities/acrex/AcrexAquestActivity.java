/*
 * Screen with a block of body text in a light Roboto face, a website button and a Facebook image
 * link, each wired to its own click listener. onCreate finds and wires the views and keeps two of
 * them in fields, and onThemeApplied later recolors the text and the button from the theme, so it
 * relies on those fields being set.
 */
package io.aida.carrot.activities.acrex;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.ThemeStyler;

public class AcrexAquestActivity extends SectionActivity {
  private TextView contentText;
  private Button websiteButton;

  @Override
  public void onCreate(Bundle state) {
    initLayout(state, R.layout.acrex_aquest);

    contentText = (TextView) findViewById(R.id.content1);
    contentText.setTypeface(FontLoader.loadRobotoLight(this));

    websiteButton = (Button) findViewById(R.id.aquest_website);
    websiteButton.setOnClickListener(new WebsiteClickListener(this));

    ImageView fbLink = (ImageView) findViewById(R.id.fb_link);
    fbLink.setOnClickListener(new FacebookClickListener(this));
  }

  @Override
  protected void onThemeApplied(ThemeStyler theme) {
    contentText.setTextColor(theme.getTextOnBackgroundColor());

    // The cast needs the button's background to be a GradientDrawable; any other drawable type
    // makes it throw ClassCastException.
    GradientDrawable btnBg = (GradientDrawable) websiteButton.getBackground();
    btnBg.setColor(theme.getSecondaryColor());
    websiteButton.setTextColor(theme.getTextOnSecondaryColor());
  }

  @Override
  public String getScreenName() {
    return TITLE_AQUEST;
  }
}
