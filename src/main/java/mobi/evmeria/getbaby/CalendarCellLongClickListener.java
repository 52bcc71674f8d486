/*
 * Handles a long press on a calendar day cell. It selects the cell the same way a tap does, but
 * without skipping a cell that is already selected, and then opens the options dialog for that
 * cell.
 */
package mobi.evmeria.getbaby;

import android.view.View;

import mobi.evmeria.getbaby.obj.Cell;
import mobi.evmeria.getbaby.util.AnalyticsUtils;
import mobi.evmeria.getbaby.view.CalendarCellView;

class CalendarCellLongClickListener implements View.OnLongClickListener {
    final CalendarActivity activity;

    CalendarCellLongClickListener(CalendarActivity calendarActivity) {
        activity = calendarActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        // Unlike the short tap, there is no check against selectedDay, so long-pressing the
        // selected cell still re-runs showNote and opens the dialog.
        AnalyticsUtils.logEvent(activity, "日历页面", "长按单元格", "");
        ((CalendarCellView) activity.findViewById(activity.selectedDay)).setSelect(false);
        ((CalendarCellView) view).setSelect(true);
        Cell cell = (Cell) view.getTag();
        activity.selectedDay = view.getId();
        activity.currentTime = cell.getDate();
        activity.showNote(cell);
        // Runs after showNote, so the info area already shows this cell when the dialog
        // appears.
        activity.showCellOptions(cell);
        // Returning true consumes the long press, so Android does not also deliver a click to the
        // same cell.
        return true;
    }
}
