/*
 * Shows two rows whose taps go to BackupItemClickListener. A backup runs as a BackupTask on a new
 * thread while a progress dialog shows, and its result comes back through BackupResultHandler. The
 * banner ad is loaded again on every resume.
 */
package mobi.evmeria.getbaby.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baselib.utils.ProgressDialogs;

import java.util.ArrayList;

import mobi.evmeria.getbaby.ParentActivity;
import mobi.evmeria.getbaby.SettingActivity;
import mobi.evmeria.getbaby.adapter.SettingsAdapter;
import mobi.evmeria.getbaby.obj.SettingItem;
import mobi.evmeria.getbaby.util.AdLoader;
import mobi.evmeria.getbaby.util.AnalyticsUtils;

import online.pregnancy.calendar.R;

/**
 * The backup and restore rows. SettingActivity finished itself when it opened this screen, so
 * Back and Up start it again.
 */
public class BackupAndRestoreActivity extends ParentActivity {
	ArrayList items;
	/**
	 * Created with the activity itself, before onCreate, so it already exists when any backup
	 * thread is started.
	 */
	Handler handler = new BackupResultHandler(this);
	private LinearLayout adLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		AnalyticsUtils.logScreen(this, "备份恢复页面");

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.backup_and_restore);
		toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_color));
		setSupportActionBar(toolbar);

		adLayout = (LinearLayout) findViewById(R.id.ad_layout);
		// The rows are added in this order, so backup is position 0 and restore is position 1 in
		// the list.
		items = new ArrayList();
		items.add(new SettingItem(R.string.backup, ""));
		items.add(new SettingItem(R.string.restore, ""));
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(new SettingsAdapter(this, items));
		listView.setOnItemClickListener(new BackupItemClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		AdLoader.loadBanner(this, adLayout);
	}

	/**
	 * mode 0 keeps the backup on storage, 1 sends it by e-mail; BackupResultHandler gets it back.
	 */
	final void startBackup(int mode) {
		ProgressDialogs.show(this, getString(R.string.loading), false);
		// The work runs off the main thread. Nothing in this method dismisses the dialog shown
		// just before it.
		new Thread(new BackupTask(this, mode)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed, so the default finish never runs on its own; the settings screen
			// is started first, then this one finishes.
			returnToSettings();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			returnToSettings();
		}
		// Returns true for every item, including ones other than home, so no menu selection
		// reaches the superclass.
		return true;
	}

	private void returnToSettings() {
		startActivity(new Intent(this, SettingActivity.class));
		finish();
	}
}
