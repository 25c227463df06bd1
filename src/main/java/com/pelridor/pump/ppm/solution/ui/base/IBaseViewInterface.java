/*
 * Contract a view offers its presenter: show, hide and query a loading dialog, show a one-button
 * or yes/no dialog, and expose its Activity so the presenter can reach resources and a Context.
 */
package com.pelridor.pump.ppm.solution.ui.base;

import android.app.Activity;
import android.content.DialogInterface;

public interface IBaseViewInterface {
    void showLoadingDialog(String msg);

    void hideLoadingDialog();

    boolean isShowLoadingDialog();

    void showConfirmDialog(String msg, DialogInterface.OnClickListener listener);

    void showYesNoDialog(String msg, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener);

    Activity getActivity();
}
