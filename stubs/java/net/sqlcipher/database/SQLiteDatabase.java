/*
 * Stand-in for net.sqlcipher.database.SQLiteDatabase (the SQLCipher for Android library, whose
 * native code loads on Android devices only). It hands every call on to a framework
 * android.database.sqlite.SQLiteDatabase, which Robolectric runs for real. The database file is
 * not encrypted: the password given to SQLiteOpenHelper.getWritableDatabase(String) is ignored.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {

	private final android.database.sqlite.SQLiteDatabase mDatabase;

	SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
		mDatabase = database;
	}

	/**
	 * The library loads its native code here; the framework SQLite needs nothing, so this does
	 * nothing.
	 */
	public static void loadLibs(Context context) {
	}

	public boolean isOpen() {
		return mDatabase.isOpen();
	}

	public boolean inTransaction() {
		return mDatabase.inTransaction();
	}

	public void beginTransaction() {
		mDatabase.beginTransaction();
	}

	public void setTransactionSuccessful() {
		mDatabase.setTransactionSuccessful();
	}

	public void endTransaction() {
		mDatabase.endTransaction();
	}

	public void execSQL(String sql) {
		mDatabase.execSQL(sql);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return mDatabase.insert(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return mDatabase.update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return mDatabase.delete(table, whereClause, whereArgs);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return new FrameworkCursor(mDatabase.query(table, columns, selection, selectionArgs,
				groupBy, having, orderBy));
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return new FrameworkCursor(mDatabase.rawQuery(sql, selectionArgs));
	}

	/**
	 * A framework cursor under the library's Cursor type.
	 */
	private static class FrameworkCursor extends CursorWrapper implements Cursor {
		FrameworkCursor(android.database.Cursor cursor) {
			super(cursor);
		}
	}
}
