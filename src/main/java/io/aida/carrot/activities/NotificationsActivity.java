/*
 * Drawer screen that lists the notifications for the event stored in AppPrefs. In onCreate it
 * reads them once through EventService, copies them into a List of FeedItem and shows them with a
 * TimelineAdapter. When the service returns null, no adapter is set and the list stays empty.
 */
package io.aida.carrot.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.aida.carrot.adapters.TimelineAdapter;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.FeedItem;
import io.aida.carrot.model.NotificationItem;
import io.aida.carrot.model.NotificationItemList;
import io.aida.carrot.tasks.EventService;
import io.aida.carrot.utils.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class NotificationsActivity extends BaseDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.notifications_list);

        // The event id is the one SplashActivity stores on each launch.
        int eventId = AppPrefs.getEvent(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_view_notifications);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        EventService service = new EventService(this);
        NotificationItemList list = service.getNotifications(eventId);

        if (list != null) {
            TimelineAdapter feedListRowAdapter = new TimelineAdapter(this, buildNotificationList(list));
            recyclerView.setAdapter(feedListRowAdapter);
        }
    }

    /**
     * The adapter takes a List of FeedItem, and a list typed on NotificationItem would not fit
     * even though each item is a FeedItem, so the loop copies and widens them one by one.
     */
    private List<FeedItem> buildNotificationList(NotificationItemList list) {
        List<FeedItem> notifications = new ArrayList<>();

        for (NotificationItem notificationItem : list) {
            notifications.add(notificationItem);
        }

        return notifications;
    }

    @Override
    public String getScreenName() {
        return "Notifications";
    }
}
