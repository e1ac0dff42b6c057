package io.aida.carrot.activities.agenda;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class GroupSpinnerListener implements AdapterView.OnItemSelectedListener {
    final AgendasPagerActivity pagerActivity;
    final List items;

    /**
     * groups is the spinner's backing list. Its entries must be Strings in the same order as the
     * spinner positions.
     */
    GroupSpinnerListener(AgendasPagerActivity pagerActivity, List groups) {
        this.pagerActivity = pagerActivity;
        this.items = groups;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The group is stored on the activity before the pager adapter reloads its pages for it.
        pagerActivity.selectedGroup = (String) items.get(position);
        pagerActivity.pagerAdapter.setGroup(pagerActivity.selectedGroup);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
