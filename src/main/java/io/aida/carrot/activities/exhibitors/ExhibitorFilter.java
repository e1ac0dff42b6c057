/*
 * Narrows the exhibitor list by name for ExhibitorAdapter. performFiltering builds a result from
 * the adapter's allItems, and publishResults pushes it into the adapter's items and refreshes the
 * list.
 */
package io.aida.carrot.activities.exhibitors;

import android.widget.Filter;

import io.aida.carrot.model.ExhibitorList;

class ExhibitorFilter extends Filter {
    final ExhibitorAdapter adapter;

    ExhibitorFilter(ExhibitorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        // When the constraint is null or empty, this copy of the full list stays as the result,
        // which undoes any earlier narrowing.
        ExhibitorList filteredExhibitors = adapter.allItems.copy();

        results.values = filteredExhibitors;
        results.count = filteredExhibitors.size();

        // We implement here the filter logic
        if (constraint == null || constraint.length() == 0) {
            // No filter implemented we return all the list
        } else {
            // We perform filtering operation

            filteredExhibitors = adapter.allItems.filterByName(constraint.toString());

            results.values = filteredExhibitors;
            results.count = filteredExhibitors.size();
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Android's Filter calls this on the UI thread after performFiltering finishes in the
        // background, so items is changed and the list notified on the thread that draws it.
        if (results.values != null) {
            ExhibitorAdapter.logger.warning("New size :: " + results.count);
            adapter.items.replaceWith((ExhibitorList) results.values);
            adapter.notifyDataSetChanged();
        }
    }
}
