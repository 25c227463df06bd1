/*
 * Binds the drawing toolbar views of a document viewer activity and turns their touches, clicks
 * and checked changes into calls on one OnDrawToolBarEventListener. The views are found in the
 * activity's window, so initView must run after the activity's layout holds them and before any
 * show or query method. The listener is checked for null at event time, so it may be set before or
 * after initView. The fifteen line-colour checkboxes are matched to their position through
 * mLineColorViewIdList, and processLineColorRadioButton uses that position to keep only one of
 * them checked.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class DrawToolBar {

	private static final String	TAG						= DrawToolBar.class.getSimpleName();

	private Activity			activity;

	private DocView				docView;

	/**
	 * Single receiver for every toolbar event; when it is null, events are dropped.
	 */
	private OnDrawToolBarEventListener	onDrawToolBarEventListener;

	public interface OnDrawToolBarEventListener {
		public boolean onTouchCheckboxLineColor(View v, MotionEvent event);
		public void onClickLineSize(int lineSize);
		public void onClickLineType(int lineType);
		public void onClickEraserType2();
		public void onClickEraserType3();
		public void onClickUndo();
		public void onClickRedo();
	}





	// 1. 상단 패널 (Drawing Tool bar)
	public LinearLayout	panel_draw_tool_bar;
	public CheckBox		cb_drawing_toolbar_on_off;

	// line type
	public static final int LINE_TYPE_1					= 1;
	public static final int LINE_TYPE_2					= 2;
	public static final int LINE_TYPE_3					= 3;
	public RadioGroup	rg_line_type;
	public RadioButton	rb_line_type_1;
	public RadioButton	rb_line_type_2;
	public RadioButton	rb_line_type_3;

	// 2. 중간 패널 (Line Type Panel)
	public LinearLayout	panel_draw_tool_bar_middle;

	public static final int LINE_COLOR_COUNT = 15;			// 색상 갯수
	/**
	 * Mutable static array whose starting values equal the first LINE_COLOR row; it is shared by
	 * every instance.
	 */
	public static int[] LINE_COLOR_NEW = {0xe9, 0x00, 0x00};	//빨강
	/**
	 * Each row is an {R, G, B} triple of 0 to 255 values; there are fifteen rows, matching
	 * LINE_COLOR_COUNT.
	 */
	public static final int[][] LINE_COLOR = {
			{0xe9, 0x00, 0x00},	//빨강
			{0x00, 0xc6, 0xff},	//파랑
			{0x00, 0x00, 0x00},	//검정
			{0xff, 0x60, 0x00},	//주황
			{0x00, 0x43, 0xec},	//남색
			{0x43, 0x43, 0x43},	//짙은회색
			{0xff, 0xd8, 0x00},	//노랑
			{0x00, 0x05, 0x6c},	//진한 파랑
			{0x80, 0x80, 0x80},	//중간회색
			{0x4a, 0xe7, 0x05},	//연두
			{0x60, 0x00, 0x9d},	//보라
			{0xc7, 0xc7, 0xc7},	//연한회색
			{0x00, 0x8a, 0x0a},	//초록
			{0xff, 0x00, 0xf6},	//분홍
			{0xff, 0xff, 0xff},	//흰색
	};
	/**
	 * Filled by initView in the same order as mLineColorViewIdList, so cb_line_color[i] is the
	 * view with the i-th id.
	 */
	public CheckBox[]	cb_line_color;

	/**
	 * Maps a colour index to its checkbox view id; the index found here is what
	 * processLineColorRadioButton returns.
	 */
	private ArrayList<Integer> mLineColorViewIdList 	= new ArrayList<Integer>();

	// line size
	public static final int LINE_SIZE_1					= 1;
	public static final int LINE_SIZE_2					= 2;
	public static final int LINE_SIZE_3					= 3;
	public RadioGroup	rg_line_size;
	public RadioButton	rb_line_size_1;
	public RadioButton	rb_line_size_2;
	public RadioButton	rb_line_size_3;


	// 3. 중간 패널 (Eraser Function Panel)
	public LinearLayout	panel_draw_tool_bar_middle_eraser;

	public ImageButton	ib_eraser_type_01;
	public ImageButton	ib_eraser_type_02;
	public ImageButton	ib_eraser_type_03;






	public DrawToolBar(Activity activity, DocView docView) {
		this.activity = activity;
		this.docView = docView;
	}
	/**
	 * Can be called at any time: each listener below reads this field only when an event arrives.
	 */
	public void setOnDrawToolBarEventListener(OnDrawToolBarEventListener l){
		this.onDrawToolBarEventListener = l;
	}


	/**
	 * Must run once the toolbar layout is attached to the activity window; until then the panel
	 * and checkbox fields stay null.
	 */
	public void initView() {

		// 1. 상단 패널 (Drawing Tool bar)
		panel_draw_tool_bar = (LinearLayout)findViewById(R.id.panel_draw_tool_bar);

		cb_drawing_toolbar_on_off = (CheckBox)findViewById(R.id.cb_drawing_toolbar_on_off);

		rg_line_type = (RadioGroup)findViewById(R.id.rg_line_type);
		rb_line_type_1 = (RadioButton)findViewById(R.id.rb_line_type_1);
		rb_line_type_2 = (RadioButton)findViewById(R.id.rb_line_type_2);
		rb_line_type_3 = (RadioButton)findViewById(R.id.rb_line_type_3);
		// The line-type and line-size groups share mOnCheckedChangeListener, which tells them
		// apart by the checked button id.
		rg_line_type.setOnCheckedChangeListener(mOnCheckedChangeListener);

		// 2. 중간 패널 (Line Type Panel)
		panel_draw_tool_bar_middle = (LinearLayout)findViewById(R.id.panel_draw_tool_bar_middle);
		// Cleared first so that a second initView does not append the fifteen ids again and shift
		// the index-to-id mapping.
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
		cb_line_color = new CheckBox[LINE_COLOR_COUNT];
		// The loop bound is LINE_COLOR_COUNT, so the id list above must hold at least that many
		// entries or get(i) throws.
		for (int i = 0; i < LINE_COLOR_COUNT; i++) {
			cb_line_color[i] = (CheckBox)findViewById(mLineColorViewIdList.get(i));
			// A touch listener rather than a checked-change listener, so colour selection is
			// driven by processLineColorRadioButton and not by the checkbox's own toggle.
			cb_line_color[i].setOnTouchListener(mOnTouchListener);
		}

		rg_line_size = (RadioGroup)findViewById(R.id.rg_line_size);
		rb_line_size_1 = (RadioButton)findViewById(R.id.rb_line_size_1);
		rb_line_size_2 = (RadioButton)findViewById(R.id.rb_line_size_2);
		rb_line_size_3 = (RadioButton)findViewById(R.id.rb_line_size_3);
		rg_line_size.setOnCheckedChangeListener(mOnCheckedChangeListener);


		// 3. 중간 패널 (Eraser Function Panel)
		panel_draw_tool_bar_middle_eraser = (LinearLayout)findViewById(R.id.panel_draw_tool_bar_middle_eraser);

		ib_eraser_type_01 = (ImageButton)findViewById(R.id.ib_eraser_type_01);
		ib_eraser_type_02 = (ImageButton)findViewById(R.id.ib_eraser_type_02);
		ib_eraser_type_03 = (ImageButton)findViewById(R.id.ib_eraser_type_03);
		ib_eraser_type_01.setOnClickListener(mOnClickListener);
		ib_eraser_type_02.setOnClickListener(mOnClickListener);
		ib_eraser_type_03.setOnClickListener(mOnClickListener);


	}


	/**
	 * Searches the whole activity window instead of a parent view, so ids must be unique within
	 * that window.
	 */
	private View findViewById(int resId_) {
		return activity.getWindow().findViewById(resId_);
	}






	/**
	 * Before initView the panel is null; the resulting exception is caught and logged and nothing
	 * is shown.
	 */
	public void showDrawToolBar(boolean visibility_) {
		try {
			if (visibility_) {
				panel_draw_tool_bar.setVisibility(View.VISIBLE);
			} else {
				panel_draw_tool_bar.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}
	/**
	 * Returns false both when the bar is hidden and when initView has not run yet.
	 */
	public boolean isShowDrawToolBar() {
		boolean result = false;
		try {
			if (panel_draw_tool_bar.getVisibility() == View.VISIBLE) {
				result = true;
			}
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
		return result;
	}


	public void showDrawToolBarMiddle(boolean visibility_) {
		try {
			if (visibility_) {
				panel_draw_tool_bar_middle.setVisibility(View.VISIBLE);
			} else {
				panel_draw_tool_bar_middle.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}
	public void showDrawToolBarMiddleEraser(boolean visibility_) {
	}


	/**
	 * Reports the on/off checkbox state; false when that checkbox has not been bound.
	 */
	public boolean isLockDrawingTool() {
		boolean result = false;
		try {
			result = cb_drawing_toolbar_on_off.isChecked();
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
		return result;
	}





	/**
	 * Unchecks all fifteen colour checkboxes, checks cb_, and returns cb_'s position in
	 * mLineColorViewIdList, e.g. the view with id cb_line_color_3 gives 2.
	 */
	public int processLineColorRadioButton(CheckBox cb_) {
		// Stays 0 when cb_'s id is not in the list or when an exception is caught, so 0 is also
		// the fallback result.
		int index = 0;
		try {
			int count = mLineColorViewIdList.size();
			for (int i = 0; i < count; i++) {
				if (mLineColorViewIdList.get(i) == cb_.getId()) {
					index = i;
				}
				// Each checkbox is looked up again by id instead of read from cb_line_color, so
				// this works only while those views are in the window.
				CheckBox tempCheckBox = (CheckBox) findViewById(mLineColorViewIdList.get(i));
				tempCheckBox.setChecked(false);
			}
			// Done after the loop so the box just touched ends checked even though the loop
			// unchecked it.
			cb_.setChecked(true);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
		return index;
	}


	public void setUndoReDoButton(boolean result_) {
	}

	public int getCheckedLineType() {
		return LINE_TYPE_1;
	}
	public void selectLineType(int lineType_) {
	}
	public int getCheckedLineSize() {
		return LINE_SIZE_1;
	}
	public void selectLineSize(int lineSize_) {
	}
	public void setEraserType3Visivility(int visivility) {
	}
	public int selectLineColor(int color) {
		return 0;
	}
	public int getCheckedLineColor() {
		return 0;
	}
	/**
	 * After this call the id list is null, so processLineColorRadioButton catches the resulting
	 * exception and returns 0.
	 */
	public void clear() {
		if(mLineColorViewIdList != null) {
			mLineColorViewIdList.clear();
			mLineColorViewIdList = null;
		}
	}

	private int getCountUndo() {
		return 0;
	}
	private int getCountRedo() {
		return 0;
	}









	/*
	 * Listener
	 */
	// 1. 상단 패널 (Drawing Tool bar)
	private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// checkedId is -1 when a group is cleared; no case matches, so nothing is sent.
			switch (checkedId) {
			case R.id.rb_line_size_1:
				if (onDrawToolBarEventListener != null) {
					onDrawToolBarEventListener.onClickLineSize(LINE_SIZE_1);
				}
				break;
			case R.id.rb_line_size_2:
				if (onDrawToolBarEventListener != null) {
					onDrawToolBarEventListener.onClickLineSize(LINE_SIZE_2);
				}
				break;
			case R.id.rb_line_size_3:
				if (onDrawToolBarEventListener != null) {
					onDrawToolBarEventListener.onClickLineSize(LINE_SIZE_3);
				}
				break;

			case R.id.rb_line_type_1:
				if (onDrawToolBarEventListener != null) {
					onDrawToolBarEventListener.onClickLineType(LINE_TYPE_1);
				}
				break;
			case R.id.rb_line_type_2:
				if (onDrawToolBarEventListener != null) {
					onDrawToolBarEventListener.onClickLineType(LINE_TYPE_2);
				}
				break;
			case R.id.rb_line_type_3:
				if (onDrawToolBarEventListener != null) {
					onDrawToolBarEventListener.onClickLineType(LINE_TYPE_3);
				}
				break;

			}

		}
	};

	// 3. 중간 패널 (Eraser Function Panel)
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only eraser types 2 and 3 are forwarded; any other clicked view id falls through
			// with no call.
			switch (v.getId()) {
			case R.id.ib_eraser_type_02:
				if(onDrawToolBarEventListener != null){
					onDrawToolBarEventListener.onClickEraserType2();
				}
				break;
			case R.id.ib_eraser_type_03:
				if(onDrawToolBarEventListener != null){
					onDrawToolBarEventListener.onClickEraserType3();
				}
				break;
			}
		}
	};


	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int eventAction = event.getAction();
			// Only ACTION_DOWN and ACTION_UP reach the listener, each with the same view and
			// event, so the receiver must tell press from release by the event's action.
			switch (eventAction) {
			case MotionEvent.ACTION_DOWN:
				if(onDrawToolBarEventListener != null){
					onDrawToolBarEventListener.onTouchCheckboxLineColor(v, event);
				}
				break;
			case MotionEvent.ACTION_UP:
				if(onDrawToolBarEventListener != null){
					onDrawToolBarEventListener.onTouchCheckboxLineColor(v, event);
				}
				break;
			}
			// Returning true consumes every touch, including moves and cancels, so the checkbox
			// never runs its own toggle and its checked state changes only through code.
			return true;
		}
	};

}
