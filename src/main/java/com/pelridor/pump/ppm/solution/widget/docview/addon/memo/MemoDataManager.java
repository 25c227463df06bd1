/*
 * Holds one process-wide instance with a working memo page that collects new memos and a map of
 * saved memo lists keyed by page index. Callers add memos to the working page, then addMemoPage
 * files a copy of its list under an index and empties the working page for the next page.
 * setMemoBitmap decodes the twelve background bitmaps once; its half sizes bw and bh are read by
 * every new memo to size its hit rectangle. reset rebuilds empty state, while clear also frees the
 * bitmaps and leaves the page fields null until reset runs.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.memo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.data.MemoItem;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MemoDataManager {
	private static final String TAG = "MemoDataManager";
	
	/**
	 * Created when the class loads, so getInstance never returns null, but after clear() its page
	 * fields stay null until reset().
	 */
	private static final MemoDataManager instance = new MemoDataManager();
	
	/**
	 * Working page that addMemo appends to until addMemoPage moves its contents into the map.
	 */
	private MemoPage mMemoData; 
	
	public Bitmap postit;
	public Bitmap postitSelect;
	public Bitmap postitEdit;
	public Bitmap postitR;
	public Bitmap postitSelectR;
	public Bitmap postitEditR;
	public Bitmap postitB;
	public Bitmap postitSelectB;
	public Bitmap postitEditB;
	public Bitmap postitW;
	public Bitmap postitSelectW;
	public Bitmap postitEditW;

	/**
	 * Half the width and height of the postit bitmap. Both are 0 until setMemoBitmap succeeds, so
	 * memos added earlier get a zero-size rectangle.
	 */
	public int bw, bh;	
	
	private HashMap<Integer, ArrayList<MemoItem>> mMemoPageList;
	
	private MemoDataManager() {
		init();
	}
	
	private void init() {
		mMemoPageList = new HashMap<Integer, ArrayList<MemoItem>>();
		
		mMemoData = new MemoPage();
	}
	
	public static MemoDataManager getInstance() {
		return instance;
	}
	
	public void addMemo(int x, int y, int fontColor, int bgImageType, int fontSize, String memoData) {
		mMemoData.addMemo(x, y, fontColor, bgImageType, fontSize, memoData);
	}
	
	public void addMemoPage(int index){
		try{
			// The clone is a separate ArrayList holding the same MemoItem objects. It is needed
			// because reset() calls clear() on the working list, which would otherwise empty the
			// list just stored. An existing entry for the index is replaced, and any exception is
			// dropped silently.
			mMemoPageList.put(index, (ArrayList<MemoItem>)mMemoData.getMemoItemList().clone());
			mMemoData.reset();
		}catch(Exception e){
		}
	}
	
	public ArrayList<MemoItem> getMemoPageList(int inx) {
		if(mMemoPageList == null)
			return null;
		
		if(mMemoPageList.size()<=0) {
			LogUtil.d("memo", "getMemoPageList, mMemoPageList.size() : " + mMemoPageList.size() + ", return null!");
			return null;
		}
		
		// Returns the stored list itself, so edits to it change the saved page. Returns null when
		// no page was saved under inx.
		return mMemoPageList.get(inx);
	}
	
	public ArrayList<MemoItem> getMemoPageListCopy(int inx){
		if(mMemoPageList == null) return null;
		if(mMemoPageList.size()<=0) {
			LogUtil.d("memo", "getMemoPageList, mMemoPageList.size() : " + mMemoPageList.size() + ", return null!");
			return null;
		}
		ArrayList<MemoItem> pm = mMemoPageList.get(inx);
		if(pm == null) return null;
		ArrayList<MemoItem> list = new ArrayList<MemoItem>();
		final int size = pm.size();
		for(int count = 0; count<size; count++){
			// A null slot becomes a blank MemoItem so the copy keeps the same size and indices.
			// Other items are copied with their own Point and Rect.
			if(pm.get(count) == null) list.add(new MemoItem());
			else list.add(pm.get(count).copy());
		}
		
		return list;
	}	
	
	public void setMemoPageList(int inx, ArrayList<MemoItem> list, int curPage){
		try{
			mMemoPageList.remove(Integer.valueOf(inx));
			mMemoPageList.put(inx, list);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	public void setMemoBitmap(Context context){
		try {
			postit = BitmapFactory.decodeResource(context.getResources(), R.drawable.drawing_memo_sbg);
			postitSelect = BitmapFactory.decodeResource(context.getResources(), R.drawable.drawing_memo_sbg_move);
			postitEdit = BitmapFactory.decodeResource(context.getResources(), R.drawable.drawing_memo_sbg_focus);
			postitR = BitmapFactory.decodeResource(context.getResources(), R.drawable.drawing_rmemo_sbg);
			postitSelectR = BitmapFactory.decodeResource(context.getResources(), R.drawable.drawing_rmemo_sbg_move);
			postitEditR = BitmapFactory.decodeResource(context.getResources(), R.drawable.drawing_rmemo_sbg_focus);
			postitB = BitmapFactory.decodeResource(context.getResources(), R.drawable.drawing_bmemo_sbg);
			postitSelectB = BitmapFactory.decodeResource(context.getResources(), R.drawable.drawing_bmemo_sbg_move);
			postitEditB = BitmapFactory.decodeResource(context.getResources(), R.drawable.drawing_bmemo_sbg_focus);
			postitW = BitmapFactory.decodeResource(context.getResources(), R.drawable.drawing_wmemo_sbg);
			postitSelectW = BitmapFactory.decodeResource(context.getResources(), R.drawable.drawing_wmemo_sbg_move);
			postitEditW = BitmapFactory.decodeResource(context.getResources(), R.drawable.drawing_wmemo_sbg_focus);
			// With a 200 by 160 image, bw is 100 and bh is 80, so each memo rectangle is 200 by
			// 160 and centred on its point.
			bw = postit.getWidth() / 2;
			bh = postit.getHeight() / 2;
		} catch (Exception e) {
			LogUtil.d(TAG, "setCt, exception=" + e.toString());
		}
	}
	
	public MemoPage getMemoData(){
		return mMemoData;
	}
	
	private void clearField() {
		if(mMemoPageList != null) {
			mMemoPageList.clear();
			mMemoPageList = null;
		}
		
		if(mMemoData != null) {
			mMemoData.clear();
			mMemoData = null;
		}
	}

	/**
	 * Each field is null-checked and nulled after recycle, so a call before setMemoBitmap or a
	 * second call skips fields already cleared.
	 */
	private void recycleBitmap() {
		LogUtil.d(TAG, "recycleBitmap, call");
		if(postit != null) {
			postit.recycle();
			postit = null;
		}
		
		if(postitSelect != null) {
			postitSelect.recycle();
			postitSelect = null;
		}
	
		if(postitEdit != null) {
			postitEdit.recycle();
			postitEdit = null;
		}
		
		if(postitR != null) {
			postitR.recycle();
			postitR = null;
		}
		
		if(postitSelectR != null) {
			postitSelectR.recycle();
			postitSelectR = null;
		}
		
		if(postitEditR != null) {
			postitEditR.recycle();
			postitEditR = null;
		}
		
		if(postitB != null) {
			postitB.recycle();
			postitB = null;
		}
		
		if(postitSelectB != null) {
			postitSelectB.recycle();
			postitSelectB = null;
		}
		
		if(postitEditB != null) {
			postitEditB.recycle();
			postitEditB = null;
		}
		
		if(postitW != null) {
			postitW.recycle();
			postitW = null;
		}
		
		if(postitSelectW != null) {
			postitSelectW.recycle();
			postitSelectW = null;
		}
		
		if(postitEditW != null){
			postitEditW.recycle();
			postitEditW = null;
		}
	}
	
	/**
	 * Unlike clear, this recreates the map and the working page and keeps the bitmaps and bw, bh
	 * as they were.
	 */
	public void reset() {
		clearField();
		init();
	}
	
	public void clear() {
		clearField();
		recycleBitmap();
	}
}
