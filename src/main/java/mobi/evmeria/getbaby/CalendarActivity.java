/*
 * Shows one month as a grid of day cells and lets the user move between months, pick a day, and
 * add notes or mark where a period starts or ends. currentTime holds the month on screen. Month
 * navigation moves it and calls refreshCalendar, which recomputes selectedDay and calls
 * renderCalendar to rebuild the grid from DataManager's month cells. Drawing the selected day
 * calls showNote, which stores selectedCell and swaps the note panel, legend, add button and ad
 * area. Period edits change Settings' period list, save through DataManager and redraw. Note edits
 * happen in NoteActivity, and a RESULT_OK return redraws the grid.
 */
package mobi.evmeria.getbaby;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baselib.utils.DateFormatUtils;
import com.baselib.utils.ScreenUtils;
import com.baselib.utils.ThemeUtils;
import com.myperiod.ovulation.util.ShowAds;

import java.util.ArrayList;
import java.util.Calendar;

import mobi.evmeria.getbaby.adapter.PeriodCalculator;
import mobi.evmeria.getbaby.util.AdLoader;
import mobi.evmeria.getbaby.util.AnalyticsUtils;
import mobi.evmeria.getbaby.util.BackupSync;
import mobi.evmeria.getbaby.util.CalendarUtil;
import mobi.evmeria.getbaby.util.DataManager;
import mobi.evmeria.getbaby.util.Settings;
import mobi.evmeria.getbaby.obj.Cell;
import mobi.evmeria.getbaby.obj.PeriodRecord;
import mobi.evmeria.getbaby.setting.NoteActivity;
import mobi.evmeria.getbaby.view.CalendarCellView;

import online.pregnancy.calendar.R;

public class CalendarActivity extends ParentActivity
        implements View.OnClickListener, View.OnTouchListener {

    /**
     * Passed to startActivityForResult in openNoteEditor and matched by case 1 in
     * onActivityResult, so the two must change together.
     */
    private final int requestCode = 1;
    private TextView toolbarTitle;
    private LinearLayout calendarLayout;
    private RelativeLayout legendLayout;
    private LinearLayout noteLayout;
    private ImageView noteAction;
    private TextView noteText;
    private FloatingActionButton addNoteButton;
    private LinearLayout adLayout;
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    /**
     * Day of month to highlight; renderCalendar compares it with each cell's day, so it also
     * decides which cell showNote receives.
     */
    int selectedDay;
    long timestamp = 0;
    /**
     * Millisecond time inside the month being shown; after any month step it points at day 1 of
     * that month, keeping the time of day. It also drives the future-date checks for the add
     * button and the dialog titles.
     */
    long currentTime;
    /**
     * Rebuilt on every renderCalendar, so it reflects the period list as of the last redraw.
     */
    PeriodCalculator periodTracker;
    /**
     * Set by showNote and handed to openNoteEditor by the add button.
     */
    Cell selectedCell;
    /**
     * Stays null until setupGestureDetector runs; onTouch falls back to the activity's own touch
     * handling while it is null.
     */
    private GestureDetector gestureDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.calendar);

        // add full-screen ad
        ShowAds.addAdsFullScreen(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        
        AnalyticsUtils.logScreen(this, "日历页面");

        adLayout = (LinearLayout) findViewById(R.id.ad_layout);

        // toolbar
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);

        RelativeLayout previousLayout = (RelativeLayout) findViewById(R.id.previous_layout);
        previousLayout.setOnClickListener(this);

        RelativeLayout nextLayout = (RelativeLayout) findViewById(R.id.next_layout);
        nextLayout.setOnClickListener(this);

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setOnClickListener(this);

        calendarLayout = (LinearLayout) findViewById(R.id.calendar_layout);

        calendarLayout.setClickable(true);
        calendarLayout.setFocusable(true);
        calendarLayout.setOnTouchListener(this);

        legendLayout = (RelativeLayout) findViewById(R.id.legend_layout);
        legendLayout.setOnClickListener(this);

        noteLayout = (LinearLayout) findViewById(R.id.note_layout);
        noteLayout.setOnClickListener(this);

        noteAction = (ImageView) findViewById(R.id.note_action);

        noteText = (TextView) findViewById(R.id.note);

        addNoteButton = (FloatingActionButton) findViewById(R.id.add_note);
        addNoteButton.setOnClickListener(this);

        // Today's year, month and day are captured only here, so the today marker and
        // refreshCalendar's return-to-today logic use the date from when the activity was created.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        todayYear = calendar.get(Calendar.YEAR);
        todayMonth = calendar.get(Calendar.MONTH);
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        currentTime = System.currentTimeMillis();
        toolbarTitle.setText(
                DateFormatUtils.getInstance().formatMonthYear(this, appLocale, currentTime,
                        Settings.getInstance(this).getDateFormat()));
        // prepare the calendar
        renderCalendar(currentTime);
        // Created after the first render; touches before this point go through the null check in
        // onTouch.
        setupGestureDetector();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the banner again on every resume, because showNote may have emptied adLayout while
        // the activity was visible.
        AdLoader.loadBanner(this, adLayout);
    }

    /**
     * 初始化手势识别器
     */
    public void setupGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.previous_layout:
                AnalyticsUtils.logEvent(this, "日历页面", "点击上一个月", "");
                showPreviousMonth();
                break;
            case R.id.next_layout:
                AnalyticsUtils.logEvent(this, "日历页面", "点击下一个月", "");
                showNextMonth();
                break;
            case R.id.toolbar_title:
                AnalyticsUtils.logEvent(this, "日历页面", "点击日期", "");
                // The picker starts on the date held in currentTime. DatePickerDateSetListener
                // receives the year and month as they were when the dialog opened, along with the
                // picker itself.
                Calendar currentDate = Calendar.getInstance();
                currentDate.setTimeInMillis(currentTime);
                int year = currentDate.get(Calendar.YEAR);
                int month = currentDate.get(Calendar.MONTH);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.set_time);
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.date_picker, null);
                DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_pick);
                datePicker.init(year, month,
                        currentDate.get(Calendar.DAY_OF_MONTH), null);
                ThemeUtils.setPickerDivider(this, datePicker,
                        getResources().getDrawable(R.color.actionbar_backg_color));
                builder.setView(view);
                builder.setPositiveButton(R.string.set, new DatePickerDateSetListener(this, year, datePicker, month));
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
                break;
            case R.id.legend_layout:
                startActivity(new Intent(this, LegendActivity.class));
                break;
            case R.id.note_layout:
                // The popup is anchored to the note action icon; menu_note item clicks are handled
                // by CalendarPopupMenuListener.
                PopupMenu popupMenu = new PopupMenu(this, noteAction);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.menu_note, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new CalendarPopupMenuListener(this));
                popupMenu.show();
                break;
            case R.id.add_note:
                AnalyticsUtils.logEvent(this, "日历页面", "添加记录", "");
                // Compares the shown month's timestamp, not selectedCell's date. So in any later
                // month the toast appears instead of the editor.
                if (currentTime > System.currentTimeMillis()) {
                    Toast.makeText(CalendarActivity.this, R.string.future_date_tip, Toast.LENGTH_LONG)
                            .show();
                } else {
                    openNoteEditor(selectedCell);
                }
                break;
        }
    }

    /**
     * Prepare the grid for the calendar
     */
    final void renderCalendar(long timestamp) {
        // A new PeriodCalculator is built before the cells are fetched; showCellOptions and the
        // period methods then use it. CalendarUtil takes a 1-based month, hence MONTH + 1.
        periodTracker = new PeriodCalculator(this);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        int dayColumnOfFirstDay = CalendarUtil
                .getWeekdayOfFirstDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        int totalDaysOfThisMonth = calendar
                .getActualMaximum(Calendar.DAY_OF_MONTH);

        // calculate how many squares will be used for this month
        int totalCellsofThisMonth;
        // Number of blank cells before day 1 is the distance from the first-day-of-week setting to
        // the month's first weekday, wrapped by 7. Example with 31 days: weekday 3 and setting 1
        // give 3 - 1 + 31 = 33 cells. Weekday 0 and setting 1 wrap to 0 + 7 - 1 + 31 = 37 cells.
        if (dayColumnOfFirstDay < Settings.getInstance(this).getFirstDayOfWeek()) {
            totalCellsofThisMonth = dayColumnOfFirstDay + 7
                    - Settings.getInstance(this).getFirstDayOfWeek() + totalDaysOfThisMonth;
        } else {
            totalCellsofThisMonth = dayColumnOfFirstDay
                    - Settings.getInstance(this).getFirstDayOfWeek() + totalDaysOfThisMonth;
        }

        // how many rows to render
        int totalRowsOfThisMonth = 0;
        // Rounds up to whole weeks: 33 cells give 33 / 7 = 4 remainder 5, so 5 rows. 35 cells give
        // exactly 5 rows.
        if (0 == (totalCellsofThisMonth % 7)) {
            totalRowsOfThisMonth = totalCellsofThisMonth / 7;
        } else {
            totalRowsOfThisMonth = totalCellsofThisMonth / 7 + 1;
        }

        // The list is read by index realDay - 1, so it needs at least one entry per day of this
        // month, in day order.
        ArrayList<Cell> cells = DataManager.getInstance().getMonthCells(this, Settings.getInstance(this),
                periodTracker, timestamp);

        // render days of month
        boolean right = false;
        // right is set only for column 6 and reset after each cell; bottom is set only for the
        // last row and reset after each row. Their values go to the cell view's setRight and
        // setBottom.
        boolean bottom = false;
        // Clears the previous month's rows so a redraw replaces the grid instead of appending to
        // it.
        calendarLayout.removeAllViews();
        for (int row = 0; row < totalRowsOfThisMonth; row++) {
            if (row == (totalRowsOfThisMonth - 1)) {
                bottom = true;
            }
            LinearLayout layout = new LinearLayout(this);
            layout.setLayoutParams(new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.HORIZONTAL);
            for (int col = 0; col < 7; col++) { // # of columns in a row
                if (col == 6) {
                    right = true;
                }
                // Turns the grid position into a day of the month using the same offset as the
                // cell count. With weekday 3 and setting 1, realDay = cell - 1, so cell 0 is -1
                // (blank) and cell 2 is day 1. In the wrap case with weekday 0 and setting 1,
                // realDay = cell - 5, so cell 6 is day 1.
                int currentCell = row * 7 + col;
                int realDay;
                if (dayColumnOfFirstDay < Settings.getInstance(this).getFirstDayOfWeek()) {
                    realDay = currentCell + 1;
                    realDay = realDay - dayColumnOfFirstDay - (7 - Settings.getInstance(this).getFirstDayOfWeek());
                } else {
                    realDay = currentCell + 1;
                    realDay = realDay - dayColumnOfFirstDay + Settings.getInstance(this).getFirstDayOfWeek();
                }
                // Stays null for blank cells before day 1 and after the last day; those views get
                // no id, tag or click listeners.
                Cell currentCircle = null;
                if ((realDay > 0) && (realDay <= totalDaysOfThisMonth)) {
                    currentCircle = cells.get(realDay - 1);
                }
                CalendarCellView cell = new CalendarCellView(this, currentCircle,
                        ScreenUtils.getScreenWidth(this),
                        ScreenUtils.getScreenHeight(this));
                // Every cell, blank or not, sends touches to onTouch so gestures work over the
                // whole grid.
                cell.setOnTouchListener(this);
                cell.setRight(right);
                cell.setBottom(bottom);
                if ((realDay > 0) && (realDay <= totalDaysOfThisMonth)) {
                    cell.setId(realDay);
                    cell.setTag(currentCircle);
                    cell.setOnClickListener(new CalendarCellClickListener(this));
                    cell.setOnLongClickListener(new CalendarCellLongClickListener(this));
                }
                layout.addView(cell);
                // showNote dereferences the cell, so selectedDay must be a real day of this month.
                // If no cell matches, selectedCell keeps its earlier value.
                if (selectedDay == realDay) {
                    cell.setSelect(true);
                    showNote(currentCircle);
                }
                // The today marker is compared against the date captured in onCreate.
                if ((calendar.get(Calendar.YEAR) == todayYear)
                        && (calendar.get(Calendar.MONTH) == todayMonth)
                        && (realDay == todayDay)) {
                    cell.setToday(true);
                }
                right = false;
            }
            calendarLayout.addView(layout);
            bottom = false;
        }
    }

    /**
     * Stores the cell as selectedCell. A non-blank note hides the legend and add button, shows the
     * note text and empties the banner area. Otherwise the legend is shown, and the add button
     * appears only when currentTime is not in the future. The banner area is made visible only on
     * screens at least 800 px tall and emptied on smaller ones. The cell, its note and the note's
     * text must not be null.
     */
    final void showNote(Cell currentCircle) {
        // display note
        selectedCell = currentCircle;
        if (!currentCircle.getNote().getText().trim().equals("")) {
            legendLayout.setVisibility(View.GONE);
            noteLayout.setVisibility(View.VISIBLE);
            noteText.setText(currentCircle.getNote().getText());
            addNoteButton.setVisibility(View.GONE);
            // Only the ad views are removed; the layout itself stays, and onResume fills it again.
            adLayout.removeAllViews();
        } else {
            legendLayout.setVisibility(View.VISIBLE);
            noteLayout.setVisibility(View.GONE);
            if (currentTime > System.currentTimeMillis()) {
                addNoteButton.setVisibility(View.GONE);
            } else {
                addNoteButton.setVisibility(View.VISIBLE);
            }
            // display banner ad for screen with height greater than or equal to 800px
            if (ScreenUtils.getScreenHeight(this) >= 800) {
                adLayout.setVisibility(View.VISIBLE);
            } else {
                adLayout.removeAllViews();
            }
        }
    }

    /**
     * Picks the day to highlight: today when the shown month is the current one, otherwise
     * currentTime's day. After a month step that day is 1. For example, stepping into a month
     * other than the current one highlights day 1. It then redraws, updates the title and rebuilds
     * the options menu.
     */
    final void refreshCalendar() {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(currentTime);
        if ((currentDate.get(Calendar.YEAR) == todayYear)
                && (currentDate.get(Calendar.MONTH) == todayMonth)) {
            selectedDay = todayDay;
        } else {
            selectedDay = currentDate.get(Calendar.DAY_OF_MONTH);
        }
        renderCalendar(currentTime);
        toolbarTitle.setText(
                DateFormatUtils.getInstance().formatMonthYear(this, appLocale, currentTime,
                        Settings.getInstance(this).getDateFormat()));
        supportInvalidateOptionsMenu();
    }

    /**
     * The day is set to 1 before adding a month, so currentTime lands on the first of the new
     * month and refreshCalendar selects day 1 there.
     */
    final void showNextMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 1);
        currentTime = calendar.getTimeInMillis();
        refreshCalendar();
    }

    final void showPreviousMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -1);
        currentTime = calendar.getTimeInMillis();
        refreshCalendar();
    }

    /**
     * Case 1 is openNoteEditor's request code. Only RESULT_OK redraws, which reloads the month
     * cells so an edited note appears; selectedDay is left as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    renderCalendar(currentTime);
                }
                break;
        }
    }

    /**
     * Passes the event to the gesture detector and returns its result as whether the touch was
     * handled. The activity's own onTouchEvent is used when the detector or the event is null, or
     * when the detector throws.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean b;
        try {
            synchronized (this) {
                if (gestureDetector != null && event != null) {
                    b = gestureDetector.onTouchEvent(event);
                } else {
                    b = super.onTouchEvent(event);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            b = super.onTouchEvent(event);
        }

        return b;
    }

    /**
     * Dates after now only get a toast. Otherwise one of three menus is shown. A valid period
     * start date offers add note and period start. A cell of type 1 offers add note, delete period
     * start and period end. Any other cell offers add note, plus period end only if it falls
     * inside a period. Delete note is added only when the note id is not 0. The dialog passes each
     * listener the tapped item's position, so changing a list's order means changing its listener
     * too.
     */
    final void showCellOptions(Cell cell) {
        if (cell.getDate() > System.currentTimeMillis()) {
            Toast.makeText(CalendarActivity.this, R.string.future_date_tip, Toast.LENGTH_LONG)
                    .show();
        } else {
            if (periodTracker.isValidStart(cell.getDate(), false)) {
                if (cell.getNote().getId() == 0) {
                    CharSequence[] items = new CharSequence[]{
                            getString(
                                    R.string.add_note),
                            getString(R.string.period_start)};
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(DateFormatUtils.getInstance().formatFullDate(this, appLocale, currentTime,
                            Settings.getInstance(this).getDateFormat()));
                    builder.setItems(items, new CellDialogListener(CalendarActivity.this, cell));
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(DateFormatUtils.getInstance().formatFullDate(this, appLocale, currentTime,
                            Settings.getInstance(this).getDateFormat()));
                    builder.setItems(
                            new CharSequence[]{getString(R.string.add_note), getString(
                                    R.string.delete_note), getString(R.string.period_start)},
                            new CellPeriodDialogListener(CalendarActivity.this, cell));
                    builder.show();
                }
            } else if (cell.getType() == 1) {
                if (cell.getNote().getId() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(DateFormatUtils.getInstance().formatFullDate(this, appLocale, currentTime,
                            Settings.getInstance(this).getDateFormat()));
                    builder.setItems(
                            new CharSequence[]{
                                    getString(R.string.add_note),
                                    getString(R.string.delete_period_start),
                                    getString(R.string.period_end)},
                            new CellActionDialogListener(CalendarActivity.this, cell));
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(DateFormatUtils.getInstance().formatFullDate(this, appLocale, currentTime,
                            Settings.getInstance(this).getDateFormat()));
                    builder.setItems(
                            new CharSequence[]{
                                    getString(R.string.add_note),
                                    getString(R.string.delete_note),
                                    getString(R.string.delete_period_start),
                                    getString(R.string.period_end)},
                            new CellFullDialogListener(CalendarActivity.this, cell));
                    builder.show();
                }
            } else {
                if (cell.getNote().getId() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(DateFormatUtils.getInstance().formatFullDate(this, appLocale, currentTime,
                            Settings.getInstance(this).getDateFormat()));
                    // p is null when the date is in no recorded period; it is passed to the
                    // listener as is. The menu then has only the add-note item.
                    PeriodRecord p = periodTracker.findPeriodOn(cell.getDate());
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(getString(R.string.add_note));
                    if (p != null) {
                        arrayList.add(getString(R.string.period_end));
                    }
                    // Copies the list into the array that setItems needs.
                    CharSequence[] charSequences = new CharSequence[arrayList.size()];
                    for (int i = 0; i < arrayList.size(); i++) {
                        charSequences[i] = arrayList.get(i);
                    }
                    builder.setItems(charSequences,
                            new CellOptionsDialogListener(CalendarActivity.this, cell, p));
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(DateFormatUtils.getInstance().formatFullDate(this, appLocale, currentTime,
                            Settings.getInstance(this).getDateFormat()));
                    PeriodRecord p = periodTracker.findPeriodOn(cell.getDate());
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(getString(R.string.add_note));
                    arrayList.add(getString(R.string.delete_note));
                    if (p != null) {
                        arrayList.add(getString(R.string.period_end));
                    }
                    CharSequence[] charSequences = new CharSequence[arrayList.size()];
                    for (int i = 0; i < arrayList.size(); i++) {
                        charSequences[i] = arrayList.get(i);
                    }
                    builder.setItems(charSequences,
                            new CellMenuDialogListener(CalendarActivity.this, cell, p));
                    builder.show();
                }
            }
        }
    }

    /**
     * Appends a record that sets only the start date, with no sorting or duplicate check. It saves
     * all of Settings, redraws so the new calculator sees the period, then runs the backup sync.
     */
    final void addPeriodStart(Cell cell) {
        PeriodRecord record = new PeriodRecord();
        record.setStartDate(cell.getDate());
        Settings.getInstance(this).getPeriods().add(record);
        // save the period start
        DataManager.getInstance().save(this, Settings.getInstance(this));
        // repaint the calendar
        renderCalendar(currentTime);
        BackupSync.getInstance().sync(this);
    }

    /**
     * Removes the first record whose start time equals the cell's date to the millisecond. The
     * loop stops right after removing, because removal shifts later indexes. If nothing matches,
     * the list is unchanged but the data is still saved, redrawn and synced.
     */
    final void removePeriod(Cell cell) {
        for (int i = 0; i < Settings.getInstance(this).getPeriods().size(); i++) {
            PeriodRecord periodRecord = Settings.getInstance(this).getPeriods().get(i);
            if (cell.getDate() == periodRecord.getStartDate()) {
                Settings.getInstance(this).getPeriods().remove(i);
                break;
            }
        }
        // save
        DataManager.getInstance().save(this, Settings.getInstance(this));
        // repaint the calendar
        renderCalendar(currentTime);
        BackupSync.getInstance().sync(this);
    }

    final void setPeriodEnd(Cell cell, PeriodRecord periodOfDate) {
        // The count includes both the start and end day: if daysBetween gives 4 for these two
        // dates, the period length is 5.
        int numberOfDays = Settings.daysBetween(cell.getDate(), periodOfDate.getStartDate()) + 1;
        periodOfDate.setPeriodLength(numberOfDays);
        // save
        DataManager.getInstance().save(this, Settings.getInstance(this));
        // repaint the calendar
        renderCalendar(currentTime);
    }

    /**
     * The cell is sent as the "cell" extra, and the result returns to onActivityResult under
     * requestCode. The add button passes selectedCell here.
     */
    final void openNoteEditor(Cell c) {
        Intent intent = new Intent(CalendarActivity.this, NoteActivity.class);
        intent.putExtra("cell", c);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Only asks for confirmation; the deletion itself is done by DeleteCellConfirmListener, and
     * cancel closes the dialog without changes.
     */
    final void confirmDelete(Cell c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CalendarActivity.this);
        builder.setMessage(R.string.confirm_delete);
        builder.setPositiveButton(R.string.ok, new DeleteCellConfirmListener(CalendarActivity.this, c));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }
}
