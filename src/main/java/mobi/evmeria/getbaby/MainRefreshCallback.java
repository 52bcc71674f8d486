/*
 * A completion callback that refreshes MainActivity's status once the work it was handed to has
 * finished.
 */
package mobi.evmeria.getbaby;

import mobi.evmeria.getbaby.callback.Callback;

class MainRefreshCallback implements Callback {
    final MainActivity activity;

  MainRefreshCallback(MainActivity activity) {
        this.activity = activity;
  }

  @Override
  public void onFinished() {
    activity.refreshStatus();
  }
}
