/*
 * Binds MeetingListItem rows to a list view. getView inflates a row or reuses a recycled one,
 * caches its child views in a ViewHolder stored as the view's tag, and passes the item to
 * procMeeting or procReport depending on mtngType. Both of those methods write only through the
 * shared mViewHolder field, so getView must assign it for the current row before calling them.
 * procMeeting builds a date and time line according to the screen mode given at construction, then
 * styles the row by a two-digit meeting status code. procReport builds a report status line, a
 * date line and a type badge, and styles the row by report status codes.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.main;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.net.data.MeetingListItem;
import com.pelridor.pump.ppm.solution.util.CalendarUtil;
import com.pelridor.pump.ppm.solution.util.DateUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class MainMeetingListAdapter extends ArrayAdapter<MeetingListItem> {
	private static final String TAG = "MainMeetingListAdapter";
	/**
	 * Layout resource id that getView inflates for every new row.
	 */
	private int mResourceId;
	private LayoutInflater mInflater;
	/**
	 * Set only in the constructor, from the first item as it was then; later changes to the list
	 * do not recompute it.
	 */
	private boolean mIsToday;
	/**
	 * Holder for the row currently being bound; getView overwrites it on every call, and the proc
	 * methods read it.
	 */
	private ViewHolder mViewHolder;
	private Context mContext;
	/**
	 * Selects how procMeeting formats the time line: 1 shows the end date, 2 shows a relative
	 * label for the start date, and any other value leaves the time text untouched there.
	 */
	private int mScreenMode = 0;

	/**
	 * The mode argument is stored as mScreenMode; the rest of the constructor only derives
	 * mIsToday from the first item.
	 */
	public MainMeetingListAdapter(Context context, int resourceId, ArrayList<MeetingListItem> arrMeetingListItem, int mode) {
		super(context, resourceId, arrMeetingListItem);
		mContext = context;
		mResourceId = resourceId;
		mInflater = LayoutInflater.from(context);
		mScreenMode = mode;

		// 첫번째 Row이 Today 인지 체크한다.
		try {
			// On an empty list getItem(0) throws, and so does parsing a null or malformed date;
			// the catch below turns any such failure into false.
			MeetingListItem meeting = getItem(0);
			String ymd = meeting.mtngStrtYmd;
			
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			Date date = simpleDateFormat.parse(ymd);
			
			// The flag is true only when CalendarUtil.compareDate returns 0 for the current time
			// and the parsed start date.
			if (CalendarUtil.compareDate(Calendar.getInstance().getTime(), date, false) == 0) {
				mIsToday = true;
			} else {
				mIsToday = false;
			}
		} catch (Exception e) {
			mIsToday = false;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			// Inflating with the parent but attachToRoot false applies the parent's layout params
			// without adding the view, because the list attaches the returned view itself.
			convertView = mInflater.inflate(mResourceId, parent, false);
			mViewHolder.iv_main_list_row_layout = (LinearLayout) convertView.findViewById(R.id.iv_main_list_row_layout);
			mViewHolder.iv_main_list_row_meeting_time_icon = (ImageView) convertView.findViewById(R.id.iv_main_list_row_meeting_time_icon);
			mViewHolder.tv_main_list_row_meeting_time = (TextView) convertView.findViewById(R.id.tv_main_list_row_meeting_time);
			mViewHolder.iv_main_list_row_meeting_status = (ImageView) convertView.findViewById(R.id.iv_main_list_row_meeting_status);
			mViewHolder.iv_main_list_row_meeting_join_status = (ImageView) convertView.findViewById(R.id.iv_main_list_row_meeting_join_status);
			mViewHolder.tv_main_list_row_meeting_title = (TextView) convertView.findViewById(R.id.tv_main_list_row_meeting_title);

			mViewHolder.iv_main_list_row_meeting_kinds = (ImageView) convertView.findViewById(R.id.iv_main_list_row_meeting_kinds);
			mViewHolder.iv_meeting_attach_file = (ImageView) convertView.findViewById(R.id.iv_meeting_attach_file);
			mViewHolder.tv_meeting_room_title = (TextView) convertView.findViewById(R.id.tv_meeting_room_title);
			mViewHolder.iv_main_list_row_meeting_vm_icon = (ImageView) convertView.findViewById(R.id.iv_main_list_row_meeting_vm_icon);
			mViewHolder.iv_main_list_row_meeting_secu_icon = (ImageView) convertView.findViewById(R.id.iv_main_list_row_meeting_secu_icon);
			mViewHolder.noted = (ImageView) convertView.findViewById(R.id.iv_meeting_attach_file_noted);
			mViewHolder.iv_keeping_meeting = (ImageView) convertView.findViewById(R.id.iv_keeping_meeting);

			mViewHolder.iv_main_list_row_report_icon = (ImageView) convertView.findViewById(R.id.iv_main_list_row_report_icon);
			mViewHolder.tv_main_list_row_paper = (TextView) convertView.findViewById(R.id.tv_main_list_row_paper);
			mViewHolder.tv_main_list_row_report_time = (TextView) convertView.findViewById(R.id.tv_main_list_row_report_time);
			mViewHolder.layout_main_list_row_paper = (LinearLayout) convertView.findViewById(R.id.layout_main_list_row_paper);
			mViewHolder.tv_main_list_row_report_urgent = (TextView) convertView.findViewById(R.id.tv_main_list_row_report_urgent);

			mViewHolder.iv_main_list_row_meeting_urgent_icon = (ImageView) convertView.findViewById(R.id.iv_main_list_row_meeting_urgent_icon);
			mViewHolder.iv_main_list_row_meeting_public_icon = (ImageView) convertView.findViewById(R.id.iv_main_list_row_meeting_public_icon);

			mViewHolder.iv_main_list_row_hidden_user_icon = (ImageView) convertView.findViewById(R.id.iv_main_list_row_hidden_user_icon);

			mViewHolder.layout_report_bootom = (LinearLayout) convertView.findViewById(R.id.layout_report_bootom);
			
			mViewHolder.feedback = (LinearLayout) convertView.findViewById(R.id.iv_feedback);
			
			// Storing the holder as the tag lets recycled rows skip every findViewById lookup on
			// later binds.
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		MeetingListItem meeting = getItem(position);
		LogUtil.d(TAG, "[" + position + "] item : " + meeting.toString());

		// StringUtils.equals is null-safe, so a null mtngType matches neither branch and the row
		// is returned without rebinding.
		if (StringUtils.equals(meeting.mtngType, "10")) {
			procMeeting(convertView, meeting);
			mViewHolder.layout_report_bootom.setVisibility(View.VISIBLE);
			mViewHolder.feedback.setVisibility(View.GONE);
		} else if (StringUtils.equals(meeting.mtngType, "30")) {
			// The feedback view is not set here because procReport sets it from feedbackYn.
			procReport(convertView, meeting);
			mViewHolder.layout_report_bootom.setVisibility(View.VISIBLE);
			
		}

		return convertView;
	}

	/**
	 * 회의 리스트 정보 처리
	 */
	private void procMeeting(View view, MeetingListItem meeting) {

		StringBuffer timeStringBuf;

		// 1. Date Set
		if (1 == mScreenMode) {
			timeStringBuf = new StringBuffer();
			// The yyyy.MM.dd slice needs mtngEndYmd to have at least 8 characters, or substring
			// throws StringIndexOutOfBoundsException.
			timeStringBuf.append(meeting.mtngEndYmd.substring(0, 4) + "." + meeting.mtngEndYmd.substring(4, 6) + "." + meeting.mtngEndYmd.substring(6, 8));//yyyy.MM.dd
			timeStringBuf.append(CalendarUtil.getDayOfTheWeek(meeting.mtngEndYmd));//(E)
			// Short.valueOf throws NumberFormatException for a null or non-numeric AM/PM code,
			// which escapes getView. getTime yields hour and minute joined by a colon, so with
			// hours "09" and "11" and minutes "30" and "00" the line ends "  09:30 ~ 11:00".
			timeStringBuf.append("  ").append(getTime(Short.valueOf(meeting.mtngStrtAmPmCd), meeting.mtngStrtYmd, meeting.mtngStrtHour, meeting.mtngStrtMin));
			timeStringBuf.append(" ~ ").append(getTime(Short.valueOf(meeting.mtngEndAmPmCd), meeting.mtngEndYmd, meeting.mtngEndHour, meeting.mtngEndMin));
			mViewHolder.tv_main_list_row_meeting_time.setText(timeStringBuf.toString());

			// 2. Time Set
		} else if (2 == mScreenMode) {
			timeStringBuf = new StringBuffer();
			// getYmd gives the localized today or tomorrow label, or else a yyyy.MM.dd(E) date
			// built from the start date.
			timeStringBuf.append(getYmd(meeting.mtngStrtYmd));//yyyy.MM.dd(E) (오늘, 내일, 날짜)
			timeStringBuf.append(" ");
			timeStringBuf.append(getTime(Short.valueOf(meeting.mtngStrtAmPmCd), meeting.mtngStrtYmd, meeting.mtngStrtHour, meeting.mtngStrtMin));
			timeStringBuf.append(" ~ ").append(getTime(Short.valueOf(meeting.mtngEndAmPmCd), meeting.mtngEndYmd, meeting.mtngEndHour, meeting.mtngEndMin));

			mViewHolder.tv_main_list_row_meeting_time.setText(timeStringBuf.toString());
		}

		// 3. 회의명
		mViewHolder.tv_main_list_row_meeting_title.setText(meeting.mtngTitl);
        // 노트 있으면 이미지 변경
        if ("Y".equalsIgnoreCase(meeting.noteYn)) {
            this.mViewHolder.noted.setImageResource(R.drawable.ic_writing);
        }

		// Visibility follows noteYn case-insensitively, so "y" shows the note icon as well.
		this.mViewHolder.noted.setVisibility("Y".equalsIgnoreCase(meeting.noteYn) ? View.VISIBLE : View.GONE);
		// 4. 회의실 명
		if (TextUtils.isEmpty(meeting.organizersInfo)) {
			mViewHolder.tv_meeting_room_title.setVisibility(View.GONE);
		} else {
			mViewHolder.tv_meeting_room_title.setVisibility(View.VISIBLE);
			mViewHolder.tv_meeting_room_title.setText(meeting.organizersInfo);
		}
		LogUtil.d(TAG, "mViewHolder.tv_meeting_room_title:"+ meeting.organizersInfo +", noteYn:"+ meeting.noteYn);

		if (meeting.keepingYn) {
			mViewHolder.iv_keeping_meeting.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.iv_keeping_meeting.setVisibility(View.GONE);
		}

		// 5. 회의유형
		mViewHolder.iv_main_list_row_meeting_kinds.setVisibility(View.GONE);
		mViewHolder.tv_main_list_row_meeting_time.setVisibility(View.VISIBLE);
		mViewHolder.iv_meeting_attach_file.setVisibility(View.GONE);

		if (meeting.hiddenUserYn) {
			mViewHolder.iv_main_list_row_hidden_user_icon.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.iv_main_list_row_hidden_user_icon.setVisibility(View.GONE);
		}

		mViewHolder.iv_main_list_row_report_icon.setVisibility(View.GONE);
		mViewHolder.iv_main_list_row_meeting_status.setVisibility(View.GONE);
		mViewHolder.tv_main_list_row_report_time.setVisibility(View.GONE);
		mViewHolder.tv_main_list_row_paper.setVisibility(View.GONE);

		// 6. 회의 상태
		// 6-1.회의 예약
		if (isMeetingStatusReservation(meeting.mtngStatus)) {
			mViewHolder.iv_main_list_row_layout.setBackgroundResource(R.drawable.list_attached_file_selector);
			mViewHolder.iv_main_list_row_meeting_time_icon.setImageResource(R.drawable.ic_list_meeting_01);
			mViewHolder.tv_main_list_row_meeting_time.setTextColor(mContext.getResources().getColor(R.color.main_meeting_bg));
			mViewHolder.tv_main_list_row_meeting_title.setTextColor(mContext.getResources().getColor(R.color.main_meeting_list_title_text_color_reserve));
			mViewHolder.tv_meeting_room_title.setTextColor(mContext.getResources().getColor(R.color.main_meeting_list_room_text_color_reserve));
			// 6-2.회의 중
		} else if (isMeetingStatusIng(meeting.mtngStatus)) {
			mViewHolder.iv_main_list_row_layout.setBackgroundResource(R.drawable.list_attached_file_selector);
			mViewHolder.iv_main_list_row_meeting_time_icon.setImageResource(R.drawable.ic_list_meeting_02);
			mViewHolder.tv_main_list_row_meeting_time.setTextColor(mContext.getResources().getColor(R.color.main_meeting_bg));
			mViewHolder.tv_main_list_row_meeting_title.setTextColor(mContext.getResources().getColor(R.color.main_meeting_list_title_text_color_ing));
			mViewHolder.tv_meeting_room_title.setTextColor(mContext.getResources().getColor(R.color.main_meeting_list_room_text_color_ing));
			// 6-3.회의 취소
		} else if (isMeetingStatusCancel(meeting.mtngStatus)) {
			// Cancelled, ended, force-ended and expired rows share the past selector; the last
			// three also share the same icon and colors.
			mViewHolder.iv_main_list_row_layout.setBackgroundResource(R.drawable.list_past_attached_file_selector);
			mViewHolder.iv_main_list_row_meeting_time_icon.setImageResource(R.drawable.ic_list_meeting_04);
			mViewHolder.tv_main_list_row_meeting_time.setTextColor(mContext.getResources().getColor(R.color.main_meeting_list_time_text_color_cancel));
			mViewHolder.tv_main_list_row_meeting_title.setTextColor(mContext.getResources().getColor(R.color.main_meeting_list_title_text_color_cancel));
			mViewHolder.tv_meeting_room_title.setTextColor(mContext.getResources().getColor(R.color.main_meeting_list_room_text_color_cancel));
			// 6-4.회의 종료
		} else if (isMeetingStatusEnd(meeting.mtngStatus)) {
			mViewHolder.iv_main_list_row_layout.setBackgroundResource(R.drawable.list_past_attached_file_selector);
			mViewHolder.iv_main_list_row_meeting_time_icon.setImageResource(R.drawable.ic_list_meeting_03);
			mViewHolder.tv_main_list_row_meeting_time.setTextColor(mContext.getResources().getColor(R.color.main_meeting_list_time_text_color_end));
			mViewHolder.tv_main_list_row_meeting_title.setTextColor(mContext.getResources().getColor(R.color.main_meeting_list_title_text_color_end));
			mViewHolder.tv_meeting_room_title.setTextColor(mContext.getResources().getColor(R.color.main_meeting_list_room_text_color_end));

			// 6-5.회의 강제 종료
		} else if (isMeetingStatusForceEnd(meeting.mtngStatus)) {
			mViewHolder.iv_main_list_row_layout.setBackgroundResource(R.drawable.list_past_attached_file_selector);
			mViewHolder.iv_main_list_row_meeting_time_icon.setImageResource(R.drawable.ic_list_meeting_03);
			mViewHolder.tv_main_list_row_meeting_time.setTextColor(mContext.getResources().getColor(R.color.main_meeting_list_time_text_color_end));
			mViewHolder.tv_main_list_row_meeting_title.setTextColor(mContext.getResources().getColor(R.color.main_meeting_list_title_text_color_end));
			mViewHolder.tv_meeting_room_title.setTextColor(mContext.getResources().getColor(R.color.main_meeting_list_room_text_color_end));

			// 6-6.회의 만료
		} else if (isMeetingStatusExpire(meeting.mtngStatus)) {
			mViewHolder.iv_main_list_row_layout.setBackgroundResource(R.drawable.list_past_attached_file_selector);
			mViewHolder.iv_main_list_row_meeting_time_icon.setImageResource(R.drawable.ic_list_meeting_03);
			mViewHolder.tv_main_list_row_meeting_time.setTextColor(mContext.getResources().getColor(R.color.main_meeting_list_time_text_color_end));
			mViewHolder.tv_main_list_row_meeting_title.setTextColor(mContext.getResources().getColor(R.color.main_meeting_list_title_text_color_end));
			mViewHolder.tv_meeting_room_title.setTextColor(mContext.getResources().getColor(R.color.main_meeting_list_room_text_color_end));
		}

		// text style
		mViewHolder.tv_main_list_row_meeting_time.setTypeface(mViewHolder.tv_main_list_row_meeting_time.getTypeface(), Typeface.BOLD);

		// 7.참석자 리스트인지 아닌지의 여부
		mViewHolder.iv_main_list_row_meeting_join_status.setVisibility(View.GONE);

		// 10. 보안 회의
		if ("12".equals(meeting.mtngMeetingType)) {
			mViewHolder.iv_main_list_row_meeting_secu_icon.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.iv_main_list_row_meeting_secu_icon.setVisibility(View.GONE);
		}

		// 11. 공개/비공개 회의
		if ("13".equals(meeting.mtngMeetingType)) {
			mViewHolder.iv_main_list_row_meeting_public_icon.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.iv_main_list_row_meeting_public_icon.setVisibility(View.GONE);
		}

		LogUtil.d(TAG, "securityYn:"+ meeting.securityYn +", item.mtngMeetingType:"+ meeting.mtngMeetingType);
		// 12. 긴급 회의
		mViewHolder.iv_main_list_row_meeting_urgent_icon.setVisibility(View.GONE);
		mViewHolder.tv_main_list_row_report_urgent.setVisibility(View.GONE);

		// 13. TELCO VM WISE 연동
		mViewHolder.iv_main_list_row_meeting_vm_icon.setVisibility(View.GONE);

	}

	/**
	 * 회의보고 리스트 정보 처리
	 */
	private void procReport(View view, MeetingListItem meeting) {

		StringBuffer timeStringBuf;
		// 1. 회의보고 상태 리스트
		timeStringBuf = new StringBuffer();

		// Report rows always hide the hidden-user icon that procMeeting may have shown on this
		// recycled view.
		mViewHolder.iv_main_list_row_hidden_user_icon.setVisibility(View.GONE);

		// Report statuses 11 to 14 each pick a background, an icon and a status label; any other
		// code leaves the label empty and keeps the previous background and icon.
		if (StringUtils.equals("11", meeting.mtngStatus)) {
			mViewHolder.iv_main_list_row_layout.setBackgroundResource(R.drawable.report_list_attached_file_selector);
			mViewHolder.iv_main_list_row_meeting_time_icon.setImageResource(R.drawable.ic_list_report_01);
			timeStringBuf.append(mContext.getString(R.string.report_status_request));

		} else if (StringUtils.equals("12", meeting.mtngStatus)) {
			mViewHolder.iv_main_list_row_layout.setBackgroundResource(R.drawable.report_list_attached_file_selector);
			mViewHolder.iv_main_list_row_meeting_time_icon.setImageResource(R.drawable.ic_list_report_02);
			timeStringBuf.append(mContext.getString(R.string.report_status_confirm));

		} else if (StringUtils.equals("13", meeting.mtngStatus)) {
			mViewHolder.iv_main_list_row_layout.setBackgroundResource(R.drawable.report_list_processing_attached_file_selector);
			mViewHolder.iv_main_list_row_meeting_time_icon.setImageResource(R.drawable.ic_list_report_02);
			timeStringBuf.append(mContext.getString(R.string.report_status_reviewing));
		} else if (StringUtils.equals("14", meeting.mtngStatus)) {
			mViewHolder.iv_main_list_row_layout.setBackgroundResource(R.drawable.report_list_complete_attached_file_selector);
			mViewHolder.iv_main_list_row_meeting_time_icon.setImageResource(R.drawable.ic_list_report_03);
			timeStringBuf.append(mContext.getString(R.string.report_status_completed));
		}

		mViewHolder.tv_main_list_row_meeting_time.setText(timeStringBuf.toString());

		// Completion is tested first, so a completed report is drawn gray even when isDelay is
		// set; delay or status 11 comes next, and every other case falls to the last branch.
		if (StringUtils.equals("14", meeting.mtngStatus)) {
			mViewHolder.tv_main_list_row_meeting_time.setTextColor(mContext.getResources().getColor(R.color.rgb_204_204_204));
			mViewHolder.tv_main_list_row_meeting_title.setTextColor(mContext.getResources().getColor(R.color.rgb_204_204_204));

		} else if (meeting.isDelay || StringUtils.equals("11", meeting.mtngStatus)) {
			mViewHolder.tv_main_list_row_meeting_time.setTextColor(mContext.getResources().getColor(R.color.report_text_color));
			mViewHolder.tv_main_list_row_meeting_title.setTextColor(mContext.getResources().getColor(R.color.main_meeting_list_title_text_color_reserve));

		} else {
			mViewHolder.tv_main_list_row_meeting_time.setTextColor(mContext.getResources().getColor(R.color.rgb_102_102_102));
			mViewHolder.tv_main_list_row_meeting_title.setTextColor(mContext.getResources().getColor(R.color.main_meeting_list_title_text_color_reserve));
		}

		// text style
		mViewHolder.tv_main_list_row_meeting_time.setTypeface(mViewHolder.tv_main_list_row_meeting_time.getTypeface(), Typeface.BOLD);

		// 3. 회의보고 일시(date)
		mViewHolder.tv_main_list_row_report_time.setVisibility(View.VISIBLE);
		StringBuffer dateStringBuf = new StringBuffer();
		// yyyy.MM.dd(E)
		dateStringBuf.append(meeting.mtngStrtYmd.substring(0, 4) + "." + meeting.mtngStrtYmd.substring(4, 6) + "." + meeting.mtngStrtYmd.substring(6, 8));
		dateStringBuf.append(CalendarUtil.getDayOfTheWeek(meeting.mtngStrtYmd));
		dateStringBuf.append("  ");
		// Paper reports omit the start time, so their date line ends with the two spaces appended
		// above.
		if (!meeting.isPaper) {
			dateStringBuf.append(getTime(Short.valueOf(meeting.mtngStrtAmPmCd), meeting.mtngStrtYmd, meeting.mtngStrtHour, meeting.mtngStrtMin));
		}
		mViewHolder.tv_main_list_row_report_time.setText(dateStringBuf.toString());
		// 4. 회의보고 유형
		mViewHolder.tv_main_list_row_paper.setVisibility(View.VISIBLE);
		mViewHolder.layout_main_list_row_paper.setVisibility(View.VISIBLE);

		if (meeting.isPaper) {

			mViewHolder.tv_main_list_row_paper.setText(mContext.getString(R.string.report_type_paper));
			mViewHolder.tv_main_list_row_paper.setTextColor(mContext.getResources().getColor(R.color.main_text_bg));

		} else {
			mViewHolder.tv_main_list_row_paper.setText(mContext.getString(R.string.report_type_face));
			// "#ff0000" parses to opaque red for the face-to-face label.
			mViewHolder.tv_main_list_row_paper.setTextColor(Color.parseColor("#ff0000"));
		}

		// 5.회의유형
		mViewHolder.iv_main_list_row_meeting_status.setVisibility(View.GONE);

		// 참석자 / 보고자 아이콘
		if (meeting.reportUserType == 2) {
			mViewHolder.iv_main_list_row_meeting_join_status.setVisibility(View.VISIBLE);
			mViewHolder.iv_main_list_row_meeting_join_status.setImageResource(R.drawable.ic_reporter);
		} else {
			mViewHolder.iv_main_list_row_meeting_join_status.setVisibility(View.GONE);
		}

		// The feedback view is shown only when feedbackYn equals "Y" in any letter case.
		this.mViewHolder.feedback.setVisibility("Y".equalsIgnoreCase(meeting.feedbackYn) ? View.VISIBLE : View.GONE);

        // 10. 보안 회의
		mViewHolder.iv_main_list_row_meeting_public_icon.setVisibility(View.GONE);
		mViewHolder.iv_main_list_row_meeting_secu_icon.setVisibility(View.GONE);
		
		// 11. 아이콘 정보
		mViewHolder.iv_main_list_row_meeting_kinds.setVisibility(View.GONE);

		// 12. 긴급회의 아이콘 & 문구
		if (meeting.isUrgent) {
			// 보고 긴급여부 Y (아이콘을 보인다.)
			mViewHolder.iv_main_list_row_meeting_urgent_icon.setVisibility(View.VISIBLE);
			mViewHolder.tv_main_list_row_report_urgent.setVisibility(View.VISIBLE);

		} else {
			// 긴급여부 N (아이콘을 숨긴다.)
			mViewHolder.iv_main_list_row_meeting_urgent_icon.setVisibility(View.GONE);
			mViewHolder.tv_main_list_row_report_urgent.setVisibility(View.GONE);
		}

		// 13. TELCO VM WISE 연동
		mViewHolder.iv_main_list_row_report_icon.setVisibility(View.GONE);

		// 14. 회의명
		mViewHolder.tv_main_list_row_meeting_title.setText(meeting.mtngTitl);
		// 15. 회의실 명
		this.mViewHolder.iv_keeping_meeting.setVisibility(View.GONE);
		this.mViewHolder.iv_meeting_attach_file.setVisibility(View.GONE);
		// Report rows fill the same line with reporterInfo, where meeting rows use organizersInfo.
		if (TextUtils.isEmpty(meeting.reporterInfo)) {
			mViewHolder.tv_meeting_room_title.setVisibility(View.GONE);
		} else {
			mViewHolder.tv_meeting_room_title.setVisibility(View.VISIBLE);
			mViewHolder.tv_meeting_room_title.setText(meeting.reporterInfo);
		}

		// 16. 노트 유무 아이콘 표시
        if ("Y".equalsIgnoreCase(meeting.noteYn)) {
            this.mViewHolder.noted.setImageResource(R.drawable.ic_writing);
        }
		this.mViewHolder.noted.setVisibility("Y".equalsIgnoreCase(meeting.noteYn) ? View.VISIBLE : View.GONE);

	}

	/*
	 * 예약
	 */
	private boolean isMeetingStatusReservation(String mtngStatus) {
		// All six status helpers use StringUtils.equals, so a null status returns false and never
		// throws.
		return StringUtils.equals(mtngStatus, "01");
	}

	/*
	 * 진행중
	 */
	private boolean isMeetingStatusIng(String mtngStatus) {
		return StringUtils.equals(mtngStatus, "02");
	}

	/*
	 * 취소
	 */
	private boolean isMeetingStatusCancel(String mtngStatus) {
		return StringUtils.equals(mtngStatus, "03");
	}

	/*
	 * 종료
	 */
	private boolean isMeetingStatusEnd(String mtngStatus) {
		return StringUtils.equals(mtngStatus, "04");
	}

	/*
	 * 강제종료
	 */
	private boolean isMeetingStatusForceEnd(String mtngStatus) {
		return StringUtils.equals(mtngStatus, "06");
	}

	/*
	 * 만료
	 */
	private boolean isMeetingStatusExpire(String mtngStatus) {
		return StringUtils.equals(mtngStatus, "07");
	}

	/**
	 * Resolves the color state list through the given context's resources, not through mContext.
	 */
	public ColorStateList getColorStateList(Context context, int colorID) {
		return context.getResources().getColorStateList(colorID);

	}

	/**
	 * Packs the four 0-255 channels into an ARGB int.
	 */
	public int argb(int alpha, int red, int green, int blue) {
		return Color.argb(alpha, red, green, blue);

	}

	// 내일
	private boolean isTomorrow(String ymd) {
		// Null or empty input returns false before any calendar work is done.
		if (TextUtils.isEmpty(ymd))
			return false;

		Calendar calendar = Calendar.getInstance();
		// Calendar.add rolls the month and year over, so tomorrow is still correct on the last day
		// of a month or year.
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		String tomorrow = DateUtil.getDateStr2(calendar.getTime());
		// Exact string comparison, so ymd must use the same format DateUtil.getDateStr2
		// produces or it never matches.
		if (tomorrow.compareTo(ymd) == 0)
			return true;

		return false;
	}

	// ymd 포맷 yyyy.MM.dd(E) 오늘,내일,날짜
	private String getYmd(String ymd) {
		// Stays empty when parsing fails, so the time line then starts with just a space.
		String strYmd = "";

		// Today is tested before tomorrow, and any other date falls through to a formatted date.
		if (isToday(ymd)) {
			strYmd = mContext.getResources().getString(R.string.meeting_main_list_title_today);
		} else if (isTomorrow(ymd)) {
			strYmd = mContext.getResources().getString(R.string.meeting_main_list_title_tomorrow);
		} else {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			try {
				Date date = simpleDateFormat.parse(ymd);
				// Reformats a yyyyMMdd string as yyyy.MM.dd followed by the default locale's short
				// weekday name in parentheses.
				SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy.MM.dd(E)");
				strYmd = simpleDateFormat2.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return strYmd;
	}

	/**
	 * Parses ymd as yyyyMMdd and returns true only when CalendarUtil.compareDate reports 0 against
	 * the current time; a ParseException is printed and gives false.
	 */
	private boolean isToday(String ymd) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		Date date;
		try {
			date = simpleDateFormat.parse(ymd);

			if (CalendarUtil.compareDate(Calendar.getInstance().getTime(), date, false) == 0) {
				return true;
			} else {
				return false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return false;

	}

	/**
	 * Returns hh and mm joined by a colon, for example "14" and "05" give "14:05".
	 */
	private String getTime(Short ampmCd, String ymd, String hh,
			String mm) {
		return hh + ":" + mm;

	}

	/**
	 * Caches one row's child views so that each bind reads fields instead of searching the view
	 * tree again.
	 */
	class ViewHolder {
		public LinearLayout iv_main_list_row_layout;
		public ImageView iv_main_list_row_meeting_time_icon;
		public TextView tv_main_list_row_meeting_time;
		public ImageView iv_main_list_row_meeting_status;
		public ImageView iv_main_list_row_meeting_join_status;
		public TextView tv_main_list_row_meeting_title;
		public ImageView iv_main_list_row_meeting_kinds;
		public ImageView iv_main_list_row_report_icon;
		public TextView tv_main_list_row_paper;
		public TextView tv_main_list_row_report_time;

		public TextView tv_main_list_row_report_urgent;
		public ImageView iv_main_list_row_meeting_urgent_icon;
		public ImageView iv_main_list_row_meeting_public_icon;

		public ImageView iv_main_list_row_meeting_vm_icon;
		public LinearLayout layout_main_list_row_paper;
		public ImageView iv_main_list_row_meeting_secu_icon;
		public ImageView iv_main_list_row_hidden_user_icon;
		public ImageView iv_meeting_attach_file;
		public TextView tv_meeting_room_title;

		public ImageView iv_keeping_meeting;

		public LinearLayout layout_report_bootom;
		public ImageView noted;
		
		/**
		 * Though private, this field is still reachable from the enclosing adapter because
		 * ViewHolder is a member class.
		 */
		private LinearLayout feedback;

	}

}
