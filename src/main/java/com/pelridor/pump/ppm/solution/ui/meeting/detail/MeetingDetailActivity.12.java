/*
 * Redraws the meeting detail status area from mMeetingStatus and the user's role flags, keeping at
 * most one of three layouts visible: the change button, the status text, or the resume panel. For
 * non-meeting items it also fills in the report draft and approval labels. Network result
 * callbacks for presence, keeping the meeting, attendee search and attendee add are moved onto the
 * UI thread with runOnUiThread before they touch views or start follow-up requests. Search results
 * are packed into a single map and broadcast through UpdateMain to registered observers. The date
 * helpers turn yyyyMMdd strings into localized display text and shorten a range's end date when
 * the year or month is shared.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.net.data.SearchMeetingAttendeeItem;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImAddMeetingAttendeePopup;
import com.tion.solution.tmm.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

// This file is an excerpt of the MeetingDetailActivity class. It covers the screen logic that
// updates the meeting status buttons and status text, the UI-thread callbacks for presence,
// attendee and search results, and helpers for formatting meeting dates.
@SuppressWarnings("deprecation")
public class MeetingDetailActivity extends PPMBaseActivity implements ObserverForUpdate, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener 
{
	/**
	 * Serves as the log tag and also as the sender identifier passed to UpdateMain.updateRun, so
	 * observers see this class's simple name.
	 */
	private static final String TAG = MeetingDetailActivity.class.getSimpleName();
	
	//widgets
	private String mMeetingStatus,mMeetingID; 
	/**
	 * These three layouts are shown one at a time: every branch that sets them makes at most one
	 * of the three VISIBLE.
	 */
	private LinearLayout mLayoutMeetingChange, mLayoutMeetingStatus,mLayoutMeetingStatusResume;
	private Button mStatusButton;
	/**
	 * This can be null, so dismissAddMeetingAttendeePopup checks for null before calling dismiss.
	 */
	private ImAddMeetingAttendeePopup mSearchPopup;									//회의참석자 멤버등록 popup
	private ImageButton addFile;

	/**
	 * mIsPromoter gates the start, end and resume controls of a meeting, while mIsApproval gates
	 * the action buttons of the report states.
	 */
	private boolean mIsPromoter, mIsApproval; //is promotor
	
	/**
	 * When true, a finished meeting ("04") never offers the resume panel, even to the promoter or
	 * presenter.
	 */
	private boolean isSecurityMeeting; // 일반 회의 소환 구분.
	
	/**
	 * Read only in the report-completed branch, where it must be true together with mIsApproval
	 * before the feedback-update button appears.
	 */
	private boolean mIsUpdate;


	/**
	 * Set to the all-receivers string when resume is clicked, before setChatReceiveUserInfo runs.
	 */
	private String mChatReceiveUser; //리시버 user_idnfr 또는 보고관련 user_idnfr
	
	/**
	 * A boxed Boolean that is unboxed in the report-reviewing branch, where it lets a secretary
	 * act on the request as the approver does.
	 */
	private Boolean isSecretaryYn;

	/**
	 * Every view lookup and change runs inside a single Runnable on the UI thread. The meeting
	 * status codes are tested first, and the report-state checks run only when no code matches.
	 */
	private void uiMeetingStatusUpdate()
	{
		LogUtil.d(TAG, "uiMeetingStatusUpdate mMeetingStatus=" + mMeetingStatus);
		
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				// The status icon is hidden on every pass; the branches below change only its
				// image resource, never its visibility.
				ImageView imageView = (ImageView) findViewById(R.id.meeting_status_icon);
				TextView textView = (TextView) findViewById(R.id.meeting_status_desc);
				imageView.setVisibility(View.GONE);
				
				showHideChatButton();
				
				// This report-label block is separate from the status chain below, so both can run
				// in the same pass for a non-meeting item that has a status.
				if(!TextUtils.isEmpty(mMeetingStatus) && !isTypeMeeting())
				{
					
					//여기서 UI 설정
					String title = getString(R.string.report_approval);
					
					((TextView) findViewById(R.id.tv_report_approval_title)).setText(title);
					
					// The draft label takes the first matching case: the completed text, then the
					// request text while reviewing, then the confirm text for any other state.
					if(isReportCompleted())
					{
						((TextView) findViewById(R.id.tv_report_detail_draft)).setText(getResources().getString(R.string.report_time_completed));
					}
					else
					{
						if(isReportReviewing())
						{
							((TextView) findViewById(R.id.tv_report_detail_draft)).setText(getResources().getString(R.string.report_status_request));
						}
						else
						{
							((TextView) findViewById(R.id.tv_report_detail_draft)).setText(getResources().getString(R.string.report_time_confirm));
						}
						
						// While the report is still being written, the attach button is shown only
						// when MeetingUserControlManager reports the current user as the drafter.
						if(isReportProcessing()) 
						{
							//기안이 아닌 경우 버튼 disalbe						
							MeetingUserControlManager userCheckInfo = MeetingUserControlManager.getInstance();
							
							
							if(userCheckInfo.isUserDrafter() == true)
							{
								addFile.setVisibility(View.VISIBLE);
							}
							else
							{
								addFile.setVisibility(View.GONE);
							}
							
							LogUtil.d(TAG, "isReportProcessing addFile visibility:" + (addFile.getVisibility() == View.VISIBLE));
						}
					}

					//기안일, 확인일 기본
					((LinearLayout) findViewById(R.id.layout_detail_report_draft_date_sub)).setVisibility(View.VISIBLE);

					// The approval or completion date row stays hidden while the report is
					// reviewing or waiting, because it has no completion date yet; in every other
					// state it is shown.
					if(isReportReviewing() || isReportWait())
					{
						((LinearLayout) findViewById(R.id.layout_detail_report_approval_date_sub)).setVisibility(View.GONE); ///완료일	
					}
					else
					{
						((LinearLayout) findViewById(R.id.layout_detail_report_approval_date_sub)).setVisibility(View.VISIBLE); ///완료일	
					}
				}
				
				
				// compareTo returning 0 means the two strings are equal, so each branch matches
				// one exact status code.
				if("01".compareTo(mMeetingStatus) == 0)
				{
					// Notice-type meetings get no status controls at all before they start,
					// whatever the user's role.
					if(MeetingInfoManager.getInstance().getCurrentMeetingInfo().isNoticeMeetingType())
					{
						mLayoutMeetingChange.setVisibility(View.GONE);
						mLayoutMeetingStatus.setVisibility(View.GONE);
						mLayoutMeetingStatusResume.setVisibility(View.GONE);
					}
					else
					{
						// The check-in request is sent on every refresh in status "01" for
						// non-notice meetings, before any role check, so it runs for every user.
						procMeetCheckIn("01",mMeetingID);
	
						boolean meetingStatusChange = false;
						
						// The promoter can always start the meeting; a presenter can start it only
						// when isTypeMeeting() is true.
						if( mIsPromoter || (isTypeMeeting() && MeetingUserControlManager.getInstance().isUserPresenter()))
							   meetingStatusChange = true;
						
						if(meetingStatusChange)
						{
							LogUtil.d(TAG, "MeetingDetailActivy, uiMeetingStatusUpdate, start button show");
							mLayoutMeetingChange.setVisibility(View.VISIBLE);
							mLayoutMeetingStatus.setVisibility(View.GONE);
							mLayoutMeetingStatusResume.setVisibility(View.GONE);
							// The start button is shown on any day, but it gets the
							// enabled-looking icon only when isToday() matches.
							if(isToday())
								setStatusButtonIcon(R.drawable.ic_meet_s);
							else
								setStatusButtonIcon(R.drawable.ic_meet_s_dis);
							mStatusButton.setText(R.string.meeting_detail_button_start);
							mStatusButton.setBackgroundResource(R.drawable.btn_meeting_info_selector);
							mStatusButton.setTextColor(Color.parseColor("#FFFFFF"));
						}
						else
						{
							LogUtil.d(TAG, "MeetingDetailActivy, uiMeetingStatusUpdate, start button hide");
							mLayoutMeetingChange.setVisibility(View.GONE);
							mLayoutMeetingStatus.setVisibility(View.GONE);
							mLayoutMeetingStatusResume.setVisibility(View.GONE);
						}
					}
				}
				else if("02".compareTo(mMeetingStatus) == 0)	// Start Meeting
				{
					// Unlike the start case, any presenter can end the meeting here, whatever the
					// meeting type.
					boolean meetingStatusChange = false;
					
					if(mIsPromoter || MeetingUserControlManager.getInstance().isUserPresenter())
						   meetingStatusChange = true;
					
					if(meetingStatusChange)
					{
						LogUtil.d(TAG, "MeetingDetailActivy, uiMeetingStatusUpdate, end button show");
						
						mLayoutMeetingChange.setVisibility(View.VISIBLE);
						mLayoutMeetingStatus.setVisibility(View.GONE);
						mLayoutMeetingStatusResume.setVisibility(View.GONE);
						setStatusButtonIcon(R.drawable.ic_nomeet_s);
						mStatusButton.setText(R.string.meeting_detail_button_finish);	
					}
					else
					{
						LogUtil.d(TAG, "MeetingDetailActivy, uiMeetingStatusUpdate, end button hide");
						
						mLayoutMeetingChange.setVisibility(View.GONE);
						mLayoutMeetingStatus.setVisibility(View.VISIBLE);
						mLayoutMeetingStatusResume.setVisibility(View.GONE);
						imageView.setImageResource(R.drawable.ic_meet);
						textView.setText(R.string.meeting_detail_status_work_in_progress);
						
					}
					
					final MeetingUserControlManager userCheckInfo = MeetingUserControlManager.getInstance();

					// While the meeting is running, the attach button follows the user's role
					// (main or presenter), independent of the end-button decision above.
					if(userCheckInfo.isUserMain() || userCheckInfo.isUserPresenter())
					{
					    addFile.setVisibility(View.VISIBLE);
					}
					else
					{
						addFile.setVisibility(View.GONE);
					}
					
					LogUtil.d(TAG, "addFile visibility:" + (addFile.getVisibility() == View.VISIBLE));					
				}
				else if("04".compareTo(mMeetingStatus) == 0) // FINISH Meeting
				{
					boolean meetingStatusChange = false;
					
                    // Resume is offered only for non-security meetings, and only to the promoter
                    // or a presenter.
                    if(!isSecurityMeeting && (mIsPromoter || MeetingUserControlManager.getInstance().isUserPresenter()))
                    		meetingStatusChange = true;
					
					if(meetingStatusChange)
					{
						// When no resume time remains (zero or less), only the plain finished
						// status is shown; otherwise the resume panel shows the remaining time
						// from getRemainTime().
						if(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainResumeMeetingTime() <= 0)
						{
							mLayoutMeetingChange.setVisibility(View.GONE);
							mLayoutMeetingStatus.setVisibility(View.VISIBLE);
							mLayoutMeetingStatusResume.setVisibility(View.GONE);
							imageView.setImageResource(R.drawable.ic_nomeet);
							textView.setText(R.string.meeting_detail_status_finish);
						}
						else
						{
							mLayoutMeetingChange.setVisibility(View.GONE);
							mLayoutMeetingStatus.setVisibility(View.GONE);
							mLayoutMeetingStatusResume.setVisibility(View.VISIBLE);
							
							ImageView resume_imageView = (ImageView) findViewById(R.id.meeting_status_icon_resume);
							TextView resume_textView = (TextView) findViewById(R.id.meeting_status_desc_resume);	
							TextView time_textView = (TextView) findViewById(R.id.meeting_status_resum_time);
							
							resume_imageView.setVisibility(View.GONE);
							resume_imageView.setImageResource(R.drawable.ic_nomeet);
							resume_textView.setText(R.string.meeting_detail_status_finish);	
							time_textView.setText(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainTime());
							
							Button resume_btn = (Button) findViewById(R.id.meeting_status_resum_btn);
							// A new listener is set on every refresh and replaces the previous
							// one, so repeated refreshes do not stack click handlers.
							resume_btn.setOnClickListener(new View.OnClickListener()
							{
								
								@Override
								public void onClick(View v)
								{
									LogUtil.d("resume", "resume click");
									// Before the confirmation dialog appears, the chat receiver is
									// reset to everyone, so the resumed meeting's chat is
									// addressed to all.
									mChatReceiveUser = getResources().getString(R.string.chat_receiver_all);
									setChatReceiveUserInfo();
									
									getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.meeting_detail_popup_restart), new DialogInterface.OnDismissListener()
									{
										
										@Override
										public void onDismiss(DialogInterface dialog)
										{
											// The status-"02" request is issued from this dismiss
											// listener, which is passed as the dialog's first
											// listener; null is passed for the second.
											requestMeetingStatusChange("02", true);
										}
									}, null);
								}
							});
						}
						
					}
					else
					{
						mLayoutMeetingChange.setVisibility(View.GONE);
						mLayoutMeetingStatus.setVisibility(View.VISIBLE);
						mLayoutMeetingStatusResume.setVisibility(View.GONE);
						imageView.setImageResource(R.drawable.ic_nomeet);
						textView.setText(R.string.meeting_detail_status_finish);
					}
				}
				else if("03".compareTo(mMeetingStatus) == 0) // Cancel
				{
					mLayoutMeetingChange.setVisibility(View.GONE);
					mLayoutMeetingStatus.setVisibility(View.VISIBLE);
					mLayoutMeetingStatusResume.setVisibility(View.GONE);
					imageView.setImageResource(R.drawable.ic_nomeet);
					textView.setText(R.string.meeting_detail_status_cancel);
				}
				else if("06".compareTo(mMeetingStatus) == 0 || "07".compareTo(mMeetingStatus) == 0 ||
					"05".compareTo(mMeetingStatus) == 0)
				{
					// Codes "05", "06" and "07" all display the same finished state, with no
					// controls.
					mLayoutMeetingChange.setVisibility(View.GONE);
					mLayoutMeetingStatus.setVisibility(View.VISIBLE);
					mLayoutMeetingStatusResume.setVisibility(View.GONE);
					imageView.setImageResource(R.drawable.ic_nomeet);
					textView.setText(R.string.meeting_detail_status_finish);
				}
				else if(isReportReviewing()) //보고 의뢰 중
				{
					// While a report request is pending, either the approver or a secretary gets
					// the enabled confirm button; other users see a disabled button and the
					// not-confirmed text.
					if(mIsApproval || isSecretaryYn) //승인권자
					{
						showMeetingStatusChange("report, REQUEST");
						mStatusButton.setBackgroundResource(R.drawable.btn_meeting_info_selector);
						mStatusButton.setEnabled(true);
						mStatusButton.setText(R.string.report_confirm_button_start);	
					}
					else
					{
						showMeetingStatus("report, REQUEST");
						mStatusButton.setEnabled(false);
						textView.setText(R.string.report_detail_status_not_confirm);
					}
				}
				else if(isReportWait()) // 보고 확인 중
				{
					if(mIsApproval) //승인권자
					{
						showMeetingStatusChange("report, CONFIRM");
						mStatusButton.setEnabled(true);
						mStatusButton.setBackgroundResource(R.drawable.btn_meeting_info_selector);
						mStatusButton.setText(R.string.report_complete);	
					}
					else
					{
						showMeetingStatus("report, CONFIRM");
						mStatusButton.setEnabled(false);
						textView.setText(R.string.report_detail_status_ing);
					}
				}
				else if(isReportProcessing()) // 보고서 작성중
				{
					if(mIsApproval) //승인권자
					{
						showMeetingStatusChange("report, REVIEWING");
						mStatusButton.setBackgroundResource(R.drawable.btn_meeting_info_selector);
						mStatusButton.setEnabled(true);
						mStatusButton.setText(R.string.report_detail_button_complete);
					}
					else
					{
						showMeetingStatus("report, REVIEWING");
						mStatusButton.setEnabled(false);
						textView.setText(R.string.report_detail_status_ing);
					}
				}
				else if(isReportCompleted()) // 보고서 완료
				{
					// A completed report offers the feedback-update button only when both the
					// approval and update flags are set; otherwise it shows the completed text.
					if(mIsApproval && mIsUpdate)
					{
						showMeetingStatusChange("report, COMPLETED");
						mStatusButton.setBackgroundResource(R.drawable.btn_meeting_info_selector);
						mStatusButton.setEnabled(true);
						mStatusButton.setText(R.string.report_feedback_update);
					}
					else
					{
						showMeetingStatus("report, COMPLETED");
						mStatusButton.setEnabled(false);	
						textView.setText(R.string.report_detail_status_complete);
					}
				}
				
				// This runs after every branch, including when mMeetingStatus matches none of
				// them, so the chat screen is refreshed on every status redraw.
				setChattingScreen();
			}
		});
	}
	
	/**
	 * The LOG argument is used only for the log line; the method hides all three status layouts.
	 */
	private void showMeetingStatusNothing(String LOG)
	{
		LogUtil.d("MeetingStatus", "showMeetingStatusNothing : " + LOG);
		mLayoutMeetingChange.setVisibility(View.GONE);
		mLayoutMeetingStatus.setVisibility(View.GONE);
		mLayoutMeetingStatusResume.setVisibility(View.GONE);
	}
	/**
	 * These helpers set only layout visibility; the caller still sets the button's text,
	 * background and enabled state.
	 */
	private void showMeetingStatusChange(String LOG)
	{
		LogUtil.d("MeetingStatus", "showMeetingStatusChange : " + LOG);
		mLayoutMeetingChange.setVisibility(View.VISIBLE);
		mLayoutMeetingStatus.setVisibility(View.GONE);
		mLayoutMeetingStatusResume.setVisibility(View.GONE);
	}
	
	private void showMeetingStatus(String LOG)
	{
		LogUtil.d("MeetingStatus", "showMeetingStatus : " + LOG);
		mLayoutMeetingChange.setVisibility(View.GONE);
		mLayoutMeetingStatus.setVisibility(View.VISIBLE);
		mLayoutMeetingStatusResume.setVisibility(View.GONE);
	}
	/**
	 * On success the whole detail screen is reloaded; on failure only the loading dialog is
	 * dismissed, with no error shown.
	 */
	private void uiPresenceCheck(final boolean applyYn)
	{
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				if(applyYn)
				{
					refreshMeetingDetail();
				}
				else
				{
					showLoadingDialog(false);
				}
			}
		});
	}
	
	/**
	 * On success the attendee list is requested again; on failure a yes/no dialog is shown using
	 * the keeping-meeting listener fields.
	 */
	private void uiKeepingMeeting(final boolean applyYn)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (applyYn)
				{
					requestAttendeeListInfo();	
				}
				else
				{
					getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.meeting_detail_popup_keeping_meeting_dialog_err), keepingMeetingYesListener, keepingMeetingNoListener);
				}
			}
		});
	}
	
	/** 회의 참석자 검색어 요청 */
	private void uiSearchForUserReqSerch(final String SearchWord, final int getPage)
	{
		// The page size is fixed at 10 rows per request; only the search word and the page number
		// vary.
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				requestSearchForUser(SearchWord, 10, getPage);
			}
		});
		
	}
	
	/** 회의 참석자 검색 완료 */
	private void uiSearchForUser(final ArrayList<SearchMeetingAttendeeItem> list, final int TotalPage, final int TotalRows, final int currentPage)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				LogUtil.d(TAG, "UpdateMain  uiSearchForUser");

				UpdateMain um = UpdateMain.getInstance();
				
				// Observers must read these exact keys; the list value is passed as given,
				// together with the three paging numbers.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("LIST", list);
				map.put("TOTAL_PAGE", TotalPage);
				map.put("TOTAL_ROWS", TotalRows);
				map.put("CURRENT_PAGE", currentPage);
				
				ArrayList<Object> data =  new ArrayList<Object>();
				data.clear();
				data.add(map);				
				
				// The data list always holds exactly one map, and the 4430 code together with TAG
				// is what observers receive to tell this event apart.
				um.updateRun(TAG, 4430, data);
			}
		});		
	}
	
	/** 회의 참석자 추가 요청 */
	private void uiAddMeetingAttendeeReqAdd(final String userIdnfrs, final String markActionYn)
	{
		// The loading dialog is shown before the add request is sent.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showLoadingDialog(true);
				requestAddMeetingAttendees(userIdnfrs, markActionYn);
			}
		});
	}
	
	private void uiAddMeetingAttendees(final boolean applyYn)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The search popup is closed whether the add succeeded or failed, before either
				// the list reload or the error dialog.
				dismissAddMeetingAttendeePopup();
				if (applyYn) {
					requestAttendeeListInfo();
				} else {
					getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.popup_add_attendee_meeting_dialog_err), addMeetingAttendeeYesListener, addMeetingAttendeeNoListener);
				}
			}
		});
	}
	
	/**
	 * These listeners are package-visible fields passed straight to the error dialogs, so they
	 * must be set before a failure callback arrives.
	 */
	DialogInterface.OnDismissListener keepingMeetingYesListener;
	DialogInterface.OnDismissListener keepingMeetingNoListener;
	
	/**회의 참석자 추가*/
	DialogInterface.OnDismissListener addMeetingAttendeeYesListener;
	
	DialogInterface.OnDismissListener addMeetingAttendeeNoListener;
	
	
	private void dismissAddMeetingAttendeePopup()
	{
		if(mSearchPopup != null)
			mSearchPopup.dismiss();
	}
	
	/**
	 * Expects at least eight characters in yyyyMMdd form. The month has 1 subtracted because
	 * Calendar months start at 0, so "03" becomes index 2. The time-of-day fields keep the current
	 * time, because only year, month and day are set.
	 */
	private String getMeetingDay(String meetingStartDay)
	{
		SimpleDateFormat simpl;	
		Calendar calendar = Calendar.getInstance();
		calendar.set(Integer.valueOf(meetingStartDay.substring(0, 4)),
				 Integer.valueOf(meetingStartDay.substring(4, 6)) - 1, 
				 Integer.valueOf(meetingStartDay.substring(6, 8)));
		
		simpl = new SimpleDateFormat(getString(R.string.date_format));
		return simpl.format(calendar.getTime());		
	}
	/**
	 * The start date is always given in the full date format. The end date is shortened: with the
	 * same year and month, only its day is shown; with the same year but a different month, the
	 * MMdd format is used; with a different year, the full format is used.
	 */
	private String getNoticeMeetingDay(String meetingStartDay, String meetingEndDay)
	{

		int startYear = Integer.valueOf(meetingStartDay.substring(0, 4));
		int startMonth = Integer.valueOf(meetingStartDay.substring(4, 6)); 
		int startDay = Integer.valueOf(meetingStartDay.substring(6, 8));
		
		int endYear = Integer.valueOf(meetingEndDay.substring(0, 4));
		int endMonth = Integer.valueOf(meetingEndDay.substring(4, 6));
		int endDay = Integer.valueOf(meetingEndDay.substring(6, 8));
		
		String day_start = getMeetingDay(meetingStartDay);
		String day_end;			
		Calendar currentCalendar = Calendar.getInstance();	
		// Despite its name, this calendar holds the end date, used only to format day_end.
		currentCalendar.set(endYear, endMonth -1, endDay);
		
		if(startYear == endYear)
		{
			if(startMonth != endMonth)
			{
				day_end = new SimpleDateFormat(getString(R.string.date_format_MMdd)).format(currentCalendar.getTime());
			}
			else
			{
				day_end = new SimpleDateFormat(getString(R.string.date_format_dd)).format(currentCalendar.getTime());
			}
		}
		else
		{
			day_end = new SimpleDateFormat(getString(R.string.date_format)).format(currentCalendar.getTime());			
		}
		
		return day_start + " ~ " + day_end;			
	}
	/**
	 * Compares the current date, formatted as yyyyMMdd, with getToday(); the result is true only
	 * if getToday() returns a string in that same eight-digit form.
	 */
	private boolean isToday()
	{
		String date;
		Calendar now = Calendar.getInstance();
		 SimpleDateFormat simpl = new SimpleDateFormat("yyyyMMdd");
		 date = simpl.format(now.getTime());
		 
		 if(date.equals(getToday()))
			 return true;
		 else
			 return false;
	}
}
