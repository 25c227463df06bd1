/*
 * Holds the state and listeners for a meeting detail screen: attendee list and search, attached
 * file lists, the chat popup, host-change prompts and several confirmation dialogs. Typing in the
 * attendee search box filters mAttendeeList into mSearchAttendeeList and swaps a fresh adapter
 * onto lvAttendee. The chat menu item builds the chat dialog, wires its views and asks
 * TasClientManager for messages, and chatSend echoes each message into chatInfo before sending it.
 * Dialog listeners turn confirmations into request calls, often reading fields that must be filled
 * before the dialog opens. mMeetingStatus, mChatReceiveUserId and chatInfo are shared across these
 * paths.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.chat.ChatAdapter;
import com.pelridor.pump.ppm.solution.ui.chat.ChatAttendAdapter;
import com.pelridor.pump.ppm.solution.ui.chat.ChatData;
import com.pelridor.pump.ppm.solution.ui.chat.ChatInfo;
import com.pelridor.pump.ppm.solution.ui.chat.ChatPopup;
import com.pelridor.pump.ppm.solution.ui.chat.Chatting;
import com.pelridor.pump.ppm.solution.ui.chat.PreviewPopup;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.Popup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.SettingPopup;
import com.tion.solution.tmm.R;
import java.util.ArrayList;
import java.util.Timer;

/**
 * The activity is itself the click, item-click and editor-action listener, so the chat input box
 * can register it directly with setOnEditorActionListener(this).
 */
public class MeetingDetailActivity extends PPMBaseActivity implements ObserverForUpdate, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    /**
     * Log tag used by the chat input focus listener and by the refused-send branch of chatSend.
     */
    private static final String TAG;
    private Boolean isLog = true;
    private Boolean isWebRtc = false;
    private TasClientManager mConnectionManager = null;
    /**
     * Passed to every attendee adapter and to each sendHostChange call, so it must be set before
     * the attendee list or host-change buttons are used.
     */
    private String mMeetingID = null;
    private boolean mIsPromoter = false;
    private boolean mIsDrafter = false;
    private boolean mIsApproval = false;
    /**
     * Compared against two-character status literals. With the empty default, chatSend still
     * sends, because "" matches none of "03" to "07". The chat attendee picker stays hidden,
     * because "" is neither "01" nor "02".
     */
    private String mMeetingStatus = "";
    /**
     * This and the next field must be filled before the add-attendee dialog opens, because
     * addMeetingAttendeeYesListener reads them only when that dialog is dismissed.
     */
    private String mAddMeetingAttendeesUserIdnfr = "";
    private String mAddMeetingAttendeesName = "";
    private boolean mIsRefresh = true;
    private int mUserIdnfr = 0;
    private int mApprovalUserIdnfr = 0;
    private MeetingFileAdapter mFileListAdapter = null;
    private MeetingFileAdapter mFileRefListAdapter = null;
    private MeetingDetailAttenDeeAdapter mAdapterAttendee = null;
    /**
     * Full attendee list. mSearchAttendeeList holds a subset of the same MeetingAttendee objects
     * and is rebuilt from this list on every search keystroke.
     */
    private ArrayList<MeetingAttendee> mAttendeeList = new ArrayList<>();
    private ArrayList<MeetingAttendee> mSearchAttendeeList = new ArrayList<>();
    private ArrayList<AttachedFile> mAttachNormalFileList = new ArrayList<>();
    private ArrayList<AttachedFile> mAttachRefFileList = new ArrayList<>();
    private MenuItem mVoiceStatus = null;
    private MenuItem mVoicePermitYn = null;
    private MenuItem mMenuSetting = null;
    private MenuItem mManuAnchorForPreviewPopup = null;
    private boolean mbVoicePermitYn = false;
    private ListView lvAttendee = null;
    private ListView lvFile = null;
    private ListView lvRefFile = null;
    private View mClickView = null;
    private Popup mPopupWindow = null;
    private SettingPopup mSettingPopup = null;
    private LinearLayout mLayoutMeetingChange = null;
    private LinearLayout mLayoutMeetingStatus = null;
    private LinearLayout mLayoutMeetingStatusResume = null;
    private LinearLayout mLayoutAttachFileList = null;
    private LinearLayout mLayoutAttachRefFileList = null;
    private ChatAdapter adapterChat = null;
    private boolean incommingNewMsg = false;
    private View footer = null;
    private LinearLayout getMoreMsgButton = null;
    private Button btn_chat_text = null;
    private boolean mIsFirstRequestChatdata = false;
    private boolean isSecurityMeeting = false;
    private LinearLayout attendeeLayout = null;
    private boolean mIsPaper = false;
    private boolean mIsUpdate = false;
    private int mMoveReportDocPos = -1;
    private String mIdPersonalWhiteBoard = "-1";
    private String mIdSharedWhiteBoard = "-1";
    boolean isDowned = false;
    // For Attendee Search
    private Button btn_add_attendee;
    private EditText et_search_attendee;
    private TextView tv_meeting_detail_sub_section_title;
    // For Chatting
    private ListView lvChatRow;                                            // chat msg list view.
    private ListView lvChatAttendRow;                                    // chat attendee list view.
    private TextView tv_chat_receive_user;                                // chat receiver text.
    private Button chatMsgSendBtn;                                        // chat msg send btn.
    ChatData cdMsgData;                                                    // chat msg data.
    /**
     * Incremented once for each message that chatSend echoes locally; it is logged when the chat
     * window opens.
     */
    private int chatTotalCount;                                            // total chat msg count.
    private EditText etChatMsg;                                            // chat msg edit text..
    private LinearLayout layout_chat_msg;
    private Dialog chatDialog;                                                // chat popup dialog.
    private ImageButton chatToOnOffBtn;                                    // chat receiver or onoff btn.
    /**
     * Set when the chat menu item opens the popup and cleared by the dialog's dismiss listener. A
     * later click therefore opens a new dialog or closes the current one.
     */
    private boolean mIsShowChatPopup;                                    // show chat popup.
    private ChatInfo chatInfo;                                            // <ChatData> data save.

    private ArrayList<AttachedFile> mAttachFileList = new ArrayList<>();
    private boolean movePDV_feedback = false;
    /**
     * The search runs in onTextChanged, so the list is re-filtered on every edit and no filtering
     * waits for afterTextChanged.
     */
    private TextWatcher mTextWatcher_search_attendee = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Matching uses a case-sensitive substring test on the whole query. For example, "ab"
            // matches a name "xaby" but not "XAB", and an empty box restores the full list.
            if (et_search_attendee.getText().toString().length() > 0) {
                mSearchAttendeeList.clear();
                for (int i = 0; i < mAttendeeList.size(); i++) {
                    if (mAttendeeList.get(i).name.contains(et_search_attendee.getText().toString())) {
                        mSearchAttendeeList.add(mAttendeeList.get(i));
                    }
                }
                // A new adapter is built around the filtered list on each edit instead of updating
                // the old one, so any search state held by the previous adapter is dropped.
                mAdapterAttendee = new MeetingDetailAttenDeeAdapter(MeetingDetailActivity.this, R.layout.meeting_attendee_list_voice_talk, mSearchAttendeeList, mMeetingID);
                lvAttendee.setAdapter(mAdapterAttendee);
                mAdapterAttendee.notifyDataSetChanged();
            } else {
                // When the query is cleared, the full list is shown again and the search highlight
                // is reset, with null text and position -1. A second notify repaints the list with
                // those reset values.
                mAdapterAttendee = new MeetingDetailAttenDeeAdapter(MeetingDetailActivity.this, R.layout.meeting_attendee_list_voice_talk, mAttendeeList, mMeetingID);
                lvAttendee.setAdapter(mAdapterAttendee);
                mAdapterAttendee.notifyDataSetChanged();
                mAdapterAttendee.setSearchText(null);
                mAdapterAttendee.setSearchedCurrentPos(-1);
                mAdapterAttendee.notifyDataSetChanged();
            }

            // Hide the attendee section when this is not a meeting
            if (!isTypeMeeting()) {
                lvAttendee.setVisibility(View.GONE);
                tv_meeting_detail_sub_section_title.setVisibility(View.GONE);
                TextView textCnt = (TextView) findViewById(R.id.attendee_count);
                textCnt.setVisibility(View.GONE);
                btn_add_attendee.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private ChatAttendAdapter adapterChatAttend = null;
    /**
     * Backing list for the chat receiver picker; ChatAttendAdapter is built around this same list
     * when the chat popup opens.
     */
    private ArrayList<MeetingAttendee> mAttendeeListForChat = new ArrayList<MeetingAttendee>();
    /**
     * A value of 0 means no single receiver. chatSend then passes "" as the receiver id and adds
     * no whisper suffix.
     */
    private int mChatReceiveUserId = 0;
    private String mChatReceiveUser = "";
    private boolean mIsVoiceTalkTerminating = false;
    private boolean mIsVoiceTalkMeet09 = false;
    private long mMeetingLapsePeriodS = -1;
    private TimerTaskForOneSec mTimerTaskForOneSec = null;
    private Timer mTimerForOneSec = new Timer();
    private long mMeetingRemainTimeS = -1;

    private String mtngOpinion = "";


    /**
     * @brief go to changing main
     */
    View.OnClickListener mainPresenterBtnListener = new View.OnClickListener() {
        public void onClick(View v) {
            MeetingUserControlManager userControlManager = MeetingUserControlManager.getInstance();
            // For a meeting type, the target is always getMainId(); only the prompt text depends
            // on whether the user is main.
            if (isTypeMeeting()) {
                if (true == userControlManager.isUserMain()) {
                    getPumpDlgMgr().showDialogCustomYesNo(getResources().getString(R.string.popup_icon_question),
                            getResources().getString(R.string.host_change_to_main), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            MeetingUserControlManager userControlManager = MeetingUserControlManager.getInstance();
                            // The singleton is read again inside the listener, so the id is the
                            // one current when the dialog closes, not when the button was pressed.
                            int idnfr = userControlManager.getMainId();
                            TasClientManager.getInstance().sendHostChange(mMeetingID, Integer.toString(idnfr), "");
                        }
                    }, null);
                } else {
                    getPumpDlgMgr().showDialogCustomYesNo(getResources().getString(R.string.popup_icon_question),
                            getResources().getString(R.string.host_change_to_someone), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            MeetingUserControlManager userControlManager = MeetingUserControlManager.getInstance();
                            int idnfr = userControlManager.getMainId();
                            TasClientManager.getInstance().sendHostChange(mMeetingID, Integer.toString(idnfr), "");
                        }
                    }, null);
                }
            } else {
                // Outside meeting type: a drafter who is also presenter targets the approval id, a
                // drafter alone targets the drafter id, and an approval user targets the drafter
                // id. A user in none of these roles gets no prompt.
                if (userControlManager.isUserDrafter()) {
                    if (userControlManager.isUserPresenter()) {    //기안자/진행자
                        getPumpDlgMgr().showDialogCustomYesNo(getResources().getString(R.string.popup_icon_question),
                                getResources().getString(R.string.host_change_to_someone), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                MeetingUserControlManager userControlManager = MeetingUserControlManager.getInstance();
                                int idnfr = userControlManager.getApprovalId();
                                TasClientManager.getInstance().sendHostChange(mMeetingID, Integer.toString(idnfr), "");
                            }
                        }, null);
                    } else { //기안자/진행자 중 기안자
                        getPumpDlgMgr().showDialogCustomYesNo(getResources().getString(R.string.popup_icon_question),
                                getResources().getString(R.string.host_change_to_main), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                MeetingUserControlManager userControlManager = MeetingUserControlManager.getInstance();
                                int idnfr = userControlManager.getDrafterId();
                                TasClientManager.getInstance().sendHostChange(mMeetingID, Integer.toString(idnfr), "");
                            }
                        }, null);
                    }
                } else if (userControlManager.isUserApproval()) {
                    getPumpDlgMgr().showDialogCustomYesNo(getResources().getString(R.string.popup_icon_question),
                            getResources().getString(R.string.host_change_to_someone), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            MeetingUserControlManager userControlManager = MeetingUserControlManager.getInstance();
                            int idnfr = userControlManager.getDrafterId();
                            TasClientManager.getInstance().sendHostChange(mMeetingID, Integer.toString(idnfr), "");
                        }
                    }, null);
                }
            }
        }
    };

    private boolean mKeepingYn = false;


    private boolean isShowPopupPublicMeetingAttendee = false;
    private String showPopupPublicMeetingAttendeeMeetingId = "";

    private boolean mChattingYn = true;

    /**
     * Shows the loading dialog before the request starts; the matching no-listener below does
     * nothing, so declining simply closes the prompt.
     */
    View.OnClickListener presenceCheckYesListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoadingDialog(true);
            requestPresenceCheck();
        }
    };

    View.OnClickListener presenceCheckNoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Confirming the keep-meeting prompt shows loading and then calls requestKeepingMeeting(); the
     * no-listener leaves everything unchanged.
     */
    DialogInterface.OnDismissListener keepingMeetingYesListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            showLoadingDialog(true);
            requestKeepingMeeting();
        }
    };

    DialogInterface.OnDismissListener keepingMeetingNoListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {

        }
    };

    DialogInterface.OnDismissListener addMeetingAttendeeYesListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Uses the user id and name stored before the dialog opened.
            showLoadingDialog(true);
            requestAddMeetingAttendees(mAddMeetingAttendeesUserIdnfr, mAddMeetingAttendeesName);
        }
    };

    DialogInterface.OnDismissListener addMeetingAttendeeNoListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {

        }
    };

    /**
     * Toggles the chat popup. The first click builds and shows the dialog and requests messages,
     * and a click while it is showing calls closeChatWindow().
     */
    private MenuItem.OnMenuItemClickListener mOnMenuItemClickListener = new MenuItem.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            LogUtil.d("chat", "MeetngDetailActivity, click click : " + mIsShowChatPopup);

            if (!mIsShowChatPopup) {
                mIsShowChatPopup = true;
                // chatInfo is emptied before each new dialog, so the message list is rebuilt from
                // the server reply. chatInfo must already exist when this runs.
                chatInfo.clear();
                PreviewPopup.procHide();
                // Any preview popup is hidden first, so it does not stay over the chat dialog.
                chatDialog = ChatPopup.createChatDialog(MeetingDetailActivity.this, mMeetingStatus);
                ChatPopup.showProgressbar(chatDialog, true);
                // Resetting the flag here also covers closes that do not come from the menu item,
                // such as a back press, so the next click opens the window again.
                chatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mIsShowChatPopup = false;
                    }
                });
                // Every child view is looked up only after show(), and each lookup is made on the
                // dialog and not on the activity.
                chatDialog.show();
                lvChatRow = (ListView) chatDialog.findViewById(R.id.chat_msg_list);
                layout_chat_msg = (LinearLayout) chatDialog.findViewById(R.id.layout_chat_msg);
                etChatMsg = (EditText) chatDialog.findViewById(R.id.chat_msg);
                etChatMsg.setOnEditorActionListener(MeetingDetailActivity.this);
                etChatMsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        LogUtil.d(TAG, "MeetingDetailActivity, on focus");
                    }
                });

                lvChatRow.setDivider(null);
                chatMsgSendBtn = (Button) chatDialog.findViewById(R.id.btn_chat_msg_send);
                chatToOnOffBtn = (ImageButton) chatDialog.findViewById(R.id.btn_chat_to_or_onoff);
                chatMsgSendBtn.setOnClickListener(chatSend);
                setChattingScreen();
                chatWindowInit(layout_chat_msg, etChatMsg, chatMsgSendBtn);

                // This check runs after setChattingScreen() and chatWindowInit(), so the enabled
                // state they leave on the input box decides whether the keypad opens. The 500 ms
                // delay lets the dialog appear first.
                if (etChatMsg != null && etChatMsg.isEnabled()) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            KeypadUtil.showKeypad(MeetingDetailActivity.this, etChatMsg);
                        }
                    }, 500);    // 0.5초 후 실행
                }

                // The adapter wraps chatInfo's own message list, so entries added through chatInfo
                // appear after notifyDataSetChanged().
                adapterChat = new ChatAdapter(MeetingDetailActivity.this, R.layout.chat_row, chatInfo.getChatData());

                // For chatting list view
                footer = getLayoutInflater().inflate(R.layout.chat_listview_more_button, null, false);
                getMoreMsgButton = (LinearLayout) footer.findViewById(R.id.chat_more_msg_bottom_button);
                btn_chat_text = (Button) footer.findViewById(R.id.btn_chat_text);
                btn_chat_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.d("chat", "get more msg");
                        // The button is disabled and relabelled while the request runs. The
                        // request passes 100 and chatInfo.getMinIndex(), while the first request
                        // below passes 10 and "".
                        btn_chat_text.setEnabled(false);
                        btn_chat_text.setText(getResources().getString(R.string.get_more_msg_ing));
                        TasClientManager.getInstance().sendReceiveChatMsg(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(), 100, 1, (short) 1, chatInfo.getMinIndex());
                    }
                });
                lvChatRow.addHeaderView(footer);
                lvChatRow.setHeaderDividersEnabled(true);
                getMoreMsgButton.setVisibility(View.GONE);
                lvChatRow.setAdapter(adapterChat);

                LogUtil.d("chat", "MeetingDetailActivity, onClick show window, chatTotalCount : " + chatTotalCount);
                {
                    // 소켓통신으로 채팅메시지가 있는지 여부를 체크.
                    TasClientManager.getInstance().sendReceiveChatMsg(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(), 10, 1, (short) 1, "");
                }

                tv_chat_receive_user = (TextView) chatDialog.findViewById(R.id.chat_receive_user);

                setChatReceiveUserInfo();

                lvChatAttendRow = (ListView) chatDialog.findViewById(R.id.chat_attend_list);
                // Choosing a receiver stores "name position" as the label and the user's id as the
                // target, updates the label, marks the row as selected and refreshes the picker.
                lvChatAttendRow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        MeetingAttendee selected = (MeetingAttendee) adapterChatAttend.getItem(position);
                        mChatReceiveUser = selected.name + " " + selected.position;
                        mChatReceiveUserId = selected.userIdnfr;
                        setChatReceiveUserInfo();
                        setSelectedAttendeeList(position);
                        adapterChatAttend.notifyDataSetChanged();
                    }
                });

                adapterChatAttend = new ChatAttendAdapter(MeetingDetailActivity.this, R.layout.chat_attendee_row, mAttendeeListForChat);
                lvChatAttendRow.setAdapter(adapterChatAttend);
                adapterChatAttend.notifyDataSetChanged();

                // The receiver picker and label stay visible only when the status is exactly "01"
                // or "02"; compareTo(...) == 0 acts as an equality test here.
                attendeeLayout = (LinearLayout) chatDialog.findViewById(R.id.attendeeLayout);
                if (("01".compareTo(mMeetingStatus) == 0) || ("02".compareTo(mMeetingStatus) == 0)) {
                } else {
                    attendeeLayout.setVisibility(View.GONE);
                    tv_chat_receive_user.setVisibility(View.GONE);
                }
            } else {
                closeChatWindow();
            }
            // Returning false leaves the menu click unconsumed, so normal menu handling still
            // runs.
            return false;
        }
    };

    /**
     * Validates the input, echoes the message locally, then sends it. Sending is refused for
     * statuses "03" to "07".
     */
    View.OnClickListener chatSend = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogUtil.d("chat", "send btn click");
            // This early return comes before the box is cleared, so text typed while the progress
            // bar is showing is kept.
            if (ChatPopup.isShowProgressbar(chatDialog)) {
                return;
            }
            String str = etChatMsg.getText().toString();

            // Blank or whitespace-only input is ignored and left in the box.
            if ("".equals(str.trim())) {
                return;
            }
            // The box is cleared before the status check, so in a refused status the typed text is
            // discarded without being sent.
            etChatMsg.setText("");

            if ((mMeetingStatus.compareTo("04") != 0)
                    && (mMeetingStatus.compareTo("03") != 0)
                    && (mMeetingStatus.compareTo("05") != 0)
                    && (mMeetingStatus.compareTo("06") != 0)
                    && (mMeetingStatus.compareTo("07") != 0)) {

                // A named receiver adds the whisper suffix to the sender label shown for the local
                // copy.
                if (0 != mChatReceiveUserId) {
                    String whisper = getResources().getString(R.string.chat_receiver_whisper);

                    cdMsgData = new ChatData(1, "83", str, 2, "", mChatReceiveUser + whisper, Chatting.getChatTime(MeetingDetailActivity.this), "77777", Chatting.getChatCreateTime());
                } else {
                    cdMsgData = new ChatData(1, "83", str, 2, "", mChatReceiveUser, Chatting.getChatTime(MeetingDetailActivity.this), "77777", Chatting.getChatCreateTime());
                }

                // The message is added to chatInfo and counted before the network send, so it
                // appears whether or not the send succeeds.
                chatInfo.add(cdMsgData);
                chatTotalCount++;

                // Called from a click handler, which already runs on the UI thread, so
                // runOnUiThread runs the notify at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterChat.notifyDataSetChanged();
                    }
                });
                // Called after the local echo, so it sees a list that includes the new message.
                hasChatData();

                // 0 becomes an empty receiver id, which sendChatMsg receives when no single
                // receiver is chosen.
                String receiverId = (0 == mChatReceiveUserId) ? "" : String.valueOf(mChatReceiveUserId);
                TasClientManager.getInstance().sendChatMsg(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(), str, (short) 1, UserAccountInfoManager.getInstance().getUserId(), receiverId);

                // Scrolls to the last row so the new message is visible.
                lvChatRow.setSelection(chatInfo.getChatMsgCount() - 1);
            } else {
                LogUtil.i(TAG, "Can't send a chat msg, because meeting was completed.");
            }
        }
    };

    private Boolean isShowedOptnion = false;

    private boolean mIsVoiceTalkMoveToPdv = false;
    Boolean isSetVoiceStatusDisable = true;

    private Boolean mIsForcedShare = false;
    private Boolean mIsEntryDocView = false;
    private Boolean mIsDenySync = false;

    String searchedText = "";
    private boolean isObserver = false;

    private Boolean mIsBroadcast_01_or_10 = false;
    Boolean isNewIntentFlag = false;

    private Boolean isOpenAndNotAttendance = false;

    private Boolean isSecretaryYn = false;

    private MenuItem mCurrentSpeaker = null;
    private Button mStatusButton = null;

    /**
     * Every field gets its starting value from its declaration; views and chatInfo are left null
     * until assigned elsewhere.
     */
    public MeetingDetailActivity() {
        // All fields are set up by their initializers above.
    }

}
