/*
 * Shows searched users as list rows with a name line, a "group/position" line and an add button
 * per row. getView inflates a row or reuses a recycled one, caches its child views in a ViewHolder
 * stored as the row's tag, and writes the row position into the button's tag. The shared click
 * listener reads that tag, copies the item's id, name, group and position into a map, and sends it
 * through UpdateMain with ADD_ENROLL_MEETING_ATTENDEES_REQ_ADD. The constructor casts the context
 * to EnrollMeetingActivity, and the main user id it gets there hides that user's add button.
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
import com.pelridor.pump.ppm.solution.net.data.SearchMeetingAttendeeItem;
import com.pelridor.pump.ppm.solution.ui.meeting.main.EnrollMeetingActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 사용자 정보를 리스트형태로 표시하기 위한 Adapter
 * 
 * @see ArrayAdapter
 */
public class ImAddEnrollMeetingAttendeeAdapter extends ArrayAdapter<SearchMeetingAttendeeItem>
{
    /**
     * Holds a row's child views so a recycled row skips the findViewById lookups; each instance
     * lives as its row view's tag.
     */
    class ViewHolder 
    {
        public TextView tv_attendee_name;				// 사용자 이름
        public TextView tv_attendee_position;		        // 사용자 직책
        public TextView tv_attendee_part;			    // 사용자 부서
        public ImageButton btn_add_meeting_attendee;		// 참석자 추가
        
        public ViewHolder() 
        {
        	this.tv_attendee_name = null;
        	this.tv_attendee_position = null;
        	this.tv_attendee_part = null;
        	this.btn_add_meeting_attendee = null;
        }
    }
    private static final String TAG = "ImAddEnrollMeetingAttendeeAdapter";
    
    private Context mContext;
    private LayoutInflater mInflater;
    private int mResourceId;
    /**
     * Holder of the row bound most recently; each getView call overwrites it, so it only means
     * something during that call.
     */
    private ViewHolder mViewHolder;
    /**
     * Main user id read from the activity at construction; getView compares each item's userIdnfr
     * against it.
     */
    private String mainUserIdnfr = "";
    /**
     * One listener is shared by all rows, and it finds its row only through the Integer position
     * that getView puts on the button's tag.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener()
	{   
        public void onClick(View v) 
        {
        	LogUtil.d("elevation", "attendee click");
        	
            // Position written on the button at each bind, so it points at the item currently
            // shown in that row.
            int pos = (Integer) v.getTag();
            
        	LogUtil.d("elevation", "111 attendee click pos : " + pos);
            
            UpdateMain cDM = UpdateMain.getInstance();
            
            // 전달할 데이터 설정.
        	HashMap<String,String> userItem = new HashMap<String,String>();
        	
    		// 사용자정보를 키값에 맞게 설정.
        	userItem.put("userIdnfr", getItem(pos).userIdnfr);
        	userItem.put("name",	getItem(pos).name);
        	userItem.put("part", getItem(pos).grpName);
        	userItem.put("position", getItem(pos).position);
        	
        	// The payload is a one-element list holding the map, which is the shape updateRun
        	// receives for this command.
        	ArrayList<Object> userList = new ArrayList<Object>();
        	userList.clear();
        	userList.add(userItem);
            
            // 선택된 참석자 정보를 통지한다.
            cDM.updateRun(TAG , Const.UiUpdateCommand.ADD_ENROLL_MEETING_ATTENDEES_REQ_ADD, userList );
        }//onClick()
    };

	public ImAddEnrollMeetingAttendeeAdapter(Context context, int resource,
			ArrayList<SearchMeetingAttendeeItem> objects)
	{
		super(context, resource, objects);
		
		mContext = context;
		mResourceId = resource;
		mInflater = LayoutInflater.from(mContext);
		
		//main userIdnfr
		mainUserIdnfr = ((EnrollMeetingActivity)mContext).getMainUserIdnfr() ;
	}
    
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	if (convertView == null) 
    	{
    		mViewHolder = new ViewHolder();
    		
    		convertView = mInflater.inflate(mResourceId, null);
    		mViewHolder.tv_attendee_name = (TextView) convertView.findViewById(R.id.tv_attendee_name);
    		mViewHolder.tv_attendee_position = (TextView) convertView.findViewById(R.id.tv_attendee_position);
    		mViewHolder.tv_attendee_part = (TextView) convertView.findViewById(R.id.tv_attendee_part);
    		mViewHolder.btn_add_meeting_attendee = (ImageButton) convertView.findViewById(R.id.btn_add_meeting_attendee);
    		
    		convertView.setTag(mViewHolder);
    	} 
    	else 
    	{
    		mViewHolder = (ViewHolder) convertView.getTag();
    	}
    	
    	// Set on every bind, because a recycled button would otherwise still hold the position of
    	// the row it showed before.
    	mViewHolder.btn_add_meeting_attendee.setTag(position);
    	
    	String str_temp = "";
    	
    	str_temp = getItem(position).name;
    	mViewHolder.tv_attendee_name.setText(str_temp);
    	
    	// The position view is always cleared, since the position is shown on the part line
    	// instead.
    	str_temp = "";
    	mViewHolder.tv_attendee_position.setText(str_temp);
    	
    	// trim() is called on grpName and position, so both must be non-null for every item.
    	str_temp = getItem(position).grpName.trim();
    	String position_temp = getItem(position).position.trim();    	
    	String part_position_temp = "";
    	
    	// 부서와 직책이 모두 있을 때만 "/"로 구분한다.
    	if(TextUtils.isEmpty(str_temp) || TextUtils.isEmpty(position_temp)) {    		
    		part_position_temp = "";
    	}
    	else {
    		part_position_temp = "/";
    	}
    	
    	// Example: grpName " Sales " and position "Manager" give "Sales/Manager". An empty
    	// position gives just "Sales", and both empty give "".
    	part_position_temp = str_temp + part_position_temp + position_temp;
    	mViewHolder.tv_attendee_part.setText(part_position_temp);
    	
    	mViewHolder.btn_add_meeting_attendee.setOnClickListener(buttonClickListener);
    	
    	// 주 사용자 본인은 추가 버튼을 숨긴다.
    	mViewHolder.btn_add_meeting_attendee.setVisibility(View.VISIBLE);
    	// INVISIBLE keeps the button's space, so the row layout does not shift for the main user.
    	if(getItem(position).userIdnfr.equals(this.mainUserIdnfr))
    		mViewHolder.btn_add_meeting_attendee.setVisibility(View.INVISIBLE);

    	return convertView;
    }
	/**
	 * When the adapter is collected, this drops its references to the inflater, the last holder
	 * and the context.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		free();
		super.finalize();
	}
	private void free()
	{
		mInflater = null;
		mViewHolder = null;
		mContext = null;
	}
}
