/*
 * Manages the document viewer's controls: the previous/next page and next-file buttons, the
 * page-number popup above the seek bar, the memo and drawing toolbars, and the animated switch
 * between full-screen and normal layouts. setEnabledPrevNextButton finds the current file's index
 * in mAttachFileList and decides the button states on the calling thread. It then makes every view
 * change inside one UI-thread runnable. Several methods read shared fields: the current attachment
 * id, the two whiteboard ids, the meeting status, and the observer and full-screen flags. The
 * whiteboard ids must be set before setEnabledPrevNextButton runs, because equals is called on
 * them directly.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.FloatingMemo;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocumentManager;
import com.pelridor.pump.ppm.solution.util.CommAnimation;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoDataManager;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {
    private final static String TAG = DocViewerActivity.class.getSimpleName();

    /**
     * Files of the meeting that can be paged through; mFilePosition indexes into this list and is
     * recomputed from the document manager's attached id on each button update.
     */
    private ArrayList<AttachedFile> mAttachFileList;

    private LinearLayout panel_menu_bar_top;
    private LinearLayout panel_menu_bar_bottom;
    private LinearLayout panel_page_info;
    private LinearLayout panel_memo_tool_bar;
    private LinearLayout panel_draw_tool_bar;


    private DocView mDocView;

    private TextView tv_page_popup;
    private TextView tv_memo_info;
    private SeekBar sb_page_navi;

    private ImageButton ib_menu_save;
    private ImageButton ib_menu_normalscreen;
    private ImageButton ib_menu_close_for_fullscreen;
    private ImageButton ib_menu_prev;
    private ImageButton ib_menu_next;
    private ImageButton ib_page_info_prev;
    private ImageButton ib_page_info_next;

    /**
     * Paddings around the document view; they are hidden as soon as full screen begins and shown
     * again only after the exit animation ends.
     */
    private LinearLayout docview_top_padding;
    private LinearLayout docview_bottom_padding;

    private boolean mIsFullScreen;


    // [STRING]
    private String mAttchedFileID;
    /**
     * When mAttchedFileID equals either whiteboard id, the current item is treated as a
     * whiteboard: it counts as one file, and page or file buttons are never promoted for it.
     */
    private String mIdPersonalWhiteBoard;
    private String mIdSharedWhiteBoard;
    /**
     * Passed to isMeetingFinish to decide whether the share toggle is hidden; it starts empty
     * rather than null so the check never receives null from this field.
     */
    private String mMeetingStatus = "";

    // [int]
    private int mApprovalUserIdnfr;

    // [short]
    private short mFilePosition = 0;
    /**
     * Page key used by showMemoInfoBox to look up that page's memo list in MemoDataManager.
     */
    private int mCurrentPage = 0;

    // [Boolean]
    private Boolean mIsPassedUrlFile = false;
    // [Boolean]
    private boolean mOnceModeSettingFlag = false;
    // [Boolean] 접속자정보
    private boolean isObserver = false;

    /**
     * Its getAttachedId value is matched against each file's mAttcFileId to locate the file being
     * shown.
     */
    private DocumentManager mDocManager;
    private LinearLayout layout_whiteboard;
    private ImageButton ib_reload_webview, ib_thumbnail_onoff, ib_menu_chat, ib_menu_next_file;
    /**
     * The share toggle is hidden for reference documents and finished meetings. The drawing
     * toggle's checked state decides whether the draw toolbar comes back after leaving full
     * screen.
     */
    private CheckBox cb_share_on_off, cb_drawing_toolbar_on_off;


    /**
     * Takes the page-level prev/next states from the caller and may promote them to true when
     * other files lie before or after the current one. It also derives the next-file state. All
     * resulting view changes run on the UI thread.
     */
    private void setEnabledPrevNextButton(boolean isEabledPrevBtn, boolean isEnabledNextBtn) {
        boolean isEnabledNextFileBtn = false;
        int total_file;
        // A whiteboard or a missing list counts as a single file, so no file-to-file navigation is
        // offered.
        if (mIdPersonalWhiteBoard.equals(mAttchedFileID) || mIdSharedWhiteBoard.equals(mAttchedFileID) || mAttachFileList == null) {
            total_file = 1;
        } else {
            total_file = mAttachFileList.size();
            LogUtil.d(TAG, "before mFilePosition:" + mFilePosition + ", mAttachFileList size:" + mAttachFileList.size());
            // Example: with three files where the manager's id equals item 2, mFilePosition
            // becomes 2. If nothing matches, mFilePosition keeps its previous value.
            for (int i = 0; i < total_file; i++) {
                if (!TextUtils.isEmpty(mAttachFileList.get(i).mAttcFileId) && !TextUtils.isEmpty(mDocManager.getAttachedId()) && (mDocManager.getAttachedId().compareTo(mAttachFileList.get(i).mAttcFileId) == 0)) {
                    mFilePosition = (short) i;
                    LogUtil.d(TAG, "after mFilePosition:" + mFilePosition + ", total file:" + mAttachFileList.size());
                    break;
                }
            }
        }

        // Because && binds tighter than ||, this reads (sync mode and not presenter) or observer.
        // Observers are therefore locked out even when sync mode is off.
        if (isSyncMode() && !MeetingUserControlManager.getInstance().isUserPresenter() || isObserver) {
            // 화면 공유모드 모드일때 발제자가 아니거나 접속자모드인경우에는 'prev, next' 버튼이 항상 비활성화가 된다.
            isEabledPrevBtn = false;
            isEnabledNextBtn = false;
        } else if (mIdPersonalWhiteBoard.equals(mAttchedFileID) || mIdSharedWhiteBoard.equals(mAttchedFileID)) {
            LogUtil.d(TAG, "setEnabledPrevNextButton whiteBoard...");
        } else {
            // Promotion happens only when mApprovalUserIdnfr is 0; otherwise the caller's page
            // states are used unchanged and next-file stays disabled.
            if (mApprovalUserIdnfr == 0) {
                try {
                    // Enables next when the page view says there is no next page but another file
                    // follows. Example: 3 files at position 1 gives next, prev and next-file all
                    // true. At position 2, prev is true, next keeps the caller's value and
                    // next-file is false.
                    if (!isEnabledNextBtn && 1 < total_file && (mFilePosition < (total_file - 1))) {
                        LogUtil.d(TAG, "!isNextPage && 1 < size && mFilePosition<(size-1)");
                        isEnabledNextBtn = true;
                    }
                    if (!isEabledPrevBtn && 1 < total_file && 0 < mFilePosition) {
                        LogUtil.d(TAG, "!_isEabledPrevBtn && 1 < size && 0 < mFilePosition");
                        isEabledPrevBtn = true;
                    }

                    // Unlike the two checks above, next-file ignores the caller's flags and
                    // depends only on whether a later file exists.
                    if (1 < total_file && mFilePosition < (total_file - 1)) {
                        LogUtil.d(TAG, "!isNextPage && 1 < size && mFilePosition<(size-1)");
                        isEnabledNextFileBtn = true;
                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, "#1 setEnabledPrevNextButton exception:" + e.toString());
                }
            }
        }

        // Copied into final locals so the runnable captures the values decided on this thread.
        final boolean final_isEabledPrevBtn = isEabledPrevBtn;
        final boolean final_isEnabledNextBtn = isEnabledNextBtn;
        final boolean final_isEnabledNextFileBtn = isEnabledNextFileBtn;
        // ui update
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    ib_menu_prev.setEnabled(final_isEabledPrevBtn);
                    ib_page_info_prev.setEnabled(final_isEabledPrevBtn);
                    if (final_isEabledPrevBtn) {
                        ib_menu_prev.setImageResource(R.drawable.tool_back_button_n);
                    } else {
                        ib_menu_prev.setImageResource(R.drawable.tool_back_button_d);
                    }

                    ib_menu_next.setEnabled(final_isEnabledNextBtn);
                    ib_page_info_next.setEnabled(final_isEnabledNextBtn);
                    if (final_isEnabledNextBtn) {
                        ib_menu_next.setImageResource(R.drawable.tool_next_button_n);
                    } else {
                        ib_menu_next.setImageResource(R.drawable.tool_next_button_d);
                    }

                    ib_menu_next_file.setEnabled(final_isEnabledNextFileBtn);
                    if (final_isEnabledNextFileBtn) {
                        ib_menu_next_file.setImageResource(R.drawable.tool_btn_nextdoc_n);
                    } else {
                        ib_menu_next_file.setImageResource(R.drawable.tool_btn_nextdoc_d);
                    }

                    // mFilePosition is used as an index here. If the list is empty or the index is
                    // out of range, the exception lands in the catch below, which handles
                    // share-toggle visibility for whiteboards only.
                    if (mAttachFileList != null) {
                        AttachedFile attchfile = mAttachFileList.get(mFilePosition);

                        LogUtil.e(TAG, "setEnabledPrevNextButton mAttachFileList!=null attchfile.webUrl:" + attchfile.webUrl + ", mFilePosition:" + mFilePosition + ", attchfile.name:" + attchfile.mAttcFileName);
                        // A refDocYn of "Y" marks a reference document, which, like any file in a
                        // finished meeting, gets no share toggle.
                        if ("Y".equalsIgnoreCase(attchfile.refDocYn) || isMeetingFinish(mMeetingStatus)) {
                            cb_share_on_off.setVisibility(View.GONE);
                        } else {
                            // 개인자료는 공유/비공유 ui 를 보이게 한다.
                            cb_share_on_off.setVisibility(View.VISIBLE);
                        }

                        // Files without a web URL use the thumbnail toggle and turn the web view
                        // off. Files with a URL show the reload button instead.
                        if (TextUtils.isEmpty(attchfile.webUrl)) {
                            LogUtil.e(TAG, "setVisibility g 111");
                            ib_reload_webview.setVisibility(View.GONE);
                            ib_thumbnail_onoff.setVisibility(View.VISIBLE);
                            uiSetViewingWebView(false, "", "");
                        } else {
                            LogUtil.e(TAG, "setVisibility v 111:::" + mOnceModeSettingFlag);
                            ib_reload_webview.setVisibility(View.VISIBLE);
                            ib_thumbnail_onoff.setVisibility(View.GONE);
                            // The web view is loaded only when mIsPassedUrlFile is false and
                            // either sync mode is off or the one-time mode flag is still unset.
                            if (!mIsPassedUrlFile) {
                                if (!isSyncMode() || !mOnceModeSettingFlag) {
                                    uiSetViewingWebView(true, attchfile.webUrl, attchfile.mAttcFileName);
                                }
                            }
                        }
                    } else {
                        LogUtil.e(TAG, "setEnabledPrevNextButton mAttachFileList==null");
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "#2 setEnabledPrevNextButton exception:" + e.toString());
                    try {
                        if (mIdPersonalWhiteBoard.equals(mAttchedFileID) || mIdSharedWhiteBoard.equals(mAttchedFileID)) {
                            if (isMeetingFinish(mMeetingStatus)) {
                                cb_share_on_off.setVisibility(View.GONE);
                            } else {
                                cb_share_on_off.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e2) {
                        LogUtil.e(TAG, "#3 setEnabledPrevNextButton exception:" + e2.toString());
                    }
                }
                // Cleared after every UI update, even one that threw, so a true mIsPassedUrlFile
                // suppresses the web view load for only one call.
                mIsPassedUrlFile = false;
            }
        });
    }

    /**
     * Positions the page popup centered over the seek bar and then shows or hides it. Only
     * tv_page_popup is null-checked, so sb_page_navi must already be bound.
     */
    private void showPagePopup(final boolean isShown) {
        if (tv_page_popup == null)
            return;

        // Posted to the seek bar so its screen position and widths are read after layout, when
        // they are no longer zero.
        sb_page_navi.post(new Runnable() {
            @Override
            public void run() {
                int[] onScreenPos = new int[2];
                sb_page_navi.getLocationOnScreen(onScreenPos);
                int wholTrackWidth = sb_page_navi.getWidth();
                // Example: track at x=100 with width 600 gives center 400. A popup of width 80
                // spans 360 to 440, and on a 1080-pixel screen right_px is 640.
                int centerOfTrackInPixels = (onScreenPos[0] + wholTrackWidth / 2);
                int popupWidth = tv_page_popup.getWidth();
                int popupLeftXPos = centerOfTrackInPixels - popupWidth / 2;
                int popupRightXPos = popupLeftXPos + popupWidth;
                int screenRightXPos = DisplayUtil.getLcdWidth(DocViewerActivity.this);
                int right_px = screenRightXPos - popupRightXPos;
                setLayout_tv_page_popup(right_px);
                if (isShown) {
                    tv_page_popup.setVisibility(View.VISIBLE);
                } else {
                    tv_page_popup.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Does nothing when the popup view is not bound.
     */
    private void setPagePopupText(String _text) {
        if (tv_page_popup == null)
            return;
        tv_page_popup.setText(_text);
    };


    /**
     * Shows the memo toolbar with a description and an optional memo count, or hides it.
     * Visibility is set only when it differs from the current state.
     */
    private void showMemoInfoBox(boolean _shown, boolean _isSetPage) {
        LogUtil.d(TAG, "showMemoInfoBox, call");

        LogUtil.d(TAG, "showMemoInfoBox, _shown=" + _shown + ", _isSetPage=" + _isSetPage);
        if (_shown == true) {
            TextView info_textview = tv_memo_info;
            int count_value = 0;
            // With _isSetPage, the count is the size of mCurrentPage's memo list, or 0 when no
            // list exists. Otherwise it is the doc view's current memo count, or 0 when no doc
            // view exists.
            if (_isSetPage) { // based on currentPage.
                if (MemoDataManager.getInstance().getMemoPageList(mCurrentPage) != null) {
                    count_value = MemoDataManager.getInstance().getMemoPageList(mCurrentPage).size();
                }

            } else { // show this doc's latest memoCount
                if (mDocView != null) {
                    count_value = mDocView.getCurrentMemoCount();
                }
            }
            String text_value = this.getResources().getString(R.string.memo_tool_bar_desc);
            String countString = "";
            // A count of 0 appends nothing, so the text is only the description; e.g. a count of 3
            // appends the formatted count string.
            if (count_value > 0) {
                countString = String.format(this.getResources().getString(R.string.memo_tool_bar_count), count_value);
            }
            text_value += countString;

            info_textview.setText(text_value);
            if (panel_memo_tool_bar.getVisibility() != View.VISIBLE) {
                panel_memo_tool_bar.setVisibility(View.VISIBLE);
            }

        } else {
            if (panel_memo_tool_bar.getVisibility() != View.GONE) {
                panel_memo_tool_bar.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Does nothing when the draw toolbar is not bound.
     */
    private void showDrawToolBar(boolean _shown) {
        if (panel_draw_tool_bar == null) {
            return;
        }

        if (_shown == true) {
            // The delete menu is offered only while the FloatingMemo service is not running.
            showToolbarDeleteMenu(!FloatingMemo.isServiceRunningCheck(DocViewerActivity.this));
            panel_draw_tool_bar.setVisibility(View.VISIBLE);
        } else {
            panel_draw_tool_bar.setVisibility(View.GONE);
        }
    };


    /**
     * @brief 메뉴바 화면 UI
     * @param isFullScreen
     * */
    private void showFullScreen(boolean isFullScreen) {
        // The flag and the hidden whiteboard layout are applied before the early return, so they
        // take effect for observers too.
        mIsFullScreen = isFullScreen;
        layout_whiteboard.setVisibility(View.GONE);
        // Observers never get the normal menu bars back: a request to leave full screen only
        // records the flag.
        if (isObserver && !isFullScreen) {
            return;
        }

        if (isFullScreen) {
            Animation outTopAnimation = CommAnimation.outTopAnimation();
            outTopAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    docview_top_padding.setVisibility(View.GONE);
                    docview_bottom_padding.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {}

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });

            // Each animation is attached before the visibility change, so it plays when that
            // view's visibility switches.
            panel_menu_bar_top.setAnimation(outTopAnimation);
            panel_menu_bar_bottom.setAnimation(CommAnimation.outBottomAnimation());
            ib_menu_normalscreen.setAnimation(CommAnimation.inTopAnimation());
            ib_menu_close_for_fullscreen.setAnimation(CommAnimation.inTopAnimation());
            ib_menu_chat.setAnimation(CommAnimation.inTopAnimation());
            panel_page_info.setAnimation(CommAnimation.inBottomAnimation());

            panel_menu_bar_top.setVisibility(View.GONE);
            panel_menu_bar_bottom.setVisibility(View.GONE);
            panel_page_info.setVisibility(View.VISIBLE);

            ib_menu_normalscreen.setVisibility(View.VISIBLE);
            ib_menu_close_for_fullscreen.setVisibility(View.VISIBLE);
            hasChatDataWithFullScreen();
            // Full screen always hides the draw toolbar; exiting full screen brings it back only
            // through the animation listener above.
            showDrawToolBar(false);
        } else {
            panel_menu_bar_top.setAnimation(CommAnimation.inTopAnimation());
            Animation inBottomAnimation = CommAnimation.inBottomAnimation();
            inBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Paddings return only once the bottom bar has finished sliding in. At that
                    // point the draw toolbar is restored only in the drawing mode and only if its
                    // toggle is checked.
                    docview_top_padding.setVisibility(View.VISIBLE);
                    docview_bottom_padding.setVisibility(View.VISIBLE);
                    if (30 == mDocView.getMode()) {    // DRAW mode
                        if (cb_drawing_toolbar_on_off != null && cb_drawing_toolbar_on_off.isChecked()) {
                            showDrawToolBar(true);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationStart(Animation animation) {}
            });


            panel_menu_bar_bottom.setAnimation(inBottomAnimation);
            ib_menu_normalscreen.setAnimation(CommAnimation.outTopAnimation());
            ib_menu_chat.setAnimation(CommAnimation.outTopAnimation());
            ib_menu_close_for_fullscreen.setAnimation(CommAnimation.outTopAnimation());
            panel_page_info.setAnimation(CommAnimation.outBottomAnimation());

            panel_menu_bar_top.setVisibility(View.VISIBLE);
            panel_menu_bar_bottom.setVisibility(View.VISIBLE);

            ib_menu_close_for_fullscreen.setVisibility(View.GONE);
            ib_menu_normalscreen.setVisibility(View.GONE);
            ib_menu_chat.setVisibility(View.GONE);
            panel_page_info.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early when the save button has not been bound.
     */
    private void setEnableMenuSaveButton(boolean _enable) {
        if (ib_menu_save == null) {
            return;
        }

        LogUtil.d("###glay", "setEnableMenuSaveButton enable = " + _enable + ", mMeetingStatus=" + mMeetingStatus);
    }

}
