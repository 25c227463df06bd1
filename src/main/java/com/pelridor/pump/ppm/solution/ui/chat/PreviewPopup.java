package com.pelridor.pump.ppm.solution.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tion.solution.tmm.R;

/**
 * Toast-like preview of an incoming chat message, shown under the given anchor view while the
 * chat window is closed. Only one preview is shown at a time: procShow hides the previous one,
 * procHide hides the current one, and each preview hides itself after SHOW_TIME.
 */
public class PreviewPopup {

    private static final long SHOW_TIME = 3000;

    private static PreviewPopup sCurrentPopup = null;

    private PopupWindow mPopupWindow;
    private View mAnchor;
    private Runnable mHideRunnable;

    private PreviewPopup(PopupWindow popupWindow, View anchor) {
        mPopupWindow = popupWindow;
        mAnchor = anchor;
        mHideRunnable = new Runnable() {
            @Override
            public void run() {
                if (sCurrentPopup == PreviewPopup.this) {
                    procHide();
                }
            }
        };
    }

    /**
     * Builds the preview, not yet shown. type is 1 (a chat message) at every caller and does not
     * change the view. A non-empty receiverId marks a whisper to this user; the whisper label is
     * added to the sender name, as in the chat list.
     */
    public static PreviewPopup makeText(Context context, int type, String receiverId, String senderName, String msg, View anchor) {
        String name = senderName;
        if (!TextUtils.isEmpty(receiverId)) {
            name = senderName + context.getResources().getString(R.string.chat_receiver_whisper);
        }

        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xCC, 0x33, 0x33, 0x33));
        background.setCornerRadius(6 * density);

        TextView textView = new TextView(context);
        textView.setText(name + " : " + msg);
        textView.setTextColor(Color.WHITE);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackground(background);

        PopupWindow popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        // A tap on the preview hides it.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                procHide();
            }
        });

        return new PreviewPopup(popupWindow, anchor);
    }

    /**
     * Hides the preview on screen, if any, then shows this one under its anchor. Nothing is shown
     * while the anchor is not attached to a window.
     */
    public static void procShow(PreviewPopup popup) {
        procHide();

        if (popup == null || popup.mAnchor == null || popup.mAnchor.getWindowToken() == null) {
            return;
        }

        popup.mPopupWindow.showAsDropDown(popup.mAnchor);
        sCurrentPopup = popup;
        popup.mAnchor.postDelayed(popup.mHideRunnable, SHOW_TIME);
    }

    public static void procHide() {
        PreviewPopup popup = sCurrentPopup;
        sCurrentPopup = null;

        if (popup == null) {
            return;
        }

        popup.mAnchor.removeCallbacks(popup.mHideRunnable);
        if (popup.mPopupWindow.isShowing()) {
            popup.mPopupWindow.dismiss();
        }
    }
}
