/*
 * Binds a list of Complaint records to RecyclerView rows. It inflates my_issue_item for each new
 * row and fills each IssueViewHolder with the complaint's type title, description, status label
 * and relative creation time. The type title is looked up on every bind: the current edition is
 * loaded through EditionUpdater and searched for the complaint's issue-type identity. Holders read
 * the adapter's ThemeStyler while they are being built, so it is created in the constructor before
 * onCreateViewHolder can run.
 */
package io.aida.carrot.activities.issues;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.AgedItemList;
import io.aida.carrot.model.Complaint;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.Speaker;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ThemeStyler;

import org.ocpsoft.prettytime.PrettyTime;

public class IssueAdapter extends RecyclerView.Adapter<IssueViewHolder> {

    private final LayoutInflater inflater;
    private final AgedItemList issues;
    private final Context context;
    final ThemeStyler themeHelper;
    private final EditionUpdater dataService;
    /**
     * Static, so one PrettyTime serves every adapter; it turns a creation time into relative text
     * such as "3 days ago", measured from the moment of binding.
     */
    private static PrettyTime prettyTime = new PrettyTime();

    public IssueAdapter(AgedItemList items, Context context) {
        inflater = LayoutInflater.from(context);
        this.issues = items;
        this.context = context;
        themeHelper = new ThemeStyler(context);
        dataService = new EditionUpdater(context);
    }

    @Override
    public IssueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.my_issue_item, parent, false);
        return new IssueViewHolder(this, view, context);
    }

    @Override
    public void onBindViewHolder(IssueViewHolder holder, int position) {
        Complaint issue = issues.get(position);

        // Load Complaint Type name from edition
        Edition edition = dataService.loadEdition(AppPrefs.getEdition(context));
        // If no edition loads or no type matches, setText is skipped and the title keeps its
        // earlier text, which for a recycled holder is the previous row's title.
        if (edition != null) {
            Speaker issueTypeObj = edition.findIssueType(issue.getIssueTypeIdentity());
            if (issueTypeObj != null) {
                holder.titleView.setText(issueTypeObj.getTitle());
            }
        }

        holder.descriptionView.setText(issue.getDescription());
        holder.statusView.setText(issue.getStatusLabel());

        holder.timeView.setText(prettyTime.format(issue.getCreationTime()));
        // The holder keeps the bound complaint so its click handler can pass it on to
        // MyIssueActivity.
        holder.issue = issue;
    }

    @Override
    public int getItemCount() {
        return issues.size();
    }
}
