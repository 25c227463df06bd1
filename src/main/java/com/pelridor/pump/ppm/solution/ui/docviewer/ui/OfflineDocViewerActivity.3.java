package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.push.OnPushListener;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.DrawToolBar;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.OfflineDocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.util.CommAnimation;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.ImageInfoListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SaveDataListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.NoteLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.SyncLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoDataManager;
import com.tion.solution.tmm.R;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class OfflineDocViewerActivity extends PPMBaseActivity {

	private static final String TAG = OfflineDocViewerActivity.class.getSimpleName();
	private static OnPushListener onPushListener;

	private OfflineDocumentManager offlineDocumentManager;
	private String mAttchedFileID;
	private String mMeetingID;
	private String docGubnCd;
	private String meetingTitle;

	private ProcSave mProcSave;

	private boolean mIsFullScreen;
	private ImageInfoListManager mImageInfoListManager;
	public static Boolean mIsMeetingProcess = false;
	
	private DrawToolBar drawToolBar;

	private MemoControler mMemoControler;

	/**
	 * UI resources
	 */
	private DocView mDocView;

	private LinearLayout panel_menu_bar_top;
	private LinearLayout panel_menu_bar_bottom;
	private ImageButton ib_menu_normalscreen;
	private ImageButton ib_menu_close_for_fullscreen;
	private LinearLayout panel_page_info;
	private CheckBox cb_drawing_toolbar_on_off;
	private ImageButton ib_menu_save;
	private LinearLayout btn_highlighter_layout;
	private LinearLayout btn_pen_layout;
	private LinearLayout btn_color_layout1;
	private LinearLayout btn_color_layout2;
	private LinearLayout btn_color_layout3;

	
	private LinearLayout panel_draw_tool_bar_middle_line_size;
	private LinearLayout panel_draw_tool_bar_middle_pointer_size;
	private LinearLayout panel_draw_tool_bar_middle_shape;

	private RadioButton rb_docview_mode_touch;
	private RadioButton rb_docview_mode_memo;
	private RadioButton rb_docview_mode_draw;

	private RadioGroup rg_line_type;
	private RadioGroup rg_line_size;
	private RadioGroup rg_pointer_size;

	private CheckBox[] cb_line_color;
	
	private LinearLayout docview_top_padding;
	private LinearLayout docview_bottom_padding;

	private PointerBitmapManager mPointerBitmapManager;

	private ArrayList<Integer> mLineShapeViewIdList;
	private ArrayList<Integer> mLineColorViewIdList;

	private int mCurrentPage;

	private int PEN_1_SIZE;
	private int PEN_2_SIZE;

	/**
	 * RGBA components; setPenColorNSize replaces the first three from preferences and leaves the
	 * alpha.
	 */
	private int[] LINE_COLOR_NEW_PEN = { 0, 0, 0, 255};
	private int[] LINE_COLOR_NEW_HIGHLIGHTER = { 255, 235, 59, 153 };

	private TasClientManager mConnectManager;

	private int colorIndex;

	private ProcSave getInstanceProcSave() {
		if (null == mProcSave) {
			mProcSave = new ProcSave();
		}
		return mProcSave;
	}

	private ImageInfoListManager getInstanceImageInfoListManager() {
		if (null == mImageInfoListManager) {
			mImageInfoListManager = new ImageInfoListManager();
		}
		return mImageInfoListManager;
	}

	/**
	 * Static, so the listener is shared across instances and outlives any one activity.
	 */
	public static void setOnPushListener(OnPushListener listener) {
		OfflineDocViewerActivity.onPushListener = listener;
	}

	private void executeOnPushListener(ArrayList<Object> argsArray) {
		if (onPushListener != null) {
			onPushListener.onPush(argsArray);
		}
	}

	/**
	 * 메모 배경 이미지 로딩
	 */
	private byte[] getBgMemoBytes() {
		Bitmap bitmap = getBitmapFromAsset(this, "bg_memo.png");
		return this.bitmapToByteArray(bitmap);
	}

	/**
	 * JPEG at quality 100; any transparency in the bitmap is lost. A null bitmap throws.
	 */
	private byte[] bitmapToByteArray(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		byte[] byteArray = stream.toByteArray();
		return byteArray;
	}

	/**
	 * Returns null if the asset cannot be opened or decoded; the stream is not closed here.
	 */
	private static Bitmap getBitmapFromAsset(Context context, String strName) {
		AssetManager assetManager = context.getAssets();
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			is = assetManager.open(strName);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
		}
		return bitmap;
	}

	/**
	 * In full screen the menus slide out and the page info and restore buttons slide in; padding
	 * is removed as the slide-out starts.
	 */
	private void showFullScreen(boolean fullscreen) {
		mIsFullScreen = fullscreen;
		if (fullscreen) {
			Animation animOutTop = CommAnimation.outTopAnimation();
			animOutTop.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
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

			panel_menu_bar_top.setAnimation(animOutTop);
			panel_menu_bar_bottom.setAnimation(CommAnimation.outBottomAnimation());
			ib_menu_normalscreen.setAnimation(CommAnimation.inTopAnimation());
			ib_menu_close_for_fullscreen.setAnimation(CommAnimation.inTopAnimation());
			panel_page_info.setAnimation(CommAnimation.inBottomAnimation());

			panel_menu_bar_top.setVisibility(View.GONE);
			panel_menu_bar_bottom.setVisibility(View.GONE);
			panel_page_info.setVisibility(View.VISIBLE);

			ib_menu_normalscreen.setVisibility(View.VISIBLE);
			ib_menu_close_for_fullscreen.setVisibility(View.VISIBLE);

			showDrawToolBar(false);
		} else {

			panel_menu_bar_top.setAnimation(CommAnimation.inTopAnimation());

			Animation animInBottom = CommAnimation.inBottomAnimation();
			animInBottom.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Padding is restored only after the slide-in finishes; the draw toolbar comes
					// back only in draw mode (30) with its toggle checked.
					docview_top_padding.setVisibility(View.VISIBLE);
					docview_bottom_padding.setVisibility(View.VISIBLE);

					// 30: 그리기 모드
					if (30 == mDocView.getMode()) {
						if (cb_drawing_toolbar_on_off != null) {
							if (cb_drawing_toolbar_on_off.isChecked()) {
								showDrawToolBar(true);
							}
						}
					}
				}
			});
			panel_menu_bar_bottom.setAnimation(animInBottom);

			ib_menu_normalscreen.setAnimation(CommAnimation.outTopAnimation());
			ib_menu_close_for_fullscreen.setAnimation(CommAnimation.outTopAnimation());
			panel_page_info.setAnimation(CommAnimation.outBottomAnimation());

			panel_menu_bar_top.setVisibility(View.VISIBLE);
			panel_menu_bar_bottom.setVisibility(View.VISIBLE);

			ib_menu_close_for_fullscreen.setVisibility(View.GONE);
			ib_menu_normalscreen.setVisibility(View.GONE);
			panel_page_info.setVisibility(View.GONE);

		}

	}

	/**
	 * The line setting is copied before reset and restored afterwards, so clearing every page's
	 * strokes keeps the chosen pen type, size and color.
	 */
	private void resetAllPageLineData() {
		LineItem lineItem = NoteLineDataManager.getInstance().getLineItemForSetting().copy();
		NoteLineDataManager.getInstance().reset();
		NoteLineDataManager.getInstance().setLineItemForSetting(lineItem);
		mDocView.getLinePage().reset();
		// The drawn bitmap must be cleared over the document rect before drawLine, or old strokes
		// stay visible.
		mDocView.getLineDrawer().clearBitmap(mDocView.getDocImageRect());
		mDocView.drawLine();
		setUndoReDoButton();
	}

	private void procClickLineType3() {
		mDocView.drawingEnd();
		setLineType(3);
		setRbDocviewMode(3);
		showDrawToolBarMiddle(false);
		showDrawToolBarMiddleEraser(true);
	}

	/**
	 * Thickness is applied only for line type 1 (10) or 2 (26); any other type leaves the size
	 * unchanged.
	 */
	private void procClickLineSize3() {
		mDocView.drawingEnd();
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

	/**
	 * Falls back to the mode 1 drawable for unknown modes; silently skipped before the draw radio
	 * button exists.
	 */
	private void setRbDocviewMode(int mode) {
		if (null == rb_docview_mode_draw) {
			return;
		}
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

	/**
	 * Returns false when DocView refuses the mode; the radio button of the mode still in effect is
	 * re-checked so the UI matches the view. With no DocView it returns true without doing
	 * anything.
	 */
	private boolean setMode(int mode) {
		if (null != mDocView) {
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

	/**
	 * The order matters: line type first switches DocView into the mode, then size, pointer size
	 * and color are applied to it, and finally the settings are pushed to the memo controller.
	 */
	private void procRbDocviewModeDraw() {
		procLineType(rg_line_type.getCheckedRadioButtonId());

		procLineSize(rg_line_size.getCheckedRadioButtonId());

		procPointerSize(rg_pointer_size.getCheckedRadioButtonId());

		procLineNPointerColor();

		sendSettingToolToMemo();
	}

	/**
	 * Leaving draw mode unchecks every tool and color button so none appears active while in touch
	 * mode.
	 */
	private void procRbDocviewModeTouch() {
		setTouchMode();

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

	/**
	 * Does nothing if already in the requested mode; a refused change is only logged, and
	 * exceptions are swallowed.
	 */
	private void setDocViewMode(int mode) {
		try {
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
		setDrawingMode();
		
		mDocView.mDrawBoardMgn.setSettingType(3);
		setLineType(3);

		setRbDocviewMode(3);

		showDrawToolBarMiddle(false);
		showDrawToolBarMiddleShape(false);
		showDrawToolBarMiddleLineSize(false);
		showDrawToolBarMiddleEraser(true);
		showDrawToolBarMiddlePointerSize(false);
	}

	/**
	 * Pointer (type 4) hides the shape, line size and eraser panels and shows only the pointer
	 * size panel.
	 */
	private void procRbLineType4() {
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
	
	/**
	 * The pointer bitmap depends on both the current colorIndex and the size, so a color change
	 * needs this rerun to refresh it.
	 */
	private void setPointerSize(int id) {
		mPointerBitmapManager.setPointerSize(id);
		mDocView.setBitmapPointer(mPointerBitmapManager.getPointerBitmap(colorIndex, id));
		mPointerBitmapManager.setCurrentPointerBitmapIndex(colorIndex);
		mPointerBitmapManager.setCurrentPointerSize(id);
	}

	/**
	 * Every checked color box is applied in array order, so if several are checked the last one
	 * wins.
	 */
	private void procLineNPointerColor() {
		int checkBoxSize = cb_line_color.length;
		for (int i = 0; i < checkBoxSize; i++) {
			if (cb_line_color[i].isChecked()) {
				setLineNPointColor(cb_line_color[i]);
			}
		}
	}

	/**
	 * Unchecks every color box then checks btn, making them behave like radio buttons. Returns
	 * btn's position in the list, or 0 when it is absent or on any exception.
	 */
	private int processLineColorRadioButton(CheckBox btn) {
		int index = 0;
		try {
			for (int i = 0, iSize = mLineColorViewIdList.size(); i < iSize; i++) {
				LogUtil.d(TAG, "===>>> id[" + i + "]=" + mLineColorViewIdList.get(i));

				// Integer list elements are compared with == against an int, so the element is
				// unboxed and compared by value.
				if (mLineColorViewIdList.get(i) == btn.getId()) {
					index = i;
				}
				((CheckBox) findViewById(mLineColorViewIdList.get(i))).setChecked(false);
			}

			btn.setChecked(true);

		} catch (Exception e) {}
		return index;
	}

	/**
	 * Same radio-like behaviour for the shape boxes; 0 is returned when btn is not found.
	 */
	private int processLineShapeRadioButton(CheckBox btn) {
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

	/**
	 * The seek bar index is zero-based while mCurrentPage is one-based, hence the +1: index 0 maps
	 * to page 1. Moving to the current page is a no-op.
	 */
	private synchronized void moveToPageBySeekBarNavi(int nextPageIndex) {
		nextPageIndex = nextPageIndex + 1;
		
		if (mCurrentPage == nextPageIndex) {
			return;
		}

		if (null != mDocView) {
			// Any stroke in progress is finished and the view is force-blocked before switching
			// pages.
			mDocView.drawingEnd();
			mDocView.setmIsForceBlock(true);
		}
		
		procMoveToPage(nextPageIndex, true);

	}

	/**
	 * initField must run before initView and setViewerTypeUI, since setViewerTypeUI reads the
	 * viewer type it stores.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_doc_viewer);


		initField();
		initView();
		initActionBar();
		setViewerTypeUI();
		setDefaultLineOption();

		// Shared singletons are cleared so data from an earlier document is not shown in this one.
		LineDataManager.getInstance().reset();
		MemoDataManager.getInstance().reset();
		SyncLineDataManager.getInstance().reset();
		SaveDataListManager.getInstance().reset();
		ImageInfoListManager.getInstance().reset();

		mPointerBitmapManager = new PointerBitmapManager(this);

		mMemoControler = MemoControler.getInstance();
		mMemoControler.setAppContext(this);

		// Runs last because it needs the views bound in initView.
		setPenColorNSize();

	}

	private void setPenColorNSize() {
		
		PEN_1_SIZE = PUMPPreferences.getInstance().loadDocViewPen1Size(this);
		PEN_2_SIZE = PUMPPreferences.getInstance().loadDocViewPen2Size(this);
		// A stored highlighter size above 15 is shifted down by 11, so 26 becomes 15 and 16
		// becomes 5; values of 15 or less are used as stored.
		if(15 < PEN_2_SIZE){
			PEN_2_SIZE = PEN_2_SIZE - 11;
		}
		
		LogUtil.d(TAG, "PEN_1_SIZE:" + PEN_1_SIZE);
		
		String palletColorPen = PUMPPreferences.getInstance().loadDocViewPen1Color(this);
		String palletColorHighlighter = PUMPPreferences.getInstance().loadDocViewPen2Color(this);
		String palletColor1 = PUMPPreferences.getInstance().loadDocViewPresetColor1(this);
		String palletColor2 = PUMPPreferences.getInstance().loadDocViewPresetColor2(this);
		String palletColor3 = PUMPPreferences.getInstance().loadDocViewPresetColor3(this);

		// The pen color must be a "#RRGGBB" string: characters 1-2, 3-4 and 5 onward are parsed as
		// hex red, green and blue. A shorter or non-hex value throws here and aborts onCreate.
		short a1 = (short) Integer.parseInt(palletColorPen.substring(1, 3), 16);
		short a2 = (short) Integer.parseInt(palletColorPen.substring(3, 5), 16);
		short a3 = (short) Integer.parseInt(palletColorPen.substring(5), 16);
		// Only the RGB slots are overwritten; slot 3 keeps its initial alpha, 255 for the pen, so
		// the stored color cannot change transparency.
		LINE_COLOR_NEW_PEN[0] = a1;
		LINE_COLOR_NEW_PEN[1] = a2;
		LINE_COLOR_NEW_PEN[2] = a3;
		btn_pen_layout.setBackgroundColor(Color.parseColor(palletColorPen));
		btn_color_layout1.setBackgroundColor(Color.parseColor(palletColor1));
		btn_color_layout2.setBackgroundColor(Color.parseColor(palletColor2));
		btn_color_layout3.setBackgroundColor(Color.parseColor(palletColor3));
		

		 LogUtil.d(TAG, "setPenColorNSize LINE_COLOR_NEW_PEN:" + palletColorPen + ", a:" + a1 + ", b:" + a2 +", a:" + a3);

		// Same "#RRGGBB" parsing as the pen; the highlighter keeps its initial alpha of 153 in
		// slot 3.
		short b1 = (short) Integer.parseInt(palletColorHighlighter.substring(1, 3), 16);
		short b2 = (short) Integer.parseInt(palletColorHighlighter.substring(3, 5), 16);
		short b3 = (short) Integer.parseInt(palletColorHighlighter.substring(5), 16);
		LINE_COLOR_NEW_HIGHLIGHTER[0] = b1;
		LINE_COLOR_NEW_HIGHLIGHTER[1] = b2;
		LINE_COLOR_NEW_HIGHLIGHTER[2] = b3;
		btn_highlighter_layout.setBackgroundColor(Color.parseColor(palletColorHighlighter));
		 LogUtil.d(TAG, "setPenColorNSize LINE_COLOR_NEW_HIGHLIGHTER:" + palletColorHighlighter + ", a:" + b1 + ", b:" + b2 +", a:" + b3);
		
		setCheckedPen();
	}
	
	/**
	 * Viewer types 20-23 hide save and memo; type 12, also the default when the intent has none,
	 * hides drawing as well.
	 */
	private void setViewerTypeUI() {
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
		mConnectManager = TasClientManager.getInstance();

		Intent intent = getIntent();
		offlineDocumentManager = new OfflineDocumentManager();
		// Defaults to viewer type 12, the most restricted, when the extra is absent.
		int viewerType = intent.getIntExtra("VIEWER_TYPE", 12);

		mAttchedFileID = intent.getStringExtra("ATTACHED_FILE_ID");
		mMeetingID = intent.getStringExtra("MEETING_ID");
		docGubnCd = intent.getStringExtra("DOCGUBNCD");
		meetingTitle = intent.getStringExtra("MEETING_TITLE");
		String noteId = intent.getStringExtra("NOTE_ID");
		String memoId = intent.getStringExtra("MEMO_ID");
		
		mIsMeetingProcess = intent.getBooleanExtra("is_meeting_processing", false);
		offlineDocumentManager.setViewerType(viewerType);
		offlineDocumentManager.setAttachedFileId(mAttchedFileID);
		offlineDocumentManager.setMeetingId(mMeetingID);
		offlineDocumentManager.setMeetingTitle(meetingTitle);
		offlineDocumentManager.setNoteId(noteId);
		offlineDocumentManager.setMemoId(memoId);

		 LogUtil.d(TAG, "initField, offlineDocumentManager : " + offlineDocumentManager.toString());
		 LogUtil.d(TAG, "DataBoxActivity, call isMeetingProcessing:" + mIsMeetingProcess + ", docGubnCd:" + docGubnCd);

		getInstanceImageInfoListManager().reset();
		NoteLineDataManager.getInstance().reset();

		// Memo data is reset only for the document box viewer type.
		if (offlineDocumentManager.isViewerTypeDocbox()) {
			MemoDataManager.getInstance().reset();

		}

		loadBookmark();

	}

}
