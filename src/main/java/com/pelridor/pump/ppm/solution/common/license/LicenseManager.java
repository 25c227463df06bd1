/*
 * Turns a server status code carried in update data into a confirm dialog for license errors, and
 * decides what happens when the user dismisses it. isShowNotice reads the "status" entry through
 * UpdateData and flags 15000 and 23000 to 23007. showNotice reuses that check, then picks the
 * dialog text and a dismiss action that detaches the caller's observer, resets the account and
 * navigates away. A static dialog reference stops a second 15000 dialog from opening while one is
 * still on screen.
 */
package com.pelridor.pump.ppm.solution.common.license;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.ui.login.IntroActivity;
import com.pelridor.pump.ppm.solution.ui.login.LoginActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class LicenseManager {
	private static final String TAG = LicenseManager.class.getSimpleName();
	/**
	 * Holds the latest 15000 dialog so that a repeat 15000 status is ignored while it is still
	 * showing; the other statuses never touch it.
	 */
	private static Dialog		mAlertDialogForLicenseErr15000 = null;
	
	private LicenseManager() {}
	
	public static boolean isShowNotice(ArrayList<Object> data) {
		UpdateData			updateData = new UpdateData(data);
		// A missing status yields -1, which falls to the default branch and returns false.
		int iStatus = updateData.getIntItem("status", -1);
		switch (iStatus) {
		case 15000:
		case 23000:
		case 23001:
		case 23002:
		case 23003:
		case 23004:
		case 23005:
		case 23006:
		case 23007:
			return true;
		default:
			return false;
		}
	}
	
	public static boolean showNotice(final Context _context, final ObserverForUpdate of, ArrayList<Object> data) {
		boolean isNotice = isShowNotice(data);
		LogUtil.d("LicenseError", "[" + TAG + "] procLinceseError, isLicenseErr=" + isNotice);
		if(isNotice) {
			UpdateData	updateData = new UpdateData(data);
			int iStatus = updateData.getIntItem("status", -1);
			String err_msg;
			// Server text wins. Without "error_msg", the fallback resource string is formatted
			// with the status, so 23003 gives the license-failed text carrying 23003.
			err_msg = updateData.getStringItem("error_msg", _context.getResources().getString(R.string.net_status_msg_license_failed_login, iStatus));
			
			PumpDialogManager dialogUtil = new PumpDialogManager(_context);
			switch (iStatus)
			{
				case 15000:
				{
					if(mAlertDialogForLicenseErr15000 != null && mAlertDialogForLicenseErr15000.isShowing()){
						// Returns true without unregistering the observer again or stacking a
						// second dialog.
						return isNotice;
					}
					
					// Unregistering happens before the dialog opens, so no further updates reach
					// the caller while it is up.
					UpdateMain.getInstance().updateDel(of);
					mAlertDialogForLicenseErr15000 = dialogUtil.showDialogCustomConfirm(err_msg, new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							
							TionTaskManager.goMainActivity(_context);
						}
					});

					break;
				}
				default:
				{
					dialogUtil.showDialogCustomConfirm(err_msg, new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {

							// On the login screen only the account data is cleared; the observer
							// stays registered and no navigation happens.
							if (_context instanceof LoginActivity) {
								AppConfigManager.initAccountAll(_context);

							} else if (_context instanceof IntroActivity) {
								UpdateMain.getInstance().updateDel(of);
								AppConfigManager.initAccountAll(_context);
								TionTaskManager.jumpRootLogin(_context);
								((Activity)_context).finish();

							} else {
								// login을 call하는 부분
								UpdateMain.getInstance().updateDel(of);
								AppConfigManager.initAccountAll(_context);
								TionTaskManager.jumpRootLogin(_context);
							}
						}
					});

					break;
				}
			}
		}
		// True whenever a license dialog was due, including the ignored repeat 15000 case, so
		// callers can stop their own handling of this update.
		return isNotice;
	}
}
