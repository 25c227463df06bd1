/*
 * Drives the meeting detail screen from asynchronous notifications. update receives an event code
 * and a list whose first element is usually a key/value map, then routes it to error dialogs,
 * attendee and chat refreshes, meeting status changes, document opening or check-in bookkeeping.
 * The fields carry state between events, such as the current status code, the attendee waiting to
 * be added, the first-chat-request flag and a document position to open after a status change.
 * Several handlers send follow-up requests whose replies come back through this same method.
 * Dialogs are wrapped in runOnUiThread so they run on the main thread whichever thread delivers
 * the event.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import com.pelridor.pump.ppm.solution.common.attendance.MeetCheckInOutInfo;
import com.pelridor.pump.ppm.solution.common.attendance.MeetCheckInOutManager;
import com.pelridor.pump.ppm.solution.common.license.LicenseManager;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000006;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.chat.ChatInfo;
import com.pelridor.pump.ppm.solution.ui.chat.ChatPopup;
import com.pelridor.pump.ppm.solution.ui.security.Poms;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.Popup;
import com.tion.solution.tmm.R;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the update observer and as a click, list-item and editor-action listener. The chat event
 * in update reuses the click path by calling onClick with the chat button.
 */
public class MeetingDetailActivity extends PPMBaseActivity implements ObserverForUpdate, View.OnClickListener
        , AdapterView.OnItemClickListener, TextView.OnEditorActionListener
{
    /**
     * Log tag, and a prefix inside several log lines of update.
     */
    private static final String TAG = MeetingDetailActivity.class.getSimpleName();

    /**
     * Receives the total and current chat page from each chat reply that carries them.
     */
    private ChatInfo chatInfo;
    /**
     * Set from totalPage in a chat reply, and reset to 0 when a chat reply arrives with no data.
     */
    private int chatTotalCount;

    private ImageButton mBtnChat;
    /**
     * Only while true are received chat messages passed to uiChatUpdate. Otherwise the reply only
     * refreshes the chat notification.
     */
    private boolean mIsShowChatPopup;

    /**
     * Compared with userIdnfr of the first select-one result to pick the promoter photo update. It
     * is reset to 0 after a match, so a later reply for the same user takes the generic branch.
     */
    private int mUserIdnfr = 0;
    /**
     * Checked after mUserIdnfr. A match routes the select-one result to the approval photo update.
     */
    private int mApprovalUserIdnfr = 0;

    /**
     * Set true when the detail reply triggers the chat count request. The next chat reply then
     * only refreshes the notification, clears the flag and returns without showing messages.
     */
    private boolean mIsFirstRequestChatdata;
    /**
     * While this dialog is showing, the detail reply skips the chat count request. Chat replies
     * hide its progress bar.
     */
    private Dialog chatDialog;

    /**
     * Rebuilt from mAttendeeList by makeChatAttendeeList each time a reply carries peopleList.
     */
    private ArrayList<MeetingAttendee> mAttendeeListForChat;
    /**
     * Filled by event 4500 so the confirm dialog's dismiss listener can read the selection later.
     * It is reset to "" before each read.
     */
    private String mAddMeetingAttendeesUserIdnfr;
    private String mAddMeetingAttendeesName;
    /**
     * Passed to procMeetCheckIn and logged after a status change. Nothing in update assigns it.
     */
    private String mMeetingID;
    /**
     * Two-character status code. It is rewritten by status-change results, meeting-process events,
     * attendee-list replies that carry mtngStatus, and the status-8 error path.
     */
    private String mMeetingStatus;
    private ArrayList<MeetingAttendee> mAttendeeList;

    /**
     * Its enabled state is one of the conditions for opening a report document directly after a
     * status change.
     */
    private Button mStatusButton;

    /**
     * Dismissed when a select-one reply arrives with no data, provided its popup exists and is
     * showing.
     */
    private Popup mPopupWindow;

    /**
     * Reset to the "all receivers" string whenever the attendee list refreshes, before
     * setChatReceiveUserInfo runs.
     */
    private String mChatReceiveUser;

    /**
     * Ensures the opinion dialog is offered at most once. The auto-move path also sets it, which
     * suppresses the dialog there.
     */
    private Boolean isShowedOptnion = false;
    /**
     * Text for the opinion dialog. While it is empty, no dialog is shown even though
     * isShowedOptnion is still set.
     */
    private String mtngOpinion = "";

    /**
     * These three flags guard the automatic document-viewer opening in the meeting-process event.
     * If any of them is true, no viewer is opened.
     */
    private Boolean mIsForcedShare = false;
    private Boolean mIsEntryDocView = false;
    private Boolean mIsDenySync = false;

    private boolean mIsUpdate = false;
    /**
     * Attachment position to open once a status change succeeds. -1 means none, and the value goes
     * back to -1 after it is used.
     */
    private int mMoveReportDocPos = -1;
    /**
     * Set true just before an attachment is opened for a feedback event.
     */
    private boolean movePDV_feedback = false;

    /**
     * When true, the next add-attendee reply that carries applyYn runs procMeetCheckIn once and
     * clears this flag.
     */
    private Boolean isOpenAndNotAttendance = false;

    // Dispatches update events to the matching UI or request handler.
    @Override
    public void update(int iWhereTo, ArrayList<Object> arrData) {

        LogUtil.d("tmm_update", "[" + TAG + "] update, iWhereTo=" + iWhereTo);
        // The base class handles every event first. The switch below then adds this screen's
        // handling.
        super.update(iWhereTo, arrData);

        switch (iWhereTo)
        {
            // Network error path. Its order matters: the Poms notice and the license notice each
            // return out of update entirely. Socket and timeout errors come next, and then the
            // server status code.
            case 100: {
                showLoadingDialog(false);
                if (arrData != null) {
                    HashMap<String, Object> hashData = new HashMap<String, Object>();
                    hashData = (HashMap<String, Object>) arrData.get(0);

                    LogUtil.d("timeout", "NETWORK_ERROR, MeetingDetailActivity");

                    if (Poms.isShowNotice(hashData)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Poms.showNotice(MeetingDetailActivity.this);
                            }
                        });

                        return;
                    }

                    if (LicenseManager.isShowNotice(arrData)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LicenseManager.showNotice(MeetingDetailActivity.this, MeetingDetailActivity.this, arrData);
                            }
                        });

                        return;
                    }

                    NetWorkError netWorkError = new NetWorkError();
                    netWorkError.setReceiveValues(arrData);

                    // mIsNetworkError latches the first socket or timeout error. Later ones break
                    // out silently, so only one error screen appears. Nothing in update clears the
                    // latch.
                    if (netWorkError.isDefaultSocketConectError() == true) {
                        if (mIsNetworkError == true) {
                            break;
                        }
                        mIsNetworkError = true;

                        showLoadingDialog(false);
                        uiNetworkDefaultSocketConectError();
                        break;
                    }

                    if (netWorkError.isTimeout() == true) {
                        if (mIsNetworkError == true) {
                            break;
                        }
                        mIsNetworkError = true;

                        showLoadingDialog(false);
                        uiNetworkTimeout();
                        break;
                    }

                    // Status 5 and 6 send the user to the main screen with the server message.
                    // Status 8 is acted on only for one message id. Status 21 to 24 each show a
                    // localized confirm dialog. Every other status is ignored.
                    switch (netWorkError.status) {
                        case 5:
                        case 6: {
                            uiNetworkErrorMoveToMain(netWorkError.errorMsg);
                        }break;
                        case 8: {
                            // The status is forced to "02" locally and the screen redrawn before
                            // the status and attendee list are requested again. Their replies
                            // return through this method.
                            if("M00000017".equals(netWorkError.message_id)) {
                                mMeetingStatus = "02";

                                uiMeetingStatusUpdate();

                                requestMeetingStatus();

                                requestAttendeeListInfo();
                            }

                        }break;
                        case 21: {
                            final String msgError = getString(R.string.STATUS_CODE_21);
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    getPumpDlgMgr().showDialogCustomConfirm(msgError, null);
                                }
                            });
                        }break;
                        // Same shape as case 21. Only the string resource differs.
                        case 22: {
                            final String msgError = getString(R.string.STATUS_CODE_22);
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    getPumpDlgMgr().showDialogCustomConfirm(msgError, null);
                                }
                            });
                        }break;
                        case 23: {
                            final String msgError = getString(R.string.STATUS_CODE_23);
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    getPumpDlgMgr().showDialogCustomConfirm(msgError, null);
                                }
                            });
                        }break;
                        case 24: {
                            final String msgError = getString(R.string.STATUS_CODE_24);
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    getPumpDlgMgr().showDialogCustomConfirm(msgError, null);
                                }
                            });
                        }break;

                        default: {

                        }break;
                    }
                }
            }break;
            // Push payloads are passed unchanged to uiPUSH on the main thread.
            case 300: {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        uiPUSH(arrData);
                    }
                });
            }break;
            // Simulates a tap on the chat button. Any exception is printed rather than propagated
            // out of update.
            case 3100: {
                try {
                    onClick(mBtnChat);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }break;
            case 4001 :{
                LogUtil.d("chat", "attend click by update");

                if(arrData != null){
                    HashMap<String, Object> hashData = new HashMap();
                    hashData = (HashMap<String, Object>) arrData.get(0);

                    // A map without "position" does nothing. The value is unboxed to int, so it
                    // must be an Integer.
                    if(hashData.containsKey("position")){
                        int pos = (int) hashData.get("position");
                        LogUtil.d("chat", "attend click by update, pos : " + pos);

                        uiReqAttendeeList(pos);
                    }
                }
            }break;
            case 4400: {
                if(arrData != null) {
                    HashMap<String, Object> hashData = new HashMap<String, Object>();
                    hashData = (HashMap<String, Object>) arrData.get(0);

                    // Assumes CURRENT_PAGE accompanies SEARCH_STRING, because its value is unboxed
                    // to int for the search request.
                    if(hashData.containsKey("SEARCH_STRING")) {
                        String searchstring = (String) hashData.get("SEARCH_STRING");

                        LogUtil.d("elevation", "SEARCH_FOR_USER_REQ_SEARCH, searchstring=" + searchstring);

                        uiSearchForUserReqSerch(searchstring, (int) hashData.get("CURRENT_PAGE"));
                    }
                }
            }break;
            case 4500: {
                showLoadingDialog(false);
                if(arrData != null) {
                    HashMap<String, Object> hashData = new HashMap<String, Object>();
                    hashData = (HashMap<String, Object>) arrData.get(0);

                    // Both fields are cleared before reading, so a selection from an earlier event
                    // cannot leak into this one.
                    mAddMeetingAttendeesUserIdnfr = "";
                    if(hashData.containsKey("userIdnfr")){
                        mAddMeetingAttendeesUserIdnfr = (String) hashData.get("userIdnfr");
                    }

                    mAddMeetingAttendeesName = "";
                    if(hashData.containsKey("name")){
                        mAddMeetingAttendeesName = (String) hashData.get("name");
                    }

                    LogUtil.d(TAG, "AddMeetingAttendees, mAddMeetingAttendeesUserIdnfr=" + mAddMeetingAttendeesUserIdnfr);
                    LogUtil.d(TAG, "AddMeetingAttendees, mAddMeetingAttendeesName=" + mAddMeetingAttendeesName);

                    // The prompt appears only when both id and name are non-empty. Dismissing
                    // through the first listener sends the add request; the second listener does
                    // nothing.
                    if(!TextUtils.isEmpty(mAddMeetingAttendeesUserIdnfr) && !TextUtils.isEmpty(mAddMeetingAttendeesName)) {
                        String msgError = getString(R.string.meeting_detail_popup_add_attendee, mAddMeetingAttendeesName);
                        getPumpDlgMgr().showDialogCustomYesNo(msgError, new DialogInterface.OnDismissListener() {

                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        uiAddMeetingAttendeeReqAdd(mAddMeetingAttendeesUserIdnfr, mAddMeetingAttendeesName);
                                    }
                                }
                                , new DialogInterface.OnDismissListener() {

                                    @Override
                                    public void onDismiss(DialogInterface dialog) {

                                    }
                                });
                    }
                }
            }break;
            case 4900:
            {
                if(arrData != null)
                {
                    HashMap<String, Object> hashData = new HashMap();
                    hashData = (HashMap<String, Object>) arrData.get(0);

                    // When Poms reports that it processed the map, the screen closes and update
                    // returns at once.
                    final boolean isProcBranchReceive = Poms.procBranchReceive(this, hashData);

                    LogUtil.d("poms", "MeetingDetailActivity, isProcBranchReceive=" + isProcBranchReceive);

                    if(isProcBranchReceive)
                    {
                        finish();
                        return;
                    }
                }
            }break;
            case 100000005: {
                showLoadingDialog(false);
                LogUtil.d("chat", "MeetingDetailActivity, receive meeting detail list");
                if(arrData != null){
                    HashMap<String,Object> hashMap = new HashMap();
                    hashMap = (HashMap<String, Object>) arrData.get(0);

                    // A detail reply with error_msg shows that message. On dismiss the app goes to
                    // the main screen and this activity finishes. The return skips the chat
                    // request and the detail redraw.
                    if(hashMap.containsKey("error_msg")){
                        String msg = (String) hashMap.get("error_msg");

                        getPumpDlgMgr().showDialogCustomConfirm(msg, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                TionTaskManager.goMainActivity(MeetingDetailActivity.this);
                                finish();
                            }
                        });

                        return;
                    }
                }

                // Requests the chat count only when the chat dialog is not open. Its reply arrives
                // as the chat receive event with mIsFirstRequestChatdata set to true.
                if(chatDialog != null && chatDialog.isShowing()){
                    LogUtil.d("chat", "debug, M00000005, receive, nothing");
                } else {
                    LogUtil.d("chat", "debug, M00000005, receive, request, chatting, total count");

                    mIsFirstRequestChatdata = true;

                    TasClientManager.getInstance().sendReceiveChatMsg(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(), 1, 1, (short) 1, "");
                }

                LogUtil.d("chat", "debug, M00000005, receive, mIsFirstRequestChatdata=" + mIsFirstRequestChatdata);

                if(arrData != null){
                    HashMap<String, Object> hashData = new HashMap<String, Object>();
                    hashData = (HashMap<String, Object>) arrData.get(0);

                    // Only detailInfoList is used to redraw the screen.
                    if(hashData.containsKey("detailInfoList")){
                        // 상세정보 화면에 데이터 표시
                        uiDetailUpdate((ArrayList) hashData.get("detailInfoList"));
                    }

                    if(hashData.containsKey("detailFileList")){
                        // 상세정보 첨부파일 리스트
                        ArrayList detailAttachFilesList = (ArrayList) hashData.get("detailFileList");
                    }
                }

            }break;
            case 100000006: {
                if(arrData != null) {
                    HashMap<String,Object> hashMap = new HashMap();
                    hashMap = (HashMap<String, Object>) arrData.get(0);

                    LogUtil.d(TAG, "MeetingDetailActivy, update, DETAIL_SELECT_ONE mUserIdnfr:" + mUserIdnfr);

                    // get(0) assumes infoOfSelect is non-empty. Every branch ends in
                    // uiSelectOneUpdate(false, ...); the first two also update a photo.
                    if(hashMap.containsKey("infoOfSelect")) {
                        ArrayList<ResponseM00000006> infoOfSelect = (ArrayList<ResponseM00000006>) hashMap.get("infoOfSelect");

                        if(mUserIdnfr == infoOfSelect.get(0).userIdnfr) {
                            LogUtil.d(TAG, "uiPromoterPhotoUpdate");
                            mUserIdnfr = 0;
                            uiPromoterPhotoUpdate(infoOfSelect);
                            uiSelectOneUpdate(false, infoOfSelect);

                        }
                        else if(mApprovalUserIdnfr == infoOfSelect.get(0).userIdnfr) {
                            LogUtil.d(TAG, "uiApprovalPhotoUpdate");
                            mUserIdnfr = 0;
                            uiApprovalPhotoUpdate(infoOfSelect);
                            uiSelectOneUpdate(false, infoOfSelect);
                        }
                        else {
                            LogUtil.d(TAG, "uiSelectOneUpdate");
                            uiSelectOneUpdate(false, infoOfSelect);
                        }
                    }
                }
                else {
                    if(mPopupWindow != null && mPopupWindow.getPopup() != null && mPopupWindow.isShowing()) {
                        mPopupWindow.getPopup().dismiss();
                    }
                }
            }break;
            case 100000004: {
                if(arrData != null) {
                    HashMap<String,Object> hashMap = new HashMap();
                    hashMap = (HashMap<String, Object>) arrData.get(0);
                    // Missing keys fall back locally: presenceTotal to "0" and mtngStatus to "01".
                    // mMeetingStatus changes only when the key is present. For example, a map
                    // without mtngStatus calls showAddDocEdmButton("01") while mMeetingStatus
                    // keeps its earlier value.
                    String presenceTotal = "";
                    if(hashMap.containsKey("presenceTotal")){
                        presenceTotal = (String) hashMap.get("presenceTotal");
                    } else{
                        presenceTotal = "0";
                    }
                    String mtngStatus = "";
                    if(hashMap.containsKey("mtngStatus")){
                        mtngStatus = (String) hashMap.get("mtngStatus");
                        mMeetingStatus = mtngStatus;
                    } else{
                        mtngStatus = "01";
                    }
                    boolean isKeepingYn = false;
                    // isKeepingYn becomes true only if the key exists and holds true.
                    if(hashMap.containsKey("keepingYn")){
                        if((boolean)hashMap.get("keepingYn"))
                            isKeepingYn = true;
                    }
                    // Each attendee refresh rebuilds the chat list and resets the receiver to all,
                    // so an earlier single-receiver choice does not survive.
                    if(hashMap.containsKey("peopleList")){
                        mAttendeeList = (ArrayList<MeetingAttendee>)hashMap.get("peopleList");
                        mAttendeeListForChat = makeChatAttendeeList(mAttendeeList);

                        mChatReceiveUser = getResources().getString(R.string.chat_receiver_all);
                        setChatReceiveUserInfo();
                        uiAttendeeListUpdate(mAttendeeList, presenceTotal, mtngStatus, isKeepingYn);
                    }

                    showAddDocEdmButton(mtngStatus);

                    uiMeetingStatusUpdate();
                }
            }break;

            case 100000031 : {
                LogUtil.d("chat", "MeetingDetailActivity, Update, CHAT_SEND");
            }break;

            case 100000032 : {
                LogUtil.d("chat", "MeetingDetailActivity, Update, CHAT_RECEIVE");

                // The progress bar is hidden for every chat reply, with or without data.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ChatPopup.showProgressbar(chatDialog, false);
                    }
                });

                if(arrData != null){
                    HashMap<String, Object> hashData = new HashMap();
                    hashData = (HashMap<String, Object>) arrData.get(0);

                    if(hashData.containsKey("totalPage")){
                        chatTotalCount = (int)hashData.get("totalPage");
                        chatInfo.setTotalPage(chatTotalCount);
                        LogUtil.d("chat", "MeetingDetailActivity, Update, CHAT_RECEIVE, chatTotalCount : "+ chatTotalCount);
                    }
                    if(hashData.containsKey("curPage")){
                        chatInfo.setCurrentPage((int)hashData.get("curPage"));
                    }

                    LogUtil.d("chat", "debug, update, CHAT_RECEIVE, mIsFirstRequestChatdata=" + mIsFirstRequestChatdata);

                    // The reply to the count request only updates paging and the notification. Its
                    // message list is dropped by the return.
                    if(mIsFirstRequestChatdata == true){
                        LogUtil.d("chat", "MeetingDetailActivity, Update, First request, true");
                        mIsFirstRequestChatdata = false;

                        uiChatNotiUpdate();

                        return;
                    }

                    // Later replies pass their list on only while the chat popup is open.
                    // uiChatNotiUpdate below runs in both cases.
                    ArrayList receivedChatList = (ArrayList) hashData.get("list");
                    if(true == mIsShowChatPopup) {
                        uiChatUpdate(receivedChatList);
                    }

                } else {
                    LogUtil.d("chat", "debug, update, CHAT_RECEIVE, data is null");

                    // An empty reply still clears the first-request flag and zeroes the count
                    // before the notification refreshes.
                    if(mIsFirstRequestChatdata == true){
                        mIsFirstRequestChatdata = false;
                    }
                    chatTotalCount = 0;
                }
                uiChatNotiUpdate();
            }break;

            case 100000017 : {
                if(arrData != null){
                    HashMap<String,Object> hashMap = new HashMap<>();
                    hashMap = (HashMap<String, Object>) arrData.get(0);

                    // status defaults to -1, so a reply without "status" is treated like a failure
                    // and nothing changes.
                    int status = -1;
                    if(hashMap.containsKey("status")){
                        status = (int) hashMap.get("status");
                    }

                    if(status == 0){
                        // 성공적으로 처리됨.
                        mIsUpdate = false;
                        // Advances the local status from its current value, taking only one
                        // branch: "01" becomes "02", "02" becomes "04", reviewing or waiting
                        // becomes "12", and processing becomes "14". For example, "01" leads to
                        // "02" and the "02" branch is never reached in the same call.
                        if ("01".compareTo(mMeetingStatus) == 0) {
                            mMeetingStatus = "02";
                        }
                        else if ("02".compareTo(mMeetingStatus) == 0){
                            mMeetingStatus = "04";
                        }
                        else if(isReportReviewing()) {
                            mMeetingStatus = "12";
                        }
                        else if(isReportWait()) {
                            mMeetingStatus = "12";
                        }
                        else if(isReportProcessing()) {
                            mMeetingStatus = "14";
                        }

                        // 결재일경우는 문서 바로열기..
                        if(isReportProcessing() && mMoveReportDocPos != -1 && mStatusButton.isEnabled()) {
                            procAttachedFileSelected(mMoveReportDocPos);
                            LogUtil.d(TAG, "procAttachedFileSelected pos: " + mMoveReportDocPos);
                            mMoveReportDocPos = -1;
                            return;
                        }

                        // Otherwise the screen is redrawn and four refreshes are sent. Their
                        // replies come back as separate events.
                        uiMeetingStatusUpdate();
                        LogUtil.d(TAG, "meeting status changed. send meetingprocess : " + (mMeetingID));

                        requestMeetingStatus();

                        requestAttendeeListInfo();

                        requestMeetingLapsePeriod();

                        requestAttachFileInfo();
                    }
                }
            }break;

            case 100000035: {
                if(arrData != null) {
                    HashMap<String, Object> hashData = new HashMap<String, Object>();
                    hashData = (HashMap<String, Object>) arrData.get(0);

                    // The applyYn value is unboxed. A map without the key leaves the screen
                    // unchanged.
                    if(hashData.containsKey("applyYn")) {
                        boolean isApplyYn = (boolean) hashData.get("applyYn");

                        LogUtil.d("elevation", "PRESENCE_CHECK,  applyYn=" + isApplyYn);

                        uiPresenceCheck(isApplyYn);
                    }
                }
            }break;
            case 100000036: {
                showLoadingDialog(false);

                if(arrData != null) {
                    HashMap<String, Object> hashData = new HashMap<String, Object>();
                    hashData = (HashMap<String, Object>)arrData.get(0);

                    if(hashData.containsKey("applyYn")) {
                        // The key must hold a Boolean, because it is unboxed for uiKeepingMeeting.
                        boolean isApplyYn = (Boolean) hashData.get("applyYn");

                        LogUtil.d("elevation", "KEEPING_MEETING,  applyYn=" + isApplyYn);

                        uiKeepingMeeting(isApplyYn);
                    }
                }
            }break;

            case 100000072: {
                uiRequestSecurityWifi(arrData);
            }break;

            case 100000037: {
                showLoadingDialog(false);

                if(arrData != null) {
                    HashMap<String,Object> hashMap = new HashMap<String, Object>();
                    hashMap = (HashMap<String, Object>) arrData.get(0);

                    LogUtil.d("elevation", "SEARCH_FOR_USER,  data is not null");
                    // The paging counters default to 0 when their keys are missing. The result
                    // list reaches uiSearchForUser only when "list" is present.
                    int totalPageCount = 0;
                    if(hashMap.containsKey("totalPage")) {
                        totalPageCount = (int) hashMap.get("totalPage");
                    }

                    int totalCount = 0;
                    if(hashMap.containsKey("totalRows")) {
                        totalCount = (int) hashMap.get("totalRows");
                    }

                    int currentPage = 0;
                    if(hashMap.containsKey("currentPage")) {
                        currentPage = (int) hashMap.get("currentPage");
                    }

                    ArrayList searchForUserSC = new ArrayList();
                    if(hashMap.containsKey("list")) {
                        searchForUserSC = (ArrayList) hashMap.get("list");

                        uiSearchForUser(searchForUserSC, totalPageCount, totalCount, currentPage);
                    }
                }
            }break;

            case 100000038: {
                showLoadingDialog(false);

                if(arrData != null) {
                    HashMap<String,Object> hashMap = new HashMap<String, Object>();
                    hashMap = (HashMap<String, Object>) arrData.get(0);

                    if(hashMap.containsKey("applyYn")) {
                        boolean isApplyYn = (Boolean) hashMap.get("applyYn");

                        LogUtil.d("elevation", "ADD_MEETING_ATTENDEES,  applyYn=" + isApplyYn);

                        // Check-in is chained only when isOpenAndNotAttendance was set. It runs
                        // whatever applyYn says.
                        uiAddMeetingAttendees(isApplyYn);

                        if(isOpenAndNotAttendance) {
                            isOpenAndNotAttendance = false;
                            procMeetCheckIn(mMeetingStatus, mMeetingID);
                        }
                    }
                }
            }break;

            case 100000068: {
                showLoadingDialog(false);
                uiVoicePermit(arrData);
            }break;
            case 100000023: {
                LogUtil.d("elevation", "MeetingDetailActivity, update, logout!");

            }break;

            case 100000070: {
                showLoadingDialog(false);

                UpdateData updateData = new UpdateData(arrData);
                String minutesId = updateData.getStringItem("minutesId", "");

                // A minutes id that is non-empty and not "0" opens the minutes check. For example,
                // "" or "0" falls through to the document check.
                if(!minutesId.isEmpty() && !minutesId.equals("0")) {
                    uiMinutesViewCheck(updateData);
                }
                else {
                    uiDocumentViewCheck(updateData);
                }
            }break;

            case 100000046: {
                showLoadingDialog(false);
                uiDocumentConvertingCheck(arrData);
            }break;

            case 100000071: {
                uiMeetingLapsePeriod(arrData);
            }break;

            case 100000047: {
                LogUtil.d("meet_check_in_out", "[" + TAG + "] ========== update, ADD_MEETING_CHECK_IN_OUT ==========");

                UpdateData updateData = new UpdateData(arrData);

                boolean isApplyYn = updateData.getBooleanItem("applyYn", false);

                LogUtil.d("meet_check_in_out", "[" + TAG + "] applyYn=" + isApplyYn);

                // On success the attendee list is requested again so attendance shows the server
                // state.
                if(isApplyYn) {
                    LogUtil.d("meet_check_in_out", "[" + TAG + "] Apply success.");

                    requestAttendeeListInfo();
                }
                else {
                    LogUtil.d("meet_check_in_out", "[" + TAG + "] Failed to apply.");

                    MeetCheckInOutInfo meetCheckInOutInfo = MeetCheckInOutManager.getInstance().loadMeetCheckInOutInfo(getApplicationContext());
                    // On failure the stored attendance flag is flipped: "Y" becomes "N", and
                    // anything else, including null, becomes "Y". It is then saved again with the
                    // same meeting and user ids.
                    String mAttendanceYn = "Y".equals(meetCheckInOutInfo.getmAttendanceYn()) ? "N" : "Y";

                    meetCheckInOutInfo = new MeetCheckInOutInfo(meetCheckInOutInfo.getmMtngId(), meetCheckInOutInfo.getmUserIdnfr(), mAttendanceYn);

                    LogUtil.d("meet_check_in_out", "[" + TAG + "] info=" + meetCheckInOutInfo.toString());

                    MeetCheckInOutManager.getInstance().setCheckInOut(getApplicationContext(), meetCheckInOutInfo);
                }
            }break;

            case 5900: {
                LogUtil.d(TAG, "CHANGED_RTC_STATUS");
                uiUpdateRtcStatus();
            }break;
            case 100000021: {
                // Secure meetings turn on screen-capture handling before anything else.
                if(MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecuMeeting())
                    screenCaptureOn();

                // Auto-move marks the opinion as shown and opens the document viewer. The return
                // skips all status handling below.
                if(MeetingInfoManager.getInstance().getCurrentMeetingInfo().isAutoMoveToPDV())
                {
                    isShowedOptnion = true;
                    moveToPDV(1, true);
                    return;
                }

                if(arrData != null)
                {
                    UpdateData updateData = new UpdateData(arrData);

                    mMeetingStatus = updateData.getStringItem("mtngStatus", "");
                    String sFileID = updateData.getStringItem("attcFileId", "");

                    // The opinion dialog is considered only when no file id came in and it has not
                    // been offered yet. The flag is set even when the opinion text is empty.
                    if(TextUtils.isEmpty(sFileID) && !isShowedOptnion) {
                        isShowedOptnion = true;

                        if(!TextUtils.isEmpty(mtngOpinion)) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    getPumpDlgMgr().showDialogCustomConfirmWithTitle(getString(R.string.report_optnion), mtngOpinion, null);
                                }
                            });
                        }
                    }

                    // Status "04" clears the progression file. Otherwise a file id is shown as the
                    // progression file only for "02" or "12".
                    if("04".compareTo(mMeetingStatus) == 0) {
                        uiProgrssionFileUpdate(null);
                    }
                    else {
                        if(!"".equals(sFileID)) {
                            if("02".compareTo(mMeetingStatus) == 0 || "12".compareTo(mMeetingStatus) == 0) {
                                uiProgrssionFileUpdate(sFileID);
                            }

                            // The viewer opens automatically only for status "02" or "12" with all
                            // three flags false. It then sets mIsEntryDocView and mIsForcedShare.
                            // For example, a first "12" event opens the viewer; a repeat "12"
                            // event sees mIsEntryDocView and only resets mIsForcedShare to false.
                            if(("02".compareTo(mMeetingStatus) != 0 && "12".compareTo(mMeetingStatus) != 0 && "12".compareTo(mMeetingStatus) != 0) || mIsForcedShare || mIsEntryDocView || mIsDenySync) {
                                mIsForcedShare = false;
                            }
                            else {
                                mIsEntryDocView = true;
                                mIsForcedShare = true;
                                moveToPDV(1, true);
                            }
                        }
                    }

                    LogUtil.d("meet_check_in_out", "[" + TAG + "] >>> update, procMeetCheckIn, call");
                    // With data present, check-in, the add-document button and the status redraw
                    // always run, whichever file branch was taken.
                    procMeetCheckIn(mMeetingStatus, mMeetingID);

                    showAddDocEdmButton(mMeetingStatus);

                    LogUtil.d(TAG, "MeetingDetailActivy, update, METTING_PROCESS, message Status : " + mMeetingStatus);
                    uiMeetingStatusUpdate();
                }
            }break;
            case 6000: {
                LogUtil.d(TAG, "MOVE_PDV_FEEDBACK");

                if(arrData != null) {
                    HashMap<String, Object> hashData = new HashMap<String, Object>();
                    hashData = (HashMap<String, Object>) arrData.get(0);

                    // Defaults to position 0 when feedback_pos is missing. The feedback flag is
                    // set before the attachment is opened.
                    int fbPos = 0;

                    if(hashData.containsKey("feedback_pos")) {
                        fbPos = (int) hashData.get("feedback_pos");
                    }

                    movePDV_feedback = true;
                    procAttachedFileSelected(fbPos);
                }
            }break;

            case 100000008: {
                // The attachment list reply is passed whole to procATTC_FILE_LIST.
                procATTC_FILE_LIST(arrData);
            }break;

            // Both codes show the same download confirmation on the main thread.
            case 8252:
            case 100000082: {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        String msg = getString(R.string.edm_download_to_docbox);
                        getPumpDlgMgr().showDialogCustomConfirm(msg, null);
                    }
                });
            }break;

            case 100000080: {
                LogUtil.d(TAG, "M00000080");
            }break;
            // Unlisted codes receive only the base class handling done at the top.
            default:
                break;
        }
    }
}
