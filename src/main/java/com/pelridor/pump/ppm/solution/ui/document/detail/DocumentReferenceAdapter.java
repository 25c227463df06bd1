/*
 * Fills a list with one row per meeting attendee, taken from the list given to the constructor.
 * Each row shows the attendee's name, position and a department and employee-number line. The
 * row's option icon and process-button area are hidden.
 */
package com.pelridor.pump.ppm.solution.ui.document.detail;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class DocumentReferenceAdapter extends ArrayAdapter
{    
	ArrayList<MeetingAttendee> items;

	public DocumentReferenceAdapter(Context context, int textViewResourceId, ArrayList<MeetingAttendee> objects)
	{
		super(context,textViewResourceId, objects);
		this.items = objects;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Every call inflates a new row from meeting_attendee_list without using convertView, so
		// each row's visibility and colour settings start from scratch.
		View view = null;

		LayoutInflater vi = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = vi.inflate(R.layout.meeting_attendee_list, parent, false);
        
		//Option Button iv_add, iv_del 비활성화
		ImageView attendee_option = (ImageView)view.findViewById(R.id.attendee_option);
		attendee_option.setVisibility(View.GONE);
		
		TextView tv_Name = (TextView) view.findViewById(R.id.attendee_name);
		// Rows are read by the adapter position from the same list handed to super, so position
		// and item stay aligned.
		tv_Name.setText(this.items.get(position).name);
		tv_Name.setTextColor(Color.parseColor("#323232"));
		
		TextView tv_Position = (TextView) view.findViewById(R.id.attendee_position);
		tv_Position.setText(this.items.get(position).position);
		
		// Joined with " / ", e.g. deptName "Sales" and sawonNo "1024" give "Sales / 1024"; a null
		// field prints as "null" under Java string concatenation.
		String partStr = this.items.get(position).deptName + " / " + this.items.get(position).sawonNo;
		TextView tv_Part = (TextView) view.findViewById(R.id.attendee_part);
		tv_Part.setText(partStr);
		tv_Part.setTextColor(Color.parseColor("#757472"));
		
		LinearLayout part_line_process_btn = (LinearLayout)view.findViewById(R.id.layout_process_btn);
		part_line_process_btn.setVisibility(View.GONE);
		
		return view;
	}
}
