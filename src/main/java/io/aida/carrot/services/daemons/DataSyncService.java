/*
 * Runs one background sync pass for each received intent, and only when the device is online. It
 * first refreshes the event's editions, then downloads media for the current event and edition if
 * more than 10 MB of storage is free. It then pulls quizzes and pushes local contacts, ratings,
 * poll and quiz answers, RSVPs, locations, trackings and images. Each step reads its own event,
 * edition, identity and token from AppPrefs and runs in its own try/catch, so a failing step is
 * logged and the next still runs. The user-image and attendee-issue steps block on a SimpleFuture
 * that their callback completes.
 */
package io.aida.carrot.services.daemons;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.koushikdutta.async.future.SimpleFuture;

import io.aida.carrot.model.Attendee;
import io.aida.carrot.model.EditionList;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.services.ContactService;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.services.ImageDownloader;
import io.aida.carrot.services.IssueService;
import io.aida.carrot.services.LocalImageSyncService;
import io.aida.carrot.services.LocationSyncer;
import io.aida.carrot.services.PollService;
import io.aida.carrot.services.QuizService;
import io.aida.carrot.services.RsvpService;
import io.aida.carrot.services.TrackingUploader;
import io.aida.carrot.services.UserImageService;
import io.aida.carrot.tasks.EventService;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.NetworkChecker;
import io.aida.carrot.utils.StorageUtils;
import io.aida.carrot.utils.ValueCallback;

import java.util.UUID;

/**
 * As an IntentService, onHandleIntent runs on a worker thread and handles queued intents one at a
 * time, so the blocking get() calls in the steps below do not hold up the main thread.
 */
public class DataSyncService extends IntentService {
    /**
     * One EditionUpdateCallback is created per service instance and reused by every updateEvent
     * call; it keeps this service so EditionUpdater can be built with it as its Context.
     */
    private ValueCallback<EditionList> editionCallback = new EditionUpdateCallback(this);

    public DataSyncService() {
        // IntentService uses this name for its worker thread, so each instance gets "DSS|"
        // followed by a fresh random UUID.
        super("DSS|" + UUID.randomUUID());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // When offline the whole pass returns here, so neither downloads nor uploads happen on
        // this pass.
        if (!NetworkChecker.getInstance(this).isOnline()) {
            Log.d("DSS", "No Internet");
            return;
        }
        // The event and edition refresh runs first, ahead of every download and upload.
        updateEvent();
        // Media downloads only run when enough storage is available
        if (StorageUtils.getAvailableStorageMb() > 10) {
            // The check is strictly greater than 10, so with exactly 10 MB free all eleven steps
            // in this block are skipped.
            syncSpeakerImages();
            syncCatalogueImages();
            syncItemCategoryImages();
            syncSponsorImages();
            syncAttractionImages();
            syncIssueTypeImages();
            syncVenueMapImages();
            syncSplashImages();
            syncEditionImage();
            syncUserImages();
            syncAttendeeIssues();
        }
        // Startup audio, quiz download and all uploads sit outside the storage check and run on
        // every online pass.
        syncStartupAudio();
        downloadQuizzes();
        uploadContacts();
        uploadRatings();
        uploadPollAnswers();
        uploadQuizAnswers();
        uploadRsvps();
        uploadItemRsvps();
        uploadLocations();
        uploadTrackings();
        uploadLocalImages();
    }

    private void syncStartupAudio() {
        try {
            Log.d("DSS | StartupAudio", "Starting..");
            int eventId = AppPrefs.getEvent(this);
            final int editionId = AppPrefs.getEdition(this);
            ImageDownloader downloader = new ImageDownloader(this);
            downloader.downloadStartupAudio(eventId, editionId);
            Log.d("DSS | StartupAudio", "Done.");
        } catch (Exception e) {
            Log.e("DSS | StartupAudio", "Error", e);
        }
    }

    /**
     * Fetches the current event through EventService; the resulting EditionList reaches
     * editionCallback, which passes each edition's version to EditionUpdater.
     */
    private void updateEvent() {
        try {
            Log.d("DSS | updateEvent", "Starting..");
            int eventId = AppPrefs.getEvent(this);
            new EventService(this, false).fetchEvent(eventId, editionCallback);
            Log.d("DSS | updateEvent", "Done..");
        } catch (Exception e) {
            Log.e("DSS | updateEvent", "Error", e);
        }
    }

    /**
     * Event-level RSVPs go through EditionUpdater.saveRsvps, while uploadItemRsvps below sends
     * item RSVPs through RsvpService; both send the stored identity, token and event id.
     */
    private void uploadRsvps() {
        try {
            Log.d("DSS | uploadRsvps", "Starting..");
            new EditionUpdater(this).saveRsvps(AppPrefs.getIdentity(this), AppPrefs.getToken(this), AppPrefs.getEvent(this));
            Log.d("DSS | uploadRsvps", "Done.");
        } catch (Exception e) {
            Log.e("DSS | uploadRsvps", "Error", e);
        }
    }

    private void uploadItemRsvps() {
        try {
            Log.d("DSS | uploadItemRsvps", "Starting..");
            new RsvpService(this, false).syncRsvps(AppPrefs.getIdentity(this), AppPrefs.getToken(this),
                    AppPrefs.getEvent(this));
            Log.d("DSS | uploadItemRsvps", "Done.");
        } catch (Exception e) {
            Log.e("DSS | uploadItemRsvps", "Error", e);
        }
    }

    private void uploadLocations() {
        try {
            Log.d("DSS | uploadLocations", "Starting..");
            new LocationSyncer(this).syncDirtyLocations(AppPrefs.getIdentity(this),
                    AppPrefs.getToken(this), AppPrefs.getEvent(this), AppPrefs.getEdition(this));
            Log.d("DSS | uploadLocations", "Done.");
        } catch (Exception e) {
            Log.e("DSS | uploadLocations", "Error", e);
        }
    }

    private void uploadTrackings() {
        try {
            Log.d("DSS | uploadTrackings", "Starting..");
            new TrackingUploader(this, false)
                    .uploadTrackings(AppPrefs.getEvent(this), AppPrefs.getEdition(this));
            Log.d("DSS | uploadTrackings", "Done.");
        } catch (Exception e) {
            Log.e("DSS | uploadTrackings", "Error", e);
        }
    }

    private void uploadLocalImages() {
        try {
            Log.d("DSS | uploadLocalImages", "Starting..");
            LocalImageSyncService imageSyncService = new LocalImageSyncService(this);
            String username = AppPrefs.getIdentity(this);
            AppPrefs.getToken(this);
            imageSyncService.syncImages(AppPrefs.getEvent(this), AppPrefs.getEdition(this), username);
            Log.d("DSS | uploadLocalImages", "Done.");
        } catch (Exception e) {
            Log.e("DSS | uploadLocalImages", "Error", e);
        }
    }

    /**
     * No "Done." is logged here; QuizDownloadCallback logs it when fetchQuizzes reports a result,
     * successful or not.
     */
    private void downloadQuizzes() {
        try {
            Log.d("DSS | downloadQuizzes", "Starting..");
            new QuizService(this, false).fetchQuizzes(AppPrefs.getEvent(this), AppPrefs.getEdition(this),
                    new QuizDownloadCallback(this));
        } catch (Exception e) {
            Log.e("DSS | downloadQuizzes", "Error", e);
        }
    }

    /**
     * Ratings and poll answers also send the device id from AppPrefs, next to identity, token,
     * event and edition.
     */
    private void uploadRatings() {
        try {
            Log.d("DSS | uploadRatings", "Starting..");
            new AttendeeService(this).uploadRatings(AppPrefs.getIdentity(this), AppPrefs.getToken(this),
                    AppPrefs.getEvent(this), AppPrefs.getEdition(this), AppPrefs.getDeviceId(this));
            Log.d("DSS | uploadRatings", "Done.");
        } catch (Exception e) {
            Log.e("DSS | uploadRatings", "Error", e);
        }
    }

    private void uploadPollAnswers() {
        try {
            Log.d("DSS | uploadPollAnswers", "Starting..");
            new PollService(this).savePollAnswersToCms(AppPrefs.getIdentity(this), AppPrefs.getToken(this),
                    AppPrefs.getEvent(this), AppPrefs.getEdition(this), AppPrefs.getDeviceId(this));
            Log.d("DSS | uploadPollAnswers", "Done.");
        } catch (Exception e) {
            Log.e("DSS | uploadPollAnswers", "Error", e);
        }
    }

    /**
     * Quiz answers are sent with identity, token, event and device id, but without the edition id.
     */
    private void uploadQuizAnswers() {
        try {
            Log.d("DSS | uploadQuizAnswers", "Starting..");
            new QuizService(this, false).submitQuizAnswers(AppPrefs.getIdentity(this),
                    AppPrefs.getToken(this), AppPrefs.getEvent(this), AppPrefs.getDeviceId(this));
            Log.d("DSS | uploadQuizAnswers", "Done.");
        } catch (Exception e) {
            Log.e("DSS | uploadQuizAnswers", "Error", e);
        }
    }

    /**
     * This and the other ImageDownloader steps share one pattern: read event and edition from
     * AppPrefs, build a fresh downloader, call the matching download method, and log start, end or
     * the caught exception under the step's own tag.
     */
    private void syncSpeakerImages() {
        try {
            Log.d("DSS | SpeakerImages", "Starting..");
            int eventId = AppPrefs.getEvent(this);
            final int editionId = AppPrefs.getEdition(this);
            ImageDownloader downloader = new ImageDownloader(this);
            downloader.downloadSpeakerImages(eventId, editionId);
            Log.d("DSS | SpeakerImages", "Done.");
        } catch (Exception e) {
            Log.e("DSS | SpeakerImages", "Error", e);
        }
    }

    private void syncAttractionImages() {
        try {
            Log.d("DSS | AttractionImages", "Starting..");
            int eventId = AppPrefs.getEvent(this);
            final int editionId = AppPrefs.getEdition(this);
            ImageDownloader downloader = new ImageDownloader(this);
            downloader.downloadAttractionImages(eventId, editionId);
            Log.d("DSS | AttractionImages", "Done.");
        } catch (Exception e) {
            Log.e("DSS | AttractionImages", "Error", e);
        }
    }

    private void syncIssueTypeImages() {
        try {
            Log.d("DSS | IssueTypeImages", "Starting..");
            int eventId = AppPrefs.getEvent(this);
            final int editionId = AppPrefs.getEdition(this);
            ImageDownloader downloader = new ImageDownloader(this);
            downloader.downloadIssueTypeImages(eventId, editionId);
            Log.d("DSS | IssueTypeImages", "Done.");
        } catch (Exception e) {
            Log.e("DSS | IssueTypeImages", "Error", e);
        }
    }

    private void syncCatalogueImages() {
        try {
            Log.d("DSS | CatalogueImages", "Starting..");
            int eventId = AppPrefs.getEvent(this);
            final int editionId = AppPrefs.getEdition(this);
            ImageDownloader downloader = new ImageDownloader(this);
            downloader.downloadCatalogueImages(eventId, editionId);
            Log.d("DSS | CatalogueImages", "Done.");
        } catch (Exception e) {
            Log.e("DSS | CatalogueImages", "Error", e);
        }
    }

    private void syncSplashImages() {
        try {
            Log.d("DSS | SplashImages", "Starting..");
            int eventId = AppPrefs.getEvent(this);
            final int editionId = AppPrefs.getEdition(this);
            ImageDownloader downloader = new ImageDownloader(this);
            downloader.downloadSplashImages(eventId, editionId);
            Log.d("DSS | SplashImages", "Done.");
        } catch (Exception e) {
            Log.e("DSS | SplashImages", "Error", e);
        }
    }

    /**
     * This tag has no spaces around the bar, unlike the other steps, so a log filter on "DSS | "
     * does not match it.
     */
    private void syncItemCategoryImages() {
        try {
            Log.d("DSS|ItemCategoryImages", "Starting..");
            int eventId = AppPrefs.getEvent(this);
            final int editionId = AppPrefs.getEdition(this);
            ImageDownloader downloader = new ImageDownloader(this);
            downloader.downloadCategoryImages(eventId, editionId);
            Log.d("DSS|ItemCategoryImages", "Done.");
        } catch (Exception e) {
            Log.e("DSS|ItemCategoryImages", "Error", e);
        }
    }

    private void syncSponsorImages() {
        try {
            Log.d("DSS | SponsorImages", "Starting..");
            int eventId = AppPrefs.getEvent(this);
            final int editionId = AppPrefs.getEdition(this);
            ImageDownloader downloader = new ImageDownloader(this);
            downloader.downloadSponsorImages(eventId, editionId);
            Log.d("DSS | SponsorImages", "Done.");
        } catch (Exception e) {
            Log.e("DSS | SponsorImages", "Error", e);
        }
    }

    private void syncVenueMapImages() {
        try {
            Log.d("DSS | VenueMapImages", "Starting..");
            int eventId = AppPrefs.getEvent(this);
            final int editionId = AppPrefs.getEdition(this);
            ImageDownloader downloader = new ImageDownloader(this);
            downloader.downloadVenueMapImages(eventId, editionId);
            Log.d("DSS | VenueMapImages", "Done.");
        } catch (Exception e) {
            Log.e("DSS | VenueMapImages", "Error", e);
        }
    }

    /**
     * Runs in two stages: fetchUserImages starts with a ContentLoadCallback, the worker blocks on
     * contentFlag, and only after that does downloadUserImages run.
     */
    private void syncUserImages() {
        try {
            Log.d("DSS | UserImages", "Starting..");
            int eventId = AppPrefs.getEvent(this);
            final int editionId = AppPrefs.getEdition(this);
            UserImageService service = new UserImageService(this);
            // ContentLoadCallback calls setComplete() on contentFlag whether the fetch succeeded or failed,
            // so a failed fetch still moves on to the download step.
            SimpleFuture contentFlag = new SimpleFuture();
            service.fetchUserImages(eventId, editionId, new ContentLoadCallback(this, contentFlag));
            // Block until the user image list has been fetched
            contentFlag.get();
            // Reached only after get() returns; if get() throws, the catch below logs it and the
            // download is skipped.
            ImageDownloader downloader = new ImageDownloader(this);
            downloader.downloadUserImages(eventId, editionId);
            Log.d("DSS | UserImages", "Done.");
        } catch (Exception e) {
            Log.e("DSS | UserImages", "Error", e);
        }
    }

    /**
     * Fetches issues only when a username is stored and AttendeeService finds a local attendee for
     * it; the attendee's bio goes to fetchIssues with username, event and edition. Otherwise
     * nothing is fetched, yet "Done." is still logged.
     */
    private void syncAttendeeIssues() {
        try {
            Log.d("DSS | AttendeeIssues", "Starting..");
            int eventId = AppPrefs.getEvent(this);
            final int editionId = AppPrefs.getEdition(this);
            String username = AppPrefs.getIdentity(this);
            if (username != null) {
                Attendee attendee = new AttendeeService(this).findAttendee(username);
                if (attendee != null) {
                    IssueService service = new IssueService(this);
                    // AttendeeIssueCallback calls setComplete() on contentFlag for success and failure
                    // alike.
                    SimpleFuture contentFlag = new SimpleFuture();
                    service.fetchIssues(username, attendee.getBio(), eventId, editionId,
                            new AttendeeIssueCallback(this, contentFlag));
                    // Block until the issues have been fetched
                    contentFlag.get();
                }
            }
            Log.d("DSS | AttendeeIssues", "Done.");
        } catch (Exception e) {
            Log.e("DSS | AttendeeIssues", "Error", e);
        }
    }

    private void syncEditionImage() {
        try {
            Log.d("DSS | EditionImage", "Starting..");
            int eventId = AppPrefs.getEvent(this);
            final int editionId = AppPrefs.getEdition(this);
            ImageDownloader downloader = new ImageDownloader(this);
            downloader.downloadEditionImage(eventId, editionId);
            Log.d("DSS | EditionImage", "Done.");
        } catch (Exception e) {
            Log.e("DSS | EditionImage", "Error", e);
        }
    }

    /**
     * Only the username and event id reach syncContacts; this step uses neither the edition nor
     * the token.
     */
    private void uploadContacts() {
        try {
            Log.d("DSS | uploadContacts", "Starting..");
            String username = AppPrefs.getIdentity(this);
            int eventId = AppPrefs.getEvent(this);
            new ContactService(this).syncContacts(username, eventId);
            Log.d("DSS | uploadContacts", "Done.");
        } catch (Exception e) {
            Log.e("DSS | uploadContacts", "Error", e);
        }
    }
}
