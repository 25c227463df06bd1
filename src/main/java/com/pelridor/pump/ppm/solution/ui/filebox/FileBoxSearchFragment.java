/*
 * Runs a document search screen in which the user sets a keyword, a search field (document name or
 * author), a status radio choice and a date range, and sends them through TasClientManager as an
 * EdmDocListRequester marked as a search. Replies arrive through update(), which the fragment
 * receives after registering with UpdateMain in onResume and stops receiving after onPause. Each
 * page of results is appended to mAttachedFile, and the list footer fetches the next page with the
 * criteria saved in mBundle. Selected results that are not yet attached can be sent back with an
 * AddEdmDocRequester, and the outcome is passed to the parent handler. setEdmMeetingInfo and
 * setFileItem must run before any request, because both request builders read the data they store.
 */
package com.pelridor.pump.ppm.solution.ui.filebox;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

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
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class FileBoxSearchFragment extends CommFragment implements ObserverForUpdate {
	public static final String TAG = "FileBoxSearchFragment";

	/**
	 * Backing list shared with mAdapter. Each reply page is appended here, and the footer click
	 * compares its size with the clicked position to recognise the footer row.
	 */
	public ArrayList<AttachedFile> mAttachedFile = new ArrayList<AttachedFile>();

	private String type1 = "";
	/**
	 * Set to All, Draft or Approved by the second radio group and sent as searchStatus. clear()
	 * resets it to empty.
	 */
	private String mWriteType = "";//임시저장, 상신함
	/**
	 * Holds TITLE or OWNER_NAME once chosen in the combo dialog or reset by clear(), and is sent
	 * as searchOption.
	 */
	private String mSearchType = "";//문서명, 작성자
	/**
	 * Begin and end dates as yyyy.MM.dd text. These strings go to the server as fromDate and
	 * toDate.
	 */
	private String mBegin = "";// 시작
	private String mEnd = "";// 끝

	/**
	 * Date forms of the range, kept only so each date picker can refuse a begin date after the end
	 * date, or an end date before the begin date.
	 */
	private Date mBeginDate;
	private Date mEndDate;
	/**
	 * Page numbers from the last list reply. They decide whether the footer is shown and which
	 * page the footer requests next.
	 */
	private int mCurPageIndex = 0;
	private int mTotalPageIndex = 0;

	/**
	 * mFooter is the more row. mFooterLayout is the empty wrapper that stays attached as the list
	 * footer, so showing or hiding the row only changes the wrapper's children.
	 */
	private View mFooter;
	private LinearLayout mFooterLayout;

	private TasClientManager mConnectionManager = null;

	private FileBoxListAdapter mAdapter;
	private ListView mListView;

	private FileItem mFileItem;
	/**
	 * Criteria of the last full search. requestSearch(int) reuses them for later pages.
	 */
	private Bundle mBundle;

	private EdmMeetingInfo mEdmMeetingInfo;

	/**
	 * Runs on the thread that created the fragment. The adapter posts selection counts here, and
	 * the attach button posts its empty-result case here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 7:
				// Shows the maximum-attachment message formatted with a limit of 1.
				String maxMsg = getString(R.string.fb_4_format_msg_max_attached, 1);
				mPumpDlgMgr.showDialogCustomConfirm(maxMsg, null);
				break;
			case 10:
				// Shows the cannot-attach message. The attach button sends this when every
				// selected item is already attached.
				mPumpDlgMgr.showDialogCustomConfirm(getString(R.string.fb_4_msg_canot_attach_file), null);
				break;
			case 2001:
				// arg1: number of selected items
				mFragLayout.mLinearLayout.findViewById(R.id.add_btn).setEnabled(msg.arg1 > 0);
				break;
			}
		}
	};

	/********************************************************************************************
	 * [LifeCycle]
	 ********************************************************************************************
	 */
	public FileBoxSearchFragment() {
		// The layout is set and the connection manager fetched in the constructor, so both exist
		// before onCreateView looks up views and before any request is sent.
		setContentView(R.layout.fb_mail_filebox_search_layout);
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Builds the result list, attaches the footer wrapper, and wires every search control. It
		// also sets the default date range, which is today back to three calendar months earlier.
		mListView = (ListView) mFragLayout.mLinearLayout.findViewById(R.id.list);
		// The adapter wraps mAttachedFile directly and reports selection changes through mHandler.
		mAdapter = new FileBoxListAdapter(mContext, R.layout.fb_mail_write_attachfile_row, mAttachedFile, mHandler, true);
		mFooter = LayoutInflater.from(mContext).inflate(R.layout.fb_view_more_row, null);
		mFooter.setBackgroundResource(R.drawable.fb_config_list_selector);
		// The more row is given full width and a fixed height of 60 so it has a visible size when
		// added to the wrapper.
		mFooter.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 60));
		mFooterLayout = new LinearLayout(mContext);
		// The footer is added before setAdapter, so the wrapper is the row just after the last
		// result. Its position therefore equals mAttachedFile.size().
		mListView.addFooterView(mFooterLayout);
		mListView.setAdapter(mAdapter);
		mListView.setEmptyView(mFragLayout.mLinearLayout.findViewById(android.R.id.empty));
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the footer row loads the next page
				if(mAttachedFile.size() == position){
					requestSearch(mCurPageIndex+1);
				} else {
					AttachedFile file = mAttachedFile.get(position);
					if (file != null) {
						startFileViewer(file);
					}
				}
			}
		});

		// Nothing is done when the first group changes. clear() hides it.
		final RadioGroup type1_group = (RadioGroup) mFragLayout.mLinearLayout.findViewById(R.id.type1_group);
		final RadioGroup type2_group = (RadioGroup) mFragLayout.mLinearLayout.findViewById(R.id.type2_group);

		type1_group
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) { }
				});

		type2_group
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.radio4:
							mWriteType = "All";
							break;
						case R.id.radio5:
							mWriteType = "Draft";
							break;
						case R.id.radio6:
							mWriteType = "Approved";
							break;
						}
					}
				});

		// The criteria panel starts collapsed. The show button toggles it and also sends the
		// parent a title that matches the panel state.
		final LinearLayout search_layout = (LinearLayout) mFragLayout.mLinearLayout.findViewById(R.id.search_action);
		search_layout.setVisibility(View.GONE);
		final ImageButton show = (ImageButton) mFragLayout.mLinearLayout.findViewById(R.id.show_btn);
		show.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(search_layout.getVisibility() == View.VISIBLE){
					search_layout.setVisibility(View.GONE);
					show.setImageResource(R.drawable.fb_btn_slide);
					Message msg = new Message();
					msg.what = 12; // display title
					msg.obj = getString(R.string.fb_4_title_search);
					mParentHandler.sendMessage(msg);
				}else{
					search_layout.setVisibility(View.VISIBLE);
					show.setImageResource(R.drawable.fb_btn_slide_01);
					Message msg = new Message();
					msg.what = 12; // display title
					msg.obj = getString(R.string.fb_4_title_choose_search_condition);
					mParentHandler.sendMessage(msg);
				}
			}
		});
		show.setImageResource(R.drawable.fb_btn_slide);

		final Button beginBtn = (Button) mFragLayout.mLinearLayout.findViewById(R.id.begin_date);
		final Button endBtn = (Button) mFragLayout.mLinearLayout.findViewById(R.id.end_date);
		final ImageButton searchBtn = (ImageButton) mFragLayout.mLinearLayout.findViewById(R.id.search);
		final Button combo = (Button) mFragLayout.mLinearLayout.findViewById(R.id.combo);

		// Calendar.add clamps the day when the earlier month is shorter. For example, the 31st of
		// a month becomes the last day of the month three months before it.
		Calendar c = Calendar.getInstance();
		mEndDate = c.getTime();
		mEnd = new SimpleDateFormat("yyyy.MM.dd").format(mEndDate);
		endBtn.setText(mEnd);

		c.add(Calendar.MONTH, -3);
		mBeginDate = c.getTime();
		mBegin = new SimpleDateFormat("yyyy.MM.dd").format(mBeginDate);
		beginBtn.setText(mBegin);
		
		beginBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				// The picker opens on the current begin date. A day after mEndDate is rejected
				// with the end-date message and leaves the begin date unchanged.
				Calendar c = Calendar.getInstance();
				c.setTime(mBeginDate);
				DatePickerDialog dialog = new DatePickerDialog(mContext,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								Calendar c = Calendar.getInstance();
								// Year, month and day are set and the time of day is set to the start
								// of the day, so a begin date on the end date's day is accepted.
								c.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
								if (c.getTime().after(mEndDate)) {

									mPumpDlgMgr.showDialogCustomConfirm(getString(R.string.fb_4_msg_end_date), null);

								} else {
									mBeginDate = c.getTime();
									mBegin = new SimpleDateFormat("yyyy.MM.dd")
											.format(c.getTime());
									beginBtn.setText(mBegin);
								}
							}
						}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH));

				dialog.show();
			}

		});

		endBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				// The picked day keeps the current time of day. A day before mBeginDate shows the
				// start-date message and leaves mEndDate, mEnd and the button text unchanged.
				Calendar c = Calendar.getInstance();
				c.setTime(mEndDate);

				DatePickerDialog dialog = new DatePickerDialog(mContext,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								Calendar c = Calendar.getInstance();
								c.set(year, monthOfYear, dayOfMonth);
								if (c.getTime().before(mBeginDate)) {
									mPumpDlgMgr.showDialogCustomConfirm(getString(R.string.fb_4_msg_start_date), null);
								} else {
									mEndDate = c.getTime();
									mEnd = new SimpleDateFormat("yyyy.MM.dd")
											.format(c.getTime());

									endBtn.setText(mEnd);
								}
							}
						}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH));

				dialog.show();
			}

		});

		final EditText text = (EditText) mFragLayout.mLinearLayout.findViewById(R.id.text);
		text.setTextColor(Color.BLACK);
		text.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the Enter key on ACTION_DOWN starts a search, so a single press sends one
				// request. Returning false leaves the event unconsumed, so other handlers still
				// receive it.
				switch (event.getAction()) {
				case KeyEvent.ACTION_DOWN:
					if (keyCode != KeyEvent.KEYCODE_ENTER) {
						break;
					}
					String keyword = text.getText().toString();

					// A new search empties the adapter before sending and always asks for page 1.
					// Replies are appended, so skipping this step would mix old and new results.
					mAdapter.clear();
					int currentPage = 1;
					Bundle b = new Bundle();
					b.putString("keyword", keyword);
					b.putString("end", mEnd);
					b.putString("begin", mBegin);
					b.putString("write_type", mWriteType);
					b.putString("search_type", mSearchType);
					requestSearch(b, mFileItem, currentPage);

					KeypadUtil.hideKeypad(mContext, text);

					break;
				case KeyEvent.ACTION_UP:
					break;
				}
				return false;
			}
		});

		searchBtn.setEnabled(true);
		// Builds the same bundle and sends the same page 1 request as the Enter key.
		searchBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String keyword = text.getText().toString();

				mAdapter.clear();
				int currentPage = 1;
				Bundle b = new Bundle();
				b.putString("keyword", keyword);
				b.putString("end", mEnd);
				b.putString("begin", mBegin);
				b.putString("write_type", mWriteType);
				b.putString("search_type", mSearchType);
				requestSearch(b, mFileItem, currentPage);

				KeypadUtil.hideKeypad(mContext, text);
			}
		});

		combo.setText(getString(R.string.fb_4_combo_text_doc_name));

		combo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				final String[] items = {
						getString(R.string.fb_4_dlg_search_conditions_doc_name),
						getString(R.string.fb_4_dlg_search_conditions_author)
				};

				new AlertDialog.Builder(mContext)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle(getString(R.string.fb_4_dlg_search_conditions_title))
						.setSingleChoiceItems(items, mSearchType.equals("TITLE") ? 0 : 1,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
										if (whichButton == 0) {
											mSearchType = "TITLE";
											combo.setText(getString(R.string.fb_4_combo_text_doc_name));
										} else {
											mSearchType = "OWNER_NAME";
											combo.setText(getString(R.string.fb_4_combo_text_author));
										}
										dialog.dismiss();
									}
								}
						).create().show();
			}
		});


		ImageButton add_ImageButton = (ImageButton) mFragLayout.mLinearLayout.findViewById(R.id.add_btn);
		// Disabled until the adapter reports at least one selected item through message 2001.
		add_ImageButton.setEnabled(false);
		add_ImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Items that are already attached are left out of the count. For example, three
				// selected items with one attached gives a count of 2, a confirmation formatted
				// with 2, and a request for those two.
				final ArrayList<AttachedFile> list = mAdapter.getSelectedItemList();

				// 이미 추가된것 제외하고 카운팅..
				int opt_cnt = 0;
				for( AttachedFile item : list ) {
					if(!item.isAttached)
						opt_cnt++;
				}

				// 파일 추가 카운트가 0이면
				if(opt_cnt <= 0 ) {
					mHandler.sendEmptyMessage(10);
				} else {			// 파일 추가 카운트가 1이상이면
					mPumpDlgMgr.showDialogSystemYesNO(
							getString(R.string.fb_3_format_msg_want_attach_file, opt_cnt),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// The attachable items are filtered again from the same
									// captured selection when the user confirms, so the request
									// matches the count shown.
									ArrayList<AttachedFile> files = new ArrayList<AttachedFile>();
									for( AttachedFile item : list ) {
										if(!item.isAttached)
											files.add(item);
									}
									requestAddEdmDoc(files);
								}
							},
							null);
				}
			}
		});

		ImageButton done_ImageButton = (ImageButton) mFragLayout.mLinearLayout.findViewById(R.id.done_btn);
		done_ImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mParentHandler.sendEmptyMessage(10);
			}
		});

		text.requestFocus();

		return mFragLayout.mLinearLayout;
	}

	@Override
	public void init() {
		// Fetches the TasClientManager singleton that both request methods send through.
		mConnectionManager = TasClientManager.getInstance();
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.d("ppm_observer", "onResume, FileBoxSearchFragment");
		// Registers for update() callbacks while resumed. onPause removes the registration, so
		// replies that arrive while paused are not handled.
		UpdateMain.getInstance().updateAdd(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.d("ppm_observer", "onPause, FileBoxSearchFragment");
		UpdateMain.getInstance().updateDel(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Stores the folder whose id and key scope every search, then resets the screen. clear() uses
	 * mAdapter, so onCreateView must have run first.
	 */
	public void setFileItem(FileItem item) {
		this.mFileItem = item;
		clear();
		LogUtil.i(TAG, "setFileItem==========");
	}
	
	/**
	 * The child-count check keeps mFooter from being added twice. A view that already has a parent
	 * cannot be added to another.
	 */
	public void showMoreButton(boolean b) {
		if (b) {
			if (mFooterLayout.getChildCount() == 0) {
				mFooterLayout.addView(mFooter);
			}
		} else {
			mFooterLayout.removeAllViews();
		}
	}
	
	/**
	 * Restores the defaults: empty keyword, TITLE search, a three-month range ending today, panel
	 * collapsed and no footer. mWriteType is emptied after the radio check, so any value the check
	 * listener sets is overwritten.
	 */
	public void clear() {
		mAdapter.clear();

		EditText text = (EditText) mFragLayout.mLinearLayout.findViewById(R.id.text);
		Button beginBtn = (Button) mFragLayout.mLinearLayout.findViewById(R.id.begin_date);
		Button endBtn = (Button) mFragLayout.mLinearLayout.findViewById(R.id.end_date);
		Button combo = (Button) mFragLayout.mLinearLayout.findViewById(R.id.combo);
		final LinearLayout search_layout = (LinearLayout) mFragLayout.mLinearLayout.findViewById(R.id.search_action);
		final ImageButton show = (ImageButton) mFragLayout.mLinearLayout.findViewById(R.id.show_btn);

		final RadioGroup type1_group = (RadioGroup) mFragLayout.mLinearLayout.findViewById(R.id.type1_group);
		final RadioGroup type2_group = (RadioGroup) mFragLayout.mLinearLayout.findViewById(R.id.type2_group);
		type1_group.check(R.id.radio1);
		type2_group.check(R.id.radio4);

		type1_group.setVisibility(View.GONE);
		mWriteType = "";
		text.setText(null);
		mSearchType = "TITLE";
		combo.setText(getString(R.string.fb_4_combo_text_doc_name));
		Calendar c = Calendar.getInstance();
		mEndDate = c.getTime();
		mEnd = new SimpleDateFormat("yyyy.MM.dd").format(mEndDate);
		endBtn.setText(mEnd);

		c.add(Calendar.MONTH, -3);
		mBeginDate = c.getTime();
		mBegin = new SimpleDateFormat("yyyy.MM.dd").format(mBeginDate);
		beginBtn.setText(mBegin);
		search_layout.setVisibility(View.GONE);
		show.setImageResource(R.drawable.fb_btn_slide);

		showMoreButton(false);
	}
	
	/**
	 * Loads another page with the criteria of the last full search. It needs a prior call to the
	 * three-argument form, which is what sets mBundle.
	 */
	public void requestSearch(int currentPage) {
		requestSearch(mBundle, mFileItem, currentPage);
	}
	
	/**
	 * Shows the progress bar and sends one page of 15 rows. Missing or empty bundle values become
	 * empty strings. isSearch is set to true so that update() accepts the reply for this fragment.
	 */
	public void requestSearch(Bundle b, FileItem parent, int currentPage) {
		LogUtil.d(TAG, "isSearch, update, fileboxsearch, request");
		setProgbarShown(true);

		mBundle = b;
		String keyword = b.getString("keyword");
		String end = b.getString("end");
		String begin = b.getString("begin");
		String write_type = b.getString("write_type");
		String search_type = b.getString("search_type");
		keyword = TextUtils.isEmpty(keyword) ? "" : keyword;
		end = TextUtils.isEmpty(end) ? "" : end;
		begin = TextUtils.isEmpty(begin) ? "" : begin;
		write_type = TextUtils.isEmpty(write_type) ? "" : write_type;
		search_type = TextUtils.isEmpty(search_type) ? "" : search_type;
		
		EdmDocListRequester edmDocListRequester = new EdmDocListRequester();
		edmDocListRequester.userIdnfr = mEdmMeetingInfo.userIdnfr;
		edmDocListRequester.mtngId = mEdmMeetingInfo.mtngId;
		edmDocListRequester.mtngType = mEdmMeetingInfo.mtngType;
		// The parent folder supplies both the document id and the object id of the search scope.
		edmDocListRequester.docId = parent.id;
		edmDocListRequester.searchOption = search_type;//TITLE|OWNER_NAME
		edmDocListRequester.searchValue = keyword;
		edmDocListRequester.fromDate = begin;
		edmDocListRequester.toDate = end;
		edmDocListRequester.searchStatus = write_type;
		edmDocListRequester.searchFormat = "";
		edmDocListRequester.workflowStatus = "";
		edmDocListRequester.activityType = "";
		edmDocListRequester.uSubFolderCount = "";
		edmDocListRequester.searchDescend = "";
		edmDocListRequester.listCallFolderChecked = "";
		edmDocListRequester.showFolderYn = "";
		edmDocListRequester.objectId = parent.key;
		edmDocListRequester.currentPage = currentPage;
		edmDocListRequester.rows = 15;
		edmDocListRequester.isSearch = true;
		LogUtil.d("edmProtocal", "FileBoxSearchFragment, edmDocListRequester.toString=" + edmDocListRequester.toString());

		mConnectionManager.sendEdmDocList(edmDocListRequester);
	}
	
	/**
	 * Runs on the UI thread through uiFileBoxList. Each EdmDocListItem becomes an AttachedFile
	 * that is appended to the shared list. The footer stays only while results exist and the
	 * current page is below the total; for example, page 1 of 3 shows it and page 3 of 3 hides it.
	 */
	private void responseFileBoxList(int currentPage, int totalPage, ArrayList<EdmDocListItem> edmDocListItemList) {
		LogUtil.d("edmProtocal", "42, search, begin ==========================");
		AttachedFile item = null;
		ArrayList<AttachedFile> fileItemList = new ArrayList<AttachedFile>();

		if(edmDocListItemList != null && edmDocListItemList.size() > 0) {
			for (EdmDocListItem edmDocListItem : edmDocListItemList) {
				item = new AttachedFile(edmDocListItem.objectId, edmDocListItem.title, edmDocListItem.contentType);
				item.size = edmDocListItem.contentSize;
				item.drm_yn = edmDocListItem.drmYn;
				item.is_status = edmDocListItem.isStatus;
				LogUtil.d("edmProtocal", "42, search, item.id=" + item.id);
				LogUtil.d("edmProtocal", "42, search, item.name=" + item.name);
				LogUtil.d("edmProtocal", "42, search, item.ext=" + item.ext);
				LogUtil.d("edmProtocal", "42, search, item.size=" + item.size);
				LogUtil.d("edmProtocal", "42, search, item.drm_yn=" + item.drm_yn);
				LogUtil.d("edmProtocal", "42, search, item.is_status=" + item.is_status);
				LogUtil.d("edmProtocal", "42, search, ---------------------------------------");
				fileItemList.add(item);
			}
		}

		mAttachedFile.addAll(fileItemList);

		mTotalPageIndex = totalPage;
		mCurPageIndex = currentPage;
		if (mAttachedFile.size() == 0 || mTotalPageIndex <= mCurPageIndex) {
			showMoreButton(false);
		} else {
			showMoreButton(true);
		}
		mAdapter.notifyDataSetChanged();


		// After results arrive, the criteria panel is collapsed and the slide icon reset. The
		// results title is sent only while the fragment is visible.
		ImageButton show = (ImageButton) mFragLayout.mLinearLayout.findViewById(R.id.show_btn);
		show.setImageResource(R.drawable.fb_btn_slide);
		mFragLayout.mLinearLayout.findViewById(R.id.search_action).setVisibility(View.GONE);

		if (!isHidden()) {
			Message msg = new Message();
			msg.what = 12; // display title
			msg.obj = getString(R.string.fb_4_title_search_results);
			mParentHandler.sendMessage(msg);
		}
	}

	/**
	 * Sends the chosen items together with the meeting identifiers. The reply reaches update()
	 * under the add-document command.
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

	/**
	 * Hides the soft keyboard for the keyword field, for callers outside this fragment.
	 */
	public void hideKeypad(){
		EditText text = (EditText) mFragLayout.mLinearLayout.findViewById(R.id.text);
		KeypadUtil.hideKeypad(mContext,text);
	}
	
	/********************************************************************************************
	 * [For Update]
	 ********************************************************************************************
	 */
	@Override
	public void update(final int iWhereTo, ArrayList<Object> value){
		// The progress bar is cleared on the UI thread before any filtering, so it is hidden even
		// for replies this fragment then ignores.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				setProgbarShown(false);
			}
		});

		if(value == null) {
			LogUtil.d( TAG,"update, data is null, iWhereTo="+iWhereTo);
			return;
		}

		HashMap<String, Object> hashMap;

		@SuppressWarnings("unchecked")
		HashMap<String, Object> receivedMap = (HashMap<String, Object>) value.get(0);

		hashMap = receivedMap;
		boolean isSearch = false;
		// 100000042: document list, 100000043: add document, 100: error message
		if (iWhereTo == Const.UiUpdateCommand.M00000042) {
			LogUtil.d(TAG, "isSearch, update, fileboxsearch, 1, contains, isSearch=" + hashMap.containsKey("isSearch"));
			if (hashMap.containsKey("isSearch")) {
				isSearch = (Boolean) hashMap.get("isSearch");
				LogUtil.d(TAG, "isSearch, update, fileboxsearch, 1, isSearch=" + isSearch);

			} else {
				isSearch = false;
				LogUtil.d(TAG, "isSearch, update, fileboxsearch, 2, isSearch=" + isSearch);

			}
			if (isSearch == false) {
				LogUtil.d(TAG, "isSearch, update, fileboxsearch, 3, return");
				return;
			}
		} else {
			// Replies other than the document list are ignored while the fragment is hidden, and
			// that includes network errors.
			if (isHidden()) {
				return;
			}
		}


		if(Const.UiUpdateCommand.NETWORK_ERROR == iWhereTo) {				//==========> Exception.
			NetWorkError mNetWorkError = new NetWorkError();
			mNetWorkError.setReceiveValues(value);

			// A default socket connection error sends the activity to login. Timeouts and all
			// other errors are reported to the parent as a network error with their status and
			// message.
			if(mNetWorkError.isDefaultSocketConectError()) {
				// default socket connect error일경우
				((FileBoxActivity)getActivity()).uiNetworkErrorMoveToLogin(mNetWorkError.errorMsg);
			}else if(mNetWorkError.isTimeout()) {
				// timeout 에러일경우
				uiAddEdmDocError(mNetWorkError.status, mNetWorkError.errorMsg);
			} else {
				// 기타 에러일경우
				uiAddEdmDocError(mNetWorkError.status, mNetWorkError.errorMsg);
			}
		}

		else {
			if (Const.UiUpdateCommand.M00000042 == iWhereTo) {
				boolean isCurrentPage = hashMap.containsKey("currentPage");
				boolean isTotalPage = hashMap.containsKey("totalPage");
				boolean isList = hashMap.containsKey("list");

				// The list is shown only when the current page, total page and list keys are all
				// present. Otherwise the reply is only logged.
				if (isCurrentPage&&isTotalPage&&isList) {
					int currentPage = (Integer) hashMap.get("currentPage");
					int totalPage = (Integer) hashMap.get("totalPage");
					@SuppressWarnings("unchecked")
					ArrayList<EdmDocListItem> edmDocListItemList = (ArrayList<EdmDocListItem>) hashMap.get("list");
					uiFileBoxList(currentPage, totalPage, edmDocListItemList);
				} else {
					LogUtil.d(TAG, "FileBoxSearchFragment, update, nothing, isCurrentPage=" + isCurrentPage + ", isTotalPage=" + isTotalPage + ", isList=" + isList);
				}
			} else if (Const.UiUpdateCommand.M00000043 == iWhereTo) {
				boolean isApplyYn = hashMap.containsKey("applyYn");
				// The add result is shown only when applyYn is present. Its value selects the
				// completed or failed message.
				if (isApplyYn) {
					boolean applyYn = (Boolean)hashMap.get("applyYn");
					LogUtil.d(TAG, "FileBoxSearchFragment, update, ADD_EDM_DOC, applyYn=" + applyYn);
					uiAddEdmDoc(applyYn);
				} else {
					LogUtil.d(TAG, "FileBoxSearchFragment, update, ADD_EDM_DOC, nothing");
				}
			}
		}
	}

	/**
	 * Posts the status and message to the parent on the UI thread.
	 */
	private void uiAddEdmDocError(final int status, final String errorMsg) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// 14: network error
				Message msg = mParentHandler.obtainMessage(14, status, 0, new String(errorMsg));
				mParentHandler.sendMessage(msg);
			}
		});

	}
	/**
	 * Chooses the completed or failed text and posts it to the parent on the UI thread.
	 */
	private void uiAddEdmDoc(final boolean applyYn) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {

				String alertMsg = "";
				if(applyYn) {
					alertMsg = getString(R.string.fb_1_attach_completed);
				} else {
					alertMsg = getString(R.string.fb_1_attach_fail);
				}
				// 13: attach result toast
				Message msg = mParentHandler.obtainMessage(13, new String(alertMsg));
				mParentHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Moves the list update to the UI thread, because update() may be called from another thread.
	 */
	private void uiFileBoxList(final int currentPage, final int totalPage, final ArrayList<EdmDocListItem> edmDocListItemList) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				responseFileBoxList(currentPage, totalPage, edmDocListItemList);
			}
		});
	}

	private void startFileViewer(AttachedFile item) {
	}

	/**
	 * Stores a new EdmMeetingInfo built from the argument, whose meeting and user ids every
	 * request reads.
	 */
	public void setEdmMeetingInfo(EdmMeetingInfo _edmMeetingInfo) {
		this.mEdmMeetingInfo = new EdmMeetingInfo(_edmMeetingInfo);
	}
}
