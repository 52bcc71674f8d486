/*
 * Handles a two-item cell dialog. Position 0 opens the note editor and position 1 ends the period
 * given at construction; the dialog is dismissed first and each choice is logged to analytics.
 */
package mobi.evmeria.getbaby;

import android.content.DialogInterface;

import mobi.evmeria.getbaby.obj.Cell;
import mobi.evmeria.getbaby.obj.PeriodRecord;
import mobi.evmeria.getbaby.util.AnalyticsUtils;

class CellOptionsDialogListener implements DialogInterface.OnClickListener {
    final CalendarActivity activity;
    final Cell cell;
    /**
     * Set once by the constructor and passed unchanged to setPeriodEnd, so it must be the period
     * that the cell belongs to.
     */
    final PeriodRecord period;


    CellOptionsDialogListener(CalendarActivity calendarActivity, Cell cell, PeriodRecord periodRecord) {
        activity = calendarActivity;
        this.cell = cell;
        period = periodRecord;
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
                AnalyticsUtils.logEvent(activity, "日历页面", "长按单元格/经期结束", "");
                activity.setPeriodEnd(cell, period);
                return;
            default:
                return;
        }
    }
}
