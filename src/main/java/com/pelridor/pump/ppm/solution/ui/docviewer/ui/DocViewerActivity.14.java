/*
 * Receives numbered events through update, after the base class has handled them, and turns each
 * one into a change of the document viewer's state. Those changes include switching the open
 * attachment, syncing pages with the presenter, receiving page images and page info, applying
 * shared drawing lines, refreshing the memo and favorite toggles, and reporting network errors.
 * Most branches read and write the same fields: mAttchedFileID, mCurrentPage, mTotalPage,
 * mDocManager and the two whiteboard ids, so the order in which events arrive matters. Work that
 * must touch views goes through runOnUiThread. Page-sync moves run on a new thread that holds
 * mLockObj, and decoded image results are passed to mEventHandler as a message.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.attendance.MeetCheckInOutInfo;
import com.pelridor.pump.ppm.solution.common.attendance.MeetCheckInOutManager;
import com.pelridor.pump.ppm.solution.common.license.LicenseManager;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000063;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000064;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageRequester;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocThumbnailData;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.SharedDataRequestManager;
import com.pelridor.pump.ppm.solution.ui.security.Poms;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.ImageInfoListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SvgData;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.SyncLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPDVFilePopup;
import com.tion.solution.tmm.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Document viewer screen. Its update override is the single place where numbered events land; most
 * payloads are a HashMap at data.get(0), often read through UpdateData with defaults.
 */
public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener  {

	private static final String TAG = DocViewerActivity.class.getSimpleName();

	private short mRequestingPage ;		// 서버로 요청중인 페이지
	private DocumentManager mDocManager ;

	/**
	 * Lock shared by the background page-sync thread started for code 42 and the UI-thread
	 * handling of shared line data, so a sync page move and a share-data response never
	 * interleave.
	 */
	private Object mLockObj = new Object();
	/**
	 * Sent with every sendSync call and compared with the mtngId of shared line data, which is
	 * dropped when the two differ.
	 */
	private String mMeetingID;
	/**
	 * Must be non-null while events arrive, because many branches call equals on it to drop
	 * results that belong to another file.
	 */
	private String mAttchedFileID; // 공유문서 식별 id
	private int mTotalPage;			// 총 페이지 수
	/**
	 * Page numbers are 1-based: the thumbnail for the current page is read at index mCurrentPage -
	 * 1. The value is clamped down to mTotalPage when a smaller total arrives.
	 */
	private int mCurrentPage;		// 현재 페이지
	private boolean mIsFullScreen; // 전체화면 여부
	/**
	 * Index into mAttachFileList, found by matching file ids. When no id matches, the previous
	 * value stays in place.
	 */
	private short mFilePosition;	// 보고있는 문서의 위치
	/**
	 * When this equals 3, a file-change event goes straight to uiChangeFile without saving a
	 * bookmark or asking about sync.
	 */
	private int mDocViewerType;
	/**
	 * Last file-change payload, kept only on the path where the viewer type is 3.
	 */
	private ArrayList<Object> mFileChangedata;
	/**
	 * Attendee total taken from the people-list response, as a string.
	 */
	private String presenceTotal;

	/**
	 * Rebuilt from attendeeListFromServer every time a people list arrives.
	 */
	private ArrayList<MeetingAttendee> mAttendeeListForChat =null;

	/**
	 * Holds the full list from the server first, including whiteboards, and is then replaced by a
	 * new list of entries whose wbType is 0.
	 */
	private ArrayList<AttachedFile> mAttachFileList;	// 첨부파일리스트
	/**
	 * Unfiltered file list, whiteboards included; the filtered mAttachFileList is rebuilt from it.
	 */
	private ArrayList<AttachedFile> mTotalAttachFileList;
	private String mChatReceiveUser;
	/**
	 * Static line item handed to SyncLineDataManager just before shared line data is applied on
	 * the UI thread.
	 */
	public static LineItem mTempSyncLineItemForSetting = null;

	/**
	 * File id used to look up the shared file when a file list arrives while
	 * isRequestCanNotFindSharedFileItem is set.
	 */
	private String sharedFileIdReceivedByBroadcast11 = "";
	/**
	 * Set to true whenever a file list arrives. While it is false and sync is on, a user in the
	 * meeting-user process is asked before switching files.
	 */
	private Boolean mIsPublicFiles = false;
	/**
	 * "-1" means no personal whiteboard id is known yet. In a meeting, a page-info response seen
	 * in that state triggers requestAttachFileInfo.
	 */
	private String mIdPersonalWhiteBoard="-1";
	/**
	 * "-1" until a file list entry with wbType 2 or a name match in the meeting response supplies
	 * the id.
	 */
	private String mIdSharedWhiteBoard="-1";
	/**
	 * Set when an image result consumes the auto-sync or auto-move flag of the current meeting.
	 */
	private boolean mIsChangeFileInSyncMode = false;
	/**
	 * Used in a contains test against the shared file name to recognise the personal whiteboard.
	 */
	private String mFileNamePersonalWhiteBoard = null;
	private String mFileNameSharedWhiteBoard = null;
	/**
	 * Public line-display flags. Shared line data switches them to sync lines shown and local
	 * lines hidden once the meeting has finished and mShowLineDataStatus is 3.
	 */
	public boolean mIsSyncLineDataShow = false;
	public boolean mIsLocalLineDataShow = false;
	private LinearLayout layout_approval_refund;
	private TextView tv_menu_title;

	private ImageButton ib_chat_on_off_pdv;
	private ListView lv_thumbnail_list;
	private LinearLayout lv_thumbnail;
	private LinearLayout lv_thumbnail_nodata;
	/**
	 * Kept in fields rather than locals because the Yes listener of the confirm dialog reads them
	 * after the dialog is dismissed.
	 */
	private String mAddMeetingAttendeesUserIdnfr = ""; // 참석 요청 아이디 저장
	private String mAddMeetingAttendeesName = "";	// 참석 요청 이름 저장


	/**
	 * When true, the thumbnail panel lists only pages marked as favorite; it is loaded from
	 * preferences when thumbnail data arrives.
	 */
	private boolean isFavoritesThumnail = false;

	/**
	 * File id whose next page-info response is dropped once; the value is cleared when that
	 * happens.
	 */
	private String downloadForceStop = "";

	/**
	 * One-shot flag: the next file list re-checks the share toggle, runs save mode 4 with the
	 * meeting status, and then clears the flag.
	 */
	private Boolean isPreviousSync = false;

	/**
	 * Mirrors the memo toggle's checked state, including the cases where security or line status
	 * forces it off.
	 */
	private Boolean ib_menu_memo_checked = true;

	/**
	 * Reset to -1 on file changes and on successful whiteboard responses.
	 */
	private int lastMovePageIndex = -1;
	/**
	 * List which Thumbnail store.
	 */
	private ArrayList<DocThumbnailData> mThumbnailList;

	/**
	 * Id of the file with a pending refund request. A refund result is ignored unless this matches
	 * the open file, and the field is emptied once the result is accepted.
	 */
	private String RefundFileID;
	private ArrayList<MeetingAttendee> attendeeListFromServer;
	/**
	 * Share toggle: unchecked before a confirmed private-file switch, and while it is checked a
	 * successful whiteboard response sends a sync with the new page.
	 */
	private CheckBox cb_share_on_off;
	private CheckBox ib_menu_favorite;
	private CheckBox ib_menu_memo;
	TasClientManager mConnectManager;
	private DocView mDocView;
	private String mMeetingStatus;
	/**
	 * Target page for a file switch. The memo check filters by it when it is non-zero and falls
	 * back to mCurrentPage when it is 0.
	 */
	private int gotoPage;
	private ThumbnaildAdapter adapterThumbnail;
	/**
	 * Page requested after the meeting-status response; it is taken from the response only when
	 * sync is on and the change came from the presenter or the user is not in the meeting-user
	 * process.
	 */
	private int mBookmarkPage;
	private boolean isObserver;
	/**
	 * Reset to "-1" after a successful whiteboard response.
	 */
	private String prevRequestAttachId;
	/**
	 * When true, the next file list opens the first file at page 1 even if the current file is
	 * still listed; it is cleared right after.
	 */
	private Boolean mIsMergeDocYn;
	/**
	 * Receives message what=11 carrying the image request object, with the file id and page index
	 * in its bundle.
	 */
	private Handler mEventHandler;
	private boolean isOldFavoritesThumnail;
	private boolean isFavoritesPage;
	private boolean isChangeFileByPresenter;
	/**
	 * Forces the thumbnail panel open when thumbnail data arrives, even if preferences say closed.
	 */
	private boolean isShowPrevThumnail;
	private boolean mIsSyncZoom;
	/**
	 * Zoom state is kept as strings. If any of the zoom factor and the two origins is "-1", all
	 * three become "0".
	 */
	private String mZoomFactor;
	private String mOriginX;
	private String mOriginY;
	/**
	 * Set while a file list is awaited to locate the shared file by
	 * sharedFileIdReceivedByBroadcast11; the next file list consumes it.
	 */
	private boolean isRequestCanNotFindSharedFileItem;
	/**
	 * Values 0 and 3 disable the memo toggle after the meeting has finished. Value 3 also switches
	 * the display to sync lines.
	 */
	private int mShowLineDataStatus;
	private View.OnClickListener mOnClickListener;
	/**
	 * Values 6 and 7 route the meeting-status response through the shared-file check and the
	 * save-popup flow.
	 */
	private int mSaveMode;
	/**
	 * False on the first meeting-status pass in save modes 6 or 7, then set to true; later passes
	 * can divert to save mode 7.
	 */
	private boolean mIsProcSavePopup;

	@Override
	public void update(int iWhereTo, ArrayList<Object> data) {
		LogUtil.d("tmm_update", "[" + TAG + "] update, iWhereTo=" + iWhereTo);
		// The base class runs first, so its shared handling, such as the network error flag used
		// below, is done before the branches here read it.
		super.update(iWhereTo, data);

		// Every event except 8000 and 100000010 dismisses the progress dialog, so those two leave
		// a pending progress dialog visible.
		if(iWhereTo != 8000 && iWhereTo != 100000010) {
			closeProgressDialog();
		}
		// Memo handling runs for every code, including those that return early below.
		updateForMemo(iWhereTo, data);

		if(400006 == iWhereTo) {
			showToolbarDeleteMenu(true);
		} else if(100000010 == iWhereTo) {
			uiDrawingMetaSaved();
		} else if(403 == iWhereTo) {
			uiDrawingMemoClose();
		} else if(100000030 == iWhereTo) {
			// 처리하지 않음
		} else if(100000032 == iWhereTo) {
			uiChatReceive(data);
		} else if (400012 == iWhereTo) {
			LogUtil.d(TAG, "recv btn_change clicked");
			// mAttchedFileID와 같으면 바꾸지 않는다.
			UpdateData responseData1 = new UpdateData(data);
			// A missing file_id defaults to the current id, which makes the equality test below
			// return without switching.
			String fileId = responseData1.getStringItem("file_id", mAttchedFileID);

			if (mAttchedFileID.equals(fileId)) {
				LogUtil.d(TAG, "recv btn_change clicked but same files");
				return;
			}
			// 이미지 받는중이면 토스트 후 리턴
			if (mDocManager.getNextPageAutoAt(mTotalPage, 1) != -1) {
				Toast.makeText(this, R.string.toast_msg_page_loading, Toast.LENGTH_SHORT).show();
				return;
			}
			// The map is built before mAttchedFileID is overwritten, so it describes the file
			// being left along with its current page.
			HashMap<String, Object> fileInfoMap = new HashMap<String, Object>();
			fileInfoMap.put("file_name", mDocManager.getFileName());
			fileInfoMap.put("file_id", mAttchedFileID);
			fileInfoMap.put("file_page", mCurrentPage);

			LogUtil.d(TAG, "DOCVIEW_CHANGE_MAIN send file_name:" + mDocManager.getFileName() + ", file_id:" + mAttchedFileID + "  tempCurrentPage:" + mCurrentPage);
			ArrayList<Object> vm_update0 = new ArrayList<>();
			vm_update0.clear();
			vm_update0.add(fileInfoMap);
			UpdateMain.getInstance().updateRun(TAG, 400013, vm_update0);

			// Pending drawing and memo data for all pages is saved while the document manager
			// still refers to the old file.
			if(getInstanceProcSave().hasSaveData()) {
				getInstanceProcSave().saveMetaDataAllPage();
			}

			saveBookmark();	// 책갈피 기억하기
			closePopup();
			mAttchedFileID = fileId;
			// A missing file_page keeps the current page number for the new file.
			mCurrentPage = responseData1.getIntItem("file_page", mCurrentPage);
			LogUtil.d(TAG, "DOCVIEW_CHANGE_MAIN recv file_id:" + mAttchedFileID + "  tempCurrentPage:" + mCurrentPage);

			int size = mAttachFileList.size();
			String attcFileId;
			// Linear search by id; entries with an empty id are skipped. For example, if the new
			// id is found at index 2, mFilePosition becomes 2 and that entry is opened.
			for (int i = 0; i < size; i++) {
				attcFileId = mAttachFileList.get(i).mAttcFileId;
				if (TextUtils.isEmpty(attcFileId) || TextUtils.isEmpty(mAttchedFileID)) {
					continue;
				}
				// compareTo returning 0 means the two strings are equal.
				int pos = mAttchedFileID.compareTo(attcFileId);
				if (pos == 0) {
					mFilePosition = (short) i;
					LogUtil.d(TAG, "after mFilePosition:" + mFilePosition);
					break;
				}
			}
			AttachedFile fileInfo = mAttachFileList.get(mFilePosition);
			// gotoPage carries the received page into the file open and into the memo check that
			// follows.
			gotoPage = mCurrentPage;
			ImPDVFilePopup.procAttachedFileSelected(fileInfo, 0 , mAttachFileList);
			// Returning here skips the stop-receive check and the switch below.
			return;
		} else {
			// An empty map when data is null keeps the containsKey calls in later cases from
			// failing.
			HashMap<String, Object> map = new HashMap<>();
			if (data != null)
				map = (HashMap<String, Object>)data.get(0);

			// While the current meeting has stopped receiving pages, every code handled by the
			// switch below is ignored.
			if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isStopReceivePage()) {
				LogUtil.d("autos", "DocViewerActivity, onResume, isStopReceivePage is true. return");
				LogUtil.d("proc_sync", "[" + TAG + "] update, >>> isStopReceivePage is true. <<< return! >>>");
				return;
			}
			LogUtil.d("sync_on_off", "DocviewerActiviyt, update, iWhereTo : " + iWhereTo);

			switch (iWhereTo) {
				// The page move runs off the UI thread. Holding mLockObj keeps it from overlapping
				// the share-data handling, and wbCheck runs before the move.
				case 42:
					new Thread(new Runnable(){
						@Override
						public void run(){
							synchronized (mLockObj) {
								wbCheck();
								uiPDV_PAGE_SYNC_PAGE_MOVE(data);
							}
						}
					}).start();
					break;

				case 43:
					LogUtil.d(TAG, "Const.UiUpdateCommand.PDV_FILE_CHANGE" );
					if(mDocViewerType == 3)
					{
						mFileChangedata = data;
						uiChangeFile(data);
					}
					else
					{
						// Resetting to -1 comes before the bookmark save and the file change.
						lastMovePageIndex = -1;	// 처음엔 무조건 한장 이동 될 수 있도록
						saveBookmark();
						// A meeting-user process is prompted only for a non-public file in sync
						// mode; other users are prompted whenever sync mode is on.
						if(isMeetingUserProcess()) {
							if(mIsPublicFiles == false && isSyncMode() == true) { // 동기화모드에서 공유파일이 아닌 파일로 이동하는 경우
								// The second dialog listener is null, so only the first path
								// leaves sync and changes the file. On that path the share toggle
								// is unchecked, sync-off is sent with the current page and file,
								// and then the file changes.
								getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.presenter_private_file_sync_question),
										new DialogInterface.OnDismissListener() {
											@Override
											public void onDismiss(DialogInterface dialog) {
												DocViewerActivity.this.cb_share_on_off.setChecked(false);
												mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false, false);
												procPDV_FILE_CHANGE(data);
											}
										}, null);
							} else {
								procPDV_FILE_CHANGE(data);
							}
						} else {
							if(isSyncMode() == true) {
								// Same confirm-then-leave-sync sequence as above, with the
								// attendee message text.
								getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.attendee_private_file_sync_question),
										new DialogInterface.OnDismissListener() {
											@Override
											public void onDismiss(DialogInterface dialog) {
												DocViewerActivity.this.cb_share_on_off.setChecked(false);
												mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false, false);
												procPDV_FILE_CHANGE(data);
											}
										}, null);
							} else {
								procPDV_FILE_CHANGE(data);
							}
						}
					}
					break;

				case 44:
					procPDV_FILE_CHANGE2(data);
					break;

				case 45:
					procPAGE_INDEX_CHANGE(data);
					break;

				// Error checks run in a fixed order: PoMS notice, license notice, socket connect
				// error, timeout, and finally closing the activity with the error message.
				case 100: {
					if (Poms.isShowNotice(map)) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Poms.showNotice(DocViewerActivity.this);
							}
						});
						return;
					}
					if (LicenseManager.isShowNotice(data)) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The view is prepared for a file change and auto-move to the
								// viewer is turned off before the license notice is shown.
								if (mDocView != null) {
									mDocView.prepareChangeFile();
								}
								MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(false);
								LicenseManager.showNotice(DocViewerActivity.this, DocViewerActivity.this, data);
							}
						});
						return;
					}
					NetWorkError networkError = new NetWorkError();
					networkError.setReceiveValues(data);
					if (networkError.isDefaultSocketConectError()) {
						// The inherited mIsNetworkError flag makes connect and timeout errors show
						// their UI once, until the flag is cleared.
						if(!mIsNetworkError) {
							mIsNetworkError = true;
							uiNetworkDefaultSocketConectError();
						}
						break;
					}
					if (networkError.isTimeout()) {
						if(!mIsNetworkError) {
							mIsNetworkError = true;
							uiNetworkTimeout();
						}
						break;
					}
					uiErrorCloseActivity(networkError.errorMsg);
					break;
				}

				case 300:
					LogUtil.d(TAG, "DocviewerActivity, update, Receive PUSH");
					// Push data is handled on the UI thread. Any exception is logged and dropped
					// so that a bad push does not end the activity.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								uiPUSH(data);
							}
							catch(Exception ex)
							{
								LogUtil.d(TAG,"uiPUSH exception:" + ex.toString());
							}
						}
					});
					break;

				case 402:
					LogUtil.d(TAG, "DRAWING_META_DELETE_MEMO");
					break;

				// Closes popups, leaves full screen, and then feeds the chat toggle button to the
				// shared click listener as if it had been tapped; exceptions are printed and
				// ignored.
				case 3100:
					closePopup();
					if(mIsFullScreen) {
						showFullScreen(false);
					}
					try {
						mOnClickListener.onClick(ib_chat_on_off_pdv);
					} catch(Exception ex) {
						ex.printStackTrace();
					}
					break;

				case 4400:
					if(data != null) {
						new HashMap<String, Object>();
						HashMap<String, Object> reqMap = (HashMap<String, Object>) data.get(0);
						// A search runs only when SEARCH_STRING is present; CURRENT_PAGE is passed
						// through as an Integer.
						if (reqMap.containsKey("SEARCH_STRING")) {
							String searchString = (String) reqMap.get("SEARCH_STRING");
							LogUtil.d("elevation", "SEARCH_FOR_USER_REQ_SEARCH, searchstring=" + searchString);
							uiSearchForUserReqSerch(searchString, (Integer) reqMap.get("CURRENT_PAGE"));
						}
					}
					break;

				// 회의검색 : 옵저버 참석 요청
				case 4500:
					if(data != null) {
						new HashMap<String, Object>();
						HashMap<String, Object> reqMap = (HashMap<String, Object>) data.get(0);
						mAddMeetingAttendeesUserIdnfr = "";
						if(reqMap.containsKey("userIdnfr"))
							mAddMeetingAttendeesUserIdnfr = (String)reqMap.get("userIdnfr");
						mAddMeetingAttendeesName = "";
						if(reqMap.containsKey("name"))
							mAddMeetingAttendeesName = (String)reqMap.get("name");

						LogUtil.d(TAG, "AddMeetingAttendees, mAddMeetingAttendeesUserIdnfr=" + mAddMeetingAttendeesUserIdnfr);
						LogUtil.d(TAG, "AddMeetingAttendees, mAddMeetingAttendeesName=" + mAddMeetingAttendeesName);

						// No dialog is shown unless both the id and the name are non-empty; No
						// dismisses without action.
						if(!TextUtils.isEmpty(mAddMeetingAttendeesUserIdnfr) && !TextUtils.isEmpty(mAddMeetingAttendeesName)) {
							String message = getString(R.string.meeting_detail_popup_add_attendee, mAddMeetingAttendeesName);
							getPumpDlgMgr().showDialogCustomYesNo(message, new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									uiAddMeetingAttendeeReqAdd(mAddMeetingAttendeesUserIdnfr, mAddMeetingAttendeesName);
								}
							}, new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {	// No
								}
							});
						}
					}
					break;

				// PoMS 연동
				case 4900: {
					// PoMS branch events are ignored while the activity is not in the foreground.
					// If procBranchReceive reports the event handled, the activity finishes.
					if(!isForeground) {
						return;
					}

					boolean isProcBranchReceive = Poms.procBranchReceive(this, map);
					LogUtil.d("poms", "DocViewerActivity, isProcBranchReceive=" + isProcBranchReceive);
					if(isProcBranchReceive) {
						finish();
						return;
					}
					break;
				}

				case 5900:
					LogUtil.d(TAG, "CHANGED_RTC_STATUS");
					uiUpdateRtcStatus();
					break;

				case 10600007:
					procPHV106_M00000007(data);
					break;

				case 100000004:
					// A people list rebuilds the chat attendee list, resets the chat receiver to
					// everyone, and refreshes the attendee view.
					if (map.containsKey("peopleList")){
						attendeeListFromServer = (ArrayList<MeetingAttendee>)map.get("peopleList");
						mAttendeeListForChat = makeChatAttendeeList(attendeeListFromServer);
						mChatReceiveUser=getResources().getString(R.string.chat_receiver_all);
						setChatReceiveUserInfo();
						presenceTotal = (String) map.get("presenceTotal");
						uiAttendeeList(false);
					}
					break;

				case 100000005:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							LogUtil.d(TAG, "getVoicePermitYn : " + MeetingInfoManager.getInstance().getCurrentMeetingInfo().getVoicePermitYn());
							// Security meetings disable the memo toggle. This runs on the UI
							// thread because it touches views.
							if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn()) {
								ib_menu_memo.setChecked(false);
								ib_menu_memo.setEnabled(false);
								LogUtil.d(TAG, "ib_menu_memo changed false 8451");
							}
						}
					});
					break;

				case 100000006:
					LogUtil.d(TAG, "DocViewActivity, update, DETAIL_SELECT_ONE");
					break;

				// File list response: records the whiteboard ids, resolves a pending shared-file
				// lookup or refreshes the list UI, and restores sync if it was flagged. It may
				// then jump to the first file, keeps only documents in mAttachFileList, re-locates
				// the open file and requests the lowest missing page.
				case 100000008: {
					UpdateData responseData1 = new UpdateData(data);
					mIsPublicFiles = true;
					mAttachFileList = (ArrayList<AttachedFile>) responseData1.getObjectItem("fileList", new ArrayList<>());
					for (int i = 0; i < mAttachFileList.size(); i++) {
						// wbType 1 supplies the personal whiteboard id and 2 the shared one; 0
						// marks a normal document, which is kept by the filter below.
						if (mAttachFileList.get(i).wbType == 1) {
							mIdPersonalWhiteBoard = mAttachFileList.get(i).mAttcFileId;
						} else if (mAttachFileList.get(i).wbType == 2) {
							mIdSharedWhiteBoard = mAttachFileList.get(i).mAttcFileId;
						}
					}
					mTotalAttachFileList = (ArrayList<AttachedFile>) responseData1.getObjectItem("fileList", new ArrayList<>());
					if (isRequestCanNotFindSharedFileItem) {
						isRequestCanNotFindSharedFileItem = false;
						// Succeeds only when the broadcast file id is found in the list. The
						// change message is skipped when a whiteboard is open.
						if(setSharedFileInfoFromAttachFileList(sharedFileIdReceivedByBroadcast11)) {	 // 공유 파일로 세팅
							if(!mAttchedFileID.equals(mIdPersonalWhiteBoard) && !mAttchedFileID.equals(mIdSharedWhiteBoard)) {
								showMessageChangeFileInSharedMeeting(getSharedFileInfo().getFileName());
								mAttchedFileID = getSharedFileInfo().getFileID();
							}
							sendIsPipChangeDoc();
						}
					} else {
						uiFileListUpdate(false, mAttachFileList);
					}
					if (isPreviousSync) {
						isPreviousSync = false;
						cb_share_on_off.setChecked(true);
						getInstanceProcSave().procSaveMode(4, mMeetingStatus);
					}
					setEnabledPrevNextButton(mCurrentPage, mTotalPage);
					LogUtil.d(TAG, "#1 mAttchedFileID:" + mAttchedFileID + ", mAttachFileList.size:" + mAttachFileList.size() + ", mTotalAttachFileList.size:" + mTotalAttachFileList.size());

					// At this point the list still includes whiteboards. The flag stays true only
					// when the open file is missing from the list.
					Boolean isForcedMovedFile = true;
					for (int i = 0; i < mAttachFileList.size(); i++) {
						LogUtil.d(TAG, "mAttachFileList.get(" + i + ").mAttcFileId:" + mAttachFileList.get(i).mAttcFileId);
						if (mAttchedFileID.equals(mAttachFileList.get(i).mAttcFileId)) {
							LogUtil.d(TAG, "isForcedMovedFile:" + isForcedMovedFile);
							isForcedMovedFile = false;
							break;
						}
					}
					LogUtil.d(TAG, "isForcedMovedFile:" + isForcedMovedFile);
					// For example, open file "A" with a new list of "B" and "C": the flag is true,
					// no whiteboard is open, and "B" opens at page 1. A merge forces the same jump
					// even when "A" is listed.
					if (!mIdPersonalWhiteBoard.equals(mAttchedFileID) && !mIdSharedWhiteBoard.equals(mAttchedFileID)
							&& (mIsMergeDocYn || isForcedMovedFile) && mAttachFileList.size() > 0) {
						AttachedFile fileInfo = mAttachFileList.get(0);
						gotoPage = 1;
						ImPDVFilePopup.procAttachedFileSelected(fileInfo, 0 , mAttachFileList);
					}
					mIsMergeDocYn = false;

					// 화이트보드를 제외한 문서만 남긴다.
					mAttachFileList = new ArrayList<>();
					for (int i = 0; i < mTotalAttachFileList.size(); i++) {
						if (mTotalAttachFileList.get(i).wbType == 0) {
							mAttachFileList.add(mTotalAttachFileList.get(i));
						}
					}
					// The list was just created, so this test is always true; the search matches
					// against the document manager's attached id rather than mAttchedFileID.
					if (mAttachFileList != null) {
						int size = mAttachFileList.size();
						LogUtil.d(TAG, "before mFilePosition:" + mFilePosition);
						for (int i = 0; i < size; i++) {
							if (!TextUtils.isEmpty(mAttachFileList.get(i).mAttcFileId)
									&& !TextUtils.isEmpty(mDocManager.getAttachedId())
									&& mDocManager.getAttachedId().compareTo(mAttachFileList.get(i).mAttcFileId) == 0) {
								mFilePosition = (short) i;
								LogUtil.d(TAG, "after mFilePosition:" + mFilePosition + ", total file:" + mAttachFileList.size());
								break;
							}
						}
					}
					LogUtil.d(TAG, "#2 mAttchedFileID:" + mAttchedFileID + ", mAttachFileList.size:" + mAttachFileList.size() + ", mTotalAttachFileList.size:" + mTotalAttachFileList.size());
					// -1 means every page of the file has been received, so nothing more is
					// requested.
					short next = mDocManager.getMinPageIndexOfNoReceive();
					LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 001, next=" + next);
					if(next != -1) {
						LogUtil.i("file", "request2 next :" + next);
						requestPage(next, 4);
					}
					break;
				}

				// Page image result: PIP results are skipped, one-shot auto-sync and auto-move
				// flags are consumed, results for other files are dropped, and the image size is
				// recorded before the request is handed to mEventHandler.
				case 100000011: {
					if (new UpdateData(data).getBooleanItem("isPIP", false)) {
						return;
					}
					if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isAutoSync()) {
						LogUtil.d("proc_sync", "[" + TAG + "] update, >>> doc image receive, ATTC_FILE_REQ_RESULT, isAutoSync is true. ---> set to false");
						mIsChangeFileInSyncMode = true;
						uiAutoPressSyncButtonForSync();
						MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoSync(false);
					}
					if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isAutoMoveToPDV()) {
						LogUtil.d("proc_sync", "[" + TAG + "] update, >>> doc image receive, ATTC_FILE_REQ_RESULT, isAutoMoveToPDV is true. ---> set to false");
						mIsChangeFileInSyncMode = true;
						uiAutoPressSyncButton();
						MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(false);
					}
					String attcFileId = null;
					if (map.containsKey("attcFileId")) {
						attcFileId = (String) map.get("attcFileId");
					}
					short startIdx;
					if (map.containsKey("startIdx")) {
						// The page index is stored in the map as a Short; when it is absent, 0 is
						// used.
						startIdx = (Short) map.get("startIdx");
						LogUtil.d(TAG, "Downloaded pageIndex:" + startIdx);
					} else {
						startIdx = 0;
					}
					LogUtil.d("proc_sync", "[" + TAG + "] update, >>> mAttchedFileID  : " + mAttchedFileID + ", fileId : " + attcFileId);
					// A missing attcFileId leaves null here, so equals is false and the result is
					// dropped.
					if (!mAttchedFileID.equals(attcFileId)) {
						return;
					}
					DocImageRequester req = (DocImageRequester) map.get("imageReqResult");
					// Page 1 resets the image info list, so sizes recorded for the previous file
					// are discarded when a file starts over.
					if (startIdx == 1) {
						ImageInfoListManager.getInstance().reset();
					}
					// 이미지 크기만 읽는다.
					byte[] image = req.mImage;
					int imgWidth = 0;
					int imgHeight;
					if (image != null && image.length != 0) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// inJustDecodeBounds reads only the width and height without decoding
						// pixels. A null or empty image is recorded as 0 by 0.
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeByteArray(image, 0, image.length, options);
						imgWidth = options.outWidth;
						imgHeight = options.outHeight;
					} else {
						imgHeight = 0;
					}
					LogUtil.d("doc_img_resolution", "local_line, receive M0000011, page=" + startIdx + ", imgW=" + imgWidth + ", imgH=" + imgHeight);
					ImageInfoListManager imageInfoManager = ImageInfoListManager.getInstance();
					imageInfoManager.addImageInfoItem(startIdx, imgWidth, imgHeight);
					LogUtil.d("doc_img_resolution", "local_line, receive, page=" + startIdx + ", width=" + imageInfoManager.getWidth(startIdx) + ", height=" + imageInfoManager.getHeight(startIdx));
					// For whiteboards, the request's total page count is replaced with the
					// activity's own value.
					if (mAttchedFileID.equals(mIdPersonalWhiteBoard) || mAttchedFileID.equals(mIdSharedWhiteBoard)) {
						req.mTotalPage = mTotalPage;
					}
					LogUtil.d(TAG, "mTotalPage:" + mTotalPage + ", req.mTotalPage:" + req.mTotalPage + ", mCurrentPage:" + mCurrentPage);
					// The handler field is copied once and null-checked; when it is null, the
					// result is dropped silently.
					Handler eventHandler = mEventHandler;
					if (eventHandler != null) {
						Message message = eventHandler.obtainMessage();
						message.what = 11;
						message.obj = req;
						Bundle bundle = new Bundle();
						bundle.putString("attcFileId", mAttchedFileID);
						bundle.putInt("startIdx", startIdx);
						message.setData(bundle);
						mEventHandler.sendMessage(message);
					}
					break;
				}

				case 100000015:
					uiPDV_PAGE_SYNC(data);
					break;

				// Meeting status response: sets the title, runs check-in, picks the bookmark page
				// and whiteboard ids, requests that page, applies zoom sync, and runs the
				// save-mode gate before any auto move to the viewer.
				case 100000021: {
					UpdateData responseData1 = new UpdateData(data);
					mMeetingStatus = responseData1.getStringItem("mtngStatus", "");
					String fileName = MeetingInfoManager.getInstance().getSharedFileInfo().getFileName();
					String attcFileId = MeetingInfoManager.getInstance().getSharedFileInfo().getFileID();
					LogUtil.d(TAG, "M00000021 fileName:" + fileName + ", attcFileId:" + attcFileId);
					if (!mAttchedFileID.equals(attcFileId)) {
						LogUtil.d(TAG, "mAttchedFileID:" + mAttchedFileID + ", attcFileId:" + attcFileId);
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(mAttchedFileID.equals(mIdPersonalWhiteBoard)) {
								tv_menu_title.setText(getString(R.string.personal_whiteboard));
							} else if(mAttchedFileID.equals(mIdSharedWhiteBoard)) {
								tv_menu_title.setText(getString(R.string.shared_whiteboard));
							} else {
								// A shared file whose name contains the literal shared-whiteboard
								// text relabels the title only while sharing is checked; any other
								// name fills the title only when it is empty.
								if (fileName.contains("공유화이트보드")) {
									if (DocViewerActivity.this.cb_share_on_off.isChecked())
										tv_menu_title.setText(getString(R.string.shared_whiteboard));
								} else {
									if (TextUtils.isEmpty(tv_menu_title.getText().toString()))
										tv_menu_title.setText(fileName);
								}
							}
						}
					});

					LogUtil.d("meet_check_in_out", "[" + TAG + "] >>> update, procMeetCheckIn, call");
					procMeetCheckIn(mMeetingStatus, mMeetingID);

					// The bookmark page follows the response only in sync mode, and only when the
					// presenter changed the file or the user is not in the meeting-user process.
					if ((isChangeFileByPresenter || !isMeetingUserProcess()) && isSyncMode()) {
						mBookmarkPage = responseData1.getIntItem("page", mBookmarkPage);
						LogUtil.d(TAG, "isChangeFileByPresenter mBookmarkPage:" + mBookmarkPage);
					}
					// Whiteboard ids can also be learned from the shared file name; the shared
					// name is tested before the personal one.
					if (fileName.contains(mFileNameSharedWhiteBoard)) {
						LogUtil.d(TAG, "settingId #1 mFileNameSharedWhiteBoard:" + attcFileId);
						mIdSharedWhiteBoard = attcFileId;
					} else if (fileName.contains(mFileNamePersonalWhiteBoard)) {
						LogUtil.d(TAG, "#2 mFileNamePersonalWhiteBoard");
						mIdPersonalWhiteBoard = attcFileId;
					}

					requestPage((short)mBookmarkPage, 5);

					// When procAutoShared reports true, zoom, save and auto-move handling are all
					// skipped.
					if (procAutoShared(data)) {
						break;
					}

					// mIsSyncZoom is set right before the test, so only the AppDefine switch
					// decides whether zoom is synced.
					mIsSyncZoom = true;
					if (AppDefine.isSyncZoomInOut() && mIsSyncZoom) {
						synchronized (mZoomFactor) {
							UpdateData responseData = new UpdateData(data);
							mZoomFactor = responseData.getStringItem("zoomFactor", "0");
							mOriginX = responseData.getStringItem("originX", "0");
							mOriginY = responseData.getStringItem("originY", "0");
							String _dpi = responseData.getStringItem("dpi", "0");

							LogUtil.d("tdv_zoom", "update, M00000021, mZoomFactor=" + mZoomFactor + ", mOriginX=" + mOriginX + ", mOriginY=" + mOriginY);

							if ("-1".equals(mZoomFactor) || "-1".equals(mOriginX) || "-1".equals(mOriginY)) {
								mZoomFactor = "0";
								mOriginX = "0";
								mOriginY = "0";
							}
							// The received factor is converted with the received dpi, for example
							// "-1" becomes "0" and then getRelativeRatio(0, dpi); the result is
							// stored back as a string.
							mZoomFactor = "" + getRelativeRatio(Float.valueOf(mZoomFactor), Float.valueOf(_dpi));
						}
					}

					if (mSaveMode == 6 || mSaveMode == 7) {
						LogUtil.d("proc_sync", "[" + TAG + "] update, METTING_PROCESS, ------------------------------------------");
						LogUtil.d("proc_sync", "[" + TAG + "] update, METTING_PROCESS, mSaveMode=" + mSaveMode);
						LogUtil.d("proc_sync", "[" + TAG + "] update, METTING_PROCESS, mIsProcSavePopup=" + mIsProcSavePopup);
						LogUtil.d("proc_sync", "[" + TAG + "] update, METTING_PROCESS, ------------------------------------------");

						// An empty attcFileId means no shared file: the user is told the viewer
						// can't be opened, the sync screen is turned off, and the handler returns.
						String receivedAttachFileId = new UpdateData(data).getStringItem("attcFileId", "");
						if ("".equals(receivedAttachFileId)) {
							LogUtil.d("proc_sync", "[" + TAG + "] update, METTING_PROCESS, Shared file does not exist.");
							uiShowDontMoveToPDV();
							setSyncScreen(false);
							return;
						}
						// Later passes with status "01" or "02" and pending saves go to save mode
						// 7 and return before any auto move.
						if (mIsProcSavePopup && ("01".equals(mMeetingStatus) || "02".equals(mMeetingStatus)) ) {
							if(getInstanceProcSave().hasSaveData()) {
								LogUtil.d("proc_sync", "[" + TAG + "] update, METTING_PROCESS, hasSaveData exist!");
								getInstanceProcSave().procSaveMode(7, mMeetingStatus);
								return;
							}
							LogUtil.d("proc_sync", "[" + TAG + "] update, METTING_PROCESS, hasSaveData not exist!");
						}
						mIsProcSavePopup = true;
					}

					LogUtil.d("proc_sync", "[" + TAG + "] update, METTING_PROCESS, isAutoMoveToPDV=" + MeetingInfoManager.getInstance().getCurrentMeetingInfo().isAutoMoveToPDV());
					// Sync line data is cleared before moving to the viewer, so stale shared lines
					// are not drawn on the new document.
					if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isAutoMoveToPDV()) {
						MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecuMeeting();
						LogUtil.d("proc_sync", "[" + TAG + "] update, METTING_PROCESS, moveToPDV");
						SyncLineDataManager.getInstance().resetData();		// Sync 정보 초기화 하기
						moveToPDV(1, true);
					}
					break;
				}

				// Page info response: drops PIP and one-shot force-stopped results, updates the
				// total page count, fetches missing page images on background threads, and loads
				// line data. It draws memo metadata for the current page unless a sync condition
				// returns first.
				case 100000024: {
					UpdateData responseData1 = new UpdateData(data);
					Boolean isPip = responseData1.getBooleanItem("isPIP", false);
					if (isPip) {
						LogUtil.d(TAG, "M00000024 isPiP:" + isPip);
						return;
					}
					if (!TextUtils.isEmpty(downloadForceStop)) {
						LogUtil.d(TAG, "# downloadForceStop is downloadForceStop:" + downloadForceStop);
						if (mAttchedFileID.equals(downloadForceStop)) {
							downloadForceStop = "";
							LogUtil.d(TAG, "# WhiteBoard downloadForceStop is return");
							return;
						}
					}
					int page = responseData1.getIntItem("page", 0);
					String imageUrl = responseData1.getStringItem("imageUrl", "");
					responseData1.getStringItem("aesKey", "");
					mTotalPage = responseData1.getIntItem("totalPage", mTotalPage);
					String attachId = responseData1.getStringItem("attachID", "");
					if (!mAttchedFileID.equals(attachId)) {
						return;
					}
					if (mDocManager.getTotalPage() != mTotalPage) {
						// Clamp example: total 5 with current page 8 gives current 5 and the page
						// text "5/5".
						if (mTotalPage < mCurrentPage) {
							mCurrentPage = mTotalPage;
						}
						setPageInfo(String.format("%d/%d", Integer.valueOf(mCurrentPage), Integer.valueOf(mTotalPage)), 2);
						mDocManager.setTotalPage(mTotalPage);
					}
					// Pages beyond the total are ignored after the count update, so a shrinking
					// total is still applied.
					if (mTotalPage < page) {
						return;
					}
					if (isTypeMeeting() && "-1".equals(mIdPersonalWhiteBoard)) {
						requestAttachFileInfo();
					}
					// Normal files download from imageUrl only when the URL is set and the page is
					// not yet available; whiteboard pages use DownloadWhiteBoard instead.
					if (!mIdPersonalWhiteBoard.equals(mAttchedFileID) && !mIdSharedWhiteBoard.equals(mAttchedFileID)) {
						if (!TextUtils.isEmpty(imageUrl)) {
							LogUtil.d(TAG, "M00000024 DownloadUrl:" + imageUrl);
							if (!mDocManager.isPageAvailable(page)) {
								DownloadFile downloadFile = new DownloadFile(page, imageUrl);
								new Thread(downloadFile).start();
							}
						}
					} else if (!mDocManager.isPageAvailable(page)) {
						DownloadWhiteBoard downloadWhiteBoard = new DownloadWhiteBoard(page);
						new Thread(downloadWhiteBoard).start();
					}
					mDocView.mDrawBoardMgn.setLineData(page, LineDataManager.getInstance().getLineItemListCopy(page));
					LogUtil.d("DrawShare", "update, M00000024, ------------------------------------------------------------------");
					// With the new drawing mode, only meeting-user processes skip drawing in sync
					// mode; otherwise any sync mode skips it.
					if (DocView.DOCVIEW_DRAW_NEW) {
						if (isMeetingUserProcess() && isSyncMode()) {
							return;
						}
					} else if (isSyncMode()) {
						return;
					}
					if (mCurrentPage == page) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								uiDrawingMeta(page);
							}
						});
					}
					break;
				}

				case 100000031:
					LogUtil.d("chat", "MeetingDetailActivity, Update, CHAT_SEND");
					break;

				// 회의검색 : 공유 참석자
				case 100000037:
					// Missing paging counts default to 0; no search result is shown unless a list
					// is present.
					if(data != null) {
						new HashMap<String, Object>();
						HashMap<String, Object> reqMap = (HashMap<String, Object>) data.get(0);
						LogUtil.d("elevation", "SEARCH_FOR_USER,  data is not null");

						int totalPage = reqMap.containsKey("totalPage") ? (Integer)reqMap.get("totalPage") : 0;
						int totalRows = reqMap.containsKey("totalRows") ? (Integer)reqMap.get("totalRows") : 0;
						int currentPage = reqMap.containsKey("currentPage") ? (Integer)reqMap.get("currentPage") : 0;
						if (reqMap.containsKey("list")) {
							uiSearchForUser((ArrayList) reqMap.get("list"), totalPage, totalRows, currentPage);
						}
					}
					break;

				// 회의검색 : 참석 요청 결과
				case 100000038:
					if(data != null) {
						new HashMap<String, Object>();
						HashMap<String, Object> reqMap = (HashMap<String, Object>) data.get(0);
						if (reqMap.containsKey("applyYn")) {
							boolean isYn = (Boolean)reqMap.get("applyYn");
							LogUtil.d("elevation", "ADD_MEETING_ATTENDEES,  applyYn=" + isYn);
							uiAddMeetingAttendees(isYn);
						}
					}
					break;

				// Shared line data: may switch to sync-line display after the meeting ends,
				// updates the total page count, parses the lines, and then either moves pages
				// through the share-data manager or redraws the current page.
				case 100000039: {
					UpdateData responseData1 = new UpdateData(data);
					String mtngId = responseData1.getStringItem("mtngId", "");
					String attcFileId = responseData1.getStringItem("attcFileId", "");
					int page = responseData1.getIntItem("page", 0);
					ArrayList lineList = (ArrayList) responseData1.getObjectItem("list", null);
					String currAttachId = mDocManager.getAttachedId();
					if (isMeetingFinish(mMeetingStatus) && mShowLineDataStatus == 3) {
						mIsSyncLineDataShow = true;
						mIsLocalLineDataShow = false;
					}
					// With the default of 1, a missing totalPage passes the test and the value is
					// read again with mTotalPage as default, so the count stays unchanged.
					if (responseData1.getIntItem("totalPage", 1) > 0) {
						mTotalPage = responseData1.getIntItem("totalPage", mTotalPage);
					}
					// The sync line parser gets its own copies of the items, while the shared line
					// parser receives the original list.
					ArrayList<SvgData.LineInfo> copyList = new ArrayList<>();
					for (SvgData.LineInfo info : (ArrayList<SvgData.LineInfo>) lineList) {
						copyList.add(info.copy());
					}
					parsingSyncLineData(mDocView.mDrawBoardMgn.getSyncLineData(page), page, copyList);
					parsingSharedLineData(page, lineList);
					// Outside sync mode, parsed lines are kept but not displayed unless sync lines
					// are being shown.
					if (!isSyncMode() && !mIsSyncLineDataShow) {
						return;
					}
					if (AppDefine.isUseSharedLineDataSync()) {
						LogUtil.d("DrawShare", "update, M00000039, ------------------------------------------------------------------");
						LogUtil.d("DrawShare", "update, M00000039, mtngId=" + mtngId + ", attcFileId=" + attcFileId + ", page=" + page + ", currAttachId : " + currAttachId + ", attcFileID=" + mAttchedFileID);
						LogUtil.d("DrawShare", "update, M00000039, mCurrentPage=" + mCurrentPage + ", mTotoalPage=" + mTotalPage);
						if (mtngId.equals(mMeetingID) && attcFileId.equals(mAttchedFileID)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									SyncLineDataManager.getInstance().setLineItemForSetting(mTempSyncLineItemForSetting);
									synchronized (mLockObj) {
										boolean setShareDataResponse = SharedDataRequestManager.getInstance().setShareDataResponse(mMeetingID, mAttchedFileID, page);
										LogUtil.d(TAG, "update, M00000039, setShareDataResponse result : " + setShareDataResponse);
										int syncPageIndex = SharedDataRequestManager.getInstance().getSyncPageIndex();
										// -1 means no pending sync index: the page move is posted
										// 30 ms later. Otherwise the view first moves to the sync
										// index and then to the page after 30 ms.
										if (syncPageIndex == -1) {
											new Handler().postDelayed(new Runnable() {
												@Override
												public void run() {
													LogUtil.d(TAG, "update, M00000039, 1 setShareDataResponse page : " + page);
													procMoveToPage(page, false, 4);
												}
											}, 30L);
										} else {
											LogUtil.d(TAG, "moveToPageBySync 1");
											moveToPageBySync(syncPageIndex, false);
											new Handler().postDelayed(new Runnable() {
												@Override
												public void run() {
													LogUtil.d(TAG, "update, M00000039, 2 setShareDataResponse page : " + page);
													procMoveToPage(page, false, 5);
												}
											}, 30L);
										}
									}
								}
							});
							break;
						}
						// Line data for another meeting or file is dropped here without drawing.
						LogUtil.d("DrawShare", "update, M00000039, not equal meeting_id or attached_file_id, return!");
						return;
					}
					if (mCurrentPage == page) {
						uiDrawingMeta(page);
					}
					break;
				}

				case 100000046:
					closeProgressDialog();
					uiDocumentConvertingCheck(data);
					break;

				case 100000047: {
					LogUtil.d("meet_check_in_out", "[" + TAG + "] ========== update, ADD_MEETING_CHECK_IN_OUT ==========");
					UpdateData responseData = new UpdateData(data);
					boolean isApplyYn = responseData.getBooleanItem("applyYn", false);
					LogUtil.d("meet_check_in_out", "[" + TAG + "] applyYn=" + isApplyYn);
					// A failed check-in or check-out flips the stored attendance flag back: "Y"
					// becomes "N", and any other value becomes "Y".
					if(!isApplyYn) {
						LogUtil.d("meet_check_in_out", "[" + TAG + "] Failed to apply.");

						// 실패했으면 저장된 값을 반대값으로 원상복구
						MeetCheckInOutInfo resultInfo = MeetCheckInOutManager.getInstance().loadMeetCheckInOutInfo(getApplicationContext());
						String tmpAttendanceYn = "Y".equals(resultInfo.getmAttendanceYn()) ? "N" : "Y";
						MeetCheckInOutInfo newInfo = new MeetCheckInOutInfo(resultInfo.getmMtngId(), resultInfo.getmUserIdnfr(), tmpAttendanceYn);
						LogUtil.d("meet_check_in_out", "[" + TAG + "] info=" + newInfo.toString());
						MeetCheckInOutManager.getInstance().setCheckInOut(getApplicationContext(), newInfo);
					} else {
						LogUtil.d("meet_check_in_out", "[" + TAG + "] Apply success.");
					}
					break;
				}

				// Memo list for the target page: for example, with gotoPage 0 and current page 3,
				// only items on page 3 count. A non-empty message or meta marks the page as having
				// a memo.
				case 100000063: {
					LogUtil.d(TAG, "M00000063");
					boolean hasMemo = false;
					Iterator iterator = ((ArrayList) new UpdateData(data).getObjectItem("list", new ArrayList<>())).iterator();
					while (iterator.hasNext()) {
						ResponseM00000063.SubList item = (ResponseM00000063.SubList) iterator.next();
						LogUtil.d(TAG, "M00000063 gotoPage:" + gotoPage);
						LogUtil.d(TAG, "M00000063 page:" + item.page + ", message:" + item.message + ", meta:" + item.meta);
						if (gotoPage != 0 && item.page != gotoPage || gotoPage == 0 && item.page != mCurrentPage) {
							continue;
						}
						LogUtil.d(TAG, "M00000063 checkPage:" + item.page);
						if (!TextUtils.isEmpty(item.message) || !TextUtils.isEmpty(item.meta)) {
							hasMemo = true;
							break;
						}
					}
					// Security meetings and finished meetings with line status 0 or 3 force the
					// memo toggle off and disable it; otherwise it reflects hasMemo.
					if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn()) {
						ib_menu_memo.setChecked(false);
						ib_menu_memo.setEnabled(false);
						ib_menu_memo_checked = false;
					} else if (isMeetingFinish(mMeetingStatus)) {
						if (mShowLineDataStatus == 0 || mShowLineDataStatus == 3) {
							ib_menu_memo.setChecked(false);
							ib_menu_memo.setEnabled(false);
							ib_menu_memo_checked = false;
						} else {
							ib_menu_memo.setChecked(hasMemo);
							ib_menu_memo_checked = hasMemo;
						}
					} else {
						ib_menu_memo.setChecked(hasMemo);
						ib_menu_memo_checked = hasMemo;
					}
					LogUtil.d(TAG, "setChecked1:" + hasMemo);
					ib_menu_memo.setBackgroundResource(R.drawable.tool_btn_memo_selector);
					break;
				}

				// Same memo-toggle rules as above, but items are always matched against the
				// current page.
				case 100000064: {
					LogUtil.d(TAG, "M00000064");
					boolean hasMemo = false;
					Iterator iterator = ((ArrayList) new UpdateData(data).getObjectItem("list", new ArrayList<>())).iterator();
					while (iterator.hasNext()) {
						ResponseM00000064.SubList item = (ResponseM00000064.SubList) iterator.next();
						if (item.page == mCurrentPage
								&& (!TextUtils.isEmpty(item.message) || !TextUtils.isEmpty(item.meta))) {
							hasMemo = true;
							break;
						}
					}
					if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn()) {
						ib_menu_memo.setChecked(false);
						ib_menu_memo.setEnabled(false);
						ib_menu_memo_checked = false;
					} else if (isMeetingFinish(mMeetingStatus)) {
						if (mShowLineDataStatus == 0 || mShowLineDataStatus == 3) {
							ib_menu_memo.setChecked(false);
							ib_menu_memo.setEnabled(false);
							ib_menu_memo_checked = false;
						} else {
							ib_menu_memo.setChecked(hasMemo);
							ib_menu_memo_checked = hasMemo;
						}
					} else {
						ib_menu_memo.setChecked(hasMemo);
						ib_menu_memo_checked = hasMemo;
					}
					LogUtil.d(TAG, "setChecked2:" + hasMemo);
					ib_menu_memo.setBackgroundResource(R.drawable.tool_btn_memo_selector);
					break;
				}

				case 100000067:
					uiThumbnailData(data);
					// The favorites flag is loaded from preferences, and a snapshot is kept after
					// the panel has been shown or hidden.
					isFavoritesThumnail = PUMPPreferences.getInstance().loadIsFavoriteThumbnailOpen(DocViewerActivity.this);
					if (PUMPPreferences.getInstance().loadIsThumbnailOpen(DocViewerActivity.this) || isShowPrevThumnail)
						showThumbnail(true);
					else
						showThumbnail(false);
					isOldFavoritesThumnail = isFavoritesThumnail;
					break;

				case 100000068:
					uiVoicePermit(data);
					break;

				case 100000070:
					closeProgressDialog();
					uiDocumentViewCheck(data);
					break;

				case 100000071:
					uiMeetingLapsePeriod(data);
					checkUrlFile();
					break;

				case 100000072:
					uiRequestSecurityWifi(data);
					break;

				// 전자서명 반려 결과
				case 100000076:
					// Refund results for other files are ignored. A missing status defaults to 1
					// and is treated as a failure.
					if(!mAttchedFileID.equals(RefundFileID)) {
						return;
					}
					RefundFileID = "";
					if(new UpdateData(data).getIntItem("status", 1) == 0) {	// 0: 성공
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Util.showToast(DocViewerActivity.this, "전자서명이 반려되었습니다", Toast.LENGTH_SHORT);
								layout_approval_refund.setVisibility(View.GONE);
								requestAttendeeListInfo();
							}
						});
					} else {
						Util.showToast(this, "전자서명 반려에 실패하였습니다.", Toast.LENGTH_SHORT);
					}
					break;

				// Favorite toggle result: a missing status defaults to 1, so nothing changes. On
				// success the toggle and the current page's thumbnail flag are updated, and the
				// panel is rebuilt if it is visible.
				case 100000078: {
					UpdateData responseData1 = new UpdateData(data);
					short responseStatus = responseData1.getShortItem("status", (short)1);
					String isFavoriteYn = responseData1.getStringItem("favoriteYn", "N");
					if (responseStatus == 0) {
						if ("Y".equals(isFavoriteYn))
							isFavoritesPage = true;
						else
							isFavoritesPage = false;
						ib_menu_favorite.setChecked(isFavoritesPage);
						mThumbnailList.get(mCurrentPage - 1).isFavorite = isFavoritesPage;
						if (lv_thumbnail.getVisibility() == View.VISIBLE) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (isFavoritesPage)
										Toast.makeText(DocViewerActivity.this, getString(R.string.set_bookmark), Toast.LENGTH_SHORT).show();
									else
										Toast.makeText(DocViewerActivity.this, getString(R.string.reset_bookmark), Toast.LENGTH_SHORT).show();
									// In favorites-only mode, an empty filtered list hides the
									// list and shows the no-data view instead.
									if (isFavoritesThumnail) {
										ArrayList<DocThumbnailData> mTempThumbnailList = new ArrayList<>();
										for ( int i = 0 ; i < mThumbnailList.size() ; i++) {
											if(mThumbnailList.get(i).isFavorite)
												mTempThumbnailList.add(mThumbnailList.get(i));
										}

										adapterThumbnail = new ThumbnaildAdapter(DocViewerActivity.this, R.layout.thumbnail_row, mTempThumbnailList);
										LogUtil.d(TAG, "#2 mTempThumbnailList size :" + mTempThumbnailList.size());
										if (mTempThumbnailList.size() == 0) {
											lv_thumbnail_list.setVisibility(View.GONE);
											lv_thumbnail_nodata.setVisibility(View.VISIBLE);
										} else {
											lv_thumbnail_list.setVisibility(View.VISIBLE);
											lv_thumbnail_nodata.setVisibility(View.GONE);
										}
									} else {
										adapterThumbnail = new ThumbnaildAdapter(DocViewerActivity.this, R.layout.thumbnail_row, mThumbnailList);
										lv_thumbnail_list.setVisibility(View.VISIBLE);
										lv_thumbnail_nodata.setVisibility(View.GONE);
									}

									lv_thumbnail_list.setAdapter(adapterThumbnail);
									adapterThumbnail.notifyDataSetChanged();
									lv_thumbnail_list.invalidate();
									setSelectedThumbnailList(mCurrentPage - 1);
									lv_thumbnail_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
											LogUtil.d(TAG, "333333 pos:" + position);
											// In sync mode, users outside the meeting-user process
											// can't jump pages; observers get no hint. Other taps
											// move to the 0-based index aItem.page - 1.
											if (!DocViewerActivity.this.isMeetingUserProcess() && isSyncMode()) {
												if (!isObserver)
													Toast.makeText(DocViewerActivity.this, getString(R.string.docviewer_disabled_button_hint_share), Toast.LENGTH_SHORT).show();
											} else {
												DocThumbnailData aItem = (DocThumbnailData) adapterThumbnail.getItem(position);
												moveToPageBySeekBarNavi(aItem.page - 1);
											}
										}
									});
								}
							});
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (isFavoritesPage)
										Toast.makeText(DocViewerActivity.this, getString(R.string.set_bookmark), Toast.LENGTH_SHORT).show();
									else
										Toast.makeText(DocViewerActivity.this, getString(R.string.reset_bookmark), Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
					break;
				}

				// 개인 / 공유 화이트보드 요청 결과
				case 100000080:
					LogUtil.d(TAG, "M00000080");
					// A whiteboard request result triggers a reload of the attachment file info.
					requestAttachFileInfo();
					break;

				// Whiteboard response: a missing status counts as success. The page becomes the
				// current, requesting and bookmark page, sync is sent if sharing is on, and the
				// total is updated only when it is positive. Without command and requestPage the
				// handler stops there; otherwise the viewer opens, flagged when the shared
				// whiteboard is the open file.
				case 100000100: {
					UpdateData responseData = new UpdateData(data);
					int status = responseData.getIntItem("status", 0);
					if(status == 0) {
						prevRequestAttachId = "-1";
						lastMovePageIndex = -1;
						int page = responseData.getIntItem("page", mCurrentPage);
						mCurrentPage = page;
						mRequestingPage = (short) page;
						mBookmarkPage = page;
						if(cb_share_on_off.isChecked())
							mConnectManager.sendSync(mMeetingID, true, mCurrentPage, mAttchedFileID, false, false);
						int totalPage = responseData.getIntItem("totalPage", mTotalPage);
						if(totalPage > 0) {
							mTotalPage = responseData.getIntItem("totalPage", mTotalPage);
						}

						int requestPage = responseData.getIntItem("requestPage", -1);
						int command = responseData.getIntItem("command", -1);
						if(command == -1 || requestPage == -1) {
							return;
						}

						mDocManager.setTotalPage(mTotalPage);
						LogUtil.d(TAG,"UiUpdateCommand.M00000100 mCurrentPage:" + mCurrentPage+", mTotalPage:"+mTotalPage+", command:"+command + ", requestWbpage:"+requestPage);
						moveToPDV(mAttchedFileID.equals(mIdSharedWhiteBoard));
					} else {
						// On failure, the server's status message is shown in a confirm dialog on
						// the UI thread.
						String message = responseData.getStringItem("status_message", "");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								getPumpDlgMgr().showDialogCustomConfirm2(message,null);
							}
						});
					}
					break;
				}

				default:
					break;
			}
		}
	}
}
