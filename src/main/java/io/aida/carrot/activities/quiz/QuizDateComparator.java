/*
 * Orders quizzes newest first by comparing the second quiz's published date against the first's,
 * so a later publication sorts ahead; both arguments are cast to Quiz.
 */
package io.aida.carrot.activities.quiz;

import io.aida.carrot.model.Quiz;

import java.util.Comparator;

class QuizDateComparator implements Comparator {

    final QuizzesLoadCallback parent;

    QuizDateComparator(QuizzesLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareByDateDesc((Quiz) object1, (Quiz) object2);
    }

    public int compareByDateDesc(Quiz quiz1, Quiz quiz2) {
        return quiz2.getPublishedAt().compareTo(quiz1.getPublishedAt());
    }
}
