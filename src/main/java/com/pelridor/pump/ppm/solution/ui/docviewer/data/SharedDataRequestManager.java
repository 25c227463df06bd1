/*
 * Keeps a process-wide record of shared-data requests per page, plus a queue of page indexes
 * waiting to be synced. Request entries are keyed by page index, so a new request for a page
 * replaces the old one. Later the entry is marked answered, again by page index. The query methods
 * compare meeting and file ids to decide whether the stored entries still belong to the current
 * document. The sync queue has its own lock and is drained by getSyncPageIndex, which keeps only
 * the newest index; reset empties both structures and starts fresh.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.lang.StringUtils;

public class SharedDataRequestManager {
	
	/**
	 * volatile lets the double-checked creation in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile SharedDataRequestManager instance = null;

	private HashMap<Integer, SharedDataItem> mList;
	private Object mLockObjForSyncPageIndex = new Object();
	private ArrayList<Integer> mSyncPageIndexList;

	public static final int SYNC_PAGE_INDEX_INIT_VALUE = -1;
	
	private SharedDataRequestManager() {
		init();
	}

	public static SharedDataRequestManager getInstance() {
		if (instance == null) {
			synchronized (SharedDataRequestManager.class) {
				if (instance == null) {
					instance = new SharedDataRequestManager();
				}
			}
		}
		return instance;
	}
	
	public void init() {
		mList = new HashMap<Integer, SharedDataItem>();
		mSyncPageIndexList = new ArrayList<Integer>();
	}

	private void clean() {
		if (mList != null) {
			mList.clear();
			mList = null;
		}
		
		if (mSyncPageIndexList != null) {
			mSyncPageIndexList.clear();
			mSyncPageIndexList = null;
		}
	}

	public void reset() {
		clean();				
		init();
	}

	private void addList(String meetingId, String attachedFileId, int pageIndex, int status) {
		SharedDataItem item = new SharedDataItem();
		item.mMeetingId = meetingId;
		item.mAttachedFileId = attachedFileId;
		item.mStatus = status;
		
		if (mList == null) mList = new HashMap<Integer, SharedDataItem>();
		mList.put(pageIndex, item);
	}

	private SharedDataItem getList(int pageIndex) {
		if (mList == null) return null;
		if (mList.get(pageIndex) == null) return null;
		
		return mList.get(pageIndex);
	}

	
	public void setShareDataRequest(String meetingId, String attachedFileId, int pageIndex) {
		int status = SharedDataItem.Status.REQUEST;
		addList(meetingId, attachedFileId, pageIndex, status);
	}

	/**
	 * Looks up by page index alone; the meeting and file arguments are not compared. Returns false
	 * when no request was recorded for that page.
	 */
	public boolean setShareDataResponse(String meetingId, String attachedFileId, int pageIndex) {
		SharedDataItem item = getList(pageIndex);
		if (item != null) {
			item.mStatus = SharedDataItem.Status.RESPONSE;
			return true;
		}
		return false;
	}

	public boolean isShareDataResponse(String meetingId, String attachedFileId, int pageIndex) {
		SharedDataItem item = getList(pageIndex);
		if (item != null) {
			if (item.mStatus == SharedDataItem.Status.RESPONSE)  {
				return true;
			}
		}
		return false;
	}

	public boolean isShareDataRequestHistory(String meetingId, String attachedFileId, int pageIndex) {
		if (mList == null) return false;
		SharedDataItem item = getList(pageIndex);
		if (item == null) return false;
		// An entry for this page from another meeting or file counts as having no history.
		if (StringUtils.equals(item.mMeetingId, meetingId) == false
				|| StringUtils.equals(item.mAttachedFileId, attachedFileId) == false)  {
			return false;	
		}		
		if (item.mStatus == SharedDataItem.Status.REQUEST
				|| item.mStatus == SharedDataItem.Status.RESPONSE ) {
			return true;
		}
		return false;
	}

	public boolean isShareDataRequesting(String meetingId, String attachedFileId) {
		if (mList == null) return false;
		// The loop stops at the first entry that decides the answer. HashMap order is unspecified,
		// so which entry is seen first can vary.
		Iterator<Integer> iter = mList.keySet().iterator();
		boolean ret = false;
		while(iter.hasNext()) {
			int pageIndex = iter.next();
			// An entry from another meeting or file means the document changed, so all entries are
			// discarded and false is returned. The loop breaks right after the map is replaced, so
			// the old iterator is never advanced again.
			if (StringUtils.equals(mList.get(pageIndex).mMeetingId, meetingId) == false
					|| StringUtils.equals(mList.get(pageIndex).mAttachedFileId, attachedFileId) == false)  {
				// 문서 변경

				if (mList != null) {
					mList.clear();
					mList = null;
				}
				mList = new HashMap<Integer, SharedDataItem>();				

				break;
			}

			if (mList.get(pageIndex).mStatus == SharedDataItem.Status.REQUEST) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	public void addSyncPageIndex(int pageIndex) {
		synchronized (mLockObjForSyncPageIndex) {
			if (mSyncPageIndexList == null) {
				mSyncPageIndexList = new ArrayList<Integer>();
			}
			
			mSyncPageIndexList.add(pageIndex);
		}
	}
	
	/**
	 * 가장 마지막 페이지 인덱스만 반환하고 목록을 비움
	 */
	public int getSyncPageIndex() {
		synchronized (mLockObjForSyncPageIndex) {
			int pageIndex = SYNC_PAGE_INDEX_INIT_VALUE;
			
			if (mSyncPageIndexList == null) {
				return pageIndex;
			}
			
			int totalCount = mSyncPageIndexList.size();
			
			if (totalCount < 1) {
				return pageIndex;
			}
			
			// Example: after 3, 5 and 7 are added, this returns 7 and empties the list, so the
			// next call returns -1 until another index is added.
			pageIndex = mSyncPageIndexList.get(totalCount - 1);
			
			mSyncPageIndexList.clear();
			return pageIndex;
		}
	}

}
