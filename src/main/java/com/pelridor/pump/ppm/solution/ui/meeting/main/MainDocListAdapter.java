/*
 * Renders meeting rows: a start date and time line, title, user name and a colored
 * remaining-period count, with a separate background for meetings that start today. getView runs
 * isToday on the yyyyMMdd start date once, and that result picks both the date label from getYmd
 * and the row background, while getTime formats hour and minute. All rows share the one
 * mViewHolder field, which holds only the holder of the row being bound.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.net.data.MeetingListItem;
import com.pelridor.pump.ppm.solution.util.CalendarUtil;
import com.tion.solution.tmm.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainDocListAdapter extends ArrayAdapter<MeetingListItem> {

	private static final String TAG = "MainDocListAdapter";

	private Context mContext;

	private LayoutInflater mInflater;

	private int mResourceId;

	/**
	 * Reassigned on every getView call; it carries no state between rows.
	 */
	private ViewHolder mViewHolder;

	public MainDocListAdapter(Context context, int textViewResourceId, List<MeetingListItem> objects) {
		super(context, textViewResourceId, objects);

		this.mContext = context;
		this.mResourceId = textViewResourceId;

		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Drops the context and inflater references; called only from finalize.
	 */
	private void free() {
		mInflater = null;
		mContext = null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mViewHolder = new ViewHolder();

			// Inflated without a parent, so layout params on the row XML's root are not applied.
			convertView = mInflater.inflate(mResourceId, null);

			mViewHolder.tv_main_list_row_doc_time = (TextView) convertView.findViewById(R.id.tv_main_list_row_doc_time);
			mViewHolder.tv_main_list_row_doc_title = (TextView) convertView.findViewById(R.id.tv_main_list_row_doc_title);
			mViewHolder.tv_main_list_row_doc_username = (TextView) convertView.findViewById(R.id.tv_main_list_row_doc_username);
			mViewHolder.tv_main_list_row_doc_remain_period = (TextView) convertView.findViewById(R.id.tv_main_list_row_doc_remain_period);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		MeetingListItem item = getItem(position);
		boolean isToday = isToday(item.mtngStrtYmd);
		StringBuffer sb = new StringBuffer();
		// Gives, for example, the today label, a space, then "PM 01:05"; an unparseable date or
		// time leaves its part empty.
		sb.append(getYmd(isToday, item.mtngStrtYmd)).append(" ");
		sb.append(getTime(item.mtngStrtHour, item.mtngStrtMin));

		mViewHolder.tv_main_list_row_doc_time.setText(sb.toString());
		mViewHolder.tv_main_list_row_doc_title.setText(item.mtngTitl);
		mViewHolder.tv_main_list_row_doc_username.setText(item.userName);
		int textColor = R.color.mtng_list_remain_period_normal_text_color;
		// 10 or fewer remaining, including zero and negatives, switches to the little color; 11
		// keeps the normal color.
		if (item.viewRemainPeriod <= 10) {
			textColor = R.color.mtng_list_remain_period_little_text_color;
		}
		mViewHolder.tv_main_list_row_doc_remain_period.setTextColor(mContext.getResources().getColor(textColor));
		mViewHolder.tv_main_list_row_doc_remain_period.setText(item.viewRemainPeriod + mContext.getResources().getString(R.string.meeting_main_list_doc_row_remain));

		// Set in both branches because a recycled row keeps the background of its previous item.
		if (isToday) {
			convertView.setBackgroundResource(R.drawable.list_doc_today_selector);
		} else {
			convertView.setBackgroundResource(R.drawable.list_selector);
		}

		return convertView;
	}

	@Override
	protected void finalize() throws Throwable {
		free();

		super.finalize();
	}

	/**
	 * Returns true only when CalendarUtil.compareDate of the current time and the parsed start
	 * date gives 0; a ParseException is logged and yields false.
	 */
	private boolean isToday(String strtddeString) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

		try {
			Date strtDate = formatter.parse(strtddeString);
			Date currDate = Calendar.getInstance().getTime();
			if (CalendarUtil.compareDate(currDate, strtDate, false) == 0) {
				return true;
			} else {
				return false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns the localized today label, or the date rewritten as yyyy.MM.dd followed by the
	 * weekday name in parentheses in the default locale; a parse failure returns an empty string.
	 */
	private String getYmd(boolean isToday, String strtddeString) {
		String ret = "";

		if (isToday) {
			ret = mContext.getResources().getString(R.string.meeting_main_list_title_today);
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

			try {
				Date strtDate = formatter.parse(strtddeString);

				formatter = new SimpleDateFormat("yyyy.MM.dd(E)");
				ret = formatter.format(strtDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * Converts HH plus mm into an a hh:mm string, such as "13"+"05" giving "PM 01:05". An hour of
	 * "00" stays midnight, so "00"+"30" becomes "AM 12:30". A null hour throws, and a
	 * parse failure yields an empty string.
	 */
	private String getTime(String strtTime, String strtMinu) {
		String ret = "";

		if (strtTime.compareTo("00") == 0)
		{
			strtTime = "00";
		}

		SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
		try {
			Date strtDate = formatter.parse(strtTime + strtMinu);

			formatter = new SimpleDateFormat("a hh:mm");
			ret = formatter.format(strtDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Stored as the row's tag so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		public TextView tv_main_list_row_doc_time;
		public TextView tv_main_list_row_doc_title;
		public TextView tv_main_list_row_doc_username;
		public TextView tv_main_list_row_doc_remain_period;
	}
}
