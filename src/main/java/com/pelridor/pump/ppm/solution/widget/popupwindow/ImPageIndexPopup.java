/*
 * Shows a small focused popup where the user types a page number between 1 and a given maximum,
 * then broadcasts the chosen page. The constructor stores the context, anchor view and maximum,
 * and builds the title and error text. InitView then inflates the layout, and only afterwards does
 * InitPop wrap that view in a PopupWindow, so InitView must run first. The OK button and the Enter
 * key both lead to procOK, which validates the text, hands the page to UpdateMain under
 * PAGE_INDEX_CHANGE and closes the popup. The cancel button just dismisses it.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImCommonPopup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

public class   ImPageIndexPopup extends ImCommonPopup implements View.OnClickListener,
        ObserverForUpdate {
    private static final String TAG = "ImPageIndexPopup";

    private PopupWindow mPopup;
    private View mView;

    private Context mContext;
    private View mClickView;

    private int mXpos, mYpos;
    private int mWidth, mHeight;

    /**
     * The constructor fills these three. mMax is the inclusive upper bound that procOK checks, and
     * mMaxMsg is the toast shown for any rejected entry.
     */
    private String mTitle = "";
    private int mMax = 0;
    private String mMaxMsg = "";

    private TextView tv_page_index_title;
    private EditText et_page_index_input;
    private Button btn_page_index_yes;
    private Button btn_page_index_no;

    public ImPageIndexPopup(Context ctx, View clickView, int max) {

        this.mContext = ctx;
        this.mClickView = clickView;

        this.mMax = max;
        // With max 12, the title becomes the resource text followed by " (1 ~ 12)".
        this.mTitle = mContext.getString(R.string.pageindex_popup_title) + String.format(" (1 ~ %d)", max);
        this.mMaxMsg = mContext.getString(R.string.pageindex_popup_invalid_page);

        InitField();

        InitView();
        InitPop();
    }

    /**
     * Returns the popup width in pixels from a dimension resource, truncated to int, or 0 when ctx
     * is null. InitPop uses it as the window width.
     */
    public static int getPopupWidth(Context ctx) {
        if (ctx != null) {
            float width = ctx.getResources().getDimension(
                    R.dimen.tmm_page_index_popup_width);
            return (int) width;
        }
        return 0;
    }

    /**
     * Same as getPopupWidth but for the height. setPositionClickView also uses it to lift the
     * popup above the anchor.
     */
    public static int getPopupHeight(Context ctx) {
        if (ctx != null) {
            float height = ctx.getResources().getDimension(
                    R.dimen.tmm_page_index_popup_heihgt);
            return (int) height;
        }
        return 0;
    }

    @Override
    public void setPosition(int xPos, int yPos) {
        mXpos = xPos;
        mYpos = yPos;
    }

    @Override
    public void InitField() {

    }

    @Override
    public void InitPop() {

        // The position is taken once, at construction, from the anchor's current screen location.
        // If the anchor moves later, the stored position does not follow it.
        setPositionClickView();
        setPositionCenter();

        mWidth = getPopupWidth(mContext);
        mHeight = getPopupHeight(mContext);

        // The size is fixed from resources rather than measured from the inflated content.
        mPopup = new PopupWindow(mView, mWidth, mHeight);
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        // Focusable so the EditText can receive typing and the soft keyboard. ADJUST_RESIZE lets
        // the window resize when the keyboard appears.
        mPopup.setFocusable(true);
        mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    private void setPositionClickView() {
        int[] loc = new int[2];
        // getLocationOnScreen gives absolute coordinates, which match the screen-based offsets
        // that showAtLocation uses with NO_GRAVITY.
        mClickView.getLocationOnScreen(loc);

        // Example: an anchor at (100, 500) on screen, 80 px wide, with a popup height of 200 gives
        // a position of (180, 300).
        int clkWidth = mClickView.getWidth();
        int clkHeight = mClickView.getHeight();

        // place the popup above the right edge of the clicked view
        setPosition(loc[0] + clkWidth, loc[1] - getPopupHeight(mContext));
    }

    private void setPositionCenter() {

    }

    @Override
    public void InitView() {
        LayoutInflater inf = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout parameters are not applied. The
        // PopupWindow supplies the size instead.
        mView = inf.inflate(R.layout.doc_viewer_page_index_popup, null);

        tv_page_index_title = (TextView) mView
                .findViewById(R.id.tv_page_index_title);
        tv_page_index_title.setText(mTitle);

        et_page_index_input = (EditText) mView.findViewById(R.id.et_page_index_input);
        et_page_index_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                et_page_index_input.length();
            }
        });
        et_page_index_input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Enter submits, so one key press submits once. The press
                // itself returns false and passes on.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    procOK();
                    return true;
                }
                return false;
            }
        });
        // Focus and keyboard are requested 300 ms later through the input's message queue, so this
        // runs after the constructor has returned.
        et_page_index_input.postDelayed(new Runnable() {
            @Override
            public void run() {
                et_page_index_input.requestFocus();
                KeypadUtil.showKeypad(mContext, et_page_index_input);
            }
        }, 300);

        btn_page_index_yes = (Button) mView.findViewById(R.id.btn_page_index_yes);
        btn_page_index_yes.setOnClickListener(this);
        btn_page_index_no = (Button) mView.findViewById(R.id.btn_page_index_no);
        btn_page_index_no.setOnClickListener(this);
    }

    @Override
    public void show() {
        // mXpos and mYpos are screen coordinates from setPositionClickView. With NO_GRAVITY they
        // become the window's top-left corner.
        mPopup.showAtLocation(mClickView, Gravity.NO_GRAVITY, mXpos, mYpos);
    }

    @Override
    public void dismiss() {
        // Guarded against a null window and against any exception from the framework, so a failing
        // dismiss only prints a stack trace.
        try {
            if (mPopup != null) {
                mPopup.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_page_index_yes:
                procOK();
                break;

            case R.id.btn_page_index_no:
                // Cancel closes the window directly without posting any page change.
                mPopup.dismiss();
                break;
        }
    }

    private void procOK() {
        String strPageNo = et_page_index_input.getText().toString();
        // Empty input is ignored silently, with no toast.
        if (strPageNo.isEmpty()) return;

        int pageNo = 0;
        try {
            // Text that is not an int, including numbers too large for int such as "99999999999",
            // lands in the catch and shows mMaxMsg.
            pageNo = Integer.valueOf(strPageNo);
        } catch (Exception ex) {
            Toast.makeText(mContext, mMaxMsg, Toast.LENGTH_SHORT).show();
            return;
        }

        // Example with mMax 12: "0" and "13" are rejected with the toast, while "1" and "12" pass.
        if (pageNo < 1 || mMax < pageNo) {
            Toast.makeText(mContext, mMaxMsg, Toast.LENGTH_SHORT).show();
            return;
        }

        // The argument list carries a single map whose "page" entry is the Integer page number.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("page", pageNo);

        ArrayList<Object> argsList = new ArrayList<Object>();
        argsList.clear();
        argsList.add(map);

        // TAG names this popup as the sender. The popup is closed only after updateRun returns.
        UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.PAGE_INDEX_CHANGE,
                argsList);

        mPopup.dismiss();
    }
}
