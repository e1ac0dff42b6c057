/*
 * Looks up the signed-in attendee once in onCreate and shows the display name with a QR bitmap
 * built by the Attendee itself. Nothing is reloaded on resume, so a profile change shows only when
 * this screen is opened again.
 */
package io.aida.carrot.activities.profile;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Attendee;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.utils.AppPrefs;

/**
 * The signed-in attendee's badge: a QR code of the contact details, for others to scan.
 */
public class QRCodeActivity extends BaseToolbarActivity {
    private ImageView codeView;
    private TextView nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.qr_code);
        codeView = (ImageView) findViewById(R.id.qr_code_image);
        nameView = (TextView) findViewById(R.id.qr_code_name);
        String identity = AppPrefs.getIdentity(this);
        Attendee profile = identity == null ? null : new AttendeeService(this).findAttendee(identity);
        if (profile != null) {
            nameView.setText(profile.getDisplayName());
            // The bitmap is requested at 512 by 512; with no profile, both views keep their layout
            // content.
            codeView.setImageBitmap(profile.createQrCode(512, 512));
        }
    }

    @Override
    public String getScreenName() {
        return "My Badge";
    }
}
