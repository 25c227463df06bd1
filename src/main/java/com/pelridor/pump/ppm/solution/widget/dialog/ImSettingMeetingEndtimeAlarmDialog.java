/*
 * Shows a confirm/cancel popup with six radio options and reports the picked option index to the
 * app-wide UpdateMain notifier. The index starts from the caller's value and is kept in a static
 * field that each radio click overwrites. It is sent only when confirm is pressed; cancel, back
 * and outside taps dismiss without sending anything. Because the state is static, opening a new
 * popup resets it to that call's argument.
 */
package com.pelridor.pump.ppm.solution.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ImSettingMeetingEndtimeAlarmDialog {
    private static Context mContext;

    private static Button dialog_close, dialog_complete;
    private static final String TAG = ImSettingMeetingEndtimeAlarmDialog.class.getSimpleName();
    /**
     * Option index from 0 to 5, in the order of the radio buttons none, 10, 20, 30, 40 and 50.
     */
    private static int current = 0;

    private ImSettingMeetingEndtimeAlarmDialog() {
    }

    public static Dialog createDialog(Context context, int _current) {

        final Dialog dlg = new Dialog(context, R.style.LoginDialog);

        mContext = context;
        current = _current;

        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_setting_meeting_endtime_alarm);

        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);

        dialog_close = (Button) dlg.findViewById(R.id.cancel_btn);
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });

        dialog_complete = (Button) dlg.findViewById(R.id.confirm_btn);

        dialog_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the index into a one-entry map under "checkedItem", wraps it in a
                // single-item list, and hands it to updateRun with this class's tag and the code
                // 4320. For example, choosing the 30 option sends checkedItem 3.
                UpdateMain updateMain = UpdateMain.getInstance();
                HashMap hashMap = new HashMap();

                hashMap.put("checkedItem", current);

                ArrayList arrayList = new ArrayList();
                arrayList.clear();
                arrayList.add(hashMap);

                updateMain.updateRun(TAG, Const.UiUpdateCommand.SETTING_MEETING_ENDTIME_ALARM, arrayList);

                dlg.dismiss();
            }
        });

        // Preselects the radio button for the incoming index. A value outside 0 to 5 matches no
        // case and leaves every option as the layout sets it.
        switch (current) {
            case 0:
                ((RadioButton) dlg.findViewById(R.id.meeting_endtime_none)).setChecked(true);
                break;

            case 1:
                ((RadioButton) dlg.findViewById(R.id.meeting_endtime_10)).setChecked(true);
                break;

            case 2:
                ((RadioButton) dlg.findViewById(R.id.meeting_endtime_20)).setChecked(true);
                break;

            case 3:
                ((RadioButton) dlg.findViewById(R.id.meeting_endtime_30)).setChecked(true);
                break;

            case 4:
                ((RadioButton) dlg.findViewById(R.id.meeting_endtime_40)).setChecked(true);
                break;

            case 5:
                ((RadioButton) dlg.findViewById(R.id.meeting_endtime_50)).setChecked(true);
                break;
        }

        ((RadioButton)dlg.findViewById(R.id.meeting_endtime_none)).setOnClickListener(new View.OnClickListener() {
            // Click listeners update current, rather than a checked-change listener, so the
            // setChecked call above leaves current alone. Each click writes the index of its own
            // option.
            @Override
            public void onClick(View view) {
                current = 0;
            }
        });

        ((RadioButton)dlg.findViewById(R.id.meeting_endtime_10)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                current = 1;
            }
        });

        ((RadioButton)dlg.findViewById(R.id.meeting_endtime_20)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                current = 2;
            }
        });

        ((RadioButton)dlg.findViewById(R.id.meeting_endtime_30)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                current = 3;
            }
        });

        ((RadioButton)dlg.findViewById(R.id.meeting_endtime_40)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                current = 4;
            }
        });

        ((RadioButton)dlg.findViewById(R.id.meeting_endtime_50)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                current = 5;
            }
        });
        // The dialog is returned without being shown; the caller must call show.
        return dlg;
    }
}
