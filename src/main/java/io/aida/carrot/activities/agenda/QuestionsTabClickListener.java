/*
 * Switches a SessionActivity to the questions tab. When another tab is showing, it greys the
 * ratings indicator, gives the questions indicator the secondary color and calls showTab. A click
 * on the tab already showing does nothing.
 */
package io.aida.carrot.activities.agenda;

import android.view.View;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.ThemeStyler;

class QuestionsTabClickListener implements View.OnClickListener {

    final SessionActivity activity;
    final ThemeStyler colors;

    QuestionsTabClickListener(final SessionActivity parent, final ThemeStyler theColors) {
        activity = parent;
        colors = theColors;
    }

    @Override
    public void onClick(final View v) {
        if (!activity.currentTab.equals(SessionTab.Questions)) {
            activity.ratingSelected.setBackgroundColor(activity.getResources().getColor(R.color.light_grey_border_color));
            activity.questionSelected.setBackgroundColor(colors.getSecondaryColor());
            activity.showTab(SessionTab.Questions);
        }
    }
}
