/*
 * Keeps the views of one period log row so PeriodLogAdapter can refill a recycled row without
 * calling findViewById again.
 */
package mobi.evmeria.getbaby.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class PeriodLogHolder {
    final PeriodLogAdapter adapter;
    TextView title;
    TextView periodLength;
    TextView cycleLength;
    ProgressBar progressBar;
    ImageView action;
    PeriodLogHolder(PeriodLogAdapter adapter) {
        this.adapter = adapter;
    }
}
