/*
 * Declares three callbacks: initialise, send, and accept received values as an Object list.
 */
package com.pelridor.pump.ppm.solution.net.data;

import java.util.ArrayList;

public interface SimpleInteralUpdate {

    public void init();
    public void procSend();
    public void setReceiveValues(ArrayList<Object> data);

}
