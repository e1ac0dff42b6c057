/*
 * Supplies one CatalogueItemFragment per photo to a ViewPager, passing the photo in the fragment's
 * arguments under the key "item".
 */
package io.aida.carrot.activities.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import io.aida.carrot.activities.questions.CatalogueItemFragment;
import io.aida.carrot.model.Photo2;

import java.util.List;

public class ItemPagerAdapter
    extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied, so getCount and getItem see the caller's list as it is.
     */
    private final List<Photo2> items;

    public ItemPagerAdapter(FragmentManager fm, List<Photo2> items) {
        super(fm);
        this.items = items;
    }

    /**
     * Builds a fresh fragment on each call; the FragmentPagerAdapter base calls this only for
     * positions whose fragment the manager does not already hold.
     */
    @Override
    public Fragment getItem(int position) {
        Bundle b = new Bundle();
        b.putSerializable("item", items.get(position));
        CatalogueItemFragment f = new CatalogueItemFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
