/*
 * Holds the state of an activity built on PPMBaseActivity that serves as its own click, list-item,
 * editor-action and update-observer listener. The fields cover meeting identity and role flags,
 * attendee and attached-file lists with their adapters, chat dialog state, voice-talk and
 * one-second timer state, and references to views, menu items and popups. The only behavior is a
 * nested broadcast receiver that drops its own registration the first time the user unlocks the
 * screen. It then clears the shared receiver field so the activity can tell the receiver is no
 * longer registered.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextWatcher;
import android.view.MenuItem;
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
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.chat.ChatAdapter;
import com.pelridor.pump.ppm.solution.ui.chat.ChatAttendAdapter;
import com.pelridor.pump.ppm.solution.ui.chat.ChatData;
import com.pelridor.pump.ppm.solution.ui.chat.ChatInfo;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImAddMeetingAttendeePopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.Popup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.SettingPopup;
import java.util.ArrayList;
import java.util.Timer;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.attendance.MeetCheckInOutInfo;
import com.pelridor.pump.ppm.solution.common.attendance.MeetCheckInOutManager;
import com.pelridor.pump.ppm.solution.common.license.LicenseManager;
import com.pelridor.pump.ppm.solution.common.multilogin.LimitMultipleLogins;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.function.mov_play.innerPlayer;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.ui.filebox.FileBoxActivity;
import com.pelridor.pump.ppm.solution.net.data.ChatListData;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000005;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000006;
import com.pelridor.pump.ppm.solution.net.data.SearchMeetingAttendeeItem;
import com.pelridor.pump.ppm.solution.push.notify.PushData_Common;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_0305;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_06;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_18;
import com.pelridor.pump.ppm.solution.push.notify.PushData_synchronization_03;
import com.pelridor.pump.ppm.solution.ui.chat.ChatPopup;
import com.pelridor.pump.ppm.solution.ui.chat.Chatting;
import com.pelridor.pump.ppm.solution.ui.chat.PreviewPopup;
import com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.ui.security.Poms;
import com.pelridor.pump.ppm.solution.util.CalendarUtil;
import com.pelridor.pump.ppm.solution.util.CustomDateTimePickerDialog;
import com.pelridor.pump.ppm.solution.util.CustomDrawable;
import com.pelridor.pump.ppm.solution.util.DateUtil;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.MultipleScreens;
import com.pelridor.pump.ppm.solution.util.NetworkUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.dialog.SystemDialog;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImAttendeePopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPDVPopup;
import com.tion.solution.tmm.R;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimerTask;
import org.apache.commons.lang.StringUtils;

/**
 * Implementing these four listener interfaces lets one instance be passed as the handler for view
 * clicks, list rows, keyboard editor actions and update notifications.
 */
@SuppressWarnings("deprecation")
public class MeetingDetailActivity extends PPMBaseActivity implements ObserverForUpdate, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
	/**
	 * Log tag used by the chat input focus listener and by the refused-send branch of chatSend.
	 */
	/**
	 * Log tag, and a prefix inside several log lines of update.
	 */
	/**
	 * Serves as the log tag and also as the sender identifier passed to UpdateMain.updateRun, so
	 * observers see this class's simple name.
	 */
	private static final String TAG = "MeetingDetailActivity";
	private static final boolean USE_STATUS_BTN_ICON = false;
	private static final boolean USE_STATUS_DESC_ICON = false;
	
	/** voide talk  */
	/**
	 * Static, so it is shared by every instance of this screen; the refresh click sets it to true
	 * before reloading.
	 */
	/**
	 * Being static, this flag is shared by every instance of the activity and keeps its value
	 * across instances while the process lives.
	 */
	private static boolean isTryVoiceTalkConnection = true;
	/*********************** Data Box 관련 **************************/
	/**
	 * Public and static, so any class can set it before this screen starts, and the value outlives
	 * the instance that reads it.
	 */
	public static boolean isFromDatabox = false;
	
	/**
	 * Each request code must differ from the others so the activity result can be matched to the
	 * request that produced it; the four values here are 1, 2, 1001 and 1002.
	 */
	private static final int REQUEST_CODE_ADD_EDM_DOC = 1;
	private static final int REQUEST_CODE_MINUTES = 2;
	
	private static final int REQUEST_CODE_ADD_FILE = 1001; // 사용자 파일 추가를 위해서 사용.
	private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 1002;  // 다른 앱 위에 그리기 할 권한이 필요시에 사용.
	
	// Unregisters itself once the user unlocks the screen
	class SystemLockScreenReceiver extends BroadcastReceiver
	{
	    // After the user unlocks the device the receiver unregisters itself and clears the
	    // field, so it is never unregistered a second time.
	    @Override
	    public void onReceive(Context context, Intent intent) 
	    {
	        // Only ACTION_USER_PRESENT, which is sent once the keyguard is dismissed, triggers the
	        // cleanup; any other action delivered to this receiver is ignored.
	        if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)) 
	        {
	        	// The null check keeps a second broadcast from unregistering twice, since
	        	// unregisterReceiver throws IllegalArgumentException for a receiver that is not
	        	// registered; nulling the field afterwards records that state.
	        	if(mSystemLockScreenReceiver != null){
	        		unregisterReceiver(mSystemLockScreenReceiver);
	        		mSystemLockScreenReceiver = null;
	        	}
	        } 
	   }
	}
	/**
	 * Non-null only while the receiver is registered, because the receiver sets this field back to
	 * null after it unregisters itself.
	 */
	private SystemLockScreenReceiver mSystemLockScreenReceiver;
	
	private ScrollView mainScroll;
	
	/**
	 * Every request* helper goes through this manager, so it must be assigned before any of them
	 * or any click handler runs.
	 */
	private TasClientManager mConnectionManager = TasClientManager.getInstance();
	
	/**
	 * Passed to every attendee adapter and to each sendHostChange call, so it must be set before
	 * the attendee list or host-change buttons are used.
	 */
	/** 해당 회의의 id */
	/**
	 * Passed to procMeetCheckIn and logged after a status change. Nothing in update assigns it.
	 */
	/**
	 * ID of the meeting shown; every meeting-scoped push is compared with it.
	 */
	//widgets
	private String mMeetingID = null;
	/**
	 * Role flags copied from MeetingUserControlManager at the start of each attendee list update.
	 */
	/**
	 * mIsPromoter gates the start, end and resume controls of a meeting, while mIsApproval gates
	 * the action buttons of the report states.
	 */
	//is promotor
	private boolean mIsPromoter = false;
	private boolean mIsDrafter = false;
	/**
	 * mIsPromoter gates the start, end and resume controls of a meeting, while mIsApproval gates
	 * the action buttons of the report states.
	 */
	//is promotor
	private boolean mIsApproval = false;
	/**
	 * Compared against two-character status literals. With the empty default, chatSend still
	 * sends, because "" matches none of "03" to "07". The chat attendee picker stays hidden,
	 * because "" is neither "01" nor "02".
	 */
	/**
	 * Status code string compared against fixed codes; the report predicates use
	 * StringUtils.equals and simply return false on null, while isMeetingCompleted calls compareTo
	 * on it and so needs it to be set.
	 */
	/**
	 * Two-character status code. It is rewritten by status-change results, meeting-process events,
	 * attendee-list replies that carry mtngStatus, and the status-8 error path.
	 */
	/**
	 * Meeting status code; the voice-permission branches treat "02" as a meeting in progress, and
	 * pushes set it to "02", "03" or "04".
	 */
	//widgets
	private String mMeetingStatus = "";
	/**
	 * 회의 또는 보고 구분 값을 저장함.
	 */
	private String mMeetingType;
	/**
	 * Sent as the third argument of sendM00000070 when the meeting minutes button is tapped.
	 */
	private String mMinutesID;
	
	// 일반회의, 회의결과보고 담당자 정보
	/**
	 * Header attendees found by uiAttendeeListUpdate. Each holds the same object as the matching
	 * list element, and stays null if no attendee matched that role.
	 */
	private MeetingAttendee mPromoter = null;
	/**
	 * The main user info row opens the promoter's details when isTypeMeeting() is true and the
	 * drafter's otherwise, so whichever one applies must be set before that row is tapped.
	 */
	private MeetingAttendee mDrafter = null;
	/**
	 * Used by the approval info row, whose tap reads mApproval.userIdnfr directly.
	 */
	private MeetingAttendee mApproval = null;
	
	/**
	 * This and the next field must be filled before the add-attendee dialog opens, because
	 * addMeetingAttendeeYesListener reads them only when that dialog is dismissed.
	 */
	/**
	 * Filled by event 4500 so the confirm dialog's dismiss listener can read the selection later.
	 * It is reset to "" before each read.
	 */
	private String mAddMeetingAttendeesUserIdnfr = "";
	private String mAddMeetingAttendeesName = "";
	
	/**
	 * Starts false, so the first checkCompletePermissionAndBatteryOptimization pass skips
	 * requestDataForMeetingDetail and only later passes request data.
	 */
	/**
	 * Set to true only by the btn_add_doc_edm click, together with mIsVoiceTalkMoveToPdv.
	 */
	private boolean mIsRefresh = true;
	
	/**
	 * Compared with userIdnfr of the first select-one result to pick the promoter photo update. It
	 * is reset to 0 after a match, so a later reply for the same user takes the generic branch.
	 */
	/**
	 * userIdnfr of the host (type meeting) or drafter (general meeting), set when that attendee is
	 * found in the list.
	 */
	private int mUserIdnfr = 0;
	/**
	 * Checked after mUserIdnfr. A match routes the select-one result to the approval photo update.
	 */
	/**
	 * userIdnfr of the general-meeting approver, set only when an attendee with ncryPtptYn is
	 * found.
	 */
	/**
	 * Stays -1 until assigned, and is sent as approval_id only on a viewer launch while
	 * movePDV_feedback is set.
	 */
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
	/**
	 * Combined list whose indices are what procAttachedFileSelected and File_List_Position use;
	 * the normal and reference lists are matched into it by file id.
	 */
	private ArrayList<AttachedFile> mAttachFileList = new ArrayList<>();
	/**
	 * Both lists are cleared together with mAttachFileList in clear().
	 */
	private ArrayList<AttachedFile> mAttachNormalFileList = new ArrayList<>();
	private ArrayList<AttachedFile> mAttachRefFileList = new ArrayList<>();
	/**
	 * Its enabled state is one of the conditions clear() checks before keeping the lists.
	 */
	/**
	 * Its enabled state is one of the conditions for opening a report document directly after a
	 * status change.
	 */
	private Button mStatusButton = null;
	/**
	 * MenuItem references only exist once the options menu has been created, so until then these
	 * fields are null and must be checked before use.
	 */
	private MenuItem mCurrentSpeaker = null;
	/**
	 * Voice-talk menu item, which attendees see only while talk is permitted and the status is
	 * "02".
	 */
	private MenuItem mVoiceStatus = null;
	//메뉴
	private MenuItem mVoicePermitYn = null;
	private MenuItem mMenuSetting = null;
	private MenuItem mManuAnchorForPreviewPopup = null;
	/**
	 * When false, 03 and 05 pushes cancel the local speaker state.
	 */
	/**
	 * Stored by setVoicePermitYn; the menu item itself is always hidden there, whatever this value
	 * is.
	 */
	private boolean mbVoicePermitYn = false; 
	
	private ImageButton mBtnWebrtc;
	private ImageButton mBtnEnrollMeeting;
	private ImageButton mBtnRefresh;
	private ImageButton mBtnSetting;
	private ImageButton mBtnChat;
	private ImageButton mBtnMoveDocbox;
	/**
	 * Anchor view given to every ImAttendeePopup built below. It must be set before
	 * uiSelectOneUpdate runs.
	 */
	private View mClickView = null;
	
	private ImageButton addFile;
	private ImageButton btn_keeping_meeting;
	private ImageView iv_keeping_meeting;
	private Button btn_meeting_presence = null;
	private ImageView iv_meeting_presence_approval;
	private ImageView iv_meeting_presence_promoter = null;
	private LinearLayout btn_whiteboard;
	private ImageView whiteboard_icon;
	private ImageButton ib_approval_process_host = null;
	private ImageButton ib_attendee_process_host = null;
	private ImageButton ib_meeting_minutes;
	//회의순서제어
	private ImageButton ib_speaker_process_host;
	
	/** 참석자 */
	private ListView lvAttendee = null;
	private ListView lvFile = null;
	private ListView lvRefFile = null;
	
	// 회의 상태 변경
	/**
	 * These three layouts are shown one at a time: every branch that sets them makes at most one
	 * of the three VISIBLE.
	 */
	private LinearLayout mLayoutMeetingChange = null;
	// 회의 상태 변경
	/**
	 * These three layouts are shown one at a time: every branch that sets them makes at most one
	 * of the three VISIBLE.
	 */
	private LinearLayout mLayoutMeetingStatus = null;
	// 회의 상태 변경
	/**
	 * These three layouts are shown one at a time: every branch that sets them makes at most one
	 * of the three VISIBLE.
	 */
	private LinearLayout mLayoutMeetingStatusResume = null;
	// 첨부 파일 리스트 영역
	private LinearLayout mLayoutAttachFileList = null;
	// 첨부 파일 리스트 영역
	private LinearLayout mLayoutAttachRefFileList = null;
	
	private LinearLayout attendee_divider;
	private LinearLayout layout_detail_meeting_date;
	private View layout_detail_meeting_date_divider;
	private LinearLayout layout_detail_meeting_location;
	private View layout_detail_meeting_location_divider;
	private LinearLayout layout_detail_report_approval_date;
	private View layout_detail_report_approval_date_divider;
	private LinearLayout layout_detail_report_draft_date;
	private View layout_detail_report_draft_date_divider;
	private LinearLayout layout_main_list_row_paper;
	private LinearLayout layout_report_divider;
	private LinearLayout main_user_info_layout;
	private LinearLayout panel_meeting_lapse_period;
	private LinearLayout report_approval_info_layout;
	private LinearLayout report_approval_layout;
	private LinearLayout root_layout;
	private LinearLayout shape_left_top_layout;
	
	private TextView tv_approval_date_day;
	private TextView tv_approval_date_time;
	private TextView tv_current_speaker;
	//상사보고
	private TextView tv_main_list_row_paper;
	private TextView tv_meeting_detail_main_section_title;
	private TextView tv_meeting_detail_sub_section_title = null;
	private TextView tv_meeting_lapse_period_detail;
	private TextView tv_meeting_lapse_period_docviewer;
	private TextView tv_report_date_day;
	private TextView tv_report_date_time;
	private View view_menu_for_anchor;
	
	/**
	 * A yyyyMMddHHmm string kept between report dialogs; showConfirmReport overwrites it when it
	 * is empty or no longer in the future.
	 */
	private String tempDate;
	private String today;
	
	/**
	 * Receivers are kept in fields because unregisterReceiver needs the very same instance that
	 * was registered.
	 */
	private BroadcastReceiver brClcok;
	private BroadcastReceiver brFilebox;
	
	/**
	 * Dismissed when a select-one reply arrives with no data, provided its popup exists and is
	 * showing.
	 */
	/**
	 * Holds the spinner popup first and then its filled replacement. The "still showing" check in
	 * uiSelectOneUpdate reads this field.
	 */
	private Popup mPopupWindow = null;
	private SettingPopup mSettingPopup = null;
	/**
	 * This can be null, so dismissAddMeetingAttendeePopup checks for null before calling dismiss.
	 */
	//회의참석자 멤버등록 popup
	private ImAddMeetingAttendeePopup mSearchPopup;
	
	// chat popup dialog.
	/**
	 * While this dialog is showing, the detail reply skips the chat count request. Chat replies
	 * hide its progress bar.
	 */
	/**
	 * Chat popup; while it is null or not showing, incoming chat is surfaced through the preview
	 * popup instead. The sync listener dismisses it and sets it to null.
	 */
	// 회의 채팅관련
	private Dialog chatDialog;
	// <ChatData> data save.
	/** chatting info */
	/**
	 * Receives the total and current chat page from each chat reply that carries them.
	 */
	private ChatInfo chatInfo;
	// For Chatting
	// chat msg list view.
	private ListView lvChatRow;
	// chat attendee list view.
	private ListView lvChatAttendRow;
	// chat msg edit text..
	private EditText etChatMsg;
	// chat msg send btn.
	private Button chatMsgSendBtn;
	// chat receiver or onoff btn.
	private ImageButton chatToOnOffBtn;
	// chat receiver text.
	private TextView tv_chat_receive_user;
	private LinearLayout layout_chat_msg;
	/**
	 * Incremented once for each message that chatSend echoes locally; it is logged when the chat
	 * window opens.
	 */
	// total chat msg count.
	/**
	 * Set from totalPage in a chat reply, and reset to 0 when a chat reply arrives with no data.
	 */
	/**
	 * Incremented once for each chat message accepted from a push; whispers addressed to another
	 * user are never counted.
	 */
	/**
	 * Defaults to 0 until a count is assigned; Java initializes int fields to zero.
	 */
	private int chatTotalCount;
	/**
	 * Set when the chat menu item opens the popup and cleared by the dialog's dismiss listener. A
	 * later click therefore opens a new dialog or closes the current one.
	 */
	// show chat popup.
	/**
	 * True while the chat dialog is open; the dialog's dismiss listener clears it, so a second tap
	 * closes the dialog instead of building another one.
	 */
	/**
	 * Only while true are received chat messages passed to uiChatUpdate. Otherwise the reply only
	 * refreshes the chat notification.
	 */
	/**
	 * When true, incoming messages do not animate the chat button, because the popup already shows
	 * them.
	 */
	/**
	 * True while the chat popup is open; when set, meeting end and restart pushes reinitialise the
	 * chat input and the send button.
	 */
	private boolean mIsShowChatPopup = false;
	/**
	 * Set to the button's drawable and started when a chat message arrives while the chat popup is
	 * hidden.
	 */
	AnimationDrawable aniForChatButton;
	
	// chat msg data.
	/**
	 * Scratch slot reused for each chat row in uiChatUpdate; it is reset to null after every add,
	 * so a row that matches no branch is never added again with the previous message.
	 */
	/**
	 * Last chat message built from a synchronization:03 push; each message replaces it and is then
	 * added to chatInfo.
	 */
	ChatData cdMsgData;
	private ChatAdapter adapterChat = null;	
	/**
	 * Cleared each time the chat dialog opens.
	 */
	private boolean incommingNewMsg = false;
	
	private View footer = null;
	private LinearLayout getMoreMsgButton = null;
	private Button btn_chat_text = null;	
	/**
	 * Set true when the detail reply triggers the chat count request. The next chat reply then
	 * only refreshes the notification, clears the flag and returns without showing messages.
	 */
	private boolean mIsFirstRequestChatdata = false;	
	
	/**
	 * When true, a finished meeting ("04") never offers the resume panel, even to the promoter or
	 * presenter.
	 */
	// 일반 회의 소환 구분.
	private boolean isSecurityMeeting = false; // 보안회의인지 아닌지
	private LinearLayout attendeeLayout = null;
	private ChatAttendAdapter adapterChatAttend = null;
	/**
	 * Backing list for the chat receiver picker; ChatAttendAdapter is built around this same list
	 * when the chat popup opens.
	 */
	/**
	 * Rebuilt from mAttendeeList by makeChatAttendeeList each time a reply carries peopleList.
	 */
	private ArrayList<MeetingAttendee> mAttendeeListForChat = new ArrayList<MeetingAttendee>();
	/**
	 * A value of 0 means no single receiver. chatSend then passes "" as the receiver id and adds
	 * no whisper suffix.
	 */
	/**
	 * Set together with mChatReceiveUser when an attendee row is tapped in the chat dialog.
	 */
	private int mChatReceiveUserId = 0;
	// 채팅 수신 사용자
	/**
	 * Reset to the "all receivers" string whenever the attendee list refreshes, before
	 * setChatReceiveUserInfo runs.
	 */
	/**
	 * Chat recipient label; it is reset to the "all" receiver string when the meeting restarts.
	 */
	/**
	 * Set to the all-receivers string when resume is clicked, before setChatReceiveUserInfo runs.
	 */
	//리시버 user_idnfr 또는 보고관련 user_idnfr
	private String mChatReceiveUser = "";
	/**
	 * Ensures the opinion dialog is offered at most once. The auto-move path also sets it, which
	 * suppresses the dialog there.
	 */
	/**
	 * Set to true as soon as a file progress update starts, on the caller's thread rather than the
	 * UI thread.
	 */
	private Boolean isShowedOptnion = false;
	/**
	 * Text for the opinion dialog. While it is empty, no dialog is shown even though
	 * isShowedOptnion is still set.
	 */
	private String mtngOpinion = "";
	
	/**
	 * Cleared when the meeting ends in use mode 2.
	 */
	private boolean mIsVoiceTalkMoveToPdv = false;
	private boolean mIsVoiceTalkTerminating = false;
	/**
	 * Set to true just before the "04" status change request is sent from the meeting end dialog.
	 */
	private boolean mIsVoiceTalkMeet09 = false;
	/**
	 * Elapsed meeting seconds; -1 hides the lapse panel and stops the timer's per-second lapse
	 * refresh.
	 */
	/**
	 * The S suffix on this and mMeetingRemainTimeS goes with the one-second timer, and being long
	 * they start at 0 until set.
	 */
	private long mMeetingLapsePeriodS = -1;
	/********************** Meeting의 TimePeriod를 사용하는 타이머 기능 **********************/
	private TimerTaskForOneSec mTimerTaskForOneSec = null;
	/**
	 * java.util.Timer runs its tasks on its own background thread, so any work in the one-second
	 * task that touches views has to be posted back to the UI thread.
	 */
	private Timer mTimerForOneSec = new Timer();
	/**
	 * Seconds left until the meeting's end date; the timer counts it down while it is above zero.
	 */
	private long mMeetingRemainTimeS = -1;
	
	private LinearLayout layout_search_attendee;
	private EditText et_search_attendee;
	private Button btn_search_attendee;
	private Button btn_attendee_search_input_clear;
	// For Attendee Search
	//회의참석자
	private Button btn_add_attendee = null;
	private ImageButton btn_add_doc_edm;
	
	/**
	 * This is a boxed Boolean, so it starts as null rather than false and must be assigned before
	 * it is unboxed in a condition, or a NullPointerException follows.
	 */
	Boolean isSetVoiceStatusDisable = true;
	
	/**
	 * Set to null whenever broadcasting:03 or 05 arrives for this meeting, before the attachments
	 * are refetched.
	 */
	/**
	 * Passed to both file adapters each time the file list is rebuilt with rows.
	 */
	/**
	 * Id of the attachment currently in progress. It is written only inside the UI-thread
	 * runnable, so it changes together with the adapter.
	 */
	private String syncFileId = null;
	/**
	 * Holds the auto-closing sync popup from broadcasting:06; a later 06 push dismisses the
	 * previous one before it shows the next.
	 */
	private Dialog alertDialogForSyncStart;

	/**
	 * Dismissed, if it is showing, when a sync-start push (broadcasting:06) arrives, so that it is
	 * not left behind the new popup.
	 */
	private Dialog alertDialogForMeetingStart;  // 회의참석 여부 확인을 위하여 사용
	/**
	 * These three flags guard the automatic document-viewer opening in the meeting-process event.
	 * If any of them is true, no viewer is opened.
	 */
	/**
	 * Sent as the is_forced_share extra in moveToPDV, unless the current meeting is set to
	 * auto-move, which forces true.
	 */
	/**
	 * Like the other boxed Boolean fields below, this starts as null until assigned; only isWebRtc
	 * is given an explicit false.
	 */
	private Boolean mIsForcedShare = false;		// 강제동기화
	private Boolean mIsEntryDocView = false;
	
	/**
	 * A boxed Boolean, so it stays null until it is assigned.
	 */
	private Boolean mIsDenySync = false;
	
	/**
	 * The explicit false means this flag can be unboxed safely even before any WebRTC setup has
	 * run.
	 */
	private Boolean isWebRtc = false;
	/**
	 * Built on first use and then reused as is, so later calls skip the building step while it
	 * stays non-empty; it is cleared when the screen switches to another meeting.
	 */
	private String webRtcUrl;
	private Dialog webRtcDialog;
	
	/**
	 * Passed with the meeting detail request and then set to false by requestMeetingInfo, so only
	 * the first detail request carries its value and every later request sends false.
	 */
	private Boolean isLog = true;
	
	String searchedText = "";
	/**
	 * Read once in initView; it drives the scroll lock, setBtnDisabled and the early return at the
	 * top of onClick, so changing it later does not undo those effects.
	 */
	/**
	 * While true, a detail refresh leaves the refresh button as it was instead of enabling it.
	 */
	/**
	 * When true, setOptionBtnDisabled turns off the toolbar buttons and refreshMeetingDetail makes
	 * the scroll view swallow every touch.
	 */
	private boolean isObserver = false;
	/**
	 * When true, showConfirmReport always defaults to now plus 30 minutes, and the picked time is
	 * replaced by today's date followed by "000000".
	 */
	private boolean mIsPaper = false;
	/**
	 * Read only in the report-completed branch, where it must be true together with mIsApproval
	 * before the feedback-update button appears.
	 */
	private boolean mIsUpdate = false;
	/** 이동할 보고서의 Position값, 없으면 -1 */
	/**
	 * Attachment position to open once a status change succeeds. -1 means none, and the value goes
	 * back to -1 after it is used.
	 */
	/**
	 * A value of -1 lets the 19, 20 and 28 pushes refresh the detail screen; with any other value
	 * they refresh it only while the status button is disabled.
	 */
	private int mMoveReportDocPos = -1;
	/**
	 * Set true just before an attachment is opened for a feedback event.
	 */
	/**
	 * One-shot flag: moveToPDV adds the approval extras and clears it, so only the next launch
	 * carries them.
	 */
	private boolean movePDV_feedback = false;
	private Boolean mIsBroadcast_01_or_10 = false;
	/**
	 * Set when an intent arrives with mIsBroadcast_01_or_10 true; while set, further onNewIntent
	 * calls are ignored until onStop clears it.
	 */
	Boolean isNewIntentFlag = false;
	/**
	 * When true, the next add-attendee reply that carries applyYn runs procMeetCheckIn once and
	 * clears this flag.
	 */
	/**
	 * When true, moveToPDV builds the viewer intent but does not start it.
	 */
	/**
	 * Set when a public meeting's viewer is not an attendee, and cleared once they agree to join
	 * in the popup.
	 */
	private Boolean isOpenAndNotAttendance = false;
	/**
	 * Checked together with isReportReviewing in the status button branch; a reviewing report is
	 * routed to showConfirmReport when this or mIsApproval is true.
	 */
	/**
	 * Boxed flag that stays null until an update finds the current user in the attendee list, then
	 * holds that attendee's secretaryYn.
	 */
	/**
	 * A boxed Boolean that is unboxed in the report-reviewing branch, where it lets a secretary
	 * act on the request as the approver does.
	 */
	private Boolean isSecretaryYn = false;
	//화이트보드 파일 ID
	private String mIdPersonalWhiteBoard = "-1";
	private String mIdSharedWhiteBoard = "-1";
	/**
	 * The search runs in onTextChanged, so the list is re-filtered on every edit and no filtering
	 * waits for afterTextChanged.
	 */
	/**
	 * Attached to the attendee search field in initView, so it must be assigned before initView
	 * runs; a later assignment never reaches the field.
	 */
	/**
	 * Kept in a field so the same watcher instance can later be passed to
	 * removeTextChangedListener.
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
	/**
	 * @brief go to changing main
	 */
	/**
	 * Attached to a process-host button when that button shows the guest image. It is set to null
	 * on the buttons that show the host image, so those buttons ignore taps.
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
	/**
	 * Copied from each detail response; it decides the status button when no other status rule
	 * applies.
	 */
	private boolean mKeepingYn = false;
	/**
	 * Whether chat is allowed; the broadcasting:18 push toggles it before setChattingScreen
	 * redraws the chat area.
	 */
	private boolean mChattingYn = true;
	/**
	 * Together these keep the public-meeting join prompt from repeating on each refresh with the
	 * same stored value.
	 */
	private boolean isShowPopupPublicMeetingAttendee = false;
	private String showPopupPublicMeetingAttendeeMeetingId = "";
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
	/**
	 * These listeners are package-visible fields passed straight to the error dialogs, so they
	 * must be set before a failure callback arrives.
	 */
	/**
	 * An OnDismissListener fires on every dismissal, including back press or cancel, not only on a
	 * button tap, so yes and no paths each need their own instance.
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
	/**회의 참석자 추가*/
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
	 * A package-private primitive flag, so it starts as false and can be read or written by other
	 * classes in this package.
	 */
	boolean isDowned = false;
	/**
	 * Toggles the chat popup. The first click builds and shows the dialog and requests messages,
	 * and a click while it is showing calls closeChatWindow().
	 */
	/**
	 * One listener held in a field can be attached to several MenuItems; returning true from
	 * onMenuItemClick consumes the click so it is not dispatched further.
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
                        MeetingAttendee selected = adapterChatAttend.getItem(position);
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
	/**
	 * Click listener attached to the chat send button each time the chat dialog is built.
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

	// ======================================================================
	// Merged from MeetingDetailActivity.2.java (members not already declared above).
	// ======================================================================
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
	/**
	 * The activity is itself the click, item-click and editor-action listener, so the chat input box
	 * can register it directly with setOnEditorActionListener(this).
	 */
    /**
     * Every field gets its starting value from its declaration; views and chatInfo are left null
     * until assigned elsewhere.
     */
    public MeetingDetailActivity() {
        // All fields are set up by their initializers above.
    }

	// ======================================================================
	// Merged from MeetingDetailActivity.3.java (members not already declared above).
	// ======================================================================
	/*
	 * Meeting detail screen that reads the meeting id, meeting type and entry flags from its launching
	 * intent and picks a meeting or report layout on each resume from the current meeting's status.
	 * After the base class's permission and battery checks finish, it registers with UpdateMain for
	 * updates and, from the second pass on, requests attendee, meeting, attachment and lapse-period
	 * data. Pausing removes that registration and stops the one-second timer. Destroying it releases
	 * the popup, the file-box receiver, the cached lists and the timer. Separate helpers store meeting
	 * check-in and check-out records locally and send them to the server.
	 */
	/**
	 *
	 * 1. Class명 : MeetingDetailActivity
	 * 2. 파일명 : MeetingDetailActivity.java
	 * 3. 패키지명 : com.pelridor.pump.ppm.solution.ui.meeting.detail
	 * 4. 설명 : 회의 상세화면
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated first, then intent extras are read into fields, then views and
		// the action bar are set up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_detail);
		initField();
		initView();
		initActionBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if(mSettingPopup != null){
			mSettingPopup.destroyPopup();
		}

		unregisterReceiver(brFilebox);
		clear();

		// Cancelled and dropped here, whereas onPauseSub only stops it so that it can restart on
		// resume.
		if(mTimerTaskForOneSec != null){
			// Stop the Timer.
			mTimerTaskForOneSec.cancel();
			mTimerTaskForOneSec = null;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// When the settings popup reports a touch outside itself, the check also resets that state
		// and the event is not dispatched to the window; any exception is printed and the touch is
		// dispatched as usual.
		try{
			if(mSettingPopup != null){
				if(mSettingPopup.mSettingPopup != null){
					if(mSettingPopup.mSettingPopup.checkNResetIsTouchOutSide()){
						return false;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Lists are kept only when a report is processing, mMoveReportDocPos is set and mStatusButton
	 * is enabled; onResumeSub resets the position to -1 on every resume.
	 */
	private void clear(){
		// Keep the lists while a report document move is still pending.
		if(isReportProcessing() && mMoveReportDocPos != -1 && mStatusButton.isEnabled() == true){
			return;
		}
		if(mAttendeeList != null){
			mAttendeeList.clear();
		}
		if(mAttachFileList != null){
			mAttachFileList.clear();

			// The normal and reference attachment lists are cleared only when mAttachFileList is
			// non-null.
			mAttachNormalFileList.clear();
			mAttachRefFileList.clear();
		}
		MeetingUserControlManager.getInstance().clear();
	}

	@Override
	public void initField() {
		// Boolean extras default to false, and an empty or missing mtngType becomes "10" through
		// setMeetingType.
		isRefreshList = true;
		mConnectionManager = TasClientManager.getInstance();
		mMeetingID = getIntent().getStringExtra("mtngId");
		setMeetingType(getIntent().getStringExtra("mtngType"));
		isFromDatabox = getIntent().getBooleanExtra("isFromDatabox", false);
		mIsEntryDocView = getIntent().getBooleanExtra("mIsEntryDocView", false);
		mIsBroadcast_01_or_10 = getIntent().getBooleanExtra("mIsBroadcast_01_or_10", false);

		chatInfo = ChatInfo.getInstance();
		mIsShowChatPopup = false;
		incommingNewMsg = false;
		isTryVoiceTalkConnection = true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A broadcast-driven intent already took effect, so later intents are skipped until
		// onStop.
		if(isNewIntentFlag){
			return;
		}

		// Stored so that later getIntent calls return this intent's extras.
		setIntent(intent);

		setMeetingType(intent.getStringExtra("mtngType"));
		mMeetingID = getIntent().getStringExtra("mtngId");
		webRtcUrl = null;
		mIsEntryDocView = getIntent().getBooleanExtra("mIsEntryDocView", false);
		mIsBroadcast_01_or_10 = intent.getBooleanExtra("mIsBroadcast_01_or_10", false);
		isNewIntentFlag = mIsBroadcast_01_or_10;
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Clears both flags so that the next new intent is applied again.
		isNewIntentFlag = mIsBroadcast_01_or_10 = false;		
	}

	/**
	 * Normalises the meeting type; for example, a null or "" extra yields "10" and is logged.
	 */
	private void setMeetingType(String type){
		mMeetingType = type;

		if(StringUtils.isEmpty(mMeetingType)){
			mMeetingType = "10";
		}

		LogUtil.d(TAG, "setMeetingType:" + mMeetingType);
	}

	@Override
	protected void onResumeSub() {
		super.onResumeSub();
		// Resetting the position means clear() frees the lists unless a report move is set again
		// before destruction.
		mMoveReportDocPos = -1;
		checkPermissionAndBatteryOptimization();

		// Reset the attendee search text and rebuild the attendee list.
		if(et_search_attendee != null){
			// Only when a search filter is active: the text is emptied and a new adapter over the
			// full mAttendeeList replaces the filtered one.
			if(et_search_attendee.getText().toString().length() > 0){
				if(et_search_attendee != null){
					et_search_attendee.setText("");
				}

				if(mAdapterAttendee != null && mAttendeeList != null){
					mAdapterAttendee = new MeetingDetailAttenDeeAdapter(this, R.layout.meeting_attendee_list_voice_talk, mAttendeeList, mMeetingID);
					lvAttendee.setAdapter(mAdapterAttendee);
					mAdapterAttendee.notifyDataSetChanged();
				}
			}
		}

		// The status comes from MeetingInfoManager's current meeting, so the layout follows the
		// last loaded meeting.
		String mtngStatus = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus();

		if(mMeetingType != "30"){
			// Statuses "11" to "14" give type "30" and every other status gives "10"; for
			// example, status "14" yields "30".
			boolean isInCreated = "11".equals(mtngStatus) ||
					"12".equals(mtngStatus) ||
					"13".equals(mtngStatus) ||
					"14".equals(mtngStatus);
			setMeetingType(isInCreated ? "30" : "10");
		}

		// The meeting branch shows the attendee list, title and count and hides report approval;
		// the other branch does the reverse and also hides the add-attendee button.
		if(isTypeMeeting()){
			attendee_divider.setVisibility(View.VISIBLE);
			lvAttendee.setVisibility(View.VISIBLE);
			tv_meeting_detail_sub_section_title.setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.attendee_count)).setVisibility(View.VISIBLE);
			report_approval_layout.setVisibility(View.GONE);
			shape_left_top_layout.setBackgroundResource(R.drawable.shape_top_right_meeting);
		}else{
			attendee_divider.setVisibility(View.GONE);
			lvAttendee.setVisibility(View.GONE);
			tv_meeting_detail_sub_section_title.setVisibility(View.GONE);
			((TextView)findViewById(R.id.attendee_count)).setVisibility(View.GONE);
			btn_add_attendee.setVisibility(View.GONE);
			report_approval_layout.setVisibility(View.VISIBLE);
			shape_left_top_layout.setBackgroundResource(R.drawable.shape_top_right_report);
		}

		uiUpdateRtcStatus();
	}

	/**
	 * Picks the video-chat icon from the floating window status: 2 shows play-on, 3 or 0 show
	 * menu, any other value shows hide; an exception while reading the status falls back to the
	 * menu icon.
	 */
	private void uiUpdateRtcStatus(){
		try {
			LogUtil.d(TAG, "uiUpdateRtcStatus:" + MainMenuActivity.mMainFloatingWindow.windowStatus);
			if(MainMenuActivity.mMainFloatingWindow.windowStatus == 2)
				mBtnWebrtc.setImageDrawable(this.getResources().getDrawable( R.drawable.bar_icb_videochat_playon ));
			else if(MainMenuActivity.mMainFloatingWindow.windowStatus == 3 || MainMenuActivity.mMainFloatingWindow.windowStatus == 0)
				mBtnWebrtc.setImageDrawable(this.getResources().getDrawable( R.drawable.bar_icb_videochat_menu ));
			else
				mBtnWebrtc.setImageDrawable(this.getResources().getDrawable( R.drawable.bar_icb_videochat_hide ));
		}catch (Exception e){
			mBtnWebrtc.setImageDrawable(this.getResources().getDrawable(R.drawable.bar_icb_videochat_menu));
		}
	}

	@Override
	public void checkCompletePermissionAndBatteryOptimization(){
		super.checkCompletePermissionAndBatteryOptimization();

		// A locale change jumps to the root screen and stops further setup.
		if(checkLocaleChanged()){
			return;
		}

		LogUtil.d(TAG, "checkCompletePermissionAndBatteryOptimization , hasAccountInfo:"+UserAccountInfoManager.getInstance().hasAccountInfo() + 
				", getMeetingStatus:"+ (StringUtils.isEmpty(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus())));
		// Unless the screen was opened by broadcast or from the data box, this condition sends the
		// user to automatic re-login before any registration or data request.
		if(!mIsBroadcast_01_or_10 && !isFromDatabox && (UserAccountInfoManager.getInstance().hasAccountInfo() || StringUtils.isEmpty(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus()))){
			TionTaskManager.jumpReLoginAuto(MeetingDetailActivity.this);
			return;
		}

		// Registration is repeated here because onPauseSub removes it on every pause.
		registThisToUpdater();
		if(mIsRefresh){
			requestDataForMeetingDetail();
			isRefreshList = false;
			// Keeps the root view of the decor view after a refresh request.
			mClickView = getWindow().getDecorView().getRootView();
		}
		mIsRefresh = true;

		mIsVoiceTalkMoveToPdv = false;
		autoClock();
		autoClockOneSec();

	}

	/*
	 * 회의가 진행 중이고 출석 정보가 없으면
	 * 입장 정보를 저장하고 서버에 전송 한다.
	 */
	private void procMeetCheckIn(String mtngStatus, String mMtngId){
		// The whole check-in step is skipped when the check-in/out feature is off.
		if(!AppDefine.isUseAddMeetingCheckInOut()){
			return;
		}

		LogUtil.d("meet_check_in_out", "["+TAG+"] ========== procMeetCheckIn ==========, >> MeetingID="+mMtngId+", MeetingStatus="+mtngStatus);
		// Notice meetings count as in progress only at status "01"; other meetings do when a
		// report is processing or waiting or the status is "02".
		boolean isMeetingInProgress = MeetingInfoManager.getInstance().getCurrentMeetingInfo().isNoticeMeetingType() ? "01".equals(mtngStatus) : (isReportProcessing() || isReportWait() || "02".equals(mtngStatus));

		if(isMeetingInProgress){
			String mUserIdnfr = UserAccountInfoManager.getInstance().getUserId();
			// Check-in happens once per meeting and user: with no attendance record, a "Y" record
			// is stored locally and then sent to the server.
			if(!MeetCheckInOutManager.getInstance().isMeetAttendance(getApplicationContext(), mMtngId, mUserIdnfr)){
				LogUtil.d("meet_check_in_out", "["+TAG+"] Check in process.");
				MeetCheckInOutInfo data = new MeetCheckInOutInfo(mMtngId, mUserIdnfr, "Y");
				LogUtil.d("meet_check_in_out", "["+TAG+"] info="+data.toString());
				MeetCheckInOutManager.getInstance().setCheckInOut(getApplicationContext(), data);
				mConnectionManager.sendAddMeetingCheckInOut(data.getmMtngId(), data.getmUserIdnfr(), data.getmAttendanceYn());
			}else{
				LogUtil.d("meet_check_in_out", "["+TAG+"] Do not check in process.");
			}
		}else{
			LogUtil.d("meet_check_in_out", "["+TAG+"] Do not check in process. - Meeting is not in progress.");
		}
	}

	/** 회의 퇴장 정보를 저장하고 서버에 전송 한다. */
	private void procMeetCheckOut(String mMtngId){
		if(!AppDefine.isUseAddMeetingCheckInOut()){
			return;
		}

		LogUtil.d("meet_check_in_out", "["+TAG+"] ========== procMeetCheckOut ==========, >> MeetingID="+mMtngId);

		// Whether or not an attendance record exists, an "N" record is stored locally and sent to
		// the server; only the log line differs.
		String mUserIdnfr = UserAccountInfoManager.getInstance().getUserId();
		if(MeetCheckInOutManager.getInstance().isMeetAttendance(getApplicationContext(), mMtngId, mUserIdnfr)){
			LogUtil.d("meet_check_in_out", "["+TAG+"] Check out process.");

			MeetCheckInOutInfo data = new MeetCheckInOutInfo(mMtngId, mUserIdnfr, "N");
			LogUtil.d("meet_check_in_out", "["+TAG+"] info="+data.toString());
			MeetCheckInOutManager.getInstance().setCheckInOut(getApplicationContext(), data);
			TasClientManager.getInstance().sendAddMeetingCheckInOut(mMtngId, mUserIdnfr, "N");
		}else{
			LogUtil.d("meet_check_in_out", "["+TAG+"] Do not check out process.");
			MeetCheckInOutInfo data = new MeetCheckInOutInfo(mMtngId, mUserIdnfr, "N");
			LogUtil.d("meet_check_in_out", "["+TAG+"] info="+data.toString());
			MeetCheckInOutManager.getInstance().setCheckInOut(getApplicationContext(), data);
			TasClientManager.getInstance().sendAddMeetingCheckInOut(mMtngId, mUserIdnfr, "N");
		}
	}

	@Override
	protected void onPauseSub() {
		super.onPauseSub();

		LogUtil.d(TAG, "UpdateMain  onPauseSub updateDel");
		// Stops updates reaching a paused screen; checkCompletePermissionAndBatteryOptimization
		// registers it again.
		UpdateMain.getInstance().updateDel(this);

		if(mTimerTaskForOneSec != null){
			// Stop the Timer.
			mTimerTaskForOneSec.stopTimer();
		}

	}

	private boolean checkLocaleChanged() {
		if(AppConfigManager.getInstance().isLocaleChanged()) {
			TionTaskManager.jumpRootChangeLocale(this);
			return true;
		}
		return false;
	}

	private void requestDataForMeetingDetail(){
		// The loading dialog is shown before the four requests are sent.
		showLoadingDialog(true);
		requestAttendeeListInfo();
		requestMeetingInfo();
		requestAttachFileInfo();
		requestMeetingLapsePeriod();
	}

	private void registThisToUpdater(){
		LogUtil.d(TAG, "UpdateMain  registThisToUpdater");
		UpdateMain.getInstance().updateAdd(this);
	}

	// ======================================================================
	// Merged from MeetingDetailActivity.4.java (members not already declared above).
	// ======================================================================
	/*
	 * Drives the detail screen for one meeting or meeting result report: it binds the layout's views
	 * and sends requests about that meeting through mConnectionManager, always keyed by mMeetingID.
	 * initView wires every clickable view to the shared onClick, which turns user actions into
	 * requests, mostly after a yes/no dialog. The string status in mMeetingStatus decides which
	 * transition the single status button sends, and the report predicates read the same field. An
	 * observer account, read once in initView, gets a frozen scroll view, disabled controls and an
	 * onClick that lets only the btn_back id through.
	 */
	/**
	 * Hides the base action bar; this screen uses its own title view, which initView colours
	 * white.
	 */
	@Override
	public void initActionBar() {
		getPumpBaseActionBar().hide();
	}

	/**
	 * Inflates the detail action bar and routes its back button (ib_btn_back) into onClick, where
	 * it shares the onBackPressed branch with btn_back.
	 */
	private void setLeftActionbar() {
		LinearLayout baseLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.actionbar_detail, null);
		ImageButton btnBack = (ImageButton) baseLayout.findViewById(R.id.ib_btn_back);
		btnBack.setOnClickListener(this);
		getPumpBaseActionBar().setCustomView(baseLayout);
	}

	/**
	 * Binds views in the order the later helpers need: view fields first, then initDefaultDatailUI
	 * and updateFromFileBox, then setBtnDisabled last, so that the disabling acts on views that
	 * are already bound.
	 */
	@Override
	public void initView() {

		tv_meeting_detail_main_section_title = (TextView) findViewById(R.id.tv_meeting_detail_main_section_title);
		tv_meeting_detail_sub_section_title = (TextView) findViewById(R.id.tv_meeting_detail_sub_section_title);
		layout_detail_meeting_location = (LinearLayout) findViewById(R.id.layout_detail_meeting_location);
		layout_detail_report_draft_date = (LinearLayout) findViewById(R.id.layout_detail_report_draft_date);
		layout_detail_meeting_date = (LinearLayout) findViewById(R.id.layout_detail_meeting_date);
		layout_detail_report_approval_date = (LinearLayout) findViewById(R.id.layout_detail_report_approval_date);
		attendee_divider = (LinearLayout) findViewById(R.id.attendee_divider);
		layout_detail_meeting_date_divider = findViewById(R.id.layout_detail_meeting_date_divider);
		layout_detail_report_draft_date_divider = findViewById(R.id.layout_detail_report_draft_date_divider);
		layout_detail_report_approval_date_divider = findViewById(R.id.layout_detail_report_approval_date_divider);
		layout_detail_meeting_location_divider = findViewById(R.id.layout_detail_meeting_location_divider);

		tv_report_date_day = (TextView) findViewById(R.id.tv_report_date_day);
		tv_report_date_time = (TextView) findViewById(R.id.tv_report_date_time);
		tv_approval_date_day = (TextView) findViewById(R.id.tv_approval_date_day);
		tv_approval_date_time = (TextView) findViewById(R.id.tv_approval_date_time);

		// Must be read before the scroll listener below and before setBtnDisabled, which both
		// depend on it.
		isObserver = UserAccountInfoManager.getInstance().isObserver();
		LogUtil.d(TAG, "isObserver:"+isObserver);

		lvAttendee = (ListView) findViewById(R.id.detail_attendee);
		mLayoutAttachFileList = (LinearLayout) findViewById(R.id.layout_detail_file);
		mLayoutAttachRefFileList = (LinearLayout) findViewById(R.id.meeting_info_file_ref_layout);
		lvFile = (ListView) findViewById(R.id.detail_file);
		lvFile.setOnItemClickListener(this);

		// A transparent overscroll footer hides the default footer drawing when the file list is
		// pulled past its end; the reference list below gets the same treatment.
		lvFile.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));

		lvRefFile = (ListView) findViewById(R.id.detail_ref_file);
		lvRefFile.setOnItemClickListener(this);

		lvRefFile.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));

		mLayoutMeetingChange = (LinearLayout) findViewById(R.id.meeting_info_change_status);
		mLayoutMeetingStatus = (LinearLayout) findViewById(R.id.meeting_info_status);
		mLayoutMeetingStatusResume = (LinearLayout) findViewById(R.id.meeting_info_status_resume);

		mainScroll = (ScrollView) findViewById(R.id.meetingdetail_scroll);
		// Observers get a listener that consumes every touch, so the details can be read but the
		// ScrollView cannot be dragged.
		if(isObserver) mainScroll.setOnTouchListener(new OnTouch());

		mStatusButton = (Button) findViewById(R.id.meeting_info_button);
		mStatusButton.setOnClickListener(this);

		ImageButton sendMailButton =  (ImageButton) findViewById(R.id.promoter_send_mail);
		sendMailButton.setOnClickListener(this);

		report_approval_layout = (LinearLayout) findViewById(R.id.report_approval_layout);
		layout_main_list_row_paper = (LinearLayout) findViewById(R.id.layout_main_list_row_paper);
		layout_report_divider = (LinearLayout) findViewById(R.id.layout_report_divider);

		tv_main_list_row_paper = (TextView) findViewById(R.id.tv_main_list_row_paper);

		report_approval_info_layout = (LinearLayout) findViewById(R.id.report_approval_info_layout);
		main_user_info_layout = (LinearLayout) findViewById(R.id.main_user_info_layout);

		report_approval_info_layout.setOnClickListener(this);
		main_user_info_layout.setOnClickListener(this);


		ib_speaker_process_host = (ImageButton) findViewById(R.id.ib_speaker_process_host);
		ib_attendee_process_host = (ImageButton) findViewById(R.id.ib_attendee_process_host);
		ib_approval_process_host = (ImageButton) findViewById(R.id.ib_approval_process_host);
		iv_keeping_meeting = (ImageView) findViewById(R.id.iv_keeping_meeting);
		// The keeping-meeting icon, approval presence icon and the buttons below start hidden
		// here, and only the promoter presence icon starts visible.
		iv_keeping_meeting.setVisibility(View.GONE);
		iv_meeting_presence_promoter = (ImageView) findViewById(R.id.iv_meeting_presence_promoter);
		iv_meeting_presence_promoter.setVisibility(View.VISIBLE);
		iv_meeting_presence_approval = (ImageView) findViewById(R.id.iv_meeting_presence_approval);
		iv_meeting_presence_approval.setVisibility(View.GONE);

		// 회의참석
		btn_keeping_meeting = (ImageButton) findViewById(R.id.btn_keeping_meeting);
		btn_keeping_meeting.setOnClickListener(this);
		btn_keeping_meeting.setVisibility(View.GONE);

		// 재석 Check
		btn_meeting_presence = (Button) findViewById(R.id.btn_meeting_presence);
		btn_meeting_presence.setOnClickListener(this);
		btn_meeting_presence.setVisibility(View.GONE);

		btn_add_attendee = (Button) findViewById(R.id.btn_add_attendee);
		btn_add_attendee.setOnClickListener(this);
		btn_add_attendee.setVisibility(View.GONE);

		btn_search_attendee = (Button) findViewById(R.id.btn_search_attendee);
		btn_search_attendee.setOnClickListener(this);

		btn_attendee_search_input_clear = (Button) findViewById(R.id.btn_attendee_search_input_clear);
		btn_attendee_search_input_clear.setOnClickListener(this);

		layout_search_attendee = (LinearLayout) findViewById(R.id.layout_search_attendee);
		layout_search_attendee.setVisibility(View.GONE);

		et_search_attendee = (EditText) findViewById(R.id.et_search);
		et_search_attendee.addTextChangedListener(mTextWatcher_search_attendee);

		btn_add_doc_edm = (ImageButton) findViewById(R.id.btn_add_doc_edm);
		btn_add_doc_edm.setOnClickListener(this);
		// INVISIBLE rather than GONE, so the button keeps its space in the layout while hidden.
		btn_add_doc_edm.setVisibility(View.INVISIBLE);

		ib_meeting_minutes = (ImageButton) findViewById(R.id.ib_meeting_minutes);
		ib_meeting_minutes.setVisibility(View.GONE);
		ib_meeting_minutes.setOnClickListener(this);

		mChatReceiveUser = getResources().getString(R.string.chat_receiver_all);

        addFile = (ImageButton) findViewById(R.id.add_file);
        addFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d(TAG,"addFile click...");
                // Opens the data box in select mode; CLEAR_TOP with SINGLE_TOP reuses an existing
                // DataBoxActivity on the stack, and the picked file comes back under request code
                // 1001.
                Intent addFileIntent = new Intent(MeetingDetailActivity.this, DataBoxActivity.class);
                addFileIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                addFileIntent.putExtra("databox_select_mode", true);
                startActivityForResult(addFileIntent,REQUEST_CODE_ADD_FILE);
            }
        });

        whiteboard_icon = (ImageView) findViewById(R.id.whiteboard_icon);
        btn_whiteboard = (LinearLayout) findViewById(R.id.btn_whiteboard);
        btn_whiteboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d(TAG,"btn_whiteboard click...");
                moveToWhiteboard();
            }
        });

		((TextView) findViewById(R.id.tv_actionbar_title)).setTextColor(Color.WHITE);


		mBtnMoveDocbox = (ImageButton) findViewById(R.id.move_docbox);
		mBtnMoveDocbox.setVisibility(View.GONE);
		mBtnWebrtc = (ImageButton) findViewById(R.id.btn_go_webrtc);
		mBtnWebrtc.setVisibility(View.VISIBLE);
		mBtnRefresh = (ImageButton) findViewById(R.id.refresh);
		// The refresh button takes the initial focus so that the screen does not open with focus
		// in the attendee search EditText.
		mBtnRefresh.setFocusable(true);
		mBtnRefresh.setFocusableInTouchMode(true);
		mBtnRefresh.requestFocus();
		mBtnChat = (ImageButton) findViewById(R.id.ib_chat_on_off_pdv);
		mBtnChat.setOnClickListener(this);
		panel_meeting_lapse_period = (LinearLayout) findViewById(R.id.panel_meeting_lapse_period);
		panel_meeting_lapse_period.setVisibility(View.GONE);
		tv_meeting_lapse_period_docviewer = (TextView) findViewById(R.id.tv_meeting_lapse_period_docviewer);

		// setting, dummy
		view_menu_for_anchor = findViewById(R.id.view_menu_for_anchor);

		shape_left_top_layout = (LinearLayout) findViewById(R.id.shape_left_top_layout);

		root_layout = (LinearLayout) findViewById(R.id.root_layout);
		root_layout.setFocusable(false);

		initDefaultDatailUI();

		updateFromFileBox();

		setBtnDisabled();

        ((LinearLayout)findViewById(R.id.root_layout)).setBackground(new CustomDrawable());
	}

	/**
	 * Only observers are affected: it disables the file list, status button, attendee search and
	 * add controls, the edm button and the minutes button, and nothing here enables them again.
	 */
	private void setBtnDisabled(){
		if(!isObserver) return;

		lvFile.setEnabled(false);
		mStatusButton.setEnabled(false);
		btn_add_attendee.setEnabled(false);
		btn_search_attendee.setEnabled(false);
		btn_attendee_search_input_clear.setEnabled(false);
		et_search_attendee.setEnabled(false);
		btn_add_doc_edm.setEnabled(false);
		ib_meeting_minutes.setEnabled(false);
	}

	/**
	 * The request helpers below only send; none of them returns a response.
	 */
	private void requestAttendeeListInfo() {
		mConnectionManager.sendAttendeeQuery(mMeetingID);
	}

	private void requestMeetingInfo() {
		mConnectionManager.sendMeetingDetailInfo(mMeetingID, mMeetingType, isLog);
		// Cleared after the first send, so a refresh sends false.
		isLog = false;
	}

	private void requestAttachFileInfo() {
		// The "10" argument is passed on unchanged with every attachment list request.
		mConnectionManager.getAttcFileList(mMeetingID, mMeetingType, "10");
	}

	private void requestAttendeeDetailInfo(int id) {
		mConnectionManager.sendAttendeeDetail(id);
	}

	private void requestMeetingStatus() {
		mConnectionManager.sendMeetingProcess(mMeetingID);
	}

	/**
	 * Maps isFinalReport to "Y"/"N" and boxes isAttendeeRecord; e.g.
	 * requestMeetingStatusChange("14", false, true) sends TRUE, mMeetingID, "14", "N",
	 * mMeetingType.
	 */
	private void requestMeetingStatusChange(String seq, boolean isFinalReport, boolean isAttendeeRecord) {
		String isApproved = isFinalReport ? "Y" : "N";
		mConnectionManager.sendMeetingStatusChange(Boolean.valueOf(isAttendeeRecord), mMeetingID, seq, isApproved, mMeetingType);
	}

	/**
	 * Same mapping without the attendee record flag; the status button uses it for "02", "04" and
	 * the "14" sent from the system dialog.
	 */
	private void requestMeetingStatusChange(String seq, boolean isFinalReport) {
		String isApproved = isFinalReport ? "Y" : "N";
		mConnectionManager.sendMeetingStatusChange(mMeetingID, seq, isApproved, mMeetingType);
	}

	/**
	 * Chosen over the overload above by its (String, String, boolean) signature; it sends a status
	 * code plus a detail status code.
	 */
	private void requestMeetingStatusChange(String statusCode, String detailStatusCode, boolean isCompleteRecord) {
		mConnectionManager.sendMeetingStatusChange(mMeetingID, statusCode, detailStatusCode, mMeetingType, Boolean.valueOf(isCompleteRecord));
	}

	private void requestPresenceCheck() {
		mConnectionManager.sendPresenceCheck(mMeetingID);
	}

	private void requestKeepingMeeting() {		mConnectionManager.sendKeepingMeeting(mMeetingID);
	}

	/**
	 * Forwards the sort key and the start/end range unchanged along with the current meeting id.
	 */
	private void requestSearchForUser(String sort, int start, int end) {
		mConnectionManager.sendSearchForUser(mMeetingID, sort, start, end);
	}

	private void requestAddMeetingAttendees(String userIds, String orgIds){
		mConnectionManager.sendAddMeetingAttendees(mMeetingID, userIds, orgIds);
	}

	private void requestAddMeetingAttendees(String userIds, String orgIds, String initData){
		mConnectionManager.sendAddMeetingAttendees(mMeetingID, userIds, orgIds, initData);
	}

	/**
	 * For observers, every view id except btn_back returns here without effect, so the back button
	 * in the custom action bar, whose id is ib_btn_back, is also ignored.
	 */
	@Override
	public void onClick(View v) {
		if(isObserver&&(v.getId()!=R.id.btn_back)) return;
		switch(v.getId()) {
			case R.id.setting:
				mSettingPopup = SettingPopup.getInstance();
				mSettingPopup.showSettingPopup(this, findViewById(R.id.setting));
				break;

			case R.id.btn_keeping_meeting: // 회의참석
				showLoadingDialog(true);
				requestKeepingMeeting();
				break;

			case R.id.btn_meeting_presence: // 재석확인
				showLoadingDialog(true);
				requestPresenceCheck();
				break;

            case R.id.btn_add_attendee: // 참석자 추가
			{
				// The popup is built anew on every tap, so mSearchPopup always holds the most
				// recent one.
				mSearchPopup = new ImAddMeetingAttendeePopup(this, btn_add_attendee, getString(R.string.popup_add_attendee_meeting_title));
				int[] location = new int[2];
				btn_add_attendee.getLocationOnScreen(location);

				int viewWidth = btn_add_attendee.getWidth();
				int viewHeight = btn_add_attendee.getHeight();
				int posX, posY;
				posX = location[0] + viewWidth;
				// Centres the arrow popup on the button: with the button at (100, 500), width 80,
				// height 40 and an arrow popup height of 200, posX = 180 and posY = 500 - (200 -
				// 40) / 2 = 420.
				posY = location[1] -(mSearchPopup.getLeftArrowPopupHeight() - viewHeight)/2;
				int alignRightPosX = location[0]+viewWidth;
				// The aligned position uses the same right edge, and its top is half the popup's
				// full height above the button's top.
				int alignRightPosY = location[1]-ImAddMeetingAttendeePopup.getPopupHeight(this)/2;
				mSearchPopup.setPositionLeftArrow(posX, posY);
				mSearchPopup.setPosition(alignRightPosX, alignRightPosY);
				mSearchPopup.show();
			}
			break;

			case R.id.btn_search_attendee: // 참석자 검색
				// Only hides the keypad; this branch sends no request.
				KeypadUtil.hideKeypad(this, et_search_attendee);
				break;

			case R.id.btn_attendee_search_input_clear: // 참석자 검색값 지우기
				// setText("") also triggers the TextWatcher attached to this field in initView.
				et_search_attendee.setText("");
				break;

			case R.id.ib_chat_on_off_pdv:
				mBtnChatClicked();
				break;

			case R.id.btn_go_webrtc: // 음성 회의 선택 시
				// The chat window is closed before the voice call dialog is shown.
				closeChatWindow();
				showWebRtcDialog();
				break;

			case R.id.ib_btn_back:
			case R.id.btn_back:
				onBackPressed();
				break;

			case R.id.move_docbox:
				LogUtil.d(TAG, "R.id.move_docbox");
				TionTaskManager.reverseDataBoxActivity(this);
				break;

			case R.id.btn_add_doc_edm:
				// Opens the EDM file box; its result comes back as REQUEST_CODE_ADD_EDM_DOC.
				mIsVoiceTalkMoveToPdv = true;
				mIsRefresh = true;
				Intent edmIntent = new Intent(this, FileBoxActivity.class);
				edmIntent.putExtra("mtngId", mMeetingID);
				edmIntent.putExtra("mtngType", mMeetingType);
				edmIntent.putExtra("mtngStatus", mMeetingStatus);
				edmIntent.putExtra("userIdnfr", UserAccountInfoManager.getInstance().getUserId());
				startActivityForResult(edmIntent, REQUEST_CODE_ADD_EDM_DOC);
				break;

			case R.id.main_user_info_layout:
				LogUtil.d(TAG, "R.id.main_user_info_layout");
				// The detail selection UI is updated before the request, and the id comes from the
				// promoter for a meeting and from the drafter otherwise.
				int attendeeId = isTypeMeeting() ? mPromoter.userIdnfr : mDrafter.userIdnfr;
				uiSelectOneUpdate(true, null);
				requestAttendeeDetailInfo(attendeeId);
				break;

			case R.id.report_approval_info_layout:
				LogUtil.d(TAG, "R.id.report_approval_info_layout");
				int approvalId = mApproval.userIdnfr;
				uiSelectOneUpdate(true, null);
				requestAttendeeDetailInfo(approvalId);
				break;

			case R.id.meeting_info_button:
				// The branches are tried in order and the first status match wins, so a status
				// handled by an earlier branch never reaches a later one.
				if ("01".equals(mMeetingStatus)) { // 회의 시작
					String message = getResources().getString(R.string.meeting_meeting_start);

					// The request is sent from the confirm button's dismiss callback; the null
					// second listener means declining sends nothing.
					getPumpDlgMgr().showDialogCustomYesNo(message, new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							requestMeetingStatusChange("02", false);
						}
					}, null);
				} else if ("02".equals(mMeetingStatus)) { // 회의 종료
					String message = getResources().getString(R.string.meeting_meeting_end);
					// In use mode 2 the end message also carries the logout notice.
					if (AppDefine.getUseMode() == 2) {
						message = message + "\n(" + getString(R.string.use_mode_msg_when_meet_end_logout) + ")";
					}

					getPumpDlgMgr().showDialogCustomYesNo(message, new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							mIsVoiceTalkMeet09 = true;
							requestMeetingStatusChange("04", false);
						}
					}, null);

				}

				else if (isReportReviewing() && (mIsApproval || isSecretaryYn)) { //결재 처리
					showConfirmReport();
				}
				else if (isReportWait()) {
					String message = getString(R.string.report_feedback_question);

					// Both answers send "14"; they differ only in the attendee record flag, true
					// for the first listener and false for the second.
					getPumpDlgMgr().showDialogCustomYesNo(message,
							new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									requestMeetingStatusChange("14", false, true);
								}
							},
							new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									requestMeetingStatusChange("14", false, false);
								}
							});

				} else if (isReportProcessing()) { //접수
					String message = getString(R.string.report_msg_approval_completed);
					// A system dialog whose confirm click sends "14" through the two-argument
					// overload, with no attendee record flag.
					getPumpDlgMgr().showDialogSystemYesNO(message, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							requestMeetingStatusChange("14", false);
						}
					}, null);
				} else if (isReportCompleted()) {
					String message = getString(R.string.report_feedback_question);
					// Same two-answer pattern as the "12" case, but both answers send "16".
					getPumpDlgMgr().showDialogCustomYesNo(message, new DialogInterface.OnDismissListener() {
																@Override
																public void onDismiss(DialogInterface dialog) {
																	requestMeetingStatusChange("16", false, true);
																}
															},
							new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									requestMeetingStatusChange("16", false, false);
								}
							});
						// Leaves the switch early; the effect is the same as the break after the
						// if chain.
						break;

				}
				break;

			case R.id.refresh:
				// The static flag is set before the reload so that it is already true while the
				// refresh runs.
				isTryVoiceTalkConnection = true;
				refreshMeetingDetail();
				break;

			case R.id.ib_meeting_minutes:
				showLoadingDialog(true);
				// The loading dialog is shown first, then the request goes out with an empty
				// second argument and the stored mMinutesID.
				mConnectionManager.sendM00000070(mMeetingID, "", mMinutesID);
				break;
		}
	}

	/**
	 * StringUtils.equals is null-safe, so a null status makes this and the predicates below return
	 * false instead of throwing.
	 */
	private boolean isReportReviewing() {
		return StringUtils.equals(mMeetingStatus, "11");
	};

	private boolean isReportWait() {
		return StringUtils.equals(mMeetingStatus, "12");
	}

	private boolean isReportProcessing() {
		return StringUtils.equals(mMeetingStatus, "13");
	}

	private boolean isReportCompleted() {
		return StringUtils.equals(mMeetingStatus, "14");

	}

	/**
	 * Returning true consumes every touch event, so a ScrollView using this listener never scrolls
	 * by finger.
	 */
	/**
	 * Returning true consumes every touch, so a view given this listener never passes touches on
	 * to its own handling.
	 */
	// Consumes every touch so the scroll view cannot be moved
	private class OnTouch implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}
	}

	/**
	 * compareTo(...) == 0 is plain string equality, so the result is true for exactly these six
	 * codes: for example "05" gives true and "02" gives false. Unlike the predicates above, a null
	 * mMeetingStatus throws here.
	 */
	private boolean isMeetingCompleted() {
		return mMeetingStatus.compareTo("04") == 0
				|| mMeetingStatus.compareTo("03") == 0
				|| mMeetingStatus.compareTo("14") == 0
				|| mMeetingStatus.compareTo("05") == 0
				|| mMeetingStatus.compareTo("06") == 0
				|| mMeetingStatus.compareTo("07") == 0;
	}

	// ======================================================================
	// Merged from MeetingDetailActivity.5.java (members not already declared above).
	// ======================================================================
	/*
	 * Runs the detail screen of one meeting, which opens a video-chat floating window and a chat
	 * dialog and handles the results of the screens it launches. showWebRtcDialog builds a room URL
	 * once from the meeting id and the user's account data and caches it in webRtcUrl. It then checks
	 * overlay permission and loads the URL into the shared floating window held by MainMenuActivity.
	 * mBtnChatClicked toggles the chat dialog, using mIsShowChatPopup as the open flag, and asks
	 * TasClientManager for messages that fill chatInfo. onActivityResult matches request codes 1001,
	 * 1002, 1 and 2 to update files, attendees or the meeting id, and back navigation sets a result so
	 * the caller refreshes its list.
	 */
	//meeting detail activity
    //플로팅 윈도우 창

    private void showWebRtcDialog() {
        // The floating window itself is shared through static fields on MainMenuActivity, so this
        // screen only checks its windowStatus and hands it a URL.
        LogUtil.d(TAG, "showWebRtcDialog");

        if (TextUtils.isEmpty(webRtcUrl)) {
            webRtcUrl = "https://video.example:33999/page/index.html?roomId=";


            try{
                LogUtil.d(TAG, "mMeetingID:" + mMeetingID);
                // The room number is the numeric meeting id plus 100000, so meeting id "25" gives
                // room 100025; a non-numeric id throws NumberFormatException, which is logged and
                // ends the method.
                int tempRoomId = Integer.parseInt(mMeetingID) + 100000;
                webRtcUrl += tempRoomId;
                LogUtil.d(TAG, "tempRoomId:" + tempRoomId);
                String tempId = UserAccountInfoManager.getInstance().getUserId();
                LogUtil.d(TAG, "tempId:" + tempId);

                webRtcUrl += "&userId=" + tempId;
                String tempName = UserAccountInfoManager.getInstance().getUserName();
                LogUtil.d(TAG, "tempName:" + tempName);
                LogUtil.d(TAG, "tempName:" + Base64.encodeToString(tempName.getBytes(), Base64.DEFAULT));
                // Name and department are Base64-encoded from the platform default charset before
                // they are appended as query values.
                webRtcUrl += "&userName=" + Base64.encodeToString(tempName.getBytes(), Base64.DEFAULT);
                LogUtil.d(TAG, "tempName1 webRtcUrl:" + webRtcUrl);
                String tempOrg = UserAccountInfoManager.getInstance().getDeptName();
                LogUtil.d(TAG, "tempOrg:" + tempOrg);
                webRtcUrl += "&organization=" + Base64.encodeToString(tempOrg.getBytes(), Base64.DEFAULT);
                LogUtil.d(TAG, "tempName2 webRtcUrl:" + webRtcUrl);

                // Base64.DEFAULT wraps its output and ends it with a newline, so every newline is
                // stripped to keep the URL on one line.
                webRtcUrl = webRtcUrl.replaceAll("\n", "");


            }catch (Exception ex){
                LogUtil.d(TAG, "Exception:" + ex.toString());
                return;
            }
        }

        LogUtil.d(TAG, "webRtcUrl:" + webRtcUrl);
        // From Android M on, drawing over other apps needs a user grant; without it the settings
        // screen is opened and nothing is shown, so the user must tap again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {

                LogUtil.d(TAG, "webRtcUrl1:");
                requestOverlayPermission();
                return;
            }
        }

        // When isDifferentRtcUrl returns true, a confirm dialog is shown and this screen's room is
        // not opened; if windowStatus is 1, the button icon is reset and the window is hidden.
        if (isDifferentRtcUrl(webRtcUrl)) {
            LogUtil.d(TAG, "webRtcUrl2:");
            getPumpDlgMgr().showDialogSystemConfirm(getString(R.string.already_rtc_on), null);
            try{
                if ( MainMenuActivity.mMainFloatingWindow.windowStatus == 1 ) {
                    mBtnWebrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_ic_videochat_playon));
                    hideFloating();
                }
            }
            catch(Exception ex){
            }
            return;
        }

        try{
            LogUtil.d(TAG, "webRtcUrl3:");
            // Status 2 only changes the button icon, status 3 or 0 loads this URL into the
            // floating window, and any other status keeps the current content;
            // hideFloating(webRtcUrl) then runs in every branch.
            if ( MainMenuActivity.mMainFloatingWindow.windowStatus == 2 ) {
                LogUtil.d(TAG, "webRtcUrl4:");
                mBtnWebrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_icb_videochat_hide));
            }
            else if ( MainMenuActivity.mMainFloatingWindow.windowStatus == 3 ||
                    MainMenuActivity.mMainFloatingWindow.windowStatus == 0 ) {

                LogUtil.d(TAG, "webRtcUrl5:");
                setWindow(MainMenuActivity.mFloatingWindow, webRtcUrl);
                mBtnWebrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_icb_videochat_playon));

            }
            else {
                LogUtil.d(TAG, "webRtcUrl6:");
                mBtnWebrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_icb_videochat_playon));
            }

            LogUtil.d(TAG, "webRtcUrl7:");
            hideFloating(webRtcUrl);
        }catch(Exception ex){
            LogUtil.d(TAG, "webRtcUrl822222:" + ex.toString());
        }
    }

    /*
     * 다른 App 위에 오버레이 권한 획득
     * */
    private void requestOverlayPermission() {
        // Request code 1002 is matched in onActivityResult, where a non-OK result is only logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)    return;

        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
    }
    /**
     * Only logs the requested permission names, each prefixed by a comma, so ["A","B"] logs
     * ",A,B"; no grant result is acted on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String str = "";
        for (int i = 0; i < permissions.length; i++) {
            str += "," + permissions[i];
        }
        LogUtil.e(TAG, "onRequestPermissionsResult : " + str);
    }


    /**
     * Toggles the chat dialog: the first tap builds and shows it and requests messages, and the
     * next tap closes it through closeChatWindow.
     */
    private void mBtnChatClicked() {
        LogUtil.d("chat", "MeetngDetailActivity, click click : " + mIsShowChatPopup);

        if (!mIsShowChatPopup) {
            // The flag is raised before the dialog is built, so a repeated tap during the build
            // goes to the close branch.
            mIsShowChatPopup = true;

            if(aniForChatButton != null && aniForChatButton.isRunning()){
                LogUtil.d(TAG, "hasChatData 0");
                aniForChatButton.stop();
            }
            hasChatData();
            incommingNewMsg = false;
            // Emptying chatInfo before the adapter is bound means the list starts empty and fills
            // only from the new server request.
            chatInfo.clear();

            PreviewPopup.procHide();

            // The meeting status picks the dialog layout; the views looked up below all belong to
            // this dialog, so a new dialog replaces every chat view field.
            chatDialog = ChatPopup.createChatDialog(this, mMeetingStatus);
            ChatPopup.showProgressbar(chatDialog, true);
            chatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mIsShowChatPopup = false;
                }
            });
            chatDialog.show();
            lvChatRow = (ListView) chatDialog.findViewById(R.id.chat_msg_list);
            layout_chat_msg = (LinearLayout) chatDialog.findViewById(R.id.layout_chat_msg);
            etChatMsg = (EditText) chatDialog.findViewById(R.id.chat_msg);
            etChatMsg.setOnEditorActionListener(this);
            etChatMsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    LogUtil.d(TAG, "MeetingDetailActivity, on focus");
                }
            });
            lvChatRow.setDivider(null);
            chatMsgSendBtn = (Button)chatDialog.findViewById(R.id.btn_chat_msg_send);
            chatToOnOffBtn = (ImageButton)chatDialog.findViewById(R.id.btn_chat_to_or_onoff);
            chatMsgSendBtn.setOnClickListener(chatSend);
            setChattingScreen();

            chatWindowInit(layout_chat_msg, etChatMsg, chatMsgSendBtn);

            // 채팅창을 열때 소프트키패드 띄움.
            if (etChatMsg != null && etChatMsg.isEnabled()) {
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeypadUtil.showKeypad(MeetingDetailActivity.this, etChatMsg);
                    }
                }, 500);
            }

            // The adapter is bound to chatInfo's own data list, so messages added to chatInfo show
            // up after the adapter is notified.
            adapterChat = new ChatAdapter(MeetingDetailActivity.this, R.layout.chat_row, chatInfo.getChatData());

            // button that loads older chat messages, shown as the list header
            footer = getLayoutInflater().inflate(R.layout.chat_listview_more_button, null, false);
            getMoreMsgButton = (LinearLayout) footer.findViewById(R.id.chat_more_msg_bottom_button);
            btn_chat_text = (Button) footer.findViewById(R.id.btn_chat_text);
            btn_chat_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d("chat", "get more msg");
                    btn_chat_text.setEnabled(false);
                    btn_chat_text.setText(getResources().getString(R.string.get_more_msg_ing));
                    // Asks for up to 100 messages before the smallest index already held, so older
                    // history is paged in above the current list; the button stays disabled with a
                    // loading label until it is reset.
                    TasClientManager.getInstance().sendReceiveChatMsg(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(),
                            100, 1, (short) 1, chatInfo.getMinIndex());
                }
            });

            // Added before setAdapter, because older ListView versions reject header views added
            // after an adapter is set.
            lvChatRow.addHeaderView(footer);
            lvChatRow.setHeaderDividersEnabled(true);

            // The header starts hidden, so the load-older control is not visible on first open.
            getMoreMsgButton.setVisibility(View.GONE);
            lvChatRow.setAdapter(adapterChat);

            LogUtil.d("chat", "MeetingDetailActivity, onClick show window, chatTotalCount : " + chatTotalCount);
            // The first load asks for 10 messages with an empty index, meaning no starting point
            // in history.
            TasClientManager.getInstance().sendReceiveChatMsg(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(), 10, 1, (short) 1, "");

            tv_chat_receive_user = (TextView) chatDialog.findViewById(R.id.chat_receive_user);
            setChatReceiveUserInfo();
            lvChatAttendRow = (ListView) chatDialog.findViewById(R.id.chat_attend_list);
            lvChatAttendRow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // adapterChatAttend is assigned a few lines below, before any tap can reach
                    // this listener.
                    MeetingAttendee personInfo = adapterChatAttend.getItem(position);
                    // The recipient label joins name and position with a space, so name "A" and
                    // position "B" show as "A B".
                    mChatReceiveUser = personInfo.name + " " + personInfo.position;
                    mChatReceiveUserId = personInfo.userIdnfr;
                    setChatReceiveUserInfo();
                    setSelectedAttendeeList(position);
                    adapterChatAttend.notifyDataSetChanged();
                }
            });

            adapterChatAttend = new ChatAttendAdapter(MeetingDetailActivity.this, R.layout.chat_attendee_row, mAttendeeListForChat);
            lvChatAttendRow.setAdapter(adapterChatAttend);
            adapterChatAttend.notifyDataSetChanged();
            attendeeLayout = (LinearLayout) chatDialog.findViewById(R.id.attendeeLayout);
            // Only status "01" or "02" keeps the attendee list and recipient label; any other
            // status hides both, so no direct recipient can be picked.
            if ("01".compareTo(mMeetingStatus) != 0 && "02".compareTo(mMeetingStatus) != 0) {
                attendeeLayout.setVisibility(View.GONE);
                tv_chat_receive_user.setVisibility(View.GONE);
            }

        } else {
            closeChatWindow();
        }

    }

    /**
     * Routes each result by the request code used when the child screen was started; unknown codes
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE:
                if (resultCode != RESULT_OK) {
                    LogUtil.d(TAG, "ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE NOK ");
                }
                break;
            case REQUEST_CODE_ADD_FILE:
            {
                if (resultCode == RESULT_OK) {
                    String data1 = data.getStringExtra("databox_select_file");

                    LogUtil.d(TAG, "REQUEST_CODE_ADD_FILE OK data:" + data1);
                    if (!TextUtils.isEmpty(data1)) {
                        // The picker returns a comma-separated list that is sent with semicolons,
                        // so "a,b" becomes "a;b"; an empty selection sends nothing.
                        String changed = data1.replaceAll(",", ";");
                        LogUtil.d(TAG, "changed:" + changed);
                        requestAddFiles(changed);
                    }
                }
                else {
                    LogUtil.d(TAG, "REQUEST_CODE_ADD_FILE NOK ");
                }
                break;
            }
            case REQUEST_CODE_MINUTES: {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String meetingId = data.getStringExtra("meetingId");
                        LogUtil.d(TAG, "REQUEST_CODE_MINUTES meetingId=" + meetingId);

                        // Switches this screen to the meeting id returned by the minutes screen
                        // and closes any open chat dialog.
                        mMeetingID = meetingId;
                        webRtcUrl = null;
                        closeChatWindow();
                    }
                }
            }
            break;
            case REQUEST_CODE_ADD_EDM_DOC:
            {
                if (resultCode == RESULT_OK) {
                    String action = "";
                    // A null intent leaves the action empty, which falls through to the plain
                    // attendee refresh branch.
                    if (data != null) {
                        action = data.getAction();
                    }

                    if ("com.pump.ppm.solution.ui.filebox.MSG_DOC_ADD_AFTER_EXIT".equals(action) ) {
                        String dlgMsg = data.getStringExtra("dlgMsg");
                        Toast.makeText(this, dlgMsg, Toast.LENGTH_LONG).show();
                        LogUtil.d("meet_voice", "[" + TAG + "] edm, DOC_ADD_AFTER_EXIT");
                        voiceTalkRefresh();
                    }
                    else if ("com.pump.ppm.solution.ui.filebox.ACTION_MSG_ERROR_END_MEETING_NO_ADD_DOC".equals(action) ) {
                        final String dlgMsg = data.getStringExtra("dlgMsg");
                        // The meeting detail is reloaded only after the user dismisses the error
                        // dialog.
                        getPumpDlgMgr().showDialogCustomConfirm(dlgMsg, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                refreshMeetingDetail();
                            }
                        });
                    }
                    else {
                        LogUtil.d("meet_voice", "[" + TAG + "] edm, DOC_NOT_ADD_EXIT");
                        voiceTalkRefresh();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void requestAddFiles(String data1) {
        LogUtil.d(TAG, "requestAddFiles:" + data1);
         // Sends the meeting id and the semicolon-joined file list to the server in one request.
         mConnectionManager.sendAddFile(mMeetingID, data1);
    }


    // reloads the attendee list
    private void voiceTalkRefresh() {
        // Runs after returning from the file box, whether or not a document was added.
        requestAttendeeListInfo();
    }

    @Override
    public void onBackPressed() {
        LogUtil.d("chat", "onBackPressed");

        if (mSettingPopup != null) {
            mSettingPopup.destroyPopup();
        }

        // 회의목록 리스트 갱신 위해 setResult 호출
        setResult(1);
        isRefreshList= true;
        super.onBackPressed();
    }

	// ======================================================================
	// Merged from MeetingDetailActivity.6.java (members not already declared above).
	// ======================================================================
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
	/**
	 * Acts as the update observer and as a click, list-item and editor-action listener. The chat event
	 * in update reuses the click path by calling onClick with the chat button.
	 */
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
            case Const.UiUpdateCommand.NETWORK_ERROR: {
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
            case Const.UiUpdateCommand.PUSH: {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        uiPUSH(arrData);
                    }
                });
            }break;
            // Simulates a tap on the chat button. Any exception is printed rather than propagated
            // out of update.
            case Const.UiUpdateCommand.CHAT_PREVIEW_POPUP_CLICK: {
                try {
                    onClick(mBtnChat);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }break;
            case Const.UiUpdateCommand.MEETING_DETIAL_REQ_ATTENDEELIST :{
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
            case Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_A_SEARCH: {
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
            case Const.UiUpdateCommand.ADD_MEETING_ATTENDEES_REQ_ADD: {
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
            case Const.UiUpdateCommand.POMS_PROC:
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
            case Const.UiUpdateCommand.M00000005: {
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
            case Const.UiUpdateCommand.M00000006: {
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
            case Const.UiUpdateCommand.M00000004: {
                if(arrData != null) {
                    HashMap<String,Object> hashMap = new HashMap();
                    hashMap = (HashMap<String, Object>) arrData.get(0);
                    // Missing keys fall back locally: presenceTotal (also when null) to "0" and
                    // mtngStatus to "01".
                    // mMeetingStatus changes only when the key is present. For example, a map
                    // without mtngStatus calls showAddDocEdmButton("01") while mMeetingStatus
                    // keeps its earlier value.
                    String presenceTotal = "";
                    if(hashMap.get("presenceTotal") != null){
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

            case Const.UiUpdateCommand.M00000031 : {
                LogUtil.d("chat", "MeetingDetailActivity, Update, CHAT_SEND");
            }break;

            case Const.UiUpdateCommand.M00000032 : {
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

            case Const.UiUpdateCommand.M00000017 : {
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

            case Const.UiUpdateCommand.M00000035: {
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
            case Const.UiUpdateCommand.M00000036: {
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

            case Const.UiUpdateCommand.M00000072: {
                uiRequestSecurityWifi(arrData);
            }break;

            case Const.UiUpdateCommand.M00000037: {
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

            case Const.UiUpdateCommand.M00000038: {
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

            case Const.UiUpdateCommand.M00000068: {
                showLoadingDialog(false);
                uiVoicePermit(arrData);
            }break;
            case Const.UiUpdateCommand.M00000023: {
                LogUtil.d("elevation", "MeetingDetailActivity, update, logout!");

            }break;

            case Const.UiUpdateCommand.M00000070: {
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

            case Const.UiUpdateCommand.M00000046: {
                showLoadingDialog(false);
                uiDocumentConvertingCheck(arrData);
            }break;

            case Const.UiUpdateCommand.M00000071: {
                uiMeetingLapsePeriod(arrData);
            }break;

            case Const.UiUpdateCommand.M00000047: {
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

            case Const.UiUpdateCommand.CHANGED_RTC_STATUS: {
                LogUtil.d(TAG, "CHANGED_RTC_STATUS");
                uiUpdateRtcStatus();
            }break;
            case Const.UiUpdateCommand.M00000021: {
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
            case Const.UiUpdateCommand.MOVE_PDV_FEEDBACK: {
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

            case Const.UiUpdateCommand.M00000008: {
                // The attachment list reply is passed whole to procATTC_FILE_LIST.
                procATTC_FILE_LIST(arrData);
            }break;

            // Both codes show the same download confirmation on the main thread.
            case Const.UiUpdateCommand.DOCBOX_MEET_DOC_DOWNLOAD_FINISH:
            case Const.UiUpdateCommand.M00000082: {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        String msg = getString(R.string.edm_download_to_docbox);
                        getPumpDlgMgr().showDialogCustomConfirm(msg, null);
                    }
                });
            }break;

            case Const.UiUpdateCommand.M00000080: {
                LogUtil.d(TAG, "M00000080");
            }break;
            // Unlisted codes receive only the base class handling done at the top.
            default:
                break;
        }
    }

	// ======================================================================
	// Merged from MeetingDetailActivity.7.java (members not already declared above).
	// ======================================================================
	/*
	 * Turns update notifications for a meeting-detail screen into UI work: dialogs, toasts, list
	 * refreshes, chat rows and the launch of the document or minutes viewer. Most handlers unpack an
	 * UpdateData built from the incoming list, then post their view work with runOnUiThread, so calls
	 * from non-UI threads never touch views directly. The state they share is the attachment list, the
	 * chat model (chatInfo, adapterChat, the scratch cdMsgData) and the current meeting and shared
	 * file held by MeetingInfoManager's singleton. The synchronized handlers unpack one message at a
	 * time, but the work they post runs later on the main thread.
	 */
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
                        MeetingDetailActivity.this.startActivityForResult(intent,REQUEST_CODE_MINUTES);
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
                int selIdnfr = mAttendeeList.get(pos).userIdnfr;
                requestAttendeeDetailInfo(selIdnfr);
                uiSelectOneUpdate(true, null);
            }
        });
    }

	// ======================================================================
	// Merged from MeetingDetailActivity.8.java (members not already declared above).
	// ======================================================================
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

            isRefreshList = true;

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
                isRefreshList = true;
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

            DialogInterface.OnDismissListener cancelListener = new DialogInterface.OnDismissListener() {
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

            isRefreshList = true;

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

            isRefreshList = true;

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

            isRefreshList = true;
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
                    if (mVoiceStatus != null)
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

	// ======================================================================
	// Merged from MeetingDetailActivity.9.java (members not already declared above).
	// ======================================================================
	/*
	 * Builds the meeting detail screen from an attendee list and the current user's roles. The header
	 * panels take the host (type meeting), or the drafter and approver (general meeting), and the rest
	 * go into the attendee ListView. MeetingUserControlManager supplies who the user is (main,
	 * drafter, approval, presenter), and meeting status codes decide which of the keeping,
	 * add-attendee and process-host buttons are shown. All view work runs through runOnUiThread, so
	 * the update methods can be called from any thread. The role attendees and their ids are kept in
	 * fields for the rest of the activity.
	 */
	/*
	 * 회의 상세보기 페이지
	 * - 회의의 상세정보를 표시한다.
	 */
    /**
     * Takes the attendee list and changes it in place: role attendees are removed, and for general
     * meetings the list is rebuilt. The caller's list therefore no longer holds them afterwards.
     * strAttendeeCount is a count such as "3/10" (see the span below), and strMeetingStatus is compared
     * against fixed status codes. keepingYn selects the keeping icon over the keeping button.
     */
    private void uiAttendeeListUpdate(final ArrayList<MeetingAttendee> userDetail, final String strAttendeeCount, final String strMeetingStatus, final boolean keepingYn) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final MeetingUserControlManager meetingControl = MeetingUserControlManager.getInstance();
                // Role flags are refreshed before the loop, so every branch below sees the
                // manager's current roles.
                mIsPromoter = meetingControl.isUserMain();
                mIsDrafter	= meetingControl.isUserDrafter();
                mIsApproval	= meetingControl.isUserApproval();

                // Index of the last attendee matched by one of the three role branches below, or
                // -1 when none matched. Only this one entry is removed after the loop.
                int promoterIndex = -1;
                for( int i = 0; i < userDetail.size(); i ++ ){
                    final MeetingAttendee user = userDetail.get(i);
                    // In a general meeting, each attendee that is not main but has ncryPtptYn set
                    // is passed to setDraftUserId.
                    if( isTypeMeeting() == false ){ // 일반회의
                        if(user.mainYn == false){
                            if (user.mainYn == true || user.ncryPtptYn == true){
                                meetingControl.setDraftUserId( user.userIdnfr );
                            }
                        }
                    }

                    // Hidden again on every pass, so the presence button never stays visible after
                    // this update.
                    btn_meeting_presence.setVisibility(View.GONE);
                    LogUtil.d("elevation" , "uiAttendeeListUpdate, keepingYn="+keepingYn+", mtngStatus="+strMeetingStatus + ", isUserMain=" + meetingControl.isUserMain() + ", isUserProcess="+meetingControl.isUserPresenter());

                    final String strUserID = Integer.toString( user.userIdnfr );
                    // The manager keeps the user id as a string, so the attendee's int id is
                    // turned into a string and compared; compareTo == 0 means the two are equal.
                    // Everything in this block runs only for the row of the signed-in user.
                    if ( meetingControl.getUserId().compareTo( strUserID ) == 0 ) {
                        LogUtil.d("elevation" ,"uiAttendeeListUpdate, meetingControl.getUserID()="+meetingControl.getUserId()+", ui="+strUserID+", isSecretaryYn:"+String.valueOf(isSecretaryYn) );
                        isSecretaryYn = user.secretaryYn;
                        // When the keeping feature is on, an attendee list with keepingYn set
                        // shows the static icon. Otherwise the keeping button appears only in
                        // status "02", for the main user, or for the presenter of a type meeting.
                        if (AppDefine.isKeepingMeeting()) {
                            if (keepingYn) {
                                iv_keeping_meeting.setVisibility(View.VISIBLE);
                                btn_keeping_meeting.setVisibility(View.GONE);
                            } else {
                                iv_keeping_meeting.setVisibility(View.GONE);
                                if( "02".compareTo(strMeetingStatus) == 0 ){
                                    if( meetingControl.isUserMain() ){ // 회의주관자
                                        btn_keeping_meeting.setVisibility(View.VISIBLE);
                                    }
                                    else if( isTypeMeeting()==true && MeetingUserControlManager.getInstance().isUserPresenter() ) {
                                        btn_keeping_meeting.setVisibility(View.VISIBLE);
                                    } else {
                                        btn_keeping_meeting.setVisibility(View.GONE);
                                    }
                                } else {
                                    btn_keeping_meeting.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            btn_keeping_meeting.setVisibility(View.GONE);
                        }

                        // In status "01" or "02", adding attendees is allowed for the main user,
                        // the presenter, or a user with meeting-modify rights.
                        if( ("01".compareTo(strMeetingStatus) == 0) || ("02".compareTo(strMeetingStatus) == 0)  ) {
                            if( meetingControl.isUserMain() || meetingControl.isUserPresenter() || meetingControl.getMeetingModifyYn() ){// 회의주관자
                                btn_add_attendee.setVisibility(View.VISIBLE);
                            }
                            else {
                                btn_add_attendee.setVisibility(View.GONE);
                            }
                        }
                        else if( isTypeMeeting() || "14".equals(strMeetingStatus) )
                        {
                            // Reached when the status is neither "01" nor "02" and either the
                            // meeting is a type meeting or the status is "14"; no adding then.
                            btn_add_attendee.setVisibility(View.GONE);
                        }
                        else  {
                            // Remaining general-meeting statuses allow the approver or drafter to
                            // add attendees. Note that the general-meeting block at the end of run
                            // hides this button anyway.
                            if( meetingControl.isUserApproval() || meetingControl.isUserDrafter() )// 일반회의
                            {
                                btn_add_attendee.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                btn_add_attendee.setVisibility(View.GONE);
                            }
                        }

                    }

                    // The main attendee of a type meeting fills the promoter_* header views.
                    if ( true == user.mainYn && isTypeMeeting() == true ) // 주최자
                    {
                        LogUtil.d(TAG, "# \uc8fc\ucd5c\uc790\uc778 \uacbd\uc6b0");
                        mPromoter = new MeetingAttendee();
                        mPromoter = user;
                        // Name and position are joined into one label, so the separate position,
                        // phone and mobile views are hidden.
                        String userName	= mPromoter.name + " " + mPromoter.position;
                        TextView tvPromoterName = (TextView)findViewById( R.id.promoter_name );
                        tvPromoterName.setText( userName );

                        TextView tvPromoterPosition = (TextView)findViewById( R.id.promoter_position );
                        tvPromoterPosition.setVisibility(View.GONE);
                        String userDepart	= mPromoter.deptName;

                        TextView tvPromoterDepart = (TextView)findViewById( R.id.promoter_department );
                        tvPromoterDepart.setText( userDepart );

                        TextView tvPromoterPhone = (TextView)findViewById( R.id.promoter_telephone );
                        tvPromoterPhone.setVisibility(View.GONE);

                        TextView tvPromoterMobile = (TextView)findViewById( R.id.promoter_mobile );
                        tvPromoterMobile.setVisibility(View.GONE);

                        if( true == user.processYn )
                        {
                            // The host or guest image picked from processYn may be replaced later
                            // in this method by the presenter-based rules.
                            ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                        }
                        else
                        {
                            ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_guest_selector );
                        }

                        iv_meeting_presence_promoter.setVisibility(View.GONE);

                        // A present attendee gets a dark name and mid-grey details; an absent one
                        // has every field in light grey.
                        if( mPromoter.presenceYn ) {
                            int nDarkColor = getResources().getColor(R.color.rgb_34_34_34);
                            int nDefaultColor = getResources().getColor(R.color.rgb_102_102_102);

                            tvPromoterName.setTextColor(nDarkColor);
                            tvPromoterPosition.setTextColor(nDefaultColor);
                            tvPromoterDepart.setTextColor(nDefaultColor);
                            tvPromoterPhone.setTextColor(nDefaultColor);
                            tvPromoterMobile.setTextColor(nDefaultColor);

                        }
                        else {
                            int nLightColor = getResources().getColor(R.color.rgb_187_187_187);
                            tvPromoterName.setTextColor(nLightColor);
                            tvPromoterPosition.setTextColor(nLightColor);
                            tvPromoterDepart.setTextColor(nLightColor);
                            tvPromoterPhone.setTextColor(nLightColor);
                            tvPromoterMobile.setTextColor(nLightColor);
                        }

                        // Both the field and the detail request use the host's id.
                        mUserIdnfr = mPromoter.userIdnfr;
                        int promoterId = mPromoter.userIdnfr;

                        requestAttendeeDetailInfo( promoterId );
                    }
                    else if ( true == user.mainYn && isTypeMeeting() == false ) // 일반회의의 기안자
                    {
                        // In a general meeting the main attendee is the drafter. It goes into the
                        // same promoter_* views, with the same host/guest and presence styling as
                        // the type-meeting host.
                        mDrafter = new MeetingAttendee();
                        mDrafter = user;
                        String userName	= mDrafter.name + " " + mDrafter.position;

                        TextView tvPromoterName = (TextView)findViewById( R.id.promoter_name );
                        tvPromoterName.setText( userName );

                        TextView tvPromoterPosition = (TextView)findViewById( R.id.promoter_position );
                        tvPromoterPosition.setVisibility(View.GONE);

                        String userDepart	= mDrafter.deptName;

                        TextView tvPromoterDepart = (TextView)findViewById( R.id.promoter_department );
                        tvPromoterDepart.setText( userDepart );

                        TextView tvPromoterPhone = (TextView)findViewById( R.id.promoter_telephone );
                        tvPromoterPhone.setVisibility(View.GONE);

                        TextView tvPromoterMobile = (TextView)findViewById( R.id.promoter_mobile );
                        tvPromoterMobile.setVisibility(View.GONE);

                        if( true == user.processYn )
                        {
                            ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                        }
                        else
                        {
                            ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_guest_selector );
                        }

                        iv_meeting_presence_promoter.setVisibility(View.GONE);

                        if( mDrafter.presenceYn )
                        {
                            int nDarkColor = getResources().getColor(R.color.rgb_34_34_34);
                            int nDefaultColor = getResources().getColor(R.color.rgb_102_102_102);
                            tvPromoterName.setTextColor(nDarkColor);
                            tvPromoterPosition.setTextColor(nDefaultColor);
                            tvPromoterDepart.setTextColor(nDefaultColor);
                            tvPromoterPhone.setTextColor(nDefaultColor);
                            tvPromoterMobile.setTextColor(nDefaultColor);
                        }
                        else
                        {
                            int nLightColor = getResources().getColor(R.color.rgb_187_187_187);
                            tvPromoterName.setTextColor(nLightColor);
                            tvPromoterPosition.setTextColor(nLightColor);
                            tvPromoterDepart.setTextColor(nLightColor);
                            tvPromoterPhone.setTextColor(nLightColor);
                            tvPromoterMobile.setTextColor(nLightColor);
                        }

                        // The drafter's id is saved in the same field as the host's, since only
                        // one of the two branches can run for a given meeting type.
                        mUserIdnfr = mDrafter.userIdnfr;

                        int promoterId = mDrafter.userIdnfr;

                        requestAttendeeDetailInfo( promoterId );

                    }
                    else if ( true == user.ncryPtptYn && isTypeMeeting() == false )	{// 일반회의의 결재자

                        // In a general meeting an attendee with ncryPtptYn is the approver and
                        // fills the separate approval_* views. Because the drafter branch is
                        // checked first, an attendee with both mainYn and ncryPtptYn is treated as
                        // the drafter.
                        mApproval = new MeetingAttendee();
                        mApproval = user;
                        String userName	= mApproval.name + " " + mApproval.position;
                        TextView tvPromoterName = (TextView)findViewById( R.id.approval_name );
                        tvPromoterName.setText( userName );

                        TextView tvPromoterPosition = (TextView)findViewById( R.id.approval_position );
                        tvPromoterPosition.setVisibility(View.GONE);
                        String userDepart	= mApproval.deptName;

                        TextView tvPromoterDepart = (TextView)findViewById( R.id.approval_department );
                        tvPromoterDepart.setText( userDepart );

                        TextView tvPromoterPhone = (TextView)findViewById( R.id.approval_telephone );
                        tvPromoterPhone.setVisibility(View.GONE);

                        TextView tvPromoterMobile = (TextView)findViewById( R.id.approval_mobile );
                        tvPromoterMobile.setVisibility(View.GONE);

                        if( true == user.processYn )
                        {
                            ib_approval_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                        }
                        else
                        {
                            ib_approval_process_host.setBackgroundResource( R.drawable.btn_detail_guest_selector );
                        }

                        iv_meeting_presence_promoter.setVisibility(View.GONE);

                        if( mApproval.presenceYn )
                        {
                            int nDarkColor = getResources().getColor(R.color.rgb_34_34_34);
                            int nDefaultColor = getResources().getColor(R.color.rgb_102_102_102);
                            tvPromoterName.setTextColor(nDarkColor);
                            tvPromoterPosition.setTextColor(nDefaultColor);
                            tvPromoterDepart.setTextColor(nDefaultColor);
                            tvPromoterPhone.setTextColor(nDefaultColor);
                            tvPromoterMobile.setTextColor(nDefaultColor);
                        }
                        else
                        {
                            int nLightColor = getResources().getColor(R.color.rgb_187_187_187);
                            tvPromoterName.setTextColor(nLightColor);
                            tvPromoterPosition.setTextColor(nLightColor);
                            tvPromoterDepart.setTextColor(nLightColor);
                            tvPromoterPhone.setTextColor(nLightColor);
                            tvPromoterMobile.setTextColor(nLightColor);
                        }

                        mApprovalUserIdnfr = mApproval.userIdnfr;

                        int approvalId = mApproval.userIdnfr;

                        // A separate detail request is made for each role attendee found, so a
                        // general meeting can issue two requests in one update.
                        requestAttendeeDetailInfo( approvalId );

                    }
                    else
                    {
                        // Attendees that match no role skip the index update below and stay in the
                        // list.
                        continue;
                    }
                    // Records the index of the role attendee just handled; a later match
                    // overwrites it.
                    promoterIndex = i;
                }
                // 마지막으로 찾은 주최자/기안자/결재자 항목을 목록에서 제거한다.
                if( (userDetail!=null) && userDetail.size() > 0 && promoterIndex != -1 && userDetail.size() - 1 >= promoterIndex )
                {
                    // Only the last matched entry is removed. For example, a general-meeting list
                    // [A(main), B, C(ncryPtpt)] gives promoterIndex 2, so C is removed here and A
                    // is removed by the filter below. In a type meeting, a main attendee at index
                    // 1 leaves [others] with index 1 removed.
                    userDetail.remove( promoterIndex );
                }

                if( (userDetail!=null) && userDetail.size() > 0 && isTypeMeeting() == false )	{ // 일반회의인 경우, 기안자, 결재자를 제거한 List 정보. userDetail에는 기안자, 결재자가 포함되어 있음
                    // The survivors are copied into a temporary list with the
                    // MeetingAttendee(MeetingAttendee) constructor. The original list is then
                    // cleared and filled with new objects, so the list passed to the adapter no
                    // longer holds the drafter or approver.
                    ArrayList<MeetingAttendee> tempUserDetail = new ArrayList<MeetingAttendee>();
                    for( int i=0; i<userDetail.size(); i++ )
                    {
                        tempUserDetail.add( new MeetingAttendee( userDetail.get( i ) ) );
                    }
                    userDetail.clear();
                    for( int i=0; i<tempUserDetail.size(); i++ )
                    {
                        MeetingAttendee tempAttendee = tempUserDetail.get( i );
                        // Keeps only attendees that are neither drafter (mainYn) nor approver
                        // (ncryPtptYn). This catches the one that the single removal above left
                        // behind.
                        if( tempAttendee.mainYn != true && tempAttendee.ncryPtptYn != true ) // 기안자, 결재자아닌 것만
                        {
                            userDetail.add( new MeetingAttendee( tempUserDetail.get( i ) ) );

                        }
                    }
                }

                // TextUtils.isEmpty is true for null as well as "", so strProcessID is never null
                // and the equals calls below cannot fail on it.
                String strProcessID = meetingControl.getPresenterId();
                if (TextUtils.isEmpty(strProcessID)) {
                    strProcessID = "";
                }

                String strUserID = "";
                try {
                    // Holds the main attendee's id, not the signed-in user's id, so the later
                    // equals checks test whether the presenter is the main attendee. If getMainId
                    // throws, the value stays "".
                    strUserID = Integer.toString(meetingControl.getMainId());
                } catch (Exception e) {
                }

                // The status is read again from the current meeting info rather than taken from
                // the strMeetingStatus argument, so the button rules below follow the manager's
                // status.
                String strMeetingState = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus();

                // 회의타입에 따라 처리 호스트 이미지 처리...
                if( isTypeMeeting() )
                {
                    // In statuses "03" through "07" of a type meeting, the host image is shown,
                    // with no click action, only when the presenter is the main attendee;
                    // otherwise the button is hidden but still takes up its space.
                    if ( "04".equals( strMeetingState )
                            || "03".equals( strMeetingState )
                            || "05".equals( strMeetingState )
                            || "06".equals( strMeetingState )
                            || "07".equals( strMeetingState ) ) {

                        if( strProcessID.equals( strUserID ) )
                        {
                            ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                            ib_attendee_process_host.setOnClickListener(null );
                            ib_attendee_process_host.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            ib_attendee_process_host.setVisibility(View.INVISIBLE);
                        }

                    }
                    else
                    {

                        // Before those statuses, a main user who is presenter sees the host image
                        // with no action. A main user who is not presenter gets the guest image
                        // wired to mainPresenterBtnListener.
                        if( meetingControl.isUserMain() ){ // 주최자
                            if ( meetingControl.isUserPresenter() ) { // 프리젠터
                                ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                                ib_attendee_process_host.setOnClickListener(null );
                                ib_attendee_process_host.setVisibility(View.VISIBLE);

                            }else{ // 게스트
                                ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_guest_selector );
                                ib_attendee_process_host.setOnClickListener(mainPresenterBtnListener );
                                ib_attendee_process_host.setVisibility(View.VISIBLE);

                            }
                        }else{
                            // A presenter who is not the main user gets the clickable guest image.
                            // When the presenter id equals the main id, the host image is shown
                            // without an action; all others see nothing.
                            if ( meetingControl.isUserPresenter() ) { // 프리젠터
                                ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_guest_selector );
                                ib_attendee_process_host.setOnClickListener(mainPresenterBtnListener );
                                ib_attendee_process_host.setVisibility(View.VISIBLE);
                            }else if( strProcessID.equals( strUserID ) ){ // 임시프리젠터
                                ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                                ib_attendee_process_host.setOnClickListener(null );
                                ib_attendee_process_host.setVisibility(View.VISIBLE);
                            }
                            else
                            {// 게스트
                                ib_attendee_process_host.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                else // 일반회의인 경우
                {
                    // In general-meeting statuses "11" and "14" the approval button is hidden.
                    // Users who are neither approver nor drafter leave both buttons as the loop
                    // styled them.
                    if ( "11".equals(strMeetingState) || "14".equals(strMeetingState) ) {
                        ib_approval_process_host.setVisibility(View.INVISIBLE);
                    }else {
                        if( meetingControl.isUserApproval() ) // 결재자
                        {
                            // Approver who is presenter: the approval button shows host and
                            // ignores taps, and the drafter button shows guest and is clickable.
                            if ( meetingControl.isUserPresenter() ) { // 프리젠터
                                ib_approval_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                                ib_approval_process_host.setOnClickListener(null );
                                ib_approval_process_host.setVisibility(View.VISIBLE);

                                ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_guest_selector );
                                ib_attendee_process_host.setOnClickListener(mainPresenterBtnListener);
                                ib_attendee_process_host.setVisibility(View.VISIBLE);
                            }else{ // 게스트
                                // Approver who is not presenter: both buttons ignore taps, with
                                // the approval side showing guest and the drafter side showing
                                // host.
                                ib_approval_process_host.setBackgroundResource( R.drawable.btn_detail_guest_selector );
                                ib_approval_process_host.setOnClickListener(null );
                                ib_approval_process_host.setVisibility(View.VISIBLE);

                                ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                                ib_attendee_process_host.setOnClickListener(null);
                                ib_attendee_process_host.setVisibility(View.VISIBLE);
                            }
                        }else if( meetingControl.isUserDrafter() ){ // 기안자
                            // For the drafter the roles are mirrored. As presenter, the drafter
                            // side shows host and the approval side is clickable; otherwise the
                            // drafter side shows guest and is clickable while the approval side
                            // shows host.
                            if ( meetingControl.isUserPresenter() ) { // 프리젠터
                                ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                                ib_attendee_process_host.setOnClickListener(null );
                                ib_attendee_process_host.setVisibility(View.VISIBLE);

                                ib_approval_process_host.setBackgroundResource( R.drawable.btn_detail_guest_selector );
                                ib_approval_process_host.setOnClickListener(mainPresenterBtnListener );
                                ib_approval_process_host.setVisibility(View.VISIBLE);
                            }else{ // 게스트
                                ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_guest_selector );
                                ib_attendee_process_host.setOnClickListener(mainPresenterBtnListener );
                                ib_attendee_process_host.setVisibility(View.VISIBLE);

                                ib_approval_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                                ib_approval_process_host.setOnClickListener(null );
                                ib_approval_process_host.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                if(userDetail!=null) {
                    TextView tvAttendeeCount = (TextView) findViewById(R.id.attendee_count);
                    tvAttendeeCount.setTextColor(getResources().getColor(R.color.black_color));
                    SpannableStringBuilder ssb = new SpannableStringBuilder(strAttendeeCount);
                    // The count is expected to look like "3/10". The span colours the characters
                    // before "/", here "3", and the rest stays black. With no "/", as in the "0"
                    // shown when the reply has no count, the whole text is coloured.
                    int slash = strAttendeeCount.indexOf("/");
                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.big_txt_color)), 0, slash < 0 ? strAttendeeCount.length() : slash, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvAttendeeCount.setText(ssb);
                }

                // 회의참석자 리스트 조회
                mAdapterAttendee = new MeetingDetailAttenDeeAdapter( MeetingDetailActivity.this, R.layout.meeting_attendee_list_voice_talk, userDetail, mMeetingID );
                // The adapter is rebuilt on every update from the filtered list, so rows always
                // match the list after the role attendees were removed.
                lvAttendee.setAdapter( mAdapterAttendee );
                mAdapterAttendee.notifyDataSetChanged( );

                // 일반회의인 경우
                if( !isTypeMeeting() )
                {
                    // A general meeting shows only the drafter and approver panels. The list, its
                    // title, the count and the add button are hidden, overriding the visibility
                    // set in the loop.
                    lvAttendee.setVisibility( View.GONE );
                    tv_meeting_detail_sub_section_title.setVisibility( View.GONE );

                    TextView stxtAttendeeCount = (TextView)findViewById( R.id.attendee_count );
                    stxtAttendeeCount.setVisibility( View.GONE );

                    btn_add_attendee.setVisibility( View.GONE );
                }
            }

        });
    }

    /**
     * Shows the first response's image in the promoter photo view on the UI thread and also hands
     * a copy of the image bytes to MeetingUserControlManager. detail must hold at least one
     * element, since get(0) is called on it without a size check.
     */
    private void uiPromoterPhotoUpdate(final ArrayList<ResponseM00000006> detail) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ResponseM00000006 promotor_photo = detail.get(0);
                // A null first element leaves the photo view as it was.
                if( promotor_photo != null ){
                    final ImageView ivPhoto	= (ImageView)findViewById( R.id.promoter_photo );

                    drawPhotoImage( ivPhoto, promotor_photo.image );
                    // The photo view is made visible only after its image has been drawn.
                    ivPhoto.setVisibility( View.VISIBLE );

                    // clone() on the byte array gives the manager its own array, so later changes
                    // to the response's array do not reach the stored user image.
                    MeetingUserControlManager.getInstance().setUserImage(promotor_photo.image.clone());
                }
            }
        });

    }

	// ======================================================================
	// Merged from MeetingDetailActivity.10.java (members not already declared above).
	// ======================================================================
	/*
	 * Shows the detail screen for one meeting or superior report, filling its views from server
	 * responses that arrive off the UI thread. Each ui*Update method posts its work with
	 * runOnUiThread, so view changes always run on the main thread. uiDetailUpdate picks meeting or
	 * report layout, sets title, place, memo, dates and the security and public icons, then decides
	 * whether the status button is enabled. uiFileListUpdate splits attachments into normal and
	 * reference lists, records whiteboard file ids and sizes both list views to fit every row. The
	 * status, approval, secretary, keeping and update flags in the fields feed the status-button
	 * decision.
	 */
	/**
	 * Uses only the first element, so the list must be non-empty; get(0) throws otherwise. A null
	 * first element leaves the photo view untouched.
	 */
	private void uiApprovalPhotoUpdate(ArrayList<ResponseM00000006> detail) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ResponseM00000006 info = detail.get(0);
				ImageView iv = null;
				if (info != null) {
					iv = (ImageView) findViewById(R.id.approval_photo);
					drawPhotoImage(iv, info.image);
					iv.setVisibility(View.VISIBLE);
					// The manager gets a clone of the image, not the response's own object.
					MeetingUserControlManager.getInstance().setUserImage(info.image.clone());
				}
			}
		});
	}

	private void uiDetailUpdate(ArrayList<ResponseM00000005> detail) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The button is enabled again once a response arrives, except for observers.
				if (mBtnRefresh != null && !isObserver) {
					mBtnRefresh.setEnabled(true);
				}

				ResponseM00000005 info = detail.get(0);

				ImageView secuIcon = (ImageView)findViewById(R.id.meeting_detail_secu_icon);
				ImageView publicIcon = (ImageView) findViewById(R.id.meeting_detail_public_icon);

				// Meetings hide the report row and divider; reports go through
				// procUiReportDetailUI and keep any non-empty opinion text.
				if(isTypeMeeting()){
					layout_main_list_row_paper.setVisibility(View.GONE);
					layout_report_divider.setVisibility(View.GONE);

					LogUtil.d(TAG, "mtngOpenMode:" + info.isPublicMeeting());
					if(info.isPublicMeeting()){
						publicIcon.setVisibility(View.VISIBLE);
						if (!info.isAttendee()) {
							isOpenAndNotAttendance = true;
							// Only a public meeting whose viewer is not an attendee gets the join
							// prompt.
							showPopupPublicMeetingNotice(info);
						}
					}else{
						publicIcon.setVisibility(View.GONE);
					}
				}else{
					procUiReportDetailUI(info);
					if(!TextUtils.isEmpty(info.mtngOpinion))
						mtngOpinion = info.mtngOpinion;
				}


				requestMeetingStatus();

				LogUtil.d("resume", "uiDetailUpdate, remain time : " +info.endRemainPeriod);

				if(isTypeMeeting()){
					// A missing remaining period is stored as 0; a non-numeric one makes parseInt
					// throw a NumberFormatException.
					if(info.endRemainPeriod == null) {
						MeetingInfoManager.getInstance().getCurrentMeetingInfo().setRemainResumeMeetingTime(0);
					} else {
						MeetingInfoManager.getInstance().getCurrentMeetingInfo().setRemainResumeMeetingTime(Integer.parseInt(info.endRemainPeriod));
					}
				} else {
					// Reports keep end day, hour and minute joined with no separators in one
					// string.
					tempDate = info.mtngEndYmd+info.mtngEndHour+info.mtngEndMin;

					LogUtil.d("resume", "uiDetailUpdate, tempDate : " +tempDate);
				}

				TextView title;
				title = (TextView)findViewById(R.id.meeting_detail_subject);
				title.setText(info.mtngTitl.trim());
				title.setMaxLines(1);
				title.setEllipsize(TextUtils.TruncateAt.END);

				mMinutesID = info.minutesId;
				showHideMinutesButton(info.mtngStatus);

				TextView room = (TextView)findViewById(R.id.meeting_info_place);
				room.setText(info.mtngRoomTilt);

				TextView memo = (TextView)findViewById(R.id.meeting_info_memo);
				memo.setText(info.mtngSmmrCntn);

				TextView meeting_info_day  = (TextView)findViewById(R.id.meeting_info_day);
				TextView meeting_info_time = (TextView)findViewById(R.id.meeting_info_time);

                // Three label sets: notice meetings show a day range and hide the time, regular
                // meetings show day and time, and reports use report captions.
                if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isNoticeMeetingType()) {
					meeting_info_day.setText(getNoticeMeetingDay(info.mtngStrtYmd, info.mtngEndYmd));
					meeting_info_time.setVisibility(View.GONE);

					// 공지 회의일 경우 텍스트 변경
					((TextView)findViewById(R.id.meeting_info_day_static)).setText(getString(R.string.meeting_detail_time_notice));
					((TextView)findViewById(R.id.meeting_info_file_static)).setText(getString(R.string.meeting_detail_attachfile_notice));
					((TextView)findViewById(R.id.meeting_info_file_static_popup)).setText(getString(R.string.meeting_detail_attachfile_notice));
				} else if (isTypeMeeting()) {
					meeting_info_day.setText(getMeetingDay(info.mtngStrtYmd));
					meeting_info_time.setText(getMeetingTime(info));

					// 회의일 경우 텍스트 변경
					((TextView)findViewById(R.id.meeting_info_day_static)).setText(getString(R.string.meeting_detail_time));
					((TextView)findViewById(R.id.meeting_info_file_static)).setText(getString(R.string.meeting_detail_attachfile));
				} else {
					((TextView)findViewById(R.id.meeting_info_day_static)).setText(getResources().getString(R.string.report_detail_subject));
					((TextView)findViewById(R.id.meeting_info_file_static)).setText(getResources().getString(R.string.report_detail_attachfile));
				}

				// Must run before the status-button check below, because isToday reads what this
				// sets.
				setToday(info.mtngStrtYmd);

				initDefaultDatailUI();

				//회의보안 처리
				if("12".equals(info.mtngMeetingType)){
					isSecurityMeeting = true;
					secuIcon.setVisibility(View.VISIBLE);
				}else{
					isSecurityMeeting = false;
					secuIcon.setVisibility(View.GONE);
				}
				mKeepingYn = info.keepingYn;

				//상태버튼 활성화 여부
				Boolean btn = true;
				if(!(isToday() &&  !TextUtils.isEmpty(mMeetingStatus) && isTypeMeeting())){
					if (TextUtils.equals("02", mMeetingStatus)) {
						btn = true;
					} else if(StringUtils.equals("12", mMeetingStatus)){
						btn = false;
					} else {
						if(StringUtils.equals("11", mMeetingStatus)){
							//결재자 또는 간사일때 이벤트 설정
							btn = (mIsApproval || isSecretaryYn) ? true : mKeepingYn;
						} else if(StringUtils.equals("12", mMeetingStatus)){
							btn = mIsApproval ? true : mKeepingYn;
						} else if(StringUtils.equals("14", mMeetingStatus) && mIsApproval && mIsUpdate){
							btn = true;
						} else {
							btn = mKeepingYn;
						}
					}
				}
				setEnabledStatusBtn(btn);
				LogUtil.d(TAG, "getVoicePermitYn : " + MeetingInfoManager.getInstance().getCurrentMeetingInfo().getVoicePermitYn());
				// Refreshes the attendee rows so they reflect flags changed above.
				if(mAdapterAttendee!=null)
					mAdapterAttendee.notifyDataSetChanged();

			}
		});
	}

	/**
	 * Enabling restores the selector background; disabling swaps in a flat grey background and the
	 * disabled icon. Text stays white both ways, and enabling does not reset the icon.
	 */
	private void setEnabledStatusBtn(Boolean btn) {
		LogUtil.d("per", "setEnabledStatusBtn btn to enable:" + btn);
		if (btn) {
			mStatusButton.setEnabled(true);
			mStatusButton.setBackgroundResource(R.drawable.btn_meeting_info_selector);
			mStatusButton.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			mStatusButton.setEnabled(false);
			mStatusButton.setBackgroundColor(Color.parseColor("#dddddd"));
			mStatusButton.setTextColor(Color.parseColor("#FFFFFF"));
			setStatusButtonIcon(R.drawable.ic_meet_s_dis);
		}


	}

	private void showPopupPublicMeetingNotice(ResponseM00000005 info){
		// The shown-once flag is reset only when the stored mtngStatus value differs from this
		// response's, so repeated refreshes with the same value do not reopen the dialog.
		if(!StringUtils.equals(showPopupPublicMeetingAttendeeMeetingId,info.mtngStatus)){
			isShowPopupPublicMeetingAttendee = false;
		}

		if(!isShowPopupPublicMeetingAttendee) {
			isShowPopupPublicMeetingAttendee = true;
			showPopupPublicMeetingAttendeeMeetingId = info.mtngStatus;

			// Yes registers the current user as an attendee with "Y" and clears
			// isOpenAndNotAttendance; No closes the activity.
			getPumpDlgMgr().showDialogSystemYesNO(getString(R.string.public_meeting_add_msg), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//공개회의에 참석대상자가 아닐때 참석자로 등록
					String user_id = UserAccountInfoManager.getInstance().getUserId();
					String user_name = UserAccountInfoManager.getInstance().getUserName();
					requestAddMeetingAttendees(user_id, user_name, "Y");
					isOpenAndNotAttendance = false;
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MeetingDetailActivity.this.finish();
				}
			});
		}
	}

	/**
	 * 보고서 등록시간
	 */
	private String getReportDraftTime(ResponseM00000005 info){
		// The draft time is built from the start am/pm, hour and minute fields.
		return getTime(info.mtngStrtAmPmCd, info.mtngStrtHour, info.mtngStrtMin);
	}

	/**
	 * 보고서 결재시간
	 */
	private String getReportApprovalTime(ResponseM00000005 info){
		// The approval time comes from the end fields, while the draft time uses the start fields.
		return getTime(info.mtngEndAmPmCd, info.mtngEndHour, info.mtngEndMin);
	}

	/*******************상사보고자**********************************/
	private void procUiReportDetailUI(ResponseM00000005 info){
		try {
			// Stored for later: mIsUpdate is read by the status "14" rule in uiDetailUpdate.
			mIsPaper = info.isPaper;
			mIsUpdate =  info.isUpdate;

			//상사보고 여부 및 시간 표시
			layout_main_list_row_paper.setVisibility(View.VISIBLE);
			layout_report_divider.setVisibility(View.VISIBLE);

			//타이틀 설정
			if(mIsPaper) {
				tv_main_list_row_paper.setText(getString(R.string.report_type_paper));
				// Paper reports use the theme text colour, face-to-face ones red, then both are
				// set bold.
				tv_main_list_row_paper.setTextColor(getResources().getColor(R.color.main_text_bg));
			}else{
				tv_main_list_row_paper.setText(getString(R.string.report_type_face));
				tv_main_list_row_paper.setTextColor(Color.parseColor("#ff0000"));
			}

			//굵게 표시
			tv_main_list_row_paper.setTypeface(tv_main_list_row_paper.getTypeface(), Typeface.BOLD);

			initDefaultDatailUI();

			//날짜 표시
			tv_report_date_day.setText(getMeetingDay(info.mtngEndYmd));

			//면담상사보고만 시간 표시
			if(mIsPaper) {
				// Paper reports hide both the time text and its icon; face-to-face reports show
				// the approval time.
				tv_report_date_time.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_report_date_time)).setVisibility(View.GONE);
			}else{
				tv_report_date_time.setText(getReportApprovalTime(info));
				((ImageView) findViewById(R.id.iv_report_date_time)).setVisibility(View.VISIBLE);
			}

			// Reports show the attendee-order control and hide the speaker-order one.
			ib_speaker_process_host.setVisibility(View.GONE);
			ib_attendee_process_host.setVisibility(View.VISIBLE);

			//키핑 및 참석 버튼 숨김
			iv_keeping_meeting.setVisibility(View.GONE);
			iv_meeting_presence_promoter.setVisibility(View.GONE);
			btn_keeping_meeting.setVisibility(View.GONE);
			btn_meeting_presence.setVisibility(View.GONE);

			btn_add_attendee.setVisibility(View.GONE);

			TextView attDeeCount = (TextView) findViewById(R.id.attendee_count);
			attDeeCount.setVisibility(View.GONE);

		}catch (Exception e){
			LogUtil.ex(TAG, e);
		}
	}

	// 회의록보기 버튼 숨김
	private void showHideMinutesButton(String meetingStatus) {
		ib_meeting_minutes.setVisibility(View.GONE);
	}

	private void setVoicePermitYn(boolean voicePermitYn) {
		LogUtil.d(TAG, "setVoicePermitYN : " + voicePermitYn);
		mbVoicePermitYn = voicePermitYn;
		// Skipped when the menu item field has not been assigned.
		if (mVoicePermitYn != null) {
			mVoicePermitYn.setVisible(false);
		}
	}

	private void uiFileListUpdate(ArrayList<AttachedFile> detail) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
                int cnt_normal = 0;
                int cnt_ref = 0;
				TextView fileCountTv = (TextView)findViewById(R.id.meeting_info_file);
				TextView fileCountRefTv = (TextView)findViewById(R.id.meeting_info_ref_file);
				Boolean isNoted = false;
                // Both lists are emptied first, so each call fully replaces the previous contents.
                mAttachRefFileList.clear();
                mAttachNormalFileList.clear();
				// Entries are sorted by wbType: 0 goes to the reference or normal list by
				// refDocYn, 1 and 2 only record a whiteboard file id. When several share a type,
				// the last id wins.
				if(detail!=null && detail.size()>0){
					for (int i = 0; i < detail.size(); i++) {
                        //wbType 0: 일반 파일, 1: 개인 화이트보드, 2: 공유 화이트보드
                        if(detail.get(i).wbType==0){
                            if ("Y".equalsIgnoreCase(detail.get(i).refDocYn)) {
								mAttachRefFileList.add(detail.get(i));
                                cnt_ref ++;
							} else {
                                mAttachNormalFileList.add(detail.get(i));
                                cnt_normal ++;
							}
                        }else if(detail.get(i).wbType==1){
                            mIdPersonalWhiteBoard = detail.get(i).mAttcFileId;
							// A personal whiteboard with pdfDownloadYn "Y" lights the whiteboard
							// icon.
							if(!isNoted){
								if("Y".equalsIgnoreCase(detail.get(i).pdfDownloadYn)){
									isNoted = true;
								}
							}
                            LogUtil.d(TAG, "wbType1 isNoted:" + isNoted);
                        }else if(detail.get(i).wbType==2){
                            mIdSharedWhiteBoard = detail.get(i).mAttcFileId;
							// A shared whiteboard counts toward the icon only after the meeting is
							// completed; before that only its id is stored.
							if(isMeetingCompleted()) {
								if (!isNoted) {
									if ("Y".equalsIgnoreCase(detail.get(i).pdfDownloadYn)) {
										isNoted = true;
									}
								}
								LogUtil.d(TAG, "wbType2 isNoted:" + isNoted);
							}
                        }
					}
					// The icon changes only when the list has entries; an empty list leaves it as
					// it was.
					if(isNoted){
						whiteboard_icon.setImageResource(R.drawable.ic_whiteboard_on);
					}else{
						whiteboard_icon.setImageResource(R.drawable.ic_whiteboard_n);
					}

					LogUtil.d(TAG, "uiFileListUpdate cnt_normal:" + cnt_normal + ", cnt_ref:" + cnt_ref + " => total:" + detail.size());
					mLayoutAttachFileList.setVisibility((cnt_normal > 0) ? View.VISIBLE : View.GONE);
					mLayoutAttachRefFileList.setVisibility((cnt_ref > 0) ? View.VISIBLE : View.GONE);

					// Adapters are rebuilt on every non-empty update around the freshly filled
					// lists; reports mark only the normal-file adapter.
					mFileListAdapter = new MeetingFileAdapter(MeetingDetailActivity.this, R.layout.meeting_file_row, mAttachNormalFileList);
					mFileRefListAdapter = new MeetingFileAdapter(MeetingDetailActivity.this, R.layout.meeting_file_row, mAttachRefFileList);

					if(!isTypeMeeting()){
						mFileListAdapter.setIsReport();
					}

					//normal file
					lvFile.setAdapter(mFileListAdapter);
					lvFile.setOverscrollFooter(new ColorDrawable(0));
					if (cnt_normal > 0) {
						// The first row is built and measured with unspecified size, then every
						// row is taken to share that height.
						View view = mFileListAdapter.getView(0, null, lvFile);
						view.measure(0, 0);
						int dm = DisplayUtil.PixelFromDP(MeetingDetailActivity.this, 1);
                        // Height covers all rows plus a 1dp gap between each pair, so every row
                        // shows at once. Example: 60px rows, 3 files, 1dp = 2px gives 60*3 + 2*2 =
                        // 184px.
                        int totalheight = (view.getMeasuredHeight() * cnt_normal) + (dm * (cnt_normal - 1));
                        ViewGroup.LayoutParams params = lvFile.getLayoutParams();
                        params.height = totalheight;
                        lvFile.setLayoutParams(params);

						// The sync id is applied to the normal list only when it has rows; the
						// reference adapter is refreshed here as well.
						mFileListAdapter.setSyncFileId(syncFileId, "uiFileListUpdate-M00000008");
						mFileListAdapter.notifyDataSetChanged();
						mFileRefListAdapter.notifyDataSetChanged();
					}

					//ref file
					lvRefFile.setAdapter(mFileRefListAdapter);
					lvRefFile.setOverscrollFooter(new ColorDrawable(0));
					if (cnt_ref > 0) {
						View view = mFileRefListAdapter.getView(0, null, lvRefFile);
						view.measure(0, 0);
						int dm = DisplayUtil.PixelFromDP(MeetingDetailActivity.this, 1);
						int totalheight = (view.getMeasuredHeight() * cnt_ref) + (dm * (cnt_ref - 1));
						ViewGroup.LayoutParams params = lvRefFile.getLayoutParams();
						params.height = totalheight;
						lvRefFile.setLayoutParams(params);

						// The reference list gets the same sizing and sync id, again only when it
						// has rows.
						mFileRefListAdapter.setSyncFileId(syncFileId, "uiFileListUpdate-M00000008");
						mFileRefListAdapter.notifyDataSetChanged();
					}
				} else {
                    // An empty or null list hides both sections and leaves the current adapters in
                    // place.
                    mLayoutAttachFileList.setVisibility(View.GONE);
                    mLayoutAttachRefFileList.setVisibility(View.GONE);
                    cnt_ref = 0;
				}
				// Counts are written on every path, so an empty response shows zero for both.
				fileCountTv.setText(cnt_normal + getString(R.string.meeting_detail_attach_file_count));
				fileCountRefTv.setText(cnt_ref + getString(R.string.meeting_detail_attach_file_count));
			}
		});
	}

	// ======================================================================
	// Merged from MeetingDetailActivity.11.java (members not already declared above).
	// ======================================================================
	/*
	 * Shows the detail screen for a meeting or a report, where the type string decides which titles,
	 * date rows and dividers are visible and whether the whiteboard button is hidden. Background
	 * callers pass results in through the ui* methods, which post every view change onto the UI thread
	 * with runOnUiThread. One path marks the attachment in progress in the file list adapter. The
	 * other shows a centred profile popup in two passes: first a spinner popup, then a filled popup
	 * that replaces it only if the spinner popup is still showing.
	 */
    /**
     * Safe to call from a worker thread because all view work is posted. The flag is set at once,
     * while syncFileId and the adapter change later, when the runnable runs.
     */
    private void uiProgrssionFileUpdate(final String attachFileId) {
        LogUtil.d(TAG, "uiProgrssionFileUpdate, call, attachFileId=" + attachFileId);
        isShowedOptnion = true;

        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        syncFileId = attachFileId;
                        // If the list adapter does not exist yet, only syncFileId is recorded and
                        // no row is redrawn.
                        if (mFileListAdapter != null) {
                            mFileListAdapter.setProgressionFileId(attachFileId);
                            // Redraws the rows so the row whose id matches attachFileId can show
                            // its progress state.
                            mFileListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Starts from the referrer title and switches to the attendee title only for the meeting type.
     */
    private String getProfileDetailPopupTitle() {
        String ret;
        ret = getString(R.string.popup_referrer_title);

        if (isTypeMeeting()) {
            ret = getString(R.string.popup_attendee_title);
        }

        return ret;
    }

    /**
     * Each branch sets every row and divider explicitly, so calling it again after mMeetingType
     * changes leaves no stale visibility behind. Meetings show location and meeting date; reports
     * show only the draft date, and the approval date row is hidden in both cases.
     */
    private void initDefaultDatailUI() {
        if (isTypeMeeting()) {

            tv_meeting_detail_main_section_title.setText(R.string.meeting_detail_promoter);
            tv_meeting_detail_sub_section_title.setText(R.string.meeting_detail_attendee);

            layout_detail_meeting_location.setVisibility(View.VISIBLE);
            layout_detail_meeting_date.setVisibility(View.VISIBLE);
            layout_detail_report_draft_date.setVisibility(View.GONE);
            layout_detail_report_approval_date.setVisibility(View.GONE);

            layout_detail_meeting_date_divider.setVisibility(View.VISIBLE);
            layout_detail_report_draft_date_divider.setVisibility(View.GONE);
            layout_detail_report_approval_date_divider.setVisibility(View.GONE);
            layout_detail_meeting_location_divider.setVisibility(View.VISIBLE);
        } else {
            // The whiteboard button is hidden here for reports, but the meeting branch never makes
            // it visible again.
            btn_whiteboard.setVisibility(View.GONE);

            tv_meeting_detail_main_section_title.setText(R.string.report_drafter);
            tv_meeting_detail_sub_section_title.setText(R.string.attendee);

            layout_detail_meeting_location.setVisibility(View.GONE);
            layout_detail_meeting_date.setVisibility(View.GONE);
            layout_detail_report_draft_date.setVisibility(View.VISIBLE);
            layout_detail_report_approval_date.setVisibility(View.GONE);

            layout_detail_meeting_date_divider.setVisibility(View.GONE);
            layout_detail_report_draft_date_divider.setVisibility(View.VISIBLE);
            layout_detail_report_approval_date_divider.setVisibility(View.GONE);
            layout_detail_meeting_location_divider.setVisibility(View.GONE);
        }
    }

    // Meeting type "10" is a meeting; anything else is treated as a report
    private boolean isTypeMeeting() {
        return StringUtils.equals(mMeetingType, "10");
    }

    /**
     * When isLoading is true, a spinner popup is shown and detail is ignored. When it is false,
     * the popup is filled from detail, which must then hold at least one entry.
     */
    private void uiSelectOneUpdate(final boolean isLoading,
                                   final ArrayList<ResponseM00000006> detail) {
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (isLoading) {
                            LayoutInflater inflater = getLayoutInflater();
                            View dialogLayout = inflater.inflate(R.layout.popup_dialog, null);

                            // Only reports change the dialog title; meetings keep the title the
                            // layout provides.
                            if (!isTypeMeeting()) {
                                ((TextView) dialogLayout.findViewById(R.id.dialog_title)).setText(R.string.popup_referrer_title);
                            }

                            ProgressBar loading = (ProgressBar) dialogLayout.findViewById(R.id.progressbar_loading);
                            loading.setVisibility(View.VISIBLE);

                            // The field now points at the new popup, which is what the later
                            // isShowing check tests.
                            mPopupWindow =
                                    new Popup(
                                            new ImAttendeePopup(mClickView, dialogLayout,
                                                    ImPDVPopup.getDetailPopupWidth(MeetingDetailActivity.this),
                                                    ImPDVPopup.getDetailPopupHeight(MeetingDetailActivity.this)));
                            mPopupWindow.SetPosition(getSelectOnePosX(), getSelectOnePosY());
                            mPopupWindow.show();
                        } else {
                            // Only the first entry is used; an empty list throws
                            // IndexOutOfBoundsException here.
                            ResponseM00000006 m = detail.get(0);

                            LayoutInflater inflater = getLayoutInflater();
                            View dialogLayout = inflater.inflate(R.layout.popup_dialog, null);

                            if (!isTypeMeeting()) {
                                ((TextView) dialogLayout.findViewById(R.id.dialog_title)).setText(R.string.popup_referrer_title);
                            }
                            ((ProgressBar) dialogLayout.findViewById(R.id.progressbar_loading)).setVisibility(View.GONE);
                            ((TextView) dialogLayout.findViewById(R.id.dialog_name)).setText(m.name);
                            ((TextView) dialogLayout.findViewById(R.id.dialog_position)).setText(m.position);
                            ((TextView) dialogLayout.findViewById(R.id.dialog_chart)).setText(m.deptName);
                            ((TextView) dialogLayout.findViewById(R.id.dialog_email)).setText(m.email);
                            ((TextView) dialogLayout.findViewById(R.id.dialog_company_number)).setVisibility(View.INVISIBLE);

                            TextView mobile = ((TextView) dialogLayout.findViewById(R.id.dialog_mobile));
                            // A null or empty phone number hides the row, again keeping its space.
                            // Any other value is shown with surrounding whitespace trimmed.
                            if (m.phoneNumber != null && !m.phoneNumber.isEmpty()) {
                                mobile.setText(m.phoneNumber.trim());
                            } else {
                                mobile.setVisibility(View.INVISIBLE);
                            }
                            ImageView picture = ((ImageView) dialogLayout.findViewById(R.id.dialog_picture));
                            picture.setVisibility(View.VISIBLE);
                            // The picture view is made visible before drawPhotoImage fills it from
                            // m.image.
                            drawPhotoImage(picture, m.image);

                            LogUtil.d("aaa", "get current focus, show popup");
                            // Replace the loading popup only while it is still on screen
                            if (mPopupWindow != null && mPopupWindow.getPopup() != null && mPopupWindow.isShowing()) {
                                // If the spinner popup has already closed, this branch is skipped
                                // and the loaded details are never shown.
                                mPopupWindow =
                                        new Popup(
                                                new ImAttendeePopup(mClickView, dialogLayout,
                                                        ImPDVPopup.getDetailPopupWidth(MeetingDetailActivity.this),
                                                        ImPDVPopup.getDetailPopupHeight(MeetingDetailActivity.this)));
                                mPopupWindow.SetPosition(getSelectOnePosX(), getSelectOnePosY());
                                mPopupWindow.show();
                            }
                        }
                    }
                });
    }

    /**
     * Centres the popup horizontally. For example, a 1280 px screen and an 800 px popup give (1280
     * - 800) / 2 = 240. Integer division drops the half pixel, so a 1281 px screen also gives 240.
     */
    private int getSelectOnePosX() {
        return (DisplayUtil.getLcdWidth(this) - ImPDVPopup.getDetailPopupWidth(this)) / 2;
    }

    /**
     * Same centring for height, using the tablet height helper. For example, 800 - 600 gives 100.
     * A popup taller than that height would give a negative offset.
     */
    private int getSelectOnePosY() {
        return (DisplayUtil.getLcdHeightForTablet(this) - ImPDVPopup.getDetailPopupHeight(this)) / 2;
    }

	// ======================================================================
	// Merged from MeetingDetailActivity.12.java (members not already declared above).
	// ======================================================================
	/*
	 * Redraws the meeting detail status area from mMeetingStatus and the user's role flags, keeping at
	 * most one of three layouts visible: the change button, the status text, or the resume panel. For
	 * non-meeting items it also fills in the report draft and approval labels. Network result
	 * callbacks for presence, keeping the meeting, attendee search and attendee add are moved onto the
	 * UI thread with runOnUiThread before they touch views or start follow-up requests. Search results
	 * are packed into a single map and broadcast through UpdateMain to registered observers. The date
	 * helpers turn yyyyMMdd strings into localized display text and shorten a range's end date when
	 * the year or month is shared.
	 */
	// This file is an excerpt of the MeetingDetailActivity class. It covers the screen logic that
	// updates the meeting status buttons and status text, the UI-thread callbacks for presence,
	// attendee and search results, and helpers for formatting meeting dates.
	/**
	 * Every view lookup and change runs inside a single Runnable on the UI thread. The meeting
	 * status codes are tested first, and the report-state checks run only when no code matches.
	 */
	private void uiMeetingStatusUpdate()
	{
		LogUtil.d(TAG, "uiMeetingStatusUpdate mMeetingStatus=" + mMeetingStatus);
		
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				// The status icon is hidden on every pass; the branches below change only its
				// image resource, never its visibility.
				ImageView imageView = (ImageView) findViewById(R.id.meeting_status_icon);
				TextView textView = (TextView) findViewById(R.id.meeting_status_desc);
				imageView.setVisibility(View.GONE);
				
				showHideChatButton();
				
				// This report-label block is separate from the status chain below, so both can run
				// in the same pass for a non-meeting item that has a status.
				if(!TextUtils.isEmpty(mMeetingStatus) && !isTypeMeeting())
				{
					
					//여기서 UI 설정
					String title = getString(R.string.report_approval);
					
					((TextView) findViewById(R.id.tv_report_approval_title)).setText(title);
					
					// The draft label takes the first matching case: the completed text, then the
					// request text while reviewing, then the confirm text for any other state.
					if(isReportCompleted())
					{
						((TextView) findViewById(R.id.tv_report_detail_draft)).setText(getResources().getString(R.string.report_time_completed));
					}
					else
					{
						if(isReportReviewing())
						{
							((TextView) findViewById(R.id.tv_report_detail_draft)).setText(getResources().getString(R.string.report_status_request));
						}
						else
						{
							((TextView) findViewById(R.id.tv_report_detail_draft)).setText(getResources().getString(R.string.report_time_confirm));
						}
						
						// While the report is still being written, the attach button is shown only
						// when MeetingUserControlManager reports the current user as the drafter.
						if(isReportProcessing()) 
						{
							//기안이 아닌 경우 버튼 disalbe						
							MeetingUserControlManager userCheckInfo = MeetingUserControlManager.getInstance();
							
							
							if(userCheckInfo.isUserDrafter() == true)
							{
								addFile.setVisibility(View.VISIBLE);
							}
							else
							{
								addFile.setVisibility(View.GONE);
							}
							
							LogUtil.d(TAG, "isReportProcessing addFile visibility:" + (addFile.getVisibility() == View.VISIBLE));
						}
					}

					//기안일, 확인일 기본
					((LinearLayout) findViewById(R.id.layout_detail_report_draft_date_sub)).setVisibility(View.VISIBLE);

					// The approval or completion date row stays hidden while the report is
					// reviewing or waiting, because it has no completion date yet; in every other
					// state it is shown.
					if(isReportReviewing() || isReportWait())
					{
						((LinearLayout) findViewById(R.id.layout_detail_report_approval_date_sub)).setVisibility(View.GONE); ///완료일	
					}
					else
					{
						((LinearLayout) findViewById(R.id.layout_detail_report_approval_date_sub)).setVisibility(View.VISIBLE); ///완료일	
					}
				}
				
				
				// compareTo returning 0 means the two strings are equal, so each branch matches
				// one exact status code.
				if("01".compareTo(mMeetingStatus) == 0)
				{
					// Notice-type meetings get no status controls at all before they start,
					// whatever the user's role.
					if(MeetingInfoManager.getInstance().getCurrentMeetingInfo().isNoticeMeetingType())
					{
						mLayoutMeetingChange.setVisibility(View.GONE);
						mLayoutMeetingStatus.setVisibility(View.GONE);
						mLayoutMeetingStatusResume.setVisibility(View.GONE);
					}
					else
					{
						// The check-in request is sent on every refresh in status "01" for
						// non-notice meetings, before any role check, so it runs for every user.
						procMeetCheckIn("01",mMeetingID);
	
						boolean meetingStatusChange = false;
						
						// The promoter can always start the meeting; a presenter can start it only
						// when isTypeMeeting() is true.
						if( mIsPromoter || (isTypeMeeting() && MeetingUserControlManager.getInstance().isUserPresenter()))
							   meetingStatusChange = true;
						
						if(meetingStatusChange)
						{
							LogUtil.d(TAG, "MeetingDetailActivy, uiMeetingStatusUpdate, start button show");
							mLayoutMeetingChange.setVisibility(View.VISIBLE);
							mLayoutMeetingStatus.setVisibility(View.GONE);
							mLayoutMeetingStatusResume.setVisibility(View.GONE);
							// The start button is shown on any day, but it gets the
							// enabled-looking icon only when isToday() matches.
							if(isToday())
								setStatusButtonIcon(R.drawable.ic_meet_s);
							else
								setStatusButtonIcon(R.drawable.ic_meet_s_dis);
							mStatusButton.setText(R.string.meeting_detail_button_start);
							mStatusButton.setBackgroundResource(R.drawable.btn_meeting_info_selector);
							mStatusButton.setTextColor(Color.parseColor("#FFFFFF"));
						}
						else
						{
							LogUtil.d(TAG, "MeetingDetailActivy, uiMeetingStatusUpdate, start button hide");
							mLayoutMeetingChange.setVisibility(View.GONE);
							mLayoutMeetingStatus.setVisibility(View.GONE);
							mLayoutMeetingStatusResume.setVisibility(View.GONE);
						}
					}
				}
				else if("02".compareTo(mMeetingStatus) == 0)	// Start Meeting
				{
					// Unlike the start case, any presenter can end the meeting here, whatever the
					// meeting type.
					boolean meetingStatusChange = false;
					
					if(mIsPromoter || MeetingUserControlManager.getInstance().isUserPresenter())
						   meetingStatusChange = true;
					
					if(meetingStatusChange)
					{
						LogUtil.d(TAG, "MeetingDetailActivy, uiMeetingStatusUpdate, end button show");
						
						mLayoutMeetingChange.setVisibility(View.VISIBLE);
						mLayoutMeetingStatus.setVisibility(View.GONE);
						mLayoutMeetingStatusResume.setVisibility(View.GONE);
						setStatusButtonIcon(R.drawable.ic_nomeet_s);
						mStatusButton.setText(R.string.meeting_detail_button_finish);	
					}
					else
					{
						LogUtil.d(TAG, "MeetingDetailActivy, uiMeetingStatusUpdate, end button hide");
						
						mLayoutMeetingChange.setVisibility(View.GONE);
						mLayoutMeetingStatus.setVisibility(View.VISIBLE);
						mLayoutMeetingStatusResume.setVisibility(View.GONE);
						imageView.setImageResource(R.drawable.ic_meet);
						textView.setText(R.string.meeting_detail_status_work_in_progress);
						
					}
					
					final MeetingUserControlManager userCheckInfo = MeetingUserControlManager.getInstance();

					// While the meeting is running, the attach button follows the user's role
					// (main or presenter), independent of the end-button decision above.
					if(userCheckInfo.isUserMain() || userCheckInfo.isUserPresenter())
					{
					    addFile.setVisibility(View.VISIBLE);
					}
					else
					{
						addFile.setVisibility(View.GONE);
					}
					
					LogUtil.d(TAG, "addFile visibility:" + (addFile.getVisibility() == View.VISIBLE));					
				}
				else if("04".compareTo(mMeetingStatus) == 0) // FINISH Meeting
				{
					boolean meetingStatusChange = false;
					
                    // Resume is offered only for non-security meetings, and only to the promoter
                    // or a presenter.
                    if(!isSecurityMeeting && (mIsPromoter || MeetingUserControlManager.getInstance().isUserPresenter()))
                    		meetingStatusChange = true;
					
					if(meetingStatusChange)
					{
						// When no resume time remains (zero or less), only the plain finished
						// status is shown; otherwise the resume panel shows the remaining time
						// from getRemainTime().
						if(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainResumeMeetingTime() <= 0)
						{
							mLayoutMeetingChange.setVisibility(View.GONE);
							mLayoutMeetingStatus.setVisibility(View.VISIBLE);
							mLayoutMeetingStatusResume.setVisibility(View.GONE);
							imageView.setImageResource(R.drawable.ic_nomeet);
							textView.setText(R.string.meeting_detail_status_finish);
						}
						else
						{
							mLayoutMeetingChange.setVisibility(View.GONE);
							mLayoutMeetingStatus.setVisibility(View.GONE);
							mLayoutMeetingStatusResume.setVisibility(View.VISIBLE);
							
							ImageView resume_imageView = (ImageView) findViewById(R.id.meeting_status_icon_resume);
							TextView resume_textView = (TextView) findViewById(R.id.meeting_status_desc_resume);	
							TextView time_textView = (TextView) findViewById(R.id.meeting_status_resum_time);
							
							resume_imageView.setVisibility(View.GONE);
							resume_imageView.setImageResource(R.drawable.ic_nomeet);
							resume_textView.setText(R.string.meeting_detail_status_finish);	
							time_textView.setText(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainTime());
							
							Button resume_btn = (Button) findViewById(R.id.meeting_status_resum_btn);
							// A new listener is set on every refresh and replaces the previous
							// one, so repeated refreshes do not stack click handlers.
							resume_btn.setOnClickListener(new View.OnClickListener()
							{
								
								@Override
								public void onClick(View v)
								{
									LogUtil.d("resume", "resume click");
									// Before the confirmation dialog appears, the chat receiver is
									// reset to everyone, so the resumed meeting's chat is
									// addressed to all.
									mChatReceiveUser = getResources().getString(R.string.chat_receiver_all);
									setChatReceiveUserInfo();
									
									getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.meeting_detail_popup_restart), new DialogInterface.OnDismissListener()
									{
										
										@Override
										public void onDismiss(DialogInterface dialog)
										{
											// The status-"02" request is issued from this dismiss
											// listener, which is passed as the dialog's first
											// listener; null is passed for the second.
											requestMeetingStatusChange("02", true);
										}
									}, null);
								}
							});
						}
						
					}
					else
					{
						mLayoutMeetingChange.setVisibility(View.GONE);
						mLayoutMeetingStatus.setVisibility(View.VISIBLE);
						mLayoutMeetingStatusResume.setVisibility(View.GONE);
						imageView.setImageResource(R.drawable.ic_nomeet);
						textView.setText(R.string.meeting_detail_status_finish);
					}
				}
				else if("03".compareTo(mMeetingStatus) == 0) // Cancel
				{
					mLayoutMeetingChange.setVisibility(View.GONE);
					mLayoutMeetingStatus.setVisibility(View.VISIBLE);
					mLayoutMeetingStatusResume.setVisibility(View.GONE);
					imageView.setImageResource(R.drawable.ic_nomeet);
					textView.setText(R.string.meeting_detail_status_cancel);
				}
				else if("06".compareTo(mMeetingStatus) == 0 || "07".compareTo(mMeetingStatus) == 0 ||
					"05".compareTo(mMeetingStatus) == 0)
				{
					// Codes "05", "06" and "07" all display the same finished state, with no
					// controls.
					mLayoutMeetingChange.setVisibility(View.GONE);
					mLayoutMeetingStatus.setVisibility(View.VISIBLE);
					mLayoutMeetingStatusResume.setVisibility(View.GONE);
					imageView.setImageResource(R.drawable.ic_nomeet);
					textView.setText(R.string.meeting_detail_status_finish);
				}
				else if(isReportReviewing()) //보고 의뢰 중
				{
					// While a report request is pending, either the approver or a secretary gets
					// the enabled confirm button; other users see a disabled button and the
					// not-confirmed text.
					if(mIsApproval || isSecretaryYn) //승인권자
					{
						showMeetingStatusChange("report, REQUEST");
						mStatusButton.setBackgroundResource(R.drawable.btn_meeting_info_selector);
						mStatusButton.setEnabled(true);
						mStatusButton.setText(R.string.report_confirm_button_start);	
					}
					else
					{
						showMeetingStatus("report, REQUEST");
						mStatusButton.setEnabled(false);
						textView.setText(R.string.report_detail_status_not_confirm);
					}
				}
				else if(isReportWait()) // 보고 확인 중
				{
					if(mIsApproval) //승인권자
					{
						showMeetingStatusChange("report, CONFIRM");
						mStatusButton.setEnabled(true);
						mStatusButton.setBackgroundResource(R.drawable.btn_meeting_info_selector);
						mStatusButton.setText(R.string.report_complete);	
					}
					else
					{
						showMeetingStatus("report, CONFIRM");
						mStatusButton.setEnabled(false);
						textView.setText(R.string.report_detail_status_ing);
					}
				}
				else if(isReportProcessing()) // 보고서 작성중
				{
					if(mIsApproval) //승인권자
					{
						showMeetingStatusChange("report, REVIEWING");
						mStatusButton.setBackgroundResource(R.drawable.btn_meeting_info_selector);
						mStatusButton.setEnabled(true);
						mStatusButton.setText(R.string.report_detail_button_complete);
					}
					else
					{
						showMeetingStatus("report, REVIEWING");
						mStatusButton.setEnabled(false);
						textView.setText(R.string.report_detail_status_ing);
					}
				}
				else if(isReportCompleted()) // 보고서 완료
				{
					// A completed report offers the feedback-update button only when both the
					// approval and update flags are set; otherwise it shows the completed text.
					if(mIsApproval && mIsUpdate)
					{
						showMeetingStatusChange("report, COMPLETED");
						mStatusButton.setBackgroundResource(R.drawable.btn_meeting_info_selector);
						mStatusButton.setEnabled(true);
						mStatusButton.setText(R.string.report_feedback_update);
					}
					else
					{
						showMeetingStatus("report, COMPLETED");
						mStatusButton.setEnabled(false);	
						textView.setText(R.string.report_detail_status_complete);
					}
				}
				
				// This runs after every branch, including when mMeetingStatus matches none of
				// them, so the chat screen is refreshed on every status redraw.
				setChattingScreen();
			}
		});
	}
	
	/**
	 * The LOG argument is used only for the log line; the method hides all three status layouts.
	 */
	private void showMeetingStatusNothing(String LOG)
	{
		LogUtil.d("MeetingStatus", "showMeetingStatusNothing : " + LOG);
		mLayoutMeetingChange.setVisibility(View.GONE);
		mLayoutMeetingStatus.setVisibility(View.GONE);
		mLayoutMeetingStatusResume.setVisibility(View.GONE);
	}
	/**
	 * These helpers set only layout visibility; the caller still sets the button's text,
	 * background and enabled state.
	 */
	private void showMeetingStatusChange(String LOG)
	{
		LogUtil.d("MeetingStatus", "showMeetingStatusChange : " + LOG);
		mLayoutMeetingChange.setVisibility(View.VISIBLE);
		mLayoutMeetingStatus.setVisibility(View.GONE);
		mLayoutMeetingStatusResume.setVisibility(View.GONE);
	}
	
	private void showMeetingStatus(String LOG)
	{
		LogUtil.d("MeetingStatus", "showMeetingStatus : " + LOG);
		mLayoutMeetingChange.setVisibility(View.GONE);
		mLayoutMeetingStatus.setVisibility(View.VISIBLE);
		mLayoutMeetingStatusResume.setVisibility(View.GONE);
	}
	/**
	 * On success the whole detail screen is reloaded; on failure only the loading dialog is
	 * dismissed, with no error shown.
	 */
	private void uiPresenceCheck(final boolean applyYn)
	{
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				if(applyYn)
				{
					refreshMeetingDetail();
				}
				else
				{
					showLoadingDialog(false);
				}
			}
		});
	}
	
	/**
	 * On success the attendee list is requested again; on failure a yes/no dialog is shown using
	 * the keeping-meeting listener fields.
	 */
	private void uiKeepingMeeting(final boolean applyYn)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (applyYn)
				{
					requestAttendeeListInfo();	
				}
				else
				{
					getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.meeting_detail_popup_keeping_meeting_dialog_err), keepingMeetingYesListener, keepingMeetingNoListener);
				}
			}
		});
	}
	
	/** 회의 참석자 검색어 요청 */
	private void uiSearchForUserReqSerch(final String SearchWord, final int getPage)
	{
		// The page size is fixed at 10 rows per request; only the search word and the page number
		// vary.
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				requestSearchForUser(SearchWord, 10, getPage);
			}
		});
		
	}
	
	/** 회의 참석자 검색 완료 */
	private void uiSearchForUser(final ArrayList<SearchMeetingAttendeeItem> list, final int TotalPage, final int TotalRows, final int currentPage)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				LogUtil.d(TAG, "UpdateMain  uiSearchForUser");

				UpdateMain um = UpdateMain.getInstance();
				
				// Observers must read these exact keys; the list value is passed as given,
				// together with the three paging numbers.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("LIST", list);
				map.put("TOTAL_PAGE", TotalPage);
				map.put("TOTAL_ROWS", TotalRows);
				map.put("CURRENT_PAGE", currentPage);
				
				ArrayList<Object> data =  new ArrayList<Object>();
				data.clear();
				data.add(map);				
				
				// The data list always holds exactly one map, and the 4430 code together with TAG
				// is what observers receive to tell this event apart.
				um.updateRun(TAG, Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_P_REFRESH_LIST, data);
			}
		});		
	}
	
	/** 회의 참석자 추가 요청 */
	private void uiAddMeetingAttendeeReqAdd(final String userIdnfrs, final String markActionYn)
	{
		// The loading dialog is shown before the add request is sent.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showLoadingDialog(true);
				requestAddMeetingAttendees(userIdnfrs, markActionYn);
			}
		});
	}
	
	private void uiAddMeetingAttendees(final boolean applyYn)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The search popup is closed whether the add succeeded or failed, before either
				// the list reload or the error dialog.
				dismissAddMeetingAttendeePopup();
				if (applyYn) {
					requestAttendeeListInfo();
				} else {
					getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.popup_add_attendee_meeting_dialog_err), addMeetingAttendeeYesListener, addMeetingAttendeeNoListener);
				}
			}
		});
	}
	
	
	private void dismissAddMeetingAttendeePopup()
	{
		if(mSearchPopup != null)
			mSearchPopup.dismiss();
	}
	
	/**
	 * Expects at least eight characters in yyyyMMdd form. The month has 1 subtracted because
	 * Calendar months start at 0, so "03" becomes index 2. The time-of-day fields keep the current
	 * time, because only year, month and day are set.
	 */
	private String getMeetingDay(String meetingStartDay)
	{
		SimpleDateFormat simpl;	
		Calendar calendar = Calendar.getInstance();
		calendar.set(Integer.valueOf(meetingStartDay.substring(0, 4)),
				 Integer.valueOf(meetingStartDay.substring(4, 6)) - 1, 
				 Integer.valueOf(meetingStartDay.substring(6, 8)));
		
		simpl = new SimpleDateFormat(getString(R.string.date_format));
		return simpl.format(calendar.getTime());		
	}
	/**
	 * The start date is always given in the full date format. The end date is shortened: with the
	 * same year and month, only its day is shown; with the same year but a different month, the
	 * MMdd format is used; with a different year, the full format is used.
	 */
	private String getNoticeMeetingDay(String meetingStartDay, String meetingEndDay)
	{

		int startYear = Integer.valueOf(meetingStartDay.substring(0, 4));
		int startMonth = Integer.valueOf(meetingStartDay.substring(4, 6)); 
		int startDay = Integer.valueOf(meetingStartDay.substring(6, 8));
		
		int endYear = Integer.valueOf(meetingEndDay.substring(0, 4));
		int endMonth = Integer.valueOf(meetingEndDay.substring(4, 6));
		int endDay = Integer.valueOf(meetingEndDay.substring(6, 8));
		
		String day_start = getMeetingDay(meetingStartDay);
		String day_end;			
		Calendar endCalendar = Calendar.getInstance();	
		// This calendar holds the end date, used only to format day_end.
		endCalendar.set(endYear, endMonth -1, endDay);
		
		if(startYear == endYear)
		{
			if(startMonth != endMonth)
			{
				day_end = new SimpleDateFormat(getString(R.string.date_format_MMdd)).format(endCalendar.getTime());
			}
			else
			{
				day_end = new SimpleDateFormat(getString(R.string.date_format_dd)).format(endCalendar.getTime());
			}
		}
		else
		{
			day_end = new SimpleDateFormat(getString(R.string.date_format)).format(endCalendar.getTime());			
		}
		
		return day_start + " ~ " + day_end;			
	}
	/**
	 * Compares the current date, formatted as yyyyMMdd, with getToday(); the result is true only
	 * if getToday() returns a string in that same eight-digit form.
	 */
	private boolean isToday()
	{
		String date;
		Calendar now = Calendar.getInstance();
		 SimpleDateFormat simpl = new SimpleDateFormat("yyyyMMdd");
		 date = simpl.format(now.getTime());
		 
		 if(date.equals(getToday()))
			 return true;
		 else
			 return false;
	}

	// ======================================================================
	// Merged from MeetingDetailActivity.13.java (members not already declared above).
	// ======================================================================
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
	/**
	 * List taps from the attendee, file and reference-file lists all arrive in the one onItemClick and
	 * are told apart by the parent view id.
	 */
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

	// ======================================================================
	// Merged from MeetingDetailActivity.14.java (members not already declared above).
	// ======================================================================
	/*
	 * Runs the meeting detail screen's chat box, its meeting-time displays and its report-date dialog.
	 * A chat message is echoed into the local chat list before it is sent, and chat is locked for
	 * certain meeting statuses. uiMeetingLapsePeriod fills the shared second counters
	 * mMeetingLapsePeriodS and mMeetingRemainTimeS from a server result. A one-second TimerTask then
	 * reads those counters on the timer thread and posts all view work through runOnUiThread.
	 * showConfirmReport builds a default end date and time, and the picker's choice becomes a
	 * status-change request.
	 */
	class softKeyboardResults extends ResultReceiver {
		public softKeyboardResults(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
		}
	}

	/**
	 * Handles only IME_ACTION_SEND. It returns false for a blank message so the editor keeps its
	 * default behaviour; every other path returns true, including sends blocked by status.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		LogUtil.d("chat", "M-D, action : " + actionId);
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEND: {
			LogUtil.d("chat", "M-D, action is done");

			String strMsgText = etChatMsg.getText().toString();

			if ("".equals(strMsgText.trim())) {
				return false;
			}

			// The input is cleared before the status check, so a message typed while chat is
			// closed is discarded, not kept.
			etChatMsg.setText("");

			// For these statuses the message is dropped with only a log line; nothing is added to
			// the list or sent.
			if (mMeetingStatus.compareTo("04") == 0 || mMeetingStatus.compareTo("03") == 0 || mMeetingStatus.compareTo("05") == 0
					|| mMeetingStatus.compareTo("06") == 0 || mMeetingStatus.compareTo("07") == 0) {
				LogUtil.i(TAG, "Can't send a chat msg, because meeting was completed.");
			} else {

				// A nonzero receiver id marks a private message, so the whisper suffix is added to
				// the receiver's name in the local row.
				if (mChatReceiveUserId != 0) {
					String whisper = getResources().getString(R.string.chat_receiver_whisper);
					cdMsgData = new ChatData(1, "83", strMsgText, 2, "", mChatReceiveUser + whisper, Chatting.getChatTime(MeetingDetailActivity.this), "77777", Chatting.getChatCreateTime());
				} else {
					cdMsgData = new ChatData(1, "83", strMsgText, 2, "", mChatReceiveUser, Chatting.getChatTime(MeetingDetailActivity.this), "77777", Chatting.getChatCreateTime());
				}

				// The message is shown locally before the network send, so it appears even if the
				// send later fails.
				chatInfo.add(cdMsgData);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adapterChat.notifyDataSetChanged();
					}
				});

				// Id 0 is sent as an empty receiver string; any other id is sent as its decimal
				// text.
				String recvUser = (mChatReceiveUserId == 0) ? "" : String.valueOf(mChatReceiveUserId);

				TasClientManager.getInstance().sendChatMsg(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(), strMsgText, (short) 1, UserAccountInfoManager.getInstance().getUserId(), recvUser);
				// The count already includes the new row, so count minus one scrolls to the
				// message just added.
				lvChatRow.setSelection(chatInfo.getChatMsgCount() - 1);
			}

			break;
		}
		default: {
			break;
		}
		}

		return true;
	}

	private void chatWindowInit(LinearLayout linear_layout, EditText id, Button btn) {
				
		// For the listed statuses the field is disabled and shows a fixed notice instead of taking
		// input; any other status re-enables input and clears the field.
		if (mMeetingStatus.compareTo("04") == 0 || mMeetingStatus.compareTo("03") == 0
				|| mMeetingStatus.compareTo("14") == 0 || mMeetingStatus.compareTo("05") == 0 || mMeetingStatus.compareTo("06") == 0
				|| mMeetingStatus.compareTo("14") == 0 || mMeetingStatus.compareTo("07") == 0) {

			id.setFocusable(false);
			id.setEnabled(false);
			btn.setEnabled(false);
			id.setText("채팅을 할 수 없습니다.");

			return;
		} else {
			
			id.setFocusable(true);
			id.setEnabled(true);
			btn.setEnabled(true);
			id.setText("");

			// Each call that reaches this branch attaches another watcher to the same field.
			id.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}

				@Override
				public void afterTextChanged(Editable s) {					
					// Recolors the chatMsgSendBtn field rather than the btn argument, so that
					// field must already be assigned when the user types.
					if (id.length() > 0) {
                        chatMsgSendBtn.setTextColor(Color.parseColor("#0b539b"));
					} else {
						chatMsgSendBtn.setTextColor(Color.parseColor("#999999"));
					}
				}
			});
		}
	}

	private void chatWindowInitByPush(EditText etChatMsg, Button chatMsgSendBtn) {
		// Locks chat input without any status check; it differs from chatWindowInit's closed
		// branch in leaving the field empty.
		etChatMsg.setFocusable(false);
		etChatMsg.setText("");
		etChatMsg.setEnabled(false);
		chatMsgSendBtn.setEnabled(false);
	}

		private void chatWindowInitByRestart(EditText etChatMsg, Button chatMsgSendBtn) {
		LogUtil.d("push", "restart, restart by restart");
		// chatDialog must be non-null here or dismiss throws; the field is then cleared and the
		// popup flag reset so a new dialog can be built.
		chatDialog.dismiss();
		chatDialog = null;
		mIsShowChatPopup = false;
	}


	/**
	 * Posting through runOnUiThread lets timer or network callbacks show a toast from any thread.
	 */
	private void uiShowToast(final String _text) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Util.showToast(MeetingDetailActivity.this, _text, Toast.LENGTH_SHORT);
			}
		});
	}

	
	private void moveLogout() {
		LogUtil.d("elevation", "MeetingDetailActivity, update, logout!");
		TionTaskManager.jumpReLogin(MeetingDetailActivity.this);
	}

		private void uiAddEdmDoc(final String docId, final String _sMsg) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// refreshMeetingDetail runs only after the user dismisses the confirm dialog, not
				// when it first appears.
				getPumpDlgMgr().showDialogCustomConfirm(_sMsg, new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface arg0) {

						refreshMeetingDetail();
					}
				});
			}
		});
	}

	
	private void requestMeetingLapsePeriod() {
        // Only meeting type "10" asks the server. The request is skipped only when the status is
        // "04" and the meeting is also flagged secure.
        if ( mMeetingType.equals("10") ) {
            if(TextUtils.equals(mMeetingStatus, "04") == false
                    || MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn() == false ) {
                mConnectionManager.sendM00000071(mMeetingID);
            }
        } else {
            LogUtil.d(TAG, "requestMeetingLapsePeriod else mMeetingType:" + mMeetingType);
        }
	}

	/**
	 * Synchronized so results arriving close together are applied one at a time. Elapsed time is
	 * measured from the restart date when one exists, otherwise from the start date, always
	 * against the server's clock.
	 */
	private synchronized void uiMeetingLapsePeriod(final ArrayList<Object> result) {
        UpdateData updateData = new UpdateData(result);

        final String MEETING_OPEN_ING = "02";
        String currentStatus = updateData.getStringItem("mtngStatus", "");
        String serverNowDate = updateData.getStringItem("serverNowDate", "");
        String mtngStartDate = updateData.getStringItem("mtngStartDate", "");
        String mtngRestartDate = updateData.getStringItem("mtngRestartDate", "");
        String mtngEndtDate = updateData.getStringItem("mtngEndDate", "");

        if (MEETING_OPEN_ING.compareTo(currentStatus) == 0) {
            if (mtngRestartDate.isEmpty()) {
                mMeetingLapsePeriodS = DateUtil.getDateDiff(mtngStartDate, serverNowDate);
            } else {
                mMeetingLapsePeriodS = DateUtil.getDateDiff(mtngRestartDate, serverNowDate);
            }
        } else {
            // Any status other than "02" hides the elapsed display through the -1 value.
            mMeetingLapsePeriodS = -1;
        }

        mMeetingRemainTimeS = DateUtil.getDateDiff(serverNowDate, mtngEndtDate);
        LogUtil.d("M00000071", "[" + TAG + "] " + "uiMeetingLapsePeriod, mMeetingRemainTimeS=" + mMeetingRemainTimeS);
        {
            // Rounds seconds up to whole minutes: 125 seconds gives 125 / 60 = 2 with remainder 5,
            // so the stored value becomes 3.
            int remainMunite = (int)(mMeetingRemainTimeS / 60);
            if (( mMeetingRemainTimeS % 60) != 0) {
                remainMunite++;
            }
            MeetingInfoManager.getInstance().getCurrentMeetingInfo().setRemainResumeMeetingTime(remainMunite);
        }

        showMeetingLapsePeriod();
	}


	private void hideMeetingLapsePeriod() {
        mMeetingLapsePeriodS = -1;

        showMeetingLapsePeriod();
    }

    private void showMeetingLapsePeriod() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The panel is hidden when elapsed time is off or fewer than one whole minute
                // remains.
                if (mMeetingLapsePeriodS == -1 || MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainResumeMeetingTime() < 1) {
                    panel_meeting_lapse_period.setVisibility(View.GONE);
                } else {
                    panel_meeting_lapse_period.setVisibility(View.VISIBLE);
                    tv_meeting_lapse_period_docviewer.setText(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainTime());

                }
            }
        });
	}

	/**
	 * Decrements the remaining time kept on the current meeting info, hides the lapse panel once
	 * it reaches exactly zero, and refreshes the status remaining-time text. It touches views, so
	 * it must run on the UI thread.
	 */
	private void decRemainTime() {
        MeetingInfoManager.getInstance().getCurrentMeetingInfo().decRemainTime();
        if(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainResumeMeetingTime() == 0) {
            panel_meeting_lapse_period.setVisibility(View.GONE);
        }
        {
            TextView tv = (TextView) findViewById(R.id.meeting_status_resum_time);
            tv.setText(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainTime());
        }
    }

    /**
     * Scheduled on mTimerForOneSec; every tick may run the minute clock, the lapse display refresh
     * and the remaining-time countdown, each behind its own condition.
     */
    private class TimerTaskForOneSec extends TimerTask {
        /**
         * The second-of-minute seen on the previous tick, -1 before the first tick.
         */
        private int mActionTimeTickS = -1;
        private boolean mbActionTimeTickRun = true;
        private boolean mbMeetingRemainTimeRun = true;
        private int mIndex;

        public TimerTaskForOneSec() {
        }

        /**
         * Pauses only the minute clock and the countdown; the lapse refresh continues as long as
         * mMeetingLapsePeriodS is not -1.
         */
        public void stopTimer() {
            mbActionTimeTickRun = false;
            mbMeetingRemainTimeRun = false;
        }

        public void startTimer() {
            mbActionTimeTickRun = true;
            mbMeetingRemainTimeRun = true;
        }

        @Override
        public void run() {
            if (mbActionTimeTickRun == true) {
                runActionTimeTick();
            }

            if (mMeetingLapsePeriodS != -1) {
                runMeetingLapsePeroid();
            }

            // The countdown stops at zero, so mMeetingRemainTimeS never goes below zero through
            // this path.
            if (mbMeetingRemainTimeRun == true && mMeetingRemainTimeS > 0) {
                runMeetingRemainTime();
            }
        }

        private void runMeetingRemainTime() {
            // The counter is decremented on the timer thread; only the alarm check is posted to
            // the UI thread.
            --mMeetingRemainTimeS;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMeetingEndtimeAlarm();
                }
            });
        }

        private void runMeetingLapsePeroid() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int remainMinute = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainResumeMeetingTime();
                    // A negative remaining-minute value hides the panel; otherwise the text is
                    // refreshed on every tick.
                    if ( remainMinute < 0) {
                        panel_meeting_lapse_period.setVisibility(View.GONE);
                    } else {
                        tv_meeting_lapse_period_docviewer.setText(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainTime());
                        // At five minutes or fewer the text turns red and blinks. The getAnimation
                        // check starts the 700 ms reversing, endlessly repeating fade only once
                        // instead of restarting it every second.
                        if ( remainMinute <= 5 ) {
                            tv_meeting_lapse_period_docviewer.setTextColor(Color.parseColor("#ffcd172e"));
                            if (tv_meeting_lapse_period_docviewer.getAnimation() == null) {
                                Animation anim = new AlphaAnimation(1.0f, 0.0f);
                                anim.setDuration(700);

                                anim.setRepeatMode(Animation.REVERSE);
                                anim.setRepeatCount(Animation.INFINITE);
                                tv_meeting_lapse_period_docviewer.startAnimation(anim);
                            }
                        }
                        else {
                            tv_meeting_lapse_period_docviewer.clearAnimation();
                        }
                    }
                }
            });
        }

        /**
         * Calls autoClock_proc on the UI thread once per minute boundary, as detected by
         * isActionTimeTick.
         */
        private void runActionTimeTick() {
            if ( isActionTimeTick() ) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        autoClock_proc();
                    }
                });
            }
        }

        /**
         * Reads the wall-clock second and reports a minute boundary when it is 0 or when it went
         * backwards. For example, a late tick that moves from 59 straight to 1 still returns true.
         * The first call returns false unless it lands on second 0 and only records the value.
         */
        private boolean isActionTimeTick() {
            String now = DateUtil.getCurrentFormattedDateString("ss");
            int s = Integer.parseInt(now);
            int old = mActionTimeTickS;
            mActionTimeTickS = s;
            if ( s == 0) {
                return true;
            }
            else if ( old == -1) {
                return false;
            }
            else if ( s < old) {
                LogUtil.e(TAG, "isActionTimeTick s="+s+", old="+old);
                return true;
            }

            return false;
        }
    }

    private void autoClockOneSec() {
        // A TimerTask cannot be scheduled twice, so the task is created and scheduled once with a
        // one-second delay and period; later calls only set its run flags again. mTimerForOneSec
        // must already exist.
        if ( mTimerTaskForOneSec == null) {
            mTimerTaskForOneSec = new TimerTaskForOneSec();
            mTimerForOneSec.schedule(mTimerTaskForOneSec, 1000, 1000);
        }
        else {
            mTimerTaskForOneSec.startTimer();
        }
    }

    public class SearchedList {
        public int searchedPosition;
        public int cnt;
    }

    private void showMeetingEndtimeAlarm() {
        final String MEETING_OPEN_ING = "02";
        // The end-time alarm applies only while the status is "02".
        if (MEETING_OPEN_ING.equals(mMeetingStatus) == false) {
            return;
        }

        long mtngRemainTime = mMeetingRemainTimeS;
        long endtimeValue = PUMPPreferences.getInstance().getMeetingEndtimeValue(this);
        // The preference is in minutes and is compared in seconds, so a value of 5 fires when
        // exactly 300 seconds remain. A value of 0 turns the alarm off.
        long endtimeAlarmValueS = endtimeValue * 60;
        if ( endtimeValue == 0 ) {
            return;
        }
        // Exact equality works because the countdown falls by one each second, so the toast shows
        // once per pass through that value.
        if ( mtngRemainTime == endtimeAlarmValueS) {
            LogUtil.d(TAG, "showMeetingEndtimeAlarm RemainResumeMeetingTime ="+mtngRemainTime);
            LogUtil.d(TAG, "showMeetingEndtimeAlarm getMeetingEndtimeValue ="+endtimeValue);
            Util.showToast(this, getString(R.string.msg_meeting_endtime_alarm, String.valueOf(endtimeValue)), Toast.LENGTH_LONG);
        }
    }

    private void setVoiceSpeakerCancel() {
	}

	private void showHideChatButton() {
	}

    private void setStatusButtonIcon(int res) {
        if ( mStatusButton == null) {
            return ;
        }
        // Only screens whose smallest width is exactly 600 dp get 40 px of left and right padding;
        // nothing happens before mStatusButton is assigned.
        if(MultipleScreens.getSmallestScreenWidthDp(this) == 600) {
            int l = 40;
            int t = 0;
            int r = 40;
            int b = 0;
            mStatusButton.setPadding(l, t, r, b);
        }
    }
    /**
     * 화면 캡쳐
     */
    private void screenCaptureOn(){
        LogUtil.d("secu", "sss, Global, screenCaptureOn");
		// Announces the custom capture-on action as a system-wide broadcast.
		Intent intentScreenOn = new Intent("android.intent.action.SINGLE_SCREEN_CAPTURE_ON");
		sendBroadcast(intentScreenOn);
	}
    private void screenCaptureOff(){
        LogUtil.d("secu", "sss, Global, screenCaptureOff");
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void showConfirmReport() {

        String dateFormat = "yyyyMMddHHmm";

        // format of variable |tempDate| is always same as dateFormat
        String mEndDate = null;
        String mEndTime = null;

        // mEndDate is always null at this point, so the default date is always rebuilt.
        if (mEndDate == null) {
            if (!TextUtils.isEmpty(tempDate)) {
                if (!mIsPaper) {

                    int year = Integer.valueOf(tempDate.substring(0, 4));
                    int month = Integer.valueOf(tempDate.substring(4, 6));
                    int date = Integer.valueOf(tempDate.substring(6, 8));
                    int hourofday = Integer.valueOf(tempDate.substring(8, 10));
                    int minute = Integer.valueOf(tempDate.substring(10, 12));

                    Calendar todayCal = Calendar.getInstance();
                    Calendar tempCal = Calendar.getInstance();
                    tempCal.set(year, month - 1, date, hourofday, minute);
                    // When CalendarUtil.compareDateTime returns a positive result for now against
                    // the stored time, the default becomes now plus 30 minutes.
                    if (CalendarUtil.compareDateTime(todayCal.getTime(), tempCal.getTime()) > 0) {
                        tempDate = DateUtil.getCurrentFormattedAddDate(0, 0, 0, 0, 30);
                    }
                }
            }

            if (TextUtils.isEmpty(tempDate) || mIsPaper) {
                tempDate = DateUtil.getCurrentFormattedAddDate(0, 0, 0, 0, 30);
            }

            // Splits only a value exactly as long as the pattern: the first 8 characters become
            // the date and the last 4 the time; any other length leaves both null.
            if (tempDate != null && tempDate.length() == dateFormat.length()) {
                mEndDate = tempDate.substring(0, 8);
                mEndTime = tempDate.substring(8);
            }

            LogUtil.d(TAG, "tempDate:" + tempDate + ", mEndDate:" + mEndDate + ", mEndTime:" + mEndTime);
        }

        final String dateTime[] = new String[]{mEndDate, mEndTime};
        new CustomDateTimePickerDialog(getActivity(), getString(R.string.report_confirm_popup_title), dateTime, true, mIsPaper) {

            @Override
            protected void onClicked(View view, boolean isPaper, Object obj) {
                String[] dateTime = (String[]) obj;

                // format of dataTime is same as |dateFormat|
                String dataTime = dateTime[0] + dateTime[1];
                LogUtil.d(MeetingDetailActivity.TAG, "CustomDateTimePickerDialog dataTime:" + dataTime + ", isPaper:" + isPaper);

                // A paper report ignores the picked value and sends today's yyyyMMdd plus
                // "000000", which is 14 characters rather than the 12 of a picked value.
                if (isPaper) {
                    long now = System.currentTimeMillis();
                    Date date = new Date(now);
                    SimpleDateFormat sdfPaperReportDate = new SimpleDateFormat("yyyyMMdd");
                    String sDate = sdfPaperReportDate.format(date);
                    dataTime = sDate + "000000";
                }

                // Every confirmed choice, paper or not, becomes a request for status "12" carrying
                // the date string.
                MeetingDetailActivity.this.requestMeetingStatusChange("12", dataTime, isPaper);
            }
        }.show();
    }

}
