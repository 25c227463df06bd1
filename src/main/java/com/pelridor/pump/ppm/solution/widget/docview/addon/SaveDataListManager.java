/*
 * Records which pages changed, one entry per page number, and counts save completions against that
 * record. addModiItem creates or updates a page entry and sets the line or memo flag for the given
 * mode. beginSave restarts the count, and isAllSave is called once per saved page until the count
 * reaches the number of entries. endSaveSuccess then empties the record, while endSaveFail keeps
 * it. addModiItem and getModiPageGroup run under lockObj.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon;

import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.CommonCommand;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 저장 중에 변경된 Data를 관리하는 클래스.
 */
public class SaveDataListManager {
  private static final String TAG = "SaveDataListManager";
  /**
   * LINE and MEMO set their own flag on the page entry. ADD_PAGE, like any other value, only
   * records the page.
   */
  public static final int MODI_MODE_LINE = 1;
  public static final int MODI_MODE_MEMO = 2;

  public static final int MODI_MODE_ADD_PAGE = 3;

  private static volatile SaveDataListManager instance = null;

  /** 변경 데이터 정보 */
  private HashMap<Integer, ModiItem> mModiItemList;

  /**
   * Number of isAllSave calls since the last restart. It is compared with the map size.
   */
  private int mSavedCount = 0;


  public SaveDataListManager() {
    init();
  }

  /**
   * Double-checked creation guarded by CommonCommand's class lock rather than this class's own.
   */
  public static SaveDataListManager getInstance() {
    if (instance == null) {
      synchronized(CommonCommand.class) {
        if (instance == null) {
          instance = new SaveDataListManager();
        }
      }
    }

    return instance;
  }

  private void init() {
    mModiItemList = new HashMap<Integer, ModiItem>();
  }

  /**
   * Flags accumulate because setMode never clears one: a page added with LINE and then MEMO ends
   * with both flags true. isModi, by contrast, is overwritten on each call.
   */
  public void addModiItem(int mode, int page, boolean isModi){
    synchronized (lockObj) {
    if (mModiItemList.get(page) == null) {
      LogUtil.d(TAG, "111 addModiItem ");
      ModiItem ii = new ModiItem();
      ii.setMode(mode);
      ii.setPage(page);
      ii.setIsModi(isModi);
      mModiItemList.put(page, ii);
    } else {
      LogUtil.d(TAG, "222 addModiItem ");
      ModiItem ii = mModiItemList.get(page);
      ii.setMode(mode);
      ii.setPage(page);
      ii.setIsModi(isModi);
      mModiItemList.put(page, ii);
    }
    }
  }

  public void addModiItem(int mode, int page){
    addModiItem(mode, page, true);
  }

  /**
   * Returns the live map, not a copy. reset later replaces the map with a new one, so a held
   * reference stops tracking changes.
   */
  public HashMap<Integer, ModiItem> getModiItemList() {
    return mModiItemList;
  }

  public int getSize() {
    LogUtil.d(TAG, "mModiItemList:" + mModiItemList.size());
    return mModiItemList.size();
  }

  public void beginSave() {
    LogUtil.d(TAG, "mModiItemList beginSave:");
    mSavedCount = 0;
  }

  /**
   * Empties the record so the next save cycle starts with no pages.
   */
  public void endSaveSuccess() {
    mSavedCount  = 0;
    LogUtil.d(TAG, "mModiItemList endSaveSuccess:");
    reset();
  }

  /**
   * Keeps every page entry and only restarts the count.
   */
  public void endSaveFail() {
    mSavedCount  = 0;
  }

  /**
   * With 3 entries, the third call returns true and resets the count to 0. With an empty map, the
   * first call already returns true because 1 >= 0.
   */
  public boolean isAllSave() {
    LogUtil.d(TAG, "mModiItemList isAllSave:");

    mSavedCount ++;
    if (mSavedCount >= getSize()) {
      mSavedCount  = 0;
      return true;
    } else {
      return false;
    }
  }

  public int getSavedCount() {
    LogUtil.d(TAG, "mModiItemList getSavedCount:" + mSavedCount);
    return mSavedCount;
  }

  public void reset() {
    clear();
    init();
  }

  /**
   * Leaves the map null, so reset rather than clear must come before getSize, addModiItem or
   * getModiPageGroup is used again.
   */
  public void clear() {
    if (mModiItemList != null) {
      mModiItemList.clear();
      mModiItemList = null;
    }
  }

  private Object lockObj = new Object();

  /**
   * Builds a new list in HashMap iteration order, so callers that need ascending pages must sort
   * it. An exception during iteration is logged, and the pages gathered so far are returned.
   */
  public ArrayList<Integer> getModiPageGroup() {
    ArrayList<Integer> modiPageGroup = new ArrayList<>();

    synchronized (lockObj) {
      try {
        for (ModiItem info : mModiItemList.values()) {
          LogUtil.d(TAG,
              "save, server, saveMetaDataAllPage, page=" + info.getPage() + ", modi=" + info.getIsModi()
                  + ", isModiLine=" + info.getIsModiLine() + ", isModiMemo=" + info
                  .getIsModiMemo());

          modiPageGroup.add(info.getPage());
        }
      } catch (Exception ex) {
        LogUtil.ex(TAG, ex);
      }
    }
    return modiPageGroup;
  }

  public final class ModiItem {
    private boolean mIsModiLine = false;
    private boolean mIsModiMemo = false;

    /**
     * Stays -1 until setPage is called. addModiItem always sets it to the map key.
     */
    private int mPage = -1;
    private boolean mIsModi = false;

    public void setMode(int mode) {
      switch (mode) {
        case MODI_MODE_LINE:
          mIsModiLine = true;
          break;
        case MODI_MODE_MEMO:
          mIsModiMemo = true;
          break;
        default:
          break;
      }
    }

    public void setPage(int page) {
      mPage = page;
    }

    public int getPage() {
      return mPage;
    }

    public void setIsModi(boolean isModi) {
      mIsModi = isModi;
    }

    public boolean getIsModi() {
      return mIsModi;
    }

    public boolean getIsModiLine() {
      return mIsModiLine;
    }

    public boolean getIsModiMemo() {
      return mIsModiMemo;
    }

  }
}
