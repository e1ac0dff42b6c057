package io.aida.carrot.activities.exhibitors;

import android.widget.TextView;

/*
* ViewHolder for the text in the sticky header
*/
class HeaderViewHolder {
    /**
     * Kept in the header view's tag so recycled headers skip findViewById.
     */
    TextView categoryText;
}
