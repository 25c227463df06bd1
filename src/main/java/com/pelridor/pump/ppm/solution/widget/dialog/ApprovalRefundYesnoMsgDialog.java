/*
 * Yes/no confirmation dialogs that report the user's choice by swapping the dialog's single
 * dismiss listener just before dismissing. The yes path installs mYesListener, while the no button
 * and the back key install mNoListener when it is set. Most constructors build the generic layout
 * through construct and then store the message and listeners; the click handlers read those fields
 * only at click time, so assigning them after construct still takes effect. The approval
 * constructor instead inflates its own layout with signer and time fields, and makes the no
 * listener the default for any other dismiss.
 */
package com.pelridor.pump.ppm.solution.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tion.solution.tmm.R;

public class ApprovalRefundYesnoMsgDialog extends Dialog {

    /**
     * Installed by the yes button even when null, which clears whatever dismiss listener was set
     * before, so a yes with no listener reports to nobody.
     */
    private DialogInterface.OnDismissListener mYesListener = null;
    /**
     * Installed by the no button and the back key only when non-null; when null, those paths keep
     * whichever dismiss listener is already set.
     */
    private DialogInterface.OnDismissListener mNoListener = null;

    private View.OnClickListener mClickYesListener = null;
    private View.OnClickListener mClickNoListener = null;

    public ApprovalRefundYesnoMsgDialog(Context context) {
        super(context, R.style.PUMPTheme_Dialog);
        construct(context);
    }

    public ApprovalRefundYesnoMsgDialog(Context context, int theme) {
        super(context, theme);
        construct(context);
    }

    public ApprovalRefundYesnoMsgDialog(Context context, CharSequence message, DialogInterface.OnDismissListener yesListenter) {
        super(context, R.style.PUMPTheme_Dialog);
        construct(context);
        setMessage(message);
        mYesListener = yesListenter;
    }

    public ApprovalRefundYesnoMsgDialog(Context context, CharSequence message, DialogInterface.OnDismissListener yesListenter, DialogInterface.OnDismissListener nolistener) {
        super(context, R.style.PUMPTheme_Dialog);
        construct(context);
        setMessage(message);
        mYesListener = yesListenter;
        mNoListener = nolistener;
    }

    /**
     * Passes custom button labels to construct instead of the string-resource defaults.
     */
    public ApprovalRefundYesnoMsgDialog(Context context, CharSequence message, DialogInterface.OnDismissListener yesListenter, DialogInterface.OnDismissListener nolistener, String yes, String no) {
        super(context, R.style.PUMPTheme_Dialog);
        construct(context, yes, no);
        setMessage(message);
        mYesListener = yesListenter;
        mNoListener = nolistener;
    }

    /**
     * Parameter title : 다이얼로그 타이틀
     * Parameter signNameDept : 결재자 부서/이름
     * Parameter signTime : 결재 시간
     * Parameter message : 결재/회수 사유
     * Parameter yesListenter : 확인 버튼 리스너
     * Parameter yesButton : 확인 버튼 텍스트
     * Parameter noListenter : 취소 버튼 리스너
     * Parameter noButton : 취소 버튼 텍스트
     * 결재회수 결재회수여부를 선택할 창이 떠야한다
     */
    public ApprovalRefundYesnoMsgDialog(Context context, String title, String signNameDept, String signTime, CharSequence message, DialogInterface.OnDismissListener yesListenter, String yesButton, DialogInterface.OnDismissListener noListenter, String noButton) {
        super(context, R.style.PUMPTheme_Dialog);
        // Inflates the approval layout directly instead of calling construct, so buttons, labels
        // and listeners are all wired in this constructor.
        setContentView(R.layout.dialog_approval_refund_yesno_msg);
        ((TextView) findViewById(android.R.id.title)).setVisibility(View.GONE);

        // A null title, signer or time leaves the layout's default text in that view.
        if (title != null) {
            ((TextView) findViewById(R.id.dialog_yesno_title)).setText(title);
        }
        if (signNameDept != null) {
            ((TextView) findViewById(R.id.tv_sign_name_dept)).setText(signNameDept);
        }
        if (signTime != null) {
            ((TextView) findViewById(R.id.tv_sign_time)).setText(signTime);
        }

        mYesListener = yesListenter;
        Button yesBtn = (Button) findViewById(R.id.yes);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnDismissListener(mYesListener);
                dismiss();
            }
        });
        // Unlike the title fields, the button labels are applied without a null check.
        yesBtn.setText(yesButton);

        mNoListener = noListenter;
        Button noBtn = (Button) findViewById(R.id.no);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNoListener != null) setOnDismissListener(mNoListener);
                dismiss();
            }
        });
        noBtn.setText(noButton);
        ((TextView) findViewById(R.id.yesnoMessage)).setText(message);
        // Default dismiss listener is the "no" one, so a dismiss not caused by the yes button
        // reports as "no". A yes click always replaces it, even when mYesListener is null.
        setOnDismissListener(mNoListener);
    }

    public ApprovalRefundYesnoMsgDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.PUMPTheme_Dialog);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        construct(context);
    }

    /**
     * Both handlers install the listener before calling dismiss, because dismiss reports to
     * whichever listener is installed at that moment; the two steps cannot be swapped.
     */
    private void construct(Context context, String yes, String no) {
        setContentView(R.layout.dialog_yesno_msg);
        ((TextView) findViewById(android.R.id.title)).setVisibility(View.GONE);

        Button yesBtn = (Button) findViewById(R.id.yes);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnDismissListener(mYesListener);
                dismiss();
            }
        });
        yesBtn.setText(yes);

        Button noBtn = (Button) findViewById(R.id.no);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNoListener != null) setOnDismissListener(mNoListener);
                dismiss();
            }
        });
        noBtn.setText(no);
    }

    /**
     * Resolves the default yes/no labels from string resources and delegates to the labelled
     * variant.
     */
    private void construct(Context context) {
        Resources res = context.getResources();
        String yes = res.getString(R.string.dialog_btn_yes);
        String no = res.getString(R.string.dialog_btn_no);
        construct(context, yes, no);
    }

    public void setMessage(CharSequence message) {
        ((TextView) findViewById(R.id.yesnoMessage)).setText(message);
    }

    /**
     * The back key counts as no: it installs mNoListener when set and dismisses, then still hands
     * the event to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mNoListener != null) setOnDismissListener(mNoListener);
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }
}
