/*
 * Base class for the connections pager pages; each page supplies its tab title and a refresh.
 */
package io.aida.carrot.activities.questions;

import android.support.v4.app.Fragment;

/**
 * A page of the connections pager: it has a tab title and reloads itself on refresh.
 */
public abstract class ConnectsRow extends Fragment {
    public abstract String getTitle();

    public abstract void refresh();
}
