/*
 * Tracks which pages need saving, keyed by page number, and counts completed page saves.
 * updateItem registers a page only once and beginSave resets the count. isAllSave is called after
 * each page save and reports when the count reaches the number of pages, and endSaveSuccess
 * empties the set.
 */
package com.pelridor.pump.ppm.solution.widget.docview.drawboard;

import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.util.HashMap;

public class DrawBoardSaveList {
	// 저장할 페이지를 관리하는 리스트
	private HashMap<Integer, SaveItem> mList;
	// 저장 완료 카운트
	private int mSavedCount;
	private final static String	TAG					= "DrawBoardSaveList";

	public class SaveItem {
		private int mPage;
		
		public SaveItem() {
			init();
		}
		
		private void init() {
			mPage = 0;
		}
		
		public void clear() {
			mPage = 0;
		}
		
		public int getPage() {
			return mPage;
		}

		public void setPage(int page) {
			mPage = page;
		}
	}

	public DrawBoardSaveList() {
		init();
	}
	
	private void init() {
	    LogUtil.d(TAG,"init()");
		mSavedCount = 0;
		mList = new HashMap<Integer, SaveItem>();
	}
	
	public void clear() {
		mSavedCount = 0;

		if (mList != null) {
			Object[] keys = mList.keySet().toArray();

			for (int n = 0; n < keys.length; ++n) {
				if (mList.get((Integer)keys[n]) != null) {
					mList.get((Integer)keys[n]).clear();
				}
			}
			mList.clear();
		}
	}

	public void updateItem(int page) {
		if(mList.get(page) == null) {
			SaveItem item = new SaveItem();
			item.setPage(page);
			
			mList.put(page, item);
		}
	}
	
	public int getSize() {
		return mList.size();
	}
	
	public HashMap<Integer, SaveItem> getSaveList() {
		// Returns the live map, so callers' changes affect this object.
		return mList;
	}

	public void beginSave() {
		mSavedCount = 0;
	}

	public int getSavedCount() {
		return mSavedCount;
	}

	public boolean isAllSave() {
		// Each call counts one finished save; with three pages the third call returns true and
		// resets the count, and with no pages the first call already returns true.
		mSavedCount++;

		if (mSavedCount >= getSize()) {
			mSavedCount = 0;
			return true;
		}
		return false;
	}

	public void endSaveSuccess() {
		mSavedCount = 0;
		mList.clear();
	}

	public boolean hasSaveData() {
		return (getSize() > 0);
	}
}
