/*
 * Text filter for SponsorsAdapter: it searches the adapter's full list off the UI thread and then
 * swaps the result into the displayed list.
 */
package io.aida.carrot.activities.sponsors;

import android.widget.Filter;

import io.aida.carrot.model.SponsorList;

class SponsorsFilter extends Filter{
    final SponsorsAdapter adapter;

    SponsorsFilter(SponsorsAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();
        SponsorList allSponsors = adapter.allSponsors.copy();
        results.values = allSponsors;
        results.count = allSponsors.size();
        // Null or empty text returns a copy of the full list, which clears the search.
        if (prefix == null || prefix.length() == 0) {
        } else {
            // Searches allSponsors, never the already filtered list, so deleting characters widens
            // the results again.
            SponsorList matchSponsors = adapter.allSponsors.filterByText(prefix.toString());
            results.values = matchSponsors;
            results.count = matchSponsors.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (results.values != null) {
            SponsorsAdapter.logger.warning("New size :: "+results.count);
            // The result replaces the contents of the adapter's displayed list, and
            // notifyDataSetChanged then redraws the rows.
            adapter.sponsors.replaceWith((SponsorList)results.values);
            adapter.notifyDataSetChanged();
        }
    }
}
