/*
 * Describes one memo: its text, font colour and size, background type, centre point, and a
 * rectangle reaching bw either side of x and bh either side of y. setBH must run before setPoint,
 * because the rectangle is built from the half sizes set at that moment.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.memo.data;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import com.pelridor.pump.ppm.solution.util.LogUtil;

public class MemoItem {
	public int bw, bh;
	public Point mPoint;
	public String mMemoData;
	public int mFontColor;
	public int mFontSize;
	public int mBgImageType;
	public Rect mRect;
	
	public MemoItem copy(){
		MemoItem mc = new MemoItem();
		// Point and Rect are new objects, so moving the copy leaves the original in place. Both
		// must be non-null, as setPoint leaves them.
		mc.mPoint = new Point(mPoint.x, mPoint.y);
		mc.mMemoData = mMemoData;
		mc.mFontColor = mFontColor;
		mc.mFontSize = mFontSize;
		mc.mBgImageType = mBgImageType;
		mc.mRect = new Rect(mRect.left, mRect.top, mRect.right, mRect.bottom);
		mc.bw = bw;
		mc.bh = bh;
		return mc;
	}
	
	public void setPoint(int x, int y) { 
		if(mPoint != null) mPoint = null;
		mPoint = new Point(x, y); 
		// With x 300, y 200, bw 100 and bh 80, the rectangle is left 200, top 120, right 400,
		// bottom 280.
		mRect = new Rect(x - bw, y - bh, x + bw, y + bh); 
	}
	public void memoMove(int x, int y) { 
		// Updates the existing Point and Rect in place, so anyone holding them sees the move.
		// setPoint must have run first.
		mPoint.x = x; mPoint.y = y; 
		
		mRect.left = mPoint.x - bw;
		mRect.top = mPoint.y - bh;
		mRect.right = mPoint.x + bw;
		mRect.bottom = mPoint.y + bh;
	}
	public Point getPoint() { return mPoint; }
	public void setFontColor(int fontColor) { mFontColor = fontColor; }
	public void setMemoData(String memoData) {
		// Null and empty text are both stored as an empty string.
		if (TextUtils.isEmpty(memoData)) {
			mMemoData = "";
		} else {
			mMemoData = memoData;
		}
	}
	public String getMemoData(){return mMemoData;}
	public int getFontColor() { return mFontColor; }
	public void setFontSize(int fontSize) { mFontSize = fontSize; }
	public int getFontSize() {return mFontSize; }
	public void setBgImageType(int bgImageType) { mBgImageType = bgImageType; }
	public int getBgImageType() {return mBgImageType; }
	public void setBH(int w, int h) {
		LogUtil.d("memo", "setBH, bw, bh : " + w + ", " + h);
		bw = w;
		bh = h;
	}
	
	
}
