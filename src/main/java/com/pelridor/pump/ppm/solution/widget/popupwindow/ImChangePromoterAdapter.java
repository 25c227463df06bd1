/*
 * Binds search results for meeting attendees into list rows and lets the user pick one to add. The
 * context must be an EnrollMeetingActivity: the constructor reads the main user's id and the
 * current attendee list from it. getView uses both to hide the add button on rows for the main
 * user or for someone already added. Tapping the button packs that row's fields into a map and
 * sends it through the UpdateMain singleton as an add-attendee request, so the actual adding
 * happens in whichever listener handles that command.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.net.data.AddShareMemberItem;
import com.pelridor.pump.ppm.solution.net.data.SearchMeetingAttendeeItem;
import com.pelridor.pump.ppm.solution.ui.meeting.main.EnrollMeetingActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ImChangePromoterAdapter extends ArrayAdapter<SearchMeetingAttendeeItem> {
	private static final String TAG = ImChangePromoterAdapter.class.getSimpleName();

	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<AddShareMemberItem> mAddAttendeeList;
	private int mResourceId;
	/**
	 * Holds only the holder of the most recently bound row; each row's own holder lives in its
	 * view's tag.
	 */
	private ViewHolder mViewHolder ;
	
	private String mainUserIdnfr = "";

	public ImChangePromoterAdapter(Context context, int resource, ArrayList<SearchMeetingAttendeeItem> objects) {
		super(context, resource, objects);
		mContext = context;
		mResourceId = resource;
		mInflater = LayoutInflater.from(context);

		setAddAttendeeList();
		
		mainUserIdnfr = ((EnrollMeetingActivity)mContext).getMainUserIdnfr();
	}
	
	/**
	 * Replaces the list that getView checks for duplicates with the activity's current one; only
	 * rows bound afterwards reflect it.
	 */
	public void setAddAttendeeList(){
		mAddAttendeeList = ((EnrollMeetingActivity)mContext).getAttendeeList();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			mViewHolder = new ViewHolder();

			convertView = mInflater.inflate(mResourceId, null);
			mViewHolder.tv_attendee_name = (TextView) convertView.findViewById(R.id.tv_attendee_name);
			mViewHolder.tv_attendee_position = (TextView) convertView.findViewById(R.id.tv_attendee_position);
			mViewHolder.tv_attendee_part = (TextView) convertView.findViewById(R.id.tv_attendee_part);
			mViewHolder.btn_add_meeting_attendee = (ImageButton) convertView.findViewById(R.id.btn_add_meeting_attendee);

			convertView.setTag(mViewHolder);
		} 
		else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// The button's tag carries the row position, which the shared click listener reads back to
		// find the item.
		mViewHolder.btn_add_meeting_attendee.setTag(position);
		mViewHolder.tv_attendee_name.setText(getItem(position).name);
		mViewHolder.tv_attendee_position.setText("");
		// Group and position are joined with a slash only when both are non-empty after trimming.
		// For example, " Sales " and "Lead" give "Sales/Lead", while "Sales" and "" give just
		// "Sales". Both fields must be non-null because trim is called on them.
		String part = getItem(position).grpName.trim();
		String position2 = getItem(position).position.trim();

		String middleOfToken = "";
		if (!TextUtils.isEmpty(part) && !TextUtils.isEmpty(position2)) {
			middleOfToken = "/";
		} else {
			middleOfToken = "";
		}

		part = part + middleOfToken + position2;
		
		mViewHolder.tv_attendee_part.setText(part);
		mViewHolder.btn_add_meeting_attendee.setOnClickListener(buttonClickListener);
		// Visibility is reset on every bind because a recycled row may still be INVISIBLE from an
		// earlier item.
		mViewHolder.btn_add_meeting_attendee.setVisibility(View.VISIBLE);
		
		// Hide the button for the main user and for already added attendees
		if (mainUserIdnfr.equals(getItem(position).userIdnfr)) {
			mViewHolder.btn_add_meeting_attendee.setVisibility(View.INVISIBLE);
		}
		else if (mAddAttendeeList != null && mAddAttendeeList.size() > 0) {
			// Linear scan by userIdnfr; the first match hides the button and ends the loop.
			for (int i = 0; i < mAddAttendeeList.size(); i++) {
				if (mAddAttendeeList.get(i).userIdnfr.equals(getItem(position).userIdnfr)) {
					mViewHolder.btn_add_meeting_attendee.setVisibility(View.INVISIBLE);
					break;
				}
			}
		}
		return convertView;
	}

	@Override
	protected void finalize() throws Throwable {
		free();
		super.finalize();
	}

	private void free() {
		if (mInflater != null)
			mInflater = null;

		if (mViewHolder != null)
			mViewHolder = null;

		if (mContext != null)
			mContext = null;
	}

	class ViewHolder {
		public TextView tv_attendee_name = null;
		public TextView tv_attendee_position = null;
		public TextView tv_attendee_part = null;
		public ImageButton btn_add_meeting_attendee = null;

	}

	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			LogUtil.d("elevation", "attendee click");
			HashMap<String, String> userData = null;
			int position = (Integer) v.getTag();
			LogUtil.d("elevation", "attendee click pos : " + position);

			UpdateMain updateMain = UpdateMain.getInstance();
			userData = new HashMap<String, String>();
			// The part key gets the raw group name, not the combined group/position text shown in
			// the row.
			userData.put("userIdnfr", getItem(position).userIdnfr);
			userData.put("name", getItem(position).name);
			userData.put("part", getItem(position).grpName);
			userData.put("position", getItem(position).position);
			
			ArrayList<Object> data = new ArrayList<Object>();
			data.clear();
			data.add(userData);
			updateMain.updateRun(TAG, Const.UiUpdateCommand.ADD_MEETING_ATTENDEES_REQ_ADD, data);
		}
	};

}
