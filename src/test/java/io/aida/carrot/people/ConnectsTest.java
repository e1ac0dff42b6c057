/*
 * Exercises connections, connect requests and chat for attendee 101 against a backend seeded
 * before each test. signInAnnWithPeople signs 101 in and clears the local people tables so nothing
 * carries over between tests. It then seeds five delegates, three connect records and one message
 * from 102. The tests launch ConnectsActivity or ChatActivity and poll with waitFor because lists
 * load later. requests opens the pager's second page, and broadcast sends the local
 * "connect_message" notice for a sender. signInRaj switches the signed-in attendee to 102 so that
 * one connection can be checked from both sides.
 */
package io.aida.carrot.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toolbar;

import io.aida.carrot.activities.profile.ChatActivity;
import io.aida.carrot.activities.profile.ConnectsActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.ConnectionRequest;
import io.aida.carrot.receivers.PushReceiver;
import io.aida.carrot.repository.CarrotDatabaseHelper;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.services.DelegatesService;
import io.aida.carrot.utils.ValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Connections, connect requests and chat. */
public class ConnectsTest extends PeopleTestBase {
    /**
     * Both paths are keyed by attendee 101. CHAT is the thread between 101 and 102.
     */
    private static final String CONNECTS = "/events/2061/attendees/101/connects";
    private static final String CHAT = "/events/2061/attendees/101/messages/102";

    private static JSONObject person(int id, String first, String company) throws Exception {
        return new JSONObject().put("id", id).put("first_name", first).put("last_name", "Roy").put("company", company);
    }

    /**
     * In the seeded data, status 1 shows as "Chat". Status 0 shows as "Pending" when my_request is
     * false (incoming) and as "Requested" when it is true (sent by 101).
     */
    private static JSONObject request(int id, int who, int status, boolean mine) throws Exception {
        return new JSONObject().put("id", id).put("connected_attendee_id", who).put("status", status).put("my_request", mine);
    }

    private static JSONObject message(String text, int from) throws Exception {
        return new JSONObject().put("message", text).put("from_attendee_id", from).put("created_at", "2016-01-05T10:00:00.000Z");
    }

    @Before
    public void signInAnnWithPeople() throws Exception {
        signIn();
        // Clearing the stored tables makes each screen load from the server instead of rows left
        // by an earlier test.
        clearTables("delegates", "connects", "connect_messages", "connect_messages_timestamps");
        // Five delegates are seeded, but the connections list shows four because 101 itself is
        // left out.
        server.put(EDITION_PATH + "/delegates", new JSONArray().put(person(101, "Ann", "Acme")).put(person(102, "Raj", "Beta"))
                .put(person(103, "Sam", "Gamma")).put(person(104, "Tia", "Delta")).put(person(105, "Uma", "Epsilon")));
        server.put(CONNECTS, new JSONArray().put(request(1, 102, 1, false)).put(request(2, 103, 0, false)).put(request(3, 104, 0, true)));
        server.put(CHAT, new JSONArray().put(message("Hi Ann", 102)));
    }

    private static RecyclerView requests(ConnectsActivity screen) {
        ViewPager pager = screen.findViewById(R.id.connects_pager);
        // Page 1 is the requests page. idle lets the page switch and its fragment settle before
        // the fragment's list is read.
        pager.setCurrentItem(1);
        idle();
        return screen.getFragmentManager().findFragmentById(pager.getId()).getView().findViewById(R.id.connections_list);
    }

    private void signInRaj() throws Exception {
        // Signs in as 102, then clears the delegates and connects tables so the next screen loads
        // 102's lists rather than 101's stored ones.
        new AttendeeService(app).authWithPhone(EVENT, EDITION, "5550200", "1111");
        clearTables("delegates", "connects");
    }

    private static void broadcast(int senderId) {
        // The id is boxed as an Integer extra, and idle delivers the broadcast to registered
        // receivers before returning.
        LocalBroadcastManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("connect_message").putExtra("id", Integer.valueOf(senderId)));
        idle();
    }

    @Test
    public void connectionsShowEachPersonsStateSearchAndSendRequests() throws Exception {
        ConnectsActivity screen = launch(ConnectsActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.connections_list);
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("Raj Roy", rowText(list, 0, R.id.connect_name));
        assertEquals("Chat", rowText(list, 0, R.id.connect_action));
        assertEquals("Pending", rowText(list, 1, R.id.connect_action));
        assertEquals("Requested", rowText(list, 2, R.id.connect_action));
        assertEquals("Connect", rowText(list, 3, R.id.connect_action));

        // A message notice from 102 raises that row's unread count into the label "Chat (1)".
        broadcast(102);
        waitFor(() -> "Chat (1)".equals(rowText(list, 0, R.id.connect_action)));

        // "gam" matches only the company "Gamma", so the search covers company as well as name.
        // Clearing the text restores all four rows.
        type(screen, R.id.connections_search_text, "gam");
        assertEquals(1, list.getChildCount());
        assertEquals("Sam Roy", rowText(list, 0, R.id.connect_name));
        type(screen, R.id.connections_search_text, "");

        // Row 3 is 105 with no record. Its tap posts a new request, which the server stores as the
        // fourth record, and the row changes to "Requested".
        list.getChildAt(3).findViewById(R.id.connect_action).performClick();
        waitFor(() -> "Requested".equals(rowText(list, 3, R.id.connect_action)));
        JSONObject sent = ((JSONArray) server.get(CONNECTS)).getJSONObject(3);
        assertEquals(105, sent.getInt("connected_attendee_id"));

        list.getChildAt(0).findViewById(R.id.connect_action).performClick();
        Intent chat;
        // Other activities may have been started earlier, so intents are skipped until the chat
        // one. Its data is the partner's id.
        do { chat = nextStarted(); } while (!ChatActivity.class.getName().equals(chat.getComponent().getClassName()));
        assertEquals("102", chat.getData().toString());
    }

    @Test
    public void requestsListOnlyIncomingOnesAndAcceptingPostsIt() throws Exception {
        // Only 103's record is listed: 102 is already accepted and 104 was sent by 101 itself.
        RecyclerView list = requests(launch(ConnectsActivity.class, null));
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Sam Roy", rowText(list, 0, R.id.connect_name));
        list.getChildAt(0).findViewById(R.id.connect_action).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Accept chat request from Sam Roy?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getChildCount() == 0);
        // Accepting sets the second seeded record, the one for 103, to status 1. It also removes
        // the row from the requests list.
        assertEquals(1, ((JSONArray) server.get(CONNECTS)).getJSONObject(1).getInt("status"));
    }

    @Test
    public void aRequestReachesThePartnerWhoseAcceptConnectsBoth() throws Exception {
        // An empty connects list means both attendees start unconnected.
        server.put(CONNECTS, new JSONArray());
        RecyclerView ann = launch(ConnectsActivity.class, null).findViewById(R.id.connections_list);
        waitFor(() -> ann.getChildCount() == 4);
        ann.getChildAt(0).findViewById(R.id.connect_action).performClick();
        waitFor(() -> "Requested".equals(rowText(ann, 0, R.id.connect_action)));

        // From 102's side, the request sent by 101 appears as incoming. Accepting it turns 102's
        // row for 101 into "Chat".
        signInRaj();
        RecyclerView incoming = requests(launch(ConnectsActivity.class, null));
        waitFor(() -> incoming.getChildCount() == 1);
        assertEquals("Ann Roy", rowText(incoming, 0, R.id.connect_name));
        incoming.getChildAt(0).findViewById(R.id.connect_action).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> incoming.getChildCount() == 0);
        RecyclerView raj = launch(ConnectsActivity.class, null).findViewById(R.id.connections_list);
        waitFor(() -> raj.getChildCount() == 4 && "Chat".equals(rowText(raj, 0, R.id.connect_action)));

        // Back as 101 with the tables cleared, the accepted state must come from the server, so
        // 101's row for 102 also shows "Chat".
        signIn();
        clearTables("delegates", "connects");
        RecyclerView annAgain = launch(ConnectsActivity.class, null).findViewById(R.id.connections_list);
        waitFor(() -> annAgain.getChildCount() == 4 && "Chat".equals(rowText(annAgain, 0, R.id.connect_action)));
    }

    @Test
    public void aConnectThatCannotBeStoredEndsTheSaveAndHandsOnNull() throws Exception {
        // A record with only an id cannot be stored. The save stops and the callback receives
        // null.
        server.put(CONNECTS, new JSONArray().put(new JSONObject().put("id", 9)));
        List<List<ConnectionRequest>> got = new ArrayList<>();
        new DelegatesService(app).fetchConnects(EVENT, "101", "tok", new ValueCallback<List<ConnectionRequest>>() {
            @Override
            public void onValue(List<ConnectionRequest> value) {
                got.add(value);
            }
        });
        waitFor(() -> !got.isEmpty());
        assertNull(got.get(0));
        // No transaction may be left open on the shared database after the failed save.
        assertFalse(CarrotDatabaseHelper.getInstance(app).getWritableDatabase().inTransaction());
    }

    @Test
    public void connectionsOfflineKeepTheStoredLists() throws Exception {
        RecyclerView online = launch(ConnectsActivity.class, null).findViewById(R.id.connections_list);
        waitFor(() -> online.getChildCount() == 4);
        // Once the server stops, a new screen must still show the four rows stored by the first
        // load.
        server.stop();
        RecyclerView offline = launch(ConnectsActivity.class, null).findViewById(R.id.connections_list);
        // The sleep and idle give the failed load time to finish, so the assertion runs after it
        // rather than before.
        Thread.sleep(300);
        idle();
        assertEquals(4, offline.getChildCount());
        assertEquals("Chat", rowText(offline, 0, R.id.connect_action));
    }

    @Test
    public void chatPushOnAFreshInstallShowsTheConversation() throws Exception {
        // The push arrives before anything about 102 is stored locally, so the chat screen must
        // fetch both the partner and the messages.
        new PushReceiver().onReceive(app, new Intent("com.parse.push.intent.OPEN")
                .putExtra("com.parse.Data", "{\"type\":\"connect_message\",\"id\":102}"));
        // The chat is launched with the intent the receiver started, so the push's id is what
        // selects the partner.
        ChatActivity chat = launch(ChatActivity.class, nextStarted());
        RecyclerView list = chat.findViewById(R.id.chat_messages);
        waitFor(() -> "Raj Roy".equals(String.valueOf(((Toolbar) chat.findViewById(R.id.toolbar)).getTitle())));
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Hi Ann", rowText(list, 0, R.id.messageText));
    }

    @Test
    public void chatShowsTheConversationSendsToThePartnerAndReloadsOnThePartnersPush() throws Exception {
        launch(ConnectsActivity.class, null);
        // Opening the connections screen fills the delegates table, so the chat can find the
        // partner's details.
        waitFor(() -> new io.aida.carrot.services.DelegatesService(app).getDelegates().size() == 4);
        ChatActivity chat = launch(ChatActivity.class, new Intent(app, ChatActivity.class).setData(Uri.parse("102")));
        RecyclerView list = chat.findViewById(R.id.chat_messages);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Hi Ann", rowText(list, 0, R.id.messageText));
        // The partner's message shows the left-hand profile image; messages from 101 use the
        // right-hand one.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.profileImgLeft).getVisibility());

        type(chat, R.id.chat_input, "Hello Raj");
        click(chat, R.id.chat_send);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Hello Raj", rowText(list, 1, R.id.messageText));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.profileImgRight).getVisibility());
        // The sent message reaches the server as the second entry, marked as from 101.
        assertEquals(101, ((JSONArray) server.get(CHAT)).getJSONObject(1).getInt("from_attendee_id"));

        ((JSONArray) server.get(CHAT)).put(message("At the booth?", 102));
        // A notice from 103 must not reload this chat, so the list still has two rows after
        // waiting.
        broadcast(103);
        Thread.sleep(300);
        idle();
        assertEquals(2, list.getChildCount());
        // A notice from the chat's own partner 102 reloads it, bringing in the third message, and
        // the screen stays open.
        broadcast(102);
        waitFor(() -> list.getChildCount() == 3);
        assertFalse(chat.isFinishing());

        // From 102's side, the thread with 101 shows the message 101 sent.
        signInRaj();
        RecyclerView raj = launch(ChatActivity.class, new Intent(app, ChatActivity.class).setData(Uri.parse("101"))).findViewById(R.id.chat_messages);
        waitFor(() -> raj.getChildCount() == 1);
        assertEquals("Hello Raj", rowText(raj, 0, R.id.messageText));
    }
}
