package io.aida.carrot.activities.agenda;

import android.view.View;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.ThemeStyler;

/**
 * Shows the Ratings tab, with its header in the secondary color and the Questions header greyed.
 */
class RatingsTabClickListener implements View.OnClickListener {

    final SessionActivity session;
    final ThemeStyler colors;

    RatingsTabClickListener(final SessionActivity parent, final ThemeStyler theColors) {
        session = parent;
        colors = theColors;
    }

    @Override
    public void onClick(final View v) {
        // Tapping the tab already shown does nothing, so showTab is not run again.
        if (!session.currentTab.equals(SessionTab.Ratings)) {
            session.ratingSelected.setBackgroundColor(colors.getSecondaryColor());
            session.questionSelected.setBackgroundColor(session.getResources().getColor(R.color.light_grey_border_color));
            session.showTab(SessionTab.Ratings);
        }
    }
}
