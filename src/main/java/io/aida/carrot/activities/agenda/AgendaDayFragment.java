/*
 * Shows the agenda of one day as a vertical list. onCreate reads the day, group, edition and
 * my-events flag from the arguments. onCreateView loads the edition, picks that day's items for
 * the group, optionally filters them by RSVP and hands them to an AgendaAdapter. setGroup and
 * setShowOnlyMyEvents change the selection later and reload the list if the view already exists.
 */
package io.aida.carrot.activities.agenda;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.ScheduleItem;
import io.aida.carrot.model.Status;
import io.aida.carrot.repository.ItemRsvpRepository;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.ThemeStyler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgendaDayFragment extends Fragment {

    private String group;
    private int editionId;
    private Date day;
    private boolean showOnlyMyEvents;

    private EditionUpdater dataService;

    private AgendaAdapter adapter;
    private ThemeStyler theme;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        day = new Date();
        // The "day" argument holds epoch milliseconds. A missing key yields 0, the epoch itself.
        day.setTime(getArguments().getLong("day"));
        group = getArguments().getString("group");
        showOnlyMyEvents = getArguments().getBoolean("showOnlyMyEvents", false);

        editionId = getArguments().getInt("editionId" );

        theme = new ThemeStyler(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Created before the adapter because loadSessions reads the edition through it.
        dataService = new EditionUpdater(getActivity());

        adapter = new AgendaAdapter(getActivity(), loadSessions() );

        View view = inflater.inflate(R.layout.agenda_simple, container, false);

        theme.applyBackground(view);

        RecyclerView rv = (RecyclerView) view.findViewById(R.id.agenda_items);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        return view;
    }

    /**
     * Recomputes the list from the current group and flag, so both setters only update a field and
     * call this.
     */
    private List<ScheduleItem> loadSessions() {

        Edition edition = dataService.loadEdition(editionId);
        List<ScheduleItem> sessions = edition.getItemsOn(day, group);

        return showOnlyMyEvents ? filterMyEvents(sessions) :  sessions;
    }

    public void setGroup(String group) {
        this.group = group;

        // Before onCreateView the adapter is null. The new group is then only stored, and
        // onCreateView uses it when the view is built.
        if ( adapter!=null ) {
            adapter.setItems(loadSessions());
            adapter.notifyDataSetChanged();
        }
    }

    public void setShowOnlyMyEvents(boolean val) {
        this.showOnlyMyEvents = val;

        if ( adapter!=null ) {
            adapter.setItems(loadSessions());
            adapter.notifyDataSetChanged();
        }
    }

    // Keeps only the sessions whose RSVP status is not "no"
    private List<ScheduleItem> filterMyEvents(List<ScheduleItem> sessions) {

        // ids and map are filled in one pass. Sessions that share an identity collapse to the last
        // one in the map.
        String[] ids = new String[sessions.size()];
        Map<String, ScheduleItem> map = new HashMap<>();

        for (int i=0; i<sessions.size(); i++) {
            ScheduleItem session = sessions.get(i);
            ids[i] = session.getIdentity();
            map.put(session.getIdentity(), session);
        }

        ItemRsvpRepository repoRsvp = new ItemRsvpRepository(getActivity());
        // The result follows the order of these statuses, not of the sessions, and only sessions
        // with a returned status can appear.
        List<Status> statuses = repoRsvp.getItemRsvps(ids);

        List<ScheduleItem> result = new ArrayList<>();

        for ( Status status : statuses ) {
            if ( !status.getStatus().equals("no") )
                result.add(map.get(status.getItemIdentity()));
        }

        return result;
    }
}
