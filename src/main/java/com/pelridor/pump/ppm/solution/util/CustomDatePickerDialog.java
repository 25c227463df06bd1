/*
 * Shows a date-picker dialog and hands the chosen date to a subclass as an eight-digit
 * year-month-day string. The constructor stores the title and preset content, then builds the
 * layout, which seeds the picker from that content or from a date computed by DateUtil. The
 * confirm button reads the picker through scheduleDateSelect, passes the result to the abstract
 * onClicked, then dismisses; the cancel button only dismisses.
 */
package com.pelridor.pump.ppm.solution.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.tion.solution.tmm.R;

import java.util.Calendar;

/**
 * solution 팝업 클래스
 */
public abstract class CustomDatePickerDialog extends Dialog {
	
	/** The m pump dlg mgr. */
	public PumpDialogManager mPumpDlgMgr;
	
	/** The m context. */
	private Context mContext;

	/** The date picker. */
	private DatePicker mDatePicker;

	/** The c b_report_paper. */
	private CheckBox cb_report_paper;

	/** The c b_report_face. */
	private CheckBox cb_report_face;

	/** The m title. */
	private String mTitle;

	/** The m content. */
	private String mContent;

	/**
	 * Instantiates a new custom date picker dialog.
	 *
	 * @param context
	 *            the context
	 * @param title
	 *            the title
	 * @param content
	 *            the content
	 */
	public CustomDatePickerDialog(Context context, String title, String content){
		super(context);
		this.mContext = context;
		this.mTitle = title;
		this.mContent = content;
		// initLayout reads mTitle and mContent, so both must be assigned before it runs.
		initLayout();
	}

	/**
	 * On clicked.
	 *
	 * @param view
	 *            the view
	 * @param extraData
	 *            the extra data
	 */
	protected abstract void onClicked(View view, Object extraData);

	/**
	 * 화면 초기화.
	 */
	private void initLayout() {
		// Android requires window features to be requested before setContentView, so this call has
		// to stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.7f);
		setContentView(R.layout.dialog_date_picker);
		TextView tv_title = (TextView)findViewById(R.id.title_name);
		tv_title.setText(mTitle);
		
		Button confirm = (Button)findViewById(R.id.confirm_btn);
		confirm.setOnClickListener(onClickListener);
		
		Button cancel = (Button)findViewById(R.id.cancel_btn);
		cancel.setOnClickListener(onClickListener);
		
		mDatePicker = (DatePicker)findViewById(R.id.date_picker);
		
		// The first eight characters are read as a four-digit year, two-digit month and two-digit
		// day; DatePicker months are zero-based, so a month of "07" parses to 7 and is passed as
		// 6. Content shorter than eight characters or holding non-digits throws here.
		if(mContent != null && !StringUtil.isBlank(mContent)){
			int year = Integer.parseInt(mContent.substring(0,4));
			int month = Integer.parseInt(mContent.substring(4,6));
			int day = Integer.parseInt(mContent.substring(6,8));
			mDatePicker.init(year, month-1, day, null);
		}else {
			// The returned string is parsed with the same eight-character layout as the preset
			// content.
			String today = DateUtil.getKorCurrentFormattedAddDate(0, 0, 0, 0, 30);
			int year = Integer.parseInt(today.substring(0,4));
			int month = Integer.parseInt(today.substring(4,6));
			int day = Integer.parseInt(today.substring(6,8));
			mDatePicker.init(year, month-1, day, null);
		}
	}

	/**
	 * On attached to window.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Schedule date select.
	 *
	 * @return the string[]
	 */
	private String[] scheduleDateSelect()
	{
		// Builds a one-element array holding the year followed by the zero-padded month and day,
		// so month 3 and day 5 become "0305" after the year.
		String[] ret_val = new String[1];
		String date = String.valueOf(mDatePicker.getYear());
		String month = String.valueOf(mDatePicker.getMonth()+1);
		String day = String.valueOf(mDatePicker.getDayOfMonth());
		
		if ( !StringUtil.isBlank(date) && !StringUtil.isBlank(month) && !StringUtil.isBlank(day) ) {
			
			if ( month.length() == 1 ) month = "0" + month;
			if ( day.length() == 1 ) day = "0" + day;
			
			date += month + day;
			
			ret_val[0] = date;
        }else
        	return null;
        
		return ret_val;
	}

	/**
	 * The on click listener.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			
			if(view.getId() == R.id.confirm_btn) {
				// 유효성 검사
				try {
					String[] date = scheduleDateSelect();
					int year = Integer.valueOf(date[0].substring(0, 4));
					int month = Integer.valueOf(date[0].substring(4, 6));
					int day = Integer.valueOf(date[0].substring(6, 8));
					
					Calendar selectedCalendar = Calendar.getInstance();
					selectedCalendar.set(year, month - 1, day);
				} catch (Exception e) {
				}
				
				// Clearing focus lets a value still being typed into the picker be committed
				// before it is read.
				if (mDatePicker.hasFocus()) {
					mDatePicker.clearFocus();
				}
				
				// The subclass receives the clicked view and the one-element date array, and the
				// dialog closes only after the callback returns.
				onClicked(view, scheduleDateSelect());
				dismiss();
				
			} else if(view.getId() == R.id.cancel_btn) {
				// Cancel closes the dialog without calling onClicked.
				dismiss();
			}
		}
	};
	
}
