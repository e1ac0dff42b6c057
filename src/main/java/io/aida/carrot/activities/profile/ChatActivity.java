/*
 * Chat screen for one connection. onCreate looks for the partner among the stored delegates. If
 * the partner is not there, it uses a placeholder that carries only the id and fetches the
 * delegates, then swaps in the real partner, a new adapter and a reload. Loading and sending both
 * report to the shared messagesCallback. The receiver listens only between onResume and onPause,
 * and both of those mark the conversation seen.
 */
package io.aida.carrot.activities.profile;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Attendee2;
import io.aida.carrot.services.ConnectMessageService;
import io.aida.carrot.services.DelegatesService;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.JsonUtils;
import io.aida.carrot.utils.ValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation with one connection, whose attendee id is the intent's data. A
 * "connect_message" broadcast from that partner reloads it.
 */
public class ChatActivity extends BaseToolbarActivity implements View.OnClickListener {
    Attendee2 chatPartner;
    ConnectMessageService chatService;
    /**
     * The same callback instance is handed to every load and every send, so both paths update the
     * list in the same way.
     */
    ChatMessagesCallback messagesCallback = new ChatMessagesCallback(this);
    ChatMessagesAdapter messagesAdapter;
    private RecyclerView messageList;
    private EditText messageInput;
    /**
     * Created together with the activity and registered only while it is resumed.
     */
    private final ChatMessageReceiver messageReceiver = new ChatMessageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The data must be a decimal id: data "42" gives 42. Anything else throws
        // NumberFormatException.
        final int partnerId = Integer.parseInt(getIntent().getData().toString());
        // A linear scan that keeps the last match, so a duplicated id resolves to its later entry.
        for (Attendee2 delegate : new DelegatesService(this).getDelegates()) {
            if (delegate.getId() == partnerId) {
                chatPartner = delegate;
            }
        }
        if (chatPartner == null) {
            // Not stored yet (a chat push before Connections was ever opened): the partner is known
            // by id until the delegates are fetched as Connections does.
            chatPartner = new Attendee2(JsonUtils.parseJsonObject("{\"id\":" + partnerId + ",\"first_name\":\"\"}"));
            // The callback uses messageList and chatService, so it relies on both having been
            // assigned below by the time it runs.
            new DelegatesService(this).fetchAttendees(AppPrefs.getEvent(this), AppPrefs.getEdition(this), AppPrefs.getIdentity(this), AppPrefs.getToken(this), new ValueCallback<List<Attendee2>>() {
                @Override
                public void onValue(List<Attendee2> delegates) {
                    // A failed fetch that returns null is treated as an empty list, and the
                    // placeholder stays in place.
                    for (Attendee2 delegate : delegates == null ? new ArrayList<Attendee2>() : delegates) {
                        if (delegate.getId() == partnerId) {
                            chatPartner = delegate;
                            // The toolbar title switches to the fetched name.
                            getSupportActionBar().setTitle(delegate.getFullName());
                            messagesAdapter = new ChatMessagesAdapter(ChatActivity.this, delegate);
                            messageList.setAdapter(messagesAdapter);
                            chatService.loadMessages(partnerId, messagesCallback);
                        }
                    }
                }
            });
        }
        // By this point chatPartner is never null, which the adapter below and every later getId
        // call need.
        super.initLayout(savedInstanceState, R.layout.chat);
        chatService = new ConnectMessageService(this);
        messagesAdapter = new ChatMessagesAdapter(this, chatPartner);
        messageList = (RecyclerView) findViewById(R.id.chat_messages);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setAdapter(messagesAdapter);
        messageInput = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Broadcasts that arrive while the screen is paused are missed, and the reload below picks
        // up those messages.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("connect_message"));
        chatService.loadMessages(chatPartner.getId(), messagesCallback);
        // The conversation is marked seen on resume and again on pause, which also covers messages
        // that arrived while the screen was open.
        chatService.markSeen(chatPartner.getId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        chatService.markSeen(chatPartner.getId());
    }

    @Override
    public void onClick(View v) {
        // The trimmed text is what gets sent. Blank input leaves the field as it is and sends
        // nothing.
        String text = messageInput.getText().toString().trim();
        if (!text.isEmpty()) {
            // The field is cleared right away, before the send reports back through the callback.
            messageInput.setText("");
            chatService.sendMessage(chatPartner.getId(), text, messagesCallback);
        }
    }

    /**
     * Package access lets other classes in this package reach the list.
     */
    RecyclerView getMessageList() {
        return messageList;
    }

    @Override
    public String getScreenName() {
        // Follows chatPartner, so it changes once the fetched partner replaces the placeholder.
        return chatPartner.getFullName();
    }
}
