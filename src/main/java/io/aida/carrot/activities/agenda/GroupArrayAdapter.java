/*
 * Renders group names as single text labels colored with the theme's secondary colors, reusing
 * recycled rows through a GroupViewHolder stored as the view's tag.
 */
package io.aida.carrot.activities.agenda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.ThemeStyler;

class GroupArrayAdapter extends ArrayAdapter<String> {

	private final LayoutInflater inflater;
    final AgendasPagerActivity activity;
	private final int itemLayout;
	private final ThemeStyler colors;

	public GroupArrayAdapter(final AgendasPagerActivity parent, final Context context, final int theItemLayout,
			final String[] objects) {
		super(context, theItemLayout, objects);
        activity = parent;
		itemLayout = theItemLayout;
		inflater = LayoutInflater.from(context);
		colors = new ThemeStyler(context);
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = convertView;
		final String groupName = getItem(position);
		GroupViewHolder holder;
		// A row is inflated and styled only when no recycled view is offered. A reused row already
		// carries its holder and colors, so findViewById and restyling are skipped.
		if (view == null) {
			holder = new GroupViewHolder(this);
			view = inflater.inflate(itemLayout, null, false);
			holder.label = (TextView)view.findViewById(R.id.group_item);
			holder.label.setTextColor(colors.getTextOnSecondaryColor());
			holder.label.setBackgroundColor(colors.getSecondaryColor());
			view.setTag(holder);
		} else {
			holder = (GroupViewHolder)view.getTag();
		}
		// Only the text changes from one position to the next; the colors are the same for every
		// row.
		holder.label.setText(groupName);

		return view;
	}
}
