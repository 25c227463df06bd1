/*
 * Sets a lock-screen password from two text fields. Saving can be triggered by the save button or
 * by Enter in the second field. The typed values go to
 * LockScreenControlManager.checkLockscreenPwSetting. A failure shows the returned text in a dialog
 * whose button clears both fields and refocuses the first. A success saves the auto-login flag and
 * opens the main menu once the dialog is confirmed. While resumed, the screen is registered with
 * UpdateMain, and it only acts on one push message.
 */
package com.pelridor.pump.ppm.solution.ui.lock;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.multilogin.LimitMultipleLogins;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.LockScreenControlManager;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class LockScreenSettingActivity extends Activity implements ObserverForUpdate {
    private static final String TAG = LockScreenSettingActivity.class.getSimpleName();

    private PumpDialogManager mPumpDlgMgr;

    private EditText et_pw_input_1;
    private EditText et_pw_input_2;
    private ImageButton btn_pw_save;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout comes from AppDefine rather than from a fixed resource id.
        setContentView(AppDefine.getLayoutResIdLockScreenSetting());

        mPumpDlgMgr = new PumpDialogManager(this);

        et_pw_input_1 = findViewById(R.id.et_pw_input_1);
        et_pw_input_2 = findViewById(R.id.et_pw_input_2);
        et_pw_input_2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down Enter event saves and is consumed; every other key event is
                // passed on by returning false.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {

                    procSaveLockScreenPassword();

                    return true;
                }
                return false;
            }
        });

        btn_pw_save = findViewById(R.id.btn_pw_save);
        btn_pw_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                procSaveLockScreenPassword();
            }
        });
    }

    private void procSaveLockScreenPassword() {
        // Unlike the keypad screen, both entries are passed to the check exactly as typed, without
        // hashing.
        String strFirstPassword = et_pw_input_1.getText().toString();
        String strSecondPassword = et_pw_input_2.getText().toString();

        // Nothing happens when both fields are empty. If only one is empty, the pair still goes to
        // the check, which decides the outcome.
        if (TextUtils.isEmpty(strFirstPassword) && TextUtils.isEmpty(strSecondPassword)) {
            return;
        }

        String resultCheck = LockScreenControlManager.checkLockscreenPwSetting(this, strFirstPassword, strSecondPassword);

        if (!"LOCK_SCREEN_CHECK_SUC".equals(resultCheck)) {
            // A non-success result string is shown directly as the dialog message.
            mPumpDlgMgr.showDialogSystemConfirm(resultCheck, mOnClickListenerErrPopup);
            return;
        }

        // The auto-login flag is saved before the dialog appears. Navigation waits until its
        // button is clicked.
        PUMPPreferences.getInstance().saveLoginAutoOnOff(this, true);
        mPumpDlgMgr.showDialogSystemConfirm(getString(R.string.lock_screen_setting_dialog_suc), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // main menu 로 이동.
                TionTaskManager.goMainMenuActivity(LockScreenSettingActivity.this);
                // LockScreenSettingActivity  close
                LockScreenSettingActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume registers the observer again and brings up the keypad on the first field.
        registerUiUpdater();

        showKeypad(et_pw_input_1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterUiUpdater();
    }

    /**
     * Focuses the field right away but shows the keypad only after 500 ms.
     */
    private void showKeypad(final EditText editText) {
        if (editText == null) {
            return;
        }

        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeypadUtil.showKeypad(LockScreenSettingActivity.this, editText);
            }
        }, 500);
    }

    private void registerUiUpdater() {
        UpdateMain updateMain = UpdateMain.getInstance();
        // Each call removes this observer before adding it, so repeated resumes start from a
        // removal.
        updateMain.updateDel(this);
        updateMain.updateAdd(this);
    }

    private void unregisterUiUpdater() {
        UpdateMain updateMain = UpdateMain.getInstance();
        updateMain.updateDel(this);
    }

    @Override
    public void update(final int iWhereTo, final ArrayList<Object> data) {
        LogUtil.d("tmm_update", "[" + TAG + "] update, iWhereTo=" + iWhereTo);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                procUpdate(iWhereTo, data);
            }
        });
    }

    private synchronized void procUpdate(int iWhereTo, final ArrayList<Object> data) {
        // Only PUSH updates are handled here; every other command is ignored.
        switch (iWhereTo) {
            case Const.UiUpdateCommand.PUSH:
                uiPUSH(data);
                break;
        }
    }

    private void uiPUSH(ArrayList<Object> data) {
        UpdateData updateData = new UpdateData(data);

        String strMsg = updateData.getStringItem("message", "");

        // Only the "broadcasting:16" message starts the multiple-login handling.
        if ("broadcasting:16".equals(strMsg)) {
            LogUtil.d("limit_multi_Login", "[" + TAG + "] >>> push, msg=" + strMsg);
            LimitMultipleLogins.procLimitMultiLogin(this, this);
        }
    }

    private DialogInterface.OnClickListener mOnClickListenerErrPopup = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // When either field is missing, the listener does nothing.
            if (et_pw_input_1 == null || et_pw_input_2 == null) {
                return;
            }

            et_pw_input_1.setText("");
            et_pw_input_2.setText("");

            // After 100 ms the first field is focused again and the keypad is requested.
            et_pw_input_1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    et_pw_input_1.requestFocus();
                    showKeypad(et_pw_input_1);
                }
            }, 100);
        }
    };
}
