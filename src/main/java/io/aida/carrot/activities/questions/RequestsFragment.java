package io.aida.carrot.activities.questions;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.aida.carrot.activities.profile.ConnectRequestsAdapter;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Attendee2;
import io.aida.carrot.model.ConnectionRequest;
import io.aida.carrot.services.DelegatesService;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ThemeStyler;
import io.aida.carrot.utils.ValueCallback;

import java.util.List;

/**
 * ConnectsRow fragment that displays inbound connections to be approved.
 */
public class RequestsFragment  extends ConnectsRow {

    private RecyclerView list;
    private ThemeStyler helper;
    private DelegatesService service;
    ConnectRequestsAdapter adapter;
    /**
     * Both callbacks read the adapter only when data arrives, so they can be created before
     * onCreateView sets it.
     */
    private ValueCallback<List<Attendee2>> connectionsCallback = new ConnectionsCallback(this);
    private ValueCallback<List<ConnectionRequest>> invitesCallback = new InvitesCallback(this);

    /**
     * Called to create the fragment's view.
     * @param inflater LayoutInflater object that can be used to inflate
     *                 any views in the fragment.
     * @param container If non-null, this is the parent view that the fragment's
     *                  UI should be attached to.  The fragment should not add the view itself,
     *                  but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return The created View instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // refresh() uses helper, service, adapter and list, so it must not run before these are
        // set here.
        helper = new ThemeStyler(getActivity());
        service = new DelegatesService(getActivity());
        adapter = new ConnectRequestsAdapter(getActivity(), helper);
        View view = inflater.inflate(R.layout.connections, container, false);

        list = (RecyclerView) view.findViewById(R.id.connections_list);
        // Adapter changes do not resize the RecyclerView, which lets it skip a relayout when items
        // change.
        list.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(this.getActivity());

        list.setLayoutManager(manager);
        list.setAdapter(adapter);

        return view;
    }

    /**
     * Refresh the connections and styled items.
     */
    @Override
    public void refresh() {
        this.helper.loadTheme();
        this.helper.applyBackground(list);

        // Without an activity or a stored identity nothing is fetched. The theme is still applied
        // above.
        if (getActivity() != null && AppPrefs.getIdentity(getActivity()) != null) {
            int eventId = AppPrefs.getEvent(getActivity());
            int editionId = AppPrefs.getEdition(getActivity());
            String identity = AppPrefs.getIdentity(getActivity());
            String token = AppPrefs.getToken(getActivity());
            // Fetched results come back through the two callbacks. The next two lines also fill
            // the adapter straight from the service's getters.
            service.fetchAttendees(eventId, editionId,  identity, token, connectionsCallback);
            service.fetchConnects(eventId, identity, token, invitesCallback);
            adapter.setConnections(service.getConnects());
            // This goes through the callback, so the direct fill and fetched data reach
            // setProfiles the same way.
            connectionsCallback.onValue(service.getDelegates());
        }
    }

    /**
     * Called when the Fragment becomes active.
     */
    @Override
    public void onResume(){
        // Every resume refreshes, so the list is reloaded each time the fragment becomes active
        // again.
        super.onResume();
        this.refresh();
    }

    @Override
    public String getTitle() {
        return "Requests";
    }
}
