/*
 * Edits one reminder, period or ovulation, selected by the "id" intent extra. onCreate takes the
 * matching ReminderSettings from Settings, marks it enabled, and builds time, text and
 * advance-days rows that ReminderItemClickListener edits through dialogs. The dialog listeners
 * write directly into the reminder field, then update the row values through the items list and
 * adapter, which is why those fields are package-visible. The save item and Up both just finish
 * the activity; this class writes nothing to storage itself.
 */
package mobi.evmeria.getbaby.setting;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import mobi.evmeria.getbaby.ParentActivity;
import mobi.evmeria.getbaby.adapter.SettingsAdapter;
import mobi.evmeria.getbaby.obj.NotificationIds;
import mobi.evmeria.getbaby.obj.ReminderSettings;
import mobi.evmeria.getbaby.obj.SettingItem;
import mobi.evmeria.getbaby.util.AdLoader;
import mobi.evmeria.getbaby.util.AnalyticsUtils;
import mobi.evmeria.getbaby.util.Settings;

import com.baselib.utils.DateFormatUtils;

import online.pregnancy.calendar.R;

public class ReminderEditActivity extends ParentActivity {

	private final int saveItemId = 1;

	private ListView listView;
	SettingsAdapter adapter;
	ArrayList items;

	ReminderSettings reminder;

	private int reminderId;

	private LinearLayout adLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		AnalyticsUtils.logScreen(this, "提醒编辑页面");

		// A missing extra yields 0, which is then compared against both notification ids.
		reminderId = getIntent().getIntExtra("id", 0);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (reminderId == NotificationIds.getPeriodId()) {
			toolbar.setTitle(R.string.period_reminder);
			reminder = Settings.getInstance(this).getPeriodReminder();
		} else if (reminderId == NotificationIds.getOvulationId()) {
			toolbar.setTitle(R.string.ovulation_reminder);
			reminder = Settings.getInstance(this).getOvulationReminder();
		}
		toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_color));
		setSupportActionBar(toolbar);

		// Opening the editor turns the reminder on, even if the user changes nothing.
		reminder.setEnabled(true);
		adLayout = (LinearLayout) findViewById(R.id.ad_layout);
		listView = (ListView) findViewById(R.id.listview);

		// loadItems must run after the reminder is chosen, because every row value is read from
		// it.
		loadItems();

		bindListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		AdLoader.loadBanner(this, adLayout);
	}

	private void loadItems() {
		items = new ArrayList();

		SettingItem notificationTimeItem = new SettingItem(
				R.string.notification_time,
				DateFormatUtils.getInstance().formatTime(this, appLocale,
						reminder.getHour(), reminder.getMinute()));
		items.add(notificationTimeItem);

		SettingItem notificationTextItem = new SettingItem(
				R.string.notification_text,
				NotificationIds.getReminderText(this, reminder));
		items.add(notificationTextItem);

		// The third row's title differs per reminder type; ReminderItemClickListener handles both
		// titles with the same days dialog.
		if (reminderId == NotificationIds.getPeriodId()) {
			SettingItem daysItem = new SettingItem(
					R.string.how_many_days_remind_yourself_period, getDaysText());
			items.add(daysItem);
		} else if (reminderId == NotificationIds.getOvulationId()) {
			SettingItem daysItem = new SettingItem(
					R.string.how_many_days_remind_yourself_ovulation,
					getDaysText());
			items.add(daysItem);
		}

		adapter = new SettingsAdapter(this, items);
		listView.setAdapter(adapter);
	}

	private void bindListeners() {
		listView.setOnItemClickListener(new ReminderItemClickListener(this));
	}

	/**
	 * One day uses the lowercased singular string and any other count uses the plural one, so a
	 * count of 2 gives "2 " followed by the lowercased days string.
	 */
	final String getDaysText() {
		return reminder.getDays() == 1 ? reminder.getDays() + " "
				+ getString(R.string.day).toLowerCase() : reminder.getDays()
				+ " " + getString(R.string.days).toLowerCase();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
		// Save and Up share this branch; both only finish the activity.
		case saveItemId:
			this.finish();
			break;
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The save item uses saveItemId (1) in group 0 at order 0, and SHOW_AS_ACTION_ALWAYS keeps
		// it on the toolbar instead of in the overflow menu.
		MenuItem save = menu.add(0, saveItemId, 0, R.string.save);
		save.setIcon(R.drawable.ic_action_done);
		MenuItemCompat.setShowAsAction(save, MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}
}
