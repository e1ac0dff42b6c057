/*
 * Fetches the media an edition refers to and stores it on the device, in one directory per kind of
 * media for each event and edition. Each download method creates its directory, gets its items
 * from a cached Edition, from tag-filtered notifications, or from the user-image and
 * sponsored-message services, and saves each item that has a URL. childFile confines every file
 * name to its directory. downloadImage skips files that already exist and fetches new ones through
 * Picasso, scaled down to fit half the screen measured at construction, while startup audio goes
 * through HttpHelper unchanged. A failure on one item is logged, and the loop continues with the
 * next item.
 */
package io.aida.carrot.services;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import io.aida.carrot.model.Category;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.Exhibit;
import io.aida.carrot.model.NotificationItem;
import io.aida.carrot.model.NotificationItemList;
import io.aida.carrot.model.Photo;
import io.aida.carrot.model.Photo2;
import io.aida.carrot.model.Speaker;
import io.aida.carrot.model.Speaker2;
import io.aida.carrot.model.Sponsor;
import io.aida.carrot.model.SponsoredPost;
import io.aida.carrot.model.UserImage;
import io.aida.carrot.model.Venue;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.HttpHelper;
import io.aida.carrot.utils.ImageUtils;
import io.aida.carrot.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ImageDownloader {

    /**
     * Half of the default display's size in pixels, taken once in the constructor and never
     * updated afterwards. For example, a 1080x1920 screen gives a 540x960 bounding box for every
     * downloaded image.
     */
    private final int halfWidth;
    private final int halfHeight;
    /**
     * Supplies cached editions and tag-filtered notifications. It is built with the same Context
     * as this object.
     */
    private final EditionUpdater editionUpdater;
    private final UserImageService userService;
    private Context context;
    private final SponsoredMessageService sponsorService;

    public ImageDownloader(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        halfWidth = size.x / 2;
        halfHeight = size.y / 2;
        editionUpdater = new EditionUpdater(context);
        userService = new UserImageService(context);
        this.sponsorService = new SponsoredMessageService(context);
    }

    /**
     * Speaker files are named by Twitter handle. A null handle makes the File constructor throw
     * NullPointerException, which the per-speaker catch logs before moving on to the next speaker.
     */
    public void downloadSpeakerImages(int eventId, int editionId) {
        File speakersDir = AppHelper.getSpeakersDir(eventId, editionId);
        if (!speakersDir.exists()) {
            // mkdirs also creates any missing parent directories, and its result is not checked.
            speakersDir.mkdirs();
        }
        Edition edition = editionUpdater.loadEdition(editionId);
        if (edition != null) {
            List<io.aida.carrot.model.Speaker2> speakers = edition.getSpeakers();
            for (io.aida.carrot.model.Speaker2 speaker : speakers) {
                try {
                    String speakerImage = speaker.getAvatarUrl();
                    if (speakerImage != null) {
                        String imageName = speaker.getTwitterHandle();
                        File speakerImageFile = childFile(speakersDir, imageName);
                        // Returns false only when the file was fetched just now, so the log line
                        // below marks new downloads and skips existing files.
                        boolean exists = downloadImage(speakerImage, speakerImageFile);

                        if (!exists) Log.d("IDS | SpeakerImages", "Downloaded Image for :" + speaker.getFirstName() + "," + speaker.getAvatarUrl());
                    }
                } catch (Exception e) {
                    Log.e("IDS | SpeakerImages", "Error", e);
                }
            }
        }
    }

    /**
     * Downloads every catalogue photo from getPhotos. Unlike EditionUpdater.getCatalogueItems, no
     * album or tag filtering is applied here.
     */
    public void downloadCatalogueImages(int eventId, int editionId) {
        File dir = AppHelper.getCatalogueDir(eventId, editionId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Edition edition = editionUpdater.loadEdition(editionId);
        if (edition != null) {
            List<io.aida.carrot.model.Photo2> photos = edition.getCatalogues().getPhotos();
            for (Photo2 photo : photos) {
                try {
                    String image = photo.getImageUrl();
                    if (image != null) {
                        String imageName = photo.getImageFileName();
                        File file = childFile(dir, imageName);
                        boolean exists = downloadImage(image, file);

                        if (!exists) Log.d("IDS | CatalogueImages", "Downloaded Image for :" + photo.getIdentity() + "," + photo.getImageUrl());
                    }
                } catch (Exception e) {
                    Log.e("IDS | CatalogueImages", "Error", e);
                }
            }
        }
    }

    /**
     * Works the same way as the catalogue download but reads the edition's splash photos and uses
     * the splash directory.
     */
    public void downloadSplashImages(int eventId, int editionId) {
        File dir = AppHelper.getSplashImagesDir(eventId, editionId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Edition edition = editionUpdater.loadEdition(editionId);
        if (edition != null) {
            List<Photo> photos = edition.getSplashImages().getPhotos();
            for (Photo photo : photos) {
                try {
                    String image = photo.getImageUrl();
                    if (image != null) {
                        String imageName = photo.getImageFileName();
                        File file = childFile(dir, imageName);
                        boolean exists = downloadImage(image, file);

                        if (!exists) Log.d("IDS | CatalogueImages", "Downloaded Image for :" + photo.getIdentity() + "," + photo.getImageUrl());
                    }
                } catch (Exception e) {
                    Log.e("IDS | CatalogueImages", "Error", e);
                }
            }
        }
    }

    /**
     * Files are named by each category's getImageName and stored in the item-category directory.
     */
    public void downloadCategoryImages(int eventId, int editionId) {
        File dir = AppHelper.getItemCategoryDir(eventId, editionId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Edition edition = editionUpdater.loadEdition(editionId);
        if (edition != null) {
            List<Category> categories = edition.getItemCategories();
            for (Category category : categories) {
                try {
                    String image = category.getImageUrl();
                    if (image != null) {
                        String imageName = category.getImageName();
                        File file = childFile(dir, imageName);
                        boolean exists = downloadImage(image, file);

                        if (!exists) Log.d("IDS | CategoryImages", "Downloaded Image for :" + category.getIdentity() + "," + category.getImageUrl());
                    }
                } catch (Exception e) {
                    Log.e("IDS | CategoryImages", "Error", e);
                }
            }
        }
    }

    /**
     * Unlike the methods that read editions, this one uses EditionUpdater.getNotifications, so
     * only notifications that pass the current user's tag filter have their images fetched.
     */
    public void downloadNotificationImages(int eventId, int editionId) {
        File dir = AppHelper.getNotificationsDir(eventId, editionId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        NotificationItemList notifications = editionUpdater.getNotifications(editionId);
        for (NotificationItem notification : notifications) {
            try {
                String image = notification.getImageUrl();
                if (image != null) {
                    String imageName = notification.getImageName();
                    File file = childFile(dir, imageName);
                    boolean exists = downloadImage(image, file);

                    if (!exists)
                        Log.d("IDS | Notifications", "Downloaded Image for :" + notification.getEditionId() + "," + notification.getImageUrl());
                }
            } catch (Exception e) {
                Log.e("IDS | Notifications", "Error", e);
            }
        }
    }


    /**
     * The edition has a single cover image, so there is no loop. It is stored in the edition's
     * root directory and not in a subdirectory.
     */
    public void downloadEditionImage(int eventId, int editionId) {
        File dir = AppHelper.getRootDir(eventId, editionId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Edition edition = editionUpdater.loadEdition(editionId);
        if (edition != null) {
            try {
                String coverImageUrl = edition.getCoverUrl();
                if (coverImageUrl != null) {
                    String imageName = edition.getCoverImageName();
                    File file = childFile(dir, imageName);
                    boolean exists = downloadImage(coverImageUrl, file);

                    if (!exists)
                        Log.d("IDS | EditionImage", "Downloaded Image for :" + editionId + "," + edition.getCoverUrl());
                }
            } catch (Exception e) {
                Log.e("IDS | EditionImage", "Error", e);
            }
        }
    }

    /**
     * Sponsor logos are named by getLogoFileName. A failure on one sponsor is logged and does not
     * stop the others.
     */
    public void downloadSponsorImages(int eventId, int editionId) {
        File dir = AppHelper.getSponsorDir(eventId, editionId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Edition edition = editionUpdater.loadEdition(editionId);
        if (edition != null) {
            List<Sponsor> sponsors = edition.getSponsors();
            for (Sponsor sponsor : sponsors) {
                try {
                    String logoUrl = sponsor.getLogoUrl();
                    if (logoUrl != null) {
                        String logoName = sponsor.getLogoFileName();
                        File file = childFile(dir, logoName);
                        boolean exists = downloadImage(logoUrl, file);

                        if (!exists)
                            Log.d("IDS | SponsorImages", "Downloaded Image for :" + sponsor.getIdentity() + "," + sponsor.getLogoUrl());
                    }
                } catch (Exception e) {
                    Log.e("IDS | SponsorImages", "Error", e);
                }
            }
        }
    }

    /**
     * Exhibit images go to the attraction directory, using the same skip-if-present rule.
     */
    public void downloadAttractionImages(int eventId, int editionId) {
        File dir = AppHelper.getAttractionDir(eventId, editionId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Edition edition = editionUpdater.loadEdition(editionId);
        if (edition != null) {
            List<Exhibit> exhibits = edition.getAttractions();
            for (Exhibit exhibit : exhibits) {
                try {
                    String logoUrl = exhibit.getImageUrl();
                    if (logoUrl != null) {
                        String logoName = exhibit.getImageFileName();
                        File file = childFile(dir, logoName);
                        boolean exists = downloadImage(logoUrl, file);

                        if (!exists)
                            Log.d("IDS | AttractionImages", "Downloaded Image for :" + exhibit.getIdentity() + "," + exhibit.getImageUrl());
                    }
                } catch (Exception e) {
                    Log.e("IDS | AttractionImages", "Error", e);
                }
            }
        }
    }

    /**
     * Issue types are held as Speaker objects and use getImageUrl and getImageName, unlike the
     * speaker download, which uses avatar URLs and Twitter handles.
     */
    public void downloadIssueTypeImages(int eventId, int editionId) {
        File dir = AppHelper.getIssueTypeDir(eventId, editionId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Edition edition = editionUpdater.loadEdition(editionId);
        if (edition != null) {
            List<Speaker> types = edition.getIssueTypes();
            for (Speaker issueType : types) {
                try {
                    String image = issueType.getImageUrl();
                    if (image != null) {
                        String imageName = issueType.getImageName();
                        File file = childFile(dir, imageName);
                        boolean exists = downloadImage(image, file);

                        if (!exists)
                            Log.d("IDS | IssueTypeImages", "Downloaded Image for :" + issueType.getIdentity() + "," + issueType.getImageUrl());
                    }
                } catch (Exception e) {
                    Log.e("IDS | IssueTypeImages", "Error", e);
                }
            }
        }
    }

    /**
     * Each venue map image is saved under its getImageFileName in the venue-maps directory.
     */
    public void downloadVenueMapImages(int eventId, int editionId) {
        File dir = AppHelper.getVenueMapsDir(eventId, editionId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Edition edition = editionUpdater.loadEdition(editionId);
        if (edition != null) {
            List<Venue> types = edition.getVenueMaps();
            for (Venue map : types) {
                try {
                    String image = map.getImageUrl();
                    if (image != null) {
                        String imageName = map.getImageFileName();
                        File file = childFile(dir, imageName);
                        boolean exists = downloadImage(image, file);

                        if (!exists)
                            Log.d("IDS | VenueMapImages", "Downloaded Image for :" + map.getIdentity() + "," + map.getImageUrl());
                    }
                } catch (Exception e) {
                    Log.e("IDS | VenueMapImages", "Error", e);
                }
            }
        }
    }

    /**
     * Returns true if the audio file is already present or HttpHelper.downloadFile reports
     * success. Returns false when there is no edition, no sound URL, or a file name that resolves
     * outside the directory. The file is stored as downloaded, without going through Picasso.
     */
    public boolean downloadStartupAudio(int eventId, Integer editionId) {
        File dir = AppHelper.getAudioDir(eventId, editionId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Edition edition = editionUpdater.loadEdition(editionId);
        if (edition != null) {
            String imageUrl = edition.getStartupSoundUrl();
            if (imageUrl != null) {
                String imageName = edition.getStartupSoundName();
                File file;
                try {
                    file = childFile(dir, imageName);
                } catch (IOException e) {
                    Log.e("IDS", "Invalid startup audio file name", e);
                    return false;
                }

                // An existing file is trusted as it is, so a changed sound behind the same file
                // name is not fetched again.
                if (file.exists()) {
                    return true;
                } else {
                    Log.d("IDS", "Downloading startup audio from :" + imageUrl);
                    return HttpHelper.downloadFile(imageUrl, file.getAbsolutePath(), context);
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Items come from UserImageService and not from the edition, so no edition has to be loaded.
     */
    public void downloadUserImages(int eventId, int editionId) {
        File dir = AppHelper.getUserImagesDir(eventId, editionId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        List<UserImage> userImages = userService.getUserImages(editionId);
        for (UserImage image : userImages) {
            try {
                String logoUrl = image.getImageUrl();
                if (logoUrl != null) {
                    String logoName = image.getImageFileName();
                    File file = childFile(dir, logoName);
                    boolean exists = downloadImage(logoUrl, file);

                    if (!exists)
                        Log.d("IDS | UserImages", "Downloaded Image for :" + image.getIdentity() + "," + image.getImageUrl());
                }
            } catch (Exception e) {
                Log.e("IDS | UserImages", "Error", e);
            }
        }
    }

    /**
     * StringUtils.isNotEmpty also skips empty URLs, not only null ones. Logos and banners share
     * this directory, so a banner whose file name matches a logo's is treated as already
     * downloaded.
     */
    public void downloadSponsoredLogos(int eventId, Integer editionId) {
        File dir = AppHelper.getSponsoredMessagesDir(eventId, editionId);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        List<SponsoredPost> messages = sponsorService.getSponsoredMessages(eventId, editionId);

        for (SponsoredPost message : messages) {
            try {
                String logoUrl = message.getLogoUrl();
                if (StringUtils.isNotEmpty(logoUrl)) {
                    String logoName = message.getLogoFileName();
                    File file = childFile(dir, logoName);
                    boolean exists = downloadImage(logoUrl, file);

                    if (!exists)
                        Log.d("IDS | SponsoredLogo", "Downloaded Image for :" + message.getId() + "," + message.getLogoUrl());
                }
            } catch (Exception e) {
                Log.e("IDS | SponsoredLogo", "Error", e);
            }
        }
    }

    /**
     * Same as downloadSponsoredLogos, but it reads each message's image URL and image file name
     * instead of the logo's.
     */
    public void downloadSponsoredBanners(int eventId, Integer editionId) {
        File dir = AppHelper.getSponsoredMessagesDir(eventId, editionId);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        List<SponsoredPost> messages = sponsorService.getSponsoredMessages(eventId, editionId);

        for (SponsoredPost message : messages) {
            try {
                String logoUrl = message.getImageUrl();
                if (StringUtils.isNotEmpty(logoUrl)) {
                    String logoName = message.getImageFileName();
                    File file = childFile(dir, logoName);
                    boolean exists = downloadImage(logoUrl, file);

                    if (!exists)
                        Log.d("IDS | SponsoredLogo", "Downloaded Image for :" + message.getId() + "," + message.getImageUrl());
                }
            } catch (Exception e) {
                Log.e("IDS | SponsoredLogo", "Error", e);
            }
        }
    }

    /**
     * Resolves both paths canonically and rejects any name that ends up outside dir. For example,
     * "../x.png" throws IOException, and so do "." and "..", because they resolve to dir itself,
     * which lacks the trailing separator. A null name makes the File constructor throw
     * NullPointerException.
     */
    private static File childFile(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String base = dir.getCanonicalPath();
        // Without the trailing separator, a directory "/a/img" would accept the name "../img2/x",
        // because "/a/img2/x" starts with "/a/img".
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("File name outside directory: " + name);
        }
        return file;
    }

    /**
     * Returns true when the file already exists and nothing is fetched, and false after a new
     * image has been fetched and saved. centerInside keeps the aspect ratio inside the half-screen
     * box, and onlyScaleDown leaves smaller images at their own size. For example, a 2000x1000
     * image becomes 540x270 in a 540x960 box, while a 400x300 image stays 400x300. Picasso's get()
     * blocks, so this must run off the main thread. Any failure propagates to the caller's
     * per-item catch.
     */
    private boolean downloadImage(String imageUrl, File file) throws IOException {
        boolean exists = true;
        if (!file.exists()) {
            // Loads the image scaled to half the screen size, bypassing the memory cache, and saves it to file
            ImageUtils.persist(Picasso.with(context)
                    .load(Uri.parse(imageUrl))
                    .resize(halfWidth, halfHeight)
                    .centerInside()
                    .onlyScaleDown()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .get(), file);

            exists = false;
        }
        return exists;
    }
}
