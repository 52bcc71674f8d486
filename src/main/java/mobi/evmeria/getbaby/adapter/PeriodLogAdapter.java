/*
 * List adapter that shows each logged PeriodRecord as a row with its date range, its length in
 * days, a progress bar and the length of the cycle it started. A new row is inflated only when no
 * recycled view is given. Its views are kept in a PeriodLogHolder stored as the view's tag.
 * Missing lengths come from the shared PeriodCalculator, and dates are formatted with the app
 * locale and the date format from Settings.
 */
package mobi.evmeria.getbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import com.baselib.utils.DateFormatUtils;

import mobi.evmeria.getbaby.ParentActivity;
import mobi.evmeria.getbaby.obj.PeriodRecord;
import mobi.evmeria.getbaby.util.Settings;

import online.pregnancy.calendar.R;

public class PeriodLogAdapter extends BaseAdapter {

    private Context context;
    private ArrayList periods;
    private PeriodCalculator calculator;

    public PeriodLogAdapter(Context context, ArrayList periods, PeriodCalculator calculator) {
        this.context = context;
        this.periods = periods;
        this.calculator = calculator;
    }

    @Override
    public int getCount() {
        return periods.size();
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
        PeriodLogHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.period_log_item, null);
            holder = new PeriodLogHolder(this);
            holder.title = view.findViewById(R.id.title);
            holder.periodLength = view.findViewById(R.id.period_length);
            holder.cycleLength = view.findViewById(R.id.cycle_length);
            holder.progressBar = view.findViewById(R.id.progress_bar);
            holder.action = view.findViewById(R.id.action);
            view.setTag(holder);
        }else{
            holder = (PeriodLogHolder)view.getTag();
        }

        // The list is raw-typed, so each element must be a PeriodRecord.
        PeriodRecord period = (PeriodRecord) periods.get(position);
        int cycleLength = 0;
        // Rows are in newest-first order, so a record's cycle length is the gap up to the start of
        // the row above it. The first row has no later start, and like a gap of 0 it shows an
        // empty label.
        if (position != 0) {
            cycleLength = Settings.daysBetween(((PeriodRecord) periods.get(position - 1)).getStartDate(), period.getStartDate());
        }

        holder.cycleLength.setText(cycleLength == 0?"":cycleLength + " " + context.getString(R.string.days).toLowerCase());

        int currentPeriodLength;
        // A stored length of 0 means none was recorded, so the calculator's setting or average
        // fills it in.
        if (period.getPeriodLength() == 0) {
            currentPeriodLength = calculator.getPeriodLength();
        } else {
            currentPeriodLength = period.getPeriodLength();
        }

        // Only the newest record with no recorded length is shown as still running, with a slash
        // in place of its end date.
        if (period.getPeriodLength() == 0 && position == 0) {
            holder.title.setText(DateFormatUtils.getInstance().format(context, ParentActivity.appLocale, period.getStartDate(), Settings.getInstance(context).getDateFormat()) + " - /");
        } else {
            // The end date is the last day of the period, the start plus the length minus one day.
            // For example, a 5-day period starting on the 3rd ends on the 7th.
            holder.title.setText(DateFormatUtils.getInstance().format(context, ParentActivity.appLocale, period.getStartDate(), Settings.getInstance(context).getDateFormat())
                    + " - " + DateFormatUtils.getInstance().format(context, ParentActivity.appLocale, period.getStartDate() + (currentPeriodLength - 1) * Settings.dayMillis(), Settings.getInstance(context).getDateFormat()));
        }
        holder.periodLength.setText(currentPeriodLength + " " + context.getString(R.string.days).toLowerCase());
        // The progress value is the length in days, so how full the bar looks depends on the bar's
        // maximum.
        holder.progressBar.setProgress(currentPeriodLength);
        return view;
    }
}
