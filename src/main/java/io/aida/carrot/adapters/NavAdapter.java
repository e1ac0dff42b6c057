/*
 * Navigation list adapter that shows each ActivityResult as an icon and a title, reusing rows
 * through a NavItemHolder tag.
 */
package io.aida.carrot.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.ActivityResult;
import io.aida.carrot.utils.FontLoader;

import java.util.List;

public class NavAdapter extends ArrayAdapter<ActivityResult> {
  private Context context;
  private int layoutResId;
  private LayoutInflater inflater;

  public NavAdapter(Context context, int layoutResId, List<ActivityResult> navItemList) {
    super(context, layoutResId, navItemList);
    this.context = context;
    this.layoutResId = layoutResId;
    inflater = LayoutInflater.from(context);
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    NavItemHolder holder = null;
    ActivityResult navItem = getItem(position);

    if (convertView == null) {
      holder = new NavItemHolder();
      // Inflated without a parent, so layout parameters on the root of the row layout are not
      // applied.
      convertView = inflater.inflate(layoutResId, null, false);
      holder.icon = (ImageView) convertView.findViewById(R.id.nav_icon);
      holder.title = (TextView) convertView.findViewById(R.id.nav_title);

      // The font is set once per new row and recycled rows keep it, so binding below changes only
      // the icon and the text.
      holder.title.setTypeface(FontLoader.loadRobotoLight(context));

      convertView.setTag(holder);
    } else {
      holder = (NavItemHolder) convertView.getTag();
    }

    // The request code is used as a drawable resource id, so it must name a drawable.
    holder.icon.setImageResource(navItem.getRequestCode());
    // Concatenating with an empty string turns any tag into text, and a null tag into "null".
    holder.title.setText("" + navItem.getTag());

    return convertView;
  }
}
