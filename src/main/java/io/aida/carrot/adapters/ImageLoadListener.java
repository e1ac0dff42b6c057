/*
 * Picasso callback for a delegate photo: it restores the anonymous image on error, or when the
 * holder has been rebound to another position in the meantime.
 */
package io.aida.carrot.adapters;

import com.squareup.picasso.Callback;

class ImageLoadListener implements Callback {
	final NearMeAdapter adapter;
	final int position;
	final NearMeViewHolder holder;

	ImageLoadListener(NearMeAdapter adapter, int position, NearMeViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override public void onSuccess() {
		if (position != holder.position) holder.resetImage();
	}

	@Override public void onError() {
		holder.resetImage();
	}
}
