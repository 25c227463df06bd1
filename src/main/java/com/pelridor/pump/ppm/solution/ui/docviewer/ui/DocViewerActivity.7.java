/*
 * Sets up and updates the document-viewer screen of a meeting, using the meeting status, the
 * observer role and the viewer type to choose which controls are shown or enabled. setDefaultUI
 * drives the entry-time state. The draw-toolbar helpers and the two check-box "radio" helpers
 * manage the drawing controls. Seek-bar navigation first ends any drawing and blocks the view,
 * then either waits for a shared line-data request or moves the page at once. setCurrentPageData
 * saves the current page's lines, and memos in local mode, into a store chosen by sync mode. The
 * page fields mCurrentPage (1-based) and mTotalPage are shared by navigation, the page stores and
 * the prev/next button logic.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocumentManager;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.RepeatListener;
import com.pelridor.pump.ppm.solution.widget.actionbar.PumpBaseActionBar;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.SyncLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoDataManager;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {
    private static final String TAG;

    private PumpBaseActionBar mPumpBaseActionBar;

    private DocView mDocView;
    private DocumentManager mDocManager;
    /**
     * When true, setBtnDisabled turns off almost every navigation, menu and mode control. Nothing
     * shown here turns them back on.
     */
    private boolean isObserver;
    /**
     * One-shot flag: setDefaultUI clears it before calling showFullScreen(false), so repeated
     * setDefaultUI calls do this only once.
     */
    private boolean mIsFirstAutoFullScreen;

    /**
     * 1-based page number (1 to N), whereas the seek bar reports 0 to N-1.
     */
    private int mCurrentPage;
    private int mTotalPage;
    /**
     * When true, setCurrentPageData writes to the sync line store even if isSyncMode() is false.
     */
    public boolean mIsSyncLineDataShow;
    private String mMeetingID;
    private String mMeetingStatus;
    private String mAttchedFileID;
    private String mIdPersonalWhiteBoard;
    private String mIdSharedWhiteBoard;

    /**
     * Checked in setDefaultUI. Values 1, 2 and 3 each have their own branch, and any other value
     * takes the default branch. Type 3 hides the most controls.
     */
    private int mDocViewerType;

    private TextView tv_menu_title;
    private TextView page_info;
    private ImageButton ib_page_info_prev;
    private ImageButton ib_page_info_next;
    private CheckBox ib_menu_favorite;
    private CheckBox ib_menu_memo;
    /**
     * Boxed Boolean. The code shown only assigns false, in the secure finished-meeting case of
     * setDefaultUI.
     */
    private Boolean ib_menu_memo_checked;
    private ImageButton ib_menu_save;
    private ImageButton ib_menu_attendee;
    private ImageButton ib_menu_normalscreen;
    private ImageButton ib_menu_next_file;
    private ImageButton ib_menu_chat;
    private ImageButton ib_menu_attc_file;
    private ImageButton ib_menu_attc_personal_file;
    private ImageButton ib_menu_fullscreen;
    private ImageButton ib_menu_docbox;
    private ImageButton ib_chat_on_off_pdv;

    private ImageButton ib_thumbnail_onoff;
    private ImageButton ib_favorite_thumbnail_onoff;
    private ImageButton ib_menu_prev;
    private TextView tv_menu_page_info;
    private ImageButton ib_menu_next;
    private SeekBar sb_page_navi;

    private LinearLayout panel_draw_tool_bar_middle;
    private LinearLayout panel_draw_tool_bar_middle_pointer_size;
    private LinearLayout panel_draw_tool_bar_middle_line_size;
    private LinearLayout panel_draw_tool_bar_middle_eraser;
    private LinearLayout panel_draw_tool_bar_middle_shape;

    private CheckBox cb_drawing_toolbar_on_off;
    private RadioButton rb_docview_mode_memo;
    private RadioButton rb_docview_mode_draw;
    private RadioButton rb_docview_mode_touch;
    private RadioButton rb_docview_mode_pointer;
    private ImageButton cb_local_share_show_toggle;
    private CheckBox cb_share_on_off;
    /**
     * Ordered check-box view ids. A box's position in this list is the index returned by
     * processLineColorRadioButton.
     */
    private ArrayList<Integer> mLineColorViewIdList;
    private ArrayList<Integer> mLineShapeViewIdList;
    /**
     * In a finished meeting, the values 0 and 3 keep the memo button disabled. Any other value
     * enables it, unless the meeting is a security meeting.
     */
    private int mShowLineDataStatus;

    /**
     * One listener shared by all four move-controller arrows; it is attached in setDefaultUI.
     */
    private RepeatListener mImageMoveControllerTouchListener;
    /**
     * Acts only when isMeetingFinishOnlyMeeting accepts the status. It unchecks and disables memo,
     * disables draw mode, and disables the draw tool with code 13.
     */
    private void setBtnGonedForReportObserver() {
        if (isMeetingFinishOnlyMeeting(mMeetingStatus)) {
            ib_menu_memo.setChecked(false);
            ib_menu_memo.setEnabled(false);
            rb_docview_mode_draw.setEnabled(false);
            setEnabledDrawTool(false, 13);
            LogUtil.d(TAG, "setBtnGonedForReportObserver isMeetingFinish ib_menu_memo.setEnabled false");
        }
    }



    /**
     * 참관자인 경우 버튼을 비활성화 한다.
     */
    private void setBtnDisabled() {
        // Observers only; for other users this method changes nothing. The memo box and touch mode
        // are unchecked as well as disabled, so no memo or touch state stays active while locked.
        if (isObserver) {
            page_info.setEnabled(false);
            ib_page_info_prev.setEnabled(false);
            ib_page_info_next.setEnabled(false);
            ib_menu_next_file.setEnabled(false);
            ib_menu_normalscreen.setEnabled(false);
            ib_menu_chat.setEnabled(false);
            ib_menu_save.setEnabled(false);
            ib_menu_fullscreen.setEnabled(false);


            ib_chat_on_off_pdv.setEnabled(false);

            ib_menu_docbox.setEnabled(false);
            ib_thumbnail_onoff.setEnabled(false);
            ib_favorite_thumbnail_onoff.setEnabled(false);
            ib_menu_prev.setEnabled(false);
            tv_menu_page_info.setEnabled(false);
            ib_menu_next.setEnabled(false);
            sb_page_navi.setEnabled(false);
            cb_share_on_off.setEnabled(false);
            cb_local_share_show_toggle.setEnabled(false);
            ib_menu_attc_file.setEnabled(false);
            ib_menu_favorite.setEnabled(false);
            ib_menu_attc_personal_file.setEnabled(false);

            ib_menu_attendee.setEnabled(false);
            ib_menu_memo.setChecked(false);
            ib_menu_memo.setEnabled(false);
            rb_docview_mode_memo.setEnabled(false);
            rb_docview_mode_draw.setEnabled(false);
            rb_docview_mode_touch.setEnabled(false);
            rb_docview_mode_pointer.setEnabled(false);
            rb_docview_mode_touch.setChecked(false);


        }
    }

    /**
     * 화면 진입 시 제목, 메뉴 버튼, 공유 버튼 등 기본 UI 상태를 설정한다.
     */
    private void setDefaultUI() {
        // The title is chosen in a fixed order: the personal whiteboard id, then the shared
        // whiteboard id, then the file name. mAttchedFileID must be non-null here, because equals
        // is called on it.
        if (null != mDocManager) {
            String title = mDocManager.getFileName();
            if (mAttchedFileID.equals(mIdPersonalWhiteBoard)) {
                title = getString(R.string.personal_whiteboard);
            }
            else if (mAttchedFileID.equals(mIdSharedWhiteBoard)) {
                title = getString(R.string.shared_whiteboard);
            }
            else if (TextUtils.isEmpty(title)) {
                // A null or empty file name becomes "" before setText.
                title = "";
            }
            tv_menu_title.setText(title);
            tv_menu_title.setTextColor(Color.rgb(0x22, 0x22, 0x22));
        }

        LogUtil.d(TAG, "setDefaultUI isMeetingFinish:" + isMeetingFinish(mMeetingStatus) + ", mMeetingStatus:" + mMeetingStatus + ", mShowLineDataStatus:" + mShowLineDataStatus);
        // In a finished meeting, saving is off and the share toggle is removed. The memo state
        // then depends first on the security flag and second on mShowLineDataStatus.
        if (isMeetingFinish(mMeetingStatus)) {
            setEnableMenuSaveButton(false);
            cb_share_on_off.setVisibility(View.GONE);
            // The security flag wins over mShowLineDataStatus. In a secure meeting memo stays off
            // even when the status would allow it, and ib_menu_memo_checked is reset too.
            if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn()) {
                ib_menu_memo.setChecked(false);
                ib_menu_memo.setEnabled(false);
                ib_menu_memo_checked = false;
            }
            else if (mShowLineDataStatus == 0 ||
                    mShowLineDataStatus == 3) {
                ib_menu_memo.setChecked(false);
                ib_menu_memo.setEnabled(false);
                LogUtil.d(TAG, "ib_menu_memo changed false 4370");
            }
            else {
                LogUtil.d(TAG, "ib_menu_memo changed false 4372");
                ib_menu_memo.setEnabled(true);
            }
        }
        else {
            // Meetings still running with status "01" or "11" get a visible but disabled share
            // toggle; every other status enables it.
            if ("01".equals(mMeetingStatus) || "11".equals(mMeetingStatus)) {
                cb_share_on_off.setEnabled(false);
            }
            else {
                cb_share_on_off.setEnabled(true);
            }

        }


        // The unread-chat flag is cleared before the chat button is refreshed.
        MeetingInfoManager.getInstance().getCurrentMeetingInfo().setUnreadChatMsg(false);
        showhideChatButton();
        showBtnWhiteBoard();

        // The page label is blanked, the seek bar disabled, and the page popup and memo box
        // hidden, so every entry starts from the same state.
        tv_menu_page_info.setText("");
        sb_page_navi.setEnabled(false);
        showPagePopup(false);
        showMemoInfoBox(false, false);

        // Viewer type 1 reads the meeting status again from MeetingInfoManager for the finish
        // check, but still tests "14" against mMeetingStatus. Example: a non-notice meeting whose
        // current status counts as finished shows the local-share button. A notice meeting never
        // shows it.
        if (mDocViewerType == 1) {
            String currentMeetingStatus = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus();
            if(MeetingInfoManager.getInstance().getCurrentMeetingInfo().isNoticeMeetingType())
                setVisibilityLocalShareButton(false);
            else
                setVisibilityLocalShareButton(isMeetingFinish(currentMeetingStatus) || "14".equals(mMeetingStatus));
        }
        else if (mDocViewerType == 2) {
            setVisibilityLocalShareButton(false);
            cb_share_on_off.setVisibility(View.GONE);
        }
        else if (mDocViewerType == 3) {
            setVisibilityLocalShareButton(false);
            cb_share_on_off.setVisibility(View.GONE);
            ib_menu_save.setVisibility(View.GONE);
            ib_menu_attendee.setVisibility(View.GONE);
            ib_menu_memo.setVisibility(View.GONE);
            rb_docview_mode_draw.setVisibility(View.GONE);
        }
        else {
            // Default viewer type: the local-share button is visible only when mMeetingStatus is
            // "14".
            setVisibilityLocalShareButton("14".equals(mMeetingStatus));
        }

        showDrawToolBar(false);
        showDrawToolBarMiddlePointerSize(false);
        showDrawToolBarMiddleEraser(false);
        setUndoReDoButton();

        if (mIsFirstAutoFullScreen) {
            mIsFirstAutoFullScreen = false;
            showFullScreen(false);
        }

        // findViewById returns null for an id missing from the layout, which would throw here. The
        // catch logs it, and everything set above stays in effect.
        try {
            ((ImageView) findViewById(R.id.move_controller_up)).setOnTouchListener(mImageMoveControllerTouchListener);
            ((ImageView) findViewById(R.id.move_controller_left)).setOnTouchListener(mImageMoveControllerTouchListener);
            ((ImageView) findViewById(R.id.move_controller_right)).setOnTouchListener(mImageMoveControllerTouchListener);
            ((ImageView) findViewById(R.id.move_controller_down)).setOnTouchListener(mImageMoveControllerTouchListener);
        }
        catch (Exception e) {
            LogUtil.d(TAG, "setDefaultUI Exception:" + e.toString());
        }
    }

    private void setVisibilityLocalShareButton(boolean enable) {
        if (enable) {
            cb_local_share_show_toggle.setVisibility(View.VISIBLE);
        }
        else {
            cb_local_share_show_toggle.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the action bar and hides it at once, so the screen uses its own menu views instead.
     */
    @Override
    public void initActionBar() {
        mPumpBaseActionBar =new PumpBaseActionBar(DocViewerActivity.this);
        mPumpBaseActionBar.hide();

    }

    /**
     * Never shows the toolbar. When locked it always hides it. When unlocked it hides it only if
     * the toggle box is missing or unchecked, and otherwise leaves the toolbar as it is.
     */
    public void hideDrawToolBarByLock(boolean _isLock) {
        if (_isLock) {
            showDrawToolBar(false);
        }
        else {
            if (null == cb_drawing_toolbar_on_off) {
                showDrawToolBar(false);
                return;
            }

            if (!cb_drawing_toolbar_on_off.isChecked()) {
                showDrawToolBar(false);
            }
        }
    }

    /**
     * Shows or hides the shape panel. Any exception, such as a missing panel, is printed and
     * ignored.
     */
    private void showDrawToolBarMiddleShape(boolean isShow) {
        try {
            if (isShow) {
                panel_draw_tool_bar_middle_shape.setVisibility(View.VISIBLE);
            }
            else {
                panel_draw_tool_bar_middle_shape.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDrawToolBarMiddleLineSize(boolean isShow) {
        try {
            if (isShow) {
                panel_draw_tool_bar_middle_line_size.setVisibility(View.VISIBLE);
            }
            else {
                panel_draw_tool_bar_middle_line_size.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDrawToolBarMiddlePointerSize(boolean isShow) {
        try {
            if (isShow) {
                panel_draw_tool_bar_middle_pointer_size.setVisibility(View.VISIBLE);
            }
            else {
                panel_draw_tool_bar_middle_pointer_size.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The middle-panel and eraser helpers do nothing for a null panel, while the size and shape
     * helpers catch the exception instead.
     */
    private void showDrawToolBarMiddle(boolean isShow) {
        if (null == panel_draw_tool_bar_middle) return;

        if (isShow) {
            panel_draw_tool_bar_middle.setVisibility(View.VISIBLE);
        }
        else {
            panel_draw_tool_bar_middle.setVisibility(View.GONE);
        }
    }

    private void showDrawToolBarMiddleEraser(boolean isShow) {
        if (null == panel_draw_tool_bar_middle_eraser) return;

        if (isShow) {
            panel_draw_tool_bar_middle_eraser.setVisibility(View.VISIBLE);
        }
        else {
            panel_draw_tool_bar_middle_eraser.setVisibility(View.GONE);
        }
    }

    /**
     * Makes a group of check boxes act like radio buttons. It unchecks every box in
     * mLineColorViewIdList, checks _v, and returns _v's index in the list. Example: ids [a, b, c]
     * and _v = b returns 1. If _v is not in the list, or any step throws, the result is 0 and the
     * boxes may be left partly unchecked.
     */
    private int processLineColorRadioButton(CheckBox _v) {
        int _currentCheckedId = 0;
        try {
            int _len = mLineColorViewIdList.size();
            for (int i = 0; i < _len; i++) {
                LogUtil.d(TAG, "===>>> id[" + i + "]=" + mLineColorViewIdList.get(i));

                if (mLineColorViewIdList.get(i) == _v.getId()) {
                    _currentCheckedId = i;
                }
                CheckBox _cb = (CheckBox) findViewById(mLineColorViewIdList.get(i));
                _cb.setChecked(false);
            }
            _v.setChecked(true);
        }
        catch (Exception e) {
        }

        return _currentCheckedId;
    }

    /**
     * Same radio behaviour over mLineShapeViewIdList. It returns _v's index, or 0 if _v is not
     * found or a step throws.
     */
    private int processLineShapeRadioButton(CheckBox _v) {
        int _currentCheckedId = 0;
        try {
            int _len = mLineShapeViewIdList.size();
            for (int i = 0; i < _len; i++) {
                if (mLineShapeViewIdList.get(i) == _v.getId()) {
                    _currentCheckedId = i;
                }
                CheckBox _cb = (CheckBox) findViewById(mLineShapeViewIdList.get(i));
                _cb.setChecked(false);
            }
            _v.setChecked(true);
        }
        catch (Exception e) {
        }

        return _currentCheckedId;
    }

    /**
     * Synchronized so that overlapping seek-bar calls run one at a time. Example: progress 4
     * becomes page 5. If page 5 is already current it returns before touching the view. While a
     * shared line-data request is pending, every move is refused.
     */
    private synchronized void moveToPageBySeekBarNavi(int _movePage) {
        // 공유 필기 데이터 요청 중이면 페이지 변경 불가능
        if (isRequestingSharedLineData()) {
            LogUtil.d("SyncDraw", "[" + TAG + "], moveToPageBySeekBarNavi, return!, mCurrentPage=" + mCurrentPage);

            return;
        }

        // SeekBar 값은 0 ~ N-1 이고 mCurrentPage는 1 ~ N 이므로 1을 더해줌.
        _movePage++;

        if (mCurrentPage == _movePage) {
            // 현재 페이지로 이동하면 진행하지 않음.
            return;
        }

        // Ending the drawing and forcing the block happen before both paths, so no stroke
        // continues across the page change.
        if (null != mDocView) {
            mDocView.drawingEnd();
            mDocView.setmIsForceBlock(true);
        }

        // If the request for the target page starts, the move is left to its response, and only
        // the presenter sees a loading dialog. Otherwise the page changes at once through
        // procMoveToPage.
        if (requestSharedLineData(mMeetingID, mAttchedFileID, _movePage)) {
            // 해당 페이지 정보 요청
            LogUtil.d("SyncDraw", "[" + TAG + "], moveToPageBySeekBarNavi, request!, movePage=" + _movePage);
            if (MeetingUserControlManager.getInstance().isUserPresenter()) {
                showProgressDialogForLoading();
            }
        }
        else {
            procMoveToPage(_movePage, true, 1);
        }
    }

    /**
     * Page indexes of 0 or below are ignored. Sync mode, or mIsSyncLineDataShow, stores lines only
     * in SyncLineDataManager. Normal mode stores both lines and memos locally.
     */
    private void setCurrentPageData(int _pageIndex) {
        LogUtil.d("sync_on_off", "setCurrentPageData, call, isSyncMode=" + isSyncMode());
        LogUtil.d("Addon", "DocViewActivity, setCurrentPageData, call");
        if (_pageIndex <= 0) return;
        if (isSyncMode() || mIsSyncLineDataShow) {
            LogUtil.d("Addon", "DocViewActivity, setCurrentPageData, share mode");
            // share mode
            setCurrentPageDataForSync(_pageIndex);
        }
        else {
            LogUtil.d("Addon", "DocViewActivity, setCurrentPageData, normal mode");
            // normal mode
            setCurrentPageDataForLocal(_pageIndex);
        }
    }

    /**
     * Saves data for mCurrentPage, so call it before mCurrentPage is changed to another page.
     */
    private void setCurrentPageData() {
        setCurrentPageData(mCurrentPage);
    }

    /**
     * Stores a copy of the visible lines and a shallow clone of the memo list. Later changes to
     * the list itself do not reach the stored page, but the memo objects are shared.
     */
    private void setCurrentPageDataForLocal(int _pageIndex) {
        LogUtil.d("proc_sync", "[" + TAG + "] setCurrentPageDataForLocal, call, _pageIndex=" + _pageIndex);
        LineDataManager.getInstance().setLinePageList(_pageIndex, mDocView.getLinePage().getLineItemListCopyVisibleLine(), mTotalPage);
        MemoDataManager.getInstance().setMemoPageList(_pageIndex, (ArrayList) mDocView.getMemoPage().getMemoItemList().clone(), mTotalPage);
    }

    private void setCurrentPageDataForLocal() {
        setCurrentPageDataForLocal(mCurrentPage);
    }

    /**
     * Memos are not stored in sync mode; only the visible lines go to the shared store.
     */
    private void setCurrentPageDataForSync(int _pageIndex) {
        LogUtil.d("sync_on_off", "setCurrentPageDataForSync, call");
        SyncLineDataManager.getInstance().setLinePageList(_pageIndex, mDocView.getLinePage().getLineItemListCopyVisibleLine(), mTotalPage);
    }

    private void setCurrentPageDataForSync() {
        setCurrentPageDataForSync(mCurrentPage);
    }

    /**
     * The extra thread only posts to the UI thread, where the text is actually set. The argument i
     * is used only in the log. Null or empty text clears both page labels.
     */
    private void setPageInfo(final String pageInfo, int i) {
        LogUtil.d(TAG, "#0 setPageInfo:" + mCurrentPage + ", " + mTotalPage + ", i:" + i);
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String strPageInfo = pageInfo;
                        if (TextUtils.isEmpty(strPageInfo)) {
                            strPageInfo = "";
                        }
                        page_info.setText(strPageInfo);
                        tv_menu_page_info.setText(strPageInfo);
                    }
                });
            }
        }).start();
    }

    /**
     * Examples: total 1 disables both buttons; total 5 at page 1 enables only next; page 5 enables
     * only prev; page 3 enables both. A current page of 0 or below disables both.
     */
    private void setEnabledPrevNextButton(int currentPage, int totalPage) {
        boolean isPrevEnabled = false;
        // These starting values are always overwritten by one of the branches below.
        boolean isNextEnabled = true;

        if (totalPage > 1 && currentPage > 0) {
            if (currentPage == 1) {
                isPrevEnabled = false;
                isNextEnabled = true;
            }
            else if (currentPage == totalPage) {
                isPrevEnabled = true;
                isNextEnabled = false;
            }
            else {
                isPrevEnabled = true;
                isNextEnabled = true;
            }
        }
        else {
            isPrevEnabled = false;
            isNextEnabled = false;
        }

        setEnabledPrevNextButton(isPrevEnabled, isNextEnabled);
    }

}
