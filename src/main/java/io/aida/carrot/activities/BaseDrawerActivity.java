/*
 * Base for the top-level screens that share a left navigation drawer and a toolbar. A subclass
 * calls initLayout from its own onCreate. initLayout builds the common drawer frame, wires the
 * drawer toggle and toolbar, inflates the subclass layout into the content frame and, by default,
 * registers for login-status broadcasts. The drawer's item list is rebuilt on every resume from
 * buildNavigationItems, which subclasses may replace. A tapped item starts its intent and
 * schedules the drawer to close a second later. Subclasses supply the toolbar title through
 * getScreenName.
 */
package io.aida.carrot.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import io.aida.carrot.activities.login.PhonePinLoginActivity;
import io.aida.carrot.activities.profile.MyProfileActivity;
import io.aida.carrot.activities.quiz.QuizzesActivity;
import io.aida.carrot.adapters.NavAdapter;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.ActivityResult;
import io.aida.carrot.utils.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDrawerActivity extends android.support.v7.app.AppCompatActivity {

    protected ViewGroup contentFrame;

    DrawerLayout drawerLayout;

    protected RelativeLayout leftDrawer;

    protected Toolbar toolbar;

    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;

    /**
     * Created with the activity itself. It is registered in initLayout and unregistered in
     * onDestroy, each time only when shouldListenLoginStatus returns true.
     */
    private BroadcastReceiver loginStatusReceiver = new LoginStatusReceiver(this);

    /**
     * Calls super.onCreate itself, so a subclass's onCreate must call this instead of
     * super.onCreate, not both. setContentView has to come first because setupDrawer and
     * setupToolbar look up views inside that frame.
     */
    protected void initLayout(Bundle savedInstanceState, int resourceId) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.navigations);
        this.setupDrawer();
        this.setupToolbar();

        this.contentFrame = (ViewGroup) this.findViewById(R.id.content_frame);
        // The subclass layout is attached inside content_frame, so its views can be found with
        // findViewById as soon as this returns.
        this.getLayoutInflater().inflate(resourceId, this.contentFrame, true);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_LOGIN_STATUS_CHANGE");
        // onDestroy tests the same predicate, so an override must give the same answer for the
        // whole lifetime; unregisterReceiver throws for a receiver that was never registered.
        if (this.shouldListenLoginStatus()) {
            this.registerReceiver(this.loginStatusReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.shouldListenLoginStatus()) {
            this.unregisterReceiver(this.loginStatusReceiver);
        }
    }

    private void setupDrawer() {
        this.drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        this.leftDrawer = (RelativeLayout) this.findViewById(R.id.left_drawer);
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);

        // The activity is passed twice: once as the plain Activity the stock toggle needs, and
        // once as the BaseDrawerActivity whose options menu DrawerToggle invalidates.
        this.drawerToggle = new DrawerToggle(this, this, this.drawerLayout, this.toolbar, R.string.drawer_open, R.string.drawer_close);
        this.drawerLayout.setDrawerListener(this.drawerToggle);

        this.drawerToggle.setDrawerIndicatorEnabled(true);
        this.leftDrawer.setSoundEffectsEnabled(false);
        this.leftDrawer.setOnClickListener(new LeftDrawerClickListener(this));
    }

    /**
     * The same items list goes to both the adapter and the click listener, so a tapped row
     * position selects the matching entry.
     */
    private void setupNavigationList() {
        List<ActivityResult> items = this.buildNavigationItems();
        ListView list = (ListView) this.findViewById(R.id.left_navigation);
        list.setAdapter(new NavAdapter(this, R.layout.nav_items_layout, items));
        list.setOnItemClickListener(new NavigationItemClickListener(this, items));
    }

    /**
     * getScreenName is called here, during initLayout, so subclass overrides must work before
     * their own onCreate has finished. The toolbar's navigation button is routed to
     * NavigationButtonClickListener to open or close the drawer instead of acting as Up.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar ab = this.getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setTitle(this.getScreenName());
        toolbar.setNavigationOnClickListener(new NavigationButtonClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on each resume, so the Login or Profile entry follows the identity stored after
        // returning from another screen.
        this.setupNavigationList();
    }

    /**
     * Runs after any saved state is restored, so syncing here lets the toggle indicator match the
     * drawer's restored open or closed state.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.drawerToggle.syncState();
        if(this.drawerToggle != null) {
            this.drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can refresh its indicator after a rotation or other
        // configuration change.
        this.drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance at the item, so a home-button press toggles the drawer
        // before normal menu handling sees it.
        return this.drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Subclasses return false to skip both registering and unregistering the login-status
     * receiver.
     */
    protected boolean shouldListenLoginStatus() {
        return true;
    }

    /**
     * Default menu: Home, Notifications and Quiz, then Login when AppPrefs holds no identity or
     * Profile when it does, then Rate App. Rate App opens the URI stored in the custom_app_store
     * string resource.
     */
    protected List<ActivityResult> buildNavigationItems() {
        List<ActivityResult> items = new ArrayList<ActivityResult>();
        items.add(new ActivityResult(R.drawable.slide_timeline, "Home", new Intent(this, EditionsActivity.class)));
        items.add(new ActivityResult(R.drawable.slide_alerts, "Notifications", new Intent(this, NotificationsActivity.class)));
        items.add(new ActivityResult(R.drawable.slide_quiz, "Quiz", new Intent(this, QuizzesActivity.class)));

        if (AppPrefs.getIdentity(this) == null) {
            items.add(new ActivityResult(R.drawable.slide_login, "Login", new Intent(this, PhonePinLoginActivity.class), true));
        } else {
            items.add(new ActivityResult(R.drawable.slide_profile, "Profile", new Intent(this, MyProfileActivity.class)));
        }
        items.add(new ActivityResult(R.drawable.slide_rate_app, "Rate App", new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.custom_app_store)))));

        return items;
    }

    /**
     * new Handler() binds to the calling thread's looper, which here is the UI thread, so the
     * DrawerCloseRunnable runs there 1000 ms later.
     */
    void scheduleDrawerClose() {
        new Handler().postDelayed(new DrawerCloseRunnable(this), 1000);
    }

    protected abstract String getScreenName();
}
