/*
 * Handles a two-item cell dialog. Position 0 opens the note editor for the cell and position 1
 * starts a period on it; each runs after the dialog is dismissed and an analytics event is logged.
 */
package mobi.evmeria.getbaby;

import android.content.DialogInterface;

import mobi.evmeria.getbaby.obj.Cell;
import mobi.evmeria.getbaby.util.AnalyticsUtils;

class CellDialogListener implements DialogInterface.OnClickListener {
    final CalendarActivity activity;
    final Cell cell;

    CellDialogListener(CalendarActivity calendarActivity, Cell cell) {
        activity = calendarActivity;
        this.cell = cell;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        switch (i) {
            case 0:
                AnalyticsUtils.logEvent(activity, "日历页面", "长按单元格/添加记录", "");
                activity.openNoteEditor(cell);
                return;
            case 1:
                AnalyticsUtils.logEvent(activity, "日历页面", "长按单元格/添加经期", "");
                activity.addPeriodStart(cell);
                return;
            // Any other index, including negative button constants, only dismisses the dialog.
            default:
                return;
        }
    }
}
