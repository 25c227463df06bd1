/*
 * Turns update notifications for a meeting-detail screen into UI work: dialogs, toasts, list
 * refreshes, chat rows and the launch of the document or minutes viewer. Most handlers unpack an
 * UpdateData built from the incoming list, then post their view work with runOnUiThread, so calls
 * from non-UI threads never touch views directly. The state they share is the attachment list, the
 * chat model (chatInfo, adapterChat, the scratch cdMsgData) and the current meeting and shared
 * file held by MeetingInfoManager's singleton. The synchronized handlers unpack one message at a
 * time, but the work they post runs later on the main thread.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.ChatListData;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.chat.ChatAdapter;
import com.pelridor.pump.ppm.solution.ui.chat.ChatData;
import com.pelridor.pump.ppm.solution.ui.chat.ChatInfo;
import com.pelridor.pump.ppm.solution.ui.chat.Chatting;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.NetworkUtil;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.dialog.SystemDialog;
import com.tion.solution.tmm.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MeetingDetailActivity extends PPMBaseActivity implements ObserverForUpdate, View.OnClickListener,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private static final String TAG = MeetingDetailActivity.class.getSimpleName();
    private ImageButton mBtnChat;
    /**
     * Set to the button's drawable and started when a chat message arrives while the chat popup is
     * hidden.
     */
    AnimationDrawable aniForChatButton;
    private boolean incommingNewMsg;
    /**
     * When true, incoming messages do not animate the chat button, because the popup already shows
     * them.
     */
    private boolean mIsShowChatPopup;
    private LinearLayout getMoreMsgButton;
    private Button btn_chat_text;
    private ArrayList<MeetingAttendee> mAttendeeList;
    private ArrayList<AttachedFile> mAttachFileList;
    private MeetingDetailAttenDeeAdapter mAdapterAttendee;
    private ListView lvAttendee;
    /**
     * Scratch slot reused for each chat row in uiChatUpdate; it is reset to null after every add,
     * so a row that matches no branch is never added again with the previous message.
     */
    ChatData cdMsgData;
    private ChatInfo chatInfo;
    private ChatAdapter adapterChat;
    private ListView lvChatRow;
    private String mMeetingID;
    private String mMeetingType;
    /**
     * Sent as the is_forced_share extra in moveToPDV, unless the current meeting is set to
     * auto-move, which forces true.
     */
    private Boolean mIsForcedShare;
    /**
     * When true, moveToPDV builds the viewer intent but does not start it.
     */
    private Boolean isOpenAndNotAttendance;

    /**
     * Stores the request code in Const.RequestWIFI.RequestCode and sends it with the current Wi-Fi
     * BSSID; uiRequestSecurityWifi acts only on a result whose requestCode is
     * "MEETING_DETAIL_ACTIVITY_AUTOMOVETOPDV".
     */
    private void requestSecurityWifi(String str) {
        String strRequestCode = str;
        Const.RequestWIFI.RequestCode = strRequestCode;
        String wifibssId = NetworkUtil.getWiFiBSSID(this);
        TasClientManager.getInstance().sendM00000072("", "", wifibssId, strRequestCode);
    }

    /**
     * Returns true and shows the access message when NetworkUtil.isOnlineCompanyLocalWiFi fails,
     * otherwise returns false; threadType true posts the dialog to the UI thread for callers on
     * other threads.
     */
    private boolean showSecurityYnMessage_old(boolean threadType) {
        if(!NetworkUtil.isOnlineCompanyLocalWiFi(MeetingDetailActivity.this)){
            final String msg = this.getString(R.string.msg_meeting_security_access);
            if(threadType){
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getPumpDlgMgr().showDialogCustomConfirm(msg, null);
                    }
                });
            } else {
                this.getPumpDlgMgr().showDialogCustomConfirm(msg, null);
            }
            return true;
        }
        return false;
    }


    /**
     * Always posts the dialog through runOnUiThread, so it can be called from the synchronized
     * update handlers.
     */
    private void showSecurityYnMessage(){
        final String msg = this.getString(R.string.msg_meeting_security_access);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPumpDlgMgr().showDialogCustomConfirm(msg, null);
            }
        });
    }

    /**
     * A missing requestCode or result defaults to "" and false; only the auto-move code is
     * handled, opening the shared document when verified and showing the access message when not.
     */
    private synchronized void uiRequestSecurityWifi(ArrayList<Object> listData) {
        final UpdateData data = new UpdateData(listData);
        String requestCode = data.getStringItem("requestCode", "");
        boolean result = data.getBooleanItem("result", false);
        if(requestCode.equals("MEETING_DETAIL_ACTIVITY_AUTOMOVETOPDV")){
            if (result) {
                boolean verify = true;
                this.moveToPDV(1, verify);
            } else {
                this.showSecurityYnMessage();
            }
        }

    }

    /**
     * Only "Y" grants voice; any other value, including the "N" default for a missing key, revokes
     * it, and status is only logged. The flag is written to the current meeting on the UI thread,
     * read back into setVoicePermitYn, and the attendee adapter is refreshed so its rows redraw.
     */
    private synchronized void uiVoicePermit(ArrayList<Object> listData) {
        final UpdateData data = new UpdateData(listData);
        String voicePermitYn = data.getStringItem("voicePermitYn", "N");
        Short status = data.getShortItem("status", (short)0);
        final boolean result = voicePermitYn.equals("Y") ? true : false;
        LogUtil.d("doc_convert_check", "[" + TAG + "] uiVoicePermit, voicePermitYn=" + result);
        LogUtil.d("doc_convert_check", "[" + TAG + "] uiVoicePermit, status=" + status);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MeetingInfoManager.getInstance().getCurrentMeetingInfo().setVoicePermitYn(result);
                setVoicePermitYn(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getVoicePermitYn());
                if (mAdapterAttendee != null) {
                    mAdapterAttendee.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Replaces mAttachFileList with the "fileList" item, or an empty list when absent; the view
     * and conversion checks look files up by id in this list, so they rely on it having arrived
     * first.
     */
    private void procATTC_FILE_LIST(ArrayList<Object> listData) {
        UpdateData data = new UpdateData(listData);
        mAttachFileList = (ArrayList<AttachedFile>)data.getObjectItem("fileList", new ArrayList());
        uiFileListUpdate(this.mAttachFileList);
    }

    /**
     * The only way out of this dialog is dismissing it, which exits to the app root.
     */
    private void uiNetworkDefaultSocketConectError() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = getString(R.string.err_msg_check_net_status_app_exit);
                getPumpDlgMgr().showDialogCustomConfirm(msg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        TionTaskManager.jumpRootAppExit(MeetingDetailActivity.this);
                    }
                });
            }
        });
    }

    /**
     * The first listener retries: it clears mIsNetworkError, shows the loading dialog and resends
     * the queued messages with allSendMessageList; the second exits the app.
     */
    private void uiNetworkTimeout() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String errMsg = getString(R.string.net_status_msg_time_out_retry);
                getPumpDlgMgr().showDialogCustomYesNo(
                        errMsg
                        , new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mIsNetworkError = false;
                                showLoadingDialog(true);
                                TasClientManager.getInstance().allSendMessageList();
                            }
                        }
                        , new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                TionTaskManager.jumpRootAppExit(MeetingDetailActivity.this);
                            }
                        });
            }
        });
    }

    /**
     * result true opens MinutesActivity for result with request code 2, passing the user id,
     * mMeetingID and minutesId ("0" when missing); false shows the viewer-check message. Launch
     * exceptions are only printed.
     */
    private synchronized void uiMinutesViewCheck(final UpdateData data) {
        final boolean result = data.getBooleanItem("result", false);
        final String minutesId = data.getStringItem("minutesId", "0");
        LogUtil.d("doc_convert_check", "[" + TAG + "] uiDocumentViewCheck, result=" + result);
        LogUtil.d("doc_convert_check", "[" + TAG + "] uiDocumentViewCheck, minutesId=" + minutesId);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    try {
                        String userIdnfr = UserAccountInfoManager.getInstance().getUserId();
                        Intent intent = new Intent(MeetingDetailActivity.this, MinutesActivity.class);
                        intent.putExtra("userIdnfr", userIdnfr);
                        intent.putExtra("mtngId", mMeetingID);
                        intent.putExtra("minutesId", minutesId);
                        MeetingDetailActivity.this.startActivityForResult(intent,2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.msg_document_viewer_check), null);
                }
            }
        });
    }

    /**
     * When allowed, attcFileId is turned into a position in mAttachFileList and opened with
     * procAttachedFileSelected2; any exception is only printed, and a refusal shows the
     * viewer-check message.
     */
    private synchronized void uiDocumentViewCheck(final UpdateData data) {
        final boolean result = data.getBooleanItem("result", false);
        final String attcFileId = data.getStringItem("attcFileId", "");
        LogUtil.d("doc_convert_check", "[" + TAG + "] uiDocumentViewCheck, result=" + result);
        LogUtil.d("doc_convert_check", "[" + TAG + "] uiDocumentViewCheck, attcFileId=" + attcFileId);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    try {
                        int procFilePosition = MeetingDetailActivity.getAttachFilePosition(mAttachFileList, attcFileId);
                        procAttachedFileSelected2(procFilePosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.msg_document_viewer_check), null);
                }
            }
        });
    }

    /**
     * statusCode defaults to -1, so a reply without it shows the unsupported-file toast.
     */
    private synchronized void uiDocumentConvertingCheck(ArrayList<Object> listData) {
        final UpdateData data = new UpdateData(listData);
        final int statusCode = data.getIntItem("statusCode", -1);
        final String errMsg = data.getStringItem("errMsg", "");
        final String attcFileId = data.getStringItem("attcFileId", "");
        LogUtil.d("doc_convert_check", "[" + TAG + "] uiDocumentConvertingCheck, statusCode=" + statusCode);
        LogUtil.d("doc_convert_check", "[" + TAG + "] uiDocumentConvertingCheck, errMsg=" + errMsg);
        LogUtil.d("doc_convert_check", "[" + TAG + "] uiDocumentConvertingCheck, attcFileId=" + attcFileId);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A positive code (for example 1) marks the local AttachedFile as converted and
                // converted successfully before procAttachedFileSelected runs, so the open step
                // sees a finished file; 0 shows the still-converting toast.
                if (statusCode > 0) {
                    try {
                        int procFilePosition = MeetingDetailActivity.getAttachFilePosition(mAttachFileList, attcFileId);
                        AttachedFile attachedFile = mAttachFileList.get(procFilePosition);
                        attachedFile.attcFileConvCompYn = "Y";
                        attachedFile.attcFileConvSuccYn = "Y";
                        procAttachedFileSelected(procFilePosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (statusCode == 0) {
                    Util.showToast(MeetingDetailActivity.this, getString(R.string.check_doc_conversion_msg_file_conversion), Toast.LENGTH_LONG);
                } else if (statusCode < 0) {
                    Util.showToast(MeetingDetailActivity.this, getString(R.string.check_doc_conversion_msg_unsupport_del_file), Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Posts a full refreshMeetingDetail to the UI thread.
     */
    private void uiVoiceTalkRefresh() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshMeetingDetail();
            }
        });
    }

    /**
     * Posts hasChatData to the UI thread.
     */
    private void uiChatNotiUpdate() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hasChatData();
            }
        });
    }

    /**
     * The cast to AnimationDrawable relies on chat_incomming_animation_for_pdv being an animation
     * resource; incommingNewMsg records that a message arrived unseen.
     */
    private void uiChatIncommingAnimation() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mIsShowChatPopup) {
                    mBtnChat.setImageResource(R.drawable.chat_incomming_animation_for_pdv);
                    aniForChatButton = (AnimationDrawable)mBtnChat.getDrawable();
                    aniForChatButton.start();
                    incommingNewMsg = true;
                }

            }
        });
    }

    /**
     * Appends the given messages to chatInfo on the UI thread, then refreshes the chat list and
     * the more-messages button.
     */
    private void uiChatUpdate(final ArrayList<ChatListData> list) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String userIdnfr = UserAccountInfoManager.getInstance().getUserId();
                // Pattern "kk" reads hours as 1 to 24; the parsed Date is turned into display text
                // by Chatting.getChatTime.
                final SimpleDateFormat format = new SimpleDateFormat("yyyyMMddkkmmss", Locale.getDefault());
                Date tmp = null;

                for (ChatListData aChatList : list) {
                    try {
                        tmp = format.parse(aChatList.messageCreatedTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    String chatTime = Chatting.getChatTime(MeetingDetailActivity.this, tmp);
                    String CHAT_RECEIVER_ALL = getResources().getString(R.string.chat_receiver_all);
                    String CHAT_RECEIVER_WHISPER = getResources().getString(R.string.chat_receiver_whisper);

                    // Own messages use view type 2 with the receiver label "all", or the
                    // receiver's name plus the whisper suffix. Whispers to this user and
                    // broadcasts from others use type 1. Whispers between two other users match no
                    // branch and are skipped.
                    if (userIdnfr.equals(aChatList.senderId)) {
                        if (TextUtils.isEmpty(aChatList.receiverId)) {
                            cdMsgData = new ChatData(1, "83", aChatList.message, 2, aChatList.senderName, CHAT_RECEIVER_ALL, chatTime, aChatList.messageId, aChatList.messageCreatedTime);
                        } else {
                            cdMsgData = new ChatData(1, "83", aChatList.message, 2, aChatList.senderName, aChatList.receiverName + CHAT_RECEIVER_WHISPER, chatTime, aChatList.messageId, aChatList.messageCreatedTime);
                        }
                    } else if (userIdnfr.equals(aChatList.receiverId)) {
                        cdMsgData = new ChatData(1, "83", aChatList.message, 1, aChatList.senderName + CHAT_RECEIVER_WHISPER, aChatList.receiverName, chatTime, aChatList.messageId, aChatList.messageCreatedTime);
                    } else if (TextUtils.isEmpty(aChatList.receiverId)) {
                        cdMsgData = new ChatData(1, "83", aChatList.message, 1, aChatList.senderName, CHAT_RECEIVER_ALL, chatTime, aChatList.messageId, aChatList.messageCreatedTime);
                    }

                    if (cdMsgData != null) {
                        chatInfo.addLast(cdMsgData);
                        cdMsgData = null;
                    }
                }

                // Refreshes the list once after the whole batch rather than per row.
                adapterChat.notifyDataSetChanged();
                lvChatRow.setSelection(list.size() -1 );
                // After a batch is loaded, the get-more text is enabled again and reset to its
                // default label before showGetMoreChatMsgButton decides whether to show it.
                if (getMoreMsgButton != null) {
                    btn_chat_text.setEnabled(true);
                    btn_chat_text.setText(getResources().getString(R.string.get_more_msg));
                }

                showGetMoreChatMsgButton();
            }
        });
    }


    /**
     * Only redraws the chat list from the adapter's current data.
     */
    private void uiChatContentsModify() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterChat.notifyDataSetChanged();
            }
        });
    }

    /**
     * Opens the document currently shared in the meeting, taken from MeetingInfoManager rather
     * than from the arguments. Screen capture is turned off first for secure meetings, before any
     * viewer can open.
     */
    private void moveToPDV(int position, boolean is_forced_share) {
        if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecuMeeting()) {
            this.screenCaptureOff();
        }

        MeetingInfoManager meetingInfoManager = MeetingInfoManager.getInstance();
        final String fileID = MeetingInfoManager.getInstance().getSharedFileInfo().getFileID();
        String fileName = meetingInfoManager.getSharedFileInfo().getFileName();
        String fileUrl = meetingInfoManager.getSharedFileInfo().getFileUrl();
        String meetingID = meetingInfoManager.getCurrentMeetingInfo().getMeetingID();
        String meetingStatus = meetingInfoManager.getCurrentMeetingInfo().getMeetingStatus();
        LogUtil.d("autos", "autos 22222 : " + meetingID);
        // An empty shared file id means nothing is being shared, so only the not-yet-shared notice
        // appears.
        if ("".equals(fileID)) {
            this.uiShowDontMoveToPDV();
        } else {
            this.mMeetingID = meetingID;
            Intent intent = new Intent("com.tion.solution.tmm.wemeets.docviewer.FILEVIEW");
            intent.addFlags(603979776);
            intent.putExtra("viewer_type", 1);
            intent.putExtra("Attached_File_Type", (short) 1);
            intent.putExtra("Attached_ID", fileID);
            intent.putExtra("Attached_Type", (short)1);
            intent.putExtra("File_Name", fileName);
            intent.putExtra("Attached_File_URL", fileUrl);
            intent.putExtra("meeting_type", this.mMeetingType);
            intent.putExtra("File_List_Position", (short)1);
            intent.putExtra("Meeting_ID", meetingID);
            intent.putExtra("meeting_status", meetingStatus);
            intent.putExtra("is_forced_share", this.mIsForcedShare);
            LogUtil.d(TAG, "0 setMeetingType:" + this.mMeetingType);
            // Auto-move overrides the is_forced_share extra set from mIsForcedShare just above
            // with true.
            if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isAutoMoveToPDV()) {
                intent.putExtra("is_forced_share", true);
            }

            if (this.isOpenAndNotAttendance) {
                LogUtil.d("meet_voice" ,"[" + TAG + "] moveToPDV isOpenAndNotAttendance is true");
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * Clears the meeting's auto-move flag, so later isAutoMoveToPDV checks return false, then
     * shows the not-yet-shared notice in a new SystemDialog stored on the dialog manager.
     */
    private void uiShowDontMoveToPDV() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(false);
                getPumpDlgMgr().mSystemDialog = new SystemDialog();
                getPumpDlgMgr().mSystemDialog.showDialogConfirm(MeetingDetailActivity.this, 0, getResources().getString(R.string.popup_icon_question), getResources().getString(R.string.sync_share_notyet), null);
            }
        });
    }

    /**
     * Shows the given message and returns to the main activity when it is dismissed.
     */
    private void uiNetworkErrorMoveToMain(final String errMsg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPumpDlgMgr().showDialogCustomConfirm(errMsg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        TionTaskManager.goMainActivity(MeetingDetailActivity.this);
                    }
                });
            }
        });
    }

    /**
     * pos must be a valid index into mAttendeeList; the list scrolls there, that attendee's
     * userIdnfr is sent to requestAttendeeDetailInfo, and the single-selection view is updated.
     */
    private void uiReqAttendeeList(final int pos) {
        this.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                lvAttendee.smoothScrollToPosition(pos);
                int selIdnfr = ((MeetingAttendee)mAttendeeList.get(pos)).userIdnfr;
                requestAttendeeDetailInfo(selIdnfr);
                uiSelectOneUpdate(true, null);
            }
        });
    }
}
