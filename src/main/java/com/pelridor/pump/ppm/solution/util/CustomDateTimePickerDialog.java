/*
 * Shows a dialog where the user picks a report type with two checkboxes that act as one choice
 * and, while the face box is checked, a date and optionally a time whose minutes move in 10-minute
 * steps. The constructor builds the view at once and seeds the pickers from a preset yyyyMMdd /
 * HHmm pair, or from now plus 30 minutes rounded down to the half hour. onAttachedToWindow then
 * narrows the minute spinner to six steps. Confirm checks the chosen time against now, asks yes/no
 * through PumpDialogManager, and hands the report type and a date/time pair to the subclass's
 * onClicked. Minutes are stored as step indexes and scaled by mMinuteStep whenever they are read.
 */
package com.pelridor.pump.ppm.solution.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.tion.solution.tmm.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 시간 항목만 10분 간격으로 선택 가능하도록 구성
 */
public abstract class CustomDateTimePickerDialog extends Dialog {
    /**
     * The minute spinner holds an index from 0 to 5, and each step is worth this many minutes.
     * Every setter divides by it.
     */
    private static final int TIME_PICKER_INTERVAL = 10;    //시간간격
    /**
     * Minutes per step that the getter multiplies by. It drops to 1 when the spinner can't be set
     * to 10-minute steps, after the minute is put back in whole minutes.
     */
    private int mMinuteStep = TIME_PICKER_INTERVAL;
    private Context mContext;
    private String mTitle;
    /**
     * Preset as [0] date in yyyyMMdd and [1] time starting with HHmm; null or a blank entry means
     * the dialog starts from the current time instead.
     */
    private String[] mContent;
    /**
     * When false, the time picker stays hidden in every state, even after the face checkbox is
     * chosen.
     */
    private boolean mIsTimePicker;
    private boolean mIsProjectPicker;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    private CheckBox cb_report_paper;
    private CheckBox cb_report_face;
    /**
     * Initial report type: true checks the paper box and hides both pickers, false checks the face
     * box.
     */
    private Boolean isPaper = false;
    /**
     * Created anew on each confirm press to show the yes/no prompt.
     */
    public PumpDialogManager mPumpDlgMgr;

    /**
     * Builds the view inside the constructor, so the pickers already hold their start values
     * before the dialog is attached and the minute spinner is narrowed.
     */
    public CustomDateTimePickerDialog(Context context, String title, String[] scheduleDate, boolean isTimePicker, boolean isPaper) {
        super(context);
        mContext = context;
        mTitle = title;
        mContent = scheduleDate;
        mIsTimePicker = isTimePicker;
        this.isPaper = isPaper;
        initLayout();
    }



    /**
     * 화면 구성
     */
    private void initLayout() {

        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own shape show, while the 0.7 dim
        // darkens the screen behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.7f);

        setContentView(R.layout.dialog_date_time_picker);

        TextView txtTitle = (TextView) findViewById(R.id.title_name);
        txtTitle.setText(mTitle);
        Button btnConf = (Button) findViewById(R.id.confirm_btn);
        btnConf.setOnClickListener(onClickListener);
        Button btnCanc = (Button) findViewById(R.id.cancel_btn);
        btnCanc.setOnClickListener(onClickListener);

        cb_report_paper = (CheckBox) findViewById(R.id.cb_report_paper);
        cb_report_paper.setOnClickListener(onClickListener);

        cb_report_face = (CheckBox) findViewById(R.id.cb_report_face);
        cb_report_face.setOnClickListener(onClickListener);
        mDatePicker = (DatePicker) findViewById(R.id.date_picker);
        mTimePicker = (TimePicker) findViewById(R.id.time_picker);
        // The two checkboxes start opposite each other, and the pickers follow the paper choice.
        cb_report_paper.setChecked(isPaper);
        cb_report_face.setChecked(!isPaper);
        mDatePicker.setVisibility(isPaper ? View.GONE: View.VISIBLE);
        mTimePicker.setVisibility(isPaper ? View.GONE: View.VISIBLE);
        // This runs after the visibility lines, so a dialog built without time keeps the time
        // picker hidden even for the face report.
        if(!mIsTimePicker) {
            mTimePicker.setVisibility(View.GONE);
        }

        // Content 가 있을 경우
        if(mContent != null && !StringUtil.isBlank(mContent[0]) && !StringUtil.isBlank(mContent[1])) {
            // Fields are read by fixed position: "0945" in mContent[1] gives hour 9 and minute 45,
            // and 45 / 10 sets index 4, which the narrowed spinner shows as 40, so minutes round
            // down to the step.
            int yyyy = Integer.parseInt(mContent[0].substring(0, 4));
            int mm = Integer.parseInt(mContent[0].substring(4, 6));
            int dd = Integer.parseInt(mContent[0].substring(6, 8));
            int hh = Integer.parseInt(mContent[1].substring(0, 2));
            int mi = Integer.parseInt(mContent[1].substring(2, 4));

            // DatePicker months run from 0, hence mm - 1; the null listener means no change
            // callbacks.
            mDatePicker.init(yyyy, mm - 1, dd, null);
            // API 23 added setHour/setMinute; older devices use the deprecated setCurrent pair
            // with the same values.
            if (Build.VERSION.SDK_INT >= 23) {
                mTimePicker.setHour(hh);
                mTimePicker.setMinute(mi / TIME_PICKER_INTERVAL);
            } else {
                mTimePicker.setCurrentHour(hh);
                mTimePicker.setCurrentMinute(mi / TIME_PICKER_INTERVAL);
            }
        } else {
            // Content 가 없을 경우 (현재시간 + 30분, 30분 단위로 내림)
            String dateString =  DateUtil.getKorCurrentFormattedAddDate(0,0,0,0,30);
            // The helper returns yyyyMMddHHmm in Asia/Seoul time, so fixed substring offsets pick
            // out each field.
            String year = dateString.substring(0, 4);
            String month = dateString.substring(4, 6);
            String day = dateString.substring(6, 8);
            String hour = dateString.substring(8, 10);
            String minute = dateString.substring(10, 12);

            int yyyy = Integer.parseInt(year);
            int mm = Integer.parseInt(month);
            int dd = Integer.parseInt(day);
            int hh = Integer.parseInt(hour);
            int mi = Integer.parseInt(minute);
            // Integer division already drops the fraction, so minutes become 0 or 30: 47 gives 30,
            // and 30 / 10 then sets index 3.
            mi = (int)Math.floor(mi/30)*30;

            // 현재시간 설정
            mDatePicker.init(yyyy, mm - 1, dd, null);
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
            // This reads the framework's internal view IDs by reflection. If lookup fails, the
            // spinner keeps its stock 0–59 range and the minute goes back to whole minutes.
            Class<?> classForid = Class.forName("com.android.internal.R$id");
            classForid.getField("timePicker");
            Field field = classForid.getField("minute");
            NumberPicker mMinuteSpinner = (NumberPicker) mTimePicker.findViewById(field.getInt(null));
            // The range is cut to indexes 0–5 before the labels are set, so the six labels built
            // below match the indexes one to one.
            mMinuteSpinner.setMinValue(0);
            mMinuteSpinner.setMaxValue(5);

            List<String> displayedValues = new ArrayList<>();
            for (int i = 0; i < 60; i += TIME_PICKER_INTERVAL) {
                // Labels run 00, 10, … 50, one per index.
                displayedValues.add(String.format("%02d", i));
            }

            mMinuteSpinner.setDisplayedValues(displayedValues.toArray(new String[displayedValues.size()]));

        } catch (Exception e) {
            e.printStackTrace();
            // The spinner still holds the index set in initLayout; multiplying by the step turns
            // it back into minutes, e.g. index 4 becomes 40, and the step of 1 makes later reads
            // return that minute unchanged.
            mTimePicker.setCurrentMinute(mTimePicker.getCurrentMinute() * mMinuteStep);
            mMinuteStep = 1;
        }
    }

    /**
     * Button Event
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(final View view) {
            // Confirm validates the time, then asks yes/no before reporting; if anything in the
            // check throws, the exception is swallowed and the prompt still appears.
            if (view.getId() == R.id.confirm_btn) {
                // 대면 보고일 때 현재시간보다 이전 시간을 선택하면 안내 후 중단
                try{
                    // The pair is parsed back into numbers: [0] is yyyyMMdd and [1] is HHmmss.
                    String[] sDateTime = scheduleDateSelect();
                    String sYear = sDateTime[0];
                    int iYear = Integer.valueOf(sYear.substring(0, 4));
                    int iMonth = Integer.valueOf(sYear.substring(4, 6));
                    int iDate = Integer.valueOf(sYear.substring(6, 8));

                    String sTime = sDateTime[1];
                    int iHour = Integer.valueOf(sTime.substring(0, 2));
                    int iMinute = Integer.valueOf(sTime.substring(2, 4));

                    // startCal is now; endCal keeps the current seconds and milliseconds, and only
                    // its date, hour and minute are replaced.
                    Calendar startCal = Calendar.getInstance();
                    Calendar endCal = Calendar.getInstance();

                    endCal.set(iYear, iMonth - 1 ,iDate, iHour, iMinute);

                    // Only the face choice is checked, so a paper report skips this test. A
                    // positive result from compareDateTime(now, chosen) shows the toast and leaves
                    // the dialog open.
                    if( cb_report_face.isChecked() && CalendarUtil.compareDateTime(startCal.getTime(), endCal.getTime()) > 0) {
                        Toast.makeText(mContext, mContext.getString(R.string.scheudle_date_edit_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }catch (Exception e) {
                }

                // 보고서 내용 확인팝업
                mPumpDlgMgr = new PumpDialogManager(mContext) ;
                // The dialog closes only on the yes answer, after onClicked has run; the no
                // listener does nothing, so the picker stays open for another try.
                mPumpDlgMgr.showDialogSystemYesNO(mContext.getString(R.string.report_confirm_popup_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick( DialogInterface dialogInterface , int i) {
                                comfirmReport(view);
                                dismiss();
                            }

                        }
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick( DialogInterface dialogInterface, int i) {
                            }
                        });
            } else if (view.getId() == R.id.cb_report_paper) {
                // The checkboxes act as a radio pair: each click forces the clicked box on and the
                // other off, so clicking a checked box never clears it.
                cb_report_paper.setChecked(true);
                cb_report_face.setChecked(false);
                // A paper report needs no date or time, so both pickers hide.
                mDatePicker.setVisibility(View.GONE);
                mTimePicker.setVisibility(View.GONE);
            } else if (view.getId() == R.id.cb_report_face) {
                cb_report_face.setChecked(true);
                cb_report_paper.setChecked(false);
                mDatePicker.setVisibility(View.VISIBLE);
                // The time picker comes back only when the dialog was built with time.
                mTimePicker.setVisibility(mIsTimePicker ? View.VISIBLE : View.GONE);
            } else if (view.getId() == R.id.cancel_btn) {
                dismiss();
            }
        }
    };

    /**
     * Runs from the yes answer of the confirmation prompt.
     */
    private void comfirmReport(View view){
        //동일 결과 (해당 포커스가 있을때 강제로 focus를 버리고 comfirm을 타도록)
        if (mDatePicker.hasFocus()) {
            mDatePicker.clearFocus();
        }
        if (mTimePicker.hasFocus()) {
            mTimePicker.clearFocus();
        }
        // isTopReport is true when the face box is unchecked, which is when the paper box is
        // checked; the object passed is the String[] pair from scheduleDateSelect.
        onClicked(view, !cb_report_face.isChecked(),  scheduleDateSelect());

    }

    /**
     * 일정 시간 및 날짜 가져오기.
     * [0]:년월일 [1]시분초
     */
    private String[] scheduleDateSelect() {
        // Builds [0] as yyyyMMdd and [1] as HHmm00; for example hour 9 with index 4 gives 094000.
        String sYear = String.valueOf(mDatePicker.getYear());
        // getMonth is zero-based, so one is added back.
        String sMonth = String.valueOf(mDatePicker.getMonth() + 1);
        String sDate = String.valueOf(mDatePicker.getDayOfMonth());
        int nHour = 0;
        int nMin = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            nHour = mTimePicker.getHour();
            nMin = mTimePicker.getMinute();
        } else {
            nHour = mTimePicker.getCurrentHour();
            nMin = mTimePicker.getCurrentMinute();
        }

        // Turns the spinner index into minutes; mMinuteStep is 1 when the spinner was left in
        // whole minutes.
        nMin = nMin * mMinuteStep;

        String sHour = String.valueOf(nHour);
        String sMinute = String.valueOf(nMin);

        if (!StringUtil.isBlank(sYear) && !StringUtil.isBlank(sMonth) && !StringUtil.isBlank(sDate)
                && !StringUtil.isBlank(sHour) && !StringUtil.isBlank(sMinute)) {
            // Single digits get a leading zero so each field keeps a fixed width, which the
            // confirm check and callers slice by position.
            if (sMonth.length() == 1) {
                sMonth = "0" + sMonth;
            }
            if (sDate.length() == 1) {
                sDate = "0" + sDate;
            }
            if (sHour.length() == 1) {
                sHour = "0" + sHour;
            }
            if (sMinute.length() == 1) {
                sMinute = "0" + sMinute;
            }
            // Seconds are always 00.
            return new String[] {
                    sYear + sMonth + sDate,
                    sHour + sMinute + "00"
            };
        }
        return null;
    }

    /**
     * The subclass receives the report type and the String[] date/time pair built by
     * scheduleDateSelect.
     */
    protected abstract void onClicked(View view, boolean isTopReport,  Object obj);

}
