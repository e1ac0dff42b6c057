/*
 * Shows a fixed web page in the layout's WebView when the device is online, and otherwise an alert
 * asking the user to connect, whose Ok button uses OkClickListener.
 */
package io.aida.carrot.activities.acrex;

import android.app.AlertDialog;
import android.os.Bundle;
import android.webkit.WebView;

import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.NetworkChecker;

/**
 * Shows the mentor program web page, or a notice when offline
 */
public class AboutIshraeActivity extends SectionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initLayout(savedInstanceState, R.layout.web);
        final WebView browser = (WebView) findViewById(R.id.web_browser);
     final  NetworkChecker networkChecker = NetworkChecker
                .getInstance(AboutIshraeActivity.this);
        // Online state is checked only once, at creation, so going online later does not load the
        // page until the activity is created again.
        if ( !networkChecker.isOnline()) {
            // show dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(AboutIshraeActivity.this);
            builder.setTitle("No Internet").setMessage("Please connect to the internet to view this page").setPositiveButton(
                    "Ok",new OkClickListener(this)).show();

        } else {
            String url = "http://www.event-site.example/mentoring_sessions.html";
          // The page loads only on the online branch, so when offline the WebView stays empty
          // behind the dialog.
          browser.loadUrl(url);

        }
    }

    @Override
    public String getScreenName() {
        return "Mentor Program";
    }
}
