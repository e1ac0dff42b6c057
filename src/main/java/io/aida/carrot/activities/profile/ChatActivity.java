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

/**
 * The conversation with one connection, whose attendee id is the intent's data. A
 * "connect_message" broadcast from that partner reloads it.
 */
public class ChatActivity extends BaseToolbarActivity implements View.OnClickListener {
    Attendee2 chatPartner;
    ConnectMessageService chatService;
    ChatMessagesCallback messagesCallback = new ChatMessagesCallback(this);
    ChatMessagesAdapter messagesAdapter;
    private RecyclerView messageList;
    private EditText messageInput;
    private final ChatMessageReceiver messageReceiver = new ChatMessageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int partnerId = Integer.parseInt(getIntent().getData().toString());
        for (Attendee2 delegate : new DelegatesService(this).getDelegates()) {
            if (delegate.getId() == partnerId) {
                chatPartner = delegate;
            }
        }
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
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("connect_message"));
        chatService.loadMessages(chatPartner.getId(), messagesCallback);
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
        String text = messageInput.getText().toString().trim();
        if (!text.isEmpty()) {
            messageInput.setText("");
            chatService.sendMessage(chatPartner.getId(), text, messagesCallback);
        }
    }

    RecyclerView getMessageList() {
        return messageList;
    }

    @Override
    public String getScreenName() {
        return chatPartner.getFullName();
    }
}
