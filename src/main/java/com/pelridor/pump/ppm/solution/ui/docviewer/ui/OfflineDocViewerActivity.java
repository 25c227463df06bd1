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

public class OfflineDocViewerActivity extends PPMBaseActivity {
    private static final String TAG = OfflineDocViewerActivity.class.getSimpleName();
    /**
     * Static, so the flag is shared by every instance of this activity and keeps its value after
     * one instance is closed.
     */
    public static Boolean mIsMeetingProcess = false;
    
	/**
	 * Pages are numbered from 1, so page values in this class start at 1, not 0.
	 */
	private static final short FIRST_PAGE = 1;

	//메모페이지 최대 수
	private final static int MEMO_MAX_PAGE = 1000;
	
    /**
     * Expected number of entries in cb_line_shape and mLineShapeViewIdList.
     */
    private final static int LINE_SHAPE_COUNT = 6;
    /**
     * Expected number of entries in cb_line_color and mLineColorViewIdList.
     */
    private final static int LINE_COLOR_COUNT = 15;
	
    // 기본 호스트 이름 검증기에 위임
    public final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(final String hostname, final SSLSession session) {
            // Returns exactly what the platform default verifier decides, so a host is accepted
            // here only when the default verifier would accept it; the constant's name does not
            // describe this behaviour.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

	/**
	 * Static field, so one listener reference is shared across all instances of the activity
	 * rather than held per activity.
	 */
	private static OnPushListener onPushListener;
	
	private DrawToolBar drawToolBar; // 도구창 클래스 
	private boolean mIsFullScreen ; // 전체화면모드 플레그
	private ImageInfoListManager mImageInfoListManager;
	private DocView mDocView;

	private boolean mInitialized;		//DocView등의 리소스 할당이 완료되었는지 
	
	private MemoControler mMemoControler;  //메모관련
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

	private CheckBox ib_menu_favorite;   
	private CheckBox ib_menu_memo;
	
	private ImageButton ib_favorite_thumbnail_onoff;
	
	private CheckBox cb_drawing_toolbar_on_off;
	
	private LinearLayout panel_menu_bar_top;
	private LinearLayout panel_menu_bar_left;
	private LinearLayout panel_menu_bar_bottom;
	private LinearLayout panel_draw_tool_bar;
	private LinearLayout panel_draw_tool_bar_middle;
	private LinearLayout panel_draw_tool_bar_middle_eraser;
	private LinearLayout panel_draw_tool_bar_middle_line_size;
	private LinearLayout panel_draw_tool_bar_middle_pointer_size;
	private LinearLayout panel_draw_tool_bar_middle_shape;
	private LinearLayout panel_memo_tool_bar;
	private LinearLayout panel_page_info;
	
	private LinearLayout docview_bottom_padding;
	private LinearLayout docview_top_padding;
	
	private ThumbnaildAdapter adapterThumbnail;
	
	private ImageButton tool_btn_jump, ib_thumbnail_onoff;
	
	private ArrayList<DocThumbnailData> mThumbnailList;
	
	private ListView lv_thumbnail_list;
	private TextView tv_memo_info;
	private OfflineDocumentManager offlineDocumentManager;

	private View[] disableViewWhenShare;
	
	private String downloadUrl;
	private String meetingTitle;
	private String docGubnCd;
	private String mMeetingID;

	private int mCurrentPage;  // Drawing_Page
	private int mRequestingPage;
	/**
	 * Page the viewer is forced to show once its data has loaded; written from the timer thread in
	 * TimerTaskForForceMovePage.
	 */
	private int mForceMovePageAfterLoading;

	private ImPageIndexPopup mPopupPageIndex;
	
	private ArrayList<Integer> mLineColorViewIdList;
	private ArrayList<Integer> mLineShapeViewIdList;

	private PointerBitmapManager mPointerBitmapManager;
	private Handler mOfflineDocViewerHandler;
	private PumpBaseActionBar mPumpBaseActionBar;
	
	private RadioButton rb_line_size_1, rb_line_size_2, rb_line_size_3
		   			  , rb_line_type_1, rb_line_type_2, rb_line_type_3
		   			  , rb_pointer_size_1, rb_pointer_size_2, rb_pointer_size_3;
	private RadioGroup rg_line_type, rg_line_size, rg_pointer_size;
	
	private CheckBox[] cb_line_color, cb_line_shape;
	private LinearLayout btn_color_layout1, btn_color_layout2, btn_color_layout3;
	
	private LinearLayout btn_pen_layout, btn_highlighter_layout;
	
	private Dialog seekbarDialog;
	private Dialog alertDialogForModiCancel;
	private Dialog alertDialogForSaveLocalLineData;
	private Dialog alertDialogForSyncStart;
	
	private ImageButton ib_page_info_prev, ib_page_info_next;
	
	private ImageButton ib_circle_page_add;
	private ImageButton ib_circle_page_prev, ib_circle_page_next;

	private ImageButton btn_undo, btn_redo;
	
	private ImageButton ib_eraser_type_01, ib_eraser_type_02, ib_eraser_type_03;
	
	private TasClientManager mConnectManager;
	
	private SpenRemote mSpenRemote;
	private SpenUnitManager mSpenUnitManager;	

	private int PEN_1_SIZE;
	private int PEN_2_SIZE;
	
	private int indexShape = 0;
	
	private int[] LINE_COLOR_NEW;
	private int[] LINE_COLOR_NEW_PEN;
	private int[] LINE_COLOR_NEW_HIGHLIGHTER;
	
	private int colorIndex = 0;

	private boolean isFavoritesThumnail;
	private boolean isOldFavoritesThumnail;
	private boolean isFavoritesPage;
	
	/**
	 * Page numbers recorded for a delete-all action, kept so that each of those pages can be
	 * handled afterwards.
	 */
	private ArrayList<Integer> lineDataPageListForAllPageDelete; // 전면삭제 했을때를 위한 변수

	private ProcSave mProcSave;
	
	private Handler mEventHandler; //핸들러
	
	/**
	 * Must be cleared when the file is closed; if it stays set, the next open runs into the
	 * duplicate state the original comment warns about.
	 */
	private Boolean isOpened; // 파일을 열었는지 플래그, 닫을때 비워야 중복현상에 빠지징낳음
	
	private Boolean isUpdated;
	private Boolean isNoted;
	private Boolean isMemoNoted;
	Boolean isMakeThumbnailList;

	private boolean usePen; // 펜사용관련 플레그
	private boolean isMarked; // 즐겨찾기 및 최근 페이지 표시 플레그
    
	private Boolean ib_menu_memo_checked;
	
	boolean isDowned ;
	
	private SpenRemote.ConnectionResultCallback mConnectionResultCallback;
	
	private OnTdvPageMoveListener mOnTdvPageMoveListener; // 페이지 이동 이벤트
	private SpenEventListener mButtonEventListener;

	private DrawToolBar.OnDrawToolBarEventListener mOnDrawToolBarEventListener;

	private DocViewActionListener mDocViewActionListener;
	private OnTdvGestureListener mOnTdvGestureListener;
	private int lastMovePageIndex;
	/**
	 * Lock object for page-move handling, used together with lastMovePageIndex.
	 */
	private Object mPageMoveLocker;

	private View.OnClickListener mOnClickListener;
	private RepeatListener mImageMoveControllerTouchListener;
	private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener;
	private View.OnTouchListener mOnTouchListenerShape;
	private View.OnTouchListener mOnTouchListener;
	private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;
	 
	 /**
	  * Set when a bookmark icon asks for a specific page; bookmarkPage holds that page number.
	  */
	 boolean isLoadBookmark; // 북마크 아이콘을 클릭하여 특정페이지 요청 처리
	 private int bookmarkPage;	// 북마크 아이콘을 클릭시 설정되는 페이지번호
	 private int gotoPage;

	 private String zoomFactor;
	 private String originX;
	 private String originY;
	 
	 /**
	  * Forces the first page to be loaded even when a different page was requested.
	  */
	 private boolean isLoadFirstPage; // 다른페이지를 조회해야 하는데.. 강제로 첫페이지 조회
	 private boolean isLoadDefaultInfomation; // 기본정보의 문서정보 조회 여부
	 private boolean isClosed;

	 private String newOrigialColor;
	 private int preChecked;

	 private int mCurLineType;
	 private int mOldLineType;
	 private int mOldWriteeLineType;
	 
	 /**
	  * Drives TimerTaskForForceMovePage; a task instance runs once per schedule call and is not
	  * reused after cancel.
	  */
	 private Timer mTimerForForceMovePage;
	 private TimerTaskForForceMovePage mTimerTaskForForceMovePage;
	
	// 파일 서버에서 파일 로드시 오픈 필요한 정보
	private String mAttchedFileID;

	// 지정한 페이지를 요청하고, 로딩 후 강제로 이동할 페이지로 기록
	private class TimerTaskForForceMovePage extends TimerTask {
		private int mIndex;
		
		public TimerTaskForForceMovePage(int index){
			this.mIndex = index;
		}

		@Override
		public void run() {
			LogUtil.d("file", "[" + TAG + "] TimerTaskForForceMovePage, run, request page=" + mIndex);
			// The page is requested before it is recorded as the forced target, so the target page
			// is set only after the request call has returned.
			requestDocData(mIndex);
			// Records the page to jump to once loading completes; another task scheduled later
			// overwrites this value, so only the most recent index wins.
			mForceMovePageAfterLoading = mIndex;
		}
	}
	
}
