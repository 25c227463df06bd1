/*
 * Shows a paged list of documents for one folder (a FileItem) of a meeting's document store, lets
 * the user check rows and send the ones not yet attached to be attached, and reports results to
 * the parent through mParentHandler. request(FileItem) clears the list and asks for page 1, and
 * request(item, page) builds an EdmDocListRequester from the meeting info and sends it through
 * TasClientManager. Replies reach update(), which UpdateMain calls only between onResume and
 * onPause; it hides the progress bar, filters and routes each reply, then moves to the UI thread
 * to append rows or post messages. mCurPageIndex and mTotalPageIndex are shared by the reply and
 * error paths to decide whether the "view more" footer shows. setEdmMeetingInfo must run before
 * any request, because both request methods read its fields.
 */
package com.pelridor.pump.ppm.solution.ui.filebox;

import android.content.DialogInterface;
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

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.EdmDocListItem;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.ui.filebox.base.CommFragment;
import com.pelridor.pump.ppm.solution.ui.filebox.data.AddEdmDocRequester;
import com.pelridor.pump.ppm.solution.ui.filebox.data.EdmDocListRequester;
import com.pelridor.pump.ppm.solution.ui.filebox.records.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.filebox.records.EdmMeetingInfo;
import com.pelridor.pump.ppm.solution.ui.filebox.records.FileItem;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FileBoxListFragment extends CommFragment implements ObserverForUpdate {
	public static final String TAG = FileBoxListFragment.class.getSimpleName();
	
	//adapter fileBox
	private FileBoxListAdapter mAdapter;

	//arrayList
	public ArrayList<AttachedFile> mAttachedFile = new ArrayList<AttachedFile>(); 
	
	//ListView
	private ListView mListView;
	/**
	 * mFooter is the "view more" row, and mFooterLayout is a container that stays in the ListView
	 * as its footer, so showMoreButton can show or hide the row by adding or removing a child
	 * without touching the ListView's footer list.
	 */
	private View mFooter;
	private LinearLayout mFooterLayout;

	//TasClientManager
	private TasClientManager mConnectionManager = null;

	/**
	 * Folder of the most recent request, reused when the footer asks for the next page.
	 */
	private FileItem mFileItem;
	/**
	 * Null until setEdmMeetingInfo is called, and both request paths read its fields.
	 */
	private EdmMeetingInfo mEdmMeetingInfo;
	
	public FileBoxListFragment() {
		super();
		setContentView(R.layout.fb_mail_filebox_list_layout);
		
		init();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
    /**
     * Returns 0 before onCreateView has built the adapter.
     */
    public int getListCount() {
		if(mAdapter == null)
			return 0;
		int count = mAdapter.getCount();
		return count;
	}
	
	/**
	 * Needs onCreateView to have run first, since mAdapter and mFooterLayout are created there.
	 */
	public void clear() {
		mAdapter.clear();
		showMoreButton(false);
	}
	
	/**
	 * Last page number received from the server, or 1 right after request(FileItem); 0 before any
	 * request. mTotalPageIndex is the server's page count from the same reply.
	 */
	private int mCurPageIndex = 0;
	private int mTotalPageIndex = 0;
	
	/**
	 * Shows or hides the "view more" footer row.
	 */
	public void showMoreButton(boolean isShow) {
		if(isShow) {
			// The check stops mFooter being added a second time, which Android rejects because a
			// view can have only one parent.
			if ( mFooterLayout.getChildCount() == 0 ) {
				mFooterLayout.addView(mFooter);
			}
		} else {
			mFooterLayout.removeAllViews();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mListView = (ListView) mFragLayout.mLinearLayout.findViewById(R.id.list);
		// The adapter shares mAttachedFile and posts to mHandler, which is how the add button is
		// enabled through message 2001.
		mAdapter = new FileBoxListAdapter(mContext, R.layout.fb_mail_write_attachfile_row, mAttachedFile, mHandler, true);
		
		mFooter = inflater.inflate(R.layout.fb_view_more_row, null);
		mFooter.setBackgroundResource(R.drawable.fb_config_list_selector);
		// The height of 60 is in pixels, because LayoutParams takes raw pixel sizes.
		mFooter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
		
		mFooterLayout = new LinearLayout(mContext);
		// The footer container is added before setAdapter, which older platform versions require.
		mListView.addFooterView(mFooterLayout);
		mListView.setAdapter(mAdapter);

		mListView.setEmptyView(mFragLayout.mLinearLayout.findViewById(android.R.id.empty));
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// the footer row sits right after the last item and loads the next page
				if(mAttachedFile.size() == position) {

					// The next page appends to mAttachedFile; only request(FileItem) clears the
					// list and restarts at page 1. The footer stays hidden until a reply arrives.
					showMoreButton(false);
					request(mFileItem, mCurPageIndex+1);
				} else {

					AttachedFile currentFileItem = mAttachedFile.get(position);
					
					if(currentFileItem != null) {
						startFileViewer(currentFileItem);
					}
				}
				
			}
		});
		
		ImageButton addBtn = (ImageButton) mFragLayout.mLinearLayout.findViewById(R.id.add_btn);
		// Starts disabled; mHandler case 2001 enables it once the adapter reports at least one
		// checked row.
		addBtn.setEnabled(false);
		addBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArrayList<AttachedFile> list = mAdapter.getSelectedItemList();
			
				// Counts checked rows not yet attached, for the dialog text and to skip the dialog
				// when the count is zero.
				int notAttachedFileCount = 0;
				for(AttachedFile item : list){
					if(!item.isAttached)
						notAttachedFileCount++;
				}
				
				// Nothing left to attach, so the local handler shows its message.
				if (notAttachedFileCount <= 0) {
					mHandler.sendEmptyMessage(10);
					return;
				}

				mPumpDlgMgr.showDialogSystemYesNO(getString(R.string.fb_3_format_msg_want_attach_file, notAttachedFileCount), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Filters again when the user confirms, so rows whose isAttached
							// changed while the dialog was open are left out.
							ArrayList<AttachedFile> list2 = new ArrayList<AttachedFile>();
							for(AttachedFile item : list){
								if(!item.isAttached)
									list2.add(item);
							}
							
							requestAddEdmDoc(list2);
						}
					}, null);
			}
		});
		
		ImageButton cancelBtn = (ImageButton) mFragLayout.mLinearLayout.findViewById(R.id.done_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This goes to the parent's handler, not to the local mHandler, so the meaning of
				// 10 here is the parent's.
				mParentHandler.sendEmptyMessage(10);
			}
		});

		return mFragLayout.mLinearLayout;
	}

	@Override
	public void init() {
		mCurPageIndex = 0;
		// Takes the shared connection manager that both request paths send through.
		mConnectionManager = TasClientManager.getInstance();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void request(FileItem item){
		mAttachedFile.clear();
		// May run before onCreateView, when no adapter exists yet, so the null check is needed.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		mCurPageIndex = 1;
		request(item, mCurPageIndex);	
	}
	
	public void request(FileItem item, int currentPage) {
		LogUtil.d(TAG, "isSearch, update, fileboxlist, request");

		// Hidden again in update() when any reply arrives, including replies that update() then
		// ignores.
		setProgbarShown(true);

		mFileItem = item;

		EdmDocListRequester edmDocListRequester = new EdmDocListRequester();
		edmDocListRequester.userIdnfr = mEdmMeetingInfo.userIdnfr;
		edmDocListRequester.mtngId = mEdmMeetingInfo.mtngId;
		edmDocListRequester.mtngType = mEdmMeetingInfo.mtngType;

		edmDocListRequester.docId = item.id;
		// Search filters are left empty because this is a plain folder listing. update() drops
		// list replies whose isSearch flag is true or missing.
		edmDocListRequester.searchOption = "";
		edmDocListRequester.searchValue = "";
		edmDocListRequester.fromDate = "";
		edmDocListRequester.toDate = "";
		edmDocListRequester.searchStatus = "";
		edmDocListRequester.searchFormat = "";
		edmDocListRequester.workflowStatus = "";
		edmDocListRequester.activityType = "";
		edmDocListRequester.uSubFolderCount = "";
		edmDocListRequester.searchDescend = "";
		edmDocListRequester.listCallFolderChecked = "";
		edmDocListRequester.showFolderYn = "";
		edmDocListRequester.objectId = item.key;
		edmDocListRequester.currentPage = currentPage;
		// Page size: each reply adds at most 15 rows.
		edmDocListRequester.rows = 15;
		edmDocListRequester.isSearch = false;
		
		LogUtil.d("edmProtocal", "FileBoxListFragment, edmDocListRequester.toString="+edmDocListRequester.toString());
		
		mConnectionManager.sendEdmDocList(edmDocListRequester);
	}
	
	/**
	 * Runs only on the UI thread through uiFileBoxList. It turns each reply item into an
	 * AttachedFile, appends it after the rows already shown, and updates the page counters. Null
	 * or empty data appends nothing, but the counters still update.
	 */
	private void responseFileBoxList(int currentPage, int totalPage, ArrayList<EdmDocListItem> data){
		LogUtil.d("edmProtocal", "42, begin ==========================");
		ArrayList<AttachedFile> list = new ArrayList<AttachedFile>();
		
		if(data != null && data.size() > 0) {
			for(EdmDocListItem item : data) {
                AttachedFile addItem = new AttachedFile(item.objectId, item.title, item.contentType);
				addItem.size = item.contentSize;
				addItem.drm_yn = item.drmYn;
				addItem.is_status = item.isStatus;
			
				LogUtil.d("edmProtocal", "42, item.id="+addItem.id);
				LogUtil.d("edmProtocal", "42, item.name="+addItem.name);
				LogUtil.d("edmProtocal", "42, item.ext="+addItem.ext);
				LogUtil.d("edmProtocal", "42, item.size="+addItem.size);
				LogUtil.d("edmProtocal", "42, item.drm_yn="+addItem.drm_yn);
				LogUtil.d("edmProtocal", "42, item.is_status="+addItem.is_status);
				LogUtil.d("edmProtocal", "42, ---------------------------------------");
				list.add(addItem);
			}
		}

		mAttachedFile.addAll(list);
		
		mTotalPageIndex = totalPage;
		mCurPageIndex = currentPage;
		
		// For currentPage 2 and totalPage 3 the footer shows. For 3 and 3 it hides. It also hides
		// whenever the list is empty, even if totalPage is larger.
		if (mAttachedFile.size() == 0 || mTotalPageIndex <= mCurPageIndex) {
			//view more remove.
			showMoreButton(false);
		} else {
			//view more add.
			showMoreButton(true);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The result comes back through update() as M00000043 and ends in uiAddEdmDoc.
	 */
	private void requestAddEdmDoc(ArrayList<AttachedFile> list) {
		setProgbarShown(true);

		AddEdmDocRequester addEdmDocRequester = new AddEdmDocRequester();
		addEdmDocRequester.userIdnfr = mEdmMeetingInfo.userIdnfr;
		addEdmDocRequester.mtngId = mEdmMeetingInfo.mtngId;
		addEdmDocRequester.mtngType = mEdmMeetingInfo.mtngType;
		
		addEdmDocRequester.setList(list);
		
		mConnectionManager.sendAddEdmDoc(addEdmDocRequester);
	}
	
	
	public void update() {
		mAdapter.notifyDataSetChanged();
		mAdapter.notifyDataSetInvalidated();
	}

	private void startFileViewer(AttachedFile item) {
	}
	
	/**
	 * Handles messages posted locally and by the adapter. Because it is created without a Looper,
	 * it uses the looper of the thread that built the fragment.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				mPumpDlgMgr.showDialogSystemConfirm(getString(R.string.fb_3_msg_not_attached), null);
				break;
				
			case 7:
				mPumpDlgMgr.showDialogSystemConfirm(getString(R.string.fb_3_format_msg_max_attached, 1), null);
				break;
				
			case 2001:
				// arg1 carries the number of checked items
				mFragLayout.mLinearLayout.findViewById(R.id.add_btn).setEnabled(msg.arg1 > 0);
				break;
			}
		}

	};

	public FileItem getFileItem() {
		return mFileItem;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.d("ppm_observer", "onResume, FileBoxListFragment");
		
		// Registering here and removing in onPause limits server replies to the time the fragment
		// is resumed.
		UpdateMain.getInstance().updateAdd(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.d("ppm_observer", "onPause, FileBoxListFragment");
		
		UpdateMain.getInstance().updateDel(this);
	}

	public void setEdmMeetingInfo(EdmMeetingInfo edmMeetingInfo) {
		// Keeps its own copy, so later changes to the caller's object do not alter later requests.
		mEdmMeetingInfo = new EdmMeetingInfo(edmMeetingInfo);
	}

	@Override
	public void update(final int iWhereTo, final ArrayList<Object> alData) {
		// update() may arrive off the UI thread, so every view change is posted with
		// runOnUiThread.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				setProgbarShown(false);
			}
		});
		
		if(alData == null){
			LogUtil.d(TAG, "update, data is null, iWhereTo="+iWhereTo);
			
			return;
		}
		
		@SuppressWarnings("unchecked")
		HashMap<String, Object> hmMsg = (HashMap<String, Object>)alData.get(0);

		// EDM_DOC_LIST
		if ( Const.UiUpdateCommand.M00000042 == iWhereTo) {
			LogUtil.d(TAG, "isSearch, update, fileboxlist, 1, contains, isSearch="+hmMsg.containsKey("isSearch"));
			// A list reply is kept only when isSearch is present and false. A missing flag counts
			// as a search reply and is dropped.
			if (hmMsg.containsKey("isSearch")) {
				boolean isSearch = (Boolean)hmMsg.get("isSearch");
				LogUtil.d(TAG, "isSearch, update, fileboxlist, 1, isSearch="+isSearch);
				if (isSearch) {
					LogUtil.d(TAG, "isSearch, update, fileboxlist, 3, return");
					return;
				}
			} else {
				boolean isSearch = true;
				LogUtil.d(TAG, "isSearch, update, fileboxlist, 2, isSearch="+isSearch);
				if (isSearch) {
					LogUtil.d(TAG, "isSearch, update, fileboxlist, 3, return");
					return;
				}
			}
		} else {
			// Replies other than the document list are ignored while the fragment is hidden.
			if (isHidden()) {
				return;
			}
		}
		
		// network error
		if(Const.UiUpdateCommand.NETWORK_ERROR == iWhereTo){
			NetWorkError netError = new NetWorkError();
			netError.setReceiveValues(alData);
			
			// Only a failed socket connect leads back to login. Timeouts and other errors are both
			// reported through uiAddEdmDocError.
			if (netError.isDefaultSocketConectError()) { // LogIn Server Address is mis-setting or Server is down.
				((FileBoxActivity)getActivity()).uiNetworkErrorMoveToLogin(netError.errorMsg);
				
				return;
			} else if (netError.isTimeout()) {
				uiAddEdmDocError(netError.status, netError.errorMsg);
				
				return;
			} else {
				uiAddEdmDocError(netError.status, netError.errorMsg);
				
				return;
			}
		} else {
			if ( Const.UiUpdateCommand.M00000042 == iWhereTo) {
				boolean isCurrentPage = hmMsg.containsKey("currentPage");
				boolean isTotalPage = hmMsg.containsKey("totalPage");
				boolean isList = hmMsg.containsKey("list");
				// All three keys are required. A partial reply is only logged and leaves the list
				// unchanged.
				if (isCurrentPage && isTotalPage && isList) {
					uiFileBoxList((Integer)hmMsg.get("currentPage"), (Integer)hmMsg.get("totalPage"), (ArrayList<EdmDocListItem>) hmMsg.get("list"));
				} else {
					LogUtil.d(TAG, "FileBoxListFragment, update, EDM_DOC_LIST, nothing, "
							+ "isCurrentPage="+isCurrentPage
							+ ", isTotalPage="+isTotalPage
							+ ", isList="+isList);
				}
				
			// ADD_EDM_DOC
			} else if ( Const.UiUpdateCommand.M00000043 == iWhereTo) {
				// applyYn carries the attach result, and without it the reply is only logged.
				if (hmMsg.containsKey("applyYn")) {
					boolean applyYn = (Boolean)hmMsg.get("applyYn");
					LogUtil.d(TAG, "FileBoxListFragment, update, ADD_EDM_DOC, applyYn="+applyYn);
					uiAddEdmDoc(applyYn);

				} else {
					LogUtil.d(TAG, "FileBoxListFragment, update, ADD_EDM_DOC, nothing");
				}
				
			}
		}
	
	}

	/**
	 * 파일 첨부 에러 팝업 처리
	 * @param status
	 * @param msg
	 */
	private void uiAddEdmDocError(final int status, final String msg) {
		// Posts message 14 to the parent with the status in arg1 and the text in obj. It then
		// restores the footer by the rule used in responseFileBoxList, since a footer tap hid the
		// footer before the request. For example, 30 rows with page 2 of 4 shows the footer again.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Message m = mParentHandler.obtainMessage(14, status, 0, new String(msg));
				mParentHandler.sendMessage(m);
				showMoreButton(mAttachedFile.size() > 0 && mTotalPageIndex > mCurPageIndex);
			}
		});
	}
	
	/**
	 * 파일 첨부 실행 완료 후 화면 처리
	 * @param isAddOk
	 */
	private void uiAddEdmDoc(final boolean isAddOk) {
		// Posts message 13 to the parent with the success or failure text in obj.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				String msg;
				if (isAddOk) {
					msg = getString(R.string.fb_1_attach_completed);
				} else {
					msg = getString(R.string.fb_1_attach_fail);
				}
				Message m = mParentHandler.obtainMessage(13, new String(msg));
				mParentHandler.sendMessage(m);
			}
		});
	}
	
	private void uiFileBoxList(final int currentPage, final int totalPage, final ArrayList<EdmDocListItem> list) {
		// Moves to the UI thread because responseFileBoxList changes mAttachedFile and views that
		// the ListView uses.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				responseFileBoxList(currentPage, totalPage, list);
			}
		});
		
	}

}
