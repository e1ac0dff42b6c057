/*
 * Keeps attendee RSVPs for schedule items in a local repository and pushes changed ones to the
 * server. saveRsvp writes locally inside a transaction. syncRsvps, when online, posts each dirty
 * RSVP as JSON and lets RsvpSaveCallback mark it clean when the server accepts it. Results arrive
 * through those callbacks, not through syncRsvps's return value.
 */
package io.aida.carrot.services;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import io.aida.carrot.model.Status;
import io.aida.carrot.repository.ItemRsvpRepository;
import io.aida.carrot.utils.ApiClient;
import io.aida.carrot.utils.NetworkChecker;

public class RsvpService {
    private final ItemRsvpRepository rsvpRepository;
    private ApiClient utilsHelper;
    private Context context;

    public RsvpService(Context applicationContext) {
        this(applicationContext, true);
    }

    public RsvpService(Context applicationContext, boolean checkNetwork) {
        this.context = applicationContext;
        rsvpRepository = new ItemRsvpRepository(applicationContext);
        // checkNetwork is passed on to ApiClient; the one-argument constructor passes true.
        utilsHelper = new ApiClient(checkNetwork);
    }

    public Status saveRsvp(int editionId, String itemIdentity, String status) {
        try {
            rsvpRepository.beginNonExclusiveTransaction();
            Status itemRsvp = rsvpRepository.saveItemRsvp(editionId, itemIdentity, status);
            rsvpRepository.setTransactionSuccessful();
            return itemRsvp;
        } finally {
            // endTransaction runs even when saving throws, so the transaction is never left open.
            rsvpRepository.endTransaction();
        }
    }

    public List<Status> findAllRsvps(String[] names) {
        return rsvpRepository.getItemRsvps(names);
    }

    public List<Status> syncRsvps(String identity, String ticketNumber, int eventId) {
        // Offline, nothing is sent and null is returned, which callers must tell apart from an
        // empty list of dirty RSVPs.
        if (NetworkChecker.getInstance(context).isOnline()) {
            List<Status> itemRsvps = rsvpRepository.getDirtyItemRsvps();
            String credentials = null;
            // Without an identity, null credentials are passed to each post.
            if (identity != null) {
                credentials = "A" + ":" + identity + ":" + ticketNumber;
            }

            for (Status itemRsvp : itemRsvps) {
                // A failure building or sending one RSVP is logged and the loop goes on to the
                // next.
                try {
                    JSONObject msg = new JSONObject();
                    try {
                        msg.put("status", itemRsvp.getStatus());
                    } catch (JSONException error) {
                        throw new RuntimeException(error);
                    }

                    // For example, event 2, edition 5 and item "s1" give
                    // "/events/2/editions/5/items/s1/rsvps".
                    String path = String.format("/events/%s/editions/%s/items/%s/rsvps", eventId, itemRsvp.getEditionId(), itemRsvp.getItemIdentity());
                    String url = "https://api.example" + path;

                    utilsHelper.post(context, url, credentials, null, msg.toString(), new RsvpSaveCallback(this, url, itemRsvp));
                } catch (Exception e) {
                    Log.e("IS", "Error saving rsvp", e);
                }
            }

            // Returns every dirty RSVP found, whether or not its post later succeeds.
            return itemRsvps;
        } else {
            return null;
        }
    }

    /**
     * Package-visible so RsvpSaveCallback can call it after a successful post.
     */
    void markClean(Status itemRsvp) {
        rsvpRepository.markItemRsvpClean(itemRsvp);
    }
}
