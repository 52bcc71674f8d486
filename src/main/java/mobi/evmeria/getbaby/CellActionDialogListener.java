/*
 * Handles a choice in a cell action list dialog that offers adding a note, removing a period, or
 * ending a period on the cell's date. Each choice dismisses the dialog, logs an analytics event
 * and forwards the cell given at construction to the activity.
 */
package mobi.evmeria.getbaby;

import android.content.DialogInterface;

import mobi.evmeria.getbaby.obj.Cell;
import mobi.evmeria.getbaby.obj.PeriodRecord;
import mobi.evmeria.getbaby.util.AnalyticsUtils;

class CellActionDialogListener implements DialogInterface.OnClickListener {
    final CalendarActivity activity;
    final Cell cell;

    CellActionDialogListener(CalendarActivity calendarActivity, Cell cell) {
        activity = calendarActivity;
        this.cell = cell;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // i is the tapped item's position, so the cases depend on the order in which the dialog's
        // items were built. Button taps arrive as negative constants, such as BUTTON_POSITIVE
        // (-1), and fall through to default.
        switch (i) {
            case 0:
                AnalyticsUtils.logEvent(activity, "日历页面", "长按单元格/添加记录", "");
                activity.openNoteEditor(cell);
                return;
            case 1:
                AnalyticsUtils.logEvent(activity, "日历页面", "长按单元格/删除经期", "");
                activity.removePeriod(cell);
                return;
            case 2:
                AnalyticsUtils.logEvent(activity, "日历页面", "长按单元格/经期结束", "");
                // The period is looked up at tap time from the cell's date. When no period covers
                // that date, the dialog just closes and nothing else changes.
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
