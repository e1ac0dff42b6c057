/*
 * Puts off a page's redraw until its view exists when the page is selected early.
 */
package io.aida.carrot.activities.questions;

import android.support.v4.app.Fragment;

/**
 * A page of the quiz questions pager. The pager's page listener calls onPageSelected when the page
 * comes into view, which redraws it; a page selected before its view exists redraws on resume.
 */
public abstract class QuestionPageBase extends Fragment {
    /**
     * Set only when a page is selected while it has no view; onResume clears it before refreshing,
     * so the deferred redraw runs once.
     */
    private boolean pendingRefresh;

    public abstract void refresh();

    public void onPageSelected() {
        if (getView() != null) {
            refresh();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            refresh();
        }
    }
}
