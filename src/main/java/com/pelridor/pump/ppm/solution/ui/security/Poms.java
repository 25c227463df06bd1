/*
 * Routes a login response map to a password-change or account-init screen in two steps.
 * procBranchSend reads the isNew and isPwChange flags together with the auto-login state. It tags
 * the same map under PROC_KEY and posts it to UpdateMain as a POMS_PROC command. procBranchReceive
 * later reads that tag back and either opens ChangePasswordActivity with the prompt text or
 * reinitializes the account and returns to the root login. isShowNotice and showNotice handle a
 * separate status-900 case with a blocking dialog whose button action depends on the stored return
 * code and on the calling context.
 */
package com.pelridor.pump.ppm.solution.ui.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.ui.login.IntroActivity;
import com.pelridor.pump.ppm.solution.ui.login.LoginActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Poms {

	public final static String PROC_KEY = "poms_proc_key";
	public final static String PROC_VALUE_PASSWORD_CHANGE_MOVE = "poms_proc_value_password_change_move";
	public final static String PROC_VALUE_ACCOUNT_INIT_LOGIN_MOVE = "poms_proc_value_account_init_login_move";
	private final static String TAG = "Poms";
	
	
	/**
	 * Writes PROC_VALUE_ACCOUNT_INIT_LOGIN_MOVE under PROC_KEY into the caller's own map, so the
	 * map changes in place. It then posts the map as the sole list element to UpdateMain under
	 * Const.UiUpdateCommand.POMS_PROC. It returns false only for a null map.
	 */
	private static boolean updateRunAccountInitLoginMove(HashMap<String, Object> _map) {
		LogUtil.d("poms", "updateRunAccountInitLoginMove, call");
		if (_map == null) {
			LogUtil.d("poms", "updateRunAccountInitLoginMove, _map is null");
			return false;
		}

		UpdateMain um = UpdateMain.getInstance();
		ArrayList<Object> list = new ArrayList<Object>();

		list.clear();
		_map.put(Poms.PROC_KEY, Poms.PROC_VALUE_ACCOUNT_INIT_LOGIN_MOVE);
		
		list.add(_map);
		um.updateRun(TAG, Const.UiUpdateCommand.POMS_PROC, list);
		
		return true;
		
	}
	
	/**
	 * Works like updateRunAccountInitLoginMove but writes PROC_VALUE_PASSWORD_CHANGE_MOVE, which
	 * procBranchReceive turns into opening ChangePasswordActivity.
	 */
	private static boolean updateRunPasswordChangeMove(HashMap<String, Object> _map) {
		LogUtil.d("poms", "updateRunPasswordChangeMove, call");
		if (_map == null) {
			LogUtil.d("poms", "updateRunPasswordChangeMove, _map is null");
			return false;
		}

		UpdateMain um = UpdateMain.getInstance();
		ArrayList<Object> list = new ArrayList<Object>();

		list.clear();
		_map.put(Poms.PROC_KEY, Poms.PROC_VALUE_PASSWORD_CHANGE_MOVE);
		
		list.add(_map);
		um.updateRun(TAG, Const.UiUpdateCommand.POMS_PROC, list);
		
		return true;	
	}
	
	
	/**
	 * Routing by isNew and isPwChange: if isNew is "Y", auto login posts an account-init move and
	 * manual login posts a password-change move. If isNew is "N" and isPwChange is "Y", a
	 * password-change move is posted either way. For example, isNew "Y", isPwChange "N" and auto
	 * login post PROC_VALUE_ACCOUNT_INIT_LOGIN_MOVE and return true.
	 */
	public static boolean procBranchSend(boolean _isAutoLogin, HashMap<String, Object> _map) {
		LogUtil.d("poms", "procBranchSend, call");
		LogUtil.d("poms", "procBranchSend, _isAutoLogin=" + _isAutoLogin);
		
		if (_map == null) {
			LogUtil.e("poms", "procBranchSend, _map is null");
			return false;
		}
		
		PomsProcData pomsProcData = new PomsProcData();
		pomsProcData.setProcData(_map);
		
		LogUtil.d("poms", "procBranchSend, isNew=" + pomsProcData.mIsNew + ", isPwChange=" + pomsProcData.mIsPwChange);
		// With both flags "N" nothing is posted and control falls through to return false. The
		// result is the same for a null map or for any flag that is not exactly "Y" or "N",
		// including a missing key, which getKeyString reads as "".
		if ("N".equals(pomsProcData.mIsNew) && "N".equals(pomsProcData.mIsPwChange)) {
			LogUtil.d("poms", "procBranchSend, process type, > Nothing.");
		}
		else if ("Y".equals(pomsProcData.mIsNew) && "N".equals(pomsProcData.mIsPwChange)) {
			if (_isAutoLogin) {
				LogUtil.d("poms", "procBranchSend, process type, > Password reset, Auto login");
				updateRunAccountInitLoginMove(_map);
			}
			else {
				LogUtil.d("poms", "procBranchSend, process type, > Password reset, Manual Login");
				updateRunPasswordChangeMove(_map);
			}
			return true;

		}
		else if ("N".equals(pomsProcData.mIsNew) && "Y".equals(pomsProcData.mIsPwChange)) {
			if (_isAutoLogin) {
				LogUtil.d("poms", "procBranchSend, process type, > Password expiration, Auto login");
				updateRunPasswordChangeMove(_map);
			}
			else {
				LogUtil.d("poms", "procBranchSend, process type, > Password expiration, Manual Login");
				updateRunPasswordChangeMove(_map);
			}
			return true;
		}
		else if ("Y".equals(pomsProcData.mIsNew) && "Y".equals(pomsProcData.mIsPwChange)) {
			if (_isAutoLogin) {
				LogUtil.d("poms", "procBranchSend, process type, > Initialize the password expiration, Auto login");
				updateRunAccountInitLoginMove(_map);
			}
			else {
				LogUtil.d("poms", "procBranchSend, process type, > Initialize the password expiration, Manual Login");
				updateRunPasswordChangeMove(_map);
			}
			return true;
		}
		
		return false;
	}
	
	/**
	 * Reads the PROC_KEY tag that the updateRun helpers wrote; an untagged map yields "" and
	 * returns false. setProcData parses every flag, but only mPwChangePrompts is used here, for
	 * the password-change jump.
	 */
	public static boolean procBranchReceive(Context _con, HashMap<String, Object> _map) {
		LogUtil.d("poms", "procBranchReceive, call,");

		if (_con == null || _map == null) {
			LogUtil.d("poms", "procBranchReceive, _context or _map is null");
			return false;
		}
		
		PomsProcData pomsProcData = new PomsProcData();
		pomsProcData.setProcData(_map);
		
		String pomsProcKey = PomsProcData.getKeyString(_map, PROC_KEY);
		
		if (PROC_VALUE_ACCOUNT_INIT_LOGIN_MOVE.equals(pomsProcKey)) {
			LogUtil.d("poms", "procBranchReceive, jump, jumpAccountInitLoginMove");
			jumpAccountInitLoginMove(_con);
			return true;			
		}
		else if (PROC_VALUE_PASSWORD_CHANGE_MOVE.equals(pomsProcKey)) {
			LogUtil.d("poms", "procBranchReceive, jump, jumpChangePassword");
			jumpChangePassword(_con, pomsProcData.mPwChangePrompts);
			return true;
		}
		else {
			LogUtil.d("poms", "procBranchReceive, nothing!!");
			return false;
		}
	}
	
	private static void jumpChangePassword(Context _con, String _prompts) {
		LogUtil.d("poms", "jumpChangePassword, call");
		if (_con == null) {
			LogUtil.e("poms", "jumpChangePassword, _context is null");
			return;
		}
		
		// A null prompt becomes "", so the webviewcontent extra always carries a String.
		String webviewcontent = "";
		if (_prompts == null) {
			webviewcontent = "";
		}
		else {
			webviewcontent = _prompts;
		}
		
		Intent in = new Intent(_con, ChangePasswordActivity.class);
		in.putExtra("webviewcontent", webviewcontent);
		_con.startActivity(in);
	}
	
	/**
	 * procBranchReceive uses this for PROC_VALUE_ACCOUNT_INIT_LOGIN_MOVE. showNotice runs the same
	 * initAccountAll-then-jumpRootLogin pair for codes 9984 and 9993.
	 */
	private static void jumpAccountInitLoginMove(Context _con) {
		LogUtil.d("poms", "jumpAccountInitLoginMove, call");
		if (_con == null) {
			LogUtil.e("poms", "jumpAccountInitLoginMove, _context is null");
			return;
		}

		AppConfigManager.initAccountAll(_con);
		TionTaskManager.jumpRootLogin(_con);

	}
	
	/**
	 * Returns true only when "status" is present and equals 900. The value is cast to Integer and
	 * unboxed, so a value of another type throws ClassCastException and a null value throws
	 * NullPointerException.
	 */
	public static boolean isShowNotice(HashMap<String, Object> _map) {
		if (_map == null) return false;
		
		if (_map.containsKey("status")) {
			int status = ((Integer) _map.get("status"));
			if (900 == status) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Reads the return code and message from UserAccountInfoManager once, before building the
	 * dialog, and the button listener uses those captured values. The dialog cannot be cancelled,
	 * so its single button is the only way out.
	 */
	public static void showNotice(final Context _con) {
		if (_con == null) return;
		
		final UserAccountInfoManager uami = UserAccountInfoManager.getInstance();
		final String rtnCode = uami.getAuthReturnCode();
		final String rtnMsg = uami.getAuthReturnMsg();
		
		LogUtil.d("poms", "showNotice, =======================================");
		LogUtil.d("poms", "showNotice, rtnCode=" + rtnCode);
		LogUtil.d("poms", "showNotice, rtnMsg=" + rtnMsg);
		
		AlertDialog dlg = new AlertDialog.Builder(_con)
			.setTitle(_con.getResources().getString(R.string.popup_icon_question))
			.setIcon(R.drawable.popup_icon_info)
			.setMessage(rtnMsg)
			.setCancelable(false)
			.setPositiveButton(_con.getResources().getString(R.string.popup_icon_question), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					LogUtil.d("poms", "showNotice, comfirm");
					
					// For codes 9984 and 9993 account data is reinitialized in every case. A
					// LoginActivity stays where it is, an IntroActivity also jumps to the root
					// login and finishes itself, and any other context jumps to the root login.
					if ("9984".equals(rtnCode)
							|| "9993".equals(rtnCode)) {
						
						
						if (_con instanceof LoginActivity) {
							AppConfigManager.initAccountAll(_con);
						}
						else if (_con instanceof IntroActivity) {
							AppConfigManager.initAccountAll(_con);
							TionTaskManager.jumpRootLogin(_con);
							((Activity) _con).finish();
						}
						else {
							AppConfigManager.initAccountAll(_con);
							TionTaskManager.jumpRootLogin(_con);
						}
						
					}
					else {
						// Exception 1 : other code.
						
						if (_con instanceof LoginActivity) {
							((Activity) _con).finish();
						}
						else if (_con instanceof IntroActivity) {
							((Activity) _con).finish();
						}
						else {
							// For other codes, a context that is neither LoginActivity nor
							// IntroActivity calls TionTaskManager.jumpRootAppExit instead of
							// finishing itself.
							TionTaskManager.jumpRootAppExit(_con);
						}
					}	
				}
			}).show();
		
	}
	
	
}
