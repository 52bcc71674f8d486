/*
 * Keeps the icon, title, subtitle and switch of one settings row so SettingsAdapter can refill a
 * recycled row without looking them up again.
 */
package mobi.evmeria.getbaby.adapter;

import android.support.v7.widget.SwitchCompat;
import android.widget.ImageView;
import android.widget.TextView;

class SettingHolder {
    final SettingsAdapter adapter;
    ImageView icon;
    TextView title;
    TextView subTitle;
    SwitchCompat checkBox;

    SettingHolder(SettingsAdapter adapter) {
        this.adapter = adapter;
    }
}
