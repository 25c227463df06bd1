/*
 * Screen for editing the IP address and port of three servers, named TMM, PPS and TVT. initView
 * loads the stored values into six text fields. The init button refills them from AppDefine's
 * context-free getters, and the save button, when the device is online, runs SaveIpPortTask. That
 * task checks the input, writes all six values to PUMPPreferences, resets the application object
 * and closes the screen once its confirmation dialog is dismissed. Closing by button or Back
 * instead returns RESULT_OK with an is_finish flag computed from the stored values.
 */
package com.pelridor.pump.ppm.solution.ui.hidden;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.PPMApplication;
import com.pelridor.pump.ppm.solution.push.PushModuleManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.util.NetworkUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.tion.solution.tmm.R;

public class IpPortSettingActivity extends PPMBaseActivity implements
        View.OnClickListener {

    public static final String TAG = "IpPortSettingActivity";
    /**
     * Extra key on the result Intent from closeScreen; its value is true when a stored TMM or PPS
     * value is empty.
     */
    public static final String RESULT_KEY_IS_FINISH = "is_finish";
    /**
     * Passed as the only argument to SaveIpPortTask.execute, whose doInBackground ignores its
     * parameters.
     */
    public static final String INIT_IP = "";
    public static final int INIT_PORT = -1;

    private ImageButton ib_ip_port_close;
    private EditText et_tmm_ip;
    private EditText et_tmm_port;
    private EditText et_pps_ip;
    private EditText et_pps_port;
    private EditText et_tvt_ip;
    private EditText et_tvt_port;
    private Button btn_ip_port_init;
    private Button btn_ip_port_save;
    /**
     * Hidden in initView with INVISIBLE, which keeps its space in the layout; the TVT fields
     * inside it are still read and saved.
     */
    private LinearLayout panel_tvt_ip_port;

    /**
     * Shared by all six fields, so every edit re-evaluates the init button from the current text
     * of all of them.
     */
    private TextWatcher mTextWatcher_allEditText = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            btn_ip_port_init.setEnabled(!isEmptyAllInput());
            // Only the four TMM and PPS fields count: the button is enabled with black text when
            // all four are non-blank, and disabled with gray text otherwise.
            if (isEmptyAllInput()) {
                btn_ip_port_init.setTextColor(getResources().getColor(R.color.gray));
                btn_ip_port_init.setEnabled(false);
            } else {
                btn_ip_port_init.setTextColor(getResources().getColor(R.color.black_color));
                btn_ip_port_init.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * setContentView must run before initView, because initView looks up views in that layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_port_setting);
        this.initView();
        this.initField();
    }

    /**
     * Watchers are attached before the fields are filled, so each setText below already runs the
     * watcher. The watcher uses btn_ip_port_init, so that button has to be looked up before any
     * setText; otherwise the watcher would throw NullPointerException.
     */
    @Override
    public void initView() {
        et_tmm_ip   = (EditText) findViewById(R.id.et_tmm_ip);
        et_tmm_port = (EditText) findViewById(R.id.et_tmm_port);
        et_pps_ip   = (EditText) findViewById(R.id.et_pps_ip);
        et_pps_port = (EditText) findViewById(R.id.et_pps_port);
        et_tvt_ip   = (EditText) findViewById(R.id.et_tvt_ip);
        et_tvt_port = (EditText) findViewById(R.id.et_tvt_port);

        et_tmm_ip.addTextChangedListener(mTextWatcher_allEditText);
        et_tmm_port.addTextChangedListener(mTextWatcher_allEditText);
        et_pps_ip.addTextChangedListener(mTextWatcher_allEditText);
        et_pps_port.addTextChangedListener(mTextWatcher_allEditText);
        et_tvt_ip.addTextChangedListener(mTextWatcher_allEditText);
        et_tvt_port.addTextChangedListener(mTextWatcher_allEditText);

        ib_ip_port_close    = (ImageButton) findViewById(R.id.ib_ip_port_close);
        ib_ip_port_close.setOnClickListener(this);

        btn_ip_port_init    = (Button) findViewById(R.id.btn_ip_port_init);
        btn_ip_port_init.setOnClickListener(this);
        // This black color is provisional: the watcher runs during the setText calls below and
        // sets the final color and enabled state.
        btn_ip_port_init.setTextColor(getResources().getColor(R.color.black_color));

        btn_ip_port_save    = (Button) findViewById(R.id.btn_ip_port_save);
        btn_ip_port_save.setOnClickListener(this);
        btn_ip_port_save.setTextColor(getResources().getColor(R.color.black_color));

        panel_tvt_ip_port   = (LinearLayout) findViewById(R.id.panel_tvt_ip_port);
        panel_tvt_ip_port.setVisibility(View.INVISIBLE);

        String tmm_ip   = AppDefine.getServerIp(getApplicationContext());
        // An int port becomes its decimal text, e.g. 8080 becomes "8080".
        String tmm_port = AppDefine.getServerPort(getApplicationContext()) + "";

        String pps_ip   = AppDefine.getServerIpForPPS(getApplicationContext());
        String pps_port = AppDefine.getServerPortForPPS(getApplicationContext()) + "";

        String tvt_ip   = AppDefine.getServerIpForTVT(getApplicationContext());
        String tvt_port = AppDefine.getServerPortForTVT(getApplicationContext()) + "";

        et_tmm_ip.setText(tmm_ip);
        et_tmm_port.setText(tmm_port);
        et_pps_ip.setText(pps_ip);
        et_pps_port.setText(pps_port);
        et_tvt_ip.setText(tvt_ip);
        et_tvt_port.setText(tvt_port);

        // 첫 커서 위치
		et_tmm_ip.requestFocus();
    }

    /**
     * Disconnects the push module first and then calls onTerminate and onCreate directly on the
     * running Application object; the process itself is not restarted.
     */
    private void resetApp() {
        PushModuleManager.disConnection(this);
        PPMApplication app = (PPMApplication) this.getApplicationContext();
        app.onTerminate();
        app.onCreate();
    }

    @Override
    public void initField() {

    }

    /**
     * Reads the stored values, not the field text, so unsaved edits do not affect the flag. The
     * port strings come from int + "", so they are never empty (0 becomes "0"); in practice only
     * an empty stored TMM or PPS IP makes isFinish true.
     */
    private void closeScreen() {
        String tmm_ip = AppDefine.getServerIp(getApplicationContext());
        String tmm_port = AppDefine.getServerPort(getApplicationContext()) + "";

        String pps_ip = AppDefine.getServerIpForPPS(getApplicationContext());
        String pps_port = AppDefine.getServerPortForPPS(getApplicationContext()) + "";

        String tvt_ip = AppDefine.getServerIpForTVT(getApplicationContext());
        String tvt_port = AppDefine.getServerPortForTVT(getApplicationContext()) + "";

        boolean isFinish = TextUtils.isEmpty(tmm_ip) || TextUtils.isEmpty(tmm_port)
                || TextUtils.isEmpty(pps_ip) || TextUtils.isEmpty(pps_port);

        Intent result = new Intent();
        result.putExtra(RESULT_KEY_IS_FINISH, isFinish);
        this.setResult(RESULT_OK, result);
        this.finish();
    }

    /**
     * super is not called; closeScreen sets the result and finishes instead.
     */
    @Override
    public void onBackPressed() {
        this.closeScreen();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_ip_port_close) {
            this.closeScreen();
        } else if (id == R.id.btn_ip_port_init) {
            // Only refills the fields, using the getters without a context, unlike initView;
            // nothing is stored until Save succeeds.
            String tmm_ip = AppDefine.getServerIp();
            String tmm_port = AppDefine.getServerPort() + "";

            String pps_ip = AppDefine.getServerIpForPPS();
            String pps_port = AppDefine.getServerPortForPPS() + "";

            String tvt_ip = AppDefine.getServerIpForTVT();
            String tvt_port = AppDefine.getServerPortForTVT() + "";

            et_tmm_ip.setText(tmm_ip);
            et_tmm_port.setText(tmm_port);
            et_pps_ip.setText(pps_ip);
            et_pps_port.setText(pps_port);
            et_tvt_ip.setText(tvt_ip);
            et_tvt_port.setText(tvt_port);
        } else if (id == R.id.btn_ip_port_save) {

            // When offline, the task is never started and only the connect_fail dialog is shown.
            boolean isOnline = NetworkUtil.isOnline(this);

            if (isOnline) {
                SaveIpPortTask task = new SaveIpPortTask();
                task.execute(INIT_IP);
            } else {
                getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.connect_fail), null);
            }
        }
    }

    /**
     * Returns true when any of the four TMM or PPS fields is blank after trimming, e.g. a TMM IP
     * of "  "; the TVT fields are ignored.
     */
    private boolean isEmptyAllInput() {
        String tmm_ip = et_tmm_ip.getText().toString().trim();
        String tmm_port = et_tmm_port.getText().toString().trim();
        String pps_ip = et_pps_ip.getText().toString().trim();
        String pps_port = et_pps_port.getText().toString().trim();
        String tvt_ip = et_tvt_ip.getText().toString().trim();
        String tvt_port = et_tvt_port.getText().toString().trim();

        boolean isEdited = !TextUtils.isEmpty(tmm_ip) && !TextUtils.isEmpty(tmm_port)
                && !TextUtils.isEmpty(pps_ip) && !TextUtils.isEmpty(pps_port);

        return !isEdited;
    }

    /**
     * These initializers run when onClick constructs the task on the UI thread, so the values
     * saved are the trimmed text at the moment Save was pressed.
     */
    private class SaveIpPortTask extends AsyncTask<String, Void, Void> {
        String tmm_ip = et_tmm_ip.getText().toString().trim();
        String tmm_port = et_tmm_port.getText().toString().trim();
        String pps_ip = et_pps_ip.getText().toString().trim();
        String pps_port = et_pps_port.getText().toString().trim();
        String tvt_ip = et_tvt_ip.getText().toString().trim();
        String tvt_port = et_tvt_port.getText().toString().trim();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getPumpDlgMgr().showLoadingDialog(true, getString(R.string.ip_port_setting_msg_saving), false);
        }

        /**
         * Does no work; the checks and all writes happen in onPostExecute on the UI thread.
         */
        @Override
        protected Void doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            getPumpDlgMgr().showLoadingDialog(false, "", false);
            String msg_invalid_input = getString(R.string.ip_port_setting_msg_err_insert_ip_port);

            // Same rule as isEmptyAllInput, applied to the text captured when the task was
            // created.
            boolean isEdited = !TextUtils.isEmpty(tmm_ip) && !TextUtils.isEmpty(tmm_port)
                    && !TextUtils.isEmpty(pps_ip) && !TextUtils.isEmpty(pps_port);

            if (!isEdited) {
                getPumpDlgMgr().showDialogCustomConfirm(msg_invalid_input, null);

                return;
            }

            int tmm_port_save = 0;
            int pps_port_save = 0;
            int tvt_port_save = 0;

            // A port that is not a number, including an empty TVT port, ends the save with the
            // invalid-input message: nothing is stored. Number range is not
            // checked, so 99999 or -1 is stored.
            try {
                tmm_port_save = Integer.valueOf(tmm_port);
                pps_port_save = Integer.valueOf(pps_port);
                tvt_port_save = Integer.valueOf(tvt_port);
            } catch (Exception e) {
                getPumpDlgMgr().showDialogCustomConfirm(msg_invalid_input, null);
                return;
            }

            // IP 포맷 체크 없이 모두 저장한다.
            PUMPPreferences.getInstance().saveServerInfoTmmIp(getApplicationContext(), tmm_ip);
            // resetApp runs only after all six values are written; either early return above
            // leaves both the preferences and the running application untouched.
            PUMPPreferences.getInstance().saveServerInfoTmmPort(getApplicationContext(), tmm_port_save);

            PUMPPreferences.getInstance().saveServerInfoPpsIp(getApplicationContext(), pps_ip);
            PUMPPreferences.getInstance().saveServerInfoPpsPort(getApplicationContext(), pps_port_save);

            PUMPPreferences.getInstance().saveServerInfoTvtIp(getApplicationContext(), tvt_ip);
            PUMPPreferences.getInstance().saveServerInfoTvtPort(getApplicationContext(), tvt_port_save);

            resetApp();
            // The screen closes through finish() on dismiss without calling setResult, so the
            // caller gets the default RESULT_CANCELED.
            getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.ip_port_setting_msg_suc_save), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
        }
    }

    private boolean isIpValid(String ip) {
        int length = ip.length();

        if (!(7 <= length && length <= 15)) {
            return false;
        }

        String[] ip_fields = ip.split("[.]");

        if (ip_fields.length < 4) {
            return false;
        }

        for (int i = 0; i < 4; i++) {
            int field_value = Integer.decode(ip_fields[i]);

            if (i == 0) {
                if (!(1 <= field_value && field_value <= 255)) {
                    return false;
                }
            } else {
                if (!(0 <= field_value && field_value <= 255)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Accepts 1 to 5 characters whose decoded value is 0 to 65535: "99999" passes the length check
     * but fails the range check. Non-numeric text throws NumberFormatException from
     * Integer.decode.
     */
    private boolean isPortValid(String port) {
        int length = port.length();

        if (!(0 != length && length <= 5)) {
            return false;
        }

        int port_value = Integer.decode(port);

        if (!(0 <= port_value && port_value <= 65535)) {
            return false;
        }

        return true;
    }
}
