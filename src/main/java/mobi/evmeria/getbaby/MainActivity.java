package mobi.evmeria.getbaby;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baselib.utils.AppLogger;
import com.baselib.utils.DateFormatUtils;
import com.baselib.utils.SessionTracker;

import java.io.File;
import java.util.ArrayList;

import mobi.evmeria.getbaby.adapter.PeriodCalculator;
import mobi.evmeria.getbaby.dialog.PeriodEditDialog;
import mobi.evmeria.getbaby.obj.BackupFileInfo;
import mobi.evmeria.getbaby.obj.PeriodRecord;
import mobi.evmeria.getbaby.service.AutoBackupService;
import mobi.evmeria.getbaby.util.AnalyticsUtils;
import mobi.evmeria.getbaby.util.BackupFileScanner;
import mobi.evmeria.getbaby.util.BackupSync;
import mobi.evmeria.getbaby.util.DataManager;
import mobi.evmeria.getbaby.util.IconCache;
import mobi.evmeria.getbaby.util.PeriodDialog;
import mobi.evmeria.getbaby.util.PermissionHelper;
import mobi.evmeria.getbaby.util.ResourceHelper;
import mobi.evmeria.getbaby.util.RestoreTask;
import mobi.evmeria.getbaby.util.Settings;

import online.pregnancy.calendar.R;

/**
 * Home screen. It shows today's day type and the next period and ovulation dates, and the period
 * button opens either the add dialog or the edit dialog.
 */
public class MainActivity extends ParentActivity implements View.OnClickListener {
	private Handler handler = new MainActivityHandler(this);
	private TextView periodStateText, todayChanceText, nextPeriodText, nextOvulationText;
	private PeriodCalculator cycleCalculator;
	private final int defaultRequest = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.main);
		AnalyticsUtils.logScreen(MainActivity.this, "首页");

		LinearLayout startButton = (LinearLayout) findViewById(R.id.period_start);
		startButton.setOnClickListener(this);

		periodStateText = (TextView) findViewById(R.id.period_state);
		todayChanceText = (TextView) findViewById(R.id.today_chance);
		nextPeriodText = (TextView) findViewById(R.id.next_period);
		nextOvulationText = (TextView) findViewById(R.id.next_ovulation);

		RelativeLayout calendarButton = (RelativeLayout) findViewById(R.id.calendar_layout);
		calendarButton.setOnClickListener(this);

		RelativeLayout logButton = (RelativeLayout) findViewById(R.id.period_log_layout);
		logButton.setOnClickListener(this);

		RelativeLayout settingButton = (RelativeLayout) findViewById(R.id.setting_layout);
		settingButton.setOnClickListener(this);

		AppLogger logger = new AppLogger();
		logger.init(this, getString(R.string.app_name), Settings.isDebug());

		BackupSync.getInstance().sync(this);

		// The restore runs before the empty check. The add-period prompt then appears only when no
		// backup was restored and there are still no records.
		boolean foundBackup = restoreLatestBackup();
		if (!foundBackup && Settings.getInstance(this).getPeriods().size() == 0) {
			cycleCalculator = new PeriodCalculator(MainActivity.this);
			new PeriodDialog().showAddPeriodDialog(MainActivity.this, cycleCalculator, new MainRefreshCallback(this));
		}
		// Message 1 is posted to the handler after 2000 ms. What it does is decided by
		// MainActivityHandler.
		handler.sendEmptyMessageDelayed(defaultRequest, 2 * 1000);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshStatus();
	}

	/**
	 * The calculator is rebuilt on every resume so it picks up records changed in dialogs or other
	 * screens. This reads views found in onCreate, so it must run after onCreate.
	 */
	final void refreshStatus() {
		cycleCalculator = new PeriodCalculator(MainActivity.this);
		long today = Settings.getToday();
		int todayType = cycleCalculator.getDayType(today);
		// Day types 0 to 6 each set a label and colour. 0 is unknown; 1, 2 and 6 are safe; 3 and 4
		// are boy; 5 is girl. Any other value leaves the previous text as it was.
		switch (todayType) {
			case 0:
				todayChanceText.setTextColor(ResourceHelper.getResources(this).getColor(R.color.title_color));
				todayChanceText.setText(R.string.unknown);
				break;
			case 1:
			case 2:
				todayChanceText.setTextColor(ResourceHelper.getResources(this).getColor(R.color.title_color));
				todayChanceText.setText(R.string.safe);
				break;
			case 3:
				todayChanceText.setTextColor(ResourceHelper.getResources(this).getColor(R.color.boy_color));
				todayChanceText.setText(R.string.boy);
				break;
			case 4:
				todayChanceText.setTextColor(ResourceHelper.getResources(this).getColor(R.color.boy_color));
				todayChanceText.setText(R.string.boy);
				break;
			case 5:
				todayChanceText.setTextColor(ResourceHelper.getResources(this).getColor(R.color.girl_color));
				todayChanceText.setText(R.string.girl);
				break;
			case 6:
				todayChanceText.setTextColor(ResourceHelper.getResources(this).getColor(R.color.title_color));
				todayChanceText.setText(R.string.safe);
				break;
		}
		long nextPeriodStart = cycleCalculator.getNextPeriodStart();
		String nextPeriodDate = formatDateInfo(nextPeriodStart, today);
		nextPeriodText.setText(nextPeriodDate);
		long nextOvulation = cycleCalculator.getNextOvulation();
		String nextOvulationDate = formatDateInfo(nextOvulation, today);
		nextOvulationText.setText(nextOvulationDate);

		// The button label must match the branching in onClick for period_start. With no period
		// covering today it shows edit for day type 1 and start otherwise. An open period (end
		// date 0) shows end, and a closed one shows edit.
		PeriodRecord p = cycleCalculator.findPeriodOn(today);
		if (p == null) {
			if (cycleCalculator.getDayType(Settings.getToday()) == 1) {
				periodStateText.setText(getString(R.string.edit));
			} else {
				periodStateText.setText(getString(R.string.start));
			}
		} else {
			if (p.getEndDate() == 0) {
				periodStateText.setText(getString(R.string.end));
			} else {
				periodStateText.setText(getString(R.string.edit));
			}
		}
	}

	/**
	 * A date of 0 means there is no prediction and is shown as unknown. Any other date is shown as
	 * "date (N days left)".
	 */
	private String formatDateInfo(long date, long today) {
		StringBuilder s = new StringBuilder();
		if (date == 0) {
			s.append(getString(R.string.unknown));
		} else {
			s.append(DateFormatUtils.getInstance().format(MainActivity.this, appLocale, date, Settings.getInstance(this).getDateFormat()));
			s.append(" (");
			// Long division truncates toward zero, so 2.5 days ahead gives 2. "today" appears only
			// when the millis are exactly equal. A gap shorter than one day otherwise gives 0 and
			// uses the plural string.
			int days = (int) ((date - today) / Settings.dayMillis());
			if (date - today == 0) {
				s.append(getString(R.string.today).toLowerCase());
			} else if (days == 1) {
				s.append(getString(R.string.day_left, days));
			} else {
				s.append(getString(R.string.days_left, days));
			}
			s.append(")");
		}
		return s.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.calendar_layout: {
				AnalyticsUtils.logEvent(this, "首页", "点击日历按钮", "");
				Intent calendarIntent = new Intent(this, CalendarActivity.class);
				startActivity(calendarIntent);
			}
			break;

			case R.id.period_log_layout: {
				AnalyticsUtils.logEvent(this, "首页", "点击经期记录列表", "");
				Intent logIntent = new Intent(this, PeriodLogActivity.class);
				startActivity(logIntent);
			}
			break;

			case R.id.setting_layout: {
				AnalyticsUtils.logEvent(this, "首页", "点击设置按钮", "");
				Intent settingIntent = new Intent(this, SettingActivity.class);
				startActivity(settingIntent);
				// Settings replaces this screen. SettingActivity comes back by starting a new
				// MainActivity.
				finish();
			}
			break;

			case R.id.period_start: {
				AnalyticsUtils.logEvent(this, "首页", "点击经期开始按钮", "");
				long today = Settings.getToday();
				// cycleCalculator is set in refreshStatus during onResume, so it reflects the
				// records shown on screen.
				PeriodRecord p = cycleCalculator.findPeriodOn(today);
				if (p == null) {
					if (cycleCalculator.getDayType(Settings.getToday()) == 1) {
						new PeriodEditDialog().showEditDialog(MainActivity.this, cycleCalculator, 0, new MainRefreshCallback(this));
					} else {
						new PeriodDialog().showAddPeriodDialog(MainActivity.this, cycleCalculator, new MainRefreshCallback(this));
					}
				} else {
					new PeriodEditDialog().showEditDialog(MainActivity.this, cycleCalculator, 0, new MainRefreshCallback(this));
				}
			}
			break;

		}
	}

	/**
	 * A restore is tried only when none has been done before and there are no records. The first
	 * entry of listBackups(false) is taken as the latest. Returns true whenever a restore was
	 * started.
	 */
	private boolean restoreLatestBackup() {
		if (!DataManager.getInstance().hasRestored(this) && Settings.getInstance(MainActivity.this).getPeriods().size() == 0) {
			BackupFileScanner bfs = new BackupFileScanner(MainActivity.this);
			ArrayList<BackupFileInfo> backupFileList = bfs.listBackups(false);
			if (backupFileList.size() != 0) {
				BackupFileInfo lastBackup = backupFileList.get(0);
				RestoreTask task = new RestoreTask(MainActivity.this);
				task.restore(new File(lastBackup.getPath()), true);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SessionTracker.record(this);
			IconCache.clearCache();
			finish();
			PermissionHelper ph = PermissionHelper.getInstance();
			if (ph.hasWriteStorage(MainActivity.this)) {
				Intent intent = new Intent();
				intent.setClass(this, AutoBackupService.class);
				startService(intent);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
