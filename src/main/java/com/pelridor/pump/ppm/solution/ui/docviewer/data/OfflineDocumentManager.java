/*
 * Holds the state of one document viewer session: the document, note, memo and meeting ids, the
 * titles, file path, page count and modify flag, plus page image bytes kept in an ImageDataRecord.
 * The integer viewer type drives every derived answer. The type checks, the db and protocol codes
 * and the bookmark id are all chosen by switching on it, so setViewerType should be called before
 * any of them is read. Page data calls are passed straight to the record, and cleanup calls its
 * onDestroy when the session ends.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.data;

import android.text.TextUtils;

import com.pelridor.pump.ppm.solution.util.LogUtil;

/**
 *  @desc 뷰어에 필요한 데이터를 관리하는 클래스
 */
public class OfflineDocumentManager {

	private static final String TAG = "OfflineDocumentManager";

	private int viewerType;
	private String attachedFileId;                    // (document Id)
	private String noteId;
	private String memoId;
	private String meetingId;
	private String meetingTitle;
	private String title;
	private String filePath;
	private int totalPage;
	private boolean isModify;

	/**
	 * Page images are stored here by page index. The record is created with the manager and never
	 * replaced in this class, so every delegating method below works on the same record.
	 */
	private ImageDataRecord mDocumentImageList = new ImageDataRecord();

	public OfflineDocumentManager() {
	}

	public int getViewerType() {
		return viewerType;
	}

	public void setViewerType(int viewerType) {
		this.viewerType = viewerType;
	}

	public String getAttachedFileId() {
		return attachedFileId;
	}

	public void setAttachedFileId(String attachedFileId) {
		this.attachedFileId = attachedFileId;
	}

	public String getNoteId() {
		return noteId;
	}

	public void setNoteId(String noteId) {
		this.noteId = noteId;
	}

	public boolean isNewMemo() {
		// TextUtils.equals handles null, so a null noteId gives false; only the exact string "0"
		// counts as new.
		return TextUtils.equals(noteId, "0");
	}

	public String getMemoId() {
		return memoId;
	}

	public void setMemoId(String memoId) {
		this.memoId = memoId;
	}

	public String getMeetingId() {
		return meetingId;
	}

	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	public String getMeetingTitle() {
		return meetingTitle;
	}

	public void setMeetingTitle(String meetingTitle) {
		this.meetingTitle = meetingTitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public boolean isModify() {
		return isModify;
	}

	public void setModify(boolean modify) {
		this.isModify = modify;
	}

	public boolean isViewerTypeDocbox() {
		// Logs the type on every call, so the bookmark lookup logs too. Types 10, 11 and 12 count
		// as docbox, and any other value leaves the switch and returns false.
		LogUtil.d(TAG, "viewerType:" + viewerType);

		switch (viewerType) {
			case 10:
			case 11:
			case 12:
				return true;
		}

		return false;
	}

	public boolean isViewerTypeMemoList() {
		return viewerType == 21 ||
				viewerType == 22;
	}

	public boolean isTdvOnMeetingMemo() {
		return viewerType == 20;
	}

	public boolean isTdvOnMeetingMemoModify() {
		// True only for type 20 with the modify flag set; isTdvOnMeetingMemo answers for type 20
		// alone.
		return viewerType == 20 && isModify();
	}

	public boolean isOnMeetingMemo() {
		return viewerType == 20
				|| viewerType == 21;
	}

	public String getDbType() {
		// Type 12 counts as docbox but is not listed here, so it reaches the trailing empty
		// string, the same result as 10 and 11. Example: type 23 gives "201" and type 30 gives "".
		switch (viewerType) {
			case 10:
			case 11:
				return "";
			case 20:
			case 21:
				return "200";
			case 22:
			case 23:
				return "201";
		}

		return "";
	}

	public String getProtocolType() {
		// Unlike the db code, types 10 and 11 get different codes here. Type 12 and any unlisted
		// type give "". Example: type 21 gives "03".
		switch (viewerType) {
			case 10:
				return "00";
			case 11:
				return "01";
			case 20:
			case 21:
				return "03";
			case 22:
			case 23:
				return "02";
		}

		return "";
	}

	public String getBookmakrId() {

		// Docbox types use the attached file id. Other types start from the memo id, which the
		// meeting id replaces for types 20 and 21. Example: type 22 returns memoId. If anything
		// throws, the exception is logged and the value assigned so far, at worst "", is returned.
		String bookmarkId = "";

		try {
			if (isViewerTypeDocbox()) {
				bookmarkId = getAttachedFileId();
			} else {
				bookmarkId = getMemoId();

				if (viewerType == 20
						|| viewerType == 21) {
					bookmarkId = getMeetingId();
				}
			}
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}

		return bookmarkId;
	}

	public void setDocData(int page, byte[] data) {
		LogUtil.d(TAG, "page:" + page);
		mDocumentImageList.setValue(page, data);
	}

	public byte[] getDocData(int page) {
		return mDocumentImageList.getValue(page);
	}

	public boolean isPageAvailable(int page) {
		return mDocumentImageList.isPageAvailable(page);
	}

	public short getMinPageIndexOfNoReceive() {
		// The total page count is passed so the record searches within it. The cast to short keeps
		// only the low 16 bits, so an index above 32767 wraps to a negative number.
		int pageIndex = mDocumentImageList.getMinPageIndexOfNoReceive(totalPage);
		return (short) pageIndex;
	}

	public int getNextPageAutoAt(int curpage, int step) {
		return mDocumentImageList.getNextPageAutoAt(curpage, step);
	}

	public int getTotalCount() {
		return mDocumentImageList.getTotalCount();
	}

	public void cleanup() {

		if (mDocumentImageList != null) {
			mDocumentImageList.onDestroy();
		}
	}

	@Override
	public String toString() {
		// Lists every field, including the record's own toString, for log output.
		return ( new StringBuffer("OfflineDocumentManager ( ")
				.append( super.toString() ).append("    ")
				.append("viewerType = ").append(this.viewerType).append("    ")
				.append("attachedFileId = ").append(this.attachedFileId).append("    ")
				.append("noteId = ").append(this.noteId).append("    ")
				.append("memoId = ").append(this.memoId).append("    ")
				.append("meetingId = ").append(this.meetingId).append("    ")
				.append("meetingTitle = ").append(this.meetingTitle).append("    ")
				.append("title = ").append(this.title).append("    ")
				.append("filePath = ").append(this.filePath).append("    ")
				.append("totalPage = ").append(this.totalPage).append("    ")
				.append("isModify = ").append(this.isModify).append("    ")
				.append("mDocumentImageList = ").append(this.mDocumentImageList).append("    ")
				.append(" )") ).toString();
	}

}
