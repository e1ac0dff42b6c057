/*
 * Adapts a list of UserImage records to pager pages, passing each page its image path and caption
 * as fragment arguments rather than the object itself.
 */
package io.aida.carrot.activities.userimages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import io.aida.carrot.activities.questions.UserImageFragment;
import io.aida.carrot.model.UserImage;

import java.util.List;

/**
 * Supplies one UserImageFragment per photo, in list order, with its file path and caption.
 */
public class UserImagePagerAdapter extends FragmentPagerAdapter {
    private final List<UserImage> images;
    private final int eventId;
    private final int editionId;

    public UserImagePagerAdapter(FragmentManager fm, List<UserImage> images, int eventId, int editionId) {
        super(fm);
        this.images = images;
        this.eventId = eventId;
        this.editionId = editionId;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so a
        // page built here keeps these arguments while it stays in the fragment manager.
        Bundle b = new Bundle();
        b.putString("image_path", images.get(position).getFile(eventId, editionId).getPath());
        b.putString("image_caption", images.get(position).getText());
        UserImageFragment f = new UserImageFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
