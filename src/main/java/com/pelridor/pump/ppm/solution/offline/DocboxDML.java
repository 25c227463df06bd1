/*
 * Reads and writes three SQLCipher-encrypted tables: a document file table, a per-page handwriting
 * ("write") table and a per-page postit table, each keyed by a file id, and the page tables also
 * by page number. Each method builds a ContentValues map or a parameterised where clause and makes
 * one call on the shared database handle; deleteFile(String) is the exception and issues two
 * deletes. Query methods return live Cursors for the caller to close, and several return null
 * instead of querying when their key argument is null. Inserts throw SQLException on failure,
 * while updates and deletes ignore how many rows they affected.
 */
package com.pelridor.pump.ppm.solution.offline;

import android.content.ContentValues;

import com.pelridor.pump.ppm.solution.util.LogUtil;

import net.sqlcipher.Cursor;
import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

public class DocboxDML {
	/**
	 * Tag passed to LogUtil, taken from the class name so log lines from insertFile and deleteFile
	 * can be filtered.
	 */
	private static final String TAG = DocboxDML.class.getSimpleName();

	/**
	 * The one database handle every method runs against; this class never opens or closes it, so
	 * its lifetime belongs to whoever constructs the object.
	 */
	private final SQLiteDatabase mDatabase;
	
	
	/**
	 * The handle is stored as given with no null check; only deleteFile() tests it for null, and
	 * other methods fail with a NullPointerException once they reach their database call.
	 */
	public DocboxDML(SQLiteDatabase mDatabase) {
		this.mDatabase = mDatabase;
	}
	
	
	/**
	 * Writes one file-table row from fourteen caller values, storing totalPage as an integer and
	 * everything else as text; the Y/N flags and dates are stored exactly as passed, and the
	 * need-sync column is not set here, so updateFile(String, boolean) is what sets it.
	 */
	public void insertFile(String attcFileId, String attcFileName, String attcFileSize, int totalPage, String attcFilePath, String localDocGubunCd, String mtngId, String mtngTitl, String mainUserName,
			String attcFileDownYN, String attcFileDeleteYN, String metaUpdateYN, String createDate, String updateDate) {
		
		LogUtil.d(TAG, "insertFile");
		
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_ID, 				attcFileId);
		values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_NAME, 			attcFileName);
		values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_SIZE, 			attcFileSize);
		values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_TOTAL_PAGE, 		totalPage);
		values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_PATH, 			attcFilePath);
		values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_CATEGORY, 			localDocGubunCd);
		values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_ID, 				mtngId);
		values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_TITLE, 			mtngTitl);
		values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_USER_NAME, 		mainUserName);
		values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_YN, 	attcFileDownYN);
		values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DELETE_YN, 		attcFileDeleteYN);
		values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_YN, 		metaUpdateYN);
		values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_DATE, 	createDate);
		values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_DATE, 	updateDate);

		// SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so this
		// check turns that into an exception; a row id of 0 is also treated as failure.
		long rowId = mDatabase.insert(DatabaseHelper.DOCBOX_File.TABLE_NAME, null, values);
		if(rowId <= 0) {
			throw new SQLException("Failed to insertFile");
		}
	}
	
	
	/**
	 * Always adds a new page row; changing an existing page's data goes through updateWrite, which
	 * matches on the same file id and page number.
	 */
	public void insertWrite(String fileId, int pageNo, String data, boolean isNeedSyncYn) {
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.DOCBOX_Write.COLUMN_NAME_FILE_ID, 	fileId);
		values.put(DatabaseHelper.DOCBOX_Write.COLUMN_NAME_PAGE_NO, 	pageNo);
		values.put(DatabaseHelper.DOCBOX_Write.COLUMN_NAME_DATA, 		data);
		// The boolean is stored as the text "Y" or "N", the same literal
		// selectWriteNeedSyncPageList later matches, so any other encoding would drop the page
		// from that list.
		if(isNeedSyncYn) {
			values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_NEED_SYNC_YN, "Y");
		} else {
			values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_NEED_SYNC_YN, "N");
		}

		long rowId = mDatabase.insert(DatabaseHelper.DOCBOX_Write.TABLE_NAME, null, values);
		if(rowId <= 0) {
			throw new SQLException("Failed to insertWrite");
		}
	}
	
	
	/**
	 * Adds a postit row for one page, failing the same way as insertFile; updatePostit changes an
	 * existing row instead.
	 */
	public void insertPostit(String fileId, int pageNo, String data) {
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.DOCBOX_Postit.COLUMN_NAME_FILE_ID, 	fileId);
		values.put(DatabaseHelper.DOCBOX_Postit.COLUMN_NAME_PAGE_NO, 	pageNo);
		values.put(DatabaseHelper.DOCBOX_Postit.COLUMN_NAME_DATA, 		data);

		long rowId = mDatabase.insert(DatabaseHelper.DOCBOX_Postit.TABLE_NAME, null, values);
		if(rowId <= 0) {
			throw new SQLException("Failed to insertPostit");
		}
	}
	
	
	/**
	 * Returns the files whose download flag is exactly "N"; rows holding null or any other value
	 * are excluded, and with no sort order the row order is whatever SQLite yields.
	 */
	public Cursor selectFile() {
		String[] columns = {
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_ID,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_NAME,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_SIZE,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_TOTAL_PAGE,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_PATH,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_CATEGORY,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_ID,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_TITLE,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_USER_NAME,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_YN,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DELETE_YN,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_YN,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_NEED_SYNC_YN,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_DATE,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_DATE
		};

		String whereClause = DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_YN + "=?";
		String[] selectionArgs = {"N"};

		return mDatabase.query(DatabaseHelper.DOCBOX_File.TABLE_NAME, columns, whereClause, selectionArgs, null, null, null);
	}
	
	
	/**
	 * Lists the files of one category; a null category returns null without touching the database,
	 * so callers must check before iterating.
	 */
	public Cursor selectFile(String category, int orderType) {
		// category null 일때 return 처리
		if (category == null) {
			return null;
		}

		String[] columns = {
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_ID,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_NAME,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_SIZE,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_TOTAL_PAGE,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_PATH,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_CATEGORY,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_ID,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_TITLE,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_USER_NAME,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_YN,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DELETE_YN,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_YN,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_NEED_SYNC_YN,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_DATE,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_DATE
		};

		String whereClause = DatabaseHelper.DOCBOX_File.COLUMN_NAME_CATEGORY + "=?";
		String[] selectionArgs = {category};

		String sortOrder = null;
		// Order 1 and any unlisted value sort newest first, by download date for category "103"
		// and by modify date otherwise; 2 sorts by file name and 3 by user name, both ascending.
		// For example, ("103", 7) falls to the default and sorts by download date descending,
		// while ("100", 2) sorts by name.
		switch (orderType) {
		case 1:
			if (category.equals("103")) {
				sortOrder = DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_DATE + " DESC";
			}
			else {
				sortOrder = DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_DATE + " DESC";
			}
			break;
		case 2:
			sortOrder = DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_NAME;
			break;
		case 3:
			sortOrder = DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_USER_NAME;
			break;
		default : 
			if (category.equals("103")) {
				sortOrder = DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_DATE + " DESC";
			}
			else {
				sortOrder = DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_DATE + " DESC";
			}
		}

		return mDatabase.query(DatabaseHelper.DOCBOX_File.TABLE_NAME, columns, whereClause, selectionArgs, null, null, sortOrder);
	}

	/**
	 * Filters on meeting id alone; localDocGubunCd is not used in the query, so files of every
	 * category under that meeting are returned. A null mtngId returns null.
	 */
	public Cursor selectFile(String localDocGubunCd, String mtngId) {
		// mtngId null 일때 return 처리
		if (mtngId == null) {
			return null;
		}
		
		String[] columns = {
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_ID,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_NAME,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_SIZE,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_TOTAL_PAGE,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_PATH,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_CATEGORY,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_ID,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_TITLE,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_USER_NAME,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_YN,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DELETE_YN,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_YN,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_NEED_SYNC_YN,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_DATE,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_DATE
		};

		String whereClause = DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_ID + "=?";
		String[] selectionArgs = {mtngId};

		return mDatabase.query(DatabaseHelper.DOCBOX_File.TABLE_NAME, columns, whereClause, selectionArgs, null, null, null);
	}
	
	/**
	 * Looks up file rows by id with the same fifteen columns as the other overloads; a null id
	 * returns null rather than a query.
	 */
	public Cursor selectFile(String fileId) {
		// fileId null 일때 return 처리
		if (fileId == null) {
			return null;
		}
		
		String[] columns = {
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_ID,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_NAME,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_SIZE,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_TOTAL_PAGE,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_PATH,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_CATEGORY,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_ID,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_TITLE,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_USER_NAME,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_YN,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DELETE_YN,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_YN,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_NEED_SYNC_YN,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_DATE,
			DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_DATE
		};

		String whereClause = DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_ID + "=?";
		String[] selectionArgs = {fileId};

		return mDatabase.query(DatabaseHelper.DOCBOX_File.TABLE_NAME, columns, whereClause, selectionArgs, null, null, null);
	}
	
	
	/**
	 * Returns one row per meeting among category "100" files, because the rows are grouped by
	 * meeting id. With a single MAX aggregate, SQLite takes the other selected columns from the
	 * row holding the latest modify date in each group, so each row describes the most recently
	 * modified file of that meeting. The need-sync column is not selected here, unlike in
	 * selectFile.
	 */
	public Cursor selectMeetId(int orderType) {
		String selectClause = "SELECT " + DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_ID + ", "
										+ DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_NAME + ", "
										+ DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_SIZE + ", "
										+ DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_TOTAL_PAGE + ", "
										+ DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_PATH + ", "
										+ DatabaseHelper.DOCBOX_File.COLUMN_NAME_CATEGORY + ", "
										+ DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_ID + ", "
										+ DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_TITLE + ", "
										+ DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_USER_NAME + ", "
										+ DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_YN + ", "
										+ DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DELETE_YN + ", "
										+ DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_YN + ", "
										+ DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_DATE + ", "
										+ "MAX(" + DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_DATE +") ";

		String fromClause = "FROM " + DatabaseHelper.DOCBOX_File.TABLE_NAME + " ";
		String whereClause = "WHERE " + DatabaseHelper.DOCBOX_File.COLUMN_NAME_CATEGORY + " = ? ";
		String orderClause = "";
		// The category is bound as an argument instead of being written into the SQL; it is the
		// only placeholder in the statement.
		String[] selectionArgs = {"100"};

		// Order 1 and any unlisted value put the meeting with the latest modification first; 2
		// sorts by meeting title and 3 by user name. GROUP BY sits in this clause, so each case
		// must repeat it.
		switch (orderType) {
		case 1 :
			orderClause = "GROUP BY " + DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_ID + " ORDER BY MAX(" + DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_DATE + ") DESC";
            break;
		case 2 :
			orderClause = "GROUP BY " + DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_ID + " ORDER BY " + DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_TITLE;
            break;
		case 3 :
			orderClause = "GROUP BY " + DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_ID + " ORDER BY " + DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_USER_NAME;
            break;
        default : 
        	orderClause = "GROUP BY " + DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_ID + " ORDER BY MAX(" + DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_DATE + ") DESC";
		}

		// Each fragment ends with a space, so plain concatenation yields valid SQL, and the pieces
		// must stay in this order: select, from, where, then group and order.
		String rawQuery = selectClause + fromClause + whereClause + orderClause;

		return mDatabase.rawQuery(rawQuery, selectionArgs);
	}
 	
	
	/**
	 * Fetches the stored write row or rows for one page of one file; a null file id returns null.
	 */
	public Cursor selectWrite(String fileId, int pageNo) {
		if (fileId == null) {
			return null;
		}
		String[] columns = {
			DatabaseHelper.DOCBOX_Write.COLUMN_NAME_FILE_ID,
			DatabaseHelper.DOCBOX_Write.COLUMN_NAME_PAGE_NO,
			DatabaseHelper.DOCBOX_Write.COLUMN_NAME_DATA,
			DatabaseHelper.DOCBOX_Write.COLUMN_NAME_NEED_SYNC_YN
		};

		String whereClause = DatabaseHelper.DOCBOX_Write.COLUMN_NAME_FILE_ID + "=? AND "
							+ DatabaseHelper.DOCBOX_Write.COLUMN_NAME_PAGE_NO + "=?";
		// The page number is bound as a string because query arguments are String[]; SQLite's type
		// affinity still lets it compare with a numeric page column.
		String[] selectionArgs = {fileId, String.valueOf(pageNo)};

		String sortOrder = DatabaseHelper.DOCBOX_Write.COLUMN_NAME_PAGE_NO;

		return mDatabase.query(DatabaseHelper.DOCBOX_Write.TABLE_NAME, columns, whereClause, selectionArgs, null, null, sortOrder);
	}
	
	// 쓰기페이지 유무 체크
	public Cursor selectWriteYN(String fileId) {
		// Returns the page numbers of the file that have non-null write data, in ascending page
		// order; an empty cursor means the file has no written pages.
		String[] columns = {
				DatabaseHelper.DOCBOX_Write.COLUMN_NAME_PAGE_NO
		};
		
		String whereClause = DatabaseHelper.DOCBOX_Write.COLUMN_NAME_FILE_ID + "=? AND "
				+ DatabaseHelper.DOCBOX_Write.COLUMN_NAME_DATA + " IS NOT NULL";
		String[] selectionArgs = {fileId};
		
		String sortOrder = DatabaseHelper.DOCBOX_Write.COLUMN_NAME_PAGE_NO;
		
		return mDatabase.query(DatabaseHelper.DOCBOX_Write.TABLE_NAME, columns, whereClause, selectionArgs, null, null, sortOrder);
	}
	
	/**
	 * Returns, in ascending order, the page numbers whose write data contains the literal text
	 * "</g>"; the % signs sit in the bound argument, so the match can occur anywhere in the data.
	 */
	public Cursor selectWritePageList(String fileId) {
		if (fileId == null) {
			return null;
		}
		String[] columns = {
			DatabaseHelper.DOCBOX_Write.COLUMN_NAME_PAGE_NO
		};

		String whereClause = DatabaseHelper.DOCBOX_Write.COLUMN_NAME_FILE_ID + "=? AND "
							+ DatabaseHelper.DOCBOX_Write.COLUMN_NAME_DATA + " LIKE?";
		String[] selectionArgs = {fileId, "%</g>%"};

		String sortOrder = DatabaseHelper.DOCBOX_Write.COLUMN_NAME_PAGE_NO;

		return mDatabase.query(DatabaseHelper.DOCBOX_Write.TABLE_NAME, columns, whereClause, selectionArgs, null, null, sortOrder);
	}


	/**
	 * Returns the page numbers still flagged "Y" for sync, in page order; rows written with
	 * isNeedSyncYn false are stored as "N" and are left out.
	 */
	public Cursor selectWriteNeedSyncPageList(String fileId) {
		if (fileId == null) {
			return null;
		}
		String[] columns = {
			DatabaseHelper.DOCBOX_Write.COLUMN_NAME_PAGE_NO
		};

		String whereClause = DatabaseHelper.DOCBOX_Write.COLUMN_NAME_FILE_ID + "=? AND "
							+ DatabaseHelper.DOCBOX_Write.COLUMN_NAME_NEED_SYNC_YN + " =?";
		String[] selectionArgs = {fileId, "Y"};

		String sortOrder = DatabaseHelper.DOCBOX_Write.COLUMN_NAME_PAGE_NO;

		return mDatabase.query(DatabaseHelper.DOCBOX_Write.TABLE_NAME, columns, whereClause, selectionArgs, null, null, sortOrder);
	}


	/**
	 * Fetches the postit row for one page of one file; a null file id returns null.
	 */
	public Cursor selectPostit(String fileId, int pageNo) {
		if (fileId == null) {
			return null;
		}

		String[] columns = {
			DatabaseHelper.DOCBOX_Postit.COLUMN_NAME_FILE_ID,
			DatabaseHelper.DOCBOX_Postit.COLUMN_NAME_PAGE_NO,
			DatabaseHelper.DOCBOX_Postit.COLUMN_NAME_DATA
		};

		String whereClause = DatabaseHelper.DOCBOX_Postit.COLUMN_NAME_FILE_ID + "=? AND "
							+ DatabaseHelper.DOCBOX_Postit.COLUMN_NAME_PAGE_NO + "=?";
		String[] selectionArgs = {fileId, String.valueOf(pageNo)};

		return mDatabase.query(DatabaseHelper.DOCBOX_Postit.TABLE_NAME, columns, whereClause, selectionArgs, null, null, null);
	}
	
	
	/**
	 * Changes only the need-sync flag of the matching file row, storing "Y" or "N"; an unknown id
	 * updates nothing and raises no error.
	 */
	public void updateFile(String fileId, boolean isNeedSyncYn) {
		String whereClause = DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_ID +"=?";
		String[] whereArgs = {fileId};

		ContentValues values = new ContentValues();
		if(isNeedSyncYn) {
			values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_NEED_SYNC_YN, "Y");
		} else {
			values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_NEED_SYNC_YN, "N");
		}

		mDatabase.update(DatabaseHelper.DOCBOX_File.TABLE_NAME, values, whereClause, whereArgs);
	}
	
	
	/**
	 * Sets only the download flag of one file; a null id returns early, and a null flag puts
	 * nothing into the values map.
	 */
	public void updateFile(String fileId, String attcFileDownYN) {
		if (fileId == null) {
			return;
		}
		
		String whereClause = DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_ID +"=?";
		String[] whereArgs = {fileId};
		
		ContentValues values = new ContentValues();
		if (attcFileDownYN != null) {
			values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_YN, attcFileDownYN);
		}

		mDatabase.update(DatabaseHelper.DOCBOX_File.TABLE_NAME, values, whereClause, whereArgs);
	}

	
	/**
	 * Updates either or both of the metadata-modified flag and the modify date; a null argument
	 * leaves that column unchanged.
	 */
	public void updateFile(String fileId, String metaUpdateYN, String updateDate) {
		String whereClause = DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_ID +"=?";
		String[] whereArgs = {fileId};
		
		ContentValues values = new ContentValues();
		if (metaUpdateYN != null) {
			values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_YN, metaUpdateYN);
		}
		if (updateDate != null) {
			values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_DATE, updateDate);
		}
		mDatabase.update(DatabaseHelper.DOCBOX_File.TABLE_NAME, values, whereClause, whereArgs);
	}
	
	
	/**
	 * Bulk update that selects rows by download date only: every file downloaded at or before
	 * createDate is changed, whatever its id or category, and localDocGubunCd is the new category
	 * value, not a filter. A row whose download date equals createDate is included because the
	 * test is <=, and a null createDate returns without updating.
	 */
	public void updateFile(String localDocGubunCd, String attcFileDeleteYN, String updateDate, String createDate) {
		if (createDate == null) {
			return;
		}
		
		String whereClause = DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_DATE +"<=?";
		
		String[] whereArgs = {createDate};

		ContentValues values = new ContentValues();
		if (localDocGubunCd != null) {
			values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_CATEGORY, localDocGubunCd);
		}
		if (attcFileDeleteYN != null) {
			values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DELETE_YN, attcFileDeleteYN);
		}
		if (updateDate != null) {
			values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_DATE, updateDate);
		}

		mDatabase.update(DatabaseHelper.DOCBOX_File.TABLE_NAME, values, whereClause, whereArgs);
	}
	
	
	/**
	 * Replaces the data and sync flag of an existing page row; if no row matches the file and
	 * page, update changes nothing and no exception follows, so a missing page has to be added
	 * with insertWrite.
	 */
	public void updateWrite(String fileId, int pageNo, String data, boolean isNeedSyncYn) {
		String whereClause = DatabaseHelper.DOCBOX_Write.COLUMN_NAME_FILE_ID +"=? AND "
							+ DatabaseHelper.DOCBOX_Write.COLUMN_NAME_PAGE_NO +"=?";
		String[] whereArgs = {fileId, String.valueOf(pageNo)};

		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.DOCBOX_Write.COLUMN_NAME_DATA, data);
		if(isNeedSyncYn) {
			values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_NEED_SYNC_YN, "Y");
		} else {
			values.put(DatabaseHelper.DOCBOX_File.COLUMN_NAME_NEED_SYNC_YN, "N");
		}

		mDatabase.update(DatabaseHelper.DOCBOX_Write.TABLE_NAME, values, whereClause, whereArgs);
	}


	/**
	 * Replaces the postit data of one page; as with updateWrite, a missing row is silently left
	 * missing.
	 */
	public void updatePostit(String fileId, int pageNo, String data) {
		String whereClause = DatabaseHelper.DOCBOX_Postit.COLUMN_NAME_FILE_ID +"=? AND "
							+ DatabaseHelper.DOCBOX_Postit.COLUMN_NAME_PAGE_NO +"=?";

		String[] whereArgs = {fileId, String.valueOf(pageNo)};

		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.DOCBOX_Postit.COLUMN_NAME_DATA, data);

		mDatabase.update(DatabaseHelper.DOCBOX_Postit.TABLE_NAME, values, whereClause, whereArgs);
	}
	
	
	/**
	 * Removes a file's table row and then all of its write rows as two separate deletes, logging
	 * each count; postit rows are not touched here, so deletePostit removes them.
	 */
	public void deleteFile(String fileId) {
		if (fileId != null) {
			String whereClause = DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_ID +"=?";
			String[] whereArgs = {fileId};

			int deleteNum = mDatabase.delete(DatabaseHelper.DOCBOX_File.TABLE_NAME, whereClause, whereArgs);
			LogUtil.d(TAG, "deleteFile whereClause:"+whereClause+", attcFileId:"+fileId+", deleteNum:"+deleteNum);

			// The same one-element whereArgs is reused because both deletes bind the same file id
			// to their single placeholder.
			whereClause = DatabaseHelper.DOCBOX_Write.COLUMN_NAME_FILE_ID +"=?";
			deleteNum = mDatabase.delete(DatabaseHelper.DOCBOX_Write.TABLE_NAME, whereClause, whereArgs);
			LogUtil.d(TAG, "DOCBOX_Write whereClause:"+whereClause+", attcFileId:"+fileId+", deleteNum:"+deleteNum);
		}
	}
	
	
	/**
	 * Deletes file rows of one category downloaded at or before updateDate; it needs both
	 * arguments non-null, otherwise it does nothing, and it leaves the write and postit rows of
	 * those files in place.
	 */
	public void deleteFile(String localDocGubunCd, String updateDate) {
		if (localDocGubunCd != null && updateDate != null) {
			String whereClause = DatabaseHelper.DOCBOX_File.COLUMN_NAME_CATEGORY +"=? AND "
								+DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_DATE +"<=?";
			String[] whereArgs = {localDocGubunCd, updateDate};

			mDatabase.delete(DatabaseHelper.DOCBOX_File.TABLE_NAME, whereClause, whereArgs);
		}
	}
	
	
	/**
	 * Clears every row of the file table; the write and postit tables keep their rows.
	 */
	public void deleteFile() {
		if (mDatabase != null) {
			mDatabase.delete(DatabaseHelper.DOCBOX_File.TABLE_NAME, null, null);
		}
	}

	
	/**
	 * Removes all write pages of one file without touching the file row, unlike
	 * deleteFile(String), which removes both.
	 */
	public void deleteWrite(String fileId) {
		String whereClause = DatabaseHelper.DOCBOX_Write.COLUMN_NAME_FILE_ID +"=?";
		String[] whereArgs = {fileId};

		mDatabase.delete(DatabaseHelper.DOCBOX_Write.TABLE_NAME, whereClause, whereArgs);
	}


	/**
	 * Removes all postit rows of one file; neither deleteFile overload does this.
	 */
	public void deletePostit(String fileId) {
		String whereClause = DatabaseHelper.DOCBOX_Postit.COLUMN_NAME_FILE_ID +"=?";
		String[] whereArgs = {fileId};

		mDatabase.delete(DatabaseHelper.DOCBOX_Postit.TABLE_NAME, whereClause, whereArgs);
	}
}
