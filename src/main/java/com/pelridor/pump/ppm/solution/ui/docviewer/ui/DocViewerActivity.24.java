/*
 * Hosts a meeting document viewer and connects it to the server session held in mConnectManager.
 * Page sync requests are chosen by the user's presenter role and the share checkbox.
 * Attachment-list and thumbnail requests use mMeetingID, mAttchedFileID and mCurrentPage as shared
 * state, and the thumbnail list is kept in step with the shown page. Chat messages typed in a
 * dialog are echoed locally and then sent. Pen, highlighter and eraser settings go into both the
 * local and the sync setting items before reaching DocView's LineDrawer, and onDestroy clears
 * those singleton stores so nothing leaks into the next viewer.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.chat.ChatAdapter;
import com.pelridor.pump.ppm.solution.ui.chat.ChatData;
import com.pelridor.pump.ppm.solution.ui.chat.ChatInfo;
import com.pelridor.pump.ppm.solution.ui.chat.Chatting;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocThumbnailData;
import com.pelridor.pump.ppm.solution.util.BitmpaRecycle;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDrawer;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.SyncLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoDataManager;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPageIndexPopup;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

/**
 * Implements OnEditorActionListener so the IME send action of the chat field is routed to
 * onEditorAction.
 */
public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {

    private static final String TAG = DocViewerActivity.class.getSimpleName();
	/**
	 * Mirrors the isFavorite flag of the selected thumbnail. requestSetFavorite sends the opposite
	 * value, so each call toggles the page.
	 */
	private boolean isFavoritesPage;

	private LinearLayout getMoreMsgButton;
	private Dialog chatDialog;
	private ListView lvChatRow;
	private Button chatMsgSendBtn;
	private EditText etChatMsg;

	private CheckBox cb_share_on_off;

	private DocView mDocView;
	private boolean chatActivity;
	private ArrayList<DocThumbnailData> mThumbnailList;
	private LinearLayout panel_menu_bar_left;
	private ListView lv_thumbnail_list;
	private ThumbnaildAdapter adapterThumbnail;

	private ChatAdapter adapterChat;
	private ChatInfo chatInfo;
	private ChatData cdMsgData;

	private int mChatReceiveUserId;// 0 will be send message to all.
	private String mChatReceiveUser;

	/**
	 * mCurrentPage and mAttchedFileID identify the page on screen; the sync, favorite and
	 * thumbnail requests all read them.
	 */
	private int mCurrentPage;
	private String mAttchedFileID;

	private ImPageIndexPopup mPopupPageIndex;

	private PointerBitmapManager mPointerBitmapManager;

	private ArrayList<Integer> mLineShapeViewIdList;
	private ArrayList<Integer> mLineColorViewIdList;

	/**
	 * Cancelled and set to null in onDestroy.
	 */
	private TimerTaskForOneSec mTimerTaskForOneSec;
	private String mMeetingID;
	private String mMinutesID;
	/**
	 * Selects the 1, 2 or 3 branch of the attachment requests; any other value sends no request.
	 */
	private int mDocViewerType;

	/**
	 * These IDs are compared with mAttchedFileID to detect a whiteboard. They must be non-null
	 * before requestThumbnail or setSelectedThumbnailList runs, because .equals is called on them.
	 */
	private String mIdSharedWhiteBoard;
	private String mIdPersonalWhiteBoard;
	private CheckBox ib_menu_favorite;

	/**
	 * setLineType moves the current type into mOldLineType. mOldWriteeLineType keeps the last
	 * non-eraser type (1 or 2).
	 */
	private int mCurLineType;
	private int mOldLineType;
	private int mOldWriteeLineType;
	private String mMeetingStatus;

    TasClientManager mConnectManager;

	/**
	 * Command 200 sends a sync for mCurrentPage rather than for the page argument. Command 201
	 * opens the detail screen, and any other command is ignored.
	 */
	private void reqSyncForAttendeesSyncOff(int command, int page) {
		switch (command) {
			case 200:
				mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false,
						false);
				break;
			case 201:
				moveDetailScreen();
				break;
		}
	}

	/**
	 * Refreshes the memo icon, then hands off to one of four handlers chosen by presenter role
	 * times share checkbox state.
	 */
	private void reqSync(int command, int page) {
		LogUtil.d("proc_sync", "[" + TAG + "] ##########################################################");
		LogUtil.d("proc_sync", "[" + TAG + "] ### M00000015, call");
		LogUtil.d("proc_sync", "[" + TAG + "] ### mMeetingID=" + mMeetingID);
		LogUtil.d("proc_sync", "[" + TAG + "] ### attcFileID=" + mAttchedFileID);
		LogUtil.d("proc_sync", "[" + TAG + "] ### mCurrentPage=" + mCurrentPage);
		LogUtil.d("proc_sync", "[" + TAG + "] ### Command=" + command);
		LogUtil.d("proc_sync", "[" + TAG + "] ### page=" + page);
		LogUtil.d("proc_sync", "[" + TAG + "] ##########################################################");
		updateMemoIcon();

		if (MeetingUserControlManager.getInstance().isUserPresenter()) {

			if (cb_share_on_off.isChecked()) {

				reqSyncForHostSyncOn(command, page);

			} else {

				reqSyncForHostSyncOff(command, page);
			}
		} else {

			if (cb_share_on_off.isChecked()) {

				reqSyncForAttendeesSyncOn(command, page);

			} else {

				reqSyncForAttendeesSyncOff(command, page);
			}
		}

	}

	/**
	 * Type 3 queries by mMinutesID instead of the meeting ID. The last code "10" is what sets this
	 * apart from requestAttachPersonalFileInfo, which passes "20".
	 */
	private void requestAttachFileInfo() {
		if(mDocViewerType == 1) {
			mConnectManager.getAttcFileList(mMeetingID, "10", "10");
		} else if(mDocViewerType == 2) {
			mConnectManager.getAttcFileList(mMeetingID, "20", "10");
		} else if(mDocViewerType == 3){

			mConnectManager.getAttcFileList(mMinutesID, "30", "10");
		}
	}

	/**
	 * Uses the given meetingID for types 1 and 2, but type 3 still uses the mMinutesID field.
	 */
	private void requestAttachFileInfo(String meetingID) {
		if(mDocViewerType == 1) {
			mConnectManager.getAttcFileList(meetingID, "10", "10");
		} else if(mDocViewerType == 2) {
			mConnectManager.getAttcFileList(meetingID, "20", "10");
		} else if(mDocViewerType == 3){
			mConnectManager.getAttcFileList(mMinutesID, "30", "10");
		}
	}

	private void requestAddFiles(String fileID){
		LogUtil.d(TAG, "requestAddFiles:" + fileID);
		mConnectManager.sendAddFile(mMeetingID, fileID);
	}

	/**
	 * Sends "N" when the page is already a favorite and "Y" otherwise, so one call flips the
	 * state.
	 */
	private void requestSetFavorite(){
		mConnectManager.sendFavorite(mMeetingID, mAttchedFileID, String.valueOf(mCurrentPage), isFavoritesPage ? "N":"Y");
	}

	private void requestAttachPersonalFileInfo() {
		if(mDocViewerType == 1) {
			mConnectManager.getAttcFileList(mMeetingID, "10", "20");
		} else if(mDocViewerType == 2) {
			mConnectManager.getAttcFileList(mMeetingID, "20", "20");
		} else if(mDocViewerType == 3){
			mConnectManager.getAttcFileList(mMinutesID, "30", "20");
		}
	}

	/**
	 * The argument goes to the server as the page number string. On a whiteboard the thumbnail
	 * panel is hidden and no request is sent.
	 */
	private void requestThumbnail(int screenVsyncCount) {
		LogUtil.d(TAG, "requestThumbnail AttchedFileID:" + mAttchedFileID + ", page:" + screenVsyncCount);
		Boolean isWhiteBoard = mIdPersonalWhiteBoard.equals(mAttchedFileID) || mIdSharedWhiteBoard.equals(mAttchedFileID);
		panel_menu_bar_left.setVisibility(isWhiteBoard ? View.GONE : View.VISIBLE);
		if (isWhiteBoard) {
			LogUtil.d(TAG, "requestThumbnail isWhiteBoard:" + isWhiteBoard);
			return;
		}
		String pageNo = String.valueOf(screenVsyncCount);
		mConnectManager.sendM00000067(mAttchedFileID, "", "", pageNo, "10", mMeetingID);
	}

	/**
	 * Rebuilds the list in place, clearing each old item before the list is emptied. Pages are
	 * numbered from 1, so a count of 3 yields pages 1, 2 and 3. A count of 0 or less leaves the
	 * list empty.
	 */
	private void makeThumbnailList(int screenVsyncCount) {
		LogUtil.d(TAG, "makeThumbnailList start: " + screenVsyncCount);
		if (mThumbnailList == null) {
			mThumbnailList = new ArrayList<DocThumbnailData>();
		} else {
			LogUtil.d(TAG, "makeThumbnailList clear");
			for (DocThumbnailData ti : mThumbnailList) {
				ti.clear();
			}
			mThumbnailList.clear();
		}
		for (int i = 0; i < screenVsyncCount; i++) {
			DocThumbnailData ti = new DocThumbnailData();
			ti.page = i + 1;
			mThumbnailList.add(ti);
		}

		LogUtil.d(TAG, "makeThumbnailList end: " + mThumbnailList.size());
	}

	/**
	 * index is zero-based into mThumbnailList. An out-of-range index, or a list not yet built,
	 * throws and is only logged by the catch below.
	 */
	private void setSelectedThumbnailList(int index) {
		try {
			LogUtil.d("----------------------setSelectedThumbnailList pos :", String.valueOf(index));
			Boolean isWhiteBoard = mIdPersonalWhiteBoard
					.equals(mAttchedFileID)
					|| mIdSharedWhiteBoard.equals(mAttchedFileID);
			if (isWhiteBoard) {
				LogUtil.d(TAG, "setSelectedThumbnailList isWhiteBoard:"
						+ isWhiteBoard);
				return;
			}

			for (int i = 0; i < mThumbnailList.size(); i++) {
				mThumbnailList.get(i).unSelected();
			}
			mThumbnailList.get(index).Selected();

			adapterThumbnail.notifyDataSetChanged();

			// The favorite checkbox follows the newly selected page.
			isFavoritesPage = mThumbnailList.get(index).isFavorite;
			ib_menu_favorite.setChecked(isFavoritesPage);

			// set listview focus.
			int startPos = lv_thumbnail_list.getFirstVisiblePosition();
			int endPos = lv_thumbnail_list.getLastVisiblePosition();

			// Converts the absolute index to a child position: with index 7 and first visible 5,
			// child 2 is fetched. getChildAt returns null when the item is off screen.
			final int targetedView = index - startPos;
			View mViewLast = lv_thumbnail_list.getChildAt(targetedView);
			boolean mViewLastRemoved = false;
			if (mViewLast != null) {
				Rect viewRect = new Rect();
				mViewLast.getLocalVisibleRect(viewRect);

				final int heightPix = (int) getResources().getDimension(R.dimen.tmm_thumbnail_item_height);
				// Treats the row as clipped when its visible height is below the configured
				// thumbnail item height.
				mViewLastRemoved = viewRect.bottom - viewRect.top < heightPix ? true : false;
			}

			// Jumps only when the row is off screen or clipped, so an already visible row is not
			// scrolled twice.
			if (index < startPos || index > endPos || mViewLastRemoved) {
				lv_thumbnail_list.setSelection(index);
			}
			// Runs only if the row was on screen before the jump. For a list 800 px high and a row
			// 200 px high, the offset is 300, which puts the row's top at 300.
			if(mViewLast !=null) {
				// draw the selected thumbnail item at the vertical center
				int listviewHeight = lv_thumbnail_list.getHeight();
				int thumbnailHeight = mViewLast.getHeight();

				int selection_offset = (listviewHeight/2) - (thumbnailHeight/2);
				lv_thumbnail_list.setSelectionFromTop(index, selection_offset);
			}

		} catch (Exception e) {
			LogUtil.d(TAG, "# Exception:" + e.toString());
		}
	}

	/**
	 * Handles only IME_ACTION_SEND. A blank message returns false and leaves the field as typed.
	 * Otherwise the field is cleared, a ChatData is added locally (with the whisper suffix when a
	 * receiver is chosen), the message is sent and the list scrolls to the last row. Every path
	 * except the blank one returns true, consuming the action.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		LogUtil.d("chat", "M-D, action : " + actionId);
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			LogUtil.d("chat", "M-D, action is done");
			LogUtil.d("chat", "send btn click");
			String message = etChatMsg.getText().toString();
			if ("".equals(message.trim())) {
				return false;
			}
			etChatMsg.setText("");
			// The field is already cleared at this point, so when the meeting is finished the
			// typed text is dropped without being sent.
			if (!isMeetingFinish(mMeetingStatus)) {
				if (mChatReceiveUserId != 0) {
					String whisper = getResources().getString(R.string.chat_receiver_whisper);
					cdMsgData = new ChatData(1, "83", message, 2, "", mChatReceiveUser + whisper,
							Chatting.getChatTime(this), "77777", Chatting.getChatCreateTime());
				} else {
					cdMsgData = new ChatData(1, "83", message, 2, "", mChatReceiveUser,
							Chatting.getChatTime(this), "77777", Chatting.getChatCreateTime());
				}
				chatInfo.add(cdMsgData);
				adapterChat.notifyDataSetChanged();
				// An empty receiverId addresses everyone, matching the 0 convention of
				// mChatReceiveUserId.
				String receiverId = mChatReceiveUserId == 0 ? "" : String.valueOf(mChatReceiveUserId);
				TasClientManager.getInstance().sendChatMsg(
						MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(), message,
						(short) 1, UserAccountInfoManager.getInstance().getUserId(), receiverId);
				lvChatRow.setSelection(chatInfo.getChatMsgCount() - 1);
			} else {
				LogUtil.i(TAG, "Can't send a chat msg, because meeting was completed.");
			}
		}
		return true;
	}


	private LineDrawer getLineDrawer() {
		return mDocView.getLineDrawer();
	}

	/**
	 * Applies one type to both the sync and local setting items, then configures the LineDrawer
	 * from the local item. Leaving type 3 first resets the eraser selection in DocView.
	 */
	private void setLineType(int lineType) {

		mOldLineType = mCurLineType;

		if (mCurLineType == 1 || mCurLineType == 2) {
			mOldWriteeLineType = mCurLineType;
		}

		mCurLineType = lineType;

		if (3 == mOldLineType) {
			//이전 상태가 지우개가 선택된상태라면,선택취소해야함
			mDocView.resetSelectedEraser();
		}
		processSetLineType(SyncLineDataManager.getInstance().getLineItemForSetting(), lineType);
		processSetLineType(LineDataManager.getInstance().getLineItemForSetting(), lineType);
		LineItem lineItem = LineDataManager.getInstance().getLineItemForSetting();
		getLineDrawer().setEraser(lineItem.getEraser());
		getLineDrawer().setLineType(lineItem.getLineType());
		getLineDrawer().setLineColorAlpah(lineItem.getColorAlpha());

	}

	/**
	 * Lets the sync item get a different type from the local one. Unlike setLineType, it does not
	 * update mOldWriteeLineType.
	 */
	private void setLineType2(int lineType, int lineTypeSync) {
		mOldLineType = mCurLineType;
        mCurLineType = lineType;
        if (3 == mOldLineType) {
            //이전 상태가 지우개가 선택된상태라면,선택취소해야함
            mDocView.resetSelectedEraser();
        }
        processSetLineType(SyncLineDataManager.getInstance().getLineItemForSetting(), lineTypeSync);
        processSetLineType(LineDataManager.getInstance().getLineItemForSetting(), lineType);
        LineItem lineItem = LineDataManager.getInstance().getLineItemForSetting();
        getLineDrawer().setEraser(lineItem.getEraser());
        getLineDrawer().setLineType(lineItem.getLineType());
        getLineDrawer().setLineColorAlpah(lineItem.getColorAlpha());
    }

	/**
	 * Type 1 is a non-eraser at alpha 255, type 2 a non-eraser at alpha 102, and type 3 the eraser
	 * at alpha 102. Any other value leaves the item unchanged.
	 */
	private void processSetLineType(LineItem item, int lineType) {
		if (lineType == 1) {
			item.setEraser(false);
			item.setLineType(lineType);
			item.setColorAlpha(255);
		} else if (lineType == 2) {
			item.setEraser(false);
			item.setLineType(lineType);
			item.setColorAlpha(102);
		} else if (lineType == 3) {
			item.setEraser(true);
			item.setLineType(lineType);
			item.setColorAlpha(102);
		}
	}

	/**
	 * Both calls update the shared LineDrawer. The sync item is processed last, so the drawer ends
	 * up with its RGB and the alpha implied by its line type.
	 */
	public void setLineColor(int[] colorArray) {
		processsetLineColor(LineDataManager.getInstance().getLineItemForSetting(), colorArray);
		processsetLineColor(SyncLineDataManager.getInstance().getLineItemForSetting(), colorArray);
	}

	private void processsetLineColor2(LineDrawer lineDrawer, LineItem item, int[] colorArray) {
		item.setColorRgb(colorArray);
		lineDrawer.setLineColorRgb(item.getColorRgb());
		int lineType = item.getLineType();
		if (lineType == 1) {
			lineDrawer.setLineColorAlpah(255);
		} else if (lineType == 2) {
			lineDrawer.setLineColorAlpah(102);
		} else if (lineType == 3) {
			lineDrawer.setLineColorAlpah(102);
		}

	}

	/**
	 * A 4-element array is stored as ARGB, anything else as RGB. The drawer's alpha is then reset
	 * from the line type, not taken from the array.
	 */
	private void processsetLineColor(LineItem item, int[] colorArray) {
		if (colorArray.length == 4) {
			item.setColorArgb(colorArray);
		} else {
			item.setColorRgb(colorArray);
		}
		getLineDrawer().setLineColorRgb(item.getColorRgb());
		int lineType = item.getLineType();
		if (lineType == 1) {
			getLineDrawer().setLineColorAlpah(255);
		} else if (lineType == 2) {
			getLineDrawer().setLineColorAlpah(102);
		} else if (lineType == 3) {
			getLineDrawer().setLineColorAlpah(102);
		}

	}

	/**
	 * Same as setLineSize1, plus it pushes the size into DocView's mDrawBoardMgn.
	 */
	private void setLineSize(int lineSize) {
		LineDataManager.getInstance().getLineItemForSetting()
				.setLineSize(lineSize);
		SyncLineDataManager.getInstance().getLineItemForSetting()
				.setLineSize(lineSize);
		getLineDrawer().setLineSize(lineSize);
		mDocView.mDrawBoardMgn.setSettingSize(lineSize);
	}

	private void setLineSize1(int lineSize) {
		LineDataManager.getInstance().getLineItemForSetting()
				.setLineSize(lineSize);
		SyncLineDataManager.getInstance().getLineItemForSetting()
				.setLineSize(lineSize);
		getLineDrawer().setLineSize(lineSize);
	}

	/**
	 * Recycles bitmaps in the whole view tree and clears the singleton line, memo and sync stores,
	 * which would otherwise carry data into the next viewer. The pointer bitmap release is wrapped
	 * in a try so a failure there does not skip the remaining cleanup.
	 */
	@Override
	protected void onDestroy() {
		BitmpaRecycle.recursiveRecycle(this.getWindow().getDecorView());
		System.gc();

		super.onDestroy();

		unregisrerUiUpdater();
		LogUtil.d("timeout", "onDestroy, DocViewerAcitivity, onDestroy");

		LineDataManager.getInstance().clear();
		MemoDataManager.getInstance().clear();
		SyncLineDataManager.getInstance().clear();
		mDocView.mDrawBoardMgn.clear();
		try {
			mPointerBitmapManager.recycleBitmap();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mLineColorViewIdList != null) {
			mLineColorViewIdList.clear();
			mLineColorViewIdList = null;
		}

		if (mLineShapeViewIdList != null) {
			mLineShapeViewIdList.clear();
			mLineShapeViewIdList = null;
		}

		if (mTimerTaskForOneSec != null) {
			mTimerTaskForOneSec.cancel();
			mTimerTaskForOneSec = null;
		}

		closeChatWindow();
	}

	/**
	 * Drops the reference after dismissing, so the next use has to create a new popup.
	 */
	private void closePageIndexPopup() {
		if(mPopupPageIndex != null) {
			if(mPopupPageIndex.isShowing()) {
				mPopupPageIndex.dismiss();
			}
			mPopupPageIndex = null;
		}
	}

	/**
	 * Returns true only if a dialog existed, and resets chatActivity so chat counts as closed.
	 */
	private boolean closeChatWindow() {
		if (chatDialog != null) {
			if (chatDialog.isShowing()) {
				chatDialog.dismiss();
			}
			chatDialog = null;
			chatActivity = false;
			return true;
		}
		return false;
	}

	/**
	 * When the last page of history is loaded, the button is hidden and a negative top padding
	 * equal to its height collapses its space.
	 */
	private void showGetMoreChatMsgButton() {
		if (chatInfo.lastPage()) {
			getMoreMsgButton.setVisibility(View.GONE);
			getMoreMsgButton.setPadding(0, -1 * getMoreMsgButton.getHeight(),
					0, 0);
		} else {
			getMoreMsgButton.setVisibility(View.VISIBLE);
			getMoreMsgButton.setPadding(0, 0, 0, 0);
		}

	}

	/**
	 * Chat is enabled only while the meeting is unfinished and the report is not completed. The
	 * watcher colors the send button field by whether any text is present. Otherwise input is
	 * disabled and a fixed notice text is placed in the field.
	 */
	private void chatWindowInit(LinearLayout getMoreMsgButton,
			final EditText etChatMsg, final Button chatMsgSendBtn) {

		LogUtil.d("chat", "chatWindowInit, mMeetingStatus : " + mMeetingStatus);
		if (isMeetingFinish(mMeetingStatus) == false && isReportCompleted() == false) {
			etChatMsg.setFocusable(true);
			etChatMsg.setEnabled(true);
			chatMsgSendBtn.setEnabled(true);
			etChatMsg.setText("");

			etChatMsg.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
					if (etChatMsg.length() > 0) {
						DocViewerActivity.this.chatMsgSendBtn.setTextColor(Color.parseColor("#0b539b"));
					} else {
						DocViewerActivity.this.chatMsgSendBtn.setTextColor(Color.parseColor("#999999"));
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
			});

		} else {

			etChatMsg.setFocusable(false);
			etChatMsg.setEnabled(false);
			chatMsgSendBtn.setEnabled(false);
			etChatMsg.setText("\ucc44\ud305\uc744 \ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");

		}

	}

	/**
	 * Disables input like the closed branch of chatWindowInit, but leaves the field empty.
	 */
	private void chatWindowInitByPush(EditText etChatMsg,
			Button chatMsgSendBtn) {
		etChatMsg.setFocusable(false);
		etChatMsg.setText("");
		etChatMsg.setEnabled(false);
		chatMsgSendBtn.setEnabled(false);

	}

	/**
	 * Dismisses and drops any chat dialog and marks chat inactive.
	 */
	private void chatWindowInitByRestart(EditText etChatMsg,
			Button chatMsgSendBtn) {
		LogUtil.d("push", "restart, restart by restart");
		if (chatDialog != null) {
			chatDialog.dismiss();
			chatDialog = null;
		}
		chatActivity = false;
	}

	/**
	 * show progress with indicating save.
	 */
	private void showProgressDialogForSaving() {
		// Posts to the UI thread so it can be called from any thread.
		runOnUiThread(new Runnable() {
			public void run() {
				getPumpDlgMgr().showLoadingDialog(true, getString(R.string.saving),false);
			}
		});
	}
	/**
	 * show progress with indicating load.
	 */
	private void showProgressDialogForLoading() {
		runOnUiThread(new Runnable() {
			public void run() {
				getPumpDlgMgr().showLoadingDialog(true, getString(R.string.loading));
			}
		});
	}
	/**
	 * close progress
	 */
	private void closeProgressDialog() {
		runOnUiThread(new Runnable() {
			public void run() {
				// Passing false hides whatever loading dialog is showing.
				getPumpDlgMgr().showLoadingDialog(false, "");
			}
		});
	}


}
