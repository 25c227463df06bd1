/*
 * Keeps the meeting detail screen, the shared current meeting info and the chat panel in step with
 * push notifications from the server. uiPUSH reads the "message" key from the raw push list and
 * closes the add-attendee popup for pushes about this meeting. It then dispatches on that code;
 * most branches parse the list into a PushData object and compare its meeting ID with mMeetingID
 * before changing local state. Status changes are written both to mMeetingStatus and to the
 * MeetingInfoManager singleton, and are then refetched from the server through the request
 * methods. Chat message, chat enablement and voice-permission pushes update the chat list, the
 * preview popup and the speaker controls.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.multilogin.LimitMultipleLogins;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.push.notify.PushData_Common;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_0305;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_06;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_18;
import com.pelridor.pump.ppm.solution.push.notify.PushData_synchronization_03;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.chat.ChatAdapter;
import com.pelridor.pump.ppm.solution.ui.chat.ChatData;
import com.pelridor.pump.ppm.solution.ui.chat.ChatInfo;
import com.pelridor.pump.ppm.solution.ui.chat.Chatting;
import com.pelridor.pump.ppm.solution.ui.chat.PreviewPopup;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.Util;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

public class MeetingDetailActivity extends PPMBaseActivity implements ObserverForUpdate, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    private static final String TAG;
    /**
     * Dismissed, if it is showing, when a sync-start push (broadcasting:06) arrives, so that it is
     * not left behind the new popup.
     */
    private Dialog alertDialogForMeetingStart;
    /**
     * Holds the auto-closing sync popup from broadcasting:06; a later 06 push dismisses the
     * previous one before it shows the next.
     */
    private Dialog alertDialogForSyncStart;
    /**
     * Last chat message built from a synchronization:03 push; each message replaces it and is then
     * added to chatInfo.
     */
    ChatData cdMsgData;
    /**
     * Chat popup; while it is null or not showing, incoming chat is surfaced through the preview
     * popup instead. The sync listener dismisses it and sets it to null.
     */
    private Dialog chatDialog;
    private ChatInfo chatInfo;
    private Button chatMsgSendBtn;
    /**
     * Incremented once for each chat message accepted from a push; whispers addressed to another
     * user are never counted.
     */
    private int chatTotalCount;
    private EditText etChatMsg;
    private ImageButton ib_speaker_process_host;
    private ListView lvChatRow;
    /**
     * True while the chat popup is open; when set, meeting end and restart pushes reinitialise the
     * chat input and the send button.
     */
    private boolean mIsShowChatPopup;
    /**
     * Set to null whenever broadcasting:03 or 05 arrives for this meeting, before the attachments
     * are refetched.
     */
    private String syncFileId;
    private View view_menu_for_anchor;
    /**
     * ID of the meeting shown; every meeting-scoped push is compared with it.
     */
    private String mMeetingID;
    /**
     * Meeting status code; the voice-permission branches treat "02" as a meeting in progress, and
     * pushes set it to "02", "03" or "04".
     */
    private String mMeetingStatus;
    private Button mStatusButton;
    /**
     * Voice-talk menu item, which attendees see only while talk is permitted and the status is
     * "02".
     */
    private MenuItem mVoiceStatus;
    /**
     * When false, 03 and 05 pushes cancel the local speaker state.
     */
    private boolean mbVoicePermitYn;
    private ChatAdapter adapterChat;
    /**
     * Chat recipient label; it is reset to the "all" receiver string when the meeting restarts.
     */
    private String mChatReceiveUser;
    /**
     * Cleared when the meeting ends in use mode 2.
     */
    private boolean mIsVoiceTalkMoveToPdv;
    /**
     * A boxed Boolean, so it stays null until it is assigned.
     */
    private Boolean mIsDenySync;
    /**
     * A value of -1 lets the 19, 20 and 28 pushes refresh the detail screen; with any other value
     * they refresh it only while the status button is disabled.
     */
    private int mMoveReportDocPos;
    /**
     * Whether chat is allowed; the broadcasting:18 push toggles it before setChattingScreen
     * redraws the chat area.
     */
    private boolean mChattingYn;

    /**
     * The whole dispatch runs under the activity's monitor, so pushes delivered from different
     * threads are handled one at a time. Only the first matching code in the else-if chain runs.
     * Codes 04, 07, 15, 26 and synchronization:04 match but do nothing, and unknown codes fall
     * through with no effect.
     */
    private synchronized void uiPUSH(ArrayList<Object> lpData) {
        // A null list is ignored before anything is parsed or logged.
        if(lpData == null)return ;

        UpdateData ud = new UpdateData(lpData);
        String message = ud.getStringItem("message", "");
        LogUtil.d("push_data", "["+TAG+"] uiPUSH, ---------------------------------------------------");
        LogUtil.d("push_data", "["+TAG+"] uiPUSH, >>> message="+message);

        //같은 회의의 참석자 추가 팝업이 떠있으면 닫는다.
        if("broadcasting:01".equals(message) || "broadcasting:10".equals(message) ||
                "broadcasting:02".equals(message) ||
                "broadcasting:03".equals(message) || "broadcasting:05".equals(message) ||
                "broadcasting:08".equals(message) || "broadcasting:09".equals(message) ||
                "broadcasting:14".equals(message))
        {
            // Pushes that change the meeting's state or attendees close the add-attendee popup,
            // but only when their meetingid equals the meeting on screen.
            String meetingId = ud.getStringItem("meetingid", "");
            if(meetingId.equals(mMeetingID)) {
                dismissAddMeetingAttendeePopup();
            }
        }

        // Meeting started: for this meeting the status becomes "02" in both the field and the
        // shared meeting info, and that status is passed to procMeetCheckIn.
        if("broadcasting:01".equals(message)) {
            PushData_Common push = new PushData_Common();
            push.setValues(lpData);
            LogUtil.d("push_data", "["+TAG+"] pushData_Common="+push.toString());

            isRefrehsList = true;

            if(push.meetingid.equals(mMeetingID)) {
                mMeetingStatus = "02";
                MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingStatus(mMeetingStatus);

                LogUtil.d("meet_check_in_out", "["+TAG+"] >>> push, procMeetCheckIn, call, message="+message);
                procMeetCheckIn(mMeetingStatus, mMeetingID);
            }

            // These refetches run for every 01 push, not only for pushes about this meeting.
            requestMeetingStatus();
            requestAttendeeListInfo();
            requestMeetingLapsePeriod();
        }
        else if("broadcasting:02".equals(message)) {

            PushData_Common pushData = new PushData_Common();
            pushData.setValues(lpData);
            LogUtil.d("push_data", "["+TAG+"] pushData_Common="+pushData.toString());

            // Use mode 2 ends the session along with the meeting. After check-out the client logs
            // out and clears the stored account data. Once the notice is dismissed, it returns to
            // the root login screen.
            if (AppDefine.getUseMode() == 2) {
                mIsVoiceTalkMoveToPdv = false;

                if (pushData.meetingid.equals(mMeetingID)) {
                    mMeetingStatus = "04";
                    MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingStatus(mMeetingStatus);
                    procMeetCheckOut(mMeetingID);
                }

                //회의종료 시 로그아웃을 보낸다.
                TasClientManager.getInstance().sendLogout();

                AppConfigManager.initAccountAll(this);

                String strMsg = getString(R.string.use_mode_msg_meet_end_logout);
                // The jump to login waits for the dismiss callback, so the user sees the logout
                // notice first.
                getPumpDlgMgr().showDialogCustomConfirm(strMsg,
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                TionTaskManager.jumpRootLogin(MeetingDetailActivity.this);
                            }
                        });
            }
            else {

                // Other use modes keep the session, and the list refresh flag is raised for every
                // 02 push.
                isRefrehsList = true;
                if (pushData.meetingid.equals(mMeetingID)) {
                    mMeetingStatus = "04";
                    MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingStatus(mMeetingStatus);

                    LogUtil.d("meet_check_in_out", "["+TAG+"] >>> push, procMeetCheckOut, call, message="+message);
                    procMeetCheckOut(mMeetingID);
                    // With the chat popup open, its input and send button are reset for the ended
                    // meeting.
                    if(mIsShowChatPopup){
                        chatWindowInitByPush(etChatMsg, chatMsgSendBtn);
                    }
                }

                //보안모듈 사용여부 체크
                if (pushData.meetingid.equals(mMeetingID) &&
                        MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn()) {
                    // If the security option is on for this meeting, the screen is left for the
                    // main activity once the dialog is dismissed, and no refetch is made.
                    // Otherwise the status, attendees and minutes button are refreshed and the
                    // elapsed-time display is hidden.
                    String title = pushData.hostchangetitle;
                    String content = pushData.hostchangecontent;
                    getPumpDlgMgr().showDialogCustomConfirm(
                            title, content, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {
                                    TionTaskManager.goMainActivity(MeetingDetailActivity.this);
                                    MeetingDetailActivity.this.finish();
                                }
                            });
                } else {
                    requestMeetingStatus();
                    requestAttendeeListInfo();
                    hideMeetingLapsePeriod();
                    showHideMinutesButton(mMeetingStatus);
                }
            }
        }
        else if("broadcasting:18".equals(message)){
            LogUtil.d("push_data", "["+TAG+"] BROADCAST_18:::" + lpData.toString());

            // Turns chat on or off for this meeting. A null chattingYn changes nothing, "Y"
            // enables chat and any other value disables it, and the chat area is redrawn in both
            // cases.
            PushData_broadcasting_18 pushData = new PushData_broadcasting_18();
            pushData.setValues(lpData);
            if(pushData.meetingid.equals(mMeetingID)) {
                if(pushData.chattingYn != null){
                    if(pushData.chattingYn.equals("Y")){
                        Util.showToast(getApplicationContext(), "채팅 기능 사용이 활성화되었습니다.", 1);
                        mChattingYn = true;
                    } else {
                        Util.showToast(getApplicationContext(), "채팅 기능 사용이 제한되었습니다.", 1);
                        mChattingYn = false;
                    }
                    setChattingScreen();
                }
            }else{
                LogUtil.d("push_data", "other meeting");
            }
        }
        else if("broadcasting:03".equals(message) || "broadcasting:05".equals(message)) {
            // Codes 03 and 05 take the same steps. For this meeting the sync file ID is dropped,
            // and attendees, attachments and status are refetched. The toast shows for any
            // meeting; for example, title "A" and content "B" give "A\nB".
            PushData_broadcasting_0305 push = new PushData_broadcasting_0305();
            push.setValues(lpData);
            LogUtil.d("push_data", "["+TAG+"] pushData_broadcasting_0305 : "+push.toString());

            String title = push.hostchangetitle;
            String content = push.hostchangecontent;
            String meetingId = push.meetingid;

            if("broadcasting:03".equals(message)) {
                if(meetingId.equals(mMeetingID)) {
                    syncFileId = null;
                    requestAttendeeListInfo();
                    requestAttachFileInfo();
                    requestMeetingStatus();
                }

                String msg = title+"\n"+content;
                Util.showToast(getApplicationContext(), msg, 1);

                // Without voice permission, any active speaker state is cancelled, whichever
                // meeting the push named.
                if(!mbVoicePermitYn){
                    setVoiceSpeakerCancel();
                }

            } else {
                if(meetingId.equals(mMeetingID)) {
                    syncFileId = null;
                    requestAttendeeListInfo();
                    requestAttachFileInfo();
                    requestMeetingStatus();
                }

                String msg = title+"\n"+content;
                Util.showToast(getApplicationContext(), msg, 1);

                if(!mbVoicePermitYn){
                    setVoiceSpeakerCancel();
                }
            }
        }
        else if("broadcasting:04".equals(message)) {
            //처리 없음
        }
        else if("broadcasting:06".equals(message)) {
            // Popups from an earlier sync or meeting-start notice are closed first, so only one is
            // on screen.
            if(alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()){
                alertDialogForSyncStart.dismiss();
            }
            if(alertDialogForMeetingStart != null && alertDialogForMeetingStart.isShowing()){
                alertDialogForMeetingStart.dismiss();
            }
            PushData_broadcasting_06 pushData_broadcasting_06 = new PushData_broadcasting_06();
            pushData_broadcasting_06.setValues(lpData);
            final String pushMeetingId = pushData_broadcasting_06.meetingid;
            LogUtil.d("push_data", "["+TAG+"] pushData_Common="+pushData_broadcasting_06.toString());

            // Runs when the sync popup is dismissed. It drops the chat state and switches the
            // current meeting ID to the stored temporary one. It then reports the meeting process
            // for that switched ID and flags the automatic move to PDV.
            DialogInterface.OnDismissListener syncListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    if(chatInfo != null){
                        chatInfo.clear();
                    }
                    if(chatDialog != null){
                        chatDialog.dismiss();
                    }
                    chatDialog = null;
                    mIsShowChatPopup = false;
                    // This must come before the next line, which reads the meeting ID back and so
                    // sends the replaced ID.
                    MeetingInfoManager.getInstance().getCurrentMeetingInfo().replaceMeetingIDWithMeetingIDForTemp();
                    TasClientManager.getInstance().sendMeetingProcess(MeetingInfoManager.getInstance()
                            .getCurrentMeetingInfo().getMeetingID());
                    MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(true);

                    LogUtil.d("push_data", "["+TAG+"] pushMeetingId="+pushMeetingId+"mMeetingID:"+mMeetingID);
                    // When the sync is for a different meeting, the user is checked out of the
                    // meeting shown here.
                    if(!pushMeetingId.equals(mMeetingID)){
                        procMeetCheckOut(mMeetingID);
                    }
                }
            };

            DialogInterface.OnDismissListener canceLisetner = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    requestAttachFileInfo();
                    requestMeetingStatus();
                    mIsDenySync = true;
                }
            };

            String popupTitle = getResources().getString(R.string.popup_title_info);
            String popupContent = "";

            // Meeting type "10" selects the move-to-meeting wording; any other type gets the
            // move-to-report wording.
            if("10".equals(pushData_broadcasting_06.mtngType)) {
                popupContent = pushData_broadcasting_06.content + "\n"
                        + getResources().getString(R.string.host_share_begin) + "\n"
                        + getResources().getString(R.string.sync_on_move_to_meeting_compulsion);
            } else {
                popupContent = pushData_broadcasting_06.content + "\n"
                        + getResources().getString(R.string.host_share_begin) + "\n"
                        + getResources().getString(R.string.sync_on_move_to_report_compulsion);
            }

            // The flag is raised before the popup is shown, and the 5 is passed to the dialog
            // manager's auto-close call.
            isAlertDialogForSyncPopup = true;
            alertDialogForSyncStart = getPumpDlgMgr().showDialogCustomConfirmAutoClose(popupTitle, popupContent, syncListener, 5);
        }
        else if("broadcasting:07".equals(message)) {
            //처리 없음
        }
        else if("broadcasting:08".equals(message) || "broadcasting:09".equals(message)) {
            // For another meeting, 08 and 09 only show a toast of the form time-[title] content,
            // for example "10:00-[Review] moved". For this meeting, 09 sets status "03" and
            // refreshes after its dialog closes, while 08 refreshes at once.
            PushData_Common push = new PushData_Common();
            push.setValues(lpData);
            LogUtil.d("push_data", "["+TAG+"] pushData_Common="+push.toString());

            isRefrehsList = true;

            String meetingId = push.meetingid;
            String title = push.title;
            String content = push.content;
            String datetime = push.time;

            if(meetingId.equals(mMeetingID)) {
                if("broadcasting:09".equals(message)) {
                    mMeetingStatus = "03";
                    MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingStatus(mMeetingStatus);

                    DialogInterface.OnDismissListener syncListener = new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface arg0) {
                            refreshMeetingDetail();
                        }
                    };
                    getPumpDlgMgr().showDialogCustomConfirm(title, content, syncListener);

                } else {
                    refreshMeetingDetail();
                }
            } else {
                String msg = datetime+"-["+title+"] "+content;
                LogUtil.d("push_data", "["+TAG+"] msg="+msg);
                Util.showToast(this, msg, 1);
            }
        }
        else if("broadcasting:10".equals(message)) {

            // Meeting restarted: the steps mirror 01. For this meeting it also restarts the chat
            // window, resets the chat receiver to everyone and refetches the attachments.
            PushData_Common pushData = new PushData_Common();
            pushData.setValues(lpData);
            LogUtil.d("push_data", "["+TAG+"] pushData_Common="+pushData.toString());

            isRefrehsList = true;

            if(pushData.meetingid.equals(mMeetingID)) {
                mMeetingStatus = "02";
                MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingStatus(mMeetingStatus);

                LogUtil.d("meet_check_in_out", "["+TAG+"] >>> push, procMeetCheckIn, call, message="+message);
                procMeetCheckIn(mMeetingStatus, mMeetingID);
                if(mIsShowChatPopup){
                    chatWindowInitByRestart(etChatMsg, chatMsgSendBtn);
                }

                mChatReceiveUser = getResources().getString(R.string.chat_receiver_all);
                setChatReceiveUserInfo();
                requestAttachFileInfo();
            }

            requestMeetingStatus();                 // 회의상태 정보요청
            requestAttendeeListInfo();                              // 회의참석자 정보요청
            requestMeetingLapsePeriod();
            // Runs for every 10 push with the current mMeetingStatus, which this branch changes
            // only when the push names this meeting.
            showHideMinutesButton(mMeetingStatus);
        }
        else if("broadcasting:11".equals(message)) {
            // Attachments and status are refreshed without any meeting check.
            requestAttachFileInfo();
            requestMeetingStatus();
        }
        else if("broadcasting:13".equals(message)) {

            PushData_Common push = new PushData_Common();
            push.setValues(lpData);
            LogUtil.d("push_data", "["+TAG+"] pushData_Common="+push.toString());

            isRefrehsList = true;
            if(push.meetingid.equals(mMeetingID)) {
                // The attendee list is refetched only after the user closes the notice.
                DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        requestAttendeeListInfo();
                    }
                };
                getPumpDlgMgr().showDialogCustomConfirm(push.content, onDismiss);
            }
        }
        else if("broadcasting:14".equals(message)) {
            PushData_Common push = new PushData_Common();
            push.setValues(lpData);
            LogUtil.d("push_data", "["+TAG+"] pushData_Common="+push.toString());

            // Attendees and attachments refresh only for this meeting, while the toast shows the
            // content for any meeting.
            if(push.meetingid.equals(mMeetingID)) {
                requestAttendeeListInfo();
                requestAttachFileInfo();
            }

            Util.showToast(getApplicationContext(), push.content, 1);
        }
        else if("broadcasting:15".equals(message)) {
            //처리 없음
        }
        else if("broadcasting:23".equals(message)) {
            // The meeting ID is read straight from the raw list, so the push is parsed only when
            // it concerns this meeting.
            String meetingId = new UpdateData(lpData).getStringItem("meetingid", "");
            if(meetingId.equals(mMeetingID)) {
                PushData_Common push = new PushData_Common();
                push.setValues(lpData);
                LogUtil.d("push_data", "["+TAG+"] pushData_Common="+push.toString());
                requestAttendeeListInfo();
            }

        }
        else if("broadcasting:25".equals(message)) {
            String meetingId = new UpdateData(lpData).getStringItem("meetingid", "");
            if(meetingId.equals(mMeetingID)) {
                PushData_Common push = new PushData_Common();
                push.setValues(lpData);
                LogUtil.d("push_data", "["+TAG+"] pushData_Common="+push.toString());
                requestAttachFileInfo();
            }
        }
        else if("broadcasting:26".equals(message)) {
            //처리 없음
        }
        else if("broadcasting:27".equals(message)) {
            // The push is parsed only for the log; no state changes.
            PushData_Common push = new PushData_Common();
            push.setValues(lpData);
            LogUtil.d("push_data", "["+TAG+"] pushData_Common="+push.toString());

        }
        else if("broadcasting:19".equals(message)
                || "broadcasting:20".equals(message)
                || "broadcasting:28".equals(message)){
            // Refreshes when mMoveReportDocPos is -1 or the status button is disabled; otherwise
            // the push is ignored.
            if(mMoveReportDocPos == -1 || !mStatusButton.isEnabled()){
                refreshMeetingDetail();
            }
        }
        else if("synchronization:02".equals(message)) {
            // As with broadcasting:11, attachments and status are refetched for any meeting.
            requestAttachFileInfo();
            requestMeetingStatus();
        }
        else if("synchronization:03".equals(message)) {
            // Incoming chat message. An empty receiver ID means a message to everyone. Any other
            // receiver makes it a whisper, shown only to that user, with the whisper label
            // appended to the sender name.
            PushData_synchronization_03 psh_sync_03 = new PushData_synchronization_03();
            psh_sync_03.setValues(lpData);
            LogUtil.d("push_data", "["+TAG+"] pushData_synchronization_03="+psh_sync_03.toString());
            String meetingId = psh_sync_03.meetingid;
            if(meetingId.equals(mMeetingID)) {
                String content = psh_sync_03.content;
                String senderName = psh_sync_03.senderName;
                String senderUsrId = psh_sync_03.senderId;
                String recerverUsrId = psh_sync_03.receiverId;
                // The push's title field carries the message time. It is used to format the
                // display time and is also stored as the last ChatData argument.
                String time = psh_sync_03.title;

                if(TextUtils.isEmpty(recerverUsrId)){//전체
                    cdMsgData = new ChatData(1, "83", content // 실제 수신한 메시지
                            , 1, senderName, "", Chatting.getChatTimeForPush(MeetingDetailActivity.this, time)
                            , "77777", time);
                }
                else{//귓속말

                    // A whisper for someone else returns from uiPUSH before anything is added,
                    // counted or shown.
                    if(!UserAccountInfoManager.getInstance().getUserId().equals(recerverUsrId)){
                        return;
                    }
                    String whisperTitle = MeetingDetailActivity.this.getResources().getString(R.string.chat_receiver_whisper);
                    cdMsgData = new ChatData(1, "83", content // 실제 수신한 메시지
                            , 1, senderName+whisperTitle, "", Chatting.getChatTimeForPush(MeetingDetailActivity.this, time)
                            , "77777", time);
                }

                // The list, adapter refresh, count and scroll all happen whether or not the chat
                // popup is open, so the history is complete when it opens later.
                chatInfo.add(cdMsgData);
                if(adapterChat != null)
                    uiChatContentsModify();
                chatTotalCount ++;
                // Scrolls to the newest row, at index count minus 1. Any exception here is
                // ignored, so the animation and preview still run.
                try{
                    lvChatRow.setSelection(chatInfo.getChatMsgCount()-1);
                }catch(Exception e){}
                uiChatIncommingAnimation();

                // While the chat popup is missing or hidden, a preview anchored to
                // view_menu_for_anchor is posted to the UI thread.
                if(chatDialog == null || !chatDialog.isShowing()){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PreviewPopup.procShow(PreviewPopup.makeText(MeetingDetailActivity.this, 1, recerverUsrId, senderName, content, view_menu_for_anchor));
                        }
                    });
                }
            }
        }
        else if("synchronization:04".equals(message)) {
            //처리 없음
        }
        else if("broadcasting:16".equals(message)){
            LogUtil.d("limit_multi_Login", "["+TAG+"] >>> push, message="+message);
            // Skipped while the activity is finishing.
            if(!isFinishing()){
                LimitMultipleLogins.procLimitMultiLogin(this, this);
            }
        }
        else if("broadcasting:17".equals(message)){
            uiPUSH_BROADCAST_17(lpData);
        }
        else if("broadcasting:18".equals(message)){
            uiPUSH_BROADCAST_18(lpData);
        }
    }

    // 음성권한 푸시를 받았을 때 음성권한 상태를 반영한다.
    private void uiPUSH_BROADCAST_17(ArrayList<Object> lpData){
        // Only pushes for this meeting count. A missing voicePermitYn defaults to "N", and only
        // "Y" grants permission. The result is stored both in the shared meeting info and locally.
        UpdateData ud = new UpdateData(lpData);
        String meetingid = ud.getStringItem("meetingid", "");
        LogUtil.d("push_data", "["+TAG+"] meetingid="+meetingid);

        if(meetingid.equals(mMeetingID)){
            String voicePermitYn = ud.getStringItem("voicePermitYn", "N");

            boolean voiceTalkPermit = false;
            if(voicePermitYn.equals("Y")){
                voiceTalkPermit = true;
            }
            MeetingInfoManager.getInstance().getCurrentMeetingInfo().setVoicePermitYn(voiceTalkPermit);
            setVoicePermitYn(voiceTalkPermit);

            // For the presenter, the host speaker button follows the permission in a running
            // meeting, with no toast. Attendees always get a toast. In a running meeting the
            // attendee's voice menu item follows the permission, and the speaker is cancelled when
            // permission is revoked.
            boolean isUserPresenter = MeetingUserControlManager.getInstance().isUserPresenter();//발표자일경우
            if(isUserPresenter) {
                if("02".equals(mMeetingStatus)) {  //현재 진행중 일 때
                    ib_speaker_process_host.setVisibility(voiceTalkPermit ? View.VISIBLE : View.INVISIBLE);
                }
            }else {//참석자일경우
                String msg = getString(voiceTalkPermit ? R.string.msg_voice_permit_on : R.string.msg_voice_permit_off);
                uiShowToast(msg);

                if("02".equals(mMeetingStatus)) {  //현재 진행중 일 때
                    mVoiceStatus.setVisible(voiceTalkPermit);
                    if (!voiceTalkPermit) {//발언 허용이 종료되었을 때 무조건 setVoiceSpeakerCancel
                        setVoiceSpeakerCancel();
                    }
                }
            }
        }
    }

    /**
     * Reads the meeting ID and logs it; no state changes.
     */
    private void uiPUSH_BROADCAST_18(ArrayList<Object> lpData){
        UpdateData ud = new UpdateData(lpData);
        String meetingid = ud.getStringItem("meetingid", "");
        LogUtil.d("uiPUSH_BROADCAST_18 push_data", "["+TAG+"] meetingid="+meetingid);
    }
}
