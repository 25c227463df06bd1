package com.pelridor.pump.ppm.solution.ui.filebox.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.tion.solution.tmm.R;

/**
 * Popup-style activity whose window size depends on the display mode and the current orientation.
 */
public class PumpPopupBaseActivity extends PPMBaseActivity {
	
	//display mode
	public static final int DIS_MODE_WV_HF = 1;
	/**
	 * In the mode names, W and H refer to orientation: F means the window fills the screen in that
	 * orientation, V means it uses the given mWidth and mHeight.
	 */
	public static final int DIS_MODE_WF_HV = 2;
	public static final int DIS_MODE_WV_HV = 3;
	public static final int DIS_MODE_WF_HF = 4;
	
 	private int mDisplayMode;
	private int mWidth;
	private int mHeight;
	
	//in, out animation
	private int mEnterAnim;
	private int mExitAnim;
	
	//display mode, width, height , enter anim, exit anim 
	public PumpPopupBaseActivity(int disMode, int Width, int height, int enterAnim, int exitAnim) {
		setDisplayMode(disMode);
		mWidth = Width;
		mHeight = height;
		mEnterAnim = enterAnim;		// 나타나는 설정한 애니메이션 효과
		mExitAnim = exitAnim;		// 사라질 때 설정한 애니메이션 효과
	}
	
	//display mode, width, height, default enter anim, exit anim
	public PumpPopupBaseActivity(int disMode, int Width, int height) {
		this(disMode, Width, height, R.anim.fb_compose_appear, R.anim.fb_compose_disappear);
	}
	
	//popup display mode 설정
	public void setDisplayMode(int disMode){
		mDisplayMode = disMode;
	}
	
	//activity 화면 뜬 후 dimAmount 설정.
	//dimAmount -> 배경을 어두운 정도로 넣어주, 어두움 값을 넣어주면 팝업만 선명하게 보임.
	//애니메이션, 밝기 설정
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		// Dims what is behind the window to 70%, so only the popup stands out.
		params.dimAmount = 0.7f;
		params.buttonBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		win.setAttributes(params);
		
		// Applies the size once at creation; onConfigurationChanged applies it again on rotation.
		setOrientationDisMode(getResources().getConfiguration().orientation);
		
		//전환 애니메이션 설정
		this.overridePendingTransition(mEnterAnim, mExitAnim);
	}
	
	//종료시 애니메이션 설정
	@Override
	public void finish() {
		super.finish();
		//종료 애니메이션 설정 
		this.overridePendingTransition(mEnterAnim, mExitAnim);	
	}
	
	//화면이 전환되었을때(세로->가로, 가로->세로)
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		setOrientationDisMode(newConfig.orientation);
		super.onConfigurationChanged(newConfig);
	}
	
	//display mode에 들어온 값을 비교, 본인이 생각하는 popup  display를 설정
	private void setOrientationDisMode(int orientation){
		// An unknown display mode leaves the window size as it is.
		switch (mDisplayMode) {
		case DIS_MODE_WF_HF:
			getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
			break;
		case DIS_MODE_WV_HF:
			// 1 and 2 are Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE; any other
			// value leaves the layout unchanged.
			if(orientation == 1){
				getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
			}
			else if(orientation == 2){
				getWindow().setLayout(mWidth, mHeight);
			}
			break;
		case DIS_MODE_WF_HV:
			if(orientation == 1){
				getWindow().setLayout(mWidth, mHeight);
			}
			else if(orientation == 2){
				getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
			}
			break;
		case DIS_MODE_WV_HV:
			getWindow().setLayout(mWidth, mHeight);
			break;
		}
	}
}
