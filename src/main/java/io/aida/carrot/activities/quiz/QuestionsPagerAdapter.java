/*
 * Supplies the question pages of a quiz to a view pager by building one QuizQuestionFragment per
 * question up front and handing out those same instances by position. Each fragment learns its
 * quiz through its arguments bundle rather than through setters.
 */
package io.aida.carrot.activities.quiz;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import io.aida.carrot.activities.questions.QuizQuestionFragment;
import io.aida.carrot.model.Quiz;
import io.aida.carrot.model.QuizQuestion;

import java.util.ArrayList;
import java.util.List;

public class QuestionsPagerAdapter extends FragmentPagerAdapter {

	private List<QuizQuestionFragment> pages;
	private final Quiz quizData;
	private final Context context;
	private boolean completed;

	public QuestionsPagerAdapter(Context context, FragmentManager fm, Quiz quizData, boolean completed) {
		super(fm);
		this.context = context;
		this.quizData = quizData;
		this.completed = completed;

		// pre-create all fragments
		pages = createPages();
	}

	/**
	 * Each bundle carries the edition and quiz ids, the question count, the page's zero-based
	 * index, the completed flag and the serialized question; for a quiz of 5 questions the third
	 * page gets questionIndex 2 and numOfQuizQuestions 5.
	 */
	private List<QuizQuestionFragment> createPages() {

		List<QuizQuestion> questions = quizData.getQuestions();
		List<QuizQuestionFragment> pages = new ArrayList<>();

		for (int index = 0; index < questions.size(); index++) {
			Bundle bundle = new Bundle();
			bundle.putInt("editionId", quizData.getEditionId());
			bundle.putInt("quizId", quizData.getId());
			bundle.putInt("numOfQuizQuestions", quizData.getQuestions().size());
			bundle.putInt("questionIndex", index);
			bundle.putBoolean("isQuizCompleted", completed);
			bundle.putSerializable("question", questions.get(index));

			QuizQuestionFragment page = new QuizQuestionFragment();
			page.setArguments(bundle);
			pages.add(page);

		}

		return pages;
	}

	@Override
	public Fragment getItem(int pageNo) {
		// Returns the pre-built instance, so a position always maps to the same fragment.
		return pages.get(pageNo);
	}

	@Override
	public int getCount() {
		return quizData.getQuestions().size();
	}
}
