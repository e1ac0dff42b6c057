/*
 * Backs the quiz list: it inflates a card per quiz, binds its title, a completed tick and a click
 * handler, and shows the sign-in dialog that the click handler asks for. Setters replace the quiz
 * list and completed ids wholesale, and callers must notify the adapter themselves. The view
 * holders and listeners it creates read its theme and activity fields.
 */
package io.aida.carrot.activities.quiz;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Quiz;
import io.aida.carrot.utils.ThemeStyler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter for list of Quizzes
 *
 */
public class QuizzesAdapter extends RecyclerView.Adapter {

    QuizzesActivity activity;
    private List<Quiz> quizzes;
    private Set<Integer> completedIds;
    private final LayoutInflater inflater;
    final ThemeStyler theme;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createQuizCardHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindQuizCard((QuizCardViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Starts empty, so the list shows nothing until setQuizzes is called.
        return quizzes.size();
    }


    public QuizzesAdapter(QuizzesActivity activity) {

        this.activity = activity;
        this.quizzes = new ArrayList<>();
        this.completedIds = new HashSet<>();
        this.inflater = LayoutInflater.from(activity);
        this.theme = new ThemeStyler(activity);
    }


    public QuizCardViewHolder createQuizCardHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.simple_card_layout, parent, false);
        return new QuizCardViewHolder(this, view);
    }


    /**
     * Reloads the shared theme, which card holders read when they are created.
     */
    public void refreshTheme() {
        theme.loadTheme();
    }


    public void bindQuizCard(QuizCardViewHolder holder, int position) {

        Quiz quiz = quizzes.get(position);

        holder.titleLabel.setText(quiz.getQuizTitle());
        // A quiz already taken is marked with a tick after its title.
        holder.titleLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                completedIds.contains(quiz.getId()) ? android.R.drawable.checkbox_on_background : 0, 0);
        // A new listener is attached on each bind, so a recycled card always opens the quiz now at
        // its position.
        holder.itemView.setOnClickListener(new QuizItemClickListener(this, quiz));
    }

    /**
     * Keeps the given list itself; QuizzesLoadCallback sorts it beforehand and calls
     * notifyDataSetChanged afterwards.
     */
    public void setQuizzes(List<Quiz> quizzes) {
        this.quizzes = quizzes;
    }

    public void setCompletedIds(Set<Integer> completedIds) {
        this.completedIds = completedIds;
    }

    /**
     * The positive button leads to the login screen through SignInClickListener; Cancel only
     * closes the dialog.
     */
    final void showSignInDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Sign in to take this Quiz.")
                .setTitle("Sign In");
        builder.setPositiveButton("Sign In", new SignInClickListener(this));
        builder.setNegativeButton("Cancel", new CancelClickListener(this));

        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }


}
