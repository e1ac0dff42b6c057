/*
 * Holds one FAQ row for FaqAdapter and styles its title and answer text from the adapter's theme
 * when the row is created.
 */
package io.aida.carrot.activities.faq;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.FontLoader;

public class FaqViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    final public TextView title;
    final public TextView description;
    final FaqAdapter owner;
    public View itemView;
    /**
     * FaqAdapter.bindItem sets this to the same text shown in description.
     */
    public String answerText;

    public FaqViewHolder(FaqAdapter owner, View view, Context context) {
        super(view);
        this.owner = owner;
        itemView = view;
        // Colours are applied only in this constructor, not when FaqAdapter binds a row, so a
        // reused holder keeps the theme it was created with.
        itemView.setBackgroundColor(owner.theme.getCardColor());

        title = (TextView) itemView.findViewById(R.id.title);
        title.setTypeface(FontLoader.loadRobotoLight(context));
        title.setTextColor(owner.theme.getTextOnCardColor());

        description = (TextView) itemView.findViewById(R.id.description);
        description.setTypeface(FontLoader.loadRobotoLight(context));
        description.setTextColor(owner.theme.getTextOnCardColor());

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }
}
