/*
 * Applies a language chosen in the settings dialog. A new index is stored and persisted, shown on
 * the setting row using the same name list the dialog displayed, and then applied to the activity.
 */
package mobi.evmeria.getbaby;

import android.content.DialogInterface;

import mobi.evmeria.getbaby.obj.SettingItem;
import mobi.evmeria.getbaby.util.DataManager;
import mobi.evmeria.getbaby.util.LanguageUtils;
import mobi.evmeria.getbaby.util.Settings;

class LanguageChoiceListener implements DialogInterface.OnClickListener {
    final SettingItemClickListener parent;
    final SettingItem item;

    LanguageChoiceListener(SettingItemClickListener parent, SettingItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i != Settings.getInstance(parent.activity).getLanguageIndex()) {
            Settings.getInstance(parent.activity).setLanguage(i);
            DataManager.getInstance().save(parent.activity, Settings.getInstance(parent.activity));
            // i is a position in getLanguageNames, the array the dialog was built from, so the new
            // label matches the tapped row.
            item.setValue(LanguageUtils.getLanguageNames(parent.activity)[i]);
            parent.activity.settingAdapter.notifyDataSetChanged();
            // Runs last, after the new choice has been saved and shown.
            parent.activity.applyLanguage();
        }
        dialogInterface.dismiss();
    }
}
