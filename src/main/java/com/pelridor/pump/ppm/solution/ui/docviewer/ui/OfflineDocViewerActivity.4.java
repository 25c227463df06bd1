package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.DrawToolBar;
import com.pelridor.pump.ppm.solution.ui.docviewer.bookmark.BookmarkItem;
import com.pelridor.pump.ppm.solution.ui.docviewer.bookmark.BookmarkManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocThumbnailData;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.OfflineDocumentManager;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.RepeatListener;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.DocViewActionListener;
import com.pelridor.pump.ppm.solution.widget.docview.listener.OnTdvGestureListener;
import com.pelridor.pump.ppm.solution.widget.docview.listener.OnTdvPageMoveListener;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

/**
 * Offline document viewer screen: reads a saved bookmark for the current document and wires the
 * document view, thumbnail list, page navigation, memo mode and drawing tool bar to shared
 * listener fields that must be assigned before initView runs.
 */
public class OfflineDocViewerActivity extends PPMBaseActivity {
	private static final String TAG;

    private OfflineDocumentManager offlineDocumentManager;

    private String meetingTitle;

    boolean isLoadBookmark;

    private int bookmarkPage;

    private String originX;

    private String originY;

    private String zoomFactor;

    boolean isDowned;

    /**
     * Copies the saved page, origin and zoom of this document's bookmark into fields and sets
     * isLoadBookmark only when a bookmark exists; with no bookmark the fields and flag keep their
     * previous values.
     */
    private void loadBookmark() {
        // The bookmark key comes from the offline document manager, so offlineDocumentManager must
        // be set before this is called.
        String bookmarkMeetingId = offlineDocumentManager.getBookmakrId();
        BookmarkItem bookmarkItem = BookmarkManager.getInstance().loadBookmark(bookmarkMeetingId);

        if (bookmarkItem != null) {
            // The origin and zoom are kept as strings exactly as the bookmark stores them; nothing
            // here parses them.
            bookmarkPage = bookmarkItem.bookmarkPage;
            originX = bookmarkItem.originX;
            originY = bookmarkItem.originY;
            zoomFactor = bookmarkItem.zoomFactor;
            LogUtil.d(TAG, "loadBookmark, bookmarkItem : " + bookmarkItem.toString());
            isLoadBookmark = true;
        } else {
            LogUtil.d(TAG, "loadBookmark, bookmarkItem is null");
        }
    }

	private DocView mDocView;

	private View docView;
	private LinearLayout panel_page_info;
	private TextView page_info;
	private ImageButton ib_page_info_prev;
	private ImageButton ib_page_info_next;

	private ImageButton ib_menu_close_for_fullscreen;
	private ImageButton ib_menu_normalscreen;

    private ImageButton ib_circle_page_prev;
    private ImageButton ib_circle_page_next;

	// for thumbnail
	private LinearLayout panel_menu_bar_left;
	private ListView lv_thumbnail_list;
	private LinearLayout lv_thumbnail_nodata;
	private LinearLayout lv_thumbnail;
	private ArrayList<DocThumbnailData> mThumbnailList;
	private ThumbnaildAdapter adapterThumbnail;
	private ImageButton ib_thumbnail_onoff;
	private ImageButton ib_favorite_thumbnail_onoff;
	private ImageButton tool_btn_jump;

	// for top
	private LinearLayout panel_menu_bar_top;
	private LinearLayout docview_top_padding;
	private LinearLayout docview_bottom_padding;
	private ImageButton ib_menu_close;
	private TextView tv_menu_title;
	private CheckBox ib_menu_favorite;
	private ImageButton ib_menu_save;
	private ImageButton ib_menu_fullscreen;
	private CheckBox ib_menu_memo;

	private ImageButton ib_move_meeting;

	// for bottom
	private LinearLayout panel_menu_bar_bottom;
	private ImageButton ib_menu_prev;
	private TextView tv_menu_page_info;
	private ImageButton ib_menu_next;
	private SeekBar sb_page_navi;
	private TextView tv_page_popup;

	// for memo
	private RadioGroup rg_docview_mode;
	private RadioButton rb_docview_mode_draw;
	private RadioButton rb_docview_mode_memo;
	private RadioButton rb_docview_mode_touch;
	private CheckBox cb_docview_mode_touch;
	private LinearLayout panel_memo_tool_bar;
	private TextView tv_memo_info;

	// for drawing
	private DrawToolBar drawToolBar;

	private LinearLayout btn_color_layout1;
	private LinearLayout btn_color_layout2;
	private LinearLayout btn_color_layout3;
	private LinearLayout btn_pen_layout;
	private LinearLayout btn_highlighter_layout;

	// top
	private LinearLayout panel_draw_tool_bar;
	private CheckBox cb_drawing_toolbar_on_off;

	private RadioGroup rg_line_type;
	private RadioButton rb_line_type_1;
	private RadioButton rb_line_type_2;
	private RadioButton rb_line_type_3;

	// middle
	private LinearLayout panel_draw_tool_bar_middle;
	private LinearLayout panel_draw_tool_bar_middle_line_size;
	private LinearLayout panel_draw_tool_bar_middle_pointer_size;
	private LinearLayout panel_draw_tool_bar_middle_shape;

	// middle - line color, line shape
	private ArrayList<Integer> mLineColorViewIdList;
	private CheckBox cb_line_color[];

	private ArrayList<Integer> mLineShapeViewIdList;
	private CheckBox cb_line_shape[];

	private RadioGroup rg_line_size;
	private RadioButton rb_line_size_1;
	private RadioButton rb_line_size_2;
	private RadioButton rb_line_size_3;

	private RadioGroup rg_pointer_size;
	private RadioButton rb_pointer_size_1;
	private RadioButton rb_pointer_size_2;
	private RadioButton rb_pointer_size_3;

	// middle - eraser
	private LinearLayout panel_draw_tool_bar_middle_eraser;
	private ImageButton ib_eraser_type_01;
	private ImageButton ib_eraser_type_02;
	private ImageButton ib_eraser_type_03;

	// bottom
	// undo, redo 버튼
	private ImageButton btn_undo;
	private ImageButton btn_redo;

	private Handler mEventHandler;
	private DocViewActionListener mDocViewActionListener;
	private OnTdvGestureListener mOnTdvGestureListener;
	private OnTdvPageMoveListener mOnTdvPageMoveListener;
	private View.OnClickListener mOnClickListener;
	private RepeatListener mImageMoveControllerTouchListener;
	private DrawToolBar.OnDrawToolBarEventListener mOnDrawToolBarEventListener;
	private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener;
	private View.OnTouchListener mOnTouchListenerShape;
	private View.OnTouchListener mOnTouchListener;
	private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;

	@Override
	public void initView() {
		mDocView = (DocView) findViewById(R.id.docview);
		// The document view is configured before any panel is touched, because DrawToolBar below
		// is built on the same DocView.
		mDocView.setOfflineParent(this);
		mDocView.setHandler(mEventHandler);
		mDocView.setDocViewActionListener(mDocViewActionListener);
		mDocView.setOnTdvGestureListener(mOnTdvGestureListener);
		mDocView.setPageMoveMode(3);
		mDocView.setBgColor(-2236963);
		mDocView.setMode(10);
		mDocView.setOnTdvPageMoveListener(mOnTdvPageMoveListener);
		// Clears the drawing board state the document view holds, so strokes kept from an earlier
		// document are not shown on this one.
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
		// The round page buttons are never used on this screen; paging goes through the bottom
		// bar, the page info and the seek bar.
		ib_circle_page_prev.setVisibility(View.GONE);
		ib_circle_page_next.setVisibility(View.GONE);

		// for thumbnail
		panel_menu_bar_left = (LinearLayout) findViewById(R.id.panel_menu_bar_left);
		lv_thumbnail_list = (ListView) findViewById(R.id.lv_thumbnail_list);
		lv_thumbnail_nodata = (LinearLayout) findViewById(R.id.lv_thumbnail_nodata);
		lv_thumbnail = (LinearLayout) findViewById(R.id.lv_thumbnail);
		// The thumbnail list starts hidden; the thumbnail toggle button is expected to show it.
		lv_thumbnail_list.setVisibility(View.GONE);
		lv_thumbnail_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DocThumbnailData item = (DocThumbnailData) adapterThumbnail.getItem(position);
				// Thumbnail pages are numbered from 1 and the seek bar navigation from 0, so page
				// 5 in the list moves to index 4.
				moveToPageBySeekBarNavi(item.page - 1);
			}
		});

		// The adapter is given mThumbnailList itself, so later changes to that list show once
		// notifyDataSetChanged is called again.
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
		ib_move_meeting.setVisibility(View.GONE);

		// for bottom
		panel_menu_bar_bottom = (LinearLayout) findViewById(R.id.panel_menu_bar_bottom);
		ib_menu_prev = (ImageButton) findViewById(R.id.ib_menu_prev);
		ib_menu_prev.setOnClickListener(mOnClickListener);
		tv_menu_page_info = (TextView) findViewById(R.id.tv_menu_page_info);
		tv_menu_page_info.setOnClickListener(mOnClickListener);
		tv_menu_page_info.setText("");
		// page_info was already found above; it is looked up again here and also receives the
		// click listener.
		page_info = (TextView) findViewById(R.id.page_info);
		page_info.setOnClickListener(mOnClickListener);
		ib_menu_next = (ImageButton) findViewById(R.id.ib_menu_next);
		ib_menu_next.setOnClickListener(mOnClickListener);
		sb_page_navi = (SeekBar) findViewById(R.id.sb_page_navi);
		sb_page_navi.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
		// The seek bar starts disabled and is expected to be enabled once the page count is known.
		sb_page_navi.setEnabled(false);
		tv_page_popup = (TextView) findViewById(R.id.tv_page_popup);
		showPagePopup(false);

		// for memo
		rg_docview_mode = (RadioGroup) findViewById(R.id.rg_docview_mode);
		rg_docview_mode.setOnCheckedChangeListener(mOnCheckedChangeListener);
		((RadioButton) findViewById(R.id.rb_docview_mode_draw)).setOnTouchListener(mOnTouchListener);
		rb_docview_mode_memo = (RadioButton) findViewById(R.id.rb_docview_mode_memo);
		// Memo mode is hidden in the offline viewer, leaving only draw and touch; touch is the
		// starting mode.
		rb_docview_mode_memo.setVisibility(View.GONE);
		rb_docview_mode_draw = (RadioButton) findViewById(R.id.rb_docview_mode_draw);
		rb_docview_mode_touch = (RadioButton) findViewById(R.id.rb_docview_mode_touch);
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
		// The shape panel must be focusable in touch mode, or the requestFocus calls here, in the
		// focus listener and in onKeyUp would have no effect.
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

		// The array size of 15 must match the number of ids added above; with fewer ids get(i)
		// throws, and with more ids the extra boxes get no listener.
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

		// Same rule as the colors: the size of 6 must match the shape ids added above.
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
		// The first eraser type gets no click listener here; only the second and third are handled
		// by mOnClickListener.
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

		// The final state is set only after every view is found: drawing tools and eraser hidden,
		// undo/redo updated, layout adjusted to the current configuration, save enabled, page
		// popup hidden and normal screen mode. Moving these calls earlier would make them run
		// against views not yet assigned.
		showDrawToolBar(false);
		showDrawToolBarMiddleEraser(false);
		setUndoReDoButton();
		// onConfigurationChanged is called directly so the layout uses the current orientation
		// from the start, not only after a rotation.
		onConfigurationChanged(getResources().getConfiguration());
		setEnableMenuSaveButton(true);
		showPagePopup(false);
		showFullScreen(false);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		LogUtil.d(TAG, "onKeyUp keyCode:" + keyCode);
		// A key-up that follows a key press flagged in isDowned is consumed here and passed to the
		// base class, so the arrow handling below runs only for key-ups that arrive with the flag
		// clear; the flag is reset so only one key-up is skipped per set.
		if (isDowned) {
			isDowned = false;
			return super.onKeyUp(keyCode, event);
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Focus is pulled back to the shape panel before the page move is posted, matching the
			// focus listener on the thumbnail button, so arrow keys keep reaching this activity
			// instead of moving focus between buttons.
			panel_draw_tool_bar_middle_shape.requestFocus();

			// Without a handler the arrow key is still consumed and returns true, but nothing
			// moves.
			if (mEventHandler != null) {
				Message msg = mEventHandler.obtainMessage();
				// Message code 100 is sent for left and 101 for right; whatever handles
				// mEventHandler must use the same codes.
				msg.what = 100;
				mEventHandler.sendMessage(msg);

			}
			// Returning true stops the base class from handling the left arrow as well.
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

}
