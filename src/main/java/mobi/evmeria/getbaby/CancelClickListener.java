/*
 * Dialog button handler that closes the dialog, then sends the SafeActivity it was built with back
 * to its main screen through goToMain.
 */
package mobi.evmeria.getbaby;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final SafeActivity activity;

    CancelClickListener(SafeActivity safeActivity) {
        this.activity = safeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.goToMain();
    }
}
