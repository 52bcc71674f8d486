/*
 * List adapter that shows each BackupFileInfo in the given list as one row with its name and a
 * readable size. A new row is inflated only when no recycled view is passed in. Its two text views
 * are kept in a BackupFileHolder stored as the view's tag, so a reused row is refilled without
 * calling findViewById again.
 */
package mobi.evmeria.getbaby.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.evmeria.getbaby.obj.BackupFileInfo;

import online.pregnancy.calendar.R;

public class BackupFileAdapter extends BaseAdapter {

    private Context context;
    private ArrayList files;

    public BackupFileAdapter(Context context, ArrayList files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        BackupFileHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.backup_file_item, null);
            holder = new BackupFileHolder(this);
            holder.title = view.findViewById(R.id.title);
            holder.subTitle = view.findViewById(R.id.sub_title);
            view.setTag(holder);
        } else {
            holder = (BackupFileHolder) view.getTag();
        }

        // The list is raw-typed, so each element must be a BackupFileInfo or this cast throws
        // ClassCastException.
        BackupFileInfo info = (BackupFileInfo) files.get(position);
        holder.title.setText(info.getName());
        // formatFileSize turns the byte count into a short string with a unit such as kB or MB,
        // using the context's locale.
        holder.subTitle.setText(Formatter.formatFileSize(context, info.getSize()));
        return view;
    }
}
