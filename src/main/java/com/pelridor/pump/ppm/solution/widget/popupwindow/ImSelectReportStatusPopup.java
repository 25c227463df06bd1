/*
 * Shows a drop-down list of five option rows under an anchor view and reports the tapped row,
 * numbered 1 to 5, to an OnSortSelectListener, then closes. The constructor registers the popup
 * with UpdateMain, inflates the rows and their labels, computes a position from the anchor's
 * visible rectangle, and builds a 500-pixel-wide PopupWindow. dismiss() removes the UpdateMain
 * registration. A touch outside also closes the popup and sets a flag that callers can read once
 * through checkNResetIsTouchOutSide. A close caused by a selection leaves that flag false, because
 * the row tap passes through the interceptor as an ordinary touch.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImCommonPopup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class ImSelectReportStatusPopup extends ImCommonPopup implements ObserverForUpdate, View.OnClickListener {
    private Context mContext;
    private PopupWindow mPopup;
    private View mView;
    private View mClickView;
    private int mXpos = 0;
    private int mYpos = 0;

    /**
     * Five rows whose selected state marks the current choice. A row's number is the value handed
     * to the listener.
     */
    private LinearLayout mOption_1;
    private LinearLayout mOption_2;
    private LinearLayout mOption_3;
    private LinearLayout mOption_4;
    private LinearLayout mOption_5;

    private TextView mOptionLabel_1;
    private TextView mOptionLabel_2;
    private TextView mOptionLabel_3;
    private TextView mOptionLabel_4;
    private TextView mOptionLabel_5;

    /**
     * Receives 1 to 5 for the tapped row, and is called before the popup dismisses.
     */
    public interface OnSortSelectListener {
        void onSortSelected(int selectedOption);
    }

    /**
     * Must be set before any row is tapped, because setOptionSelect calls it without a null check.
     */
    private OnSortSelectListener selectListener = null;

    /**
     * True only after an outside touch has closed the popup. show(), any inside touch and
     * checkNResetIsTouchOutSide all reset it.
     */
    private boolean mIsTouchOutSide = false;

    public ImSelectReportStatusPopup(Context context, View clickView) {
        this.mContext = context;
        this.mClickView = clickView;

        InitField();

        InitView();
        InitPop();
    }

    public void setOnSortSelectListener(OnSortSelectListener _selectListener) {
        selectListener = _selectListener;
    }

    public void setIsTouchOutSide(boolean _isTouchOutSide) {
        mIsTouchOutSide = _isTouchOutSide;
    }

    /**
     * Read-and-clear: the flag is returned once, so a second call returns false until another
     * outside touch.
     */
    public boolean checkNResetIsTouchOutSide() {
        boolean isOut = mIsTouchOutSide;
        mIsTouchOutSide = false;
        return isOut;
    }

    @Override
    public void setPosition(int xPos, int yPos) {
        mXpos = xPos;
        mYpos = yPos;
        // Moves the popup up by the value DisplayUtil returns for 8 dp, so its top sits that far
        // above the anchor's bottom edge.
        mYpos -= DisplayUtil.dp2px(mContext, 8.0F);
    }

    @Override
    public void InitField() {
        // Registration happens only here, in the constructor. dismiss() removes it, and show()
        // does not add it back.
        UpdateMain.getInstance().updateAdd(this);
    }

    @Override
    public void InitView() {

        LayoutInflater inf = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inf.inflate(R.layout.report_status_slect_popup, null);

        mOption_1 = (LinearLayout) mView.findViewById(R.id.sort_option_1);
        mOption_2 = (LinearLayout) mView.findViewById(R.id.sort_option_2);
        mOption_3 = (LinearLayout) mView.findViewById(R.id.sort_option_3);
        mOption_4 = (LinearLayout) mView.findViewById(R.id.sort_option_4);
        mOption_5 = (LinearLayout) mView.findViewById(R.id.sort_option_5);

        mOption_1.setOnClickListener(this);
        mOption_2.setOnClickListener(this);
        mOption_3.setOnClickListener(this);
        mOption_4.setOnClickListener(this);
        mOption_5.setOnClickListener(this);

        mOptionLabel_1 = (TextView) mView.findViewById(R.id.sort_option_label_1);
        mOptionLabel_2 = (TextView) mView.findViewById(R.id.sort_option_label_2);
        mOptionLabel_3 = (TextView) mView.findViewById(R.id.sort_option_label_3);
        mOptionLabel_4 = (TextView) mView.findViewById(R.id.sort_option_label_4);
        mOptionLabel_5 = (TextView) mView.findViewById(R.id.sort_option_label_5);

        // The position is computed once, here, from the anchor's visible rectangle. With a null
        // anchor it falls back to (0, 0) before the 8 dp shift.
        int[] position = getPopupPositionXY(mClickView);

        setPosition(position[0], position[1]);
    }

    @Override
    public void InitPop() {
        // 500 pixels wide. -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the
        // rows.
        mPopup = new PopupWindow(mView, 500, -2);
        mPopup.setContentView(mView);
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        mPopup.setTouchable(true);
        mPopup.setOutsideTouchable(true);

        // An outside touch records the flag, closes through dismiss() so the UpdateMain
        // registration is also dropped, and consumes the event. Every other touch clears the flag
        // and passes on.
        mPopup.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    setIsTouchOutSide(true);
                    dismiss();
                    return true;
                } else {
                    setIsTouchOutSide(false);
                }
                return false;
            }
        });

    }

    /**
     * Returns the anchor's left and bottom from getGlobalVisibleRect, which puts the popup's
     * top-left under the anchor's bottom-left corner. Example: a visible rectangle with left 40
     * and bottom 300 gives (40, 300), before setPosition subtracts 8 dp.
     */
    private int[] getPopupPositionXY(View clkView) {
        int[] position = {0, 0};
        if (clkView != null) {
            Rect rect = getPositionRect(clkView);

            position[0] = rect.left;
            position[1] = rect.bottom;
        }
        return position;
    }

    /**
     * A null anchor yields an all-zero rectangle instead of failing.
     */
    private Rect getPositionRect(View clkView) {
        Rect rect = new Rect(0, 0, 0, 0);
        if (clkView != null) {
            clkView.getGlobalVisibleRect(rect);
        }
        return rect;
    }

    /**
     * Marks the row matching option as selected, for values 1 to 5. Other values do nothing, and
     * rows that are already selected are not cleared.
     */
    public void setPopupProperty(int option) {

        switch (option) {

            case 1: {
                mOption_1.setSelected(true);
                break;
            }

            case 2: {
                mOption_2.setSelected(true);
                break;
            }

            case 3: {
                mOption_3.setSelected(true);
                break;
            }

            case 4: {
                mOption_4.setSelected(true);
                break;
            }

            case 5: {
                mOption_5.setSelected(true);
                break;
            }

        }

    }

    @Override
    public void show() {
        // Clears the flag so a value left from an earlier close is not read during this showing.
        setIsTouchOutSide(false);
        mPopup.showAtLocation(mClickView, Gravity.NO_GRAVITY, mXpos, mYpos);
    }

    @Override
    public void dismiss() {
        UpdateMain.getInstance().updateDel(this);
        mPopup.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Each row's id is passed through unchanged. Taps from any other view fall to default and
        // are ignored.
        switch (v.getId()) {
            case R.id.sort_option_1:
                setOptionSelect(R.id.sort_option_1);
                break;

            case R.id.sort_option_2:
                setOptionSelect(R.id.sort_option_2);
                break;

            case R.id.sort_option_3:
                setOptionSelect(R.id.sort_option_3);
                break;

            case R.id.sort_option_4:
                setOptionSelect(R.id.sort_option_4);
                break;

            case R.id.sort_option_5:
                setOptionSelect(R.id.sort_option_5);
                break;

            default:
                break;
        }
    }

    private void setOptionSelect(int layoutId) {
        // All rows are cleared first, so at most one ends up selected.
        mOption_1.setSelected(false);
        mOption_2.setSelected(false);
        mOption_3.setSelected(false);
        mOption_4.setSelected(false);
        mOption_5.setSelected(false);

        switch (layoutId) {
            case R.id.sort_option_1:
                mOption_1.setSelected(true);
                // The listener runs before dismiss(), so it sees the popup still showing and still
                // registered with UpdateMain.
                selectListener.onSortSelected(1);
                dismiss();
                break;

            case R.id.sort_option_2:
                mOption_2.setSelected(true);
                selectListener.onSortSelected(2);
                dismiss();
                break;

            case R.id.sort_option_3:
                mOption_3.setSelected(true);
                selectListener.onSortSelected(3);
                dismiss();
                break;

            case R.id.sort_option_4:
                mOption_4.setSelected(true);
                selectListener.onSortSelected(4);
                dismiss();
                break;

            case R.id.sort_option_5:
                mOption_5.setSelected(true);
                selectListener.onSortSelected(5);
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean isShowing() {
        return mPopup.isShowing();
    }

    @Override
    public void setList(ArrayList<MeetingAttendee> lst) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> lst) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> lst, int index) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> lst, int index, String lastPath) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> lst, int index, String lastPath, Boolean _allowFolderChange, Boolean _allowItemRemove, Boolean _allowSelectOneOnly) {

    }


    @Override
    public void setListForFile(ArrayList<AttachedFile> lst, int index, String lastPath, Boolean _allowFolderChange, Boolean _allowItemRemove, Boolean _allowSelectOneOnly, Boolean _showFolderInfo) {

    }

    @Override
    public void setPositionSelectOne(int xPos, int yPos) {
    }

    @Override
    public void showImage(byte[] image) {
    }

    @Override
    public void update(int kind, ArrayList<Object> lstObj) {
    }
}
