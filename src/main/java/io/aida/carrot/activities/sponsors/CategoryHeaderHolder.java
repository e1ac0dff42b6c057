/*
 * Holds a sticky header's category TextView, stored as the view's tag for reuse.
 */
package io.aida.carrot.activities.sponsors;

import android.widget.TextView;

class CategoryHeaderHolder {
    TextView categoryView;
}
