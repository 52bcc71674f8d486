/*
 * Refreshes the period log list when the work it was handed to reports completion through
 * onFinished.
 */
package mobi.evmeria.getbaby;

import mobi.evmeria.getbaby.callback.Callback;

class PeriodLogRefreshCallback implements Callback {
    final PeriodLogActivity activity;

    PeriodLogRefreshCallback(PeriodLogActivity periodLogActivity) {
        activity = periodLogActivity;
    }

    @Override
    public void onFinished() {
        activity.refreshList();
    }
}
