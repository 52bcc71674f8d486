/*
 * Shows the app-name prompt when it receives a message whose what is 1, and ignores every other
 * message. It is built without a looper argument, so it handles messages on the looper of the
 * thread that created it.
 */
package mobi.evmeria.getbaby;

import android.os.Handler;
import android.os.Message;

import com.baselib.utils.AppUtils;

import online.pregnancy.calendar.R;

class MainActivityHandler extends Handler {
    final MainActivity activity;

  MainActivityHandler(MainActivity activity) {
        super();
        this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what != 1) {
      return;
    }
      AppUtils.getInstance().showPrompt(activity, activity.getString(R.string.app_name));
  }
}
