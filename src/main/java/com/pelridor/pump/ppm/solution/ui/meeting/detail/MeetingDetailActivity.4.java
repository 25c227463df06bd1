/*
 * Drives the detail screen for one meeting or meeting result report: it binds the layout's views
 * and sends requests about that meeting through mConnectionManager, always keyed by mMeetingID.
 * initView wires every clickable view to the shared onClick, which turns user actions into
 * requests, mostly after a yes/no dialog. The string status in mMeetingStatus decides which
 * transition the single status button sends, and the report predicates read the same field. An
 * observer account, read once in initView, gets a frozen scroll view, disabled controls and an
 * onClick that lets only the btn_back id through.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity;
import com.pelridor.pump.ppm.solution.util.CustomDrawable;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImAddMeetingAttendeePopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.SettingPopup;
import com.tion.solution.tmm.R;

import org.apache.commons.lang.StringUtils;

public class MeetingDetailActivity extends PPMBaseActivity implements ObserverForUpdate, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

	private static final String TAG;

	/**
	 * Passed with the meeting detail request and then set to false by requestMeetingInfo, so only
	 * the first detail request carries its value and every later request sends false.
	 */
	private Boolean isLog;

	private LinearLayout shape_left_top_layout, root_layout, main_user_info_layout, report_approval_info_layout,
			layout_detail_meeting_location, layout_detail_report_draft_date, layout_detail_meeting_date,
			layout_detail_report_approval_date, attendee_divider, report_approval_layout, panel_meeting_lapse_period;
	private LinearLayout layout_main_list_row_paper;
	private LinearLayout layout_report_divider;
	private LinearLayout layout_search_attendee;
	private TextView tv_report_date_day,tv_report_date_time,tv_approval_date_day,tv_approval_date_time, tv_meeting_detail_main_section_title,
			tv_meeting_detail_sub_section_title, tv_main_list_row_paper, tv_meeting_lapse_period_docviewer;
	private View layout_detail_meeting_date_divider, layout_detail_report_draft_date_divider, layout_detail_report_approval_date_divider,
			layout_detail_meeting_location_divider, view_menu_for_anchor;
	private ImageButton mBtnMoveDocbox, mBtnWebrtc, mBtnRefresh, mBtnChat, btn_add_doc_edm, btn_keeping_meeting;
	private ImageButton ib_speaker_process_host;
	private ImageButton ib_attendee_process_host;
	private ImageButton ib_approval_process_host;
	private ImageButton ib_meeting_minutes;
	private Button btn_meeting_presence, btn_add_attendee, btn_search_attendee;
	private Button btn_attendee_search_input_clear;
	private EditText et_search_attendee;

	private ScrollView mainScroll;

	/**
	 * Sent as the third argument of sendM00000070 when the meeting minutes button is tapped.
	 */
	private String mMinutesID;

	/**
	 * Read once in initView; it drives the scroll lock, setBtnDisabled and the early return at the
	 * top of onClick, so changing it later does not undo those effects.
	 */
	private boolean isObserver;
	/**
	 * Checked together with isReportReviewing in the status button branch; a reviewing report is
	 * routed to showConfirmReport only when this is true.
	 */
	private Boolean isSecretaryYn;
	
	private ListView lvAttendee, lvFile, lvRefFile;
	private SettingPopup mSettingPopup;

	private ImAddMeetingAttendeePopup mSearchPopup;

	// 회의 상태 변경
	private LinearLayout mLayoutMeetingChange, mLayoutMeetingStatus, mLayoutMeetingStatusResume;

	// 첨부 파일 리스트 영역
	private LinearLayout mLayoutAttachFileList, mLayoutAttachRefFileList;


	private Button mStatusButton;
	private ImageView iv_keeping_meeting, iv_meeting_presence_promoter, iv_meeting_presence_approval;

	// 채팅 수신 사용자
	private String mChatReceiveUser;

	private String mMeetingID;
	private String mMeetingType;
	/**
	 * Status code string compared against fixed codes; the report predicates use
	 * StringUtils.equals and simply return false on null, while isMeetingCompleted calls compareTo
	 * on it and so needs it to be set.
	 */
	private String mMeetingStatus;

	// 일반회의, 회의결과보고 담당자 정보
	private MeetingAttendee mPromoter;
	/**
	 * The main user info row opens the promoter's details when isTypeMeeting() is true and the
	 * drafter's otherwise, so whichever one applies must be set before that row is tapped.
	 */
	private MeetingAttendee mDrafter;
	/**
	 * Used by the approval info row, whose tap reads mApproval.userIdnfr directly.
	 */
	private MeetingAttendee mApproval;

	/**
	 * Set to true only by the btn_add_doc_edm click, together with mIsVoiceTalkMoveToPdv.
	 */
	private boolean mIsRefresh;

	private boolean mIsVoiceTalkMoveToPdv;
	/**
	 * Set to true just before the "04" status change request is sent from the meeting end dialog.
	 */
	private boolean mIsVoiceTalkMeet09;

	/**
	 * Static, so it is shared by every instance of this screen; the refresh click sets it to true
	 * before reloading.
	 */
	private static boolean isTryVoiceTalkConnection = false;

    /**
     * Every request* helper goes through this manager, so it must be assigned before any of them
     * or any click handler runs.
     */
    private TasClientManager mConnectionManager;

	private LinearLayout btn_whiteboard;
    private ImageButton addFile;
    private ImageView whiteboard_icon;

	/**
	 * Attached to the attendee search field in initView, so it must be assigned before initView
	 * runs; a later assignment never reaches the field.
	 */
	private TextWatcher mTextWatcher_search_attendee;

	/**
	 * Hides the base action bar; this screen uses its own title view, which initView colours
	 * white.
	 */
	@Override
	public void initActionBar() {
		getPumpBaseActionBar().hide();
	}

	/**
	 * Inflates the detail action bar and routes its back button (ib_btn_back) into onClick, where
	 * it shares the onBackPressed branch with btn_back.
	 */
	private void setLeftActionbar() {
		LinearLayout baseLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.actionbar_detail, null);
		ImageButton btnBack = (ImageButton) baseLayout.findViewById(R.id.ib_btn_back);
		btnBack.setOnClickListener(this);
		getPumpBaseActionBar().setCustomView(baseLayout);
	}

	/**
	 * Binds views in the order the later helpers need: view fields first, then initDefaultDatailUI
	 * and updateFromFileBox, then setBtnDisabled last, so that the disabling acts on views that
	 * are already bound.
	 */
	@Override
	public void initView() {

		tv_meeting_detail_main_section_title = (TextView) findViewById(R.id.tv_meeting_detail_main_section_title);
		tv_meeting_detail_sub_section_title = (TextView) findViewById(R.id.tv_meeting_detail_sub_section_title);
		layout_detail_meeting_location = (LinearLayout) findViewById(R.id.layout_detail_meeting_location);
		layout_detail_report_draft_date = (LinearLayout) findViewById(R.id.layout_detail_report_draft_date);
		layout_detail_meeting_date = (LinearLayout) findViewById(R.id.layout_detail_meeting_date);
		layout_detail_report_approval_date = (LinearLayout) findViewById(R.id.layout_detail_report_approval_date);
		attendee_divider = (LinearLayout) findViewById(R.id.attendee_divider);
		layout_detail_meeting_date_divider = findViewById(R.id.layout_detail_meeting_date_divider);
		layout_detail_report_draft_date_divider = findViewById(R.id.layout_detail_report_draft_date_divider);
		layout_detail_report_approval_date_divider = findViewById(R.id.layout_detail_report_approval_date_divider);
		layout_detail_meeting_location_divider = findViewById(R.id.layout_detail_meeting_location_divider);

		tv_report_date_day = (TextView) findViewById(R.id.tv_report_date_day);
		tv_report_date_time = (TextView) findViewById(R.id.tv_report_date_time);
		tv_approval_date_day = (TextView) findViewById(R.id.tv_approval_date_day);
		tv_approval_date_time = (TextView) findViewById(R.id.tv_approval_date_time);

		// Must be read before the scroll listener below and before setBtnDisabled, which both
		// depend on it.
		isObserver = UserAccountInfoManager.getInstance().isObserver();
		LogUtil.d(TAG, "isObserver:"+isObserver);

		lvAttendee = (ListView) findViewById(R.id.detail_attendee);
		mLayoutAttachFileList = (LinearLayout) findViewById(R.id.layout_detail_file);
		mLayoutAttachRefFileList = (LinearLayout) findViewById(R.id.meeting_info_file_ref_layout);
		lvFile = (ListView) findViewById(R.id.detail_file);
		lvFile.setOnItemClickListener(this);

		// A transparent overscroll footer hides the default footer drawing when the file list is
		// pulled past its end; the reference list below gets the same treatment.
		lvFile.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));

		lvRefFile = (ListView) findViewById(R.id.detail_ref_file);
		lvRefFile.setOnItemClickListener(this);

		lvRefFile.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));

		mLayoutMeetingChange = (LinearLayout) findViewById(R.id.meeting_info_change_status);
		mLayoutMeetingStatus = (LinearLayout) findViewById(R.id.meeting_info_status);
		mLayoutMeetingStatusResume = (LinearLayout) findViewById(R.id.meeting_info_status_resume);

		mainScroll = (ScrollView) findViewById(R.id.meetingdetail_scroll);
		// Observers get a listener that consumes every touch, so the details can be read but the
		// ScrollView cannot be dragged.
		if(isObserver) mainScroll.setOnTouchListener(new OnTouch());

		mStatusButton = (Button) findViewById(R.id.meeting_info_button);
		mStatusButton.setOnClickListener(this);

		ImageButton sendMailButton =  (ImageButton) findViewById(R.id.promoter_send_mail);
		sendMailButton.setOnClickListener(this);

		report_approval_layout = (LinearLayout) findViewById(R.id.report_approval_layout);
		layout_main_list_row_paper = (LinearLayout) findViewById(R.id.layout_main_list_row_paper);
		layout_report_divider = (LinearLayout) findViewById(R.id.layout_report_divider);

		tv_main_list_row_paper = (TextView) findViewById(R.id.tv_main_list_row_paper);

		report_approval_info_layout = (LinearLayout) findViewById(R.id.report_approval_info_layout);
		main_user_info_layout = (LinearLayout) findViewById(R.id.main_user_info_layout);

		report_approval_info_layout.setOnClickListener(this);
		main_user_info_layout.setOnClickListener(this);


		ib_speaker_process_host = (ImageButton) findViewById(R.id.ib_speaker_process_host);
		ib_attendee_process_host = (ImageButton) findViewById(R.id.ib_attendee_process_host);
		ib_approval_process_host = (ImageButton) findViewById(R.id.ib_approval_process_host);
		iv_keeping_meeting = (ImageView) findViewById(R.id.iv_keeping_meeting);
		// The keeping-meeting icon, approval presence icon and the buttons below start hidden
		// here, and only the promoter presence icon starts visible.
		iv_keeping_meeting.setVisibility(View.GONE);
		iv_meeting_presence_promoter = (ImageView) findViewById(R.id.iv_meeting_presence_promoter);
		iv_meeting_presence_promoter.setVisibility(View.VISIBLE);
		iv_meeting_presence_approval = (ImageView) findViewById(R.id.iv_meeting_presence_approval);
		iv_meeting_presence_approval.setVisibility(View.GONE);

		// 회의참석
		btn_keeping_meeting = (ImageButton) findViewById(R.id.btn_keeping_meeting);
		btn_keeping_meeting.setOnClickListener(this);
		btn_keeping_meeting.setVisibility(View.GONE);

		// 재석 Check
		btn_meeting_presence = (Button) findViewById(R.id.btn_meeting_presence);
		btn_meeting_presence.setOnClickListener(this);
		btn_meeting_presence.setVisibility(View.GONE);

		btn_add_attendee = (Button) findViewById(R.id.btn_add_attendee);
		btn_add_attendee.setOnClickListener(this);
		btn_add_attendee.setVisibility(View.GONE);

		btn_search_attendee = (Button) findViewById(R.id.btn_search_attendee);
		btn_search_attendee.setOnClickListener(this);

		btn_attendee_search_input_clear = (Button) findViewById(R.id.btn_attendee_search_input_clear);
		btn_attendee_search_input_clear.setOnClickListener(this);

		layout_search_attendee = (LinearLayout) findViewById(R.id.layout_search_attendee);
		layout_search_attendee.setVisibility(View.GONE);

		et_search_attendee = (EditText) findViewById(R.id.et_search);
		et_search_attendee.addTextChangedListener(mTextWatcher_search_attendee);

		btn_add_doc_edm = (ImageButton) findViewById(R.id.btn_add_doc_edm);
		btn_add_doc_edm.setOnClickListener(this);
		// INVISIBLE rather than GONE, so the button keeps its space in the layout while hidden.
		btn_add_doc_edm.setVisibility(View.INVISIBLE);

		ib_meeting_minutes = (ImageButton) findViewById(R.id.ib_meeting_minutes);
		ib_meeting_minutes.setVisibility(View.GONE);
		ib_meeting_minutes.setOnClickListener(this);

		mChatReceiveUser = getResources().getString(R.string.chat_receiver_all);

        addFile = (ImageButton) findViewById(R.id.add_file);
        addFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d(TAG,"addFile click...");
                // Opens the data box in select mode; CLEAR_TOP with SINGLE_TOP reuses an existing
                // DataBoxActivity on the stack, and the picked file comes back under request code
                // 1001.
                Intent addFileIntent = new Intent(MeetingDetailActivity.this, DataBoxActivity.class);
                addFileIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                addFileIntent.putExtra("databox_select_mode", true);
                startActivityForResult(addFileIntent,1001);
            }
        });

        whiteboard_icon = (ImageView) findViewById(R.id.whiteboard_icon);
        btn_whiteboard = (LinearLayout) findViewById(R.id.btn_whiteboard);
        btn_whiteboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d(TAG,"btn_whiteboard click...");
                moveToWhiteboard();
            }
        });

		((TextView) findViewById(R.id.tv_actionbar_title)).setTextColor(Color.WHITE);


		mBtnMoveDocbox = (ImageButton) findViewById(R.id.move_docbox);
		mBtnMoveDocbox.setVisibility(View.GONE);
		mBtnWebrtc = (ImageButton) findViewById(R.id.btn_go_webrtc);
		mBtnWebrtc.setVisibility(View.VISIBLE);
		mBtnRefresh = (ImageButton) findViewById(R.id.refresh);
		// The refresh button takes the initial focus so that the screen does not open with focus
		// in the attendee search EditText.
		mBtnRefresh.setFocusable(true);
		mBtnRefresh.setFocusableInTouchMode(true);
		mBtnRefresh.requestFocus();
		mBtnChat = (ImageButton) findViewById(R.id.ib_chat_on_off_pdv);
		mBtnChat.setOnClickListener(this);
		panel_meeting_lapse_period = (LinearLayout) findViewById(R.id.panel_meeting_lapse_period);
		panel_meeting_lapse_period.setVisibility(View.GONE);
		tv_meeting_lapse_period_docviewer = (TextView) findViewById(R.id.tv_meeting_lapse_period_docviewer);

		// setting, dummy
		view_menu_for_anchor = (View) findViewById(R.id.view_menu_for_anchor);

		shape_left_top_layout = (LinearLayout) findViewById(R.id.shape_left_top_layout);

		root_layout = (LinearLayout) findViewById(R.id.root_layout);
		root_layout.setFocusable(false);

		initDefaultDatailUI();

		updateFromFileBox();

		setBtnDisabled();

        ((LinearLayout)findViewById(R.id.root_layout)).setBackground(new CustomDrawable());
	}

	/**
	 * Only observers are affected: it disables the file list, status button, attendee search and
	 * add controls, the edm button and the minutes button, and nothing here enables them again.
	 */
	private void setBtnDisabled(){
		if(!isObserver) return;

		lvFile.setEnabled(false);
		mStatusButton.setEnabled(false);
		btn_add_attendee.setEnabled(false);
		btn_search_attendee.setEnabled(false);
		btn_attendee_search_input_clear.setEnabled(false);
		et_search_attendee.setEnabled(false);
		btn_add_doc_edm.setEnabled(false);
		ib_meeting_minutes.setEnabled(false);
	}

	/**
	 * The request helpers below only send; none of them returns a response.
	 */
	private void requestAttendeeListInfo() {
		mConnectionManager.sendAttendeeQuery(mMeetingID);
	}

	private void requestMeetingInfo() {
		mConnectionManager.sendMeetingDetailInfo(mMeetingID, mMeetingType, isLog);
		// Cleared after the first send, so a refresh sends false.
		isLog = false;
	}

	private void requestAttachFileInfo() {
		// The "10" argument is passed on unchanged with every attachment list request.
		mConnectionManager.getAttcFileList(mMeetingID, mMeetingType, "10");
	}

	private void requestAttendeeDetailInfo(int id) {
		mConnectionManager.sendAttendeeDetail(id);
	}

	private void requestMeetingStatus() {
		mConnectionManager.sendMeetingProcess(mMeetingID);
	}

	/**
	 * Maps isFinalReport to "Y"/"N" and boxes isAttendeeRecord; e.g.
	 * requestMeetingStatusChange("14", false, true) sends TRUE, mMeetingID, "14", "N",
	 * mMeetingType.
	 */
	private void requestMeetingStatusChange(String seq, boolean isFinalReport, boolean isAttendeeRecord) {
		String isApproved = isFinalReport ? "Y" : "N";
		mConnectionManager.sendMeetingStatusChange(Boolean.valueOf(isAttendeeRecord), mMeetingID, seq, isApproved, mMeetingType);
	}

	/**
	 * Same mapping without the attendee record flag; the status button uses it for "02", "04" and
	 * the "14" sent from the system dialog.
	 */
	private void requestMeetingStatusChange(String seq, boolean isFinalReport) {
		String isApproved = isFinalReport ? "Y" : "N";
		mConnectionManager.sendMeetingStatusChange(mMeetingID, seq, isApproved, mMeetingType);
	}

	/**
	 * Chosen over the overload above by its (String, String, boolean) signature; it sends a status
	 * code plus a detail status code.
	 */
	private void requestMeetingStatusChange(String statusCode, String detailStatusCode, boolean isCompleteRecord) {
		mConnectionManager.sendMeetingStatusChange(mMeetingID, statusCode, detailStatusCode, mMeetingType, Boolean.valueOf(isCompleteRecord));
	}

	private void requestPresenceCheck() {
		mConnectionManager.sendPresenceCheck(mMeetingID);
	}

	private void requestKeepingMeeting() {		mConnectionManager.sendKeepingMeeting(mMeetingID);
	}

	/**
	 * Forwards the sort key and the start/end range unchanged along with the current meeting id.
	 */
	private void requestSearchForUser(String sort, int start, int end) {
		mConnectionManager.sendSearchForUser(mMeetingID, sort, start, end);
	}

	private void requestAddMeetingAttendees(String userIds, String orgIds){
		mConnectionManager.sendAddMeetingAttendees(mMeetingID, userIds, orgIds);
	}

	private void requestAddMeetingAttendees(String userIds, String orgIds, String initData){
		mConnectionManager.sendAddMeetingAttendees(mMeetingID, userIds, orgIds, initData);
	}

	/**
	 * For observers, every view id except btn_back returns here without effect, so the back button
	 * in the custom action bar, whose id is ib_btn_back, is also ignored.
	 */
	@Override
	public void onClick(View v) {
		if(isObserver&&(v.getId()!=R.id.btn_back)) return;
		switch(v.getId()) {
			case R.id.setting:
				mSettingPopup = SettingPopup.getInstance();
				mSettingPopup.showSettingPopup(this, findViewById(R.id.setting));
				break;

			case R.id.btn_keeping_meeting: // 회의참석
				showLoadingDialog(true);
				requestKeepingMeeting();
				break;

			case R.id.btn_meeting_presence: // 재석확인
				showLoadingDialog(true);
				requestPresenceCheck();
				break;

            case R.id.btn_add_attendee: // 참석자 추가
			{
				// The popup is built anew on every tap, so mSearchPopup always holds the most
				// recent one.
				mSearchPopup = new ImAddMeetingAttendeePopup(this, btn_add_attendee, getString(R.string.popup_add_attendee_meeting_title));
				int[] location = new int[2];
				btn_add_attendee.getLocationOnScreen(location);

				int viewWidth = btn_add_attendee.getWidth();
				int viewHeight = btn_add_attendee.getHeight();
				int posX, posY;
				posX = location[0] + viewWidth;
				// Centres the arrow popup on the button: with the button at (100, 500), width 80,
				// height 40 and an arrow popup height of 200, posX = 180 and posY = 500 - (200 -
				// 40) / 2 = 420.
				posY = location[1] -(mSearchPopup.getLeftArrowPopupHeight() - viewHeight)/2;
				int alignRightPosX = location[0]+viewWidth;
				// The aligned position uses the same right edge, and its top is half the popup's
				// full height above the button's top.
				int alignRightPosY = location[1]-ImAddMeetingAttendeePopup.getPopupHeight(this)/2;
				mSearchPopup.setPositionLeftArrow(posX, posY);
				mSearchPopup.setPosition(alignRightPosX, alignRightPosY);
				mSearchPopup.show();
			}
			break;

			case R.id.btn_search_attendee: // 참석자 검색
				// Only hides the keypad; this branch sends no request.
				KeypadUtil.hideKeypad(this, et_search_attendee);
				break;

			case R.id.btn_attendee_search_input_clear: // 참석자 검색값 지우기
				// setText("") also triggers the TextWatcher attached to this field in initView.
				et_search_attendee.setText("");
				break;

			case R.id.ib_chat_on_off_pdv:
				mBtnChatClicked();
				break;

			case R.id.btn_go_webrtc: // 음성 회의 선택 시
				// The chat window is closed before the voice call dialog is shown.
				closeChatWindow();
				showWebRtcDialog();
				break;

			case R.id.ib_btn_back:
			case R.id.btn_back:
				onBackPressed();
				break;

			case R.id.move_docbox:
				LogUtil.d(TAG, "R.id.move_docbox");
				TionTaskManager.reverseDataBoxActivity(this);
				break;

			case R.id.btn_add_doc_edm:
				// Only sets the two flags; this branch sends no request and starts no screen.
				mIsVoiceTalkMoveToPdv = true;
				mIsRefresh = true;
				break;

			case R.id.main_user_info_layout:
				LogUtil.d(TAG, "R.id.main_user_info_layout");
				// The detail selection UI is updated before the request, and the id comes from the
				// promoter for a meeting and from the drafter otherwise.
				int attendeeId = isTypeMeeting() ? mPromoter.userIdnfr : mDrafter.userIdnfr;
				uiSelectOneUpdate(true, null);
				requestAttendeeDetailInfo(attendeeId);
				break;

			case R.id.report_approval_info_layout:
				LogUtil.d(TAG, "R.id.report_approval_info_layout");
				int approvalId = mApproval.userIdnfr;
				uiSelectOneUpdate(true, null);
				requestAttendeeDetailInfo(approvalId);
				break;

			case R.id.meeting_info_button:
				// The branches are tried in order and the first status match wins, so a status
				// handled by an earlier branch never reaches a later one.
				if ("01".equals(mMeetingStatus)) { // 회의 시작
					String message = getResources().getString(R.string.meeting_meeting_start);

					// The request is sent from the confirm button's dismiss callback; the null
					// second listener means declining sends nothing.
					getPumpDlgMgr().showDialogCustomYesNo(message, new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							requestMeetingStatusChange("02", false);
						}
					}, null);
				} else if ("02".equals(mMeetingStatus)) { // 회의 종료
					String message = getResources().getString(R.string.meeting_meeting_end);
					// In use mode 2 the end message also carries the logout notice.
					if (AppDefine.getUseMode() == 2) {
						message = message + "\n(" + getString(R.string.use_mode_msg_when_meet_end_logout) + ")";
					}

					getPumpDlgMgr().showDialogCustomYesNo(message, new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							mIsVoiceTalkMeet09 = true;
							requestMeetingStatusChange("04", false);
						}
					}, null);

				}

				else if (isReportReviewing() && isSecretaryYn ) { //결재 처리
					showConfirmReport();
				}
				else if (isReportWait()) {
					String message = getString(R.string.report_feedback_question);

					// Both answers send "14"; they differ only in the attendee record flag, true
					// for the first listener and false for the second.
					getPumpDlgMgr().showDialogCustomYesNo(message,
							new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									requestMeetingStatusChange("14", false, true);
								}
							},
							new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									requestMeetingStatusChange("14", false, false);
								}
							});

				} else if (isReportProcessing()) { //접수
					String message = getString(R.string.report_msg_approval_completed);
					// A system dialog whose confirm click sends "14" through the two-argument
					// overload, with no attendee record flag.
					getPumpDlgMgr().showDialogSystemYesNO(message, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							requestMeetingStatusChange("14", false);
						}
					}, null);
				} else if (isReportCompleted()) {
					String message = getString(R.string.report_feedback_question);
					// Same two-answer pattern as the "12" case, but both answers send "16".
					getPumpDlgMgr().showDialogCustomYesNo(message, new DialogInterface.OnDismissListener() {
																@Override
																public void onDismiss(DialogInterface dialog) {
																	requestMeetingStatusChange("16", false, true);
																}
															},
							new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									requestMeetingStatusChange("16", false, false);
								}
							});
						// Leaves the switch early; the effect is the same as the break after the
						// if chain.
						break;

				}
				break;

			case R.id.refresh:
				// The static flag is set before the reload so that it is already true while the
				// refresh runs.
				isTryVoiceTalkConnection = true;
				refreshMeetingDetail();
				break;

			case R.id.ib_meeting_minutes:
				showLoadingDialog(true);
				// The loading dialog is shown first, then the request goes out with an empty
				// second argument and the stored mMinutesID.
				mConnectionManager.sendM00000070(mMeetingID, "", mMinutesID);
				break;
		}
	}

	/**
	 * StringUtils.equals is null-safe, so a null status makes this and the predicates below return
	 * false instead of throwing.
	 */
	private boolean isReportReviewing() {
		return StringUtils.equals(mMeetingStatus, "11");
	};

	private boolean isReportWait() {
		return StringUtils.equals(mMeetingStatus, "12");
	}

	private boolean isReportProcessing() {
		return StringUtils.equals(mMeetingStatus, "12");
	}

	private boolean isReportCompleted() {
		return StringUtils.equals(mMeetingStatus, "14");

	}

	// Consumes every touch so the scroll view cannot be moved
	private class OnTouch implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}
	}

	/**
	 * compareTo(...) == 0 is plain string equality, so the result is true for exactly these six
	 * codes: for example "05" gives true and "02" gives false. Unlike the predicates above, a null
	 * mMeetingStatus throws here.
	 */
	private boolean isMeetingCompleted() {
		return mMeetingStatus.compareTo("04") == 0
				|| mMeetingStatus.compareTo("03") == 0
				|| mMeetingStatus.compareTo("14") == 0
				|| mMeetingStatus.compareTo("05") == 0
				|| mMeetingStatus.compareTo("06") == 0
				|| mMeetingStatus.compareTo("07") == 0;
	}
}
