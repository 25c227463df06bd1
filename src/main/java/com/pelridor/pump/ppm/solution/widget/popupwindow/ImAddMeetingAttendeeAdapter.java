/*
 * Lists searched users for adding meeting attendees; each row shows the name with the trimmed
 * position, the trimmed group, and an add button. getView reuses rows through a ViewHolder kept in
 * the row's tag and writes the row position into the button's tag, which the shared click listener
 * uses. The listener sends the item's id, name, group and position through UpdateMain with
 * ADD_MEETING_ATTENDEES_REQ_ADD. The button is hidden for items already flagged isAttendees and
 * for the logged-in user, matched by sawonNo from UserAccountInfoManager. setAddAttendeeList
 * copies the activity's attendee list into a field and needs an EnrollMeetingActivity context.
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
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.data.AddShareMemberItem;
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
public class ImAddMeetingAttendeeAdapter extends ArrayAdapter<SearchMeetingAttendeeItem>
{
    /**
     * Caches a row's child views; each instance is stored as its row view's tag so a recycled row
     * skips the lookups.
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
    private static final String TAG = "ImAddMeetingAttendeeAdapter";
    
    private Context mContext;
    private LayoutInflater mInflater;
    private int mResourceId;
    private ViewHolder mViewHolder;
    /**
     * Stays null until setAddAttendeeList is called.
     */
    private ArrayList<AddShareMemberItem> mAddAttendeeList;
    
    /**
     * One listener is shared by all rows; it finds the clicked item only through the Integer
     * position tag set in getView.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener()
	{   
        public void onClick(View v) 
        {
        	LogUtil.d("elevation", "attendee click");
        	
            // Position written on the button at the most recent bind of its row.
            int pos = (Integer) v.getTag();
            
        	LogUtil.d("elevation", "attendee click pos : " + pos);
            
            UpdateMain cDM = UpdateMain.getInstance();
            
            // 전달할 데이터 설정.
        	HashMap<String,String> userItem = new HashMap<String,String>();
        	
    		// 사용자정보를 키값에 맞게 설정.
        	userItem.put("userIdnfr", getItem(pos).userIdnfr);
        	userItem.put("name",	getItem(pos).name);
        	userItem.put("part", getItem(pos).grpName);
        	userItem.put("position", getItem(pos).position);
        	
        	// The payload is a one-element list holding the map, the shape updateRun receives for
        	// this command.
        	ArrayList<Object> userList = new ArrayList<Object>();
        	userList.clear();
        	userList.add(userItem);
            
            // 선택된 참석자 정보를 통지한다.
            cDM.updateRun(TAG , Const.UiUpdateCommand.ADD_MEETING_ATTENDEES_REQ_ADD, userList );
        }//onClick()
    };

	public ImAddMeetingAttendeeAdapter(Context context, int resource, ArrayList<SearchMeetingAttendeeItem> objects)
	{
		super(context, resource, objects);
		
		mContext = context;
		mResourceId = resource;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void setAddAttendeeList() {
		// The cast throws ClassCastException unless the adapter was built with an
		// EnrollMeetingActivity context.
		mAddAttendeeList = ((EnrollMeetingActivity) mContext).getAttendeeList();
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
    		// 현재 생성된 View 객체를 계속 재활용한다. 해당 뷰 객체의 데이터만(TextView 등의 몇몇 데이터만) 교체한다.
    		mViewHolder = (ViewHolder) convertView.getTag();
    	}
    	
    	// Set on every bind, because a recycled button would otherwise keep the previous row's
    	// position.
    	mViewHolder.btn_add_meeting_attendee.setTag(position);    	
    	
    	String str_temp = "";
    	str_temp = getItem(position).position.trim();
    	// Example: name "Kim" and position " Manager " give "Kim Manager". An empty position
    	// leaves "Kim " with a trailing space, and a null position makes trim() throw.
    	str_temp = getItem(position).name + " " +str_temp;
    	
    	mViewHolder.tv_attendee_name.setText(str_temp);
    	
    	str_temp = "";
    	// The position view is always cleared, since the position is already on the name line.
    	mViewHolder.tv_attendee_position.setText(str_temp);
    	
    	// Unlike the enroll adapter, only the group is shown here, with no "/position" part.
    	str_temp = getItem(position).grpName.trim();
    	mViewHolder.tv_attendee_part.setText(str_temp);
    	mViewHolder.btn_add_meeting_attendee.setOnClickListener(buttonClickListener);
    	//sawonNo
    	final String sawonNo = UserAccountInfoManager.getInstance().getSawonNo();
    	LogUtil.d( TAG, "sawonNo:"+sawonNo + ", getItem(position).sawonNo:"+getItem(position).sawonNo);
    	
    	// 이미 참석자이거나 로그인한 사용자 본인이면 추가 버튼을 숨긴다.
    	if( getItem(position).isAttendees 
    			|| ( !TextUtils.isEmpty(sawonNo) &&  sawonNo.equals(getItem(position).sawonNo) )
    			) {
    		// Hidden when the item is already an attendee, or when the logged-in sawonNo is
    		// non-empty and equal to the item's. With an empty sawonNo, only isAttendees can hide
    		// the button.
    		mViewHolder.btn_add_meeting_attendee.setVisibility(View.INVISIBLE);
    	}
    	else {
    		// Visibility is set explicitly in this branch too, because a recycled row may still be
    		// INVISIBLE from an earlier item.
    		mViewHolder.btn_add_meeting_attendee.setVisibility(View.VISIBLE);
    	}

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
