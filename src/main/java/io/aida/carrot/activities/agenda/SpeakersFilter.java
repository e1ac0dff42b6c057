/*
 * Narrows the adapter's speakers to those whose full name contains the search text. Filter runs
 * performFiltering off the UI thread and publishResults on it. publishResults swaps the adapter's
 * filtered list and refreshes the view.
 */
package io.aida.carrot.activities.agenda;

import android.widget.Filter;

import io.aida.carrot.model.Speaker2;

import java.util.ArrayList;
import java.util.List;

class SpeakersFilter extends Filter {
    final SpeakersAdapter adapter;

    SpeakersFilter(SpeakersAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence chars) {
        FilterResults result = new FilterResults();
        // The default is a copy of every speaker, used when the text is null or empty.
        result.values = new ArrayList<>(adapter.speakers);
        result.count = adapter.speakers.size();

        if (chars != null && chars.length() != 0) {

            List<Speaker2> speakers = filterSpeakers(adapter.speakers, chars.toString());

            result.values = speakers;
            result.count = speakers.size();
        }

        return result;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        if (results.values != null) {
            adapter.filteredSpeakers = (List<Speaker2>) results.values;
            adapter.notifyDataSetChanged();
        }
    }

    private List<Speaker2> filterSpeakers(List<Speaker2> speakers, String text) {
        List<Speaker2> result = new ArrayList<>();

        for (Speaker2 speaker : speakers) {
            // A case-insensitive substring test, so "ANN" matches any full name containing "ann"
            // in any case.
            if (speaker.getFullName().toLowerCase().contains(text.toLowerCase()))
                result.add(speaker);
        }

        return result;
    }
}
