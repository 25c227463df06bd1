/*
 * Checks for the battery optimization exemption when the activity opens and returns RESULT_OK or
 * RESULT_CANCELED to the launching activity. Unlike TmmPermissionCheckActivity, it never requests
 * runtime permissions itself. After the exemption it asks
 * TmmPermissionCheck.getRequiredPermissions which are still missing, and if any are, it sends the
 * user to the app's settings page and cancels. On a first refusal it makes one retry through
 * IgnoringBatteryOptimizations before showing the refusal dialog. Only onActivityResult is
 * overridden, and it forwards results to the shared TmmPermissionCheck so the battery listener
 * gets called.
 */
package com.pelridor.pump.ppm.solution.common.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

public class TmmPermissionCheckActivity13 extends Activity{
	private static final String TAG = TmmPermissionCheckActivity13.class.getSimpleName();
	
	public static final int REQUEST_CODE_TMM_PERMISSIONS_ACTIVITY = 99999;
	
	private TmmPermissionCheck tmmPermissionCheck = null; 
	private PumpDialogManager pumpDialogManager = null;
	/**
	 * Limits the retry to once per activity instance. It becomes true after the first refusal
	 * whether or not the retry succeeds, so a second refusal goes straight to the dialog.
	 */
	Boolean isPassed = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//액티비티가 생성되면
		//권한체크한다.
		checkPermissionAndBatteryOptimization();
		
	}
	
	private void checkPermissionAndBatteryOptimization(){
		//배터리최적화 무시
		getTmmPermissionCheck().setOnBatteryOptimizationsListener(onBatteryOptimizationsListener);
		getTmmPermissionCheck().checkAndRequestIgnoringBatteryOptimizations(this);
		
	}
	
	private String getAppName(){
		return getString(R.string.app_name);
	}

	private void checkCompletePermissionAndBatteryOptimization(){
		LogUtil.d(TAG,"dev_android_6, checkCompletePermissionAndBatteryOptimization, call");
		setResult(RESULT_OK, getIntent());
		finish();
	}
	
	private void finishForPermissionProgress(){
		LogUtil.d(TAG,"dev_android_6, finishForPermissionProgress, call");
		setResult(RESULT_CANCELED, getIntent());
		finish();
	}

	public TmmPermissionCheck.OnBatteryOptimizationsListener onBatteryOptimizationsListener = 
			new TmmPermissionCheck.OnBatteryOptimizationsListener() {
			
			@Override
			public void onIgnoringBatteryOptimizations() {
				LogUtil.d(TAG,"dev_android_6, onBatteryOptimizationsListener, 배터리최적화 무시 허용 이벤트 발생, 권한체크 처리 시작.");	
				// Below API 23 runtime permissions are granted at install time, so the activity
				// finishes with RESULT_OK without checking.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
					LogUtil.d(TAG,"dev_android_6, onBatteryOptimizationsListener, api23이하 버전, 배터리최적화 무시 처리하지 않음.");		
					checkCompletePermissionAndBatteryOptimization();
					return ;
				}

				// Holds the permissions that are still required; the loop below only logs them.
				String[] deninedPermissions = TmmPermissionCheck.getRequiredPermissions(TmmPermissionCheckActivity13.this);
				LogUtil.d(TAG,"dev_android_6, deninedPermissions size:"+deninedPermissions.length);
				if(deninedPermissions!=null && deninedPermissions.length > 0){
					for(int i=0;i<deninedPermissions.length;i++){
						LogUtil.d(TAG,"dev_android_6, deninedPermissions:"+deninedPermissions[i]);
					}
				}

				// A null or empty list counts as everything granted and finishes OK. With, for
				// example, two names listed, the user gets the dialog and is sent to settings.
				boolean checkDeninedPermissionState = (deninedPermissions != null && deninedPermissions.length>0);
				if(checkDeninedPermissionState){
					getPumpDlgMgr().showDialogSystemConfirm(getString(R.string.permission_denined_message, getAppName()),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									try {
										LogUtil.d(TAG,"dev_android_6, onBatteryOptimizationsListener, 앱상세설정화면으로 이동");
										// The "package:" URI built from getPackageName opens the
										// details page for this app, where the user can grant
										// permissions by hand.
										Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
										startActivity(settingsIntent);
									} catch (ActivityNotFoundException e) {
										e.printStackTrace();
										LogUtil.d(TAG,"dev_android_6, onBatteryOptimizationsListener, 앱상세설정화면으로 이동 중 예외발생, 설정화면으로 이동");
										// If no activity can handle the details screen, the
										// general application list settings is opened instead.
										Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
										startActivity(settingsIntent);
									}
									// Finishes with RESULT_CANCELED right after starting settings,
									// so this activity does not wait for the user to come back.
									finishForPermissionProgress();
								}
							});
				}else{
					checkCompletePermissionAndBatteryOptimization();
				}
				
			}

			@Override
			public void onBatteryOptimizations() {
				LogUtil.d(TAG,"222 dev_android_6, onBatteryOptimizationsListener, 배터리최적화 무시 거부");
				if(!isPassed){
					// The retry result decides the path: true finishes with RESULT_OK, and false
					// falls through to the refusal dialog below.
					Boolean isIgnor = IgnoringBatteryOptimizations.checkAndRequestIgnoringBatteryOptimizations_retry(TmmPermissionCheckActivity13.this, 90000);
					isPassed = true;
					if (isIgnor){
						checkCompletePermissionAndBatteryOptimization();
						return;
					}

				}


				// Reached on any refusal after the first, or when the single retry reports false.
				getPumpDlgMgr().showDialogSystemConfirm(getString(R.string.ignoring_battery_optimizations_message, getAppName()), 
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finishForPermissionProgress();
							}
				});
			}
	};

		@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			LogUtil.d(TAG,"333 dev_android_6, onBatteryOptimizationsListener, 배터리최적화 무시 거부 requestCode:"+requestCode+", resultCode:"+resultCode );

			// Results that TmmPermissionCheck does not handle go to the default Activity handling;
			// the ones it does handle lead to one of the two battery listener callbacks above.
			if(!getTmmPermissionCheck().procResultIgnoringBatteryOptimizations(requestCode, resultCode, data)){
				super.onActivityResult(requestCode, resultCode, data);
			}
	}

	/**
	 * Lazily creates one instance and reuses it, so requests and their results share the same
	 * object and registered listener.
	 */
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
