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

/**
 * Implementing these four listener interfaces lets one instance be passed as the handler for view
 * clicks, list rows, keyboard editor actions and update notifications.
 */
public class MeetingDetailActivity extends PPMBaseActivity implements ObserverForUpdate, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
	private static final String TAG = "MeetingDetailActivity";
	private static final boolean USE_STATUS_BTN_ICON = false;
	private static final boolean USE_STATUS_DESC_ICON = false;
	
	/**
	 * Being static, this flag is shared by every instance of the activity and keeps its value
	 * across instances while the process lives.
	 */
	private static boolean isTryVoiceTalkConnection = true;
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
	
	private TasClientManager mConnectionManager;
	
	private String mMeetingID;
	private boolean mIsPromoter;
	private boolean mIsDrafter;
	private boolean mIsApproval;
	private String mMeetingStatus;
	private String mMeetingType;
	private String mMinutesID;
	
	private MeetingAttendee mPromoter;
	private MeetingAttendee mDrafter;
	private MeetingAttendee mApproval;
	
	private String mAddMeetingAttendeesUserIdnfr;
	private String mAddMeetingAttendeesName;
	
	private boolean mIsRefresh;
	
	private int mUserIdnfr;
	private int mApprovalUserIdnfr;
	
	private MeetingFileAdapter mFileListAdapter;
	private MeetingFileAdapter mFileRefListAdapter;
	
	private MeetingDetailAttenDeeAdapter mAdapterAttendee;
	private ArrayList<MeetingAttendee> mAttendeeList;
	private ArrayList<MeetingAttendee> mSearchAttendeeList;
	private ArrayList<AttachedFile> mAttachFileList;
	private ArrayList<AttachedFile> mAttachNormalFileList;
	private ArrayList<AttachedFile> mAttachRefFileList;
	private Button mStatusButton;
	/**
	 * MenuItem references only exist once the options menu has been created, so until then these
	 * fields are null and must be checked before use.
	 */
	private MenuItem mCurrentSpeaker;
	private MenuItem mVoiceStatus;
	private MenuItem mVoicePermitYn;
	private MenuItem mMenuSetting;
	private MenuItem mManuAnchorForPreviewPopup;
	private boolean mbVoicePermitYn; 
	
	private ImageButton mBtnWebrtc;
	private ImageButton mBtnEnrollMeeting;
	private ImageButton mBtnRefresh;
	private ImageButton mBtnSetting;
	private ImageButton mBtnChat;
	private ImageButton mBtnMoveDocbox;
	private View mClickView;
	
	private ImageButton addFile;
	private ImageButton btn_keeping_meeting;
	private ImageView iv_keeping_meeting;
	private Button btn_meeting_presence;
	private ImageView iv_meeting_presence_approval;
	private ImageView iv_meeting_presence_promoter;
	private LinearLayout btn_whiteboard;
	private ImageView whiteboard_icon;
	private ImageButton ib_approval_process_host;
	private ImageButton ib_attendee_process_host;
	private ImageButton ib_meeting_minutes;
	private ImageButton ib_speaker_process_host;
	
	private ListView lvAttendee;
	private ListView lvFile;
	private ListView lvRefFile;
	
	private LinearLayout mLayoutMeetingChange;
	private LinearLayout mLayoutMeetingStatus;
	private LinearLayout mLayoutMeetingStatusResume;
	private LinearLayout mLayoutAttachFileList;
	private LinearLayout mLayoutAttachRefFileList;
	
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
	private TextView tv_main_list_row_paper;
	private TextView tv_meeting_detail_main_section_title;
	private TextView tv_meeting_detail_sub_section_title;
	private TextView tv_meeting_lapse_period_detail;
	private TextView tv_meeting_lapse_period_docviewer;
	private TextView tv_report_date_day;
	private TextView tv_report_date_time;
	private View view_menu_for_anchor;
	
	private String tempDate;
	private String today;
	
	/**
	 * Receivers are kept in fields because unregisterReceiver needs the very same instance that
	 * was registered.
	 */
	private BroadcastReceiver brClcok;
	private BroadcastReceiver brFilebox;
	
	private Popup mPopupWindow;
	private SettingPopup mSettingPopup;
	private ImAddMeetingAttendeePopup mSearchPopup;
	
	// 회의 채팅관련
	private Dialog chatDialog;
	private ChatInfo chatInfo;
	private ListView lvChatRow;
	private ListView lvChatAttendRow;
	private EditText etChatMsg;
	private Button chatMsgSendBtn;
	private ImageButton chatToOnOffBtn;
	private TextView tv_chat_receive_user;
	private LinearLayout layout_chat_msg;
	/**
	 * Defaults to 0 until a count is assigned; Java initializes int fields to zero.
	 */
	private int chatTotalCount;
	private boolean mIsShowChatPopup;
	AnimationDrawable aniForChatButton;
	
	ChatData cdMsgData;
	private ChatAdapter adapterChat;	
	private boolean incommingNewMsg;
	
	private View footer;
	private LinearLayout getMoreMsgButton;
	private Button btn_chat_text;	
	private boolean mIsFirstRequestChatdata;	
	
	private boolean isSecurityMeeting; // 보안회의인지 아닌지
	private LinearLayout attendeeLayout;
	private ChatAttendAdapter adapterChatAttend;
	private ArrayList<MeetingAttendee> mAttendeeListForChat;
	private int mChatReceiveUserId;
	private String mChatReceiveUser;
	private Boolean isShowedOptnion;
	private String mtngOpinion;
	
	private boolean mIsVoiceTalkMoveToPdv;
	private boolean mIsVoiceTalkTerminating;
	private boolean mIsVoiceTalkMeet09;
	/**
	 * The S suffix on this and mMeetingRemainTimeS goes with the one-second timer, and being long
	 * they start at 0 until set.
	 */
	private long mMeetingLapsePeriodS;
	private TimerTaskForOneSec mTimerTaskForOneSec;
	/**
	 * java.util.Timer runs its tasks on its own background thread, so any work in the one-second
	 * task that touches views has to be posted back to the UI thread.
	 */
	private Timer mTimerForOneSec;
	private long mMeetingRemainTimeS;
	
	private LinearLayout layout_search_attendee;
	private EditText et_search_attendee;
	private Button btn_search_attendee;
	private Button btn_attendee_search_input_clear;
	private Button btn_add_attendee;
	private ImageButton btn_add_doc_edm;
	
	/**
	 * This is a boxed Boolean, so it starts as null rather than false and must be assigned before
	 * it is unboxed in a condition, or a NullPointerException follows.
	 */
	Boolean isSetVoiceStatusDisable;
	
	private String syncFileId;
	private Dialog alertDialogForSyncStart;

	private Dialog alertDialogForMeetingStart;  // 회의참석 여부 확인을 위하여 사용
	/**
	 * Like the other boxed Boolean fields below, this starts as null until assigned; only isWebRtc
	 * is given an explicit false.
	 */
	private Boolean mIsForcedShare;		// 강제동기화
	private Boolean mIsEntryDocView;
	
	private Boolean mIsDenySync;
	
	/**
	 * The explicit false means this flag can be unboxed safely even before any WebRTC setup has
	 * run.
	 */
	private Boolean isWebRtc = false;
	private String webRtcUrl;
	private Dialog webRtcDialog;
	
	private Boolean isLog;
	
	String searchedText;
	private boolean isObserver;
	private boolean mIsPaper;
	private boolean mIsUpdate;
	private int mMoveReportDocPos;
	private boolean movePDV_feedback;
	private Boolean mIsBroadcast_01_or_10;
	Boolean isNewIntentFlag;
	private Boolean isOpenAndNotAttendance;
	private Boolean isSecretaryYn;
	private String mIdPersonalWhiteBoard;
	private String mIdSharedWhiteBoard;
	/**
	 * Kept in a field so the same watcher instance can later be passed to
	 * removeTextChangedListener.
	 */
	private TextWatcher mTextWatcher_search_attendee;
	View.OnClickListener mainPresenterBtnListener;
	private boolean mKeepingYn;
	private boolean mChattingYn;
	private boolean isShowPopupPublicMeetingAttendee;
	private String showPopupPublicMeetingAttendeeMeetingId;
	View.OnClickListener presenceCheckYesListener;
	View.OnClickListener presenceCheckNoListener;
	/**
	 * An OnDismissListener fires on every dismissal, including back press or cancel, not only on a
	 * button tap, so yes and no paths each need their own instance.
	 */
	DialogInterface.OnDismissListener keepingMeetingYesListener;
	DialogInterface.OnDismissListener keepingMeetingNoListener;
	DialogInterface.OnDismissListener addMeetingAttendeeYesListener;
	DialogInterface.OnDismissListener addMeetingAttendeeNoListener;
	/**
	 * A package-private primitive flag, so it starts as false and can be read or written by other
	 * classes in this package.
	 */
	boolean isDowned;
	/**
	 * One listener held in a field can be attached to several MenuItems; returning true from
	 * onMenuItemClick consumes the click so it is not dispatched further.
	 */
	private MenuItem.OnMenuItemClickListener mOnMenuItemClickListener;
	View.OnClickListener chatSend;
}
