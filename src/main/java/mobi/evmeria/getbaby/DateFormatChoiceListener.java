package mobi.evmeria.getbaby;

import android.content.DialogInterface;

import com.baselib.utils.DateFormatUtils;

import mobi.evmeria.getbaby.obj.SettingItem;
import mobi.evmeria.getbaby.util.DataManager;
import mobi.evmeria.getbaby.util.Settings;

/**
 * Applies a date format picked in the settings dialog. The row then shows the current time
 * rendered in the new format.
 */
class DateFormatChoiceListener implements DialogInterface.OnClickListener {
    final SettingItemClickListener parent;
    final SettingItem item;

    DateFormatChoiceListener(SettingItemClickListener parent, SettingItem model) {
        this.parent = parent;
        item = model;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Closed first, so the dialog is gone even when the index is unchanged.
        dialogInterface.dismiss();
        if (i != Settings.get(parent.activity).getDateFormat()) {
            Settings.get(parent.activity).setDateFormat(i);
            DataManager.getInstance().saveSettings(parent.activity, Settings.get(parent.activity));
            // Reads the index just stored, so the preview always matches the saved setting.
            item.setValue(DateFormatUtils.getInstance().format(parent.activity, ParentActivity.KEY, System.currentTimeMillis(), Settings.get(parent.activity).getDateFormat()));
            parent.activity.adapter.notifyDataSetChanged();
        }
    }
}
