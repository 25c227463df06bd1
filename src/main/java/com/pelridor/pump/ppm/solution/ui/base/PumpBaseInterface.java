/*
 * Three setup hooks an implementing screen provides for its view, its action bar and its fields.
 */
package com.pelridor.pump.ppm.solution.ui.base;

public interface PumpBaseInterface {

    void initView();
    void initActionBar();
    void initField();

}
