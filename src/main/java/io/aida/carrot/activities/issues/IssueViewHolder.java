/*
 * Holds one complaint row's views, styles them once at construction, and opens MyIssueActivity for
 * the row when it is tapped. Each text view gets FontLoader's light typeface and the adapter's
 * on-card text colour. The row background must be a GradientDrawable for the cast to succeed, and
 * it gets the card colour. The issue field is set later by IssueAdapter.onBindViewHolder, so a
 * click relies on a bind having happened first.
 */
package io.aida.carrot.activities.issues;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Complaint;
import io.aida.carrot.utils.FontLoader;

public class IssueViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final View backgroundView;

    final TextView descriptionView;
    public final TextView statusView;
    public final TextView titleView;
    public final TextView timeView;
    /**
     * Reassigned on every bind, so when the holder is recycled it points at the complaint of its
     * new position.
     */
    public Complaint issue;
    public View itemView;
    final IssueAdapter adapter;
    private Context context;

    public IssueViewHolder(IssueAdapter adapter, View itemView, Context context) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        this.context = context;

        titleView = (TextView) this.itemView.findViewById(R.id.text);
        titleView.setTypeface(FontLoader.loadRobotoLight(context));

        descriptionView = (TextView) this.itemView.findViewById(R.id.description);
        descriptionView.setTypeface(FontLoader.loadRobotoLight(context));

        statusView = (TextView) this.itemView.findViewById(R.id.status);
        statusView.setTypeface(FontLoader.loadRobotoLight(context));

        timeView = (TextView) this.itemView.findViewById(R.id.time);
        timeView.setTypeface(FontLoader.loadRobotoLight(context));

        backgroundView = this.itemView.findViewById(R.id.bg);
        ((GradientDrawable)backgroundView.getBackground()).setColor(adapter.themeHelper.getCardColor());
        titleView.setTextColor(adapter.themeHelper.getTextOnCardColor());
        timeView.setTextColor(adapter.themeHelper.getTextOnCardColor());
        statusView.setTextColor(adapter.themeHelper.getTextOnCardColor());
        descriptionView.setTextColor(adapter.themeHelper.getTextOnCardColor());

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, MyIssueActivity.class);
        // The complaint travels as its toString() text under the key issue_data, so any change to
        // that text form changes what MyIssueActivity receives.
        intent.putExtra("issue_data", issue.toString());
        context.startActivity(intent);
    }
}
