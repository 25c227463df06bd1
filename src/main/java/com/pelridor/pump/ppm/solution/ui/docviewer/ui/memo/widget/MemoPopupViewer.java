/*
 * Shows one memo's text in a floating PopupWindow that the user can drag, with buttons to change
 * the text size, a seek bar for transparency and a close button. The constructor inflates the
 * layout, sizes the window from dp values and wires every listener, and it leaves the loading bar
 * visible until setMemoDataNUIRefresh supplies a memo and fills the body and date. The popup's
 * top-left corner is kept in memoPosX/memoPosY, which drags change and which are clamped to the
 * screen size read at construction or by correctCoord. On dismiss the position is saved, so
 * showMemo reopens at the same spot. Taps on the body send the current memo through UpdateMain.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.data.MemoData;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.listener.AdvancedGestureDetectorWrapper;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 메모 표시 UI 컨트롤러, 좌표 처리 포함.
 */
public class MemoPopupViewer {
    private static final String TAG = "MemoPopupViewer";
    private static final int WIDTH = 400;
    private static final int HEIGHT = 432;
    /**
     * Marks a saved dismiss position as "never dismissed". showMemo and correctCoord check for it
     * on each axis.
     */
    private static final int MEMO_DISMISS_POS_INIT_VALUE = -9999;
    private static final int TEXT_SIZE_DEFAULT = 20;
    private static final int TEXT_SIZE_MIN = 10;
    private static final int TEXT_SIZE_MAX = 30;
    private static final int TEXT_SIZE_GAP = 2;
    private static final int ALPHA_MIN = 20;
    private static final int ALPHA_MAX = 100;
    /**
     * Reads taps on tv_body. Single and double taps both report the memo, and every callback
     * returns false.
     */
    private final AdvancedGestureDetectorWrapper mGestureDetectorForTvBody;

    private Context context;
    private View popupView;
    private PopupWindow basePopupWindow;

    private LinearLayout layoutRoot;
    private ImageView btn_text_size_up;
    private ImageView btn_text_size_down;
    private SeekBar sb_bg_alpha;
    private ImageButton btn_close;
    private TextView tv_body;
    private TextView tv_reg_date;

    private LinearLayout layoutRootProgressBar;

    private int screenWidth;
    private int screenHeight;
    private int memoWidth;
    private int memoHeight;
    private int memoPosX;
    private int memoPosY;
    private int memoDismissPosX;
    private int memoDismissPosY;
    private int textSize;

    private MemoData memoData;

    public MemoPopupViewer(Context context) {
        // The listener reads memoData only when a tap arrives, so it sees whatever
        // setMemoDataNUIRefresh stored last. Before that call it is null.
        mGestureDetectorForTvBody = new AdvancedGestureDetectorWrapper(context,
                new AdvancedGestureDetectorWrapper.AdvancedOnGestureListener() {
                    @Override
                    public void onFinished(MotionEvent ev) {
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        touchTvBody();
                        return false;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        touchTvBody();
                        return false;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        return false;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        return false;
                    }

                    private void touchTvBody() {
                        HashMap<String, Object> resultData = new HashMap<String, Object>();
                        resultData.put("memoData", memoData);

                        // The map is wrapped in a one-element list because updateRun takes a
                        // parameter list.
                        ArrayList<Object> params = new ArrayList<Object>();
                        params.add(resultData);

                        // memo item touch notification
                        UpdateMain.getInstance().updateRun(TAG, 98760010, params);
                    }
                });
        this.context = context;
        setScreenOutSize();
        // textSize must be set before initInnerView, because initTextSizeButtons applies it to
        // tv_body straight away.
        textSize = TEXT_SIZE_DEFAULT;
        memoDismissPosX = MEMO_DISMISS_POS_INIT_VALUE;
        memoDismissPosY = MEMO_DISMISS_POS_INIT_VALUE;

        // initBasePopupWindow inflates popupView, so it has to run before initInnerView, which
        // looks up child views inside it.
        initBasePopupWindow();

        initInnerView();
    }

    private void setScreenOutSize() {
        Point outSize = getScreenOutSize(context);
        screenWidth = outSize.x;
        screenHeight = outSize.y;
    }

    private void initBasePopupWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.memo_popup_viewer, null);

        // The window size is fixed in pixels from 400x432 dp. correctCoordX and correctCoordY
        // clamp positions using these pixel values.
        memoWidth = DisplayUtil.PixelFromDP(context, WIDTH);
        memoHeight = DisplayUtil.PixelFromDP(context, HEIGHT);
        basePopupWindow = new PopupWindow(popupView, memoWidth, memoHeight);
        basePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Saves the position at the moment of dismissal. This replaces the sentinel, so
                // the next showMemo reopens here instead of at the default spot.
                memoDismissPosX = memoPosX;
                memoDismissPosY = memoPosY;
            }
        });
    }

    private void initInnerView() {
        layoutRoot = (LinearLayout) findViewById(R.id.layoutRoot);
        btn_text_size_up = (ImageView) findViewById(R.id.btn_text_size_up);
        btn_text_size_down = (ImageView) findViewById(R.id.btn_text_size_down);
        sb_bg_alpha = (SeekBar) findViewById(R.id.sb_bg_alpha);
        btn_close = (ImageButton) findViewById(R.id.btn_close);
        tv_body = (TextView) findViewById(R.id.tv_body);
        tv_reg_date = (TextView) findViewById(R.id.tv_reg_date);

        layoutRootProgressBar = (LinearLayout) findViewById(R.id.layoutRootProgressBar);

        initTextSizeButtons();
        initSeekbarBackgroundAlpha();
        initCloseButton();
        initPopupViewMove();

        initTvBodyOnClick();

        // The popup starts in the loading state. hideLoadingBar runs only from
        // setMemoDataNUIRefresh or when called from outside.
        showLoadingBar();
    }

    private final View findViewById(int resId) {
        return popupView.findViewById(resId);
    }

    private void initTextSizeButtons() {
        // Sizes are in sp. Starting from 20 in steps of 2, the up button reaches 30 after five
        // presses and disables itself there, and the down button reaches 10 after five presses and
        // disables itself.
        tv_body.setTextSize(textSize);

        btn_text_size_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the body back to the top before the size changes, so a scroll offset
                // from the old size does not carry over.
                tv_body.scrollTo(0, 0);
                textSize += TEXT_SIZE_GAP;
                if (textSize >= TEXT_SIZE_MAX) {
                    textSize = TEXT_SIZE_MAX;
                    btn_text_size_up.setEnabled(false);
                }
                btn_text_size_down.setEnabled(true);
                tv_body.setTextSize(textSize);
            }
        });
        btn_text_size_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_body.scrollTo(0, 0);
                textSize -= TEXT_SIZE_GAP;
                if (textSize <= TEXT_SIZE_MIN) {
                    textSize = TEXT_SIZE_MIN;
                    btn_text_size_down.setEnabled(false);
                }
                btn_text_size_up.setEnabled(true);
                tv_body.setTextSize(textSize);
            }
        });
    }

    private void initSeekbarBackgroundAlpha() {
        // The progress is set before the listener is attached, so this first value does not
        // trigger the alpha code below.
        sb_bg_alpha.setProgress(ALPHA_MAX);
        sb_bg_alpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int alphaPersent, boolean fromUser) {
                // Progress below 20 is raised to 20, so the popup never goes fully transparent.
                // The percent becomes 0–255 by multiplying by 2.55, for example 50 becomes 127 and
                // 20 becomes 51.
                if (alphaPersent <= ALPHA_MIN) {
                    alphaPersent = ALPHA_MIN;
                }
                int alphaVal = (int) ((float) alphaPersent * 2.55F);
                layoutRoot.getBackground().setAlpha(alphaVal);
                btn_text_size_down.getDrawable().setAlpha(alphaVal);
                btn_text_size_up.getDrawable().setAlpha(alphaVal);
                // SeekBar.getThumb exists only from API 16, so on older devices the thumb keeps
                // full opacity.
                if (Build.VERSION.SDK_INT >= 16) {
                    sb_bg_alpha.getThumb().setAlpha(alphaVal);
                }
                btn_close.getDrawable().setAlpha(alphaVal);
                // The text colours keep their own RGB values and take the new alpha, so the text
                // fades along with the background.
                tv_body.setTextColor(Color.argb(alphaVal, 0, 0, 0));
                tv_body.setHintTextColor(Color.argb(alphaVal, 0xBD, 0xBD, 0xBD));
                tv_reg_date.setTextColor(Color.argb(alphaVal, 0x9E, 0x9E, 0x9E));
            }
        });
    }

    private void initCloseButton() {
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMemo();
            }
        });
    }

    private void initPopupViewMove() {
        popupView.setOnTouchListener(new View.OnTouchListener() {
            private int orgX;
            private int orgY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Stores where the finger touched inside the popup. Subtracting it from
                        // the raw screen point keeps that same spot under the finger while
                        // dragging.
                        orgX = (int) event.getX();
                        orgY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        memoPosX = (int) event.getRawX() - orgX;
                        memoPosY = (int) event.getRawY() - orgY;
                        memoPosX = correctCoordX(memoPosX);
                        memoPosY = correctCoordY(memoPosY);
                        // A width and height of -1 tell PopupWindow.update to keep the current
                        // size, so only the position changes.
                        basePopupWindow.update(memoPosX, memoPosY, -1, -1, true);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                // Returns true for every action so that this view receives the rest of the
                // gesture.
                return true;
            }
        });
    }

    /**
     * Clamps x so the popup stays within the screen width. With screenWidth 1080 and memoWidth
     * 600, an x of 700 gives 700+600 ≥ 1080, so it returns 480. A negative x returns 0. If the
     * popup is wider than the screen, the right-edge check runs last and wins.
     */
    private int correctCoordX(int coordX) {
        int ret = coordX;
        int XCoordRADIUS = 0;

        if (coordX <= XCoordRADIUS)
            ret = XCoordRADIUS;
        if (coordX + memoWidth >= screenWidth) {
            ret = screenWidth - memoWidth;
        }
        return ret;
    }

    /**
     * Only the bottom edge is bounded. With screenHeight 1920 and memoHeight 648, a y of 1500
     * becomes 1272, and a y smaller than zero is returned unchanged.
     */
    private int correctCoordY(int coordY) {
        int ret = coordY;

        if (coordY + memoHeight >= screenHeight) {
            ret = screenHeight - memoHeight;
        }
        return ret;
    }

    private void initTvBodyOnClick() {
        tv_body.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true keeps the TextView's own touch handling from running, and it also
                // keeps these events from reaching popupView's drag listener. Touches on the body
                // therefore only count as taps.
                mGestureDetectorForTvBody.onTouchEvent(event);
                return true;
            }
        });
    }

    private Point getScreenOutSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outSize = new Point();
        // The size is in pixels. correctCoord calls this again so that positions are clamped
        // against the current display size.
        display.getSize(outSize);
        return outSize;
    }

    /***
     * memo 본문 텍스트 크기 변경.
     *
     */
    public void setMemoTextSize(int textSize) {
        // The limit is applied to the parameter, which shadows the field. The +/- buttons keep
        // stepping from their own stored textSize and their enabled state does not change.
        if (TEXT_SIZE_MIN > textSize) {
            textSize = TEXT_SIZE_MIN;
        }
        if (TEXT_SIZE_MAX < textSize) {
            textSize = TEXT_SIZE_MAX;
        }
        tv_body.setTextSize(textSize);
    }

    /***
     * memo 배경과 모든 요소 투명도 변경.
     *
     */
    public void setMemoAlpha(int alphaPersent) {
        // 설정 범위가 아닌 값이 들어 오면 자동으로 클리핑
        if (ALPHA_MIN > alphaPersent) {
            alphaPersent = ALPHA_MIN;
        }
        if (ALPHA_MAX < alphaPersent) {
            alphaPersent = ALPHA_MAX;
        }
        // Moving the seek bar triggers onProgressChanged, and that is where the clamped alpha is
        // actually applied to the views.
        sb_bg_alpha.setProgress(alphaPersent);
    }

    public void setMemoDataNUIRefresh(MemoData memoData) {
        if (memoData == null) {
            // A null memo is rejected before any UI change, so the loading bar stays visible.
            throw new NullPointerException("[" + TAG + "] setMemoDataNUIRefresh, memoData arg is null");
        }
        // Stores a new MemoData built from the argument rather than the caller's object itself.
        memoData = new MemoData(memoData);

        this.memoData = memoData;

        refreshUI();
        hideLoadingBar();
    }

    private void refreshUI() {
        tv_body.setText(memoData.data);
        // An empty body clears the date line, so a blank memo shows neither text nor date.
        if (TextUtils.isEmpty(memoData.data)) {
            tv_reg_date.setText("");
        } else {
            String reg_date = makeRegDate(memoData.regDate);
            tv_reg_date.setText(reg_date);
        }
    }

    private String makeRegDate(String regDate) {
        String result;
        try {
            // The stored date must be 14 digits in the form year-month-day-hour-minute-second. It
            // is shown in 12-hour format, and Locale.US gives the AM/PM marker in English. Text
            // that does not parse shows an empty date.
            Date date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(regDate);
            result = new SimpleDateFormat("yyyy.MM.dd a hh:mm", Locale.US).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public void update() {
        try {
            // Moves the window back to the stored position. Any exception is only logged, so a
            // caller does not fail if the window cannot be updated.
            basePopupWindow.update(memoPosX, memoPosY, -1, -1, true);

            if (popupView.getVisibility() == View.VISIBLE) {
                // Setting the view to GONE and back to VISIBLE makes it lay itself out again, and
                // this is done only when it is already visible.
                popupView.setVisibility(View.GONE);
                popupView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "" + e.toString());
        }
    }

    /**
     * memo 보이기
     */
    public void showMemo(View parent) {
        // Calling this while the popup is showing does nothing, so repeated calls cannot move the
        // window.
        if (!basePopupWindow.isShowing()) {
            int margin = DisplayUtil.PixelFromDP(context, 20); // 20dp
            // The default is the right edge with a 20 dp gap, centred vertically. For example, on
            // a 1080x1920 screen with a 600x648 popup and a 40 px margin, it gives x 440 and y
            // 636.
            memoPosX = screenWidth - memoWidth - margin; // 오른쪽
            memoPosY = (screenHeight - memoHeight) / 2; // 수직 중앙

            // Each axis is replaced separately, and only once a dismissal has stored a real
            // position for it.
            if (memoDismissPosX != MEMO_DISMISS_POS_INIT_VALUE) {
                memoPosX = memoDismissPosX; // 메모 닫을 때 마지막 좌표 위친 셋팅
            }
            if (memoDismissPosY != MEMO_DISMISS_POS_INIT_VALUE) {
                memoPosY = memoDismissPosY;
            }

            // With TOP|LEFT gravity, the offsets are the popup's top-left corner in screen pixels,
            // which matches what the drag code computes.
            basePopupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, memoPosX, memoPosY);
        }
    }

    /**
     * memo 감추기
     */
    public void dismissMemo() {
        // Triggers the dismiss listener, which saves the current position for the next showMemo.
        basePopupWindow.dismiss();
    }

    /**
     * memo 토글 in/out
     */
    public void showToggleMemo(View parent) {
        // The choice depends on isShowing, so one call either hides a visible popup or shows a
        // hidden one.
        if (basePopupWindow.isShowing()) {
            dismissMemo();
        } else {
            showMemo(parent);
        }
    }

    /***
     * Memo 본문영역에 로딩중 표시
     *
     */
    public void showLoadingBar() {
        layoutRootProgressBar.setVisibility(View.VISIBLE);
    }

    /***
     * Memo 본문영역 로딩중 감추기
     *
     */
    public void hideLoadingBar() {
        layoutRootProgressBar.setVisibility(View.GONE);
    }

    /**
     * memo 컨트롤러를 가시 화면에 표시 할 수 있도록 좌표 조합
     */
    public void correctCoord() {
        // Reads the screen size again so the clamping uses the current display size, for example
        // after the screen rotates.
        setScreenOutSize();

        memoPosX = correctCoordX(memoPosX);
        memoPosY = correctCoordY(memoPosY);

        // While the popup is hidden, a saved dismiss position is replaced with the clamped one so
        // the next showMemo lands on screen. The sentinel is left alone, so the default position
        // still applies.
        if (basePopupWindow.isShowing() == false) {
            if (memoDismissPosX != MEMO_DISMISS_POS_INIT_VALUE) {
                memoDismissPosX = memoPosX;
            }
            if (memoDismissPosY != MEMO_DISMISS_POS_INIT_VALUE) {
                memoDismissPosY = memoPosY;
            }
        }
        basePopupWindow.update(memoPosX, memoPosY, -1, -1, true);
    }
}
