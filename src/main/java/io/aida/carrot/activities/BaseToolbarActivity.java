/*
 * Base for sub-screens that have a themed toolbar with a back arrow and no drawer. A subclass
 * calls initLayout from onCreate to inflate its layout into the shared frame. The toolbar is
 * created in onPostCreate, and then every onResume colors the content background, toolbar, status
 * bar and back arrow from a fresh ThemeStyler. Because onPostCreate runs before the first
 * onResume, the toolbar field is already set when applyTheme reads it.
 */
package io.aida.carrot.activities;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.ThemeStyler;
import io.aida.carrot.utils.ToolbarHelper;

public abstract class BaseToolbarActivity extends android.support.v7.app.AppCompatActivity {

    private ViewGroup contentFrame;
    private Toolbar toolbar;

    /**
     * Calls super.onCreate itself, so subclasses call this instead of super.onCreate. Their layout
     * ends up inside content_frame.
     */
    protected void initLayout(Bundle savedInstanceState, int resourceId) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sub_navigations);
        this.contentFrame = (ViewGroup) this.findViewById(R.id.content_frame);
        this.getLayoutInflater().inflate(resourceId, this.contentFrame, true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;

        switch (item.getItemId()) {
            // The toolbar's Up button finishes this screen and returns to the one below it on the
            // back stack.
            case android.R.id.home:
                this.finish();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }

    private void setupToolbar() {
        ToolbarHelper helper = new ToolbarHelper(this);
        helper.setupToolbar(this.getScreenName());
        this.toolbar = helper.getToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeStyler theme = new ThemeStyler(this);
        this.applyTheme(theme);
    }

    @SuppressLint("NewApi")
    private void applyTheme(ThemeStyler theme) {
        if (this.contentFrame != null) {
            theme.applyBackground(this.contentFrame);
        }

        // The stock back-arrow drawable is tinted white with SRC_ATOP and installed again on each
        // resume.
        Drawable upArrow = this.getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        this.getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // The guard keeps Lollipop-only window calls off older devices, which is why NewApi is
        // suppressed. Drawing system-bar backgrounds and clearing translucent status are needed
        // for setStatusBarColor to take effect.
        if(AppHelper.SDK_VERSION >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(theme.getPrimaryDarkColor());
        }

        this.toolbar.setBackgroundColor(theme.getPrimaryColor());
        this.toolbar.setTitleTextColor(theme.getTextOnPrimaryColor());
        // Called last, so subclasses see the toolbar and background already themed when they color
        // their own views.
        this.onThemeApplied(theme);
    }

    protected void onThemeApplied(ThemeStyler theme) {
    }

    /**
     * Replaces the title that setupToolbar took from getScreenName.
     */
    protected void setToolbarTitle(String title) {
        this.getSupportActionBar().setTitle(title);
    }

    public abstract String getScreenName();
}
