/*
 * Holds the state of a document viewer screen: constant command, request, view-mode and palette
 * codes, references to toolbar, chat, thumbnail and web view widgets, and flags for file, page,
 * sync, approval and voice status. Two small inner helpers act on that state outside the normal
 * click flow. A timer task asks for a page and records it as the page to force-move to after
 * loading. A broadcast receiver removes itself once the user unlocks the device. Most fields have
 * no initializer, so reference fields and boxed Boolean fields stay null until something assigns
 * them.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.chat.ChatAdapter;
import com.pelridor.pump.ppm.solution.ui.chat.ChatAttendAdapter;
import com.pelridor.pump.ppm.solution.ui.chat.ChatData;
import com.pelridor.pump.ppm.solution.ui.chat.ChatInfo;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocThumbnailData;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.RepeatListener;
import com.pelridor.pump.ppm.solution.widget.actionbar.PumpBaseActionBar;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.DocViewActionListener;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.pelridor.pump.ppm.solution.widget.docview.listener.OnTdvGestureListener;
import com.pelridor.pump.ppm.solution.widget.docview.listener.OnTdvPageMoveListener;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImListMenuPopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPageIndexPopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.Popup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.PopupWithList;
import com.samsung.android.sdk.penremote.SpenEventListener;
import com.samsung.android.sdk.penremote.SpenRemote;
import com.samsung.android.sdk.penremote.SpenUnitManager;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * As an activity that is also a TextView editor-action listener, each instance can be registered
 * on its own text fields. Every non-static field belongs to one activity instance. The static
 * fields outlive that instance and are shared by every instance in the process.
 */
public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {
    private static final String TAG = "DocViewerActivity";

    /**
     * Eight distinct int codes, grouped by hundreds. Keep every value unique, because code that
     * compares against them cannot tell two equal codes apart.
     */
    private static final int SYNC_COMMAND_NEXT_PAGE = 100;
    private static final int SYNC_COMMAND_PREV_PAGE = 101;
    private static final int SYNC_COMMAND_SYNC_CLICK = 200;
    private static final int SYNC_COMMAND_SYNC_OFF_X_BTN = 201;
    private static final int SYNC_COMMAND_SYNC_OFF_BACK_KEY = 202;
    private static final int SYNC_COMMAND_OFF_BY_HOST = 500;
    private static final int SYNC_COMMAND_PAGE_REQ = 400;
    private static final int SYNC_COMMAND_MOVE_TO_PAGE = 600;

    /**
     * A public static final boolean is a compile-time constant, so other classes that read it
     * inline false at build time. Changing it means recompiling those classes too.
     */
    public static final boolean PUSH_COMPLETE_AFTER_CLOSE = false;

    /**
     * Three request codes, 1001 to 1003, kept distinct from each other so each result can be
     * matched to the request that produced it.
     */
    private final static int REQUEST_CODE_ADD_FILE = 1001;
    private final static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 1002;
    private static final int SET_SIGN_REQUEST = 1003;

    /**
     * Page numbers here are short, so the largest page they can hold is 32767. FIRST_PAGE makes 1
     * the lowest page.
     */
    private static final short FIRST_PAGE = 1;
    private static final short PAGE_COUNT_PER_ONE_REQUEST = 1; // 한번 로딩시 로딩할 페이지

    private static final int POINT_LIMIT_SIZE = 30;
    private static final int WHITEBOARD_MAX_PAGE = 100;

    /**
     * Public so other classes can pass or compare a view mode. The three values are 1, 2 and 3,
     * and none is zero.
     */
    public static final int VIEW_MODE_MEETING = 1;
    public static final int VIEW_MODE_DOCUMENT = 2;
    public static final int VIEW_MODE_MINUTES = 3;

    // ORIGINAL -> 원본, MEMO -> 메모수정, APPROVAL -> 결재
    private static final int ORIGINAL_VIEW = 0;
    private static final int MY_WRITEING_VIEW = 1;
    private static final int APPROVAL_WRITEING_VIEW = 2;
    /**
     * The write-view modes run from 0 to 3. This constant adds a fourth value, 3, beyond the three
     * the comment above names.
     */
    private static final int SHARED_WRITEING_VIEW = 3;
    /**
     * LINE_COLOR_COUNT matches the 15 rows of LINE_COLOR below, so the two must be changed
     * together.
     */
    private static final int LINE_COLOR_COUNT = 15;
    private static final int LINE_SHAPE_COUNT = 6;

    /**
     * Each row is an R, G, B triple with every part in 0 to 255, listed in the order the row
     * comments name. A colour index picks a row, so index 0 gives {233, 0, 0} and index 14 gives
     * {255, 255, 255}. Only the outer reference is final, so elements inside the rows can still be
     * overwritten.
     */
    private static final int[][] LINE_COLOR = {
            {233,    0,    0},    //red
            {  0,  198,  255},     // blue (cyan)
            {  0,    0,    0},    // black
            {255,   96,    0},     // orange
            {  0,   67,  236},     // blue (dark)
            {67,	67,	 67},       // darkgrey
            {255,	216,	 0},    // yellow
            {  0,	 5,	108},    // darkblue (navy)
            {128,	128,	128},   // silver
            {74, 231, 5},	// green
            {96,	 0,	157},    // purple
            {199, 199, 199},    // lightgrey
            {0, 138, 10},	// Olive
            {255, 0, 246},	// magenta
            {255,255,255}    // white
    };

    /**
     * S Pen remote SDK handles. They are not created here, so both stay null until assigned.
     */
    private SpenRemote mSpenRemote;
    private SpenUnitManager mSpenUnitManager;
    private View[] disableViewWhenShare;

    /**
     * A static boxed flag shared by every instance and readable from other classes. It starts at
     * false, but assigning null would make any unboxing read throw NullPointerException.
     */
    public static Boolean mIsProcessChangeFileBtn = false;
    /**
     * One LineItem object, created when the class loads and shared through this static reference
     * by all instances. A change made through any instance is seen by all of them.
     */
    public static LineItem mTempSyncLineItemForSetting = new LineItem();

    /**
     * Set to true when the class loads. As a static it keeps its value across activity instances
     * until it is reassigned or the process ends.
     */
    private static boolean isTryVoiceTalkConnection = true;

    private String mMeetingID;
    private String mMeetingStatus;
    private String mConfirmDate = "";

    // UI
    private PumpBaseActionBar mPumpBaseActionBar;

    private LinearLayout panel_menu_bar_top; // 상단 메뉴바
    private LinearLayout panel_menu_bar_left; // 좌측 메뉴바
    private LinearLayout panel_menu_bar_bottom; // 하단 메뉴바
    private TextView tv_menu_title;
    private ImageButton ib_menu_prev;
    private ImageButton ib_menu_next;
    private TextView tv_menu_page_info;
    private LinearLayout panel_memo_tool_bar;
    private CheckBox ib_menu_memo;
    private CheckBox ib_menu_pointer;
    private ImageButton ib_menu_whiteboard;
    private ImageButton ib_menu_subwhiteboard;
    private ImageButton ib_menu_docbox;
    private ImageButton ib_menu_save;
    private LinearLayout panel_draw_tool_bar_middle_pointer_size;
    private LinearLayout panel_draw_tool_bar_middle_line_size;
    private LinearLayout panel_draw_tool_bar_middle_shape;
    private LinearLayout panel_draw_tool_bar_middle_eraser;
    private ImageButton ib_eraser_type_01;
    private ImageButton ib_eraser_type_02;
    private ImageButton ib_eraser_type_03;
    private LinearLayout panel_draw_tool_bar; // 펜 옵션
    private ImageButton ib_menu_close;
    private ImageButton ib_menu_fullscreen;
    private ImageButton ib_menu_normalscreen;
    private LinearLayout panel_draw_tool_bar_middle;
    private LinearLayout btn_pen_layout;
    private LinearLayout btn_highlighter_layout;
    private CheckBox cb_docview_mode_touch;
    private RadioGroup rg_docview_mode;
    private RadioButton rb_docview_mode_touch;
    private RadioButton rb_docview_mode_draw;
    private RadioButton rb_docview_mode_pointer;
    private RadioButton rb_docview_mode_memo;

    private LinearLayout panel_test_button;
    private TextView page_info;
    private LinearLayout panel_page_info;
    private CheckBox cb_share_on_off;
    private CheckBox cb_drawing_toolbar_on_off;
    private LinearLayout lv_thumbnail_nodata;
    private CheckBox[] cb_line_color;
    private CheckBox[] cb_line_shape;
    private RadioButton rb_pointer_size_1, rb_pointer_size_2, rb_pointer_size_3;
    private RadioButton rb_line_size_1, rb_line_size_2, rb_line_size_3;
    private RadioButton rb_line_type_1, rb_line_type_2, rb_line_type_3;

    private LinearLayout btn_add_nextpage; // 다음페이지 추가
    private LinearLayout btn_add_prepage; // 이전페이지 추가
    private LinearLayout btn_del_currentpage; // 현재페이지 삭제

    private RadioGroup rg_pointer_size;
    private RadioGroup rg_line_size;
    private RadioGroup rg_line_type;

    //전자결제 : 결재
    private LinearLayout btn_approval, btn_refund, btn_manual;
    private LinearLayout layout_approval_refund;

    //사용자별 LocalShare 토글버튼.
    private ImageButton ib_local_share_show_toggle;
    private ImageButton cb_local_share_show_toggle;

    private DocView mDocView;

    // manager
    private DocumentManager mDocManager; // Document 오픈 매니저
    private MemoControler mMemoControler;

    // Internal
    private short mRequestingPage;
    private int mDpi;
    private ProcSave mProcSave;
    private PopupWithList popWindo;
    private PumpDialogManager mPumpDlgMgr;
    /**
     * Three separate arrays, each starting with the same triple as LINE_COLOR row 0. Because they
     * are distinct array objects, writing into one leaves the other two unchanged.
     */
    private int[] LINE_COLOR_NEW = {233, 0, 0};
    private int[] LINE_COLOR_NEW_PEN = {233, 0, 0};
    private int[] LINE_COLOR_NEW_HIGHLIGHTER = {233, 0, 0};

    // internal flag
    private boolean mInitialized;

    // Etc
    private TextView tv_page_popup;


    /**
     * A non-static inner TimerTask, so it can call the activity's requestPage and write
     * mForceMovePageAfterLoading directly. Its run method executes on the scheduling Timer's
     * background thread, not on the UI thread.
     */
    private class TimerTaskForForceMovePage extends TimerTask {
        private int mIndex;

        public TimerTaskForForceMovePage(int index) {
            mIndex = index;
        }

        @Override
        public void run() {
            LogUtil.d("file", "[" + TAG + "] TimerTaskForForceMovePage, run, request page=" + mIndex);
            LogUtil.i("file", "request4 mIndex:"+mIndex);
            // The int index is narrowed to short for the request. Any value above 32767 wraps, so
            // an index of 40000 is sent as -25536.
            requestPage((short) mIndex, 11);
            // The target is recorded after the request is issued. It keeps the full int rather
            // than the cast short, so for 40000 this field holds 40000 while the request received
            // -25536.
            mForceMovePageAfterLoading = mIndex;
        }
    }


    /**
     * A non-static inner receiver, so it reads and clears the activity's mSystemLockScreenReceiver
     * field itself.
     */
    class SystemLockScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_USER_PRESENT is broadcast once the user has unlocked the device. Any other
            // action reaching this receiver is ignored.
            if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                LogUtil.d("meet_voice", "[" + TAG + "]" + " con000001 called, lockscreen release");
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered. The null check stops a second unregister once the field has been
                // cleared.
                if (mSystemLockScreenReceiver != null) {
                    unregisterReceiver(mSystemLockScreenReceiver);
                    // Clearing the field marks that no lock-screen receiver is registered any
                    // more, which is the state the null check above tests.
                    mSystemLockScreenReceiver = null;
                }
            }
        }
    }

    // Checks the host name against the server certificate with the platform's default verifier.
    public static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // The platform default verifier is looked up on every call rather than stored once. A
            // default later replaced through setDefaultHostnameVerifier is therefore used by this
            // verifier too.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    };

    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener;

    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;

    /**
     * A boxed Boolean with no initializer, so it starts as null. It must be assigned before it is
     * read as a plain boolean, or unboxing throws NullPointerException. The same holds for the
     * other Boolean fields below that have no initializer.
     */
    Boolean usePen;

    private LinearLayout lv_thumbnail;
    private ListView lv_thumbnail_list;

    private boolean isRequestCanNotFindSharedFileItem;

    private int colorIndex;
    private int point_colorIndex;

    // USE FOR SYNC

    private Button ib_test_0;
    private Button ib_test_1;
    private Button ib_test_2;
    private Button ib_test_3;
    private Button ib_test_4;
    private Button ib_test_5;

    private Button ib_test_6;

    private boolean mIsUseNotiSyncChangeFile;
    private boolean mCompulsionYn;

    int drafter_idnfr;
    int approval_dnfr;
    View.OnClickListener chatSend;

    private String RefundFileID;
    private Dialog alertDialogForMeetingStart;
    private Dialog alertDialogForModiCancel;
    private Dialog alertDialogForSaveLocalLineData;
    private Dialog alertDialogForSyncStart;
    private AnimationDrawable aniForChatButton;
    private AnimationDrawable aniForChatButtonFull;
    private ArrayList<MeetingAttendee> attendeeListFromServer;
    private BroadcastReceiver brClcok;
    private LinearLayout btn_color_layout1;
    private LinearLayout btn_color_layout2;
    private LinearLayout btn_color_layout3;
    private ImageButton btn_go_webrtc;
    private ImageButton btn_redo;
    private ImageButton btn_undo;
    private ChatData cdMsgData;
    private boolean chatActivity;
    private Dialog chatDialog;
    private ChatInfo chatInfo;
    private Button chatMsgSendBtn;
    private ImageButton chatToOnOffBtn;
    private View docView;
    private LinearLayout docview_bottom_padding;
    private LinearLayout docview_top_padding;
    private EditText etChatMsg;
    private LinearLayout hidden_view;
    private ImageButton ib_chat_on_off_pdv;
    private ImageButton ib_circle_page_next;
    private ImageButton ib_circle_page_prev;
    private ImageButton ib_favorite_thumbnail_onoff;
    private ImageButton ib_menu_attc_file;
    private ImageButton ib_menu_attc_personal_file;
    private ImageButton ib_menu_attendee;
    private ImageButton ib_menu_chat;
    private ImageButton ib_menu_close_for_fullscreen;
    private CheckBox ib_menu_favorite;
    private ImageButton ib_menu_next_file;
    private ImageButton ib_menu_show_approval_layout;
    private ImageButton ib_menu_voice_permit;
    private ImageButton ib_menu_voice_status;
    private ImageButton ib_page_info_next;
    private ImageButton ib_page_info_prev;
    private ImageButton ib_reload_webview;
    private ImageButton ib_thumbnail_onoff;
    private ImageButton ib_webview_close;
    private LinearLayout layout_chat_msg;
    private LinearLayout layout_current_speaker_docviewer;
    private LinearLayout layout_whiteboard;
    private ListView lvChatAttendRow;
    private ListView lvChatRow;
    private ArrayList<AttachedFile> mAttachFileList;
    private ArrayList<MeetingAttendee> mAttendeeListForChat;
    TasClientManager mConnectManager;
    private ArrayList<Object> mFileChangedata;
    private boolean mIsFullScreen;
    private String mMeetingType;
    private String mMinutesID;
    private PointerBitmapManager mPointerBitmapManager;
    private ImPageIndexPopup mPopupPageIndex;
    private SystemLockScreenReceiver mSystemLockScreenReceiver;
    /**
     * A TimerTask can be scheduled only once. Scheduling one that has already run or been
     * cancelled throws IllegalStateException, so each new forced move needs a new
     * TimerTaskForForceMovePage instance.
     */
    private TimerTaskForForceMovePage mTimerTaskForForceMovePage;
    private ArrayList<AttachedFile> mTotalAttachFileList;
    private LinearLayout panel_meeting_lapse_period;
    private String presenceTotal;
    private SeekBar sb_page_navi;
    private Dialog seekbarDialog;
    private String sharedFileIdReceivedByBroadcast11;
    private Toast togleToast;
    private ImageButton tool_btn_jump;
    private TextView tv_chat_receive_user;
    private TextView tv_current_speaker_docviewer;
    private TextView tv_meeting_lapse_period_docviewer;
    private TextView tv_memo_info;
    private TextView tv_webview_title;
    private View view_menu_for_anchor;
    private Dialog webRtcDialog;
    private String webRtcUrl;
    private WebView web_view;
    private LinearLayout webview_layout;
    /**
     * Two mutable instance sizes, 3 and 8. Unlike the static constants above, an instance can
     * change them.
     */
    private int PEN_1_SIZE = 3;
    private int PEN_2_SIZE = 8;
    private int indexShape;
    private Boolean isProcessingSaveMetaDataAllPage;
    private String downloadForceStop;
    private Boolean isPreviousSync;
    private int gotoPage;
    private String mAddMeetingAttendeesUserIdnfr;
    private String mAddMeetingAttendeesName;
    private boolean mbVoicePermitYn;
    private ThumbnaildAdapter adapterThumbnail;
    private ArrayList<DocThumbnailData> mThumbnailList;
    private Boolean ib_menu_memo_checked;
    private LinearLayout getMoreMsgButton;
    private Button btn_chat_text;
    private View footer;
    private ChatAdapter adapterChat;
    private int chatTotalCount;
    private boolean mIsFirstRequestChatdata;
    private LinearLayout attendeeLayout;
    private ChatAttendAdapter adapterChatAttend;
    private int mChatReceiveUserId;
    private String mChatReceiveUser;
    private Boolean isWebRtc;
    private int mBookmarkPage;
    private String mBookmarkZoomFactor;
    private String mBookmarkOriginX;
    private String mBookmarkOriginY;
    private long mMeetingLapsePeriodS;
    private TimerTaskForOneSec mTimerTaskForOneSec;
    private Timer mTimerForOneSec;
    private long mMeetingRemainTimeS;
    Boolean isSetVoiceStatusDisable;
    private boolean isObserver;
    private Popup mPopupWindow;
    private View mClickView;
    private ArrayList<Integer> mLineColorViewIdList;
    private ArrayList<Integer> mLineShapeViewIdList;
    /**
     * mCurrentPage, mTotalPage and mForceMovePageAfterLoading default to 0, which is below
     * FIRST_PAGE. A reading of 0 means the field was never set.
     */
    private int mCurrentPage;
    private int mTotalPage;
    private int mForceMovePageAfterLoading;
    private String prevRequestAttachId;
    int prevShowLineDataStatus;
    private Boolean mIsPublicFiles;
    private Boolean mIsCurrentPublicFiles;
    private short mFilePosition;
    private short mPreFilePosition;
    private String mAttchedFileID;
    private Boolean mIsForcedShare;
    private Boolean mIsMergeDocYn;
    private int mDocViewerType;
    private String mIdPersonalWhiteBoard;
    private String mIdSharedWhiteBoard;
    private String mFileNamePersonalWhiteBoard;
    private String mFileNameSharedWhiteBoard;
    private boolean mIsSeekBarTouch;
    private String myConfirm;
    private Boolean IamIsHiddenUser;
    /**
     * The Handlers are null until they are created. A Handler delivers its messages on the Looper
     * it is bound to.
     */
    private Handler mEventHandler;
    private Handler mMoveControlHandler;
    private Handler mDocViewerHandler;
    private boolean mIsChangeFile;
    public boolean mIsSyncLineDataShow;
    public boolean mIsLocalLineDataShow;
    public int mnLocalSyncLineDataShow;
    private Timer mTimerForForceMovePage;
    /**
     * Lock objects with no initializer. They must be assigned before anything synchronizes on
     * them, because synchronized on a null reference throws NullPointerException.
     */
    private Object mLockObj;
    private Object mPageMoveLocker;
    private boolean mChattingYn;
    private boolean isFavoritesThumnail;
    private boolean isOldFavoritesThumnail;
    private boolean isFavoritesPage;
    private boolean isChangeFileByPresenter;
    private boolean isShowPrevThumnail;
    private Boolean mIsPassedUrlFile;
    private boolean mIsMoveToDetail;
    private boolean mIsVoiceTalkTerminating;
    private ArrayList<String> mVoiceTalkTerminatingResList;
    private Boolean isFinishedSecurityMeeting;
    private Boolean isReceivedSignResult;
    private boolean isFinishedByMultiLoginOrMoveMeeting;
    private boolean mIsProcAlreadyShared;
    private boolean mIsMeetingInfoUpdate;
    private boolean mIsFirstAutoFullScreen;
    private boolean mIsSyncZoom;
    private String mZoomFactor;
    private String mOriginX;
    private String mOriginY;
    private ImListMenuPopup mListMenuPopup;
    private int mShowLineDataStatus;
    private int targetIdnfr;
    private Boolean isIamApproval;
    private int mApprovalUserIdnfr;
    private DocViewActionListener mDocViewActionListenerForPush;
    private DocViewActionListener mDocViewActionListenerForTds;
    private OnTdvGestureListener mOnTdvGestureListener;
    private boolean mOnceModeSettingFlag;
    private View.OnClickListener mOnClickListener;
    private View.OnTouchListener mOnTouchListenerShape;
    private View.OnTouchListener mOnTouchListener;
    private RepeatListener mImageMoveControllerTouchListener;
    private SpenRemote.ConnectionResultCallback mConnectionResultCallback;
    private SpenEventListener mButtonEventListener;
    private Boolean mCheckCompletePermissionAndBatteryOptimization;
    boolean isDowned;
    private boolean mIsShowSyncGuideToastFlag;
    /**
     * The three line-type ints all start at 0. mCurLineType and the two "old" fields are separate,
     * so a previous type can be kept while the current one changes.
     */
    private int mCurLineType;
    private int mOldWriteeLineType;
    private int mOldLineType;
    private int lastMovePageIndex;
    private OnTdvPageMoveListener mOnTdvPageMoveListener;
    /**
     * mSaveMode starts at 0, and mIsProcSavePopup and mIsChangeFileInSyncMode start at false,
     * until they are assigned.
     */
    private int mSaveMode;
    private boolean mIsProcSavePopup;
    private boolean mIsChangeFileInSyncMode;
    private String prev_download_url;
    private String newOrigialColor;
    private int preChecked;
}
