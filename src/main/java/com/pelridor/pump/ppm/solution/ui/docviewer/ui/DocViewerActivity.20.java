/*
 * Shows a meeting's attached documents in a DocView and keeps the viewer in step with server push
 * messages. uiChangeFile switches to another attachment inside the same activity: it saves the
 * bookmark, swaps in a new intent, clears paging and manager state, re-runs initialisation and
 * starts a new download. uiPUSH reads the "message" type from each push payload and routes it to a
 * handler, usually after checking that the payload's meeting ID matches mMeetingID. Paging fields,
 * the sync checkbox and the current attachment ID are shared by these paths and by the chat and
 * web view helpers.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.multilogin.LimitMultipleLogins;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.push.notify.PushData_Common;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_18;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_27;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_28;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_29;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.SharedDataRequestManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.tion.solution.tmm.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Its push and chat helpers post their widget work through runOnUiThread, so they can be called
 * from any thread.
 */
public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener{

    private static final String TAG = DocViewerActivity.class.getSimpleName();

    /**
     * Index into mAttachFileList. The broadcasting:27 branch recomputes it by matching IDs; if no
     * ID matches, the previous value is kept and used.
     */
    private short mFilePosition; //화면에서 전체 파일 리스트의 ArrayList Position
    /**
     * Reset to 0 when the file changes. broadcasting:29 sets it to the presenter's page, narrowed
     * to short.
     */
    private short mRequestingPage;

    private String mMeetingID;
    /** 모바일 회의 ID(No) */
    private String mMinutesID;

    /**
     * Compared against the push attcFileId in broadcasting:27 and against mIdSharedWhiteBoard in
     * broadcasting:29. The second check calls equals on it, so it must be non-null by then.
     */
    private String mAttchedFileID;
    /** 문서 List 목록 */
    private ArrayList<AttachedFile> mAttachFileList;
    /**
     * Boxed flag written only by broadcasting:25. It is true only when mergeDocYn is exactly "Y";
     * any other value, including a missing key, gives false.
     */
    private Boolean mIsMergeDocYn;

    /**
     * Carried into the rebuilt intent as the "viewer_type" extra when the file changes, so the
     * viewer type survives the switch.
     */
    private int mDocViewerType;

    private TextView tv_webview_title;
    private LinearLayout webview_layout;
    private WebView web_view;

    /**
     * Set to "-1" by broadcasting:29 just before the synced page move.
     */
    private String prevRequestAttachId;
    /**
     * Cleared on every file change, before initField and setDefaultUI run again.
     */
    private boolean mInitialized;
    private boolean mChattingYn;

    private SeekBar sb_page_navi;
    private int mTotalPage;
    private int mCurrentPage;
    private int mBookmarkPage;
    /**
     * Set to -1 on a file change.
     */
    private int mForceMovePageAfterLoading;

    private LinearLayout layout_approval_refund;

    private String mIdSharedWhiteBoard;

    /** 회의 상태 */
    private String mMeetingStatus;

    /** 문서 페이지 동기 기능 toggle 버튼 */
    private CheckBox cb_share_on_off;

    /**
     * Passed to setNextImageResourceLocalShareButton at the start of uiChangeFile. broadcasting:28
     * with status "14" resets it to 0.
     */
    private int mShowLineDataStatus;

    private ImageButton ib_chat_on_off_pdv;
    private ImageButton ib_menu_chat;

    /**
     * Set to -1 by broadcasting:29 before moveToPDV.
     */
    private int lastMovePageIndex;

    private boolean chatActivity;

    /**
     * Selects the chat icons: any count above 0 shows the "exist" drawables, and 0 or a negative
     * value shows the plain ones.
     */
    private int chatTotalCount;

    private AnimationDrawable aniForChatButtonFull;

    private DocumentManager mDocManager;
    private DocView mDocView;
    private MemoControler mMemoControler;

    /**
     * Set back to true on a file change, right before the chat request for the meeting is sent.
     */
    private boolean mIsFirstRequestChatdata;

    /**
     * Set by broadcasting:16 before procLimitMultiLogin runs.
     */
    private boolean isFinishedByMultiLoginOrMoveMeeting;

    /**
     * Cleared on every file change.
     */
    private boolean mIsUseNotiSyncChangeFile;


    /**
     * 목적 : 문서 변경처리의 UI 처리<br/>
     * 설명 : 새로운 data를 이용해 동일 Activity에서 문서를 변경한다.<br/>
     */
    private void uiChangeFile(final ArrayList<Object> data) {
        LogUtil.d("change_file", "[" + TAG + "] uiChangeFile, call");
        LogUtil.d("meet_voice", "[" + TAG + "] move_pdv, uiChangeFile, call");
        setNextImageResourceLocalShareButton(mShowLineDataStatus);
        // All of the reset runs inside one posted Runnable, so fields and widgets change together
        // on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogUtil.d("per", "uiChangeFile set to sync offf");

                // Saved before any field is reset, so the bookmark still refers to the file being
                // left.
                saveBookmark();

                HashMap<String, Object> fileInfo = new HashMap<String, Object>();
                // data.get(0) must be a map holding an AttachedFile under "attachedFile" and an
                // Integer under "position". A missing position throws when it is unboxed.
                fileInfo = (HashMap<String, Object>) data.get(0);
                AttachedFile selectedFile = (AttachedFile) fileInfo.get("attachedFile");
                int position = (Integer) fileInfo.get("position");

                // The rebuilt intent is stored with setIntent. Any later getIntent call in this
                // activity then sees the selected file instead of the one it was started with.
                Intent intent = new Intent("com.tion.solution.tmm.wemeets.docviewer.FILEVIEW");

                intent.putExtra("Attached_File_Type", (short) 1);
                intent.putExtra("Attached_ID", selectedFile.mAttcFileId);
                intent.putExtra("Attached_Type", (short) 1);
                intent.putExtra("File_Name", selectedFile.mAttcFileName);
                intent.putExtra("Attached_File_URL", selectedFile.mAttcFileAbstPath);
                // Narrowed to short to match the "File_List_Position" extra type and
                // mFilePosition.
                intent.putExtra("File_List_Position", (short) position);

                intent.putExtra("meeting_status", mMeetingStatus);
                // Auto sync is only ever turned on here, and only for the presenter with the sync
                // checkbox checked. A value set to true earlier is left as it was.
                if (MeetingUserControlManager.getInstance().isUserPresenter()
                        && cb_share_on_off.isChecked()) {
                    MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoSync(true);
                }
                intent.putExtra("viewer_type", mDocViewerType);
                intent.putExtra("Meeting_ID", mMeetingID);
                intent.putExtra("Minutes_ID", mMinutesID);

                // The flag is only recorded on the intent. setIntent starts nothing, so no
                // activity is cleared at this point.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setIntent(intent);

                // The view is told about the change before the document manager behind it is
                // cleaned up.
                if (mDocView != null) {
                    mDocView.prepareChangeFile();
                }

                LogUtil.d(TAG, "mCurrentPage1 10842");

                // The new file starts at page 1 of 1 with no forced move and no pending request,
                // until loading supplies the real totals.
                mInitialized = false;
                mCurrentPage = 1;
                mTotalPage = 1;
                mForceMovePageAfterLoading = -1;
                mRequestingPage = 0;

                LogUtil.d("per", "request page, onPause, mDocManager.cleanup()");
                // Cleaning up and dropping the old manager keeps the next file from reusing the
                // previous file's manager. The null check keeps cleanup from running twice.
                if (mDocManager != null) {
                    mDocManager.cleanup();
                    mDocManager = null;
                }

                // Deregistration comes before initField and setDefaultUI, which run again for the
                // new file.
                UpdateMain.getInstance().updateDel(DocViewerActivity.this);

                mMemoControler.unRegUpdate();

				/* 2. 기본 프리퍼런스 데이터 초기화 */
                initField();

				/* 3. 기본 화면 구성 처리 */
                setDefaultUI();

                /** 파일 변경 시 공유 필기 데이터 요청 상태 초기화 */
                if (AppDefine.isUseSharedLineDataSync()) {
                    // The shared line-data request state is reset only when that sync feature is
                    // enabled.
                    SharedDataRequestManager.getInstance().reset();
                }

				/* 4. 파일 다운받기 시작 */
                downloadFile();

                // 채팅창 상태 초기화
                mIsFirstRequestChatdata = true;

                // Asks for chat messages of the meeting held by MeetingInfoManager, not
                // mMeetingID. The arguments are passed as they stand.
                TasClientManager.getInstance().sendReceiveChatMsg(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(), 1, 1, (short) 1,
                        "");

                chatActivity = false;

                /** navigation bar 위치 기억 초기화 -> 새로운 파일은 처음부터 보여주기 위함 */
                sb_page_navi.setProgress(0);

                mIsUseNotiSyncChangeFile = false;

                // 회의 상태 02, 회의 유형 14 일 때 참석자 목록 재요청
                if ("02".equals(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus()) &&
                        "14".equals(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMtngMeetingType())) {

                    // Only for the meeting status and type checked above: the approval/refund bar
                    // is hidden and the attendee list is requested for the new file's ID.
                    if (layout_approval_refund.getVisibility() == View.VISIBLE) {
                        layout_approval_refund.setVisibility(View.GONE);
                    }

                    requestAttendeeListInfo(selectedFile.mAttcFileId);

                }

            }
        });
    }

    /**
     * Besides picking the icons, a positive count also clears the meeting's unread-chat flag. A
     * count of 0 leaves that flag untouched.
     */
    private void hasChatData() {

        if (chatTotalCount > 0) {

            MeetingInfoManager.getInstance().getCurrentMeetingInfo().setUnreadChatMsg(false);
            ib_chat_on_off_pdv.setImageResource(R.drawable.tool_chat_exist_button);
            ib_menu_chat.setBackgroundResource(R.drawable.title_chat_exist_button);
        } else {
            ib_chat_on_off_pdv.setImageResource(R.drawable.tool_chat_button);
            ib_menu_chat.setBackgroundResource(R.drawable.title_chat_button_n);
        }
    }

    /**
     * Full-screen variant that updates only the title chat button. An unread flag overrides the
     * chosen icon with the incoming-message animation, whose background is cast to
     * AnimationDrawable and started.
     */
    private void hasChatDataWithFullScreen() {

        if (chatTotalCount > 0) {
            ib_menu_chat.setBackgroundResource(R.drawable.title_chat_exist_button);
        } else {
            ib_menu_chat.setBackgroundResource(R.drawable.title_chat_button_n);
        }

        if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isUnreadChatMsg()) {
            ib_menu_chat.setBackgroundResource(R.drawable.chat_incomming_animation_for_meetingdetail);
            aniForChatButtonFull = (AnimationDrawable) ib_menu_chat.getBackground();
            aniForChatButtonFull.start();
        }
    }

    /**
     * 채팅 알림
     */
    private void uiChatNotiUpdate() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because hasChatData changes ImageButton resources.
                hasChatData();
            }
        });
    }

    private void uiChatDialogButtonEnable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both chat buttons are enabled together, so the title button and the tool button
                // stay in the same state.
                ib_menu_chat.setEnabled(true);
                ib_chat_on_off_pdv.setEnabled(true);
            }
        });
    }


    /**
     * 설명 : WebView Open/Close
     * */
    private void uiSetViewingWebView(final Boolean isShow, final String url, final String name) {
        LogUtil.d(TAG, "setVisibility:" + isShow);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 동기 모드의 방장이면 WebView Open Close 상태를 서버로 전송
                if (isSyncMode() && MeetingUserControlManager.getInstance().isUserPresenter()) {
                    // Only the presenter in sync mode reports the open/close state, and it is sent
                    // before the local view changes. Participants only mirror what they receive
                    // through broadcasting:27.
                    TasClientManager.getInstance().sendUrlOpenClose_M00000091(mMeetingID, mAttchedFileID, isShow);
                }

                if (isShow) {
                    web_view.loadUrl(url);
                    tv_webview_title.setText(name);
                    webview_layout.setVisibility(View.VISIBLE);
                } else {
                    webview_layout.setVisibility(View.GONE);
                    // On close, the page is replaced by an empty document and the history is
                    // cleared, so the next open does not go back to the previous URL.
                    web_view.loadUrl("javascript:document.open();document.close();");
                    web_view.clearHistory();
                }
            }
        });
    }

    /**
     * 목적 : push 데이터 수신을 핸들링하는 메소드<br/>
     * 설명 : 수신되는 데이터에 따라 움직이는 UI 메소드를 구분하여 호출한다.<br/>
     * <br/>
     */
    private synchronized void uiPUSH(final ArrayList<Object> data) {

        // A null payload is ignored before any save or dispatch happens.
        if (data == null) {
            return;
        }
        UpdateData ud = new UpdateData(data);
        // A missing "message" key yields "", which matches no branch, so the payload is dropped
        // after the save check below.
        String type = ud.getStringItem("message", "");
        LogUtil.d("push_data", "[" + TAG + "] uiPUSH, ---------------------------------------------------");
        LogUtil.d("push_data", "[" + TAG + "] uiPUSH, >>> message=" + type);

        /** 필기, 형광펜 데이터 저장 체크 */
        if (getInstanceProcSave().hasSaveData()) {
            // Pending data is saved for all pages before dispatch, because several handlers below
            // change the page or the file.
            getInstanceProcSave().saveMetaDataAllPage();
        }

        // Exact string match, and the first match wins. "broadcasting:20" is caught by the 02
        // branch, so the 19/20 branch only runs for 19. Types with empty branches (04, 07, 13, 14,
        // 26, synchronization:04) are consumed without action.
        if ("broadcasting:01".equals(type)) {
            uiPUSH_BROADCAST_01(data);
        } else if ("broadcasting:02".equals(type) || "broadcasting:20".equals(type)) {
            uiPUSH_BROADCAST_02(data);
        } else if ("broadcasting:03".equals(type) || "broadcasting:05".equals(type)) {
            /** 3 공유중단, 5 공유 즉시 중단 */
            uiPUSH_BROADCAST_0305(type, data);
        } else if ("broadcasting:04".equals(type)) {
        } else if ("broadcasting:06".equals(type)) {
            // 동기 모드가 아닐 때만 처리
            if (!cb_share_on_off.isChecked()) {
                // Handled only when the sync checkbox is off.
                uiPUSH_BROADCAST_06(data);
            }
        } else if ("broadcasting:23".equals(type)) {

            // Attendee refresh happens only for the meeting that is open here.
            if (ud.getStringItem("meetingid", "").equals(mMeetingID)) {
                requestAttendeeListInfo();
            }
        } else if ("broadcasting:25".equals(type)) {

            String meetingId = ud.getStringItem("meetingid", "");
            String mergeDocYn = ud.getStringItem("mergeDocYn", "");

            if (meetingId.equals(mMeetingID)) {

                PushData_Common pushData_Common = new PushData_Common();
                pushData_Common.setValues(data);

                LogUtil.d("push_data", "[" + TAG + "] pushData_Common=" + pushData_Common.toString());

                // new Handler() binds to the calling thread's Looper, so this branch must run on a
                // thread that has one. The reload of attachment info waits 500 ms.
                Handler mHandler = new Handler();
                LogUtil.d(TAG, "mHandler.postDelayed start");
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        requestAttachFileInfo();
                    }
                }, 500);
            }

            // The merge flag is updated even when the meeting ID differs, because this check sits
            // outside the meeting test.
            if ("Y".equals(mergeDocYn)) {
                LogUtil.d("broadcasting", "[" + TAG + "] mergeDocYn=" + mergeDocYn);
                mIsMergeDocYn = true;
            } else {
                mIsMergeDocYn = false;
            }


        } else if ("broadcasting:26".equals(type)) {
        } else if ("broadcasting:27".equals(type)) {

            // Ignored outside sync mode. It also requires both the meeting ID and the attached
            // file ID to match the ones open here.
            if (!isSyncMode()) {
                return;
            }

            String pushMeetingID = ud.getStringItem("meetingid", "");
            String pushAttachId = ud.getStringItem("attcFileId", "");
            LogUtil.d("push_data", "[" + TAG + "] pushData_Common BROADCAST_27 = meetingid:" + pushMeetingID + ", attchedFileID:" + pushAttachId);

            if (pushMeetingID.equals(mMeetingID) && pushAttachId.equals(mAttchedFileID)) {
                PushData_broadcasting_27 pushData_Common = new PushData_broadcasting_27();
                pushData_Common.setValues(data);
                LogUtil.d("push_data", "[" + TAG + "] pushData_Common=" + pushData_Common.toString());

                // Only the literal "true" opens the web view; any other value closes it.
                Boolean isOpen = "true".equals(ud.getStringItem("isOpen", "'"));
                LogUtil.d("push_data", "[" + TAG + "] pushData_Common BROADCAST_27 = isOpen:" + isOpen);

                if (isOpen) {
                    if (mAttachFileList != null) {
                        try {
                            int fileTotalCount = mAttachFileList.size();
                            LogUtil.d(TAG, "before mFilePosition:" + mFilePosition);
                            // Finds the list index of the file the document manager has open. For
                            // example, with IDs [A, B, C] and B open, mFilePosition becomes 1.
                            for (int i = 0; i < fileTotalCount; i++) {
                                if (!TextUtils.isEmpty(mAttachFileList.get(i).mAttcFileId)
                                        && !TextUtils.isEmpty(mDocManager.getAttachedId())
                                        && (mDocManager.getAttachedId().compareTo(mAttachFileList.get(i).mAttcFileId) == 0)) {
                                    mFilePosition = (short) i;
                                    LogUtil.d(TAG, "after mFilePosition:" + mFilePosition + ", total file:" + mAttachFileList.size());
                                    break;
                                }
                            }

                            // Any exception here, such as an index outside the list or a null
                            // manager, is caught and logged. The web view is then left as it was.
                            AttachedFile attachedFile = mAttachFileList.get(mFilePosition);
                            // Only attachments with a non-empty webUrl open the web view. The
                            // close path runs regardless.
                            if (!TextUtils.isEmpty(attachedFile.webUrl)) {
                                LogUtil.d(TAG, "BROADCAST_27 webUrl:" + attachedFile.webUrl);
                                uiSetViewingWebView(true, attachedFile.webUrl, attachedFile.mAttcFileName);
                            }
                        } catch (Exception e) {
                            LogUtil.d(TAG, "Const.UiUpdateCommand.M00000024 Exception:" + e.toString());
                        }
                    }

                } else {
                    uiSetViewingWebView(false, "", "");
                }
            }

        } else if ("broadcasting:07".equals(type)) {
        } else if ("broadcasting:08".equals(type)) {
            // 4-5. 방장 필기 초기화(전체삭제) 메시지 수신 처리
            uiPUSH_BROADCAST_08(data);
        } else if ("broadcasting:09".equals(type)) {
            uiPUSH_BROADCAST_09(data);
        } else if ("broadcasting:10".equals(type)) {
            uiPUSH_BROADCAST_10(data);
        } else if ("broadcasting:11".equals(type)) {
            uiPUSH_BROADCAST_11(data);
        } else if ("broadcasting:13".equals(type) || "broadcasting:14".equals(type)) {
        } else if ("broadcasting:15".equals(type)) {
            if (ud.getStringItem("meetingid", "").equals(mMeetingID)) {
                PushData_Common pushData_Common = new PushData_Common();
                pushData_Common.setValues(data);
                LogUtil.d("push_data", "[" + TAG + "] pushData_Common=" + pushData_Common.toString());

                requestAttachFileInfo();
            }
        } else if ("broadcasting:16".equals(type)) {

            // 멀티로그인 발생 처리
            isFinishedByMultiLoginOrMoveMeeting = true;
            // The flag is set before procLimitMultiLogin so the finish can be told apart from
            // other exits.
            LimitMultipleLogins.procLimitMultiLogin(this, this);

        } else if ("broadcasting:17".equals(type)) {
            uiPUSH_BROADCAST_17(data);
        } else if ("broadcasting:18".equals(type)) {
            LogUtil.d("push_data", "[" + TAG + "] BROADCAST_18:::" + data.toString());
            PushData_broadcasting_18 pushData_broadcasting_18 = new PushData_broadcasting_18();
            pushData_broadcasting_18.setValues(data);
            // The meetingid field is dereferenced with equals, so it must be non-null. A null
            // chattingYn leaves chat unchanged; "Y" enables it and any other value disables it,
            // with a toast either way.
            if (pushData_broadcasting_18.meetingid.equals(mMeetingID)) {
                if (pushData_broadcasting_18.chattingYn != null) {
                    if (pushData_broadcasting_18.chattingYn.equals("Y")) {
                        Util.showToast(getApplicationContext(), "채팅 기능 사용이 활성화되었습니다.", Toast.LENGTH_LONG);
                        mChattingYn = true;
                    } else {
                        Util.showToast(getApplicationContext(), "채팅 기능 사용이 제한되었습니다.", Toast.LENGTH_LONG);
                        mChattingYn = false;
                    }
                    setChattingScreen();
                }
            } else {
                LogUtil.d("push_data", "other meeting");
            }
        } else if ("broadcasting:28".equals(type)) {

            LogUtil.d("push_data", "[" + TAG + "] BROADCAST_28:::" + data.toString());
            PushData_broadcasting_28 pushData_broadcasting_28 = new PushData_broadcasting_28();
            pushData_broadcasting_28.setValues(data);

            // 현재 문서 뷰어에 열려있지 않은 회의에서 메시지 수신한 경우
            if (mMeetingID.equals(pushData_broadcasting_28.mtngId) == false) {
                return;
            }

            // 회의 형태가 30 이 아닌 경우 메시지 무시
            if ("30".equals(pushData_broadcasting_28.mtngType) == false) {
                return;
            }

            if ("14".equals(pushData_broadcasting_28.mtngStatusCd)) {

                // Saved unconditionally, even when the earlier hasSaveData check did not save,
                // before the share mode changes.
                getInstanceProcSave().saveMetaDataAllPage();

                // The message and its content are shown on two lines.
                uiShowToast(pushData_broadcasting_28.msg + "\n" + pushData_broadcasting_28.content);

                mMeetingStatus = "14";
                setVisibilityLocalShareButton(true);
                mShowLineDataStatus = 0;

                // The toggle runs only after the status, button visibility and line-data status
                // are set, so it sees the new values.
                uiProcessShareToggle();

            }
        } else if ("broadcasting:19".equals(type) || "broadcasting:20".equals(type)) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // procResume is delayed 500 ms on a Handler tied to the current thread's
                    // Looper.
                    procResume();
                }
            }, 500);
        } else if ("broadcasting:29".equals(type)) {

            PushData_broadcasting_29 pushData_broadcasting_29 = new PushData_broadcasting_29();
            pushData_broadcasting_29.setValues(data);

            /** 방장은 무시 */
            if (MeetingUserControlManager.getInstance().isUserPresenter()) {
                return;
            }

            /** 해당 회의가 아니면 무시 */
            if (pushData_broadcasting_29.meetingid.equals(mMeetingID) == false) {
                return;
            }

            /** 현재 sync on 동기 변경 모드가 아니면 무시 */
            if (cb_share_on_off.isChecked() == false) {
                return;
            }

            /** 현재 공유 화이트보드 문서가 아니면 무시 */
            if (mAttchedFileID.equals(mIdSharedWhiteBoard) == false) {
                return;
            }

            LogUtil.d("push_data", "BROADCAST_29 page:" + pushData_broadcasting_29.page + ", totalPage:" + pushData_broadcasting_29.totalPage + ", meetingid:"
                    + pushData_broadcasting_29.meetingid + ", requestPage:" + pushData_broadcasting_29.requestPage + ", command:" + pushData_broadcasting_29.command);

            /** 동기변경 뷰 업데이트 */
            prevRequestAttachId = "-1";
            lastMovePageIndex = -1;
            // The presenter's page is taken as is. For example, page 5 of 12 sets mCurrentPage,
            // mRequestingPage and mBookmarkPage to 5 and mTotalPage to 12, then moveToPDV(true)
            // moves there.
            mCurrentPage = pushData_broadcasting_29.page;
            mTotalPage = pushData_broadcasting_29.totalPage;

            mRequestingPage = (short) mCurrentPage;
            mBookmarkPage = (short) mCurrentPage;

            moveToPDV(true);

        } else if ("synchronization:02".equals(type)) {

            // 해당 프리젠터 동기모드 변경 처리
            uiPUSH_syncronization_02(data);

        } else if ("synchronization:03".equals(type)) {
            uiPUSH_syncronization_03(data);
        } else if ("synchronization:04".equals(type)) {
        } else if ("synchronization:05".equals(type)) {

            // A static DocView switch chooses between the two drawing handlers for this message.
            if (DocView.DOCVIEW_DRAW_NEW) {
                uiPUSH_syncronization_05_new(data);
            } else {
                uiPUSH_syncronization_05(data);
            }

        } else if ("synchronization:07".equals(type)) {
            uiPUSH_syncronization_07(data);
        }
    }

}
