/*
 * Builds a popup for entering a title and a URL on top of EnrollMeetingActivity. createDialog
 * sizes and styles the window, pre-fills the URL field, focuses the title and opens the keypad
 * after a short delay, and on completion hands both strings to the activity's onCompleteAddUrl.
 * The static view fields are shared by the click handlers, the show and dismiss listeners and
 * hideKeyboard, so they must point at the dialog in use when those run. isUrl checks a string
 * against a regular expression first and then by parsing it as a java.net URL.
 */
package com.pelridor.pump.ppm.solution.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.ui.meeting.main.EnrollMeetingActivity;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.tion.solution.tmm.R;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helper for the add-URL popup. Its view fields are static, so each createDialog call
 * rebinds them to the newest dialog, and earlier dialogs' handlers then read the newer fields.
 */
public class ImEnrollAddUrlDialog {
    private final static int CHAT_POPUP_WIDTH = 400;
    /**
     * Fixed window size in pixels, passed to setLayout for every dialog.
     */
    private static int width = 1200;
    private static int height = 600;

    private ImEnrollAddUrlDialog() {
    }

    private static EditText et_url_title;
    private static EditText et_url_data;
    private static ImageButton dialog_close; // 팝업 닫기
    private static ImageButton dialog_complete; // 팝업 완료

    /**
     * The context must be an EnrollMeetingActivity, because completion casts it to that type; any
     * other context throws ClassCastException when the complete button succeeds.
     */
    public static Dialog createDialog(final Context _context) {
        final Dialog loginInputDialog = new Dialog(_context, R.style.LoginDialog);
        loginInputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginInputDialog.setContentView(R.layout.enroll_add_url_popup_act);
        // Removes the dimming behind the transparent window, so the screen behind stays at full
        // brightness.
        loginInputDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loginInputDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loginInputDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loginInputDialog.getWindow().setLayout(width, height);
        loginInputDialog.getWindow().setGravity(Gravity.CENTER);

        loginInputDialog.setCancelable(true);

        WindowManager.LayoutParams layoutParams = loginInputDialog.getWindow().getAttributes();
        // Resizes the window when the soft keyboard opens, so the input fields stay reachable.
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        loginInputDialog.getWindow().setAttributes(layoutParams);

        et_url_title = (EditText) loginInputDialog.findViewById(R.id.et_url_title);
        et_url_data = (EditText) loginInputDialog.findViewById(R.id.et_url_data);
        // Because of this pre-filled scheme, the URL field is non-empty unless the user clears it,
        // so the empty check mostly catches a missing title.
        et_url_data.setText("http://"); //초기값 설정
        // A local copy, so the delayed focus targets this dialog's title field even if the static
        // field is rebound before the 300 ms delay ends.
        final EditText titleView = et_url_title;

        //키패드가 올라오기 전에 키패드 클릭됨 처리
        et_url_title.postDelayed(new Runnable() {
            @Override
            public void run() {
                titleView.requestFocus();
                KeypadUtil.showKeypad(_context, titleView);
            }
        }, 300);

        dialog_close = (ImageButton) loginInputDialog.findViewById(R.id.dialog_close);
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(_context);
                loginInputDialog.dismiss();
            }
        });
        dialog_complete = (ImageButton) loginInputDialog.findViewById(R.id.dialog_complete);
        dialog_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty; otherwise a toast is shown and the dialog stays
                // open.
                if (TextUtils.isEmpty(et_url_title.getText().toString()) || TextUtils.isEmpty(et_url_data.getText().toString())) {
                    Toast.makeText(_context, "제목과 URL을 확인해 주세요.", Toast.LENGTH_SHORT).show();
                } else {
                    if (isUrl(et_url_data.getText().toString()) == false) {
                        Toast.makeText(_context, "잘못된 URL 주소입니다.", Toast.LENGTH_SHORT).show();
                    }
                    ((EnrollMeetingActivity) _context).onCompleteAddUrl(et_url_title.getText().toString(), et_url_data.getText().toString());
                    hideKeyboard(_context);
                    loginInputDialog.dismiss();
                }
            }
        });

        loginInputDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Rebinds the shared fields to this dialog when it is shown, so the most recently
                // shown dialog owns them.
                et_url_title = (EditText) loginInputDialog.findViewById(R.id.et_url_title);
                et_url_data = (EditText) loginInputDialog.findViewById(R.id.et_url_data);
                dialog_close = (ImageButton) loginInputDialog.findViewById(R.id.dialog_close);
                dialog_complete = (ImageButton) loginInputDialog.findViewById(R.id.dialog_complete);
            }
        });
        loginInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the shared fields only if they still belong to this dialog, so dismissing
                // an older dialog does not wipe a newer one's fields.
                if (et_url_title == loginInputDialog.findViewById(R.id.et_url_title)) {
                    et_url_title = null;
                    et_url_data = null;
                    dialog_close = null;
                    dialog_complete = null;
                }
            }
        });

        return loginInputDialog;
    }

    /**
     * Any exception from hiding the keypad is ignored, so the close and complete paths go on to
     * dismiss regardless.
     */
    private static void hideKeyboard(Context _context) {
        try {
            KeypadUtil.hideKeypad(_context, et_url_title);
            KeypadUtil.hideKeypad(_context, et_url_data);
        } catch (Exception e) {
        }
    }

    /**
     * URL 유효성 확인
     */
    public static boolean isUrl(String url) {
        String regex = "/(http|https):\\/\\/(\\w+:{0,1}\\w*@)?(\\S+)(:[0-9]+)?(\\/|\\/([\\w#:.?+=&%@\\-\\/]))?/";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(url);
        if (m.matches()) {
            return true;
        } else {
            try {
                // Fallback when the pattern does not match: the string counts as a URL if
                // java.net.URL accepts it and it converts to a URI. For example, text without a
                // scheme throws MalformedURLException and returns false.
                URL aURL = new URL(url);
                aURL.toURI();
            } catch (MalformedURLException e) {
                return false;
            } catch (URISyntaxException e) {
                return false;
            }
            return true;
        }
    }
}
