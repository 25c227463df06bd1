/*
 * Backs a list of folder rows built from FolderEnum entries and tracks one selected index, which
 * gets the pressed-style background and a selected icon and title. The selection changes when
 * callers use setSelectPosition, or when the user taps a row or its badge area. Each of these
 * paths updates selectPosition, redraws through notifyDataSetChanged and reports the index to the
 * registered OnFolderSelectListener. setList also reports the current index again, so a listener
 * registered before setList hears the starting selection.
 */
package com.pelridor.pump.ppm.solution.ui.databox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.ui.databox.data.FolderEnum;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.util.List;

public class FolderListAdapter extends BaseAdapter {
	private static final String TAG = FolderListAdapter.class.getSimpleName();
	private Context context;
	private List<FolderEnum> list = null;
	/**
	 * Index of the highlighted row. It starts at 0, so the first folder is selected until
	 * something changes it, and it is never checked against the list size.
	 */
	private int selectPosition = 0;
	private OnFolderSelectListener selectListener = null;
	
	/**
	 * Read only by the debug log in getView; setFistflag and setFavoriteSetting clear it.
	 */
	private boolean isFirstFlag = true;
	
	public FolderListAdapter(final Context context) {
		this.context = context;
	}
	public void setOnFolderSelectListener(final OnFolderSelectListener selectListener){
		this.selectListener = selectListener;
	}
	public void setFistflag(){
		isFirstFlag=false;
	}
	
	/**
	 * Moves the selection to index 3 without notifyDataSetChanged or the listener, so the change
	 * shows only at the next redraw or setList.
	 */
	public void setFavoriteSetting(){
		isFirstFlag=false;
		selectPosition = 3;
	}

	public void setSelectPosition(final int selectPosition) {
		// The early return keeps the listener from firing twice for one selection: calling with 2
		// while 2 is already selected does nothing.
		if(this.selectPosition == selectPosition) return;
		this.selectPosition = selectPosition;
		notifyDataSetChanged();
		if(selectListener != null) selectListener.onFolderSelect(this.selectPosition);
	}
	
	public void setList(final List<FolderEnum> list) {
		this.list = list;
		notifyDataSetChanged();
		// Fires even when the index is unchanged, so each setList call announces the current
		// selection again.
		if(selectListener != null) selectListener.onFolderSelect(selectPosition);
	}
	
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}
	
	@Override
	public FolderEnum getItem(final int position) {
		return list != null ? list.get(position) : null;
	}
	
	@Override
	public long getItemId(final int position) {
		// Every row reports id 0; BaseAdapter does not claim stable ids, so the list does not rely
		// on these values.
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		FolderListAdapter.Holder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.note_folder_listitem, parent, false);
			holder = new FolderListAdapter.Holder(convertView);
		}else{
			// Both return paths below store the Holder as the view's tag, so this cast holds for
			// any row this adapter inflated.
			holder = (FolderListAdapter.Holder) convertView.getTag();
		}
		
		final FolderEnum item = getItem(position);
		
		
		holder.space.setVisibility(View.VISIBLE);
		
		LogUtil.d(TAG,"isFirstFlag:"+isFirstFlag);
		
		if(position==selectPosition){
			holder.root.setBackgroundResource(R.drawable.docbox_category_selector_shape_p);
		}else{
			holder.root.setBackgroundResource(R.drawable.docbox_category_selector_shape_n);
		}
		
		// With no entry at this position, the row still gets its selection background but keeps
		// whatever icon, title and badge the recycled view last showed.
		if(item == null){
			convertView .setTag(holder);
			return convertView ;
		}
		
		holder.icon.setImageResource(item.iconRes);
		holder.icon.setSelected(position == selectPosition);
		holder.title.setText(item.nameRes);
		holder.title.setSelected(position == selectPosition);
		
		// A count of 0 or less hides the badge; a count of 5 shows the text "5".
		if(item.badge_cnt > 0){
			holder.badge.setVisibility(View.VISIBLE);
			holder.badge.setText(item.badge_cnt+"");
		}else{
			holder.badge.setVisibility(View.GONE);
		}
	
		// New listeners are attached on every redraw and capture this row's position, so a
		// recycled view always reports the position it currently shows.
		holder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(position == selectPosition) return;
				selectPosition = position;
				// The listener is called before the redraw here, while setSelectPosition redraws
				// first and then calls the listener.
				if(selectListener != null) selectListener.onFolderSelect(position);
				notifyDataSetChanged();
			}
		});
		
		// Taps on the badge area take exactly the same path as taps on the row.
		holder.badge_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(position == selectPosition) return;
				selectPosition = position;
				if(selectListener != null) selectListener.onFolderSelect(position);
				notifyDataSetChanged();
			}
		});
		
		convertView .setTag(holder);
		return convertView ;
	}
	
	/**
	 * Caches the row's child views once per inflated row, so that recycled rows skip the
	 * findViewById lookups.
	 */
	public static class Holder {
		View root;
		View space;
		ImageView icon;
		TextView title;
		Button badge;
		LinearLayout badge_layout;
		
		public Holder(final View view) {
			this.root = view.findViewById(R.id.root);
			this.space = view.findViewById(R.id.space);
			this.icon = (ImageView) view.findViewById(R.id.icon);
			this.title = (TextView) view.findViewById(R.id.title);
			this.badge = (Button) view.findViewById(R.id.badge_cnt);
			this.badge_layout = (LinearLayout) view.findViewById(R.id.badge_layout);
		}
	}
	
	interface OnFolderSelectListener {
		void onFolderSelect(final int position);
	}

}
