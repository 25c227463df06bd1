/*
 * Shows a dimmed, fullscreen popup window anchored to the top of the screen. Its size depends on
 * the orientation and on whether the WebView panel is expanded. onCreate styles the window and
 * sizes it collapsed. onResume looks up the views, sets up the WebView and collapses the panel.
 * Each tap on the contents button flips mIsExpandPanelWebview, swaps the panel and bar images
 * through showPanelWebview, and resizes the window through setOrientationDisMode and
 * changeWindowSize. The same animation pair from the instance initializer is used on entry and
 * again on finish.
 */
package com.pelridor.pump.ppm.solution.ui.security;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.tion.solution.tmm.R;

public class ChangePasswordPopupActivity extends Activity implements View.OnClickListener {
	private final static String TAG = "ChangePasswordPopupActivity";
	
	private LinearLayout panel_webview;
	private ImageButton ib_contents_view;
	private WebView wv_change_pw_info;
	private ImageView iv_cp_bar_up;
	private ImageView iv_cp_bar_view;
	private EditText et_cp_pw_input_1;
	private EditText et_cp_pw_input_2;
	private EditText et_cp_pw_input_3;
	private ImageButton ib_cp_btn_ok;
	
	
	/**
	 * These hold resource ids that the instance initializer below assigns before any lifecycle
	 * method runs, so both onCreate and finish can pass them to overridePendingTransition.
	 */
	private int mEnterAnim = 0;
	private int mExitAnim = 0;
	
	{
		mEnterAnim = R.anim.fb_compose_appear;
		mExitAnim = R.anim.fb_compose_disappear;
		
	}
	
	/**
	 * Each size constant goes through DisplayUtil.PixelFromDP before use. Every width is 542, so
	 * expanding changes only the height: 256 to 413 in portrait and 256 to 433 in landscape. The
	 * top offset is 242 in portrait and 50 in landscape.
	 */
	private final static int WIDTH_PORTRAIT_EXPAND = 542;
	private final static int WIDTH_PORTRAIT_COLLAPSE = 542;
	private final static int WIDTH_LANDSCAPE_EXPAND = 542;
	private final static int WIDTH_LANDSCAPE_COLLAPSE = 542;
	private final static int HEIGHT_PORTRAIT_EXPAND = 413;
	private final static int HEIGHT_PORTRAIT_COLLAPSE = 256;
	private final static int HEIGHT_LANDSCAPE_EXPAND = 433;
	private final static int HEIGHT_LANDSCAPE_COLLAPSE = 256;
	private final static int MARGIN_TOP_PORTRAIT = 242;
	private final static int MARGIN_TOP_LANDSCAPE = 50;
	
	/**
	 * Only onClick toggles this flag, and each onResume forces it back to false.
	 */
	boolean mIsExpandPanelWebview = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_popup_gsc);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Window window = getWindow();
		WindowManager.LayoutParams lpWindow = window.getAttributes();

		// The window attributes are edited on a copy and take effect only when written back with
		// setAttributes. A dim amount of 0.7 on the 0 to 1 scale darkens the activity behind the
		// popup.
		lpWindow.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.7f;
		lpWindow.buttonBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		window.setAttributes(lpWindow);
		
		// This sizes the window collapsed before any view field is assigned. That works because
		// setOrientationDisMode and changeWindowSize touch only window layout, not the views.
		setOrientationDisMode(getResources().getConfiguration().orientation, false);
		
		overridePendingTransition(mEnterAnim, mExitAnim);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		
		// View fields are assigned here and not in onCreate, so showPanelWebview and onClick
		// depend on onResume having run first. Each resume looks the views up again.
		ib_contents_view = (ImageButton) findViewById(R.id.ib_contents_view);
		ib_contents_view.setOnClickListener(this);
		
		panel_webview = (LinearLayout) findViewById(R.id.panel_webview);
		wv_change_pw_info = (WebView) findViewById(R.id.wv_change_pw_info);

		iv_cp_bar_up = (ImageView) findViewById(R.id.iv_cp_bar_up);
		iv_cp_bar_view = (ImageView) findViewById(R.id.iv_cp_bar_view);
		et_cp_pw_input_1 = (EditText) findViewById(R.id.et_cp_pw_input_1);
		et_cp_pw_input_2 = (EditText) findViewById(R.id.et_cp_pw_input_2);
		et_cp_pw_input_3 = (EditText) findViewById(R.id.et_cp_pw_input_3);
		
		ib_cp_btn_ok = (ImageButton) findViewById(R.id.ib_cp_btn_ok);
		
		wv_change_pw_info = (WebView) findViewById(R.id.wv_change_pw_info);
		// JavaScript stays on for every page shown in this view, including pages reached through
		// links that WebViewClientClass keeps in the same view.
		WebSettings webSettings = wv_change_pw_info.getSettings();
		webSettings.setJavaScriptEnabled(true);

		wv_change_pw_info.loadUrl("http://www.google.com");
		
		// 링크를 눌렀을 때 클라이언트에서 처리하기 위해서는 아래가 필요함
		wv_change_pw_info.setWebViewClient(new WebViewClientClass());
		
		// Each resume collapses the panel and resets mIsExpandPanelWebview to match, so the next
		// tap expands it.
		mIsExpandPanelWebview = false;
		showPanelWebview(false);
	}

	/**
	 * Loads each requested URL into the same view and returns true, which tells the WebView the
	 * host handled the request, so links never leave wv_change_pw_info.
	 */
	private class WebViewClientClass extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		
		// This applies the same enter and exit pair on close that onCreate used on open. It has to
		// run right after super.finish to affect the closing transition.
		overridePendingTransition(mEnterAnim, mExitAnim);
	}

	@Override
	public void onClick(View view) {
		// In this class only ib_contents_view registers this listener. The flag flips first, and
		// then both the panel visibility and the window size read the new value. In portrait, for
		// example, a collapsed height of 256 becomes 413 after the first tap, and a second tap
		// returns it to 256.
		if (R.id.ib_contents_view == view.getId()) {
			mIsExpandPanelWebview = !mIsExpandPanelWebview;
			showPanelWebview(mIsExpandPanelWebview);
			setOrientationDisMode(getResources().getConfiguration().orientation, mIsExpandPanelWebview);
		}
	}
	
	/**
	 * expanded selects the expanded size when true. Any orientation other than portrait or landscape
	 * leaves width, height and margin at 0.
	 */
	private void setOrientationDisMode(int orientation, boolean expanded) {
		int width = 0;
		int height = 0;
		int marginTop = 0;

		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			width = expanded ?  WIDTH_PORTRAIT_EXPAND : WIDTH_PORTRAIT_COLLAPSE;
			height = expanded ? HEIGHT_PORTRAIT_EXPAND : HEIGHT_PORTRAIT_COLLAPSE;
			
			
			width = DisplayUtil.PixelFromDP(this, width);
			height = DisplayUtil.PixelFromDP(this, height);
			marginTop = DisplayUtil.PixelFromDP(this, MARGIN_TOP_PORTRAIT);
		}
		else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			width = expanded ?  WIDTH_LANDSCAPE_EXPAND : WIDTH_LANDSCAPE_COLLAPSE;
			height = expanded ? HEIGHT_LANDSCAPE_EXPAND : HEIGHT_LANDSCAPE_COLLAPSE;
			
			width= DisplayUtil.PixelFromDP(this, width);
			height = DisplayUtil.PixelFromDP(this, height);
			marginTop = DisplayUtil.PixelFromDP(this, MARGIN_TOP_LANDSCAPE);
		}
		changeWindowSize( width, height, marginTop);
	}
	
	/**
	 * Gravity.TOP makes windowParams.y an offset down from the top edge. setLayout and setGravity
	 * change the attributes read back below, so y is set on top of them before they are written
	 * again.
	 */
	private void changeWindowSize(int width, int height, int marginTop) {
		getWindow().setLayout(width, height);
		getWindow().setGravity(Gravity.TOP);		
		
		WindowManager.LayoutParams windowParams = getWindow().getAttributes();
		// marginTop already arrives in pixels and is used as is.
		windowParams.y = marginTop;
		
		getWindow().setAttributes(windowParams);
	}
	
	/**
	 * The panel and the two bar images change together: a shown panel pairs with iv_cp_bar_up and
	 * a hidden panel with iv_cp_bar_view. After each call exactly one of the two bar images is
	 * visible.
	 */
	private void showPanelWebview(boolean show) {
			
			if (show) {
				panel_webview.setVisibility(View.VISIBLE);
				
				iv_cp_bar_up.setVisibility(View.VISIBLE);
				iv_cp_bar_view.setVisibility(View.GONE);
			}
			else {
				panel_webview.setVisibility(View.GONE);
				
				iv_cp_bar_up.setVisibility(View.GONE);
				iv_cp_bar_view.setVisibility(View.VISIBLE);
				
			}
	}
}
