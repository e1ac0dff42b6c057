/*
 * One FAQ section row. Its title is styled from the owning adapter's theme, and a tap logs an
 * analytics event and opens FaqActivity for the section whose identity was stored at bind time.
 */
package io.aida.carrot.activities.faq;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.FontLoader;

public class FaqsViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    final public TextView title;
    final FaqsAdapter owner;
    public View itemView;
    /**
     * FaqsAdapter.bindItem rewrites this each time the row is reused, so a tap opens the section
     * currently shown.
     */
    public String identity;
    private Context context;

    public FaqsViewHolder(FaqsAdapter owner, View view, Context context) {
        super(view);
        this.owner = owner;
        itemView = view;
        this.context = context;

        title = (TextView) itemView.findViewById(R.id.title);
        title.setTypeface(FontLoader.loadRobotoLight(context));
        // This row uses the text-on-background colour, unlike FaqViewHolder, which uses the card
        // colours.
        title.setTextColor(owner.theme.getTextOnBackgroundColor());

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent(context, Analytics.FAQ, Analytics.FAQS_LIST, null);
        Intent intent = new Intent(context, FaqActivity.class);
        // FaqActivity reads this key in onCreate to find its section.
        intent.putExtra("faq_identity", identity);
        context.startActivity(intent);
    }
}
