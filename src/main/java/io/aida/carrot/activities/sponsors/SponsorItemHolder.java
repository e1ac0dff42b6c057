/*
 * Caches a sponsor row's logo and name views, kept as the row's tag.
 */
package io.aida.carrot.activities.sponsors;

import android.widget.ImageView;
import android.widget.TextView;

class SponsorItemHolder {
    ImageView imageView;
    TextView titleText;
}
