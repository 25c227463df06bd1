/*
 * Runs a two-step check when the activity opens and reports the outcome to the launching activity
 * as its result. The first step asks TmmPermissionCheck for the battery optimization exemption,
 * and only its success callback starts the runtime permission request. Results from the system
 * come back through onRequestPermissionsResult and onActivityResult, which pass them to the same
 * TmmPermissionCheck so it can call the registered listeners. A refusal at either step shows a
 * confirm dialog whose button finishes with RESULT_CANCELED, and success at both steps finishes
 * with RESULT_OK.
 */
package com.pelridor.pump.ppm.solution.common.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

public class TmmPermissionCheckActivity extends Activity{
	private static final String TAG = TmmPermissionCheckActivity.class.getSimpleName();
	
	public static final int REQUEST_CODE_TMM_PERMISSIONS_ACTIVITY = 99999;
	
	/**
	 * Created lazily and kept for the activity's lifetime, so the result callbacks reach the same
	 * instance that sent the requests and holds the listeners.
	 */
	private TmmPermissionCheck tmmPermissionCheck = null; 
	private PumpDialogManager pumpDialogManager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//액티비티가 생성되면
		//권한체크한다.
		checkPermissionAndBatteryOptimization();
		
	}
	
	private void checkPermissionAndBatteryOptimization(){
		LogUtil.d(TAG,"dev_android_6, checkPermissionAndBatteryOptimization, call");	
		//배터리최적화 무시
		getTmmPermissionCheck().setOnBatteryOptimizationsListener(onBatteryOptimizationsListener);
		// The listener is registered before the request starts, so the check always has a callback
		// to report to.
		getTmmPermissionCheck().checkAndRequestIgnoringBatteryOptimizations(this);
		
	}
	
	private String getAppName(){
		return getString(R.string.app_name);
	}

	private void checkCompletePermissionAndBatteryOptimization(){
		LogUtil.d(TAG,"dev_android_6, checkCompletePermissionAndBatteryOptimization, call");
		// The launching intent is handed back unchanged as the result data, so the caller gets its
		// own extras back.
		setResult(RESULT_OK, getIntent());
		finish();
	}
	
	private void finishForPermissionProgress(){
		LogUtil.d(TAG,"dev_android_6, finishForPermissionProgress, call");
		setResult(RESULT_CANCELED, getIntent());
		finish();
	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when
	 * checkPermissionAndBatteryOptimization registers it.
	 */
	public TmmPermissionCheck.OnBatteryOptimizationsListener onBatteryOptimizationsListener = 
			new TmmPermissionCheck.OnBatteryOptimizationsListener() {
			
			@Override
			public void onIgnoringBatteryOptimizations() {
				LogUtil.d(TAG,"dev_android_6, onBatteryOptimizationsListener, 권한체크, 배터리최적화 무시 모두 허용함.");	
				
				// The permission listener is registered only here, so runtime permissions are
				// requested only after the battery exemption is granted.
				getTmmPermissionCheck().setOnPermissionCheckListener(onPermissionCheckListener);
				getTmmPermissionCheck().checkAndRequestPermission(TmmPermissionCheckActivity.this);
			}
			
			@Override
			public void onBatteryOptimizations() {
				LogUtil.d(TAG,"111 dev_android_6, onBatteryOptimizationsListener, 배터리최적화 무시 거부");	
				// The activity stays open while the dialog shows and ends only when the user taps
				// the button.
				getPumpDlgMgr().showDialogSystemConfirm(getString(R.string.ignoring_battery_optimizations_message, getAppName()), 
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finishForPermissionProgress();
							}
				});
			}
	};
	
	public TmmPermissionCheck.OnPermissionCheckListener onPermissionCheckListener = 
			new TmmPermissionCheck.OnPermissionCheckListener() {
			
			@Override
			public void onPermissionsGranted() {
				LogUtil.d(TAG,"dev_android_6, onPermissionCheckListener, 배터리 최적화 예외처리 진행");	
				checkCompletePermissionAndBatteryOptimization();
			}
			
			@Override
			public void onPermissionsDenined(int requestCode, String[] permissions,
					int[] grantResults) {
				LogUtil.d(TAG,"dev_android_6, onPermissionCheckListener, 권한 거부");	
				getPumpDlgMgr().showDialogSystemConfirm(getString(R.string.permission_denined_message, getAppName()), 
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finishForPermissionProgress();
							}
				});
			}
	};
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		
		// A false return means TmmPermissionCheck did not take this result, so it goes on to the
		// default Activity handling.
		if(!getTmmPermissionCheck().procResultPermissions(requestCode, permissions, grantResults)){
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//사용자가 부여한 권한(배터리사용제한 해제.) 설정값을 처리한다. 
		if(!getTmmPermissionCheck().procResultIgnoringBatteryOptimizations(requestCode, resultCode, data)){
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private TmmPermissionCheck getTmmPermissionCheck(){
		if(tmmPermissionCheck == null){
			tmmPermissionCheck = new TmmPermissionCheck();
		}
		return tmmPermissionCheck;
	}
	
	private PumpDialogManager getPumpDlgMgr(){
		if(pumpDialogManager == null){
			pumpDialogManager = new PumpDialogManager(this);
		}
		return pumpDialogManager;
	}

}
