/*
 * Builds the chat dialog as a full-height, transparent, non-dimming panel pinned to the top right,
 * and toggles the progress panel inside it. Both progress methods take the dialog and return early
 * on null, synchronizing on one shared lock.
 */
package com.pelridor.pump.ppm.solution.ui.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.tion.solution.tmm.R;

public class ChatPopup {
    private static final int CHAT_POPUP_WIDTH = 210;
    private static final int CHAT_POPUP_WIDTH2 = 330;

    /**
     * One lock shared by the show and query methods, so a visibility change and a read do not
     * interleave.
     */
    private static final Object mLockObjectForProgressbar = new Object();

    private ChatPopup() {
    }

    public static Dialog createChatDialog(final Context context, String endMeetingYn) {

        final Dialog chatDialog = new Dialog(context, R.style.Theme_MyDialog);
        chatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chatDialog.setContentView(R.layout.chat_window);

        // Clearing dim-behind leaves the screen under the popup undimmed, and keep-screen-on holds
        // the display awake while the dialog shows.
        chatDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        chatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        chatDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        chatDialog.getWindow().setGravity(Gravity.RIGHT|Gravity.TOP);

        // The width is 330 dp converted to pixels by DisplayUtil, for example about 990 px on a
        // screen with density 3.
        WindowManager.LayoutParams parms = chatDialog.getWindow().getAttributes();

        if("01".compareTo(endMeetingYn)==0 || "02".compareTo(endMeetingYn)==0) {
            parms.width = DisplayUtil.PixelFromDP(context, CHAT_POPUP_WIDTH2);
        } else {
            parms.width = DisplayUtil.PixelFromDP(context, CHAT_POPUP_WIDTH2);
        }
        parms.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Adjust-resize shrinks the window when the soft keyboard opens, so the input area stays
        // visible.
        parms.softInputMode=WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

        chatDialog.getWindow().setAttributes(parms);

        LinearLayout panel_chat_close = (LinearLayout) chatDialog.findViewById(R.id.panel_chat_close);
        panel_chat_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatDialog.dismiss();
            }
        });

        // A touch outside the popup cancels it, as the close panel's click dismisses it.
        chatDialog.setCanceledOnTouchOutside(true);

        return chatDialog;
    }

    public static void showProgressbar(Dialog dialog, boolean isShow) {

        // A null dialog is ignored, so callers may call this before the dialog exists.
        synchronized (mLockObjectForProgressbar) {
            if (dialog == null)
                return;

            LinearLayout progressbar = (LinearLayout) dialog.findViewById(R.id.panel_chat_progressbar);
            if (isShow) {
                progressbar.setVisibility(View.VISIBLE);
            } else {
                progressbar.setVisibility(View.GONE);
            }
        }
    }

    public static boolean isShowProgressbar(Dialog dialog) {
        synchronized (mLockObjectForProgressbar) {
            if (dialog == null)
                return false;

            LinearLayout progressbar = (LinearLayout) dialog.findViewById(R.id.panel_chat_progressbar);
            if (progressbar.getVisibility() == View.VISIBLE) {
                return true;
            } else {
                return false;
            }
        }
    }
}
