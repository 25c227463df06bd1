/*
 * Builds the document viewer screen. initView binds the layout's views to fields and wires them to
 * shared click, touch, checked-change, seek-bar and gesture listeners. It also sets each view's
 * starting visibility and enabled state. A DocView renders the document and reports page moves and
 * gestures back through listeners and an event handler; which action listener it gets depends on
 * whether zoom sync is on. Thumbnail taps, the seek bar and the page buttons all lead to page
 * changes, while sync mode and the user's meeting role decide whether a tap may move the page.
 * Button states are settled last, once every field has been assigned.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.chat.ChatInfo;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocThumbnailData;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

/**
 * Screen that hosts the DocView and its menus; it also handles editor actions from text fields
 * through TextView.OnEditorActionListener.
 */
public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {
	private static final String TAG;
	private LinearLayout btn_add_nextpage;
	private LinearLayout btn_add_prepage;
	private LinearLayout btn_approval;
	private LinearLayout btn_color_layout1;
	private LinearLayout btn_color_layout2;
	private LinearLayout btn_color_layout3;
	private LinearLayout btn_del_currentpage;
	private ImageButton btn_go_webrtc;
	private LinearLayout btn_highlighter_layout;
	private LinearLayout btn_pen_layout;
	private ImageButton btn_redo;
	private LinearLayout btn_refund;
	private ImageButton btn_undo;
	private CheckBox cb_docview_mode_touch;
	private CheckBox cb_drawing_toolbar_on_off;
	/**
	 * Filled in initView with exactly 15 boxes, where index i is the view whose id sits at
	 * position i of mLineColorViewIdList.
	 */
	private CheckBox[] cb_line_color;
	/**
	 * Filled in initView with exactly 6 boxes, index-aligned with mLineShapeViewIdList.
	 */
	private CheckBox[] cb_line_shape;
	private ImageButton cb_local_share_show_toggle;
	private CheckBox cb_share_on_off;
	private ChatInfo chatInfo;
	private View docView;
	private LinearLayout docview_bottom_padding;
	private LinearLayout docview_top_padding;
	private ImageButton ib_chat_on_off_pdv;
	private ImageButton ib_circle_page_next;
	private ImageButton ib_circle_page_prev;
	private ImageButton ib_eraser_type_01;
	private ImageButton ib_eraser_type_02;
	private ImageButton ib_eraser_type_03;
	private ImageButton ib_favorite_thumbnail_onoff;
	private ImageButton ib_menu_attc_file;
	private ImageButton ib_menu_attc_personal_file;
	private ImageButton ib_menu_attendee;
	private ImageButton ib_menu_chat;
	private ImageButton ib_menu_close;
	private ImageButton ib_menu_close_for_fullscreen;
	private ImageButton ib_menu_docbox;
	private CheckBox ib_menu_favorite;
	private ImageButton ib_menu_fullscreen;
	private CheckBox ib_menu_memo;
	private ImageButton ib_menu_next;
	private ImageButton ib_menu_next_file;
	private ImageButton ib_menu_normalscreen;
	private CheckBox ib_menu_pointer;
	private ImageButton ib_menu_prev;
	private ImageButton ib_menu_save;
	private ImageButton ib_menu_show_approval_layout;
	private ImageButton ib_menu_subwhiteboard;
	private ImageButton ib_menu_whiteboard;
	private ImageButton ib_page_info_next;
	private ImageButton ib_page_info_prev;
	private ImageButton ib_reload_webview;
	private Button ib_test_0;
	private Button ib_test_2;
	private ImageButton ib_thumbnail_onoff;
	private ImageButton ib_webview_close;
	private LinearLayout layout_approval_refund;
	private LinearLayout layout_whiteboard;
	private LinearLayout lv_thumbnail;
	private ListView lv_thumbnail_list;
	private LinearLayout lv_thumbnail_nodata;
	private DocView mDocView;
	private TextView page_info;
	private LinearLayout panel_draw_tool_bar;
	private LinearLayout panel_draw_tool_bar_middle;
	private LinearLayout panel_draw_tool_bar_middle_eraser;
	private LinearLayout panel_draw_tool_bar_middle_line_size;
	private LinearLayout panel_draw_tool_bar_middle_pointer_size;
	private LinearLayout panel_draw_tool_bar_middle_shape;
	private LinearLayout panel_meeting_lapse_period;
	private LinearLayout panel_memo_tool_bar;
	private LinearLayout panel_menu_bar_bottom;
	private LinearLayout panel_menu_bar_left;
	private LinearLayout panel_menu_bar_top;
	private LinearLayout panel_page_info;
	private LinearLayout panel_test_button;
	private RadioButton rb_docview_mode_draw;
	private RadioButton rb_docview_mode_memo;
	private RadioButton rb_docview_mode_pointer;
	private RadioButton rb_docview_mode_touch;
	private RadioButton rb_line_size_1;
	private RadioButton rb_line_size_2;
	private RadioButton rb_line_size_3;
	private RadioButton rb_line_type_1;
	private RadioButton rb_line_type_2;
	private RadioButton rb_line_type_3;
	private RadioButton rb_pointer_size_1;
	private RadioButton rb_pointer_size_2;
	private RadioButton rb_pointer_size_3;
	private RadioGroup rg_docview_mode;
	private RadioGroup rg_line_size;
	private RadioGroup rg_line_type;
	private RadioGroup rg_pointer_size;
	private SeekBar sb_page_navi;
	private ImageButton tool_btn_jump;
	private TextView tv_meeting_lapse_period_docviewer;
	private TextView tv_memo_info;
	private TextView tv_menu_page_info;
	private TextView tv_menu_title;
	private TextView tv_page_popup;
	private TextView tv_webview_title;
	private View view_menu_for_anchor;
	private WebView web_view;
	private LinearLayout webview_layout;
	/**
	 * Wraps the mThumbnailList reference, so changes to that list show only after
	 * notifyDataSetChanged is called.
	 */
	private ThumbnaildAdapter adapterThumbnail;
	private ArrayList<DocThumbnailData> mThumbnailList;
	/**
	 * Starts as the "all receivers" string resource, set at the end of initView.
	 */
	private String mChatReceiveUser;
	/**
	 * Read once from UserAccountInfoManager in initView and not refreshed here.
	 */
	private boolean isObserver;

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

		// The activity's root content view, not the DocView; mDocView holds the document view.
		docView = findViewById(android.R.id.content);

		ib_circle_page_prev = (ImageButton) findViewById(R.id.ib_circle_page_prev);
		ib_circle_page_next = (ImageButton) findViewById(R.id.ib_circle_page_next);

		// Both circular page buttons start hidden and get no listener here.
		ib_circle_page_prev.setVisibility(View.GONE);
		ib_circle_page_next.setVisibility(View.GONE);

		ib_reload_webview = (ImageButton) findViewById(R.id.ib_reload_webview);
		ib_reload_webview.setOnClickListener(mOnClickListener);
		ib_reload_webview.setVisibility(View.GONE);

		view_menu_for_anchor = (View) findViewById(R.id.view_menu_for_anchor);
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
					final DocThumbnailData item = (DocThumbnailData) adapterThumbnail.getItem(position);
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

}
