/*
 * Shows two rows for the one length picked by the "model" extra: the average from PeriodCalculator
 * and the stored fixed length. Tapping the average row saves mode 0 and leaves the fixed length as
 * stored. Tapping the fixed row opens a single-choice dialog, and a pick saves mode 1 with that
 * length. Every save stores the settings through DataManager and sets the reminder alarms again.
 * It also sets RESULT_OK and rebuilds the rows, so the done icon moves to the row in use.
 */
package mobi.evmeria.getbaby.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import mobi.evmeria.getbaby.ParentActivity;
import mobi.evmeria.getbaby.adapter.PeriodCalculator;
import mobi.evmeria.getbaby.adapter.SettingsAdapter;
import mobi.evmeria.getbaby.obj.SettingItem;
import mobi.evmeria.getbaby.util.AdLoader;
import mobi.evmeria.getbaby.util.AnalyticsUtils;
import mobi.evmeria.getbaby.util.BackupSync;
import mobi.evmeria.getbaby.util.DataManager;
import mobi.evmeria.getbaby.util.Settings;

import online.pregnancy.calendar.R;

/**
 * Period length ("model" 0) or cycle length ("model" 1): the average from the log (mode 0) or a
 * fixed length (mode 1). The row in use carries the done icon.
 */
public class PeriodLengthActivity extends ParentActivity implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener {

	private int model;
	private ListView listView;
	private LinearLayout adLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		AnalyticsUtils.logScreen(this, "周期长度页面");

		// Every value other than 0 is treated as cycle length throughout, not only 1.
		model = getIntent().getIntExtra("model", 0);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(model == 0 ? R.string.period_length : R.string.cycle_length);
		toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_color));
		setSupportActionBar(toolbar);

		adLayout = (LinearLayout) findViewById(R.id.ad_layout);
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		loadItems();
	}

	@Override
	public void onResume() {
		super.onResume();
		AdLoader.loadBanner(this, adLayout);
	}

	private void loadItems() {
		PeriodCalculator calculator = new PeriodCalculator(this);
		Settings settings = Settings.getInstance(this);
		int average = model == 0 ? calculator.calculateAveragePeriod() : calculator.calculateAverageCycle();
		int mode = model == 0 ? settings.getPeriodLengthMode() : settings.getCycleLengthMode();
		// Built once for both rows: if the string is "Days", an average of 5 reads "5 days".
		String days = " " + getString(R.string.days).toLowerCase();

		ArrayList items = new ArrayList();
		SettingItem averageItem = new SettingItem(R.string.average_length, average + days);
		// Only one row carries the icon. Mode 0 marks the average row, and any other mode marks
		// the fixed row.
		averageItem.setIcon(mode == 0 ? R.drawable.ic_action_done : 0);
		items.add(averageItem);
		SettingItem fixedItem = new SettingItem(R.string.fixed_length, getFixedLength() + days);
		fixedItem.setIcon(mode == 0 ? 0 : R.drawable.ic_action_done);
		items.add(fixedItem);
		listView.setAdapter(new SettingsAdapter(this, items));
	}

	private int getFixedLength() {
		// Read from Settings on every call, so after save it returns the length just stored.
		return model == 0 ? Settings.getInstance(this).getPeriodLength() : Settings.getInstance(this).getCycleLength();
	}

	/**
	 * The first length offered: periods run from 1 to 7 days, cycles from 21 to 60.
	 */
	private int getMinLength() {
		return model == 0 ? 1 : 21;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			// The stored fixed length is saved back unchanged, so switching to fixed later offers
			// the same value.
			save(0, getFixedLength());
		} else {
			// 7 options cover 1 to 7 days. 40 options cover 21 to 60, since 21 + 39 = 60.
			int count = model == 0 ? 7 : 40;
			String[] lengths = new String[count];
			for (int i = 0; i < count; i++) {
				lengths[i] = (getMinLength() + i) + " " + getString(R.string.days).toLowerCase();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.fixed_length);
			// The checked index is the stored length minus the minimum: a cycle of 28 checks index
			// 28 - 21 = 7.
			builder.setSingleChoiceItems(lengths, getFixedLength() - getMinLength(), this);
			builder.show();
		}
	}

	/**
	 * A length picked in the dialog.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which is the 0-based row, so row 7 in cycle mode saves 21 + 7 = 28 days.
		save(1, getMinLength() + which);
	}

	private void save(int mode, int length) {
		Settings settings = Settings.getInstance(this);
		if (model == 0) {
			settings.setPeriodLengthMode(mode);
			settings.setPeriodLength(length);
		} else {
			settings.setCycleLengthMode(mode);
			settings.setCycleLength(length);
		}
		DataManager.getInstance().save(this, settings);
		// The alarms are set again because their dates come from predictions that depend on these
		// lengths.
		BackupSync.getInstance().sync(this);
		setResult(RESULT_OK);
		// Builds a new adapter, so both the changed length and the moved done icon are shown.
		loadItems();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Other items are ignored, and true is still returned.
			finish();
		}
		return true;
	}
}
