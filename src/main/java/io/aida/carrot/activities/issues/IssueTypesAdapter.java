/*
 * Binds each issue type to a grid cell: its title and, when the type names one, an image file read
 * from the issue-type directory for the current event and edition.
 */
package io.aida.carrot.activities.issues;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Speaker;
import io.aida.carrot.model.SpeakerList;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;

import java.io.File;

/**
 * Grid adapter over the SpeakerList owned by IssueTypesActivity; the item count is the list size.
 */
public class IssueTypesAdapter extends RecyclerView.Adapter<IssueTypeViewHolder> {

    private final LayoutInflater inflater;
    private final SpeakerList issueTypes;
    private final Context context;

    public IssueTypesAdapter(SpeakerList issueTypes, Context context) {
        inflater = LayoutInflater.from(context);
        this.issueTypes = issueTypes;
        this.context = context;
    }

    public IssueTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the view itself while the
        // parent's layout params still apply.
        return new IssueTypeViewHolder(this, inflater.inflate(R.layout.issue_type_item, parent, false), context);
    }

    public void onBindViewHolder(IssueTypeViewHolder holder,
            int position) {
        Speaker issueType = issueTypes.get(position);
        holder.titleView.setText(issueType.getTitle());
        // The holder keeps the bound type so its click can pass it to the new complaint form.
        holder.issueType = issueType;
        // Cells are recycled, so the previous bitmap is cleared first; otherwise a type with no
        // image would show the image of the cell's earlier type.
        holder.imageView.setImageBitmap(null);
        try {
            String imageName = issueType.getImageName();
            // With no image name or no file on disk, the image view stays cleared.
            if (imageName != null) {
                File image = new File(AppHelper.getIssueTypeDir(AppPrefs.getEvent(context), AppPrefs.getEdition(context)), imageName);
                if (image.exists()) {
                    holder.imageView.setImageBitmap(BitmapFactory.decodeFile(image.getAbsolutePath()));
                }
            }
        } catch (Exception e) {
            // Any failure while resolving or decoding the file is logged, and the cell stays
            // without an image instead of the bind failing.
            Log.e("SessionActivity", "error setting image", e);
        }
    }

    @Override
    public int getItemCount() {
        return issueTypes.size();
    }
}
