/*
 * Builds a borderless, non-dimming popup anchored at the top right whose six checkboxes act as a
 * single-choice picker for a line shape. A click that leaves a box checked unchecks the other
 * five, stores the index and passes it to the hosting viewer activity. The context, checkbox
 * references, selected index and viewer flag live in static fields shared by every dialog this
 * class creates, so only one dialog's views are reachable at a time. Showing a dialog rebinds
 * those fields to its views, and dismissing it clears them only if they still belong to it. The
 * context must be the activity type that matches isDoc, because procChecked casts it.
 */
package com.pelridor.pump.ppm.solution.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.pelridor.pump.ppm.solution.ui.docviewer.ui.DocViewerActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.OfflineDocViewerActivity;
import com.tion.solution.tmm.R;

public class ImSettingToolDialog{
	private static final String TAG = "ImSettingToolDialog";
	private static Context mContext;
    /**
     * Passed to setLayout, but the WRAP_CONTENT values assigned later replace both before
     * setAttributes runs, so the window takes the size of its content.
     */
    private static int height = 500, width = 800;
    private static final int CHAT_POPUP_WIDTH = 400;
    private static CheckBox cb_line_shape_0,cb_line_shape_1,cb_line_shape_2,cb_line_shape_3,cb_line_shape_4,cb_line_shape_5;
    /**
     * Last selected shape index, expected to be 0 to 5; createDialog and procChecked set it.
     */
    private static int current;
    private ImSettingToolDialog(){}
    /**
     * Chooses which activity class procChecked casts mContext to: DocViewerActivity when true,
     * OfflineDocViewerActivity when false.
     */
    private static Boolean isDocview = true;
    public static Dialog createDialog(final Context context,int current,final boolean isDoc) {
        final Dialog chatDialog = new Dialog(context,R.style.LoginDialog);
        mContext = context;
        ImSettingToolDialog.current = current;
        ImSettingToolDialog.isDocview = isDoc;
        chatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // custom layout
        chatDialog.setContentView(R.layout.drawtool_popup);

        // remove dim blur
        chatDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // set transparent bg.
        chatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // prevent sleep
        chatDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        chatDialog.getWindow().setLayout(width, height);

        // With RIGHT gravity, params.x is an offset in from the right edge and params.y an offset
        // down from the top, not absolute coordinates.
        chatDialog.getWindow().setGravity(Gravity.TOP|Gravity.RIGHT);

        chatDialog.setCancelable(true);
        chatDialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams params = chatDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height  = WindowManager.LayoutParams.WRAP_CONTENT;

        params.y = 140;  // 다이얼로그의 Y Position

        // The popup sits 300 px in from the right edge for the document viewer and 200 px for the
        // offline viewer, both 140 px from the top.
        if(isDoc) {
            params.x = 300;  // 다이얼로그의 X Position
        }else{
            params.x = 200;  // 다이얼로그의 X Position
        }
        chatDialog.getWindow().setAttributes(params);

        cb_line_shape_0 = chatDialog.findViewById(R.id.cb_line_shape_0);
        cb_line_shape_1 = chatDialog.findViewById(R.id.cb_line_shape_1);
        cb_line_shape_2 = chatDialog.findViewById(R.id.cb_line_shape_2);
        cb_line_shape_3 = chatDialog.findViewById(R.id.cb_line_shape_3);
        cb_line_shape_4 = chatDialog.findViewById(R.id.cb_line_shape_4);
        cb_line_shape_5 = chatDialog.findViewById(R.id.cb_line_shape_5);
        // Only the box matching current starts checked; a value outside 0 to 5 leaves all six
        // unchecked.
        if(current == 0) cb_line_shape_0.setChecked(true);
        if(current == 1) cb_line_shape_1.setChecked(true);
        if(current == 2) cb_line_shape_2.setChecked(true);
        if(current == 3) cb_line_shape_3.setChecked(true);
        if(current == 4) cb_line_shape_4.setChecked(true);
        if(current == 5) cb_line_shape_5.setChecked(true);
        // The click handlers act only when the click leaves the box checked. Clicking the box that
        // is already checked unchecks it and calls nothing, so no box shows as checked while
        // current keeps its old value.
        cb_line_shape_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cb_line_shape_0.isChecked()){
                    procChecked(0);
                }
            }
        });
        cb_line_shape_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cb_line_shape_1.isChecked()){
                    procChecked(1);
                }
            }
        });
        cb_line_shape_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cb_line_shape_2.isChecked()){
                    procChecked(2);
                }

            }
        });
        cb_line_shape_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cb_line_shape_3.isChecked()){
                    procChecked(3);
                }

            }
        });
        cb_line_shape_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cb_line_shape_4.isChecked()){
                    procChecked(4);
                }

            }
        });
        cb_line_shape_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cb_line_shape_5.isChecked()){
                    procChecked(5);
                }

            }
        });
        // If a later createDialog call has overwritten the shared fields, showing this dialog
        // again points them back at its own checkboxes, so procChecked toggles the visible boxes.
        chatDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mContext = context;
                ImSettingToolDialog.isDocview = isDoc;
                cb_line_shape_0 = chatDialog.findViewById(R.id.cb_line_shape_0);
                cb_line_shape_1 = chatDialog.findViewById(R.id.cb_line_shape_1);
                cb_line_shape_2 = chatDialog.findViewById(R.id.cb_line_shape_2);
                cb_line_shape_3 = chatDialog.findViewById(R.id.cb_line_shape_3);
                cb_line_shape_4 = chatDialog.findViewById(R.id.cb_line_shape_4);
                cb_line_shape_5 = chatDialog.findViewById(R.id.cb_line_shape_5);
            }
        });
        chatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The reference comparison clears the shared fields only when they still hold this
                // dialog's views. Dismissing an older dialog therefore leaves a newer dialog's
                // references intact.
                if (cb_line_shape_0 == chatDialog.findViewById(R.id.cb_line_shape_0)) {
                    mContext = null;
                    cb_line_shape_0 = null;
                    cb_line_shape_1 = null;
                    cb_line_shape_2 = null;
                    cb_line_shape_3 = null;
                    cb_line_shape_4 = null;
                    cb_line_shape_5 = null;
                }
            }
        });

        return chatDialog;
    }
    /**
     * Radio-style exclusion: for t = 2, boxes 0, 1, 3, 4 and 5 are unchecked and box 2 stays
     * checked. current is updated before the activity hears of the change. mContext must be
     * non-null and of the activity type chosen by isDocview, or the cast throws.
     */
    private static void procChecked(int t){
        if(t!=0)cb_line_shape_0.setChecked(false);
        if(t!=1)cb_line_shape_1.setChecked(false);
        if(t!=2)cb_line_shape_2.setChecked(false);
        if(t!=3)cb_line_shape_3.setChecked(false);
        if(t!=4)cb_line_shape_4.setChecked(false);
        if(t!=5)cb_line_shape_5.setChecked(false);
        current = t;
        if(isDocview) {
            ((DocViewerActivity)mContext).onChangedLineShape(t);
        }else{
            ((OfflineDocViewerActivity)mContext).onChangedLineShape(t);
        }
    }
}
