/*
 * Hosts two CalendarView children in a ViewSwitcher and animates between them to move the mini
 * calendar by a day, by a month or to today. Each animated move follows one pattern: both views
 * get setNoData(true), a pair of shared TranslateAnimation objects is picked by direction and by
 * the vertical or horizontal mode, their listeners are replaced, and showNext or showPrevious
 * swaps the children. The in-animation's start updates or steps the incoming view, the
 * out-animation's end brings the hidden outgoing view to the same state, and the in-animation's
 * end clears mIsMonthChanging. Touch handling turns swipes into month moves and taps into a focus
 * update, and every data and style setter writes to both views so either can be shown.
 */
package com.pelridor.pump.ppm.solution.widget.minicalendar.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewSwitcher;

import com.pelridor.pump.ppm.solution.util.CalendarUtil;
import com.pelridor.pump.ppm.solution.widget.minicalendar.MiniCalendarActionListener;
import com.pelridor.pump.ppm.solution.widget.minicalendar.data.CalendarViewMonthlyItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The two children always receive the same data and settings. Because the switcher holds exactly
 * two views, showNext and showPrevious each just show the other one, and only the chosen animation
 * pair decides which way the move looks.
 */
public class CalendarViewSwitcher extends ViewSwitcher {
    private static final String TAG = "CalendarViewSwitcher";
    /**
     * Duration in milliseconds of every animation built in makeAnimation.
     */
    public static final int ANI_DURATION = 600;

    /**
     * The two children, added in this order in init. Which one is on screen alternates with each
     * animated move, so the code compares getCurrentView() against mCalendarView instead of
     * assuming either is visible.
     */
    private CalendarView mCalendarView;
    private CalendarView mCalendarViewClone;
    /**
     * Vertical pair for moving forward: the outgoing view slides up by its full height while the
     * incoming view rises from one height below. All eight objects are shared across day, month
     * and today moves, so each move replaces their listeners.
     */
    private Animation mOutAnimationFuture, mInAnimationFuture;
    /**
     * Vertical pair for moving backward, the mirror of the Future pair: out slides down, in drops
     * from one height above.
     */
    private Animation mOutAnimationPast, mInAnimationPast;
    /**
     * Horizontal pair for moving forward: out leaves to the left by its full width, in enters from
     * the right.
     */
    private Animation mOutAnimationFuture2, mInAnimationFuture2;
    /**
     * Horizontal pair for moving backward: out leaves to the right, in enters from the left.
     */
    private Animation mOutAnimationPast2, mInAnimationPast2;

    /**
     * Set when an animated move starts and cleared in the in-animation's onAnimationEnd; while
     * set, month moves return at once and dispatchTouchEvent ignores gestures.
     */
    private boolean mIsMonthChanging = false; // 월 이동 중인가
    private boolean mIsMonthChangeUpDown = true; // 터치시 상 하로 달력 이동 - true, 좌 우로 달력 이동 - false
    /**
     * Day of the month of the focus date captured on a tap; reset to -1 at the start of each tap
     * and then used to put curdate on that day.
     */
    private int otherMonthDay = -1;

    /**
     * Two independent listener slots. Every notification goes to the ForBase one first, then to
     * the other, and each call is skipped when its slot is null.
     */
    private MiniCalendarActionListener mMiniCalendarActionListenerForBase;
    private MiniCalendarActionListener mMiniCalendarActionListener;

    public CalendarViewSwitcher(Context context) {
        super(context);
        init(context);
    }

    public CalendarViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Position of the last ACTION_DOWN seen while no move was running; it is the start point of
     * the gesture measured on ACTION_UP.
     */
    private float mTouchX = 0;
    private float mTouchY = 0;
    /**
     * Travel in pixels along an axis that must be exceeded for a release to count as a swipe
     * rather than a tap.
     */
    private static final int MOVE_GAP = 50;

    /**
     * Lets the children handle the event first, then reads the gesture on release. Differences are
     * start minus end, so a positive fX means the finger moved left and a positive fY means it
     * moved up. In the mode set by mIsMonthChangeUpDown, travel beyond MOVE_GAP on the main axis
     * moves a month and travel on the other axis is dropped. Returns false for swipes and while a
     * move runs, true otherwise.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Called before the busy check, so the children get every event even during an animation.
        super.dispatchTouchEvent(ev);
        // During a running move no coordinates are recorded and no navigation starts.
        if (true == mIsMonthChanging)
            return false;

        switch(ev.getAction())
        {
            case MotionEvent.ACTION_UP:
                // Example: down at x 300 and up at x 200 gives fX 100, above 50, which in
                // horizontal mode calls moveMonthNext.
                float fX = (mTouchX - ev.getX());
                float fY = (mTouchY - ev.getY());
                // Horizontal mode: a leftward swipe goes forward and a rightward one goes back; a
                // vertical drag past the gap does nothing.
                if (mIsMonthChangeUpDown == false) {

                    if ( fX > MOVE_GAP ) {
                        moveMonthNext();
                        return false;
                    }
                    else if ( fX < -MOVE_GAP ) {
                        moveMonthPrev();
                        return false;
                    }
                    else if ( fY > MOVE_GAP ) // 월달 좌우 스크롤
                        return false;
                    else if ( fY < -MOVE_GAP )
                        return false;
                }
                else
                {
                    // Vertical mode: an upward swipe, with fY positive, goes to the next month and
                    // a downward one to the previous month.
                    if ( fY > MOVE_GAP ) { // 월달 상 하 스크롤
                        moveMonthNext();
                        return false;
                    }
                    else if ( fY < -MOVE_GAP ) {
                        moveMonthPrev();
                        return false;
                    }
                    else if ( fX > MOVE_GAP )
                        return false;
                    else if ( fX < -MOVE_GAP )
                        return false;
                }

                // Reached only when the release is within MOVE_GAP on both axes, which is handled
                // as a tap.
                otherMonthDay = -1;
                if(getCurrentCalendarView() != null)
                {
                    // Both dates are cloned because setDate below changes them in place, and the
                    // view's own values must stay as they are.
                    Date focusDate = (Date)getCurrentCalendarView().getmFocusDate().clone();
                    Date curdate = (Date)getCurrentCalendarView().getmCurdate().clone();

                    // The focus day is saved before both copies move to day 1, so a difference in
                    // day of month no longer affects the comparison below.
                    otherMonthDay = focusDate.getDate();
                    focusDate.setDate(1);
                    curdate.setDate(1);

                    // Example: focus on the 28th of one month and curdate on the 10th of the next
                    // month gives day-1 copies with curdate later, so nCompare is positive and the
                    // calendar moves back a month.
                    int nCompare = curdate.compareTo(focusDate);
                    if(nCompare == 0)
                    {
                        // Equal day-1 copies: curdate is moved to the focused day and pushed to
                        // both views, and then both listeners get focusDay.
                        curdate.setDate(otherMonthDay);

                        mCalendarView.setCurrentDate(curdate);
                        mCalendarViewClone.setCurrentDate(curdate);

                        if ( mMiniCalendarActionListenerForBase != null )
                            mMiniCalendarActionListenerForBase.focusDay();
                        if ( mMiniCalendarActionListener != null )
                            mMiniCalendarActionListener.focusDay();
                    }
                    else
                    {
                        // A positive result moves back toward the focus date's earlier month and a
                        // negative one moves forward; both calls return early if a move is already
                        // running.
                        if(nCompare > 0)
                            moveMonthPrev();
                        else if(nCompare < 0)
                            moveMonthNext();
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Start point for the gesture measured on the next ACTION_UP.
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                break;
        }
        return true;
    }

    /**
     * Builds both children with the same context and adds them in order, so mCalendarView is child
     * 0 and is shown first, then creates the eight animations.
     */
    private void init(Context context) {
        mCalendarView = new CalendarView(context);
        mCalendarViewClone = new CalendarView(context);

        this.addView(mCalendarView);
        this.addView(mCalendarViewClone);

        makeAnimation();
    }

    /**
     * Same as the other init, but both children also receive the layout attributes, so they are
     * styled alike.
     */
    private void init(Context context, AttributeSet attrs) {
        mCalendarView = new CalendarView(context, attrs);
        mCalendarViewClone = new CalendarView(context, attrs);

        this.addView(mCalendarView);
        this.addView(mCalendarViewClone);

        makeAnimation();
    }

    /**
     * Applies the same font size to both children so either looks the same when swapped in.
     */
    public void setFontSize(float size)
    {
        if ( mCalendarView != null )
            mCalendarView.setFontSize(size);
        if ( mCalendarViewClone != null )
            mCalendarViewClone.setFontSize(size);
    }

    /**
     * Builds the eight translate animations. RELATIVE_TO_SELF values are fractions of the view's
     * own size, so 1.0f is one full width or height. Each pair has an out that leaves from 0 and
     * an in that arrives at 0 from the opposite side, and all run for ANI_DURATION with an
     * accelerate-decelerate curve.
     */
    private void makeAnimation() {
        // 월 변경시 위 아래 이동 하던 에니메이션
        mOutAnimationFuture = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, -1.0f );
        mOutAnimationFuture.setDuration(ANI_DURATION);
        mOutAnimationFuture.setInterpolator(new AccelerateDecelerateInterpolator());

        mInAnimationFuture = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 1.0f
                , Animation.RELATIVE_TO_SELF, 0.0f );
        mInAnimationFuture.setDuration(ANI_DURATION);
        mInAnimationFuture.setInterpolator(new AccelerateDecelerateInterpolator());

        mOutAnimationPast = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 1.0f );
        mOutAnimationPast.setDuration(ANI_DURATION);
        mOutAnimationPast.setInterpolator(new AccelerateDecelerateInterpolator());

        mInAnimationPast = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, -1.0f
                , Animation.RELATIVE_TO_SELF, 0.0f );
        mInAnimationPast.setDuration(ANI_DURATION);
        mInAnimationPast.setInterpolator(new AccelerateDecelerateInterpolator());

        // 좌우 이동 에니메이션
        mOutAnimationFuture2 = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, -1.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f );
        mOutAnimationFuture2.setDuration(ANI_DURATION);
        mOutAnimationFuture2.setInterpolator(new AccelerateDecelerateInterpolator());

        mInAnimationFuture2 = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 1.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f );
        mInAnimationFuture2.setDuration(ANI_DURATION);
        mInAnimationFuture2.setInterpolator(new AccelerateDecelerateInterpolator());

        mOutAnimationPast2 = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 1.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f );
        mOutAnimationPast2.setDuration(ANI_DURATION);
        mOutAnimationPast2.setInterpolator(new AccelerateDecelerateInterpolator());

        mInAnimationPast2 = new TranslateAnimation( Animation.RELATIVE_TO_SELF, -1.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f );
        mInAnimationPast2.setDuration(ANI_DURATION);
        mInAnimationPast2.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * Chooses the axis for both swipes and animations, true for vertical and false for horizontal;
     * it takes effect on the next gesture or move.
     */
    public void setIsMonthChangeUpDown(boolean isMonthchangeUD) {
        mIsMonthChangeUpDown = isMonthchangeUD;
    }

    /**
     * 더 과거로 이동
     */
    public void moveDayPrev() {
        moveDay(false);
    }

    /**
     * 더 미래로 이동
     */
    public void moveDayNext() {
        moveDay(true);
    }

    /**
     * Steps the focus date by one calendar day, applies it to both views, then either redraws in
     * place or animates a swap. Calendar.add rolls over month and year ends, so moving forward
     * from the last day of a month lands on day 1 of the next. The before and after callbacks get
     * true when a swap animation runs and false when it does not.
     */
    private void moveDay(boolean isForward) {
        // Two clones of the same focus date: prevDt keeps the starting day for the comparison, and
        // currDt is replaced by the stepped value.
        Date prevDt = (Date)getCurrentCalendarView().getmFocusDate().clone();
        Date currDt = (Date)getCurrentCalendarView().getmFocusDate().clone();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currDt);
        cal.add(Calendar.DATE, isForward ? 1 : -1);

        currDt = cal.getTime();
        // 선택된 날짜를 설정한다.
        setCurrentDate(currDt);

        // The result picks the path: 0 redraws in place, positive plays the backward pair with
        // showPrevious, negative plays the forward pair with showNext.
        int compareResult = CalendarUtil.compareDate(prevDt, currDt, true);
        // No animation here: the before and after callbacks surround a direct update and
        // invalidate of both views.
        if ( compareResult == 0 ) {
            if ( isForward ) {
                if ( mMiniCalendarActionListenerForBase != null )
                    mMiniCalendarActionListenerForBase.moveDayNextBefore(false);
                if ( mMiniCalendarActionListener != null )
                    mMiniCalendarActionListener.moveDayNextBefore(false);
            }
            else {
                if ( mMiniCalendarActionListenerForBase != null )
                    mMiniCalendarActionListenerForBase.moveDayPrevBefore(false);
                if ( mMiniCalendarActionListener != null )
                    mMiniCalendarActionListener.moveDayPrevBefore(false);
            }

            mCalendarView.update();
            mCalendarViewClone.update();

            mCalendarView.invalidate();
            mCalendarViewClone.invalidate();

            if ( isForward ) {
                if ( mMiniCalendarActionListenerForBase != null )
                    mMiniCalendarActionListenerForBase.moveDayNextAfter(false);
                if ( mMiniCalendarActionListener != null )
                    mMiniCalendarActionListener.moveDayNextAfter(false);
            }
            else {
                if ( mMiniCalendarActionListenerForBase != null )
                    mMiniCalendarActionListenerForBase.moveDayPrevAfter(false);
                if ( mMiniCalendarActionListener != null )
                    mMiniCalendarActionListener.moveDayPrevAfter(false);
            }
        }
        else if ( compareResult > 0 )
        {
            // Both views stay flagged with setNoData(true) until the in-animation ends, and the
            // busy flag blocks month moves and gestures meanwhile.
            mCalendarView.setNoData(true);
            mCalendarViewClone.setNoData(true);
            mIsMonthChanging = true;

            Animation inAnimation, outAnimation;
            // The backward pair for the current axis.
            if (true == mIsMonthChangeUpDown) {
                inAnimation = mInAnimationPast;
                outAnimation = mOutAnimationPast;
            }
            else {
                inAnimation = mInAnimationPast2;
                outAnimation = mOutAnimationPast2;
            }

            // The Animation objects are shared with the month and today moves, so setting their
            // listeners here replaces whatever a previous move attached.
            if ( inAnimation != null && outAnimation != null ) {
                setInAnimation(inAnimation);
                setOutAnimation(outAnimation);

                // Runs after showPrevious has switched children, so getCurrentView() is the
                // incoming view, which is updated as it slides in.
                inAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if ( mMiniCalendarActionListenerForBase != null )
                            mMiniCalendarActionListenerForBase.moveDayPrevBefore(true);
                        if ( mMiniCalendarActionListener != null )
                            mMiniCalendarActionListener.moveDayPrevBefore(true);

                        if (getCurrentView() == mCalendarView)
                            mCalendarView.update();
                        else
                            mCalendarViewClone.update();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Last step of the move: clears the busy flag and the no-data state on
                        // both views.
                        mIsMonthChanging = false;
                        mCalendarView.setNoData(false);
                        mCalendarViewClone.setNoData(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                outAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The outgoing view is now hidden; updating it here keeps both children on
                        // the same date for the next swap.
                        if (getCurrentView() == mCalendarView)
                            mCalendarViewClone.update();
                        else
                            mCalendarView.update();

                        if ( mMiniCalendarActionListenerForBase != null )
                            mMiniCalendarActionListenerForBase.moveDayPrevAfter(true);
                        if ( mMiniCalendarActionListener != null )
                            mMiniCalendarActionListener.moveDayPrevAfter(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
            // With two children, showPrevious shows the other one and starts the animations set
            // above.
            showPrevious();
        }
        else if (compareResult < 0)
        {
            // Forward case: the same flow as the backward one, with the Future pair, the
            // moveDayNext callbacks and showNext.
            mCalendarView.setNoData(true);
            mCalendarViewClone.setNoData(true);
            mIsMonthChanging = true;

            Animation inAnimation, outAnimation;
            if (true == mIsMonthChangeUpDown) {
                inAnimation = mInAnimationFuture;
                outAnimation = mOutAnimationFuture;
            }
            else {
                inAnimation = mInAnimationFuture2;
                outAnimation = mOutAnimationFuture2;
            }

            if ( inAnimation != null && outAnimation != null ) {
                setInAnimation(inAnimation);
                setOutAnimation(outAnimation);

                // The incoming view is updated as it starts sliding in, after
                // moveDayNextBefore(true) fires.
                inAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {
                        if ( mMiniCalendarActionListenerForBase != null )
                            mMiniCalendarActionListenerForBase.moveDayNextBefore(true);
                        if ( mMiniCalendarActionListener != null )
                            mMiniCalendarActionListener.moveDayNextBefore(true);

                        if (getCurrentView() == mCalendarView)
                            mCalendarView.update();
                        else
                            mCalendarViewClone.update();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mIsMonthChanging = false;
                        mCalendarView.setNoData(false);
                        mCalendarViewClone.setNoData(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                outAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    // The hidden outgoing view catches up, then moveDayNextAfter(true) fires.
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (getCurrentView() == mCalendarView)
                            mCalendarViewClone.update();
                        else
                            mCalendarView.update();

                        if ( mMiniCalendarActionListenerForBase != null )
                            mMiniCalendarActionListenerForBase.moveDayNextAfter(true);
                        if ( mMiniCalendarActionListener != null )
                            mMiniCalendarActionListener.moveDayNextAfter(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
            showNext();
        }
    }

    /**
     * 이전 월로 이동
     */
    public void moveMonthPrev() {
        // Ignored while another move is running; otherwise the busy flag is set here and cleared
        // only by the in-animation's end.
        if (true == mIsMonthChanging)
            return;

        mCalendarView.setNoData(true);
        mCalendarViewClone.setNoData(true);
        mIsMonthChanging = true;

        Animation inAnimation, outAnimation;
        if (true == mIsMonthChangeUpDown) {
            inAnimation = mInAnimationPast;
            outAnimation = mOutAnimationPast;
        }
        else {
            inAnimation = mInAnimationPast2;
            outAnimation = mOutAnimationPast2;
        }

        if ( inAnimation != null && outAnimation != null ) {
            setInAnimation(inAnimation);
            setOutAnimation(outAnimation);

            // The incoming view steps back a month with prev() as it starts sliding in, just after
            // moveMonthPrevBefore fires.
            inAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {
                    if ( mMiniCalendarActionListenerForBase != null )
                        mMiniCalendarActionListenerForBase.moveMonthPrevBefore();
                    if ( mMiniCalendarActionListener != null )
                        mMiniCalendarActionListener.moveMonthPrevBefore();

                    if (getCurrentView() == mCalendarView)
                        mCalendarView.prev();
                    else
                        mCalendarViewClone.prev();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mIsMonthChanging = false;
                    mCalendarView.setNoData(false);
                    mCalendarViewClone.setNoData(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The hidden outgoing view also steps back, so after the animation both
                    // children show the same month; between these two steps the children are a
                    // month apart.
                    if (getCurrentView() == mCalendarView)
                        mCalendarViewClone.prev();
                    else
                        mCalendarView.prev();

                    if ( mMiniCalendarActionListenerForBase != null )
                        mMiniCalendarActionListenerForBase.moveMonthPrevAfter();
                    if ( mMiniCalendarActionListener != null )
                        mMiniCalendarActionListener.moveMonthPrevAfter();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        // Swaps the children; the in-animation's start and the out-animation's end perform the two
        // prev() steps.
        showPrevious();
    }

    /**
     * 다음 월로 이동
     */
    public void moveMonthNext() {
        // Forward counterpart of moveMonthPrev: the Future pair, next() on each view in turn, and
        // showNext.
        if (true == mIsMonthChanging)
            return;

        mCalendarView.setNoData(true);
        mCalendarViewClone.setNoData(true);
        mIsMonthChanging = true;

        Animation inAnimation, outAnimation;
        if (true == mIsMonthChangeUpDown) {
            inAnimation = mInAnimationFuture;
            outAnimation = mOutAnimationFuture;
        }
        else {
            inAnimation = mInAnimationFuture2;
            outAnimation = mOutAnimationFuture2;
        }

        if ( inAnimation != null && outAnimation != null ) {
            setInAnimation(inAnimation);
            setOutAnimation(outAnimation);

            inAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    if ( mMiniCalendarActionListenerForBase != null )
                        mMiniCalendarActionListenerForBase.moveMonthNextBefore();
                    if ( mMiniCalendarActionListener != null )
                        mMiniCalendarActionListener.moveMonthNextBefore();

                    // The incoming view advances a month as it starts to appear.
                    if (getCurrentView() == mCalendarView)
                        mCalendarView.next();
                    else
                        mCalendarViewClone.next();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mIsMonthChanging = false;
                    mCalendarView.setNoData(false);
                    mCalendarViewClone.setNoData(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The outgoing view catches up after it has left the screen, then
                    // moveMonthNextAfter fires.
                    if (getCurrentView() == mCalendarView)
                        mCalendarViewClone.next();
                    else
                        mCalendarView.next();

                    if ( mMiniCalendarActionListenerForBase != null )
                        mMiniCalendarActionListenerForBase.moveMonthNextAfter();
                    if ( mMiniCalendarActionListener != null )
                        mMiniCalendarActionListener.moveMonthNextAfter();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        showNext();
    }

    /**
     * 현재 보여지고 있는 뷰 객체 반환
     *
     * @return - CalendarView
     */

    public CalendarView getCurrentCalendarView() {
        // Returns the displayed child when it is a CalendarView, otherwise null; the tap handling
        // and moveToday check for null before using it.
        if (getCurrentView() instanceof CalendarView) {
            return (CalendarView) getCurrentView();
        }
        return null;
    }

    /**
     * 오늘 날짜로 이동
     */
    public void moveToday() {
        // Jumps to the current date. If compareDate reports it equal to the focus date, both views
        // are updated and redrawn in place; otherwise the switcher animates a swap.
        Date today = Calendar.getInstance().getTime();

        // Cancels any animation attached to the switcher view itself before the comparison.
        clearAnimation();

        if(getCurrentCalendarView() != null)
        {
            // The focus date is cloned before the comparison. A result of 0 redraws in place,
            // positive plays the forward pair, and negative plays the backward pair.
            int compareResult = CalendarUtil.compareDate(today, (Date)getCurrentCalendarView().getmFocusDate().clone(), true);
            if (compareResult == 0) {
                // The time is read again, and both views receive it through setmCurDate before
                // they are updated.
                today = Calendar.getInstance().getTime();

                mCalendarView.setmCurDate(today);
                mCalendarViewClone.setmCurDate(today);

                // 달력 뷰 업데이트
                mCalendarView.update();
                mCalendarViewClone.update();

                // 달력 다시 그려넣기
                mCalendarView.invalidate();
                mCalendarViewClone.invalidate();
                // Without animation, moveTodayAfter fires at once; in the animated branches it
                // fires from the in-animation's end, after the busy flag is cleared.
                if ( mMiniCalendarActionListenerForBase != null )
                    mMiniCalendarActionListenerForBase.moveTodayAfter();
                if ( mMiniCalendarActionListener != null )
                    mMiniCalendarActionListener.moveTodayAfter();
            }
            else if (compareResult > 0) {
                today = Calendar.getInstance().getTime();

                mCalendarView.setmCurDate(today);
                mCalendarViewClone.setmCurDate(today);

                mCalendarView.setNoData(true);
                mCalendarViewClone.setNoData(true);
                mIsMonthChanging = true;

                Animation inAnimation, outAnimation;
                if (true == mIsMonthChangeUpDown) {
                    inAnimation = mInAnimationFuture;
                    outAnimation = mOutAnimationFuture;
                }
                else {
                    inAnimation = mInAnimationFuture2;
                    outAnimation = mOutAnimationFuture2;
                }

                if ( inAnimation != null && outAnimation != null ) {
                    setInAnimation(inAnimation);
                    setOutAnimation(outAnimation);

                    // The incoming view updates as it starts sliding in. The outgoing view follows
                    // in the out-animation's end, which calls no listener.
                    inAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            if (getCurrentView() == mCalendarView)
                                mCalendarView.update();
                            else
                                mCalendarViewClone.update();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mIsMonthChanging = false;
                            mCalendarView.setNoData(false);
                            mCalendarViewClone.setNoData(false);
                            if (mMiniCalendarActionListenerForBase != null)
                                mMiniCalendarActionListenerForBase.moveTodayAfter();
                            if (mMiniCalendarActionListener != null)
                                mMiniCalendarActionListener.moveTodayAfter();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    outAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (getCurrentView() == mCalendarView)
                                mCalendarViewClone.update();
                            else
                                mCalendarView.update();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                // The forward animations go with showPrevious here; with two children it shows the
                // other view just as showNext would.
                showPrevious();
            }
            else if (compareResult < 0)
            {
                today = Calendar.getInstance().getTime();
                mCalendarView.setmCurDate(today);
                mCalendarViewClone.setmCurDate(today);

                mCalendarView.setNoData(true);
                mCalendarViewClone.setNoData(true);
                mIsMonthChanging = true;

                Animation inAnimation, outAnimation;
                if (true == mIsMonthChangeUpDown) {
                    inAnimation = mInAnimationPast;
                    outAnimation = mOutAnimationPast;
                }
                else {
                    inAnimation = mInAnimationPast2;
                    outAnimation = mOutAnimationPast2;
                }

                // Same listener pattern as the forward branch, with the backward pair.
                if ( inAnimation != null && outAnimation != null ) {
                    setInAnimation(inAnimation);
                    setOutAnimation(outAnimation);

                    inAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override public void onAnimationStart(Animation animation) {
                            if (getCurrentView() == mCalendarView)
                                mCalendarView.update();
                            else
                                mCalendarViewClone.update();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mIsMonthChanging = false;
                            mCalendarView.setNoData(false);
                            mCalendarViewClone.setNoData(false);
                            if ( mMiniCalendarActionListenerForBase != null )
                                mMiniCalendarActionListenerForBase.moveTodayAfter();
                            if ( mMiniCalendarActionListener != null )
                                mMiniCalendarActionListener.moveTodayAfter();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    outAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (getCurrentView() == mCalendarView)
                                mCalendarViewClone.update();
                            else
                                mCalendarView.update();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                // The backward animations go with showNext, which again shows the other child.
                showNext();
            }
        }
    }

    /**
     * Both children get the same date and item list, so whichever one is shown next already has
     * the data.
     */
    public void setData(Date date, ArrayList<CalendarViewMonthlyItem> list) {
        mCalendarView.setData(date, list);
        mCalendarViewClone.setData(date, list);
    }

    /**
     * List-only form, also written to both children.
     */
    public void setData(ArrayList<CalendarViewMonthlyItem> list) {
        mCalendarView.setData(list);
        mCalendarViewClone.setData(list);
    }

    /**
     * Reads only from mCalendarView and relies on the setters having kept both children equal.
     */
    public int getData(String date) {
        return mCalendarView.getData(date);
    }

    /**
     * Applied to both children so a later swap shows the same events.
     */
    public void removeEventDate() {
        mCalendarView.removeEventDate();
        mCalendarViewClone.removeEventDate();
    }

    /**
     * Sets the date on both views without animation or listener calls; moveDay uses it before
     * choosing how to redraw.
     */
    public void setCurrentDate(Date date) {
        mCalendarView.setCurrentDate(date);
        mCalendarViewClone.setCurrentDate(date);
    }

    /**
     * The event image setters, in int and Drawable forms, each forward the same value to both
     * children.
     */
    public void  setmEventImg(int img) {
        mCalendarView.setmEventImg(img);
        mCalendarViewClone.setmEventImg(img);
    }

    public void  setmEventReportImg(int img) {
        mCalendarView.setmEventReportImg(img);
        mCalendarViewClone.setmEventReportImg(img);
    }

    public void  setmEventMixImg(int img) {
        mCalendarView.setmEventMixImg(img);
        mCalendarViewClone.setmEventMixImg(img);
    }

    public void  setmEventImg(Drawable img) {
        mCalendarView.setmEventImg(img);
        mCalendarViewClone.setmEventImg(img);
    }

    public void  setmEventReportImg(Drawable img) {
        mCalendarView.setmEventReportImg(img);
        mCalendarViewClone.setmEventReportImg(img);
    }

    public void  setmEventMixImg(Drawable img) {
        mCalendarView.setmEventMixImg(img);
        mCalendarViewClone.setmEventMixImg(img);
    }

    public void  setmEventImgPastdate(int img) { // 지난 날짜 이미지
        mCalendarView.setmEventImgPastdate(img);
        mCalendarViewClone.setmEventImgPastdate(img);
    }

    public void  setmEventImgPastdate(Drawable img) { // 지난 날짜 이미지
        mCalendarView.setmEventImgPastdate(img);
        mCalendarViewClone.setmEventImgPastdate(img);
    }

    /**
     * Forwarded to both children.
     */
    public void setmIsPastDateColor(boolean bPastDateColor)
    {
        mCalendarView.setmIsPastDateColor(bPastDateColor);
        mCalendarViewClone.setmIsPastDateColor(bPastDateColor);
    }

    /**
     * Forwarded to both children so the next month move behaves the same whichever view is
     * showing.
     */
    public void setmIsMoveMonthFirstDay(boolean bMove)
    {
        mCalendarView.setmIsMoveMonthFirstDay(bMove);
        mCalendarViewClone.setmIsMoveMonthFirstDay(bMove);
    }

    /**
     * Read from mCalendarView only; the setter above writes the same value to both children.
     */
    public boolean getmIsMoveMonthFirstDay()
    {
        return mCalendarView.getmIsMoveMonthFirstDay();
    }

    /**
     * This slot receives every callback first, before the other listener.
     */
    public void setmMiniCalendarActionListenerForBase(MiniCalendarActionListener miniCalendarActionListenerForBase)
    {
        mMiniCalendarActionListenerForBase = miniCalendarActionListenerForBase;
    }
    public MiniCalendarActionListener getmMiniCalendarActionListenerForBase()
    {
        return mMiniCalendarActionListenerForBase;
    }

    /**
     * This slot receives every callback second; either slot may be left null.
     */
    public void setmMiniCalendarActionListener(MiniCalendarActionListener miniCalendarActionListener)
    {
        mMiniCalendarActionListener = miniCalendarActionListener;
    }
    public MiniCalendarActionListener getmMiniCalendarActionListener()
    {
        return mMiniCalendarActionListener;
    }
}
