/*
 * Runs the in-meeting document viewer screen. It takes update messages whose ArrayList<Object>
 * payloads are unpacked through UpdateData, and turns them into view changes or requests sent
 * through mConnectManager. Callbacks that touch views move onto the UI thread with runOnUiThread
 * first. The shared fields mMeetingID, mAttchedFileID, mCurrentPage and mMeetingStatus filter
 * incoming pointer, memo and thumbnail messages, so only those for the open document and page take
 * effect. Thumbnails arrive in batches, and each reply requests the next batch until the total
 * page count is reached.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.function.mov_play.innerPlayer;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.net.data.SearchMeetingAttendeeItem;
import com.pelridor.pump.ppm.solution.net.data.ThumbnailDataInfo;
import com.pelridor.pump.ppm.solution.tds.protocol.data.TdsResponseM00000007;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.chat.ChatAdapter;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocThumbnailData;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.data.MemoData;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.SyncLineDataManager;
import com.tion.solution.tmm.R;
import java.util.ArrayList;
import java.util.HashMap;

public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {

	private static final String TAG = DocViewerActivity.class.getSimpleName();
	/**
	 * Set in procPDV_FILE_CHANGE2: true only when the opened file's refDocYn is "N"
	 * (case-insensitive), false for any other value.
	 */
	private Boolean mIsCurrentPublicFiles;
	private String mMeetingID;
	private String mMeetingStatus;
	
	/**
	 * Id of the document on screen. uiThumbnailData calls equals on it, so it must be non-null
	 * before thumbnail replies arrive. Pointer messages for any other file are ignored.
	 */
	private String mAttchedFileID;
	/**
	 * The confirmYn value of the current user's own attendee entry, captured in
	 * makeChatAttendeeList.
	 */
	private String myConfirm;
	
	private Boolean isIamApproval;
	
	/**
	 * While false, setChattingScreen returns at once and leaves the chat controls untouched.
	 */
	private boolean chatActivity = false;
	private boolean mChattingYn;

	private CheckBox 			ib_menu_memo;
	private CheckBox cb_share_on_off;
	private LinearLayout		lv_thumbnail;
	private ThumbnaildAdapter	adapterThumbnail;
	/**
	 * Indexed by zero-based page. uiThumbnailData only fills existing entries and never adds any,
	 * so the list must already hold one entry per page.
	 */
	private ArrayList<DocThumbnailData> mThumbnailList;
	private ChatAdapter adapterChat;

	private Button chatMsgSendBtn;
	private ImageButton chatToOnOffBtn;
	private EditText etChatMsg;
	private ArrayList<MeetingAttendee> mAttendeeListForChat;


	TasClientManager mConnectManager;

	private ArrayList<Object> mFileChangedata;

	private DocView mDocView;
	private MemoControler 		mMemoControler;
	private PointerBitmapManager mPointerBitmapManager;

	private boolean mbVoicePermitYn;

	/**
	 * Both ids are reset to 0 on every makeChatAttendeeList call and filled only for non-meeting
	 * types.
	 */
	int drafter_idnfr;
	int approval_dnfr;
	private int targetIdnfr;

	/**
	 * Compared with the page of each received pointer message and passed to the memo popups.
	 */
	private int mCurrentPage;
	/**
	 * Set when a file change hides a thumbnail strip that was visible.
	 */
	private boolean isShowPrevThumnail;

	/**
	 * On success, reloads the attendee list and posts code 4510. Otherwise it shows an error
	 * confirm dialog, which is why the work runs on the UI thread.
	 */
	private void uiAddMeetingAttendees(final boolean applyYn) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (applyYn) {
					requestAttendeeListInfo();
					UpdateMain.getInstance().updateRun(TAG, 4510, null);
				} else {
					getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.popup_add_attendee_meeting_dialog_err_info) , null);
				}
			}
		});
	}

	private void uiAddMeetingAttendeeReqAdd(final String userIdnfr, final String name) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				requestAddMeetingAttendees(userIdnfr, name);
			}
		});
	}

	/** 회의의 참석자 추가 요청 */
	private void requestAddMeetingAttendees(String userIdnfr, String name) {
		mConnectManager.sendAddMeetingAttendees(mMeetingID, userIdnfr, name);
	}

	/**
	 * updateRun takes a list, so the paging results are packed into one HashMap inside a
	 * one-element list. Receivers of code 4430 read the keys LIST, TOTAL_PAGE, TOTAL_ROWS and
	 * CURRENT_PAGE.
	 */
	private void uiSearchForUser(final ArrayList<SearchMeetingAttendeeItem> list,
			final int searchAttendeeTotalPage, final int searchAttendeeTotalRows, final int searchAttendeeCurrentPage) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.d(TAG, "UpdateMain  uiSearchForUser");
				final UpdateMain um = UpdateMain.getInstance();
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("LIST", list);
				map.put("TOTAL_PAGE", searchAttendeeTotalPage);
				map.put("TOTAL_ROWS", searchAttendeeTotalRows);
				map.put("CURRENT_PAGE", searchAttendeeCurrentPage);
				ArrayList<Object> data = new ArrayList<Object>();
				data.clear();
				data.add(map);
				um.updateRun(TAG, 4430, data);
			}
		});
	}

	private void uiSearchForUserReqSerch(final String searchstring, final int currentPage) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The page size is fixed at 10 rows per search page.
				requestSearchForUser(searchstring, 10, currentPage);
			}
		});
	}

	private void requestSearchForUser(String searchString, int searchAttendeeCountPerPage, int searchAttendeeCurrentPage) {
		mConnectManager.sendSearchForUser(mMeetingID, searchString, searchAttendeeCountPerPage, searchAttendeeCurrentPage);
	}

	/**
	 * The page arrives one-based and is shifted to zero-based. For example, page 3 moves to index
	 * 2, and a missing key gives 0, which passes -1 on.
	 */
	private void procPAGE_INDEX_CHANGE(ArrayList<Object> mData) {
		UpdateData uData = new UpdateData(mData);
		final int iPageIndex = uData.getIntItem("page", 0);

		final int page = iPageIndex - 1;
		moveToPageBySeekBarNavi(page);
	}

	/**
	 * Shows the unlocked icon while chat is allowed and the locked icon otherwise.
	 */
	private void setChatLockBtn() {
		if(mChattingYn) {
			chatToOnOffBtn.setBackgroundResource(R.drawable.btn_chat_unlock);
		} else {
			chatToOnOffBtn.setBackgroundResource(R.drawable.btn_chat_lock);
		}
	}

	/**
	 * Enabling clears the input and registers this activity as the editor action listener, so
	 * keyboard send actions reach onEditorAction. Disabling replaces the input text with a fixed
	 * notice.
	 */
	private void setChatOnOffFunc(){
		LogUtil.d(TAG, "setChatOnOffFunc mChattingYn:" + mChattingYn);
		if(mChattingYn) {
			chatMsgSendBtn.setEnabled(true);
			etChatMsg.setEnabled(true);
			etChatMsg.setFocusable(true);
			etChatMsg.setCursorVisible(true);
			etChatMsg.setFocusableInTouchMode(true);
			etChatMsg.setText("");
			etChatMsg.setOnEditorActionListener(this);
		} else {
			chatMsgSendBtn.setEnabled(false);
			etChatMsg.setCursorVisible(false);
			etChatMsg.setText("채팅을 할 수 없습니다.");

		}
	}

	/**
	 * Only the presenter gets an enabled toggle showing the lock state. Everyone else gets a
	 * disabled button with the user icon. In both cases setChatOnOffFunc then applies mChattingYn
	 * to the input.
	 */
	private void setChattingScreen() {
		String tag = TAG;
		LogUtil.d(tag, "setChattingScreen");

		if(!chatActivity) {
			return;
		}

		if(MeetingUserControlManager.getInstance().isUserPresenter()){
			chatToOnOffBtn.setEnabled(true);
			setChatLockBtn();
			LogUtil.d(tag, "setChattingScreen -> chatToOnOffBtn");
		} else {
			LogUtil.d(tag, "setChattingScreen -> img_chat_user");
			chatToOnOffBtn.setEnabled(false);
			chatToOnOffBtn.setBackgroundResource(R.drawable.img_chat_user);
		}

		setChatOnOffFunc();
	}

	/**
	 * Clears every entry and then marks _Idx, so exactly one attendee ends up selected. _Idx must
	 * be a valid index.
	 */
	private void setSelectedAttendeeList(int _Idx) {
		for(int index = 0; index < mAttendeeListForChat.size() ; index++) {
			mAttendeeListForChat.get(index).unSelected();
		}
		mAttendeeListForChat.get(_Idx).Selected();
	}

	/**
	 * ArrayList.clone is a shallow copy, so the MeetingAttendee objects are shared with the
	 * caller's list. For non-meeting types, approval_dnfr holds only what has been seen so far, so
	 * list order matters. Take drafter 5 then approver 7, with the current user 5. Index 0 sets
	 * targetIdnfr to 0, then index 1 sets it to 7. If the current user is 7 instead, isIamApproval
	 * becomes true and targetIdnfr stays 0.
	 */
	private ArrayList<MeetingAttendee> makeChatAttendeeList(ArrayList<MeetingAttendee> attendees) {
		String tag = TAG;
		ArrayList<MeetingAttendee> dest = (ArrayList<MeetingAttendee>)attendees.clone();

		// Integer.valueOf throws NumberFormatException if the stored user id is not numeric.
		int currentUserId = Integer.valueOf(UserAccountInfoManager.getInstance().getUserId());
		drafter_idnfr = 0;
		approval_dnfr = 0;
		isIamApproval = false;
		for(int index = 0;  index < dest.size(); index++) {
			LogUtil.d(tag, "makeChatAttendeeList i:" + index);
			MeetingAttendee data = dest.get(index);

			if(!isTypeMeeting()){
				if(data.mainYn){
					drafter_idnfr = data.userIdnfr;
				}else{
					if(data.ncryPtptYn){
						approval_dnfr = data.userIdnfr;
					}
				}
				LogUtil.d(tag, "## drafter_idnfr:" + drafter_idnfr + ", approval_dnfr:" + approval_dnfr);
			}

			if(!isTypeMeeting()){
				if(data.mainYn){
					targetIdnfr = approval_dnfr;
					LogUtil.d(tag, "data.mainYn targetIdnfr:" + targetIdnfr);
				}
				else if(data.ncryPtptYn){
					if(currentUserId == data.userIdnfr)
					{
						isIamApproval = true;
					}
					else
					{
						targetIdnfr = approval_dnfr;
					}

				}
				else{
					targetIdnfr = approval_dnfr;
					LogUtil.d(tag, "else targetIdnfr:" + targetIdnfr);
				}

				LogUtil.d(tag, "isIamApproval is "+isIamApproval);
			}

			// The current user's own entry records its confirmYn and refreshes the approval
			// button.
			if(currentUserId == data.userIdnfr) {
				myConfirm = data.confirmYn;
				showBtnApproval();
			}

		}

		// Inserts a synthetic "all" entry with userIdnfr 0 at index 0, preselected. Real attendees
		// therefore shift to index 1 and up.
		MeetingAttendee item = new MeetingAttendee();
		item.userIdnfr = 0;
		item.name = "전체";
		item.position = "";
		item.mSelected = true;
		dest.add(0, item);
		return dest;
	}

	private void setVoicePermitYn(boolean voicePermitYn) {
		LogUtil.d(TAG, "setVoicePermitYN : " + voicePermitYn);
		this.mbVoicePermitYn = voicePermitYn;
	}

	/**
	 * Reads one batch of thumbnails for a file, applies size, favorite flag and image bytes to the
	 * matching page entries, and then requests the next batch.
	 */
	private void uiThumbnailData(ArrayList<Object> data) {
		final String tag = TAG;
		LogUtil.d(tag, "uiThumbnailData ");

		final UpdateData uData = new UpdateData(data);
		final String fileId = uData.getStringItem("attcFileId", "");
		final String startIdx = uData.getStringItem("startIdx", "");
		final int total = uData.getIntItem("totalPage", 0);
		final ArrayList<ThumbnailDataInfo> list = (ArrayList<ThumbnailDataInfo>) uData.getObjectItem("list", new ArrayList<ThumbnailDataInfo>());
		LogUtil.d(tag, "uiThumbnailData mAttchedFileID:" + mAttchedFileID + ", fileId:" + fileId);
		LogUtil.d(tag, "uiThumbnailData totalPage:" + total + ", startIdx:" + startIdx);
		final byte[] imageData = (byte[]) uData.getObjectItem("imageData", null);

		// Drops replies for a file other than the one on screen, such as a reply that arrives
		// after a file switch.
		if(!mAttchedFileID.equals(fileId)) {
			LogUtil.e(tag, "uiThumbnailData !mAttchedFileID.equals");
			return;
		}

		if(imageData == null) {
			LogUtil.e(tag, "uiThumbnailData imageData is null");
			return;
		}

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// offset walks through the packed imageData, slicing each item's size bytes in
				// list order. For sizes 100 and 250, the slices are [0,100) and [100,350).
				int offset = 0;
				int i;
				for(i = 0; i < list.size(); i++) {
					ThumbnailDataInfo item = list.get(i);
					// Item pages are one-based strings. A page beyond total ends the batch, and so
					// does a page missing from mThumbnailList.
					int page = Integer.valueOf(item.page);
					if(page > total) {
						LogUtil.d(TAG, "uiThumbnailData item.page > total:" + page + ", total:" + total);
						break;
					}
					--page;
					if(mThumbnailList.size() <= page) {
						LogUtil.e(TAG, "mThumbnailList.size()=" + mThumbnailList.size() + "(page-1)=" + page);
						break;
					}
					DocThumbnailData thumbData = mThumbnailList.get(page);
					if(thumbData != null) {
						thumbData.size = Integer.valueOf(item.size);

						if("Y".equals(item.isFavorite)) {
							thumbData.isFavorite = true;
						}else {
							thumbData.isFavorite = false;
						}

						// the thumbnails of all pages arrive packed in one byte array
						if(thumbData.size < 0 || thumbData.size > imageData.length - offset) {
							LogUtil.e(TAG, "uiThumbnailData invalid size:" + thumbData.size + ", offset:" + offset + ", imageData.length:" + imageData.length);
							break;
						}
						byte[] imgbyte = new byte[thumbData.size];
						System.arraycopy(imageData, offset, imgbyte, 0, thumbData.size);
						try {
							thumbData.setIamge(imgbyte);
						} catch(Exception e) {
							LogUtil.d(TAG, "item.setIamge exception:" + e.toString());
						}
					}

					// The offset advances even when setIamge threw, so later slices stay aligned.
					offset += thumbData.size;
				}

				adapterThumbnail.notifyDataSetChanged();
			}
		});

		// The next batch starts at startIdx plus the number of items received, computed on the
		// calling thread without waiting for the UI runnable. With startIdx "1", 20 items and
		// total 45, it requests 21, then 41; 41+5=46 exceeds 45, so it stops.
		int nPage = Integer.valueOf(startIdx) + list.size();
		LogUtil.d(tag, "uiThumbnailData list.size():" + list.size() + ", nPage:" + nPage);
		if(nPage <= total) {
			requestThumbnail(nPage);
		}else {
			LogUtil.d(tag, "Thumbnail Completed");
		}
	}


	/**
	 * voicePermitYn is true only for exactly "Y", and status is only logged. The flag is stored on
	 * the current meeting info, then the chat list is redrawn.
	 */
	private void uiVoicePermit(ArrayList<Object> receivedData) {

		UpdateData ud = new UpdateData(receivedData);
		final boolean voicePermitYn = ud.getStringItem("voicePermitYn", "N").equals("Y");
		final Short status = ud.getShortItem("status", (short) 0);
		LogUtil.d("doc_convert_check", "[" + TAG + "] uiVoicePermit, voicePermitYn=" + voicePermitYn);
		LogUtil.d("doc_convert_check", "[" + TAG + "] uiVoicePermit, status=" + status);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MeetingInfoManager.getInstance().getCurrentMeetingInfo().setVoicePermitYn(voicePermitYn);
				if (adapterChat != null) adapterChat.notifyDataSetChanged();
			}
		});
	}
	/**
	 * Dispatches memo update codes on the UI thread. For code 100, only network errors whose
	 * message_id is M00000064 are forwarded, as code 400004.
	 */
	public void updateForMemo(final int iWhereTo, final ArrayList<Object> receivedObjArr) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (iWhereTo) {
					case 100: {
						LogUtil.d(TAG, "Const.UiUpdateCommand.NETWORK_ERROR");
						NetWorkError error = new NetWorkError();
						error.setReceiveValues(receivedObjArr);
						if("M00000064".equals(error.message_id)) {
							UpdateMain.getInstance().updateRun(TAG, 400004, null);
						}
						break;
					}
					case 98760001:
						mMemoControler.refreshMemoPopup(mMeetingID, mAttchedFileID, mCurrentPage);
						break;
					case 98760010: {
						// Editing is allowed only while the meeting is unfinished and sync mode is
						// off. Otherwise a toast is shown, worded for a meeting or a report.
						if(!isMeetingFinish(mMeetingStatus) && !isSyncMode()) {
							mMemoControler.dismissMemoPopup();
							UpdateData ud = new UpdateData(receivedObjArr);
							final MemoData memoData = (MemoData) ud.getObjectItem("memoData", null);
							mMemoControler.showMemoPopupEditer(memoData);
							break;
						}
						String msg = (isTypeMeeting() ? getString(R.string.memo_msg_not_edit) : getString(R.string.memo_msg_not_edit_report));
						Util.showToast(DocViewerActivity.this, msg, Toast.LENGTH_SHORT);
						return;
					}
					case 98760011:
						mMemoControler.updateMemoPopup();
						break;
					case 98760021: {
						// The memo button is unchecked and disabled while the save request runs.
						// setMemoEnabled can re-enable it.
						ib_menu_memo.setChecked(false);
						ib_menu_memo.setEnabled(false);
						LogUtil.d(TAG, "ib_menu_memo changed false 9168");
						UpdateData udMemo = new UpdateData(receivedObjArr);
						final boolean is_doc = udMemo.getBooleanItem("isAllDoc", false);
						final MemoData resultMemoDataData = (MemoData) udMemo.getObjectItem("memoData", null);
						LogUtil.d(TAG, "requestM00000064");
						mMemoControler.requestM00000064(is_doc, resultMemoDataData);
						break;
					}
					case 98760022:
						mMemoControler.showMemoPopup(ib_menu_memo, mMeetingID, mAttchedFileID, mCurrentPage);
						break;
					case 98760023: {
						UpdateData uDataMemo = new UpdateData(receivedObjArr);
						final boolean isChecked = uDataMemo.getBooleanItem("isChecked", false);
						// An unchecked state needs no confirmation, so nothing is shown.
						if(isChecked == false)
							return;

						// Only the second dismiss listener posts code 98760024. The first does
						// nothing.
						getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.memo_msg_alldoc_checked_save), new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
									}
								}, new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										UpdateMain.getInstance().updateRun(TAG, 98760024, null);
									}
								}
						);
						break;
					}
					default:
						break;
				}
			}
		});
	}

	/**
	 * Disabling also unchecks the memo button and posts codes 400002 and 400003. Enabling only
	 * re-enables it.
	 */
	private void setMemoEnabled(final boolean enabled) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.d(TAG, "ib_menu_memo changed false 9209"+enabled);
				ib_menu_memo.setEnabled(enabled);
				if(!enabled) {

					ib_menu_memo.setChecked(false);
					UpdateMain.getInstance().updateRun(TAG, 400002, null);
					UpdateMain.getInstance().updateRun(TAG, 400003, null);
				}
			}
		});
	}

	/**
	 * Draws the presenter's remote pointer. It hides the pointer instead when the message fails
	 * isDrawRecvPointer or comes from someone other than the current presenter. Number parsing
	 * failures fall into the catch, which also hides the pointer.
	 */
	private void procPHV106_M00000007(final ArrayList<Object> receivedObjArr) {
		try {
			UpdateData udIph = new UpdateData(receivedObjArr);
			final TdsResponseM00000007 data = (TdsResponseM00000007) udIph.getObjectItem("data", new TdsResponseM00000007());

			if(!isDrawRecvPointer(data)){
				hideRecvPointer();
				return;
			}
			String strPrsnId = "" +data.userIdnfr;
			String curPresenterId = MeetingUserControlManager.getInstance().getPresenterId();
			if(!TextUtils.equals(strPrsnId, curPresenterId)){
				hideRecvPointer();
				return;
			}

			float pointerX = Float.valueOf(data.pointerX);
			float pointerY = Float.valueOf(data.pointerY);
			int spointerColor = Integer.valueOf(data.pointerColor);
			int spointerSize = Integer.valueOf(data.pointerSize);


			// The pointer bitmap is rebuilt only when the color index or size changed, so repeated
			// moves reuse the current one.
			if(!(mPointerBitmapManager.isEqualCurrentPointerBitmapIndex(spointerColor) && mPointerBitmapManager.isEqualCurrentPointerSize(spointerSize)))
			{
				mPointerBitmapManager.setCurrentPointerBitmapIndex(spointerColor);
				mPointerBitmapManager.setCurrentPointerSize(spointerSize);
				mDocView.setBitmapPointerSync(mPointerBitmapManager.getPointerBitmap(spointerColor, spointerSize));
			}

			mDocView.drawPointerByReceData(pointerX, pointerY);


		} catch (Exception e) {
			e.printStackTrace();
			try{
				hideRecvPointer();
			}catch (Exception e1) {
				e1.printStackTrace();
			}
		}


	}

	/**
	 * All four conditions must hold: same page, same meeting, same file, and sync mode on.
	 */
	private boolean isDrawRecvPointer(TdsResponseM00000007 data) {
		if(mCurrentPage != data.page || !TextUtils.equals(mMeetingID, data.mtngId) || !TextUtils.equals(mAttchedFileID, data.attcFileId) ||!isSyncMode())
			return false;

		return true;
	}

	/**
	 * Passes -1,-1 as the coordinates, which this class uses to hide the received pointer.
	 */
	private void hideRecvPointer(){
		float pointerX = -1;
		float pointerY = -1;
		mDocView.drawPointerByReceData(pointerX, pointerY);
	}

	/**
	 * Sends M00000070 for the newly chosen file. If the thumbnail strip is visible, it hides it
	 * and remembers that it was shown.
	 */
	private void procPDV_FILE_CHANGE(final ArrayList<Object> receivedObjArr) {
		UpdateData udfc = new UpdateData(receivedObjArr);
		final AttachedFile attchfile = (AttachedFile) udfc.getObjectItem("attachedFile",
				null);
		mConnectManager.sendM00000070(mMeetingID, attchfile.mAttcFileId, "");

		if (lv_thumbnail.getVisibility() == View.VISIBLE) {
			isShowPrevThumnail = true;
			showThumbnail(false);
		}
	}

	/**
	 * Reference documents are refused while the share checkbox is checked.
	 */
	private void procPDV_FILE_CHANGE2(final ArrayList<Object> mFileChangedata){
		UpdateData udfc = new UpdateData(mFileChangedata);
		final AttachedFile attchfile = (AttachedFile) udfc.getObjectItem("attachedFile", null);

		if ("Y".equalsIgnoreCase(attchfile.refDocYn) && cb_share_on_off.isChecked()) {
			final String errmsg = getString(R.string.msg_meeting_cannot_open_reffile);
			Toast.makeText(this, errmsg, Toast.LENGTH_SHORT).show();
			return;
		}

		mIsCurrentPublicFiles = "N".equalsIgnoreCase(attchfile.refDocYn);

		try {
			LogUtil.d(TAG, "procPDV_FILE_CHANGE, attchfile : " + attchfile.toString());
			boolean isInnerPlayer = attchfile.isMoveFile();
			// Handler() binds to the calling thread's Looper, so this must run on a thread that
			// has one. Playback, or the invalid-file dialog, follows 100 ms later.
			if(isInnerPlayer) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						if(attchfile.checkMoveFileInfoValid()) {
							new innerPlayer(DocViewerActivity.this).play(attchfile.attcFileURL);
						} else {
							getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.document_detail_invalid_mov), null);
						}
					}
				}, 100);
			} else {
				// For converted documents, line sync data is reset and this payload is kept in
				// mFileChangedata. procSaveMode(1, ...) then runs after 100 ms. Other files show a
				// progress dialog and ask the server for a conversion check with type 1 and
				// version "1.0".
				boolean isPdfAoosfType = attchfile.isAttchedFileConversion();

				if(isPdfAoosfType) {

					SyncLineDataManager.getInstance().resetData();

					this.mFileChangedata = mFileChangedata;

					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						public void run() {
							getInstanceProcSave().procSaveMode(1, mMeetingStatus);
						}
					}, 100);
				} else {
					showProgressDialogForLoading();
					mConnectManager.sendDocumentConvertingCheck(attchfile.mAttcFileId, attchfile.mAttcFileName, (short) 1, "1.0");
				}
			}
		} catch (Exception e) {
		}
	}

}
