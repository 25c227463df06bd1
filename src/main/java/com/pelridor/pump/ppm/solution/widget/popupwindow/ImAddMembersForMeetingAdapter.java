/*
 * Renders selected members as rows showing a name, a combined part/position line and a delete
 * button. Each row is bound by getView through a ViewHolder stored as the view's tag. A delete tap
 * sends DELETE_ENROLL_MEETING_USER_REQ_ADD through UpdateMain with the user's identifier, and the
 * adapter does not remove the row itself.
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
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ImAddMembersForMeetingAdapter extends ArrayAdapter<AddShareMemberItem> {
	
	private static final String TAG = ImAddMembersForShareAdapter.class.getSimpleName();
	
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Holds only the holder of the most recent getView call, so a holder cannot be kept across
	 * calls.
	 */
	private ViewHolder mViewHolder;
	private int mResourceId;
	
	public ImAddMembersForMeetingAdapter(Context context, int resource, ArrayList<AddShareMemberItem> objects) {
		super(context, resource, objects);
		
		this.mContext = context;
		this.mResourceId = resource;
		this.mInflater = LayoutInflater.from(context);
	}
	
	class ViewHolder {
		public TextView tv_name = null;
		public TextView tv_part = null;
		public ImageButton btn_del = null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(mResourceId, null);
			
			mViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			mViewHolder.tv_part = (TextView) convertView.findViewById(R.id.tv_part);
			mViewHolder.btn_del = (ImageButton) convertView.findViewById(R.id.btn_del);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The first part is part, or grpName when part is empty, or "" when both are empty. A "/"
		// joins it to the position only when both sides are non-empty, so "Sales" and "Manager"
		// give "Sales/Manager", and an empty group gives just "Manager". A null position throws at
		// trim.
		String siteName = TextUtils.isEmpty(getItem(position).part) ? (TextUtils.isEmpty(getItem(position).grpName) ? "" : getItem(position).grpName) : getItem(position).part;
		String user_post = getItem(position).position.trim();
		String formalPost = siteName + ((TextUtils.isEmpty(siteName) || TextUtils.isEmpty(user_post)) ? "" : "/") + user_post;
		
		mViewHolder.tv_part.setText(formalPost);
		mViewHolder.tv_name.setText(getItem(position).name);
		
		// The listener is reset on every bind, so a recycled row deletes the item at its current
		// position.
		mViewHolder.btn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					LogUtil.d(TAG, "btn_del pos:" + position + ", userIdnfr:" + getItem(position).userIdnfr);
					
					uiDeleteForUser(getItem(position).userIdnfr);
				} catch(Exception e) {
					LogUtil.d(TAG, "Exception e:" + e.toString());
				}
			}
		});

		return convertView;
	}


	// 회의 참석자 선택 삭제인 경우
	private void uiDeleteForUser(String idnf) {
		// The same identifier is sent under both the "userIdnfr" and "DEL_SHARE_IDNFR" keys in the
		// first array element.
		LogUtil.d(TAG, "UpdateMain  uiSearchForUser:" + idnf);
		UpdateMain up = UpdateMain.getInstance();
		HashMap<String, Object> hm = new HashMap<String, Object>();
		hm.put("userIdnfr", idnf);
		hm.put("DEL_SHARE_IDNFR", idnf);
		ArrayList<Object> array = new ArrayList<Object>();
		array.clear();
		array.add(hm);
		up.updateRun(TAG, Const.UiUpdateCommand.DELETE_ENROLL_MEETING_USER_REQ_ADD, array);
	}
	
	@Override
	protected void finalize() throws Throwable {
		free();
		super.finalize();
	}
	
	private void free() {
		this.mInflater = null;
		this.mViewHolder = null;
		this.mContext = null;
	}

}
