/*
 * Downloads the image sets for one edition on a background thread and reports true or false to an
 * optional ValueCallback on the UI thread. downloadImages proceeds only when the device is online
 * and at least 10 MB of storage is free, makes sure the file from AppHelper.getNoMediaFile exists,
 * then asks ImageDownloader for thirteen groups of images in a fixed order. Each group sits in its
 * own try block, so a failing group is logged and the remaining groups still run.
 */
package io.aida.carrot.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.aida.carrot.services.ImageDownloader;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.NetworkChecker;
import io.aida.carrot.utils.StorageUtils;
import io.aida.carrot.utils.ValueCallback;

import java.io.File;

public class ImageDownloadTask extends AsyncTask<Integer, Void, Boolean>{

    private Context context;
    private ValueCallback<Boolean> callback;

    private final ImageDownloader imageService;

    public ImageDownloadTask(Context context, ValueCallback<Boolean> callback){
        this.context=context;
        this.callback=callback;

        imageService=new ImageDownloader(context);

    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return downloadImages(params);
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        onDownloadFinished(ok);
    }

    /**
     * Result is true once all thirteen downloads have been attempted, even if some failed; it
     * stays false when offline, when storage is short, or when an earlier step throws.
     */
    protected Boolean downloadImages(Integer ...  params){
        boolean ok = false;

        try{
               if(NetworkChecker.getInstance(context).isOnline()){
                   long freeMb = StorageUtils.getAvailableStorageMb();
                   // 10 itself passes: 9 MB free skips every download and returns false, 10 MB
                   // proceeds.
                   if (freeMb < 10) {
                       Log.e("IDT", "Free space less than 10MB. Not downloading any images!");
                   } else {
                       File noMedia = AppHelper.getNoMediaFile();
                       // The file is created only when missing; an IOException from createNewFile
                       // reaches the outer catch, so no images are fetched and false is returned.
                       if (!noMedia.exists())
                           noMedia.createNewFile();

                       Log.d("ImageDownloadTask", "Starting..");
                       int event = AppPrefs.getEvent(context);
                       // The edition comes from the execute argument while the event comes from
                       // preferences; both go unchanged to every download call, and a missing
                       // argument throws into the outer catch.
                       Integer edition = params[0];

                       // Calls run one after another in this order, and none depends on an earlier
                       // one succeeding.
                       try {
                           imageService.downloadSpeakerImages(event, edition);
                           Log.d("ImageDownloadTask", "Done Speaker images");
                       } catch (Exception ex) {
                           Log.e("ImageDownloadTask", "Error Downloading Speaker Images", ex);
                       }

                       try {
                           imageService.downloadCatalogueImages(event, edition);
                           Log.d("ImageDownloadTask", "Done Catalogue images");
                       } catch (Exception ex) {
                           Log.e("ImageDownloadTask", "Error Downloading Catalogue Images", ex);
                       }

                       try {
                           imageService.downloadCategoryImages(event, edition);
                           Log.d("ImageDownloadTask", "Done Item Category images");
                       } catch (Exception ex) {
                           Log.e("ImageDownloadTask", "Error Downloading Item Category Images", ex);
                       }

                       try {
                           imageService.downloadNotificationImages(event, edition);
                           Log.d("ImageDownloadTask", "Done Item Category images");
                       } catch (Exception ex) {
                           Log.e("ImageDownloadTask", "Error Downloading Item Category Images", ex);
                       }

                       try {
                           imageService.downloadEditionImage(event, edition);
                           Log.d("ImageDownloadTask", "Done Item edition images");
                       } catch (Exception ex) {
                           Log.e("ImageDownloadTask", "Error Downloading Item edition Images", ex);
                       }


                       try {
                           imageService.downloadSponsorImages(event, edition);
                           Log.d("ImageDownloadTask", "Done Sponsor images");
                       } catch (Exception ex) {
                           Log.e("ImageDownloadTask", "Error Downloading Sponsor Images", ex);
                       }

                       try {
                           imageService.downloadVenueMapImages(event, edition);
                           Log.d("ImageDownloadTask", "Done Venue map images");
                       } catch (Exception ex) {
                           Log.e("ImageDownloadTask", "Error Downloading Venue map Images", ex);
                       }

                       try {
                           imageService.downloadAttractionImages(event, edition);
                           Log.d("ImageDownloadTask", "Done Attraction images");
                       } catch (Exception ex) {
                           Log.e("ImageDownloadTask", "Error Downloading Attraction Images", ex);
                       }

                       try {
                           imageService.downloadUserImages(event, edition);
                           Log.d("ImageDownloadTask", "Done User images");
                       } catch (Exception ex) {
                           Log.e("ImageDownloadTask", "Error Downloading User Images", ex);
                       }

                       try {
                           imageService.downloadSplashImages(event, edition);
                           Log.d("ImageDownloadTask", "Done Splash images");
                       } catch (Exception ex) {
                           Log.e("ImageDownloadTask", "Error Downloading Splash Images", ex);
                       }

                       // Sponsored post images
                       try {
                           imageService.downloadSponsoredLogos(event, edition);
                           Log.d("ImageDownloadTask", "Done sponsored post logo images");
                       } catch (Exception ex) {
                           Log.e("ImageDownloadTask", "Error Downloading sponsored post logo Images", ex);
                       }

                       try {
                           imageService.downloadSponsoredBanners(event, edition);
                           Log.d("ImageDownloadTask", "Done sponsored post images");
                       } catch (Exception ex) {
                           Log.e("ImageDownloadTask", "Error Downloading sponsored post Images", ex);
                       }

                       try {
                           imageService.downloadIssueTypeImages(event, edition);
                           Log.d("ImageDownloadTask", "Done issue type images");
                       } catch (Exception ex) {
                           Log.e("ImageDownloadTask", "Error Downloading issue type Images", ex);
                       }

                       ok = true;
                   }
               }
        }
        catch (Exception err){
            Log.e("ImageDownloadTask","Error Downloading Images", err);
        }

        return ok;
    }



    /**
     * super.onPostExecute is AsyncTask's empty default; with a null callback the result is simply
     * dropped.
     */
    protected void onDownloadFinished(Boolean result) {
        super.onPostExecute(result);
        if (callback != null) {
            callback.onValue(result);
        }

    }
}
