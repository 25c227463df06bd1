/*
 * Handles push messages for the document viewer screen. Each uiPUSH_ method unpacks one push
 * payload into a data object and logs it. Most of them ignore the push unless its meeting id
 * equals mMeetingID; those that act then update dialogs, meeting status, the chat list or the
 * shared line drawing on the DocView. Several handlers drop the push while the sync-start or
 * save-local-line dialog is showing, so an answer the user is still giving is not overtaken. Line
 * changes are made while holding the line drawer's sync object, and the touched area is then
 * cleared and redrawn.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.app.Dialog;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.push.notify.PushData_Common;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_11;
import com.pelridor.pump.ppm.solution.push.notify.PushData_synchronization_03;
import com.pelridor.pump.ppm.solution.push.notify.PushData_synchronization_05;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.chat.ChatAdapter;
import com.pelridor.pump.ppm.solution.ui.chat.ChatData;
import com.pelridor.pump.ppm.solution.ui.chat.ChatInfo;
import com.pelridor.pump.ppm.solution.ui.chat.Chatting;
import com.pelridor.pump.ppm.solution.ui.chat.PreviewPopup;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.SharedDataRequestManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SvgData;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.SyncLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.pelridor.pump.ppm.solution.widget.popupwindow.PopupWithList;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

/**
 * Also acts as the EditText editor-action listener; the handlers below run on whatever thread
 * delivers the push, and only the preview popup is explicitly posted with runOnUiThread.
 */
public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener
{
    private static final String TAG;
	/**
	 * Chooses between two paths: when true, a meeting restart re-initialises the chat window and
	 * incoming chat is marked read; when false, it is marked unread.
	 */
	private boolean chatActivity = false;
	
    /**
     * Line-insert parsing receives this together with mCurrentPage.
     */
    private int mTotalPage;
    /**
     * Shared-line pushes are applied only when their page equals this value.
     */
    private int mCurrentPage;
    /**
     * Set to 1 when the presenter's document change is followed automatically.
     */
    private int mBookmarkPage;
    
    /**
     * Shared-line pushes must carry this file id; an auto-followed document change replaces it
     * with the file id from the push.
     */
    private String mAttchedFileID;
    
    private ChatInfo chatInfo;
    private ChatAdapter adapterChat;
    private ChatData cdMsgData;
    
    private ListView lvChatRow;
	private EditText etChatMsg;

	private Button chatMsgSendBtn;
	
	/**
	 * While this dialog is showing, restart and shared-line pushes return without acting.
	 */
	private Dialog alertDialogForSyncStart = null;
	/**
	 * Dismissed at the start of broadcasts 08 and 09; broadcast 09 then reuses the field for its
	 * own confirm dialog.
	 */
	private Dialog alertDialogForModiCancel = null;
	/**
	 * While this dialog is showing, document-change and shared-line pushes are dropped so the
	 * pending save question is not overtaken.
	 */
	private Dialog alertDialogForSaveLocalLineData = null;
	
    /**
     * When checked, a document change pushed by the presenter is followed automatically; when
     * unchecked, the user is only told about it.
     */
    private CheckBox cb_share_on_off;

    /**
     * Cleared when a synchronization start push is accepted.
     */
    private boolean mIsShowSyncGuideToastFlag;
    
    /**
     * Static, so every instance of this activity shares it; a meeting restart creates it only when
     * it is still null and never replaces an existing one.
     */
    public static LineItem mTempSyncLineItemForSetting;
    
    
    private MemoControler   mMemoControler;

    
    private DocView mDocView;
	
	private Handler mMoveControlHandler;
    
	private PopupWithList popWindo;
	
	/**
	 * Reset to -1 when a followed document change arrives.
	 */
	private int lastMovePageIndex;
	
	private View view_menu_for_anchor;

	/**
	 * Incremented once for each chat message actually added to chatInfo; a whisper for another
	 * user is not counted.
	 */
	private int chatTotalCount;

	/**
	 * Paired with mIsLocalLineDataShow; in the new drawing mode a restart flips both together when
	 * sync lines are showing.
	 */
	public boolean mIsSyncLineDataShow;
	public boolean mIsLocalLineDataShow;
	
	/**
	 * Compared with 3, where the restart push is ignored, and with 1, where a changed file is
	 * announced inside the whiteboard flow.
	 */
	private int mDocViewerType;
	
	private String mMeetingID;
	private String mMeetingStatus;
	
	/**
	 * Reset to the "all receivers" string on a meeting restart, before setChatReceiveUserInfo
	 * applies it.
	 */
	private String mChatReceiveUser;
    
	/**
	 * The incoming chat preview popup is shown only while this dialog is null or hidden.
	 */
	private Dialog chatDialog;

    
    /**
     * Shows the sender, time and content of broadcast 08 as a toast when it is for this meeting,
     * then asks for the attached file info again half a second later.
     */
    private void uiPUSH_BROADCAST_08(ArrayList<Object> _data)
    {
    	//01. UI BROADCAST - PUSH 08
    	PushData_Common pushData_Common = new PushData_Common();
    	
    	//02. PUSH DATA SETTING
    	pushData_Common.setValues(_data);
    	
    	//03. LOG
		LogUtil.d("push_data", "["+TAG+"] "+"pushData_Common="+pushData_Common.toString());
    	
		// A showing modify-cancel dialog is closed whatever the meeting id, before the id is
		// checked.
		if(alertDialogForModiCancel != null)
		{
			if(alertDialogForModiCancel.isShowing())
		    {
		    	alertDialogForModiCancel.dismiss();
		    }
		}
    	
    	// Set for every broadcast 08 push, including pushes for other meetings.
    	isRefrehsList = true;
    	
    	//04. DATA SET
    	String meetingId = pushData_Common.meetingid;
    	String content = pushData_Common.content;
    	String senderName = pushData_Common.title;
    	String time = pushData_Common.time;
    	
    	// A push for another meeting stops here, with no toast and no file info request.
    	if( meetingId.equals(mMeetingID) )
    	{

    		String msg = time+" - ["+senderName+"] "+content;
    		Util.showToast(getApplicationContext(), msg, Toast.LENGTH_LONG);
    		
    		
    		// A new Handler is created for each push; it tied to the current thread's looper, so
    		// requestAttachFileInfo runs 500 ms later on that thread.
    		Handler mHandler = new Handler();
    		
    		LogUtil.d(TAG, "mHandler.postDelayed start");
			mHandler.postDelayed(new Runnable()
    		{
    			@Override
    			public void run()
    			{
    				requestAttachFileInfo();
    			}
    		}, 500);
    	}
    }
    
    //PUSH BROADCAST 09
    private void uiPUSH_BROADCAST_09(ArrayList<Object> _data)
    {
    	//01. UI BROADCAST - PUSH 09
    	PushData_Common pushData_Common = new PushData_Common();
    	
    	//02. PUSH DATA SETTING
    	pushData_Common.setValues(_data);
    	
    	//03. LOG
		LogUtil.d("push_data", "["+TAG+"] "+"pushData_Common="+pushData_Common.toString());
    	
		// Broadcast 09: the modify-cancel dialog is closed first so that the confirm dialog
		// created below is the only one stored in the field.
		if(alertDialogForModiCancel != null)
		{
			if(alertDialogForModiCancel.isShowing())
		    {
		    	alertDialogForModiCancel.dismiss();
		    }
		}
    	
    	isRefrehsList = true;
    	
    	//04. DATA SET
    	String meetingId = pushData_Common.meetingid;
    	String content = pushData_Common.content;
    	String title = pushData_Common.title;
    	String time = pushData_Common.time;
		
		// For this meeting, the status is set to "03" both here and in the shared meeting info,
		// and every open editing surface is closed before the confirm dialog appears.
		if( meetingId.equals(mMeetingID) )
		{
			mMeetingStatus = "03";
			MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingStatus(mMeetingStatus);
			
			if(alertDialogForSaveLocalLineData != null)
			{
				if(alertDialogForSaveLocalLineData.isShowing())
				{
					alertDialogForSaveLocalLineData.dismiss();
				}
			}
			
			if(popWindo != null)
			{
				if(popWindo.getPopup() != null)
				{
					popWindo.getPopup().dismiss();
				}
			}
			
	        // An open memo editor is confirmed through its OK button rather than discarded, so
	        // text typed so far goes through the normal OK path.
	        if(mMemoControler.isShowingMemoPopupEditer())
	        {
	            mMemoControler.performClickOkButton();
	        }
	        
			LogUtil.d("push_data", "["+TAG+"] "+"same meeting");
			// The returned dialog is kept so that a later broadcast 08 or 09 can dismiss it.
			this.alertDialogForModiCancel = getPumpDlgMgr().showDialogCustomConfirm(content,title,null);
			// Saving from the menu stays disabled until a restart push turns it back on.
			setEnableMenuSaveButton(false);
			
			hideRecvPointer();

			showhideChatButton();  //chat
		}
		else
		{
			LogUtil.d("push_data", "["+TAG+"] "+"different meeting");
			String msg = time+" - ["+content+"] "+title;
			Util.showToast(getApplicationContext(), msg, Toast.LENGTH_LONG);
		}
    }
    
	/**
	 * Broadcast 10, meeting restart: for this meeting, the status is set back to "02", check-in
	 * runs again, and sync line data, shared requests, popups and chat state are reset.
	 */
	private void uiPUSH_BROADCAST_10(ArrayList<Object> _data) {
		PushData_Common pushData_Common = new PushData_Common();
		pushData_Common.setValues(_data);

		LogUtil.d("push_data", "[" + TAG + "] " + "pushData_Common="
				+ pushData_Common.toString());
		
		// While the sync-start dialog is showing, the whole restart push is skipped, not delayed.
		if (alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing())
		{
			return;
		}
		
		final MeetingUserControlManager uManager = MeetingUserControlManager.getInstance();
		
		// This block only logs; it does not return, so processing continues for any meeting or
		// role.
		if( !(pushData_Common.meetingid.equals(mMeetingID) && uManager.isUserPresenter()) )
		{	
			LogUtil.d("push", "[" + TAG + "] uiPUSH, meeting restart push for another");
			LogUtil.d(TAG, "msg:"+pushData_Common.content +" "+pushData_Common.hostchangecontent);
		}
		
    	//D04. DATA SET
    	String meetingId = pushData_Common.meetingid;
    	
    	LogUtil.d("push","["+TAG+"] "+"uiPUSH, meeting restart push, meetingID, mtid : "+mMeetingID+", "+meetingId);
    	
    	
    	//D04-1. MEETING ID 동일 확인.
		if( meetingId.equals(mMeetingID) )
		{          
			// PRESENTATION DOCVIEWER SETTING.
			if(mDocViewerType == 3)
			{
				// A viewer of type 3 ignores the restart completely, leaving status, lines and
				// chat unchanged.
				return;
			}
			
			// Status "02" is written locally and into the shared meeting info before
			// procMeetCheckIn, which receives this same value.
			mMeetingStatus = "02";
			MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingStatus(mMeetingStatus);
			
			LogUtil.d("meet_check_in_out","["+TAG+"] "+">>> push, procMeetCheckIn, call");
			procMeetCheckIn(mMeetingStatus, mMeetingID);
			
			showShareOnOff(true);
			
			// Worked example for the new drawing mode: sync=true and local=false become sync=false
			// and local=true, then the toggle runs. When sync is already false, both flags stay as
			// they are but the toggle still runs.
			if ( DocView.DOCVIEW_DRAW_NEW )
			{
				if (mIsSyncLineDataShow)
		        {
		            mIsSyncLineDataShow = !mIsSyncLineDataShow;
		            mIsLocalLineDataShow = !mIsLocalLineDataShow;
		        }
				
				LogUtil.d(TAG, "mIsLocalLineDataShow = false 6 "+mIsLocalLineDataShow);
				toggleLocalSyncLineDataShow_new();
			}
			else
			{

		        // The old drawing mode toggles only when sync lines were showing, after clearing
		        // that flag.
		        if (mIsSyncLineDataShow)
		        {
		            mIsSyncLineDataShow = false;
		            toggleLocalSyncLineDataShow();
		        }
			}
	        
	        // [SYNC] clear line data
	        if (mTempSyncLineItemForSetting == null)
	        {
	        	// The static item is created only when missing, so settings held by an existing
	        	// item survive the restart.
	        	mTempSyncLineItemForSetting = new LineItem();
	        }
	        
	        // Both singletons are cleared together so that line data and pending share requests
	        // from before the restart are not mixed with new ones.
	        SyncLineDataManager.getInstance().resetData();
	        SharedDataRequestManager.getInstance().reset();
			
			if( popWindo != null )
			{
				if(popWindo.getPopup() != null)
				{
					popWindo.getPopup().dismiss();
				}
			}
			
			//CHAT
			if(chatActivity)
			{
				// The chat window is re-initialised only when chatActivity is true; the receiver
				// is reset to all in either case.
				this.chatWindowInitByRestart(this.etChatMsg, this.chatMsgSendBtn);
			}
			
			// The receiver must be set before setChatReceiveUserInfo, which applies it.
			mChatReceiveUser = getResources().getString(R.string.chat_receiver_all);
			setChatReceiveUserInfo();

			setEnableMenuSaveButton(true);
			
			requestMeetingLapsePeriod(mMeetingID);
			
			showhideChatButton();
	
		}
		else
		{
			LogUtil.d("push", "["+TAG+"] "+"uiPUSH, meeting restart push for another");
		} 
    }
    
    /**
     * Broadcast 11, presenter changed the attached file: either follow the new file automatically
     * or only announce it, depending on the share checkbox.
     */
    private void uiPUSH_BROADCAST_11(ArrayList<Object> _data) {
    	//CHECK ALERT WINDOW
    	if (alertDialogForSaveLocalLineData != null && alertDialogForSaveLocalLineData.isShowing())
    	{
    		// The push is discarded, not queued, so the new file is not picked up after the dialog
    		// closes.
    		LogUtil.d("proc_sync", "[" + TAG + "] >>> change attached file, alertDialogForSaveLocalLineData is showing, ---> return!");
    		return;
    	}
    	
    	PushData_broadcasting_11 pushData_broadcasting_11 = new PushData_broadcasting_11();
    	
    	//01. PUSH DATA SETTING
    	pushData_broadcasting_11.setValues(_data);
    	
    	//02. LOG
		LogUtil.d("push_data", "["+TAG+"] "+"pushData_broadcasting_11="+pushData_broadcasting_11.toString());
    	
    	//03. DATA GET
		String attachFileIDFromPush = pushData_broadcasting_11.attcFileId;
        
        ProcSave mSaveProc;
        
        // Following path: the bookmark is saved first, then the meeting and file ids are taken
        // from the push, and the move itself is triggered by handler message 111 after 100 ms.
        if (cb_share_on_off.isChecked())
        {
            //AUTO MOVE TO PDV
            saveBookmark();
            // -1 clears the last moved-to page before the move happens.
            lastMovePageIndex = -1;
            
            // Only a non-presenter in the new drawing mode runs the save step before leaving the
            // current file.
            if ( DocView.DOCVIEW_DRAW_NEW && !MeetingUserControlManager.getInstance().isUserPresenter())
            {
                mSaveProc = getInstanceProcSave();
                mSaveProc.procSaveMode(10, mMeetingStatus);
            }
            MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(true);
            MeetingInfoManager.getInstance().getCurrentMeetingInfo().setStopReceivePage(true);
            
            // The ids are replaced before the delayed message fires, so the handler for message
            // 111 already sees the new file.
            mAttchedFileID = attachFileIDFromPush;
            mMeetingID = pushData_broadcasting_11.meetingid;
            
            sendIsPipChangeDoc();
            mMoveControlHandler.sendEmptyMessageDelayed(
                    111, 100);
            // The bookmark page is set to 1 after the move has been scheduled.
            mBookmarkPage = 1;
            
        }
        else
        {
        	// In viewer type 1 the new file is announced by name only when it is found in the
        	// attachment list; setSharedFileInfoFromAttachFileList also makes it the shared file
        	// that getSharedFileInfo returns.
        	if ( 1 == this.mDocViewerType )
			{
				// NEW DOCUMENT FILE IN WHITEBOARD SETTING START
				if( this.setSharedFileInfoFromAttachFileList(attachFileIDFromPush) )
				{
					// Whatever the viewer type, the whiteboard button is shown again after this.
					String fileName = this.getSharedFileInfo().getFileName();
					showMessageChangeFileInSharedMeeting(fileName);
				}
				// NEW DOCUMENT FILE IN WHITEBOARD SETTING END
			}
        	showBtnWhiteBoard();
        }
    }
    
    //PUSH BROADCAST 17
    private void uiPUSH_BROADCAST_17(ArrayList<Object> _data)
    {
    	//01. UI BROADCAST - PUSH 17
    	UpdateData pushData_broadcasting_17 = new UpdateData(_data);
    	
    	//02. DATA GET
    	String meetingId = pushData_broadcasting_17.getStringItem("meetingid", "");
    	
    	//03. LOG
		LogUtil.d("push_data", "["+TAG+"] "+"meetingid="+meetingId);
    	
		// Broadcast 17, voice permission: the value is stored in the shared meeting info and
		// applied to this screen.
		if (meetingId.equals(mMeetingID)) { 
			// Only an exact "Y" means permitted; a missing key defaults to "N" and so counts as
			// not permitted.
			boolean voicePermitYn = pushData_broadcasting_17.getStringItem("voicePermitYn", "N").equals("Y")?true:false;
			MeetingInfoManager.getInstance().getCurrentMeetingInfo().setVoicePermitYn(voicePermitYn);
			setVoicePermitYn(voicePermitYn);
			
			// Only non-presenters get the toast; the presenter's UI is updated silently.
			if (!MeetingUserControlManager.getInstance().isUserPresenter()) 
			{
				uiShowToast(getString((voicePermitYn? R.string.msg_voice_permit_on:R.string.msg_voice_permit_off)));
				if ("02".equals(mMeetingStatus)) 
				{
				}
			}
		}
		
    }
    
    //PUSH BROADCAST 18
    private void uiPUSH_BROADCAST_18(ArrayList<Object> _data)
    {
    	//01. UI BROADCAST - PUSH 18
    	UpdateData pushData_broadcasting_18 = new UpdateData(_data);
    	
    	//02. DATA GET
    	String meetingId = pushData_broadcasting_18.getStringItem("meetingid", "");
    	
    	//03. LOG
		LogUtil.d("uiPUSH_BROADCAST_18 push_data", "["+TAG+"] "+"meetingid="+meetingId);
    }
    
	/**
	 * Synchronization 02, sync start: accepted only for this meeting while the screen is in sync
	 * mode, and skipped while the save-local-line dialog is showing.
	 */
	private void uiPUSH_syncronization_02(ArrayList<Object> _data) {
		// 01. UI BROADCAST - UIPUSH SC 02
		PushData_Common pushData_Common = new PushData_Common();
		// 02. PUSH DATA SETTING
		pushData_Common.setValues(_data);

		// 03. LOG
		LogUtil.d("push_data", "[" + TAG + "] " + "pushData_Common="
				+ pushData_Common.toString());

		// 04. DATA SET
		String meetingId = pushData_Common.meetingid;
		String startSync = pushData_Common.content;
		String senderName = pushData_Common.title;
		String time = pushData_Common.time;

		// The toast text is built from the content in brackets followed by the sender.
		if (meetingId.equals(mMeetingID)) {
			LogUtil.d("sync_on_off", "uiPUSH, same meeting");
			// In normal mode the push is ignored, including its toast.
			if (!isSyncMode()) {
				LogUtil.d("sync_on_off",
						"uiPUSH, sc 02, same meeting, normal mode, nothing");
				return;
			}

			// CHECK ALERT WINDOW
			if (alertDialogForSaveLocalLineData != null
					&& alertDialogForSaveLocalLineData.isShowing()) {
				// Returns before the guide flag is cleared, so a dropped push leaves all state
				// unchanged.
				return;
			}

			mIsShowSyncGuideToastFlag = false;
			ProcSave mSaveProc = null;

			// Only a non-presenter in the new drawing mode saves local work before syncing; in the
			// old mode nothing is saved here.
			if ( DocView.DOCVIEW_DRAW_NEW )
	        {
	            // ProcSave
				if ( !MeetingUserControlManager.getInstance().isUserPresenter() )
				{
					mSaveProc = getInstanceProcSave();
					mSaveProc.procSaveMode(10, mMeetingStatus);
				}
	        }
			setMemoEnabled(true);
			
			// The memo is enabled and the sync request is issued before the toast and the UI
			// updates.
			reqSync(500, 0);

			String msg = time + " - [" + startSync + "] " + senderName;
			Util.showToast(getApplicationContext(), msg, Toast.LENGTH_LONG);

			hideRecvPointer();

			updateDocModeEnabled(true);
			
			showBtnWhiteBoard();
		} 
		else 
		{
			LogUtil.d("sync_on_off", "uiPUSH, sc 02, another meeting");
		}
	}
    
    /**
     * Synchronization 03, chat message: for this meeting, it is added to the chat list, flagged
     * read or unread, and previewed in a popup.
     */
    private void uiPUSH_syncronization_03(ArrayList<Object> _data)
    {
    	//01. UI BROADCAST - UIPUSH SC 03
    	PushData_synchronization_03 pushData_synchronization_03 = new PushData_synchronization_03();
    	//02. PUSH DATA SETTING
    	pushData_synchronization_03.setValues(_data);
    	//03. LOG
		LogUtil.d("push_data", "["+TAG+"] "+"pushData_synchronization_03="+pushData_synchronization_03.toString());

		//04. DATA SET
    	String meetingId = pushData_synchronization_03.meetingid;
    	String chatMsg = pushData_synchronization_03.content;
    	String senderName = pushData_synchronization_03.senderName;
    	String senderId = pushData_synchronization_03.senderId;
    	String receiverId = pushData_synchronization_03.receiverId;
    	String time = pushData_synchronization_03.title;
    	
		LogUtil.d("chat","uiPUSH, MeetingDetailActivity, sc 03 ");
		
		LogUtil.d("chat", "uiPUSH, MeetingDetailActivity, anothor chat push, meetingID, mtid : "+mMeetingID+", "+meetingId);
		// Messages for another meeting are only logged and are not added or counted.
		if( meetingId.equals(mMeetingID) )
    	{
    		// The push's title field holds the time; it is converted for display, while the raw
    		// value is also passed to ChatData.
    		String tempTime = Chatting.getChatTimeForPush(this, time);
    		String userId = "77777";
    		
    		// An empty receiver means a message to everyone; a non-empty one is a whisper, kept
    		// only when it names this user.
    		if(TextUtils.isEmpty(receiverId))
    		{
    			this.cdMsgData = new ChatData(1, "83", chatMsg, 1, senderName, "", tempTime, userId, time);	
    		}
    		else
    		{
    			// A whisper for another user returns before anything is added, so the list, the
    			// count and the unread flag stay unchanged.
    			if(!UserAccountInfoManager.getInstance().getUserId().equals(receiverId))
    			{
    				return;
    			}
    			
				// The whisper label is appended to the sender name, so whispers are told apart
				// only by the displayed name.
				String receiverTitleWhisper = getResources().getString(R.string.chat_receiver_whisper);
        		this.cdMsgData = new ChatData(1, "83", chatMsg, 1, senderName+receiverTitleWhisper, "", tempTime, userId, time);
    		}
    		
    		//////////////////////////////////////////////////////////////////////////////////

    		this.chatInfo.add(this.cdMsgData);

			// The message is already in chatInfo even when no adapter exists yet; it shows up once
			// an adapter is built on it.
			if(this.adapterChat != null)
			{
    			this.adapterChat.notifyDataSetChanged();
			}
			
			// The count is raised only after the message has been added.
			this.chatTotalCount++;

            // Scrolling to the last row is best effort; any exception is swallowed so the rest of
            // the push still runs.
            try
            {
                this.lvChatRow.setSelection(this.chatInfo.getChatMsgCount()-1);
            }
            catch(Exception e)
            {
                
            }
			
            // With the chat activity open the message counts as read; otherwise the meeting
            // records an unread message.
            if(!chatActivity)
            {
            	MeetingInfoManager.getInstance().getCurrentMeetingInfo().setUnreadChatMsg(true);
            }
            else
            {
            	MeetingInfoManager.getInstance().getCurrentMeetingInfo().setUnreadChatMsg(false);
            }
            uiChatIncommingAnimation();			//chat
			
        	// The preview is skipped while the chat dialog is visible, since the message already
        	// appears there.
        	if(chatDialog == null || !chatDialog.isShowing()) {
				// Copies into final locals so the UI-thread Runnable can use them.
				final String fSenderName = senderName;
				final String fChatMsg = chatMsg;
				final String fReceiverId = receiverId;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
        				PreviewPopup
    					.procShow(PreviewPopup.makeText(
								DocViewerActivity.this,
								1,
								fReceiverId,
								fSenderName, fChatMsg,
								view_menu_for_anchor));
					}
				});
        	}
    	}
    	else
    	{
    		LogUtil.d("chat", "uiPUSH, MeetingDetailActivity, anothor chat push");
    	}
    }
    
	/**
	 * Synchronization 05, shared line change: a series of guards must all pass; then the push
	 * hides lines on this page, clears every page, or inserts or deletes one line.
	 */
	private void uiPUSH_syncronization_05(ArrayList<Object> _data) {
		//01. UI BROADCAST - UIPUSH SC 05
		PushData_synchronization_05 pushData_synchronization_05 = new PushData_synchronization_05();
		//02. PUSH DATA SETTING
		pushData_synchronization_05.setValues(_data);
		//03. LOG
		LogUtil.d("push_data", "[" + TAG + "] " + "pushData_synchronization_05="
				+ pushData_synchronization_05.toString());

		//04. DATA SET
		String meetingNo = pushData_synchronization_05.meetingid;
		int page = pushData_synchronization_05.page;
		String attcFileId = pushData_synchronization_05.attcFileId;
		String metaType = pushData_synchronization_05.metaType;
		String content = pushData_synchronization_05.content;

		// Guard order: meeting, sync mode, page, file, open dialogs, then the request state; the
		// first failure returns with nothing drawn.
		if (!meetingNo.equals(mMeetingID)) 
		{
			LogUtil.d("DrawShare", "[" + TAG + "] "
					+ "uiPUSH, another meeting ---> return!");
			return;
		}

		//02. CHECK this isSyncMode
		if (!isSyncMode()) 
		{
			LogUtil.d("DrawShare", "[" + TAG + "] "
					+ "uiPUSH, isSyncMode is false! ---> return!");
			return;
		}

		//03. CHECK mCurrentPage
		if (page != mCurrentPage) 
		{
			// A push for another page is dropped, not stored, so its line is not drawn when the
			// user moves to that page.
			LogUtil.d("DrawShare", "[" + TAG + "] " + "uiPush, page="
					+ page + ", mCurrentPage=" + mCurrentPage
					+ ", not equal! ---> return!");
			return;
		} 

//		 CHECK ATTACHED FILE ID
		if (!attcFileId.equals(mAttchedFileID)) 
		{
			// The push must match both the page and the attached file shown now.
			LogUtil.d(TAG, "[" + TAG + "] " + "uiPush, compare attach file ID, attcFileIDFromPush="
				+ attcFileId + ", attcFileID=" + mAttchedFileID
				+ ", not equal! ---> return!");
			return;
		}
		// While the sync-start dialog is showing, line pushes are dropped.
		if (alertDialogForSyncStart != null) 
		{
			if (alertDialogForSyncStart.isShowing()) 
			{
				return;
			}
		}

		if (this.alertDialogForSaveLocalLineData != null) 
		{
			if (this.alertDialogForSaveLocalLineData.isShowing()) 
			{
				LogUtil.d("proc_sync","[" + TAG + "] >>>"
						+ " change attached file,"
						+ " alertDialogForSaveLocalLineData is showing,"
						+ " ---> return!");
				return;
			}
		}
		
//		05. REQUEST INFO CHECK
		if(!SharedDataRequestManager.getInstance().isShareDataResponse(mMeetingID,mAttchedFileID, mCurrentPage))
		{
			// Drops the push unless SharedDataRequestManager reports a share-data response for
			// this meeting, file and page.
			return;
		}
		
		//04. CHECK METATYPE
		if (metaType != null && metaType.length() > 0) 
		{
			// An empty or null metaType skips to content parsing; only 2 and 3 are handled here,
			// and any other value also falls through to the SVG content.
			int intMetaType = Integer.valueOf(metaType);

			/**
			 * 1: INSERT 2: DELETE ONE PAGE 3: DELETE ALL PAGE
			 */
			if (2 == intMetaType) 
			{
				// metaType 2 clears the current page: every displayed line is hidden with mode 3,
				// then the whole document image is cleared and redrawn.
				LogUtil.d("DrawShare", "[" + TAG + "] "
						+ "uiPush, delete, current page, begin");
				// Holding the drawer's sync object keeps drawing from running over the list while
				// items are being hidden.
				synchronized (mDocView.getLineDrawer().getObjForSync())
				{
					int cnt = mDocView.getLinePage().getLineItemList().size();
					for (int i = 0; i < cnt; ++i) 
					{
						LineItem item = (LineItem) mDocView.getLinePage().getLineItemList().get(i);
						// Null entries are skipped, and only displayed lines are changed.
						if (item == null) continue;
						
						if ( true == item.getIsDisplay() )
						{
							item.setLineHide(3);
						}
					}
					// The whole document rect is cleared, not the union of the lines, because
					// every displayed line on the page was hidden.
					mDocView.getLineDrawer().clearBitmap(
							mDocView.getDocImageRect());
					mDocView.drawLine();
				}
				return;
			} 
			else if (3 == intMetaType) 
			{
				LogUtil.d("DrawShare", "[" + TAG + "] "
						+ "uiPush, delete, all page, begin");
				// metaType 3 clears line data on all pages and ignores the content.
				resetAllPageLineData();
				return;
			}
		}

		LogUtil.d("remove_all", "[" + TAG + "] " + "uiPush, content=" + content);
		// With no content there is nothing to parse, so the push ends here.
		if (content == null || content.length() == 0) 
		{
			LogUtil.d("remove_all", "[" + TAG + "] " + "uiPush, content is null or length zero! ---> return!");
			return;
		}
		// The SVG content gives one line with a mode of "insert" or "delete"; any other mode is
		// only logged.
		SvgData svgData = SvgData.parsingSVGForShare(content);

		SvgData.LineInfo lineInfo = svgData.getLine();
		LogUtil.d("DrawShare", "[" + TAG + "] " + "uiPush, draw mode="
				+ lineInfo.getMode());
		// An insert is passed to the parser with the current page, the total page count and the
		// view.
		if ("insert".equals(lineInfo.getMode())) 
		{
			parsingLineInfoModeInsert(mCurrentPage, mTotalPage, lineInfo, mDocView);
		} 
		else if ("delete".equals(lineInfo.getMode())) 
		{
			LogUtil.d("DrawShare", "[" + TAG + "] "
					+ "uiPush, delete, begin");

			// A missing line page or item list ends the delete quietly.
			if (mDocView.getLinePage() == null) 
			{
				LogUtil.d("DrawShare", "[" + TAG + "] " + "uiPush, delete, mDocView.getLinePage() is null");
				return;
			}

			if (mDocView.getLinePage().getLineItemList() == null) 
			{
				LogUtil.d("DrawShare", "[" + TAG + "] " + "uiPush, delete, mDocView.getLinePage().getLineItemList() is null");
				return;
			}

			ArrayList<LineItem> lineItemList = mDocView.getLinePage()
					.getLineItemList();

			int cnt = lineItemList.size();
			LogUtil.d("DrawShare", "[" + TAG + "] " + "uiPush, delete, lineItemList.size=" + cnt);
			for (int i = 0; i < cnt; ++i) 
			{
				LogUtil.d("DrawShare", "[" + TAG + "] " + "uiPush, lineInfo.getLineId=" + lineInfo.getLineId());
				LogUtil.d("DrawShare", "[" + TAG + "] " + "uiPush, lineItemList.get(" + i + ").getLineId()="
								+ lineItemList.get(i).getLineId());

				// The loop does not break, so every item with this id is hidden. Example: ids a,
				// b, a with pushed id a hide items 0 and 2.
				if (lineInfo.getLineId().compareTo(lineItemList.get(i).getLineId()) == 0) 
				{
					LogUtil.d("DrawShare", "[" + TAG + "] " + "uiPush, ----------------------------------------------------");
					LogUtil.d("DrawShare", "[" + TAG + "] " + "uiPush, i=" + i + ", same id=" + lineItemList.get(i).getLineId());
					LogUtil.d("DrawShare", "[" + TAG + "] " + "uiPush, ----------------------------------------------------");

					// The lock is taken for each matched item, so each one is hidden, cleared and
					// redrawn under its own lock.
					synchronized (mDocView.getLineDrawer().getObjForSync()) 
					{
						((LineItem) lineItemList.get(i)).setIsDisplay(false);

						// Only the matched line's rect is cleared and redrawn; rectUnion is called
						// with the same rect first.
						RectF rectF = ((LineItem) lineItemList.get(i)).getLineRectF();
						rectUnion(rectF);

						mDocView.getLineDrawer().clearBitmap(rectF);
						mDocView.drawLine();
					}
				}
			}
		} 
		else 
		{
			LogUtil.d("DrawShare", "[" + TAG + "] "
					+ "uiPush, Nothing, lineInfo.getMode()="
					+ lineInfo.getMode());
		}
	}
}
