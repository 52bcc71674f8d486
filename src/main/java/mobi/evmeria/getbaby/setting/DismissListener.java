/*
 * Closes the dialog it is attached to without applying any change; it serves as the Cancel action
 * of the reminder-text dialog.
 */
package mobi.evmeria.getbaby.setting;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final ReminderItemClickListener parent;

    DismissListener(ReminderItemClickListener reminderItemClickListener) {
        parent = reminderItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
