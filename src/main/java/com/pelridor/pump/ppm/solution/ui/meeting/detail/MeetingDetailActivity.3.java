/*
 * Meeting detail screen that reads the meeting id, meeting type and entry flags from its launching
 * intent and picks a meeting or report layout on each resume from the current meeting's status.
 * After the base class's permission and battery checks finish, it registers with UpdateMain for
 * updates and, from the second pass on, requests attendee, meeting, attachment and lapse-period
 * data. Pausing removes that registration and stops the one-second timer. Destroying it releases
 * the popup, the file-box receiver, the cached lists and the timer. Separate helpers store meeting
 * check-in and check-out records locally and send them to the server.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.attendance.MeetCheckInOutInfo;
import com.pelridor.pump.ppm.solution.common.attendance.MeetCheckInOutManager;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.chat.ChatInfo;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.SettingPopup;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 *
 * 1. Class명 : MeetingDetailActivity
 * 2. 파일명 : MeetingDetailActivity.java
 * 3. 패키지명 : com.pelridor.pump.ppm.solution.ui.meeting.detail
 * 4. 설명 : 회의 상세화면
 */

public class MeetingDetailActivity extends PPMBaseActivity implements ObserverForUpdate,
                                            View.OnClickListener,
                                            AdapterView.OnItemClickListener,
                                            TextView.OnEditorActionListener {
	private static final String TAG = MeetingDetailActivity.class.getSimpleName();

	/**
	 * Starts false, so the first checkCompletePermissionAndBatteryOptimization pass skips
	 * requestDataForMeetingDetail and only later passes request data.
	 */
	private boolean mIsRefresh;

	private EditText et_search_attendee;

	private TasClientManager mConnectionManager;

	/**
	 * Set when an intent arrives with mIsBroadcast_01_or_10 true; while set, further onNewIntent
	 * calls are ignored until onStop clears it.
	 */
	Boolean isNewIntentFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated first, then intent extras are read into fields, then views and
		// the action bar are set up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_detail);
		initField();
		initView();
		initActionBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if(mSettingPopup != null){
			mSettingPopup.destroyPopup();
		}

		unregisterReceiver(brFilebox);
		clear();

		// Cancelled and dropped here, whereas onPauseSub only stops it so that it can restart on
		// resume.
		if(mTimerTaskForOneSec != null){
			// Stop the Timer.
			mTimerTaskForOneSec.cancel();
			mTimerTaskForOneSec = null;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// When the settings popup reports a touch outside itself, the check also resets that state
		// and the event is not dispatched to the window; any exception is printed and the touch is
		// dispatched as usual.
		try{
			if(mSettingPopup != null){
				if(mSettingPopup.mSettingPopup != null){
					if(mSettingPopup.mSettingPopup.checkNResetIsTouchOutSide()){
						return false;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Lists are kept only when a report is processing, mMoveReportDocPos is set and mStatusButton
	 * is enabled; onResumeSub resets the position to -1 on every resume.
	 */
	private void clear(){
		// Keep the lists while a report document move is still pending.
		if(isReportProcessing() && mMoveReportDocPos != -1 && mStatusButton.isEnabled() == true){
			return;
		}
		if(mAttendeeList != null){
			mAttendeeList.clear();
		}
		if(mAttachFileList != null){
			mAttachFileList.clear();

			// The normal and reference attachment lists are cleared only when mAttachFileList is
			// non-null.
			mAttachNormalFileList.clear();
			mAttachRefFileList.clear();
		}
		MeetingUserControlManager.getInstance().clear();
	}

	@Override
	public void initField() {
		// Boolean extras default to false, and an empty or missing mtngType becomes "10" through
		// setMeetingType.
		isRefrehsList = true;
		mConnectionManager = TasClientManager.getInstance();
		mMeetingID = getIntent().getStringExtra("mtngId");
		setMeetingType(getIntent().getStringExtra("mtngType"));
		isFromDatabox = getIntent().getBooleanExtra("isFromDatabox", false);
		mIsEntryDocView = getIntent().getBooleanExtra("mIsEntryDocView", false);
		mIsBroadcast_01_or_10 = getIntent().getBooleanExtra("mIsBroadcast_01_or_10", false);

		chatInfo = ChatInfo.getInstance();
		mIsShowChatPopup = false;
		incommingNewMsg = false;
		isTryVoiceTalkConnection = true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A broadcast-driven intent already took effect, so later intents are skipped until
		// onStop.
		if(isNewIntentFlag){
			return;
		}

		// Stored so that later getIntent calls return this intent's extras.
		setIntent(intent);

		setMeetingType(intent.getStringExtra("mtngType"));
		mMeetingID = getIntent().getStringExtra("mtngId");
		mIsEntryDocView = getIntent().getBooleanExtra("mIsEntryDocView", false);
		mIsBroadcast_01_or_10 = intent.getBooleanExtra("mIsBroadcast_01_or_10", false);
		isNewIntentFlag = mIsBroadcast_01_or_10;
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Clears both flags so that the next new intent is applied again.
		isNewIntentFlag = mIsBroadcast_01_or_10 = false;		
	}

	/**
	 * Normalises the meeting type; for example, a null or "" extra yields "10" and is logged.
	 */
	private void setMeetingType(String type){
		mMeetingType = type;

		if(StringUtils.isEmpty(mMeetingType)){
			mMeetingType = "10";
		}

		LogUtil.d(TAG, "setMeetingType:" + mMeetingType);
	}

	@Override
	protected void onResumeSub() {
		super.onResumeSub();
		// Resetting the position means clear() frees the lists unless a report move is set again
		// before destruction.
		mMoveReportDocPos = -1;
		checkPermissionAndBatteryOptimization();

		// Reset the attendee search text and rebuild the attendee list.
		if(et_search_attendee != null){
			// Only when a search filter is active: the text is emptied and a new adapter over the
			// full mAttendeeList replaces the filtered one.
			if(et_search_attendee.getText().toString().length() > 0){
				if(et_search_attendee != null){
					et_search_attendee.setText("");
				}

				if(mAdapterAttendee != null && mAttendeeList != null){
					mAdapterAttendee = new MeetingDetailAttenDeeAdapter(this, R.layout.meeting_attendee_list_voice_talk, mAttendeeList, mMeetingID);
					lvAttendee.setAdapter(mAdapterAttendee);
					mAdapterAttendee.notifyDataSetChanged();
				}
			}
		}

		// The status comes from MeetingInfoManager's current meeting, so the layout follows the
		// last loaded meeting.
		String mtngStatus = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus();

		if(mMeetingType != "30"){
			// Statuses "11", "12" and "14" give type "30" and every other status gives "10"; for
			// example, status "14" yields "30".
			boolean isInCreated = "11".equals(mtngStatus) ||
					"12".equals(mtngStatus) ||
					"12".equals(mtngStatus) ||
					"14".equals(mtngStatus);
			setMeetingType(isInCreated ? "30" : "10");
		}

		// The meeting branch shows the attendee list, title and count and hides report approval;
		// the other branch does the reverse and also hides the add-attendee button.
		if(isTypeMeeting()){
			attendee_divider.setVisibility(View.VISIBLE);
			lvAttendee.setVisibility(View.VISIBLE);
			tv_meeting_detail_sub_section_title.setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.attendee_count)).setVisibility(View.VISIBLE);
			report_approval_layout.setVisibility(View.GONE);
			shape_left_top_layout.setBackgroundResource(R.drawable.shape_top_right_meeting);
		}else{
			attendee_divider.setVisibility(View.GONE);
			lvAttendee.setVisibility(View.GONE);
			tv_meeting_detail_sub_section_title.setVisibility(View.GONE);
			((TextView)findViewById(R.id.attendee_count)).setVisibility(View.GONE);
			btn_add_attendee.setVisibility(View.GONE);
			report_approval_layout.setVisibility(View.VISIBLE);
			shape_left_top_layout.setBackgroundResource(R.drawable.shape_top_right_report);
		}

		uiUpdateRtcStatus();
	}

	/**
	 * Picks the video-chat icon from the floating window status: 2 shows play-on, 3 or 0 show
	 * menu, any other value shows hide; an exception while reading the status falls back to the
	 * menu icon.
	 */
	private void uiUpdateRtcStatus(){
		try {
			LogUtil.d(TAG, "uiUpdateRtcStatus:" + MainMenuActivity.mMainFloatingWindow.windowStatus);
			if(MainMenuActivity.mMainFloatingWindow.windowStatus == 2)
				mBtnWebrtc.setImageDrawable(this.getResources().getDrawable( R.drawable.bar_icb_videochat_playon ));
			else if(MainMenuActivity.mMainFloatingWindow.windowStatus == 3 || MainMenuActivity.mMainFloatingWindow.windowStatus == 0)
				mBtnWebrtc.setImageDrawable(this.getResources().getDrawable( R.drawable.bar_icb_videochat_menu ));
			else
				mBtnWebrtc.setImageDrawable(this.getResources().getDrawable( R.drawable.bar_icb_videochat_hide ));
		}catch (Exception e){
			mBtnWebrtc.setImageDrawable(this.getResources().getDrawable(R.drawable.bar_icb_videochat_menu));
		}
	}

	@Override
	public void checkCompletePermissionAndBatteryOptimization(){
		super.checkCompletePermissionAndBatteryOptimization();

		// A locale change jumps to the root screen and stops further setup.
		if(checkLocaleChanged()){
			return;
		}

		LogUtil.d(TAG, "checkCompletePermissionAndBatteryOptimization , hasAccountInfo:"+UserAccountInfoManager.getInstance().hasAccountInfo() + 
				", getMeetingStatus:"+ (StringUtils.isEmpty(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus())));
		// Unless the screen was opened by broadcast or from the data box, this condition sends the
		// user to automatic re-login before any registration or data request.
		if(!mIsBroadcast_01_or_10 && !isFromDatabox && (UserAccountInfoManager.getInstance().hasAccountInfo() || StringUtils.isEmpty(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus()))){
			TionTaskManager.jumpReLoginAuto(MeetingDetailActivity.this);
			return;
		}

		// Registration is repeated here because onPauseSub removes it on every pause.
		registThisToUpdater();
		if(mIsRefresh){
			requestDataForMeetingDetail();
			isRefrehsList = false;
			// Keeps the root view of the decor view after a refresh request.
			mClickView = getWindow().getDecorView().getRootView();
		}
		mIsRefresh = true;

		mIsVoiceTalkMoveToPdv = false;
		autoClock();
		autoClockOneSec();

	}

	/*
	 * 회의가 진행 중이고 출석 정보가 없으면
	 * 입장 정보를 저장하고 서버에 전송 한다.
	 */
	private void procMeetCheckIn(String mtngStatus, String mMtngId){
		// The whole check-in step is skipped when the check-in/out feature is off.
		if(!AppDefine.isUseAddMeetingCheckInOut()){
			return;
		}

		LogUtil.d("meet_check_in_out", "["+TAG+"] ========== procMeetCheckIn ==========, >> MeetingID="+mMtngId+", MeetingStatus="+mtngStatus);
		// Notice meetings count as in progress only at status "01"; other meetings do when a
		// report is processing or waiting or the status is "02".
		boolean isMeetingInProgress = MeetingInfoManager.getInstance().getCurrentMeetingInfo().isNoticeMeetingType() ? "01".equals(mtngStatus) : (isReportProcessing() || isReportWait() || "02".equals(mtngStatus));

		if(isMeetingInProgress){
			String mUserIdnfr = UserAccountInfoManager.getInstance().getUserId();
			// Check-in happens once per meeting and user: with no attendance record, a "Y" record
			// is stored locally and then sent to the server.
			if(!MeetCheckInOutManager.getInstance().isMeetAttendance(getApplicationContext(), mMtngId, mUserIdnfr)){
				LogUtil.d("meet_check_in_out", "["+TAG+"] Check in process.");
				MeetCheckInOutInfo data = new MeetCheckInOutInfo(mMtngId, mUserIdnfr, "Y");
				LogUtil.d("meet_check_in_out", "["+TAG+"] info="+data.toString());
				MeetCheckInOutManager.getInstance().setCheckInOut(getApplicationContext(), data);
				mConnectionManager.sendAddMeetingCheckInOut(data.getmMtngId(), data.getmUserIdnfr(), data.getmAttendanceYn());
			}else{
				LogUtil.d("meet_check_in_out", "["+TAG+"] Do not check in process.");
			}
		}else{
			LogUtil.d("meet_check_in_out", "["+TAG+"] Do not check in process. - Meeting is not in progress.");
		}
	}

	/** 회의 퇴장 정보를 저장하고 서버에 전송 한다. */
	private void procMeetCheckOut(String mMtngId){
		if(!AppDefine.isUseAddMeetingCheckInOut()){
			return;
		}

		LogUtil.d("meet_check_in_out", "["+TAG+"] ========== procMeetCheckOut ==========, >> MeetingID="+mMtngId);

		// Whether or not an attendance record exists, an "N" record is stored locally and sent to
		// the server; only the log line differs.
		String mUserIdnfr = UserAccountInfoManager.getInstance().getUserId();
		if(MeetCheckInOutManager.getInstance().isMeetAttendance(getApplicationContext(), mMtngId, mUserIdnfr)){
			LogUtil.d("meet_check_in_out", "["+TAG+"] Check out process.");

			MeetCheckInOutInfo data = new MeetCheckInOutInfo(mMtngId, mUserIdnfr, "N");
			LogUtil.d("meet_check_in_out", "["+TAG+"] info="+data.toString());
			MeetCheckInOutManager.getInstance().setCheckInOut(getApplicationContext(), data);
			TasClientManager.getInstance().sendAddMeetingCheckInOut(mMtngId, mUserIdnfr, "N");
		}else{
			LogUtil.d("meet_check_in_out", "["+TAG+"] Do not check out process.");
			MeetCheckInOutInfo data = new MeetCheckInOutInfo(mMtngId, mUserIdnfr, "N");
			LogUtil.d("meet_check_in_out", "["+TAG+"] info="+data.toString());
			MeetCheckInOutManager.getInstance().setCheckInOut(getApplicationContext(), data);
			TasClientManager.getInstance().sendAddMeetingCheckInOut(mMtngId, mUserIdnfr, "N");
		}
	}

	@Override
	protected void onPauseSub() {
		super.onPauseSub();

		LogUtil.d(TAG, "UpdateMain  onPauseSub updateDel");
		// Stops updates reaching a paused screen; checkCompletePermissionAndBatteryOptimization
		// registers it again.
		UpdateMain.getInstance().updateDel(this);

		if(mTimerTaskForOneSec != null){
			// Stop the Timer.
			mTimerTaskForOneSec.stopTimer();
		}

	}

	private boolean checkLocaleChanged() {
		if(AppConfigManager.getInstance().isLocaleChanged()) {
			TionTaskManager.jumpRootChangeLocale(this);
			return true;
		}
		return false;
	}

	private void requestDataForMeetingDetail(){
		// The loading dialog is shown before the four requests are sent.
		showLoadingDialog(true);
		requestAttendeeListInfo();
		requestMeetingInfo();
		requestAttachFileInfo();
		requestMeetingLapsePeriod();
	}

	private void registThisToUpdater(){
		LogUtil.d(TAG, "UpdateMain  registThisToUpdater");
		UpdateMain.getInstance().updateAdd(this);
	}

	/**
	 * 회의 또는 보고 구분 값을 저장함.
	 */
	private String mMeetingType;

	/**
	 * Both lists are cleared together with mAttachFileList in clear().
	 */
	private ArrayList<AttachedFile> mAttachNormalFileList;
	private ArrayList<AttachedFile> mAttachRefFileList;

	/** 참석자 */
	private ListView lvAttendee;
	private MeetingDetailAttenDeeAdapter mAdapterAttendee;

	private TextView tv_meeting_detail_sub_section_title;

	private boolean mIsShowChatPopup;

	private SettingPopup mSettingPopup;

	private BroadcastReceiver brFilebox;

	private View mClickView;

	/** voide talk  */
	private static boolean isTryVoiceTalkConnection;

	/** chatting info */
	private ChatInfo chatInfo;

	private boolean incommingNewMsg;

	private boolean mIsVoiceTalkMoveToPdv;

	private LinearLayout attendee_divider;
	private LinearLayout report_approval_layout;
	private LinearLayout shape_left_top_layout;
	/*********************** Data Box 관련 **************************/ 
	public static boolean isFromDatabox = false;

	private Button btn_add_attendee;
	/********************** Meeting의 TimePeriod를 사용하는 타이머 기능 **********************/
	private TimerTaskForOneSec mTimerTaskForOneSec;

	private ArrayList<MeetingAttendee> mAttendeeList;
	private ArrayList<AttachedFile> mAttachFileList;
	private Boolean mIsEntryDocView;
	private Boolean mIsBroadcast_01_or_10;

	/** 해당 회의의 id */
	private String mMeetingID;

	/** 이동할 보고서의 Position값, 없으면 -1 */
	private int mMoveReportDocPos = -1;

	private ImageButton mBtnWebrtc;

	/**
	 * Its enabled state is one of the conditions clear() checks before keeping the lists.
	 */
	private Button mStatusButton;
	
}
