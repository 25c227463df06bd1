/*
 * Follows TMM requests from a screen to the stub server and back, checking that a reply or a
 * failure lands on the main menu or login screen through UpdateMain. The tests change the
 * credentials, the network state or the TLS key store, and assert what the user then sees or what
 * TasClient reports. Background services started by the login are stopped after each test, so that
 * they do not carry over into the next one.
 */
package com.pelridor.pump.ppm.solution.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.BackgroundJourneys;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.StubPointedApplication;
import com.pelridor.pump.ppm.solution.ui.login.LoginActivity;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.telvetia.meap.mas.tas.client.TasClient;
import com.telvetia.meap.mas.tas.client.ssl.TasClientSslConfig;
import com.tion.solution.tmm.R;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.apache.commons.configuration.XMLConfiguration;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A request's reply, or its failure, reaches the screen through UpdateMain. */
public class TasReplyJobTest extends AppTestBase {

    @After
    public void off() {
        // Login starts background services that would otherwise keep running into the next test.
        BackgroundJourneys.stopServices();
    }

    @Test
    public void badgeReplyReachesTheMainMenu() {
        MainMenuActivity menu = BackgroundJourneys.loginToMainMenu();
        TextView pages = menu.findViewById(R.id.tv_user_carbon_data);
        TextView carbon = menu.findViewById(R.id.tv_company_carbon_data);
        // The badge reply arrives asynchronously, so the test polls for up to 10 s; startsWith
        // allows further text after the figure.
        assertTrue(idleUntil(() -> pages.getText().toString().startsWith("85"), 10000));
        // The company figure is set by the same reply, so once the pages text has arrived it can
        // be read directly.
        assertEquals("0.8 KG", carbon.getText().toString());
    }

    @Test
    public void errorStatusReachesTheLoginScreenAsAFailure() {
        LoginActivity login = Journeys.launchToLogin();
        // Waits for the login screen to start the permission screen, so that passPermissionScreen
        // has an intent to act on.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 2000);
        Journeys.passPermissionScreen(login);
        Journeys.typeLogin(login, "user2", "wrong");
        // The failure counts as shown only once a dialog with an ok button is on screen, which
        // excludes any other dialog that may be the latest.
        assertTrue("no failure shown", idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null, 10000));
        // On failure the password field is cleared.
        assertEquals("", ((EditText) login.findViewById(R.id.etLoginPW)).getText().toString());
        // No activity was started, so the login did not go on to the main menu.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void requestWhileOfflineIsReportedAsAConnectError() {
        LoginActivity login = Journeys.launchToLogin();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 2000);
        Journeys.passPermissionScreen(login);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app finds no connection when it sends the login.
        shadowOf(cm).setActiveNetworkInfo(null);
        Journeys.typeLogin(login, "user1", "pass1");
        String exit = login.getString(R.string.err_msg_check_net_status_app_exit);
        // The exit message must appear among the dialog's visible texts; the dialog being showing
        // is not enough.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(exit), 10000));
    }

    /** A TLS client whose key store does not load reports a failed connect, as it does for an unreachable server. */
    @Test
    public void keyStoreThatDoesNotLoadFailsTheConnect() throws Exception {
        XMLConfiguration protocol = new XMLConfiguration(new File("src/main/assets/protocol.xml"));
        // The key-store stream cannot be parsed as the named BKS type, which is the failure the
        // test depends on.
        TasClientSslConfig ssl = new TasClientSslConfig("TLS", "X509", "", new ByteArrayInputStream(new byte[32]), "BKS");
        // The client points at the local stub TMM port, so only the TLS setup can make the connect
        // fail.
        TasClient client = new TasClient("127.0.0.1", StubPointedApplication.servers().getTmmPort(), 60000, protocol, ssl);
        // A failed connect is reported by a false return rather than an exception, and isConnect
        // stays false afterwards.
        assertFalse(client.connect());
        assertFalse(client.isConnect());
    }
}
