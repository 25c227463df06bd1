/*
 * Runs local DB reads and writes on one background HandlerThread, in the order the requests
 * arrive. onStart wraps each intent in a Message. ServiceHandler.handleMessage then switches on
 * the processType extra and fills a reply map from DocboxDBFactory or from the private memo
 * helpers below. Document box saves read the static docBoxWritePostitList, which callers fill
 * before they send the save request. Each memo helper gets the DatabaseHelper instance, does its
 * work inside one transaction, and ends that transaction and closes the helper in a finally block.
 */
package com.pelridor.pump.ppm.solution.offline.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.offline.DatabaseConst;
import com.pelridor.pump.ppm.solution.offline.DatabaseHelper;
import com.pelridor.pump.ppm.solution.offline.DocboxDBFactory;
import com.pelridor.pump.ppm.solution.ui.memo.record.MemoFileItem;
import com.pelridor.pump.ppm.solution.ui.memo.record.MemoWriteInfoItem;
import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import net.sqlcipher.Cursor;
import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Does the local DB work that DatabaseReceiver forwards, on a background thread, and answers each
 * request through UpdateMain with the same code it was asked with and one HashMap. Codes 1xxxxx
 * are the document box (DocboxDBFactory), 2xxxxx the memo box (PPM_MEMO_INFO,
 * PPM_MEMO_WRITE_INFO); 21xxxx are the floating memo's requests.
 */
public class DatabaseService extends Service {

	private static final String TAG = DatabaseService.class.getSimpleName();

	/** Pages the document box viewer stages before a 100200 save request. */
	public static ArrayList<InterfaceItem> docBoxWritePostitList = new ArrayList<InterfaceItem>();

	/**
	 * Handler bound to the background looper; every request goes through it, so no DB work runs on
	 * the main thread.
	 */
	private ServiceHandler mServiceHandler;
	/**
	 * Kept so that onDestroy can stop the worker thread's loop.
	 */
	private Looper mServiceLooper;

	/**
	 * Swaps in a new empty list rather than clearing the old one. A save already running works on
	 * its own copy either way (see the 100200/100300 case).
	 */
	public static void resetDocboxData() {
		docBoxWritePostitList = new ArrayList<InterfaceItem>();
	}

	/** Called by the memo box save before its 200400 request; no memo is staged for that request. */
	public static void resetMemoData() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so binding gets no interface.
		return null;
	}

	@Override
	public void onCreate() {
		// DB work runs on its own thread; the replies are sent from it too, so observers that
		// post with new Handler() find a looper.
		HandlerThread handlerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();

		mServiceLooper = handlerThread.getLooper();
		// The handler, and every DB helper it calls, receives the application context rather than
		// the service itself.
		mServiceHandler = new ServiceHandler(mServiceLooper, getApplicationContext());
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// A null intent holds no processType, so nothing is queued and no reply is sent.
		if (intent == null) {
			return;
		}

		// The intent travels in obj and is cast back in handleMessage; messages run one at a time
		// on the worker thread.
		Message msg = mServiceHandler.obtainMessage();
		msg.obj = intent;
		mServiceHandler.sendMessage(msg);
	}

	@Override
	public void onDestroy() {
		// Stops the worker loop; requests still waiting in the queue are dropped without any
		// reply.
		mServiceLooper.quit();
	}

	/**
	 * Handles one request per message: it chooses the case by processType, builds the reply map,
	 * then sends it. Every known case replies, even when its DB work threw. An unknown type
	 * returns early and sends nothing.
	 */
	private final class ServiceHandler extends Handler {
		private Context mContext;

		public ServiceHandler(Looper looper, Context context) {
			super(looper);
			mContext = context;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Intent intent = (Intent) msg.obj;
			// A missing extra reads as 0.
			int processType = intent.getIntExtra("processType", 0);
			LogUtil.i(TAG, "==>handleMessage, action : " + intent.getAction() + ", processType : " + processType);

			// Filled by the chosen case. If that case throws, the reply still goes out, holding
			// only the keys put before the failure.
			HashMap<String, Object> param = new HashMap<String, Object>();

			try {
				switch (processType) {
					case Const.UiUpdateCommand.DB_LOAD_DOC_DEFAULT_INFOMATION: {
						// 문서 기본정보 + 동기화 필요 페이지
						String attcFileId = intent.getStringExtra("attcFileId");
						param.put("docMetaList", DocboxDBFactory.getFile(mContext, attcFileId));
						param.put("modiList", DocboxDBFactory.getNeedSyncPageList(mContext, attcFileId));
						break;
					}
					case Const.UiUpdateCommand.DB_LOAD_DOC_META_DATA: {
						// 페이지 구간의 write, postit 데이터
						String attcFileId = intent.getStringExtra("attcFileId");
						// pageFrom and pageTo both default to 1 when the extra is missing.
						int pageFrom = intent.getIntExtra("pageFrom", 1);
						int pageTo = intent.getIntExtra("pageTo", 1);
						// zipFilePath and requestPage are only echoed back for the receiver; the
						// query does not use them.
						param.put("zipFilePath", intent.getStringExtra("zipFilePath"));
						param.put("docMetaList", DocboxDBFactory.getWriteAndPostit(mContext, attcFileId, pageFrom, pageTo));
						param.put("pageFrom", pageFrom);
						param.put("pageTo", pageTo);
						param.put("requestPage", intent.getIntExtra("requestPage", 1));
						break;
					}
					case Const.UiUpdateCommand.DB_SAVE_DOC_META_DATA:
					case Const.UiUpdateCommand.DB_UPDATE_DOC_FILE_DATA: {
						// 100200 stores the staged pages as needing sync; 100300 stores them again
						// as synced once the server save is done.
						String attcFileId = intent.getStringExtra("attcFileId");
						// Defaults to false when the extra is missing.
						boolean needSyncYN = intent.getBooleanExtra("needSyncYN", false);
						// The staged list is copied first so the save walks a snapshot. The shared
						// list itself is neither cleared nor changed here.
						boolean result = DocboxDBFactory.saveWriteAndPostit(mContext, attcFileId, new ArrayList<InterfaceItem>(docBoxWritePostitList), needSyncYN);
						param.put("attcFileId", attcFileId);
						param.put("result", result);
						break;
					}
					case Const.UiUpdateCommand.DB_LOAD_DOC_LINE_DATA_PAGE_LIST: {
						String attcFileId = intent.getStringExtra("attcFileId");
						param.put("list", DocboxDBFactory.getWriteAndPostitPageList(mContext, attcFileId));
						break;
					}
					case Const.UiUpdateCommand.DB_LOAD_MEMO_DEFAULT_INFOMATION:
					case Const.UiUpdateCommand.DB_LOAD_MEMO_DEFAULT_INFOMATION_FOR_FLOATING_MEMO: {
						// 메모 기본정보 + 동기화 필요 페이지
						MemoFileItem memoFileItem = getMemoFile(mContext, intent.getStringExtra("memoId"), intent.getStringExtra("noteId"), intent.getStringExtra("meetingId"));
						// Starts empty, so the reply holds an empty list rather than null when no
						// memo matched.
						ArrayList<Integer> modiList = new ArrayList<Integer>();
						if (memoFileItem != null) {
							// Uses the memo id that was found, not the one requested. A lookup by
							// noteId or by meeting therefore still gets that memo's pages.
							modiList = getMemoNeedSyncPageList(mContext, memoFileItem.memoId);
						}
						param.put("memoFileItem", memoFileItem);
						param.put("modiList", modiList);
						break;
					}
					case Const.UiUpdateCommand.DB_LOAD_MEMO_META_DATA:
					case Const.UiUpdateCommand.DB_LOAD_MEMO_META_DATA_FOR_FLOATING_MEMO: {
						String memoId = intent.getStringExtra("memoId");
						// Both bounds default to 0, so a request without them reads only the rows
						// of page 0.
						int indexFrom = intent.getIntExtra("indexFrom", 0);
						int indexTo = intent.getIntExtra("indexTo", 0);
						param.put("memoMetaList", getMemoWriteList(mContext, memoId, indexFrom, indexTo));
						break;
					}
					case Const.UiUpdateCommand.DB_SAVE_MEMO_FILE_DATA: {
						// No caller hands a memo to store: the memo box save only waits for this
						// answer before it saves to the server.
						param.put("memoFileItem", null);
						break;
					}
					case Const.UiUpdateCommand.DB_UPDATE_MEMO_FILE_DATA:
					case Const.UiUpdateCommand.DB_UPDATE_MEMO_FILE_DATA_FOR_FLOATING_MEMO: {
						String noteId = intent.getStringExtra("noteId");
						String memoId = intent.getStringExtra("memoId");
						// The boolean result is ignored; the reply carries the two ids whether or
						// not the update succeeded.
						setMemoSyncFinish(mContext, memoId, noteId);
						param.put("noteId", noteId);
						param.put("memoId", memoId);
						break;
					}
					case Const.UiUpdateCommand.DB_LOAD_MEMO_LINE_DATA_PAGE_LIST: {
						param.put("list", getMemoWritePageList(mContext, intent.getStringExtra("memoId")));
						break;
					}
					default:
						// Returns before the reply, so an unknown processType gets no answer at
						// all.
						LogUtil.d(TAG, "handleMessage, unknown processType : " + processType);
						return;
				}
			} catch (Exception e) {
				// Logged and swallowed; control falls through to the reply.
				LogUtil.ex(TAG, e);
			}

			ArrayList<Object> callbackList = new ArrayList<Object>();
			callbackList.add(param);

			// Sent on the worker thread and tagged with the request's processType, so an observer
			// can match the answer to its request.
			UpdateMain.getInstance().updateRun(TAG, processType, callbackList);
		}
	}

	/***********************************************************************************************
	 * PPM_MEMO_INFO, PPM_MEMO_WRITE_INFO
	 **********************************************************************************************/

	/**
	 * Looks the memo up by memoId; without one, by noteId (a noteId of "0" is a memo not yet on the
	 * server); without either, the latest memo of the meeting. Returns null when none matches.
	 */
	private static MemoFileItem getMemoFile(Context context, String memoId, String noteId, String meetingId) {
		MemoFileItem item = null;
		DatabaseHelper instance = null;

		String whereClause;
		String[] whereArgs;
		// Precedence is memoId, then a real noteId, then meetingId. For example, an empty memoId,
		// noteId "0" and meetingId "M1" skip the first two branches and query by meeting.
		if (!TextUtils.isEmpty(memoId)) {
			whereClause = DatabaseConst.MEMO_INFO.COLUMN_NAME_MEMO_ID + "=?";
			whereArgs = new String[] {memoId};
		} else if (!TextUtils.isEmpty(noteId) && !"0".equals(noteId)) {
			whereClause = DatabaseConst.MEMO_INFO.COLUMN_NAME_NOTE_ID + "=?";
			whereArgs = new String[] {noteId};
		} else if (!TextUtils.isEmpty(meetingId)) {
			whereClause = DatabaseConst.MEMO_INFO.COLUMN_NAME_MEETING_ID + "=?";
			whereArgs = new String[] {meetingId};
		} else {
			// No usable key at all: returns without opening the DB.
			return null;
		}

		try {
			instance = DatabaseHelper.getInstance(context);
			SQLiteDatabase db = instance.getWritableDatabase();
			// The transaction is begun on the helper, not on db. The finally block ends it and
			// closes the helper on every path that obtained an instance.
			instance.beginTransaction();

			// Sorting by update date descending makes the first row the latest one when several
			// match, as a meeting with several memos can.
			Cursor c = db.query(DatabaseConst.MEMO_INFO.TABLE_NAME, null, whereClause, whereArgs, null, null,
					DatabaseConst.MEMO_INFO.COLUMN_NAME_UPDATE_DATE + " DESC");
			if (c.moveToFirst()) {
				item = new MemoFileItem(
						c.getString(c.getColumnIndex(DatabaseConst.MEMO_INFO.COLUMN_NAME_MEMO_ID)),
						c.getString(c.getColumnIndex(DatabaseConst.MEMO_INFO.COLUMN_NAME_TYPE)),
						c.getString(c.getColumnIndex(DatabaseConst.MEMO_INFO.COLUMN_NAME_NOTE_ID)),
						c.getString(c.getColumnIndex(DatabaseConst.MEMO_INFO.COLUMN_NAME_NOTE_TITLE)),
						c.getInt(c.getColumnIndex(DatabaseConst.MEMO_INFO.COLUMN_NAME_TOTAL_PAGE)),
						c.getString(c.getColumnIndex(DatabaseConst.MEMO_INFO.COLUMN_NAME_MEETING_ID)),
						c.getString(c.getColumnIndex(DatabaseConst.MEMO_INFO.COLUMN_NAME_MEETING_TITLE)),
						c.getString(c.getColumnIndex(DatabaseConst.MEMO_INFO.COLUMN_NAME_MEETING_COLOR)),
						c.getString(c.getColumnIndex(DatabaseConst.MEMO_INFO.COLUMN_NAME_MEMO_UPDATE)),
						c.getString(c.getColumnIndex(DatabaseConst.MEMO_INFO.COLUMN_NAME_CREAGE_DATE)),
						c.getString(c.getColumnIndex(DatabaseConst.MEMO_INFO.COLUMN_NAME_UPDATE_DATE)));
			}
			c.close();

			// Skipped when anything threw; endTransaction then rolls back, which leaves this read
			// unchanged.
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

		return item;
	}

	/**
	 * Write rows of the memo from page indexFrom to indexTo, in page order.
	 */
	private static ArrayList<MemoWriteInfoItem> getMemoWriteList(Context context, String memoId, int indexFrom, int indexTo) {
		ArrayList<MemoWriteInfoItem> list = new ArrayList<MemoWriteInfoItem>();
		DatabaseHelper instance = null;

		// A null memoId returns an empty list without opening the DB.
		if (memoId == null) {
			return list;
		}

		try {
			instance = DatabaseHelper.getInstance(context);
			SQLiteDatabase db = instance.getWritableDatabase();
			instance.beginTransaction();

			String whereClause = DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_ID + "=? AND "
					+ DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_WRITE_PAGE + ">=? AND "
					+ DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_WRITE_PAGE + "<=?";
			// The bounds are passed as strings, and both ends of the range are inclusive: 2 to 4
			// returns rows of pages 2, 3 and 4.
			String[] whereArgs = {memoId, String.valueOf(indexFrom), String.valueOf(indexTo)};

			Cursor c = db.query(DatabaseConst.MEMO_WRITE_INFO.TABLE_NAME, null, whereClause, whereArgs, null, null,
					DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_WRITE_PAGE);
			while (c.moveToNext()) {
				MemoWriteInfoItem item = new MemoWriteInfoItem(
						c.getString(c.getColumnIndex(DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_ID)),
						c.getInt(c.getColumnIndex(DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_WRITE_PAGE)),
						c.getString(c.getColumnIndex(DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_WRITE_INFO)),
						c.getString(c.getColumnIndex(DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_WRITE_NEED_SYNC_YN)));
				// The row id is not a constructor argument, so it is set after construction.
				item.mw_id = c.getInt(c.getColumnIndex(DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_WRITE_ID));
				list.add(item);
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

		return list;
	}

	/**
	 * Pages of the memo still flagged "Y" for sync.
	 */
	private static ArrayList<Integer> getMemoNeedSyncPageList(Context context, String memoId) {
		// Reuses getMemoPageList with an equality test, binding "Y" to its placeholder.
		return getMemoPageList(context, memoId, DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_WRITE_NEED_SYNC_YN + "=?", "Y");
	}

	/**
	 * Pages of the memo whose write data holds a drawn group ("</g>"), as for the document box.
	 */
	private static ArrayList<Integer> getMemoWritePageList(Context context, String memoId) {
		// The % wildcards let LIKE match "</g>" anywhere in the write data.
		return getMemoPageList(context, memoId, DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_WRITE_INFO + " LIKE ?", "%</g>%");
	}

	/**
	 * Shared query behind both page lists. condition must hold exactly one ? placeholder, which
	 * value fills after memoId. The result has one entry per matching row, not per distinct page,
	 * in page order. It is empty when memoId is null or the query fails.
	 */
	private static ArrayList<Integer> getMemoPageList(Context context, String memoId, String condition, String value) {
		ArrayList<Integer> pageList = new ArrayList<Integer>();
		DatabaseHelper instance = null;

		if (memoId == null) {
			return pageList;
		}

		try {
			instance = DatabaseHelper.getInstance(context);
			SQLiteDatabase db = instance.getWritableDatabase();
			instance.beginTransaction();

			String[] columns = {DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_WRITE_PAGE};
			// For the need-sync list this becomes "<memo id column>=? AND <need sync column>=?",
			// with the arguments {memoId, "Y"}.
			String whereClause = DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_ID + "=? AND " + condition;
			String[] whereArgs = {memoId, value};

			Cursor c = db.query(DatabaseConst.MEMO_WRITE_INFO.TABLE_NAME, columns, whereClause, whereArgs, null, null,
					DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_WRITE_PAGE);
			while (c.moveToNext()) {
				pageList.add(c.getInt(c.getColumnIndex(DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_WRITE_PAGE)));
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

		return pageList;
	}

	/**
	 * After the server save: the memo takes the server's note id, and its rows no longer need
	 * sync.
	 */
	private static boolean setMemoSyncFinish(Context context, String memoId, String noteId) {
		boolean ret = false;
		DatabaseHelper instance = null;

		// Returns false at once for a null or empty memoId, before opening the DB.
		if (TextUtils.isEmpty(memoId)) {
			return false;
		}

		try {
			instance = DatabaseHelper.getInstance(context);
			SQLiteDatabase db = instance.getWritableDatabase();
			instance.beginTransaction();

			String[] whereArgs = {memoId};

			ContentValues values = new ContentValues();
			// A null noteId leaves the stored note id as it is; only the update flag is reset.
			if (noteId != null) {
				values.put(DatabaseConst.MEMO_INFO.COLUMN_NAME_NOTE_ID, noteId);
			}
			values.put(DatabaseConst.MEMO_INFO.COLUMN_NAME_MEMO_UPDATE, "N");
			db.update(DatabaseConst.MEMO_INFO.TABLE_NAME, values, DatabaseConst.MEMO_INFO.COLUMN_NAME_MEMO_ID + "=?", whereArgs);

			ContentValues writeValues = new ContentValues();
			writeValues.put(DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_WRITE_NEED_SYNC_YN, "N");
			// Clears need-sync on every write row of the memo, so getMemoNeedSyncPageList then
			// returns an empty list for it.
			db.update(DatabaseConst.MEMO_WRITE_INFO.TABLE_NAME, writeValues, DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_ID + "=?", whereArgs);

			// Both updates share one transaction; if either throws, neither is kept and false is
			// returned. The row counts from update are ignored, so the result is true even when no
			// row matched memoId.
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
}
