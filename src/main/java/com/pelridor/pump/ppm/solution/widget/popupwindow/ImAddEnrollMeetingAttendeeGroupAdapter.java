/*
 * Shows attendee groups as rows with the group name and an add button. getView reuses rows through
 * a ViewHolder kept in the row's tag and writes the row position into the button's tag. The shared
 * click listener reads that position, puts the group's ATTENDEE_GROUP_ID into a map, and sends it
 * in a one-element list through UpdateMain with ADD_ENROLL_MEETING_ATTENDEES_DETAIL_REQ_ADD. Every
 * row's button is shown; no group is hidden.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.net.data.SearchMeetingAttendeeGroup;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ImAddEnrollMeetingAttendeeGroupAdapter extends ArrayAdapter<SearchMeetingAttendeeGroup>
{
    /**
     * Caches a group row's name view and add button; each instance is stored as its row view's
     * tag.
     */
    class ViewHolder 
    {
		public TextView tv_attendee_name;				// 그룹 이름
        public ImageButton btn_add_meeting_attendee;		// 참석자 추가
        
        public ViewHolder() 
        {
        	this.tv_attendee_name = null;
        	
        	this.btn_add_meeting_attendee = null;
        }
    }	
    private Context mContext;
    private LayoutInflater mInflater;
    private int mResourceId;
    /**
     * Overwritten by each getView call, so it only describes the row being bound at that moment.
     */
    private ViewHolder mViewHolder;
    
    private static final String TAG = "ImAddEnrollMeetingAttendeeGroupAdapter";
    
    /**
     * One listener serves every row; the clicked row is known only from the position tag set in
     * getView.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener()
	{   
        public void onClick(View v) 
        {
        	LogUtil.d("elevation", "attendee click");
        	
            // This position must be set in getView before the click, which binding always does.
            int pos = (Integer) v.getTag();
            
        	LogUtil.d("elevation", "222 attendee click pos : " + pos);
            
            UpdateMain cDM = UpdateMain.getInstance();
            
            // 전달할 데이터 설정.
        	HashMap<String,String> groupItem = new HashMap<String,String>();
        	
    		// 그룹정보를 키값에 맞게 설정.
        	groupItem.put("ATTENDEE_GROUP_ID", getItem(pos).ATTENDEE_GROUP_ID);
        	
        	// Only the group id is sent; the receiver of this command gets no name or members from
        	// here.
        	ArrayList<Object> groupList = new ArrayList<Object>();
        	groupList.clear();
        	groupList.add(groupItem);
            
            // 선택된 참석자 그룹 정보를 통지한다.
            cDM.updateRun(TAG , Const.UiUpdateCommand.ADD_ENROLL_MEETING_ATTENDEES_DETAIL_REQ_ADD, groupList );
        
        }//onClick()
    };

	public ImAddEnrollMeetingAttendeeGroupAdapter(Context context, int resource,
			ArrayList<SearchMeetingAttendeeGroup> objects)
	{
		super(context, resource, objects);
		mContext = context;
		mResourceId = resource;
		mInflater = LayoutInflater.from(mContext);
	}
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	if (convertView == null) 
    	{
    		mViewHolder = new ViewHolder();
    		
    		// Inflated without a parent, so the row root's layout params are not used when the row
    		// is laid out.
    		convertView = mInflater.inflate(mResourceId, null);
    		mViewHolder.tv_attendee_name = (TextView) convertView.findViewById(R.id.tv_attendee_name);
    		mViewHolder.btn_add_meeting_attendee = (ImageButton) convertView.findViewById(R.id.btn_add_meeting_attendee);
    		
    		convertView.setTag(mViewHolder);
    	} 
    	else 
    	{
    		// 현재 생성된 View 객체를 계속 재활용한다. 해당 뷰 객체의 데이터만(TextView 등의 몇몇 데이터만) 교체한다.
    		mViewHolder = (ViewHolder) convertView.getTag();
    	}
    	
    	// Refreshed on every bind so a recycled button points at the group it now shows.
    	mViewHolder.btn_add_meeting_attendee.setTag(position);    	
    	/*
    	 * 그룹명을 가져와서 TextView에 설정한다.
    	 */
    	mViewHolder.tv_attendee_name.setText(getItem(position).ATTENDEE_GROUP_NAME);
    	
    	mViewHolder.btn_add_meeting_attendee.setOnClickListener(buttonClickListener);
    	
    	// Set explicitly on each bind, so every group row shows its add button whatever the
    	// recycled view held.
    	mViewHolder.btn_add_meeting_attendee.setVisibility(View.VISIBLE);
    	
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
