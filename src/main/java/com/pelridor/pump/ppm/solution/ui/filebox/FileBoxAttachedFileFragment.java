/*
 * Shows the list of received files, with a normal bottom bar (done) and a delete-mode bottom bar
 * (select all, remove, cancel). onCreateView looks up every view inside mFragLayout.mLinearLayout
 * and wires the buttons there. Done tells mParentHandler MSG_NO_ATTACHED_FILE. Delete switches the
 * adapter into checkbox mode. Select all toggles the adapter's whole selection. Cancel clears the
 * selection and returns to normal mode. mHandler receives the adapter's 2001 count messages and
 * updates the remove button and the all-button icon. onCreateView must run before showDelMode,
 * showNormalMode or update, because those rely on the layouts and views found there.
 */
package com.pelridor.pump.ppm.solution.ui.filebox;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelridor.pump.ppm.solution.ui.filebox.base.CommFragment;
import com.pelridor.pump.ppm.solution.ui.filebox.records.AttachedFile;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

/**
 *
 * 전달받은 파일 List
 *
 */
public class FileBoxAttachedFileFragment extends CommFragment {

	public static final String TAG = "FileBoxAttachedFileFragment";
	/**
	 * This code is sent to mParentHandler when the done button is pressed.
	 */
	public static final int MSG_NO_ATTACHED_FILE = 10;
	/* 첨부파일 갯수 리미트 */
	public static final int LIMIT_ATTACHED_FILE_SIZE = 1;

	// Object
	private AttachedFile mAttachedFile;
	private ArrayList<AttachedFile> mZipList=new ArrayList<>();	// zip List
	private boolean mIsZip=false;

	// View
	private FileBoxAttachedFileAdapter mAdapter;				// 전달받은 리스트 어댑터
	private ListView mListView;									// 리스트

	private static final int FRAG_SIZE_MIN_WIDTH = -1;			// Frag 최소넓이
	private static final int FRAG_SIZE_MAX_WIDTH = -1;			// Frag 최고넓이
	private static final int FRAG_SIZE_WIDTH = -1;				// Frag 넓이
	private static final int FRAG_SIZE_HEIGHT = -1;				// Frag 높이

	// Layout
	private LinearLayout mNormalBottomLayout;					// 일반 하단 영역 레이아웃
	private LinearLayout mDeleteBottomLayout;					// 삭제모드 하단 영역 레이아웃

	private PacketHandler mPacketHandler = new PacketHandler();
	private final class PacketHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
		}
	}

	/**
	 * Handles the adapter's 2001 messages, where arg1 is the selected count. Remove is enabled
	 * when the count is above 0. The all button shows the clear icon only when every row is
	 * selected: 3 of 3 gives the clear icon, and 2 of 3 gives the select-all icon.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 2001 :
					mFragLayout.mLinearLayout.findViewById(R.id.remove_btn).setEnabled(msg.arg1>0);
					if(msg.arg1 == mAdapter.getCount())
						((ImageButton)mFragLayout.mLinearLayout.findViewById(R.id.all_btn)).setImageResource(R.drawable.fb_button_filebox_all_clear);
					else
						((ImageButton)mFragLayout.mLinearLayout.findViewById(R.id.all_btn)).setImageResource(R.drawable.fb_button_filebox_all);
				break;
				default:
				break;
			}
		}
	};

	/**
	 * The content layout is set and init is called in the constructor, before onCreate or
	 * onCreateView run.
	 */
	public FileBoxAttachedFileFragment(){
		setContentView(R.layout.fb_mail_filebox_attached_file_layout);
		init();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * No inflation happens here. Views come from mFragLayout.mLinearLayout, and that layout is
	 * what this method returns.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// 화면 리스트 처리 부분 .

		mListView= (ListView)mFragLayout.mLinearLayout.findViewById(R.id.list);

		// 하단 영역 레이아웃 (+버튼과 완료버튼)
		mNormalBottomLayout=(LinearLayout)mFragLayout.mLinearLayout.findViewById(R.id.normal_layout);

		// 삭제버튼 클릭시 보이는 하단 영역 레이아웃(전체 선택/삭제/취소 버튼)
		mDeleteBottomLayout=(LinearLayout)mFragLayout.mLinearLayout.findViewById(R.id.del_layout);

		// setEmptyView
		mListView.setEmptyView(mFragLayout.mLinearLayout.findViewById(android.R.id.empty));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		// + button
		ImageButton addBtn=(ImageButton)mFragLayout.mLinearLayout.findViewById(R.id.add_btn);
		// The add button is kept hidden in this screen.
		addBtn.setVisibility(View.GONE);
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// done button
		ImageButton doneBtn=(ImageButton)mFragLayout.mLinearLayout.findViewById(R.id.done_btn);
		doneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mParentHandler.sendEmptyMessage(MSG_NO_ATTACHED_FILE);
			}
		});

		// 삭제 버튼
		ImageButton delBtn=(ImageButton)mFragLayout.mLinearLayout.findViewById(R.id.del_btn);
		delBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDelMode();
			}
		});

		// 전체 선택 버튼
		final ImageButton allBtn=(ImageButton)mFragLayout.mLinearLayout.findViewById(R.id.all_btn);
		final ImageButton removeBtn = (ImageButton)mFragLayout.mLinearLayout.findViewById(R.id.remove_btn);
		ImageButton cancelBtn = (ImageButton)mFragLayout.mLinearLayout.findViewById(R.id.cancel_btn);
		// If any row is unselected, everything is selected; otherwise everything is cleared. For
		// example, 2 of 5 selected leads to selectAll. The icon is set here and again when the
		// adapter's 2001 message arrives.
		allBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mAdapter.getSelectedItemCount() != mAdapter.getCount()) {
					mAdapter.selectAll();
					allBtn.setImageResource(R.drawable.fb_button_filebox_all_clear);
				} else {
					mAdapter.cancelAll();
					allBtn.setImageResource(R.drawable.fb_button_filebox_all);
				}
			}
		});
		
		removeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// 취소버튼
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel을 누를 시 화면이 다시 정상화면으로 돌아온다.
				mAdapter.clearSelectedItem();
				mAdapter.setCheckBox(false);
				mNormalBottomLayout.setVisibility(View.VISIBLE);
				mDeleteBottomLayout.setVisibility(View.GONE);
			}
		});

		// 리스트 다시 그림.
		setAdapter();
		return mFragLayout.mLinearLayout;
	}

	/**
	 * Delete mode opens with remove disabled. The adapter's next 2001 message with a count above 0
	 * enables it.
	 */
	public void showDelMode(){
		mNormalBottomLayout.setVisibility(View.GONE);
		mDeleteBottomLayout.setVisibility(View.VISIBLE);
		mAdapter.setCheckBox(true);
		mFragLayout.mLinearLayout.findViewById(R.id.remove_btn).setEnabled(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void init(){
	}
	
	private void startFileViewer(AttachedFile attachedFile, boolean isSingleView) {

	}

	/**
	 * bottom 영역을 일반 상태로 원복 하기 위해 사용
	 */
	public void showNormalMode(){
		// Only the adapter and the bottom bars are reset here; the adapter's checkbox flag is left
		// as it was.
		setAdapter();
		mNormalBottomLayout.setVisibility(View.VISIBLE);
		mDeleteBottomLayout.setVisibility(View.GONE);
	}

	public void setAdapter() {
	}

	/**
	 * After the rows refresh, the delete button is enabled only if the list has at least one row.
	 */
	public void update() {
		mAdapter.notifyDataSetChanged();
		mFragLayout.mLinearLayout.findViewById(R.id.del_btn).setEnabled(mAdapter.getCount()>0);
	}
	private void requestAttachedZipList(AttachedFile attachedFile){

	}
	private void ResponseMailAttachedZipList(Message msg){
	}

}
