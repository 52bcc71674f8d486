package mobi.evmeria.getbaby;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.myperiod.ovulation.util.ShowAds;

import java.util.ArrayList;

import mobi.evmeria.getbaby.adapter.PeriodCalculator;
import mobi.evmeria.getbaby.adapter.PeriodLogAdapter;
import mobi.evmeria.getbaby.setting.PeriodLengthActivity;
import mobi.evmeria.getbaby.util.AdLoader;
import mobi.evmeria.getbaby.util.AnalyticsUtils;
import mobi.evmeria.getbaby.util.PeriodDialog;
import mobi.evmeria.getbaby.util.Settings;

import online.pregnancy.calendar.R;

/**
 * Period log list, with the period and cycle length summary and an add button.
 */
public class PeriodLogActivity extends ParentActivity implements View.OnClickListener {
	ArrayList periodRecords;
	PeriodLogAdapter adapter;
	/**
	 * Sent as the "model" extra to PeriodLengthActivity: 0 edits the period length, 1 edits the
	 * cycle length.
	 */
	private final int modelPeriod = 0, modelCycle = 1;
	private TextView periodLengthText, cycleLengthText;
	private ListView listView;
	private LinearLayout dataLayout;
	private LinearLayout adLayout;
	PeriodCalculator cycleHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.period_log);
		String bannerId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
		ShowAds.addAdsFullScreen(this, bannerId);
		AnalyticsUtils.logScreen(this, "日志页面");
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.period_log);
		toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_color));
		setSupportActionBar(toolbar);
		adLayout = (LinearLayout) findViewById(R.id.ad_layout);

		RelativeLayout periodLengthLayout = (RelativeLayout) findViewById(R.id.period_length_layout);
		periodLengthLayout.setOnClickListener(this);

		RelativeLayout cycleLengthLayout = (RelativeLayout) findViewById(R.id.cycle_length_layout);
		cycleLengthLayout.setOnClickListener(this);

		periodLengthText = (TextView) findViewById(R.id.period_length);
		cycleLengthText = (TextView) findViewById(R.id.cycle_length);
	
		FloatingActionButton addPeriodButton = (FloatingActionButton) findViewById(R.id.add_period);
		addPeriodButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listview);

		dataLayout = (LinearLayout) findViewById(R.id.data_layout);

		bindItemClick();
	}

	@Override
	public void onResume() {
		super.onResume();
		AdLoader.loadBanner(this, adLayout);
		// The list is rebuilt on each resume so edits made in dialogs or PeriodLengthActivity show
		// up.
		refreshList();
	}

	/**
	 * The calculator is created first because both the adapter and updateSummary read it.
	 */
	final void refreshList() {
		cycleHelper = new PeriodCalculator(PeriodLogActivity.this);
		periodRecords = Settings.getInstance(this).getPeriods();
		adapter = new PeriodLogAdapter(PeriodLogActivity.this, periodRecords, cycleHelper);
		listView.setAdapter(adapter);
		updateSummary();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_period: {
				AnalyticsUtils.logEvent(this, "日志页面", "点击添加经期按钮", "");
				// cycleHelper comes from refreshList, which runs in onResume before any click can
				// arrive.
				new PeriodDialog().showAddPeriodDialog(PeriodLogActivity.this, cycleHelper, new PeriodLogRefreshCallback(this));
			}
			break;

			case R.id.period_length_layout: {
				AnalyticsUtils.logEvent(this, "日志页面", "点击经期长度", "");
				Intent intent = new Intent(this, PeriodLengthActivity.class);
				intent.putExtra("model", modelPeriod);
				startActivity(intent);
			}
			break;

			case R.id.cycle_length_layout: {
				AnalyticsUtils.logEvent(this, "日志页面", "点击周期长度", "");
				Intent intent = new Intent(this, PeriodLengthActivity.class);
				intent.putExtra("model", modelCycle);
				startActivity(intent);
			}
			break;

		}
	}

	private void bindItemClick() {
		listView.setOnItemClickListener(new PeriodLogItemClickListener(this));
	}

	/**
	 * position is the list row handed to the delete listener. Cancel has no listener and only
	 * dismisses the dialog.
	 */
	final void confirmDelete(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(PeriodLogActivity.this);
		builder.setMessage(R.string.confirm_delete);
		builder.setPositiveButton(R.string.ok, new PeriodDeleteListener(this, position));
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	/**
	 * The summary is hidden when there are no logs, but the lengths are still filled in from the
	 * calculator.
	 */
	final void updateSummary() {
		if (periodRecords.size() == 0) {
			dataLayout.setVisibility(View.GONE);
		} else {
			dataLayout.setVisibility(View.VISIBLE);
		}
		// Produces text like "28 days", using the lower-cased days string.
		String periodDefaultLength = cycleHelper.getPeriodLength() + " " + getString(R.string.days).toLowerCase();
		periodLengthText.setText(periodDefaultLength);
		String cycleDefaultLength = cycleHelper.getCycleLength() + " " + getString(R.string.days).toLowerCase();
		cycleLengthText.setText(cycleDefaultLength);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}
		return true;
	}
	
}
