/*
 * Reads the Cell from the intent and fills the editor with its note's text. On save, the day's
 * date and the edited text are copied into that same Note, and DataManager.saveNote then inserts
 * it (id 0) or updates its row. Both save and Up finish the screen. Only a successful write sets
 * RESULT_OK, so a failed save closes with the default result.
 */
package mobi.evmeria.getbaby.setting;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import mobi.evmeria.getbaby.ParentActivity;
import mobi.evmeria.getbaby.obj.Cell;
import mobi.evmeria.getbaby.obj.Note;
import mobi.evmeria.getbaby.util.AdLoader;
import mobi.evmeria.getbaby.util.AnalyticsUtils;
import mobi.evmeria.getbaby.util.DataManager;

import online.pregnancy.calendar.R;

/**
 * Edits the note of the day in the "cell" extra. Save stores it as that day's note and returns
 * RESULT_OK, which makes the calendar redraw.
 */
public class NoteActivity extends ParentActivity {

	/**
	 * A final field set to a literal is a constant, which the case label needs; it must also
	 * differ from android.R.id.home, which the same switch handles.
	 */
	private final int saveItemId = 1;

	private Cell cell;
	private AppCompatEditText editText;
	private LinearLayout adLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note);
		AnalyticsUtils.logScreen(this, "记录编辑页面");

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.note);
		toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_color));
		setSupportActionBar(toolbar);

		adLayout = (LinearLayout) findViewById(R.id.ad_layout);
		cell = (Cell) getIntent().getSerializableExtra("cell");
		editText = (AppCompatEditText) findViewById(R.id.edit_text);
		// Cells built by DataManager.getMonthCells always carry a Note, and a day without one gets
		// a new empty Note.
		editText.setText(cell.getNote().getText());
	}

	@Override
	public void onResume() {
		super.onResume();
		AdLoader.loadBanner(this, adLayout);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case saveItemId:
			Note note = cell.getNote();
			// For a new Note (id 0), this sets the day's midnight, the value getMonthCells matches
			// notes against.
			note.setTime(cell.getDate());
			note.setText(editText.getText().toString());
			// Empty text is still written as a row; nothing here deletes a note.
			if (DataManager.getInstance().saveNote(this, note)) {
				setResult(RESULT_OK);
			}
			finish();
			break;
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem save = menu.add(0, saveItemId, 0, R.string.save);
		save.setIcon(R.drawable.ic_action_done);
		MenuItemCompat.setShowAsAction(save, MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}
}
