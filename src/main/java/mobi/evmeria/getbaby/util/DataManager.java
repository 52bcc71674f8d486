package mobi.evmeria.getbaby.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import mobi.evmeria.getbaby.adapter.PeriodCalculator;
import mobi.evmeria.getbaby.db.DatabaseHelper;
import mobi.evmeria.getbaby.obj.Cell;
import mobi.evmeria.getbaby.obj.Note;
import mobi.evmeria.getbaby.obj.NoteEntry;
import mobi.evmeria.getbaby.obj.PeriodRecord;

/**
 * Reads and writes get_baby_db: the notes in note_info and the settings row in user_setting.
 */
public class DataManager {
    private static DataManager instance;

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    private SQLiteDatabase open(Context context) {
        return new DatabaseHelper(context).getWritableDatabase();
    }

    /**
     * Sorts the periods newest first, since callers append new ones at the end, and writes the
     * settings into the first user_setting row.
     */
    public void save(Context context, Settings settings) {
        Collections.sort(settings.getPeriods(), new Comparator<PeriodRecord>() {
            @Override
            public int compare(PeriodRecord first, PeriodRecord second) {
                return Long.valueOf(second.getStartDate()).compareTo(Long.valueOf(first.getStartDate()));
            }
        });
        SQLiteDatabase db = open(context);
        try {
            ContentValues values = new ContentValues();
            values.put("setting", settings.toJson());
            if (db.update("user_setting", values, "_id = (SELECT MIN(_id) FROM user_setting)", null) == 0) {
                db.insert("user_setting", null, values);
            }
        } catch (Exception e) {
            AnalyticsUtils.logException(context, "DataManager/save", e, false);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * The text of the first user_setting row, "" when there is none.
     */
    String getSettingText(Context context) {
        SQLiteDatabase db = open(context);
        Cursor cursor = db.rawQuery("SELECT setting FROM user_setting ORDER BY _id LIMIT 1", null);
        String text = cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        cursor.close();
        db.close();
        return text;
    }

    /**
     * One cell per day of the month of time, in day order, each with its day type and note.
     */
    public ArrayList<Cell> getMonthCells(Context context, Settings settings, PeriodCalculator calculator, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        long first = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 1);
        SQLiteDatabase db = open(context);
        ArrayList<Note> notes = readNotes(db, "SELECT _id, note_time, note FROM note_info WHERE note_time >= ? AND note_time < ? ORDER BY _id",
                new String[]{String.valueOf(first), String.valueOf(calendar.getTimeInMillis())});
        db.close();
        calendar.setTimeInMillis(first);
        ArrayList<Cell> cells = new ArrayList<>();
        for (int day = 1; day <= days; day++) {
            long date = calendar.getTimeInMillis();
            Note note = new Note();
            for (Note n : notes) {
                if (n.getTime() == date) {
                    note = n;
                }
            }
            cells.add(new Cell(date, calculator.getDayType(date), day, note));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return cells;
    }

    /**
     * Stores the note of a day: a new row for id 0, else that row. Returns whether it was written.
     */
    public boolean saveNote(Context context, Note note) {
        ContentValues values = new ContentValues();
        values.put("note_time", note.getTime());
        values.put("note", note.getText());
        SQLiteDatabase db = open(context);
        try {
            if (note.getId() == 0) {
                return db.insert("note_info", null, values) != -1;
            }
            return db.update("note_info", values, "_id = ?", new String[]{String.valueOf(note.getId())}) > 0;
        } finally {
            db.close();
        }
    }

    public boolean deleteRecord(Context context, int id) {
        SQLiteDatabase db = open(context);
        int rows = db.delete("note_info", "_id = ?", new String[]{String.valueOf(id)});
        db.close();
        return rows > 0;
    }

    /**
     * The notes matching the where and order clauses, each given whole ("" for none).
     */
    public ArrayList<Note> query(Context context, String where, String order) {
        SQLiteDatabase db = open(context);
        ArrayList<Note> notes = readNotes(db, "SELECT _id, note_time, note FROM note_info " + where + " " + order, null);
        db.close();
        return notes;
    }

    private static ArrayList<Note> readNotes(SQLiteDatabase db, String sql, String[] args) {
        ArrayList<Note> notes = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            notes.add(new Note(cursor.getInt(0), cursor.getLong(1), cursor.getString(2)));
        }
        cursor.close();
        return notes;
    }

    /**
     * The number of notes in the database copy at dbPath.
     */
    public int getNoteCount(Context context, String dbPath) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT count(*) FROM note_info", null);
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        db.close();
        return count;
    }

    /**
     * The user_setting rows of the database copy at dbPath.
     */
    public ArrayList<NoteEntry> getNoteEntries(Context context, String dbPath) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        ArrayList<NoteEntry> entries = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT _id, setting FROM user_setting ORDER BY _id", null);
        while (cursor.moveToNext()) {
            entries.add(new NoteEntry(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        db.close();
        return entries;
    }

    /**
     * A page of the notes of the database copy at dbPath; limit is a whole LIMIT clause.
     */
    public ArrayList<Note> getNotes(Context context, String dbPath, String limit) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        ArrayList<Note> notes = readNotes(db, "SELECT _id, note_time, note FROM note_info ORDER BY _id " + limit, null);
        db.close();
        return notes;
    }

    /**
     * Puts a backup's rows in place of both tables' rows, all or nothing, and notes that a
     * restore was done.
     */
    public void replaceAll(Context context, ArrayList<NoteEntry> entries, ArrayList<Note> notes) {
        SQLiteDatabase db = open(context);
        db.beginTransaction();
        try {
            db.delete("user_setting", null, null);
            db.delete("note_info", null, null);
            for (NoteEntry entry : entries) {
                ContentValues values = new ContentValues();
                values.put("_id", entry.getId());
                values.put("setting", entry.getSetting());
                db.insertOrThrow("user_setting", null, values);
            }
            for (Note note : notes) {
                ContentValues values = new ContentValues();
                values.put("_id", note.getId());
                values.put("note_time", note.getTime());
                values.put("note", note.getText());
                db.insertOrThrow("note_info", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("restored", true).apply();
    }

    /**
     * Whether a backup has ever been restored on this install.
     */
    public boolean hasRestored(Context context) {
        return context.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("restored", false);
    }
}
