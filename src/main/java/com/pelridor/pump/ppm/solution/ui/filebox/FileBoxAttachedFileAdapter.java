/*
 * Shows a list of attached files, one row each with a checkbox, a type icon, the file name, and
 * the size with its extension, and tracks which row positions the user has selected. The selection
 * lives in two parts: mSelectedIndexList and a separate counter, mSelectedItemCount. selectAll,
 * cancelAll and the checkbox click listener update both together, then post a message with what
 * 2001 and the new count in arg1 to the handler given to the constructor. Checkboxes appear only
 * while mHasCheckBox is set, and setCheckBox invalidates the list so every row is bound again.
 */
package com.pelridor.pump.ppm.solution.ui.filebox;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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

public class FileBoxAttachedFileAdapter extends ArrayAdapter<AttachedFile> {
	private final String TAG = FileBoxAttachedFileAdapter.class.getSimpleName();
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
	 * The same list reference is handed to super, so getCount here and getItem in ArrayAdapter see
	 * the same rows.
	 */
	private ArrayList<AttachedFile> mAttachedFiles = null;
	/* Handler */
	private Handler mHandler = null;
	/* 체크박스 표시 유무 */
	private boolean mHasCheckBox = false;
	public static final int MSG_LIMIT_ATTACHED_FILE_SIZE = 7;

	/**
	 * Adapter Constructor
	 * @param context	: Context
	 * @param resId		: 리스트 뷰 레이아웃 리소스 아이디
	 * @param data		: 아답터에 표시할 첨부파일 목록
	 * @param handler	: Parent Handler
	 */
	public FileBoxAttachedFileAdapter(Context context, int resId, ArrayList<AttachedFile> data, Handler handler) {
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
	public FileBoxAttachedFileAdapter(Context context, int resId, ArrayList<AttachedFile> data, Handler handler, boolean hasCheckBox) {
		super(context, resId, data);
		mContext = context;
		mViewResourceId = resId;
		mAttachedFiles = data;
		mHandler = handler;
		mHasCheckBox = hasCheckBox;
	}

	/**
	 * 체크박스 표시 유무 확인
	 * @return	: 유무
	 */
	public boolean isCheckBox(){
		return mHasCheckBox;
	}

	/**
	 * 체크박스 표시 유무 설정
	 * @param state	: Show(true)/Hide(false)
	 */
	public void setCheckBox(boolean state){
		mHasCheckBox = state;
		// Invalidating forces getView to run again for visible rows, so checkbox visibility
		// follows the new state at once.
		notifyDataSetInvalidated();
	}

	@Override
	public void clear(){
		// The selection is emptied first so no stored index can point past the list once its rows
		// are gone.
		clearSelectedItem();
		super.clear();
	}

	/**
	 * Resets the selection silently, with no 2001 message and no redraw; the caller must refresh
	 * the views, as the fragment does by calling setCheckBox(false) next.
	 */
	public void clearSelectedItem() {
		mSelectedIndexList.clear();
		mSelectedItemCount = 0;
	}
	
	@Override
	public int getCount() {
		// The count comes from the constructor's list rather than from ArrayAdapter's own count.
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
		// Selected items come back in the order their indexes were added, which is tap order. For
		// example, tapping row 3 and then row 0 returns [item 3, item 0]. The loop assumes the
		// counter equals the index list size.
		ArrayList<AttachedFile> selectedList=new ArrayList<>();
		int selectedItemCount = getSelectedItemCount();
		for (int i = 0; selectedItemCount > i; i++) {
			selectedList.add(getItem(mSelectedIndexList.get(i)));
		}
		return selectedList;
	}

	/**
	 * 전체 선택
	 */
	public void selectAll() {
		mSelectedIndexList.clear();
		// With 4 rows, the index list becomes [0, 1, 2, 3] and the counter becomes 4.
		int count = getCount();
		for(int i=0; count > i; i++) {
			mSelectedIndexList.add(i);
		}
		mSelectedItemCount = count;
		// arg1 carries the selected count. The fragment's handler enables its remove button when
		// arg1 > 0 and switches the all-button icon when arg1 equals getCount.
		Message msg = mHandler.obtainMessage(2001, count, 0);
		mHandler.sendMessage(msg);
		// Redraws visible rows so their checkboxes show as checked.
		notifyDataSetInvalidated();
	}

	/**
	 * 선택 취소
	 */
	public void cancelAll() {
		mSelectedIndexList.clear();
		mSelectedItemCount = 0;
		Message msg = mHandler.obtainMessage(2001, 0, 0);
		mHandler.sendMessage(msg);
		notifyDataSetInvalidated();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AttachedFile attachedFile = getItem(position);
		// Recycled rows are reused as they are. The inflater is created once, on the first row
		// that has to be inflated.
		if (convertView == null) {
			if(mLayoutInflater == null){
				mLayoutInflater = LayoutInflater.from(mContext);
			}
			// The row is inflated without a parent, so layout params on the row root in the XML
			// are not applied.
			convertView = mLayoutInflater.inflate(mViewResourceId, null);
		}
		if (attachedFile != null) {
			// 체크박스 표시 정보

			QCheckBox checkbox       = (QCheckBox) convertView.findViewById(R.id.checkBox);
			if(mHasCheckBox){
				checkbox.setVisibility(View.VISIBLE);
				checkbox.setEnabled(true);
				// The row position is stored on the checkbox so the shared click listener knows
				// which row was tapped. It is reset on every bind because views are recycled.
				checkbox.setQCheckBoxPosition(position);
				// The checked state is rebuilt from the index list, since a recycled checkbox
				// still holds the state of its previous row.
				checkbox.setChecked(mSelectedIndexList.contains(position));

				// checkbox 선택
				checkbox.setOnClickListener(m_ListenerQCheckBoxClick);
			} else {
				checkbox.setVisibility(View.GONE);
			}


			// attachedFile type에 따라 다른 아이콘을 보여준다.
			ImageView iconFileType  = (ImageView)convertView.findViewById(R.id.icon_file_type);
			int type = attachedFile.type;
			// Type codes 1 to 6 each have their own icon. Code 16, codes 7 to 11 and every other
			// value use the etc icon.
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
			long size = Long.valueOf(attachedFile.size.replace(",",""));
			String formatSize = Formatter.formatShortFileSize(mContext, size);
			String text ;
			// A result ending in " B" means the size stayed in plain bytes, so the byte format
			// string is used for it.
			if(formatSize.endsWith(" B")) {
				text = mContext.getString(R.string.fb_5_format_file_info_byte,formatSize,attachedFile.ext);
			} else {
				text = mContext.getString(R.string.fb_5_format_file_info_else,formatSize,attachedFile.ext);
			}
			TextView bottomText = (TextView)convertView.findViewById(R.id.bottomText);
			bottomText.setText(text);
			bottomText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT );
		}
		return convertView;
	}

	/**
	 * One listener is shared by all rows; it reads the row from the checkbox's stored position.
	 */
	private View.OnClickListener m_ListenerQCheckBoxClick = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			QCheckBox checkBox = (QCheckBox)v;
			int position = checkBox.getQCheckBoxPosition();
			// A tap toggles the position in or out of the list, and the counter is moved by hand
			// to match.
			if(true == mSelectedIndexList.contains(position)) {
				// 선택된 position 이면
				// 선택 해제 한다.
				mSelectedItemCount--;
				// The position is boxed so that remove() deletes by value, not by index.
				mSelectedIndexList.remove(Integer.valueOf(position));
			} else {
				// 미선택 상태 이면
				// 선택 한다.
				mSelectedItemCount++;
				mSelectedIndexList.add(Integer.valueOf(position));
			}
			// Reports the new count so the fragment can update its buttons.
			Message msg = mHandler.obtainMessage(2001, mSelectedItemCount, 0);
			mHandler.sendMessage(msg);
		}
	};
}
