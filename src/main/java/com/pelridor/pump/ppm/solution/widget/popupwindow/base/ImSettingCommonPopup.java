/*
 * Builds a popup with a title, a left and a right image button, and a panel where a subclass
 * inflates its own content. The constructor runs InitField, InitView and InitPop in that order, so
 * the window is created around the root view InitView inflated. Subclasses then call setAddView,
 * setTitle and the button setters before show, which places the popup at the offset from
 * setPosition over the clicked view's window. A touch outside the popup closes it, and the data
 * setters inherited from the base contract are left empty so a subclass overrides only those it
 * uses.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow.base;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

/**
 * 제목과 좌우 버튼을 가진 공통 설정 Popup
 */
public abstract class ImSettingCommonPopup extends ImCommonPopup {
    /** context */
    protected Context mContext;

    /** defualt touch clicked view */
    private View mClickView;

    /** root view */
    private View mMainView;

    /** view to be added */
    private View mAddView;

    /** PopupWindow to be shown */
    private PopupWindow mPopup;

    /** x,y position to be displayed */
    private int mXpos = 0;
    /**
     * Both default to 0, so calling show without setPosition puts the popup at the window's
     * top-left corner.
     */
    private int mYpos = 0;

    /** panel that holds the added view */
    private LinearLayout panel_include;

    protected TextView tv_title;

    /** left button */
    protected ImageButton ib_left;

    /** right button */
    protected ImageButton ib_right;



    /**
     * The three Init hooks run during construction, before any subclass constructor body, so an
     * override cannot rely on fields the subclass assigns in its own constructor.
     */
    public ImSettingCommonPopup(Context _context, View _clickView) {
        mContext = _context;
        mClickView = _clickView;

        InitField();
        InitView();
        InitPop();
    }

    @Override
    public void setPosition(int x, int y) {
        mXpos = x;
        mYpos = y;
    }

    @Override
    public void InitPop() {
        // Wraps mMainView, so InitView must already have run; WRAP_CONTENT sizes the window to the
        // inflated layout.
        mPopup = new PopupWindow(mMainView,  ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setContentView(mMainView);
        // The background drawable lets the window receive touches outside its bounds, which the
        // interceptor below turns into a dismiss.
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        mPopup.setTouchable(true);
        mPopup.setFocusable(true);

        mPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_OUTSIDE is consumed, by dismissing; returning false for all other
                // events lets normal touches reach the popup's buttons and content.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();

                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void InitView() {
        // 공통 Popup View 설정
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent; the title, buttons and panel are looked up in this layout,
        // and an id it lacks leaves that field null, which setTitle, setAddView and the image
        // setters check for.
        mMainView = inflater.inflate(R.layout.setting_popup_common, null);

        tv_title = (TextView) mMainView.findViewById(R.id.tv_title);
        ib_left = (ImageButton) mMainView.findViewById(R.id.ib_left);
        ib_right = (ImageButton) mMainView.findViewById(R.id.ib_right);

        panel_include = (LinearLayout) mMainView.findViewById(R.id.panel_include);
    }

    @Override
    public void show() {
        // mClickView only supplies the window token; with no gravity, mXpos and mYpos are measured
        // from the top-left of that window.
        mPopup.showAtLocation(mClickView, Gravity.NO_GRAVITY, mXpos, mYpos);
    }

    @Override
    public boolean isShowing() {
        return mPopup.isShowing();
    }

    @Override
    public void dismiss() {
        mPopup.dismiss();
    }

    /**
     * show 되기전에 add 할 view xml resource를 설정해준다.
     * @param resId view xml resource id
     */
    public boolean setAddView(int resId) {
        // Returns false when the panel is absent or inflation yields nothing; each successful call
        // appends one more view to the panel, and mAddView keeps only the latest.
        if (panel_include == null) {
            return false;
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mAddView = inflater.inflate(resId, null);

        if (mAddView == null)
            return false;

        panel_include.addView(mAddView);

        return true;
    }

    /**
     * addView 한 view를 반환한다.
     * @return addView한 view
     */
    public View getAddView() {
        return mAddView;
    }

    /**
     * 팝업의 타이틀을 정한다.
     * @param _title
     */
    public void setTitle(String _title) {
        if (tv_title == null)
            return;

        tv_title.setText(_title);
    }

    public void setBtnLeftRes(final int _resId) {
        if (ib_left == null)
            return;

        // Posted to the button's queue, so the image changes on the UI thread after the current
        // work finishes rather than at once.
        ib_left.post(new Runnable() {
            @Override
            public void run() {
                ib_left.setImageResource(_resId);
            }
        });
    }

    public void setBtnRightRes(final int _resId) {
        if (ib_right == null)
            return;

        ib_right.post(new Runnable() {
            @Override
            public void run() {
                ib_right.setImageResource(_resId);
            }
        });
    }

    public void setBtnLeftClickListener(View.OnClickListener _listener) {
        ib_left.setOnClickListener(_listener);
    }

    public void setBtnRightClickListener(View.OnClickListener _listener) {
        ib_right.setOnClickListener(_listener);
    }

    /**
     * EditText 에 Focus 를 주고 키패드를 올린다.
     *
     * @param _editText 할당될 EditText
     */
    public void showKeypad(final EditText _editText) {
        if (_editText == null)
            return;

        // Focus is requested now, and the keypad is shown 300 ms later so the view has time to
        // take focus before KeypadUtil runs.
        _editText.requestFocus();
        _editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeypadUtil.showKeypad(mContext, _editText);
            }
        }, 300);
    }

    /**
     * EditText 에 Focus 를 제거하고 키패드를 내린다.
     *
     * @param _editText 할당될 EditText
     */
    public void hideKeypad(final EditText _editText) {
        if (_editText == null)
            return;

        // Focus is cleared first; the soft keyboard is hidden 100 ms later, using the EditText's
        // window token, once the focus change has gone through.
        _editText.clearFocus();
        _editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(_editText.getWindowToken(), 0);

            }
        }, 100);
    }

    /**
     * Empty by default; a subclass that needs fields overrides it, and it runs before InitView.
     */
    @Override
    public void InitField() {
    }

    /**
     * The list, file, selection-position and image setters do nothing here, so a settings popup
     * that never receives such data need not override them.
     */
    @Override
    public void setList(ArrayList<MeetingAttendee> obj) {
    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> obj) {
    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> obj, int isRecord) {
    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> obj, int isRecord, String roomName) {
    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> obj, int isRecord, String roomName, Boolean isShareRoom, Boolean isSvrRecFileShow, Boolean isF_peerShareReq) {
    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> obj, int isRecord, String roomName, Boolean isShareRoom, Boolean isSvrRecFileShow, Boolean isF_peerShareReq, Boolean isFileUpload) {
    }

    @Override
    public void setPositionSelectOne(int x, int y) {
    }

    @Override
    public void showImage(byte[] posterImageRaw) {
    }
}
