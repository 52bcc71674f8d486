/*
 * Exports the stored periods and notes as a plain-text file and hands that file to a share intent.
 * export shows a progress dialog and starts ExportTask on a new thread. That task calls
 * buildPeriodsText and buildNotesText, writes the file and posts its path to the ExportHandler
 * created here. The handler dismisses the dialog and launches the send intent. The locale passed
 * to the constructor drives date formatting and the lower-casing of labels.
 */
package mobi.evmeria.getbaby.util;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Locale;

import com.baselib.utils.DateFormatUtils;
import com.baselib.utils.ProgressDialogs;

import mobi.evmeria.getbaby.obj.Note;
import mobi.evmeria.getbaby.obj.PeriodRecord;

import online.pregnancy.calendar.R;

public class RecordExporter {
    Handler handler;
    private final String flag;
    private final String separator;
    Locale locale;
    Context context;

    public RecordExporter(final Context pContext, final Locale pLocale) {
        this.flag = "flag";
        // The word flag inside the separator is a placeholder, replaced by a localized section
        // label such as the note or period string.
        this.separator = "---------------------flag---------------------\n";
        // A Handler built with no looper argument binds to the looper of the thread that
        // constructs it. The exporter must therefore be created on a thread that has a looper,
        // normally the main thread, and the handler then runs on that thread.
        this.handler = new ExportHandler(this);
        this.context = pContext;
        this.locale = pLocale;
    }

    public void export() {
        ProgressDialogs.show(this.context, this.context.getString(R.string.loading), false);
        new Thread(new ExportTask(this)).start();
    }

    final String buildNotesText() {
        final StringBuilder builder = new StringBuilder();
        // The order by note_time desc clause returns notes newest first. An empty list gives an
        // empty string with no header.
        final ArrayList<Note> notes = DataManager.getInstance().query(this.context, "", "order by note_time desc");
        if (notes.size() != 0) {
            builder.append(this.separator.replace("flag", this.context.getString(R.string.note).toLowerCase(this.locale)));
            // Each note becomes its formatted date, its text and a blank line, and one more blank
            // line closes the section.
            for (int i = 0; i < notes.size(); ++i) {
                builder.append(DateFormatUtils.getInstance().format(this.context, this.locale, notes.get(i).getTime(), Settings.getInstance(this.context).getDateFormat()));
                builder.append("\n");
                builder.append(notes.get(i).getText());
                builder.append("\n");
                builder.append("\n");
            }
            builder.append("\n");
        }
        return builder.toString();
    }


    final String buildPeriodsText() {
        final StringBuilder periodsBuilder = new StringBuilder();

        if (Settings.getInstance(this.context).getPeriods().size() != 0) {
            periodsBuilder.append(this.separator.replace("flag", this.context.getString(R.string.period).toLowerCase(this.locale)));
            final ArrayList<PeriodRecord> periods = Settings.getInstance(this.context).getPeriods();
            for (int j = 0; j < periods.size(); ++j) {
                final PeriodRecord p = periods.get(j);
                // The first entry has no preceding entry in the list to pair with, so its second
                // date and its day count are written as / and ?.
                if (j == 0) {
                    periodsBuilder.append(DateFormatUtils.getInstance().format(this.context, this.locale, p.getStartDate(), Settings.getInstance(this.context).getDateFormat()));
                    periodsBuilder.append(" - ");
                    periodsBuilder.append("/");
                    periodsBuilder.append(" (");
                    periodsBuilder.append("?");
                    periodsBuilder.append(" ");
                    periodsBuilder.append(this.context.getString(R.string.days).toLowerCase(this.locale));
                    periodsBuilder.append(")");
                } else {
                    // Each later entry prints its own start, then the preceding entry's start,
                    // then Settings.daysBetween of the two. For example, line two pairs entry 1's
                    // date with entry 0's date.
                    final PeriodRecord prev = periods.get(j - 1);
                    periodsBuilder.append(DateFormatUtils.getInstance().format(this.context, this.locale, p.getStartDate(), Settings.getInstance(this.context).getDateFormat()));
                    periodsBuilder.append(" - ");
                    periodsBuilder.append(DateFormatUtils.getInstance().format(this.context, this.locale, prev.getStartDate(), Settings.getInstance(this.context).getDateFormat()));
                    periodsBuilder.append(" (");
                    periodsBuilder.append(Settings.daysBetween(prev.getStartDate(), p.getStartDate()));
                    periodsBuilder.append(" ");
                    periodsBuilder.append(this.context.getString(R.string.days).toLowerCase(this.locale));
                    periodsBuilder.append(")");
                }
                periodsBuilder.append("\n");
            }
            periodsBuilder.append("\n");
        }
        return periodsBuilder.toString();
    }
}
