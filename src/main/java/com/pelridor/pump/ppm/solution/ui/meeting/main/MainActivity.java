/*
 * Drives one screen that lists either meetings or reports, chosen by the IS_MEETING intent extra
 * when the activity is created and again on each new intent. Requests go out through the shared
 * TasClientManager: today's count, the month's calendar marks (meeting mode only) and page 1 of
 * the list. Each answer comes back through update, which hands it to a ui* method that switches to
 * the UI thread, hides the matching progress indicator and refreshes the views. mIsListLoading and
 * mIsLoadMore carry the state of the outstanding list request between requestList, the response
 * handlers, onPause and onScroll. The list adapter switches between a one-row placeholder (loading
 * or empty) and the real row adapters, and row clicks and paging act only while a real adapter is
 * set.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.CalendarScheduleItem;
import com.pelridor.pump.ppm.solution.net.data.MeetingListItem;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.document.detail.DocumentDetailActivity;
import com.pelridor.pump.ppm.solution.ui.meeting.detail.MeetingDetailActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.minicalendar.MiniCalendar;
import com.pelridor.pump.ppm.solution.widget.minicalendar.MiniCalendarActionListener;
import com.pelridor.pump.ppm.solution.widget.minicalendar.data.CalendarViewMonthlyItem;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImSelectReportStatusPopup;
import com.tion.solution.tmm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Meeting list (IS_MEETING true: the meetings of the day focused in the mini calendar) and report
 * list (IS_MEETING false: the reports, filtered by report status). A row opens the meeting or
 * document detail screen.
 */
public class MainActivity extends PPMBaseActivity implements ObserverForUpdate, View.OnClickListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private static final String TAG = "MainActivity";

	/**
	 * The running instance; LoginActivity finishes it. Cleared again in onDestroy.
	 */
	public static Activity mainActivity = null;

	/**
	 * Report status sent as the "sub" value of the list request, by popup option 1 to 5 (option 1
	 * is every status).
	 */
	private static final int[] REPORT_STATUS_SUB = { 0, 11, 12, 13, 14 };

	MiniCalendar mMc_calendar;
	View mPanel_today_count_progressbar;

	private TasClientManager mConnectionManager;
	private Handler mHandler = new Handler();

	/**
	 * True shows meetings with the calendar, false shows reports with the status filter; it is
	 * read again in onNewIntent.
	 */
	private boolean mIsMeeting = true;
	/**
	 * Forces a full refetch on the next onResumeSub: set at start, after a new intent, and when
	 * onPause drops a list load that had not finished.
	 */
	private boolean mIsReload = true;

	private LinearLayout mPanel_calendar;
	private TextView mTv_calendar_month;
	private TextView mTv_selected_date;
	private TextView mTv_today_count;
	private Button mBtn_report_status;
	private ListView mLv_main_list;
	private TextView mTv_title;

	/**
	 * Rows of every loaded page, in order. The row adapters are built on this list, and
	 * onItemClick and onScroll index into it by position.
	 */
	private ArrayList<MeetingListItem> mMeetingList = new ArrayList<MeetingListItem>();
	private ArrayAdapter<?> mListAdapter;
	/**
	 * True from requestList until the list response or a network error is handled, or until
	 * onPause drops the load; while it is true, onScroll requests no further page.
	 */
	private boolean mIsListLoading = false;
	/**
	 * Whether the outstanding list request is for page 2 or later, which decides whether the
	 * response appends rows or replaces them.
	 */
	private boolean mIsLoadMore = false;

	/**
	 * Popup option, 1 to 5, used minus 1 as an index into REPORT_STATUS_SUB and the label array;
	 * for example, option 3 sends sub 12.
	 */
	private int mReportStatusOption = 1;
	private ImSelectReportStatusPopup mReportStatusPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = this;

		setContentView(R.layout.activity_meeting_main);

		// initField must run first so setScreenMode sees mIsMeeting, and initActionBar must run
		// before setScreenMode, which writes into the mTv_title that initActionBar creates.
		initField();
		initView();
		initActionBar();
		setScreenMode();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);

		mIsMeeting = intent.getBooleanExtra(Const.IS_MEETING, true);
		// Nothing is fetched here; the following onResumeSub reloads because of this flag.
		mIsReload = true;
		setScreenMode();
	}

	@Override
	protected void onResumeSub() {
		super.onResumeSub();
		registerUiUpdater();

		// Detail and viewer screens raise isRefreshList when the lists may have changed.
		if (mIsReload || isRefreshList) {
			// Both flags are cleared before the requests go out, so a later resume without a new
			// cause does not fetch again.
			mIsReload = false;
			isRefreshList = false;
			requestAll();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterUiUpdater();
		if (mIsListLoading) {
			// The pending list response is not received while paused; reload on resume.
			new LoadingDialogRunnable(this, false).run();
			mIsListLoading = false;
			mIsReload = true;
		}
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points here, because a newer instance's onCreate may already
		// have replaced it.
		if (mainActivity == this) {
			mainActivity = null;
		}
		// The popup is a window on this activity, so it is closed before the activity goes away.
		if (mReportStatusPopup != null && mReportStatusPopup.isShowing()) {
			mReportStatusPopup.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void initField() {
		mConnectionManager = TasClientManager.getInstance();
		mIsMeeting = getIntent().getBooleanExtra(Const.IS_MEETING, true);
	}

	@Override
	public void initView() {
		mPanel_calendar = (LinearLayout) findViewById(R.id.panel_main_calendar);
		mTv_calendar_month = (TextView) findViewById(R.id.tv_main_calendar_month);
		findViewById(R.id.btn_main_calendar_prev).setOnClickListener(this);
		findViewById(R.id.btn_main_calendar_next).setOnClickListener(this);
		findViewById(R.id.btn_main_calendar_today).setOnClickListener(this);

		mMc_calendar = (MiniCalendar) findViewById(R.id.mc_main_calendar);
		// Month and day moves in the calendar call back through mCalendarActionListener, and those
		// callbacks send the requests.
		mMc_calendar.setMiniCalendarActionListener(mCalendarActionListener);

		mTv_selected_date = (TextView) findViewById(R.id.tv_main_selected_date);
		mTv_today_count = (TextView) findViewById(R.id.tv_main_today_count);
		mPanel_today_count_progressbar = findViewById(R.id.panel_today_count_progressbar);

		mBtn_report_status = (Button) findViewById(R.id.btn_main_report_status);
		mBtn_report_status.setOnClickListener(this);

		mLv_main_list = (ListView) findViewById(R.id.lv_main_list);
		mLv_main_list.setOnItemClickListener(this);
		mLv_main_list.setOnScrollListener(this);
	}

	@Override
	public void initActionBar() {
		getPumpBaseActionBar().setDisplayShowTitleEnabled(false);
		getPumpBaseActionBar().setTitle("");
		getPumpBaseActionBar().setDisplayHomeAsUpEnabled(false);
		getPumpBaseActionBar().setDisplayShowHomeEnabled(false);
		getPumpBaseActionBar().setTitleMargin();
		getPumpBaseActionBar().setActionBarBg(R.drawable.action_bg);

		LinearLayout container = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.actionbar_detail, null);
		mTv_title = (TextView) container.findViewById(R.id.tv_title_detail);
		ImageButton btnBack = (ImageButton) container.findViewById(R.id.ib_btn_back);
		btnBack.setOnClickListener(this);
		getPumpBaseActionBar().setCustomView(container);
	}

	/**
	 * Meetings show the calendar, reports show the status filter instead.
	 */
	private void setScreenMode() {
		if (mIsMeeting) {
			mTv_title.setText(R.string.meeting_main_title_meeting);
			mPanel_calendar.setVisibility(View.VISIBLE);
			mTv_selected_date.setVisibility(View.VISIBLE);
			mBtn_report_status.setVisibility(View.GONE);
			updateCalendarMonth();
		} else {
			mTv_title.setText(R.string.meeting_main_title_report);
			mPanel_calendar.setVisibility(View.GONE);
			mTv_selected_date.setVisibility(View.GONE);
			mBtn_report_status.setVisibility(View.VISIBLE);
			updateReportStatusLabel();
		}
		// Old rows are dropped and the loading placeholder is set at once, so rows from the
		// previous mode are not left under the new title.
		mTv_today_count.setText("");
		mMeetingList.clear();
		setOtherAdapter(true);
	}

	private String getMeetingType() {
		return mIsMeeting ? Const.MeetingType.MEETING : Const.MeetingType.REPORT;
	}

	/**
	 * Sends up to three requests back to back; each response is handled by its own case in update
	 * and only touches its own views.
	 */
	private void requestAll() {
		requestTodayCount();
		if (mIsMeeting) {
			requestCalendar();
		}
		requestList(1);
	}

	private void requestTodayCount() {
		// The spinner is posted, not shown directly; the same runnable with false hides it in
		// uiTodayCount or uiNetworkError. yyyyMMdd gives eight digits: year, then month, then day.
		mHandler.post(new TodayCountProgressRunnable(this, true));
		mConnectionManager.sendMeetingCount(formatDate(new Date(), "yyyyMMdd"), getMeetingType());
	}

	private void requestCalendar() {
		Date current = mMc_calendar.getCurrentDate();
		Date focus = mMc_calendar.getFocusDate();
		// Until the calendar has both a current and a focus date, nothing is sent and no spinner
		// is shown.
		if (current == null || focus == null) {
			return;
		}
		mHandler.post(new CalendarProgressRunnable(this, true));
		mConnectionManager.sendCalendarSchedule(getMeetingType(), formatDate(current, "yyyyMM"), formatDate(focus, "yyyyMMdd"));
	}

	/**
	 * Page 1 replaces the list and shows the loading row; a later page is appended under the
	 * loading dialog.
	 */
	private void requestList(int page) {
		// Set before anything is sent, so onScroll stops asking for pages until this one is
		// answered.
		mIsListLoading = true;
		// For example, requestList(3) keeps the current rows and shows the loading dialog, while
		// requestList(1) clears them and shows the loading row.
		mIsLoadMore = page > 1;
		if (mIsLoadMore) {
			mHandler.post(new LoadingDialogRunnable(this, true));
		} else {
			mMeetingList.clear();
			setOtherAdapter(true);
		}

		if (mIsMeeting) {
			Date focus = mMc_calendar.getFocusDate();
			// With no focus day yet, today is used; the same day is sent as both start and end, so
			// only that day's meetings are requested.
			String ymd = formatDate(focus != null ? focus : new Date(), "yyyyMMdd");
			mTv_selected_date.setText(formatDate(focus != null ? focus : new Date(), "yyyy.MM.dd(E)"));
			mConnectionManager.sendMeetingList(ymd, ymd, getMeetingType(), page, "", 0);
		} else {
			// Reports send no dates; the chosen status goes as the extra last argument.
			mConnectionManager.sendMeetingList("", "", getMeetingType(), page, "", 0, REPORT_STATUS_SUB[mReportStatusOption - 1]);
		}
	}

	private void setOtherAdapter(boolean isLoading) {
		ArrayList<Object> row = new ArrayList<Object>();
		row.add("");
		// The placeholder adapter is given a one-element list; isLoading picks its loading or
		// empty state.
		mListAdapter = new MainListOtherAdapter(this, R.layout.meeting_main_list_other_row, row, mIsMeeting ? 1 : 5, isLoading);
		mLv_main_list.setAdapter(mListAdapter);
	}

	/**
	 * Document rows (mtngType 20) use the document row adapter, meetings and reports the meeting
	 * row adapter.
	 */
	private void setListAdapter() {
		// Only the first row's type is checked, so the whole list uses one row adapter. The caller
		// calls this only after filling mMeetingList with a non-empty page.
		if (Const.MeetingType.DOCUMENT.equals(mMeetingList.get(0).mtngType)) {
			mListAdapter = new MainDocListAdapter(this, R.layout.meeting_main_doc_list_row, mMeetingList);
		} else {
			mListAdapter = new MainMeetingListAdapter(this, R.layout.meeting_main_list_row, mMeetingList, mIsMeeting ? 2 : 1);
		}
		mLv_main_list.setAdapter(mListAdapter);
	}

	private void uiMeetingList(final ArrayList<MeetingListItem> list) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Cleared first, so onScroll may ask for the next page once this one is in.
				mIsListLoading = false;
				// An appended page keeps the current adapter and only notifies it; a null page
				// just closes the dialog and leaves the rows as they are.
				if (mIsLoadMore) {
					new LoadingDialogRunnable(MainActivity.this, false).run();
					if (list != null) {
						mMeetingList.addAll(list);
						mListAdapter.notifyDataSetChanged();
					}
					return;
				}

				// A page 1 answer replaces every row; a missing or empty list shows the
				// placeholder in its empty state.
				mMeetingList.clear();
				if (list == null || list.isEmpty()) {
					setOtherAdapter(false);
				} else {
					mMeetingList.addAll(list);
					setListAdapter();
				}
			}
		});
	}

	private void uiTodayCount(final int count) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new TodayCountProgressRunnable(MainActivity.this, false).run();
				mTv_today_count.setText(getString(R.string.meeting_main_today_count, count));
			}
		});
	}

	/**
	 * Marks each day: 1 meetings only, 2 reports only, 3 both.
	 */
	private void uiCalendar(final ArrayList<CalendarScheduleItem> list) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new CalendarProgressRunnable(MainActivity.this, false).run();
				// A null answer clears every mark from the calendar.
				if (list == null) {
					mMc_calendar.removeEventDate();
					return;
				}

				// LinkedHashMap keeps the days in the order they first appear in the answer.
				Map<String, Short> days = new LinkedHashMap<String, Short>();
				for (CalendarScheduleItem item : list) {
					// Dates shorter than eight characters are skipped; longer ones are cut to
					// their first eight, so an entry with a time part falls on its day.
					if (item.date == null || item.date.length() < 8) {
						continue;
					}
					String day = item.date.substring(0, 8);
					short mark = Const.MeetingType.REPORT.equals(item.mtngType) ? (short) 2 : (short) 1;
					Short old = days.get(day);
					// Example: a meeting entry, then a report entry for one day gives 1 and then
					// 2, and since they differ the day becomes 3. A further entry of either type
					// keeps 3, because 3 differs from both 1 and 2. Two meetings on one day stay
					// 1.
					if (old != null && old.shortValue() != mark) {
						mark = 3;
					}
					days.put(day, mark);
				}

				ArrayList<CalendarViewMonthlyItem> monthly = new ArrayList<CalendarViewMonthlyItem>();
				for (Map.Entry<String, Short> entry : days.entrySet()) {
					monthly.add(new CalendarViewMonthlyItem(entry.getKey(), entry.getValue()));
				}
				mMc_calendar.setData(monthly);
			}
		});
	}

	private void uiNetworkError(final NetWorkError errData) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The error may belong to any of the requests, so every indicator is hidden.
				new LoadingDialogRunnable(MainActivity.this, false).run();
				new TodayCountProgressRunnable(MainActivity.this, false).run();
				new CalendarProgressRunnable(MainActivity.this, false).run();
				// Only a failed page 1 load swaps the loading row for the empty placeholder; a
				// failed later page keeps the rows already shown.
				if (mIsListLoading && !mIsLoadMore) {
					setOtherAdapter(false);
				}
				mIsListLoading = false;

				// On a timeout, the yes button calls allSendMessageList on the client manager and
				// the no button leaves through jumpRootAppExit; any other error shows its message
				// with a single confirm button.
				if (errData.isTimeout()) {
					getPumpDlgMgr().showDialogSystemYesNO(getString(R.string.net_status_msg_time_out_retry),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								TasClientManager.getInstance().allSendMessageList();
							}
						},
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								TionTaskManager.jumpRootAppExit(MainActivity.this);
							}
						});
				} else {
					getPumpDlgMgr().showDialogSystemConfirm(errData.errorMsg, null);
				}
			}
		});
	}

	@Override
	@SuppressWarnings("unchecked")
	public void update(int iWhereTo, ArrayList<Object> objectList) {
		super.update(iWhereTo, objectList);

		LogUtil.d(TAG, "update, iWhereTo : " + iWhereTo);
		switch (iWhereTo) {
			case Const.UiUpdateCommand.NETWORK_ERROR: {
				// A null payload is ignored, and the indicators stay as they are.
				if (objectList != null) {
					NetWorkError errData = new NetWorkError();
					errData.setReceiveValues(objectList);
					uiNetworkError(errData);
				}
				break;
			}

			case Const.UiUpdateCommand.M00000002: {
				if (objectList != null) {
					// The count comes as the mtngcnt entry of the map in the first element.
					HashMap<String, Object> map = (HashMap<String, Object>) objectList.get(0);
					uiTodayCount((Integer) map.get("mtngcnt"));
				}
				break;
			}

			case Const.UiUpdateCommand.M00000003: {
				// Unlike the count and error cases, a null payload is still passed on as a null
				// list, so loading ends and a page 1 load shows the empty row.
				ArrayList<MeetingListItem> list = null;
				if (objectList != null) {
					list = ((HashMap<String, ArrayList<MeetingListItem>>) objectList.get(0)).get("meetinglist");
				}
				uiMeetingList(list);
				break;
			}

			case Const.UiUpdateCommand.M00000013: {
				ArrayList<CalendarScheduleItem> list = null;
				if (objectList != null) {
					list = ((HashMap<String, ArrayList<CalendarScheduleItem>>) objectList.get(0)).get("calendarschedule");
				}
				uiCalendar(list);
				break;
			}

			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_btn_back:
				onBackPressed();
				break;

			case R.id.btn_main_calendar_prev:
				// After it moves, the calendar calls moveMonthPrevAfter, moveMonthNextAfter or
				// moveTodayAfter, and those callbacks reload the data.
				mMc_calendar.moveMonthPrev();
				break;

			case R.id.btn_main_calendar_next:
				mMc_calendar.moveMonthNext();
				break;

			case R.id.btn_main_calendar_today:
				mMc_calendar.moveToday();
				break;

			case R.id.btn_main_report_status:
				// A new popup is built on each tap, opened on the current option, and kept so
				// onDestroy can close it. Picking an option relabels the button and reloads from
				// page 1.
				mReportStatusPopup = new ImSelectReportStatusPopup(this, v);
				mReportStatusPopup.setPopupProperty(mReportStatusOption);
				mReportStatusPopup.setOnSortSelectListener(new ImSelectReportStatusPopup.OnSortSelectListener() {
					@Override
					public void onSortSelected(int selectedOption) {
						mReportStatusOption = selectedOption;
						updateReportStatusLabel();
						requestList(1);
					}
				});
				mReportStatusPopup.show();
				break;

			default:
				break;
		}
	}

	private void updateReportStatusLabel() {
		// The order matches REPORT_STATUS_SUB, with option 1 for every status.
		int[] labels = { R.string.meeting_main_report_status_all, R.string.report_status_request,
				R.string.report_status_confirm, R.string.report_status_reviewing, R.string.report_status_completed };
		mBtn_report_status.setText(labels[mReportStatusOption - 1]);
	}

	private void updateCalendarMonth() {
		Date current = mMc_calendar.getCurrentDate();
		if (current != null) {
			mTv_calendar_month.setText(formatDate(current, "yyyy.MM"));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on the placeholder row are ignored; otherwise position indexes mMeetingList, which
		// the real adapters are built on.
		if (!(mListAdapter instanceof MainMeetingListAdapter) && !(mListAdapter instanceof MainDocListAdapter)) {
			return;
		}
		MeetingListItem item = mMeetingList.get(position);
		LogUtil.d(TAG, "onItemClick, mtngId : " + item.mtngId + ", mtngType : " + item.mtngType);
		// The detail screens read the opened meeting's status from the current meeting info.
		MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingStatus(item.mtngStatus);

		Intent intent;
		if (Const.MeetingType.DOCUMENT.equals(item.mtngType)) {
			intent = new Intent(this, DocumentDetailActivity.class);
			intent.putExtra("mtngId", item.mtngId);
		} else {
			intent = new Intent(this, MeetingDetailActivity.class);
			intent.putExtra("mtngId", item.mtngId);
			intent.putExtra("mtngType", item.mtngType);
			// With CLEAR_TOP and SINGLE_TOP, a MeetingDetailActivity already in the task is
			// brought back and the activities above it are closed, instead of another instance
			// being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		startActivity(intent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * At the last row, asks for the next page while the rows report more pages.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Returns while a page is loading, when there are no rows, or until the last row is
		// visible. For example, first 10 plus 8 visible is less than 20 total, so it returns;
		// first 12 plus 8 reaches 20, so it goes on.
		if (mIsListLoading || mMeetingList.isEmpty() || firstVisibleItem + visibleItemCount < totalItemCount) {
			return;
		}
		if (!(mListAdapter instanceof MainMeetingListAdapter) && !(mListAdapter instanceof MainDocListAdapter)) {
			return;
		}
		MeetingListItem last = mMeetingList.get(mMeetingList.size() - 1);
		// Page data is read from the last row. For example, curPage 2 of totalPage 3 requests page
		// 3; at 3 of 3, nothing is sent.
		if (last.curPage < last.totalPage) {
			requestList(last.curPage + 1);
		}
	}

	/**
	 * The Before callbacks do nothing. The After callbacks reload after a move, and focusDay
	 * reloads only page 1 of the list.
	 */
	private MiniCalendarActionListener mCalendarActionListener = new MiniCalendarActionListener() {
		@Override
		public void moveMonthPrevBefore() {
		}

		@Override
		public void moveMonthPrevAfter() {
			onMonthMoved();
		}

		@Override
		public void moveMonthNextBefore() {
		}

		@Override
		public void moveMonthNextAfter() {
			onMonthMoved();
		}

		@Override
		public void moveTodayAfter() {
			onMonthMoved();
		}

		@Override
		public void moveDayPrevBefore(boolean _isPastCheck) {
		}

		@Override
		public void moveDayPrevAfter(boolean _isPastCheck) {
			onDayMoved(_isPastCheck);
		}

		@Override
		public void moveDayNextBefore(boolean _isPastCheck) {
		}

		@Override
		public void moveDayNextAfter(boolean _isPastCheck) {
			onDayMoved(_isPastCheck);
		}

		@Override
		public void focusDay() {
			requestList(1);
		}
	};

	/**
	 * Relabels the month, then reloads its marks and page 1 of the list for the calendar's focus
	 * day.
	 */
	private void onMonthMoved() {
		updateCalendarMonth();
		requestCalendar();
		requestList(1);
	}

	/**
	 * A day move that crossed into another month also reloads that month's marks.
	 */
	private void onDayMoved(boolean isMonthChanged) {
		if (isMonthChanged) {
			updateCalendarMonth();
			requestCalendar();
		}
		requestList(1);
	}

	/**
	 * A new formatter is made on each call with the default locale, so the (E) weekday name in the
	 * selected-date label follows the device language.
	 */
	private static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
