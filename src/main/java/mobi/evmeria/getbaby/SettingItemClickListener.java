/*
 * Dispatches taps on the settings list, using the tapped row's title resource to pick the action.
 * The actions are: opening backup and restore after a storage permission check, starting the
 * length screens or the reminders screen, showing single-choice dialogs for date format and
 * language, sending feedback, opening the market rating page, or exporting records. The two choice
 * dialogs get child listeners that hold this listener, through which they reach the activity and
 * its adapter. They also hold the tapped SettingItem, whose shown value they update.
 */
package mobi.evmeria.getbaby;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.baselib.utils.AppUtils;
import com.baselib.utils.DateFormatUtils;
import com.baselib.utils.FeedbackUtils;
import com.baselib.utils.MarketUtils;

import mobi.evmeria.getbaby.obj.SettingItem;
import mobi.evmeria.getbaby.setting.PeriodLengthActivity;
import mobi.evmeria.getbaby.setting.RemindersActivity;
import mobi.evmeria.getbaby.util.AnalyticsUtils;
import mobi.evmeria.getbaby.util.LanguageUtils;
import mobi.evmeria.getbaby.util.PermissionHelper;
import mobi.evmeria.getbaby.util.RecordExporter;
import mobi.evmeria.getbaby.util.Settings;

import online.pregnancy.calendar.R;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Shared with DateFormatChoiceListener and LanguageChoiceListener, which read it through their
     * parent field.
     */
    final SettingActivity activity;

    SettingItemClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.items. A title that matches no case is ignored.
        switch (((SettingItem) activity.items.get(position)).getTitleRes()) {
            case R.string.backup_and_restore:
                // Backup and restore opens only when requestWriteStorage returns true; when it
                // returns false, nothing else happens here.
                if (PermissionHelper.getInstance().requestWriteStorage(activity)) {
                    activity.openBackupAndRestore();
                    return;
                }
                return;
            case R.string.cycle_length:
                Intent intent = new Intent(activity, PeriodLengthActivity.class);
                // Cycle length and period length both open PeriodLengthActivity with request code
                // 0. The model extra, 1 here and 0 for period length, is the only difference
                // between the two launches.
                intent.putExtra("model", 1);
                activity.startActivityForResult(intent, 0);
                return;
            case R.string.date_format:
                AnalyticsUtils.logEvent(activity, "设置页面", "点击日期格式", "");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.select_date_format_title);
                // The stored format index preselects its row, and the option labels are built with
                // the app locale.
                builder.setSingleChoiceItems(DateFormatUtils.getInstance().getFormatOptions(activity, ParentActivity.appLocale), Settings.getInstance(activity).getDateFormat(), new DateFormatChoiceListener(this, (SettingItem)activity.items.get(position)));
                builder.show();
                return;
            case R.string.feedback:
                AnalyticsUtils.logEvent(activity, "设置页面", "点击反馈", "");
                new FeedbackUtils().sendFeedback(activity, activity.getString(R.string.app_name), Settings.getFeedbackInfo());
                return;
            case R.string.language:
                AnalyticsUtils.logScreen(activity, "设置页面/点击切换语言");
                AlertDialog.Builder languageBuilder = new AlertDialog.Builder(activity);
                languageBuilder.setTitle(activity.getString(R.string.language));
                // Preselects the stored language index; the listener later reads its label from
                // the same name array.
                languageBuilder.setSingleChoiceItems(LanguageUtils.getLanguageNames(activity), Settings.getInstance(activity).getLanguageIndex(), new LanguageChoiceListener(this, (SettingItem)activity.items.get(position)));
                languageBuilder.show();
                return;
            case R.string.period_length:
                Intent periodLengthIntent = new Intent(activity, PeriodLengthActivity.class);
                periodLengthIntent.putExtra("model", 0);
                activity.startActivityForResult(periodLengthIntent, 0);
                return;
            case R.string.rate_us:
                AnalyticsUtils.logEvent(activity, "设置页面", "点击评价我们", "");
                // A tap on the version row below opens the same rating page.
                MarketUtils.getInstance().rateApp(activity, AppUtils.getInstance().getAppPackage(activity, "get_baby"));
                return;
            case R.string.reminders:
                AnalyticsUtils.logEvent(activity, "设置页面", "点击通知", "");
                Intent remindersIntent = new Intent(activity, RemindersActivity.class);
                activity.startActivity(remindersIntent);
                return;
            case R.string.version:
                AnalyticsUtils.logEvent(activity, "设置页面", "点击版本号", "");
                MarketUtils.getInstance().rateApp(activity, AppUtils.getInstance().getAppPackage(activity, "get_baby"));
                return;
            case R.string.export_record:
                // Export runs in the activity's context with the app locale and, unlike most rows,
                // is not logged to analytics.
                new RecordExporter(activity, ParentActivity.appLocale).export();
                return;
            default:
                return;
        }
    }
}
