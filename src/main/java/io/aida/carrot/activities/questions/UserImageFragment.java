/*
 * Shows a user-uploaded image, with an optional caption, from a file path given in the fragment
 * arguments. The path and caption come from the image_path and image_caption arguments. If the
 * file does not exist, the inflated layout is returned with neither image nor caption set.
 */
package io.aida.carrot.activities.questions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.FontLoader;

import java.io.File;

/**
 * Fragment used to display a user-uploaded image with its caption.
 */
public class UserImageFragment extends Fragment {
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
        String imageFilename = this.getArguments().getString("image_path");
        String imageCaption = this.getArguments().getString("image_caption");
        File imageFile = new File(imageFilename);
        // Inflates through the fragment's own layout inflater rather than the one passed in.
        // attachToRoot is false because the returned view is added to the container by the
        // fragment manager.
        view = this.getLayoutInflater(savedInstanceState).inflate(
                R.layout.user_image_item,
                container,
                false);

        ImageView imageView = (ImageView) view.findViewById(R.id.user_image);
        TextView captionText = (TextView) view.findViewById(R.id.caption_text);

        if (imageFile.exists()) {
            Bitmap b = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            imageView.setImageBitmap(b);
            // The caption is set only when the image came from an existing file and the caption is
            // non-empty; otherwise the caption view keeps its inflated text.
            if (!imageCaption.isEmpty()) {
                captionText.setTypeface(FontLoader.loadRobotoMedium(this.getActivity()));
                captionText.setText(imageCaption);
            }
        }

        return view;
    }
}
