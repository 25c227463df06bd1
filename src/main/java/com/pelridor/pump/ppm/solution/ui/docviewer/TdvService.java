/*
 * Queues request intents on a background HandlerThread, turns each into a broadcast to
 * DatabaseReceiver, and passes the replies it gets through UpdateMain back out as results. Control
 * flows from onStart to ServiceHandler.handleMessage, which converts an OFFLINE_TDV_* processType
 * into the matching DB_LOAD_* command and sends it. The reply comes back as an update() call
 * carrying a DB_LOAD_* command. The proc methods then run on a Handler and publish through
 * updateRun under the OFFLINE_TDV_* value that started the request. The observer registration made
 * in onCreate must stay in place until onDestroy, or replies are never received.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.offline.service.DatabaseReceiver;
import com.pelridor.pump.ppm.solution.util.Cipher;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.UnzipUtil;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;

/**
 * Acts as an UpdateMain observer so it can receive the database replies to the broadcasts it
 * sends.
 */
public class TdvService extends Service implements ObserverForUpdate {

	private final static String TAG = TdvService.class.getSimpleName();
	private ServiceHandler mServiceHandler;
	private Looper mServiceLooper;

	/**
	 * Binding is not supported; the service only works through start intents.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

		// A background-priority thread keeps intent handling off the thread that calls onStart.
		HandlerThread handlerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();

		mServiceLooper = handlerThread.getLooper();

		mServiceHandler = new ServiceHandler(mServiceLooper, getBaseContext());

		registerUiUpdater();
	}

	@Override
	public void onStart(Intent intent, int startId) {

		// A null intent carries no request, so nothing is queued.
		if (intent == null) {
			return;
		}

		Message msg = mServiceHandler.obtainMessage();
		msg.obj = intent;
		mServiceHandler.sendMessage(msg);
	}

	@Override
	public void onDestroy() {
		// Quitting the looper ends the handler thread, and messages still queued are dropped.
		mServiceLooper.quit();
		unregisterUiUpdater();
	}

	private final class ServiceHandler extends Handler {
		private Intent mIntent;
		private Context mContext;

		public ServiceHandler(Looper looper, Context context) {
			super(looper);
			mContext = context;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			mIntent = (Intent)msg.obj;

			String action = mIntent.getAction();
			// A missing processType reads as 0, which goes to the default branch and sends no
			// broadcast.
			int processType = mIntent.getIntExtra("processType", 0);
			LogUtil.i(TAG, "==>handleMessage, action : " + action + ", processType : " + processType);

			int broadCastType = 0;

			switch (processType) {
				case Const.UiUpdateCommand.OFFLINE_TDV_DB_LOAD_DOC_META_DATA:

					broadCastType = Const.UiUpdateCommand.DB_LOAD_DOC_META_DATA;

					String attachFileId = mIntent.getStringExtra("attcFileId");
					int startPage = mIntent.getIntExtra("pageFrom", 0);
					int endPage = mIntent.getIntExtra("pageTo", 0);
					String fileDir = mIntent.getStringExtra("filePath");
					int totalPage = mIntent.getIntExtra("totalPage", 0);
					int requestPage = mIntent.getIntExtra("requestPage", 0);

					// The page range and the requested page travel with the request, but only
					// requestPage decides which zip group file is read.
					String zipFileName = getZipFileName(totalPage, requestPage);

					Intent getDocZipDataIntent = new Intent(mContext, DatabaseReceiver.class);
					getDocZipDataIntent.putExtra("processType", broadCastType);
					getDocZipDataIntent.putExtra("attcFileId", attachFileId);
					getDocZipDataIntent.putExtra("pageFrom", startPage);
					getDocZipDataIntent.putExtra("pageTo", endPage);
					// The path joins the directory and the group name; when getZipFileName returns
					// "" the path ends in "/" and the later file read fails.
					getDocZipDataIntent.putExtra("zipFilePath", (fileDir + "/" + zipFileName));
					getDocZipDataIntent.putExtra("requestPage", requestPage);
					sendBroadcast(getDocZipDataIntent);

					break;

				case Const.UiUpdateCommand.OFFLINE_TDV_DB_LOAD_MEMO_META_DATA:
				case Const.UiUpdateCommand.OFFLINE_TDV_DB_LOAD_MEMO_META_DATA_FOR_FLOATING_MEMO:

					// The floating-memo variant is kept so that the reply can be routed back to
					// that caller.
					broadCastType = (processType == Const.UiUpdateCommand.OFFLINE_TDV_DB_LOAD_MEMO_META_DATA_FOR_FLOATING_MEMO) ? Const.UiUpdateCommand.DB_LOAD_MEMO_META_DATA_FOR_FLOATING_MEMO : Const.UiUpdateCommand.DB_LOAD_MEMO_META_DATA;

					String memoId = mIntent.getStringExtra("memoId");
					int startTagPos = mIntent.getIntExtra("indexFrom", 0);
					int TagPos = mIntent.getIntExtra("indexTo", 0);

					Intent getMemoBookmarkIntent = new Intent(mContext, DatabaseReceiver.class);
					getMemoBookmarkIntent.putExtra("processType", broadCastType);
					getMemoBookmarkIntent.putExtra("memoId", memoId);
					getMemoBookmarkIntent.putExtra("indexFrom", startTagPos);
					getMemoBookmarkIntent.putExtra("indexTo", TagPos);
					sendBroadcast(getMemoBookmarkIntent);

					break;
				default:
					break;
			}

		}

		/**
		 * 요청을 받은 페이지가 속한 그룹의 zip 파일명을 구한다
		 * 
		 * @param totalPage 전체 페이지수
		 * @param page 요청받은 페이지
		 */
		private String getZipFileName(int totalPage, int page) {

			// Pages are grouped in tens, starting at page 1. For example, with totalPage 25 and
			// page 13, groupCnt is 3 and the loop matches i=1 (pages 11–20), so it returns
			// "2.zip". A page of 0 or less, or one past groupCnt*10, matches no group.
			int groupCnt = (totalPage / 10) + 1;

			for (int i = 0; i < groupCnt; i++) {

				int startPage = i * 10 + 1;
				int endPage = (i + 1) * 10;

				if (startPage <= page && endPage >= page) {
					return (i + 1) + ".zip";
				}
			}

			return "";
		}
	}

	private void registerUiUpdater() {
		// Removing before adding stops a repeat onCreate from registering this observer twice.
		UpdateMain.getInstance().updateDel(this);
		UpdateMain.getInstance().updateAdd(this);
	}

	private void unregisterUiUpdater() {
		UpdateMain.getInstance().updateDel(this);
	}

	@Override
	public void update(int nCmd, ArrayList<Object> list) {
		switch (nCmd) {
			case Const.UiUpdateCommand.DB_LOAD_DOC_META_DATA:
				procDB_LOAD_DOC_META_DATA(list);
				break;

			case Const.UiUpdateCommand.DB_LOAD_MEMO_META_DATA:
			case Const.UiUpdateCommand.DB_LOAD_MEMO_META_DATA_FOR_FLOATING_MEMO:
				procDB_LOAD_MEMO_META_DATA(nCmd, list);
				break;
			default:
				break;
		}
	}

	/**
	 * Doc Thumbnail 데이터 요청한 결과를 Doc Viewer 에 전달한다
	 */
	private void procDB_LOAD_DOC_META_DATA(final ArrayList<Object> list) {
		// new Handler() binds to the looper of the thread that calls update, so that thread must
		// have one. The work runs later on that looper.
		new Handler().post(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				UpdateData ud = new UpdateData(list);
				// If the reply has no path, the empty default makes FileInputStream throw, and the
				// catch below handles it.
				String zipFilePath = ud.getStringItem("zipFilePath", "");
				ArrayList<Object> docMetaList = (ArrayList<Object>)ud.getObjectItem("docMetaList", null);

				int startPage = ud.getIntItem("pageFrom", 1);
				int endPage = ud.getIntItem("pageTo", 1);
				int requestPage = ud.getIntItem("requestPage", 1);

				try {

					byte[] zipByte;
					FileInputStream zipIn = new FileInputStream(zipFilePath);
					try {
						zipByte = IOUtils.toByteArray(zipIn);
					} finally {
						zipIn.close();
					}

					UnzipUtil zipUtil = new UnzipUtil();
					// The whole file is decrypted in memory before it is unzipped.
					zipUtil.execute(Cipher.getInstance().dec(zipByte));
					ArrayList<byte[]> unzipDataGroup = new ArrayList<byte[]>();
					byte[] cpByteArray = null;
					// Each entry is copied into a new array before zipUtil.clear() runs, so the
					// published list shares no arrays with zipUtil.
					for (byte[] byteArray : zipUtil.getUnzipDataGroup()) {
						cpByteArray = new byte[byteArray.length];
						System.arraycopy(byteArray, 0, cpByteArray, 0, byteArray.length);
						unzipDataGroup.add(cpByteArray);
					}
					zipUtil.clear();

					HashMap<String, Object> param = new HashMap<String, Object>();
					ArrayList<Object> callbackList = new ArrayList<Object>();

					param.put("docMetaList", docMetaList);
					param.put("imageDataList", unzipDataGroup);
					param.put("pageFrom", startPage);
					param.put("pageTo", endPage);
					param.put("requestPage", requestPage);

					callbackList.add(param);

					// The result is published under the same command value the service accepted as
					// the request processType, so the requester's observer receives it.
					UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.OFFLINE_TDV_DB_LOAD_DOC_META_DATA, callbackList);

				} catch (Exception e) {
					// On any failure the error is only logged and no result is published.
					LogUtil.ex(TAG, e);
				}
			}
		});
	}

	/**
	 * Memo/Bookmark 데이터 요청 결과를 Doc Viewer 에 전달한다
	 */
	private void procDB_LOAD_MEMO_META_DATA(final int processType, final ArrayList<Object> list) {
		new Handler().post(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {

				// This reverses the mapping from handleMessage so that the floating-memo caller
				// gets its own response command.
				int responseType = (processType == Const.UiUpdateCommand.DB_LOAD_MEMO_META_DATA_FOR_FLOATING_MEMO) ? Const.UiUpdateCommand.OFFLINE_TDV_DB_LOAD_MEMO_META_DATA_FOR_FLOATING_MEMO : Const.UiUpdateCommand.OFFLINE_TDV_DB_LOAD_MEMO_META_DATA;

				UpdateData ud = new UpdateData(list);
				ArrayList<Object> memoMetaList = (ArrayList<Object>)ud.getObjectItem("memoMetaList", null);

				HashMap<String, Object> param = new HashMap<String, Object>();
				ArrayList<Object> callbackList = new ArrayList<Object>();

				param.put("memoMetaList", memoMetaList);
				callbackList.add(param);

				UpdateMain.getInstance().updateRun(TAG, responseType, callbackList);
			}
		});
	}

}
