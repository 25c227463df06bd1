/*
 * Screen-side update helpers for a document and whiteboard viewer used in a meeting. Most helpers
 * hand their view work to runOnUiThread, so callers can invoke them from any thread. The
 * attached-file popup is built in two calls: first with isLoading true, which creates a popup
 * showing only a spinner, then with isLoading false, which fills that same popup. Annotation
 * drawing takes the line drawer's lock and chooses between local and synced line data. Chat
 * replies, save results and network errors become dialogs or list updates. uiChangeFile swaps the
 * viewer to a whiteboard by replacing the intent, resetting paging state and downloading again.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.chat.ChatInfo;
import com.pelridor.pump.ppm.solution.ui.chat.ChatPopup;
import com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.SharedDataRequestManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.SyncLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoDataManager;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPDVFilePopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.PopupWithList;
import com.tion.solution.tmm.R;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fields below are shared by all helpers; several are reset together in uiChangeFile before a
 * new file is loaded.
 */
public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {
	private static final String TAG = DocViewerActivity.class.getSimpleName();
	private String mMeetingID, mMinutesID, mMeetingStatus;
	private DocView mDocView;

	private View docView;

	private DocumentManager mDocManager;

	private MemoControler mMemoControler;

	private ArrayList<AttachedFile> mAttachFileList;
	private PopupWithList popWindo;
	/**
	 * Chooses the header label of the file-list popup; only the values 1, 2 and 3 set a label.
	 */
	private int mDocViewerType;
	/**
	 * Compared with mAttchedFileID to flag whiteboard viewing, and used as Attached_ID when
	 * uiChangeFile loads a whiteboard; both whiteboard IDs must be non-null before the file list
	 * is filled.
	 */
	private String mIdPersonalWhiteBoard;
	private String mIdSharedWhiteBoard;
	private int mTotalPage;
	private int mCurrentPage;
	/**
	 * Index of the open file in mAttachFileList, or the list size when no entry matches.
	 */
	private short mFilePosition;
	private String mAttchedFileID;
	/**
	 * Set to -1 when a new file is loaded.
	 */
	private int mForceMovePageAfterLoading;
	private short mRequestingPage;
	private boolean mInitialized;
	private Boolean mIsPublicFiles;


	private boolean chatActivity;
	private int chatTotalCount;
	private Dialog chatDialog;
	private ChatInfo chatInfo;


	private ArrayList<MeetingAttendee> attendeeListFromServer;
	private CheckBox cb_share_on_off;

	/**
	 * Set true just before the chat request in uiChangeFile, so that uiChatReceive handles the
	 * next reply only as a notice refresh.
	 */
	private boolean mIsFirstRequestChatdata;
	private SeekBar sb_page_navi;
	public boolean mIsSyncLineDataShow;
	private boolean mIsUseNotiSyncChangeFile;
	/**
	 * A value of 3 makes uiChangeFile load the shared whiteboard even outside sync mode.
	 */
	private int mShowLineDataStatus;

	private void uiFileListUpdate(boolean isLoading, ArrayList<AttachedFile> fileList) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				LogUtil.d("pdv_file_popup", "DocViewerActivity, uiFileListUpdate, runOnUiThread, run, call, isLoading=" + isLoading);
				// Each loading call builds and shows a new popup and replaces popWindo, so the
				// later fill call works on the most recent popup.
				if (true == isLoading)
				{
					View fileListView;
					fileListView = getLayoutInflater().inflate(
							R.layout.doc_viewer_filelist, null);
					ProgressBar loading = (ProgressBar) fileListView.findViewById(R.id.progressbar_loading);

					loading.setVisibility(View.VISIBLE);
					
					popWindo = new PopupWithList(new ImPDVFilePopup(
							docView, fileListView, DocViewerActivity.this));
					popWindo.SetPosition(PopupPos.getPdvFilePopupPosX(DocViewerActivity.this), PopupPos.getPdvFilePopupPosY( DocViewerActivity.this));
					popWindo.show();
				
				}
				else
				{
					// The fill phase runs only if the popup built by the loading call is still an
					// ImPDVFilePopup; otherwise the list is ignored.
					if (fileList != null && popWindo != null && popWindo.getPopup() != null && popWindo.getPopup() instanceof ImPDVFilePopup) {
						ImPDVFilePopup impdvFilePopup= (ImPDVFilePopup)(popWindo.getPopup());
						PopupWindow popupWindow = impdvFilePopup.getPop();
						if (popupWindow != null)
						{
							ProgressBar loading = (ProgressBar) popupWindow.getContentView().findViewById(R.id.progressbar_loading);
							loading.setVisibility(View.GONE);
							
							TextView textViewFileList = (TextView)popupWindow.getContentView().findViewById(R.id.attendee_count_file);
							if (textViewFileList != null)
							{
								// The count comes from mAttachFileList, not from the fileList
								// argument, which only has to be non-null.
								String strCount = "("+String.valueOf(mAttachFileList.size())+")";
								if (mDocViewerType == 1) {	
									if (mIsPublicFiles) {
										if(isTypeMeeting()) {
											textViewFileList.setText(getString(R.string.meeting_detail_attachfile) + strCount);
										}
										else {
											textViewFileList.setText(getString(R.string.report_detail_attachfile) + strCount);
										}
									}
									else {
										// A fixed label string, not a resource, is used for
										// non-public files of type 1.
										textViewFileList.setText("개인등록파일"  + strCount);
									}
								}		
								else if (mDocViewerType == 2) {
									textViewFileList.setText(getString(R.string.document_detail_attachfile) + strCount);
									
								}		
								else if (mDocViewerType == 3) {
									textViewFileList.setText(getString(R.string.minutes_attcfilelist_lable) + strCount);
								}
								
							}
							ImageButton addFile = (ImageButton)popupWindow.getContentView().findViewById(R.id.add_file);
							MeetingUserControlManager meetingUserControlManager = MeetingUserControlManager.getInstance();
							// The add button shows for the main user or presenter when the status
							// is "02", or for the drafter when it is "12"; in every other case it
							// is hidden.
							if((meetingUserControlManager.isUserMain() || meetingUserControlManager.isUserPresenter()) && "02".equals(mMeetingStatus)) {
								addFile.setVisibility(View.VISIBLE);
							}
							else if(meetingUserControlManager.isUserDrafter() && "12".equals(mMeetingStatus)) {
								addFile.setVisibility(View.VISIBLE);
							}
							else {
								addFile.setVisibility(View.GONE);
							}
							
							LogUtil.d(TAG, "addFile isVisibile:" + addFile.getVisibility());
							addFile.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(DocViewerActivity.this, DataBoxActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									intent.putExtra("databox_select_mode", true);

									// Opens DataBoxActivity in select mode; its result comes back
									// through onActivityResult with request code 1001.
									startActivityForResult(intent, 1001);
								}
							});
							LogUtil.d(TAG, "uiFileListUpdate, pop.isShowing=" + popupWindow.isShowing());
							// If the popup was dismissed while loading, the list is not filled.
							if (true == popupWindow.isShowing())
							{
								int fileCount = mAttachFileList.size();
								// Starts as "not found". For example, with three files and no
								// match it stays 3. The loop has no break, so the last matching
								// entry wins: for IDs a, b, c with b open, the result is 1.
								mFilePosition = (short) fileCount;
								
								for (int index = 0; index < fileCount; index++)
								{
									if ((TextUtils.isEmpty(mAttachFileList.get(index).mAttcFileId) == false) &&
										(TextUtils.isEmpty(mDocManager.getAttachedId()) == false) &&
										(mDocManager.getAttachedId().compareTo(mAttachFileList.get(index).mAttcFileId) == 0))
									{
										mFilePosition = (short) index;
									}
								}
								
								LogUtil.d(TAG, "222 mFilePosition=" + mFilePosition + ", meetingID:" + mMeetingID);
								Boolean isDrawingWhiteBoard = false;
								
								// True when the open attachment is the personal or the shared
								// whiteboard; the popup receives this together with the share
								// checkbox state and the presenter flag.
								if( mIdPersonalWhiteBoard.equals(mAttchedFileID) || mIdSharedWhiteBoard.equals(mAttchedFileID) )
								{
									isDrawingWhiteBoard = true;
								}
								
								popWindo.setListForFile(mAttachFileList, mFilePosition, mMeetingID, isTypeMeeting(), (cb_share_on_off.isChecked()) , isDrawingWhiteBoard, MeetingUserControlManager.getInstance().isUserPresenter());
								popWindo.setList(attendeeListFromServer);
                                popWindo.SetPosition(PopupPos.getPdvFilePopupPosX(DocViewerActivity.this), PopupPos.getPdvFilePopupPosY( DocViewerActivity.this));
                            }
						}
					}
				}
			}
		});	
	}
	
	private void uiShowImage(byte[] image)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Image bytes are dropped when no popup exists yet.
				if (popWindo != null && popWindo.getPopup() != null)
				{
					popWindo.getPopup().showImage(image);
				}		
			}
		});
		
	}
	
	
	private void uiDrawingMeta_old(int page) {
		LogUtil.d("Addon", "DocViewAcitivity, uiDrawingMeta, call, page=" + page);
		LogUtil.d("DrawShare", "uiDrawingMeta, call, page=" + page);

		if (mDocView == null) {
			LogUtil.d("Addon", "DocViewAcitivity, uiDrawingMeta, docview is null, nothing");
			return;
		} else {
			synchronized (mDocView.getLineDrawer().getObjForSync()) {
				if (mDocView.getMode() == 20) {
					LogUtil.d("Addon", "DocViewAcitivity, uiDrawingMeta, memo info box init");
					showMemoInfoBox(true, true);
				}

				LogUtil.d("Addon", "DocViewAcitivity, uiDrawingMeta, docview update");
				if (isSyncMode() == false && mIsSyncLineDataShow == false) {
					LogUtil.d("proc_sync", "[" + TAG + "] update, uiDrawingMeta, drawing, Local LineDataManager, page=" + page);
					mDocView.UpdateAddon(
							LineDataManager.getInstance().getLineItemListCopy(page),
							MemoDataManager.getInstance().getMemoPageListCopy(page));
				} else {
					LogUtil.d("proc_sync", "[" + TAG + "] update, uiDrawingMeta, drawing Sync LineDataManager, page=" + page);
					mDocView.UpdateAddon(
							SyncLineDataManager.getInstance().getLineItemListCopy(page),
							null);
				}
			}
		}
	}

	private void uiDrawingMeta(int page) {
		LogUtil.d("Addon", "DocViewAcitivity, uiDrawingMeta, call, page=" + page);
		LogUtil.d("DrawShare", "uiDrawingMeta, call, page=" + page);

		if (mDocView == null)
		{
			LogUtil.d("Addon", "DocViewAcitivity, uiDrawingMeta, docview is null, nothing");
			return;
		}

		// Holds the line drawer's sync object so this update cannot interleave with other code
		// that locks the same object.
		synchronized (mDocView.getLineDrawer().getObjForSync()) {
			// In mode 20 the memo info box is reset before the page is redrawn.
			if (mDocView.getMode() == 20) {
				LogUtil.d("Addon", "DocViewAcitivity, uiDrawingMeta, memo info box init");
				showMemoInfoBox(true, true);
			}

			LogUtil.d("Addon", "DocViewAcitivity, uiDrawingMeta, docview update");
			// Local lines and memos are drawn only when neither sync mode nor mIsSyncLineDataShow
			// is on. Otherwise the synced lines are drawn and null is passed for memos, so memos
			// are not passed for that page.
			if (isSyncMode() == false && mIsSyncLineDataShow == false) {
				LogUtil.d("proc_sync", "[" + TAG + "] update, uiDrawingMeta, drawing, Local LineDataManager, page=" + page);
				mDocView.UpdateAddon(
						LineDataManager.getInstance().getLineItemListCopy(page),
						MemoDataManager.getInstance().getMemoPageListCopy(page));
			} else {
				LogUtil.d("proc_sync", "[" + TAG + "] update, uiDrawingMeta, drawing Sync LineDataManager, page=" + page);
				mDocView.UpdateAddon(
						SyncLineDataManager.getInstance().getLineItemListCopy(page),
						null);
			}
		}
	}
	
	private void uiDrawingMetaSaved() {
		// All post-save work goes to the save processor's procAfterSaving.
		getInstanceProcSave().procAfterSaving();
	}

    private void uiChatReceive(ArrayList<Object> argList) {
        sendIsPipChangeDoc();
        LogUtil.d("chat", "MeetingDetailActivity, Update, CHAT_RECEIVE");
        // Reset first, so a reply without totalPage leaves the count at 0.
        chatTotalCount = 0;

        // Only hiding the progress bar is posted to the UI thread; the rest of this method runs on
        // the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatPopup.showProgressbar(chatDialog, false);
            }
        });

        if (argList != null) {
            HashMap<String, Object> retList = new HashMap<String, Object>();
            // The first element of argList is a map that may hold totalPage, curPage and list.
            retList = (HashMap<String, Object>) argList.get(0);
            if (retList.containsKey("totalPage")) {
                chatTotalCount = (Integer) retList.get("totalPage");
                chatInfo.setTotalPage(chatTotalCount);
                LogUtil.d("chat", "MeetingDetailActivity, Update, CHAT_RECEIVE, chatTotalCount : " + chatTotalCount);
            }
            if (retList.containsKey("curPage")) {
                chatInfo.setCurrentPage((Integer) retList.get("curPage"));
            }

            // The first reply after a chat request only refreshes the notice; its list is never
            // shown.
            if (mIsFirstRequestChatdata == true) {
                LogUtil.d("chat", "DocviewerActivity, Update, First request, true");

                mIsFirstRequestChatdata = false;
                uiChatNotiUpdate();
                return;
            }
            ArrayList chatList = new ArrayList();
            // The message list is pushed only while chatActivity is true; the notice is refreshed
            // either way.
            if (true == chatActivity) {

                chatList = (ArrayList) retList.get("list");
                uiChatUpdate(chatList);
            }

            uiChatNotiUpdate();

        } else {
            // A null reply still clears the first-request flag and re-enables the chat dialog
            // buttons, so the user can try again.
            if (mIsFirstRequestChatdata == true) {
                mIsFirstRequestChatdata = false;
            }
            uiChatDialogButtonEnable();
            uiChatNotiUpdate();
        }
    }

	private void uiDrawingMetaSaveFail() {
		LogUtil.d(TAG, "uiDrawingMetaSaveFail");
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getPumpDlgMgr().showDialogCustomConfirm(getResources().getString(R.string.memo_save_fail), null);
				// The save button is enabled again so the user can retry after the failure dialog.
				setEnableMenuSaveButton(true);
			}
		});
	}
	
	private void uiNetworkDefaultSocketConectError() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String messageTosShow = getString(R.string.err_msg_check_net_status_app_exit);
				getPumpDlgMgr().showDialogCustomConfirm(messageTosShow, new DialogInterface.OnDismissListener () {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Closing the dialog always leaves the app through the root task.
						TionTaskManager.jumpRootAppExit(DocViewerActivity.this);
					}
				});
			}
		});		
	}

	private void uiNetworkTimeout() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String messageTosShow = getString(R.string.net_status_msg_time_out_retry );
				
				getPumpDlgMgr().showDialogCustomYesNo(
						messageTosShow,
						new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								// yes
								mIsNetworkError = false;
								// Choosing yes clears the error flag and calls allSendMessageList
								// on TasClientManager; choosing no exits the app.
								TasClientManager.getInstance().allSendMessageList();
							}
						}, new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								// no
								TionTaskManager.jumpRootAppExit(DocViewerActivity.this);
							}
						}
						);
			}
		});
	}
	
	private void uiErrorCloseActivity(final String _message) {
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getPumpDlgMgr().showDialogCustomConfirm(_message, new DialogInterface.OnDismissListener () {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// The viewer closes only after the user dismisses the message.
						closePdvNMoveDetail(false);
					}
				});
			}
		});	
	}
	
	private void uiChangeFile() {
		LogUtil.d("change_file", "[" + TAG + "] uiChangeFile, call");
		LogUtil.d("meet_voice", "[" + TAG + "] move_pdv, uiChangeFile, call");
		// The share button image is updated on the calling thread, before the rest of the work is
		// posted.
		setNextImageResourceLocalShareButton(mShowLineDataStatus);
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Switches the viewer to the personal or the shared whiteboard
				LogUtil.d("per", "uiChangeFile set to sync offf");
				String fileID;
				// The personal whiteboard is used only when sync mode is off and
				// mShowLineDataStatus is not 3. Otherwise the shared whiteboard is used and memos
				// are disabled.
				if( isSyncMode() == false && mShowLineDataStatus != 3) {
					mDocManager.setFileName(getString(R.string.personal_whiteboard));
					fileID = mIdPersonalWhiteBoard;
				}
				else {
					mDocManager.setFileName(getString(R.string.shared_whiteboard));
					setMemoEnabled(false);
					fileID = mIdSharedWhiteBoard;
				}
				Intent intent = new Intent("com.tion.solution.tmm.wemeets.docviewer.FILEVIEW");
				intent.putExtra("Attached_File_Type", (short) 1);
				intent.putExtra("Attached_ID", fileID);
				intent.putExtra("Attached_Type", (short) 1);
				intent.putExtra("File_Name", mDocManager.getFileName());
				intent.putExtra("Attached_File_URL", "");
				// -1 is passed instead of an index from the file list.
				intent.putExtra("File_List_Position", (short) -1);
				intent.putExtra("meeting_status", mMeetingStatus);
				// A presenter with sharing checked turns on auto sync for the current meeting
				// before the reload.
				if(MeetingUserControlManager.getInstance().isUserPresenter() && cb_share_on_off.isChecked()) {
					MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoSync(true);
				}
				intent.putExtra("viewer_type", mDocViewerType);
				intent.putExtra("Meeting_ID", mMeetingID);
				intent.putExtra("Minutes_ID", mMinutesID);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Replaces the activity's intent, so code that reads getIntent() afterwards sees
				// the whiteboard extras.
				setIntent(intent);

				// set drawing to default
				if (mDocView != null) {
					mDocView.prepareChangeFile();
				}
				
				LogUtil.d(TAG, "mCurrentPage1 10725");
				// The paging state is reset to page 1 of 1 before the new file loads.
				mInitialized = false;
				mCurrentPage = 1;
				mTotalPage = 1;
				mForceMovePageAfterLoading = -1;
				mRequestingPage = 0;
				
				LogUtil.d("per", "request page, onPause, mDocManager.cleanup()");
				if (mDocManager != null)
				{
					// The old manager is cleaned up and dropped so that it is not reused for the
					// new file.
					mDocManager.cleanup();
					mDocManager = null;
				}

	        	// Unregisters this activity from UpdateMain and the memo controller before the
	        	// fields and UI are re-initialised.
	        	UpdateMain.getInstance().updateDel(DocViewerActivity.this);
			    mMemoControler.unRegUpdate();
				
				initField();
				setDefaultUI();
				
				// When shared line sync is in use, the request manager is reset before
				// downloadFile starts.
				if (AppDefine.isUseSharedLineDataSync())
				{
					SharedDataRequestManager.getInstance().reset();
				}
				downloadFile();

				// The flag is set before the request is sent, so the reply takes the first-request
				// path in uiChatReceive.
				mIsFirstRequestChatdata = true;
				TasClientManager.getInstance().sendReceiveChatMsg(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(), 1, 1, (short) 1, "");

				chatActivity = false;
				// The page seek bar goes back to 0 to match mCurrentPage being reset to 1.
				sb_page_navi.setProgress(0);
				mIsUseNotiSyncChangeFile = false;
			}
		});
	}
}
