/*
 * Stores and reads offline document-box data in a SQLCipher database: one row per file, plus
 * per-page write data and per-page postit data, and it also deletes each file's directory on disk.
 * Every method follows the same sequence: get the shared DatabaseHelper, wrap its writable
 * database in a DocboxDML, begin a transaction, run DocboxDML selects, inserts, updates or
 * deletes, mark the transaction successful, then end the transaction and close the helper in
 * finally. Exceptions are caught and logged rather than thrown, so callers see false, an empty or
 * partly filled list, or null instead of an error. The write/postit save marks the file row's
 * write state and sync flag, which the sync-list, sync-finish and sync-flag methods later read or
 * clear.
 */
package com.pelridor.pump.ppm.solution.offline;

import android.content.Context;

import com.pelridor.pump.ppm.solution.net.data.DocboxListItem;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000051;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000054;
import com.pelridor.pump.ppm.solution.offline.service.InterfaceItem;
import com.pelridor.pump.ppm.solution.ui.docviewer.PostitDataParsing;
import com.pelridor.pump.ppm.solution.util.DirectoryUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.SQLException;

/**
 * Holder of static methods only; the private constructor keeps it from being instantiated.
 */
public class DocboxDBFactory {

	/**
	 * Log tag passed to every LogUtil call in this class.
	 */
	private static final String TAG = "DocboxDBFactory";

	private DocboxDBFactory() {

	}

	// file DB 저장과 write, postit DB 저장을 함께 하는 경우.
	public static boolean saveFile(Context context, DocboxListItem file, ResponseM00000051 response) {
		// Inserts the file row if it is missing, then adds one write row and one postit row for
		// every non-null item in response.list, all in one transaction.
		DatabaseHelper instance = null;
		boolean ret = false;

		try {

			instance = DatabaseHelper.getInstance(context);
			DocboxDML docboxDML = new DocboxDML(instance.getWritableDatabase());
			instance.beginTransaction();

			// The do-while(false) block lets each break skip the rest of the steps but still fall
			// through to setTransactionSuccessful. So a null file, or a null cursor, returns true
			// with nothing written.
			do {

				if (file == null) {
					break;
				}

				Cursor c = docboxDML.selectFile(file.attcFileId);
				if (c == null) {
					break;
				}

				int selectCount = c.getCount();
				c.close();

				// An existing file row is left as it is; only a file id that has no row yet gets
				// inserted.
				if (selectCount <= 0) {
					docboxDML.insertFile(file.attcFileId, file.attcFileName, file.attcFileSize, file.totalPage, file.attcFilePath, file.localDocGubunCd, file.mtngId, file.mtngTitl, file.mainUserName, file.attcFileDownYN, file.attcFileDeleteYN, file.metaUpdateYN, file.createDate,
							file.updateDate);
				}

				// Write rows saved here always get needSync false, so this server-provided data is
				// not reported by getNeedSyncPageList until a later save marks it.
				for (ResponseM00000051.WRITE_ITEM w : response.list) {
					if (w != null) {
						docboxDML.insertWrite(file.attcFileId, w.page, w.meta, false);
					}
				}

				// Walks the same response.list a second time. Each item therefore gives both a
				// write row and a postit row for the same page, with the postit JSON built from
				// that item's own list.
				for (ResponseM00000051.WRITE_ITEM post : response.list) {
					if (post != null) {
						docboxDML.insertPostit(file.attcFileId, post.page, PostitDataParsing.makePostitJson(post.list));
					}
				}

			} while (false);

			instance.setTransactionSuccessful();
			ret = true;

		} catch (SQLException e) {
			LogUtil.ex(TAG, e);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		} finally {
			if (instance != null) {
				instance.endTransaction();
				instance.close();
			}
		}

		return ret;
	}

	// write(meta)기록 있음. file DB 저장과 write DB 저장도 함께 하는 경우.
	public static boolean saveFile(Context context, DocboxListItem file, ResponseM00000054 response) {
		// Same flow as the overload above, but it saves write rows only and has no null guards. A
		// null file throws at the log line, the exception is caught, and false is returned without
		// committing.
		DatabaseHelper instance = null;
		boolean ret = false;
		try {

			instance = DatabaseHelper.getInstance(context);
			DocboxDML docboxDML = new DocboxDML(instance.getWritableDatabase());
			instance.beginTransaction();

			LogUtil.d(TAG, "saveFile " + "item.attcFileId:" + file.attcFileId + ", " + "item.attcFileName:" + file.attcFileName + ", " + "item.attcFileSize:" + file.attcFileSize + ", " + "item.totalPage:" + file.totalPage + ", " + "item.attcFilePath:" + file.attcFilePath + ", "
					+ "item.localDocGubunCd:" + file.localDocGubunCd + ", " + "item.mtngId:" + file.mtngId + ", " + "item.mtngTitl:" + file.mtngTitl + ", " + "item.attcFileShare:" + file.attcFileShare + ", " + "item.attcFileDownYN:" + file.attcFileDownYN + ", "
					+ "item.attcFileDeleteYN:" + file.attcFileDeleteYN + ", " + "item.metaUpdateYN:" + file.metaUpdateYN + ", " + "item.createDate:" + file.createDate + ", " + "item.updateDate:" + file.updateDate);

			// 파일 DB에 없을 때만 Insert 한다.
			Cursor c = docboxDML.selectFile(file.attcFileId);
			int selectCount = c.getCount();
			c.close();
			if (selectCount <= 0) {
				docboxDML.insertFile(file.attcFileId, file.attcFileName, file.attcFileSize, file.totalPage, file.attcFilePath, file.localDocGubunCd, file.mtngId, file.mtngTitl, file.attcFileShare, file.attcFileDownYN, file.attcFileDeleteYN, file.metaUpdateYN, file.createDate,
						file.updateDate);
			}

			// Every item is inserted with needSync false. A null element throws, so
			// setTransactionSuccessful is never reached for this call.
			for (ResponseM00000054.WRITE_ITEM w : response.list) {
				docboxDML.insertWrite(file.attcFileId, w.page, w.meta, false);
			}

			instance.setTransactionSuccessful();
			ret = true;
		} catch (SQLException e) {
			LogUtil.ex(TAG, e);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		} finally {
			if (instance != null) {
				// ret stays true only if the body finished and the boolean returned by
				// DatabaseHelper.endTransaction is also true.
				ret = instance.endTransaction() && ret;
				instance.close();
			}
		}

		return ret;
	}

	/**
	 * Builds a DocboxListItem for each matching file row. The list is empty if nothing matches or
	 * if an exception happens before the first row; it keeps whatever rows were added before a
	 * later exception.
	 */
	public static ArrayList<DocboxListItem> getFile(Context context, String fileGubunCode, int meetId) {
		ArrayList<DocboxListItem> container = new ArrayList<DocboxListItem>();
		DatabaseHelper instance = null;

		try {
			instance = DatabaseHelper.getInstance(context);
			DocboxDML docboxDML = new DocboxDML(instance.getWritableDatabase());
			instance.beginTransaction();

			// 미팅아이디 별 조회.
			if (fileGubunCode.equals("100")) {

				// 미팅아이디 별 자료목록 조회.
				Cursor meetId_c = docboxDML.selectMeetId(meetId);

				// For each meeting row, queries category "100" files using that row's meeting id
				// string, so results from several meetings are added one after another.
				while (meetId_c.moveToNext()) {
					// 파일 카테고리별 조회.
					Cursor file_c = docboxDML.selectFile(fileGubunCode, meetId_c.getString(meetId_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_ID)));
					// Maps every file column except the share field into a new item; the same
					// mapping is repeated in the else branch and in the single-file getFile.
					while (file_c.moveToNext()) {
						DocboxListItem item = new DocboxListItem();

						item.attcFileId = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_ID));// 파일아이디
						item.attcFileName = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_NAME));// 파일명
						item.attcFileSize = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_SIZE));// 파일크기
						item.totalPage = file_c.getInt(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_TOTAL_PAGE));// 전체페이지수.
						item.attcFilePath = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_PATH));// 저장 경로.
						item.localDocGubunCd = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_CATEGORY));// 자료 구분. - 100 : 미팅아이디별, 103:카메라 촬영 자료, 104:클라우드 자료.
						item.mtngId = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_ID));// 미팅아이디.
						item.mtngTitl = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_TITLE));// 미팅제목.
						item.mainUserName = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_USER_NAME));
						item.attcFileDownYN = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_YN));// 파일 다운로드 완료 여부. Y/N
						item.attcFileDeleteYN = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DELETE_YN));// 파일 삭제 여부. Y/N
						item.metaUpdateYN = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_YN));// 메타 변경 여부. Y/N
						item.needSyncYN = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_NEED_SYNC_YN));// 동기화 대상 여부. Y/N
						item.createDate = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_DATE));// 파일 다운로드 시간.
						item.updateDate = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_DATE));// 파일 변경일시.

						container.add(item);
					}
					file_c.close();
				}
				meetId_c.close();

			} else {
				// 파일 카테고리별 조회.
				Cursor file_c = docboxDML.selectFile(fileGubunCode, meetId);
				while (file_c.moveToNext()) {
					DocboxListItem item = new DocboxListItem();

					item.attcFileId = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_ID));// 파일아이디
					item.attcFileName = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_NAME));// 파일명
					item.attcFileSize = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_SIZE));// 파일크기
					item.totalPage = file_c.getInt(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_TOTAL_PAGE));// 전체페이지수.
					item.attcFilePath = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_PATH));// 저장 경로.
					item.localDocGubunCd = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_CATEGORY));// 자료 구분. - 100 : 미팅아이디별, 103:카메라 촬영 자료, 104:클라우드 자료.
					item.mtngId = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_ID));// 미팅아이디.
					item.mtngTitl = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_TITLE));// 미팅제목.
					item.mainUserName = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_USER_NAME));
					item.attcFileDownYN = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_YN));// 파일 다운로드 완료 여부. Y/N
					item.attcFileDeleteYN = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DELETE_YN));// 파일 삭제 여부. Y/N
					item.metaUpdateYN = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_YN));// 메타 변경 여부. Y/N
					item.needSyncYN = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_NEED_SYNC_YN));// 동기화 대상 여부. Y/N
					item.createDate = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_DATE));// 파일 다운로드 시간.
					item.updateDate = file_c.getString(file_c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_DATE));// 파일 변경일시.

					container.add(item);
				}
				file_c.close();
			}
			// The transaction is committed even though this path only reads.
			instance.setTransactionSuccessful();

		} catch (SQLException e) {
			LogUtil.ex(TAG, e);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		} finally {
			if (instance != null) {
				instance.endTransaction();
				instance.close();
			}
		}

		return container;
	}

	/**
	 * Returns the first row for fileId as a DocboxListItem. It returns null when no row exists or
	 * when any exception is caught.
	 */
	public static DocboxListItem getFile(Context context, String fileId) {

		DocboxListItem file = null;
		DatabaseHelper instance = null;

		try {
			instance = DatabaseHelper.getInstance(context);
			DocboxDML docboxDML = new DocboxDML(instance.getWritableDatabase());
			instance.beginTransaction();

			Cursor c = docboxDML.selectFile(fileId);

			// Only the first row is read; if more rows share the id, the others are ignored.
			if (c.moveToFirst()) {

				file = new DocboxListItem();
				file.attcFileId = c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_ID));// 파일아이디
				file.attcFileName = c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_NAME));// 파일명
				file.attcFileSize = c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_SIZE));// 파일크기
				file.totalPage = c.getInt(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_TOTAL_PAGE));// 전체페이지수.
				file.attcFilePath = c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_PATH));// 저장 경로.
				file.localDocGubunCd = c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_CATEGORY));// 자료 구분. - 100 : 미팅아이디별, 103:카메라 촬영 자료, 104:클라우드 자료.
				file.mtngId = c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_ID));// 미팅아이디.
				file.mtngTitl = c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_MEET_TITLE));// 미팅제목.
				file.mainUserName = c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_USER_NAME));
				file.attcFileDownYN = c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_YN));// 파일 다운로드 완료 여부. Y/N
				file.attcFileDeleteYN = c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DELETE_YN));// 파일 삭제 여부. Y/N
				file.metaUpdateYN = c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_YN));// 메타 변경 여부. Y/N
				file.needSyncYN = c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_NEED_SYNC_YN));// 동기화 대상 여부. Y/N
				file.createDate = c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_DATE));// 파일 다운로드 시간.
				file.updateDate = c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_MODIFY_DATE));// 파일 변경일시.

			}
			c.close();

			instance.setTransactionSuccessful();

		} catch (SQLException e) {
			LogUtil.ex(TAG, e);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		} finally {
			if (instance != null) {
				instance.endTransaction();
				instance.close();
			}
		}

		return file;
	}

	/**
	 * Passes "Y" to the two-argument updateFile overload for fileId. Returns true only when the
	 * update ran and endTransaction also returned true.
	 */
	public static boolean setFileDownloadFinish(Context context, String fileId) {
		boolean ret = false;
		DatabaseHelper instance = null;

		try {
			instance = DatabaseHelper.getInstance(context);
			DocboxDML docboxDML = new DocboxDML(instance.getWritableDatabase());
			instance.beginTransaction();

			docboxDML.updateFile(fileId, "Y");
			instance.setTransactionSuccessful();

			ret = true;
		} catch (SQLException e) {
			LogUtil.ex(TAG, e);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		} finally {
			if (instance != null) {
				ret = instance.endTransaction() && ret;
				instance.close();
			}
		}

		return ret;
	}

	/**
	 * Upserts write and postit data page by page for one file, then updates the file row's write
	 * state, timestamp and sync flag. All of it runs in a single transaction, so it is marked
	 * successful only after every page and file update has run.
	 */
	public static boolean saveWriteAndPostit(Context context, String fileId, ArrayList<InterfaceItem> dataList, boolean needSync) {
		boolean ret = false;
		DatabaseHelper instance = null;

		// A null fileId returns false before the database is opened. A null dataList instead
		// throws inside try, is caught, and returns false.
		if (fileId == null) {
			return false;
		}

		try {
			instance = DatabaseHelper.getInstance(context);
			DocboxDML docboxDML = new DocboxDML(instance.getWritableDatabase());
			instance.beginTransaction();

			for (InterfaceItem item : dataList) {
				Cursor writeExistChkCursor = docboxDML.selectWrite(fileId, item.page);
				Cursor postitExistChkCursor = docboxDML.selectPostit(fileId, item.page);

				// A page that already has a row is updated, and one without a row gets an insert.
				// The write part and the postit part are decided separately, so one can be updated
				// while the other is inserted.
				if (writeExistChkCursor.getCount() > 0) {
					docboxDML.updateWrite(fileId, item.page, item.write, needSync);
				} else {
					docboxDML.insertWrite(fileId, item.page, item.write, needSync);
				}

				if (postitExistChkCursor.getCount() > 0) {
					docboxDML.updatePostit(fileId, item.page, item.postit);
				} else {
					docboxDML.insertPostit(fileId, item.page, item.postit);
				}
				writeExistChkCursor.close();
				postitExistChkCursor.close();
			}

			// write DB존재 하는 경우 .
			Cursor fileExistCursor = docboxDML.selectWriteYN(fileId);

			if (fileExistCursor.getCount() > 0) {
				docboxDML.updateFile(fileId, "Y", new DocboxListItem().getCurrentDateTime());
			} else { // 모든 write 리스트가 사라진 경우.
				docboxDML.updateFile(fileId, "N", new DocboxListItem().getCurrentDateTime());
			}
			fileExistCursor.close();

			// Records the caller's needSync on the file row. setSyncFinish later clears it, and
			// getSyncFlag reads it.
			docboxDML.updateFile(fileId, needSync);

			instance.setTransactionSuccessful();

			ret = true;
		} catch (SQLException e) {
			LogUtil.ex(TAG, e);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		} finally {
			if (instance != null) {
				ret = instance.endTransaction() && ret;
				instance.close();
			}
		}

		return ret;
	}

	// fileId에 해당되고 startPage부터 endPage사이에 write데이터 가져오기.
	public static ArrayList<InterfaceItem> getWriteAndPostit(Context context, String fileId, int startPage, int endPage) {
		DatabaseHelper instance = null;
		ArrayList<InterfaceItem> dataList = new ArrayList<InterfaceItem>();

		try {
			instance = DatabaseHelper.getInstance(context);
			DocboxDML docboxDML = new DocboxDML(instance.getWritableDatabase());
			instance.beginTransaction();

			for (int cnt = startPage; cnt <= endPage; cnt++) {
				InterfaceItem data = new InterfaceItem();
				data.page = cnt;
				Cursor writeCursor = docboxDML.selectWrite(fileId, cnt);
				Cursor postitCursor = docboxDML.selectPostit(fileId, cnt);

				// Only the first matching row per page is read for write data, and likewise for
				// postit data.
				if (writeCursor.moveToFirst()) {
					data.write = writeCursor.getString(writeCursor.getColumnIndex(DatabaseHelper.DOCBOX_Write.COLUMN_NAME_DATA));
				}

				if (postitCursor.moveToFirst()) {
					data.postit = postitCursor.getString(postitCursor.getColumnIndex(DatabaseHelper.DOCBOX_Postit.COLUMN_NAME_DATA));
				}
				writeCursor.close();
				postitCursor.close();

				dataList.add(data);
			}

			instance.setTransactionSuccessful();
		} catch (SQLException e) {
			LogUtil.ex(TAG, e);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		} finally {
			if (instance != null) {
				instance.endTransaction();
				instance.close();
			}
		}

		return dataList;
	}

	// fileId에 해당되고 pageList에 있는 페이지의 write, postit 데이터 가져오기.
	public static ArrayList<InterfaceItem> getWriteAndPostit(Context context, String fileId, ArrayList<Integer> pageList) {
		DatabaseHelper instance = null;
		ArrayList<InterfaceItem> dataList = new ArrayList<InterfaceItem>();

		try {
			instance = DatabaseHelper.getInstance(context);
			DocboxDML docboxDML = new DocboxDML(instance.getWritableDatabase());
			instance.beginTransaction();

			for (int pageno : pageList) {
				InterfaceItem data = new InterfaceItem();
				data.page = pageno;
				Cursor writeCursor = docboxDML.selectWrite(fileId, pageno);
				Cursor postitCursor = docboxDML.selectPostit(fileId, pageno);

				if (writeCursor.moveToFirst()) {
					data.write = writeCursor.getString(writeCursor.getColumnIndex(DatabaseHelper.DOCBOX_Write.COLUMN_NAME_DATA));
				}

				if (postitCursor.moveToFirst()) {
					data.postit = postitCursor.getString(postitCursor.getColumnIndex(DatabaseHelper.DOCBOX_Postit.COLUMN_NAME_DATA));
				}
				writeCursor.close();
				postitCursor.close();

				dataList.add(data);
			}

			instance.setTransactionSuccessful();
		} catch (SQLException e) {
			LogUtil.ex(TAG, e);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		} finally {
			if (instance != null) {
				instance.endTransaction();
				instance.close();
			}
		}

		return dataList;
	}

	/**
	 * Collects page numbers from the rows selectWritePageList returns for fileId, in cursor order.
	 * It returns an empty list on no rows or on error.
	 */
	public static ArrayList<Integer> getWriteAndPostitPageList(Context context, String fileId) {
		DatabaseHelper instance = null;
		ArrayList<Integer> pageList = new ArrayList<Integer>();

		try {
			instance = DatabaseHelper.getInstance(context);
			DocboxDML docboxDML = new DocboxDML(instance.getWritableDatabase());
			instance.beginTransaction();

			Cursor dataCursor = docboxDML.selectWritePageList(fileId);
			while (dataCursor.moveToNext()) {
				pageList.add(dataCursor.getInt(dataCursor.getColumnIndex(DatabaseHelper.DOCBOX_Write.COLUMN_NAME_PAGE_NO)));
			}
			dataCursor.close();

			instance.setTransactionSuccessful();
		} catch (SQLException e) {
			LogUtil.ex(TAG, e);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		} finally {
			if (instance != null) {
				instance.endTransaction();
				instance.close();
			}
		}

		return pageList;
	}

	/**
	 * Collects page numbers from the rows selectWriteNeedSyncPageList returns for fileId. These
	 * are the pages saved with needSync true that the sync code reads.
	 */
	public static ArrayList<Integer> getNeedSyncPageList(Context context, String fileId) {
		DatabaseHelper instance = null;
		ArrayList<Integer> pageList = new ArrayList<Integer>();

		try {
			instance = DatabaseHelper.getInstance(context);
			DocboxDML docboxDML = new DocboxDML(instance.getWritableDatabase());
			instance.beginTransaction();

			Cursor dataCursor = docboxDML.selectWriteNeedSyncPageList(fileId);
			while (dataCursor.moveToNext()) {
				pageList.add(dataCursor.getInt(dataCursor.getColumnIndex(DatabaseHelper.DOCBOX_Write.COLUMN_NAME_PAGE_NO)));
			}
			dataCursor.close();

			instance.setTransactionSuccessful();
		} catch (SQLException e) {
			LogUtil.ex(TAG, e);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		} finally {
			if (instance != null) {
				instance.endTransaction();
				instance.close();
			}
		}

		return pageList;
	}

	// 파일 삭제하기.
	public static boolean removeFile(Context context, String fileId) {
		boolean ret = false;
		DatabaseHelper instance = null;

		try {
			LogUtil.d(TAG, "ret111111111110");

			instance = DatabaseHelper.getInstance(context);
			DocboxDML docboxDML = new DocboxDML(instance.getWritableDatabase());
			if (instance != null) {
				instance.beginTransaction();
			}

			docboxDML.deleteFile(fileId);

			instance.setTransactionSuccessful();
			// ret is set before the directory is deleted, so the result of that deletion is only
			// logged and never changes the return value. The directory deletion is not part of the
			// database transaction.
			ret = true;
			
			String fileDir = context.getFilesDir() + "/DOCBOX/" + fileId;
			LogUtil.d(TAG, "delete fileDir:" + fileDir);
			boolean deleteFlag = DirectoryUtil.deleteDirectory(new File(fileDir));
			LogUtil.d(TAG, "deleteDirectory ret:" + deleteFlag);

		} catch (SQLException e) {
			LogUtil.ex(TAG, e);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		} finally {
			if (instance != null) {
				LogUtil.d(TAG, "final ret111111111111111111111111000:");
				instance.endTransaction();
				instance.close();
			}
		}

		LogUtil.d(TAG, "ret111111111111111111111111:isResult:::" + ret);
		return ret;
	}

	// 미팅파일 삭제하기.
	public static boolean removeMeetFile(Context context, String meetId) {

		boolean ret = false;
		DatabaseHelper instance = null;

		try {
			instance = DatabaseHelper.getInstance(context);
			DocboxDML docboxDML = new DocboxDML(instance.getWritableDatabase());
			instance.beginTransaction();

			Cursor c = docboxDML.selectFile("100", meetId);

			while (c.moveToNext()) {
				docboxDML.deleteFile(c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_ID)));
			}

			// The transaction is marked successful right after the row deletes and before the
			// directory loop, so an exception during directory removal does not stop the commit.
			if (instance != null) {
				instance.setTransactionSuccessful();
			}
			ret = true;

			// Rewinds the same cursor to before its first row, so the second loop visits the rows
			// selected before the deletes and takes each file id from them.
			c.moveToPosition(-1);
			
			while (c.moveToNext()) {
				String fileId = c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_ID));
				String fileDir = context.getFilesDir() + "/DOCBOX/" + fileId;
				DirectoryUtil.deleteDirectory(new File(fileDir));
			}
			c.close();
			
		} catch (SQLException e) {
			LogUtil.ex(TAG, e);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		} finally {
			if (instance != null) {
				instance.endTransaction();
				instance.close();
			}
		}

		return ret;
	}

	/**
	 * Deletes the rows returned by the no-argument selectFile, then removes each of those files'
	 * directories, in the same order as removeMeetFile.
	 */
	public static boolean removeDownloadFailFile(Context context) {

		boolean ret = false;
		DatabaseHelper instance = null;

		try {
			instance = DatabaseHelper.getInstance(context);
			DocboxDML docboxDML = new DocboxDML(instance.getWritableDatabase());
			instance.beginTransaction();

			Cursor c = docboxDML.selectFile();

			// The null check guards only the delete loop. The rewind below calls the cursor again,
			// so a null cursor throws there, is caught, and returns false.
			if (c != null) {
				while (c.moveToNext()) {
					docboxDML.deleteFile(c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_ID)));
				}
			}
			
			if (instance != null) {
				instance.setTransactionSuccessful();
			}
			ret = true;

			c.moveToPosition(-1);
			
			while (c.moveToNext()) {
				String fileId = c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_ID));
				String fileDir = context.getFilesDir() + "/DOCBOX/" + fileId;
				
				DirectoryUtil.deleteDirectory(new File(fileDir));
			}
			c.close();
			
		} catch (SQLException e) {
			LogUtil.ex(TAG, e);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		} finally {
			if (instance != null) {
				instance.endTransaction();
				instance.close();
			}
		}

		return ret;
	}

	public static boolean checkFile(Context context) {

		boolean ret = false;
		DatabaseHelper instance = null;

		try {

			instance = DatabaseHelper.getInstance(context);
			DocboxDML docboxDML = new DocboxDML(instance.getWritableDatabase());
			instance.beginTransaction();

			// 현재 날짜 기준 보다 하루 전의 카메라 촬영 자료는 동기화 대상에서 배제한다.
			docboxDML.updateFile("103", "Y", new DocboxListItem().getCurrentDateTime(), new DocboxListItem().get1DayBeforeDateTime(context));
			Cursor c = docboxDML.selectFile("103", 1);
			while (c.moveToNext()) {
				// Unlike the other removal methods, the directory comes straight from the stored
				// FILE_PATH value, not from <filesDir>/DOCBOX/<fileId>.
				String dirName = c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_FILE_PATH));
				// Directories are deleted while the transaction is still open, and removing them
				// from disk is not rolled back if a later step throws.
				DirectoryUtil.deleteDirectory(new File(dirName));
			}
			c.close();

			// 현재 날짜 기준 보다 30일 전의 카메라 촬영 자료는 삭제한다.
			docboxDML.deleteFile("103", new DocboxListItem().get30DayBeforeDateTime(context));

			instance.setTransactionSuccessful();
			ret = true;
		} catch (SQLException e) {
			LogUtil.ex(TAG, e);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		} finally {
			if (instance != null) {
				instance.endTransaction();
				instance.close();
			}
		}

		return ret;
	}

	/**
	 * Runs the no-argument deleteFile inside the transaction, then removes the whole
	 * <filesDir>/DOCBOX tree. This clears the stored files on disk together with the file rows.
	 */
	public static boolean initDocBox(Context context) {

		boolean ret = false;
		DatabaseHelper instance = null;

		try {
			instance = DatabaseHelper.getInstance(context);
			DocboxDML docboxDML = new DocboxDML(instance.getWritableDatabase());
			instance.beginTransaction();

			docboxDML.deleteFile();

			instance.setTransactionSuccessful();
			ret = true;

			// ret is already true here, so the result of the directory removal does not affect the
			// return value.
			String fileDir = context.getFilesDir() + "/DOCBOX";
			DirectoryUtil.deleteDirectory(new File(fileDir));

		} catch (SQLException e) {
			LogUtil.ex(TAG, e);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		} finally {
			if (instance != null) {
				instance.endTransaction();
				instance.close();
			}
		}

		LogUtil.d(TAG,"initDocBox:"+ret);

		return ret;
	}

	/**
	 * Sets the file row's sync flag to false, undoing what saveWriteAndPostit records with
	 * needSync true. A null fileId skips the update but still commits and returns true.
	 */
	public static boolean setSyncFinish(Context context, String fileId) {

		boolean ret = false;
		DatabaseHelper instance = null;

		try {
			instance = DatabaseHelper.getInstance(context);
			DocboxDML docboxDML = new DocboxDML(instance.getWritableDatabase());
			instance.beginTransaction();

			if(fileId != null){
				docboxDML.updateFile(fileId, false);
			}

			instance.setTransactionSuccessful();
			ret = true;
		} catch (SQLException e) {
			LogUtil.ex(TAG, e);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		} finally {
			if (instance != null) {
				instance.endTransaction();
				instance.close();
			}
		}

		return ret;

	}

	/**
	 * Reports whether the file row's NEED_SYNC_YN column is "Y".
	 */
	public static boolean getSyncFlag(Context context, String fileId) {

		boolean ret = false;
		DatabaseHelper instance = null;

		try {
			instance = DatabaseHelper.getInstance(context);
			DocboxDML docboxDML = new DocboxDML(instance.getWritableDatabase());
			instance.beginTransaction();

			Cursor c = docboxDML.selectFile(fileId);

			if (c.moveToFirst()) {
				String yn = c.getString(c.getColumnIndex(DatabaseHelper.DOCBOX_File.COLUMN_NAME_NEED_SYNC_YN));
				// Only the exact string "Y" gives true. A missing row, any other value, a null
				// column or a caught exception all leave ret false.
				if("Y".equals(yn)){
					ret = true;
				}else{
					ret = false;
				}
			}
			c.close();

			instance.setTransactionSuccessful();
		} catch (SQLException e) {
			LogUtil.ex(TAG, e);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		} finally {
			if (instance != null) {
				instance.endTransaction();
				instance.close();
			}
		}

		return ret;

	}
}
