/*
 * Runs a document viewer screen. It switches the DocView between touch, memo, drawing and pointer
 * modes, applies line type, line size, pointer size and colour choices from the toolbar, and shows
 * a thumbnail panel for moving between pages. Every mode setter ends in setDocViewMode, which does
 * nothing when the view is already in the requested mode; setDrawingMode also refuses to switch
 * when mApprovalUserIdnfr is non-zero. The current line type, colour components, page numbers and
 * IDs are kept in fields. They are passed to the FloatingMemo service when it starts and sent as
 * UpdateMain events while it runs. Most visibility changes are posted through runOnUiThread.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.FloatingMemo;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocThumbnailData;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocumentManager;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImListMenuPopup;
import com.tion.solution.tmm.R;
import java.util.ArrayList;
import java.util.HashMap;

public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {
    /**
     * Used as the sender tag both in log lines and in every UpdateMain.updateRun call made here.
     */
    private static final String TAG;

    private ImListMenuPopup mListMenuPopup;
    private DocView mDocView;
    private DocumentManager mDocManager;
    /**
     * When true, showThumbnail lists only the entries flagged isFavorite and swaps the two tab
     * button backgrounds to the bookmark-on state.
     */
    private boolean isFavoritesThumnail = false;

    private PointerBitmapManager mPointerBitmapManager;
    /**
     * Selects which pointer bitmap getPointerBitmap returns. procRbDocviewModePointer resets it to
     * 0 as its last step.
     */
    private int colorIndex = 0;

    /**
     * Three colour components, sent unchanged as mCurColorIndex_0, _1 and _2 in both the memo
     * start intent and the settings update map.
     */
    private int[] LINE_COLOR_NEW = {233, 0, 0};

    private ArrayList<DocThumbnailData> mThumbnailList;

    private String mMeetingID;
    private String mMeetingStatus;
    private String mAttchedFileID;
    private String mChatReceiveUser;
    private boolean isObserver;
    /**
     * Page numbers are 1-based: thumbnail rows are selected with mCurrentPage - 1, so page 3
     * highlights row 2.
     */
    private int mCurrentPage;
    private int mTotalPage;
    private boolean mCompulsionYn;
    /**
     * Zero means the user may draw and write memos. Any other value makes setDrawingMode return
     * early and opens the memo as read-only.
     */
    private int mApprovalUserIdnfr;
    private int mCurLineType;

    private CheckBox cb_share_on_off;
    private RadioButton rb_docview_mode_draw;

    private ImageButton btn_undo;
    private ImageButton btn_redo;


    /**
     * Refuses to erase until every page is downloaded. For example, with 7 of 10 pages fetched it
     * shows a toast built from 7 and 10 and returns. It then checks that something exists to
     * delete, shared lines in sync mode and local lines otherwise. The erase itself runs in the
     * dismiss listener given to the yes/no dialog. Both paths pass page 0 to the check and erase
     * calls.
     */
    private void OnClickEraserAllPage_new() {
        // deleting is only possible once every page has been downloaded
        if (mDocManager.getTotalCount() != mTotalPage) {
            String message = getString(R.string.delete_page_format_msg_data_downloading,
                    mDocManager.getTotalCount(), mTotalPage);
            Util.showToast(getApplicationContext(), message, 1);
            return;
        }
        if (isSyncMode() && isMeetingUserProcess()) {
            // In shared mode the check uses the synchronised lines rather than the local ones, so
            // local-only strokes do not count.
            if (!mDocView.mDrawBoardMgn.isPageDisplaySyncLine(0)) {
                Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), 1);
                return;
            }

            getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.docviewer_msg_delete_line_all_doc),
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mDocView.mDrawBoardMgn.EraserSyncPage(0);
                            // isSyncMode is read again here because the listener runs when the
                            // dialog closes, and the mode may have changed since the first check.
                            if (true == isSyncMode()) {
                                saveMetaDataForShare("deleteAllPage", "");
                            }
                            // History is cleared after the erase and the buttons are refreshed, so
                            // undo/redo no longer points at strokes that were removed.
                            mDocView.mDrawBoardMgn.setUndoRedoClear();
                            setUndoReDoButton();
                        }
                    }, null);
        } else {
            if (!mDocView.mDrawBoardMgn.isPageDisplayLine(0)) {
                Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), 1);
                return;
            }
            getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.docviewer_msg_delete_line_all_doc),
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mDocView.mDrawBoardMgn.EraserPage(0);
                            mDocView.mDrawBoardMgn.setUndoRedoClear();
                            setUndoReDoButton();
                        }
                    }, null);
        }
    }


    private ImageButton ib_thumbnail_onoff;
    private ImageButton ib_favorite_thumbnail_onoff;

    private LinearLayout panel_menu_bar_left;

    private LinearLayout lv_thumbnail;
    private ListView lv_thumbnail_list;
    private LinearLayout lv_thumbnail_nodata;

    private ThumbnaildAdapter adapterThumbnail;

    /**
     * Both branches post their work to the UI thread. Showing rebuilds the adapter on every call.
     * In favourites mode it copies matching entries into a new list and shows the no-data view
     * when that list is empty. Hiding keeps the left panel visible, hides only the list and gives
     * the tab buttons their closed backgrounds.
     */
    private void showThumbnail(boolean isShow) {

        if (isShow) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFavoritesThumnail) {

                        ArrayList<DocThumbnailData> tlList = new ArrayList<>();

                        for (int i = 0; i < mThumbnailList.size(); i++) {
                            if (mThumbnailList.get(i).isFavorite) {
                                tlList.add(mThumbnailList.get(i));
                            }
                        }

                        adapterThumbnail = new ThumbnaildAdapter(DocViewerActivity.this, R.layout.thumbnail_row, tlList);
                        if (tlList.size() == 0) {
                            lv_thumbnail_list.setVisibility(View.GONE);
                            lv_thumbnail_nodata.setVisibility(View.VISIBLE);
                        } else {
                            lv_thumbnail_list.setVisibility(View.VISIBLE);
                            lv_thumbnail_nodata.setVisibility(View.GONE);
                        }
                        ib_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_thumb_off);
                        ib_favorite_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_bookmark_on);
                    } else {
                        adapterThumbnail = new ThumbnaildAdapter(DocViewerActivity.this, R.layout.thumbnail_row, mThumbnailList);
                        lv_thumbnail_list.setVisibility(View.VISIBLE);
                        lv_thumbnail_nodata.setVisibility(View.GONE);
                        ib_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_thumb_on);
                        ib_favorite_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_bookmark_off);
                    }


                    lv_thumbnail_list.setAdapter(adapterThumbnail);
                    panel_menu_bar_left.setVisibility(View.VISIBLE);
                    lv_thumbnail.setVisibility(View.VISIBLE);

                    adapterThumbnail.notifyDataSetChanged();
                    panel_menu_bar_left.invalidate();
                    lv_thumbnail_list.invalidate();

                    // Re-highlights the current page, converting the 1-based page number to a
                    // 0-based row.
                    setSelectedThumbnailList(mCurrentPage - 1);
                    lv_thumbnail_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                            // When isMeetingUserProcess() is false during sync mode, taps do not
                            // navigate. Observers get no toast, and other participants get a hint.
                            if (!isMeetingUserProcess() && isSyncMode()) {
                                // page navigation is disabled while following a shared session
                                if (!isObserver) {
                                    Toast.makeText(DocViewerActivity.this, getString(R.string.docviewer_disabled_button_hint_share),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // The item comes from the adapter rather than from mThumbnailList,
                                // so in favourites mode the position indexes the filtered list.
                                // Its 1-based page number is converted to the 0-based index used
                                // by moveToPageBySeekBarNavi.
                                DocThumbnailData docThumbnailData = (DocThumbnailData) adapterThumbnail.getItem(position);
                                moveToPageBySeekBarNavi(docThumbnailData.page - 1);
                            }

                        }
                    });
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    panel_menu_bar_left.setVisibility(View.VISIBLE);
                    lv_thumbnail.setVisibility(View.GONE);
                    ib_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_close_top);
                    ib_favorite_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_close_bottom);

                    panel_menu_bar_left.invalidate();
                    lv_thumbnail_list.invalidate();
                    setSelectedThumbnailList(mCurrentPage - 1);
                }
            });
        }

    }

    private void setChatReceiveUserInfo() {
        // Skips the update while the receiver text view is null.
        if (null != tv_chat_receive_user) {
            tv_chat_receive_user.setText(mChatReceiveUser);
        }
    }

    private void onPopupMenu(View view) {
        // The popup is created once, anchored to the first view passed in. Later calls reuse it
        // with that first anchor.
        if (mListMenuPopup == null) {
            mListMenuPopup = new ImListMenuPopup(this, view);
        }
        mListMenuPopup.setPopupProperty(0, "");
        mListMenuPopup.show();
    }

    /**
     * Checks the share box and stores the compulsion flag before saving mode 4 with the current
     * meeting status.
     */
    public void onPopupMenuSync(boolean mCompulsionYn) {
        cb_share_on_off.setChecked(true);
        this.mCompulsionYn = mCompulsionYn;
        getInstanceProcSave().procSaveMode(4, mMeetingStatus);
    }

    private int indexShape;


    private CheckBox[] cb_line_color;
    private RadioButton rb_line_size_1;
    private RadioButton rb_line_size_2;
    private RadioButton rb_line_size_3;
    private RadioButton rb_line_type_1;
    private RadioButton rb_line_type_2;
    private RadioGroup rg_line_type;
    private RadioGroup rg_line_size;

    private RadioGroup rg_pointer_size;

    private TextView tv_chat_receive_user;


    /**
     * Shows or hides undo and redo together. The change is posted so callers need not be on the UI
     * thread.
     */
    private void showToolbarDeleteMenu(final boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "showToolbarDeleteMenu:" + isShow);
                btn_undo.setVisibility(isShow == true ? View.VISIBLE : View.GONE);
                btn_redo.setVisibility(isShow == true ? View.VISIBLE : View.GONE);
            }
        });
    }


    /**
     * Memo mode hides undo/redo first. If the memo service is already running, an event is sent to
     * it instead of starting it a second time.
     */
    private void procRbDocviewModeMemo() {
        showToolbarDeleteMenu(false);

        if (FloatingMemo.isServiceRunningCheck(this)) {
            UpdateMain.getInstance().updateRun(TAG, 400001, null);

        } else {

            // The memo is writable only when mApprovalUserIdnfr is 0, the same condition that
            // allows drawing mode.
            boolean isWritable = mApprovalUserIdnfr == 0;
            Intent startMemoSvc = new Intent(this, FloatingMemo.class);
            startMemoSvc.putExtra("VIEWER_TYPE", 20);
            startMemoSvc.putExtra("ATTACHED_FILE_ID", mAttchedFileID);
            startMemoSvc.putExtra("WRITABLE", isWritable);
            startMemoSvc.putExtra("MEMO_ID", "");
            startMemoSvc.putExtra("NOTE_ID", "");
            startMemoSvc.putExtra("MEETING_ID", mMeetingID);
            startMemoSvc.putExtra("CURRENT_PAGE", mCurrentPage);
            startMemoSvc.putExtra("TOTAL_PAGE", mTotalPage);
            startMemoSvc.putExtra("MEETING_TITLE", "meetingTitle");
            // The current drawing tool state is copied into the intent so the memo starts with the
            // same line type, colour, size and shape.
            startMemoSvc.putExtra("mCurLineType", mCurLineType);
            startMemoSvc.putExtra("mCurColorIndex_0", LINE_COLOR_NEW[0]);
            startMemoSvc.putExtra("mCurColorIndex_1", LINE_COLOR_NEW[1]);
            startMemoSvc.putExtra("mCurColorIndex_2", LINE_COLOR_NEW[2]);
            startMemoSvc.putExtra("mCurLineSize", LineDataManager.getInstance().getLineItemForSetting().getLineSize());
            startMemoSvc.putExtra("mCurShape", mDocView.mDrawBoardMgn.getSettingInfo().getShapeType());

            LogUtil.d(TAG, "# floatingMemo meetingId:" + mMeetingID + ", attachedFileId:" + mAttchedFileID
                    + ", mCurrentPage:" + mCurrentPage + ", isWritable:" + isWritable);

            // Limits the intent to the named package, so only a service in that package receives
            // it.
            startMemoSvc.setPackage("com.tion.solution.tmm.wemeets");
            startService(startMemoSvc);

        }

    }


    /**
     * Re-applies whatever toolbar radio buttons and colour boxes are currently checked, then
     * forwards the resulting settings to a running memo.
     */
    private void procRbDocviewModeDraw() {
        procLineType(rg_line_type.getCheckedRadioButtonId());
        procLineSize(rg_line_size.getCheckedRadioButtonId());
        procPointerSize(rg_pointer_size.getCheckedRadioButtonId());
        procLineNPointerColor();
        sendSettingToolToMemo(3);
    }

    private void procRbDocviewModeTouch() {
        setTouchMode();
        showMemoInfoBox(false, false);
        showDrawToolBar(false);
    }

    /**
     * Sends the settings only when the memo service is running and the DocView is in drawing mode.
     * The map is wrapped as the single element of the list payload of event 400000.
     */
    private void sendSettingToolToMemo(int mode) {
        LogUtil.d(TAG, "sendSettingToolToMemo : " + mode);
        if (!FloatingMemo.isServiceRunningCheck(this)) {
            LogUtil.d(TAG, "sendSettingToolToMemo ::: FloatingMemo isRunning is false");
            return;
        }
        int docViewMode = mDocView.getMode();
        // 30: drawing mode
        if (30 != docViewMode) {
            LogUtil.d(TAG, "sendSettingToolToMemo ::: DocView.DRAWING_MODE != mDocView.getMode()");
            return;
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mCurLineType", mCurLineType);
        map.put("mCurColorIndex_0", LINE_COLOR_NEW[0]);
        map.put("mCurColorIndex_1", LINE_COLOR_NEW[1]);
        map.put("mCurColorIndex_2", LINE_COLOR_NEW[2]);
        map.put("indexShape", indexShape);
        map.put("mCurLineSize", LineDataManager.getInstance().getLineItemForSetting().getLineSize());
        map.put("mCurShape", mDocView.mDrawBoardMgn.getSettingInfo().getShapeType());

        ArrayList<Object> array = new ArrayList<Object>();
        array.clear();
        array.add(map);

        UpdateMain.getInstance().updateRun(TAG, 400000, array);
    }

    /**
     * Pointer mode switches the view, hides the memo box and draw toolbar, then forces pointer
     * setup with the middle pointer size.
     */
    private void procRbDocviewModePointer() {
        setPointerMode();
        showMemoInfoBox(false, false);
        showDrawToolBar(false);

        procRbLineType4();
        procRbLineSize2();
        procPointerSize(R.id.rb_pointer_size_2);

        colorIndex = 0;
    }

    private void procLineType(int checkedId) {
        switch (checkedId) {
            case R.id.rb_line_type_1:
                LogUtil.d(TAG, "procLineType, checkedId : rb_line_type_1");
                break;

            case R.id.rb_line_type_2:
                LogUtil.d(TAG, "procLineType, checkedId :rb_line_type_2");
                break;

            case R.id.rb_line_type_3:
                LogUtil.d(TAG, "procLineType, checkedId : rb_line_type_3");
                break;

            default:
                break;
        }
    }


    /**
     * Drawing mode is requested first, but setDrawingMode may return early for approval users, and
     * the remaining steps run anyway. The size radio maps to widths 2, 5 or 10 for this type. With
     * no size checked, the width is left unchanged.
     */
    private void procRbLineType1() {
        setDrawingMode(2918);
        mDocView.mDrawBoardMgn.setSettingType(1);
        setLineType(1);
        setRbDocviewMode(1);
        if (rb_line_size_1.isChecked()) setLineSize(2);
        else if (rb_line_size_2.isChecked())
            setLineSize(5);
        else if (rb_line_size_3.isChecked())
            setLineSize(10);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showDrawToolBarMiddle(true);
                showDrawToolBarMiddleShape(true);
                showDrawToolBarMiddleLineSize(true);
                showDrawToolBarMiddleEraser(false);
                showDrawToolBarMiddlePointerSize(false);
            }
        });
    }

    /**
     * Same flow as type 1 but with wider sizes: size radio 1, 2 or 3 gives 12, 19 or 26. So size 2
     * with type 2 selected sets 19.
     */
    private void procRbLineType2() {
        setDrawingMode(2945);
        mDocView.mDrawBoardMgn.setSettingType(2);
        setLineType(2);
        setRbDocviewMode(2);
        if (rb_line_size_1.isChecked()) setLineSize(12);
        else if (rb_line_size_2.isChecked())
            setLineSize(19);
        else if (rb_line_size_3.isChecked())
            setLineSize(26);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDrawToolBarMiddle(true);
                showDrawToolBarMiddleShape(true);
                showDrawToolBarMiddleLineSize(true);
                showDrawToolBarMiddleEraser(false);
                showDrawToolBarMiddlePointerSize(false);
            }
        });
    }

    /**
     * Type 3 sets no line size. The toolbar shows only the eraser section and hides the middle
     * bar, shape and size controls.
     */
    private void procRbLineType3() {
        setDrawingMode(2981);
        mDocView.mDrawBoardMgn.setSettingType(3);
        setLineType(3);
        setRbDocviewMode(3);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showDrawToolBarMiddle(false);
                showDrawToolBarMiddleShape(false);
                showDrawToolBarMiddleLineSize(false);
                showDrawToolBarMiddleEraser(true);
                showDrawToolBarMiddlePointerSize(false);
            }
        });
    }


    /**
     * Unlike types 1 to 3, this goes through setPointerMode rather than setDrawingMode, so the
     * approval check does not apply. The toolbar calls here are made directly, not through
     * runOnUiThread.
     */
    private void procRbLineType4() {
        setPointerMode();
        mDocView.mDrawBoardMgn.setSettingType(4);

        showDrawToolBarMiddle(true);
        showDrawToolBarMiddleShape(false);
        showDrawToolBarMiddleLineSize(false);
        showDrawToolBarMiddleEraser(false);
        showDrawToolBarMiddlePointerSize(true);
    }

    private void procLineSize(int checkedId) {
        switch (checkedId) {
            case R.id.rb_line_size_1:
                procRbLineSize1();
                break;
            case R.id.rb_line_size_2:
                procRbLineSize2();

                break;
            case R.id.rb_line_size_3:
                procRbLineSize3();

                break;
            default:
                break;
        }
    }

    /**
     * drawingEnd is called before the width changes. The width depends on the line type: 2 for
     * type 1 and 12 for type 2. With type 3 checked, nothing is set.
     */
    private void procRbLineSize1() {
        mDocView.drawingEnd();

        if (rb_line_type_1.isChecked()) setLineSize(2);
        else if (rb_line_type_2.isChecked())
            setLineSize(12);
    }

    /**
     * Middle size: 5 for line type 1 and 19 for line type 2, matching the mapping in
     * procRbLineType1 and procRbLineType2.
     */
    private void procRbLineSize2() {
        mDocView.drawingEnd();
        if (rb_line_type_1.isChecked()) setLineSize(5);
        else if (rb_line_type_2.isChecked())
            setLineSize(19);
    }

    /**
     * Largest size: 10 for line type 1 and 26 for line type 2.
     */
    private void procRbLineSize3() {
        mDocView.drawingEnd();
        if (rb_line_type_1.isChecked()) setLineSize(10);
        else if (rb_line_type_2.isChecked())
            setLineSize(26);
    }



    /**
     * Maps the checked pointer radio to size 1, 2 or 3. An unknown id leaves the pointer
     * unchanged.
     */
    private void procPointerSize(int checkedId) {
        switch (checkedId) {
            case R.id.rb_pointer_size_1:
                setPointerSize(1);
                break;

            case R.id.rb_pointer_size_2:
                setPointerSize(2);
                break;

            case R.id.rb_pointer_size_3:
                setPointerSize(3);
                break;

            default:
                break;
        }
    }

    /**
     * The bitmap is looked up by the current colorIndex and the new size. The manager then records
     * both, so later lookups use the same pair.
     */
    private void setPointerSize(int size) {
        mPointerBitmapManager.setPointerSize(size);
        mDocView.setBitmapPointer(mPointerBitmapManager.getPointerBitmap(colorIndex, size));

        mPointerBitmapManager.setCurrentPointerBitmapIndex(colorIndex);
        mPointerBitmapManager.setCurrentPointerSize(size);
    }

    /**
     * Calls setLineNPointColor for every checked colour box, in array order.
     */
    private void procLineNPointerColor() {
        for (int index = 0; index < cb_line_color.length; index++) {

            if (cb_line_color[index].isChecked()) {
                setLineNPointColor(cb_line_color[index]);
            }
        }
    }


    /**
     * Index 2 and 3 pick their own selectors. 1 and any other value fall back to the mode 1
     * selector.
     */
    private void setRbDocviewMode(int selectorIndex) {
        if (null == rb_docview_mode_draw) return;

        int selectorId = R.drawable.draw_mode_1_selector;
        if (selectorIndex == 2) selectorId = R.drawable.draw_mode_2_selector;
        else if (selectorIndex == 3) selectorId = R.drawable.draw_mode_3_selector;
        rb_docview_mode_draw.setBackgroundResource(selectorId);
    }




    private void setMemoMode() {
        setDocViewMode(20, 3082);
    }

    private void setTouchMode() {
        setDocViewMode(10, 3087);
    }

    private void setPointerMode() {
        setDocViewMode(40, 3089);
    }


    /**
     * Drawing is blocked whenever mApprovalUserIdnfr is non-zero. The mode code passed in is
     * forwarded with view mode 30.
     */
    private void setDrawingMode(int mode) {
        if (0 != mApprovalUserIdnfr) {
            LogUtil.d(TAG, "setDrawingMode, mApprovalUserIdnfr :" + mApprovalUserIdnfr);
            return;
        } else {
            setDocViewMode(30, mode);
        }
    }


    /**
     * Returns early when the view already has the requested mode, so repeated calls do not reset
     * it. A false result from setMode is only logged, and any exception is printed and swallowed,
     * so callers always continue.
     */
    private void setDocViewMode(int docviewMode, int i) {
        boolean isSetMode = false;

        LogUtil.d(TAG, "setDocViewMode, set :" + docviewMode + ", i:" + i);
        try {
            if (mDocView.getMode() == docviewMode) return;
            isSetMode = mDocView.setMode(docviewMode);
            if (!isSetMode) LogUtil.d(TAG, "setDocViewMode, set mode fail!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
