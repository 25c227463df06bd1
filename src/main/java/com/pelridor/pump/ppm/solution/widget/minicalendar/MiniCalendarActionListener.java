/*
 * Declares callbacks around month moves, day moves, a move to today and day focus, mostly as
 * before and after pairs; MiniCalendar's own implementation acts only on the two month after
 * hooks, refreshing its title.
 */
package com.pelridor.pump.ppm.solution.widget.minicalendar;

/**
 * <pre>
 * 미니 커렌더 뷰에서
 *  유저가 하면서 발생되는 데이터 액션 리스너
 * </pre>
 */
public interface MiniCalendarActionListener {
    public abstract void moveMonthPrevBefore();
    public abstract void moveMonthPrevAfter();
    
    public abstract void moveMonthNextBefore();
    public abstract void moveMonthNextAfter();
    
    /**
     * Moving to today has only an after hook, with no before pair.
     */
    public abstract void moveTodayAfter();
    
    public abstract void moveDayPrevBefore(boolean _isPastCheck);
    public abstract void moveDayPrevAfter(boolean _isPastCheck);
    
    public abstract void moveDayNextBefore(boolean _isPastCheck);
    public abstract void moveDayNextAfter(boolean _isPastCheck);
    
    public abstract void focusDay();
}
