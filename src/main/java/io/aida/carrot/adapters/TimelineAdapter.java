/*
 * RecyclerView adapter that shows a list of FeedItem as timeline cards with a time, text and an
 * icon. The list is held by reference, so changes to it appear once the caller notifies the
 * adapter.
 */
package io.aida.carrot.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.FeedItem;

import java.text.SimpleDateFormat;
import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter {

  private final LayoutInflater inflater;
  private List<FeedItem> items;
	private Context context;

  @Override public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    EventItemHolder viewHolder = (EventItemHolder) holder;
    bindHolder(viewHolder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }
	public TimelineAdapter(Context context, List<FeedItem> items) {
    inflater = LayoutInflater.from(context);
	  this.context = context;
    this.items = items;
  }

  public EventItemHolder createHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.timeline_card, parent, false);
	  return new EventItemHolder(this, view, context);
  }

  public void bindHolder(EventItemHolder holder, int position) {
    FeedItem item = items.get(position);

    // The pattern gives an abbreviated month, the day, two spaces, then 12-hour time with AM or
    // PM; a null feed time shows as empty text.
    SimpleDateFormat sdf = new SimpleDateFormat("MMM d  h:mm a");
    holder.timeText.setText(item.getFeedTime() == null ? "" : sdf.format(item.getFeedTime()));

    holder.descriptionText.setText(item.getText());

    // Decodes a new bitmap on every bind; decodeResource returns null for a resource that isn't a
    // bitmap, which leaves the image empty.
    Bitmap bm = BitmapFactory.decodeResource(context.getResources(), item.getIconResId());
    holder.imageView.setImageBitmap(bm);

    // Stores the item on the holder, replacing whatever item a recycled holder held before.
    holder.item = item;
  }

}
