package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.DrawToolBar;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.OfflineDocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.widget.actionbar.PumpBaseActionBar;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.NoteLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoDataManager;
import com.samsung.android.sdk.penremote.SpenRemote;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

public class OfflineDocViewerActivity extends PPMBaseActivity {

    private static final String TAG = OfflineDocViewerActivity.class.getSimpleName();

    private OfflineDocumentManager offlineDocumentManager;

    private DrawToolBar drawToolBar;

    private DocView mDocView;

    private boolean usePen;
    private int PEN_1_SIZE;

    private boolean isLoadDefaultInfomation;
    private MemoControler mMemoControler;

    private boolean mIsFullScreen;

    private String mAttchedFileID;
    private String docGubnCd;
    private int mCurrentPage;

    private LinearLayout panel_memo_tool_bar;
    private TextView tv_memo_info;


    private PumpBaseActionBar mPumpBaseActionBar;

    private SeekBar sb_page_navi;
    private LinearLayout panel_draw_tool_bar_middle_shape;
    private ImageButton tool_btn_jump;
    private LinearLayout panel_draw_tool_bar_middle_eraser;
    private TextView page_info;
    private TextView tv_page_popup;
    private TextView tv_menu_page_info;

    private ImageButton ib_menu_prev;
    private ImageButton ib_menu_next;
    private ImageButton ib_menu_save;


    private RadioButton rb_docview_mode_touch;

    private CheckBox cb_docview_mode_touch;

    private Handler mEventHandler;


    boolean isDowned;

    private SpenRemote mSpenRemote;

    private SpenRemote.ConnectionResultCallback mConnectionResultCallback;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Set on every key press, whether or not the key is handled below.
        isDowned = true;
        LogUtil.d(TAG, "onKeyDown keyCode:" + keyCode);
        switch (keyCode) {
            // Key 21 is DPAD_LEFT and key 22 is DPAD_RIGHT. Focus moves to the shape panel first,
            // then message 100 (left) or 101 (right) is posted to the event handler. The key is
            // consumed even when no handler is set.
            case 21:
                panel_draw_tool_bar_middle_shape.requestFocus();
                if(mEventHandler != null) {
                    Message newmsg = mEventHandler.obtainMessage();
                    newmsg.what = 100;
                    mEventHandler.sendMessage(newmsg);
                }
                return true;
            case 22:
                panel_draw_tool_bar_middle_shape.requestFocus();
                if(mEventHandler != null) {
                    Message newmsg = mEventHandler.obtainMessage();
                    newmsg.what = 101;
                    mEventHandler.sendMessage(newmsg);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void initActionBar() {
        mPumpBaseActionBar = new PumpBaseActionBar(this);

        mPumpBaseActionBar.hide();
    }

    private void setPageNavi() {
        // Runs on the UI thread because the seekbar may only be touched there. Any failure, such
        // as a null document manager, is caught and only printed, so the bar keeps its old state.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Zero-based seekbar position: a 10-page document gives max 9. A total of 0 or
                    // 1 would give -1 or 0, so the value is clamped at 0 and the bar never gets a
                    // negative max.
                    int max = offlineDocumentManager.getTotalPage() - 1;
                    max = (max <= 0) ? 0 : max;
                    sb_page_navi.setMax(max);
                    sb_page_navi.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setDefaultLineOption() {
        // Line Type,Size,Color Setting Default Option
        NoteLineDataManager.getInstance().getLineItemForSetting().reset();
        // DocView Line Type
        int linetype = 1;
        drawToolBar.selectLineType(linetype);
        setLineType(linetype);
        setRbDocviewMode(linetype);
        // DocView Line Color
        int colorType = 0;
        // The toolbar may return a different colour index, and that index is what picks the entry
        // from LINE_COLOR.
        colorType = drawToolBar.selectLineColor(colorType);
        setLineColor(DrawToolBar.LINE_COLOR[colorType]);
        // DocView Line Size
        int selectedSize = 2;
        drawToolBar.selectLineSize(selectedSize);
        // The toolbar selects size index 2, but the view is given PEN_1_SIZE.
        setLineSize(PEN_1_SIZE);
    }


    public void hideDrawToolBarByLock(boolean isHide) {
        // A hide request always hides the toolbar. Any other request also hides it, unless the
        // drawing tool is locked, in which case it stays as it is.
        if (isHide) {
            showDrawToolBar(false);
        } else {
            if (!drawToolBar.isLockDrawingTool()) {
                showDrawToolBar(false);
            }
        }
    }

    private void showDrawToolBar(boolean show) {
        drawToolBar.showDrawToolBar(show);

        if (mDocView != null) {
            // The navigation control is shown only when the toolbar is hidden and the view is in
            // mode 30. Every other case hides it. Nothing changes if mDocView is null.
            if ( (!show) && mDocView.getMode() == 30){
                showNaviControl(true);
            }else {
                showNaviControl(false);
            }
        }
    }

    private void showDrawToolBarMiddle(boolean show) {
        drawToolBar.showDrawToolBarMiddle(show);
    }

    private void showDrawToolBarMiddleEraser(boolean show) {
        if (panel_draw_tool_bar_middle_eraser == null)
            return;

        if (show) {
            panel_draw_tool_bar_middle_eraser.setVisibility(View.VISIBLE);
        } else {
            panel_draw_tool_bar_middle_eraser.setVisibility(View.GONE);
        }
    }


    private void setCurrentPageData() {
        setCurrentPageData(mCurrentPage);
    }

    private void setCurrentPageData(int _pageIndex) {
        // Page indexes of 0 or below are ignored, so nothing is stored for a page that has not
        // been set.
        if (_pageIndex <= 0)
            return;

        LogUtil.d(TAG, "setCurrentPageDataForLocal _pageIndex:" + _pageIndex);
        setCurrentPageDataForLocal(_pageIndex);
    }

    private void setCurrentPageDataForLocal() {
        setCurrentPageDataForLocal(mCurrentPage);
    }

    /**
     * Stores a copy of the visible lines for this page in the shared line store, together with the
     * total page count. Memos are stored only for the docbox viewer type, as a shallow clone of
     * the memo list.
     */
    private void setCurrentPageDataForLocal(int _pageIndex) {
        // 검출된 도형 - line, Memo 추가
        NoteLineDataManager.getInstance().setLinePageList(_pageIndex,
                mDocView.getLinePage().getLineItemListCopyVisibleLine(), offlineDocumentManager.getTotalPage());

        if (offlineDocumentManager.isViewerTypeDocbox()) {
            MemoDataManager.getInstance().setMemoPageList(_pageIndex,
                    (ArrayList) mDocView.getMemoPage().getMemoItemList().clone(), offlineDocumentManager.getTotalPage());
        }
    }

    private void setPageInfo(int _current, int _total) {
        // Shown as "current/total", for example "3/12".
        String _strPageInfo = String.format("%d/%d", _current, _total);
        setPageInfo(_strPageInfo);
    }

    private void setPageInfo(final String _pageInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String strPageInfo = _pageInfo;
                // Null or empty text is shown as an empty string.
                if (TextUtils.isEmpty(strPageInfo)) {
                    strPageInfo = "";
                }

                // 우측 상단 - 페이지 넘버
                page_info.setText(strPageInfo);
                // 팝업메뉴 - 페이지 넘버
                tv_menu_page_info.setText(strPageInfo);
            }
        });
    }

    private void setEnabledPrevNextButton(int _curPageIndex, int _totalPageCount) {
        LogUtil.d(TAG, "setEnabledPrevNextButton _curPageIndex:" + _curPageIndex + ", _totalPageCount:" + _totalPageCount);
        boolean isEabledPrevBtn = false, isEabledNextBtn = false;
        // Page indexes here are one-based. With a single page, or an index of 0 or below, both
        // buttons stay disabled. Example with 5 pages: page 1 enables only next, page 3 enables
        // both, and page 5 enables only prev.
        if (_totalPageCount > 1 && _curPageIndex > 0) {
            switch (_curPageIndex) {
                case 1:
                    isEabledPrevBtn = false;
                    isEabledNextBtn = true;
                    break;
                default:
                    isEabledPrevBtn = true;
                    // Next is disabled only on an exact match with the total. An index past the
                    // total still leaves next enabled.
                    if (_curPageIndex == _totalPageCount) {
                        isEabledNextBtn = false;
                    } else {
                        isEabledNextBtn = true;
                    }
                    break;
            }
        }
        LogUtil.d(TAG, "setEnabledPrevNextButton isPrevPage:" + isEabledPrevBtn + ", isNextPage:" + isEabledNextBtn);
        setEnabledPrevNextButton(isEabledPrevBtn, isEabledNextBtn);
    }

    private void setEnabledPrevNextButton(final boolean _isEabledPrevBtn, final boolean _isEabledNextBtn) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 이전 버튼 활성화 여부
                    ib_menu_prev.setEnabled(_isEabledPrevBtn);
                    if (_isEabledPrevBtn) {
                        LogUtil.d(TAG, "111 _isEabledPrevBtn:" + _isEabledPrevBtn);
                        ib_menu_prev.setImageResource(R.drawable.tool_back_button_n);
                    } else {
                        LogUtil.d(TAG, "222 _isEabledPrevBtn:" + _isEabledPrevBtn);
                        ib_menu_prev.setImageResource(R.drawable.tool_back_button_d);
                    }
                    // 다음 버튼 활성화 여부
                    ib_menu_next.setEnabled(_isEabledNextBtn);
                    if (_isEabledNextBtn) {
                        ib_menu_next.setImageResource(R.drawable.tool_next_button_n);
                    } else {
                        ib_menu_next.setImageResource(R.drawable.tool_next_button_d);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void setCircleButtonAddNNext() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    if (offlineDocumentManager.isViewerTypeDocbox()) {
                        return;
                    }

                    // 게시판 만 체크
                    int totalCount = offlineDocumentManager.getTotalCount();
                    int currentPage = mCurrentPage;
                    boolean isFull = mIsFullScreen;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void showPagePopup(boolean _isShow) {
        if (tv_page_popup == null)
            return;

        // Posted to the seekbar so the work runs after layout, when getWidth and the screen
        // location are valid. Before layout they would be 0.
        sb_page_navi.post(new Runnable() {
            @Override
            public void run() {

                int[] location = new int[2];
                sb_page_navi.getLocationOnScreen(location);

                int seekbarWidth = sb_page_navi.getWidth();

                // The popup is centred over the seekbar using a right margin. Example: seekbar
                // left edge 100 and width 400 give a centre of 300. A popup 60 wide then starts at
                // 270, and on a 1080-wide screen the right margin is 1080 - 330 = 750.
                int seekbarCenterPosX = location[0] + seekbarWidth / 2;
                int tvWidth = tv_page_popup.getWidth();

                int tvPosLeft = seekbarCenterPosX - tvWidth / 2;

                int lcdWidth = DisplayUtil.getLcdWidth(OfflineDocViewerActivity.this);
                int tvPosRight = lcdWidth - (tvPosLeft + tvWidth);
                setLayout_tv_page_popup(tvPosRight);

                if (_isShow) {
                    tv_page_popup.setVisibility(View.VISIBLE);
                } else {
                    tv_page_popup.setVisibility(View.GONE);
                }

            }
        });
    }

    private void setLayout_tv_page_popup(int _rightMargin) {
        if (tv_page_popup == null)
            return;

        // New wrap-content params replace any params the popup had before. This assumes the parent
        // is a LinearLayout.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        param.rightMargin = _rightMargin;

        tv_page_popup.setLayoutParams(param);
    }

    private void setPagePopupText(String _text) {
        if (tv_page_popup == null)
            return;
        tv_page_popup.setText(_text);
    }

    private void showMemoInfoBox(boolean _isSet, boolean _isMemoColorSet) {
        if (_isSet) {
            int memoCount = 0;

            // For the colour-set case the count comes from the stored memos for the current page,
            // and a missing list counts as 0. Otherwise it is the view's live count. The count
            // suffix appears only when at least one memo exists.
            if (_isMemoColorSet) {
                memoCount = (MemoDataManager.getInstance().getMemoPageList(mCurrentPage) != null) ? MemoDataManager.getInstance().getMemoPageList(mCurrentPage).size() : 0;
            } else {
                memoCount = (mDocView != null) ? mDocView.getCurrentMemoCount() : 0;
            }
            String strMemoDesc = getResources().getString(R.string.memo_tool_bar_desc);
            String strMemoCount = memoCount > 0 ? String.format(getResources().getString(R.string.memo_tool_bar_count), memoCount) : "";
            tv_memo_info.setText(strMemoDesc + strMemoCount);

            // Visibility is changed only when it differs, which avoids needless layout passes.
            if (panel_memo_tool_bar.getVisibility() != View.VISIBLE) {
                panel_memo_tool_bar.setVisibility(View.VISIBLE);
            }
        } else if (panel_memo_tool_bar.getVisibility() != View.GONE) {
            panel_memo_tool_bar.setVisibility(View.GONE);
        }
    }





    private void setEnableMenuSaveButton(boolean enable) {
        if (ib_menu_save == null)
            return;
    }

    @Override
    protected void onResumeSub() {
        super.onResumeSub();

        // If the locale changed, the rest of resume is skipped, so no updater, flags or pen
        // connection are set up.
        if (checkLocaleChanged()) {
            return;
        }

        super.registerUiUpdater();

        // 화면 꺼짐 방지
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mMemoControler.regUpdate();

        UpdateMain.getInstance().updateRun(TAG, 400011, null);

        // The default information and the memo request are loaded once per activity instance.
        // Later resumes only refresh the memo popup.
        if (!isLoadDefaultInfomation) {
            isLoadDefaultInfomation = true;
            loadDefaultInfomation();
            // This call uses mAttchedFileID and docGubnCd, which are expected to be set by this
            // point.
            mMemoControler.requestM00000063("", mAttchedFileID, docGubnCd);
        } else {
            mMemoControler.forceUpdateMemoPopup();
        }

        if (mDocView != null) {
            mDocView.refreshUsePenMode();
        }
        // The pen-mode preference is read again on each resume, so a change made elsewhere takes
        // effect here.
        usePen = PUMPPreferences.getInstance().loadUsePenMode(OfflineDocViewerActivity.this);
        if (tool_btn_jump != null) {
            tool_btn_jump.setVisibility(View.GONE);
        }
        if (rb_docview_mode_touch != null) {
            rb_docview_mode_touch.setVisibility(View.GONE);
        }
        if (cb_docview_mode_touch != null) {
            // The touch-mode checkbox is visible only when pen mode is off.
            cb_docview_mode_touch.setVisibility(usePen ? View.GONE : View.VISIBLE);
        }
        if (usePen) {
            setCheckedPen();
        } else {
            // This line is not null-guarded, unlike the visibility call above it, so it relies on
            // the checkbox existing.
            cb_docview_mode_touch.setChecked(true);
            procRbDocviewModeTouch();
        }
        // The S-Pen SDK classes may be absent on the device. NoClassDefFoundError is caught
        // separately because it is an Error, not an Exception. In both cases the viewer keeps
        // running without the pen remote.
        try {
            mSpenRemote = SpenRemote.getInstance();
            LogUtil.d(TAG, "SpenRemote VersionCode=" + mSpenRemote.getVersionCode() + ", " +
                    "versionName=" + mSpenRemote.getVersionName() + ", Support Button = " +
                    mSpenRemote.isFeatureEnabled(0));
            mSpenRemote.connect(this, mConnectionResultCallback);
        } catch (NoClassDefFoundError e) {
            LogUtil.d(TAG, "S-Pen not support.NoClassDefFoundError!");
        } catch (Exception e) {
            LogUtil.d(TAG, "S-Pen not support.Exception!");
        }
    }

}
