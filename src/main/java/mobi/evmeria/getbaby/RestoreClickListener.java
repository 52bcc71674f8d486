package mobi.evmeria.getbaby;

import android.content.DialogInterface;
import android.net.Uri;

import java.io.File;

import mobi.evmeria.getbaby.util.RestoreTask;

class RestoreClickListener implements DialogInterface.OnClickListener {

    final SafeActivity activity;
    final Uri uri;

    RestoreClickListener(SafeActivity safeActivity, Uri uri) {
        this.activity = safeActivity;
        this.uri = uri;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A Uri whose string form starts with "file" is restored from its path. Any other Uri is
        // read through restoreFromUri.
        if (uri.toString().startsWith("file")) {
            RestoreTask task = new RestoreTask(activity);
            task.restore(new File(uri.getPath()), false);
        }else{
            RestoreTask task = new RestoreTask(activity);
            task.restoreFromUri(uri);
        }
    }
}
