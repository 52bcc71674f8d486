package mobi.evmeria.getbaby.obj;

import java.io.Serializable;

/**
 * One day of the calendar month: its date at local midnight, its day type (the code of
 * PeriodCalculator.getDayType), its day of the month and its note, empty when the day has none.
 */
public class Cell implements Serializable {
    private final long date;
    private final int type;
    private final int count;
    private final Note note;

    public Cell(long date, int type, int count, Note note) {
        this.date = date;
        this.type = type;
        this.count = count;
        this.note = note;
    }

    public long getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public Note getNote() {
        return note;
    }
}
