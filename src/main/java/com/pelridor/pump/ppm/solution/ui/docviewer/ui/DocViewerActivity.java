/*
 * Holds the state of a document viewer screen: constant command, request, view-mode and palette
 * codes, references to toolbar, chat, thumbnail and web view widgets, and flags for file, page,
 * sync, approval and voice status. Two small inner helpers act on that state outside the normal
 * click flow. A timer task asks for a page and records it as the page to force-move to after
 * loading. A broadcast receiver removes itself once the user unlocks the device. About 100 of the
 * 330 fields have an initializer (most boxed Boolean flags start false) and the constructor assigns
 * many others; the rest stay null or zero until something assigns them.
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
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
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
import com.pelridor.pump.ppm.solution.manager.data.meetinginfo.SharedFileInfo;
import com.pelridor.pump.ppm.solution.net.data.ChatListData;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000006;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000063;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000064;
import com.pelridor.pump.ppm.solution.net.data.SearchMeetingAttendeeItem;
import com.pelridor.pump.ppm.solution.net.data.ThumbnailDataInfo;
import com.pelridor.pump.ppm.solution.push.notify.PushData_Common;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_0305;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_06;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_11;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_18;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_27;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_28;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_29;
import com.pelridor.pump.ppm.solution.push.notify.PushData_synchronization_03;
import com.pelridor.pump.ppm.solution.push.notify.PushData_synchronization_05;
import com.pelridor.pump.ppm.solution.push.notify.PushData_synchronization_07;
import com.pelridor.pump.ppm.solution.tds.TdsReceiver;
import com.pelridor.pump.ppm.solution.tds.protocol.data.TdsResponseM00000007;
import com.pelridor.pump.ppm.solution.ui.chat.ChatPopup;
import com.pelridor.pump.ppm.solution.ui.chat.Chatting;
import com.pelridor.pump.ppm.solution.ui.chat.PreviewPopup;
import com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity;
import com.pelridor.pump.ppm.solution.ui.document.detail.DocumentDetailActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.FloatingMemo;
import com.pelridor.pump.ppm.solution.ui.docviewer.bookmark.BookmarkItem;
import com.pelridor.pump.ppm.solution.ui.docviewer.bookmark.BookmarkManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageRequester;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.SharedDataRequestManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.data.MemoData;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.pip.FloatingWindow;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.ui.meeting.detail.MeetingDetailActivity;
import com.pelridor.pump.ppm.solution.ui.security.Poms;
import com.pelridor.pump.ppm.solution.ui.setting.SettingActivity;
import com.pelridor.pump.ppm.solution.ui.sign.ApprovalActivity;
import com.pelridor.pump.ppm.solution.util.BitmapRecycle;
import com.pelridor.pump.ppm.solution.util.TranslateAnimationUtil;
import com.pelridor.pump.ppm.solution.util.DateUtil;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.util.MultipleScreens;
import com.pelridor.pump.ppm.solution.util.NetworkUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.dialog.ImEraserDialog;
import com.pelridor.pump.ppm.solution.widget.dialog.ImSeekbarDialog;
import com.pelridor.pump.ppm.solution.widget.dialog.ImSettingToolDialog;
import com.pelridor.pump.ppm.solution.widget.docview.addon.ImageInfoListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SaveDataListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SvgData;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataBase;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDrawer;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.SyncLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.CommonCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.EraserLineCurPageCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.RedoCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.UndoCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.data.MemoItem;
import com.pelridor.pump.ppm.solution.widget.docview.drawboard.DrawBoardSaveList;
import com.pelridor.pump.ppm.solution.widget.docview.listener.OnNaviControlListener;
import com.pelridor.pump.ppm.solution.widget.docview.listener.TdvGestureInfo;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImAttendeePopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPDVFilePopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPDVPopup;
import com.samsung.android.sdk.penremote.ButtonEvent;
import com.samsung.android.sdk.penremote.SpenEvent;
import com.samsung.android.sdk.penremote.SpenUnit;
import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.tion.solution.tmm.R;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.apache.commons.lang.StringUtils;
import petrov.kristiyan.colorpicker.ColorPicker;

/**
 * As an activity that is also a TextView editor-action listener, each instance can be registered
 * on its own text fields. Every non-static field belongs to one activity instance. The static
 * fields outlive that instance and are shared by every instance in the process.
 */
public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {
    /**
     * Log tag taken from the class's simple name, so it follows a rename of the class.
     */
    /**
     * Used as the sender tag both in log lines and in every UpdateMain.updateRun call made here.
     */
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
    /**
     * Set only when the pen-remote connection succeeds. It stays null if the connection fails.
     */
    private SpenUnitManager mSpenUnitManager;
    /**
     * Built lazily on the first ACTION_UP while sharing, because the menu views must already be
     * looked up by then.
     */
    private View[] disableViewWhenShare;

    /**
     * Static lock against rapid file switches. The whiteboard button and the share toggle set it
     * and clear it 1200 ms later through a posted Runnable. While it is true, a press only shows a
     * "loading" toast. Because it is static, the lock is shared by every instance of this
     * activity.
     */
    /**
     * A static boxed flag shared by every instance and readable from other classes. It starts at
     * false, but assigning null would make any unboxing read throw NullPointerException.
     */
    public static Boolean mIsProcessChangeFileBtn = false;
    /**
     * Static line item handed to SyncLineDataManager just before shared line data is applied on
     * the UI thread.
     */
    /**
     * Static, so it is shared by every instance of the activity. procModeChangeFromSyncToLocal
     * creates it only when it is null and shared line-data sync is on.
     */
    /**
     * Static, so every instance of this activity shares it; a meeting restart creates it only when
     * it is still null and never replaces an existing one.
     */
    /**
     * Static snapshot copy of SyncLineDataManager's line setting, taken each time
     * parsingSharedLineData starts, even for an empty list.
     */
    /**
     * One LineItem object, created when the class loads and shared through this static reference
     * by all instances. A change made through any instance is seen by all of them.
     */
    public static LineItem mTempSyncLineItemForSetting = new LineItem();

    /**
     * Static, so the value is shared by every instance of this activity; onCreate resets it to
     * false each time.
     */
    /**
     * Set to true when the class loads. As a static it keeps its value across activity instances
     * until it is reassigned or the process ends.
     */
    private static boolean isTryVoiceTalkConnection = true;

    //회의에서 접속시 회의 id 정보
    /**
     * Passed as the meeting key in every server query sent from this class.
     */
    /**
     * Sent with every sendSync call and compared with the mtngId of shared line data, which is
     * dropped when the two differ.
     */
    private String mMeetingID = "";
    //회의 상태
    /**
     * Passed to isMeetingFinish to decide whether the share toggle is hidden; it starts empty
     * rather than null so the check never receives null from this field.
     */
    /** 미팅상태 */
    /** 회의 상태 */
    /********************************************************************************************
     * Meeting Info
     ********************************************************************************************/
    private String mMeetingStatus = "";
    /**
     * Passed unchanged as the confirm date of the refund sign message. It starts empty.
     */
    /**
     * Updated as a side effect of currentTime(), so it holds the last generated confirmation
     * timestamp.
     */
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
    /********************************************************************************************
     * Memo Controler
     ********************************************************************************************/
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
    /**
     * 페이지 정보를 표시하는 텍스트뷰
     */
    private TextView page_info;
    private LinearLayout panel_page_info;
    /**
     * The share toggle is hidden for reference documents and finished meetings. The drawing
     * toggle's checked state decides whether the draw toolbar comes back after leaving full
     * screen.
     */
    /**
     * Share toggle: unchecked before a confirmed private-file switch, and while it is checked a
     * successful whiteboard response sends a sync with the new page.
     */
    /** 문서 페이지 동기 기능 toggle 버튼 */
    /**
     * Its checked state is used as "this device is sharing". Whenever a handler unchecks it, it
     * also sends sendSync with false, so the server learns that sharing stopped.
     */
    /**
     * When checked, a document change pushed by the presenter is followed automatically; when
     * unchecked, the user is only told about it.
     */
    /************************ PUSH 관련 ************************/
    /** 동시편집/자유공유 모드가 동시편집인지 */
    /**
     * The share toggle. The sync steps uncheck it when syncing is refused and make it unclickable
     * after a sync request.
     */
    private CheckBox cb_share_on_off;
    /**
     * The share toggle is hidden for reference documents and finished meetings. The drawing
     * toggle's checked state decides whether the draw toolbar comes back after leaving full
     * screen.
     */
    private CheckBox cb_drawing_toolbar_on_off;
    private LinearLayout lv_thumbnail_nodata;
    /**
     * Filled in initView with exactly 15 boxes, where index i is the view whose id sits at
     * position i of mLineColorViewIdList.
     */
    private CheckBox[] cb_line_color;
    /**
     * Filled in initView with exactly 6 boxes, index-aligned with mLineShapeViewIdList.
     */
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
    /**
     * Hidden in moveToPDV when a file change happens in meeting type "14".
     */
    private LinearLayout layout_approval_refund;

    // 로컬/서버메모 보기
    //사용자별 LocalShare 토글버튼.
    private ImageButton ib_local_share_show_toggle;
    // 로컬/서버메모 보기
    private ImageButton cb_local_share_show_toggle;

    /**
     * 화면중 첨부문서 보여주는 영역
     */
    /**
     * The view that owns the line page, the line drawer and mDrawBoardMgn; the drawing, reset and
     * erase paths below all go through it.
     */
    /** DocViewer 화면뷰 */
    /** 문서뷰 */
    private DocView mDocView;

    /**
     * pdv에서 열기되는 문서 정보
     */
    /**
     * Its getAttachedId value is matched against each file's mAttcFileId to locate the file being
     * shown.
     */
    /**
     * Recreated on every initField. Its total page count of -1 means unknown, and both request
     * methods then skip page clamping.
     */
    ///< main : documentManager class
    // manager
    private DocumentManager mDocManager = null; // Document 오픈 매니저
    /** 메모기능 제어 */
    private MemoControler mMemoControler;

    /** 서버로 요청된 페이지 */
    /**
     * Set by moveToPage, cast to short, when the wanted page is not yet available from
     * mDocManager.
     */
    // 서버로 요청중인 페이지
    /**
     * Page being requested; moveToPDV resets it to 0 when the file changes.
     */
    // 요청 중인 페이지. 연동모드에서 화이트보드로 이동할 때 현재 페이지를 유지한다
    /**
     * Reset to 0 when the file changes. broadcasting:29 sets it to the presenter's page, narrowed
     * to short.
     */
    /**
     * Cast from the push page to short, so a page above 32767 would wrap to a negative value.
     */
    /**
     * Page number of the outstanding image request; a response is only used when its startIdx
     * equals this value.
     */
    // Internal
    private short mRequestingPage;
    /**
     * 문서의 실제 해상도 값
     */
    /** 단말의 Display Dpi */
    /**
     * Screen density used by procModeChangeFromLocalToSync to scale zoom data down to 160 dpi
     * before sending.
     */
    /**
     * Local screen density, the numerator in getRelativeRatio.
     */
    private int mDpi;
    /**
     * Created lazily by getInstanceProcSave and reused after that; use that getter instead of
     * reading this field directly.
     */
    private ProcSave mProcSave;
    /**
     * Current popup wrapper, either the file popup or the attendee popup; closePopup and
     * uiAttendeeList check which one it holds before casting.
     */
    private PopupWithList popWindow;
    private PumpDialogManager mPumpDlgMgr;
    /**
     * RGB triple applied to the draw board and the line colour each time pointer mode is picked.
     * Pointer mode therefore always resets the line colour to this value.
     */
    /**
     * Three colour components, sent unchanged as mCurColorIndex_0, _1 and _2 in both the memo
     * start intent and the settings update map.
     */
    /**
     * LINE_COLOR_NEW is the working RGB triple handed to the drawing board. The pen and
     * highlighter arrays keep the saved colours that are copied into it when each tool is chosen.
     * The defaults apply until setPenColorNSize runs.
     */
    /**
     * Working RGB triple, each value 0 to 255, holding the last applied color; it is what gets
     * passed to the draw board and setLineColor.
     */
    /**
     * Three separate arrays, each starting with the same triple as LINE_COLOR row 0. Because they
     * are distinct array objects, writing into one leaves the other two unchanged.
     */
    private int[] LINE_COLOR_NEW = {233, 0, 0};
    /**
     * Per-tool copy of the pen color, written only when the pen receives a color.
     */
    private int[] LINE_COLOR_NEW_PEN = {233, 0, 0};
    /**
     * Per-tool copy of the highlighter color, written only while the highlighter radio button is
     * checked.
     */
    private int[] LINE_COLOR_NEW_HIGHLIGHTER = {233, 0, 0};

    /**
     * Cleared on every file change, before initField and setDefaultUI run again.
     */
    // internal flag
    private boolean mInitialized;

    // Etc
    private TextView tv_page_popup;


    /**
     * Runs on the Timer's thread, not the UI thread.
     */
    /**
     * A non-static inner TimerTask, so it can call the activity's requestPage and write
     * mForceMovePageAfterLoading directly. Its run method executes on the scheduling Timer's
     * background thread, not on the UI thread.
     */
    private class TimerTaskForForceMovePage extends TimerTask {
        // 지정된 페이지를 다시 요청하고, 로딩 후 강제 이동할 페이지로 기록한다.
        private int mIndex;

        public TimerTaskForForceMovePage(int index) {
            mIndex = index;
        }

        // Runs on the Timer thread; the page is requested with caller code 11.
        // Set only after the request is sent; if procMoveToPage runs afterwards it resets this
        // to -1, which drops the forced target.
        // The cast to short wraps indexes above 32767, so 40000 is sent as -25536.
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

        // ACTION_USER_PRESENT is sent when the user unlocks the device. The receiver then
        // unregisters itself and clears the field, so this runs at most once per registration.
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

    /**
     * Set while a file list is awaited to locate the shared file by
     * sharedFileIdReceivedByBroadcast11; the next file list consumes it.
     */
    private boolean isRequestCanNotFindSharedFileItem;

    /**
     * Selects which pointer bitmap getPointerBitmap returns. procRbDocviewModePointer resets it to
     * 0 as its last step.
     */
    /**
     * Row index into LINE_COLOR; processLineColorRadioButton must return a value within the
     * table's row range.
     */
    private int colorIndex = 0;
    private int point_colorIndex;

    // USE FOR SYNC

    private Button ib_test_0;
    private Button ib_test_1;
    private Button ib_test_2;
    private Button ib_test_3;
    private Button ib_test_4;
    private Button ib_test_5;

    private Button ib_test_6;

    /**
     * Gates the auto-change toast in moveToPDV; it is set true only after that check, so the first
     * file change while it is false shows no toast and later ones do.
     */
    /**
     * Starts false, so the first moveToPDV with viewer type 1 skips the attendee refresh and only
     * sets it to true; later calls do the refresh.
     */
    /**
     * Cleared on every file change.
     */
    private boolean mIsUseNotiSyncChangeFile;
    /** 강제 동시편집 여부 */
    private boolean mCompulsionYn;

    /**
     * Both ids are reset to 0 on every makeChatAttendeeList call and filled only for non-meeting
     * types.
     */
    int drafter_idnfr;
    int approval_dnfr;
    View.OnClickListener chatSend;

    /**
     * Empty when the refund dialog opens. It takes the current attached file id only when that
     * dialog is dismissed, just before the refund is sent.
     */
    /**
     * Id of the file with a pending refund request. A refund result is ignored unless this matches
     * the open file, and the field is emptied once the result is accepted.
     */
    private String RefundFileID;
    private Dialog alertDialogForMeetingStart;
    /**
     * Dismissed at the start of broadcasts 08 and 09; broadcast 09 then reuses the field for its
     * own confirm dialog.
     */
    private Dialog alertDialogForModiCancel = null;
    /**
     * While this dialog is showing, uiPUSH_BROADCAST_0305 drops host change pushes entirely, and
     * the end and share pushes dismiss it.
     */
    /**
     * While this dialog is showing, document-change and shared-line pushes are dropped so the
     * pending save question is not overtaken.
     */
    /** 로컬편집/로컬공유 상태에서 리스트 선택시 다이얼로그 */
    private Dialog alertDialogForSaveLocalLineData = null;
    /**
     * Holds the auto-closing share-start dialog created by uiPUSH_BROADCAST_06. The start push
     * returns early while it shows; the end, host change and share pushes dismiss it.
     */
    /**
     * While this dialog is showing, restart and shared-line pushes return without acting.
     */
    /** 동시편집 버튼 눌렀을 때 패킷 보내기 위한 메시지 대기 유무용 다이얼로그 */
    private Dialog alertDialogForSyncStart = null;
    private AnimationDrawable aniForChatButton;
    private AnimationDrawable aniForChatButtonFull;
    //chatting
    private ArrayList<MeetingAttendee> attendeeListFromServer;
    private BroadcastReceiver brClcok;
    private LinearLayout btn_color_layout1;
    private LinearLayout btn_color_layout2;
    private LinearLayout btn_color_layout3;
    //webrtc 열기 버튼
    private ImageButton btn_go_webrtc;
    private ImageButton btn_redo;
    private ImageButton btn_undo;
    /**
     * Scratch slot for the row being built in uiChatUpdate; it is reset to null after each add so
     * a skipped message cannot re-add the previous row.
     */
    private ChatData cdMsgData;
    /**
     * True while the chat dialog is open. The chat buttons use it to choose between open and
     * close, and the dialog's dismiss listener clears it, so closing by any route lets the next
     * press reopen the chat.
     */
    /**
     * While false, setChattingScreen returns at once and leaves the chat controls untouched.
     */
    /**
     * Chooses between two paths: when true, a meeting restart re-initialises the chat window and
     * incoming chat is marked read; when false, it is marked unread.
     */
    private boolean chatActivity = false;
    /**
     * The incoming chat preview popup is shown only while this dialog is null or hidden.
     */
    private Dialog chatDialog;
    private ChatInfo chatInfo;
    private Button chatMsgSendBtn;
    private ImageButton chatToOnOffBtn;
    private View contentRoot;
    private LinearLayout docview_bottom_padding;
    /**
     * Paddings around the document view; they are hidden as soon as full screen begins and shown
     * again only after the exit animation ends.
     */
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
    //썸네일
    private ImageButton ib_thumbnail_onoff;
    private ImageButton ib_webview_close;
    private LinearLayout layout_chat_msg;
    private LinearLayout layout_current_speaker_docviewer;
    /**
     * Hidden when not in a meeting and when a finished meeting shows a whiteboard.
     */
    private LinearLayout layout_whiteboard;
    private ListView lvChatAttendRow;
    private ListView lvChatRow;
    /**
     * 첨부문서 정보
     */
    /**
     * Files of the meeting that can be paged through; mFilePosition indexes into this list and is
     * recomputed from the document manager's attached id on each button update.
     */
    /**
     * Holds the full list from the server first, including whiteboards, and is then replaced by a
     * new list of entries whose wbType is 0.
     */
    // 첨부파일리스트
    // 일반 첨부 파일. 총 N개 리스트
    /** 문서 List 목록 */
    /**
     * Searched by attachment ID in setSharedFileInfoFromAttachFileList.
     */
    private ArrayList<AttachedFile> mAttachFileList;
    /**
     * Rebuilt from attendeeListFromServer every time a people list arrives.
     */
    private ArrayList<MeetingAttendee> mAttendeeListForChat = null;
    /** 서버 통신 관리 */
    /**
     * Sends every sync packet; sendSync takes meeting, on/off flag, page, attachment and two
     * further flags.
     */
    TasClientManager mConnectManager;
    /**
     * Last file-change payload, kept only on the path where the viewer type is 3.
     */
    private ArrayList<Object> mFileChangedata;
    // 전체화면 여부
    private boolean mIsFullScreen;
    /**
     * After setMeetingType it is never empty, because an empty value becomes "10". isTypeMeeting
     * may also fill it from the meeting status.
     */
    private String mMeetingType;
    /**
     * Read from the Intent; in this class it is only logged.
     */
    /** 모바일 회의 ID(No) */
    private String mMinutesID;
    private PointerBitmapManager mPointerBitmapManager;
    private ImPageIndexPopup mPopupPageIndex;
    private SystemLockScreenReceiver mSystemLockScreenReceiver;
    /**
     * Forced-move task waiting on a timer; procMoveToPage cancels it and clears this reference
     * before moving.
     */
    /**
     * A TimerTask can be scheduled only once. Scheduling one that has already run or been
     * cancelled throws IllegalStateException, so each new forced move needs a new
     * TimerTaskForForceMovePage instance.
     */
    private TimerTaskForForceMovePage mTimerTaskForForceMovePage;
    /**
     * Unfiltered file list, whiteboards included; the filtered mAttachFileList is rebuilt from it.
     */
    // 화이트보드를 포함한 전체 첨부 파일 리스트
    private ArrayList<AttachedFile> mTotalAttachFileList;
    private LinearLayout panel_meeting_lapse_period;
    /**
     * Attendee total taken from the people-list response, as a string.
     */
    /**
     * Passed unchanged to ImPDVPopup.setList with the attendee list.
     */
    private String presenceTotal;
    private SeekBar sb_page_navi;
    /**
     * Dismissed and cleared when the page eraser is chosen, so the pen size dialog never stays
     * open over the confirmation.
     */
    private Dialog seekbarDialog;
    /**
     * File id used to look up the shared file when a file list arrives while
     * isRequestCanNotFindSharedFileItem is set.
     */
    private String sharedFileIdReceivedByBroadcast11 = "";
    /**
     * Kept so that the previous hint is cancelled before a new one is shown, which stops toasts
     * from piling up when the toggle is tapped quickly.
     */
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
     * Current pen width. It is the starting value of the line-size dialog, whose range is 1 to 10
     * for the pen.
     */
    /**
     * Defaults used until onChangedLineSize stores a new value.
     */
    // 볼펜 기본 선 굵기
    /**
     * Stroke widths loaded from preferences. The highlighter width is applied as 8 + PEN_2_SIZE,
     * not PEN_2_SIZE alone.
     */
    /**
     * Two mutable instance sizes, 3 and 8. Unlike the static constants above, an instance can
     * change them.
     */
    private int PEN_1_SIZE = 3;
    /**
     * Current highlighter width. It is the starting value of the line-size dialog, whose range is
     * 1 to 15 for the highlighter.
     */
    private int PEN_2_SIZE = 8;
    /** 도형 설정
     */
    /**
     * Selects the shape icon in setImageDrawtool. Values 0 to 5 map to icons, and any other value
     * leaves the current icon unchanged.
     */
    private int indexShape = 0;
    // 모두저장 진행중
    private Boolean isProcessingSaveMetaDataAllPage = false;
    /**
     * 다운로드할 파일 ID와 현재 파일 ID를 비교하기 위한 변수
     */
    /**
     * File id whose next page-info response is dropped once; the value is cleared when that
     * happens.
     */
    private String downloadForceStop = "";
    /**
     * One-shot flag: the next file list re-checks the share toggle, runs save mode 4 with the
     * meeting status, and then clears the flag.
     */
    /**
     * A boxed Boolean that procModeChangeFromSyncToLocal unboxes, so it must be assigned before
     * that method runs.
     */
    private Boolean isPreviousSync = false;
    /**
     * Pending jump target; 0 means none. startFileViewer prefers it over the bookmark page and
     * resets it to 0 after use.
     */
    /**
     * Non-zero after moveToPage requested an unloaded page; loadBookmark then uses it in place of
     * the stored bookmark.
     */
    /**
     * Page to open after a file switch: 1 when moving forward, the previous file's total page
     * count when moving back.
     */
    /**
     * Target page for a file switch. The memo check filters by it when it is non-zero and falls
     * back to mCurrentPage when it is 0.
     */
    /**
     * Target page for uiAutoPressSyncButtonForSync; 0 means use mCurrentPage.
     */
    private int gotoPage = 0;
    /**
     * Kept in fields rather than locals because the Yes listener of the confirm dialog reads them
     * after the dialog is dismissed.
     */
    // 참석 요청 아이디 저장
    private String mAddMeetingAttendeesUserIdnfr = "";
    // 참석 요청 이름 저장
    private String mAddMeetingAttendeesName = "";
    private boolean mbVoicePermitYn = false;
    /**
     * Wraps the mThumbnailList reference, so changes to that list show only after
     * notifyDataSetChanged is called.
     */
    private ThumbnaildAdapter adapterThumbnail = null;
    /**
     * List which Thumbnail store.
     */
    /**
     * Indexed by zero-based page. uiThumbnailData only fills existing entries and never adds any,
     * so the list must already hold one entry per page.
     */
    private ArrayList<DocThumbnailData> mThumbnailList = new ArrayList<DocThumbnailData>();
    /**
     * Remembered checked state of the memo checkbox. A click first puts the checkbox back to this
     * value, so only procRbDocviewModeMemo decides whether memo mode really changes.
     */
    /**
     * Boxed Boolean. The code shown only assigns false, in the secure finished-meeting case of
     * setDefaultUI.
     */
    /**
     * Mirrors the memo toggle's checked state, including the cases where security or line status
     * forces it off.
     */
    /**
     * Mirrors the toggle's checked state; starts false until updateMemoIcon assigns it.
     */
    private Boolean ib_menu_memo_checked = false;
    private LinearLayout getMoreMsgButton = null;
    private Button btn_chat_text = null;
    private View footer = null;
    private ChatAdapter adapterChat = null;
    /**
     * Counts messages this user sent while the viewer was open. Each send adds one, before the
     * network call.
     */
    /**
     * Selects the chat icons: any count above 0 shows the "exist" drawables, and 0 or a negative
     * value shows the plain ones.
     */
    /**
     * Incremented once for each chat message actually added to chatInfo; a whisper for another
     * user is not counted.
     */
    private int chatTotalCount = 0;
    /**
     * Set true just before the chat request in uiChangeFile, so that uiChatReceive handles the
     * next reply only as a notice refresh.
     */
    /**
     * Set back to true on a file change, right before the chat request for the meeting is sent.
     */
    private boolean mIsFirstRequestChatdata = false;
    private LinearLayout attendeeLayout = null;
    private ChatAttendAdapter adapterChatAttend = null;
    /**
     * User id of the whisper target. 0 means no target, and the message then goes to everyone with
     * an empty receiver id.
     */
    // 0 will be send message to all.
    private int mChatReceiveUserId = 0;
    /**
     * Display text of the whisper target. The send listener shows it as the receiver of each local
     * echo.
     */
    /**
     * Starts as the "all receivers" string resource, set at the end of initView.
     */
    /**
     * Reset to the "all receivers" string on a meeting restart, before setChatReceiveUserInfo
     * applies it.
     */
    private String mChatReceiveUser = "";
    //현재 RtcWindow실행중 값 설정
    private Boolean isWebRtc = false;
    /**
     * Page to reopen on the next visit from the meeting. It is 1-based and starts at the first
     * page.
     */
    //회의에서 접속시, 마지막 페이지
    /** Bookmark에서 꺼내온 페이지 */
    /**
     * setSyncScreen sets this to 1 just before moveToPDV(false) when sync ends on the shared
     * whiteboard.
     */
    /**
     * Page requested after the meeting-status response; it is taken from the response only when
     * sync is on and the change came from the presenter or the user is not in the meeting-user
     * process.
     */
    /**
     * Set to 1 when the shared whiteboard drops out of sync, and set to the pushed page for
     * attendees. For the presenter, any value other than 1 replaces the pushed page.
     */
    /**
     * Set to 1 when the presenter's document change is followed automatically.
     */
    /**  스크롤 위치 이동을 위함 */
    /**
     * When a received page number equals this, gotoPage or the sync page index, startFileViewer is
     * called once that image has been stored.
     */
    private int mBookmarkPage = 1;
    /**
     * Last zoom scale, stored as text. The gesture listener updates it with the raw scale, before
     * any density rescaling.
     */
    //회의에서 접속시, 마지막 zoom factor
    /**
     * Zoom factor and origin are kept as strings; procBookmarkRate parses them with Float.valueOf.
     */
    /**
     * Bookmark view state kept as strings; loadBookmark sets all three to "0" when no bookmark is
     * stored.
     */
    private String mBookmarkZoomFactor = "0";
    //회의에서 접속시, 마지막 x
    private String mBookmarkOriginX = "0";
    //회의에서 접속시, 마지막 y
    private String mBookmarkOriginY = "0";
    /**
     * Elapsed and remaining meeting seconds. They start at -1, which stands for "not yet known".
     */
    private long mMeetingLapsePeriodS = -1;
    /**
     * Cancelled and set to null in onDestroy.
     */
    private TimerTaskForOneSec mTimerTaskForOneSec = null;
    private Timer mTimerForOneSec = new Timer();
    /**
     * Remaining meeting time in seconds; showMeetingEndtimeAlarm compares it with a minutes
     * setting times 60.
     */
    private long mMeetingRemainTimeS = -1;
    Boolean isSetVoiceStatusDisable = true;
    /**
     * Read once from UserAccountInfoManager in initView and not refreshed here.
     */
    /**
     * When true, setBtnDisabled turns off almost every navigation, menu and mode control. Nothing
     * shown here turns them back on.
     */
    // [Boolean] 접속자정보
    /**
     * When true, setSyncScreen disables every view mode and drawing tool after its other changes,
     * whatever the sync direction.
     */
    /**
     * While true, messages 100 and 101 only log and never move the page.
     */
    private boolean isObserver = false;
    /**
     * Kept across calls so that a new detail popup is built only when none is currently showing.
     */
    private Popup mPopupWindow;
    /**
     * Anchor view handed to ImAttendeePopup when the detail popup is created.
     */
    private View mClickView;
    /**
     * Ordered check-box view ids. A box's position in this list is the index returned by
     * processLineColorRadioButton.
     */
    private ArrayList<Integer> mLineColorViewIdList;
    private ArrayList<Integer> mLineShapeViewIdList;
    /**
     * Page index passed to the drawing, shared-data request and erase calls; every per-page action
     * acts on this value.
     */
    /**
     * Page numbers are 1-based: thumbnail rows are selected with mCurrentPage - 1, so page 3
     * highlights row 2.
     */
    /**
     * 1-based page number (1 to N), whereas the seek bar reports 0 to N-1.
     */
    /**
     * Page key used by showMemoInfoBox to look up that page's memo list in MemoDataManager.
     */
    /** 현재 페이지 */
    /**
     * 1-based page number; the seek bar shows it as progress mCurrentPage - 1.
     */
    /**
     * Compared with the requested page in moveToPageBySync, and passed with mTotalPage to
     * setEnabledPrevNextButton when page navigation is re-enabled.
     */
    /**
     * Page numbers are 1-based: the thumbnail for the current page is read at index mCurrentPage -
     * 1. The value is clamped down to mTotalPage when a smaller total arrives.
     */
    // 현재 페이지
    /**
     * Compared with the page of each received pointer message and passed to the memo popups.
     */
    /**
     * Shared-line pushes are applied only when their page equals this value.
     */
    /**
     * Page sent in most sync packets and used to check that shared data has arrived before a
     * drawing push is applied.
     */
    /**
     * mCurrentPage and mAttchedFileID identify the page on screen; the sync, favorite and
     * thumbnail requests all read them.
     */
    /**
     * Page whose memo data updateMemoIcon looks up to decide the toggle state.
     */
    /**
     * Page numbers are 1-based: pages are stored from index 1 up to totalPage, and the label reads
     * "current/total".
     */
    /**
     * mCurrentPage, mTotalPage and mForceMovePageAfterLoading default to 0, which is below
     * FIRST_PAGE. A reading of 0 means the field was never set.
     */
    private int mCurrentPage = 0;
    /**
     * Compared with the document manager's count so that all-page erasing waits until every page
     * is present.
     */
    /** 전체 페이지 수 */
    /**
     * Upper bound that subProcMoveToPage clamps mCurrentPage to.
     */
    //총 페이지
    // 총 페이지 수
    /**
     * Page count of the open document; moveToPDV resets it to 1 only when the shared file differs
     * from mAttchedFileID.
     */
    /**
     * Line-insert parsing receives this together with mCurrentPage.
     */
    private int mTotalPage = 0;
    /**
     * Page to jump to once loading ends; moveToPDV sets it to -1 on a file change.
     */
    /**
     * moveToPDV sets this to -1 on every file change.
     */
    /**
     * Set to -1 when a new file is loaded.
     */
    /**
     * Set to -1 on a file change.
     */
    /**
     * Page to force after loading, or -1 when none; the timer task writes it and procMoveToPage
     * resets it.
     */
    /**
     * Records the last page index that TimerTaskForForceMovePage asked for.
     */
    /**
     * Holds -1 when no move is pending; otherwise it is the page to jump to as soon as that page's
     * image arrives, and it is reset to -1 after the jump.
     */
    private int mForceMovePageAfterLoading;
    /**
     * Together with prevShowLineDataStatus and mRequestingPage, records the most recent page
     * request so a repeat of the same file, page and status can be logged as a duplicate.
     */
    /**
     * Reset to "-1" after a successful whiteboard response.
     */
    /**
     * Set to "-1" by broadcasting:29 just before the synced page move.
     */
    private String prevRequestAttachId;
    int prevShowLineDataStatus;
    /**
     * Set to true whenever a file list arrives. While it is false and sync is on, a user in the
     * meeting-user process is asked before switching files.
     */
    private Boolean mIsPublicFiles = false;
    /**
     * Set in procPDV_FILE_CHANGE2: true only when the opened file's refDocYn is "N"
     * (case-insensitive), false for any other value.
     */
    private Boolean mIsCurrentPublicFiles;
    // [short]
    /** 미팅에 있는 파일들 중에서 선택된 Position */
    /**
     * Index of the open file in mAttachFileList; -1 makes both move methods return before any file
     * switch.
     */
    /**
     * Index into mAttachFileList, found by matching file ids. When no id matches, the previous
     * value stays in place.
     */
    // 보고있는 문서의 위치
    /**
     * Index into mAttachFileList used by showBtnApproval; -1 hides the approval button, and the
     * whiteboard intent built in moveToPDV carries -1 as its list position.
     */
    /**
     * Index of the open file in mAttachFileList, or the list size when no entry matches.
     */
    /**
     * Index into mAttachFileList. The broadcasting:27 branch recomputes it by matching IDs; if no
     * ID matches, the previous value is kept and used.
     */
    //화면에서 전체 파일 리스트의 ArrayList Position
    private short mFilePosition = 0;
    private short mPreFilePosition;
    // [STRING]
    /** 같은 미팅의 다른 파일을 구분하기 위해서 사용하는 ID */
    /**
     * Must be non-null while events arrive, because many branches call equals on it to drop
     * results that belong to another file.
     */
    // 공유문서 식별 id
    /**
     * Id of the document on screen. uiThumbnailData calls equals on it, so it must be non-null
     * before thumbnail replies arrive. Pointer messages for any other file are ignored.
     */
    // 현재 보고 있는 파일 ID
    /**
     * Compared against the push attcFileId in broadcasting:27 and against mIdSharedWhiteBoard in
     * broadcasting:29. The second check calls equals on it, so it must be non-null by then.
     */
    /**
     * Shared-line pushes must carry this file id; an auto-followed document change replaces it
     * with the file id from the push.
     */
    /**
     * ID of the attachment being shown. Push events for any other ID are dropped, and host command
     * 200 may replace it with the shared whiteboard ID.
     */
    /**
     * Compared with mIdSharedWhiteBoard in updateMemoIcon; when the two are equal the memo toggle
     * is unchecked and disabled.
     */
    private String mAttchedFileID = "";
    // 강제공유 요청 플래그값
    /** 강제 공유 여부 */
    private Boolean mIsForcedShare;
    /**
     * When true, the next file list opens the first file at page 1 even if the current file is
     * still listed; it is cleared right after.
     */
    /**
     * Boxed flag written only by broadcasting:25. It is true only when mergeDocYn is exactly "Y";
     * any other value, including a missing key, gives false.
     */
    private Boolean mIsMergeDocYn;
    /**
     * Checked in setDefaultUI. Values 1, 2 and 3 each have their own branch, and any other value
     * takes the default branch. Type 3 hides the most controls.
     */
    /**
     * Read from the Intent with a default of 1; the value 3 suppresses meta queries and memo
     * requests in downloadFile, requestPage and requestMeta.
     */
    /**
     * When this equals 3, a file-change event goes straight to uiChangeFile without saving a
     * bookmark or asking about sync.
     */
    /**
     * Viewer kind: 1 takes the meeting or report branches in uiAttendeeList and moveToPDV, and any
     * other value the document-reference branch.
     */
    /**
     * Gates the attendee-list refresh in moveToPDV, which only runs this branch when the value is
     * 1.
     */
    // 재개용(FOR_RESUME)은 1
    /**
     * Chooses the header label of the file-list popup; only the values 1, 2 and 3 set a label.
     */
    /**
     * Carried into the rebuilt intent as the "viewer_type" extra when the file changes, so the
     * viewer type survives the switch.
     */
    /**
     * Compared with 3, where the restart push is ignored, and with 1, where a changed file is
     * announced inside the whiteboard flow.
     */
    /**
     * Selects the screen moveDetailScreen opens: 1 goes to the meeting detail screen, 2 to the
     * document detail screen, and any other value only finishes.
     */
    /**
     * Selects the 1, 2 or 3 branch of the attachment requests; any other value sends no request.
     */
    // 1:general_docview ,2:pdv_docview
    private int mDocViewerType;
    /**
     * When mAttchedFileID equals either whiteboard id, the current item is treated as a
     * whiteboard: it counts as one file, and page or file buttons are never promoted for it.
     */
    /** 개인화이트보드 파일 ID */
    /**
     * "-1" means no personal whiteboard id is known yet. In a meeting, a page-info response seen
     * in that state triggers requestAttachFileInfo.
     */
    /**
     * moveToPDV sets this to the new file ID when the shared file's name contains
     * mFileNamePersonalWhiteBoard.
     */
    /**
     * When this ID, or mIdSharedWhiteBoard, is "-1" or "-2", moveToPDV replaces both from the
     * wbType 1 and wbType 2 entries of mTotalAttachFileList.
     */
    /**
     * Compared with mAttchedFileID to flag whiteboard viewing, and used as Attached_ID when
     * uiChangeFile loads a whiteboard; both whiteboard IDs must be non-null before the file list
     * is filled.
     */
    /**
     * When this equals mAttchedFileID, host command 200 sends the shared whiteboard ID instead.
     */
    private String mIdPersonalWhiteBoard = "-1";
    /** 공유화이트보드 파일 ID */
    /**
     * "-1" until a file list entry with wbType 2 or a name match in the meeting response supplies
     * the id.
     */
    /**
     * moveToPDV sets this, and mAttchedFileID, when the shared file's name contains
     * mFileNameSharedWhiteBoard.
     */
    /**
     * These IDs are compared with mAttchedFileID to detect a whiteboard. They must be non-null
     * before requestThumbnail or setSelectedThumbnailList runs, because .equals is called on them.
     */
    private String mIdSharedWhiteBoard = "";
    /**
     * Used in a contains test against the shared file name to recognise the personal whiteboard.
     */
    private String mFileNamePersonalWhiteBoard = null;
    private String mFileNameSharedWhiteBoard = null;
    private boolean mIsSeekBarTouch;
    /**
     * The confirmYn value of the current user's own attendee entry, captured in
     * makeChatAttendeeList.
     */
    /**
     * A non-empty value hides the approval button in showBtnApproval.
     */
    private String myConfirm;
    private Boolean IamIsHiddenUser;
    /**
     * May be null; both key handlers check it before posting messages.
     */
    /**
     * Receives message what=11 carrying the image request object, with the file id and page index
     * in its bundle.
     */
    /**
     * The Handlers are null until they are created. A Handler delivers its messages on the Looper
     * it is bound to.
     */
    private Handler mEventHandler;
    /**
     * Receives message 112, posted 10 ms after an attendee's sync fails because another file is
     * being synced.
     */
    private Handler mMoveControlHandler;
    private Handler mDocViewerHandler;
    /** 현재 실행중인 Activity가 파일 변경으로 실행된 건지 여부 */
    private boolean mIsChangeFile;
    /**
     * Set by the toggle methods before toggleLocalSyncLineDataShow runs; that method branches on
     * this flag alone.
     */
    /**
     * When true, setCurrentPageData writes to the sync line store even if isSyncMode() is false.
     */
    /**
     * 카드형 메모 표시(서버동기,로컬 동기)
     */
    /**
     * When true, drawingAddonMovePage sends no reqSync on a page move.
     */
    /**
     * Public line-display flags. Shared line data switches them to sync lines shown and local
     * lines hidden once the meeting has finished and mShowLineDataStatus is 3.
     */
    /**
     * showBtnWhiteBoard sets this false and mIsLocalLineDataShow true, with mShowLineDataStatus 1,
     * when a finished meeting is showing the personal whiteboard.
     */
    /**
     * Paired with mIsLocalLineDataShow; in the new drawing mode a restart flips both together when
     * sync lines are showing.
     */
    public boolean mIsSyncLineDataShow = false;
    /**
     * Set true together with mShowLineDataStatus 2 when the viewer is opened for an approval.
     */
    public boolean mIsLocalLineDataShow = false;
    /**
     * Read as the data mode for the local/share toggle icon (0, 1, or any other value).
     */
    /**
     * Reset to 0 in onCreate so a new viewer starts without leftover sync-line display state.
     */
    /**
     * 전자결재 동기 상태를 저장한다.
     * -1 이면 동기가 아니다.
     */
    public int mnLocalSyncLineDataShow;
    private Timer mTimerForForceMovePage;
    /**
     * Lock shared by the background page-sync thread started for code 42 and the UI-thread
     * handling of shared line data, so a sync page move and a share-data response never
     * interleave.
     */
    /**
     * Lock objects with no initializer. They must be assigned before anything synchronizes on
     * them, because synchronized on a null reference throws NullPointerException.
     */
    private Object mLockObj = new Object();
    /**
     * Lock object for the isPageMoving check, so that check and the flags it resets are handled
     * together.
     */
    private Object mPageMoveLocker;
    private boolean mChattingYn;
    /**
     * When true, showThumbnail lists only the entries flagged isFavorite and swaps the two tab
     * button backgrounds to the bookmark-on state.
     */
    /**
     * When true, the thumbnail panel lists only pages marked as favorite; it is loaded from
     * preferences when thumbnail data arrives.
     */
    private boolean isFavoritesThumnail = false;
    private boolean isOldFavoritesThumnail;
    /**
     * Mirrors the isFavorite flag of the selected thumbnail. requestSetFavorite sends the opposite
     * value, so each call toggles the page.
     */
    private boolean isFavoritesPage;
    //whiteboard
    private boolean isChangeFileByPresenter;
    /**
     * Forces the thumbnail panel open when thumbnail data arrives, even if preferences say closed.
     */
    /**
     * Set when a file change hides a thumbnail strip that was visible.
     */
    private boolean isShowPrevThumnail;
    // [Boolean]
    private Boolean mIsPassedUrlFile = false;
    private boolean mIsMoveToDetail;
    private boolean mIsVoiceTalkTerminating;
    private ArrayList<String> mVoiceTalkTerminatingResList;
    /**
     * While true, showDocInitErrorDialog returns without showing anything.
     */
    /**
     * A boxed Boolean that the handlers here only ever set to true, when a security meeting ends.
     */
    /**
     * Declared as Boolean and unboxed when requestMetaData_new reads it.
     */
    private Boolean isFinishedSecurityMeeting = false;
    private Boolean isReceivedSignResult;
    /**
     * Set by broadcasting:16 before procLimitMultiLogin runs.
     */
    /**
     * Checked in moveDetailScreen. When true, the activity only finishes and opens no detail
     * screen.
     */
    private boolean isFinishedByMultiLoginOrMoveMeeting;
    /**
     * Guard so procAutoShared acts at most once per activity instance; it is never reset in the
     * shown code.
     */
    private boolean mIsProcAlreadyShared;
    /**
     * One-shot flag: when set, uiShowDontMoveToPDV clears it and skips its dialog once.
     */
    /**
     * Set just before sendMeetingProcess asks the server for fresh meeting info after a host
     * change.
     */
    private boolean mIsMeetingInfoUpdate;
    /**
     * One-shot flag: setDefaultUI clears it before calling showFullScreen(false), so repeated
     * setDefaultUI calls do this only once.
     */
    private boolean mIsFirstAutoFullScreen;
    private boolean mIsSyncZoom;
    /**
     * Zoom state is kept as strings. If any of the zoom factor and the two origins is "-1", all
     * three become "0".
     */
    private String mZoomFactor;
    private String mOriginX;
    private String mOriginY;
    private ImListMenuPopup mListMenuPopup;
    /**
     * A value of 1 allows drawing whatever the meeting status is. In
     * toggleLocalSyncLineDataShow_new, a value of 2 keeps the memo button enabled while drawing is
     * off.
     */
    /**
     * In a finished meeting, the values 0 and 3 keep the memo button disabled. Any other value
     * enables it, unless the meeting is a security meeting.
     */
    /**
     * 카드형 표시 상태를 처리
     * -1 카드형 메모 표시 하지 않는다.
     * 0 서버카드형 메모 표시
     * 1 전체카드형 메모 표시 (서버카드형메모+공유카드메모)
     * 2 전자결재 카드형 메모 표시
     */
    /**
     * Display state cycled by uiProcessShareToggle: 0 shows no lines, 1 and 2 show local lines (2
     * queries with targetIdnfr), 3 shows synced lines.
     */
    /**
     * Values 0 and 3 disable the memo toggle after the meeting has finished. Value 3 also switches
     * the display to sync lines.
     */
    /**
     * A value of 3 makes uiChangeFile load the shared whiteboard even outside sync mode.
     */
    /**
     * Passed to setNextImageResourceLocalShareButton at the start of uiChangeFile. broadcasting:28
     * with status "14" resets it to 0.
     */
    /**
     * The value 3, together with a finished meeting, makes requestSharedLineData request the
     * shared whiteboard file's lines even when they were already requested.
     */
    /********************************************************************************************
     * Flag
     ********************************************************************************************/
    /**
     * When it equals 1, closing takes the save-if-drawn path even if the meeting status is neither
     * "01" nor "02".
     */
    private int mShowLineDataStatus;
    /**
     * Fallback user ID for status-2 queries and memo requests when mApprovalUserIdnfr is 0.
     */
    private int targetIdnfr;
    private Boolean isIamApproval;
    /**
     * When non-zero, data mode 2 on the share toggle shows the approval memo icon instead of the
     * host memo icon.
     */
    /**
     * Zero means the user may draw and write memos. Any other value makes setDrawingMode return
     * early and opens the memo as read-only.
     */
    // [int]
    /**
     * 0 means no approval user. A nonzero value takes precedence over targetIdnfr in every
     * user-specific request.
     */
    private int mApprovalUserIdnfr;
    private DocViewActionListener mDocViewActionListenerForPush;
    private DocViewActionListener mDocViewActionListenerForTds;
    private OnTdvGestureListener mOnTdvGestureListener;
    // [Boolean]
    /**
     * In the code here it only picks which log line moveToPageBySync writes.
     */
    /**
     * True means the sync setup is still pending, and false means it has already run.
     * procModeChangeFromLocalToSync clears it and procModeChangeFromSyncToLocal sets it.
     * uiPDV_PAGE_SYNC pairs it with isSyncMode() to decide whether a transition is due.
     */
    private boolean mOnceModeSettingFlag = false;
    private View.OnClickListener mOnClickListener;
    private View.OnTouchListener mOnTouchListenerShape;
    private View.OnTouchListener mOnTouchListener;
    /**
     * One listener shared by all four move-controller arrows; it is attached in setDefaultUI.
     */
    private RepeatListener mImageMoveControllerTouchListener;
    private SpenRemote.ConnectionResultCallback mConnectionResultCallback;
    private SpenEventListener mButtonEventListener;
    /**
     * Guards procResume so it runs only once per activity instance after the base permission and
     * battery check completes.
     */
    private Boolean mCheckCompletePermissionAndBatteryOptimization = false;
    /**
     * Set on key down and cleared by the next key up.
     */
    boolean isDowned;
    /**
     * While false, procModeChangeFromSyncToLocal skips its guide toast. That method sets it to
     * true afterwards, so later switches back to local do show the toast.
     */
    /**
     * Cleared whenever a host change forces sync off.
     */
    /**
     * Cleared when a synchronization start push is accepted.
     */
    private boolean mIsShowSyncGuideToastFlag;
    /**
     * Compared with 1, 2 and 3 (pen, highlighter, eraser) to tell whether the tapped tool is
     * already active, which decides between opening its picker and re-applying it.
     */
    /**
     * setLineType moves the current type into mOldLineType. mOldWriteeLineType keeps the last
     * non-eraser type (1 or 2).
     */
    /**
     * The three line-type ints all start at 0. mCurLineType and the two "old" fields are separate,
     * so a previous type can be kept while the current one changes.
     */
    private int mCurLineType;
    private int mOldWriteeLineType;
    private int mOldLineType;
    /**
     * Reset to -1 on file changes and on successful whiteboard responses.
     */
    /**
     * Set to -1 by broadcasting:29 before moveToPDV.
     */
    /**
     * Reset to -1 when a followed document change arrives.
     */
    private int lastMovePageIndex = -1;
    private OnTdvPageMoveListener mOnTdvPageMoveListener;
    /**
     * Values 6 and 7 route the meeting-status response through the shared-file check and the
     * save-popup flow.
     */
    /**
     * The active save mode. It is set before a pre-step runs and set back to 0 when that pre-step
     * returns, so procAfterSaving treats 0 (save button) as the default.
     */
    /**
     * mSaveMode starts at 0, and mIsProcSavePopup and mIsChangeFileInSyncMode start at false,
     * until they are assigned.
     */
    private int mSaveMode;
    /**
     * False on the first meeting-status pass in save modes 6 or 7, then set to true; later passes
     * can divert to save mode 7.
     */
    /**
     * Armed at the end of the save-popup check in uiPDV_PAGE_SYNC. The check only hands off to
     * procSaveMode on an update after the one that armed it.
     */
    /**
     * Set to true just before the sync and meeting-end pre-steps save all pages.
     */
    private boolean mIsProcSavePopup;
    /**
     * Set when an image result consumes the auto-sync or auto-move flag of the current meeting.
     */
    /**
     * While true, entering sync does not save the local page data, and an already-synced presenter
     * requests shared line data for the pushed page. It is reset to false on every return to local
     * mode.
     */
    private boolean mIsChangeFileInSyncMode = false;
    private String prev_download_url = "";
    /**
     * Color string in "#RRGGBB" form, loaded from preferences for the tapped index and replaced by
     * the picked swatch once parsing succeeds.
     */
    private String newOriginalColor;
    /**
     * Index of the last preset applied directly; it starts at 0, so the first tap on any preset
     * applies that preset instead of opening the picker. It is set to -1 after tool indices 4 or
     * 5.
     */
    private int preChecked;

    // ======================================================================
    // Merged from DocViewerActivity.2.java (members not already declared above).
    // ======================================================================
    /*
     * Runs the document viewer screen of a meeting. It shows an attached document or whiteboard, lets
     * the user draw, point, zoom and change pages, and shares those actions with other attendees when
     * sync mode is on. The constructor sets the starting state and builds every listener the screen
     * uses. Drawing events from DocView reach one of two DocViewActionListener objects. In sync mode
     * they become SVG payloads sent through TasClientManager; outside it they only mark the page as
     * modified for a later save. Gestures, button clicks, chat sends and pen-remote button events each
     * get their own listener. Together they read and change the shared page, file and mode fields.
     */
    /**
     * Owns the viewer state in its fields. Every behaviour hangs off listeners built in the
     * constructor, so the constructor must run before any view is wired to them.
     */
	/**
	 * Sets every initial value before onCreate runs. Page numbers start at 1, file positions at -1
	 * (none chosen), and the personal and shared whiteboards get the fixed ids "-1" and "-2".
	 * Those ids are compared with mAttchedFileID throughout the click handler to tell a whiteboard
	 * from a real document.
	 */
	public DocViewerActivity() {
		isObserver = false;
		mPopupWindow = null;
		mClickView = null;
		mLineColorViewIdList = new ArrayList<>();
		mLineShapeViewIdList = new ArrayList<>();
		// Pages are 1-based. One empty document has current page 1 of total 1.
		mCurrentPage = 1;
		mTotalPage = 1;
		mForceMovePageAfterLoading = -1;	//문서 로딩 후 유저 조작으로 문서 이동하는 값
		prevRequestAttachId = "";
		prevShowLineDataStatus = 1;
		mIsPublicFiles = true;
		mIsCurrentPublicFiles = true;
		// -1 means no attached file is chosen. The share toggle checks for this and opens the sync
		// popup instead of reading mAttachFileList.
		mFilePosition = -1;
		mPreFilePosition = -1;
		mAttchedFileID = "";
		mIsForcedShare = false;
		mIsMergeDocYn = false;
		mDocViewerType = 1;
		// These sentinel ids can't collide with server file ids only while real ids are never "-1"
		// or "-2". The whiteboard and share handlers depend on that.
		mIdPersonalWhiteBoard = "-1";
		mIdSharedWhiteBoard = "-2";
		mFileNamePersonalWhiteBoard = "개인화이트보드";
		mFileNameSharedWhiteBoard = "공유화이트보드";
		mIsSeekBarTouch = false;
		myConfirm = "";
		IamIsHiddenUser = false;
		mEventHandler = new EventHandler();
		mMoveControlHandler = new MoveControlHandler();
		mDocViewerHandler = new DocViewerHandler(this);
		mIsChangeFile = true;
		mIsSyncLineDataShow = false;
		mIsLocalLineDataShow = true;
		mnLocalSyncLineDataShow = 0;
		mIsUseNotiSyncChangeFile = false;
		mTimerForForceMovePage = new Timer();
		mLockObj = new Object();
		mPageMoveLocker = new Object();
		mChattingYn = true;
		isFavoritesThumnail = false;
		isOldFavoritesThumnail = false;
		isFavoritesPage = false;
		isChangeFileByPresenter = false;	//발표자가 파일 변경하였는지 여부
		isShowPrevThumnail = false;
		mIsPassedUrlFile = false;
		mIsMoveToDetail = false;
		mIsVoiceTalkTerminating = false;
		mVoiceTalkTerminatingResList = new ArrayList<>();
		isFinishedSecurityMeeting = false;
		isReceivedSignResult = false;
		isFinishedByMultiLoginOrMoveMeeting = false;
		mIsProcAlreadyShared = false;
		mIsMeetingInfoUpdate = false;
		mIsFirstAutoFullScreen = true;
		mIsSyncZoom = false;
		mZoomFactor = "0";
		mOriginX = "0";
		mOriginY = "0";
		colorIndex = 0;
		point_colorIndex = 0;
		isRequestCanNotFindSharedFileItem = false;
		mListMenuPopup = null;
		mCompulsionYn = false;	//강제공유문서인지 여부
		mShowLineDataStatus = 1;
		targetIdnfr = 0;
		isIamApproval = false;
		usePen = true;
		mApprovalUserIdnfr = 0;

		// Listener for the whole-stroke path. A finished line is saved in one piece when it ends.
		// Pointer and point-by-point callbacks do nothing here, apart from hiding the draw tool
		// bar when a stroke starts.
		mDocViewActionListenerForPush = new DocViewActionListener() {
			@Override
			public void drawLineInit() {
				LogUtil.d("EventLine", "drawLineInit");
				setUndoReDoButton();
			}

			@Override
			public void drawLineStart(float x, float y) {
				LogUtil.d("EventLine", "drawLineStart, x="+x+", y="+y);
				hideDrawToolBarByLock(false);
			}

			@Override
			public void drawLineEnd(final String _lineId, float x, float y) {
				LogUtil.d("EventLine", "drawLineEnd, x="+x+", y="+y);
				setUndoReDoButton();
				LogUtil.d("drawtest", "send line ; " + isMeetingUserProcess());
				// Outside sync mode nothing goes to the network. The page is only recorded as
				// modified with addModiItem(1, mCurrentPage), so that a later save picks it up.
				if (!isSyncMode()) {
					SaveDataListManager.getInstance().addModiItem(1, mCurrentPage);
				} else {
					if (isMeetingUserProcess()) {
						// The share save runs on a new thread so that the network work does not
						// block the drawing callback, which runs on the UI thread.
						new Thread(new Runnable() { public void run() { saveMetaDataForShare(_lineId); }}).start();
					}
				}
			}
			
			@Override
			public LineItem getDrawLineSetting() {
				LineItem ret = null;
				// The line settings come from the sync manager in sync mode and from the local
				// manager otherwise. A change of mode therefore also changes which pen colour and
				// width new strokes use.
				if (isSyncMode())
					ret = SyncLineDataManager.getInstance().getLineItemForSetting();
				else
					ret = LineDataManager.getInstance().getLineItemForSetting();
				return ret;
			}

			@Override
			public void drawLineMove(float arg0, float arg1) {
			}

			@Override
			public void drawPointer(float ptX, float ptY, int eventStatus, int areaStatus, boolean isDrawOnCanvas) {

			}

			@Override
			public void sendLineStart(String s, float ptX, float ptY) {
				hideDrawToolBarByLock(false);
			}

			@Override
			public void sendLineMove(String s, float ptX, float ptY) {	}

			@Override
			public void sendLineEnd(String s, float ptX, float ptY) {	}
		};

		// Listener for the streaming path. Strokes are sent in batches while they are drawn, so
		// other attendees see a line grow. The state below belongs to the one stroke being drawn
		// and is reused for the next.
		mDocViewActionListenerForTds = new DocViewActionListener() {
			// Batch size in points. For a 20-point stroke: points 1 to 8 are sent when the eighth
			// arrives, then points 9 to 16, and the END point sends the last four (17 to 20) even
			// though the batch is short.
			private static final int LINE_LIMIT_SIZE = 8;
			private int mLineType;
			private LineItem mLineItem;
			private String mLineId;
			private int mImgW, mImgH;

			@Override
			public void drawLineInit() {
				setUndoReDoButton();
			}

			@Override
			public void drawLineStart(float x, float y) {
				hideDrawToolBarByLock(false);
				// The line type is read once when the stroke starts. The move and end callbacks
				// then treat the whole stroke the same way, even if the setting changes
				// mid-stroke.
				mLineType = SyncLineDataManager.getInstance().getLineItemForSetting().getLineType();
				// 지우개(3)는 점 단위로 전송하지 않음
				if (isMeetingUserProcess() && isSyncMode() && 3 != mLineType) {
					sendLinePoint(x, y, DrawLineType.START);
				}
			}

			@Override
			public void drawLineMove(float x, float y) {
				if (isMeetingUserProcess() && isSyncMode() && 3 != mLineType) {
					sendLinePoint(x, y, DrawLineType.MOVE);
				}
			}

			@Override
			public void drawLineEnd(final String _lineId, float x, float y) {
				LogUtil.d("EventLine", "drawLineEnd, x="+x+", y="+y);
				setUndoReDoButton();
				LogUtil.d("drawtest", "send line ; " + isMeetingUserProcess());
				if (!isSyncMode()) {
					SaveDataListManager.getInstance().addModiItem(1, mCurrentPage);
				} else {
					if (isMeetingUserProcess()) {
						if (3 != mLineType) {
							sendLinePoint(x, y, DrawLineType.END);
						} else {
							new Thread(new Runnable() { public void run() { saveMetaDataForShare(_lineId); }}).start();
						}
					}
				}
			}

			@Override
			public void drawPointer(float ptX, float ptY, int eventStatus, int areaStatus, boolean isDrawOnCanvas) {
				// The tool bar is hidden only when the pointer is lifted, not on every move.
				if (eventStatus == MotionEvent.ACTION_UP)
					hideDrawToolBarByLock(false);

				// A pointer that left the canvas is sent as (-1, -1), so receivers get one fixed
				// marker for "off canvas" in place of the last real position.
				if (!isDrawOnCanvas) {
					ptX = -1*1.0f;
					ptY = -1*1.0f;
				}
				
				if (isSyncMode() && isMeetingUserProcess()) {
					String user_id = MeetingUserControlManager.getInstance().getUserId();
					// A user id that can't be parsed as an integer is sent as 0, after the stack
					// trace is printed, so the pointer message still goes out.
					int userIdnfr = 0;
					try { userIdnfr = Integer.valueOf(user_id);} 
					catch (Exception e) {	e.printStackTrace(); }
					
					LogUtil.d(TAG, "drawPointer, ----------------------------------------------------------------------------");
					LogUtil.d(TAG, "drawPointer, eventStatus : "+eventStatus+", areaStatus : "+areaStatus+", isDrawOnCanvas : "+isDrawOnCanvas+", x : "+ptX+", y : "+ptY+", color : "+ colorIndex);
					// Each pointer event is sent at once with the current page, the colorIndex and
					// the pointer size. Pointers are not batched the way lines are.
					TasClientManager.getInstance().sendM00000049(userIdnfr,
																 mMeetingID, mAttchedFileID, 
																 mCurrentPage,
																 String.valueOf(ptX), String.valueOf(ptY),
																 String.valueOf(colorIndex), String.valueOf(mPointerBitmapManager.getPointerSize()), "");
				}
			}

			@Override
			public LineItem getDrawLineSetting() {
				LineItem ret = null;
				if (isSyncMode())
					ret = SyncLineDataManager.getInstance().getLineItemForSetting();
				else
					ret = LineDataManager.getInstance().getLineItemForSetting();
				return ret;
			}

			@Override
			public void sendLineStart(String s, float _pX, float _pY) {
				// This path reads the pen type from the new draw-board manager, while
				// drawLineStart reads it from SyncLineDataManager. Each path therefore takes its
				// type from the engine that is drawing.
				mLineType = mDocView.mDrawBoardMgn.getSetting().mPenType;
				if (isMeetingUserProcess() && isSyncMode() && 3 != mLineType) {
					sendLineData(s, _pX, _pY, DrawLineType.START);
				}
			}
			@Override
			public void sendLineMove(String s, float _pX, float _pY) {
				// Moves reuse mLineType from sendLineStart. Eraser strokes are never streamed
				// point by point.
				if (isMeetingUserProcess() && isSyncMode() && 3 != mLineType) {
					sendLineData(s, _pX, _pY, DrawLineType.MOVE);
				}
			}
			@Override
			public void sendLineEnd(final String s, float _pX, float _pY) {
				mLineType = mDocView.mDrawBoardMgn.getSetting().mPenType;
				LogUtil.d("EventLine", "drawLineEnd " + "_lineId=" + s +", x="+_pX+", y="+_pY + ",mLineType=" + mLineType);
				LogUtil.d("drawtest", "send line ; " + isMeetingUserProcess());
					// When an eraser stroke ends, no points are sent. saveMetaDataForShare is
					// called with "delete" and the stroke id, so the stroke is removed for the
					// other attendees in one message.
					if (isMeetingUserProcess() && isSyncMode()) {
						if (3 != mLineType) {
							sendLineData(s, _pX, _pY, DrawLineType.END);
						} else {
							saveMetaDataForShare("delete", s);
						}
					}
			}

			// Batches points for the new draw board under the stroke id s that the board gives.
			// Settings come from mDrawBoardMgn, so the colour and width sent match what the user
			// sees.
			private void sendLineData(String s, float _pX, float _pY, DrawLineType type) {
				if (mLineItem == null) {
					mLineItem = new LineItem();
				}

				// Both send paths lock the same mLineItem. One stroke's batch building and reset
				// therefore can't interleave with another call that touches the item.
				synchronized (mLineItem) {
					if (type == DrawLineType.START) {
						mLineItem.reset();
						// The page image size is captured once, at START. A negative size from
						// ImageInfoListManager falls back to the original size of the image
						// DocView shows. Every batch of one stroke then uses the same width and
						// height in its SVG.
						mImgW = ImageInfoListManager.getInstance().getWidth(mCurrentPage);
						mImgH = ImageInfoListManager.getInstance().getHeight(mCurrentPage);
						if (mImgW < 0) mImgW = mDocView.getCurImgOriWidth();
						if (mImgH < 0) mImgH = mDocView.getCurImgOriHeight();
					}
					boolean isLastLine;
					isLastLine = (type == DrawLineType.END);

					mLineItem.setIsDisplay(true);
					mLineItem.setLineId(s);
					mLineItem.setIsLastLine(isLastLine);
					mLineItem.addLinePoint(_pX, _pY);

					// 일정 개수의 점이 모이거나 선이 끝나면 전송
					if (mLineItem.getLinePointArray().size() >= LINE_LIMIT_SIZE || isLastLine) {
						LineItem settings = mDocView.mDrawBoardMgn.getSettingInfo();
						// The payload is built as an "insert" SVG with the meeting, file, page and
						// image size. It is sent on the same connection used for all shared
						// metadata.
						String sendData = SvgData.prepareSVGForShare(mMeetingID, mAttchedFileID, mCurrentPage, mLineItem, settings, "insert", mImgW, mImgH);
						TasClientManager.getInstance().sendMetaDataForShare(mMeetingID, mAttchedFileID, mCurrentPage, sendData);
						
						mLineItem.reset();
					}
				}

			}

			// Same batching as sendLineData, for the old line engine. This path makes its own
			// stroke id at START from the user id, "_" and the current time in milliseconds. That
			// id is used for every batch and for the local copy.
			private void sendLinePoint(float _pX, float _pY, DrawLineType type) {
				if (mLineItem == null) {
					mLineItem = new LineItem();
				}

				synchronized (mLineItem) {
					if (type == DrawLineType.START) {
						mLineItem.reset();
						mLineId = UserAccountInfoManager.getInstance().getUserId() + "_"+System.currentTimeMillis();
						mImgW = ImageInfoListManager.getInstance().getWidth(mCurrentPage);
						mImgH = ImageInfoListManager.getInstance().getHeight(mCurrentPage);
						if (mImgW < 0) mImgW = mDocView.getCurImgOriWidth();
						if (mImgH < 0) mImgH = mDocView.getCurImgOriHeight();
					}
					boolean isLastLine;
					isLastLine = type == DrawLineType.END;

					mLineItem.setIsDisplay(true);
					mLineItem.setLineId(mLineId);
					mLineItem.setIsLastLine(isLastLine);
					mLineItem.addLinePoint(_pX, _pY);

					if (mLineItem.getLinePointArray().size() >= LINE_LIMIT_SIZE || isLastLine) {
						LineItem settings = SyncLineDataManager.getInstance().getLineItemForSetting();

						String sendData = SvgData.prepareSVGForShare(mMeetingID, mAttchedFileID, mCurrentPage, mLineItem, settings, "insert", mImgW, mImgH);
						TasClientManager.getInstance().sendMetaDataForShare(mMeetingID, mAttchedFileID, mCurrentPage, sendData);
						
						mLineItem.reset();
					}

					// When the stroke ends, the DocView page's lines are copied into
					// SyncLineDataManager, and the newest item is given the id that was sent. The
					// local copy and the remote copy of the stroke then share one id, so a later
					// delete finds both. The page list must hold at least the stroke that just
					// ended.
					if (isLastLine){
						SyncLineDataManager.getInstance().setLinePageList(mCurrentPage,
								mDocView.getLinePage().getLineItemList(), mTotalPage);

						int size = SyncLineDataManager.getInstance().getLineItemList(mCurrentPage).size();
						LineItem item = SyncLineDataManager.getInstance().getLineItemList(mCurrentPage).get(size-1);
						
						item.setIsDisplay(true);
						item.setLineId(mLineId);
					}
				}
			}
		};

	    // Sends zoom and pan to the other attendees when sync zoom is on, and always updates the
	    // bookmark. Example: with mDpi 320 and scale 2.0, the code sends 2.0*160/320 = 1.0 with
	    // density "160". At mDpi 160 or less, the scale and the real density are sent unchanged.
	    mOnTdvGestureListener = new OnTdvGestureListener() {
	        @Override
	        public void onZoom(int pageNo, TdvGestureInfo info){
	            // Observers never broadcast zoom and don't update the bookmark from a zoom. onMove
	            // below has no such check.
	            if (isObserver) return;
	            if (AppDefine.isSyncZoomInOut()) {
	                if (isSyncMode() && isMeetingUserProcess()) {
	                    float zoomFactorValue = info.mScale;
	                    int serverDpi = mDpi;
	                    if(mDpi>160){
	                        zoomFactorValue = info.mScale*160/mDpi;
	                        serverDpi = 160;
	                    }
	                    mConnectManager.sendSyncZoomInOut(mMeetingID, mAttchedFileID, String.valueOf(zoomFactorValue), String.valueOf(info.mPos_x), String.valueOf(info.mPos_y), String.valueOf(serverDpi));
	                }
	                // The bookmark keeps the raw scale with no density rescaling, because it is
	                // reapplied on this same device.
	                mBookmarkZoomFactor = String.valueOf(info.mScale);
	                mBookmarkOriginX = String.valueOf(info.mPos_x);
	                mBookmarkOriginY = String.valueOf(info.mPos_y);
	            }
	        }

	        @Override
	        public void onMove(int pageNo, TdvGestureInfo info){
	            if (AppDefine.isSyncZoomInOut()) {
	                if (isSyncMode() && isMeetingUserProcess()) {
	                    float zoomFactorValue = info.mScale;
	                    int serverDpi = mDpi;
	                    if(mDpi>160){
	                        zoomFactorValue = info.mScale*160/mDpi;
	                        serverDpi = 160;
	                    }
	                    mConnectManager.sendSyncZoomInOut(mMeetingID, mAttchedFileID, String.valueOf(zoomFactorValue), String.valueOf(info.mPos_x), String.valueOf(info.mPos_y), String.valueOf(serverDpi));
	                }
	                mBookmarkZoomFactor = String.valueOf(info.mScale);
	                mBookmarkOriginX = String.valueOf(info.mPos_x);
	                mBookmarkOriginY = String.valueOf(info.mPos_y);
	            }
	        }
	    };

		mOnceModeSettingFlag = true;

		// One listener for every button, switched on view id. Observers may only close. A press on
		// any other button first closes the approval and whiteboard sub-panels, unless that press
		// is the panel's own toggle.
		mOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isObserver && (v.getId() != R.id.ib_menu_close && v.getId() != R.id.ib_menu_close_for_fullscreen))
					return;

				if (v.getId() != R.id.ib_menu_show_approval_layout) {
					if (layout_approval_refund.getVisibility() == View.VISIBLE)
						layout_approval_refund.setVisibility(View.GONE);
				}

				if (v.getId() !=R.id.ib_menu_subwhiteboard){
					if (layout_whiteboard.getVisibility() == View.VISIBLE)
						layout_whiteboard.setVisibility(View.GONE);
				}


				switch (v.getId())
				{
				case R.id.ib_menu_whiteboard:
					// A whiteboard switch is refused while a page move is running or while the
					// file-change lock is held. Otherwise the lock is taken for 1200 ms to absorb
					// double taps.
					if (mDocView.isPageMoving()) {
	                    LogUtil.e(TAG, "ib_menu_whiteboard pressed but page moving");
	                    return;
	                }

					if(mIsProcessChangeFileBtn){
						Toast.makeText(DocViewerActivity.this,"문서 로딩중입니다.\n잠시후 다시 시도해 주세요.",Toast.LENGTH_SHORT).show();
						return;
					}
					mIsProcessChangeFileBtn = true;
					new Handler().postDelayed(new Runnable() {
						public void run() {
							LogUtil.d(TAG,"ib_menu_whiteboard pressed :mIsProcessChangeFileBtn false");
							mIsProcessChangeFileBtn = false;
						}
					}, 1200);

					// Pending drawings are saved, the bookmark is stored, and the four
					// per-document managers are reset before the file changes. Without this, memo,
					// line, save and image data of the old file would carry over into the next
					// one.
					getInstanceProcSave().procSaveMode(0,mMeetingStatus);
					boolean isWhiteBoard =  mIdPersonalWhiteBoard.equals(mAttchedFileID) ||  mIdSharedWhiteBoard.equals(mAttchedFileID);
					LogUtil.d(TAG, "ib_menu_whiteboard pressed : isWhiteBoard ::"+isWhiteBoard+", mPreFilePosition:"+mPreFilePosition);
					saveBookmark();
					MemoDataManager.getInstance().reset();
					SyncLineDataManager.getInstance().reset();
					SaveDataListManager.getInstance().reset();
					ImageInfoListManager.getInstance().reset();

					// When leaving a whiteboard, the viewer returns to the file used before it, or
					// to the first file if none was recorded. A reference document while sharing
					// is on falls back to file 0.
					if (isWhiteBoard){
						mFilePosition = (mPreFilePosition == -1) ? 0 : mPreFilePosition;
						try {
							AttachedFile fileInfo =  mAttachFileList.get(mFilePosition);
							if ("Y".equalsIgnoreCase(fileInfo.refDocYn) && cb_share_on_off.isChecked()){
								mFilePosition = 0;
								fileInfo = mAttachFileList.get(mFilePosition);
							}

							ImPDVFilePopup.procAttachedFileSelected(fileInfo, mFilePosition, mAttachFileList);
						}catch (Exception e){}
					}else{
						// When entering a whiteboard, the current position is kept so that the
						// next press can come back to it.
						mPreFilePosition = mFilePosition;
						mDocManager.setAttachedId(mAttchedFileID);
						uiChangeFile();
					}
					showBtnWhiteBoard();
					showBtnApproval();
					break;


	            case R.id.ib_menu_show_approval_layout:
	                if (layout_approval_refund.getVisibility() == View.VISIBLE) {
						layout_approval_refund.setVisibility(View.GONE);
	                } else if (layout_approval_refund.getVisibility() == View.GONE) {
						layout_approval_refund.setVisibility(View.VISIBLE);
	                }
	                return;
	            case R.id.ib_menu_subwhiteboard:
	                LogUtil.d(TAG, "ib_menu_subwhiteboard pressed");
					layout_whiteboard.setVisibility(View.VISIBLE);
					// The delete-page button is shown only when the whiteboard has more than one
					// page, so the last page can't be deleted.
					btn_del_currentpage.setVisibility(mTotalPage !=1 ? View.VISIBLE : View.GONE);
	                return;


				case R.id.btn_approval:
					LogUtil.d(TAG, "btn_approval pressed ");
					Intent intent = new Intent(DocViewerActivity.this, ApprovalActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("INTENT_KEY_MEETING_ID", mMeetingID);
					intent.putExtra("INTENT_KEY_FILE_ID", mAttchedFileID);
					intent.putExtra("INTENT_KEY_ACTIVITY", "DocViewerActivity");
					// Opens the approval screen for the current meeting and file, with request
					// code 1003.
					startActivityForResult(intent, SET_SIGN_REQUEST);
					break;

				case R.id.ib_page_info_prev:
				case R.id.ib_circle_page_prev:
				case R.id.ib_menu_prev: {
					if (mEventHandler != null) {
						// Page moves are not done here. A message goes to mEventHandler, what 100
						// for previous and 101 for next, so every previous/next button shares one
						// handling path.
						Message msg = mEventHandler.obtainMessage();
						msg.what = 100;
						mEventHandler.sendMessage(msg);
					}
					break;
				}

				case R.id.ib_page_info_next:
				case R.id.ib_circle_page_next:
				case R.id.ib_menu_next: {
					if (mEventHandler != null) {
						Message msg = mEventHandler.obtainMessage();
						msg.what = 101;
						mEventHandler.sendMessage(msg);
					}
					break;
				}
				case R.id.page_info:
				case R.id.tv_menu_page_info: {
				    uiPageIndex(v);
				    break;
				}
				case R.id.ib_menu_attc_file: {
				    mIsPassedUrlFile = true;
				    closeChatWindow();
				    closePopup();
				    uiFileListUpdate(true,null);
					requestAttachFileInfo();
					break;
				}
				//개인첨부문서
				case R.id.ib_menu_attc_personal_file: {
					closeChatWindow();
				    closePopup();
				    uiFileListUpdate(true,null);
					requestAttachPersonalFileInfo();
					break;
				}


				case R.id.ib_menu_save:
	                LogUtil.d(TAG, "mOnClickListener, onClick, save, mTotalPage="+mTotalPage);
					closeChatWindow();
					getInstanceProcSave().procSaveMode(0,mMeetingStatus);
		            break;
		            
				case R.id.ib_menu_memo:
					// The checkbox is put back to the tracked state before the memo mode handler
					// runs, so a tap alone never leaves it out of step.
					ib_menu_memo.setChecked(ib_menu_memo_checked);
					procRbDocviewModeMemo();
					break;

				case R.id.ib_menu_docbox: {
					LogUtil.d(TAG, "DataBoxActivity, call");
					//문서함을 불렀을 때 메모 이미지 저장보다 문서함 호출이 빠를 수있으므로 메모를 저장한다.
					getInstanceProcSave().saveMetaDataAllPage();
					isRefreshList = true;
					
					// gotoInMeeting is true only for meeting status "02" or "12". The data box
					// screen receives it as is_meeting_processing.
					String meetingStatus = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus();
					boolean gotoInMeeting = false;
					if ("02".equals(meetingStatus) || "12".equals(meetingStatus))
						gotoInMeeting = true;
				    
					LogUtil.d(TAG, "DataBoxActivity, call isMeetingProcessing:"+gotoInMeeting);
					
					Intent intent3 = new Intent(DocViewerActivity.this, DataBoxActivity.class);
					intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent3.putExtra("is_meeting_processing", gotoInMeeting);				
					
					startActivity(intent3);
					break;
				}
		            
	            case R.id.ib_menu_fullscreen: {
				    showFullScreen(true);
				    closeChatWindow();
	                break;
	            }
				case R.id.ib_menu_normalscreen: {
				    showFullScreen(false);
				    closeChatWindow();
	                break;
	            }
				case R.id.ib_menu_close:
				case R.id.ib_menu_close_for_fullscreen:
				    LogUtil.d("FileSave", "mOnClickListener, press close button");
					// Closing is ignored while the web view layout is showing. The back action
					// runs only once that layout is hidden.
					if (webview_layout != null && webview_layout.getVisibility() == View.VISIBLE)
						return;
					onBackPressed();
					break;
				case R.id.ib_menu_favorite: {
					requestSetFavorite();
					break;
				}
				
				case R.id.btn_add_prepage:
					UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SAVE_AND_FINISH, null);
					// Unsaved drawings are saved before the page is added, so they stay on their
					// current pages when the page numbers shift.
					if(getInstanceProcSave().hasSaveData())
						getInstanceProcSave().saveMetaDataAllPage();
					LogUtil.d(TAG,"btn_add_prepage pressed mCurrentPage:"+mCurrentPage);

					layout_whiteboard.setVisibility(View.GONE);
					// Inserting before the current page sends operation 1 with the current page;
					// inserting after sends operation 1 with current+1. On page 3 these send 3 and
					// 4.
					TasClientManager.getInstance().sendWhiteBoardEditPage_M00000100(mAttchedFileID, 1, mCurrentPage);
					break;
				case R.id.btn_add_nextpage:
					UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SAVE_AND_FINISH, null);
					if(getInstanceProcSave().hasSaveData())
						getInstanceProcSave().saveMetaDataAllPage();
					LogUtil.d(TAG,"btn_add_nextpage pressed mCurrentPage:"+mCurrentPage);
					layout_whiteboard.setVisibility(View.GONE);
					TasClientManager.getInstance().sendWhiteBoardEditPage_M00000100(mAttchedFileID, 1, mCurrentPage + 1);
					break;
				case R.id.btn_del_currentpage:
					UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SAVE_AND_FINISH, null);
					LogUtil.d(TAG,"btn_del_currentpage pressed");
					layout_whiteboard.setVisibility(View.GONE);
					if(getInstanceProcSave().hasSaveData())
						getInstanceProcSave().saveMetaDataAllPage();
					
					// Asks for confirmation. Deletion sends operation 2 for the current page,
					// unless the whiteboard is a single page 1 of 1.
					mPumpDlgMgr.showDialogCustomYesNo(Boolean.valueOf( true),
							getString( R.string.popup_title_del_current_page)	//"페이지 삭제"
							, getString( R.string.popup_descript_del_current_page)
							, new DialogInterface.OnDismissListener() {
								
								@Override
								public void onDismiss(DialogInterface dialog)
								{
									if(!(mCurrentPage == 1 && mTotalPage == 1)){
										TasClientManager.getInstance().sendWhiteBoardEditPage_M00000100(mAttchedFileID, 2, mCurrentPage);
										if (mCurrentPage <= mTotalPage) mCurrentPage = mTotalPage - 1;
									}
								}

							}, null);
					
					break;
				case R.id.btn_refund:
					LogUtil.d(TAG, "btn_approval pressed ");
					// A new dialog manager is made for the refund. The user, meeting and file
					// values are fixed as final locals so the dismiss listener sends the values
					// current at this moment.
					mPumpDlgMgr = new PumpDialogManager(DocViewerActivity.this);
					String UserInfoForCustomPopup = UserAccountInfoManager.getInstance().getUserName() + " " + UserAccountInfoManager.getInstance().getPositionName();
					String timeForCustomPopup = currentTime();
					final String RefundUserIdnfr = UserAccountInfoManager.getInstance().getUserId();
					final String RefundMeetingID = mMeetingID;
					RefundFileID = "";
					mPumpDlgMgr.showDialogApprovalRefundYesNo(
							"전자서명 결재 반려를 하시겠습니까?",
							UserInfoForCustomPopup, timeForCustomPopup,
							new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface dialog) {

									RefundFileID = mAttchedFileID;
									TasClientManager.getInstance().sendSignMetaData(RefundMeetingID, RefundFileID, RefundUserIdnfr, "N",mConfirmDate, "");

								}
							}, null);
					
					break;
				case R.id.ib_menu_next_file:
					moveToNextFile();
					break;
				case R.id.ib_thumbnail_onoff:
				    isFavoritesThumnail = false;
				    isShowPrevThumnail = false;
	                // The thumbnail strip is opened if it is hidden or if the list type changes
	                // between all and favourites; otherwise it is closed. Example: favourites
	                // showing, then "all" pressed, gives false != true, so the strip stays open
	                // with all pages. A second "all" press closes it.
	                PUMPPreferences.getInstance().saveIsThumbnailOpen(DocViewerActivity.this, (lv_thumbnail.getVisibility() == View.GONE || isFavoritesThumnail != isOldFavoritesThumnail) ? true : false);
					PUMPPreferences.getInstance().saveIsFavoriteThumbnailOpen(DocViewerActivity.this, isFavoritesThumnail);
	                showThumbnail((lv_thumbnail.getVisibility() == View.GONE || isFavoritesThumnail != isOldFavoritesThumnail) ? true : false);
				    isOldFavoritesThumnail = false;
				    break;
				case R.id.ib_favorite_thumbnail_onoff:
				    isFavoritesThumnail = true;
				    isShowPrevThumnail = false;
	                PUMPPreferences.getInstance().saveIsThumbnailOpen(DocViewerActivity.this, (lv_thumbnail.getVisibility() == View.GONE || isFavoritesThumnail != isOldFavoritesThumnail) ? true : false);
					PUMPPreferences.getInstance().saveIsFavoriteThumbnailOpen(DocViewerActivity.this, isFavoritesThumnail);
	                showThumbnail((lv_thumbnail.getVisibility() == View.GONE || isFavoritesThumnail != isOldFavoritesThumnail) ? true : false);
	                isOldFavoritesThumnail = true;
					break;
				case R.id.ib_menu_attendee: {
				    closeChatWindow();
				    closePopup();
				    // The meeting type is set before the attendee list is shown, then the server
				    // is asked for fresh attendees for this file.
				    setMeetingType(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMtngType());

	                uiAttendeeList(true);
	                mConnectManager.sendAttendeeQuery(mMeetingID,mAttchedFileID);

	                break;
	            }
				case R.id.ib_menu_chat:
				case R.id.ib_chat_on_off_pdv: {
					try {
						// 채팅창이 열려 있지 않으면 새로 열고, 열려 있으면 닫는다
						if (chatActivity == false) {
							chatActivity = true;
							// Old messages are cleared so that a reopened dialog does not show
							// duplicates before the first fetch returns.
							chatInfo.clear();
							
							PreviewPopup.procHide();
							
							chatDialog = ChatPopup.createChatDialog(DocViewerActivity.this, mMeetingStatus);
							ChatPopup.showProgressbar(chatDialog, true);
							chatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								public void onDismiss(DialogInterface dialog) {
									chatActivity = false;
								}
							});
							chatDialog.show();
	                        lvChatRow = (ListView) chatDialog.findViewById(R.id.chat_msg_list);
	                        layout_chat_msg = (LinearLayout) chatDialog.findViewById(R.id.layout_chat_msg);
	                        etChatMsg = (EditText) chatDialog.findViewById(R.id.chat_msg);
	                        etChatMsg.setOnEditorActionListener(DocViewerActivity.this);
	                        lvChatRow.setDivider(null); // 리스트간 구분선 없애기
	                        chatMsgSendBtn = (Button) chatDialog.findViewById(R.id.btn_chat_msg_send);
							chatMsgSendBtn.setOnClickListener(chatSend);
	                        chatToOnOffBtn = (ImageButton) chatDialog.findViewById(R.id.btn_chat_to_or_onoff);
							chatMsgSendBtn.setOnClickListener(chatSend);
							setChattingScreen();
							
	                        chatWindowInit(layout_chat_msg, etChatMsg, chatMsgSendBtn);
							if (etChatMsg != null && etChatMsg.isEnabled()) {
								// The keypad appears after a 500 ms delay, so the dialog is laid
								// out before focus is requested, and the memo popup is then
								// refreshed to match.
								new Handler().postDelayed(new Runnable() {
									public void run() {
										KeypadUtil.showKeypad(DocViewerActivity.this, etChatMsg);
										mMemoControler.forceUpdateMemoPopup();
									}
								}, 500);
							}
							adapterChat = new ChatAdapter(DocViewerActivity.this, R.layout.chat_row, chatInfo.getChatData());

							// 이전 메시지 더 보기 버튼
	                        footer = getLayoutInflater().inflate(R.layout.chat_listview_more_button, null, false);
	                        getMoreMsgButton = (LinearLayout) footer.findViewById(R.id.chat_more_msg_bottom_button);
	                        btn_chat_text = (Button) footer.findViewById(R.id.btn_chat_text);
	                        // Asks for 100 older messages before chatInfo's lowest index. The
	                        // button is disabled and relabelled so that repeated taps don't send
	                        // overlapping requests.
	                        btn_chat_text.setOnClickListener(new View.OnClickListener() {
	                            public void onClick(View v) {
	                                LogUtil.d("chat", "get more msg");
	                                btn_chat_text.setEnabled(false);
	                                btn_chat_text.setText(getResources().getString(R.string.get_more_msg_ing));
	                                TasClientManager.getInstance().sendReceiveChatMsg(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(), 100, 1, (short) 1, chatInfo.getMinIndex());
	                            }
	                        });
	                        // The "more" row is added as a list header before setAdapter, the
	                        // order older ListView versions require for header views.
	                        lvChatRow.addHeaderView(footer);

	                        lvChatRow.setAdapter(adapterChat);
	                        getMoreMsgButton.setVisibility(View.GONE);
							TasClientManager.getInstance().sendReceiveChatMsg(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(), 10, 1, (short) 1, "");	//첫 시작 메시지는 10개로 제한

							//채팅 귓속말 처리
	                        tv_chat_receive_user = (TextView) chatDialog.findViewById(R.id.chat_receive_user);
							setChatReceiveUserInfo();
							//귓속말 목록
	                        lvChatAttendRow = (ListView) chatDialog.findViewById(R.id.chat_attend_list);
							lvChatAttendRow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	                                MeetingAttendee mAttendeeInfo = adapterChatAttend.getItem(position);

									// Picking an attendee makes it the whisper target. Its name
									// and position become the display label and its userIdnfr
									// becomes the receiver id.
									mChatReceiveUser = mAttendeeInfo.name + " " + mAttendeeInfo.position;
									mChatReceiveUserId = mAttendeeInfo.userIdnfr;

									setChatReceiveUserInfo();
									setSelectedAttendeeList(position);
									adapterChatAttend.notifyDataSetChanged();
								}

	                        });
							try{
	                            adapterChatAttend = new ChatAttendAdapter(DocViewerActivity.this, R.layout.chat_attendee_row, mAttendeeListForChat);
	                            lvChatAttendRow.setAdapter(adapterChatAttend);
	                            adapterChatAttend.notifyDataSetChanged();
	                        }catch (Exception e){
	                            LogUtil.d("chat", "#1 Exception:"+ e.toString());
	                        }



	                        attendeeLayout = (LinearLayout) chatDialog.findViewById(R.id.attendeeLayout);
							// The attendee picker and the receiver label stay visible only when
							// the meeting status is "01" or "02"; otherwise whispering is hidden.
							if("01".compareTo(mMeetingStatus) != 0 && "02".compareTo(mMeetingStatus) != 0)
							{
	                            attendeeLayout.setVisibility(View.GONE);
	                            tv_chat_receive_user.setVisibility(View.GONE);
							}
						}
						else 
						{
							LogUtil.d("chat", "not checked");
							
							if (chatDialog != null)
								chatDialog.dismiss();
							
							chatDialog = null;
							chatActivity = false;
						}
						
					} catch (Exception e)
					{
						// Any failure while opening the chat closes the dialog and clears the
						// flag, so the next press starts a new open and does not try to close.
						if (chatDialog != null)
							chatDialog.dismiss();
						
						chatDialog = null;
						chatActivity = false;
						e.printStackTrace();

					}
				    break;
				}
				case R.id.ib_eraser_type_02: {
		            // DOCVIEW_DRAW_NEW chooses between the new draw-board eraser handlers and the
		            // old ones.
		            if (DocView.DOCVIEW_DRAW_NEW) {
		            	OnClickEraserOnPage_new();
		            } else {
		            	OnClickEraserOnPage();
		            }
		            break;
				}
				case R.id.ib_eraser_type_03: {
					if (DocView.DOCVIEW_DRAW_NEW) {
						OnClickEraserAllPage_new();
	                } else {
	                	OnClickEraserAllPage();
	                }
	                break;
				}

				case R.id.tool_btn_jump: {
					Intent locationIntent = new Intent(DocViewerActivity.this, SettingActivity.class);
					locationIntent.putExtra("checkUsePen", true);
					locationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(locationIntent);
					break;
				}

				case R.id.btn_redo: {
					LogUtil.d(TAG, "onClick, R.id.btn_redo");
					// Redo is refused while the floating memo service runs, while there is no view
					// or line page, or while a stroke is still being drawn. Replaying a command
					// mid-stroke would break the line list.
					if (FloatingMemo.isServiceRunningCheck(DocViewerActivity.this)) return;
					if (mDocView == null) return;
					if (mDocView.getLinePage() == null) return;
					if (mDocView.getLinePage().getIsDrawing()) {
						LogUtil.d(TAG, "onClick, R.id.btn_undo, line drawing, redo cancel");
						return;
					}

					// The old command stack replays only when it has something to redo. With the
					// new engine, its own Redo also runs, and the buttons are refreshed
					// afterwards.
					if (CommonCommand.getInstance().getCountRedo() > 0) {
						new RedoCommand();
					}
					if (DocView.DOCVIEW_DRAW_NEW) {
						mDocView.mDrawBoardMgn.Redo();
					}
					
					setUndoReDoButton();
					break;
				}
				case R.id.btn_undo: {
					LogUtil.d(TAG, "mOnClickListener, onClick, R.id.btn_undo");
					if (FloatingMemo.isServiceRunningCheck(DocViewerActivity.this)) return;
					if (mDocView == null) return;
					if (mDocView.getLinePage() == null) return;
					if (mDocView.getLinePage().getIsDrawing()) {
						LogUtil.d(TAG, "mOnClickListener, onClick, R.id.btn_undo, line drawing, undo cancel");
						return;
					}

					// Same order as redo: the old stack first if it has entries, then the new
					// engine, then the button states.
					if (CommonCommand.getInstance().getCountUndo() > 0) {
						new UndoCommand();
					}
					
					if (DocView.DOCVIEW_DRAW_NEW) {
						mDocView.mDrawBoardMgn.Undo();
					}
					setUndoReDoButton();
					break;
				}
				case R.id.ib_menu_pointer:
	                // Pointer mode turns off every draw tool, so a pen button never stays checked
	                // while the pointer is active.
	                procRbDocviewModePointer();
	                setUncheckedDrawTool();

	                break;

				case R.id.btn_color1:
					openColorPicker(1);
					((RadioButton) findViewById(R.id.btn_color1)).setChecked(true);
					break;

				case R.id.btn_color2:
					openColorPicker(2);
					((RadioButton) findViewById(R.id.btn_color2)).setChecked(true);
					break;

				case R.id.btn_color3:
					openColorPicker(3);
					((RadioButton) findViewById(R.id.btn_color3)).setChecked(true);
					break;

				case R.id.btn_line_size:
					// Any open size dialog is closed first, so only one is shown at a time. In a
					// security meeting with sharing off, no dialog opens at all.
					if (seekbarDialog!=null) {seekbarDialog.dismiss();	seekbarDialog=null; }
					if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn() && !cb_share_on_off.isChecked())
						return;

					// The slider range follows the active tool: 1 to 10 for the pen, 1 to 15 for
					// the highlighter. With neither tool checked, nothing opens.
					if (((RadioButton) findViewById(R.id.btn_pen)).isChecked())
	                {
	                    seekbarDialog = ImSeekbarDialog.createDialog(DocViewerActivity.this, 1, 10, PEN_1_SIZE, true);
	                    seekbarDialog.show();
					}
					else if (((RadioButton) findViewById(R.id.btn_highlighter)).isChecked())
					{
	                    seekbarDialog = ImSeekbarDialog.createDialog(DocViewerActivity.this, 1, 15, PEN_2_SIZE, true);
	                    seekbarDialog.show();
					}
					break;
				case R.id.btn_select_tool:
					LogUtil.d(TAG, "btn_select_tool");
					if (seekbarDialog!=null) {seekbarDialog.dismiss();	seekbarDialog=null; }
					if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn()  && !cb_share_on_off.isChecked())
						return;

					seekbarDialog = ImSettingToolDialog.createDialog(DocViewerActivity.this, indexShape, true);
					seekbarDialog.show();
					break;

				case R.id.btn_pen:
	                setCheckedPen(true);
					break;
				case R.id.btn_highlighter:
	                setCheckedHighlighter(true);
					break;
				case R.id.cb_docview_mode_touch:
					// Touch mode is forced to checked, so tapping it never unchecks it; it is left
					// only by choosing another mode.
					cb_docview_mode_touch.setChecked(true);
					procRbDocviewModeTouch();
	                setUncheckedDrawTool();
					break;
				case R.id.btn_eraser:
	                Toast.makeText(DocViewerActivity.this, getString(R.string.enable_pen_gesture), Toast.LENGTH_SHORT).show();
					setCheckedEraser(true);
					break;
					
				case R.id.cb_share_on_off:
	                saveBookmark();
	                downloadForceStop = "";
				    // On a whiteboard the toggle takes the file-change lock. If it is already
				    // held, the checkbox is set back to whether the shared board is open. Pages
				    // not yet received make the board the download to stop.
				    if (mAttchedFileID.equals(mIdPersonalWhiteBoard) || mAttchedFileID.equals(mIdSharedWhiteBoard)){
						if(mIsProcessChangeFileBtn){
	                        Toast.makeText(DocViewerActivity.this,"문서 로딩중입니다.\n잠시후 다시 시도해 주세요.",Toast.LENGTH_SHORT).show();
	                        cb_share_on_off.setChecked(mAttchedFileID.equals(mIdSharedWhiteBoard) ? true: false);
	                        return;
						}
						mIsProcessChangeFileBtn = true;
						new Handler().postDelayed(new Runnable() {
							public void run() {
								mIsProcessChangeFileBtn = false;
							}
						}, 1200);


						short next = mDocManager.getMinPageIndexOfNoReceive();
						LogUtil.d("is_already_shared","["+TAG+"] setDocData 001, next="+next);
	                    if (next != -1){
	                        downloadForceStop = mAttchedFileID;
	                        LogUtil.i("file", "request2 next :" + next + ", downloadForceStop:" + downloadForceStop);
	                    }
	                }
	                LogUtil.d(TAG, "cb_share_on_off:" + isSyncMode() + ", mAttchedFileID:" + mAttchedFileID +", downloadForceStop:"+ downloadForceStop + ", mIdPersonalWhiteBoard:"+mIdPersonalWhiteBoard + ", mIdSharedWhiteBoard:" +mIdSharedWhiteBoard);
					// In sync mode as a meeting user, the toggle means leaving or changing
					// sharing. The checkbox is reset to unchecked and the sync popup decides.
					// Outside sync mode, save mode 4 runs and handles entering sync.
					if (isSyncMode() && isMeetingUserProcess()) {
						if (DocView.DOCVIEW_DRAW_NEW){
							if(getInstanceProcSave().hasSaveData())
								getInstanceProcSave().saveMetaDataAllPage();
						}
						
						//개인 화이트보드
						if (mAttchedFileID.equals(mIdPersonalWhiteBoard)){
							// From the personal whiteboard, the viewer first moves back to
							// personal document view, then shows the sync popup.
							moveToPDV(true);

							cb_share_on_off.setChecked(false);
							onPopupMenuSync(true);
							return;
						}

						if (mFilePosition < 0) {
							cb_share_on_off.setChecked(false);
							onPopupMenuSync(true);
							return;
						}
						if (mAttachFileList != null) {
							int totalfileSize = mAttachFileList.size();
							LogUtil.d(TAG, "mAttachFileList size:" + totalfileSize + ", mFilePosition:" + mFilePosition);
							AttachedFile fileInfo = mAttachFileList.get(mFilePosition);
							if ("Y".equalsIgnoreCase(fileInfo.refDocYn)) {//참조문서는 공유센터/참석자모드 진입 불가
								Toast.makeText(DocViewerActivity.this, getString(R.string.msg_meeting_cannot_open_reffile), Toast.LENGTH_SHORT).show();
								cb_share_on_off.setChecked(false);
								return;
							}

							cb_share_on_off.setChecked(false);
							onPopupMenuSync(true);
						} else {
							LogUtil.d(TAG, "mAttachFileList is null");
						}
					} else {
						mIsPassedUrlFile = true;
						getInstanceProcSave().procSaveMode(4,mMeetingStatus);
					}
					break;
				
				case R.id.cb_local_share_show_toggle:
					uiProcessShareToggle();
					break;
				case R.id.ib_local_share_show_toggle:{
					// Cycles the display state through 0, 1, 2 and back to 0 on each press.
					mnLocalSyncLineDataShow++;
					if(mnLocalSyncLineDataShow == 3 ) mnLocalSyncLineDataShow = 0;
					toggleLocalSyncLineDataShow_new3(mnLocalSyncLineDataShow);
					break;
				}
				case R.id.ib_reload_webview: {
					closeChatWindow();
					closePopup();
					// Reloads only when the current file has a web URL. A file without one ignores
					// the press.
					AttachedFile tFileInfo = mAttachFileList.get(mFilePosition);
					if (!TextUtils.isEmpty(tFileInfo.webUrl)) {
						LogUtil.d(TAG, "webUrl:" + tFileInfo.webUrl);
						uiSetViewingWebView(true, tFileInfo.webUrl, tFileInfo.mAttcFileName);
					}

				    break;
				}
				case R.id.ib_webview_close:
					uiSetViewingWebView(false, "", "");
					break;

				case R.id.btn_go_webrtc:
					// The video-meeting URL is built once and kept in webRtcUrl. The room id is
					// the meeting id plus 100000, so meeting 25 gives room 100025. A meeting id
					// that isn't numeric ends the click.
					if(TextUtils.isEmpty(webRtcUrl))
					{
						webRtcUrl = "https://videomeet.example:33999/page/index.html?roomId=";
						try
						{
							int meetingIDToInt = Integer.parseInt(mMeetingID) + 100000;
							webRtcUrl += String.valueOf(meetingIDToInt);
							String userID = UserAccountInfoManager.getInstance().getUserId();
							webRtcUrl += "&userId="+userID;
							String user_name = UserAccountInfoManager.getInstance().getUserName();
							// Name and department are Base64 encoded with flag 0, which adds line
							// breaks. The replaceAll removes every newline so the query string
							// stays on one line.
							webRtcUrl += "&userName="+Base64.encodeToString(user_name.getBytes(), 0);
							String org_name = UserAccountInfoManager.getInstance().getDeptName();
							webRtcUrl += "&organization="+Base64.encodeToString(org_name.getBytes(), 0);
							webRtcUrl = webRtcUrl.replaceAll("\n", "");
						} catch (Exception e) {
							LogUtil.d(TAG, "Exception:"+e.toString());		
							break;
						}
					}
					LogUtil.d(TAG, "webRtcUrl:"+webRtcUrl);
					// From Android M, a floating window needs the draw-over-apps permission.
					// Without it the permission is requested and nothing opens.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (!Settings.canDrawOverlays(DocViewerActivity.this)) {//플로팅 권한 체크
							requestOverlayPermission();
							return;
						}
					}
					// A different call already running gets a notice, and its window is hidden if
					// its status is 1, so two calls never run at once.
					if(isDifferentRtcUrl(webRtcUrl))
					{
	                    //이미 접속한 RTC 회의가 있습니다.
	                    getPumpDlgMgr().showDialogSystemConfirm(getString(R.string.already_rtc_on), null);
						try{
							if(MainMenuActivity.mMainFloatingWindow.windowStatus == 1)
							{
								btn_go_webrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_ic_videochat_playon));
								hideFloating();									
							}
						}catch (Exception e){}
						return;
					}

					try {
						LogUtil.d(TAG, "webRtcUrl3:mMainFloatingWindow is null ? "+ (MainMenuActivity.mMainFloatingWindow == null));
						// Only floating-window status 0 or 3 sets up a new window with this URL.
						// Status 2 and the other statuses only change the button icon before
						// hideFloating is called with the URL.
						if(MainMenuActivity.mMainFloatingWindow.windowStatus == 2)
						{
							btn_go_webrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_icb_videochat_hide));
						} else if (MainMenuActivity.mMainFloatingWindow.windowStatus != 3 && MainMenuActivity.mMainFloatingWindow.windowStatus != 0) {
							btn_go_webrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_icb_videochat_playon));
						} else {
							setWindow(MainMenuActivity.mFloatingWindow, webRtcUrl);
							btn_go_webrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_icb_videochat_playon));
						}
						
						hideFloating(webRtcUrl);
					}
					catch(Exception e)
					{
						LogUtil.d(TAG, "webRtcUrl Exception:"+ e.toString());
					}

					break;
				}
			}
		};

		mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				procLineType(checkedId);
				procLineSize(checkedId);
				procPointerSize(checkedId);
			}
		};
		
		// Shape is chosen on ACTION_DOWN. Returning true consumes the touch, so the checkbox never
		// toggles itself; the checked state comes only from processLineShapeRadioButton.
		mOnTouchListenerShape = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					final CheckBox ob = (CheckBox)v;
					int shape = processLineShapeRadioButton(ob);
					mDocView.mDrawBoardMgn.setSettingShape(shape);
					sendSettingToolToMemo(4);
				}
				return true;
			}
	    };

		mOnTouchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// When the current file is a web page, every touch returns false and passes
				// through, so none of the draw controls act.
				if( mAttachFileList!=null && mFilePosition >= 0 && !TextUtils.isEmpty(mAttachFileList.get(mFilePosition).webUrl)) {
					return false;
				}
				switch(v.getId()) {
				case R.id.rb_docview_mode_draw:
					// The draw button acts on ACTION_UP, and not while DocView is busy. The first
					// press enters draw mode, and further presses toggle the tool bar.
					if (event.getAction() == (MotionEvent.ACTION_UP)) {
						if (mDocView.getIsDocviewProcessing())
							return false;
						if(panel_draw_tool_bar == null) return false;
						showMemoInfoBox(false, false);
						procRbDocviewModeDraw();
						
						if(panel_draw_tool_bar.getVisibility() == View.VISIBLE){
							showDrawToolBar(false);
						}else{
							showDrawToolBar(true);
						}
					}
					break;
				case R.id.rb_docview_mode_pointer:
					switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Pressing the pointer or a colour button ends any stroke in progress
						// before the mode or colour changes.
						mDocView.drawingEnd();					
						break;
					case MotionEvent.ACTION_UP:
						// The pointer's own colour index is restored, and the pointer bitmap is
						// rebuilt from that colour and the current size, so the pointer matches
						// its last setting.
						colorIndex = point_colorIndex;
						mDocView.mDrawBoardMgn.setSettingColor(LINE_COLOR_NEW);
						setLineColor(LINE_COLOR_NEW);
						mDocView.setBitmapPointer(mPointerBitmapManager.getPointerBitmap(colorIndex, (mPointerBitmapManager.getPointerSize())));
						mPointerBitmapManager.setCurrentPointerBitmapIndex(colorIndex);
						mPointerBitmapManager.setCurrentPointerSize(mPointerBitmapManager.getPointerSize());
						rb_docview_mode_pointer.setChecked(true);
						break;
					}
					break;
				default:
					switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mDocView.drawingEnd();
						break;
					case MotionEvent.ACTION_UP:
						// Colour buttons apply the colour on ACTION_UP, pass it on to the memo,
						// and consume the touch with true.
						setLineNPointColor((CheckBox)v);
						sendSettingToolToMemo(5);
						break;
					}
					return true;
				}
				return false;
			}
		};

		mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
			@Override
	        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)  {
	            // The SeekBar is 0-based and pages are 1-based, so progress 4 shows "5". The popup
	            // updates only while a finger is on the bar.
	            if(mIsSeekBarTouch) {
	                setPagePopupText(""+(seekBar.getProgress()+1));
	                showPagePopup(true);
	            }
	        }
	        @Override
	        public void onStartTrackingTouch(SeekBar seekBar) {
	            mIsSeekBarTouch = true;
	            setPagePopupText(""+(seekBar.getProgress()+1));
	            showPagePopup(true);
	        }
	        @Override
	        public void onStopTrackingTouch(SeekBar seekBar) {
	            mIsSeekBarTouch = false;
	            showPagePopup(false);

	            // The page moves only when the finger lifts, not on every progress change while
	            // dragging.
	            moveToPageBySeekBarNavi(seekBar.getProgress());
	        }
	    };
	    //누르고 있으면 계속 다음, 이전으로 이동
	    mImageMoveControllerTouchListener = new RepeatListener(0, 10, new OnNaviControlListener() {
	        @Override
	        public void onMove(View v, int id) {
	            if (mDocView != null) {
	                LogUtil.d(TAG, "touch = " + id);
	                mDocView.processTouchController(v, id);
	            }
	        }

	        @Override
	        public void onFinish(View v, int id) {
	            if (mDocView != null) {
	                LogUtil.d(TAG, "touch = " + id);
	                mDocView.processTouchController(v, id);
	            }
	        }
	    });

	    mConnectionResultCallback = new SpenRemote.ConnectionResultCallback() {
	        @Override
	        public void onSuccess(SpenUnitManager spenUnitManager) {
	            LogUtil.d(TAG, "SpenRemote onConnected");
	            // Registers the button listener on unit 0 of the manager received from the
	            // pen-remote connection.
	            mSpenUnitManager = spenUnitManager;
	            SpenUnit spenUnit = mSpenUnitManager.getUnit(0);
	            mSpenUnitManager.registerSpenEventListener(mButtonEventListener, spenUnit);
	        }

	        @Override
	        public void onFailure(int i) {
	            LogUtil.d(TAG, "SpenRemote onFailure");
	        }
	    };
	    mButtonEventListener = new SpenEventListener() {
	        @Override
	        public void onEvent(SpenEvent spenEvent) {
	            ButtonEvent buttonEvent = new ButtonEvent(spenEvent);
	            // Acts only on action 0. In DocView modes 40 or 10, pressing switches to drawing
	            // with the last writing tool: highlighter if mOldWriteeLineType is 2, else pen. In
	            // mode 30, line types 1 and 2 switch to the eraser and type 3 goes back to the
	            // last writing tool.
	            if( buttonEvent.getAction()== 0) {
	                LogUtil.d(TAG, "SpenRemote Pressed before mDocView.getMode:" + mDocView.getMode());
	                if (mDocView.getMode() == 40 || mDocView.getMode() == 10) {
	                    rb_docview_mode_pointer.setChecked(false);
	                    rb_docview_mode_draw.setChecked(true);
	                    if (mOldWriteeLineType == 2) {
	                        setCheckedHighlighter();
	                    } else {
	                        setCheckedPen();
	                    }
	                } else if (mDocView.getMode() == 30) {
	                    if (mCurLineType == 1) {
	                        setCheckedEraser();
	                    } else if (mCurLineType == 2) {
	                        setCheckedEraser();
	                    } else if (mCurLineType == 3) {
	                        if (mOldWriteeLineType == 2) {
	                            setCheckedHighlighter();
	                        } else {
	                            setCheckedPen();
	                        }
	                    }
	                }
	                LogUtil.d(TAG, "SpenRemote mDocView.getMode:" + mDocView.getMode() + ", mOldLineType:" + mOldLineType + ", mCurLineType:" + mCurLineType);
	            }
	        }
	    };

		mCheckCompletePermissionAndBatteryOptimization = false;
		isDowned = false;
		mIsShowSyncGuideToastFlag = true;
		drafter_idnfr = 0;
		approval_dnfr = 0;
		mCurLineType = 1;
		mOldWriteeLineType = 1;
		mOldLineType = 1;

		chatSend = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.d("chat", "send btn click");
				// A send is ignored while the progress bar shows or when the message is blank
				// after trimming. The field is cleared before anything is sent.
				if (ChatPopup.isShowProgressbar(chatDialog)) return;
				String msg = etChatMsg.getText().toString();
				if ("".equals(msg.trim())) return;
				etChatMsg.setText("");
				if (!isMeetingFinish(mMeetingStatus)) {
					// A whisper adds the localized whisper suffix to the receiver label of the
					// local echo only. The text sent to the server is the raw message.
					if (mChatReceiveUserId != 0) {
						String whisper = getResources().getString(R.string.chat_receiver_whisper);
						cdMsgData = new ChatData(1, "83", msg, 2, "", mChatReceiveUser + whisper,
								Chatting.getChatTime(DocViewerActivity.this), "77777", Chatting.getChatCreateTime());
					} else {
						cdMsgData = new ChatData(1, "83", msg, 2, "", mChatReceiveUser,
								Chatting.getChatTime(DocViewerActivity.this), "77777", Chatting.getChatCreateTime());
					}
					// The message is added to the list and shown before the network send, so it
					// appears at once without waiting for the server to echo it back.
					chatInfo.add(cdMsgData);
					chatTotalCount++;
					adapterChat.notifyDataSetChanged();
					hasChatData();
					// 귓속말 대상이 없으면 전체 전송
					String receiverId = mChatReceiveUserId == 0 ? "" : String.valueOf(mChatReceiveUserId);
					TasClientManager.getInstance().sendChatMsg(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(), msg,
							(short) 1, UserAccountInfoManager.getInstance().getUserId(), receiverId);
					// Scrolls to the last message so the one just sent is visible.
					lvChatRow.setSelection(chatInfo.getChatMsgCount() - 1);
				} else {
					LogUtil.i(TAG, "Can't send a chat msg, because meeting was completed.");
				}
			}
		};

		lastMovePageIndex = 0;
		// A page asked for while a move was running is kept in lastMovePageIndex. When the move
		// ends, the viewer goes to that page if it differs from the current one, and -1 is stored
		// under mPageMoveLocker so the request runs only once.
		mOnTdvPageMoveListener = new OnTdvPageMoveListener() {
			@Override
			public void onPageMoveEnd() {
				if (lastMovePageIndex != mCurrentPage && lastMovePageIndex != -1) {
					LogUtil.d(TAG, "14186 lastMovePageIndex:" + lastMovePageIndex + ", mCurrentPage:" + mCurrentPage);
					procMoveToPage(lastMovePageIndex, false, 6);
					synchronized (mPageMoveLocker) {
						lastMovePageIndex = -1;
					}
				}
			}
		};
		mSaveMode = 0;
		mIsProcSavePopup = true;
		mIsChangeFileInSyncMode = false;
		prev_download_url = "";
		newOriginalColor = "#FF0000";
		preChecked = -1;
	}

    // ======================================================================
    // Merged from DocViewerActivity.3.java (members not already declared above).
    // ======================================================================
    /*
     * Runs the annotation controls of the document viewer screen. It chooses whether personal (local)
     * or shared (sync) line data is shown, turns the draw and memo tools on or off to match, applies
     * pen size and shape settings, and erases lines per page. The share checkbox decides sync mode,
     * which in turn picks SyncLineDataManager or LineDataManager as the data source. The toggle
     * methods set mIsSyncLineDataShow and mIsLocalLineDataShow first. toggleLocalSyncLineDataShow then
     * reloads page data, clears the screen and redraws, and the caller re-checks tool enablement from
     * meeting status and mShowLineDataStatus. Erase actions first check that there are lines to
     * remove, then ask for confirmation and change data only inside the dialog's dismiss listener.
     */
    /**
     * Returns false while the share checkbox is null, for example before it has been bound, so
     * early callers fall back to local data.
     */
    public boolean isSyncMode() {
        if (cb_share_on_off == null) {
            return false;
        }
        return cb_share_on_off.isChecked();
    }

    public boolean isMeetingUserProcess() {
        return MeetingUserControlManager.getInstance().isUserPresenter();
    }

    /**
     * Lazy creation without locking, so this is meant to be called from one thread only.
     */
    private ProcSave getInstanceProcSave() {
        if (mProcSave == null) {
            mProcSave = new ProcSave();
        }
        return mProcSave;
    }

    private void procSAVE_MODE_CLOSE_BTN() {
        LogUtil.d("FileSave", "processSaveCloseBtn, call");
        reqSync(201, 0);
    }

    /**
     * Clears line data for every page in whichever store the current mode uses, then wipes the
     * page, clears the drawer bitmap inside the document image rect and redraws. Undo/redo history
     * is reset here only in local mode.
     */
    private void resetAllPageLineData() {
        if (true == isSyncMode()) {
            SyncLineDataManager.getInstance().resetData();
        } else {
            // The pen settings item is copied before reset() and set back afterwards, so the tool
            // settings in use are kept across the wipe.
            LineItem curLineItem = LineDataManager.getInstance().getLineItemForSetting().copy();
            LineDataManager.getInstance().reset();
            LineDataManager.getInstance().setLineItemForSetting(curLineItem);
        }
        mDocView.getLinePage().reset();
        mDocView.getLineDrawer().clearBitmap(mDocView.getDocImageRect());
        mDocView.drawLine();

        if (!isSyncMode()) {
            CommonCommand.getInstance().reset();
            setUndoReDoButton();
        }
    }

    private void drawingAddonPage() {
        uiDrawingMeta(mCurrentPage);
    }


    /**
     * Synchronized on the activity, so overlapping toggles run one at a time. In both branches the
     * draw and memo tools are adjusted, page data is stored, the screen is cleared and the
     * undo/redo buttons are refreshed before anything is redrawn.
     */
    private synchronized void toggleLocalSyncLineDataShow() {

        // 개인도면/공유도면/결재도면 보기
        // 로컬데이터 보여주기 -> 서버동기화 모드 데이터 보여주기
        if (mIsSyncLineDataShow) {
            LogUtil.d("elevation", "local show ==> sync show");
            rb_docview_mode_memo.setEnabled(true);
            rb_docview_mode_draw.setEnabled(false);
            rb_docview_mode_touch.setEnabled(true);
            rb_docview_mode_touch.setChecked(true);
            setEnabledDrawTool(false, 1);

            setCurrentPageDataForLocal();
            mDocView.clearScreen();
            setUndoReDoButton();


            // The shared store starts with a copy of the local pen settings, so switching views
            // does not change colour or width.
            SyncLineDataManager.getInstance().setLineItemForSetting(LineDataManager.getInstance().getLineItemForSetting().copy());

            // When shared line data sync is on, drawingAddonPage runs here only if
            // requestSharedLineData returns false. If it returns true, this method draws nothing.
            if (AppDefine.isUseSharedLineDataSync()) {
                boolean isRequestSync = this.requestSharedLineData(mMeetingID, mAttchedFileID, this.mCurrentPage);
                if (!isRequestSync) {
                    LogUtil.e("proc_sync", "[" + TAG + "] >>> toggleLocalSyncLineDataShow, mode change, [LOCAL DATA SHOW --> SHARED DATA SHOW], not request SharedLineData!");
                    drawingAddonPage();
                }
            }
            else {
                drawingAddonPage();
            }
        // 서버동기화 데이터 보여주기 -> 로컬데이터 보여주기
        } else {
            LogUtil.d("elevation", "sync show ==> local show" + " mMeetingStatus:" + mMeetingStatus);
            rb_docview_mode_memo.setEnabled(true);
            rb_docview_mode_touch.setEnabled(true);
            rb_docview_mode_touch.setChecked(true);
            // 회의 준비/진행 중이거나 상태값이 1일 때만 그리기 가능
            if(!"01".equals(mMeetingStatus) && !"02".equals(mMeetingStatus) && mShowLineDataStatus != 1) {
                rb_docview_mode_draw.setEnabled(false);
                ib_menu_memo.setEnabled(false);
                ib_menu_memo.setChecked(false);
                setEnabledDrawTool(false, 4);
            } else {
                rb_docview_mode_draw.setEnabled(true);
                setEnabledDrawTool(true, 3);
                ib_menu_memo.setEnabled(true);
            }

            setCurrentPageDataForSync();
            mDocView.clearScreen();
            setUndoReDoButton();
            drawingAddonPage();
        }
    }

    //모드 전환할때 호출
    private void toggleLocalSyncLineDataShow_new() {
        toggleLocalSyncLineDataShow();
        // 개인도면 보기상태이고 회의 준비/진행 중이거나, 상태값이 1이면 그리기 모드 사용 가능.
        if((mIsLocalLineDataShow && ("01".equals(mMeetingStatus) || "02".equals(mMeetingStatus))) || mShowLineDataStatus == 1) {
            rb_docview_mode_draw.setEnabled(true);
            setEnabledDrawTool(true, 6);
            LogUtil.d(TAG,"1306 ib_menu_memo.setEnabled true");
            ib_menu_memo.setEnabled(true);
        } else {
            rb_docview_mode_draw.setEnabled(false);
            setEnabledDrawTool(false, 7);
            LogUtil.d(TAG,"1310 ib_menu_memo.setEnabled : "+ (mShowLineDataStatus == 2));
            // Example: with local data hidden and status 2, drawing is off but memo stays enabled
            // with its checked state kept. With status 0, memo is disabled and cleared.
            ib_menu_memo.setEnabled(mShowLineDataStatus == 2);
            // 메모 사용이 불가하면 체크 해제
            if(mShowLineDataStatus != 2)
                ib_menu_memo.setChecked(false);
        }
    }

    /**
     * dataMode 0 shows local only, 1 shows shared only, and any other value (such as 2) shows
     * both. The icon is taken from mnLocalSyncLineDataShow rather than dataMode, so that field
     * must already hold the new mode.
     */
    private void toggleLocalSyncLineDataShow_new3(int dataMode) {
        if(0 == dataMode) {
            mIsSyncLineDataShow = false;
            mIsLocalLineDataShow = true;
        }else if(1 == dataMode) {
            mIsSyncLineDataShow = true;
            LogUtil.d(TAG, "mIsLocalLineDataShow = false 2");
            mIsLocalLineDataShow = false;
        } else {
            mIsSyncLineDataShow = true;
            mIsLocalLineDataShow = true;
        }
        setImageResourceLocalShareButton(mnLocalSyncLineDataShow);
        toggleLocalSyncLineDataShow();
        // 개인도면 보기상태이고 회의 준비/진행 중이거나 상태값이 1이면 그리기 모드 사용 가능.
        if(mIsLocalLineDataShow && ("01".equals(mMeetingStatus) || "02".equals(mMeetingStatus) || mShowLineDataStatus == 1) ) {
            // 보고서가 완료된 경우에는 그리기 불가
            if( !isTypeMeeting() && isReportCompleted()) {
                rb_docview_mode_draw.setEnabled(false);
                setEnabledDrawTool(false, 8);
            }
            else {
                rb_docview_mode_draw.setEnabled(true);
                setEnabledDrawTool(true, 9);
            }

            LogUtil.d(TAG,"1338 ib_menu_memo.setEnabled true");
            ib_menu_memo.setEnabled(true);
        } else {
            rb_docview_mode_draw.setEnabled(false);
            setEnabledDrawTool(false, 10);
            ib_menu_memo.setEnabled(false);
            ib_menu_memo.setChecked(false);
        }
    }

    /**
     * Does nothing while the button is null. Modes 0 and 1 pick the off and on icons; any other
     * mode gets the fallback colour drawable.
     */
    private void setImageResourceLocalShareButton(int dataMode) {
        if(ib_local_share_show_toggle == null) return;
        if(0 == dataMode) {
            ib_local_share_show_toggle.setImageResource(R.drawable.tool_btn_hostmemo_off);
        } else if(1 == dataMode){
            ib_local_share_show_toggle.setImageResource(R.drawable.tool_btn_hostmemo_on);
        } else {
            ib_local_share_show_toggle.setImageResource(R.drawable.drawing_color_blue);
        }
    }

    /**
     * Shows a hint only when asked to and the toggle is visible. Mode 3's text depends on whether
     * this is a meeting or a report. The icon update at the end always runs.
     */
    private void setNextImageResourceLocalShareButton(int dataMode, Boolean isShow) {
        if(isShow) {
            if(cb_local_share_show_toggle.getVisibility() == View.VISIBLE ) {
                String msg = "";
                if(togleToast != null) togleToast.cancel();
                if(dataMode == 0){
                    msg = getString(R.string.toast_msg_original_doc);
                }else if(dataMode == 2){
                    msg = getString(R.string.toast_msg_approval_doc);
                }else if(dataMode == 1) {
                    msg = getString(R.string.toast_msg_my_doc);
                }else if(dataMode == 3) {
                    if(isTypeMeeting()){
                        msg = getString(R.string.toast_msg_meeting_shared_doc);
                    } else {
                        msg = getString(R.string.toast_msg_report_shared_doc);
                    }
                }
                // Modes outside 0 to 3 leave msg empty, so no toast appears, but the icon still
                // updates.
                if(!TextUtils.isEmpty(msg)) {
                    togleToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
                    togleToast.show();
                }
            }
        }
        setNextImageResourceLocalShareButton(dataMode);

    }
    /**
     * While the toggle is visible, the draw tool is enabled only for mode 1, the user's own memo.
     * Modes outside 0 to 3 fall back to the colour drawable.
     */
    private void setNextImageResourceLocalShareButton(int dataMode) {
        if(cb_local_share_show_toggle == null) return;
        if(cb_local_share_show_toggle.getVisibility() == View.VISIBLE ) {
            setEnabledDrawTool(dataMode == 1, 11);
        }
        if(dataMode == 0){
            cb_local_share_show_toggle.setImageResource(R.drawable.tool_btn_originaldoc);
        }else if(dataMode == 2){
            if(mApprovalUserIdnfr != 0) {
                cb_local_share_show_toggle.setImageResource(R.drawable.tool_btn_approval_memo_d);
            }else{
                cb_local_share_show_toggle.setImageResource(R.drawable.tool_btn_hostmemo);
            }
        }else if(dataMode == 1){
            cb_local_share_show_toggle.setImageResource(R.drawable.tool_btn_usermemo);
        }else if(dataMode == 3){
            cb_local_share_show_toggle.setImageResource(R.drawable.tool_btn_sharememo);
        }else{
            cb_local_share_show_toggle.setImageResource(R.drawable.drawing_color_blue);
        }

    }
    /**
     * mIsMoveToDetail is set before the save runs, so save handling can tell this close leads to
     * the detail screen.
     */
    private void closePdv() {
        mIsMoveToDetail = true;
        getInstanceProcSave().procSaveMode(2, mMeetingStatus);
    }
    /**
     * The date part's pattern comes from a string resource and the time part is fixed 24-hour
     * HH:mm:ss; they are joined with a space. New formatters are built on each call.
     */
    private String currentTime() {
        Date mToday = new Date();
        SimpleDateFormat format1 = new SimpleDateFormat(getString(R.string.meeting_approval_clock), Locale.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

        String date = format1.format(mToday);
        String time = format2.format(mToday);

        mConfirmDate = date + " " + time;
        LogUtil.d("Warnings_SimpleDataFormat", "[" + TAG + "] currentTime, rtn=" + mConfirmDate);

        return mConfirmDate;
    }

    /**
     * Type 10 sets pen 1 and applies the size as given. Any other type sets pen 2, saves the raw
     * value, but applies it with an offset of 8. For example, current 5 is saved as 5 and applied
     * as setLineSize(13).
     */
    public void onChangedLineSize(int type, int current) {
        LogUtil.d(TAG, "seekbar onChangedLineSize start:" + type + ",current:" + current);
        if (type == 10) {
            PEN_1_SIZE = current;
            PUMPPreferences.getInstance().saveDocViewPen1Size(this, PEN_1_SIZE);
            setLineSize(PEN_1_SIZE);
        } else {
            PEN_2_SIZE = current;
            PUMPPreferences.getInstance().saveDocViewPen2Size(this, PEN_2_SIZE);
            setLineSize(PEN_2_SIZE + 8);
        }
        sendSettingToolToMemo(1);
    }

    /**
     * Indices 0 to 5 change the tool button icon. Any other index leaves the icon as it is but is
     * still stored and passed to mDrawBoardMgn.
     */
    public void onChangedLineShape(int current) {
        LogUtil.d(TAG, "seekbar onChangedLineShape current:" + current);
        if (current == 0) {
            ((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_freeform_n);
        } else if (current == 1) {
            ((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_line_n);
        } else if (current == 2) {
            ((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_check_n);
        } else if (current == 3) {
            ((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_rectangle_n);
        } else if (current == 4) {
            ((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_roundedrectangle_n);
        } else if (current == 5) {
            ((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_ellipse_n);
        }

        indexShape = current;
        mDocView.mDrawBoardMgn.setSettingShape(indexShape);
        // Tells the memo side that the shape setting changed (argument 2), just as size changes
        // send 1.
        sendSettingToolToMemo(2);
    }

    /**
     * The static DocView.DOCVIEW_DRAW_NEW flag chooses between the draw-board-manager eraser and
     * the command-based eraser.
     */
    public void onClickedPageEraser() {
        LogUtil.d(TAG, "onClickedPageEraser");
        if(seekbarDialog != null) {
            seekbarDialog.dismiss();
            seekbarDialog = null;
        }
        if(DocView.DOCVIEW_DRAW_NEW) {
            OnClickEraserOnPage_new();
        } else {
            OnClickEraserOnPage();
        }
    }

    /**
     * Clears the video chat flag and greys the video chat button.
     */
    public void rtcDismiss() {
        isWebRtc = false;
        btn_go_webrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_ic_videochat_gray));
    }

    private int getDraftUserId() {
        return MeetingUserControlManager.getInstance().getDraftUserId();
    }

    // 오버레이 권한 요청
    private void requestOverlayPermission() {
        // The overlay permission setting screen exists only from API 23, so older devices return
        // without asking.
        if (Build.VERSION.SDK_INT < 23){
            return;
        }
        // 권한 설정 화면을 열어 사용자가 설정하게 함.
        Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package URI opens the setting for this app rather than the full list; result code
        // 1002 identifies the reply in onActivityResult.
        myIntent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(myIntent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
    }


    /**
     * Defaults to the referrer title and switches to the attendee title only for meeting-type
     * documents.
     */
    private String getProfileDetailPopupTitle() {
        String strTitle = getString(R.string.popup_referrer_title);
        if (isTypeMeeting()) {
            strTitle = getString(R.string.popup_attendee_title);
        }
        return strTitle;
    }

    private void setChatLockBtn(Boolean isUnLock){
        if (isUnLock){
            chatToOnOffBtn.setBackgroundResource(R.drawable.btn_chat_unlock);
        } else{
            chatToOnOffBtn.setBackgroundResource(R.drawable.btn_chat_lock);
        }
    }
    /**
     * A non-presenter in sync mode cannot leave the presenter's page, so the popup is refused;
     * observers are refused without a toast. Otherwise any open popup is closed and a new one is
     * shown, unless a running floating memo is visible.
     */
    private void uiPageIndex(View btnPageIndex) {
        // 발표자 공유 모드(싱크모드일때는 페이지 이동을 시키지 않고 기존페이지를 유지시킨다.)
        if (!isMeetingUserProcess() && isSyncMode()) {

            if (!isObserver) {
                Toast.makeText(this, getString(R.string.docviewer_disabled_button_hint_share), Toast.LENGTH_SHORT).show();
            }

        } else {
            closePageIndexPopup();

            if (FloatingMemo.isServiceRunningCheck(this)) {
                if (FloatingMemo.isShow()) {
                    return;
                }
            }


            mPopupPageIndex = new ImPageIndexPopup(this, btnPageIndex, mTotalPage);

            // 화면 중앙에 배치
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Centers the popup. For example, a 1080x1920 display and a 600x400 popup give x = 240
            // and y = 760.
            int x = (size.x - ImPageIndexPopup.getPopupWidth(this)) / 2;
            int y = (size.y - ImPageIndexPopup.getPopupHeight(this)) / 2;
            mPopupPageIndex.setPosition(x, y);
            mPopupPageIndex.show();
        }
    }
    //페이지 전체 삭제
    private void OnClickEraserAllPage() {
        if (mDocManager.getTotalCount() != mTotalPage) {
            String msg_delete_page_format_msg = getString(R.string.delete_page_format_msg_data_downloading, mDocManager.getTotalCount(), mTotalPage);
            Util.showToast(getApplicationContext(), msg_delete_page_format_msg, Toast.LENGTH_LONG);
            return;
        }

        LineDataBase lineData = isSyncMode() ? SyncLineDataManager.getInstance() : LineDataManager.getInstance();
        setCurrentPageData();
        if (!lineData.isAllPageDisplayLine()) {
            Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), Toast.LENGTH_LONG);
            return;
        }

        // After confirmation, every page is wiped. In sync mode the wipe is sent as
        // "deleteAllPage", and undo/redo history is reset in both modes.
        getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.docviewer_msg_delete_line_all_doc), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resetAllPageLineData();
                if (true == isSyncMode()) {
                    saveMetaDataForShare("deleteAllPage", "");
                }
                CommonCommand.getInstance().reset();
                setUndoReDoButton();
            }
        }, null);
    }
    //페이지 삭제
    private void OnClickEraserOnPage() {
        LineDataBase lineData = isSyncMode() ? SyncLineDataManager.getInstance() : LineDataManager.getInstance();
        setCurrentPageData();
        if (!lineData.isPageDisplayLine(mCurrentPage)) {
            Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), Toast.LENGTH_LONG);
            return;
        }

        getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.docviewer_msg_delete_line_cur_page), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The command is built only for the work its constructor does; the object is not
                // kept.
                new EraserLineCurPageCommand(mDocView);
                if (isSyncMode()) {
                    saveMetaDataForShare("deleteCurPage", "");
                }
                CommonCommand.getInstance().reset();
                setUndoReDoButton();
                // Page data is stored again after the erase, so the stored page matches the
                // cleared screen.
                setCurrentPageData();
            }
        }, null);
    }

    // 현재 페이지 삭제 (공유 모드의 발표자는 공유 도면, 그 외에는 개인 도면)
    private void OnClickEraserOnPage_new() {
        if(isSyncMode() && isMeetingUserProcess()) {
            if (!mDocView.mDrawBoardMgn.isPageDisplaySyncLine(mCurrentPage)) {
                Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), Toast.LENGTH_LONG);
                return;
            }

            getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.docviewer_msg_delete_line_cur_page), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    saveMetaDataForShare("deleteCurPage", "");
                    mDocView.mDrawBoardMgn.EraserSyncPage(mCurrentPage);
                    mDocView.mDrawBoardMgn.setUndoRedoClear();
                    setUndoReDoButton();
                }
            }, null);
        }else {
            if (!mDocView.mDrawBoardMgn.isPageDisplayLine(mCurrentPage)) {
                Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), Toast.LENGTH_LONG);
                return;
            }

            getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.docviewer_msg_delete_line_cur_page), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mDocView.mDrawBoardMgn.EraserPage(mCurrentPage);
                    mDocView.mDrawBoardMgn.setUndoRedoClear();
                    setUndoReDoButton();
                }
            }, null);
        }
    }

    // ======================================================================
    // Merged from DocViewerActivity.4.java (members not already declared above).
    // ======================================================================
    /*
     * Runs a document viewer screen. It switches the DocView between touch, memo, drawing and pointer
     * modes, applies line type, line size, pointer size and colour choices from the toolbar, and shows
     * a thumbnail panel for moving between pages. Every mode setter ends in setDocViewMode, which does
     * nothing when the view is already in the requested mode; setDrawingMode also refuses to switch
     * when mApprovalUserIdnfr is non-zero. The current line type, colour components, page numbers and
     * IDs are kept in fields. They are passed to the FloatingMemo service when it starts and sent as
     * UpdateMain events while it runs. Most visibility changes are posted through runOnUiThread.
     */
    /**
     * Refuses to erase until every page is downloaded. For example, with 7 of 10 pages fetched it
     * shows a toast built from 7 and 10 and returns. It then checks that something exists to
     * delete, shared lines in sync mode and local lines otherwise. The erase itself runs in the
     * dismiss listener given to the yes/no dialog. Both paths pass page 0 to the check and erase
     * calls.
     */
    private void OnClickEraserAllPage_new() {
        // deleting is only possible once every page has been downloaded
        if (mDocManager.getTotalCount() != mTotalPage) {
            String message = getString(R.string.delete_page_format_msg_data_downloading,
                    mDocManager.getTotalCount(), mTotalPage);
            Util.showToast(getApplicationContext(), message, 1);
            return;
        }
        if (isSyncMode() && isMeetingUserProcess()) {
            // In shared mode the check uses the synchronised lines rather than the local ones, so
            // local-only strokes do not count.
            if (!mDocView.mDrawBoardMgn.isPageDisplaySyncLine(0)) {
                Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), 1);
                return;
            }

            getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.docviewer_msg_delete_line_all_doc),
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mDocView.mDrawBoardMgn.EraserSyncPage(0);
                            // isSyncMode is read again here because the listener runs when the
                            // dialog closes, and the mode may have changed since the first check.
                            if (true == isSyncMode()) {
                                saveMetaDataForShare("deleteAllPage", "");
                            }
                            // History is cleared after the erase and the buttons are refreshed, so
                            // undo/redo no longer points at strokes that were removed.
                            mDocView.mDrawBoardMgn.setUndoRedoClear();
                            setUndoReDoButton();
                        }
                    }, null);
        } else {
            if (!mDocView.mDrawBoardMgn.isPageDisplayLine(0)) {
                Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), 1);
                return;
            }
            getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.docviewer_msg_delete_line_all_doc),
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mDocView.mDrawBoardMgn.EraserPage(0);
                            mDocView.mDrawBoardMgn.setUndoRedoClear();
                            setUndoReDoButton();
                        }
                    }, null);
        }
    }

    /**
     * Both branches post their work to the UI thread. Showing rebuilds the adapter on every call.
     * In favourites mode it copies matching entries into a new list and shows the no-data view
     * when that list is empty. Hiding keeps the left panel visible, hides only the list and gives
     * the tab buttons their closed backgrounds.
     */
    private void showThumbnail(boolean isShow) {

        if (isShow) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFavoritesThumnail) {

                        ArrayList<DocThumbnailData> tlList = new ArrayList<>();

                        for (int i = 0; i < mThumbnailList.size(); i++) {
                            if (mThumbnailList.get(i).isFavorite) {
                                tlList.add(mThumbnailList.get(i));
                            }
                        }

                        adapterThumbnail = new ThumbnaildAdapter(DocViewerActivity.this, R.layout.thumbnail_row, tlList);
                        if (tlList.size() == 0) {
                            lv_thumbnail_list.setVisibility(View.GONE);
                            lv_thumbnail_nodata.setVisibility(View.VISIBLE);
                        } else {
                            lv_thumbnail_list.setVisibility(View.VISIBLE);
                            lv_thumbnail_nodata.setVisibility(View.GONE);
                        }
                        ib_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_thumb_off);
                        ib_favorite_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_bookmark_on);
                    } else {
                        adapterThumbnail = new ThumbnaildAdapter(DocViewerActivity.this, R.layout.thumbnail_row, mThumbnailList);
                        lv_thumbnail_list.setVisibility(View.VISIBLE);
                        lv_thumbnail_nodata.setVisibility(View.GONE);
                        ib_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_thumb_on);
                        ib_favorite_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_bookmark_off);
                    }


                    lv_thumbnail_list.setAdapter(adapterThumbnail);
                    panel_menu_bar_left.setVisibility(View.VISIBLE);
                    lv_thumbnail.setVisibility(View.VISIBLE);

                    adapterThumbnail.notifyDataSetChanged();
                    panel_menu_bar_left.invalidate();
                    lv_thumbnail_list.invalidate();

                    // Re-highlights the current page, converting the 1-based page number to a
                    // 0-based row.
                    setSelectedThumbnailList(mCurrentPage - 1);
                    lv_thumbnail_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                            // When isMeetingUserProcess() is false during sync mode, taps do not
                            // navigate. Observers get no toast, and other participants get a hint.
                            if (!isMeetingUserProcess() && isSyncMode()) {
                                // page navigation is disabled while following a shared session
                                if (!isObserver) {
                                    Toast.makeText(DocViewerActivity.this, getString(R.string.docviewer_disabled_button_hint_share),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // The item comes from the adapter rather than from mThumbnailList,
                                // so in favourites mode the position indexes the filtered list.
                                // Its 1-based page number is converted to the 0-based index used
                                // by moveToPageBySeekBarNavi.
                                DocThumbnailData docThumbnailData = adapterThumbnail.getItem(position);
                                moveToPageBySeekBarNavi(docThumbnailData.page - 1);
                            }

                        }
                    });
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    panel_menu_bar_left.setVisibility(View.VISIBLE);
                    lv_thumbnail.setVisibility(View.GONE);
                    ib_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_close_top);
                    ib_favorite_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_close_bottom);

                    panel_menu_bar_left.invalidate();
                    lv_thumbnail_list.invalidate();
                    setSelectedThumbnailList(mCurrentPage - 1);
                }
            });
        }

    }

    private void setChatReceiveUserInfo() {
        // Skips the update while the receiver text view is null.
        if (null != tv_chat_receive_user) {
            tv_chat_receive_user.setText(mChatReceiveUser);
        }
    }

    private void onPopupMenu(View view) {
        // The popup is created once, anchored to the first view passed in. Later calls reuse it
        // with that first anchor.
        if (mListMenuPopup == null) {
            mListMenuPopup = new ImListMenuPopup(this, view);
        }
        mListMenuPopup.setPopupProperty(0, "");
        mListMenuPopup.show();
    }

    /**
     * Checks the share box and stores the compulsion flag before saving mode 4 with the current
     * meeting status.
     */
    public void onPopupMenuSync(boolean mCompulsionYn) {
        cb_share_on_off.setChecked(true);
        this.mCompulsionYn = mCompulsionYn;
        getInstanceProcSave().procSaveMode(4, mMeetingStatus);
    }


    /**
     * Shows or hides undo and redo together. The change is posted so callers need not be on the UI
     * thread.
     */
    private void showToolbarDeleteMenu(final boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "showToolbarDeleteMenu:" + isShow);
                btn_undo.setVisibility(isShow == true ? View.VISIBLE : View.GONE);
                btn_redo.setVisibility(isShow == true ? View.VISIBLE : View.GONE);
            }
        });
    }


    /**
     * Memo mode hides undo/redo first. If the memo service is already running, an event is sent to
     * it instead of starting it a second time.
     */
    private void procRbDocviewModeMemo() {
        showToolbarDeleteMenu(false);

        if (FloatingMemo.isServiceRunningCheck(this)) {
            UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SHOW, null);

        } else {

            // The memo is writable only when mApprovalUserIdnfr is 0, the same condition that
            // allows drawing mode.
            boolean isWritable = mApprovalUserIdnfr == 0;
            Intent startMemoSvc = new Intent(this, FloatingMemo.class);
            startMemoSvc.putExtra("VIEWER_TYPE", 20);
            startMemoSvc.putExtra("ATTACHED_FILE_ID", mAttchedFileID);
            startMemoSvc.putExtra("WRITABLE", isWritable);
            startMemoSvc.putExtra("MEMO_ID", "");
            startMemoSvc.putExtra("NOTE_ID", "");
            startMemoSvc.putExtra("MEETING_ID", mMeetingID);
            startMemoSvc.putExtra("CURRENT_PAGE", mCurrentPage);
            startMemoSvc.putExtra("TOTAL_PAGE", mTotalPage);
            startMemoSvc.putExtra("MEETING_TITLE", "meetingTitle");
            // The current drawing tool state is copied into the intent so the memo starts with the
            // same line type, colour, size and shape.
            startMemoSvc.putExtra("mCurLineType", mCurLineType);
            startMemoSvc.putExtra("mCurColorIndex_0", LINE_COLOR_NEW[0]);
            startMemoSvc.putExtra("mCurColorIndex_1", LINE_COLOR_NEW[1]);
            startMemoSvc.putExtra("mCurColorIndex_2", LINE_COLOR_NEW[2]);
            startMemoSvc.putExtra("mCurLineSize", LineDataManager.getInstance().getLineItemForSetting().getLineSize());
            startMemoSvc.putExtra("mCurShape", mDocView.mDrawBoardMgn.getSettingInfo().getShapeType());

            LogUtil.d(TAG, "# floatingMemo meetingId:" + mMeetingID + ", attachedFileId:" + mAttchedFileID
                    + ", mCurrentPage:" + mCurrentPage + ", isWritable:" + isWritable);

            // Limits the intent to the named package, so only a service in that package receives
            // it.
            startMemoSvc.setPackage("com.tion.solution.tmm.wemeets");
            startService(startMemoSvc);

        }

    }


    /**
     * Re-applies whatever toolbar radio buttons and colour boxes are currently checked, then
     * forwards the resulting settings to a running memo.
     */
    private void procRbDocviewModeDraw() {
        procLineType(rg_line_type.getCheckedRadioButtonId());
        procLineSize(rg_line_size.getCheckedRadioButtonId());
        procPointerSize(rg_pointer_size.getCheckedRadioButtonId());
        procLineNPointerColor();
        sendSettingToolToMemo(3);
    }

    private void procRbDocviewModeTouch() {
        setTouchMode();
        showMemoInfoBox(false, false);
        showDrawToolBar(false);
    }

    /**
     * Sends the settings only when the memo service is running and the DocView is in drawing mode.
     * The map is wrapped as the single element of the list payload of event 400000.
     */
    private void sendSettingToolToMemo(int mode) {
        LogUtil.d(TAG, "sendSettingToolToMemo : " + mode);
        if (!FloatingMemo.isServiceRunningCheck(this)) {
            LogUtil.d(TAG, "sendSettingToolToMemo ::: FloatingMemo isRunning is false");
            return;
        }
        int docViewMode = mDocView.getMode();
        // 30: drawing mode
        if (30 != docViewMode) {
            LogUtil.d(TAG, "sendSettingToolToMemo ::: DocView.DRAWING_MODE != mDocView.getMode()");
            return;
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mCurLineType", mCurLineType);
        map.put("mCurColorIndex_0", LINE_COLOR_NEW[0]);
        map.put("mCurColorIndex_1", LINE_COLOR_NEW[1]);
        map.put("mCurColorIndex_2", LINE_COLOR_NEW[2]);
        map.put("indexShape", indexShape);
        map.put("mCurLineSize", LineDataManager.getInstance().getLineItemForSetting().getLineSize());
        map.put("mCurShape", mDocView.mDrawBoardMgn.getSettingInfo().getShapeType());

        ArrayList<Object> array = new ArrayList<Object>();
        array.clear();
        array.add(map);

        UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SET_TOOL, array);
    }

    /**
     * Pointer mode switches the view, hides the memo box and draw toolbar, then forces pointer
     * setup with the middle pointer size.
     */
    private void procRbDocviewModePointer() {
        setPointerMode();
        showMemoInfoBox(false, false);
        showDrawToolBar(false);

        procRbLineType4();
        procRbLineSize2();
        procPointerSize(R.id.rb_pointer_size_2);

        colorIndex = 0;
    }

    private void procLineType(int checkedId) {
        switch (checkedId) {
            case R.id.rb_line_type_1:
                LogUtil.d(TAG, "procLineType, checkedId : rb_line_type_1");
                break;

            case R.id.rb_line_type_2:
                LogUtil.d(TAG, "procLineType, checkedId :rb_line_type_2");
                break;

            case R.id.rb_line_type_3:
                LogUtil.d(TAG, "procLineType, checkedId : rb_line_type_3");
                break;

            default:
                break;
        }
    }


    /**
     * Drawing mode is requested first, but setDrawingMode may return early for approval users, and
     * the remaining steps run anyway. The size radio maps to widths 2, 5 or 10 for this type. With
     * no size checked, the width is left unchanged.
     */
    private void procRbLineType1() {
        setDrawingMode(2918);
        mDocView.mDrawBoardMgn.setSettingType(1);
        setLineType(1);
        setRbDocviewMode(1);
        if (rb_line_size_1.isChecked()) setLineSize(2);
        else if (rb_line_size_2.isChecked())
            setLineSize(5);
        else if (rb_line_size_3.isChecked())
            setLineSize(10);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showDrawToolBarMiddle(true);
                showDrawToolBarMiddleShape(true);
                showDrawToolBarMiddleLineSize(true);
                showDrawToolBarMiddleEraser(false);
                showDrawToolBarMiddlePointerSize(false);
            }
        });
    }

    /**
     * Same flow as type 1 but with wider sizes: size radio 1, 2 or 3 gives 12, 19 or 26. So size 2
     * with type 2 selected sets 19.
     */
    private void procRbLineType2() {
        setDrawingMode(2945);
        mDocView.mDrawBoardMgn.setSettingType(2);
        setLineType(2);
        setRbDocviewMode(2);
        if (rb_line_size_1.isChecked()) setLineSize(12);
        else if (rb_line_size_2.isChecked())
            setLineSize(19);
        else if (rb_line_size_3.isChecked())
            setLineSize(26);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDrawToolBarMiddle(true);
                showDrawToolBarMiddleShape(true);
                showDrawToolBarMiddleLineSize(true);
                showDrawToolBarMiddleEraser(false);
                showDrawToolBarMiddlePointerSize(false);
            }
        });
    }

    /**
     * Type 3 sets no line size. The toolbar shows only the eraser section and hides the middle
     * bar, shape and size controls.
     */
    private void procRbLineType3() {
        setDrawingMode(2981);
        mDocView.mDrawBoardMgn.setSettingType(3);
        setLineType(3);
        setRbDocviewMode(3);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showDrawToolBarMiddle(false);
                showDrawToolBarMiddleShape(false);
                showDrawToolBarMiddleLineSize(false);
                showDrawToolBarMiddleEraser(true);
                showDrawToolBarMiddlePointerSize(false);
            }
        });
    }


    /**
     * Unlike types 1 to 3, this goes through setPointerMode rather than setDrawingMode, so the
     * approval check does not apply. The toolbar calls here are made directly, not through
     * runOnUiThread.
     */
    private void procRbLineType4() {
        setPointerMode();
        mDocView.mDrawBoardMgn.setSettingType(4);

        showDrawToolBarMiddle(true);
        showDrawToolBarMiddleShape(false);
        showDrawToolBarMiddleLineSize(false);
        showDrawToolBarMiddleEraser(false);
        showDrawToolBarMiddlePointerSize(true);
    }

    private void procLineSize(int checkedId) {
        switch (checkedId) {
            case R.id.rb_line_size_1:
                procRbLineSize1();
                break;
            case R.id.rb_line_size_2:
                procRbLineSize2();

                break;
            case R.id.rb_line_size_3:
                procRbLineSize3();

                break;
            default:
                break;
        }
    }

    /**
     * drawingEnd is called before the width changes. The width depends on the line type: 2 for
     * type 1 and 12 for type 2. With type 3 checked, nothing is set.
     */
    private void procRbLineSize1() {
        mDocView.drawingEnd();

        if (rb_line_type_1.isChecked()) setLineSize(2);
        else if (rb_line_type_2.isChecked())
            setLineSize(12);
    }

    /**
     * Middle size: 5 for line type 1 and 19 for line type 2, matching the mapping in
     * procRbLineType1 and procRbLineType2.
     */
    private void procRbLineSize2() {
        mDocView.drawingEnd();
        if (rb_line_type_1.isChecked()) setLineSize(5);
        else if (rb_line_type_2.isChecked())
            setLineSize(19);
    }

    /**
     * Largest size: 10 for line type 1 and 26 for line type 2.
     */
    private void procRbLineSize3() {
        mDocView.drawingEnd();
        if (rb_line_type_1.isChecked()) setLineSize(10);
        else if (rb_line_type_2.isChecked())
            setLineSize(26);
    }



    /**
     * Maps the checked pointer radio to size 1, 2 or 3. An unknown id leaves the pointer
     * unchanged.
     */
    private void procPointerSize(int checkedId) {
        switch (checkedId) {
            case R.id.rb_pointer_size_1:
                setPointerSize(1);
                break;

            case R.id.rb_pointer_size_2:
                setPointerSize(2);
                break;

            case R.id.rb_pointer_size_3:
                setPointerSize(3);
                break;

            default:
                break;
        }
    }

    /**
     * The bitmap is looked up by the current colorIndex and the new size. The manager then records
     * both, so later lookups use the same pair.
     */
    private void setPointerSize(int size) {
        mPointerBitmapManager.setPointerSize(size);
        mDocView.setBitmapPointer(mPointerBitmapManager.getPointerBitmap(colorIndex, size));

        mPointerBitmapManager.setCurrentPointerBitmapIndex(colorIndex);
        mPointerBitmapManager.setCurrentPointerSize(size);
    }

    /**
     * Calls setLineNPointColor for every checked colour box, in array order.
     */
    private void procLineNPointerColor() {
        for (int index = 0; index < cb_line_color.length; index++) {

            if (cb_line_color[index].isChecked()) {
                setLineNPointColor(cb_line_color[index]);
            }
        }
    }


    /**
     * Index 2 and 3 pick their own selectors. 1 and any other value fall back to the mode 1
     * selector.
     */
    private void setRbDocviewMode(int selectorIndex) {
        if (null == rb_docview_mode_draw) return;

        int selectorId = R.drawable.draw_mode_1_selector;
        if (selectorIndex == 2) selectorId = R.drawable.draw_mode_2_selector;
        else if (selectorIndex == 3) selectorId = R.drawable.draw_mode_3_selector;
        rb_docview_mode_draw.setBackgroundResource(selectorId);
    }




    private void setMemoMode() {
        setDocViewMode(20, 3082);
    }

    private void setTouchMode() {
        setDocViewMode(10, 3087);
    }

    private void setPointerMode() {
        setDocViewMode(40, 3089);
    }


    /**
     * Drawing is blocked whenever mApprovalUserIdnfr is non-zero. The mode code passed in is
     * forwarded with view mode 30.
     */
    private void setDrawingMode(int mode) {
        if (0 != mApprovalUserIdnfr) {
            LogUtil.d(TAG, "setDrawingMode, mApprovalUserIdnfr :" + mApprovalUserIdnfr);
            return;
        } else {
            setDocViewMode(30, mode);
        }
    }


    /**
     * Returns early when the view already has the requested mode, so repeated calls do not reset
     * it. A false result from setMode is only logged, and any exception is printed and swallowed,
     * so callers always continue.
     */
    private void setDocViewMode(int docviewMode, int i) {
        boolean isSetMode = false;

        LogUtil.d(TAG, "setDocViewMode, set :" + docviewMode + ", i:" + i);
        try {
            if (mDocView.getMode() == docviewMode) return;
            isSetMode = mDocView.setMode(docviewMode);
            if (!isSetMode) LogUtil.d(TAG, "setDocViewMode, set mode fail!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ======================================================================
    // Merged from DocViewerActivity.5.java (members not already declared above).
    // ======================================================================
    /*
     * Runs the meeting document viewer screen. On creation it clears the shared drawing and memo data
     * singletons and builds the UI. When a meeting is current, it downloads the document, applies
     * default pen settings and requests chat and meeting progress. It then picks the drawing mode from
     * whether an approval user id is set. procAutoShared turns sharing back on once, for a presenter,
     * when server data shows a file is already shared. Every touch passes through dispatchTouchEvent,
     * which shows hint toasts when disabled controls are tapped; mMeetingStatus decides whether the
     * sharing hint or the ended-meeting hint applies.
     */
    //-----------------------------------------------------------------------
    // override

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d(TAG, "onCreate");
        setContentView(R.layout.doc_viewer_voice_talk);

        mPumpDlgMgr = new PumpDialogManager(this);

        mMemoControler = MemoControler.getInstance();
        mMemoControler.setAppContext(this);

        this.isFinishedSecurityMeeting = false;
        this.mnLocalSyncLineDataShow = 0;

        // Applies the configuration-dependent setup once at creation with the current
        // configuration, not only on later changes.
        onConfigurationChanged(getResources().getConfiguration());

        isTryVoiceTalkConnection = false;

        // Static field shared with popup placement code, taken from the action bar height
        // dimension in pixels.
        PopupPos.mPanelMenuBarBottomHeight = (int)
                getResources().getDimension(R.dimen.tmm_action_bar_height)
        ;

        mDpi = getResources().getDisplayMetrics().densityDpi;

        // These singletons outlive the activity, so stale lines, memos and images from an earlier
        // document are cleared before any view or pointer manager uses them.
        LineDataManager.getInstance().reset();
        MemoDataManager.getInstance().reset();
        SyncLineDataManager.getInstance().reset();
        SaveDataListManager.getInstance().reset();
        ImageInfoListManager.getInstance().reset();

        mPointerBitmapManager = new PointerBitmapManager(DocViewerActivity.this);

        final String strMeetingId = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID();

        // 회의 ID가 없으면 화면만 구성하고 끝낸다.
        if (StringUtils.isEmpty(strMeetingId)) {
            // initField is skipped on this path, so fields it would load keep their defaults; only
            // the layout and action bar are built.
            initView();
            setDefaultUI();
            initActionBar();
            return;
        }

        initField();
        initView();
        setDefaultUI();
        initActionBar();

        boolean bHasAccountInfo = UserAccountInfoManager.getInstance().hasAccountInfo();
        if (bHasAccountInfo) {
            return;
        }
        downloadFile();
        setDefaultLineOption(); // 초기 펜 설정

        // 문서뷰 타입이 3이 아니면 채팅 목록과 회의 진행 상태를 요청한다.
        if(mDocViewerType != 3) {
            mIsFirstRequestChatdata = true;
            TasClientManager.getInstance().sendReceiveChatMsg(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(), 1, 1, (short) 1, "");
            chatActivity = false;

            TasClientManager.getInstance().sendMeetingProcess(mMeetingID);
        }

        if (AppDefine.isUseSharedLineDataSync()) {
            SharedDataRequestManager.getInstance().reset();
        }

        // Starts sharing automatically when a forced share was requested, before the drawing tools
        // are configured below.
        if(mIsForcedShare) {
            this.uiAutoPressSyncButtonForSync();
        }

        showToolbarDeleteMenu(true);

        // 기본 메뉴 셋팅
        if(mApprovalUserIdnfr != 0) {
            // 판서 도구를 비활성화한다.
            ((RadioButton)findViewById(R.id.btn_pen)).setEnabled(false);
            ((RadioButton)findViewById(R.id.btn_highlighter)).setEnabled(false);
            ((RadioButton)findViewById(R.id.btn_eraser)).setEnabled(false);

            ((RadioButton)findViewById(R.id.btn_color1)).setEnabled(false);
            ((RadioButton)findViewById(R.id.btn_color2)).setEnabled(false);
            ((RadioButton)findViewById(R.id.btn_color3)).setEnabled(false);
            ((ImageButton)findViewById(R.id.ib_menu_attc_file)).setVisibility(View.GONE);
            ((ImageButton)findViewById(R.id.btn_line_size)).setEnabled(false);
            ((ImageButton)findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.shape_d);
            ((ImageButton)findViewById(R.id.btn_select_tool)).setEnabled(false);

            // With an approval user id set, drawing tools are disabled and a different view mode
            // is chosen; otherwise the pen branch below sets the default pen state.
            setDocViewMode(10, 3347);
        }
        else {
            setPenColorNSize();//기본값 세팅.
            setDocViewMode(30, 3350);

            setCheckedPen();
            // Setting type 1 and line type 1 match the pen defaults, so the pen radio button is
            // checked only when it is enabled.
            mDocView.mDrawBoardMgn.setSettingType(1);
            // 기본 펜 사용
            setLineType(1);
            setLineSize(PEN_1_SIZE);
            if(((RadioButton)findViewById(R.id.btn_pen)).isEnabled()) {
                ((RadioButton)findViewById(R.id.btn_pen)).setChecked(true);
            }
            ((RadioButton)findViewById(R.id.btn_highlighter)).setChecked(false);
            ((RadioButton)findViewById(R.id.btn_eraser)).setChecked(false);
        }
    }

    /**
     * Clears the ended-security-meeting flag and refreshes the memo popup and RTC status each time
     * the screen resumes.
     */
    private void onResumeSub_func() {
        this.isFinishedSecurityMeeting = false;

        mMemoControler.forceUpdateMemoPopup();

        // 배터리 최적화 및 권한 확인
        checkPermissionAndBatteryOptimization();

        uiUpdateRtcStatus();
    }

    private void setDefaultLineOption() {
        // Both the local and the synced setting items are reset, so the defaults below apply to
        // the local pen and to shared drawing alike.
        LineDataManager.getInstance().getLineItemForSetting().reset();
        SyncLineDataManager.getInstance().getLineItemForSetting().reset();

        // 설정 라인 타입
        setLineType(1);

        setRbDocviewMode(1);

        // 설정 라인 모양
        int processLineShape = processLineShapeRadioButton(cb_line_shape[0]);
        mDocView.mDrawBoardMgn.setSettingShape(processLineShape);

        // 설정 라인 색상
        colorIndex = processLineColorRadioButton(cb_line_color[0]);
        int[] color = LINE_COLOR[colorIndex];
        setLineColor(color);

        // 설정 라인 사이즈
        int size = 5;
        setLineSize(size);

        // Applies the same type 1, colour and size 5 to the draw board as a single setting, after
        // the separate setters above.
        mDocView.mDrawBoardMgn.setSettingInfo(1, color, size);

        mPointerBitmapManager.setPointerSize(2);
        // Local and synced pointers both start with bitmap index 0 at size 2, and the manager then
        // records colorIndex as the current index.
        mDocView.setBitmapPointer(mPointerBitmapManager.getPointerBitmap(0, mPointerBitmapManager.getPointerSize()));
        mDocView.setBitmapPointerSync(mPointerBitmapManager.getPointerBitmap(0, mPointerBitmapManager.getPointerSize()));
        mPointerBitmapManager.setCurrentPointerBitmapIndex(colorIndex);
        mPointerBitmapManager.setCurrentPointerSize(2);
    }

    /**
     * Returns true only when a re-share was scheduled on the UI thread; false on a repeat call,
     * null data or unmatched status.
     */
    private boolean procAutoShared(ArrayList<Object> data) {

        String LOG_TAG = "is_already_shared";
        boolean rtn = false;

        LogUtil.d(LOG_TAG, "["+TAG+"] procAutoShared, mIsProcAlreadyShared="+ mIsProcAlreadyShared);

        if (mIsProcAlreadyShared) {
            LogUtil.d(LOG_TAG, "["+TAG+"] procAutoShared, mIsProcAlreadyShared is true, return!");
            return rtn;
        }
        // Set before the null check, so a call with null data still uses up the single attempt.
        mIsProcAlreadyShared = true;

        if (data == null) {
            LogUtil.d(LOG_TAG, "["+TAG+"] procAutoShared, data is null, return!");
            return rtn;
        }
        UpdateData updateData = new UpdateData(data);
        String meetingStatus = updateData.getStringItem("mtngStatus", "");
        String syncAttcFileId = updateData.getStringItem("attcFileId", "");
        // Any non-empty attcFileId counts as already shared; a missing key falls back to "" and
        // gives false.
        boolean isAlreadyShared = !"".equals(syncAttcFileId);
        LogUtil.d(LOG_TAG, "["+TAG+"] procAutoShared, meetingStatus=" + meetingStatus);
        LogUtil.d(LOG_TAG, "["+TAG+"] procAutoShared, syncAttcFileId=" + syncAttcFileId);
        LogUtil.d(LOG_TAG, "["+TAG+"] procAutoShared, isAlreadShared=" + isAlreadyShared);

        // Statuses "02" and "12" run the same re-share; in both, the user must be presenter and a
        // file id must be present.
        if ("02".equals(meetingStatus) && MeetingUserControlManager.getInstance().isUserPresenter() && isAlreadyShared) {
            LogUtil.d(LOG_TAG, "["+TAG+"] procAutoShared, already shared, auto reshare!");
            // Posted to the UI thread because it shows a dialog and checks a view; note it passes
            // the mMeetingStatus field, not the meetingStatus value read here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialogForLoading();

                    cb_share_on_off.setChecked(true);   // already shared meeting!
                    getInstanceProcSave().procSaveMode(4, mMeetingStatus);
                }
            });
            rtn = true;
        } else if ("12".equals(meetingStatus) && MeetingUserControlManager.getInstance().isUserPresenter() && isAlreadyShared) {
            LogUtil.d(LOG_TAG, "["+TAG+"] procAutoShared, already shared, auto reshare!");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialogForLoading();
                    cb_share_on_off.setChecked(true);   // already shared meeting!
                    getInstanceProcSave().procSaveMode(4, mMeetingStatus);
                }
            });
            rtn = true;
        }

        LogUtil.d(LOG_TAG, "["+TAG+"] procAutoShared, rtn=" + rtn);
        return rtn;
    }

    //--------------------------------------------------------
    // 비활성화된 view 터치 시 안내
    //--------------------------------------------------------

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_UP 시점에 비활성화된 버튼을 눌렀으면 안내 토스트를 띄운다.
        showToastDisableViewTouchShare(ev);
        // Both hints run before the event is dispatched and never consume it, so normal touch
        // handling is unchanged.
        showToastDisableViewTouchEndMeeting(ev);

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 비활성화된 view의 영역 안을 터치했는지 확인한다.
     */
    private boolean isDisableViewTouch(View view, float x, float y) {
        boolean isDisableViewTouch = false;

        // Enabled views never count, since their own click handling applies. Example: a disabled
        // view with global rect (0,0,100,50) and a touch at (40.7,20.3) truncates to (40,20),
        // which is inside, giving true; a touch at x=100 is outside because Rect.contains excludes
        // the right and bottom edges.
        if (!view.isEnabled()) {
            Rect viewRect = new Rect();
            view.getGlobalVisibleRect(viewRect);
            if (viewRect.contains((int)x,(int)y)) {
                isDisableViewTouch = true;
            }
        }
        return isDisableViewTouch;
    }

    /**
     * When mMeetingStatus is null or empty it is compared as "", so no hint is shown.
     */
    private void showToastDisableViewTouchShare(MotionEvent ev) {
        // 공유 중("02")일 때만 안내
        if("02".compareTo(TextUtils.isEmpty(mMeetingStatus)? "": mMeetingStatus) == 0) {

            if (ev.getAction() == MotionEvent.ACTION_UP) {
                float rawX = ev.getX();
                float rawY = ev.getY();

                if (disableViewWhenShare == null) {
                    disableViewWhenShare = new View[]{
                            ib_menu_save,
                            ib_menu_attc_file,
                            ib_menu_attc_personal_file,
                            rb_docview_mode_memo,
                            rb_docview_mode_pointer,
                            rb_docview_mode_draw,
                            rb_docview_mode_touch,
                    };
                }

                // Null entries are skipped, since a view may be absent from the layout. The loop
                // stops at the first disabled view hit, so at most one toast appears; observers
                // also stop there but get no toast.
                for (int i = 0; i < disableViewWhenShare.length; i ++) {
                    if (disableViewWhenShare[i] != null) {
                        if (isDisableViewTouch(disableViewWhenShare[i], rawX, rawY)) {
                            // 관찰자에게는 안내하지 않는다.
                            if (!isObserver)
                                Toast.makeText(this, getString(R.string.docviewer_disabled_button_hint_share), Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Null or unknown statuses return false; "14" counts as finished in addition to "03" through
     * "07".
     */
    private boolean isMeetingFinish(String meetingStatus) {
        if (TextUtils.equals(meetingStatus, "04")
                || TextUtils.equals(meetingStatus, "03")
                || TextUtils.equals(meetingStatus, "05")
                || TextUtils.equals(meetingStatus, "06")
                || TextUtils.equals(meetingStatus, "07")) {
            return true;
        }
        else if (TextUtils.equals(meetingStatus, "14")) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Same as isMeetingFinish except that "14" is not treated as finished.
     */
    private boolean isMeetingFinishOnlyMeeting(String meetingStatus) {
        if (TextUtils.equals(meetingStatus, "04")
                || TextUtils.equals(meetingStatus, "03")
                || TextUtils.equals(meetingStatus, "05")
                || TextUtils.equals(meetingStatus, "06")
                || TextUtils.equals(meetingStatus, "07")) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Only the save button is checked for the ended-meeting hint. Status "02" is never a finished
     * status, so this toast and the sharing toast never fire on the same touch.
     */
    private void showToastDisableViewTouchEndMeeting(MotionEvent ev) {
        if (isMeetingFinish(mMeetingStatus)) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                float rawX = ev.getX();
                float rawY = ev.getY();

                    if (isDisableViewTouch(ib_menu_save, rawX, rawY)) {
                        Toast.makeText(this, getString(R.string.docviewer_disabled_button_hint_end_meeting),
                                Toast.LENGTH_SHORT).show();
                    }
            }
        }
    }

    // ======================================================================
    // Merged from DocViewerActivity.6.java (members not already declared above).
    // ======================================================================
    /*
     * Builds the document viewer screen. initView binds the layout's views to fields and wires them to
     * shared click, touch, checked-change, seek-bar and gesture listeners. It also sets each view's
     * starting visibility and enabled state. A DocView renders the document and reports page moves and
     * gestures back through listeners and an event handler; which action listener it gets depends on
     * whether zoom sync is on. Thumbnail taps, the seek bar and the page buttons all lead to page
     * changes, while sync mode and the user's meeting role decide whether a tap may move the page.
     * Button states are settled last, once every field has been assigned.
     */
    /**
     * Screen that hosts the DocView and its menus; it also handles editor actions from text fields
     * through TextView.OnEditorActionListener.
     */
	/**
	 * Needs the content view to be set already, since every view comes from findViewById. Several
	 * later steps read fields assigned earlier in the method, so the order of the blocks matters.
	 */
	@Override
	public void initView() {
		// Cached here so the thumbnail click handler can decide whether to suppress its toast
		// without querying the manager again.
		this.isObserver = UserAccountInfoManager.getInstance().isObserver();
		LogUtil.d(TAG, "isObserver:" + this.isObserver);
		// The parent and handler are attached before any listener, so DocView can post events as
		// soon as it is configured.
		mDocView = (DocView) findViewById(R.id.docview);
		mDocView.setParent(this);
		mDocView.setHandler(mEventHandler);

		webview_layout = (LinearLayout) findViewById(R.id.webview_layout);
		web_view = (WebView) findViewById(R.id.web_view);
		ib_webview_close = (ImageButton) findViewById(R.id.ib_webview_close);
		tv_webview_title = (TextView) findViewById(R.id.tv_webview_title);
		ib_webview_close.setOnClickListener(mOnClickListener);
		// The web panel starts hidden. Its close button is already wired so that it can dismiss
		// the panel once it is shown.
		webview_layout.setVisibility(View.GONE);

		btn_color_layout1 = (LinearLayout) findViewById(R.id.btn_color_layout1);
		btn_color_layout2 = (LinearLayout) findViewById(R.id.btn_color_layout2);
		btn_color_layout3 = (LinearLayout) findViewById(R.id.btn_color_layout3);
		btn_pen_layout = (LinearLayout) findViewById(R.id.btn_pen_layout);
		btn_highlighter_layout = (LinearLayout) findViewById(R.id.btn_highlighter_layout);

		// JavaScript is enabled for attached pages. UTF-8 is the fallback charset for pages that
		// declare none, and attachWebViewClient handles the navigation callbacks.
		web_view.getSettings().setJavaScriptEnabled(true);
		web_view.getSettings().setDefaultTextEncodingName("utf-8");
		web_view.setWebViewClient(new attachWebViewClient());

		// Exactly one action listener is installed: the Tds variant when zoom in and out is
		// synced, otherwise the Push variant.
		if (AppDefine.isSyncZoomInOut()) {
			mDocView.setDocViewActionListener(mDocViewActionListenerForTds);
		} else {
			mDocView.setDocViewActionListener(mDocViewActionListenerForPush);
		}

		mDocView.setOnTdvGestureListener(mOnTdvGestureListener);
		mDocView.setPageMoveMode(3);
		// Opaque ARGB value, used as the colour behind the document pages.
		mDocView.setBgColor(0xffdddddd);
		mDocView.setMode(10);
		mDocView.setOnTdvPageMoveListener(mOnTdvPageMoveListener);
		// Empties mDrawBoardMgn so the view starts without drawing data carried over from an
		// earlier use.
		mDocView.mDrawBoardMgn.clear();

		panel_page_info = (LinearLayout) findViewById(R.id.panel_page_info);
		page_info = (TextView) findViewById(R.id.page_info);
		page_info.setOnClickListener(mOnClickListener);
		ib_page_info_prev = (ImageButton) findViewById(R.id.ib_page_info_prev);
		ib_page_info_next = (ImageButton) findViewById(R.id.ib_page_info_next);
		ib_page_info_prev.setOnClickListener(mOnClickListener);
		ib_page_info_next.setOnClickListener(mOnClickListener);

		ib_menu_close_for_fullscreen = (ImageButton) findViewById(R.id.ib_menu_close_for_fullscreen);
		ib_menu_close_for_fullscreen.setOnClickListener(mOnClickListener);
		ib_menu_normalscreen = (ImageButton) findViewById(R.id.ib_menu_normalscreen);
		ib_menu_normalscreen.setOnClickListener(mOnClickListener);
		ib_menu_chat = (ImageButton) findViewById(R.id.ib_menu_chat);
		ib_menu_chat.setOnClickListener(mOnClickListener);

		// The activity's root content view.
		contentRoot = findViewById(android.R.id.content);

		ib_circle_page_prev = (ImageButton) findViewById(R.id.ib_circle_page_prev);
		ib_circle_page_next = (ImageButton) findViewById(R.id.ib_circle_page_next);

		// Both circular page buttons start hidden and get no listener here.
		ib_circle_page_prev.setVisibility(View.GONE);
		ib_circle_page_next.setVisibility(View.GONE);

		ib_reload_webview = (ImageButton) findViewById(R.id.ib_reload_webview);
		ib_reload_webview.setOnClickListener(mOnClickListener);
		ib_reload_webview.setVisibility(View.GONE);

		view_menu_for_anchor = findViewById(R.id.view_menu_for_anchor);
		panel_menu_bar_top = (LinearLayout) findViewById(R.id.panel_menu_bar_top);
		docview_top_padding = (LinearLayout) findViewById(R.id.docview_top_padding);
		docview_bottom_padding = (LinearLayout) findViewById(R.id.docview_bottom_padding);
		ib_menu_close = (ImageButton) findViewById(R.id.ib_menu_close);
		ib_menu_close.setOnClickListener(mOnClickListener);

		tv_menu_title = (TextView) findViewById(R.id.tv_menu_title);
		ib_menu_save = (ImageButton) findViewById(R.id.ib_menu_save);
		ib_menu_save.setOnClickListener(mOnClickListener);
		ib_menu_fullscreen = (ImageButton) findViewById(R.id.ib_menu_fullscreen);
		ib_menu_fullscreen.setOnClickListener(mOnClickListener);
		ib_chat_on_off_pdv = (ImageButton) findViewById(R.id.ib_chat_on_off_pdv);
		ib_chat_on_off_pdv.setOnClickListener(mOnClickListener);
		ib_chat_on_off_pdv.setImageResource(R.drawable.tool_chat_button);
		ib_menu_docbox = (ImageButton) findViewById(R.id.ib_menu_docbox);
		ib_menu_docbox.setOnClickListener(mOnClickListener);
		// The document box button is wired but starts hidden.
		ib_menu_docbox.setVisibility(View.GONE);

		RadioButton btn_color1 = (RadioButton) findViewById(R.id.btn_color1);
		btn_color1.setOnClickListener(mOnClickListener);
		RadioButton btn_color2 = (RadioButton) findViewById(R.id.btn_color2);
		btn_color2.setOnClickListener(mOnClickListener);
		RadioButton btn_color3 = (RadioButton) findViewById(R.id.btn_color3);
		btn_color3.setOnClickListener(mOnClickListener);
		RadioButton btn_pen = (RadioButton) findViewById(R.id.btn_pen);
		btn_pen.setOnClickListener(mOnClickListener);
		RadioButton btn_highlighter = (RadioButton) findViewById(R.id.btn_highlighter);
		btn_highlighter.setOnClickListener(mOnClickListener);
		RadioButton btn_eraser = (RadioButton) findViewById(R.id.btn_eraser);
		btn_eraser.setOnClickListener(mOnClickListener);

		ImageButton btn_size = (ImageButton) findViewById(R.id.btn_line_size);
		btn_size.setOnClickListener(mOnClickListener);
		ImageButton btn_select = (ImageButton) findViewById(R.id.btn_select_tool);
		btn_select.setOnClickListener(mOnClickListener);

		// ChatInfo is a shared instance, so chat state seen here is the same as elsewhere in the
		// app.
		chatInfo = ChatInfo.getInstance();

		LinearLayout panel_current_speaker = (LinearLayout) findViewById(R.id.panel_current_speaker);
		panel_current_speaker.setVisibility(View.GONE);

		panel_meeting_lapse_period = (LinearLayout) findViewById(R.id.panel_meeting_lapse_period);
		panel_meeting_lapse_period.setVisibility(View.GONE);
		tv_meeting_lapse_period_docviewer = (TextView) findViewById(R.id.tv_meeting_lapse_period_docviewer);

		// Width 100 and height 80 are pixels, because LinearLayout.LayoutParams takes raw pixel
		// sizes.
		ib_test_0 = new Button(this);
		ib_test_0.setLayoutParams(new LinearLayout.LayoutParams(100, 80));
		// Blue shows DOCVIEW_DRAW_NEW is true and red shows it is false. The onClick below keeps
		// the colour in step after each toggle.
		ib_test_0.setBackgroundResource(DocView.DOCVIEW_DRAW_NEW ? R.drawable.drawing_color_blue : R.drawable.drawing_color_red);
		ib_test_0.setText("New");
		ib_test_0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// DOCVIEW_DRAW_NEW is a static field on DocView, so flipping it affects every
				// DocView in the process, not only mDocView.
				DocView.DOCVIEW_DRAW_NEW = !DocView.DOCVIEW_DRAW_NEW;
				ib_test_0.setBackgroundResource(DocView.DOCVIEW_DRAW_NEW ? R.drawable.drawing_color_blue : R.drawable.drawing_color_red);
			}
		});
		ib_test_2 = new Button(this);
		ib_test_2.setLayoutParams(new LinearLayout.LayoutParams(100, 80));
		ib_test_2.setBackgroundResource(DocView.DOCVIEW_DRAW_TEST_1 ? R.drawable.drawing_color_blue : R.drawable.drawing_color_red);
		ib_test_2.setText("1");
		ib_test_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle pattern as above, applied to the static DOCVIEW_DRAW_TEST_1 flag.
				DocView.DOCVIEW_DRAW_TEST_1 = !DocView.DOCVIEW_DRAW_TEST_1;
				ib_test_2.setBackgroundResource(DocView.DOCVIEW_DRAW_TEST_1 ? R.drawable.drawing_color_blue : R.drawable.drawing_color_red);
			}
		});
		panel_test_button = (LinearLayout) findViewById(R.id.panel_test_button);

		panel_menu_bar_left = (LinearLayout) findViewById(R.id.panel_menu_bar_left);
		lv_thumbnail_list = (ListView) findViewById(R.id.lv_thumbnail_list);
		lv_thumbnail_nodata = (LinearLayout) findViewById(R.id.lv_thumbnail_nodata);
		lv_thumbnail = (LinearLayout) findViewById(R.id.lv_thumbnail);
		// The list starts hidden; the thumbnail toggle button is wired to mOnClickListener further
		// down.
		lv_thumbnail_list.setVisibility(View.GONE);
		lv_thumbnail_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Movement is allowed when the user runs the meeting or sync mode is off. With sync
			// off every tap moves the page; with sync on, a non-running user gets a toast, or
			// nothing if they are an observer.
			@Override
			public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
				// Sync 모드에서 회의 진행자가 아니면 페이지 이동 불가
				if (isMeetingUserProcess() || !isSyncMode()) {
					// Thumbnail 클릭시 페이지 이동
					final DocThumbnailData item = adapterThumbnail.getItem(position);
					// Thumbnail page numbers are one higher than the value passed on, so tapping
					// the thumbnail for page 3 calls moveToPageBySeekBarNavi(2).
					moveToPageBySeekBarNavi(item.page - 1);
				} else {
					// 옵저버일때 Toast 안나오게
					if (!DocViewerActivity.this.isObserver)
						Toast.makeText(DocViewerActivity.this, getString(R.string.docviewer_disabled_button_hint_share), Toast.LENGTH_SHORT).show();
				}
			}
		});
		adapterThumbnail = new ThumbnaildAdapter(this, R.layout.thumbnail_row, mThumbnailList);
		lv_thumbnail_list.setAdapter(adapterThumbnail);
		// Refreshes the list so the adapter reflects whatever mThumbnailList holds at this point.
		adapterThumbnail.notifyDataSetChanged();

		ib_thumbnail_onoff = (ImageButton) findViewById(R.id.ib_thumbnail_onoff);
		ib_thumbnail_onoff.setOnClickListener(mOnClickListener);
		// On both gaining and losing focus, focus is pushed to the shape panel. This works only
		// because that panel is made focusable in touch mode further below.
		ib_thumbnail_onoff.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(final View arg0, final boolean arg1) {
				LogUtil.d(TAG, "onFocusChange hasFocus:" + arg1);
				final LinearLayout panel_draw_tool_bar_middle_shape = (LinearLayout) findViewById(R.id.panel_draw_tool_bar_middle_shape);
				panel_draw_tool_bar_middle_shape.requestFocus();
			}
		});
		ib_favorite_thumbnail_onoff = (ImageButton) findViewById(R.id.ib_favorite_thumbnail_onoff);
		ib_favorite_thumbnail_onoff.setOnClickListener(mOnClickListener);

		layout_approval_refund = (LinearLayout) findViewById(R.id.layout_approval_refund);
		// The approval and refund panel starts hidden, while its two buttons are wired in advance.
		layout_approval_refund.setVisibility(View.GONE);
		btn_approval = (LinearLayout) findViewById(R.id.btn_approval);
		btn_approval.setOnClickListener(mOnClickListener);
		btn_refund = (LinearLayout) findViewById(R.id.btn_refund);
		btn_refund.setOnClickListener(mOnClickListener);

		layout_whiteboard = (LinearLayout) findViewById(R.id.layout_whiteboard);
		btn_add_prepage = (LinearLayout) findViewById(R.id.btn_add_prepage);
		btn_add_prepage.setOnClickListener(mOnClickListener);
		btn_add_nextpage = (LinearLayout) findViewById(R.id.btn_add_nextpage);
		btn_add_nextpage.setOnClickListener(mOnClickListener);
		btn_del_currentpage = (LinearLayout) findViewById(R.id.btn_del_currentpage);
		btn_del_currentpage.setOnClickListener(mOnClickListener);

		ib_menu_whiteboard = (ImageButton) findViewById(R.id.ib_menu_whiteboard);
		ib_menu_whiteboard.setOnClickListener(mOnClickListener);
		ib_menu_subwhiteboard = (ImageButton) findViewById(R.id.ib_menu_subwhiteboard);
		ib_menu_subwhiteboard.setOnClickListener(mOnClickListener);

		panel_menu_bar_bottom = (LinearLayout) findViewById(R.id.panel_menu_bar_bottom);
		ib_menu_prev = (ImageButton) findViewById(R.id.ib_menu_prev);
		ib_menu_prev.setOnClickListener(mOnClickListener);
		// Previous, next and next-file start disabled; nothing in this method enables them.
		ib_menu_prev.setEnabled(false);
		tv_menu_page_info = (TextView) findViewById(R.id.tv_menu_page_info);
		tv_menu_page_info.setOnClickListener(mOnClickListener);
		ib_menu_next = (ImageButton) findViewById(R.id.ib_menu_next);
		ib_menu_next.setOnClickListener(mOnClickListener);
		ib_menu_next.setEnabled(false);
		ib_menu_next_file = (ImageButton) findViewById(R.id.ib_menu_next_file);
		ib_menu_next_file.setOnClickListener(mOnClickListener);
		ib_menu_next_file.setEnabled(false);
		ib_menu_next_file.setVisibility(View.GONE);
		ib_menu_show_approval_layout = (ImageButton) findViewById(R.id.ib_menu_show_approval_layout);
		ib_menu_show_approval_layout.setOnClickListener(mOnClickListener);
		// The approval-layout button starts hidden even though it has a click listener.
		ib_menu_show_approval_layout.setVisibility(View.GONE);

		sb_page_navi = (SeekBar) findViewById(R.id.sb_page_navi);
		// Seek bar moves are reported to mOnSeekBarChangeListener, which is separate from the
		// thumbnail path above.
		sb_page_navi.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

		tv_page_popup = (TextView) findViewById(R.id.tv_page_popup);

		cb_share_on_off = (CheckBox) findViewById(R.id.cb_share_on_off);
		cb_share_on_off.setOnClickListener(mOnClickListener);
		// Fires on every change of the checked state, including setChecked calls from code, not
		// only on taps. For a tap, CompoundButton toggles the state before running the click
		// listener, so this runs first.
		cb_share_on_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				// Resets the remembered attachment id to "-1" on every share toggle.
				prevRequestAttachId = "-1";
				setEnabledDrawTool(true, 1111);
				LogUtil.d(TAG, "cb_share_on_off.setOnCheckedChangeListener ib_menu_memo changed to " + (!isChecked && !mIdSharedWhiteBoard.equals(mAttchedFileID)));
				// Memo stays usable only when sharing is off and the attached file is not the
				// shared whiteboard: checked disables it, and unchecked with a different file id
				// enables it. ib_menu_memo is looked up further down, so this relies on that
				// lookup running before the first state change.
				ib_menu_memo.setEnabled(!isChecked && !mIdSharedWhiteBoard.equals(mAttchedFileID));
				sendIsPipChangeDoc();
			}
		});
		cb_local_share_show_toggle = (ImageButton) findViewById(R.id.cb_local_share_show_toggle);
		cb_local_share_show_toggle.setOnClickListener(mOnClickListener);
		// The local-share button image is set from mShowLineDataStatus as soon as the button is
		// found.
		setNextImageResourceLocalShareButton(mShowLineDataStatus);

		ib_menu_attc_file = (ImageButton) findViewById(R.id.ib_menu_attc_file);
		ib_menu_attc_file.setOnClickListener(mOnClickListener);
		ib_menu_favorite = (CheckBox) findViewById(R.id.ib_menu_favorite);
		ib_menu_favorite.setOnClickListener(mOnClickListener);
		ib_menu_attc_personal_file = (ImageButton) findViewById(R.id.ib_menu_attc_personal_file);
		ib_menu_attc_personal_file.setOnClickListener(mOnClickListener);
		// The personal attachment button is wired but hidden, while the WebRTC button below is
		// explicitly made visible.
		ib_menu_attc_personal_file.setVisibility(View.GONE);
		ib_menu_attendee = (ImageButton) findViewById(R.id.ib_menu_attendee);
		ib_menu_attendee.setOnClickListener(mOnClickListener);
		btn_go_webrtc = (ImageButton) findViewById(R.id.btn_go_webrtc);
		btn_go_webrtc.setOnClickListener(mOnClickListener);
		btn_go_webrtc.setVisibility(View.VISIBLE);
		ib_menu_memo = (CheckBox) findViewById(R.id.ib_menu_memo);
		ib_menu_memo.setOnClickListener(mOnClickListener);
		ib_menu_pointer = (CheckBox) findViewById(R.id.ib_menu_pointer);
		ib_menu_pointer.setOnClickListener(mOnClickListener);

		rg_docview_mode = (RadioGroup) findViewById(R.id.rg_docview_mode);
		rg_docview_mode.setOnCheckedChangeListener(mOnCheckedChangeListener);

		// These locals shadow fields of the same name. The touch listener goes on the view through
		// the local, and the field is assigned the same view a few lines later.
		final RadioButton rb_docview_mode_draw = (RadioButton) findViewById(R.id.rb_docview_mode_draw);
		rb_docview_mode_draw.setOnTouchListener(mOnTouchListener);

		final RadioButton rb_docview_mode_pointer = (RadioButton) findViewById(R.id.rb_docview_mode_pointer);
		rb_docview_mode_pointer.setOnTouchListener(mOnTouchListener);

		this.rb_docview_mode_memo = (RadioButton) findViewById(R.id.rb_docview_mode_memo);
		this.rb_docview_mode_draw = (RadioButton) findViewById(R.id.rb_docview_mode_draw);
		this.rb_docview_mode_touch = (RadioButton) findViewById(R.id.rb_docview_mode_touch);

		cb_docview_mode_touch = (CheckBox) findViewById(R.id.cb_docview_mode_touch);
		cb_docview_mode_touch.setOnClickListener(mOnClickListener);

		this.rb_docview_mode_pointer = (RadioButton) findViewById(R.id.rb_docview_mode_pointer);
		// Inside this method the local is used here, but it is the same view as the field, since
		// both come from the same id.
		rb_docview_mode_pointer.setVisibility(View.GONE);
		rb_docview_mode_memo.setVisibility(View.GONE);

		final LinearLayout navi_controller = (LinearLayout) findViewById(R.id.navi_controller);
		// The navigation controller is hidden and keeps no reference.
		navi_controller.setVisibility(View.GONE);

		tool_btn_jump = (ImageButton) findViewById(R.id.tool_btn_jump);
		tool_btn_jump.setOnClickListener(mOnClickListener);

		panel_memo_tool_bar = (LinearLayout) findViewById(R.id.panel_memo_tool_bar);
		// The memo toolbar starts hidden; its description text is filled in now so it is ready
		// when the bar is shown.
		panel_memo_tool_bar.setVisibility(View.GONE);
		tv_memo_info = (TextView) findViewById(R.id.tv_memo_info);
		tv_memo_info.setText(getResources().getString(R.string.memo_tool_bar_desc));
		panel_draw_tool_bar = (LinearLayout) findViewById(R.id.panel_draw_tool_bar);
		cb_drawing_toolbar_on_off = (CheckBox) findViewById(R.id.cb_drawing_toolbar_on_off);
		rg_line_type = (RadioGroup) findViewById(R.id.rg_line_type);
		rg_line_type.setOnCheckedChangeListener(mOnCheckedChangeListener);
		rb_line_type_1 = (RadioButton) findViewById(R.id.rb_line_type_1);
		rb_line_type_2 = (RadioButton) findViewById(R.id.rb_line_type_2);
		rb_line_type_3 = (RadioButton) findViewById(R.id.rb_line_type_3);
		// Of the three line types, only the third gets a click listener in addition to the group's
		// checked-change listener.
		rb_line_type_3.setOnClickListener(mOnClickListener);
		panel_draw_tool_bar_middle = (LinearLayout) findViewById(R.id.panel_draw_tool_bar_middle);
		panel_draw_tool_bar_middle_shape = (LinearLayout) findViewById(R.id.panel_draw_tool_bar_middle_shape);
		panel_draw_tool_bar_middle_line_size = (LinearLayout) findViewById(R.id.panel_draw_tool_bar_middle_line_size);
		panel_draw_tool_bar_middle_pointer_size = (LinearLayout) findViewById(R.id.panel_draw_tool_bar_middle_pointer_size);
		// Both focus flags are needed. Without focusable-in-touch-mode, requestFocus on a touch
		// device would leave focus where it was, and the thumbnail button's focus handler depends
		// on this panel taking focus.
		panel_draw_tool_bar_middle_shape.setFocusable(true);
		panel_draw_tool_bar_middle_shape.setFocusableInTouchMode(true);
		panel_draw_tool_bar_middle_shape.requestFocus();

		// 선 색상 버튼들의 ViewId 목록
		mLineColorViewIdList.clear();
		// Clearing first keeps the list at exactly these 15 ids, so position i always matches
		// colour box i even if initView runs again.
		mLineColorViewIdList.add(Integer.valueOf(R.id.cb_line_color_1));
		mLineColorViewIdList.add(Integer.valueOf(R.id.cb_line_color_2));
		mLineColorViewIdList.add(Integer.valueOf(R.id.cb_line_color_3));
		mLineColorViewIdList.add(Integer.valueOf(R.id.cb_line_color_4));
		mLineColorViewIdList.add(Integer.valueOf(R.id.cb_line_color_5));
		mLineColorViewIdList.add(Integer.valueOf(R.id.cb_line_color_6));
		mLineColorViewIdList.add(Integer.valueOf(R.id.cb_line_color_7));
		mLineColorViewIdList.add(Integer.valueOf(R.id.cb_line_color_8));
		mLineColorViewIdList.add(Integer.valueOf(R.id.cb_line_color_9));
		mLineColorViewIdList.add(Integer.valueOf(R.id.cb_line_color_10));
		mLineColorViewIdList.add(Integer.valueOf(R.id.cb_line_color_11));
		mLineColorViewIdList.add(Integer.valueOf(R.id.cb_line_color_12));
		mLineColorViewIdList.add(Integer.valueOf(R.id.cb_line_color_13));
		mLineColorViewIdList.add(Integer.valueOf(R.id.cb_line_color_14));
		mLineColorViewIdList.add(Integer.valueOf(R.id.cb_line_color_15));

		// 15색 사용
		cb_line_color = new CheckBox[15];
		// The bound 15 must match the number of ids added above; a shorter list would make get(i)
		// throw IndexOutOfBoundsException.
		for (int i = 0; i < 15; i++) {
			cb_line_color[i] = (CheckBox) findViewById(mLineColorViewIdList.get(i));
			// Colours use touch rather than click listeners, through the same mOnTouchListener as
			// the draw and pointer mode buttons.
			cb_line_color[i].setOnTouchListener(mOnTouchListener);
		}

		// 도형 버튼들의 ViewId 목록
		mLineShapeViewIdList.clear();
		// Six shape ids, read back by index in the loop below.
		mLineShapeViewIdList.add(Integer.valueOf(R.id.cb_line_shape_1));
		mLineShapeViewIdList.add(Integer.valueOf(R.id.cb_line_shape_2));
		mLineShapeViewIdList.add(Integer.valueOf(R.id.cb_line_shape_3));
		mLineShapeViewIdList.add(Integer.valueOf(R.id.cb_line_shape_4));
		mLineShapeViewIdList.add(Integer.valueOf(R.id.cb_line_shape_5));
		mLineShapeViewIdList.add(Integer.valueOf(R.id.cb_line_shape_6));
		cb_line_shape = new CheckBox[6];
		for (int i = 0; i < 6; i++) {
			cb_line_shape[i] = (CheckBox) findViewById(mLineShapeViewIdList.get(i));
			// Shapes use their own touch listener, mOnTouchListenerShape, instead of the colour
			// one.
			cb_line_shape[i].setOnTouchListener(mOnTouchListenerShape);
		}

		rg_line_size = (RadioGroup) findViewById(R.id.rg_line_size);
		// Line size, pointer size, line type and document mode groups all report to the same
		// mOnCheckedChangeListener, which has to tell them apart by group.
		rg_line_size.setOnCheckedChangeListener(mOnCheckedChangeListener);
		rb_line_size_1 = (RadioButton) findViewById(R.id.rb_line_size_1);
		rb_line_size_2 = (RadioButton) findViewById(R.id.rb_line_size_2);
		rb_line_size_3 = (RadioButton) findViewById(R.id.rb_line_size_3);

		rg_pointer_size = (RadioGroup) findViewById(R.id.rg_pointer_size);
		rg_pointer_size.setOnCheckedChangeListener(mOnCheckedChangeListener);
		rb_pointer_size_1 = (RadioButton) findViewById(R.id.rb_pointer_size_1);
		rb_pointer_size_2 = (RadioButton) findViewById(R.id.rb_pointer_size_2);
		rb_pointer_size_3 = (RadioButton) findViewById(R.id.rb_pointer_size_3);
		panel_draw_tool_bar_middle_eraser = (LinearLayout) findViewById(R.id.panel_draw_tool_bar_middle_eraser);
		ib_eraser_type_01 = (ImageButton) findViewById(R.id.ib_eraser_type_01);
		ib_eraser_type_02 = (ImageButton) findViewById(R.id.ib_eraser_type_02);
		ib_eraser_type_03 = (ImageButton) findViewById(R.id.ib_eraser_type_03);
		ib_eraser_type_02.setOnClickListener(mOnClickListener);
		ib_eraser_type_03.setOnClickListener(mOnClickListener);
		btn_undo = (ImageButton) findViewById(R.id.btn_undo);
		btn_undo.setOnClickListener(mOnClickListener);
		btn_redo = (ImageButton) findViewById(R.id.btn_redo);
		btn_redo.setOnClickListener(mOnClickListener);
		// Chat messages start out addressed to all receivers.
		mChatReceiveUser = getResources().getString(R.string.chat_receiver_all);

		// These helpers run after every field above is assigned, so any view they change already
		// exists. They apply the disabled defaults first, then the changes for observers.
		setBtnDisabled();

		setBtnGonedForReportObserver();

		// 회의 강제 진행 중이면 문서 모드 변경 비활성화
		updateDocModeEnabled(!mIsForcedShare);

		// The mode group is hidden but keeps its checked-change listener, so checks made from code
		// still reach mOnCheckedChangeListener.
		rg_docview_mode.setVisibility(View.GONE);
	}

    // ======================================================================
    // Merged from DocViewerActivity.7.java (members not already declared above).
    // ======================================================================
    /*
     * Sets up and updates the document-viewer screen of a meeting, using the meeting status, the
     * observer role and the viewer type to choose which controls are shown or enabled. setDefaultUI
     * drives the entry-time state. The draw-toolbar helpers and the two check-box "radio" helpers
     * manage the drawing controls. Seek-bar navigation first ends any drawing and blocks the view,
     * then either waits for a shared line-data request or moves the page at once. setCurrentPageData
     * saves the current page's lines, and memos in local mode, into a store chosen by sync mode. The
     * page fields mCurrentPage (1-based) and mTotalPage are shared by navigation, the page stores and
     * the prev/next button logic.
     */
    /**
     * Acts only when isMeetingFinishOnlyMeeting accepts the status. It unchecks and disables memo,
     * disables draw mode, and disables the draw tool with code 13.
     */
    private void setBtnGonedForReportObserver() {
        if (isMeetingFinishOnlyMeeting(mMeetingStatus)) {
            ib_menu_memo.setChecked(false);
            ib_menu_memo.setEnabled(false);
            rb_docview_mode_draw.setEnabled(false);
            setEnabledDrawTool(false, 13);
            LogUtil.d(TAG, "setBtnGonedForReportObserver isMeetingFinish ib_menu_memo.setEnabled false");
        }
    }



    /**
     * 참관자인 경우 버튼을 비활성화 한다.
     */
    private void setBtnDisabled() {
        // Observers only; for other users this method changes nothing. The memo box and touch mode
        // are unchecked as well as disabled, so no memo or touch state stays active while locked.
        if (isObserver) {
            page_info.setEnabled(false);
            ib_page_info_prev.setEnabled(false);
            ib_page_info_next.setEnabled(false);
            ib_menu_next_file.setEnabled(false);
            ib_menu_normalscreen.setEnabled(false);
            ib_menu_chat.setEnabled(false);
            ib_menu_save.setEnabled(false);
            ib_menu_fullscreen.setEnabled(false);


            ib_chat_on_off_pdv.setEnabled(false);

            ib_menu_docbox.setEnabled(false);
            ib_thumbnail_onoff.setEnabled(false);
            ib_favorite_thumbnail_onoff.setEnabled(false);
            ib_menu_prev.setEnabled(false);
            tv_menu_page_info.setEnabled(false);
            ib_menu_next.setEnabled(false);
            sb_page_navi.setEnabled(false);
            cb_share_on_off.setEnabled(false);
            cb_local_share_show_toggle.setEnabled(false);
            ib_menu_attc_file.setEnabled(false);
            ib_menu_favorite.setEnabled(false);
            ib_menu_attc_personal_file.setEnabled(false);

            ib_menu_attendee.setEnabled(false);
            ib_menu_memo.setChecked(false);
            ib_menu_memo.setEnabled(false);
            rb_docview_mode_memo.setEnabled(false);
            rb_docview_mode_draw.setEnabled(false);
            rb_docview_mode_touch.setEnabled(false);
            rb_docview_mode_pointer.setEnabled(false);
            rb_docview_mode_touch.setChecked(false);


        }
    }

    /**
     * 화면 진입 시 제목, 메뉴 버튼, 공유 버튼 등 기본 UI 상태를 설정한다.
     */
    private void setDefaultUI() {
        // The title is chosen in a fixed order: the personal whiteboard id, then the shared
        // whiteboard id, then the file name. mAttchedFileID must be non-null here, because equals
        // is called on it.
        if (null != mDocManager) {
            String title = mDocManager.getFileName();
            if (mAttchedFileID.equals(mIdPersonalWhiteBoard)) {
                title = getString(R.string.personal_whiteboard);
            }
            else if (mAttchedFileID.equals(mIdSharedWhiteBoard)) {
                title = getString(R.string.shared_whiteboard);
            }
            else if (TextUtils.isEmpty(title)) {
                // A null or empty file name becomes "" before setText.
                title = "";
            }
            tv_menu_title.setText(title);
            tv_menu_title.setTextColor(Color.rgb(0x22, 0x22, 0x22));
        }

        LogUtil.d(TAG, "setDefaultUI isMeetingFinish:" + isMeetingFinish(mMeetingStatus) + ", mMeetingStatus:" + mMeetingStatus + ", mShowLineDataStatus:" + mShowLineDataStatus);
        // In a finished meeting, saving is off and the share toggle is removed. The memo state
        // then depends first on the security flag and second on mShowLineDataStatus.
        if (isMeetingFinish(mMeetingStatus)) {
            setEnableMenuSaveButton(false);
            cb_share_on_off.setVisibility(View.GONE);
            // The security flag wins over mShowLineDataStatus. In a secure meeting memo stays off
            // even when the status would allow it, and ib_menu_memo_checked is reset too.
            if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn()) {
                ib_menu_memo.setChecked(false);
                ib_menu_memo.setEnabled(false);
                ib_menu_memo_checked = false;
            }
            else if (mShowLineDataStatus == 0 ||
                    mShowLineDataStatus == 3) {
                ib_menu_memo.setChecked(false);
                ib_menu_memo.setEnabled(false);
                LogUtil.d(TAG, "ib_menu_memo changed false 4370");
            }
            else {
                LogUtil.d(TAG, "ib_menu_memo changed false 4372");
                ib_menu_memo.setEnabled(true);
            }
        }
        else {
            // Meetings still running with status "01" or "11" get a visible but disabled share
            // toggle; every other status enables it.
            if ("01".equals(mMeetingStatus) || "11".equals(mMeetingStatus)) {
                cb_share_on_off.setEnabled(false);
            }
            else {
                cb_share_on_off.setEnabled(true);
            }

        }


        // The unread-chat flag is cleared before the chat button is refreshed.
        MeetingInfoManager.getInstance().getCurrentMeetingInfo().setUnreadChatMsg(false);
        showhideChatButton();
        showBtnWhiteBoard();

        // The page label is blanked, the seek bar disabled, and the page popup and memo box
        // hidden, so every entry starts from the same state.
        tv_menu_page_info.setText("");
        sb_page_navi.setEnabled(false);
        showPagePopup(false);
        showMemoInfoBox(false, false);

        // Viewer type 1 reads the meeting status again from MeetingInfoManager for the finish
        // check, but still tests "14" against mMeetingStatus. Example: a non-notice meeting whose
        // current status counts as finished shows the local-share button. A notice meeting never
        // shows it.
        if (mDocViewerType == 1) {
            String currentMeetingStatus = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus();
            if(MeetingInfoManager.getInstance().getCurrentMeetingInfo().isNoticeMeetingType())
                setVisibilityLocalShareButton(false);
            else
                setVisibilityLocalShareButton(isMeetingFinish(currentMeetingStatus) || "14".equals(mMeetingStatus));
        }
        else if (mDocViewerType == 2) {
            setVisibilityLocalShareButton(false);
            cb_share_on_off.setVisibility(View.GONE);
        }
        else if (mDocViewerType == 3) {
            setVisibilityLocalShareButton(false);
            cb_share_on_off.setVisibility(View.GONE);
            ib_menu_save.setVisibility(View.GONE);
            ib_menu_attendee.setVisibility(View.GONE);
            ib_menu_memo.setVisibility(View.GONE);
            rb_docview_mode_draw.setVisibility(View.GONE);
        }
        else {
            // Default viewer type: the local-share button is visible only when mMeetingStatus is
            // "14".
            setVisibilityLocalShareButton("14".equals(mMeetingStatus));
        }

        showDrawToolBar(false);
        showDrawToolBarMiddlePointerSize(false);
        showDrawToolBarMiddleEraser(false);
        setUndoReDoButton();

        if (mIsFirstAutoFullScreen) {
            mIsFirstAutoFullScreen = false;
            showFullScreen(false);
        }

        // findViewById returns null for an id missing from the layout, which would throw here. The
        // catch logs it, and everything set above stays in effect.
        try {
            ((ImageView) findViewById(R.id.move_controller_up)).setOnTouchListener(mImageMoveControllerTouchListener);
            ((ImageView) findViewById(R.id.move_controller_left)).setOnTouchListener(mImageMoveControllerTouchListener);
            ((ImageView) findViewById(R.id.move_controller_right)).setOnTouchListener(mImageMoveControllerTouchListener);
            ((ImageView) findViewById(R.id.move_controller_down)).setOnTouchListener(mImageMoveControllerTouchListener);
        }
        catch (Exception e) {
            LogUtil.d(TAG, "setDefaultUI Exception:" + e.toString());
        }
    }

    private void setVisibilityLocalShareButton(boolean enable) {
        if (enable) {
            cb_local_share_show_toggle.setVisibility(View.VISIBLE);
        }
        else {
            cb_local_share_show_toggle.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the action bar and hides it at once, so the screen uses its own menu views instead.
     */
    @Override
    public void initActionBar() {
        mPumpBaseActionBar =new PumpBaseActionBar(DocViewerActivity.this);
        mPumpBaseActionBar.hide();

    }

    /**
     * Never shows the toolbar. When locked it always hides it. When unlocked it hides it only if
     * the toggle box is missing or unchecked, and otherwise leaves the toolbar as it is.
     */
    public void hideDrawToolBarByLock(boolean _isLock) {
        if (_isLock) {
            showDrawToolBar(false);
        }
        else {
            if (null == cb_drawing_toolbar_on_off) {
                showDrawToolBar(false);
                return;
            }

            if (!cb_drawing_toolbar_on_off.isChecked()) {
                showDrawToolBar(false);
            }
        }
    }

    /**
     * Shows or hides the shape panel. Any exception, such as a missing panel, is printed and
     * ignored.
     */
    private void showDrawToolBarMiddleShape(boolean isShow) {
        try {
            if (isShow) {
                panel_draw_tool_bar_middle_shape.setVisibility(View.VISIBLE);
            }
            else {
                panel_draw_tool_bar_middle_shape.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDrawToolBarMiddleLineSize(boolean isShow) {
        try {
            if (isShow) {
                panel_draw_tool_bar_middle_line_size.setVisibility(View.VISIBLE);
            }
            else {
                panel_draw_tool_bar_middle_line_size.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDrawToolBarMiddlePointerSize(boolean isShow) {
        try {
            if (isShow) {
                panel_draw_tool_bar_middle_pointer_size.setVisibility(View.VISIBLE);
            }
            else {
                panel_draw_tool_bar_middle_pointer_size.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The middle-panel and eraser helpers do nothing for a null panel, while the size and shape
     * helpers catch the exception instead.
     */
    private void showDrawToolBarMiddle(boolean isShow) {
        if (null == panel_draw_tool_bar_middle) return;

        if (isShow) {
            panel_draw_tool_bar_middle.setVisibility(View.VISIBLE);
        }
        else {
            panel_draw_tool_bar_middle.setVisibility(View.GONE);
        }
    }

    private void showDrawToolBarMiddleEraser(boolean isShow) {
        if (null == panel_draw_tool_bar_middle_eraser) return;

        if (isShow) {
            panel_draw_tool_bar_middle_eraser.setVisibility(View.VISIBLE);
        }
        else {
            panel_draw_tool_bar_middle_eraser.setVisibility(View.GONE);
        }
    }

    /**
     * Makes a group of check boxes act like radio buttons. It unchecks every box in
     * mLineColorViewIdList, checks _v, and returns _v's index in the list. Example: ids [a, b, c]
     * and _v = b returns 1. If _v is not in the list, or any step throws, the result is 0 and the
     * boxes may be left partly unchecked.
     */
    private int processLineColorRadioButton(CheckBox _v) {
        int _currentCheckedId = 0;
        try {
            int _len = mLineColorViewIdList.size();
            for (int i = 0; i < _len; i++) {
                LogUtil.d(TAG, "===>>> id[" + i + "]=" + mLineColorViewIdList.get(i));

                if (mLineColorViewIdList.get(i) == _v.getId()) {
                    _currentCheckedId = i;
                }
                CheckBox _cb = (CheckBox) findViewById(mLineColorViewIdList.get(i));
                _cb.setChecked(false);
            }
            _v.setChecked(true);
        }
        catch (Exception e) {
        }

        return _currentCheckedId;
    }

    /**
     * Same radio behaviour over mLineShapeViewIdList. It returns _v's index, or 0 if _v is not
     * found or a step throws.
     */
    private int processLineShapeRadioButton(CheckBox _v) {
        int _currentCheckedId = 0;
        try {
            int _len = mLineShapeViewIdList.size();
            for (int i = 0; i < _len; i++) {
                if (mLineShapeViewIdList.get(i) == _v.getId()) {
                    _currentCheckedId = i;
                }
                CheckBox _cb = (CheckBox) findViewById(mLineShapeViewIdList.get(i));
                _cb.setChecked(false);
            }
            _v.setChecked(true);
        }
        catch (Exception e) {
        }

        return _currentCheckedId;
    }

    /**
     * Synchronized so that overlapping seek-bar calls run one at a time. Example: progress 4
     * becomes page 5. If page 5 is already current it returns before touching the view. While a
     * shared line-data request is pending, every move is refused.
     */
    private synchronized void moveToPageBySeekBarNavi(int _movePage) {
        // 공유 필기 데이터 요청 중이면 페이지 변경 불가능
        if (isRequestingSharedLineData()) {
            LogUtil.d("SyncDraw", "[" + TAG + "], moveToPageBySeekBarNavi, return!, mCurrentPage=" + mCurrentPage);

            return;
        }

        // SeekBar 값은 0 ~ N-1 이고 mCurrentPage는 1 ~ N 이므로 1을 더해줌.
        _movePage++;

        if (mCurrentPage == _movePage) {
            // 현재 페이지로 이동하면 진행하지 않음.
            return;
        }

        // Ending the drawing and forcing the block happen before both paths, so no stroke
        // continues across the page change.
        if (null != mDocView) {
            mDocView.drawingEnd();
            mDocView.setmIsForceBlock(true);
        }

        // If the request for the target page starts, the move is left to its response, and only
        // the presenter sees a loading dialog. Otherwise the page changes at once through
        // procMoveToPage.
        if (requestSharedLineData(mMeetingID, mAttchedFileID, _movePage)) {
            // 해당 페이지 정보 요청
            LogUtil.d("SyncDraw", "[" + TAG + "], moveToPageBySeekBarNavi, request!, movePage=" + _movePage);
            if (MeetingUserControlManager.getInstance().isUserPresenter()) {
                showProgressDialogForLoading();
            }
        }
        else {
            procMoveToPage(_movePage, true, 1);
        }
    }

    /**
     * Page indexes of 0 or below are ignored. Sync mode, or mIsSyncLineDataShow, stores lines only
     * in SyncLineDataManager. Normal mode stores both lines and memos locally.
     */
    private void setCurrentPageData(int _pageIndex) {
        LogUtil.d("sync_on_off", "setCurrentPageData, call, isSyncMode=" + isSyncMode());
        LogUtil.d("Addon", "DocViewActivity, setCurrentPageData, call");
        if (_pageIndex <= 0) return;
        if (isSyncMode() || mIsSyncLineDataShow) {
            LogUtil.d("Addon", "DocViewActivity, setCurrentPageData, share mode");
            // share mode
            setCurrentPageDataForSync(_pageIndex);
        }
        else {
            LogUtil.d("Addon", "DocViewActivity, setCurrentPageData, normal mode");
            // normal mode
            setCurrentPageDataForLocal(_pageIndex);
        }
    }

    /**
     * Saves data for mCurrentPage, so call it before mCurrentPage is changed to another page.
     */
    private void setCurrentPageData() {
        setCurrentPageData(mCurrentPage);
    }

    /**
     * Stores a copy of the visible lines and a shallow clone of the memo list. Later changes to
     * the list itself do not reach the stored page, but the memo objects are shared.
     */
    private void setCurrentPageDataForLocal(int _pageIndex) {
        LogUtil.d("proc_sync", "[" + TAG + "] setCurrentPageDataForLocal, call, _pageIndex=" + _pageIndex);
        LineDataManager.getInstance().setLinePageList(_pageIndex, mDocView.getLinePage().getLineItemListCopyVisibleLine(), mTotalPage);
        MemoDataManager.getInstance().setMemoPageList(_pageIndex, (ArrayList) mDocView.getMemoPage().getMemoItemList().clone(), mTotalPage);
    }

    private void setCurrentPageDataForLocal() {
        setCurrentPageDataForLocal(mCurrentPage);
    }

    /**
     * Memos are not stored in sync mode; only the visible lines go to the shared store.
     */
    private void setCurrentPageDataForSync(int _pageIndex) {
        LogUtil.d("sync_on_off", "setCurrentPageDataForSync, call");
        SyncLineDataManager.getInstance().setLinePageList(_pageIndex, mDocView.getLinePage().getLineItemListCopyVisibleLine(), mTotalPage);
    }

    private void setCurrentPageDataForSync() {
        setCurrentPageDataForSync(mCurrentPage);
    }

    /**
     * The extra thread only posts to the UI thread, where the text is actually set. The argument i
     * is used only in the log. Null or empty text clears both page labels.
     */
    private void setPageInfo(final String pageInfo, int i) {
        LogUtil.d(TAG, "#0 setPageInfo:" + mCurrentPage + ", " + mTotalPage + ", i:" + i);
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String strPageInfo = pageInfo;
                        if (TextUtils.isEmpty(strPageInfo)) {
                            strPageInfo = "";
                        }
                        page_info.setText(strPageInfo);
                        tv_menu_page_info.setText(strPageInfo);
                    }
                });
            }
        }).start();
    }

    /**
     * Examples: total 1 disables both buttons; total 5 at page 1 enables only next; page 5 enables
     * only prev; page 3 enables both. A current page of 0 or below disables both.
     */
    private void setEnabledPrevNextButton(int currentPage, int totalPage) {
        boolean isPrevEnabled = false;
        // These starting values are always overwritten by one of the branches below.
        boolean isNextEnabled = true;

        if (totalPage > 1 && currentPage > 0) {
            if (currentPage == 1) {
                isPrevEnabled = false;
                isNextEnabled = true;
            }
            else if (currentPage == totalPage) {
                isPrevEnabled = true;
                isNextEnabled = false;
            }
            else {
                isPrevEnabled = true;
                isNextEnabled = true;
            }
        }
        else {
            isPrevEnabled = false;
            isNextEnabled = false;
        }

        setEnabledPrevNextButton(isPrevEnabled, isNextEnabled);
    }

    // ======================================================================
    // Merged from DocViewerActivity.8.java (members not already declared above).
    // ======================================================================
    /*
     * Manages the document viewer's controls: the previous/next page and next-file buttons, the
     * page-number popup above the seek bar, the memo and drawing toolbars, and the animated switch
     * between full-screen and normal layouts. setEnabledPrevNextButton finds the current file's index
     * in mAttachFileList and decides the button states on the calling thread. It then makes every view
     * change inside one UI-thread runnable. Several methods read shared fields: the current attachment
     * id, the two whiteboard ids, the meeting status, and the observer and full-screen flags. The
     * whiteboard ids must be set before setEnabledPrevNextButton runs, because equals is called on
     * them directly.
     */
    /**
     * Takes the page-level prev/next states from the caller and may promote them to true when
     * other files lie before or after the current one. It also derives the next-file state. All
     * resulting view changes run on the UI thread.
     */
    private void setEnabledPrevNextButton(boolean isEnabledPrevBtn, boolean isEnabledNextBtn) {
        boolean isEnabledNextFileBtn = false;
        int total_file;
        // A whiteboard or a missing list counts as a single file, so no file-to-file navigation is
        // offered.
        if (mIdPersonalWhiteBoard.equals(mAttchedFileID) || mIdSharedWhiteBoard.equals(mAttchedFileID) || mAttachFileList == null) {
            total_file = 1;
        } else {
            total_file = mAttachFileList.size();
            LogUtil.d(TAG, "before mFilePosition:" + mFilePosition + ", mAttachFileList size:" + mAttachFileList.size());
            // Example: with three files where the manager's id equals item 2, mFilePosition
            // becomes 2. If nothing matches, mFilePosition keeps its previous value.
            for (int i = 0; i < total_file; i++) {
                if (!TextUtils.isEmpty(mAttachFileList.get(i).mAttcFileId) && !TextUtils.isEmpty(mDocManager.getAttachedId()) && (mDocManager.getAttachedId().compareTo(mAttachFileList.get(i).mAttcFileId) == 0)) {
                    mFilePosition = (short) i;
                    LogUtil.d(TAG, "after mFilePosition:" + mFilePosition + ", total file:" + mAttachFileList.size());
                    break;
                }
            }
        }

        // Because && binds tighter than ||, this reads (sync mode and not presenter) or observer.
        // Observers are therefore locked out even when sync mode is off.
        if (isSyncMode() && !MeetingUserControlManager.getInstance().isUserPresenter() || isObserver) {
            // 화면 공유모드 모드일때 발제자가 아니거나 접속자모드인경우에는 'prev, next' 버튼이 항상 비활성화가 된다.
            isEnabledPrevBtn = false;
            isEnabledNextBtn = false;
        } else if (mIdPersonalWhiteBoard.equals(mAttchedFileID) || mIdSharedWhiteBoard.equals(mAttchedFileID)) {
            LogUtil.d(TAG, "setEnabledPrevNextButton whiteBoard...");
        } else {
            // Promotion happens only when mApprovalUserIdnfr is 0; otherwise the caller's page
            // states are used unchanged and next-file stays disabled.
            if (mApprovalUserIdnfr == 0) {
                try {
                    // Enables next when the page view says there is no next page but another file
                    // follows. Example: 3 files at position 1 gives next, prev and next-file all
                    // true. At position 2, prev is true, next keeps the caller's value and
                    // next-file is false.
                    if (!isEnabledNextBtn && 1 < total_file && (mFilePosition < (total_file - 1))) {
                        LogUtil.d(TAG, "!isNextPage && 1 < size && mFilePosition<(size-1)");
                        isEnabledNextBtn = true;
                    }
                    if (!isEnabledPrevBtn && 1 < total_file && 0 < mFilePosition) {
                        LogUtil.d(TAG, "!_isEabledPrevBtn && 1 < size && 0 < mFilePosition");
                        isEnabledPrevBtn = true;
                    }

                    // Unlike the two checks above, next-file ignores the caller's flags and
                    // depends only on whether a later file exists.
                    if (1 < total_file && mFilePosition < (total_file - 1)) {
                        LogUtil.d(TAG, "!isNextPage && 1 < size && mFilePosition<(size-1)");
                        isEnabledNextFileBtn = true;
                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, "#1 setEnabledPrevNextButton exception:" + e.toString());
                }
            }
        }

        // Copied into final locals so the runnable captures the values decided on this thread.
        final boolean final_isEnabledPrevBtn = isEnabledPrevBtn;
        final boolean final_isEnabledNextBtn = isEnabledNextBtn;
        final boolean final_isEnabledNextFileBtn = isEnabledNextFileBtn;
        // ui update
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    ib_menu_prev.setEnabled(final_isEnabledPrevBtn);
                    ib_page_info_prev.setEnabled(final_isEnabledPrevBtn);
                    if (final_isEnabledPrevBtn) {
                        ib_menu_prev.setImageResource(R.drawable.tool_back_button_n);
                    } else {
                        ib_menu_prev.setImageResource(R.drawable.tool_back_button_d);
                    }

                    ib_menu_next.setEnabled(final_isEnabledNextBtn);
                    ib_page_info_next.setEnabled(final_isEnabledNextBtn);
                    if (final_isEnabledNextBtn) {
                        ib_menu_next.setImageResource(R.drawable.tool_next_button_n);
                    } else {
                        ib_menu_next.setImageResource(R.drawable.tool_next_button_d);
                    }

                    ib_menu_next_file.setEnabled(final_isEnabledNextFileBtn);
                    if (final_isEnabledNextFileBtn) {
                        ib_menu_next_file.setImageResource(R.drawable.tool_btn_nextdoc_n);
                    } else {
                        ib_menu_next_file.setImageResource(R.drawable.tool_btn_nextdoc_d);
                    }

                    // mFilePosition is used as an index here. If the list is empty or the index is
                    // out of range, the exception lands in the catch below, which handles
                    // share-toggle visibility for whiteboards only.
                    if (mAttachFileList != null) {
                        AttachedFile attchfile = mAttachFileList.get(mFilePosition);

                        LogUtil.e(TAG, "setEnabledPrevNextButton mAttachFileList!=null attchfile.webUrl:" + attchfile.webUrl + ", mFilePosition:" + mFilePosition + ", attchfile.name:" + attchfile.mAttcFileName);
                        // A refDocYn of "Y" marks a reference document, which, like any file in a
                        // finished meeting, gets no share toggle.
                        if ("Y".equalsIgnoreCase(attchfile.refDocYn) || isMeetingFinish(mMeetingStatus)) {
                            cb_share_on_off.setVisibility(View.GONE);
                        } else {
                            // 개인자료는 공유/비공유 ui 를 보이게 한다.
                            cb_share_on_off.setVisibility(View.VISIBLE);
                        }

                        // Files without a web URL use the thumbnail toggle and turn the web view
                        // off. Files with a URL show the reload button instead.
                        if (TextUtils.isEmpty(attchfile.webUrl)) {
                            LogUtil.e(TAG, "setVisibility g 111");
                            ib_reload_webview.setVisibility(View.GONE);
                            ib_thumbnail_onoff.setVisibility(View.VISIBLE);
                            uiSetViewingWebView(false, "", "");
                        } else {
                            LogUtil.e(TAG, "setVisibility v 111:::" + mOnceModeSettingFlag);
                            ib_reload_webview.setVisibility(View.VISIBLE);
                            ib_thumbnail_onoff.setVisibility(View.GONE);
                            // The web view is loaded only when mIsPassedUrlFile is false and
                            // either sync mode is off or the one-time mode flag is still unset.
                            if (!mIsPassedUrlFile) {
                                if (!isSyncMode() || !mOnceModeSettingFlag) {
                                    uiSetViewingWebView(true, attchfile.webUrl, attchfile.mAttcFileName);
                                }
                            }
                        }
                    } else {
                        LogUtil.e(TAG, "setEnabledPrevNextButton mAttachFileList==null");
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "#2 setEnabledPrevNextButton exception:" + e.toString());
                    try {
                        if (mIdPersonalWhiteBoard.equals(mAttchedFileID) || mIdSharedWhiteBoard.equals(mAttchedFileID)) {
                            if (isMeetingFinish(mMeetingStatus)) {
                                cb_share_on_off.setVisibility(View.GONE);
                            } else {
                                cb_share_on_off.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e2) {
                        LogUtil.e(TAG, "#3 setEnabledPrevNextButton exception:" + e2.toString());
                    }
                }
                // Cleared after every UI update, even one that threw, so a true mIsPassedUrlFile
                // suppresses the web view load for only one call.
                mIsPassedUrlFile = false;
            }
        });
    }

    /**
     * Positions the page popup centered over the seek bar and then shows or hides it. Only
     * tv_page_popup is null-checked, so sb_page_navi must already be bound.
     */
    private void showPagePopup(final boolean isShown) {
        if (tv_page_popup == null)
            return;

        // Posted to the seek bar so its screen position and widths are read after layout, when
        // they are no longer zero.
        sb_page_navi.post(new Runnable() {
            @Override
            public void run() {
                int[] onScreenPos = new int[2];
                sb_page_navi.getLocationOnScreen(onScreenPos);
                int wholTrackWidth = sb_page_navi.getWidth();
                // Example: track at x=100 with width 600 gives center 400. A popup of width 80
                // spans 360 to 440, and on a 1080-pixel screen right_px is 640.
                int centerOfTrackInPixels = (onScreenPos[0] + wholTrackWidth / 2);
                int popupWidth = tv_page_popup.getWidth();
                int popupLeftXPos = centerOfTrackInPixels - popupWidth / 2;
                int popupRightXPos = popupLeftXPos + popupWidth;
                int screenRightXPos = DisplayUtil.getLcdWidth(DocViewerActivity.this);
                int right_px = screenRightXPos - popupRightXPos;
                setLayout_tv_page_popup(right_px);
                if (isShown) {
                    tv_page_popup.setVisibility(View.VISIBLE);
                } else {
                    tv_page_popup.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Does nothing when the popup view is not bound.
     */
    private void setPagePopupText(String _text) {
        if (tv_page_popup == null)
            return;
        tv_page_popup.setText(_text);
    };


    /**
     * Shows the memo toolbar with a description and an optional memo count, or hides it.
     * Visibility is set only when it differs from the current state.
     */
    private void showMemoInfoBox(boolean _shown, boolean _isSetPage) {
        LogUtil.d(TAG, "showMemoInfoBox, call");

        LogUtil.d(TAG, "showMemoInfoBox, _shown=" + _shown + ", _isSetPage=" + _isSetPage);
        if (_shown == true) {
            TextView info_textview = tv_memo_info;
            int count_value = 0;
            // With _isSetPage, the count is the size of mCurrentPage's memo list, or 0 when no
            // list exists. Otherwise it is the doc view's current memo count, or 0 when no doc
            // view exists.
            if (_isSetPage) { // based on currentPage.
                if (MemoDataManager.getInstance().getMemoPageList(mCurrentPage) != null) {
                    count_value = MemoDataManager.getInstance().getMemoPageList(mCurrentPage).size();
                }

            } else { // show this doc's latest memoCount
                if (mDocView != null) {
                    count_value = mDocView.getCurrentMemoCount();
                }
            }
            String text_value = this.getResources().getString(R.string.memo_tool_bar_desc);
            String countString = "";
            // A count of 0 appends nothing, so the text is only the description; e.g. a count of 3
            // appends the formatted count string.
            if (count_value > 0) {
                countString = String.format(this.getResources().getString(R.string.memo_tool_bar_count), count_value);
            }
            text_value += countString;

            info_textview.setText(text_value);
            if (panel_memo_tool_bar.getVisibility() != View.VISIBLE) {
                panel_memo_tool_bar.setVisibility(View.VISIBLE);
            }

        } else {
            if (panel_memo_tool_bar.getVisibility() != View.GONE) {
                panel_memo_tool_bar.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Does nothing when the draw toolbar is not bound.
     */
    private void showDrawToolBar(boolean _shown) {
        if (panel_draw_tool_bar == null) {
            return;
        }

        if (_shown == true) {
            // The delete menu is offered only while the FloatingMemo service is not running.
            showToolbarDeleteMenu(!FloatingMemo.isServiceRunningCheck(DocViewerActivity.this));
            panel_draw_tool_bar.setVisibility(View.VISIBLE);
        } else {
            panel_draw_tool_bar.setVisibility(View.GONE);
        }
    };


    /**
     * @brief 메뉴바 화면 UI
     * @param isFullScreen
     * */
    private void showFullScreen(boolean isFullScreen) {
        // The flag and the hidden whiteboard layout are applied before the early return, so they
        // take effect for observers too.
        mIsFullScreen = isFullScreen;
        layout_whiteboard.setVisibility(View.GONE);
        // Observers never get the normal menu bars back: a request to leave full screen only
        // records the flag.
        if (isObserver && !isFullScreen) {
            return;
        }

        if (isFullScreen) {
            Animation outTopAnimation = TranslateAnimationUtil.outToTopAnimation();
            outTopAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    docview_top_padding.setVisibility(View.GONE);
                    docview_bottom_padding.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {}

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });

            // Each animation is attached before the visibility change, so it plays when that
            // view's visibility switches.
            panel_menu_bar_top.setAnimation(outTopAnimation);
            panel_menu_bar_bottom.setAnimation(TranslateAnimationUtil.outToBottomAnimation());
            ib_menu_normalscreen.setAnimation(TranslateAnimationUtil.inFromTopAnimation());
            ib_menu_close_for_fullscreen.setAnimation(TranslateAnimationUtil.inFromTopAnimation());
            ib_menu_chat.setAnimation(TranslateAnimationUtil.inFromTopAnimation());
            panel_page_info.setAnimation(TranslateAnimationUtil.inFromBottomAnimation());

            panel_menu_bar_top.setVisibility(View.GONE);
            panel_menu_bar_bottom.setVisibility(View.GONE);
            panel_page_info.setVisibility(View.VISIBLE);

            ib_menu_normalscreen.setVisibility(View.VISIBLE);
            ib_menu_close_for_fullscreen.setVisibility(View.VISIBLE);
            hasChatDataWithFullScreen();
            // Full screen always hides the draw toolbar; exiting full screen brings it back only
            // through the animation listener above.
            showDrawToolBar(false);
        } else {
            panel_menu_bar_top.setAnimation(TranslateAnimationUtil.inFromTopAnimation());
            Animation inBottomAnimation = TranslateAnimationUtil.inFromBottomAnimation();
            inBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Paddings return only once the bottom bar has finished sliding in. At that
                    // point the draw toolbar is restored only in the drawing mode and only if its
                    // toggle is checked.
                    docview_top_padding.setVisibility(View.VISIBLE);
                    docview_bottom_padding.setVisibility(View.VISIBLE);
                    if (30 == mDocView.getMode()) {    // DRAW mode
                        if (cb_drawing_toolbar_on_off != null && cb_drawing_toolbar_on_off.isChecked()) {
                            showDrawToolBar(true);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationStart(Animation animation) {}
            });


            panel_menu_bar_bottom.setAnimation(inBottomAnimation);
            ib_menu_normalscreen.setAnimation(TranslateAnimationUtil.outToTopAnimation());
            ib_menu_chat.setAnimation(TranslateAnimationUtil.outToTopAnimation());
            ib_menu_close_for_fullscreen.setAnimation(TranslateAnimationUtil.outToTopAnimation());
            panel_page_info.setAnimation(TranslateAnimationUtil.outToBottomAnimation());

            panel_menu_bar_top.setVisibility(View.VISIBLE);
            panel_menu_bar_bottom.setVisibility(View.VISIBLE);

            ib_menu_close_for_fullscreen.setVisibility(View.GONE);
            ib_menu_normalscreen.setVisibility(View.GONE);
            ib_menu_chat.setVisibility(View.GONE);
            panel_page_info.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early when the save button has not been bound.
     */
    private void setEnableMenuSaveButton(boolean _enable) {
        if (ib_menu_save == null) {
            return;
        }

        LogUtil.d("###glay", "setEnableMenuSaveButton enable = " + _enable + ", mMeetingStatus=" + mMeetingStatus);
    }

    // ======================================================================
    // Merged from DocViewerActivity.9.java (members not already declared above).
    // ======================================================================
    /*
     * Shows one attached meeting document page by page and asks the server for the page's metadata and
     * memos. initField refills the fields from the launch Intent, builds a fresh DocumentManager and
     * loads the bookmark. downloadFile then shows a progress dialog, requests the bookmarked page and,
     * unless the viewer type is 3, requests card memos. requestPage and requestMeta share one routing
     * scheme: the line-data status, the meeting type and the approval user ID pick a sendMetaQuery
     * overload, and a shared-line request follows while the meeting is finished. startFileViewer
     * clamps the start page to the page count and shows it.
     */
    /**
     * Fields persist across repeated initField calls, so values from the previous document, such as
     * the attached ID and whiteboard IDs, are still present when new Intent data arrives.
     */
    @Override
    public void initField() {
        // 이전 문서의 메타 데이터 초기화
        try {
            // Drawing metadata of the previous document is cleared before the fields are
            // overwritten; any exception here is logged and does not stop initialization.
            if (mDocView != null && mDocView.mDrawBoardMgn != null) {
                mDocView.mDrawBoardMgn.metaClear();
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "initField start e:" + e.toString());
        }
        // Intent에서 Viewer에 사용될 정보 추출
        Intent i = getIntent();
        mDocViewerType = i.getIntExtra("viewer_type", 1);
        short fileType = i.getShortExtra("Attached_File_Type", (short) 1);
        short attachType = i.getShortExtra("Attached_Type", (short) 1);
        String filePath = i.getStringExtra("Attached_File_URL");
        String fileName = i.getStringExtra("File_Name");
        // -1 when the caller did not pass a list position.
        mFilePosition = i.getShortExtra("File_List_Position", (short) -1);
        mMeetingID = i.getStringExtra("Meeting_ID");
        mMeetingStatus = i.getStringExtra("meeting_status");
        mMinutesID = i.getStringExtra("Minutes_ID");
        mIsForcedShare = i.getBooleanExtra("is_forced_share", false);
        // The meeting type is replaced only by a non-empty extra, so otherwise the value from an
        // earlier initialization stays.
        if(!TextUtils.isEmpty(i.getStringExtra("meeting_type"))){
            setMeetingType(i.getStringExtra("meeting_type"));
        }
        // 화이트보드ID
        LogUtil.d(TAG, "5194 settingId mIdPersonalWhiteBoard:" + mIdPersonalWhiteBoard + ", mIdSharedWhiteBoard:" + mIdSharedWhiteBoard);
        LogUtil.d(TAG, "mMeetingStatus:" + mMeetingStatus + ", mnLocalSyncLineDataShow:" + mnLocalSyncLineDataShow);
        // mMeetingType may still be null here, which also enters this branch, since
        // "10".equals(null) is false.
        if (!"10".equals(mMeetingType)) {
            boolean isApprovalSyncViewer = i.getBooleanExtra("approval_view", false);
            if (isApprovalSyncViewer) {
                // The current value is the default, so a missing extra keeps the previous approval
                // user.
                mApprovalUserIdnfr = i.getIntExtra("approval_id", mApprovalUserIdnfr);
                mShowLineDataStatus = 2;
                mIsSyncLineDataShow = false;
                mIsLocalLineDataShow = true;
                ((ImageButton) findViewById(R.id.cb_local_share_show_toggle)).setImageResource(R.drawable.tool_btn_approval_memo_d);
                ((ImageButton) findViewById(R.id.cb_local_share_show_toggle)).setEnabled(false);
                ((CheckBox) findViewById(R.id.cb_share_on_off)).setEnabled(false);
                // Approval mode turns on local card memos (status 2), disables the share controls
                // and switches the view mode.
                setDocViewMode(10, 4978);
            }
        }

        // The old ID must be captured before it is overwritten; otherwise isChangeAttchedFileID
        // could not compare the previous file with the new one.
        String previousAttchedFileID = mAttchedFileID;
        mAttchedFileID = i.getStringExtra("Attached_ID");
        mIsChangeFile = isChangeAttchedFileID(previousAttchedFileID, mAttchedFileID);
        // A whiteboard document's own attached ID becomes the shared or the personal whiteboard
        // ID, depending on the second flag.
        if (i.getBooleanExtra("IS_WHITEBOARD", false)) {
            if (i.getBooleanExtra("IS_SHARED_WHITEBOARD", false))
                mIdSharedWhiteBoard = mAttchedFileID;
            else
                mIdPersonalWhiteBoard = mAttchedFileID;
        }
        // 화이트보드 ID가 기본값이면 Intent로 전달된 ID를 사용한다.
        if (("-1".equals(mIdPersonalWhiteBoard) || "-2".equals(mIdPersonalWhiteBoard)) && !TextUtils.isEmpty(i.getStringExtra("PERSONAL_WHITEBOARD_ID"))) {
            // Replaced only while the stored ID is "-1" or "-2" and the Intent carries a non-empty
            // value, so an ID already set from the whiteboard flag is kept.
            mIdPersonalWhiteBoard = i.getStringExtra("PERSONAL_WHITEBOARD_ID");
        }
        if (("-1".equals(mIdSharedWhiteBoard) || "-2".equals(mIdSharedWhiteBoard)) && !TextUtils.isEmpty(i.getStringExtra("SHARED_WHITEBOARD_ID"))) {
            // Same rule as for the personal whiteboard.
            mIdSharedWhiteBoard = i.getStringExtra("SHARED_WHITEBOARD_ID");
        }
        LogUtil.d(TAG, "5229 settingId mIdPersonalWhiteBoard:" + mIdPersonalWhiteBoard + ", mIdSharedWhiteBoard:" + mIdSharedWhiteBoard);
        try {
            if (!TextUtils.isEmpty(mAttchedFileID)) {
                // The favorite button is hidden when the document is either whiteboard. Any
                // exception from this lookup is swallowed, and the button then keeps its current
                // visibility.
                CheckBox sv = (CheckBox) findViewById(R.id.ib_menu_favorite);
                sv.setVisibility(mIdPersonalWhiteBoard.equals(mAttchedFileID) || mIdSharedWhiteBoard.equals(mAttchedFileID) ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {

        }
        LogUtil.d(TAG, "initField, ----------------------------------------------------------------------------------");
        LogUtil.d(TAG, "initField, mDocViewerType : " + mDocViewerType);
        LogUtil.d(TAG, "initField, ATTACHED_FILE_TYPE = " + fileType);
        LogUtil.d(TAG, "initField, ATTACHED_TYPE = " + attachType);
        LogUtil.d(TAG, "initField, URL = " + filePath);
        LogUtil.d(TAG, "initField, URL = " + filePath);
        LogUtil.d(TAG, "initField, FILE_NAME = " + fileName);
        LogUtil.d(TAG, "initField, mFilePosition : " + mFilePosition);
        LogUtil.d(TAG, "initField, mMeetingID : " + mMeetingID);
        LogUtil.d(TAG, "initField, mMeetingStatus : " + mMeetingStatus);
        LogUtil.d(TAG, "initField, previousAttchedFileID : " + previousAttchedFileID);
        LogUtil.d(TAG, "initField, ATTACHED_ID : " + mAttchedFileID);
        LogUtil.d(TAG, "initField, mIsChangeFile : " + mIsChangeFile);
        LogUtil.d(TAG, "initField, mMinutesID : " + mMinutesID);
        LogUtil.d(TAG, "initField, mIsForcedShare : " + mIsForcedShare);
        LogUtil.d(TAG, "initField, ----------------------------------------------------------------------------------");

        // 미팅 상태 확인 (결과는 사용하지 않는다)
        if (!StringUtils.equals(mMeetingStatus, "11") && !StringUtils.equals(mMeetingStatus, "12")
                && !StringUtils.equals(mMeetingStatus, "12")) {
            StringUtils.equals(mMeetingStatus, "14");
        }

        // A new manager per initialization, so the total page count starts over for the new file.
        mDocManager = new DocumentManager();
        mDocManager.setAttachedFileType(fileType);
        mDocManager.setAttachedId(mAttchedFileID);
        mDocManager.setAttachedType(attachType);
        mDocManager.setUrl(filePath);
        mDocManager.setFileName(fileName);

        mConnectManager = TasClientManager.getInstance();

        loadBookmark(1);
    }

    private boolean isTypeMeeting(){
        // An explicit type decides the result. Otherwise the status picks it and caches it, e.g.
        // type null and status "14" store "30" and return false, and later calls then take the
        // first branch.
        if(!TextUtils.isEmpty(mMeetingType)){
            return StringUtils.equals(mMeetingType, "10");
        }else if (StringUtils.equals(mMeetingStatus, "11")
                || StringUtils.equals(mMeetingStatus, "12")
                || StringUtils.equals(mMeetingStatus, "13")
                || StringUtils.equals(mMeetingStatus, "14")){
            setMeetingType("30");
            return false;
        }else {
            setMeetingType("10");
            return true;
        }
    }

    private void setMeetingType(String meetingType){
        // The raw value is logged before an empty one is replaced by "10".
        mMeetingType = meetingType;
        LogUtil.d(TAG, "setMeetingType:" + mMeetingType);
        if(StringUtils.isEmpty(mMeetingType)){
            mMeetingType = "10";
        }
    }

    private void downloadFile() {
        // The progress dialog and UI updater are set up before the first page request is sent.
        showProgressDialogForLoading();

        registerUiUpdater();

        // 마지막 페이지 북마크에 저장된 페이지.
        LogUtil.i("file", "request1 page mBookmarkPage:" + mBookmarkPage);
        // The bookmark page is requested first; callerId 2 appears only in the log line.
        requestPage((short) mBookmarkPage, 2);

        if (mDocViewerType != 3) {
            // Memo updates are registered before the memo request below is sent.
            mMemoControler.regUpdate();
            UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SAVE, null);
            // The shared whiteboard gets no card-memo request.
            if (!mAttchedFileID.equals(mIdSharedWhiteBoard)) {
                // 전자결재 카드형 메모 요청
                if (mApprovalUserIdnfr != 0) {
                    // Precedence: the approval user, then targetIdnfr when status is 2, otherwise
                    // a request without a user.
                    mMemoControler.requestM00000063(mMeetingID, mAttchedFileID, mApprovalUserIdnfr);
                } else if (mShowLineDataStatus == 2 && targetIdnfr != 0) {
                    mMemoControler.requestM00000063(mMeetingID, mAttchedFileID, targetIdnfr);
                } else {
                    mMemoControler.requestM00000063(mMeetingID, mAttchedFileID);
                }
            }
        }
    }

    private boolean isMeetingCompleted() {
        // compareTo(...) == 0 is plain string equality here; six status codes count as completed.
        if (mMeetingStatus.compareTo("04") == 0 || mMeetingStatus.compareTo("03") == 0 || mMeetingStatus.compareTo("14") == 0 || mMeetingStatus.compareTo("05") == 0 || mMeetingStatus.compareTo("06") == 0 || mMeetingStatus.compareTo("07") == 0) {
            return true;
        }
        return false;
    }

    private void requestMeta(short page) {
        if(isFinishing()) return;
        // 완료된 미팅인 경우에만 요청한다.
        if(!isMeetingCompleted()) return;
        // Same clamping and routing as requestPage, but it sends only for completed meetings and
        // while the activity is not finishing.
        int total = mDocManager.getTotalPage();
        String attachId = mDocManager.getAttachedId();
        // Example: total 12 and page 15 give page 12; with total -1 the page is sent unchanged.
        if (total != -1 && page > total) {
            page = (short) total;
        }
        // The duplicate is only logged; the request still goes out.
        if (attachId.equals(prevRequestAttachId) && mRequestingPage == page && prevShowLineDataStatus == mShowLineDataStatus) {
            LogUtil.i("file", "# requestPage, request page = duplicate");
        }
        // The current request is recorded before routing, so prevShowLineDataStatus below always
        // equals mShowLineDataStatus.
        prevRequestAttachId = attachId;
        prevShowLineDataStatus = mShowLineDataStatus;
        mRequestingPage = page;

        if (mDocViewerType != 3) {
            // isTypeMeeting can set mMeetingType as a side effect, which the "10" check further
            // down then sees.
            if (prevShowLineDataStatus == 1 || isTypeMeeting()) {
                mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, page);
            } else if (mShowLineDataStatus == 2) {
                if (mApprovalUserIdnfr != 0)
                    mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, mApprovalUserIdnfr, page);
                else
                    mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, targetIdnfr, page);
            } else if (mShowLineDataStatus == 0) {
                // Without an approval user, the boolean overload sends true for non-"10" types and
                // false for "10".
                if (!"10".equals(mMeetingType)) {
                    if (mApprovalUserIdnfr != 0)
                        mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, mApprovalUserIdnfr, page);
                    else
                        mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, page, true);
                } else {
                    mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, page, false);
                }
            } else {
                mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, page);
            }
        }
        // 공유 라인 데이터 요청
        if (!AppDefine.isUseSharedLineDataSync()) {
            // The finish check uses the globally current meeting's status, not mMeetingStatus.
            if (isMeetingFinish(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus()))
                mConnectManager.sendGetWritingShared(mMeetingID, mAttchedFileID, page);
        } else {
            if (page == 1 && isMeetingFinish(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus())) {
                // 공유 카드형 메모 요청
                if(requestSharedLineData(mMeetingID, mAttchedFileID, page)){
                    LogUtil.d(TAG, "requestPage, meeting finish, request a shared line");
                }
            }
        }
    }

    /**
     * Unlike requestMeta, it has no completed-meeting check, so it always routes a query for
     * viewer types other than 3; callerId only tags the log.
     */
    private void requestPage(short page, int callerId) {
        if(isFinishing()) return;
        int total = mDocManager.getTotalPage();
        String attachId = mDocManager.getAttachedId();
        LogUtil.i("file", "# requestPage, request page = " + page + ", total : " + total + ", attachId : " + attachId + ", requestPage11_" + callerId);
        if (total != -1 && page > total) {
            page = (short) total;
        }
        if (attachId.equals(prevRequestAttachId) && mRequestingPage == page && prevShowLineDataStatus == mShowLineDataStatus) {
            LogUtil.i("file", "# requestPage, request page = duplicate");
        }
        prevRequestAttachId = attachId;
        prevShowLineDataStatus = mShowLineDataStatus;
        mRequestingPage = page;

        if (mDocViewerType != 3) {
            if( (prevShowLineDataStatus == 1) || isTypeMeeting()){
                mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, page);
            } else if(mShowLineDataStatus == 2){
                if (mApprovalUserIdnfr != 0) {
                    mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, mApprovalUserIdnfr, page);
                } else {
                    mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, targetIdnfr, page);
                }
            }else if(mShowLineDataStatus == 0){
                if (!"10".equals(mMeetingType)) {
                    if (mApprovalUserIdnfr != 0) {
                        mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, mApprovalUserIdnfr, page);
                    } else {
                        mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, page, true);
                    }
                } else {
                    mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, page, false);
                }
            } else{
                mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, page);
            }
        }
        // 공유 라인 데이터 요청
        if (!AppDefine.isUseSharedLineDataSync()) {
            if (isMeetingFinish(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus()))
                mConnectManager.sendGetWritingShared(mMeetingID, mAttchedFileID, page);
        } else {
            if (page == 1 && isMeetingFinish(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus())) {
                // 공유 카드형 메모 요청
                if(requestSharedLineData(mMeetingID, mAttchedFileID, page)){
                    LogUtil.d(TAG, "requestPage, meeting finish, request a shared line");
                }
            }
        }
    }

    protected void requestToServer(final DocImageRequester imgRequester) {
        // Forwards the image request unchanged to the shared client; it is protected so subclasses
        // can reuse or override it.
        mConnectManager.sendDocImageReq(imgRequester);
    }

    private void startFileViewer() {
        // 시작 페이지가 전체 페이지보다 크면 마지막 페이지로 설정한다.
        // 이동할 페이지가 지정된 경우 그 값으로 보여준다.
        LogUtil.d(TAG, "startFileViewer mBookmarkPage:" + mBookmarkPage + ", gotoPage:" + gotoPage + ", totalPage:" + mTotalPage);
        // Example: gotoPage 8 with 5 pages shows page 5 and resets gotoPage. With gotoPage 0, or
        // with no pages known yet, the bookmark page is used, e.g. bookmark 7 with 3 pages shows
        // page 3.
        if (gotoPage != 0 && mTotalPage > 0) {
            if (mTotalPage < gotoPage) {
                gotoPage = mTotalPage;
            }
            setPage(gotoPage, -1);
            gotoPage = 0;
        } else {
            if (mTotalPage < mBookmarkPage) {
                mBookmarkPage = mTotalPage;
            }
            setPage(mBookmarkPage, -1);
        }
        // The label uses mCurrentPage as set by setPage, e.g. "3/3" in the example above.
        setPageInfo(String.format("%d/%d", mCurrentPage, mTotalPage), 5);
        procBookmarkRate();
    }

    /**
     * 북마크의 확대 정보를 화면에 적용하고 서버에 확대 동기화를 보낸다.
     */
    @Deprecated
    private void procBookmarkRate() {
        // Bookmark zoom and origin are reset to "0" before the check below.
        mBookmarkZoomFactor = "0";
        mBookmarkOriginX = "0";
        mBookmarkOriginY = "0";
        if (TextUtils.equals("0", mBookmarkZoomFactor) && TextUtils.equals("0", mBookmarkOriginX) && TextUtils.equals("0", mBookmarkOriginY)) {
            LogUtil.d(TAG, "procBookmarkRate, bookmark infomation, not load");
        } else {
            MeetingUserControlManager mc = MeetingUserControlManager.getInstance();
            LogUtil.d(TAG, "procBookmarkRate, isSyncMode() : " + isSyncMode() + ", mc.isUserPresenter() : " + mc.isUserPresenter());
            if (isSyncMode() && !mc.isUserPresenter()) {
                LogUtil.d(TAG, "procBookmarkRate, sync and attend, return!");
                return;
            }
            float zoomFactor = 1;
            try {
                zoomFactor = Float.valueOf(mBookmarkZoomFactor);
                float tempOriginX = Float.valueOf(mBookmarkOriginX);
                float tempOriginY = Float.valueOf(mBookmarkOriginY);

                if (zoomFactor == -1)
                    return;
                mDocView.zoomToForce(zoomFactor, tempOriginX, tempOriginY);
            } catch (Exception e) {
                e.printStackTrace();
            }

            int dpi = mDpi;
            if (dpi > 160) {
                zoomFactor = (zoomFactor * 160) / dpi;
                dpi = 160;
            }
            mConnectManager.sendSyncZoomInOut(mMeetingID, mAttchedFileID, String.valueOf(zoomFactor), mBookmarkOriginX, mBookmarkOriginY, String.valueOf(dpi));
        }
    }

    private void requestAttendeeListInfo() {
        // Attendee query for the document currently shown.
        TasClientManager tasClientManager = TasClientManager.getInstance();
        tasClientManager.sendAttendeeQuery(mMeetingID, mAttchedFileID);
    }

    private void requestAttendeeListInfo(String attachID) {
        // Attendee query for an explicit attached ID within the current meeting.
        TasClientManager tasClientManager = TasClientManager.getInstance();
        tasClientManager.sendAttendeeQuery(mMeetingID, attachID);
    }

    // ======================================================================
    // Merged from DocViewerActivity.10.java (members not already declared above).
    // ======================================================================
    /*
     * Drives the drawing toolbar of a document viewer screen. It loads the saved pen and highlighter
     * colours and sizes into the drawing board, decides from pen mode, sync mode, meeting status and
     * sharing/presenter role whether the drawing tools are enabled, and keeps the pen, highlighter,
     * eraser, preset, pointer and touch controls mutually exclusive. menuRefresh chooses the tool
     * state, and setEnabledDrawTool applies the security and presenter rules before handing off to
     * doEnabledDrawTool. doEnabledDrawTool either re-applies the checked tool through
     * isCheckedDrawTool or drops to mode 10 and clears the selection. Every tool selector first closes
     * any open seekbarDialog and shares LINE_COLOR_NEW as the working colour.
     */
	/**
	 * Needs the layout views bound first, because it paints the pen, highlighter and preset
	 * buttons, and it always ends by selecting the pen.
	 */
	private void setPenColorNSize() {

		PEN_1_SIZE = PUMPPreferences.getInstance().loadDocViewPen1Size(this);
		PEN_2_SIZE = PUMPPreferences.getInstance().loadDocViewPen2Size(this);
		// A stored highlighter size above 15 is reduced by 11. For example, 20 becomes 9, so the
		// width later applied is 8 + 9 = 17.
		if (PEN_2_SIZE > 15) {
			PEN_2_SIZE = PEN_2_SIZE - 11;
		}
		String strPenColor1 = PUMPPreferences.getInstance().loadDocViewPen1Color(this);
		String strPenColor2 = PUMPPreferences.getInstance().loadDocViewPen2Color(this);
		String strPresetColor1 = PUMPPreferences.getInstance().loadDocViewPresetColor1(this);
		String strPresetColor2 = PUMPPreferences.getInstance().loadDocViewPresetColor2(this);
		String strPresetColor3 = PUMPPreferences.getInstance().loadDocViewPresetColor3(this);

		// Expects "#RRGGBB": characters 1-2, 3-4 and 5 onward are parsed as hex, so "#E90000"
		// gives 233, 0, 0. A shorter or non-hex string throws here.
		short r = (short) Integer.parseInt(strPenColor1.substring(1, 3), 16);
		short g = (short) Integer.parseInt(strPenColor1.substring(3, 5), 16);
		short b = (short) Integer.parseInt(strPenColor1.substring(5), 16);
		LINE_COLOR_NEW_PEN[0] = r;
		LINE_COLOR_NEW_PEN[1] = g;
		LINE_COLOR_NEW_PEN[2] = b;

		btn_pen_layout.setBackgroundColor(Color.parseColor(strPenColor1));
		btn_color_layout1.setBackgroundColor(Color.parseColor(strPresetColor1));
		btn_color_layout2.setBackgroundColor(Color.parseColor(strPresetColor2));
		btn_color_layout3.setBackgroundColor(Color.parseColor(strPresetColor3));
		LogUtil.d(TAG, "setPenColorNSize LINE_COLOR_NEW_PEN:" + strPenColor1 + ", a:" + r + ", b:" + g + ", a:" + b);

		r = (short) Integer.parseInt(strPenColor2.substring(1, 3), 16);
		g = (short) Integer.parseInt(strPenColor2.substring(3, 5), 16);
		b = (short) Integer.parseInt(strPenColor2.substring(5), 16);
		LINE_COLOR_NEW_HIGHLIGHTER[0] = r;
		LINE_COLOR_NEW_HIGHLIGHTER[1] = g;
		LINE_COLOR_NEW_HIGHLIGHTER[2] = b;
		btn_highlighter_layout.setBackgroundColor(Color.parseColor(strPenColor2));

		LogUtil.d(TAG, "setPenColorNSize LINE_COLOR_NEW_HIGHLIGHTER:" + strPenColor2 + ", a:" + r + ", b:" + g + ", a:" + b);

		// Loading the colours also switches the board to the pen, unless the security rule in
		// setCheckedPen blocks it.
		setCheckedPen();
	}

	@Override
	protected void onResumeSub() {
		super.onResumeSub();

		LogUtil.d(TAG, "onResume");
		// The save flag is cleared on every resume, so a save left unfinished when the screen was
		// paused does not keep blocking.
		isProcessingSaveMetaDataAllPage = false;
		mMemoControler.regUpdate();
		mMemoControler.forceUpdateMemoPopup();

		// When no sign result has arrived, the normal resume path runs. Otherwise the permission
		// check runs, and its completion callback calls procResume at most once.
		if (!isReceivedSignResult) {
			onResumeSub_func();
			isReceivedSignResult = false;
		} else {
			checkPermissionAndBatteryOptimization();
		}

		// The view refreshes its pen mode before usePen is re-read, so that menuRefresh below
		// branches on the current setting.
		if (mDocView != null)
			mDocView.refreshUsePenMode();

		usePen = PUMPPreferences.getInstance().loadUsePenMode(this);

		if (tool_btn_jump != null)
			tool_btn_jump.setVisibility(View.GONE);

		if (rb_docview_mode_touch != null)
			rb_docview_mode_touch.setVisibility(View.GONE);

		// The touch-mode check box is shown only when pen mode is off.
		if (cb_docview_mode_touch != null) {
			cb_docview_mode_touch.setVisibility(usePen ? View.GONE : View.VISIBLE);
		}

		// With zoom sync on, an explicit broadcast to TdsReceiver requests the synced state on
		// every resume.
		if (AppDefine.isSyncZoomInOut()) {
			Intent intentTdsCommand = new Intent(this, TdsReceiver.class);
			intentTdsCommand.setAction("com.telvetia.tmm.tds.action.request.m00000001");
			sendBroadcast(intentTdsCommand);
		}

		menuRefresh();

		// The S Pen remote connection is retried on each resume. NoClassDefFoundError is caught
		// separately because it is an Error and would not be caught by the Exception clause.
		try {
			mSpenRemote = SpenRemote.getInstance();
			mSpenRemote.connect(this, mConnectionResultCallback);
			LogUtil.d(TAG, "SpenRemote VersionCode=" + mSpenRemote.getVersionCode() + ", "
					+ "versionName=" + mSpenRemote.getVersionName() + ", " + "Support Button = "
					+ mSpenRemote.isFeatureEnabled(SpenRemote.FEATURE_TYPE_BUTTON));
		} catch (NoClassDefFoundError e) {
			// if target device doesn't support S-Pen framework,
			// NoClassDefFoundError exception occurs.
			// Exceptional handling is required.
			LogUtil.d(TAG, "S-Pen not support.NoClassDefFoundError!");
		} catch (Exception e) {
			// Exceptional handling is required.
			LogUtil.d(TAG, "S-Pen not support.Exception!");
		}
	}

	/**
	 * Chooses the tool state from pen mode, sync mode and mMeetingStatus. The second argument of
	 * setEnabledDrawTool is only logged.
	 */
	private void menuRefresh() {
		if (usePen) {
			// In sync mode without the meeting-user process the tools are disabled. With that
			// process they are enabled, still subject to the security and presenter rules.
			if (!isMeetingUserProcess() && isSyncMode()) {
				setEnabledDrawTool(false, 14);
			} else if (isMeetingUserProcess() && isSyncMode()) {
				setEnabledDrawTool(true, 5283);
			} else {
				// Statuses "01" and "02" check the touch box before enabling, so the tools are
				// re-applied from whatever was checked.
				if ("01".equals(mMeetingStatus) || "02".equals(mMeetingStatus)) {
					((CheckBox) findViewById(R.id.cb_docview_mode_touch)).setChecked(true);
					setEnabledDrawTool(true, 5377);
				} else {
					if ("11".equals(mMeetingStatus) || "12".equals(mMeetingStatus) || "12".equals(mMeetingStatus)) {
						((CheckBox) findViewById(R.id.cb_docview_mode_touch)).setChecked(true);
						setEnabledDrawTool(true, 5394);
					} else {
						// For a finished meeting, the tools are enabled only when
						// mShowLineDataStatus is 1.
						if (isMeetingFinish(mMeetingStatus)) {
							setEnabledDrawTool(mShowLineDataStatus == 1, 5380);
						} else {
							// Any other status re-applies whichever tool is already checked,
							// falling back to pointer or touch.
							isCheckedDrawTool();
						}
					}
				}
			}
		} else {
			// Without pen mode, statuses "01" and "02" leave no drawing tool selected and force
			// touch mode.
			if (!isMeetingUserProcess() && isSyncMode()) {
				setEnabledDrawTool(false, 15);
			} else {
				if ("01".equals(mMeetingStatus) || "02".equals(mMeetingStatus)) {
					setUncheckedDrawTool();
					cb_docview_mode_touch.setChecked(true);
					procRbDocviewModeTouch();
				} else {
					if (isMeetingFinish(mMeetingStatus)) {
						setEnabledDrawTool(mShowLineDataStatus == 1, 5392);
					} else {
						isCheckedDrawTool();
					}
				}
			}
		}

	}

	private void setCheckedPen() {
		setCheckedPen(false);
	}

	private void setCheckedPen(Boolean doShowColorPicker) {
		if (seekbarDialog != null) {
			seekbarDialog.dismiss();
			seekbarDialog = null;
		}

		// In a secured meeting with sharing off, the pen is unchecked and every tool is disabled
		// before any mode or colour changes.
		if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn() && !cb_share_on_off.isChecked()) {
			LogUtil.d(TAG, "setEnabledDrawTool !cb_share_on_off.isChecked");
			((RadioButton) findViewById(R.id.btn_pen)).setChecked(false);
			doEnabledDrawTool(false);
			return;
		}
		ib_menu_pointer.setChecked(false);
		cb_docview_mode_touch.setChecked(false);
		preChecked = -1;
		((RadioButton) findViewById(R.id.btn_pen)).setChecked(true);
		((RadioButton) findViewById(R.id.btn_highlighter)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
		setImageDrawtool();

		// 30: draw board mode
		if (doShowColorPicker && mCurLineType == 1 && 30 == mDocView.getMode()) {
			openColorPicker(4);
		} else {
			setDocViewMode(30, 5409);

			// The colour is copied element by element, so the same LINE_COLOR_NEW array keeps
			// being passed while the saved pen colour stays unchanged.
			LINE_COLOR_NEW[0] = LINE_COLOR_NEW_PEN[0];
			LINE_COLOR_NEW[1] = LINE_COLOR_NEW_PEN[1];
			LINE_COLOR_NEW[2] = LINE_COLOR_NEW_PEN[2];
			mDocView.mDrawBoardMgn.setSettingColor(LINE_COLOR_NEW);
			setLineColor(LINE_COLOR_NEW);

			MeetingUserControlManager mgn = MeetingUserControlManager.getInstance();
			// The colour is always applied, but the line type, size and drawing mode change only
			// when sharing is off or this user is the presenter.
			if (!cb_share_on_off.isChecked() || mgn.isUserPresenter()) {
				mDocView.mDrawBoardMgn.setSettingType(1);
				setLineType(1);
				setLineSize(PEN_1_SIZE);
				setDrawingMode(5435);
				sendSettingToolToMemo(6);
			}
		}
	}

	private void setCheckedHighlighter() {
		setCheckedHighlighter(false);
	}

	private void setCheckedHighlighter(boolean doShowColorPicker) {
		if (seekbarDialog != null) {
			seekbarDialog.dismiss();
			seekbarDialog = null;
		}

		if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn() && !cb_share_on_off.isChecked()) {
			LogUtil.d(TAG, "setEnabledDrawTool !cb_share_on_off.isChecked");
			((RadioButton) findViewById(R.id.btn_highlighter)).setChecked(false);
			doEnabledDrawTool(false);
			return;
		}

		ib_menu_pointer.setChecked(false);
		cb_docview_mode_touch.setChecked(false);
		preChecked = -1;
		((RadioButton) findViewById(R.id.btn_pen)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_highlighter)).setChecked(true);
		((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
		setImageDrawtool();

		// The highlighter picker opens only on a repeat tap while line type 2 is active in mode
		// 30.
		if (doShowColorPicker && mCurLineType == 2 && 30 == mDocView.getMode()) {
			openColorPicker(5);
		} else {
			setDocViewMode(30, 5445);

			LINE_COLOR_NEW[0] = LINE_COLOR_NEW_HIGHLIGHTER[0];
			LINE_COLOR_NEW[1] = LINE_COLOR_NEW_HIGHLIGHTER[1];
			LINE_COLOR_NEW[2] = LINE_COLOR_NEW_HIGHLIGHTER[2];
			mDocView.mDrawBoardMgn.setSettingColor(LINE_COLOR_NEW);
			setLineColor(LINE_COLOR_NEW);

			MeetingUserControlManager mgn = MeetingUserControlManager.getInstance();
			if (!cb_share_on_off.isChecked() || mgn.isUserPresenter()) {
				mDocView.mDrawBoardMgn.setSettingType(2);
				setLineType(2);
				// Highlighter width is offset by 8. For example, a stored value of 4 gives a width
				// of 12.
				setLineSize(8 + PEN_2_SIZE);
				setDrawingMode(5471);
				sendSettingToolToMemo(7);
			}
		}
	}

	private void setCheckedEraser() {
		setCheckedEraser(false);
	}

	private void setCheckedEraser(boolean doShowEraser) {
		if (seekbarDialog != null) {
			seekbarDialog.dismiss();
			seekbarDialog = null;
		}

		if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn() && !cb_share_on_off.isChecked()) {
			LogUtil.d(TAG, "setEnabledDrawTool !cb_share_on_off.isChecked");
			((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
			doEnabledDrawTool(false);
			return;
		}

		ib_menu_pointer.setChecked(false);
		cb_docview_mode_touch.setChecked(false);
		preChecked = -1;
		((RadioButton) findViewById(R.id.btn_pen)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_highlighter)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_eraser)).setChecked(true);
		((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
		setImageDrawtool();
		// A repeat tap on the active eraser opens the eraser dialog. It is kept in seekbarDialog,
		// so the next tool choice dismisses it.
		if (doShowEraser && mCurLineType == 3 && 30 == mDocView.getMode()) {
			seekbarDialog = ImEraserDialog.createDialog(this, true);
			seekbarDialog.show();
		} else {
			MeetingUserControlManager mgn = MeetingUserControlManager.getInstance();
			// Unlike pen and highlighter, the eraser switches to mode 30 only inside the
			// sharing/presenter check.
			if (!cb_share_on_off.isChecked() || mgn.isUserPresenter()) {
				setDocViewMode(30, 5483);
				mDocView.mDrawBoardMgn.setSettingType(3);
				setLineType(3);
				setDrawingMode(5501);
				sendSettingToolToMemo(8);
			}
		}
	}

	/**
	 * isShareOn is the requested enabled state, and caller only identifies the caller in the log.
	 */
	private void setEnabledDrawTool(Boolean isShareOn, int caller) {
		LogUtil.d(TAG, "setEnabledDrawTool i:" + caller + ", enabled:" + isShareOn);

		// The security rule is checked only when enabling, because disabling already yields the
		// same result.
		if (isShareOn && MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn()
				&& !cb_share_on_off.isChecked()) {
			LogUtil.d(TAG, "setEnabledDrawTool !cb_share_on_off.isChecked");
			doEnabledDrawTool(false);
			return;
		}

		MeetingUserControlManager mgn = MeetingUserControlManager.getInstance();
		// While sharing, a user who is not the presenter always gets disabled tools, whatever was
		// requested.
		if (cb_share_on_off.isChecked() && !mgn.isUserPresenter()) {
			LogUtil.d(TAG, "setEnabledDrawTool isUserMain isUserPresenter:");
			doEnabledDrawTool(false);
			return;
		}
		doEnabledDrawTool(isShareOn);
	}

	private void doEnabledDrawTool(Boolean enabled) {
		LogUtil.d(TAG, "doEnabledDrawTool enabled:" + enabled);
		((RadioButton) findViewById(R.id.btn_pen)).setEnabled(enabled);
		((RadioButton) findViewById(R.id.btn_highlighter)).setEnabled(enabled);
		((RadioButton) findViewById(R.id.btn_eraser)).setEnabled(enabled);
		((RadioButton) findViewById(R.id.btn_color1)).setEnabled(enabled);
		((RadioButton) findViewById(R.id.btn_color2)).setEnabled(enabled);
		((RadioButton) findViewById(R.id.btn_color3)).setEnabled(enabled);
		((ImageButton) findViewById(R.id.btn_line_size)).setEnabled(enabled);
		((ImageButton) findViewById(R.id.btn_select_tool)).setEnabled(enabled);

		((CheckBox) findViewById(R.id.cb_docview_mode_touch)).setEnabled(enabled);
		((CheckBox) findViewById(R.id.ib_menu_pointer)).setEnabled(enabled);

		// Enabling re-applies the checked tool. If the security rule then disables tools again,
		// the false branch does not call isCheckedDrawTool, so no loop forms.
		if (enabled) {
			isCheckedDrawTool();
			setImageDrawtool();
		} else {
			((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.shape_d);
			// Disabling moves the view to mode 10 before clearing the checks, so
			// setUncheckedDrawTool then leaves only the touch box checked.
			setDocViewMode(10, 5531);
			setUncheckedDrawTool();
		}
	}

	private void setImageDrawtool() {
		switch (indexShape) {
		case 1:
			((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_line_n);
			break;
		case 3:
			((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_rectangle_n);
			break;
		case 5:
			((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_ellipse_n);
			break;
		case 4:
			((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_roundedrectangle_n);
			break;
		case 2:
			((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_check_n);
			break;
		case 0:
			((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_freeform_n);
			break;
		}
	}

	/**
	 * Clears every tool radio button, then derives the touch and pointer boxes from the current
	 * view mode: 10 checks touch and 40 checks pointer.
	 */
	private void setUncheckedDrawTool() {
		LogUtil.d(TAG, "setUncheckedDrawTool mode:" + mDocView.getMode());

		((RadioButton) findViewById(R.id.btn_pen)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_highlighter)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);

		((CheckBox) findViewById(R.id.ib_menu_pointer)).setChecked(false);
		((CheckBox) findViewById(R.id.cb_docview_mode_touch)).setChecked(mDocView.getMode() == 10);
		ib_menu_pointer.setChecked(mDocView.getMode() == 40);
	}

	/**
	 * Re-applies whichever tool is checked. Checked preset colours route to setCheckedPen, which
	 * unchecks the presets and applies the saved pen colour.
	 */
	private void isCheckedDrawTool() {
		LogUtil.d(TAG, "setUncheckedDrawTool mode:" + mDocView.getMode());

		if (((RadioButton) findViewById(R.id.btn_pen)).isChecked()) {
			setCheckedPen();
		} else if (((RadioButton) findViewById(R.id.btn_highlighter)).isChecked()) {
			setCheckedHighlighter();
		} else if (((RadioButton) findViewById(R.id.btn_eraser)).isChecked()) {
			setCheckedEraser();
		} else if (((RadioButton) findViewById(R.id.btn_color1)).isChecked()) {
			setCheckedPen();
		} else if (((RadioButton) findViewById(R.id.btn_color2)).isChecked()) {
			setCheckedPen();
		} else if (((RadioButton) findViewById(R.id.btn_color3)).isChecked()) {
			setCheckedPen();
		} else {

			// With no drawing tool checked, pointer mode is kept if its box is checked. Otherwise
			// touch mode is forced.
			if (((CheckBox) findViewById(R.id.ib_menu_pointer)).isChecked()) {
				procRbDocviewModePointer();
			} else {
				cb_docview_mode_touch.setChecked(true);
				procRbDocviewModeTouch();
			}

		}
	}

	/**
	 * A floating window status of 2 shows the play-on icon, 3 or 0 shows the menu icon, and any
	 * other value shows the hide icon. Any exception while reading the status falls back to the
	 * menu icon.
	 */
	private void uiUpdateRtcStatus() {
		try {
			LogUtil.d(TAG, "uiUpdateRtcStatus:" + MainMenuActivity.mMainFloatingWindow.windowStatus);
			if (MainMenuActivity.mMainFloatingWindow.windowStatus == 2)
				btn_go_webrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_icb_videochat_playon));
			else if (MainMenuActivity.mMainFloatingWindow.windowStatus == 3
					|| MainMenuActivity.mMainFloatingWindow.windowStatus == 0)
				btn_go_webrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_icb_videochat_menu));
			else
				btn_go_webrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_icb_videochat_hide));
		} catch (Exception e) {
			btn_go_webrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_icb_videochat_menu));
		}
	}
	
	@Override
	public void checkCompletePermissionAndBatteryOptimization() {
		super.checkCompletePermissionAndBatteryOptimization();
		// Later completion callbacks are ignored once the flag is set, because the flag is never
		// cleared.
		if(mCheckCompletePermissionAndBatteryOptimization) return;
		mCheckCompletePermissionAndBatteryOptimization = true;
		
		procResume();
	}

    // ======================================================================
    // Merged from DocViewerActivity.11.java (members not already declared above).
    // ======================================================================
    /*
     * Drives the paged document viewer of a meeting. Resuming keeps the screen on, re-checks the
     * locale and the session, then requests attachment info, meeting status, lapse period and
     * attendees. A page change starts in moveToPage, which requests any page not yet loaded and leaves
     * the switch to the DocView page-move listener. That listener runs subProcMoveToPage and then
     * setPage, which update the seek bar, the bookmark fields, the drawing add-ons and any running
     * floating memo. loadBookmark seeds mCurrentPage before pages are shown, and saveBookmark writes
     * it back only when the activity is finishing.
     */
	private void procResume() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Returns at once when the locale changed, because jumpRootChangeLocale has already taken
		// over navigation.
		if(checkLocaleChanged()) return;

		// If either condition holds, automatic re-login starts and none of the requests below are
		// sent.
		if(UserAccountInfoManager.getInstance().hasAccountInfo() == true || StringUtils.isEmpty(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID())){
			TionTaskManager.jumpReLoginAuto(this);
			return;
		}

		requestAttachFileInfo();
		requestMeetingStatus(mMeetingID);
		requestMeetingLapsePeriod(mMeetingID);

		requestAttendeeListInfo();
		autoClock();

		autoClockOneSec();

		mClickView = getWindow().getDecorView().getRootView();
		
		showBtnWhiteBoard();
    }
	
	/**
	 * ACTION_TIME_TICK is broadcast by the system once a minute, so each tick lowers the remaining
	 * meeting time by one step; other actions are ignored.
	 */
	private void autoClock() {
		brClcok = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (Intent.ACTION_TIME_TICK.equals(intent.getAction()))
					autoClock_proc();
			}
		};
	}

	/**
	 * 자동 시간을 처리한다.
	 */
	private void autoClock_proc() {
		LogUtil.d(TAG, "now clock --------------------");

		//미팅 남은 시간 1감소
		decRemainTime();
	}

	/**
	 * 미팅 남은 시간을 감소 시킨다.
	 */
	private void decRemainTime() {

		MeetingInfoManager.getInstance().getCurrentMeetingInfo().decRemainTime();
		
		// The lapse-period panel hides only when the remaining resume time is exactly 0.
		if(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainResumeMeetingTime() == 0 ){
			panel_meeting_lapse_period.setVisibility(View.GONE);
		}
	}
	
	//미팅 종료시간 알림
	private void showMeetingEndtimeAlarm() {
		// The alarm applies only while the meeting status is "02".
		if (!"02".equals(mMeetingStatus)) return;
		
		long remainTime = mMeetingRemainTimeS;
		long endTime = PUMPPreferences.getInstance().getMeetingEndtimeValue(this);
		
		// A stored end-time value of 0 means no toast is ever shown.
		if( endTime == 0 ) return;
		
		// Exact match, so the toast fires once per value: with a setting of 5 it shows only when
		// remainTime is 300.
		if( remainTime == endTime * 60 ) {
			LogUtil.d(TAG, "showMeetingEndtimeAlarm RemainResumeMeetingTime =" + remainTime);
			LogUtil.d(TAG, "showMeetingEndtimeAlarm getMeetingEndtimeValue =" + endTime);
			Util.showToast(this, getString(R.string.msg_meeting_endtime_alarm, String.valueOf(endTime)), Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * 언어 변경이력 확인(언어 변경이력이 있는 경우 true 반환)
	 * @return 언어변경 여부
	 */
	private boolean checkLocaleChanged() {

		if (AppConfigManager.getInstance().isLocaleChanged()) {
            TionTaskManager.jumpRootChangeLocale(this);
			return true;
		}
		return false;
	}

	@Override
	protected void onPauseSub() {
		super.onPauseSub();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//meta 일시저장 또는 전체저장하기
		if (getInstanceProcSave().hasSaveData()) {
			getInstanceProcSave().saveMetaDataAllPage();
		}

		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_HIDE, null);
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SAVE_AND_FINISH, null);

		//activity 종료시에만 정리
		if (isFinishing()) {
			LogUtil.d("per", "request page, onPause, mDocManager.cleanup()");
			if (mDocManager != null) mDocManager.cleanup();
			mDocManager = null;

			UpdateMain.getInstance().updateDel(this);
			
			saveBookmark();
			
			mMemoControler.unRegUpdate();
			mMemoControler.dismissMemoPopup();
		}

		// Tells a running FloatingWindow service to finish by sending it an intent with the
		// "finish" action.
		if (FloatingWindow.isServiceRunningCheck(this) == true) {
			Intent intent = new Intent(this, FloatingWindow.class);
			intent.putExtra("action", "finish");
			intent.setPackage("com.tion.solution.tmm.wemeets");
			startService(intent);
		}
		
		if (mTimerTaskForOneSec != null) {
			mTimerTaskForOneSec.stopTimer();
		}

		// When isApp holds, the UI updater is registered again during pause.
		if (isApp(this) == true) {
			LogUtil.d(TAG, "onPause is home");
			registerUiUpdater();
		}
		
		
		//S-Pen 해제
		try {
			if(mSpenRemote != null){
				if(mSpenRemote.isConnected()){
					mSpenRemote.disconnect(this);
				}
			}
		} catch(NoClassDefFoundError e) {
			LogUtil.d(TAG, "S-Pen not support.NoClassDefFoundError!");
		} catch(Exception e) {
			LogUtil.d(TAG, "S-Pen not support.Exception!");
		}
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		
		//메모기능 종료
		mMemoControler.unRegUpdate();
		mMemoControler.dismissMemoPopup();
	}

	/**
	 * Stores the current page, origin and zoom under the attachment ID; any failure is printed and
	 * otherwise ignored.
	 */
	private void saveBookmark() {
		try {
			BookmarkItem bookmarkItem = new BookmarkItem();
			bookmarkItem.id = mAttchedFileID;
			bookmarkItem.bookmarkPage = mCurrentPage;
			bookmarkItem.originX = mBookmarkOriginX;
			bookmarkItem.originY = mBookmarkOriginY;
			bookmarkItem.zoomFactor = mBookmarkZoomFactor;

			BookmarkManager.getInstance().addBookmark(bookmarkItem);

			LogUtil.d(TAG, "#2 saveBookmark, bookmarkItem : " + bookmarkItem.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadBookmark(int pageCount) {
		LogUtil.d(TAG, "loadBookmark:" + pageCount);

		// A pending gotoPage wins over the stored bookmark. This branch leaves the zoom and origin
		// fields and mCurrentPage untouched, because it returns before the last line.
		if (gotoPage != 0) {
			mBookmarkPage = gotoPage;
			return;
		}

		String fileKey = mAttchedFileID;
		BookmarkItem bookmarkItem = null;
		bookmarkItem = BookmarkManager.getInstance().loadBookmark(fileKey);

		if (bookmarkItem != null) {

			mBookmarkPage = bookmarkItem.bookmarkPage;

			mBookmarkZoomFactor = bookmarkItem.zoomFactor;
			mBookmarkOriginX = bookmarkItem.originX;
			mBookmarkOriginY = bookmarkItem.originY;

			LogUtil.d(TAG, "#1 loadBookmark, bookmarkItem : " + bookmarkItem.toString());

		} else {

			mBookmarkPage = 1;
			mBookmarkZoomFactor = "0";
			mBookmarkOriginX = "0";
			mBookmarkOriginY = "0";

			LogUtil.d(TAG, "loadBookmark, bookmarkItem is null, Set default value!");
		}

		// With no stored bookmark, mCurrentPage becomes 1.
		mCurrentPage = mBookmarkPage;
	}

	/**
	 * Synchronized, and also called under the line drawer's lock from subProcMoveToPage.
	 */
	private synchronized void setPage(int pageIndex, int prevPage) {
		LogUtil.d(TAG, "setPage, call, page=" + pageIndex + ", mAttchedFileID : " + mAttchedFileID);

		if (mDocView == null) {
			LogUtil.d(TAG, "setPage, call, mDocView is null");
			return;
		}

		MeetingUserControlManager muManager = MeetingUserControlManager.getInstance();

		// Fling stays enabled unless sharing is checked and the user is not the presenter.
		if(cb_share_on_off.isChecked()) {
			LogUtil.d("sync", "setPage, checked");
			if (muManager.isUserPresenter()) {
				mDocView.setIsFling(true);
			} else {
				mDocView.setIsFling(false);
			}
			
		} else {
			LogUtil.d("sync", "unchecked");
			mDocView.setIsFling(true);
		}
		
		// Converts to 0-based seek bar progress and clamps at 0: page 1 and page 0 both give 0.
		int pageProgress = pageIndex - 1;
		sb_page_navi.setProgress(pageProgress < 0 ? 0 : pageProgress);
		setCurrentPageData(prevPage);
		
		// A non-presenter in sync mode with prevPage -1 gets mIsDrawDocview false; every other
		// case sets it true.
		if( isSyncMode() == true && muManager.isUserPresenter() == false && prevPage == -1 ){
			mDocView.mIsDrawDocview = false;
		}else{
			mDocView.mIsDrawDocview = true;
		}
		
		mDocView.clearMoving();

		LogUtil.d(TAG, "SetPage mCurrentPage:" + mCurrentPage + ", page:" + pageIndex);
		
		// Assigned only after setCurrentPageData(prevPage) and the log, so those still see the old
		// page.
		mCurrentPage = pageIndex;

		// An exception from getPage or setPage is logged and swallowed; the button, thumbnail and
		// memo updates below still run.
		try{
			mDocView.setPage(pageIndex, mDocManager.getPage(pageIndex));
		}catch(Exception e){
			LogUtil.d(TAG, "SetPage Exception:" + e.toString());
		}

		// In sync mode an attendee gets both prev and next buttons disabled whatever the page.
		if (isSyncMode() && !muManager.isUserPresenter()) {
			setEnabledPrevNextButton(false, false);
		} else {
			setEnabledPrevNextButton(mCurrentPage, mTotalPage);
		}
		
		setSelectedThumbnailList(pageProgress);

		//플로팅 메모가 시작되어 있는 경우 현재 보여지고 있는 페이지에 해당한는 메모를 보여주기 위해서 페이지 정보를 업데이트 한다.
		if (FloatingMemo.isServiceRunningCheck(this) == true) {
			HashMap<String, Object> data = new HashMap<>();
			data.put("pageIndex", mCurrentPage);
			data.put("mMeetingID", mMeetingID);
			data.put("mAttcFileId", mAttchedFileID);
			data.put("totalPage", mTotalPage);

			ArrayList<Object> list = new ArrayList<>();
			list.clear();
			list.add(data);
			UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_CHANGE_INFO, list);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		LogUtil.d(TAG, "onKeyUp keyCode:" + keyCode);
		// After a key down seen here, key up only clears the flag and defers to super, so a normal
		// D-pad press posts its message once, from onKeyDown.
		if (isDowned) {
			isDowned = false;
			return super.onKeyUp(keyCode, event);
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			panel_draw_tool_bar_middle_shape.requestFocus();
			if (mEventHandler != null) {
				Message msg = mEventHandler.obtainMessage();
				// Left posts what 100 and right posts what 101, the same codes as onKeyDown.
				msg.what = 100;
				mEventHandler.sendMessage(msg);
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			panel_draw_tool_bar_middle_shape.requestFocus();
			if (mEventHandler != null) {
				Message msg = mEventHandler.obtainMessage();
				msg.what = 101;
				mEventHandler.sendMessage(msg);
			}
			return true;
		default:
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		isDowned = true;
		LogUtil.d(TAG, "onKeyDown keyCode:" + keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			panel_draw_tool_bar_middle_shape.requestFocus();
			if (mEventHandler != null) {
				Message msg = mEventHandler.obtainMessage();
				msg.what = 100;
				mEventHandler.sendMessage(msg);
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			panel_draw_tool_bar_middle_shape.requestFocus();
			if (mEventHandler != null) {
				Message msg = mEventHandler.obtainMessage();
				msg.what = 101;
				mEventHandler.sendMessage(msg);
			}
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The page switch is deferred. This sets move status 1 and replaces the listener, so only the
	 * latest pageIndex is applied when DocView reports the move, on the UI thread, after which the
	 * force block is cleared.
	 */
	private void moveToPage(int pageIndex, int mRequestFrom) {
		String tag = TAG;
		LogUtil.d(tag, mRequestFrom + ", memo_page_move, moveToPage, call, pageIndex : " + pageIndex);

		// Records the unloaded page in mRequestingPage and gotoPage before requesting it, so
		// loadBookmark will prefer it.
		if (mDocManager.isPageAvailable(pageIndex) == false) {
			// 이미지 불러올 때까지 화면 블락하기
			// 리스너로 화면 블락 해제하기.
			mRequestingPage = (short) pageIndex;
			gotoPage = (short) pageIndex;
			requestPage((short) pageIndex, 3);
		}

		mDocView.setPageMoveStatus(1);
		mDocView.setOnPageMoveListener(new DocView.OnPageMoveListener() {
			@Override
			public void onPageMove() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						subProcMoveToPage(pageIndex);
						mDocView.setmIsForceBlock(false);
					}
				});
			}
		});
	}

	/**
	 * 지정한 페이지로 이동하고, 이동 후 페이지 이동 상태를 해제한다.
	 * 
	 * @param pageIndex
	 */
	private synchronized void subProcMoveToPage(int pageIndex) {

		String tag = TAG;
		LogUtil.d(tag, "memo_page_move, subProcMoveToPage, call, " + pageIndex);

		// Page 0 only resets the move status and changes nothing else.
		if (pageIndex == 0) {
			try{
				mDocView.setPageMoveStatus(0);
			}catch(Exception e){
				e.printStackTrace();
			}
			return;
		}
		try{
		requestMeta((short) pageIndex);

		mMemoControler.refreshMemoPopup(mMeetingID, mAttchedFileID, pageIndex); 
		
		int prevPage = mCurrentPage;
		if (pageIndex != prevPage) {
			mCurrentPage = pageIndex;

			LogUtil.d(tag,
					" subProcMoveToPage, mTotalPage : " + mTotalPage + ", mCurrentPage:" + mCurrentPage + ", mBookmarkPage:" + mBookmarkPage);
			// Clamps the stored page only: with 10 pages and pageIndex 12, mCurrentPage and the
			// label become 10, yet setPage still receives 12.
			if (mTotalPage < mCurrentPage) {
				mCurrentPage = mTotalPage;
			}

			// 북마크 페이지 정보 입력.
			mBookmarkPage = mCurrentPage;

			// 현재 페이지 출력.
			String currentPage = String.format("%d/%d", mBookmarkPage, mTotalPage);
			// The label reads like "3/10".
			setPageInfo(currentPage, 1);

			LogUtil.d(tag, "moveToPage00, prevPage, pageIndex : " + prevPage + ", " + pageIndex);

			// Holds the line drawer's sync object so the page swap cannot overlap other work that
			// locks the same object.
			synchronized (mDocView.getLineDrawer().getObjForSync()) {
				setPage(pageIndex, prevPage);
			}

			// Moving from 5 to 3 counts as prev, and any move forward counts as next.
			if (prevPage > pageIndex) {
				LogUtil.d("file", "moveToPage prev");
				drawingAddonMovePage(true, true);
			} else {
				LogUtil.d("file", "moveToPage next");
				drawingAddonMovePage(true, false);
			}
			setSyncZoomForAttendee();
		} else {
			// 자신의 페이지로 이동하지 않을 때 처리.
			drawingAddonMovePage(false, false);
			setSyncZoomForAttendee();
		}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block always resets the move status to 0, even after an exception.
			try{
			mDocView.setPageMoveStatus(0);
			}catch (Exception ee){
				ee.printStackTrace();
			}
		}
	}
	
	private void drawingAddonMovePage(boolean _isPageMove, boolean _isPrev) {
		LogUtil.d("Addon", "DocViewActivity,, drawingAddonMovePage, call, _isPageMove=" + _isPageMove + ", _isPrev=" + _isPrev);

		//현재 진행중인 동기화 페이지 시작 정보가 없는 경우에만 서버에 요청을 한다.
		if ( mIsSyncLineDataShow == false && _isPageMove == true) {
			if (_isPrev) {
				reqSync(101, 0);
			} else {
				reqSync(100, 0);
			}
		}

		// Reapplies the stored line type, color and size, then redraws meta data for mCurrentPage.
		setLineType(LineDataManager.getInstance().getLineItemForSetting().getLineType());
		setLineColor(LineDataManager.getInstance().getLineItemForSetting().getColorRgb());
		setLineSize1(LineDataManager.getInstance().getLineItemForSetting().getLineSize());
		uiDrawingMeta(mCurrentPage);
	}

	/**
	 * mIsMoveToDetail records whether closing should lead to the meeting detail screen; false when
	 * sync mode is finishing.
	 */
	private void closePdvNMoveDetail(boolean _isFinishSyncMode) {
		if (_isFinishSyncMode == true) {
			mIsMoveToDetail = false;
		} else {
			// 회의 상세정보로 이동
			mIsMoveToDetail = true;
		}
		procSAVE_MODE_CLOSE_BTN();
	}

	/**
	 * 문서 로드 에러팝업창을 보여준다.
	 * 
	 */
	private void showDocInitErrorDialog() {
		// Nothing is shown once the security meeting has finished.
		if( isFinishedSecurityMeeting ) return;
		
		// Dismissing the dialog always closes the viewer with the move-to-detail path.
		getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.document_init_error), new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(final DialogInterface dialog) {
				// 상세보기 이동
				closePdvNMoveDetail(false);
			}
		});
	}
	
	private void saveMetaDataForShare(String _shapeType){
		// Chooses the sub-action from whether _shapeType is empty and passes it, with the shape
		// type, to the two-argument overload.
		boolean _isDelete = TextUtils.isEmpty(_shapeType);
		
		String subAction = _isDelete == true ? "insert" : "delete";
		
		saveMetaDataForShare(subAction, _shapeType);
	}

    // ======================================================================
    // Merged from DocViewerActivity.12.java (members not already declared above).
    // ======================================================================
    /*
     * Broadcasts freehand line edits on the current page to a meeting share, re-lays out the page seek
     * bar and open popups after rotation, cycles a line-display status, and steps through pages or
     * attached files. saveMetaDataForShare first copies the page's lines into SyncLineDataManager,
     * then turns one edit into one or more SVG metadata messages sent through TasClientManager. Page
     * moves get their target from calcMovePageByPageAction, where 0 means a file boundary was crossed.
     * That case goes through ImPDVFilePopup.procAttachedFileSelected with gotoPage preset.
     * mCurrentPage, mTotalPage, mFilePosition and mAttachFileList are shared by all of these paths.
     */
    /**
     * Synchronized so two edits cannot interleave their syncing and sending. Accepted modes are
     * insert, delete, deleteCurPage and deleteAllPage; an empty or other mode returns without
     * sending.
     */
    private synchronized void saveMetaDataForShare(String _mode, String _lineId) {
        if(TextUtils.isEmpty(_mode)) {
            LogUtil.d("DrawShare", "saveMetaData, call, _mode is empty");
            return;
        }

        LogUtil.d("DrawShare", "saveMetaData, call, _mode=" + _mode + " ,_lineId=" + _lineId);

        try {
            if(DocView.DOCVIEW_DRAW_NEW) {
                // The page's current lines are pushed into SyncLineDataManager first, so the
                // lookups below see the latest stroke.
                SyncLineDataManager.getInstance().setLinePageList(mCurrentPage,
                        mDocView.mDrawBoardMgn.getSyncLineDataCopy(mCurrentPage), mTotalPage);
            } else {
                SyncLineDataManager.getInstance().setLinePageList(mCurrentPage, mDocView.getLinePage()
                        .getLineItemList(), mTotalPage);
            }

            int pageLineCount = SyncLineDataManager.getInstance().getLineItemList(mCurrentPage)
                    .size();
            LogUtil.d("DrawShare", "saveMetaData, pageLineCount=" + pageLineCount);

            LineItem _lineItem = null;
            boolean isLineDraw = false;

            // Insert takes the last entry of the page list as the stroke just drawn, and the
            // incoming _lineId is replaced.
            if ("insert".compareTo(_mode) == 0) {

                _lineItem = SyncLineDataManager.getInstance().getLineItemList(mCurrentPage)
                        .get(pageLineCount - 1);


                _lineItem.setIsDisplay(true);
                // The new id is the user id, an underscore, then the current millisecond time, so
                // each of this user's strokes gets a distinct id.
                _lineId = UserAccountInfoManager.getInstance().getUserId() + "_"
                        + System.currentTimeMillis();
                _lineItem.setLineId(_lineId);
                isLineDraw = true;

                LogUtil.d("DrawShare", "saveMetaData, line, draw");
                LogUtil.d("elevation", "shared line id=" + _lineId);

            } else if ("delete".compareTo(_mode) == 0) {

                // Linear scan by id; only the first match is hidden and picked, the rest are left
                // untouched.
                for (int i = 0; i < pageLineCount; i++) {
                    if (_lineId.compareTo(SyncLineDataManager.getInstance().getLineItemList(
                            mCurrentPage).get(i).getLineId()) == 0) {

                        _lineItem = SyncLineDataManager.getInstance().getLineItemList(mCurrentPage)
                                .get(i);
                        _lineItem.setIsDisplay(false);

                        LogUtil.d("DrawShare", "saveMetaData, line, eraser, same id, i=" + i);

                        break;
                    }
                }

                // When no line with that id exists on the page, nothing is sent.
                if (!isLineDraw && _lineItem == null) {
                    LogUtil.d("DrawShare", "saveMetaData, call, MODE_DELETE is not found");
                    return;
                }

            } else if ("deleteCurPage".compareTo(_mode) == 0) {
                // Page-wide deletes carry no id of their own; prepareSVGForShare also receives the
                // mode string with this item.
                _lineItem = new LineItem();
                _lineItem.setLineId("");
            } else if ("deleteAllPage".compareTo(_mode) == 0) {
                _lineItem = new LineItem();
                _lineItem.setLineId("");
            } else {
                LogUtil.d("DrawShare", "saveMetaData, call, else _mode=" + _mode);
                return;
            }

            LogUtil.d("DrawShare", "saveMetaData, isLineDraw=" + isLineDraw);

            ArrayList<LineItem> lineItemList = new ArrayList<LineItem>();

            if (isLineDraw) {

                int pointSize = _lineItem.getLinePointArray().size();

                LogUtil.d("DrawShare", "saveMetaData, pointSize=" + pointSize);

                // long lines are sent in chunks of 30 points, the last chunk flagged as last line
                if (30 <= pointSize) {
                    // Worked example: 65 points flush at i = 29, 59 and 64, giving chunks of 30,
                    // 30 and 5 points with only the last flagged. Exactly 30 points flush once at
                    // i = 29, and that chunk is flagged last.
                    int cnt = 1;
                    int offset = 30;

                    ArrayList<PointF> linePointArray = new ArrayList<PointF>();
                    ArrayList<Long> linePointTimeArray = new ArrayList<Long>();

                    for (int i = 0; i < pointSize; i++) {
                        // After each flush both lists are set to null, so they are rebuilt here
                        // for the next chunk.
                        if (linePointArray == null) {
                            linePointArray = new ArrayList<PointF>();
                        }

                        if (linePointTimeArray == null) {
                            linePointTimeArray = new ArrayList<Long>();
                        }

                        // Each point is copied into a new PointF, and its timestamp taken from the
                        // same index of the time array.
                        linePointArray.add(new PointF(_lineItem.getLinePointArray().get(i).x,
                                _lineItem.getLinePointArray().get(i).y));
                        linePointTimeArray.add(_lineItem.getLinePointTimeArray().get(i));

                        if (i >= offset * cnt - 1 || i >= pointSize - 1) {
                            LogUtil.d("DrawShare", "saveMetaData, i=" + i);

                            boolean isLastLine = false;

                            if (i >= pointSize - 1) {
                                isLastLine = true;
                            }

                            LogUtil.d("DrawShare", "saveMetaData, isLastLine=" + isLastLine);

                            // Each chunk is a point-less copy of the stroke carrying only this
                            // chunk's points and times.
                            LineItem copyLineItem = _lineItem.copyNonePointData();
                            copyLineItem.setIsLastLine(isLastLine);
                            copyLineItem.setLinePointArrayCopy(linePointArray);
                            copyLineItem.setLinePointTimeArrayCopy(linePointTimeArray);

                            lineItemList.add(copyLineItem);

                            cnt++;

                            // New lists are started for the next chunk after this one is attached.
                            if (linePointArray != null) {
                                linePointArray.clear();
                                linePointArray = null;
                            }

                            if (linePointTimeArray != null) {
                                linePointTimeArray.clear();
                                linePointTimeArray = null;
                            }
                        }
                    }
                } else {
                    // Short strokes of under 30 points go out as the single, original item marked
                    // last.
                    _lineItem.setIsLastLine(true);
                    lineItemList.add(_lineItem);
                }

            } else {

                // Every delete mode sends exactly one point-less copy marked last.
                ArrayList<PointF> linePointArray = new ArrayList<PointF>();
                ArrayList<Long> linePointTimeArray = new ArrayList<Long>();
                LineItem copyLineItem = _lineItem.copyNonePointData();

                copyLineItem.setIsLastLine(true);
                copyLineItem.setLinePointArrayCopy(linePointArray);
                copyLineItem.setLinePointTimeArrayCopy(linePointTimeArray);

                lineItemList.add(copyLineItem);
            }

            int imgW = ImageInfoListManager.getInstance().getWidth(mCurrentPage);
            int imgH = ImageInfoListManager.getInstance().getHeight(mCurrentPage);

            // A negative width or height from ImageInfoListManager falls back to the DocView's
            // original image size; both are passed with every message.
            if (imgW < 0) {
                LogUtil.e("doc_img_resolution", "[" + TAG
                        + "] shared line, image width < 0, imgW= " + imgW);
                imgW = mDocView.getCurImgOriWidth();
            }

            if (imgH < 0) {
                LogUtil.e("doc_img_resolution", "[" + TAG
                        + "] shared line, image height < 0, imgH= " + imgH);
                imgH = mDocView.getCurImgOriHeight();
            }

            LineItem settingItem;

            // The settings item comes from the same source chosen for the line list above.
            if(DocView.DOCVIEW_DRAW_NEW) {
                settingItem = mDocView.mDrawBoardMgn.getSettingInfo();
            } else {
                settingItem = SyncLineDataManager.getInstance().getLineItemForSetting();
            }

            LogUtil.d("doc_img_resolution", "[" + TAG + "] shared line, imgW=" + imgW + ", imgH="
                    + imgH);

            int lineItemListSize = lineItemList.size();

            LogUtil.d("DrawShare", "saveMetaData, lineItemListSize=" + lineItemListSize);

            // One metadata message per item, sent in chunk order to the current meeting, file and
            // page.
            for (int i = 0; i < lineItemListSize; i++) {

                String metaData = SvgData.prepareSVGForShare(mMeetingID, mAttchedFileID,
                        mCurrentPage, lineItemList.get(i), settingItem, _mode, imgW, imgH);


                TasClientManager.getInstance().sendMetaDataForShare(mMeetingID, mAttchedFileID,
                        mCurrentPage, metaData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the width is applied, converted from dp to pixels; the height wraps its content.
     */
    private void setLayout_sb_page_navi(int widthDp, int verticalPaddingDp) {
        if (sb_page_navi == null) {
            return;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.PixelFromDP(DocViewerActivity.this,
                widthDp), LinearLayout.LayoutParams.WRAP_CONTENT);
        sb_page_navi.setLayoutParams(params);
    }

    /**
     * Centres the page popup text; rightMargin is used as given, without dp conversion.
     */
    private void setLayout_tv_page_popup(int rightMargin) {
        if (tv_page_popup == null) {
            return;
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.rightMargin = rightMargin;
        tv_page_popup.setLayoutParams(lp);
    }

    /**
     * Only the 600 and 720 smallest-width buckets are resized, e.g. a 720 dp device in landscape
     * gets a 252 dp bar; other sizes keep their layout.
     */
    private void setLayoutPageNavi(boolean isLandscape) {
        if (isLandscape) {
            switch (MultipleScreens.getSmallestScreenWidthDp(this)) {
                case 600:
                    setLayout_sb_page_navi(252, 20);
                    break;
                case 720:
                    setLayout_sb_page_navi(252, 130);
                    break;
                default:
            }
        } else {
            switch (MultipleScreens.getSmallestScreenWidthDp(this)) {
                case 600:
                    setLayout_sb_page_navi(174, 20);
                    break;
                case 720:
                    setLayout_sb_page_navi(174, 25);
                    break;
                default:
            }
        }
    }

    /**
     * After rotation the memo popup is corrected, the navigation bar is sized for the new
     * orientation, and any visible popup is moved to the position for that orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mMemoControler != null) {
            mMemoControler.memoPopupViewerCorrectCoord();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLayoutPageNavi(true);
        } else {
            setLayoutPageNavi(false);
        }

        if (popWindow != null) {
            if (popWindow.getPopup() != null) {
                // The file popup is moved and refreshed only while its window is showing.
                if (popWindow.getPopup() instanceof ImPDVFilePopup) {
                    PopupWindow pop = ((ImPDVFilePopup) popWindow.getPopup()).getPop();
                    if (pop != null && pop.isShowing()) {
                        popWindow.SetPosition(PopupPos.getPdvFilePopupPosX(DocViewerActivity.this),
                                PopupPos.getPdvFilePopupPosY(DocViewerActivity.this));
                        ((ImPDVFilePopup) popWindow.getPopup()).updatePop();
                    }
                } else if (popWindow.getPopup() instanceof ImPDVPopup) {
                    PopupWindow pop = ((ImPDVPopup) popWindow.getPopup()).getPop();
                    if (pop != null && pop.isShowing()) {
                        LogUtil.d(TAG, "onConfigurationChanged, attendee");
                        popWindow.SetPosition(
                                PopupPos.getPdvAttendeePopupPosX(DocViewerActivity.this),
                                PopupPos.getPdvAttendeePopupPosY(DocViewerActivity.this));
                        popWindow.setPositionSelectOne(PopupPos
                                        .getPdvAttendeeSelectOnePopupPosX(DocViewerActivity.this),
                                PopupPos.getPdvAttendeeSelectOnePopupPosY(DocViewerActivity.this));
                        ((ImPDVPopup) popWindow.getPopup()).updatePop();
                    }
                    // The attendee list and its select-one window are checked separately, and each
                    // one that is showing gets both positions set before it refreshes.
                    PopupWindow popSelect = ((ImPDVPopup) popWindow.getPopup()).getPopSelect();
                    if (popSelect != null && popSelect.isShowing()) {
                        LogUtil.d(TAG, "onConfigurationChanged, attendee, one selected");
                        popWindow.SetPosition(
                                PopupPos.getPdvAttendeePopupPosX(DocViewerActivity.this),
                                PopupPos.getPdvAttendeePopupPosY(DocViewerActivity.this));
                        popWindow.setPositionSelectOne(PopupPos
                                        .getPdvAttendeeSelectOnePopupPosX(DocViewerActivity.this),
                                PopupPos.getPdvAttendeeSelectOnePopupPosY(DocViewerActivity.this));
                        ((ImPDVPopup) popWindow.getPopup()).updatePopSelect();
                    }
                }
            }
        }
    }

    /**
     * Action 100 steps back and any other action steps forward. 0 means no page in this file: from
     * page 1 back gives 0, and with 10 pages, page 10 forward gives 11, which is past the total
     * and becomes 0.
     */
    private int calcMovePageByPageAction(int action) {
        int movePage = 0;

        if (action == 100) {
            movePage = mCurrentPage - 1;

            if (movePage <= 0) {
                movePage = 0;
            }

        } else {
            movePage = mCurrentPage + 1;

            if (movePage <= 0 || movePage > mDocManager.getTotalPage()) {
                movePage = 0;
            }
        }

        return movePage;
    }

    /**
     * Each call moves mShowLineDataStatus to its next state and re-requests line data. 0 goes to
     * 1. 1 goes to 3 in a meeting, otherwise to 3 when isIamApproval and to 2 when not. 2 goes to
     * 3. 3 goes to 1 on the shared whiteboard, otherwise to 0.
     */
    private void uiProcessShareToggle() {


        // Pending local lines are saved for all pages while status is still 1, before it changes.
        if(mShowLineDataStatus == 1 && getInstanceProcSave().hasSaveData()) {
            getInstanceProcSave().saveMetaDataAllPage();
        }

        if(DocView.DOCVIEW_DRAW_NEW) {
            // advance the line display status to its next state
            if(mShowLineDataStatus == 0) {
                mShowLineDataStatus = 1;

            } else if(mShowLineDataStatus == 3) {
                // On the shared whiteboard, status 3 reopens via moveToPDV(false) with
                // mBookmarkPage 1 and returns to local display.
                if(mAttchedFileID.equals(mIdSharedWhiteBoard)) {
                    mBookmarkPage = 1;
                    moveToPDV(false);
                    mShowLineDataStatus = 1;
                } else {
                    mShowLineDataStatus = 0;
                }
            } else if(mShowLineDataStatus == 1) {
                if(isTypeMeeting()) {
                    // On the personal whiteboard, entering synced display first calls
                    // moveToPDV(true) with the sync flag set.
                    if(mAttchedFileID.equals(mIdPersonalWhiteBoard)) {
                        mIsSyncLineDataShow = true;
                        moveToPDV(true);
                    }

                    mShowLineDataStatus = 3;
                } else {
                    if(isIamApproval ) {
                        mShowLineDataStatus = 3;
                    } else {
                        mShowLineDataStatus = 2;
                    }
                }
            } else {
                mShowLineDataStatus = 3;
            }
            showBtnWhiteBoard();

            setNextImageResourceLocalShareButton(mShowLineDataStatus, true);
            // Memo is enabled only for local display, statuses 1 and 2; otherwise it is unchecked
            // and disabled.
            boolean memoFlag = (
                    (mShowLineDataStatus == 1 ||
                            mShowLineDataStatus == 2)
            );
            LogUtil.d(TAG, "### memoFlag:" + memoFlag);

            if(!memoFlag) {
                ib_menu_memo.setChecked(false);
            }

            LogUtil.d(TAG, "ib_menu_memo changed to 1746 " + memoFlag);
            ib_menu_memo.setEnabled(memoFlag);
            if(!memoFlag) {
                // Leaving local display sends update 400003; entering status 2 sends 400010.
                UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SAVE_AND_FINISH, null);
            } else {
                if(mShowLineDataStatus == 2) {
                    UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SET_DISABLE, null);
                }
            }

            // Status 0 drops both display flags and clears the drawing.
            if(mShowLineDataStatus == 0) {
                mIsSyncLineDataShow = false;
                mIsLocalLineDataShow = false;

                mDocView.clearScreen();

            } else if(mShowLineDataStatus < 3) {
                // For statuses 1 and 2 the screen is cleared and metadata requested. Status 2
                // scopes both requests to targetIdnfr. Memo requests are skipped on either
                // whiteboard file.
                mDocView.clearScreen();

                if(mShowLineDataStatus == 1) {
                    UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SAVE, null);

                    mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, 1);

                    if(!mAttchedFileID.equals(mIdPersonalWhiteBoard) &&
                            !mAttchedFileID.equals(mIdSharedWhiteBoard)) {
                        mMemoControler.requestM00000063(mMeetingID, mAttchedFileID);
                    }

                } else {
                    LogUtil.d(TAG, "20240621 1616 targetIdnfr:" + targetIdnfr);

                    UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SAVE, null);

                    mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, targetIdnfr, 1);

                    if(!mAttchedFileID.equals(mIdPersonalWhiteBoard) &&
                            !mAttchedFileID.equals(mIdSharedWhiteBoard)) {
                        mMemoControler.requestM00000063(mMeetingID, mAttchedFileID, targetIdnfr);
                    }
                }

                // The flags are set and the display redrawn 100 ms later on the Handler's thread,
                // after the requests above are sent.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDocView.clearScreen();
                        mIsSyncLineDataShow = false;
                        mIsLocalLineDataShow = true;
                        toggleLocalSyncLineDataShow_new();
                    }
                }, 100);
            } else if(mShowLineDataStatus == 3) {
                // Status 3 switches to synced lines after the same 100 ms delay.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDocView.clearScreen();
                        mIsSyncLineDataShow = true;
                        mIsLocalLineDataShow = false;
                        toggleLocalSyncLineDataShow_new();
                    }
                }, 100);
            }
        } else {
            // Without the new drawing mode, the toggle only flips the sync flag and redraws.
            mIsSyncLineDataShow = !mIsSyncLineDataShow;

            toggleLocalSyncLineDataShow();
        }

        // Every path ends by requesting metadata for the current page.
        requestMeta((short) mCurrentPage);
    }

    /**
     * Opens the next attached file at page 1. It returns early while shared line data is being
     * requested, with no DocView, or at position -1.
     */
    private synchronized void moveToNextFile() {
        LogUtil.d(TAG, "moveToNextFile, call");
        if (isRequestingSharedLineData()) {
            LogUtil.d("SyncDraw", "[" + TAG + "], moveToPageByPrevNext, return!, mCurrentPage="
                    + mCurrentPage);
            return;
        }

        if (mDocView == null) {
            return;
        }

        if (mFilePosition == -1) {
            return;
        }


        LogUtil.d("[" + TAG + "]",
                "moveToNextFile mFilePosition:" + mFilePosition + ", mAttachFileList.size:" + mAttachFileList.size());

        if (mFilePosition < mAttachFileList.size() - 1) {
            AttachedFile attachedFile = mAttachFileList.get(mFilePosition + 1);

            // A file with refDocYn "Y" (case-insensitive) is refused while the share checkbox is
            // checked.
            if ("Y".equalsIgnoreCase(attachedFile.refDocYn) && cb_share_on_off.isChecked()) {
                Toast.makeText(this, getString(R.string.msg_meeting_cannot_open_reffile),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            gotoPage = 1;
            ImPDVFilePopup.procAttachedFileSelected(attachedFile, mFilePosition + 1, mAttachFileList);

            Toast.makeText(this,
                    getString(R.string.msg_meeting_move_next_file, attachedFile.mAttcFileName),
                    Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, getString(R.string.msg_meeting_move_cannot_next),
                    Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Moves one page back or forward within the file, or crosses into the neighbouring file when
     * calcMovePageByPageAction returns 0. Like moveToNextFile, it returns early while shared line
     * data is being requested or with no DocView.
     */
    private synchronized void moveToPageByPrevNext(int action) {
        LogUtil.d(TAG, "moveToPageByPrevNext, call");

        if (isRequestingSharedLineData()) {
            LogUtil.d("SyncDraw", "[" + TAG + "], moveToPageByPrevNext, return!, mCurrentPage="
                    + mCurrentPage);
            return;
        }

        if (mDocView == null) {
            return;
        }


        int movePage = calcMovePageByPageAction(action);

        // past the first or last page: switch to the neighbouring attached file
        if (movePage == 0) {

            if (mFilePosition == -1) {
                return;
            }

            if (action == 100) {
                LogUtil.d("[" + TAG + "]",
                        "movePage is 0, DocView.ACTION_PREV_PAGE mFilePosition:" + mFilePosition
                                + ", mAttachFileList.size:" + mAttachFileList.size());
                try {
                    if (mFilePosition > 0) {
                        AttachedFile attachedFile = mAttachFileList.get(mFilePosition - 1);

                        if ("Y".equalsIgnoreCase(attachedFile.refDocYn) && cb_share_on_off.isChecked()) {
                            Toast.makeText(this, getString(R.string.msg_meeting_cannot_open_reffile),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // When the previous file's page count is empty, gotoPage keeps its earlier
                        // value. A non-numeric count throws, and the empty catch ends the move
                        // silently.
                        if(!TextUtils.isEmpty(attachedFile.attcFileTotalPage)) {
                            gotoPage = Integer.valueOf(attachedFile.attcFileTotalPage);
                        }

                        ImPDVFilePopup.procAttachedFileSelected(attachedFile, mFilePosition - 1,
                                mAttachFileList);

                        LogUtil.d("[" + TAG + "]", "attachedFile.attcFileTotalPage:"
                                + attachedFile.attcFileTotalPage + ", gotoPage:" + gotoPage);

                        Toast.makeText(this,
                                getString(R.string.msg_meeting_move_prev_file,
                                        attachedFile.mAttcFileName), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getString(R.string.msg_meeting_move_cannot_prev),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                }

                return;
            }

            try {

                LogUtil.d("[" + TAG + "]", "movePage is 0, DocView.ACTION_NEXT_PAGE mFilePosition:"
                        + mFilePosition + ", mAttachFileList.size:" + mAttachFileList.size());

                // Going forward from the last file shows the cannot-move toast instead.
                if (mFilePosition < mAttachFileList.size() - 1) {
                    AttachedFile attachedFile = mAttachFileList.get(mFilePosition + 1);

                    if ("Y".equalsIgnoreCase(attachedFile.refDocYn) && cb_share_on_off.isChecked()) {

                        Toast.makeText(this, getString(R.string.msg_meeting_cannot_open_reffile),
                                Toast.LENGTH_SHORT).show();

                        return;
                    }

                    gotoPage = 1;
                    ImPDVFilePopup.procAttachedFileSelected(attachedFile, mFilePosition + 1, mAttachFileList);

                    Toast.makeText(this,
                            getString(R.string.msg_meeting_move_next_file,
                                    attachedFile.mAttcFileName), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, getString(R.string.msg_meeting_move_cannot_next),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                LogUtil.d(TAG, "Exception:" + ex.toString());
            }

            return;
        }

        // The current stroke is finished and DocView is blocked before the page changes.
        if(mDocView != null) {
            mDocView.drawingEnd();
            mDocView.setmIsForceBlock(true);
        }
        // When requestSharedLineData returns true, the method ends here without calling
        // procMoveToPage.
        if (requestSharedLineData(mMeetingID, mAttchedFileID, movePage)) {
            return;
        }

        // Otherwise the page is loaded directly with the arguments true and 2.
        procMoveToPage(movePage, true, 2);

    }

    // ======================================================================
    // Merged from DocViewerActivity.13.java (members not already declared above).
    // ======================================================================
    /*
     * Manages part of the document viewer screen: it switches between normal viewing and synchronized
     * (shared) viewing, and keeps the undo/redo buttons in step with the drawing history. Page moves
     * requested by sync go through moveToPageBySync. That method either queues the page, asks for
     * shared line data, or moves directly through procMoveToPage. setSyncScreen and showSyncGuideToast
     * post their widget changes to the UI thread. wbCheck keeps mAttchedFileID pointing at the
     * personal or shared whiteboard id, depending on the share checkbox.
     */
    /**
     * The undo button is enabled only when the history count is above zero, and the same holds for
     * redo. For example, undo count 2 and redo count 0 leave undo enabled and redo un-pressed and
     * disabled.
     */
    public void setUndoReDoButton()
    {
        // With the new drawing path, the history lives in mDocView.mDrawBoardMgn, so the whole
        // decision is handed to setUndoReDoButton_new.
        if(DocView.DOCVIEW_DRAW_NEW)
        {
            setUndoReDoButton_new();
            return;
        }

        // In sync mode both buttons are disabled whatever history CommonCommand holds.
        if(true == this.isSyncMode())
        {
            btn_undo.setEnabled(false);
            btn_redo.setEnabled(false);
        }
        else {
            if(CommonCommand.getInstance().getCountUndo() > 0) {
                btn_undo.setEnabled(true);
            }
            else {
                btn_undo.setEnabled(false);
            }

            if(CommonCommand.getInstance().getCountRedo() > 0) {
                btn_redo.setEnabled(true);
            }
            else {
                // Clears any pressed state before disabling, so redo is not left drawn as pressed.
                btn_redo.setPressed(false);
                btn_redo.setEnabled(false);
            }
        }
    }

    /**
     * Differs from the old path in two ways: both buttons are disabled only when sync mode and
     * isMeetingUserProcess() are both true, and counts come from mDocView.mDrawBoardMgn, so
     * mDocView must already be set.
     */
    public void setUndoReDoButton_new()
    {
        if(true == this.isSyncMode() && isMeetingUserProcess())
        {
            btn_undo.setEnabled(false);
            btn_redo.setEnabled(false);
        }
        else {
            if(mDocView.mDrawBoardMgn.getCountUndo() > 0) {
                btn_undo.setEnabled(true);
            }
            else {
                btn_undo.setEnabled(false);
            }

            if(mDocView.mDrawBoardMgn.getCountRedo() > 0) {
                btn_redo.setEnabled(true);
            }
            else {
                btn_redo.setPressed(false);
                btn_redo.setEnabled(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // A visible web view overlay is closed first and consumes the back press; the viewer
            // itself is not closed in that case.
            if (webview_layout != null                      &&
                    webview_layout.getVisibility() == View.VISIBLE) {
                uiSetViewingWebView(false, "", "");
                return;
            }
            // The short pauses run on the calling thread around closePdv. An interrupt in the
            // first sleep jumps to the empty catch, so closePdv is not reached.
            Thread.sleep(20);
            closePdv();
            Thread.sleep(20);

        } catch (InterruptedException e) {}
    }


    /**
     * Synchronized on the activity, so two sync page moves cannot interleave. Steps in order:
     * queue while shared data is pending, skip an unchanged page only when shared-line sync is
     * off, try a shared-data request, and finally move directly with procMoveToPage(position,
     * false, 3).
     */
    private synchronized void moveToPageBySync(int position, boolean _isPageAdd) {

        String _traceTags = "[" + TAG + "] moveToPageBySync, ";

        LogUtil.d("proc_sync", _traceTags + "call, position=" + position + ", mCurrentPage=" + mCurrentPage);

        // While shared line data is being requested, remember the page to sync to and stop here.
        if(isRequestingSharedLineData()) {
            LogUtil.d("proc_sync", "[" + TAG + "], moveToPageBySync, return!, mCurrentPage=" + mCurrentPage);

            // The page is stored in SharedDataRequestManager instead of being shown now.
            SharedDataRequestManager.getInstance().addSyncPageIndex(position);

            return;
        }

        if (true == isSyncMode() && true == mOnceModeSettingFlag) {
            LogUtil.d("proc_sync", _traceTags + "mode, change normal => sync");
        } else {
            LogUtil.d("proc_sync", _traceTags + "mode, move page");
        }

        // The same-page shortcut applies only when shared line data sync is off. For example, with
        // position 5 and mCurrentPage 5 the method returns here, but with the feature on it still
        // goes on to request data for page 5.
        if (false == AppDefine.isUseSharedLineDataSync()   &&
                mCurrentPage == position)
        {
            LogUtil.d("proc_sync", _traceTags + "same page, return!");
            return;
        }

        {
            // A true result ends the method without procMoveToPage; only a false result falls
            // through to the direct move below.
            if(requestSharedLineData(mMeetingID, mAttchedFileID, position)) {
                LogUtil.d("proc_sync", "[" + TAG + "], moveToPageBySync, request!, movePage=" + position);

                return;
            }
        }

        procMoveToPage(position, false, 3);
    }



    /**
     * Can be called from any thread because the toast and checkbox change are posted with
     * runOnUiThread.
     */
    private void uncheckShareButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "update, PDV_PAGE_SYNC, page is zero. checkbutton set to unchecked.");
                uiShowToast(getResources().getString(R.string.sync_share_notyet));

                cb_share_on_off.setChecked(false);
            }
        });
    }

    /**
     * Besides unchecking share, restores the save menu and memo mode, which the sync screen can
     * leave disabled.
     */
    private void uncheckShareButtonByXBtn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "update, PDV_PAGE_SYNC, uncheckShareButtonByXBtn");

                //checkbutton set to unchecked.
                cb_share_on_off.setChecked(false);
                setEnableMenuSaveButton(true);
                rb_docview_mode_memo.setEnabled(true);
            }
        });
    }

    /**
     * The widget changes are posted to the UI thread, but showBtnWhiteBoard below runs at once on
     * the caller's thread. From a background thread it can run before the runnable.
     */
    private void setSyncScreen(final boolean _isSync) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RadioButton rb_docview_drawingtool;

                setUndoReDoButton();

                if (_isSync) {
                    LogUtil.d(TAG, "setSyncScreen, [normal --> sync]");

                    mDocView.setIsDrawLine(true);
                    mDocView.setIsDrawMemo(false);
                    setEnableMenuSaveButton(false);

                    // Presenters keep page control. Memo mode is off in sync, so a checked memo
                    // button is moved to touch.
                    if (MeetingUserControlManager.getInstance().isUserPresenter()) {
                        showDrawToolBar(false);

                        if (rb_docview_mode_memo.isChecked()) {
                            rb_docview_mode_touch.setChecked(true);
                        }

                        rb_docview_mode_touch.setBackgroundResource(R.drawable.touch_mode_selector);
                        rb_docview_mode_draw.setEnabled(true);
                        rb_docview_mode_touch.setEnabled(true);

                        setEnabledDrawTool(true, 17);
                        // The pen is selected only when neither highlighter nor eraser is checked,
                        // so a tool already chosen stays selected.
                        rb_docview_drawingtool = (RadioButton) findViewById(R.id.btn_highlighter);
                        if (!rb_docview_drawingtool.isChecked()) {
                            rb_docview_drawingtool = (RadioButton) findViewById(R.id.btn_eraser);
                            if (!rb_docview_drawingtool.isChecked()) {
                                setCheckedPen();
                            }
                        }
                        ib_menu_attc_file.setEnabled(true);
                        ib_menu_attc_personal_file.setEnabled(true);
                        ib_menu_attc_personal_file.setImageResource(R.drawable.tool_btn_personal_file_n);


                        mDocView.setIsFling(true);
                        sb_page_navi.setEnabled(true);
                        setEnabledPrevNextButton(mCurrentPage, mTotalPage);
                    } else {
                        // Non-presenters are locked to touch mode with drawing tools, fling, seek
                        // bar and prev/next disabled, so they cannot change the page locally.
                        rb_docview_mode_touch.setChecked(true);
                        rb_docview_mode_touch.setBackgroundResource(R.drawable.tool_btn_touch_d);
                        rb_docview_mode_draw.setEnabled(false);
                        rb_docview_mode_touch.setEnabled(false);
                        setEnabledDrawTool(false, 18);
                        rb_docview_mode_memo.setEnabled(true);

                        mDocView.setIsFling(false);
                        sb_page_navi.setEnabled(false);
                        setEnabledPrevNextButton(false, false);
                    }
                } else {
                    LogUtil.d(TAG, "setSyncScreen, [normal <-- sync]");

                    mDocView.setIsDrawLine(true);
                    mDocView.setIsDrawMemo(true);

                    // When leaving sync, saving stays disabled if the meeting status counts as
                    // finished.
                    if (isMeetingFinish(mMeetingStatus)) {
                        setEnableMenuSaveButton(false);
                    } else {
                        setEnableMenuSaveButton(true);
                    }

                    rb_docview_mode_memo.setEnabled(true);
                    rb_docview_mode_draw.setEnabled(true);
                    rb_docview_mode_touch.setEnabled(true);
                    rb_docview_mode_touch.setChecked(true);

                    // 어떤 도구를 선택했었더라도 드로잉 도구를 보여줌
                    setEnabledDrawTool(true, 19);
                    rb_docview_drawingtool = (RadioButton) findViewById(R.id.btn_highlighter);
                    if (!rb_docview_drawingtool.isChecked()) {
                        rb_docview_drawingtool = (RadioButton) findViewById(R.id.btn_eraser);
                        if (!rb_docview_drawingtool.isChecked()) {
                            setCheckedPen();
                        }
                    }
                    rb_docview_mode_touch.setBackgroundResource(R.drawable.touch_mode_selector);

                    mDocView.setIsFling(true);
                    sb_page_navi.setEnabled(true);
                    setEnabledPrevNextButton(mCurrentPage, mTotalPage);
                    ib_menu_attc_file.setEnabled(true);
                    ib_menu_attc_personal_file.setEnabled(true);
                    ib_menu_attc_personal_file.setImageResource(R.drawable.tool_btn_personal_file_n);

                    // sync 를 해제할 때, 현재 페이지가 share 파일인 경우에는 1페이지로 이동해 보자.
                    if (mAttchedFileID.equals(mIdSharedWhiteBoard)) {
                        mBookmarkPage = 1;
                        moveToPDV(false);
                    }
                }

                // Runs after either branch, so an observer's view mode and tool controls end up
                // disabled even when sync is turned off.
                if (isObserver) {
                    // Observers cannot use any view mode or drawing tool.
                    rb_docview_mode_memo.setEnabled(false);
                    rb_docview_mode_draw.setEnabled(false);
                    rb_docview_mode_touch.setEnabled(false);
                    rb_docview_mode_pointer.setEnabled(false);
                    rb_docview_mode_touch.setChecked(false);
                    setEnabledDrawTool(false, 20);
                }
            }
        });
        showBtnWhiteBoard();
    }

    private void showSyncGuideToast(final boolean _isSync) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final MeetingUserControlManager mMeetingUserControlManager = MeetingUserControlManager.getInstance();

                // Memo editing is the inverse of sync: off while synced, on otherwise.
                setMemoEnabled(!_isSync);

                if (_isSync) {
                    closePopup();

                    checkUrlFile();
                    // FloatingWindow
                    if (FloatingWindow.isServiceRunningCheck(DocViewerActivity.this)) {
                        Intent intent = new Intent(DocViewerActivity.this, FloatingWindow.class);
                        intent.putExtra("action", "finish");
                        intent.setPackage("com.tion.solution.tmm.wemeets");
                        startService(intent);
                    }

                    // The toast text depends on both the direction of the change and whether this
                    // user is the presenter, giving four messages.
                    if (mMeetingUserControlManager.isUserPresenter()) {
                        Util.showToast(DocViewerActivity.this, getString(R.string.sync_msg_on_host), 1);
                    } else {
                        Util.showToast(DocViewerActivity.this, getString(R.string.sync_msg_on_guest), 1);
                    }
                } else {
                    if (mMeetingUserControlManager.isUserPresenter()) {
                        Util.showToast(DocViewerActivity.this, getString(R.string.sync_msg_off_host), 1);
                    } else {
                        Util.showToast(DocViewerActivity.this, getString(R.string.sync_msg_off_guest), 1);
                    }
                }

                showBtnWhiteBoard();
            }
        });
    }

    /**
     * Keeps the attached file id on the whiteboard that matches the share checkbox. For example,
     * checked plus the personal id becomes the shared id, and unchecked plus the shared id becomes
     * the personal id. Any other file id is left unchanged.
     */
    private void wbCheck() {
        LogUtil.d(TAG, "wbCheck");

        // Only logs which whiteboard is open; the switch happens in the next block.
        if (mAttchedFileID.equals(mIdPersonalWhiteBoard)) {
            LogUtil.d(TAG, "wbCheck cb_share_on_off:" + cb_share_on_off.isChecked() + ", mAttchedFileID is mIdPersonalWhiteBoard");
        } else if (mAttchedFileID.equals(mIdSharedWhiteBoard)) {
            LogUtil.d(TAG, "wbCheck cb_share_on_off:" + cb_share_on_off.isChecked() + ", mAttchedFileID is mIdSharedWhiteBoard");
        }

        if (cb_share_on_off.isChecked() && mAttchedFileID.equals(mIdPersonalWhiteBoard)) {
            mAttchedFileID = mIdSharedWhiteBoard;
        } else if (!cb_share_on_off.isChecked() && mAttchedFileID.equals(mIdSharedWhiteBoard)) {
            mAttchedFileID = mIdPersonalWhiteBoard;
        }
    }

    // ======================================================================
    // Merged from DocViewerActivity.14.java (members not already declared above).
    // ======================================================================
    /*
     * Receives numbered events through update, after the base class has handled them, and turns each
     * one into a change of the document viewer's state. Those changes include switching the open
     * attachment, syncing pages with the presenter, receiving page images and page info, applying
     * shared drawing lines, refreshing the memo and favorite toggles, and reporting network errors.
     * Most branches read and write the same fields: mAttchedFileID, mCurrentPage, mTotalPage,
     * mDocManager and the two whiteboard ids, so the order in which events arrive matters. Work that
     * must touch views goes through runOnUiThread. Page-sync moves run on a new thread that holds
     * mLockObj, and decoded image results are passed to mEventHandler as a message.
     */
    /**
     * Document viewer screen. Its update override is the single place where numbered events land; most
     * payloads are a HashMap at data.get(0), often read through UpdateData with defaults.
     */
	@Override
	public void update(int iWhereTo, ArrayList<Object> data) {
		LogUtil.d("tmm_update", "[" + TAG + "] update, iWhereTo=" + iWhereTo);
		// The base class runs first, so its shared handling, such as the network error flag used
		// below, is done before the branches here read it.
		super.update(iWhereTo, data);

		// Every event except 8000 and 100000010 dismisses the progress dialog, so those two leave
		// a pending progress dialog visible.
		if(iWhereTo != Const.UiUpdateCommand.MEET_VOICE_TALK && iWhereTo != Const.UiUpdateCommand.M00000010) {
			closeProgressDialog();
		}
		// Memo handling runs for every code, including those that return early below.
		updateForMemo(iWhereTo, data);

		if(Const.UiUpdateCommand.FLOATING_MEMO_CLOSED == iWhereTo) {
			showToolbarDeleteMenu(true);
		} else if(Const.UiUpdateCommand.M00000010 == iWhereTo) {
			uiDrawingMetaSaved();
		} else if(Const.UiUpdateCommand.DRAWING_META_MEMO_CLOSE == iWhereTo) {
			uiDrawingMemoClose();
		} else if(Const.UiUpdateCommand.M00000030 == iWhereTo) {
			// 처리하지 않음
		} else if(Const.UiUpdateCommand.M00000032 == iWhereTo) {
			uiChatReceive(data);
		} else if (Const.UiUpdateCommand.DOCVIEW_CHANGE_MAIN == iWhereTo) {
			LogUtil.d(TAG, "recv btn_change clicked");
			// mAttchedFileID와 같으면 바꾸지 않는다.
			UpdateData responseData1 = new UpdateData(data);
			// A missing file_id defaults to the current id, which makes the equality test below
			// return without switching.
			String fileId = responseData1.getStringItem("file_id", mAttchedFileID);

			if (mAttchedFileID.equals(fileId)) {
				LogUtil.d(TAG, "recv btn_change clicked but same files");
				return;
			}
			// 이미지 받는중이면 토스트 후 리턴
			if (mDocManager.getNextPageAutoAt(mTotalPage, 1) != -1) {
				Toast.makeText(this, R.string.toast_msg_page_loading, Toast.LENGTH_SHORT).show();
				return;
			}
			// The map is built before mAttchedFileID is overwritten, so it describes the file
			// being left along with its current page.
			HashMap<String, Object> fileInfoMap = new HashMap<String, Object>();
			fileInfoMap.put("file_name", mDocManager.getFileName());
			fileInfoMap.put("file_id", mAttchedFileID);
			fileInfoMap.put("file_page", mCurrentPage);

			LogUtil.d(TAG, "DOCVIEW_CHANGE_MAIN send file_name:" + mDocManager.getFileName() + ", file_id:" + mAttchedFileID + "  tempCurrentPage:" + mCurrentPage);
			ArrayList<Object> vm_update0 = new ArrayList<>();
			vm_update0.clear();
			vm_update0.add(fileInfoMap);
			UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.DOCVIEW_CHANGE_PIP, vm_update0);

			// Pending drawing and memo data for all pages is saved while the document manager
			// still refers to the old file.
			if(getInstanceProcSave().hasSaveData()) {
				getInstanceProcSave().saveMetaDataAllPage();
			}

			saveBookmark();	// 책갈피 기억하기
			closePopup();
			mAttchedFileID = fileId;
			// A missing file_page keeps the current page number for the new file.
			mCurrentPage = responseData1.getIntItem("file_page", mCurrentPage);
			LogUtil.d(TAG, "DOCVIEW_CHANGE_MAIN recv file_id:" + mAttchedFileID + "  tempCurrentPage:" + mCurrentPage);

			int size = mAttachFileList.size();
			String attcFileId;
			// Linear search by id; entries with an empty id are skipped. For example, if the new
			// id is found at index 2, mFilePosition becomes 2 and that entry is opened.
			for (int i = 0; i < size; i++) {
				attcFileId = mAttachFileList.get(i).mAttcFileId;
				if (TextUtils.isEmpty(attcFileId) || TextUtils.isEmpty(mAttchedFileID)) {
					continue;
				}
				// compareTo returning 0 means the two strings are equal.
				int pos = mAttchedFileID.compareTo(attcFileId);
				if (pos == 0) {
					mFilePosition = (short) i;
					LogUtil.d(TAG, "after mFilePosition:" + mFilePosition);
					break;
				}
			}
			AttachedFile fileInfo = mAttachFileList.get(mFilePosition);
			// gotoPage carries the received page into the file open and into the memo check that
			// follows.
			gotoPage = mCurrentPage;
			ImPDVFilePopup.procAttachedFileSelected(fileInfo, 0 , mAttachFileList);
			// Returning here skips the stop-receive check and the switch below.
			return;
		} else {
			// An empty map when data is null keeps the containsKey calls in later cases from
			// failing.
			HashMap<String, Object> map = new HashMap<>();
			if (data != null)
				map = (HashMap<String, Object>)data.get(0);

			// While the current meeting has stopped receiving pages, every code handled by the
			// switch below is ignored.
			if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isStopReceivePage()) {
				LogUtil.d("autos", "DocViewerActivity, onResume, isStopReceivePage is true. return");
				LogUtil.d("proc_sync", "[" + TAG + "] update, >>> isStopReceivePage is true. <<< return! >>>");
				return;
			}
			LogUtil.d("sync_on_off", "DocviewerActiviyt, update, iWhereTo : " + iWhereTo);

			switch (iWhereTo) {
				// The page move runs off the UI thread. Holding mLockObj keeps it from overlapping
				// the share-data handling, and wbCheck runs before the move.
				case Const.UiUpdateCommand.PDV_PAGE_SYNC_PAGE_MOVE:
					new Thread(new Runnable(){
						@Override
						public void run(){
							synchronized (mLockObj) {
								wbCheck();
								uiPDV_PAGE_SYNC_PAGE_MOVE(data);
							}
						}
					}).start();
					break;

				case Const.UiUpdateCommand.PDV_FILE_CHANGE:
					LogUtil.d(TAG, "Const.UiUpdateCommand.PDV_FILE_CHANGE" );
					if(mDocViewerType == 3)
					{
						mFileChangedata = data;
						uiChangeFile(data);
					}
					else
					{
						// Resetting to -1 comes before the bookmark save and the file change.
						lastMovePageIndex = -1;	// 처음엔 무조건 한장 이동 될 수 있도록
						saveBookmark();
						// A meeting-user process is prompted only for a non-public file in sync
						// mode; other users are prompted whenever sync mode is on.
						if(isMeetingUserProcess()) {
							if(mIsPublicFiles == false && isSyncMode() == true) { // 동기화모드에서 공유파일이 아닌 파일로 이동하는 경우
								// The second dialog listener is null, so only the first path
								// leaves sync and changes the file. On that path the share toggle
								// is unchecked, sync-off is sent with the current page and file,
								// and then the file changes.
								getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.presenter_private_file_sync_question),
										new DialogInterface.OnDismissListener() {
											@Override
											public void onDismiss(DialogInterface dialog) {
												DocViewerActivity.this.cb_share_on_off.setChecked(false);
												mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false, false);
												procPDV_FILE_CHANGE(data);
											}
										}, null);
							} else {
								procPDV_FILE_CHANGE(data);
							}
						} else {
							if(isSyncMode() == true) {
								// Same confirm-then-leave-sync sequence as above, with the
								// attendee message text.
								getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.attendee_private_file_sync_question),
										new DialogInterface.OnDismissListener() {
											@Override
											public void onDismiss(DialogInterface dialog) {
												DocViewerActivity.this.cb_share_on_off.setChecked(false);
												mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false, false);
												procPDV_FILE_CHANGE(data);
											}
										}, null);
							} else {
								procPDV_FILE_CHANGE(data);
							}
						}
					}
					break;

				case Const.UiUpdateCommand.PDV_FILE_CHANGE2:
					procPDV_FILE_CHANGE2(data);
					break;

				case Const.UiUpdateCommand.PAGE_INDEX_CHANGE:
					procPAGE_INDEX_CHANGE(data);
					break;

				// Error checks run in a fixed order: PoMS notice, license notice, socket connect
				// error, timeout, and finally closing the activity with the error message.
				case Const.UiUpdateCommand.NETWORK_ERROR: {
					if (Poms.isShowNotice(map)) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Poms.showNotice(DocViewerActivity.this);
							}
						});
						return;
					}
					if (LicenseManager.isShowNotice(data)) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The view is prepared for a file change and auto-move to the
								// viewer is turned off before the license notice is shown.
								if (mDocView != null) {
									mDocView.prepareChangeFile();
								}
								MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(false);
								LicenseManager.showNotice(DocViewerActivity.this, DocViewerActivity.this, data);
							}
						});
						return;
					}
					NetWorkError networkError = new NetWorkError();
					networkError.setReceiveValues(data);
					if (networkError.isDefaultSocketConectError()) {
						// The inherited mIsNetworkError flag makes connect and timeout errors show
						// their UI once, until the flag is cleared.
						if(!mIsNetworkError) {
							mIsNetworkError = true;
							uiNetworkDefaultSocketConectError();
						}
						break;
					}
					if (networkError.isTimeout()) {
						if(!mIsNetworkError) {
							mIsNetworkError = true;
							uiNetworkTimeout();
						}
						break;
					}
					uiErrorCloseActivity(networkError.errorMsg);
					break;
				}

				case Const.UiUpdateCommand.PUSH:
					LogUtil.d(TAG, "DocviewerActivity, update, Receive PUSH");
					// Push data is handled on the UI thread. Any exception is logged and dropped
					// so that a bad push does not end the activity.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								uiPUSH(data);
							}
							catch(Exception ex)
							{
								LogUtil.d(TAG,"uiPUSH exception:" + ex.toString());
							}
						}
					});
					break;

				case 402:
					LogUtil.d(TAG, "DRAWING_META_DELETE_MEMO");
					break;

				// Closes popups, leaves full screen, and then feeds the chat toggle button to the
				// shared click listener as if it had been tapped; exceptions are printed and
				// ignored.
				case Const.UiUpdateCommand.CHAT_PREVIEW_POPUP_CLICK:
					closePopup();
					if(mIsFullScreen) {
						showFullScreen(false);
					}
					try {
						mOnClickListener.onClick(ib_chat_on_off_pdv);
					} catch(Exception ex) {
						ex.printStackTrace();
					}
					break;

				case Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_A_SEARCH:
					if(data != null) {
						new HashMap<String, Object>();
						HashMap<String, Object> reqMap = (HashMap<String, Object>) data.get(0);
						// A search runs only when SEARCH_STRING is present; CURRENT_PAGE is passed
						// through as an Integer.
						if (reqMap.containsKey("SEARCH_STRING")) {
							String searchString = (String) reqMap.get("SEARCH_STRING");
							LogUtil.d("elevation", "SEARCH_FOR_USER_REQ_SEARCH, searchstring=" + searchString);
							uiSearchForUserReqSerch(searchString, (Integer) reqMap.get("CURRENT_PAGE"));
						}
					}
					break;

				// 회의검색 : 옵저버 참석 요청
				case Const.UiUpdateCommand.ADD_MEETING_ATTENDEES_REQ_ADD:
					if(data != null) {
						new HashMap<String, Object>();
						HashMap<String, Object> reqMap = (HashMap<String, Object>) data.get(0);
						mAddMeetingAttendeesUserIdnfr = "";
						if(reqMap.containsKey("userIdnfr"))
							mAddMeetingAttendeesUserIdnfr = (String)reqMap.get("userIdnfr");
						mAddMeetingAttendeesName = "";
						if(reqMap.containsKey("name"))
							mAddMeetingAttendeesName = (String)reqMap.get("name");

						LogUtil.d(TAG, "AddMeetingAttendees, mAddMeetingAttendeesUserIdnfr=" + mAddMeetingAttendeesUserIdnfr);
						LogUtil.d(TAG, "AddMeetingAttendees, mAddMeetingAttendeesName=" + mAddMeetingAttendeesName);

						// No dialog is shown unless both the id and the name are non-empty; No
						// dismisses without action.
						if(!TextUtils.isEmpty(mAddMeetingAttendeesUserIdnfr) && !TextUtils.isEmpty(mAddMeetingAttendeesName)) {
							String message = getString(R.string.meeting_detail_popup_add_attendee, mAddMeetingAttendeesName);
							getPumpDlgMgr().showDialogCustomYesNo(message, new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									uiAddMeetingAttendeeReqAdd(mAddMeetingAttendeesUserIdnfr, mAddMeetingAttendeesName);
								}
							}, new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {	// No
								}
							});
						}
					}
					break;

				// PoMS 연동
				case Const.UiUpdateCommand.POMS_PROC: {
					// PoMS branch events are ignored while the activity is not in the foreground.
					// If procBranchReceive reports the event handled, the activity finishes.
					if(!isForeground) {
						return;
					}

					boolean isProcBranchReceive = Poms.procBranchReceive(this, map);
					LogUtil.d("poms", "DocViewerActivity, isProcBranchReceive=" + isProcBranchReceive);
					if(isProcBranchReceive) {
						finish();
						return;
					}
					break;
				}

				case Const.UiUpdateCommand.CHANGED_RTC_STATUS:
					LogUtil.d(TAG, "CHANGED_RTC_STATUS");
					uiUpdateRtcStatus();
					break;

				case Const.UiUpdateCommand.PHV106_M00000007:
					procPHV106_M00000007(data);
					break;

				case Const.UiUpdateCommand.M00000004:
					// A people list rebuilds the chat attendee list, resets the chat receiver to
					// everyone, and refreshes the attendee view.
					if (map.containsKey("peopleList")){
						attendeeListFromServer = (ArrayList<MeetingAttendee>)map.get("peopleList");
						mAttendeeListForChat = makeChatAttendeeList(attendeeListFromServer);
						mChatReceiveUser=getResources().getString(R.string.chat_receiver_all);
						setChatReceiveUserInfo();
						presenceTotal = (String) map.get("presenceTotal");
						uiAttendeeList(false);
					}
					break;

				case Const.UiUpdateCommand.M00000005:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							LogUtil.d(TAG, "getVoicePermitYn : " + MeetingInfoManager.getInstance().getCurrentMeetingInfo().getVoicePermitYn());
							// Security meetings disable the memo toggle. This runs on the UI
							// thread because it touches views.
							if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn()) {
								ib_menu_memo.setChecked(false);
								ib_menu_memo.setEnabled(false);
								LogUtil.d(TAG, "ib_menu_memo changed false 8451");
							}
						}
					});
					break;

				case Const.UiUpdateCommand.M00000006:
					LogUtil.d(TAG, "DocViewActivity, update, DETAIL_SELECT_ONE");
					break;

				// File list response: records the whiteboard ids, resolves a pending shared-file
				// lookup or refreshes the list UI, and restores sync if it was flagged. It may
				// then jump to the first file, keeps only documents in mAttachFileList, re-locates
				// the open file and requests the lowest missing page.
				case Const.UiUpdateCommand.M00000008: {
					UpdateData responseData1 = new UpdateData(data);
					mIsPublicFiles = true;
					mAttachFileList = (ArrayList<AttachedFile>) responseData1.getObjectItem("fileList", new ArrayList<>());
					for (int i = 0; i < mAttachFileList.size(); i++) {
						// wbType 1 supplies the personal whiteboard id and 2 the shared one; 0
						// marks a normal document, which is kept by the filter below.
						if (mAttachFileList.get(i).wbType == 1) {
							mIdPersonalWhiteBoard = mAttachFileList.get(i).mAttcFileId;
						} else if (mAttachFileList.get(i).wbType == 2) {
							mIdSharedWhiteBoard = mAttachFileList.get(i).mAttcFileId;
						}
					}
					mTotalAttachFileList = (ArrayList<AttachedFile>) responseData1.getObjectItem("fileList", new ArrayList<>());
					if (isRequestCanNotFindSharedFileItem) {
						isRequestCanNotFindSharedFileItem = false;
						// Succeeds only when the broadcast file id is found in the list. The
						// change message is skipped when a whiteboard is open.
						if(setSharedFileInfoFromAttachFileList(sharedFileIdReceivedByBroadcast11)) {	 // 공유 파일로 세팅
							if(!mAttchedFileID.equals(mIdPersonalWhiteBoard) && !mAttchedFileID.equals(mIdSharedWhiteBoard)) {
								showMessageChangeFileInSharedMeeting(getSharedFileInfo().getFileName());
								mAttchedFileID = getSharedFileInfo().getFileID();
							}
							sendIsPipChangeDoc();
						}
					} else {
						uiFileListUpdate(false, mAttachFileList);
					}
					if (isPreviousSync) {
						isPreviousSync = false;
						cb_share_on_off.setChecked(true);
						getInstanceProcSave().procSaveMode(4, mMeetingStatus);
					}
					setEnabledPrevNextButton(mCurrentPage, mTotalPage);
					LogUtil.d(TAG, "#1 mAttchedFileID:" + mAttchedFileID + ", mAttachFileList.size:" + mAttachFileList.size() + ", mTotalAttachFileList.size:" + mTotalAttachFileList.size());

					// At this point the list still includes whiteboards. The flag stays true only
					// when the open file is missing from the list.
					Boolean isForcedMovedFile = true;
					for (int i = 0; i < mAttachFileList.size(); i++) {
						LogUtil.d(TAG, "mAttachFileList.get(" + i + ").mAttcFileId:" + mAttachFileList.get(i).mAttcFileId);
						if (mAttchedFileID.equals(mAttachFileList.get(i).mAttcFileId)) {
							LogUtil.d(TAG, "isForcedMovedFile:" + isForcedMovedFile);
							isForcedMovedFile = false;
							break;
						}
					}
					LogUtil.d(TAG, "isForcedMovedFile:" + isForcedMovedFile);
					// For example, open file "A" with a new list of "B" and "C": the flag is true,
					// no whiteboard is open, and "B" opens at page 1. A merge forces the same jump
					// even when "A" is listed.
					if (!mIdPersonalWhiteBoard.equals(mAttchedFileID) && !mIdSharedWhiteBoard.equals(mAttchedFileID)
							&& (mIsMergeDocYn || isForcedMovedFile) && mAttachFileList.size() > 0) {
						AttachedFile fileInfo = mAttachFileList.get(0);
						gotoPage = 1;
						ImPDVFilePopup.procAttachedFileSelected(fileInfo, 0 , mAttachFileList);
					}
					mIsMergeDocYn = false;

					// 화이트보드를 제외한 문서만 남긴다.
					mAttachFileList = new ArrayList<>();
					for (int i = 0; i < mTotalAttachFileList.size(); i++) {
						if (mTotalAttachFileList.get(i).wbType == 0) {
							mAttachFileList.add(mTotalAttachFileList.get(i));
						}
					}
					// The list was just created, so this test is always true; the search matches
					// against the document manager's attached id rather than mAttchedFileID.
					if (mAttachFileList != null) {
						int size = mAttachFileList.size();
						LogUtil.d(TAG, "before mFilePosition:" + mFilePosition);
						for (int i = 0; i < size; i++) {
							if (!TextUtils.isEmpty(mAttachFileList.get(i).mAttcFileId)
									&& !TextUtils.isEmpty(mDocManager.getAttachedId())
									&& mDocManager.getAttachedId().compareTo(mAttachFileList.get(i).mAttcFileId) == 0) {
								mFilePosition = (short) i;
								LogUtil.d(TAG, "after mFilePosition:" + mFilePosition + ", total file:" + mAttachFileList.size());
								break;
							}
						}
					}
					LogUtil.d(TAG, "#2 mAttchedFileID:" + mAttchedFileID + ", mAttachFileList.size:" + mAttachFileList.size() + ", mTotalAttachFileList.size:" + mTotalAttachFileList.size());
					// -1 means every page of the file has been received, so nothing more is
					// requested.
					short next = mDocManager.getMinPageIndexOfNoReceive();
					LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 001, next=" + next);
					if(next != -1) {
						LogUtil.i("file", "request2 next :" + next);
						requestPage(next, 4);
					}
					break;
				}

				// Page image result: PIP results are skipped, one-shot auto-sync and auto-move
				// flags are consumed, results for other files are dropped, and the image size is
				// recorded before the request is handed to mEventHandler.
				case Const.UiUpdateCommand.M00000011: {
					if (new UpdateData(data).getBooleanItem("isPIP", false)) {
						return;
					}
					if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isAutoSync()) {
						LogUtil.d("proc_sync", "[" + TAG + "] update, >>> doc image receive, ATTC_FILE_REQ_RESULT, isAutoSync is true. ---> set to false");
						mIsChangeFileInSyncMode = true;
						uiAutoPressSyncButtonForSync();
						MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoSync(false);
					}
					if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isAutoMoveToPDV()) {
						LogUtil.d("proc_sync", "[" + TAG + "] update, >>> doc image receive, ATTC_FILE_REQ_RESULT, isAutoMoveToPDV is true. ---> set to false");
						mIsChangeFileInSyncMode = true;
						uiAutoPressSyncButton();
						MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(false);
					}
					String attcFileId = null;
					if (map.containsKey("attcFileId")) {
						attcFileId = (String) map.get("attcFileId");
					}
					short startIdx;
					if (map.containsKey("startIdx")) {
						// The page index is stored in the map as a Short; when it is absent, 0 is
						// used.
						startIdx = (Short) map.get("startIdx");
						LogUtil.d(TAG, "Downloaded pageIndex:" + startIdx);
					} else {
						startIdx = 0;
					}
					LogUtil.d("proc_sync", "[" + TAG + "] update, >>> mAttchedFileID  : " + mAttchedFileID + ", fileId : " + attcFileId);
					// A missing attcFileId leaves null here, so equals is false and the result is
					// dropped.
					if (!mAttchedFileID.equals(attcFileId)) {
						return;
					}
					DocImageRequester req = (DocImageRequester) map.get("imageReqResult");
					// Page 1 resets the image info list, so sizes recorded for the previous file
					// are discarded when a file starts over.
					if (startIdx == 1) {
						ImageInfoListManager.getInstance().reset();
					}
					// 이미지 크기만 읽는다.
					byte[] image = req.mImage;
					int imgWidth = 0;
					int imgHeight;
					if (image != null && image.length != 0) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// inJustDecodeBounds reads only the width and height without decoding
						// pixels. A null or empty image is recorded as 0 by 0.
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeByteArray(image, 0, image.length, options);
						imgWidth = options.outWidth;
						imgHeight = options.outHeight;
					} else {
						imgHeight = 0;
					}
					LogUtil.d("doc_img_resolution", "local_line, receive M0000011, page=" + startIdx + ", imgW=" + imgWidth + ", imgH=" + imgHeight);
					ImageInfoListManager imageInfoManager = ImageInfoListManager.getInstance();
					imageInfoManager.addImageInfoItem(startIdx, imgWidth, imgHeight);
					LogUtil.d("doc_img_resolution", "local_line, receive, page=" + startIdx + ", width=" + imageInfoManager.getWidth(startIdx) + ", height=" + imageInfoManager.getHeight(startIdx));
					// For whiteboards, the request's total page count is replaced with the
					// activity's own value.
					if (mAttchedFileID.equals(mIdPersonalWhiteBoard) || mAttchedFileID.equals(mIdSharedWhiteBoard)) {
						req.mTotalPage = mTotalPage;
					}
					LogUtil.d(TAG, "mTotalPage:" + mTotalPage + ", req.mTotalPage:" + req.mTotalPage + ", mCurrentPage:" + mCurrentPage);
					// The handler field is copied once and null-checked; when it is null, the
					// result is dropped silently.
					Handler eventHandler = mEventHandler;
					if (eventHandler != null) {
						Message message = eventHandler.obtainMessage();
						message.what = 11;
						message.obj = req;
						Bundle bundle = new Bundle();
						bundle.putString("attcFileId", mAttchedFileID);
						bundle.putInt("startIdx", startIdx);
						message.setData(bundle);
						mEventHandler.sendMessage(message);
					}
					break;
				}

				case Const.UiUpdateCommand.M00000015:
					uiPDV_PAGE_SYNC(data);
					break;

				// Meeting status response: sets the title, runs check-in, picks the bookmark page
				// and whiteboard ids, requests that page, applies zoom sync, and runs the
				// save-mode gate before any auto move to the viewer.
				case Const.UiUpdateCommand.M00000021: {
					UpdateData responseData1 = new UpdateData(data);
					mMeetingStatus = responseData1.getStringItem("mtngStatus", "");
					String fileName = MeetingInfoManager.getInstance().getSharedFileInfo().getFileName();
					String attcFileId = MeetingInfoManager.getInstance().getSharedFileInfo().getFileID();
					LogUtil.d(TAG, "M00000021 fileName:" + fileName + ", attcFileId:" + attcFileId);
					if (!mAttchedFileID.equals(attcFileId)) {
						LogUtil.d(TAG, "mAttchedFileID:" + mAttchedFileID + ", attcFileId:" + attcFileId);
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(mAttchedFileID.equals(mIdPersonalWhiteBoard)) {
								tv_menu_title.setText(getString(R.string.personal_whiteboard));
							} else if(mAttchedFileID.equals(mIdSharedWhiteBoard)) {
								tv_menu_title.setText(getString(R.string.shared_whiteboard));
							} else {
								// A shared file whose name contains the literal shared-whiteboard
								// text relabels the title only while sharing is checked; any other
								// name fills the title only when it is empty.
								if (fileName.contains("공유화이트보드")) {
									if (DocViewerActivity.this.cb_share_on_off.isChecked())
										tv_menu_title.setText(getString(R.string.shared_whiteboard));
								} else {
									if (TextUtils.isEmpty(tv_menu_title.getText().toString()))
										tv_menu_title.setText(fileName);
								}
							}
						}
					});

					LogUtil.d("meet_check_in_out", "[" + TAG + "] >>> update, procMeetCheckIn, call");
					procMeetCheckIn(mMeetingStatus, mMeetingID);

					// The bookmark page follows the response only in sync mode, and only when the
					// presenter changed the file or the user is not in the meeting-user process.
					if ((isChangeFileByPresenter || !isMeetingUserProcess()) && isSyncMode()) {
						mBookmarkPage = responseData1.getIntItem("page", mBookmarkPage);
						LogUtil.d(TAG, "isChangeFileByPresenter mBookmarkPage:" + mBookmarkPage);
					}
					// Whiteboard ids can also be learned from the shared file name; the shared
					// name is tested before the personal one.
					if (fileName.contains(mFileNameSharedWhiteBoard)) {
						LogUtil.d(TAG, "settingId #1 mFileNameSharedWhiteBoard:" + attcFileId);
						mIdSharedWhiteBoard = attcFileId;
					} else if (fileName.contains(mFileNamePersonalWhiteBoard)) {
						LogUtil.d(TAG, "#2 mFileNamePersonalWhiteBoard");
						mIdPersonalWhiteBoard = attcFileId;
					}

					requestPage((short)mBookmarkPage, 5);

					// When procAutoShared reports true, zoom, save and auto-move handling are all
					// skipped.
					if (procAutoShared(data)) {
						break;
					}

					// mIsSyncZoom is set right before the test, so only the AppDefine switch
					// decides whether zoom is synced.
					mIsSyncZoom = true;
					if (AppDefine.isSyncZoomInOut() && mIsSyncZoom) {
						synchronized (mZoomFactor) {
							UpdateData responseData = new UpdateData(data);
							mZoomFactor = responseData.getStringItem("zoomFactor", "0");
							mOriginX = responseData.getStringItem("originX", "0");
							mOriginY = responseData.getStringItem("originY", "0");
							String _dpi = responseData.getStringItem("dpi", "0");

							LogUtil.d("tdv_zoom", "update, M00000021, mZoomFactor=" + mZoomFactor + ", mOriginX=" + mOriginX + ", mOriginY=" + mOriginY);

							if ("-1".equals(mZoomFactor) || "-1".equals(mOriginX) || "-1".equals(mOriginY)) {
								mZoomFactor = "0";
								mOriginX = "0";
								mOriginY = "0";
							}
							// The received factor is converted with the received dpi, for example
							// "-1" becomes "0" and then getRelativeRatio(0, dpi); the result is
							// stored back as a string.
							mZoomFactor = "" + getRelativeRatio(Float.valueOf(mZoomFactor), Float.valueOf(_dpi));
						}
					}

					if (mSaveMode == 6 || mSaveMode == 7) {
						LogUtil.d("proc_sync", "[" + TAG + "] update, METTING_PROCESS, ------------------------------------------");
						LogUtil.d("proc_sync", "[" + TAG + "] update, METTING_PROCESS, mSaveMode=" + mSaveMode);
						LogUtil.d("proc_sync", "[" + TAG + "] update, METTING_PROCESS, mIsProcSavePopup=" + mIsProcSavePopup);
						LogUtil.d("proc_sync", "[" + TAG + "] update, METTING_PROCESS, ------------------------------------------");

						// An empty attcFileId means no shared file: the user is told the viewer
						// can't be opened, the sync screen is turned off, and the handler returns.
						String receivedAttachFileId = new UpdateData(data).getStringItem("attcFileId", "");
						if ("".equals(receivedAttachFileId)) {
							LogUtil.d("proc_sync", "[" + TAG + "] update, METTING_PROCESS, Shared file does not exist.");
							uiShowDontMoveToPDV();
							setSyncScreen(false);
							return;
						}
						// Later passes with status "01" or "02" and pending saves go to save mode
						// 7 and return before any auto move.
						if (mIsProcSavePopup && ("01".equals(mMeetingStatus) || "02".equals(mMeetingStatus)) ) {
							if(getInstanceProcSave().hasSaveData()) {
								LogUtil.d("proc_sync", "[" + TAG + "] update, METTING_PROCESS, hasSaveData exist!");
								getInstanceProcSave().procSaveMode(7, mMeetingStatus);
								return;
							}
							LogUtil.d("proc_sync", "[" + TAG + "] update, METTING_PROCESS, hasSaveData not exist!");
						}
						mIsProcSavePopup = true;
					}

					LogUtil.d("proc_sync", "[" + TAG + "] update, METTING_PROCESS, isAutoMoveToPDV=" + MeetingInfoManager.getInstance().getCurrentMeetingInfo().isAutoMoveToPDV());
					// Sync line data is cleared before moving to the viewer, so stale shared lines
					// are not drawn on the new document.
					if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isAutoMoveToPDV()) {
						MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecuMeeting();
						LogUtil.d("proc_sync", "[" + TAG + "] update, METTING_PROCESS, moveToPDV");
						SyncLineDataManager.getInstance().resetData();		// Sync 정보 초기화 하기
						moveToPDV(1, true);
					}
					break;
				}

				// Page info response: drops PIP and one-shot force-stopped results, updates the
				// total page count, fetches missing page images on background threads, and loads
				// line data. It draws memo metadata for the current page unless a sync condition
				// returns first.
				case Const.UiUpdateCommand.M00000024: {
					UpdateData responseData1 = new UpdateData(data);
					Boolean isPip = responseData1.getBooleanItem("isPIP", false);
					if (isPip) {
						LogUtil.d(TAG, "M00000024 isPiP:" + isPip);
						return;
					}
					if (!TextUtils.isEmpty(downloadForceStop)) {
						LogUtil.d(TAG, "# downloadForceStop is downloadForceStop:" + downloadForceStop);
						if (mAttchedFileID.equals(downloadForceStop)) {
							downloadForceStop = "";
							LogUtil.d(TAG, "# WhiteBoard downloadForceStop is return");
							return;
						}
					}
					int page = responseData1.getIntItem("page", 0);
					String imageUrl = responseData1.getStringItem("imageUrl", "");
					responseData1.getStringItem("aesKey", "");
					mTotalPage = responseData1.getIntItem("totalPage", mTotalPage);
					String attachId = responseData1.getStringItem("attachID", "");
					if (!mAttchedFileID.equals(attachId)) {
						return;
					}
					if (mDocManager.getTotalPage() != mTotalPage) {
						// Clamp example: total 5 with current page 8 gives current 5 and the page
						// text "5/5".
						if (mTotalPage < mCurrentPage) {
							mCurrentPage = mTotalPage;
						}
						setPageInfo(String.format("%d/%d", Integer.valueOf(mCurrentPage), Integer.valueOf(mTotalPage)), 2);
						mDocManager.setTotalPage(mTotalPage);
					}
					// Pages beyond the total are ignored after the count update, so a shrinking
					// total is still applied.
					if (mTotalPage < page) {
						return;
					}
					if (isTypeMeeting() && "-1".equals(mIdPersonalWhiteBoard)) {
						requestAttachFileInfo();
					}
					// Normal files download from imageUrl only when the URL is set and the page is
					// not yet available; whiteboard pages use DownloadWhiteBoard instead.
					if (!mIdPersonalWhiteBoard.equals(mAttchedFileID) && !mIdSharedWhiteBoard.equals(mAttchedFileID)) {
						if (!TextUtils.isEmpty(imageUrl)) {
							LogUtil.d(TAG, "M00000024 DownloadUrl:" + imageUrl);
							if (!mDocManager.isPageAvailable(page)) {
								DownloadFile downloadFile = new DownloadFile(page, imageUrl);
								new Thread(downloadFile).start();
							}
						}
					} else if (!mDocManager.isPageAvailable(page)) {
						DownloadWhiteBoard downloadWhiteBoard = new DownloadWhiteBoard(page);
						new Thread(downloadWhiteBoard).start();
					}
					mDocView.mDrawBoardMgn.setLineData(page, LineDataManager.getInstance().getLineItemListCopy(page));
					LogUtil.d("DrawShare", "update, M00000024, ------------------------------------------------------------------");
					// With the new drawing mode, only meeting-user processes skip drawing in sync
					// mode; otherwise any sync mode skips it.
					if (DocView.DOCVIEW_DRAW_NEW) {
						if (isMeetingUserProcess() && isSyncMode()) {
							return;
						}
					} else if (isSyncMode()) {
						return;
					}
					if (mCurrentPage == page) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								uiDrawingMeta(page);
							}
						});
					}
					break;
				}

				case Const.UiUpdateCommand.M00000031:
					LogUtil.d("chat", "MeetingDetailActivity, Update, CHAT_SEND");
					break;

				// 회의검색 : 공유 참석자
				case Const.UiUpdateCommand.M00000037:
					// Missing paging counts default to 0; no search result is shown unless a list
					// is present.
					if(data != null) {
						new HashMap<String, Object>();
						HashMap<String, Object> reqMap = (HashMap<String, Object>) data.get(0);
						LogUtil.d("elevation", "SEARCH_FOR_USER,  data is not null");

						int totalPage = reqMap.containsKey("totalPage") ? (Integer)reqMap.get("totalPage") : 0;
						int totalRows = reqMap.containsKey("totalRows") ? (Integer)reqMap.get("totalRows") : 0;
						int currentPage = reqMap.containsKey("currentPage") ? (Integer)reqMap.get("currentPage") : 0;
						if (reqMap.containsKey("list")) {
							uiSearchForUser((ArrayList) reqMap.get("list"), totalPage, totalRows, currentPage);
						}
					}
					break;

				// 회의검색 : 참석 요청 결과
				case Const.UiUpdateCommand.M00000038:
					if(data != null) {
						new HashMap<String, Object>();
						HashMap<String, Object> reqMap = (HashMap<String, Object>) data.get(0);
						if (reqMap.containsKey("applyYn")) {
							boolean isYn = (Boolean)reqMap.get("applyYn");
							LogUtil.d("elevation", "ADD_MEETING_ATTENDEES,  applyYn=" + isYn);
							uiAddMeetingAttendees(isYn);
						}
					}
					break;

				// Shared line data: may switch to sync-line display after the meeting ends,
				// updates the total page count, parses the lines, and then either moves pages
				// through the share-data manager or redraws the current page.
				case Const.UiUpdateCommand.M00000039: {
					UpdateData responseData1 = new UpdateData(data);
					String mtngId = responseData1.getStringItem("mtngId", "");
					String attcFileId = responseData1.getStringItem("attcFileId", "");
					int page = responseData1.getIntItem("page", 0);
					ArrayList lineList = (ArrayList) responseData1.getObjectItem("list", null);
					String currAttachId = mDocManager.getAttachedId();
					if (isMeetingFinish(mMeetingStatus) && mShowLineDataStatus == 3) {
						mIsSyncLineDataShow = true;
						mIsLocalLineDataShow = false;
					}
					// With the default of 1, a missing totalPage passes the test and the value is
					// read again with mTotalPage as default, so the count stays unchanged.
					if (responseData1.getIntItem("totalPage", 1) > 0) {
						mTotalPage = responseData1.getIntItem("totalPage", mTotalPage);
					}
					// The sync line parser gets its own copies of the items, while the shared line
					// parser receives the original list.
					ArrayList<SvgData.LineInfo> copyList = new ArrayList<>();
					for (SvgData.LineInfo info : (ArrayList<SvgData.LineInfo>) lineList) {
						copyList.add(info.copy());
					}
					parsingSyncLineData(mDocView.mDrawBoardMgn.getSyncLineData(page), page, copyList);
					parsingSharedLineData(page, lineList);
					// Outside sync mode, parsed lines are kept but not displayed unless sync lines
					// are being shown.
					if (!isSyncMode() && !mIsSyncLineDataShow) {
						return;
					}
					if (AppDefine.isUseSharedLineDataSync()) {
						LogUtil.d("DrawShare", "update, M00000039, ------------------------------------------------------------------");
						LogUtil.d("DrawShare", "update, M00000039, mtngId=" + mtngId + ", attcFileId=" + attcFileId + ", page=" + page + ", currAttachId : " + currAttachId + ", attcFileID=" + mAttchedFileID);
						LogUtil.d("DrawShare", "update, M00000039, mCurrentPage=" + mCurrentPage + ", mTotoalPage=" + mTotalPage);
						if (mtngId.equals(mMeetingID) && attcFileId.equals(mAttchedFileID)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									SyncLineDataManager.getInstance().setLineItemForSetting(mTempSyncLineItemForSetting);
									synchronized (mLockObj) {
										boolean setShareDataResponse = SharedDataRequestManager.getInstance().setShareDataResponse(mMeetingID, mAttchedFileID, page);
										LogUtil.d(TAG, "update, M00000039, setShareDataResponse result : " + setShareDataResponse);
										int syncPageIndex = SharedDataRequestManager.getInstance().getSyncPageIndex();
										// -1 means no pending sync index: the page move is posted
										// 30 ms later. Otherwise the view first moves to the sync
										// index and then to the page after 30 ms.
										if (syncPageIndex == -1) {
											new Handler().postDelayed(new Runnable() {
												@Override
												public void run() {
													LogUtil.d(TAG, "update, M00000039, 1 setShareDataResponse page : " + page);
													procMoveToPage(page, false, 4);
												}
											}, 30L);
										} else {
											LogUtil.d(TAG, "moveToPageBySync 1");
											moveToPageBySync(syncPageIndex, false);
											new Handler().postDelayed(new Runnable() {
												@Override
												public void run() {
													LogUtil.d(TAG, "update, M00000039, 2 setShareDataResponse page : " + page);
													procMoveToPage(page, false, 5);
												}
											}, 30L);
										}
									}
								}
							});
							break;
						}
						// Line data for another meeting or file is dropped here without drawing.
						LogUtil.d("DrawShare", "update, M00000039, not equal meeting_id or attached_file_id, return!");
						return;
					}
					if (mCurrentPage == page) {
						uiDrawingMeta(page);
					}
					break;
				}

				case Const.UiUpdateCommand.M00000046:
					closeProgressDialog();
					uiDocumentConvertingCheck(data);
					break;

				case Const.UiUpdateCommand.M00000047: {
					LogUtil.d("meet_check_in_out", "[" + TAG + "] ========== update, ADD_MEETING_CHECK_IN_OUT ==========");
					UpdateData responseData = new UpdateData(data);
					boolean isApplyYn = responseData.getBooleanItem("applyYn", false);
					LogUtil.d("meet_check_in_out", "[" + TAG + "] applyYn=" + isApplyYn);
					// A failed check-in or check-out flips the stored attendance flag back: "Y"
					// becomes "N", and any other value becomes "Y".
					if(!isApplyYn) {
						LogUtil.d("meet_check_in_out", "[" + TAG + "] Failed to apply.");

						// 실패했으면 저장된 값을 반대값으로 원상복구
						MeetCheckInOutInfo resultInfo = MeetCheckInOutManager.getInstance().loadMeetCheckInOutInfo(getApplicationContext());
						String tmpAttendanceYn = "Y".equals(resultInfo.getmAttendanceYn()) ? "N" : "Y";
						MeetCheckInOutInfo newInfo = new MeetCheckInOutInfo(resultInfo.getmMtngId(), resultInfo.getmUserIdnfr(), tmpAttendanceYn);
						LogUtil.d("meet_check_in_out", "[" + TAG + "] info=" + newInfo.toString());
						MeetCheckInOutManager.getInstance().setCheckInOut(getApplicationContext(), newInfo);
					} else {
						LogUtil.d("meet_check_in_out", "[" + TAG + "] Apply success.");
					}
					break;
				}

				// Memo list for the target page: for example, with gotoPage 0 and current page 3,
				// only items on page 3 count. A non-empty message or meta marks the page as having
				// a memo.
				case Const.UiUpdateCommand.M00000063: {
					LogUtil.d(TAG, "M00000063");
					boolean hasMemo = false;
					Iterator iterator = ((ArrayList) new UpdateData(data).getObjectItem("list", new ArrayList<>())).iterator();
					while (iterator.hasNext()) {
						ResponseM00000063.SubList item = (ResponseM00000063.SubList) iterator.next();
						LogUtil.d(TAG, "M00000063 gotoPage:" + gotoPage);
						LogUtil.d(TAG, "M00000063 page:" + item.page + ", message:" + item.message + ", meta:" + item.meta);
						if (gotoPage != 0 && item.page != gotoPage || gotoPage == 0 && item.page != mCurrentPage) {
							continue;
						}
						LogUtil.d(TAG, "M00000063 checkPage:" + item.page);
						if (!TextUtils.isEmpty(item.message) || !TextUtils.isEmpty(item.meta)) {
							hasMemo = true;
							break;
						}
					}
					// Security meetings and finished meetings with line status 0 or 3 force the
					// memo toggle off and disable it; otherwise it reflects hasMemo.
					if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn()) {
						ib_menu_memo.setChecked(false);
						ib_menu_memo.setEnabled(false);
						ib_menu_memo_checked = false;
					} else if (isMeetingFinish(mMeetingStatus)) {
						if (mShowLineDataStatus == 0 || mShowLineDataStatus == 3) {
							ib_menu_memo.setChecked(false);
							ib_menu_memo.setEnabled(false);
							ib_menu_memo_checked = false;
						} else {
							ib_menu_memo.setChecked(hasMemo);
							ib_menu_memo_checked = hasMemo;
						}
					} else {
						ib_menu_memo.setChecked(hasMemo);
						ib_menu_memo_checked = hasMemo;
					}
					LogUtil.d(TAG, "setChecked1:" + hasMemo);
					ib_menu_memo.setBackgroundResource(R.drawable.tool_btn_memo_selector);
					break;
				}

				// Same memo-toggle rules as above, but items are always matched against the
				// current page.
				case Const.UiUpdateCommand.M00000064: {
					LogUtil.d(TAG, "M00000064");
					boolean hasMemo = false;
					Iterator iterator = ((ArrayList) new UpdateData(data).getObjectItem("list", new ArrayList<>())).iterator();
					while (iterator.hasNext()) {
						ResponseM00000064.SubList item = (ResponseM00000064.SubList) iterator.next();
						if (item.page == mCurrentPage
								&& (!TextUtils.isEmpty(item.message) || !TextUtils.isEmpty(item.meta))) {
							hasMemo = true;
							break;
						}
					}
					if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn()) {
						ib_menu_memo.setChecked(false);
						ib_menu_memo.setEnabled(false);
						ib_menu_memo_checked = false;
					} else if (isMeetingFinish(mMeetingStatus)) {
						if (mShowLineDataStatus == 0 || mShowLineDataStatus == 3) {
							ib_menu_memo.setChecked(false);
							ib_menu_memo.setEnabled(false);
							ib_menu_memo_checked = false;
						} else {
							ib_menu_memo.setChecked(hasMemo);
							ib_menu_memo_checked = hasMemo;
						}
					} else {
						ib_menu_memo.setChecked(hasMemo);
						ib_menu_memo_checked = hasMemo;
					}
					LogUtil.d(TAG, "setChecked2:" + hasMemo);
					ib_menu_memo.setBackgroundResource(R.drawable.tool_btn_memo_selector);
					break;
				}

				case Const.UiUpdateCommand.M00000067:
					uiThumbnailData(data);
					// The favorites flag is loaded from preferences, and a snapshot is kept after
					// the panel has been shown or hidden.
					isFavoritesThumnail = PUMPPreferences.getInstance().loadIsFavoriteThumbnailOpen(DocViewerActivity.this);
					if (PUMPPreferences.getInstance().loadIsThumbnailOpen(DocViewerActivity.this) || isShowPrevThumnail)
						showThumbnail(true);
					else
						showThumbnail(false);
					isOldFavoritesThumnail = isFavoritesThumnail;
					break;

				case Const.UiUpdateCommand.M00000068:
					uiVoicePermit(data);
					break;

				case Const.UiUpdateCommand.M00000070:
					closeProgressDialog();
					uiDocumentViewCheck(data);
					break;

				case Const.UiUpdateCommand.M00000071:
					uiMeetingLapsePeriod(data);
					checkUrlFile();
					break;

				case Const.UiUpdateCommand.M00000072:
					uiRequestSecurityWifi(data);
					break;

				// 전자서명 반려 결과
				case Const.UiUpdateCommand.M00000076:
					// Refund results for other files are ignored. A missing status defaults to 1
					// and is treated as a failure.
					if(!mAttchedFileID.equals(RefundFileID)) {
						return;
					}
					RefundFileID = "";
					if(new UpdateData(data).getIntItem("status", 1) == 0) {	// 0: 성공
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Util.showToast(DocViewerActivity.this, "전자서명이 반려되었습니다", Toast.LENGTH_SHORT);
								layout_approval_refund.setVisibility(View.GONE);
								requestAttendeeListInfo();
							}
						});
					} else {
						Util.showToast(this, "전자서명 반려에 실패하였습니다.", Toast.LENGTH_SHORT);
					}
					break;

				// Favorite toggle result: a missing status defaults to 1, so nothing changes. On
				// success the toggle and the current page's thumbnail flag are updated, and the
				// panel is rebuilt if it is visible.
				case Const.UiUpdateCommand.M00000078: {
					UpdateData responseData1 = new UpdateData(data);
					short responseStatus = responseData1.getShortItem("status", (short)1);
					String isFavoriteYn = responseData1.getStringItem("favoriteYn", "N");
					if (responseStatus == 0) {
						if ("Y".equals(isFavoriteYn))
							isFavoritesPage = true;
						else
							isFavoritesPage = false;
						ib_menu_favorite.setChecked(isFavoritesPage);
						mThumbnailList.get(mCurrentPage - 1).isFavorite = isFavoritesPage;
						if (lv_thumbnail.getVisibility() == View.VISIBLE) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (isFavoritesPage)
										Toast.makeText(DocViewerActivity.this, getString(R.string.set_bookmark), Toast.LENGTH_SHORT).show();
									else
										Toast.makeText(DocViewerActivity.this, getString(R.string.reset_bookmark), Toast.LENGTH_SHORT).show();
									// In favorites-only mode, an empty filtered list hides the
									// list and shows the no-data view instead.
									if (isFavoritesThumnail) {
										ArrayList<DocThumbnailData> mTempThumbnailList = new ArrayList<>();
										for ( int i = 0 ; i < mThumbnailList.size() ; i++) {
											if(mThumbnailList.get(i).isFavorite)
												mTempThumbnailList.add(mThumbnailList.get(i));
										}

										adapterThumbnail = new ThumbnaildAdapter(DocViewerActivity.this, R.layout.thumbnail_row, mTempThumbnailList);
										LogUtil.d(TAG, "#2 mTempThumbnailList size :" + mTempThumbnailList.size());
										if (mTempThumbnailList.size() == 0) {
											lv_thumbnail_list.setVisibility(View.GONE);
											lv_thumbnail_nodata.setVisibility(View.VISIBLE);
										} else {
											lv_thumbnail_list.setVisibility(View.VISIBLE);
											lv_thumbnail_nodata.setVisibility(View.GONE);
										}
									} else {
										adapterThumbnail = new ThumbnaildAdapter(DocViewerActivity.this, R.layout.thumbnail_row, mThumbnailList);
										lv_thumbnail_list.setVisibility(View.VISIBLE);
										lv_thumbnail_nodata.setVisibility(View.GONE);
									}

									lv_thumbnail_list.setAdapter(adapterThumbnail);
									adapterThumbnail.notifyDataSetChanged();
									lv_thumbnail_list.invalidate();
									setSelectedThumbnailList(mCurrentPage - 1);
									lv_thumbnail_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
											LogUtil.d(TAG, "333333 pos:" + position);
											// In sync mode, users outside the meeting-user process
											// can't jump pages; observers get no hint. Other taps
											// move to the 0-based index aItem.page - 1.
											if (!DocViewerActivity.this.isMeetingUserProcess() && isSyncMode()) {
												if (!isObserver)
													Toast.makeText(DocViewerActivity.this, getString(R.string.docviewer_disabled_button_hint_share), Toast.LENGTH_SHORT).show();
											} else {
												DocThumbnailData aItem = adapterThumbnail.getItem(position);
												moveToPageBySeekBarNavi(aItem.page - 1);
											}
										}
									});
								}
							});
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (isFavoritesPage)
										Toast.makeText(DocViewerActivity.this, getString(R.string.set_bookmark), Toast.LENGTH_SHORT).show();
									else
										Toast.makeText(DocViewerActivity.this, getString(R.string.reset_bookmark), Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
					break;
				}

				// 개인 / 공유 화이트보드 요청 결과
				case Const.UiUpdateCommand.M00000080:
					LogUtil.d(TAG, "M00000080");
					// A whiteboard request result triggers a reload of the attachment file info.
					requestAttachFileInfo();
					break;

				// Whiteboard response: a missing status counts as success. The page becomes the
				// current, requesting and bookmark page, sync is sent if sharing is on, and the
				// total is updated only when it is positive. Without command and requestPage the
				// handler stops there; otherwise the viewer opens, flagged when the shared
				// whiteboard is the open file.
				case Const.UiUpdateCommand.M00000100: {
					UpdateData responseData = new UpdateData(data);
					int status = responseData.getIntItem("status", 0);
					if(status == 0) {
						prevRequestAttachId = "-1";
						lastMovePageIndex = -1;
						int page = responseData.getIntItem("page", mCurrentPage);
						mCurrentPage = page;
						mRequestingPage = (short) page;
						mBookmarkPage = page;
						if(cb_share_on_off.isChecked())
							mConnectManager.sendSync(mMeetingID, true, mCurrentPage, mAttchedFileID, false, false);
						int totalPage = responseData.getIntItem("totalPage", mTotalPage);
						if(totalPage > 0) {
							mTotalPage = responseData.getIntItem("totalPage", mTotalPage);
						}

						int requestPage = responseData.getIntItem("requestPage", -1);
						int command = responseData.getIntItem("command", -1);
						if(command == -1 || requestPage == -1) {
							return;
						}

						mDocManager.setTotalPage(mTotalPage);
						LogUtil.d(TAG,"UiUpdateCommand.M00000100 mCurrentPage:" + mCurrentPage+", mTotalPage:"+mTotalPage+", command:"+command + ", requestWbpage:"+requestPage);
						moveToPDV(mAttchedFileID.equals(mIdSharedWhiteBoard));
					} else {
						// On failure, the server's status message is shown in a confirm dialog on
						// the UI thread.
						String message = responseData.getStringItem("status_message", "");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								getPumpDlgMgr().showDialogCustomConfirm2(message,null);
							}
						});
					}
					break;
				}

				default:
					break;
			}
		}
	}

    // ======================================================================
    // Merged from DocViewerActivity.15.java (members not already declared above).
    // ======================================================================
    /*
     * Runs the in-meeting document viewer screen. It takes update messages whose ArrayList<Object>
     * payloads are unpacked through UpdateData, and turns them into view changes or requests sent
     * through mConnectManager. Callbacks that touch views move onto the UI thread with runOnUiThread
     * first. The shared fields mMeetingID, mAttchedFileID, mCurrentPage and mMeetingStatus filter
     * incoming pointer, memo and thumbnail messages, so only those for the open document and page take
     * effect. Thumbnails arrive in batches, and each reply requests the next batch until the total
     * page count is reached.
     */
	/**
	 * On success, reloads the attendee list and posts code 4510. Otherwise it shows an error
	 * confirm dialog, which is why the work runs on the UI thread.
	 */
	private void uiAddMeetingAttendees(final boolean applyYn) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (applyYn) {
					requestAttendeeListInfo();
					UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.ADD_MEETING_ATTENDEES_REQ_ADD_COMPLETE, null);
				} else {
					getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.popup_add_attendee_meeting_dialog_err_info) , null);
				}
			}
		});
	}

	private void uiAddMeetingAttendeeReqAdd(final String userIdnfr, final String name) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				requestAddMeetingAttendees(userIdnfr, name);
			}
		});
	}

	/** 회의의 참석자 추가 요청 */
	private void requestAddMeetingAttendees(String userIdnfr, String name) {
		mConnectManager.sendAddMeetingAttendees(mMeetingID, userIdnfr, name);
	}

	/**
	 * updateRun takes a list, so the paging results are packed into one HashMap inside a
	 * one-element list. Receivers of code 4430 read the keys LIST, TOTAL_PAGE, TOTAL_ROWS and
	 * CURRENT_PAGE.
	 */
	private void uiSearchForUser(final ArrayList<SearchMeetingAttendeeItem> list,
			final int searchAttendeeTotalPage, final int searchAttendeeTotalRows, final int searchAttendeeCurrentPage) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.d(TAG, "UpdateMain  uiSearchForUser");
				final UpdateMain um = UpdateMain.getInstance();
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("LIST", list);
				map.put("TOTAL_PAGE", searchAttendeeTotalPage);
				map.put("TOTAL_ROWS", searchAttendeeTotalRows);
				map.put("CURRENT_PAGE", searchAttendeeCurrentPage);
				ArrayList<Object> data = new ArrayList<Object>();
				data.clear();
				data.add(map);
				um.updateRun(TAG, Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_P_REFRESH_LIST, data);
			}
		});
	}

	private void uiSearchForUserReqSerch(final String searchstring, final int currentPage) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The page size is fixed at 10 rows per search page.
				requestSearchForUser(searchstring, 10, currentPage);
			}
		});
	}

	private void requestSearchForUser(String searchString, int searchAttendeeCountPerPage, int searchAttendeeCurrentPage) {
		mConnectManager.sendSearchForUser(mMeetingID, searchString, searchAttendeeCountPerPage, searchAttendeeCurrentPage);
	}

	/**
	 * The page arrives one-based and is shifted to zero-based. For example, page 3 moves to index
	 * 2, and a missing key gives 0, which passes -1 on.
	 */
	private void procPAGE_INDEX_CHANGE(ArrayList<Object> mData) {
		UpdateData uData = new UpdateData(mData);
		final int iPageIndex = uData.getIntItem("page", 0);

		final int page = iPageIndex - 1;
		moveToPageBySeekBarNavi(page);
	}

	/**
	 * Shows the unlocked icon while chat is allowed and the locked icon otherwise.
	 */
	private void setChatLockBtn() {
		if(mChattingYn) {
			chatToOnOffBtn.setBackgroundResource(R.drawable.btn_chat_unlock);
		} else {
			chatToOnOffBtn.setBackgroundResource(R.drawable.btn_chat_lock);
		}
	}

	/**
	 * Enabling clears the input and registers this activity as the editor action listener, so
	 * keyboard send actions reach onEditorAction. Disabling replaces the input text with a fixed
	 * notice.
	 */
	private void setChatOnOffFunc(){
		LogUtil.d(TAG, "setChatOnOffFunc mChattingYn:" + mChattingYn);
		if(mChattingYn) {
			chatMsgSendBtn.setEnabled(true);
			etChatMsg.setEnabled(true);
			etChatMsg.setFocusable(true);
			etChatMsg.setCursorVisible(true);
			etChatMsg.setFocusableInTouchMode(true);
			etChatMsg.setText("");
			etChatMsg.setOnEditorActionListener(this);
		} else {
			chatMsgSendBtn.setEnabled(false);
			etChatMsg.setCursorVisible(false);
			etChatMsg.setText("채팅을 할 수 없습니다.");

		}
	}

	/**
	 * Only the presenter gets an enabled toggle showing the lock state. Everyone else gets a
	 * disabled button with the user icon. In both cases setChatOnOffFunc then applies mChattingYn
	 * to the input.
	 */
	private void setChattingScreen() {
		String tag = TAG;
		LogUtil.d(tag, "setChattingScreen");

		if(!chatActivity) {
			return;
		}

		if(MeetingUserControlManager.getInstance().isUserPresenter()){
			chatToOnOffBtn.setEnabled(true);
			setChatLockBtn();
			LogUtil.d(tag, "setChattingScreen -> chatToOnOffBtn");
		} else {
			LogUtil.d(tag, "setChattingScreen -> img_chat_user");
			chatToOnOffBtn.setEnabled(false);
			chatToOnOffBtn.setBackgroundResource(R.drawable.img_chat_user);
		}

		setChatOnOffFunc();
	}

	/**
	 * Clears every entry and then marks _Idx, so exactly one attendee ends up selected. _Idx must
	 * be a valid index.
	 */
	private void setSelectedAttendeeList(int _Idx) {
		for(int index = 0; index < mAttendeeListForChat.size() ; index++) {
			mAttendeeListForChat.get(index).unSelected();
		}
		mAttendeeListForChat.get(_Idx).Selected();
	}

	/**
	 * ArrayList.clone is a shallow copy, so the MeetingAttendee objects are shared with the
	 * caller's list. For non-meeting types, approval_dnfr holds only what has been seen so far, so
	 * list order matters. Take drafter 5 then approver 7, with the current user 5. Index 0 sets
	 * targetIdnfr to 0, then index 1 sets it to 7. If the current user is 7 instead, isIamApproval
	 * becomes true and targetIdnfr stays 0.
	 */
	private ArrayList<MeetingAttendee> makeChatAttendeeList(ArrayList<MeetingAttendee> attendees) {
		String tag = TAG;
		ArrayList<MeetingAttendee> dest = (ArrayList<MeetingAttendee>)attendees.clone();

		// Integer.valueOf throws NumberFormatException if the stored user id is not numeric.
		int currentUserId = Integer.valueOf(UserAccountInfoManager.getInstance().getUserId());
		drafter_idnfr = 0;
		approval_dnfr = 0;
		isIamApproval = false;
		for(int index = 0;  index < dest.size(); index++) {
			LogUtil.d(tag, "makeChatAttendeeList i:" + index);
			MeetingAttendee data = dest.get(index);

			if(!isTypeMeeting()){
				if(data.mainYn){
					drafter_idnfr = data.userIdnfr;
				}else{
					if(data.ncryPtptYn){
						approval_dnfr = data.userIdnfr;
					}
				}
				LogUtil.d(tag, "## drafter_idnfr:" + drafter_idnfr + ", approval_dnfr:" + approval_dnfr);
			}

			if(!isTypeMeeting()){
				if(data.mainYn){
					targetIdnfr = approval_dnfr;
					LogUtil.d(tag, "data.mainYn targetIdnfr:" + targetIdnfr);
				}
				else if(data.ncryPtptYn){
					if(currentUserId == data.userIdnfr)
					{
						isIamApproval = true;
					}
					else
					{
						targetIdnfr = approval_dnfr;
					}

				}
				else{
					targetIdnfr = approval_dnfr;
					LogUtil.d(tag, "else targetIdnfr:" + targetIdnfr);
				}

				LogUtil.d(tag, "isIamApproval is "+isIamApproval);
			}

			// The current user's own entry records its confirmYn and refreshes the approval
			// button.
			if(currentUserId == data.userIdnfr) {
				myConfirm = data.confirmYn;
				showBtnApproval();
			}

		}

		// Inserts a synthetic "all" entry with userIdnfr 0 at index 0, preselected. Real attendees
		// therefore shift to index 1 and up.
		MeetingAttendee item = new MeetingAttendee();
		item.userIdnfr = 0;
		item.name = "전체";
		item.position = "";
		item.mSelected = true;
		dest.add(0, item);
		return dest;
	}

	private void setVoicePermitYn(boolean voicePermitYn) {
		LogUtil.d(TAG, "setVoicePermitYN : " + voicePermitYn);
		this.mbVoicePermitYn = voicePermitYn;
	}

	/**
	 * Reads one batch of thumbnails for a file, applies size, favorite flag and image bytes to the
	 * matching page entries, and then requests the next batch.
	 */
	private void uiThumbnailData(ArrayList<Object> data) {
		final String tag = TAG;
		LogUtil.d(tag, "uiThumbnailData ");

		final UpdateData uData = new UpdateData(data);
		final String fileId = uData.getStringItem("attcFileId", "");
		final String startIdx = uData.getStringItem("startIdx", "");
		final int total = uData.getIntItem("totalPage", 0);
		final ArrayList<ThumbnailDataInfo> list = (ArrayList<ThumbnailDataInfo>) uData.getObjectItem("list", new ArrayList<ThumbnailDataInfo>());
		LogUtil.d(tag, "uiThumbnailData mAttchedFileID:" + mAttchedFileID + ", fileId:" + fileId);
		LogUtil.d(tag, "uiThumbnailData totalPage:" + total + ", startIdx:" + startIdx);
		final byte[] imageData = (byte[]) uData.getObjectItem("imageData", null);

		// Drops replies for a file other than the one on screen, such as a reply that arrives
		// after a file switch.
		if(!mAttchedFileID.equals(fileId)) {
			LogUtil.e(tag, "uiThumbnailData !mAttchedFileID.equals");
			return;
		}

		if(imageData == null) {
			LogUtil.e(tag, "uiThumbnailData imageData is null");
			return;
		}

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// offset walks through the packed imageData, slicing each item's size bytes in
				// list order. For sizes 100 and 250, the slices are [0,100) and [100,350).
				int offset = 0;
				int i;
				for(i = 0; i < list.size(); i++) {
					ThumbnailDataInfo item = list.get(i);
					// Item pages are one-based strings. A page beyond total ends the batch, and so
					// does a page missing from mThumbnailList.
					int page = Integer.valueOf(item.page);
					if(page > total) {
						LogUtil.d(TAG, "uiThumbnailData item.page > total:" + page + ", total:" + total);
						break;
					}
					--page;
					if(mThumbnailList.size() <= page) {
						LogUtil.e(TAG, "mThumbnailList.size()=" + mThumbnailList.size() + "(page-1)=" + page);
						break;
					}
					DocThumbnailData thumbData = mThumbnailList.get(page);
					if(thumbData != null) {
						thumbData.size = Integer.valueOf(item.size);

						if("Y".equals(item.isFavorite)) {
							thumbData.isFavorite = true;
						}else {
							thumbData.isFavorite = false;
						}

						// the thumbnails of all pages arrive packed in one byte array
						if(thumbData.size < 0 || thumbData.size > imageData.length - offset) {
							LogUtil.e(TAG, "uiThumbnailData invalid size:" + thumbData.size + ", offset:" + offset + ", imageData.length:" + imageData.length);
							break;
						}
						byte[] imgbyte = new byte[thumbData.size];
						System.arraycopy(imageData, offset, imgbyte, 0, thumbData.size);
						try {
							thumbData.setIamge(imgbyte);
						} catch(Exception e) {
							LogUtil.d(TAG, "item.setIamge exception:" + e.toString());
						}
					}

					// The offset advances even when setIamge threw, so later slices stay aligned.
					offset += thumbData.size;
				}

				adapterThumbnail.notifyDataSetChanged();
			}
		});

		// The next batch starts at startIdx plus the number of items received, computed on the
		// calling thread without waiting for the UI runnable. With startIdx "1", 20 items and
		// total 45, it requests 21, then 41; 41+5=46 exceeds 45, so it stops.
		int nPage = Integer.valueOf(startIdx) + list.size();
		LogUtil.d(tag, "uiThumbnailData list.size():" + list.size() + ", nPage:" + nPage);
		if(nPage <= total) {
			requestThumbnail(nPage);
		}else {
			LogUtil.d(tag, "Thumbnail Completed");
		}
	}


	/**
	 * voicePermitYn is true only for exactly "Y", and status is only logged. The flag is stored on
	 * the current meeting info, then the chat list is redrawn.
	 */
	private void uiVoicePermit(ArrayList<Object> receivedData) {

		UpdateData ud = new UpdateData(receivedData);
		final boolean voicePermitYn = ud.getStringItem("voicePermitYn", "N").equals("Y");
		final Short status = ud.getShortItem("status", (short) 0);
		LogUtil.d("doc_convert_check", "[" + TAG + "] uiVoicePermit, voicePermitYn=" + voicePermitYn);
		LogUtil.d("doc_convert_check", "[" + TAG + "] uiVoicePermit, status=" + status);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MeetingInfoManager.getInstance().getCurrentMeetingInfo().setVoicePermitYn(voicePermitYn);
				if (adapterChat != null) adapterChat.notifyDataSetChanged();
			}
		});
	}
	/**
	 * Dispatches memo update codes on the UI thread. For code 100, only network errors whose
	 * message_id is M00000064 are forwarded, as code 400004.
	 */
	public void updateForMemo(final int iWhereTo, final ArrayList<Object> receivedObjArr) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (iWhereTo) {
					case Const.UiUpdateCommand.NETWORK_ERROR: {
						LogUtil.d(TAG, "Const.UiUpdateCommand.NETWORK_ERROR");
						NetWorkError error = new NetWorkError();
						error.setReceiveValues(receivedObjArr);
						if("M00000064".equals(error.message_id)) {
							UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_FINISH_WITHOUT_SAVING, null);
						}
						break;
					}
					case 98760001:
						mMemoControler.refreshMemoPopup(mMeetingID, mAttchedFileID, mCurrentPage);
						break;
					case 98760010: {
						// Editing is allowed only while the meeting is unfinished and sync mode is
						// off. Otherwise a toast is shown, worded for a meeting or a report.
						if(!isMeetingFinish(mMeetingStatus) && !isSyncMode()) {
							mMemoControler.dismissMemoPopup();
							UpdateData ud = new UpdateData(receivedObjArr);
							final MemoData memoData = (MemoData) ud.getObjectItem("memoData", null);
							mMemoControler.showMemoPopupEditer(memoData);
							break;
						}
						String msg = (isTypeMeeting() ? getString(R.string.memo_msg_not_edit) : getString(R.string.memo_msg_not_edit_report));
						Util.showToast(DocViewerActivity.this, msg, Toast.LENGTH_SHORT);
						return;
					}
					case 98760011:
						mMemoControler.updateMemoPopup();
						break;
					case 98760021: {
						// The memo button is unchecked and disabled while the save request runs.
						// setMemoEnabled can re-enable it.
						ib_menu_memo.setChecked(false);
						ib_menu_memo.setEnabled(false);
						LogUtil.d(TAG, "ib_menu_memo changed false 9168");
						UpdateData udMemo = new UpdateData(receivedObjArr);
						final boolean is_doc = udMemo.getBooleanItem("isAllDoc", false);
						final MemoData resultMemoDataData = (MemoData) udMemo.getObjectItem("memoData", null);
						LogUtil.d(TAG, "requestM00000064");
						mMemoControler.requestM00000064(is_doc, resultMemoDataData);
						break;
					}
					case 98760022:
						mMemoControler.showMemoPopup(ib_menu_memo, mMeetingID, mAttchedFileID, mCurrentPage);
						break;
					case 98760023: {
						UpdateData uDataMemo = new UpdateData(receivedObjArr);
						final boolean isChecked = uDataMemo.getBooleanItem("isChecked", false);
						// An unchecked state needs no confirmation, so nothing is shown.
						if(isChecked == false)
							return;

						// Only the second dismiss listener posts code 98760024. The first does
						// nothing.
						getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.memo_msg_alldoc_checked_save), new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
									}
								}, new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										UpdateMain.getInstance().updateRun(TAG, 98760024, null);
									}
								}
						);
						break;
					}
					default:
						break;
				}
			}
		});
	}

	/**
	 * Disabling also unchecks the memo button and posts codes 400002 and 400003. Enabling only
	 * re-enables it.
	 */
	private void setMemoEnabled(final boolean enabled) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.d(TAG, "ib_menu_memo changed false 9209"+enabled);
				ib_menu_memo.setEnabled(enabled);
				if(!enabled) {

					ib_menu_memo.setChecked(false);
					UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_HIDE, null);
					UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SAVE_AND_FINISH, null);
				}
			}
		});
	}

	/**
	 * Draws the presenter's remote pointer. It hides the pointer instead when the message fails
	 * isDrawRecvPointer or comes from someone other than the current presenter. Number parsing
	 * failures fall into the catch, which also hides the pointer.
	 */
	private void procPHV106_M00000007(final ArrayList<Object> receivedObjArr) {
		try {
			UpdateData udIph = new UpdateData(receivedObjArr);
			final TdsResponseM00000007 data = (TdsResponseM00000007) udIph.getObjectItem("data", new TdsResponseM00000007());

			if(!isDrawRecvPointer(data)){
				hideRecvPointer();
				return;
			}
			String strPrsnId = "" +data.userIdnfr;
			String curPresenterId = MeetingUserControlManager.getInstance().getPresenterId();
			if(!TextUtils.equals(strPrsnId, curPresenterId)){
				hideRecvPointer();
				return;
			}

			float pointerX = Float.valueOf(data.pointerX);
			float pointerY = Float.valueOf(data.pointerY);
			int spointerColor = Integer.valueOf(data.pointerColor);
			int spointerSize = Integer.valueOf(data.pointerSize);


			// The pointer bitmap is rebuilt only when the color index or size changed, so repeated
			// moves reuse the current one.
			if(!(mPointerBitmapManager.isEqualCurrentPointerBitmapIndex(spointerColor) && mPointerBitmapManager.isEqualCurrentPointerSize(spointerSize)))
			{
				mPointerBitmapManager.setCurrentPointerBitmapIndex(spointerColor);
				mPointerBitmapManager.setCurrentPointerSize(spointerSize);
				mDocView.setBitmapPointerSync(mPointerBitmapManager.getPointerBitmap(spointerColor, spointerSize));
			}

			mDocView.drawPointerByReceData(pointerX, pointerY);


		} catch (Exception e) {
			e.printStackTrace();
			try{
				hideRecvPointer();
			}catch (Exception e1) {
				e1.printStackTrace();
			}
		}


	}

	/**
	 * All four conditions must hold: same page, same meeting, same file, and sync mode on.
	 */
	private boolean isDrawRecvPointer(TdsResponseM00000007 data) {
		if(mCurrentPage != data.page || !TextUtils.equals(mMeetingID, data.mtngId) || !TextUtils.equals(mAttchedFileID, data.attcFileId) ||!isSyncMode())
			return false;

		return true;
	}

	/**
	 * Passes -1,-1 as the coordinates, which this class uses to hide the received pointer.
	 */
	private void hideRecvPointer(){
		float pointerX = -1;
		float pointerY = -1;
		mDocView.drawPointerByReceData(pointerX, pointerY);
	}

	/**
	 * Sends M00000070 for the newly chosen file. If the thumbnail strip is visible, it hides it
	 * and remembers that it was shown.
	 */
	private void procPDV_FILE_CHANGE(final ArrayList<Object> receivedObjArr) {
		UpdateData fileChangeData = new UpdateData(receivedObjArr);
		final AttachedFile attchfile = (AttachedFile) fileChangeData.getObjectItem("attachedFile",
				null);
		mConnectManager.sendM00000070(mMeetingID, attchfile.mAttcFileId, "");

		if (lv_thumbnail.getVisibility() == View.VISIBLE) {
			isShowPrevThumnail = true;
			showThumbnail(false);
		}
	}

	/**
	 * Reference documents are refused while the share checkbox is checked.
	 */
	private void procPDV_FILE_CHANGE2(final ArrayList<Object> mFileChangedata){
		UpdateData fileChangeData = new UpdateData(mFileChangedata);
		final AttachedFile attchfile = (AttachedFile) fileChangeData.getObjectItem("attachedFile", null);

		if ("Y".equalsIgnoreCase(attchfile.refDocYn) && cb_share_on_off.isChecked()) {
			final String errmsg = getString(R.string.msg_meeting_cannot_open_reffile);
			Toast.makeText(this, errmsg, Toast.LENGTH_SHORT).show();
			return;
		}

		mIsCurrentPublicFiles = "N".equalsIgnoreCase(attchfile.refDocYn);

		try {
			LogUtil.d(TAG, "procPDV_FILE_CHANGE, attchfile : " + attchfile.toString());
			boolean isInnerPlayer = attchfile.isMoveFile();
			// Handler() binds to the calling thread's Looper, so this must run on a thread that
			// has one. Playback, or the invalid-file dialog, follows 100 ms later.
			if(isInnerPlayer) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						if(attchfile.checkMoveFileInfoValid()) {
							new innerPlayer(DocViewerActivity.this).play(attchfile.attcFileURL);
						} else {
							getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.document_detail_invalid_mov), null);
						}
					}
				}, 100);
			} else {
				// For converted documents, line sync data is reset and this payload is kept in
				// mFileChangedata. procSaveMode(1, ...) then runs after 100 ms. Other files show a
				// progress dialog and ask the server for a conversion check with type 1 and
				// version "1.0".
				boolean isPdfAoosfType = attchfile.isAttchedFileConversion();

				if(isPdfAoosfType) {

					SyncLineDataManager.getInstance().resetData();

					this.mFileChangedata = mFileChangedata;

					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						public void run() {
							getInstanceProcSave().procSaveMode(1, mMeetingStatus);
						}
					}, 100);
				} else {
					showProgressDialogForLoading();
					mConnectManager.sendDocumentConvertingCheck(attchfile.mAttcFileId, attchfile.mAttcFileName, (short) 1, "1.0");
				}
			}
		} catch (Exception e) {
		}
	}

    // ======================================================================
    // Merged from DocViewerActivity.16.java (members not already declared above).
    // ======================================================================
    /*
     * Applies server pushes to the document viewer. Sync-state pushes switch the viewer between local
     * mode and shared (sync) mode. Page-move pushes take attendees to the presenter's page, and
     * document-check replies open or report on attached files. uiPDV_PAGE_SYNC decides the mode and
     * hands off to procModeChangeFromLocalToSync or procModeChangeFromSyncToLocal, which move the
     * line-drawing settings between LineDataManager and SyncLineDataManager and redraw.
     * mOnceModeSettingFlag is shared state across these calls, so each transition's setup runs once.
     * The check-in and check-out helpers record attendance locally and then send it to the server.
     */
    /**
     *
     * ::::: PDV Activity :::::
     *
     * 1. view PDV [ Local / Sync view mode ], show Document & Line Data
     * 
     */
    /**
     * Handles a sync-state push. A null list means sync has ended. Otherwise the list carries
     * status (default -1), page (default 0) and anotherSyncYn (default false). A page of 0 signals
     * a failed sync. The method first handles the attendee save-popup case and then the presenter
     * or attendee branch. It finally runs at most one mode transition, chosen by isSyncMode()
     * together with mOnceModeSettingFlag. It is synchronized, so pushes are handled one at a time.
     */
    private synchronized void uiPDV_PAGE_SYNC(ArrayList<Object> list)
    {
        // The share checkbox is made clickable again on every push, before the null and status
        // checks.
        cb_share_on_off.setClickable(true);
        if (list == null)
        {
            cb_share_on_off.setChecked(false);
            setSyncScreen(false);
            // mAttchedFileID must be non-null here. When the shared whiteboard leaves sync, it is
            // reset to page 1 and reloaded through moveToPDV(false).
            if (mAttchedFileID.equals(mIdSharedWhiteBoard))
            {
                this.mBookmarkPage = 1;
                moveToPDV(false);
            }
            return;
        }
        UpdateData data = new UpdateData(list);
        int status = data.getIntItem("status", -1);
        int page = data.getIntItem("page", 0);
        // the presenter keeps its own bookmarked page
        if (MeetingUserControlManager.getInstance().isUserPresenter())
        {
            // Example: a presenter with mBookmarkPage 4 and a pushed page of 2 continues with page
            // 4. With a bookmark of 1, the pushed page is kept.
            if (this.mBookmarkPage != 1)
            {
                page = this.mBookmarkPage;
            }
        }
        boolean anotherSyncYn = data.getBooleanItem("anotherSyncYn", false);
        String tag = TAG;
        LogUtil.d("proc_sync", "[" + tag + "] update, ---------------------------------------");
        LogUtil.d("proc_sync", "[" + tag + "] update, status=" + status);
        LogUtil.d("proc_sync", "[" + tag + "] update, page=" + page);
        LogUtil.d("proc_sync", "[" + tag + "] update, anotherSyncYn=" + anotherSyncYn);
        LogUtil.d("proc_sync", "[" + tag + "] update, ---------------------------------------");
        // Any nonzero status forces local mode, whatever the value of mOnceModeSettingFlag. This
        // includes a missing status, which defaults to -1.
        if (status != 0)
        {
            LogUtil.d("proc_sync", "[" + tag + "] update, status != 0, local <-- sync, status=" + status);
            cb_share_on_off.setChecked(false);
            setSyncScreen(false);
            procModeChangeFromSyncToLocal();
            return;
        }
        boolean userPresenter = MeetingUserControlManager.getInstance().isUserPresenter();
        LogUtil.d("proc_sync",
                "[" + tag + "] update, isSyncMode=" + isSyncMode() + ", isUserProcess=" + userPresenter
                + ", mIsProcSavePopup=" + mIsProcSavePopup);
        LogUtil.d("proc_sync",
                "[" + tag + "] update, save popup, -------------------------------------------------------- begin");
        // The save hand-off applies only to an attendee in sync mode, with mIsProcSavePopup
        // already armed and save data present. A nonzero page or anotherSyncYn then calls
        // procSaveMode(5, ...) and returns, which skips all mode handling for this push. Every
        // other case falls through.
        if (isSyncMode() && !userPresenter)
        {
            LogUtil.d("proc_sync", "[" + tag + "] update, save popup, client, sync & attendee");
            if (mIsProcSavePopup)
            {
                LogUtil.d("proc_sync", "[" + tag + "] update, save popup, mIsProcSavePopup is true");
                if (getInstanceProcSave().hasSaveData())
                {
                    LogUtil.d("proc_sync", "[" + tag + "] update, save popup, hasSaveData exist!");
                    if (page != 0)
                    {
                        LogUtil.d("proc_sync",
                                "[" + tag + "] update, save popup, same meeting, same file sync --------- end");
                        getInstanceProcSave().procSaveMode(5, mMeetingStatus);
                        return;
                    }
                    if (anotherSyncYn)
                    {
                        LogUtil.d("proc_sync",
                                "[" + tag + "] update, save popup, same meeting, another file sync suc! --------- end");
                        getInstanceProcSave().procSaveMode(5, mMeetingStatus);
                        return;
                    }
                    LogUtil.d("proc_sync", "[" + tag + "] update, save popup, same meeting, another file sync fail!");
                } else
                {
                    LogUtil.d("proc_sync", "[" + tag + "] update, save popup, hasSaveData not exist!");
                }
            } else
            {
                LogUtil.d("proc_sync", "[" + tag + "] update, save popup, mIsProcSavePopup is false");
            }
        } else
        {
            LogUtil.d("proc_sync", "[" + tag + "] update, save popup, client, not sync & attendee");
        }
        // Armed only after the check above, so the first push that reaches here never triggers the
        // save hand-off.
        mIsProcSavePopup = true;
        LogUtil.d("proc_sync",
                "[" + tag + "] update, save popup, -------------------------------------------------------- end");
        if (isSyncMode())
        {
            if (userPresenter)
            {
                updateDocModeEnabled(true);
                // For the presenter, page 0 means the sync request failed. The share button is
                // unchecked through its X-button path and nothing else changes.
                if (page == 0)
                {
                    LogUtil.d("proc_sync", "[" + tag + "] update, host, sync fail! -----> return!");
                    uncheckShareButtonByXBtn();
                    return;
                }
                LogUtil.d("proc_sync",
                        "[" + tag + "] update, host, sync suc!, page= " + page + ", mIsChangeFileInSyncMode="
                        + mIsChangeFileInSyncMode);
                // isSyncMode() is already true inside this branch, so this returns whenever the
                // sync setup has already run (mOnceModeSettingFlag false). In that case the only
                // work is an optional shared line-data request after a file change.
                if (!isSyncMode() || !mOnceModeSettingFlag)
                {
                    // Short-circuiting means requestSharedLineData is called only when the feature
                    // is on and the file changed. A false result is logged and nothing else
                    // happens.
                    if (AppDefine.isUseSharedLineDataSync() && mIsChangeFileInSyncMode
                            && !requestSharedLineData(mMeetingID, mAttchedFileID, page))
                    {
                        LogUtil.e("proc_sync", "[" + tag + "] >>> not request SharedLineData!");
                    }
                    LogUtil.d("proc_sync",
                            "[" + tag + "] update, host, requet, page move (" + page + ") -----> return!");
                    return;
                }
                LogUtil.d("proc_sync", "[" + tag + "] ### update, host, mode change, [LOCAL --> SYNC]");
                setSyncScreen(true);
                // After a file change in sync mode, the local page data is not saved. Saving it
                // would store data for the previous file.
                if (mIsChangeFileInSyncMode)
                {
                    LogUtil.d("proc_sync",
                            "[" + tag
                            + "] ### update, host, mode change, [LOCAL --> SYNC], Change the file is in shared mode.");
                } else
                {
                    setCurrentPageDataForLocal();
                }
            } else
            {
                updateDocModeEnabled(false);
                // Attendee page 0 without another file sync: the server is told sync is off for
                // the current page and file, and the viewer returns to local. With another file
                // sync: page reception stops and message 112 is posted instead.
                if (page == 0)
                {
                    if (!anotherSyncYn)
                    {
                        LogUtil.d("proc_sync", "[" + tag + "] update, attendee, sync fail! -----> return!");
                        mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false, false);
                        uncheckShareButton();
                        setSyncScreen(false);
                    } else
                    {
                        LogUtil.d("proc_sync",
                                "[" + tag + "] update, attendee, sync fail!, another file sync -----> return!");
                        MeetingInfoManager.getInstance().getCurrentMeetingInfo().setStopReceivePage(true);
                        mMoveControlHandler.sendEmptyMessageDelayed(112, 10L);
                    }
                    return;
                }
                LogUtil.d("proc_sync",
                        "[" + tag + "] update, attendee, sync suc, page= " + page + ", mIsChangeFileInSyncMode="
                        + mIsChangeFileInSyncMode);
                // The attendee keeps the presenter's page as its own bookmark.
                this.mBookmarkPage = page;
                if (isSyncMode() && mOnceModeSettingFlag)
                {
                    LogUtil.d("proc_sync", "[" + tag + "] ### update, attendee, mode change, [LOCAL --> SYNC]");
                    setSyncScreen(true);
                    if (mIsChangeFileInSyncMode)
                    {
                        LogUtil.d("proc_sync",
                                "[" + tag
                                + "] ### update, attendee, mode change, [LOCAL --> SYNC], Change the file is in shared mode.");
                    } else
                    {
                        setCurrentPageDataForLocal();
                    }
                } else
                {
                    LogUtil.d("proc_sync", "[" + tag + "] update, attendee, sync again request");
                }
                LogUtil.d(tag, "moveToPageBySync 2");
                // Runs on every successful attendee push, both on first entry into sync and on
                // repeated sync requests.
                moveToPageBySync(page, true);
            }
        } else
        {
            // Not in sync, so the screen is set to local and document modes are re-enabled.
            LogUtil.d("proc_sync", "[" + tag + "] ### update, mode change, [LOCAL <-- SYNC]");
            setSyncScreen(false);
            updateDocModeEnabled(true);
        }
        // Sync mode with the flag true means the sync setup is pending. Local mode with the flag
        // false means the local setup is pending. Any other combination means the mode already
        // matches and nothing is done.
        if (isSyncMode() && mOnceModeSettingFlag)
        {
            procModeChangeFromLocalToSync();
        } else if (!isSyncMode() && !mOnceModeSettingFlag)
        {
            procModeChangeFromSyncToLocal();
        } else
        {
            LogUtil.d("proc_sync", "[" + tag + "] >>> update, mode change, ui/data setting, === Nothing! ===");
        }
    }

    /**
     * Handles a presenter page-move push. It applies only to an attendee in sync mode, for the
     * same meeting and a page of 1 or more. When mDocManager exists, the push must also carry the
     * open file's attach id. Example: a push with page 0, or with no page (default -1), is
     * ignored. When mDocManager is null the attach id is not checked.
     */
    private synchronized void uiPDV_PAGE_SYNC_PAGE_MOVE(ArrayList<Object> list)
    {
        String tag = TAG;
        LogUtil.d("proc_sync_page_move", "[" + tag + "] update, PDV_PAGE_SYNC_PAGE_MOVE");
        if (!isSyncMode())
        {
            LogUtil.d("proc_sync_page_move", "update, not sync");
            return;
        }
        if (MeetingUserControlManager.getInstance().isUserPresenter())
        {
            LogUtil.d("proc_sync_page_move", "update, not attendee");
            return;
        }
        if (list == null)
        {
            LogUtil.d("proc_sync_page_move", "update, data is null!");
            return;
        }
        UpdateData data = new UpdateData(list);
        int page = data.getIntItem("page", -1);
        String meetingId = data.getStringItem("meetingid", "");
        String attachId = data.getStringItem("attachId", "");
        LogUtil.d("proc_sync_page_move", "[" + tag + "] update, ---------------------------------------");
        LogUtil.d("proc_sync_page_move", "[" + tag + "] update, meetingid=" + meetingId);
        LogUtil.d("proc_sync_page_move", "[" + tag + "] update, page=" + page);
        LogUtil.d("proc_sync_page_move", "[" + tag + "] update, attachId=" + attachId);
        LogUtil.d("proc_sync_page_move", "[" + tag + "] update, ---------------------------------------");
        if (!meetingId.equals(mMeetingID))
        {
            LogUtil.d("proc_sync_page_move",
                    "update, another meeting, mMeetingID=" + mMeetingID + ", push meetingid=" + meetingId);
            return;
        }
        if (page <= 0)
        {
            LogUtil.d("proc_sync_page_move", "update, page not valid, page=" + page);
            return;
        }
        if (mDocManager != null && !attachId.equals(mDocManager.getAttachedId()))
        {
            LogUtil.d("proc_sync_page_move",
                    "update, attachId not valid, attachId=" + attachId + ", mDocManager="
                    + mDocManager.getAttachedId());
            return;
        }
        LogUtil.d("proc_sync_page_move", "update, >>> move page=" + page);
        moveToPageBySync(page, true);
    }

    /**
     * Sets up sync mode. The flag is cleared first so later pushes treat the setup as done. The
     * screen is cleared, and the sync manager receives a copy() of the local line settings. The
     * presenter then sends its zoom state and requests shared line data, or the page's lines are
     * redrawn when shared line-data sync is off.
     */
    private void procModeChangeFromLocalToSync()
    {
        String tag = TAG;
        LogUtil.d("proc_sync",
                "[" + tag + "] >>> procModeChangeFromLocalToSync, mode change, ui/data setting, [LOCAL --> SYNC]");
        mOnceModeSettingFlag = false;
        mDocView.clearScreen();
        setUndoReDoButton();
        SyncLineDataManager.getInstance()
                .setLineItemForSetting(LineDataManager.getInstance().getLineItemForSetting().copy());
        if (AppDefine.isSyncZoomInOut() && cb_share_on_off.isChecked()
                && MeetingUserControlManager.getInstance().isUserPresenter())
        {
            // Zoom is sent normalized to 160 dpi. Example: at 320 dpi with scale 2.0, the scale
            // becomes 2.0 * 160 / 320 = 1.0 and dpi 160 is sent. At 160 dpi or below, both values
            // are sent unchanged. The x and y positions are never scaled.
            TdvGestureInfo info = mDocView.makeTdvGestureInfo();
            float scale = info.mScale;
            int dpi = this.mDpi;
            // zoom data is sent normalized to 160 dpi
            if (dpi > 160)
            {
                scale = info.mScale * 160 / this.mDpi;
                dpi = 160;
            }
            mConnectManager.sendSyncZoomInOut(mMeetingID, mAttchedFileID, String.valueOf(scale),
                    String.valueOf(info.mPos_x), String.valueOf(info.mPos_y), String.valueOf(dpi));
        }
        // Only the presenter requests shared line data here, and a failed request is only logged.
        // Attendees request nothing from this method.
        if (AppDefine.isUseSharedLineDataSync())
        {
            if (MeetingUserControlManager.getInstance().isUserPresenter()
                    && !requestSharedLineData(mMeetingID, mAttchedFileID, mCurrentPage))
            {
                LogUtil.e("proc_sync",
                        "[" + tag
                        + "] >>> procModeChangeFromLocalToSync, mode change, ui/data setting, [LOCAL --> SYNC], not request SharedLineData!");
            }
        } else
        {
            drawingAddonMovePage(false, false);
        }
        showSyncGuideToast(true);
        // For an attendee in a meeting of type "14", the approval/refund layout is hidden and the
        // attendee list is requested again.
        if (!MeetingUserControlManager.getInstance().isUserPresenter()
                && "14".equals(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMtngMeetingType()))
        {
            if (layout_approval_refund.getVisibility() == View.VISIBLE)
            {
                layout_approval_refund.setVisibility(View.GONE);
            }
            requestAttendeeListInfo();
        }
    }

    /**
     * Returns to local mode and sets mOnceModeSettingFlag. With shared line-data sync on, it drops
     * sync line data and pending shared-data requests. Otherwise it saves the current page for
     * sync. It then copies the sync line settings back to the local manager and redraws. It also
     * resets the file-change flag, re-enables docview drawing and hides the received pointer.
     */
    private void procModeChangeFromSyncToLocal()
    {
        String tag = TAG;
        LogUtil.d("proc_sync",
                "[" + tag + "] >>> procModeChangeFromSyncToLocal, mode change, ui/data setting, [LOCAL <-- SYNC]");
        mOnceModeSettingFlag = true;
        if (AppDefine.isUseSharedLineDataSync())
        {
            if (mTempSyncLineItemForSetting == null)
            {
                mTempSyncLineItemForSetting = new LineItem();
            }
            SyncLineDataManager.getInstance().resetData();
            SharedDataRequestManager.getInstance().reset();
        } else
        {
            setCurrentPageDataForSync();
        }
        mDocView.clearScreen();
        setUndoReDoButton();
        LineDataManager.getInstance()
                .setLineItemForSetting(SyncLineDataManager.getInstance().getLineItemForSetting().copy());
        drawingAddonMovePage(false, false);
        if (mIsShowSyncGuideToastFlag)
        {
            showSyncGuideToast(false);
        }
        mIsShowSyncGuideToastFlag = true;
        mIsChangeFileInSyncMode = false;
        mDocView.mIsDrawDocview = true;
        hideRecvPointer();
        // Only when the viewer was opened from a sync state does it call reverseDataBoxActivity
        // after switching back.
        if (isPreviousSync)
        {
            LogUtil.d(tag, "procModeChangeFromSyncToLocal isPreviousSync");
            TionTaskManager.reverseDataBoxActivity(this);
        }
    }

    /**
     * Records check-in only when the feature is enabled and the meeting is in progress. In
     * progress means status "01" for notice-type meetings and "02" for all others. A user already
     * marked as attending is not checked in again. Otherwise "Y" is stored locally before it is
     * sent through mConnectManager.
     */
    private void procMeetCheckIn(String meetingStatus, String meetingId)
    {
        if (AppDefine.isUseAddMeetingCheckInOut())
        {
            String tag = TAG;
            LogUtil.d("meet_check_in_out",
                    "[" + tag + "] ========== procMeetCheckIn ==========, >> MeetingID=" + meetingId + ", MeetingStatus=" + meetingStatus);
            // the "in progress" status code depends on the meeting type
            if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isNoticeMeetingType() ? "01".equals(meetingStatus)
                    : "02".equals(meetingStatus))
            {
                String userId = UserAccountInfoManager.getInstance().getUserId();
                if (!MeetCheckInOutManager.getInstance().isMeetAttendance(getApplicationContext(), meetingId, userId))
                {
                    LogUtil.d("meet_check_in_out", "[" + tag + "] Check in process.");
                    MeetCheckInOutInfo info = new MeetCheckInOutInfo(meetingId, userId, "Y");
                    LogUtil.d("meet_check_in_out", "[" + tag + "] info=" + info.toString());
                    MeetCheckInOutManager.getInstance().setCheckInOut(getApplicationContext(), info);
                    mConnectManager.sendAddMeetingCheckInOut(info.getmMtngId(), info.getmUserIdnfr(),
                            info.getmAttendanceYn());
                } else
                {
                    LogUtil.d("meet_check_in_out", "[" + tag + "] Do not check in process.");
                }
            } else
            {
                LogUtil.d("meet_check_in_out", "[" + tag + "] Do not check in process. - Meeting is not in progress.");
            }
        }
    }

    /**
     * Both branches store "N" locally and send "N" through the TasClientManager singleton. The
     * attendance check only changes which log line is written.
     */
    private void procMeetCheckOut(String meetingId)
    {
        if (AppDefine.isUseAddMeetingCheckInOut())
        {
            String tag = TAG;
            LogUtil.d("meet_check_in_out", "[" + tag + "] ========== procMeetCheckOut ==========, >> MeetingID=" + meetingId);
            String userId = UserAccountInfoManager.getInstance().getUserId();
            if (MeetCheckInOutManager.getInstance().isMeetAttendance(getApplicationContext(), meetingId, userId))
            {
                LogUtil.d("meet_check_in_out", "[" + tag + "] Check out process.");
                MeetCheckInOutInfo info = new MeetCheckInOutInfo(meetingId, userId, "N");
                LogUtil.d("meet_check_in_out", "[" + tag + "] info=" + info.toString());
                MeetCheckInOutManager.getInstance().setCheckInOut(getApplicationContext(), info);
                TasClientManager.getInstance().sendAddMeetingCheckInOut(meetingId, userId, "N");
            } else
            {
                LogUtil.d("meet_check_in_out", "[" + tag + "] Do not check out process.");
                MeetCheckInOutInfo info = new MeetCheckInOutInfo(meetingId, userId, "N");
                LogUtil.d("meet_check_in_out", "[" + tag + "] info=" + info.toString());
                MeetCheckInOutManager.getInstance().setCheckInOut(getApplicationContext(), info);
                TasClientManager.getInstance().sendAddMeetingCheckInOut(meetingId, userId, "N");
            }
        }
    }

    /**
     * Handles the viewer-check reply. On success it finds the file's position in mAttachFileList
     * and opens it with procAttachedFileSelected2. Any exception from the lookup or the open is
     * printed and the file stays closed. On failure, or when no result is present (default false),
     * a confirm dialog is shown.
     */
    private synchronized void uiDocumentViewCheck(ArrayList<Object> list)
    {
        UpdateData data = new UpdateData(list);
        boolean result = data.getBooleanItem("result", false);
        String attcFileId = data.getStringItem("attcFileId", "");
        String tag = TAG;
        LogUtil.d("doc_convert_check", "[" + tag + "] uiDocumentViewCheck, result=" + result);
        LogUtil.d("doc_convert_check", "[" + tag + "] uiDocumentViewCheck, attcFileId=" + attcFileId);
        // The parsed values are read inside the Runnable, which runs on the UI thread because it
        // touches dialogs and popups.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (result)
                {
                    try
                    {
                        int attachFilePosition = MeetingDetailActivity.getAttachFilePosition(mAttachFileList,
                                attcFileId);
                        ImPDVFilePopup.procAttachedFileSelected2(mAttachFileList.get(attachFilePosition),
                                attachFilePosition, mAttachFileList);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                } else
                {
                    getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.msg_document_viewer_check), null);
                }
            }
        });
    }

    /**
     * Handles the conversion-check reply on the UI thread. A missing statusCode defaults to -1 and
     * therefore shows the unsupported-or-deleted toast.
     */
    private synchronized void uiDocumentConvertingCheck(ArrayList<Object> list)
    {
        UpdateData data = new UpdateData(list);
        int statusCode = data.getIntItem("statusCode", -1);
        String errMsg = data.getStringItem("errMsg", "");
        String attcFileId = data.getStringItem("attcFileId", "");
        String tag = TAG;
        LogUtil.d("doc_convert_check", "[" + tag + "] uiDocumentConvertingCheck, statusCode=" + statusCode);
        LogUtil.d("doc_convert_check", "[" + tag + "] uiDocumentConvertingCheck, errMsg=" + errMsg);
        LogUtil.d("doc_convert_check", "[" + tag + "] uiDocumentConvertingCheck, attcFileId=" + attcFileId);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // > 0 : converted, 0 : still converting, < 0 : unsupported or deleted file
                if (statusCode > 0)
                {
                    try
                    {
                        int attachFilePosition = MeetingDetailActivity.getAttachFilePosition(mAttachFileList,
                                attcFileId);
                        AttachedFile file = mAttachFileList.get(attachFilePosition);
                        // The shared list entry is marked converted in place before the open.
                        // procAttachedFileSelected then treats it as converted, and the change
                        // stays in mAttachFileList.
                        file.attcFileConvCompYn = "Y";
                        file.attcFileConvSuccYn = "Y";
                        ImPDVFilePopup.procAttachedFileSelected(file, attachFilePosition, mAttachFileList);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                } else if (statusCode == 0)
                {
                    Util.showToast(DocViewerActivity.this,
                            getString(R.string.check_doc_conversion_msg_file_conversion), 1);
                } else if (statusCode < 0)
                {
                    Util.showToast(DocViewerActivity.this,
                            getString(R.string.check_doc_conversion_msg_unsupport_del_file), 1);
                }
            }
        });
    }

    /**
     * Can be called from any thread, because the toast is posted to the UI thread. It passes
     * duration argument 0, where the conversion-check toasts pass 1.
     */
    private void uiShowToast(String _text)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Util.showToast(DocViewerActivity.this, _text, 0);
            }
        });
    }

    // ======================================================================
    // Merged from DocViewerActivity.17.java (members not already declared above).
    // ======================================================================
    /*
     * Shows a meeting, report or reference document with chat, an attendee popup and page sync, and
     * takes updates that may arrive off the UI thread. Each ui* method and moveToPDV wraps its work in
     * runOnUiThread, so callers on any thread can use them. Chat batches become ChatData rows appended
     * to chatInfo and shown through adapterChat. The attendee popup takes two calls: first with
     * loading true to show a spinner, then with loading false to fill it from attendeeListFromServer.
     * moveToPDV clears the current document state and reloads this same activity with the meeting's
     * shared file.
     */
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
     * Dismisses whatever popWindow currently shows; the attendee popup has two windows, the list
     * and its select window, and both are closed.
     */
    private void closePopup() {
        if (popWindow != null && popWindow.getPopup() != null) {
            if (popWindow.getPopup() instanceof ImPDVFilePopup) {
                PopupWindow pop = ((ImPDVFilePopup) popWindow.getPopup()).getPop();
                if (pop != null && true == pop.isShowing()) {
                    LogUtil.d("pdv_file_popup", "mOnClickListener, onClick, pop.isShowing="
                            + pop.isShowing());
                    pop.dismiss();
                }
            }
            if (popWindow.getPopup() instanceof ImPDVPopup) {
                PopupWindow pop = ((ImPDVPopup) popWindow.getPopup()).getPop();
                if (pop != null && true == pop.isShowing()) {
                    LogUtil.d("pdv_attendee_popup", "mOnClickListener, onClick, pop.isShowing="
                            + pop.isShowing());
                    pop.dismiss();
                }
                PopupWindow popSelect = ((ImPDVPopup) popWindow.getPopup()).getPopSelect();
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
                        // The new popup replaces popWindow, anchored at contentRoot, and gets both the
                        // list position and the select-one position before it is shown.
                        popWindow =
                                new PopupWithList(new ImPDVPopup(contentRoot, rootView,
                                        DocViewerActivity.this, mAttchedFileID,
                                        mMeetingID, true, mDocViewerType, isTypeMeeting()));
                        popWindow.SetPosition(PopupPos.getPdvAttendeePopupPosX(DocViewerActivity.this),
                                PopupPos.getPdvAttendeePopupPosY(DocViewerActivity.this));
                        popWindow.setPositionSelectOne(
                                PopupPos.getPdvAttendeeSelectOnePopupPosX(DocViewerActivity.this),
                                PopupPos.getPdvAttendeeSelectOnePopupPosY(DocViewerActivity.this));
                        popWindow.show();
                    }
                } else {
                    // The fill phase needs an ImPDVPopup already in popWindow; if none is there,
                    // nothing happens.
                    if (popWindow != null && popWindow.getPopup() != null
                            && popWindow.getPopup() instanceof ImPDVPopup) {
                        PopupWindow pop = ((ImPDVPopup) popWindow.getPopup()).getPop();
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

                                ((ImPDVPopup) popWindow.getPopup()).setList(showApproval, modifyYn, attendeeListFromServer, presenceTotal);
                                popWindow.SetPosition(PopupPos.getPdvAttendeePopupPosX(DocViewerActivity.this),
                                        PopupPos.getPdvAttendeePopupPosY(DocViewerActivity.this));
                                popWindow.setPositionSelectOne(PopupPos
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

    // ======================================================================
    // Merged from DocViewerActivity.18.java (members not already declared above).
    // ======================================================================
    /*
     * Shows meeting attachments and whiteboards in a document viewer and switches between them during
     * a meeting. moveToPDV picks the personal or shared whiteboard ID and replaces the activity's
     * intent with one describing that whiteboard. It then tears down the current document,
     * notifications and memo registration and rebuilds the fields and UI before downloading the new
     * file. showBtnApproval, showBtnWhiteBoard and sendIsPipChangeDoc each compare mAttchedFileID with
     * the two whiteboard IDs, together with meeting status, sync mode and the share toggle, to set
     * toolbar buttons or tell the floating window what is shown. All view changes are posted through
     * runOnUiThread.
     */
    /**
     * Per-file state lives in fields that moveToPDV resets before initField and downloadFile load the
     * next file.
     */
    // 바뀌는 파일 정보를 업데이트 한다.
    public void moveToPDV(final boolean isSync) {
        LogUtil.d("meet_voice", "[" + TAG + "] move_pdv, moveToPDV, call isSync:" + isSync);
        // The whole swap runs on the UI thread because it dismisses dialogs and rebuilds views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Saved first, while the fields still describe the file being left.
                saveBookmark();
                MeetingInfoManager mInfoManager = MeetingInfoManager.getInstance();
                String strFileID = isSync ? mIdSharedWhiteBoard : mIdPersonalWhiteBoard;
                LogUtil.d(TAG,"#1 moveToPDV isSync:" + isSync +", fileID:" + strFileID );
                try{
                    // Example: with isSync true and mIdSharedWhiteBoard "-2", an entry with wbType
                    // 2 and ID "A7" makes strFileID "A7". If several entries share a wbType, the
                    // last one wins. Any exception here is only logged, and strFileID keeps its
                    // earlier value.
                    if( null != mTotalAttachFileList && (strFileID.equals("-1") || strFileID.equals("-2")) ){
                        for(int i=0; i<mTotalAttachFileList.size();i++){
                            if( mTotalAttachFileList.get(i).wbType == 1 ){
                                mIdPersonalWhiteBoard = mTotalAttachFileList.get(i).mAttcFileId;
                            }else if( mTotalAttachFileList.get(i).wbType == 2 ){
                                mIdSharedWhiteBoard = mTotalAttachFileList.get(i).mAttcFileId;
                            }
                        }
                        strFileID = isSync ? mIdSharedWhiteBoard : mIdPersonalWhiteBoard;
                        LogUtil.d(TAG,"#2 moveToPDV isSync:" + isSync +", fileID:" + strFileID );
                    }
                }catch(Exception e){
                    LogUtil.d(TAG,"Exception:"+e.toString());
                }
                String aSharedFileName = mInfoManager.getSharedFileInfo().getFileName();
                String aSharedFileUrl = mInfoManager.getSharedFileInfo().getFileUrl();
                String mMeetingID = mInfoManager.getCurrentMeetingInfo().getMeetingID();
                String meetingStatus = mInfoManager.getCurrentMeetingInfo().getMeetingStatus();

                // setIntent replaces the activity's intent, so later getIntent calls see these
                // whiteboard extras instead of the previous file's.
                Intent newIntent = new Intent("com.tion.solution.tmm.wemeets.docviewer.FILEVIEW");
                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newIntent.putExtra("viewer_type", 1);
                newIntent.putExtra("Attached_File_Type", (short) 1);
                newIntent.putExtra("Attached_ID", strFileID);
                newIntent.putExtra("Attached_Type", (short) 1);
                newIntent.putExtra("File_Name", aSharedFileName);
                newIntent.putExtra("Attached_File_URL", aSharedFileUrl);
                newIntent.putExtra("File_List_Position", (short) -1);
                newIntent.putExtra("Meeting_ID", mMeetingID);
                newIntent.putExtra("meeting_status", meetingStatus);
                newIntent.putExtra("Minutes_ID", mMinutesID);
                setIntent(newIntent);

                // Called before the document manager is cleaned up, so the view can prepare for
                // the change while the old document still exists.
                if (mDocView != null)
                    mDocView.prepareChangeFile();

                // Dialogs tied to the old document are dismissed and nulled so that none stays
                // open over the new file.
                if (chatDialog != null) {
                    chatDialog.dismiss();
                    chatDialog = null;
                }
                if (seekbarDialog != null) {
                    seekbarDialog.dismiss();
                    seekbarDialog = null;
                }

                mInitialized = false;

                // Example: in sync mode with mCurrentPage 5, mRequestingPage becomes 5; for the
                // personal whiteboard, or when mCurrentPage is -1, it stays 0.
                mForceMovePageAfterLoading = -1;
                mRequestingPage = 0;
                // 무조건 첫페이지 부터 시작이 아니고, 연동모드에서는 wb도 페이지를 유지해야 한다.
                if (isSync && mCurrentPage != -1) {
                    mRequestingPage = (short) mCurrentPage;
                }

                // Cleaned up and cleared before initField, so no old document state carries into
                // the new file.
                if (mDocManager != null) {
                    // 문서 관련 정리 작업.
                    mDocManager.cleanup();
                    mDocManager = null;
                }

                // 노티 등록 해제
                UpdateMain.getInstance().updateDel(DocViewerActivity.this);

                // 메모도 등록 해제
                mMemoControler.unRegUpdate();

                // Runs only after all teardown above, then downloadFile starts loading the file
                // named by the new intent.
                initField();
                setDefaultUI();

                // Re-enables page reception on the shared meeting info, and for shared line-data
                // sync resets SharedDataRequestManager, before the download.
                MeetingInfoManager.getInstance().getCurrentMeetingInfo().setStopReceivePage(false);
                if (AppDefine.isUseSharedLineDataSync()) {
                    SharedDataRequestManager.getInstance().reset();
                }

                downloadFile();

                // Example: on the first call for type 1 the flag is false, so only the flag is
                // set. On a later call in meeting type "14", the refund layout is hidden if
                // visible and the attendee list is requested again.
                if (1 == mDocViewerType) {
                    if (mIsUseNotiSyncChangeFile) {
                        if ("14".equals(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMtngMeetingType())) {
                            if (layout_approval_refund.getVisibility() == View.VISIBLE) {
                                layout_approval_refund.setVisibility(View.GONE);
                            }
                            requestAttendeeListInfo();
                        }
                    }
                    mIsUseNotiSyncChangeFile = true;
                }

                // 문서 변경될 때마다 체크인 프로세스 실행
                procMeetCheckIn(meetingStatus, mMeetingID);

            }
        });

        // Posted after the runnable above, or run after it finishes if already on the UI thread,
        // so it sees the updated file ID.
        showBtnApproval();
    }

    // PDV로 이동할 수 없음을 알린다.
    private void uiShowDontMoveToPDV() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The auto-move flag is cleared even when the dialog is suppressed.
                MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(false);
                if (mIsMeetingInfoUpdate) {
                    mIsMeetingInfoUpdate = false;
                    return;
                }
                getPumpDlgMgr().showDialogCustomConfirm(getResources().getString(R.string.sync_share_notyet), null);
            }
        });
    }

    /*
        페이지 pip에서 PDV 동기화, 페이지 이동버튼 클릭시 현재 보여지는것이 pdv인지 여부를 체크
         */
    private void sendIsPipChangeDoc() {
        // Nothing is sent unless the floating window service is running.
        if( !FloatingWindow.isServiceRunningCheck(this) ){
            return;
        }
        // True only when the current file is neither whiteboard and the share toggle is unchecked.
        // For example, viewing an ordinary attachment with sharing off gives true, and viewing the
        // shared whiteboard gives false.
        Boolean isVisibllity = !mIdPersonalWhiteBoard.equals(mAttchedFileID) && !mIdSharedWhiteBoard.equals(mAttchedFileID) && !cb_share_on_off.isChecked();
        LogUtil.d(TAG,"sendIsPipChangeDoc isVisiblity:"+isVisibllity);
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("isVisibllity", isVisibllity);
        ArrayList<Object> list = new ArrayList<Object>();
        list.clear();
        list.add(map);
        // The one-element list carrying the map is broadcast through UpdateMain with this class's
        // TAG as sender.
        UpdateMain.getInstance().updateRun(TAG,Const.UiUpdateCommand.DOCVIEW_PIP_VISIBILITY,list);
    }

    //show/hide approval button.
    private void showBtnApproval(){
        runOnUiThread(new Runnable(){
            public void run(){

                String meetingStatus = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus();
                //화이트보드는 결재 체크 대상 제외.
                Boolean isWhiteBoard = false;
                // Whiteboards are never candidates for approval, so this flag hides the button
                // below.
                if( mIdPersonalWhiteBoard.equals(mAttchedFileID) || mIdSharedWhiteBoard.equals(mAttchedFileID) ){
                    isWhiteBoard = true;
                }

                // The checks run in order and the first match hides the button. Only a
                // non-whiteboard file with a valid list position in an in-progress type "14"
                // meeting, not yet confirmed, can reach the visibility test.
                if ( "02".equals(meetingStatus) ) { // 회의 진행중.

                    if (!"14".equals(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMtngMeetingType())) //전자결재회의가 아니면 결재 안함.
                    {
                        LogUtil.d(TAG, "makeChatAttendeeList : ib_menu_show_approval_layout gone 1");
                        ib_menu_show_approval_layout.setVisibility(View.GONE);
                    }
                    else if (!TextUtils.isEmpty(myConfirm)) //결재 완료되었으면 보이지 않음.
                    {
                        LogUtil.d(TAG, "makeChatAttendeeList : ib_menu_show_approval_layout gone 2");
                        ib_menu_show_approval_layout.setVisibility(View.GONE);
                    }
                    else if( isWhiteBoard){
                        LogUtil.d(TAG, "makeChatAttendeeList : isWhiteBoard");
                        ib_menu_show_approval_layout.setVisibility(View.GONE);
                    }
                    else if( -1 == mFilePosition ){
                        LogUtil.d(TAG, "makeChatAttendeeList : mFilePosition==-1");
                        ib_menu_show_approval_layout.setVisibility(View.GONE);
                    }
                    else
                    {
                        LogUtil.d(TAG, "makeChatAttendeeList : ib_menu_show_approval_layout visible");
                        try
                        {
                            // An out-of-range mFilePosition or a null list throws here, and the
                            // catch hides the button.
                            AttachedFile attachedFile = mAttachFileList.get(mFilePosition);
                            // Example: refDocYn "n" with a non-hidden user shows the button; "Y",
                            // or null, hides it, since equalsIgnoreCase is false for both.
                            ib_menu_show_approval_layout.setVisibility( (!"N".equalsIgnoreCase(attachedFile.refDocYn) || MeetingUserControlManager.getInstance().isHiddenUser()) ? View.GONE : View.VISIBLE);
                        } catch (Exception e) { LogUtil.d(TAG, "makeChatAttendeeList Exception::" + e.toString()); ib_menu_show_approval_layout.setVisibility(View.GONE); }
                    }
                }
                else // 회의 진행중이 아니면 보이지 않는다.
                {
                    ib_menu_show_approval_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showBtnWhiteBoard() {
        try{
            runOnUiThread(new Runnable(){
                public void run(){
                    LogUtil.d(TAG,"showBtnWhiteBoard");
                    // Outside a meeting, both whiteboard buttons and the whiteboard layout are
                    // hidden.
                    if( !isTypeMeeting() ){
                        ib_menu_whiteboard.setVisibility(View.GONE);
                        ib_menu_subwhiteboard.setVisibility(View.GONE);
                        layout_whiteboard.setVisibility(View.GONE);
                    }else {
                        // Without meeting-user control in sync mode, the button is shown but
                        // disabled; its drawable only reflects whether the shared whiteboard is
                        // current, and the sub button stays hidden.
                        if (isSyncMode() && !isMeetingUserProcess()) {
                            ib_menu_whiteboard.setEnabled(false);
                            ib_menu_whiteboard.setVisibility(View.VISIBLE);

                            if (mIdSharedWhiteBoard.equals(mAttchedFileID)) {
                                ib_menu_whiteboard.setBackgroundResource(R.drawable.btn_whiteboard_on_d);
                            }
                            else {
                                ib_menu_whiteboard.setBackgroundResource(R.drawable.btn_whiteboard_d);
                            }
                            ib_menu_subwhiteboard.setVisibility(View.GONE);

                        }else {
                            ib_menu_whiteboard.setEnabled(true);
                            ib_menu_whiteboard.setVisibility(View.VISIBLE);
                            MeetingUserControlManager mMgr = MeetingUserControlManager.getInstance();

                            if (mIdPersonalWhiteBoard.equals(mAttchedFileID)) {
                                ib_menu_whiteboard.setBackgroundResource(R.drawable.whiteboard_on);
                                ib_menu_subwhiteboard.setVisibility(View.VISIBLE);
                            }else if (mIdSharedWhiteBoard.equals(mAttchedFileID)) {
                                // A non-presenter with sharing on sees the shared whiteboard as on
                                // but disabled, with no sub button.
                                if( cb_share_on_off.isChecked() && mMgr.isUserPresenter() == false ){
                                    ib_menu_whiteboard.setBackgroundResource(R.drawable.btn_whiteboard_on_d);
                                    ib_menu_subwhiteboard.setVisibility(View.GONE);
                                }else {
                                    ib_menu_whiteboard.setBackgroundResource(R.drawable.whiteboard_on);
                                    ib_menu_subwhiteboard.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ib_menu_subwhiteboard.setVisibility(View.GONE);
                                if( cb_share_on_off.isChecked() && mMgr.isUserPresenter() == false ){
                                    ib_menu_whiteboard.setBackgroundResource(R.drawable.btn_whiteboard_d);
                                }else {
                                    ib_menu_whiteboard.setBackgroundResource(R.drawable.whiteboard_n);
                                }
                            }

                            // Secure meetings force memo off and disabled. Otherwise memo is
                            // enabled only outside sync mode and off the shared whiteboard, and
                            // sync mode can still be active here when isMeetingUserProcess is
                            // true.
                            if( MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn() ) {
                                ib_menu_memo.setChecked(false);
                                ib_menu_memo.setEnabled(false);
                                LogUtil.d(TAG,"ib_menu_memo changed false 8451");
                            }
                            else{
                                ib_menu_memo.setEnabled(!isSyncMode() && !mIdSharedWhiteBoard.equals(mAttchedFileID));
                            }

                            // In a finished meeting on a whiteboard, the personal whiteboard
                            // resets line data to local-only (status 1) and enables the sub
                            // button. The shared whiteboard shows the sub button disabled, and the
                            // whiteboard layout is hidden in both cases.
                            if( isMeetingFinish(mMeetingStatus) && (mIdPersonalWhiteBoard.equals(mAttchedFileID) || mIdSharedWhiteBoard.equals(mAttchedFileID)) ) {
                                ib_menu_whiteboard.setVisibility(View.VISIBLE);
                                if( mIdPersonalWhiteBoard.equals(mAttchedFileID) ){
                                    mShowLineDataStatus = 1;
                                    mIsSyncLineDataShow = false;
                                    mIsLocalLineDataShow = true;
                                    setNextImageResourceLocalShareButton(mShowLineDataStatus);
                                    ib_menu_subwhiteboard.setVisibility(View.VISIBLE);
                                    ib_menu_subwhiteboard.setEnabled(true);
                                }else {
                                    ib_menu_subwhiteboard.setVisibility(View.VISIBLE);
                                    ib_menu_subwhiteboard.setEnabled(false);
                                }
                                layout_whiteboard.setVisibility(View.GONE);
                            }
                        }


                    }
                }
            });
        }catch(Exception e){
            LogUtil.d(TAG, "showBtnWhiteBoard ex:" + e.toString());
        }



    }

    // ======================================================================
    // Merged from DocViewerActivity.19.java (members not already declared above).
    // ======================================================================
    /*
     * Screen-side update helpers for a document and whiteboard viewer used in a meeting. Most helpers
     * hand their view work to runOnUiThread, so callers can invoke them from any thread. The
     * attached-file popup is built in two calls: first with isLoading true, which creates a popup
     * showing only a spinner, then with isLoading false, which fills that same popup. Annotation
     * drawing takes the line drawer's lock and chooses between local and synced line data. Chat
     * replies, save results and network errors become dialogs or list updates. uiChangeFile swaps the
     * viewer to a whiteboard by replacing the intent, resetting paging state and downloading again.
     */
    /**
     * The fields below are shared by all helpers; several are reset together in uiChangeFile before a
     * new file is loaded.
     */
	private void uiFileListUpdate(boolean isLoading, ArrayList<AttachedFile> fileList) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				LogUtil.d("pdv_file_popup", "DocViewerActivity, uiFileListUpdate, runOnUiThread, run, call, isLoading=" + isLoading);
				// Each loading call builds and shows a new popup and replaces popWindow, so the
				// later fill call works on the most recent popup.
				if (true == isLoading)
				{
					View fileListView;
					fileListView = getLayoutInflater().inflate(
							R.layout.doc_viewer_filelist, null);
					ProgressBar loading = (ProgressBar) fileListView.findViewById(R.id.progressbar_loading);

					loading.setVisibility(View.VISIBLE);
					
					popWindow = new PopupWithList(new ImPDVFilePopup(
							contentRoot, fileListView, DocViewerActivity.this));
					popWindow.SetPosition(PopupPos.getPdvFilePopupPosX(DocViewerActivity.this), PopupPos.getPdvFilePopupPosY( DocViewerActivity.this));
					popWindow.show();
				
				}
				else
				{
					// The fill phase runs only if the popup built by the loading call is still an
					// ImPDVFilePopup; otherwise the list is ignored.
					if (fileList != null && popWindow != null && popWindow.getPopup() != null && popWindow.getPopup() instanceof ImPDVFilePopup) {
						ImPDVFilePopup impdvFilePopup= (ImPDVFilePopup)(popWindow.getPopup());
						PopupWindow popupWindow = impdvFilePopup.getPop();
						if (popupWindow != null)
						{
							ProgressBar loading = (ProgressBar) popupWindow.getContentView().findViewById(R.id.progressbar_loading);
							loading.setVisibility(View.GONE);
							
							TextView textViewFileList = (TextView)popupWindow.getContentView().findViewById(R.id.attendee_count_file);
							if (textViewFileList != null)
							{
								// The count comes from mAttachFileList, not from the fileList
								// argument, which only has to be non-null.
								String strCount = "("+String.valueOf(mAttachFileList.size())+")";
								if (mDocViewerType == 1) {	
									if (mIsPublicFiles) {
										if(isTypeMeeting()) {
											textViewFileList.setText(getString(R.string.meeting_detail_attachfile) + strCount);
										}
										else {
											textViewFileList.setText(getString(R.string.report_detail_attachfile) + strCount);
										}
									}
									else {
										// A fixed label string, not a resource, is used for
										// non-public files of type 1.
										textViewFileList.setText("개인등록파일"  + strCount);
									}
								}		
								else if (mDocViewerType == 2) {
									textViewFileList.setText(getString(R.string.document_detail_attachfile) + strCount);
									
								}		
								else if (mDocViewerType == 3) {
									textViewFileList.setText(getString(R.string.minutes_attcfilelist_lable) + strCount);
								}
								
							}
							ImageButton addFile = (ImageButton)popupWindow.getContentView().findViewById(R.id.add_file);
							MeetingUserControlManager meetingUserControlManager = MeetingUserControlManager.getInstance();
							// The add button shows for the main user or presenter when the status
							// is "02", or for the drafter when it is "12"; in every other case it
							// is hidden.
							if((meetingUserControlManager.isUserMain() || meetingUserControlManager.isUserPresenter()) && "02".equals(mMeetingStatus)) {
								addFile.setVisibility(View.VISIBLE);
							}
							else if(meetingUserControlManager.isUserDrafter() && "12".equals(mMeetingStatus)) {
								addFile.setVisibility(View.VISIBLE);
							}
							else {
								addFile.setVisibility(View.GONE);
							}
							
							LogUtil.d(TAG, "addFile isVisibile:" + addFile.getVisibility());
							addFile.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(DocViewerActivity.this, DataBoxActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									intent.putExtra("databox_select_mode", true);

									// Opens DataBoxActivity in select mode; its result comes back
									// through onActivityResult with request code 1001.
									startActivityForResult(intent, REQUEST_CODE_ADD_FILE);
								}
							});
							LogUtil.d(TAG, "uiFileListUpdate, pop.isShowing=" + popupWindow.isShowing());
							// If the popup was dismissed while loading, the list is not filled.
							if (true == popupWindow.isShowing())
							{
								int fileCount = mAttachFileList.size();
								// Starts as "not found", -1. For example, with three files and no
								// match it stays -1. The loop has no break, so the last matching
								// entry wins: for IDs a, b, c with b open, the result is 1.
								mFilePosition = -1;
								
								for (int index = 0; index < fileCount; index++)
								{
									if ((TextUtils.isEmpty(mAttachFileList.get(index).mAttcFileId) == false) &&
										(TextUtils.isEmpty(mDocManager.getAttachedId()) == false) &&
										(mDocManager.getAttachedId().compareTo(mAttachFileList.get(index).mAttcFileId) == 0))
									{
										mFilePosition = (short) index;
									}
								}
								
								LogUtil.d(TAG, "222 mFilePosition=" + mFilePosition + ", meetingID:" + mMeetingID);
								Boolean isDrawingWhiteBoard = false;
								
								// True when the open attachment is the personal or the shared
								// whiteboard; the popup receives this together with the share
								// checkbox state and the presenter flag.
								if( mIdPersonalWhiteBoard.equals(mAttchedFileID) || mIdSharedWhiteBoard.equals(mAttchedFileID) )
								{
									isDrawingWhiteBoard = true;
								}
								
								popWindow.setListForFile(mAttachFileList, mFilePosition, mMeetingID, isTypeMeeting(), (cb_share_on_off.isChecked()) , isDrawingWhiteBoard, MeetingUserControlManager.getInstance().isUserPresenter());
								popWindow.setList(attendeeListFromServer);
                                popWindow.SetPosition(PopupPos.getPdvFilePopupPosX(DocViewerActivity.this), PopupPos.getPdvFilePopupPosY( DocViewerActivity.this));
                            }
						}
					}
				}
			}
		});	
	}
	
	private void uiShowImage(byte[] image)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Image bytes are dropped when no popup exists yet.
				if (popWindow != null && popWindow.getPopup() != null)
				{
					popWindow.getPopup().showImage(image);
				}		
			}
		});
		
	}
	
	
	private void uiDrawingMeta_old(int page) {
		LogUtil.d("Addon", "DocViewAcitivity, uiDrawingMeta, call, page=" + page);
		LogUtil.d("DrawShare", "uiDrawingMeta, call, page=" + page);

		if (mDocView == null) {
			LogUtil.d("Addon", "DocViewAcitivity, uiDrawingMeta, docview is null, nothing");
			return;
		} else {
			synchronized (mDocView.getLineDrawer().getObjForSync()) {
				if (mDocView.getMode() == 20) {
					LogUtil.d("Addon", "DocViewAcitivity, uiDrawingMeta, memo info box init");
					showMemoInfoBox(true, true);
				}

				LogUtil.d("Addon", "DocViewAcitivity, uiDrawingMeta, docview update");
				if (isSyncMode() == false && mIsSyncLineDataShow == false) {
					LogUtil.d("proc_sync", "[" + TAG + "] update, uiDrawingMeta, drawing, Local LineDataManager, page=" + page);
					mDocView.UpdateAddon(
							LineDataManager.getInstance().getLineItemListCopy(page),
							MemoDataManager.getInstance().getMemoPageListCopy(page));
				} else {
					LogUtil.d("proc_sync", "[" + TAG + "] update, uiDrawingMeta, drawing Sync LineDataManager, page=" + page);
					mDocView.UpdateAddon(
							SyncLineDataManager.getInstance().getLineItemListCopy(page),
							null);
				}
			}
		}
	}

	private void uiDrawingMeta(int page) {
		LogUtil.d("Addon", "DocViewAcitivity, uiDrawingMeta, call, page=" + page);
		LogUtil.d("DrawShare", "uiDrawingMeta, call, page=" + page);

		if (mDocView == null)
		{
			LogUtil.d("Addon", "DocViewAcitivity, uiDrawingMeta, docview is null, nothing");
			return;
		}

		// Holds the line drawer's sync object so this update cannot interleave with other code
		// that locks the same object.
		synchronized (mDocView.getLineDrawer().getObjForSync()) {
			// In mode 20 the memo info box is reset before the page is redrawn.
			if (mDocView.getMode() == 20) {
				LogUtil.d("Addon", "DocViewAcitivity, uiDrawingMeta, memo info box init");
				showMemoInfoBox(true, true);
			}

			LogUtil.d("Addon", "DocViewAcitivity, uiDrawingMeta, docview update");
			// Local lines and memos are drawn only when neither sync mode nor mIsSyncLineDataShow
			// is on. Otherwise the synced lines are drawn and null is passed for memos, so memos
			// are not passed for that page.
			if (isSyncMode() == false && mIsSyncLineDataShow == false) {
				LogUtil.d("proc_sync", "[" + TAG + "] update, uiDrawingMeta, drawing, Local LineDataManager, page=" + page);
				mDocView.UpdateAddon(
						LineDataManager.getInstance().getLineItemListCopy(page),
						MemoDataManager.getInstance().getMemoPageListCopy(page));
			} else {
				LogUtil.d("proc_sync", "[" + TAG + "] update, uiDrawingMeta, drawing Sync LineDataManager, page=" + page);
				mDocView.UpdateAddon(
						SyncLineDataManager.getInstance().getLineItemListCopy(page),
						null);
			}
		}
	}
	
	private void uiDrawingMetaSaved() {
		// All post-save work goes to the save processor's procAfterSaving.
		getInstanceProcSave().procAfterSaving();
	}

    private void uiChatReceive(ArrayList<Object> argList) {
        sendIsPipChangeDoc();
        LogUtil.d("chat", "MeetingDetailActivity, Update, CHAT_RECEIVE");
        // Reset first, so a reply without totalPage leaves the count at 0.
        chatTotalCount = 0;

        // Only hiding the progress bar is posted to the UI thread; the rest of this method runs on
        // the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatPopup.showProgressbar(chatDialog, false);
            }
        });

        if (argList != null) {
            HashMap<String, Object> retList = new HashMap<String, Object>();
            // The first element of argList is a map that may hold totalPage, curPage and list.
            retList = (HashMap<String, Object>) argList.get(0);
            if (retList.containsKey("totalPage")) {
                chatTotalCount = (Integer) retList.get("totalPage");
                chatInfo.setTotalPage(chatTotalCount);
                LogUtil.d("chat", "MeetingDetailActivity, Update, CHAT_RECEIVE, chatTotalCount : " + chatTotalCount);
            }
            if (retList.containsKey("curPage")) {
                chatInfo.setCurrentPage((Integer) retList.get("curPage"));
            }

            // The first reply after a chat request only refreshes the notice; its list is never
            // shown.
            if (mIsFirstRequestChatdata == true) {
                LogUtil.d("chat", "DocviewerActivity, Update, First request, true");

                mIsFirstRequestChatdata = false;
                uiChatNotiUpdate();
                return;
            }
            ArrayList chatList = new ArrayList();
            // The message list is pushed only while chatActivity is true; the notice is refreshed
            // either way.
            if (true == chatActivity) {

                chatList = (ArrayList) retList.get("list");
                uiChatUpdate(chatList);
            }

            uiChatNotiUpdate();

        } else {
            // A null reply still clears the first-request flag and re-enables the chat dialog
            // buttons, so the user can try again.
            if (mIsFirstRequestChatdata == true) {
                mIsFirstRequestChatdata = false;
            }
            uiChatDialogButtonEnable();
            uiChatNotiUpdate();
        }
    }

	private void uiDrawingMetaSaveFail() {
		LogUtil.d(TAG, "uiDrawingMetaSaveFail");
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getPumpDlgMgr().showDialogCustomConfirm(getResources().getString(R.string.memo_save_fail), null);
				// The save button is enabled again so the user can retry after the failure dialog.
				setEnableMenuSaveButton(true);
			}
		});
	}
	
	private void uiNetworkDefaultSocketConectError() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String messageTosShow = getString(R.string.err_msg_check_net_status_app_exit);
				getPumpDlgMgr().showDialogCustomConfirm(messageTosShow, new DialogInterface.OnDismissListener () {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Closing the dialog always leaves the app through the root task.
						TionTaskManager.jumpRootAppExit(DocViewerActivity.this);
					}
				});
			}
		});		
	}

	private void uiNetworkTimeout() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String messageTosShow = getString(R.string.net_status_msg_time_out_retry );
				
				getPumpDlgMgr().showDialogCustomYesNo(
						messageTosShow,
						new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								// yes
								mIsNetworkError = false;
								// Choosing yes clears the error flag and calls allSendMessageList
								// on TasClientManager; choosing no exits the app.
								TasClientManager.getInstance().allSendMessageList();
							}
						}, new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								// no
								TionTaskManager.jumpRootAppExit(DocViewerActivity.this);
							}
						}
						);
			}
		});
	}
	
	private void uiErrorCloseActivity(final String _message) {
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getPumpDlgMgr().showDialogCustomConfirm(_message, new DialogInterface.OnDismissListener () {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// The viewer closes only after the user dismisses the message.
						closePdvNMoveDetail(false);
					}
				});
			}
		});	
	}
	
	private void uiChangeFile() {
		LogUtil.d("change_file", "[" + TAG + "] uiChangeFile, call");
		LogUtil.d("meet_voice", "[" + TAG + "] move_pdv, uiChangeFile, call");
		// The share button image is updated on the calling thread, before the rest of the work is
		// posted.
		setNextImageResourceLocalShareButton(mShowLineDataStatus);
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Switches the viewer to the personal or the shared whiteboard
				LogUtil.d("per", "uiChangeFile set to sync offf");
				String fileID;
				// The personal whiteboard is used only when sync mode is off and
				// mShowLineDataStatus is not 3. Otherwise the shared whiteboard is used and memos
				// are disabled.
				if( isSyncMode() == false && mShowLineDataStatus != 3) {
					mDocManager.setFileName(getString(R.string.personal_whiteboard));
					fileID = mIdPersonalWhiteBoard;
				}
				else {
					mDocManager.setFileName(getString(R.string.shared_whiteboard));
					setMemoEnabled(false);
					fileID = mIdSharedWhiteBoard;
				}
				Intent intent = new Intent("com.tion.solution.tmm.wemeets.docviewer.FILEVIEW");
				intent.putExtra("Attached_File_Type", (short) 1);
				intent.putExtra("Attached_ID", fileID);
				intent.putExtra("Attached_Type", (short) 1);
				intent.putExtra("File_Name", mDocManager.getFileName());
				intent.putExtra("Attached_File_URL", "");
				// -1 is passed instead of an index from the file list.
				intent.putExtra("File_List_Position", (short) -1);
				intent.putExtra("meeting_status", mMeetingStatus);
				// A presenter with sharing checked turns on auto sync for the current meeting
				// before the reload.
				if(MeetingUserControlManager.getInstance().isUserPresenter() && cb_share_on_off.isChecked()) {
					MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoSync(true);
				}
				intent.putExtra("viewer_type", mDocViewerType);
				intent.putExtra("Meeting_ID", mMeetingID);
				intent.putExtra("Minutes_ID", mMinutesID);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Replaces the activity's intent, so code that reads getIntent() afterwards sees
				// the whiteboard extras.
				setIntent(intent);

				// set drawing to default
				if (mDocView != null) {
					mDocView.prepareChangeFile();
				}
				
				LogUtil.d(TAG, "mCurrentPage1 10725");
				// The paging state is reset to page 1 of 1 before the new file loads.
				mInitialized = false;
				mCurrentPage = 1;
				mTotalPage = 1;
				mForceMovePageAfterLoading = -1;
				mRequestingPage = 0;
				
				LogUtil.d("per", "request page, onPause, mDocManager.cleanup()");
				if (mDocManager != null)
				{
					// The old manager is cleaned up and dropped so that it is not reused for the
					// new file.
					mDocManager.cleanup();
					mDocManager = null;
				}

	        	// Unregisters this activity from UpdateMain and the memo controller before the
	        	// fields and UI are re-initialised.
	        	UpdateMain.getInstance().updateDel(DocViewerActivity.this);
			    mMemoControler.unRegUpdate();
				
				initField();
				setDefaultUI();
				
				// When shared line sync is in use, the request manager is reset before
				// downloadFile starts.
				if (AppDefine.isUseSharedLineDataSync())
				{
					SharedDataRequestManager.getInstance().reset();
				}
				downloadFile();

				// The flag is set before the request is sent, so the reply takes the first-request
				// path in uiChatReceive.
				mIsFirstRequestChatdata = true;
				TasClientManager.getInstance().sendReceiveChatMsg(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(), 1, 1, (short) 1, "");

				chatActivity = false;
				// The page seek bar goes back to 0 to match mCurrentPage being reset to 1.
				sb_page_navi.setProgress(0);
				mIsUseNotiSyncChangeFile = false;
			}
		});
	}

    // ======================================================================
    // Merged from DocViewerActivity.20.java (members not already declared above).
    // ======================================================================
    /*
     * Shows a meeting's attached documents in a DocView and keeps the viewer in step with server push
     * messages. uiChangeFile switches to another attachment inside the same activity: it saves the
     * bookmark, swaps in a new intent, clears paging and manager state, re-runs initialisation and
     * starts a new download. uiPUSH reads the "message" type from each push payload and routes it to a
     * handler, usually after checking that the payload's meeting ID matches mMeetingID. Paging fields,
     * the sync checkbox and the current attachment ID are shared by these paths and by the chat and
     * web view helpers.
     */
    /**
     * Its push and chat helpers post their widget work through runOnUiThread, so they can be called
     * from any thread.
     */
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

    // ======================================================================
    // Merged from DocViewerActivity.21.java (members not already declared above).
    // ======================================================================
    /*
     * Reacts to server pushes about meetings while a document is open. Each uiPUSH_BROADCAST_* method
     * parses the raw push list into a push data object and compares its meeting id with mMeetingID. It
     * then updates the meeting status, the share checkbox, the sync state sent through
     * mConnectManager, and the open dialogs and popups. The handlers share activity state:
     * mMeetingStatus, mCurrentPage, mAttchedFileID, cb_share_on_off and alertDialogForSyncStart, which
     * decides early returns and dismissals across handlers. Much of the follow-up work runs later, in
     * dialog dismiss listeners or delayed Handler posts, so it reads field values as they are at that
     * moment.
     */
	/**
	 * Handles the meeting start push. If the share-start dialog is already showing, the push is
	 * ignored. Otherwise, for the current meeting only, it checks in, enables sharing and saving,
	 * and refreshes the lapse period and the chat button.
	 */
	private void uiPUSH_BROADCAST_01(ArrayList<Object> pushdata){

		if(alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()){
			return;
		}

		PushData_Common pushData_Common = new PushData_Common();
		pushData_Common.setValues(pushdata);

		MeetingUserControlManager mtngUserCtrlMgr = MeetingUserControlManager.getInstance();

		// For another meeting, or when this user is not the presenter, the only effect is a log
		// line.
		if(!pushData_Common.meetingid.equals(mMeetingID) || !mtngUserCtrlMgr.isUserPresenter()){
			LogUtil.d(TAG,"msg:"+pushData_Common.content  + " " + pushData_Common.hostchangecontent);
		}

		pushData_Common = new PushData_Common();
		pushData_Common.setValues(pushdata);

		LogUtil.d("push_data", "["+TAG+"] pushData_Common="+pushData_Common.toString());
		if(pushData_Common.meetingid.equals(mMeetingID)){

			LogUtil.d("push_data", "["+TAG+"] same meeting");
			// The status is stored both locally and on the shared current meeting info, so other
			// screens read the same "02".
			mMeetingStatus = "02";
			MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingStatus(mMeetingStatus);
			LogUtil.d("meet_check_in_out", "["+TAG+"] >>> push, procMeetCheckIn, call,");
			procMeetCheckIn("02", mMeetingID);

			// Closes any open list popup, because the menu state changes below.
			if (popWindow != null && popWindow.getPopup() != null){
				popWindow.getPopup().dismiss();
			}
			showShareOnOff(true);
			setEnableMenuSaveButton(true);
			requestMeetingLapsePeriod(mMeetingID);
			showhideChatButton();
		}else{
			LogUtil.d("push_data", "["+TAG+"] different meeting");
		}
	}


	/**
	 * Handles the meeting end push. The branch depends on AppDefine.getUseMode(). In mode 2 it
	 * always stops sharing and shows a logout message. In other modes it checks out, tears down
	 * the viewer's dialogs and sharing, and then either leaves the screen for a security meeting
	 * or switches to a saved mode.
	 */
	private void uiPUSH_BROADCAST_02(ArrayList<Object> pushdata){

		PushData_Common pushData_Common = new PushData_Common();
		pushData_Common.setValues(pushdata);
		LogUtil.d("push_data", "["+TAG+"] pushData_Common="+pushData_Common.toString());
		DialogInterface.OnDismissListener onDismissListener;

		// In use mode 2, sharing is stopped and the end dialog is shown even when the push names a
		// different meeting. Only the status change and check-out require the ids to match.
		if(AppDefine.getUseMode() == 2){
			if(cb_share_on_off != null){
				if(cb_share_on_off.isChecked()){
					cb_share_on_off.setChecked(false);
					cb_share_on_off.setClickable(true);
					// Turns sync off on the server using the meeting id from the push, together
					// with the current page and file.
					mConnectManager.sendSync(pushData_Common.meetingid, false, mCurrentPage, mAttchedFileID,false,false);
				}
			}
			mIsMoveToDetail = false;
			if(pushData_Common.meetingid.equals(mMeetingID)){

				// A meeting-type session ends with status "04". Any other type gets "14" and also
				// notifies 400010 through UpdateMain.
				if (isTypeMeeting()) {
					mMeetingStatus = "04";
				} else {
					mMeetingStatus = "14";
					UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SET_DISABLE, null);
				}

				MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingStatus(mMeetingStatus);
				LogUtil.d("meet_check_in_out", "["+TAG+"] >>> push, procMeetCheckOut, call");
				if(pushData_Common.meetingid.equals(mMeetingID)){
					procMeetCheckOut(mMeetingID);
				}
				hideRecvPointer();
			}

			String meetingEndAlertMessage = getString(R.string.use_mode_msg_meet_end_logout);
			onDismissListener = new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// mMeetingStatus is read when the dialog is dismissed, so it uses the value
					// set above, or the existing one if the ids did not match.
					getInstanceProcSave().procSaveMode(9, mMeetingStatus);
				}
			};

			getPumpDlgMgr().showDialogCustomConfirm(meetingEndAlertMessage, onDismissListener);

		}else{
			if(pushData_Common.meetingid.equals(mMeetingID)){
				LogUtil.d("push_data", "["+TAG+"] same meeting");
				// Hides the approval controls, since the meeting can no longer be acted on.
				if(layout_approval_refund.getVisibility() == View.VISIBLE) layout_approval_refund.setVisibility(View.GONE);
				if(ib_menu_show_approval_layout.getVisibility() == View.VISIBLE) ib_menu_show_approval_layout.setVisibility(View.GONE);

				if (isTypeMeeting()) {
					mMeetingStatus = "04";
				} else {
					mMeetingStatus = "14";
					UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SET_DISABLE, null);
				}

				MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingStatus(mMeetingStatus);
				LogUtil.d("meet_check_in_out", "["+TAG+"] >>> push, procMeetCheckOut, call");
				procMeetCheckOut(mMeetingID);

				// Every dialog tied to the running meeting is closed before sharing is switched
				// off, so none is left acting on a closed meeting.
				if(alertDialogForModiCancel != null && alertDialogForModiCancel.isShowing()){
					alertDialogForModiCancel.dismiss();
				}
				if(alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()){
					alertDialogForSyncStart.dismiss();
				}
				if(alertDialogForSaveLocalLineData != null && alertDialogForSaveLocalLineData.isShowing()){
					alertDialogForSaveLocalLineData.dismiss();
				}
				if (popWindow != null && popWindow.getPopup() != null){
					popWindow.getPopup().dismiss();
				}

				// Resets the chat input and send button only while chat is active.
				if(this.chatActivity){
					this.chatWindowInitByPush(etChatMsg,chatMsgSendBtn);
				}

				showShareOnOff(false);
				setEnableMenuSaveButton(false);

				if(cb_share_on_off != null){
					if(cb_share_on_off.isChecked()){
						cb_share_on_off.setChecked(false);
						cb_share_on_off.setClickable(true);
						mConnectManager.sendSync(pushData_Common.meetingid, false, mCurrentPage, mAttchedFileID,false,false);
					}
				}

				// A security meeting cannot be kept open after it ends. The dialog shows the
				// host-change title and content, and dismissing it returns to the main activity
				// and finishes this one.
				if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn()) { //보안회의 종료 푸시

					LogUtil.d("push_data", "["+TAG+"] isSecurityYn true. pushData_Common="+pushData_Common.toString());
					isFinishedSecurityMeeting = true;

					UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_FINISH_WITHOUT_SAVING, null);

					String title = pushData_Common.hostchangetitle;
					String msg = pushData_Common.hostchangecontent;

					onDismissListener = new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							TionTaskManager.goMainActivity(DocViewerActivity.this);
							finish();
						}
					};
					getPumpDlgMgr().showDialogCustomConfirm(title,msg, onDismissListener);

				}else{
					// For a normal meeting the viewer stays open in save mode 8, and the pointer,
					// lapse period and chat button are hidden or refreshed.
					getInstanceProcSave().procSaveMode(8, mMeetingStatus);
					hideRecvPointer();
					hideMeetingLapsePeriod();

					showhideChatButton();
				}
			}else{
				LogUtil.d("push_data", "["+TAG+"] different meeting");
			}
		}
	}

	/**
	 * Handles host change pushes. send_action "broadcasting:03" and every other action take
	 * separate paths, and both paths also depend on AppDefine.isKeepSharingWhenChangeHost().
	 * Whatever the path, a push for the current meeting ends with the presenter id updated and the
	 * chat screen refreshed.
	 */
	private void uiPUSH_BROADCAST_0305(String send_action, ArrayList<Object> pushData){

		// Returns before parsing, so a host change that arrives while this dialog shows is
		// dropped, and nothing here replays it.
		if(alertDialogForSaveLocalLineData != null && alertDialogForSaveLocalLineData.isShowing()){
			LogUtil.d("proc_sync", "["+TAG+"] >>> change attached file, alertDialogForSaveLocalLineData is showing, ---> return!");
			return;
		}

		PushData_broadcasting_0305 pushData_broadcasting_0305 = new PushData_broadcasting_0305();
		pushData_broadcasting_0305.setValues(pushData);

		if (popWindow != null && popWindow.getPopup() != null) {
			popWindow.getPopup().dismiss();
		}

		String contentTitle = pushData_broadcasting_0305.hostchangetitle;
		String contents = pushData_broadcasting_0305.hostchangecontent;

		String meetingID = pushData_broadcasting_0305.meetingid;
		String allowSyncYN = pushData_broadcasting_0305.syncYn;
		String userIdnfr = pushData_broadcasting_0305.userIdnfr;

		LogUtil.d(TAG, "uiPUSH_BROADCAST_0305 message : " + send_action);
		LogUtil.d(TAG, "uiPUSH_BROADCAST_0305 contents : " + contents);
		LogUtil.d(TAG, "uiPUSH_BROADCAST_0305 meetingid : " + meetingID);
		LogUtil.d(TAG, "uiPUSH_BROADCAST_0305 syncYn : " + allowSyncYN);
		LogUtil.d(TAG, "uiPUSH_BROADCAST_0305 userIdnfr : " + userIdnfr);

		// Requests updated meeting info before the UI changes below.
		if(meetingID.equals(mMeetingID)){
			mIsMeetingInfoUpdate = true;
			TasClientManager.getInstance().sendMeetingProcess(meetingID);
		}

		// With the keep-sharing setting, sync may survive a host change when the push carries
		// syncYn "Y". Without it, any host change on this meeting forces sync off.
		if (AppDefine.isKeepSharingWhenChangeHost()) {
			if ("broadcasting:03".equals(send_action) )	//참석자를 주최자로 변경하는 경우.
			{
				if (meetingID.equals(mMeetingID))
				{
					if (alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()) {
						//sync 공유 받으라는 popup 닫기.
						alertDialogForSyncStart.dismiss();
					}


					// With "Y" and sync already on, the new presenter id is set before
					// setSyncScreen, so the sync screen follows the new presenter.
					if("Y".equals(allowSyncYN)){

						if(isSyncMode()){
							MeetingUserControlManager.getInstance().setPresenterId(userIdnfr);
							setSyncScreen(true);
						}
						String message = contentTitle + "\n" + contents;

						Util.showToast(getApplicationContext(), message, Toast.LENGTH_LONG);

					}else{
						// Without "Y", an active sync is stopped and the toast gets the
						// stop-sharing text appended. Otherwise only the host message is shown.
						if(isSyncMode()){
							mIsShowSyncGuideToastFlag = false;
							cb_share_on_off.setChecked(false);
							mConnectManager.sendSync(meetingID, false, mCurrentPage, mAttchedFileID,false,false);

							String message = contentTitle + "\n" + contents + getString(R.string.sync_msg_stop_sharing);
							Util.showToast(getApplicationContext(), message, Toast.LENGTH_LONG);
						}else{

							String message = contentTitle + "\n" + contents;
							Util.showToast(getApplicationContext(), message, Toast.LENGTH_LONG);
						}
					}
				}
			}else //주최자를 참석자로 변경하는 경우.
			{
				if (meetingID.equals(mMeetingID))
				{
					if (alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()) {
						//sync 공유 받으라는 popup 닫기.
						alertDialogForSyncStart.dismiss();
					}

					// The presenter id is set before isUserPresenter is read below, so that check
					// reflects the new host. The current page is saved to mBookmarkPage first.
					MeetingUserControlManager.getInstance().setPresenterId(userIdnfr);
					mBookmarkPage = mCurrentPage;

					if("Y".equals(allowSyncYN)){

						LogUtil.d(TAG, "isUserPresenter:" + MeetingUserControlManager.getInstance().isUserPresenter());
						// With "Y", the document mode follows whether this user is now the
						// presenter. Sync is turned on if it was off, and the sync screen is
						// shown.
						updateDocModeEnabled(MeetingUserControlManager.getInstance().isUserPresenter());
						if(!isSyncMode()){
							cb_share_on_off.setChecked(true);
							mConnectManager.sendSync(mMeetingID, true, mCurrentPage, mAttchedFileID, true, false);
						}
						setSyncScreen(true);
					}else{// sync 공유 유지 불가.
						// Without "Y", document mode is re-enabled and an active sync is stopped.
						updateDocModeEnabled(true);
						if(isSyncMode()){

							mIsShowSyncGuideToastFlag = false;

							cb_share_on_off.setChecked(false);
							mConnectManager.sendSync(meetingID, false, mCurrentPage, mAttchedFileID, false, false);
						}
					}
				}
				// This toast sits outside the meeting id check, so it shows for a host change in
				// any meeting.
				String message = contentTitle + "\n" + contents;

				Util.showToast(getApplicationContext(), message, Toast.LENGTH_LONG);
			}

			// On the keep-sharing path the received pointer is hidden whatever the meeting id.
			hideRecvPointer();
		}else{
			if("broadcasting:03".equals(send_action)){

				if(meetingID.equals(mMeetingID)){
					LogUtil.d("push_data", "["+TAG+"] same meeting");
					if (alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()) {
						//sync 공유 받으라는 popup 닫기.
						alertDialogForSyncStart.dismiss();
					}
					if(cb_share_on_off != null) {
						// The sync is forced off because, without the keep-sharing setting, it
						// cannot outlive a host change.
						if (cb_share_on_off.isChecked()) {//sync강제 중지.
							cb_share_on_off.setChecked(false);
							mConnectManager.sendSync(meetingID, false, mCurrentPage, mAttchedFileID, false, false);
						}
					}
					String message = contentTitle + "\n" + contents;
					Util.showToast(getApplicationContext(), message, Toast.LENGTH_LONG);

				}else{
					LogUtil.d("push_data", "["+TAG+"] different meeting");
				}
			}else{
				if(meetingID.equals(mMeetingID)){
					LogUtil.d("push_data", "["+TAG+"] same meeting");
					if (alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()) {
						//sync 공유 받으라는 popup 닫기.
						alertDialogForSyncStart.dismiss();
					}
					if(cb_share_on_off != null){
						if(cb_share_on_off.isChecked()){//sync강제 중지.
							cb_share_on_off.setChecked(false);
							mConnectManager.sendSync(meetingID, false, mCurrentPage, mAttchedFileID,false,false);
						}
					}


				}else{
					LogUtil.d("push_data", "["+TAG+"] different meeting");
				}

				// For actions other than "broadcasting:03", the toast shows for any meeting. In
				// the "broadcasting:03" branch above, it shows only for the current meeting.
				String message = contentTitle + "\n" + contents;
				Util.showToast(getApplicationContext(), message, Toast.LENGTH_LONG);
			}
		}


		// Runs on every path, so the presenter id is always current before setChattingScreen
		// rebuilds the chat UI from it.
		if(meetingID.equals(mMeetingID)){
			MeetingUserControlManager.getInstance().setPresenterId(userIdnfr);
		}

		"broadcasting:03".equals(send_action);

		if (meetingID.equals(mMeetingID)) {
			setChattingScreen();
		}
	}


	/**
	 * Handles the share start push, for non-presenters only. It shows an auto-closing confirm, and
	 * its dismiss listener either joins the share in this meeting or leaves this meeting for the
	 * shared one.
	 */
	private void uiPUSH_BROADCAST_06(ArrayList<Object> pushdata){

		MeetingUserControlManager mtngUserCtrlMgr = MeetingUserControlManager.getInstance();
		LogUtil.d("proc_sync", "["+TAG+"] uiPUSH, push share  주최자: " + mtngUserCtrlMgr.isUserMain() + ", 진행자:" + mtngUserCtrlMgr.isUserPresenter());
		if(mtngUserCtrlMgr.isUserPresenter()){
			return;
		}

		// Only one share-start dialog exists at a time. The old one is dismissed and the field is
		// replaced by the new dialog below.
		if(alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()){
			alertDialogForSyncStart.dismiss();
		}

		PushData_broadcasting_06 pushData_Common = new PushData_broadcasting_06();
		pushData_Common.setValues(pushdata);
		LogUtil.d("push_data", "["+TAG+"] pushData_Common="+pushData_Common.toString());

		final String attchedFileIdFromPush = pushData_Common.attcFileId;
		final String meetingid = pushData_Common.meetingid;
		String hostchangecontent = pushData_Common.content;

		final int page = pushData_Common.page;

		// Only a positive page is adopted. For example, page 7 sets mRequestingPage and
		// mCurrentPage to 7, while page 0 leaves both unchanged.
		if(page > 0){
			mRequestingPage = (short)page;
			mCurrentPage = page;
		}

		// Notifies 400003 only while the floating memo service is running.
		if( FloatingMemo.isServiceRunningCheck(this) ){
			UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SAVE_AND_FINISH, null);
		}

		DialogInterface.OnDismissListener onDismissListener;
		String title;
		String msg;

		if(meetingid.equals(mMeetingID)){
			LogUtil.d("proc_sync", "["+TAG+"] uiPUSH, push share, same meeting!");

			// The listener runs however the dialog closes, including the auto close. It closes
			// memos, the page index popup and chat, and commits an open memo editor by pressing
			// its OK button. It then switches the meeting id to the temp one, notes whether the
			// file changed, checks the share box and enters save mode 4 with document mode
			// disabled.
			onDismissListener = new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

					LogUtil.d("proc_sync", "["+TAG+"] >>> uiPUSH, onClick!");

					closeAllMemoDialog();

					closePageIndexPopup();

					if(chatInfo!=null){
						chatInfo.clear();
					}

					if(chatDialog != null){
						chatDialog.dismiss();
					}
					chatDialog = null;
					chatActivity = false;

					if(mMemoControler.isShowingMemoPopupEditer()){
						mMemoControler.performClickOkButton();
					}

					if(alertDialogForSaveLocalLineData != null && alertDialogForSaveLocalLineData.isShowing()){
						alertDialogForSaveLocalLineData.dismiss();
					}

					MeetingInfoManager.getInstance().getCurrentMeetingInfo().replaceMeetingIDWithMeetingIDForTemp();
					// Compares the viewer's current file id with the pushed one. mAttchedFileID is
					// not changed here, so the comparison uses the file still on screen.
					mIsChangeFile = isChangeAttchedFileID(mAttchedFileID, attchedFileIdFromPush);

					showProgressDialogForLoading();

					cb_share_on_off.setChecked(true);

					getInstanceProcSave().procSaveMode(4, mMeetingStatus);

					updateDocModeEnabled(false);
				}
			};

			title = getResources().getString(R.string.popup_title_info);

			// mtngType "10" selects the meeting-move message; any other value selects the
			// report-move message.
			if("10".equals(pushData_Common.mtngType)){
				msg = pushData_Common.content + "\n" + getResources().getString(R.string.host_share_begin) + "\n" + getResources().getString(R.string.sync_on_move_to_meeting_compulsion);
			}else{
				msg = pushData_Common.content + "\n" + getResources().getString(R.string.host_share_begin) + "\n" + getResources().getString(R.string.sync_on_move_to_report_compulsion);
			}

			// The last argument, 5, is the auto-close value passed to
			// showDialogCustomConfirmAutoClose.
			alertDialogForSyncStart = getPumpDlgMgr().showDialogCustomConfirmAutoClose(title, msg, onDismissListener, 5);
		}else{
			LogUtil.d("proc_sync", "["+TAG+"] uiPUSH, push share, diff meeting!");
			// A share from another meeting is ignored while this device is already in sync mode.
			if(isSyncMode()){//다른 세션이 공유 중일때.
				LogUtil.d("proc_sync", "["+TAG+"] uiPUSH, push share, diff meeting!, isSyncMode is true!, ---> return!");
				return;
			}

			onDismissListener = new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

					LogUtil.d("proc_sync", "["+TAG+"] >>> uiPUSH, onClick!");

					closeAllMemoDialog();

					closePageIndexPopup();

					if(mMemoControler.isShowingMemoPopupEditer()){
						mMemoControler.performClickOkButton();
					}

					if(alertDialogForSaveLocalLineData != null && alertDialogForSaveLocalLineData.isShowing()){
						alertDialogForSaveLocalLineData.dismiss();
					}

					MeetingInfoManager.getInstance().getCurrentMeetingInfo().replaceMeetingIDWithMeetingIDForTemp();

					showProgressDialogForLoading();
					// Page receiving stops right away, before the delayed steps below run.
					MeetingInfoManager.getInstance().getCurrentMeetingInfo().setStopReceivePage(true);

					// Handler() binds to the looper of the thread running the listener. Save mode
					// 6 runs after 1500 ms, and check-out after 2500 ms, so check-out always comes
					// later.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							getInstanceProcSave().procSaveMode(6, "");
						}
					}, 1500);

					// Captures the meeting id at dismiss time, so the delayed check-out still
					// leaves that meeting even if mMeetingID changes within the 2500 ms.
					final String checkOutMeetingID = mMeetingID;

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							procMeetCheckOut(checkOutMeetingID);
						}
					}, 2500);

				}
			};

			title = getResources().getString(R.string.popup_title_info);

			if("10".equals(pushData_Common.mtngType)){
				msg = pushData_Common.content + "\n" + getResources().getString(R.string.host_share_begin) + "\n" + getResources().getString(R.string.sync_on_move_to_meeting_compulsion);
			}else{
				msg = pushData_Common.content + "\n" + getResources().getString(R.string.host_share_begin) + "\n" + getResources().getString(R.string.sync_on_move_to_report_compulsion);
			}

			alertDialogForSyncStart = getPumpDlgMgr().showDialogCustomConfirmAutoClose(title, msg, onDismissListener, 5);
		}
	}

    // ======================================================================
    // Merged from DocViewerActivity.22.java (members not already declared above).
    // ======================================================================
    /*
     * Handles push messages for the document viewer screen. Each uiPUSH_ method unpacks one push
     * payload into a data object and logs it. Most of them ignore the push unless its meeting id
     * equals mMeetingID; those that act then update dialogs, meeting status, the chat list or the
     * shared line drawing on the DocView. Several handlers drop the push while the sync-start or
     * save-local-line dialog is showing, so an answer the user is still giving is not overtaken. Line
     * changes are made while holding the line drawer's sync object, and the touched area is then
     * cleared and redrawn.
     */
    /**
     * Also acts as the EditText editor-action listener; the handlers below run on whatever thread
     * delivers the push, and only the preview popup is explicitly posted with runOnUiThread.
     */
    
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
    	isRefreshList = true;
    	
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
    	
    	isRefreshList = true;
    	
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
			
			if(popWindow != null)
			{
				if(popWindow.getPopup() != null)
				{
					popWindow.getPopup().dismiss();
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
			
			if( popWindow != null )
			{
				if(popWindow.getPopup() != null)
				{
					popWindow.getPopup().dismiss();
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
						LineItem item = mDocView.getLinePage().getLineItemList().get(i);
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
		SvgData.LineRoot svgData = SvgData.parsingSVGForShare(content);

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
						lineItemList.get(i).setIsDisplay(false);

						// Only the matched line's rect is cleared and redrawn; rectUnion is called
						// with the same rect first.
						RectF rectF = lineItemList.get(i).getLineRectF();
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

    // ======================================================================
    // Merged from DocViewerActivity.23.java (members not already declared above).
    // ======================================================================
    /*
     * Applies live collaboration events to an open document viewer and sends this device's sync state
     * back to the server. Pushed drawing events pass a chain of checks (same meeting, sync mode on,
     * same attachment, no blocking dialog, page data already received) before strokes are merged into
     * per-page line lists and drawn, or erased. Zoom pushes are rescaled by the sender's DPI against
     * the local mDpi. Sync commands are split by role (host with sync on, host with sync off, attendee
     * with sync on). Each branch either sends a sync packet through mConnectManager, asks for
     * confirmation first, or leaves for the meeting or document detail screen.
     */
    /**
     * Activity state shared by the push handlers and the sync command branches: meeting ID, attachment
     * ID, current page, whiteboard IDs and the share checkbox together decide whether an incoming
     * event applies and what is sent.
     */
	/** 동시편집/자유공유 메시지 루틴 - 동시편집 */
	private void uiPUSH_syncronization_05_new(final ArrayList<Object> msgParam) {
		// Fills the push object from the raw message list; the guard checks below read its fields.
		PushData_synchronization_05 pushData_synchronization_05 = new PushData_synchronization_05();
		pushData_synchronization_05.setValues(msgParam);
		LogUtil.d("push_data", "[" + TAG + "] pushData_synchronization_05="
				+ pushData_synchronization_05.toString());
		String meetingidFromPush = pushData_synchronization_05.meetingid;
		int currentPageFromPush = pushData_synchronization_05.page;
		String attcFileIDFromPush = pushData_synchronization_05.attcFileId;
		String metaType = pushData_synchronization_05.metaType;
		String lineData = pushData_synchronization_05.content;

		/** 1. 보고 있는 미팅과 같은 미팅인가? */
		if (!meetingidFromPush.equals(mMeetingID)) {
			LogUtil.d("DrawShare", "[" + TAG
					+ "] uiPUSH, another meeting ---> return!");
			return;
		}
		/** 2. 동시 편집 체크가 된 상태인가? - 동시 공유 */
		if (!isSyncMode()) {
			LogUtil.d("DrawShare", "[" + TAG
					+ "] uiPUSH, isSyncMode is false! ---> return!");
			return;
		}
		/** 3. 보고 있는 문서와 같은 문서인가? */
		if (!attcFileIDFromPush.equals(mAttchedFileID)) {
			LogUtil.d(TAG, "[" + TAG
					+ "] uiPush, compare attach file ID, attcFileIDFromPush="
					+ attcFileIDFromPush + ", attcFileID=" + mAttchedFileID
					+ ", not equal! ---> return!");
			return;
		}
		/** 4. 동시편집 시작 dialog가 보여지고 있으면 처리하지 않음 */
		if (alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()) {
			return;
		}
		/** 4. 로컬편집 dialog보여지고 있으면 OK, CANCEL눌렀을 때 보낼 것이므로 */
		if (alertDialogForSaveLocalLineData != null && alertDialogForSaveLocalLineData.isShowing()) {
			LogUtil.d("proc_sync", "[" + TAG + "] >>> change attached file, alertDialogForSaveLocalLineData is showing, ---> return!");
			return;
		}
		/** 5. 파일 다운로드가 완료 된 상태인가 */
		if(! SharedDataRequestManager.getInstance().isShareDataResponse(mMeetingID, mAttchedFileID, mCurrentPage)){
			return;
		}

		/**
		 * meta type 2 : 현재 페이지 지우기, 3 : 전체 페이지 지우기
		 */

		if (metaType != null && metaType.length() > 0) {
			if (2 == Integer.valueOf(metaType)) {
				LogUtil.d("DrawShare", "[" + TAG + "] uiPush, delete, current page, begin");
				mDocView.mDrawBoardMgn.EraserSyncPage(currentPageFromPush);
				return;
			} else if (3 == Integer.valueOf(metaType)) {
				LogUtil.d("DrawShare", "[" + TAG + "] uiPush, delete, all page, begin");
				// Page 0 is passed here for an erase of every page, while metaType 2 passes the
				// pushed page.
				mDocView.mDrawBoardMgn.EraserSyncPage(0);
				return;
			}
		} 
		LogUtil.d("remove_all", "[" + TAG + "] uiPush, content=" + lineData);

		if (lineData == null || lineData.length() == 0) {
			LogUtil.d("remove_all", "[" + TAG + "] uiPush, content is null or length zero! ---> return!");
			return;
		}

		if (lineData != null) {
			// The SVG-like content carries one line whose mode is "insert" or "delete". Other
			// modes are only logged.
			SvgData.LineRoot svg = SvgData.parsingSVGForShare(lineData);
			SvgData.LineInfo lineInfo = svg.getLine();
			LogUtil.d("DrawShare", "[" + TAG + "] uiPush, draw mode="	+ lineInfo.getMode());
			if ("insert".equals(lineInfo.getMode())) {
				// Inserted points are merged into the sync line list of the pushed page, not the
				// page on screen. Nothing is drawn here.
				parsingLineInfo(mDocView.mDrawBoardMgn.getSyncLineData(currentPageFromPush), lineInfo);
			} else if ("delete".equals(lineInfo.getMode())) {
				LogUtil.d("DrawShare", "[" + TAG + "] uiPush, delete, begin");
				// Removes a single stroke by its line ID from the pushed page.
				mDocView.mDrawBoardMgn.EraserSyncLineOne(currentPageFromPush, lineInfo.getLineId());
			} else {
				LogUtil.d("DrawShare", "[" + TAG + "] uiPush, Nothing, lineInfo.getMode()=" + lineInfo.getMode());
			}
		} 
	}

	/** 동시편집/자유공유 메시지 루틴 - 줌 공유 */
	private void uiPUSH_syncronization_07(final ArrayList<Object> msgParam) {

		PushData_synchronization_07 pushData_synchronization_07 = new PushData_synchronization_07();
		pushData_synchronization_07.setValues(msgParam);

		if (!isSyncMode()) {
			return;
		}
		if (!pushData_synchronization_07.mtngId.equals(mMeetingID)) {
			return;
		}
		if (!pushData_synchronization_07.attachId.equals(mAttchedFileID)) {
			return;
		}
		/** 로컬편집 dialog보여지고 있으면 OK, CANCEL눌렀을 때 보낼 것이므로 */
		if (alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()) {
			return;
		}
		if (alertDialogForSaveLocalLineData != null && alertDialogForSaveLocalLineData.isShowing()) {
			return;
		}
		// zoomFactor, originX, originY and dpi arrive as strings. A parse failure is caught and
		// printed, so a bad zoom push changes nothing.
		try {
			float scale = Float.valueOf(pushData_synchronization_07.zoomFactor);
			float originalX = Float.valueOf(pushData_synchronization_07.originX);
			float originalY = Float.valueOf(pushData_synchronization_07.originY);
			float dpi = Float.valueOf(pushData_synchronization_07.dpi);
			// A zoom factor of exactly -1 is ignored.
			if (scale == -1.0f) {
				return;
			}
			scale = getRelativeRatio(scale, dpi);
			// The origin is passed through unscaled; only the zoom factor is adjusted for density.
			mDocView.zoomToForce(scale, originalX, originalY);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 보낸 쪽 DPI와 내 DPI의 비율을 배율에 적용함 */
	private float getRelativeRatio(float scale, float dpi) {
		if (dpi <= 0)
			dpi = 160;

		float ratio = Float.valueOf(mDpi) / dpi;
		if (ratio <= 0)
			ratio = 1.0f;

		LogUtil.d(TAG, "scale * ratio:" + (scale * ratio) + "mDpi:" + mDpi + ", dpi:" + dpi);

		return scale * ratio;
	}

	/**
	 * 파일 변경 메시지를 유아이 스레드로 넘깁니다.
	 */
	private void showMessageChangeFileInSharedMeeting(final String changedFileName) {
		// Toasts must be shown on the UI thread, so this method can be called from a network or
		// push thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The sync_auto_change string is a format pattern that takes the changed file name
				// as its one argument.
				String message = String.format(getString(R.string.sync_auto_change), changedFileName);
				Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();

			}
		});
	}

	/**첨부 파일 ID로 공유 파일 정보 설정
	 * @param changedFileID
	 */

	private boolean setSharedFileInfoFromAttachFileList(String changedFileID) {

		try {
			int fileCount = mAttachFileList.size();
			for (int index = 0; index < fileCount; index++) {
				if (TextUtils.equals(mAttachFileList.get(index).mAttcFileId, changedFileID)) {
					setSharedFileInfo(mAttachFileList.get(index));
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Writes ID, name and path into the single SharedFileInfo held by MeetingInfoManager.
	 * getSharedFileInfo below returns that same object.
	 */
	private void setSharedFileInfo(AttachedFile attachedFileInfo) throws Exception {

		MeetingInfoManager.getInstance().getSharedFileInfo().setFileID(attachedFileInfo.mAttcFileId);
		MeetingInfoManager.getInstance().getSharedFileInfo().setFileName(attachedFileInfo.mAttcFileName);
		MeetingInfoManager.getInstance().getSharedFileInfo().setFileUrl(attachedFileInfo.mAttcFileAbstPath);	
	}

	private SharedFileInfo getSharedFileInfo() {
		return MeetingInfoManager.getInstance().getSharedFileInfo();
	}

	/** 열려진 메모를 모두 닫음 */
	private void closeAllMemoDialog() {
		mDocView.getAddonMgn().getMemo().closeAllPopup();
	}


	/************************ Share 모드 ON/OFF ********************/

    private void showShareOnOff(boolean flag) {
		CheckBox shareCheckBox = (CheckBox) findViewById(R.id.cb_share_on_off);
		shareCheckBox.setVisibility(flag ? View.VISIBLE : View.GONE);

		setVisibilityLocalShareButton(!flag);
	}

	/**
	 * Static insert path that works directly on SyncLineDataManager's list for a page. It creates
	 * that page's list when empty, using the total page count, and draws the result at once when a
	 * DocView is given. It differs from parsingLineInfo in doing its own drawing and in not
	 * copying the shape type.
	 */
	public static void parsingLineInfoModeInsert(int currentPageFromPush, int totPageNumFromPush, SvgData.LineInfo lineInfo, DocView mDocView) {
		int isSame = 0;

		LogUtil.d("DrawShare", "DocviewerActivity, uiPush, insert, begin");
		// May be null or empty; both cases take the first-line branch below.
		ArrayList<LineItem> lineItem = SyncLineDataManager.getInstance().getLineItemList(currentPageFromPush);

		LineItem pushData = new LineItem();
		LineItem pushData_eraseSync = new LineItem();
		ArrayList<PointF> tempLinePointArray = new ArrayList<PointF>();
		ArrayList<Long> tempLinePointTimeArray = new ArrayList<Long>();

		pushData.setLineId(lineInfo.getLineId());
		pushData.setIsLastLine(lineInfo.getIsLastLine());
		pushData.setLineType(lineInfo.getPenType());
		pushData.setLineSize(lineInfo.getWidth());
		// Alpha is derived from the pen type, while red, green and blue come from the push.
		pushData.setColorArgb(LineDataBase.converLineTypeToAlpha(lineInfo.getPenType()), lineInfo.getRed(), lineInfo.getGreen(), lineInfo.getBlue());

		// 그리기용 공통 파라미터, sync 지울때는 별로 의미 없음.
		pushData_eraseSync.setLineType(lineInfo.getPenType());
		pushData_eraseSync.setLineSize(lineInfo.getWidth());
		pushData_eraseSync.setColorArgb(LineDataBase.converLineTypeToAlpha(lineInfo.getPenType()), lineInfo.getRed(), lineInfo.getGreen(), lineInfo.getBlue());

		// 한줄 지우기용 line data 세팅
		SyncLineDataManager.getInstance().setLineItemForSetting(pushData_eraseSync);

		int fileLineSize = lineInfo.getPoints().size();
		// Strokes of one or two points are padded with copies of their last point, each with time
		// 0. Example: one point gives insertCount 2, so four copies are added for five points in
		// total; two points give one round of two copies, four points in total. An empty point
		// list is not padded.
		if (fileLineSize == 1 || fileLineSize == 2) {
			int oldPointIndex = fileLineSize - 1;

			int lineInfoX = lineInfo.getPoints().get(oldPointIndex).getX();
			int lineInfoY = lineInfo.getPoints().get(oldPointIndex).getY();

			int insertCount = 3 - fileLineSize;
			for (int index = 0; index < insertCount; index++) {
				lineInfo.addPoints(lineInfoX, lineInfoY, 0L);
				lineInfo.addPoints(lineInfoX, lineInfoY, 0L);
			}
			fileLineSize = lineInfo.getPoints().size();
		}

		/**라인 데이터를 생성*/
		for (int p = 0; p < fileLineSize; p++) {
			// The z value of each SVG point becomes the time entry that runs parallel to its x/y
			// point.
			tempLinePointArray.add(new PointF(lineInfo.getPoints().get(p).getX(), lineInfo.getPoints().get(p).getY()));
			tempLinePointTimeArray.add(lineInfo.getPoints().get(p).getZ());
		}
		pushData.setLinePointArrayCopy(tempLinePointArray);
		pushData.setLinePointTimeArrayCopy(tempLinePointTimeArray);

		if (lineItem != null && lineItem.size() > 0) {
			LogUtil.d("DrawShare", "DocviewerActivity, uiPush, not first line");
			int lineItemLastIndex = lineItem.size() - 1;
			String lastLineId = lineItem.get(lineItemLastIndex).getLineId();
			LogUtil.d("DrawShare", "DocviewerActivity, uiPush, push data, lineInfo.getLineId()=" + lineInfo.getLineId());
			LogUtil.d("DrawShare", "DocviewerActivity, uiPush, local data, lastLineId=" + lastLineId);
			// A push with the same ID as the last stored line continues that stroke: its points
			// are appended to the existing item instead of adding a new one. Only the last item is
			// compared, so a repeated ID that is not last adds a new line.
			if (lastLineId.compareTo(lineInfo.getLineId()) == 0) /**라인 아이디가 같으면*/
			{
				LogUtil.d("DrawShare", "DocviewerActivity, uiPush, same line id");
				int tempPointArrayCount = tempLinePointArray.size();
				for (int i = 0; i < tempPointArrayCount; i++) {
					lineItem.get(lineItemLastIndex).getLinePointArray().add(tempLinePointArray.get(i));
				}
				int tempLinePointTimeArrayCount = tempLinePointTimeArray.size();
				for (int i = 0; i < tempLinePointTimeArrayCount; i++) {
					lineItem.get(lineItemLastIndex).getLinePointTimeArray().add(tempLinePointTimeArray.get(i));
				}
				isSame = 1;
			} else {
				LogUtil.d("DrawShare", "DocviewerActivity, uiPush, differ line id");
				lineItem.add(pushData);
			}
		} else {
			LogUtil.d("DrawShare", "DocviewerActivity, uiPush, first line");
			ArrayList<LineItem> tempLineItem = new ArrayList<LineItem>();
			tempLineItem.add(pushData);
			/** 로컬 라인 데이터 셋팅*/
			SyncLineDataManager.getInstance().setLinePageList(currentPageFromPush, tempLineItem, totPageNumFromPush);
		}

		LogUtil.d("DrawShare", "DocviewerActivity, uiPush, isSameLine=" + (isSame == 1 ? true : false));

		if (mDocView != null) {
			// The new segment is drawn directly. The flag tells drawLineDirect whether it
			// continues the previous stroke.
			mDocView.drawLineDirect(pushData, (isSame == 1 ? true : false));
		}

	}

	/**
	 * Merges one pushed line into a caller-supplied page list without drawing. The list must not
	 * be null. It uses the same padding and same-ID append rules as parsingLineInfoModeInsert and
	 * also copies the shape type.
	 */
	public static void parsingLineInfo(ArrayList<LineItem> lineItem, SvgData.LineInfo lineInfo) {

		LogUtil.d("DrawShare", "DocviewerActivity, parsingLineInfo");

		LineItem pushData = new LineItem();
		LineItem pushData_eraseSync = new LineItem();
		ArrayList<PointF> tempLinePointArray = new ArrayList<PointF>();
		ArrayList<Long> tempLinePointTimeArray = new ArrayList<Long>();

		pushData.setLineId(lineInfo.getLineId());
		pushData.setIsLastLine(lineInfo.getIsLastLine());
		pushData.setLineType(lineInfo.getPenType());
		pushData.setLineSize(lineInfo.getWidth());
		pushData.setShapeType(lineInfo.getShapeType());
		pushData.setColorArgb(LineDataBase.converLineTypeToAlpha(lineInfo.getPenType()), lineInfo.getRed(), lineInfo.getGreen(), lineInfo.getBlue());

		pushData_eraseSync.setLineType(lineInfo.getPenType());
		pushData_eraseSync.setLineSize(lineInfo.getWidth());
		pushData_eraseSync.setColorArgb(LineDataBase.converLineTypeToAlpha(lineInfo.getPenType()), lineInfo.getRed(), lineInfo.getGreen(), lineInfo.getBlue());

		// 한줄 지우기용 line data 세팅
		SyncLineDataManager.getInstance().setLineItemForSetting(pushData_eraseSync);

		int fileLineSize = lineInfo.getPoints().size();
		if (fileLineSize == 1 || fileLineSize == 2) {
			int oldPointIndex = fileLineSize - 1;
			int lineInfoX = lineInfo.getPoints().get(oldPointIndex).getX();
			int lineInfoY = lineInfo.getPoints().get(oldPointIndex).getY();
			int insertCount = 3 - fileLineSize;
			for (int index = 0; index < insertCount; index++) {
				lineInfo.addPoints(lineInfoX, lineInfoY, 0L);
				lineInfo.addPoints(lineInfoX, lineInfoY, 0L);
			}
			fileLineSize = lineInfo.getPoints().size();
		}

		//라인 데이터를 생성
		for (int p = 0; p < fileLineSize; p++) {
			tempLinePointArray.add(new PointF(lineInfo.getPoints().get(p).getX(), lineInfo.getPoints().get(p).getY()));
			tempLinePointTimeArray.add(lineInfo.getPoints().get(p).getZ());
		}
		pushData.setLinePointArrayCopy(tempLinePointArray);
		pushData.setLinePointTimeArrayCopy(tempLinePointTimeArray);

		if (lineItem.size() > 0) {
			LogUtil.d("DrawShare", "DocviewerActivity, uiPush, not first line");
			int lineItemLastIndex = lineItem.size() - 1;
			String lastLineId = lineItem.get(lineItemLastIndex).getLineId();
			LogUtil.d("DrawShare", "DocviewerActivity, uiPush, push data, lineInfo.getLineId()=" + lineInfo.getLineId());
			LogUtil.d("DrawShare", "DocviewerActivity, uiPush, local data, lastLineId=" + lastLineId);
			if (lastLineId.compareTo(lineInfo.getLineId()) == 0) { /**라인 아이디가 같으면*/
				LogUtil.d("DrawShare", "DocviewerActivity, uiPush, same line id");
				int tempPointArrayCount = tempLinePointArray.size();
				for (int i = 0; i < tempPointArrayCount; i++) {
					lineItem.get(lineItemLastIndex).getLinePointArray().add(tempLinePointArray.get(i));
				}

				int tempLinePointTimeArrayCount = tempLinePointTimeArray.size();
				for (int i = 0; i < tempLinePointTimeArrayCount; i++) {
					lineItem.get(lineItemLastIndex).getLinePointTimeArray().add(tempLinePointTimeArray.get(i));
				}
			} else {
				LogUtil.d("DrawShare", "DocviewerActivity, uiPush, differ line id");
				lineItem.add(pushData);
			}
		} else {
			LogUtil.d("DrawShare", "DocviewerActivity, uiPush, first line");
			// An empty list simply receives the new item here. The caller's list is changed in
			// place, so the page data it came from is updated.
			lineItem.add(pushData);
		}
	}

	/**
	 * Returns true only when the two IDs differ. A null on either side is treated as an empty ID
	 * before the comparison, so two nulls count as unchanged.
	 */
	private boolean isChangeAttchedFileID(String currentlyAttchFileID, String targetAttchedFileID) {
		LogUtil.d("proc_sync", "[" + TAG + "] isChangeAttcFileID, call, currentAttcFileID=" + currentlyAttchFileID + ", selectedAttcFileID=" + targetAttchedFileID);
		if (currentlyAttchFileID == null) {
			currentlyAttchFileID = "";
		}

		if (targetAttchedFileID == null) {
			targetAttchedFileID = "";
		}

		if (currentlyAttchFileID.compareTo(targetAttchedFileID) == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 라인 타입이 2인 라인들의 영역을 합칩니다.
	 */
	private void rectUnion(RectF out) {
		int j = mDocView.getLinePage().getLineItemList().size();
		for (int i = 0; i < j; i++) {
			if (2 == mDocView.getLinePage().getLineItemList().get(i).getLineType()) {
				out.union(mDocView.getLinePage().getLineItemList().get(i).getLineRectF());
			}
		}
	}

	/**
	 * Flicking is allowed when the share checkbox is unchecked, or when this user is the presenter
	 * even while sharing.
	 */
	private boolean canIdoFlick() {

		boolean result = false;

		MeetingUserControlManager meetingUserControlManager = MeetingUserControlManager.getInstance();
		if (!cb_share_on_off.isChecked() || meetingUserControlManager.isUserPresenter()) {
			result = true;
		}

		return result;
	}
	/** 멀티 로그인/회의 이동으로 종료되는 상태가 아닌 경우 상세 화면으로 이동 시키고, 그런 경우는 종료만 시킴   */
	private void moveDetailScreen() {
		if (!isFinishedByMultiLoginOrMoveMeeting) {
			if (1 == mDocViewerType) {
				Intent intent = new Intent(DocViewerActivity.this, MeetingDetailActivity.class);
				intent.putExtra("mtngId", MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID());
				intent.putExtra("mIsEntryDocView", true);
				// CLEAR_TOP with SINGLE_TOP brings an existing detail activity to the front and
				// removes the screens above it, instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			} else if (2 == mDocViewerType) {
				Intent intent = new Intent(DocViewerActivity.this, DocumentDetailActivity.class);
				intent.putExtra("mtngId", MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		}
		// Runs in every case, including viewer types that open no detail screen.
		finish();
	}

	/**
	 * 호스트가 동시 편집 모드일 때 요청하는 실행 명령을 선택하고 수행하는 메소드입니다.
	 */
	private void reqSyncForHostSyncOn(int command, int targetPage) {
		// Commands 100 and 101 send the current page. Command 600 sends the caller's targetPage
		// instead. Commands other than these and 200–202 do nothing.
		switch (command) {
			case 100:
			case 101:
				mConnectManager.sendSync(mMeetingID, true, mCurrentPage, mAttchedFileID, false, false);
				break;

			case 600:
				mConnectManager.sendSync(mMeetingID, true, targetPage, mAttchedFileID, false, false);
			break;

			case 200:
				LogUtil.d(TAG, "SYNC_COMMAND_SYNC_CLICK");

				/** 개인 워크 스페이스를 보고 있을 때는 공유 가능 한 객체를 전송하기 위해 mIdSharedWhiteBoard 값으로 변경 */
				if (mIdPersonalWhiteBoard.equals(mAttchedFileID)) {
					mAttchedFileID = mIdSharedWhiteBoard;
				}
				// Unlike the other branches, this uses sendSync2 with the pending compulsion flag.
				mConnectManager.sendSync2(mMeetingID, true, mCurrentPage, mAttchedFileID, true, false, mCompulsionYn );
				mCompulsionYn = false;
				break;
			case 201:
				// The "off" packet is sent only in the first dismiss listener, and the checkbox is
				// then made unclickable. The second listener is null, so declining leaves the
				// state as it was.
				getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.sync_share_setoff),
						new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								cb_share_on_off.setChecked(false);
								mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false, false);
								cb_share_on_off.setClickable(false);
								// When the shared whiteboard is open, the viewer goes back to page
								// 1 of the view opened by moveToPDV.
								if (mAttchedFileID.equals(mIdSharedWhiteBoard)) {
									mBookmarkPage = 1;
									moveToPDV(false);
								}
							}
						}, null);
				break;
			case 202:
				mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false, false);
				break;
		}
	}

	/** 호스트가 동시 편집 모드가 아닐 때 요청하는 실행 명령을 선택하고, 수행합니다. */
	private void reqSyncForHostSyncOff(int command, int targetPage) {
		switch (command) {
		case 200:
			// The box is checked before the dialog appears. The second listener restores checked
			// and clickable, and the first unchecks it and sends sync off.
			cb_share_on_off.setChecked(true);
			getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.sync_share_setoff),
						new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						cb_share_on_off.setChecked(false);
						mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false, false);
						if (mAttchedFileID.equals(mIdSharedWhiteBoard)) {
							mBookmarkPage = 1;
							moveToPDV(false);
						}
					}
				}, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						cb_share_on_off.setChecked(true);
						cb_share_on_off.setClickable(true);
					}
				});
			break;
		case 201:
			moveDetailScreen();
			break;
		}
	}
	/** 참석자가 동시 편집 모드일 때 요청하는 실행 명령을 선택하고, 수행합니다. */
	private void reqSyncForAttendeesSyncOn(int command, int targetPage) {
		switch (command) {
			case 201:
				// Only viewer type 1 tells the server that sync is off before leaving. Other types
				// go straight to moveDetailScreen.
				if (mDocViewerType == 1) {
					mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false, false);
				}
				moveDetailScreen();
				break;
			case 200:
				LogUtil.d(TAG, "SYNC_COMMAND_SYNC_CLICK 12658");
				mConnectManager.sendSync(mMeetingID, true, mCurrentPage, mAttchedFileID, true, false);
				break;
			case 500:
				cb_share_on_off.setChecked(false);
				mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false, false);
				break;
			
			case 400:
				// Page 0 is sent here instead of mCurrentPage.
				mConnectManager.sendSync(mMeetingID, true, 0, mAttchedFileID, false, false);
				break;
			
			case 202:
				mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false, false);
				break;
		}
	}

    // ======================================================================
    // Merged from DocViewerActivity.24.java (members not already declared above).
    // ======================================================================
    /*
     * Hosts a meeting document viewer and connects it to the server session held in mConnectManager.
     * Page sync requests are chosen by the user's presenter role and the share checkbox.
     * Attachment-list and thumbnail requests use mMeetingID, mAttchedFileID and mCurrentPage as shared
     * state, and the thumbnail list is kept in step with the shown page. Chat messages typed in a
     * dialog are echoed locally and then sent. Pen, highlighter and eraser settings go into both the
     * local and the sync setting items before reaching DocView's LineDrawer, and onDestroy clears
     * those singleton stores so nothing leaks into the next viewer.
     */
    /**
     * Implements OnEditorActionListener so the IME send action of the chat field is routed to
     * onEditorAction.
     */
	/**
	 * Command 200 sends a sync for mCurrentPage rather than for the page argument. Command 201
	 * opens the detail screen, and any other command is ignored.
	 */
	private void reqSyncForAttendeesSyncOff(int command, int page) {
		switch (command) {
			case 200:
				mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false,
						false);
				break;
			case 201:
				moveDetailScreen();
				break;
		}
	}

	/**
	 * Refreshes the memo icon, then hands off to one of four handlers chosen by presenter role
	 * times share checkbox state.
	 */
	private void reqSync(int command, int page) {
		LogUtil.d("proc_sync", "[" + TAG + "] ##########################################################");
		LogUtil.d("proc_sync", "[" + TAG + "] ### M00000015, call");
		LogUtil.d("proc_sync", "[" + TAG + "] ### mMeetingID=" + mMeetingID);
		LogUtil.d("proc_sync", "[" + TAG + "] ### attcFileID=" + mAttchedFileID);
		LogUtil.d("proc_sync", "[" + TAG + "] ### mCurrentPage=" + mCurrentPage);
		LogUtil.d("proc_sync", "[" + TAG + "] ### Command=" + command);
		LogUtil.d("proc_sync", "[" + TAG + "] ### page=" + page);
		LogUtil.d("proc_sync", "[" + TAG + "] ##########################################################");
		updateMemoIcon();

		if (MeetingUserControlManager.getInstance().isUserPresenter()) {

			if (cb_share_on_off.isChecked()) {

				reqSyncForHostSyncOn(command, page);

			} else {

				reqSyncForHostSyncOff(command, page);
			}
		} else {

			if (cb_share_on_off.isChecked()) {

				reqSyncForAttendeesSyncOn(command, page);

			} else {

				reqSyncForAttendeesSyncOff(command, page);
			}
		}

	}

	/**
	 * Type 3 queries by mMinutesID instead of the meeting ID. The last code "10" is what sets this
	 * apart from requestAttachPersonalFileInfo, which passes "20".
	 */
	private void requestAttachFileInfo() {
		if(mDocViewerType == 1) {
			mConnectManager.getAttcFileList(mMeetingID, "10", "10");
		} else if(mDocViewerType == 2) {
			mConnectManager.getAttcFileList(mMeetingID, "20", "10");
		} else if(mDocViewerType == 3){

			mConnectManager.getAttcFileList(mMinutesID, "30", "10");
		}
	}

	/**
	 * Uses the given meetingID for types 1 and 2, but type 3 still uses the mMinutesID field.
	 */
	private void requestAttachFileInfo(String meetingID) {
		if(mDocViewerType == 1) {
			mConnectManager.getAttcFileList(meetingID, "10", "10");
		} else if(mDocViewerType == 2) {
			mConnectManager.getAttcFileList(meetingID, "20", "10");
		} else if(mDocViewerType == 3){
			mConnectManager.getAttcFileList(mMinutesID, "30", "10");
		}
	}

	private void requestAddFiles(String fileID){
		LogUtil.d(TAG, "requestAddFiles:" + fileID);
		mConnectManager.sendAddFile(mMeetingID, fileID);
	}

	/**
	 * Sends "N" when the page is already a favorite and "Y" otherwise, so one call flips the
	 * state.
	 */
	private void requestSetFavorite(){
		mConnectManager.sendFavorite(mMeetingID, mAttchedFileID, String.valueOf(mCurrentPage), isFavoritesPage ? "N":"Y");
	}

	private void requestAttachPersonalFileInfo() {
		if(mDocViewerType == 1) {
			mConnectManager.getAttcFileList(mMeetingID, "10", "20");
		} else if(mDocViewerType == 2) {
			mConnectManager.getAttcFileList(mMeetingID, "20", "20");
		} else if(mDocViewerType == 3){
			mConnectManager.getAttcFileList(mMinutesID, "30", "20");
		}
	}

	/**
	 * The argument goes to the server as the page number string. On a whiteboard the thumbnail
	 * panel is hidden and no request is sent.
	 */
	private void requestThumbnail(int screenVsyncCount) {
		LogUtil.d(TAG, "requestThumbnail AttchedFileID:" + mAttchedFileID + ", page:" + screenVsyncCount);
		Boolean isWhiteBoard = mIdPersonalWhiteBoard.equals(mAttchedFileID) || mIdSharedWhiteBoard.equals(mAttchedFileID);
		panel_menu_bar_left.setVisibility(isWhiteBoard ? View.GONE : View.VISIBLE);
		if (isWhiteBoard) {
			LogUtil.d(TAG, "requestThumbnail isWhiteBoard:" + isWhiteBoard);
			return;
		}
		String pageNo = String.valueOf(screenVsyncCount);
		mConnectManager.sendM00000067(mAttchedFileID, "", "", pageNo, "10", mMeetingID);
	}

	/**
	 * Rebuilds the list in place, clearing each old item before the list is emptied. Pages are
	 * numbered from 1, so a count of 3 yields pages 1, 2 and 3. A count of 0 or less leaves the
	 * list empty.
	 */
	private void makeThumbnailList(int screenVsyncCount) {
		LogUtil.d(TAG, "makeThumbnailList start: " + screenVsyncCount);
		if (mThumbnailList == null) {
			mThumbnailList = new ArrayList<DocThumbnailData>();
		} else {
			LogUtil.d(TAG, "makeThumbnailList clear");
			for (DocThumbnailData ti : mThumbnailList) {
				ti.clear();
			}
			mThumbnailList.clear();
		}
		for (int i = 0; i < screenVsyncCount; i++) {
			DocThumbnailData ti = new DocThumbnailData();
			ti.page = i + 1;
			mThumbnailList.add(ti);
		}

		LogUtil.d(TAG, "makeThumbnailList end: " + mThumbnailList.size());
	}

	/**
	 * index is zero-based into mThumbnailList. An out-of-range index, or a list not yet built,
	 * throws and is only logged by the catch below.
	 */
	private void setSelectedThumbnailList(int index) {
		try {
			LogUtil.d("----------------------setSelectedThumbnailList pos :", String.valueOf(index));
			Boolean isWhiteBoard = mIdPersonalWhiteBoard
					.equals(mAttchedFileID)
					|| mIdSharedWhiteBoard.equals(mAttchedFileID);
			if (isWhiteBoard) {
				LogUtil.d(TAG, "setSelectedThumbnailList isWhiteBoard:"
						+ isWhiteBoard);
				return;
			}

			for (int i = 0; i < mThumbnailList.size(); i++) {
				mThumbnailList.get(i).unSelected();
			}
			mThumbnailList.get(index).Selected();

			adapterThumbnail.notifyDataSetChanged();

			// The favorite checkbox follows the newly selected page.
			isFavoritesPage = mThumbnailList.get(index).isFavorite;
			ib_menu_favorite.setChecked(isFavoritesPage);

			// set listview focus.
			int startPos = lv_thumbnail_list.getFirstVisiblePosition();
			int endPos = lv_thumbnail_list.getLastVisiblePosition();

			// Converts the absolute index to a child position: with index 7 and first visible 5,
			// child 2 is fetched. getChildAt returns null when the item is off screen.
			final int targetedView = index - startPos;
			View mViewLast = lv_thumbnail_list.getChildAt(targetedView);
			boolean mViewLastRemoved = false;
			if (mViewLast != null) {
				Rect viewRect = new Rect();
				mViewLast.getLocalVisibleRect(viewRect);

				final int heightPix = (int) getResources().getDimension(R.dimen.tmm_thumbnail_item_height);
				// Treats the row as clipped when its visible height is below the configured
				// thumbnail item height.
				mViewLastRemoved = viewRect.bottom - viewRect.top < heightPix ? true : false;
			}

			// Jumps only when the row is off screen or clipped, so an already visible row is not
			// scrolled twice.
			if (index < startPos || index > endPos || mViewLastRemoved) {
				lv_thumbnail_list.setSelection(index);
			}
			// Runs only if the row was on screen before the jump. For a list 800 px high and a row
			// 200 px high, the offset is 300, which puts the row's top at 300.
			if(mViewLast !=null) {
				// draw the selected thumbnail item at the vertical center
				int listviewHeight = lv_thumbnail_list.getHeight();
				int thumbnailHeight = mViewLast.getHeight();

				int selection_offset = (listviewHeight/2) - (thumbnailHeight/2);
				lv_thumbnail_list.setSelectionFromTop(index, selection_offset);
			}

		} catch (Exception e) {
			LogUtil.d(TAG, "# Exception:" + e.toString());
		}
	}

	/**
	 * Handles only IME_ACTION_SEND. A blank message returns false and leaves the field as typed.
	 * Otherwise the field is cleared, a ChatData is added locally (with the whisper suffix when a
	 * receiver is chosen), the message is sent and the list scrolls to the last row. Every path
	 * except the blank one returns true, consuming the action.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		LogUtil.d("chat", "M-D, action : " + actionId);
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			LogUtil.d("chat", "M-D, action is done");
			LogUtil.d("chat", "send btn click");
			String message = etChatMsg.getText().toString();
			if ("".equals(message.trim())) {
				return false;
			}
			etChatMsg.setText("");
			// The field is already cleared at this point, so when the meeting is finished the
			// typed text is dropped without being sent.
			if (!isMeetingFinish(mMeetingStatus)) {
				if (mChatReceiveUserId != 0) {
					String whisper = getResources().getString(R.string.chat_receiver_whisper);
					cdMsgData = new ChatData(1, "83", message, 2, "", mChatReceiveUser + whisper,
							Chatting.getChatTime(this), "77777", Chatting.getChatCreateTime());
				} else {
					cdMsgData = new ChatData(1, "83", message, 2, "", mChatReceiveUser,
							Chatting.getChatTime(this), "77777", Chatting.getChatCreateTime());
				}
				chatInfo.add(cdMsgData);
				adapterChat.notifyDataSetChanged();
				// An empty receiverId addresses everyone, matching the 0 convention of
				// mChatReceiveUserId.
				String receiverId = mChatReceiveUserId == 0 ? "" : String.valueOf(mChatReceiveUserId);
				TasClientManager.getInstance().sendChatMsg(
						MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(), message,
						(short) 1, UserAccountInfoManager.getInstance().getUserId(), receiverId);
				lvChatRow.setSelection(chatInfo.getChatMsgCount() - 1);
			} else {
				LogUtil.i(TAG, "Can't send a chat msg, because meeting was completed.");
			}
		}
		return true;
	}


	private LineDrawer getLineDrawer() {
		return mDocView.getLineDrawer();
	}

	/**
	 * Applies one type to both the sync and local setting items, then configures the LineDrawer
	 * from the local item. Leaving type 3 first resets the eraser selection in DocView.
	 */
	private void setLineType(int lineType) {

		mOldLineType = mCurLineType;

		if (mCurLineType == 1 || mCurLineType == 2) {
			mOldWriteeLineType = mCurLineType;
		}

		mCurLineType = lineType;

		if (3 == mOldLineType) {
			//이전 상태가 지우개가 선택된상태라면,선택취소해야함
			mDocView.resetSelectedEraser();
		}
		processSetLineType(SyncLineDataManager.getInstance().getLineItemForSetting(), lineType);
		processSetLineType(LineDataManager.getInstance().getLineItemForSetting(), lineType);
		LineItem lineItem = LineDataManager.getInstance().getLineItemForSetting();
		getLineDrawer().setEraser(lineItem.getEraser());
		getLineDrawer().setLineType(lineItem.getLineType());
		getLineDrawer().setLineColorAlpha(lineItem.getColorAlpha());

	}

	/**
	 * Lets the sync item get a different type from the local one. Unlike setLineType, it does not
	 * update mOldWriteeLineType.
	 */
	private void setLineType2(int lineType, int lineTypeSync) {
		mOldLineType = mCurLineType;
        mCurLineType = lineType;
        if (3 == mOldLineType) {
            //이전 상태가 지우개가 선택된상태라면,선택취소해야함
            mDocView.resetSelectedEraser();
        }
        processSetLineType(SyncLineDataManager.getInstance().getLineItemForSetting(), lineTypeSync);
        processSetLineType(LineDataManager.getInstance().getLineItemForSetting(), lineType);
        LineItem lineItem = LineDataManager.getInstance().getLineItemForSetting();
        getLineDrawer().setEraser(lineItem.getEraser());
        getLineDrawer().setLineType(lineItem.getLineType());
        getLineDrawer().setLineColorAlpha(lineItem.getColorAlpha());
    }

	/**
	 * Type 1 is a non-eraser at alpha 255, type 2 a non-eraser at alpha 102, and type 3 the eraser
	 * at alpha 102. Any other value leaves the item unchanged.
	 */
	private void processSetLineType(LineItem item, int lineType) {
		if (lineType == 1) {
			item.setEraser(false);
			item.setLineType(lineType);
			item.setColorAlpha(255);
		} else if (lineType == 2) {
			item.setEraser(false);
			item.setLineType(lineType);
			item.setColorAlpha(102);
		} else if (lineType == 3) {
			item.setEraser(true);
			item.setLineType(lineType);
			item.setColorAlpha(102);
		}
	}

	/**
	 * Both calls update the shared LineDrawer. The sync item is processed last, so the drawer ends
	 * up with its RGB and the alpha implied by its line type.
	 */
	public void setLineColor(int[] colorArray) {
		processsetLineColor(LineDataManager.getInstance().getLineItemForSetting(), colorArray);
		processsetLineColor(SyncLineDataManager.getInstance().getLineItemForSetting(), colorArray);
	}

	private void processsetLineColor2(LineDrawer lineDrawer, LineItem item, int[] colorArray) {
		item.setColorRgb(colorArray);
		lineDrawer.setLineColorRgb(item.getColorRgb());
		int lineType = item.getLineType();
		if (lineType == 1) {
			lineDrawer.setLineColorAlpha(255);
		} else if (lineType == 2) {
			lineDrawer.setLineColorAlpha(102);
		} else if (lineType == 3) {
			lineDrawer.setLineColorAlpha(102);
		}

	}

	/**
	 * A 4-element array is stored as ARGB, anything else as RGB. The drawer's alpha is then reset
	 * from the line type, not taken from the array.
	 */
	private void processsetLineColor(LineItem item, int[] colorArray) {
		if (colorArray.length == 4) {
			item.setColorArgb(colorArray);
		} else {
			item.setColorRgb(colorArray);
		}
		getLineDrawer().setLineColorRgb(item.getColorRgb());
		int lineType = item.getLineType();
		if (lineType == 1) {
			getLineDrawer().setLineColorAlpha(255);
		} else if (lineType == 2) {
			getLineDrawer().setLineColorAlpha(102);
		} else if (lineType == 3) {
			getLineDrawer().setLineColorAlpha(102);
		}

	}

	/**
	 * Same as setLineSize1, plus it pushes the size into DocView's mDrawBoardMgn.
	 */
	private void setLineSize(int lineSize) {
		LineDataManager.getInstance().getLineItemForSetting()
				.setLineSize(lineSize);
		SyncLineDataManager.getInstance().getLineItemForSetting()
				.setLineSize(lineSize);
		getLineDrawer().setLineSize(lineSize);
		mDocView.mDrawBoardMgn.setSettingSize(lineSize);
	}

	private void setLineSize1(int lineSize) {
		LineDataManager.getInstance().getLineItemForSetting()
				.setLineSize(lineSize);
		SyncLineDataManager.getInstance().getLineItemForSetting()
				.setLineSize(lineSize);
		getLineDrawer().setLineSize(lineSize);
	}

	/**
	 * Recycles bitmaps in the whole view tree and clears the singleton line, memo and sync stores,
	 * which would otherwise carry data into the next viewer. The pointer bitmap release is wrapped
	 * in a try so a failure there does not skip the remaining cleanup.
	 */
	@Override
	protected void onDestroy() {
		BitmapRecycle.recursiveRecycle(this.getWindow().getDecorView());
		System.gc();

		super.onDestroy();

		unregisterUiUpdater();
		LogUtil.d("timeout", "onDestroy, DocViewerAcitivity, onDestroy");

		LineDataManager.getInstance().clear();
		MemoDataManager.getInstance().clear();
		SyncLineDataManager.getInstance().clear();
		mDocView.mDrawBoardMgn.clear();
		try {
			mPointerBitmapManager.recycleBitmap();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mLineColorViewIdList != null) {
			mLineColorViewIdList.clear();
			mLineColorViewIdList = null;
		}

		if (mLineShapeViewIdList != null) {
			mLineShapeViewIdList.clear();
			mLineShapeViewIdList = null;
		}

		if (mTimerTaskForOneSec != null) {
			mTimerTaskForOneSec.cancel();
			mTimerTaskForOneSec = null;
		}

		closeChatWindow();
	}

	/**
	 * Drops the reference after dismissing, so the next use has to create a new popup.
	 */
	private void closePageIndexPopup() {
		if(mPopupPageIndex != null) {
			if(mPopupPageIndex.isShowing()) {
				mPopupPageIndex.dismiss();
			}
			mPopupPageIndex = null;
		}
	}

	/**
	 * Returns true only if a dialog existed, and resets chatActivity so chat counts as closed.
	 */
	private boolean closeChatWindow() {
		if (chatDialog != null) {
			if (chatDialog.isShowing()) {
				chatDialog.dismiss();
			}
			chatDialog = null;
			chatActivity = false;
			return true;
		}
		return false;
	}

	/**
	 * When the last page of history is loaded, the button is hidden and a negative top padding
	 * equal to its height collapses its space.
	 */
	private void showGetMoreChatMsgButton() {
		if (chatInfo.lastPage()) {
			getMoreMsgButton.setVisibility(View.GONE);
			getMoreMsgButton.setPadding(0, -1 * getMoreMsgButton.getHeight(),
					0, 0);
		} else {
			getMoreMsgButton.setVisibility(View.VISIBLE);
			getMoreMsgButton.setPadding(0, 0, 0, 0);
		}

	}

	/**
	 * Chat is enabled only while the meeting is unfinished and the report is not completed. The
	 * watcher colors the send button field by whether any text is present. Otherwise input is
	 * disabled and a fixed notice text is placed in the field.
	 */
	private void chatWindowInit(LinearLayout getMoreMsgButton,
			final EditText etChatMsg, final Button chatMsgSendBtn) {

		LogUtil.d("chat", "chatWindowInit, mMeetingStatus : " + mMeetingStatus);
		if (isMeetingFinish(mMeetingStatus) == false && isReportCompleted() == false) {
			etChatMsg.setFocusable(true);
			etChatMsg.setEnabled(true);
			chatMsgSendBtn.setEnabled(true);
			etChatMsg.setText("");

			etChatMsg.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
					if (etChatMsg.length() > 0) {
						DocViewerActivity.this.chatMsgSendBtn.setTextColor(Color.parseColor("#0b539b"));
					} else {
						DocViewerActivity.this.chatMsgSendBtn.setTextColor(Color.parseColor("#999999"));
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
			});

		} else {

			etChatMsg.setFocusable(false);
			etChatMsg.setEnabled(false);
			chatMsgSendBtn.setEnabled(false);
			etChatMsg.setText("\ucc44\ud305\uc744 \ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");

		}

	}

	/**
	 * Disables input like the closed branch of chatWindowInit, but leaves the field empty.
	 */
	private void chatWindowInitByPush(EditText etChatMsg,
			Button chatMsgSendBtn) {
		etChatMsg.setFocusable(false);
		etChatMsg.setText("");
		etChatMsg.setEnabled(false);
		chatMsgSendBtn.setEnabled(false);

	}

	/**
	 * Dismisses and drops any chat dialog and marks chat inactive.
	 */
	private void chatWindowInitByRestart(EditText etChatMsg,
			Button chatMsgSendBtn) {
		LogUtil.d("push", "restart, restart by restart");
		if (chatDialog != null) {
			chatDialog.dismiss();
			chatDialog = null;
		}
		chatActivity = false;
	}

	/**
	 * show progress with indicating save.
	 */
	private void showProgressDialogForSaving() {
		// Posts to the UI thread so it can be called from any thread.
		runOnUiThread(new Runnable() {
			public void run() {
				getPumpDlgMgr().showLoadingDialog(true, getString(R.string.saving),false);
			}
		});
	}
	/**
	 * show progress with indicating load.
	 */
	private void showProgressDialogForLoading() {
		runOnUiThread(new Runnable() {
			public void run() {
				getPumpDlgMgr().showLoadingDialog(true, getString(R.string.loading));
			}
		});
	}
	/**
	 * close progress
	 */
	private void closeProgressDialog() {
		runOnUiThread(new Runnable() {
			public void run() {
				// Passing false hides whatever loading dialog is showing.
				getPumpDlgMgr().showLoadingDialog(false, "");
			}
		});
	}

    // ======================================================================
    // Merged from DocViewerActivity.25.java (members not already declared above).
    // ======================================================================
    /*
     * Runs the meeting document viewer's page moves, shared handwriting sync, synced zoom, the meeting
     * time panel and result routing. procMoveToPage cancels any TimerTaskForForceMovePage that is
     * waiting and resets mForceMovePageAfterLoading to -1; the timer task instead re-requests a page
     * and records it as the forced target. requestSharedLineData asks the server for a page's shared
     * lines and logs each (meeting, file, page) in SharedDataRequestManager, so later calls for the
     * same page are filtered out. The returned records are merged either into SyncLineDataManager's
     * per-page lists or into a list the caller supplies. A mMeetingLapsePeriodS of -1 hides the
     * meeting time panel.
     */
	/**
	 * Returns false without moving when there is no document manager or callPage is 0 or less.
	 * Pages past the end are clamped: with mTotalPage 10, a call for 15 moves to 10.
	 */
	private synchronized boolean procMoveToPage(int callPage, boolean isPageControl, int caller)
	{
		LogUtil.d(TAG, caller + " memo_page_move, procMoveToPage, call : " + callPage + ", mTotalPage:" + mTotalPage);
		if(mDocManager == null)
			return false;

		if(callPage <= 0)
			return false;

		if(mTotalPage < callPage)
			callPage = mTotalPage;

		// Clearing this first also discards a target left by a timer task that already ran, before
		// the waiting task is cancelled.
		mForceMovePageAfterLoading = -1; // 로딩 후 강제 이동할 페이지 초기화
		// 대기 중인것이 있다면 중지 처리
		if(mTimerTaskForForceMovePage != null)
		{
			mTimerTaskForForceMovePage.cancel();
			mTimerTaskForForceMovePage = null;
		}

		synchronized (mPageMoveLocker)
		{
			if(mDocView.isPageMoving() ) // 페이지 무빙 중이면, 공유가 꺼져 있을 때 이동하지 않는다.
			{
				// Even when the move is then refused, force-blocking is cleared and drawing is
				// re-enabled, so the view is not left blocked.
				mDocView.setmIsForceBlock(false);
				mDocView.mIsDrawDocview = true;

				if(cb_share_on_off.isChecked() == false)
					return false;
			}
		}

		// Called outside the locker with caller code 4; true means a move was issued.
		moveToPage(callPage, 4);

		return true;
	}

	/**
	 * Returns true only for a page above 0 when either the meeting is unfinished and in sync mode,
	 * or mIsSyncLineDataShow is set, and no earlier request for the same meeting, file and page is
	 * logged. If neither condition holds, the history is not checked and the result is false.
	 */
	private boolean isRecordRequestSharedLineData(int requestingPageIndex, String requestingMeetingID, String requestingFileID)
	{
		boolean isGoodRequestPage;

		if (requestingPageIndex <= 0)
			return false;

		isGoodRequestPage = !(isMeetingFinish(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus( ) ) ) && isSyncMode();

		if (isGoodRequestPage || mIsSyncLineDataShow)
		{
			// 이미 요청한 이력이 있으면 다시 요청하지 않는다.
			isGoodRequestPage = !SharedDataRequestManager.getInstance().isShareDataRequestHistory(requestingMeetingID, requestingFileID, requestingPageIndex);
		}

		return isGoodRequestPage;
	}

	private synchronized boolean requestSharedLineData(String requestingMeetingID, String requestingFileID, int requestingPageIndex)
	{
		if(AppDefine.isUseSharedLineDataSync() == false)
			return false;

		boolean isRequested;

		isRequested = isRecordRequestSharedLineData(requestingPageIndex, requestingMeetingID, requestingFileID);
		// For the shared whiteboard file, a finished meeting with mShowLineDataStatus 3 forces a
		// request, overriding the history check.
		if(mIdSharedWhiteBoard.equals(mAttchedFileID) )
		{
			if(isMeetingFinish(mMeetingStatus) == true && mShowLineDataStatus == 3)
				isRequested = true;
		}

		if(isRequested)
		{
			// The request is sent and then logged, so the next call for the same meeting, file and
			// page is filtered by isRecordRequestSharedLineData.
			mConnectManager.sendGetWritingShared(requestingMeetingID, requestingFileID, requestingPageIndex);
			SharedDataRequestManager.getInstance().setShareDataRequest(requestingMeetingID, requestingFileID, requestingPageIndex);
		}

		return isRequested;
	}

	/**
	 * True while a request for the current meeting and attached file is still pending; always
	 * false when shared line sync is off.
	 */
	private boolean isRequestingSharedLineData()
	{
		if(AppDefine.isUseSharedLineDataSync() == false)
			return false;

		return SharedDataRequestManager.getInstance().isShareDataRequesting(mMeetingID, mAttchedFileID);
	}

	/**
	 * Applies server line records for one page to SyncLineDataManager's stored lists, which it
	 * changes directly.
	 */
	private void parsingSharedLineData(int lineDataPageIndex, ArrayList<SvgData.LineInfo> lineInfoList)
	{
		LogUtil.d("parsingSharedLineData", "parsingSharedLineData, call, page="+lineDataPageIndex);

		mTempSyncLineItemForSetting = SyncLineDataManager.getInstance().getLineItemForSetting().copy();

		if(lineInfoList == null || lineInfoList.size() <= 0)
		{
			LogUtil.d("parsingSharedLineData", "parsingSharedLineData, list is null. add page and exit, page="+lineDataPageIndex);
			// An empty or null list still registers the page with addLinePage before returning.
			SyncLineDataManager.getInstance().addLinePage(lineDataPageIndex);
			return;
		}

		try
		{
			int sortListCount = lineInfoList.size();
			LogUtil.d("parsingSharedLineData", "parsingSharedLineData, list, size=" + sortListCount);
			for(int index=0; index<sortListCount; index++)
			{
				LogUtil.d("parsingSharedLineData", "parsingSharedLineData, list, ==========================================");
				LogUtil.d("parsingSharedLineData", "parsingSharedLineData, list, index=" + index);

				SvgData.LineInfo lineInfo = ( lineInfoList.get(index));
				if(lineInfo == null)
				{
					LogUtil.e("parsingSharedLineData", "parsingSharedLineData, list is null");
					continue;
				}

				if("insert".equals(lineInfo.getMode()))
				{
					LogUtil.d("parsingSharedLineData", "parsingSharedLineData, list, MODE_INSERT");
					// The rates scale points from the sender's image size to this page's image.
					// With a rate of 0.5, x 800 becomes 400, and x 333 becomes 166 because the int
					// cast drops the fraction. The points inside lineInfo are changed in place.
					float rateImgW = ImageInfoListManager.getInstance().getRateWidth(lineDataPageIndex, lineInfo.getImgW());
					float rateImgH = ImageInfoListManager.getInstance().getRateHeight(lineDataPageIndex, lineInfo.getImgH());
					LogUtil.d("doc_img_resolution", "parsingSharedLineData, list, rateWidth=" + rateImgW + ", rateHeight=" + rateImgH);
					ArrayList<SvgData.LinePoint> pointList2 = lineInfo.getPoints();

					for (SvgData.LinePoint point : pointList2)
					{
						point.setX((int) (point.getX() * rateImgW));
						point.setY((int) (point.getY() * rateImgH));
					}
					parsingLineInfoModeInsert(lineDataPageIndex, 0, lineInfo, null);
				}
				else if("delete".equals(lineInfo.getMode()))
				{
					LogUtil.d("parsingSharedLineData", "parsingSharedLineData, list, MODE_DELETE");
					// A delete hides every stored item on the page with a matching line id through
					// setIsDisplay(false); the items stay in the list.
					ArrayList<LineItem> dataList = SyncLineDataManager.getInstance().getLineItemList(lineDataPageIndex);
					int dataListSize = dataList.size();
					for (int i = 0; i < dataListSize; i++)
					{
						if (lineInfo.getLineId().equals(dataList.get(i).getLineId()))
						{
							dataList.get(i).setIsDisplay(false);
						}
					}
				}
				else if("deleteCurPage".equals(lineInfo.getMode()))
				{
					LogUtil.d("parsingSharedLineData", "parsingSharedLineData, list, MODE_DELETE_CUR_PAGE");
				}
				else if("deleteAllPage".equals(lineInfo.getMode()))
				{
					LogUtil.d("parsingSharedLineData", "parsingSharedLineData, list, MODE_DELETE_ALL_PAGE");
				}
				else
				{
					LogUtil.e("parsingSharedLineData", "parsingSharedLineData, list, Nothing, else mode=" + lineInfo.getMode());
				}
			}
		}
		catch (Exception e)
		{
			// An exception stops processing of the remaining records; records applied before it
			// stay applied.
			LogUtil.e("parsingSharedLineData", "parsingSharedLineData, exception=" + e.toString());
		}
	}

	/**
	 * Rebuilds the caller's lineItemList from the records; it is cleared first, so null or empty
	 * input leaves it empty.
	 */
	private void parsingSyncLineData(ArrayList<LineItem> lineItemList, int lineDataPageIndex, ArrayList<SvgData.LineInfo> lineInfoList)
	{
		LogUtil.d("parsingSyncLineData", "parsingSyncLineData, call, page="+lineDataPageIndex);
		lineItemList.clear();

		if(lineInfoList == null || lineInfoList.size() <= 0)
		{
			LogUtil.d("parsingSyncLineData", "parsingSyncLineData, list is null. add page and exit, page="+lineDataPageIndex);
			return;
		}

		try
		{
			int sortListCount = lineInfoList.size();
			LogUtil.d("parsingSyncLineData", "parsingSyncLineData, list, size=" + sortListCount);
			for(int index=0; index<sortListCount; index++)
			{
				SvgData.LineInfo lineInfo = ( lineInfoList.get(index));
				if(lineInfo == null)
				{
					LogUtil.e("parsingSyncLineData", "parsingSyncLineData, list is null");
					continue;
				}

				// Points are scaled by the same image-size rates as in parsingSharedLineData
				// before parsingLineInfo handles the record.
				if("insert".equals(lineInfo.getMode()))
				{
					LogUtil.d("parsingSyncLineData", "parsingSharedLineData, list, MODE_INSERT");
					float rateImgW = ImageInfoListManager.getInstance().getRateWidth(lineDataPageIndex, lineInfo.getImgW());
					float rateImgH = ImageInfoListManager.getInstance().getRateHeight(lineDataPageIndex, lineInfo.getImgH());
					ArrayList<SvgData.LinePoint> pointList2 = lineInfo.getPoints();

					for (SvgData.LinePoint point2 : pointList2)
					{
						point2.setX((int) (point2.getX() * rateImgW));
						point2.setY((int) (point2.getY() * rateImgH));
					}

					parsingLineInfo(lineItemList, lineInfo);
				}
				else if("delete".equals(lineInfo.getMode()))
				{
					LogUtil.d("parsingSyncLineData", "parsingSharedLineData, list, MODE_DELETE");
					int dataListSize = lineItemList.size();
					for (int i = 0; i < dataListSize; i++)
					{
						if (lineInfo.getLineId().equals(lineItemList.get(i).getLineId()))
						{
							LogUtil.d("parsingSyncLineData", "parsingSharedLineData, list, lineInfo.getLineId()" + lineInfo.getLineId());
							lineItemList.get(i).setEraser(true);
						}
					}
				}
				else if("deleteCurPage".equals(lineInfo.getMode()))
				{
					// 처리 없음
				}
				else if("deleteAllPage".equals(lineInfo.getMode()))
				{
					// 처리 없음
				}
			}
			// 지우기 표시된 항목 제거
			for(int index=0; index<lineItemList.size();)
			{
				if(lineItemList.get(index).getEraser())
					lineItemList.remove(index);
				else
					index++;
			}
		}
		catch (Exception e)
		{
			LogUtil.e("parsingSyncLineData", "parsingSharedLineData, exception=" + e.toString());
		}
	}

	/**
	 * With zoom sync off, this only re-enables drawing.
	 */
	private void setSyncZoomForAttendee()
	{
		if(AppDefine.isSyncZoomInOut() == false)
		{
			mDocView.mIsDrawDocview = true;
			return;
		}

		LogUtil.d(TAG, "setSyncZoomForAttendee mIsSyncZoom:" + mIsSyncZoom);
		mIsSyncZoom = true;

		synchronized (mZoomFactor)
		{
			mIsSyncZoom = false;
			try
			{
				// The stored strings are parsed here; if parsing fails, the exception is printed,
				// the values are not reset and drawing is not re-enabled.
				float zoomFactor = Float.valueOf(mZoomFactor);
				float originX = Float.valueOf(mOriginX);
				float originY = Float.valueOf(mOriginY);

				// The values are reset to "0" after they are read, so each stored target is
				// applied once; a later call without new values parses zero.
				mZoomFactor = "0";
				mOriginX = "0";
				mOriginY = "0";
				mDocView.zoomToForce(zoomFactor, originX, originY);
				mDocView.mIsDrawDocview = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void requestMeetingStatus(final String requestMeetingID)
	{
		TasClientManager.getInstance().sendMeetingDetailInfo(requestMeetingID, "10");
	}

	private void requestMeetingLapsePeriod(final String requestMeetingID)
	{
		LogUtil.d(TAG, "requestMeetingLapsePeriod mMeetingType:" + mMeetingType + ", meetingID:" + requestMeetingID);
	}

	/**
	 * Works out the elapsed and remaining time from the server's date strings, then refreshes the
	 * panel.
	 */
	private void uiMeetingLapsePeriod(ArrayList<Object> objList)
	{
		UpdateData inData = new UpdateData(objList);

		// 결과값을 생성한다.
		String _meetingStatus = inData.getStringItem("mtngStatus", "");
		String _serverNowDate = inData.getStringItem("serverNowDate", "");
		String _mtngStartDate = inData.getStringItem("mtngStartDate", "");
		String _mtngRestartDate = inData.getStringItem("mtngRestartDate", "");
		String _mtngEndDate = inData.getStringItem("mtngEndDate", "");

		// With status "12", elapsed time runs from the end date to now, or is -1 when there is no
		// end date, and remaining time equals it. The stored resume time is that value divided by
		// 60 with integer division, so 150 becomes 2.
		if ("12".compareTo(_meetingStatus) == 0)
		{
			if (_mtngEndDate.isEmpty())
			{
				mMeetingLapsePeriodS = -1;
			} else
			{
				mMeetingLapsePeriodS = DateUtil.getDateDiff(_mtngEndDate, _serverNowDate);
				MeetingInfoManager.getInstance()
						.getCurrentMeetingInfo()
						.setRemainResumeMeetingTime((int) (mMeetingLapsePeriodS / 60));
				LogUtil.d(TAG, "uiMeetingLapsePeriod mMeetingLapsePeriodS:" + mMeetingLapsePeriodS + ", mtngEndDate:" + _mtngEndDate);
			}
			mMeetingRemainTimeS = mMeetingLapsePeriodS;
		} else if ("02".compareTo(_meetingStatus) == 0)
		{
			if (_mtngRestartDate.isEmpty())
			{
				mMeetingLapsePeriodS = DateUtil.getDateDiff(_mtngStartDate, _serverNowDate);
			} else
			{
				mMeetingLapsePeriodS = DateUtil.getDateDiff(_mtngRestartDate, _serverNowDate);
			}
			mMeetingRemainTimeS = DateUtil.getDateDiff(_serverNowDate, _mtngEndDate);
		} else
		{
			// Any other status hides the panel, but remaining time is still computed.
			mMeetingLapsePeriodS = -1;
			mMeetingRemainTimeS = DateUtil.getDateDiff(_serverNowDate, _mtngEndDate);
		}
		LogUtil.d("M00000071", "[" + TAG + "] uiMeetingLapsePeriod, " +
				"mMeetingRemainTimeS=" + mMeetingRemainTimeS + ", mMeetingLapsePeriodS:" + mMeetingLapsePeriodS);

		showMeetingLapsePeriod();
	}

	private void hideMeetingLapsePeriod()
	{
		mMeetingLapsePeriodS = -1;
		showMeetingLapsePeriod();
	}

	/**
	 * Posts to the UI thread because the callers may run off it.
	 */
	private void showMeetingLapsePeriod()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if(isTypeMeeting())
				{
					// For meeting-type documents the panel hides when the resume time is below 1.
					// For other types it hides only below 0, so a value of 0 still shows.
					if(mMeetingLapsePeriodS == -1 || MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainResumeMeetingTime() < 1)
						panel_meeting_lapse_period.setVisibility(View.GONE);
					else
					{
						panel_meeting_lapse_period.setVisibility(View.VISIBLE);
						tv_meeting_lapse_period_docviewer.setText(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainTime());
					}
				}
				else
				{
					int remainMeetingTime = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainResumeMeetingTime();
					if(mMeetingLapsePeriodS == -1 || remainMeetingTime < 0)
						panel_meeting_lapse_period.setVisibility(View.GONE);
					else
					{
						// 60000 이상이면 999+ 로 표시
						if(remainMeetingTime < 60000)
							tv_meeting_lapse_period_docviewer.setText(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainTime());
						else
							tv_meeting_lapse_period_docviewer.setText("999+");
						panel_meeting_lapse_period.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * The first call schedules a task every second after a 1 second delay, so mTimerForOneSec must
	 * exist before that call; later calls restart the existing task instead.
	 */
	private void autoClockOneSec()
	{
		if(mTimerTaskForOneSec == null)
		{
			mTimerTaskForOneSec = new TimerTaskForOneSec();
			mTimerForOneSec.schedule(mTimerTaskForOneSec, 1000, 1000);
		}
		else
			mTimerTaskForOneSec.startTimer();
	}

	private void requestSecurityWifi(String form)
	{
		// The request code is stored in a static field and sent along with the Wi-Fi BSSID and
		// empty attendee and meeting ids; uiRequestSecurityWifi later matches on the returned
		// requestCode.
		Const.RequestWIFI.RequestCode = form;

		String BSSID = NetworkUtil.getWiFiBSSID(this);
		String ATNL_ID = "";
		String MTNG_ID = "";
		TasClientManager.getInstance().sendM00000072(ATNL_ID, MTNG_ID, BSSID, form);
	}

	/**
	 * Shows the security-access dialog only when the device is not on the local Wi-Fi, and returns
	 * true when it does so. mustRunOnUIThread decides whether the dialog is posted to the UI
	 * thread or shown directly.
	 */
	private boolean showSecurityYnMessage_old(boolean mustRunOnUIThread)
	{
		if (NetworkUtil.isOnlineCompanyLocalWiFi(this) == false)
		{
			final String message = getString(R.string.msg_meeting_security_access);

			if(mustRunOnUIThread)
			{
				DocViewerActivity.this.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						getPumpDlgMgr().showDialogCustomConfirm(message, null);
					}
				});
			}
			else
				getPumpDlgMgr().showDialogCustomConfirm(message, null);

			return true;
		}

		return false;
	}

	/**
	 * Always posts the security-access dialog to the UI thread, with no Wi-Fi check.
	 */
	private void showSecurityYnMessage()
	{
		final String message = getString(R.string.msg_meeting_security_access);

		DocViewerActivity.this.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				getPumpDlgMgr().showDialogCustomConfirm(message, null);
			}
		});
	}

	private synchronized void uiRequestSecurityWifi(ArrayList<Object> objList)
	{
		UpdateData inData = new UpdateData(objList);

		String requestCode = inData.getStringItem("requestCode", "");
		inData.getBooleanItem("result", false);

		// Only the auto-move request code acts, moving to PDV with 1 and true; other codes do
		// nothing.
		if (requestCode.equals("DOC_VIEWER_ACTIVITY_AUTOMOVETOPDV"))
		{
			moveToPDV(1, true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case REQUEST_CODE_ADD_FILE:
			{
				if (resultCode == RESULT_OK)
				{
					String selectFile = data.getStringExtra("databox_select_file");

					LogUtil.d(TAG, "REQUEST_CODE_ADD_FILE OK data:" + selectFile);
					if (!TextUtils.isEmpty (selectFile))
					{
						// Selected files come back comma-separated and are sent
						// semicolon-separated, so "a,b" becomes "a;b".
						String changed = selectFile.replaceAll(",", ";");
						LogUtil.d(TAG, "changed:" + changed);

						requestAddFiles(changed);
					}
				} else
				{
					LogUtil.d(TAG, "REQUEST_CODE_ADD_FILE NOK ");
				}
				break;
			}

			case ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE:
			{
				if (Settings.canDrawOverlays(this))
				{
					bindFloating();
				} else
				{
					LogUtil.d(TAG, "ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE NOK ");
				}
				break;
			}

			case SET_SIGN_REQUEST:
			{
				// The sign result is flagged and fling is re-enabled before the result code is
				// checked, so both outcomes restore fling. On success the approval panel is hidden
				// and the attendee list is requested again.
				isReceivedSignResult = true;
				mDocView.setIsFling(true);
				if (resultCode == RESULT_OK)
				{
					Util.showToast(this, "전자서명이 승인되었습니다", Toast.LENGTH_SHORT);
					layout_approval_refund.setVisibility(View.GONE);
					requestAttendeeListInfo();
				} else
				{
					Util.showToast(this, "전자서명이 승인에 실패하였습니다.", Toast.LENGTH_SHORT);
					LogUtil.d(TAG, "SET_SIGN_REQUEST NOK ");
				}
				break;
			}

			default:
				LogUtil.d(TAG, "REQUEST_CODE_ADD_FILE Default");
				// Request codes not handled here go to the base activity.
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	private void updateDocModeEnabled(boolean enable)
	{
		LogUtil.d(TAG, "before updateDocModeEnabled:" + enable);
		// In sync mode without a user process, a request to enable is turned into false.
		if (enable && isSyncMode() && !isMeetingUserProcess())
			enable = false;
		LogUtil.d(TAG, "after updateDocModeEnabled:" + enable);
	}

	/**
	 * Builds a TLS context from the default-algorithm trust manager factory, initialised with a
	 * null key store, and installs its socket factory as the default for every later
	 * HttpsURLConnection that does not set its own. If any step throws, the stack trace is printed
	 * and no new default is set.
	 */
	public static void installDefaultTrustManagers()
    {
        // Install the platform's default trust managers, which validate certificate chains
        try
        {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);

            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, tmf.getTrustManagers(), new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // ======================================================================
    // Merged from DocViewerActivity.26.java (members not already declared above).
    // ======================================================================
    /*
     * Shows attendee details in a popup and manages the pen and highlighter colors of a document
     * viewer screen. uiSelectOneUpdate fills a detail dialog from the first response item on the UI
     * thread and centers it on screen. openColorPicker either applies a stored preset color at once or
     * opens a 120-swatch picker. The chosen RGB goes into LINE_COLOR_NEW and into the pen or
     * highlighter array, is saved through PUMPPreferences, and is pushed to the DocView draw board and
     * the memo layer. The field preChecked links successive calls, so tapping the same preset twice
     * opens the picker. updateMemoIcon sets the memo toggle from the current page's memo data, the
     * security flag and the meeting state.
     */
	/**
	 * Only detail.get(0) is read, so the list must hold at least one element. All view work runs
	 * inside runOnUiThread because the caller may be on another thread.
	 */
	private void uiSelectOneUpdate(final ArrayList<ResponseM00000006> detail) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ResponseM00000006 data = detail.get(0);

				View dialog = getLayoutInflater().inflate(R.layout.popup_dialog, null);

				// For non-meeting types the dialog keeps the same layout and only its title is
				// replaced.
				if(!isTypeMeeting()) {
					TextView tv = (TextView)dialog.findViewById(R.id.dialog_title);
					tv.setText(R.string.popup_draft_title);					
				}
				
				// The data has already arrived, so the loading spinner is hidden.
				ProgressBar spinner = (ProgressBar)dialog.findViewById(R.id.progressbar_loading);
				spinner.setVisibility(View.GONE);

				((TextView)dialog.findViewById(R.id.dialog_name)).setText(data.name);
				((TextView)dialog.findViewById(R.id.dialog_position)).setText(data.position);
				((TextView)dialog.findViewById(R.id.dialog_chart)).setText(data.deptName);
				((TextView)dialog.findViewById(R.id.dialog_email)).setText(data.email);
				((TextView)dialog.findViewById(R.id.dialog_company_number)).setVisibility(View.INVISIBLE);

				TextView tvPhone = (TextView)dialog.findViewById(R.id.dialog_mobile);
				// A null or empty phone number hides the field with INVISIBLE, which keeps its
				// space in the layout.
				if(data.phoneNumber != null && !data.phoneNumber.isEmpty())
					tvPhone.setText(data.phoneNumber.trim());
				else
					tvPhone.setVisibility(View.INVISIBLE);
				
				ImageView ivPic = (ImageView)dialog.findViewById(R.id.dialog_picture);
				ivPic.setVisibility(View.VISIBLE);

				// A null image leaves the picture view without a bitmap.
				drawPhotoImage(ivPic, data.image);

				LogUtil.d("aaa", "get current focus, show popup");
				// If a popup is already showing, it stays as it is and the freshly inflated dialog
				// is dropped.
				if(mPopupWindow == null || !mPopupWindow.isShowing()) {
					mPopupWindow = new Popup(new ImAttendeePopup(mClickView, dialog,
							ImPDVPopup.getDetailPopupWidth(DocViewerActivity.this),
							ImPDVPopup.getDetailPopupHeight(DocViewerActivity.this)));
					mPopupWindow.SetPosition(getSelectOnePosX(),getSelectOnePosY());
					mPopupWindow.show();
				}
			}
		});
	}
	
	/**
	 * Centers the popup horizontally; for example, a screen 1280 wide and a popup 600 wide give
	 * (1280-600)/2 = 340, and integer division drops an odd pixel.
	 */
	private int getSelectOnePosX() {
		return (DisplayUtil.getLcdWidth(this)-ImPDVPopup.getDetailPopupWidth(this))/2;
	}
	
	/**
	 * Same centering as the x position, but measured with the tablet height helper.
	 */
	private int getSelectOnePosY() {
		return (DisplayUtil.getLcdHeightForTablet(this)-ImPDVPopup.getDetailPopupHeight(this))/2;
	}
	
	/**
	 * If decoding fails, the view is left unchanged. The bitmap is stretched to the view's exact
	 * size, or to 116x123 before layout, without keeping its aspect ratio.
	 */
	private void drawPhotoImage(ImageView iv,byte[] byteArray) {
		if(byteArray == null) {
			return ;
		}
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
	    options.inDither = true;

		Bitmap bm = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length,options);
		if(bm != null) {
			// fall back to a fixed size while the view has not been laid out yet
			if(iv.getWidth() == 0 || iv.getHeight() == 0) {
				iv.setImageBitmap(Bitmap.createScaledBitmap(bm,116, 123, true));
			} else {
				iv.setImageBitmap(Bitmap.createScaledBitmap(bm,iv.getWidth(), iv.getHeight(), true));
			}	
		}
	}

	/**
	 * isDrafter and isApproval only forward to the MeetingUserControlManager singleton.
	 */
	private boolean isDrafter() {
		return MeetingUserControlManager
				.getInstance()
				.isUserDrafter();
	}
	private boolean isApproval() {
		return MeetingUserControlManager
				.getInstance()
				.isUserApproval();
	}

	//보고요청
	private boolean isReportRequest() {
		// StringUtils.equals is null-safe, so a null mMeetingStatus makes every status check
		// return false.
		return StringUtils.equals(mMeetingStatus, "11");
	}
	//보고확인
	private boolean isReportConfirm() {
		return StringUtils.equals(mMeetingStatus, "12");
	}

	private boolean isReportProcessing() {
		return StringUtils.equals(mMeetingStatus, "12");
	}

	private boolean isReportCompleted() {
		return StringUtils.equals(mMeetingStatus, "14");
	}

	/**
	 * Index 1 to 3 selects a preset swatch, 4 loads the Pen1 color and 5 the Pen2 color; any other
	 * index keeps the previous newOriginalColor.
	 */
	private void openColorPicker(final int index){
		LogUtil.d(TAG, "20240619 openColorPicker index:"+index);

		// The three preset radio buttons are kept mutually exclusive by hand, because each checks
		// itself and unchecks the other two.
		if(index == 1){
			((RadioButton) findViewById(R.id.btn_color1)).setChecked(true);
			((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
			((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);

			newOriginalColor = PUMPPreferences.getInstance().loadDocViewPresetColor1(DocViewerActivity.this);
		}else if(index == 2){
			((RadioButton) findViewById(R.id.btn_color2)).setChecked(true);
			((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
			((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);

			newOriginalColor = PUMPPreferences.getInstance().loadDocViewPresetColor2(DocViewerActivity.this);
		}else if(index == 3){
			((RadioButton) findViewById(R.id.btn_color3)).setChecked(true);
			((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
			((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);

			newOriginalColor = PUMPPreferences.getInstance().loadDocViewPresetColor3(DocViewerActivity.this);
		}else if(index == 4){
			newOriginalColor = PUMPPreferences.getInstance().loadDocViewPen1Color(DocViewerActivity.this);
		}else if(index == 5){
			newOriginalColor = PUMPPreferences.getInstance().loadDocViewPen2Color(DocViewerActivity.this);
		}

		setImageDrawtool();

		// The picker opens when the same preset is tapped again or when a tool index above 3 is
		// used. For example, with preChecked 2, tapping 2 opens the picker, while tapping 3
		// applies preset 3 at once and sets preChecked to 3.
		if(preChecked == index || 3 < index) {
			if(3 < index) {
				// Resetting to -1 means the next preset tap always applies directly, since no
				// preset index equals -1.
				preChecked = -1;
				((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
				((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
				((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
			}

			LogUtil.d(TAG, "openColorPicker newOrigialColor:" + newOriginalColor);
			ColorPicker colorPicker = new ColorPicker(DocViewerActivity.this);
			ArrayList<String> colors = new ArrayList<>();
			// Swatch strings in "#RRGGBB" form; the picker shows them in 12 columns, which gives
			// 10 rows, and the callback's position indexes straight into this array.
			final String[] COLOR_SET = {
					"#FFFFFF",
					"#EAEAEA",
					"#D6D6D6",
					"#C2C2C2",
					"#ADADAD",
					"#999999",
					"#848484",
					"#6F6F6F",
					"#5B5B5B",
					"#464646",
					"#323232",
					"#000000",
					"#133648",
					"#081C53",
					"#0F0538",
					"#29083A",
					"#360B1A",
					"#531107",
					"#522008",
					"#52340D",
					"#523E0F",
					"#65611A",
					"#505417",
					"#2B3D16",
					"#1E4B62",
					"#102E76",
					"#170A4E",
					"#3E1155",
					"#4D1628",
					"#771D0D",
					"#712E0F",
					"#734C16",
					"#735919",
					"#8B8629",
					"#707525",
					"#3E5623",
					"#2E6C8B",
					"#1840A2",
					"#270B72",
					"#591D77",
					"#6F223C",
					"#A62C17",
					"#A0451A",
					"#9F6A22",
					"#9F7C27",
					"#C2BC3C",
					"#9CA435",
					"#577833",
					"#3C89B0",
					"#2254CE",
					"#331B8E",
					"#702798",
					"#8C2E4E",
					"#CF3A1F",
					"#CA5A24",
					"#C7862E",
					"#C99F34",
					"#F3EC4E",
					"#C5D047",
					"#729B44",
					"#479ED2",
					"#285FF5",
					"#4724AB",
					"#8C32B5",
					"#AA395D",
					"#EB512E",
					"#ED732E",
					"#F2AE3D",
					"#F4C944",
					"#FDFB66",
					"#DCEB5C",
					"#86B953",
					"#59C4F6",
					"#4E85F5",
					"#5732E1",
					"#AF42EA",
					"#D44A79",
					"#EC6C58",
					"#EF8C56",
					"#F2B756",
					"#F5CC5A",
					"#FDF780",
					"#E6EE79",
					"#A3D16E",
					"#78D3F7",
					"#7FA5F8",
					"#7E51F4",
					"#C45EF5",
					"#DE789D",
					"#EF9186",
					"#F2A984",
					"#F6C982",
					"#F8DA85",
					"#FDF9A0",
					"#EBF19B",
					"#B9DB93",
					"#A5E0F9",
					"#ADC5FA",
					"#AB8DF6",
					"#D695F7",
					"#E8A7BF",
					"#F3B8B1",
					"#F5C7AE",
					"#F8DAAE",
					"#F9E4AF",
					"#FEFBC0",
					"#F2F6BD",
					"#D2E7B9",
					"#D2EEFD",
					"#D5E1FC",
					"#D6C9FA",
					"#E8CBFB",
					"#F2D4DF",
					"#F9DCD8",
					"#FAE3D7",
					"#FBECD6",
					"#FCF2D8",
					"#FDFCE0",
					"#F7F9DD",
					"#E1EDD6"
					};
			// The bound must not exceed the array length, or an ArrayIndexOutOfBoundsException is
			// thrown.
			for(int i = 0 ; i < 120 ; i++){
				colors.add(COLOR_SET[i]);
			}
			// Color.parseColor runs outside the try block, so newOriginalColor must be a valid
			// color string when the picker opens.
			colorPicker
					.setDefaultColorButton(Color.parseColor(newOriginalColor))
					.setColors(colors)
					.setColumns(12)
					.setRoundColorButton(false)
					.setOnFastChooseColorListener(new ColorPicker.OnFastChooseColorListener() {
						@Override
						public void OnFastChooseColorListener(int position, int color) {
							Log.d("position", position + " color:" + color + " color value:" + COLOR_SET[position]);

							// Removing '#' leaves six hex digits, which yield three forms: '#'
							// plus the digits is saved, '#66' plus the digits gives a translucent
							// highlighter swatch, and '#FF' plus the digits gives an opaque
							// swatch.
							String hex = COLOR_SET[position].substring(1);
							String savedColor = "#" + hex;

							String highlighterSwatch = "#66" + hex;

							String opaqueSwatch = "#FF" + hex;
							try{
								// r, g and b take the first, second and third hex pairs; for
								// example "1A2B3C" gives 26, 43 and 60.
								short r = (short) Integer.parseInt(hex.substring(0, 2), 16);
								short g = (short) Integer.parseInt(hex.substring(2, 4), 16);
								short b = (short) Integer.parseInt(hex.substring(4), 16);


								LogUtil.d(TAG, "LINE_COLOR_NEW :" + r + ", b:" + g + ", c:" + b);

								LINE_COLOR_NEW[0] = r;
								LINE_COLOR_NEW[1] = g;
								LINE_COLOR_NEW[2] = b;

								// newOriginalColor changes only after all three pairs parse; any
								// exception in this block is caught and nothing further is
								// applied.
								newOriginalColor = savedColor;
								// Tool indices 4 and 5 update no preset swatch and save no preset;
								// only the tool color below changes.
								if(index == 1){
									btn_color_layout1.setBackgroundColor(Color.parseColor(opaqueSwatch));
									PUMPPreferences.getInstance().saveDocViewPresetColor1(DocViewerActivity.this, newOriginalColor);
								}else if(index == 2){
									btn_color_layout2.setBackgroundColor(Color.parseColor(opaqueSwatch));
									PUMPPreferences.getInstance().saveDocViewPresetColor2(DocViewerActivity.this, newOriginalColor);
								}else if(index == 3){
									btn_color_layout3.setBackgroundColor(Color.parseColor(opaqueSwatch));
									PUMPPreferences.getInstance().saveDocViewPresetColor3(DocViewerActivity.this, newOriginalColor);
								}

								// While the eraser is active, a picked color switches the tool to
								// the pen and returns early, so the draw board update and
								// sendSettingToolToMemo below are not reached on this path.
								if (((RadioButton) findViewById(R.id.btn_eraser)).isChecked()) {
									((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
									((RadioButton) findViewById(R.id.btn_pen)).setChecked(true);
									btn_pen_layout.setBackgroundColor(Color.parseColor(opaqueSwatch));

									LINE_COLOR_NEW_PEN[0] = r;
									LINE_COLOR_NEW_PEN[1] = g;
									LINE_COLOR_NEW_PEN[2] = b;
									PUMPPreferences.getInstance().saveDocViewPen1Color(DocViewerActivity.this, newOriginalColor);
									setCheckedPen();
									return;
								} else if (((RadioButton) findViewById(R.id.btn_highlighter)).isChecked()) {
									// The highlighter swatch uses the 0x66 alpha form, while the
									// pen swatches use full opacity.
									btn_highlighter_layout.setBackgroundColor(Color.parseColor(highlighterSwatch));

									LINE_COLOR_NEW_HIGHLIGHTER[0] = r;
									LINE_COLOR_NEW_HIGHLIGHTER[1] = g;
									LINE_COLOR_NEW_HIGHLIGHTER[2] = b;
									PUMPPreferences.getInstance().saveDocViewPen2Color(DocViewerActivity.this, newOriginalColor);
								} else {
									btn_pen_layout.setBackgroundColor(Color.parseColor(opaqueSwatch));

									LINE_COLOR_NEW_PEN[0] = r;
									LINE_COLOR_NEW_PEN[1] = g;
									LINE_COLOR_NEW_PEN[2] = b;
									PUMPPreferences.getInstance().saveDocViewPen1Color(DocViewerActivity.this, newOriginalColor);
								}

								// The draw board gets the working triple first, then the line
								// color is set and the memo side is told with code 10.
								mDocView.mDrawBoardMgn.setSettingColor(LINE_COLOR_NEW);
								setLineColor(LINE_COLOR_NEW);

								sendSettingToolToMemo(10);
							}
							catch (Exception e){

							}
						}

						@Override
						public void onCancel() {

						}
					}).show();
		} else {
			// a newly selected preset color is applied directly without opening the picker
			short r = (short) Integer.parseInt(newOriginalColor.substring(1, 3), 16);
			short g = (short) Integer.parseInt(newOriginalColor.substring(3, 5), 16);
			short b = (short) Integer.parseInt(newOriginalColor.substring(5), 16);

			// newOriginalColor must be in "#RRGGBB" form here; for example "#1A2B3C" gives 26, 43
			// and 60, and any other form throws because this path has no try block.
			LINE_COLOR_NEW[0] = r;
			LINE_COLOR_NEW[1] = g;
			LINE_COLOR_NEW[2] = b;

			// With the highlighter selected, it keeps the tool, sends code 9 to the memo side and
			// returns before the pen switch below.
			if (((RadioButton) findViewById(R.id.btn_highlighter)).isChecked()) {
				btn_highlighter_layout.setBackgroundColor(Color.parseColor(newOriginalColor));

				LINE_COLOR_NEW_HIGHLIGHTER[0] = r;
				LINE_COLOR_NEW_HIGHLIGHTER[1] = g;
				LINE_COLOR_NEW_HIGHLIGHTER[2] = b;
				PUMPPreferences.getInstance().saveDocViewPen2Color(DocViewerActivity.this, newOriginalColor);

				mDocView.mDrawBoardMgn.setSettingColor(LINE_COLOR_NEW);
				setLineColor(LINE_COLOR_NEW);

				sendSettingToolToMemo(9);
				// Remembering the index means the next tap on this same preset opens the picker.
				preChecked = index;
				return;
			}

			// Otherwise the tool always ends up as the pen, whether the eraser or the pen was
			// active before.
			LogUtil.d(TAG, "20240619 openColorPicker1");
			((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
			((RadioButton) findViewById(R.id.btn_pen)).setChecked(true);
			btn_pen_layout.setBackgroundColor(Color.parseColor(newOriginalColor));

			LINE_COLOR_NEW_PEN[0] = r;
			LINE_COLOR_NEW_PEN[1] = g;
			LINE_COLOR_NEW_PEN[2] = b;
			PUMPPreferences.getInstance().saveDocViewPen1Color(DocViewerActivity.this, newOriginalColor);
			setCheckedPen();
			// Recorded only after the pen color is saved, so a parse failure above leaves
			// preChecked unchanged.
			preChecked = index;
		}

	}

	/**
	 * The toggle counts as checked when the current page has non-empty data or meta. Any
	 * exception, such as null page data or a null mAttchedFileID, is logged and leaves the toggle
	 * as it was.
	 */
	private void updateMemoIcon() {
		try {
			MemoData data2 = MemoControler.getInstance().memoPageDataManager.getPageData(mCurrentPage);
			LogUtil.d(TAG, "M00000063 page:" + data2.page + ", data:" + data2.data + ", meta:" + data2.meta);
			boolean checked2 = (TextUtils.isEmpty(data2.data) && TextUtils.isEmpty(data2.meta)) ? false : true;

			if(ib_menu_memo != null)
			{
				// A security-flagged meeting always unchecks and disables the toggle, whatever the
				// page holds.
				if(MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn())
				{
					ib_menu_memo.setChecked(false);
					ib_menu_memo.setEnabled(false);
					ib_menu_memo_checked = false;
				}
				else if(!mAttchedFileID.equals(mIdSharedWhiteBoard)
						&& !(isMeetingFinish(mMeetingStatus)
							&& (mShowLineDataStatus == 0 || mShowLineDataStatus == 3))) {
					// Reached only when the attached file is not the shared whiteboard and the
					// meeting is not a finished one with line status 0 or 3. It sets the checked
					// state but leaves the enabled state as it was.
					LogUtil.d(TAG, "ib_menu_memo changed to 16773 " + checked2);
					ib_menu_memo.setChecked(checked2);
					ib_menu_memo_checked = checked2;
				} else {
					ib_menu_memo.setChecked(false);
					ib_menu_memo.setEnabled(false);
					ib_menu_memo_checked = false;

					LogUtil.d(TAG, "ib_menu_memo changed to false 16771");
				}

				LogUtil.d(TAG, "setChecked3:" + checked2);
				// The selector background is set again on every branch after the checked state
				// changes.
				ib_menu_memo.setBackgroundResource( R.drawable.tool_btn_memo_selector);
			}
		} catch (Exception e) {
			LogUtil.d(TAG, "updateMemoIcon ex:" + e.toString());
		}
	}


	private void checkUrlFile() {
    }

	private void handleMessage(Message msg) {
	}

	private void uiPUSH_BROADCAST_04(ArrayList<Object> log) {
	}

	private void setLineNPointColor(CheckBox btnLinePoint) {
    }

	private void showhideChatButton() {
	}

	private void showNaviControl(boolean show) {
	}

	private void procDocViewMode(int mode) {
	}

	private void uiDrawingMemoClose() {
	}

    // ======================================================================
    // Merged from DocViewerActivity.27.java (members not already declared above).
    // ======================================================================
	public class DownloadWhiteBoard implements Runnable {

		int page = 0;

		public DownloadWhiteBoard(int page) {

			this.page = page;
		}
		@Override
		public void run() {

			LogUtil.d(TAG, "DownloadWhiteBoard run Download_page:" + page);

			try {

				AssetManager am = getResources().getAssets();

				InputStream in = null;

				if (mIdSharedWhiteBoard.equals(mAttchedFileID))
					in = am.open("swb.png");
				else
					in = am.open("pwb.png");

				byte[] imageData = new byte[1024 * 1024];

				ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
				int readCount = 0;
				while ((readCount = in.read(imageData)) > 0) {
					bytestream.write(imageData, 0, readCount);
				}
				TasBean tasBean = new TasBean();

				tasBean.setValue("appUpgradeUrl", "");
				tasBean.setValue("errMsg", "");
				tasBean.setValue("attcType", (short) 1);
				tasBean.setValue("totalPage", mTotalPage);
				tasBean.setValue("data", bytestream.toByteArray());
				tasBean.setValue("zipListCnt", 0);

				DocImageRequester request = new DocImageRequester();
				request.onReceive(tasBean);


				UpdateMain action = UpdateMain.getInstance();
				ArrayList<Object> list = new ArrayList<Object>();
				HashMap<String, Object> mapInfo = new HashMap<String, Object>();
				mapInfo.put("imageReqResult", request);
				mapInfo.put("attcFileId", mAttchedFileID);
				mapInfo.put("startIdx", (short) page);
				mapInfo.put("isPIP", false);
				list.clear();
				list.add(mapInfo);
				action.updateRun(TAG, Const.UiUpdateCommand.M00000011, list);


				in.close();
				bytestream.close();

			} catch (Exception e) {
				LogUtil.d(TAG, "DownloadWhiteBoard Ex:"+e.toString());

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								onBackPressed();
							}
						};
						getPumpDlgMgr().showDialogSystemConfirm(getResources().getString(R.string.document_init_error), btnListener);
					}
				});
			}

		}
	}

	public class DownloadFile implements Runnable {

		String address = "";
		int page = 0;

		public DownloadFile(int page, String address) {

			this.address = address;
			this.page = page;
		}

		@Override
		public void run() {

			try {
				if (!TextUtils.isEmpty(prev_download_url)&& prev_download_url.equals(address)){

					LogUtil.d(TAG, "Download twice return:" + prev_download_url);
				}

				LogUtil.d(TAG, "16304 downloadFile run Download_page:"+page);
				URL imgUrl = new URL(address);
				HttpURLConnection conn = null;
				if(imgUrl.getProtocol().toLowerCase().equals("https")) {
					HttpsURLConnection https = (HttpsURLConnection) imgUrl.openConnection();
					conn = https;
					https.setConnectTimeout(500);
				} else {
					conn = (HttpURLConnection)imgUrl.openConnection();
				}

				try {
					conn.connect();
				}catch(Exception e){
					System.out.println("tmm connection exception");
					conn.setConnectTimeout(5000);
					conn.disconnect();
					conn.connect();
				}

				int size = conn.getContentLength();
				if (size < 1)
					size = 1024*1024;

				byte[] imageData = new byte[size];

				InputStream in = conn.getInputStream();

				ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
				int readCount = 0;

				while ((readCount = in.read(imageData)) > 0) {
					bytestream.write(imageData, 0, readCount);
				}

				prev_download_url = address;
				if (address.contains(mAttchedFileID) == false) {
					LogUtil.d(TAG, "Download_mAddr:"+address+", mAttchedFileID:"+mAttchedFileID);
					return;
				}

				TasBean tasBean = new TasBean();

				tasBean.setValue("appUpgradeUrl", "");
				tasBean.setValue("errMsg", "");
				tasBean.setValue("attcType", (short) 1);
				tasBean.setValue("totalPage", mTotalPage);
				tasBean.setValue("data", bytestream.toByteArray());
				tasBean.setValue("zipListCnt", 0);

				DocImageRequester request = new DocImageRequester();
				request.onReceive(tasBean);


				UpdateMain action = UpdateMain.getInstance();
				ArrayList<Object> list = new ArrayList<Object>();
				HashMap<String, Object> mapInfo = new HashMap<String, Object>();
				mapInfo.put("imageReqResult", request);
				mapInfo.put("attcFileId", mAttchedFileID);
				mapInfo.put("startIdx", (short) page);
				mapInfo.put("isPIP", false);
				list.clear();
				list.add(mapInfo);
				action.updateRun(TAG, Const.UiUpdateCommand.M00000011, list);


				in.close();
				bytestream.close();
				conn.disconnect();

			} catch (Exception e) {

				LogUtil.d(TAG, "Download_mAddr:"+address+", totalPage:"+mTotalPage+"\nException:"+e.toString());


				if (!isFinishedSecurityMeeting && page == 1) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									onBackPressed();
								}
							};
							getPumpDlgMgr().showDialogSystemConfirm(getResources().getString(R.string.document_init_error), btnListener);
								
						}
					});
				} else {
					
					mTotalPage = page-1;					
					mDocView.mDrawBoardMgn.setTotalPage(mTotalPage);
					mDocManager.setTotalPage(mTotalPage);					
					setPageInfo(String.format("%d/%d", mCurrentPage, mTotalPage), 6);
				}

			}
		}
	}
	
	private static final class PopupPos {

		private static final int PDV_FILE_POPUP_SIDE_GAP_W = 2;
		private static final int PDV_ATTENDEE_POPUP_SIDE_GAP_W = 2;
		private static final int PDV_ATTENDEE_POPUP_SELECT_ONE_SIDE_GAP_W = 2;

		public static int mPanelMenuBarBottomHeight = 0;
		
		private static int getPdvFilePopupPosX(Context context) {
			return (DisplayUtil.getLcdWidth(context) - ImPDVFilePopup.getPopupWidth(context) - DisplayUtil.PixelFromDP(context, PDV_FILE_POPUP_SIDE_GAP_W));
		}
		
		private static int getPdvFilePopupPosY(Context context) {
			return (DisplayUtil.getLcdHeight(context) - ImPDVFilePopup.getPopupHeight(context) - mPanelMenuBarBottomHeight);
		}
		
		private static int getPdvAttendeePopupPosX(Context context) {
			return (DisplayUtil.getLcdWidth(context) - ImPDVPopup.getPopupWidth(context) - DisplayUtil.PixelFromDP(context, PDV_ATTENDEE_POPUP_SIDE_GAP_W));
		}
		
		private static int getPdvAttendeePopupPosY(Context context) {
			return (DisplayUtil.getLcdHeight(context) - ImPDVPopup.getPopupHeight(context) - mPanelMenuBarBottomHeight);
		}
		
		private static int getPdvAttendeeSelectOnePopupPosX(Context context) {
			return (DisplayUtil.getLcdWidth(context) - ImPDVPopup.getDetailPopupWidth(context) - DisplayUtil.PixelFromDP(context, PDV_ATTENDEE_POPUP_SELECT_ONE_SIDE_GAP_W));
		}
		
		private static int getPdvAttendeeSelectOnePopupPosY(Context context) {
			return ((DisplayUtil.getLcdHeight(context) - ImPDVPopup.getDetailPopupHeight(context)) / 2);
		}
	}

	private class TimerTaskForOneSec extends TimerTask {

		private int mIndex;
		
		private int mActionTimeTickS = -1;		
		
		private boolean mbActionTimeTickRun = true;
		private boolean mbMeetingRemainTimeRun = true;

		public TimerTaskForOneSec() {
		}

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
			if (mbMeetingRemainTimeRun == true && mMeetingRemainTimeS > 0) {
				runMeetingRemainTime();
			}
		}
		
		private void runMeetingRemainTime() {
			if (isTypeMeeting() == true) {
				mMeetingRemainTimeS--;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showMeetingEndtimeAlarm();
					}
				});
			} else {
				mMeetingRemainTimeS++;
			}
		}
		
		private void runMeetingLapsePeroid() {
			mMeetingLapsePeriodS++;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isTypeMeeting() == true) {
						int nRetRemainResumeTime = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainResumeMeetingTime();
						if (0 <= nRetRemainResumeTime && 6000 >= nRetRemainResumeTime) {
							tv_meeting_lapse_period_docviewer.setText(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainTime());
							if (0 <= nRetRemainResumeTime && nRetRemainResumeTime <= 5) {
								tv_meeting_lapse_period_docviewer.setTextColor(Color.parseColor("#ffcd172e"));
								if (tv_meeting_lapse_period_docviewer.getAnimation() == null) {
									AlphaAnimation anim = new AlphaAnimation(1, 0);
									anim.setDuration(700);
									anim.setRepeatMode(Animation.REVERSE);
									anim.setRepeatCount(Animation.INFINITE);
									tv_meeting_lapse_period_docviewer.startAnimation(anim);
								}
							} else {
								tv_meeting_lapse_period_docviewer.clearAnimation();
							}
						} else {
							panel_meeting_lapse_period.setVisibility(View.GONE);
						}
					} else {
						showMeetingLapsePeriod();
					}
				}
			});
		}
		
		private void runActionTimeTick() {
			if (isActionTimeTick() == true) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						autoClock_proc();
					}
				});
			}
		}
		
		// True when the seconds value wrapped to a new minute since the previous tick
		private boolean isActionTimeTick() {
			boolean ret = false;
			int s = Integer.parseInt(DateUtil.getCurrentFormattedDateString("ss"));
			int old = mActionTimeTickS;
			mActionTimeTickS = s;
			if (s == 0) {
				ret = true;
			} else if (old == -1) {
				ret = false;
			} else if (s < old) {
				ret = true;
				LogUtil.e(TAG, "isActionTimeTick s="+s+", old="+old);
			}
			return ret;
		}
	}
	
	/**
	 * Groups each save mode's pre-step (decide whether to save first) with its follow-up (what to
	 * do once saving is done), so procAfterSaving can resume the same flow.
	 */
	private final class ProcSave {
		
		public static final int SAVE_MODE_SAVE_BTN						= 0;
		public static final int SAVE_MODE_FILE_CHANGE					= 1;
		public static final int SAVE_MODE_CLOSE_BTN						= 2;
		public static final int SAVE_MODE_SYNC_SAME_MEETING				= 4;
		public static final int SAVE_MODE_SYNC_SAME_MEETING_FOR_ATTEND	= 5;
		public static final int SAVE_MODE_SYNC_DIFF_MEETING				= 6;
		public static final int SAVE_MODE_SYNC_DIFF_MEETING_FOR_ATTEND	= 7;
		public static final int SAVE_MODE_PUSH_MEETING_COMPLETED		= 8;
		public static final int SAVE_MODE_PUSH_PUBLIC_MODE_MEETING_COMPLETED	= 9;
		public static final int SAVE_MODE_LOCAL_SAVE_FOR_ATTED			= 10;

		public ProcSave() {
		}
		
		private void requestMetaData(String meetingId, String attachedFileId, int page) {
			try {
				if (isFinishedSecurityMeeting) {
					LogUtil.d(TAG, "requestMetaData isFinishedSecurityMeeting is true... return");
					return;
				}

				if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn() == true) {
					LogUtil.d(TAG, "requestMetaData isSecurityYnis true... return");
					return;
				}

				setEnableMenuSaveButton(false);
				LogUtil.d("proc_sync", "["+TAG+"] saveMetaData, page="+page);
				int width = ImageInfoListManager.getInstance().getWidth(page);
				int height = ImageInfoListManager.getInstance().getHeight(page);
				if (width < 0) {
					LogUtil.e("proc_sync", "["+TAG+"] saveMetaData, width < 0, width= "+width);
					width = mDocView.getCurImgOriWidth();
				}
				if (height < 0) {
					LogUtil.e("proc_sync", "["+TAG+"] saveMetaData, height < 0, height= "+height);
					height = mDocView.getCurImgOriHeight();
				}
				
				LogUtil.d("proc_sync", "["+TAG+"] saveMetaData, width = " + width + ", height = " + height);

				String svgData = SvgData.makeSVG(page, LineDataManager.getInstance().getLineItemList(page),
						MemoDataManager.getInstance().getMemoPageList(page), width, height);

				LogUtil.d("proc_sync", "["+TAG+"] saveMetaData, svgData=" + svgData);

				if (mDocViewerType == 1) {
					LogUtil.d("proc_sync", "["+TAG+"] saveMetaData, normal save");
					TasClientManager.getInstance().sendMetaData(meetingId, attachedFileId, page, svgData, "10");
				} else if (mDocViewerType == 2) {
					LogUtil.d("proc_sync", "["+TAG+"] saveMetaData, docview save");
					TasClientManager.getInstance().sendMetaData(meetingId, attachedFileId, page, svgData, "20");
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}	
		
		private synchronized boolean saveMetaDataAllPage() {
			LogUtil.d("proc_sync", "["+TAG+"] saveMetaDataAllPage, call ");
			if (DocView.DOCVIEW_DRAW_NEW) {
				return saveMetaDataAllPage_new();
			}
			setCurrentPageDataForLocal();
			SaveDataListManager sdlm = SaveDataListManager.getInstance();
			HashMap<Integer, SaveDataListManager.ModiItem> modiItemList = sdlm.getModiItemList();
			if (modiItemList == null || sdlm.getSize() <= 0) {
				LogUtil.d("proc_sync", "["+TAG+"] modiItemList size is zero or modiItemList is null");
				return false;
			} else {
				sdlm.beginSave();
				showProgressDialogForSaving();
				for (SaveDataListManager.ModiItem item : modiItemList.values()) {
					LogUtil.d("proc_sync", "["+TAG+"] saveMetaDataAllPage, page=" + item.getPage()
							+ ", modi=" + item.getIsModi()
							+ ", isModiLine=" + item.getIsModiLine()
							+ ", isModiMemo=" + item.getIsModiMemo()
							);
					requestMetaData(mMeetingID
							, mAttchedFileID
							, item.getPage());
				}
				return true;
			}
		}
		private boolean saveMetaDataAllPage_new() {
			
			if (hasSaveData() == false) {
				LogUtil.d("proc_sync", "["+TAG+"] saveMetaDataAllPage_new is zero ");
				return false;
			}
			
			if (isProcessingSaveMetaDataAllPage) {
				LogUtil.d("proc_sync", "["+TAG+"] isProcessingSaveMetaDataAllPage is true");
				return false;
			}
			isProcessingSaveMetaDataAllPage =true;
			
			mDocView.mDrawBoardMgn.beginSave();
			for (DrawBoardSaveList.SaveItem item : mDocView.mDrawBoardMgn.getSaveList().values()) {
				if ( mTotalPage < item.getPage() ) {
					isProcessingSaveMetaDataAllPage =false;
					LogUtil.d("proc_sync", "["+TAG+"] saveMetaDataAllPage, mTotalPage="+mTotalPage+", savePage:"+item.getPage()+", file:"+mAttchedFileID);
					return true;
				}
				
				LogUtil.d("proc_sync", "["+TAG+"] saveMetaDataAllPage, page="+item.getPage());
				requestMetaData_new(mMeetingID, mAttchedFileID, item.getPage(), mDocView.mDrawBoardMgn.getLineData(item.getPage()), null);
				
			}
			
			isProcessingSaveMetaDataAllPage =false;
			return true;
		}

		// merged from DocViewerActivity.28.java
		/**
		 * Modes 0, 1, 2 and 4 to 10 have handlers. Any other value only sets mSaveMode and resets
		 * it to 0.
		 */
		public void procSaveMode(final int _saveMode, final String _meetingStatus) {
			LogUtil.d("proc_sync", "[" + TAG + "] procSaveMode, call, _saveMode=" + _saveMode + ", _meetingStatus=" + _meetingStatus);
			// Status "12" is passed on to the pre-steps as "02", so they only ever receive "02"
			// for it. The sync-same-meeting steps read the mMeetingStatus field, not this
			// argument.
			final String _meetingStatus_ = "12".equals(_meetingStatus) ?
					"02" :
					_meetingStatus;

			// The dispatch runs on the UI thread because the pre-steps touch views such as
			// cb_share_on_off and the menu save button.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mSaveMode = _saveMode;

					switch (_saveMode) {
						case 0: {	// 저장 버튼
							preProcSAVE_MODE_SAVE_BTN(_meetingStatus_);

							break;
						}
						case 1: {	// 파일 변경
							preProcSAVE_MODE_FILE_CHANGE(_meetingStatus_);

							break;
						}
						case 2: {	// 닫기 버튼
							preProcSAVE_MODE_CLOSE_BTN(_meetingStatus_);

							break;
						}
						case 4: {	// 동일회의 페이지동기화
							preProcSAVE_MODE_SYNC_SAME_MEETING(_meetingStatus_);

							break;
						}
						case 5: {	// 동일회의 페이지동기화 (참석자)
							preProcSAVE_MODE_SYNC_SAME_MEETING_FOR_ATTEND(_meetingStatus_);

							break;
						}
						case 6: {	// 다른회의 페이지동기화
							preProcSAVE_MODE_SYNC_DIFF_MEETING(_meetingStatus_);

							break;
						}
						case 7: {	// 다른회의 페이지동기화 (참석자)
							preProcSAVE_MODE_SYNC_DIFF_MEETING_FOR_ATTEND(_meetingStatus_);

							break;
						}
						case 8: {	// 회의 종료 푸시
							preProcSAVE_MODE_PUSH_MEETING_COMPLETED(_meetingStatus_);

							break;
						}
						case 9: {	// 공용 모드 회의 종료 푸시
							preProcSAVE_MODE_PUSH_PUBLIC_MODE_MEETING_COMPLETED(_meetingStatus_);

							break;
						}
						case 10: {	// 참석자 로컬 저장
							preProcSAVE_MODE_LOCAL_SAVE_FOR_ATTED(_meetingStatus_);

							break;
						}
					}

					mSaveMode = 0;
				}
			});
		}

		/**
		 * The store that is checked depends on DOCVIEW_DRAW_NEW: the draw-board manager, or the
		 * shared SaveDataListManager, which is empty when its size is 0.
		 */
		public boolean hasSaveData() {
			LogUtil.d(TAG, "[" + TAG + "] hasSaveData");

			if (DocView.DOCVIEW_DRAW_NEW) {
				return mDocView.mDrawBoardMgn.hasSaveData();
			}
			else {
				return SaveDataListManager.getInstance().getSize() > 0;
			}
		}

		private void preProcSAVE_MODE_SAVE_BTN(String _meetingStatus) {
			saveMetaDataAllPage();
		}

		private void procSAVE_MODE_SAVE_BTN() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setEnableMenuSaveButton(true);
				}
			});
		}

		/**
		 * Saving is skipped when nothing was drawn, but the follow-up below always runs right
		 * away, whether or not a save started.
		 */
		private void preProcSAVE_MODE_FILE_CHANGE(String _meetingStatus) {
			if (hasSaveData()) {
				//파일 이동전에 저장 
				saveMetaDataAllPage();
			}

			procSAVE_MODE_FILE_CHANGE();
		}

		/**
		 * Reads mFileChangedata, so that field must already hold the target file's data when mode
		 * 1 is used. The save button stays disabled in sync mode and is enabled otherwise.
		 */
		private void procSAVE_MODE_FILE_CHANGE() {
			if (DocViewerActivity.this.isSyncMode()) {
				setEnableMenuSaveButton(false);
			}
			else {
				setEnableMenuSaveButton(true);
			}
			//변경할 파일로 화면을 전환한다.
			uiChangeFile(mFileChangedata);
		}

		/**
		 * Worked example: with status "03", a non-meeting type and a report that is not completed,
		 * the pages are saved if there is drawn data, then closing proceeds. With status "01",
		 * sync mode, DOCVIEW_DRAW_NEW on and isMeetingUserProcess() true, closing proceeds with no
		 * save. Every branch ends in the outer procSAVE_MODE_CLOSE_BTN.
		 */
		private void preProcSAVE_MODE_CLOSE_BTN(String _meetingStatus) {
			if ("01".equals(_meetingStatus)
					|| "02".equals(_meetingStatus) || mShowLineDataStatus == 1) {
				if (isSyncMode()) {
					if (DocView.DOCVIEW_DRAW_NEW) {
						//진행자가 아닐 때만 데이터를 저장한다.
						if (!isMeetingUserProcess() && hasSaveData()) {
							saveMetaDataAllPage();
						}
					}
					procSAVE_MODE_CLOSE_BTN();
				}
				else {
					if (hasSaveData()) {
						saveMetaDataAllPage();
					}
					procSAVE_MODE_CLOSE_BTN();
				}
			}
			else {
				if (isTypeMeeting() == false && isReportCompleted() == false) {
					if (hasSaveData()) {
						saveMetaDataAllPage();
					}
					procSAVE_MODE_CLOSE_BTN();
				}
				else {
					procSAVE_MODE_CLOSE_BTN();
				}
			}
		}

		/**
		 * Any running FloatingWindow service is stopped first. A presenter saves only in sync mode
		 * with data present. A non-presenter saves whenever DOCVIEW_DRAW_NEW is on and data
		 * exists. mIsProcSavePopup is set to true before each save.
		 */
		private void preProcSAVE_MODE_SYNC_SAME_MEETING(String _meetingStatus) {
			//회의참여상태가 회의진행중인 경우에만 페이지 동기화 수행
			if ("02".equals(mMeetingStatus) ||
					"12".equals(mMeetingStatus) ||
					"12".equals(mMeetingStatus)) {
				//pip 디스플레이 모드라면 pip 모드 종료
				if (FloatingWindow.isServiceRunningCheck(DocViewerActivity.this)) {
					// The explicit package name keeps the finish intent from resolving to another
					// app's service.
					Intent intent = new Intent(DocViewerActivity.this, FloatingWindow.class);
					intent.putExtra("action", "finish");
					intent.setPackage("com.tion.solution.tmm.wemeets");
					DocViewerActivity.this.startService(intent);
				}

				if (MeetingUserControlManager.getInstance().isUserPresenter()) {
					if (isSyncMode() && hasSaveData()) {
						mIsProcSavePopup = true;
						saveMetaDataAllPage();
					}
					procSAVE_MODE_SYNC_SAME_MEETING();
				}
				else {
					if (DocView.DOCVIEW_DRAW_NEW) {
						//그림을 그렸다면 모두 저장 후에 진행한다.
						if (hasSaveData()) {
							mIsProcSavePopup = true;
							saveMetaDataAllPage();
						}
					}
					procSAVE_MODE_SYNC_SAME_MEETING();
				}
			}
			else {
				//싱크버튼 원래 상태로
				cb_share_on_off.setChecked(false);
			}
		}

		/**
		 * Checks mMeetingStatus again because it is also entered from procAfterSaving, after a
		 * save whose length is not known.
		 */
		private void procSAVE_MODE_SYNC_SAME_MEETING() {
			//회의참여상태가 회의진행중인 경우에만 페이지 동기화 수행
			if ("02".equals(mMeetingStatus) ||
					"12".equals(mMeetingStatus) ||
					"12".equals(mMeetingStatus)) {
				LogUtil.d(TAG, "SYNC_COMMAND_SYNC_CLICK " + "14524");
				// Sends the sync request and then locks the toggle, so a second click cannot send
				// another request before this one completes.
				reqSync(200, 0);
				cb_share_on_off.setClickable(false);    //sync 완료전까지는 클릭하게 하지 않도록 한다.
			}
			else {
				//싱크버튼 원래 상태로
				cb_share_on_off.setChecked(false);
			}
		}

		/**
		 * Unlike the presenter path, this mode always saves every page, with no hasSaveData check.
		 */
		private void preProcSAVE_MODE_SYNC_SAME_MEETING_FOR_ATTEND(String _meetingStatus) {
			//회의참여상태가 회의진행중인 경우에만 페이지 동기화 수행
			if ("02".equals(mMeetingStatus) ||
					"12".equals(mMeetingStatus)) {
				mIsProcSavePopup = true;
				saveMetaDataAllPage();
				procSAVE_MODE_SYNC_SAME_MEETING();
			}
			else {
				//싱크버튼 원래 상태로
				cb_share_on_off.setChecked(false);
			}
		}

		private void preProcSAVE_MODE_SYNC_DIFF_MEETING(String _meetingStatus) {
			procSAVE_MODE_SYNC_DIFF_MEETING();
		}

		/**
		 * The attendee variant always saves before moving to another meeting. The non-attendee
		 * variant (mode 6) moves without saving.
		 */
		private void preProcSAVE_MODE_SYNC_DIFF_MEETING_FOR_ATTEND(String _meetingStatus) {
			mIsProcSavePopup = true;
			saveMetaDataAllPage();
			procSAVE_MODE_SYNC_DIFF_MEETING();
		}

		/**
		 * Resets both whiteboard ids, re-enables page receiving and automatic moves, and then
		 * sends the meeting-process message before it requests status, lapse period and attached
		 * files for the current meeting id.
		 */
		private void procSAVE_MODE_SYNC_DIFF_MEETING() {
			LogUtil.d(TAG, "procSAVE_MODE_SYNC_DIFF_MEETING WhiteBoard reset");
			mIdPersonalWhiteBoard = "-1";
			mIdSharedWhiteBoard = "-2";

			MeetingInfoManager.getInstance().getCurrentMeetingInfo().setStopReceivePage(false);
			MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(true);
			TasClientManager.getInstance().sendMeetingProcess(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID());
			String _currentMeetingId = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID();
			requestMeetingStatus(_currentMeetingId);
			requestMeetingLapsePeriod(_currentMeetingId);
			requestAttachFileInfo(_currentMeetingId);
		}

		private void preProcSAVE_MODE_PUSH_MEETING_COMPLETED(String _meetingStatus) {
			if (hasSaveData()) {
				mIsProcSavePopup = true;
				saveMetaDataAllPage();
			}
			procSAVE_MODE_PUSH_MEETING_COMPLETED();
		}

		private void procSAVE_MODE_PUSH_MEETING_COMPLETED() {
		}

		/**
		 * The logout follow-up below runs even while a save started here may still be in progress.
		 */
		private void preProcSAVE_MODE_PUSH_PUBLIC_MODE_MEETING_COMPLETED(String _meetingStatus) {
			if (hasSaveData()) {
				mIsProcSavePopup = true;
				saveMetaDataAllPage();
			}
			procSAVE_MODE_PUSH_PUBLIC_MODE_MEETING_COMPLETED();
		}

		/**
		 * The order is logout, then wipe account data, then jump to the root login screen, which
		 * ends this viewer's session.
		 */
		private void procSAVE_MODE_PUSH_PUBLIC_MODE_MEETING_COMPLETED() {
			TasClientManager.getInstance().sendLogout();
			AppConfigManager.initAccountAll(DocViewerActivity.this);
			TionTaskManager.jumpRootLogin(DocViewerActivity.this);
		}

		/**
		 * Presenters never save here, and this mode has no follow-up in procAfterSaving.
		 */
		private void preProcSAVE_MODE_LOCAL_SAVE_FOR_ATTED(String _meetingStatus) {
			if (!MeetingUserControlManager.getInstance().isUserPresenter()) {
				if (hasSaveData()) {
					saveMetaDataAllPage();
				}
			}
		}

		/** 선 저장 후 추가 처리 */
		public void procAfterSaving() {
			// Resumes the flow that a pre-step started. It closes the progress dialog, marks the
			// active store's save as successful, and then runs the follow-up that matches
			// mSaveMode.
			LogUtil.d("proc_sync", "[" + TAG + "] procAfterSaving, all save, save count=" + SaveDataListManager.getInstance().getSavedCount() + ", mSaveMode=" + mSaveMode);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// When not all pages are saved, this only logs. Neither branch stops the
					// follow-up.
					if (DocView.DOCVIEW_DRAW_NEW) {
						if (mDocView.mDrawBoardMgn.isAllSave()) {
						}
						else {
							LogUtil.d("proc_sync", "[" + TAG + "] procAfterSaving, saving..., save count=" + mDocView.mDrawBoardMgn.getSavedCount());
						}
					}
					else {
						if (SaveDataListManager.getInstance().isAllSave()) {
						}
						else {
							LogUtil.d("proc_sync", "[" + TAG + "] procAfterSaving, saving..., save count=" + SaveDataListManager.getInstance().getSavedCount());
						}
					}

					closeProgressDialog();

					if (DocView.DOCVIEW_DRAW_NEW) {
						mDocView.mDrawBoardMgn.endSaveSuccess();
					}
					else {
						SaveDataListManager.getInstance().endSaveSuccess();
					}

					// Modes 4 and 5 share one follow-up, as do 6 and 7. Mode 10 and unknown values
					// only finalize the dialog and store.
					switch (mSaveMode) {
						case 0: {
							procSAVE_MODE_SAVE_BTN();

							break;
						}
						case 1: {
							procSAVE_MODE_FILE_CHANGE();

							break;
						}
						case 2: {
							// Qualified with the outer class because ProcSave declares no close
							// follow-up of its own.
							DocViewerActivity.this.procSAVE_MODE_CLOSE_BTN();

							break;
						}
						case 4: {
							procSAVE_MODE_SYNC_SAME_MEETING();

							break;
						}
						case 5: {
							procSAVE_MODE_SYNC_SAME_MEETING();

							break;
						}
						case 6: {
							procSAVE_MODE_SYNC_DIFF_MEETING();

							break;
						}
						case 7: {
							procSAVE_MODE_SYNC_DIFF_MEETING();

							break;
						}
						case 8: {
							procSAVE_MODE_PUSH_MEETING_COMPLETED();

							break;
						}
						case 9: {
							procSAVE_MODE_PUSH_PUBLIC_MODE_MEETING_COMPLETED();

							break;
						}
					}
				}
			});
		}

		/**
		 * Builds one page's SVG from its lines and memos and sends it. It sends nothing while a
		 * security meeting is finished or running, and in that case the save button is left as it
		 * was.
		 */
		private void requestMetaData_new(String _meetingId, String _attchedFileId, int _page, ArrayList<LineItem> _arrLines, ArrayList<MemoItem> _arrMemos) {
			try {
				LogUtil.d("proc_sync",
						"[" + TAG + "] requestMetaData, _meetingId=" + _meetingId + ", _attchedFileId:" + _attchedFileId + ", _page:" + _page);

				// 보안회의가 종료된 상태이면 데이터를 전송하지 않는다.
				if (isFinishedSecurityMeeting) {
					LogUtil.d(TAG, "requestMetaData_new isFinishedSecurityMeeting is true... return");

					return;
				}

				// 보안회의 실행중이면 데이터 넘겨주기 금지!
				if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn()) {
					LogUtil.d(TAG, "requestMetaData_new isSecurityYn is true... return");

					return;
				}

				//우측 메뉴의 저장 버튼 비활성화 시켜 놓음
				setEnableMenuSaveButton(false);

				LogUtil.d("proc_sync", "[" + TAG + "] requestMetaData_new saveMetaData, page=" + _page);

				// A negative size from ImageInfoListManager, for example a width of -1, is
				// replaced by the current image's original width or height from mDocView.
				int width = ImageInfoListManager.getInstance().getWidth(_page);
				int height = ImageInfoListManager.getInstance().getHeight(_page);

				if (width < 0) {
					LogUtil.e("proc_sync", "[" + TAG + "] saveMetaData, width < 0, width= " + width);
					width = mDocView.getCurImgOriWidth();
				}

				if (height < 0) {
					LogUtil.e("proc_sync", "[" + TAG + "] saveMetaData, height < 0, height= " + height);
					height = mDocView.getCurImgOriHeight();
				}

				LogUtil.d("proc_sync", "[" + TAG + "] saveMetaData, width = " + width + ", height = " + height);

				String strSvgData = SvgData.makeSVG(_page, _arrLines, _arrMemos, width, height);
				LogUtil.d("proc_sync", "[" + TAG + "] requestMetaData_new saveMetaData, svgData=" + strSvgData);

				// Viewer type 1 sends with mMeetingType and type 2 sends with "20". Any other type
				// builds the SVG but sends nothing.
				if (mDocViewerType == 1) {
					LogUtil.d("proc_sync", "[" + TAG + "] saveMetaData, normal save");
					TasClientManager.getInstance().sendMetaData(_meetingId, _attchedFileId, _page, strSvgData, mMeetingType);
				}
				else if (mDocViewerType == 2) {
					LogUtil.d("proc_sync", "[" + TAG + "] saveMetaData, docview save");

					TasClientManager.getInstance().sendMetaData(_meetingId, _attchedFileId, _page, strSvgData, "20");
				}
			}
			catch (Exception e) {
				// Every exception ends here, so callers get no sign that a page was not sent.
				e.printStackTrace();
			}
		}

		/**
		 * Both callbacks are dismiss listeners, so each one runs when the dialog closes.
		 */
		private void showDialogSaveLocalLineData(final DialogInterface.OnDismissListener _okListener, final DialogInterface.OnDismissListener _cancelListener) {
			alertDialogForSaveLocalLineData = getPumpDlgMgr().showDialogCustomYesNo(DocViewerActivity.this.getString(R.string.docviewer_want_save_data), _okListener, _cancelListener);
		}

	}

    // ======================================================================
    // Merged from DocViewerActivity.28.java (members not already declared above).
    // ======================================================================
    /*
     * Runs the document viewer's save-then-continue flow. Every action that may leave unsaved drawings
     * (save, file change, close, page sync, meeting-end pushes, attendee local save) enters through
     * ProcSave.procSaveMode, which records the mode in mSaveMode and runs a pre-step on the UI thread.
     * The pre-step either saves every page first or goes straight to its follow-up. procAfterSaving
     * later runs the follow-up for the mode that mSaveMode then holds. Two Handler subclasses and a
     * TimerTask bring in messages and page moves from other threads, and all of them work on the
     * activity's shared meeting fields.
     */
    /**
     * Also implements TextView.OnEditorActionListener, so the activity can be registered directly on a
     * TextView for editor actions.
     */
	/**
	 * Holds the activity only weakly, so queued messages do not keep it alive. Messages that
	 * arrive after it has been collected are dropped.
	 */
	static class DocViewerHandler extends Handler {
		private final WeakReference<DocViewerActivity> mActivity;

		public DocViewerHandler(DocViewerActivity activity) {
			mActivity = new WeakReference<DocViewerActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			DocViewerActivity activity = mActivity.get();

			if (activity != null) {
				activity.handleMessage(msg);
			}
		}
	}

	/**
	 * Both known messages re-enable page receiving and send the meeting-process message for
	 * mMeetingID. 111 also marks the file change as coming from the presenter, 112 also turns on
	 * automatic moves, and any other what value is ignored.
	 */
	private final class MoveControlHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 111) {
				//영구 공유로 문서공유로 요청 들어옴.
				MeetingInfoManager.getInstance().getCurrentMeetingInfo().setStopReceivePage(false);
				TasClientManager.getInstance().sendMeetingProcess(mMeetingID);
				isChangeFileByPresenter = true;
			}
			else if (msg.what == 112) {
				//회의 진행상태에서 공유상태로 변경
				MeetingInfoManager.getInstance().getCurrentMeetingInfo().setStopReceivePage(false);
				TasClientManager.getInstance().sendMeetingProcess(mMeetingID);
				MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(true);
			}
		}
	}

    // ======================================================================
    // Merged from DocViewerActivity.29.java (members not already declared above).
    // ======================================================================
    /*
     * Shows a multi-page document and reacts to numbered messages posted to a Handler. Page-turn
     * messages (100, 101) go either through moveToPageBySync or through moveToPageByPrevNext,
     * depending on the sync settings and meeting state. Image messages (11) carry one page image at a
     * time. The first accepted image sets the page count, seek bar and thumbnails. Later images are
     * stored and the next missing page is requested, so pages load one after another. mRequestingPage,
     * mInitialized and mForceMovePageAfterLoading are shared between these steps, and memo codes
     * either show a dialog or record a change for the current page.
     */
	public enum DrawLineType {
		START,
		MOVE,
		END,
	}

	/**
	 * Only passes onPageFinished on to the base class, so it adds no behaviour of its own.
	 */
	private class attachWebViewClient  extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Non-static inner class, so it can read and change the activity's page state directly; the
	 * lint warning about that is suppressed here.
	 */
	@SuppressLint("HandlerLeak")
	private final class EventHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg == null) {
				LogUtil.d(TAG, "handleMessage, msg is null");
				return;
			}

			int message = msg.what;
			LogUtil.d(TAG, "handleMessage, what=" + message);

			switch (message) {
			case 1: // memo dialog show
				LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, memo dialog show");
				showMemoInfoBox(true, false);
				break;
			case 2: // memo dialog hide
				LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, memo dialog hide");
				showMemoInfoBox(false, false);
				break;
			case 100: // previous page
				LogUtil.d("pdv", "prev page, currentPage : " + mCurrentPage);

				if(canIdoFlick() && !isObserver)
				{
					// The sync path needs all four conditions: shared line sync enabled, report
					// not completed, meeting not finished and mIsSyncLineDataShow set. Any one
					// failing falls back to a plain previous/next move.
					if(AppDefine.isUseSharedLineDataSync() && (!isReportCompleted()) && (!isMeetingFinish(mMeetingStatus)))
					{
						if(mIsSyncLineDataShow)
						{
							// The target page is worked out from the message code, 100 for
							// previous and 101 for next, and sent as a synchronized move.
							int lv_movePage = calcMovePageByPageAction(message);


							LogUtil.d(TAG, "moveToPageBySync :" + lv_movePage);

							moveToPageBySync(lv_movePage, true);
						}
						else
						{
							moveToPageByPrevNext(message);
						}
					}
					else
					{
						moveToPageByPrevNext(message);
					}
				} else {
					LogUtil.d("pdv", "prev page, I can't move to prev");
				}
				break;

			case 101: // next page
				LogUtil.d("pdv", "next page, currentPage 11 : " + mCurrentPage);

				if(canIdoFlick() && !isObserver)
				{
					if(AppDefine.isUseSharedLineDataSync() && (!isReportCompleted()) && (!isMeetingFinish(mMeetingStatus)))
					{
						if(mIsSyncLineDataShow)
						{
							int lv_movePage = calcMovePageByPageAction(message);


							LogUtil.d(TAG, "moveToPageBySync 5:" + lv_movePage);

							moveToPageBySync(lv_movePage, true);
						}
						else
						{
							moveToPageByPrevNext(message);
						}
					}
					else
					{
						moveToPageByPrevNext(message);
					}
				} else {
					LogUtil.d("pdv", "next page, I can't move to next");
				}
				break;

			case 102: // toggle full screen
				showFullScreen(!mIsFullScreen);
				break;

			case 11: // document page image received
			{
				closeProgressDialog();

				DocImageRequester req = (DocImageRequester) msg.obj;
				String attchFileId = msg.getData().getString("attcFileId");
				int receivePageNum = msg.getData().getInt("startIdx");

				// Drops images that belong to a different attached file, or that arrive when no
				// document manager exists, for example late responses after the file was switched.
				if(null == mDocManager || false == mDocManager.getAttachedId().equals(attchFileId))
				{
					LogUtil.d(TAG, "mDocManager Downloaded pageIndex receivePageNum:" + receivePageNum);

					return;
				}
				LogUtil.d(TAG, "=========> req.mImage.length="+req.mImage.length);
				// A stale response for another page is ignored. If the request was for page 1,
				// initialization is undone and any pending move is cleared, so the next matching
				// image runs the first-page setup again.
				if (mRequestingPage != receivePageNum) {

					LogUtil.e("is_already_shared", "[" + TAG + "] Page request and response pages are different! mRequestingPage:" + mRequestingPage + ", receivePageNum:" +receivePageNum);

					if(1 == mRequestingPage)
					{
						mInitialized = false;
						mForceMovePageAfterLoading  = -1;
					}
					return;
				}

				LogUtil.d("is_already_shared", "[" + TAG + "] Page request and response pages are same! mRequestingPage:" + mRequestingPage + ", receivePageNum:" +receivePageNum);

				if(mInitialized == false)
				{
					LogUtil.d("sync_on_off", "request, docimage, first page");

					// A file change clears the saved drawing data once, on the first image of the
					// new file, and then clears the flag.
					if(true == mIsChangeFile)
					{
						LogUtil.d("sync_on_off", "request, docimage, first page, change, file");
						LogUtil.d("DrawShare", "DocviewerActivity, uiPush, lineInfo.getMode, first page, sync reset");
						LogUtil.d("proc_sync", "[" + TAG + "] first page receive, SaveDataListManager reset!");
						SaveDataListManager.getInstance().reset();
						mIsChangeFile = false;

						LogUtil.d("sync_data_init", "handler, file, change, synclinedata reset, mbChangeFile=" + mIsChangeFile);
					}
					else
					{
						LogUtil.d("sync_on_off", "request, docimage, first page, not change, file");
						LogUtil.d("sync_data_init", "handler, file, not change, mbChangeFile=" + mIsChangeFile);
					}

					int totalPage;
					// The page count only ever grows here: with mTotalPage 5 and req.mTotalPage 3,
					// totalPage stays 5.
					if(mTotalPage < req.mTotalPage)
						totalPage = req.mTotalPage;
					else
						totalPage = mTotalPage;

					LogUtil.d(TAG, "#13256 mTotalPage:"+mTotalPage + ", req.mTotalPage:"+req.mTotalPage + ", totalPage:"+totalPage);
					mTotalPage = totalPage;
					LogUtil.d(TAG, "#12902 mTotalPage:"+mTotalPage + ", req.mTotalPage:"+req.mTotalPage);
					mDocView.mDrawBoardMgn.setTotalPage(totalPage);
					//try to check invalid max value
					int sb_maxPageIndex = mTotalPage-1;
					if(sb_maxPageIndex <=0)
						sb_maxPageIndex = 0;
					sb_page_navi.setMax(sb_maxPageIndex);

					// In sync mode only the presenter may drag the seek bar.
					if(isSyncMode() && !MeetingUserControlManager.getInstance().isUserPresenter())
					{
						sb_page_navi.setEnabled(false);
					}
					else
					{
						sb_page_navi.setEnabled(true);
					}

					mDocManager.setTotalPage(totalPage);

					// A whiteboard stores the same received image in every page slot from 1 to
					// totalPage and issues a request for each page.
					if(mAttchedFileID.equals(mIdPersonalWhiteBoard) ||  mAttchedFileID.equals(mIdSharedWhiteBoard)) {
						for (int pageIndex = 1; pageIndex < totalPage+1; pageIndex++) {
							mDocManager.setDocData(pageIndex, req.mImage);
							requestPage((short) pageIndex, 6);
						}
					} else {
						if(totalPage == 1) {
							setPageInfo(String.format("%d/%d", mCurrentPage, mTotalPage), 3);
							LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 000, static 1");
							mDocManager.setDocData(receivePageNum, req.mImage);
						} else if(totalPage > 1) {
							setPageInfo(String.format("%d/%d", mCurrentPage, mTotalPage), 4);
							LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 001, static 1");
							mDocManager.setDocData(receivePageNum, req.mImage);
							// Asks for the lowest page not yet received, which gives the
							// one-by-one loading chain. -1 means every page is already present.
							short next = mDocManager.getMinPageIndexOfNoReceive();
							LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 001, next=" + next);
							if(next != -1) {
								LogUtil.i("file", "request2 next :" + next);
								requestPage(next, 7);
							}
						} else {
							// A count of zero or less reaches here; returning early leaves
							// mInitialized false.
							showDocInitErrorDialog();
							return;
						}
					}

					// Whiteboards hide the left panel; documents rebuild the thumbnail list for
					// mTotalPage entries and start thumbnail loading from page 1.
					if(mIdPersonalWhiteBoard.equals(mAttchedFileID) || mIdSharedWhiteBoard.equals(mAttchedFileID)) {
						panel_menu_bar_left.setVisibility(View.GONE);
					} else {
						panel_menu_bar_left.setVisibility(View.VISIBLE);
						makeThumbnailList(mTotalPage);
						adapterThumbnail.notifyDataSetChanged();
						requestThumbnail(1);
					}

					mInitialized = true;

					if(mRequestingPage != receivePageNum){
						LogUtil.d("file", "#1 mForceMovePageAfterLoading : " + mForceMovePageAfterLoading + ", " + receivePageNum);

						if(mForceMovePageAfterLoading != -1 && mForceMovePageAfterLoading == receivePageNum){
							LogUtil.d("file", "mForceMovePageAfterLoading, moveToPage");
							moveToPage(mForceMovePageAfterLoading, 1);
							mForceMovePageAfterLoading = -1;
						}
					}
				} else {
					if(mDocManager == null || req==null){
						return;
					}
					LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 002, receivePageNum=" + receivePageNum);

					if(mAttchedFileID.equals(mIdPersonalWhiteBoard) || mAttchedFileID.equals(mIdSharedWhiteBoard)) {
						for(int pageIndex=1; pageIndex<mTotalPage+1; pageIndex++) {
							mDocManager.setDocData(pageIndex, req.mImage);
							requestPage((short)pageIndex, 8);
						}

					} else {
						mDocManager.setDocData(receivePageNum, req.mImage);
					}

					if(mRequestingPage != receivePageNum){
						LogUtil.d("file", "13524 mForceMovePageAfterLoading : " + mForceMovePageAfterLoading + ", receivePageNum:" + receivePageNum + ", mRequestingPage isPageAvailable:"+mDocManager.isPageAvailable(mRequestingPage) + ", mRequestingPage:"+mRequestingPage);

						if(mForceMovePageAfterLoading != -1 && mForceMovePageAfterLoading == receivePageNum){
							LogUtil.d("file", "mForceMovePageAfterLoading, moveToPage");
							moveToPage(mForceMovePageAfterLoading, 2);
							mForceMovePageAfterLoading = -1;
						}

						// If the page the user is waiting for still has no image, it is requested
						// again, and this response does not start the automatic next-page request.
						if(mRequestingPage > 0 && !mDocManager.isPageAvailable(mRequestingPage)){
							requestPage(mRequestingPage, 9);
						}
						return;
					} else {
						// Gets the next page to fetch after receivePageNum within mTotalPage. -1
						// ends the chain and clears isChangeFileByPresenter.
						int next = mDocManager.getNextPageAutoAt(mTotalPage, receivePageNum);
						LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 002, next=" + next);

						if(next != -1){
							LogUtil.i("file", "request3 next:" + next);
							requestPage((short)next, 10);
						} else {
							LogUtil.d(TAG, "DocImageRequester Completed");
							isChangeFileByPresenter = false;
						}

						LogUtil.d("file", "mForceMovePageAfterLoading : " + mForceMovePageAfterLoading + ", " + receivePageNum);
						if(mForceMovePageAfterLoading != -1 && mForceMovePageAfterLoading == receivePageNum){
							LogUtil.d("file", "mForceMovePageAfterLoading, moveToPage");
							moveToPage(mForceMovePageAfterLoading, 3);
							mForceMovePageAfterLoading = -1;
						}
					}
				}

				// Runs for both first and later images, as long as nothing returned earlier.
				int syncPageIndex = SharedDataRequestManager.getInstance().getSyncPageIndex();
				LogUtil.d("file", "syncPageIndex:" + syncPageIndex);
				if(receivePageNum == mBookmarkPage || receivePageNum == syncPageIndex || receivePageNum == gotoPage){
					startFileViewer();
					// With sharing on, the current page is pushed as a sync move. If this image is
					// the sync page itself, a second move to that page follows with false as its
					// flag.
					if(cb_share_on_off.isChecked())
						moveToPageBySync(mCurrentPage, true);
					if(receivePageNum == syncPageIndex)
						moveToPageBySync(syncPageIndex,false);
				}

			} break;


			default:

				// Memo result and memo event codes are matched in this nested switch; unknown
				// codes fall through and do nothing.
				switch(message){
				case 1001: // memo result: no space
					LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, memo action result 001");
					getPumpDlgMgr().showDialogCustomConfirm(getResources().getString(R.string.memo_no_space), null);
					break;
				case 1002: // memo result: can't add
					LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, memo action result 002");
					getPumpDlgMgr().showDialogCustomConfirm(getResources().getString(R.string.memo_cant_add), null);
					break;
				case 1003: // memo result: max count reached
					LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, memo action result 003");
					// The memo limit shown in the message is the fixed number 20.
					String reason2 = String.format(getResources().getString(R.string.memo_add_max), 20);
					getPumpDlgMgr().showDialogCustomConfirm(reason2, null);
					break;
				case 1201: // memo add
				case 1202: // memo modify
				case 1203: // memo move
				case 1204: // memo delete
					if(message == 1201)
						LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, MemoEvent.ADD");
					else if(message == 1202)
						LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, MemoEvent.MODIFY");
					else if(message == 1203)
						LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, MemoEvent.MOVE");
					else if(message == 1204)
						LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, MemoEvent.DELETE");

					// Outside sync mode, each memo add, modify, move or delete records a
					// modification item of type 2 for mCurrentPage. In sync mode nothing is
					// recorded here.
					if(!isSyncMode()){
						LogUtil.d("proc_sync", "[" + TAG + "] 5 modi, memo, mCurrentPage=" + mCurrentPage);
						SaveDataListManager.getInstance().addModiItem(2, mCurrentPage);
					}else{
						if(isMeetingUserProcess())
							return;
					}
					break;
				}
			}
		}
	}

}
