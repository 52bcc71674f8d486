/*
 * Handles a three-item cell dialog: add a note, delete the note, or end the period supplied by the
 * creator. Because the period is captured when the listener is built, ending it needs no lookup by
 * date, unlike the listeners that search with findPeriodOn.
 */
package mobi.evmeria.getbaby;

import android.content.DialogInterface;

import mobi.evmeria.getbaby.obj.Cell;
import mobi.evmeria.getbaby.obj.PeriodRecord;
import mobi.evmeria.getbaby.util.AnalyticsUtils;

class CellMenuDialogListener implements DialogInterface.OnClickListener {
    final CalendarActivity activity;
    final Cell cell;
    /**
     * Period record handed in by the creator. Case 2 passes it straight to setPeriodEnd without
     * looking it up again or checking it.
     */
    final PeriodRecord period;


    CellMenuDialogListener(CalendarActivity calendarActivity, Cell cell, PeriodRecord periodRecord) {
        activity = calendarActivity;
        this.cell = cell;
        period = periodRecord;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is the tapped row's position. Values outside 0..2 do nothing beyond the dismiss.
        switch (which) {
            case 0:
                AnalyticsUtils.logEvent(activity, "日历页面", "长按单元格/添加记录", "");
                activity.openNoteEditor(cell);
                return;
            case 1:
                AnalyticsUtils.logEvent(activity, "日历页面", "长按单元格/删除记录", "");
                activity.confirmDelete(cell);
                return;
            case 2:
                AnalyticsUtils.logEvent(activity, "日历页面", "长按单元格/经期结束", "");
                activity.setPeriodEnd(cell, period);
                return;
            default:
                return;
        }
    }
}
