/*
 * Loads a banner ad into the given layout through AdManager. The static list of two placement ids
 * is filled on the first call and reused on every later call.
 */
package mobi.evmeria.getbaby.util;

import android.app.Activity;
import android.widget.LinearLayout;

import com.baselib.ads.AdManager;

import java.util.ArrayList;

public class AdLoader {
	private static ArrayList adIds = null;

	public static void loadBanner(Activity activity, LinearLayout adLayout) {
		if (adIds == null)
			adIds = new ArrayList();
		if (adIds.size() == 0) {
			adIds.add("YOUR_FACEBOOK_PLACEMENT_ID_1");
			adIds.add("YOUR_FACEBOOK_PLACEMENT_ID_2");
		}
		AdManager.getInstance().loadBanner(activity, adLayout, "YOUR_ADMOB_UNIT_ID", "0", adIds, "get_baby");
	}
}
