/*
 * Binds attached files to rows in one of two modes fixed at construction: a popup mode with an
 * editable name and an order handle, and a list mode with a read-only name and a delete checkbox.
 * Selection lives in each AttachedFile's mSelected flag inside _items, the same list handed to
 * ArrayAdapter, so toggling, counting and deleting all act on the displayed list. None of the
 * selection methods calls notifyDataSetChanged, so a redraw has to be triggered separately.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class EnrollMeetingFileAdapter extends ArrayAdapter<AttachedFile> {

	private static final String TAG = "EnrollMeetingFileAdapter";

	private ArrayList<AttachedFile> _items;
	/**
	 * Scratch list for delete_checked_files, created on first use and cleared on every call.
	 */
	private ArrayList<AttachedFile> temp_items;
	private Context mContext;
	private LayoutInflater mInflater;
	private Boolean isPopup = false;

	public EnrollMeetingFileAdapter(Context context, int textViewResourceId, ArrayList<AttachedFile> objects, Boolean isPopup) {
		super(context, textViewResourceId, objects);
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this._items = objects;
		this.isPopup = isPopup;
	}

	/**
	 * Keeps only unselected files by copying them into temp_items and refilling _items from it;
	 * with A (selected), B, C (selected), _items becomes [B]. The returned list is temp_items
	 * itself, so its contents are replaced on the next call.
	 */
	public ArrayList<AttachedFile> delete_checked_files(){
		if(temp_items == null)temp_items = new ArrayList<AttachedFile>();
		temp_items.clear();
		for(int i = 0 ; i < _items.size() ; i++){
			if(!_items.get(i).mSelected){
				temp_items.add(_items.get(i));
			}
		}
		_items.clear();
		_items.addAll(temp_items);
		return temp_items;
	}

	public int cnt_delete_checked_files(){
		int total = 0;
		for(int i = 0 ; i < _items.size() ; i++){
			if(_items.get(i).mSelected){
				total++;
			}
		}
		return total;
	}

	public void clearCheckbox(){
		//리스트의 체크박스 상태 초기화
		for(int i = 0 ; i < _items.size() ; i++){
			_items.get(i).mSelected = false;
		}
	}

	/**
	 * Flips one file's flag; a position outside _items throws IndexOutOfBoundsException.
	 */
	public void clickedCheckbox (int position) {
		LogUtil.d(TAG,"clickedCheckbox");
		_items.get(position).mSelected = (_items.get(position).mSelected) ? false : true;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		AttachFileViewHolder viewHolder;
		// isPopup never changes after construction, so a recycled row always comes from the same
		// layout a new row would use.
		if (v == null) {
			if(isPopup){
				v = mInflater.inflate(R.layout.enroll_meeting_file_popup_row, parent, false);
			}else{
				v = mInflater.inflate(R.layout.enroll_meeting_file_row, parent, false);
			}

			viewHolder = new AttachFileViewHolder();
			viewHolder.meeting_file_icon = (ImageView) v.findViewById(R.id.meeting_file_icon);
			viewHolder.meeting_file_name = (EditText) v.findViewById(R.id.meeting_file_name);

			// Only the current mode's controls are looked up, so btn_meeting_file_order stays null
			// in list mode, and layout_enroll_file_item and cb_delete stay null in popup mode.
			if(isPopup){
				viewHolder.btn_meeting_file_order = (ImageView) v.findViewById(R.id.btn_meeting_file_order);
			}else{
			    viewHolder.layout_enroll_file_item = (LinearLayout) v.findViewById(R.id.layout_enroll_file_item);
				viewHolder.cb_delete = (CheckBox) v.findViewById(R.id.cb_delete);
			}

			v.setTag(viewHolder);
		}else{
			viewHolder = (AttachFileViewHolder) v.getTag();
		}

		viewHolder.meeting_file_icon.setImageResource(AttachedFile.getMeetingDetailAttachFileTypeIcon(_items.get(position).type));

		// Cuts at the last dot to hide the extension: "plan.v2.pdf" shows "plan.v2" and ".txt"
		// shows an empty name; empty names and names without a dot are shown unchanged.
		if(!TextUtils.isEmpty(_items.get(position).mAttcFileName) && _items.get(position).mAttcFileName.contains(".")){
			int dotPoint = _items.get(position).mAttcFileName.lastIndexOf(".");
			viewHolder.meeting_file_name.setText(_items.get(position).mAttcFileName.substring(0,dotPoint));
		}else{
			viewHolder.meeting_file_name.setText(_items.get(position).mAttcFileName);
		}

		if(isPopup){
			viewHolder.meeting_file_name.setEnabled(true);
			viewHolder.meeting_file_name.setFocusable(true);
			viewHolder.meeting_file_name.setClickable(true);

			viewHolder.btn_meeting_file_order.setTag(Integer.parseInt("" + position));

			// Only moves focus to the handle and logs the tagged position; returning false leaves
			// the touch unconsumed.
			viewHolder.btn_meeting_file_order.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					viewHolder.btn_meeting_file_order.requestFocus();

					Object tag = view.getTag();
					if (tag != null && true == tag instanceof Integer) {
						LogUtil.d(TAG, "btn_meeting_file_order touch:" + (Integer) tag);
					}
					return false;
				}
			});

			// Listeners are set again on every bind, replacing those left by the row's previous
			// item. Keypad calls are posted so they run after the focus change completes, and the
			// show path requests focus again so the keypad targets this field.
			viewHolder.meeting_file_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
                    LogUtil.d(TAG,"onFocusChange isPopup:" + isPopup + ", hasFocus:" + hasFocus);
					if(hasFocus){
                        viewHolder.meeting_file_name.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.d(TAG,"onFocusChange showKeypad 3 hasFocus ");
                                viewHolder.meeting_file_name.requestFocus();
                                KeypadUtil.showKeypad(mContext, viewHolder.meeting_file_name);
                            }
                        });
					} else {
					    viewHolder.meeting_file_name.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.d(TAG,"onFocusChange showKeypad 3 not hasFocus ");
                                KeypadUtil.hideKeypad(mContext, viewHolder.meeting_file_name);
                            }
                        });
					}
				}
			});
		}
		else{
			viewHolder.meeting_file_name.setEnabled(false);
			viewHolder.meeting_file_name.setFocusable(false);
			viewHolder.meeting_file_name.setClickable(false);
			// The checkbox is set from the stored flag on every bind because a recycled row still
			// shows the previous item's check state.
			viewHolder.cb_delete.setChecked(_items.get(position).mSelected);

			// Captures this bind's position, toggles that file's flag, then syncs the checkbox to
			// it.
			viewHolder.layout_enroll_file_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					_items.get(position).mSelected = (_items.get(position).mSelected) ? false : true;
					viewHolder.cb_delete.setChecked(_items.get(position).mSelected);
				}
			});
		}

		return v;
	}

	private class AttachFileViewHolder {
		private ImageView meeting_file_icon;
		private EditText meeting_file_name;
		private ImageView btn_meeting_file_order;
		private LinearLayout layout_enroll_file_item;
		private CheckBox cb_delete;
	}
}
