/*
 * Exercises the polls list and a poll screen. openPoll waits for both polls to load, taps one,
 * checks the started intent and launches PollActivity with it. shares asks the adapter for a fresh
 * view of each option, so it reads the adapter's current data rather than the views on screen, and
 * it reports hidden text as an empty string.
 */
package io.aida.carrot.agenda;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import io.aida.carrot.activities.polls.PollActivity;
import io.aida.carrot.activities.polls.PollsActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.services.PollService;
import io.aida.carrot.utils.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The polls list, one vote per poll and the vote shares. */
public class PollTest extends AgendaTestBase {

    PollActivity openPoll(int position) throws Exception {
        PollsActivity polls = launch(PollsActivity.class, null);
        RecyclerView list = (RecyclerView) polls.findViewById(R.id.poll_items);
        // The list fills from a background fetch, so the test waits for its two rows.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(position).findViewById(R.id.bg).performClick();
        Intent poll = nextStarted();
        assertEquals(PollActivity.class.getName(), poll.getComponent().getClassName());
        return launch(PollActivity.class, poll);
    }

    /** The percentage text of each option row, "" where it is hidden. */
    static List<String> shares(ListView options) {
        List<String> shares = new ArrayList<>();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            TextView text = (TextView) options.getAdapter().getView(i, null, options).findViewById(R.id.percentage_text);
            shares.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : "");
        }
        return shares;
    }

    @Test
    public void pollsAreFetchedNewestFirstAndNeedSignIn() throws Exception {
        PollsActivity polls = launch(PollsActivity.class, null);
        RecyclerView list = (RecyclerView) polls.findViewById(R.id.poll_items);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Lunch ok?", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("Best talk?", ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());
        assertEquals(View.GONE, polls.findViewById(R.id.coming_soon).getVisibility());

        // With no one signed in, the tap shows a sign-in dialog. Its positive button starts the
        // login screen with polls named as the source.
        list.getChildAt(1).findViewById(R.id.bg).performClick();
        AlertDialog signIn = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent login = nextStarted();
        assertEquals(AppHelper.getLoginActivity(app).getName(), login.getComponent().getClassName());
        assertEquals("polls", login.getStringExtra("STARTED_FROM"));
    }

    @Test
    public void answerIsStoredOnceUploadedAndSharesShown() throws Exception {
        signIn("att1", "");
        PollActivity poll = openPoll(1);
        assertEquals("Best talk?", ((TextView) poll.findViewById(R.id.title)).getText().toString());
        ListView options = (ListView) poll.findViewById(R.id.poll_options);
        // Before a vote no share is visible.
        assertEquals(Arrays.asList("", ""), shares(options));

        // Choosing option 0 stores option id 411 locally, and the shares show straight away.
        options.performItemClick(null, 0, 0);
        PollService service = new PollService(app);
        assertEquals(Arrays.asList(411), service.getPollAnswer(EDITION, 41).getOptionIds());
        // 2 and 1 votes: 66 and 33, the missing point goes to the first option.
        assertEquals(Arrays.asList("67%", "33%"), shares(options));
        // The upload runs in the background, so the test waits until the backend has recorded a
        // vote.
        waitFor(() -> server.get(BASE + "/polls/41/attendee_votes") != null);
        JSONArray votes = (JSONArray) server.get(BASE + "/polls/41/attendee_votes");
        assertEquals(411, votes.getJSONObject(0).getJSONArray("options").getInt(0));

        // A second tap changes nothing.
        options.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList(411), service.getPollAnswer(EDITION, 41).getOptionIds());
        assertEquals(Arrays.asList("67%", "33%"), shares(options));
        // The backend still holds one vote, so the second tap sent nothing.
        assertEquals(1, ((JSONArray) server.get(BASE + "/polls/41/attendee_votes")).length());
    }

    @Test
    public void ownVoteCountsWhenNobodyVotedYet() throws Exception {
        signIn("att1", "");
        PollActivity poll = openPoll(0);
        ListView options = (ListView) poll.findViewById(R.id.poll_options);
        options.performItemClick(null, 1, 1);
        // With no earlier votes, one's own vote is the only one: option 1 shows 100% and option 0
        // shows 0% instead of being hidden.
        assertEquals(Arrays.asList("0%", "100%"), shares(options));
    }
}
