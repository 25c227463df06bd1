/*
 * Wraps a subclass's inflated layout in a frame with a hidden loading overlay, and shows or hides
 * that overlay. A subclass first passes its layout resource and sizes through setContentView.
 * onAttach then stores the activity as context, creates the dialog manager and has
 * FragLayout.setValue build the view tree, which onCreateView returns as the fragment's view. The
 * fragment's progress methods forward to FragLayout and log any exception instead of throwing it.
 * onDestroy hides the overlay and cleans up the dialog manager.
 */
package com.pelridor.pump.ppm.solution.ui.filebox.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.util.LogUtil;

public abstract class CommFragment extends Fragment{
	
	private int mResource;	
	private int mWidth;
	private int mHeight;
	private int mMaxWidth;
	private int mMinWidth;
	
	public PumpDialogManager mPumpDlgMgr;
	public Context mContext;
	public FragLayout mFragLayout;
	public Handler mParentHandler;
	public boolean mIsLastScreen;
	
	
	public static final String TAG = CommFragment.class.getSimpleName();
	
	
	/**
	 * 호출자는 자신의 resource id를 setContentView를 통해 넘겨주는데...
	 */
	public void setContentView(int _resource, int _width, int _height, int _maxWidth, int _minWidth, boolean _isLastScreen){
		LogUtil.d(TAG, "setContentView, call,"+" _resource="+_resource+", _width="+_width+", _height="+_height+", _maxWidth="+_maxWidth+", _minWidth="+_minWidth+", _isLastScreen="+_isLastScreen);
		// Values are only stored here and take effect when onAttach builds the layout, so this
		// must be called before the fragment is attached.
		mResource = _resource;
		mWidth = _width;
		mHeight = _height;
		mMaxWidth = _maxWidth;
		mMinWidth = _minWidth;
		
		mIsLastScreen = _isLastScreen;
	}
	
	
	/**
	 * 크기가 미지정된 경우
	 */
	public void setContentView(int _resource){
		// For example, setContentView(id) stores FILL_PARENT for width and height, -1 for both
		// width limits, and false for the last-screen flag.
		setContentView(_resource, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, -1, -1, false);
	}
	
	
	public void setParentHandler(Handler _handler){
		LogUtil.d(TAG, "setParentHandler, call");
		mParentHandler = _handler;
	}
	
	
	/**
	 * Left to subclasses; nothing in this class calls it.
	 */
	public abstract void init();
	
	
	/**
	 * UI 컨테이너 클래스
	 */
	public class FragLayout 
	{
		//뷰의 구성
		//1. mSub_1 : 일반적인 화면 내용
		//2. mSub_2 : 로딩바 -> setProgbarShown 참고.	
		public int mWidth, mHeight;
		public int mPosX;
		public int mMaxWidth, mMinWidth;
		public int mCurWidth;
		private View mSub_1;					//xml로부터 inflate한 뷰 객체를 담는다.
		private LinearLayout mSub_2;			//로딩용 loading bar 컨테이너
		public LinearLayout mLinearLayout;
		
		public int mLayoutPosition=0;
		
		/**
		 * Lets setProgbarShown find the loading label inside the overlay when it changes the
		 * label's text.
		 */
		private static final String TV_LOADING_TAG = "TV_LOADING_TAG";
		
		public static final int PROGBAR_TYPE_1 = 0;
		public static final int PROGBAR_TYPE_2 = 1;
		
		public static final int LAYOUT_POSITION_LEFT = 0; 		//리스트화면 : 레이아웃 위치  
		public static final int LAYOUT_POSITION_RIGHT = 1;		
		
		//gone -> visible 될때 애니메이션 
		private Animation mAnimationProgbarShown_visible = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
		
		//visible -> gone 될때 애니메이션
		private Animation mAnimationProgbarShown_gone = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_out_right);
			
		
		public void setProgbarShown(boolean _shown, int _progbarType, String _loadingText, float _textSize, int _textColor)
		{
			// Does nothing until setValue has built both views.
			if(mSub_1 == null || mSub_2 == null) {
				return;
			}
			
			// Null or blank text keeps the label's current text, colour and size; for example "  "
			// trims to length 0 and skips the update.
			if(_loadingText != null && _loadingText.trim().length() > 0) {
				TextView tv = (TextView)mSub_2.findViewWithTag(TV_LOADING_TAG);
				tv.setText(_loadingText);
				tv.setTextColor(_textColor);
				tv.setTextSize(_textSize);
			}
			
			// Showing an overlay that is already visible returns early, but hiding always runs so
			// that type 1 also brings the content back.
			if(_shown == true && mSub_2.getVisibility() == View.VISIBLE){		
				return;
			}
			// An unknown type changes no visibility, so only the label may have been updated.
			switch(_progbarType) {
				// Type 1 swaps content and overlay, so only one of them is on screen.
				case PROGBAR_TYPE_1 :
					if(_shown == true) {
						mSub_1.setVisibility(View.GONE);
						mSub_2.setVisibility(View.VISIBLE);
					}
					else {
						mSub_2.setVisibility(View.GONE);
						mSub_1.setVisibility(View.VISIBLE);
					}
					break;
					
				// Type 2 keeps the content visible underneath; the overlay draws on top because it
				// was added to the FrameLayout after the content, and being clickable it takes the
				// taps.
				case PROGBAR_TYPE_2 :
					if(_shown == true) {
						mSub_2.setVisibility(View.VISIBLE);
					}
					else {
						mSub_2.setVisibility(View.GONE);
					}
					break;
			}				
		}
				
		
		public void setProgbarShown(boolean _shown) {
			// Uses overlay mode (type 2) with the default label at size 14 in dark grey, replacing
			// the lighter grey set in setValue.
			setProgbarShown(_shown, PROGBAR_TYPE_2, "로딩 중...", 14, Color.DKGRAY);
		}
		
		
		public void setProgbarShown(boolean _shown, int _progbarType) {
			setProgbarShown(_shown, _progbarType, "로딩 중...", 14, Color.DKGRAY);
		}
			
		public boolean setValue(int _resource, int _width, int _height, int _maxWidth, int _minWidth)
		{
			// Returns false and logs if any step throws; mLinearLayout is assigned last, so it
			// stays unset after a failure.
			boolean ret = true;
			try {
				mWidth = _width;
				mHeight = _height;
				mMaxWidth = _maxWidth;
				mMinWidth = _minWidth;
				// The current width starts equal to the requested width.
				mCurWidth = _width;
				
				
				//main layout container
				LinearLayout ll = new LinearLayout(mContext);
				ll.setLayoutParams(new LinearLayout.LayoutParams(_width, _height));
				ll.setOrientation(LinearLayout.VERTICAL);
				
				
				//fragment 컨텐츠 저장 & 로딩 컨테이너
				FrameLayout fl = new FrameLayout(mContext);
				fl.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
				
				
				//컨텐츠 저장용
				LayoutInflater layoutInflater = LayoutInflater.from(mContext);
				mSub_1 = layoutInflater.inflate(_resource, null);
				
				LinearLayout.LayoutParams fragParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	    		mSub_1.setLayoutParams(fragParams);
	    		
	    		
	    		//로딩화면
	    		mSub_2 = new LinearLayout(mContext);
	    		LinearLayout.LayoutParams loadingPanelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	    		mSub_2.setLayoutParams(loadingPanelParams);
	    		mSub_2.setOrientation(LinearLayout.VERTICAL);
	    		mSub_2.setGravity(Gravity.CENTER);
	    		// Alpha 48 of 255 gives a light black tint, so the content stays faintly visible
	    		// behind the overlay in type 2.
	    		mSub_2.setBackgroundColor(Color.argb(48, 0, 0, 0));
	    		mSub_2.setClickable(true);
	    		
	    		ProgressBar progbar = new ProgressBar(mContext);
	    		progbar.setLayoutParams(new LinearLayout.LayoutParams(75, 75)); 
	    		
	    		TextView tv = new TextView(mContext);
				tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				tv.setText("로딩 중...");
				tv.setTextSize(14);
				tv.setTextColor(Color.GRAY);
				tv.setTag(TV_LOADING_TAG);
	    		
	    		mSub_2.addView(progbar);
	    		mSub_2.addView(tv);
	    		
	    		
				fl.addView(mSub_1);
				fl.addView(mSub_2);
				
				
	    		ll.addView(fl);
	    		
	    		// The overlay starts hidden until setProgbarShown shows it.
	    		mSub_2.setVisibility(View.GONE);
	    		
	    		mLinearLayout = ll;
			}catch(Exception e){
				LogUtil.e(TAG, "exception="+e.toString());
				ret = false;
			}
			return ret;
		}
	}


	@Override
	public void onAttach(Activity activity) {
		LogUtil.d(TAG, "onAttach, call");
		// mContext must be set before FragLayout is created, because setValue and FragLayout's
		// animation fields read it.
		mContext = activity;
		mPumpDlgMgr = new PumpDialogManager(mContext);
		
		//fragment의 main UI 설정을 여기서 init을 위한 세팅을 해준다.
		mFragLayout = new FragLayout();		
		mFragLayout.setValue(mResource, mWidth, mHeight, mMaxWidth, mMinWidth);
		super.onAttach(activity);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns the view built in onAttach, which is null when setValue failed.
		return mFragLayout.mLinearLayout;
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hides only the overlay (the type 2 default) before the dialog manager is cleaned up.
		setProgbarShown(false);
		mPumpDlgMgr.clean();
	}

	
	public void setProgbarShown(boolean _shown)
	{
		// Ignored until onAttach has created mFragLayout; an exception is logged along with the
		// requested state.
		if(mFragLayout == null) return;
		try{
			mFragLayout.setProgbarShown(_shown);
		}catch(Exception e){
			LogUtil.e(TAG, "Exception"+e.toString());
			LogUtil.e(TAG, "_shown="+_shown);
		}		
	}
	
	
	public void setProgbarShown(boolean _shown, int _progbarType, String _loadingText, float _textSize, int _textColor) {
		if(mFragLayout == null) return;
		try{
			mFragLayout.setProgbarShown(_shown, _progbarType, _loadingText, _textSize, _textColor);
		}catch(Exception e) {
			LogUtil.e(TAG, "Exception"+e.toString());
			LogUtil.e(TAG, "_shown="+_shown);
		}
	}
}
