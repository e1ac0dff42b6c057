package io.aida.carrot.activities.questions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Photo2;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;

import java.io.File;

/**
 * Fragment used to display a catalogue item image.
 */
public class CatalogueItemFragment extends Fragment {

    /**
     * Handle a Create View action.
     * @param inflater The Layout Inflater object.
     * @param container The container ViewGroup.
     * @param savedInstanceState The Bundle.
     * @return The View.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Expects a Photo2 stored under the "item" argument.
        Photo2 item = (Photo2) getArguments().getSerializable("item");
        String fileName = item.getImageFileName();
        // The local copy is looked for in the catalogue folder of the event and edition currently
        // stored in preferences.
        File photoFolder = AppHelper.getCatalogueDir(
                AppPrefs.getEvent(getActivity()),
                AppPrefs.getEdition(getActivity()));
        File imageFile = new File(photoFolder, fileName);

        view = this.getLayoutInflater(savedInstanceState).inflate(
                R.layout.catalogue_item,
                container,
                false);

        ImageView imageView = (ImageView) view.findViewById(R.id.catalogue_image);

        // A file already on disk is decoded and shown directly. Otherwise the image loader
        // downloads the item's image URL into the view.
        if (imageFile.exists()) {
            Bitmap b = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            imageView.setImageBitmap(b);
        }
        else {
            Picasso.with(getActivity()).load(Uri.parse(item.getImageUrl())).into(imageView);
        }

        return view;
    }
}
