/*
 * Shows a multi-page document and reacts to numbered messages posted to a Handler. Page-turn
 * messages (100, 101) go either through moveToPageBySync or through moveToPageByPrevNext,
 * depending on the sync settings and meeting state. Image messages (11) carry one page image at a
 * time. The first accepted image sets the page count, seek bar and thumbnails. Later images are
 * stored and the next missing page is requested, so pages load one after another. mRequestingPage,
 * mInitialized and mForceMovePageAfterLoading are shared between these steps, and memo codes
 * either show a dialog or record a change for the current page.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageRequester;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.SharedDataRequestManager;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SaveDataListManager;
import com.tion.solution.tmm.R;

public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {

	private static final String TAG;

	public enum DrawLineType {
		START,
		MOVE,
		END,
	}
	private ThumbnaildAdapter adapterThumbnail;

	private CheckBox cb_share_on_off;

	private boolean mIsFullScreen;

	/**
	 * Page numbers are 1-based: pages are stored from index 1 up to totalPage, and the label reads
	 * "current/total".
	 */
	private int mCurrentPage;
	private int mTotalPage;
	/**
	 * While true, messages 100 and 101 only log and never move the page.
	 */
	private boolean isObserver;

	private SeekBar sb_page_navi;
	/**
	 * When a received page number equals this, gotoPage or the sync page index, startFileViewer is
	 * called once that image has been stored.
	 */
	private int mBookmarkPage;
	private int gotoPage;

	public boolean mIsSyncLineDataShow;

	private boolean mInitialized;
	/**
	 * Page number of the outstanding image request; a response is only used when its startIdx
	 * equals this value.
	 */
	private short mRequestingPage;
	/**
	 * Holds -1 when no move is pending; otherwise it is the page to jump to as soon as that page's
	 * image arrives, and it is reset to -1 after the jump.
	 */
	private int mForceMovePageAfterLoading;
	private DocumentManager mDocManager;

	private DocView mDocView;
	private String mMeetingStatus;
	private boolean mIsChangeFile;
	private boolean isChangeFileByPresenter;

	private String mAttchedFileID;
	private String mIdPersonalWhiteBoard;
	private String mIdSharedWhiteBoard;

	private LinearLayout panel_menu_bar_left;

	/**
	 * Only passes onPageFinished on to the base class, so it adds no behaviour of its own.
	 */
	private class attachWebViewClient  extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Non-static inner class, so it can read and change the activity's page state directly; the
	 * lint warning about that is suppressed here.
	 */
	@SuppressLint("HandlerLeak")
	private final class EventHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg == null) {
				LogUtil.d(TAG, "handleMessage, msg is null");
				return;
			}

			int message = msg.what;
			LogUtil.d(TAG, "handleMessage, what=" + message);

			switch (message) {
			case 1: // memo dialog show
				LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, memo dialog show");
				showMemoInfoBox(true, false);
				break;
			case 2: // memo dialog hide
				LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, memo dialog hide");
				showMemoInfoBox(false, false);
				break;
			case 100: // previous page
				LogUtil.d("pdv", "prev page, currentPage : " + mCurrentPage);

				if(canIdoFlick() && !isObserver)
				{
					// The sync path needs all four conditions: shared line sync enabled, report
					// not completed, meeting not finished and mIsSyncLineDataShow set. Any one
					// failing falls back to a plain previous/next move.
					if(AppDefine.isUseSharedLineDataSync() && (!isReportCompleted()) && (!isMeetingFinish(mMeetingStatus)))
					{
						if(mIsSyncLineDataShow)
						{
							// The target page is worked out from the message code, 100 for
							// previous and 101 for next, and sent as a synchronized move.
							int lv_movePage = calcMovePageByPageAction(message);


							LogUtil.d(TAG, "moveToPageBySync :" + lv_movePage);

							moveToPageBySync(lv_movePage, true);
						}
						else
						{
							moveToPageByPrevNext(message);
						}
					}
					else
					{
						moveToPageByPrevNext(message);
					}
				} else {
					LogUtil.d("pdv", "prev page, I can't move to prev");
				}
				break;

			case 101: // next page
				LogUtil.d("pdv", "next page, currentPage 11 : " + mCurrentPage);

				if(canIdoFlick() && !isObserver)
				{
					if(AppDefine.isUseSharedLineDataSync() && (!isReportCompleted()) && (!isMeetingFinish(mMeetingStatus)))
					{
						if(mIsSyncLineDataShow)
						{
							int lv_movePage = calcMovePageByPageAction(message);


							LogUtil.d(TAG, "moveToPageBySync 5:" + lv_movePage);

							moveToPageBySync(lv_movePage, true);
						}
						else
						{
							moveToPageByPrevNext(message);
						}
					}
					else
					{
						moveToPageByPrevNext(message);
					}
				} else {
					LogUtil.d("pdv", "next page, I can't move to next");
				}
				break;

			case 102: // toggle full screen
				showFullScreen(!mIsFullScreen);
				break;

			case 11: // document page image received
			{
				closeProgressDialog();

				DocImageRequester req = (DocImageRequester) msg.obj;
				String attchFileId = msg.getData().getString("attcFileId");
				int receivePageNum = msg.getData().getInt("startIdx");

				// Drops images that belong to a different attached file, or that arrive when no
				// document manager exists, for example late responses after the file was switched.
				if(null == mDocManager || false == mDocManager.getAttachedId().equals(attchFileId))
				{
					LogUtil.d(TAG, "mDocManager Downloaded pageIndex receivePageNum:" + receivePageNum);

					return;
				}
				LogUtil.d(TAG, "=========> req.mImage.length="+req.mImage.length);
				// A stale response for another page is ignored. If the request was for page 1,
				// initialization is undone and any pending move is cleared, so the next matching
				// image runs the first-page setup again.
				if (mRequestingPage != receivePageNum) {

					LogUtil.e("is_already_shared", "[" + TAG + "] Page request and response pages are different! mRequestingPage:" + mRequestingPage + ", receivePageNum:" +receivePageNum);

					if(1 == mRequestingPage)
					{
						mInitialized = false;
						mForceMovePageAfterLoading  = -1;
					}
					return;
				}

				LogUtil.d("is_already_shared", "[" + TAG + "] Page request and response pages are same! mRequestingPage:" + mRequestingPage + ", receivePageNum:" +receivePageNum);

				if(mInitialized == false)
				{
					LogUtil.d("sync_on_off", "request, docimage, first page");

					// A file change clears the saved drawing data once, on the first image of the
					// new file, and then clears the flag.
					if(true == mIsChangeFile)
					{
						LogUtil.d("sync_on_off", "request, docimage, first page, change, file");
						LogUtil.d("DrawShare", "DocviewerActivity, uiPush, lineInfo.getMode, first page, sync reset");
						LogUtil.d("proc_sync", "[" + TAG + "] first page receive, SaveDataListManager reset!");
						SaveDataListManager.getInstance().reset();
						mIsChangeFile = false;

						LogUtil.d("sync_data_init", "handler, file, change, synclinedata reset, mbChangeFile=" + mIsChangeFile);
					}
					else
					{
						LogUtil.d("sync_on_off", "request, docimage, first page, not change, file");
						LogUtil.d("sync_data_init", "handler, file, not change, mbChangeFile=" + mIsChangeFile);
					}

					int totalPage;
					// The page count only ever grows here: with mTotalPage 5 and req.mTotalPage 3,
					// totalPage stays 5.
					if(mTotalPage < req.mTotalPage)
						totalPage = req.mTotalPage;
					else
						totalPage = mTotalPage;

					LogUtil.d(TAG, "#13256 mTotalPage:"+mTotalPage + ", req.mTotalPage:"+req.mTotalPage + ", totalPage:"+totalPage);
					mTotalPage = totalPage;
					LogUtil.d(TAG, "#12902 mTotalPage:"+mTotalPage + ", req.mTotalPage:"+req.mTotalPage);
					mDocView.mDrawBoardMgn.setTotalPage(totalPage);
					//try to check invalid max value
					int sb_maxPageIndex = mTotalPage-1;
					if(sb_maxPageIndex <=0)
						sb_maxPageIndex = 0;
					sb_page_navi.setMax(sb_maxPageIndex);

					// In sync mode only the presenter may drag the seek bar.
					if(isSyncMode() && !MeetingUserControlManager.getInstance().isUserPresenter())
					{
						sb_page_navi.setEnabled(false);
					}
					else
					{
						sb_page_navi.setEnabled(true);
					}

					mDocManager.setTotalPage(totalPage);

					// A whiteboard stores the same received image in every page slot from 1 to
					// totalPage and issues a request for each page.
					if(mAttchedFileID.equals(mIdPersonalWhiteBoard) ||  mAttchedFileID.equals(mIdSharedWhiteBoard)) {
						for (int pageIndex = 1; pageIndex < totalPage+1; pageIndex++) {
							mDocManager.setDocData(pageIndex, req.mImage);
							requestPage((short) pageIndex, 6);
						}
					} else {
						if(totalPage == 1) {
							setPageInfo(String.format("%d/%d", mCurrentPage, mTotalPage), 3);
							LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 000, static 1");
							mDocManager.setDocData(receivePageNum, req.mImage);
						} else if(totalPage > 1) {
							setPageInfo(String.format("%d/%d", mCurrentPage, mTotalPage), 4);
							LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 001, static 1");
							mDocManager.setDocData(receivePageNum, req.mImage);
							// Asks for the lowest page not yet received, which gives the
							// one-by-one loading chain. -1 means every page is already present.
							short next = mDocManager.getMinPageIndexOfNoReceive();
							LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 001, next=" + next);
							if(next != -1) {
								LogUtil.i("file", "request2 next :" + next);
								requestPage(next, 7);
							}
						} else {
							// A count of zero or less reaches here; returning early leaves
							// mInitialized false.
							showDocInitErrorDialog();
							return;
						}
					}

					// Whiteboards hide the left panel; documents rebuild the thumbnail list for
					// mTotalPage entries and start thumbnail loading from page 1.
					if(mIdPersonalWhiteBoard.equals(mAttchedFileID) || mIdSharedWhiteBoard.equals(mAttchedFileID)) {
						panel_menu_bar_left.setVisibility(View.GONE);
					} else {
						panel_menu_bar_left.setVisibility(View.VISIBLE);
						makeThumbnailList(mTotalPage);
						adapterThumbnail.notifyDataSetChanged();
						requestThumbnail(1);
					}

					mInitialized = true;

					if(mRequestingPage != receivePageNum){
						LogUtil.d("file", "#1 mForceMovePageAfterLoading : " + mForceMovePageAfterLoading + ", " + receivePageNum);

						if(mForceMovePageAfterLoading != -1 && mForceMovePageAfterLoading == receivePageNum){
							LogUtil.d("file", "mForceMovePageAfterLoading, moveToPage");
							moveToPage(mForceMovePageAfterLoading, 1);
							mForceMovePageAfterLoading = -1;
						}
					}
				} else {
					if(mDocManager == null || req==null){
						return;
					}
					LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 002, receivePageNum=" + receivePageNum);

					if(mAttchedFileID.equals(mIdPersonalWhiteBoard) || mAttchedFileID.equals(mIdSharedWhiteBoard)) {
						for(int pageIndex=1; pageIndex<mTotalPage+1; pageIndex++) {
							mDocManager.setDocData(pageIndex, req.mImage);
							requestPage((short)pageIndex, 8);
						}

					} else {
						mDocManager.setDocData(receivePageNum, req.mImage);
					}

					if(mRequestingPage != receivePageNum){
						LogUtil.d("file", "13524 mForceMovePageAfterLoading : " + mForceMovePageAfterLoading + ", receivePageNum:" + receivePageNum + ", mRequestingPage isPageAvailable:"+mDocManager.isPageAvailable(mRequestingPage) + ", mRequestingPage:"+mRequestingPage);

						if(mForceMovePageAfterLoading != -1 && mForceMovePageAfterLoading == receivePageNum){
							LogUtil.d("file", "mForceMovePageAfterLoading, moveToPage");
							moveToPage(mForceMovePageAfterLoading, 2);
							mForceMovePageAfterLoading = -1;
						}

						// If the page the user is waiting for still has no image, it is requested
						// again, and this response does not start the automatic next-page request.
						if(mRequestingPage > 0 && !mDocManager.isPageAvailable(mRequestingPage)){
							requestPage(mRequestingPage, 9);
						}
						return;
					} else {
						// Gets the next page to fetch after receivePageNum within mTotalPage. -1
						// ends the chain and clears isChangeFileByPresenter.
						int next = mDocManager.getNextPageAutoAt(mTotalPage, receivePageNum);
						LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 002, next=" + next);

						if(next != -1){
							LogUtil.i("file", "request3 next:" + next);
							requestPage((short)next, 10);
						} else {
							LogUtil.d(TAG, "DocImageRequester Completed");
							isChangeFileByPresenter = false;
						}

						LogUtil.d("file", "mForceMovePageAfterLoading : " + mForceMovePageAfterLoading + ", " + receivePageNum);
						if(mForceMovePageAfterLoading != -1 && mForceMovePageAfterLoading == receivePageNum){
							LogUtil.d("file", "mForceMovePageAfterLoading, moveToPage");
							moveToPage(mForceMovePageAfterLoading, 3);
							mForceMovePageAfterLoading = -1;
						}
					}
				}

				// Runs for both first and later images, as long as nothing returned earlier.
				int syncPageIndex = SharedDataRequestManager.getInstance().getSyncPageIndex();
				LogUtil.d("file", "syncPageIndex:" + syncPageIndex);
				if(receivePageNum == mBookmarkPage || receivePageNum == syncPageIndex || receivePageNum == gotoPage){
					startFileViewer();
					// With sharing on, the current page is pushed as a sync move. If this image is
					// the sync page itself, a second move to that page follows with false as its
					// flag.
					if(cb_share_on_off.isChecked())
						moveToPageBySync(mCurrentPage, true);
					if(receivePageNum == syncPageIndex)
						moveToPageBySync(syncPageIndex,false);
				}

			} break;


			default:

				// Memo result and memo event codes are matched in this nested switch; unknown
				// codes fall through and do nothing.
				switch(message){
				case 1001: // memo result: no space
					LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, memo action result 001");
					getPumpDlgMgr().showDialogCustomConfirm(getResources().getString(R.string.memo_no_space), null);
					break;
				case 1002: // memo result: can't add
					LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, memo action result 002");
					getPumpDlgMgr().showDialogCustomConfirm(getResources().getString(R.string.memo_cant_add), null);
					break;
				case 1003: // memo result: max count reached
					LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, memo action result 003");
					// The memo limit shown in the message is the fixed number 20.
					String reason2 = String.format(getResources().getString(R.string.memo_add_max), 20);
					getPumpDlgMgr().showDialogCustomConfirm(reason2, null);
					break;
				case 1201: // memo add
				case 1202: // memo modify
				case 1203: // memo move
				case 1204: // memo delete
					if(message == 1201)
						LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, MemoEvent.ADD");
					else if(message == 1202)
						LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, MemoEvent.MODIFY");
					else if(message == 1203)
						LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, MemoEvent.MOVE");
					else if(message == 1204)
						LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, MemoEvent.DELETE");

					// Outside sync mode, each memo add, modify, move or delete records a
					// modification item of type 2 for mCurrentPage. In sync mode nothing is
					// recorded here.
					if(!isSyncMode()){
						LogUtil.d("proc_sync", "[" + TAG + "] 5 modi, memo, mCurrentPage=" + mCurrentPage);
						SaveDataListManager.getInstance().addModiItem(2, mCurrentPage);
					}else{
						if(isMeetingUserProcess())
							return;
					}
					break;
				}
			}
		}
	}

	class SystemLockScreenReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			// ACTION_USER_PRESENT is sent when the user unlocks the device. The receiver then
			// unregisters itself and clears the field, so this runs at most once per registration.
			if (action.equals(Intent.ACTION_USER_PRESENT)) {
				LogUtil.d("meet_voice", "["+TAG+"] con000001 called, lockscreen release");


				if(mSystemLockScreenReceiver != null){
					unregisterReceiver(mSystemLockScreenReceiver);
					mSystemLockScreenReceiver = null;
				}
			}
		}
	}

	private SystemLockScreenReceiver mSystemLockScreenReceiver;
}
