/*
 * Shows the feed in a RecyclerView over one list that this activity owns and the adapter shares.
 * onCreate draws what is stored locally at once, then starts the tweet, notification and post
 * tasks and the sponsored message fetch for the current edition. onTweetsLoaded and
 * SponsoredMessagesCallback both call refreshTimeline to rebuild the list from local storage.
 */
package io.aida.carrot.activities.timeline;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.adapters.TimelineAdapter;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.FeedItem;
import io.aida.carrot.services.AgendaService;
import io.aida.carrot.services.SponsoredMessageService;
import io.aida.carrot.tasks.GetTweetsForEditionTask;
import io.aida.carrot.tasks.NotificationsTask;
import io.aida.carrot.tasks.PostsTask;
import io.aida.carrot.utils.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The edition's activity feed: tweets, notifications, polls, posts, sponsored messages, quizzes,
 * user images and complaints, newest first. Opening it refreshes the sources from the server.
 */
public class TimelineActivity extends SectionActivity {

    /**
     * The adapter holds this same list, so it is filled in place and never replaced.
     */
    private final List<FeedItem> items = new ArrayList<>();
    private TimelineAdapter adapter;
    EditText postText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.timeline);
        RecyclerView list = (RecyclerView) findViewById(R.id.timeline_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TimelineAdapter(this, items);
        list.setAdapter(adapter);
        postText = (EditText) findViewById(R.id.post_text);
        findViewById(R.id.post_button).setOnClickListener(new PostClickListener(this));

        // Runs before the network work, so stored items show while the fetches are still pending.
        refreshTimeline();
        int edition = AppPrefs.getEdition(this);
        new GetTweetsForEditionTask(this).execute(edition);
        new NotificationsTask(this).execute(edition);
        new PostsTask(this).execute(edition);
        new SponsoredMessageService(this, true).fetchSponsoredMessages(AppPrefs.getEvent(this), edition, new SponsoredMessagesCallback(this));
    }

    public void onTweetsLoaded() {
        refreshTimeline();
    }

    /**
     * Rebuilds the feed from what is stored locally.
     */
    public void refreshTimeline() {
        // clear followed by addAll keeps the adapter's list reference; notifyDataSetChanged
        // redraws every row because single changes are not tracked.
        items.clear();
        items.addAll(new AgendaService(this).getAgendaItems(AppPrefs.getEvent(this), AppPrefs.getEdition(this)));
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getScreenName() {
        return getSettingValue(2, TITLE_ACTIVITY_FEED);
    }
}
