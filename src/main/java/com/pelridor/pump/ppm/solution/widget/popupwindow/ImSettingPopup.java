/*
 * Builds and runs a settings popup window: it inflates the settings layout, fills in the account
 * name, lock-screen state, meeting end-time alarm, version and auto-login checkbox, and sends
 * sub-screens and dialogs out from row clicks. The constructor sets up state, then views, then the
 * window, and only then asks the server for the push setting, so the reply always finds built
 * views. Server and settings replies arrive through the update observer, which posts each UI
 * change to a handler. Dismissing removes the observer, so after the first dismiss this instance
 * gets no further updates.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.lock.LockScreenKeypadChangeSettingActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.ui.base.PumpBaseApplication;
import com.pelridor.pump.ppm.solution.widget.dialog.ImSettingMeetingEndtimeAlarmDialog;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImCommonPopup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ImSettingPopup extends ImCommonPopup implements ObserverForUpdate, View.OnClickListener {
    private Context mContext;
    /**
     * Anchor view: the window is shown against it, and every sub-popup from SettingPopup is opened
     * against it too.
     */
    private View mClickView;

    private View mView;
    private PopupWindow mPopup;

    private TasClientManager mConnectionManager = null;

    private SettingPopup mSettingPopup = null;

    /**
     * Created when the object is built, so it is bound to the constructing thread's looper;
     * update() posts every view change through it.
     */
    private Handler mHandler = new Handler();

    /**
     * Both stay 0 unless setPosition is called; an x of 0 makes show() center the window.
     */
    private int mXpos = 0;
    private int mYpos = 0;
    /**
     * Set by the touch interceptor and read once through checkNResetIsTouchOutSide.
     */
    private boolean mIsTouchOutSide = false;
    private Boolean isCenter;

    private LinearLayout panel_lockscreen_pw_change;
    private LinearLayout panel_lockscreen_pw_change_line;
    private ImageButton btn_lockscreen_pw_change;
    private LinearLayout panel_lockscreen_time;
    private LinearLayout panel_lockscreen_time_line;
    private TextView tv_lockscreen_time;
    private LinearLayout panel_account_delete;
    private LinearLayout panel_account_delete_line;
    private ImageButton btn_account_delete;
    private LinearLayout panel_lockscreen_pw_option;
    private LinearLayout panel_lockscreen_pw_option_line;
    private TextView tv_lockscreen_on_off;

    private LinearLayout kia_panel_lockscreen_pw_change;
    private LinearLayout kia_panel_lockscreen_pw_change_line;
    private ImageButton kia_btn_lockscreen_pw_change;

    /**
     * Push alarm row. It stays hidden, with the progress row shown in its place, until the push
     * reply reaches uiPushOnOffUpdate.
     */
    private LinearLayout mLayoutAlarm;
    private LinearLayout mLayoutAlarmProgress;

    private LinearLayout panel_meeting_endtime_alarm;         // 회의 종료 시간 알림
    private TextView tv_meeting_endtime_on_off;

    /**
     * Six labels, index 0 to 5. Entry 0 comes from the "none" resource, while
     * getMeetingEndtimeText(0) gives "OFF".
     */
    private String[] mstrMeetingEndtime;
    /**
     * Current meeting end-time alarm index (0 to 5), loaded from preferences and written back by
     * onChangedMeetingEndtime.
     */
    private int mnMeetingEndtime;
    private int mnTempMeetingEndtime;
    /**
     * Holds the open end-time dialog, so a new one can close the old one first.
     */
    private Dialog settingMeetingEndtimeAlarmDialog;

    /* 자동로그인 저장 변수 */
    private String employeeNum;
    private CheckBox autoLogin;

    public ImSettingPopup(Context context, View clickView) {

        this.mContext = context;
        this.mClickView = clickView;

        // Order matters: InitView reads mnMeetingEndtime set by InitField, and InitPop wraps mView
        // and sets the autoLogin checkbox made by InitView.
        InitField();
        InitView();
        InitPop();

        // 푸시수신설정 전송요청.
        sendPushOnOffInfo();
    }

    public ImSettingPopup(Context context, View clickView, Boolean isCenter) {

        this.mContext = context;
        this.isCenter = isCenter;
        this.mClickView = clickView;

        // Same init order as the other constructor; this one also stores the isCenter flag.
        InitField();
        InitView();
        InitPop();

        // 푸시수신설정 전송요청.
        sendPushOnOffInfo();
    }

    public void setIsTouchOutSide(boolean arg) {
        mIsTouchOutSide = arg;
    }

    /**
     * One-shot read: returns whether the last touch was outside and clears the flag, so a second
     * call returns false until another outside touch.
     */
    public boolean checkNResetIsTouchOutSide() {
        boolean temp = mIsTouchOutSide;
        mIsTouchOutSide = false;
        return temp;
    }

    @Override
    public void setPosition(int x, int y) {
        this.mXpos = x;
        this.mYpos = y;
    }

    @Override
    public void InitField() {
        mConnectionManager = TasClientManager.getInstance();

        mSettingPopup = SettingPopup.getInstance();

        /* 업데이트 알림 수신 등록 */
        UpdateMain.getInstance().updateAdd(this);

        /* 회의 종료 시간 알림 */
        mstrMeetingEndtime = new String[]{
                mContext.getString(R.string.setting_meeting_endtime_none),
                getMeetingEndtimeText(1),
                getMeetingEndtimeText(2),
                getMeetingEndtimeText(3),
                getMeetingEndtimeText(4),
                getMeetingEndtimeText(5)
        };
        // Both fields start from the same saved index.
        mnTempMeetingEndtime = mnMeetingEndtime = PUMPPreferences.getInstance().loadMeetingEndtimeAlarm(mContext);
    }

    private void setMeetingEndtimeText(int nIndex) {
        String strOnOff = getMeetingEndtimeText(nIndex);

        tv_meeting_endtime_on_off.setText(strOnOff);
    }

    /**
     * Maps an alarm index to its label: 0 gives "OFF", 1 to 5 give the 10 to 50 resource strings
     * (3 gives setting_meeting_endtime_30), and any other index falls through to an empty string.
     */
    private String getMeetingEndtimeText(int index) {
        String strOnOff = "";

        switch (index) {
            case 0:
                strOnOff = "OFF";
                break;
            case 1:
                strOnOff = mContext.getString(R.string.setting_meeting_endtime_10);
                break;
            case 2:
                strOnOff = mContext.getString(R.string.setting_meeting_endtime_20);
                break;
            case 3:
                strOnOff = mContext.getString(R.string.setting_meeting_endtime_30);
                break;
            case 4:
                strOnOff = mContext.getString(R.string.setting_meeting_endtime_40);
                break;
            case 5:
                strOnOff = mContext.getString(R.string.setting_meeting_endtime_50);
                break;
        }

        return strOnOff;
    }

    @Override
    public void InitView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent because the PopupWindow, not a view tree, holds it.
        mView = inflater.inflate(R.layout.setting_main, null);

        TextView textUserName = (TextView) mView.findViewById(R.id.account_name);
        textUserName.setText(UserAccountInfoManager.getInstance().getUserName());
        Button btnLogout = (Button) mView.findViewById(R.id.setting_logout);
        btnLogout.setOnClickListener(this);

        // 로그인 사용자 유형
        AppDefine.getUseSsoType();

        /* 잠금 화면 */
        // PASSWORD 변경
        panel_lockscreen_pw_change = (LinearLayout) mView.findViewById(R.id.panel_lockscreen_pw_change);
        panel_lockscreen_pw_change_line = (LinearLayout) mView.findViewById(R.id.panel_lockscreen_pw_change_line);
        btn_lockscreen_pw_change = (ImageButton) mView.findViewById(R.id.btn_lockscreen_pw_change);
        btn_lockscreen_pw_change.setOnClickListener(this);

        // 잠금화면 시간설정
        panel_lockscreen_time = (LinearLayout) mView.findViewById(R.id.panel_lockscreen_time);
        panel_lockscreen_time.setOnClickListener(this);
        panel_lockscreen_time_line = (LinearLayout)mView.findViewById(R.id.panel_lockscreen_time_line);
        tv_lockscreen_time = (TextView) mView.findViewById(R.id.tv_lockscreen_time);

        // 계정 삭제
        panel_account_delete = (LinearLayout) mView.findViewById(R.id.panel_account_delete);
        panel_account_delete_line = (LinearLayout) mView.findViewById(R.id.panel_account_delete_line);
        btn_account_delete = (ImageButton) mView.findViewById(R.id.btn_account_delete);
        btn_account_delete.setOnClickListener(this);

        /* 스크린 잠금 옵션 */
        panel_lockscreen_pw_option = (LinearLayout) mView.findViewById(R.id.panel_lockscreen_pw_option);
        panel_lockscreen_pw_option.setOnClickListener(this);
        panel_lockscreen_pw_option_line = (LinearLayout) mView.findViewById(R.id.panel_lockscreen_pw_option_line);
        tv_lockscreen_on_off = (TextView) mView.findViewById(R.id.tv_lockscreen_on_off);

        // Lock screen 비밀번호 변경 화면
        kia_panel_lockscreen_pw_change = (LinearLayout) mView.findViewById(R.id.kia_panel_lockscreen_pw_change);
        kia_panel_lockscreen_pw_change.setOnClickListener(this);
        kia_panel_lockscreen_pw_change_line = (LinearLayout) mView.findViewById(R.id.kia_panel_lockscreen_pw_change_line);

        // The on/off label starts from the saved value; SETTING_LOCK_SCREEN updates change it
        // later.
        boolean lockOnOff = PUMPPreferences.getInstance().loadLockScreenOnOff(mContext);
        uiLockscreenOnOffUpdate(lockOnOff);

        // Lock Screen Option
        final AppDefine.LockScreenOption lockScreenOption = AppDefine.getLockScreenOption();
        uiLockscreenTime();

        // Types 1 and 2 show only the dedicated keypad-password row; any other type (for example
        // 3) shows only the lock on/off option row. The password-change, time and account-delete
        // rows are hidden in both branches, so their click cases cannot fire from this layout.
        int type = lockScreenOption.getType();
        if (type != 1 && type != 2) {
            kia_panel_lockscreen_pw_change.setVisibility(View.GONE);
            kia_panel_lockscreen_pw_change_line.setVisibility(View.GONE);

            panel_lockscreen_pw_change.setVisibility(View.GONE);
            panel_lockscreen_pw_change_line.setVisibility(View.GONE);

            // Lock screen Option 설정안함
            panel_lockscreen_time.setVisibility(View.GONE);
            panel_lockscreen_time_line.setVisibility(View.GONE);

            panel_account_delete.setVisibility(View.GONE);
            panel_account_delete_line.setVisibility(View.GONE);

            panel_lockscreen_pw_option.setVisibility(View.VISIBLE);
            panel_lockscreen_pw_option_line.setVisibility(View.VISIBLE);
        } else {
            // Lock screen 전용 비밀번호 설정
            kia_panel_lockscreen_pw_change.setVisibility(View.VISIBLE);
            kia_panel_lockscreen_pw_change_line.setVisibility(View.VISIBLE);

            panel_lockscreen_pw_change.setVisibility(View.GONE);
            panel_lockscreen_pw_change_line.setVisibility(View.GONE);

            // Lock screen Option 설정안함
            panel_lockscreen_time.setVisibility(View.GONE);
            panel_lockscreen_time_line.setVisibility(View.GONE);

            // 계정 삭제 버튼
            panel_account_delete.setVisibility(View.GONE);
            panel_account_delete_line.setVisibility(View.GONE);

            panel_lockscreen_pw_option.setVisibility(View.GONE);
            panel_lockscreen_pw_option_line.setVisibility(View.GONE);
        }

        mLayoutAlarm = (LinearLayout) mView.findViewById(R.id.setting_alarm);
        mLayoutAlarm.setOnClickListener(this);
        // Starts hidden with the progress row shown; uiPushOnOffUpdate swaps the two when the push
        // reply arrives.
        mLayoutAlarm.setVisibility(View.GONE);

        mLayoutAlarmProgress = (LinearLayout) mView.findViewById(R.id.setting_alarm_progress);
        mLayoutAlarmProgress.setVisibility(View.VISIBLE);

        // 회의 종료 시간 알림
        panel_meeting_endtime_alarm = (LinearLayout) mView.findViewById(R.id.panel_meeting_endtime_alarm);
        panel_meeting_endtime_alarm.setOnClickListener(this);

        tv_meeting_endtime_on_off = (TextView) mView.findViewById(R.id.tv_meeting_endtime_on_off);
        // Shows the saved index at once; a saved 2 displays setting_meeting_endtime_20.
        setMeetingEndtimeText(mnMeetingEndtime);

        LinearLayout panel_program_info = (LinearLayout) mView.findViewById(R.id.setting_program_info);
        panel_program_info.setOnClickListener(this);

        TextView textProgramVersion = (TextView) mView.findViewById(R.id.program_version);
        textProgramVersion.setText(PumpBaseApplication.getVersionName());
        autoLogin = (CheckBox) mView.findViewById(R.id.setting_autologin);
        autoLogin.setOnClickListener(this);
    }

    @Override
    public void InitPop() {
        mPopup = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setContentView(mView);
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        mPopup.setTouchable(true);
        mPopup.setOutsideTouchable(true);
        // An outside touch sets the flag, closes the popup and consumes the event. Any other event
        // clears the flag and returns false, so the content views still get it.
        mPopup.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    setIsTouchOutSide(true);
                    dismiss();
                    return true;
                } else {
                    setIsTouchOutSide(false);
                }

                return false;
            }
        });

        // The checkbox mirrors the saved auto-login flag. This call also caches employeeNum, which
        // setAutoLogin later writes back.
        if(true == loadAutoLoginInfo()){
            LogUtil.d("per","loadAutoLoginInfo is true");
            autoLogin.setChecked(true);
        } else {
            LogUtil.d("per","loadAutoLoginInfo is false");
            autoLogin.setChecked(false);
        }
    }

    /**
     * The reply comes back as update command M00000022 with an "applyYn" entry.
     */
    private void sendPushOnOffInfo() {
        mConnectionManager.sendPushOnOffInfo();
    }

    @Override
    public void show() {
        setIsTouchOutSide(false);

        // x == 0 centers the window with (0, mYpos) as offset: setPosition(0, 40) centers it and
        // shifts it 40 down, while setPosition(120, 40) places it at 120,40 with no gravity.
        if(mXpos == 0) {
            // X좌표가 0이면 센터로 간주.
            mPopup.showAtLocation(mClickView, Gravity.CENTER, mXpos, mYpos);
        } else {
            mPopup.showAtLocation(mClickView, Gravity.NO_GRAVITY, mXpos, mYpos);
        }
    }

    @Override
    public void dismiss() {
        // Removes the observer before closing, so a late reply cannot touch views of a closed
        // popup.
        UpdateMain.getInstance().updateDel(this);
        mPopup.dismiss();
    }

    @Override
    public void onClick(View v) {

        final int rowId = v.getId();

        switch (rowId) {
            // Lock screen 전용 비밀번호 설정
            case R.id.kia_panel_lockscreen_pw_change: {
                // Opened as a separate activity from the popup's context; the popup itself stays
                // open.
                Intent i = new Intent(mContext, LockScreenKeypadChangeSettingActivity.class);
                mContext.startActivity(i);
            }
            break;

            case R.id.btn_lockscreen_pw_change:
                mSettingPopup.showLockScreenPwChangePopup(mContext, mClickView);
                break;

            case R.id.panel_lockscreen_time:
                mSettingPopup.showLockScreenTime(mContext, mClickView);
                break;

            // The account reset, server logout, jump to login and popup close all run from the
            // dialog's dismiss listener, in that order. Which dialog choices end in a dismissal is
            // decided inside PumpDialogManager.
            case R.id.btn_account_delete: {

                PumpDialogManager pumpDialogManager = new PumpDialogManager(mContext);
                pumpDialogManager.showDialogCustomYesNo(mContext.getString(R.string.setting_account_delete_dialog_msg), new Dialog.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // 1. 저장 계정을 초기화 한다.
                        AppConfigManager.initAccountAll(mContext);

                        // 2. 서버에 logout 알린다.
                        TasClientManager.getInstance().sendLogout();

                        // 3. Login 으로 간다.
                        TionTaskManager.jumpRootLogout(mContext);

                        dismiss();
                    }
                }, null);

            }
            break;

            case R.id.panel_lockscreen_pw_option:
                mSettingPopup.showLockPopup(mContext, mClickView);
                break;

            case R.id.setting_logout: {
                AppDefine.getLockScreenOption().getType();

                PumpDialogManager pumpDialogManager = new PumpDialogManager(mContext);
                // Unlike account delete, logout backs up the account before clearing it, so the
                // saved data is captured first. It also clears the static login flag and goes to
                // the intro screen instead of the root login.
                pumpDialogManager.showDialogCustomYesNo(mContext.getString(R.string.confirm_msg_logout), new Dialog.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // 1. 저장 계정을 백업한다.
                        AppConfigManager.backupAccountInfo(mContext);

                        // 2. 저장 계정을 초기화 한다.
                        AppConfigManager.initAccountAll(mContext);

                        // 3. 서버에 logout 알린다.
                        TasClientManager.getInstance().sendLogout();

                        // 로그인 상태 해제
                        PPMBaseActivity.isLogin = false;

                        // Intro 로 간다.
                        TionTaskManager.goIntroActivity(mContext);

                        dismiss();
                    }
                }, null);
            }
            break;

            case R.id.setting_program_info:
                mSettingPopup.showProgramInfoPopup(mContext, mClickView);
                break;

            case R.id.setting_alarm:
                mSettingPopup.showAlarmPopup(mContext, mClickView);
                break;

            case R.id.panel_meeting_endtime_alarm:
                // The argument is not read; the dialog opens on the current mnMeetingEndtime.
                createMeetingEndtimeAlarmListDialog(0);
                break;

            // A CheckBox toggles itself before its click listener runs, so isChecked() already
            // holds the new state that gets saved.
            case R.id.setting_autologin:
                LogUtil.d("per","aaa");
                if(autoLogin.isChecked()){
                    LogUtil.d("per","save true");
                    setAutoLogin(true);
                } else {
                    LogUtil.d("per","save false");
                    setAutoLogin(false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Closes any earlier end-time dialog first, so at most one is tracked and open at a time.
     */
    private void createMeetingEndtimeAlarmListDialog(int selectedItem) {
        if (null != settingMeetingEndtimeAlarmDialog) {
            settingMeetingEndtimeAlarmDialog.dismiss();
            settingMeetingEndtimeAlarmDialog = null;
        }

        settingMeetingEndtimeAlarmDialog = ImSettingMeetingEndtimeAlarmDialog.createDialog(mContext, mnMeetingEndtime);
        settingMeetingEndtimeAlarmDialog.show();
    }

    /**
     * Updates the field, the label and the saved preference together. Index 4 shows
     * setting_meeting_endtime_40 and stores 4. mnTempMeetingEndtime is left unchanged.
     */
    public void onChangedMeetingEndtime(int nIndex) {
        mnMeetingEndtime = nIndex;
        setMeetingEndtimeText(mnMeetingEndtime);
        PUMPPreferences.getInstance().saveMeetingEndtimeAlarm(mContext, mnMeetingEndtime);
    }

    @Override
    public void update(int func, ArrayList<Object> obj) {

        // A null list is ignored. Otherwise the first element must be a String-keyed map, or the
        // cast and get(0) throw.
        if (obj == null) {
            return;
        }

        HashMap<String, Object> ob = new HashMap<String, Object>();
        ob = (HashMap<String, Object>) obj.get(0);

        switch (func) {

            // 푸시 수신 설정 응답
            case Const.UiUpdateCommand.M00000022:
                // The value is unboxed right away, so the map must hold "applyYn" as a Boolean. It
                // is read here, on the calling thread, and only the view change is posted.
                boolean pushOnOff = (Boolean) ob.get("applyYn");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uiPushOnOffUpdate(pushOnOff);
                    }
                });
                break;

            // 잠금화면 on/off 응답
            case Const.UiUpdateCommand.SETTING_LOCK_SCREEN:
                // Read before posting so the Runnable captures a plain boolean; a missing "isOn"
                // key throws here.
                final boolean lockscreenOnOff = (Boolean) ob.get("isOn");

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uiLockscreenOnOffUpdate(lockscreenOnOff);
                    }
                });
                break;

            // 잠금화면 시간 응답
            case Const.UiUpdateCommand.SETTING_LOCK_SCREEN_TIME:
                // No payload is read; uiLockscreenTime reloads the time from preferences.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uiLockscreenTime();
                    }
                });

                break;

            // 회의 종료 시간 알림 선택 응답
            case Const.UiUpdateCommand.SETTING_MEETING_ENDTIME_ALARM:
                // "checkedItem" must be an Integer index; onChangedMeetingEndtime then shows it
                // and saves it.
                final int nIndex = (Integer) ob.get("checkedItem");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onChangedMeetingEndtime(nIndex);
                    }
                });
                break;

            /* 네트워크 오류 시 팝업 닫기 */
            case Const.UiUpdateCommand.NETWORK_ERROR:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The error is caught and logged here, so a failing dismiss does not
                        // escape the posted Runnable.
                        try {
                            dismiss();
                        } catch (Exception e) {
                            LogUtil.d("elevation", "update, network error, mPopup.dismiss, exception=" + e.toString());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Reveals the alarm row, hides the progress row, then sets the on/off text. It finds the text
     * view by id on every call, since no field holds it.
     */
    public void uiPushOnOffUpdate(boolean bStatus) {
        mLayoutAlarm.setVisibility(View.VISIBLE);
        mLayoutAlarmProgress.setVisibility(View.GONE);

        TextView text = (TextView) mView.findViewById(R.id.push_onoff_text);
        if (bStatus) {
            text.setText(mContext.getString(R.string.setting_push_on));
        } else {
            text.setText(mContext.getString(R.string.setting_push_off));
        }
    }


    /**
     * Only the label changes; the saved lock state is not written here.
     */
    public void uiLockscreenOnOffUpdate(boolean isOn) {
        String onOff = isOn ? mContext.getString(R.string.setting_lockscreen_on) : mContext.getString(R.string.setting_lockscreen_off);
        tv_lockscreen_on_off.setText(onOff);
    }

    public void uiLockscreenTime() {

        // Guards calls made before InitView has set the view; InitView itself calls this only
        // after the assignment.
        if (tv_lockscreen_time == null) {
            return;
        }

        final AppDefine.LockScreenOption lockScreenOption = AppDefine.getLockScreenOption();
        // The stored seconds go through the option's checkLoadTime, and that result is what
        // getDisplayTime formats, so the label can differ from the raw preference.
        int curTimeSec = PUMPPreferences.getInstance().loadLockScreenTime(mContext);
        curTimeSec = lockScreenOption.checkLoadTime(curTimeSec);

        String timeDesc = lockScreenOption.getDisplayTime(mContext, curTimeSec);
        tv_lockscreen_time.setText(timeDesc);
    }

    /**
     * Has a side effect: it caches the saved employee number into employeeNum before returning the
     * saved auto-login flag.
     */
    private boolean loadAutoLoginInfo(){
        employeeNum = PUMPPreferences.getInstance().loadLoginEmployeeNum(mContext);

        return PUMPPreferences.getInstance().loadLoginAutoOnOff(mContext);
    }

    /**
     * Writes both the flag and the cached employeeNum, so it relies on loadAutoLoginInfo having
     * run in InitPop first.
     */
    private void setAutoLogin(boolean bAuto) {
        LogUtil.d("per","auto : " + bAuto);
        LogUtil.d("per","employeeNum : " + employeeNum);

        PUMPPreferences.getInstance().saveLoginAutoOnOff(mContext, bAuto);
        PUMPPreferences.getInstance().saveLoginEmployeeNum(mContext, employeeNum);
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    public void setList(ArrayList<MeetingAttendee> list) {

    }

    public void setListForFile(ArrayList<AttachedFile> list) {

    }

    public void setListForFile(ArrayList<AttachedFile> list, int i) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> list, int i, String str) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> list, int i, String str, Boolean bShowCount, Boolean bShowPenMode, Boolean bShowSavePDF) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> list, int i, String str, Boolean bShowCount, Boolean bShowPenMode, Boolean bShowSavePDF, Boolean bShowSlide) {

    }

    @Override
    public void setPositionSelectOne(int x, int y) {

    }

    @Override
    public void showImage(byte[] bytes) {

    }
}
