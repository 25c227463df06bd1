/*
 * Shows a meeting, report or reference document with chat, an attendee popup and page sync, and
 * takes updates that may arrive off the UI thread. Each ui* method and moveToPDV wraps its work in
 * runOnUiThread, so callers on any thread can use them. Chat batches become ChatData rows appended
 * to chatInfo and shown through adapterChat. The attendee popup takes two calls: first with
 * loading true to show a spinner, then with loading false to fill it from attendeeListFromServer.
 * moveToPDV clears the current document state and reloads this same activity with the meeting's
 * shared file.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.ChatListData;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.chat.ChatAdapter;
import com.pelridor.pump.ppm.solution.ui.chat.ChatData;
import com.pelridor.pump.ppm.solution.ui.chat.ChatInfo;
import com.pelridor.pump.ppm.solution.ui.chat.Chatting;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.SharedDataRequestManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPDVFilePopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPDVPopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.PopupWithList;
import com.tion.solution.tmm.R;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {
    private static final String TAG;

    private View docView;
    private DocView mDocView;

    /**
     * Page count of the open document; moveToPDV resets it to 1 only when the shared file differs
     * from mAttchedFileID.
     */
    private int mTotalPage;
    private int mCurrentPage;

    /**
     * Page being requested; moveToPDV resets it to 0 when the file changes.
     */
    private short mRequestingPage;

    /**
     * Page to jump to once loading ends; moveToPDV sets it to -1 on a file change.
     */
    private int mForceMovePageAfterLoading;

    /**
     * Gates the auto-change toast in moveToPDV; it is set true only after that check, so the first
     * file change while it is false shows no toast and later ones do.
     */
    private boolean mIsUseNotiSyncChangeFile;

    private String mAttchedFileID;
    /**
     * Viewer kind: 1 takes the meeting or report branches in uiAttendeeList and moveToPDV, and any
     * other value the document-reference branch.
     */
    private int mDocViewerType;

    //chatting
    private ArrayList<MeetingAttendee> attendeeListFromServer;

    /**
     * Passed unchanged to ImPDVPopup.setList with the attendee list.
     */
    private String presenceTotal;

    TasClientManager mConnectManager;
    private ImageButton ib_chat_on_off_pdv;

    private LinearLayout getMoreMsgButton;
    private ListView lvChatRow;
    private ChatInfo chatInfo;
    /**
     * Scratch slot for the row being built in uiChatUpdate; it is reset to null after each add so
     * a skipped message cannot re-add the previous row.
     */
    private ChatData cdMsgData;
    private Dialog chatDialog;
    private ChatAdapter adapterChat;
    private Button btn_chat_text;
    private String mMinutesID;
    private String mMeetingID;
    private String mMeetingStatus;
    private TextView tv_menu_title;
    private LinearLayout layout_approval_refund;

    //whiteboard
    private boolean isChangeFileByPresenter;
    /**
     * moveToPDV sets this to the new file ID when the shared file's name contains
     * mFileNamePersonalWhiteBoard.
     */
    private String mIdPersonalWhiteBoard;
    /**
     * moveToPDV sets this, and mAttchedFileID, when the shared file's name contains
     * mFileNameSharedWhiteBoard.
     */
    private String mIdSharedWhiteBoard;
    private String mFileNamePersonalWhiteBoard;
    private String mFileNameSharedWhiteBoard;
    private boolean mInitialized;
    private DocumentManager mDocManager;

    private boolean chatActivity;
    private AnimationDrawable aniForChatButton;
    private AnimationDrawable aniForChatButtonFull;

    private ImageButton ib_menu_chat;


    private Dialog seekbarDialog;
    /**
     * Target page for uiAutoPressSyncButtonForSync; 0 means use mCurrentPage.
     */
    private int gotoPage;
    private CheckBox cb_share_on_off;
    /**
     * Current popup wrapper, either the file popup or the attendee popup; closePopup and
     * uiAttendeeList check which one it holds before casting.
     */
    private PopupWithList popWindo;
    private MemoControler mMemoControler;

    /**
     * Turns a batch of server chat messages into rows in chatInfo, then re-enables the chat
     * controls.
     */
    private void uiChatUpdate(final ArrayList<ChatListData> chatList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Date date = null;
                // kk is hour of day 1 to 24, so a time such as 20240101133000 parses as 13:30:00.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddkkmmss");
                String mUserId = UserAccountInfoManager.getInstance().getUserId();
                for (ChatListData data : chatList) {
                    try {
                        // If parsing fails, date keeps its last value: null for the first message,
                        // otherwise the previous message's time.
                        date = formatter.parse(data.messageCreatedTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String chatTime = Chatting.getChatTime(DocViewerActivity.this, date);
                    String receiveAll = getResources().getString(R.string.chat_receiver_all);
                    String receiveWhisper =
                            getResources().getString(R.string.chat_receiver_whisper);

                    // Own messages use 2 as the fourth ChatData argument and others' messages use
                    // 1; an empty receiverId means sent to everyone.
                    if (mUserId.equals(data.senderId)) {
                        if (TextUtils.isEmpty(data.receiverId)) {
                            cdMsgData =
                                    new ChatData(1, "83", data.message,
                                            2, data.senderName, receiveAll, chatTime,
                                            data.messageId, data.messageCreatedTime);
                        } else {
                            cdMsgData =
                                    new ChatData(1, "83", data.message,
                                            2, data.senderName, data.receiverName
                                            + receiveWhisper, chatTime, data.messageId,
                                            data.messageCreatedTime);
                        }
                    } else if (mUserId.equals(data.receiverId)) {
                        cdMsgData = new ChatData(
                                1, "83", data.message, 1,
                                data.senderName + receiveWhisper, data.receiverName, chatTime, data.messageId,
                                data.messageCreatedTime);
                    } else if (TextUtils.isEmpty(data.receiverId)) {
                        cdMsgData =
                                new ChatData(1, "83", data.message,
                                        1, data.senderName, receiveAll, chatTime,
                                        data.messageId, data.messageCreatedTime);
                    }

                    if (cdMsgData != null) {
                        chatInfo.addLast(cdMsgData);
                        cdMsgData = null;
                    }
                }
                adapterChat.notifyDataSetChanged();
                // Selects position chatList.size() - 1, counted from the start of the whole list,
                // so a batch of 3 selects row 2.
                lvChatRow.setSelection(chatList.size() - 1);
                // The more-messages label is restored only when that button exists;
                // showGetMoreChatMsgButton and the two chat buttons are updated either way.
                if (getMoreMsgButton != null) {
                    btn_chat_text.setEnabled(true);
                    btn_chat_text.setText(getResources().getString(R.string.get_more_msg));
                }
                showGetMoreChatMsgButton();
                ib_menu_chat.setEnabled(true);
                ib_chat_on_off_pdv.setEnabled(true);
            }
        });
    }

    /**
     * Starts the incoming-chat animations on both chat buttons, but only while chatActivity is
     * false.
     */
    private void uiChatIncommingAnimation() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (chatActivity == false) {
                    ib_chat_on_off_pdv
                            .setImageResource(R.drawable.chat_incomming_animation_for_pdv);
                    // The cast needs the resource just set to inflate to an AnimationDrawable; a
                    // frame animation shows nothing until start() is called.
                    aniForChatButton = (AnimationDrawable) ib_chat_on_off_pdv.getDrawable();
                    aniForChatButton.start();
                    ib_menu_chat
                            .setBackgroundResource(R.drawable.chat_incomming_animation_for_meetingdetail);
                    // The full-screen menu button animates its background rather than its image,
                    // so the drawable comes from getBackground().
                    aniForChatButtonFull = (AnimationDrawable) ib_menu_chat.getBackground();
                    aniForChatButtonFull.start();

                }
            }
        });

    }

    /**
     * Dismisses whatever popWindo currently shows; the attendee popup has two windows, the list
     * and its select window, and both are closed.
     */
    private void closePopup() {
        if (popWindo != null && popWindo.getPopup() != null) {
            if (popWindo.getPopup() instanceof ImPDVFilePopup) {
                PopupWindow pop = ((ImPDVFilePopup) popWindo.getPopup()).getPop();
                if (pop != null && true == pop.isShowing()) {
                    LogUtil.d("pdv_file_popup", "mOnClickListener, onClick, pop.isShowing="
                            + pop.isShowing());
                    pop.dismiss();
                }
            }
            if (popWindo.getPopup() instanceof ImPDVPopup) {
                PopupWindow pop = ((ImPDVPopup) popWindo.getPopup()).getPop();
                if (pop != null && true == pop.isShowing()) {
                    LogUtil.d("pdv_attendee_popup", "mOnClickListener, onClick, pop.isShowing="
                            + pop.isShowing());
                    pop.dismiss();
                }
                PopupWindow popSelect = ((ImPDVPopup) popWindo.getPopup()).getPopSelect();
                if (popSelect != null && popSelect.isShowing()) {
                    popSelect.dismiss();
                }
            }
        }
    }

    /**
     * Shortcut for a normal, non-refresh call.
     */
    private void uiAttendeeList(boolean loading) {
        uiAttendeeList(loading, false);
    }

    /**
     * With loading true it builds a fresh layout showing a spinner and, unless refreshing, opens a
     * new attendee popup; with loading false it fills the popup that is already open.
     */
    private void uiAttendeeList(final boolean loading, final boolean isRefresh) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("pdv_attendee_popup",
                        "DocViewerActivity, uiAttendeeList, runOnUiThread, run, call, isLoading="
                                + loading);
                if (true == loading) {
                    View rootView = getLayoutInflater().inflate(R.layout.doc_viewer_attendee_popup, null);
                    LinearLayout approval_layout = (LinearLayout) rootView.findViewById(R.id.approval_layout);
                    // A meeting hides the approval section and shows the attendee line; other
                    // types do the opposite.
                    approval_layout.setVisibility(isTypeMeeting() ? View.GONE : View.VISIBLE);
                    LinearLayout approval_divider_layout = (LinearLayout) rootView.findViewById(R.id.approval_divider_layout);
                    approval_divider_layout.setVisibility(isTypeMeeting() ? View.GONE : View.VISIBLE);
                    LinearLayout attendee_layout = (LinearLayout) rootView.findViewById(R.id.layout_meeting_attendee_line);
                    attendee_layout.setVisibility(isTypeMeeting() ? View.VISIBLE : View.GONE);
                    ProgressBar pb = (ProgressBar) rootView.findViewById(R.id.progressbar_loading);
                    pb.setVisibility(View.VISIBLE);

                    // a refresh only updates the popup that is already shown
                    if (isRefresh != true) {
                        LogUtil.d("pdv_attendee_popup", "DocViewerActivity, uiAttendeeList, runOnUiThread, run, call, isTypeMeeting="
                                + isTypeMeeting());
                        // The new popup replaces popWindo, anchored at docView, and gets both the
                        // list position and the select-one position before it is shown.
                        popWindo =
                                new PopupWithList(new ImPDVPopup(docView, rootView,
                                        DocViewerActivity.this, mAttchedFileID,
                                        mMeetingID, true, mDocViewerType, isTypeMeeting()));
                        popWindo.SetPosition(PopupPos.getPdvAttendeePopupPosX(DocViewerActivity.this),
                                PopupPos.getPdvAttendeePopupPosY(DocViewerActivity.this));
                        popWindo.setPositionSelectOne(
                                PopupPos.getPdvAttendeeSelectOnePopupPosX(DocViewerActivity.this),
                                PopupPos.getPdvAttendeeSelectOnePopupPosY(DocViewerActivity.this));
                        popWindo.show();
                    }
                } else {
                    // The fill phase needs an ImPDVPopup already in popWindo; if none is there,
                    // nothing happens.
                    if (popWindo != null && popWindo.getPopup() != null
                            && popWindo.getPopup() instanceof ImPDVPopup) {
                        PopupWindow pop = ((ImPDVPopup) popWindo.getPopup()).getPop();
                        if (pop != null) {
                            ProgressBar pb = (ProgressBar) pop.getContentView().findViewById(
                                    R.id.progressbar_loading);
                            pb.setVisibility(View.GONE);
                            boolean showApproval = false;
                            TextView title = (TextView) pop.getContentView().findViewById(R.id.dialog_title);
                            TextView promoter_layout = (TextView) pop.getContentView().findViewById(R.id.host_title);
                            TextView attendee_layout = (TextView) pop.getContentView().findViewById(R.id.attendee_title);

                            LinearLayout approval_layout = (LinearLayout) pop.getContentView().findViewById(R.id.approval_layout);

                            String titleStr;
                            // The title count uses attendeeListFromServer.size(), so 5 attendees
                            // reads as the title followed by " (5)".
                            if (mDocViewerType == 1) {
                                titleStr = isTypeMeeting() ? getString(R.string.popup_meeting_attendee_title) + " (" + attendeeListFromServer.size() + ")" :
                                        getString(R.string.popup_report_attendee_title);

                                if (isTypeMeeting()) {
                                    promoter_layout.setText(getString(R.string.meeting_detail_promoter));
                                    attendee_layout.setVisibility(View.VISIBLE);
                                    attendee_layout.setText(getString(R.string.meeting_detail_attendee));
                                } else {
                                    promoter_layout.setText(getString(R.string.report_drafter));
                                    attendee_layout.setVisibility(View.GONE);
                                    TextView approval_layout_title = (TextView) pop.getContentView().findViewById(R.id.approval_title);
                                    approval_layout_title.setText(R.string.report_approval);
                                }
                                // Approval shows for status 01 or 02, or for any non-meeting
                                // status except 14; for example, a report with 03 shows it, a
                                // report with 14 does not, and a meeting with 03 does not.
                                if (mMeetingStatus != null && ("01".equals(mMeetingStatus) || "02".equals(mMeetingStatus) || (!isTypeMeeting() && !"14".equals(mMeetingStatus)))) {
                                    showApproval = true;
                                }
                            } else {
                                titleStr = getString(R.string.popup_document_reference_title) + " (" + attendeeListFromServer.size() + ")";
                                promoter_layout.setText(getString(R.string.document_detail_uploader));
                                attendee_layout.setText(getString(R.string.document_detail_reference));
                                showApproval = false;
                            }
                            title.setText(titleStr);

                            // The list is filled and repositioned only while the window is
                            // showing; a closed popup keeps just its titles.
                            if (true == pop.isShowing()) {
                                MeetingUserControlManager uctrl = MeetingUserControlManager.getInstance();
                                // Editing is allowed only for status 01 or 02, and only for the
                                // main user, a presenter, or a user with meeting modify rights.
                                boolean modifyYn = ("01".compareTo(mMeetingStatus) == 0 || "02".compareTo(mMeetingStatus) == 0) && (uctrl.isUserMain() || uctrl.isUserPresenter() || uctrl.getMeetingModifyYn());

                                ((ImPDVPopup) popWindo.getPopup()).setList(showApproval, modifyYn, attendeeListFromServer, presenceTotal);
                                popWindo.SetPosition(PopupPos.getPdvAttendeePopupPosX(DocViewerActivity.this),
                                        PopupPos.getPdvAttendeePopupPosY(DocViewerActivity.this));
                                popWindo.setPositionSelectOne(PopupPos
                                        .getPdvAttendeeSelectOnePopupPosX(DocViewerActivity.this),
                                        PopupPos.getPdvAttendeeSelectOnePopupPosY(DocViewerActivity.this));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Turns sync on from code: it checks the share box and requests sync through reqSync.
     */
    private void uiAutoPressSyncButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("sync_on_off", "uiAutoPressSyncButton 00");
                cb_share_on_off.setChecked(true);
                reqSync(200, 0);
            }
        });
    }

    /**
     * Turns sync on and sends a sync message for gotoPage or, when gotoPage is 0, mCurrentPage;
     * with gotoPage 0 and mCurrentPage 5 it sends page 5.
     */
    private void uiAutoPressSyncButtonForSync() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cb_share_on_off.setChecked(true);
                int goPage = (gotoPage != 0) ? gotoPage : mCurrentPage;
                LogUtil.d("sync_on_off",
                        "uiAutoPressSyncButtonForSync 00 change:::mMeetingID:" + mMeetingID
                                + ", goPage:" + goPage + ", mAttchedFileID:" + mAttchedFileID);
                mConnectManager.sendSync(mMeetingID, true, goPage, mAttchedFileID, true, true);
            }
        });
    }

    /**
     * Switches this viewer, in place, to the file the meeting currently shares; position is stored
     * in the intent as a short, so values above 32767 wrap, and 40000 becomes -25536.
     */
    public void moveToPDV(final int position, boolean isReceiveReq) {
        LogUtil.d("meet_voice", "[" + TAG + "] move_pdv, moveToPDV, call position :"
                + position);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bookmark is saved before the document state is reset below, unless the
                // change came from the presenter.
                if (isChangeFileByPresenter == false) {
                    saveBookmark();
                }
                String attachedFileID = MeetingInfoManager.getInstance().getSharedFileInfo().getFileID();
                String cntntsFileName = MeetingInfoManager.getInstance().getSharedFileInfo().getFileName();
                String cntntsFileUrl = MeetingInfoManager.getInstance().getSharedFileInfo().getFileUrl();
                String cmmtMeetingCode = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID();
                String meetingStatus = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus();

                // An empty shared file ID leaves the viewer untouched and shows a notice, because
                // the return comes before any teardown.
                if ("".equals(attachedFileID)) {
                    uiShowDontMoveToPDV();
                    return;
                }

                // reopen this viewer with the shared file
                Intent intent = new Intent("com.tion.solution.tmm.wemeets.docviewer.FILEVIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("viewer_type", 1);
                intent.putExtra("Attached_File_Type", (short) 1);
                intent.putExtra("Attached_ID", attachedFileID);
                intent.putExtra("Attached_Type", (short) 1);
                intent.putExtra("File_Name", cntntsFileName);
                intent.putExtra("Attached_File_URL", cntntsFileUrl);
                intent.putExtra("File_List_Position", (short) position);
                intent.putExtra("Meeting_ID", cmmtMeetingCode);
                intent.putExtra("meeting_status", meetingStatus);
                intent.putExtra("Minutes_ID", mMinutesID);

                // The intent is stored, not started, so later getIntent() calls in this activity
                // return the shared file's extras in place of the launch extras.
                setIntent(intent);

                if (mDocView != null) {
                    mDocView.prepareChangeFile();
                }

                // Open dialogs belong to the old document; they are dismissed and nulled so later
                // null checks see none open.
                if (chatDialog != null) {
                    chatDialog.dismiss();
                    chatDialog = null;
                }

                if (seekbarDialog != null) {
                    seekbarDialog.dismiss();
                    seekbarDialog = null;
                }
                LogUtil.d(TAG, "mCurrentPage1 9993 1");
                mInitialized = false;
                mCurrentPage = 1;

                // For the same file the known page count is kept; for a different file it starts
                // at 1 until the new file reports its total.
                if (!attachedFileID.equals(mAttchedFileID))
                    mTotalPage = 1;

                mForceMovePageAfterLoading = -1;
                mRequestingPage = 0;

                // The old DocumentManager is cleaned up and dropped before initField and
                // downloadFile set up the new file.
                if (mDocManager != null) {
                    mDocManager.cleanup();
                    mDocManager = null;
                }

                // Unregisters this activity and the memo controller from update callbacks before
                // the new file is initialised.
                UpdateMain.getInstance().updateDel(DocViewerActivity.this);
                mMemoControler.unRegUpdate();

                initField();

                setDefaultUI();
                // Clears the stop flag so page changes are received again for the new file.
                MeetingInfoManager.getInstance().getCurrentMeetingInfo()
                        .setStopReceivePage(false);

                if (AppDefine.isUseSharedLineDataSync())
                    SharedDataRequestManager.getInstance().reset();

                // The shared-whiteboard name is checked before the personal one, so a name
                // containing both is treated as shared.
                if (cntntsFileName.contains((mFileNameSharedWhiteBoard))) {
                    LogUtil.d(TAG, "mFileNameSharedWhiteBoard");
                    mIdSharedWhiteBoard = attachedFileID;
                    mAttchedFileID = attachedFileID;
                    tv_menu_title.setText(getString(R.string.shared_whiteboard));
                } else if (cntntsFileName.contains(mFileNamePersonalWhiteBoard)) {
                    LogUtil.d(TAG, "mFileNamePersonalWhiteBoard");
                    mIdPersonalWhiteBoard = attachedFileID;
                }

                downloadFile();

                if (1 == mDocViewerType) {
                    if (mIsUseNotiSyncChangeFile) {
                        String msg =
                                String.format(getResources().getString(R.string.sync_auto_change),
                                        getSharedFileInfo().getFileName());
                        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();

                        // After a change to meeting type 14, the approval-refund bar is hidden and
                        // the attendee list is fetched again.
                        if ("14".equals(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMtngMeetingType())) {
                            if (layout_approval_refund.getVisibility() == View.VISIBLE) {
                                layout_approval_refund.setVisibility(View.GONE);
                            }
                            requestAttendeeListInfo();
                        }
                    }
                    mIsUseNotiSyncChangeFile = true;
                }

                // Runs last, with the status and meeting ID read at the top of this run.
                procMeetCheckIn(meetingStatus, cmmtMeetingCode);
            }
        });
    }

}
