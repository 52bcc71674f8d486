/*
 * Carries out the edit or delete picked from a period-log row's popup menu, for the row position
 * fixed at construction. Edit opens a PeriodEditDialog on the activity's cycleHelper with a
 * callback that refreshes the list, and delete goes through the activity's confirmDelete.
 */
package mobi.evmeria.getbaby;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import mobi.evmeria.getbaby.dialog.PeriodEditDialog;
import mobi.evmeria.getbaby.util.AnalyticsUtils;

class PeriodLogMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final PeriodLogItemClickListener parent;
    /**
     * Position of the tapped row, passed as-is to both the edit dialog and confirmDelete.
     */
    final int position;

    PeriodLogMenuItemListener(PeriodLogItemClickListener itemClickListener, int position) {
        this.parent = itemClickListener;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 0:
                AnalyticsUtils.logEvent(this.parent.activity, "日志页面", "编辑经期长度", "");
                new PeriodEditDialog().showEditDialog(this.parent.activity, this.parent.activity.cycleHelper, this.position, new PeriodLogEditCallback(this));
                return true;
            case 1:
                AnalyticsUtils.logEvent(this.parent.activity, "日志页面", "删除经期长度", "");
                this.parent.activity.confirmDelete(this.position);
                return true;
            // Other ids are still reported as handled.
            default:
                return true;
        }
    }
}
