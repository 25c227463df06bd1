/*
 * Backs the data box file list with an expandable list adapter whose groups are the rows and which
 * has no children, so it behaves as a flat list. The activity supplies rows through setList or
 * addList, and getGroupView picks one of three row layouts from each item's fields. In choice
 * mode, taps add to or remove from static selection lists that every adapter instance shares. The
 * getSelected* methods join those lists into strings for the caller, and clicks are sent back to
 * the hosting DataBoxActivity, which the context must be.
 */
package com.pelridor.pump.ppm.solution.ui.databox;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.DocboxListItem;
import com.pelridor.pump.ppm.solution.ui.meeting.detail.MeetingDetailActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

/**
 * 미팅문서함 리스트
 *
 */
public class FileListAdapter extends BaseExpandableListAdapter {
	private static final String TAG = "FileListAdapter";
	/**
	 * The selection lists are static, so every instance shares them, and only the constructor
	 * empties them. selectedFile and selectedFileName are kept index-aligned, and so are
	 * selectedFolder and selectedFolderName: an add or a remove always touches both lists of a
	 * pair at the same index.
	 */
	static ArrayList<String> selectedFile = new ArrayList<String>();
	static ArrayList<String> selectedFileName = new ArrayList<String>();
	static ArrayList<String> selectedFolder = new ArrayList<String>();
	static ArrayList<String> selectedFolderName = new ArrayList<String>();
	private ArrayList<DocboxListItem> groups_;
	private Context context;

	/**
	 * Together these flags decide which check boxes appear in getGroupView; the favorite icon
	 * shows only when isFavoriteFolder is set and both choice flags are off.
	 */
	private Boolean isChoiceMode = false;
	private Boolean isChoiceFolderMode = false;
	private Boolean isFavoriteFolder = false;

	/**
	 * Files and folders count together against this limit. For example, 7 selected files plus 3
	 * selected folders reach 10, and any further check is undone with a message.
	 */
	private final int MAX_COUNT = 10;

	private final class GroupViewHolder {
		public View backspaceLayout;
		public TextView directoryMame;

		public View uploadFolderLayout;
		public TextView uploadFolderName;
		public TextView uploadFolderTime;

		public LinearLayout meet_doc_file_root_layout;
		public ImageView meet_doc_file_icon;
		public TextView meet_doc_file_name;
		public TextView meet_doc_file_info;
		public CheckBox check_select_file;
		public CheckBox check_select_folder;
		public ImageView note_icon;
		public ImageView open_icon;
		public ImageView favorite_icon;
		public Button btn_shortcuts;
	}

	/**
	 * Creating an adapter empties the shared selection, so a new list always starts with nothing
	 * selected.
	 */
	public FileListAdapter(Context context_) {
		this.context = context_;
		LogUtil.d(TAG, "selectedFile.clear");
		selectedFile.clear();
		selectedFileName.clear();
		selectedFolder.clear();
		selectedFolderName.clear();
	}

	/**
	 * Replaces the list reference without copying it, so later changes the caller makes to the
	 * same list show up after the next refresh.
	 */
	public void setList(ArrayList<DocboxListItem> groups_) {
		LogUtil.d(TAG, "setList size:" + groups_.size());
		this.groups_ = groups_;
		notifyDataSetChanged();
	}

	/**
	 * Marks the first row whose attcFileId matches, ignoring case, as opened. It refreshes only if
	 * that row was not already open, so repeated calls redraw nothing. fileId must be non-null and
	 * setList or addList must have run first.
	 */
	public void setUpdate(String fileId) {
		LogUtil.d(TAG, "setUpdate fileId:" + fileId);
		for (int i = 0; i < this.groups_.size(); i++) {
			if (fileId.equalsIgnoreCase(groups_.get(i).attcFileId)) {
				if (groups_.get(i).openYn != true) {
					groups_.get(i).openYn = true;
					notifyDataSetChanged();
				}
				break;
			}
		}
	}

	/**
	 * Unlike the single-argument overload, this always sets openYn and noteYn and always refreshes
	 * when a row matches; when no row matches, nothing changes.
	 */
	public void setUpdate(String fileId, Boolean noteYn) {
		LogUtil.d(TAG, "setUpdate fileId:" + fileId + ", noteYn:" + noteYn);
		for (int i = 0; i < this.groups_.size(); i++) {
			if (fileId.equalsIgnoreCase(groups_.get(i).attcFileId)) {
				groups_.get(i).openYn = true;
				groups_.get(i).noteYn = noteYn;
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Changing the mode does not refresh by itself; the new check box visibility shows on the next
	 * redraw of the rows.
	 */
	public void setChoiceMode(Boolean _isChoiceMode, Boolean _isChoiceFolderMode) {
		LogUtil.d(TAG, "setChoiceMode:" + _isChoiceMode);
		this.isChoiceMode = _isChoiceMode;
		this.isChoiceFolderMode = _isChoiceFolderMode;
		if (_isChoiceMode) {
			getSelectedFile();
		}
		if (_isChoiceFolderMode) {
			getSelectedFolder();
		}
	}

	/**
	 * Same as the two-argument form, but also sets whether the favorite icon may be shown.
	 */
	public void setChoiceMode(Boolean _isChoiceMode, Boolean _isChoiceFolderMode, Boolean _isFavorite) {
		LogUtil.d(TAG, "setChoiceMode:" + _isChoiceMode + ", _isChoiceFolderMode:" + _isChoiceFolderMode + ", isFavorite:" + _isFavorite);
		this.isFavoriteFolder = _isFavorite;
		this.isChoiceMode = _isChoiceMode;
		this.isChoiceFolderMode = _isChoiceFolderMode;
		if (_isChoiceMode) {
			getSelectedFile();
		}
		if (_isChoiceFolderMode) {
			getSelectedFolder();
		}
	}

	/**
	 * Appends to the current list and creates it when none has been set yet, which makes paging
	 * possible without an earlier setList call.
	 */
	public void addList(ArrayList<DocboxListItem> groups_) {
		if (this.groups_ == null)
			this.groups_ = new ArrayList<>();
		this.groups_.addAll(groups_);
		notifyDataSetChanged();
	}

	public ArrayList<DocboxListItem> getGroupList() {
		return groups_;
	}

	@Override
	public int getGroupCount() {
		// A null list counts as empty, so the view can be drawn before any data arrives.
		return groups_ != null ? groups_.size() : 0;
	}

	@Override
	public DocboxListItem getGroup(int groupPosition) {
		return groups_.get(groupPosition);
	}

	/**
	 * Ids are plain positions and hasStableIds is false, so ids change whenever rows are inserted
	 * or removed.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Joins the selected file ids with ";": ["a","b"] gives "a;b", and an empty selection gives
	 * "". The three methods below build their strings the same way.
	 */
	public String getSelectedFile() {
		String selected = "";

		if (selectedFile.size() != 0) {
			for (int idx = 0; idx < selectedFile.size(); idx++) {
				if (idx != 0) {
					selected += ";";
				}
				selected += selectedFile.get(idx);
			}
		}
		LogUtil.d(TAG, "getSelectedFile : " + selected);

		return selected;
	}

	public String getSelectedFolder() {
		String selected = "";

		if (selectedFolder.size() != 0) {
			for (int idx = 0; idx < selectedFolder.size(); idx++) {
				if (idx != 0) {
					selected += ";";
				}
				selected += selectedFolder.get(idx);
			}
		}
		LogUtil.d(TAG, "getSelectedFolder : " + selected);

		return selected;
	}

	public String getSelectedFileName() {
		String selected = "";

		if (selectedFileName.size() != 0) {
			for (int idx = 0; idx < selectedFileName.size(); idx++) {
				if (idx != 0) {
					selected += ";";
				}
				selected += selectedFileName.get(idx);
			}
		}
		LogUtil.d(TAG, "getSelectedFileName : " + selected);

		return selected;
	}

	public String getSelectedFolderName() {
		String selected = "";

		if (selectedFolderName.size() != 0) {
			for (int idx = 0; idx < selectedFolderName.size(); idx++) {
				if (idx != 0) {
					selected += ";";
				}
				selected += selectedFolderName.get(idx);
			}
		}
		LogUtil.d(TAG, "getSelectedFolderName : " + selected);

		return selected;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		// A new row is inflated only when no recycled view exists; the holder kept in the tag
		// saves repeated findViewById lookups on recycled rows.
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.databox_meeting_child, null);

			holder.backspaceLayout = convertView.findViewById(R.id.backspace_layout);
			holder.directoryMame = (TextView) convertView.findViewById(R.id.directory_name);

			holder.uploadFolderLayout = convertView.findViewById(R.id.upload_folder_layout);
			holder.uploadFolderName = (TextView) convertView.findViewById(R.id.upload_folder_name);
			holder.uploadFolderTime = (TextView) convertView.findViewById(R.id.upload_folder_time);

			holder.meet_doc_file_root_layout = (LinearLayout) convertView.findViewById(R.id.meet_doc_file_root_layout);
			holder.meet_doc_file_icon = (ImageView) convertView.findViewById(R.id.meet_doc_file_icon);
			holder.meet_doc_file_name = (TextView) convertView.findViewById(R.id.meet_doc_file_name);
			holder.meet_doc_file_info = (TextView) convertView.findViewById(R.id.meet_doc_file_info);
			holder.check_select_file = (CheckBox) convertView.findViewById(R.id.check_select_file);
			// The file check box takes no touches or focus, so taps reach the row layout, whose
			// listener toggles it by hand.
			holder.check_select_file.setClickable(false);
			holder.check_select_file.setFocusable(false);
			holder.check_select_folder = (CheckBox) convertView.findViewById(R.id.check_select_folder);
			holder.check_select_folder.setClickable(false);
			holder.check_select_folder.setFocusable(false);
			holder.note_icon = (ImageView) convertView.findViewById(R.id.pdf_download_yn);
			holder.open_icon = (ImageView) convertView.findViewById(R.id.open_yn);
			holder.favorite_icon = (ImageView) convertView.findViewById(R.id.favorite_yn);
			holder.btn_shortcuts = (Button) convertView.findViewById(R.id.btn_shortcuts);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// Everything below runs for both new and recycled rows, so every listener and check state
		// is set again here and nothing is left over from the item the row showed before.
		final DocboxListItem item = getGroup(groupPosition);

		Boolean isFavorite = isFavoriteFolder && !isChoiceMode && !isChoiceFolderMode;

		holder.favorite_icon.setVisibility(isFavorite ? View.VISIBLE : View.GONE);
		//BookMark delete
		holder.favorite_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.d(TAG, "UpdateMain  favorite_yn");
				// Sends "N" for this item's attcFileId through TasClientManager; the icon is
				// visible only in a favorite folder outside choice mode.
				TasClientManager.getInstance().sendFavorite_M00000096(item.attcFileId, "N");
			}
		});
		//바로가기
		Boolean isMeeting = !TextUtils.isEmpty(item.mtngId) && !TextUtils.isEmpty(item.meetingType);
		holder.btn_shortcuts.setVisibility(isMeeting ? View.VISIBLE : View.GONE);
		holder.btn_shortcuts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.d(TAG, "btn_shortcuts clicked");
				Intent intent = new Intent((DataBoxActivity) context, MeetingDetailActivity.class);
				intent.putExtra("mtngType", item.meetingType);
				// reportYn is true only when meetingType is the string "30".
				intent.putExtra("reportYn", "30".equals(item.meetingType));
				intent.putExtra("mtngId", item.mtngId);
				intent.putExtra("isFromDatabox", true);
				// CLEAR_TOP with SINGLE_TOP brings an existing MeetingDetailActivity to the front
				// instead of stacking another copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				((DataBoxActivity) context).startActivity(intent);
			}
		});

		// In either choice mode the file check box is drawn, and its checked state comes from the
		// shared selection rather than from the recycled view.
		if (isChoiceMode || isChoiceFolderMode) {
			holder.check_select_file.setVisibility(View.VISIBLE);

			LogUtil.d(TAG, "selectedFile.contains : " + selectedFile.contains(item.attcFileId));
			if (selectedFile.contains(item.attcFileId)) {
				holder.check_select_file.setChecked(true);
			} else
				holder.check_select_file.setChecked(false);

			if (isChoiceFolderMode) {
				holder.check_select_folder.setVisibility(View.VISIBLE);
				// Only in folder choice mode is the folder check box made clickable, which lets it
				// receive its own listener further down.
				holder.check_select_folder.setClickable(true);
				LogUtil.d(TAG, "selectedFolder.contains : " + selectedFolder.contains(item.attcFileId));
				if (selectedFolder.contains(item.attcFileId)) {
					holder.check_select_folder.setChecked(true);
				} else
					holder.check_select_folder.setChecked(false);
			} else {
				holder.check_select_folder.setVisibility(View.GONE);
				holder.check_select_folder.setClickable(false);
			}
		} else {
			holder.check_select_file.setVisibility(View.GONE);
			holder.check_select_folder.setVisibility(View.GONE);
			holder.check_select_folder.setClickable(false);
		}

		// The back row and the upload folder row both hand the item to onFolderItemClick, and the
		// activity decides where to navigate.
		holder.backspaceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((DataBoxActivity) context).onFolderItemClick(item);
			}
		});

		holder.uploadFolderLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((DataBoxActivity) context).onFolderItemClick(item);
			}
		});

		// Copied into a final local so the anonymous listeners below can use the holder.
		final GroupViewHolder finalHolder = holder;
		holder.meet_doc_file_root_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					boolean isChecked = false;

					// A visible file check box means choice mode, so the tap toggles the
					// selection; otherwise the tap opens the file through onFileItemClick.
					if (finalHolder.check_select_file.getVisibility() == View.VISIBLE) {
						isChecked = finalHolder.check_select_file.isChecked();

						if (isChecked) {
							finalHolder.check_select_file.setChecked(false);
							LogUtil.d(TAG, "not checked_select_file:" + item.attcFileId);
							// Finds the id's index and removes the same index from the name list,
							// which keeps the two lists aligned.
							for (int idx = 0; idx < selectedFile.size(); idx++) {
								if (item.attcFileId.equals(selectedFile.get(idx))) {
									LogUtil.d(TAG, "remove : " + idx);
									selectedFile.remove(idx);
									selectedFileName.remove(idx);
									break;
								} else {
									LogUtil.d(TAG, "remove else :" + idx);
								}
							}
						} else {
							finalHolder.check_select_file.setChecked(true);
							LogUtil.d(TAG, "checked_select_file:" + item.attcFileId);
							// The limit is tested before adding. When the combined count already
							// equals MAX_COUNT, the check is undone and a message is shown instead
							// of adding the item.
							if (selectedFile.size() + selectedFolder.size() == MAX_COUNT) {
								LogUtil.d(TAG, "selectedFile.size is MAX_COUNT");
								((DataBoxActivity) context).onConfirmMessage(context.getString(R.string.max_selected_limit));
								finalHolder.check_select_file.setChecked(false);
							} else {
								LogUtil.d(TAG, "selectedFile.size:" + selectedFile.size());
								// The contains test stops one id from being added twice when the
								// row is tapped again after redraws.
								if (!selectedFile.contains(item.attcFileId)) { // 없는 경우만 추가
									selectedFile.add(item.attcFileId);
									selectedFileName.add(item.attcFileName);
								}
							}
						}
						// The combined file and folder count is reported after every toggle,
						// including one refused at the limit, so the activity can update its
						// counter.
						int totalCount = selectedFile.size() + selectedFolder.size();
						((DataBoxActivity) context).onSelectedCntNoti(item, totalCount);
					} else {
						((DataBoxActivity) context).onFileItemClick(item);
					}
				} catch (Exception e) {
					// Any exception in the handler is only logged, so the tap has no other effect.
					LogUtil.d(TAG, "Exception e:" + e.toString());
				}
			}
		});

		boolean isChecked = false;
		if (holder.check_select_folder.getVisibility() == View.VISIBLE) {
			isChecked = holder.check_select_folder.isChecked();
			LogUtil.d(TAG, "checked_select_folder docId:" + item.docId + ", isChecked:" + isChecked);

			// This listener is attached only while the folder check box is visible.
			holder.check_select_folder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						LogUtil.d(TAG, "isChecked:" + finalHolder.check_select_folder.isChecked());
						// A CheckBox flips its own state before its click listener runs, so this
						// value is already the new state, unlike the file row, which reads the old
						// state and flips it itself.
						boolean isChecked = finalHolder.check_select_folder.isChecked();

						if (!isChecked) {
							finalHolder.check_select_folder.setChecked(false);
							LogUtil.d(TAG, "not check_select_folder docId:" + item.docId);
							// Folders are matched by docId, not attcFileId, and the folder name is
							// removed at the same index to keep the two lists aligned.
							for (int idx = 0; idx < selectedFolder.size(); idx++) {
								if (item.docId.equals(selectedFolder.get(idx))) {
									LogUtil.d(TAG, "remove : " + idx);
									selectedFolder.remove(idx);
									selectedFolderName.remove(idx);
									break;
								} else {
									LogUtil.d(TAG, "remove else :" + idx);
								}
							}
						} else {
							finalHolder.check_select_folder.setChecked(true);
							LogUtil.d(TAG, "checked_select_folder docId:" + item.docId);
							// The same combined limit applies here: at 10 the new check is undone
							// and the activity shows the limit message.
							if (selectedFile.size() + selectedFolder.size() == MAX_COUNT) {
								LogUtil.d(TAG, "selectedFile.size is MAX_COUNT");
								((DataBoxActivity) context).onConfirmMessage(context.getString(R.string.max_selected_limit));
								finalHolder.check_select_folder.setChecked(false);
							} else {
								LogUtil.d(TAG, "selectedFolder.size:" + selectedFolder.size());
								if (!selectedFolder.contains(item.docId)) { // 없는 경우만 추가
									selectedFolder.add(item.docId);
									selectedFolderName.add(item.attcFileName);
								}
							}
						}
						int totalCount = selectedFile.size() + selectedFolder.size();
						((DataBoxActivity) context).onSelectedCntNoti(item, totalCount);
					} catch (Exception e) {
						LogUtil.d(TAG, "Exception e:" + e.toString());
					}
				}
			});
		}

		// Meeting minutes rows use their own renderer; every other item is drawn by its docTypeCd.
		if (item.isMinutes) {
			updateMinutesListView(item, holder);
		} else {
			updateFileListView(item, holder);
		}

		return convertView;
	}

	/**
	 * Minutes always use the file row layout with a fixed document icon, the meeting title, and
	 * the minutes registration date.
	 */
	private void updateMinutesListView(final DocboxListItem item, final GroupViewHolder holder) {
		holder.backspaceLayout.setVisibility(View.GONE);
		holder.uploadFolderLayout.setVisibility(View.GONE);
		holder.meet_doc_file_root_layout.setVisibility(View.VISIBLE);

		holder.meet_doc_file_icon.setBackgroundResource(R.drawable.ic_document);
		holder.note_icon.setVisibility(View.GONE);
		holder.meet_doc_file_name.setTypeface(null, Typeface.NORMAL);
		holder.meet_doc_file_name.setText(item.mtngTitl);
		holder.meet_doc_file_info.setText(item.getFileDateTime(context, item.minutesRegDate));
	}

	private void updateFileListView(final DocboxListItem item, final GroupViewHolder holder) {
		// "BB" shows the back row with the item name, "01" shows an upload folder row with its
		// name and time, and "02" shows a file row.
		if ("BB".equals(item.docTypeCd)) {
			holder.backspaceLayout.setVisibility(View.VISIBLE);
			holder.uploadFolderLayout.setVisibility(View.GONE);
			holder.meet_doc_file_root_layout.setVisibility(View.GONE);
			holder.directoryMame.setText(item.name);
		} else if ("01".equals(item.docTypeCd)) {
			holder.backspaceLayout.setVisibility(View.GONE);
			holder.uploadFolderLayout.setVisibility(View.VISIBLE);
			holder.meet_doc_file_root_layout.setVisibility(View.GONE);
			holder.uploadFolderName.setText(item.attcFileName);
			holder.uploadFolderTime.setText(item.getFileDateTime(context,item.attcFileRegDate));
		} else if ("02".equals(item.docTypeCd)) {
			holder.backspaceLayout.setVisibility(View.GONE);
			holder.uploadFolderLayout.setVisibility(View.GONE);
			holder.meet_doc_file_root_layout.setVisibility(View.VISIBLE);

			holder.meet_doc_file_icon.setBackgroundResource(item.getFileTypeIcon());
			holder.meet_doc_file_name.setText(item.attcFileName);

			LogUtil.d(TAG, "item.noteYn:" + item.noteYn + ", item.openYn:" + item.openYn);
			// The note icon follows noteYn, and the open icon is always hidden; being opened is
			// shown only by the font weight below.
			holder.note_icon.setVisibility(item.noteYn ? View.VISIBLE : View.GONE);
			holder.open_icon.setVisibility(View.GONE);

			// Unopened files are drawn in bold, and setUpdate turns them normal once openYn is
			// set.
			if (item.openYn) {
				holder.meet_doc_file_name.setTypeface(null, Typeface.NORMAL);
			} else {
				holder.meet_doc_file_name.setTypeface(null, Typeface.BOLD);
			}

			// The info line is "date | size", with " | share" added when attcFileShare is not
			// empty, and a scheduled deletion date suffix added when delProcDate is not empty. For
			// example, a shared file with no deletion date shows "date | size | share".
			if (TextUtils.isEmpty(item.attcFileShare)) {
				if (TextUtils.isEmpty(item.delProcDate)) {
					holder.meet_doc_file_info.setText(item.getFileDateTime(context, item.attcFileRegDate) + " | " + item.getFileSize());
				} else {
					holder.meet_doc_file_info.setText(item.getFileDateTime(context, item.attcFileRegDate) + " | " + item.getFileSize() + "   (삭제예정일:" +  item.delProcDate + ")");
				}
			} else {
				if (TextUtils.isEmpty(item.delProcDate)) {
					holder.meet_doc_file_info.setText(item.getFileDateTime(context, item.attcFileRegDate) + " | " + item.getFileSize() + " | " + item.attcFileShare);
				} else {
					holder.meet_doc_file_info.setText(item.getFileDateTime(context, item.attcFileRegDate) + " | " + item.getFileSize() + " | " + item.attcFileShare + "   (삭제예정일:" + item.delProcDate + ")");
				}

			}
		}
	}

	/**
	 * No group has children (getChildrenCount returns 0), so the list never calls these child
	 * methods for a row.
	 */
	@Override
	public DocboxListItem getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
