/*
 * Lists the editions of the event stored in AppPrefs, each marked with the user's RSVP state.
 * onCreate reads the cached event through EventService. showEditions turns its edition list into
 * an EditionsAdapter together with a map from edition id to attendance. showEditions returns at
 * once while editionData is null, so the list stays empty until event data is present.
 */
package io.aida.carrot.activities;

import android.os.Bundle;
import android.widget.ListView;

import io.aida.carrot.adapters.EditionsAdapter;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.EditionItem;
import io.aida.carrot.model.EditionList;
import io.aida.carrot.model.Rsvp;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.tasks.EventService;
import io.aida.carrot.utils.AppPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditionsActivity extends BaseDrawerActivity {

    private EditionUpdater editionUpdater;
    private ListView editionsList;
    /**
     * Stays null until the event has been stored, and showEditions draws nothing while it is null.
     */
    EditionList editionData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.editions);
        int event = AppPrefs.getEvent(this);
        EventService eventService = new EventService(this);
        this.editionUpdater = new EditionUpdater(this);
        this.editionData = eventService.getEvent(event);
        editionsList = (ListView) this.findViewById(R.id.editions_list);
        editionsList.setOnItemClickListener(new EditionClickListener(this));
        this.showEditions();
        // A new user can reach the list before the first sync pass has stored the event.
        if (editionData == null) eventService.fetchEvent(event, new EventDownloadCallback(this));
    }

    public void showEditions() {
        if (editionData == null) return;
        List<EditionItem> items = editionData.getEditionList();
        Map<Integer, Boolean> attendMap = readAttendanceMap(items);
        editionsList.setAdapter(new EditionsAdapter(this, R.layout.button_with_text_list_item, items.toArray(new EditionItem[items.size()]), attendMap, editionUpdater));
    }

    /**
     * Collects every edition id and asks EditionUpdater for the RSVPs of all of them in one call.
     * It then maps each RSVP's edition id to whether its status is exactly "yes", so "Yes" maps to
     * false. An edition with no RSVP gets no entry, and if two RSVPs share an edition id the later
     * one wins.
     */
    private Map<Integer, Boolean> readAttendanceMap(List<EditionItem> items) {
        int[] editionIds = new int[items.size()];
        for (int i = 0; i < items.size(); i++)
            editionIds[i] = items.get(i).getId();
        List<Rsvp> rsvps = this.editionUpdater.getRsvps(editionIds);
        Map<Integer, Boolean> attendMap = new HashMap<>();
        for (Rsvp rsvp : rsvps)
            attendMap.put(rsvp.getEditionId(), rsvp.getStatus().equals("yes"));
        return attendMap;
    }

    @Override
    protected String getScreenName() {
        return this.getString(R.string.custom_app_name);
    }
}
