/*
 * Agenda screen that pages through the edition's dates with a tab strip, plus a right-hand drawer
 * for choosing a group. onCreate only finds views; setupPager rebuilds the pager on every onResume
 * from the edition loaded through EditionUpdater. setupPager picks the selected group: either the
 * first item tag or, when the signed-in attendee has a tag, that tag, with the drawer locked and
 * the dates narrowed. The options menu, the drawer toggle and the spinner listeners all work on
 * shared fields such as selectedGroup, pagerAdapter and pendingPosition.
 */
package io.aida.carrot.activities.agenda;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ThemeStyler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AgendasPagerActivity extends SectionActivity {
  int editionId;
  private DrawerLayout rightDrawerLayout;
  private FrameLayout rightDrawer;
  private View groupSection;
  private View itemFilterSection;
  private TextView selectedGroupLabel;
  private TextView selectedSessionLabel;
  private ImageView drawerImage;
  private Spinner groupSpinner;
  private Spinner itemFilterSpinner;
  private PagerSlidingTabStrip dateTabs;
  private ViewPager agendaPager;
  DayPagerAdapter pagerAdapter;
  private EditionUpdater dataService;

  /**
   * Group handed to DayPagerAdapter; it stays empty when neither the edition nor the attendee has
   * a tag.
   */
  String selectedGroup = "";
  /**
   * Page to open on the next setupPager call; when it is non-null it takes priority over today's
   * date.
   */
  Integer pendingPosition;

  @Override
  public void onCreate(Bundle state) {
    initLayout(state, R.layout.agenda_pager);

    editionId = AppPrefs.getEdition(this);
    dataService = new EditionUpdater(this);

    // drawer layout sections
    rightDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_right);
    rightDrawer = (FrameLayout) findViewById(R.id.right_drawer);
    groupSection = findViewById(R.id.group_section);
    itemFilterSection = findViewById(R.id.item_filter_section);

    rightDrawer.setSoundEffectsEnabled(false);
    rightDrawer.setOnClickListener(new DrawerClickListener(this));

    groupSpinner = (Spinner) rightDrawerLayout.findViewById(R.id.agenda_groups);
    itemFilterSpinner = (Spinner) rightDrawerLayout.findViewById(R.id.agenda_item_filter);

    dateTabs = (PagerSlidingTabStrip) findViewById(R.id.agenda_dates);
    agendaPager = (ViewPager) findViewById(R.id.agenda);

    // used for bg theming
    drawerImage = (ImageView) findViewById(R.id.right_drawer_image);
    selectedGroupLabel = (TextView) findViewById(R.id.selected_group_label);
    selectedSessionLabel = (TextView) findViewById(R.id.selected_session_label);
  }

  @Override
  protected void onResume() {
    super.onResume();

    Analytics.trackEvent(this, Analytics.AGENDA, null, null);

    // Rebuilding on each resume picks up an edition or identity that changed while the screen was
    // in the background.
    setupPager();
  }

  @Override
  protected void onThemeApplied(ThemeStyler theme) {
    dateTabs.setIndicatorColor(theme.getPrimaryColor());
    theme.applyBackground(agendaPager);
    drawerImage.setBackgroundColor(theme.getSecondaryColor());
    selectedGroupLabel.setTextColor(theme.getTextOnSecondaryColor());
    selectedSessionLabel.setTextColor(theme.getTextOnSecondaryColor());
  }

  private void setupPager() {
    Edition edition = dataService.loadEdition(editionId);
    List<Date> dates = edition.getAgenda().getDates();

    List<String> groups = edition.getItemTags();
    // The first tag matches the spinner's default first position, so at the start the shown group
    // and selectedGroup agree. With no tags there is nothing to choose, so the drawer is locked
    // closed.
    if (!groups.isEmpty()) {
      selectedGroup = groups.get(0);
    } else {
      groupSection.setVisibility(View.GONE);
      rightDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    String identity = AppPrefs.getIdentity(this);
    // A signed-in attendee never sees the item filter, and an attendee with a non-empty first tag
    // is fixed to that group and cannot change it from the drawer.
    if (identity != null) {
      AttendeeService attendeeService = new AttendeeService(this);
      String myGroup = attendeeService.findAttendee(identity).getFirstTag();

      itemFilterSection.setVisibility(View.GONE);

      if (!myGroup.isEmpty()) {
        groupSection.setVisibility(View.GONE);
        rightDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        selectedGroup = myGroup;

        // Keep only the dates that have items for the attendee's group
        List<Date> dateList = new ArrayList<>();
        // Example: dates [Mon, Tue, Wed] with items for the group only on Tue leave [Tue], and
        // that single date then hides the tab strip below.
        for (Date date : dates) {
          if (!edition.getItemsOn(date, myGroup).isEmpty()) {
            dateList.add(date);
          }
        }
        dates = dateList;
      }
    }

    String groupArr[] = new String[groups.size()];
    // Tags are copied in list order, so spinner position i stands for groups.get(i), the same list
    // given to GroupSpinnerListener.
    for(int i=0; i<groups.size(); i++) {
      groupArr[i] = groups.get(i);
    }
    GroupArrayAdapter adapter = new GroupArrayAdapter(this, this, R.layout.agenda_group_item, groupArr);
    groupSpinner.setAdapter(adapter);



    if (dates.size() == 1) {
      dateTabs.setVisibility(View.GONE);
    }
    pagerAdapter = new DayPagerAdapter(this, getSupportFragmentManager(), getLayoutInflater(), dates, selectedGroup);
    agendaPager.addOnPageChangeListener(new PageChangeListener(this));
    agendaPager.setAdapter(pagerAdapter);

    Date today = todayAtMidnight();
    // A stored position wins; otherwise the pager opens on today only when today is one of its
    // dates, and it stays on the first page if not.
    if (pendingPosition != null) {
      agendaPager.setCurrentItem(pendingPosition);
    } else if (dates.indexOf(today) != -1) {
      agendaPager.setCurrentItem(dates.indexOf(today));
    }
    dateTabs.setViewPager(agendaPager);
    groupSpinner.setOnItemSelectedListener(new GroupSpinnerListener(this, groups));
    itemFilterSpinner.setOnItemSelectedListener(new OnlyMyEventsSpinnerListener(this));
  }

  /**
   * Clears hours, minutes and seconds, then drops the leftover milliseconds by integer division.
   * Example: 10:37:12.345 becomes 00:00:00.345 and then 00:00:00.000. The exact value matters
   * because dates.indexOf relies on Date.equals, which compares milliseconds.
   */
  private Date todayAtMidnight() {
    Date now = new Date();
    now.setHours(0);
    now.setMinutes(0);
    now.setSeconds(0);

    long millis = ((now.getTime() / 1000) * 1000);
    return new Date(millis);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean consumed = false;

    switch (item.getItemId()) {
      // The options item toggles the drawer: it closes the drawer when open and opens it when
      // closed.
      case R.id.options:
        if (rightDrawerLayout.isDrawerOpen(rightDrawer)) {
          rightDrawerLayout.closeDrawer(rightDrawer);
        } else {
          rightDrawerLayout.openDrawer(rightDrawer);
        }
        consumed = true;
        break;
      default:
        consumed = super.onOptionsItemSelected(item);
        break;
    }

    return consumed;
  }

  @Override
  protected String getScreenName() {
    return getSettingValue(4, TITLE_AGENDA);
  }

  /**
   * The drawer-toggle menu is shown only when the user can change group: not bound to a group, and
   * the edition has groups. This mirrors the checks in setupPager.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    Edition edition = dataService.loadEdition(editionId);
    boolean isBound = false;

    String identity = AppPrefs.getIdentity(this);
    if (identity != null) {
      AttendeeService attendeeService = new AttendeeService(this);
      isBound = !attendeeService.findAttendee(identity).getFirstTag().isEmpty();
    }

    List<String> groups = edition.getItemTags();
    if (!isBound && !groups.isEmpty()) {
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(R.menu.agenda_menu, menu);
    }

    return super.onCreateOptionsMenu(menu);
  }
}
