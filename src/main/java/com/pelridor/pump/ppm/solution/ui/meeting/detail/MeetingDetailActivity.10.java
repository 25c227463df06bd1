/*
 * Shows the detail screen for one meeting or superior report, filling its views from server
 * responses that arrive off the UI thread. Each ui*Update method posts its work with
 * runOnUiThread, so view changes always run on the main thread. uiDetailUpdate picks meeting or
 * report layout, sets title, place, memo, dates and the security and public icons, then decides
 * whether the status button is enabled. uiFileListUpdate splits attachments into normal and
 * reference lists, records whiteboard file ids and sizes both list views to fit every row. The
 * status, approval, secretary, keeping and update flags in the fields feed the status-button
 * decision.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000005;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000006;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class MeetingDetailActivity extends PPMBaseActivity implements ObserverForUpdate, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener  {

	private static final String TAG;

	private ImageButton mBtnRefresh;

	private Button mStatusButton;
	private ImageButton ib_meeting_minutes;

	private String mMinutesID;

	private String mMeetingStatus;
	private boolean mIsApproval;

	//회의참석자
	private Button btn_add_attendee;

	//회의순서제어
	private ImageButton ib_speaker_process_host;
	private ImageButton ib_attendee_process_host;

	private ImageButton btn_keeping_meeting;
	private ImageView iv_keeping_meeting;

	private Button btn_meeting_presence;
	private ImageView iv_meeting_presence_promoter;

	//메뉴
	private MenuItem mVoicePermitYn;
	/**
	 * Stored by setVoicePermitYn; the menu item itself is always hidden there, whatever this value
	 * is.
	 */
	private boolean mbVoicePermitYn = false;

	//상사보고
	private TextView  tv_main_list_row_paper;
	private TextView tv_report_date_day,tv_report_date_time;

    private ImageView whiteboard_icon;
    
    private MeetingFileAdapter mFileListAdapter;
    private MeetingFileAdapter mFileRefListAdapter;
    
    /**
     * Passed to both file adapters each time the file list is rebuilt with rows.
     */
    private String syncFileId = null;

	private LinearLayout layout_main_list_row_paper;
	private LinearLayout layout_report_divider;


	private boolean mIsPaper = false;
	private boolean mIsUpdate = false;
	private boolean isSecurityMeeting = false;
	/**
	 * Set when a public meeting's viewer is not an attendee, and cleared once they agree to join
	 * in the popup.
	 */
	private Boolean isOpenAndNotAttendance = false;
	private Boolean isSecretaryYn = false;
	private MeetingDetailAttenDeeAdapter mAdapterAttendee;
	private ListView lvFile;
	private ListView lvRefFile;
    private ArrayList<AttachedFile> mAttachNormalFileList;
    private ArrayList<AttachedFile> mAttachRefFileList;

	private LinearLayout mLayoutAttachFileList;
	private LinearLayout mLayoutAttachRefFileList;

	//화이트보드 파일 ID
	private String mIdPersonalWhiteBoard;
	private String mIdSharedWhiteBoard;

	private String mtngOpinion = "";
	/**
	 * While true, a detail refresh leaves the refresh button as it was instead of enabling it.
	 */
	private boolean isObserver = false;
    private String tempDate;
	/**
	 * Copied from each detail response; it decides the status button when no other status rule
	 * applies.
	 */
	private boolean mKeepingYn = false;

	/**
	 * Uses only the first element, so the list must be non-empty; get(0) throws otherwise. A null
	 * first element leaves the photo view untouched.
	 */
	private void uiApprovalPhotoUpdate(ArrayList<ResponseM00000006> detail) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ResponseM00000006 info = detail.get(0);
				ImageView iv = null;
				if (info != null) {
					iv = (ImageView) findViewById(R.id.approval_photo);
					drawPhotoImage(iv, info.image);
					iv.setVisibility(View.VISIBLE);
					// The manager gets a clone of the image, not the response's own object.
					MeetingUserControlManager.getInstance().setUserImage(info.image.clone());
				}
			}
		});
	}

	private void uiDetailUpdate(ArrayList<ResponseM00000005> detail) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The button is enabled again once a response arrives, except for observers.
				if (mBtnRefresh != null && !isObserver) {
					mBtnRefresh.setEnabled(true);
				}

				ResponseM00000005 info = detail.get(0);

				ImageView secuIcon = (ImageView)findViewById(R.id.meeting_detail_secu_icon);
				ImageView publicIcon = (ImageView) findViewById(R.id.meeting_detail_public_icon);

				// Meetings hide the report row and divider; reports go through
				// procUiReportDetailUI and keep any non-empty opinion text.
				if(isTypeMeeting()){
					layout_main_list_row_paper.setVisibility(View.GONE);
					layout_report_divider.setVisibility(View.GONE);

					LogUtil.d(TAG, "mtngOpenMode:" + info.isPublicMeeting());
					if(info.isPublicMeeting()){
						publicIcon.setVisibility(View.VISIBLE);
						if (!info.isAttendee()) {
							isOpenAndNotAttendance = true;
							// Only a public meeting whose viewer is not an attendee gets the join
							// prompt.
							showPopupPublicMeetingNotice(info);
						}
					}else{
						publicIcon.setVisibility(View.GONE);
					}
				}else{
					procUiReportDetailUI(info);
					if(!TextUtils.isEmpty(info.mtngOpinion))
						mtngOpinion = info.mtngOpinion;
				}


				requestMeetingStatus();

				LogUtil.d("resume", "uiDetailUpdate, remain time : " +info.endRemainPeriod);

				if(isTypeMeeting()){
					// A missing remaining period is stored as 0; a non-numeric one makes parseInt
					// throw a NumberFormatException.
					if(info.endRemainPeriod == null) {
						MeetingInfoManager.getInstance().getCurrentMeetingInfo().setRemainResumeMeetingTime(0);
					} else {
						MeetingInfoManager.getInstance().getCurrentMeetingInfo().setRemainResumeMeetingTime(Integer.parseInt(info.endRemainPeriod));
					}
				} else {
					// Reports keep end day, hour and minute joined with no separators in one
					// string.
					tempDate = info.mtngEndYmd+info.mtngEndHour+info.mtngEndMin;

					LogUtil.d("resume", "uiDetailUpdate, tempDate : " +tempDate);
				}

				TextView title;
				title = (TextView)findViewById(R.id.meeting_detail_subject);
				title.setText(info.mtngTitl.trim());
				title.setMaxLines(1);
				title.setEllipsize(TextUtils.TruncateAt.END);

				mMinutesID = info.minutesId;
				showHideMinutesButton(info.mtngStatus);

				TextView room = (TextView)findViewById(R.id.meeting_info_place);
				room.setText(info.mtngRoomTilt);

				TextView memo = (TextView)findViewById(R.id.meeting_info_memo);
				memo.setText(info.mtngSmmrCntn);

				TextView meeting_info_day  = (TextView)findViewById(R.id.meeting_info_day);
				TextView meeting_info_time = (TextView)findViewById(R.id.meeting_info_time);

                // Three label sets: notice meetings show a day range and hide the time, regular
                // meetings show day and time, and reports use report captions.
                if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isNoticeMeetingType()) {
					meeting_info_day.setText(getNoticeMeetingDay(info.mtngStrtYmd, info.mtngEndYmd));
					meeting_info_time.setVisibility(View.GONE);

					// 공지 회의일 경우 텍스트 변경
					((TextView)findViewById(R.id.meeting_info_day_static)).setText(getString(R.string.meeting_detail_time_notice));
					((TextView)findViewById(R.id.meeting_info_file_static)).setText(getString(R.string.meeting_detail_attachfile_notice));
					((TextView)findViewById(R.id.meeting_info_file_static_popup)).setText(getString(R.string.meeting_detail_attachfile_notice));
				} else if (isTypeMeeting()) {
					meeting_info_day.setText(getMeetingDay(info.mtngStrtYmd));
					meeting_info_time.setText(getMeetingTime(info));

					// 회의일 경우 텍스트 변경
					((TextView)findViewById(R.id.meeting_info_day_static)).setText(getString(R.string.meeting_detail_time));
					((TextView)findViewById(R.id.meeting_info_file_static)).setText(getString(R.string.meeting_detail_attachfile));
				} else {
					((TextView)findViewById(R.id.meeting_info_day_static)).setText(getResources().getString(R.string.report_detail_subject));
					((TextView)findViewById(R.id.meeting_info_file_static)).setText(getResources().getString(R.string.report_detail_attachfile));
				}

				// Must run before the status-button check below, because isToday reads what this
				// sets.
				setToday(info.mtngStrtYmd);

				initDefaultDatailUI();

				//회의보안 처리
				if("12".equals(info.mtngMeetingType)){
					isSecurityMeeting = true;
					secuIcon.setVisibility(View.VISIBLE);
				}else{
					isSecurityMeeting = false;
					secuIcon.setVisibility(View.GONE);
				}
				mKeepingYn = info.keepingYn;

				//상태버튼 활성화 여부
				Boolean btn = true;
				if(!(isToday() &&  !TextUtils.isEmpty(mMeetingStatus) && isTypeMeeting())){
					if (TextUtils.equals("02", mMeetingStatus)) {
						btn = true;
					} else if(StringUtils.equals("12", mMeetingStatus)){
						btn = false;
					} else {
						if(StringUtils.equals("11", mMeetingStatus)){
							//결재자 또는 간사일때 이벤트 설정
							btn = (mIsApproval || isSecretaryYn) ? true : mKeepingYn;
						} else if(StringUtils.equals("12", mMeetingStatus)){
							btn = mIsApproval ? true : mKeepingYn;
						} else if(StringUtils.equals("14", mMeetingStatus) && mIsApproval && mIsUpdate){
							btn = true;
						} else {
							btn = mKeepingYn;
						}
					}
				}
				setEnabledStatusBtn(btn);
				LogUtil.d(TAG, "getVoicePermitYn : " + MeetingInfoManager.getInstance().getCurrentMeetingInfo().getVoicePermitYn());
				// Refreshes the attendee rows so they reflect flags changed above.
				if(mAdapterAttendee!=null)
					mAdapterAttendee.notifyDataSetChanged();

			}
		});
	}

	/**
	 * Enabling restores the selector background; disabling swaps in a flat grey background and the
	 * disabled icon. Text stays white both ways, and enabling does not reset the icon.
	 */
	private void setEnabledStatusBtn(Boolean btn) {
		LogUtil.d("per", "setEnabledStatusBtn btn to enable:" + btn);
		if (btn) {
			mStatusButton.setEnabled(true);
			mStatusButton.setBackgroundResource(R.drawable.btn_meeting_info_selector);
			mStatusButton.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			mStatusButton.setEnabled(false);
			mStatusButton.setBackgroundColor(Color.parseColor("#dddddd"));
			mStatusButton.setTextColor(Color.parseColor("#FFFFFF"));
			setStatusButtonIcon(R.drawable.ic_meet_s_dis);
		}


	}

	private void showPopupPublicMeetingNotice(ResponseM00000005 info){
		// The shown-once flag is reset only when the stored mtngStatus value differs from this
		// response's, so repeated refreshes with the same value do not reopen the dialog.
		if(!StringUtils.equals(showPopupPublicMeetingAttendeeMeetingId,info.mtngStatus)){
			isShowPopupPublicMeetingAttendee = false;
		}

		if(!isShowPopupPublicMeetingAttendee) {
			isShowPopupPublicMeetingAttendee = true;
			showPopupPublicMeetingAttendeeMeetingId = info.mtngStatus;

			// Yes registers the current user as an attendee with "Y" and clears
			// isOpenAndNotAttendance; No closes the activity.
			getPumpDlgMgr().showDialogSystemYesNO(getString(R.string.public_meeting_add_msg), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//공개회의에 참석대상자가 아닐때 참석자로 등록
					String user_id = UserAccountInfoManager.getInstance().getUserId();
					String user_name = UserAccountInfoManager.getInstance().getUserName();
					requestAddMeetingAttendees(user_id, user_name, "Y");
					isOpenAndNotAttendance = false;
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MeetingDetailActivity.this.finish();
				}
			});
		}
	}

	/**
	 * 보고서 등록시간
	 */
	private String getReportDraftTime(ResponseM00000005 info){
		// The draft time is built from the start am/pm, hour and minute fields.
		return getTime(info.mtngStrtAmPmCd, info.mtngStrtHour, info.mtngStrtMin);
	}

	/**
	 * 보고서 결재시간
	 */
	private String getReportApprovalTime(ResponseM00000005 info){
		// The approval time comes from the end fields, while the draft time uses the start fields.
		return getTime(info.mtngEndAmPmCd, info.mtngEndHour, info.mtngEndMin);
	}

	/*******************상사보고자**********************************/
	private void procUiReportDetailUI(ResponseM00000005 info){
		try {
			// Stored for later: mIsUpdate is read by the status "14" rule in uiDetailUpdate.
			mIsPaper = info.isPaper;
			mIsUpdate =  info.isUpdate;

			//상사보고 여부 및 시간 표시
			layout_main_list_row_paper.setVisibility(View.VISIBLE);
			layout_report_divider.setVisibility(View.VISIBLE);

			//타이틀 설정
			if(mIsPaper) {
				tv_main_list_row_paper.setText(getString(R.string.report_type_paper));
				// Paper reports use the theme text colour, face-to-face ones red, then both are
				// set bold.
				tv_main_list_row_paper.setTextColor(getResources().getColor(R.color.main_text_bg));
			}else{
				tv_main_list_row_paper.setText(getString(R.string.report_type_face));
				tv_main_list_row_paper.setTextColor(Color.parseColor("#ff0000"));
			}

			//굵게 표시
			tv_main_list_row_paper.setTypeface(tv_main_list_row_paper.getTypeface(), Typeface.BOLD);

			initDefaultDatailUI();

			//날짜 표시
			tv_report_date_day.setText(getMeetingDay(info.mtngEndYmd));

			//면담상사보고만 시간 표시
			if(mIsPaper) {
				// Paper reports hide both the time text and its icon; face-to-face reports show
				// the approval time.
				tv_report_date_time.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_report_date_time)).setVisibility(View.GONE);
			}else{
				tv_report_date_time.setText(getReportApprovalTime(info));
				((ImageView) findViewById(R.id.iv_report_date_time)).setVisibility(View.VISIBLE);
			}

			// Reports show the attendee-order control and hide the speaker-order one.
			ib_speaker_process_host.setVisibility(View.GONE);
			ib_attendee_process_host.setVisibility(View.VISIBLE);

			//키핑 및 참석 버튼 숨김
			iv_keeping_meeting.setVisibility(View.GONE);
			iv_meeting_presence_promoter.setVisibility(View.GONE);
			btn_keeping_meeting.setVisibility(View.GONE);
			btn_meeting_presence.setVisibility(View.GONE);

			btn_add_attendee.setVisibility(View.GONE);

			TextView attDeeCount = (TextView) findViewById(R.id.attendee_count);
			attDeeCount.setVisibility(View.GONE);

		}catch (Exception e){
			LogUtil.ex(TAG, e);
		}
	}

	/**
	 * Together these keep the public-meeting join prompt from repeating on each refresh with the
	 * same stored value.
	 */
	private boolean isShowPopupPublicMeetingAttendee = false;
	private String showPopupPublicMeetingAttendeeMeetingId;

	// 회의록보기 버튼 숨김
	private void showHideMinutesButton(String meetingStatus) {
		ib_meeting_minutes.setVisibility(View.GONE);
	}

	private void setVoicePermitYn(boolean voicePermitYn) {
		LogUtil.d(TAG, "setVoicePermitYN : " + voicePermitYn);
		mbVoicePermitYn = voicePermitYn;
		// Skipped when the menu item field has not been assigned.
		if (mVoicePermitYn != null) {
			mVoicePermitYn.setVisible(false);
		}
	}

	private void uiFileListUpdate(ArrayList<AttachedFile> detail) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
                int cnt_normal = 0;
                int cnt_ref = 0;
				TextView fileCountTv = (TextView)findViewById(R.id.meeting_info_file);
				TextView fileCountRefTv = (TextView)findViewById(R.id.meeting_info_ref_file);
				Boolean isNoted = false;
                // Both lists are emptied first, so each call fully replaces the previous contents.
                mAttachRefFileList.clear();
                mAttachNormalFileList.clear();
				// Entries are sorted by wbType: 0 goes to the reference or normal list by
				// refDocYn, 1 and 2 only record a whiteboard file id. When several share a type,
				// the last id wins.
				if(detail!=null && detail.size()>0){
					for (int i = 0; i < detail.size(); i++) {
                        //wbType 0: 일반 파일, 1: 개인 화이트보드, 2: 공유 화이트보드
                        if(detail.get(i).wbType==0){
                            if ("Y".equalsIgnoreCase(detail.get(i).refDocYn)) {
								mAttachRefFileList.add(detail.get(i));
                                cnt_ref ++;
							} else {
                                mAttachNormalFileList.add(detail.get(i));
                                cnt_normal ++;
							}
                        }else if(detail.get(i).wbType==1){
                            mIdPersonalWhiteBoard = detail.get(i).mAttcFileId;
							// A personal whiteboard with pdfDownloadYn "Y" lights the whiteboard
							// icon.
							if(!isNoted){
								if("Y".equalsIgnoreCase(detail.get(i).pdfDownloadYn)){
									isNoted = true;
								}
							}
                            LogUtil.d(TAG, "wbType1 isNoted:" + isNoted);
                        }else if(detail.get(i).wbType==2){
                            mIdSharedWhiteBoard = detail.get(i).mAttcFileId;
							// A shared whiteboard counts toward the icon only after the meeting is
							// completed; before that only its id is stored.
							if(isMeetingCompleted()) {
								if (!isNoted) {
									if ("Y".equalsIgnoreCase(detail.get(i).pdfDownloadYn)) {
										isNoted = true;
									}
								}
								LogUtil.d(TAG, "wbType2 isNoted:" + isNoted);
							}
                        }
					}
					// The icon changes only when the list has entries; an empty list leaves it as
					// it was.
					if(isNoted){
						whiteboard_icon.setImageResource(R.drawable.ic_whiteboard_on);
					}else{
						whiteboard_icon.setImageResource(R.drawable.ic_whiteboard_n);
					}

					LogUtil.d(TAG, "uiFileListUpdate cnt_normal:" + cnt_normal + ", cnt_ref:" + cnt_ref + " => total:" + detail.size());
					mLayoutAttachFileList.setVisibility((cnt_normal > 0) ? View.VISIBLE : View.GONE);
					mLayoutAttachRefFileList.setVisibility((cnt_ref > 0) ? View.VISIBLE : View.GONE);

					// Adapters are rebuilt on every non-empty update around the freshly filled
					// lists; reports mark only the normal-file adapter.
					mFileListAdapter = new MeetingFileAdapter(MeetingDetailActivity.this, R.layout.meeting_file_row, mAttachNormalFileList);
					mFileRefListAdapter = new MeetingFileAdapter(MeetingDetailActivity.this, R.layout.meeting_file_row, mAttachRefFileList);

					if(!isTypeMeeting()){
						mFileListAdapter.setIsReport();
					}

					//normal file
					lvFile.setAdapter(mFileListAdapter);
					lvFile.setOverscrollFooter(new ColorDrawable(0));
					if (cnt_normal > 0) {
						// The first row is built and measured with unspecified size, then every
						// row is taken to share that height.
						View view = mFileListAdapter.getView(0, null, lvFile);
						view.measure(0, 0);
						int dm = DisplayUtil.PixelFromDP(MeetingDetailActivity.this, 1);
                        // Height covers all rows plus a 1dp gap between each pair, so every row
                        // shows at once. Example: 60px rows, 3 files, 1dp = 2px gives 60*3 + 2*2 =
                        // 184px.
                        int totalheight = (view.getMeasuredHeight() * cnt_normal) + (dm * (cnt_normal - 1));
                        ViewGroup.LayoutParams params = lvFile.getLayoutParams();
                        params.height = totalheight;
                        lvFile.setLayoutParams(params);

						// The sync id is applied to the normal list only when it has rows; the
						// reference adapter is refreshed here as well.
						mFileListAdapter.setSyncFileId(syncFileId, "uiFileListUpdate-M00000008");
						mFileListAdapter.notifyDataSetChanged();
						mFileRefListAdapter.notifyDataSetChanged();
					}

					//ref file
					lvRefFile.setAdapter(mFileRefListAdapter);
					lvRefFile.setOverscrollFooter(new ColorDrawable(0));
					if (cnt_ref > 0) {
						View view = mFileRefListAdapter.getView(0, null, lvRefFile);
						view.measure(0, 0);
						int dm = DisplayUtil.PixelFromDP(MeetingDetailActivity.this, 1);
						int totalheight = (view.getMeasuredHeight() * cnt_ref) + (dm * (cnt_ref - 1));
						ViewGroup.LayoutParams params = lvRefFile.getLayoutParams();
						params.height = totalheight;
						lvRefFile.setLayoutParams(params);

						// The reference list gets the same sizing and sync id, again only when it
						// has rows.
						mFileRefListAdapter.setSyncFileId(syncFileId, "uiFileListUpdate-M00000008");
						mFileRefListAdapter.notifyDataSetChanged();
					}
				} else {
                    // An empty or null list hides both sections and leaves the current adapters in
                    // place.
                    mLayoutAttachFileList.setVisibility(View.GONE);
                    mLayoutAttachRefFileList.setVisibility(View.GONE);
                    cnt_ref = 0;
				}
				// Counts are written on every path, so an empty response shows zero for both.
				fileCountTv.setText(cnt_normal + getString(R.string.meeting_detail_attach_file_count));
				fileCountRefTv.setText(cnt_ref + getString(R.string.meeting_detail_attach_file_count));
			}
		});
	}

}
