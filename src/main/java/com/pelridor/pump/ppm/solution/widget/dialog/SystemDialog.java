/*
 * Keeps one reference per dialog kind and offers show methods that build, show and return a
 * dialog. Each returns null when building or showing throws, for example when the context's window
 * is already gone. clean dismisses and forgets only the yes/no and plain confirm AlertDialogs. The
 * custom-dialog methods call clean first, but clean does not touch mConfirmMsgDialog or
 * mInputDialog, and the AlertDialog methods replace their field without dismissing the previous
 * dialog.
 */
package com.pelridor.pump.ppm.solution.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

public class SystemDialog {
    private final static String TAG = "SystemDialog";

    private AlertDialog mDialogYesNo;
    private AlertDialog mDialogConfirm;
    private InputDialog mInputDialog;
    public ConfirmMsgDialog mConfirmMsgDialog;


    public SystemDialog() {
    }

    /**
     * setCancelable(false) makes the two buttons the only way to close the dialog, and each
     * listener receives the button that was pressed.
     */
    public AlertDialog showDialogYesNo(Context context, int iconid, String title, String msg, String positiveButtonTitle, String negativeButtonTitle, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg).setCancelable(false).setPositiveButton(positiveButtonTitle, confirmListener).setNegativeButton(negativeButtonTitle, cancelListener);
            mDialogYesNo = builder.create();
            mDialogYesNo.setIcon(iconid);
            mDialogYesNo.setTitle(title);
            mDialogYesNo.show();
        } catch (Exception e) {
            e.printStackTrace();
            mDialogYesNo = null;
        }

        return mDialogYesNo;
    }

    public AlertDialog showDialogYesNo(Context context, int iconid, String title, String msg, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {

        // Fills the button labels from the dialog_btn_yes and dialog_btn_no string resources.
        return showDialogYesNo(context, iconid, title, msg, context.getResources().getString(R.string.dialog_btn_yes), context.getResources().getString(R.string.dialog_btn_no), confirmListener, cancelListener);
    }

    /**
     * Does the same as the showDialogConfirm overload that takes an OnDismissListener.
     */
    public ConfirmMsgDialog showDialogConfirm2(Context context, int iconid, String title, String msg, String confirmtext, DialogInterface.OnDismissListener confirmListener) {
        clean();
        try {
            mConfirmMsgDialog = new ConfirmMsgDialog(context, iconid, title, msg, confirmtext, confirmListener);
            mConfirmMsgDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            mConfirmMsgDialog = null;
        }

        return mConfirmMsgDialog;
    }

    public AlertDialog showDialogConfirm(Context context, int iconid, String title, String msg, String confirmtext, DialogInterface.OnClickListener confirmListener) {

        try {


            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg).setCancelable(false).setPositiveButton(confirmtext, confirmListener);
            mDialogConfirm = builder.create();
            mDialogConfirm.setIcon(iconid);
            mDialogConfirm.setTitle(title);
            mDialogConfirm.show();
        } catch (Exception e) {
            e.printStackTrace();
            mDialogConfirm = null;
        }

        return mDialogConfirm;
    }

    /**
     * clean first dismisses any yes/no or plain confirm AlertDialog this instance still holds.
     */
    public ConfirmMsgDialog showDialogConfirm(Context context, int iconid, String title, String msg, String confirmtext, DialogInterface.OnDismissListener confirmListener) {
        clean();
        try {
            mConfirmMsgDialog = new ConfirmMsgDialog(context, iconid, title, msg, confirmtext, confirmListener);
            mConfirmMsgDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            mConfirmMsgDialog = null;
        }

        return mConfirmMsgDialog;
    }

    public AlertDialog showDialogConfirm(Context context, int iconid, String title, String msg, DialogInterface.OnClickListener confirmListener) {

        // Takes the button label from the popup_icon_question string resource.
        return showDialogConfirm(context, iconid, title, msg, context.getResources().getString(R.string.popup_icon_question), confirmListener);
    }

    /**
     * Safe to call repeatedly: each helper checks for null and dismisses only a dialog that is
     * still showing before dropping the reference.
     */
    public void clean() {
        cleanDialogYesNo();
        cleanDialogConfirm();
    }

    private void cleanDialogYesNo() {
        if (mDialogYesNo != null) {
            if (mDialogYesNo.isShowing())
                mDialogYesNo.dismiss();
            mDialogYesNo = null;
        }
    }

    private void cleanDialogConfirm() {
        if (mDialogConfirm != null) {
            if (mDialogConfirm.isShowing())
                mDialogConfirm.dismiss();
            mDialogConfirm = null;
        }
    }

    /**
     * After the delay, a tap on the positive button is simulated, so confirmListener runs as if
     * the user had tapped it, and then the dialog is dismissed.
     */
    public AlertDialog showDialogConfirmAutoClose(Context context, int iconid, String title, String msg, String confirmtext, DialogInterface.OnClickListener confirmListener, final int seconds) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg).setCancelable(false).setPositiveButton(confirmtext, confirmListener);
            mDialogConfirm = builder.create();
            mDialogConfirm.setIcon(iconid);
            mDialogConfirm.setTitle(title);
            mDialogConfirm.show();

            // The no-argument Handler binds to the calling thread's Looper, so this method must
            // run on a thread that has one, such as the main thread.
            final Handler handler = new Handler();
            final AlertDialog autoDialog = mDialogConfirm;
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Uses the dialog built here, not the field, which may point to a newer dialog.
                    // The isShowing check keeps a hidden dialog from being clicked.
                    if (autoDialog.isShowing()) {
                        autoDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                        autoDialog.dismiss();
                    }
                }
            };

            // Any dismissal, whether by a tap or by clean, removes the pending runnable, so it
            // never fires for a dialog that has already closed.
            mDialogConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handler.removeCallbacks(runnable);
                }
            });

            // Delay in milliseconds is seconds × 1000; for example, 3 gives 3000 ms, while 0 or a
            // negative value falls back to 5 seconds (5000 ms).
            int auto_close = seconds;
            if (auto_close <= 0) auto_close = 5;
            handler.postDelayed(runnable, auto_close * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            mDialogConfirm = null;
        }

        return mDialogConfirm;
    }

    /**
     * Arguments are passed by position: msg and confirmtext go into InputDialog's yesText and
     * noText, so they become the two button labels.
     */
    public InputDialog showDialogInput(Context context, int iconid, String title, String msg, String confirmtext, DialogInterface.OnDismissListener confirmListener, DialogInterface.OnDismissListener noListener) {
        clean();
        try {
            mInputDialog = new InputDialog(context, iconid, title, msg, confirmtext, confirmListener, noListener);
            mInputDialog.show();
        } catch (Exception e) {
            // On failure the exception is logged through LogUtil and null is returned instead of a
            // dialog.
            LogUtil.ex(TAG, e);
            mInputDialog = null;
        }

        return mInputDialog;
    }

}
