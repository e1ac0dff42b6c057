/*
 * Lists incoming chat requests that are still pending as cards, each pairing a profile with its
 * request id. Profiles and connection requests arrive separately through setProfiles and
 * setConnections, and each call rebuilds the items by joining the two on attendee id, so cards
 * appear only once both lists are present. Tapping a card's button opens a confirm dialog;
 * confirming calls the delegates service, and the list it returns goes through
 * ConnectRequestsCallback back into setConnections, which rebuilds the items.
 */
package io.aida.carrot.activities.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Attendee2;
import io.aida.carrot.model.ConnectionRequest;
import io.aida.carrot.services.DelegatesService;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ThemeStyler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConnectRequestsAdapter extends RecyclerView.Adapter {
    ThemeStyler helper;
    private final LayoutInflater inflater;
    private List<ConnectionRequest> connections;
    private List<Attendee2> profiles;
    /**
     * Package-visible so the listener and callback classes can use it for analytics and toasts.
     */
    final Context context;
    private List<ConnectItem> items;
    private final DelegatesService service;

    /**
     * Static entry point used by ConnectAcceptDialogListener to reach the private
     * sendAcceptRequest.
     */
    static void acceptRequest(ConnectRequestsAdapter adapter, int requestId) {
        adapter.sendAcceptRequest(requestId);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createViewHolder(parent, viewType);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindView((PeopleViewHolder) holder, position);
    }

    public ConnectRequestsAdapter(Context context, ThemeStyler helper) {
        this.helper = helper;
        this.inflater = LayoutInflater.from(context);
        this.connections = new ArrayList<ConnectionRequest>();
        this.profiles = new ArrayList<Attendee2>();
        this.context = context;
        this.items = new ArrayList<ConnectItem>();
        this.service = new DelegatesService(context);
    }

    public PeopleViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new PeopleViewHolder(this, this.inflater.inflate(R.layout.connect_card, parent, false), this.context);
    }

    /**
     * Designation and company are set only when non-null, so what a recycled card shows otherwise
     * depends on holder.reset().
     */
    public void bindView(PeopleViewHolder holder, int position) {
        ConnectItem item = this.items.get(position);
        Attendee2 profile = item.getProfile();
        holder.reset();
        holder.nameText.setText(profile.getFullName());
        if (profile.getDesignation() != null) {
            holder.designationText.setText(profile.getDesignation());
        }

        if (profile.getCompany() != null) {
            holder.companyText.setText(profile.getCompany());
        }

        holder.attendeeId = profile.getId();
        // The bound position is stored on the holder so ConnectImageCallback can tell that the
        // holder was reused before its image arrived.
        holder.position = position;
        if (profile.getPhoto() != null) {
            Picasso.with(this.context).load(Uri.parse(profile.getPhoto())).into(holder.avatarImage, new ConnectImageCallback(this, position, holder));
        }

        // A new listener is made on each bind and captures this card's profile and item, so the
        // accept targets the request shown on this card.
        holder.actionButton.setOnClickListener(new ConnectAcceptListener(this, profile, item));
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void setProfiles(List<Attendee2> profiles) {
        this.profiles = profiles;
        this.refreshItems();
    }

    public void setConnections(List<ConnectionRequest> connections) {
        this.connections = connections;
        this.refreshItems();
    }

    /**
     * Joins connections and profiles: pending requests are keyed by the other attendee's id, then
     * each profile with a matching id becomes an item, in the order of the profile list. For
     * example, requests {id 10 from attendee 4, id 11 from attendee 9} and profiles [9, 5, 4] give
     * items [(9, 11), (4, 10)]. If two requests share an attendee, the later one in the list wins.
     */
    private void refreshItems() {
        List<ConnectionRequest> activeConnections = this.filterConnections(this.connections);
        Map<Integer, Integer> requestIds = new HashMap<Integer, Integer>();

        for (ConnectionRequest connection : activeConnections) {
            if (!connection.isConnected()) {
                requestIds.put(connection.getConnectedAttendeeId(), connection.getId());
            }
        }

        this.items = new ArrayList<ConnectItem>();

        for (Attendee2 profile : this.profiles) {
            // Profiles without a pending request are skipped, and requests whose attendee is
            // missing from the profiles produce no item.
            if (requestIds.keySet().contains(profile.getId())) {
                this.items.add(new ConnectItem(profile, requestIds.get(Integer.valueOf(profile.getId()))));
            }
        }

        this.notifyDataSetChanged();
    }

    /**
     * Keeps requests not sent by this user and not yet connected, that is, incoming pending ones.
     */
    private List<ConnectionRequest> filterConnections(List<ConnectionRequest> connections) {
        List<ConnectionRequest> list = new ArrayList<ConnectionRequest>();

        for (ConnectionRequest request : connections) {
            if (!request.isMyRequest() && !request.isConnected()) {
                list.add(request);
            }
        }

        return list;
    }

    /**
     * Reads event, identity and token from AppPrefs at call time; the service's result goes to
     * ConnectRequestsCallback.
     */
    private void sendAcceptRequest(int requestId) {
        int event = AppPrefs.getEvent(this.context);
        String userId = AppPrefs.getIdentity(this.context);
        String token = AppPrefs.getToken(this.context);
        this.service.acceptConnect(event, requestId, userId, token, new ConnectRequestsCallback(this));
    }

    /**
     * Each button is added only when its flag is true; the negative button has no listener, so it
     * just dismisses the dialog.
     */
    final void showConfirmDialog(String title, String message, String positiveButtonLabel, boolean positiveButtonEnabled, DialogInterface.OnClickListener positiveAction, String negativeButtonLabel, boolean negativeButtonEnabled) {
        AlertDialog.Builder dialog = (new AlertDialog.Builder(this.context)).setTitle(title).setMessage(message);
        if (positiveButtonEnabled) {
            dialog.setPositiveButton(positiveButtonLabel, positiveAction);
        }

        if (negativeButtonEnabled) {
            dialog.setNegativeButton(negativeButtonLabel, null);
        }

        dialog.show();
    }
}
