/*
 * Builds, shows and replaces the app's popup dialogs against one Context: two kinds of progress
 * indicator, custom confirm, notice, yes/no and approval/refund dialogs, and system-styled dialogs
 * handed off to a lazily created SystemDialog. Each kind is held in its own field, so at most one
 * of each is kept. A new request of that kind dismisses the held one and stores the new instance,
 * while the two progress dialogs are built once and reused. Short overloads fill in labels, icons
 * and titles from string and drawable resources and forward to a fuller overload. clean() tears
 * down what is held.
 */
package com.pelridor.pump.ppm.solution.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.dialog.ApprovalRefundYesnoMsgDialog;
import com.pelridor.pump.ppm.solution.widget.dialog.ConfirmMsgDialog;
import com.pelridor.pump.ppm.solution.widget.dialog.NoticeMsgDialog;
import com.pelridor.pump.ppm.solution.widget.dialog.SystemDialog;
import com.pelridor.pump.ppm.solution.widget.dialog.YesnoMsgDialog;
import com.tion.solution.tmm.R;

public class PumpDialogManager {
    private static final String TAG = PumpDialogManager.class.getSimpleName();

    //Progressbar dialog no text
    public Dialog mProgressbarDialog;

    //Progressbar dialog old style
    public ProgressDialog mPopupProgressDialog;

    /**
     * Shared by showDialogCustomConfirm2, showDialogCustomConfirm,
     * showDialogCustomConfirmWithTitle and showDialogCustomConfirmAutoClose, so any of them
     * replaces a confirm dialog opened by another.
     */
    public ConfirmMsgDialog mConfirmMsgDialog = null;
    public NoticeMsgDialog  mNoticeMsgDialog  = null;
    /**
     * Shared by every showDialogCustomYesNo and showDialogCustomYesNo2 overload.
     */
    private YesnoMsgDialog mYesnoMsgDialog = null;
    private ApprovalRefundYesnoMsgDialog mApprovalRefundYesnoMsgDialog = null;
    /**
     * Created on the first system-dialog call and never set back to null here, not even by
     * clean().
     */
    public SystemDialog mSystemDialog;

    /**
     * Every dialog is built against this Context. When it is an Activity, the confirm methods also
     * check whether it is finishing.
     */
    private Context     mContext;

    public PumpDialogManager(Context context){
        mContext = context;
    }

    public void showDialogProgressbar(boolean show){
        // Built only once and reused on later calls. clean() sets the field to null, so the next
        // call builds a fresh one.
        if (mProgressbarDialog == null) {
            mProgressbarDialog = new Dialog(mContext, R.style.ProgressbarDialog);
            // Not cancelable, so the back key cannot close it. Only showDialogProgressbar(false)
            // or clean() removes it.
            mProgressbarDialog.setCancelable(false);
            // ViewGroup.LayoutParams sizes are in pixels, so the spinner is 75 by 75 pixels
            // whatever the screen density.
            mProgressbarDialog.addContentView(new ProgressBar(mContext, null), new ViewGroup.LayoutParams(75, 75));
        }

        if (true == show) {
            mProgressbarDialog.show();
        } else {
            // A first call with false builds the dialog and then dismisses one that was never
            // shown, which has no visible effect.
            mProgressbarDialog.dismiss();
        }
    }

    /**
     * Reports only the ProgressDialog driven by showLoadingDialog. The bare spinner from
     * showDialogProgressbar is not checked.
     */
    public boolean isShowLoadingDialog(){
        boolean bSts = false;
        if(mPopupProgressDialog != null && true == mPopupProgressDialog.isShowing()) {
            bSts = true;
        }
        return bSts;
    }

    /**
     * Reuses one ProgressDialog for every call, updating its message and its cancelability each
     * time.
     */
    public void showLoadingDialog(boolean show, String msg, boolean cancelable) {
        try {
            if (mPopupProgressDialog == null) {
                mPopupProgressDialog = new ProgressDialog(mContext);
            }
            // Applied even when hiding, so a hide call also leaves the new cancelable setting on
            // the instance.
            mPopupProgressDialog.setCancelable(cancelable);
            if (show) {
                // When the dialog is already up, it is dismissed and shown again with the new
                // message. For example, showLoadingDialog(true, "A") then showLoadingDialog(true,
                // "B") leaves a single dialog showing "B".
                if (mPopupProgressDialog.isShowing()) {
                    mPopupProgressDialog.dismiss();
                }
                mPopupProgressDialog.setMessage(msg);
                mPopupProgressDialog.show();
            } else {
                if (mPopupProgressDialog.isShowing()) {
                    mPopupProgressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the caller gets no signal that the show
            // failed. isShowLoadingDialog() can be checked afterwards.
            e.printStackTrace();
        }
    }

    /**
     * Defaults to cancelable, unlike the custom message dialogs, which are set not cancelable.
     */
    public void showLoadingDialog(boolean show, String msg) {
        showLoadingDialog(show, msg, true);
    }

    public void showDialogCustomConfirm2(CharSequence msg, String buttonText, DialogInterface.OnDismissListener listener) {
        // Any confirm dialog held in the shared field is dismissed first, whichever confirm method
        // created it.
        if (mConfirmMsgDialog != null) {
            if (true == mConfirmMsgDialog.isShowing()) {
                mConfirmMsgDialog.dismiss();
            }
            mConfirmMsgDialog = null;
        }

        mConfirmMsgDialog = new ConfirmMsgDialog(mContext, msg,listener,buttonText);
        // Not cancelable, so the user must use the dialog's own button before the dismiss listener
        // is reached.
        mConfirmMsgDialog.setCancelable(false);
        mConfirmMsgDialog.show();
    }

    public void showDialogNoticeConfirm(CharSequence msg, int iconId, DialogInterface.OnDismissListener listener) {
        // Notice dialogs use a separate field, so a notice can stay up alongside a confirm or
        // yes/no dialog.
        if (mNoticeMsgDialog != null) {
            if (true == mNoticeMsgDialog.isShowing()) {
                mNoticeMsgDialog.dismiss();
            }
            mNoticeMsgDialog = null;
        }

        mNoticeMsgDialog = new NoticeMsgDialog(mContext, msg,listener,iconId);
        mNoticeMsgDialog.setCancelable(false);
        mNoticeMsgDialog.show();
    }

    public void showDialogCustomConfirm2(CharSequence msg, DialogInterface.OnDismissListener listener) {
        // Uses the standard confirm label from resources as the button text.
        showDialogCustomConfirm2(msg, mContext.getResources().getString(R.string.dialog_btn_confirm), listener);
    }

    public ConfirmMsgDialog showDialogCustomConfirm(String title, CharSequence msg, DialogInterface.OnDismissListener listener) {

        // Logged at error level on every call, with the title and message included.
        LogUtil.e(TAG, "showDialogCustomConfirm, title : " + title + ", message : " + msg);
        if (mConfirmMsgDialog != null) {
            if (true == mConfirmMsgDialog.isShowing()) {
                mConfirmMsgDialog.dismiss();
            }
            mConfirmMsgDialog = null;
        }

        mConfirmMsgDialog = new ConfirmMsgDialog(mContext, "", msg,listener,mContext.getResources().getString(R.string.dialog_btn_confirm));
        mConfirmMsgDialog.setCancelable(false);
        // When the Activity is finishing, the dialog is built, stored and returned but not shown.
        // This avoids opening a window on a screen that is going away.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return mConfirmMsgDialog;
            }
        }

        mConfirmMsgDialog.show();
        return mConfirmMsgDialog;

    }

    /**
     * Works like showDialogCustomConfirm, but hands the title to the dialog along with a true
     * flag. It has the same finishing-Activity check.
     */
    public ConfirmMsgDialog showDialogCustomConfirmWithTitle(String title, CharSequence msg, DialogInterface.OnDismissListener listener) {
        LogUtil.e(TAG, "showDialogCustomConfirmWithTitle, title : " + title + ", message : " + msg);
        if (mConfirmMsgDialog != null) {
            if (true == mConfirmMsgDialog.isShowing()) {
                mConfirmMsgDialog.dismiss();
            }
            mConfirmMsgDialog = null;
        }

        mConfirmMsgDialog = new ConfirmMsgDialog(mContext, true, title, msg, listener, mContext.getResources().getString(R.string.dialog_btn_confirm));
        mConfirmMsgDialog.setCancelable(false);
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return mConfirmMsgDialog;
            }
        }

        mConfirmMsgDialog.show();
        return mConfirmMsgDialog;
    }

    public ConfirmMsgDialog showDialogCustomConfirm(CharSequence msg, DialogInterface.OnDismissListener listener) {
        // The title comes from the popup_title_info string.
        return showDialogCustomConfirm(mContext.getResources().getString(R.string.popup_title_info), msg, listener);
    }

    /**
     * Builds and stores the dialog but never calls show(), so the caller must show the returned
     * instance. There is no setCancelable or finishing-Activity step here, and msec is handed to
     * the dialog's constructor unchanged.
     */
    public ConfirmMsgDialog showDialogCustomConfirmAutoClose(String message1, CharSequence message2, DialogInterface.OnDismissListener listener, int msec) {
        if (mConfirmMsgDialog != null) {
            if (true == mConfirmMsgDialog.isShowing()) {
                mConfirmMsgDialog.dismiss();
            }
            mConfirmMsgDialog = null;
        }

        // The sub-message is always this fixed resource string, whatever the caller passes.
        String SubMessage = mContext.getString(R.string.sync_on_move_to_meeting_desc);
        mConfirmMsgDialog = new ConfirmMsgDialog(mContext, message1, message2, SubMessage, listener, mContext.getResources().getString(R.string.dialog_btn_confirm), msec);
        return mConfirmMsgDialog;
    }

    /**
     * Like the other yes/no methods, any current yes/no dialog is dismissed and replaced, so the
     * dialog shown always carries this call's message, labels and listeners.
     */
    public YesnoMsgDialog showDialogCustomYesNo2(CharSequence msg, String yes, String no, DialogInterface.OnDismissListener listenerYes, DialogInterface.OnDismissListener listenerNo) {
        if (mYesnoMsgDialog != null && mYesnoMsgDialog.isShowing()) {
            mYesnoMsgDialog.dismiss();
        }
        // Yes/no dialogs keep the default cancelable setting, since no setCancelable(false) is
        // applied.
        mYesnoMsgDialog = new YesnoMsgDialog(mContext, msg,listenerYes,listenerNo, yes, no);
        mYesnoMsgDialog.show();
        return mYesnoMsgDialog;
    }

    /**
     * Replaces any current yes/no dialog, including one built by showDialogCustomYesNo2.
     */
    public YesnoMsgDialog showDialogCustomYesNo(String title, CharSequence msg, DialogInterface.OnDismissListener listenerYes, String yes, DialogInterface.OnDismissListener listenerNo, String no) {
        if (mYesnoMsgDialog != null) {
            if (true == mYesnoMsgDialog.isShowing()) {
                mYesnoMsgDialog.dismiss();
            }
            mYesnoMsgDialog = null;
        }

        // Labels and listeners are passed in yes/no pairs, matching the parameter order of this
        // overload.
        mYesnoMsgDialog= new YesnoMsgDialog(mContext, title, msg,listenerYes, yes, listenerNo, no);
        mYesnoMsgDialog.show();
        return mYesnoMsgDialog;
    }

    /**
     * The timer flag is a boxed Boolean and is passed straight through to the dialog's
     * constructor.
     */
    public YesnoMsgDialog showDialogCustomYesNo(Boolean timer, String title, CharSequence msg, DialogInterface.OnDismissListener listenerYes, String yes, DialogInterface.OnDismissListener listenerNo, String no) {
        if (mYesnoMsgDialog != null) {
            if (true == mYesnoMsgDialog.isShowing()) {
                mYesnoMsgDialog.dismiss();
            }
            mYesnoMsgDialog = null;
        }

        mYesnoMsgDialog= new YesnoMsgDialog(mContext, title, msg,listenerYes, yes, listenerNo, no, timer);
        mYesnoMsgDialog.show();
        return mYesnoMsgDialog;
    }

    public YesnoMsgDialog showDialogCustomYesNo2(CharSequence msg, DialogInterface.OnDismissListener listenerYes, DialogInterface.OnDismissListener listenerNo) {
        // Fills in the standard yes and no labels from resources.
        return showDialogCustomYesNo2(msg,
                mContext.getResources().getString(R.string.dialog_btn_yes),
                mContext.getResources().getString(R.string.dialog_btn_no),
                listenerYes,
                listenerNo);
    }

    public YesnoMsgDialog showDialogCustomYesNo(CharSequence msg, DialogInterface.OnDismissListener listenerYes, DialogInterface.OnDismissListener listenerNo) {
        // Passes a null title. With six arguments, this resolves to the titled overload, not the
        // timer one.
        return showDialogCustomYesNo(null,msg,
                listenerYes, mContext.getResources().getString(R.string.dialog_btn_yes),
                listenerNo , mContext.getResources().getString(R.string.dialog_btn_no));
    }

    public YesnoMsgDialog showDialogCustomYesNo(String title, CharSequence msg, DialogInterface.OnDismissListener listenerYes, DialogInterface.OnDismissListener listenerNo) {
        return showDialogCustomYesNo(title, msg,
                listenerYes, mContext.getResources().getString(R.string.dialog_btn_yes),
                listenerNo , mContext.getResources().getString(R.string.dialog_btn_no));
    }

    public YesnoMsgDialog showDialogCustomYesNo(Boolean timer, String title, CharSequence msg, DialogInterface.OnDismissListener listenerYes, DialogInterface.OnDismissListener listenerNo) {
        return showDialogCustomYesNo(timer, title, msg,
                listenerYes, mContext.getResources().getString(R.string.dialog_btn_yes),
                listenerNo , mContext.getResources().getString(R.string.dialog_btn_no));
    }

    public ApprovalRefundYesnoMsgDialog showDialogApprovalRefundYesNo(CharSequence msg, String desc, String extra, DialogInterface.OnDismissListener listenerYes, DialogInterface.OnDismissListener listenerNo) {
        // Passes a null title, and moves msg after desc and extra to match the fuller overload's
        // parameter order.
        return showDialogApprovalRefundYesNo(null, desc, extra, msg,
                listenerYes, mContext.getResources().getString(R.string.dialog_btn_yes),
                listenerNo , mContext.getResources().getString(R.string.dialog_btn_no));
    }

    public ApprovalRefundYesnoMsgDialog showDialogApprovalRefundYesNo(String title, String desc, String extra, CharSequence msg, DialogInterface.OnDismissListener listenerYes, String yes, DialogInterface.OnDismissListener listenerNo, String no) {

        // A previous instance still held here is dismissed and replaced.
        if (mApprovalRefundYesnoMsgDialog != null) {
            if (true == mApprovalRefundYesnoMsgDialog.isShowing()) {
                mApprovalRefundYesnoMsgDialog.dismiss();
            }
            mApprovalRefundYesnoMsgDialog = null;
        }

        mApprovalRefundYesnoMsgDialog = new ApprovalRefundYesnoMsgDialog(mContext, title, desc, extra, msg,listenerYes,yes,listenerNo, no);
        // Not cancelable, so the user must answer with one of the two buttons.
        mApprovalRefundYesnoMsgDialog.setCancelable(false);
        mApprovalRefundYesnoMsgDialog.show();
        return mApprovalRefundYesnoMsgDialog;
    }



    /**
     * Core of the click-listener confirm path. It dismisses the SystemDialog's current confirm
     * dialog, if showing, before asking for a new one.
     */
    private AlertDialog showDialogSystemConfirm(int mIconResId, String title, String msg, String message, final DialogInterface.OnClickListener listener){
        if(mSystemDialog == null){
            mSystemDialog = new SystemDialog();
        }
        // Any exception from checking or dismissing the earlier dialog is logged at debug level,
        // and the new dialog is still requested.
        try {
            if (mSystemDialog.mConfirmMsgDialog.isShowing()) {
                mSystemDialog.mConfirmMsgDialog.dismiss();
            }
        }catch (Exception e){
            LogUtil.d(TAG,"showDialogSystemConfirm Exception:"+ e.toString());
        }
       // Returns whatever SystemDialog.showDialogConfirm returns.
       return mSystemDialog.showDialogConfirm(mContext,mIconResId,  title,  msg,  message,  listener);
    }

    /**
     * Same pre-dismiss step as showDialogSystemConfirm, but it takes a dismiss listener and
     * returns a plain Dialog from showDialogConfirm2.
     */
    private Dialog showDialogSystemConfirm2(int mIconResId, String title, String msg, String message, final DialogInterface.OnDismissListener listener) {
        if (mSystemDialog == null) {
            mSystemDialog = new SystemDialog();
        }
        try {
            if (mSystemDialog.mConfirmMsgDialog.isShowing()) {
                mSystemDialog.mConfirmMsgDialog.dismiss();
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "showDialogSystemConfirm2 Exception:" + e.toString());
        }
        return mSystemDialog.showDialogConfirm2(mContext, mIconResId, title, msg, message, listener);
    }

    public Dialog showDialogSystemConfirm2(String msg, DialogInterface.OnDismissListener listener){
        // Uses the info icon, the info title and the confirm label.
        return showDialogSystemConfirm2(R.drawable.popup_icon_info,mContext.getResources().getString(R.string.popup_title_info),msg,mContext.getResources().getString(R.string.dialog_btn_confirm),listener);
    }

    public AlertDialog showDialogSystemConfirm(String msg, final DialogInterface.OnClickListener listener){
        // Same defaults as showDialogSystemConfirm2(String, listener), but the caller gets button
        // clicks rather than a dismiss callback.
        return showDialogSystemConfirm(R.drawable.popup_icon_info,mContext.getResources().getString(R.string.popup_title_info),msg,mContext.getResources().getString(R.string.dialog_btn_confirm),listener);
    }

    public AlertDialog showDialogSystemConfirm(String title, String msg, final DialogInterface.OnClickListener listener){
        // Only the title is supplied by the caller. The icon and button label are the info
        // defaults.
        return showDialogSystemConfirm(R.drawable.popup_icon_info,title,msg,mContext.getResources().getString(R.string.dialog_btn_confirm),listener);
    }

    /**
     * Unlike the system confirm path, nothing held is dismissed before the new yes/no dialog is
     * requested.
     */
    private AlertDialog showDialogSystemYesNO(int mIconResId, String title, String msg, String message1, String message2, final DialogInterface.OnClickListener listener_yes,final DialogInterface.OnClickListener listener_no){
        if(mSystemDialog == null){
            mSystemDialog = new SystemDialog();
        }
        return mSystemDialog.showDialogYesNo(mContext,mIconResId,title,msg,message1,message2,listener_yes,listener_no);
    }

    public AlertDialog showDialogSystemYesNO(String msg, final DialogInterface.OnClickListener listener_yes,final DialogInterface.OnClickListener listener_no){
        // Uses the question icon, with the popup_icon_question string as the title.
        return showDialogSystemYesNO(R.drawable.popup_icon_question, mContext.getResources().getString(R.string.popup_icon_question),msg,
                mContext.getResources().getString(R.string.dialog_btn_yes),
                mContext.getResources().getString(R.string.dialog_btn_no),
                listener_yes,listener_no);
    }

    public AlertDialog showDialogSystemYesNO(String title,String msg, final DialogInterface.OnClickListener listener_yes,final DialogInterface.OnClickListener listener_no){
        return showDialogSystemYesNO(R.drawable.popup_icon_question, title,msg,
                mContext.getResources().getString(R.string.dialog_btn_yes),
                mContext.getResources().getString(R.string.dialog_btn_no),
                listener_yes,listener_no);
    }

    public AlertDialog showDialogSystemConfirmCancel(String msg, final DialogInterface.OnClickListener listener_confirm, final DialogInterface.OnClickListener listener_cancel){
        // Reuses the yes/no core with confirm and cancel labels. listener_confirm takes the yes
        // slot and listener_cancel the no slot.
        return showDialogSystemYesNO(R.drawable.popup_icon_question, mContext.getResources().getString(R.string.popup_icon_question),msg,
                mContext.getResources().getString(R.string.dialog_btn_confirm),
                mContext.getResources().getString(R.string.cancel),
                listener_confirm,listener_cancel);
    }

    /**
     * Dismisses and drops every dialog held here so that none outlives the Context; call it when
     * the owning screen goes away. mSystemDialog is kept but cleaned.
     */
    public void clean(){
        // The progress dialogs are set to null as well, so the next show call rebuilds them.
        if ( null != mProgressbarDialog) {
            if (true == mProgressbarDialog.isShowing()) {
                mProgressbarDialog.dismiss();
            }
            mProgressbarDialog = null;
        }

        if ( null != mPopupProgressDialog) {
            if (true == mPopupProgressDialog.isShowing()) {
                mPopupProgressDialog.dismiss();
            }
            mPopupProgressDialog = null;
        }

        if ( null != mConfirmMsgDialog) {
            if (true == mConfirmMsgDialog.isShowing()) {
                mConfirmMsgDialog.dismiss();
            }
            mConfirmMsgDialog = null;
        }

        if ( null != mYesnoMsgDialog) {
            if (true == mYesnoMsgDialog.isShowing()) {
                mYesnoMsgDialog.dismiss();
            }
            mYesnoMsgDialog = null;
        }

        if ( null != mNoticeMsgDialog) {
            if (true == mNoticeMsgDialog.isShowing()) {
                mNoticeMsgDialog.dismiss();
            }
            mNoticeMsgDialog = null;
        }

        if ( null != mApprovalRefundYesnoMsgDialog) {
            if (true == mApprovalRefundYesnoMsgDialog.isShowing()) {
                mApprovalRefundYesnoMsgDialog.dismiss();
            }
            mApprovalRefundYesnoMsgDialog = null;
        }

        if ( null != mSystemDialog) {
            mSystemDialog.clean();
        }
    }

    /**
     * The auto-close system path does no pre-dismiss step. millisecond is passed to SystemDialog
     * unchanged.
     */
    public AlertDialog showDialogSystemConfirmAutoClose(String title, String msg, DialogInterface.OnClickListener listener, int millisecond){
        if(mSystemDialog == null){
            mSystemDialog = new SystemDialog();
        }
        return mSystemDialog.showDialogConfirmAutoClose(mContext, R.drawable.popup_icon_info, title, msg,mContext.getResources().getString(R.string.dialog_btn_confirm),listener, millisecond);
    }

    public AlertDialog showDialogSystemConfirmAutoClose(String msg, DialogInterface.OnClickListener listener, int millisecond){
        if(mSystemDialog == null){
            mSystemDialog = new SystemDialog();
        }
        // Same as the titled overload, with the info title from resources.
        return mSystemDialog.showDialogConfirmAutoClose(mContext, R.drawable.popup_icon_info, mContext.getResources().getString(R.string.popup_title_info), msg,mContext.getResources().getString(R.string.dialog_btn_confirm),listener, millisecond);
    }

    /**
     * Core of the input dialog path. It creates the shared SystemDialog if needed and does no
     * pre-dismiss step.
     */
    private Dialog showDialogSystemInput(int mIconResId, String msg, String yes, String no, final DialogInterface.OnDismissListener listener_yes,final DialogInterface.OnDismissListener listener_no){
        if(mSystemDialog == null){
            mSystemDialog = new SystemDialog();
        }
        return mSystemDialog.showDialogInput(mContext,mIconResId,msg,yes,no,listener_yes,listener_no);
    }

    public Dialog showDialogSystemInput(String msg, final DialogInterface.OnDismissListener listener_yes,final DialogInterface.OnDismissListener listener_no){
        // Uses the question icon, with confirm and cancel as the two labels. listener_yes gets the
        // confirm slot.
        return showDialogSystemInput(R.drawable.popup_icon_question, msg,
                mContext.getResources().getString(R.string.dialog_btn_confirm),
                mContext.getResources().getString(R.string.cancel),
                listener_yes,listener_no);
    }
}
