/*
 * Checks a Picasso avatar load against the card's current position, clearing the image when the
 * holder has since been rebound to another row or when loading fails.
 */
package io.aida.carrot.activities.profile;

import com.squareup.picasso.Callback;

class ConnectImageCallback implements Callback {
    final ConnectRequestsAdapter outer;
    final int position;
    final PeopleViewHolder holder;

    ConnectImageCallback(ConnectRequestsAdapter outer, int position, PeopleViewHolder holder) {
        this.outer = outer;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        // For example, a load started for row 2 that finishes after the holder moved to row 7
        // would show the wrong face, so the image is cleared.
        if (this.position != this.holder.position) {
            this.holder.clearImage();
        }
    }

    @Override
    public void onError() {
        this.holder.clearImage();
    }
}
