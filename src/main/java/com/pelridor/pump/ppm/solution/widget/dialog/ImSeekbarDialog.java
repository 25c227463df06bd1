/*
 * Shows a popup with a seek bar for choosing a line size between a given minimum and maximum, and
 * reports the chosen size to the viewer activity when the finger lifts. createDialog stores
 * the range, the current value and the host context in static fields, sets up the bar, and then
 * attaches one shared static listener. onProgressChanged turns progress into a size and displays
 * it. onStopTrackingTouch passes startValue and that size to the activity chosen by isDocview.
 */
package com.pelridor.pump.ppm.solution.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.ui.docviewer.ui.DocViewerActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.OfflineDocViewerActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

public class ImSeekbarDialog {
    private static Context mContext;

    private static ImageButton dialog_close, dialog_complete;
    private static final String TAG = ImSeekbarDialog.class.getSimpleName();
    private static final int CHAT_POPUP_WIDTH = 400;

    private static EditText et_url_title;
    private static EditText et_url_data;
    private static SeekBar sb_page_navi;
    private static TextView seek_value;

    private static int width = 800;
    private static int height = 500;
    /**
     * min, max and step define how bar progress maps to a size: size = min + progress * step.
     */
    private static int min = 60;
    private static int max = 180;
    private static int current = 1;
    /**
     * Filled from the _max argument in createDialog and passed unchanged as the first argument
     * of onChangedLineSize.
     */
    private static int startValue;
    private static int step = 1;
    /**
     * The last size produced by onProgressChanged, or the current value given when the popup was
     * created.
     */
    private static int new_current = 1;

    private static Boolean isDocview = true;

    private ImSeekbarDialog() {

    }

    private static SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar arg0) {
            // mContext must be the activity that matches isDocview, or this cast throws
            // ClassCastException.
            if (isDocview) {
                ((DocViewerActivity) mContext).onChangedLineSize(startValue, new_current);
            } else {
                ((OfflineDocViewerActivity) mContext).onChangedLineSize(startValue, new_current);
            }

        }

        public void onStartTrackingTouch(SeekBar arg0) {
        }

        // arg1 is the progress; with min 60 and step 1, a progress of 40 gives a size of 100.
        public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
            // Map the seekbar progress back to a line size value
            new_current = min + arg1 * step;
            seek_value.setText(new_current + "");
        }
    };

    public static Dialog createDialog(Context context, int _min, int _max, int _current, boolean _isDocview) {
        final Dialog dlg = new Dialog(context, R.style.LoginDialog);

        mContext = context;
        startValue = _max;
        max = _max;
        min = _min;
        current = _current;
        isDocview = _isDocview;

        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.seekbar_popup);

        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        dlg.getWindow().setLayout(width, height);
        dlg.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);

        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();

        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.y = 140;
        lp.x = 155;

        dlg.getWindow().setAttributes(lp);

        sb_page_navi = (SeekBar) dlg.findViewById(R.id.sb_line_size_navi);
        seek_value = (TextView) dlg.findViewById(R.id.seek_value);

        LogUtil.d(TAG, "#1 seekbar start:" + _min + ", end:" + _max + ", current:" + current + ", setMax:" + ((max - min) / step));
        // With min 60, max 180 and step 1, the bar runs from 0 to 120. The initial progress
        // subtracts min without dividing by step, so it matches the mapping only while step is 1,
        // which is the only value step ever holds here.
        sb_page_navi.setMax((max - min) / step);
        sb_page_navi.setProgress(current - min);
        new_current = current;
        seek_value.setText(current + "");

        sb_page_navi.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

        LogUtil.d(TAG, "#2 seekbar start:" + _min + ", end:" + _max + ", current:" + current);
        // The dialog is returned without being shown; the caller must call show.
        return dlg;
    }
}
