/*
 * Click handler for a settings row's switch. It flips the item's checked flag and asks the adapter
 * to redraw. For the period and ovulation reminder rows, it also copies the new state into the
 * matching reminder held by Settings.
 */
package mobi.evmeria.getbaby.adapter;

import android.view.View;

import mobi.evmeria.getbaby.obj.SettingItem;
import mobi.evmeria.getbaby.util.Settings;

import online.pregnancy.calendar.R;

class SettingToggleListener implements View.OnClickListener {

    final SettingsAdapter adapter;
    final SettingItem setting;

    SettingToggleListener(SettingsAdapter adapter, SettingItem setting) {
        this.adapter = adapter;
        this.setting = setting;
    }


    @Override
    public void onClick(View view) {
        setting.setChecked(!setting.isChecked());
        adapter.notifyDataSetChanged();
        // Rows are recognised by their title string resource. Any other title only changes the
        // item's own flag, and nothing is written to Settings.
        switch (setting.getTitleRes()) {
            case R.string.period_reminder:
                Settings.getInstance(adapter.context).getPeriodReminder().setEnabled(setting.isChecked());
                break;
            case R.string.ovulation_reminder:
                Settings.getInstance(adapter.context).getOvulationReminder().setEnabled(setting.isChecked());
                break;
        }
    }
}
