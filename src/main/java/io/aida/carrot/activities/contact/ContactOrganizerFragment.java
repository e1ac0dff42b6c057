/*
 * Dialog that shows an organizer's phone number and email and lets the user dial or write to them.
 * newInstance packs the values into the fragment arguments. onCreateView inflates the layout and
 * calls initViews before bindArguments, because binding writes into the text views that initViews
 * finds. One click handler serves the number row, the email row and the cancel button, and each of
 * these three actions ends by dismissing the dialog.
 */
package io.aida.carrot.activities.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.ThemeStyler;

import java.util.Arrays;
import java.util.logging.Logger;

public class ContactOrganizerFragment extends DialogFragment implements View.OnClickListener {
    private static final Logger LOGGER = Logger.getLogger(ContactOrganizerFragment.class.getSimpleName());
    private View rootView;
    private ThemeStyler theme;
    private TextView numberView;
    private TextView emailView;

    private String number;
    private String email;
    private String title;

    /**
     * Arguments survive recreation of the fragment, which is why the values go into the Bundle
     * rather than into fields.
     */
    public static ContactOrganizerFragment newInstance(String number, String email, String subject){
        ContactOrganizerFragment fragment = new ContactOrganizerFragment();
        Bundle args = new Bundle();
        args.putString("NUMBER", number);
        args.putString("EMAIL", email);
        args.putString("TITLE", subject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contact_organizer, container, false);
        theme = new ThemeStyler(getContext());

        initViews();
        bindArguments();

        return rootView;
    }

    private void initViews() {
        // requestFeature must run before the dialog window's content is set, which is why it comes
        // first here, during onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LinearLayout numberLayout = (LinearLayout) rootView.findViewById(R.id.layout_number);
        LinearLayout emailLayout= (LinearLayout) rootView.findViewById(R.id.layout_email);
        numberLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);

        numberView = (TextView) rootView.findViewById(R.id.contact_number);
        emailView= (TextView) rootView.findViewById(R.id.contact_email);
        Button cancelButton = (Button) rootView.findViewById(R.id.btn_contact_organizer_cancel);
        cancelButton.setOnClickListener(this);

        theme.applySurfaceTheme(rootView, Arrays.asList(numberView, emailView));
        theme.applyButtonTheme(Arrays.asList(cancelButton));
    }

    private void bindArguments() {
        Bundle args = getArguments();
        number = args.getString("NUMBER");
        email = args.getString("EMAIL");
        title = args.getString("TITLE");

        // String concatenation turns a null argument into the text "null" instead of passing null
        // to setText.
        numberView.setText("" + number);
        emailView.setText("" + email);
        getDialog().setTitle(title);
    }


    @Override
    public void onClick(View v) {
        // Clicks from views with any other id are ignored.
        switch (v.getId()) {
            case R.id.layout_number:
                callOrganizer();
                break;
            case R.id.layout_email:
                emailOrganizer();
                break;
            case R.id.btn_contact_organizer_cancel:
                getDialog().dismiss();
                break;
        }
    }

    private void callOrganizer() {
        // The event is tracked even when there is no number to dial.
        Analytics.trackEvent(getActivity(), "contact_call", null, null);
        // With a null or empty number no app is started, but the dialog is still dismissed.
        if (number != null && number.length() > 0) {
            // ACTION_DIAL opens the dialer with the number filled in, and the user still places
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            getActivity().startActivity(intent);
        }
        getDialog().dismiss();
    }

    private void emailOrganizer() {
        Analytics.trackEvent(getActivity(), "contact_email", null, null);
        if (email != null && email.length() > 0) {
            // The recipient is also passed in EXTRA_EMAIL with an empty subject and body, and the
            // message/rfc822 type asks for apps that handle email.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setData(Uri.parse("mailto:" + email));
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            getActivity().startActivity(intent);
        }
        getDialog().dismiss();
    }
}
