/*
 * Shows a list of stored files with the same row layout as the attached-file list, but a checkbox
 * tap allows only one selected file at a time. A tap first checks the row's is_status. Any value
 * other than "0" posts MSG_NO_ATTACHED_FILE, unchecks the box and leaves the selection alone.
 * Otherwise the tapped row replaces any earlier selection, the count is taken from the index list
 * size, and message 2001 reports it. Rows whose type is outside 1 to 15 keep their checkbox
 * invisible, and rows with a blank extension show only the size.
 */
package com.pelridor.pump.ppm.solution.ui.filebox;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.ui.filebox.base.QCheckBox;
import com.pelridor.pump.ppm.solution.ui.filebox.records.AttachedFile;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

/**
 *
 * 파일 리스트 Adapter
 *
 */
public class FileBoxListAdapter extends ArrayAdapter<AttachedFile> {

	private final String TAG = FileBoxListAdapter.class.getSimpleName();

	/* LayoutInflater */
	private LayoutInflater mLayoutInflater = null;

	/* Context */
	private Context mContext = null;

	/* 리스트 뷰 레이아웃 리소스 아이디 */
	private int mViewResourceId = 0;

	/* 선택된 파일 개수 */
	private int mSelectedItemCount = 0;

	/* 선택된 파일 arrayIndex 리스트 */
	private ArrayList<Integer> mSelectedIndexList = new ArrayList<>();

	/**
	 * The same list reference is passed to super, so getCount and getItem read the same rows.
	 */
	private ArrayList<AttachedFile> mAttachedFiles = null;

	/* Handler */
	private Handler mHandler = null;

	/* 체크박스 표시 유무 */
	private boolean mHasCheckBox = false;
	/**
	 * Posted when a tap leaves more than one row selected; this can happen only after selectAll.
	 */
	public static final int MSG_LIMIT_ATTACHED_FILE_SIZE 		= 7;
	/**
	 * Posted when a tapped file's is_status is not "0".
	 */
	public static final int MSG_NO_ATTACHED_FILE 				= 10;

	/**
	 * Adapter Constructor
	 * @param context	: Context
	 * @param resId		: 리스트 뷰 레이아웃 리소스 아이디
	 * @param data		: 아답터에 표시할 첨부파일 목록
	 * @param handler	: Parent Handler
	 */
	public FileBoxListAdapter(Context context, int resId, ArrayList<AttachedFile> data, Handler handler) {
		super(context, resId, data);
		mContext = context;
		mViewResourceId = resId;
		mAttachedFiles = data;
		mHandler = handler;
	}

	/**
	 * Adapter Constructor
	 * @param context	: Context
	 * @param resId		: 리스트 뷰 레이아웃 리소스 아이디
	 * @param data		: 아답터에 표시할 첨부파일 목록
	 * @param handler	: Parent Handler
	 * @param hasCheckBox	: 체크박스 표시 유무
	 */
	public FileBoxListAdapter(Context context, int resId, ArrayList<AttachedFile> data, Handler handler, boolean hasCheckBox) {
		super(context, resId, data);
		mContext = context;
		mViewResourceId = resId;
		mAttachedFiles = data;
		mHandler = handler;
		mHasCheckBox = hasCheckBox;
	}

	/**
	 * 체크박스 표시 유무 설정
	 * @param state	: Show(true)/Hide(false)
	 */
	public void setCheckBox(boolean state){
		mHasCheckBox = state;
		notifyDataSetInvalidated();
	}

	@Override
	public void clear(){
		// Both parts of the selection are reset before the rows are removed, so no index outlives
		// its row.
		mSelectedIndexList.clear();
		mSelectedItemCount = 0;
		super.clear();
	}

	@Override
	public int getCount() {
		return mAttachedFiles.size();
	}

	public int getSelectedItemCount() {
		return mSelectedItemCount;
	}

	/**
	 * 선택된 파일 목록 조회
	 * @return	: 선택된 파일 목록
	 */
	public ArrayList<AttachedFile> getSelectedItemList() {
		ArrayList<AttachedFile> selectedList=new ArrayList<>();
		int selectedItemCount = getSelectedItemCount();
		for (int i = 0; selectedItemCount > i; i++) {
			// Returns items in the order their indexes were stored. After a tap this is at most
			// one item; after selectAll it is every row.
			selectedList.add(getItem(mSelectedIndexList.get(i)));
		}
		return selectedList;
	}

	/**
	 * 전체 선택
	 */
	public void selectAll() {
		mSelectedIndexList.clear();
		int count = getCount();
		for(int i=0; count > i; i++) {
			mSelectedIndexList.add(i);
		}
		mSelectedItemCount = count;
		// selectAll ignores the one-file limit and reports the full count in arg1.
		Message msg = mHandler.obtainMessage(2001, count, 0);
		mHandler.sendMessage(msg);
		notifyDataSetInvalidated();
	}

	/**
	 * 선택 취소
	 */
	public void cancelAll() {
		mSelectedIndexList.clear();
		mSelectedItemCount = 0;
		Message msg = mHandler.obtainMessage(2001, 0, 0);
		// Like selectAll, this refreshes the views so rows stop showing checked.
		mHandler.sendMessage(msg);
		notifyDataSetInvalidated();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AttachedFile attachedFile = getItem(position);
		if (convertView == null) {
			if(mLayoutInflater == null){
				mLayoutInflater = LayoutInflater.from(mContext);
			}
			convertView = mLayoutInflater.inflate(mViewResourceId, null);
		}
		if (attachedFile != null) {
			// 체크박스 표시 정보
            QCheckBox checkbox = (QCheckBox) convertView.findViewById(R.id.checkBox);
			
			if (mHasCheckBox) {
				checkbox.setVisibility(View.VISIBLE);
				checkbox.setEnabled(true);
				checkbox.setQCheckBoxPosition(position);
				checkbox.setChecked(mSelectedIndexList.contains(position));
				// Each bind in checkbox mode resets the item's isAttached flag to false, which
				// changes the item itself.
				attachedFile.isAttached = false;
				 // checkbox 선택
				checkbox.setOnClickListener(m_ListenerQCheckBoxClick);
			} else {
				checkbox.setVisibility(View.GONE);
			}
			// attachedFile type에 따라 다른 아이콘을 보여준다.
			ImageView iconFileType  = (ImageView)convertView.findViewById(R.id.icon_file_type);
			int type = attachedFile.type;
			// Codes 1 to 6 have their own icons; 16, 7 to 11 and any other value use the etc icon.
			switch(type){
				case 16:
					iconFileType.setImageResource(R.drawable.fb_icon_attach_etc);
				break;
				case 1:
					iconFileType.setImageResource(R.drawable.fb_icon_attach_word);
					break;
				case 3:
					iconFileType.setImageResource(R.drawable.fb_icon_attach_ppt);
					break;
				case 5:
					iconFileType.setImageResource(R.drawable.fb_icon_attach_excel);
					break;
				case 2:
					iconFileType.setImageResource(R.drawable.fb_icon_attach_hangul);
					break;
				case 4:
					iconFileType.setImageResource(R.drawable.fb_icon_attach_txt);
					break;
				case 6:
					iconFileType.setImageResource(R.drawable.fb_icon_attach_pdf);
					break;
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
					iconFileType.setImageResource(R.drawable.fb_icon_attach_etc);
					break;
				default:
					iconFileType.setImageResource(R.drawable.fb_icon_attach_etc);
					break;
			}

			// 아이콘 보여줌
			iconFileType.setVisibility(View.VISIBLE);

			TextView topText = (TextView)convertView.findViewById(R.id.topText);
			topText.setText(attachedFile.name);

			// 파일 사이즈 정보와 확장자
			long size = Long.valueOf(attachedFile.size.replace(",", ""));
			String formatSize = Formatter.formatShortFileSize(mContext, size);
			String text ;
			// With a blank extension only the size is shown, and a plain-byte result gets "yte"
			// added: "512 B" becomes "512 Byte".
			if (TextUtils.isEmpty(attachedFile.ext.trim())) {
				text = formatSize.endsWith(" B") ? String.format("%syte", formatSize) : String.format("%s", formatSize);
			} else {
				if (formatSize.endsWith(" B")) {
					text = mContext.getString(R.string.fb_3_format_file_info_byte,formatSize,attachedFile.ext);
				} else {
					text = mContext.getString(R.string.fb_3_format_file_info,formatSize,attachedFile.ext);
				}
			}
			
			TextView bottomText = (TextView)convertView.findViewById(R.id.bottomText);
			bottomText.setText(text);
			bottomText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT );

			// 파일 타입이 범위를 벗어나면 체크 박스 보여주지 않음.
			if (attachedFile == null || attachedFile.type <= 0 || attachedFile.type >= 16) {
				checkbox.setVisibility(View.INVISIBLE);
			} else if (mHasCheckBox) {
				checkbox.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	private View.OnClickListener m_ListenerQCheckBoxClick = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			QCheckBox checkBox = (QCheckBox)v;
			
			int position = checkBox.getQCheckBoxPosition();
			AttachedFile tmp = getItem(position);
			// A status other than "0" rejects the tap before the selection is touched.
			if(!tmp.is_status.equals("0") ){
				mHandler.sendEmptyMessage(MSG_NO_ATTACHED_FILE);
				checkBox.setChecked(false);
				return;
			}

			// A second tap on the selected row deselects it. A tap on a different row clears the
			// old index, stores the new one, and redraws so the previously checked row shows
			// unchecked.
			if (mSelectedIndexList.contains(position)) {
				// 이미 선택된 position인 경우 선택 해제한다.
				mSelectedIndexList.remove(Integer.valueOf(position));
			} else {
				if( mSelectedIndexList.size() <= 0){
					mSelectedIndexList.add(position);
				} else {
					mSelectedIndexList.clear();
					mSelectedIndexList.add(position);
					notifyDataSetChanged();
				}
			}
			// The counter is taken from the list size rather than moved by hand, so the two cannot
			// drift apart here.
			mSelectedItemCount = mSelectedIndexList.size();

			// After selectAll on 5 rows, tapping row 2 removes it and leaves 4, which triggers
			// this branch. The tapped box is unchecked and row 2 stays out of the list.
			if(mSelectedItemCount > 1)	// 저장공간에서 1개 초과 선택 금지
			{
				mHandler.sendEmptyMessage(MSG_LIMIT_ATTACHED_FILE_SIZE);
				checkBox.setChecked(false);
				if (mSelectedIndexList.contains(position)) {
					// 이미 선택된 position인 경우 선택 해제한다.
					mSelectedIndexList.remove(Integer.valueOf(position));
					mSelectedItemCount = mSelectedIndexList.size();
				}
			} else {
				// The count here is 0 or 1, and it is reported to the handler the same way as in
				// selectAll.
				Message msg = mHandler.obtainMessage(2001, mSelectedItemCount, 0);
				mHandler.sendMessage(msg);
			}
		}
	};

}
