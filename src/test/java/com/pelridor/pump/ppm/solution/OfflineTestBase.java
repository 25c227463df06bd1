package com.pelridor.pump.ppm.solution;

import org.junit.After;
import org.junit.Before;

/** A test of the offline bridges: OfflineJourneys watches the services from the start and closes what the test opened. */
public abstract class OfflineTestBase extends AppTestBase {

    @Before
    public void watchBridges() {
        OfflineJourneys.reset();
    }

    @After
    public void closeScreens() {
        OfflineJourneys.finish();
    }
}
