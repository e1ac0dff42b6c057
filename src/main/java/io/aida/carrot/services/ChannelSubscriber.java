/*
 * Sets the push channels of this device's Parse installation from the stored event, edition and
 * login, replacing the saved channel list and saving it in the background. For event 3, edition
 * 12, login u7 and first tag speaker, the list is Event3, Edition12, Attendeeu7,
 * AttendeeGroup12speaker. With nobody signed in, only the first two remain.
 */
package io.aida.carrot.services;

import android.content.Context;
import android.util.Log;

import com.parse.ParseInstallation;

import io.aida.carrot.model.Attendee;
import io.aida.carrot.utils.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class ChannelSubscriber {

    private final AttendeeService accountStore;
    private Context context;

    public ChannelSubscriber(Context context) {
        this.context = context;
        this.accountStore = new AttendeeService(context);
    }

    public void subscribeToChannels(){


        String login = AppPrefs.getIdentity(context);
        int eventId = AppPrefs.getEvent(context);
        int editionId = AppPrefs.getEdition(context);
        List<String> channels = new ArrayList<String>();
        channels.add("Event"+eventId);
        channels.add("Edition"+editionId);

        if (login != null){

            channels.add("Attendee"+login);

            Attendee loginAttendee = this.accountStore.findAttendee(login);
            if (loginAttendee != null) {

                String tag = loginAttendee.getFirstTag();

                // An attendee whose first tag is empty still joins the plain edition group, such
                // as AttendeeGroup12.
                String tagBasedChannel = "AttendeeGroup"+editionId;
                if (!tag.isEmpty()) {
                    tagBasedChannel += tag;
                }
                channels.add(tagBasedChannel);
            }
        }

        Log.d("PS", "Subscribing to channels" + channels);

        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.put("channels", channels);
        installation.saveInBackground();

    }
}
