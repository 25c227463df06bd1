/*
 * Reacts to server pushes about meetings while a document is open. Each uiPUSH_BROADCAST_* method
 * parses the raw push list into a push data object and compares its meeting id with mMeetingID. It
 * then updates the meeting status, the share checkbox, the sync state sent through
 * mConnectManager, and the open dialogs and popups. The handlers share activity state:
 * mMeetingStatus, mCurrentPage, mAttchedFileID, cb_share_on_off and alertDialogForSyncStart, which
 * decides early returns and dismissals across handlers. Much of the follow-up work runs later, in
 * dialog dismiss listeners or delayed Handler posts, so it reads field values as they are at that
 * moment.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.push.notify.PushData_Common;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_0305;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_06;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.chat.ChatInfo;
import com.pelridor.pump.ppm.solution.ui.docviewer.FloatingMemo;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.popupwindow.PopupWithList;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener{

	private static final String TAG = DocViewerActivity.class.getSimpleName();
	private Dialog alertDialogForModiCancel;
	/**
	 * While this dialog is showing, uiPUSH_BROADCAST_0305 drops host change pushes entirely, and
	 * the end and share pushes dismiss it.
	 */
	private Dialog alertDialogForSaveLocalLineData;
	/**
	 * Holds the auto-closing share-start dialog created by uiPUSH_BROADCAST_06. The start push
	 * returns early while it shows; the end, host change and share pushes dismiss it.
	 */
	private Dialog alertDialogForSyncStart;
	/**
	 * Its checked state is used as "this device is sharing". Whenever a handler unchecks it, it
	 * also sends sendSync with false, so the server learns that sharing stopped.
	 */
	private CheckBox cb_share_on_off;
	private boolean chatActivity;
	private Dialog chatDialog;
	private ChatInfo chatInfo;
	private Button chatMsgSendBtn;
	private EditText etChatMsg;
	private ImageButton ib_menu_show_approval_layout;
	private LinearLayout layout_approval_refund;
	TasClientManager mConnectManager;
	private String mMeetingID;
	private String mMeetingStatus;
	private MemoControler mMemoControler;
	/**
	 * Cast from the push page to short, so a page above 32767 would wrap to a negative value.
	 */
	private short mRequestingPage;
	private PopupWithList popWindo;
	private int mBookmarkPage;
	private int mCurrentPage;
	private String mAttchedFileID;
	private boolean mIsChangeFile;
	private boolean mIsMoveToDetail;
	/**
	 * A boxed Boolean that the handlers here only ever set to true, when a security meeting ends.
	 */
	private Boolean isFinishedSecurityMeeting;
	/**
	 * Set just before sendMeetingProcess asks the server for fresh meeting info after a host
	 * change.
	 */
	private boolean mIsMeetingInfoUpdate;
	/**
	 * Cleared whenever a host change forces sync off.
	 */
	private boolean mIsShowSyncGuideToastFlag;

	/**
	 * Handles the meeting start push. If the share-start dialog is already showing, the push is
	 * ignored. Otherwise, for the current meeting only, it checks in, enables sharing and saving,
	 * and refreshes the lapse period and the chat button.
	 */
	private void uiPUSH_BROADCAST_01(ArrayList<Object> pushdata){

		if(alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()){
			return;
		}

		PushData_Common pushData_Common = new PushData_Common();
		pushData_Common.setValues(pushdata);

		MeetingUserControlManager mtngUserCtrlMgr = MeetingUserControlManager.getInstance();

		// For another meeting, or when this user is not the presenter, the only effect is a log
		// line.
		if(!pushData_Common.meetingid.equals(mMeetingID) || !mtngUserCtrlMgr.isUserPresenter()){
			LogUtil.d(TAG,"msg:"+pushData_Common.content  + " " + pushData_Common.hostchangecontent);
		}

		pushData_Common = new PushData_Common();
		pushData_Common.setValues(pushdata);

		LogUtil.d("push_data", "["+TAG+"] pushData_Common="+pushData_Common.toString());
		if(pushData_Common.meetingid.equals(mMeetingID)){

			LogUtil.d("push_data", "["+TAG+"] same meeting");
			// The status is stored both locally and on the shared current meeting info, so other
			// screens read the same "02".
			mMeetingStatus = "02";
			MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingStatus(mMeetingStatus);
			LogUtil.d("meet_check_in_out", "["+TAG+"] >>> push, procMeetCheckIn, call,");
			procMeetCheckIn("02", mMeetingID);

			// Closes any open list popup, because the menu state changes below.
			if (popWindo != null && popWindo.getPopup() != null){
				popWindo.getPopup().dismiss();
			}
			showShareOnOff(true);
			setEnableMenuSaveButton(true);
			requestMeetingLapsePeriod(mMeetingID);
			showhideChatButton();
		}else{
			LogUtil.d("push_data", "["+TAG+"] different meeting");
		}
	}


	/**
	 * Handles the meeting end push. The branch depends on AppDefine.getUseMode(). In mode 2 it
	 * always stops sharing and shows a logout message. In other modes it checks out, tears down
	 * the viewer's dialogs and sharing, and then either leaves the screen for a security meeting
	 * or switches to a saved mode.
	 */
	private void uiPUSH_BROADCAST_02(ArrayList<Object> pushdata){

		PushData_Common pushData_Common = new PushData_Common();
		pushData_Common.setValues(pushdata);
		LogUtil.d("push_data", "["+TAG+"] pushData_Common="+pushData_Common.toString());
		DialogInterface.OnDismissListener onDismissListener;

		// In use mode 2, sharing is stopped and the end dialog is shown even when the push names a
		// different meeting. Only the status change and check-out require the ids to match.
		if(AppDefine.getUseMode() == 2){
			if(cb_share_on_off != null){
				if(cb_share_on_off.isChecked()){
					cb_share_on_off.setChecked(false);
					cb_share_on_off.setClickable(true);
					// Turns sync off on the server using the meeting id from the push, together
					// with the current page and file.
					mConnectManager.sendSync(pushData_Common.meetingid, false, mCurrentPage, mAttchedFileID,false,false);
				}
			}
			mIsMoveToDetail = false;
			if(pushData_Common.meetingid.equals(mMeetingID)){

				// A meeting-type session ends with status "04". Any other type gets "14" and also
				// notifies 400010 through UpdateMain.
				if (isTypeMeeting()) {
					mMeetingStatus = "04";
				} else {
					mMeetingStatus = "14";
					UpdateMain.getInstance().updateRun(TAG, 400010, null);
				}

				MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingStatus(mMeetingStatus);
				LogUtil.d("meet_check_in_out", "["+TAG+"] >>> push, procMeetCheckOut, call");
				if(pushData_Common.meetingid.equals(mMeetingID)){
					procMeetCheckOut(mMeetingID);
				}
				hideRecvPointer();
			}

			String meetingEndAlertMessage = getString(R.string.use_mode_msg_meet_end_logout);
			onDismissListener = new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// mMeetingStatus is read when the dialog is dismissed, so it uses the value
					// set above, or the existing one if the ids did not match.
					getInstanceProcSave().procSaveMode(9, mMeetingStatus);
				}
			};

			getPumpDlgMgr().showDialogCustomConfirm(meetingEndAlertMessage, onDismissListener);

		}else{
			if(pushData_Common.meetingid.equals(mMeetingID)){
				LogUtil.d("push_data", "["+TAG+"] same meeting");
				// Hides the approval controls, since the meeting can no longer be acted on.
				if(layout_approval_refund.getVisibility() == View.VISIBLE) layout_approval_refund.setVisibility(View.GONE);
				if(ib_menu_show_approval_layout.getVisibility() == View.VISIBLE) ib_menu_show_approval_layout.setVisibility(View.GONE);

				if (isTypeMeeting()) {
					mMeetingStatus = "04";
				} else {
					mMeetingStatus = "14";
					UpdateMain.getInstance().updateRun(TAG, 400010, null);
				}

				MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingStatus(mMeetingStatus);
				LogUtil.d("meet_check_in_out", "["+TAG+"] >>> push, procMeetCheckOut, call");
				procMeetCheckOut(mMeetingID);

				// Every dialog tied to the running meeting is closed before sharing is switched
				// off, so none is left acting on a closed meeting.
				if(alertDialogForModiCancel != null && alertDialogForModiCancel.isShowing()){
					alertDialogForModiCancel.dismiss();
				}
				if(alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()){
					alertDialogForSyncStart.dismiss();
				}
				if(alertDialogForSaveLocalLineData != null && alertDialogForSaveLocalLineData.isShowing()){
					alertDialogForSaveLocalLineData.dismiss();
				}
				if (popWindo != null && popWindo.getPopup() != null){
					popWindo.getPopup().dismiss();
				}

				// Resets the chat input and send button only while chat is active.
				if(this.chatActivity){
					this.chatWindowInitByPush(etChatMsg,chatMsgSendBtn);
				}

				showShareOnOff(false);
				setEnableMenuSaveButton(false);

				if(cb_share_on_off != null){
					if(cb_share_on_off.isChecked()){
						cb_share_on_off.setChecked(false);
						cb_share_on_off.setClickable(true);
						mConnectManager.sendSync(pushData_Common.meetingid, false, mCurrentPage, mAttchedFileID,false,false);
					}
				}

				// A security meeting cannot be kept open after it ends. The dialog shows the
				// host-change title and content, and dismissing it returns to the main activity
				// and finishes this one.
				if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn()) { //보안회의 종료 푸시

					LogUtil.d("push_data", "["+TAG+"] isSecurityYn true. pushData_Common="+pushData_Common.toString());
					isFinishedSecurityMeeting = true;

					UpdateMain.getInstance().updateRun(TAG, 400004, null);

					String title = pushData_Common.hostchangetitle;
					String msg = pushData_Common.hostchangecontent;

					onDismissListener = new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							TionTaskManager.goMainActivity(DocViewerActivity.this);
							finish();
						}
					};
					getPumpDlgMgr().showDialogCustomConfirm(title,msg, onDismissListener);

				}else{
					// For a normal meeting the viewer stays open in save mode 8, and the pointer,
					// lapse period and chat button are hidden or refreshed.
					getInstanceProcSave().procSaveMode(8, mMeetingStatus);
					hideRecvPointer();
					hideMeetingLapsePeriod();

					showhideChatButton();
				}
			}else{
				LogUtil.d("push_data", "["+TAG+"] different meeting");
			}
		}
	}

	/**
	 * Handles host change pushes. send_action "broadcasting:03" and every other action take
	 * separate paths, and both paths also depend on AppDefine.isKeepSharingWhenChangeHost().
	 * Whatever the path, a push for the current meeting ends with the presenter id updated and the
	 * chat screen refreshed.
	 */
	private void uiPUSH_BROADCAST_0305(String send_action, ArrayList<Object> pushData){

		// Returns before parsing, so a host change that arrives while this dialog shows is
		// dropped, and nothing here replays it.
		if(alertDialogForSaveLocalLineData != null && alertDialogForSaveLocalLineData.isShowing()){
			LogUtil.d("proc_sync", "["+TAG+"] >>> change attached file, alertDialogForSaveLocalLineData is showing, ---> return!");
			return;
		}

		PushData_broadcasting_0305 pushData_broadcasting_0305 = new PushData_broadcasting_0305();
		pushData_broadcasting_0305.setValues(pushData);

		if (popWindo != null && popWindo.getPopup() != null) {
			popWindo.getPopup().dismiss();
		}

		String contentTitle = pushData_broadcasting_0305.hostchangetitle;
		String contents = pushData_broadcasting_0305.hostchangecontent;

		String meetingID = pushData_broadcasting_0305.meetingid;
		String allowSyncYN = pushData_broadcasting_0305.syncYn;
		String userIdnfr = pushData_broadcasting_0305.userIdnfr;

		LogUtil.d(TAG, "uiPUSH_BROADCAST_0305 message : " + send_action);
		LogUtil.d(TAG, "uiPUSH_BROADCAST_0305 contents : " + contents);
		LogUtil.d(TAG, "uiPUSH_BROADCAST_0305 meetingid : " + meetingID);
		LogUtil.d(TAG, "uiPUSH_BROADCAST_0305 syncYn : " + allowSyncYN);
		LogUtil.d(TAG, "uiPUSH_BROADCAST_0305 userIdnfr : " + userIdnfr);

		// Requests updated meeting info before the UI changes below.
		if(meetingID.equals(mMeetingID)){
			mIsMeetingInfoUpdate = true;
			TasClientManager.getInstance().sendMeetingProcess(meetingID);
		}

		// With the keep-sharing setting, sync may survive a host change when the push carries
		// syncYn "Y". Without it, any host change on this meeting forces sync off.
		if (AppDefine.isKeepSharingWhenChangeHost()) {
			if ("broadcasting:03".equals(send_action) )	//참석자를 주최자로 변경하는 경우.
			{
				if (meetingID.equals(mMeetingID))
				{
					if (alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()) {
						//sync 공유 받으라는 popup 닫기.
						alertDialogForSyncStart.dismiss();
					}


					// With "Y" and sync already on, the new presenter id is set before
					// setSyncScreen, so the sync screen follows the new presenter.
					if("Y".equals(allowSyncYN)){

						if(isSyncMode()){
							MeetingUserControlManager.getInstance().setPresenterId(userIdnfr);
							setSyncScreen(true);
						}
						String message = contentTitle + "\n" + contents;

						Util.showToast(getApplicationContext(), message, Toast.LENGTH_LONG);

					}else{
						// Without "Y", an active sync is stopped and the toast gets the
						// stop-sharing text appended. Otherwise only the host message is shown.
						if(isSyncMode()){
							mIsShowSyncGuideToastFlag = false;
							cb_share_on_off.setChecked(false);
							mConnectManager.sendSync(meetingID, false, mCurrentPage, mAttchedFileID,false,false);

							String message = contentTitle + "\n" + contents + getString(R.string.sync_msg_stop_sharing);
							Util.showToast(getApplicationContext(), message, Toast.LENGTH_LONG);
						}else{

							String message = contentTitle + "\n" + contents;
							Util.showToast(getApplicationContext(), message, Toast.LENGTH_LONG);
						}
					}
				}
			}else //주최자를 참석자로 변경하는 경우.
			{
				if (meetingID.equals(mMeetingID))
				{
					if (alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()) {
						//sync 공유 받으라는 popup 닫기.
						alertDialogForSyncStart.dismiss();
					}

					// The presenter id is set before isUserPresenter is read below, so that check
					// reflects the new host. The current page is saved to mBookmarkPage first.
					MeetingUserControlManager.getInstance().setPresenterId(userIdnfr);
					mBookmarkPage = mCurrentPage;

					if("Y".equals(allowSyncYN)){

						LogUtil.d(TAG, "isUserPresenter:" + MeetingUserControlManager.getInstance().isUserPresenter());
						// With "Y", the document mode follows whether this user is now the
						// presenter. Sync is turned on if it was off, and the sync screen is
						// shown.
						updateDocModeEnabled(MeetingUserControlManager.getInstance().isUserPresenter());
						if(!isSyncMode()){
							cb_share_on_off.setChecked(true);
							mConnectManager.sendSync(mMeetingID, true, mCurrentPage, mAttchedFileID, true, false);
						}
						setSyncScreen(true);
					}else{// sync 공유 유지 불가.
						// Without "Y", document mode is re-enabled and an active sync is stopped.
						updateDocModeEnabled(true);
						if(isSyncMode()){

							mIsShowSyncGuideToastFlag = false;

							cb_share_on_off.setChecked(false);
							mConnectManager.sendSync(meetingID, false, mCurrentPage, mAttchedFileID, false, false);
						}
					}
				}
				// This toast sits outside the meeting id check, so it shows for a host change in
				// any meeting.
				String message = contentTitle + "\n" + contents;

				Util.showToast(getApplicationContext(), message, Toast.LENGTH_LONG);
			}

			// On the keep-sharing path the received pointer is hidden whatever the meeting id.
			hideRecvPointer();
		}else{
			if("broadcasting:03".equals(send_action)){

				if(meetingID.equals(mMeetingID)){
					LogUtil.d("push_data", "["+TAG+"] same meeting");
					if (alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()) {
						//sync 공유 받으라는 popup 닫기.
						alertDialogForSyncStart.dismiss();
					}
					if(cb_share_on_off != null) {
						// The sync is forced off because, without the keep-sharing setting, it
						// cannot outlive a host change.
						if (cb_share_on_off.isChecked()) {//sync강제 중지.
							cb_share_on_off.setChecked(false);
							mConnectManager.sendSync(meetingID, false, mCurrentPage, mAttchedFileID, false, false);
						}
					}
					String message = contentTitle + "\n" + contents;
					Util.showToast(getApplicationContext(), message, Toast.LENGTH_LONG);

				}else{
					LogUtil.d("push_data", "["+TAG+"] different meeting");
				}
			}else{
				if(meetingID.equals(mMeetingID)){
					LogUtil.d("push_data", "["+TAG+"] same meeting");
					if (alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()) {
						//sync 공유 받으라는 popup 닫기.
						alertDialogForSyncStart.dismiss();
					}
					if(cb_share_on_off != null){
						if(cb_share_on_off.isChecked()){//sync강제 중지.
							cb_share_on_off.setChecked(false);
							mConnectManager.sendSync(meetingID, false, mCurrentPage, mAttchedFileID,false,false);
						}
					}


				}else{
					LogUtil.d("push_data", "["+TAG+"] different meeting");
				}

				// For actions other than "broadcasting:03", the toast shows for any meeting. In
				// the "broadcasting:03" branch above, it shows only for the current meeting.
				String message = contentTitle + "\n" + contents;
				Util.showToast(getApplicationContext(), message, Toast.LENGTH_LONG);
			}
		}


		// Runs on every path, so the presenter id is always current before setChattingScreen
		// rebuilds the chat UI from it.
		if(meetingID.equals(mMeetingID)){
			MeetingUserControlManager.getInstance().setPresenterId(userIdnfr);
		}

		"broadcasting:03".equals(send_action);

		if (meetingID.equals(mMeetingID)) {
			setChattingScreen();
		}
	}


	/**
	 * Handles the share start push, for non-presenters only. It shows an auto-closing confirm, and
	 * its dismiss listener either joins the share in this meeting or leaves this meeting for the
	 * shared one.
	 */
	private void uiPUSH_BROADCAST_06(ArrayList<Object> pushdata){

		MeetingUserControlManager mtngUserCtrlMgr = MeetingUserControlManager.getInstance();
		LogUtil.d("proc_sync", "["+TAG+"] uiPUSH, push share  주최자: " + mtngUserCtrlMgr.isUserMain() + ", 진행자:" + mtngUserCtrlMgr.isUserPresenter());
		if(mtngUserCtrlMgr.isUserPresenter()){
			return;
		}

		// Only one share-start dialog exists at a time. The old one is dismissed and the field is
		// replaced by the new dialog below.
		if(alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()){
			alertDialogForSyncStart.dismiss();
		}

		PushData_broadcasting_06 pushData_Common = new PushData_broadcasting_06();
		pushData_Common.setValues(pushdata);
		LogUtil.d("push_data", "["+TAG+"] pushData_Common="+pushData_Common.toString());

		final String attchedFileIdFromPush = pushData_Common.attcFileId;
		final String meetingid = pushData_Common.meetingid;
		String hostchangecontent = pushData_Common.content;

		final int page = pushData_Common.page;

		// Only a positive page is adopted. For example, page 7 sets mRequestingPage and
		// mCurrentPage to 7, while page 0 leaves both unchanged.
		if(page > 0){
			mRequestingPage = (short)page;
			mCurrentPage = page;
		}

		// Notifies 400003 only while the floating memo service is running.
		if( FloatingMemo.isServiceRunningCheck(this) ){
			UpdateMain.getInstance().updateRun(TAG, 400003, null);
		}

		DialogInterface.OnDismissListener onDismissListener;
		String title;
		String msg;

		if(meetingid.equals(mMeetingID)){
			LogUtil.d("proc_sync", "["+TAG+"] uiPUSH, push share, same meeting!");

			// The listener runs however the dialog closes, including the auto close. It closes
			// memos, the page index popup and chat, and commits an open memo editor by pressing
			// its OK button. It then switches the meeting id to the temp one, notes whether the
			// file changed, checks the share box and enters save mode 4 with document mode
			// disabled.
			onDismissListener = new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

					LogUtil.d("proc_sync", "["+TAG+"] >>> uiPUSH, onClick!");

					closeAllMemoDialog();

					closePageIndexPopup();

					if(chatInfo!=null){
						chatInfo.clear();
					}

					if(chatDialog != null){
						chatDialog.dismiss();
					}
					chatDialog = null;
					chatActivity = false;

					if(mMemoControler.isShowingMemoPopupEditer()){
						mMemoControler.performClickOkButton();
					}

					if(alertDialogForSaveLocalLineData != null && alertDialogForSaveLocalLineData.isShowing()){
						alertDialogForSaveLocalLineData.dismiss();
					}

					MeetingInfoManager.getInstance().getCurrentMeetingInfo().replaceMeetingIDWithMeetingIDForTemp();
					// Compares the viewer's current file id with the pushed one. mAttchedFileID is
					// not changed here, so the comparison uses the file still on screen.
					mIsChangeFile = isChangeAttchedFileID(mAttchedFileID, attchedFileIdFromPush);

					showProgressDialogForLoading();

					cb_share_on_off.setChecked(true);

					getInstanceProcSave().procSaveMode(4, mMeetingStatus);

					updateDocModeEnabled(false);
				}
			};

			title = getResources().getString(R.string.popup_title_info);

			// mtngType "10" selects the meeting-move message; any other value selects the
			// report-move message.
			if("10".equals(pushData_Common.mtngType)){
				msg = pushData_Common.content + "\n" + getResources().getString(R.string.host_share_begin) + "\n" + getResources().getString(R.string.sync_on_move_to_meeting_compulsion);
			}else{
				msg = pushData_Common.content + "\n" + getResources().getString(R.string.host_share_begin) + "\n" + getResources().getString(R.string.sync_on_move_to_report_compulsion);
			}

			// The last argument, 5, is the auto-close value passed to
			// showDialogCustomConfirmAutoClose.
			alertDialogForSyncStart = getPumpDlgMgr().showDialogCustomConfirmAutoClose(title, msg, onDismissListener, 5);
		}else{
			LogUtil.d("proc_sync", "["+TAG+"] uiPUSH, push share, diff meeting!");
			// A share from another meeting is ignored while this device is already in sync mode.
			if(isSyncMode()){//다른 세션이 공유 중일때.
				LogUtil.d("proc_sync", "["+TAG+"] uiPUSH, push share, diff meeting!, isSyncMode is true!, ---> return!");
				return;
			}

			onDismissListener = new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

					LogUtil.d("proc_sync", "["+TAG+"] >>> uiPUSH, onClick!");

					closeAllMemoDialog();

					closePageIndexPopup();

					if(mMemoControler.isShowingMemoPopupEditer()){
						mMemoControler.performClickOkButton();
					}

					if(alertDialogForSaveLocalLineData != null && alertDialogForSaveLocalLineData.isShowing()){
						alertDialogForSaveLocalLineData.dismiss();
					}

					MeetingInfoManager.getInstance().getCurrentMeetingInfo().replaceMeetingIDWithMeetingIDForTemp();

					showProgressDialogForLoading();
					// Page receiving stops right away, before the delayed steps below run.
					MeetingInfoManager.getInstance().getCurrentMeetingInfo().setStopReceivePage(true);

					// Handler() binds to the looper of the thread running the listener. Save mode
					// 6 runs after 1500 ms, and check-out after 2500 ms, so check-out always comes
					// later.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							getInstanceProcSave().procSaveMode(6, "");
						}
					}, 1500);

					// Captures the meeting id at dismiss time, so the delayed check-out still
					// leaves that meeting even if mMeetingID changes within the 2500 ms.
					final String checkOutMeetingID = mMeetingID;

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							procMeetCheckOut(checkOutMeetingID);
						}
					}, 2500);

				}
			};

			title = getResources().getString(R.string.popup_title_info);

			if("10".equals(pushData_Common.mtngType)){
				msg = pushData_Common.content + "\n" + getResources().getString(R.string.host_share_begin) + "\n" + getResources().getString(R.string.sync_on_move_to_meeting_compulsion);
			}else{
				msg = pushData_Common.content + "\n" + getResources().getString(R.string.host_share_begin) + "\n" + getResources().getString(R.string.sync_on_move_to_report_compulsion);
			}

			alertDialogForSyncStart = getPumpDlgMgr().showDialogCustomConfirmAutoClose(title, msg, onDismissListener, 5);
		}
	}
}
