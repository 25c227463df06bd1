/*
 * Runs a settings screen with a menu list on one side and a detail panel on the other; tapping a
 * row hides every panel and shows the one for that row. Each resume asks the server for the push
 * on/off state and the push-alarm record, and the replies come back through update(), which hands
 * them to the UI thread. The record is then held in mAlarmInfo, changed in place by the switch,
 * day toggles and time pickers, and sent back whole after every change. Pen mode and the meeting
 * end-time alarm live only in PUMPPreferences, and logout clears the account and returns to the
 * intro screen.
 */
package com.pelridor.pump.ppm.solution.ui.setting;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000020;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.lock.LockScreenKeypadChangeSettingActivity;
import com.pelridor.pump.ppm.solution.util.CalendarUtil;
import com.pelridor.pump.ppm.solution.util.CustomDrawable;
import com.pelridor.pump.ppm.solution.util.CustomTimePickerDialogEx;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.ui.base.PumpBaseApplication;
import com.pelridor.pump.ppm.solution.widget.dialog.SystemDialog;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * @Class Name : SettingActivity.java <br>
 * @Description : 설정 Activity <br>
 */
public class SettingActivity extends PPMBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = "SettingActivity";

	/**
	 * Set to this activity in onCreate and used as the Context for dialogs and string lookups.
	 */
	private Context mContext;

	/**
	 * Row labels in a fixed order; positions 0 to 5 are hard-wired in getView and onItemClick, so
	 * reordering this list means changing both.
	 */
	private ArrayList<String> mMenuItemList = new ArrayList<String>();
	private ListView mSettingMenuList;
	private SettingMenuAdapter mSettingMenuAdapter;

	/**
	 * Index of the highlighted menu row; getView marks it selected and onItemClick ignores a tap
	 * on it. Starts at 0, the alarm row.
	 */
	private int mConfigListCurrentPosition = 0;

	/**
	 * Created while the activity is constructed on the main thread, so runnables posted from
	 * update() run on the UI thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Re-entry guard for onItemClick; every path through that method sets it back to false before
	 * returning.
	 */
	private Boolean isRunning = false;

	// 설정 -> 프로그램 정보
	private LinearLayout setting_program_info;
	/**
	 * Shows the setting_version label followed by the application version name.
	 */
	private TextView tvProgramVersion;
	private TextView tvBuildVersion;

	// 설정 -> 알람설정 (웹서버연동)
	private String mPushOnOffInfo = "";	// 푸시 알림 (On/Off)
	/**
	 * Holds "ON" or "OFF" once the M00000022 reply arrives; until then it stays empty, row 0 shows
	 * no text, and the first switch tap sets it to "ON".
	 */
	private LinearLayout setting_alarm;

	/**
	 * Network singleton that sends the get/set alarm and on/off requests; its replies reach this
	 * screen through update().
	 */
	private TasClientManager mConnectionManager = null;

	/**
	 * Status from the latest M00000019 reply; any value other than 0 shows the server failure
	 * dialog.
	 */
	private int mStatus;
	/**
	 * The alarm record currently on screen, taken from the first element of the server list; null
	 * until the first M00000020 reply, and onClick ignores day and time taps while it is null.
	 */
	private ResponseM00000020 mAlarmInfo;
	private ArrayList<ResponseM00000020> mAlarmList = new ArrayList<ResponseM00000020>();

	private ImageView mAlarmTimeTitleIcon = null;
	private ImageView mAlarmCycleTitleIcon = null;

	private TextView mAlarmTimeTitle = null;
	private TextView mAlarmCycleTitle = null;
	/**
	 * Info text of menu row 0, captured in getView so the push switch can rewrite it; null until
	 * that row has been drawn.
	 */
	private TextView tv_usealarm;

	private Button mStartTime = null;
	private Button mEndTime = null;

	private ToggleButton set_monday = null;
	private ToggleButton set_tuesday = null;
	private ToggleButton set_wednesday = null;
	private ToggleButton set_thursday = null;
	private ToggleButton set_friday = null;
	private ToggleButton set_saturday = null;
	private ToggleButton set_sunday = null;

	private TextView mAlarmTimeTilde = null;

	private LinearLayout push_sub_setting_layout;

	/**
	 * Four-digit hour-minute strings used when the server record has no start or end time; "0800"
	 * parses to 8:00 and "1900" to 19:00.
	 */
	private final String DEFAULT_START_TIME = "0800";
	private final String DEFAULT_END_TIME = "1900";

	/**
	 * Tells the picker callback which end it is editing; any id other than the start id is treated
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

	/**
	 * Seven-character masks, Monday first, in the same format that getStringPushDayofWeek builds.
	 */
	private static final String TYPE_WEEK_OF_DAY_NONE = "0000000";
	private static final String TYPE_WEEK_OF_DAY_WEEKDAYS = "1111100";
	private static final String TYPE_WEEK_OF_DAY_WEEKEND = "0000011";
	private static final String TYPE_WEEK_OF_DAY_EVERYDAY = "1111111";

	private boolean[] mTempWeekInfo;
	private boolean[] mWeekInfo;

	// 설정 -> 전자펜 사용 설정
	private LinearLayout setting_use_pen;
	/**
	 * Info text of menu row 2, captured in getView so the pen switch can show ON or OFF.
	 */
	private TextView tv_usepen;

	private LinearLayout setting_alarm_endtime;
	/**
	 * Info text of menu row 3, captured in getView so the radio listener can show the newly saved
	 * choice.
	 */
	private TextView tv_endtime;
	private String[] mstrMeetingEndtime;
	private RadioGroup rg_setting_meeting_endtime;
	/**
	 * Saved meeting end-time choice, 0 for off and 1 to 5 for the five radio buttons.
	 */
	private int mnMeetingEndtime;
	private int mnTempMeetingEndtime;

	private String[] mWeek;
	private TextView tv_setting_push_alarm_desc_new;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before rightLayoutClear and checkIntent, because both use the panel
		// views that initView looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main_new);
		mContext = this;
		initActionBar();
		initView();
		rightLayoutClear();

		// 인덱스 설정
		checkIntent();
	}

	@Override
	public void initActionBar() {
		// Hides the shared action bar while still giving it a custom back-and-title view, in case
		// it is shown later.
		getPumpBaseActionBar().hide();

		getPumpBaseActionBar().setDisplayShowTitleEnabled(false);
		getPumpBaseActionBar().setTitle("");
		getPumpBaseActionBar().setDisplayHomeAsUpEnabled(false);
		getPumpBaseActionBar().setDisplayShowHomeEnabled(false);
		getPumpBaseActionBar().setTitleMargin();

		getPumpBaseActionBar().setActionBarBgColor(R.color.action_bar);

		setLeftActionbar();
	}

	/**
	 * Inflates the back button and title row and wires the back button to onClick.
	 */
	private void setLeftActionbar() {
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout content = (LinearLayout)inflater.inflate(R.layout.actionbar_enroll, null);

		ImageButton btnBack = (ImageButton)content.findViewById(R.id.ib_btn_back);
		btnBack.setOnClickListener(this);

		TextView tvTitle = (TextView)content.findViewById(R.id.tv_title_detail);
		tvTitle.setText(R.string.config);

		getPumpBaseActionBar().setCustomView(content);
	}

	/**
	 * Picks the starting panel: with the checkUsePen extra the pen panel shows and row 2 is
	 * highlighted; otherwise the alarm panel shows and row 0 stays highlighted.
	 */
	private void checkIntent() {
		Intent intent = getIntent();
		if (intent == null)
			return;

		rightLayoutClear();

		// 전자펜 처리
		if(intent.getBooleanExtra("checkUsePen", false)){
			setting_use_pen.setVisibility(View.VISIBLE);
			mConfigListCurrentPosition = 2;
		}else{
			setting_alarm.setVisibility(View.VISIBLE);
			// The alarm panel's description depends on whether reporting is in use, and the same
			// text choice is repeated in onItemClick.
			if(PUMPPreferences.getInstance().loadIsUseReport(this)) {
                tv_setting_push_alarm_desc_new.setText(getString(R.string.setting_push_alarm_desc_new));
            } else {
                tv_setting_push_alarm_desc_new.setText(getString(R.string.setting_push_alarm_desc_new_only_meeting));
            }
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Removing and then adding this screen keeps it registered once no matter how many times
		// it resumes.
		registThisToUpdater();
		// Both requests are asynchronous; their answers arrive later in update() as M00000022 and
		// M00000020.
		sendPushOnOffInfo();
		sendGetPushAlarm();
	}

	private void registThisToUpdater() {
        LogUtil.d(TAG, "UpdateMain  registThisToUpdater");
        UpdateMain update = UpdateMain.getInstance();
        update.updateDel(this);     //기존에 등록된 Updater 정보를 삭제
        update.updateAdd(this);     //Updater Receiver 등록
    }

	@Override
	public void initView() {
		super.initView();

		// Builds the header text as the position followed by " / " and the department when a
		// department is set; for example "Manager" and "Sales" give "Manager / Sales".
		UserAccountInfoManager userAccountInfoManager = UserAccountInfoManager.getInstance();
    	String user_name = userAccountInfoManager.getUserName();
    	String user_position = userAccountInfoManager.getPositionName();
    	String mUserDept = userAccountInfoManager.getDeptName();
    	if (!TextUtils.isEmpty(mUserDept)) {
    		mUserDept = (mUserDept != null) ? " / " + mUserDept : "";
    		user_position += mUserDept;
		}

    	TextView userName = (TextView)findViewById(R.id.user_info);
    	userName.setText(user_name);

    	TextView userPosition = (TextView)findViewById(R.id.user_position);
    	userPosition.setText(user_position);

		LinearLayout root_layout = (LinearLayout) findViewById(R.id.root_layout);
		root_layout.setBackground(new CustomDrawable());

		mMenuItemList.add(getString(R.string.setting_alarm_title));
		mMenuItemList.add(getString(R.string.setting_lock_screen_pw_change));
		mMenuItemList.add(getString(R.string.input_touch_type));
		mMenuItemList.add(getString(R.string.setting_meeting_endtime_alarm));	//보고기한 알림 설정
		mMenuItemList.add(getString(R.string.setting_program_info_title));
		mMenuItemList.add(getString(R.string.logout));

		mSettingMenuAdapter = new SettingMenuAdapter(this, R.layout.setting_menu_item_row, mMenuItemList);

		mSettingMenuList = (ListView) findViewById(R.id.setting_menu_list);
		mSettingMenuList.setAdapter(mSettingMenuAdapter);
		mSettingMenuList.setOnItemClickListener(this);

		// Fetched here so the send helpers below can use it once onResume fires.
		mConnectionManager = TasClientManager.getInstance();

		setting_program_info = (LinearLayout) findViewById(R.id.setting_program_info);

		tvProgramVersion = (TextView) findViewById(R.id.setting_program_version);
		tvProgramVersion.setText(getString(R.string.setting_version) + PumpBaseApplication.getVersionName());

		tvBuildVersion = (TextView) findViewById(R.id.setting_build_version);
		tvBuildVersion.setText(String.format("(%s)", Util.getBuildInfo(SettingActivity.this)));

		/** 알람설정 초기화 **/
		setting_alarm = (LinearLayout) findViewById(R.id.setting_alarm);
        tv_setting_push_alarm_desc_new = (TextView) findViewById(R.id.tv_setting_push_alarm_desc_new);

		push_sub_setting_layout = (LinearLayout) findViewById(R.id.push_sub_setting_layout);

		mAlarmTimeTitleIcon = (ImageView) findViewById(R.id.alarm_time_icon);
		mAlarmCycleTitleIcon = (ImageView) findViewById(R.id.alarm_day_icon);

		mAlarmTimeTitle = (TextView) findViewById(R.id.alarm_time_title);
		mAlarmCycleTitle = (TextView) findViewById(R.id.alarm_day_title);

		mStartTime = (Button) findViewById(R.id.set_start_time);
		mStartTime.setOnClickListener(this);

		mEndTime = (Button) findViewById(R.id.set_end_time);
		mEndTime.setOnClickListener(this);

		mAlarmTimeTilde = (TextView) findViewById(R.id.time_tilde);

		set_monday = (ToggleButton) findViewById(R.id.set_monday);
		set_monday.setOnClickListener(this);

		set_tuesday = (ToggleButton) findViewById(R.id.set_tuesday);
		set_tuesday.setOnClickListener(this);

		set_wednesday = (ToggleButton) findViewById(R.id.set_wednesday);
		set_wednesday.setOnClickListener(this);

		set_thursday = (ToggleButton) findViewById(R.id.set_thursday);
		set_thursday.setOnClickListener(this);

		set_friday = (ToggleButton) findViewById(R.id.set_friday);
		set_friday.setOnClickListener(this);

		set_saturday = (ToggleButton) findViewById(R.id.set_saturday);
		set_saturday.setOnClickListener(this);

		set_sunday = (ToggleButton) findViewById(R.id.set_sunday);
		set_sunday.setOnClickListener(this);

		// Day labels in Monday-first order, matching the layout of the mask strings.
		mWeek = new String[] { mContext.getString(R.string.monday),
				mContext.getString(R.string.tuesday),
				mContext.getString(R.string.wednesday),
				mContext.getString(R.string.thursday),
				mContext.getString(R.string.friday),
				mContext.getString(R.string.saturday),
				mContext.getString(R.string.sunday) };

		/** 전자펜 사용 설정 초기화 **/
		setting_use_pen = (LinearLayout) findViewById(R.id.setting_use_pen);

		/** 보고서 설정 **/
		setting_alarm_endtime = (LinearLayout) findViewById(R.id.setting_alarm_endtime);
		rg_setting_meeting_endtime = (RadioGroup) findViewById(R.id.rg_setting_meeting_endtime);
		// Also fires when getView checks a radio button through setCheckedEndtime, which saves the
		// same value again.
		rg_setting_meeting_endtime.setOnCheckedChangeListener(radioGroupButtonChangeListener);
	}

	/**
	 * Maps the six radio ids to the values 0 to 5, saves the value to preferences, then reads it
	 * back to refresh the row 3 text if that row has been drawn.
	 */
	RadioGroup.OnCheckedChangeListener radioGroupButtonChangeListener = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.rg_btn_none) {
				PUMPPreferences.getInstance().saveMeetingEndtimeAlarm(SettingActivity.this, 0);
			} else if (checkedId == R.id.rg_btn_10) {
				PUMPPreferences.getInstance().saveMeetingEndtimeAlarm(SettingActivity.this, 1);
			} else if (checkedId == R.id.rg_btn_20) {
				PUMPPreferences.getInstance().saveMeetingEndtimeAlarm(SettingActivity.this, 2);
			} else if (checkedId == R.id.rg_btn_30) {
				PUMPPreferences.getInstance().saveMeetingEndtimeAlarm(SettingActivity.this, 3);
			} else if (checkedId == R.id.rg_btn_40) {
				PUMPPreferences.getInstance().saveMeetingEndtimeAlarm(SettingActivity.this, 4);
			} else if (checkedId == R.id.rg_btn_50) {
				PUMPPreferences.getInstance().saveMeetingEndtimeAlarm(SettingActivity.this, 5);
			}

			if (tv_endtime != null) {
				int m = PUMPPreferences.getInstance().loadMeetingEndtimeAlarm(SettingActivity.this);
				tv_endtime.setText(getMeetingEndtimeText(m));
			}
		}
	};

	@Override
	public void update(int updateInfo, ArrayList<Object> arra) {
		// Every command reads its data from the first element of arra, a map keyed by field name.
		if (arra == null) return;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map = (HashMap<String, Object>) arra.get(0);

		switch (updateInfo) {
			case Const.UiUpdateCommand.NETWORK_ERROR:				//Server Error
				NetWorkError networkError = new NetWorkError();
				// The network error takes the whole list rather than the map.
				networkError.setReceiveValues(arra);
				uiErrorDialog(networkError.errorMsg);
				break;

			/** 알람설정 업데이트 **/
			case Const.UiUpdateCommand.M00000019:
				// Stored in a field so the posted runnable reads it on the UI thread.
				mStatus = (Integer) map.get("status");

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mStatus != 0) {
							showDataFailMsg();
						}
					}
				});

				break;

			case Const.UiUpdateCommand.M00000020:
				if(arra != null) {
					// The server list is kept in a field and drawn on the UI thread.
					mAlarmList = (ArrayList<ResponseM00000020>) map.get("PushAlarmInfo");
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						uiPushAlarmUpdate(mAlarmList);
					}
				});
				break;
			case Const.UiUpdateCommand.M00000022:
				// Unboxed here so a missing applyYn key fails at once, before any UI change is
				// posted.
				final boolean pushOnOffInfo = (Boolean) map.get("applyYn");

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Refreshing the adapter redraws row 0 with the new ON or OFF text.
						mPushOnOffInfo = (pushOnOffInfo == true) ? "ON" : "OFF";
						mSettingMenuAdapter.notifyDataSetChanged();
					}
				});

				break;
		}
	}

	/**
	 * Shown on the UI thread because update() may be called from another thread.
	 */
	private void uiErrorDialog(final String errCode){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getPumpDlgMgr().mSystemDialog = new SystemDialog();
				getPumpDlgMgr().mSystemDialog.showDialogConfirm(SettingActivity.this, 0,
						getResources().getString(R.string.popup_icon_question),
						errCode, null);
			}
		});
	}

	/**
	 * 화면에 표시된 알람 정보를 서버에 저장한다.
	 */
	private void sendSetPushAlarm() {
		// Sends the whole mAlarmInfo record; every edit path changes the record first and calls
		// this afterwards.
		mConnectionManager.sendSetPushAlarm(mAlarmInfo);
	}

	/**
	 * 서버에 저장된 푸시 알람 정보를 가져온다.
	 */
	private void sendGetPushAlarm() {
		mConnectionManager.sendGetPushAlarm();
	}

	/**
	 * 서버에 저장된 푸시 On/Off 정보를 가져온다.
	 */
	private void sendPushOnOffInfo() {
		mConnectionManager.sendPushOnOffInfo();
	}

	/**
	 * 업데이트된 알람정보를 화면에 표시한다.
	 *
	 * @param mAlarmList
	 */
	private void uiPushAlarmUpdate(ArrayList<ResponseM00000020> mAlarmList) {
		// Only the first record in the list is used, so the list must hold at least one.
		mAlarmInfo = mAlarmList.get(0);

		setEnableView(mAlarmInfo.applyYn);

		if(mAlarmInfo.applyYn) {
			((ImageButton)findViewById(R.id.btn_push_alarm_switch)).setBackgroundResource(R.drawable.switch_on);
		} else {
			((ImageButton)findViewById(R.id.btn_push_alarm_switch)).setBackgroundResource(R.drawable.switch_off);
		}

		// A null time falls back to the default, and setStartTime and setEndTime below write the
		// value back into the record, so a later send always carries both times.
		if (mAlarmInfo.starttime != null) {
			mAlarmStartHour = getHourTime(mAlarmInfo.starttime);
			mAlarmStartMinute = getMinuteTime(mAlarmInfo.starttime);
			setStartButtonText(setDateTime(mAlarmStartHour, mAlarmStartMinute));
		} else {
			mAlarmStartHour = getHourTime(DEFAULT_START_TIME);
			mAlarmStartMinute = getMinuteTime(DEFAULT_START_TIME);
			setStartButtonText(setDateTime(mAlarmStartHour, mAlarmStartMinute));
		}

		if (mAlarmInfo.endtime != null) {
			mAlarmEndHour = getHourTime(mAlarmInfo.endtime);
			mAlarmEndMinute = getMinuteTime(mAlarmInfo.endtime);
			setEndButtonText(setDateTime(mAlarmEndHour, mAlarmEndMinute));
		} else {
			mAlarmEndHour = getHourTime(DEFAULT_END_TIME);
			mAlarmEndMinute = getMinuteTime(DEFAULT_END_TIME);
			setEndButtonText(setDateTime(mAlarmEndHour, mAlarmEndMinute));
		}

		setStartTime(setDateTime(mAlarmStartHour, mAlarmStartMinute));
		setEndTime(setDateTime(mAlarmEndHour, mAlarmEndMinute));
		setButtonTextDayofWeek(getStringPushDayofWeek());

		set_monday.setChecked(mAlarmInfo.monYn);
		set_tuesday.setChecked(mAlarmInfo.tueYn);
		set_wednesday.setChecked(mAlarmInfo.wedYn);
		set_thursday.setChecked(mAlarmInfo.thurYn);
		set_friday.setChecked(mAlarmInfo.friYn);
		set_saturday.setChecked(mAlarmInfo.satYn);
		set_sunday.setChecked(mAlarmInfo.sunYn);
	}

	/**
	 * Expects at least four digit characters; "0830" gives 8 here and 30 from getMinuteTime, and a
	 * shorter or non-numeric string throws.
	 */
	private int getHourTime(String time) {
		String hour = time.substring(0, 2);

		return Integer.valueOf(hour).intValue();
	}

	private int getMinuteTime(String time) {
		String minite = time.substring(2, 4);

		return Integer.valueOf(minite).intValue();
	}

	/**
	 * Keeps today's date and the current seconds and sets only the hour and minute, so callers
	 * should rely on hour and minute alone.
	 */
	private Date setDateTime(int hour, int minute) {
		Calendar cal = Calendar.getInstance();
		Date mDate = cal.getTime();
		mDate.setHours(hour);
		mDate.setMinutes(minute);

		return mDate;
	}

	private void setStartButtonText(Date date) {
		mStartTime.setText(CalendarUtil.get12TimeStr(date));
	}

	private void setEndButtonText(Date date) {
		mEndTime.setText(CalendarUtil.get12TimeStr(date));
	}

	/**
	 * Flattens hour and minute back into the server format, for example 7:05 becomes "0705".
	 */
	private void setStartTime(Date date) {
		String flattenMinute = String.format("%02d%02d", date.getHours(), date.getMinutes());
		mAlarmInfo.starttime = flattenMinute;
	}

	private void setEndTime(Date date) {
		String flattenMinute = String.format("%02d%02d", date.getHours(), date.getMinutes());
		mAlarmInfo.endtime = flattenMinute;
	}

	/**
	 * 시작, 종료 시간이 잘못 설정되었을 때 Dialog를 띄운다.
	 */
	private void showDataErrorMsg() {
		// Shown when a picked time fails the start-before-end check, in which case nothing is
		// changed or sent.
		String dialogMsg = mContext.getString(R.string.setting_push_alarm_error_set_time);
		PumpDialogManager dialog = new PumpDialogManager(mContext);
		dialog.showDialogCustomConfirm(dialogMsg, null);
	}

	/**
	 * 업데이트 실패 시 띄울 다이얼로그
	 */
	private void showDataFailMsg() {
		// Shown when a set request reports a non-zero status.
		String dialogMsg = mContext.getString(R.string.setting_push_alarm_error_server);
		PumpDialogManager dialog = new PumpDialogManager(mContext);
		dialog.showDialogCustomConfirm(dialogMsg, null);
	}

	/**
	 * 선택된 주간 정보를 문자로 바꾸어 반환한다.
	 *
	 * @return String
	 */
	public String getStringPushDayofWeek() {
		// Packs the record's seven day flags, Monday first, into a 0/1 string; weekdays only gives
		// "1111100" and every day gives "1111111".
		mWeekInfo = new boolean[7];

		mWeekInfo[0] = mAlarmInfo.monYn;
		mWeekInfo[1] = mAlarmInfo.tueYn;
		mWeekInfo[2] = mAlarmInfo.wedYn;
		mWeekInfo[3] = mAlarmInfo.thurYn;
		mWeekInfo[4] = mAlarmInfo.friYn;
		mWeekInfo[5] = mAlarmInfo.satYn;
		mWeekInfo[6] = mAlarmInfo.sunYn;

		// Keeps a separate copy of the flags so later edits to one array leave the other
		// unchanged.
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

	@Override
	public void onClick(View view) {
		// Taps on the day toggles or time buttons before the first alarm record arrives do
		// nothing, since each of them writes into mAlarmInfo.
		if (mAlarmInfo == null && (view instanceof ToggleButton || view == mStartTime || view == mEndTime)) return;
		switch(view.getId()) {
		case R.id.btn_back:
		case R.id.ib_btn_back:
			onBackPressed();
			break;
		case R.id.btn_push_alarm_switch:
			// Flips the local ON/OFF string and the switch image first; the server is only told
			// when a record has been loaded.
			if("ON".equals(mPushOnOffInfo)) {
				mPushOnOffInfo = "OFF";
				((ImageButton)findViewById(R.id.btn_push_alarm_switch)).setBackgroundResource(R.drawable.switch_off);
			} else {
				mPushOnOffInfo = "ON";
				((ImageButton)findViewById(R.id.btn_push_alarm_switch)).setBackgroundResource(R.drawable.switch_on);
			}

			tv_usealarm.setText(mPushOnOffInfo);

			setEnableView(("ON".equals(mPushOnOffInfo)));

			if (mAlarmInfo != null) {
				// The new state is sent as the record's applyYn, so one request carries the switch
				// together with the current times and days.
				mAlarmInfo.applyYn = ("ON".equals(mPushOnOffInfo)) ? true : false;
				sendSetPushAlarm();
			}
			break;

		case R.id.btn_usepen_switch:
			// Pen mode is a local preference only: it is toggled, then read back to set the image
			// and the row 2 text.
			boolean usePenMode = PUMPPreferences.getInstance().loadUsePenMode(this);
			PUMPPreferences.getInstance().saveUsePenMode(this, !usePenMode);

			if(PUMPPreferences.getInstance().loadUsePenMode(this)) {
				((ImageButton)findViewById(R.id.btn_usepen_switch)).setBackgroundResource(R.drawable.switch_on);
			} else {
				((ImageButton)findViewById(R.id.btn_usepen_switch)).setBackgroundResource(R.drawable.switch_off);
			}

			tv_usepen.setText(PUMPPreferences.getInstance().loadUsePenMode(this) ? "ON" : "OFF");
			break;
		case R.id.set_start_time:
			// Opens the picker at the stored start time; the callback checks it against the stored
			// end time.
			createTimePickerDialog(SET_PUSH_DIALOG_START_DATE, mAlarmStartHour, mAlarmStartMinute);
			break;

		case R.id.set_end_time:
			createTimePickerDialog(SET_PUSH_DIALOG_END_DATE, mAlarmEndHour, mAlarmEndMinute);
			break;

		case R.id.set_monday:
			// Each day toggle copies its checked state into the record and sends the whole record
			// immediately. Taps before mAlarmInfo is loaded are ignored.
			mAlarmInfo.monYn = set_monday.isChecked();

			sendSetPushAlarm();
			break;

		case R.id.set_tuesday:
			mAlarmInfo.tueYn = set_tuesday.isChecked();

			sendSetPushAlarm();
			break;

		case R.id.set_wednesday:
			mAlarmInfo.wedYn = set_wednesday.isChecked();

			sendSetPushAlarm();
			break;

		case R.id.set_thursday:
			mAlarmInfo.thurYn = set_thursday.isChecked();

			sendSetPushAlarm();
			break;

		case R.id.set_friday:
			mAlarmInfo.friYn = set_friday.isChecked();

			sendSetPushAlarm();
			break;

		case R.id.set_saturday:
			mAlarmInfo.satYn = set_saturday.isChecked();

			sendSetPushAlarm();
			break;

		case R.id.set_sunday:
			mAlarmInfo.sunYn = set_sunday.isChecked();

			sendSetPushAlarm();
			break;
		}
	}

	private void setButtonTextDayofWeek(String ch) {
	}

	/**
	 * The title is the start title only for the start id; any other id gets the finish title.
	 */
	private void createTimePickerDialog(int dialogId, int hour, int minute) {
		String title = mContext.getString(R.string.setting_push_alarm_dialog_start_title);
		if (dialogId != SET_PUSH_DIALOG_START_DATE)
			title = mContext.getString(R.string.setting_push_alarm_dialog_finish_title);

		CustomTimePickerDialogEx timepicker = new CustomTimePickerDialogEx(mContext, title, hour, minute) {
			@Override
			protected void onClicked(View v, Object elem) {
				// The dialog returns the chosen time as a four-digit string, for example "0930"
				// gives 9 and 30.
				final String time = (String) elem;
				int pickHour = Integer.valueOf(time.substring(0, 2));
				int pickMin = Integer.valueOf(time.substring(2, 4));

				Date mDate = new Date();
				mDate.setHours(pickHour);
				mDate.setMinutes(pickMin);

				// For the start time, compares the stored end with the picked time; a result of
				// zero or less shows the error dialog and changes nothing.
				if (dialogId == SET_PUSH_DIALOG_START_DATE) {
					Date mSetSDate = new Date();
					mSetSDate.setHours(mAlarmEndHour);
					mSetSDate.setMinutes(mAlarmEndMinute);
					int compare = CalendarUtil.compareDateTime(mSetSDate, mDate);

					if (compare <= 0) {
						showDataErrorMsg();
						return;
					} else {
						setStartButtonText(mDate);
						setStartTime(mDate);

						mAlarmStartHour = pickHour;
						mAlarmStartMinute = pickMin;

						// Button text, record and stored fields are all updated before the record
						// is sent.
						sendSetPushAlarm();
					}
				} else {
					// For the end time, compares the stored start with the picked time; a result
					// of zero or more is rejected with the same dialog.
					Date mSetEDate = new Date();
					mSetEDate.setHours(mAlarmStartHour);
					mSetEDate.setMinutes(mAlarmStartMinute);

					int compare = CalendarUtil.compareDateTime(mSetEDate, mDate);
					if (compare >= 0) {
						showDataErrorMsg();
						return;
					} else {
						setEndButtonText(mDate);
						setEndTime(mDate);

						mAlarmEndHour = pickHour;
						mAlarmEndMinute = pickMin;

						sendSetPushAlarm();
					}
				}
			}
		};

		timepicker.show();
	}

	/**
	 * Applies the same start and end checks as the picker callback above, choosing the branch by
	 * mCurrentDialogId, which is 0 unless set elsewhere and so selects the end-time branch.
	 */
	TimePickerDialog.OnTimeSetListener onSetDatetime = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			Date mDate = new Date();
			mDate.setHours(hourOfDay);
			mDate.setMinutes(minute);

			if (mCurrentDialogId == SET_PUSH_DIALOG_START_DATE) {
				Date mSetSDate = new Date();
				mSetSDate.setHours(mAlarmEndHour);
				mSetSDate.setMinutes(mAlarmEndMinute);
				int compare = CalendarUtil.compareDateTime(mSetSDate, mDate);

				if (compare <= 0) {
					showDataErrorMsg();
					return;
				} else {
					setStartButtonText(mDate);
					setStartTime(mDate);

					mAlarmStartHour = hourOfDay;
					mAlarmStartMinute = minute;

					sendSetPushAlarm();
				}
			} else {
				Date mSetEDate = new Date();
				mSetEDate.setHours(mAlarmStartHour);
				mSetEDate.setMinutes(mAlarmStartMinute);
				int compare = CalendarUtil.compareDateTime(mSetEDate, mDate);

				if (compare >= 0) {
					showDataErrorMsg();
					return;
				} else {
					setEndButtonText(mDate);
					setEndTime(mDate);

					mAlarmEndHour = hourOfDay;
					mAlarmEndMinute = minute;

					sendSetPushAlarm();
				}
			}
		}

	};

	/**
	 * Shows or hides the time and day sub-settings; only enabling also sets the text color and
	 * re-enables the time buttons.
	 */
	private void setEnableView(boolean isEnabled) {
		push_sub_setting_layout.setVisibility((isEnabled) ? View.VISIBLE : View.GONE);

		if (isEnabled) {
			int colors = Color.parseColor("#323232");

			mAlarmTimeTitle.setTextColor(colors);
			mAlarmCycleTitle.setTextColor(colors);
			mStartTime.setTextColor(colors);
			mStartTime.setEnabled(true);
			mEndTime.setTextColor(colors);
			mEndTime.setEnabled(true);
			mAlarmTimeTilde.setTextColor(colors);
		}
	}

	/**
	 * Turns a saved choice into row text: 0 gives "OFF", 1 to 5 give their resource strings, and
	 * any other value gives an empty string.
	 */
	private String getMeetingEndtimeText(int endtime) {
		String text = "";
		switch (endtime) {
			case 0:
				text = "OFF";
				break;
			case 1:
				text = getString(R.string.setting_meeting_endtime_10);
				break;
			case 2:
				text = getString(R.string.setting_meeting_endtime_20);
				break;
			case 3:
				text = getString(R.string.setting_meeting_endtime_30);
				break;
			case 4:
				text = getString(R.string.setting_meeting_endtime_40);
				break;
			case 5:
				text = getString(R.string.setting_meeting_endtime_50);
				break;
		}

		return text;
	}

	/**
	 * Checks the radio button for a saved value; values outside 0 to 5 leave the group unchanged.
	 */
	private void setCheckedEndtime(int nEndtime) {
		switch (nEndtime) {
			case 0:
				((RadioButton)findViewById(R.id.rg_btn_none)).setChecked(true);
				break;
			case 1:
				((RadioButton)findViewById(R.id.rg_btn_10)).setChecked(true);
				break;
			case 2:
				((RadioButton)findViewById(R.id.rg_btn_20)).setChecked(true);
				break;
			case 3:
				((RadioButton)findViewById(R.id.rg_btn_30)).setChecked(true);
				break;
			case 4:
				((RadioButton)findViewById(R.id.rg_btn_40)).setChecked(true);
				break;
			case 5:
				((RadioButton)findViewById(R.id.rg_btn_50)).setChecked(true);
				break;
		}
	}

	/**
	 * Hides all four detail panels, so callers show at most one afterwards.
	 */
	private void rightLayoutClear(){
		setting_program_info.setVisibility(View.GONE);
		setting_alarm.setVisibility(View.GONE);
		setting_use_pen.setVisibility(View.GONE);
		setting_alarm_endtime.setVisibility(View.GONE);
	}

	/**
	 * Draws each menu row and also captures the info text views of rows 0, 2 and 3 into activity
	 * fields for later updates.
	 */
	private class SettingMenuAdapter extends ArrayAdapter<String> {
		private LayoutInflater mInflater;
		private int viewResourceId;

		public SettingMenuAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);

			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			viewResourceId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given and inflates only when none exists.
			if (convertView == null) {
				convertView = mInflater.inflate(viewResourceId, parent, false);
			}

			String p = mMenuItemList.get(position);
			if (p != null) {
				ImageView menuIcon = (ImageView) convertView.findViewById(R.id.icon);
				TextView menuText = (TextView) convertView.findViewById(R.id.text);
				LinearLayout rootLayout = (LinearLayout) convertView.findViewById(R.id.layout_root);
				TextView menuExtraInfo = (TextView) convertView.findViewById(R.id.info);
				ProgressBar checkStatus = (ProgressBar) convertView.findViewById(R.id.loading);

				if (menuText != null) {
					menuText.setText(p);
				}

				LogUtil.d(TAG, "### mConfigListCurrentPosition:" + mConfigListCurrentPosition + ", position:" + position);
				// Only the row at mConfigListCurrentPosition is drawn as selected, so
				// notifyDataSetChanged moves the highlight.
				if(mConfigListCurrentPosition == position){
					rootLayout.setSelected(true);
					menuIcon.setSelected(true);
					menuText.setSelected(true);
				}else{
					rootLayout.setSelected(false);
					menuIcon.setSelected(false);
					menuText.setSelected(false);
				}

				if (position == 0) {
					menuIcon.setImageResource(R.drawable.btn_setting_push_elector);

					menuExtraInfo.setVisibility(View.VISIBLE);
					menuExtraInfo.setText(mPushOnOffInfo);

					tv_usealarm = (TextView)convertView.findViewById(R.id.info);

					checkStatus.setVisibility(View.GONE);
				} else if (position == 1) {
					menuIcon.setImageResource(R.drawable.btn_setting_lock_elector);
					menuExtraInfo.setVisibility(View.VISIBLE);
					checkStatus.setVisibility(View.GONE);
				} else if (position == 2) {
					menuIcon.setImageResource(R.drawable.btn_setting_touch_elector);
					// Row 2 reads pen mode on every redraw and also syncs the pen switch image in
					// the detail panel.
					boolean usePenMode = PUMPPreferences.getInstance().loadUsePenMode(SettingActivity.this);
					menuExtraInfo.setText(((usePenMode) ? "ON" : "OFF"));

					tv_usepen = (TextView)convertView.findViewById(R.id.info);

					if(usePenMode) {
						((ImageButton)findViewById(R.id.btn_usepen_switch)).setBackgroundResource(R.drawable.switch_on);
					} else {
						((ImageButton)findViewById(R.id.btn_usepen_switch)).setBackgroundResource(R.drawable.switch_off);
					}

					menuExtraInfo.setVisibility(View.VISIBLE);
					checkStatus.setVisibility(View.GONE);

				} else if (position == 3) {
					menuIcon.setImageResource(R.drawable.btn_setting_alarm_selector);
					tv_endtime = (TextView)convertView.findViewById(R.id.info);
					mstrMeetingEndtime = new String[]{getString(R.string.setting_meeting_endtime_none), getMeetingEndtimeText(1), getMeetingEndtimeText(2)
													, getMeetingEndtimeText(3), getMeetingEndtimeText(4), getMeetingEndtimeText(5)};

					// Row 3 reloads the saved choice on every redraw and checks the matching radio
					// button, which fires the radio listener.
					mnMeetingEndtime = mnTempMeetingEndtime = PUMPPreferences.getInstance().loadMeetingEndtimeAlarm(SettingActivity.this);
					setCheckedEndtime(mnMeetingEndtime);
					menuExtraInfo.setText(getMeetingEndtimeText(mnMeetingEndtime));

					menuExtraInfo.setVisibility(View.VISIBLE);
					checkStatus.setVisibility(View.GONE);

				} else if (position == 4){
					menuIcon.setImageResource(R.drawable.btn_setting_info_elector);
					menuExtraInfo.setVisibility(View.VISIBLE);
					menuExtraInfo.setText(PumpBaseApplication.getVersionName());
					checkStatus.setVisibility(View.GONE);
				} else if (position == 5) {
					menuIcon.setImageResource(R.drawable.btn_setting_logout_elector);
					menuExtraInfo.setVisibility(View.VISIBLE);
					checkStatus.setVisibility(View.GONE);
				}	else {
					menuExtraInfo.setVisibility(View.GONE);
					checkStatus.setVisibility(View.GONE);
				}
			}

			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtil.d(TAG, "onItemClick:" + position + ", mConfigListCurrentPosition:" + mConfigListCurrentPosition);

		// Drops taps that come in while a previous tap is still being handled.
		if(isRunning) return;
		isRunning = true;

		// Logout and the lock-screen row act at once and leave the highlighted row and the visible
		// panel as they are.
		if(position == 5){	// 로그아웃
			procLogout();

			isRunning = false;

			return;
		} else if (position == 1){
			Intent intent = new Intent(SettingActivity.this, LockScreenKeypadChangeSettingActivity.class);
			startActivity(intent);

			isRunning = false;
			return;
		}

		// A tap on the row that is already selected changes nothing.
		if(mConfigListCurrentPosition == position) {
			isRunning = false;
			return;
		} else {
			rightLayoutClear();
		}

		// The new position is stored before notifyDataSetChanged so the redraw highlights the
		// tapped row.
		mConfigListCurrentPosition = position;
		mSettingMenuAdapter.notifyDataSetChanged();

		switch (position) {
			case 0:
				setting_alarm.setVisibility(View.VISIBLE);

				if(PUMPPreferences.getInstance().loadIsUseReport(this)) {
					tv_setting_push_alarm_desc_new.setText(getString(R.string.setting_push_alarm_desc_new));
				} else {
					tv_setting_push_alarm_desc_new.setText(getString(R.string.setting_push_alarm_desc_new_only_meeting));
				}
				break;
			case 2:
				setting_use_pen.setVisibility(View.VISIBLE);
				break;
			case 3:
				setting_alarm_endtime.setVisibility(View.VISIBLE);
				break;
			case 4:
				setting_program_info.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}

		isRunning = false;
	}

	/**
	 * Asks for confirmation; the dismiss listener passed to the dialog does the logout work.
	 */
	private void procLogout() {
		PumpDialogManager dlg = new PumpDialogManager(this);

		dlg.showDialogCustomYesNo(getString(R.string.confirm_msg_logout),
				new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {

						// Account info is backed up before the account data is cleared, and the
						// logout request is sent after both.
						AppConfigManager.backupAccountInfo(SettingActivity.this);
						AppConfigManager.initAccountAll(SettingActivity.this);
						TasClientManager.getInstance().sendLogout();

						SettingActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Goes to the intro screen and closes this one on the UI thread,
								// since the dismiss callback may arrive on another thread.
								TionTaskManager.goIntroActivity(SettingActivity.this);
								finish();
							}
						});
					}
				}, null);
	}
}
