/*
 * When the multiple-login limit is enabled in AppDefine, detaches the caller's observer and shows
 * a logout confirm dialog. Dismissing it resets the account, sends a logout through the server
 * client and jumps to the root logout screen.
 */
package com.pelridor.pump.ppm.solution.common.multilogin;

import android.content.Context;
import android.content.DialogInterface;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.tion.solution.tmm.R;

public class LimitMultipleLogins {

    public static void procLimitMultiLogin(final Context _context, final ObserverForUpdate of){
        // With the feature off nothing happens, not even observer removal.
        if (AppDefine.isUseLimitMultipleLogins()) {
            UpdateMain.getInstance().updateDel(of);
            PumpDialogManager dialogUtil = new PumpDialogManager(_context);

            String msg = "";
            // Every SSO type currently falls to default and gets the same logout message.
            switch (AppDefine.getUseSsoType()) {
                default:
                    msg = _context.getString(R.string.limit_multi_logins_msg_logout);
                    break;
            }
            dialogUtil.showDialogCustomConfirm(msg, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Local account data is cleared before the logout request is sent and before
                    // navigation.
                    AppConfigManager.initAccountAll(_context);
                    TasClientManager.getInstance().sendLogout();
                    TionTaskManager.jumpRootLogout(_context);
                }
            });
        }
    }


}
