/*
 * Shows a meeting's attached files as list rows, each with a type icon, the file name, a check
 * mark on the selected row and a popup area. The name is drawn dark only when the file's
 * conversion both finished and succeeded. Tapping the popup area starts the FloatingWindow service
 * with the file's name and id, the meeting id, and the sync and visibility flags given at
 * construction. setSelectPosition moves the check mark and clears the visibility flag, so popups
 * opened after it pass false for that flag.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.pip.FloatingWindow;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class DocViewFileAdapter extends ArrayAdapter<AttachedFile> {

	private static final String TAG = "DocViewFileAdapter";

	private LayoutInflater mInflater;
	// 리스트들이 들어 갈 변수 (DataSet)
	private ArrayList<AttachedFile> _items;
	private int mSelectPosition = 0;
	private String meetingId;
	private String meeting_id;
	private Boolean sync = false;
	/**
	 * Sent with every popup request; it stays as given only until setSelectPosition is first
	 * called.
	 */
	private Boolean isVisibllity = false;
	private Context mContext;

	public DocViewFileAdapter(Context mContext, int resId, ArrayList<AttachedFile> items, int selectPosition, String meeting_id, boolean sync, boolean isVisibility) {
		super(mContext, resId, items);

		this.mContext = mContext;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_items = items;
		meetingId = meeting_id;
		mSelectPosition = selectPosition;

		this.sync = sync;
		this.isVisibllity = isVisibility;

		LogUtil.d(TAG, "sync:" + this.sync + ", isVisibllity:"+ this.isVisibllity);
	}

	/**
	 * Does not notify the list itself, so the check mark moves only when the rows are redrawn.
	 */
	public void setSelectPosition(int position) {
		mSelectPosition = position;
		isVisibllity = false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// 지정한 layout을 inflate
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
		// A new row is inflated on every call; convertView is not used.
		View rowView = inflater.inflate(R.layout.doc_viewer_file_list_row, parent, false) ;

		// 파일 종류 아이콘 설정
		ImageView imageView = (ImageView) rowView.findViewById(R.id.meeting_file_icon) ;
		int iconResId = AttachedFile.getMeetingDetailAttachFileTypeIcon(_items.get(position).type);
		imageView.setImageResource(iconResId) ;

		TextView nameView = (TextView) rowView.findViewById(R.id.meeting_file_name) ;
		nameView.setText(_items.get(position).mAttcFileName) ;

		// Both flags must be exactly "Y". A null flag compares false, so the name is grayed.
		if ("Y".equals(_items.get(position).attcFileConvCompYn) && "Y".equals(_items.get(position).attcFileConvSuccYn)) {
			nameView.setTextColor(Color.parseColor("#323232"));
		} else {
			nameView.setTextColor(Color.parseColor("#CCCCCC"));
		}

		// 체크 표시
		ImageView checkView = (ImageView) rowView.findViewById(R.id.meeting_file_check) ;
		if (position == mSelectPosition) {
			checkView.setVisibility(View.VISIBLE) ;
		} else {
			checkView.setVisibility(View.GONE) ;
		}

		LinearLayout popLinnerLayout = (LinearLayout) rowView.findViewById(R.id.meeting_file_pop) ;

		// 팝업 버튼 클릭 시 플로팅 윈도우 서비스 시작
		popLinnerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is read when the click happens, so the extras come from whatever item
				// sits at that index in the list at that moment.
				LogUtil.d(TAG, "popup_icon_file_pop clicked:" + _items.get(position).mAttcFileId
						+ ", name:" + _items.get(position).mAttcFileName + ", meetingId:" + meetingId);

				FloatingWindow.isServiceRunningCheck(mContext);
				Intent intent = new Intent(mContext, FloatingWindow.class);
				intent.putExtra("name", _items.get(position).mAttcFileName);
				intent.putExtra("id", _items.get(position).mAttcFileId);
				intent.putExtra("meeting_id", meetingId);

				intent.putExtra("sync", sync);
				intent.putExtra("isVisibllity", isVisibllity);

				// The package is set explicitly, so the intent resolves only within that package.
				intent.setPackage("com.tion.solution.tmm.wemeets");
				mContext.startService(intent);

			}
		});

		return rowView;
	}

}
