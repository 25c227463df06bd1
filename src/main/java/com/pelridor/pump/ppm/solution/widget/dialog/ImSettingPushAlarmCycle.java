/*
 * Shows a confirm/cancel popup with seven day checkboxes and sends the selected days to UpdateMain
 * when confirmed. The caller's boolean array is stored by reference in mWeekInfo. That array sets
 * the initial boxes, is changed by every tap on a day row or box, and is read in full by the
 * confirm handler. Index 0 is Monday and index 6 is Sunday. Because the array is the caller's own
 * object, taps change it even when the popup is cancelled.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ImSettingPushAlarmCycle {
    private static Context mContext;
    private static CheckBox alarm_mon_cb;
    private static CheckBox alarm_tue_cb;
    private static CheckBox alarm_wed_cb;
    private static CheckBox alarm_thur_cb;
    private static CheckBox alarm_fri_cb;
    private static CheckBox alarm_sat_cb;
    private static CheckBox alarm_sun_cb;

    private static Button dialog_close, dialog_complete;
    private static final String TAG = ImSettingMeetingEndtimeAlarmDialog.class.getSimpleName();
    private static int current = 0;
    /**
     * Holds the same array object the caller passed; no copy is made. It needs at least seven
     * entries, because confirm reads indexes 0 to 6 and throws ArrayIndexOutOfBoundsException on a
     * shorter array.
     */
    private static boolean[] mWeekInfo;

    private ImSettingPushAlarmCycle(){}

    public static Dialog createDialog(Context context, boolean[] _current) {
        final Dialog dlg = new Dialog(context, R.style.LoginDialog);

        mContext = context;
        mWeekInfo = _current;

        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_setting_push_alarm_cycle);

        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);

        // Cancel only dismisses. Flags already changed by taps stay in the caller's array, since
        // nothing restores them.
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
                // Sends one map with keys mWeekInfo_0 to mWeekInfo_6, each holding that day's
                // flag, wrapped in a single-item list under this class's TAG and the code 4330.
                // For example, a Monday-only choice sends mWeekInfo_0 as true and the other six as
                // false.
                UpdateMain updateMain = UpdateMain.getInstance();
                HashMap hashMap = new HashMap();

                hashMap.put("mWeekInfo_0", mWeekInfo[0]);
                hashMap.put("mWeekInfo_1", mWeekInfo[1]);
                hashMap.put("mWeekInfo_2", mWeekInfo[2]);
                hashMap.put("mWeekInfo_3", mWeekInfo[3]);
                hashMap.put("mWeekInfo_4", mWeekInfo[4]);
                hashMap.put("mWeekInfo_5", mWeekInfo[5]);
                hashMap.put("mWeekInfo_6", mWeekInfo[6]);

                ArrayList arrayList = new ArrayList();
                arrayList.clear();
                arrayList.add(hashMap);

                updateMain.updateRun(TAG, Const.UiUpdateCommand.SETTING_MEETING_ALARM_DAY_OF_THE_WEEK, arrayList);

                dlg.dismiss();
            }
        });


        // The checkbox references are kept in static fields so the row and box listeners, which
        // run later, can read and set them.
        alarm_mon_cb = (CheckBox)dlg.findViewById(R.id.alarm_mon_cb);
        alarm_tue_cb = (CheckBox)dlg.findViewById(R.id.alarm_tue_cb);
        alarm_wed_cb = (CheckBox)dlg.findViewById(R.id.alarm_wed_cb);
        alarm_thur_cb = (CheckBox)dlg.findViewById(R.id.alarm_thur_cb);
        alarm_fri_cb = (CheckBox)dlg.findViewById(R.id.alarm_fri_cb);
        alarm_sat_cb = (CheckBox)dlg.findViewById(R.id.alarm_sat_cb);
        alarm_sun_cb = (CheckBox)dlg.findViewById(R.id.alarm_sun_cb);

        // Sets each day's box from its flag, using the loop index to pick the day. Entries past
        // index 6 match no case and are skipped. A shorter array leaves the remaining boxes as the
        // layout defines them.
        for (int i = 0; i < mWeekInfo.length; i++) {
            switch (i) {
                case 0:
                    ((CheckBox) dlg.findViewById(R.id.alarm_mon_cb)).setChecked(mWeekInfo[0]);
                    break;
                case 1:
                    ((CheckBox) dlg.findViewById(R.id.alarm_tue_cb)).setChecked(mWeekInfo[1]);
                    break;
                case 2:
                    ((CheckBox) dlg.findViewById(R.id.alarm_wed_cb)).setChecked(mWeekInfo[2]);
                    break;
                case 3:
                    ((CheckBox) dlg.findViewById(R.id.alarm_thur_cb)).setChecked(mWeekInfo[3]);
                    break;
                case 4:
                    ((CheckBox) dlg.findViewById(R.id.alarm_fri_cb)).setChecked(mWeekInfo[4]);
                    break;
                case 5:
                    ((CheckBox) dlg.findViewById(R.id.alarm_sat_cb)).setChecked(mWeekInfo[5]);
                    break;
                case 6:
                    ((CheckBox) dlg.findViewById(R.id.alarm_sun_cb)).setChecked(mWeekInfo[6]);
                    break;
            }
        }

        ((LinearLayout)dlg.findViewById(R.id.alarm_mon_layout)).setOnClickListener(new View.OnClickListener() {
            // A tap on the surrounding row flips the flag and then writes it into the box, which
            // keeps the array and the box in step. For example, a false Monday becomes true and
            // its box becomes checked.
            @Override
            public void onClick(View view) {
                mWeekInfo[0] = !mWeekInfo[0];
                alarm_mon_cb.setChecked(mWeekInfo[0]);
            }
        });

        ((LinearLayout)dlg.findViewById(R.id.alarm_tue_layout)).setOnClickListener(new View.OnClickListener() {
            // Same row toggle for Tuesday, index 1; the remaining rows follow the same pattern for
            // their own index.
            @Override
            public void onClick(View view) {
                mWeekInfo[1] = !mWeekInfo[1];
                alarm_tue_cb.setChecked(mWeekInfo[1]);
            }
        });

        ((LinearLayout)dlg.findViewById(R.id.alarm_wed_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWeekInfo[2] = !mWeekInfo[2];
                alarm_wed_cb.setChecked(mWeekInfo[2]);
            }
        });

        ((LinearLayout)dlg.findViewById(R.id.alarm_thur_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWeekInfo[3] = !mWeekInfo[3];
                alarm_thur_cb.setChecked(mWeekInfo[3]);
            }
        });

        ((LinearLayout)dlg.findViewById(R.id.alarm_fri_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWeekInfo[4] = !mWeekInfo[4];
                alarm_fri_cb.setChecked(mWeekInfo[4]);
            }
        });

        ((LinearLayout)dlg.findViewById(R.id.alarm_sat_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWeekInfo[5] = !mWeekInfo[5];
                alarm_sat_cb.setChecked(mWeekInfo[5]);
            }
        });

        ((LinearLayout)dlg.findViewById(R.id.alarm_sun_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWeekInfo[6] = !mWeekInfo[6];
                alarm_sun_cb.setChecked(mWeekInfo[6]);
            }
        });

        ((CheckBox) dlg.findViewById(R.id.alarm_mon_cb)).setOnClickListener(new View.OnClickListener() {
            // A CheckBox toggles itself before its click listener runs, so isChecked already gives
            // the new state. That state is copied into the array rather than flipped a second
            // time.
            @Override
            public void onClick(View view) {
                mWeekInfo[0] = alarm_mon_cb.isChecked();
            }
        });

        ((CheckBox) dlg.findViewById(R.id.alarm_tue_cb)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same copy for Tuesday; each of the remaining boxes writes only its own day's
                // index.
                mWeekInfo[1] = alarm_tue_cb.isChecked();
            }
        });

        ((CheckBox) dlg.findViewById(R.id.alarm_wed_cb)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWeekInfo[2] = alarm_wed_cb.isChecked();
            }
        });

        ((CheckBox) dlg.findViewById(R.id.alarm_thur_cb)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWeekInfo[3] = alarm_thur_cb.isChecked();
            }
        });

        ((CheckBox) dlg.findViewById(R.id.alarm_fri_cb)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWeekInfo[4] = alarm_fri_cb.isChecked();
            }
        });

        ((CheckBox) dlg.findViewById(R.id.alarm_sat_cb)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWeekInfo[5] = alarm_sat_cb.isChecked();
            }
        });

        ((CheckBox) dlg.findViewById(R.id.alarm_sun_cb)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWeekInfo[6] = alarm_sun_cb.isChecked();
            }
        });
        // The dialog is returned without being shown; the caller must call show.
        return dlg;
    }
}
