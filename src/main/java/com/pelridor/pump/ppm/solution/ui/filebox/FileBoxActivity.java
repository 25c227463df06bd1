/*
 * Hosts a file-box popup in which four fragments (tree, attached files, folder list and search)
 * share one container, and exactly one of them is shown at a time. Navigation runs through
 * messages posted to mHander. Each message sets mMode, adjusts the action bar and calls
 * showFragement, which shows one fragment and hides the other three. The home button reads mMode
 * to choose the back step. onResumeSub posts a delayed tree message and registers with UpdateMain,
 * and onPauseSub unregisters it. Push updates are moved to the UI thread and dispatched by
 * procUpdate, and the exit messages call closeEdm, set a result and finish.
 */
package com.pelridor.pump.ppm.solution.ui.filebox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.multilogin.LimitMultipleLogins;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.ui.filebox.base.PumpPopupBaseActivity;
import com.pelridor.pump.ppm.solution.ui.filebox.records.EdmMeetingInfo;
import com.pelridor.pump.ppm.solution.ui.filebox.records.FileItem;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

/**
 * 
 * 파일함 Activity
 *
 */
@SuppressLint("HandlerLeak")
public class FileBoxActivity extends PumpPopupBaseActivity implements ObserverForUpdate
{
    /**
     * 파일함의 모드<br>
     * 미첩부/첩부리스트/Zip리스트/파일함트리/파일목록/검색
     */
    enum MODE
    {
      /**
       * Starting value of both mMode and mPrevMode; the home button switch has no case for it, so
       * pressing home in this mode does nothing.
       */
      NORMAL_MODE // 미첩부
      , ZIP_MODE // 첩부리스트
      , FILEBOX_MODE  // 파일함트리
      , LIST_MODE // 파일목록
      , SEARCH_MODE  // 검색  
    }
    
    private final String TAG = FileBoxActivity.class.getSimpleName();

    // 메세지 코드
    public static final int MSG_SHOW_FILE_TREE_FRAGMENT = 1; // 파일함 트리를 보여준다
    public static final int MSG_SHOW_FILE_LIST_FRAGMENT = 2; // 파일 리스트를 보여준다
    /**
     * msg.obj must be a non-null FileItem, because the handler reads item.name for the title
     * before requesting the list.
     */
    public static final int MSG_REG_FILE_LIST_FRAGMENT = 3; // 파일 리스트를 출력하게 한다(FileItem)
    public static final int MSG_SHOW_FILE_ATTACH_FRAGMENT = 4; // 첩부된 문서를 보여준다(BackKey에서 사용)
    /**
     * msg.obj must be the String title to show; this message only changes mode and action bar and
     * never switches fragments.
     */
    public static final int MSG_FILE_ATTACH_ZIP_MODE = 5; // 파일첩부 Zip모드
    public static final int MSG_FILE_ATTACH_NORMAL_MODE = 6; // 파일첩부 노멀모드
    public static final int MSG_SHOW_FILE_SEARCH_FRAGMENT = 7; // 파일 검색 브라우저를 찍는다
    public static final int MSG_UPDATE_FILE_ATTACH_FRAGMENT = 8; // 첩부 Fragment 갱신
    /**
     * Handled as a no-op by mHander; search is opened with MSG_SHOW_FILE_SEARCH_FRAGMENT instead.
     */
    public static final int MSG_REG_FILE_SEARCH_FRAGMENT = 9;
    public static final int MSG_EXIT = 10; // 파일함 Activity 종료
    /**
     * The handler only logs this code; it is posted after every fragment switch and after each
     * resume.
     */
    public static final int MSG_UPDATE_LIST_ICON = 11; // 파일함 Zip 아이콘 상태 업데이트
    public static final int MSG_SET_TITLE = 12; // 파일함 Title 설정
    /**
     * msg.obj is a String dialog message that goes back to the caller as the "dlgMsg" extra of the
     * result intent.
     */
    public static final int MSG_EXIT_DOC_ADD_AFTER = 13; // 문서추가발표 후 종료
    /**
     * Same result shape as MSG_EXIT_DOC_ADD_AFTER but with a different intent action, so the
     * caller can tell the two exits apart.
     */
    public static final int MSG_ERROR_END_MEETING_NO_ADD_DOC = 14; // 문서추가 거부됨 회의 종료되서 어떤 API 호출 못함

    //---------------------------------Fragment용-----------------------------
    private static final int TYPE_FILE_TREE_FRAGMENT = 1; // 파일함 트리
    /**
     * The TYPE_ codes are only compared inside showFragement, so their values may overlap the MSG_
     * codes (both use 1 to 4) without conflict.
     */
    private static final int TYPE_FILE_ATTACH_FRAGMENT = 2; // 파일함 첩부창
    private static final int TYPE_FILE_LIST_FRAGMENT = 3; // 파일 리스트
    private static final int TYPE_FILE_SEARCH_FRAGMENT = 4; // 파일 검색창
    
    
    public static final String ACTION_UPDATE_FROM_FILE_BOX = "com.pelridor.pump.ppm.solution.action_update_from_file_box";
    //---------------------------------Fragment용-----------------------------

    private FileBoxTreeFragment mFileBoxTreeFragment; // 파일함 트리 Fragment
    /**
     * All four fragment fields are filled in onCreate and live in the same container
     * R.id.fragment.
     */
    private FileBoxAttachedFileFragment mFileBoxAttachedFileFragment; // 파일함 첩부 Fragment
    private FileBoxListFragment mFileBoxListFragment; // 파일함 리스트 Fragment
    private FileBoxSearchFragment mFileBoxSearchFragment; // 파일함 검색 Fragment
    
    /**
     * The three menu items stay null until onCreateOptionsMenu runs, which is why showFragement
     * null-checks mSearchMenuItem.
     */
    private MenuItem mAddMenuItem;
    private MenuItem mSearchMenuItem;
    private MenuItem mCloseMenuItem;
    // 파일함 모드
    private MODE mMode = MODE.NORMAL_MODE;
    /**
     * Holds whatever mMode was when showFragement was entered.
     */
    private MODE mPrevMode = MODE.NORMAL_MODE;
    
    /**
     * The receiver clears this field itself once it has unregistered.
     */
    private SystemLockScreenReceiver mSystemLockScreenReceiver;
    
    /**
     * Built from the launching intent's extras in onCreate and handed to the tree, list and search
     * fragments.
     */
    private EdmMeetingInfo mEdmMeetingInfo;
    
    public FileBoxActivity()
    {
        // Passes fixed values and the grow/shrink animation resources to PumpPopupBaseActivity.
        super(3, 600, 620, R.anim.fb_grow_from_bottom, R.anim.fb_shrink_from_top);
    }
    
    //  음성연결 시도함
    private static boolean isTryVoiceTalkConnection = true;
    
    /**
     * Set to true by closeEdm on every exit path (back key and the three exit messages) and never
     * reset in this class.
     */
    private boolean mIsMoveToDetail = false;
    
    // 핸들러
    private Handler mHander = new Handler()
    {
        // Runs on the looper of the thread that built the activity, so every mode change, action
        // bar change and fragment switch happens on that one thread, in the order posted.
        @Override
        public void handleMessage(Message msg)
        {

            switch (msg.what)
            {
                case MSG_SHOW_FILE_TREE_FRAGMENT:
                {
                    LogUtil.d(TAG, "FileBoxActivity, mHander, MSG_SHOW_FILE_TREE_FRAGMENT");
                    // The mode is set before showFragement; the home icon is hidden and a 20
                    // margin takes its place, matching the action bar set up in onCreate.
                    mMode = MODE.FILEBOX_MODE;
                    getPumpBaseActionBar().setDisplayShowHomeEnabled(false);
                    getPumpBaseActionBar().setTitleMargin(20, 0, 0, 0);
                    getPumpBaseActionBar().setTitle(getString(R.string.fb_1_title_tree));
                    showFragement(TYPE_FILE_TREE_FRAGMENT);
                    // Called after the fragment is shown, so the root list is requested again
                    // every time the tree appears, including on each resume and on back from the
                    // list.
                    mFileBoxTreeFragment.requestFileBoxRootList();
                    break;
                }
                case MSG_SHOW_FILE_ATTACH_FRAGMENT:
                {
                    LogUtil.d(TAG, "FileBoxActivity, mHander, MSG_SHOW_FILE_ATTACH_FRAGMENT");  
                    // Only makes the attached fragment visible and leaves mMode alone; the home
                    // button follows this with MSG_FILE_ATTACH_NORMAL_MODE to set the mode.
                    showFragement(TYPE_FILE_ATTACH_FRAGMENT);
                    break;
                }
                case MSG_SHOW_FILE_LIST_FRAGMENT:
                {
                    LogUtil.d(TAG, "FileBoxActivity, mHander, MSG_SHOW_FILE_LIST_FRAGMENT");
                    // Leaves the title unchanged, so the caller decides the title; the search back
                    // step sets it directly before this message is handled.
                    getPumpBaseActionBar().setDisplayShowHomeEnabled(true);
                    getPumpBaseActionBar().setTitleMargin(0, 0, 0, 0);
                    mMode = MODE.LIST_MODE;
                    showFragement(TYPE_FILE_LIST_FRAGMENT);
                    break;
                }
                case MSG_SHOW_FILE_SEARCH_FRAGMENT:
                {
                    LogUtil.d(TAG, "FileBoxActivity, mHander, MSG_SHOW_FILE_SEARCH_FRAGMENT");
                    // The search fragment receives its FileItem inside showFragement, taken from
                    // the list fragment.
                    mMode = MODE.SEARCH_MODE;
                    getPumpBaseActionBar().setTitle(getString(R.string.fb_1_title_search));
                    getPumpBaseActionBar().setDisplayShowHomeEnabled(true);
                    getPumpBaseActionBar().setTitleMargin(0, 0, 0, 0);
                    showFragement(TYPE_FILE_SEARCH_FRAGMENT);
                    break;
                }
                case MSG_REG_FILE_LIST_FRAGMENT:
                {
                    LogUtil.d(TAG, "FileBoxActivity, mHander, MSG_REG_FILE_LIST_FRAGMENT");
                    getPumpBaseActionBar().setDisplayShowHomeEnabled(true);
                    getPumpBaseActionBar().setTitleMargin(0, 0, 0, 0);
                    mMode = MODE.LIST_MODE;
                    // The same msg.obj is cast twice; the list request comes after showFragement
                    // so the fragment is visible before it loads.
                    FileItem item = (FileItem) msg.obj;
                    getPumpBaseActionBar().setTitle(item.name);
                    showFragement(TYPE_FILE_LIST_FRAGMENT);
                    mFileBoxListFragment.request((FileItem) msg.obj);
                    break;
                }
                case MSG_REG_FILE_SEARCH_FRAGMENT:
                {
                    break;
                }
                case MSG_UPDATE_FILE_ATTACH_FRAGMENT:
                {
                    LogUtil.d(TAG, "FileBoxActivity, mHander, MSG_UPDATE_FILE_ATTACH_FRAGMENT");
                    // Refreshes the attached fragment without changing mode or visibility.
                    mFileBoxAttachedFileFragment.update();
                    break;
                }
                case MSG_FILE_ATTACH_ZIP_MODE:
                {
                    LogUtil.d(TAG, "FileBoxActivity, mHander, MSG_FILE_ATTACH_ZIP_MODE");
                    // The ZIP mode is entered without a fragment switch; the attached fragment
                    // stays visible and only the title and home icon change.
                    mMode = MODE.ZIP_MODE;
                    getPumpBaseActionBar().setTitle((String) msg.obj);
                    getPumpBaseActionBar().setDisplayShowHomeEnabled(true);
                    getPumpBaseActionBar().setTitleMargin(0, 0, 0, 0);
                    break;
                }
                case MSG_FILE_ATTACH_NORMAL_MODE:
                {
                    LogUtil.d(TAG, "FileBoxActivity, mHander, MSG_FILE_ATTACH_NORMAL_MODE");
                    // The fragment is reset to its normal view first, then the mode and action bar
                    // go back to the same look as the tree (no home icon, margin 20).
                    mFileBoxAttachedFileFragment.showNormalMode();
                    mMode = MODE.NORMAL_MODE;
                    getPumpBaseActionBar().setDisplayShowHomeEnabled(false);
                    getPumpBaseActionBar().setTitle(getString(R.string.fb_1_title_attach_list));
                    getPumpBaseActionBar().setTitleMargin(20, 0, 0, 0);
                    break;
                }
                case MSG_UPDATE_LIST_ICON:
                {
                    LogUtil.d(TAG, "FileBoxActivity, mHander, MSG_UPDATE_LIST_ICON");
                    // Only logs, so the posts from showFragement and onResumeSub have no visible
                    // effect here.
                    break;
                }
                case MSG_EXIT:
                {
                    LogUtil.d(TAG, "FileBoxActivity, mHander, MSG_EXIT");
                    // A plain exit returns RESULT_OK with no data intent.
                    closeEdm();
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                }
                case MSG_SET_TITLE:
                {
                    LogUtil.d(TAG, "FileBoxActivity, mHander, MSG_SET_TITLE");
                    // msg.obj must be the String title.
                    getPumpBaseActionBar().setTitle((String) msg.obj);
                    break;
                }
                case MSG_EXIT_DOC_ADD_AFTER: {
                    // closeEdm runs before finish so that mIsMoveToDetail is already true when the
                    // activity starts closing.
                    closeEdm();
                    
                    String dlgMsg = (String) msg.obj;
                    Intent it = new Intent("com.pump.ppm.solution.ui.filebox.MSG_DOC_ADD_AFTER_EXIT");
                    it.putExtra("dlgMsg", dlgMsg);
                    setResult(Activity.RESULT_OK, it);
                    finish();
                    break;
                }
                
                // 회의 종료되서 어떤 API 호출 못함
                case MSG_ERROR_END_MEETING_NO_ADD_DOC: {
                    // Same steps as MSG_EXIT_DOC_ADD_AFTER; only the intent action string differs.
                    closeEdm();
                    
                    String dlgMsg = (String) msg.obj;
                    Intent it = new Intent("com.pump.ppm.solution.ui.filebox.ACTION_MSG_ERROR_END_MEETING_NO_ADD_DOC");
                    it.putExtra("dlgMsg", dlgMsg);
                    setResult(Activity.RESULT_OK, it);
                    finish();
                    
                break;
            }
            }
        }
    };
    
    /**
     * The only place in this class that sets mIsMoveToDetail.
     */
    private void closeEdm() {
        mIsMoveToDetail = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must contain the container R.id.fragment that all four fragments are added
        // to.
        setContentView(R.layout.fb_mail_filebox_base_layout);

        // 액션바 설정
        getPumpBaseActionBar().setActionBarBg(R.drawable.action_bg);
        // The action bar starts with the tree title and no home icon; the handler shows the
        // back-styled home icon only in list, search and ZIP modes.
        getPumpBaseActionBar().setDisplayShowTitleEnabled(true);
        getPumpBaseActionBar().setTitle(getString(R.string.fb_1_title_tree));
        getPumpBaseActionBar().setDisplayHomeAsUpEnabled(false);
        getPumpBaseActionBar().setDisplayShowHomeEnabled(false);
        getPumpBaseActionBar().setTitleMargin(20, 0, 0, 0);
        getPumpBaseActionBar().setHomeIconButtonImage(R.drawable.fb_nb_btn_back);
        getPumpBaseActionBar().setHomeIconButtonOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Back steps by mode: ZIP goes to normal attach, tree goes to attach, list goes to
                // tree, search goes to list. For example, from search the list is shown again with
                // its last folder's name as title.
                switch (mMode)
                {
                    // zip상태일때의 뒤로가기 - 일반 첩부창으로 돌아가기
                    case ZIP_MODE:
                    {
                        mHander.sendEmptyMessage(MSG_FILE_ATTACH_NORMAL_MODE);
                        break;
                    }
                    // tree상태의 뒤로가기 - 첩부창을 노멀모드로 보여준다
                    case FILEBOX_MODE:
                    {
                        // Both messages are queued in order and handled first in, first out, so
                        // the attached fragment is visible before showNormalMode resets it.
                        mHander.sendEmptyMessage(MSG_SHOW_FILE_ATTACH_FRAGMENT);
                        mHander.sendEmptyMessage(MSG_FILE_ATTACH_NORMAL_MODE);
                        break;
                    }
                    // list상태의 뒤로가기 - 트리로 가기
                    case LIST_MODE:
                    {
                        // The list is cleared before the tree message is posted, so it will be
                        // empty the next time a folder is opened.
                        mFileBoxListFragment.clear();
                        mHander.sendEmptyMessage(MSG_SHOW_FILE_TREE_FRAGMENT);
                        break;
                    }
                    // 검색 상태일때의 뒤로가기 - list로 가기
                    case SEARCH_MODE:
                    {
                        // Only posted here, while setTitle and update below run at once, before
                        // the handler shows the list; the title survives because
                        // MSG_SHOW_FILE_LIST_FRAGMENT never sets a title.
                        mHander.sendEmptyMessage(MSG_SHOW_FILE_LIST_FRAGMENT);
                        // 타이틀 설정
                        getPumpBaseActionBar().setTitle(mFileBoxListFragment.getFileItem().name);
                        // View 갱신
                        mFileBoxListFragment.update();
                        break;
                    }
                }

            }
        });

        mEdmMeetingInfo = new EdmMeetingInfo();
        // Any missing extra leaves that field null.
        mEdmMeetingInfo.userIdnfr = getIntent().getStringExtra("userIdnfr");
        mEdmMeetingInfo.mtngId = getIntent().getStringExtra("mtngId");
        mEdmMeetingInfo.mtngType = getIntent().getStringExtra("mtngType");
        mEdmMeetingInfo.mtngStatus = getIntent().getStringExtra("mtngStatus");
        
        
        // Fragment 다 못찾으면 이 기회에 아예 새로 생성하자
        mFileBoxAttachedFileFragment = (FileBoxAttachedFileFragment) getFragmentManager()
            .findFragmentByTag(FileBoxAttachedFileFragment.class.getName());
        // Each lookup uses its own class name as tag, and only a newly created fragment is given
        // the handler and meeting info; a found fragment is used as it is.
        if (mFileBoxAttachedFileFragment == null)
        {
            mFileBoxAttachedFileFragment = new FileBoxAttachedFileFragment();
            mFileBoxAttachedFileFragment.setParentHandler(mHander);
        }

        mFileBoxTreeFragment = (FileBoxTreeFragment) getFragmentManager().findFragmentByTag(FileBoxTreeFragment.class.getName());
        if (mFileBoxTreeFragment == null)
        {
            mFileBoxTreeFragment = new FileBoxTreeFragment();
            mFileBoxTreeFragment.setParentHandler(mHander);
            mFileBoxTreeFragment.setEdmMeetingInfo(mEdmMeetingInfo);
        }

        mFileBoxListFragment = (FileBoxListFragment) getFragmentManager().findFragmentByTag(FileBoxListFragment.class.getName());
        if (mFileBoxListFragment == null)
        {
            mFileBoxListFragment = new FileBoxListFragment();
            mFileBoxListFragment.setParentHandler(mHander);
            mFileBoxListFragment.setEdmMeetingInfo(mEdmMeetingInfo);
        }

        mFileBoxSearchFragment = (FileBoxSearchFragment) getFragmentManager().findFragmentByTag(FileBoxSearchFragment.class.getName());
        if (mFileBoxSearchFragment == null)
        {
            mFileBoxSearchFragment = new FileBoxSearchFragment();
            mFileBoxSearchFragment.setParentHandler(mHander);
            mFileBoxSearchFragment.setEdmMeetingInfo(mEdmMeetingInfo);
        }

        // Fragment 정리
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // All four are added to one container and then hidden in the same commit, so nothing shows
        // until the tree message posted by onResumeSub is handled.
        if (!mFileBoxTreeFragment.isAdded())
            transaction.add(R.id.fragment, mFileBoxTreeFragment, FileBoxTreeFragment.class.getName());
        if (!mFileBoxAttachedFileFragment.isAdded())
            transaction.add(R.id.fragment, mFileBoxAttachedFileFragment, FileBoxAttachedFileFragment.class.getName());
        if (!mFileBoxListFragment.isAdded())
            transaction.add(R.id.fragment, mFileBoxListFragment, FileBoxListFragment.class.getName());
        if (!mFileBoxSearchFragment.isAdded())
            transaction.add(R.id.fragment, mFileBoxSearchFragment, FileBoxSearchFragment.class.getName());
        transaction.hide(mFileBoxTreeFragment);
        transaction.hide(mFileBoxListFragment);
        transaction.hide(mFileBoxAttachedFileFragment);
        transaction.hide(mFileBoxSearchFragment);
        transaction.commit();

        //  음성연결 시도함
        isTryVoiceTalkConnection = true;
    }

    @Override
    protected void onResumeSub()
    {
        super.onResumeSub();

        // The delays put these messages behind the fragment transaction committed in onCreate.
        // Every resume, including coming back from another screen, resets the view to the tree.
        mHander.sendEmptyMessageDelayed(MSG_SHOW_FILE_TREE_FRAGMENT, 100);
        mHander.sendEmptyMessageDelayed(MSG_UPDATE_LIST_ICON, 200);
        
        // Paired with updateDel in onPauseSub, so update calls arrive only while the activity is
        // resumed.
        UpdateMain.getInstance().updateAdd(this);
    }

    @Override
    protected void onPauseSub()
    {
        super.onPauseSub();
        
        mHander.removeMessages(MSG_SHOW_FILE_TREE_FRAGMENT);
        UpdateMain.getInstance().updateDel(this);
    }

    @Override
    public void onBackPressed()
    {
        // closeEdm runs after the base back handling, marking the same flag as the exit messages.
        super.onBackPressed();
        closeEdm();
    }

    /**
     * Shows the fragment named by viewType, hides the other three in one transaction, then
     * refreshes the menu and posts the icon update. Unknown types change only the menu and icon
     * steps.
     */
    private void showFragement(int viewType)
    {
      
        mPrevMode = mMode;
        
        // Fragment 전환
        mFileBoxSearchFragment.hideKeypad();

        switch (viewType)
        {
            case TYPE_FILE_ATTACH_FRAGMENT:
            {
                // The isVisible check skips the transaction when the target is already showing;
                // otherwise the others are hidden in the same commit, so exactly one stays
                // visible.
                if (mFileBoxAttachedFileFragment.isVisible() == false)
                {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.show(mFileBoxAttachedFileFragment);
                    transaction.hide(mFileBoxTreeFragment);
                    transaction.hide(mFileBoxListFragment);
                    transaction.hide(mFileBoxSearchFragment);
                    transaction.commit();
                }
                break;
            }

            case TYPE_FILE_TREE_FRAGMENT:
            {
                if (mFileBoxTreeFragment.isVisible() == false)
                {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.show(mFileBoxTreeFragment);
                    transaction.hide(mFileBoxAttachedFileFragment);
                    transaction.hide(mFileBoxListFragment);
                    transaction.hide(mFileBoxSearchFragment);
                    transaction.commit();
                }
                break;
            }

            case TYPE_FILE_LIST_FRAGMENT:
            {
                if (mFileBoxListFragment.isVisible() == false)
                {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.show(mFileBoxListFragment);
                    transaction.hide(mFileBoxAttachedFileFragment);
                    transaction.hide(mFileBoxTreeFragment);
                    transaction.hide(mFileBoxSearchFragment);
                    transaction.commit();
                }
                break;
            }

            case TYPE_FILE_SEARCH_FRAGMENT:
            {
                if (mFileBoxSearchFragment.isVisible() == false)
                {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.show(mFileBoxSearchFragment);
                    transaction.hide(mFileBoxTreeFragment);
                    transaction.hide(mFileBoxListFragment);
                    transaction.hide(mFileBoxAttachedFileFragment);
                    transaction.commit();

                    // Set only when search becomes visible, so the search scope is the folder last
                    // opened in the list fragment.
                    mFileBoxSearchFragment.setFileItem(mFileBoxListFragment.getFileItem());
                }
                break;
            }
        }

        // Search is offered only while the list fragment is the target; before the menu exists the
        // item is null and this step is skipped.
        if (mSearchMenuItem != null)
            mSearchMenuItem.setVisible(viewType == TYPE_FILE_LIST_FRAGMENT ? true : false);
        // Posted, not called, so it runs after the current handler message finishes.
        mHander.sendEmptyMessage(MSG_UPDATE_LIST_ICON);    
    }

    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // xml을 읽어 menu 리소스를 만든다
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.fb_mail_file_box_menu, menu);
        // The add item is looked up with R.id.add, the same id that
        // onOptionsItemSelected compares against.
        mAddMenuItem = menu.findItem(R.id.add);
        mSearchMenuItem = menu.findItem(R.id.search);
        mCloseMenuItem = menu.findItem(R.id.close);
        // Add and close are hidden; search keeps its state from the menu resource until
        // showFragement sets it.
        mAddMenuItem.setVisible(false);
        mCloseMenuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Add and close only log; search posts the search message. Every item still passes to the
        // base class.
        int itemId = item.getItemId();
        if (itemId == R.id.add)
        {
            LogUtil.d("edm", "onOptionsItemSelected, add");
        }
        else if (itemId == R.id.search)
        {
            LogUtil.d("edm", "onOptionsItemSelected, search");
            mHander.sendEmptyMessage(MSG_SHOW_FILE_SEARCH_FRAGMENT);
        }
        else if (itemId == R.id.close)
        {
            LogUtil.d("edm", "onOptionsItemSelected, close");
        }

        return super.onOptionsItemSelected(item);
    }

   
    
    // 네트워크 에러
    // 팝업띄운 후 로그인 화면으로 이동
    public void uiNetworkErrorMoveToLogin(final String errMsg)
    {
        // Posted with runOnUiThread so it can be called from a network thread; the title and the
        // one button both use the popup_icon_question string.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AlertDialog.Builder alertDlg = new AlertDialog.Builder(FileBoxActivity.this);
                alertDlg.setTitle(getResources().getString(R.string.popup_icon_question));
                alertDlg.setMessage(errMsg);
                alertDlg.setCancelable(true);
                alertDlg.setPositiveButton(getResources().getString(R.string.popup_icon_question),
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            // The only button leads to re-login; cancelling the dialog just
                            // dismisses it, since it is cancelable.
                            moveLogout();
                        }
                    });
                alertDlg.show();
            }
        }); //end runOnUiThread
    }

    public void uiNetworkTimeout()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Yes resends every queued request through TasClientManager; no calls
                // TionTaskManager.jumpRootAppExit with this activity.
                getPumpDlgMgr().showDialogSystemYesNO(getString(R.string.net_status_msg_time_out_retry), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        // [재시도] 버튼 클릭시
                        TasClientManager.getInstance().allSendMessageList();
                    }
                }, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        // [취소] 버튼 클릭시
                        TionTaskManager.jumpRootAppExit(FileBoxActivity.this);
                    }
                });
            }
        }); //end runOnUiThread
    }
    
    private void moveLogout()
    {
        LogUtil.d("elevation", "FileBoxActivity, update, logout!");
        // Hands this activity to TionTaskManager to start re-login.
        TionTaskManager.jumpReLogin(this);
    }
    
    @Override
    public void update(final int iWhereTo, final ArrayList<Object> alParam)
    {
        // May be called from any thread; the work is moved to the UI thread, so procUpdate always
        // runs there.
        LogUtil.d("tmm_update", "[" + TAG + "] update, iWhereTo=" + iWhereTo);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                procUpdate(iWhereTo, alParam);
            }
        });
    }
    
    /**
     * Synchronized on the activity; since it runs only from runOnUiThread, calls are already
     * ordered on the main thread.
     */
    private synchronized void procUpdate(int iWhereTo, ArrayList<Object> alParam)
    {
        // Any other iWhereTo value is ignored.
        switch(iWhereTo)
        {
            // push이벤트
            case Const.UiUpdateCommand.PUSH:
            {
                uiPUSH(alParam);
                break;
            }

            // 참석자 목록 변경
            case Const.UiUpdateCommand.M00000004:
            {
                uiATTENDEE_LIST(alParam);
                break;
            }
        }

    }
      
    // push이벤트 
    private void uiPUSH(ArrayList<Object> alParam)
    {
        // A missing "message" item yields the empty string, which matches no check below.
        UpdateData ud = new UpdateData(alParam);
        String msg = ud.getStringItem("message", "");
        
        // 중복 로그인 알림
        if("broadcasting:16".equals(msg))
        {
            LogUtil.d("limit_multi_Login", "[" + TAG + "] >>> push, msg=" + msg);
            // Passes this activity in both argument slots.
            LimitMultipleLogins.procLimitMultiLogin( FileBoxActivity.this, FileBoxActivity.this);
        } 
    }
    
    /**
     * Receives attendee list changes from procUpdate and does nothing with them.
     */
    private void uiATTENDEE_LIST(ArrayList<Object> alParam)
    {
        
    }
    
    /**
     * Inner class, so it reads and clears the outer activity's mSystemLockScreenReceiver field.
     */
    class SystemLockScreenReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent) {

            // On ACTION_USER_PRESENT the receiver unregisters itself and nulls the field, so the
            // null check prevents a second unregister.
            if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                // 잠금 해제됨
                LogUtil.d("meet_voice", "[" + TAG + "] con000001 called, lockscreen release");
                if( mSystemLockScreenReceiver != null )
                {
                    unregisterReceiver( mSystemLockScreenReceiver ); 
                    mSystemLockScreenReceiver = null;
                }
            }

        }
    }

}
