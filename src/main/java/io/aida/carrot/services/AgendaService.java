/*
 * Gathers the feed items for one edition into a single list for display, newest first. The
 * constructor builds one instance of each helper service over the same Context. getAgendaItems
 * asks each service for its items, copies them into one list and sorts that list with
 * ItemDateComparator. Polls, posts, quizzes and sponsored messages come from the local
 * repositories that the matching fetch methods fill. Each of those four lists is filtered by the
 * signed-in attendee's tags, so the result reflects the last stored fetch.
 */
package io.aida.carrot.services;

import android.content.Context;

import io.aida.carrot.repository.EditionValueRepository;
import io.aida.carrot.model.AgedItemList;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.FeedItem;
import io.aida.carrot.model.ItemList;
import io.aida.carrot.model.NotificationItemList;
import io.aida.carrot.model.PollList;
import io.aida.carrot.model.PostList;
import io.aida.carrot.model.SponsoredPost;
import io.aida.carrot.model.TweetList;
import io.aida.carrot.model.UserImageList;
import io.aida.carrot.utils.AppPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AgendaService {

    private final ItemService itemService;
    private final PollService pollService;
    private final SponsoredMessageService sponsoredService;
    private final QuizService quizService;
    private final IssueService issueService;
    private final UserImageService userImageService;
    private final PostService postService;
    private final EditionUpdater editionUpdater;
    private final EditionValueRepository feedStore;
    private Context context;

    /**
     * The boolean true passed to the post, quiz and sponsored services is handed on to their
     * ApiClient; PollService's one-argument constructor passes true the same way.
     */
    public AgendaService(Context context) {
        this.context = context;
        this.pollService = new PollService(context);
        this.editionUpdater = new EditionUpdater(context);
        this.itemService = new ItemService(context);
        this.postService = new PostService(context, true);
        this.quizService = new QuizService(context, true);
        this.sponsoredService = new SponsoredMessageService(context, true);
        this.userImageService = new UserImageService(context);
        this.feedStore = new EditionValueRepository(context);
        this.issueService = new IssueService(context);
    }

    /**
     * Returns a new list on each call. Every source is queried in full before any item is copied,
     * and the result is sorted in place by feed time, with items that have no time placed last.
     */
    public List<FeedItem> getAgendaItems(int eventId, int editionId) {

        List<FeedItem> feedItems = new ArrayList<>();

        TweetList tweets = this.itemService.getTweets(eventId, editionId);
        NotificationItemList notifications = this.editionUpdater.getNotifications(editionId);
        PollList polls = this.pollService.getPolls(eventId, editionId);

        PostList posts = this.postService.getStoredPosts(editionId);

        // Starts empty so that, with nobody signed in, no issues reach the feed and the last loop
        // adds nothing.
        AgedItemList issues = new AgedItemList();

        String login = AppPrefs.getIdentity(context);


        if (login != null) {

            issues = this.issueService.loadIssues(editionId, login);

            // Issues are narrowed by the edition's issue reminder time. If the edition can't be
            // loaded, every issue loaded for the login is kept.
            Edition edition = this.editionUpdater.loadEdition(editionId);

            if (edition != null) {
                issues = issues.filterOlderThan(edition.getIssueReminderTime());
            }
        }

        ItemList quizzes = this.quizService.getQuizzes(eventId, editionId);
        List<SponsoredPost> sponsoredPosts = this.sponsoredService.getSponsoredMessages(eventId, editionId);
        UserImageList userImages = this.userImageService.getImagesWithAttendees(editionId);
        userImages = userImages.filterExisting(eventId, editionId);

        // Collections.sort is stable, so items with equal times keep this source order: tweets,
        // notifications, polls, posts, sponsored, quizzes, user images, issues.
        for (FeedItem posterFeedItem : tweets) {
            feedItems.add(posterFeedItem);
        }

        for (FeedItem posterFeedItem : notifications) {
            feedItems.add(posterFeedItem);
        }

        for (FeedItem posterFeedItem : polls) {
            feedItems.add(posterFeedItem);
        }

        for (FeedItem posterFeedItem : posts) {
            feedItems.add(posterFeedItem);
        }

        for (FeedItem posterFeedItem : sponsoredPosts) {
            feedItems.add(posterFeedItem);
        }
        for (FeedItem posterFeedItem : quizzes) {
            feedItems.add(posterFeedItem);
        }
        for (FeedItem posterFeedItem : userImages) {
            feedItems.add(posterFeedItem);
        }
        for (FeedItem posterFeedItem : issues) {
            feedItems.add(posterFeedItem);
        }

        Collections.sort(feedItems, new ItemDateComparator(this));
        return feedItems;

    }

}
