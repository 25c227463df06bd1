/*
 * Lets a signed-in user set a new 4-digit lock-screen PIN by typing it twice and then confirming
 * it with the server through a PIN login request. Each edit to the single password field goes
 * through the text watcher into pressbtn_Login. The first 4-digit entry is stored and the screen
 * switches to a confirm step. A matching second entry is sent with sendLoginByPin, and the reply
 * comes back through update() and procUpdate, which close the screen on success or show an error
 * dialog. mInputMode, mFirstPW, mSecondPW, mInputPW and mErrorCount are shared by these methods
 * and must be changed together.
 */
package com.pelridor.pump.ppm.solution.ui.lock;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.license.LicenseManager;
import com.pelridor.pump.ppm.solution.common.multilogin.LimitMultipleLogins;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.manager.LockScreenControlManager;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.ShaUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for a two-step PIN change that observes network replies (ObserverForUpdate) and handles
 * its own clicks.
 */
public class LockScreenKeypadChangeSettingActivity extends PPMBaseActivity implements ObserverForUpdate, View.OnClickListener {

    private final static String TAG = "LockScreenKeypadChangeSettingActivity";

    /**
     * Only read by mOnClickListenerErrPopup, which closes the screen when mErrorCount is exactly
     * this value.
     */
    private static final int MAX_ERROR_COUNT = 5;

    private String cipherData;
    private String plainData;

    private Context mContext;

    /**
     * PIN from the first step, kept while the user re-types it in VALID_MODE.
     */
    private String mFirstPW = "";
    private String mSecondPW = "";
    /**
     * Current contents of the password field, refreshed by the text watcher on every edit,
     * including programmatic clears.
     */
    private String mInputPW = "";

    /**
     * Number of mismatched confirmations; above zero, updateInfoMsg shows the failure description
     * instead of the normal prompt.
     */
    private int mErrorCount = 0;

    /**
     * INPUT_MODE waits for the first PIN and VALID_MODE waits for the repeat; only pressbtn_Login,
     * procUpdateUI and the helpers they call switch between them.
     */
    private static final int INPUT_MODE = 0;
    private static final int VALID_MODE = 1;
    private int mInputMode = INPUT_MODE;

    private EditText etEmployeePW;

    private Button btnLoginPopup;
    private PumpDialogManager mPumpDlgMgr;
    /**
     * Filled from preferences in initView and sent with the PIN in sendLoginByPin; empty if
     * nothing was stored.
     */
    private String mEmployeeNum = "";
    private String mGroupCoCd = "";

    private TextView tv_title_text;
    private TextView tv_title_desc_text;

    private ImageButton ib_btn_login_close;
    private ImageButton ib_close;

    private int onClickIndex = 0;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        LogUtil.d( TAG, ">>>>>>>>>> isLogin:" + isLogin );

        setContentView( R.layout.lockscreen_keypad_setting );

        LogUtil.d( TAG, ">>>>>>>>>> LockScreenKeypadChangeSettingActivity, onCreate, call" );

        mPumpDlgMgr = new PumpDialogManager( this );

        mContext = this;
        initView();

        // Focus starts in the password field so the user can type the first PIN at once.
        etEmployeePW.requestFocus();
    }

    @Override
    public void initView() {

        // Loads the stored employee number and group code so the later PIN request can identify
        // the user.
        mEmployeeNum = PUMPPreferences.getInstance().loadLoginEmployeeNum( this );
        mGroupCoCd = PUMPPreferences.getInstance().loadLoginGroupCode( this );

        tv_title_text = findViewById( R.id.tv_lock_screen_setting_title );
        tv_title_desc_text = findViewById( R.id.tv_lock_screen_title );

        tv_title_text.setText( R.string.setting_lock_screen_1 );
        tv_title_desc_text.setText( R.string.lock_screen_setting_change_desc_1 );

        etEmployeePW = ( EditText ) findViewById( R.id.etLoginPW );
        etEmployeePW.setOnClickListener( this );
        // This watcher drives the whole flow; no separate key handler exists.
        etEmployeePW.addTextChangedListener( mTextWatcher_allEditText );

        ib_btn_login_close = ( ImageButton ) findViewById( R.id.ib_btn_login_close );
        ib_btn_login_close.setOnClickListener( this );
        btnLoginPopup = ( Button ) findViewById( R.id.btnLogin );
        btnLoginPopup.setOnClickListener( this );
        // Starts disabled; pressbtn_Login enables it only after a confirmed match, and
        // updateInfoMsg disables it again on every step change.
        btnLoginPopup.setEnabled( false );

    }

    /**
     * Hashes both entries with SHA-256 and Base64 before passing them to the manager's check. A
     * success result turns auto-login on and closes the screen once the confirmation dialog is
     * dismissed. Any other result counts one error and restarts from the first step.
     */
    private void procSaveLockScreenPassword() {

        String numberPassword = ShaUtil.getSHA256ToBase64( mFirstPW );
        String numberPasswordChk = ShaUtil.getSHA256ToBase64( mSecondPW );

        if ( !TextUtils.isEmpty( numberPassword )
                || !TextUtils.isEmpty( numberPasswordChk ) ) {

            String res = LockScreenControlManager.checkLockscreenPwNumberSetting(
                    this,
                    numberPassword,
                    numberPasswordChk
            );

            if ( "LOCK_SCREEN_CHECK_SUC".equals( res ) == true ) {

                PUMPPreferences.getInstance().saveLoginAutoOnOff( this, true );
                mPumpDlgMgr.showDialogCustomConfirm(
                        getString( R.string.lock_screen_setting_dialog_suc ),
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss( DialogInterface dialog ) {
                                finish();
                            }
                        } );
            } else {

                // Keeps mFirstPW but clears the repeat and the field, so the next 4 digits are
                // taken as a new first PIN.
                mErrorCount++;

                mSecondPW = "";
                mInputPW = "";
                updateView();

                mInputMode = INPUT_MODE;
                updateInfoMsg();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onResumeSub() {

        registerUiUpdater();

        LogUtil.d( TAG, ">>>>>>>>>> LockScreenKeypadChangeSettingActivity, onResumeSub, call" );
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterUiUpdater();
    }

    @Override
    public void update( final int iWhereTo, final ArrayList< Object > data ) {
        LogUtil.d( "tmm_update", "[" + TAG + "] update, iWhereTo=" + iWhereTo );
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                procUpdate( iWhereTo, data );
            }
        } );

    }

    /**
     * Hides the loading dialog for every command before looking at the data, so the spinner
     * started by pressbtn_Login always ends. A null list only logs and returns. Otherwise the
     * first element is read as the reply map.
     */
    private synchronized void procUpdate( int iWhereTo, final ArrayList< Object > _data ) {
        hideLoadingDialog();
        runOnUiThread( new Runnable() {
            @Override
            public void run() {

            }
        } );

        HashMap< String, Object > rtnValues = new HashMap< String, Object >();

        if ( _data == null ) {
            LogUtil.d( TAG, "update, data is null, iWhereTo=" + iWhereTo );
            return;
        }

        HashMap< String, Object > dataMap = ( HashMap< String, Object > ) _data.get( 0 );

        switch ( iWhereTo ) {

            // result of the PIN login request
            case Const.UiUpdateCommand.M00000001:
                // A reply without a "login" key counts as a failure and goes to failLogin.
                boolean login = false;
                if ( dataMap.containsKey( "login" ) ) {
                    login = ( boolean ) dataMap.get( "login" );
                    LogUtil.d( TAG, "update, LOGIN : " + login );
                }

                if ( true == login ) {
                    runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                        }
                    } );

                    // The PIN was accepted, so auto-login is switched on and the screen closes
                    // once the user dismisses the success dialog.
                    PUMPPreferences.getInstance().saveLoginAutoOnOff( this, true );
                    mPumpDlgMgr.showDialogCustomConfirm2( getString( R.string.lock_screen_setting_dialog_suc ), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss( DialogInterface dialog ) {
                            finish();
                        }
                    } );

                } else {

                    failLogin( dataMap );
                }
                break;

            // network error
            case Const.UiUpdateCommand.NETWORK_ERROR:
                LogUtil.d( TAG, "NETWORK_ERROR, timeout" );

                // A license notice takes priority; it is shown instead of any network-error dialog
                // and nothing else is done.
                if ( LicenseManager.isShowNotice( _data ) ) {
                    runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            LicenseManager.showNotice( LockScreenKeypadChangeSettingActivity.this, LockScreenKeypadChangeSettingActivity.this, _data );
                        }
                    } );

                    return;
                }

                NetWorkError netWorkError = new NetWorkError();
                netWorkError.setReceiveValues( _data );

                if ( netWorkError.isDefaultSocketConectError() ) {
                    // mIsNetworkError lets only one exit dialog show at a time; the dismiss
                    // handler clears it again.
                    if ( !mIsNetworkError ) {
                        mIsNetworkError = true;
                        uiNetworkDefaultSocketConectError();
                    }

                } else if ( netWorkError.isTimeout() ) {
                    if ( !mIsNetworkError ) {
                        mIsNetworkError = true;
                        uiNetworkTimeout();
                    }

                } else {
                    // A network error that is neither a socket error nor a timeout is shown like a
                    // rejected login, using the reply's "error_msg".
                    failLogin( dataMap );
                }

                break;

            // push message
            case Const.UiUpdateCommand.PUSH:
                uiPUSH( _data );
                break;
        }

    }

    /**
     * Shows the "check network, app will exit" dialog. Dismissing it resets the error flag, cleans
     * up the network client and closes this screen.
     */
    private void uiNetworkDefaultSocketConectError() {
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                String msg = getString( R.string.err_msg_check_net_status_app_exit );
                getPumpDlgMgr().showDialogCustomConfirm( msg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss( DialogInterface dialog ) {
                        mIsNetworkError = false;
                        TasClientManager.getInstance().cleanUp();
                        finish();
                    }
                } );
            }
        } );
    }

    /**
     * Same as the socket-error path but with the timeout message; dismissal also cleans up the
     * client and finishes.
     */
    private void uiNetworkTimeout() {
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                String msg = getString( R.string.net_status_msg_time_out_app_exit );
                getPumpDlgMgr().showDialogCustomConfirm( msg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss( DialogInterface dialog ) {
                        mIsNetworkError = false;
                        TasClientManager.getInstance().cleanUp();
                        finish();
                    }
                } );
            }
        } );
    }

    /**
     * Shows the server's "error_msg", or an empty message if the key is missing. The dialog has no
     * dismiss listener, so the PIN state stays as it was.
     */
    private void failLogin( final HashMap< String, Object > mapdata ) {
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                String errmsg = "";
                if ( mapdata.containsKey( "error_msg" ) ) {
                    errmsg = ( String ) mapdata.get( "error_msg" );
                }

                getPumpDlgMgr().showDialogCustomConfirm( errmsg, null );
            }
        } );
    }

    /**
     * Acts only on the push message "broadcasting:16", handing it to the multi-login limit
     * handler; other push messages are ignored.
     */
    private void uiPUSH( final ArrayList< Object > list ) {
        UpdateData updateData = new UpdateData( list );
        String msg = updateData.getStringItem( "message", "" );
        if ( "broadcasting:16".equals( msg ) ) {
            LogUtil.d( "limit_multi_Login", "[" + TAG + "] >>> push, msg=" + msg );
            LimitMultipleLogins.procLimitMultiLogin( this, this );
        }
    }

    private TextWatcher mTextWatcher_allEditText = new TextWatcher() {

        @Override
        public void afterTextChanged( Editable s ) {

            // Also runs when code calls setText(""). mInputPW then becomes empty and
            // pressbtn_Login returns at its length check, so clearing the field never advances a
            // step.
            mInputPW = etEmployeePW.getText().toString();

            pressbtn_Login();
        }


        @Override
        public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
        }

        @Override
        public void onTextChanged( CharSequence s, int start, int before, int count ) {
        }

    };

    /**
     * Dismiss handler that resets to the first step with an empty input and closes the screen when
     * the error count is exactly MAX_ERROR_COUNT (5).
     */
    private DialogInterface.OnDismissListener mOnClickListenerErrPopup = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss( DialogInterface dialog ) {
            mInputPW = "";
            mInputMode = INPUT_MODE;


            updateView();

            if ( mErrorCount == MAX_ERROR_COUNT ) {
                finish();
            }
        }
    };

    /**
     * Clears focus at once, then hides the soft keyboard 100 ms later using the field's window
     * token; a null field is ignored.
     */
    public void hideKeypad( final EditText _editText ) {
        if ( _editText == null )
            return;


        _editText.clearFocus();
        _editText.postDelayed( new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = ( InputMethodManager ) mContext.getSystemService( INPUT_METHOD_SERVICE );
                imm.hideSoftInputFromWindow( _editText.getWindowToken(), 0 );
            }
        }, 100 );

    }

    /**
     * Applies the same two-step transition as pressbtn_Login, but the confirm step goes through
     * procSaveLockScreenPassword instead of the server request.
     */
    private void procUpdateUI() {
        updateView();

        if ( mInputMode == INPUT_MODE ) {
            if ( mInputPW.length() == 4 ) {
                mFirstPW = mInputPW;
                mInputPW = "";
                mInputMode = VALID_MODE;
                mErrorCount = 0;
                updateView();
                updateInfoMsg();
            }
        } else if ( mInputMode == VALID_MODE ) {
            if ( mInputPW.length() == 4 ) {
                mSecondPW = mInputPW;
                procSaveLockScreenPassword();
            }
        }
    }

    private void updateView() {
    }

    /**
     * Clearing the field first matters because the watcher re-reads it, so stale digits cannot
     * count toward the next step. Either mode shows the failure text while mErrorCount > 0;
     * otherwise it shows the prompt for that step.
     */
    private void updateInfoMsg() {
        etEmployeePW.setText( "" );

        if ( mInputMode == INPUT_MODE ) {
            if ( mErrorCount > 0 ) {
                tv_title_desc_text.setText( getString( R.string.lock_screen_setting_desc_fail_valid ) );
            } else {
                tv_title_desc_text.setText( R.string.lock_screen_setting_change_desc_1 );
            }
        } else if ( mInputMode == VALID_MODE ) {
            if ( mErrorCount > 0 ) {
                tv_title_desc_text.setText( getString( R.string.lock_screen_setting_desc_fail_valid ) );
            } else {
                tv_title_desc_text.setText( R.string.lock_screen_setting_change_desc_2 );
            }
        }

        // Delayed by 300 ms so the button is disabled and the field refocused after the current
        // input events and view updates have been handled.
        new Handler().postDelayed(
                new Runnable() {

                    @Override
                    public void run() {
                        btnLoginPopup.setEnabled( false );
                        etEmployeePW.requestFocus();
                    }
                },
                300
        );

    }

    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
            // The button repeats the watcher's call, so a tap re-runs the step with the current
            // mInputPW.
            case R.id.btnLogin:
                pressbtn_Login();
                break;
            case R.id.etLoginPW:

                etEmployeePW.requestFocus();

                break;

            case R.id.ib_btn_login_close:
                // The close icon behaves like the system back key.
                onBackPressed();
                break;

        }

    }

    private void pressbtn_Login() {
        // Only a full 4-character entry advances; shorter input, including the empty string after
        // a clear, does nothing.
        if ( mInputPW.length() != 4 ) {
            return;
        }

        // First step, e.g. typing 1234 stores mFirstPW = "1234", switches to VALID_MODE, resets
        // the error count to 0 and empties the field for the repeat.
        if ( mInputMode == INPUT_MODE ) {
            mFirstPW = mInputPW;
            mInputMode = VALID_MODE;
            mErrorCount = 0;
            mInputPW = "";
            etEmployeePW.setText( "" );
            updateView();
            updateInfoMsg();
        } else if ( mInputMode == VALID_MODE ) {

            // second entry must match the first one before the PIN is sent to the server
            mSecondPW = mInputPW;

            // Compares the two plain entries through the lock-screen manager; only the exact
            // result "LOCK_SCREEN_CHECK_SUC" counts as a match.
            String res = LockScreenControlManager.checkLockscreenPwNumberSetting(
                    this,
                    mFirstPW,
                    mSecondPW
            );

            if ( "LOCK_SCREEN_CHECK_SUC".equals( res ) == true ) {
                // On a match the button is enabled and the field keeps its digits, so mInputPW
                // still holds the PIN that is sent below.
                btnLoginPopup.setEnabled( true );
                if ( !TextUtils.isEmpty( mInputPW ) ) {
                    // After 300 ms it registers for replies, shows the loading dialog and sends
                    // the PIN with the "update" flag; the reply is handled as M00000001 or
                    // NETWORK_ERROR in procUpdate.
                    new Handler().postDelayed( new Runnable() {

                               @Override
                               public void run() {
                                   registerUiUpdater();
                                   getPumpDlgMgr().showLoadingDialog( true, getString( R.string.loading ) );
                                   TasClientManager.getInstance().sendLoginByPin( mGroupCoCd, mEmployeeNum, mInputPW, "update" );
                               }
                           },
                            300
                    );
                }
            } else {
                // On a mismatch, e.g. 1234 followed by 1243 when the check does not return
                // success, mErrorCount goes to 1 and the mode returns to INPUT_MODE. updateInfoMsg
                // then shows the failure description and the user starts again from the first PIN.
                mErrorCount++;
                mSecondPW = "";
                mInputPW = "";
                updateView();

                mInputMode = INPUT_MODE;
                updateInfoMsg();
            }

        }

    }

}
