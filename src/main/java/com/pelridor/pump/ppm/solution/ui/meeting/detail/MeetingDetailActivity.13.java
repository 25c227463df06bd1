/*
 * Builds the detail screen of one meeting, covering attendees, normal and reference attachments,
 * the status button and chat controls, and routes each tap to a document viewer, a video player or
 * an attendee lookup. A file tapped in either visible list is first mapped by file id to its index
 * in mAttachFileList. It then opens at once if already converted, or a conversion check is sent
 * through TasClientManager instead. Every viewer launch uses the same intent action and shares the
 * meeting id, status, type and whiteboard ids as extras. refreshMeetingDetail resets the screen
 * and fires the attendee, meeting, attachment and lapse requests together, while a time-tick
 * receiver drives autoClock_proc to recompute the status button each minute.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.function.mov_play.innerPlayer;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000005;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.chat.ChatInfo;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * List taps from the attendee, file and reference-file lists all arrive in the one onItemClick and
 * are told apart by the parent view id.
 */
public class MeetingDetailActivity extends PPMBaseActivity implements ObserverForUpdate, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener
{
	private static final String TAG = MeetingDetailActivity.class.getSimpleName();

	private String mMeetingID = null;
	private String mMeetingStatus = null;
	
	/**
	 * Stays -1 until assigned, and is sent as approval_id only on a viewer launch while
	 * movePDV_feedback is set.
	 */
	private int mApprovalUserIdnfr = -1;

	private ArrayList<MeetingAttendee> mAttendeeList;
	private ArrayList<AttachedFile> mAttachNormalFileList;
	private ArrayList<AttachedFile> mAttachRefFileList;
	/**
	 * Combined list whose indices are what procAttachedFileSelected and File_List_Position use;
	 * the normal and reference lists are matched into it by file id.
	 */
	private ArrayList<AttachedFile> mAttachFileList;
	
	private Button mStatusButton = null;

	private TasClientManager mConnectionManager = TasClientManager.getInstance();
	private MenuItem mMenuSetting;

	private ListView lvAttendee;

	private View mClickView;
	private ImageButton mBtnRefresh;
	private ImageButton mBtnMoveDocbox;
	private ImageButton mBtnChat;
	private ImageButton btn_add_doc_edm;
	private ScrollView mainScroll;
	
	private LinearLayout mLayoutMeetingChange;
	private LinearLayout mLayoutMeetingStatus;
	private LinearLayout mLayoutMeetingStatusResume;

	private String today;
	/**
	 * When true, setOptionBtnDisabled turns off the toolbar buttons and refreshMeetingDetail makes
	 * the scroll view swallow every touch.
	 */
	private boolean isObserver = false;

	private BroadcastReceiver brClcok;
	private BroadcastReceiver brFilebox;
	
	private int mMoveReportDocPos;

	private String mMeetingType;
	/**
	 * One-shot flag: moveToPDV adds the approval extras and clears it, so only the next launch
	 * carries them.
	 */
	private boolean movePDV_feedback;

	private String mIdPersonalWhiteBoard;
	private String mIdSharedWhiteBoard;
	private String syncFileId;

	private boolean mIsVoiceTalkMoveToPdv;

	private ImageButton chatToOnOffBtn;
	private EditText etChatMsg;
	private Button chatMsgSendBtn;
	private TextView tv_chat_receive_user;
	

	private boolean mKeepingYn;
	private boolean mChattingYn;
	private LinearLayout getMoreMsgButton;
	
	private boolean incommingNewMsg;

	private int chatTotalCount;

	private ChatInfo chatInfo;
	private String mChatReceiveUser;

	private ArrayList<MeetingAttendee> mAttendeeListForChat;
	private boolean mIsShowChatPopup = false;
	private Dialog chatDialog;
	
    /**
     * Returning true consumes every touch event, so a ScrollView using this listener never scrolls
     * by finger.
     */
    private class OnTouch implements  View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

				return true;

		}

	}

	/**
	 * Joins start and end times around " ~ ", e.g. hours "09" and "10" with minutes "00" and "30"
	 * give "09:00 ~ 10:30".
	 */
	private String getMeetingTime(ResponseM00000005 meetingDetail)
	{
		String str = getTime(meetingDetail.mtngStrtAmPmCd, meetingDetail.mtngStrtHour, meetingDetail.mtngStrtMin) + " ~ "
				+ getTime(meetingDetail.mtngEndAmPmCd, meetingDetail.mtngEndHour, meetingDetail.mtngEndMin);

		return str;
	}

	private String getTime(short AmPm, String Hour, String Minute)
	{
		// Plain concatenation with no padding, so hour "9" and minute "5" give "9:5".
		String time = Hour + ":" + Minute;

		return time;
	}

	/**
	 * 파일 목록 내에서 fileId 위치 반환
	 * 
	 * @param attachFilelist 파일 목록
	 * @param fileId         파일 Id
	 * @return int 파일 목록 내 fileId 위치
	 */
	public static int getAttachFilePosition(ArrayList<AttachedFile> attachFilelist, String fileId)
	{
		// Stays -1 for a null or empty id, a null or empty list, or no match, so callers must
		// check before indexing.
		int index = -1;

		if (fileId == null || fileId.length() == 0 || attachFilelist == null || attachFilelist.size() <= 0)
			return index;

		boolean isExist = false;
		int filelistPosition = 0;
		// Counts entries until the first exact, case-sensitive id match; for ids [a, b, c] and "b"
		// the result is 1, and duplicates yield the first.
		for (AttachedFile file : attachFilelist)
		{
			if (file.mAttcFileId.equals(fileId))
			{
				isExist = true;
				break;
			}
			filelistPosition++;
		}

		if (!isExist)
			return index;

		return filelistPosition;
	}

	/**
	 * 첨부파일 선택시 처리
	 * 
	 * @param pos 첨부파일 목록 위치
	 */
	private void procAttachedFileSelected(int pos)
	{
		// Cleared on every file selection, before either branch below runs.
		mMoveReportDocPos = -1;
		AttachedFile pAttachedFile = mAttachFileList.get(pos);
		LogUtil.d("doc_convert_check", "[" + TAG + "] onItemClick, selected file info=" + pAttachedFile.toString());

		// Converted files open immediately; otherwise the loading dialog shows and a conversion
		// check is sent with the file's id and name instead of opening it.
		if (pAttachedFile.isAttchedFileConversion())
		{
			procAttachedFileSelected2(pos);
		}
		else
		{
			showLoadingDialog(true);
			mConnectionManager.sendDocumentConvertingCheck(pAttachedFile.mAttcFileId, pAttachedFile.mAttcFileName,
					(short) 0x01, "1.0");
		}
	}

	/**
	 * 첨부파일 선택시 처리 2
	 * 
	 * @param pos 첨부파일 목록 위치
	 */
	private void procAttachedFileSelected2(int pos)
	{
		AttachedFile pAttachedFile = mAttachFileList.get(pos);

		/* PDV */
		if (!pAttachedFile.isMoveFile())
		{
			moveToPDV(pAttachedFile, pos);
		}

		/* 동영상 처리 */
		else
		{
			if (pAttachedFile.checkMoveFileInfoValid())
			{
				innerPlayer player = new innerPlayer(MeetingDetailActivity.this);
				player.play(pAttachedFile.attcFileURL);
			}
			else
			{
				getPumpDlgMgr().showDialogCustomConfirm(
						getResources().getString(R.string.document_detail_invalid_mov), null);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		LogUtil.d(TAG, "detail_file onItemClick:" + (R.id.detail_file == parent.getId()));
		LogUtil.d(TAG, "detail_ref_file onItemClick:" + (R.id.detail_ref_file == parent.getId()));

		/* 파일 클릭 */
		if (R.id.detail_file == parent.getId())
		{
			// With equal sizes the tapped index is used as is, which relies on both lists sharing
			// order. Otherwise the id is searched, e.g. combined [n1, r1, n2] and normal [n1, n2]
			// map tap 1 to index 2. With no match the original index is kept.
			if (mAttachFileList.size() != mAttachNormalFileList.size())
			{
				for (int i = 0; i < mAttachFileList.size(); i++)
				{
					if (mAttachNormalFileList.get(position).mAttcFileId
							.equalsIgnoreCase(mAttachFileList.get(i).mAttcFileId))
					{
						position = i;
						break;
					}
				}
			}

			procAttachedFileSelected(position);
		}
		/* 참조 파일 클릭 */
		else if (R.id.detail_ref_file == parent.getId())
		{
			// Reference taps are always remapped, since reference files never form the whole
			// combined list.
			for (int i = 0; i < mAttachFileList.size(); i++)
			{
				if (mAttachRefFileList.get(position).mAttcFileId.equalsIgnoreCase(mAttachFileList.get(i).mAttcFileId))
				{
					position = i;
					break;
				}
			}
			procAttachedFileSelected(position);
		}
		/* 참석자 클릭 */
		else if (R.id.detail_attendee == parent.getId())
		{
			// Keeps the tapped row view, scrolls the list to that row and asks for that attendee's
			// details by userIdnfr.
			mClickView = view;
			lvAttendee.smoothScrollToPosition(position);
			requestAttendeeDetailInfo(mAttendeeList.get(position).userIdnfr); // 참석자 정보 요청
		}
	}

	/**
	 * 화이트보드 화면으로 이동
	 */
	private void moveToWhiteboard()
	{
		mIsVoiceTalkMoveToPdv = true;

		// In secure meetings screen capture is switched off before another screen is opened.
		if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecuMeeting())
		{
			screenCaptureOff();
		}

		LogUtil.d("autos", "autos 11111");
		Intent pIntent = new Intent("com.tion.solution.tmm.wemeets.docviewer.FILEVIEW");
		// Under these standard flags an existing viewer in the task has the activities above it
		// cleared and receives this intent through onNewIntent instead of a new instance starting.
		pIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		pIntent.putExtra("viewer_type", 1);
		pIntent.putExtra("Attached_File_Type", (short) 1);

		// Only a presenter with a non-empty syncFileId opens the shared board id; everyone else
		// opens the personal one, and both ids are passed below anyway.
		if (MeetingUserControlManager.getInstance().isUserPresenter() && !TextUtils.isEmpty(syncFileId))
		{
			pIntent.putExtra("Attached_ID", mIdSharedWhiteBoard);
			pIntent.putExtra("File_Name", getString(R.string.personal_whiteboard));
			pIntent.putExtra("IS_SHARED_WHITEBOARD", true);
		}
		else
		{
			pIntent.putExtra("Attached_ID", mIdPersonalWhiteBoard);
			pIntent.putExtra("File_Name", getString(R.string.shared_whiteboard));

			pIntent.putExtra("IS_SHARED_WHITEBOARD", false);
		}

		pIntent.putExtra("Attached_Type", (short) 1);
		pIntent.putExtra("IS_WHITEBOARD", true);
		pIntent.putExtra("PERSONAL_WHITEBOARD_ID", mIdPersonalWhiteBoard);
		pIntent.putExtra("SHARED_WHITEBOARD_ID", mIdSharedWhiteBoard);
		
		pIntent.putExtra("Attached_File_URL", "");
		// No attachment list entry is involved here, so the position is -1 and the URL empty.
		pIntent.putExtra("File_List_Position", (short) -1);
		pIntent.putExtra("Meeting_ID", mMeetingID); // 회의 ID
		pIntent.putExtra("meeting_status", mMeetingStatus);

        LogUtil.d(TAG, "0000 setMeetingType:" + mMeetingType + "movePDV_feedback:" + movePDV_feedback + ", mApprovalUserIdnfr:" + mApprovalUserIdnfr);
        pIntent.putExtra("meeting_type", mMeetingType);

		startActivity(pIntent);
	}

	/**
	 * PDV로 이동
	 */
	private void moveToPDV(AttachedFile attachedFile, int filePosition)
	{
		mIsVoiceTalkMoveToPdv = true;

		if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecuMeeting())
		{
			screenCaptureOff();
		}

		LogUtil.d("autos", "autos 11111");
		Intent pIntent = new Intent("com.tion.solution.tmm.wemeets.docviewer.FILEVIEW");
		pIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		pIntent.putExtra("viewer_type", 1);
		pIntent.putExtra("Attached_File_Type", (short) 1);

		pIntent.putExtra("Attached_ID", attachedFile.mAttcFileId);
		pIntent.putExtra("Attached_Type", (short) 1);
		pIntent.putExtra("File_Name", attachedFile.mAttcFileName);

		// 파일 URL
		pIntent.putExtra("Attached_File_URL", attachedFile.mAttcFileAbstPath);
		// The position is narrowed to short, so the receiver must read it back as a short extra.
		pIntent.putExtra("File_List_Position", (short) filePosition);
		pIntent.putExtra("Meeting_ID", mMeetingID); // 회의 ID
		pIntent.putExtra("meeting_status", mMeetingStatus);

        LogUtil.d(TAG, "0000 setMeetingType:" + mMeetingType + "movePDV_feedback:" + movePDV_feedback + ", mApprovalUserIdnfr:" + mApprovalUserIdnfr);

		// Approval extras ride along only once, because the flag is reset right after use.
		if (movePDV_feedback) {
		    pIntent.putExtra("approval_view", true);
		    pIntent.putExtra("approval_id", mApprovalUserIdnfr);
		    movePDV_feedback = false;
        }

		pIntent.putExtra("PERSONAL_WHITEBOARD_ID", mIdPersonalWhiteBoard);
		pIntent.putExtra("SHARED_WHITEBOARD_ID", mIdSharedWhiteBoard);

		pIntent.putExtra("meeting_type", mMeetingType);

		startActivity(pIntent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.detail_menu_voice_talk, menu);

		getMenuItemByActionBar(menu);

		// Runs after the menu is inflated, which lets it also cover observer mode after a menu
		// rebuild.
		setOptionBtnDisabled();

		return super.onCreateOptionsMenu(menu);
	}

	private void setOptionBtnDisabled()
	{
		if (!isObserver)
			return;

		mBtnMoveDocbox.setEnabled(false);
		mBtnChat.setEnabled(false);
		mBtnRefresh.setEnabled(false);

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// isDowned is set by every key down, so this branch only clears it; focus moves to refresh
		// here only when an up arrives without a matching down.
		if (isDowned)
		{
			isDowned = false;
			return super.onKeyUp(keyCode, event);
		}
		final ImageButton refresh = (ImageButton)findViewById(R.id.refresh);
		refresh.requestFocus();
		return super.onKeyUp(keyCode, event);
	}
	
	
	boolean isDowned;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		isDowned = true;
		final ImageButton refresh = (ImageButton)findViewById(R.id.refresh);
		refresh.requestFocus();
		return super.onKeyDown(keyCode, event);
	}

	
	private void setChatLockBtn()
	{
		// The unlock image shows while chatting is allowed, the lock image while it is not.
		if (mChattingYn)
		{
			chatToOnOffBtn.setBackgroundResource(R.drawable.btn_chat_unlock);
		}
		else
		{
			chatToOnOffBtn.setBackgroundResource(R.drawable.btn_chat_lock);
		}
	}

	private void setChatOnOffFunc()
	{
		LogUtil.d(TAG, "setChatOnOffFunc mChattingYn:" + mChattingYn);

		// Allowing chat clears the field and registers this activity for editor actions. Blocking
		// it disables only the send button and the cursor, then writes a notice into the field.
		if (mChattingYn)
		{
			chatMsgSendBtn.setEnabled(true);
			etChatMsg.setEnabled(true);
			etChatMsg.setFocusable(true);
			etChatMsg.setCursorVisible(true);
			etChatMsg.setFocusableInTouchMode(true);

			etChatMsg.setText("");

			etChatMsg.setOnEditorActionListener(this);

		}
		else
		{
			chatMsgSendBtn.setEnabled(false);
			etChatMsg.setCursorVisible(false);
			etChatMsg.setText("채팅을 할 수 없습니다.");
		}
	}

	private void setChattingScreen()
	{
		LogUtil.d(TAG, "setChattingScreen");

		// Does nothing unless the chat popup is showing, since the controls it touches live in
		// that popup.
		if (!mIsShowChatPopup)
			return;

		// Only the presenter can toggle chat; other users get a disabled button showing the user
		// image.
		if (MeetingUserControlManager.getInstance().isUserPresenter())
		{
			chatToOnOffBtn.setEnabled(true);
			setChatLockBtn();
		}
		else
		{
			chatToOnOffBtn.setEnabled(false);
			chatToOnOffBtn.setBackgroundResource(R.drawable.img_chat_user);
		}

		setChatOnOffFunc();
	}

	private void setSelectedAttendeeList(int idPos)
	{
		// Clears every selection first so exactly one entry ends up selected; idPos must be a
		// valid index or get throws.
		for (int i = 0; i < mAttendeeListForChat.size(); i++)
		{
			mAttendeeListForChat.get(i).unSelected();
	    }

		mAttendeeListForChat.get(idPos).Selected();
    }

	private ArrayList<MeetingAttendee> makeChatAttendeeList(ArrayList<MeetingAttendee> data)
	{
		// ArrayList.clone is shallow, so removing entries affects only the copy while the attendee
		// objects and their selection flags stay shared with data.
		ArrayList<MeetingAttendee> result = (ArrayList<MeetingAttendee>) data.clone();

		// Integer.valueOf throws NumberFormatException if the stored user id is not numeric.
		int myId = Integer.valueOf(UserAccountInfoManager.getInstance().getUserId());

		// 본인은 채팅 대상 목록에서 제외
		for (int i = 0; i < result.size(); i++)
		{
			// Only the first entry with the user's own id is removed.
			if (myId == result.get(i).userIdnfr)
			{
				result.remove(i);
				break;
			}
		}

		// An "all" entry with id 0 is put first and preselected, e.g. [me(7), A(3), B(5)] with
		// myId 7 becomes [all(0), A, B].
		MeetingAttendee pAll = new MeetingAttendee();
		pAll.userIdnfr = 0;
		pAll.name = "전체";
		pAll.position = "";

		pAll.mSelected = true;

		result.add(0, pAll);

		return result;
	}
	
	private void setChatReceiveUserInfo()
	{
		if (tv_chat_receive_user != null)
		{
			tv_chat_receive_user.setText(mChatReceiveUser);
		}
	}

	/**
	 * 액션바 메뉴
	 */
	private void getMenuItemByActionBar(Menu menu)
	{
		// Tolerates a null menu; when the setting item is missing, mMenuSetting simply stays null.
		if (menu == null)
			return;
		/* 설정 */
		mMenuSetting = menu.findItem(R.id.setting);
		if (mMenuSetting != null)
		{
			mMenuSetting.setEnabled(true);
		}
	}
	
	private void closeChatWindow()
	{
		// The popup flag is reset only when a dialog existed, so a null dialog leaves
		// mIsShowChatPopup untouched.
		if (chatDialog != null)
		{
			chatDialog.dismiss();
			chatDialog = null;
			mIsShowChatPopup = false;
		}
	}

	private void showGetMoreChatMsgButton()
	{
		// On the last page the button is hidden and pulled up by its own height with negative top
		// padding; otherwise it shows with zero padding.
		if (chatInfo.lastPage())
		{
			getMoreMsgButton.setVisibility(View.GONE);
			getMoreMsgButton.setPadding(0, getMoreMsgButton.getHeight() * -1, 0, 0);
		}
		else
		{
			getMoreMsgButton.setVisibility(View.VISIBLE);
			getMoreMsgButton.setPadding(0, 0, 0, 0);
		}
	}

	private void hasChatData()
	{
		if (mBtnChat == null)
			return;

		// While a new message is pending the chat icon is left alone. Otherwise a positive total
		// clears the meeting's unread flag and shows the "exists" icon.
		if (!incommingNewMsg)
		{
			if (chatTotalCount > 0)
			{
				MeetingInfoManager.getInstance().getCurrentMeetingInfo().setUnreadChatMsg(false);
				mBtnChat.setImageResource(R.drawable.tool_chat_exist_button);
        	}
        	else
        	{
				mBtnChat.setImageResource(R.drawable.tool_chat_button);
        	}
        }

    }

	private void setChatMenuButton()
	{
		// Posted to the UI thread, so it may be called from network callbacks.
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				if (mBtnChat != null)
				{
					if (chatTotalCount > 0)
					{
						mBtnChat.setBackgroundResource(R.drawable.title_chat_exist_button);
					}
					else
					{
						mBtnChat.setBackgroundResource(R.drawable.title_chat_button_n);
					}
				}
				
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		item.getItemId();

		return super.onOptionsItemSelected(item);
	}
	
	private void refreshMeetingDetail()
	{
		// The order is scroll to top, reset, close chat, then the four requests; the loading
		// dialog shows and refresh stays disabled after they are sent.
		mainScroll.scrollTo(0, 0);
		mainScroll.invalidate();

		if (isObserver) {
			// In observer mode each refresh installs a new touch-consuming listener, replacing the
			// previous one.
			mainScroll.setOnTouchListener(new OnTouch());
        }
		clear(); // 초기화
		closeChatWindow();
		requestAttendeeListInfo(); // 참석자 정보 요청
		requestMeetingInfo(); // 회의 정보 요청

		requestAttachFileInfo(); // 첨부 파일 요청

		requestMeetingLapsePeriod();

		showLoadingDialog(true);
		mBtnRefresh.setEnabled(false);
	}
	
	@Override
	public void finish()
	{
		super.finish();
		// Called after super.finish so the slide-out animation applies to this closing transition.
		overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
	}

	private void drawPhotoImage(ImageView iv, byte[] data)
    {
		if (data == null)
			return;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inDither = true;

        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // If decoding fails, the view keeps whatever image it already had.
        if(bm != null)
        {
            // Before layout the view reports zero size, so the bitmap is scaled to a fixed 116 by
            // 123 instead of the view's size.
            if (0 != iv.getWidth() && 0 != iv.getHeight())
            {
				iv.setImageBitmap(Bitmap.createScaledBitmap(bm, iv.getWidth(), iv.getHeight(), true));
            }
            else
            {
				iv.setImageBitmap(Bitmap.createScaledBitmap(bm, 116, 123, true));
            }
        }
    }

	private void showLoadingDialog(final boolean isShown)
	{

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A network error from the base activity always hides the dialog, whatever isShown
				// asks for.
				if (mIsNetworkError) {
					getPumpDlgMgr().showLoadingDialog(false, "");
				} else {
					if (isShown) {
						getPumpDlgMgr().showLoadingDialog(true, getString(R.string.loading));
					} else {
						getPumpDlgMgr().showLoadingDialog(false, "");
					}
				}
			}
		});
	}

	/*
	 * GSC 문서 첨부 버튼은 설정 값이 켜져 있을 때 회의 상태("01", "02")와 사용자 권한에 따라 보일지 결정한다.
	 */
	private void showAddDocEdmButton(final String meetingStatus) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// With the feature flag off visibility is never touched; INVISIBLE keeps the
				// button's layout space.
				if(AppDefine.isUseAddDocGSCEdm()) {
					
					if("01".equals(meetingStatus) || "02".equals(meetingStatus)) {
						MeetingUserControlManager userControlManager = MeetingUserControlManager.getInstance();
						
						// For status "01" or "02", either the main user or the presenter sees the
						// button.
						if(userControlManager.isUserMain()){
							btn_add_doc_edm.setVisibility(View.VISIBLE);
						}else if(userControlManager.isUserPresenter() ) {
							btn_add_doc_edm.setVisibility(View.VISIBLE);
						}else {
							btn_add_doc_edm.setVisibility(View.INVISIBLE);
						}
					} else {
						btn_add_doc_edm.setVisibility(View.INVISIBLE);
					}
				}
			}
		});

	}

	public String getToday() {
		return today;
	}

	public void setToday(String today) {
		this.today = today;
	}

	private void updateFromFileBox() {
		brFilebox = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent == null)
					return;

				String action = intent.getAction();
				"com.pelridor.pump.ppm.solution.action_update_from_file_box".equals(action);
			}
		};

		IntentFilter refilter = new IntentFilter();
		refilter.addAction("com.pelridor.pump.ppm.solution.action_update_from_file_box");
		// The receiver stays registered until unregisterReceiver is called with this same
		// instance, which is why the field keeps it.
		registerReceiver(brFilebox, refilter);
	}

	private void autoClock() {
		// Only builds the receiver; it gets ACTION_TIME_TICK, sent by the system once a minute,
		// only after registration in code with a matching filter.
		brClcok = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent == null) {
					return;
				}

				String action = intent.getAction();
				if (Intent.ACTION_TIME_TICK.equals(action)) {
					autoClock_proc();
				}
			}
		};
	}

	private void autoClock_proc() {
		// Each tick first lowers the remaining time, then rebuilds the status button state.
		decRemainTime();

		boolean isEnableStatusButton = true;

		// 오늘이 아닌 경우 상태에 따라 버튼 활성화 여부 결정
		if (!isToday()) {

			isEnableStatusButton = mKeepingYn;

			if (TextUtils.equals("02", mMeetingStatus)) {
				isEnableStatusButton = true;
			}
			
			if(StringUtils.equals("11", mMeetingStatus) || StringUtils.equals("12", mMeetingStatus) || StringUtils.equals("12", mMeetingStatus)) {
				isEnableStatusButton = true;
			}
		}

		// 회의중 -> 회의 재개 상황 확인
		if ("04".equals(mMeetingStatus)) {
			// For status "04", once the remaining resume time reaches zero or less, the change and
			// resume layouts are hidden and the finished text is shown.
			int remainSecond = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainResumeMeetingTime();

			LogUtil.d("restart", "time=" + remainSecond);

			if (remainSecond <= 0) {
				ImageView meeting_status_icon = (ImageView)findViewById(R.id.meeting_status_icon);
				TextView meeting_status_desc = (TextView)findViewById(R.id.meeting_status_desc);
				meeting_status_icon.setVisibility(View.GONE);
				
				mLayoutMeetingChange.setVisibility(View.GONE);
				mLayoutMeetingStatus.setVisibility(View.VISIBLE);
				mLayoutMeetingStatusResume.setVisibility(View.GONE);
				meeting_status_icon.setImageResource(R.drawable.ic_nomeet);
				meeting_status_desc.setText(R.string.meeting_detail_status_finish);
			}
		}

		LogUtil.d(TAG, "isEnableStatusButton:" + isEnableStatusButton);

		// 버튼 처리
		if (isEnableStatusButton) {
			// mMeetingStatus must be non-null by the first tick, since both branches call
			// compareTo with it.
			if (mMeetingStatus.compareTo("02") == 0) {
				mStatusButton.setTextColor(Color.parseColor("#FFFFFF"));
			} else {
				mStatusButton.setTextColor(Color.parseColor("#FFFFFF"));
			}
			
			mStatusButton.setEnabled(true);
			mStatusButton.setBackgroundResource(R.drawable.btn_meeting_info_selector);

			// Only "01" and "02" get an icon, so any other status keeps its previous one.
			if ("01".compareTo(mMeetingStatus) == 0) {
				setStatusButtonIcon(R.drawable.ic_meet_s);

			} else if ("02".compareTo(mMeetingStatus) == 0) {
				setStatusButtonIcon(R.drawable.ic_nomeet_s);
			}

		} else {
			// When disabled, a grey background replaces the selector drawable and the disabled
			// icon variants are used.
			mStatusButton.setEnabled(false);
			mStatusButton.setBackgroundColor(Color.parseColor("#dddddd"));
			mStatusButton.setTextColor(Color.parseColor("#FFFFFF"));
			if ("01".compareTo(mMeetingStatus) == 0) {
				setStatusButtonIcon(R.drawable.ic_meet_s_dis);

			} else if ("02".compareTo(mMeetingStatus) == 0) {
				setStatusButtonIcon(R.drawable.ic_nomeet_s_dis);
			}
		}

	}
}
