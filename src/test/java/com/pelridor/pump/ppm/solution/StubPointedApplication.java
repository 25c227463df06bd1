package com.pelridor.pump.ppm.solution;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.pelridor.pump.ppm.solution.util.PUMPPreferences;

import stubserver.StubServers;

/**
 * The app as it runs after its hidden server settings (IpPortSettingActivity) were saved with the
 * addresses of the stub servers: the same preferences are written, then PPMApplication starts.
 */
public class StubPointedApplication extends PPMApplication {

    private static StubServers servers;

    public static synchronized StubServers servers() {
        if (servers == null) {
            try {
                servers = StubServers.start();
            } catch (Exception e) {
                throw new IllegalStateException("stub servers did not start", e);
            }
        }
        return servers;
    }

    @Override
    public void onCreate() {
        // A device with a SIM: the operator name goes into every request header.
        shadowOf((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("LOCAL");
        StubServers s = servers();
        PUMPPreferences prefs = PUMPPreferences.getInstance();
        // Saved once, as a user would: a restart (IpPortSettingActivity's save restarts the app) keeps what was saved.
        if (prefs.loadServerInfoTmmPort(this) < 0) {
            prefs.saveServerInfoTmmIp(this, "127.0.0.1");
            prefs.saveServerInfoTmmPort(this, s.getTmmPort());
            prefs.saveServerInfoPpsIp(this, "127.0.0.1");
            prefs.saveServerInfoPpsPort(this, s.getPushPort());
            prefs.saveServerInfoTvtIp(this, "127.0.0.1");
            prefs.saveServerInfoTvtPort(this, s.getHttpPort());
        }
        super.onCreate();
    }
}
