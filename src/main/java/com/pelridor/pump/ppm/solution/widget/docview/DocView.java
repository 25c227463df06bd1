/*
 * Displays one document page at a time on a holder-backed surface, drawing the page bitmap, an
 * optional background and annotation overlays from a dedicated render thread. The overlays are
 * draw board strokes, local and synced pointers and the eraser, or the older line and memo addons.
 * setPage decodes the page bytes and fits them with the base and supplement matrices. When a
 * previous page exists, it also prepares two matrices that the render thread steps frame by frame
 * to slide the old page out and the new one in. Touch input is routed by mMode to pinch zoom,
 * panning, memo, drawing and pointer handlers, and page requests go to a parent Handler as
 * ACTION_PREV_PAGE or ACTION_NEXT_PAGE. The UI and render threads share the page-move flags and
 * matrices, mIsSetPageComplete and pageMoveStatus; construction, setParent, surfaceCreated
 * starting the thread, then setPage calls, with surfaceDestroyed or onDetachedFromWindow tearing
 * down.
 */
package com.pelridor.pump.ppm.solution.widget.docview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.DocViewerActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.OfflineDocViewerActivity;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.widget.docview.addon.AddonManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.eraser.DrawEraser;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDrawer;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LinePage;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoPage;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.data.MemoItem;
import com.pelridor.pump.ppm.solution.widget.docview.addon.pointer.DrawPointer;
import com.pelridor.pump.ppm.solution.widget.docview.base.DocViewTouchBase;
import com.pelridor.pump.ppm.solution.widget.docview.drawboard.DrawBoardManager;
import com.pelridor.pump.ppm.solution.widget.docview.listener.AdvancedGestureDetectorWrapper;
import com.pelridor.pump.ppm.solution.widget.docview.listener.OnTdvGestureListener;
import com.pelridor.pump.ppm.solution.widget.docview.listener.OnTdvPageMoveListener;
import com.pelridor.pump.ppm.solution.widget.docview.listener.TdvGestureInfo;
import com.pelridor.pump.ppm.solution.widget.docview.util.BitmapHelper;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

/**
 * Besides drawing, the class is the base class's Recycler: init() registers this instance through
 * setRecycler, so the base class's recycling requests arrive at recycle(Bitmap) below.
 */
public class DocView extends DocViewTouchBase implements SurfaceHolder.Callback, DocViewTouchBase.Recycler {

	private static final boolean IS_TDV_DEV = false;

	/**
	 * Checked only in the ACTION_MOVE branch of processDefaultZoom, so it stops pinch scaling but
	 * not double-tap zoom, panning or page flings.
	 */
	public boolean isSign = false; //전자서명 case. zoom block

	/**
	 * Both flags are public and static, so changing them affects every DocView at once;
	 * DOCVIEW_DRAW_NEW picks the draw board path in doDraw and processDrawingMode, and
	 * DOCVIEW_DRAW_TEST_1 is consulted only when DOCVIEW_DRAW_NEW is false.
	 */
	public static boolean DOCVIEW_DRAW_TEST_1 = true;
	public static boolean DOCVIEW_DRAW_NEW = true;



	private static final boolean IS_PAGE_CHANGE_VERTICAL = false;

	// true == Page Change Value Keep While PageMove
	private static final boolean IS_PAGE_MOVE_KEEP_SCALE = true;

	private static final boolean IS_SCREEN_FIT_WIDTH = false;

	private static final boolean USE_IMAGE_SAMPLING = false;
	private static final boolean USE_IMAGE_ROTATING = false;

	/**
	 * Message what values sent to the parent Handler through sendMessageParent: previous and next
	 * page come from procFling, the normal-screen value from a single tap in touch or drawing
	 * mode.
	 */
	public static final int ACTION_PREV_PAGE = 100;
	public static final int ACTION_NEXT_PAGE = 101;
	public static final int ACTION_NORMAL_SCREEN = 102;

	/**
	 * Values of mMode; onTouchEvent switches on them, and any other value makes touch events be
	 * consumed without effect.
	 */
	public static final int TOUCH_MODE = 10;
	public static final int MEMO_MODE = 20;
	public static final int DRAWING_MODE = 30;
	public static final int POINTER_MODE = 40;
	/**
	 * setMode copies the current mode here before overwriting it, so getModeOld reports the mode
	 * in effect just before the last setMode call.
	 */
	private int mModeOld = TOUCH_MODE;
	private int mMode = TOUCH_MODE;

	public DocViewerActivity mDocViewerActivity;
	public OfflineDocViewerActivity mOfflineDocViewerActivity;
	/**
	 * Same wiring as setParent(DocViewerActivity) but for the offline viewer; mDrawBoardMgn comes
	 * from its field initializer, so this can run any time after construction.
	 */
	public void setOfflineParent(OfflineDocViewerActivity offlineDocViewerActivity){
		mOfflineDocViewerActivity = offlineDocViewerActivity;
		mDrawBoardMgn.setOfflineParent(this, mOfflineDocViewerActivity);
		mDrawBoardMgn.setTYPE_TOUCH_DOWN_SHAPE_1_DRAG(true);
		mDrawBoardMgn.setTYPE_TOUCH_DOWN_SHAPE_1_2TOUCH(false);
	}

	public void setParent(DocViewerActivity docViewerActivity){
		mDocViewerActivity = docViewerActivity;
		mDrawBoardMgn.setParent(this, mDocViewerActivity);
		// 에디터 터치 모드 설정한다.
		mDrawBoardMgn.setTYPE_TOUCH_DOWN_SHAPE_1_DRAG(true);
		mDrawBoardMgn.setTYPE_TOUCH_DOWN_SHAPE_1_2TOUCH(false);
	}

	// 메모용 화면에서 사용
	public void setParent(Context context){
		// Marks the view as used on the memo screen; setBitmapPage then fits a new page to the
		// view instead of keeping the previous page's scale when switching pages.
		mIsMemo = true;
		mDrawBoardMgn.setParent(this, context);
		mDrawBoardMgn.setTYPE_TOUCH_DOWN_SHAPE_1_DRAG(true);
		mDrawBoardMgn.setTYPE_TOUCH_DOWN_SHAPE_1_2TOUCH(false);
	}



	// Gesture State Definitions
	private static final int NONE = 0;
	/**
	 * mTouchModeState is driven by processDefaultZoom: DOWN and POINTER_UP set DRAG, a two-finger
	 * POINTER_DOWN wider than 10 px sets ZOOM, and UP sets NONE; processTouchMode pans only in
	 * DRAG.
	 */
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private int mTouchModeState = NONE;

	// Doc Value
	private boolean mIsDrawLine = true;
	/**
	 * Per-layer toggles read by the render thread; in the draw board path only mIsDrawLine is
	 * checked, while the memo flag applies to the older line and memo path.
	 */
	private boolean mIsDrawMemo = true;
	private boolean mIsImageAntialiasing = true;
	/**
	 * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL in onTouchEvent; zoomToForce returns
	 * without doing anything while it is set, so programmatic zooms never fight an active touch.
	 */
	private boolean mIsDocviewProcessing = false;
	/**
	 * When false the render thread paints only the background; prepareChangeFile clears it and a
	 * successful setPage sets it again.
	 */
	private boolean mIsDrawing = true;

	public boolean getIsDrawing() {
		return mIsDrawing;
	}

	private void setIsDrawing(boolean isDrawing) {
		mIsDrawing = isDrawing;
	}

	// 페이지 이동방향 판단
	public static final int PAGE_MOVE_MODE_NO_ANI = 1;
	/**
	 * Chooses both where setBitmapPage places the incoming page and how doDrawImage animates it;
	 * NO_ANI ends the transition on the first frame.
	 */
	public static final int PAGE_MOVE_MODE_UP_DOWN = 2;
	public static final int PAGE_MOVE_MODE_LEFT_RIGHT = 3;

	public void setPageMoveMode(int pageMoveMode) {
		mPageMoveMode = pageMoveMode;
	}

	public int getPageMoveMode() {
		return mPageMoveMode;
	}

	// Page 이동방향 판단

	// Reference
	private static final int PAGE_MOVE_ACTION_NONE = 0;
	/**
	 * Direction of the last page change, set by setPage from comparing the new index with
	 * mPageIndex; NONE means the same page was set again, which ends the transition without
	 * sliding.
	 */
	private static final int PAGE_MOVE_ACTION_PREV = 1;
	private static final int PAGE_MOVE_ACTION_NEXT = 2;

	// PAGE_MOVE_GAP_VALUE Bigger, Page Move Speed Higher
	// PAGE_MOVE_GAP_VALUE Smaller, Page Move Speed Lower
	private static final int PAGE_MOVE_GAP_VALUE = 260;

	// Parent Handler
	private Handler mParentHandler = null;

	/**
	 * The handler receives the ACTION_* values and memo results; while none is set these messages
	 * are simply not sent.
	 */
	public void setHandler(Handler _handler) {
		mParentHandler = _handler;
	}

	public boolean getIsDocviewProcessing() {
		return mIsDocviewProcessing;
	}

	// Constructor initial value
	private Context mContext = null;
	/**
	 * Size of the page bitmap from the last successful decode (doubled in the scaled setPage
	 * path); prepareDrawingImage sizes the overlay drawing bitmaps from these.
	 */
	private int mBitmapWidth = 0;
	private int mBitmapHeight = 0;
	/**
	 * Surface size as of the last surfaceChanged; both stay 0 until the first one, and panning
	 * bounds, makeTdvGestureInfo and zoomToForce read them.
	 */
	private int mViewWidth = 0;
	private int mViewHeight = 0;
	private Bitmap mBackgroundImage = null;
	private int mBackgroundColor = Color.BLACK;
	/**
	 * Arming flags for the two-step edge fling in procFling: the first fling while a page edge is
	 * showing only sets one of them, and a second qualifying fling in the same edge group sends
	 * the page request.
	 */
	private boolean mIsPositionNextPage = false;
	private boolean mIsPositionPrevPage = false;

	// 배경 이미지 그리기 영역
	private Rect mRectView;
	/**
	 * Source rect covering the whole background bitmap, paired with mRectView as destination in
	 * doDrawBackground; left null when decoding the resource fails.
	 */
	private Rect mRectImgBackground;

	// Sub Class - AddOn Manager
	private AddonManager mAddonMgn = new AddonManager();
	public AddonManager getAddonMgn() { return mAddonMgn; }


	// Sub Class - DrawBoard Manager
	public DrawBoardManager mDrawBoardMgn = new DrawBoardManager();
	// 펜 사용 모드
	private Boolean mUsePenMode = true;

	/**
	 * Re-reads the pen-mode preference; with pen mode on, stylus and finger input are handled
	 * separately in onTouchEvent. Without a context the previous value is kept.
	 */
	public void refreshUsePenMode(){
		if(mContext != null){
			mUsePenMode = PUMPPreferences.getInstance().loadUsePenMode(mContext);
		}
		LogUtil.d(TAG ,"refreshUsePenMode:" + mUsePenMode);
	}

	// 메모 객체 좌표 변형 로직 관련.
	private Boolean mIsMemo = false;
	/**
	 * Controls whether onTouchEvent runs processDefaultZoom at all; when false, pinch zoom is off
	 * and every event reaches the mode's gesture detector.
	 */
	public void setEnableDefaultZoom(boolean useInActivity) {
		isEnableDefaultZoom = useInActivity;
	}

	/**
	 * Always returns true; the new mode only affects events delivered after the call.
	 */
	public boolean setMode(int mode) {
		mModeOld = mMode;
		mMode = mode;
		LogUtil.d(TAG, "setMode mMode:" + mMode);
		return true;
	}

	public void setIsDrawLine(boolean isDrawLine) {
		mIsDrawLine = isDrawLine;
	}

	public void setIsDrawMemo(boolean isDrawMemo) {
		mIsDrawMemo = isDrawMemo;
	}

	public int getMode() {
		return mMode;
	}

	public int getModeOld() {
		return mModeOld;
	}

	public DocViewActionListener mDocViewActionListener = null;

	public void setDocViewActionListener(DocViewActionListener docViewActionListener) {
		mDocViewActionListener = docViewActionListener;
	}

	public DocViewActionListener getDocViewActionListener() {
		return mDocViewActionListener;
	}

	public OnTdvGestureListener mOnTdvGestureListener = null;

	public void setOnTdvGestureListener(OnTdvGestureListener onTdvGestureListener) {
		mOnTdvGestureListener = onTdvGestureListener;
	}

	public OnTdvGestureListener getOnTdvGestureListener() {
		return mOnTdvGestureListener;
	}

	public OnTdvPageMoveListener mOnTdvPageMoveListener = null;

	public void setOnTdvPageMoveListener(OnTdvPageMoveListener onTdvGestureListener) {
		mOnTdvPageMoveListener = onTdvGestureListener;
	}

	public OnTdvPageMoveListener getOnTdvPageMoveListener() {
		return mOnTdvPageMoveListener;
	}

	/**
	 * Also pushes the color to the instance returned by DrawBoardManager.getInstance(), which is
	 * reached separately from the mDrawBoardMgn field.
	 */
	public void setBgColor(int color) {
		mBackgroundColor = color;
		DrawBoardManager.getInstance().setBgColor(color);
	}

	public int getBackgroundColor() {
		return mBackgroundColor;
	}

	@Override
	public void setBackgroundResource(int resourceId) {
		if (mContext == null) {
			return;
		}

		// 화면의 가로, 세로 중 큰 값을 사용
		Context context = mContext;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int ScreenWidth = display.getWidth();
		int ScreenHeight = display.getHeight();
		int saveSize = 0;
		if (ScreenWidth > ScreenHeight) {
			saveSize = ScreenWidth;
		} else {
			saveSize = ScreenHeight;
		}

		setBackgroundResource(resourceId, saveSize, saveSize);
	}

	public void setBackgroundResource(int resourceId, int maxWidth, int maxHeight) {
		// Locks the same holder object the render thread holds while calling doDraw, so a frame
		// never draws the background bitmap while it is being recycled and replaced.
		synchronized (getHolder()) {
			// The previous bitmap is recycled and the rect cleared first, so if decoding yields
			// null, doDrawBackground falls back to filling mBackgroundColor.
			recycle(mBackgroundImage);
			mBackgroundImage = BitmapFactory.decodeResource(getResources(), resourceId);

			mRectImgBackground = null;

			if (mBackgroundImage != null) {
				int width = mBackgroundImage.getWidth();
				int height = mBackgroundImage.getHeight();
				mRectImgBackground = new Rect(0, 0, width, height);
			}
		}
	}

	public void setIsImageAntialiasing(boolean isImageAntialiasing) {
		mIsImageAntialiasing = isImageAntialiasing;
	}

	public boolean getIsImageAntialiasing() {
		return mIsImageAntialiasing;
	}

	public void setCurImgOriWidth(int originalImageWidth) {
		mCurImgOriWidth = originalImageWidth;
	}

	public int getCurImgOriWidth() {
		return mCurImgOriWidth;
	}

	public void setCurImgOriHeight(int originalImageHeight) {
		mCurImgOriHeight = originalImageHeight;
	}

	public int getCurImgOriHeight() {
		return mCurImgOriHeight;
	}

	private static final String TAG = "DocView";

	/**
	 * DocViewThread - 화면 그리기가 일어나는 스레드
	 */
	class DocViewThread extends Thread {
		/**
		 * Render thread: each pass of run() either services the page-move handshake or locks the
		 * surface canvas, draws one frame through doDraw and posts it.
		 */
		SurfaceHolder mHolder;
		int width;
		int height;
		Paint paintForTest;
		int x1, y1;
		TdvGestureInfo tdvGestureInfoForTest;

		/**
		 * Built on the UI thread by the runnable posted in surfaceCreated; it prepares the page
		 * paint with bitmap filtering enabled before the thread starts.
		 */
		public DocViewThread(SurfaceHolder surfaceHolder, Context context) {
			paintForTest = new Paint();
			paintForTest.setColor(Color.GREEN);
			paintForTest.setStrokeCap(Paint.Cap.SQUARE);
			paintForTest.setStrokeWidth(3f);

			LogUtil.d(TAG, "DocView, GameThread, call");

			mHolder = surfaceHolder;

			WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			this.width = display.getWidth();

			// 상단바 50 px 만큼 보정
			this.height = display.getHeight() - 50;

			DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getMetrics(metrics);

			// Create Bitmap Paint
			mImgPaint = new Paint();
			mImgPaint.setFilterBitmap(true);
		}

		/**
		 * Page bitmap paint; doDrawImage uses it only when mIsImageAntialiasing is true and passes
		 * a null paint otherwise.
		 */
		private Paint mImgPaint;

		/**
		 * 스크린 Anti Aliasing 셋팅
		 * 
		 * @param isAntiAlias
		 */
		public void setBitmapAntiAlias(boolean isAntiAlias) {
			// Turns filtering, anti-aliasing and dithering on or off together on the shared page
			// paint; takes effect from the next frame drawn.
			try{

				if (mImgPaint == null) {
					mImgPaint = new Paint();
				}

				mImgPaint.setFilterBitmap(isAntiAlias);
				mImgPaint.setAntiAlias(isAntiAlias);
				mImgPaint.setDither(isAntiAlias);
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		/**
		 * 이미지 그리기용 Paint 반환
		 * 
		 * @return
		 */
		public Paint getBitmapAntiAliasPaint() {
			// Created lazily so callers always get a non-null paint.
			if (mImgPaint == null) {
				mImgPaint = new Paint();
			}

			return mImgPaint;
		}

		/**
		 * Flag that get the game thread. make a game loop.
		 */
		private volatile boolean mIsLoop = true;

		/**
		 * game thread 변수
		 */
		public void setLoop(boolean isloop) {
			// mIsLoop is volatile because threadStop writes it on the UI thread while run() reads
			// it on the render thread; clearing it ends the loop at its next check.
			mIsLoop = isloop;
		}

		/**
		 * Draw order is background, page bitmap, then overlays, so overlays sit on top; overlays
		 * are skipped for the whole page transition.
		 */
		private void doDraw(Canvas canvas) {
			if (canvas == null) {
				return;
			}

			// 페이지 변환시 배경을 무조건 그려줌
			if (mIsDrawing == true) {
				// background
				doDrawBackground(canvas);

				// mIsDrawDocview is a public switch; when false the page and overlays are skipped
				// even though mIsDrawing is true.
				if (mIsDrawDocview) {
					// bitmap
					doDrawImage(canvas);

					// addon
					if (!isPageMoving()) {
						if(DOCVIEW_DRAW_NEW){
							// Holds the draw board's sync object, the same lock processDrawingMode
							// takes on the UI thread, so strokes are not changed while a frame
							// draws them.
							synchronized ( mDrawBoardMgn.getObjForSync() ) {
								// Strokes are drawn only after setPage has finished, so a
								// half-prepared page never shows old strokes.
								if (mIsDrawLine && mIsSetPageComplete) {
									mDrawBoardMgn.procDraw(canvas);
								}
								//포인터.
								doDrawPoint(canvas);

								doDrawEraser(canvas);
							}
						}else if(DOCVIEW_DRAW_TEST_1){
							synchronized ( mAddonMgn.getLine().getLineDrawer().getObjForSync() ) {
								if (mIsDrawLine ) {
									doDrawLine(canvas);
								}

								if (mIsDrawMemo ) {
									doDrawMemo(canvas);
								}
								//포인터.
								doDrawPoint(canvas);
							}

						}
					}

				}
			} else {
				doDrawBackground(canvas);
			}
		}

		// 배경 이미지 그리기
		private void doDrawBackground(Canvas canvas) {
			// Without a background image the surface is cleared to mBackgroundColor each frame.
			if (canvas == null) {
				return;
			}

			if (mBackgroundImage != null) {
				canvas.drawBitmap(mBackgroundImage, mRectImgBackground, mRectView, null);
			} else {
				canvas.drawColor(mBackgroundColor);
			}
		}

		// 이미지 그리기
		private void doDrawImage(Canvas canvas) {
			// Two paths: with no transition the canvas takes mDisplayMatrix and the page is drawn
			// at the origin; during a transition the old page is drawn through mPageMoveMatrixOut
			// and the new one through mPageMoveMatrixIn, each stepped here once per frame.
			if( false == mIsPageMovePoint ){
				canvas.setMatrix(mDisplayMatrix);
				if (mBitmapDisplayed != null && !mBitmapDisplayed.isEmptyBitmap()) {
					Paint paint = null;
					if (mIsImageAntialiasing) {
						paint = mImgPaint;
					}
					if (mBitmapDisplayed.getBitmap() != null) {
						// Skipped while setPage is in progress, so the page stays blank rather
						// than showing a bitmap whose matrices are not yet set.
						if (mIsSetPageComplete) {
							try {
								// 페이지가 완전히 변경되어야 출력
								canvas.drawBitmap(mBitmapDisplayed.getBitmap(), 0, 0, paint);
							} catch (Exception e) {
								LogUtil.d(TAG, "drawBitmap Ex:" + e.toString());
							}
						}
					}
				}
			} else {
				// 이전 페이지 그리기
				if (mBitmapDisplayedOld != null && !mBitmapDisplayedOld.isEmptyBitmap()) {
					// Once the incoming page is positioned, the old page moves by the same gap
					// each frame, so both pages slide together; before that it is drawn in place.
					if( true == mIsPageMoveStart ) {
						mPageMoveMatrixOut.postTranslate(mPageMoveGapX, mPageMoveGapY);
					}
					Bitmap bitmap = mBitmapDisplayedOld.getBitmap();
					canvas.drawBitmap(bitmap, mPageMoveMatrixOut, null);
				}

				// 새 페이지 그리기
				if( true == mIsPageMoveStart
						&& (mBitmapDisplayed != null && !mBitmapDisplayed.isEmptyBitmap()) ) {
					// PageMove Matrix 이용 Down, Up
					float curX = getValue( mPageMoveMatrixIn, Matrix.MTRANS_X );
					// Current translation of the incoming page, compared against mCenterX or
					// mCenterY to decide whether one more full step would pass the target.
					float curY = getValue( mPageMoveMatrixIn, Matrix.MTRANS_Y );
					if( mPageMoveMode == PAGE_MOVE_MODE_NO_ANI ) {
						mIsPageMovePoint = false;
						mIsPageMoveStart = false;
					} else if( mPageMoveMode == PAGE_MOVE_MODE_UP_DOWN ) {
						if( mPageMoveAction == PAGE_MOVE_ACTION_NONE ) {
							mIsPageMovePoint = false;
							mIsPageMoveStart = false;
						} else if( mPageMoveAction == PAGE_MOVE_ACTION_PREV ) {
							// Down
							if( mCenterY > curY + mPageMoveGapY ) {
								// Previous page in vertical mode: the gap is positive, so the page
								// moves down while one more step would still leave it above
								// mCenterY.
								mPageMoveMatrixIn.postTranslate( mPageMoveGapX, mPageMoveGapY );
							} else {
								// Stop
								float value = getValue( mPageMoveMatrixIn, Matrix.MTRANS_Y );
								// Snapping: subtracting the current translation and adding
								// mCenterY sets the Y translation exactly to mCenterY whatever the
								// last step left, e.g. from 95 with center 110 it ends at 110.
								mPageMoveMatrixIn.postTranslate( 0, -value );
								mPageMoveMatrixIn.postTranslate( 0, mCenterY );

								mIsPageMovePoint = false;
								mIsPageMoveStart = false;
							}
						} else if( mPageMoveAction == PAGE_MOVE_ACTION_NEXT ) {
							// Up
							if( mCenterY < curY + mPageMoveGapY ) {
								// Next page in vertical mode: the gap is negative, so the page
								// moves up while one more step would still leave it below
								// mCenterY.
								mPageMoveMatrixIn.postTranslate( mPageMoveGapX, mPageMoveGapY );
							} else {
								// Stop
								float value = getValue( mPageMoveMatrixIn, Matrix.MTRANS_Y );
								mPageMoveMatrixIn.postTranslate( 0, -value );
								mPageMoveMatrixIn.postTranslate( 0, mCenterY );

								mIsPageMovePoint = false;
								mIsPageMoveStart = false;
							}
						}
					} else if( mPageMoveMode == PAGE_MOVE_MODE_LEFT_RIGHT ) {
						if( mPageMoveAction == PAGE_MOVE_ACTION_NONE ) {
							mIsPageMovePoint = false;
							mIsPageMoveStart = false;
						} else if( mPageMoveAction == PAGE_MOVE_ACTION_PREV ) {
							// Left
							if( mCenterX > curX + mPageMoveGapX ) {
								// Previous page horizontally: moves right by the positive gap
								// until the next step would pass mCenterX.
								mPageMoveMatrixIn.postTranslate( mPageMoveGapX, mPageMoveGapY );
							} else {
								// Stop
								float value = getValue( mPageMoveMatrixIn, Matrix.MTRANS_X );
								mPageMoveMatrixIn.postTranslate( -value, 0 );
								mPageMoveMatrixIn.postTranslate( mCenterX, 0 );

								mIsPageMovePoint = false;
								mIsPageMoveStart = false;
							}
						} else if( mPageMoveAction == PAGE_MOVE_ACTION_NEXT ) {
							// Right
							if( mCenterX < curX + mPageMoveGapX ) {
								// Worked with a gap of -260, mCenterX 40 and a start at 1100: the
								// page steps to 840, 580, 320 and 60, then 60 - 260 would pass 40,
								// so the else branch snaps it to 40 and ends the transition on the
								// fifth frame.
								mPageMoveMatrixIn.postTranslate( mPageMoveGapX, mPageMoveGapY );
							} else {
								// Stop
								float value = getValue( mPageMoveMatrixIn, Matrix.MTRANS_X );
								mPageMoveMatrixIn.postTranslate( -value, 0 );
								mPageMoveMatrixIn.postTranslate( mCenterX, 0 );

								mIsPageMovePoint = false;
								mIsPageMoveStart = false;
							}
						}
					}

					if (mBitmapDisplayed.getBitmap() != null) {
						canvas.drawBitmap(mBitmapDisplayed.getBitmap(), mPageMoveMatrixIn, null);
					}

					// When both flags clear in this frame, the canvas returns to mDisplayMatrix
					// and onPageMoveEnd is called on the render thread, not the UI thread; doDraw
					// checks isPageMoving only after this returns, so overlays already appear in
					// this same frame.
					if( false == mIsPageMovePoint && false == mIsPageMoveStart ){

						canvas.setMatrix(mDisplayMatrix);
						if( mOnTdvPageMoveListener != null ){
							mOnTdvPageMoveListener.onPageMoveEnd();
						}
					}
				}
			}
		}

		/**
		 * Older line addon path, used only when DOCVIEW_DRAW_NEW is false.
		 */
		private void doDrawLine(Canvas canvas) {
			if (mAddonMgn.getLine() == null) {
				return;
			}

			mAddonMgn.getLine().doDrawLine(canvas);
		}

		private void doDrawMemo(Canvas canvas) {
			if (mAddonMgn.getMemo() == null) {
				return;
			}

			mAddonMgn.getMemo().doDrawMemo(canvas);
		}

		/**
		 * Draws the local pointer and the synced remote pointer; both keep page coordinates and
		 * are converted to screen coordinates here, so they follow zoom and pan.
		 */
		private void doDrawPoint(Canvas canvas) {
			//본인, 싱크
			mDrawPointer.drawPoint( canvas, getLcdPoint(mDrawPointer.getPointer()) );
			mDrawPointerSync.drawPoint( canvas, getLcdPoint(mDrawPointerSync.getPointer()) );
		}
		/**
		 * Eraser marker, drawn only on the draw board path.
		 */
		private void doDrawEraser(Canvas canvas){
			//Eraser
			mDrawEraser.DrawEraser(canvas,getLcdPoint(mDrawEraser.getPointer()));
		}
		//Map to LCD
		public PointF getLcdPoint( PointF pf ) {
			// Inverse of getMapPoint: screen = page * scale + translation, e.g. scale 2 and
			// translation x 100 turn page x 50 into screen x 200; only scale and translation are
			// used.
			PointF lcdPoint = new PointF();
			Matrix matrix = getImageViewMatrix();
			float xScale = getValue( matrix, Matrix.MSCALE_X );
			lcdPoint.x = (pf.x * xScale) + getXValueFromMatrix();
			float yScale = getValue( matrix, Matrix.MSCALE_Y );
			lcdPoint.y = (pf.y * yScale) + getYValueFromMatrix();

			return lcdPoint;
		}

		// Run game thread main function
		@Override
		public void run() {
			// fpsStore is allocated before the first frame.
			initTimingElements();
			while (mIsLoop == true) {

				// Page-move handshake: REQUEST with a listener switches to WAITING and runs
				// onPageMove on this thread; without a listener it loops back without drawing
				// until one is set. WAITING sleeps 20 ms per check and draws nothing until another
				// thread sets a different status through setPageMoveStatus.
				if( pageMoveStatus == PAGE_MOVE_STATUS_REQUEST ) {
					if (onPageMoveListener != null) {
						pageMoveStatus = PAGE_MOVE_STATUS_WAITING;
						onPageMoveListener.onPageMove();
					}
					continue;
				} else if( pageMoveStatus == PAGE_MOVE_STATUS_WAITING ) {
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) { }
					continue;
				}

				Canvas lockCanvas = null;
				try {
					try {
						// API level 26 and up lock a hardware-accelerated canvas, older levels a
						// software canvas; a failed lock is logged and treated like a null canvas.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							lockCanvas = mHolder.lockHardwareCanvas();
						} else {
							lockCanvas = mHolder.lockCanvas();
						}

					} catch (Exception e) {

						LogUtil.d(TAG, " mHolder.lockCanvas Exception:" + e.toString());
					}

					if (lockCanvas != null) {
						// Same lock as setBackgroundResource, so a frame and a background swap
						// never overlap.
						synchronized (mHolder) {
							doDraw(lockCanvas);
						}
					} else {
						// 캔버스를 얻지 못하면 잠시 쉬고 다시 시도
						try {
							Thread.sleep(1);
						} catch (InterruptedException e) { }
					}
				} finally {
					// Unlocking in finally posts the frame even if doDraw throws, so the surface
					// is not left locked.
					if (lockCanvas != null) {
						try {
							mHolder.unlockCanvasAndPost(lockCanvas);
						} catch (Exception e) {
							LogUtil.d(TAG, " mHolder.unlockCanvasAndPost Exception:" + e.toString());
						}
					}
				}

				// No frame was drawn, so the pacing below is skipped.
				if (lockCanvas == null) {
					continue;
				}

				long currentTime = System.currentTimeMillis();
				// displayTime is taken between two back-to-back clock reads, so it is normally 0,
				// which gives timeDiff = (8 - 0) / 2 = 4 ms of sleep per frame.
				long displayTime = System.currentTimeMillis() - currentTime;
				int nrSkippedFrames = 0;
				int timeDiff = (int) ((FRAME_PERIOD - displayTime) / 2);

				if (timeDiff > 0) {
					try {
						Thread.sleep(timeDiff);
					} catch (InterruptedException ex) {
					}
				}

				// 프레임 스킵
				while (timeDiff < 0 && nrSkippedFrames < MAX_FRAME_SKIPS) {
					// Runs only when timeDiff is negative, which needs displayTime above
					// FRAME_PERIOD; it counts at most MAX_FRAME_SKIPS periods.
					timeDiff += FRAME_PERIOD;
					nrSkippedFrames++;
				}
				framesSkippedPerStatCycle += nrSkippedFrames;

				// Last pacing delay, kept in the outer class's mDrawingSleepTime.
				mDrawingSleepTime = timeDiff;

			}
		}

		/*
		 * Stores latest average FPS to share with the Canvas view
		 */
		private double averageFps = 0.0;

		/**
		 * Pacing and statistics constants in milliseconds and frames: FRAME_PERIOD 8 feeds the
		 * sleep above, STAT_INTERVAL 1000 is the statistics window, and FPS_HISTORY_NR sets the
		 * fpsStore ring size.
		 */
		private static final int MAX_FRAME_SKIPS = 5; // 프레임 드랍
		private static final int FRAME_PERIOD = 8;
		private static final int MAX_FPS = 120;
		private static final int FPS_HISTORY_NR = 10;
		private static final int STAT_INTERVAL = 1000;

		/*
		 * The status time counter
		 */
		private long lastStatusStore = 0;
		/*
		 * Number of frames skipped since the game started
		 */
		private long totalFramesSkipped = 0L;
		/*
		 * Number of frames skipped in a store cycle (1 sec)
		 */
		private long framesSkippedPerStatCycle = 0L;

		// Number of rendered frames in an interval
		private int frameCountPerStatCycle = 0;

		// Number of times the stat has been read
		private long statsCount = 0;
		private long statusIntervalTimer = 0L;
		private double[] fpsStore;

		/**
		 * Counts a frame and, once STAT_INTERVAL has passed since the last store, writes the count
		 * as frames per second into the fpsStore ring and refreshes averageFps; initTimingElements
		 * must have run first so fpsStore exists.
		 */
		private void storeStats() {
			frameCountPerStatCycle++;
			// Adding now minus the old value leaves statusIntervalTimer equal to the current time.
			statusIntervalTimer += (System.currentTimeMillis() - statusIntervalTimer);

			// STAT_INTERVAL / 1000 is integer division giving 1, so the stored rate is simply the
			// window's frame count, e.g. 57 frames gives 57.0, written to slot statsCount % 10.
			if (statusIntervalTimer >= lastStatusStore + STAT_INTERVAL) {
				// calculate the actual frames pers status check interval
				double actualFps = (double) (frameCountPerStatCycle / (STAT_INTERVAL / 1000));

				// stores the latest calculated FPS
				fpsStore[(int) statsCount % FPS_HISTORY_NR] = actualFps;

				// increase the number of times statistics was calculated
				statsCount++;

				// The sum covers all ten slots and unfilled ones are still 0.0, so during the
				// first ten windows the average divides by statsCount instead, e.g. after three
				// windows the sum of three values is divided by 3.
				double totalFps = 0.0;
				// sum up the stored fps values
				for (int i = 0; i < FPS_HISTORY_NR; i++) {
					totalFps += fpsStore[i];
				}

				// obtain the average FPS over the last few calculated average
				// FPS values
				if (statsCount < FPS_HISTORY_NR) {
					// in case of the first 10 turns
					averageFps = totalFps / statsCount;
				} else {
					averageFps = totalFps / FPS_HISTORY_NR;
				}

				// saving the number of total frames skipped
				totalFramesSkipped += framesSkippedPerStatCycle;
				// resetting the counters after a status record (1 sec)
				framesSkippedPerStatCycle = 0;
				statusIntervalTimer = 0;
				frameCountPerStatCycle = 0;

				statusIntervalTimer = System.currentTimeMillis();
				lastStatusStore = statusIntervalTimer;
			}
		}

		/**
		 * Allocates and zero-fills the ten-slot rate ring; called at the start of run(), so each
		 * new thread starts with fresh history.
		 */
		private void initTimingElements() {

			fpsStore = new double[FPS_HISTORY_NR];

			for (int i = 0; i < FPS_HISTORY_NR; i++) {
				fpsStore[i] = 0.0;
			}
		}

	}

	// Reference Doc Event Variable
	private int mCurImgOriWidth;
	/**
	 * Width and height of the decoded page, doubled in the scaled setPage path.
	 */
	private int mCurImgOriHeight;

	/**
	 * Pinch state kept between events: start is the last single-finger anchor, mid the pinch
	 * center, oldDist the finger spacing and oldScale the scale when the pinch began.
	 */
	protected PointF start = new PointF();
	protected PointF mid = new PointF();
	protected float oldDist = 1f;
	protected float oldScale = 1.0f;


	/**
	 * Static, so setIsFling on one DocView enables or disables fling page changes for every
	 * instance; procFling returns false while it is false.
	 */
	private static boolean		mIsFling = true;

	// 컨트롤러 이동 시 제스처 알림 간격 카운터
	private static int movediff;

	public boolean isFling() { return mIsFling; }

	public void setIsFling(boolean isFling) {
		LogUtil.d(TAG, "isFling : " + isFling);
		mIsFling = isFling;
	}

	/**
	 * Delegates to the older line addon's eraser selection.
	 */
	public void resetSelectedEraser() {
		mAddonMgn.getLine().resetSelectedEraser();
	}
	/**
	 * Set by setBitmapPage when a previous page bitmap existed: switches doDrawImage to the
	 * transition path and blocks touch input through isPageMoving.
	 */
	private boolean mIsPageMovePoint = false;
	/**
	 * Set once the incoming page has been placed off screen; while true the render thread steps
	 * both transition matrices each frame and clears both flags when the page reaches its target.
	 */
	private boolean mIsPageMoveStart = false;

	/**
	 * Out holds the old page's display matrix at the moment of the change; In holds the new page's
	 * matrix, shifted off screen before the slide starts.
	 */
	private final Matrix mPageMoveMatrixOut = new Matrix();
	private final Matrix mPageMoveMatrixIn = new Matrix();

	/**
	 * Starts at -1, so the first setPage with any page index of 0 or more counts as a move to the
	 * next page.
	 */
	private int mPageIndex = -1;
	private int mPageMoveMode = PAGE_MOVE_MODE_LEFT_RIGHT;
	private int mPageMoveAction = 0;
	/**
	 * Per-frame translation of both pages during a transition; zero on an axis means no movement
	 * along it.
	 */
	private int mPageMoveGapX = 0;
	private int mPageMoveGapY = 0;

	/**
	 * Target translation at which the incoming page is centered, computed in setBitmapPage as
	 * (view size - scaled bitmap size) / 2.
	 */
	private float mCenterX = 0;
	private float mCenterY = 0;

	/**
	 * Encoded bytes of the current page; set to null when decoding fails, which makes setPage
	 * return false.
	 */
	private byte[] mImageData;

	// Drawing Check
	public boolean mIsDrawDocview = true;

	// setPage 가 완료 됬는지 판단하는 flag
	private boolean mIsSetPageComplete = false;

	// memo process.
	private Handler memoHandler = new Handler() {
		// The handler is created with the no-argument Handler constructor, so messages run on the
		// looper of the thread that constructs the view. Everything is ignored outside MEMO_MODE;
		// 1001 to 1003 are forwarded unchanged, 1101 and 1102 open the memo popup, and 1103 is
		// forwarded as 1203. Exceptions are logged, not rethrown.
		@Override
		public void handleMessage(Message message) {
			LogUtil.d(TAG, "hd, handleMessage, msg.what=" + message.what);
			LogUtil.d(TAG, "hd, handleMessage, msg.obj =" + message.obj);

			if (mMode != MEMO_MODE) {
				return;
			}
			try {
				int msgValue = message.what;

				switch (msgValue) {
				case 1001:
					LogUtil.d("EventMemo", "DocView, hd, handleMessage, memo action result 001");

					if (mParentHandler != null) {
						mParentHandler.sendEmptyMessage(message.what);
					}
					break;
				case 1002:
					LogUtil.d("EventMemo", "DocView, hd, handleMessage, memo action result 002");

					if (mParentHandler != null) {
						mParentHandler.sendEmptyMessage(message.what);
					}
					break;
				case 1003:
					LogUtil.d("EventMemo", "DocView, hd, handleMessage, memo action result 003");

					if (mParentHandler != null) {
						mParentHandler.sendEmptyMessage(message.what);
					}
					break;
				case 1101:
					LogUtil.d("EventMemo", "DocView, hd, handleMessage, memo select");

					// The popup receives mParentHandler even when it is null.
					mAddonMgn.getMemo().showPopup(mContext, mParentHandler, message);
					break;
				case 1102:
					LogUtil.d("EventMemo", "DocView, hd, handleMessage, memo add");

					mAddonMgn.getMemo().showPopup(mContext, mParentHandler, message);
					break;
				case 1103:
					LogUtil.d("EventMemo", "DocView, hd, handleMessage, memo move");

					if (mParentHandler != null) {
						mParentHandler.sendEmptyMessage(1203);
					}
					break;
				default:
					break;
				}
			} catch (Exception ex) {
				LogUtil.e("EventMemo", "DocView, hd, handleMessage, exception=" + ex.toString());
			}
		}
	};
	/**
	 * mIsSurfaceCreated is checked by the runnable posted in surfaceCreated, so a surface
	 * destroyed before that runnable runs never gets a thread.
	 */
	private SurfaceHolder mHolder;
	private DocViewThread mThread;
	private boolean mIsSurfaceCreated = false;

	// Constructor for Xml
	public DocView(Context context, AttributeSet attrs) {
		// The base constructor runs before this class's field initializers, which then create the
		// gesture detectors, addon manager and draw board before the rest of this constructor uses
		// them.
		super(context, attrs);

		LogUtil.d(TAG, "DocView, call");

		// PUMP use pen mode 지원
		mUsePenMode = PUMPPreferences.getInstance().loadUsePenMode(context);

		// Init
		initDocView(context);

		// register our interest in hearing about changes to our surface
		SurfaceHolder holder = getHolder();
		// Registration follows initDocView, which sets mHolder to null, so mHolder ends up as the
		// real holder that the render thread locks.
		holder.addCallback(this);
		mHolder = holder;

		setFocusable(false);
	}

	/**
	 * Resets every piece of view state to its start value; called once from the constructor. The
	 * context is stored before resCreate and the dp conversions use it, and resCreate runs before
	 * the line addon is given the eraser box bitmap.
	 */
	private void initDocView(Context context) {

		// multi touch정의
		start = new PointF();
		mid = new PointF();
		oldDist = 1f;
		oldScale = 1.0f;
		mModeOld = TOUCH_MODE;
		mMode = TOUCH_MODE;
		mTouchModeState = NONE;
		mIsFling = true;

		mParentHandler = null;
		mImageData = null;

		// Doc Value
		mIsDrawLine = true;
		mIsDrawMemo = true;
		mIsImageAntialiasing = true;
		mIsDocviewProcessing = false;
		mIsDrawing = true;

		mContext = context;

		// Constructor initial value setting
		mBitmapWidth = 0;
		mBitmapHeight = 0;
		mViewWidth = 0;
		mViewHeight = 0;
		// The background field is still null on construction, which recycle accepts.
		recycle(mBackgroundImage);
		mBackgroundColor = Color.BLACK;
		mIsPositionNextPage = false;
		mIsPositionPrevPage = false;

		// Sub addon resource create
		resCreate();

		// Addon initial setting - for edge Xbox selection Eraser
		mAddonMgn.getLine().setBitmapEraserXbox(BitmapFactory.decodeResource(getResources(), R.drawable.btn_delete));

		// Create Client Value
		mHolder = null;
		// Listeners and the thread reference start empty; the thread is created later by
		// surfaceCreated.
		mThread = null;
		mDocViewActionListener = null;
		mOnTdvGestureListener = null;
		mOnTdvPageMoveListener = null;

		mIsPageMovePoint = false;
		mIsPageMoveStart = false;
		if (mPageMoveMatrixOut != null) {
			mPageMoveMatrixOut.reset();
		}
		if (mPageMoveMatrixIn != null) {
			mPageMoveMatrixIn.reset();
		}
		mPageIndex = -1;
		mPageMoveMode = PAGE_MOVE_MODE_LEFT_RIGHT;
		mPageMoveAction = 0;
		mPageMoveGapX = 0;
		mPageMoveGapY = 0;
		mCenterX = 0;
		mCenterY = 0;

		// Upward offsets applied in processPointerMode so the pointer shows above the touch point:
		// 60 dp for a finger and 25 dp for a stylus, e.g. 120 px and 50 px at a density of 2.0.
		mPointerGapY = DisplayUtil.PixelFromDP(mContext, 60);
		mPointerStylusGapY = DisplayUtil.PixelFromDP(mContext, 25);

		mDrawEraser.setBitmapEraser(BitmapFactory.decodeResource(getResources(), R.drawable.img_eraser));
	}

	@Override
	protected void init() {
		// setRecycler(this) follows, so the base class's recycling calls reach recycle(Bitmap)
		// here.
		super.init();
		// Attach so we can use the Recycler
		setRecycler(this);
	}

	private static final float DOUBLE_SCALE = 2.0f;

	// Page 이동 - 설정 공유
	public static final int PAGE_MOVE_STATUS_NOTHING = 0;
	/**
	 * Handshake values for pageMoveStatus: another thread sets REQUEST, the render thread switches
	 * to WAITING and calls onPageMove once, and drawing stays paused until the status is set to
	 * something else.
	 */
	public static final int PAGE_MOVE_STATUS_REQUEST = 1;
	public static final int PAGE_MOVE_STATUS_WAITING = 2;
	public OnPageMoveListener onPageMoveListener;
	/**
	 * volatile because it is written on other threads and polled by the render loop.
	 */
	public volatile int pageMoveStatus = PAGE_MOVE_STATUS_NOTHING;

	/**
	 * onPageMove runs on the render thread when called from run(), or on the caller's thread from
	 * setOnPageMoveListener.
	 */
	public interface OnPageMoveListener {
		public void onPageMove();
	}

	/**
	 * Last position that passed the pointer distance filter; set to -1000, -1000 after a finger is
	 * added or lifted so the next single-finger move always passes.
	 */
	private PointF distancePointF = new PointF();
	private float mPointerGapY = 0.0f;
	private float mPointerStylusGapY;
	private boolean isScreenFitFull = true;

	public void setScreenFitFull(boolean isScreenFitFull) {
		this.isScreenFitFull = isScreenFitFull;
	}

	private DrawPointer mDrawPointer = new DrawPointer();
	public DrawEraser mDrawEraser = new DrawEraser();

	/**
	 * Pointer driven by received coordinates through drawPointerByReceData, drawn together with
	 * the local mDrawPointer.
	 */
	private DrawPointer mDrawPointerSync = new DrawPointer();

	public void setBitmapPointer(Bitmap pointer) {
		mDrawPointer.setBitmapPointer(pointer);
	}
	public void setBitmapPointerSync(Bitmap pointer) {
		mDrawPointerSync.setBitmapPointer(pointer);
	}

	/**
	 * Holds the last pacing delay computed by the render loop.
	 */
	private int mDrawingSleepTime = 400;


	/**
	 * mThread exists only after the runnable posted by surfaceCreated has run, and each surface
	 * creation builds a new thread with a fresh paint, so call this after that and again after the
	 * surface is recreated.
	 */
	public void setScreenAntiAlias(boolean isAntiAlias) {
		mThread.setBitmapAntiAlias(isAntiAlias);
	}

	// 더블 탭, zoom 기능 사용 여부
	private boolean isEnableDefaultZoom = true;

	// 페이지 이동 후 첫 surfaceChanged 에서 화면 보정하기 위한 flag
	private boolean mIsPageChange = false;
	/**
	 * Set by surfaceChanged when the height differs from the last surface size; it forces the
	 * matrices back to the fitted base matrix.
	 */
	private boolean mScreenHeightChanged = false;

	public int getCurrentMemoCount() {
		return mAddonMgn.getMemoCount();
	}

	/**
	 * Memos are updated before lines; lines get no extra setting here, unlike UpdateAddon1, which
	 * passes the line setting held by LineDataManager.
	 */
	public void UpdateAddon(ArrayList<LineItem> lineItemList, ArrayList<MemoItem> memoItemList){
		LogUtil.d("Addon", "DocView, UpdateAddon, call");
		drawMemo(memoItemList);
		drawLine( lineItemList );
	}

	public void UpdateAddon1(ArrayList<LineItem> lineItemList, ArrayList<MemoItem> memoItemList){
		LogUtil.d("Addon", "DocView, UpdateAddon1, call");
		mAddonMgn.getMemo().drawMemo(memoItemList );
		mAddonMgn.getLine().drawLine(lineItemList, this, LineDataManager.getInstance().getLineItemForSetting() );

	}

	/**
	 * Resets the addons and then recreates the overlay drawing bitmaps at the current page size,
	 * leaving the page bitmap itself untouched.
	 */
	public void clearScreen() {
		resReset();
		prepareDrawingImage();
	}

	// 파일 변경 준비 - 그리기 중지 및 비트맵 해제
	public void prepareChangeFile() {
		// Drawing is switched off before the bitmaps are released, so the render thread paints
		// only the background meanwhile; the next successful setPage turns drawing back on.
		setIsDrawing(false);
		clearBitmap();
	}

	// Drawing Check - draw Line, Memo
	public void drawingEnd() {
		mAddonMgn.drawingEnd(this);
	}
	/**
	 * When true, processDrawingMode drops every event; both setPage overloads clear it.
	 */
	private boolean mIsForceBlock = false; // 강제 처리 차단 기능.

	// 강제 처리 차단 기능.
	public void setmIsForceBlock(boolean isForceBlocking){
		LogUtil.d(TAG,"20240618 setmIsForceBlock:" + isForceBlocking);
		this.mIsForceBlock  = isForceBlocking;
	}


	// 강제 처리 차단 기능.
	public boolean ismIsForceBlock(){
		LogUtil.d(TAG,"20240618 ismIsForceBlock:" + mIsForceBlock);
		return this.mIsForceBlock;
	}
	// 페이지 변경
	public boolean setPage(int page, byte[] imageData, float scale, float touchPosX, float touchPosY) {
		// Decodes the page at twice its size and shows it at the given scale around touchPosX,
		// touchPosY; a scale of 0 or -1 means none was given. Returns false when imageData is null
		// or cannot be decoded, and mIsSetPageComplete then stays false, so neither page nor
		// strokes are drawn until a later successful call.
		String simpleMsg = "setPage, page:" + page + ", imageData.size:" + (imageData != null ? imageData.length : 0)
				+ ", scale:" + scale + ", centerX:" + touchPosX + ", centerY:" + touchPosY;
		LogUtil.e(TAG, simpleMsg);

		// 페이지가 완전히 변경되어야 출력하도록 함
		mIsSetPageComplete = false;
		// 강제 처리 차단 해제
		setmIsForceBlock(false);
		// 다른 page 로 이동될 경우 이전 보정한 값(scale_x 등)를 모두 RESET
		resReset();

		// The listener resets its line state before the new page is decoded.
		if( mDocViewActionListener != null ) {
			mDocViewActionListener.drawLineInit();
		}

		// 페이지 이동 방향 판단
		if( mPageIndex > page ) {
			// E.g. moving from page 3 to 2 gives PREV and from 3 to 4 gives NEXT; setting page 3
			// again gives NONE, and the transition then ends without sliding.
			mPageMoveAction = PAGE_MOVE_ACTION_PREV;
		} else if( mPageIndex < page ) {
			mPageMoveAction = PAGE_MOVE_ACTION_NEXT;
		} else {
			mPageMoveAction = PAGE_MOVE_ACTION_NONE;
		}

		// The index is stored even if decoding fails below, so the next direction is computed from
		// this page.
		mPageIndex = page;
		mImageData = imageData;

		setBitmapPage(scale, touchPosX, touchPosY);

		if (mImageData == null) {
			LogUtil.e(TAG, "setPage, mImageData is null... ");
			return false;
		}

		// Runs only after a successful decode; center(true, true) aligns the freshly set matrices
		// before the page is marked complete.
		center(true, true);

		if (mIsDrawing == false) {
			mIsDrawing = true;
		}

		// 페이지 변경 완료
		mIsSetPageComplete = true;
		return true;
	}
	// 페이지 변경 (배율 지정 없음)
	public boolean setPage(int page, byte[] imageData) {
		// Unlike the scaled overload, this one tells the draw board which page is current, and it
		// decodes the page at native size.
		mDrawBoardMgn.setCurrentPage(page);

		if(imageData != null){
			String simpleMsg = "setPage, imageData size:" + imageData.length + ", page:" + page;
			LogUtil.e(TAG, simpleMsg);
		}

		// 페이지가 완전히 변경되어야 출력하도록 함
		mIsSetPageComplete = false;
		// 강제 처리 차단 해제
		setmIsForceBlock(false);
		// 다른 page 로 이동될 경우 이전 보정한 값(scale_x 등)를 모두 RESET
		resReset();

		if( mDocViewActionListener != null ) {
			mDocViewActionListener.drawLineInit();
		}

		// 페이지 이동 방향 판단
		if( mPageIndex > page ) {
			mPageMoveAction = PAGE_MOVE_ACTION_PREV;
		} else if( mPageIndex < page ) {
			mPageMoveAction = PAGE_MOVE_ACTION_NEXT;
		} else {
			mPageMoveAction = PAGE_MOVE_ACTION_NONE;
		}

		mPageIndex = page;
		mImageData = imageData;

		setBitmapPage();

		if (mImageData == null) {
			LogUtil.e(TAG, "setPage, mImageData is null... ");
			return false;
		}

		center(true, true);

		if (mIsDrawing == false) {
			mIsDrawing = true;
		}

		// 페이지 변경 완료
		mIsSetPageComplete = true;
		return true;
	}

	/**
	 * Decodes mImageData at native size, fits it with the base matrix, keeps or resets the zoom,
	 * and when a previous page was shown prepares the slide; returns early on empty data without
	 * touching the displayed bitmaps.
	 */
	private void setBitmapPage() {
		if (mImageData == null || mImageData.length == 0) {
			LogUtil.e(TAG, "setBitmapPage, mImageData is null");
			return;
		}

		LogUtil.e(TAG, "setBitmapPage, mImageData size:" + mImageData.length);

		// 이전 페이지 저장
		setImageBitmapOldFromCur();
		// Checked before setImageBitmap(null) below, while the old page is still the displayed
		// bitmap: its display matrix is frozen as the outgoing matrix and the transition path is
		// entered.
		if(mBitmapDisplayed.getBitmap() != null){
			mPageMoveMatrixOut.reset();
			mPageMoveMatrixOut.set( mDisplayMatrix );
			mIsPageMovePoint = true;
		}


		// The displayed bitmap is cleared before decoding, so until setImageBitmap(bmp) runs the
		// render thread finds no current page to draw.
		setImageBitmap(null);
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inDither = true;
		option.inPurgeable = true;

		Bitmap bmp = BitmapFactory.decodeByteArray(mImageData, 0, mImageData.length, option);

		// On a decode failure the transition is cancelled and mImageData cleared, which the caller
		// sees as null and turns into a false result.
		if( bmp == null ) {
			// 디코딩 실패
			LogUtil.e(TAG, "image byte to image bitmap fail.. so skip..");
			clearMoving();
			mImageData = null;
			return;
		}
		int imgWidth = bmp.getWidth();

		int imgHeight = bmp.getHeight();

		setCurImgOriWidth(imgWidth);
		setCurImgOriHeight(imgHeight);

		String tmpStr = "[" + TAG + "] image byte to image bitmap, width = " + imgWidth + ", height = " + imgHeight
				+ ", bitmap.size:" + bmp.getByteCount();
		LogUtil.d("image_info", tmpStr);

		mBitmapWidth = imgWidth;
		mBitmapHeight = imgHeight;

		BitmapHelper bimap = new BitmapHelper(bmp);
		// The base matrix is computed for the new bitmap before it is installed, so zoomToForce
		// below measures scales against the new page.
		getProperBaseMatrix(bimap, mBaseMatrix);

		setImageBitmap(bmp);

		{
			Matrix supp = new Matrix();
			supp.reset();

			// Keep-scale rule: when moving from an earlier page the current zoom is reapplied to
			// the new page, or on the memo screen the page is fitted to the view; on the first
			// page the supplement matrix is reset and the fitted base matrix is used.
			if (IS_PAGE_MOVE_KEEP_SCALE) {
				if ( mIsPageMovePoint ) {

					if( !mIsMemo ) {
						RectF rect = new RectF(0, 0, mBitmapDisplayed.getBitmap().getWidth(),
								mBitmapDisplayed.getBitmap().getHeight());

						// getScale() is read before any reset in this branch, so the zoom the
						// previous page was shown at is reapplied, centered on the new bitmap.
						float defaultScale = getScale();
						zoomToForce(defaultScale, rect.width() / 2, rect.height() / 2);
						supp.set(mDisplayMatrix);
					}// 메모 활성화 시 화면 크기에 맞춰 보정
					else{
						float bitmapWidth = mBitmapDisplayed.getBitmap().getWidth();
						float bitmapHeight = mBitmapDisplayed.getBitmap().getHeight();
						// Fit to view, the smaller ratio wins: a 1080 by 1920 view and a 1240 by
						// 1754 bitmap give 0.871 and 1.095, so 0.871 is used and the whole page
						// fits.
						float widthScale = (float)mViewWidth / bitmapWidth;
						float heightScale = (float)mViewHeight / bitmapHeight;

						float finalScale = widthScale;
						if(widthScale < heightScale){
							finalScale = widthScale;
						}else{
							finalScale = heightScale;
						}
						LogUtil.d(TAG,"#3 widthScale:"+widthScale+"HeightScale:"+heightScale+"minScale:" + finalScale);
						zoomToForce(finalScale, 0, 0);

					}

				}
				else {
					// No previous page: any leftover zoom is dropped and the incoming matrix
					// starts from the fitted base matrix.
					mSuppMatrix.reset();
					supp.set(mBaseMatrix);
				}
			}

			// Page 이동 옵션 Start
			if(mBitmapDisplayedOld.getBitmap() != null){
				// Slide setup runs only when the old page bitmap is still available; the incoming
				// matrix starts as the final matrix computed above.
				mPageMoveMatrixIn.reset();
				mPageMoveMatrixIn.set( supp );

				float viewWidth = getWidth();
				float viewHeight = getHeight();

				float bitmapWidth = mBitmapDisplayed.getBitmap().getWidth();
				float bitmapHeight = mBitmapDisplayed.getBitmap().getHeight();

				float curXScale = getValue( mPageMoveMatrixIn, Matrix.MSCALE_X );
				float curYScale = getValue( mPageMoveMatrixIn, Matrix.MSCALE_Y );

				float scaledWidth = bitmapWidth * curXScale;
				// Centering offset, e.g. a view 1080 wide and a 1000 px bitmap at scale 0.9 give
				// (1080 - 900) / 2 = 90.
				mCenterX = (( viewWidth - scaledWidth ) / 2);
				float scaledHeight = bitmapHeight * curYScale;
				mCenterY = (( viewHeight - scaledHeight ) / 2);

				float curTransX = getValue( mPageMoveMatrixIn, Matrix.MTRANS_X );
				float curTransY = getValue( mPageMoveMatrixIn, Matrix.MTRANS_Y );

				// Before
				RectF rect2 = new RectF(0, 0, mBitmapDisplayedOld.getBitmap().getWidth(),
						mBitmapDisplayedOld.getBitmap().getHeight());
				LogUtil.d(TAG, "setPage, 2 original bitmap rect = width=" + rect2.width() + ", height=" + rect2.height());

				// rect2 becomes the old page's on-screen rectangle, used to place the new page
				// just beyond one of its edges.
				mPageMoveMatrixOut.mapRect(rect2);
				LogUtil.d(TAG, "setPage, 2 after    bitmap rect = width=" + rect2.width() + ", height=" + rect2.height());

				if( PAGE_MOVE_MODE_NO_ANI == mPageMoveMode ) {
					mPageMoveGapX = 0;
					mPageMoveGapY = 0;
				} else if( PAGE_MOVE_MODE_UP_DOWN == mPageMoveMode ) {
					if( mPageMoveAction == PAGE_MOVE_ACTION_NONE ) {
						mPageMoveGapX = 0;
						mPageMoveGapY = 0;
					} else if( mPageMoveAction == PAGE_MOVE_ACTION_PREV ) {
						// prev - 이전 화면 위쪽에 20 여백을 두고 배치
						mPageMoveGapX = 0;
						mPageMoveGapY = PAGE_MOVE_GAP_VALUE;

						// The current Y translation is removed so the distance below becomes the
						// absolute starting position.
						mPageMoveMatrixIn.postTranslate( 0, -curTransY );

						// Starts the new page above the old one, its bottom edge at old top - 20 -
						// mCenterY; if that bottom would still be below y = 0, the start moves to
						// -viewHeight + mCenterY - 20. Example: old top 110, scaled height 1700
						// and mCenterY 110 give -1720, whose bottom ends at -20, so it is kept.
						float distance = rect2.top - (20 + scaledHeight + mCenterY);
						if( scaledHeight + distance > 0 ) {
							distance = -viewHeight + mCenterY - 20;
						}
						mPageMoveMatrixIn.postTranslate( 0, distance );
					} else if( mPageMoveAction == PAGE_MOVE_ACTION_NEXT ) {
						// next - 이전 화면 아래쪽에 20 여백을 두고 배치
						mPageMoveGapX = 0;
						mPageMoveGapY = -PAGE_MOVE_GAP_VALUE;

						mPageMoveMatrixIn.postTranslate( 0, -curTransY );

						// Starts the new page below the old one at old bottom + 20 + mCenterY, or
						// at viewHeight + 20 when that is still inside the view; e.g. old bottom
						// 1810 with mCenterY 110 gives 1940, past a 1920 view, so it is kept.
						float distance = rect2.bottom + 20 + mCenterY;
						if( distance < viewHeight ) {
							distance = viewHeight + 20;
						}
						mPageMoveMatrixIn.postTranslate( 0, distance );
					}
				} else if( PAGE_MOVE_MODE_LEFT_RIGHT == mPageMoveMode ) {
					if( mPageMoveAction == PAGE_MOVE_ACTION_NONE ) {
						mPageMoveGapX = 0;
						mPageMoveGapY = 0;
					} else if( mPageMoveAction == PAGE_MOVE_ACTION_PREV ) {
						// prev - 이전 화면 왼쪽에 20 여백을 두고 배치
						mPageMoveGapX = PAGE_MOVE_GAP_VALUE;
						mPageMoveGapY = 0;

						mPageMoveMatrixIn.postTranslate( -curTransX, 0 );

						// Horizontal counterpart: the new page's right edge starts at old left -
						// 20 - mCenterX, or the page starts at -viewWidth + mCenterX - 20 when
						// part of it would still be visible.
						float distance = rect2.left - (20 + scaledWidth + mCenterX);
						if( scaledWidth + distance > 0 ) {
							distance = -viewWidth + mCenterX - 20;
						}
						mPageMoveMatrixIn.postTranslate( distance, 0 );
					} else if( mPageMoveAction == PAGE_MOVE_ACTION_NEXT ) {
						// next - 이전 화면 오른쪽에 20 여백을 두고 배치
						mPageMoveGapX = -PAGE_MOVE_GAP_VALUE;
						mPageMoveGapY = 0;

						mPageMoveMatrixIn.postTranslate( -curTransX, 0 );

						// Starts the new page at old right + 20 + mCenterX, or at viewWidth + 20
						// if that is still inside the view.
						float distance = rect2.right + 20 + mCenterX;
						if( distance < viewWidth ) {
							distance = viewWidth + 20;
						}
						mPageMoveMatrixIn.postTranslate( distance, 0 );
					}
				}

				// Hands over to the render thread: from the next frame doDrawImage steps both
				// matrices until the new page reaches mCenterX or mCenterY.
				mIsPageMoveStart = true;
			}


		}

		// 그리기용 비트맵 생성
		prepareDrawingImage();
	}

	// 이미지를 2배로 확대하고 지정한 배율/중심으로 표시
	private void setBitmapPage(float scale, float centerX, float centerY) {
		// Same flow as the native-size version, but the decoded page is scaled to twice its width
		// and height with filtering, e.g. 800 by 600 becomes 1600 by 1200, and the doubled size is
		// stored as the page size and used for overlays.
		if (mImageData == null || mImageData.length == 0) {
			LogUtil.e(TAG, "setBitmapPage, mImageData is null");
			return;
		}

		// 이전 페이지 저장
		setImageBitmapOldFromCur();
		if(mBitmapDisplayed.getBitmap() != null){
			mPageMoveMatrixOut.reset();
			mPageMoveMatrixOut.set( mDisplayMatrix );
			mIsPageMovePoint = true;
		}

		setImageBitmap(null);
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inDither = true;
		option.inPurgeable = true;

		Bitmap bmp = BitmapFactory.decodeByteArray(mImageData, 0, mImageData.length, option);
		Bitmap scaledBmp = null;
		if (bmp != null) {
			scaledBmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth() * 2, bmp.getHeight() * 2, true);
		}

		if( scaledBmp == null ) {
			LogUtil.e(TAG, "image byte to image bitmap fail.. so skip..");
			clearMoving();
			mImageData = null;
			return;
		}
		int imgWidth = scaledBmp.getWidth();
		int imgHeight = scaledBmp.getHeight();

		setCurImgOriWidth(imgWidth);
		setCurImgOriHeight(imgHeight);

		String tmpStr = "[" + TAG + "] image byte to image bitmap, width = " + imgWidth + ", height = " + imgHeight;
		LogUtil.d("image_info", tmpStr);

		mBitmapWidth = imgWidth;
		mBitmapHeight = imgHeight;

		getProperBaseMatrix(new BitmapHelper(scaledBmp), mBaseMatrix);

		setImageBitmap(scaledBmp);

		{
			Matrix supp = new Matrix();
			supp.reset();

			// An explicit scale zooms around centerX, centerY in page coordinates; otherwise a
			// page change keeps the current scale and a first page starts at 1.0, all clamped by
			// zoomToForce, which does nothing while a touch is in progress.
			if (scale != -1.0f && scale != 0.0f) {
				zoomToForce(scale, centerX, centerY);
				supp.set(mDisplayMatrix);
			} else if ( mIsPageMovePoint ) {
				zoomToForce(getScale(), 0, 0);
				supp.set(mDisplayMatrix);
			} else {
				zoomToForce(1.0f, 0, 0);
				supp.set(mDisplayMatrix);
			}

			// Page 이동 옵션 Start
			if(mBitmapDisplayedOld.getBitmap() != null){
				mPageMoveMatrixIn.reset();
				mPageMoveMatrixIn.set( supp );

				float viewWidth = getWidth();
				float viewHeight = getHeight();

				float bitmapWidth = mBitmapDisplayed.getBitmap().getWidth();
				float bitmapHeight = mBitmapDisplayed.getBitmap().getHeight();

				float curXScale = getValue( mPageMoveMatrixIn, Matrix.MSCALE_X );
				float curYScale = getValue( mPageMoveMatrixIn, Matrix.MSCALE_Y );

				float scaledWidth = bitmapWidth * curXScale;
				mCenterX = (( viewWidth - scaledWidth ) / 2);
				float scaledHeight = bitmapHeight * curYScale;
				mCenterY = (( viewHeight - scaledHeight ) / 2);

				float curTransX = getValue( mPageMoveMatrixIn, Matrix.MTRANS_X );
				float curTransY = getValue( mPageMoveMatrixIn, Matrix.MTRANS_Y );

				// Before
				RectF rect2 = new RectF(0, 0, mBitmapDisplayedOld.getBitmap().getWidth(),
						mBitmapDisplayedOld.getBitmap().getHeight());
				LogUtil.d(TAG, "setPage, 1 original bitmap rect = width=" + rect2.width() + ", height=" + rect2.height());

				mPageMoveMatrixOut.mapRect(rect2);
				LogUtil.d(TAG, "setPage, 1 after    bitmap rect = width=" + rect2.width() + ", height=" + rect2.height());

				if( PAGE_MOVE_MODE_NO_ANI == mPageMoveMode ) {
					mPageMoveGapX = 0;
					mPageMoveGapY = 0;
				} else if( PAGE_MOVE_MODE_UP_DOWN == mPageMoveMode ) {
					if( mPageMoveAction == PAGE_MOVE_ACTION_NONE ) {
						mPageMoveGapX = 0;
						mPageMoveGapY = 0;
					} else if( mPageMoveAction == PAGE_MOVE_ACTION_PREV ) {
						// prev
						mPageMoveGapX = 0;
						mPageMoveGapY = PAGE_MOVE_GAP_VALUE;

						mPageMoveMatrixIn.postTranslate( 0, -curTransY );

						float distance = rect2.top - (20 + scaledHeight + mCenterY);
						if( scaledHeight + distance > 0 ) {
							distance = -viewHeight + mCenterY - 20;
						}
						mPageMoveMatrixIn.postTranslate( 0, distance );
					} else if( mPageMoveAction == PAGE_MOVE_ACTION_NEXT ) {
						// next
						mPageMoveGapX = 0;
						mPageMoveGapY = -PAGE_MOVE_GAP_VALUE;

						mPageMoveMatrixIn.postTranslate( 0, -curTransY );

						float distance = rect2.bottom + 20 + mCenterY;
						if( distance < viewHeight ) {
							distance = viewHeight + 20;
						}
						mPageMoveMatrixIn.postTranslate( 0, distance );
					}
				} else if( PAGE_MOVE_MODE_LEFT_RIGHT == mPageMoveMode ) {
					if( mPageMoveAction == PAGE_MOVE_ACTION_NONE ) {
						mPageMoveGapX = 0;
						mPageMoveGapY = 0;
					} else if( mPageMoveAction == PAGE_MOVE_ACTION_PREV ) {
						// prev
						mPageMoveGapX = PAGE_MOVE_GAP_VALUE;
						mPageMoveGapY = 0;

						mPageMoveMatrixIn.postTranslate( -curTransX, 0 );

						float distance = rect2.left - (20 + scaledWidth + mCenterX);
						if( scaledWidth + distance > 0 ) {
							distance = -viewWidth + mCenterX - 20;
						}
						mPageMoveMatrixIn.postTranslate( distance, 0 );
					} else if( mPageMoveAction == PAGE_MOVE_ACTION_NEXT ) {
						// next
						mPageMoveGapX = -PAGE_MOVE_GAP_VALUE;
						mPageMoveGapY = 0;

						mPageMoveMatrixIn.postTranslate( -curTransX, 0 );

						float distance = rect2.right + 20 + mCenterX;
						if( distance < viewWidth ) {
							distance = viewWidth + 20;
						}
						mPageMoveMatrixIn.postTranslate( distance, 0 );
					}
				}

				mIsPageMoveStart = true;
			}
		}

		LogUtil.d(TAG, "DocView222, mBitmapWidth:" + mBitmapWidth + ", mBitmapHeight:" + mBitmapHeight);
		// 그리기용 비트맵 생성
		prepareDrawingImage();
	}

	/**
	 * Returns the input unchanged for 0 degrees, a null bitmap or an out-of-memory error;
	 * otherwise returns the rotated copy and recycles the input, so callers must not use the input
	 * afterwards.
	 */
	private static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		if (degrees != 0 && bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.setRotate(degrees, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
			try {
				Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				if (bitmap != rotated) {
					bitmap.recycle();
					bitmap = rotated;
				}
			} catch (OutOfMemoryError e) {
				LogUtil.e(TAG, "rotateBitmap, rotate bitmap fail, because OutOfMemoryErr, so return origianl bitmap, e="
						+ e.toString());
			}
		}
		return bitmap;
	}

	/**
	 * Messages come from the handler's pool through obtainMessage, with a null obj.
	 */
	private void sendMessageParent(int what) {
		if (mParentHandler != null) {
			Message message = mParentHandler.obtainMessage(what, null);
			mParentHandler.sendMessage(message);
		}
	}

	/**
	 * Re-centers after every pan step, the same center(true, true) used after setPage and in
	 * surfaceChanged.
	 */
	protected void postTranslateCenter(float dx, float dy) {
		super.postTranslate(dx, dy);
		center(true, true);
	}

	/**
	 * Passed as the duration of the animated zoomTo in procDoubleTap.
	 */
	private static final float ZOOM_DURATION = 400.0f;

	/**
	 * Pinch zoom runs before the mode handlers; the result is true from a second finger going down
	 * until the next first-finger ACTION_DOWN, and callers then keep the event away from
	 * single-finger gestures.
	 */
	private boolean processDefaultZoom(MotionEvent event) {

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:

			mIsMultiPointer = false;

			start.set(event.getX(), event.getY());
			mTouchModeState = DRAG;

			break;

		case MotionEvent.ACTION_POINTER_UP:
			start.set(event.getX(), event.getY());
			mTouchModeState = DRAG;

			// Lifting one of two fingers ends the pinch, so listeners get the final zoom state
			// with onZoom(1), and the remaining finger becomes the new pan anchor.
			if (mOnTdvGestureListener != null) {
				TdvGestureInfo tdvGestureInfo = makeTdvGestureInfo();
				LogUtil.d("tdv_zoom", "processTouchMode, zoom, send, tdvGestureInfo="
						+ tdvGestureInfo);
				mOnTdvGestureListener.onZoom(1, tdvGestureInfo);
			}

			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			mIsMultiPointer = true;

			oldDist = spacing(event);
			// Fingers closer than 10 px do not start a pinch, which keeps newDist / oldDist from
			// blowing up on a tiny starting distance.
			if (oldDist > 10f) {
				midPoint(mid, event);
				mTouchModeState = ZOOM;
				oldScale = getScale();
			}
			break;

		case MotionEvent.ACTION_MOVE:

			if (mTouchModeState == ZOOM) {
				if (event.getPointerCount() > 1) {
					// Observer accounts and signature mode skip scaling, though the state stays
					// ZOOM.
					if (!UserAccountInfoManager.getInstance().isObserver()) {
						if (!isSign) {
							float newDist = spacing(event);
							if (newDist > 10f) {
								// Scale follows the finger spread relative to the start: oldDist
								// 200, newDist 300 and oldScale 1.2 give 1.8, then clamped to
								// mMinZoom..mMaxZoom.
								float scale = newDist / oldDist * oldScale;
								// limit zoom

								if (scale < mMinZoom) {
									scale = mMinZoom;
								} else if (scale > mMaxZoom) {
									scale = mMaxZoom;
								}

								zoomTo(scale);
								if (mOnTdvGestureListener != null) {
									TdvGestureInfo tdvGestureInfo = makeTdvGestureInfo();
									LogUtil.d("tdv_zoom",
											"processTouchMode, zoom, send, tdvGestureInfo="
													+ tdvGestureInfo);
									// onZoom(2) is sent on every applied pinch step, onZoom(1)
									// once when the pinch ends.
									mOnTdvGestureListener.onZoom(2, tdvGestureInfo);
								}
							}
						}
					}
				}
			}
			break;

		case MotionEvent.ACTION_UP:

			mTouchModeState = NONE;
			break;
		}

		return mIsMultiPointer;
	}

	/**
	 * True for the whole transition, from setBitmapPage finding a previous page until the render
	 * thread lands the new page or clearMoving runs.
	 */
	public boolean isPageMoving() {
		boolean ret = false;
		if( true == mIsPageMovePoint
				|| true == mIsPageMoveStart ) {
			ret = true;
		}

		return ret;
	}

	/**
	 * Abandons a transition; the render thread draws the normal path from the next frame and
	 * onPageMoveEnd is not called.
	 */
	public void clearMoving() {
		mIsPageMovePoint = false;
		mIsPageMoveStart = false;
	}

	// 멀티 터치 여부
	private boolean mIsMultiPointer = false;
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		LogUtil.d(TAG,"onTouchEvent, call event x:" + event.getX() + ", y:" + event.getY());
		// Every event is consumed and dropped during a page transition, so gestures cannot start
		// mid-slide.
		if (isPageMoving()) {
			LogUtil.d(TAG,"onTouchEvent, page moving, return");
			return true;
		}

		// 터치 입력 중에는 mIsDocviewProcessing true
		int action = event.getAction();
		// getAction() is compared unmasked, so only the first finger down and the last finger up
		// or a cancel change mIsDocviewProcessing; pointer events carry index bits and match
		// neither case.
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mIsDocviewProcessing = true;

			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mIsDocviewProcessing = false;

			break;
		}

		boolean isDefaultZoomed = false;
		// enable default zoom case
		if( isEnableDefaultZoom ) {
			// Pinch handling sees every event first, and its result decides whether the mode's
			// detectors run.
			isDefaultZoomed = processDefaultZoom(event);
		}
		LogUtil.d(TAG,"onTouchEvent, mMode:" + mMode);
		switch (mMode) {
		case TOUCH_MODE :

			// PUMP use pen mode 지원 - 펜 모드일 때 펜 입력은 제스처 처리 안함
			if( !mUsePenMode || event.getToolType(0) != MotionEvent.TOOL_TYPE_STYLUS ) {
				// With pen mode on, stylus input in touch mode gets no gestures at all; finger
				// input, or any input with pen mode off, goes to the touch-mode detector unless a
				// pinch is active.
				if (!isDefaultZoomed) {
					mGestureDetectorForTouchMode.onTouchEvent(event);
				}
			}
			break;

		case MEMO_MODE :
			LogUtil.d("EventMemo", "onTouchEvent, event=" + event.toString());

			if (!isDefaultZoomed) {
				// The long-press detector sees only single-finger input, but the memo handler
				// always gets the event together with the pinch flag.
				mGestureDetectorForMemoMode.onTouchEvent(event);
			}
			processMemoMode(event, isDefaultZoomed);
			break;

		case DRAWING_MODE :
			// Every non-pinch event reaches the drawing-mode detector, whose single tap requests
			// the normal screen.
			if (!isDefaultZoomed) {
				mGestureDetectorForDrawingMode.onTouchEvent(event);
			}

			// PUMP use pen mode 지원
			//PR 사용시 pen, touch 별도 처리
			if( mUsePenMode && event.getToolType(0) != MotionEvent.TOOL_TYPE_STYLUS ) {
				// Pen mode splits input: a finger pans, zooms and flings the page and only a
				// stylus draws; with pen mode off every tool draws.
				if( !isDefaultZoomed ) {
					mGestureDetectorForTouchMode.onTouchEvent(event);
				}
			} else {
				processDrawingMode(event, isDefaultZoomed);
			}
			break;

		case POINTER_MODE :
			// PUMP use pen mode 지원
			//PR 사용시 pen, touch 별도 처리
			if( mUsePenMode && event.getToolType(0) != MotionEvent.TOOL_TYPE_STYLUS ) {
				// Same split for the pointer: with pen mode on, fingers navigate and the stylus
				// moves the pointer.
				if( !isDefaultZoomed ) {
					mGestureDetectorForTouchMode.onTouchEvent(event);
				}
			} else {
				processPointerMode(event, isDefaultZoomed);
			}
			break;

		default :
			// do nothing
			break;
		}

		// Always true, so the view keeps receiving the rest of each gesture even when no handler
		// used the event.
		return true;
	}

	/**
	 * Needs at least two pointers; callers use it only on a second finger going down or on a move
	 * with more than one pointer.
	 */
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private static void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@Override
	public void recycle(Bitmap b) {
		// Null is accepted and ignored, so fields that were never set can be passed.
		if (b != null) {
			b.recycle();
		}
	}

	// 이미지 위 그리기용 비트맵 생성
	private void prepareDrawingImage() {
		// Overlay bitmaps for the older line addon and the draw board are both sized to
		// mBitmapWidth and mBitmapHeight, so strokes share the page bitmap's coordinate space.
		LogUtil.d(TAG, "DocView, surfaceCreated, prepareDrawingImage, call");

		// Create Line Drawing Bitmap
		// 강제로 사이즈 적용.
		mAddonMgn.getLine().makeDrawingBitmap(mBitmapWidth, mBitmapHeight);
		// 신규라인.
		mDrawBoardMgn.makeDrawingBitmap(mBitmapWidth, mBitmapHeight);
	}

	/**
	 * 확대된 상태에서 화면 이동 처리. 이미지 끝에 닿은 방향으로는 이동하지 않는다.
	 * 
	 * @param e1 시작 이벤트
	 * @param e2 현재 이벤트
	 * @param distanceX x축 이동값
	 * @param distanceY y축 이동값
	 * @return 이동 여부
	 */
	private boolean processTouchMode(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		// Pans only during a single-finger drag while zoomed beyond the fitted scale;
		// GestureDetector distances are previous minus current, so they are negated to move the
		// content with the finger.
		if (mTouchModeState == DRAG) {
			float diff_x = 0, diff_y = 0; // 0 = no movement allowed
			LogUtil.d(TAG, "processTouchMode, ACTION_MOVE, DRAG");

			if (isTranslate()) {

				diff_x = -distanceX;
				diff_y = -distanceY;

				if (mBitmapDisplayed != null && mBitmapDisplayed.getBitmap() != null) {
					Matrix matrix = getImageViewMatrix();
					RectF rect = new RectF(0, 0, mBitmapDisplayed.getBitmap().getWidth(),
							mBitmapDisplayed.getBitmap().getHeight());
					matrix.mapRect(rect);
					float reWidth = rect.width();
					float reHeight = rect.height();						
					// X축 Validation
					if (getValue(mBaseMatrix, Matrix.MSCALE_X) < getValue(mDisplayMatrix, Matrix.MSCALE_X)) {
						// Edge stops, applied only above the base scale: rightward motion stops
						// when the X translation is 0, leftward when it equals -(scaled width -
						// view width), e.g. -920 for a 2000 px page in a 1080 px view, and all
						// horizontal motion when the scaled page is narrower than the view. The
						// comparisons are exact float equalities.
						if (getValue(mDisplayMatrix, Matrix.MTRANS_X) == 0 && diff_x > 0)
							diff_x = 0;

						float calValue = (reWidth - mViewWidth) * -1;
						if (getValue(mDisplayMatrix, Matrix.MTRANS_X) == calValue && diff_x < 0)
							diff_x = 0;

						if (reWidth < mViewWidth)
							diff_x = 0;
					}
					// Y축 Validation
					if (getValue(mBaseMatrix, Matrix.MSCALE_Y) < getValue(mDisplayMatrix, Matrix.MSCALE_Y)) {
						// The same three stops on the vertical axis, using heights.
						if (getValue(mDisplayMatrix, Matrix.MTRANS_Y) == 0 && diff_y > 0)
							diff_y = 0;

						float calValue = (reHeight - mViewHeight) * -1;
						if (getValue(mDisplayMatrix, Matrix.MTRANS_Y) == calValue && diff_y < 0)
							diff_y = 0;

						if (reHeight < mViewHeight)
							diff_y = 0;
					}

					// true is returned even when both deltas were zeroed, so onScroll still
					// reports a move to listeners.
					postTranslateCenter(diff_x, diff_y);
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Drives panning from on-screen direction buttons: ACTION_DOWN and ACTION_MOVE each pan one
	 * step, listeners get onMove(2) on every tenth call that moved, and ACTION_UP sends onMove(1)
	 * only while still zoomed.
	 */
	public void processTouchController(View v, int action) {

		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			boolean isMove = processTouchmodeByController(v);
			// movediff is static, so the ten-step count is shared by every DocView.
			movediff++;
			if (isMove && movediff >= 10) {
				if (mOnTdvGestureListener != null) {
					TdvGestureInfo tdvGestureInfo = makeTdvGestureInfo();
					LogUtil.d("tdv_zoom", "processTouchMode, move, send, tdvGestureInfo="
							+ tdvGestureInfo);
					mOnTdvGestureListener.onMove(2, tdvGestureInfo);
				}
				movediff = 0;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (mOnTdvGestureListener != null) {
				if (!isTranslate()) {
					return;
				}
				TdvGestureInfo tdvGestureInfo = makeTdvGestureInfo();
				LogUtil.d("tdv_zoom", "processTouchMode, move, send, tdvGestureInfo="
						+ tdvGestureInfo);
				mOnTdvGestureListener.onMove(1, tdvGestureInfo);
			}
			break;
		}

	}

	/**
	 * Maps the pressed button to a 15 px step with the same sign convention as a drag, e.g. the
	 * down button gives -15 on Y and reveals content further down; callers need a page bitmap
	 * loaded, since it is read without a null check.
	 */
	public boolean processTouchmodeByController(View v) {
		float distanceX = 0;
		float distanceY = 0;
		boolean res = false;

		LogUtil.d(TAG, "processTouchMode, ACTION_MOVE, DRAG");
		if (isTranslate()) {
			switch (v.getId()) {
			case R.id.move_controller_down:
				distanceY = -15;
				break;
			case R.id.move_controller_left:
				distanceX = 15;
				break;
			case R.id.move_controller_right:
				distanceX = -15;
				break;
			case R.id.move_controller_up:
				distanceY = 15;
				break;
			}
			Matrix matrix = getImageViewMatrix();
			RectF rect = new RectF(0, 0, mBitmapDisplayed.getBitmap().getWidth(),
					mBitmapDisplayed.getBitmap().getHeight());
			matrix.mapRect(rect);
			float reWidth = rect.width();
			float reHeight = rect.height();
			// X축 Validation
			if (getValue(mBaseMatrix, Matrix.MSCALE_X) < getValue(mDisplayMatrix, Matrix.MSCALE_X)) {
				if (getValue(mDisplayMatrix, Matrix.MTRANS_X) == 0 && distanceX > 0)
					distanceX = 0;

				float calValue = (reWidth - mViewWidth) * -1;
				if (getValue(mDisplayMatrix, Matrix.MTRANS_X) == calValue && distanceX < 0)
					distanceX = 0;

				if (reWidth < mViewWidth)
					distanceX = 0;
			}
			// Y축 Validation
			if (getValue(mBaseMatrix, Matrix.MSCALE_Y) < getValue(mDisplayMatrix, Matrix.MSCALE_Y)) {
				if (getValue(mDisplayMatrix, Matrix.MTRANS_Y) == 0 && distanceY > 0)
					distanceY = 0;

				float calValue = (reHeight - mViewHeight) * -1;
				if (getValue(mDisplayMatrix, Matrix.MTRANS_Y) == calValue && distanceY < 0)
					distanceY = 0;

				if (reHeight < mViewHeight)
					distanceY = 0;
			}

			LogUtil.d(TAG, "processTouchMode, ACTION_MOVE, DRAG diff = " + distanceX + "/" + distanceY);

			postTranslateCenter(distanceX
					, distanceY);
			res = true;
		}

		return res;
	}

	/**
	 * Describes the current view for listeners: the page coordinate under the view center and the
	 * display scale, with scale 0 meaning the fitted base scale; a 1080 by 1920 view reports the
	 * page point under screen (540, 960).
	 */
	public TdvGestureInfo makeTdvGestureInfo() {
		float[] mapPoint = getMapPoint(mViewWidth / 2, mViewHeight / 2);

		TdvGestureInfo tdvGestureInfo = new TdvGestureInfo();
		tdvGestureInfo.mScale = getScale(mDisplayMatrix);
		tdvGestureInfo.mPos_x = mapPoint[0];
		tdvGestureInfo.mPos_y = mapPoint[1];

		if (tdvGestureInfo.mScale == getScale(mBaseMatrix)) {
			tdvGestureInfo.mScale = 0;
		}

		return tdvGestureInfo;
	}

	/**
	 * In memo mode a long press makes the selected memo movable, unless a second finger was down.
	 */
	private final GestureDetector mGestureDetectorForMemoMode = new GestureDetector(
			new  GestureDetector.SimpleOnGestureListener() {
				@Override
				public void onLongPress(MotionEvent e) {
					if( mIsMultiPointer ) {
						LogUtil.d("memo", "mGestureDetectorForMemoMode, Longpress, multi touch, movable to false");
					} else {
						LogUtil.d("memo", "mGestureDetectorForMemoMode, Longpress, movable to true");
						mAddonMgn.getMemo().setIsMovable(true);
					}
				}
			});

	/**
	 * In drawing mode a single tap asks the parent for the normal screen.
	 */
	private final GestureDetector mGestureDetectorForDrawingMode = new GestureDetector(
			new GestureDetector.SimpleOnGestureListener() {

				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {
					LogUtil.d(TAG, "mGestureDetectorForDrawingMode, event, onSingleTapConfirmed, call");

					if (mMode == DRAWING_MODE) {
						sendMessageParent(ACTION_NORMAL_SCREEN);

						return true;
					} else {
						return false;
					}
				}
			});

	/**
	 * Same double-tap and fling behavior as the touch-mode detector, through procDoubleTap and
	 * procFling.
	 */
	private final GestureDetector mGestureDetectorForDocViewNoEdit = new GestureDetector(
			new GestureDetector.SimpleOnGestureListener() {

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					LogUtil.d(TAG, "mGestureDetectorForDocViewNoEdit, onDoubleTap, call, MotionEvent="
							+ e.toString());

					return procDoubleTap();
				}

				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					LogUtil.d(TAG, "mGestureDetectorForTouchMode, onFling, call");

					return procFling(e1, e2, velocityX, velocityY);
				}
			});

	/**
	 * Both branches animate back to the base scale around the view center, so any zoom other than
	 * the fitted one is undone and at the fitted scale nothing happens; observer accounts consume
	 * the tap without zooming.
	 */
	private boolean procDoubleTap() {
		if (UserAccountInfoManager.getInstance().isObserver()) {
			return true;
		}

		if (getScale(mBaseMatrix) > getScale()) {
			float destScale = getScale(mBaseMatrix);
			float targetX = getWidth() / 2.0f;
			float targetY = getHeight() / 2.0f;
			zoomTo(destScale, targetX, targetY, ZOOM_DURATION);

		} else if (getScale(mBaseMatrix) != getScale()) {
			float destScale = getScale(mBaseMatrix);
			float targetX = getWidth() / 2.0f;
			float targetY = getHeight() / 2.0f;
			zoomTo(destScale, targetX, targetY, ZOOM_DURATION);
		}

		return true;
	}

	private boolean isMovePageByFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling turns pages only with a horizontal speed of at least 1500 and a horizontal
		// travel of at least 80 dp, e.g. 160 px at a density of 2.0; vertical speed and travel are
		// ignored.
		if (Math.abs(velocityX) < 1500) {
			return false;
		}

		if ((Math.abs(e1.getX() - e2.getX()) < DisplayUtil.PixelFromDP(getContext(), 80))) {
			return false;
		}

		return true;
	}

	private boolean procFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		LogUtil.d(TAG, "onFling, call, syncStatus : " + isFling());
		// Static gate shared by all instances.
		if (!isFling()) {
			LogUtil.d(TAG, "onFling, call, can't fling");
			return false;
		}

		boolean ret = false;
		// Position
		int position = getDisplayPosition(false);
		// Position codes, as the case comments label them: 0 none, 1 left, 2 top, 3 right, 4
		// bottom, 5 zoomed with no edge reached.
		LogUtil.d(TAG, "onFling, move page, position=" + position);

		switch (position) {
		case 0:
			break;
		// Left
		case 1:
			// Edge flings take two steps: the first fling at the left or top edge only arms
			// mIsPositionPrevPage, whatever its speed, and a later qualifying fling at a left or
			// top edge sends ACTION_PREV_PAGE and disarms. Reaching this group also disarms the
			// next-page flag.
			mIsPositionNextPage = false;
			if (!mIsPositionPrevPage) {
				mIsPositionPrevPage = true;
			} else {
				if (isMovePageByFling(e1, e2, velocityX, velocityY)) {
					LogUtil.d(TAG, "onFling, move page, zoom mode, move, left, prve page");

					sendMessageParent(ACTION_PREV_PAGE);
					ret = true;
					mIsPositionPrevPage = false;
				}
			}
			break;

		// Top
		case 2:
			mIsPositionNextPage = false;
			if (!mIsPositionPrevPage) {
				mIsPositionPrevPage = true;
			} else {
				if (isMovePageByFling(e1, e2, velocityX, velocityY)) {
					LogUtil.d(TAG, "onFling, move page, zoom mode, move, top, prve page");

					sendMessageParent(ACTION_PREV_PAGE);
					ret = true;
					mIsPositionPrevPage = false;
				}
			}
			break;

		// Right
		case 3:
			mIsPositionPrevPage = false;
			if (!mIsPositionNextPage) {
				mIsPositionNextPage = true;
			} else {
				if (isMovePageByFling(e1, e2, velocityX, velocityY)) {
					LogUtil.d(TAG, "onFling, move page, zoom mode, move, right, next page");

					sendMessageParent(ACTION_NEXT_PAGE);
					ret = true;
					mIsPositionNextPage = false;
				}
			}
			break;

		// Bottom
		case 4:
			mIsPositionPrevPage = false;
			if (!mIsPositionNextPage) {
				mIsPositionNextPage = true;
			} else {
				if (isMovePageByFling(e1, e2, velocityX, velocityY)) {
					LogUtil.d(TAG, "onFling, move page, zoom mode, move, bottom, next page");

					sendMessageParent(ACTION_NEXT_PAGE);
					ret = true;
					mIsPositionNextPage = false;
				}
			}
			break;

		// Zoom
		case 5:
			// Zoomed away from every edge, one qualifying fling is enough; a rightward fling
			// (positive velocityX) asks for the previous page and a leftward one for the next.
			if (isMovePageByFling(e1, e2, velocityX, velocityY)) {
				// 가장자리에 닿지 않은 상태에서 이전 페이지/다음 페이지 요청
				if (velocityX > 0) {
					LogUtil.d(TAG, "onFling, move page, zoom mode, direct, prev page");
					sendMessageParent(ACTION_PREV_PAGE);
				} else {

					LogUtil.d(TAG, "onFling, move page, zoom mode, direct, next page");
					sendMessageParent(ACTION_NEXT_PAGE);
				}

				ret = true;
			}
			break;
		}

		return ret;
	}




	// TouchMode - 화면 확대 처리
	private static final int SWIPE_MIN_DISTANCE = 80;
	private static final int SWIPE_THRESHOLD_VELOCITY = 1500;

	/**
	 * Created in a field initializer, which runs after the base constructor, so getContext()
	 * already returns the view's context. Its listener records which gesture happened, and
	 * onFinished sends the closing notification for it.
	 */
	private final AdvancedGestureDetectorWrapper mGestureDetectorForTouchMode = new AdvancedGestureDetectorWrapper(
			getContext(), new AdvancedGestureDetectorWrapper.AdvancedOnGestureListener() {

				// 싱글 탭
				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {
					LogUtil.d(TAG, "mGestureDetectorForTouchMode, event, onSingleTapConfirmed, call");

					// DocView 단일 탭 시 처리
					if (mMode == TOUCH_MODE) {
						sendMessageParent(ACTION_NORMAL_SCREEN);
						return true;
					}

					return false;
				}

				// Double 탭
				private boolean mIsDoubleTap = false;

				// The result is kept so onFinished can send the closing onZoom(1).
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					LogUtil.d(TAG, "mGestureDetectorForTouchMode, event, onDoubleTap, call");

					mIsDoubleTap = procDoubleTap();
					return mIsDoubleTap;
				}

				// Fling
				private boolean mIsFling = false;

				// Inside this listener the private mIsFling field shadows DocView's static
				// mIsFling; procFling and isFling() still read the static one.
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						float velocityY) {

					LogUtil.d(TAG, "mGestureDetectorForTouchMode, event, onFling, call");

					if (e1 == null || e2 == null) {
						return false;
					}

					mIsFling = procFling(e1, e2, velocityX, velocityY);
					return mIsFling;
				}

				// 스크롤
				private boolean mIsScroll = false;

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
					if (e1 == null || e2 == null) {
						return false;
					}

					// Listeners receive onMove(2) for each scroll step that processTouchMode
					// accepted.
					mIsScroll = processTouchMode(e1, e2, distanceX, distanceY);
					if (mIsScroll) {
						if (mOnTdvGestureListener != null) {
							TdvGestureInfo tdvGestureInfo = makeTdvGestureInfo();
							LogUtil.d("tdv_zoom", "processTouchMode, move, send, tdvGestureInfo="
									+ tdvGestureInfo);
							mOnTdvGestureListener.onMove(2, tdvGestureInfo);
						}
					}

					return mIsScroll;
				}

				@Override
				public void onFinished(MotionEvent e) {
					// On gesture end a double tap sends onZoom(1), and a scroll sends onMove(1)
					// only while the view is still zoomed enough to pan; each flag is cleared as
					// it is reported.
					if (mIsDoubleTap) {
						mIsDoubleTap = false;
						LogUtil.d(TAG, "mGestureDetectorForTouchMode, event, onFinished, call, mIsDoubleTap");

						if (mOnTdvGestureListener != null) {
							TdvGestureInfo tdvGestureInfo = makeTdvGestureInfo();
							LogUtil.d("tdv_zoom",
									"processTouchMode, zoom, send, tdvGestureInfo=" + tdvGestureInfo);
							mOnTdvGestureListener.onZoom(1, tdvGestureInfo);
						}
					}

					if (mIsScroll) {
						mIsScroll = false;
						LogUtil.d(TAG, "mGestureDetectorForTouchMode, event, onFinished, call, mIsScroll");

						if (mOnTdvGestureListener != null) {
							if (!isTranslate()) {
								return;
							}
							TdvGestureInfo tdvGestureInfo = makeTdvGestureInfo();
							LogUtil.d("tdv_zoom", "processTouchMode, move, send, tdvGestureInfo="
									+ tdvGestureInfo);
							mOnTdvGestureListener.onMove(1, tdvGestureInfo);
						}
					}

					if (mIsFling) {
						mIsFling = false;
						LogUtil.d(TAG, "mGestureDetectorForTouchMode, event, onFinished, call, mIsFling");
					}
				}

			});

	// Tab Memo Mode
	private void processMemoMode(MotionEvent event, boolean isChange) {

		// Memo hit tests run in page coordinates, and results come back as messages through
		// memoHandler.
		float[] mapPoint = getMapPoint(event.getX(), event.getY());
		mAddonMgn.getMemo().processTouchEvent(event, isChange, this, mapPoint, memoHandler);
	}

	// Tab Drawing Mode
	private void processDrawingMode(MotionEvent event, boolean isChange) {
		float[] mapPoint = getMapPoint(event.getX(), event.getY());
		// Coordinates are converted before the block check, and blocked events are dropped
		// entirely, ACTION_UP included.
		if (ismIsForceBlock()) {
			LogUtil.d(TAG, "onTouchEvent, processDrawingMode force block, return");
			return;
		}

		if (DOCVIEW_DRAW_NEW) {
			// Taken on the UI thread with the same lock doDraw uses on the render thread, so a
			// stroke is never half-updated in a drawn frame; the eraser is told whether the point
			// lies on the page.
			synchronized (mDrawBoardMgn.getObjForSync()) {
				mDrawBoardMgn.procTouchEvent(event, isChange, mapPoint[0], mapPoint[1]);
				mDrawEraser.IsAreaStatusInside(isInsideAreaPoint(mapPoint[0], mapPoint[1]));
			}
		} else {
			synchronized (mAddonMgn.getLine().getLineDrawer().getObjForSync()) {
				mAddonMgn.getLine().processTouchEvent(event, isChange, this, mapPoint);
			}
		}
	}

	// Tab Pointer Mode
	private void processPointerMode(MotionEvent event, boolean isChange) {
		// Moves under 15 px are filtered out, which cuts redraws and listener traffic.
		if (!isPointerMoveCertainDistance(event)) {
			return;
		}

		// 손가락/펜에 가려지지 않도록 터치 위치보다 위쪽에 포인터 표시
		float[] mapPoint;
		// The offset is subtracted in screen pixels before conversion, so the pointer sits the
		// same distance above the finger at any zoom.
		if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
			mapPoint = getMapPoint(event.getX(), event.getY() - mPointerStylusGapY);
		} else {
			mapPoint = getMapPoint(event.getX(), event.getY() - mPointerGapY);
		}
		LogUtil.d(TAG, "processPointerMode x:" + event.getX() + ", y:" + event.getY() + ", coord:" + mapPoint[0]
				+ ", " + mapPoint[1]);

		mDrawPointer.setEventStatus(event);
		if (isInsideAreaPoint(mapPoint[0], mapPoint[1])) {
			mDrawPointer.setAreaStatusInside();
		} else {
			mDrawPointer.setAreaStatusOutside();
		}
		mDrawPointer.setDrawOnCanvas();
		mDrawPointer.setPoint(mapPoint[0], mapPoint[1]);

		// Forwards the pointer state in page coordinates so the listener can mirror it elsewhere.
		if (mDocViewActionListener != null) {
			mDocViewActionListener.drawPointer(mapPoint[0], mapPoint[1], mDrawPointer.getEventStatus(),
					mDrawPointer.getAreaStatus(), mDrawPointer.isDrawOnCanvas());
		}
	}

	// 포인터가 일정 거리 이상 움직였는지 판단
	private boolean isPointerMoveCertainDistance(MotionEvent event) {
		// Down, up and cancel always pass and reset the anchor; a single-finger move passes once
		// it is 15 px or more away, e.g. from (100, 100) to (109, 112) gives sqrt(81 + 144) = 15;
		// adding or lifting a finger passes and parks the anchor at -1000, -1000; anything else is
		// rejected.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		int pointerCount = event.getPointerCount();
		float x = event.getX();
		float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			distancePointF.set(x, y);
			return true;

		case MotionEvent.ACTION_MOVE:
			if (pointerCount == 1
					&& getDistance((int) distancePointF.x, (int) distancePointF.y, (int) x, (int) y) >= 15.0) {
				distancePointF.set(x, y);
				return true;
			}
			return false;

		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			distancePointF.set(-1000.0f, -1000.0f);
			return true;

		default:
			return false;
		}
	}

	/**
	 * The caller truncates coordinates to ints before the distance is taken.
	 */
	private double getDistance(int x1, int y1, int x2, int y2) {
		return Math.sqrt(Math.pow(Math.abs(x2 - x1), 2.0) + Math.pow(Math.abs(y2 - y1), 2.0));
	}

	// 수신한 좌표로 동기화 포인터 표시
	public void drawPointerByReceData(float x, float y) {
		// Expects page coordinates; the synced pointer is always treated as a move event and
		// appears from the next frame drawn.
		mDrawPointerSync.setEventStatusDrawMove();
		if (isInsideAreaPoint(x, y)) {
			mDrawPointerSync.setAreaStatusInside();
		} else {
			mDrawPointerSync.setAreaStatusOutside();
		}
		mDrawPointerSync.setDrawOnCanvas();
		mDrawPointerSync.setPoint(x, y);
	}

	/**
	 * false when no image rect is available; otherwise the page-coordinate point is tested against
	 * getDocViewImageRect().
	 */
	private boolean isInsideAreaPoint(float x, float y) {
		RectF docViewImageRect = getDocViewImageRect();
		if (docViewImageRect == null) {
			return false;
		}
		return docViewImageRect.contains(x, y);
	}

	// LCD to Map
	public float[] getMapPoint(float x, float y) {
		// Screen to page: (screen - translation) / scale per axis, e.g. screen x 300 with
		// translation 100 and scale 2 gives page x 100; only scale and translation are used.
		Matrix matrix = getImageViewMatrix();
		float[] mapPoint = new float[2];
		float xScale = getValue(matrix, Matrix.MSCALE_X);
		float yScale = getValue(matrix, Matrix.MSCALE_Y);
		mapPoint[0] = (x - getXValueFromMatrix()) / xScale;
		mapPoint[1] = (y - getYValueFromMatrix()) / yScale;
		return mapPoint;
	}

	// Reset
	public void resReset() {
		// Resets only the addons; page bitmaps, image bytes and the background stay.
		LogUtil.d(TAG, "DocView, resReset, call");
		mAddonMgn.resReset();
	}
	/**
	 * Also drops the page bytes and recycles the background image; called on detach.
	 */
	private void resClear() {
		LogUtil.d(TAG, "DocView, resClear, call");

		mImageData = null;

		mAddonMgn.resClear();
		recycle(mBackgroundImage);
		mBackgroundImage = null;
	}

	// line, memo delete
	public void resResetClearBitmap() {
		LogUtil.d(TAG, "DocView, resResetClearBitmap, call");
		mAddonMgn.resReset();
		// Needs a page bitmap, since getDocImageRect reads its size to clear the line drawer
		// bitmap.
		getLineDrawer().clearBitmap( getDocImageRect() );
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		LogUtil.d(TAG, "DocView, surface, surfaceCreated, call");

		// start the thread here so that we don't busy-wait in run()
		// waiting for the surface to be created
		mIsPageChange = true;
		// mIsPageChange makes the next surfaceChanged refit the page, and mIsSurfaceCreated lets
		// the posted runnable notice a destroy that comes first.
		mIsSurfaceCreated = true;
		// The thread is started from a posted runnable, after surfaceCreated returns. Any previous
		// thread is stopped before its reference is replaced.
		new Handler().post(new Runnable() {
			// Runs after surfaceCreated returns, on the looper of the thread that called it; any
			// running thread is joined first, so two threads never draw to the same holder.
			@Override
			public void run() {
				LogUtil.d(TAG, "DocView, surface, surfaceCreated, thread, run");
				if (!mIsSurfaceCreated) {
					return;
				}
				threadStop();
				mThread = null;
				mThread = new DocViewThread(mHolder, mContext);
				mThread.setLoop(true);
				mThread.start();
			}
		});
	}

	@Override
	public void surfaceChanged(SurfaceHolder surface, int format, int width, int height) {
		LogUtil.d(TAG, "DocView, surface, surfaceChanged, call");

		LogUtil.d(TAG, "DocView, surfaceChanged, format=" + format);
		LogUtil.d(TAG, "DocView, surfaceChanged, width=" + width);
		LogUtil.d(TAG, "DocView, surfaceChanged, height=" + height);

		boolean needZoomTo = false;
		// The draw board and mRectView follow every size change, mRectView being the background's
		// destination rect.
		mDrawBoardMgn.setRect(width, height);
		mRectView = null;
		mRectView = new Rect(0, 0, width, height);
		{
			// 해상도가 다를 경우 뷰/ 이미지 보정 처리 -- START
			if (mViewWidth == 0 && mViewHeight == 0) {
				// The first call only records the size; later calls compare against the previous
				// size before it is replaced below.
				mViewWidth = width;
				mViewHeight = height;
			} else {
				mScreenHeightChanged = (mViewHeight != height) ? true : false;
			}

			// Orientation is judged from the previous and the new size, e.g. 1080 by 1920 to 1920
			// by 1080 flips from portrait to landscape and refits the page.
			boolean isPortrait = (mViewWidth < mViewHeight) ? true : false;
			boolean isNextPortrait = (width < height) ? true : false;
			// With no usable page bitmap there is nothing to refit, and the pending page-change
			// refit is dropped.
			if (mBitmapDisplayed == null || mBitmapDisplayed.getBitmap() == null || mBitmapDisplayed.getBitmap().isRecycled() ) {
				LogUtil.d(TAG, "DocView, surfaceChanged, mBitmapDisplayed.getBitmap() is null");
				mIsPageChange = false;
			} else {
				needZoomTo = true;
				// Rotation or a height change discards zoom and pan and returns to the fitted base
				// matrix, as does the first change after surfaceCreated; any other change only
				// recenters.
				if( isPortrait != isNextPortrait || mScreenHeightChanged ) {
					mSuppMatrix.reset();
					getProperBaseMatrix(mBitmapDisplayed, mBaseMatrix);
					mDisplayMatrix.set(mBaseMatrix);
				} else {
					if (mIsPageChange) {
						mIsPageChange = false;

						mSuppMatrix.reset();
						getProperBaseMatrix(mBitmapDisplayed, mBaseMatrix);

						mDisplayMatrix.set(mBaseMatrix);
					} else {
						center(true, true);
					}
				}
			}

			// Stored only now, after the comparisons above used the previous size.
			mViewWidth = width;
			mViewHeight = height;
			// 해상도가 다를 경우 뷰/ 이미지 보정 처리 -- END

			if(needZoomTo){
				// Listeners get onZoom(1) with the new view state whenever a page bitmap was
				// present.
				if( mOnTdvGestureListener != null ) {
					TdvGestureInfo tdvGestureInfo = makeTdvGestureInfo();
					LogUtil.d("tdv_zoom", "surfaceChanged, send, tdvGestureInfo=" + tdvGestureInfo);
					mOnTdvGestureListener.onZoom(1, tdvGestureInfo);
				}
			}
		}
	}

	/**
	 * Function that stops the thread.
	 */
	public void threadStop() {

		// Blocks the caller until the render loop exits, retrying join after an interrupt; mThread
		// stays set, and surfaceCreated's runnable replaces it.
		if (mThread != null) {
			mThread.setLoop(false);
			// this safely shuts down the thread.
			boolean retry = true;
			while (retry) {
				try {
					mThread.join();
					retry = false;
				} catch (InterruptedException e) {
					// we will try it again and again...
				}
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogUtil.d(TAG, "DocView, surface, surfaceDestroyed, call");

		// The flag goes false before the join, so a start runnable still pending from
		// surfaceCreated gives up, and no canvas is locked after this returns.
		mIsSurfaceCreated = false;
		threadStop();
	}

	private void clearBitmap() {
		setImageBitmap(null);
		setImageBitmapOld(null);		
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		LogUtil.d(TAG, "DocView, surface, onDetachedFromWindow, call");

		// Bitmaps are cleared first, then the addons, image bytes and background are released,
		// then the base class's clear() runs.
		clearBitmap();
		resClear();
		clear();
	}

	public LineDrawer getLineDrawer() {
		return mAddonMgn.getLine().getLineDrawer();
	}

	public LinePage getLinePage() {
		return mAddonMgn.getLine().getLinePage();
	}

	public MemoPage getMemoPage() {
		return mAddonMgn.getMemo().getMemoPage();
	}

	private void resCreate() {
		LogUtil.d(TAG, "resCreate, call");

		// Guards a missing manager; the field initializer normally creates it.
		if (mAddonMgn == null) {
			mAddonMgn = new AddonManager();
		}

		// Sub addon res create
		mAddonMgn.resCreate(mContext);
	}

	private void drawMemo ( ArrayList<MemoItem> _MemoItemList ) {
		if (mAddonMgn.getMemo() == null) {
			return;
		}

		mAddonMgn.getMemo().drawMemo( _MemoItemList );
	}

	/**
	 * Redraws lines with no explicit list or setting.
	 */
	public void drawLine() {
		mAddonMgn.getLine().drawLine(this, null);

	}

	/**
	 * Passes the list with no extra setting, unlike UpdateAddon1.
	 */
	public void drawLine( ArrayList<LineItem> _lineItemList) {
		if( _lineItemList != null ) {
			LogUtil.d("Addon", "DocView, drawLine, call _lineItemList:" + _lineItemList.size());
		}
		// draw line by specified line
		mAddonMgn.getLine().drawLine(_lineItemList, this, null );
	}

	public void drawLineDirect(LineItem _lineItem, boolean _isSetLineOption) {
		mAddonMgn.getLine().drawLineDirect(this, _lineItem, _isSetLineOption);
	}

	// line setting
	public void setDocViewLineOption ( LineItem lineItem ) {
		mAddonMgn.getLine().setDocViewLineOption_p(this, lineItem);
	}

	/**
	 * Panning is allowed only when zoomed past the fit: with mMinZoom exactly 1.0 the scale is
	 * compared with the base scale, e.g. base 0.8 and scale 0.9 allow it; otherwise the scale must
	 * exceed mMinZoom.
	 */
	private boolean isTranslate(float scale) {
		boolean ret = false;

		if (mMinZoom == 1.0f) {
			if (getScale(mBaseMatrix) < scale) {
				ret = true;
			}
		} else {
			if (scale > mMinZoom) {
				ret = true;
			}
		}

		return ret;
	}

	private boolean isTranslate() {
		return isTranslate(getScale());
	}

	/**
	 * Translation that puts page point (centerX, centerY) at the view center: the expression
	 * reduces to outWidth / 2 - centerX * scale, e.g. center x 400 at scale 2 in a 1080 px view
	 * gives 540 - 800 = -260, with integer halving. Without panning the current translation is
	 * kept.
	 */
	private float[] getTransPosFromCenterPos(float scale, float centerX, float centerY,
			int outWidth, int outHeight) {

		float[] pos = new float[] { 0.0f, 0.0f };

		if (isTranslate(scale)) {
			float xScale = centerX * scale;
			float yScale = centerY * scale;
			int outWidthHalf = outWidth / 2;
			int outHeightHalf = outHeight / 2;
			pos[0] = xScale - (xScale - outWidthHalf) - xScale;
			pos[1] = yScale - (yScale - outHeightHalf) - yScale;
		} else {
			pos[0] = getValue(mDisplayMatrix, Matrix.MTRANS_X);
			pos[1] = getValue(mDisplayMatrix, Matrix.MTRANS_Y);
		}

		return pos;
	}

	public void zoomToForce(float scale, float centerX, float centerY) {
		// Skipped while a finger is down, so the scale and center passed in are dropped rather
		// than queued.
		if (mIsDocviewProcessing) {
			return;
		}

		LogUtil.d("tdv_zoom", "zoomToForce, scale=" + scale + ", centerX=" + centerX + ", centerY="
				+ centerY);

		// Scale 0 means back to the fitted base scale, zoomed around the view center.
		if (scale == 0.0f) {
			float targetX = getWidth() / 2.0f;
			float targetY = getHeight() / 2.0f;

			LogUtil.d(TAG, "getScale(mBaseMatrix):" + getScale(mBaseMatrix));

			zoomTo(getScale(mBaseMatrix), targetX, targetY);
		} else {
			if (scale < mMinZoom)
				scale = mMinZoom;
			else if (scale > mMaxZoom)
				scale = mMaxZoom;

			// The supplement scale is relative to the base, e.g. a requested 1.6 with base scale
			// 0.8 gives 2.0; the supplement translation is transPos minus the base translation
			// scaled by it, which yields transPos when the base matrix is applied before the
			// supplement.
			float zoomScale = scale / getScale(mBaseMatrix);
			float[] transPos = getTransPosFromCenterPos(scale, centerX, centerY, mViewWidth,
					mViewHeight);

			float supp_x = transPos[0] - getValue(mBaseMatrix, Matrix.MTRANS_X) * zoomScale;
			float supp_y = transPos[1] - getValue(mBaseMatrix, Matrix.MTRANS_Y) * zoomScale;

			// mSuppMatrix is rebuilt from scratch, so earlier pans and zooms are discarded.
			mSuppMatrix.reset();
			mSuppMatrix.setScale(zoomScale, zoomScale);
			mSuppMatrix.postTranslate(supp_x, supp_y);

			LogUtil.d(TAG, "zoomToForce suppScale:" + zoomScale + ", supp_x:" + supp_x + ", supp_y:"
					+ supp_y);

			center(true, true);
			// Drawing Next Surface View ( Refresh )
			getImageViewMatrix();
		}
	}

	// Page 이동 - 설정 공유
	public int getPageMoveStatus() {
		return pageMoveStatus;
	}
	public void setPageMoveStatus(int pageMoveStatus) {
		this.pageMoveStatus = pageMoveStatus;
	}

	/**
	 * If the render thread is already waiting, the listener is called at once on the caller's
	 * thread and not stored; otherwise it is stored for the render loop's next REQUEST.
	 */
	public void setOnPageMoveListener ( OnPageMoveListener listener ) {
		// 이미 대기 상태이면 바로 호출
		if(pageMoveStatus == PAGE_MOVE_STATUS_WAITING){
			listener.onPageMove();
			return;
		}
		this.onPageMoveListener = listener;
	}

	// Graphic View
	public RectF getDocImageRect() {
		// Page bounds in page coordinates; needs a displayed page bitmap.
		return new RectF(0, 0, mBitmapDisplayed.getBitmap().getWidth(), mBitmapDisplayed.getBitmap().getHeight());
	}
}
