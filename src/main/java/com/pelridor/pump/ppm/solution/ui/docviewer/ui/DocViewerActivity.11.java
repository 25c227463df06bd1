/*
 * Drives the paged document viewer of a meeting. Resuming keeps the screen on, re-checks the
 * locale and the session, then requests attachment info, meeting status, lapse period and
 * attendees. A page change starts in moveToPage, which requests any page not yet loaded and leaves
 * the switch to the DocView page-move listener. That listener runs subProcMoveToPage and then
 * setPage, which update the seek bar, the bookmark fields, the drawing add-ons and any running
 * floating memo. loadBookmark seeds mCurrentPage before pages are shown, and saveBookmark writes
 * it back only when the activity is finishing.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.FloatingMemo;
import com.pelridor.pump.ppm.solution.ui.docviewer.bookmark.BookmarkItem;
import com.pelridor.pump.ppm.solution.ui.docviewer.bookmark.BookmarkManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.pip.FloatingWindow;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.samsung.android.sdk.penremote.SpenRemote;
import com.tion.solution.tmm.R;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {
	private static final String TAG = DocViewerActivity.class.getSimpleName();
	/**
	 * Set by moveToPage, cast to short, when the wanted page is not yet available from
	 * mDocManager.
	 */
	private short mRequestingPage;
	private String mMeetingID;
	
	private LinearLayout panel_meeting_lapse_period;
	
	/**
	 * Upper bound that subProcMoveToPage clamps mCurrentPage to.
	 */
	private int mTotalPage; //총 페이지
	
	private boolean mIsMoveToDetail;

	private String mMeetingStatus;

	/**
	 * 1-based page number; the seek bar shows it as progress mCurrentPage - 1.
	 */
	private int mCurrentPage;
	
	/**
	 * Remaining meeting time in seconds; showMeetingEndtimeAlarm compares it with a minutes
	 * setting times 60.
	 */
	private long mMeetingRemainTimeS;
	
	private CheckBox cb_share_on_off;
	
	private SeekBar sb_page_navi;
	
	private DocView mDocView;
	
	/**
	 * When true, drawingAddonMovePage sends no reqSync on a page move.
	 */
	public boolean mIsSyncLineDataShow;
	
	private int mBookmarkPage;
	
	/**
	 * While true, showDocInitErrorDialog returns without showing anything.
	 */
	private Boolean isFinishedSecurityMeeting = false;
	
	private MemoControler mMemoControler;
	private DocumentManager mDocManager;
	private String mAttchedFileID;
	
	private View mClickView;
	
	private LinearLayout panel_draw_tool_bar_middle_shape;
	
	/**
	 * May be null; both key handlers check it before posting messages.
	 */
	private Handler mEventHandler;
	
	/**
	 * Bookmark view state kept as strings; loadBookmark sets all three to "0" when no bookmark is
	 * stored.
	 */
	private String mBookmarkZoomFactor;
	private String mBookmarkOriginX;
	private String mBookmarkOriginY;

	private BroadcastReceiver brClcok;

	private void procResume() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Returns at once when the locale changed, because jumpRootChangeLocale has already taken
		// over navigation.
		if(checkLocaleChanged()) return;

		// If either condition holds, automatic re-login starts and none of the requests below are
		// sent.
		if(UserAccountInfoManager.getInstance().hasAccountInfo() == true || StringUtils.isEmpty(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID())){
			TionTaskManager.jumpReLoginAuto(this);
			return;
		}

		requestAttachFileInfo();
		requestMeetingStatus(mMeetingID);
		requestMeetingLapsePeriod(mMeetingID);

		requestAttendeeListInfo();
		autoClock();

		autoClockOneSec();

		mClickView = getWindow().getDecorView().getRootView();
		
		showBtnWhiteBoard();
    }
	
	/**
	 * ACTION_TIME_TICK is broadcast by the system once a minute, so each tick lowers the remaining
	 * meeting time by one step; other actions are ignored.
	 */
	private void autoClock() {
		brClcok = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (Intent.ACTION_TIME_TICK.equals(intent.getAction()))
					autoClock_proc();
			}
		};
	}

	/**
	 * 자동 시간을 처리한다.
	 */
	private void autoClock_proc() {
		LogUtil.d(TAG, "now clock --------------------");

		//미팅 남은 시간 1감소
		decRemainTime();
	}

	/**
	 * 미팅 남은 시간을 감소 시킨다.
	 */
	private void decRemainTime() {

		MeetingInfoManager.getInstance().getCurrentMeetingInfo().decRemainTime();
		
		// The lapse-period panel hides only when the remaining resume time is exactly 0.
		if(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainResumeMeetingTime() == 0 ){
			panel_meeting_lapse_period.setVisibility(View.GONE);
		}
	}
	
	//미팅 종료시간 알림
	private void showMeetingEndtimeAlarm() {
		// The alarm applies only while the meeting status is "02".
		if (!"02".equals(mMeetingStatus)) return;
		
		long remainTime = mMeetingRemainTimeS;
		long endTime = PUMPPreferences.getInstance().getMeetingEndtimeValue(this);
		
		// A stored end-time value of 0 means no toast is ever shown.
		if( endTime == 0 ) return;
		
		// Exact match, so the toast fires once per value: with a setting of 5 it shows only when
		// remainTime is 300.
		if( remainTime == endTime * 60 ) {
			LogUtil.d(TAG, "showMeetingEndtimeAlarm RemainResumeMeetingTime =" + remainTime);
			LogUtil.d(TAG, "showMeetingEndtimeAlarm getMeetingEndtimeValue =" + endTime);
			Util.showToast(this, getString(R.string.msg_meeting_endtime_alarm, String.valueOf(endTime)), Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * 언어 변경이력 확인(언어 변경이력이 있는 경우 true 반환)
	 * @return 언어변경 여부
	 */
	private boolean checkLocaleChanged() {

		if (AppConfigManager.getInstance().isLocaleChanged()) {
            TionTaskManager.jumpRootChangeLocale(this);
			return true;
		}
		return false;
	}

	@Override
	protected void onPauseSub() {
		super.onPauseSub();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//meta 일시저장 또는 전체저장하기
		if (getInstanceProcSave().hasSaveData()) {
			getInstanceProcSave().saveMetaDataAllPage();
		}

		UpdateMain.getInstance().updateRun(TAG, 400002, null);
		UpdateMain.getInstance().updateRun(TAG, 400003, null);

		//activity 종료시에만 정리
		if (isFinishing()) {
			LogUtil.d("per", "request page, onPause, mDocManager.cleanup()");
			if (mDocManager != null) mDocManager.cleanup();
			mDocManager = null;

			UpdateMain.getInstance().updateDel(this);
			
			saveBookmark();
			
			mMemoControler.unRegUpdate();
			mMemoControler.dismissMemoPopup();
		}

		// Tells a running FloatingWindow service to finish by sending it an intent with the
		// "finish" action.
		if (FloatingWindow.isServiceRunningCheck(this) == true) {
			Intent intent = new Intent(this, FloatingWindow.class);
			intent.putExtra("action", "finish");
			intent.setPackage("com.tion.solution.tmm.wemeets");
			startService(intent);
		}
		
		if (mTimerTaskForOneSec != null) {
			mTimerTaskForOneSec.stopTimer();
		}

		// When isApp holds, the UI updater is registered again during pause.
		if (isApp(this) == true) {
			LogUtil.d(TAG, "onPause is home");
			registerUiUpdater();
		}
		
		
		//S-Pen 해제
		try {
			if(mSpenRemote != null){
				if(mSpenRemote.isConnected()){
					mSpenRemote.disconnect(this);
				}
			}
		} catch(NoClassDefFoundError e) {
			LogUtil.d(TAG, "S-Pen not support.NoClassDefFoundError!");
		} catch(Exception e) {
			LogUtil.d(TAG, "S-Pen not support.Exception!");
		}
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		
		//메모기능 종료
		mMemoControler.unRegUpdate();
		mMemoControler.dismissMemoPopup();
	}

	private TimerTaskForOneSec mTimerTaskForOneSec;

	/**
	 * Stores the current page, origin and zoom under the attachment ID; any failure is printed and
	 * otherwise ignored.
	 */
	private void saveBookmark() {
		try {
			BookmarkItem bookmarkItem = new BookmarkItem();
			bookmarkItem.id = mAttchedFileID;
			bookmarkItem.bookmarkPage = mCurrentPage;
			bookmarkItem.originX = mBookmarkOriginX;
			bookmarkItem.originY = mBookmarkOriginY;
			bookmarkItem.zoomFactor = mBookmarkZoomFactor;

			BookmarkManager.getInstance().addBookmark(bookmarkItem);

			LogUtil.d(TAG, "#2 saveBookmark, bookmarkItem : " + bookmarkItem.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadBookmark(int pageCount) {
		LogUtil.d(TAG, "loadBookmark:" + pageCount);

		// A pending gotoPage wins over the stored bookmark. This branch leaves the zoom and origin
		// fields and mCurrentPage untouched, because it returns before the last line.
		if (gotoPage != 0) {
			mBookmarkPage = gotoPage;
			return;
		}

		String fileKey = mAttchedFileID;
		BookmarkItem bookmarkItem = null;
		bookmarkItem = BookmarkManager.getInstance().loadBookmark(fileKey);

		if (bookmarkItem != null) {

			mBookmarkPage = bookmarkItem.bookmarkPage;

			mBookmarkZoomFactor = bookmarkItem.zoomFactor;
			mBookmarkOriginX = bookmarkItem.originX;
			mBookmarkOriginY = bookmarkItem.originY;

			LogUtil.d(TAG, "#1 loadBookmark, bookmarkItem : " + bookmarkItem.toString());

		} else {

			mBookmarkPage = 1;
			mBookmarkZoomFactor = "0";
			mBookmarkOriginX = "0";
			mBookmarkOriginY = "0";

			LogUtil.d(TAG, "loadBookmark, bookmarkItem is null, Set default value!");
		}

		// With no stored bookmark, mCurrentPage becomes 1.
		mCurrentPage = mBookmarkPage;
	}

	/**
	 * Synchronized, and also called under the line drawer's lock from subProcMoveToPage.
	 */
	private synchronized void setPage(int pageIndex, int prevPage) {
		LogUtil.d(TAG, "setPage, call, page=" + pageIndex + ", mAttchedFileID : " + mAttchedFileID);

		if (mDocView == null) {
			LogUtil.d(TAG, "setPage, call, mDocView is null");
			return;
		}

		MeetingUserControlManager muManager = MeetingUserControlManager.getInstance();

		// Fling stays enabled unless sharing is checked and the user is not the presenter.
		if(cb_share_on_off.isChecked()) {
			LogUtil.d("sync", "setPage, checked");
			if (muManager.isUserPresenter()) {
				mDocView.setIsFling(true);
			} else {
				mDocView.setIsFling(false);
			}
			
		} else {
			LogUtil.d("sync", "unchecked");
			mDocView.setIsFling(true);
		}
		
		// Converts to 0-based seek bar progress and clamps at 0: page 1 and page 0 both give 0.
		int pageProgress = pageIndex - 1;
		sb_page_navi.setProgress(pageProgress < 0 ? 0 : pageProgress);
		setCurrentPageData(prevPage);
		
		// A non-presenter in sync mode with prevPage -1 gets mIsDrawDocview false; every other
		// case sets it true.
		if( isSyncMode() == true && muManager.isUserPresenter() == false && prevPage == -1 ){
			mDocView.mIsDrawDocview = false;
		}else{
			mDocView.mIsDrawDocview = true;
		}
		
		mDocView.clearMoving();

		LogUtil.d(TAG, "SetPage mCurrentPage:" + mCurrentPage + ", page:" + pageIndex);
		
		// Assigned only after setCurrentPageData(prevPage) and the log, so those still see the old
		// page.
		mCurrentPage = pageIndex;

		// An exception from getPage or setPage is logged and swallowed; the button, thumbnail and
		// memo updates below still run.
		try{
			mDocView.setPage(pageIndex, mDocManager.getPage(pageIndex));
		}catch(Exception e){
			LogUtil.d(TAG, "SetPage Exception:" + e.toString());
		}

		// In sync mode an attendee gets both prev and next buttons disabled whatever the page.
		if (isSyncMode() && !muManager.isUserPresenter()) {
			setEnabledPrevNextButton(false, false);
		} else {
			setEnabledPrevNextButton(mCurrentPage, mTotalPage);
		}
		
		setSelectedThumbnailList(pageProgress);

		//플로팅 메모가 시작되어 있는 경우 현재 보여지고 있는 페이지에 해당한는 메모를 보여주기 위해서 페이지 정보를 업데이트 한다.
		if (FloatingMemo.isServiceRunningCheck(this) == true) {
			HashMap<String, Object> data = new HashMap<>();
			data.put("pageIndex", mCurrentPage);
			data.put("mMeetingID", mMeetingID);
			data.put("mAttcFileId", mAttchedFileID);
			data.put("totalPage", mTotalPage);

			ArrayList<Object> list = new ArrayList<>();
			list.clear();
			list.add(data);
			UpdateMain.getInstance().updateRun(TAG, 400009, list);
		}
	}

	/**
	 * Set on key down and cleared by the next key up.
	 */
	boolean isDowned;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		LogUtil.d(TAG, "onKeyUp keyCode:" + keyCode);
		// After a key down seen here, key up only clears the flag and defers to super, so a normal
		// D-pad press posts its message once, from onKeyDown.
		if (isDowned) {
			isDowned = false;
			return super.onKeyUp(keyCode, event);
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			panel_draw_tool_bar_middle_shape.requestFocus();
			if (mEventHandler != null) {
				Message msg = mEventHandler.obtainMessage();
				// Left posts what 100 and right posts what 101, the same codes as onKeyDown.
				msg.what = 100;
				mEventHandler.sendMessage(msg);
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			panel_draw_tool_bar_middle_shape.requestFocus();
			if (mEventHandler != null) {
				Message msg = mEventHandler.obtainMessage();
				msg.what = 101;
				mEventHandler.sendMessage(msg);
			}
			return true;
		default:
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		isDowned = true;
		LogUtil.d(TAG, "onKeyDown keyCode:" + keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			panel_draw_tool_bar_middle_shape.requestFocus();
			if (mEventHandler != null) {
				Message msg = mEventHandler.obtainMessage();
				msg.what = 100;
				mEventHandler.sendMessage(msg);
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			panel_draw_tool_bar_middle_shape.requestFocus();
			if (mEventHandler != null) {
				Message msg = mEventHandler.obtainMessage();
				msg.what = 101;
				mEventHandler.sendMessage(msg);
			}
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The page switch is deferred. This sets move status 1 and replaces the listener, so only the
	 * latest pageIndex is applied when DocView reports the move, on the UI thread, after which the
	 * force block is cleared.
	 */
	private void moveToPage(int pageIndex, int mRequestFrom) {
		String tag = TAG;
		LogUtil.d(tag, mRequestFrom + ", memo_page_move, moveToPage, call, pageIndex : " + pageIndex);

		// Records the unloaded page in mRequestingPage and gotoPage before requesting it, so
		// loadBookmark will prefer it.
		if (mDocManager.isPageAvailable(pageIndex) == false) {
			// 이미지 불러올 때까지 화면 블락하기
			// 리스너로 화면 블락 해제하기.
			mRequestingPage = (short) pageIndex;
			gotoPage = (short) pageIndex;
			requestPage((short) pageIndex, 3);
		}

		mDocView.setPageMoveStatus(1);
		mDocView.setOnPageMoveListener(new DocView.OnPageMoveListener() {
			@Override
			public void onPageMove() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						subProcMoveToPage(pageIndex);
						mDocView.setmIsForceBlock(false);
					}
				});
			}
		});
	}

	/**
	 * 지정한 페이지로 이동하고, 이동 후 페이지 이동 상태를 해제한다.
	 * 
	 * @param pageIndex
	 */
	private synchronized void subProcMoveToPage(int pageIndex) {

		String tag = TAG;
		LogUtil.d(tag, "memo_page_move, subProcMoveToPage, call, " + pageIndex);

		// Page 0 only resets the move status and changes nothing else.
		if (pageIndex == 0) {
			try{
				mDocView.setPageMoveStatus(0);
			}catch(Exception e){
				e.printStackTrace();
			}
			return;
		}
		try{
		requestMeta((short) pageIndex);

		mMemoControler.refreshMemoPopup(mMeetingID, mAttchedFileID, pageIndex); 
		
		int prevPage = mCurrentPage;
		if (pageIndex != prevPage) {
			mCurrentPage = pageIndex;

			LogUtil.d(tag,
					" subProcMoveToPage, mTotalPage : " + mTotalPage + ", mCurrentPage:" + mCurrentPage + ", mBookmarkPage:" + mBookmarkPage);
			// Clamps the stored page only: with 10 pages and pageIndex 12, mCurrentPage and the
			// label become 10, yet setPage still receives 12.
			if (mTotalPage < mCurrentPage) {
				mCurrentPage = mTotalPage;
			}

			// 북마크 페이지 정보 입력.
			mBookmarkPage = mCurrentPage;

			// 현재 페이지 출력.
			String currentPage = String.format("%d/%d", mBookmarkPage, mTotalPage);
			// The label reads like "3/10".
			setPageInfo(currentPage, 1);

			LogUtil.d(tag, "moveToPage00, prevPage, pageIndex : " + prevPage + ", " + pageIndex);

			// Holds the line drawer's sync object so the page swap cannot overlap other work that
			// locks the same object.
			synchronized (mDocView.getLineDrawer().getObjForSync()) {
				setPage(pageIndex, prevPage);
			}

			// Moving from 5 to 3 counts as prev, and any move forward counts as next.
			if (prevPage > pageIndex) {
				LogUtil.d("file", "moveToPage prev");
				drawingAddonMovePage(true, true);
			} else {
				LogUtil.d("file", "moveToPage next");
				drawingAddonMovePage(true, false);
			}
			setSyncZoomForAttendee();
		} else {
			// 자신의 페이지로 이동하지 않을 때 처리.
			drawingAddonMovePage(false, false);
			setSyncZoomForAttendee();
		}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block always resets the move status to 0, even after an exception.
			try{
			mDocView.setPageMoveStatus(0);
			}catch (Exception ee){
				ee.printStackTrace();
			}
		}
	}
	
	private void drawingAddonMovePage(boolean _isPageMove, boolean _isPrev) {
		LogUtil.d("Addon", "DocViewActivity,, drawingAddonMovePage, call, _isPageMove=" + _isPageMove + ", _isPrev=" + _isPrev);

		//현재 진행중인 동기화 페이지 시작 정보가 없는 경우에만 서버에 요청을 한다.
		if ( mIsSyncLineDataShow == false && _isPageMove == true) {
			if (_isPrev) {
				reqSync(101, 0);
			} else {
				reqSync(100, 0);
			}
		}

		// Reapplies the stored line type, color and size, then redraws meta data for mCurrentPage.
		setLineType(LineDataManager.getInstance().getLineItemForSetting().getLineType());
		setLineColor(LineDataManager.getInstance().getLineItemForSetting().getColorRgb());
		setLineSize1(LineDataManager.getInstance().getLineItemForSetting().getLineSize());
		uiDrawingMeta(mCurrentPage);
	}

	/**
	 * mIsMoveToDetail records whether closing should lead to the meeting detail screen; false when
	 * sync mode is finishing.
	 */
	private void closePdvNMoveDetail(boolean _isFinishSyncMode) {
		if (_isFinishSyncMode == true) {
			mIsMoveToDetail = false;
		} else {
			// 회의 상세정보로 이동
			mIsMoveToDetail = true;
		}
		procSAVE_MODE_CLOSE_BTN();
	}

	/**
	 * 문서 로드 에러팝업창을 보여준다.
	 * 
	 */
	private void showDocInitErrorDialog() {
		// Nothing is shown once the security meeting has finished.
		if( isFinishedSecurityMeeting ) return;
		
		// Dismissing the dialog always closes the viewer with the move-to-detail path.
		getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.document_init_error), new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(final DialogInterface dialog) {
				// 상세보기 이동
				closePdvNMoveDetail(false);
			}
		});
	}

	private SpenRemote mSpenRemote;
	
	private void saveMetaDataForShare(String _shapeType){
		// Chooses the sub-action from whether _shapeType is empty and passes it, with the shape
		// type, to the two-argument overload.
		boolean _isDelete = TextUtils.isEmpty(_shapeType);
		
		String subAction = _isDelete == true ? "insert" : "delete";
		
		saveMetaDataForShare(subAction, _shapeType);
	}

	/**
	 * Non-zero after moveToPage requested an unloaded page; loadBookmark then uses it in place of
	 * the stored bookmark.
	 */
	private int gotoPage;

}
