/*
 * Holds a navigation row's icon and title views for reuse.
 */
package io.aida.carrot.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class NavItemHolder {
	ImageView icon;
	TextView title;
}
