/*
 * Drives the main menu screen shown after login. It fills in the user greeting, connection state
 * and monthly paper-saving labels, and routes menu buttons to the screens opened through
 * TionTaskManager. onResumeSub re-registers for UI updates and runs any pending task carried in
 * the current intent. If there is none, it asks the server for badge counts, and the reply arrives
 * later through update(), which redraws badges and carbon figures on the UI thread. Updates are
 * only received between registerUiUpdater in onResumeSub and unregisterUiUpdater in onPause.
 * Logout, exit and back each go through a yes/no dialog before the activity finishes.
 */
package com.pelridor.pump.ppm.solution.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.multilogin.LimitMultipleLogins;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.LoginSessionManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.tds.TdsReceiver;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.bookmark.BookmarkManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.pip.FloatingWebRtcWindow;
import com.pelridor.pump.ppm.solution.ui.meeting.main.EnrollMeetingActivity;
import com.pelridor.pump.ppm.solution.util.BackPressCloseHandler;
import com.pelridor.pump.ppm.solution.util.DateUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.util.crash.CrashReportDialog;
import com.pelridor.pump.ppm.solution.util.crash.CrashReportUtil;
import com.pelridor.pump.ppm.solution.util.crash.CustomExceptionHandler;
import com.pelridor.pump.ppm.solution.widget.popupwindow.SettingPopup;
import com.tion.solution.tmm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Listens to its own buttons through onClick and receives server or push results through update(),
 * which the base class delivers while the updater is registered.
 */
public class MainMenuActivity extends PPMBaseActivity implements View.OnClickListener, ObserverForUpdate {
	private static final String TAG = "MainMenuActivity";

	static final int RECEIVER_NOT_EXPORTED = 4;

	/**
	 * Static, so a single reference is shared by every instance of this activity and outlives any
	 * one of them.
	 */
	public static FloatingWebRtcWindow mMainFloatingWindow = null;

	private BackPressCloseHandler backPressCloseHandler;
	private Context mContext;

	private LinearLayout layout_menus;
	private LinearLayout notice_group;

	private LinearLayout layout_badge_cnt;
	private TextView txt_badge_cnt;

	private LinearLayout layout_databox_badge_cnt;
	private TextView txt_databox_badge_cnt;

	private LinearLayout layout_report_badge_cnt;
	private TextView txt_report_badge_cnt;

	private ImageButton btn_filebox;
	private ImageButton btn_logout;
	private ImageButton btn_exit;
	private ImageButton btn_meeting;
	private ImageButton btn_report;
	private ImageButton btn_setting;
	private ImageButton btn_setting_large;
	private ImageButton btn_enroll_hidden;
	private ImageButton btn_question_popup;

	private FrameLayout report_layout;

	private TextView tv_connect_status;
	private TextView tv_company_carbon;
	private TextView tv_company_carbon_data;
	private TextView tv_user_carbon;
	private TextView tv_user_carbon_data;
	private TextView tv_login_data;

	private LinearLayout tv_login_group;

	private int mClickId;

	// error report
	private boolean mIsErrorReportEnable = false;
	/**
	 * Makes errorReportToServer install the custom uncaught-exception handler at most once per
	 * activity instance, even though onResumeSub may call it many times.
	 */
	private boolean mIsErrorReportThreadAlreadyRun = false;

	/**
	 * Stays null unless assigned; onDestroy and dispatchTouchEvent both check for null before
	 * using it.
	 */
	private SettingPopup mSettingPopup = null;

    /**
     * Request code passed to startActivityForResult by requestOverlayPermission and matched again
     * in onActivityResult.
     */
    private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 1002;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that the getIntent() checks in onResumeSub see the task
        // flags of the newest launch and not those of the first one.
        setIntent(intent);
    }

    @SuppressLint({"NewApi", "UnspecifiedRegisterReceiverFlag"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d(TAG, "onCreate");

        setContentView(R.layout.main_menu);

        // Kept for later calls that need a Context, such as the account calls in procLogout and
        // the help text in onClick.
        mContext = getBaseContext();

        // replace with drawOverlays Permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            requestOverlayPermission();
        } else {
            bindFloating();
        }

        // Runs after the overlay decision and before initView and initField, in this order.
        // initUserGuide comes last, so the guide opens on top of a menu that is already set up.
        LoginSessionManager.getInstance().initLoginSession(getApplicationContext());

        initView();

        initField();

        initUserGuide();
    }

    /**
     * Shows one short toast for each list entry. Every element must be a Map; a ClassCastException
     * is thrown otherwise. A missing "packageName" or "malware_type" key shows up as the text
     * null.
     */
    private void toastResult(ArrayList maliciousAppList) {
        new HashMap<String, String>();
        for (int i = 0; i < maliciousAppList.size(); i++) {
            Map appInfo = (Map) maliciousAppList.get(i);
            String packageName = (String) appInfo.get("packageName");
            String malwareType = (String) appInfo.get("malware_type");
            Toast.makeText(getApplicationContext(), "PackageName : " + packageName + "\n Type : " + malwareType, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the overlay request code is handled here; unless the overlay permission is now
        // granted, the floating window is not bound and only a log line is written.
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
                bindFloating();
            } else {
                LogUtil.d(TAG, "ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE NOK ");
            }
        }
    }


    /**
     * On API levels below M no runtime overlay permission exists, so the floating window is bound
     * at once. Otherwise the system overlay settings page for this package opens, and the result
     * comes back to onActivityResult.
     */
    private void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            bindFloating();
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The "package:" URI makes the settings screen open on this app's own entry instead of the
        // full list.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
    }

    private void initUserGuide(){
        String fn = "initUserGuide";
        LogUtil.d(TAG, fn);

        // When the stored guide preference is on, the guide activity is started over this screen
        // each time onCreate runs.
        if(    PUMPPreferences.getInstance().loadUserGuideOnOff(MainMenuActivity.this)){
            LogUtil.d(TAG, fn+"1");
            Intent introIntent = new Intent(MainMenuActivity.this, UserGuideActivity.class);
            startActivity(introIntent);
        }

        LogUtil.d(TAG, fn+"2");

    }

    /**
     * Binds views and click listeners once per creation; initField, which runs on every resume,
     * relies on these fields being set.
     */
    @Override
    public void initView() {
        super.initView();
        btn_filebox         = (ImageButton) findViewById(R.id.btn_filebox);
        btn_setting_large   = (ImageButton) findViewById(R.id.btn_setting_large);
        btn_report          = (ImageButton) findViewById(R.id.btn_report);
        report_layout       = (FrameLayout) findViewById(R.id.report_layout);
        btn_meeting         = (ImageButton) findViewById(R.id.btn_meeting);
        btn_logout          = (ImageButton) findViewById(R.id.btn_logout);
        btn_setting         = (ImageButton) findViewById(R.id.btn_setting);

        // This button's taps are counted in onClick instead of opening a screen directly.
        btn_enroll_hidden = (ImageButton) findViewById(R.id.hidden_btn_enroll_meeting);
        btn_enroll_hidden.setOnClickListener(this);

        btn_exit = (ImageButton) findViewById(R.id.btn_exit);
        btn_exit.setOnClickListener(this);

        tv_connect_status      = (TextView)findViewById(R.id.tv_connect_status);
        tv_company_carbon      = (TextView)findViewById(R.id.tv_company_carbon);
        tv_company_carbon_data = (TextView)findViewById(R.id.tv_company_carbon_data);
        tv_user_carbon         = (TextView)findViewById(R.id.tv_user_carbon);
        tv_user_carbon_data    = (TextView)findViewById(R.id.tv_user_carbon_data);
        tv_login_data          = (TextView)findViewById(R.id.tv_login_data);
        tv_login_group         = (LinearLayout)findViewById(R.id.login_tv_group);

        notice_group = (LinearLayout)findViewById(R.id.notice_layout);
        layout_menus = (LinearLayout)findViewById(R.id.layout_menus);

        btn_filebox.setOnClickListener(this);

        btn_report.setOnClickListener(this);

        btn_meeting.setOnClickListener(this);

        btn_logout.setOnClickListener(this);
        btn_setting.setOnClickListener(this);
        btn_setting_large.setOnClickListener(this);

        backPressCloseHandler = new BackPressCloseHandler(this);

        //배지 카운트
        layout_badge_cnt = (LinearLayout) findViewById(R.id.layout_badge_cnt);
        txt_badge_cnt = (TextView) findViewById(R.id.txt_badge_cnt);
        // The meeting and data-box badges start hidden and only appear once an M00000077 update
        // reports a nonzero count.
        layout_badge_cnt.setVisibility(View.GONE);

        layout_databox_badge_cnt = (LinearLayout) findViewById(R.id.layout_databox_badge_cnt);
        txt_databox_badge_cnt = (TextView) findViewById(R.id.txt_databox_badge_cnt);
        layout_databox_badge_cnt.setVisibility(View.GONE);



        // The report badge's visibility is not changed here, so it keeps the layout's default
        // until the first M00000077 update.
        layout_report_badge_cnt = (LinearLayout) findViewById(R.id.layout_report_badge_cnt);
        txt_report_badge_cnt = (TextView) findViewById(R.id.txt_report_badge_cnt);

        btn_question_popup = (ImageButton) findViewById(R.id.btn_question_popup);
        btn_question_popup.setOnClickListener(this);

        // With reports enabled, the report tile and the small setting button show together.
        // Otherwise both are hidden and the large setting button takes their place, so exactly one
        // of the two setting buttons is visible.
        if(PUMPPreferences.getInstance().loadIsUseReport(this)){
            btn_setting.setVisibility(View.VISIBLE);
            report_layout.setVisibility(View.VISIBLE);
            btn_setting_large.setVisibility(View.GONE);
        }else{
            btn_setting.setVisibility(View.GONE);
            report_layout.setVisibility(View.GONE);
            btn_setting_large.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from both onCreate and onResumeSub, so the greeting, online state and month label are
     * rebuilt each time the screen resumes.
     */
    @Override
    public void initField() {
        super.initField();

        UserAccountInfoManager userAccountInfo = UserAccountInfoManager.getInstance();
        String user_name  = userAccountInfo.getUserName();
        String user_dept  = userAccountInfo.getDeptName();
        String user_info = userAccountInfo.getUserInfo();

        // The two keyword strings and the two colors are paired by index, so the first color is
        // used for the first keyword. Both arrays must keep the same length and order.
        String LoginKeywords[] = {
                getResources().getString(R.string.main_login_keyword_1),
                getResources().getString(R.string.main_login_desc),
        };
        int colors[] = {
                getResources().getColor(R.color.main_menu_login_desc_name),
                getResources().getColor(R.color.main_menu_login_desc_sub_name),
        };

        SpannableStringBuilder highlightedNewString = new SpannableStringBuilder();

        TextView tv_login_keyword = (TextView)findViewById(R.id.tv_login_user);
        // The greeting uses getUserInfo() followed by an honorific suffix.
        tv_login_keyword.setText( user_info + " 님 ");

        // Util.changeSpannableString colors the keywords inside the description string, and the
        // resulting span is copied into the builder before it is shown.
        highlightedNewString.append(Util.changeSpannableString(getResources().getString(R.string.main_login_desc), LoginKeywords, colors));
        tv_login_data.setTextColor(getResources().getColor(R.color.white_color));
        tv_login_data.setText(highlightedNewString);

        // get connect status
        boolean bConnect = !UserAccountInfoManager.getInstance().isOfflineMode();

        if(!bConnect){
            tv_connect_status.setText(R.string.main_offline);
        } else{
            tv_connect_status.setText(R.string.main_online);
        }

        LogUtil.d(TAG, "userCarbon=" + userAccountInfo.getUserCarbon()+", companyCarbon="+ userAccountInfo.getCompanyCarbon() );

        // The current month is read from the device clock in the default locale at each call.
        Date today = Calendar.getInstance().getTime();

        // 월 출력
        SimpleDateFormat formatter = new SimpleDateFormat("MM", Locale.getDefault());
        String strDate = formatter.format(today);

        // Drops a leading zero so that, for example, "03" becomes "3" while "11" stays as it is;
        // the label then reads "3" followed by the month suffix.
        if(strDate.startsWith("0")){
            strDate= strDate.substring(1);
        }
        tv_user_carbon.setText(strDate+"월 종이절감");
        tv_company_carbon.setText("탄소저감");
    }

    /**
     * Formats today's date through DateUtil.getDateStr2; onResumeSub uses the result as both the
     * start and the end of the badge count query, so only today is counted.
     */
    private String getDoctoday() {

        Date curDate = Calendar.getInstance().getTime();

        String doctoday = DateUtil.getDateStr2(curDate);

        LogUtil.d(TAG, "getDoctoday, rtn=" + doctoday);

        return doctoday;
    }

    /**
     * Runs on every resume. The task checks below are exclusive and ordered: the first matching
     * intent flag handles the resume and returns, so no badge request is sent in that case.
     */
    @Override
    protected void onResumeSub() {
        super.onResumeSub();

        String func = "onResumeSub";
        LogUtil.d(TAG, func);
        // Refreshed first so the labels reflect the current account and offline state even when a
        // task below finishes the activity.
        initField();

        // Registration has to come before sendBadgeCount, or the M00000077 reply could arrive
        // while no updater is registered and be missed; onPause undoes it.
        registerUiUpdater();

        // An exit request shuts down the client manager before finishing, and none of the other
        // branches does this.
        if( TionTaskManager.isAppExit(getIntent()) )
        {
            LogUtil.d(TAG, "procTask, app exit");
            TasClientManager.getInstance().cleanUp();
            finish();
            return;
        }
        else if( TionTaskManager.isGoLogin(getIntent()) )
        {
            LogUtil.d(TAG, "procTask, go login");
            TionTaskManager.goLoginActivity(this);
            this.finish();
            return;
        }
        else if( TionTaskManager.isGoLogout(getIntent()) ){
            LogUtil.d(TAG, "procTask, go logout");
            TionTaskManager.goIntroActivity(this);
            this.finish();
            return;
        }

        else if( TionTaskManager.isGoLogoutNoLockScreen(getIntent()) ){
            LogUtil.d(TAG, "procTask, go logoutNoLockScreen");
            TionTaskManager.goIntroActivityNoLockScreen(this);
            this.finish();
            return;
        }
        else if( TionTaskManager.isJumpShareAttend(getIntent()) ){
            LogUtil.d(TAG, "procTask, isJumpShareAttend");

            moveToOnlineTDVForMain(1);
            return;
        }

        // 배지 카운트
        TasClientManager.getInstance().sendBadgeCount( getDoctoday(), getDoctoday() );
        // The bookmark state is reset on each normal resume, after the badge request has been
        // sent.
        BookmarkManager.getInstance().reset();

        // mIsErrorReportEnable starts false, so the crash report step runs only if the flag is set
        // to true.
        if (mIsErrorReportEnable) {
            errorReportToServer();
        }
    }

    /**
     * Looks for a saved stack trace together with an upload URL. When both are present, it opens
     * CrashReportDialog with the file name, contents and URL as extras; the dialog handles the
     * upload.
     */
    private void errorReportToServer() {
        try {
            String StackTrace = CrashReportUtil.readFromFile(this, "error_report.stacktrace");
            String strUploadUrl = UserAccountInfoManager.getInstance().getCrashUploadUrl();

            // Both values must be non-null; with either one missing, no dialog is shown, but the
            // handler below is still installed.
            if (StackTrace != null && strUploadUrl != null) {
                isRefreshList = true;

                Intent intent = new Intent(this, CrashReportDialog.class);
                intent.putExtra("extra_name_crash_report_file", "error_report.stacktrace");
                intent.putExtra("extra_name_crash_report_contents", StackTrace);
                intent.putExtra("extra_name_crash_upload_url", strUploadUrl);
                // CLEAR_TOP with SINGLE_TOP reuses an existing dialog activity instead of stacking
                // a second one on repeated resumes.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

            LogUtil.w(TAG,">>>>> mIsErrorReportThreadAlreadyRun : " + mIsErrorReportThreadAlreadyRun);

            // Only the first call installs the handler; later calls just log the flag, because
            // mIsErrorReportThreadAlreadyRun stays true for the life of this instance.
            if(mIsErrorReportThreadAlreadyRun == false) {
                Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
                mIsErrorReportThreadAlreadyRun = true;
            }

        } catch (Exception ex) {
            // Any failure while reading or launching discards the saved trace file, so a broken
            // report is not retried on the next resume, and the exception message is shown as a
            // toast.
            CrashReportUtil.deleteFile(this, "error_report.stacktrace");
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerUiUpdater in onResumeSub, so update() is not called while the screen
        // is paused.
        super.unregisterUiUpdater();
    }

    /**
     * Counts taps on the hidden enroll button. It is never reset except after a successful open,
     * so taps add up over the life of the instance.
     */
    int enroll_meeting_cnt = 0;

    private void goEnrollMeeting() {
        Intent intent = new Intent(this, EnrollMeetingActivity.class);
        // CLEAR_TOP brings an existing EnrollMeetingActivity forward, closing the activities above
        // it, instead of creating a duplicate.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Sends each button id to its target screen or dialog. The two setting buttons share one
     * branch, because initView shows only one of them at a time.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.hidden_btn_enroll_meeting:
                ++enroll_meeting_cnt;

                // The fifth tap pushes the count from 4 to 5, which passes the check, opens the
                // enroll screen and sets the count back to 0, so another five taps are needed.
                if (enroll_meeting_cnt > 4) {
                    goEnrollMeeting();
                    enroll_meeting_cnt = 0;
                }

                break;
            case R.id.btn_exit:
                procExit();
                break;

            case R.id.btn_filebox:
                TionTaskManager.goDataBoxActivity(this);
                break;

            case R.id.btn_meeting:
                TionTaskManager.goMainActivity(this);
                break;

            case R.id.btn_report:
                TionTaskManager.goMainReportActivity(this);
                break;

            case R.id.btn_logout:
                procLogout();
                break;

            case R.id.btn_setting:
            case R.id.btn_setting_large:
                TionTaskManager.goSettingActivity(this);
                break;

            case R.id.btn_question_popup:
                // Shows the carbon help text in a confirm-style dialog with no dismiss callback.
                getPumpDlgMgr().showDialogCustomConfirm(mContext.getString(R.string.main_carbon_help), null);
                break;
            default:
                break;
        }

    }

    /**
     * Touches are checked against the setting popup before normal dispatch, so a tap outside an
     * open popup can close it without reaching the views below.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isResetPopupWindow = false;

        if( mSettingPopup !=null && mSettingPopup.mSettingPopup !=null ){

            // When the popup reports that it was reset by this touch, the event is consumed here
            // by returning false, and super.dispatchTouchEvent never sees it.
            isResetPopupWindow = mSettingPopup.mSettingPopup.checkNResetIsTouchOutSide();

            if(isResetPopupWindow){
                return false;
            }
        }

        return super.dispatchTouchEvent(ev);
    }




    /**
     * Asks for confirmation, then logs out through the listener given to the dialog helper. That
     * listener saves and resets the account data, tells the server, and returns to the intro
     * screen.
     */
    private void procLogout() {

        getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.confirm_msg_logout), new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {

                // The backup runs before initAccountAll, so the copy is taken from the account
                // state before it is reset.
                AppConfigManager.backupAccountInfo(mContext);
                AppConfigManager.initAccountAll(mContext);

                TasClientManager.getInstance().sendLogout();

                // The screen change and finish are posted to the UI thread, since the listener may
                // not be running there.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        TionTaskManager.goIntroActivity(MainMenuActivity.this);
                        MainMenuActivity.this.finish();
                    }
                });
            }
        }, null);
    }

    /**
     * Shares its exit flow with onBackPressed: confirm, notify the receiver if zoom sync is
     * active, then finish.
     */
    private void procExit() {
        getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.comm_msg_app_exit), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {

                // 줌 동기화 중이면 종료 전에 TDS로 알린다.
                if(AppDefine.isSyncZoomInOut())
                {
                    // The intent names TdsReceiver explicitly, so only that receiver in this app
                    // gets the broadcast; it is sent before finish().
                    Intent intent = new Intent(MainMenuActivity.this, TdsReceiver.class);
                    intent.setAction("com.telvetia.tmm.tds.action.request.m00000002");
                    sendBroadcast(intent);
                }

                // Only this activity is finished here; no client cleanup takes place, unlike the
                // app-exit branch in onResumeSub.
                finish();
            }
        }, null);
    }

    /**
     * super.onBackPressed is not called, so Back never closes the screen directly; it always goes
     * through the same exit confirmation as the exit button.
     */
    @Override
    public void onBackPressed() {
        // The listener body matches procExit, including the zoom-sync broadcast before finish().
        getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.comm_msg_app_exit), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {

                // 줌 동기화 중이면 종료 전에 TDS로 알린다.
                if(AppDefine.isSyncZoomInOut())
                {
                    Intent intent = new Intent(MainMenuActivity.this, TdsReceiver.class);
                    intent.setAction("com.telvetia.tmm.tds.action.request.m00000002");
                    sendBroadcast(intent);
                }

                finish();
            }
        }, null);
    }

    @Override
    protected void onDestroy()
    {
        // The popup is destroyed before super.onDestroy, while the activity's window still exists.
        if(mSettingPopup != null)
            mSettingPopup.destroyPopup();
        super.onDestroy();
    }

    /**
     * Called by the update notifier, possibly off the UI thread. Each branch parses its data on
     * the calling thread and posts any view changes through runOnUiThread.
     */
    @Override
    public void update(int iWhereTo, ArrayList<Object> arrData)
    {
        // The base class handles the update first; this override then adds handling for push
        // messages and badge counts.
        super.update(iWhereTo, arrData);

        String func = "update";

        LogUtil.d(TAG, func+" iWhereTo:"+iWhereTo);

        switch(iWhereTo)
        {
            case Const.UiUpdateCommand.PUSH:
            {
                // Push data is handled on the UI thread, where its dialog can show.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uiPUSH(arrData);
                    }
                });
            }
            break;

            case Const.UiUpdateCommand.M00000077:
            {
                // 배지카운트 업
                UpdateData update = new UpdateData(arrData);

                // The meeting and report counts are kept as strings and tested below by text, so
                // only an empty string or exactly "0" hides their badge.
                final String  cntBadgeMeeting      	   = update.getStringItem("badgeMeeting"			, "0" );
                final String  cntBadgeReportTotal      = update.getStringItem("badgeReport"			, "0" );

                // A missing document count defaults to 0, so an absent key adds nothing to the
                // data-box total.
                final int    cntBadgeMyDoc     		   = update.getIntItem   ("badgeMyDoc" 	, 0 );
                final int    cntBadgeDeptDoc      	   = update.getIntItem   ("badgeDeptDoc"     , 0 );
                final int    cntBadgeTeamDoc      	   = update.getIntItem   ("badgeTeamDoc"     , 0 );
                final int    cntBadgeShareDoc     	   = update.getIntItem   ("badgeShareDoc"    , 0 );
                final int    cntBadgeFavoriteDoc   	   = update.getIntItem   ("badgeFavoriteDoc"  , 0 );

                // The data-box badge shows the sum of the five document counts; for example, 2 + 0
                // + 1 + 0 + 3 gives 6, so the badge appears with 6.
                final int cnt_badge_data_box = cntBadgeMyDoc + cntBadgeDeptDoc + cntBadgeTeamDoc + cntBadgeShareDoc + cntBadgeFavoriteDoc;

                // Defaults cover missing keys: "0" for the carbon and page values, and "Kg" for
                // the unit.
                final String userCarbon = update.getStringItem("userCarbon", "0" );
                final String companyCarbon = update.getStringItem("companyCarbon", "0" );

                final String userPageCnt = update.getStringItem("userPageCnt", "0" );
                final String companyPageCnt = update.getStringItem("companyPageCnt", "0" );
                final String carbonUnit = update.getStringItem("carbonUnit", "Kg" );

                LogUtil.d(TAG, "cnt_badge_data_box:"+cnt_badge_data_box
                        +", cntBadgeMyDoc:"+cntBadgeMyDoc
                        +", cntBadgeDeptDoc:"+cntBadgeDeptDoc
                        +", badgeTeamDoc:"+cntBadgeTeamDoc
                        +", cntBadgeShareDoc:"+cntBadgeShareDoc
                        +", cntBadgeFavoriteDoc:"+cntBadgeFavoriteDoc);

                LogUtil.d(TAG, "M00000077 Res. userCarbon:"+userCarbon+", companyCarbon:"+companyCarbon);

                // ui 변경
                runOnUiThread(new Runnable() {

                    public void run() {

                        // The values were read before posting and captured as finals, so the
                        // runnable only touches views on the UI thread.
                        tv_user_carbon_data.setText(userPageCnt + " 장");
                        tv_company_carbon_data.setText(userCarbon + " " + carbonUnit);

                        LogUtil.d(TAG, "M00000077 Res. badgeMeeting:"+cntBadgeMeeting
                                + ", cnt_badge_data_box:"+cnt_badge_data_box
                                + ", badgeReport:"+cntBadgeReportTotal);


                        // Badge visibility and the button's background selector change together,
                        // so a badged button always shows its count label.
                        if (TextUtils.isEmpty(cntBadgeMeeting) || cntBadgeMeeting.equals("0")) {
                            layout_badge_cnt.setVisibility(View.GONE);
                            btn_meeting.setBackgroundResource(R.drawable.btn_menu_meeting_online_selector);

                        } else {
                            layout_badge_cnt.setVisibility(View.VISIBLE);
                            txt_badge_cnt.setText(getString(R.string.today_meeting_count, cntBadgeMeeting));
                            btn_meeting.setBackgroundResource(R.drawable.btn_menu_meeting_online_badged_selector);
                        }

                        // The report badge reuses the today_meeting_count format string for its
                        // label.
                        if (TextUtils.isEmpty(cntBadgeReportTotal) || cntBadgeReportTotal.equals("0")) {

                            btn_report.setBackgroundResource(R.drawable.btn_menu_report_selector);
                            layout_report_badge_cnt.setVisibility(View.GONE);
                        } else {

                            btn_report.setBackgroundResource(R.drawable.btn_menu_report_badged_selector);
                            layout_report_badge_cnt.setVisibility(View.VISIBLE);
                            txt_report_badge_cnt.setText(getString(R.string.today_meeting_count, cntBadgeReportTotal));
                        }

                        // The data-box total is numeric, so this badge shows only for a sum above
                        // zero.
                        if (cnt_badge_data_box > 0) {
                            layout_databox_badge_cnt.setVisibility(View.VISIBLE);
                            txt_databox_badge_cnt.setText(getString(R.string.today_meetfile_count, "" + cnt_badge_data_box));
                            btn_filebox.setBackgroundResource(R.drawable.btn_menu_data_badged_selector);

                        } else {
                            layout_databox_badge_cnt.setVisibility(View.GONE);
                            btn_filebox.setBackgroundResource(R.drawable.btn_menu_data_selector);
                        }
                    }
                });

            }
            break;
        }
    }

    /**
     * Synchronized on the activity, so two push runnables cannot run the multi-login check at the
     * same time.
     */
    private synchronized void uiPUSH(final ArrayList<Object> arrData)
    {
        // A null payload is ignored; an absent message defaults to "", which matches no command.
        if(arrData == null)
            return;

        UpdateData update = new UpdateData(arrData);
        String strMsg = update.getStringItem("message", "");

        // Only an exact match on this message string starts the multi-login limit handling, with
        // this activity passed as both arguments.
        if( "broadcasting:16".equals(strMsg) ) {  // 다중로그인 제한 기능

            LimitMultipleLogins.procLimitMultiLogin(this, this);

        }
    }

}
