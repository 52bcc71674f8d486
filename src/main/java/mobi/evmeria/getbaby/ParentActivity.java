package mobi.evmeria.getbaby;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.baselib.ads.AdSessionManager;

import java.util.Locale;

import mobi.evmeria.getbaby.util.LanguageUtils;
import mobi.evmeria.getbaby.util.Settings;

/**
 * Base for all screens. The stored language is applied before subclasses inflate layouts, and
 * resume and pause are reported to the ad session manager.
 */
public class ParentActivity extends AppCompatActivity {

	/**
	 * Static and shared by every screen. Each onCreate overwrites it, so the most recently created
	 * activity decides its value.
	 */
	public static Locale appLocale;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appLocale = LanguageUtils.setLanguage(this, Settings.getInstance(ParentActivity.this).getLanguageIndex());
	}

	@Override
	public void onResume(){
		super.onResume();
		AdSessionManager.getInstance().onActivityResumed();
	}

	@Override
	public void onPause(){
		super.onPause();
		AdSessionManager.getInstance().onActivityPaused(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){}
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){}
		if(newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO){}
		if(newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES){}
		super.onConfigurationChanged(newConfig);
	}
}
