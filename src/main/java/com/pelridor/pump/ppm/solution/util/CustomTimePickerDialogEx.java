/*
 * Shows a time-only dialog whose minute spinner moves in 10-minute steps and returns the choice as
 * an HHmm string. The constructor takes an hour and a minute and builds the view at once; -1 in
 * either one means start from now plus 30 minutes, rounded down to the half hour.
 * onAttachedToWindow then narrows the minute spinner by reflection to six indexes labeled 00–50.
 * Confirm reads the hour and the index, multiplies the index by 10, pads both fields and hands the
 * string to the subclass's onClicked before dismissing.
 */
package com.pelridor.pump.ppm.solution.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.tion.solution.tmm.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 시간 항목만 10분 간격으로 선택 가능하도록 구성
 */
public abstract class CustomTimePickerDialogEx extends Dialog {
    private static final int TIME_PICKER_INTERVAL = 10;    //시간간격
    private Context mContext;
    private String mTitle;
    private String mContent;
    /**
     * -1 marks no preset; both fields must differ from -1 for the preset to be used.
     */
    private int hour = -1;
    private int minute = -1;
    private TimePicker mTimePicker;
    private Boolean isPaper = false;

    public PumpDialogManager mPumpDlgMgr;

    /**
     * Builds the layout inside the constructor, so the picker holds its start value before the
     * spinner is relabeled on attach.
     */
    public CustomTimePickerDialogEx(Context context, String title, int hour, int minute) {
        super(context);
        mContext = context;
        mTitle = title;
        this.hour = hour;
        this.minute = minute;
        initLayout();
    }



    /**
     * 화면 구성
     */
    private void initLayout() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.7f);

        setContentView(R.layout.dialog_time_picker);

        TextView txtTitle = (TextView) findViewById(R.id.title_name);
        txtTitle.setText(mTitle);
        Button btnConf = (Button) findViewById(R.id.confirm_btn);
        btnConf.setOnClickListener(onClickListener);
        Button btnCanc = (Button) findViewById(R.id.cancel_btn);
        btnCanc.setOnClickListener(onClickListener);
        mTimePicker = (TimePicker) findViewById(R.id.time_picker);

        // 시간이 지정된 경우
        if(hour != -1 && minute != -1) {
            int hh = hour;
            int mi = minute;

            if (Build.VERSION.SDK_INT >= 23) {
                mTimePicker.setHour(hh);
                mTimePicker.setMinute(mi / TIME_PICKER_INTERVAL);
            } else {
                mTimePicker.setCurrentHour(hh);
                mTimePicker.setCurrentMinute(mi / TIME_PICKER_INTERVAL);
            }
        } else {
            // 시간이 없을 경우 (현재시간 + 30분, 30분 단위로 내림)
            String dateString =  DateUtil.getKorCurrentFormattedAddDate(0,0,0,0,30);
            // These locals shadow the fields, which stay as passed in. The helper's yyyyMMddHHmm
            // string puts the hour at 8–10 and the minute at 10–12.
            String hour = dateString.substring(8, 10);
            String minute = dateString.substring(10, 12);

            int hh = Integer.parseInt(hour);
            int mi = Integer.parseInt(minute);
            // Integer division floors the minute to 0 or 30: 59 gives 30, so the spinner starts at
            // index 3.
            mi = (int)Math.floor(mi/30)*30;

            // 현재시간 설정
            if (Build.VERSION.SDK_INT >= 23) {
                mTimePicker.setHour(hh);
                mTimePicker.setMinute(mi / TIME_PICKER_INTERVAL);
            } else {
                mTimePicker.setCurrentHour(hh);
                mTimePicker.setCurrentMinute(mi / TIME_PICKER_INTERVAL);
            }
        }
    }

    /***
     * 시간단위 변경하기 위해 TimePicker 의 minute picker 에 접근
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            Class<?> classForid = Class.forName("com.android.internal.R$id");
            classForid.getField("timePicker");
            Field field = classForid.getField("minute");
            NumberPicker mMinuteSpinner = (NumberPicker) mTimePicker.findViewById(field.getInt(null));
            // The spinner is narrowed to indexes 0–5 before six labels are set, one per index.
            mMinuteSpinner.setMinValue(0);
            mMinuteSpinner.setMaxValue(5);

            List<String> displayedValues = new ArrayList<>();
            for (int i = 0; i < 60; i += TIME_PICKER_INTERVAL) {
                displayedValues.add(String.format("%02d", i));
            }

            mMinuteSpinner.setDisplayedValues(displayedValues.toArray(new String[displayedValues.size()]));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Button Event
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(final View view) {
            if (view.getId() == R.id.confirm_btn) {
                // Clearing focus first lets an edit typed into a spinner field finish before the
                // value is read.
                if (mTimePicker.hasFocus()) {
                    mTimePicker.clearFocus();
                }
                // The subclass gets the HHmm string first, then the dialog closes; cancel closes
                // without any callback.
                CustomTimePickerDialogEx.this.onClicked(view, scheduleDateSelect());
                dismiss();
            } else if (view.getId() == R.id.cancel_btn) {
                dismiss();
            }
        }
    };

    /**
     * 선택한 시간을 시분(HHmm) 형식으로 가져오기.
     */
    private String scheduleDateSelect() {
        int nHour = 0;
        int nMin = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            nHour = mTimePicker.getHour();
            nMin = mTimePicker.getMinute();
        } else {
            nHour = mTimePicker.getCurrentHour();
            nMin = mTimePicker.getCurrentMinute();
        }

        // Scales the index to minutes: index 3 becomes 30.
        nMin = nMin * TIME_PICKER_INTERVAL;

        String sHour = String.valueOf(nHour);
        String sMinute = String.valueOf(nMin);

        if (!StringUtil.isBlank(sHour) && !StringUtil.isBlank(sMinute)) {

            // Zero-padding gives a fixed four characters: hour 9 with index 0 gives 0900.
            if (sHour.length() == 1) {
                sHour = "0" + sHour;
            }
            if (sMinute.length() == 1) {
                sMinute = "0" + sMinute;
            }
            return sHour + sMinute;
        }
        return null;
    }

    /**
     * obj is the HHmm String built by scheduleDateSelect.
     */
    protected abstract void onClicked(View view, Object obj);
}
