/*
 * Opens HelplineDetailActivity for a contact tapped in the helplines list, recording an analytics
 * event first. The Contact goes into the intent extra "helpline", the same key
 * HelplineDetailActivity reads it back from, so the two must stay in step.
 */
package io.aida.carrot.activities.helplines;

import android.content.Intent;
import android.view.View;

import io.aida.carrot.model.Contact;
import io.aida.carrot.utils.Analytics;

class HelplineClickListener implements View.OnClickListener {

    final HelplinesAdapter adapter;
    final Contact helpline;

    HelplineClickListener(HelplinesAdapter adapter, Contact helpline) {
        this.adapter = adapter;
        this.helpline = helpline;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent(adapter.getContext(), Analytics.HELPLINE,
                Analytics.HELPLINES_LIST, null);
        Intent i = new Intent(adapter.getContext(), HelplineDetailActivity.class);
        i.putExtra("helpline", helpline);
        adapter.getContext().startActivity(i);
    }
}
