package io.aida.carrot.activities.questions;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import io.aida.carrot.activities.profile.ConnectsAdapter;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Attendee2;
import io.aida.carrot.model.ConnectionRequest;
import io.aida.carrot.services.ConnectMessageService;
import io.aida.carrot.services.DelegatesService;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.DividerItemDecoration;
import io.aida.carrot.utils.ThemeStyler;
import io.aida.carrot.utils.ValueCallback;

import java.util.List;

/**
 * Used for displaying attendees and connections, with a search box.
 */
public class ConnectionsFragment extends ConnectsRow {

    private RecyclerView list;
    private ThemeStyler helper;
    private DelegatesService service;
    ConnectMessageService pushService;
    ConnectsAdapter adapter;
    private ValueCallback<List<Attendee2>> connectionsCallback = new SearchConnectionsCallback(this);
    private ValueCallback<List<ConnectionRequest>> invitesCallback = new SearchInvitesCallback(this);
    /**
     * Receives local "connect_message" broadcasts, but only between onResume and onPause.
     */
    private BroadcastReceiver connectReceiver = new ConnectMessageReceiver(this);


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
        // These are recreated with each view. refresh() depends on them and on list being set
        // first.
        service = new DelegatesService(getActivity());
        pushService = new ConnectMessageService(getActivity());
        helper = new ThemeStyler(getActivity());
        adapter = new ConnectsAdapter(getActivity(), helper);
        View view = inflater.inflate(R.layout.connections, container, false);

        EditText searchText = (EditText) view.findViewById(R.id.connections_search_text);
        // The connections layout is shared with the requests screen. Only this fragment makes the
        // search box visible and watches its text.
        searchText.setVisibility(EditText.VISIBLE);
        searchText.addTextChangedListener(new SearchTextWatcher(this));

        list = (RecyclerView) view.findViewById(R.id.connections_list);
        list.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(this.getActivity());

        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        // Draws dividers between rows. The requests screen has no dividers.
        list.addItemDecoration(new DividerItemDecoration(this.getActivity(), true));
        
        // The list's touch listener is given the search box so it can act on it while the list is
        // touched.
        list.setOnTouchListener(new HideKeyboardTouchListener(this, searchText));


        return view;
    }

    /**
     * Refresh the fragment.
     */
    @Override
    public void refresh() {
        this.helper.loadTheme();
        this.helper.applyBackground(list);

        // Without an activity or a stored identity nothing is fetched. The theme is still applied
        // above.
        if (getActivity() != null && AppPrefs.getIdentity(getActivity()) != null) {
            String identity = AppPrefs.getIdentity(getActivity());
            int eventId = AppPrefs.getEvent(getActivity());
            int editionId = AppPrefs.getEdition(getActivity());
            String token = AppPrefs.getToken(getActivity());
            // Same fetch as the requests screen, but attendees reach this adapter through
            // setPeople.
            service.fetchAttendees(eventId, editionId,  identity, token, connectionsCallback);
            service.fetchConnects(eventId, identity, token, invitesCallback);
            adapter.setConnections(service.getConnects());
            // Routed through the callback so direct and fetched attendees take the same path.
            connectionsCallback.onValue(service.getDelegates());
        }

    }

    /**
     * Called when the Fragment becomes active.
     */
    @Override
    public void onResume(){
        super.onResume();
        // refresh runs before the receiver is registered. Registration here is paired with
        // unregistering in onPause, so the receiver is never registered twice.
        this.refresh();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(connectReceiver, new IntentFilter("connect_message"));
    }

    /**
     * Called when the Fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Must mirror the registration in onResume. Otherwise broadcasts would keep reaching a
        // paused fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(connectReceiver);

    }

    @Override
    public String getTitle() {
        return "Connect";
    }
}
