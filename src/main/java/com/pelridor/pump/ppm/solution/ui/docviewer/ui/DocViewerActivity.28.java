/*
 * Runs the document viewer's save-then-continue flow. Every action that may leave unsaved drawings
 * (save, file change, close, page sync, meeting-end pushes, attendee local save) enters through
 * ProcSave.procSaveMode, which records the mode in mSaveMode and runs a pre-step on the UI thread.
 * The pre-step either saves every page first or goes straight to its follow-up. procAfterSaving
 * later runs the follow-up for the mode that mSaveMode then holds. Two Handler subclasses and a
 * TimerTask bring in messages and page moves from other threads, and all of them work on the
 * activity's shared meeting fields.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.TextView;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.pip.FloatingWindow;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.ImageInfoListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SaveDataListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SvgData;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.data.MemoItem;
import com.tion.solution.tmm.R;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Also implements TextView.OnEditorActionListener, so the activity can be registered directly on a
 * TextView for editor actions.
 */
public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {
	private static final String TAG = DocViewerActivity.class.getSimpleName();
	private DocView mDocView;
	private int mDocViewerType;

	/**
	 * The active save mode. It is set before a pre-step runs and set back to 0 when that pre-step
	 * returns, so procAfterSaving treats 0 (save button) as the default.
	 */
	private int mSaveMode;
	/**
	 * When it equals 1, closing takes the save-if-drawn path even if the meeting status is neither
	 * "01" nor "02".
	 */
	private int mShowLineDataStatus;
	private Dialog alertDialogForSaveLocalLineData;
	/**
	 * The share toggle. The sync steps uncheck it when syncing is refused and make it unclickable
	 * after a sync request.
	 */
	private CheckBox cb_share_on_off;
	private ArrayList<Object> mFileChangedata;
	/**
	 * Records the last page index that TimerTaskForForceMovePage asked for.
	 */
	private int mForceMovePageAfterLoading;

	/**
	 * Groups each save mode's pre-step (decide whether to save first) with its follow-up (what to
	 * do once saving is done), so procAfterSaving can resume the same flow.
	 */
	private final class ProcSave {

		/**
		 * Modes 0, 1, 2 and 4 to 10 have handlers. Any other value only sets mSaveMode and resets
		 * it to 0.
		 */
		public void procSaveMode(final int _saveMode, final String _meetingStatus) {
			LogUtil.d("proc_sync", "[" + TAG + "] procSaveMode, call, _saveMode=" + _saveMode + ", _meetingStatus=" + _meetingStatus);
			// Status "12" is passed on to the pre-steps as "02", so they only ever receive "02"
			// for it. The sync-same-meeting steps read the mMeetingStatus field, not this
			// argument.
			final String _meetingStatus_ = "12".equals(_meetingStatus) ?
					"02" :
					_meetingStatus;

			// The dispatch runs on the UI thread because the pre-steps touch views such as
			// cb_share_on_off and the menu save button.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mSaveMode = _saveMode;

					switch (_saveMode) {
						case 0: {	// 저장 버튼
							preProcSAVE_MODE_SAVE_BTN(_meetingStatus_);

							break;
						}
						case 1: {	// 파일 변경
							preProcSAVE_MODE_FILE_CHANGE(_meetingStatus_);

							break;
						}
						case 2: {	// 닫기 버튼
							preProcSAVE_MODE_CLOSE_BTN(_meetingStatus_);

							break;
						}
						case 4: {	// 동일회의 페이지동기화
							preProcSAVE_MODE_SYNC_SAME_MEETING(_meetingStatus_);

							break;
						}
						case 5: {	// 동일회의 페이지동기화 (참석자)
							preProcSAVE_MODE_SYNC_SAME_MEETING_FOR_ATTEND(_meetingStatus_);

							break;
						}
						case 6: {	// 다른회의 페이지동기화
							preProcSAVE_MODE_SYNC_DIFF_MEETING(_meetingStatus_);

							break;
						}
						case 7: {	// 다른회의 페이지동기화 (참석자)
							preProcSAVE_MODE_SYNC_DIFF_MEETING_FOR_ATTEND(_meetingStatus_);

							break;
						}
						case 8: {	// 회의 종료 푸시
							preProcSAVE_MODE_PUSH_MEETING_COMPLETED(_meetingStatus_);

							break;
						}
						case 9: {	// 공용 모드 회의 종료 푸시
							preProcSAVE_MODE_PUSH_PUBLIC_MODE_MEETING_COMPLETED(_meetingStatus_);

							break;
						}
						case 10: {	// 참석자 로컬 저장
							preProcSAVE_MODE_LOCAL_SAVE_FOR_ATTED(_meetingStatus_);

							break;
						}
					}

					mSaveMode = 0;
				}
			});
		}

		/**
		 * The store that is checked depends on DOCVIEW_DRAW_NEW: the draw-board manager, or the
		 * shared SaveDataListManager, which is empty when its size is 0.
		 */
		public boolean hasSaveData() {
			LogUtil.d(TAG, "[" + TAG + "] hasSaveData");

			if (DocView.DOCVIEW_DRAW_NEW) {
				return mDocView.mDrawBoardMgn.hasSaveData();
			}
			else {
				return SaveDataListManager.getInstance().getSize() > 0;
			}
		}

		private void preProcSAVE_MODE_SAVE_BTN(String _meetingStatus) {
			saveMetaDataAllPage();
		}

		private void procSAVE_MODE_SAVE_BTN() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setEnableMenuSaveButton(true);
				}
			});
		}

		/**
		 * Saving is skipped when nothing was drawn, but the follow-up below always runs right
		 * away, whether or not a save started.
		 */
		private void preProcSAVE_MODE_FILE_CHANGE(String _meetingStatus) {
			if (hasSaveData()) {
				//파일 이동전에 저장 
				saveMetaDataAllPage();
			}

			procSAVE_MODE_FILE_CHANGE();
		}

		/**
		 * Reads mFileChangedata, so that field must already hold the target file's data when mode
		 * 1 is used. The save button stays disabled in sync mode and is enabled otherwise.
		 */
		private void procSAVE_MODE_FILE_CHANGE() {
			if (DocViewerActivity.this.isSyncMode()) {
				setEnableMenuSaveButton(false);
			}
			else {
				setEnableMenuSaveButton(true);
			}
			//변경할 파일로 화면을 전환한다.
			uiChangeFile(mFileChangedata);
		}

		/**
		 * Worked example: with status "03", a non-meeting type and a report that is not completed,
		 * the pages are saved if there is drawn data, then closing proceeds. With status "01",
		 * sync mode, DOCVIEW_DRAW_NEW on and isMeetingUserProcess() true, closing proceeds with no
		 * save. Every branch ends in the outer procSAVE_MODE_CLOSE_BTN.
		 */
		private void preProcSAVE_MODE_CLOSE_BTN(String _meetingStatus) {
			if ("01".equals(_meetingStatus)
					|| "02".equals(_meetingStatus) || mShowLineDataStatus == 1) {
				if (isSyncMode()) {
					if (DocView.DOCVIEW_DRAW_NEW) {
						//진행자가 아닐 때만 데이터를 저장한다.
						if (!isMeetingUserProcess() && hasSaveData()) {
							saveMetaDataAllPage();
						}
					}
					procSAVE_MODE_CLOSE_BTN();
				}
				else {
					if (hasSaveData()) {
						saveMetaDataAllPage();
					}
					procSAVE_MODE_CLOSE_BTN();
				}
			}
			else {
				if (isTypeMeeting() == false && isReportCompleted() == false) {
					if (hasSaveData()) {
						saveMetaDataAllPage();
					}
					procSAVE_MODE_CLOSE_BTN();
				}
				else {
					procSAVE_MODE_CLOSE_BTN();
				}
			}
		}

		/**
		 * Any running FloatingWindow service is stopped first. A presenter saves only in sync mode
		 * with data present. A non-presenter saves whenever DOCVIEW_DRAW_NEW is on and data
		 * exists. mIsProcSavePopup is set to true before each save.
		 */
		private void preProcSAVE_MODE_SYNC_SAME_MEETING(String _meetingStatus) {
			//회의참여상태가 회의진행중인 경우에만 페이지 동기화 수행
			if ("02".equals(mMeetingStatus) ||
					"12".equals(mMeetingStatus) ||
					"12".equals(mMeetingStatus)) {
				//pip 디스플레이 모드라면 pip 모드 종료
				if (FloatingWindow.isServiceRunningCheck(DocViewerActivity.this)) {
					// The explicit package name keeps the finish intent from resolving to another
					// app's service.
					Intent intent = new Intent(DocViewerActivity.this, FloatingWindow.class);
					intent.putExtra("action", "finish");
					intent.setPackage("com.tion.solution.tmm.wemeets");
					DocViewerActivity.this.startService(intent);
				}

				if (MeetingUserControlManager.getInstance().isUserPresenter()) {
					if (isSyncMode() && hasSaveData()) {
						mIsProcSavePopup = true;
						saveMetaDataAllPage();
					}
					procSAVE_MODE_SYNC_SAME_MEETING();
				}
				else {
					if (DocView.DOCVIEW_DRAW_NEW) {
						//그림을 그렸다면 모두 저장 후에 진행한다.
						if (hasSaveData()) {
							mIsProcSavePopup = true;
							saveMetaDataAllPage();
						}
					}
					procSAVE_MODE_SYNC_SAME_MEETING();
				}
			}
			else {
				//싱크버튼 원래 상태로
				cb_share_on_off.setChecked(false);
			}
		}

		/**
		 * Checks mMeetingStatus again because it is also entered from procAfterSaving, after a
		 * save whose length is not known.
		 */
		private void procSAVE_MODE_SYNC_SAME_MEETING() {
			//회의참여상태가 회의진행중인 경우에만 페이지 동기화 수행
			if ("02".equals(mMeetingStatus) ||
					"12".equals(mMeetingStatus) ||
					"12".equals(mMeetingStatus)) {
				LogUtil.d(TAG, "SYNC_COMMAND_SYNC_CLICK " + "14524");
				// Sends the sync request and then locks the toggle, so a second click cannot send
				// another request before this one completes.
				reqSync(200, 0);
				cb_share_on_off.setClickable(false);    //sync 완료전까지는 클릭하게 하지 않도록 한다.
			}
			else {
				//싱크버튼 원래 상태로
				cb_share_on_off.setChecked(false);
			}
		}

		/**
		 * Unlike the presenter path, this mode always saves every page, with no hasSaveData check.
		 */
		private void preProcSAVE_MODE_SYNC_SAME_MEETING_FOR_ATTEND(String _meetingStatus) {
			//회의참여상태가 회의진행중인 경우에만 페이지 동기화 수행
			if ("02".equals(mMeetingStatus) ||
					"12".equals(mMeetingStatus)) {
				mIsProcSavePopup = true;
				saveMetaDataAllPage();
				procSAVE_MODE_SYNC_SAME_MEETING();
			}
			else {
				//싱크버튼 원래 상태로
				cb_share_on_off.setChecked(false);
			}
		}

		private void preProcSAVE_MODE_SYNC_DIFF_MEETING(String _meetingStatus) {
			procSAVE_MODE_SYNC_DIFF_MEETING();
		}

		/**
		 * The attendee variant always saves before moving to another meeting. The non-attendee
		 * variant (mode 6) moves without saving.
		 */
		private void preProcSAVE_MODE_SYNC_DIFF_MEETING_FOR_ATTEND(String _meetingStatus) {
			mIsProcSavePopup = true;
			saveMetaDataAllPage();
			procSAVE_MODE_SYNC_DIFF_MEETING();
		}

		/**
		 * Resets both whiteboard ids, re-enables page receiving and automatic moves, and then
		 * sends the meeting-process message before it requests status, lapse period and attached
		 * files for the current meeting id.
		 */
		private void procSAVE_MODE_SYNC_DIFF_MEETING() {
			LogUtil.d(TAG, "procSAVE_MODE_SYNC_DIFF_MEETING WhiteBoard reset");
			mIdPersonalWhiteBoard = "-1";
			mIdSharedWhiteBoard = "-2";

			MeetingInfoManager.getInstance().getCurrentMeetingInfo().setStopReceivePage(false);
			MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(true);
			TasClientManager.getInstance().sendMeetingProcess(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID());
			String _currentMeetingId = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID();
			requestMeetingStatus(_currentMeetingId);
			requestMeetingLapsePeriod(_currentMeetingId);
			requestAttachFileInfo(_currentMeetingId);
		}

		private void preProcSAVE_MODE_PUSH_MEETING_COMPLETED(String _meetingStatus) {
			if (hasSaveData()) {
				mIsProcSavePopup = true;
				saveMetaDataAllPage();
			}
			procSAVE_MODE_PUSH_MEETING_COMPLETED();
		}

		private void procSAVE_MODE_PUSH_MEETING_COMPLETED() {
		}

		/**
		 * The logout follow-up below runs even while a save started here may still be in progress.
		 */
		private void preProcSAVE_MODE_PUSH_PUBLIC_MODE_MEETING_COMPLETED(String _meetingStatus) {
			if (hasSaveData()) {
				mIsProcSavePopup = true;
				saveMetaDataAllPage();
			}
			procSAVE_MODE_PUSH_PUBLIC_MODE_MEETING_COMPLETED();
		}

		/**
		 * The order is logout, then wipe account data, then jump to the root login screen, which
		 * ends this viewer's session.
		 */
		private void procSAVE_MODE_PUSH_PUBLIC_MODE_MEETING_COMPLETED() {
			TasClientManager.getInstance().sendLogout();
			AppConfigManager.initAccountAll(DocViewerActivity.this);
			TionTaskManager.jumpRootLogin(DocViewerActivity.this);
		}

		/**
		 * Presenters never save here, and this mode has no follow-up in procAfterSaving.
		 */
		private void preProcSAVE_MODE_LOCAL_SAVE_FOR_ATTED(String _meetingStatus) {
			if (!MeetingUserControlManager.getInstance().isUserPresenter()) {
				if (hasSaveData()) {
					saveMetaDataAllPage();
				}
			}
		}

		/** 선 저장 후 추가 처리 */
		public void procAfterSaving() {
			// Resumes the flow that a pre-step started. It closes the progress dialog, marks the
			// active store's save as successful, and then runs the follow-up that matches
			// mSaveMode.
			LogUtil.d("proc_sync", "[" + TAG + "] procAfterSaving, all save, save count=" + SaveDataListManager.getInstance().getSavedCount() + ", mSaveMode=" + mSaveMode);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// When not all pages are saved, this only logs. Neither branch stops the
					// follow-up.
					if (DocView.DOCVIEW_DRAW_NEW) {
						if (mDocView.mDrawBoardMgn.isAllSave()) {
						}
						else {
							LogUtil.d("proc_sync", "[" + TAG + "] procAfterSaving, saving..., save count=" + mDocView.mDrawBoardMgn.getSavedCount());
						}
					}
					else {
						if (SaveDataListManager.getInstance().isAllSave()) {
						}
						else {
							LogUtil.d("proc_sync", "[" + TAG + "] procAfterSaving, saving..., save count=" + SaveDataListManager.getInstance().getSavedCount());
						}
					}

					closeProgressDialog();

					if (DocView.DOCVIEW_DRAW_NEW) {
						mDocView.mDrawBoardMgn.endSaveSuccess();
					}
					else {
						SaveDataListManager.getInstance().endSaveSuccess();
					}

					// Modes 4 and 5 share one follow-up, as do 6 and 7. Mode 10 and unknown values
					// only finalize the dialog and store.
					switch (mSaveMode) {
						case 0: {
							procSAVE_MODE_SAVE_BTN();

							break;
						}
						case 1: {
							procSAVE_MODE_FILE_CHANGE();

							break;
						}
						case 2: {
							// Qualified with the outer class because ProcSave declares no close
							// follow-up of its own.
							DocViewerActivity.this.procSAVE_MODE_CLOSE_BTN();

							break;
						}
						case 4: {
							procSAVE_MODE_SYNC_SAME_MEETING();

							break;
						}
						case 5: {
							procSAVE_MODE_SYNC_SAME_MEETING();

							break;
						}
						case 6: {
							procSAVE_MODE_SYNC_DIFF_MEETING();

							break;
						}
						case 7: {
							procSAVE_MODE_SYNC_DIFF_MEETING();

							break;
						}
						case 8: {
							procSAVE_MODE_PUSH_MEETING_COMPLETED();

							break;
						}
						case 9: {
							procSAVE_MODE_PUSH_PUBLIC_MODE_MEETING_COMPLETED();

							break;
						}
					}
				}
			});
		}

		/**
		 * Builds one page's SVG from its lines and memos and sends it. It sends nothing while a
		 * security meeting is finished or running, and in that case the save button is left as it
		 * was.
		 */
		private void requestMetaData_new(String _meetingId, String _attchedFileId, int _page, ArrayList<LineItem> _arrLines, ArrayList<MemoItem> _arrMemos) {
			try {
				LogUtil.d("proc_sync",
						"[" + TAG + "] requestMetaData, _meetingId=" + _meetingId + ", _attchedFileId:" + _attchedFileId + ", _page:" + _page);

				// 보안회의가 종료된 상태이면 데이터를 전송하지 않는다.
				if (isFinishedSecurityMeeting) {
					LogUtil.d(TAG, "requestMetaData_new isFinishedSecurityMeeting is true... return");

					return;
				}

				// 보안회의 실행중이면 데이터 넘겨주기 금지!
				if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn()) {
					LogUtil.d(TAG, "requestMetaData_new isSecurityYn is true... return");

					return;
				}

				//우측 메뉴의 저장 버튼 비활성화 시켜 놓음
				setEnableMenuSaveButton(false);

				LogUtil.d("proc_sync", "[" + TAG + "] requestMetaData_new saveMetaData, page=" + _page);

				// A negative size from ImageInfoListManager, for example a width of -1, is
				// replaced by the current image's original width or height from mDocView.
				int width = ImageInfoListManager.getInstance().getWidth(_page);
				int height = ImageInfoListManager.getInstance().getHeight(_page);

				if (width < 0) {
					LogUtil.e("proc_sync", "[" + TAG + "] saveMetaData, width < 0, width= " + width);
					width = mDocView.getCurImgOriWidth();
				}

				if (height < 0) {
					LogUtil.e("proc_sync", "[" + TAG + "] saveMetaData, height < 0, height= " + height);
					height = mDocView.getCurImgOriHeight();
				}

				LogUtil.d("proc_sync", "[" + TAG + "] saveMetaData, width = " + width + ", height = " + height);

				String strSvgData = SvgData.makeSVG(_page, _arrLines, _arrMemos, width, height);
				LogUtil.d("proc_sync", "[" + TAG + "] requestMetaData_new saveMetaData, svgData=" + strSvgData);

				// Viewer type 1 sends with mMeetingType and type 2 sends with "20". Any other type
				// builds the SVG but sends nothing.
				if (mDocViewerType == 1) {
					LogUtil.d("proc_sync", "[" + TAG + "] saveMetaData, normal save");
					TasClientManager.getInstance().sendMetaData(_meetingId, _attchedFileId, _page, strSvgData, mMeetingType);
				}
				else if (mDocViewerType == 2) {
					LogUtil.d("proc_sync", "[" + TAG + "] saveMetaData, docview save");

					TasClientManager.getInstance().sendMetaData(_meetingId, _attchedFileId, _page, strSvgData, "20");
				}
			}
			catch (Exception e) {
				// Every exception ends here, so callers get no sign that a page was not sent.
				e.printStackTrace();
			}
		}

		/**
		 * Both callbacks are dismiss listeners, so each one runs when the dialog closes.
		 */
		private void showDialogSaveLocalLineData(final DialogInterface.OnDismissListener _okListener, final DialogInterface.OnDismissListener _calcelListner) {
			alertDialogForSaveLocalLineData = getPumpDlgMgr().showDialogCustomYesNo(DocViewerActivity.this.getString(R.string.docviewer_want_save_data), _okListener, _calcelListner);
		}
	}


	/**
	 * Declared as Boolean and unboxed when requestMetaData_new reads it.
	 */
	private Boolean isFinishedSecurityMeeting;
	private String mMeetingType;
	private String mMeetingStatus;

	/**
	 * Holds the activity only weakly, so queued messages do not keep it alive. Messages that
	 * arrive after it has been collected are dropped.
	 */
	static class DocViewerHandler extends Handler {
		private final WeakReference<DocViewerActivity> mActivity;

		public DocViewerHandler(DocViewerActivity activity) {
			mActivity = new WeakReference<DocViewerActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			DocViewerActivity activity = mActivity.get();

			if (activity != null) {
				activity.handleMessage(msg);
			}
		}
	}

	/**
	 * Runs on the Timer's thread, not the UI thread.
	 */
	private class TimerTaskForForceMovePage extends TimerTask {
		private int mIndex;

		public TimerTaskForForceMovePage(int index) {
			mIndex = index;
		}

		@Override
		public void run() {
			LogUtil.d("file", "[" + TAG + "] TimerTaskForForceMovePage, run, request page=" + mIndex);
			LogUtil.i("file", "request4 mIndex:" + mIndex);
			// The cast to short wraps indexes above 32767, so 40000 is sent as -25536.
			requestPage((short) mIndex, 11);
			mForceMovePageAfterLoading = mIndex;
		}
	}

	/**
	 * Both known messages re-enable page receiving and send the meeting-process message for
	 * mMeetingID. 111 also marks the file change as coming from the presenter, 112 also turns on
	 * automatic moves, and any other what value is ignored.
	 */
	private final class MoveControlHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 111) {
				//영구 공유로 문서공유로 요청 들어옴.
				MeetingInfoManager.getInstance().getCurrentMeetingInfo().setStopReceivePage(false);
				TasClientManager.getInstance().sendMeetingProcess(mMeetingID);
				isChangeFileByPresenter = true;
			}
			else if (msg.what == 112) {
				//회의 진행상태에서 공유상태로 변경
				MeetingInfoManager.getInstance().getCurrentMeetingInfo().setStopReceivePage(false);
				TasClientManager.getInstance().sendMeetingProcess(mMeetingID);
				MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(true);
			}
		}
	}

	private String mMeetingID;
	/**
	 * Set to true just before the sync and meeting-end pre-steps save all pages.
	 */
	private boolean mIsProcSavePopup;
	private String mIdPersonalWhiteBoard;
	private String mIdSharedWhiteBoard;

	private boolean isChangeFileByPresenter;

}
