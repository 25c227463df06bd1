/*
 * Shows a popup for editing the push-alarm settings: on/off, a start and end time, and which
 * weekdays it repeats on. The constructor registers with UpdateMain, requests the current settings
 * through TasClientManager and greys out the controls until update() delivers them. update()
 * receives server and dialog results and posts the UI work to mHandler. M00000020 loads mAlarmInfo
 * into the controls, M00000019 reports whether a save worked, and
 * SETTING_MEETING_ALARM_DAY_OF_THE_WEEK applies a weekday choice. The time pickers and the weekday
 * dialog write into mAlarmInfo, which the complete button sends back. dismiss() unregisters the
 * observer.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000020;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.util.CalendarUtil;
import com.pelridor.pump.ppm.solution.util.CustomTimePickerDialogEx;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.dialog.ImSettingPushAlarmCycle;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImCommonPopup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ImAlarmPopup extends ImCommonPopup implements ObserverForUpdate, View.OnClickListener{

    int w = 370;
    int h = 444;

    private int mXpos = 0;
    private int mYpos = 0;
    private PopupWindow mPopup;

    private Context mContext = null;
    private View mView = null;
    private View mClickView = null;
    /**
     * Created when the popup is built, so it posts to the Looper of the constructing thread;
     * update() sends every UI change through it.
     */
    private Handler mHandler = new Handler();
    
    /**
     * The settings being edited, taken from the first entry of the fetched list. It is null until
     * the first M00000020 update, and every setter and the save request read or write this object.
     */
    private ResponseM00000020 mAlarmInfo = null;
    /**
     * Replaced by the list in the M00000020 payload.
     */
    private ArrayList<ResponseM00000020> mAlarmList = new ArrayList<ResponseM00000020>();//알람 푸시 리스트
    private TasClientManager mConnectionManager = null;

    //Components
    private CheckBox mCheckPush = null;
    private ProgressBar mProgress = null;
    private ImageView mAlarmTimeTitleIcon = null;
    private ImageView mAlarmCycleTitleIcon = null;
    private TextView mAlarmTimeTitle = null;
    private TextView mAlarmCycleTitle = null;
    private Button mStartTime = null;
    private Button mEndTime = null;
    private TextView mAlarmTimeTilde = null;
    private Button mCycle = null;
    private ImageView mCycleArrow = null;
    
    //Values
    private final String DEFAULT_START_TIME = "0800";
    private final String DEFAULT_END_TIME = "1900";
    /**
     * Dialog ids. The time pickers compare against the start id only, so any other id is handled
     * as the end time.
     */
    private final int SET_PUSH_DIALOG_START_DATE = 100;
    private final int SET_PUSH_DIALOG_END_DATE = 101;
    private final int SET_PUSH_DIALOG_DAY_OF_WEEK = 102;
    private int mCurrentDialogId = 0;
    private int mAlarmStartHour = 0;
    private int mAlarmStartMinute = 0;
    private int mAlarmEndHour = 0;
    private int mAlarmEndMinute = 0;
    private int mStatus;
    private Dialog settingPushAlarmCycleDialog = null;
    private String[] mWeek;

    /**
     * Seven-character patterns in Monday-to-Sunday order, matching the string that
     * getStringPushDayofWeek builds; setButtonTextDayofWeek turns an exact match into a named
     * label.
     */
    private static final String TYPE_WEEK_OF_DAY_EVERYDAY = "1111111";
    private static final String TYPE_WEEK_OF_DAY_WEEKDAYS = "1111100";
    private static final String TYPE_WEEK_OF_DAY_WEEKEND = "0000011";
    private static final String TYPE_WEEK_OF_DAY_NONE = "0000000";

    /**
     * Monday-to-Sunday flags, rebuilt from mAlarmInfo on each call to getStringPushDayofWeek.
     * mWeekInfo is also handed to the weekday dialog.
     */
    private boolean[] mTempWeekInfo;
    private boolean[] mWeekInfo;

    /* 시간 설정 리스너 */
    TimePickerDialog.OnTimeSetListener onSetDatetime = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker picker, int hour, int minute) {
            // The picked time is put on today's date, so the bounds check compares only hour and
            // minute against the other stored bound.
            Date date = new Date();
            date.setHours(hour);
            date.setMinutes(minute);

            if(mCurrentDialogId == SET_PUSH_DIALOG_START_DATE){
                Date end_date = new Date();
                end_date.setHours(mAlarmEndHour);
                end_date.setMinutes(mAlarmEndMinute);
                // When the check against the end time fails, an error dialog appears and nothing
                // is stored. The button text, mAlarmInfo and the cached hour and minute all keep
                // their old values.
                if (CalendarUtil.compareDateTime(end_date, date) <= 0) {
                    showDataErrorMsg();
                    return;
                }
                // The cached hour and minute are updated last; the next picker opens at them, and
                // the opposite bound's check reads them.
                setStartButtonText(date);
                setStartTime(date);
                mAlarmStartHour = hour;
                mAlarmStartMinute = minute;
            }else{
                Date start_date = new Date();
                start_date.setHours(mAlarmStartHour);
                start_date.setMinutes(mAlarmStartMinute);
                if (CalendarUtil.compareDateTime(start_date, date) >= 0) {
                    showDataErrorMsg();
                    return;
                }
                setEndButtonText(date);
                setEndTime(date);
                mAlarmEndHour = hour;
                mAlarmEndMinute = minute;
            }
        }
    };

    /**
     * Order matters. InitField registers the observer before sendGetPushAlarm, so the reply can
     * reach update(). InitView must run before InitPop, which wraps mView. The controls stay
     * locked behind the progress bar until the settings arrive.
     */
    public ImAlarmPopup(Context context, View clickView) {
        mContext = context;
        mClickView = clickView;
        InitField();    //필드 초기화
        InitView();     //뷰 초기화
        InitPop();      //팝업 초기화
        sendGetPushAlarm();
        mCheckPush.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        setEnableView(false);
    }

    @Override
    public void setPosition(int x, int y){
        mXpos = x;
        mYpos = y;
    }

    @Override
    public void InitField() {
        mConnectionManager = TasClientManager.getInstance();
        // Removed again in dismiss().
        UpdateMain.getInstance().updateAdd(ImAlarmPopup.this);
        // The day names use Monday-first order, so index i here names the same day as mWeekInfo[i]
        // and the "mWeekInfo_i" keys in update().
        mWeek = new String[] {mContext.getString(R.string.monday), mContext.getString(R.string.tuesday),
                mContext.getString(R.string.wednesday), mContext.getString(R.string.thursday),
                mContext.getString(R.string.friday), mContext.getString(R.string.saturday),
                mContext.getString(R.string.sunday)};
    }

    @Override
    public void InitView() {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the PopupWindow sizes the content itself, to wrap content.
        mView = inflater.inflate(R.layout.setting_alarm, null);

        //Components
        ImageButton buttonCancel = (ImageButton) mView.findViewById(R.id.dialog_cancel);
        buttonCancel.setOnClickListener(this);
        ImageButton buttonComplete = (ImageButton) mView.findViewById(R.id.dialog_complete);
        buttonComplete.setOnClickListener(this);
        mCheckPush = (CheckBox) mView.findViewById(R.id.check_push);
        mCheckPush.setOnClickListener(this);
        mProgress = (ProgressBar) mView.findViewById(R.id.progress_push);
        mAlarmTimeTitleIcon = (ImageView) mView.findViewById(R.id.alarm_time_icon);
        mAlarmCycleTitleIcon = (ImageView) mView.findViewById(R.id.alarm_day_icon);
        mAlarmTimeTitle = (TextView) mView.findViewById(R.id.alarm_time_title);
        mAlarmCycleTitle = (TextView) mView.findViewById(R.id.alarm_day_title);
        mStartTime = (Button) mView.findViewById(R.id.set_start_time);
        mStartTime.setOnClickListener(this);
        mEndTime = (Button) mView.findViewById(R.id.set_end_time);
        mEndTime.setOnClickListener(this);
        mAlarmTimeTilde = (TextView) mView.findViewById(R.id.time_tilde);
        mCycle = (Button) mView.findViewById(R.id.set_cycle);
        mCycle.setOnClickListener(this);
        mCycleArrow = (ImageView) mView.findViewById(R.id.cycle_arrow);

    }

    @Override
    public void InitPop() {
        mPopup = new PopupWindow(mView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopup.setContentView(mView);

        // PopupWindow needs a background to handle outside touches and the back key on older
        // platform versions; an empty BitmapDrawable fills that role.
        mPopup.setBackgroundDrawable(new BitmapDrawable());

        mPopup.setTouchable(true);
        mPopup.setOutsideTouchable(true);
        // An outside touch goes through dismiss(), so the observer is unregistered as well as the
        // window closed. Returning false for other events lets them reach the popup content.
        mPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    dismiss();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Only issues the request; the popup then waits for update() to deliver the settings.
     */
    private void sendGetPushAlarm() {
        mConnectionManager.sendGetPushAlarm();
    }

    /**
     * Sends the whole mAlarmInfo object, including the times, weekdays and applyYn changed in this
     * popup.
     */
    private void sendSetPushAlarm() {
        mConnectionManager.sendSetPushAlarm(mAlarmInfo);
    }

    @Override
    public void show() {
        // mClickView supplies the window to attach to; the popup is always centered, with zero
        // offsets.
        mPopup.showAtLocation(mClickView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        // The isShowing guard lets dismiss() run after the window is already gone, and the
        // observer is still removed on every call.
        if(mPopup.isShowing()){
            mPopup.dismiss();
        }
        UpdateMain.getInstance().updateDel(ImAlarmPopup.this);
    }

    @Override
    public boolean isShowing() {
        return mPopup.isShowing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;

            // The checkbox stays hidden until uiPushAlarmUpdate has set mAlarmInfo. Toggling it
            // changes applyYn at once and greys out or restores the time and cycle controls.
            case R.id.check_push:
                mAlarmInfo.applyYn = mCheckPush.isChecked();
                setEnableView(mCheckPush.isChecked());
                break;

            case R.id.set_start_time:
                createTimePickerDialog(SET_PUSH_DIALOG_START_DATE, mAlarmStartHour, mAlarmStartMinute);
                break;
                
            case R.id.set_end_time:
                createTimePickerDialog(SET_PUSH_DIALOG_END_DATE, mAlarmEndHour, mAlarmEndMinute);
                break;
                
            case R.id.set_cycle:
                createDayWeekListDialog(SET_PUSH_DIALOG_DAY_OF_WEEK);
                break;

            // Does nothing before the settings are loaded. Otherwise it saves and locks the
            // controls again until update() receives M00000019.
            case R.id.dialog_complete:
                if (mAlarmInfo == null) {
                    break;
                }
                sendSetPushAlarm();
                mCheckPush.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                setEnableView(false);
                break;
        }
    }

    /**
     * These overrides have empty bodies; this popup takes no attendee or file lists.
     */
    @Override
    public void setList(ArrayList<MeetingAttendee> attendees) {
    }
    @Override
    public void setListForFile(ArrayList<AttachedFile> attachedFiles) {
    }    
    @Override
    public void setListForFile(ArrayList<AttachedFile> attachedFiles, int currentVersion) {
    }
    @Override
    public void setListForFile(ArrayList<AttachedFile> attachedFiles, int currentVersion, String docId) {
    }

    public void setPositionSelectOne(int num, int position) {
    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> attachedFiles, int datatype, String docId, Boolean hasPermission,
            Boolean doneEnabled, Boolean againEnabled) {
    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> attachedFiles, int datatype, String docId, Boolean hasPermission,
            Boolean doneEnabled, Boolean againEnabled, Boolean deleteEnabled) {
    }
    
    public void showImage(byte[] image){
    } 

    /* 시간설정 다이얼로그 */
    private void createTimePickerDialog(final int id, int hour, int minute) {
        // The title depends on whether the start or the end bound is being set.
        String start_str = mContext.getString(R.string.setting_push_alarm_dialog_start_title);
        String end_str = mContext.getString(R.string.setting_push_alarm_dialog_finish_title);
        String title  = (id == SET_PUSH_DIALOG_START_DATE)?start_str:end_str;
        CustomTimePickerDialogEx dialog = new CustomTimePickerDialogEx(mContext, title, hour, minute){
            @Override
            protected void onClicked(View view, Object value){
                // The custom dialog returns its value as an "HHmm" string; "0830" gives hour 8 and
                // minute 30.
                String time = (String) value;
                int hour = Integer.valueOf(time.substring(0, 2));
                int minute = Integer.valueOf(time.substring(2, 4));
                Date date = new Date();
                date.setHours(hour);
                date.setMinutes(minute);

                // Runs the same check as onSetDatetime. Start must pass against the cached end
                // time, and end against the cached start time; a rejected pick shows the error and
                // stores nothing.
                if(id == SET_PUSH_DIALOG_START_DATE){
                    Date end_date = new Date();
                    end_date.setHours(mAlarmEndHour);
                    end_date.setMinutes(mAlarmEndMinute);
                    if (CalendarUtil.compareDateTime(end_date, date) <= 0) {
                        showDataErrorMsg();
                        return;
                    }
                    setStartButtonText(date);
                    setStartTime(date);
                    mAlarmStartHour = hour;
                    mAlarmStartMinute = minute;
                }else{
                    Date start_date = new Date();
                    start_date.setHours(mAlarmStartHour);
                    start_date.setMinutes(mAlarmStartMinute);
                    if (CalendarUtil.compareDateTime(start_date, date) >= 0) {
                        showDataErrorMsg();
                        return;
                    }
                    setEndButtonText(date);
                    setEndTime(date);
                    mAlarmEndHour = hour;
                    mAlarmEndMinute = minute;
                }
            }
        };
        dialog.show();
    }
    
    /* 요일 리스트 설정 팝업 생성 */
    private void createDayWeekListDialog(int id) {
        // Any earlier weekday dialog is closed first, so this field holds at most one open dialog.
        if (settingPushAlarmCycleDialog != null) {
            settingPushAlarmCycleDialog.dismiss();
            settingPushAlarmCycleDialog = null;
        }
        // Receives the current Monday-to-Sunday flags. This popup applies a selection only when
        // update() later gets SETTING_MEETING_ALARM_DAY_OF_THE_WEEK.
        settingPushAlarmCycleDialog = ImSettingPushAlarmCycle.createDialog(mContext, mWeekInfo);
        settingPushAlarmCycleDialog.show();
    }
    
    /**
     * Codes 0 to 6 stand for Monday to Sunday, the same order as mWeek; any other code changes
     * nothing.
     */
    private void setAlarmCycle(int code, boolean value) {
        switch(code) {
            case 0:
                mAlarmInfo.monYn = value;
                break;
            case 1:
                mAlarmInfo.tueYn = value;
                break;
            case 2:
                mAlarmInfo.wedYn = value;
                break;
            case 3:
                mAlarmInfo.thurYn = value;
                break;
            case 4:
                mAlarmInfo.friYn = value;
                break;
            case 5:
                mAlarmInfo.satYn = value;
                break;
            case 6:
                mAlarmInfo.sunYn = value;
                break;
        }
    }
    
    /**
     * Switches between two looks. true gives dark #323232 text, normal bullets and arrow, and
     * enabled buttons; false gives light #d6d6d6 text, faded icons and disabled buttons. The
     * on/off checkbox is not touched here.
     */
    private void setEnableView(boolean enable) {
        if (enable) {
            // State #1
            mAlarmTimeTitleIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.blt_black));
            mAlarmCycleTitleIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.blt_black));
            mAlarmTimeTitle.setTextColor(Color.parseColor("#323232"));
            mAlarmCycleTitle.setTextColor(Color.parseColor("#323232"));
            mStartTime.setTextColor(Color.parseColor("#323232"));
            mStartTime.setEnabled(true);
            mEndTime.setTextColor(Color.parseColor("#323232"));
            mEndTime.setEnabled(true);
            mAlarmTimeTilde.setTextColor(Color.parseColor("#323232"));
            mCycle.setTextColor(Color.parseColor("#323232"));
            mCycle.setEnabled(true);
            mCycleArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.popup_input_arrow));
        } else {
            // State #2
            mAlarmTimeTitleIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.blt_black_01));
            mAlarmCycleTitleIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.blt_black_01));
            mAlarmTimeTitle.setTextColor(Color.parseColor("#d6d6d6"));
            mAlarmCycleTitle.setTextColor(Color.parseColor("#d6d6d6"));
            mStartTime.setTextColor(Color.parseColor("#d6d6d6"));
            mStartTime.setEnabled(false);
            mEndTime.setTextColor(Color.parseColor("#d6d6d6"));
            mEndTime.setEnabled(false);
            mAlarmTimeTilde.setTextColor(Color.parseColor("#d6d6d6"));
            mCycle.setTextColor(Color.parseColor("#d6d6d6"));
            mCycle.setEnabled(false);
            mCycleArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.popup_arrow_01));
        }
    }

    @Override
    public void update(int type, ArrayList<Object> objList) {
        // A null list is ignored. Each handled command reads its data from a HashMap in the first
        // element.
        if(objList == null)
            return;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map = (HashMap<String, Object>) objList.get(0);

        switch(type){
            case Const.UiUpdateCommand.NETWORK_ERROR:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This closes the window through dismiss(), which also unregisters this
                        // popup from UpdateMain.
                        dismiss();
                    }
                });
                break;
            case Const.UiUpdateCommand.M00000020:
                if(objList != null){
                    // The new list is stored before the UI work is posted, so the posted runnable
                    // reads this value.
                    mAlarmList = (ArrayList<ResponseM00000020>) map.get("PushAlarmInfo");
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uiPushAlarmUpdate(mAlarmList);
                    }
                });
                break;

            case Const.UiUpdateCommand.M00000019:
                // The status is read here, then handled on the Handler. 0 means the save
                // succeeded: the settings popup's on/off display gets applyYn, and this popup
                // closes. Any other value unlocks the controls to match the checkbox and shows a
                // server error.
                mStatus = (Integer) map.get("status");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mStatus == 0) {
                            SettingPopup.getInstance().mSettingPopup.uiPushOnOffUpdate(mAlarmInfo.applyYn);
                            dismiss();
                        }
                        else {
                            mCheckPush.setVisibility(View.VISIBLE);
                            mProgress.setVisibility(View.GONE);
                            setEnableView(mCheckPush.isChecked());
                            showDataFailMsg();
                        }
                    }
                });
                break;

            case Const.UiUpdateCommand.SETTING_MEETING_ALARM_DAY_OF_THE_WEEK:
                LogUtil.d("update","SETTING_MEETING_ALARM_DAY_OF_THE_WEEK");
                // Keys mWeekInfo_0 to mWeekInfo_6 map to Monday through Sunday. The flags go into
                // mAlarmInfo at once; only the label refresh is posted.
                mAlarmInfo.monYn = (Boolean) map.get("mWeekInfo_0");
                mAlarmInfo.tueYn = (Boolean) map.get("mWeekInfo_1");
                mAlarmInfo.wedYn = (Boolean) map.get("mWeekInfo_2");
                mAlarmInfo.thurYn = (Boolean) map.get("mWeekInfo_3");
                mAlarmInfo.friYn = (Boolean) map.get("mWeekInfo_4");
                mAlarmInfo.satYn = (Boolean) map.get("mWeekInfo_5");
                mAlarmInfo.sunYn = (Boolean) map.get("mWeekInfo_6");

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // getStringPushDayofWeek also refreshes mWeekInfo from mAlarmInfo, so the
                        // next weekday dialog opens with this selection.
                        setButtonTextDayofWeek(getStringPushDayofWeek());
                    }
                });
                break;
        }
    }

    /* 알람 푸시 설정 갱신 메서드 */
    private void uiPushAlarmUpdate(ArrayList<ResponseM00000020> alarmList) {
        //Push On/Off state set
        mCheckPush.setVisibility(View.VISIBLE);
        // Only the first entry of the list is used. Showing the checkbox here is the point after
        // which its click handler may touch mAlarmInfo.
        mProgress.setVisibility(View.GONE);
        mAlarmInfo = alarmList.get(0);
        mCheckPush.setChecked(mAlarmInfo.applyYn);
        if (mAlarmInfo.applyYn) {
            setEnableView(true);
        } else {
            setEnableView(false);
        }
        
        //Push Time set
        //Start Time set
        if (mAlarmInfo.starttime != null) {
            mAlarmStartHour = getHourTime(mAlarmInfo.starttime);
            mAlarmStartMinute = getMinuteTime(mAlarmInfo.starttime);
            setStartButtonText(setDateTime(mAlarmStartHour, mAlarmStartMinute));
        } else {
            mAlarmStartHour = getHourTime(DEFAULT_START_TIME);
            mAlarmStartMinute = getMinuteTime(DEFAULT_START_TIME);
            setStartButtonText(setDateTime(mAlarmStartHour, mAlarmStartMinute));
        }
        //End Time set
        if (mAlarmInfo.endtime != null) {
            mAlarmEndHour = getHourTime(mAlarmInfo.endtime);
            mAlarmEndMinute = getMinuteTime(mAlarmInfo.endtime);
            setEndButtonText(setDateTime(mAlarmEndHour, mAlarmEndMinute));
        } else {
            mAlarmEndHour = getHourTime(DEFAULT_END_TIME);
            mAlarmEndMinute = getMinuteTime(DEFAULT_END_TIME);
            setEndButtonText(setDateTime(mAlarmEndHour, mAlarmEndMinute));
        }
        
        // The values are written back as "HHmm" strings, so a null start or end time from the
        // server becomes "0800" or "1900" in mAlarmInfo and is sent that way on save.
        setStartTime(setDateTime(mAlarmStartHour, mAlarmStartMinute));
        setEndTime(setDateTime(mAlarmEndHour, mAlarmEndMinute));
        
        
        //Push day of the week set
        setButtonTextDayofWeek(getStringPushDayofWeek());
    }
    
    /**
     * Expects at least four characters, with the hour in the first two and the minute in the next
     * two.
     */
    private int getHourTime(String time) {
        return Integer.valueOf(time.substring(0, 2));
    }
    
    private int getMinuteTime(String time) {
        return Integer.valueOf(time.substring(2, 4));
    }
    
    /**
     * Returns today's date at the given hour and minute; seconds keep their current value, and
     * only the hour and minute are used afterwards.
     */
    private Date setDateTime(int hour, int min) {
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        date.setHours(hour);
        date.setMinutes(min);
        return date;
    }
    
    private void setStartButtonText(Date date) {
        // The button shows the time through CalendarUtil's 12-hour formatter, while mAlarmInfo
        // keeps the 24-hour "HHmm" form.
        mStartTime.setText(CalendarUtil.get12TimeStr(date));
    }
    
    private void setEndButtonText(Date date) {
        mEndTime.setText(CalendarUtil.get12TimeStr(date));
    }
    
    private void setStartTime(Date date) {
        // Zero-padding keeps the four-digit form that getHourTime and getMinuteTime parse; 8:05
        // becomes "0805".
        String time = String.format("%02d%02d", date.getHours(), date.getMinutes());
        mAlarmInfo.starttime = time;
    }
    
    private void setEndTime(Date date) {
        String time = String.format("%02d%02d", date.getHours(), date.getMinutes());
        mAlarmInfo.endtime = time;
    }
    
    /* 데이터 오류 메시지 */
    private void showDataErrorMsg(){
        // Shown when a picked start is not before the end time, or an end is not after the start.
        String confirmMsg = mContext.getString(R.string.setting_push_alarm_error_set_time);
        new PumpDialogManager(mContext).showDialogCustomConfirm(confirmMsg, null);
    }

    private void showDataFailMsg(){
       String confirmMsg = mContext.getString(R.string.setting_push_alarm_error_server);
       new PumpDialogManager(mContext).showDialogCustomConfirm(confirmMsg, null);
    }
    
    /**
     * Builds a '1'/'0' string from Monday to Sunday; Monday to Friday set gives "1111100", the
     * weekdays pattern. It also replaces mWeekInfo and mTempWeekInfo, which setButtonTextDayofWeek
     * reads, so it must run first.
     */
    public String getStringPushDayofWeek() {
        boolean value[] = new boolean[7];
        value[0] = mAlarmInfo.monYn;
        value[1] = mAlarmInfo.tueYn;
        value[2] = mAlarmInfo.wedYn;
        value[3] = mAlarmInfo.thurYn;
        value[4] = mAlarmInfo.friYn;
        value[5] = mAlarmInfo.satYn;
        value[6] = mAlarmInfo.sunYn;

        mWeekInfo = value;
        mTempWeekInfo = mWeekInfo.clone();

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mWeekInfo.length; i++) {
            if (mWeekInfo[i])
                sb.append("1");
            else
                sb.append("0");
        }
        return sb.toString();
    }
    
    // 반복 설정값 문구 출력
    private void setButtonTextDayofWeek(String data) {
        // The four named patterns get a fixed label. Any other mix lists the chosen days from
        // mWeekInfo, each followed by a space; "1010000" gives the Monday name, a space, the
        // Wednesday name and a space.
        if (data.compareTo(TYPE_WEEK_OF_DAY_EVERYDAY) == 0) {
            mCycle.setText(mContext.getString(R.string.everyday));
        } else if (data.compareTo(TYPE_WEEK_OF_DAY_WEEKDAYS) == 0) {
            mCycle.setText(mContext.getString(R.string.weekdays));
        } else if (data.compareTo(TYPE_WEEK_OF_DAY_WEEKEND) == 0) {
            mCycle.setText(mContext.getString(R.string.weekend));
        } else if (data.compareTo(TYPE_WEEK_OF_DAY_NONE) == 0) {
            mCycle.setText(mContext.getString(R.string.none));   
        } else {

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mWeek.length; i++) {
                if (mWeekInfo[i]) {
                    sb.append(mWeek[i]);
                    sb.append(" ");
                }
            }
            mCycle.setText(sb.toString());
        }
    }

}
