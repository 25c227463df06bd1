/*
 * Keeps the memos of one page in an ordered list, and callers address, edit and delete items by
 * their index in it. New or edited items take their size from the manager's bw and bh and are
 * centred on the given point. isIntersects tests a rectangle against the bounds of every other
 * item. clear leaves the list null, so reset must run before items are added again.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.memo;

import android.graphics.Rect;

import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.data.MemoItem;

import java.util.ArrayList;

public class MemoPage {

	private static final String TAG = "MemoPage";
	
	private ArrayList<MemoItem> mMemoItemList; //한페이지에 메모 리스트

	public static final int MEMO_BG_IMAGE_TYPE_1 = 1;
	public static final int MEMO_BG_IMAGE_TYPE_2 = 2;
	public static final int MEMO_BG_IMAGE_TYPE_3 = 3;
	public static final int MEMO_BG_IMAGE_TYPE_4 = 4;
	public static final int MEMO_BG_IMAGE_TYPE_5 = 5;
	
	public MemoPage() {
		mMemoItemList = new ArrayList<MemoItem>();
		if (mMemoItemList == null) {
			mMemoItemList = new ArrayList<MemoItem>();
		}
		LogUtil.d("memo", "set ct 200");
	}
	
	public void addMemo(int x, int y, int fontColor, int bgImageType, int fontSize, String memo_Data) {
		LogUtil.d(TAG, "addMemo, call");
		MemoItem m= new MemoItem();
		
		m.setBH(MemoDataManager.getInstance().bw, MemoDataManager.getInstance().bh);
		m.setPoint(x, y);
		m.setFontColor(fontColor);
		m.setFontSize(fontSize);
		m.setBgImageType(bgImageType);
		m.setMemoData(memo_Data);
		mMemoItemList.add(m);
		
	}	
	
	/**
	 * Builds a fresh item rather than editing the old one, so references held to the previous item
	 * no longer match the page. index must run from 0 to size minus 1.
	 */
	public void modifyMemo(int x, int y, int fontColor, int bgImageType, int fontSize, String memo_Data, int index) {
		LogUtil.d(TAG, "modifyMemo, call, x=" + x + ", y=" + y );
		MemoItem m = new MemoItem();
		
		m.setBH(MemoDataManager.getInstance().bw, MemoDataManager.getInstance().bh);
		m.setPoint(x, y);
		m.setFontColor(fontColor);
		m.setFontSize(fontSize);
		m.setBgImageType(bgImageType);
		m.setMemoData(memo_Data);
		mMemoItemList.set(index, m);
		
	}	
	
	public MemoItem getMemo(int inx) { 
		if(mMemoItemList == null) return null;
		// An index at or past the end returns null instead of throwing, but a negative index still
		// reaches get.
		if(mMemoItemList.size() <= inx) return null;
		return mMemoItemList.get(inx); 
	}
	
	public void deleteMemo(int inx) { 
		// Later items shift down one index, so any index above inx held elsewhere now points one
		// item too far.
		mMemoItemList.remove(inx); 
	}
	
	public int getMemoCount() {
		if(mMemoItemList == null) return 0;
		return mMemoItemList.size(); 
	}
	
	public ArrayList<MemoItem> getMemoItemList() {
		return mMemoItemList; 
	}
	
	// true if rect overlaps any memo other than the one at curMemoInx
	public boolean isIntersects(Rect rect, int curMemoInx){
		final int count = getMemoCount();
		for(int inx = 0; inx<count; inx++){
			// Skipping curMemoInx lets a memo test a new rectangle without matching itself. For
			// example, with three memos and curMemoInx 1, only items 0 and 2 are tested.
			if(curMemoInx == inx) continue;
			if(Rect.intersects(rect, getMemo(inx).mRect)) return true;
		}
		return false;
	}
	
	public void reset() {
		clear();
		
		mMemoItemList = new ArrayList<MemoItem>();
	}
	
	public void clear() {
		if(mMemoItemList != null) {
			mMemoItemList.clear();
		}
		
		mMemoItemList = null;
	}
	
}
