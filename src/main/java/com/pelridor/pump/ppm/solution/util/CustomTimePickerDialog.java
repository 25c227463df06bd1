/*
 * Wraps the framework TimePickerDialog so minutes are picked in 10-minute steps. The constructor
 * passes the minute to the superclass as a step index. onAttachedToWindow finds the dialog's inner
 * picker by reflection and relabels its minute spinner 00–50. The positive button reports the
 * index times 10 to the caller's listener. The superclass gets a null listener, so only this
 * class's onClick delivers a time.
 */
package com.pelridor.pump.ppm.solution.util;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CustomTimePickerDialog  extends TimePickerDialog {
    private static final int TIME_PICKER_INTERVAL = 10;   //시간단위
    private final TimePickerDialog.OnTimeSetListener mTimeSetListener;
    /**
     * Set only in onAttachedToWindow, but updateTime and the positive button read it, so both need
     * the dialog attached first.
     */
    private TimePicker mTimePicker;

    public CustomTimePickerDialog(Context context, TimePickerDialog.OnTimeSetListener listener, int hour, int minute, boolean is24HourView) {
        // minute / 10 rounds down: 45 starts the picker at index 4, shown as 40 once the spinner
        // is relabeled.
        super(context,THEME_HOLO_LIGHT, null,hour,minute/TIME_PICKER_INTERVAL,is24HourView);
        mTimeSetListener = listener;
    }

    @Override
    public void updateTime(int hour, int minute) {
        mTimePicker.setCurrentHour(hour);
        mTimePicker.setCurrentMinute(minute/ TIME_PICKER_INTERVAL);
    }

    @Override
    public void onClick(DialogInterface dialog,int which) {
        switch (which) {
            case BUTTON_NEGATIVE:
                // The negative button cancels the dialog, which also runs any cancel listener.
                cancel();
                break;
            case BUTTON_POSITIVE:
                if (mTimeSetListener !=null) {
                    try {
                        // The index is multiplied back to minutes: index 4 gives 40. Exceptions
                        // from the listener are passed on to the caller.
                        mTimeSetListener.onTimeSet(mTimePicker, mTimePicker.getCurrentHour(),
                                mTimePicker.getCurrentMinute()* TIME_PICKER_INTERVAL);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                break;
        }
    }

    /**
     * 분 항목을 10분 간격 표시로 변경
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            Class<?> classForid = Class.forName("com.android.internal.R$id");
            Field  TimePickerField = classForid.getField("timePicker");
            // The dialog's picker is looked up by the framework's internal id, because the
            // constructor keeps no reference to it.
            mTimePicker = (TimePicker)findViewById( TimePickerField .getInt(null));
            Field field = classForid.getField("minute");
            NumberPicker mMinuteSpinner = (NumberPicker)mTimePicker.findViewById(field.getInt(null));
            mMinuteSpinner.setMinValue(0);
            mMinuteSpinner.setMaxValue(5);
            List<String> displayedValues = new ArrayList<String>();
            for (int i = 0; i <60; i += TIME_PICKER_INTERVAL) {
                displayedValues.add(String.format("%02d", i));
            }
            mMinuteSpinner.setDisplayedValues(displayedValues.toArray(new String[displayedValues.size()]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
