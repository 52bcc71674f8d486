/*
 * Opens the market page of an app tapped in the more-apps list and logs a screen view that names
 * the app's package.
 */
package mobi.evmeria.getbaby;

import android.view.View;
import android.widget.AdapterView;

import com.baselib.model.AppInfo;
import com.baselib.utils.MarketUtils;

import mobi.evmeria.getbaby.util.AnalyticsUtils;

class MoreAppItemClickListener implements AdapterView.OnItemClickListener {
    final MoreAppActivity activity;

    MoreAppItemClickListener(MoreAppActivity moreAppActivity) {
        activity = moreAppActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.apps directly, so the adapter's rows must line up one-to-one
        // with that list.
        AppInfo app = (AppInfo) activity.apps.get(position);
        MarketUtils.getInstance().openApp(activity, app.getPackageName());
        AnalyticsUtils.logScreen(activity, "更多软件界面/点击：" + app.getPackageName());
    }
}
