/*
 * Visitor information screen with a title in Roboto Medium, body text in Roboto Light and a
 * website button handled by VisitorWebsiteClickListener. onCreate stores the views in fields so
 * that onThemeApplied can color them, using the theme's secondary color for the title and for the
 * button background.
 */
package io.aida.carrot.activities.acrex;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.ThemeStyler;

public class AcrexVisitorActivity extends SectionActivity {
  private TextView titleText;
  private TextView contentText;
  private Button websiteButton;

  @Override
  public void onCreate(Bundle state) {
    initLayout(state, R.layout.acrex_visitors);

    titleText = (TextView) findViewById(R.id.title1);
    contentText = (TextView) findViewById(R.id.content1);

    titleText.setTypeface(FontLoader.loadRobotoMedium(this));
    contentText.setTypeface(FontLoader.loadRobotoLight(this));

    websiteButton = (Button) findViewById(R.id.visitor_website);
    websiteButton.setOnClickListener(new VisitorWebsiteClickListener(this));
  }

  @Override
  protected void onThemeApplied(ThemeStyler theme) {
    titleText.setTextColor(theme.getSecondaryColor());
    contentText.setTextColor(theme.getTextOnBackgroundColor());

    // setColor changes the button's background drawable, which must be a GradientDrawable for the
    // cast to succeed.
    GradientDrawable btnBg = (GradientDrawable) websiteButton.getBackground();
    btnBg.setColor(theme.getSecondaryColor());
    websiteButton.setTextColor(theme.getTextOnSecondaryColor());
  }

  @Override
  public String getScreenName() {
    return TITLE_VISITORS;
  }
}
