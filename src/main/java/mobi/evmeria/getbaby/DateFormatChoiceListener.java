/*
 * Applies a date format picked in the settings' single-choice dialog. When the picked index
 * differs from the stored one, it saves the index, persists the settings, rewrites the value shown
 * on the setting row and refreshes the settings list.
 */
package mobi.evmeria.getbaby;

import android.content.DialogInterface;

import com.baselib.utils.DateFormatUtils;

import mobi.evmeria.getbaby.obj.SettingItem;
import mobi.evmeria.getbaby.util.DataManager;
import mobi.evmeria.getbaby.util.Settings;

class DateFormatChoiceListener implements DialogInterface.OnClickListener {
    final SettingItemClickListener parent;
    final SettingItem item;

    DateFormatChoiceListener(SettingItemClickListener parent, SettingItem model) {
        this.parent = parent;
        item = model;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // i is the row index in the format list and is stored directly as the format value.
        // Picking the format already in use just closes the dialog.
        if (i != Settings.getInstance(parent.activity).getDateFormat()) {
            Settings.getInstance(parent.activity).setDateFormat(i);
            DataManager.getInstance().save(parent.activity, Settings.getInstance(parent.activity));
            // The row shows the current time formatted with the new format, as a live sample of
            // it.
            item.setValue(DateFormatUtils.getInstance().format(parent.activity, ParentActivity.appLocale, System.currentTimeMillis(), Settings.getInstance(parent.activity).getDateFormat()));
            parent.activity.settingAdapter.notifyDataSetChanged();
        }
    }
}
