/*
 * Click handler for the Now tab: it highlights the Now indicator in the theme's secondary color,
 * greys the Before indicator and refilters the list. A click on the tab that is already selected
 * is ignored.
 */
package io.aida.carrot.adapters;

import android.view.View;

import io.aida.carrot.comsnets2016.R;

class NowClickListener implements View.OnClickListener {
	final NearMeAdapter adapter;

	NowClickListener(NearMeAdapter adapter) { this.adapter = adapter; }

	@Override public void onClick(View view) {
		if (!adapter.selectedTab.equals(Tab.Now)) {
			adapter.beforeIndicator.setBackgroundColor(adapter.context.getResources().getColor(R.color.light_grey_border_color));
			adapter.nowIndicator.setBackgroundColor(adapter.theme.getSecondaryColor());
			adapter.selectedTab = Tab.Now;
			adapter.applySelectedList();
		}
	}
}
