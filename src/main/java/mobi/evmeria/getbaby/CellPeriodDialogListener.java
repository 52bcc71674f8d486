/*
 * Handles a three-item cell dialog. Position 0 opens the note editor, position 1 calls
 * confirmDelete on the cell, and position 2 starts a period on it; each choice dismisses the
 * dialog and logs an analytics event first.
 */
package mobi.evmeria.getbaby;

import android.content.DialogInterface;

import mobi.evmeria.getbaby.obj.Cell;
import mobi.evmeria.getbaby.util.AnalyticsUtils;

class CellPeriodDialogListener implements DialogInterface.OnClickListener {
    final CalendarActivity activity;
    final Cell cell;

    CellPeriodDialogListener(CalendarActivity calendarActivity, Cell cell) {
        activity = calendarActivity;
        this.cell = cell;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Indices above 2 and negative button constants reach default and only dismiss the dialog.
        switch (i) {
            case 0:
                AnalyticsUtils.logEvent(activity, "日历页面", "长按单元格/添加记录", "");
                activity.openNoteEditor(cell);
                return;
            case 1:
                AnalyticsUtils.logEvent(activity, "日历页面", "长按单元格/删除经期", "");
                activity.confirmDelete(cell);
                return;
            case 2:
                AnalyticsUtils.logEvent(activity, "日历页面", "长按单元格/添加经期", "");
                activity.addPeriodStart(cell);
                return;
            default:
                return;
        }
    }
}
