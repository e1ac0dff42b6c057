/*
 * Card view holder for one nearby person: it caches the name, time, designation, company and photo
 * views and styles them from the adapter's theme once, at creation. It also carries the bound
 * attendee id and the position last bound, which ImageLoadListener compares against.
 */
package io.aida.carrot.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.FontLoader;

public class NearMeViewHolder extends RecyclerView.ViewHolder {
	final NearMeAdapter adapter;
  public final TextView nameView;
  public final TextView timeView;
  public final ImageView delegateImage;
  public final TextView designationView;
  public final TextView companyView;
  public int attendeeId;
	public int position;

  public NearMeViewHolder(NearMeAdapter adapter, View itemView, Context context) {
    super(itemView);
    this.adapter = adapter;

	  // Theme colors are read only here, so the adapter's refreshTheme affects cards created
	  // afterwards but not existing ones.
	  itemView.findViewById(R.id.container).setBackgroundColor(adapter.theme.getCardColor());

    nameView = (TextView) itemView.findViewById(R.id.name);
	  nameView.setTextColor(adapter.theme.getTextOnCardColor());
    nameView.setTypeface(FontLoader.loadRobotoMedium(context));

    timeView = (TextView) itemView.findViewById(R.id.time);
	  timeView.setTextColor(adapter.theme.getTextOnCardColor());
    timeView.setTypeface(FontLoader.loadRobotoLight(context));

    delegateImage = (ImageView) itemView.findViewById(R.id.delegate_image);
    designationView = (TextView) itemView.findViewById(R.id.designation);
	  designationView.setTextColor(adapter.theme.getTextOnCardColor());
    companyView = (TextView) itemView.findViewById(R.id.company);
	  companyView.setTextColor(adapter.theme.getTextOnCardColor());
  }

  /**
   * Runs before each bind so a recycled card shows nothing from its previous row; attendeeId and
   * position are not reset.
   */
  public void clearFields() {
    nameView.setText("");
    timeView.setText("");
    designationView.setText("");
    companyView.setText("");
    delegateImage.setImageResource(R.drawable.anon);
  }

	/**
	 * Resets only the photo, for a failed load or one that arrives for a stale position.
	 */
	public void resetImage() {
		delegateImage.setImageResource(R.drawable.anon);
	}
}
