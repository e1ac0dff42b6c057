/*
 * Click handler for the Before tab: it highlights the Before indicator in the theme's secondary
 * color, greys the Now indicator and refilters the list. Clicking the tab that is already selected
 * does nothing.
 */
package io.aida.carrot.adapters;

import android.view.View;

import io.aida.carrot.comsnets2016.R;

class BeforeClickListener implements View.OnClickListener {
	final NearMeAdapter adapter;

	BeforeClickListener(NearMeAdapter adapter) { this.adapter = adapter; }

	@Override public void onClick(View view) {
		if (!adapter.selectedTab.equals(Tab.Before)) {
			adapter.beforeIndicator.setBackgroundColor(adapter.theme.getSecondaryColor());
			adapter.nowIndicator.setBackgroundColor(adapter.context.getResources().getColor(R.color.light_grey_border_color));
			adapter.selectedTab = Tab.Before;
			adapter.applySelectedList();
		}
	}
}
