/*
 * Builds a centered, transparent, non-dimming dialog for the login id/password layout that keeps
 * the screen on, resizes when the soft keyboard opens and cannot be cancelled. The caller receives
 * it unshown and must call show.
 */
package com.pelridor.pump.ppm.solution.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.tion.solution.tmm.R;

public class LoginInputDialog {

    /**
     * Width of the dialog in dp; createDialog converts it to pixels.
     */
    private static final int CHAT_POPUP_WIDTH = 400;
    private LoginInputDialog(){}

    public static Dialog createDialog(Context context){

        Dialog chatDialog = new Dialog(context,R.style.LoginDialog);
        chatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // custom layout
        chatDialog.setContentView(R.layout.login_idpw_wemeets_popup);

        // remove dim blur
        chatDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // set transparent bg.
        chatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // prevent sleep
        chatDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        chatDialog.getWindow().setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = chatDialog.getWindow().getAttributes();
        // DisplayUtil.PixelFromDP turns the 400 dp into the pixel width the window gets; the
        // height follows the content.
        params.width = DisplayUtil.PixelFromDP(context,CHAT_POPUP_WIDTH);
        params.height  = WindowManager.LayoutParams.WRAP_CONTENT;

        // ADJUST_RESIZE shrinks the window when the keyboard appears, so the input fields are not
        // covered.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

        chatDialog.getWindow().setAttributes(params);

        // Neither the back key nor a touch outside the window closes it, because Dialog only
        // handles outside touches when it is cancelable.
        chatDialog.setCancelable(false);

        return chatDialog;

    }

}
