/*
 * Deletes the note attached to a cell once the user confirms. The calendar is redrawn at
 * activity.currentTime only when DataManager reports that the record was removed.
 */
package mobi.evmeria.getbaby;

import android.content.DialogInterface;

import mobi.evmeria.getbaby.obj.Cell;
import mobi.evmeria.getbaby.util.DataManager;

class DeleteCellConfirmListener implements DialogInterface.OnClickListener {
    final CalendarActivity activity;
    final Cell cell;

    DeleteCellConfirmListener(CalendarActivity calendarActivity, Cell cell) {
        activity = calendarActivity;
        this.cell = cell;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cell must carry a note, since its id is read without any check.
        if (DataManager.getInstance().deleteRecord(activity, cell.getNote().getId())) {
            activity.renderCalendar(activity.currentTime);
        }
        // The dialog is dismissed whether or not the delete succeeded.
        dialog.dismiss();
    }
}
