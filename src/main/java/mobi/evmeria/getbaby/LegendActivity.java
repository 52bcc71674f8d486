/*
 * Shows the legend screen with a toolbar, set as the action bar and titled with the legend string,
 * and a banner that is loaded into adLayout on every resume. The toolbar's home item closes the
 * screen.
 */
package mobi.evmeria.getbaby;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;

import mobi.evmeria.getbaby.util.AdLoader;
import mobi.evmeria.getbaby.util.AnalyticsUtils;

import online.pregnancy.calendar.R;

public class LegendActivity extends ParentActivity {

	private LinearLayout adLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.legend);
		
		AnalyticsUtils.logScreen(this, "图例页面");

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.legend);
		toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_color));
		setSupportActionBar(toolbar);

		adLayout = (LinearLayout) findViewById(R.id.ad_layout);
	}

	@Override
	public void onResume() {
		super.onResume();
		// adLayout is found in onCreate, so it is set before the first onResume.
		AdLoader.loadBanner(this, adLayout);
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //respond to menu item selection
        switch (id) {
            // The toolbar's home item closes this screen; every other item goes to the parent's
            // handling.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
