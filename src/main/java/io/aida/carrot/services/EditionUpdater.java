/*
 * Keeps an edition's local data in sync with the remote CMS and serves it to callers filtered by
 * the current user's tags. Editions are read through the shared EventCache first and fall back to
 * the edition repository, and each freshly downloaded edition is written to that cache as well.
 * checkForUpdate fetches the remote version number, updateIfNewer compares it with the stored one,
 * and downloadEdition fetches and stores the published JSON only when the remote number is higher.
 * Every save method wraps a single repository call in a begin, mark-successful, end transaction,
 * and RSVPs changed offline are later pushed to the CMS by saveRsvps.
 */
package io.aida.carrot.services;

import android.content.Context;
import android.util.Log;

import io.aida.carrot.model.Edition;
import io.aida.carrot.model.EditionList;
import io.aida.carrot.model.NotificationItemList;
import io.aida.carrot.model.Photo2;
import io.aida.carrot.model.Room;
import io.aida.carrot.model.Rsvp;
import io.aida.carrot.model.TagSet;
import io.aida.carrot.model.Taggable;
import io.aida.carrot.model.TweetList;
import io.aida.carrot.repository.EditionRepository;
import io.aida.carrot.repository.EventRepository;
import io.aida.carrot.repository.NotificationRepository;
import io.aida.carrot.repository.RsvpRepository;
import io.aida.carrot.repository.TweetsRepository;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.HttpHelper;
import io.aida.carrot.utils.NetworkChecker;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class EditionUpdater {
    private final NotificationRepository notificationDao;
    private final EditionRepository editionDao;
    private final EventRepository eventDao;
    private final TweetsRepository tweetsDao;
    private final RsvpRepository rsvpDao;
    /**
     * Looks up the attendee for the stored identity so filterByUserTags can read that attendee's
     * tags.
     */
    private AttendeeService profileStore;
    /**
     * Needed to read the stored identity in filterByUserTags and to check connectivity in
     * saveRsvps.
     */
    private Context context;

    public EditionUpdater(Context context) {
        this.context = context;
        this.notificationDao = new NotificationRepository(context);
        this.editionDao = new EditionRepository(context);
        this.eventDao = new EventRepository(context);
        this.tweetsDao = new TweetsRepository(context);
        this.rsvpDao = new RsvpRepository(context);
        profileStore = new AttendeeService(context);
    }

    /**
     * On a cache miss the repository result is stored in the cache returned by
     * EventCache.getInstance(). Later calls from any EditionUpdater that uses that cache are then
     * served without a database read, until storeEditionJson puts in a newer edition.
     */
    public Edition loadEdition(int id) {
        EventCache cache = EventCache.getInstance();
        Edition edition = cache.get(id);
        if (edition != null) {
            Log.d("ES", "Serving from Cache | " + edition.getVersion());
        } else {
            edition = editionDao.getEdition(id);
            cache.put(edition);
        }
        return edition;
    }

    public List<Room> getAlbums(int eventId, int editionId) {
        Edition edition = loadEdition(editionId);
        // Tag filtering runs before the availability check. An album is kept only when it is
        // itself visible and has at least one visible item, and the result is then sorted by
        // Room's natural order.
        List<Room> visibleAlbums = filterByUserTags(edition.getAlbums());
        List<Room> albums = filterByAvailability(eventId, editionId, visibleAlbums);
        Collections.sort(albums);
        return albums;
    }

    /**
     * Only photos that sit outside every album are returned, and the tag filter is applied to
     * them. getAlbums handles the photos inside albums.
     */
    public List<Photo2> getCatalogueItems(int eventId, int editionId) {
        Edition edition = loadEdition(editionId);
        List<Photo2> accessiblePhotos = edition.getCatalogues().getPhotosWithoutAlbum(eventId, editionId);
        return filterByUserTags(accessiblePhotos);
    }

    /**
     * A linear scan that returns the first album with a matching id, or null when none matches.
     */
    public Room findAlbum(int editionId, int id) {
        Edition edition = loadEdition(editionId);
        for (Room album : edition.getAlbums()) {
            if (album.getId() == id) {
                return album;
            }
        }
        return null;
    }

    public List<Photo2> getAlbumPhotos(int eventId, int editionId, int albumId) {
        Room album = findAlbum(editionId, albumId);
        // An unknown album id yields an empty list, never null.
        if (album == null) {
            return new ArrayList<>();
        } else {
            List<Photo2> accessible = album.getPhotos().getDownloadedPhotos(eventId, editionId);
            List<Photo2> visible = filterByUserTags(accessible);
            return visible;
        }
    }

    /**
     * An edition that cannot be loaded counts as version 0. updateIfNewer then treats any remote
     * version of 1 or more as newer, so an edition that was never stored gets downloaded.
     */
    public int getEditionVersion(int editionId) {
        Edition edition = loadEdition(editionId);
        return edition != null ? edition.getVersion() : 0;
    }

    /**
     * setTransactionSuccessful runs before the JSON is parsed, so the raw JSON is committed even
     * when building the Edition fails. In that case only the cache update is skipped and the
     * failure is logged. Unchecked exceptions from saveEdition still propagate after the finally
     * block has closed the transaction.
     */
    private void storeEditionJson(String json) {
        try {
            editionDao.beginTransaction();
            editionDao.saveEdition(json);
            editionDao.setTransactionSuccessful();

            Edition edition = new Edition(new JSONObject(json));
            EventCache.getInstance().put(edition);
        } catch (ParseException | JSONException t) {
            Log.e("EditionUpdater", "Unable to parse JSON String " + json, t);
        } finally {
            editionDao.endTransaction();
        }
    }

    /**
     * setTransactionSuccessful is reached only when saveEvent returns normally. If it throws, the
     * transaction is ended without being marked successful and the exception propagates to the
     * caller.
     */
    public EditionList saveEvent(JSONObject jsonObj) {
        EditionList editions;
        try {
            eventDao.beginTransaction();
            editions = eventDao.saveEvent(jsonObj);
            eventDao.setTransactionSuccessful();
        } finally {
            eventDao.endTransaction();
        }
        return editions;
    }

    /**
     * Follows the same transaction pattern as saveEvent. The RSVP stored here is later found by
     * findDirty in saveRsvps, which uploads it.
     */
    public Rsvp saveRsvp(int editionId, String status) {
        Rsvp rsvp;
        try {
            rsvpDao.beginTransaction();
            rsvp = rsvpDao.save(editionId, status);
            rsvpDao.setTransactionSuccessful();
        } finally {
            rsvpDao.endTransaction();
        }
        return rsvp;
    }

    /**
     * The array is passed straight to the repository with no filtering.
     */
    public List<Rsvp> getRsvps(int[] editions) {
        return rsvpDao.findByEditionIds(editions);
    }

    /**
     * Albums are returned as they are, with their items left in place. An album is dropped only
     * when none of its items survive tag filtering.
     */
    private List<Room> filterByAvailability(int eventId, int editionId, List<Room> visibleAlbums) {
        List<Room> albums = new ArrayList<>();
        for (Room album : visibleAlbums) {
            // Repeats the same download-and-filter step as getAlbumPhotos for each album, so an
            // album is kept exactly when getAlbumPhotos would return a non-empty list for it.
            List<Photo2> items = album.getPhotos().getDownloadedPhotos(eventId, editionId);
            List<Photo2> visibleItems = filterByUserTags(items);
            if (!visibleItems.isEmpty()) {
                albums.add(album);
            }
        }
        return albums;
    }

    /**
     * Returns null when offline and sends nothing. When online it returns every dirty RSVP it
     * found, whether or not its upload succeeded. Only RSVPs that got a 200 response are marked
     * clean, so failed ones stay dirty and are tried again on the next call. Each RSVP has its own
     * try block, so one failure does not stop the rest.
     */
    public List<Rsvp> saveRsvps(String identityCode, String credsByteString, int eventId) {
        List<Rsvp> rsvps = null;

        if (NetworkChecker.getInstance(context).isOnline()) {
            rsvps = rsvpDao.findDirty();

            // With no identity the header stays null and is passed to HttpHelper as null.
            String authHeader = null;
            if (identityCode != null) {
                authHeader = "A:" + identityCode + ":" + credsByteString;
            }

            for (Rsvp rsvp : rsvps) {
                try {
                    JSONObject oJ = new JSONObject();
                    try {
                        oJ.put("status", rsvp.getStatus());
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    // The event id comes from the parameter and the edition id from each RSVP. For
                    // example, event 5 and edition 12 give the path /events/5/editions/12/rsvp.
                    String url = "https://cms.events.example" + String.format("/events/%s/editions/%s/rsvp", eventId, rsvp.getEditionId());
                    HttpResponse response = HttpHelper.httpPut(url, oJ.toString(), authHeader);
                    // Only exactly 200 counts as success. Any other status, or a null response, is
                    // logged and the RSVP stays dirty.
                    if (response != null && response.getStatusLine().getStatusCode() == 200) {
                        Log.d("saveRsvpToCms", "Saved Rsvp: " + url);
                        markClean(rsvp);
                        continue;
                    } else {
                        Log.e("saveRsvpToCms", "Error Saving : " + url);
                    }
                } catch (Exception e) {
                    Log.e("saveRsvpToCms", "Error saving rsvp", e);
                }
            }
            return rsvps;
        }
        return rsvps;
    }

    private void markClean(Rsvp rsvp) {
        rsvpDao.markClean(rsvp);
    }

    /**
     * Returns false on a null or non-200 response. If reading the body fails, or the JSON has no
     * integer "version", the checked exception is rethrown unchanged through sneakyThrow, so
     * callers can receive an IOException or JSONException that this method does not declare.
     */
    public Boolean checkForUpdate(int eventId, int editionId) {
        Boolean updated = false;
        String url = "https://cms.events.example" + String.format("/events/%s/editions/%s/latest.json", eventId, editionId);
        Log.d("EditionUpdater", "Checking for new version of event : " + url);
        HttpResponse response = HttpHelper.httpGet(url, (String) null, (String) null);
        if (response != null) {
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                try {
                    String json = EntityUtils.toString(response.getEntity(), "UTF-8");
                    JSONObject jsonObject = new JSONObject(json);
                    int cmsVersion = jsonObject.getInt("version");
                    updated = updateIfNewer(eventId, editionId, cmsVersion);
                } catch (IOException | JSONException e) {
                    // sneakyThrow never returns. Writing throw in front of it tells the compiler
                    // that this branch ends here.
                    throw sneakyThrow(e);
                }

            } else {
                Log.d("EditionUpdater", "Got A Non 200(" + response.getStatusLine().getStatusCode() + ") status code for " + url);
            }
        } else {
            Log.d("EditionUpdater", "Got Null response for :" + url);
        }
        return updated;
    }

    /**
     * The comparison is strictly greater-than. For example, with app version 3, a CMS version of 4
     * triggers a download, while 3 or lower returns false without any network call.
     */
    public Boolean updateIfNewer(int eventId, int editionId, int cmsVersion) {
        Boolean updated = false;
        Log.d("EditionUpdater", "Got current CMS version : " + cmsVersion);

        int appVersion = getEditionVersion(editionId);
        Log.d("EditionUpdater", "Got current App version : " + appVersion);

        if (cmsVersion > appVersion) {
            Log.d("EditionUpdater", "Triggering update to version : " + cmsVersion);
            updated = downloadEdition(eventId, editionId);
        }
        return updated;
    }

    /**
     * Returns true once the body has been read and passed to storeEditionJson. Parse errors inside
     * storeEditionJson are logged there and do not change this result.
     */
    private boolean downloadEdition(Integer eventId, Integer editionId) {
        boolean updated = true;
        String url = "https://cms.events.example" + String.format("/events/%s/editions/%s/published.json", eventId, editionId);
        Log.d("EditionUpdater", "Updating to new version of event : " + url);
        HttpResponse response = HttpHelper.httpGet(url, (String) null, (String) null);
        if (response != null) {
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                String json;
                try {
                    json = EntityUtils.toString(response.getEntity(), "UTF-8");
                } catch (IOException e) {
                    Log.e("EditionService", "Error converting httpentity to jsonstring", e);
                    // A failure while reading the body returns false before anything is stored.
                    return false;
                }
                Log.d("EditionUpdater", "Got new JSON to publish : " + json);
                storeEditionJson(json);
                return updated;
            } else {
                Log.d("EditionUpdater", "Got A Non 200(" + response.getStatusLine().getStatusCode() + ") status code for " + url);
            }
        } else {
            Log.d("EditionUpdater", "Got Null response for :" + url);
        }
        // Reached only for a null or non-200 response.
        updated = false;
        return updated;
    }

    /**
     * Uses the same transaction pattern as the other save methods.
     */
    public NotificationItemList saveNotifications(int editionId, String json) {
        NotificationItemList notifications;
        try {
            notificationDao.beginTransaction();
            notifications = notificationDao.save(editionId, json);
            notificationDao.setTransactionSuccessful();
        } finally {
            notificationDao.endTransaction();
        }
        return notifications;
    }

    /**
     * The stored list is tag-filtered and wrapped in a new NotificationItemList. ImageDownloader
     * uses this method, so it downloads images only for notifications the user can see.
     */
    public NotificationItemList getNotifications(int editionId) {
        NotificationItemList notifications = notificationDao.getByEdition(editionId);
        return new NotificationItemList(filterByUserTags(notifications));
    }

    /**
     * Uses the same transaction pattern as the other save methods.
     */
    public TweetList saveTweets(int editionId, String json) {
        TweetList tweets;
        try {
            tweetsDao.beginTransaction();
            tweets = tweetsDao.saveTweets(editionId, json);
            tweetsDao.setTransactionSuccessful();
        } finally {
            tweetsDao.endTransaction();
        }
        return tweets;
    }

    /**
     * The identity is read from preferences on every call, and an attendee lookup is made whenever
     * one is set. getAlbums therefore does one lookup for the album list and one more per album.
     * With no identity, an empty TagSet is passed to TagSet.filterByTags.
     */
    private <T extends Taggable> List<T> filterByUserTags(List<T> accessible) {
        TagSet userTags;
        String identityCode = AppPrefs.getIdentity(context);

        if (identityCode == null) {
            userTags = new TagSet();
        } else {
            userTags = profileStore.findAttendee(identityCode).getTags();
        }

        List<T> filtered = TagSet.filterByTags(accessible, userTags);
        return filtered;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception object is thrown as it
        // is. At the call site T is inferred as RuntimeException, and the declared return value
        // never exists: it only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
