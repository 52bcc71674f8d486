/*
 * Lists the files from BackupFileScanner.listBackups(false) through a BackupFileAdapter, and
 * passes row taps to BackupFileItemClickListener. restoreBackup and deleteBackup only ask for
 * confirmation. The work is done by RestoreFileListener or DeleteBackupListener on the positive
 * button. Cancel passes a null listener, which just closes the dialog. The banner ad is loaded
 * again on every resume.
 */
package mobi.evmeria.getbaby.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import mobi.evmeria.getbaby.ParentActivity;
import mobi.evmeria.getbaby.adapter.BackupFileAdapter;
import mobi.evmeria.getbaby.util.AdLoader;
import mobi.evmeria.getbaby.util.AnalyticsUtils;
import mobi.evmeria.getbaby.util.BackupFileScanner;

import online.pregnancy.calendar.R;

/**
 * The backup files, newest first; a row's popup restores or deletes it. Back and Up return to
 * backup and restore, which finished itself when it opened this screen.
 */
public class BackupFilesActivity extends ParentActivity {
	ArrayList items;
	BackupFileAdapter adapter;
	private LinearLayout adLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		AnalyticsUtils.logScreen(this, "备份文件列表页面");

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.restore);
		toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_color));
		setSupportActionBar(toolbar);

		adLayout = (LinearLayout) findViewById(R.id.ad_layout);
		// The list is read once, here; onResume does not scan again, so the rows stay those found
		// when the screen was created.
		items = new BackupFileScanner(this).listBackups(false);
		adapter = new BackupFileAdapter(this, items);
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BackupFileItemClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		AdLoader.loadBanner(this, adLayout);
	}

	final void restoreBackup(File file) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.restore_tip);
		builder.setPositiveButton(R.string.restore, new RestoreFileListener(this, file));
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	/**
	 * Passes the row position rather than the file, so the listener has to look it up in the list
	 * kept by this screen.
	 */
	final void deleteBackup(int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.confirm_delete);
		builder.setPositiveButton(R.string.ok, new DeleteBackupListener(this, position));
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed, and the backup and restore screen is started before this one
			// finishes.
			returnToBackup();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			returnToBackup();
		}
		// Returns true for every item, so no selection other than home does anything or reaches
		// the superclass.
		return true;
	}

	private void returnToBackup() {
		startActivity(new Intent(this, BackupAndRestoreActivity.class));
		finish();
	}
}
