package com.pelridor.pump.ppm.solution.widget.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.tion.solution.tmm.R;

/**
 * Builds a custom action bar from custom_base_action_bar; the platform home icon and title stay
 * hidden and this layout shows its own.
 */
public class PumpBaseActionBar {
	
	//=============================================================================
	// Attributes
	//=============================================================================
	private static final String TAG = "PumpBaseActionBar";
	
	private Context mContext = null;
	private ActionBar mActionBar = null;
	private LinearLayout mLayoutRoot = null;
	private FrameLayout mLayoutMiddle = null;
	private LinearLayout mLayoutMiddle_sub_1 = null;
	/**
	 * Public so callers can add views to the home icon panel directly.
	 */
	public LinearLayout mLayoutMiddle_sub_2 = null;	// public으로 레이아웃을 사용하도록 합니다.
	public LinearLayout mLayoutSub_1 = null;	// actionbar의 custom view를 사용하고자 할 경우 이 View를 사용하면 됩니다.
	private ImageButton mIbHomeIconButton = null;
	private TextView mTvTitle = null;
	
	//=============================================================================
	// Constants
	//=============================================================================
	private static final boolean USE_HOME_BUTTON = true;
	
	//=============================================================================
	// Constructor
	//=============================================================================
	
	public PumpBaseActionBar(Activity context) {
		
		this.mContext = context;	// 멤버 변수 초기화.
		
		// Null when the theme has no action bar; the calls below would then throw.
		mActionBar = ((Activity)mContext).getActionBar();		// ActionBar Instance 만들고.
		
		// action bar의 기본 속성 설정.
		mActionBar.setDisplayShowCustomEnabled(true);			// Custom layout을 설정 할 수 있도록 함.
		mActionBar.setDisplayShowHomeEnabled(false);			// Home 아이콘을 설정.
		mActionBar.setDisplayShowTitleEnabled(false);			// title을 설정.
		mActionBar.setDisplayHomeAsUpEnabled(false);			// UP Indicator(왼쪽 화살표 아이콘)을 설정할 수 있도록 함.
		
		LayoutInflater inflater = LayoutInflater.from(mContext);								// Layout Inflator Instance를 가져오고.
		mLayoutRoot = (LinearLayout) inflater.inflate(R.layout.custom_base_action_bar, null);		// Layout을 가져옴.
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		mLayoutRoot.setLayoutParams(lp);

		// LinearLayout panel_home_as_up_indicator를 참조함.
		mLayoutMiddle = (FrameLayout) mLayoutRoot.findViewById(R.id.frame_home_icon);
		mLayoutMiddle_sub_1 = (LinearLayout) mLayoutRoot.findViewById(R.id.panel_home_as_up_indicator);
		mLayoutMiddle_sub_2 = (LinearLayout) mLayoutRoot.findViewById(R.id.panel_home_icon);
		mLayoutSub_1 = (LinearLayout) mLayoutRoot.findViewById(R.id.custom_resource);
		// ImageButton home button 지정.
		mIbHomeIconButton = (ImageButton) mLayoutRoot.findViewById(R.id.button_home_icon);
		// title 지정.
		mTvTitle = (TextView) mLayoutRoot.findViewById(R.id.tv_actionbar_title);
		
		// Activity가 OnClickListener를 구현하면 홈 아이콘 버튼의 리스너로 설정.
		if (mContext instanceof OnClickListener) {
			setHomeIconButtonOnClickListener((OnClickListener)mContext);
		}
		// Repeated so the platform home icon stays hidden before the custom view is placed.
		mActionBar.setDisplayShowHomeEnabled(false);
		// 배치.
		mActionBar.setCustomView(mLayoutRoot,new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT));
		
		// Home Icon 버튼 사용시.
		if (!isUseHomeButton()) {
			mIbHomeIconButton.setEnabled(false);
		}
	}
	
	/**
	 * 액션바의 백그라운드를 설정하고 싶다면 이 메소드를 호출합니다.
	 * 
	 * @param resId
	 */
	public void setActionBarBg(int resId) {
		mActionBar.setBackgroundDrawable(mContext.getResources().getDrawable(resId));
	}
	
	/**
	 * 액션바의 백그라운드를 컬러값으로 설정하고 싶다면 이 메소드를 호출합니다.
	 * 
	 * @param colorId
	 */
	public void setActionBarBgColor(int colorId) {
		mActionBar.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(colorId)));
	}
	
	/**
	 * {@link mIbHomeIconButton} 버튼의 click listener를 설정하는 메소드.
	 */
	public void setHomeIconButtonOnClickListener(OnClickListener listener) {
		mIbHomeIconButton.setOnClickListener(listener);
	}
	
	/**
	 * Add Custom Layout(optional)<br> 
	 * 
	 * @param layoutId
	 * @param viewWidth
	 * @param viewHeight
	 */
	public void addCustomLayout(int layoutId, int viewWidth, int viewHeight) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflated with a null parent, so only the params set below apply.
		View customLayout = inflater.inflate(layoutId, null); 
		customLayout.setLayoutParams(new LayoutParams(viewWidth, viewHeight));
		// If the layout has no custom_resource panel, the inflated view is dropped without notice.
		if(mLayoutSub_1 != null){
			mLayoutSub_1.addView(customLayout);
		}
	}
	
	/**
	 *  Add Custom Layout(optional)<br> 
	 *  You can set layout params...<br>
	 *  E.g.<br>
	 *  <code>
	 *		PumpBaseActionBar mCustomActionBar = new PumpBaseActionBar(this);
	 *		mCustomActionBar.addCustomLayout(R.layout.custom_base_action_bar);<br>
	 *  </code><br>
	 *  <br>
	 * 
	 * @param layoutId
	 */
	public void addCustomLayout(int layoutId) {
		addCustomLayout(layoutId, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * GONE frees the space the custom panel takes up.
	 */
	public void setDisplayCustomLayout(boolean enable)
	{
		if(mLayoutSub_1 == null) return;
		
		if(true == enable)
		{
			mLayoutSub_1.setVisibility(View.VISIBLE);
		}
		else 
		{
			mLayoutSub_1.setVisibility(View.GONE);
		}
	}
	
	public void setDisplayShowHomeEnabled(boolean enable) {
		int visibility = 0;
		if (enable) {
			visibility = View.VISIBLE;
		} else {
			visibility = View.GONE;
		}
		// Hides or shows the whole home icon frame, which holds the up indicator and icon panels.
		mLayoutMiddle.setVisibility(visibility);
	}
	
	/**
	 * 홈 아이콘 좌측에 있는 back icon 설정 메소드.
	 * 보여질지 말지만 정하고 그림은 안 바꿈.
	 *  
	 * @param enable
	 */
	public void setDisplayHomeAsUpEnabled(boolean enable) {
		int visibility = 0;
		if (enable) {
			visibility = View.VISIBLE;
		} else {
			// INVISIBLE, unlike GONE, keeps the indicator's space so the home icon does not shift.
			visibility = View.INVISIBLE;
		}
		
		// Without the home button the indicator stays invisible whatever enable says.
		if (isUseHomeButton()) {
		} else {
			visibility = View.INVISIBLE;
		}
		mLayoutMiddle_sub_1.setVisibility(visibility);
	}

	/**
	 * 홈 버튼 이미지 변경.
	 * 
	 * @param resId
	 */
	public void setHomeIconButtonImage(int resId) {
		mIbHomeIconButton.setImageResource(resId);
		// Setting an image also disables the button; call setHomeButtonEnable(true) afterwards to
		// make it clickable again.
		mIbHomeIconButton.setEnabled(false);
	}

	/**
	 * 타이틀 지정.
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// Null or blank titles are ignored and the current text stays.
		if (title == null) return;
		if ("".compareTo(title.trim()) == 0) return;
		mTvTitle.setText(title);
	}

	/**
	 * 타이틀의 visibility 설정.
	 * 
	 * @param enable
	 */
	public void setDisplayShowTitleEnabled(boolean enable) {
		int visibility = 0;
		if (enable)      visibility = View.VISIBLE;
		else            visibility = View.GONE;

		mTvTitle.setVisibility(visibility);
	}
	
	/**
	 * Margine을 위한 메소드.
	 * (무조건 LinearLayout을 근간으로 넣었음.)
	 * 
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void setTitleMargin(int left, int top, int right, int bottom) {
		// New params replace any the layout set on the title, and assume a LinearLayout parent.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(left, top, right, bottom);
		mTvTitle.setLayoutParams(lp);
	}
	
	/**
	 * Margine for Custom integration resource...<br>
	 */
	public void setTitleMargin() {
		// Default left margin of 20 pixels, not dp.
		setTitleMargin(20, 0, 0, 0);
	}
	
	/**
	 * action bar 감추기.
	 */
	public void hide() {
		mActionBar.hide();
	}
	
	/**
	 * action bar 보이기
	 */
	public void show() {
		mActionBar.show();
	}
	
	/**
	 * 생성자에 의해 ActionBar를 초기화.
	 * 
	 * @return
	 */
	public ActionBar getActionBar() {
		return mActionBar;
	}
	
	/**
	 * add layout to root layout.
	 * 
	 * @param layout
	 */
	public void setCustomView(LinearLayout layout) {
		// The layout is added after the existing children of the root.
		if(mLayoutRoot == null) return;
		mLayoutRoot.addView(layout);
	}
	
	/**
	 * get layout view.
	 * 
	 * @return ActionBar custom view..
	 */
	public View getView() {
		return mLayoutRoot;
	}

	/**
	 * Home icon button enable setter.
	 * 
	 * @param enable
	 */
	public void setHomeButtonEnable(boolean enable) {
		if(mIbHomeIconButton == null) return;
		mIbHomeIconButton.setEnabled(enable);
	}

	/**
	 * match width 
	 * using device width ...
	 * 
	 * @param context
	 */
	public void matchWidth(Activity context) {
		// get device width ...
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Changes the width in the params only; the view may need a new layout pass to show it.
		mLayoutRoot.getLayoutParams().width = metrics.widthPixels;
	}
	
	/**
	 * Home 아이콘 버튼 사용 여부.
	 */
	public static boolean isUseHomeButton() {
		return USE_HOME_BUTTON;
	}
	
	/**
	 * Returns the view id, not an image resource.
	 */
	public int getHomeIconButtonResourceId() {
		return R.id.button_home_icon;
	}
}
