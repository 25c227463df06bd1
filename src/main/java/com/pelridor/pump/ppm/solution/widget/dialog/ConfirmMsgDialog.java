/*
 * Single-button message dialogs whose confirm button, and in some layouts a hidden close button,
 * install mConfirmListener as the dismiss listener and then dismiss, so the caller learns of the
 * close through that listener. Simple constructors build the generic confirm layout through
 * construct and set the message and listener afterwards; the others inflate a specific layout
 * directly. Two constructors show the dialog themselves and schedule an automatic confirm click
 * after a number of seconds, and one builds a non-cancelable system-style dialog with an icon. The
 * back key goes through the same listener in every variant.
 */
package com.pelridor.pump.ppm.solution.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tion.solution.tmm.R;

public class ConfirmMsgDialog extends Dialog {

    /**
     * Read at click time by every button handler, so constructors may assign it after construct
     * has wired the buttons.
     */
    private DialogInterface.OnDismissListener mConfirmListener = null;
    private View.OnClickListener mClickListener = null;

    /**
     * Self reference used by the delayed auto-confirm task; set only by the two timed
     * constructors.
     */
    private ConfirmMsgDialog mConfirmDialog = null;

    public ConfirmMsgDialog(Context context) {
        super(context, R.style.PUMPTheme_Dialog);
        construct(context);
    }

    public ConfirmMsgDialog(Context context, int theme) {
        super(context, theme);
        construct(context);
    }

    public ConfirmMsgDialog(Context context, CharSequence message) {
        super(context, R.style.PUMPTheme_Dialog);
        construct(context);
        setMessage(message);
    }

    public ConfirmMsgDialog(Context context, CharSequence message, DialogInterface.OnDismissListener listenter) {
        super(context, R.style.PUMPTheme_Dialog);
        construct(context);
        setMessage(message);
        mConfirmListener = listenter;
    }

    public ConfirmMsgDialog(Context context, CharSequence message, DialogInterface.OnDismissListener listenter, String button) {
        super(context, R.style.PUMPTheme_Dialog);
        // The custom button label replaces the string-resource default that construct(Context)
        // would load.
        construct(context, button);
        setMessage(message);
        mConfirmListener = listenter;
    }

    /**
     * Parameter title : 다이얼로그 타이틀
     * Parameter message : meesage
     * Parameter listenter : 확인 버튼 리스너
     * Parameter button : 확인 버튼 텍스트
     */
    public ConfirmMsgDialog(Context context, String title, CharSequence message, DialogInterface.OnDismissListener listenter, String button) {
        super(context, R.style.PUMPTheme_Dialog);
        setContentView(R.layout.dialog_confirm_msg);
        // A null or empty title hides the dialog_title view; a non-empty one shows it with the
        // text.
        if (TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.dialog_title)).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.dialog_title)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.dialog_title)).setText(title);
        }
        ((ImageButton) findViewById(R.id.ib_btn_login_close)).setVisibility(View.GONE);
        ((TextView) findViewById(android.R.id.title)).setVisibility(View.GONE);

        // Only null is checked here, so an empty title is still written to dialog_confirm_title
        // even though dialog_title was hidden above.
        if (title != null) {
            ((TextView) findViewById(R.id.dialog_confirm_title)).setText(title);
        }

        Button okBtn = (Button) findViewById(R.id.ok);
        mConfirmListener = listenter;
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) setOnDismissListener(mConfirmListener);
                dismiss();
            }
        });
        // x 버튼
        ImageButton imageButton = (ImageButton) findViewById(R.id.ib_btn_login_close);
        // The close button is hidden above, but its handler mirrors the confirm button, so both
        // report through the same listener if the button is ever shown.
        mConfirmListener = listenter;
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) setOnDismissListener(mConfirmListener);
                dismiss();
            }
        });
        okBtn.setText(button);
        ((TextView) findViewById(R.id.confirmMessage)).setText(message);
    }

    public ConfirmMsgDialog(Context context, Boolean cancelOutSide, String title, CharSequence message, DialogInterface.OnDismissListener listenter, String button) {
        super(context, R.style.PUMPTheme_Dialog);
        // Same wiring as the previous constructor, but built on the dialog_opnion_msg layout.
        setContentView(R.layout.dialog_opnion_msg);
        if (TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.dialog_title)).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.dialog_title)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.dialog_title)).setText(title);
        }
        ((ImageButton) findViewById(R.id.ib_btn_login_close)).setVisibility(View.GONE);
        ((TextView) findViewById(android.R.id.title)).setVisibility(View.GONE);

        if (title != null) {
            ((TextView) findViewById(R.id.dialog_confirm_title)).setText(title);
        }

        Button okBtn = (Button) findViewById(R.id.ok);
        mConfirmListener = listenter;
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) setOnDismissListener(mConfirmListener);
                dismiss();
            }
        });
        // x 버튼
        ImageButton imageButton = (ImageButton) findViewById(R.id.ib_btn_login_close);
        mConfirmListener = listenter;
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) setOnDismissListener(mConfirmListener);
                dismiss();
            }
        });
        okBtn.setText(button);
        ((TextView) findViewById(R.id.confirmMessage)).setText(message);
    }

    public ConfirmMsgDialog(Context context, String title, CharSequence message, DialogInterface.OnDismissListener listenter, final String button, int time) {
        super(context, R.style.PUMPTheme_Dialog);
        // Shows itself during construction, so callers receive an already visible dialog; it must
        // be built on a thread with a Looper, because new Handler() below binds to the current
        // thread's Looper.
        setContentView(R.layout.dialog_confirm_msg);
        ((TextView) findViewById(android.R.id.title)).setVisibility(View.GONE);

        if (title != null) {
            ((TextView) findViewById(R.id.dialog_confirm_title)).setText(title);
        }

        final Button okBtn = (Button) findViewById(R.id.ok);
        mConfirmListener = listenter;
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) setOnDismissListener(mConfirmListener);
                dismiss();
            }
        });
        okBtn.setText(button);

        ((TextView) findViewById(R.id.confirmMessage)).setText(message);

        // Captured for the delayed task, which checks whether this dialog is still showing.
        mConfirmDialog = this;
        show();
        // Installed as the default after show, so any dismiss, including a cancel, reports through
        // mConfirmListener; a null listener clears it.
        setOnDismissListener(mConfirmListener);

        // Seconds until the automatic confirm; zero or a negative value falls back to 5. For
        // example, time 3 gives 3 * 1000 = 3000 ms and time 0 gives 5000 ms.
        int autodismiss = time;
        if (time <= 0) autodismiss = 5;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the auto-confirm if the dialog was already closed; otherwise performClick
                // runs the confirm handler, so the listener fires exactly as it would for a tap.
                if (mConfirmDialog.isShowing()) {
                    okBtn.performClick();
                    mConfirmDialog.dismiss();
                }
            }
        }, autodismiss * 1000);
    }

    public ConfirmMsgDialog(Context context, String title, CharSequence message, CharSequence message2, DialogInterface.OnDismissListener listenter, final String button, int time) {
        super(context, R.style.PUMPTheme_Dialog);
        setContentView(R.layout.dialog_confirm_msg);
        ((TextView) findViewById(android.R.id.title)).setVisibility(View.GONE);

        if (title != null) {
            ((TextView) findViewById(R.id.dialog_confirm_title)).setText(title);
        }
        // A non-empty second message reveals its row; otherwise the row keeps the visibility set
        // in the layout.
        if(!TextUtils.isEmpty(message2)){
            ((LinearLayout) findViewById(R.id.confirmMessage2_layout)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.confirmMessage2)).setText(message2);
        }

        final Button okBtn = (Button) findViewById(R.id.ok);
        mConfirmListener = listenter;
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) setOnDismissListener(mConfirmListener);
                dismiss();
            }
        });
        okBtn.setText(button);

        ((TextView) findViewById(R.id.confirmMessage)).setText(message);

        // Same show-then-auto-confirm sequence as the constructor without message2.
        mConfirmDialog = this;
        show();
        setOnDismissListener(mConfirmListener);

        int autodismiss = time;
        if (time <= 0) autodismiss = 5;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mConfirmDialog.isShowing()) {
                    okBtn.performClick();
                    mConfirmDialog.dismiss();
                }
            }
        }, autodismiss * 1000);
    }

    /**
     * Cancelability and the cancel listener are applied before construct inflates the layout.
     */
    public ConfirmMsgDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.PUMPTheme_Dialog);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        construct(context);
    }

    public ConfirmMsgDialog(Context context, int iconResIdx, String aTitle, String aMessage, String aButton, OnDismissListener aListener) {
        super(context, R.style.PUMPTheme_Dialog);
        // Not cancelable, so a touch outside and the framework's back handling do not close it,
        // though onKeyDown still dismisses on back.
        setCancelable(false);
        mConfirmListener = aListener;
        setContentView(R.layout.system_custom_dialog_confirm);
        ((TextView) findViewById(android.R.id.title)).setVisibility(View.GONE);

        ImageView icon = (ImageView) findViewById(R.id.icon);
        TextView title = (TextView) findViewById(R.id.title);
        TextView message = (TextView) findViewById(R.id.message);
        Button okBtn = (Button) findViewById(R.id.ok);

        // The icon resource is applied as the view's background, not as its image source.
        icon.setBackgroundResource(iconResIdx);
        title.setText(aTitle);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) setOnDismissListener(mConfirmListener);
                dismiss();
            }
        });
        okBtn.setText(aButton);
        message.setText(aMessage);
    }

    /**
     * Builds the generic confirm layout. The handler installs the listener only when it is
     * non-null, so a null listener leaves any earlier dismiss listener in place.
     */
    private void construct(Context context, String button) {
        setContentView(R.layout.dialog_confirm_msg);
        ((TextView) findViewById(android.R.id.title)).setVisibility(View.GONE);

        Button okBtn = (Button) findViewById(R.id.ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) setOnDismissListener(mConfirmListener);
                dismiss();
            }
        });
        okBtn.setText(button);
    }

    /**
     * The default button label comes from a string resource.
     */
    private void construct(Context context) {
        Resources res = context.getResources();
        String button = res.getString(R.string.popup_icon_question);
        construct(context, button);
    }

    public void setMessage(CharSequence message) {
        ((TextView) findViewById(R.id.confirmMessage)).setText(message);
    }

    /**
     * Back always dismisses here, even when the dialog was made non-cancelable, because dismiss is
     * called directly; the event then still reaches the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mConfirmListener != null) setOnDismissListener(mConfirmListener);
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }
}
