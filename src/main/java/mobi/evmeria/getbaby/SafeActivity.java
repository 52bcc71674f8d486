package mobi.evmeria.getbaby;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.baselib.utils.SessionTracker;
import com.camera.CameraUtils;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import mobi.evmeria.getbaby.util.AnalyticsUtils;

import online.pregnancy.calendar.R;

/**
 * Launch screen. It sets up crash reporting, then either offers to restore a file opened with a
 * VIEW intent or goes straight to the main screen.
 */
public class SafeActivity extends ParentActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Error is caught as well as Exception, so a failing crash-reporter setup cannot stop the
		// launch.
		try {
			Fabric.with(this, new Crashlytics());
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
            e.printStackTrace();
        }

		SessionTracker.record(this);
		setContentView(R.layout.safe);
		CameraUtils.onActivityCreated(this);

		AnalyticsUtils.logScreen(this, "登陆页面");

		Intent intent = getIntent();
		Uri uri = intent.getData();
		// Only a VIEW action that carries a data URI leads to the restore prompt.
		if (uri != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
			promptRestore(uri);
		} else {
			goToMain();
		}
	}

	/**
	 * Finished so that back from the main screen does not return here.
	 */
	final void goToMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	private void promptRestore(final Uri uri) {
		AnalyticsUtils.logEvent(this, "登陆页面", "恢复Uri文件", "");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.restore_tip);
		builder.setPositiveButton(R.string.restore, new RestoreClickListener(this, uri));
		builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
		builder.show();
	}
}
