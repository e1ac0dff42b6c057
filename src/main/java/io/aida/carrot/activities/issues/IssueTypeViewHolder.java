/*
 * Holds one cell of the issue-type grid and starts a new complaint when the cell is tapped.
 * IssueTypesAdapter creates it and rebinds the title, image and issueType for each position. The
 * click sends that issueType as a toString() string to NewIssueActivity, which parses it back as
 * JSON, so the string must round-trip through that parser.
 */
package io.aida.carrot.activities.issues;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Speaker;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.FontLoader;

public class IssueTypeViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {

    public View itemView;
    /**
     * Set by IssueTypesAdapter.onBindViewHolder; onClick dereferences it, so it must be bound
     * before any click.
     */
    public Speaker issueType;
    final IssueTypesAdapter adapter;
    public final TextView titleView;
    public final ImageView imageView;
    private Context context;

    public IssueTypeViewHolder(IssueTypesAdapter adapter, View itemView, Context context) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        this.context = context;
        this.titleView = (TextView) this.itemView.findViewById(R.id.title);
        this.imageView = (ImageView) this.itemView.findViewById(R.id.issue_type_image);
        titleView.setTypeface(FontLoader.loadRobotoLight(context));
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent(this.context, Analytics.NEW_ISSUE, Analytics.ISSUE_TYPE_LIST, null);
        Intent newIssueIntent = new Intent(this.context, NewIssueActivity.class);
        newIssueIntent.putExtra("issue_type_data", issueType.toString());
        // Opens the form and then finishes the type grid, so Back does not return to it; context
        // must be an IssueTypesActivity or the cast on the next line throws.
        context.startActivity(newIssueIntent);
        ((IssueTypesActivity) context).finish();
    }
}
