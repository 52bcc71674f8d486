/*
 * Turns a choice in the calendar's popup menu into an edit or a delete of the note on
 * activity.selectedCell. That field must already hold the intended cell when the menu item is
 * picked.
 */
package mobi.evmeria.getbaby;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import online.pregnancy.calendar.R;

class CalendarPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    final CalendarActivity activity;

    CalendarPopupMenuListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_edit:
                activity.openNoteEditor(activity.selectedCell);
                return true;
            case R.id.menu_delete:
                activity.confirmDelete(activity.selectedCell);
                return true;
            // Unknown item ids are still reported as handled, so no other listener sees them.
            default:
                return true;
        }
    }
}
