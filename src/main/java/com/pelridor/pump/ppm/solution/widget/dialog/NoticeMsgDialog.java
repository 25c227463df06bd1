/*
 * A notice dialog built from one of two layouts. The constructor that takes an icon and title uses
 * the confirm layout with a single button. The other constructors go through construct, which adds
 * an OK button and a "do not show" checkbox that records a notice id in PUMPPreferences. The
 * confirm listener becomes the dismiss listener only at the moment the dialog closes through OK,
 * the back key or a checked checkbox.
 */
package com.pelridor.pump.ppm.solution.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.tion.solution.tmm.R;

public class NoticeMsgDialog extends Dialog {

    private DialogInterface.OnDismissListener mConfirmListener = null;
    private View.OnClickListener	mClickListener = null;
    private NoticeMsgDialog mConfirmDialog = null;

    public NoticeMsgDialog(Context context) {
        super(context, R.style.PUMPTheme_Dialog);
        construct(context);
    }

    public NoticeMsgDialog(Context context, int theme) {
        super(context, theme);
        construct(context);
    }

    /**
     * The title and message are set directly on the confirm layout; this path does not call
     * construct, so it has no checkbox and no notice id.
     */
    public NoticeMsgDialog(Context context, int iconid, String title, String msg, String confirmtext, DialogInterface.OnDismissListener confirmListener) {
        super(context, R.style.PUMPTheme_Dialog);
        setCancelable(false);
        this.mConfirmListener = confirmListener;

        setContentView(R.layout.system_custom_dialog_confirm);

        TextView pumptitle = (TextView) findViewById(android.R.id.title);
        pumptitle.setVisibility(View.GONE);

        ImageView icon = (ImageView) findViewById(R.id.icon);
        TextView ptitle = (TextView) findViewById(R.id.title);
        TextView confirmMessage = (TextView) findViewById(R.id.message);
        Button confirmBtn = (Button) findViewById(R.id.ok);

        icon.setBackgroundResource(iconid);
        ptitle.setText(title);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(mConfirmListener != null)
                    setOnDismissListener(mConfirmListener);
                dismiss();
            }
        });
        confirmBtn.setText(confirmtext);
        confirmMessage.setText(msg);
    }

    public NoticeMsgDialog(Context context, CharSequence message) {
        super(context, R.style.PUMPTheme_Dialog);
        construct(context);
        setMessage(message);
    }

    /**
     * Assigning the listener after construct still works, because the click handlers read
     * mConfirmListener only when clicked.
     */
    public NoticeMsgDialog(Context context, CharSequence message, DialogInterface.OnDismissListener confirmListener) {
        super(context, R.style.PUMPTheme_Dialog);
        construct(context);
        setMessage(message);
        this.mConfirmListener = confirmListener;
    }

    /**
     * Only this constructor supplies a real notice id; the others reach construct(context), which
     * passes 0.
     */
    public NoticeMsgDialog (Context context, CharSequence message, DialogInterface.OnDismissListener confirmListener, int noticeid) {
        super(context, R.style.PUMPTheme_Dialog);
        construct(context,noticeid);
        setMessage(message);
        this.mConfirmListener = confirmListener;
    }

    /**
     * Cancelable and the cancel listener are set before construct inflates the layout. onKeyDown
     * dismisses on back anyway, so cancelable only affects outside touches.
     */
    public NoticeMsgDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.PUMPTheme_Dialog);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        construct(context);
    }

    private void construct(final Context context,final int noticeid) {

        setContentView(R.layout.dialog_notice_msg);

        TextView pumptitle = (TextView) findViewById(android.R.id.title);
        pumptitle.setVisibility(View.GONE);

        final CheckBox cb_notice_show = (CheckBox) findViewById(R.id.btn_not_show);
        TextView confirmBtn = (TextView) findViewById(R.id.ok);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(mConfirmListener != null)
                    setOnDismissListener(mConfirmListener);
                dismiss();
            }
        });
        // Any click on the checkbox dismisses the dialog. When the click leaves it checked, the
        // notice id is saved and the confirm listener, even if null, is installed first. When the
        // click leaves it unchecked, the dialog closes without that listener.
        cb_notice_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cb_notice_show.isChecked()){
                    PUMPPreferences.getInstance().saveNoticeId(context,noticeid);
                    setOnDismissListener(mConfirmListener);
                }
                dismiss();
            }
        });
    }

    private void construct(Context context) {
        construct(context,0);
    }


    /**
     * ScrollingMovementMethod lets a message longer than the TextView scroll instead of being cut
     * off.
     */
    public void setMessage(CharSequence message) {
        ((TextView) findViewById(R.id.confirmMessage)).setText(message);
        ((TextView) findViewById(R.id.confirmMessage)).setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Back dismisses directly instead of cancelling, so it closes the dialog even when
     * setCancelable(false) was used. The confirm listener runs just as it does for OK, and super
     * still receives the key event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if(mConfirmListener != null)
                    setOnDismissListener(mConfirmListener);
                dismiss();
                break;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
