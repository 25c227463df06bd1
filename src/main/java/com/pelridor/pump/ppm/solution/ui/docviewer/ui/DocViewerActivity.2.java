/*
 * Runs the document viewer screen of a meeting. It shows an attached document or whiteboard, lets
 * the user draw, point, zoom and change pages, and shares those actions with other attendees when
 * sync mode is on. The constructor sets the starting state and builds every listener the screen
 * uses. Drawing events from DocView reach one of two DocViewActionListener objects. In sync mode
 * they become SVG payloads sent through TasClientManager; outside it they only mark the page as
 * modified for a later save. Gestures, button clicks, chat sends and pen-remote button events each
 * get their own listener. Together they read and change the shared page, file and mode fields.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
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

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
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
import com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.FloatingMemo;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocThumbnailData;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.ui.setting.SettingActivity;
import com.pelridor.pump.ppm.solution.ui.sign.ApprovalActivity;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.RepeatListener;
import com.pelridor.pump.ppm.solution.widget.dialog.ImSeekbarDialog;
import com.pelridor.pump.ppm.solution.widget.dialog.ImSettingToolDialog;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.DocViewActionListener;
import com.pelridor.pump.ppm.solution.widget.docview.addon.ImageInfoListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SaveDataListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SvgData;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.SyncLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.CommonCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.RedoCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.UndoCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.listener.OnNaviControlListener;
import com.pelridor.pump.ppm.solution.widget.docview.listener.OnTdvGestureListener;
import com.pelridor.pump.ppm.solution.widget.docview.listener.OnTdvPageMoveListener;
import com.pelridor.pump.ppm.solution.widget.docview.listener.TdvGestureInfo;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPDVFilePopup;
import com.samsung.android.sdk.penremote.ButtonEvent;
import com.samsung.android.sdk.penremote.SpenEvent;
import com.samsung.android.sdk.penremote.SpenEventListener;
import com.samsung.android.sdk.penremote.SpenRemote;
import com.samsung.android.sdk.penremote.SpenUnit;
import com.samsung.android.sdk.penremote.SpenUnitManager;
import com.tion.solution.tmm.R;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Owns the viewer state in its fields. Every behaviour hangs off listeners built in the
 * constructor, so the constructor must run before any view is wired to them.
 */
public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener
{
	/**
	 * Log tag taken from the class's simple name, so it follows a rename of the class.
	 */
	private static final String TAG = DocViewerActivity.class.getSimpleName();

	/**
	 * Static lock against rapid file switches. The whiteboard button and the share toggle set it
	 * and clear it 1200 ms later through a posted Runnable. While it is true, a press only shows a
	 * "loading" toast. Because it is static, the lock is shared by every instance of this
	 * activity.
	 */
	public static Boolean mIsProcessChangeFileBtn = false;
    TasClientManager mConnectManager;
	private boolean mbVoicePermitYn = false;
    private PointerBitmapManager mPointerBitmapManager;

	/**
	 * Empty when the refund dialog opens. It takes the current attached file id only when that
	 * dialog is dismissed, just before the refund is sent.
	 */
	private String RefundFileID;
	/**
	 * Passed unchanged as the confirm date of the refund sign message. It starts empty.
	 */
	private String mConfirmDate = "";
	/**
	 * RGB triple applied to the draw board and the line colour each time pointer mode is picked.
	 * Pointer mode therefore always resets the line colour to this value.
	 */
	private int[] LINE_COLOR_NEW = {233, 0, 0};
	/**
	 * Current pen width. It is the starting value of the line-size dialog, whose range is 1 to 10
	 * for the pen.
	 */
	private int PEN_1_SIZE = 3;
	/**
	 * Current highlighter width. It is the starting value of the line-size dialog, whose range is
	 * 1 to 15 for the highlighter.
	 */
	private int PEN_2_SIZE = 8;

	/**
	 * 페이지 정보를 표시하는 텍스트뷰
	 */
	private TextView page_info;
	private TextView tv_menu_page_info;
	private ImageButton ib_page_info_prev;
	private ImageButton ib_page_info_next;

    private ImageButton chatToOnOffBtn;

	private ImageButton ib_menu_attc_file;
	private ImageButton ib_menu_attc_personal_file;
	private ImageButton ib_menu_attendee;
	private ImageButton ib_menu_chat;
	private ImageButton ib_menu_prev;
	private ImageButton ib_menu_next;
	private ImageButton ib_menu_next_file;
	private ImageButton ib_menu_close;
	private ImageButton ib_menu_close_for_fullscreen;
	private ImageButton ib_menu_docbox;
	private ImageButton ib_menu_fullscreen;
	private ImageButton ib_menu_normalscreen;
	private ImageButton ib_menu_whiteboard;
	private ImageButton ib_menu_subwhiteboard;
	private ImageButton ib_menu_show_approval_layout;

	private ImageButton ib_menu_save;

	private CheckBox ib_menu_favorite;
	/**
	 * Remembered checked state of the memo checkbox. A click first puts the checkbox back to this
	 * value, so only procRbDocviewModeMemo decides whether memo mode really changes.
	 */
	private Boolean ib_menu_memo_checked = false;


	//썸네일
	private ImageButton ib_thumbnail_onoff;
	private ImageButton ib_favorite_thumbnail_onoff;
	private ThumbnaildAdapter adapterThumbnail = null;
	private ArrayList<DocThumbnailData> mThumbnailList = new ArrayList<DocThumbnailData>();

	private ListView lvChatRow;
	private LinearLayout layout_chat_msg;
	private Button chatMsgSendBtn;
    private LinearLayout getMoreMsgButton = null;
    private Button btn_chat_text = null;
    private View footer = null;
	private ChatInfo chatInfo;
    private ChatAdapter adapterChat = null;
	/**
	 * True while the chat dialog is open. The chat buttons use it to choose between open and
	 * close, and the dialog's dismiss listener clears it, so closing by any route lets the next
	 * press reopen the chat.
	 */
	private boolean chatActivity;
	private EditText etChatMsg;
	private ChatData cdMsgData;
    /**
     * Counts messages this user sent while the viewer was open. Each send adds one, before the
     * network call.
     */
    private int chatTotalCount = 0;
	private Dialog chatDialog;
    private boolean mIsFirstRequestChatdata = false;
    /**
     * Display text of the whisper target. The send listener shows it as the receiver of each local
     * echo.
     */
    private String mChatReceiveUser = "";
    /**
     * User id of the whisper target. 0 means no target, and the message then goes to everyone with
     * an empty receiver id.
     */
    private int mChatReceiveUserId = 0;
    private ListView lvChatAttendRow;
    private ArrayList<MeetingAttendee> mAttendeeListForChat;
    private LinearLayout attendeeLayout = null;
    private ChatAttendAdapter adapterChatAttend = null;
    private TextView tv_chat_receive_user;

    private MemoControler mMemoControler;

	/**
	 * 다운로드할 파일 ID와 현재 파일 ID를 비교하기 위한 변수
	 */
    private String downloadForceStop ="";

	private Boolean isProcessingSaveMetaDataAllPage = false;
	private Boolean isPreviousSync = false;
	private int gotoPage = 0;
	private String mAddMeetingAttendeesUserIdnfr = "";
	private String mAddMeetingAttendeesName = "";

	private LinearLayout panel_draw_tool_bar;
	private ImageButton ib_circle_page_prev;
	private ImageButton ib_circle_page_next;

	/**
	 * 화면중 첨부문서 보여주는 영역
	 */
	private DocView mDocView;
	private LinearLayout webview_layout;
	private LinearLayout lv_thumbnail;

	private ImageButton cb_local_share_show_toggle;
	private ImageButton ib_local_share_show_toggle;

	private ImageButton btn_undo;
	private ImageButton btn_redo;
	private ImageButton tool_btn_jump;
	private ImageButton ib_reload_webview;
	/**
	 * 문서의 실제 해상도 값
	 */
	private int mDpi;
	
    private CheckBox cb_share_on_off;
    private CheckBox ib_menu_memo;

    private ImageButton btn_go_webrtc;	//webrtc 열기 버튼
	private String webRtcUrl;
	private Boolean isWebRtc = false;//현재 RtcWindow실행중 값 설정

    private ImageButton ib_chat_on_off_pdv;

    private String mMeetingID;//회의에서 접속시 회의 id 정보
    private String mMeetingStatus; //회의 상태

    /**
     * Page to reopen on the next visit from the meeting. It is 1-based and starts at the first
     * page.
     */
    private int mBookmarkPage = 1;//회의에서 접속시, 마지막 페이지
    /**
     * Last zoom scale, stored as text. The gesture listener updates it with the raw scale, before
     * any density rescaling.
     */
    private String mBookmarkZoomFactor = "0";//회의에서 접속시, 마지막 zoom factor
    private String mBookmarkOriginX = "0";//회의에서 접속시, 마지막 x
    private String mBookmarkOriginY = "0";//회의에서 접속시, 마지막 y

    /**
     * Elapsed and remaining meeting seconds. They start at -1, which stands for "not yet known".
     */
    private long mMeetingLapsePeriodS = -1;
    private TimerTaskForOneSec mTimerTaskForOneSec = null;
    private Timer mTimerForOneSec = new Timer();
    private long mMeetingRemainTimeS = -1;
	Boolean isSetVoiceStatusDisable = true;

	/**
	 * 첨부문서 정보
	 */
	private ArrayList<AttachedFile> mAttachFileList;

	/**
	 * pdv에서 열기되는 문서 정보
	 */
	private DocumentManager mDocManager;

    private Dialog seekbarDialog;

	private LinearLayout btn_approval;
	private LinearLayout btn_refund;
	private LinearLayout btn_add_nextpage;
	private LinearLayout btn_add_prepage;
	private LinearLayout btn_del_currentpage;
	private LinearLayout layout_approval_refund;
	private LinearLayout layout_whiteboard;



	private ImageButton ib_eraser_type_02;
	private ImageButton ib_eraser_type_03;
    private CheckBox ib_menu_pointer;

	private CheckBox cb_docview_mode_touch;
	private RadioButton rb_docview_mode_draw;
	private RadioButton rb_docview_mode_pointer;

	private PumpDialogManager mPumpDlgMgr;

    /**
     * Set only when the pen-remote connection succeeds. It stays null if the connection fails.
     */
    private SpenUnitManager mSpenUnitManager;

	/** 도형 설정
	 */
	private int indexShape = 0;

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
						LineItem item = (LineItem) SyncLineDataManager.getInstance().getLineItemList(mCurrentPage).get(size-1);
						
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
					startActivityForResult(intent, 1003);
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
					isRefrehsList = true;
					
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
					UpdateMain.getInstance().updateRun(TAG, 400003, null);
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
					UpdateMain.getInstance().updateRun(TAG, 400003, null);
					if(getInstanceProcSave().hasSaveData())
						getInstanceProcSave().saveMetaDataAllPage();
					LogUtil.d(TAG,"btn_add_nextpage pressed mCurrentPage:"+mCurrentPage);
					layout_whiteboard.setVisibility(View.GONE);
					TasClientManager.getInstance().sendWhiteBoardEditPage_M00000100(mAttchedFileID, 1, mCurrentPage + 1);
					break;
				case R.id.btn_del_currentpage:
					UpdateMain.getInstance().updateRun(TAG, 400003, null);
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
	                                MeetingAttendee mAttendeeInfo = (MeetingAttendee) adapterChatAttend.getItem(position);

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
	                    seekbarDialog = ImSeekbarDialog.createChatDialog(DocViewerActivity.this, 1, 10, PEN_1_SIZE, true);
	                    seekbarDialog.show();
					}
					else if (((RadioButton) findViewById(R.id.btn_highlighter)).isChecked())
					{
	                    seekbarDialog = ImSeekbarDialog.createChatDialog(DocViewerActivity.this, 1, 15, PEN_2_SIZE, true);
	                    seekbarDialog.show();
					}
					break;
				case R.id.btn_select_tool:
					LogUtil.d(TAG, "btn_select_tool");
					if (seekbarDialog!=null) {seekbarDialog.dismiss();	seekbarDialog=null; }
					if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn()  && !cb_share_on_off.isChecked())
						return;

					seekbarDialog = ImSettingToolDialog.createChatDialog(DocViewerActivity.this, indexShape, true);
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
				if( mAttachFileList!=null && !TextUtils.isEmpty(mAttachFileList.get(mFilePosition).webUrl)) {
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
		newOrigialColor = "#FF0000";
		preChecked = -1;
	}
}
