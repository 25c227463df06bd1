/*
 * Runs the document-box screen. It shows a folder list, both inline and in a side drawer, a
 * breadcrumb bar built from the current path, and an expandable list with pull-to-load-more that
 * switches between a meeting-grouped adapter and a flat file adapter. A DataBoxPresenter fetches
 * the data and calls back through the View methods here. Server and push events arrive in
 * update(), which handles the screen-specific codes and then always passes the event on through
 * dataBoxUpdate to the presenter. Select mode returns the chosen files to the caller; share mode
 * gathers files and members and sends a share request.
 */
package com.pelridor.pump.ppm.solution.ui.databox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.multilogin.LimitMultipleLogins;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.DocboxListItem;
import com.pelridor.pump.ppm.solution.net.data.DocboxMeetingListItem;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000050;
import com.pelridor.pump.ppm.solution.net.data.SearchMeetingAttendeeItem;
import com.pelridor.pump.ppm.solution.offline.DocboxDBFactory;
import com.pelridor.pump.ppm.solution.offline.service.InterfaceItem;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.base.PumpBaseApplication;
import com.pelridor.pump.ppm.solution.ui.databox.FolderListAdapter.OnFolderSelectListener;
import com.pelridor.pump.ppm.solution.ui.databox.data.FolderEnum;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.OfflineDocViewerActivity;
import com.pelridor.pump.ppm.solution.util.CustomDrawable;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImAddMembersForSharePopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.SettingPopup;
import com.tion.solution.tmm.R;
import com.telvetia.lib.pulltorefresh.library.PullToRefreshBase;
import com.telvetia.lib.pulltorefresh.library.PullToRefreshBase.Mode;
import com.telvetia.lib.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.telvetia.lib.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBoxActivity extends PPMBaseActivity implements DataBoxPresenter.View, OnClickListener {
    private static final String TAG = "DataBoxActivity";

    /**
     * Request code for viewer launches whose result (file id, update flag, note flag) is read back
     * in onActivityResult to refresh the matching row.
     */
    private static final int FILE_OPENED_REQUEST_CODE = 1000;

    private DrawerLayout drawerLayout;
    private View leftLayout, rightLayout;

    private TextView tvEmpty;
    private ListView folderListView;
    private LinearLayout layout_shotcuts;
    private HorizontalScrollView scroller;

    /**
     * This wrapper provides the pull-from-end paging gesture; expandableListView is its inner
     * list, and the group and child click listeners are attached to that inner list.
     */
    PullToRefreshExpandableListView fileListView;
    ExpandableListView expandableListView;
    private TextView tvSelected;
    private Button badge_total;

    // File Setting
    private TextView tvSortLabel;
    private ImAddMembersForSharePopup mSharePopup;

    // Adapter
    private FolderListAdapter folderListAdapter;
    private MeetingExpandableListAdapter meetingListAdapter;
    private FileListAdapter fileListAdapter;

    // Presenter
    private DataBoxPresenter presenter = new DataBoxPresenter();
    /**
     * Busy flags. IS_DOWNLOAD_ING decides which document-type code requestOnline_4 sends and
     * whether an upload result continues a download. Every download-failure path sets it back to
     * false.
     */
    private boolean IS_UPLOAD_ING = false;
    private boolean IS_DOWNLOAD_ING = false;
    private boolean IS_MEMO_UPLOAD_ING = false;

    /**
     * NEW DATABOX
     */
    private TasClientManager mConnectionManager = null;

    private ImageButton mBtnShare, mBtnComplete, mMoveMeeting;
    private ImageButton mMenuRefresh, mMenuLockScreen;
    private Button mMenuSorting;

    /**
     * These flags are static, so every instance shares them and they outlive the activity.
     * onCreate resets select and share mode, then initActionbar reloads select mode, the meeting
     * flag and the favorite flag from the launching intent.
     */
    public static Boolean mSelectMode = false;
    public static Boolean mShareMode = false;

    public static Boolean mIsMeetingProcess = false;
    public static Boolean mIsFavorite = false;

    /**
     * Selected ids as returned by fileListAdapter. They stay comma-separated until
     * onCompleteShareMembers turns the commas into semicolons, and they are cleared whenever share
     * or select mode ends.
     */
    private String mSelectedFiles = "";
    private String mSelectedFolders = "";
    private String mSelectedFilesName = "";
    private String mSelectedFoldersName = "";

    // SHARE INFO
    private String mAddMeetingAttendeesUserIdnfr = "";
    private String mAddMeetingAttendeesName = "";

    /**
     * Counts the breadcrumb buttons currently in the bar. Each button's id is DYNAMIC_VIEW_ID plus
     * this count, so three segments get 0x8001, 0x8002 and 0x8003.
     */
    int numButton = 0;
    int DYNAMIC_VIEW_ID = 0x8000;

    // current docbox gubn code
    private String mCurrentDocGubnCd = "";

    private SettingPopup mSettingPopup = null;

    private LinearLayout mUploadMydoc;
    private LinearLayout mUploadSharedoc;
    private LinearLayout mUploadGcampdoc;

    /**
     * Upload paging state, kept static. UPLOADING_META_DATA holds one entry per page and is
     * indexed with UPLOADING_CURRENT_PAGE - 1, so it must not be empty when a page is sent.
     */
    private static int UPLOADING_CURRENT_PAGE = 1;
    private static int UPLOADING_TOTAL_PAGE = 1;
    private static DocboxListItem UPLOADING_ITEM;
    private static ArrayList<InterfaceItem> UPLOADING_META_DATA = new ArrayList<InterfaceItem>();

    /**
     * Download paging state, exposed to other classes through the static getters below.
     * DOWNLOADING_PER_PAGE is the step dataBoxUpdate uses to work out the next start index.
     */
    private static int DOWNLOADING_CURRENT_PAGE = 1;
    private static int DOWNLOADING_TOTAL_PAGE = 1;
    private static int DOWNLOADING_PER_PAGE = 10;
    private static String DOWNLOADING_FILE_TYPE = "101";
    private static DocboxListItem DOWNLOADING_ITEM = null;

    private static ResponseM00000050 DOWNLOADING_LIST = null;

    /**
     * 다운로드 목록 셋팅
     */
    public static void setDownloadList(ResponseM00000050 item) {
        DOWNLOADING_LIST = item;
    }

    /**
     * 다운로드 목록 가져오기
     */
    public static ResponseM00000050 getDownloadList() {
        return DOWNLOADING_LIST;
    }

    /**
     * 다운로드 중인 파일 아이템
     */
    public static DocboxListItem getDownloadFile() {
        return DOWNLOADING_ITEM;
    }

    public static int getDownloadPage() {
        return DOWNLOADING_CURRENT_PAGE;
    }

    public static int getDownloadPerPage() {
        return DOWNLOADING_PER_PAGE;
    }

    /**
     * 로컬 파일 타입
     */
    public static String getLocalFileType() {
        return DOWNLOADING_FILE_TYPE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSelectMode = false;
        mShareMode = false;
        PPMBaseActivity.isLogin = true;
        setContentView(R.layout.databox_activity);
        initActionbar();
        initLayout();
        mConnectionManager = TasClientManager.getInstance();
        this.presenter = new DataBoxPresenter();
        this.presenter.setView(this);
        this.presenter.onCreate();

        if (mIsFavorite) {
            this.folderListAdapter.setFavoriteSetting();
            folderListView.setSelection(3);
            this.presenter.currentFolder = FolderEnum.FAVORITE_DATA;
            mCurrentDocGubnCd = this.presenter.currentFolder.folderID;
            this.presenter.requestFileListNewType(this.folderListAdapter.getItem(3));
        }
        // Called in every case; in favorite mode it runs after the favorite folder request.
        this.presenter.requestFileRefresh();
    }

    @Override
    protected void onResumeSub() {
        super.onResumeSub();
        registerUiUpdater();
        this.presenter.requestBadgeCnt();
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is hidden first, while the activity is still alive, so no downloading
        // dialog is left on screen. The updater is unregistered after super.onDestroy.
        showLoadingDialog2(false);
        super.onDestroy();
        unregisterUiUpdater();
    }

    private void initLayout() {
        tvEmpty = (TextView) findViewById(R.id.empty);
        drawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer);
        leftLayout = findViewById(R.id.layout_left);
        rightLayout = findViewById(R.id.layout_right);
        badge_total = (Button) findViewById(R.id.badge_total);
        // 좌측사이드

        // 상위
        folderListAdapter = new FolderListAdapter(this);
        folderListAdapter.setOnFolderSelectListener(folderSelectListener);

        layout_shotcuts = (LinearLayout) findViewById(R.id.layout_shotcuts);
        scroller = (HorizontalScrollView) findViewById(R.id.scroller);

        folderListView = (ListView) findViewById(R.id.list_folder);
        folderListView.setAdapter(folderListAdapter);

        // side바 용도
        ListView folderListView2 = (ListView) findViewById(R.id.list_folder_side);
        folderListView2.setAdapter(folderListAdapter);

        fileListView = (PullToRefreshExpandableListView) findViewById(R.id.list_files);
        // Only pull-from-end is enabled: the gesture loads the next page through the presenter.
        // The list-update callbacks switch the mode to DISABLED once the last page has arrived.
        fileListView.setMode(Mode.PULL_FROM_END);
        fileListView.getLoadingLayoutProxy().setPullLabel("놓아서 더보기...");
        fileListView.getLoadingLayoutProxy().setReleaseLabel("놓아서 더보기...");

        fileListView.setOnRefreshListener(new OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                DataBoxActivity.this.presenter.requestFIleListNext();
            }
        });

        // Both adapters are created up front but neither is attached here. onUpdateMeetingFileList
        // or onUpdateFileList attaches whichever one matches the data that comes in.
        meetingListAdapter = new MeetingExpandableListAdapter(this);
        fileListAdapter = new FileListAdapter(this);

        expandableListView = fileListView.getRefreshableView();
        expandableListView.setOnGroupClickListener(groupClickListener);
        expandableListView.setOnChildClickListener(childClickListener);

        /** File Setting */
        this.tvSortLabel = (TextView) findViewById(R.id.sort_option_label);
        this.tvSelected = (TextView) findViewById(R.id.tv_selected);

        this.mBtnComplete = (ImageButton) findViewById(R.id.ib_btn_complete);

        this.mMoveMeeting = (ImageButton) findViewById(R.id.move_meeting);
        this.mMoveMeeting.setVisibility(View.GONE);

        this.mBtnShare = (ImageButton) findViewById(R.id.share_files);

        this.mMenuRefresh = (ImageButton) findViewById(R.id.refresh);
        this.mMenuSorting = (Button) findViewById(R.id.sorting);
        this.mMenuLockScreen = (ImageButton) findViewById(R.id.lockscreen);

        LinearLayout root_layout = (LinearLayout) findViewById(R.id.root_layout);
        root_layout.setBackground(new CustomDrawable());

        // Must run after every button above has been looked up, because it changes the visibility
        // of each one.
        showHideButtons();

        // 레이아웃 설정
        updateSideMenuState();
    }

    private void initActionbar() {
        // Copies three launch flags into the static fields before the layout is built. The base
        // action bar is hidden because the layout supplies its own header buttons.
        Intent intent = getIntent();
        mSelectMode = intent.getBooleanExtra("databox_select_mode", false);
        mIsMeetingProcess = intent.getBooleanExtra("is_meeting_processing", false);
        mIsFavorite = intent.getBooleanExtra("is_favorite_files", false);

        LogUtil.d(TAG, "initActionbar mSelectMode:" + mSelectMode + ", mIsFavorite:"+mIsFavorite+", mIsMeetingProcess:"+mIsMeetingProcess);

        getPumpBaseActionBar().hide();
    }

    /**
     * In select or share mode it shows the selection counter and the complete button and hides
     * share, sorting and refresh. Otherwise it does the reverse. The lock-screen button is hidden
     * in both branches.
     */
    private void showHideButtons() {

        LogUtil.d(TAG, "showHideButtons  mSelectMode: " + mSelectMode + ", mShareMode:" + mShareMode);
        if (mSelectMode || mShareMode) {
            tvSelected.setVisibility(View.VISIBLE);
            mBtnComplete.setVisibility(View.VISIBLE);

            tvSortLabel.setVisibility(View.GONE);

            mBtnShare.setVisibility(View.GONE);

            mMenuSorting.setVisibility(View.GONE);
            mMenuRefresh.setVisibility(View.GONE);
            mMenuLockScreen.setVisibility(View.GONE);

        } else {
            tvSelected.setVisibility(View.GONE);
            mBtnComplete.setVisibility(View.GONE);

            mBtnShare.setVisibility(View.VISIBLE);

            mMenuSorting.setVisibility(View.VISIBLE);
            mMenuRefresh.setVisibility(View.VISIBLE);
            mMenuLockScreen.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateFolderList(List<FolderEnum> dataList) {
        this.folderListAdapter.setList(dataList);
    }

    @Override
    public void onUpdateFolderListUpdate(final int folderid, final int badgecnt, final boolean isUiUpdate) {
        folderListAdapter.getItem(folderid).badge_cnt = badgecnt;

        if (!isUiUpdate) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DataBoxActivity.this.folderListAdapter.notifyDataSetChanged();
            }

        });

    }

    @Override
    public void onUpdatePath(final String path) {
        if (TextUtils.isEmpty(path)) {
            LogUtil.d(TAG, "onUpdatePath path is empty");
            return;
        }

        final String path2;
        if (path.startsWith("/"))
            path2 = path.substring(1);
        else
            path2 = path;

        final String[] splitText = path2.split("/");

        // Old buttons and arrows are removed only when an earlier build left some. numButton
        // restarts at zero, so the ids reuse the same range.
        if (numButton > 0) {
            layout_shotcuts.removeAllViews();
            numButton = 0;
        }

        for (int i = 0; i < splitText.length; i++) {
            numButton++;

            final Button dynamicBtn = new Button(this);
            dynamicBtn.setId(DYNAMIC_VIEW_ID + numButton);
            // The text before "::" becomes the visible label.
            final String temp = splitText[i].substring(0, splitText[i].indexOf("::"));
            dynamicBtn.setText(temp);
            dynamicBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            dynamicBtn.setTextColor(getResources().getColorStateList(R.color.btn_databox_path_textcolor_selector));
            dynamicBtn.setTypeface(dynamicBtn.getTypeface(), Typeface.NORMAL);
            dynamicBtn.setPadding(30, 0, 30, 0);
            dynamicBtn.setBackgroundResource(R.drawable.btn_round_selector);

            // button attributes
            final int finalI = i;
            LinearLayout.LayoutParams rprms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    (int) (34 * getResources().getDisplayMetrics().density));

            // add button to the parent view
            layout_shotcuts.addView(dynamicBtn, rprms);
            // define button click event
            dynamicBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped button is highlighted at once, before the presenter request goes
                    // out.
                    dynamicBtn.setTextColor(Color.parseColor("#ffffff"));
                    dynamicBtn.setBackgroundResource(R.drawable.btn_selected_round_selector);
                    // The id is the text after "::"; the +2 skips both colons.
                    String requestPath = splitText[finalI].substring(splitText[finalI].indexOf("::") + 2);

                    LogUtil.d(TAG, "#423 onUpdatePath requestPath:" + requestPath);
                    DataBoxActivity.this.presenter.requestFileListNewType(requestPath);
                }
            });

            // Show arrow ( > )
            if (i != splitText.length - 1) {
                ImageView arrow = new ImageView(this);
                arrow.setImageResource(R.drawable.ic_next);
                arrow.setPadding(20, 10, 20, 10);
                LinearLayout.LayoutParams arrowprms;
                arrowprms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        (int) (24 * getResources().getDisplayMetrics().density));

                layout_shotcuts.addView(arrow, arrowprms);
            } else {
                dynamicBtn.setBackgroundResource(R.drawable.btn_selected_round_selector);
                dynamicBtn.setTextColor(Color.parseColor("#ffffff"));
            }
        }

        // The 100 ms delay lets the new buttons be laid out before the bar scrolls to its right
        // end, so the deepest segment is visible.
        scroller.postDelayed(new Runnable() {
            @Override
            public void run() {
                scroller.fullScroll(HorizontalScrollView.FOCUS_RIGHT);

            }
        }, 100L);
    }

    @Override
    public void onUpdateMeetingFileList(ArrayList<DocboxMeetingListItem> groupData, ArrayList<ArrayList<DocboxListItem>> childData, boolean isFirstPage, boolean isLastPage) {
        if (fileListView.getRefreshableView().getExpandableListAdapter() != meetingListAdapter)
            fileListView.getRefreshableView().setAdapter(meetingListAdapter);
        fileListView.setMode(isLastPage ? Mode.DISABLED : Mode.PULL_FROM_END);

        if (isFirstPage) {
            meetingListAdapter.setList(groupData, childData);
        } else {
            meetingListAdapter.addList(groupData, childData);
            moveListScroll(DisplayUtil.DPFromPixel(this, 50));
        }
    }

    @Override
    public void onUpdateFileList(ArrayList<DocboxListItem> dataList, boolean isFirstPage, boolean isLastPage) {
        LogUtil.d(TAG, "onUpdateFileList -- :" + dataList.size() + ", isFirstPage:" + isFirstPage + ", isLastPage:" + isLastPage);
        if (fileListView.getRefreshableView().getExpandableListAdapter() != fileListAdapter) {
            LogUtil.d(TAG, "onUpdateFileList here -- :");
            fileListView.getRefreshableView().setAdapter(fileListAdapter);
        }
        fileListView.setMode(isLastPage ? Mode.DISABLED : Mode.PULL_FROM_END);

        if (isFirstPage) {
            fileListAdapter.setList(dataList);
            fileListView.getRefreshableView().smoothScrollToPosition(0);
        } else {
            fileListAdapter.addList(dataList);
            moveListScroll(DisplayUtil.DPFromPixel(this, 50));
        }
        this.fileListAdapter.setChoiceMode(mSelectMode, mShareMode, this.presenter.currentFolder == FolderEnum.FAVORITE_DATA ? true : false);
        LogUtil.d(TAG, "-- onUpdateFileList:::" + fileListView.getMeasuredHeight());
    }

    @Override
    public ArrayList<DocboxMeetingListItem> getMeetingGroupList() {
        return meetingListAdapter.getGroupList();
    }

    @Override
    public ArrayList<DocboxListItem> getMeetingChildList(int groupPosition) {
        return meetingListAdapter.getChildList(groupPosition);
    }

    @Override
    public void updateExpandableList(int groupPosition) {
        meetingListAdapter.onGroupCollapsed(groupPosition);
        meetingListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshComplete() {
        fileListView.onRefreshComplete();
    }

    @Override
    public void setSortText(String string) {
        mMenuSorting.setText(string);
    }

    @Override
    public void setSortImage(Boolean ascendingFlag) {
        if (ascendingFlag) {
            mMenuSorting.setBackgroundResource(R.drawable.title_dropdown_button_selector);
        } else {
            mMenuSorting.setBackgroundResource(R.drawable.title_dropdown_button_reverse_selector);
        }

    }

    @Override
    public void onBackPressed() {

        LogUtil.d(TAG, "DataBoxActivity, onBackPressed, call");
        if (mSelectMode) {
            mSelectMode = false;
            this.setResult(Activity.RESULT_CANCELED);
            super.onBackPressed();
        } else {
            if (mShareMode) {
                new PumpDialogManager(this).showDialogCustomYesNo(getResources().getString(R.string.msg_share_files_stop), new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mSelectMode = false;
                        mShareMode = false;
                        DataBoxActivity.this.mSelectedFiles = "";
                        DataBoxActivity.this.mSelectedFolders = "";
                        DataBoxActivity.this.mBtnShare.setVisibility(View.VISIBLE);
                        DataBoxActivity.this.showHideButtons();
                        DataBoxActivity.this.presenter.requestFileRefresh();
                        DataBoxActivity.this.fileListAdapter.setChoiceMode(false, false);
                        DataBoxActivity.this.fileListAdapter.notifyDataSetChanged();
                    }
                }, null);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation decides the drawer lock and whether the left panel shows, so the side menu
        // is re-evaluated on every configuration change.
        super.onConfigurationChanged(newConfig);
        updateSideMenuState();
        getPumpBaseActionBar().matchWidth(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.ib_btn_back:
                onBackPressed();
                break;
            case R.id.ib_btn_complete:
                // The selections are cleared first because btn_complete reads them again from the
                // adapter.
                this.mSelectedFiles = "";
                this.mSelectedFolders = "";
                btn_complete();
                break;
            case R.id.lockscreen:
                LogUtil.d(TAG, "onOptionsItemSelected, menu, lockscreen");
                TionTaskManager.goLockScreenActivity(this);
                break;
            case R.id.move_meeting:
                LogUtil.d(TAG, "go main by R.id.move_meeting");
                // While a meeting is in progress, going back to the main screen is refused with a
                // toast.
                if (mIsMeetingProcess) {
                    Toast.makeText(this, this.getString(R.string.goMeetingBtnDisabled), Toast.LENGTH_SHORT).show();
                } else {
                    TionTaskManager.reverseMainActivity(this);
                }
                break;
            case R.id.refresh:
                LogUtil.d(TAG, "onOptionsItemSelected, menu, refresh");
                presenter.requestBadgeCnt();
                presenter.requestFileRefresh();
                break;
            case R.id.setting:
                mSettingPopup = SettingPopup.getInstance();
                mSettingPopup.showSettingPopup(this, findViewById(R.id.setting));
                break;
            case R.id.share_files:
                LogUtil.d(TAG, "go share_files");
                // A fresh, empty FileListAdapter replaces the old one. It is not the adapter
                // attached to the list, so the next onUpdateFileList sees the mismatch and
                // attaches it, and the refreshed list starts with no selection. The counter starts
                // at "0/10".
                mShareMode = true;
                this.mSelectedFiles = "";
                this.mSelectedFolders = "";
                showHideButtons();
                fileListAdapter = new FileListAdapter(this);
                onSelectedCntNoti(0);
                presenter.requestFileRefresh();
                break;
            case R.id.sorting:
                this.presenter.showSortPopupMenu(findViewById(R.id.sorting));
                break;
        }
    }

    @Override
    public void updateEmptyView(boolean isEmpty, final String msg, int debug) {
        Log.d(TAG, "updateEmptyView isEmpty:" + isEmpty + ", msg:" + msg + ", debug:" + debug);
        final boolean is = isEmpty;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 데이터가 없는 경우 해당 메시지를 뿌려 준다.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Log.d(TAG, "updateEmptyView >>>>");
                        fileListView.setVisibility(is ? View.INVISIBLE : View.VISIBLE);
                        tvEmpty.setVisibility(is ? View.VISIBLE : View.INVISIBLE);
                        tvEmpty.setText(msg);
                        onRefreshComplete();
                        if (is)
                            fileListView.setMode(Mode.DISABLED);
                        Log.d(TAG, "<<<<<<<<<< updateEmptyView");
                    }
                });
            }
        }).start();

    }

    /**
     * 사이드 메뉴 상태 업데이트
     */
    private void updateSideMenuState() {
        boolean isPortraitMode = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        if (isPortraitMode) {
            if (!DisplayUtil.isTabletFrom600DP(this)) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                leftLayout.setVisibility(View.GONE);
            }
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            leftLayout.setVisibility(View.VISIBLE);
        }
    }

    // ####################################################################
    // 리스너 및 기능정의
    // ####################################################################
    private void moveListScroll(final int y) {
        fileListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                fileListView.getRefreshableView().smoothScrollBy(y, 500);
            }
        }, 300L);
    }

    private OnFolderSelectListener folderSelectListener = new OnFolderSelectListener() {
        // The share button appears only for folder 0, and only outside both modes. In share mode,
        // tapping folder 0 does nothing; any other folder asks to stop sharing. The listener
        // passed first ends share mode and loads that folder, and the second sets the adapter
        // selection back to 0. Outside share mode the folder loads and mCurrentDocGubnCd is read
        // from currentFolder after the request call.
        @Override
        public void onFolderSelect(final int position) {

            // 첫 번째 폴더에서만 공유 버튼 표시
            if (position != 0) {
                folderListAdapter.setFistflag();
                mBtnShare.setVisibility(View.GONE);
            }
            else {
                if (!mSelectMode && !mShareMode )
                    mBtnShare.setVisibility(View.VISIBLE);
            }

            if (mShareMode) {
                if (position == 0) {
                    return;
                }

                new PumpDialogManager(DataBoxActivity.this).showDialogCustomYesNo(getResources().getString(R.string.msg_share_files_stop), new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mShareMode = false;
                        DataBoxActivity.this.mSelectedFiles = "";
                        DataBoxActivity.this.mSelectedFolders = "";
                        DataBoxActivity.this.showHideButtons();
                        if (position != 0) {
                            mBtnShare.setVisibility(View.GONE);
                        }
                        DataBoxActivity.this.presenter.requestFileListNewType(DataBoxActivity.this.folderListAdapter.getItem(position));
                    }
                }, new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        DataBoxActivity.this.folderListAdapter.setSelectPosition(0);
                    }
                });
            }
            else {
                if (position != 0) {
                    mBtnShare.setVisibility(View.GONE);
                }
                DataBoxActivity.this.presenter.requestFileListNewType(DataBoxActivity.this.folderListAdapter.getItem(position));
                mCurrentDocGubnCd = DataBoxActivity.this.presenter.currentFolder.folderID;
            }
        }
    };

    private OnGroupClickListener groupClickListener = new OnGroupClickListener() {
        // A meeting group goes to presenter.onMeetingGroupClick. In the flat list, minutes entries
        // and docTypeCd "BB" or "01" go to presenter.onFileListClick, and every other row goes to
        // onFileItemClick. Returning false keeps the default expand and collapse behaviour.
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

            LogUtil.d(TAG, "groupClickListener click...");

            if (parent.getExpandableListAdapter() == meetingListAdapter) {
                LogUtil.d(TAG, "OnGroupClickListener 999 ");
                DataBoxActivity.this.presenter.onMeetingGroupClick(meetingListAdapter.getGroup(groupPosition));
            }else if(parent.getExpandableListAdapter() == fileListAdapter){
                LogUtil.d(TAG, "OnGroupClickListener");

                if(fileListAdapter.getGroup(groupPosition).isMinutes || "BB".equals(fileListAdapter.getGroup(groupPosition).docTypeCd)
                        || "01".equals(fileListAdapter.getGroup(groupPosition).docTypeCd)){

                    DataBoxActivity.this.presenter.onFileListClick(fileListAdapter.getGroup(groupPosition));
                }else{
                    onFileItemClick(fileListAdapter.getGroup(groupPosition));
                }
            }
            return false;
        }

    };

    private OnChildClickListener childClickListener = new OnChildClickListener() {
        // Only children of the meeting list trigger an action. Returning false keeps the default
        // handling.
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            if (parent.getExpandableListAdapter() == meetingListAdapter) {
                LogUtil.d(TAG, "childClickListener");
                DataBoxActivity.this.presenter.onFileItemClick(meetingListAdapter.getChild(groupPosition, childPosition));
            }
            LogUtil.d(TAG, "childClickListener 11111111");
            return false;
        }
    };

    /**
     * Sends the tapped row to the presenter's list-click handling, the same path the group
     * listener uses for entries that are not plain files.
     */
    public void onFolderItemClick(DocboxListItem item) {
        this.presenter.onFileListClick(item);
    }

    /**
     * An uploaded file that is already downloaded opens locally. An uploaded file that is not
     * downloaded starts a download. A non-uploaded file opens only if it is downloaded; otherwise
     * nothing happens.
     */
    public void onFileItemClick(DocboxListItem item) {
        if (item.isUploadFile) {
            if (item.isDownloadedFile) {
                openDownloadFile(item);
            }
            else {
                onNewDownload(item);
            }
        }
        else if (item.isDownloadedFile) {
            openDownloadFile(item);
        }
    }

    /**
     * localDocGubunCd selects the viewer type: "100" gives 10 and also passes the meeting id and
     * title, "101" gives 11, and "102" gives 12 with an empty meeting id. Any other value shows a
     * message dialog. A null localDocGubunCd throws at equals.
     */
    private void openDownloadFile(DocboxListItem item) {
        if (item.localDocGubunCd.equals("100")) {
            LogUtil.d(TAG, "openDownloadFile MEET_100");
            Intent intent = new Intent(this, OfflineDocViewerActivity.class);
            intent.putExtra("VIEWER_TYPE", 10);
            intent.putExtra("ATTACHED_FILE_ID", item.attcFileId);
            intent.putExtra("MEETING_ID", item.mtngId);
            intent.putExtra("MEETING_TITLE", item.mtngTitl);
            intent.putExtra("NOTE_ID", "");
            intent.putExtra("is_meeting_processing", mIsMeetingProcess);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (item.localDocGubunCd.equals("101")) {
            LogUtil.d(TAG, "openDownloadFile MY_101");
            Intent intent = new Intent(this, OfflineDocViewerActivity.class);
            intent.putExtra("VIEWER_TYPE", 11);
            intent.putExtra("ATTACHED_FILE_ID", item.attcFileId);
            intent.putExtra("MEETING_ID", "");
            intent.putExtra("NOTE_ID", "");

            intent.putExtra("is_meeting_processing", mIsMeetingProcess);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (item.localDocGubunCd.equals("102")) {
            LogUtil.d(TAG, "openDownloadFile SHARE_102");
            Intent intent = new Intent(this, OfflineDocViewerActivity.class);
            intent.putExtra("VIEWER_TYPE", 12);
            intent.putExtra("ATTACHED_FILE_ID", item.attcFileId);
            intent.putExtra("MEETING_ID", "");
            intent.putExtra("NOTE_ID", "");
            intent.putExtra("is_meeting_processing", mIsMeetingProcess);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            LogUtil.d(TAG, "openDownloadFile else");
            String msg = getString(R.string.docbox_file_delete_file_view);
            getPumpDlgMgr().showDialogCustomConfirm(msg, null);
        }
    }

    /**
     * Resets upload paging to page 1 and loads the write and postit data for pages 1 to totalPage
     * from the local database, then sends page 1. The last-page flag is "Y" only when the list
     * holds exactly one entry, because the current page is 1.
     */
    public void onNewUpload(DocboxListItem item) {
        UPLOADING_CURRENT_PAGE = 1;
        UPLOADING_TOTAL_PAGE = item.totalPage;
        UPLOADING_ITEM = item;
        UPLOADING_META_DATA.clear();
        UPLOADING_META_DATA.addAll(DocboxDBFactory.getWriteAndPostit(this, item.attcFileId, 1, item.totalPage));
        requestOnline_4(UPLOADING_CURRENT_PAGE == UPLOADING_META_DATA.size() ? "Y" : "N");
    }

    /**
     * Sends the current page's write and postit data. The type code is "01" while IS_DOWNLOAD_ING
     * is set; otherwise it is characters 1–2 of localDocGubunCd, for example "102" gives "02".
     * That field therefore needs at least three characters.
     */
    private void requestOnline_4(String _isLastCnt) {
        if (IS_DOWNLOAD_ING) {
            mConnectionManager.sendAddMetaComment(false, UPLOADING_ITEM.attcFileId, "01", "", "", UPLOADING_ITEM.mtngId, String.valueOf(UPLOADING_CURRENT_PAGE),
                    UPLOADING_META_DATA.get(UPLOADING_CURRENT_PAGE - 1).write, UPLOADING_META_DATA.get(UPLOADING_CURRENT_PAGE - 1).postit, UPLOADING_ITEM.totalPage, _isLastCnt);
        }
        else {
            mConnectionManager.sendAddMetaComment(false, UPLOADING_ITEM.attcFileId, (UPLOADING_ITEM.localDocGubunCd).substring(1, 3), "", "", UPLOADING_ITEM.mtngId, String
                    .valueOf(UPLOADING_CURRENT_PAGE), UPLOADING_META_DATA.get(UPLOADING_CURRENT_PAGE - 1).write, UPLOADING_META_DATA.get(UPLOADING_CURRENT_PAGE - 1).postit, UPLOADING_ITEM.totalPage,
                    _isLastCnt);
        }

    }

    /**
     * Requests the pages from startIdx of DOWNLOADING_ITEM, which onNewDownload must have set
     * first; the reply (8254) stores them and the finish step (8255) asks for the next pages or
     * opens the viewer.
     */
    private void requestOnline_2(int startIdx) {
        showLoadingDialog2(true);
        mConnectionManager.sendDocboxUploadDocDownload(DOWNLOADING_ITEM.attcFileId, PumpBaseApplication.getVersionName(), DOWNLOADING_ITEM.attcFileName,
                String.valueOf(startIdx), String.valueOf(DOWNLOADING_PER_PAGE), true);
    }

    /**
     * Runs on the UI thread, so it can be called from any thread. On success it opens the viewer
     * with TOTAL_PAGE and no result request, then unregisters from updates. On failure it clears
     * IS_DOWNLOAD_ING and shows the download-failed dialog.
     */
    public void requestOnlineFinish_2(final boolean isSuccess, final String attcFileId, final int totalpage) {
        LogUtil.d(TAG, "111 requestOnlineFinish_2 isSuccess:" + isSuccess + ", attcFileId:" + attcFileId + ", totalpage:" + totalpage + ", docGubnCd:" + mCurrentDocGubnCd);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isSuccess) {
                    Intent intent = new Intent(DataBoxActivity.this, OfflineDocViewerActivity.class);
                    intent.putExtra("ATTACHED_FILE_ID", attcFileId);
                    intent.putExtra("MEETING_ID", "");
                    intent.putExtra("DOCGUBNCD", mCurrentDocGubnCd);
                    intent.putExtra("NOTE_ID", "");
                    intent.putExtra("TOTAL_PAGE", totalpage);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    intent.putExtra("is_meeting_processing", mIsMeetingProcess);
                    intent.putExtra("VIEWER_TYPE", 11);

                    startActivity(intent);
                    DataBoxActivity.this.unregisterUiUpdater();
                }
                else {
                    IS_DOWNLOAD_ING = false;
                    LogUtil.d(TAG, "docbox_file_download_fail 487");
                    getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.docbox_file_download_fail), null);
                }
            }
        });
    }

    /**
     * Same as above, but the viewer is started for FILE_OPENED_REQUEST_CODE so onActivityResult
     * can refresh the row. The failure paths call this overload as (false, null).
     */
    public void requestOnlineFinish_2(final boolean isSuccess, final String attcFileId) {
        LogUtil.d(TAG, "111 requestOnlineFinish_2 isSuccess:" + isSuccess + ", attcFileId:" + attcFileId + ", docGubnCd:" + mCurrentDocGubnCd);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isSuccess) {
                    Intent intent = new Intent(DataBoxActivity.this, OfflineDocViewerActivity.class);
                    intent.putExtra("ATTACHED_FILE_ID", attcFileId);
                    intent.putExtra("MEETING_ID", "");
                    intent.putExtra("NOTE_ID", "");
                    intent.putExtra("DOCGUBNCD", mCurrentDocGubnCd);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("is_meeting_processing", mIsMeetingProcess);
                    intent.putExtra("VIEWER_TYPE", 11);
                    startActivityForResult(intent, FILE_OPENED_REQUEST_CODE);

                    // Unregistered so events don't reach this screen while the viewer is on top;
                    // onActivityResult registers again.
                    DataBoxActivity.this.unregisterUiUpdater();
                }
                else {
                    IS_DOWNLOAD_ING = false;
                    LogUtil.d(TAG, "docbox_file_download_fail 487");
                    getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.docbox_file_download_fail), null);
                }
            }
        });
    }

    /**
     * Also passes the file name as MEETING_TITLE. noteYn is reset to false before launch, so the
     * memo flag built by event 400007 and onActivityResult starts fresh for each opened file.
     */
    public void requestOnlineFinish_2(final boolean isSuccess, final String attcFileId, final String fileName) {
        LogUtil.d(TAG, "222 requestOnlineFinish_2 isSuccess:" + isSuccess + ", attcFileId:" + attcFileId);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isSuccess) {
                    Intent intent = new Intent(DataBoxActivity.this, OfflineDocViewerActivity.class);
                    intent.putExtra("ATTACHED_FILE_ID", attcFileId);
                    intent.putExtra("MEETING_ID", "");
                    intent.putExtra("DOCGUBNCD", mCurrentDocGubnCd);
                    intent.putExtra("NOTE_ID", "");
                    intent.putExtra("MEETING_TITLE", fileName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    intent.putExtra("is_meeting_processing", mIsMeetingProcess);
                    intent.putExtra("VIEWER_TYPE", 11);
                    noteYn = false;
                    LogUtil.d(TAG, "noteyn init");
                    startActivityForResult(intent, FILE_OPENED_REQUEST_CODE);

                    DataBoxActivity.this.unregisterUiUpdater();
                }
                else {
                    IS_DOWNLOAD_ING = false;
                    LogUtil.d(TAG, "docbox_file_download_fail 487");
                    getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.docbox_file_download_fail), null);
                }
            }
        });
    }

    /**
     * Stays null until first set; the 400007 handler uses Boolean.TRUE.equals, so null counts as
     * false.
     */
    private Boolean noteYn;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);

        registerUiUpdater();

        if ((requestCode == FILE_OPENED_REQUEST_CODE) && (resultCode == RESULT_OK)) {
            String mFileId = data.getStringExtra("ATTACHED_FILE_ID");
            Boolean mIsUpdate = data.getBooleanExtra("UPDATE_YN", false);

            noteYn = data.getBooleanExtra("NOTE_YN", false);

            LogUtil.d(TAG, "onActivityResult mFileId:" + mFileId + ", mIsUpdate:" + mIsUpdate + ", noteYn:" + noteYn);

            if (mIsUpdate) {
                fileListAdapter.setUpdate(mFileId, noteYn);
            }
            else {
                fileListAdapter.setUpdate(mFileId);
            }
        }
    }

    /**
     * Handles an upload result on the UI thread and always clears IS_UPLOAD_ING. During a
     * download, success carries on with the download and failure takes the failure path. Otherwise
     * success shows a toast and marks the file as synced locally, and failure shows a dialog.
     */
    private void requestOnlineFinish_4(final boolean isSuccess) {
        LogUtil.d(TAG, "requestOnlineFinish_4");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                IS_UPLOAD_ING = false;
                if (IS_DOWNLOAD_ING) {
                    if (isSuccess) {
                        requestOnline_2(DOWNLOADING_CURRENT_PAGE);
                    }
                    else {
                        requestOnlineFinish_2(false, null);
                    }
                }
                else {
                    if (isSuccess) {
                        Toast.makeText(DataBoxActivity.this, getString(R.string.memo_saved), Toast.LENGTH_SHORT).show();
                        DocboxDBFactory.setSyncFinish(DataBoxActivity.this, UPLOADING_ITEM.attcFileId);
                    }
                    else {
                        getPumpDlgMgr().showDialogCustomConfirm(getResources().getString(R.string.memo_save_fail), null);
                    }
                }
            }
        });
    }

    /**
     * Resets download paging to page 1 of 1 and stores the item, which getDownloadFile and the
     * finish step read, then starts the request.
     */
    public void onNewDownload(DocboxListItem item) {
        LogUtil.d(TAG, "onNewDownload");
        DOWNLOADING_CURRENT_PAGE = 1;
        DOWNLOADING_TOTAL_PAGE = 1;
        DOWNLOADING_ITEM = item;
        requestOnline_2(DOWNLOADING_CURRENT_PAGE);
    }

    /**
     * The three loading-dialog helpers differ only in message and in the extra false argument
     * passed by the last two. All post to the UI thread, so any thread can call them.
     */
    private void showLoadingDialog(final boolean _isShown) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_isShown)
                    getPumpDlgMgr().showLoadingDialog(true, getString(R.string.docbox_loading));
                else
                    getPumpDlgMgr().showLoadingDialog(false, "");
            }
        });
    }

    private void showLoadingDialog2(final boolean _isShown) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_isShown)
                    getPumpDlgMgr().showLoadingDialog(true, getString(R.string.downloading), false);
                else
                    getPumpDlgMgr().showLoadingDialog(false, "");
            }
        });
    }

    private void showLoadingDialog3(final boolean _isShown) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_isShown)
                    getPumpDlgMgr().showLoadingDialog(true, getString(R.string.docbox_uploading), false);
                else
                    getPumpDlgMgr().showLoadingDialog(false, "");
            }
        });
    }

    // Receptor
    @SuppressWarnings("unchecked")
    @Override
    public void update(int iWhereTo, ArrayList<Object> aParams) {
        super.update(iWhereTo, aParams);
        LogUtil.d(TAG, "update iWhereTo:" + iWhereTo);

        switch (iWhereTo) {
            // push message received
            case Const.UiUpdateCommand.PUSH:
                uiPUSH(aParams);
                break;

            // search for user request
            case Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_A_SEARCH:
                if (aParams != null) {
                    HashMap<String, Object> mDataMap = new HashMap<String, Object>();
                    // The first element must be a HashMap with String keys; the cast is unchecked
                    // and fails at runtime on anything else.
                    mDataMap = (HashMap<String, Object>) aParams.get(0);

                    if (mDataMap.containsKey("SEARCH_STRING")) {
                        String searchstring = (String) mDataMap.get("SEARCH_STRING");
                        LogUtil.d("elevation", "SEARCH_FOR_USER_REQ_SEARCH, searchstring=" + searchstring);
                        // CURRENT_PAGE must be present, because a missing value is unboxed into
                        // the int parameter and throws.
                        uiSearchForUserReqSerch(searchstring, (Integer) mDataMap.get("CURRENT_PAGE"));
                    }
                }
                break;

            // add share member
            case Const.UiUpdateCommand.ADD_MEETING_ATTENDEES_REQ_ADD:
                showLoadingDialog(false);
                if (aParams != null) {
                    HashMap<String, Object> mDataMap = new HashMap<String, Object>();
                    mDataMap = (HashMap<String, Object>) aParams.get(0);
                    String memberPart = "";

                    mAddMeetingAttendeesUserIdnfr = "";
                    if (mDataMap.containsKey("userIdnfr")) {
                        mAddMeetingAttendeesUserIdnfr = (String) mDataMap.get("userIdnfr");
                    }

                    mAddMeetingAttendeesName = "";
                    if (mDataMap.containsKey("name")) {
                        mAddMeetingAttendeesName = (String) mDataMap.get("name");
                    }

                    if (mDataMap.containsKey("part")) {
                        memberPart = (String) mDataMap.get("part");
                    }

                    LogUtil.d(TAG, "Add Share, mAddMeetingAttendeesUserIdnfr=" + mAddMeetingAttendeesUserIdnfr);
                    LogUtil.d(TAG, "Add Share, mAddMeetingAttendeesName=" + mAddMeetingAttendeesName);
                    LogUtil.d(TAG, "Add Share, mAddMeetingAttendeesPart=" + memberPart);

                    // The member is forwarded only when both id and name are non-empty; the part
                    // may be empty.
                    if (!TextUtils.isEmpty(mAddMeetingAttendeesUserIdnfr) && !TextUtils.isEmpty(mAddMeetingAttendeesName)) {
                        uiAddForUser(mAddMeetingAttendeesUserIdnfr, mAddMeetingAttendeesName, memberPart);
                    }
                }
                break;

            // delete share member
            case 4600:
                showLoadingDialog(false);
                if (aParams != null) {
                    HashMap<String, Object> mDataMap = new HashMap<String, Object>();
                    mDataMap = (HashMap<String, Object>) aParams.get(0);
                    String userIdnfr = "";
                    if (mDataMap.containsKey("userIdnfr")) {
                        userIdnfr = (String) mDataMap.get("userIdnfr");
                    }

                    LogUtil.d(TAG, "Delete Share, mAddMeetingAttendeesUserIdnfr=" + userIdnfr);

                    if (!TextUtils.isEmpty(userIdnfr)) {
                        uiDeleteForUser(userIdnfr);
                    }
                }
                break;

            // FLOATING_MEMO_SAVE_SEND_RET
            case Const.UiUpdateCommand.FLOATING_MEMO_SAVE_SEND_RET:
                LogUtil.d(TAG, "FLOATING_MEMO_SAVE_SEND_RET recv asis noteYn:" + noteYn);
                if (aParams != null) {
                    UpdateData item = new UpdateData(aParams);
                    String mFileId = item.getStringItem("attachedFileId", "");
                    // The note flag is true if the server reports data or if noteYn was already
                    // true. For example, noteYn null and isExistData false gives false.
                    noteYn = item.getBooleanItem("isExistData", false) || Boolean.TRUE.equals(noteYn) ? true : false;

                    LogUtil.d(TAG, "FLOATING_MEMO_SAVE_SEND_RET mFileId:" + mFileId + ", noteYn:" + noteYn);
                    fileListAdapter.setUpdate(mFileId, noteYn);
                }
                break;

            // search for user result
            case Const.UiUpdateCommand.M00000037:
                showLoadingDialog(false);
                if (aParams != null) {
                    HashMap<String, Object> mDataMap = new HashMap<String, Object>();
                    mDataMap = (HashMap<String, Object>) aParams.get(0);
                    LogUtil.d("elevation", "SEARCH_FOR_USER,  data is not null");

                    // Missing totals default to 0, but the result is forwarded only when "list" is
                    // present.
                    int searchAttendeeTotalPage = mDataMap.containsKey("totalPage") ? (Integer) mDataMap.get("totalPage") : 0;
                    int searchAttendeeTotalRows = mDataMap.containsKey("totalRows") ? (Integer) mDataMap.get("totalRows") : 0;
                    int searchAttendeeCurrentPage = 0;
                    if (mDataMap.containsKey("currentPage")) {
                        searchAttendeeCurrentPage = (Integer) mDataMap.get("currentPage");
                    }
                    if (mDataMap.containsKey("list")) {
                        uiSearchForUser((ArrayList<SearchMeetingAttendeeItem>) mDataMap.get("list"), searchAttendeeTotalPage,
                                searchAttendeeTotalRows, searchAttendeeCurrentPage);
                    }
                }
                break;

            // folder badge count
            case Const.UiUpdateCommand.M00000077: {
                // The four badges map to folder positions 0–3 in order, and their sum drives
                // badge_total. For example, 2+0+1+0 shows "3", and a sum of 0 hides the badge.
                UpdateData item = new UpdateData(aParams);
                final int cntBadgeMyDoc = item.getIntItem("badgeMyDoc", 0);
                final int cntBadgeDeptDoc = item.getIntItem("badgeDeptDoc", 0);
                final int cntBadgeShareDoc = item.getIntItem("badgeShareDoc", 0);
                final int cntBadgeFavoriteDoc = item.getIntItem("badgeFavoriteDoc", 0);
                final int cnt_badge_data_box = cntBadgeMyDoc + cntBadgeDeptDoc + cntBadgeShareDoc + cntBadgeFavoriteDoc;

                LogUtil.d(TAG, "cnt_badge_data_box:" + cnt_badge_data_box + ", cntBadgeMyDoc:" + cntBadgeMyDoc
                        + ", cntBadgeDeptDoc:" + cntBadgeDeptDoc + ", cntBadgeShareDoc:" + cntBadgeShareDoc
                        + ", cntBadgeFavoriteDoc:" + cntBadgeFavoriteDoc);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        folderListAdapter.getItem(0).badge_cnt = cntBadgeMyDoc;
                        folderListAdapter.getItem(1).badge_cnt = cntBadgeDeptDoc;
                        folderListAdapter.getItem(2).badge_cnt = cntBadgeShareDoc;
                        folderListAdapter.getItem(3).badge_cnt = cntBadgeFavoriteDoc;

                        folderListAdapter.notifyDataSetChanged();

                        // 전체 개수 표시
                        if (cnt_badge_data_box > 0) {
                            badge_total.setVisibility(View.VISIBLE);
                            badge_total.setText("" + cnt_badge_data_box);
                        } else {
                            badge_total.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            }

            // share completed
            case Const.UiUpdateCommand.M00000081: {
                final String uiShareFinish = getString(R.string.shared_complete);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Share mode ends and the selections clear. The share button is hidden,
                        // but showHideButtons then shows it again whenever select mode is off.
                        mShareMode = false;
                        mSelectedFiles = "";
                        mSelectedFolders = "";

                        mBtnShare.setVisibility(View.GONE);
                        showHideButtons();
                        presenter.requestFileRefresh();
                        Toast.makeText(DataBoxActivity.this, uiShareFinish, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            }

            default:
                break;
        }

        LogUtil.d(TAG, " DOCBOX_UPLOAD_DOC_DOWNLOAD 0909086756845");
        dataBoxUpdate(iWhereTo, aParams);
    }

    /**
     * Posts the user search to the UI thread at 10 results per page.
     */
    private void uiSearchForUserReqSerch(final String searchstring, final int currentPage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestSearchForUser(searchstring, 10, currentPage);
            }
        });
    }

    private void requestSearchForUser(String searchString, int perPage, int currentPage) {
        mConnectionManager.sendSearchForUser("0", searchString, perPage, currentPage);
    }

    /**
     * Repackages the search results under upper-case keys and rebroadcasts them as event 4430
     * through UpdateMain.
     */
    private void uiSearchForUser(final ArrayList<SearchMeetingAttendeeItem> list, final int searchAttendeeTotalPage,
            final int searchAttendeeTotalRows, final int searchAttendeeCurrentPage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "UpdateMain  uiSearchForUser");
                UpdateMain mUpdateMain = UpdateMain.getInstance();
                HashMap<String, Object> mDataMap = new HashMap<String, Object>();
                mDataMap.put("LIST", list);
                mDataMap.put("TOTAL_PAGE", searchAttendeeTotalPage);
                mDataMap.put("TOTAL_ROWS", searchAttendeeTotalRows);
                mDataMap.put("CURRENT_PAGE", searchAttendeeCurrentPage);

                ArrayList<Object> aParams = new ArrayList<Object>();
                aParams.clear();
                aParams.add(mDataMap);

                mUpdateMain.updateRun(TAG, Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_P_REFRESH_LIST, aParams);
            }
        });
    }

    /**
     * Rebroadcasts the added member as event 5000 with ADD_SHARE_IDNFR, ADD_SHARE_NAME and
     * ADD_SHARE_PART.
     */
    private void uiAddForUser(final String _mAddMeetingAttendeesUserIdnfr, final String _mAddMeetingAttendeesName,
            final String _mAddMeetingAttendeesPart) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "UpdateMain  uiSearchForUser");
                UpdateMain mUpdateMain = UpdateMain.getInstance();
                HashMap<String, Object> mDataMap = new HashMap<String, Object>();
                mDataMap.put("ADD_SHARE_IDNFR", _mAddMeetingAttendeesUserIdnfr);
                mDataMap.put("ADD_SHARE_NAME", _mAddMeetingAttendeesName);
                mDataMap.put("ADD_SHARE_PART", _mAddMeetingAttendeesPart);

                ArrayList<Object> aParams = new ArrayList<Object>();
                aParams.clear();
                aParams.add(mDataMap);

                mUpdateMain.updateRun(TAG, Const.UiUpdateCommand.ADD_SHARE_USER_REQ_ADD, aParams);
            }
        });
    }

    /**
     * Rebroadcasts the removed member id as event 5100 under DEL_SHARE_IDNFR.
     */
    private void uiDeleteForUser(final String _mDelMeetingAttendeesUserIdnfr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "UpdateMain  uiSearchForUser");
                UpdateMain mUpdateMain = UpdateMain.getInstance();
                HashMap<String, Object> mDataMap = new HashMap<String, Object>();
                mDataMap.put("DEL_SHARE_IDNFR", _mDelMeetingAttendeesUserIdnfr);

                ArrayList<Object> aParams = new ArrayList<Object>();
                aParams.clear();
                aParams.add(mDataMap);

                mUpdateMain.updateRun(TAG, Const.UiUpdateCommand.DELETE_SHARE_USER_REQ_ADD, aParams);
            }
        });
    }

    /**
     * Synchronized, so two pushes are handled one after the other. Only a message exactly equal to
     * the marker string starts multi-login handling; other pushes still reach the presenter
     * through dataBoxUpdate.
     */
    private synchronized void uiPUSH(ArrayList<Object> aParams) {
        if (aParams == null) {
            return;
        }
        // multiple login limit broadcast
        if ("broadcasting:16".equals(new UpdateData(aParams).getStringItem("message", ""))) {
            LimitMultipleLogins.procLimitMultiLogin(this, this);
        }
    }

    /**
     * Reports a finished download with its uuid; the reply comes back as event 8255.
     */
    private void requestOnline_3(String attcFileId, String downloadUuid) {
        mConnectionManager.sendDocboxUploadDocDownloadFinish(attcFileId, downloadUuid);
    }

    /**
     * 8254 stores the total page count; on success it confirms through requestOnline_3, and on
     * failure it hides the dialog and takes the failure path. 8255 moves the paging forward. Every
     * other code goes to the presenter.
     */
    private void dataBoxUpdate(int iWhereTo, ArrayList<Object> aParams) {
        LogUtil.d(TAG, "dataBoxUpdate iWhereTo:" + iWhereTo);
        if (Const.UiUpdateCommand.DOCBOX_UPLOAD_DOC_DOWNLOAD == iWhereTo) {
            LogUtil.d(TAG, "DOCBOX_UPLOAD_DOC_DOWNLOAD");
            UpdateData item = new UpdateData(aParams);
            boolean isResult = item.getBooleanItem("isResult", false);
            DOWNLOADING_TOTAL_PAGE = item.getIntItem("totalPage", 0);
            String attcFileId = item.getStringItem("attcFileId", "0");
            String downloadUuid = item.getStringItem("downloadUuid", "0");
            LogUtil.d(TAG, "DOWNLOADING_TOTAL_PAGE:" + DOWNLOADING_TOTAL_PAGE);
            if (isResult) {
                requestOnline_3(attcFileId, downloadUuid);
            } else {
                showLoadingDialog2(false);
                requestOnlineFinish_2(false, null);
            }
        } else if (Const.UiUpdateCommand.DOCBOX_UPLOAD_DOC_DOWNLOAD_FINISH == iWhereTo) {
            LogUtil.d(TAG, "DOCBOX_UPLOAD_DOC_DOWNLOAD_FINISH");
            // start index of the next page (pages are 1-based)
            int startIdx = DOWNLOADING_CURRENT_PAGE++ * DOWNLOADING_PER_PAGE + 1;
            LogUtil.d(TAG, "DOWNLOADING_TOTAL_PAGE:" + DOWNLOADING_TOTAL_PAGE + ", startIdx:" + startIdx);
            if (DOWNLOADING_TOTAL_PAGE < startIdx) {
                LogUtil.d(TAG, "Download finish.");
                showLoadingDialog2(false);
                requestOnlineFinish_2(true, DOWNLOADING_ITEM.attcFileId, DOWNLOADING_ITEM.attcFileName);
            } else {
                LogUtil.d(TAG, "Download continue.");
                requestOnline_2(startIdx);
            }
        } else {
            LogUtil.d(TAG, "dataBoxUpdate else");
            this.presenter.update(iWhereTo, aParams);
        }
    }

    public void onConfirmMessage(String string) {
        getPumpDlgMgr().showDialogCustomConfirm(string, null);
    }

    public void onConfirmToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * The share request goes out only with members and at least one file or folder. Otherwise a
     * toast names what is missing, with members checked first. Separators change from commas to
     * semicolons, so "12,34" becomes "12;34".
     */
    public void onCompleteShareMembers(String userIdnfrs) {

        this.mSelectedFiles = mSelectedFiles.replaceAll(",", ";");
        this.mSelectedFolders = mSelectedFolders.replaceAll(",", ";");
        LogUtil.d(TAG, "onCompleteShareMembers userIdnfrs:" + userIdnfrs + ", mSelectedFiles:" + mSelectedFiles + ", mSelectedFolders:" + mSelectedFolders);
        if (!TextUtils.isEmpty(userIdnfrs) && (!TextUtils.isEmpty(mSelectedFiles) || !TextUtils.isEmpty(mSelectedFolders))) {
            mConnectionManager.sendFilesforShare(userIdnfrs, mSelectedFolders, mSelectedFiles);// share file
        }
        else {
            if (TextUtils.isEmpty(userIdnfrs)) {
                Toast.makeText(this, getString(R.string.selected_member_is_0), Toast.LENGTH_SHORT).show();
            }
            else if (TextUtils.isEmpty(mSelectedFiles) && TextUtils.isEmpty(mSelectedFolders)) {
                Toast.makeText(this, getString(R.string.selected_file_is_0), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the count over a fixed 10, so 3 shows "3/10"; the share popup title uses the same 10.
     */
    public void onSelectedCntNoti(int cnt) {
        LogUtil.d(TAG, "onSelectedCntNoti cnt:" + cnt);
        tvSelected.setText(cnt + "/" + 10);
    }

    /**
     * Outside both modes, a tap opens the file, and any exception is logged and reported to the
     * user in a dialog. In select or share mode only the counter changes.
     */
    public void onSelectedCntNoti(DocboxListItem item, int cnt) {
        if (!mShareMode && !mSelectMode) {
            try{

                onFileItemClick(item);
            }catch (Exception e){
                Log.e(TAG, "onSelectedCntNoti open file failed", e);
                onConfirmMessage(getString(R.string.docbox_file_download_fail));
            }

        }
        else {
            LogUtil.d(TAG, "onSelectedCntNoti cnt:" + cnt);
            tvSelected.setText(cnt + "/" + 10);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item is reported as handled so the base class never sees it.
        if (item == null)
            return true;

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the selections from the adapter and shows a toast if nothing is selected. Select mode
     * returns the ids and names as RESULT_OK and finishes. Share mode opens the member popup
     * centered: a 1200-pixel screen and an 800-pixel popup give x = 200.
     */
    public void btn_complete() {
        if (this.fileListAdapter == null)
            return;

        mSelectedFiles = this.fileListAdapter.getSelectedFile();
        mSelectedFilesName = this.fileListAdapter.getSelectedFileName();
        mSelectedFolders = this.fileListAdapter.getSelectedFolder();
        mSelectedFoldersName = this.fileListAdapter.getSelectedFolderName();
        LogUtil.d(TAG, "selected_files:" + mSelectedFiles);

        if (TextUtils.isEmpty(mSelectedFiles) && TextUtils.isEmpty(mSelectedFolders)) {
            Toast.makeText(this, getString(R.string.selected_file_is_0), Toast.LENGTH_SHORT).show();
            return;
        }

        LogUtil.d(TAG, "btn_complete mSelectMode:" + mSelectMode + ", mShareMode:" + mShareMode);
        if (mSelectMode) {
            Intent intent = new Intent();
            intent.putExtra("databox_select_file", mSelectedFiles);
            intent.putExtra("databox_select_file_name", mSelectedFilesName);
            intent.putExtra("databox_select_folder", mSelectedFolders);
            intent.putExtra("databox_select_folder_name", mSelectedFoldersName);

            this.setResult(Activity.RESULT_OK, intent);
            mSelectMode = false;
            mSelectedFiles = "";
            mSelectedFolders = "";
            finish();
        }
        else {
            if (mShareMode) {
                mSharePopup = new ImAddMembersForSharePopup(this, mBtnComplete, getString(R.string.popup_add_attendee_meeting_for_share_title, "0/" + 10));
                int xPosition = (DisplayUtil.getLcdWidth(this) - ImAddMembersForSharePopup.getPopupWidth(this)) / 2;
                int yPosition = (DisplayUtil.getLcdHeightForTablet(this) - ImAddMembersForSharePopup.getPopupHeight(this)) / 2;
                mSharePopup.setPosition(xPosition, yPosition);
                mSharePopup.show();
            }
        }
    }

    /**
     * A dialog with no title and a transparent background that lists three fixed labels. Tapping
     * one logs its index and dismisses the dialog.
     */
    public class CustomDialog extends Dialog {
        private Context mContext;

        public CustomDialog(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_dialog);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // Dialog 배경 투명 처리

            ListView list = (ListView) findViewById(R.id.list);
            List<String> data = new ArrayList<>();
            data.add("개인문서함");
            data.add("부서문서함");
            data.add("협업방");

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(DataBoxActivity.this, android.R.layout.simple_list_item_1, data);
            list.setAdapter(adapter);

            list.setOnItemClickListener(new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    LogUtil.d(TAG, "dev " + i);

                    dismiss();

                }
            });

        }
    }
}
