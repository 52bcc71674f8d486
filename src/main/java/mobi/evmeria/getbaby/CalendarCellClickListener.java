/*
 * Handles a short tap on a calendar day cell. It moves the selection highlight from the previously
 * selected cell to the tapped one, records the tapped cell's view id and date on the activity, and
 * shows that day's note.
 */
package mobi.evmeria.getbaby;

import android.view.View;

import mobi.evmeria.getbaby.obj.Cell;
import mobi.evmeria.getbaby.util.AnalyticsUtils;
import mobi.evmeria.getbaby.view.CalendarCellView;

class CalendarCellClickListener implements View.OnClickListener {
    final CalendarActivity activity;

    CalendarCellClickListener(CalendarActivity calendarActivity) {
        activity = calendarActivity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtils.logEvent(activity, "日历页面", "短按单元格", "");
        // Tapping the cell that is already selected does nothing. activity.selectedDay must be the
        // id of a CalendarCellView still in the layout, because that view is looked up and cast.
        if (activity.selectedDay != view.getId()) {
            ((CalendarCellView) activity.findViewById(activity.selectedDay)).setSelect(false);
            ((CalendarCellView) view).setSelect(true);
            Cell cell = (Cell) view.getTag();
            activity.selectedDay = view.getId();
            activity.currentTime = cell.getDate();
            activity.showNote(cell);
        }
    }
}
