/*
 * Session detail screen: it loads the edition, finds the session named by the "session_identity"
 * extra, and fills in title, time, location, category image, description, a speakers pager and an
 * optional map. A Ratings tab and a Questions tab swap fragments in one container through showTab,
 * which creates each tab's fragment once and afterwards only hides and shows it by tag. onResume
 * reloads the edition to refresh the RSVP button colors and the Questions tab's visibility, and
 * onThemeApplied recolors the views found in onCreate, lighting the bar of whichever tab
 * currentTab names.
 */
package io.aida.carrot.activities.agenda;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Building;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.ScheduleItem;
import io.aida.carrot.model.Status;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.services.NotificationService;
import io.aida.carrot.services.RsvpService;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.ThemeStyler;
import io.aida.carrot.views.CircleIndicator;
import io.aida.carrot.views.ExpandableTextView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows details of a session with its ratings and questions tabs
 */
public class SessionActivity extends BaseToolbarActivity {

  private int eventId;
  int editionId;
  private Edition edition;

  private EditionUpdater dataService;
  NotificationService notificationService;
  RsvpService rsvpService;
  ScheduleItem session;
  String sessionId;

  private View fullView;

  private TextView ratingStaticText;
  private TextView questionStaticText;
  private LinearLayout questionsTab;
  private LinearLayout ratingsTab;

  /**
   * Null until showTab first runs; it is hidden when another tab is opened.
   */
  private Fragment currentFragment;
  private FragmentManager fragmentManager;
  View ratingSelected;
  View questionSelected;
  /**
   * Null until showTab first runs; showTab compares against it so that re-selecting the open tab
   * does nothing.
   */
  SessionTab currentTab;

  private TextView titleText;
  private TextView timingText;

  private ExpandableTextView descriptionText;
  private TextView expandableText;
  private CircleIndicator speakersIndicator;
  private ViewPager speakersPager;
  private SessionPagerAdapter speakersAdapter;

  private TextView locationText;

  private Button yesButton;
  private Button maybeButton;
  private Button noButton;

  /**
   * Keys are the status strings that updateRsvpButtons compares against.
   */
  private HashMap<String, Button> rsvpButtons;
  private ThemeStyler theme;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.initLayout(savedInstanceState, R.layout.session_details);

    // Keeps the soft keyboard closed when the screen opens.
    getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
    );

    fragmentManager=getFragmentManager();
    Bundle extras = getIntent().getExtras();

    dataService = new EditionUpdater(this);
    rsvpService = new RsvpService(SessionActivity.this);
    notificationService = new NotificationService(this);
    eventId = AppPrefs.getEvent(this);
    editionId = AppPrefs.getEdition(this);
    edition = dataService.loadEdition(editionId);

    // The starting intent must carry extras with a "session_identity" string; with no extras at
    // all, getString is called on null and throws.
    sessionId = extras.getString("session_identity");
    session = edition.findItem(sessionId);
    Building location = session.getLocation();

    fullView = findViewById(R.id.session_view_full);
    questionsTab = (LinearLayout) findViewById(R.id.questions_tab);
    questionStaticText = (TextView) findViewById(R.id.question_static_text);
    questionSelected = questionsTab.findViewById(R.id.question_selected);

    ratingsTab = (LinearLayout) findViewById(R.id.ratings_tab);
    ratingStaticText = (TextView) ratingsTab.findViewById(R.id.rating_static_text);
    ratingSelected = ratingsTab.findViewById(R.id.rating_selected);

    titleText = (TextView) findViewById(R.id.title);
    timingText = (TextView) findViewById(R.id.timing);
    descriptionText = (ExpandableTextView) findViewById(R.id.session_description);
    locationText = (TextView) findViewById(R.id.location);

    expandableText = (TextView) descriptionText.findViewById(R.id.expandable_text);
    expandableText.setTypeface(FontLoader.loadRobotoLight(this));
    titleText.setTypeface(FontLoader.loadRobotoLight(this));
    timingText.setTypeface(FontLoader.loadRobotoLight(this));
    locationText.setTypeface(FontLoader.loadRobotoLight(this));

    titleText.setText(session.getTitle());
    timingText.setText(session.getTimeRangeText());
    locationText.setText(location.getName());

    // RSVP buttons keyed by status; the RSVP layout stays hidden
    final View rsvpLayout = findViewById(R.id.rsvp);
    yesButton = (Button) findViewById(R.id.yes);
    maybeButton = (Button) findViewById(R.id.maybe);
    noButton = (Button) findViewById(R.id.no);

    rsvpButtons = new HashMap<>();
    rsvpButtons.put("yes", yesButton);
    rsvpButtons.put("no", noButton);
    rsvpButtons.put("maybe", maybeButton);

    // Each listener receives its map entry, so it knows both the status key and the button.
    for (Map.Entry<String, Button> item : rsvpButtons.entrySet()) {
      item.getValue().setOnClickListener(
          new RsvpClickListener(this, item)
      );
    }

    rsvpLayout.setVisibility(View.GONE);

    Double latitude = location.getLatitude();
    Double longitude = location.getLongitude();
    // The map and the directions button appear only when both coordinates are present.
    if (latitude != null && longitude != null) {
      findViewById(R.id.map_container).setVisibility(View.VISIBLE);

      Button getDirection = (Button) findViewById(R.id.venue_get_direction);
      getDirection.setTypeface(FontLoader.loadRobotoMedium(this));
      getDirection.setOnClickListener(new DirectionsClickListener(this, latitude, longitude));

      MapFragment map = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
      GoogleMap googleMap = map.getMap();
      // getMap can return null, in which case no camera move or marker is applied and only an
      // error is logged.
      if (googleMap != null) {
        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        googleMap.moveCamera(center);
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(16.0F));
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        MarkerOptions options = new MarkerOptions()
            .position(new LatLng(latitude, longitude));
        googleMap.addMarker(options);
      } else {
        Log.e("Attraction Activity", "Map came as null");
      }
    }

    ImageView sessionImage = (ImageView) findViewById(R.id.session_image);
    try {
      // The category name doubles as a file name inside the per-event, per-edition category
      // directory. A missing file leaves the image unchanged.
      String file = session.getCategoryImageName();
      // A null category image name skips the file lookup entirely.
      if (file != null) {
        File dir = AppHelper.getItemCategoryDir(eventId, editionId);
        File imageFile = new File(dir, file);
        if (imageFile.exists()) {
          Bitmap icon = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
          sessionImage.setImageBitmap(icon);
        }
      }
    } catch (Exception e) {
      // Any exception while reading or decoding is logged, and the screen keeps loading without
      // the image.
      Log.e("SessionActivity", "error setting image", e);
    }

    // Without session details the description, speakers and tabs are never set up, so showTab is
    // not called and currentTab stays null.
    if (!session.hasSessionDetails()) {
      findViewById(R.id.session_details_container).setVisibility(View.GONE);
    } else {
      // bind data elements
      if (session.hasDescription()) {
        descriptionText.setText(session.getDescription(), new SparseBooleanArray(), 0);
      } else {
        descriptionText.setVisibility(View.GONE);
      }

      // setup paging for the speakers
      speakersPager = (ViewPager) findViewById(R.id.speakers_list);
      speakersIndicator = (CircleIndicator) findViewById(R.id.speakers_pager_indicator);

      speakersAdapter = new SessionPagerAdapter(this.getSupportFragmentManager(), this.edition, session);

      // Speaker paging is wired only when there is at least one speaker; with none, the whole
      // speakers block is hidden.
      if (session.getSpeakers().size() > 0) {
        speakersPager.setAdapter(speakersAdapter);
        speakersIndicator.setViewPager(speakersPager);
      } else {
        findViewById(R.id.speakers_container).setVisibility(View.GONE);
      }

      // Styling for tabs
      ThemeStyler tabTheme = new ThemeStyler(this);
      // These colors come from a separate ThemeStyler; onThemeApplied also sets the tab
      // backgrounds and the bar color from the theme it receives.
      ratingsTab.setBackgroundColor(tabTheme.getPrimaryColor());
      questionsTab.setBackgroundColor(getResources().getColor(R.color.light_grey_border_color));

      ratingsTab.findViewById(R.id.rating_selected)
          .setBackgroundColor(tabTheme.getSecondaryColor());
      questionsTab.findViewById(R.id.question_selected)
          .setBackgroundColor(getResources().getColor(R.color.light_grey_border_color));

      //Set up fragments
      showTab(SessionTab.Ratings);

      ratingsTab.setOnClickListener(new RatingsTabClickListener(this, tabTheme));
      questionsTab.setOnClickListener(new QuestionsTabClickListener(this, tabTheme));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Reloading here picks up edition changes, such as the Q&A flag, made while the screen was
    // paused.
    edition = dataService.loadEdition(AppPrefs.getEdition(this));

    List<Status> statusList = rsvpService.findAllRsvps(new String[]{sessionId});
    // Only the first RSVP found for this session counts; with none, the empty status matches no
    // button key, so all three buttons get the secondary color.
    String status = statusList.isEmpty() ? "" : statusList.get(0).getStatus();
    updateRsvpButtons(status);

    // When Q&A is off, both the Questions tab and its selection bar are hidden.
    int qandaVisibility = edition.getQanda() ? View.VISIBLE : View.GONE;
    questionsTab.setVisibility(qandaVisibility);
    questionSelected.setVisibility(qandaVisibility);
  }

  @Override
  protected void onThemeApplied(ThemeStyler theme) {
    this.theme = theme;

    fullView.setBackgroundColor(theme.getCardColor());
    titleText.setTextColor(theme.getTextOnCardColor());
    timingText.setTextColor(theme.getTextOnCardColor());
    locationText.setTextColor(theme.getTextOnCardColor());
    descriptionText.setBackgroundColor(theme.getCardColor());
    expandableText.setTextColor(theme.getTextOnCardColor());

    ratingsTab.setBackgroundColor(theme.getPrimaryColor());
    ratingStaticText.setTextColor(theme.getTextOnPrimaryColor());

    questionsTab.setBackgroundColor(theme.getPrimaryColor());
    questionStaticText.setTextColor(theme.getTextOnPrimaryColor());
    // Only the open tab's bar is lit, also when the screen is resumed on the Questions tab.
    (SessionTab.Questions.equals(currentTab) ? questionSelected : ratingSelected)
        .setBackgroundColor(theme.getSecondaryColor());
  }

  /**
   * Example: status "maybe" gives the maybe button the primary color and the yes and no buttons
   * the secondary color.
   */
  void updateRsvpButtons(String status) {
    for (String key : rsvpButtons.keySet()) {
      Button button = rsvpButtons.get(key);
      int color = key.equals(status) ? R.color.custom_primary_color :
          R.color.custom_secondary_color;
      button.setTextColor(getResources().getColor(color));
    }
  }

  void showTab(SessionTab newTab) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();

    // Selecting the tab that is already open does nothing, and the transaction begun above is not
    // committed.
    if(!newTab.equals(currentTab)){
      // hide the fragment that is currently shown
      if (currentFragment != null) {
        transaction.hide(currentFragment);
      }

      // Fragments are tagged with the enum name, so each tab's fragment is built once and
      // afterwards only shown again.
      Fragment tabContent = fragmentManager.findFragmentByTag(newTab.toString());
      if (tabContent != null) {
            transaction.show(tabContent);
            currentFragment = tabContent;
      }else if(newTab.equals(SessionTab.Questions)){
        Log.d("SessionActivity", "NEW FRAGMENT "+newTab);
          // Both fragment kinds receive the edition id and the session identity as arguments.
          QuestionsFragment fragment = new QuestionsFragment();
          Bundle b = new Bundle();
          b.putInt("editionId", edition.getEditionId());
          b.putString("itemId", session.getIdentity());
          fragment.setArguments(b);
          transaction.add(R.id.tab_content, fragment, newTab.toString());
          currentFragment = fragment;
      }else if(newTab.equals(SessionTab.Ratings)){
          Log.d("SessionActivity", "NEW FRAGMENT " + newTab);
          RatingFragment fragment = new RatingFragment();
          Bundle b = new Bundle();
          b.putInt("editionId", edition.getEditionId());
          b.putString("itemId", session.getIdentity());
          fragment.setArguments(b);
          transaction.add(R.id.tab_content, fragment, newTab.toString());
          currentFragment = fragment;
      }
      currentTab = newTab;
          transaction.commit();
    }
  }


  @Override
  public String getScreenName() {
    return SectionActivity.TITLE_SESSION;
  }

  /**
   * Example: 10:05 gives 09:55, and 00:05 rolls back to 23:55 on the previous day.
   */
  Date subtractTenMinutes(Date src) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(src);
    calendar.add(Calendar.MINUTE, -10);

    return calendar.getTime();
  }
}
