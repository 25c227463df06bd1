/*
 * Drives the hidden server settings screen, which is reached from the login screen, and checks
 * what the screen writes to the stored server settings. openBySettingsIcon taps the icon until the
 * settings screen starts, and text reads one of its fields. One test edits two ports and saves
 * them, then checks the success dialog and the stored values. The other test blanks the address,
 * checks that the save is refused, resets the fields and closes the screen, and expects the stored
 * servers to be unchanged.
 */
package com.pelridor.pump.ppm.solution.ui.hidden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.SignInJourneys;
import com.pelridor.pump.ppm.solution.StubPointedApplication;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.ui.login.LoginActivity;
import com.tion.solution.tmm.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The hidden server settings behind the login screen's settings icon. */
public class IpPortSettingJobsTest extends AppTestBase {

    /**
     * Clears UpdateMain after each test so that this test's screens are no longer registered when
     * the next test runs.
     */
    @After
    public void stopListening() {
        UpdateMain.getInstance().updateClear();
    }

    /**
     * Four taps must start nothing, which the null check proves; only the fifth tap opens the
     * settings screen. A different tap count in the app fails either the null check or
     * Journeys.next.
     */
    private static IpPortSettingActivity openBySettingsIcon(LoginActivity login) {
        for (int i = 0; i < 4; i++) {
            login.findViewById(R.id.ib_btn_login_setting).performClick();
        }
        assertNull("opened before the fifth tap", shadowOf(login).peekNextStartedActivity());
        login.findViewById(R.id.ib_btn_login_setting).performClick();
        return Journeys.next(login, IpPortSettingActivity.class);
    }

    private static String text(IpPortSettingActivity s, int id) {
        return ((EditText) s.findViewById(id)).getText().toString();
    }

    @Test
    public void fiveTapsOpenTheServerSettingsAndSaveStoresTheEditedPort() {
        LoginActivity login = SignInJourneys.toLogin();
        IpPortSettingActivity settings = openBySettingsIcon(login);
        // The TMM port field opens holding the stub server's port, so the screen is filled from
        // the saved settings.
        assertEquals(String.valueOf(StubPointedApplication.servers().getTmmPort()), text(settings, R.id.et_tmm_port));
        // The PPS port is set to the stub's push port, which keeps it valid. The TVT port is set
        // to 1, so the save visibly changes a stored value.
        int push = StubPointedApplication.servers().getPushPort();
        ((EditText) settings.findViewById(R.id.et_pps_port)).setText(String.valueOf(push));
        ((EditText) settings.findViewById(R.id.et_tvt_port)).setText("1");
        settings.findViewById(R.id.btn_ip_port_save).performClick();
        // The confirm dialog can come later than the click, so the test waits up to 10 seconds for
        // a showing dialog that has a confirmMessage view.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirmMessage) != null, 10000));
        assertEquals(settings.getString(R.string.ip_port_setting_msg_suc_save),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirmMessage)).getText().toString());
        // Both ports read back through AppDefine: TVT as 1 and PPS as the push port typed above.
        assertEquals(1, AppDefine.getServerPortForTVT(settings));
        assertEquals(push, AppDefine.getServerPortForPPS(settings));
        // OK on the success dialog finishes the settings screen.
        SignInJourneys.pressOk();
        assertTrue(idleUntil(settings::isFinishing, 5000));
    }

    @Test
    public void saveWithAnEmptyAddressIsRefusedAndResetThenCloseKeepsTheStoredServers() {
        LoginActivity login = SignInJourneys.toLogin();
        IpPortSettingActivity settings = openBySettingsIcon(login);
        ((EditText) settings.findViewById(R.id.et_tmm_ip)).setText(" ");
        settings.findViewById(R.id.btn_ip_port_save).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirmMessage) != null, 10000));
        assertEquals(settings.getString(R.string.ip_port_setting_msg_err_insert_ip_port),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirmMessage)).getText().toString());
        SignInJourneys.pressOk();
        // The refusal leaves the stored address at 127.0.0.1.
        assertEquals("127.0.0.1", AppDefine.getServerIp(settings));

        // Reset refills the fields with the values that AppDefine's no-argument getters return.
        settings.findViewById(R.id.btn_ip_port_init).performClick();
        assertEquals(AppDefine.getServerIp(), text(settings, R.id.et_tmm_ip));
        assertEquals(String.valueOf(AppDefine.getServerPortForPPS()), text(settings, R.id.et_pps_port));

        // Close finishes the screen without storing the reset field values, so the address and TMM
        // port keep their saved values.
        settings.findViewById(R.id.ib_ip_port_close).performClick();
        assertTrue(settings.isFinishing());
        assertEquals("127.0.0.1", AppDefine.getServerIp(settings));
        assertEquals(StubPointedApplication.servers().getTmmPort(), AppDefine.getServerPort(settings));
        // The result must carry RESULT_KEY_IS_FINISH as false. The default of true passed to
        // getBooleanExtra makes a missing extra fail the assertion.
        Intent result = shadowOf(settings).getResultIntent();
        assertFalse(result.getBooleanExtra(IpPortSettingActivity.RESULT_KEY_IS_FINISH, true));
    }
}
