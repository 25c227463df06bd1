package com.pelridor.pump.ppm.solution.push;

import java.util.ArrayList;

/**
 * Receives the push arguments that the offline viewer hands on to the listener set on it.
 */
public interface OnPushListener {
    void onPush(ArrayList<Object> args);
}
