/*
 * Shows an offline document or memo page by page in a DocView, lets the user draw on it with pen,
 * highlighter, eraser and shapes, and saves the strokes to the local database and the server.
 * Loading is a chain: initField fills OfflineDocumentManager from the intent, onResumeSub
 * broadcasts a request, and update() routes each reply by its command to a proc method that
 * requests a page range or parses it in an AsyncTask before setPage shows it. Page moves pass
 * through mEventHandler, procMoveToPage and DocView's move callback. The inner ProcSave keeps the
 * save mode that picks the next step as each save reply returns.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.push.OnPushListener;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.DrawToolBar;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocThumbnailData;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.OfflineDocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoConstant;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.RepeatListener;
import com.pelridor.pump.ppm.solution.widget.actionbar.PumpBaseActionBar;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.DocViewActionListener;
import com.pelridor.pump.ppm.solution.widget.docview.addon.ImageInfoListManager;
import com.pelridor.pump.ppm.solution.widget.docview.listener.OnTdvGestureListener;
import com.pelridor.pump.ppm.solution.widget.docview.listener.OnTdvPageMoveListener;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPageIndexPopup;
import com.samsung.android.sdk.penremote.SpenEventListener;
import com.samsung.android.sdk.penremote.SpenRemote;
import com.samsung.android.sdk.penremote.SpenUnitManager;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.license.LicenseManager;
import com.pelridor.pump.ppm.solution.common.multilogin.LimitMultipleLogins;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.OfflineMeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.data.DocboxListItem;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000024;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000054;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000063;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000064;
import com.pelridor.pump.ppm.solution.net.data.ThumbnailDataInfo;
import com.pelridor.pump.ppm.solution.offline.DocboxDBFactory;
import com.pelridor.pump.ppm.solution.offline.service.DatabaseReceiver;
import com.pelridor.pump.ppm.solution.offline.service.DatabaseService;
import com.pelridor.pump.ppm.solution.offline.service.InterfaceItem;
import com.pelridor.pump.ppm.solution.push.notify.PushData_Common;
import com.pelridor.pump.ppm.solution.ui.docviewer.FloatingMemo;
import com.pelridor.pump.ppm.solution.ui.docviewer.PersonalWriteDataParsing;
import com.pelridor.pump.ppm.solution.ui.docviewer.PostitDataParsing;
import com.pelridor.pump.ppm.solution.ui.docviewer.bookmark.BookmarkItem;
import com.pelridor.pump.ppm.solution.ui.docviewer.bookmark.BookmarkManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageMeasure;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageRate;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageRequester;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.data.MemoData;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.pip.FloatingWindow;
import com.pelridor.pump.ppm.solution.ui.memo.record.MemoFileItem;
import com.pelridor.pump.ppm.solution.ui.memo.record.MemoWriteInfoItem;
import com.pelridor.pump.ppm.solution.ui.setting.SettingActivity;
import com.pelridor.pump.ppm.solution.util.AESCrypt;
import com.pelridor.pump.ppm.solution.util.BitmapRecycle;
import com.pelridor.pump.ppm.solution.util.TranslateAnimationUtil;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.MultipleScreens;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.dialog.ImEraserDialog;
import com.pelridor.pump.ppm.solution.widget.dialog.ImSeekbarDialog;
import com.pelridor.pump.ppm.solution.widget.dialog.ImSettingToolDialog;
import com.pelridor.pump.ppm.solution.widget.dialog.InputDialog;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SaveDataListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SvgData;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataBase;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDrawer;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.NoteLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.SyncLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.CommonCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.RedoCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.UndoCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.drawboard.DrawBoardSaveList;
import com.pelridor.pump.ppm.solution.widget.docview.listener.OnNaviControlListener;
import com.pelridor.pump.ppm.solution.widget.docview.listener.TdvGestureInfo;
import com.samsung.android.sdk.penremote.ButtonEvent;
import com.samsung.android.sdk.penremote.SpenEvent;
import com.samsung.android.sdk.penremote.SpenUnit;
import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.tion.solution.tmm.R;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import petrov.kristiyan.colorpicker.ColorPicker;

/**
 * Page numbers are 1-based throughout: mCurrentPage, bookmarkPage, gotoPage and the page keys
 * handed to the line, memo and image managers all start at 1. The seek bar progress and the
 * thumbnail list positions are 0-based, so every crossing between the two adds or subtracts one.
 * Most state lives in singletons (NoteLineDataManager, LineDataManager, MemoDataManager,
 * SaveDataListManager, ImageInfoListManager) that onCreate and initField reset, so only one
 * instance of this screen can keep its data in them at a time.
 */
public class OfflineDocViewerActivity extends PPMBaseActivity {
    private static final String TAG = OfflineDocViewerActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every instance of this screen and survives until the next
     * initField overwrites it from the "is_meeting_processing" extra. When true, the move_meeting
     * button shows a toast instead of saving and returning to the main screen.
     */
    public static Boolean mIsMeetingProcess = false;
    
	private static final short FIRST_PAGE = 1;

	//메모페이지 최대 수
	private final static int MEMO_MAX_PAGE = 1000;
	
    /**
     * Matches the six shape check boxes that initView collects into cb_line_shape.
     */
    private final static int LINE_SHAPE_COUNT = 6;
    /**
     * Matches the fifteen color check boxes that initView collects into cb_line_color.
     */
    private final static int LINE_COLOR_COUNT = 15;
	
    // 기본 호스트 이름 검증기에 위임
    public final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(final String hostname, final SSLSession session) {
            // The platform default verifier is looked up on each call, so a later
            // HttpsURLConnection.setDefaultHostnameVerifier changes what this returns without
            // replacing this object.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

	/**
	 * Static, so a listener set through setOnPushListener stays registered across instances until
	 * it is replaced; executeOnPushListener hands it the raw push array for the broadcasting
	 * messages that uiPUSH forwards.
	 */
	private static OnPushListener onPushListener;
	
	// for drawing
	private DrawToolBar drawToolBar; // 도구창 클래스 
	/**
	 * Written by showFullScreen and read back by message 102 in EventHandler, which flips it, and
	 * by setCircleButtonAddNNext.
	 */
	private boolean mIsFullScreen ; // 전체화면모드 플레그
	private ImageInfoListManager mImageInfoListManager;
	/**
	 * UI resources
	 */
	// DocView
	private DocView mDocView;

	/**
	 * Also reset by message 11 when the first page request gets a response for another page, and
	 * set after the first page image or the first DB meta load, so requestThumbnail(1) is issued
	 * once per initialization.
	 */
	private boolean mInitialized = false;		//DocView등의 리소스 할당이 완료되었는지 
	
	// 메모 컨트롤러
	private MemoControler mMemoControler;  //메모관련
	// 전체 페이지 수
	private int mTotalPage = 0;		
	
	private View docView;  //수정이 가능한 데이터 부분 모든 뷰
	private LinearLayout lv_thumbnail;
	private LinearLayout lv_thumbnail_nodata;
	private SeekBar sb_page_navi;
	private TextView tv_menu_page_info;
	private TextView tv_menu_title;
	private TextView tv_page_popup; 
	
	private CheckBox cb_docview_mode_touch;
	private RadioButton rb_docview_mode_touch;
	private RadioButton rb_docview_mode_draw;
	private RadioButton rb_docview_mode_memo;
	// for memo
	private RadioGroup rg_docview_mode;
	
	private TextView page_info;
	
	private ImageButton ib_menu_close;
	private ImageButton ib_menu_fullscreen;
	private ImageButton ib_menu_normalscreen;
	private ImageButton ib_menu_close_for_fullscreen;
	private ImageButton ib_menu_next;
	private ImageButton ib_menu_prev;
	private ImageButton ib_menu_save;
	private ImageButton ib_move_meeting;

	// add doc display page view [Start]
	private CheckBox ib_menu_favorite;   
	private CheckBox ib_menu_memo;
	
	private ImageButton ib_favorite_thumbnail_onoff;
	
	private CheckBox cb_drawing_toolbar_on_off;
	
	// for top
	private LinearLayout panel_menu_bar_top;
	// for thumbnail
	private LinearLayout panel_menu_bar_left;
	// for bottom
	private LinearLayout panel_menu_bar_bottom;
	// top
	private LinearLayout panel_draw_tool_bar;
	// middle
	private LinearLayout panel_draw_tool_bar_middle;
	// middle - eraser
	private LinearLayout panel_draw_tool_bar_middle_eraser;
	private LinearLayout panel_draw_tool_bar_middle_line_size;
	private LinearLayout panel_draw_tool_bar_middle_pointer_size;
	private LinearLayout panel_draw_tool_bar_middle_shape;
	private LinearLayout panel_memo_tool_bar;
	private LinearLayout panel_page_info;
	
	private LinearLayout docview_bottom_padding;
	private LinearLayout docview_top_padding;
	
	/**
	 * Rebuilt whenever the thumbnail panel switches between all pages and favorites, or a favorite
	 * changes; item click handlers always read from the adapter in this field at click time, so
	 * positions map into whichever list is shown.
	 */
	private ThumbnaildAdapter adapterThumbnail = null;
	
	private ImageButton tool_btn_jump, ib_thumbnail_onoff;
	
	//docThumbnailList data로 쓰일 임시 변수
	private ArrayList<DocThumbnailData> mThumbnailList = new ArrayList<>();
	
	private ListView lv_thumbnail_list;
	private TextView tv_memo_info;
	//---------------------------------------------------------------------------------------------
	// Document Info
	private OfflineDocumentManager offlineDocumentManager = null;

	private View[] disableViewWhenShare;
	
	// 파일 다운로드 URL
	private String downloadUrl;
	private String meetingTitle;
	private String docGubnCd;
	private String mMeetingID = "";

	/**
	 * 1-based page on screen; 0 until the first setPage. Both setPage and subProcMoveToPage write
	 * it, and setPage first stores the lines of the page it is leaving through setCurrentPageData,
	 * which ignores values of 0 or less.
	 */
	private int mCurrentPage = 0;  // Drawing_Page
	// 이동 요청한 페이지
	private int mRequestingPage = -1;
	/**
	 * Page that must be shown as soon as its image arrives; -1 means none. procMoveToPage sets it
	 * for pages not yet loaded, and message 11 moves to it and clears it when the matching page is
	 * received.
	 */
	private int mForceMovePageAfterLoading = -1;

	/**
	 * At most one popup is kept; closePageIndexPopup dismisses and clears the old one before
	 * uiPageIndex builds a new one.
	 */
	private ImPageIndexPopup mPopupPageIndex;
	
	// middle - line color, line shape
	private ArrayList<Integer> mLineColorViewIdList = new ArrayList<Integer>();
	/**
	 * The list position of a shape check box is the shape index passed to setSettingShape, so the
	 * order of ids here decides which shape each box selects.
	 */
	private ArrayList<Integer> mLineShapeViewIdList = new ArrayList<Integer>();

	/**
	 * Created in onCreate after initView; setPointerSize reads it, so pointer size changes must
	 * come after onCreate has run.
	 */
	private PointerBitmapManager mPointerBitmapManager;
	/**
	 * Holds the activity weakly and forwards each message to the private handleMessage below.
	 */
	private Handler mOfflineDocViewerHandler = new OfflineDocViewerHandler(this);
	/**
	 * Created and hidden at once in initActionBar; this screen draws its own top and bottom bars
	 * instead.
	 */
	private PumpBaseActionBar mPumpBaseActionBar;
	
	private RadioButton rb_line_size_1, rb_line_size_2, rb_line_size_3
		   			  , rb_line_type_1, rb_line_type_2, rb_line_type_3
		   			  , rb_pointer_size_1, rb_pointer_size_2, rb_pointer_size_3;
	private RadioGroup rg_line_type, rg_line_size, rg_pointer_size;
	
	private CheckBox[] cb_line_color, cb_line_shape;
	private LinearLayout btn_color_layout1, btn_color_layout2, btn_color_layout3;
	
	private LinearLayout btn_pen_layout, btn_highlighter_layout;
	
	/**
	 * One slot shared by the tool-shape, line-size and eraser dialogs. Every opener dismisses and
	 * clears the previous dialog before storing the new one, so at most one tool dialog is
	 * tracked.
	 */
	private Dialog seekbarDialog;
	private Dialog alertDialogForModiCancel;
	private Dialog alertDialogForSaveLocalLineData;
	private Dialog alertDialogForSyncStart;
	
	private ImageButton ib_page_info_prev, ib_page_info_next;
	
	private ImageButton ib_circle_page_add;
	private ImageButton ib_circle_page_prev, ib_circle_page_next;

	// bottom
	// undo, redo 버튼
	private ImageButton btn_undo, btn_redo;
	
	private ImageButton ib_eraser_type_01, ib_eraser_type_02, ib_eraser_type_03;
	
	/**
	 * Server connection singleton used for thumbnail, meta, favorite, meeting and memo delete
	 * requests; replies come back through update().
	 */
	private TasClientManager mConnectManager;
	
	/**
	 * Obtained on each resume and disconnected on each pause; on devices without the pen SDK
	 * classes the lookup throws and the field stays as it was.
	 */
	private SpenRemote mSpenRemote;
	/**
	 * Set by mConnectionResultCallback when the pen connects, then used to register the button
	 * listener.
	 */
	private SpenUnitManager mSpenUnitManager;	

	// 펜1 사이즈
	private int PEN_1_SIZE = 3;
	// 펜2 사이즈
	private int PEN_2_SIZE = 8;
	
	/**
	 * Shape index 0 to 5 chosen in onChangedLineShape; the tool dialog opens on it and
	 * sendSettingToolToMemo forwards it to the floating memo.
	 */
	private int indexShape = 0;
	
	/**
	 * Active RGB given to the drawing board and setLineColor. setCheckedPen and
	 * setCheckedHighlighter copy their tool's RGB into it, and the color picker writes it
	 * directly; only indices 0 to 2 are used.
	 */
	private int[] LINE_COLOR_NEW = { 233, 0, 0 };
	/**
	 * Pen RGB in indices 0 to 2, filled from the saved pen color by setPenColorNSize and the color
	 * picker; only those three are copied into LINE_COLOR_NEW.
	 */
	private int[] LINE_COLOR_NEW_PEN = { 0, 0, 0, 255};
	/**
	 * Highlighter RGB in indices 0 to 2, filled the same way as the pen array from the saved
	 * highlighter color.
	 */
	private int[] LINE_COLOR_NEW_HIGHLIGHTER = { 255, 235, 59, 153 };
	
	/**
	 * Color slot passed to PointerBitmapManager when a pointer bitmap is chosen in setPointerSize.
	 */
	private int colorIndex = 0;

	// favorite page 여부
	private boolean isFavoritesThumnail = false;
	/**
	 * Which thumbnail tab was shown last. Tapping the tab already shown while the panel is open
	 * closes the panel; tapping the other tab switches lists and keeps it open.
	 */
	private boolean isOldFavoritesThumnail = false;
	/**
	 * Favorite state of the page on screen, refreshed by setSelectedThumbnailList and by the
	 * M00000078 reply; requestSetFavorite sends its inverse.
	 */
	private boolean isFavoritesPage = false;
	
	/**
	 * Pages whose lines were cleared by an all-page delete; setDocDataLineNPostit hides every
	 * parsed line on these pages instead of handing them to the drawing board.
	 */
	private ArrayList<Integer> lineDataPageListForAllPageDelete = new ArrayList<Integer>(); // 전면삭제 했을때를 위한 변수

	/**
	 * Created lazily by getInstanceProcSave; all save state lives in this one object.
	 */
	private ProcSave mProcSave;
	
	/**
	 * Constructed with the activity on the main thread, so its messages run on the UI thread. Page
	 * moves (100, 101), full screen toggling (102), page image arrival (11) and memo change events
	 * (1201 to 1204) are all routed through it.
	 */
	private Handler mEventHandler = new EventHandler(); //핸들러
	
	// add doc dispaly view [End]
	private Boolean isOpened = false; // 파일을 열었는지 플래그, 닫을때 비워야 중복현상에 빠지징낳음
	
	/**
	 * Reported as UPDATE_YN by sendResultIntent; set when a server save starts in
	 * saveMetaDataAllPage or when an M00000064 reply arrives.
	 */
	private Boolean isUpdated = false;
	/**
	 * Whether the drawing board still holds any lines, reported as NOTE_YN, which sendResultIntent
	 * only includes when isUpdated is true.
	 */
	private Boolean isNoted = false;
	// 열람 메모 여부
	private Boolean isMemoNoted = false;
	/**
	 * Guards makeThumbnailList so the page list is built once per activity even though both
	 * thumbnail replies and the first page image call it.
	 */
	Boolean isMakeThumbnailList = false;

	/**
	 * Reloaded from preferences on each resume; when true the touch-mode box is hidden and the pen
	 * is selected, otherwise touch mode is forced.
	 */
	private boolean usePen = false; // 펜사용관련 플레그
	/**
	 * Recomputed from every memo list reply: true when any page in the list has message or meta
	 * text.
	 */
	private boolean isMarked = false; // 즐겨찾기 및 최근 페이지 표시 플레그
    
	/**
	 * Mirrors whether the current page has a memo. It stays null until an M00000063 or M00000064
	 * reply or updateMemoIcon sets it, and the memo button click unboxes it, so one of those must
	 * run before that button is used.
	 */
	private Boolean ib_menu_memo_checked;
	
	/**
	 * Set by every onKeyDown and consumed by the next onKeyUp, so a key press that already moved
	 * the page on key-down does not move it again on key-up.
	 */
	boolean isDowned = false ;
	
	private SpenRemote.ConnectionResultCallback mConnectionResultCallback = new SpenRemote.ConnectionResultCallback() {
		@Override
		public void onSuccess(SpenUnitManager spenUnitManager) {
			LogUtil.d(TAG, "SpenRemote onConnected");
			mSpenUnitManager = spenUnitManager;
			// The listener is attached to the pen's button unit only, so only button presses reach
			// mButtonEventListener.
			SpenUnit eraserButton = mSpenUnitManager.getUnit(SpenUnit.TYPE_BUTTON);
			mSpenUnitManager.registerSpenEventListener(mButtonEventListener, eraserButton);
		}

		@Override
		public void onFailure(int errorCode) {
			LogUtil.d(TAG, "SpenRemote onFailure");
		}
	};
	
	private OnTdvPageMoveListener mOnTdvPageMoveListener = new OnTdvPageMoveListener() {
		@Override
		public void onPageMoveEnd() {

			// A page requested while DocView was still moving is parked in lastMovePageIndex by
			// procMoveToPage. When the move ends the parked page is replayed unless it is already
			// on screen, and -1 marks it consumed. The initial value 0 is passed through
			// harmlessly because procMoveToPage rejects pages of 0 or less.
			if (lastMovePageIndex != mCurrentPage && lastMovePageIndex != -1) {
				procMoveToPage(lastMovePageIndex, false);
				synchronized (mPageMoveLocker) {
					lastMovePageIndex = -1;
				}
			}
		}
	}; // 페이지 이동 이벤트
	private SpenEventListener mButtonEventListener = new SpenEventListener() {
		@Override
		public void onEvent(SpenEvent spenEvent) {
			ButtonEvent buttonEvent = new ButtonEvent(spenEvent);
			// Only the press action acts; the release of the same press is ignored, so one click
			// toggles the tool once.
			if( buttonEvent.getAction() ==ButtonEvent.ACTION_DOWN){
				LogUtil.d(TAG, "SpenRemote Pressed before mDocView.getMode:" + mDocView.getMode());
				// Mode 40 is pointer and 10 is touch; from either, a press enters drawing by
				// checking the draw button and reselecting the writing tool used last.
				if (mDocView.getMode() == 40 || mDocView.getMode() == 10) {
					rb_docview_mode_draw.setChecked(true);
					// mOldWriteeLineType holds 1 for pen or 2 for highlighter, as kept by
					// setLineType; 2 restores the highlighter and any other value restores the
					// pen.
					if (mOldWriteeLineType == 2) {
						setCheckedHighlighter();
					} else {
						setCheckedPen();
					}

				} else if (mDocView.getMode() == 30) {
					// the pen button toggles between the current writing tool and the eraser
					if (mCurLineType == 1) {
						// In drawing mode, pressing with the pen active switches to the eraser.
						setCheckedEraser();
					} else if (mCurLineType == 2) {
						// Same toggle for the highlighter: a press while highlighting switches to
						// the eraser.
						setCheckedEraser();
					} else if (mCurLineType == 3) {
						// From the eraser, a press returns to whichever writing tool was active
						// before it, pen or highlighter.
						if (mOldWriteeLineType == 2) {
							setCheckedHighlighter();
						} else {
							setCheckedPen();
						}
					}
				}
			}
		}
	};

	private DrawToolBar.OnDrawToolBarEventListener mOnDrawToolBarEventListener = new DrawToolBar.OnDrawToolBarEventListener() {

		@Override
		public void onClickLineType(int type) {
			// Types 1 to 3 are pen, highlighter and eraser; any other value is ignored.
			switch (type) {
			case 1:
				procClickLineType1();
				break;
			case 2:
				procClickLineType2();
				break;
			case 3:
				procClickLineType3();
				break;
			default:
				break;
			}
		}

		@Override
		public void onClickLineSize(int size) {
			switch (size) {
			case 1:
				procClickLineSize1();
				break;
			case 2:
				procClickLineSize2();
				break;
			case 3:
				procClickLineSize3();
				break;
			default:
				break;
			}
		}

		@Override
		public void onClickEraserType2() {
			LineDataBase noteManager = NoteLineDataManager.getInstance();
			// Stores the visible lines of the page into NoteLineDataManager first, so the check
			// below also sees strokes drawn since the last page change.
			setCurrentPageData();
			// Only warns when the page has nothing to erase; the actual erase happens elsewhere.
			if (!noteManager.isPageDisplayLine(mCurrentPage)) {
				Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist),Toast.LENGTH_LONG);
			}
		}

		@Override
		public void onClickEraserType3() {
			// Asks the database, through a DatabaseReceiver broadcast, for the list of pages that
			// hold line data. Docbox viewers key the query by attached file id and memo viewers by
			// memo id; the answer comes back in update() and ends in procAllPageDelete.
			if (offlineDocumentManager.isViewerTypeDocbox()) {
				Intent data = new Intent(OfflineDocViewerActivity.this, DatabaseReceiver.class);
				data.putExtra("processType", Const.UiUpdateCommand.DB_LOAD_DOC_LINE_DATA_PAGE_LIST);
				data.putExtra("attcFileId", offlineDocumentManager.getAttachedFileId());
				OfflineDocViewerActivity.this.sendBroadcast(data);
			} else {
				Intent data = new Intent(OfflineDocViewerActivity.this, DatabaseReceiver.class);
				data.putExtra("processType", Const.UiUpdateCommand.DB_LOAD_MEMO_LINE_DATA_PAGE_LIST);
				data.putExtra("memoId",offlineDocumentManager.getMemoId());
				OfflineDocViewerActivity.this.sendBroadcast(data);
			}
		}

		@Override
		public boolean onTouchCheckboxLineColor(View checkboxView, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// A touch on a color box first ends any stroke in progress so the new color does
				// not apply to half a line.
				mDocView.drawingEnd();
				break;
			case MotionEvent.ACTION_UP:
				// Checks only the touched box among the fifteen and returns its position, which
				// indexes DrawToolBar.LINE_COLOR.
				int colorIndex = drawToolBar.processLineColorRadioButton((CheckBox) checkboxView);
				setLineColor(DrawToolBar.LINE_COLOR[colorIndex]);
				break;
			}
			// Consuming every event keeps the check box from toggling itself; its checked state is
			// set only by processLineColorRadioButton.
			return true;
		}

		@Override
		public void onClickUndo() {
			// Undo is refused while a stroke is being drawn; isDrawing also answers true when
			// there is no doc view or line page, so undo is refused then too.
			if (isDrawing()) {
				return;
			}

			setUndoReDoButton();
		}

		@Override
		public void onClickRedo() {
			if (isDrawing()) {
				return;
			}

			setUndoReDoButton();
		}

		// Returns true when DocView or its line page is missing, which makes callers treat the
		// view as busy rather than touch a null page.
		private boolean isDrawing() {
			if (null != mDocView && mDocView.getLinePage() != null) {
				return mDocView.getLinePage().getIsDrawing();
			} else {
				return true;
			}
		}
	};

	private DocViewActionListener mDocViewActionListener = new DocViewActionListener() {
		@Override
		public void drawLineInit() {
			setUndoReDoButton();
		}

		@Override
		public void drawLineStart(float x, float y) {
			// A new stroke hides the drawing toolbar unless the user has locked it open.
			hideDrawToolBarByLock(false);
		}

		@Override
		public void drawLineEnd(String lineId, float x, float y) {
			setUndoReDoButton();
			LogUtil.d(TAG, "addModiItem mCurrentPage:" + mCurrentPage);
			// Marks the current page as modified with type 1 (line) so every save path includes
			// it; memo changes on the page are marked with type 2 by EventHandler.
			SaveDataListManager.getInstance().addModiItem(1, mCurrentPage);
		}

		@Override
		public LineItem getDrawLineSetting() {
			// DocView takes its line settings from this shared NoteLineDataManager item, the same
			// object that setLineType and setLineColor edit.
			return NoteLineDataManager.getInstance().getLineItemForSetting();
		}

		@Override
		public void drawLineMove(float x, float y) {
		}

		@Override
		public void drawPointer(float x, float y, int pointerColor, int pointerSize, boolean isShow) {
		}

		@Override
		public void sendLineEnd(String lineId, float x, float y) {
		}

		@Override
		public void sendLineMove(String lineId, float x, float y) {
		}

		@Override
		public void sendLineStart(String lineId, float x, float y) {
		}
	};
	private OnTdvGestureListener mOnTdvGestureListener = new OnTdvGestureListener() {
		@Override
		public void onZoom(int thread, TdvGestureInfo gestureInfo) {
			// Zoom and pan are kept as strings because BookmarkItem stores them that way;
			// saveBookmark writes these values and the bookmark zoom helpers parse them back with
			// Float.valueOf.
			zoomFactor = String.valueOf(gestureInfo.mScale);
			originX = String.valueOf(gestureInfo.mPos_x);
			originY = String.valueOf(gestureInfo.mPos_y);

		}

		@Override
		public void onMove(int thread, TdvGestureInfo gestureInfo) {
			zoomFactor = String.valueOf(gestureInfo.mScale);
			originX = String.valueOf(gestureInfo.mPos_x);
			originY = String.valueOf(gestureInfo.mPos_y);
		}
	};
	/**
	 * Page parked during a DocView move; see mOnTdvPageMoveListener, which replays it and sets it
	 * to -1.
	 */
	private int lastMovePageIndex = 0;
	// 페이지 이동 동기화용 락
	private Object mPageMoveLocker = new Object();

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Passing true lets a second tap on an already active pen open the pen color picker
			// instead of reapplying the pen.
			case R.id.btn_pen:
				setCheckedPen(true);
				break;
			case R.id.btn_highlighter:
				setCheckedHighlighter(true);
				break;
			case R.id.btn_eraser:
				// Shows a hint toast on every eraser tap before selecting the eraser.
				Toast.makeText(OfflineDocViewerActivity.this, getString(R.string.enable_pen_gesture), Toast.LENGTH_SHORT).show();
				setCheckedEraser();
				break;
			case R.id.btn_undo:
				LogUtil.d(TAG, "mOnClickListener, onClick, R.id.btn_undo");
				if (null == mDocView) {
					return;
				}
				if (mDocView.getLinePage() == null) {
					return;
				}
				if (mDocView.getLinePage().getIsDrawing()) {
					LogUtil.d(TAG, "mOnClickListener, onClick, R.id.btn_undo, line drawing, undo cancel");
					return;
				}

				// UndoCommand runs only when the shared CommonCommand stack has entries; the
				// drawing board's own Undo follows when DocView.DOCVIEW_DRAW_NEW is set, so one
				// tap can step both histories.
				if (CommonCommand.getInstance().getCountUndo() > 0) {
					new UndoCommand();
				}
				// With DOCVIEW_DRAW_NEW the drawing board keeps its own undo history, which
				// setUndoReDoButton reads to enable the buttons.
				if (DocView.DOCVIEW_DRAW_NEW) {
					mDocView.mDrawBoardMgn.Undo();
				}
				setUndoReDoButton();
				break;
			case R.id.btn_redo:
				LogUtil.d(TAG, "onClick, R.id.btn_redo");
				if (null == mDocView) {
					return;
				}
				if (mDocView.getLinePage() == null) {
					return;
				}
				if (mDocView.getLinePage().getIsDrawing()) {
					LogUtil.d(TAG, "onClick, R.id.btn_undo, line drawing, redo cancel");
					return;
				}

				if (CommonCommand.getInstance().getCountRedo() > 0) {
					new RedoCommand();
				}
				if (DocView.DOCVIEW_DRAW_NEW) {
					mDocView.mDrawBoardMgn.Redo();
				}

				setUndoReDoButton();
				break;
			case R.id.btn_select_tool:
				LogUtil.d(TAG, "btn_select_tool");
				if (seekbarDialog != null) {
					seekbarDialog.dismiss();
					seekbarDialog = null;
				}
				// Opens on the current indexShape so the dialog shows the shape already in use.
				seekbarDialog = ImSettingToolDialog.createDialog(OfflineDocViewerActivity.this, indexShape, false);
				seekbarDialog.show();

				break;
			case R.id.btn_line_size:
				if (seekbarDialog != null) {
					seekbarDialog.dismiss();
					seekbarDialog = null;
				}
				// Size ranges differ by tool: pen 1 to 10, highlighter 1 to 15, each starting at
				// the stored size. With the eraser checked neither branch runs and no dialog
				// opens.
				if (((RadioButton)findViewById(R.id.btn_pen)).isChecked()) {
					LogUtil.d(TAG, "#1" + " seekbar start:" + 1 + ", end:" + 10 + ", current:" + PEN_1_SIZE);
					seekbarDialog = ImSeekbarDialog.createDialog(OfflineDocViewerActivity.this, 1, 10, PEN_1_SIZE, false);
					seekbarDialog.show();
				} else if (((RadioButton)findViewById(R.id.btn_highlighter)).isChecked()) {
					LogUtil.d(TAG, "#2" + " seekbar start:" + 1 + ", end:" + 15 + ", current:" + PEN_2_SIZE);
					seekbarDialog = ImSeekbarDialog.createDialog(OfflineDocViewerActivity.this, 1, 15, PEN_2_SIZE, false);
					seekbarDialog.show();
				}
				break;
			case R.id.btn_color1:
				// openColorPicker checks this preset and clears the other two itself. A first tap
				// on a preset applies its saved color to the active tool; a second tap on the same
				// preset opens the picker, because preChecked then equals the index.
				openColorPicker(1);
				((RadioButton)findViewById(R.id.btn_color1)).setChecked(true);
				break;
			case R.id.btn_color2:
				openColorPicker(2);
				((RadioButton)findViewById(R.id.btn_color2)).setChecked(true);
				break;
			case R.id.btn_color3:
				openColorPicker(3);
				((RadioButton)findViewById(R.id.btn_color3)).setChecked(true);
				break;
			case R.id.cb_docview_mode_touch:
				// The touch-mode box leaves drawing: DocView goes to mode 10 and every tool and
				// color button is unchecked.
				procRbDocviewModeTouch();
				break;
			case R.id.ib_eraser_type_02:
				OnClickEraserOnPage();
				break;
			case R.id.ib_eraser_type_03:
				OnClickEraserAllPage();
				break;
			case R.id.ib_page_info_prev:
			case R.id.ib_menu_prev:
			case R.id.ib_circle_page_prev:
				// Prev buttons in the bar, the page-info panel and the circle buttons all share
				// one path through mEventHandler.
				movePrevPage();
				break;
			case R.id.ib_page_info_next:
			case R.id.ib_menu_next:
			case R.id.ib_circle_page_next:
				moveNextPage();
				break;
			case R.id.move_meeting:
				LogUtil.d(TAG, "go main by R.id.move_meeting");
				// While a meeting is in progress the jump to the meeting screen is refused with a
				// toast.
				if (mIsMeetingProcess == true) {
					Toast.makeText(OfflineDocViewerActivity.this, getString(R.string.goMeetingBtnDisabled), Toast.LENGTH_SHORT).show();
				} else {
					// Unsaved strokes are sent to be saved before returning to the main screen.
					requestMemoSaveDB();
					TionTaskManager.reverseMainActivity(OfflineDocViewerActivity.this);
				}
				break;
			case R.id.page_info:
			case R.id.tv_menu_page_info:
				uiPageIndex(v);
				break;
			case R.id.ib_favorite_thumbnail_onoff:
				isFavoritesThumnail = true;
				// Example: the favorites list is shown (old is true) and the favorites tab is
				// tapped again, so true != true gives false and the panel closes. If all pages
				// were shown (old false), the same tap gives true and switches to favorites. A
				// closed panel is always opened. Both flags go to preferences so the M00000067
				// reply restores the same view.
				Boolean voSetIsThumnail  = lv_thumbnail.getVisibility() == View.GONE? true : isFavoritesThumnail != isOldFavoritesThumnail;
				PUMPPreferences.getInstance().saveIsThumbnailOpen(OfflineDocViewerActivity.this, voSetIsThumnail);
				PUMPPreferences.getInstance().saveIsFavoriteThumbnailOpen(OfflineDocViewerActivity.this, isFavoritesThumnail);
				showThumbnail(voSetIsThumnail);
				isOldFavoritesThumnail = true;
				break;
			case R.id.ib_thumbnail_onoff:
				isFavoritesThumnail = false;
				// Same toggle for the all-pages tab: tapping it while all pages are shown closes
				// the panel, tapping it from favorites switches to all pages.
				Boolean voSetIsThumnailFavoritePage  = lv_thumbnail.getVisibility() == View.GONE? true : isFavoritesThumnail != isOldFavoritesThumnail;
				PUMPPreferences.getInstance().saveIsThumbnailOpen(OfflineDocViewerActivity.this, voSetIsThumnailFavoritePage);
				PUMPPreferences.getInstance().saveIsFavoriteThumbnailOpen(OfflineDocViewerActivity.this, isFavoritesThumnail);
				showThumbnail(voSetIsThumnailFavoritePage);
				isOldFavoritesThumnail = false;
				break;
			case R.id.ib_menu_fullscreen:
				showFullScreen(true);
				break;
			case R.id.ib_menu_normalscreen:
				showFullScreen(false);
				break;
			case R.id.ib_menu_close_for_fullscreen:
			case R.id.ib_menu_close:
				onBackPressed();
				break;
			case R.id.ib_menu_save:
				requestMemoSaveDB();
				break;
			case R.id.ib_menu_favorite:
				requestSetFavorite();
				break;
			case R.id.rb_line_type_3:
				Toast.makeText(OfflineDocViewerActivity.this, getString(R.string.enable_pen_gesture), Toast.LENGTH_SHORT).show();
				break;
			case R.id.ib_menu_memo:
				// Reverts the check box's own toggle from this tap, because its checked state must
				// keep showing whether the page has a memo, then opens the memo window.
				ib_menu_memo.setChecked(ib_menu_memo_checked);
				procRbDocviewModeMemo();
				break;
			case R.id.tool_btn_jump:
				Intent intent = new Intent(OfflineDocViewerActivity.this, SettingActivity.class);
				intent.putExtra("checkUsePen", true);
				// CLEAR_TOP with SINGLE_TOP reuses an existing settings screen in the task instead
				// of stacking a second one; the extra asks it to show the pen setting.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				break;
			default:
				break;
			}
		}

		private void showToolbarDeleteMenu(boolean show) {
			// Posted to the UI thread so callers on other threads can hide the undo and redo
			// buttons.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					LogUtil.d(TAG, "showToolbarDeleteMenu:" + show);
					btn_undo.setVisibility(show ? View.VISIBLE : View.GONE);
					btn_redo.setVisibility(show ? View.VISIBLE : View.GONE);
				}
			});
		}
		private void procRbDocviewModeMemo() {
			showToolbarDeleteMenu(false);

			// If the floating memo service is already running it is only asked to show itself;
			// otherwise it is started with the page, page count, title and the current tool
			// settings so it opens on the same page and tool.
			if (FloatingMemo.isServiceRunningCheck(OfflineDocViewerActivity.this)) {
				UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SHOW, null);
			} else {

				Intent memoservice = new Intent(OfflineDocViewerActivity.this, FloatingMemo.class);
				memoservice.putExtra("VIEWER_TYPE", 20);
				memoservice.putExtra("ATTACHED_FILE_ID", mAttchedFileID);
				memoservice.putExtra("WRITABLE", true);

				memoservice.putExtra("MEMO_ID", "");
				memoservice.putExtra("NOTE_ID", "");

				memoservice.putExtra("DOCGUBNCD", docGubnCd);
				memoservice.putExtra("MEETING_ID", "");
				memoservice.putExtra("CURRENT_PAGE", mCurrentPage);
				memoservice.putExtra("TOTAL_PAGE", mTotalPage);
				memoservice.putExtra("MEETING_TITLE", meetingTitle);
				memoservice.putExtra("mCurLineType", mCurLineType);
				memoservice.putExtra("mCurColorIndex_0", LINE_COLOR_NEW[0]);
				memoservice.putExtra("mCurColorIndex_1", LINE_COLOR_NEW[1]);
				memoservice.putExtra("mCurColorIndex_2", LINE_COLOR_NEW[2]);
				memoservice.putExtra("mCurLineSize", LineDataManager.getInstance().getLineItemForSetting().getLineSize());
				memoservice.putExtra("mCurShape", mDocView.mDrawBoardMgn.getSettingInfo().getShapeType());
				// The service intent is limited to the named package, so only that package's
				// FloatingMemo can receive it.
				memoservice.setPackage("com.tion.solution.tmm.wemeets");
				startService(memoservice);
			}
		}
		private void closePageIndexPopup() {
			if (mPopupPageIndex != null) {
				if (mPopupPageIndex.isShowing()) {
					mPopupPageIndex.dismiss();
				}
				mPopupPageIndex = null;
			}
		}

		private void uiPageIndex(View view) {
			closePageIndexPopup();
			// No page index popup is opened while the floating memo is running and visible.
			if (FloatingMemo.isServiceRunningCheck(OfflineDocViewerActivity.this) == true && FloatingMemo.isShow() == true) {
				return;
			}
			mPopupPageIndex = new ImPageIndexPopup(OfflineDocViewerActivity.this, view, offlineDocumentManager.getTotalPage());

			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			// Centers the popup on the screen. Example: screen 1280 by 800 and popup 400 by 300
			// gives position (440, 250).
			mPopupPageIndex.setPosition((size.x - ImPageIndexPopup.getPopupWidth(OfflineDocViewerActivity.this)) / 2, (size.y - ImPageIndexPopup.getPopupHeight(OfflineDocViewerActivity.this)) / 2);
			mPopupPageIndex.show();
		}

		private void OnClickEraserAllPage() {
			// page 0 stands for the whole document
			if (!mDocView.mDrawBoardMgn.isPageDisplayLine(0)) {
				Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), Toast.LENGTH_LONG);
			} else {

				// The first listener is the confirm action: page 0 is erased, which DrawBoardMgn
				// treats as the whole document, and its undo and redo history is cleared so the
				// buttons are refreshed to match. Declining does nothing.
				getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.docviewer_msg_delete_line_all_doc), new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Erasing goes through the drawing board directly; the separate
						// NoteLineDataManager copy is not touched here.
						mDocView.mDrawBoardMgn.EraserPage(0);
						mDocView.mDrawBoardMgn.setUndoRedoClear();
						setUndoReDoButton();
					}
				}, null);
			}
		}

		private void OnClickEraserOnPage() {
			// Same check and confirm as the all-page eraser, limited to the page on screen.
			if (!mDocView.mDrawBoardMgn.isPageDisplayLine(mCurrentPage)) {
				Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), Toast.LENGTH_LONG);
			} else {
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

		private void requestMemoSaveDB() {
			// Docbox viewers get a "saved" toast when the drawing board has unsaved data; both
			// branches then start the same save with mode 0.
			if (offlineDocumentManager.isViewerTypeDocbox()) {
				saveDocboxDB();
			} else {
				saveMemoboxDB();
			}
		}

		private void saveDocboxDB() {
			if (mDocView.mDrawBoardMgn.hasSaveData() == false) {
				LogUtil.d(TAG, "save : docviewer_do_not_store_contents");
			} else {
				LogUtil.d(TAG, "save : docviewer_do_store_contents");
				Toast.makeText(OfflineDocViewerActivity.this, getString(R.string.memo_saved), Toast.LENGTH_SHORT).show();
			}
			// procSaveModeForDB passes false for its DB flag, so mode 0 reaches
			// preProcSAVE_MODE_SAVE_BTN with the server branch and runs saveMetaDataAllPage.
			getInstanceProcSave().procSaveModeForDB(0);
		}

		private void saveMemoboxDB() {
			getInstanceProcSave().procSaveModeForDB(0);
		}

		private void movePrevPage() {
			try {
				Message msg = mEventHandler.obtainMessage();
				// Code 100 means previous page and 101 next page; EventHandler sends both to
				// moveToPageByPrevNext, and the D-pad key handlers post the same codes.
				msg.what = 100;
				mEventHandler.sendMessage(msg);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		private void moveNextPage() {
			try {
				Message msg = mEventHandler.obtainMessage();
				msg.what = 101;
				mEventHandler.sendMessage(msg);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		private void addMemoPage() {
			// Does nothing while DocView is animating a page move, so the page count does not
			// change mid-move.
			if (mDocView.isPageMoving()){
				return;
			}
			int totalCount = offlineDocumentManager.getTotalCount();
			LogUtil.d(TAG, "totalCount:" + totalCount);
			// Stops at 1000 pages, the same bound as MEMO_MAX_PAGE.
			if (totalCount == 1000) {
				return;
			}
			// Example: 3 pages while on page 2 gives a total of 4, page 4 gets the blank memo
			// background, and setPage then shows page 3, the one after the current page.
			offlineDocumentManager.setTotalPage(totalCount + 1);
			int newPageCount = totalCount + 1;
			byte[] byteData = getBgMemoBytes();
			offlineDocumentManager.setDocData(newPageCount, byteData);
			int page = mCurrentPage + 1;
			setPageNavi();
			setPageInfo(page, offlineDocumentManager.getTotalPage());
			setPage(page, mCurrentPage);
			setCircleButtonAddNNext();
		}

		private void requestMemoDeleteDB() {
		}

	};
	/**
	 * Each of the four arrow images forwards its view and touch code to
	 * DocView.processTouchController, both while held and when released.
	 */
	private RepeatListener mImageMoveControllerTouchListener = new RepeatListener(0, 10,

	new OnNaviControlListener() {
		@Override
		public void onMove(View view, int touch) {
			if (mDocView != null) {
				LogUtil.d(TAG, "touch = " + touch);
				mDocView.processTouchController(view, touch);
			}
		}

		@Override
		public void onFinish(View view, int touch) {
			if (mDocView != null) {
				LogUtil.d(TAG, "touch = " + touch);
				mDocView.processTouchController(view, touch);
			}
		}
	});
	private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// One listener serves the mode, line type, line size and pointer size groups; each
			// proc method matches only its own ids, so at most one of them acts per change before
			// the settings are sent to the floating memo.
			procDocViewMode(checkedId);
			procLineType(checkedId);
			procLineSize(checkedId);
			procPointerSize(checkedId);

			sendSettingToolToMemo();
		}

	};
	private View.OnTouchListener mOnTouchListenerShape = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Only the press selects a shape; returning true for every event keeps the check box
			// from toggling itself.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				CheckBox currentCheckBox = (CheckBox) v;

				int index = processLineShapeRadioButton(currentCheckBox);

				// The list position of the touched box is the shape index given to the drawing
				// board.
				mDocView.mDrawBoardMgn.setSettingShape(index);
				sendSettingToolToMemo();
			}
			return true;

		}
	};
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// This listener serves the draw-mode radio button and all fifteen color boxes; the
			// button id picks the branch.
			if (v.getId() == R.id.rb_docview_mode_draw) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// While DocView reports it is processing, the tap is left to the radio button
					// without reapplying settings or toggling the toolbar.
					if (mDocView.getIsDocviewProcessing()) {
						return false;
					}
					if (panel_draw_tool_bar == null) {
						return false;
					}
					showMemoInfoBox(false, false);
					procRbDocviewModeDraw();
					if (panel_draw_tool_bar.getVisibility() == View.VISIBLE) {
						showDrawToolBar(false);
					} else {
						showDrawToolBar(true);
					}
				}
				// Returning false lets the radio button handle the tap itself, so it still becomes
				// checked and fires the group listener.
				return false;
			} else {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// As with onTouchCheckboxLineColor, a stroke in progress ends before the color
					// can change.
					mDocView.drawingEnd();
					break;
				case MotionEvent.ACTION_UP:
					CheckBox currentCheckBox = (CheckBox) v;
					setLineNPointColor(currentCheckBox);
					sendSettingToolToMemo();
					break;
				}
			}
			return true;

		}
	};
	private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		private boolean mIsSeekBarTouch = false;

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			mIsSeekBarTouch = true;
			// Progress is 0-based, so the popup shows progress plus one; progress 4 reads "5".
			setPagePopupText("" + (seekBar.getProgress()+ 1));
			showPagePopup(true);
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			mIsSeekBarTouch = false;
			showPagePopup(false);
			// The page changes only when the finger lifts; dragging only moves the popup text.
			moveToPageBySeekBarNavi(seekBar.getProgress());
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (mIsSeekBarTouch) {
				setPagePopupText("" + (seekBar.getProgress() + 1));
				showPagePopup(true);
			}
		}
	};
	 
	 /**
	  * True when loadBookmark found a saved bookmark; the first page load then restores its zoom
	  * and pan.
	  */
	 boolean isLoadBookmark = false; // 북마크 아이콘을 클릭하여 특정페이지 요청 처리
	 /**
	  * Page to open first; the default-information handlers reset it to 1 when it is beyond the
	  * document's page count.
	  */
	 private int bookmarkPage = 1;	// 북마크 아이콘을 클릭시 설정되는 페이지번호
	 /**
	  * One-shot target for startFileViewer, set by procMoveToPage for a page that is not loaded;
	  * startFileViewer resets it to 0 after use.
	  */
	 private int gotoPage = 0;

	 /**
	  * Kept as strings so they can be stored in a BookmarkItem unchanged; "0" until a zoom or move
	  * gesture or a bookmark sets them.
	  */
	 private String zoomFactor = "0";
	 private String originX = "0";
	 private String originY = "0";
	 
	 /**
	  * The first meta load restores the bookmark page and zoom; later loads only switch to the
	  * requested page.
	  */
	 private boolean isLoadFirstPage = false; // 다른페이지를 조회해야 하는데.. 강제로 첫페이지 조회
	 /**
	  * Keeps onResumeSub from requesting the document information more than once per activity.
	  */
	 private boolean isLoadDefaultInfomation = false; // 기본정보의 문서정보 조회 여부
	 /**
	  * Set by preClosed so the closing save runs once per pause; onBackPressed sets it before the
	  * pause, so onPauseSub's own preClosed call returns early, and onPauseSub clears it again at
	  * its end. The M00000064 reply also reads it to report back to the floating memo.
	  */
	 private boolean isClosed = false;

	 /**
	  * Color being edited, as "#RRGGBB"; the preset buttons and the picker both parse it by
	  * character position.
	  */
	 private String newOriginalColor = "#FF0000";
	 /**
	  * Index of the preset applied by the last tap, -1 when none; a second tap on the same preset
	  * opens the picker instead of reapplying it.
	  */
	 private int preChecked = -1;

	 // 1 : pen , 2 : highlighter, 3 : eraser
	 /**
	  * 현재 선택된 라인 타입
	  */
	 private int mCurLineType = 0;
	 /**
	  * 이전 SelectedLineType 보관하기 위함
	  */
	 private int mOldLineType = 0;
	 /**
	  * 이전 선작용 Type(Pen)
	  */
	 private int mOldWriteeLineType = 1;
	 
	 /**
	  * Cancelled in onDestroy; a Timer's thread keeps running until cancelled.
	  */
	 private Timer mTimerForForceMovePage = new Timer();
	 private TimerTaskForForceMovePage mTimerTaskForForceMovePage;
	
	// 첨부파일 ID
	// 파일 서버에서 파일 로드시 오픈 필요한 정보
	private String mAttchedFileID;

	// 지정한 페이지를 요청하고, 로딩 후 강제로 이동할 페이지로 기록
	private class TimerTaskForForceMovePage extends TimerTask {
		/**
		 * Page to request when the task runs, fixed at construction.
		 */
		private int mIndex;
		
		public TimerTaskForForceMovePage(int index){
			this.mIndex = index;
		}

		@Override
		public void run() {
			// Runs on the timer thread, not the UI thread.
			LogUtil.d("file", "[" + TAG + "] TimerTaskForForceMovePage, run, request page=" + mIndex);
			// Requests the page range around mIndex and records mIndex as the page to force-show
			// once loaded.
			requestDocData(mIndex);
			mForceMovePageAfterLoading = mIndex;
		}
	}

    // ======================================================================
    // Merged from OfflineDocViewerActivity.2.java (members not already declared above).
    // ======================================================================
	/**
	 * Holds the activity weakly so a queued message does not keep a finished activity alive;
	 * messages arriving after it is collected are ignored.
	 */
	// Forwards messages to the activity without keeping it alive.
	static class OfflineDocViewerHandler extends Handler {
		private final WeakReference<OfflineDocViewerActivity> mActivity;

		public OfflineDocViewerHandler(OfflineDocViewerActivity activity) {
			mActivity = new WeakReference<OfflineDocViewerActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Once the activity has been collected the message is dropped.
			OfflineDocViewerActivity activity = mActivity.get();
			if (activity != null) {
				activity.handleMessage(msg);
			}
		}
	}

    // ======================================================================
    // Merged from OfflineDocViewerActivity.3.java (members not already declared above).
    // ======================================================================
	private ProcSave getInstanceProcSave() {
		// One ProcSave per activity, so mSaveMode set when a save starts is still there when
		// update() delivers the later replies.
		if (null == mProcSave) {
			mProcSave = new ProcSave();
		}
		return mProcSave;
	}

	private ImageInfoListManager getInstanceImageInfoListManager() {
		// Created with new, so this is a different object from the one
		// ImageInfoListManager.getInstance() returns, which the M00000011 path, the XML line
		// parser and makeMetaDataForServer use.
		if (null == mImageInfoListManager) {
			mImageInfoListManager = new ImageInfoListManager();
		}
		return mImageInfoListManager;
	}

	public static void setOnPushListener(OnPushListener listener) {
		// Static assignment; setting null stops forwarding.
		OfflineDocViewerActivity.onPushListener = listener;
	}

	private void executeOnPushListener(ArrayList<Object> argsArray) {
		// Push data is dropped silently when no listener is registered.
		if (onPushListener != null) {
			onPushListener.onPush(argsArray);
		}
	}

	/**
	 * 메모 배경 이미지 로딩
	 */
	private byte[] getBgMemoBytes() {
		// The asset is decoded and re-encoded each call; DbLoadMemoMetaDataAsyncTask calls it once
		// and gives the same bytes to every page.
		Bitmap bitmap = getBitmapFromAsset(this, "bg_memo.png");
		return this.bitmapToByteArray(bitmap);
	}

	private byte[] bitmapToByteArray(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// JPEG at quality 100 has no alpha channel, so any transparency in the background image
		// becomes opaque.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		byte[] byteArray = stream.toByteArray();
		return byteArray;
	}

	/**
	 * Returns null if the asset cannot be opened or decoded; the stream is closed here.
	 */
	private static Bitmap getBitmapFromAsset(Context context, String strName) {
		AssetManager assetManager = context.getAssets();
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			is = assetManager.open(strName);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
	}

	private void showFullScreen(boolean fullscreen) {
		// Recorded before the animations start, so a 102 message that arrives mid-animation
		// toggles from the new state.
		mIsFullScreen = fullscreen;
		if (fullscreen) {
			Animation animOutTop = TranslateAnimationUtil.outToTopAnimation();
			animOutTop.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// The paddings disappear as the top bar starts sliding out, so the document
					// takes the freed space right away.
					docview_top_padding.setVisibility(View.GONE);
					docview_bottom_padding.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});

			// The animations are attached before the visibility changes below, so the panels
			// animate out instead of vanishing.
			panel_menu_bar_top.setAnimation(animOutTop);
			panel_menu_bar_bottom.setAnimation(TranslateAnimationUtil.outToBottomAnimation());
			ib_menu_normalscreen.setAnimation(TranslateAnimationUtil.inFromTopAnimation());
			ib_menu_close_for_fullscreen.setAnimation(TranslateAnimationUtil.inFromTopAnimation());
			panel_page_info.setAnimation(TranslateAnimationUtil.inFromBottomAnimation());

			panel_menu_bar_top.setVisibility(View.GONE);
			panel_menu_bar_bottom.setVisibility(View.GONE);
			panel_page_info.setVisibility(View.VISIBLE);

			ib_menu_normalscreen.setVisibility(View.VISIBLE);
			ib_menu_close_for_fullscreen.setVisibility(View.VISIBLE);

			// The drawing toolbar is always hidden in full screen.
			showDrawToolBar(false);
		} else {

			panel_menu_bar_top.setAnimation(TranslateAnimationUtil.inFromTopAnimation());

			Animation animInBottom = TranslateAnimationUtil.inFromBottomAnimation();
			animInBottom.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Going back to normal view, the paddings return only when the bottom bar has
					// finished sliding in.
					docview_top_padding.setVisibility(View.VISIBLE);
					docview_bottom_padding.setVisibility(View.VISIBLE);

					// 30: 그리기 모드
					if (30 == mDocView.getMode()) {
						// The toolbar comes back only in drawing mode and only if the user left
						// its lock box checked.
						if (cb_drawing_toolbar_on_off != null) {
							if (cb_drawing_toolbar_on_off.isChecked()) {
								showDrawToolBar(true);
							}
						}
					}
				}
			});
			panel_menu_bar_bottom.setAnimation(animInBottom);

			ib_menu_normalscreen.setAnimation(TranslateAnimationUtil.outToTopAnimation());
			ib_menu_close_for_fullscreen.setAnimation(TranslateAnimationUtil.outToTopAnimation());
			panel_page_info.setAnimation(TranslateAnimationUtil.outToBottomAnimation());

			panel_menu_bar_top.setVisibility(View.VISIBLE);
			panel_menu_bar_bottom.setVisibility(View.VISIBLE);

			ib_menu_close_for_fullscreen.setVisibility(View.GONE);
			ib_menu_normalscreen.setVisibility(View.GONE);
			panel_page_info.setVisibility(View.GONE);

		}

	}

	private void resetAllPageLineData() {
		// The current tool settings are copied before the reset and put back after it, so clearing
		// every page keeps the chosen pen, color and size.
		LineItem lineItem = NoteLineDataManager.getInstance().getLineItemForSetting().copy();
		NoteLineDataManager.getInstance().reset();
		NoteLineDataManager.getInstance().setLineItemForSetting(lineItem);
		mDocView.getLinePage().reset();
		mDocView.getLineDrawer().clearBitmap(mDocView.getDocImageRect());
		mDocView.drawLine();
		setUndoReDoButton();
	}

	private void procClickLineType3() {
		// Ends the current stroke before the tool changes so a half-drawn line is not finished as
		// an eraser.
		mDocView.drawingEnd();
		setLineType(3);
		setRbDocviewMode(3);
		showDrawToolBarMiddle(false);
		showDrawToolBarMiddleEraser(true);
	}

	private void procClickLineSize3() {
		mDocView.drawingEnd();
		// Size preset 3 means 10 for the pen and 26 for the highlighter; with any other tool type
		// the size is left unchanged.
		switch (drawToolBar.getCheckedLineType()) {
		case 1:
			this.setLineSize(10);
			break;
		case 2:
			this.setLineSize(26);
			break;
		default:
			break;
		}

	}

	private void setRbDocviewMode(int mode) {
		if (null == rb_docview_mode_draw) {
			return;
		}
		// Picks the draw-mode icon for tool 1 to 3; any other value keeps the tool 1 icon.
		int new_res = R.drawable.draw_mode_1_selector;
		switch (mode) {
		case 1:
			new_res = R.drawable.draw_mode_1_selector;
			break;
		case 2:
			new_res = R.drawable.draw_mode_2_selector;
			break;
		case 3:
			new_res = R.drawable.draw_mode_3_selector;
			break;
		default:
			break;
		}

		rb_docview_mode_draw.setBackgroundResource(new_res);

	}

	private boolean setMode(int mode) {
		// Returns true without doing anything when there is no doc view.
		if (null != mDocView) {
			// If DocView rejects the new mode, the radio button of the mode it stayed in is
			// checked again so the buttons match the view, and false is returned. Modes: 10 touch,
			// 20 memo, 30 drawing; mode 40 has no button and leaves the buttons alone.
			if (!mDocView.setMode(mode)) {
				// 모드 변경 실패 시 현재 모드의 버튼을 다시 선택한다
				switch (mDocView.getMode()) {
				case 10:
					rb_docview_mode_touch.setChecked(true);
					break;
				case 20:
					rb_docview_mode_memo.setChecked(true);
					break;
				case 30:
					rb_docview_mode_draw.setChecked(true);
					break;
				default:
					break;
				}
				return false;
			}
		}
		return true;
	}

	private void procDocViewMode(int id) {
		switch (id) {
		case R.id.rb_docview_mode_draw:
			procRbDocviewModeDraw();
			break;
		case R.id.rb_docview_mode_touch:
			procRbDocviewModeTouch();
			break;
		default:
			break;
		}
	}

	private void procRbDocviewModeDraw() {
		// Reapplies the checked line type, line size, pointer size and color in that order, then
		// sends the resulting tool to the floating memo.
		procLineType(rg_line_type.getCheckedRadioButtonId());

		procLineSize(rg_line_size.getCheckedRadioButtonId());

		procPointerSize(rg_pointer_size.getCheckedRadioButtonId());

		procLineNPointerColor();

		sendSettingToolToMemo();
	}

	private void procRbDocviewModeTouch() {
		setTouchMode();

		// Every tool and color button is unchecked so none looks active in touch mode; their ids
		// must exist in the layout or the setChecked calls throw.
		final RadioButton btn_pen = (RadioButton) findViewById(R.id.btn_pen);
		final RadioButton btn_highlighter = (RadioButton) findViewById(R.id.btn_highlighter);
		final RadioButton btn_eraser = (RadioButton) findViewById(R.id.btn_eraser);
		final RadioButton btn_color1 = (RadioButton) findViewById(R.id.btn_color1);
		final RadioButton btn_color2 = (RadioButton) findViewById(R.id.btn_color2);
		final RadioButton btn_color3 = (RadioButton) findViewById(R.id.btn_color3);

		btn_pen.setChecked(false);
		btn_highlighter.setChecked(false);
		btn_eraser.setChecked(false);
		btn_color1.setChecked(false);
		btn_color2.setChecked(false);
		btn_color3.setChecked(false);

		showMemoInfoBox(false, false);
		showDrawToolBar(false);
	}

	private void procLineType(int id) {
		
		switch (id) {
		case R.id.rb_line_type_1:
			procRbLineType1();
			break;
		case R.id.rb_line_type_2:
			procRbLineType2();
			break;
		case R.id.rb_line_type_3:
			procRbLineType3();
			break;
		default:
			break;
		}
	}

	private void setMemoMode() {
		// Mode codes used with DocView: 10 touch, 20 memo, 30 drawing, 40 pointer, the same values
		// getMode reports elsewhere.
		setDocViewMode(20);
	}

	private void setTouchMode() {
		setDocViewMode(10);
	}

	private void setPointerMode() {
		setDocViewMode(40);
	}
	
	private void setDrawingMode() {
		setDocViewMode(30);
	}

	private void setDocViewMode(int mode) {
		try {
			// Calling with the mode already set does nothing. Unlike setMode, a rejected change is
			// only logged and the buttons are not corrected; any exception, such as a missing doc
			// view, is printed and ignored.
			if (mDocView.getMode() == mode) {
				return;
			}
			if (!mDocView.setMode(mode)) {
				LogUtil.d(TAG, "setDocViewMode, set mode fail!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showDrawToolBarMiddleShape(boolean show) {
		// A null panel before initView throws inside the try and is printed and ignored; the same
		// holds for the two methods below.
		try {
			if (show) {
				panel_draw_tool_bar_middle_shape.setVisibility(View.VISIBLE);
			} else {
				panel_draw_tool_bar_middle_shape.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showDrawToolBarMiddleLineSize(boolean show) {
		try {
			if (show) {
				panel_draw_tool_bar_middle_line_size.setVisibility(View.VISIBLE);
			} else {
				panel_draw_tool_bar_middle_line_size.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showDrawToolBarMiddlePointerSize(boolean show) {
		try {
			if (show) {
				panel_draw_tool_bar_middle_pointer_size.setVisibility(View.VISIBLE);
			} else {
				panel_draw_tool_bar_middle_pointer_size.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void procRbLineType3() {
		// Entering drawing mode first means the eraser applies to the next touch.
		setDrawingMode();
		
		// The drawing board and the line drawer both get type 3 so the two drawing paths agree.
		mDocView.mDrawBoardMgn.setSettingType(3);
		setLineType(3);

		setRbDocviewMode(3);

		showDrawToolBarMiddle(false);
		showDrawToolBarMiddleShape(false);
		showDrawToolBarMiddleLineSize(false);
		showDrawToolBarMiddleEraser(true);
		showDrawToolBarMiddlePointerSize(false);
	}

	private void procRbLineType4() {
		// Pointer mode shows only the pointer size panel in the middle toolbar.
		setPointerMode();
		
		mDocView.mDrawBoardMgn.setSettingType(4);	
		
		rb_docview_mode_draw.setBackgroundResource(R.drawable.draw_mode_4_selector);
		showDrawToolBarMiddle(true);
		showDrawToolBarMiddleShape(false);
		showDrawToolBarMiddleLineSize(false);
		showDrawToolBarMiddleEraser(false);
		showDrawToolBarMiddlePointerSize(true);
	}
	
	private void setPointer(){
		setPointerMode();
		
		mDocView.mDrawBoardMgn.setSettingType(4);	
		rb_docview_mode_draw.setBackgroundResource(R.drawable.draw_mode_4_selector);
	}
	
	private void procLineSize(int id) {
		
		switch (id) {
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

	private void procPointerSize(int id) {

		switch (id) {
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
	
	private void setPointerSize(int id) {
		// Size id is 1 to 3; the bitmap depends on both the color slot and the size, and both are
		// recorded as current.
		mPointerBitmapManager.setPointerSize(id);
		// DocView gets the bitmap at once, so the next pointer touch uses the new size.
		mDocView.setBitmapPointer(mPointerBitmapManager.getPointerBitmap(colorIndex, id));
		mPointerBitmapManager.setCurrentPointerBitmapIndex(colorIndex);
		mPointerBitmapManager.setCurrentPointerSize(id);
	}

	private void procLineNPointerColor() {
		// Applies every checked color box in array order; since processLineColorRadioButton keeps
		// only one checked, that is normally a single call.
		int checkBoxSize = cb_line_color.length;
		for (int i = 0; i < checkBoxSize; i++) {
			if (cb_line_color[i].isChecked()) {
				setLineNPointColor(cb_line_color[i]);
			}
		}
	}

	private int processLineColorRadioButton(CheckBox btn) {
		// Makes the fifteen check boxes behave like one radio group: all are unchecked, the
		// touched one is checked, and its list position is returned. Example: cb_line_color_4
		// returns 3. A box not in the list, or any exception, returns 0.
		int index = 0;
		try {
			for (int i = 0, iSize = mLineColorViewIdList.size(); i < iSize; i++) {
				LogUtil.d(TAG, "===>>> id[" + i + "]=" + mLineColorViewIdList.get(i));

				// Ids are compared with == on Integer objects from the list against an int, which
				// unboxes, so the comparison is by value.
				if (mLineColorViewIdList.get(i) == btn.getId()) {
					index = i;
				}
				((CheckBox) findViewById(mLineColorViewIdList.get(i))).setChecked(false);
			}

			btn.setChecked(true);

		} catch (Exception e) {}
		return index;
	}

	private int processLineShapeRadioButton(CheckBox btn) {
		// Same radio behavior for the six shape boxes; the returned position is the shape index, 0
		// when not found.
		int index = 0;
		try {
			for (int i = 0, iSize = mLineShapeViewIdList.size(); i < iSize; i++) {
				if (mLineShapeViewIdList.get(i) == btn.getId()) {
					index = i;
				}
				((CheckBox) findViewById(mLineShapeViewIdList.get(i))).setChecked(false);
			}
			btn.setChecked(true);

		} catch (Exception e) {
		}
		return index;
	}

	private synchronized void moveToPageBySeekBarNavi(int nextPageIndex) {
		// Converts 0-based progress to a 1-based page. Example: progress 4 moves to page 5, and
		// progress -1 becomes page 0, which procMoveToPage rejects.
		nextPageIndex = nextPageIndex + 1;
		
		// Selecting the page already on screen does nothing.
		if (mCurrentPage == nextPageIndex) {
			return;
		}

		if (null != mDocView) {
			mDocView.drawingEnd();
			// Forces the view into a blocked state for the move; procMoveToPage lifts the block if
			// DocView is still busy with a previous move.
			mDocView.setmIsForceBlock(true);
		}
		
		// Synchronized like moveToPageByPrevNext and procMoveToPage, so page requests from the
		// seek bar, thumbnails and buttons are handled one at a time.
		procMoveToPage(nextPageIndex, true);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_doc_viewer);


		// Order matters: initField creates offlineDocumentManager, which initView and
		// setViewerTypeUI read; initView creates drawToolBar and the doc view, which
		// setDefaultLineOption needs.
		initField();
		initView();
		initActionBar();
		setViewerTypeUI();
		// At this point PEN_1_SIZE still holds its default of 3, because the stored pen sizes are
		// only loaded by setPenColorNSize at the end of onCreate.
		setDefaultLineOption();

		// The shared data managers are cleared so nothing from a previously opened document
		// remains in them.
		LineDataManager.getInstance().reset();
		MemoDataManager.getInstance().reset();
		SyncLineDataManager.getInstance().reset();
		SaveDataListManager.getInstance().reset();
		ImageInfoListManager.getInstance().reset();

		mPointerBitmapManager = new PointerBitmapManager(this);

		// Assigned after initView; initView calls onConfigurationChanged, which checks
		// mMemoControler for null for this reason.
		mMemoControler = MemoControler.getInstance();
		mMemoControler.setAppContext(this);

		// Runs last because it needs the button layouts from initView and ends by selecting the
		// pen on the doc view.
		setPenColorNSize();

	}

	private void setPenColorNSize() {
		
		PEN_1_SIZE = PUMPPreferences.getInstance().loadDocViewPen1Size(this);
		PEN_2_SIZE = PUMPPreferences.getInstance().loadDocViewPen2Size(this);
		// Stored highlighter sizes above 15 are brought back into the 1 to 15 range by subtracting
		// 11. Example: 20 becomes 9; values of 15 or less are kept.
		if(15 < PEN_2_SIZE){
			PEN_2_SIZE = PEN_2_SIZE - 11;
		}
		
		LogUtil.d(TAG, "PEN_1_SIZE:" + PEN_1_SIZE);
		
		String palletColorPen = PUMPPreferences.getInstance().loadDocViewPen1Color(this);
		String palletColorHighlighter = PUMPPreferences.getInstance().loadDocViewPen2Color(this);
		String palletColor1 = PUMPPreferences.getInstance().loadDocViewPresetColor1(this);
		String palletColor2 = PUMPPreferences.getInstance().loadDocViewPresetColor2(this);
		String palletColor3 = PUMPPreferences.getInstance().loadDocViewPresetColor3(this);

		// Reads "#RRGGBB" by position: characters 1-2 red, 3-4 green, 5 onward blue; "#FF0000"
		// gives 255, 0, 0. A stored value in any other form throws out of onCreate.
		short a1 = (short) Integer.parseInt(palletColorPen.substring(1, 3), 16);
		short a2 = (short) Integer.parseInt(palletColorPen.substring(3, 5), 16);
		short a3 = (short) Integer.parseInt(palletColorPen.substring(5), 16);
		LINE_COLOR_NEW_PEN[0] = a1;
		LINE_COLOR_NEW_PEN[1] = a2;
		LINE_COLOR_NEW_PEN[2] = a3;
		// Color.parseColor accepts "#RRGGBB" as opaque, so each button shows its preset at full
		// strength.
		btn_pen_layout.setBackgroundColor(Color.parseColor(palletColorPen));
		btn_color_layout1.setBackgroundColor(Color.parseColor(palletColor1));
		btn_color_layout2.setBackgroundColor(Color.parseColor(palletColor2));
		btn_color_layout3.setBackgroundColor(Color.parseColor(palletColor3));
		

		 LogUtil.d(TAG, "setPenColorNSize LINE_COLOR_NEW_PEN:" + palletColorPen + ", a:" + a1 + ", b:" + a2 +", a:" + a3);

		short b1 = (short) Integer.parseInt(palletColorHighlighter.substring(1, 3), 16);
		short b2 = (short) Integer.parseInt(palletColorHighlighter.substring(3, 5), 16);
		short b3 = (short) Integer.parseInt(palletColorHighlighter.substring(5), 16);
		LINE_COLOR_NEW_HIGHLIGHTER[0] = b1;
		LINE_COLOR_NEW_HIGHLIGHTER[1] = b2;
		LINE_COLOR_NEW_HIGHLIGHTER[2] = b3;
		btn_highlighter_layout.setBackgroundColor(Color.parseColor(palletColorHighlighter));
		 LogUtil.d(TAG, "setPenColorNSize LINE_COLOR_NEW_HIGHLIGHTER:" + palletColorHighlighter + ", a:" + b1 + ", b:" + b2 +", a:" + b3);
		
		// Ends with the pen chosen, its saved color and size applied and drawing mode on.
		setCheckedPen();
	}
	
	private void setViewerTypeUI() {
		// Viewer type 12, the default when the intent has none, hides save, memo and draw; types
		// 20 to 23 hide save and memo; any other type keeps all three.
		int viewerType = offlineDocumentManager.getViewerType();
		switch (viewerType) {
		case 12:
			ib_menu_save.setVisibility(View.GONE);
			rb_docview_mode_memo.setVisibility(View.GONE);
			rb_docview_mode_draw.setVisibility(View.GONE);
			break;
		case 20:
			ib_menu_save.setVisibility(View.GONE);
			rb_docview_mode_memo.setVisibility(View.GONE);
			break;
		case 21:
		case 22:
			ib_menu_save.setVisibility(View.GONE);
			rb_docview_mode_memo.setVisibility(View.GONE);
			break;
		case 23:
			ib_menu_save.setVisibility(View.GONE);
			rb_docview_mode_memo.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	@Override
	public void initField() {
		// Taken before the document fields so later server requests share this connection.
		mConnectManager = TasClientManager.getInstance();

		Intent intent = getIntent();
		offlineDocumentManager = new OfflineDocumentManager();
		// Falls back to viewer type 12 when the intent does not carry one.
		int viewerType = intent.getIntExtra("VIEWER_TYPE", 12);

		mAttchedFileID = intent.getStringExtra("ATTACHED_FILE_ID");
		mMeetingID = intent.getStringExtra("MEETING_ID");
		docGubnCd = intent.getStringExtra("DOCGUBNCD");
		meetingTitle = intent.getStringExtra("MEETING_TITLE");
		String noteId = intent.getStringExtra("NOTE_ID");
		String memoId = intent.getStringExtra("MEMO_ID");
		
		// Writes the static flag that the move_meeting button reads.
		mIsMeetingProcess = intent.getBooleanExtra("is_meeting_processing", false);
		offlineDocumentManager.setViewerType(viewerType);
		offlineDocumentManager.setAttachedFileId(mAttchedFileID);
		offlineDocumentManager.setMeetingId(mMeetingID);
		offlineDocumentManager.setMeetingTitle(meetingTitle);
		offlineDocumentManager.setNoteId(noteId);
		offlineDocumentManager.setMemoId(memoId);

		 LogUtil.d(TAG, "initField, offlineDocumentManager : " + offlineDocumentManager.toString());
		 LogUtil.d(TAG, "DataBoxActivity, call isMeetingProcessing:" + mIsMeetingProcess + ", docGubnCd:" + docGubnCd);

		// Uses the private image info object from getInstanceImageInfoListManager, not the shared
		// instance that onCreate resets afterwards.
		getInstanceImageInfoListManager().reset();
		NoteLineDataManager.getInstance().reset();

		// Memos are kept only for docbox viewers, so only they clear the memo manager here;
		// onCreate clears it again for all viewers.
		if (offlineDocumentManager.isViewerTypeDocbox()) {
			MemoDataManager.getInstance().reset();

		}

		// Must run after the ids above are set, because the bookmark key comes from
		// offlineDocumentManager.
		loadBookmark();

	}

    // ======================================================================
    // Merged from OfflineDocViewerActivity.4.java (members not already declared above).
    // ======================================================================
    private void loadBookmark() {
        // The bookmark is looked up by an id that offlineDocumentManager derives from the document
        // fields set in initField.
        String bookmarkMeetingId = offlineDocumentManager.getBookmakrId();
        BookmarkItem bookmarkItem = BookmarkManager.getInstance().loadBookmark(bookmarkMeetingId);

        // Without a saved bookmark the page stays 1 and zoom and pan stay "0", and isLoadBookmark
        // stays false.
        if (bookmarkItem != null) {
            bookmarkPage = bookmarkItem.bookmarkPage;
            originX = bookmarkItem.originX;
            originY = bookmarkItem.originY;
            zoomFactor = bookmarkItem.zoomFactor;
            LogUtil.d(TAG, "loadBookmark, bookmarkItem : " + bookmarkItem.toString());
            // Tells the first meta load to restore this page with the saved zoom and pan.
            isLoadBookmark = true;
        } else {
            LogUtil.d(TAG, "loadBookmark, bookmarkItem is null");
        }
    }

	@Override
	public void initView() {
		// The doc view gets this activity, the event handler and all listeners before any page can
		// load, so its callbacks always find them set.
		mDocView = (DocView) findViewById(R.id.docview);
		mDocView.setOfflineParent(this);
		mDocView.setHandler(mEventHandler);
		mDocView.setDocViewActionListener(mDocViewActionListener);
		mDocView.setOnTdvGestureListener(mOnTdvGestureListener);
		// Page move mode 3 and starting mode 10 (touch) are DocView settings applied before any
		// page is shown.
		mDocView.setPageMoveMode(3);
		mDocView.setBgColor(-2236963);
		mDocView.setMode(10);
		mDocView.setOnTdvPageMoveListener(mOnTdvPageMoveListener);
		// Clears any drawing board data left from an earlier document.
		mDocView.mDrawBoardMgn.clear();

		docView = findViewById(android.R.id.content);
		panel_page_info = (LinearLayout) findViewById(R.id.panel_page_info);
		page_info = (TextView) findViewById(R.id.page_info);
		ib_page_info_prev = (ImageButton) findViewById(R.id.ib_page_info_prev);
		ib_page_info_next = (ImageButton) findViewById(R.id.ib_page_info_next);
		ib_page_info_prev.setOnClickListener(mOnClickListener);
		ib_page_info_next.setOnClickListener(mOnClickListener);

		ib_menu_close_for_fullscreen = (ImageButton) findViewById(R.id.ib_menu_close_for_fullscreen);
		ib_menu_close_for_fullscreen.setOnClickListener(mOnClickListener);
		ib_menu_normalscreen = (ImageButton) findViewById(R.id.ib_menu_normalscreen);
		ib_menu_normalscreen.setOnClickListener(mOnClickListener);

		ib_circle_page_prev = (ImageButton) findViewById(R.id.ib_circle_page_prev);
		ib_circle_page_next = (ImageButton) findViewById(R.id.ib_circle_page_next);
		ib_circle_page_prev.setVisibility(View.GONE);
		ib_circle_page_next.setVisibility(View.GONE);

		// for thumbnail
		panel_menu_bar_left = (LinearLayout) findViewById(R.id.panel_menu_bar_left);
		lv_thumbnail_list = (ListView) findViewById(R.id.lv_thumbnail_list);
		lv_thumbnail_nodata = (LinearLayout) findViewById(R.id.lv_thumbnail_nodata);
		lv_thumbnail = (LinearLayout) findViewById(R.id.lv_thumbnail);
		lv_thumbnail_list.setVisibility(View.GONE);
		// Thumbnail items carry a 1-based page; subtracting one gives the 0-based value that
		// moveToPageBySeekBarNavi expects, which adds it back.
		lv_thumbnail_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DocThumbnailData item = adapterThumbnail.getItem(position);
				moveToPageBySeekBarNavi(item.page - 1);
			}
		});

		// The adapter wraps mThumbnailList directly, so later changes to that list appear after
		// notifyDataSetChanged.
		adapterThumbnail = new ThumbnaildAdapter(this, R.layout.thumbnail_row, mThumbnailList);
		lv_thumbnail_list.setAdapter(adapterThumbnail);
		adapterThumbnail.notifyDataSetChanged();

		ib_thumbnail_onoff = (ImageButton) findViewById(R.id.ib_thumbnail_onoff);
		ib_thumbnail_onoff.setOnClickListener(mOnClickListener);
		ib_thumbnail_onoff.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				LogUtil.d(TAG, "onFocusChange hasFocus:" + hasFocus);
				// keep the focus on the shape panel
				((LinearLayout) findViewById(R.id.panel_draw_tool_bar_middle_shape)).requestFocus();
			}
		});

		ib_favorite_thumbnail_onoff = (ImageButton) findViewById(R.id.ib_favorite_thumbnail_onoff);
		ib_favorite_thumbnail_onoff.setOnClickListener(mOnClickListener);
		tool_btn_jump = (ImageButton) findViewById(R.id.tool_btn_jump);
		tool_btn_jump.setOnClickListener(mOnClickListener);

		// for top
		panel_menu_bar_top = (LinearLayout) findViewById(R.id.panel_menu_bar_top);
		docview_top_padding = (LinearLayout) findViewById(R.id.docview_top_padding);
		docview_bottom_padding = (LinearLayout) findViewById(R.id.docview_bottom_padding);
		ib_menu_close = (ImageButton) findViewById(R.id.ib_menu_close);
		ib_menu_close.setOnClickListener(mOnClickListener);
		tv_menu_title = (TextView) findViewById(R.id.tv_menu_title);
		tv_menu_title.setText(meetingTitle);
		tv_menu_title.setTextColor(Color.rgb(34, 34, 34));
		ib_menu_save = (ImageButton) findViewById(R.id.ib_menu_save);
		ib_menu_save.setOnClickListener(mOnClickListener);
		ib_menu_fullscreen = (ImageButton) findViewById(R.id.ib_menu_fullscreen);
		ib_menu_fullscreen.setOnClickListener(mOnClickListener);
		ib_menu_memo = (CheckBox) findViewById(R.id.ib_menu_memo);
		ib_menu_memo.setOnClickListener(mOnClickListener);
		ib_move_meeting = (ImageButton) findViewById(R.id.move_meeting);
		ib_move_meeting.setOnClickListener(mOnClickListener);
		// The meeting button starts hidden and nothing here shows it again.
		ib_move_meeting.setVisibility(View.GONE);

		// for bottom
		panel_menu_bar_bottom = (LinearLayout) findViewById(R.id.panel_menu_bar_bottom);
		ib_menu_prev = (ImageButton) findViewById(R.id.ib_menu_prev);
		ib_menu_prev.setOnClickListener(mOnClickListener);
		tv_menu_page_info = (TextView) findViewById(R.id.tv_menu_page_info);
		tv_menu_page_info.setOnClickListener(mOnClickListener);
		tv_menu_page_info.setText("");
		page_info = (TextView) findViewById(R.id.page_info);
		page_info.setOnClickListener(mOnClickListener);
		ib_menu_next = (ImageButton) findViewById(R.id.ib_menu_next);
		ib_menu_next.setOnClickListener(mOnClickListener);
		sb_page_navi = (SeekBar) findViewById(R.id.sb_page_navi);
		sb_page_navi.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
		// The seek bar stays disabled until setPageNavi knows the page count.
		sb_page_navi.setEnabled(false);
		tv_page_popup = (TextView) findViewById(R.id.tv_page_popup);
		// Hides the page popup; the call posts its work to the seek bar, so it runs after layout.
		showPagePopup(false);

		// for memo
		rg_docview_mode = (RadioGroup) findViewById(R.id.rg_docview_mode);
		// The mode group's listener is installed before the buttons below are looked up; the check
		// change two lines later can therefore already reach procDocViewMode.
		rg_docview_mode.setOnCheckedChangeListener(mOnCheckedChangeListener);
		((RadioButton) findViewById(R.id.rb_docview_mode_draw)).setOnTouchListener(mOnTouchListener);
		rb_docview_mode_memo = (RadioButton) findViewById(R.id.rb_docview_mode_memo);
		rb_docview_mode_memo.setVisibility(View.GONE);
		rb_docview_mode_draw = (RadioButton) findViewById(R.id.rb_docview_mode_draw);
		rb_docview_mode_touch = (RadioButton) findViewById(R.id.rb_docview_mode_touch);
		// Touch is the starting mode, matching setMode(10) on the doc view above.
		rb_docview_mode_touch.setChecked(true);
		cb_docview_mode_touch = (CheckBox) findViewById(R.id.cb_docview_mode_touch);
		cb_docview_mode_touch.setOnClickListener(mOnClickListener);
		panel_memo_tool_bar = (LinearLayout) findViewById(R.id.panel_memo_tool_bar);
		panel_memo_tool_bar.setVisibility(View.GONE);
		tv_memo_info = (TextView) findViewById(R.id.tv_memo_info);
		tv_memo_info.setText(getResources().getString(R.string.memo_tool_bar_desc));
		showMemoInfoBox(false, false);

		// for drawing
		drawToolBar = new DrawToolBar(this, mDocView);
		// DrawToolBar looks up its own views from this activity and sends its events to
		// mOnDrawToolBarEventListener.
		drawToolBar.initView();
		drawToolBar.setOnDrawToolBarEventListener(mOnDrawToolBarEventListener);

		btn_color_layout1 = (LinearLayout) findViewById(R.id.btn_color_layout1);
		btn_color_layout2 = (LinearLayout) findViewById(R.id.btn_color_layout2);
		btn_color_layout3 = (LinearLayout) findViewById(R.id.btn_color_layout3);
		btn_pen_layout = (LinearLayout) findViewById(R.id.btn_pen_layout);
		btn_highlighter_layout = (LinearLayout) findViewById(R.id.btn_highlighter_layout);
		((RadioButton) findViewById(R.id.btn_color1)).setOnClickListener(mOnClickListener);
		((RadioButton) findViewById(R.id.btn_color2)).setOnClickListener(mOnClickListener);
		((RadioButton) findViewById(R.id.btn_color3)).setOnClickListener(mOnClickListener);
		((RadioButton) findViewById(R.id.btn_pen)).setOnClickListener(mOnClickListener);
		((RadioButton) findViewById(R.id.btn_highlighter)).setOnClickListener(mOnClickListener);
		((RadioButton) findViewById(R.id.btn_eraser)).setOnClickListener(mOnClickListener);
		((ImageButton) findViewById(R.id.btn_line_size)).setOnClickListener(mOnClickListener);
		((ImageButton) findViewById(R.id.btn_select_tool)).setOnClickListener(mOnClickListener);

		// top
		panel_draw_tool_bar = (LinearLayout) findViewById(R.id.panel_draw_tool_bar);
		cb_drawing_toolbar_on_off = (CheckBox) findViewById(R.id.cb_drawing_toolbar_on_off);

		rg_line_type = (RadioGroup) findViewById(R.id.rg_line_type);
		rg_line_type.setOnCheckedChangeListener(mOnCheckedChangeListener);
		rb_line_type_1 = (RadioButton) findViewById(R.id.rb_line_type_1);
		rb_line_type_2 = (RadioButton) findViewById(R.id.rb_line_type_2);
		rb_line_type_3 = (RadioButton) findViewById(R.id.rb_line_type_3);
		rb_line_type_3.setOnClickListener(mOnClickListener);

		// middle
		panel_draw_tool_bar_middle = (LinearLayout) findViewById(R.id.panel_draw_tool_bar_middle);
		panel_draw_tool_bar_middle_shape = (LinearLayout) findViewById(R.id.panel_draw_tool_bar_middle_shape);
		panel_draw_tool_bar_middle_line_size = (LinearLayout) findViewById(R.id.panel_draw_tool_bar_middle_line_size);
		panel_draw_tool_bar_middle_pointer_size = (LinearLayout) findViewById(R.id.panel_draw_tool_bar_middle_pointer_size);
		// Making the shape panel focusable lets it hold focus, which the key and focus handlers
		// move back to it so arrow keys keep reaching this activity.
		panel_draw_tool_bar_middle_shape.setFocusable(true);
		panel_draw_tool_bar_middle_shape.setFocusableInTouchMode(true);
		panel_draw_tool_bar_middle_shape.requestFocus();

		ib_menu_favorite = (CheckBox) findViewById(R.id.ib_menu_favorite);
		ib_menu_favorite.setOnClickListener(mOnClickListener);

		// middle - line color
		mLineColorViewIdList.clear();
		mLineColorViewIdList.add(R.id.cb_line_color_1);
		mLineColorViewIdList.add(R.id.cb_line_color_2);
		mLineColorViewIdList.add(R.id.cb_line_color_3);
		mLineColorViewIdList.add(R.id.cb_line_color_4);
		mLineColorViewIdList.add(R.id.cb_line_color_5);
		mLineColorViewIdList.add(R.id.cb_line_color_6);
		mLineColorViewIdList.add(R.id.cb_line_color_7);
		mLineColorViewIdList.add(R.id.cb_line_color_8);
		mLineColorViewIdList.add(R.id.cb_line_color_9);
		mLineColorViewIdList.add(R.id.cb_line_color_10);
		mLineColorViewIdList.add(R.id.cb_line_color_11);
		mLineColorViewIdList.add(R.id.cb_line_color_12);
		mLineColorViewIdList.add(R.id.cb_line_color_13);
		mLineColorViewIdList.add(R.id.cb_line_color_14);
		mLineColorViewIdList.add(R.id.cb_line_color_15);

		// Array position i holds the box whose id is at position i of mLineColorViewIdList, so
		// both index the same colors.
		cb_line_color = new CheckBox[15];
		for (int i = 0; i < 15; i++) {
			cb_line_color[i] = (CheckBox) findViewById(mLineColorViewIdList.get(i));
			cb_line_color[i].setOnTouchListener(mOnTouchListener);
		}

		// middle - line shape
		mLineShapeViewIdList.clear();
		mLineShapeViewIdList.add(R.id.cb_line_shape_1);
		mLineShapeViewIdList.add(R.id.cb_line_shape_2);
		mLineShapeViewIdList.add(R.id.cb_line_shape_3);
		mLineShapeViewIdList.add(R.id.cb_line_shape_4);
		mLineShapeViewIdList.add(R.id.cb_line_shape_5);
		mLineShapeViewIdList.add(R.id.cb_line_shape_6);

		// Same pairing of array positions and ids for the six shape boxes.
		cb_line_shape = new CheckBox[6];
		for (int i = 0; i < 6; i++) {
			cb_line_shape[i] = (CheckBox) findViewById(mLineShapeViewIdList.get(i));
			cb_line_shape[i].setOnTouchListener(mOnTouchListenerShape);
		}

		rg_line_size = (RadioGroup) findViewById(R.id.rg_line_size);
		rg_line_size.setOnCheckedChangeListener(mOnCheckedChangeListener);
		rb_line_size_1 = (RadioButton) findViewById(R.id.rb_line_size_1);
		rb_line_size_2 = (RadioButton) findViewById(R.id.rb_line_size_2);
		rb_line_size_3 = (RadioButton) findViewById(R.id.rb_line_size_3);

		rg_pointer_size = (RadioGroup) findViewById(R.id.rg_pointer_size);
		rg_pointer_size.setOnCheckedChangeListener(mOnCheckedChangeListener);
		rb_pointer_size_1 = (RadioButton) findViewById(R.id.rb_pointer_size_1);
		rb_pointer_size_2 = (RadioButton) findViewById(R.id.rb_pointer_size_2);
		rb_pointer_size_3 = (RadioButton) findViewById(R.id.rb_pointer_size_3);

		// middle - eraser
		panel_draw_tool_bar_middle_eraser = (LinearLayout) findViewById(R.id.panel_draw_tool_bar_middle_eraser);
		ib_eraser_type_01 = (ImageButton) findViewById(R.id.ib_eraser_type_01);
		ib_eraser_type_02 = (ImageButton) findViewById(R.id.ib_eraser_type_02);
		ib_eraser_type_03 = (ImageButton) findViewById(R.id.ib_eraser_type_03);
		ib_eraser_type_02.setOnClickListener(mOnClickListener);
		ib_eraser_type_03.setOnClickListener(mOnClickListener);

		// bottom
		btn_undo = (ImageButton) findViewById(R.id.btn_undo);
		btn_undo.setOnClickListener(mOnClickListener);
		btn_redo = (ImageButton) findViewById(R.id.btn_redo);
		btn_redo.setOnClickListener(mOnClickListener);

		((ImageView) findViewById(R.id.move_controller_up)).setOnTouchListener(mImageMoveControllerTouchListener);
		((ImageView) findViewById(R.id.move_controller_left)).setOnTouchListener(mImageMoveControllerTouchListener);
		((ImageView) findViewById(R.id.move_controller_right)).setOnTouchListener(mImageMoveControllerTouchListener);
		((ImageView) findViewById(R.id.move_controller_down)).setOnTouchListener(mImageMoveControllerTouchListener);

		// The drawing toolbar, eraser panel and page popup start hidden and undo and redo start
		// disabled.
		showDrawToolBar(false);
		showDrawToolBarMiddleEraser(false);
		setUndoReDoButton();
		// Applies the orientation-based seek bar width once at start, since no configuration
		// change has happened yet.
		onConfigurationChanged(getResources().getConfiguration());
		setEnableMenuSaveButton(true);
		showPagePopup(false);
		// Sets the normal, non-full-screen bars and padding as the starting layout.
		showFullScreen(false);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		LogUtil.d(TAG, "onKeyUp keyCode:" + keyCode);
		// When key-down was seen, that call already moved the page, so the matching up is only
		// passed on.
		if (isDowned) {
			isDowned = false;
			return super.onKeyUp(keyCode, event);
		}
		// Key-ups without a preceding key-down in this activity still move the page for the left
		// and right arrows.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Focus goes back to the shape panel before the move so arrow keys keep reaching this
			// activity.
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
		}

		return super.onKeyUp(keyCode, event);
	}

    // ======================================================================
    // Merged from OfflineDocViewerActivity.5.java (members not already declared above).
    // ======================================================================
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Set for every key, not only arrows, so the next key-up of any kind is passed through.
        isDowned = true;
        LogUtil.d(TAG, "onKeyDown keyCode:" + keyCode);
        switch (keyCode) {
            // 21 and 22 are Android's KEYCODE_DPAD_LEFT and KEYCODE_DPAD_RIGHT; they post the same
            // previous and next codes as the on-screen buttons.
            case 21:
                panel_draw_tool_bar_middle_shape.requestFocus();
                if(mEventHandler != null) {
                    Message newmsg = mEventHandler.obtainMessage();
                    newmsg.what = 100;
                    mEventHandler.sendMessage(newmsg);
                }
                return true;
            case 22:
                panel_draw_tool_bar_middle_shape.requestFocus();
                if(mEventHandler != null) {
                    Message newmsg = mEventHandler.obtainMessage();
                    newmsg.what = 101;
                    mEventHandler.sendMessage(newmsg);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void initActionBar() {
        mPumpBaseActionBar = new PumpBaseActionBar(this);

        // The action bar is created only to be hidden; this screen's own top bar takes its place.
        mPumpBaseActionBar.hide();
    }

    private void setPageNavi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The seek bar runs from 0 to total minus one: 12 pages give 0 to 11, and 0 or
                    // 1 pages give a maximum of 0.
                    int max = offlineDocumentManager.getTotalPage() - 1;
                    max = (max <= 0) ? 0 : max;
                    sb_page_navi.setMax(max);
                    sb_page_navi.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setDefaultLineOption() {
        // Line Type,Size,Color Setting Default Option
        NoteLineDataManager.getInstance().getLineItemForSetting().reset();
        // DocView Line Type
        int linetype = 1;
        // Tool 1, the pen, is the default, applied to the toolbar, the line drawer and the
        // draw-mode icon.
        drawToolBar.selectLineType(linetype);
        setLineType(linetype);
        setRbDocviewMode(linetype);
        // DocView Line Color
        int colorType = 0;
        // selectLineColor may return a different index than asked, and that returned index picks
        // the color.
        colorType = drawToolBar.selectLineColor(colorType);
        setLineColor(DrawToolBar.LINE_COLOR[colorType]);
        // DocView Line Size
        int selectedSize = 2;
        // The toolbar shows size preset 2 while the line size is set from PEN_1_SIZE.
        drawToolBar.selectLineSize(selectedSize);
        setLineSize(PEN_1_SIZE);
    }


    public void hideDrawToolBarByLock(boolean isHide) {
        // True hides the toolbar whether or not it is locked; false hides it only when not locked.
        if (isHide) {
            showDrawToolBar(false);
        } else {
            if (!drawToolBar.isLockDrawingTool()) {
                showDrawToolBar(false);
            }
        }
    }

    private void showDrawToolBar(boolean show) {
        drawToolBar.showDrawToolBar(show);

        if (mDocView != null) {
            // In drawing mode the navigation control goes with a hidden toolbar; in other modes,
            // or with the toolbar shown, it is hidden.
            if ( (!show) && mDocView.getMode() == 30){
                showNaviControl(true);
            }else {
                showNaviControl(false);
            }
        }
    }

    private void showDrawToolBarMiddle(boolean show) {
        drawToolBar.showDrawToolBarMiddle(show);
    }

    private void showDrawToolBarMiddleEraser(boolean show) {
        if (panel_draw_tool_bar_middle_eraser == null)
            return;

        if (show) {
            panel_draw_tool_bar_middle_eraser.setVisibility(View.VISIBLE);
        } else {
            panel_draw_tool_bar_middle_eraser.setVisibility(View.GONE);
        }
    }


    private void setCurrentPageData() {
        setCurrentPageData(mCurrentPage);
    }

    private void setCurrentPageData(int _pageIndex) {
        // Page 0 or below means no page is shown yet (mCurrentPage is 0 before the first setPage,
        // and startFileViewer passes -1), so nothing is stored.
        if (_pageIndex <= 0)
            return;

        LogUtil.d(TAG, "setCurrentPageDataForLocal _pageIndex:" + _pageIndex);
        setCurrentPageDataForLocal(_pageIndex);
    }

    private void setCurrentPageDataForLocal() {
        setCurrentPageDataForLocal(mCurrentPage);
    }

    private void setCurrentPageDataForLocal(int _pageIndex) {
        // 검출된 도형 - line, Memo 추가
        NoteLineDataManager.getInstance().setLinePageList(_pageIndex,
                mDocView.getLinePage().getLineItemListCopyVisibleLine(), offlineDocumentManager.getTotalPage());

        // Memos are stored only for docbox viewers; memo viewers keep just lines.
        if (offlineDocumentManager.isViewerTypeDocbox()) {
            MemoDataManager.getInstance().setMemoPageList(_pageIndex,
                    (ArrayList) mDocView.getMemoPage().getMemoItemList().clone(), offlineDocumentManager.getTotalPage());
        }
    }

    private void setPageInfo(int _current, int _total) {
        // Example: page 3 of 12 reads "3/12" in both page labels.
        String _strPageInfo = String.format("%d/%d", _current, _total);
        setPageInfo(_strPageInfo);
    }

    private void setPageInfo(final String _pageInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String strPageInfo = _pageInfo;
                // A null or empty text blanks both labels instead of showing "null".
                if (TextUtils.isEmpty(strPageInfo)) {
                    strPageInfo = "";
                }

                // 우측 상단 - 페이지 넘버
                page_info.setText(strPageInfo);
                // 팝업메뉴 - 페이지 넘버
                tv_menu_page_info.setText(strPageInfo);
            }
        });
    }

    private void setEnabledPrevNextButton(int _curPageIndex, int _totalPageCount) {
        LogUtil.d(TAG, "setEnabledPrevNextButton _curPageIndex:" + _curPageIndex + ", _totalPageCount:" + _totalPageCount);
        boolean isEnabledPrevBtn = false, isEnabledNextBtn = false;
        // Example: page 1 of 5 enables next only; page 5 of 5 enables previous only; page 3
        // enables both; a single-page document or a page of 0 disables both.
        if (_totalPageCount > 1 && _curPageIndex > 0) {
            switch (_curPageIndex) {
                case 1:
                    isEnabledPrevBtn = false;
                    isEnabledNextBtn = true;
                    break;
                default:
                    isEnabledPrevBtn = true;
                    if (_curPageIndex == _totalPageCount) {
                        isEnabledNextBtn = false;
                    } else {
                        isEnabledNextBtn = true;
                    }
                    break;
            }
        }
        LogUtil.d(TAG, "setEnabledPrevNextButton isPrevPage:" + isEnabledPrevBtn + ", isNextPage:" + isEnabledNextBtn);
        setEnabledPrevNextButton(isEnabledPrevBtn, isEnabledNextBtn);
    }

    private void setEnabledPrevNextButton(final boolean _isEnabledPrevBtn, final boolean _isEnabledNextBtn) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 이전 버튼 활성화 여부
                    ib_menu_prev.setEnabled(_isEnabledPrevBtn);
                    if (_isEnabledPrevBtn) {
                        LogUtil.d(TAG, "111 _isEabledPrevBtn:" + _isEnabledPrevBtn);
                        ib_menu_prev.setImageResource(R.drawable.tool_back_button_n);
                    } else {
                        LogUtil.d(TAG, "222 _isEabledPrevBtn:" + _isEnabledPrevBtn);
                        ib_menu_prev.setImageResource(R.drawable.tool_back_button_d);
                    }
                    // 다음 버튼 활성화 여부
                    ib_menu_next.setEnabled(_isEnabledNextBtn);
                    if (_isEnabledNextBtn) {
                        ib_menu_next.setImageResource(R.drawable.tool_next_button_n);
                    } else {
                        ib_menu_next.setImageResource(R.drawable.tool_next_button_d);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void setCircleButtonAddNNext() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    // Docbox viewers have no add-page buttons, so it returns at once for them.
                    if (offlineDocumentManager.isViewerTypeDocbox()) {
                        return;
                    }

                    // 게시판 만 체크
                    int totalCount = offlineDocumentManager.getTotalCount();
                    int currentPage = mCurrentPage;
                    boolean isFull = mIsFullScreen;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void showPagePopup(boolean _isShow) {
        if (tv_page_popup == null)
            return;

        // Posted to the seek bar so its position and widths are measured after layout.
        sb_page_navi.post(new Runnable() {
            @Override
            public void run() {

                int[] location = new int[2];
                sb_page_navi.getLocationOnScreen(location);

                int seekbarWidth = sb_page_navi.getWidth();

                // The popup is centered over the seek bar through a right margin. Example: seek
                // bar at x 100 and 600 wide gives center 400; a popup 80 wide starts at 360; on a
                // 1280 wide screen the right margin is 1280 - 440 = 840.
                int seekbarCenterPosX = location[0] + seekbarWidth / 2;
                int tvWidth = tv_page_popup.getWidth();

                int tvPosLeft = seekbarCenterPosX - tvWidth / 2;

                int lcdWidth = DisplayUtil.getLcdWidth(OfflineDocViewerActivity.this);
                int tvPosRight = lcdWidth - (tvPosLeft + tvWidth);
                setLayout_tv_page_popup(tvPosRight);

                if (_isShow) {
                    tv_page_popup.setVisibility(View.VISIBLE);
                } else {
                    tv_page_popup.setVisibility(View.GONE);
                }

            }
        });
    }

    private void setLayout_tv_page_popup(int _rightMargin) {
        if (tv_page_popup == null)
            return;

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        param.rightMargin = _rightMargin;

        tv_page_popup.setLayoutParams(param);
    }

    private void setPagePopupText(String _text) {
        if (tv_page_popup == null)
            return;
        tv_page_popup.setText(_text);
    }

    private void showMemoInfoBox(boolean _isSet, boolean _isMemoColorSet) {
        if (_isSet) {
            int memoCount = 0;

            // With the flag, the count comes from the stored memo list of the current page (0 when
            // there is none); without it, from DocView's live count.
            if (_isMemoColorSet) {
                memoCount = (MemoDataManager.getInstance().getMemoPageList(mCurrentPage) != null) ? MemoDataManager.getInstance().getMemoPageList(mCurrentPage).size() : 0;
            } else {
                memoCount = (mDocView != null) ? mDocView.getCurrentMemoCount() : 0;
            }
            String strMemoDesc = getResources().getString(R.string.memo_tool_bar_desc);
            // The count text is appended only when there is at least one memo.
            String strMemoCount = memoCount > 0 ? String.format(getResources().getString(R.string.memo_tool_bar_count), memoCount) : "";
            tv_memo_info.setText(strMemoDesc + strMemoCount);

            if (panel_memo_tool_bar.getVisibility() != View.VISIBLE) {
                panel_memo_tool_bar.setVisibility(View.VISIBLE);
            }
        } else if (panel_memo_tool_bar.getVisibility() != View.GONE) {
            panel_memo_tool_bar.setVisibility(View.GONE);
        }
    }





    private void setEnableMenuSaveButton(boolean enable) {
        if (ib_menu_save == null)
            return;
    }

    @Override
    protected void onResumeSub() {
        super.onResumeSub();

        // After a locale change the app restarts from its root screen and the rest of resume is
        // skipped.
        if (checkLocaleChanged()) {
            return;
        }

        // Registers this screen to receive update() calls; onPauseSub unregisters it.
        super.registerUiUpdater();

        // 화면 꺼짐 방지
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The memo controller receives updates again while this screen is in front.
        mMemoControler.regUpdate();

        // Asks the floating memo to save whatever it holds when this screen comes back.
        UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SAVE, null);

        // The first resume starts loading document information and the memo list; later resumes
        // only refresh the memo popup.
        if (!isLoadDefaultInfomation) {
            isLoadDefaultInfomation = true;
            loadDefaultInfomation();
            mMemoControler.requestM00000063("", mAttchedFileID, docGubnCd);
        } else {
            mMemoControler.forceUpdateMemoPopup();
        }

        // The pen setting may have changed on the settings screen, so DocView re-reads it on every
        // resume.
        if (mDocView != null) {
            mDocView.refreshUsePenMode();
        }
        usePen = PUMPPreferences.getInstance().loadUsePenMode(OfflineDocViewerActivity.this);
        if (tool_btn_jump != null) {
            tool_btn_jump.setVisibility(View.GONE);
        }
        if (rb_docview_mode_touch != null) {
            rb_docview_mode_touch.setVisibility(View.GONE);
        }
        if (cb_docview_mode_touch != null) {
            // The touch-mode box is offered only when pen mode is off.
            cb_docview_mode_touch.setVisibility(usePen ? View.GONE : View.VISIBLE);
        }
        // With pen mode the pen is selected; without it the touch box is checked and touch mode is
        // set.
        if (usePen) {
            setCheckedPen();
        } else {
            cb_docview_mode_touch.setChecked(true);
            procRbDocviewModeTouch();
        }
        try {
            // Catching NoClassDefFoundError separately handles devices where the pen SDK classes
            // are absent, since Exception does not cover Errors; either way the screen works
            // without the pen button.
            mSpenRemote = SpenRemote.getInstance();
            LogUtil.d(TAG, "SpenRemote VersionCode=" + mSpenRemote.getVersionCode() + ", " +
                    "versionName=" + mSpenRemote.getVersionName() + ", Support Button = " +
                    mSpenRemote.isFeatureEnabled(0));
            // The button listener is attached only if the connection succeeds, in
            // mConnectionResultCallback.
            mSpenRemote.connect(this, mConnectionResultCallback);
        } catch (NoClassDefFoundError e) {
            LogUtil.d(TAG, "S-Pen not support.NoClassDefFoundError!");
        } catch (Exception e) {
            LogUtil.d(TAG, "S-Pen not support.Exception!");
        }
    }

    // ======================================================================
    // Merged from OfflineDocViewerActivity.6.java (members not already declared above).
    // ======================================================================
    
 private void openColorPicker(int index) {
        
        // A local lookup with the same name as the field; choosing a color always leaves touch
        // mode unchecked.
        CheckBox cb_docview_mode_touch = (CheckBox) findViewById(R.id.cb_docview_mode_touch);
        cb_docview_mode_touch.setChecked(false);
        
        // Index 1 to 3 are the preset buttons, 4 the pen's own color and 5 the highlighter's; each
        // loads its saved color into newOriginalColor.
        if(index == 1){
                    ((RadioButton) findViewById(R.id.btn_color1)).setChecked(true);
                    
                    ((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
                    ((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
                    
            // Preset colors come from preferences, so the picker opens on the last color saved for
            // that slot.
            newOriginalColor = PUMPPreferences.getInstance().loadDocViewPresetColor1(this);
        }else if(index == 2){
                    ((RadioButton) findViewById(R.id.btn_color2)).setChecked(true);
                    
                    ((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
                    ((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
            newOriginalColor = PUMPPreferences.getInstance().loadDocViewPresetColor2(this);
        }else if(index == 3){
                    ((RadioButton) findViewById(R.id.btn_color3)).setChecked(true);
                    
                    ((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
                    ((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
            newOriginalColor = PUMPPreferences.getInstance().loadDocViewPresetColor3(this);
        }else if(index == 4){
        	// Index 4 and 5 never take the direct-apply branch below because of the index < 4
        	// test; they go straight to the picker.
        	newOriginalColor = PUMPPreferences.getInstance().loadDocViewPen1Color(this);
        }else if(index == 5){
        	newOriginalColor = PUMPPreferences.getInstance().loadDocViewPen2Color(this);
        }
        
        // First tap on a preset color applies it directly; a second tap opens the picker
        if(preChecked != index && index < 4){
                
                // newOriginalColor must be "#RRGGBB": chars 1-2 are red, 3-4 green, 5 to end blue,
                // e.g. "#1840A2" gives 24, 64, 162. A string without the leading '#' or shorter
                // than seven characters throws here, and nothing in this method catches it.
                short r = (short) Integer.parseInt(newOriginalColor.substring(1, 3), 16);
                // The three values are written into LINE_COLOR_NEW first, so the active color
                // changes whichever tool receives it.
                short g = (short) Integer.parseInt(newOriginalColor.substring(3, 5), 16);
                short b = (short) Integer.parseInt(newOriginalColor.substring(5), 16);
                
                // The preset becomes the active color; it then lands on the highlighter if that
                // tool is checked, otherwise on the pen, which is checked and the eraser
                // unchecked.
                LINE_COLOR_NEW[0] = r;
                LINE_COLOR_NEW[1] = g;
                LINE_COLOR_NEW[2] = b;
                
                // With the highlighter active, the preset color becomes the saved highlighter
                // color and the method returns without touching the pen.
                if(((RadioButton) findViewById(R.id.btn_highlighter)).isChecked()) {
                    
                    btn_highlighter_layout.setBackgroundColor(Color.parseColor(newOriginalColor));
                    
                    LINE_COLOR_NEW_HIGHLIGHTER[0] = r;
                    LINE_COLOR_NEW_HIGHLIGHTER[1] = g;
                    LINE_COLOR_NEW_HIGHLIGHTER[2] = b;
                    
                    // Saving here means the highlighter keeps this color on the next launch.
                    PUMPPreferences.getInstance().saveDocViewPen2Color(OfflineDocViewerActivity.this, newOriginalColor);
                    
                    mDocView.mDrawBoardMgn.setSettingColor(LINE_COLOR_NEW);
                    setLineColor(LINE_COLOR_NEW);
                    
                    sendSettingToolToMemo();
                    // Recording the preset makes a second tap on the same preset open the picker.
                    preChecked = index;
                    return;
                }
                    
                ((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
                ((RadioButton) findViewById(R.id.btn_pen)).setChecked(true);
                
                // The pen path saves the preset as the pen color, then setCheckedPen copies it
                // into the active color and drawing mode.
                btn_pen_layout.setBackgroundColor(Color.parseColor(newOriginalColor));
                
                LINE_COLOR_NEW_PEN[0] = r;
                LINE_COLOR_NEW_PEN[1] = g;
                LINE_COLOR_NEW_PEN[2] = b;
                
                PUMPPreferences.getInstance().saveDocViewPen1Color(OfflineDocViewerActivity.this, newOriginalColor);
                
                // Called with false, so it applies the pen instead of opening another picker.
                setCheckedPen();
                preChecked = index;
                return;
        }
        
        // Opening the pen or highlighter picker clears the preset selection, so the next preset
        // tap applies directly again.
        if(3 < index){
            preChecked = -1;
            ((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
            ((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
            ((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
        }
        
        LogUtil.d(TAG, "openColorPicker newOrigialColor:" + newOriginalColor);
        
                // The picker shows a fixed grid of 120 colors in 12 columns, which is 10 rows.
                ColorPicker picker = new ColorPicker(this);
                ArrayList<String> list = new ArrayList<>();
                // The loop below copies exactly 120 entries, so this array must hold at least that
                // many.
                String[] colorSet = {"#FFFFFF", "#EAEAEA", "#D6D6D6", "#C2C2C2", "#ADADAD", "#999999", "#848484", "#6F6F6F",
                        "#5B5B5B", "#464646", "#323232", "#000000", "#133648", "#081C53", "#0F0538", "#29083A", "#360B1A",
                        "#531107", "#522008", "#52340D", "#523E0F", "#65611A", "#505417", "#2B3D16", "#1E4B62", "#102E76",
                        "#170A4E", "#3E1155", "#4D1628", "#771D0D", "#712E0F", "#734C16", "#735919", "#8B8629", "#707525",
                        "#3E5623", "#2E6C8B", "#1840A2", "#270B72", "#591D77", "#6F223C", "#A62C17", "#A0451A", "#9F6A22",
                        "#9F7C27", "#C2BC3C", "#9CA435", "#577833", "#3C89B0", "#2254CE", "#331B8E", "#702798", "#8C2E4E",
                        "#CF3A1F", "#CA5A24", "#C7862E", "#C99F34", "#F3EC4E", "#C5D047", "#729B44", "#479ED2", "#285FF5",
                        "#4724AB", "#8C32B5", "#AA395D", "#EB512E", "#ED732E", "#F2AE3D", "#F4C944", "#FDFB66", "#DCEB5C",
                        "#86B953", "#59C4F6", "#4E85F5", "#5732E1", "#AF42EA", "#D44A79", "#EC6C58", "#EF8C56", "#F2B756",
                        "#F5CC5A", "#FDF780", "#E6EE79", "#A3D16E", "#78D3F7", "#7FA5F8", "#7E51F4", "#C45EF5", "#DE789D",
                        "#EF9186", "#F2A984", "#F6C982", "#F8DA85", "#FDF9A0", "#EBF19B", "#B9DB93", "#A5E0F9", "#ADC5FA",
                        "#AB8DF6", "#D695F7", "#E8A7BF", "#F3B8B1", "#F5C7AE", "#F8DAAE", "#F9E4AF", "#FEFBC0", "#F2F6BD",
                        "#D2E7B9", "#D2EEFD", "#D5E1FC", "#D6C9FA", "#E8CBFB", "#F2D4DF", "#F9DCD8", "#FAE3D7", "#FBECD6",
                        "#FCF2D8", "#FDFCE0", "#F7F9DD", "#E1EDD6"};
                // Copies the palette into the list the picker expects.
                for (int i = 0; i < 120; i++) {
                    list.add(colorSet[i]);
                }
                
                // The picker opens with the current color marked as default.
                picker.setDefaultColorButton(Color.parseColor(newOriginalColor))
                        .setColors(list)
                        .setColumns(12)
                        .setRoundColorButton(false)
                        .setOnFastChooseColorListener(new ColorPicker.OnFastChooseColorListener() {
                            @Override
                            public void OnFastChooseColorListener(int position, int color) {
                                Log.d("position", position + " color:" + color + " color value:" + colorSet[position]);
                                // Drops the '#' so the remaining six characters split into
                                // two-digit red, green and blue parts; a pick arrives as a
                                // position into colorSet, not as the returned color int.
                                String hex = colorSet[position].substring(1);
                                try {
                                    short red = (short) Integer.parseInt(hex.substring(0, 2), 16);
                                    short green = (short) Integer.parseInt(hex.substring(2, 4), 16);
                                    short blue = (short) Integer.parseInt(hex.substring(4), 16);
                                    LogUtil.d(TAG, "LINE_COLOR_NEW :" + (int) red + ", b:" + (int) green + ", c:" + (int) blue);
                                    
                                    LINE_COLOR_NEW[0] = red;
                                    LINE_COLOR_NEW[1] = green;
                                    LINE_COLOR_NEW[2] = blue;
                                    // newOriginalColor is kept with its '#', the form every
                                    // preference here stores.
                                    newOriginalColor = "#" + hex;
                                    
                                    // Highlighter is shown semi-transparent, pen and presets opaque
                                    String highlighterColor = "#66" + hex;
                                    String opaqueColor = "#FF" + hex;
                                    
                                    // Picks made from a preset's picker also recolor and save that
                                    // preset button.
                                    if(index == 1){
                                        btn_color_layout1.setBackgroundColor(Color.parseColor(opaqueColor));
                                        PUMPPreferences.getInstance().saveDocViewPresetColor1(OfflineDocViewerActivity.this, newOriginalColor);
                                    }else if(index == 2){
                                        btn_color_layout2.setBackgroundColor(Color.parseColor(opaqueColor));
                                        PUMPPreferences.getInstance().saveDocViewPresetColor2(OfflineDocViewerActivity.this, newOriginalColor);
                                    }else if(index == 3){
                                        btn_color_layout3.setBackgroundColor(Color.parseColor(opaqueColor));
                                        PUMPPreferences.getInstance().saveDocViewPresetColor3(OfflineDocViewerActivity.this, newOriginalColor);
                                    }
                                    
                                    // If the eraser is active when a color is picked, the pen
                                    // takes over with the new color and the method returns early.
                                    if(((RadioButton) findViewById(R.id.btn_eraser)).isChecked()) {
                                        ((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
                                        ((RadioButton) findViewById(R.id.btn_pen)).setChecked(true);
                                        btn_pen_layout.setBackgroundColor(Color.parseColor(opaqueColor));
                                        LINE_COLOR_NEW_PEN[0] = red;
                                        LINE_COLOR_NEW_PEN[1] = green;
                                        LINE_COLOR_NEW_PEN[2] = blue;
                                        PUMPPreferences.getInstance().saveDocViewPen1Color(OfflineDocViewerActivity.this, newOriginalColor);
                                        setCheckedPen();
                                        return;
                                    }
                                    
                                    // The highlighter button is painted with alpha 0x66, which is
                                    // 102, the same alpha processSetLineType gives the
                                    // highlighter.
                                    if(((RadioButton) findViewById(R.id.btn_highlighter)).isChecked()) {
                                        btn_highlighter_layout.setBackgroundColor(Color.parseColor(highlighterColor));
                                        LINE_COLOR_NEW_HIGHLIGHTER[0] = red;
                                        LINE_COLOR_NEW_HIGHLIGHTER[1] = green;
                                        LINE_COLOR_NEW_HIGHLIGHTER[2] = blue;
                                        PUMPPreferences.getInstance().saveDocViewPen2Color(OfflineDocViewerActivity.this, newOriginalColor);
                                    }else {
                                        btn_pen_layout.setBackgroundColor(Color.parseColor(opaqueColor));
                                        LINE_COLOR_NEW_PEN[0] = red;
                                        LINE_COLOR_NEW_PEN[1] = green;
                                        LINE_COLOR_NEW_PEN[2] = blue;
                                        PUMPPreferences.getInstance().saveDocViewPen1Color(OfflineDocViewerActivity.this, newOriginalColor);
                                    }
                                    
                                    // The drawing board, line drawer and floating memo all get the
                                    // new color.
                                    mDocView.mDrawBoardMgn.setSettingColor(LINE_COLOR_NEW);
                                    setLineColor(LINE_COLOR_NEW);
                                    sendSettingToolToMemo();
                                } catch (Exception e) {}
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .show();
    }

	private void setCheckedPen() {
		
		setCheckedPen(false);
		
		 
	}
	
    private void setCheckedPen(Boolean open) {
        // Any open tool dialog is closed first so it cannot change the previous tool after the
        // switch.
        if (seekbarDialog != null) {
            seekbarDialog.dismiss();
            seekbarDialog = null;
        }

        ((RadioButton) findViewById(R.id.btn_pen)).setChecked(true);
        
        ((RadioButton) findViewById(R.id.btn_highlighter)).setChecked(false);
        ((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
        
        CheckBox cb_docview_mode_touch = (CheckBox) findViewById(R.id.cb_docview_mode_touch);
        cb_docview_mode_touch.setChecked(false);
        
        preChecked = -1;
        ((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
        ((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
        ((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
        
        // Tapping the already active pen in drawing mode opens its color picker
        if (open) {
        	 // A second tap opens the color picker only if the pen was already the active tool in
        	 // drawing mode; the method then returns without reapplying pen settings.
        	 if(mCurLineType == 1 && 30 == mDocView.getMode()) {
        		 openColorPicker(4);
        		 return;
        	 }
        }
        
        // Ends any stroke in progress so it keeps its old settings.
        mDocView.drawingEnd();
        
        
        
        // The pen's saved RGB becomes the active color.
        LINE_COLOR_NEW[0] = LINE_COLOR_NEW_PEN[0];
        LINE_COLOR_NEW[1] = LINE_COLOR_NEW_PEN[1];
        LINE_COLOR_NEW[2] = LINE_COLOR_NEW_PEN[2];
        
        
        mDocView.mDrawBoardMgn.setSettingColor(LINE_COLOR_NEW);
        setLineColor(LINE_COLOR_NEW);
        
        mDocView.mDrawBoardMgn.setSettingType(1);
        setLineType(1);
        
        // The pen uses its stored size unchanged; the highlighter path adds 8.
        setLineSize(PEN_1_SIZE);
        
        // Selecting the pen always leaves DocView in drawing mode.
        setDrawingMode();
        sendSettingToolToMemo();
        
    }

    private void setCheckedHighlighter() {
    	setCheckedHighlighter(false);
    }
    
    private void setCheckedHighlighter(Boolean open) {
        if (seekbarDialog != null) {
            seekbarDialog.dismiss();
            seekbarDialog = null;
        }

        ((RadioButton) findViewById(R.id.btn_pen)).setChecked(false);
        
        ((RadioButton) findViewById(R.id.btn_highlighter)).setChecked(true);
        ((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
        
        CheckBox cb_docview_mode_touch = (CheckBox) findViewById(R.id.cb_docview_mode_touch);
        cb_docview_mode_touch.setChecked(false);
        
        preChecked = -1;
        ((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
        ((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
        ((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
       
        if (open) {
        	// Same second-tap rule as the pen, opening the highlighter's color picker with index
        	// 5.
        	if(mCurLineType == 2 && 30 == mDocView.getMode()) {
        		openColorPicker(5);
        		return;
        	}
        }
        
        // The highlighter's saved RGB becomes the active color.
        LINE_COLOR_NEW[0] = LINE_COLOR_NEW_HIGHLIGHTER[0];
        LINE_COLOR_NEW[1] = LINE_COLOR_NEW_HIGHLIGHTER[1];
        LINE_COLOR_NEW[2] = LINE_COLOR_NEW_HIGHLIGHTER[2];
        
        mDocView.mDrawBoardMgn.setSettingColor(LINE_COLOR_NEW);
        setLineColor(LINE_COLOR_NEW);
        mDocView.mDrawBoardMgn.setSettingType(2);
        setLineType(2);
        
        // The highlighter is drawn 8 units wider than its stored size: a stored 8 gives 16.
        // onChangedLineSize applies the same offset.
        setLineSize(PEN_2_SIZE + 8);
        
        setDrawingMode();
        sendSettingToolToMemo();
        
    }

    private void setCheckedEraser() {

        if (seekbarDialog != null) {
            seekbarDialog.dismiss();
            seekbarDialog = null;
        }
        ((RadioButton) findViewById(R.id.btn_pen)).setChecked(false);
        
        ((RadioButton) findViewById(R.id.btn_highlighter)).setChecked(false);
        ((RadioButton) findViewById(R.id.btn_eraser)).setChecked(true);
        
        CheckBox cb_docview_mode_touch = (CheckBox) findViewById(R.id.cb_docview_mode_touch);
        cb_docview_mode_touch.setChecked(false);
        
        preChecked = -1;
        ((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
        ((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
        ((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
        
        // A second tap on the eraser in drawing mode opens the eraser dialog and keeps the eraser
        // settings as they are.
        if(mCurLineType == 3 && 30 == mDocView.getMode()) {
            seekbarDialog = ImEraserDialog.createDialog(this, false);
            seekbarDialog.show();
            return;
        }
        
        // The drawing board and the line drawer both switch to type 3.
        mDocView.mDrawBoardMgn.setSettingType(3);
        setLineType(3);
        setDrawingMode();
        sendSettingToolToMemo();
    }
    
    private boolean checkLocaleChanged(){
        // When true the root screen is restarted and the caller must stop.
        if (AppConfigManager.getInstance().isLocaleChanged()) {
            TionTaskManager.jumpRootChangeLocale(this);
            return true;
        } else {
            return false;
        }
    }
    
    private void loadDefaultInfomation(){
    	LogUtil.d(TAG, "load, DB, loadDefaultInfomation, call");
        // Docbox viewers look the document up by attached file id; memo viewers by note, memo and
        // meeting ids. The reply comes back through update() as the matching DEFAULT_INFOMATION
        // command.
        if(offlineDocumentManager.isViewerTypeDocbox()){
        	LogUtil.d(TAG, "load, DB, loadDefaultInfomation, ==> DB_LOAD_DOC_DEFAULT_INFOMATION");
            Intent intent =  new Intent(OfflineDocViewerActivity.this , DatabaseReceiver.class);
            intent.putExtra("processType", Const.UiUpdateCommand.DB_LOAD_DOC_DEFAULT_INFOMATION);
            intent.putExtra("attcFileId", offlineDocumentManager.getAttachedFileId());
            OfflineDocViewerActivity.this.sendBroadcast(intent);
        }else{
        	LogUtil.d(TAG, "load, DB, loadDefaultInfomation, ==> DB_LOAD_MEMO_DEFAULT_INFOMATION");
            Intent intent =  new Intent(OfflineDocViewerActivity.this , DatabaseReceiver.class);
            intent.putExtra("processType", Const.UiUpdateCommand.DB_LOAD_MEMO_DEFAULT_INFOMATION);
            intent.putExtra("noteId", offlineDocumentManager.getNoteId());
            intent.putExtra("memoId", offlineDocumentManager.getMemoId());
            intent.putExtra("meetingId", offlineDocumentManager.getMeetingId());
            OfflineDocViewerActivity.this.sendBroadcast(intent);
        }
    }
    
    @Override
    protected void onPauseSub() {
        super.onPauseSub();
        
        LogUtil.d(TAG, "onPauseSub");

        // Every pause tries to save; preClosed returns early when onBackPressed already ran it.
        preClosed();
        
        // Only when the activity is finishing is the document manager released and this screen
        // unregistered from updates.
        if(isFinishing()) {
        	LogUtil.d(TAG, "onPauseSub isFinishing");
        	if(offlineDocumentManager != null) {
	            offlineDocumentManager.cleanup();
        	}
            // procMoveToPage checks offlineDocumentManager for null, so page moves arriving after
            // this return false.
            offlineDocumentManager = null;
            UpdateMain.getInstance().updateDel(this);
            mMemoControler.unRegUpdate();
            mMemoControler.dismissMemoPopup();
        }
       
        // The pen is disconnected on every pause and reconnected in onResumeSub.
        try {
            if(mSpenRemote != null && mSpenRemote.isConnected())
                mSpenRemote.disconnect(this);
        } catch (NoClassDefFoundError e) {
            LogUtil.d(TAG, "S-Pen not support.NoClassDefFoundError!");
        }catch (Exception e) {
            LogUtil.d(TAG, "S-Pen not support.Exception!");
        }

        // A running floating window is told to finish whenever this screen pauses.
        if(FloatingWindow.isServiceRunningCheck(this)) {
            Intent i = new Intent(this, FloatingWindow.class);
            i.putExtra("action", "finish");
            
            i.setPackage("com.tion.solution.tmm.wemeets");
            startService(i);
        }
        
        // Unregisters update delivery, then registers again when isApp(this) reports true.
        unregisterUiUpdater();
        
        if(isApp(this)) {
        	LogUtil.d(TAG, "onPause is home");
        	registerUiUpdater();
        }
        
        // Lets the next pause run preClosed again.
        isClosed = false;
    }

    private void saveBookmark() {
        try {
        	// Stores the current page with the last zoom and pan strings under the document's
        	// bookmark id; loadBookmark reads them back next time.
        	BookmarkItem item = new BookmarkItem();
        	item.id = offlineDocumentManager.getBookmakrId();
            item.bookmarkPage = mCurrentPage;
            item.originX = originX;
            item.originY = originY;
            item.zoomFactor = zoomFactor;

            BookmarkManager.getInstance().addBookmark(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ======================================================================
    // Merged from OfflineDocViewerActivity.7.java (members not already declared above).
    // ======================================================================
    private void setPage(final int page, int oldPageIndex, float scrollX, float scrollY, float scale) {
        // Without a doc view nothing changes, not even mCurrentPage.
        if( mDocView == null ) {
            return;
        }
        mDocView.setIsFling(true);
        // The seek bar is 0-based; page 1 is progress 0, and page 0 or below is held at 0.
        int seekPage = page - 1;
        int progress = seekPage;
        if(progress < 0) {
            progress = 0;
        }
        // Moves the thumb without a user touch, so the page popup stays hidden.
        sb_page_navi.setProgress(progress);
        updateMemoIcon();

        // 현재 페이지의 작업데이타를 저장한다.
        setCurrentPageData(oldPageIndex);

        // mCurrentPage is only changed after the old page's lines have been saved under the old
        // number.
        mDocView.mIsDrawDocview = true;
        mCurrentPage = page;

        try {
            // -1 for scrollX means no stored view, so DocView shows the page at its default
            // position; startFileViewer and setPage(page, old) pass -1.
            if(scrollX == -1) {
                mDocView.setPage(page, offlineDocumentManager.getDocData(page));
            }
            else {
                mDocView.setPage(page, offlineDocumentManager.getDocData(page), scrollX, scrollY, scale);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "SetPage Exception:" + e.toString());
        }

        // The prev and next buttons follow the new page.
        setEnabledPrevNextButton(page, offlineDocumentManager.getTotalPage());

        // Thumbnail positions are 0-based, hence page minus one.
        setSelectedThumbnailList(seekPage);

        // A running floating memo is told the new page and page count so it follows the document.
        if(FloatingMemo.isServiceRunningCheck(this)) {
            HashMap<String, Object> resultMemMap = new HashMap<String, Object>();
            ArrayList<Object> sendData = new ArrayList<Object>();
            resultMemMap.put("pageIndex", page);
            resultMemMap.put("mMeetingID", mMeetingID);
            resultMemMap.put("mAttcFileId", mAttchedFileID);
            resultMemMap.put("totalPage", mTotalPage);
            sendData.clear();
            sendData.add(resultMemMap);
            UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_CHANGE_INFO, sendData);
        }
    }

    private void setPage(int page, int oldPageIndex) {
        LogUtil.d(TAG, "setPage page:" + page + ", _oldPageIndex:" + oldPageIndex );
        // -1 for the scroll and scale values selects DocView's default view of the page.
        setPage(page, oldPageIndex, -1, -1, -1);
    }
    
    private void moveToPage(final int pageIndex) {
        // Status 1 marks a move in progress; the actual switch happens when DocView calls
        // onPageMove, and subProcMoveToPage sets the status back to 0.
        mDocView.setPageMoveStatus(1);
        
        // The listener is replaced on every move request, so only the page from the latest call is
        // shown when DocView calls back.
        mDocView.setOnPageMoveListener(new DocView.OnPageMoveListener() {
            @Override
            public void onPageMove() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        subProcMoveToPage(pageIndex);
                    }
                });  
            }
        });
    }
    
    private synchronized void subProcMoveToPage(final int pageIndex) {

        // Page 0 only clears the moving status; nothing is shown.
        if( pageIndex == 0 ) {
            try {
                mDocView.setPageMoveStatus(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        try {
            // The memo popup is refreshed for the page being entered.
            mMemoControler.refreshOffMemoPopup(docGubnCd, mAttchedFileID, pageIndex);
            
            // The old page is kept so setPage can store its lines under the old number.
            int oldPageIndex = mCurrentPage;
            mCurrentPage = pageIndex;
            setPageInfo(mCurrentPage, offlineDocumentManager.getTotalPage());
            
            LogUtil.d(TAG, "moveToPage00, prevPage, pageIndex : " + oldPageIndex + ", " + pageIndex);
            // 문서로드가 실패할 경우에도 DocumentLock를 해제하기 위해 setPage에서 try{}catch()로 잡아준다.
            // 문서로로드 실패오류로인해 무한대기가 발생되지 않도록 try{}finally{}로 다시 잡아준다.

            synchronized (mDocView.getLineDrawer().getObjForSync()) {
                // Runs under the line drawer's sync object, the same lock uiDrawingMeta takes, so
                // lines are not drawn while the page changes.
                setPage(pageIndex, oldPageIndex);
            }
            if(oldPageIndex > pageIndex) {
                drawingAddonMovePage(true, true);
            }
            else {
                drawingAddonMovePage(true, false);
            }
            
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // The moving status is cleared even if loading the page threw, so later moves are not
            // blocked forever.
            try {
                mDocView.setPageMoveStatus(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    private void drawingAddonMovePage(boolean downflag, boolean isPrevious) {
        
        // Type, color and size are taken back from LineDataManager's settings so the drawer
        // matches them on the new page.
        setLineType(LineDataManager.getInstance().getLineItemForSetting().getLineType());
        setLineColor(LineDataManager.getInstance().getLineItemForSetting().getColorRgb());
        setLineSize(LineDataManager.getInstance().getLineItemForSetting().getLineSize());
        
        // Puts the stored lines, and for docbox viewers the memos, of the new page on screen.
        uiDrawingMeta(mCurrentPage);
    }
    
    private void uiDrawingMeta(int nowViewPage) {
        if(mDocView == null) {
            LogUtil.d("Addon", "OfflineDocViewerActivity, uiDrawingMeta, docview is null, nothing");
            return;
        }

        // Same lock as subProcMoveToPage, so drawing the stored data does not overlap a page
        // change.
        synchronized (mDocView.getLineDrawer().getObjForSync()) {
            // memo mode
            if(mDocView.getMode() == 20) {
                LogUtil.d("Addon", "OfflineDocViewerActivity, uiDrawingMeta, memo info box init");
                // In memo mode the info box shows the number of memos stored for the page.
                showMemoInfoBox(true, true);
            }
            
            // Docbox viewers draw lines and memos; memo viewers draw lines only and pass null for
            // memos.
            if(offlineDocumentManager.isViewerTypeDocbox()) {
                // 펜 데이타를 가져오고 펜메오 데이타를 가져와서 등록한다.
                mDocView.UpdateAddon(NoteLineDataManager.getInstance().getLineItemListCopy(nowViewPage), MemoDataManager.getInstance().getMemoPageListCopy(nowViewPage));
            }
            else {
                // Copies are passed, so DocView edits do not change the stored page data until
                // setCurrentPageData stores them back.
                mDocView.UpdateAddon(NoteLineDataManager.getInstance().getLineItemListCopy(nowViewPage), null);
            }
        }
    }
    
    private void setLayoutPageNavi(boolean is_landscape){
        if(is_landscape){
            // Only smallest widths of exactly 600 or 720 dp resize the seek bar: 252 dp wide in
            // landscape, 174 dp in portrait; other devices keep the layout size.
            int smallestWidthDp = MultipleScreens.getSmallestScreenWidthDp(this);
            switch (smallestWidthDp) {
            case 600:
                // Only the first argument, the width, is used.
                setLayout_sb_page_navi(252, 20);
                break;
            case 720:
                setLayout_sb_page_navi(252, 130);
                break;
            }
        }else{
            int smallestWidthDp = MultipleScreens.getSmallestScreenWidthDp(this);
            switch (smallestWidthDp) {
            case 600:
                setLayout_sb_page_navi(174, 20);
                break;
            case 720:
                setLayout_sb_page_navi(174, 25);
                break;
            }
        }
    }
    
    private void setLayout_sb_page_navi(int w, int m) {
        if( sb_page_navi == null ) {
            return;
        }
        // The width is given in dp and converted to pixels for this screen's density.
        int dpToPx = DisplayUtil.PixelFromDP(OfflineDocViewerActivity.this, (w));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx, LinearLayout.LayoutParams.WRAP_CONTENT);
        sb_page_navi.setLayoutParams(lp);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The memo popup keeps its place on screen when the orientation changes.
        if(mMemoControler != null) {
            mMemoControler.memoPopupViewerCorrectCoord();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLayoutPageNavi(true);
        } else {
            setLayoutPageNavi(false);
        }
    }
    
    private int calcMovePageByPageAction(int actionID) {
        // Returns 0 when there is no page to move to. Example: previous from page 1 gives 0; next
        // from page 12 of 12 gives 13, which is above the total, so 0.
        int movePage = 0;
        // 100: previous page
        if (actionID == 100) {
            movePage = mCurrentPage - 1;
            LogUtil.d(TAG, "calcMovePageByPageAction:movePage" + movePage + ", mCurrentPage:" + mCurrentPage);
            // Any result of 0 or below becomes 0, which the caller treats as no move.
            if( movePage <= 0 ) {
                LogUtil.d(TAG, "111 calcMovePageByPageAction:movePage 0 ");
                movePage = 0;
            }
        } else {
            movePage = mCurrentPage + 1;
            LogUtil.d(TAG, "calcMovePageByPageAction:movePage" + movePage + ", mCurrentPage:" + mCurrentPage);
            // Next is bounded by the document's page count.
            if( movePage <= 0 || movePage > offlineDocumentManager.getTotalPage() ) {
                LogUtil.d(TAG, "222 calcMovePageByPageAction:movePage 0 ");
                movePage = 0;
            }
        }
        return movePage;
    }
    
    private synchronized void moveToPageByPrevNext(int actionID) {

        // Callers reach this only through mEventHandler, so it runs on the UI thread.
        int movePage = calcMovePageByPageAction(actionID);
        if( movePage == 0 ) {
            return;
        }
        try {
            mDocView.drawingEnd();
            // The view is blocked for the move; procMoveToPage unblocks it if DocView is still
            // moving.
            mDocView.setmIsForceBlock(true);
            procMoveToPage(movePage, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }   

    public void setUndoReDoButton() {
        // Buttons follow the drawing board's undo and redo counts, not the CommonCommand stack.
        if( mDocView.mDrawBoardMgn.getCountUndo() > 0 ) {
            btn_undo.setEnabled(true);
        } else {
            btn_undo.setEnabled(false);
        }
        if( mDocView.mDrawBoardMgn.getCountRedo() > 0 ) {
            btn_redo.setEnabled(true);
        } else {
            // A disabled redo button also loses its pressed look if the history emptied during the
            // press.
            btn_redo.setPressed(false);
            btn_redo.setEnabled(false);
        }
    }
    
    @Override
    public void onBackPressed() {
        
        try {
            // preClosed runs between two 20 ms sleeps on the UI thread, before super finishes the
            // activity.
            Thread.sleep(20);
            preClosed();
            Thread.sleep(20);
        } catch(Exception e) {
            LogUtil.d(TAG, "closePdv exception:" + e.toString());
        }
        // Finishing triggers onPauseSub, which finds isClosed set and skips a second save.
        super.onBackPressed();
    }
    
    private void preClosed() {
        LogUtil.d(TAG, "preClosed 1");
        
        // Runs once until onPauseSub clears isClosed.
        if( isClosed ) {
            return;
        }
        isClosed = true;
        LogUtil.d(TAG, "preClosed 2");
        
        // The floating memo is hidden and asked to save and finish before this screen saves its
        // own strokes.
        UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_HIDE, null);
        UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SAVE_AND_FINISH, null);
        
        // Starts the same mode 0 save as the save button.
        getInstanceProcSave().procSaveModeForDB(0);
    }

    // ======================================================================
    // Merged from OfflineDocViewerActivity.8.java (members not already declared above).
    // ======================================================================
	@Override
	public void update(int iWhereTo, ArrayList<Object> data) {
		LogUtil.d("tmm_update", "[" + TAG + "] update, iWhereTo=" + iWhereTo);
		// The base class handles the command first.
		super.update(iWhereTo, data);

		// Every command passes through this switch, updateForMemo and a second switch. The
		// commands listed first leave the loading dialog alone; the default branch, reached by
		// every other command including M00000067, closes it.
		switch (iWhereTo) {
		case Const.UiUpdateCommand.UPLOAD_META_DATA:
		case Const.UiUpdateCommand.DB_LOAD_DOC_DEFAULT_INFOMATION:
		case Const.UiUpdateCommand.DB_LOAD_DOC_META_DATA:
		case Const.UiUpdateCommand.DB_SAVE_DOC_META_DATA:
		case Const.UiUpdateCommand.DB_LOAD_DOC_LINE_DATA_PAGE_LIST:
		case Const.UiUpdateCommand.DB_LOAD_MEMO_DEFAULT_INFOMATION:
		case Const.UiUpdateCommand.DB_LOAD_MEMO_META_DATA:
		case Const.UiUpdateCommand.DB_SAVE_MEMO_FILE_DATA:
		case Const.UiUpdateCommand.DB_LOAD_MEMO_LINE_DATA_PAGE_LIST:
		case Const.UiUpdateCommand.OFFLINE_TDV_DB_LOAD_DOC_META_DATA:
		case Const.UiUpdateCommand.OFFLINE_TDV_DB_LOAD_MEMO_META_DATA:
			// These commands are handled only in the second switch below.
			break;
		case Const.UiUpdateCommand.DOCBOX_META_DOWNLOAD: {
			LogUtil.d("DrawShare", "update, DOCBOX_META_DOWNLOAD M00000092" + ", ------------------------------------------------------------------");

			// -1 until a page is read; after the loop it is the last page of the batch.
			int lastPage = -1;
			ResponseM00000054.WRITE_ITEM obj;
			HashMap<String, Object> mObjectHashMap = new HashMap<String, Object>();
			if (data != null) {
				mObjectHashMap = (HashMap<String, Object>) data.get(0);
			}

			UpdateData mUpdateData = new UpdateData(data);

			ArrayList<ResponseM00000054.WRITE_ITEM> detail = (ArrayList<ResponseM00000054.WRITE_ITEM>) mObjectHashMap.get("list");

			LogUtil.d(TAG, "update, detail:" + detail.size());

			// Each page with meta text gets LineDataManager's lines copied into the drawing board,
			// and the page on screen is redrawn.
			for (int i = 0; i < detail.size(); i++) {
				obj = detail.get(i);
				lastPage = obj.page;

				if (!TextUtils.isEmpty(detail.get(i).meta)) {
					// Pages without meta text keep whatever the drawing board had.
					mDocView.mDrawBoardMgn.setLineData(lastPage, LineDataManager.getInstance().getLineItemListCopy(lastPage));
				}
				// Only the page on screen is redrawn, on the UI thread.
				if (lastPage == mCurrentPage) {
					runOnUiThread(new Runnable() {
						public void run() {
							uiDrawingMeta(mCurrentPage);
						}
					});
				}
			}
			// Meta is fetched in batches of 10. Example: with 25 pages, a batch ending at 10
			// requests from 11; a batch ending at 25 stops. An empty list leaves lastPage at -1
			// and stops too.
			if (lastPage == -1 || lastPage >= mTotalPage) {
				LogUtil.d(TAG, "M00000092 meta Completed");
			} else {
				// Asks for the next batch starting just after the last page received.
				mConnectManager.sendDataboxMetaQuery(mAttchedFileID, lastPage + 1, 10);
			}
			break;
		}
		case Const.UiUpdateCommand.M00000011: {
			HashMap<String, Object> mObjectHashMap = new HashMap<String, Object>();
			if (data != null) {
				mObjectHashMap = (HashMap<String, Object>) data.get(0);
			}

			String fileId = null;
			// A reply without a file id leaves fileId null, and the check below then drops it.
			if (mObjectHashMap.containsKey("attcFileId")) {
				fileId = (String) mObjectHashMap.get("attcFileId");
			}
			short pageIndex = 0;
			if (mObjectHashMap.containsKey("startIdx")) {
				pageIndex = (Short) mObjectHashMap.get("startIdx");
				LogUtil.d(TAG, "Downloaded pageIndex:" + pageIndex);
			}

			LogUtil.d("proc_sync", "[" + TAG + "] update, >>> mAttchedFileID  : " + mAttchedFileID + ", fileId : "
					+ fileId);

			// Images for another document are dropped; mAttchedFileID must be non-null here.
			if (!mAttchedFileID.equals(fileId)) {
				return;
			}

			DocImageRequester imageReqResult = null;
			// Built by DownloadFile, which puts the downloaded bytes in a DocImageRequester.
			imageReqResult = (DocImageRequester) mObjectHashMap.get("imageReqResult");
			// reset imageInfoList in docview
			if (pageIndex == 1)
				ImageInfoListManager.getInstance().reset();

			// Page 1 starts a new load, so the shared image size list is cleared before it is
			// filled again.
			int width = 0;
			int height = 0;
			byte[] img = imageReqResult.mImage;
			if (null != img && 0 != img.length) {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// Decoding with inJustDecodeBounds reads only the width and height, without
				// allocating the bitmap.
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(img, 0, img.length, opt);
				width = opt.outWidth;
				height = opt.outHeight;
			}

			LogUtil.d("doc_img_resolution", "local_line, receive M0000011, page=" + pageIndex + ", imgW=" + width
					+ ", imgH=" + height);

			ImageInfoListManager imgInfoListManager = ImageInfoListManager.getInstance();
			// A missing or empty image is recorded as 0 by 0.
			imgInfoListManager.addImageInfoItem(pageIndex, width, height);
			LogUtil.d("doc_img_resolution", "local_line, receive, page=" + pageIndex + ", width="
					+ imgInfoListManager.getWidth(pageIndex) + ", height=" + imgInfoListManager.getHeight(pageIndex));

			// docView로 Image Data update
			if (mEventHandler != null) {
				// The image goes on as message 11, handled by EventHandler on the UI thread.
				Message msgEvent = mEventHandler.obtainMessage();
				msgEvent.what = 11;
				msgEvent.obj = imageReqResult;

				Bundle bundle = new Bundle();
				bundle.putString("attcFileId", fileId);
				// The same key is written twice; the second value is mAttchedFileID, which equals
				// fileId after the check above.
				bundle.putString("attcFileId", mAttchedFileID);
				bundle.putInt("startIdx", pageIndex);
				msgEvent.setData(bundle);
				mEventHandler.sendMessage(msgEvent);
			}
			break;
		}
		case Const.UiUpdateCommand.M00000024: {
			UpdateData obData = new UpdateData(data);
			// Page 0 is the default when the reply has no page.
			final int page = obData.getIntItem("page", 0);
			obData.getStringItem("imageUrl", "");
			obData.getStringItem("aesKey", "");
			String attachId = obData.getStringItem("attachID", "");
			LogUtil.d(TAG, "M00000024 mTotalPage:" + mTotalPage + ", fileID:" + attachId);
			// The drawing board gets LineDataManager's lines for the page, and the page is redrawn
			// if it is on screen.
			mDocView.mDrawBoardMgn.setLineData(page, LineDataManager.getInstance().getLineItemListCopy(page));
			LogUtil.d("DrawShare", "update, M00000024, ------------------------------------------------------------------");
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
		case Const.UiUpdateCommand.M00000063: {
			LogUtil.d(TAG, "M00000063");
			isMarked = false;
			// A missing list becomes an empty one, which marks nothing.
			ArrayList<ResponseM00000063.SubList> memoList = (ArrayList<ResponseM00000063.SubList>) new UpdateData(data)
					.getObjectItem("list", new ArrayList<ResponseM00000063.SubList>());

			// The current page counts as marked when any entry for it has message or meta text.
			boolean currentPageMarked = false;
			for (ResponseM00000063.SubList item : memoList) {
				if (item.page == mCurrentPage
						&& (!TextUtils.isEmpty(item.message) || !TextUtils.isEmpty(item.meta))) {
					currentPageMarked = true;
					break;
				}
			}
			// isMarked is true when any page in the list has message or meta text.
			for (ResponseM00000063.SubList item : memoList) {
				if (!TextUtils.isEmpty(item.message) || !TextUtils.isEmpty(item.meta)) {
					isMarked = true;
					break;
				}
			}
			// The memo button shows the current page's state; the document-wide state is kept in
			// isMemoNoted.
			isMemoNoted = isMarked;
			LogUtil.d(TAG, "M00000063 currentPageMarked:" + currentPageMarked + ", isMarked:" + isMarked);
			// The check box and ib_menu_memo_checked are set together so the button's click
			// handler can restore the check after a tap.
			ib_menu_memo.setChecked(currentPageMarked);
			ib_menu_memo_checked = currentPageMarked;
			ib_menu_memo.setBackgroundResource(R.drawable.tool_btn_memo_selector);
			// The memo popup is refreshed 100 ms later on the main thread.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					mMemoControler.forceUpdateMemoPopup();
				}
			}, 100L);
			break;
		}
		case Const.UiUpdateCommand.M00000064: {
			LogUtil.d(TAG, "M00000064");
			// Reported as UPDATE_YN by sendResultIntent.
			isUpdated = true;
			ArrayList<ResponseM00000064.SubList> memoList = (ArrayList<ResponseM00000064.SubList>) new UpdateData(data)
					.getObjectItem("list", new ArrayList<ResponseM00000064.SubList>());
			isMarked = false;

			boolean currentPageMarked = false;
			for (ResponseM00000064.SubList item : memoList) {
				if (item.page == mCurrentPage
						&& (!TextUtils.isEmpty(item.message) || !TextUtils.isEmpty(item.meta))) {
					currentPageMarked = true;
					break;
				}
			}
			for (ResponseM00000064.SubList item : memoList) {
				if (!TextUtils.isEmpty(item.message) || !TextUtils.isEmpty(item.meta)) {
					isMarked = true;
					break;
				}
			}
			isMemoNoted = isMarked;
			LogUtil.d(TAG, "M00000064 isNoted:" + isNoted);
			LogUtil.d(TAG, "M00000064 currentPageMarked:" + currentPageMarked + ", isNoted:" + isNoted);
			ib_menu_memo.setChecked(currentPageMarked);
			ib_menu_memo_checked = currentPageMarked;
			ib_menu_memo.setBackgroundResource(R.drawable.tool_btn_memo_selector);
			// While closing, the floating memo is told 300 ms later whether any memo data exists,
			// keyed by attached file id.
			if (isClosed) {
				LogUtil.d(TAG, "FLOATING_MEMO_SAVE_SEND_RET");
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("attachedFileId", mAttchedFileID);
				map.put("isExistData", isMarked);
				final ArrayList<Object> memoData = new ArrayList<Object>();
				memoData.clear();
				memoData.add(map);
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						LogUtil.d(TAG, "FLOATING_MEMO_SAVE_SEND_RET send");
						UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SAVE_SEND_RET, memoData);
					}
				}, 300L);
			}
			break;
		}
		default:
			// Closes the loading dialog for any command the first switch does not name.
			closeProgressDialog();
			break;
		}

		// Memo popup commands are handled on the UI thread for every update.
		updateForMemo(iWhereTo, data);

		switch (iWhereTo) {
		case Const.UiUpdateCommand.MEETING_PROCESS:
			procMEETING_PROCESS(data);
			break;
		case Const.UiUpdateCommand.PAGE_INDEX_CHANGE:
			procPAGE_INDEX_CHANGE(data);
			break;
		case Const.UiUpdateCommand.NETWORK_ERROR:
			uiNetworkError(data);
			break;
		case Const.UiUpdateCommand.PUSH:
			// Push handling runs on the UI thread and is synchronized on the activity.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					uiPUSH(data);
				}
			});
			break;
		case Const.UiUpdateCommand.DRAWING_META_MEMO_CLOSE:
			uiDrawingMemoClose();
			break;
		case Const.UiUpdateCommand.UPLOAD_META_DATA:
			LogUtil.d(TAG, "UPLOAD_META_DATA M00000056");
			uiDrawingMetaSaved(data);
			break;
		case Const.UiUpdateCommand.MEMO_DELETE:
			procMEMO_DELETE(data);
			break;
		case Const.UiUpdateCommand.DB_LOAD_DOC_DEFAULT_INFOMATION:
			procDB_LOAD_DOC_DEFAULT_INFOMATION(data);
			break;
		case Const.UiUpdateCommand.DB_SAVE_DOC_META_DATA:
		case Const.UiUpdateCommand.DB_SAVE_MEMO_FILE_DATA:
			procDB_SAVE(data);
			break;
		case Const.UiUpdateCommand.DB_UPDATE_DOC_FILE_DATA:
			// Second step of the docbox save: the local DB was updated, so the dialog closes and
			// the mode-specific follow-up runs.
			getInstanceProcSave().procAfterSaveServerForDocboxStep2();
			break;
		case Const.UiUpdateCommand.DB_LOAD_DOC_LINE_DATA_PAGE_LIST :
			procDB_LOAD_DOC_LINE_DATA_PAGE_LIST(data);
			break;
		case Const.UiUpdateCommand.DB_LOAD_MEMO_DEFAULT_INFOMATION:
			procDB_LOAD_MEMO_DEFAULT_INFOMATION(data);
			break;
		case Const.UiUpdateCommand.DB_DELETE_MEMO_FILE :
			procDB_DELETE_MEMO_FILE(data);
			break;
		case Const.UiUpdateCommand.DB_UPDATE_MEMO_FILE_DATA:
			getInstanceProcSave().procAfterSaveServerForMemoboxStep2();
			break;
		case Const.UiUpdateCommand.DB_LOAD_MEMO_LINE_DATA_PAGE_LIST :
			procDB_LOAD_MEMO_LINE_DATA_PAGE_LIST(data);
			break;
		case Const.UiUpdateCommand.DB_LOAD_MEMO_MEETING_EXIST :
			procDB_LOAD_MEMO_MEETING_EXIST(data);
			break;
		case Const.UiUpdateCommand.OFFLINE_TDV_DB_LOAD_DOC_META_DATA:
			procOFFLINE_TDV_DB_LOAD_DOC_META_DATA(data);
			break;
		case Const.UiUpdateCommand.OFFLINE_TDV_DB_LOAD_MEMO_META_DATA:
			procOFFLINE_TDV_DB_LOAD_MEMO_META_DATA(data);
			break;
		case Const.UiUpdateCommand.M00000067: {
			// A thumbnail reply means the document has been opened, which sendResultIntent
			// reports.
			isOpened = true;
			uiThumbnailData(data);
			// The panel is reopened in the state, favorites or all pages, open or closed, saved by
			// the tab buttons.
			isFavoritesThumnail = PUMPPreferences.getInstance().loadIsFavoriteThumbnailOpen(OfflineDocViewerActivity.this);
			showThumbnail(PUMPPreferences.getInstance().loadIsThumbnailOpen(OfflineDocViewerActivity.this));
			isOldFavoritesThumnail = isFavoritesThumnail;
			break;
		}
		case Const.UiUpdateCommand.M00000078: {
			UpdateData obData = new UpdateData(data);
			// Status 1 is assumed when the reply has none, so nothing changes.
			short status = obData.getShortItem("status", (short) 1);
			String favYN = obData.getStringItem("favoriteYn", "N");
			// Status 0 is success; only then is the favorite state applied.
			if (status == 0) {
				if("Y".equals(favYN)){
					isFavoritesPage = true;
				}else {
					isFavoritesPage = false;
				}
				ib_menu_favorite.setChecked(isFavoritesPage);
				// The thumbnail list must already hold the current page, since this indexes it
				// with page minus one.
				mThumbnailList.get(mCurrentPage - 1).isFavorite = isFavoritesPage;
				
				// When the panel is open the list is rebuilt so the change shows; otherwise only
				// the toast appears.
				if (lv_thumbnail.getVisibility() == View.VISIBLE) {
					runOnUiThread(new Runnable() {			
						@Override
						public void run() {
							
							if (isFavoritesPage) {
								Toast.makeText(OfflineDocViewerActivity.this, getString(R.string.set_bookmark), Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(OfflineDocViewerActivity.this, getString(R.string.reset_bookmark), Toast.LENGTH_SHORT).show();
							}
							
							// In favorites view the list is filtered again, and an empty result
							// shows the no-data view.
							if (isFavoritesThumnail) {
								ArrayList<DocThumbnailData> mTempThumbnailList = new ArrayList<DocThumbnailData>();
								for (int i = 0; i < mThumbnailList.size(); i++) {
									if (mThumbnailList.get(i).isFavorite) {
										mTempThumbnailList.add(mThumbnailList.get(i));
									} 
								}
								
								// A new adapter is built over the filtered copy, so click
								// positions index that copy.
								adapterThumbnail = new ThumbnaildAdapter(OfflineDocViewerActivity.this, R.layout.thumbnail_row, mTempThumbnailList);
								LogUtil.d(TAG, "#2 mTempThumbnailList size :" + mTempThumbnailList.size());
								if (mTempThumbnailList.size() == 0) {
									lv_thumbnail_list.setVisibility(View.GONE);
									lv_thumbnail_nodata.setVisibility(View.VISIBLE);
								} else {
									lv_thumbnail_list.setVisibility(View.VISIBLE);
									lv_thumbnail_nodata.setVisibility(View.GONE);
								}
								
							} else {
								adapterThumbnail = new ThumbnaildAdapter(OfflineDocViewerActivity.this, R.layout.thumbnail_row, mThumbnailList);

								lv_thumbnail_list.setVisibility(View.VISIBLE);
								lv_thumbnail_nodata.setVisibility(View.GONE);
							}
							lv_thumbnail_list.setAdapter(adapterThumbnail);
							adapterThumbnail.notifyDataSetChanged();
							lv_thumbnail_list.invalidate();
							setSelectedThumbnailList(mCurrentPage - 1);
							
							// The click handler is replaced with one that reads from the new
							// adapter.
							lv_thumbnail_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									LogUtil.d(TAG, "333333 pos:" + position);
									DocThumbnailData obData = adapterThumbnail.getItem(position);
									setSelectedThumbnailList(obData.page-1);
									moveToPageBySeekBarNavi(obData.page - 1);
								}
							});
						}
					});
				}else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							
							if (isFavoritesPage) {
								Toast.makeText(OfflineDocViewerActivity.this, getString(R.string.set_bookmark), Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(OfflineDocViewerActivity.this, getString(R.string.reset_bookmark), Toast.LENGTH_SHORT).show();
							}
						}
					});
					
				}
				
			}
			break;
		}
		default: {
			break;
		}
		}
	}

	private void updateMemoIcon() {
		MemoData memoPageData;
		try {
			// Page data comes from the memo controller's own page store; any exception leaves the
			// icon unchanged.
			memoPageData = MemoControler.getInstance().memoPageDataManager.getPageData(mCurrentPage);
		} catch (Exception e) {
			LogUtil.d(TAG, "updateMemoIcon Exception:" + e.toString());
			return;
		}
		LogUtil.d(TAG, "M00000063 page:" + memoPageData.page + ", data:" + memoPageData.data + ", meta:" + memoPageData.meta);

		boolean currentPageMarked = false;

		// A page counts as marked when its memo has data or meta text.
		if (!TextUtils.isEmpty(memoPageData.data) || !TextUtils.isEmpty(memoPageData.meta)) {
			currentPageMarked = true;
		}

		// The check box and ib_menu_memo_checked are updated together.
		if (ib_menu_memo != null) {
			ib_menu_memo.setChecked(currentPageMarked);
			ib_menu_memo_checked = currentPageMarked;
			ib_menu_memo.setBackgroundResource(R.drawable.tool_btn_memo_selector);
		}

	}

	// memo setting 정보를 memo로 전달
	private void sendSettingToolToMemo() {
		// FloatingMemo가 실행되고 있지 않으면 전달하지 않는다
		if (FloatingMemo.isServiceRunningCheck(OfflineDocViewerActivity.this) == false) {
			LogUtil.d(TAG, "sendSettingToolToMemo ::: FloatingMemo isRunning is false");
			return;
		}

		// drawing mode (30) 에서만 전달
		if (30 != mDocView.getMode()) {
			LogUtil.d(TAG, "sendSettingToolToMemo ::: DocView.DRAWING_MODE != mDocView.getMode()");
			return;
		}

		// Same keys and values as the extras used when the floating memo is started, plus
		// indexShape.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("mCurLineType", mCurLineType);
		map.put("mCurColorIndex_0", LINE_COLOR_NEW[0]);
		map.put("mCurColorIndex_1", LINE_COLOR_NEW[1]);
		map.put("mCurColorIndex_2", LINE_COLOR_NEW[2]);
		map.put("indexShape", indexShape);
		map.put("mCurLineSize", LineDataManager.getInstance().getLineItemForSetting().getLineSize());
		map.put("mCurShape", mDocView.mDrawBoardMgn.getSettingInfo().getShapeType());

		ArrayList<Object> data = new ArrayList<Object>();
		data.clear();
		data.add(map);

		// Delivered through UpdateMain to the floating memo, which applies the tool settings.
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SET_TOOL, data);
	}

    // ======================================================================
    // Merged from OfflineDocViewerActivity.9.java (members not already declared above).
    // ======================================================================
    public void updateForMemo(final int iWhereTo, final ArrayList<Object> data) {

        // Always posted to the UI thread, since update() may be called from other threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (iWhereTo) {
                    case MemoConstant.UiUpdateCommand.MEMO_LOAD_COMPLETED:
                        mMemoControler.refreshMemoPopup(docGubnCd, mAttchedFileID, mCurrentPage);
                        break;
                    case MemoConstant.UiUpdateCommand.MEMO_POPUP_VIEWER_TEXT_TOUCH:
                        mMemoControler.dismissMemoPopup();
                        // The memo from the viewer popup is reopened in the editor.
                        MemoData deleteMemo = (MemoData) new UpdateData(data).getObjectItem("memoData", null);
                        mMemoControler.showMemoPopupEditer(deleteMemo);
                        break;
                    case MemoConstant.UiUpdateCommand.MEMO_POPUP_VIEWER_FORCE_REFRESH:
                        mMemoControler.updateMemoPopup();
                        break;
                    case MemoConstant.UiUpdateCommand.MEMO_POPUP_EDITER_BTN_OK:
                        // The memo button is disabled while the save request is sent.
                        ib_menu_memo.setEnabled(false);
                        UpdateData saveData = new UpdateData(data);
                        boolean isAllDoc = saveData.getBooleanItem("isAllDoc", false);
                        MemoData saveMemo = (MemoData) saveData.getObjectItem("memoData", null);
                        // isAllDoc asks to save the memo for the whole document instead of this
                        // page.
                        mMemoControler.requestM00000064(isAllDoc, saveMemo);
                        break;
                    case MemoConstant.UiUpdateCommand.MEMO_POPUP_EDITER_BTN_CANCEL:

                        // Cancel returns from the editor to the viewer popup for the current page.
                        mMemoControler.showMemoPopup(ib_menu_memo, "", mAttchedFileID, mCurrentPage);

                        break;

                    case MemoConstant.UiUpdateCommand.MEMO_POPUP_EDITER_PRESS_CHECK_BOX_ALL_DOC:

                        UpdateData isCheckedData = new UpdateData(data);
                        boolean isChecked = isCheckedData.getBooleanItem("isChecked", false);
                        // Unchecking the all-document box needs no prompt.
                        if (!isChecked) {
                            return;
                        }
                        // The first listener is the confirm action and does nothing; declining
                        // sends a command that unchecks the all-document box in the editor.
                        getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.memo_msg_alldoc_checked_save), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // 처리없음
                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                UpdateMain.getInstance().updateRun(TAG, MemoConstant.UiUpdateCommand.MEMO_POPUP_EDITER_UNCHECK_CHECK_BOX_ALL_DOC, null);
                            }
                        });

                        break;
                    case Const.UiUpdateCommand.NETWORK_ERROR:
                        LogUtil.d(TAG, "Const.UiUpdateCommand.NETWORK_ERROR");
                        NetWorkError error = new NetWorkError();
                        error.setReceiveValues(data);
                        // If the failed request was a memo save, the floating memo closes without
                        // saving.
                        if ("M00000064".equals(error.message_id)) {
                            UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_FINISH_WITHOUT_SAVING, null);
                        }
                        break;
                }
            }
        });
    }

    /**
     * M00000024 응답 처리: 이미지 URL을 복호화하여 다운로드를 시작하고 라인 데이터를 갱신한다.
     */
    public void do000024(ArrayList<Object> arrayList) {
        // Handles an M00000024 reply: decrypts the image URL, downloads the page in the background
        // and refreshes the page's lines.
        UpdateData data = new UpdateData(arrayList);
        int page = data.getIntItem("page", 0);
        String imageUrl = data.getStringItem("imageUrl", "");
        String aesKey = data.getStringItem("aesKey", "");
        // mTotalPage defaults to 1 when the reply has no page count.
        mTotalPage = data.getIntItem("totalPage", 1);
        String fileID = data.getStringItem("attachID", "");

        LogUtil.d(TAG, "M00000024 mTotalPage:" + mTotalPage + ", fileID:" + fileID);

        String DownloadUrl = null;

        try {
            // A failed decryption leaves DownloadUrl null, so no download starts; the lines are
            // still refreshed.
            DownloadUrl = AESCrypt.AES_Decode(imageUrl, aesKey);
        } catch (Exception e) {
            LogUtil.d(TAG, "M00000024 exception:" + e.toString());
        }

        // The download runs on its own thread and posts its result as M00000011.
        if (!TextUtils.isEmpty(DownloadUrl)) {
            LogUtil.d(TAG, "M00000024 DownloadUrl:" + DownloadUrl);
            final int finalPage = page;
            DownloadFile downloadfile = new DownloadFile(finalPage, DownloadUrl);
            Thread t = new Thread(downloadfile);
            t.start();
        }

        // The drawing board gets LineDataManager's lines whether or not the image was downloaded.
        mDocView.mDrawBoardMgn.setLineData(page, LineDataManager.getInstance().getLineItemListCopy(page));
        LogUtil.d("DrawShare", "update, M00000024, ------------------------------------------------------------------");
        if (mCurrentPage == page) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uiDrawingMeta(page);
                }
            });
        }
    }

    private void procPAGE_INDEX_CHANGE(ArrayList<Object> arrayList) {
        UpdateData data = new UpdateData(arrayList);
        int currentPage = data.getIntItem("page", 0);
        // Converts the 1-based page in the request to the 0-based value the seek method expects; a
        // missing page gives -1, which ends as page 0 and is rejected.
        currentPage -= 1; // 요청 페이지는 1부터 시작
        moveToPageBySeekBarNavi(currentPage);
    }

    private void setImageData(int page, byte[] byteDataCopy) {
        try {
            // The bytes are stored first and then read back, so the recorded size is that of what
            // the manager holds.
            offlineDocumentManager.setDocData(page, byteDataCopy);

            byte[] byteDataTemp = offlineDocumentManager.getDocData(page);

            int width = 0;
            int height = 0;
            // Null or empty data records a size of 0 by 0.
            if (byteDataTemp != null && 0 < byteDataTemp.length) {
                BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                android.graphics.BitmapFactory.decodeByteArray(byteDataTemp, 0, byteDataTemp.length, options);
                width = options.outWidth;
                height = options.outHeight;
            }
            // Sizes go into the private image info object from getInstanceImageInfoListManager.
            getInstanceImageInfoListManager().addImageInfoItem(page, width, height);

            LogUtil.d(TAG + " doc_img_resolution", "local_line, receive M0000011, page=" + page + ", imgW=" + width + ", imgH=" + height);
            LogUtil.d(TAG + " doc_img_resolution", "local_line, receive, page=" + page + ", width=" + getInstanceImageInfoListManager().getWidth(page) + ", height=" + getInstanceImageInfoListManager().getHeight(page));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDocDataLineNPostit(int page, String lineString, String postitString) {

        LogUtil.d(TAG, "setDocDataLineNPostit 1");

        // A page without line data is skipped entirely, so any memo JSON for it is not parsed
        // either.
        if (TextUtils.isEmpty(lineString)) {
            return;
        }

        LogUtil.d(TAG, "setDocDataLineNPostit 2");

        // The drawing size is read from the SVG itself and stored as the page's local size; the
        // width and height rates are then read back for that page.
        DocImageMeasure docImageMeasure = PersonalWriteDataParsing.setSvgLocalDimen(lineString);

        // Paired with the image size stored by setImageData, this gives the scale between drawing
        // and image.
        getInstanceImageInfoListManager().addImageInfoItemForLocal(page, docImageMeasure.getWidth(), docImageMeasure.getHeight());

        float rateWidth = getInstanceImageInfoListManager().getRateWidthForLocal(page);
        float rateHeight = getInstanceImageInfoListManager().getRateHeightForLocal(page);
        DocImageRate docImageRate = new DocImageRate(rateWidth, rateHeight);
        LogUtil.d(TAG, "rateWidth, rateHeight:::" + rateWidth + ", " + rateHeight);

        // Lines are parsed into NoteLineDataManager with the scale, then again into
        // LineDataManager by parsingXmlForLine, which reads the rates from the shared
        // ImageInfoListManager.
        PersonalWriteDataParsing.parsingXmlForLine(page, lineString, NoteLineDataManager.getInstance(), docImageRate);
        // The second parse fills LineDataManager, whose lines are copied into the drawing board
        // just below.
        parsingXmlForLine(page, lineString);

        try {
            // Pages cleared by an all-page delete keep their parsed lines but hidden; other pages
            // have LineDataManager's lines copied into the drawing board.
            if (lineDataPageListForAllPageDelete.contains(page)) {
                LogUtil.d(TAG, "lineDataPageListForAllPageDelete");
                ArrayList<LineItem> list = NoteLineDataManager.getInstance().getLineItemList(page);
                for (LineItem item : list) {
                    LogUtil.d(TAG, "item.setIsDisplay(false)");
                    item.setIsDisplay(false);
                }
            } else {
                LogUtil.d(TAG, "else item.setIsDisplay(false)");
                // A copy is given, so later edits on the board do not change LineDataManager.
                mDocView.mDrawBoardMgn.setLineData(page, LineDataManager.getInstance().getLineItemListCopy(page));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "setDocDataLineNPostit 3");
        }

        // Memo JSON is optional; null or empty ends here.
        if (TextUtils.isEmpty(postitString)) {
            return;
        }

        LogUtil.d(TAG, "setDocDataLineNPostit 4");

        Gson gson = new Gson();
        // The JSON is read as a ResponseM00000024, and only its list is used.
        ResponseM00000024 responseM00000024 = gson.fromJson(postitString, ResponseM00000024.class);
        PersonalWriteDataParsing.parsingXmlForMemo(page, responseM00000024.list, docImageRate);
    }


    // 요청 페이지에 해당하는 필기 svg 자료만 리턴
    private String getLineSvgData(int requestPage, ArrayList<MemoWriteInfoItem> lineList) {
        // Returns the first entry for the page, or "" when none matches or the list throws.
        String line = "";
        try {
            for (MemoWriteInfoItem item : lineList) {
                if (item.writePage == requestPage) {
                    line = item.writeInfo;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return line;
    }

    private void uiShowDontMoveToPDV() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the auto-move flag and tells the user the shared document is not ready.
                OfflineMeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(false);
                getPumpDlgMgr().showDialogCustomConfirm(getResources().getString(R.string.sync_share_notyet), null);
            }
        });
    }

    private void procMEETING_PROCESS(ArrayList<Object> arrayList) {
        LogUtil.d(TAG, "procMEETING_PROCESS, call, isAutoMoveToPDV : " + OfflineMeetingInfoManager.getInstance().getCurrentMeetingInfo().isAutoMoveToPDV());
        // Acts only when the meeting process was started with the auto-move flag set.
        if (!OfflineMeetingInfoManager.getInstance().getCurrentMeetingInfo().isAutoMoveToPDV()) {
            return;
        }

        UpdateData attchIdObj = new UpdateData(arrayList);
        String attchId = attchIdObj.getStringItem("attcFileId", "");

        // An empty attached file id means there is no shared file to move to.
        if (TextUtils.isEmpty(attchId)) {
            LogUtil.d(TAG, "procMEETING_PROCESS, Shared file does not exist.");
            uiShowDontMoveToPDV();
            return;
        }

        // Unless the current save mode is 6 and there is unsaved data, only the popup flag is set
        // and nothing is saved.
        if (getInstanceProcSave().mSaveMode != 6 || getInstanceProcSave().hasSaveData() == false) {
            getInstanceProcSave().mIsProcSavePopup = true;
            return;
        }

        LogUtil.d(TAG, "procMEETING_PROCESS, hasSaveData exist!");

        // Saves with mode 7, whose procAfter shows the loading dialog and restarts the meeting
        // process.
        getInstanceProcSave().procSaveModeForDB(7);
    }

    private void procDB_SAVE(final ArrayList<Object> arrayList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // 문서보관함 보기가 아닐경우만 동작
                if (!offlineDocumentManager.isViewerTypeDocbox()) {
                    UpdateData attchIdObj = new UpdateData(arrayList);

                    // Memo viewers take the saved memo's id and title from the DB reply.
                    MemoFileItem memoFileItem = (MemoFileItem) attchIdObj.getObjectItem("memoFileItem", null);

                    if (memoFileItem != null) {
                        offlineDocumentManager.setMemoId(memoFileItem.memoId);
                        offlineDocumentManager.setTitle(memoFileItem.noteTitle);

                        String title = makeMemoTitle(offlineDocumentManager.getMeetingTitle(), memoFileItem.noteTitle);

                        LogUtil.d(TAG, "procDB_SAVE tv_menu_title:" + title);

                        tv_menu_title.setText(title);
                        tv_menu_title.setTextColor(Color.rgb(0x22, 0x22, 0x22));
                    }

                }

                // After the DB save, the server save runs; in offline mode procSaveModeForServer
                // goes straight to procAfterSaveDB.
                getInstanceProcSave().procSaveModeForServer();
            }
        });
    }

    private void uiDrawingMetaSaved(ArrayList<Object> arrayList) {
        UpdateData data = new UpdateData(arrayList);
        // Docbox server saves are finished by procAfterSaveServerForDocbox, except replies typed
        // "02" or "03", which are ignored.
        if (offlineDocumentManager.isViewerTypeDocbox()) {
            String type = data.getStringItem("type", "");

            // procAfterSaveServerForDocbox finishes only when every page has been acknowledged, so
            // calling it per reply is expected.
            if (!TextUtils.equals(type, "02") && !TextUtils.equals(type, "03")) {
                getInstanceProcSave().procAfterSaveServerForDocbox();
            }
        } else {
            String memoNoteId = data.getStringItem("noteId", "");
            short resultStatus = data.getShortItem("status", (short) 0);

            LogUtil.d(TAG, "server save, noteId : " + memoNoteId + ", status : " + resultStatus);
            // A memo saved for the first time has no server note id ("0" or empty); the id in the
            // reply is kept and the server save runs again, now with a note id.
            if ((TextUtils.equals(offlineDocumentManager.getNoteId(), "0") || TextUtils.isEmpty(offlineDocumentManager.getNoteId())) && !TextUtils.isEmpty(memoNoteId)) {
                offlineDocumentManager.setNoteId(memoNoteId);
                getInstanceProcSave().procSaveModeForServer();
            } else {
                getInstanceProcSave().procAfterSaveServerForMemobox();
            }
        }
    }

    private void procDB_LOAD_DOC_DEFAULT_INFOMATION(ArrayList<Object> arrayList) {
        LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_DOC_DEFAULT_INFOMATION, call");

        UpdateData attchIdObj = new UpdateData(arrayList);

        DocboxListItem docboxListItem = (DocboxListItem) attchIdObj.getObjectItem("docMetaList", null);
        // Pages modified offline are recorded so the next save can include them.
        ArrayList<Integer> writedPageList = (ArrayList<Integer>) attchIdObj.getObjectItem("modiList", new ArrayList<Integer>());

        // The list is cleared before it is refilled, so it holds only this reply's pages.
        getInstanceProcSave().clearOfflineModiPageList();
        for (Integer page : writedPageList) {
            getInstanceProcSave().addOfflineModiPageList(page);
        }

        // With no stored document, a reply with no images and page range 1 to 1 is built and
        // posted as if it came from the loader, so the meta loader still runs and shows page 1.
        if (docboxListItem == null) {
            LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_DOC_DEFAULT_INFOMATION, docboxListItem is null");
            offlineDocumentManager.setModify(true);

            // The bookmark page falls back to 1 when beyond the document.
            if (bookmarkPage > offlineDocumentManager.getTotalPage()) {
                LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_DOC_DEFAULT_INFOMATION, bookmarkPage, init");
                bookmarkPage = 1;
            }

            HashMap<String, Object> retVal = new HashMap<String, Object>();
            ArrayList<Object> docInfo = new ArrayList<Object>();

            ArrayList<Object> imItems = new ArrayList<Object>();

            // A null meta list becomes an empty one in the loader, which reads it with a default.
            retVal.put("docMetaList", null);
            retVal.put("imageDataList", imItems);
            retVal.put("pageFrom", 1);
            retVal.put("pageTo", 1);
            retVal.put("requestPage", 1);
            docInfo.add(retVal);

            // Goes through UpdateMain, so it reaches update() like any other reply.
            UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.OFFLINE_TDV_DB_LOAD_DOC_META_DATA, docInfo);

            // 문서에 대한 메모 가져오기
            requestMemoExist();
            setDocUI(offlineDocumentManager.getTitle());
        } else {
            LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_DOC_DEFAULT_INFOMATION, docboxListItem is not null");
            // Title, page count and file path come from the stored document before the page range
            // is requested.
            offlineDocumentManager.setModify(true);
            offlineDocumentManager.setTitle(docboxListItem.attcFileName);
            offlineDocumentManager.setTotalPage(docboxListItem.totalPage);
            offlineDocumentManager.setFilePath(docboxListItem.attcFilePath);

            if (bookmarkPage > offlineDocumentManager.getTotalPage()) {
                LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_DOC_DEFAULT_INFOMATION, bookmarkPage, init");
                bookmarkPage = 1;
            }

            // Requests the group of 10 pages that holds the bookmark page.
            requestDocData(bookmarkPage);

            // 문서에 대한 메모 가져오기
            requestMemoExist();
            setDocUI(offlineDocumentManager.getTitle());

        }
    }

    private void requestDocData(int page) {

        try {
            // Example: 25 pages and page 13 requests pages 11 to 20.
            int[] fromToIndex = getFromToIndex(offlineDocumentManager.getTotalPage(), page);

            // The reply arrives in update() as OFFLINE_TDV_DB_LOAD_DOC_META_DATA.
            Intent intent = new Intent("com.telvetia.tmm.tdv.action.request.BROADCAST_TDV_DATA_LOAD_SERVICE");
            intent.putExtra("processType", Const.UiUpdateCommand.OFFLINE_TDV_DB_LOAD_DOC_META_DATA);
            intent.putExtra("attcFileId", offlineDocumentManager.getAttachedFileId());
            intent.putExtra("pageFrom", fromToIndex[0]);
            intent.putExtra("pageTo", fromToIndex[1]);
            intent.putExtra("filePath", offlineDocumentManager.getFilePath());
            intent.putExtra("totalPage", offlineDocumentManager.getTotalPage());
            intent.putExtra("requestPage", page);

            // The broadcast is limited to this app's own package.
            intent.setPackage(getPackageName());
            OfflineDocViewerActivity.this.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isUseFloatingMemo() {
        boolean isUseFloatingMemo = false;

        try {
            // Viewer type 10 is the one that uses the floating memo; any exception gives false.
            isUseFloatingMemo = offlineDocumentManager.getViewerType() == 10;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isUseFloatingMemo;
    }

    private void setDocUI(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty title keeps the text already shown.
                    if (!TextUtils.isEmpty(title)) {
                        tv_menu_title.setText(title);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void procDB_LOAD_MEMO_DEFAULT_INFOMATION(ArrayList<Object> arrayList) {
        LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_MEMO_DEFAULT_INFOMATION, call");
        try {
            UpdateData attchIdObj = new UpdateData(arrayList);

            // Pages modified offline are recorded the same way as for documents.
            MemoFileItem memoFileItem = (MemoFileItem) attchIdObj.getObjectItem("memoFileItem", null);
            ArrayList<Integer> writedPageList = (ArrayList<Integer>) attchIdObj.getObjectItem("modiList", new ArrayList<Integer>());

            getInstanceProcSave().clearOfflineModiPageList();
            for (Integer page : writedPageList) {
                getInstanceProcSave().addOfflineModiPageList(page);
            }

            String title = "";
            // With no stored memo a new one is set up: one page, page 1, no memo id, and note id
            // "0", which later code reads as not yet on the server.
            if (memoFileItem == null) {
                LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_MEMO_DEFAULT_INFOMATION, memoFileItem is null");
                bookmarkPage = 1;
                offlineDocumentManager.setModify(false);
                offlineDocumentManager.setTitle("");
                offlineDocumentManager.setTotalPage(1);
                offlineDocumentManager.setMemoId("");
                // "0" is the value isExecuteGetNoteIdForMemo and procDB_DELETE_MEMO_FILE check
                // for.
                offlineDocumentManager.setNoteId("0");
                title = getString(R.string.offdoc_memo_temp_title);

                // Posted with null data; the memo loader reads an empty list and gives page 1 a
                // blank background.
                UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.OFFLINE_TDV_DB_LOAD_MEMO_META_DATA, null);
            } else {
                LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_MEMO_DEFAULT_INFOMATION, memoFileItem is not null");
                offlineDocumentManager.setModify(true);
                offlineDocumentManager.setTitle(memoFileItem.noteTitle);
                offlineDocumentManager.setTotalPage(memoFileItem.totalPage);
                offlineDocumentManager.setMemoId(memoFileItem.memoId);
                offlineDocumentManager.setNoteId(memoFileItem.noteId);

                title = makeMemoTitle(offlineDocumentManager.getMeetingTitle(), memoFileItem.noteTitle);
                if (bookmarkPage > offlineDocumentManager.getTotalPage()) {
                    LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_MEMO_DEFAULT_INFOMATION, bookmarkPage, init");
                    bookmarkPage = 1;
                }

                // Example: 25 memo pages and bookmark 23 gives pages 21 to 25.
                int[] fromToIndex = getFromToIndex(offlineDocumentManager.getTotalPage(), bookmarkPage);

                // The reply arrives as OFFLINE_TDV_DB_LOAD_MEMO_META_DATA.
                Intent intent = new Intent("com.telvetia.tmm.tdv.action.request.BROADCAST_TDV_DATA_LOAD_SERVICE");
                intent.putExtra("processType", Const.UiUpdateCommand.OFFLINE_TDV_DB_LOAD_MEMO_META_DATA);
                intent.putExtra("memoId", offlineDocumentManager.getMemoId());
                intent.putExtra("indexFrom", fromToIndex[0]);
                intent.putExtra("indexTo", fromToIndex[1]);
                intent.setPackage(getPackageName());
                OfflineDocViewerActivity.this.sendBroadcast(intent);
            }

            setMemoUI(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String makeMemoTitle(String meetingTitle, String memoTitle) {
        // Returns the memo title as given, or "" if an exception is thrown.
        String title = memoTitle;
        try {
            if (offlineDocumentManager.isOnMeetingMemo()) {
                TextUtils.isEmpty(meetingTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            title = "";
        }

        return title;
    }

    // 10페이지 단위 묶음 중 searchIndex가 속한 구간의 시작/끝 페이지를 구한다.
    private int[] getFromToIndex(int maxIndex, int searchIndex) {
        // Pages are grouped in tens: 1-10, 11-20 and so on; the result is the group holding
        // searchIndex, clipped to maxIndex.
        int[] fromToIndex = new int[2];
        // Example: maxIndex 25 gives 3 groups; searchIndex 13 is in group 1, so [11, 20];
        // searchIndex 23 is in group 2, [21, 30], clipped to [21, 25].
        int maxLoop = (maxIndex / 10) + 1;
        int groupNum = 0;

        for (int i = 0; i < maxLoop; i++) {
            int groupFrom = (i * 10) + 1;
            int groupTo = (i + 1) * 10;

            // A searchIndex in no group, such as 0 or beyond the last group, leaves group 0,
            // giving [1, 10] clipped to maxIndex.
            if (groupFrom <= searchIndex && groupTo >= searchIndex) {
                groupNum = i;
            }
        }

        fromToIndex[0] = (groupNum * 10) + 1;
        fromToIndex[1] = (groupNum + 1) * 10;

        // A document of 7 pages gives [1, 7] for any page in it.
        if (maxIndex < fromToIndex[1]) {
            fromToIndex[1] = maxIndex;
        }

        return fromToIndex;
    }

    // ======================================================================
    // Merged from OfflineDocViewerActivity.10.java (members not already declared above).
    // ======================================================================
    /**
     * 문서에 필기를 하기 위한 문서 뷰어 Activity
     */
	private void setMemoUI(String tdv_memo_title) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (!TextUtils.isEmpty(tdv_memo_title)) {
						tv_menu_title.setText(tdv_memo_title);
					}
					// The close button is shown by default; viewer type 20 hides it.
					ib_menu_close.setVisibility(View.VISIBLE);
					final int ViewerType = offlineDocumentManager.getViewerType();
					switch (ViewerType) {
						// Type 23 disables delete; other types keep their buttons.
						case 23:
							ib_menu_delete_setEnalbed(false);
							break;
						case 20:
							ib_menu_close.setVisibility(View.GONE);
							break;
						default:
							break;
					}
					// For a memo being edited in a meeting, the normal bars are forced back.
					if(offlineDocumentManager.isTdvOnMeetingMemoModify()) {
						showFullScreen(false);
					}
					// Checking the draw button fires the mode group's listener, which reapplies
					// the checked tool settings in drawing mode.
					rb_docview_mode_draw.setChecked(true);

					showNaviControl(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	private void procOFFLINE_TDV_DB_LOAD_DOC_META_DATA(final ArrayList<Object> result) {
		LogUtil.d(TAG, "load, DB, [TdvService, response], procOFFLINE_TDV_DB_LOAD_DOC_META_DATA, call");

		// Images and SVG are decoded off the UI thread; the task's onPostExecute then shows the
		// page.
		new DbLoadDocMetaDataAsyncTask().execute(result);

	}

	private String[] getMetaData(int pageNo, ArrayList<InterfaceItem> items) {
		// Returns line SVG and memo JSON for the page; both are "" when the page is missing or the
		// list throws.
		String[] result = new String[2];
		result[0] = "";
		result[1] = "";
		try {
			// The first entry for the page wins.
			for (InterfaceItem item : items) {
				if (item.page == pageNo) {
					result[0] = item.write;
					result[1] = item.postit;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d(TAG, "getMetaData error:" + e.toString());
		}
		return result;
	}

	private void procOFFLINE_TDV_DB_LOAD_MEMO_META_DATA(ArrayList<Object> result) {
		LogUtil.d(TAG, "load, DB, [TdvService, response], procOFFLINE_TDV_DB_LOAD_MEMO_META_DATA, call");

		new DbLoadMemoMetaDataAsyncTask().execute(result);

	}

	//-- 메모삭제 핸들러
	private void procDB_DELETE_MEMO_FILE(ArrayList<Object> result) {
		// Offline, the memo is removed locally only and the screen closes.
		if(UserAccountInfoManager.getInstance().isOfflineMode()) {
			finish();
		} else {
			LogUtil.d(TAG, "update, DB_DELETE_MEMO_FILE, noteId : " + this.offlineDocumentManager.getNoteId());
			// Note id "0" means the memo never reached the server, so no delete request is sent.
			if(TextUtils.equals(this.offlineDocumentManager.getNoteId(), "0")) {
				LogUtil.d(TAG, "update, DB_DELETE_MEMO_FILE, server not request");
				// noteId 가 0인경우는 서버 삭제 요청을 하지 않고 종료
				finish();
			} else {
				LogUtil.d(TAG, "update, DB_DELETE_MEMO_FILE, server request");
				this.mConnectManager.sendDeleteMemo(this.offlineDocumentManager.getNoteId());
			}
		}
	}
	//-- 메모삭제 응답
	private void procMEMO_DELETE(ArrayList<Object> receiveData) {
		// The reply status is read for logging only; the screen closes whatever it is.
		UpdateData ud = new UpdateData(receiveData);
		short status = ud.getShortItem("status", (short)-1);

		LogUtil.d(TAG, "update, MEMO_DELETE, status : "+status);

		finish();
	}

	//-- 삭제 분기
	private void procDB_LOAD_DOC_LINE_DATA_PAGE_LIST(ArrayList<Object> result) {
		// Docbox and memo replies are handled the same way; the flag is passed on.
		procAllPageDelete(true,result);
	}

	private void procDB_LOAD_MEMO_LINE_DATA_PAGE_LIST(ArrayList<Object> result) {
		procAllPageDelete(false,result);
	}

	//-- 전체 삭제 & 페이지 삭제 공통 핸들러
	private void procAllPageDelete(boolean isDoc, ArrayList<Object> result) {
		UpdateData updateData = new UpdateData(result);
		// A missing list is read as empty.
		ArrayList<Integer> linePageList = (ArrayList<Integer>) updateData.getObjectItem("list", new ArrayList<Integer>());
		try {
			closeProgressDialog();
			LineDataBase lineDataBase = NoteLineDataManager.getInstance();
			// Stores the page on screen first so its lines are counted.
			setCurrentPageData();
			// No pages with line data and nothing displayed: there is nothing to delete.
			if (linePageList.size() <= 0 && !lineDataBase.isAllPageDisplayLine()) {
				//삭제할 페이지가 없음
				Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), Toast.LENGTH_LONG);
				return;
			}

			// The list covers every line page and none is displayed: again nothing to delete. In
			// other cases nothing more is done here.
			if (linePageList.size() == lineDataBase.getLinePageList().size() && !lineDataBase.isAllPageDisplayLine()) {
				//삭제할 페이지가 없음.
				Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), Toast.LENGTH_LONG);
				return;
			}

		} catch (Exception exception) {
			exception.printStackTrace();
			LogUtil.d(TAG, "update, procDB_LOAD_DOC_LINE_DATA_PAGE_LIST, exception : " + exception.toString());
		}

	}

	/**
	 * 필기정보에 대한 페이지를 초기화 한다.
	 */
	private void resetLineDataPageListForAllPageDelete() {
		// Empties the list, creating it if it was null.
		if (lineDataPageListForAllPageDelete == null) {
			lineDataPageListForAllPageDelete = new ArrayList<Integer>();
		} else {
			lineDataPageListForAllPageDelete.clear();
		}
	}

	private void uiThumbnailData(ArrayList<Object> result) {
		LogUtil.d(TAG, "uiThumbnailData ");

		UpdateData updateData = new UpdateData(result);

		final String fileId = updateData.getStringItem("attcFileId", "");
		final String startIdx = updateData.getStringItem("startIdx", "");
		final String imageUrl = updateData.getStringItem("imageUrl", "");

		// 문서 총 페이지 수
		final int total = updateData.getIntItem("totalPage", 0);
		// The reported page count is taken as the document's size.
		mTotalPage = total;

		// 썸네일 정보 ArrayList
		final ArrayList<ThumbnailDataInfo> list = (ArrayList<ThumbnailDataInfo>) updateData.getObjectItem("list", new ArrayList<ThumbnailDataInfo>());

		LogUtil.d(TAG, "uiThumbnailData mAttchedFileID:" + mAttchedFileID + ", fileId:" + fileId);
		LogUtil.d(TAG, "uiThumbnailData totalPage:" + total + ", startIdx:" + startIdx);
		LogUtil.d(TAG, "uiThumbnailData imageUrl:" + imageUrl);

		// The document manager's count is raised, never lowered, to match.
		if(offlineDocumentManager.getTotalPage() < mTotalPage){
			offlineDocumentManager.setTotalPage(mTotalPage);
		}

		// The list is built on the first reply only, with the larger of both counts.
		makeThumbnailList(total);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapterThumbnail.notifyDataSetChanged();
			}
		});
		setPageInfo(mCurrentPage, mTotalPage);
		mDocView.mDrawBoardMgn.setTotalPage(mTotalPage);

		// The first batch, when it carries an image URL, starts the meta query for pages 1 to 10
		// and downloads page 1.
		if ("1".equals(startIdx) && !TextUtils.isEmpty(imageUrl)) {
			mConnectManager.sendDataboxMetaQuery(mAttchedFileID, 1, 10);
			// The download URL is this prefix; DownloadFile appends the page number after
			// "&page=".
			downloadUrl = imageUrl + fileId + "&page=";
			new Thread(new DownloadFile(1, downloadUrl)).start();
		}

		// 수신한 썸네일 이미지 데이터
		final byte[] imageData = (byte[]) updateData.getObjectItem("imageData", null);

		// Thumbnails for another document are ignored; the paging below is also skipped.
		if (!mAttchedFileID.equals(fileId)) {
			LogUtil.e(TAG, "uiThumbnailData !mAttchedFileID.equals");
			return;
		}
		// A reply without image bytes stops here and does not request the next batch.
		if (imageData == null) {
			LogUtil.e(TAG, "uiThumbnailData imageData is null");
			return;
		}

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Thumbnails arrive packed back to back in imageData, and each item's size gives
				// its length. Example: sizes 1200 and 900 put the first image at bytes 0-1199 and
				// the second at 1200-2099.
				int offsetIndex = 0;
				for (int i = 0; i < list.size(); i++) {

					ThumbnailDataInfo item = list.get(i);
					int page = Integer.valueOf(item.page);
					// Stops at the first item beyond the document's page count.
					if (page > total) {
						LogUtil.d(TAG, "uiThumbnailData item.page > total:" + page + ", total:" + total);
						break;
					}
					// Stops when the page has no slot in the list.
					if (page < 1 || mThumbnailList.size() <= (page - 1)) {
						LogUtil.e(TAG, "mThumbnailList.size()=" + mThumbnailList.size() + ", (page-1)=" + (page - 1));
						break;
					}
					DocThumbnailData docThumbnailData = mThumbnailList.get(page - 1);

					if (docThumbnailData != null) {
						int imageSize = Integer.valueOf(item.size);
						// Stops when a size is negative or runs past the end of the data.
						if (imageSize < 0 || imageSize > imageData.length - offsetIndex) {
							LogUtil.e(TAG, "uiThumbnailData invalid size:" + imageSize + ", offset:" + offsetIndex + ", length:" + imageData.length);
							break;
						}
						docThumbnailData.size = imageSize;
						if ("Y".equals(item.isFavorite)) {
							docThumbnailData.isFavorite = true;
						} else {
							docThumbnailData.isFavorite = false;
						}
						// Each thumbnail gets its own copy of its bytes.
						byte[] initImage = new byte[docThumbnailData.size];
						System.arraycopy(imageData, offsetIndex, initImage, 0, docThumbnailData.size);
						docThumbnailData.setIamge(initImage);
					}
					// The offset advances by the size just stored.
					offsetIndex += docThumbnailData.size;
				}
				adapterThumbnail.notifyDataSetChanged();
			}
		});

		// The next batch starts after this one. Example: start 1 with 10 items asks for page 11;
		// with 25 pages, start 21 with 5 items gives 26, which ends the loop.
		int nPage = Integer.valueOf(startIdx);
		int listSize = list.size();
		nPage += listSize;
		LogUtil.d(TAG, "uiThumbnailData list.size():" + listSize + ", nPage:" + nPage);

		// Requests continue until the page count is reached.
		if (nPage <= total) {
			requestThumbnail(nPage);
		} else {
			LogUtil.d(TAG, "Thumbnail Completed");
		}
	}

	private void requestThumbnail(int page) {
		LogUtil.d(TAG, "requestThumbnail AttchedFileID:" + mAttchedFileID + ", page:" + page);

		// Batches are 10 thumbnails each, starting at the given page.
		String startIndex = String.valueOf(page);
		String maxCount = "10";
		String firstFileId = "0";
		// The reply returns to update() as M00000067.
		mConnectManager.sendM00000067(mAttchedFileID, "", "", startIndex, maxCount, firstFileId);
	}

	private void makeThumbnailList(int total) {
		// Later calls return at once, so the list is built once.
		if(isMakeThumbnailList){
			return;
		}else{
			isMakeThumbnailList = true;
		}

		setPageNavi();

		LogUtil.d(TAG, "makeThumbnailList total: " + total + ", mTotalPage:" + mTotalPage);
		// Uses the larger of the given count and mTotalPage.
		if (total < mTotalPage) {
			total = mTotalPage;
		}

		if (mThumbnailList == null) {
			mThumbnailList = new ArrayList<DocThumbnailData>();
		} else {
			mThumbnailList.clear();
		}

		// Page numbers in the list are 1-based while list positions are 0-based.
		for (int page = 0; page < total; page++) {
			DocThumbnailData thumbnailData = new DocThumbnailData();
			thumbnailData.page = page + 1;

			mThumbnailList.add(thumbnailData);
		}
	}

	private void setSelectedThumbnailList(int position) {
		// An empty list leaves the selection alone; a position outside the list throws.
		if (mThumbnailList.size() == 0) {
			return;
		}

		for (int i = 0; i < mThumbnailList.size(); i++) {
			mThumbnailList.get(i).unSelected();
		}
		// Exactly one item is selected after this.
		mThumbnailList.get(position).Selected();
		adapterThumbnail.notifyDataSetChanged();

		// The favorite button follows the selected page.
		isFavoritesPage = mThumbnailList.get(position).isFavorite;
		ib_menu_favorite.setChecked(isFavoritesPage);

		int visiblePosition = lv_thumbnail_list.getFirstVisiblePosition();
		int lastVisiblePosition = lv_thumbnail_list.getLastVisiblePosition();

		// The item's view exists only when it is on screen; otherwise getChildAt returns null.
		View listItemView = lv_thumbnail_list.getChildAt(position - visiblePosition);
		boolean isItemViewVisibleBottom = false;
		if (listItemView != null) {
			Rect r = new Rect();
			listItemView.getLocalVisibleRect(r);
			int bottom = (int) (getResources().getDimension(R.dimen.tmm_thumbnail_item_height));
			// An item whose visible height is below the thumbnail height is treated as cut off.
			isItemViewVisibleBottom = (r.bottom - r.top) < bottom;
		}

		// A selection off screen or cut off is scrolled into view.
		if (position < visiblePosition ||
				lastVisiblePosition < position ||
				isItemViewVisibleBottom) {
			lv_thumbnail_list.setSelection(position);
		}
		if (listItemView != null) {
			int height = lv_thumbnail_list.getHeight();
			int childHeight = listItemView.getHeight();

			// Centers the item. Example: list 900 high and item 150 high puts it 375 pixels from
			// the top.
			lv_thumbnail_list.setSelectionFromTop(position, (height / 2) - (childHeight / 2));
		}
	}

	private void showThumbnail(boolean show) {
		if(show) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// In favorites view the list is filtered to favorite pages, and an empty
					// result shows the no-data view.
					if (isFavoritesThumnail) {
						ArrayList<DocThumbnailData> tempThumbnailList = new ArrayList<DocThumbnailData>();
						for (int i = 0; i < mThumbnailList.size(); i++) {
							if (mThumbnailList.get(i).isFavorite) {
								tempThumbnailList.add(mThumbnailList.get(i));
							}
						}
						adapterThumbnail = new ThumbnaildAdapter(
								OfflineDocViewerActivity.this,
								R.layout.thumbnail_row,
								tempThumbnailList);
						LogUtil.d(TAG, "#1 mTempThumbnailList size :" + tempThumbnailList.size());

						if (tempThumbnailList.size() == 0) {
							lv_thumbnail_list.setVisibility(View.GONE);
							lv_thumbnail_nodata.setVisibility(View.VISIBLE);
						} else {
							lv_thumbnail_list.setVisibility(View.VISIBLE);
							lv_thumbnail_nodata.setVisibility(View.GONE);
						}
						ib_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_thumb_off);
						ib_favorite_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_bookmark_on);
					} else {
						adapterThumbnail = new ThumbnaildAdapter(
								OfflineDocViewerActivity.this,
								R.layout.thumbnail_row, mThumbnailList);

						lv_thumbnail_list.setVisibility(View.VISIBLE);
						lv_thumbnail_nodata.setVisibility(View.GONE);

						ib_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_thumb_on);
						ib_favorite_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_bookmark_off);
					}
					// Assign adapter to ListView
					lv_thumbnail_list.setAdapter(adapterThumbnail);
					panel_menu_bar_left.setVisibility(View.VISIBLE);
					lv_thumbnail.setVisibility(View.VISIBLE);

					adapterThumbnail.notifyDataSetChanged();

					panel_menu_bar_left.invalidate();
					lv_thumbnail_list.invalidate();

					// set selected list
					setSelectedThumbnailList(mCurrentPage - 1);

					// Clicks read from the adapter that was current when this handler was set.
					lv_thumbnail_list.setOnItemClickListener(new ListView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							DocThumbnailData rowItem = adapterThumbnail.getItem(position);
							moveToPageBySeekBarNavi(rowItem.page - 1);
						}
					});
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Closing keeps the left bar, with its tab buttons, and hides only the list.
					panel_menu_bar_left.setVisibility(View.VISIBLE);
					lv_thumbnail.setVisibility(View.GONE);

					ib_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_close_top);
					ib_favorite_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_close_bottom);

					panel_menu_bar_left.invalidate();
					lv_thumbnail_list.invalidate();
				}
			});
		}
	}

	private void procDB_LOAD_MEMO_MEETING_EXIST(ArrayList<Object> receiveData) {
		UpdateData updateData = new UpdateData(receiveData);
		// The flag is read but the memo button is shown either way.
		final boolean isMemoExist = updateData.getBooleanItem("isMemoExist", false);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The memo button becomes visible on the UI thread.
				ib_menu_memo.setVisibility(View.VISIBLE);

			}
		});
	}

	private void uiNetworkError(ArrayList<Object> networkError) {
		// License notices take priority: DocView prepares for a file change, auto-move is cleared
		// and the notice is shown.
		if (LicenseManager.isShowNotice(networkError)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mDocView != null) {
						mDocView.prepareChangeFile();
					}
					OfflineMeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(false);
					LicenseManager.showNotice(OfflineDocViewerActivity.this, OfflineDocViewerActivity.this, networkError);
				}
			});

			return;
		}
		NetWorkError error = new NetWorkError();
		error.setReceiveValues(networkError);

		// Socket and timeout errors are handled once; mIsNetworkError stays set so repeats are
		// ignored.
		if (error.isDefaultSocketConectError()) {
			if (!mIsNetworkError) {
				mIsNetworkError = true;
				uiNetworkDefaultSocketConectError();
			}
		} else if (error.isTimeout()) {
			if (!mIsNetworkError) {
				mIsNetworkError = true;
				uiNetworkTimeout();
			}
		} else if (error.status == 14) {
			// 문서를 찾을 수 없는 경우
			uiNetworkErrorCloseActivity("문서를 찾을 수 없습니다.\n새로고침 후 다시 시도해주시기 바랍니다.");
		} else {
			// Other errors show the server's message and close the screen when the dialog is
			// dismissed.
			uiNetworkErrorCloseActivity(error.errorMsg);
		}
	}


	private void uiDrawingMetaSaveFail() {
		LogUtil.d(TAG, "uiDrawingMetaSaveFail");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Save failure shows a dialog and enables the save button again.
				getPumpDlgMgr().showDialogCustomConfirm(getResources().getString(R.string.memo_save_fail), null);
				setEnableMenuSaveButton(true);
			}
		});
	}

	private void uiNetworkDefaultSocketConectError() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getString(R.string.err_msg_check_net_status_app_exit);
			}
		});
	}

	private void uiNetworkTimeout() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getString(R.string.net_status_msg_time_out_retry);
			}
		});
	}

	private void uiNetworkErrorCloseActivity(final String _message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getPumpDlgMgr().showDialogCustomConfirm(_message, new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						finish();
					}
				});
			}
		});
	}

    // ======================================================================
    // Merged from OfflineDocViewerActivity.11.java (members not already declared above).
    // ======================================================================
    /**
     * <pre>
     * 오프라인 문서 뷰어 화면입니다.
     *
     * </pre>
     *
     */
	// push message
	private synchronized void uiPUSH(ArrayList<Object> arr) {
		// A null array is ignored.
		if (arr == null)
			return;

		UpdateData updata = new UpdateData(arr);

		String message = updata.getStringItem("message", "");
		LogUtil.d("push_data", "[" + TAG + "] uiPUSH, ---------------------------------------------------");
		LogUtil.d("push_data", "[" + TAG + "] uiPUSH, >>> message=" + message);

		// Broadcasting messages 01, 02, 08, 09 and 10 go to the registered push listener; 16
		// handles multiple logins; the others listed are accepted and ignored.
		if ("broadcasting:01".equals(message)) {
			executeOnPushListener(arr);
		} else if ("broadcasting:02".equals(message)) {
			executeOnPushListener(arr);
		} else if ("broadcasting:03".equals(message) || "broadcasting:05".equals(message)
				|| "broadcasting:04".equals(message)) {

		} else if ("broadcasting:06".equals(message)) {
			// A pending sync dialog is dismissed when message 06 arrives.
			if (alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()) alertDialogForSyncStart.dismiss();

			PushData_Common pushData_Common = new PushData_Common();
			pushData_Common.setValues(arr);
			LogUtil.d(TAG, "uiPUSH, pushData_Common=" + pushData_Common.toString());

			String pushMeetingNo = pushData_Common.content;
			getResources().getString(R.string.sync_on_move_to_meeting);

		} else if ("broadcasting:07".equals(message)) {

		} else if ("broadcasting:08".equals(message) || "broadcasting:09".equals(message)) {
			executeOnPushListener(arr);

		} else if ("broadcasting:10".equals(message)) {
			executeOnPushListener(arr);

		} else if ("broadcasting:11".equals(message) || "broadcasting:13".equals(message)
				|| "broadcasting:14".equals(message) || "broadcasting:15".equals(message)
				|| "synchronization:02".equals(message) || "synchronization:05".equals(message)
				|| "synchronization:03".equals(message) || "synchronization:04".equals(message)) {

		} else if ("broadcasting:16".equals(message)) {
			LogUtil.d("limit_multi_Login", "[" + TAG + "] >>> push, message=" + message);

			// Handled by LimitMultipleLogins with this activity as both arguments.
			LimitMultipleLogins.procLimitMultiLogin(this, this);

		} else if ("synchronization:07".equals(message)) {
		}
	}

	/* Line-Begin */
	/**
	 * 라인 그리는 객체
	 */
	private LineDrawer getLineDrawer() {
		return mDocView.getLineDrawer();
	}

	/**
	 * 선택된 도구로 펜 작용셋팅
	 * @param selectedLineType
	 *            펜1 : 1, 펜2 : 2, 지우개 : 3
	 */
	private void setLineType(int selectedLineType) {
		// 이전 선작용 Type(Pen) 변수 값 저장
		if (mCurLineType == 1 || mCurLineType == 2) {
			// Only pen (1) or highlighter (2) are remembered as the last writing tool, so the pen
			// button can return from the eraser to one of them.
			mOldWriteeLineType = mCurLineType;
		}

		// mOldLineType records the tool being left, including the eraser.
		mOldLineType = mCurLineType;

		mCurLineType = selectedLineType;

		// 이전에 선택했던 것이 지우개이면 -> 지우개 선택 리셋
		if (3 == mOldLineType) {
			// Leaving the eraser resets DocView's eraser selection.
			mDocView.resetSelectedEraser();
		}

		// The shared settings item is updated first, then the line drawer copies eraser flag, type
		// and alpha from it.
		processSetLineType(NoteLineDataManager.getInstance().getLineItemForSetting(), selectedLineType);

		LineItem item = NoteLineDataManager.getInstance().getLineItemForSetting();

		// set
		getLineDrawer().setEraser(item.getEraser());
		// Type and alpha reach the drawer together, so a highlighter is drawn translucent from its
		// first stroke.
		getLineDrawer().setLineType(item.getLineType());
		getLineDrawer().setLineColorAlpha(item.getColorAlpha());
	}

	/*
	 * lineType : 1 이면 펜, 2 이면 형광펜, 3 이면 지우개
	 */
	private void processSetLineType(LineItem item, int selectedLineType) {
		// Pen is opaque (255); highlighter and eraser use alpha 102.
		switch (selectedLineType) {
			case 1:
				item.setEraser(false);
				item.setLineType(selectedLineType);
				item.setColorAlpha(255);
				break;
			case 2:
				item.setEraser(false);
				item.setLineType(selectedLineType);
				item.setColorAlpha(102); // 0.4
				break;
			case 3:
				item.setEraser(true);
				item.setLineType(selectedLineType);
				item.setColorAlpha(102); // 0.4
				break;
			// Any other value leaves the settings item unchanged.
			default:
				break;
		}
	}

	/**
	 * 선 색상 설정.
	 * @param arr RGB 색상
	 */
	public void setLineColor(int[] arr) {
		// Writes into the shared settings item that DocView reads through getDrawLineSetting.
		processsetLineColor(NoteLineDataManager.getInstance().getLineItemForSetting(), arr);
	}

	// 컬러 셋팅
	private void processsetLineColor(LineItem item, int[] arr) {
		// The drawer gets the RGB from the item after it is stored, then alpha is set again by
		// tool type, because the color change alone would not carry it.
		item.setColorRgb(arr);
		getLineDrawer().setLineColorRgb(item.getColorRgb());

		// set color alpha
		switch (item.getLineType()) {
			// Example: pen gets 255, highlighter and eraser 102; other types keep the drawer's
			// alpha.
			case 1:
				getLineDrawer().setLineColorAlpha(255);
				break;
			case 2:
			case 3:
				getLineDrawer().setLineColorAlpha(102);
				break;
			default:
				break;
		}
	}

	/**
	 * 선 두께 설정.
	 * @param width 선 두께
	 */
	private void setLineSize(int width) {
		LogUtil.d(TAG, "setLineSize:" + width);
		// The size goes to LineDataManager and SyncLineDataManager settings, the line drawer and
		// the drawing board, so all drawing paths use it.
		LineDataManager.getInstance().getLineItemForSetting().setLineSize(width);
		SyncLineDataManager.getInstance().getLineItemForSetting().setLineSize(width);

		// The drawer's size applies from the next stroke.
		getLineDrawer().setLineSize(width);

		// The drawing board keeps its own copy of the size.
		mDocView.mDrawBoardMgn.setSettingSize(width);
	}
	/* Line-End */

	@Override
	protected void onStop() {
		super.onStop();
		// Memo updates stop and the popup closes whenever this screen is no longer visible.
		mMemoControler.unRegUpdate();
		mMemoControler.dismissMemoPopup();
	}

	private void sendResultIntent() {
		// The result intent carries the attached file id and flags for the screen that opened this
		// one.
		Intent intent = new Intent();
		LogUtil.d(TAG, "sendResultIntent mAttchedFileID:" + mAttchedFileID + ", isOpened:" + isOpened + ", isUpdated:" + isUpdated + ", isNoted:" + isNoted + ", isMemoNoted:" + isMemoNoted);

		// Only an opened document reports RESULT_OK with its flags; otherwise RESULT_CANCELED.
		if (isOpened) {
			intent.putExtra("ATTACHED_FILE_ID", mAttchedFileID);
			intent.putExtra("UPDATE_YN", isUpdated);

			// 필기정보 여부는 Update 일때만 반영한다
			if (isUpdated) {
				// NOTE_YN is added only for updated documents.
				intent.putExtra("NOTE_YN", isNoted);
			}
			setResult(RESULT_OK, intent);
		} else {
			// The intent is empty in this case.
			setResult(RESULT_CANCELED, intent);
		}
	}

	@Override
	protected void onDestroy() {
		// Bitmaps in the view tree are recycled before the window goes away.
		BitmapRecycle.recursiveRecycle(getWindow().getDecorView());
		System.gc();

		LogUtil.d(TAG, "onDestroy2 mAttchedFileID:" + mAttchedFileID + ", isOpened:" + isOpened + ", isUpdated:" + isUpdated + ", isNoted:" + isNoted);

		// Cancels the timer, stopping its thread.
		mTimerForForceMovePage.cancel();

		super.onDestroy();
	}

	private void requestSetFavorite() {
		// Sends the opposite of the current favorite state for the current page; the reply
		// M00000078 applies it.
		mConnectManager.sendFavorite("0", mAttchedFileID, String.valueOf(mCurrentPage), isFavoritesPage ? "N" : "Y");
	}

	/**
	 * 페이지를 요청한다.
	 * @param page	페이지 번호
	 */
	private void requestPage(short page) {
		// A finishing activity starts no downloads.
		if (isFinishing()) return;

		// When the page is already loaded, the lowest page not yet received is requested instead,
		// through the same method.
		if (offlineDocumentManager.isPageAvailable(page)) {
			// 아직 받지 않은 페이지 중 가장 작은 페이지를 요청한다
			short nextRequestPage = offlineDocumentManager.getMinPageIndexOfNoReceive();
			LogUtil.d("pagejump", "[" + TAG + "] isPageAvailable:" + page + ", requestPage, next=" + nextRequestPage);
			// -1 means every page has been received.
			if (nextRequestPage != -1) {
				requestPage(nextRequestPage);
			}
		} else {
			// 총페이지 수 설정
			if (offlineDocumentManager.getTotalPage() < mTotalPage) {
				// The page count is raised to mTotalPage when that is larger, and the seek bar
				// range follows.
				offlineDocumentManager.setTotalPage(mTotalPage);
				setPageNavi(); // 페이지 네비 변경
			}

			int total = offlineDocumentManager.getTotalPage();

			LogUtil.i("pagejump", "requestPage, request page = " + page + ", total : " + total);

			// A page beyond the count is held at the last page: 30 of 25 requests 25.
			if (page > total && total != -1) {
				page = (short) total;
			}
			// Recorded so message 11 can match the reply to this request.
			mRequestingPage = page;

			// 백그라운드 쓰레드를 이용하여 페이지 다운로드를 진행한다
			DownloadFile df = new DownloadFile(page, downloadUrl);
			// Each page downloads on its own thread and returns through update() as M00000011.
			new Thread(df).start(); // MAKE PAGE
		}
	}

	private void startFileViewer() {
		LogUtil.d(TAG, "startFileViewer mBookmarkPage:" + bookmarkPage + ", gotoPage:" + gotoPage);

		// A page set by procMoveToPage wins over the bookmark page and is used once.
		if (gotoPage != 0) {
			setPage(gotoPage, -1);
			gotoPage = 0;
		} else {
			setPage(bookmarkPage, -1);
		}
	}

	private void showProgressDialogForLoading() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Shown on the UI thread so background callers can use it.
				getPumpDlgMgr().showLoadingDialog(true, getString(R.string.loading), false);
			}
		});
	}

	private void closeProgressDialog() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Closing also runs on the UI thread.
				getPumpDlgMgr().showLoadingDialog(false, "");
			}
		});
	}

	/**
	 * 페이지 이동.
	 * @param page 이동할 페이지
	 * @param closeLoadingDialog 사용되지 않음
	 * @return boolean 이동 여부
	 */
	// 페이지 이동요청
	private synchronized boolean procMoveToPage(int page, boolean closeLoadingDialog) {
		LogUtil.d(TAG, "procMoveToPage:" + page);

		// 오프라인 문서 매니저 객체가 생성되기 전 Access 하지 않도록 예외처리
		if (offlineDocumentManager == null) return false;

		// Pages of 0 or less are rejected, which callers use to mean no move.
		if (page <= 0) { // 0 페이지 이하 요청은 무시
			return false;
		}

		// 1.현재 원하는 페이지가 없으면 해당 페이지를 요청한다.
		if (!offlineDocumentManager.isPageAvailable(page)) {
			// A page not yet loaded is recorded as the requested, goto and force-move page and its
			// download started; the move below still goes on.
			LogUtil.d(TAG, "pagejump !offlineDocumentManager.isPageAvailable page : " + page);

			// 요청한 페이지를 기억한다.
			mRequestingPage = (short) page;
			// startFileViewer uses gotoPage if the first page is still loading.
			gotoPage = (short) page;
			mForceMovePageAfterLoading = (short) page;

			// 페이지 요청
			requestPage((short) page);
		}

		// While DocView is moving, the new page is parked under the lock and the block is lifted;
		// onPageMoveEnd replays it when the move ends.
		synchronized (mPageMoveLocker) {
			if (mDocView.isPageMoving()) {
				mDocView.setmIsForceBlock(false);
				// Only the latest parked page is kept.
				lastMovePageIndex = page;
				return false;
			}
		}

		// 페이지 이동 중이면 Block 해제
		if (mDocView.isPageMoving()) {
			mDocView.setmIsForceBlock(false);
			return false;
		}

		// 3. 해당페이지로 이동
		moveToPage(page);

		// True means the move has been handed to DocView, not that the page is already shown.
		return true;
	}

	private void parsingXmlForLine(int pagenumber, String xml) {
		// Fills LineDataManager, not NoteLineDataManager.
		LineDataManager dataManager = LineDataManager.getInstance();

		// A null SVG still registers the page, with no lines.
		if (xml == null) {
			dataManager.addLinePage(pagenumber);
			return;
		}

		Document doc = null;
		NodeList nodeList = null;

		try {
			// The SVG is read as UTF-8 bytes.
			ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes("UTF-8"));

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// 외부 엔티티 처리 차단
			try {
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				// If the parser does not support that feature, entity expansion is turned off
				// instead.
				dbf.setExpandEntityReferences(false);
			}
			DocumentBuilder builder;

			builder = dbf.newDocumentBuilder();

			// Parse errors are printed and the page is not registered.
			doc = builder.parse(is);

			Element element = doc.getDocumentElement();

			// 그림 정보를 가지고 있는 g 엘레멘트를 가져온다.
			nodeList = element.getElementsByTagName("g");
			// 엘레멘트 개수 얻어오기
			int count = nodeList.getLength();

			// One style object is reused for every shape; each shape overwrites it before use.
			XML_STYLE style = new XML_STYLE();

			// Coordinates are scaled by the page's local rates from the shared
			// ImageInfoListManager.
			style.rateWidth = ImageInfoListManager.getInstance().getRateWidthForLocal(pagenumber);
			style.rateHeight = ImageInfoListManager.getInstance().getRateHeightForLocal(pagenumber);

			// Each <g> element holds one shape.
			for (int i = 0; i < count; i++) {
				Node child = nodeList.item(i);

				// 노드가 엘레멘트이면...
				if (child.getNodeType() == Node.ELEMENT_NODE) {
					Element itemElement = (Element) child;

					// 스타일 관련 값들을 얻기 위함
					parsingXmlForLine_STYLE(itemElement, style);

					// The child elements decide the shape type; the codes 0 to 5 match the shape
					// icons in onChangedLineShape.
					int type = getFiguretype(itemElement);

					switch (type) {
						case 0: // LINE
							parsingXmlForLine_LINE(pagenumber, itemElement, style, type);
							break;
						case 1: // STRAIGHTLINE
							parsingXmlForLine_STRAIGHTLINE(pagenumber, itemElement, style, type);
							break;
						case 2: // CHECKMARK
							parsingXmlForLine_CHECKMARK(pagenumber, itemElement, style, type);
							break;
						case 3: // RECTANGLE
							parsingXmlForLine_RECTANGLE(pagenumber, itemElement, style, type);
							break;
						case 4: // ROUNDRECT
							parsingXmlForLine_ROUNDRECT(pagenumber, itemElement, style, type);
							break;
						case 5: // OVAL
							parsingXmlForLine_OVAL(pagenumber, itemElement, style, type);
							break;
						default:
							break;
					}
				}
			}

			// The page is registered after all its shapes have been added.
			dataManager.addLinePage(pagenumber);

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void parsingXmlForLine_OVAL(int page, Element e, XML_STYLE style, int type) {
		LineDataManager dataManager = LineDataManager.getInstance();

		// The ellipse's bounding box is stored as the start and end points.
		Element ell = (Element) e.getElementsByTagName("ellipse").item(0);

		float cx = Float.parseFloat(ell.getAttributeNode("cx").getValue()) * style.rateWidth;
		float cy = Float.parseFloat(ell.getAttributeNode("cy").getValue()) * style.rateHeight;
		float rx = Float.parseFloat(ell.getAttributeNode("rx").getValue()) * style.rateWidth;
		float ry = Float.parseFloat(ell.getAttributeNode("ry").getValue()) * style.rateHeight;

		// Example: cx 50 and rx 20 at rate 1 give x from 30 to 70.
		dataManager.startDrawingLine(cx - rx, cy - ry);
		dataManager.endDrawingLine(cx + rx, cy + ry);

		dataManager.addLine(style.lineType, style.lineSize, style.alpha, style.r, style.g, style.b, type);
	}

	private void parsingXmlForLine_ROUNDRECT(int page, Element e, XML_STYLE style, int type) {
		parsingXmlForLine_RECTANGLE(page, e, style, type);
	}

	// TODO Rectangle과 roundrect 구분 명확하게 할것...
	private void parsingXmlForLine_RECTANGLE(int page, Element e, XML_STYLE style, int type) {
		LineDataManager dataManager = LineDataManager.getInstance();

		// Rectangles and rounded rectangles are both stored as the box from (x, y) to (x + width,
		// y + height).
		Element rec = (Element) e.getElementsByTagName("rect").item(0);

		float x = Float.parseFloat(rec.getAttributeNode("x").getValue()) * style.rateWidth;
		float y = Float.parseFloat(rec.getAttributeNode("y").getValue()) * style.rateHeight;
		float width = Float.parseFloat(rec.getAttributeNode("width").getValue()) * style.rateWidth;
		float height = Float.parseFloat(rec.getAttributeNode("height").getValue()) * style.rateHeight;

		// Example: x 10 and width 40 at rate 2 give 20 to 100.
		dataManager.startDrawingLine(x, y);
		dataManager.endDrawingLine(x + width, y + height);

		dataManager.addLine(style.lineType, style.lineSize, style.alpha, style.r, style.g, style.b, type);
	}

	private void parsingXmlForLine_CHECKMARK(int page, Element e, XML_STYLE style, int type) {
		LineDataManager dataManager = LineDataManager.getInstance();

		// Only the second point of the polyline is used, as the start point.
		Element polyline = (Element) e.getElementsByTagName("polyline").item(0);

		String points = polyline.getAttributeNode("points").getValue();
		// Example: "0,0 5,5 15,-5" gives (5, 5) scaled; fewer than two points or a point without
		// two parts adds nothing.
		String[] pointArray = points.split(" ");

		// A single point adds no shape.
		if (pointArray.length > 1) {
			String[] coord = pointArray[1].split(",");

			if (coord.length == 2) {
				float x = Float.parseFloat(coord[0]) * style.rateWidth;
				float y = Float.parseFloat(coord[1]) * style.rateHeight;

				// The check mark is stored from one point and its type; no end point is set.
				dataManager.startDrawingLine(x, y);
				dataManager.addLine(style.lineType, style.lineSize, style.alpha, style.r, style.g, style.b, type);
			}
		}
	}

	private void parsingXmlForLine_STRAIGHTLINE(int page, Element e, XML_STYLE style, int type) {
		LineDataManager dataManager = LineDataManager.getInstance();

		// The first <line> gives both end points.
		Element line = (Element) e.getElementsByTagName("line").item(0);

		float x1 = Float.parseFloat(line.getAttributeNode("x1").getValue()) * style.rateWidth;
		float y1 = Float.parseFloat(line.getAttributeNode("y1").getValue()) * style.rateHeight;
		float x2 = Float.parseFloat(line.getAttributeNode("x2").getValue()) * style.rateWidth;
		float y2 = Float.parseFloat(line.getAttributeNode("y2").getValue()) * style.rateHeight;

		// Start and end are set before the shape is added.
		dataManager.startDrawingLine(x1, y1);
		dataManager.endDrawingLine(x2, y2);

		dataManager.addLine(style.lineType, style.lineSize, style.alpha, style.r, style.g, style.b, type);
	}

	private void parsingXmlForLine_LINE(int page, Element e, XML_STYLE style, int type) {
		LineDataManager dataManager = LineDataManager.getInstance();

		// Freehand strokes are a chain of <line> segments; only each segment's x1, y1 is used.
		NodeList lineList = e.getElementsByTagName("line");

		int lineCount = lineList.getLength();

		// The first point starts the stroke, the last ends it and adds the line, the ones between
		// are move points. Example: three segments give start, move, end.
		for (int i = 0; i < lineCount; i++) {
			Element line_Item = (Element) lineList.item(i);

			// x1, y1
			float x1 = Float.parseFloat(line_Item.getAttributeNode("x1").getValue()) * style.rateWidth;
			float y1 = Float.parseFloat(line_Item.getAttributeNode("y1").getValue()) * style.rateHeight;

			// A single segment only starts a stroke and adds nothing.
			if (i == 0) {
				dataManager.startDrawingLine(x1, y1);
			} else if (i == lineCount - 1) {
				dataManager.endDrawingLine(x1, y1);
				dataManager.addLine(style.lineType, style.lineSize, style.alpha, style.r, style.g, style.b, type);
			} else {
				dataManager.moveDrawingLine(x1, y1);
			}
		}
	}

	// TODO 좋은 방법이 필요함.. 너무 Hard 코딩 스럽다.
	private class XML_STYLE {
		int lineType;
		int r;
		int g;
		int b;
		int alpha;
		int lineSize;

		/**
		 * Scales from SVG units to image units, applied to each coordinate.
		 */
		float rateWidth;
		float rateHeight;
	}

	private void parsingXmlForLine_STYLE(Element e, XML_STYLE style) {
		// stroke-opacity:0.7;stroke:rgb(255, 0, 0); stroke-width: 5
		String style_str = e.getAttributeNode("style").getValue();
		// The style must have at least three ";"-separated parts in this order: opacity, stroke
		// color, stroke width; otherwise it throws.
		style_str = style_str.trim();

		// ; 단위로 분리
		String[] sc = style_str.split(";");

		// 공백 제거
		if (sc.length > 0) {
			for (int k = 0; k < sc.length; k++) {
				sc[k] = sc[k].trim();
			}
		}

		// Each part is split at ":" into name and value.
		String style_Str0 = sc[0];
		String[] style0 = style_Str0.split(":");
		// [0] = stroke-opacity
		// [1] = 0.7

		String style_Str1 = sc[1];
		// The second part must be the stroke color.
		String[] style1 = style_Str1.split(":");

		String style_Str2 = sc[2];
		String[] style2 = style_Str2.split(":");

		// The width must be an integer, or parsing throws.
		style.lineSize = Integer.parseInt(style2[1].trim());

		// 색상 판별
		String[] str_color = style1[1].substring(4, style1[1].length() - 1).split(",");

		// Example: "rgb(255, 0, 0)" is cut from the fifth character to before the last, giving
		// "255, 0, 0", split at commas.
		style.r = Integer.parseInt(str_color[0].trim());
		style.g = Integer.parseInt(str_color[1].trim());
		style.b = Integer.parseInt(str_color[2].trim());

		float opacity = 1.0F;

		try {
			// An opacity that does not parse is printed and 1.0 is kept.
			opacity = Float.valueOf(style0[1]);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// The line type is chosen from the opacity and the alpha from the type.
		style.lineType = LineDataBase.convertOpacityToLinType(opacity);
		// 투명도 확인
		style.alpha = LineDataBase.converLineTypeToAlpha(style.lineType);
	}

	private int getFiguretype(Element e) {
		// line 개수로 판별
		if (e.getElementsByTagName("line").getLength() > 1) {
			// More than one <line> is freehand, exactly one is a straight line.
			return 0; // line
		} else if (e.getElementsByTagName("line").getLength() == 1) {
			return 1; // straight line
		} else {
			// polyline
			if (e.getElementsByTagName("polyline").getLength() > 0) {
				return 2; // check mark
			} else {
				NodeList list = e.getElementsByTagName("rect");

				if (list.getLength() > 0) {
					Element rect = (Element) list.item(0);

					// The rx attribute must be present and an integer; 0 is a plain rectangle,
					// anything else rounded.
					int rx = Integer.parseInt(rect.getAttributeNode("rx").getValue());

					if (rx == 0) {
						return 3; // rectangle
					} else {
						return 4; // roundrect
					}
				} else {
					if (e.getElementsByTagName("ellipse").getLength() > 0) {
						return 5; // oval
					} else {
						// With no known child the shape is treated as freehand.
						return 0;
					}
				}
			}
		}
	}

	/**
	 * This installs the platform default trust managers, so HTTPS connections
	 * still validate certificates against the system store. It replaces the process-wide default
	 * socket factory for every later HttpsURLConnection, and on failure it only logs and leaves
	 * the previous factory in place.
	 */
	public static void installDefaultTrustManagers() {
		// Install the platform's default trust managers
		try {
			// A null KeyStore makes the factory use the platform's default trusted certificates.
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			TrustManager[] trustManagers = tmf.getTrustManagers();

			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, trustManagers, new java.security.SecureRandom());
			// Replaces the default socket factory for every later HttpsURLConnection in the
			// process.
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onChangedLineSize(int start, int current) {
		LogUtil.d(TAG, "seekbar onChangedLineSize start:" + start + ",current:" + current);

		// A start of 10 marks the pen; any other value is the highlighter.
		if (start == 10) {
			PEN_1_SIZE = current;
			PUMPPreferences.getInstance().saveDocViewPen1Size(this, PEN_1_SIZE);
			setLineSize(PEN_1_SIZE);
		} else {
			PEN_2_SIZE = current;
			PUMPPreferences.getInstance().saveDocViewPen2Size(this, PEN_2_SIZE);
			// The highlighter gets its stored size plus 8, as setCheckedHighlighter does.
			setLineSize(8 + PEN_2_SIZE);
		}
		sendSettingToolToMemo();
	}

    // ======================================================================
    // Merged from OfflineDocViewerActivity.12.java (members not already declared above).
    // ======================================================================
	//---------------------------------------------------------------------------------------------
	// Class
	private final class ProcSave {
		/**
		 * The same values are used as mode numbers in procAfter and procMEETING_PROCESS.
		 */
		public static final int SAVE_MODE_SAVE_BTN = 0;
		public static final int SAVE_MODE_CLOSE_BTN = 2;
		public static final int SAVE_MODE_SYNC_DIFF_MEETING = 6;
		public static final int SAVE_MODE_SYNC_DIFF_MEETING_FOR_ATTEND = 7;
		public static final int SAVE_MODE_DELETE_ALL_PAGES = 8;

		/**
		 * Set by procSaveMode and read by procAfter when the save reply comes back.
		 */
		private int mSaveMode = 0;
		/**
		 * Whether the save that is running targets the DB.
		 */
		private boolean mIsProcSaveDB = false;
		/**
		 * Set to true or false by the dialog and meeting paths to record whether the user chose to
		 * save.
		 */
		private boolean mIsProcSavePopup = true;


		private InputDialog mInputDialog;
		/**
		 * The title dialog's confirm action: an empty title gets a default for meeting memos;
		 * other memos ask again.
		 */
		private DialogInterface.OnDismissListener yesListener = new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss( DialogInterface di ) {
				String title = mInputDialog.getInput();

				// Meeting memos use "meeting title + default text" when left empty.
				if (offlineDocumentManager.isTdvOnMeetingMemo()) {
					if (TextUtils.isEmpty(title.trim())) {
						title = makeOnMeetingMemoTitle();
					}
				} else {
					// Other memos must have a title; the field is cleared and the method returns.
					if (TextUtils.isEmpty(title.trim())) {
						showPopupMemoTitleEmpty();
						mInputDialog.setInput("");
						return;
					}
				}

				// Mode 1 is MODE_SAVE; the trimmed title is passed as the task parameter.
				new SaveDBAsyncTask(1).execute(title.trim());//Memo name
			}
		};
		/**
		 * Declining re-enables the save button and closes the loading dialog.
		 */
		private DialogInterface.OnDismissListener noListener = new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss( DialogInterface di ) {
				setEnableMenuSaveButton(true);
				closeProgressDialog();
			}
		};
		/**
		 * Pages changed offline, as reported by the DB load replies.
		 */
		private ArrayList< Integer > offlineModiPageList = new ArrayList<>();
		/**
		 * Keys are the pages in the loaded sections; values are unused.
		 */
		private HashMap< Integer, String > loadPageMapData = new HashMap<>();
		/**
		 * A separate object from SaveDataListManager.getInstance(), which most save code uses.
		 */
		private SaveDataListManager mSaveDataListManager = new SaveDataListManager();
		/**
		 * Rebuilt by makeDbSaveDataGroup for each DB save.
		 */
		private ArrayList< DbSaveDataItem > dbSaveDataGroup = new ArrayList<>();

		public ProcSave() {
		}

		public SaveDataListManager getSaveDataListManager() {
			// Created again if it was cleared.
			if( null == mSaveDataListManager ) {
				mSaveDataListManager = new SaveDataListManager();
			}
			return mSaveDataListManager;
		}

		public void procSaveModeForDB( int mode ) {
			// Passes false, so the server branch of each mode handler runs.
			procSaveMode(mode, false);
		}

		public void procSaveModeForServer() {
			//Check offline mode
			if( UserAccountInfoManager.getInstance().isOfflineMode() ) {
				// Offline, the DB save is final and the follow-up runs at once.
				procAfterSaveDB();
			} else {
				// Online, the stored mode is run again with the server branch.
				procSaveMode(mSaveMode, false);
			}
		}

		/**
		 *
		 * @param _saveMode save mode to process
		 * @param isProcSaveDB true to save into the DB, false to save to the server
		 */
		public void procSaveMode( final int _saveMode, final boolean isProcSaveDB ) {
			// The log says "DB" or "server" according to the flag.
			String mode = isProcSaveDB ? "DB" : "server";
			LogUtil.d(TAG, "save, " + mode + ", procSaveMode, call, _saveMode=" + _saveMode);

			// Mode and flag are stored on the UI thread before the handler runs.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// procAfter reads this mode when the reply comes.
					mSaveMode = _saveMode;
					mIsProcSaveDB = isProcSaveDB;
					switch( mSaveMode ) {
						case SAVE_MODE_SAVE_BTN: { //SAVE_MODE_SAVE_BTN
							preProcSAVE_MODE_SAVE_BTN( mIsProcSaveDB );

							break;
						}
						case SAVE_MODE_CLOSE_BTN: { //SAVE_MODE_CLOSE_BTN
							preProcSAVE_MODE_CLOSE_BTN( mIsProcSaveDB );

							break;
						}
						case SAVE_MODE_SYNC_DIFF_MEETING: { //SAVE_MODE_SYNC_DIFF_MEETING
							preProcSAVE_MODE_SYNC_DIFF_MEETING( mIsProcSaveDB );

							break;
						}
						case SAVE_MODE_SYNC_DIFF_MEETING_FOR_ATTEND: {
							preProcSAVE_MODE_SYNC_DIFF_MEETING_FOR_ATTEND( mIsProcSaveDB );

							break;
						}
						case SAVE_MODE_DELETE_ALL_PAGES: { //SAVE_MODE_DELETE_ALL_PAGES
							preProcSAVE_MODE_DELETE_ALL_PAGES( mIsProcSaveDB );

							break;
						}
						default: {
							break;
						}
					}
				}
			});
		}

		private void preProcSAVE_MODE_SAVE_BTN( boolean procSaveDB ) {

			// The DB branch calls saveMetaDataAllPageDB, which also calls saveMetaDataAllPage.
			if( procSaveDB ) {
				saveMetaDataAllPageDB();

			} else {
				// The server branch saves every modified page.
				if( !saveMetaDataAllPage() ) {
					LogUtil.d(TAG, "save : docviewer_do_not_store_contents");
				} else {
					LogUtil.d(TAG, "save : docviewer_do_store_contents");
				}
			}
		}

		private void showProgressDialogForSaving() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getPumpDlgMgr().showLoadingDialog(true, getString(R.string.saving), false);
				}
			});
		}

		private void preProcSAVE_MODE_CLOSE_BTN( boolean procSaveDB ) {

			// The close mode finishes the screen; the save already happened in preClosed.
			finish();
		}

		private void showSaveDialog() {
			// Confirm saves; decline finishes without saving.
			showDialogSaveLocalLineData(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss( DialogInterface dialog ) {
					if( !saveMetaDataAllPageDB() ) {
						finish();
					}
				}
			}, new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss( DialogInterface dialog ) {
					finish();
				}
			});
		}

		private void preProcSAVE_MODE_SYNC_DIFF_MEETING( boolean procSaveDB ) {

			// Starts the meeting process directly, whatever the flag.
			procSAVE_MODE_SYNC_DIFF_MEETING();
		}
		/**
		 * [attendee]
		 * SAVE_MODE_SYNC_DIFF_MEETING
		 * When saving into the DB, asks whether to save the local line data first.
		 * If "Yes", mIsProcSavePopup=true; if "No", mIsProcSavePopup=false and the sync goes on directly.
		 * @param procSaveDB
		 */
		private void preProcSAVE_MODE_SYNC_DIFF_MEETING_FOR_ATTEND( boolean procSaveDB ) {

			// DB path asks the user first; server path saves and continues.
			if( procSaveDB ) {
				showDialogSaveLocalLineData(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss( DialogInterface dialog ) {
						mIsProcSavePopup = true;

						if( !saveMetaDataAllPageDB() ) {
							procSAVE_MODE_SYNC_DIFF_MEETING();
						}
					}
				}, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						mIsProcSavePopup = false;

						procSAVE_MODE_SYNC_DIFF_MEETING();
					}
				});
			} else {
				// With no data to save, the sync continues at once.
				if (!saveMetaDataAllPage()) {
					//No modified data: go on with the sync
					procSAVE_MODE_SYNC_DIFF_MEETING();
				}
			}
		}

		/**
		 * Returns true whatever saveMetaDataAllPage finds.
		 */
		private synchronized boolean saveMetaDataAllPageDB() {
			// Runs the server-side save of every modified page.
			saveMetaDataAllPage();
			return true;
		}

		private void showProgressDialog( final String msg ) {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getPumpDlgMgr().showLoadingDialog(true, msg, false);
				}
			});
		}

		private void showPopupInputMemoTitle() {
			new AlertDialog.Builder(OfflineDocViewerActivity.this);
			String saveTitle = getString(R.string.offdoc_input_box_title_save);
			// "Modify" title for an existing memo, "save" title for a new one.
			String dialogTitle = offlineDocumentManager.isModify()
					? getString(R.string.offdoc_input_box_title_modi) : saveTitle;
			// The dialog's confirm and decline go to yesListener and noListener.
			mInputDialog = (InputDialog) getPumpDlgMgr().showDialogSystemInput(dialogTitle, yesListener, noListener);
			// A new memo gets a default title, an existing one its current title.
			if( !offlineDocumentManager.isModify() ) {
				if( offlineDocumentManager.isOnMeetingMemo() ) {
					mInputDialog.setInput(makeOnMeetingMemoTitle());
				} else {
					mInputDialog.setInput(makePrivateMemoTitle());
				}
			} else {
				mInputDialog.setInput(offlineDocumentManager.getTitle());
			}
			// The cursor goes to the end of the prefilled text.
			mInputDialog.setLastSelection();
		}

		private String makeOnMeetingMemoTitle() {
			String title = getString(R.string.offdoc_input_box_on_meeting_default_text);
			// Example: meeting "Budget" gives "Budget " followed by the default text; an exception
			// keeps the default text alone.
			try {
				title = offlineDocumentManager.getMeetingTitle() + " "
						+ getString(R.string.offdoc_input_box_on_meeting_default_text);
			} catch( Exception e ) {
				e.printStackTrace();
			}
			return title;
		}

		private void makeDbSaveDataGroup() {
			// Rebuilt on each save, so it holds only this save's pages.
			try {
				if( null == dbSaveDataGroup ) {
					dbSaveDataGroup = new ArrayList<>();
				} else {
					dbSaveDataGroup.clear();
				}

				// Online, the loaded page sections are found and the offline changes inside them
				// are marked as modified.
				if( !UserAccountInfoManager.getInstance().isOfflineMode() ) {
					setLoadPageMapData();
					addOfflineModiPageInLoadPageSection();
				}

				// Each modified page's SVG and memo JSON is built from the managers.
				for( SaveDataListManager.ModiItem item : SaveDataListManager.getInstance().getModiItemList().values() ) {
					int page = item.getPage();
					String[] metaData = makeMetaDataForDB(page);
					dbSaveDataGroup.add(new DbSaveDataItem(page, metaData[0], metaData[1]));
				}

				// Online, pages changed offline outside the loaded sections are read straight from
				// the DB.
				if( !UserAccountInfoManager.getInstance().isOfflineMode() ) {
					//Pages changed offline outside the loaded sections are taken from the DB
					ArrayList< Integer > notLoadedPages = new ArrayList<>();
					for( Integer modiIndex : offlineModiPageList ) {
						int intValue = modiIndex;
						// Pages in the loaded sections were handled above.
						if( !loadPageMapData.containsKey(intValue) ) {
							// These are added to ProcSave's own manager, not the shared one
							// iterated above.
							getInstanceProcSave().getSaveDataListManager().addModiItem(1, Integer.valueOf(intValue).intValue());
							LogUtil.d(TAG,
									"save_bug, \ud398\uc774\uc9c0\uac00 \ub85c\ub4dc\ub41c \ubc94\uc704\uac00 \uc544\ub2c8\ub2e4 \uc624\ud504\ub77c\uc778\uc5d0\uc11c \ubcc0\uacbd\ub41c \ud398\uc774\uc9c0\ub97c DB\uc5d0\uc11c \ub85c\ub4dc\ud558\uc5ec \ucc98\ub9ac...modiIndex : "
									+ intValue);
							notLoadedPages.add(intValue);
						}
					}

					// The DB returns line SVG and memo JSON for the pages that were not loaded.
					for( InterfaceItem item : DocboxDBFactory.getWriteAndPostit(OfflineDocViewerActivity.this,
							offlineDocumentManager.getAttachedFileId(), notLoadedPages) ) {
						dbSaveDataGroup.add(new DbSaveDataItem(item.page, item.write, item.postit));
					}
				}
			} catch( Exception e ) {
				e.printStackTrace();
			}
		}

		public void clearOfflineModiPageList() {
			// Recreated if null, then emptied.
			if( null == offlineModiPageList ) {
				offlineModiPageList = new ArrayList<>();
			}
			offlineModiPageList.clear();
		}

		public void addOfflineModiPageList( int page ) {
			// Boxed so the list holds Integer values.
			offlineModiPageList.add(Integer.valueOf(page));
		}

		//Marks every page of the loaded 10-page sections
		private void setLoadPageMapData() {
			LogUtil.d(TAG, "save_bug, setLoadPageSectionList, ---------------");
			// Sections of 10 pages. Example: 25 pages give 3 sections, 1-10, 11-20 and 21-30.
			int count = offlineDocumentManager.getTotalPage() / 10 + 1;
			LogUtil.d(TAG, "save_bug, totalPage : " + offlineDocumentManager.getTotalPage() + ", count : " + count);
			for( int section = 0; section < count; section++ ) {
				int fromIndex = getFromIndex(section);
				int toIndex = getToIndex(section);
				// A section counts as loaded when its first page is available, and then all its
				// page numbers are marked, even those past the last page.
				if( offlineDocumentManager.isPageAvailable(fromIndex) ) {
					for( ; fromIndex <= toIndex; fromIndex++ ) {
						loadPageMapData.put(fromIndex, "");
					}
				}
			}
			LogUtil.d(TAG, "save_bug, load page : " + loadPageMapData.toString());
		}

		private void addOfflineModiPageInLoadPageSection() {
			LogUtil.d(TAG, "save_bug, addOfflineModiPageInLoadPageSection, ---------------");
			LogUtil.d(TAG, "save_bug, addOfflineModiPageInLoadPageSection, offlineModiPageList : "
					+ offlineModiPageList.toString());
			// Only offline changes inside loaded sections are marked here.
			for( Integer modiIndex : offlineModiPageList ) {
				int intValue = modiIndex;
				// The page is marked in the shared manager.
				if( loadPageMapData.containsKey(intValue) ) {
					LogUtil.d(TAG,
							"save_bug, \ud398\uc774\uc9c0\uac00 \ub85c\ub4dc\ub41c \ubc94\uc704\uc5d0\uc11c\ub9cc \uc624\ud504\ub77c\uc778\uc5d0\uc11c \ubcc0\uacbd\ub41c \ud398\uc774\uc9c0\ub97c \uc801\uc6a9...modiIndex : "
							+ intValue);
					SaveDataListManager.getInstance().addModiItem(1, Integer.valueOf(intValue).intValue());
				}
			}
		}

		// merged from OfflineDocViewerActivity.13.java
        private String[] makeMetaDataForDB(int page) {
            LogUtil.d(TAG, "save, DB, requestMetaData, call, page=" + page);

            // Both values are "" when building fails.
            String[] data = { "", "" };
            try {
                // Image sizes come from the private image info object, falling back to DocView's
                // current image.
                int width = getImageWidth(page);
                int height = getImageHeight(page);

                // The SVG is built from NoteLineDataManager's lines and the page's memos.
                data[0] = SvgData.makeSVG(page,
                        NoteLineDataManager.getInstance().getLineItemList(page),
                        MemoDataManager.getInstance().getMemoPageList(page),
                        width,
                        height);


                LogUtil.d(TAG, "save, DB, requestMetaData, width = " + width + ", height = " + height);

                // for Docbox postit
                if (offlineDocumentManager.isViewerTypeDocbox()) {
                    // Memo JSON is built only for docbox viewers.
                    data[1] = PostitDataParsing.makeMemoJson(MemoDataManager.getInstance().getMemoPageList(page));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return data;
        }

        public int getImageWidth(int page) {
            // A negative width means no size was recorded; DocView's current image width is used.
            int width = getInstanceImageInfoListManager().getWidth(page);
            // The fallback uses the image on screen, which may not be this page.
            if (width < 0) {
                LogUtil.e(TAG, "saveMetaData, width < 0, width= " + width);
                width = mDocView.getCurImgOriWidth();
            }

            return width;
        }

        public int getImageHeight(int page) {
            int height = getInstanceImageInfoListManager().getHeight(page);
            if (height < 0) {
                LogUtil.e(TAG, "saveMetaData, height < 0, height= " + height);
                height = mDocView.getCurImgOriHeight();
            }

            return height;
        }


        private void procDbSaveDocBox() {
            // broadcast message
            Intent intent = new Intent(OfflineDocViewerActivity.this, DatabaseReceiver.class);
            // The DB service reads the data SaveDBAsyncTask put in its static list; its reply
            // returns as DB_SAVE_DOC_META_DATA and leads to the server save.
            intent.putExtra("processType", Const.UiUpdateCommand.DB_SAVE_DOC_META_DATA);
            intent.putExtra("attcFileId", offlineDocumentManager.getAttachedFileId());
            // needSyncYN true marks the data as still to be synced.
            intent.putExtra("needSyncYN", true);
            sendBroadcast(intent);
        }

        private void procDbSaveMemo() {
            // broadcast message
            Intent intent = new Intent(OfflineDocViewerActivity.this, DatabaseReceiver.class);
            intent.putExtra("processType", Const.UiUpdateCommand.DB_SAVE_MEMO_FILE_DATA);
            sendBroadcast(intent);
        }

        private void preProcSAVE_MODE_DELETE_ALL_PAGES(boolean isDB) {
            // The DB branch deletes through the DB task; either branch warns when there is nothing
            // to delete.
            if (isDB) {
                if (!deleteMetDataAllPageDB()) {
                    Toast.makeText(OfflineDocViewerActivity.this,
                            getString(R.string.delete_page_msg_del_data_not_exist),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                // The server branch saves every modified page.
                if (!saveMetaDataAllPage()) {
                    Toast.makeText(OfflineDocViewerActivity.this,
                            getString(R.string.delete_page_msg_del_data_not_exist),
                            Toast.LENGTH_LONG).show();
                }
            }
        }


        private synchronized boolean deleteMetDataAllPageDB() {
            LogUtil.d(TAG, "save, DB, deleteMetDataAllPageDB, call");
            // The page on screen is stored before checking for data.
            setCurrentPageDataForLocal();

            // Checks the shared modified-page list.
            boolean hasData = hasSaveData();
            if (hasData) {
                // Mode 2 is MODE_DELETE.
                new SaveDBAsyncTask(2).execute("");
                LogUtil.d(TAG, "save, DB, deleteMetDataAllPageDB, call, save data");
            } else {
                LogUtil.d(TAG, "save, DB, deleteMetDataAllPageDB, no save data");
                return false;
            }

            return true;
        }


        private synchronized boolean saveMetaDataAllPage() {
            LogUtil.d(TAG, "save, server, saveMetaDataAllPage, call");

            // Uses the drawing board's own save list, not SaveDataListManager.
            boolean hasData = mDocView.mDrawBoardMgn.hasSaveData();
            // With nothing to save, the result flags are still reported and false is returned.
            if (!hasData) {
                LogUtil.d("proc_sync", "[" + TAG + "] saveMetaDataAllPage_new is zero ");
                isUpdated = true;
                isNoted = mDocView.mDrawBoardMgn.hasData();
                sendResultIntent();

                return false;
            }
            // The page on screen is stored in the managers.
            setCurrentPageDataForLocal();

            // The drawing board starts a save before the pages are sent.
            mDocView.mDrawBoardMgn.beginSave();

            // Reported before sending, so the result holds even if the screen closes early.
            isUpdated = true;
            isNoted = mDocView.mDrawBoardMgn.hasData();
            sendResultIntent();

            // Pages are visited in the save list's iteration order; the first page beyond
            // the document's total page count returns true at once, so later pages are not sent
            // and the end-save success step below is skipped.
            for (DrawBoardSaveList.SaveItem item : mDocView.mDrawBoardMgn.getSaveList().values()) {
                // The check is against the document's page count.
                if (offlineDocumentManager.getTotalPage() < item.getPage()) return true;

                LogUtil.d("proc_sync", "[" + TAG + "] saveMetaDataAllPage, page=" + item.getPage());
                makeMetaDataForServer(item.getPage(), "Y");
            }

            // The success step goes to the drawing board or the shared list.
            if (DocView.DOCVIEW_DRAW_NEW) {
                mDocView.mDrawBoardMgn.endSaveSuccess();
            } else {
                SaveDataListManager.getInstance().endSaveSuccess();
            }

            return true;
        }


        /**
         * Would build and send the server requests off the UI thread.
         */
        private class SaveServerAsyncTask extends AsyncTask<String, Integer, Long> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Long doInBackground(String... urls) {

                // All requests are made in the background.
                makeServerSaveDataNServerRequest();

                return 0L;
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {}

            @Override
            protected void onPostExecute(Long result) {
            }
        }


        private void makeServerSaveDataNServerRequest() {

            LogUtil.d("makeServerSaveDataNServerRequest", "start");

            // The last page of the batch is sent with "Y", the others "N". Example: 3 pages send
            // N, N, Y.
            String isLastPage = "N";
            int currentIndex = 1;
            // Docbox viewers send every modified page.
            if (offlineDocumentManager.isViewerTypeDocbox() ) {
                LogUtil.d("makeServerSaveDataNServerRequest", "start 1000");
                ArrayList<Integer> modiPageList = SaveDataListManager.getInstance().getModiPageGroup();
                int totalSize = SaveDataListManager.getInstance().getModiPageGroup().size();
                LogUtil.d("makeServerSaveDataNServerRequest", "start 1, pageCount:"+totalSize);
                LogUtil.d("makeServerSaveDataNServerRequest", "start 1001");
                for (Integer page : modiPageList) {
                    LogUtil.d("makeServerSaveDataNServerRequest", "start 1001222");
                    // currentIndex counts from 1, so the page where it equals the list size is
                    // last.
                    if (currentIndex == totalSize) {
                        isLastPage = "Y";
                        LogUtil.d("makeServerSaveDataNServerRequest", "start 1002");
                    } else {
                        isLastPage = "N";
                    }
                    currentIndex++;
                    LogUtil.d("makeServerSaveDataNServerRequest", "start 2");
                    makeMetaDataForServer(page, isLastPage);
                }
            } else {
                // A memo with no server note id sends only its first modified page; the reply
                // carries the note id, and uiDrawingMetaSaved then saves again.
                if( isExecuteGetNoteIdForMemo() ) {
                    // only the first modified page is sent
                    Iterator<Integer> ite = SaveDataListManager.getInstance().getModiPageGroup().iterator();
                    // An empty list sends nothing.
                    if( ite.hasNext() ){
                        Integer page = ite.next();
                        makeMetaDataForServer( page, "N");
                    }
                    LogUtil.d("makeServerSaveDataNServerRequest", "start 3");
                } else {
                    LogUtil.d("makeServerSaveDataNServerRequest", "start 54");
                    ArrayList<Integer> modiPageList = SaveDataListManager.getInstance().getModiPageGroup();

                    int totalSize = SaveDataListManager.getInstance().getModiPageGroup().size();

                    for (Integer page : modiPageList) {
                        if (currentIndex == totalSize) {
                            isLastPage = "Y";
                        } else {
                            isLastPage = "N";
                        }
                        currentIndex++;
                        makeMetaDataForServer(page, isLastPage);
                    }
                }
            }
            LogUtil.d("makeServerSaveDataNServerRequest", "start 5");
        }

        public boolean isExecuteGetNoteIdForMemo() {
            // True only for memo viewers whose note id is "0".
            return !offlineDocumentManager.isViewerTypeDocbox() && TextUtils.equals(offlineDocumentManager.getNoteId(), "0");
        }

        private void makeMetaDataForServer(int page, String isLastPage) {

            LogUtil.d(TAG, "save, server, makeMetaDataForServer, page=" + page);

            try {
                String attachedFileId = offlineDocumentManager.getAttachedFileId();
                String protocolType = offlineDocumentManager.getProtocolType();
                String fileTitle = offlineDocumentManager.getTitle();
                String noteId = offlineDocumentManager.getNoteId();
                String meetingId = offlineDocumentManager.getMeetingId();
                int totalPage = offlineDocumentManager.getTotalPage();

                LogUtil.d("proc_sync", "[" + TAG + "] saveMetaData, page=" + page);

                // Sizes come from the shared ImageInfoListManager, falling back to DocView's
                // image.
                int width = ImageInfoListManager.getInstance().getWidth(page);
                int height = ImageInfoListManager.getInstance().getHeight(page);

                if (width < 0) {
                    LogUtil.e("proc_sync", "[" + TAG + "] saveMetaData, width < 0, width= " + width);
                    width = mDocView.getCurImgOriWidth();
                }

                if (height < 0) {
                    LogUtil.e("proc_sync", "[" + TAG + "] saveMetaData, height < 0, height= " + height);
                    height = mDocView.getCurImgOriHeight();
                }

                LogUtil.d("proc_sync", "[" + TAG + "] saveMetaData, width = " + width + ", height = " + height);

                // The SVG here is built from the drawing board's lines, while the DB path uses
                // NoteLineDataManager.
                String memoXML = SvgData.makeSVG(page,
                                                mDocView.mDrawBoardMgn.getLineData(page),
                                                MemoDataManager.getInstance().getMemoPageList(page),
                                                width,
                                                height);


                LogUtil.d(TAG, "save, server, makeMetaDataForServer, svgData=" + memoXML);

                // The page's SVG goes to the server with the document ids and the last-page flag.
                TasClientManager.getInstance().sendAddMetaComment(true, attachedFileId, protocolType, fileTitle, noteId, meetingId, String.valueOf(page), memoXML, "", totalPage, isLastPage);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private String getSvgData(int page) {
            String svgData = "";

            try {
                // Returns the first matching page's SVG, "" if none.
                for (DbSaveDataItem item : dbSaveDataGroup) {
                    if (page == item.page) {
                        svgData = item.line_svg;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return svgData;
        }

        public boolean hasSaveData() {
            LogUtil.d(TAG, "hasSaveData, preClosed :"+ SaveDataListManager.getInstance().getSize());

            // True when the shared list holds any modified page.
            return SaveDataListManager.getInstance().getSize() > 0;
        }

        public void procAfterSaveDB() {
            LogUtil.d(TAG, "save, procAfterSavingForDB, all save, save count=" + SaveDataListManager.getInstance().getSavedCount() + ", mSaveMode=" + mSaveMode);

            // Runs on the UI thread, after the DB save.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();

                    setEnableMenuSaveButton(true);

                    // The modified-page list is emptied once saved.
                    SaveDataListManager.getInstance().reset();

                    // The follow-up depends on the mode that started this save.
                    procAfter(mSaveMode);
                }
            });
        }

        public void procAfterSaveServerForDocbox() {
            LogUtil.d(TAG, "save, procAfterSaveServerForDocbox, all save, save count=" + SaveDataListManager.getInstance().getSavedCount() + ", mSaveMode=" + mSaveMode);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Replies arrive per page; the DB is updated only after the last one.
                    if (SaveDataListManager.getInstance().isAllSave()) {

                        if( DocView.DOCVIEW_DRAW_NEW ) {
                            LogUtil.d(TAG, "save : endSaveSuccess 0" );
                            mDocView.mDrawBoardMgn.endSaveSuccess();
                        } else {
                            LogUtil.d(TAG, "save : endSaveSuccess 1" );
                            SaveDataListManager.getInstance().endSaveSuccess();
                        }


                        // broadcast message
                        Intent intent = new Intent(OfflineDocViewerActivity.this, DatabaseReceiver.class);
                        // needSyncYN false marks the document as synced with the server.
                        intent.putExtra("processType", Const.UiUpdateCommand.DB_UPDATE_DOC_FILE_DATA);
                        intent.putExtra("attcFileId", offlineDocumentManager.getAttachedFileId());
                        // The reply comes back as DB_UPDATE_DOC_FILE_DATA and runs step 2.
                        intent.putExtra("needSyncYN", false);
                        sendBroadcast(intent);

                        // The offline change list is emptied now that the server has everything.
                        clearOfflineModiPageList();                                    // OfflineModiPageDB 클리어
                    } else {
                        LogUtil.d("proc_sync", "[" + TAG + "] procAfterSaveServerForDocbox, saving..., save count=" + SaveDataListManager.getInstance().getSavedCount());
                    }
                }
            });
        }

        public void procAfterSaveServerForDocboxStep2() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Step 2 closes the dialog and runs the mode's follow-up.
                    closeProgressDialog();

                    procAfter(mSaveMode);
                }
            });
        }

        public void procAfterSaveServerForMemobox() {
            LogUtil.d(TAG, "save, procAfterSaveServerForMemobox, all save, save count=" + SaveDataListManager.getInstance().getSavedCount() + ", mSaveMode=" + mSaveMode);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Same rule as the docbox path: only after every page is acknowledged.
                    if (SaveDataListManager.getInstance().isAllSave()) {
                        LogUtil.d(TAG, "save, procAfterSaveServerForMemobox, save complete");

                        if( DocView.DOCVIEW_DRAW_NEW ) {
                            LogUtil.d(TAG, "save : endSaveSuccess 2" );
                            mDocView.mDrawBoardMgn.endSaveSuccess();
                        } else {
                            LogUtil.d(TAG, "save : endSaveSuccess 3" );
                            SaveDataListManager.getInstance().endSaveSuccess();
                        }

                        //로컬 MemoDB 싱크 맞추기
                        // broadcast message
                        Intent intent = new Intent(OfflineDocViewerActivity.this, DatabaseReceiver.class);
                        intent.putExtra("processType", Const.UiUpdateCommand.DB_UPDATE_MEMO_FILE_DATA);
                        intent.putExtra("noteId", offlineDocumentManager.getNoteId());
                        intent.putExtra("memoId", offlineDocumentManager.getMemoId());
                        sendBroadcast(intent);

                        clearOfflineModiPageList();                                    // OfflineModiPageDB 클리어
                    } else {
                        LogUtil.d(TAG, "save, procAfterSaveServerForMemobox, saving...save count=" + SaveDataListManager.getInstance().getSavedCount());
                    }
                }
            });
        }

        public void procAfterSaveServerForMemoboxStep2() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();

                    procAfter(mSaveMode);
                }
            });
        }

        private void procAfter(int mode) {
            // Mode 0 (save button): docbox re-enables save; meeting memos close the screen; other
            // memos become modifiable and re-enable save.
            switch (mode) {
                case 0:
                    // Docbox save finishes with the save button re-enabled.
                    if (offlineDocumentManager.isViewerTypeDocbox()) {
                        procSAVE_MODE_SAVE_BTN();
                    } else {
                        // A memo edited in a meeting closes after saving.
                        if( offlineDocumentManager.isTdvOnMeetingMemo() ) {
                            procSAVE_MODE_CLOSE_BTN();
                        } else {
                            // A private memo stays open, now marked as existing.
                            ib_menu_delete_setEnalbed(true);
                            offlineDocumentManager.setModify(true);
                            procSAVE_MODE_SAVE_BTN();
                        }
                    }
                    break;
                case 2:
                    procSAVE_MODE_CLOSE_BTN();
                    break;
                case 6:
                    procSAVE_MODE_SYNC_DIFF_MEETING();
                    break;
                case 7:
                    // Mode 7 shows the loading dialog before restarting the meeting process.
                    showProgressDialogForLoading();
                    procSAVE_MODE_SYNC_DIFF_MEETING();
                    break;
                case 8:
                    procSAVE_MODE_DELETE_ALL_PAGES();
                    break;
                default:
                    break;
            }
        }

        private void procSAVE_MODE_SAVE_BTN() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setEnableMenuSaveButton(true);
                }
            });
        }

        private void uiShowToast(final String text) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Util.showToast(OfflineDocViewerActivity.this, text, 0);
                }
            });
        }

        private void procSAVE_MODE_CLOSE_BTN() {

            finish();
        }

        private void procSAVE_MODE_SYNC_DIFF_MEETING() {
            // Sets the auto-move flag and sends the meeting process request; the reply returns as
            // MEETING_PROCESS to procMEETING_PROCESS.
            OfflineMeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(true);
            TasClientManager.getInstance().sendMeetingProcess(OfflineMeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID());
        }

        private void procSAVE_MODE_DELETE_ALL_PAGES() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setEnableMenuSaveButton(true);
                }
            });
        }

        /**
         * Group 2 gives pages 21 to 30.
         */
        private int getFromIndex(int pageGroup) { return (pageGroup * 10) + 1; }

        /**
         * The end page is start plus 9.
         */
        private int getToIndex(int pageGroup) { return (pageGroup * 10) + 10; }

        private void showPopupMemoTitleEmpty() {
        }

        private void showDialogSaveLocalLineData(DialogInterface.OnDismissListener okListener, DialogInterface.OnDismissListener noListener) {
        }

        private String makePrivateMemoTitle() {
            return "";
        }

		// merged from OfflineDocViewerActivity.14.java
        private class SaveDBAsyncTask extends AsyncTask<String, Integer, Long> {
            /**
             * Mode values given to the constructor: 1 save, 2 delete.
             */
            public static final int MODE_SAVE = 1;
            public static final int MODE_DELETE = 2;

            private int mode;

            /**
             * The mode picks the progress text and nothing else in this task.
             */
            public SaveDBAsyncTask(int mode) {
                this.mode = mode;
            }

            /**
             * Runs on the UI thread before the background work.
             */
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // "Saving" by default, "deleting" for mode 2.
                String msg = getString(R.string.offdoc_msg_saving);
                if (mode == MODE_DELETE) {
                    msg = getString(R.string.offdoc_msg_deleting);
                }
                showProgressDialog(msg);
                setEnableMenuSaveButton(false);
            }

            @Override
            protected Long doInBackground(String... storageType) {
                try {
                    // The data is built in the background and written to DatabaseService's static
                    // lists.
                    makeDbSaveDataGroup();
                    if (offlineDocumentManager.isViewerTypeDocbox()) {
                        setSaveDataForDocbox();
                    } else {
                        setSaveDataForMemobox(storageType);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                return 0L;
            }

            private void setSaveDataForDocbox() {
                // DatabaseService's static list is cleared and refilled here, and the broadcast
                // that reads it is sent only in onPostExecute, after this work is done.
                DatabaseService.resetDocboxData();
                for(DbSaveDataItem dataItem : dbSaveDataGroup) {
                    InterfaceItem item = new InterfaceItem();
                    item.page = dataItem.page;
                    item.write = dataItem.line_svg;
                    item.postit = dataItem.memo_json;

                    // One entry per page, holding SVG and memo JSON.
                    DatabaseService.docBoxWritePostitList.add(item);
                }
            }

            private void setSaveDataForMemobox(String... storageType) {
                // Memo data is cleared only.
                DatabaseService.resetMemoData();
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
            }

            @Override
            protected void onPostExecute(Long result) {
                // The broadcast is sent after the background work finishes.
                if (offlineDocumentManager.isViewerTypeDocbox()) {
                    procDbSaveDocBox();
                } else {
                    procDbSaveMemo();
                }
            }
        } // SaveDBAsyncTask

	}

	public class DbSaveDataItem {

		/**
		 * Page with its line SVG and memo JSON, as stored in the DB.
		 */
		public int page;
		public String line_svg;
		public String memo_json;

		public DbSaveDataItem( int page, String line_svg, String memo_json ) {
			this.page = page;
			this.line_svg = line_svg;
			this.memo_json = memo_json;
		}
	}

	/**
	 * Erases the lines drawn on the current page after confirmation
	 */
	public void onClickedPageEraser() {
		LogUtil.d(TAG, "onClickedPageEraser");
		if (seekbarDialog != null) {
			seekbarDialog.dismiss();
			seekbarDialog = null;
		}

		// A page with no displayed lines only gets a toast; otherwise the user confirms the erase.
		if (!mDocView.mDrawBoardMgn.isPageDisplayLine(mCurrentPage)) {
			Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), Toast.LENGTH_LONG);
		} else {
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

	public void onChangedLineShape( int current) {
		LogUtil.d(TAG, "seekbar onChangedLineShape current:" + current);

		// Codes 0 to 5 are freeform, straight line, check, rectangle, rounded rectangle and
		// ellipse, the same order as the shape codes in getFiguretype.
		switch (current) {

			case 0:
				((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_freeform_n);
				break;

			case 1:
				((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_line_n);
				break;

			case 2:
				((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_check_n);
				break;

			case 3:
				((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_rectangle_n);
				break;

			case 4:
				((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_roundedrectangle_n);
				break;

			case 5:
				((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_ellipse_n);
				break;

			default:
				break;
		}

		// Stored so the tool dialog reopens on this shape.
		indexShape = current;

		// The drawing board uses the new shape for the next stroke.
		mDocView.mDrawBoardMgn.setSettingShape(indexShape);

		sendSettingToolToMemo();
	}

	private void closeAllMemoDialog() {
	}


	private void handleMessage( Message msg ) {
	}

	private void requestMemoExist() {
	}


	private boolean canIdoFlick() {
		return true;
	}

	private void uiDrawingMemoClose() {
	}

	private void setLineNPointColor( CheckBox btn ) {
	}

	private void procClickLineSize1() {
	}

	private void procClickLineSize2() {
	}

	private void procRbLineSize1() {
	}

	private void procRbLineSize2() {
	}

	private void procRbLineSize3() {
	}

	private void procRbLineType1() {
	}

	private void procRbLineType2() {
	}

	private void procClickLineType1() {
	}

	private void procClickLineType2() {
	}

	private void loadMetaData() {
	}

	private void ib_menu_delete_setEnalbed( boolean enabled ) {
	}

	private void loadFile() {
	}

	private void showDocInitErrorDialog() {
	}

	private void showNaviControl(boolean checkHideNavi) {
	}

	/**
	 * Downloads the image of one page and passes it on as a document image result
	 */
	public class DownloadFile implements Runnable {
		/**
		 * Base URL, to which the page number is appended.
		 */
		String Download_mAddr;
		int Download_page;
		/**
		 * Full address of the page image.
		 */
		String read_mAddr;

		public DownloadFile( int page, String mAddr ) {
			Download_mAddr = mAddr;
			Download_page = page;

			// Example: a base ending in "&page=" and page 7 give a URL ending "&page=7".
			read_mAddr = Download_mAddr + Download_page;

			LogUtil.d(TAG, "DownloadFile page:" + page + ", read_mAddr:" + read_mAddr);
		} //constructor

		@Override
		public void run() {
			try {

				int c = 0;

				// The address must be a valid URL, or the error dialog below is shown.
				URL url = new URL(read_mAddr);
				HttpURLConnection urlConnection;

				// HTTPS connections get a 500 ms connect timeout; plain HTTP keeps the default.
				if( (url.getProtocol().toLowerCase()).equals("https") ) {
					HttpsURLConnection httpsConnection;
					httpsConnection = (HttpsURLConnection) url.openConnection();

					// A short first attempt; the retry below uses 5000 ms.
					httpsConnection.setConnectTimeout(500);

					urlConnection = httpsConnection;
				} else {
					urlConnection = (HttpURLConnection) url.openConnection();
				}

				// On a failed connect, the connection is closed and tried once more with a 5 s
				// timeout.
				try {
					urlConnection.connect();
				} catch( Exception e ) {
					System.out.println("tmm connection exception");
					urlConnection.setConnectTimeout(5000);
					urlConnection.disconnect();
					urlConnection.connect();
				}

				// The length can be unknown (-1) or 0.
				int lengthOfFile = urlConnection.getContentLength();
				// Without a length a 1 MB buffer is used; the buffer only sets the read chunk
				// size, and the output stream grows to any size.
				if( lengthOfFile < 1 ) {
					lengthOfFile = 1024 * 1024;
				}

				// The buffer is the size of the whole file when the length is known.
				byte[] buffer = new byte[lengthOfFile];

				// download the file
				InputStream input = null;

				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				try {
					input = urlConnection.getInputStream();
					// Reads until the stream ends.
					while( (c = input.read(buffer)) > 0 ) {
						baos.write(buffer, 0, c);
					}
				} finally {
					if( input != null ) {
						input.close();
					}
					urlConnection.disconnect();
				}
				// The complete image in bytes.
				byte[] tempByte = baos.toByteArray();

				//construct data bean
				//
				TasBean tasBean = new TasBean();
				// The bean gets the fields DocImageRequester reads, with the page image in "data".
				tasBean.setValue("appUpgradeUrl", "");
				tasBean.setValue("errMsg", "");
				tasBean.setValue("attcType", (short) 1);
				tasBean.setValue("totalPage", mTotalPage);//Total file page

				tasBean.setValue("data", tempByte);
				tasBean.setValue("zipListCnt", 0);

				//Construct image bean
				//
				DocImageRequester imageRequester = new DocImageRequester();
				// The requester takes the image and page count from the bean.
				imageRequester.onReceive(tasBean);

				UpdateMain update = UpdateMain.getInstance();
				HashMap< String, Object > resultValue = new HashMap<String, Object>();
				resultValue.put("imageReqResult", imageRequester);
				resultValue.put("attcFileId", mAttchedFileID); //attached file id of the document
				resultValue.put("startIdx", (short)Download_page);
				ArrayList< Object > values = new ArrayList<Object>();
				values.clear();
				values.add(resultValue);

				// Posted as M00000011, handled by update() and then message 11.
				update.updateRun(TAG, Const.UiUpdateCommand.M00000011, values);

				input.close();
				baos.close();
				urlConnection.disconnect();

			} catch( Exception e ) {
				// Any failure logs and shows an error dialog that closes the screen.
				LogUtil.d(TAG, "Download Exception:" + e.toString());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The dialog is shown on the UI thread.
						getPumpDlgMgr().showDialogSystemConfirm(getResources().getString(R.string.document_init_error), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								onBackPressed();
							}
						});
					}
				});
			}
		}
	}

    // ======================================================================
    // Merged from OfflineDocViewerActivity.14.java (members not already declared above).
    // ======================================================================
    private final class EventHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            // A null message is ignored.
            if (message == null) {
                LogUtil.d(TAG, "handleMessage, msg is null");
                return;
            }

            int what = message.what;
            LogUtil.d(TAG, "handleMessage, what=" + what);

            // Codes: 1 and 2 show and hide the memo box, 11 a received page image, 100 and 101
            // page moves, 102 full screen, 1001 and 1002 memo errors, 1201 to 1204 memo changes.
            switch (what) {
                case 1:
                    showMemoInfoBox(true, false);
                    break;
                case 2:
                    showMemoInfoBox(false, false);
                    break;
                // A page image from DownloadFile arrives here through update().
                case 11: {
                    // page image received
                    closeProgressDialog();

                    // The image and page number come from the message.
                    DocImageRequester requester = (DocImageRequester) message.obj;
                    String attcFileId = message.getData().getString("attcFileId");
                    int receivePageNum = message.getData().getInt("startIdx");

                    LogUtil.d("is_already_shared", "[" + TAG + "] get fileID=" + attcFileId + ", mRequestingPage="
                            + mRequestingPage + ", receivePageNum=" + receivePageNum);

                    // A reply for a page other than the one requested is dropped.
                    if (mRequestingPage != receivePageNum) {
                        LogUtil.e("pagejump", "[" + TAG
                                + "] Page request and response pages are different! mRequestingPage:"
                                + mRequestingPage + ", receivePageNum : " + receivePageNum);
                        // If the first page was requested, the load starts over.
                        if (mRequestingPage == 1) {
                            mInitialized = false;
                            mTotalPage = 1;
                            mForceMovePageAfterLoading = -1;
                        }
                        return;
                    }

                    LogUtil.d("pagejump", "[" + TAG + "] Page request and response mRequestingPage:"
                            + mRequestingPage + ", receivePageNum : " + receivePageNum);

                    // The first image sets the page count, the seek bar and page 1, starts
                    // prefetching and shows the first page.
                    if (!mInitialized) {
                        LogUtil.d("sync_on_off", "request, docimage, first page");

                        // The count comes from the image reply.
                        int totalPage = requester.mTotalPage;
                        mTotalPage = totalPage;
                        int maxIndex = mTotalPage - 1;
                        // The seek bar runs from 0 to count minus one.
                        sb_page_navi.setMax(maxIndex <= 0 ? 0 : maxIndex);
                        offlineDocumentManager.setTotalPage(totalPage);

                        // A single-page document only stores page 1.
                        if (totalPage == 1) {
                            setPageInfo(String.format("%d/%d", mCurrentPage, mTotalPage));
                            LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 000, static 1");
                            // The first image is always stored as page 1.
                            offlineDocumentManager.setDocData(1, requester.mImage);
                        } else {
                            // A count of 0 or less is an error, shown in a dialog.
                            if (totalPage <= 1) {
                                showDocInitErrorDialog();
                                return;
                            }
                            setPageInfo(String.format("%d/%d", mCurrentPage, mTotalPage));
                            LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 001, static 1");
                            offlineDocumentManager.setDocData(1, requester.mImage);

                            // Prefetching starts with the lowest page not yet received.
                            short nextPage = offlineDocumentManager.getMinPageIndexOfNoReceive();
                            LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 001, next=" + (int) nextPage);
                            if (nextPage != -1) {
                                requestPage(nextPage);
                            }
                        }

                        // Set before startFileViewer, so later images take the other branch.
                        mInitialized = true;
                        // Shows gotoPage if set, otherwise the bookmark page.
                        startFileViewer();
                        // The thumbnail list is built once, then filled by requestThumbnail.
                        makeThumbnailList(mTotalPage);
                        adapterThumbnail.notifyDataSetChanged();
                        // Thumbnails are requested from page 1.
                        requestThumbnail(1);
                    } else {
                        // Later images only refresh the page label first.
                        setPageInfo(String.format("%d/%d", mCurrentPage, mTotalPage));

                        if (offlineDocumentManager == null || requester == null) {
                            return;
                        }

                        LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 002, receivePageNum="
                                + receivePageNum + ", mRequestingPage=" + mRequestingPage);
                        // The image is stored under the page it came for.
                        offlineDocumentManager.setDocData(receivePageNum, requester.mImage);

                        if (mRequestingPage != receivePageNum) {
                            LogUtil.d("file", "mForceMovePageAfterLoading : " + mForceMovePageAfterLoading
                                    + ", " + receivePageNum);
                            if (mForceMovePageAfterLoading != -1 && mForceMovePageAfterLoading == receivePageNum) {
                                LogUtil.d("file", "mForceMovePageAfterLoading, moveToPage");
                                moveToPage(mForceMovePageAfterLoading);
                                mForceMovePageAfterLoading = -1;
                            }
                            return;
                        }

                        // The next page to fetch after this one; -1 stops.
                        int nextPage = offlineDocumentManager.getNextPageAutoAt(mTotalPage, receivePageNum);
                        LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 002, next=" + nextPage);
                        if (nextPage != -1) {
                            requestPage((short) nextPage);
                        }

                        LogUtil.d("file", "mForceMovePageAfterLoading : " + mForceMovePageAfterLoading
                                + ", " + receivePageNum);
                        // If this page was waiting to be shown, the move starts now and the flag
                        // is cleared.
                        if (mForceMovePageAfterLoading != -1 && mForceMovePageAfterLoading == receivePageNum) {
                            LogUtil.d("file", "mForceMovePageAfterLoading, moveToPage");
                            moveToPage(mForceMovePageAfterLoading);
                            mForceMovePageAfterLoading = -1;
                        }
                    }
                    break;
                }
                // Previous and next moves go through the same calculation.
                case 100:
                case 101:
                    moveToPageByPrevNext(what);
                    break;
                // Toggles full screen.
                case 102:
                    showFullScreen(!mIsFullScreen);
                    break;
                // Memo errors show a dialog.
                case 1001:
                    getPumpDlgMgr().showDialogCustomConfirm(getResources().getString(R.string.memo_no_space), null);
                    break;
                case 1002:
                    getPumpDlgMgr().showDialogCustomConfirm(getResources().getString(R.string.memo_cant_add), null);
                    break;
                // Memo changes mark the page as modified with type 2.
                case 1201:
                case 1202:
                case 1203:
                case 1204:
                    // memo changed on the current page
                    SaveDataListManager.getInstance().addModiItem(2, mCurrentPage);
                    break;
                default:
                    break;
            }
        }
    }

    private class DbLoadDocMetaDataAsyncTask extends AsyncTask<ArrayList<Object>, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(ArrayList<Object>... paramsIn) {
            // Reads the page range reply from the DB loader.
            UpdateData updateData = new UpdateData(paramsIn[0]);
            ArrayList<InterfaceItem> docMetaList = (ArrayList<InterfaceItem>) updateData.getObjectItem("docMetaList", new ArrayList<InterfaceItem>());
            ArrayList<byte[]> imageDataList = (ArrayList<byte[]>) updateData.getObjectItem("imageDataList", new ArrayList<byte[]>());
            // Defaults of 1 are used for missing values.
            int pageFrom = updateData.getIntItem("pageFrom", 1);
            int pageTo = updateData.getIntItem("pageTo", 1);
            int requestPage = updateData.getIntItem("requestPage", 1);

            int dataIndex = 0;
            // Pages from pageFrom to pageTo. Example: 11 to 20 gives pages 11 to 20, image index 0
            // to 9; fewer images end the loop early.
            for (int page = pageFrom - 1; page < pageTo; ) {
                page++;
                // Stops when the images run out.
                if (imageDataList.size() == dataIndex) {
                    break;
                }
                setImageData(page, imageDataList.get(dataIndex++));

                String[] metaData = getMetaData(page, docMetaList);
                LogUtil.d(TAG, "page:" + page + ", metaData size:" + metaData.length);
                for (int i = 0; i < metaData.length; i++) {
                    LogUtil.d(TAG, "page:" + page + ", metaData:" + metaData[i]);
                }
                // Memo JSON is passed as null, so only lines are parsed here.
                setDocDataLineNPostit(page, metaData[0], null);
                LogUtil.d(TAG, "setDocDataLineNPostit end");
            }
            // The requested page goes to onPostExecute.
            return requestPage;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(Integer requestPage) {
            try {
                setPageNavi();

                // The first load restores the bookmark zoom; later loads switch to the requested
                // page.
                if (!isLoadFirstPage) {
                    isLoadFirstPage = true;

                    zoomToForceBookmarkForDoc(requestPage);
                } else {
                    setPage(requestPage, mCurrentPage);
                    uiDrawingMeta(requestPage);
                }

                // A page count of 0 becomes 1.
                if (offlineDocumentManager.getTotalPage() == 0) {
                    offlineDocumentManager.setTotalPage(1);
                }

                setPageInfo(mCurrentPage, offlineDocumentManager.getTotalPage());

                mDocView.mDrawBoardMgn.setTotalPage(offlineDocumentManager.getTotalPage());

                // The first load requests thumbnails.
                if (!mInitialized) {
                    requestThumbnail(1);
                    mInitialized = true;
                }

                closeProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void zoomToForceBookmarkForDoc(int requestPage) {
            // -1 is passed as the old page, so setPage stores no lines before switching.
            int zoomLevel = -1;

            // Without a bookmark the page opens at the default view.
            if (!isLoadBookmark) {
                setPage(requestPage, zoomLevel);
            } else {
                // The bookmark strings must parse as floats.
                float mZoomFactor = Float.valueOf(zoomFactor);
                float mOriginX = Float.valueOf(originX);
                float mOriginY = Float.valueOf(originY);

                setPage(requestPage, zoomLevel, mOriginX, mOriginY, mZoomFactor);
            }
            uiDrawingMeta(requestPage);
        }
    }

    private class DbLoadMemoMetaDataAsyncTask extends AsyncTask<ArrayList<Object>, Integer, Long> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Long doInBackground(ArrayList<Object>... paramsIn) {
            // Raw list of memo pages from the DB.
            ArrayList memoMetaList;

            UpdateData recvItem = new UpdateData(paramsIn[0]);
            memoMetaList = (ArrayList) recvItem.getObjectItem("memoMetaList", new ArrayList<>());

            // Every page of the memo is built.
            int totalPage = offlineDocumentManager.getTotalPage();

            LogUtil.d(TAG, "load, DB, [TdvService, response], procOFFLINE_TDV_DB_LOAD_MEMO_META_DATA, totalPage : " + totalPage);

            // All pages share the same background bytes.
            byte[] bgImage = getBgMemoBytes();

            // Pages 1 to totalPage.
            for (int page = 0; page < totalPage; ) {
                page++;

                setImageData(page, bgImage);

                String lineSvg = getLineSvgData(page, memoMetaList);

                LogUtil.d(TAG, "load, DB, [TdvService, response], procOFFLINE_TDV_DB_LOAD_MEMO_META_DATA, "+page+" page, line_svg : " + lineSvg);

                // Each page's line SVG is parsed; "" means no lines.
                setDocDataLineNPostit(page, lineSvg, "");
            }

            return 0L;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        private void zoomToForceBookmarkForMemo() {
            // -1 as the old page means no lines are stored before switching.
            int zoomLevel = -1;

            if (!isLoadBookmark) {
                setPage(bookmarkPage, zoomLevel);
            } else {
                float mZoomFactor = Float.valueOf(zoomFactor);
                float mOriginX = Float.valueOf(originX);
                float mOriginY = Float.valueOf(originY);

                setPage(bookmarkPage, zoomLevel, mOriginX, mOriginY, mZoomFactor);
            }
            uiDrawingMeta(bookmarkPage);
        }

        @Override
        protected void onPostExecute(Long result) {
            // The seek bar range is set before the page is shown.
            setPageNavi();

            // The first load restores the bookmark zoom.
            if (!isLoadFirstPage) {
                isLoadFirstPage = true;

                zoomToForceBookmarkForMemo();
            } else {
                // Later loads show the bookmark page without zoom.
                setPage(bookmarkPage, mCurrentPage);
            }

            setPageInfo(mCurrentPage, offlineDocumentManager.getTotalPage());
            closeProgressDialog();
        } // onPostExecute
    } // DbLoadMemoMetaDataAsyncTask

	}
