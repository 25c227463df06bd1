package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.content.res.Configuration;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.FloatingMemo;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.OfflineDocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.MultipleScreens;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.NoteLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoDataManager;
import java.util.ArrayList;
import java.util.HashMap;

public class OfflineDocViewerActivity extends PPMBaseActivity {
    
    private static final String TAG;

    private String docGubnCd;
    
    private OfflineDocumentManager offlineDocumentManager;
    private MemoControler mMemoControler;
    
    private DocView mDocView;
    
    private int mCurrentPage;
    private int mTotalPage;
    
    private String mAttchedFileID;
    private String mMeetingID;
    
    private SeekBar sb_page_navi;
    private ImageButton btn_undo;
    private ImageButton btn_redo;
    
    private boolean isClosed;

    private void setPage(final int page, int oldPageIndex, float scrollX, float scrollY, float scale) {
        if( mDocView == null ) {
            return;
        }
        mDocView.setIsFling(true);
        // Pages are 1-based and the seek bar is 0-based, e.g. page 3 maps to progress 2; page 0 or
        // lower is clamped to progress 0.
        int seekPage = page - 1;
        int progress = seekPage;
        if(progress < 0) {
            progress = 0;
        }
        sb_page_navi.setProgress(progress);
        updateMemoIcon();

        // 현재 페이지의 작업데이타를 저장한다.
        setCurrentPageData(oldPageIndex);

        // mCurrentPage is updated only after the old page's work has been saved under
        // oldPageIndex; swapping these steps would save the data to the wrong page.
        mDocView.mIsDrawDocview = true;
        mCurrentPage = page;

        try {
            // -1 for scrollX means "no saved position": the two-argument setPage passes -1 for
            // scroll and scale, so the page opens at its default view.
            if(scrollX == -1) {
                mDocView.setPage(page, offlineDocumentManager.getDocData(page));
            }
            else {
                mDocView.setPage(page, offlineDocumentManager.getDocData(page), scrollX, scrollY, scale);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "SetPage Exception:" + e.toString());
        }

        setEnabledPrevNextButton(page, offlineDocumentManager.getTotalPage());

        setSelectedThumbnailList(seekPage);

        // The floating memo service is told the new page only while it is running.
        if(FloatingMemo.isServiceRunningCheck(this)) {
            HashMap<String, Object> resultMemMap = new HashMap<String, Object>();
            ArrayList<Object> sendData = new ArrayList<Object>();
            resultMemMap.put("pageIndex", page);
            resultMemMap.put("mMeetingID", mMeetingID);
            resultMemMap.put("mAttcFileId", mAttchedFileID);
            resultMemMap.put("totalPage", mTotalPage);
            sendData.clear();
            sendData.add(resultMemMap);
            UpdateMain.getInstance().updateRun(TAG, 400009, sendData);
        }
    }

    private void setPage(int page, int oldPageIndex) {
        LogUtil.d(TAG, "setPage page:" + page + ", _oldPageIndex:" + oldPageIndex );
        setPage(page, oldPageIndex, -1, -1, -1);
    }
    
    /**
     * Sets the move status to 1 and defers the real move until DocView calls back, which then runs
     * subProcMoveToPage on the UI thread.
     */
    private void moveToPage(final int pageIndex) {
        mDocView.setPageMoveStatus(1);
        
        mDocView.setOnPageMoveListener(new DocView.OnPageMoveListener() {
            @Override
            public void onPageMove() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        subProcMoveToPage(pageIndex);
                    }
                });  
            }
        });
    }
    
    /**
     * Runs on the UI thread once DocView reports the move; pageIndex 0 means "no target page" and
     * only clears the move status. The move status is always reset to 0 in finally, even when
     * loading fails, so the view never stays waiting on a move that ended with an exception.
     */
    private synchronized void subProcMoveToPage(final int pageIndex) {

        if( pageIndex == 0 ) {
            try {
                mDocView.setPageMoveStatus(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        try {
            mMemoControler.refreshOffMemoPopup(docGubnCd, mAttchedFileID, pageIndex);
            
            int oldPageIndex = mCurrentPage;
            mCurrentPage = pageIndex;
            setPageInfo(mCurrentPage, offlineDocumentManager.getTotalPage());
            
            LogUtil.d(TAG, "moveToPage00, prevPage, pageIndex : " + oldPageIndex + ", " + pageIndex);
            // 문서로드가 실패할 경우에도 DocumentLock를 해제하기 위해 setPage에서 try{}catch()로 잡아준다.
            // 문서로로드 실패오류로인해 무한대기가 발생되지 않도록 try{}finally{}로 다시 잡아준다.

            synchronized (mDocView.getLineDrawer().getObjForSync()) {
                setPage(pageIndex, oldPageIndex);
            }
            // Moving to a lower page number counts as moving to the previous page.
            if(oldPageIndex > pageIndex) {
                drawingAddonMovePage(true, true);
            }
            else {
                drawingAddonMovePage(true, false);
            }
            
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mDocView.setPageMoveStatus(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Reapplies the current line settings before redrawing, then loads the pen and memo data for
     * mCurrentPage.
     */
    private void drawingAddonMovePage(boolean downflag, boolean isPrevious) {
        
        setLineType(LineDataManager.getInstance().getLineItemForSetting().getLineType());
        setLineColor(LineDataManager.getInstance().getLineItemForSetting().getColorRgb());
        setLineSize(LineDataManager.getInstance().getLineItemForSetting().getLineSize());
        
        uiDrawingMeta(mCurrentPage);
    }
    
    private void uiDrawingMeta(int nowViewPage) {
        if(mDocView == null) {
            LogUtil.d("Addon", "OfflineDocViewerActivity, uiDrawingMeta, docview is null, nothing");
            return;
        }

        // Takes the same sync object as the page load, so overlays are not replaced in the middle
        // of a page swap.
        synchronized (mDocView.getLineDrawer().getObjForSync()) {
            // memo mode
            if(mDocView.getMode() == 20) {
                LogUtil.d("Addon", "OfflineDocViewerActivity, uiDrawingMeta, memo info box init");
                showMemoInfoBox(true, true);
            }
            
            // Memo data is attached only for the docbox viewer type; other types get pen lines
            // only.
            if(offlineDocumentManager.isViewerTypeDocbox()) {
                // 펜 데이타를 가져오고 펜메오 데이타를 가져와서 등록한다.
                mDocView.UpdateAddon(NoteLineDataManager.getInstance().getLineItemListCopy(nowViewPage), MemoDataManager.getInstance().getMemoPageListCopy(nowViewPage));
            }
            else {
                mDocView.UpdateAddon(NoteLineDataManager.getInstance().getLineItemListCopy(nowViewPage), null);
            }
        }
    }
    
    /**
     * Only smallest widths of exactly 600 and 720 dp change the seek bar; any other width keeps
     * the current layout.
     */
    private void setLayoutPageNavi(boolean is_landscape){
        if(is_landscape){
            int smallestWidthDp = MultipleScreens.getSmallestScreenWidthDp(this);
            switch (smallestWidthDp) {
            case 600:
                setLayout_sb_page_navi(252, 20);
                break;
            case 720:
                setLayout_sb_page_navi(252, 130);
                break;
            }
        }else{
            int smallestWidthDp = MultipleScreens.getSmallestScreenWidthDp(this);
            switch (smallestWidthDp) {
            case 600:
                setLayout_sb_page_navi(174, 20);
                break;
            case 720:
                setLayout_sb_page_navi(174, 25);
                break;
            }
        }
    }
    
    /**
     * Only the width is used; m is ignored and the height stays WRAP_CONTENT.
     */
    private void setLayout_sb_page_navi(int w, int m) {
        if( sb_page_navi == null ) {
            return;
        }
        int dpToPx = DisplayUtil.PixelFromDP(OfflineDocViewerActivity.this, (w));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx, LinearLayout.LayoutParams.WRAP_CONTENT);
        sb_page_navi.setLayoutParams(lp);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mMemoControler != null) {
            mMemoControler.memoPopupViewerCorrectCoord();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLayoutPageNavi(true);
        } else {
            setLayoutPageNavi(false);
        }
    }
    
    /**
     * Returns 0 when there is no valid target, e.g. going back from page 1 or forward from the
     * last page; the callers treat 0 as "don't move".
     */
    private int calcMovePageByPageAction(int actionID) {
        int movePage = 0;
        // 100: previous page
        if (actionID == 100) {
            movePage = mCurrentPage - 1;
            LogUtil.d(TAG, "calcMovePageByPageAction:movePage" + movePage + ", mCurrentPage:" + mCurrentPage);
            if( movePage <= 0 ) {
                LogUtil.d(TAG, "111 calcMovePageByPageAction:movePage 0 ");
                movePage = 0;
            }
        } else {
            movePage = mCurrentPage + 1;
            LogUtil.d(TAG, "calcMovePageByPageAction:movePage" + movePage + ", mCurrentPage:" + mCurrentPage);
            if( movePage <= 0 || movePage > offlineDocumentManager.getTotalPage() ) {
                LogUtil.d(TAG, "222 calcMovePageByPageAction:movePage 0 ");
                movePage = 0;
            }
        }
        return movePage;
    }
    
    /**
     * Ends any stroke in progress and blocks drawing before the page changes.
     */
    private synchronized void moveToPageByPrevNext(int actionID) {

        int movePage = calcMovePageByPageAction(actionID);
        if( movePage == 0 ) {
            return;
        }
        try {
            mDocView.drawingEnd();
            mDocView.setmIsForceBlock(true);
            procMoveToPage(movePage, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }   

    /**
     * The redo button is also un-pressed when redo gets disabled, so it does not stay drawn as
     * pressed.
     */
    public void setUndoReDoButton() {
        if( mDocView.mDrawBoardMgn.getCountUndo() > 0 ) {
            btn_undo.setEnabled(true);
        } else {
            btn_undo.setEnabled(false);
        }
        if( mDocView.mDrawBoardMgn.getCountRedo() > 0 ) {
            btn_redo.setEnabled(true);
        } else {
            btn_redo.setPressed(false);
            btn_redo.setEnabled(false);
        }
    }
    
    /**
     * The short sleeps around preClosed give a pause before and after the close notifications,
     * before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        
        try {
            Thread.sleep(20);
            preClosed();
            Thread.sleep(20);
        } catch(Exception e) {
            LogUtil.d(TAG, "closePdv exception:" + e.toString());
        }
        super.onBackPressed();
    }
    
    /**
     * This runs at most once: isClosed stops repeated back presses from sending the close events
     * and saving again.
     */
    private void preClosed() {
        LogUtil.d(TAG, "preClosed 1");
        
        if( isClosed ) {
            return;
        }
        isClosed = true;
        LogUtil.d(TAG, "preClosed 2");
        
        UpdateMain.getInstance().updateRun(TAG, 400002, null);
        UpdateMain.getInstance().updateRun(TAG, 400003, null);
        
        getInstanceProcSave().procSaveModeForDB(0);
    }
}
