package com.pelridor.pump.ppm.solution.widget.minicalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.minicalendar.data.CalendarViewMonthlyItem;
import com.pelridor.pump.ppm.solution.widget.minicalendar.view.CalendarView;
import com.pelridor.pump.ppm.solution.widget.minicalendar.view.CalendarViewSwitcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * <pre>
 * 미니 커렌더 뷰
 * </pre>
 */
public class MiniCalendar extends FrameLayout {
    /**
     * Tag used only as the log tag for LogUtil error messages from this view.
     */
    private static final String TAG = "MiniCalendar";
    
    /**
     * The title TextView is located by this tag through findViewWithTag, so the tag set in
     * makeCalendarTitle and the lookup in disCalendarTitle must stay the same.
     */
    private static final String TV_TITLE_TAG = "tv_title"; // 타이틀 태그
    /**
     * SimpleDateFormat pattern for the title; a view on March of 2024 shows as "2024.03".
     */
    private static final String TV_TITLE_DATE_FORMAT = "yyyy.MM"; // 타이틀 데이터 포멧
    
    /**
     * Parent of the title, weekday header, line and switcher; makeCalendar clears it and rebuilds
     * all of these in order.
     */
    private LinearLayout mLayoutSubRootCanlendar; // 프로그래스바를 제외한 커렌더들의 부모
    /**
     * Overlay added after the calendar root, so inside the FrameLayout it is drawn on top of it.
     */
    private LinearLayout mLayoutSubRootProgressbar; // 프로그래스바 레이아웃
    private LinearLayout mLayoutTitle; // 타이틀 레이아웃
    private LinearLayout mLayoutTop; // Top 레이아웃
    private LinearLayout mLayoutLine; // 라인 레이아웃
    
    private CalendarViewSwitcher mCalendarViewSwitcher;
    
    // Top default value 
    private String[] mTopDayDefaultText = { "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT" };
    /**
     * ARGB colours matched by index to the weekday labels; the first and last entries differ from
     * the five equal weekday colours.
     */
    private int[] mTopDayDefaultFontColor = { 0xFFF2596F, 0xFF222222, 0xFF222222, 0xFF222222, 0xFF222222, 0xFF222222, 0xFF3C84E7 };
    
    // CalendarView 유저 데이터 액션 리스너 (월 이동 후 타이틀 갱신)
    private MiniCalendarActionListener mMiniCalendarActionListener = new MiniCalendarActionListener() {
        @Override
        public void moveMonthPrevBefore() {
        }
        
        @Override
        public void moveMonthPrevAfter() {
            // Re-renders the title once the switcher has moved, so it shows the new current month.
            disCalendarTitle(TV_TITLE_DATE_FORMAT);
        }
        
        @Override
        public void moveMonthNextBefore() {
        }
        
        @Override
        public void moveMonthNextAfter() {
            // Same as after a backward move: the title follows the month now shown.
            disCalendarTitle(TV_TITLE_DATE_FORMAT);
        }
        
        @Override
        public void moveTodayAfter() {
        }
        
        @Override
        public void moveDayPrevBefore(boolean _isPastCheck) {
        }
        
        @Override
        public void moveDayPrevAfter(boolean _isPastCheck) {
        }
        
        @Override
        public void moveDayNextBefore(boolean _isPastCheck) {
        }
        
        @Override
        public void moveDayNextAfter(boolean _isPastCheck) {
        }

        @Override
        public void focusDay() {
        }
    };
    
    public MiniCalendar(Context context) {
        super(context);
        // Both constructors share init, so a view inflated from XML builds the same layout as one
        // created in code.
        init(context);
    }
    
    public MiniCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    /**
     * @desc 초기화시 필요한 기본 값 셋팅
     * @param context
     * void
     */
    private void init(Context context){
        // The calendar root must exist before makeCalendar, which calls removeAllViews on it and
        // adds children to it.
        makeLayoutSubRootCanlendar(context);
        makeLayoutSubRootProgressbar(context);
        // No title and the default weekday labels; lineColor 0xffffff has a zero alpha byte, so
        // the separator line is transparent.
        makeCalendar(context, false, true, null, ViewGroup.LayoutParams.WRAP_CONTENT, 16, null, 20, 0xffffff, 1, 3, 3);
        // Runs after makeCalendar, which creates mCalendarViewSwitcher; called earlier it would
        // throw a NullPointerException.
        setMoveUpDown(true);
    }
    
    /**
     * @desc 커렌더들을 포함할 서브 루트 레이아웃 만들기
     * @param context
     * void
     */
    private void makeLayoutSubRootCanlendar(Context context){
        mLayoutSubRootCanlendar = new LinearLayout(context);
        mLayoutSubRootCanlendar.setOrientation(LinearLayout.VERTICAL);
        this.addView(mLayoutSubRootCanlendar);
    }
    
    /**
     * @desc 프로그래스바 서브 루트 레이아웃 만들기
     * @param context
     * void
     */
    private void makeLayoutSubRootProgressbar(Context context){
        // Guard so that a second call never adds a second overlay.
        if(mLayoutSubRootProgressbar != null) return;
        
        mLayoutSubRootProgressbar = new LinearLayout(context);
        LinearLayout.LayoutParams mLayoutSubRootProgressbarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mLayoutSubRootProgressbar.setLayoutParams(mLayoutSubRootProgressbarParams);
        mLayoutSubRootProgressbar.setOrientation(LinearLayout.VERTICAL);
        // Clickable so touches while loading are taken by the overlay and do not reach the
        // calendar underneath.
        mLayoutSubRootProgressbar.setClickable(true);
        mLayoutSubRootProgressbar.setGravity(Gravity.CENTER);
        
        ProgressBar progressBar = new ProgressBar(context);
        // Size is 75 by 75 raw pixels, not dp, so it looks different on different screen
        // densities.
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(75, 75));
        mLayoutSubRootProgressbar.addView(progressBar);
        
        // Starts hidden; showProgressbar toggles it.
        mLayoutSubRootProgressbar.setVisibility(View.GONE);
        this.addView(mLayoutSubRootProgressbar);
    }
    
    /**
     * @desc 커렌더 타이틀 만들기
     * @param context
     * void
     */
    private void makeCalendarTitle(Context context){
        mLayoutTitle = new LinearLayout(context);
        LinearLayout.LayoutParams mLayoutTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.PixelFromDP(context, 30));
        mLayoutTitleParams.setMargins(0, 0, 0, 5);
        mLayoutTitle.setLayoutParams(mLayoutTitleParams);
        mLayoutTitle.setOrientation(LinearLayout.HORIZONTAL);
        mLayoutTitle.setGravity(Gravity.CENTER);

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams mTVTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        textView.setLayoutParams(mTVTitleParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(20);
        textView.setTextColor(Color.BLACK);
        textView.setText("");
        // disCalendarTitle finds this view by the tag, not by a stored field.
        textView.setTag(TV_TITLE_TAG);
        
        mLayoutTitle.addView(textView);
        mLayoutSubRootCanlendar.addView(mLayoutTitle);
    }
    
    /**
     * @param context
     * @param _TopText
     * @param _fontSize
     * @param _fontColor
     * @return
     * @desc 해당 Top 타이틀 만들기 
     */
    private LinearLayout makeLayoutTopDay(Context context, String _TopText, float _fontSize, int _fontColor){
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams mLayoutTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 in each of the seven cells splits the header width evenly.
        mLayoutTitleParams.weight = 1;
        layout.setLayoutParams(mLayoutTitleParams);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams mTVTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        textView.setLayoutParams(mTVTitleParams);
        textView.setGravity(Gravity.CENTER);
        // Size is in dp here, unlike the title, which uses setTextSize with its default unit.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, _fontSize);
        textView.setTextColor(_fontColor);
        textView.setText(_TopText);

        layout.addView(textView);
        
        return layout;
    }
    
    
    /**
     * @param context 
     * @param _topStr 입력되는 컨렌터 타이틀 데이터 설정 (7개 미만일시 default 사용) 
     * @param _height 입력되는 컨렌더 타이틀의 높이 (ex : ViewGroup.LayoutParams.WRAP_CONTENT)
     * @param _fontSize TextView 폰트 DP단위
     * @param _fontColor 입력되는 컨렌터 타이틀의 글자색 설정 (null일시 default 사용)
     * void
     */
    private void makeCalendarTop(Context context, String[] _topStr, int _height, float _fontSize, int[] _fontColor){
        // A null, empty or shorter than 7 array falls back to the default labels.
        if(_topStr == null || _topStr.length <= 0){
            LogUtil.e(TAG, "_topStr is null or lenght zero");
            _topStr = mTopDayDefaultText;
        }
        
        mLayoutTop = new LinearLayout(context);
        LinearLayout.LayoutParams mTopParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _height);
        mLayoutTop.setLayoutParams(mTopParams);
        mLayoutTop.setOrientation(LinearLayout.HORIZONTAL);
        
        // Arrays of 7 or more pass through, and only indexes 0 to 6 are read; a shorter array is
        // replaced in full, never merged.
        if(_topStr == null || _topStr.length == 0 || _topStr.length < 7) _topStr = mTopDayDefaultText;
        // Colours fall back on their own, so custom labels can be combined with the default
        // colours.
        if(_fontColor == null || _fontColor.length == 0 || _fontColor.length < 7)  _fontColor = mTopDayDefaultFontColor;
        
        mLayoutTop.setGravity(Gravity.CENTER);
        mLayoutTop.addView(makeLayoutTopDay(context, _topStr[0], _fontSize, _fontColor[0]));
        mLayoutTop.addView(makeLayoutTopDay(context, _topStr[1], _fontSize, _fontColor[1]));
        mLayoutTop.addView(makeLayoutTopDay(context, _topStr[2], _fontSize, _fontColor[2]));
        mLayoutTop.addView(makeLayoutTopDay(context, _topStr[3], _fontSize, _fontColor[3]));
        mLayoutTop.addView(makeLayoutTopDay(context, _topStr[4], _fontSize, _fontColor[4]));
        mLayoutTop.addView(makeLayoutTopDay(context, _topStr[5], _fontSize, _fontColor[5]));
        mLayoutTop.addView(makeLayoutTopDay(context, _topStr[6], _fontSize, _fontColor[6]));
        mLayoutSubRootCanlendar.addView(mLayoutTop);
    }
    
    
    /**
     * @param context
     * @param _color 라인 선의 색깔
     * @param _height 라인 선의 높이 DP 단위
     * @param _marginTop 상위 엘리먼트 Top과의 마진 값 DP 단위
     * @param _marginBottom 하위 엘리먼트 Bottom과의 마진 값 DP 단위
     * void
     */
    private void makeLine(Context context, int _color, int _height, int _marginTop, int _marginBottom){
        mLayoutLine = new LinearLayout(context);
        // Height and both margins are given in dp and turned into pixels here.
        LinearLayout.LayoutParams mLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.PixelFromDP(context, _height));
        mLineParams.setMargins(0, DisplayUtil.PixelFromDP(context, _marginTop), 0, DisplayUtil.PixelFromDP(context, _marginBottom));
        mLayoutLine.setLayoutParams(mLineParams);
        mLayoutLine.setOrientation(LinearLayout.HORIZONTAL);
        mLayoutLine.setBackgroundColor(_color);
        mLayoutSubRootCanlendar.addView(mLayoutLine);
    }
    
    /**
     * @param _fontSize 바디 영역의 폰트설정
     * @param _isRemove 기존 엘리먼트는 지울지를 결정 (true : 지우기, false : 안지우기)
     * void
     * @desc 커렌더 바디 부분 만들기 
     */
    private void makeCalendarBody(Context context, float _fontSize, boolean _isRemove){
        
        MiniCalendarActionListener userListener = null;
        if(_isRemove){
            // Only the old switcher goes; the title, header and line stay, and the user listener
            // moves to the new switcher.
            mLayoutSubRootCanlendar.removeView(mCalendarViewSwitcher);
            userListener = mCalendarViewSwitcher.getmMiniCalendarActionListener();
        }

        // A new switcher replaces the field, so images and data set on the previous one through
        // this class must be set again.
        mCalendarViewSwitcher = new CalendarViewSwitcher(context);
        mCalendarViewSwitcher.setmMiniCalendarActionListener(userListener);
        mCalendarViewSwitcher.setFontSize(_fontSize);
        // The internal listener is kept apart from the user listener set in
        // setMiniCalendarActionListener, so title refresh still happens when a user listener is
        // set.
        mCalendarViewSwitcher.setmMiniCalendarActionListenerForBase(mMiniCalendarActionListener);
        mLayoutSubRootCanlendar.addView(mCalendarViewSwitcher);
    }
    
    /**
     * @desc 전체 커렌더 그리기
     * @param _isTitle 타이틀 표시 여부
     * @param _topStr 입력되는 컨렌터 타이틀 데이터 설정 (7개 미만일시 default 사용) 
     * @param _height 입력되는 컨렌더 타이틀의 높이 (ex : ViewGroup.LayoutParams.WRAP_CONTENT)
     * @param _fontSize TextView 폰트 DP단위
     * @param _topFontColor 입력되는 컨렌터 타이틀의 글자색 설정 (null일시 default 사용)
     * @param _bodyFontSize 바디 영역의 폰트설정
     * @param _lineColor 타이틀 하단의 구분 라인 색상
     * @param _lineHeight 타이틀 하단의 구분 라인 DP
     * @param _lineMrginTop 타이틀 하단의 구분 라인 상단과의 간격 DP
     * @param _lineMrginBottom 타이틀 하단의 구분 라인 하단과의 간격 DP
     * void
     */
    public void makeCalendar(Context context, boolean _isTitle, boolean _isBody, String[] _topStr, int _height, float _fontSize, int[] _topFontColor, float _bodyFontSize, int _lineColor, int _lineHeight, int _lineMrginTop, int _lineMrginBottom){
       // Only the calendar root is cleared; the progress overlay is a sibling and is kept.
       this.mLayoutSubRootCanlendar.removeAllViews();
       
       if(true == _isTitle){
           makeCalendarTitle(context);
       }
       
       makeCalendarTop(context, _topStr, _height, _fontSize, _topFontColor);
       
       makeLine(context, _lineColor, _lineHeight, _lineMrginTop, _lineMrginBottom);

       // false because the root was already cleared above, so there is no old switcher in it to
       // remove.
       makeCalendarBody(context, _bodyFontSize, false);
       
       // Fills the title at once; it is empty when _isTitle is false, because mLayoutTitle is then
       // null or no longer in the layout.
       disCalendarTitle(TV_TITLE_DATE_FORMAT);
    }
    
    
    /**
     * @desc 전체 커렌더 그리기
     * @param _topStr 입력되는 컨렌터 타이틀 데이터 설정 (7개 미만일시 default 사용) 
     * @param _TopTextFontSize 컨렌더 타이틀 폰트 DP단위
     * @param _fontSize 바디 영역의 폰트설정
     * void
     */
    public void makeCalendar(Context context, String[] _topStr, float _TopTextFontSize, float _fontSize){
       // Uses the same transparent line colour as init, with margins of 6 and 5 dp.
       makeCalendar(context, false, true, _topStr, ViewGroup.LayoutParams.WRAP_CONTENT, _TopTextFontSize, null, _fontSize, 0xffffff, 1, 6, 5);
    }
    
    /**
     * @desc 전체 커렌더 바디 다시 그리기
     * @param _fontSize 바디 영역의 폰트설정
     * void
     */
    public void makeCalendarOnlyBody(Context context, float _fontSize){
        makeCalendarBody(context, _fontSize, true);
        // The kept title follows the month the new body shows.
        disCalendarTitle(TV_TITLE_DATE_FORMAT);
    }
    
    /**
     * @desc 프로그래스바 보이기 설정
     * @param _isVisiable
     * void
     */
    public void showProgressbar(boolean _isVisiable){
        if(mLayoutSubRootProgressbar == null){
            return;
        }
        if(_isVisiable){
            mLayoutSubRootProgressbar.setVisibility(View.VISIBLE);
        } else {
            mLayoutSubRootProgressbar.setVisibility(View.GONE);
        }
    }
    
    /**
     * @param isUpDown
     * @desc 달 이동시 상하 이동 적용 설정
     * void
     */
    public void setMoveUpDown(boolean isUpDown){
        // Works only after makeCalendar has created the switcher.
        mCalendarViewSwitcher.setIsMonthChangeUpDown(isUpDown);
    }
    
    public void moveToday(){
        mCalendarViewSwitcher.moveToday();
    }
    
    public void moveMonthPrev(){
        mCalendarViewSwitcher.moveMonthPrev();
    }
    
    public void moveMonthNext(){
        mCalendarViewSwitcher.moveMonthNext();
    }
    
    public void moveDayPrev(){
        mCalendarViewSwitcher.moveDayPrev();
    }
    
    public void moveDayNext(){
        mCalendarViewSwitcher.moveDayNext();
    }
    
    public void setData(Date curDate, ArrayList<CalendarViewMonthlyItem> array){
        mCalendarViewSwitcher.setData(curDate, array);
    }
    
    public void setData(ArrayList<CalendarViewMonthlyItem> array){
        mCalendarViewSwitcher.setData(array);
    }
    
    public int getData (String _day) {
        return mCalendarViewSwitcher.getData(_day);
    }
    
    public void removeEventDate () {
        mCalendarViewSwitcher.removeEventDate();
    }
    
    public void setEventReportImg(int resID){
        mCalendarViewSwitcher.setmEventReportImg(resID);
    }
    
    public void setEventMixImg(int resID){
        mCalendarViewSwitcher.setmEventMixImg(resID);
    }
    
    public void setEventImg(int resID){
        mCalendarViewSwitcher.setmEventImg(resID);
    }
    
    public void setEventImg(Drawable drawable){
        mCalendarViewSwitcher.setmEventImg(drawable);
    }
    
    public void setEventImgPastdate (int resID) {
        mCalendarViewSwitcher.setmEventImgPastdate(resID);
    }
    
    public void setEventImgPastdate (Drawable drawable) {
        mCalendarViewSwitcher.setmEventImgPastdate(drawable);
    }
    
    public void setIsPastDateColor (boolean _yn) {
        mCalendarViewSwitcher.setmIsPastDateColor(_yn);
    }

    public void setmLayoutTitle(LinearLayout mLayoutTitle) {
        this.mLayoutTitle = mLayoutTitle;
    }

    public LinearLayout getmLayoutTitle() {
        return mLayoutTitle;
    }

    public void setmLayoutTop(LinearLayout mLayoutTop) {
        this.mLayoutTop = mLayoutTop;
    }

    public LinearLayout getmLayoutTop() {
        return mLayoutTop;
    }

    public void setmLayoutLine(LinearLayout mLayoutLine) {
        this.mLayoutLine = mLayoutLine;
    }

    public LinearLayout getmLayoutLine() {
        return mLayoutLine;
    }
    
    /**
     * @param dateFormat
     * @desc 타이틀에 화면 시간 표시 출력
     * void
     */
    private void disCalendarTitle(String dateFormat){
        // A stale mLayoutTitle from an earlier build or from setmLayoutTitle is still looked up
        // here.
        if(mLayoutTitle == null ) return;
        
        TextView tv_title = (TextView) mLayoutTitle.findViewWithTag(TV_TITLE_TAG);
        if(tv_title == null) return;
        
        CalendarView calendarView = mCalendarViewSwitcher.getCurrentCalendarView();
        if(calendarView != null){
            // Formats a clone so the view's own Date is never handed on.
            Date mday = (Date) calendarView.getmCurdate().clone();
            tv_title.setText(new SimpleDateFormat(dateFormat).format(mday));
        } else {
            LogUtil.e(TAG, "disCalendarTitle, mCalendarViewSwitcher.getCurrentCalendarView() is null");
        }
    }

    /**
     * @return Date (copy data)
     * @desc 현재 활성화된 커렌더 뷰(Left or Right)의 달력 날짜를 복사셋팅 후 리턴
     */
    public Date getCurrentDate() {
        // Returns null when the switcher has no current view; the result is a clone, so changing
        // it leaves the calendar unchanged.
        Date lreturnData = null;
        
        CalendarView calendarView = mCalendarViewSwitcher.getCurrentCalendarView();
        if(calendarView != null){
            lreturnData = (Date) calendarView.getmCurdate().clone();
        }
        
        return lreturnData;
    }
    
    /**
     * @return Date (copy data)
     * @desc 현재 활성화되고 포커스된 커렌더 뷰(Left or Right)의 달력 날짜를 복사셋팅 후 리턴
     */
    public Date getFocusDate() {
        Date lreturnData = null;
        
        CalendarView calendarView = mCalendarViewSwitcher.getCurrentCalendarView();
        if(calendarView != null){
            lreturnData = (Date) calendarView.getmFocusDate().clone();
        }
        
        return lreturnData;
    }
    
    /**
     * @return Date (copy data)
     * @desc 현재 활성화된 커렌더 뷰(Left or Right)의 오늘 날짜를 복사셋팅 후 리턴
     */
    public Date getToday() {
        Date lreturnData = null;
        
        CalendarView calendarView = mCalendarViewSwitcher.getCurrentCalendarView();
        if(calendarView != null){
            lreturnData = (Date) calendarView.getmToday().clone();
        }
        
        return lreturnData;
    }
    
    /**
     * @param _listener
     * @desc 캘린더의 유저 액션 데이터 리스너 등록
     * void
     */
    public void setMiniCalendarActionListener(MiniCalendarActionListener _listener){
        // This listener goes to the switcher and runs alongside the internal title listener; it
        // does not replace it.
        mCalendarViewSwitcher.setmMiniCalendarActionListener(_listener);
    }
    
    /**
     * @param _IsMoveMonthFirstDay
     * @desc 캘린더의 이전, 다음 달로 이동시 첫번째 날로 포커스를 셋팅
     * void
     */
    public void setMoveMonthFocusFirstDay(boolean _IsMoveMonthFirstDay){
        mCalendarViewSwitcher.setmIsMoveMonthFirstDay(_IsMoveMonthFirstDay);
    }
    
    /**
     * @return
     * @desc 캘린더의 이전, 다음 달로 이동시 첫번째 날로 포커스 항목 값 리턴
     * boolean
     */
    public boolean getMoveMonthFocusFirstDay(){
        return mCalendarViewSwitcher.getmIsMoveMonthFirstDay();
    }
}
