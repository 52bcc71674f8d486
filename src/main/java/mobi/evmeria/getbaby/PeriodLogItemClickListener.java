/*
 * Opens a popup menu on a tapped period-log row, anchored at the row's action view, with edit as
 * item id 0 and delete as item id 1. A new menu and listener are built for each tap, and the
 * listener keeps the row position.
 */
package mobi.evmeria.getbaby;

import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.AdapterView;

import online.pregnancy.calendar.R;

class PeriodLogItemClickListener implements AdapterView.OnItemClickListener {
    final PeriodLogActivity activity;

    PeriodLogItemClickListener(PeriodLogActivity periodLogActivity) {
        activity = periodLogActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PopupMenu popupMenu = new PopupMenu(activity, view.findViewById(R.id.action));
        // These ids are the values that PeriodLogMenuItemListener switches on.
        popupMenu.getMenu().add(0, 0, 0, activity.getString(R.string.edit));
        popupMenu.getMenu().add(0, 1, 0, activity.getString(R.string.delete));
        popupMenu.setOnMenuItemClickListener(new PeriodLogMenuItemListener(this, position));
        popupMenu.show();
    }
}
