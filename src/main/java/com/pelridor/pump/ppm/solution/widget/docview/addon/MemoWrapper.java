/*
 * Handles sticky-note memos laid over a document view. It turns touch gestures into selecting,
 * adding or dragging memos on the current MemoPage, draws each memo's background bitmap and its
 * wrapped, tilted text onto a canvas, and reports outcomes to a Handler as Message codes. Gesture
 * state (selected index, start position, movable flag, clamped drag position, double-tap timing)
 * lives in fields shared by processTouchEvent across DOWN, MOVE and UP and read by doDrawMemo. On
 * UP a popup message goes out after a delay, and showPopup(Context, Handler, Message) takes such a
 * message and opens a MemoDialog for the selected index.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.EditText;

import com.pelridor.pump.ppm.solution.ui.docviewer.ui.MemoDialog;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoPage;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.data.MemoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture state is kept in fields between calls, so the DOWN, MOVE and UP events of one gesture
 * must reach the same instance in that order.
 */
public final class MemoWrapper {

	private static final String TAG = "MemoWrapper";

	/**
	 * When true, an add near the document edge is shifted inside the image instead of rejected,
	 * and a dragged memo is clamped to the displayed bitmap's bounds.
	 */
	private static final boolean USE_SIDE_ADD_MEMO = true;			/* memo, side move */

	/* memo max count */
	public static final int MEMO_MAX_COUNT = 20;					/* memo max count */

	/**
	 * The int codes below travel as Message.what, or are compared with MemoItem colour ids in
	 * doDrawMemo.
	 */
	public static class MemoConst {

		/* result code */
		public static class ResultCode {
			/**
			 * Result codes are sent at once through sendMessage, with a null obj.
			 */
			public static final int MEMO_ACTION_RESULT_001 = 1001;	/* add memo, memo region outside document image */
			public static final int MEMO_ACTION_RESULT_002 = 1002;	/* add memo, doc view rectangle is null or touch outside it */
			public static final int MEMO_ACTION_RESULT_003 = 1003;	/* add memo, memo max count */
		}

		/* event code */
		public static class Event {
			public static final int ADD = 1201;
			public static final int MODIFY = 1202;
			public static final int MOVE = 1203;
			public static final int DELETE = 1204;
		}

		/* memo color */
		public static class MemoColor {

			// background color
			public static class MemoColorBG {
				/**
				 * Compared with MemoItem.getBgImageType() in doDrawMemo to pick the normal,
				 * selected or edit bitmap in the matching colour.
				 */
				public static final int YELLOW = 1;		// yellow
				public static final int RED = 2;		// red
				public static final int BLUE = 3;		// blue
				public static final int WHITE = 4;		// white
			}

			// font color
			public static class MemoColorFont {
				/**
				 * Mapped to the android.graphics.Color constant of the same name for the memo text
				 * paint.
				 */
				public static final int BLACK = 1;		// black
				public static final int WHITE = 2;		// white
				public static final int RED = 3;		// red
				public static final int GREEN = 4;		// green
				public static final int BLUE = 5;		// blue
			}
		}

		/* edit create mode(MemoDialog.java) */
		public static class MemoPopupMode {

			/**
			 * Popup modes are posted with a 300 ms delay; obj is the release Point for SELECT and
			 * ADD and null for MOVE.
			 */
			public static final int MEMO_SELECT = 1101;
			public static final int MEMO_ADD = 1102;
			public static final int MEMO_MOVE = 1103;
		}
	}

	/**
	 * what codes posted by sendMemoDialogShow.
	 */
	public static final int MEMO_DIALOG_SHOW = 1;
	public static final int MEMO_DIALOG_HIDE = 2;

	/**
	 * Sentinel meaning no memo is selected; it is compared by value, so it must not equal a real
	 * list index.
	 */
	private static final int MEMO_NO_SELECT = 9999;			/* memo no select */

	/**
	 * Overwritten per memo in doDrawMemo, as bw * 2 - 80, before it is used as the wrap width.
	 */
	int bitmapWidth = 130;
	/**
	 * Wrapped text lines past this count are not drawn.
	 */
	int maxLine = 3;

	/**
	 * Index into the page's item list; after a hit on DOWN it is always the last index, because
	 * the hit memo is moved to the end.
	 */
	private int mSelectMemoIndex = MEMO_NO_SELECT;			/* memo selected index, no select */

	/**
	 * Set from outside through setIsMovable; MOVE drags only while it is true, and UP and
	 * intersectsMemo clear it.
	 */
	private boolean mIsMovable = false;						/* memo move, event flag */
	/**
	 * Set on MOVE when the drag was clamped to the bitmap edge; the next move UP reads
	 * memoMoveX/memoMoveY and clears it.
	 */
	boolean mIsMemoSideMove = false;						/* if memo moved to side(doc image rect), then true */

	/**
	 * These three times detect a double tap: a DOWN within 500 ms of the previous DOWN is ignored
	 * along with its UP.
	 */
	long beginTimeForMemo = 0;
	long lastTimeForMemo = 0;
	long timeDiffForMemo = 0;

	/**
	 * Raised by a double-tap DOWN so that the matching UP returns without acting.
	 */
	private boolean isCancelEvent = false;

	/**
	 * Text paint; its colour is set again for each memo before drawing.
	 */
	Paint paintForMemo;

	/**
	 * memo page
	 */
	private MemoPage mMemoPage = new MemoPage();

	// memo popup dialog
	private MemoDialog mMemoDialog;

	public MemoWrapper() {
		/* memo */
		paintForMemo = new Paint();
		paintForMemo.setColor(Color.WHITE);
		paintForMemo.setAntiAlias(true);

		// Filtering smooths memo bitmaps when the canvas is scaled or rotated.
		mImgPaint = new Paint();
		mImgPaint.setFilterBitmap(true);
	}

	/**
	 * @param _movalbe
	 */
	public void setIsMovable(boolean _movalbe) {
		mIsMovable = _movalbe;
	}

	/**
	 * @return
	 */
	public boolean getIsMovable() {
		return mIsMovable;
	}

	/**
	 * @return
	 */
	public MemoPage getMemoPage() {
		return mMemoPage;
	}

	/**
	 * set memo page
	 *
	 * @param _memopage
	 */
	public void setMemoPage(MemoPage _memopage) {
		// A null page is allowed; processTouchEvent and doDrawMemo then return at once.
		mMemoPage = _memopage;
	}

	/**
	 * reset memo page, initialize memo page
	 */
	private void resetMemoPage() {
		// Reuses the existing page object through reset() and builds a new one only when none
		// exists.
		if (null == mMemoPage) {
			mMemoPage = new MemoPage();
		} else {
			mMemoPage.reset();
		}
	}

	/**
	 * clear memo page
	 */
	private void clearMemoPage() {
		// After this mMemoPage is null, so touch and draw do nothing until setMemoPage, drawMemo
		// or reset supplies a page.
		if (null != mMemoPage) {
			mMemoPage.clear();
			mMemoPage = null;
		}
	}

	/* ACTION_UP, position */
	int oriX = 0;
	/**
	 * oriX/oriY hold the selected memo's point at DOWN, or the add position on UP; intersectsMemo
	 * moves the memo back there.
	 */
	int oriY = 0;

	/**
	 * Last drag position after clamping, read by a move UP when mIsMemoSideMove is set.
	 */
	int memoMoveX;
	int memoMoveY;

	/**
	 * Edges the memo would have if its point sat at the finger: the point minus bw/bh and plus
	 * bw/bh.
	 */
	int memoBoundCheckNewX;
	int memoBoundCheckNewY;

	int memoBoundCheckNewX1;
	int memoBoundCheckNewY1;

	/**
	 * procedure touch event
	 * @param event
	 * @param actionData			true on multi touch
	 * @param cordinator
	 */
	public void processTouchEvent(
			final MotionEvent event,
			final boolean actionData,
			final DocView docView,
			final float[] cordinator,
			final Handler handler) {

		// cordinator is compared directly with memo rectangles, so it must be in their coordinate
		// space; fractions are dropped by the int casts below.
		LogUtil.d(TAG, "processTouchEvent, call");

		if (null == mMemoPage) {
			LogUtil.d(TAG, "processTouchEvent, mMemoPage is null");
			return;	/* memo page don't exist */
		}

		/* multi touch */
		if(actionData) {
			// A second finger ends any drag: if the selected memo overlaps another it returns to
			// oriX/oriY, and all selection state is cleared.
			intersectsMemo();
			LogUtil.d(TAG, "processTouchEvent, multi touch");
			return;
		}

		int[] coord = new int[2];
		coord[0] = (int)cordinator[0];
		coord[1] = (int)cordinator[1];

		LogUtil.d(TAG, "processTouchEvent, coord[0]=" + coord[0] + ", coord[1]=" + coord[1]);

		/* select action type */
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		/* down */
		case MotionEvent.ACTION_DOWN:

			LogUtil.d(TAG, "processTouchEvent, action, ACTION_DOWN");

			beginTimeForMemo = System.currentTimeMillis();

			// On the first DOWN ever, the last time is set 600 ms back, so the gap of 600 exceeds
			// the 500 ms limit and the tap is not treated as a double tap.
			if(0 == lastTimeForMemo) {
				lastTimeForMemo = beginTimeForMemo - 600;
			}

			timeDiffForMemo = beginTimeForMemo - lastTimeForMemo;

			// Updated even for a cancelled tap, so DOWNs at 0, 300 and 900 ms give gaps of 300
			// (cancelled) and 600 (accepted).
			lastTimeForMemo = System.currentTimeMillis();

			if(500 >= timeDiffForMemo) {

				LogUtil.d("EventMemo", "processTouchEvent, action, ACTION_UP, memo double click, return");

				isCancelEvent = true;
				return;
			}

			isCancelEvent = false;

			/* initialize */
			oriX = 0;
			oriY = 0;

			// Cleared on each DOWN; a tap on empty space leaves it unset, and UP then treats the
			// tap as an add.
			mSelectMemoIndex = MEMO_NO_SELECT;

			int memoTmpSize = mMemoPage.getMemoCount();

			/* select memo */
			if (memoTmpSize > 0) {

				LogUtil.d(TAG, "processTouchEvent, action, ACTION_DOWN, select memo");
				
				// Scans from the end so that, where memos overlap, the one drawn last (on top) is
				// hit.
				for (int i = memoTmpSize - 1; i >= 0; i--) {
					
					LogUtil.d(TAG, "processTouchEvent, action, ACTION_DOWN, mMemoPage.getMemo(" + i + ").mRect=" + mMemoPage.getMemo(i).mRect);
					
					if (mMemoPage.getMemo(i).mRect.contains(coord[0], coord[1])) {
						
						LogUtil.d(TAG, "processTouchEvent, action, ACTION_DOWN, click memo : " + i);
						
						// The hit memo is copied, removed and appended, so it draws on top and its
						// index becomes size - 1.
						MemoItem tempMemo = mMemoPage.getMemo(i).copy();
						mMemoPage.getMemoItemList().remove(i);
						mMemoPage.getMemoItemList().add(tempMemo);
						mSelectMemoIndex = mMemoPage.getMemoItemList().size() - 1;

						/* bak */
						oriX = mMemoPage.getMemo(mSelectMemoIndex).getPoint().x;
						oriY = mMemoPage.getMemo(mSelectMemoIndex).getPoint().y;

						break;
					}

				}

			} /* add memo */
			else {
				LogUtil.d(TAG, "processTouchEvent, action, ACTION_DOWN, add memo");
			}

			break;

		/* up */
		case MotionEvent.ACTION_UP:
			
			LogUtil.d(TAG, "processTouchEvent, action, ACTION_UP");
			
			// Swallows the UP of a double tap and resets the flag for the next gesture.
			if(true == isCancelEvent) {
				
				isCancelEvent = false;
				
				return;
			}

			// bw/bh are read on each UP and used to build the memo rectangle around the touch
			// point.
			int memoMoveBw = MemoDataManager.getInstance().bw;
			int memoMoveBh = MemoDataManager.getInstance().bh;

			/* memo, move */
			if (true == mIsMovable
				&& MEMO_NO_SELECT != mSelectMemoIndex) {

				LogUtil.d(TAG, "processTouchEvent, action, ACTION_UP, memo, move");

				/* memo can't move doc image area */
				if(USE_SIDE_ADD_MEMO
					&& true == mIsMemoSideMove) {
					LogUtil.d(TAG, "processTouchEvent, action, ACTION_UP, mIsMemoSideMove is true");
					coord[0] = memoMoveX;
					coord[1] = memoMoveY;
					// Cleared so the next gesture starts with no clamp.
					mIsMemoSideMove = false;
					LogUtil.d(TAG, "processTouchEvent, action, ACTION_UP, change coord, coord[0]=" + coord[0] + ", coord[1]=" + coord[1]);
				}

				/* initialize */
				oriX = 0;
				oriY = 0;

				// Drag state is cleared before the MEMO_MOVE popup is posted, so the move is
				// finished here; the popup gets no point.
				mIsMovable = false;

				mSelectMemoIndex = MEMO_NO_SELECT;

				LogUtil.d("EventMemo", "MemoWrapper, processTouchEvent, action, ACTION_UP, memo move");

				/* call memo popup context menu */
				sendMessageDelay(handler, MemoConst.MemoPopupMode.MEMO_MOVE,
								 null, 300L);
			}
			/* memo, select, add */
			else {

				LogUtil.d(TAG, "processTouchEvent, action, ACTION_UP, memo, select & add");

				// Movability is dropped on every select or add UP too, so a drag must be re-armed
				// through setIsMovable.
				mIsMovable = false;

				/* add memo */
				if (MEMO_NO_SELECT == mSelectMemoIndex) {

					/* over 20(MEMO_MAX_COUNT) */
					if(mMemoPage.getMemoItemList().size()>= MEMO_MAX_COUNT) {
						// At 20 memos or more, no add popup is shown; result 003 is sent instead.
						LogUtil.d(TAG, "processTouchEvent, action, ACTION_UP, memo, max count=" + MEMO_MAX_COUNT);
						sendMessage(handler, MemoConst.ResultCode.MEMO_ACTION_RESULT_003, null);
						return;
					}

					/* intersect area on document */
					LogUtil.d(TAG, "processTouchEvent, action, ACTION_UP, intersect check, docview image & memo");
					// Memo-sized rectangle around the touch: touch (100, 200) with bw 60 and bh 50
					// gives (40, 150, 160, 250).
					RectF tempRectFAdd = new RectF(
							coord[0] - memoMoveBw,
							coord[1] - memoMoveBh,
							coord[0] + memoMoveBw,
							coord[1] + memoMoveBh);

					// If the rectangle meets the document image, the memo is added at the touch
					// point unchanged.
					boolean isAddMemo = docView.isIntersectDocViewImage(tempRectFAdd);

					LogUtil.d(TAG, "processTouchEvent, action, ACTION_UP, intersect check, isAddMemo="+isAddMemo);
					if (!isAddMemo) {
						LogUtil.d(TAG, "processTouchEvent, action, ACTION_UP, intersect check, memo can't add here");
						/* For allow to memo side position(doc view(doc image scroll position)) */
						if (USE_SIDE_ADD_MEMO) {
							/* doc image rect */
							RectF rectDoc = docView.getDocViewImageRect();

							// No image rectangle to fit the memo into, so the add is refused with
							// result 002.
							if (null == rectDoc) {
								sendMessage(handler, MemoConst.ResultCode.MEMO_ACTION_RESULT_002, null);
								return;
							}

							// Only a touch inside the image rectangle may be shifted; the four
							// checks then run top, left, bottom, right, each counting one shift.
							if (coord[0] >= rectDoc.left
									&& coord[0] <= rectDoc.right
									&& coord[1] >= rectDoc.top
									&& coord[1] <= rectDoc.bottom) {

								// count reaches 4 only when all four sides needed a shift: image
								// (0, 0, 100, 80) with touch (50, 40), bw 60, bh 50 gives (-10,
								// -10, 110, 90); after the top, left, bottom and right shifts it
								// is (-20, -20, 100, 80), so count is 4 and the add is refused.
								int count = 0;

								/* on image area */
								if (tempRectFAdd.top < rectDoc.top) {
									count++;
									// Width and height are kept while an edge is moved, truncated
									// to whole pixels.
									int height = (int) tempRectFAdd.height();
									tempRectFAdd.top = rectDoc.top;
									tempRectFAdd.bottom = tempRectFAdd.top + height;
								}

								if (tempRectFAdd.left < rectDoc.left) {
									count++;
									int width = (int) tempRectFAdd.width();
									tempRectFAdd.left = rectDoc.left;
									tempRectFAdd.right = tempRectFAdd.left + width;
								}

								if (tempRectFAdd.bottom > rectDoc.bottom) {
									count++;
									int height = (int) tempRectFAdd.height();
									tempRectFAdd.bottom = rectDoc.bottom;
									tempRectFAdd.top = tempRectFAdd.bottom - height;
								}

								if (tempRectFAdd.right > rectDoc.right) {
									count++;
									int width = (int) tempRectFAdd.width();
									tempRectFAdd.right = rectDoc.right;
									tempRectFAdd.left = tempRectFAdd.right - width;
								}

							/* memo region is document image inner */
							if (count < 4) {
									// The memo point becomes the shifted rectangle's left + bw and
									// top + bh: image (0, 0, 400, 600), touch (20, 300), bw 60, bh
									// 50 gives (-40, 250, 80, 350), which shifts to left 0, so the
									// point is (60, 300).
									coord[0] = (int) (tempRectFAdd.left + memoMoveBw);
									coord[1] = (int) (tempRectFAdd.top + memoMoveBh);

								}
								/* memo region is document image outter */
								else {
									// Memo larger than the image on every side, refused with
									// result 001.
									sendMessage(handler, MemoConst.ResultCode.MEMO_ACTION_RESULT_001, null);
									return;
								}

							} else {
								// Touch outside the image rectangle, refused with result 002.
								sendMessage(handler, MemoConst.ResultCode.MEMO_ACTION_RESULT_002, null);
								return;
							}
						} else {
							sendMessage(handler, MemoConst.ResultCode.MEMO_ACTION_RESULT_001, null);
							return;
						}
					}

					if (null != handler) {
						LogUtil.d(TAG, "processTouchEvent, action, ACTION_UP, add memo");
						LogUtil.d("EventMemo", "MemoWrapper, processTouchEvent, action, ACTION_UP, memo add popup");
						/* bak : update */
						Point point = new Point();
						// The point carries the add position, which may have been shifted, to the
						// popup.
						point.x = coord[0];
						point.y = coord[1];

						/* call memo popup context menu */
						sendMessageDelay(handler, MemoConst.MemoPopupMode.MEMO_ADD, point, 300L);

						// Records the add position in the same fields a drag uses for its start
						// point.
						oriX = coord[0];
						oriY = coord[1];
					}
				}
				/* select memo */
				else if (null != handler) {

					/* don't select memo */
					if (!mMemoPage.getMemo(mSelectMemoIndex).mRect.contains(coord[0], coord[1])) {
						// Finger lifted outside the memo picked at DOWN: selection is dropped and
						// no popup is posted.
						LogUtil.d(TAG, "processTouchEvent, action, ACTION_UP, memo selected, none memo select");
						mSelectMemoIndex = MEMO_NO_SELECT;
						return;
					}

					// mSelectMemoIndex is kept here, so showPopup can pass it to the dialog.
					LogUtil.d("EventMemo", "MemoWrapper, processTouchEvent, action, ACTION_UP, memo select, preview popup");

					/* bak : update */
					Point point = new Point();
					point.x = coord[0];
					point.y = coord[1];

					/* call memo popup context menu */
					sendMessageDelay(handler, MemoConst.MemoPopupMode.MEMO_SELECT, point, 300L);
				}
			}

			break;	/* ACTION_UP */

		/* pointer process */
		case MotionEvent.ACTION_POINTER_DOWN:
			// Extra pointers are only logged here; multi-touch is handled through actionData at
			// the top.
			LogUtil.d(TAG, "processDrawingMode, action, MotionEvent.ACTION_POINTER_DOWN");

			break;

		case MotionEvent.ACTION_POINTER_UP:
			LogUtil.d(TAG, "processDrawingMode, action, MotionEvent.ACTION_POINTER_UP");

			break;

		/* move */
		case MotionEvent.ACTION_MOVE:
			
			LogUtil.d(TAG, "processTouchEvent, action, ACTION_MOVE, movable=" + mIsMovable);
			
			/* memo, move */
			if (true == mIsMovable) {
				
				// The drag position follows the finger until clamped below.
				memoMoveX = coord[0];
				memoMoveY = coord[1];
				
				LogUtil.d(TAG, "processTouchEvent, action, ACTION_MOVE, memoMoveX=" + memoMoveX  +", memoMoveY=" + memoMoveY);

				memoBoundCheckNewX = memoMoveX - MemoDataManager.getInstance().bw;
				memoBoundCheckNewY = memoMoveY - MemoDataManager.getInstance().bh;
				
				memoBoundCheckNewX1 = memoMoveX + MemoDataManager.getInstance().bw;
				memoBoundCheckNewY1 = memoMoveY + MemoDataManager.getInstance().bh;

				LogUtil.d(TAG, "processTouchEvent, action, ACTION_MOVE, memoBoundCheckNewX=" + memoBoundCheckNewX
						+ ", memoBoundCheckNewY=" + memoBoundCheckNewY + ", memoBoundCheckNewX1="
						+ memoBoundCheckNewX1 + ", memoBoundCheckNewY1=" + memoBoundCheckNewY1);

				/* side move memo */
				if(USE_SIDE_ADD_MEMO)
				{

					// Drag bounds come from the displayed bitmap with its origin at (0, 0), not
					// from getDocViewImageRect as on add.
					Bitmap bitmap = docView.getBitmapDisplayedBitmap();

					if (bitmap == null) {
						// With no bitmap the whole MOVE is ignored and the memo does not move.
						return;
					}

					RectF rectDoc = new RectF(
							0, 0,
							bitmap.getWidth(),
							bitmap.getHeight());

					LogUtil.d(TAG, "processTouchEvent, action, ACTION_MOVE, rect.left=" + rectDoc.left + ", rect.top=" + rectDoc.top);

					// A drag that began on empty space has no selection and moves nothing.
					if (MEMO_NO_SELECT != mSelectMemoIndex) {
						/* initialize */
						mIsMemoSideMove = false;

						/* left */
						if ( memoBoundCheckNewX <= rectDoc.left) {
							// With <= an edge that is only touched also clamps: bw 60 and finger x
							// 50 give 50 - 60 = -10, so memoMoveX becomes 60; right and bottom are
							// checked later and win when the memo is wider or taller than the
							// bitmap.
							memoMoveX = (int) rectDoc.left + MemoDataManager.getInstance().bw;
							mIsMemoSideMove = true;
						}

						/* top */
						if (memoBoundCheckNewY <= rectDoc.top) {
							memoMoveY = (int) rectDoc.top + MemoDataManager.getInstance().bh;
							mIsMemoSideMove = true;
						}

						/* right */
						if (memoBoundCheckNewX1 >= rectDoc.right) {
							memoMoveX = (int) rectDoc.right - MemoDataManager.getInstance().bw;
							mIsMemoSideMove = true;
						}

						/* bottom */
						if (memoBoundCheckNewY1 >= rectDoc.bottom) {
							memoMoveY = (int) rectDoc.bottom - MemoDataManager.getInstance().bh;
							mIsMemoSideMove = true;
						}

						/* move memo */
						mMemoPage.getMemo(mSelectMemoIndex).memoMove(memoMoveX,	memoMoveY);
					}
				}
			}

			break;

		default:
			break;
		}
	}

	MemoItem tmpMemoData;
	String memo_msg;

	private Paint mImgPaint;
	EditText etMemo;

	/**
	 * memo draw
	 * @param canvas
	 */
	@SuppressWarnings("unused")
	public void doDrawMemo(final Canvas canvas) {

		int color = Color.WHITE;

		if (null == mMemoPage) {						/* memo */
			return;
		}
		// Only the three yellow bitmaps are checked here; the other colours are checked for null
		// per memo before drawing.
		if (null == MemoDataManager.getInstance().postit
				|| null == MemoDataManager.getInstance().postitSelect
				|| null == MemoDataManager.getInstance().postitEdit) {
			LogUtil.d(TAG, "doDrawMemo, postitSelect is null");
			return;
		}

		/* set background memo */
		Bitmap bitmap = null;

		/* memo */
		int memoCount = mMemoPage.getMemoCount();

		for (int i = 0; i < memoCount; i++) {

			tmpMemoData = mMemoPage.getMemo(i);

			if(null == tmpMemoData) {
				LogUtil.d(TAG, "doDrawMemo, tmp is null");
				continue;
			}

			/* if selected memo, memo background change */
			if (mSelectMemoIndex == i) {

				if(true == mIsMovable) {				/* bak : update */

					/* selected memo, image */
					switch(tmpMemoData.getBgImageType()) {
						case MemoConst.MemoColor.MemoColorBG.YELLOW:
							bitmap = MemoDataManager.getInstance().postitSelect;
							break;

						case MemoConst.MemoColor.MemoColorBG.RED:
							bitmap = MemoDataManager.getInstance().postitSelectR;
							break;

						case MemoConst.MemoColor.MemoColorBG.BLUE:
							bitmap = MemoDataManager.getInstance().postitSelectB;
							break;

						case MemoConst.MemoColor.MemoColorBG.WHITE:
							bitmap = MemoDataManager.getInstance().postitSelectW;
							break;
					}

				} /* 수정에 관련된 메모이미지 설정 */
				else {
					switch(tmpMemoData.getBgImageType()) {
					case MemoConst.MemoColor.MemoColorBG.YELLOW:
						bitmap = MemoDataManager.getInstance().postitEdit;
						break;
					case MemoConst.MemoColor.MemoColorBG.RED:
						bitmap = MemoDataManager.getInstance().postitEditR;
						break;

					case MemoConst.MemoColor.MemoColorBG.BLUE:
						bitmap = MemoDataManager.getInstance().postitEditB;
						break;

					case MemoConst.MemoColor.MemoColorBG.WHITE:
						bitmap = MemoDataManager.getInstance().postitEditW;
						break;
					}

				}
			} else {
				switch(tmpMemoData.getBgImageType()) {
					case MemoConst.MemoColor.MemoColorBG.YELLOW:
						bitmap = MemoDataManager.getInstance().postit;
						break;

					case MemoConst.MemoColor.MemoColorBG.RED:
						bitmap = MemoDataManager.getInstance().postitR;
						break;

					case MemoConst.MemoColor.MemoColorBG.BLUE:
						bitmap = MemoDataManager.getInstance().postitB;
						break;

					case MemoConst.MemoColor.MemoColorBG.WHITE:
						bitmap = MemoDataManager.getInstance().postitW;
						break;
				}
			}

			/* draw memo image */
			if(null != bitmap && !bitmap.isRecycled()) {
				// The bitmap's top-left sits at the memo point minus bw and bh.
				canvas.drawBitmap(
						bitmap, tmpMemoData.getPoint().x - tmpMemoData.bw,
						tmpMemoData.getPoint().y - tmpMemoData.bh, mImgPaint);
			}

			/* memo, font color */
			switch(tmpMemoData.getFontColor()) {
				case MemoConst.MemoColor.MemoColorFont.BLACK:
					color = Color.BLACK;
					break;

				case MemoConst.MemoColor.MemoColorFont.WHITE:
					color = Color.WHITE;
					break;

				case MemoConst.MemoColor.MemoColorFont.RED:
					color = Color.RED;
					break;

				case MemoConst.MemoColor.MemoColorFont.GREEN:
					color = Color.GREEN;
					break;
				case MemoConst.MemoColor.MemoColorFont.BLUE:
					color = Color.BLUE;
					break;
			}

			paintForMemo.setColor(color);

			memo_msg = tmpMemoData.getMemoData();
			// Wrap width: bw 100 gives 120 px; at 0 or below, the wrapping method returns an empty
			// list and no text is drawn.
			bitmapWidth = tmpMemoData.bw * 2 - 80;
			/* memo, draw */
			List<String> textLineList = makeTextLineListForLineFeed(paintForMemo,
													memo_msg,
													bitmapWidth);
			
			/* memo, draw line */
			if(null != textLineList)
			{
				canvas.save();
				// A 350 degree clockwise turn about the bitmap's top-left tilts the text 10
				// degrees counter-clockwise.
				canvas.rotate(350.0F,
						tmpMemoData.getPoint().x - tmpMemoData.bw,
						tmpMemoData.getPoint().y - tmpMemoData.bh);
				
				int textLineSize = textLineList.size();
				for (int j = 0; j < textLineSize; j++) {
					// Line j is drawn 15 px right of the bitmap's left edge with its baseline at
					// point.y + 20 * j.
					if (maxLine > j) {
						canvas.drawText(textLineList.get(j),
													tmpMemoData.getPoint().x - tmpMemoData.bw + 15,
													tmpMemoData.getPoint().y + j * 20,
													paintForMemo);
					}
				}
				
				// Undoes the rotation so the next memo is drawn upright first.
				canvas.restore();
			}
		}
	}

	/**
	 * make a text, for line wrap
	 * @param p
	 * @param text
	 * @param width
	 * @return string[]
	 */
	private List<String> makeTextLineList(Paint p, String text, int width)
	{
		// Joins all lines with spaces, then wraps greedily; returns null for empty text and an
		// empty list when width is 0 or less.
		if(TextUtils.isEmpty(text))
			return null;
		
		text = text.replaceAll("(\r\n|\n)", " ");

		List<String> result = new ArrayList<String>();
		
		if(0 < width)
		{
			result.clear();
			
			int bidx;

			do
			{
				// breakText counts the leading characters that fit in width; the loop stops when
				// it returns 0, at the end of the text or when the next character alone is wider
				// than width.
				bidx = p.breakText(text, true, width, null);
				if(0 < bidx)
				{
					final String sub = text.substring(0, bidx);
					result.add(sub);
					
					text = text.substring(bidx);
				}
			}
			while(0 < bidx);
		}

		return result;
	}

	/**
	 * make a text, for line wrap(enter)
	 * @param p
	 * @param textData
	 * @param width
	 * @return List<String>
	 */
	private List<String> makeTextLineListForLineFeed(Paint p, String textData, int width)
	{
		/* memo data(string), null or empty */
		if(TextUtils.isEmpty(textData))
			return null;

		// Each piece split at "\n" is wrapped on its own, so explicit line breaks are kept; empty
		// pieces add no entry, so "ab\n\ncd" gives ["ab", "cd"] when both fit.
		List<String> result = new ArrayList<String>();

		/* width > 0 */
		if(0 < width)
		{
			/* memo data string -> lines split on line feed(string array) */
			String[] linedString = textData.split("\n");

			/* for loop */
			int lineStringSize = linedString.length;

			result.clear();

			/* break text in each line */
			for(int i = 0; i < lineStringSize; i++)
			{
				int bidx;

				/* each line text, wrap */
				do
				{
					// If one character is wider than width, breakText returns 0 and the rest of
					// this piece is not added.
					bidx = p.breakText(linedString[i], true, width, null);

					if(0 < bidx)
					{
						final String sub = linedString[i].substring(0, bidx);

						/* result data */
						result.add(sub);

						/* line wrap */
						linedString[i] = linedString[i].substring(bidx);
					}
				}
				while(0 < bidx);
			}
		}

		return result;
	}

	/**
	 * draw memo, load memo items into memo page
	 * @param list
	 */
	public void drawMemo(ArrayList<MemoItem> list) {

		// Loads items into the page rather than drawing them; doDrawMemo does the drawing.
		LogUtil.d("", "MemoWrapper, drawMemo, call");

		/* memo data is null */
		if(null == list) {
			LogUtil.e("", "MemoWrapper, drawMemo, _memoItemList is null");
			return;
		}

		int memoDataSize = list.size();

		LogUtil.d(TAG, "drawMemo, memoData size=" + memoDataSize);

		/* memo data is zero */
		if (list.size() <= 0) {
			// An empty list returns before the reset, so the memos already on the page are kept.
			LogUtil.d(TAG, "drawMemo, size <= 0, return");
			return;
		}

		/* reset page for memo */
		if(null == mMemoPage) {
			mMemoPage = new MemoPage();
		}
		/* memo page, memo data (clear) */
		else {
			// Existing memos are cleared before the reload, so the page mirrors the list.
			mMemoPage.reset();
		}

		MemoItem mi = null;

		for(int i = 0; i < memoDataSize; i++) {

			// The page gets a memo built from these fields, not the MemoItem object itself.
			mi = list.get(i);

			LogUtil.d(TAG, "drawMemo, getPoint().x : " + mi.getPoint().x);
			LogUtil.d(TAG, "drawMemo, getPoint().y : " + mi.getPoint().y);
			LogUtil.d(TAG, "drawMemo, mi.getFontColor() : " + mi.getFontColor());
			LogUtil.d(TAG, "drawMemo, mi.getBgImageType() : "+ mi.getBgImageType());
			LogUtil.d(TAG, "drawMemo, mi.getFontSize() : " + mi.getFontSize());
			LogUtil.d(TAG, "drawMemo, mi.getMemoData() : " + mi.getMemoData());

			mMemoPage.addMemo(
					mi.getPoint().x, mi.getPoint().y,
					mi.getFontColor(), mi.getBgImageType(),
					mi.getFontSize(), mi.getMemoData());
		}

		LogUtil.d(TAG, "drawMemo, mMemoData.getMemoCount() : " + mMemoPage.getMemoCount());
		LogUtil.d(TAG, "drawMemo, mMemoData 11  : " + mMemoPage);
	}

	/**
	 * 메모간 충돌(영역)체크한다.
	 * @return boolean
	 */
	private boolean intersectsMemo() {

		// Moves the selected memo back to oriX/oriY when the page reports it overlapping another,
		// then clears all drag state whatever the result.
		boolean result = false;

		if (null != mMemoPage) {
			
			int memoCount = mMemoPage.getMemoCount();

			if(0 < memoCount) {
				
				LogUtil.d(TAG, "processTouchEvent, action, ACTION_UP, memo count=" + memoCount);
				
				for(int i = 0; i < memoCount; i++) {
					
					if(MEMO_NO_SELECT != mSelectMemoIndex) {
						
						Rect tempRect = mMemoPage.getMemo(mSelectMemoIndex).mRect;
						
						/* intersect, memo */
						if (mMemoPage.isIntersects(tempRect, mSelectMemoIndex)) {

							LogUtil.d(TAG, "processTouchEvent, action, ACTION_UP, memo intersect");

							mMemoPage.getMemo(mSelectMemoIndex).memoMove(oriX, oriY);
							result = true;	/* memo intersected, true */
						}
					}
				}
			} else {
				LogUtil.d(TAG, "processTouchEvent, action, ACTION_UP, memo count zero");
			}

		}
		/* initialize */
		oriX = 0;
		// Reset on every call, including with no page or no selection.
		oriY = 0;
		mIsMovable = false;
		this.mSelectMemoIndex = MEMO_NO_SELECT;

		return result;
	}

	/**
	 * reset
	 */
	public void reset() {
		resetMemoPage();
	}

	/**
	 * clear
	 */
	public void clear() {
		clearMemoPage();
	}


	/**
	 * send message
	 * @param handler
	 * @param what
	 * @param obj
	 */
	public void sendMessage(Handler handler, int what, Object obj) {

		// Message.obtain takes a message from the shared pool; handler must not be null.
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;

		handler.sendMessage(msg);

	}

	/**
	 * send message for delay
	 * @param handler
	 * @param what
	 * @param obj
	 * @param delayMs
	 */
	public void sendMessageDelay(Handler handler, int what, Object obj, long delayMs) {

		// Callers pass 300 ms, so the popup request arrives after the tap has finished.
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;

		handler.sendMessageDelayed(msg, delayMs);

	}

	/**
	 * memo popup, preview
	 * @param context
	 * @param coord
	 * @param mode
	 * @param paramIdx
	 * @param handler
	 */
	private void showPopup(Context context, Point coord, int mode, int paramIdx, Handler handler) {

		// A new dialog is built for each popup and kept so that closeAllPopup can close it.
		mMemoDialog = null;	/* memo popup dialog, initialize */
		mMemoDialog = new MemoDialog(context, handler);
		
		mMemoDialog.showMemo(coord, mMemoPage, mode, paramIdx);
	}

	/**
	 * memo 수정 popup 창 닫기
	 */
	public void closeAllPopup() {

		// No popup was ever opened, or it was already closed: nothing to do.
		if(null == mMemoDialog) {
			return;
		}

		mMemoDialog.closeMemoDialog();		//MemoContextMenuPopup 닫기
		
		mMemoDialog.closeDeleteDialog();	//DeleteMemoPopup 닫기
		
		mMemoDialog = null;
		
		// Selection is cleared so the next tap starts fresh.
		mSelectMemoIndex = MEMO_NO_SELECT;
	}

	/**
	 * memo popup, dialog show or hide message
	 * @param isShow
	 * @param handler
	 */
	public static void sendMemoDialogShow(final boolean isShow, final Handler handler) {

		// Without a handler no show or hide message is sent.
		if (null == handler) {
			return;
		}

		int msgWhat = isShow ? MEMO_DIALOG_SHOW : MEMO_DIALOG_HIDE;

		Message message = handler.obtainMessage(msgWhat, null);

		handler.sendMessage(message);
	}

	/**
	 * memo popup 창 띄우기
	 * @param context 컨텍스트 핸들러
	 * @param handler 핸들러
	 * @param mMessage popup message (what = popup mode, obj = point)
	 */
	public void showPopup(Context context, Handler handler, Message mMessage) {

		// The hide message is sent first, then the dialog opens for the current selection.
		sendMemoDialogShow(false, handler);

		// obj must be a Point or null; for MEMO_MOVE it is null.
		Point point = (Point)mMessage.obj;

		int type = mMessage.what;

		/* memo preview */
		showPopup(context, point, type, mSelectMemoIndex, handler);

		// Cleared after the dialog has taken the index, so the next DOWN starts with no selection.
		mSelectMemoIndex = MEMO_NO_SELECT;
	}
}
