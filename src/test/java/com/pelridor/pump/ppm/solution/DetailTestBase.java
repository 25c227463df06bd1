package com.pelridor.pump.ppm.solution;

import org.junit.After;

/** A job test of the detail screens: the screens it showed are left (finished and destroyed) after it. */
public abstract class DetailTestBase extends AppTestBase {

    @After
    public void leaveScreens() {
        DetailJourneys.leaveAll();
    }
}
