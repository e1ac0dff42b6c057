/*
 * Renders a question's answer options as themed rows. Once an answer exists or the view is
 * read-only, it colours the rows to reveal the result and disables further taps. The selected
 * answer is the only mutable state, and getView and isEnabled share it.
 */
package io.aida.carrot.activities.quiz;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.QuizAnswer;
import io.aida.carrot.model.QuizOption;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.ThemeStyler;

import java.util.List;

public class QuizOptionsAdapter extends ArrayAdapter<QuizOption> {

    private QuizAnswer selectedAnswer;

    private final ThemeStyler theme;
    private final boolean readOnly;

    public QuizOptionsAdapter(Context context, int textViewResourceId, List<QuizOption> options, QuizAnswer selectedAnswer, boolean readOnly) {
        super(context, textViewResourceId, options);

        this.selectedAnswer = selectedAnswer;
        this.theme = new ThemeStyler(context);
        this.readOnly = readOnly;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        QuizOption option = getItem(position);

        if (convertView == null) {

            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.quiz_option, parent, false);
            OptionViewHolder holder = new OptionViewHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.text);

            // The card colour is set here when a row is first inflated; a reused row that is
            // neither correct nor chosen gets it again below.
            GradientDrawable drawable = (GradientDrawable) holder.label.getBackground();
            drawable.setColor(theme.getCardColor());

            holder.label.setTextColor(theme.getTextOnCardColor());
            holder.label.setTypeface(FontLoader.loadRobotoLight(getContext()));

            convertView.setTag(holder);
        }

        // Recycled rows come back with their holder in the tag, so the text is set on every call.
        OptionViewHolder holder = (OptionViewHolder) convertView.getTag();
        holder.label.setText(option.getText());

        // The correct option is tested first, so a right answer shows green rather than red; with
        // options A (correct), B and C and B chosen, A is green, B red and C keeps the card
        // colour.
        if (readOnly || selectedAnswer != null) {

            if (option.isCorrect()) {
                holder.label.setBackgroundColor(getContext().getResources().getColor(R.color.quiz_green));
            } else if (selectedAnswer != null && selectedAnswer.getOptionId() == option.getId()) {
                holder.label.setBackgroundColor(getContext().getResources().getColor(R.color.quiz_red));
            } else {
                holder.label.setBackgroundColor(theme.getCardColor());
            }
        }

        return convertView;
    }

    /**
     * Only stores the answer; rows change colour and become disabled the next time the list calls
     * getView and isEnabled.
     */
    public void setSelectedAnswer(QuizAnswer answer) {
        selectedAnswer = answer;
    }

    @Override
    public boolean isEnabled(int position) {
        // Taps are allowed only while the question is unanswered and not read-only.
        return !readOnly && selectedAnswer == null;
    }
}
