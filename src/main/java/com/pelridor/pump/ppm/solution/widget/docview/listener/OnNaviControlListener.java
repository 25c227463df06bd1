/*
 * Callback contract for a view moving in a direction and for that movement finishing.
 */
package com.pelridor.pump.ppm.solution.widget.docview.listener;

import android.view.View;

public interface OnNaviControlListener {

    public void onMove(View view, int direction);
    public void onFinish(View view, int direction);
}
