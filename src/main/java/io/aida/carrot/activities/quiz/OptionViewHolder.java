/*
 * Caches one option row's label, stored in the row's tag by QuizOptionsAdapter.
 */
package io.aida.carrot.activities.quiz;

import android.widget.TextView;

class OptionViewHolder {

    final QuizOptionsAdapter adapter;
    TextView label;

    OptionViewHolder(QuizOptionsAdapter adapter) {
        this.adapter = adapter;
    }
}
