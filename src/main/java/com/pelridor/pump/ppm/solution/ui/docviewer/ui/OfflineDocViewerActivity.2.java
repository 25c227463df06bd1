package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.offline.service.DatabaseReceiver;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.DrawToolBar;
import com.pelridor.pump.ppm.solution.ui.docviewer.FloatingMemo;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocThumbnailData;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.OfflineDocumentManager;
import com.pelridor.pump.ppm.solution.ui.setting.SettingActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.RepeatListener;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.dialog.ImSeekbarDialog;
import com.pelridor.pump.ppm.solution.widget.dialog.ImSettingToolDialog;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.DocViewActionListener;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SaveDataListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataBase;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.NoteLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.CommonCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.RedoCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.UndoCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.pelridor.pump.ppm.solution.widget.docview.listener.OnNaviControlListener;
import com.pelridor.pump.ppm.solution.widget.docview.listener.OnTdvGestureListener;
import com.pelridor.pump.ppm.solution.widget.docview.listener.OnTdvPageMoveListener;
import com.pelridor.pump.ppm.solution.widget.docview.listener.TdvGestureInfo;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPageIndexPopup;
import com.samsung.android.sdk.penremote.ButtonEvent;
import com.samsung.android.sdk.penremote.SpenEvent;
import com.samsung.android.sdk.penremote.SpenEventListener;
import com.samsung.android.sdk.penremote.SpenRemote;
import com.samsung.android.sdk.penremote.SpenUnit;
import com.samsung.android.sdk.penremote.SpenUnitManager;
import com.tion.solution.tmm.R;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;

public class OfflineDocViewerActivity extends PPMBaseActivity {

	private static final String TAG;

	public static Boolean mIsMeetingProcess;

	private Handler mOfflineDocViewerHandler = new OfflineDocViewerHandler(this);
	private ArrayList<DocThumbnailData> mThumbnailList = new ArrayList<>();

	private boolean isClosed = false;
	private boolean usePen = false;

	private DocView mDocView;
	private DrawToolBar drawToolBar;
	private Dialog seekbarDialog;

	private CheckBox ib_menu_memo;
	private Boolean ib_menu_memo_checked;
	private SpenUnitManager mSpenUnitManager;

	private LinearLayout panel_draw_tool_bar;
	private RadioButton rb_line_type_3;
	private ImageButton btn_undo, btn_redo;
	private ImageButton ib_eraser_type_02, ib_eraser_type_03;

	private ImageButton ib_thumbnail_onoff, ib_favorite_thumbnail_onoff;
	private LinearLayout lv_thumbnail;

	private ThumbnaildAdapter adapterThumbnail = null;

	private ImageButton ib_page_info_prev, ib_page_info_next;

	private CheckBox cb_docview_mode_touch;
	private RadioButton rb_docview_mode_draw;

	private ImageButton ib_menu_fullscreen;
	private ImageButton ib_menu_normalscreen;
	private ImageButton ib_menu_prev;
	private ImageButton ib_menu_next;
	private ImageButton ib_menu_save;

	private ImageButton ib_menu_close_for_fullscreen;
	private ImageButton ib_menu_close;
	private CheckBox ib_menu_favorite;
	private ImageButton ib_circle_page_next;
	private ImageButton ib_circle_page_prev;
	private TextView tv_menu_page_info;
	private TextView page_info;
	private ImageButton tool_btn_jump;

	private OfflineDocumentManager offlineDocumentManager;
	private ImPageIndexPopup mPopupPageIndex;

	boolean isLoadBookmark = false;
	private int bookmarkPage = 1;
	private int gotoPage = 0;
	private String zoomFactor = "0";
	private String originX = "0";
	private String originY = "0";

	private int mCurrentPage = 1;
	private int mRequestingPage = 1;
	private int mTotalPage = 1;

	private String mMeetingID = "";
	private String mAttchedFileID;
	private String docGubnCd;

	private int mForceMovePageAfterLoading = 1;

	private int lastMovePageIndex = 0;
	private Object mPageMoveLocker = new Object();

	private Handler mEventHandler = new EventHandler();

	// Forwards messages to the activity without keeping it alive.
	static class OfflineDocViewerHandler extends Handler {
		/**
		 * Only a weak reference is kept, so a message still queued after the activity is closed
		 * does not keep it in memory; such messages are dropped.
		 */
		private final WeakReference<OfflineDocViewerActivity> mActivity;

		public OfflineDocViewerHandler(OfflineDocViewerActivity activity) {
			mActivity = new WeakReference<OfflineDocViewerActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			OfflineDocViewerActivity activity = mActivity.get();
			if (activity != null) {
				activity.handleMessage(msg);
			}
		}
	}

	private boolean mInitialized = false;

	private int PEN_1_SIZE = 3;
	private int PEN_2_SIZE = 8;

	private int[] LINE_COLOR_NEW = { 233, 0, 0 };
	private int[] LINE_COLOR_NEW_PEN = { 233, 0, 0 };
	private int[] LINE_COLOR_NEW_HIGHLIGHTER = { 233, 0, 0 };

	private ArrayList<Integer> mLineColorViewIdList = new ArrayList<Integer>();
	private ArrayList<Integer> mLineShapeViewIdList = new ArrayList<Integer>();
	private int colorIndex = 0;
	private boolean isFavoritesThumnail = false;
	private boolean isOldFavoritesThumnail = false;
	private boolean isFavoritesPage = false;
	Boolean isMakeThumbnailList = false;

	private View.OnTouchListener mOnTouchListenerShape = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Act on ACTION_DOWN only and consume every event, so the shape box is set by this
			// code and not toggled again by the default click handling.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				CheckBox currentCheckBox = (CheckBox) v;

				int index = processLineShapeRadioButton(currentCheckBox);

				mDocView.mDrawBoardMgn.setSettingShape(index);
				sendSettingToolToMemo();
			}
			return true;

		}
	};

	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// The draw-mode button is handled on ACTION_UP and returns false so the radio button
			// still gets its normal checked-state change.
			if (v.getId() == R.id.rb_docview_mode_draw) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Ignore the tap while the document view is still processing, so the toolbar
					// and mode do not change during a page load.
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
				return false;
			} else {
				switch (event.getAction()) {
				// Finish any stroke in progress before the color changes, so the stroke already
				// drawn keeps its old color.
				case MotionEvent.ACTION_DOWN:
					mDocView.drawingEnd();
					break;
				case MotionEvent.ACTION_UP:
					CheckBox currentCheckBox = (CheckBox) v;
					setLineNPointColor(currentCheckBox);
					sendSettingToolToMemo();
					break;
				}
			}
			// Consume the color box events so the check state is set only through
			// setLineNPointColor.
			return true;

		}
	};
	private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		private boolean mIsSeekBarTouch = false;

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			mIsSeekBarTouch = true;
			// The seek bar is zero-based while pages are shown one-based, so progress 0 is
			// displayed as page 1.
			setPagePopupText("" + (seekBar.getProgress()+ 1));
			showPagePopup(true);
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			mIsSeekBarTouch = false;
			showPagePopup(false);
			// The page is only loaded when the drag ends, not on every progress change, so
			// dragging across many pages loads only the last one.
			moveToPageBySeekBarNavi(seekBar.getProgress());
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Only update the popup while the thumb is being dragged, so page changes set from
			// code do not pop up the page number.
			if (mIsSeekBarTouch) {
				setPagePopupText("" + (seekBar.getProgress() + 1));
				showPagePopup(true);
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
			hideDrawToolBarByLock(false);
		}

		@Override
		public void drawLineEnd(String lineId, float x, float y) {
			setUndoReDoButton();
			LogUtil.d(TAG, "addModiItem mCurrentPage:" + mCurrentPage);
			// Mark the current page as modified so the save step knows which pages hold new
			// drawing.
			SaveDataListManager.getInstance().addModiItem(1, mCurrentPage);
		}

		@Override
		public LineItem getDrawLineSetting() {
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
			// The last zoom and pan are kept as strings so they can be stored with the page
			// position.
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

	private OnTdvPageMoveListener mOnTdvPageMoveListener = new OnTdvPageMoveListener() {
		@Override
		public void onPageMoveEnd() {

			// Only jump when a page index is pending: -1 means the last pending move has already
			// been handled, and jumping to the page already shown would redo the load for nothing.
			if (lastMovePageIndex != mCurrentPage && lastMovePageIndex != -1) {
				procMoveToPage(lastMovePageIndex, false);
				// The reset is locked on mPageMoveLocker so it does not race with code that
				// records a new pending index under the same lock; a value written between the
				// jump and the reset would otherwise be lost.
				synchronized (mPageMoveLocker) {
					lastMovePageIndex = -1;
				}
			}
		}
	};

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

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_pen:
				setCheckedPen(true);
				break;
			case R.id.btn_highlighter:
				setCheckedHighlighter(true);
				break;
			case R.id.btn_eraser:
				Toast.makeText(OfflineDocViewerActivity.this, getString(R.string.enable_pen_gesture), Toast.LENGTH_SHORT).show();
				setCheckedEraser();
				break;
			case R.id.btn_undo:
				LogUtil.d(TAG, "mOnClickListener, onClick, R.id.btn_undo");
				// Undo is skipped while a stroke is being drawn; undoing in the middle of a stroke
				// would leave the stroke half recorded.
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

				// The command stack is only popped when it has entries; the draw board undo below
				// runs either way when the new drawing mode is on.
				if (CommonCommand.getInstance().getCountUndo() > 0) {
					new UndoCommand();
				}
				if (DocView.DOCVIEW_DRAW_NEW) {
					mDocView.mDrawBoardMgn.Undo();
				}
				// Refresh the button states after every undo so they match what is left on the
				// stacks.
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
				// Redo is blocked during drawing for the same reason as undo.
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
				// Only one tool or size dialog is kept open; the old one is dismissed before a new
				// one is created.
				if (seekbarDialog != null) {
					seekbarDialog.dismiss();
					seekbarDialog = null;
				}
				seekbarDialog = ImSettingToolDialog.createChatDialog(OfflineDocViewerActivity.this, indexShape, false);
				seekbarDialog.show();

				break;
			case R.id.btn_line_size:
				if (seekbarDialog != null) {
					seekbarDialog.dismiss();
					seekbarDialog = null;
				}
				// Each tool has its own size range: pen 1 to 10, highlighter 1 to 15. When neither
				// is checked no dialog opens.
				if (((RadioButton)findViewById(R.id.btn_pen)).isChecked()) {
					LogUtil.d(TAG, "#1" + " seekbar start:" + 1 + ", end:" + 10 + ", current:" + PEN_1_SIZE);
					seekbarDialog = ImSeekbarDialog.createChatDialog(OfflineDocViewerActivity.this, 1, 10, PEN_1_SIZE, false);
					seekbarDialog.show();
				} else if (((RadioButton)findViewById(R.id.btn_highlighter)).isChecked()) {
					LogUtil.d(TAG, "#2" + " seekbar start:" + 1 + ", end:" + 15 + ", current:" + PEN_2_SIZE);
					seekbarDialog = ImSeekbarDialog.createChatDialog(OfflineDocViewerActivity.this, 1, 15, PEN_2_SIZE, false);
					seekbarDialog.show();
				}
				break;
			case R.id.btn_color1:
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
				movePrevPage();
				break;
			case R.id.ib_page_info_next:
			case R.id.ib_menu_next:
			case R.id.ib_circle_page_next:
				moveNextPage();
				break;
			case R.id.move_meeting:
				LogUtil.d(TAG, "go main by R.id.move_meeting");
				// While a meeting is in progress the user must not leave for the main screen;
				// otherwise the memo is saved first so no drawing is lost.
				if (mIsMeetingProcess == true) {
					Toast.makeText(OfflineDocViewerActivity.this, getString(R.string.goMeetingBtnDisabled), Toast.LENGTH_SHORT).show();
				} else {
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
				// Open the list when it is hidden; when it is already shown, keep it open only if
				// the user switched between the full and favorite lists, so tapping the same list
				// button twice closes it.
				Boolean voSetIsThumnail  = lv_thumbnail.getVisibility() == View.GONE? true : isFavoritesThumnail != isOldFavoritesThumnail;
				PUMPPreferences.getInstance().saveIsThumbnailOpen(OfflineDocViewerActivity.this, voSetIsThumnail);
				PUMPPreferences.getInstance().saveIsFavoriteThumbnailOpen(OfflineDocViewerActivity.this, isFavoritesThumnail);
				showThumbnail(voSetIsThumnail);
				// Remember which list is on screen so the next tap can tell a switch from a
				// repeat.
				isOldFavoritesThumnail = true;
				break;
			case R.id.ib_thumbnail_onoff:
				isFavoritesThumnail = false;
				// Same rule as the favorite button with the roles swapped: a hidden list opens, an
				// open list stays open only when switching from favorites back to all pages.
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
				// Restore the stored check state so the button shows the memo state and not the
				// state the click toggled to.
				ib_menu_memo.setChecked(ib_menu_memo_checked);
				procRbDocviewModeMemo();
				break;
			case R.id.tool_btn_jump:
				Intent intent = new Intent(OfflineDocViewerActivity.this, SettingActivity.class);
				intent.putExtra("checkUsePen", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				break;
			default:
				break;
			}
		}

		private void showToolbarDeleteMenu(boolean show) {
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

			// If the floating memo is already running it is told to update instead of being
			// started a second time.
			if (FloatingMemo.isServiceRunningCheck(OfflineDocViewerActivity.this)) {
				UpdateMain.getInstance().updateRun(TAG, 400001, null);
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
				memoservice.putExtra("MEETING_TITLE", "meetingTitle");
				memoservice.putExtra("mCurLineType", mCurLineType);
				memoservice.putExtra("mCurColorIndex_0", LINE_COLOR_NEW[0]);
				memoservice.putExtra("mCurColorIndex_1", LINE_COLOR_NEW[1]);
				memoservice.putExtra("mCurColorIndex_2", LINE_COLOR_NEW[2]);
				memoservice.putExtra("mCurLineSize", LineDataManager.getInstance().getLineItemForSetting().getLineSize());
				memoservice.putExtra("mCurShape", mDocView.mDrawBoardMgn.getSettingInfo().getShapeType());
				// The explicit package makes sure the memo service is started inside this app.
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
			// The page index popup is not shown while the floating memo is visible on top.
			if (FloatingMemo.isServiceRunningCheck(OfflineDocViewerActivity.this) == true && FloatingMemo.isShow() == true) {
				return;
			}
			mPopupPageIndex = new ImPageIndexPopup(OfflineDocViewerActivity.this, view, offlineDocumentManager.getTotalPage());

			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			// Center the popup on the display: for a width of 1080 and a popup 600 wide, x is
			// (1080 - 600) / 2 = 240.
			mPopupPageIndex.setPosition((size.x - ImPageIndexPopup.getPopupWidth(OfflineDocViewerActivity.this)) / 2, (size.y - ImPageIndexPopup.getPopupHeight(OfflineDocViewerActivity.this)) / 2);
			mPopupPageIndex.show();
		}

		private void OnClickEraserAllPage() {
			// page 0 stands for the whole document
			if (!mDocView.mDrawBoardMgn.isPageDisplayLine(0)) {
				Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), Toast.LENGTH_LONG);
			} else {

				getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.docviewer_msg_delete_line_all_doc), new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// The erase runs when the confirm dialog closes; undo and redo are then
						// cleared because the erased lines can no longer be restored step by step.
						mDocView.mDrawBoardMgn.EraserPage(0);
						mDocView.mDrawBoardMgn.setUndoRedoClear();
						setUndoReDoButton();
					}
				}, null);
			}
		}

		private void OnClickEraserOnPage() {
			// When the current page has no lines, a message is shown instead of an empty confirm
			// dialog.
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
			// The save runs whether or not there is new data; the toast is only shown when drawing
			// exists.
			getInstanceProcSave().procSaveModeForDB(0);
		}

		private void saveMemoboxDB() {
			getInstanceProcSave().procSaveModeForDB(0);
		}

		private void movePrevPage() {
			try {
				// Page moves go through the event handler as messages 100 (previous) and 101
				// (next), so they run in order on the handler's thread.
				Message msg = mEventHandler.obtainMessage();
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
			// No page is added while a page move is running, so the new page count does not mix
			// with a page still loading.
			if (mDocView.isPageMoving()){
				return;
			}
			int totalCount = offlineDocumentManager.getTotalCount();
			LogUtil.d(TAG, "totalCount:" + totalCount);
			// The document is capped at 1000 pages; at the cap nothing is added.
			if (totalCount == 1000) {
				return;
			}
			// The total is raised before the page data is stored under the new last page number,
			// so the new page is already within range when its data is set.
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

	private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Every radio group change goes through all four handlers; each one acts only on the
			// ids that belong to it.
			procDocViewMode(checkedId);
			procLineType(checkedId);
			procLineSize(checkedId);
			procPointerSize(checkedId);

			sendSettingToolToMemo();
		}

	};
	private ArrayList<Integer> lineDataPageListForAllPageDelete = new ArrayList<Integer>();
	private boolean isMarked = false;

	private DrawToolBar.OnDrawToolBarEventListener mOnDrawToolBarEventListener = new DrawToolBar.OnDrawToolBarEventListener() {

		@Override
		public void onClickLineType(int type) {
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
			setCurrentPageData();
			// The current page data is loaded first so the line check looks at this page.
			if (!noteManager.isPageDisplayLine(mCurrentPage)) {
				Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist),Toast.LENGTH_LONG);
			}
		}

		@Override
		public void onClickEraserType3() {
			// Document box files are cleared by attached file id, memo box files by memo id; each
			// goes to the database receiver with its own process type.
			if (offlineDocumentManager.isViewerTypeDocbox()) {
				Intent data = new Intent(OfflineDocViewerActivity.this, DatabaseReceiver.class);
				data.putExtra("processType", 100400);
				data.putExtra("attcFileId", offlineDocumentManager.getAttachedFileId());
				OfflineDocViewerActivity.this.sendBroadcast(data);
			} else {
				Intent data = new Intent(OfflineDocViewerActivity.this, DatabaseReceiver.class);
				data.putExtra("processType", 200700);
				data.putExtra("memoId",offlineDocumentManager.getMemoId());
				OfflineDocViewerActivity.this.sendBroadcast(data);
			}
		}

		@Override
		public boolean onTouchCheckboxLineColor(View checkboxView, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				mDocView.drawingEnd();
				break;
			case MotionEvent.ACTION_UP:
				// The index of the chosen box selects the color from the toolbar's color table.
				int colorIndex = drawToolBar.processLineColorRadioButton((CheckBox) checkboxView);
				setLineColor(DrawToolBar.LINE_COLOR[colorIndex]);
				break;
			}
			return true;
		}

		@Override
		public void onClickUndo() {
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

		private boolean isDrawing() {
			if (null != mDocView && mDocView.getLinePage() != null) {
				return mDocView.getLinePage().getIsDrawing();
			} else {
				// With no view or line page, report drawing as in progress so undo and redo do
				// nothing.
				return true;
			}
		}
	};

	private int mCurLineType = 1;
	private int mOldLineType = 1;
	private int mOldWriteeLineType = 1;
	private String newOrigialColor = "#FF0000";

	boolean isDowned = false;

	private SpenRemote.ConnectionResultCallback mConnectionResultCallback = new SpenRemote.ConnectionResultCallback() {
		@Override
		public void onSuccess(SpenUnitManager spenUnitManager) {
			LogUtil.d(TAG, "SpenRemote onConnected");
			mSpenUnitManager = spenUnitManager;
			// The pen side button is the only S Pen unit listened to; it switches tools.
			SpenUnit eraserButton = mSpenUnitManager.getUnit(SpenUnit.TYPE_BUTTON);
			mSpenUnitManager.registerSpenEventListener(mButtonEventListener, eraserButton);
		}

		@Override
		public void onFailure(int errorCode) {
			LogUtil.d(TAG, "SpenRemote onFailure");
		}
	};

	private SpenEventListener mButtonEventListener = new SpenEventListener() {
		@Override
		public void onEvent(SpenEvent spenEvent) {
			ButtonEvent buttonEvent = new ButtonEvent(spenEvent);
			if( buttonEvent.getAction() ==ButtonEvent.ACTION_DOWN){
				LogUtil.d(TAG, "SpenRemote Pressed before mDocView.getMode:" + mDocView.getMode());
				// In modes 40 and 10 the pen button switches to draw mode and restores the last
				// writing tool, highlighter when it was type 2 and pen otherwise.
				if (mDocView.getMode() == 40 || mDocView.getMode() == 10) {
					rb_docview_mode_draw.setChecked(true);
					if (mOldWriteeLineType == 2) {
						setCheckedHighlighter();
					} else {
						setCheckedPen();
					}

				} else if (mDocView.getMode() == 30) {
					// the pen button toggles between the current writing tool and the eraser
					if (mCurLineType == 1) {
						setCheckedEraser();
					} else if (mCurLineType == 2) {
						setCheckedEraser();
					} else if (mCurLineType == 3) {
						// While erasing (type 3), the button returns to the tool used before the
						// eraser.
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

	private boolean isLoadDefaultInfomation = false;
	private boolean isLoadFirstPage = false;
	private Boolean isOpened = false;
	private Boolean isUpdated = false;
	private Boolean isNoted = false;
	private Boolean isMemoNoted = false;
	private Timer mTimerForForceMovePage = new Timer();

	private int preChecked = -1;

	private int indexShape = 0;

}
