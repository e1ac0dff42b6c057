/*
 * Holds the title and background views of one quiz card and styles them once, when the holder is
 * created, with the card colour, card text colour and light typeface from the adapter's shared
 * theme. Binding later sets only the text, the tick and the click handler.
 */
package io.aida.carrot.activities.quiz;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.FontLoader;

/**
 * The view holder for a Quiz
 *
 */
public class QuizCardViewHolder extends RecyclerView.ViewHolder {

    final QuizzesAdapter adapter;
    public final TextView titleLabel;
    public final View background;


    public QuizCardViewHolder(QuizzesAdapter adapter, View view) {

        super(view);
        this.adapter = adapter;

        titleLabel = (TextView) view.findViewById(R.id.text);

        background = view.findViewById(R.id.bg);

        GradientDrawable drawable = (GradientDrawable) background.getBackground();
        drawable.setColor(adapter.theme.getCardColor());

        titleLabel.setTypeface(FontLoader.loadRobotoLight(adapter.activity));
        titleLabel.setTextColor(adapter.theme.getTextOnCardColor());
    }
}
