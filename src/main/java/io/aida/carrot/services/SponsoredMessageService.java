/*
 * Fetches and serves an edition's sponsored messages, keeping them in SponsoredMessageRepository.
 * fetchSponsoredMessages is asynchronous, and its handler stores the array and calls back.
 * getSponsoredMessages reads only the stored copy. Both pass their list through filterForUser.
 */
package io.aida.carrot.services;

import android.content.Context;
import android.util.Log;

import io.aida.carrot.repository.SponsoredMessageRepository;
import io.aida.carrot.model.Attendee;
import io.aida.carrot.model.SponsoredPost;
import io.aida.carrot.model.TagSet;
import io.aida.carrot.utils.ApiClient;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ValueCallback;

import java.util.List;

public class SponsoredMessageService {

    /**
     * Package-private so SponsoredMessagesResponseHandler can save fetched messages.
     */
    final SponsoredMessageRepository sponsoredDao;
    private final ApiClient httpClient;

    private Context context;
    private AttendeeService accountStore;

    public SponsoredMessageService(Context context) {
        this(context, true);
    }

    public SponsoredMessageService(Context context, boolean local) {
        this.context = context;

        this.sponsoredDao = new SponsoredMessageRepository(context);
        this.accountStore = new AttendeeService(context);
        this.httpClient = new ApiClient(local);
    }

    public void fetchSponsoredMessages(int eventId, int editionId, final ValueCallback<List<SponsoredPost>> callback) {
        String url = "https://api.example" + String.format("/events/%s/editions/%s/published_sponsored_messages.json", eventId, editionId);

        Log.d("GetPollsForEdition", "Getting Polls : " + url);

        httpClient.get(context, url, null, null, new SponsoredMessagesResponseHandler(this, editionId, callback));
    }

    public List<SponsoredPost> getSponsoredMessages(int eventId, int editionId) {
        return filterForUser(sponsoredDao.findByEditionId(editionId));
    }

    /**
     * Keeps the posts that TagSet.filterByTags accepts for the signed-in attendee's tags, or for
     * an empty TagSet when nobody is signed in. It returns a plain List instead of a wrapper type
     * like the poll and quiz services.
     */
    final List<SponsoredPost> filterForUser(List<SponsoredPost> sponsoredPosts) {

        String currentLogin = AppPrefs.getIdentity(context);
        TagSet tags = null;
        if (currentLogin == null) {
            tags = new TagSet();
        } else {
            Attendee attendee = accountStore.findAttendee(currentLogin);
            tags = attendee.getTags();
        }

        return TagSet.filterByTags(sponsoredPosts, tags);
    }

}
