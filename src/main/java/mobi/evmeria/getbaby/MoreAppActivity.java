package mobi.evmeria.getbaby;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baselib.adapter.MoreAppAdapter;
import com.baselib.utils.AppListManager;

import java.util.ArrayList;

import mobi.evmeria.getbaby.util.AdLoader;
import mobi.evmeria.getbaby.util.AnalyticsUtils;

import online.pregnancy.calendar.R;

/**
 * Lists other apps loaded by AppListManager. The handler is passed to the adapter, which posts its
 * messages to it.
 */
public class MoreAppActivity extends ParentActivity {
	ArrayList apps;
	ListView listView;
	Handler handler = new MoreAppImageHandler(MoreAppActivity.this);
	private LinearLayout adLayout;
	/**
	 * Set once the activity is destroyed, so holders of this activity can check it before touching
	 * views.
	 */
	boolean destroyed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_app);
		AnalyticsUtils.logScreen(this, "更多软件界面");

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.more_apps));
		toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_color));
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_action_back_light);

		listView = (ListView) findViewById(R.id.listview);
		adLayout = (LinearLayout) findViewById(R.id.ad_layout);
		AppListManager session = AppListManager.getInstance();
		apps = session.loadApps(this);
		MoreAppAdapter adapter = new MoreAppAdapter(this, apps, handler);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MoreAppItemClickListener(MoreAppActivity.this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// The banner is reloaded on every resume.
		AdLoader.loadBanner(this, adLayout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// There is no break, and every menu item is reported as handled. Only home finishes
			// the screen.
			case android.R.id.home:
				this.finish();
		}
		return true;
	}
}
