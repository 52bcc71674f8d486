/*
 * Refreshes the period log list after a period entry is edited. It reaches the activity through
 * the menu listener and then the row click listener that created that menu listener.
 */
package mobi.evmeria.getbaby;

import mobi.evmeria.getbaby.callback.Callback;

class PeriodLogEditCallback implements Callback {
    final PeriodLogMenuItemListener parent;

    PeriodLogEditCallback(PeriodLogMenuItemListener menuItemListener) {
        this.parent = menuItemListener;
    }

    @Override
    public void onFinished() {
        parent.parent.activity.refreshList();
    }
}
