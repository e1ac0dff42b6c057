/*
 * Filters a StringListAdapter by substring. performFiltering builds a new list from the adapter's
 * allItems, and publishResults copies it into the adapter's items before notifying.
 */
package io.aida.carrot.activities.exhibitors;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class StringListFilter extends Filter {
    final StringListAdapter adapter;

    StringListFilter(StringListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        // A fresh list is built on every pass. publishResults clears items before adding these
        // results, so the results must not be that same list.
        ArrayList<String> filteredItems = new ArrayList<String>();
        filteredItems.addAll(adapter.allItems);

        results.values = filteredItems;
        results.count = filteredItems.size();

        // We implement here the filter logic
        if (constraint == null || constraint.length() == 0) {
            // No filter implemented we return all the list
        } else {
            // We perform filtering operation
            filteredItems = new ArrayList<String>();

            for (String item : adapter.allItems) {
                // Matching is case-sensitive: the constraint "all" keeps "Hall A", but "HALL"
                // drops it.
                if (item.contains(constraint.toString())) {
                    filteredItems.add(item);
                }
            }

            results.values = filteredItems;
            results.count = filteredItems.size();
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (results.values != null) {
            StringListAdapter.logger.warning("New size :: " + results.count);
            adapter.items.clear();
            adapter.items.addAll((List<? extends String>)results.values);
            adapter.notifyDataSetChanged();
        }
    }
}
