/*
 * Builds a small undimmed popup near the top right of the screen with a single page-eraser entry,
 * and passes a tap on it back to the viewer activity that opened it. The context and viewer mode
 * are kept in static fields so the click listener can reach them after createDialog returns.
 * Each call therefore replaces the state of any earlier popup.
 */
package com.pelridor.pump.ppm.solution.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.ui.docviewer.ui.DocViewerActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.OfflineDocViewerActivity;
import com.tion.solution.tmm.R;

public class ImEraserDialog {
    private static Context mContext;

    private static final String TAG = ImSettingToolDialog.class.getSimpleName();
    private static final int CHAT_POPUP_WIDTH = 400;

    private static TextView eraser_page_layout;

    private static int width = 800;
    private static int height = 500;

    /**
     * Picks the activity type that mContext is cast to on click: true means DocViewerActivity,
     * false means OfflineDocViewerActivity.
     */
    private static Boolean isDocview = true;

    private ImEraserDialog(){}

    public static Dialog createDialog(Context context, boolean _isDocview) {
        final Dialog dlg = new Dialog(context, R.style.LoginDialog);
        mContext = context;
        isDocview = _isDocview;

        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.eraser_popup);

        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        dlg.getWindow().setLayout(width, height);
        dlg.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);

        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();

        // These WRAP_CONTENT values go into the same window attributes that setLayout filled, so
        // the 800 by 500 size is no longer in effect once setAttributes runs.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;;
        lp.y = 140;
        // With right gravity, x counts in from the right edge, so the popup sits 900 pixels in for
        // the document viewer and 800 for the offline viewer.
        if (_isDocview) {
            lp.x = 900;
        } else {
            lp.x = 800;
        }

        dlg.getWindow().setAttributes(lp);

        eraser_page_layout = (TextView) dlg.findViewById(R.id.tv_eraser_page);
        // The context passed in must be the activity that matches the mode, or the cast in onClick
        // throws ClassCastException.
        eraser_page_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The hosting activity type depends on the viewer mode
                if (isDocview) {
                    ((DocViewerActivity) mContext).onClickedPageEraser();
                } else {
                    ((OfflineDocViewerActivity) mContext).onClickedPageEraser();
                }
            }
        });

        // The dialog is returned without being shown; the caller must call show.
        return dlg;
    }
}
