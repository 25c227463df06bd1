/*
 * Shows a popup that lists a document's attached files in two lists, normal and reference, and
 * announces the picked file to the rest of the app. setListForFile must run before any row is
 * tapped: it stores the full file list, splits it, restores the current selection and builds the
 * adapters. Each tap maps its row back to an index in the full list by attachment id and applies
 * meeting-sync and presenter rules. It then posts PDV_FILE_CHANGE through UpdateMain. The two
 * highlight indexes are shared, so picking in one list clears the highlight in the other.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.DocViewFileAdapter;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.DocViewerActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImCommonPopup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ImPDVFilePopup extends ImCommonPopup {
	private static final String TAG = ImPDVPopup.class.getSimpleName();
	
	private PopupWindow pop, popSelect;
	private int x = 0;
	private int y = 0;
	private int w, h;
	private Context ct;
	private View v, clickView;
	/**
	 * Full list as passed in. Positions sent out with PDV_FILE_CHANGE are indexes into this list,
	 * not into the split lists.
	 */
	private ArrayList<AttachedFile> fileList;
	private ArrayList<AttachedFile> mAttachNormalFileList = new ArrayList<AttachedFile>();
	private ArrayList<AttachedFile> mAttachRefFileList = new ArrayList<AttachedFile>();
	private ListView lvAttendee, lvRefAttendee;
	private DocViewFileAdapter adapterFile, adapterRefFile;

	/**
	 * Counts from the last setListForFile call. When cnt_ref is zero, the reference list's adapter
	 * is not built.
	 */
	private int cnt_normal = 0;
	private int cnt_ref = 0;
	/**
	 * Highlighted row in each split list, with -1 for none. After a tap, at most one of the two is
	 * set.
	 */
	private int cnt_normal_pos = -1;
	private int cnt_ref_pos = -1;
	private Boolean isMeeting = true;
	private Boolean isSync = false;
	private Boolean isUserPresenter = false;
	private Boolean isVisiblity = false;

	private int mSelectedPosition = -1;
	
	
	
	/**
	 * Builds the popup right away, so view must already contain the list ids that InitPop looks
	 * up.
	 */
	public ImPDVFilePopup(View clickView, View view, Context context) {
		v = view;
		this.clickView = clickView;
		ct = context;
		InitPop();
	}
	
	@Override
	public void setPosition(int x, int y){
		this.x = x;
		this.y = y;
	}

	/**
	 * Returns 0 for a null context, which makes the popup zero-sized.
	 */
	public static int getPopupWidth(Context context) {
		int tmp = 0;
		if(context == null) {
			return tmp;
		}
		tmp = (int) (context.getResources()
				.getDimension(R.dimen.tmm_tdv_file_popup_width));
		return tmp;
	}

	public static int getPopupHeight(Context context) {
		int tmp = 0;
		if(context == null) {
			return tmp;
		}
		tmp = (int) (context.getResources()
				.getDimension(R.dimen.tmm_tdv_file_popup_heihgt));
		return tmp;
	}

	@Override
	public void InitPop() {
		w = getPopupWidth(ct);
		h = getPopupHeight(ct);
		pop = new PopupWindow(v, w, h);
		pop.setContentView(v);
        pop.setBackgroundDrawable(new BitmapDrawable());

        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
		// Touches outside the popup are consumed here and dismiss it. Other touches pass through
		// to the content.
		pop.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
					dismiss();
					return true;
				}
				return false;
			}
		});
		lvAttendee = (ListView) v.findViewById(R.id.detail_attendee_file);
		lvAttendee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogUtil.d("cos", "press : "+position);

				// When every file is normal, the row position already equals the full-list index.
				// Otherwise the tapped item's id is looked up in fileList: row 0 of the normal
				// list for fileList [ref A, normal B] becomes index 1.
				if(fileList.size() == mAttachNormalFileList.size()) {
					//Do Nothing
				}
				else {
					for(int idx = 0; idx < fileList.size(); idx++) {
						if(mAttachNormalFileList.get(position).mAttcFileId.equalsIgnoreCase(fileList.get(idx).mAttcFileId)) {
							position = idx;
							break;
						}
					}
				}
				// Maps the full-list index back to a normal-list row to compare it with the
				// highlighted row. A tap on the row that is already highlighted does nothing.
				int select_pos = -1;
				for(int idx = 0; idx < mAttachNormalFileList.size(); idx++) {
					if(fileList.get(position).mAttcFileId.equalsIgnoreCase(mAttachNormalFileList.get(idx).mAttcFileId)) {
						select_pos = idx;
						break;
					}
				}
				if(select_pos == cnt_normal_pos){
					LogUtil.d(TAG, "mSelectedPosition == position, position="+position);
					return;
				}
				AttachedFile attachedFile = fileList.get(position);
				LogUtil.d(TAG, "attachedFile.refDocYn:"+attachedFile.refDocYn + ", isSync:" + String.valueOf(isSync));
				// During a synced meeting, reference files can't be opened and only the presenter
				// may switch files.
				if("Y".equalsIgnoreCase(attachedFile.refDocYn) && isSync)
				{
					Toast.makeText(ct, ct.getString(R.string.msg_meeting_cannot_open_reffile), Toast.LENGTH_SHORT).show();
					return;
				}
				else {
					if(!isUserPresenter && isSync)
					{
						Toast.makeText(ct, ct.getString(R.string.msg_meeting_cannot_open_file), Toast.LENGTH_SHORT).show();
						return;
					}

					// The shared flag rejects further switches for 1200 ms after each accepted
					// one. The reset is posted on the looper of the thread handling the tap.
					if(DocViewerActivity.mIsProcessChangeFileBtn){
						Toast.makeText(ct, "문서 로딩중입니다.\n잠시후 다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
						return;
					}else{
						DocViewerActivity.mIsProcessChangeFileBtn = true;
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								DocViewerActivity.mIsProcessChangeFileBtn = false;
							}
						}, 1200);
					}
					// The highlight moves to this row and the reference list loses its highlight.
					// adapterRefFile is touched only when cnt_ref is nonzero, because it is built
					// only then.
					cnt_normal_pos = select_pos;
					procAttachedFileSelected(attachedFile, position, fileList);
					adapterFile.setSelectPosition(cnt_normal_pos);
					adapterFile.notifyDataSetChanged();
					cnt_ref_pos = -1;
					if(cnt_ref != 0) {
						adapterRefFile.setSelectPosition(cnt_ref_pos);
						adapterRefFile.notifyDataSetChanged();
					}
				}
			}
		});
		lvRefAttendee = (ListView) v.findViewById(R.id.detail_attendee_ref_file);
		lvRefAttendee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogUtil.d("cos", "press : "+position);
				// Same id-based mapping as the normal list, done against the reference files.
				if(fileList.size() == mAttachRefFileList.size()) {
					//Do Nothing
				}
				else {
					for(int idx = 0; idx < fileList.size(); idx++) {
						if(mAttachRefFileList.get(position).mAttcFileId.equalsIgnoreCase(fileList.get(idx).mAttcFileId)) {
							position = idx;
							break;
						}
					}
				}
				
				int select_pos = -1;
				for(int idx = 0; idx < mAttachRefFileList.size(); idx++) {
					if(fileList.get(position).mAttcFileId.equalsIgnoreCase(mAttachRefFileList.get(idx).mAttcFileId)) {
						select_pos = idx;
						break;
					}
				}
				if(select_pos == cnt_ref_pos){
					LogUtil.d(TAG, "mSelectedPosition == position, position="+position);
					return;
				}
				cnt_ref_pos = select_pos;
				AttachedFile attachedFile = fileList.get(position);
				LogUtil.d(TAG, "attachedFile.refDocYn:"+attachedFile.refDocYn + ", isSync:" + String.valueOf(isSync));
				// This list blocks files only during sync. It has no presenter check and no
				// busy-flag check.
				if("Y".equalsIgnoreCase(attachedFile.refDocYn) && isSync)
				{
					Toast.makeText(ct, ct.getString(R.string.msg_meeting_cannot_open_reffile), Toast.LENGTH_SHORT).show();
					return;
				}
				else {
					procAttachedFileSelected(attachedFile, position, fileList);
					adapterRefFile.setSelectPosition(cnt_ref_pos);
					adapterRefFile.notifyDataSetChanged();
					// Picking a reference file clears the normal list's highlight.
					cnt_normal_pos = -1;
					adapterFile.setSelectPosition(cnt_normal_pos);
					adapterFile.notifyDataSetChanged();
				}
			}
		});
	}
	
	/**
	 * Puts the file, its full-list index and the full list into one map under the keys
	 * "attachedFile", "position" and "fileList". It posts the map as the only element of the
	 * update array.
	 */
	public static void procAttachedFileSelected(AttachedFile attachedFile, int position, ArrayList<AttachedFile> fileList){
		HashMap<String, Object>	map = new HashMap<String, Object>();
		map.put("attachedFile", attachedFile);
		map.put("position", position);
		map.put("fileList", fileList);
		ArrayList<Object> array = new ArrayList<Object>();
		array.clear();
		array.add(map);
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.PDV_FILE_CHANGE, array);
	}

	/**
	 * Same payload as procAttachedFileSelected, posted under PDV_FILE_CHANGE2 instead.
	 */
	public static void procAttachedFileSelected2(AttachedFile attachedFile, int position, ArrayList<AttachedFile> fileList){
		HashMap<String, Object>	map = new HashMap<String, Object>();
		map.put("attachedFile", attachedFile);
		map.put("position", position);
		map.put("fileList", fileList);
		ArrayList<Object> array = new ArrayList<Object>();
		array.clear();
		array.add(map);
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.PDV_FILE_CHANGE2, array);
	}

	@Override
	public void show() {
		LogUtil.d(TAG, "x : "+x+", y : "+y);
		// clickView supplies the window. x and y come from setPosition and are 0,0 until it is
		// called.
		pop.showAtLocation(clickView, Gravity.NO_GRAVITY, x, y);
	}

	@Override
	public void showImage(byte[] b) {
		
	}
	
	@Override
	public void setList(ArrayList<MeetingAttendee> list) {

	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list) {
		
	}
	
	//case 1
	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int position) {
		
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int position, String fileExt, Boolean isMeeting, Boolean isSync, Boolean isVisiblity) {

	}

	//case 2
	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int position, String fileExt, Boolean isMeeting, Boolean isSync, Boolean isVisiblity, Boolean isPresenter) {
		// The flags are stored first because the three-argument overload reads isSync, isVisiblity
		// and isMeeting when it builds adapters and titles.
		this.isMeeting = isMeeting;
		this.isSync = isSync;
		this.isVisiblity = isVisiblity;
		this.isUserPresenter = isPresenter;
		LogUtil.d("ImPDVFilePopup", "isSync:"+this.isSync + ", isVisibllity:"+this.isVisiblity + ", isUserPresenter:"+this.isUserPresenter);
		setListForFile(list, position, fileExt);
	}
	//case 3
	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int position, String fileExt) {
		fileList = list;

		// Each call rebuilds from scratch, so counts and highlights from an earlier list do not
		// carry over.
		mAttachRefFileList.clear();
		mAttachNormalFileList.clear();
		cnt_normal = 0;
		cnt_ref = 0;
		cnt_normal_pos = -1;
		cnt_ref_pos = -1;

		if(fileList != null && fileList.size() > 0) {
			for(int idx = 0; idx < fileList.size(); idx++) {
				// Only files with wbType 0 get a row. Other files stay in fileList, and tap
				// positions are still indexes into fileList.
				if(fileList.get(idx).wbType == 0) {
					if ("Y".equalsIgnoreCase(fileList.get(idx).refDocYn)) {
						mAttachRefFileList.add(fileList.get(idx));
						cnt_ref++;
					} else {
						mAttachNormalFileList.add(fileList.get(idx));
						cnt_normal++;
					}
				}
			}
		}

		// A position of -1, or one equal to the list size, means no current file. When every file
		// is normal, position is already a normal-list row. Otherwise it is matched by id, and the
		// highlight stays -1 if the current file is a reference file.
		if(position != -1 && fileList.size() != position){
			if(fileList.size() != mAttachNormalFileList.size()) {
				for(int i = 0; i < mAttachNormalFileList.size(); i++){
					if(fileList.get(position).mAttcFileId.equalsIgnoreCase(mAttachNormalFileList.get(i).mAttcFileId)){
						cnt_normal_pos = i;
						break;
					}
				}
			}
			else {
				cnt_normal_pos = position;
			}
		}

		TextView tvNormalFileCnt = (TextView) v.findViewById(R.id.meeting_info_file);
		// The label is the count followed by a resource suffix, for example 3 plus the suffix
		// string.
		tvNormalFileCnt.setText(cnt_normal + ct.getString(R.string.meeting_detail_attach_file_count));

		adapterFile = new DocViewFileAdapter(ct, R.layout.doc_viewer_file_list_row, mAttachNormalFileList, cnt_normal_pos, fileExt, isSync, isVisiblity);

		lvAttendee.setAdapter(adapterFile);
		setListViewHeightBasedOnChildren(lvAttendee);
		adapterFile.notifyDataSetChanged();

		TextView tvTitle = (TextView) v.findViewById(R.id.meeting_info_file_static_popup);
		if(isMeeting)
			tvTitle.setText(ct.getResources().getString(R.string.meeting_detail_attachfile));
		else
			tvTitle.setText(ct.getResources().getString(R.string.report_detail_attachfile));

		// With no reference files, both section headers are hidden and a single divider shows
		// instead.
		if (cnt_ref == 0) {
			LinearLayout l = (LinearLayout) v.findViewById(R.id.meeting_info_file_ref_layout);
			l.setVisibility(View.GONE);
			l = (LinearLayout) v.findViewById(R.id.meeting_info_file_normal_layout);
			l.setVisibility(View.GONE);
			l = (LinearLayout) v.findViewById(R.id.listview_divider);
			l.setVisibility(View.VISIBLE);
		} else {
			try {
				if(position != -1 && fileList.size() != position)
				{
					//Do Nothing
				}
				
				// The current file is looked up in the reference list only when it is not a normal
				// file. A position of -1, or one equal to the size, makes fileList.get throw, and
				// the catch leaves cnt_ref_pos at -1.
				if(cnt_normal_pos == -1)
				{
					for(int i = 0; i < mAttachRefFileList.size(); i++)
					{
						if(fileList.get(position).mAttcFileId.equalsIgnoreCase(mAttachRefFileList.get(i).mAttcFileId))
						{
							cnt_ref_pos = i;
							break;
						}
					}
				}
			} catch (Exception e) {
				LogUtil.d(TAG, "setListForFile Excepton :" + e.toString() );
			}
			
			LinearLayout l = (LinearLayout) v.findViewById(R.id.listview_divider);
			l.setVisibility(View.GONE);
			l = (LinearLayout) v.findViewById(R.id.meeting_info_file_ref_layout);
			l.setVisibility(View.VISIBLE);
			l = (LinearLayout) v.findViewById(R.id.meeting_info_file_normal_layout);
			l.setVisibility(View.VISIBLE);

			TextView tvFileCnt = (TextView) v.findViewById(R.id.meeting_info_ref_file);
			tvFileCnt.setText(cnt_ref + ct.getString(R.string.meeting_detail_attach_file_count));

			adapterRefFile = new DocViewFileAdapter(ct, R.layout.doc_viewer_file_list_row, mAttachRefFileList, cnt_ref_pos, fileExt, isSync, isVisiblity);
			lvRefAttendee.setAdapter(adapterRefFile);
			setListViewHeightBasedOnChildren(lvRefAttendee);
			adapterRefFile.notifyDataSetChanged();
		}

		mSelectedPosition = position;
	}

	/**
	 * Sizes a list view to the full height of its content by measuring every row the adapter
	 * produces. It passes the previous row view back into getView for reuse.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
			// pre-condition
			return;

		int totalHeight = 0;
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
		View listItem = null;
		int i = 0;
		for (i = 0; i < listAdapter.getCount(); i++) {
			listItem = listAdapter.getView(i, listItem, listView);
			// The first row gets explicit layout params before it is measured, so measure has
			// params to read.
			if (i == 0)
				listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

			listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			// Each row adds its measured height plus 8 px. For example, 3 rows of 40 px with a 1
			// px divider give 3 × 48 + 2 × 1 = 146.
			totalHeight += listItem.getMeasuredHeight() + 8;
		}

		// Divider height is added once for each of the count-1 gaps below.

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// With an empty adapter, count − 1 is −1, so one divider height is subtracted from zero.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);

	}

	@Override
	public void dismiss() {
		pop.dismiss();
	}
	
	public PopupWindow getPop(){
		return pop;
	}
	
	public PopupWindow getPopSelect(){
		return popSelect;
	}
	
	/**
	 * Reapplies the stored position and size, so a popup that is already showing moves after
	 * setPosition.
	 */
	public void updatePop(){
		if(pop != null){
			pop.update(x, y, w, h);
		}
	}
	
	public void updatePopSelect(){
		if(popSelect != null){
			popSelect.update(x, y, w, h);
		}
	}

	@Override
	public void setPositionSelectOne(int x, int y) {

	}

	@Override
	public void InitField() {
		
	}

	@Override
	public void InitView() {
		
	}

	@Override
	public boolean isShowing() {
		// Relies on pop having been created by InitPop in the constructor.
		return pop.isShowing();
	}
}
