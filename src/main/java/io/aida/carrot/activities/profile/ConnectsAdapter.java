/*
 * People come in through setPeople and connection state through setConnections; a null argument to
 * either keeps the previous data. refreshItems derives the visible items from people and the
 * filter. recomputeCounts derives the unread counts of connected attendees. Both end with
 * notifyDataSetChanged. onBindViewHolder looks up each person's request and unread count by
 * attendee id to choose the button, and ConnectsActionListener acts on that same request.
 */
package io.aida.carrot.activities.profile;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Attendee2;
import io.aida.carrot.model.ConnectionRequest;
import io.aida.carrot.services.ConnectMessageService;
import io.aida.carrot.services.DelegatesService;
import io.aida.carrot.utils.ThemeStyler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Attendees with their connection state: connect to a new one, open the chat of a connected one
 * (with its unread count). A search text narrows the list by name or company.
 */
public class ConnectsAdapter extends RecyclerView.Adapter {
    final Context context;
    final ThemeStyler helper;
    final DelegatesService service;
    private final ConnectMessageService messageService;
    private final LayoutInflater inflater;
    /**
     * The full list from the last non-null setPeople. It is never filtered itself.
     */
    private List<Attendee2> people = new ArrayList<Attendee2>();
    /**
     * The rows on screen: the people that match filter, rebuilt by refreshItems.
     */
    private List<Attendee2> items = new ArrayList<Attendee2>();
    /**
     * Attendee id to the chosen request. setConnections replaces the whole map.
     */
    private Map<Integer, ConnectionRequest> requests = new HashMap<Integer, ConnectionRequest>();
    /**
     * Unread messages per connected attendee. An id with no entry counts as none.
     */
    private Map<Integer, Integer> unreadCounts = new HashMap<Integer, Integer>();
    /**
     * Trimmed and lower-cased. Empty matches everyone, since every string contains the empty
     * string.
     */
    private String filter = "";

    public ConnectsAdapter(Context context, ThemeStyler helper) {
        this.context = context;
        this.helper = helper;
        this.inflater = LayoutInflater.from(context);
        this.service = new DelegatesService(context);
        this.messageService = new ConnectMessageService(context);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card uses one layout, so viewType is ignored.
        return new PeopleViewHolder(this, inflater.inflate(R.layout.connect_card, parent, false), context);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PeopleViewHolder holder = (PeopleViewHolder) viewHolder;
        Attendee2 person = items.get(position);
        // Designation, company and photo below are written only when non-null, so a missing value
        // depends on reset clearing what the recycled holder showed before.
        holder.reset();
        holder.position = position;
        holder.attendeeId = person.getId();
        holder.nameText.setText(person.getFullName());
        if (person.getDesignation() != null) {
            holder.designationText.setText(person.getDesignation());
        }
        if (person.getCompany() != null) {
            holder.companyText.setText(person.getCompany());
        }
        if (person.getPhoto() != null) {
            Picasso.with(context).load(Uri.parse(person.getPhoto())).into(holder.avatarImage);
        }
        ConnectionRequest request = requests.get(person.getId());
        if (request == null) {
            holder.actionButton.setText("Connect");
        } else if (request.isConnected()) {
            Integer unread = unreadCounts.get(person.getId());
            holder.actionButton.setText(unread == null || unread == 0 ? "Chat" : "Chat (" + unread + ")");
        } else {
            holder.actionButton.setText(request.isMyRequest() ? "Requested" : "Pending");
            holder.actionButton.setEnabled(false);
        }
        // A new listener at each bind carries the request as it is now, which may be null.
        holder.actionButton.setOnClickListener(new ConnectsActionListener(this, person, request));
    }

    public int getItemCount() {
        return items.size();
    }

    public void setPeople(List<Attendee2> people) {
        if (people == null) return;
        // The list is kept by reference, not copied.
        this.people = people;
        refreshItems();
    }

    /**
     * Keeps one request per attendee; a connected one wins over a pending one. A failed fetch
     * (null) leaves the lists as they were, as does setPeople.
     */
    public void setConnections(List<ConnectionRequest> connections) {
        if (connections == null) return;
        // For attendee 7, pending then connected keeps the connected one, connected then pending
        // keeps the connected one, and two pending requests keep the later one.
        requests = new HashMap<Integer, ConnectionRequest>();
        for (ConnectionRequest connection : connections) {
            ConnectionRequest known = requests.get(connection.getConnectedAttendeeId());
            if (known == null || !known.isConnected()) {
                requests.put(connection.getConnectedAttendeeId(), connection);
            }
        }
        // The set of connected ids may have changed, so counts are recomputed, which also redraws.
        // Items are not rebuilt, because the filter ignores requests.
        recomputeCounts();
    }

    public void recomputeCounts() {
        List<Integer> connected = new ArrayList<Integer>();
        for (ConnectionRequest request : requests.values()) {
            if (request.isConnected()) {
                connected.add(request.getConnectedAttendeeId());
            }
        }
        // The map is replaced by whatever the service returns for these ids.
        unreadCounts = messageService.getUnreadCounts(connected);
        notifyDataSetChanged();
    }

    public void search(String text) {
        // Done once here, so each comparison below only lower-cases the person's fields. For
        // example, "  Sm " becomes "sm".
        filter = text.trim().toLowerCase();
        refreshItems();
    }

    private void refreshItems() {
        items = new ArrayList<Attendee2>();
        for (Attendee2 person : people) {
            String company = person.getCompany() == null ? "" : person.getCompany();
            // Substring match on the full name or the company. A missing company counts as empty
            // and so matches only an empty filter. The full name must not be null.
            if (person.getFullName().toLowerCase().contains(filter) || company.toLowerCase().contains(filter)) {
                items.add(person);
            }
        }
        notifyDataSetChanged();
    }
}
