/*
 * Lists the period and ovulation reminders with their times and enabled flags, and opens
 * ReminderEditActivity for the tapped one through RemindersItemClickListener. The items are
 * rebuilt on every onResume, so values changed in the editor show when the user returns. Each
 * onPause saves the Settings instance through DataManager and then calls BackupSync.
 */
package mobi.evmeria.getbaby.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import mobi.evmeria.getbaby.ParentActivity;
import mobi.evmeria.getbaby.adapter.SettingsAdapter;
import mobi.evmeria.getbaby.obj.ReminderSettings;
import mobi.evmeria.getbaby.obj.SettingItem;
import mobi.evmeria.getbaby.util.AdLoader;
import mobi.evmeria.getbaby.util.AnalyticsUtils;
import mobi.evmeria.getbaby.util.BackupSync;
import mobi.evmeria.getbaby.util.DataManager;
import mobi.evmeria.getbaby.util.Settings;

import com.baselib.utils.DateFormatUtils;

import online.pregnancy.calendar.R;

public class RemindersActivity extends ParentActivity {

    private ListView listView;
    private SettingsAdapter adapter;

    ArrayList items;

    private LinearLayout adLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        AnalyticsUtils.logScreen(this, "提醒页面");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.reminders);
        toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_color));
        setSupportActionBar(toolbar);

        adLayout = (LinearLayout) findViewById(R.id.ad_layout);
        listView = (ListView) findViewById(R.id.listview);
        // The listener is bound once but reads the items field when a row is tapped, so it always
        // sees the list most recently built by loadItems.
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdLoader.loadBanner(this, adLayout);
        // Rebuilding here, not in onCreate, picks up edits made in ReminderEditActivity when the
        // user comes back.
        loadItems();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving runs before the sync call, and both run each time this screen is paused.
        DataManager.getInstance().save(this, Settings.getInstance(this));
        BackupSync.getInstance().sync(this);
    }

    private void loadItems() {
        items = new ArrayList();

        // The same local variable is reused for the ovulation reminder below.
        ReminderSettings reminder = Settings.getInstance(this).getPeriodReminder();
        SettingItem periodItem = new SettingItem(R.string.period_reminder,
                DateFormatUtils.getInstance().formatTime(this, appLocale, reminder.getHour(), reminder.getMinute()),
                reminder.isEnabled());
        items.add(periodItem);

        reminder = Settings.getInstance(this).getOvulationReminder();
        SettingItem ovulationItem = new SettingItem(R.string.ovulation_reminder,
                DateFormatUtils.getInstance().formatTime(this, appLocale, reminder.getHour(), reminder.getMinute()),
                reminder.isEnabled());
        items.add(ovulationItem);

        // A new adapter is created on every rebuild instead of refreshing the old one.
        adapter = new SettingsAdapter(this, items);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new RemindersItemClickListener(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return true;
    }
}
