/*
 * Handles the four-item cell dialog that offers every cell action: add a note, delete the note,
 * remove the period, or end a period. The dialog is dismissed before any action runs. Each action
 * is logged to analytics before the activity is called with the cell captured at construction.
 */
package mobi.evmeria.getbaby;

import android.content.DialogInterface;

import mobi.evmeria.getbaby.obj.Cell;
import mobi.evmeria.getbaby.obj.PeriodRecord;
import mobi.evmeria.getbaby.util.AnalyticsUtils;

class CellFullDialogListener implements DialogInterface.OnClickListener {
    final CalendarActivity activity;
    final Cell cell;

    CellFullDialogListener(CalendarActivity calendarActivity, Cell cell) {
        activity = calendarActivity;
        this.cell = cell;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Positions 0 to 3 map in order to the four actions. Any other value, such as a button
        // constant, is ignored after the dismiss.
        switch (i) {
            case 0:
                AnalyticsUtils.logEvent(activity, "日历页面", "长按单元格/添加记录", "");
                activity.openNoteEditor(cell);
                return;
            case 1:
                AnalyticsUtils.logEvent(activity, "日历页面", "长按单元格/删除记录", "");
                activity.confirmDelete(cell);
                return;
            case 2:
                AnalyticsUtils.logEvent(activity, "日历页面", "长按单元格/删除经期", "");
                activity.removePeriod(cell);
                return;
            case 3:
                AnalyticsUtils.logEvent(activity, "日历页面", "长按单元格/经期结束", "");
                // The covering period is searched for at tap time. If none is found, the end
                // action is skipped without any message.
                PeriodRecord period = activity.periodTracker.findPeriodOn(cell.getDate());
                if (period != null) {
                    activity.setPeriodEnd(cell, period);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
