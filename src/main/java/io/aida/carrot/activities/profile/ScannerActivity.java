/*
 * Has no layout of its own: it hands off to an external app through the ZXing SCAN intent, waits
 * for the result, passes the scanned text to EditContactActivity as the "qr" extra and then
 * finishes.
 */
package io.aida.carrot.activities.profile;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Scans another attendee's badge with the device's barcode scanner app and opens the scanned
 * details as a new contact.
 */
public class ScannerActivity extends Activity {
    static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
    static final int REQUEST_SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent scan = new Intent(SCAN_ACTION);
        scan.putExtra("SCAN_MODE", "QR_CODE_MODE");
        try {
            // Throws ActivityNotFoundException when no installed app handles the SCAN action; the
            // toast and finish keep this blank screen from staying open.
            startActivityForResult(scan, REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No barcode scanner found on this device.", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            Intent contact = new Intent(this, EditContactActivity.class);
            contact.putExtra("qr", data.getStringExtra("SCAN_RESULT"));
            startActivity(contact);
        }
        // Finishes on every result, including a cancelled scan, so Back from the contact form
        // skips this screen.
        finish();
    }
}
