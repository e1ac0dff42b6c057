/*
 * Shows one floor's venue map as a mutable bitmap in a zoomable image view, drawing booth
 * highlights and route lines straight onto that bitmap. The intent supplies the floor: either a
 * map identity, or an exhibitor whose booth sets both the floor and the selection, with an
 * optional destination exhibitor. onCreate loads the image, then posts MapSetupRunnable 200 ms
 * later to zoom and draw any route. Taps are handled by MapTouchListener and the directions button
 * by DirectionsClickListener; both read and write the package-visible fields here.
 */
package io.aida.carrot.activities.venuemap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Booth;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.Exhibitor;
import io.aida.carrot.model.Venue;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ThemeStyler;
import io.aida.carrot.views.TouchImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VenueMapActivity extends BaseToolbarActivity {

    /**
     * Floor being shown. It is null when the intent carried neither identity, which makes
     * loadMapImage and showExhibitor do nothing.
     */
    Venue venueMap;
    /**
     * Exhibitor currently highlighted, set from the intent or by a tap. DirectionsClickListener
     * reads it when directions are requested.
     */
    Exhibitor selectedExhibitor;
    /**
     * Route target from the intent; the shown code sets it only in onCreate.
     */
    Exhibitor destinationExhibitor;

    private List<Rect> highlightRects = new ArrayList<>();
    /**
     * Draws onto mapBitmap. It is null until a map file is decoded, and a new one is made for each
     * decoded bitmap.
     */
    private Canvas canvas;
    private Bitmap mapBitmap;
    private Edition edition;

    TouchImageView mapView;
    Button directionsButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.venue_map);

        mapView = (TouchImageView) findViewById(R.id.map);

        directionsButton = (Button) findViewById(R.id.get_directions);
        directionsButton.setVisibility(View.GONE);

        edition = new EditionUpdater(this).loadEdition(AppPrefs.getEdition(this));

        Bundle bundle = getIntent().getExtras();
        String mapIdentity = bundle.getString("id");
        String exhibitorIdentity = bundle.getString("exhibitor_identity");
        String destExhibitorIdentity = bundle.getString("dest_exhibitor_identity");

        // A map identity takes priority over an exhibitor identity. A plain map starts with no
        // selection, so directions begin disabled.
        if (mapIdentity != null) {
            venueMap = edition.findVenueMap(mapIdentity);
            directionsButton.setEnabled(false);
        } else if (exhibitorIdentity != null) {
            Exhibitor exhibitor = edition.findExhibitor(exhibitorIdentity);
            venueMap = exhibitor.getBoothMap().getFloor();
            selectedExhibitor = exhibitor;
            directionsButton.setEnabled(true);
            // A destination disables directions even though a selected exhibitor exists.
            if (destExhibitorIdentity != null) {
                destinationExhibitor = edition.findExhibitor(destExhibitorIdentity);
                directionsButton.setEnabled(false);
            }
        }

        // The bitmap must exist before MapSetupRunnable runs, because showExhibitor and drawRoute
        // return early without it.
        loadMapImage();

        // The first zoom and route drawing run 200 ms later on this thread's looper rather than
        // straight away.
        new Handler().postDelayed(new MapSetupRunnable(this), 200);

        directionsButton.setOnClickListener(new DirectionsClickListener(this));

        mapView.setOnTouchListener(new MapTouchListener(this));
    }

    @Override
    protected void onThemeApplied(ThemeStyler styler) {
        directionsButton.setBackgroundColor(styler.getSecondaryColor());
        directionsButton.setTextColor(styler.getTextOnSecondaryColor());
    }

    /**
     * Draws onto the map bitmap through canvas, so it does nothing until loadMapImage has decoded a
     * file. For booth corners (10,20) and (30,60), the centre is (20,40).
     */
    void drawRoute(Exhibitor selectedExhibitor, Exhibitor destinationExhibitor) {
        if (canvas == null) return;
        Booth mapStart = selectedExhibitor.getBoothMap();
        Booth mapEnd = destinationExhibitor.getBoothMap();

        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2);

        // line between the centres of both booths
        int startX = (mapStart.getTopX() + mapStart.getBottomX()) / 2;
        // The centres are integer averages, so odd sums round down: corners 11 and 20 give 15.
        int startY = (mapStart.getTopY() + mapStart.getBottomY()) / 2;
        int endX = (mapEnd.getTopX() + mapEnd.getBottomX()) / 2;
        int endY = (mapEnd.getTopY() + mapEnd.getBottomY()) / 2;

        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    /**
     * Does nothing without a floor, its image file or a booth. Otherwise it zooms to maximum,
     * centred on the booth's bottom corner as a fraction of the bitmap size. For example, bottom x
     * 300 on a 1200 px wide image gives 0.25.
     */
    void showExhibitor(Exhibitor exhibitor) {
        if (this.venueMap == null || this.mapBitmap == null) return;
        if (exhibitor == null || exhibitor.getBoothMap() == null) return;

        Booth booth = exhibitor.getBoothMap();
        int x = booth.getBottomX();
        int y = booth.getBottomY();
        // The mapBitmap check above also covers canvas, since loadMapImage creates the canvas
        // right after a successful decode. Bottom corner is passed first and top corner second.
        highlightBooth(x, y, booth.getTopX(), booth.getTopY());

        int imageWidth = mapBitmap.getWidth();
        int imageHeight = mapBitmap.getHeight();
        float xProportion = (float) x / imageWidth;
        float yProportion = (float) y / imageHeight;
        mapView.setZoom(mapView.getMaxZoom(), xProportion, yProportion);
    }

    /**
     * Fills a booth rectangle on the bitmap with green at alpha 100 of 255 and records it. The
     * caller must make sure canvas is non-null.
     */
    private void highlightBooth(int x, int y, int topX, int topY) {
        Paint p = new Paint();
        p.setColor(Color.GREEN);
        p.setAlpha(100);

        // Rect takes left, top, right, bottom, so the booth's top corner is expected to lie above
        // and to the left of its bottom corner.
        Rect rect = new Rect(topX, topY, x, y);
        highlightRects.add(rect);
        canvas.drawRect(rect, p);
    }

    // reloading the image clears earlier highlights
    final void reloadMapImage() {
        loadMapImage();
    }

    /**
     * Decodes the floor's image from the venue maps directory of the stored event and edition into
     * a new mutable bitmap. The new bitmap replaces the old one and everything drawn on it.
     * Nothing changes when there is no floor, no file name or no such file, and any exception is
     * only logged.
     */
    private void loadMapImage() {
        if (venueMap != null) {
            try {
                String filePath = venueMap.getImageFileName();
                if (filePath != null) {
                    File directory = AppHelper.getVenueMapsDir(AppPrefs.getEvent(this), AppPrefs.getEdition(this));
                    File file = new File(directory, filePath);
                    if (file.exists()) {
                        // mutable so that booths and routes can be drawn onto it
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inMutable = true;
                        mapBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        canvas = new Canvas(mapBitmap);
                        mapView.setImageBitmap(mapBitmap);
                    }
                }
            } catch (Exception e) {
                Log.e("VenueMapActivity", "error setting image", e);
            }
        }
    }

    @Override
    public String getScreenName() {
        return "Venue Map";
    }
}
