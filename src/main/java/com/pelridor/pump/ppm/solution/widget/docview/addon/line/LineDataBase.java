/*
 * Keeps finished lines per page in a map from page number to a list of LineItem, plus a LinePage
 * that collects the lines of the page being drawn and a LineItem holding the current line
 * settings. Drawing calls pass through to LinePage. addLinePage then copies its items into the map
 * under a page key and empties the LinePage for the next page. The constructor does not build the
 * map or the LinePage, so a subclass must call init first. After clear() both are null until
 * reset() or resetData() rebuilds them.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.line;

import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class LineDataBase {
	private static final String TAG = "LineDataBase";
	
	private LinePage mLinePage;
	/**
	 * Lists returned by getLineItemList and getLinePageList are these live objects, so clearData
	 * empties the same lists any caller still holds.
	 */
	private HashMap<Integer, ArrayList<LineItem>> mLinePageList;	//key:page, value:LineItemList
	private LineItem mLineItemForSetting = new LineItem();
	
	public void startDrawingLine(float x, float y){
		mLinePage.drawLineStart(x, y);
	}
	public void moveDrawingLine(float x, float y){
		mLinePage.drawLineMove(x, y);
	}
	public void endDrawingLine(float x, float y){
		mLinePage.drawLineEnd(x, y);
	}
	
	public void addLine(int startX, int startY, int endX, int endY, int color, int alpha, int lineType){
		mLinePage.addLine(startX, startY, endX, endY, color, alpha, lineType);
	}
	public void addLine(int startX, int startY, int endX, int endY, int color, int alpha){
		mLinePage.addLine(startX, startY, endX, endY, color, alpha);
	}
	
	/**
	 * Stores a copy, so later edits to the LinePage do not reach the saved page. Any exception,
	 * including one from a missing map, is printed and then swallowed.
	 */
	public void addLinePage(int keyPage){
		try {	
			if(mLinePage == null){
				mLinePage = new LinePage();
			}
			
			mLinePageList.put(keyPage, mLinePage.getLineItemListCopy());
			mLinePage.reset();
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	public HashMap<Integer, ArrayList<LineItem>> getLinePageList(){
		return mLinePageList;
	}
	/**
	 * Returns the stored list itself, not a copy. Null means either that the map is empty or that
	 * the page has no entry.
	 */
	public ArrayList<LineItem> getLineItemList(int keyPage){
		if(mLinePageList != null && mLinePageList.size() > 0){
			return mLinePageList.get(keyPage);
		}else{
			LogUtil.e("memo", "mLinePageList is null or size zero, keyPage : " + keyPage);
			return null;
		}
	}
	/**
	 * Returns a deep copy made with LineItem.copy. A null entry becomes a new empty LineItem, so
	 * the copy always has the same length as the stored list.
	 */
	public ArrayList<LineItem> getLineItemListCopy(int keyPage){
		if(mLinePageList == null){
			return null;
		}
		
		if(mLinePageList.size() > 0){
			ArrayList<LineItem> oldItemList = mLinePageList.get(keyPage);
			if(oldItemList == null){
				return null;
			}
			
			ArrayList<LineItem> newItemList = new ArrayList<LineItem>();
			for(int i = 0, len = oldItemList.size(); i < len; i++){
				if(oldItemList.get(i) == null){
					newItemList.add(new LineItem());
				}else{
					newItemList.add(oldItemList.get(i).copy());
				}
			}
			
			return newItemList;
		}else{
			LogUtil.e("memo", "mLinePageList size, index : " + mLinePageList.size() + ", " + keyPage);
			return null;
		}
	}

	/**
	 * The given list is stored by reference, replacing any list for that page. totalPage is only
	 * logged.
	 */
	public void setLinePageList(int currentPage, ArrayList<LineItem> lineItemList, int totalPage) {
		LogUtil.d(TAG, "setLinePageList, call, currentPage=" + currentPage + ", totalPage=" + totalPage + ", lineItemList.size:" + lineItemList.size());
		try {			
			mLinePageList.remove(currentPage);
			mLinePageList.put(currentPage, lineItemList);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	public boolean isPageDisplayLine(int page){
		boolean result = false;
		if(mLinePageList != null && mLinePageList.size() > 0){
			ArrayList<LineItem> list = mLinePageList.get(Integer.valueOf(page));
			if(list == null){
				return result;
			}
			Iterator<LineItem> iterator = list.iterator();
			while(iterator.hasNext()){
				LineItem lineItem = iterator.next();
				if(lineItem.getIsDisplay()){
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Checks each page in turn and stops at the first item whose display flag is set. An empty or
	 * null map gives false.
	 */
	public boolean isAllPageDisplayLine(){
		boolean result = false;
		if(mLinePageList != null && mLinePageList.size() > 0){
			Object obj[] = mLinePageList.keySet().toArray();
			for(int i=0;i<obj.length;i++){
				int keyPage = Integer.valueOf(obj[i].toString());
				ArrayList<LineItem> list = mLinePageList.get(keyPage);
				Iterator<LineItem> iterator = list.iterator();
				while(iterator.hasNext()){
					LineItem lineItem = iterator.next();
					if(lineItem.getIsDisplay()){
						result = true;
						break;
					}
				}
				
				if(result){
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Recreates the settings item if clear() left it null, so this getter never returns null.
	 */
	public LineItem getLineItemForSetting(){
		if(mLineItemForSetting == null){
			mLineItemForSetting = new LineItem();
		}
		
		return mLineItemForSetting;
	}
	public void setLineItemForSetting(LineItem lineItem){
		this.mLineItemForSetting = lineItem;
	}
	
	
	/**
	 * Empties each page list in place before dropping the map, so lists held elsewhere are emptied
	 * too.
	 */
	private void clearData(){
		if(mLinePage != null){
			mLinePage.clear();
			mLinePage = null;
		}
		
		if(mLinePageList != null){
			Object obj[] = mLinePageList.keySet().toArray();
			for(int i=0;i<obj.length;i++){
				if(mLinePageList.get((Integer) obj[i]) == null){
					LogUtil.d(TAG, "clear, mLinePageList.get((Integer)obj["+i+"]) is null, Nothing");
				}else{
					LogUtil.d(TAG, "clear, mLinePageList.get((Integer)obj["+i+"]), clear");
					mLinePageList.get((Integer) obj[i]).clear();
				}
			}
			
			LogUtil.d(TAG, "clear, mLinePageList.clear()");
			mLinePageList.clear();
			mLinePageList = null;
		}
	}
	
	private void clearSetting(){
		if(mLineItemForSetting != null){
			LogUtil.d(TAG, "clear, mLineItemForSetting.clear()");
			mLineItemForSetting.clear();
			mLineItemForSetting = null;
		}
	}
	
	/**
	 * Rebuilds the page data but keeps the current line settings. clear() drops both, and reset()
	 * drops both and then rebuilds them with defaults.
	 */
	public void resetData(){
		clearData();
		initData();
	}
	
	public void clear(){
		clearData();
		clearSetting();
	}
	
	public void reset(){
		LogUtil.d("sync_on_off", "LineDataBase, reset, call");
		clear();
		init();
	}
	
	private void initData(){
		mLinePage = new LinePage();
		mLinePageList = new HashMap<Integer, ArrayList<LineItem>>();
	}
	
	/**
	 * Subclass constructors call this to create the LinePage, the map and a fresh settings item.
	 */
	protected void init(){
		mLinePage = new LinePage();
		mLinePageList = new HashMap<Integer, ArrayList<LineItem>>();
		mLineItemForSetting = new LineItem();
	}
	
	/**
	 * Maps line type 1 to 255, 2 to 102 (40 percent of 255) and 3 to 0. Any other type gives 255,
	 * matching the 1.0 default of convertLineTypeToOpacity.
	 */
	public static int converLineTypeToAlpha(int lineType){
		int alpha = 255;
		switch (lineType) {
		case 1:
			alpha = 255;
			break;
		case 2:
			alpha = 102;
			break;
		case 3:
			alpha = 0;
			break;
		default:
			break;
		}
		
		return alpha;
	}
	public static float convertLineTypeToOpacity(int lineType){
		float opacity = 1.0f;
		switch (lineType) {
		case 1:
			opacity = 1.0f;
			break;
		case 2:
			opacity = 0.4f;
			break;
		case 3:
			opacity = 0.0f;
			break;
		default:
			break;
		}
		
		return opacity;
	}
	
	/**
	 * Uses exact float comparison, so only 1.0f gives type 1 and only 0.4f gives type 2. Any other
	 * value, such as 0.5f, gives type 3.
	 */
	public static int convertOpacityToLinType(float opacityValue){	
		int lineType = 3;
		if(1.0f == opacityValue){
			lineType = 1;
		}else if(0.4f == opacityValue){
			lineType = 2;
		}else{
			lineType = 3;
		}
		
		return lineType;
	}
}
