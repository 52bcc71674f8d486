package mobi.evmeria.getbaby.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import mobi.evmeria.getbaby.util.AnalyticsUtils;

/**
 * Opens get_baby_db at schema version 1 and creates both tables the first time it is opened.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private String createNoteTable = "CREATE TABLE note_info (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "note_time INTEGER," + "note TEXT," + "other TEXT," + "temp1 TEXT," + "temp2 TEXT," + "temp3 TEXT)";
	private String createSettingTable = "CREATE TABLE user_setting (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "setting TEXT," + "temp1 TEXT," + "temp2 TEXT," + "temp3 TEXT)";
	private Context context;

	public DatabaseHelper(Context context) {
		// onUpgrade is empty, so raising this version leaves every existing table and row
		// unchanged.
		super(context, "get_baby_db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(this.createNoteTable);
		database.execSQL(this.createSettingTable);
		// Seeds one user_setting row with an empty setting, trying up to three times; an error is
		// logged only when all three fail.
		ContentValues values = new ContentValues();
		values.put("setting", "");
		long rowId = database.insert("user_setting", null, values);
		// Retry the default settings row while the inserts fail
		if (rowId == -1L) {
			rowId = database.insert("user_setting", null, values);
		}
		if (rowId == -1L) {
			rowId = database.insert("user_setting", null, values);
		}
		if (rowId == -1L)
			AnalyticsUtils.logError(this.context, "数据库页面 初始化 错误");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {}
}
