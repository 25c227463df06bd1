/*
 * Draws a one-month calendar as a 7 by 6 grid of day cells, Sunday first, with leading and
 * trailing days from the neighbouring months. init(Date) computes each cell's rectangle and
 * DayItem (date, month membership, past flag, event count) from the view size set in onLayout.
 * onDraw then paints each cell's number in a color chosen by column and state, a focus or today
 * background, and an event circle or image. A tap that goes down and up on the same cell makes its
 * date the focus, while setData matches CalendarViewMonthlyItem dates to cells by yyyyMMdd text
 * and next, prev and update rebuild the grid for another month.
 */
package com.pelridor.pump.ppm.solution.widget.minicalendar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.pelridor.pump.ppm.solution.util.CalendarUtil;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.minicalendar.data.CalendarViewMonthlyItem;
import com.tion.solution.tmm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * onDraw reads mDayItems and the three font-color holders; every constructor fills the holders
 * through init(), and onLayout builds the cells, so drawing relies on a layout pass having run
 * first.
 */
public class CalendarView extends View {
	private static final String		TAG		= CalendarView.class.getSimpleName();

	/**
	 * Cell bounds indexed [column][row], rebuilt by init(Date) from the current width and height;
	 * onTouchEvent uses the first cell's right and bottom edges as column width and row height.
	 */
	private RectF[][]				mRect	= new RectF[COLUMN_COUNT][ROW_COUNT];
	private Paint					mPaint	= new Paint();
	private Paint					mBackgroundPaint	= new Paint();
	private float					mWidth;
	private float					mHeight;
	private CalendarFontColor		mCalendarFontColorThisMonth;
	private CalendarFontColor		mCalendarFontColorOtherMonth;
	private CalendarFontColor		mCalendarFontColorPastDate;

	private Drawable				mFocusBg;
	private Drawable				mTodayBg;
	private Drawable				mEventImg;
	private Drawable				mEventReportImg;
	private Drawable				mEventMixImg;
	private Drawable				mEventImgPastdate;
	private Date					mFocusDate;
	private Date					mCurDate;
	private Date					mToday;
	private static final int		COLUMN_COUNT	= 7;
	private static final int		ROW_COUNT		= 6;
	private DayItem[][]				mDayItems		= new DayItem[COLUMN_COUNT][ROW_COUNT];						// index : [column][row]. [0][0] 일요일, [1][0] 월요일.
	private Context					mContext;
	/**
	 * -1 means no press is recorded; ACTION_DOWN stores the pressed cell and init(Date) resets
	 * both, so a tap only counts when down and up land in the same cell.
	 */
	private int						mColumn			= (-1);
	private int						mRow			= (-1);
	/**
	 * DayItem.mDay_text and the first eight characters of each CalendarViewMonthlyItem.mDay are
	 * compared as strings in this format, so both sides must be yyyyMMdd.
	 */
	private SimpleDateFormat		mFormat 		= new SimpleDateFormat("yyyyMMdd");
	/**
	 * When true, onDraw skips the focus and today backgrounds and all event marks, drawing only
	 * the day numbers.
	 */
	private boolean 				mIsNoData 		= false;
	private ArrayList<CalendarViewMonthlyItem> mMonthlyItemList;
	private boolean					mIsPastDateColor = false;				// 지난 날짜 Font 색상 적용 여부. mCalendarFontColorPastDate 설정해야 됨.
	private boolean					mIsPastDateEvent = true;				// 지난 날짜 이벤트 표시 여부.
	/**
	 * These defaults have a zero alpha byte; onDraw calls setAlpha(255) after every setColor, so
	 * they still draw opaque.
	 */
	private int 					mFontColorFocus 		= 0x00ffffff;
	private int 					mFontColorToday 		= 0x00ffffff;
	private int 					mBgColorFocus 			= 0x008dd7ff; 
	private int 					mBgColorToday 			= 0x00def0e1;
	private int 					mEventCircleColor 		= 0x00ffff00;
	private int						mEventCircleColorPastdate = 0xff888888;
	/**
	 * Pixel text size handed straight to Paint.setTextSize in init() and setFontSize.
	 */
	private float 					mFontSize				= 20; 
	private int 					mCellMarginTopBottom 	= 7;		// Cell top, bottom margin, default 7px
	private int 					mCellMarginLeftRight 	= 0;		// Cell left, right margin, default 0px
	private boolean					mIsMoveMonthFirstDay 	= false;	// 이전 월, 다음 월로 이동할 때 1일로 세팅할지 여부.
	
	private Bitmap bg_calendar_press;
	private Bitmap bg_calendar_today;
	
	public CalendarView(Context context) {
		super(context);
		mContext = context;

		init();
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public CalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The grid depends on the view size, so each layout pass recomputes it; init(Date) also
		// sets mFocusDate back to mCurDate and clears any pending press.
		mWidth = (right - left);
		mHeight = (bottom - top);
		
		init(mCurDate);
		
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Dividing by the first cell's right and bottom edges gives the cell index, e.g. 70 px
		// wide cells and x 150 give column 2.
		int column = (int) (x / mRect[0][0].right);
		int row = (int) (y / mRect[0][0].bottom);

		// Touches past the last column or row fall through to the default handler.
		if (column >= COLUMN_COUNT || row >= ROW_COUNT) {
			return super.onTouchEvent(event);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mColumn = column;
			mRow = row;
			break;
		case MotionEvent.ACTION_UP:
			// The press is accepted only if released in the cell where it started; that cell's
			// date, which may belong to the previous or next month, becomes the focus and the view
			// redraws.
			if (mColumn == column && mRow == row) {
				Date date = mDayItems[column][row].mDate;
				setDate(date);
			}
			break;
		}

		// Returning true keeps the view receiving the rest of the gesture, including ACTION_UP.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Read fresh on every draw, so the today highlight follows the clock without rebuilding
		// the grid.
		Date today = getmToday();
		
		rows:
		for(int i = 0; i < ROW_COUNT; i++) {
			for(int j = 0; j < COLUMN_COUNT; j++) {
				
				try {
					// Cells are matched by their yyyyMMdd text, so the time of day in mFocusDate
					// or today does not matter.
					String cellDay = mFormat.format(mDayItems[j][i].mDate);
										
					// The focus highlight wins over the today highlight when both fall on the same
					// cell.
					if(!mIsNoData && mFocusDate != null && cellDay.equals(mFormat.format(mFocusDate))) {
						mPaint.setColor(mFontColorFocus);
						mPaint.setAlpha(255);
						
						RectF rect = new RectF(mRect[j][i]);
						rect.inset(mCellMarginLeftRight, mCellMarginTopBottom); // 셀 여백 설정.
						// With no drawable set, it is loaded from resources on API 21 and above
						// and kept; below that the flat mBgColorFocus rectangle is drawn instead.
						if(mFocusBg == null && Build.VERSION.SDK_INT >= 21) {
							mFocusBg = mContext.getDrawable(R.drawable.bg_calendar_press);
						}
						if(mFocusBg != null) {
							mFocusBg.setBounds((int)rect.left, (int)rect.top, (int)rect.right, (int)rect.bottom);
							mFocusBg.draw(canvas);
						} else {
							mBackgroundPaint.setColor(mBgColorFocus);
							mBackgroundPaint.setAlpha(255);
							canvas.drawRect(rect, mBackgroundPaint);
						}

					} else if (!mIsNoData && cellDay.equals(mFormat.format(today))) {
						mPaint.setColor(mFontColorToday);
						mPaint.setAlpha(255);
	
						RectF rect = new RectF(mRect[j][i]);
						rect.inset(mCellMarginLeftRight, mCellMarginTopBottom); // 셀 여백 설정.
						if(mTodayBg == null && Build.VERSION.SDK_INT >= 21) {
							mTodayBg = mContext.getDrawable(R.drawable.bg_calendar_today);
						}
						if(mTodayBg != null) {
							mTodayBg.setBounds((int)rect.left, (int)rect.top, (int)rect.right, (int)rect.bottom);
							mTodayBg.draw(canvas);
						} else {
							mBackgroundPaint.setColor(mBgColorToday);
							mBackgroundPaint.setAlpha(255);
							canvas.drawRect(rect, mBackgroundPaint);
						}

					} else {
						// Text color is chosen by column (0 Sunday, 6 Saturday, the rest
						// weekdays), then by state: past-date color when enabled, else other-month
						// color, else this-month color.
						if (j == 0) { /** Sunday */
							if (isPastDateColor(mDayItems[j][i].mPastDate)) {
								mPaint.setColor(mCalendarFontColorPastDate.mColorSunDay);
								mPaint.setAlpha(255);
							} else if (!mDayItems[j][i].mThisMonth) {
								mPaint.setColor(mCalendarFontColorOtherMonth.mColorSunDay);
								mPaint.setAlpha(255);
							} else {
								mPaint.setColor(mCalendarFontColorThisMonth.mColorSunDay);
								mPaint.setAlpha(255);
							}
						} else if (j == 6) { /** Saturday */
							if (isPastDateColor(mDayItems[j][i].mPastDate)) {
								mPaint.setColor(mCalendarFontColorPastDate.mColorSatDay);
								mPaint.setAlpha(255);
							} else if (!mDayItems[j][i].mThisMonth) {
								mPaint.setColor(mCalendarFontColorOtherMonth.mColorSatDay);
								mPaint.setAlpha(255);
							} else {
								mPaint.setColor(mCalendarFontColorThisMonth.mColorSatDay);
								mPaint.setAlpha(255);
							}
						} else { /** etc day */
							if (isPastDateColor(mDayItems[j][i].mPastDate)) {
								mPaint.setColor(mCalendarFontColorPastDate.mColorEtcDay);
								mPaint.setAlpha(255);
							} else if (!mDayItems[j][i].mThisMonth) {
								mPaint.setColor(mCalendarFontColorOtherMonth.mColorEtcDay);
								mPaint.setAlpha(255);
							} else {
								mPaint.setColor(mCalendarFontColorThisMonth.mColorEtcDay);
								mPaint.setAlpha(255);
							}
						}
					}

					String string = "" + mDayItems[j][i].mDay;
					int width = (int) Math.ceil(mPaint.measureText(string));
					// ascent() is negative, so height is usually negative and subtracting half of
					// it lowers the baseline to center the digits; e.g. ascent -15 and descent 4
					// give -11, putting the baseline 5 px below the center of the upper area.
					int height = (int) (mPaint.ascent() + mPaint.descent());
					RectF rectF = new RectF(mRect[j][i]);
					// Removing the bottom third of the cell keeps the number in the upper
					// two-thirds, leaving the lower third for the mark placed by
					// getEventMarkImgRectF.
					int imageMargin = (int) ((rectF.height() / 3) * 1); // 날짜에 붙여서 그릴 경우..
					rectF.bottom -= imageMargin;
					canvas.drawText(string, rectF.centerX() - width / 2, rectF.centerY() - height / 2, mPaint);

					// mHasEvent comes from the matched item's mDayEventCount: 2 selects the report
					// image, 3 the mix image, any other positive value the plain image, and zero
					// draws no mark; past cells get marks only while mIsPastDateEvent is true.
					int hasEvent = mDayItems[j][i].mHasEvent;
					// set Event Mark
					if (!mIsNoData && hasEvent > 0 && (mIsPastDateEvent || !mDayItems[j][i].mPastDate)) {

						// Past cells with past-date coloring on get a circle in the past-date
						// color when no past-date image is set; with one set, they still pick
						// among mEventReportImg, mEventMixImg and mEventImg by event type.
						if(isPastDateColor(mDayItems[j][i].mPastDate)) {	// Past Date
							
								if (mEventImgPastdate == null) 
									drawEventMarkCircle(canvas, mPaint, mRect[j][i], mEventCircleColorPastdate, width, height);
								 else 
									if (hasEvent == 2) 
										drawEventMarkImage(canvas, mRect[j][i], mEventReportImg, 3);
									 else if(hasEvent == 3)
										 drawEventMarkImage(canvas, mRect[j][i], mEventMixImg, 3);
									 else 
										 drawEventMarkImage(canvas, mRect[j][i], mEventImg, 3);
							
						} else {
							// Without a plain event image, marks become circles:
							// mEventCircleColorPastdate for other-month cells, mEventCircleColor
							// otherwise.
							if (mEventImg == null) {
								if(!mDayItems[j][i].mThisMonth) {
									//이번 달이 아니면 회색으로
									drawEventMarkCircle(canvas, mPaint, mRect[j][i], mEventCircleColorPastdate, width, height);
									
								} else {
									drawEventMarkCircle(canvas, mPaint, mRect[j][i], mEventCircleColor, width, height);
								}
							} else {
								if(!mDayItems[j][i].mThisMonth) {
									// Other-month cells ignore the event type and use the
									// past-date image, or the plain image if none is set.
									drawEventMarkImage(canvas, mRect[j][i], mEventImgPastdate != null ? mEventImgPastdate : mEventImg, 2);
									
								} else {
									
									LogUtil.e(TAG, "mHasEvent : " + hasEvent);
									
									// 보고일정일 때만
									if (hasEvent == 2) {
										drawEventMarkImage(canvas, mRect[j][i], mEventReportImg, 3);									
									} else if (hasEvent == 3) {
										//일정 + 보고일 때는 mix표시
										drawEventMarkImage(canvas, mRect[j][i], mEventMixImg, 3);
									} else {
										drawEventMarkImage(canvas, mRect[j][i], mEventImg, 3);
									}
								}
							}
						}

					}
					
				} catch (Exception e) {
					// The rows label lets one failure leave both loops at once; cells already
					// drawn stay on the canvas.
					e.printStackTrace();
					// 오류가 나면 나머지 셀은 그리지 않음.
					break rows;
				}
			}
		}
		
		super.onDraw(canvas);
	}

	public void setmCurDate(Date d) {
		mCurDate = d;
	}

	public Date getmCurdate() {
		return mCurDate;
	}

	public Date getmFocusDate() {
		return mFocusDate;
	}

	/**
	 * Sets mToday to the current moment on every call and returns it.
	 */
	public Date getmToday() {
		Calendar cal = Calendar.getInstance();
		mToday = cal.getTime();
		return mToday;
	}

	/**
	 * Updates both dates without rebuilding cells; the grid follows on the next layout pass or
	 * update().
	 */
	public void setCurrentDate(Date date) {
		mCurDate = date;
		mFocusDate = date;
	}

	public void setmFocusBg(Drawable drawable) {
		mFocusBg = drawable;
	}
	
	/**
	 * The int overloads resolve a drawable resource id through the view's Resources.
	 */
	public void setmFocusBg(int id) {
		mFocusBg = getResources().getDrawable(id);
	}

	public void setmTodayBg(Drawable drawable) {
		mTodayBg = drawable;
	}
	
	public void setmTodayBg(int id) {
		mTodayBg = getResources().getDrawable(id);
	}

	public void setmEventImg(Drawable d) {
		mEventImg = d;
	}
	
	public void setmEventReportImg(Drawable d) {
		mEventReportImg = d;
	}
	
	public void setmEventMixImg(Drawable d) {
		mEventMixImg = d;
	}
	
	public void setmEventImg(int id) {
		mEventImg = getResources().getDrawable(id);
	}
	
	public void setmEventReportImg(int id) {
		mEventReportImg = getResources().getDrawable(id);
	}
	
	public void setmEventMixImg(int id) {
		mEventMixImg = getResources().getDrawable(id);
	}
	
	public void setmEventImgPastdate(Drawable d) {
		mEventImgPastdate = d;
	}
	
	public void setmEventImgPastdate(int id) {
		mEventImgPastdate = getResources().getDrawable(id);
	}
	

	public void setmEventCircleColor(int color) {
		mEventCircleColor = color;
	}
	
	public void setmEventCircleColorPastdate(int color) {
		mEventCircleColorPastdate = color;
	}
	
	/**
	 * Creates the holder on first use, then overwrites all three colors; the other-month and
	 * past-date setters follow the same pattern.
	 */
	public void setCalendarFontColorThisMonth(int colorEtcDay, int colorSatDay, int colorSunDay) {
		if (mCalendarFontColorThisMonth == null) {
			mCalendarFontColorThisMonth = new CalendarFontColor();
		}

		mCalendarFontColorThisMonth.mColorEtcDay = colorEtcDay;
		mCalendarFontColorThisMonth.mColorSatDay = colorSatDay;
		mCalendarFontColorThisMonth.mColorSunDay = colorSunDay;
	}

	public void setCalendarFontColorOtherMonth(int colorEtcDay, int colorSatDay, int colorSunDay) {
		if (mCalendarFontColorOtherMonth == null) {
			mCalendarFontColorOtherMonth = new CalendarFontColor();
		}

		mCalendarFontColorOtherMonth.mColorEtcDay = colorEtcDay;
		mCalendarFontColorOtherMonth.mColorSatDay = colorSatDay;
		mCalendarFontColorOtherMonth.mColorSunDay = colorSunDay;
	}
	
	public void setCalendarFontColorPastDate(int colorEtcDay, int colorSatDay, int colorSunDay) {
		if (mCalendarFontColorPastDate == null) {
			mCalendarFontColorPastDate = new CalendarFontColor();
		}

		mCalendarFontColorPastDate.mColorEtcDay = colorEtcDay;
		mCalendarFontColorPastDate.mColorSatDay = colorSatDay;
		mCalendarFontColorPastDate.mColorSunDay = colorSunDay;
	}
	
	public void setmIsPastDateColor(boolean b) {
		mIsPastDateColor = b;
	}
	
	public boolean getmIsPastDateColor() {
		return mIsPastDateColor;
	}

	/**
	 * Past-date coloring needs both the view-wide flag and the cell's own past flag.
	 */
	private boolean isPastDateColor(boolean localPastDate) {
		if (mIsPastDateColor && localPastDate) {
			return true;
		} else {
			return false;
		}
	}
	
	public void setmIsPastDateEvent(boolean b) {
		mIsPastDateEvent = b;
	}
	
	public boolean getmIsPastDateEvent() {
		return mIsPastDateEvent;
	}

	private boolean isPastDateEvent(boolean localPastDate) {
		if (mIsPastDateEvent && localPastDate) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The sp-converted values are only logged; the paint receives size unchanged, and later draws
	 * keep it because onDraw never resets the text size.
	 */
	public void setFontSize(float size) {
		Log.d(TAG, "setFontSize:"+size+"->"+DisplayUtil.sp(getContext(), size));
		Log.d(TAG, "setFontSize:18f->"+DisplayUtil.sp(getContext(), 18f));
		
		mFontSize = size;
		if(mPaint != null) {
			mPaint.setTextSize(size);
		}
	}
	
	/**
	 * Shared by all constructors: sets paint defaults, starts the current and focus dates at now,
	 * and fills the three font-color holders that onDraw reads; the cells themselves wait for
	 * onLayout.
	 */
	private void init() {
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(mFontSize);

		mCurDate = Calendar.getInstance().getTime();
		mFocusDate = Calendar.getInstance().getTime();

		// Arguments go in order weekday, Saturday, Sunday, matching the setter signature.
		setCalendarFontColorThisMonth(0x00222222, 0x003c84e7, 0x00f2596f);
		setCalendarFontColorOtherMonth(0x00aaaaaa, 0x00aaaaaa, 0x00aaaaaa);
		setCalendarFontColorPastDate(0x00aaaaaa, 0x00aaaaaa, 0x00aaaaaa);

		bg_calendar_press = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_calendar_press);
		bg_calendar_today = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_calendar_today);
	}
	
	/**
	 * Rebuilds all 42 cells for the month containing lTime, makes lTime both the current and the
	 * focused date, and recomputes each cell's past flag and event count from mMonthlyItemList.
	 */
	private void init(Date lTime) {
		mCurDate = lTime;
		mColumn = (-1);
		mRow = (-1);
		mFocusDate = lTime;

		// Floats let the cells tile the whole view; e.g. width 700 gives columns 100 px wide.
		float columnWidth = mWidth / COLUMN_COUNT;
		float rowHeight = mHeight / ROW_COUNT;

		Calendar now_calendar = Calendar.getInstance();
		mToday = now_calendar.getTime();
		
		// 이번달 정보
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(lTime);
		calendar.set(Calendar.DATE, 1);
		int year 			= calendar.get(Calendar.YEAR);
		int month 			= calendar.get(Calendar.MONTH);
		int lastDay 		= new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
		// DAY_OF_WEEK is 1 for Sunday, so firstDayOfWeek - 1 is the number of leading
		// previous-month cells in row 0 (0 to 6); at most 6 + 31 = 37 cells are needed, so 42
		// always hold the whole month.
		int firstDayOfWeek 	= calendar.get(Calendar.DAY_OF_WEEK);
		
		// 지난달 정보
		Calendar prevcalendar = Calendar.getInstance();
		prevcalendar.setTime(lTime);
		prevcalendar.set(Calendar.DATE, 1);
		prevcalendar.add(Calendar.MONTH, -1);
		int prevyear		= prevcalendar.get(Calendar.YEAR);
		int prevmonth 		= prevcalendar.get(Calendar.MONTH);
		int prevlastDay 	= new GregorianCalendar(prevyear, prevmonth, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
		
		int date = 1;
		for (int row = 0; row < ROW_COUNT; row++) {
			for (int column = 0; column < COLUMN_COUNT; column++) {
				mRect[column][row] = new RectF(column * columnWidth, row * rowHeight, (column + 1/*RIGHT*/) * columnWidth, (row + 1) * rowHeight);

				mDayItems[column][row] = new DayItem();
				Calendar pasteCal = null;
				// 다음 셀에서 사용할 날짜 카운터 (지난달 셀에서는 증가하지 않음)
				int nextDate;
				// For a month starting on Wednesday (4) after a 30-day month, columns 0 to 2 get
				// 30 - (2 - column): 28, 29, 30. nextDate keeps the counter at 1, so the first
				// current-month cell shows 1.
				if (row == 0 && column < (firstDayOfWeek - 1)) {
					pasteCal = Calendar.getInstance();
					pasteCal.setTime(lTime);
					pasteCal.add(Calendar.MONTH, -1);
					mDayItems[column][row].mPrevMonth = true;
					
					nextDate = date;
					date = prevlastDay - (firstDayOfWeek - 2 - column);
				} else if (lastDay < date) {
					nextDate = date + 1;
					date -= lastDay;
					pasteCal = Calendar.getInstance();
					pasteCal.setTime(lTime);
					pasteCal.add(Calendar.MONTH, 1);
					mDayItems[column][row].mNextMonth = true;
				} else {
					nextDate = date + 1;
					pasteCal = Calendar.getInstance();
					pasteCal.setTime(lTime);
					mDayItems[column][row].mThisMonth = true;
				}
				// Setting the day after the month is chosen makes each cell's Date fall in the
				// right month; the time of day comes from lTime.
				pasteCal.set(Calendar.DATE, date);
				Date d = pasteCal.getTime();
				mDayItems[column][row].mDay = date;
				mDayItems[column][row].mDate = d;
				mDayItems[column][row].mDay_text = mFormat.format(d);
				
				//지난 날짜 여부 넣어주기.
				Date today = Calendar.getInstance().getTime();
				// A positive result marks the cell as past; zero (same day) and negative leave it
				// not past.
				int resultDate = CalendarUtil.compareDate(today, mDayItems[column][row].mDate, false);
				if (resultDate == 0) {
					// 같은 날짜
					mDayItems[column][row].mPastDate = false;
				} else if (resultDate > 0) {
					// 지난 날짜
					mDayItems[column][row].mPastDate = true;
				} else if (resultDate < 0) {
					// 미래 날짜
					mDayItems[column][row].mPastDate = false;
				}
				
				//이벤트 유무 넣어주기.
				if(mMonthlyItemList != null && !mMonthlyItemList.isEmpty()) {
					// The first item whose first eight characters match the cell's key supplies
					// the count and gets the cell position written to its i (row) and j (column);
					// later duplicates are ignored.
					for (int i = 0; i < mMonthlyItemList.size(); i++) {
						String month_data = mMonthlyItemList.get(i).mDay;
						// compare only the yyyyMMdd part.
						if (month_data.length() > 8) {
							month_data = month_data.substring(0, 8);
						}
						
						if(mDayItems[column][row].mDay_text.equals(month_data)) {
							mDayItems[column][row].mHasEvent = mMonthlyItemList.get(i).mDayEventCount;
							
							// 월 정보에 셀 row, column 정보를 셋팅해 줌.
							mMonthlyItemList.get(i).i = row;
							mMonthlyItemList.get(i).j = column;
							break;
						}
					}
				}

				// Advances the counter after the cell is filled; leading previous-month cells
				// leave it unchanged.
				date = nextDate;
			}

		}
	}

	public void setNoData(boolean value) {
		mIsNoData = value;
	}
	
	private void setDate(Date date) {
		mFocusDate = date;
		invalidate();
	}
	
	/**
	 * Attaches events to the existing cells, then sets the focus and redraws; the grid is not
	 * rebuilt, so date is highlighted only if one of the current cells carries it.
	 */
	public void setData(Date date, ArrayList<CalendarViewMonthlyItem> list) {
		setEventDate(list);
		setDate(date);
	}
	
	public void setData(ArrayList<CalendarViewMonthlyItem> list) {
		setEventDate(list);
		invalidate();
	}
	
	/**
	 * Looks up by yyyyMMdd key and returns the first match's count, or 0 when the list is null,
	 * empty or has no match.
	 */
	public int getData(String value) {
		if (mMonthlyItemList == null || mMonthlyItemList.isEmpty())
			return 0;
		
		for (int i = 0; i < mMonthlyItemList.size(); i++) {
			String month_data = mMonthlyItemList.get(i).mDay;
			// compare only the yyyyMMdd part.
			if (month_data.length() > 8) {
				month_data = month_data.substring(0, 8);
			}
			
			if(month_data.equals(value)) {
				LogUtil.d(CalendarView.class.getSimpleName(), "Date:" + value + ", Event:" + (int) mMonthlyItemList.get(i).mDayEventCount);
				return mMonthlyItemList.get(i).mDayEventCount;
			}
		}
		return 0;
	}
	
	/**
	 * An empty list clears mHasEvent on every cell; no redraw is requested here.
	 */
	public void removeEventDate() {
		ArrayList<CalendarViewMonthlyItem> list = new ArrayList<CalendarViewMonthlyItem>();
		setEventDate(list);
	}
	
	/**
	 * Replaces the list, then for each cell resets the count to 0 and takes the first item whose
	 * date key matches. It does not redraw; both setData overloads invalidate afterwards.
	 */
	private void setEventDate(ArrayList<CalendarViewMonthlyItem> list) {
	
		mMonthlyItemList = list;
		
		for (int row = 0; row < ROW_COUNT; row++) {
			for (int column = 0; column < COLUMN_COUNT; column++) {

				if (mDayItems[column][row] == null ) {
					mDayItems[column][row] = new DayItem();
				}
				
				mDayItems[column][row].mHasEvent = 0;

				for (int i = 0; i < mMonthlyItemList.size(); i++) {
					String month_data = mMonthlyItemList.get(i).mDay;
					// compare only the yyyyMMdd part.
					if (month_data.length() > 8) {
						month_data = month_data.substring(0, 8);
					}
					
					if(mDayItems[column][row].mDay_text.equals(month_data)) {
						
						mDayItems[column][row].mHasEvent = mMonthlyItemList.get(i).mDayEventCount;
						// 월 정보에 셀 row, column 정보를 셋팅해 줌.
						mMonthlyItemList.get(i).i = row;
						mMonthlyItemList.get(i).j = column;
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Rebuilds cells for mCurDate, which also moves the focus back to mCurDate and reapplies the
	 * stored event list.
	 */
	public void update() {
		init(mCurDate);
	}
	
	/**
	 * Calendar.add keeps the day where it can and clamps it to the target month's length, e.g. Jan
	 * 31 becomes Feb 28 in a common year; with mIsMoveMonthFirstDay the day becomes 1, and after
	 * init the result is both current and focused.
	 */
	public void next() {
		Calendar c = Calendar.getInstance();
		c.setTime(mCurDate);
		c.add(Calendar.MONTH, 1);
		if(mIsMoveMonthFirstDay)
			c.set(Calendar.DATE, 1);
		
		init(c.getTime());
	}
	
	/**
	 * Same steps as next(), one month back.
	 */
	public void prev() {
		Calendar c = Calendar.getInstance();
		c.setTime(mCurDate);
		c.add(Calendar.MONTH, -1);
		if(mIsMoveMonthFirstDay)
			c.set(Calendar.DATE, 1);
		
		
		init(c.getTime());
	}
	
	public void setmCellMarginTopBottom(int topBottom) {
		mCellMarginTopBottom = topBottom;
	}
	
	public int getmCellMarginTopBottom() {
		return mCellMarginTopBottom;
	}
	
	public void setmCellMarginLeftRight(int leftRight) {
		mCellMarginLeftRight = leftRight;
	}
	
	public int getmCellMarginLeftRight() {
		return mCellMarginLeftRight;
	}
	
	/**
	 * Text colors for one state, split into Sunday (column 0), Saturday (column 6) and the other
	 * columns.
	 */
	private final class CalendarFontColor {
		public int		mColorEtcDay;
		public int		mColorSatDay;
		public int		mColorSunDay;
	}

	// 날짜 정보
	private final class DayItem {
		/**
		 * mDay is the number drawn, mDay_text its yyyyMMdd key and mDate the full date;
		 * mThisMonth, mPrevMonth and mNextMonth tell which month the cell shows.
		 */
		public int		mDay;
		public String	mDay_text		= "";
		public Date		mDate;
		public boolean	mIsToday		= false;
		public boolean	mThisMonth 		= false;
		public boolean	mIsFocus		= false;
		/**
		 * Count copied from the matched item; onDraw gives 2 and 3 their own images.
		 */
		public int		mHasEvent		= 0;
		public boolean 	mPrevMonth = false;
		public boolean 	mNextMonth = false;
		public boolean 	mPastDate = false;
		public boolean 	mPastDateEvent = false;
	}
	
	public void setmIsMoveMonthFirstDay(boolean b) {
		mIsMoveMonthFirstDay = b;
	}
	
	public boolean getmIsMoveMonthFirstDay() {
		return mIsMoveMonthFirstDay;
	}
	
	/**
	 * Event 표시 원 그리기. 날짜 글자 위쪽에 작은 원을 그림.
	 */
	private void drawEventMarkCircle(Canvas canvas, Paint paint, RectF rect, int circleColor, int fontWidth, int fontHeight) {
		// The color goes on mPaint while drawing uses paint; onDraw passes mPaint as paint, so the
		// color applies. With fontHeight -11 and a cell centerY of 50, the dot of radius 2 is
		// centered at y 59.
		mPaint.setColor(circleColor);
		mPaint.setAlpha(255);
		canvas.drawCircle(rect.centerX(), rect.centerY() - fontHeight - 2, 2, paint);
	}
	
	/**
	 * Event 표시 이미지 그리기.
	 * @param imageMargin 사용하지 않음.
	 */
	private void drawEventMarkImage(Canvas canvas, RectF rect, Drawable drawable, int imageMargin) {
		// Drawn at the drawable's intrinsic size, centered in the cell's lowest third.
		RectF markImgSize = getEventMarkImgRectF(rect, drawable);
		drawable.setBounds((int)markImgSize.left, (int)markImgSize.top, (int)markImgSize.right, (int)markImgSize.bottom);
		drawable.draw(canvas);
	}
	
	/**
	 * 이벤트 표시 이미지 영역 계산 - 셀 아래쪽 1/3 영역의 가운데.
	 */
	private RectF getEventMarkImgRectF(RectF rect, Drawable drawable) {
		RectF markImgSize = new RectF();
		
		RectF rectF = new RectF(rect);
		// Example: a 60 px tall cell starting at 0 gives top 40 and centerY 50, so a 20 by 20
		// drawable spans 40 to 60 vertically, centered on the cell's horizontal middle.
		int imageMargin = (int) ((rectF.height() / 3) * 2); // 날짜에서 떨어트려서 그릴 경우..
		rectF.top += imageMargin;
		
		int imgSizeHalfWidth = (drawable.getIntrinsicWidth() / 2);
		int imgSizeHalfHeight = (drawable.getIntrinsicHeight() / 2);
		
		markImgSize.set(rectF.centerX() - imgSizeHalfWidth, rectF.centerY() - imgSizeHalfHeight, rectF.centerX() + imgSizeHalfWidth, rectF.centerY() + imgSizeHalfHeight);
		return markImgSize;
	}

}
