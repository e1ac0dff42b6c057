/*
 * Shows one helpline's name, title, phone and email from the Contact passed under the "helpline"
 * extra. It wires the call and email buttons to CallClickListener and EmailClickListener. The text
 * views and divider lines are kept in fields because onThemeApplied recolors them later from the
 * theme.
 */
package io.aida.carrot.activities.helplines;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Contact;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.ThemeStyler;

public class HelplineDetailActivity
        extends BaseToolbarActivity {

    private TextView nameView;
    private TextView titleView;
    private TextView phoneLabel;
    private TextView emailLabel;
    private TextView emailView;
    private TextView phoneView;
    /**
     * The layout's two straight-line separators, gathered so that onThemeApplied can color them in
     * one loop.
     */
    private View[] dividers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.helpline_details);
        Bundle extras = getIntent().getExtras();
        // Reads the serialized Contact that HelplineClickListener stored under the same key.
        Contact helpline = (Contact)extras.getSerializable("helpline");

        nameView = (TextView)findViewById(R.id.helper_name);
        phoneView = (TextView)findViewById(R.id.helper_mobile_phone);
        phoneLabel = (TextView)findViewById(R.id.helper_mobile_text);
        emailView = (TextView)findViewById(R.id.helper_email);
        emailLabel = (TextView)findViewById(R.id.helper_email_text);
        titleView = (TextView)findViewById(R.id.helper_title);

        // The name, phone, title and email are all set in Roboto Bold.
        nameView.setText(helpline.getName());
        nameView.setTypeface(FontLoader.loadRobotoBold(this));
        phoneView.setText(helpline.getPhone());
        phoneView.setTypeface(FontLoader.loadRobotoBold(this));
        titleView.setText(helpline.getTitle());
        titleView.setTypeface(FontLoader.loadRobotoBold(this));
        emailView.setTypeface(FontLoader.loadRobotoBold(this));
        emailView.setText(helpline.getEmail());

        dividers = new View[] {
            findViewById(R.id.first_straight_line),
            findViewById(R.id.second_straight_line)
        };

        // Each button gets a listener holding this activity and the contact; those listeners
        // ignore taps when the phone number or email is empty.
        findViewById(R.id.call).setOnClickListener(
              new CallClickListener(this, helpline)
        );
        findViewById(R.id.email).setOnClickListener(
              new EmailClickListener(this, helpline));
    }

    @Override
    protected void onThemeApplied(ThemeStyler theme) {
        nameView.setTextColor(theme.getTextOnBackgroundColor());
        titleView.setTextColor(theme.getTextOnBackgroundColor());
        phoneView.setTextColor(theme.getTextOnBackgroundColor());
        emailView.setTextColor(theme.getTextOnBackgroundColor());
        emailLabel.setTextColor(theme.getSecondaryColor());
        phoneLabel.setTextColor(theme.getSecondaryColor());
        for(int k = 0; k < dividers.length; k++) {
            dividers[k].setBackgroundColor(theme.getTextOnBackgroundColor());
        }
    }

    @Override
    public String getScreenName() {
        return "Helpline";
    }
}
