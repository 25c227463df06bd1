/*
 * Holds document add-on state as a line wrapper and a memo wrapper. There are four separate shared
 * instances, and each owns its own pair of wrappers. resCreate and resReset reuse or rebuild the
 * wrappers and reset the command object from CommonCommand.getInstance(). resClear releases and
 * nulls the wrappers, and the getters and drawingEnd later recreate them on demand.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon;

import android.content.Context;

import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.CommonCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoDataManager;

/**
 * Add-on manager class
 */
public class AddonManager {

  /**
   * volatile is required for the double-checked locking in the getters, so another thread never
   * sees a partly built manager.
   */
  private static volatile AddonManager instance = null;
  private static volatile AddonManager instance2 = null;
  private static volatile AddonManager instance_sync = null;
  private static volatile AddonManager instance_mine = null;

  private LineWrapper mLineWrapper;
  private MemoWrapper mMemoWrapper;

  public AddonManager() {
    init();
  }

  /**
   * The unlocked check avoids locking once the instance exists. The second check inside the lock
   * stops two racing threads from both creating one. All four getters share this class lock.
   */
  public static AddonManager getInstance() {
    if (instance == null) {
      synchronized (AddonManager.class) {
        if (instance == null) {
          instance = new AddonManager();
        }
      }
    }

    return instance;
  }


  public static AddonManager getInstance2() {
    if (instance2 == null) {
      synchronized (AddonManager.class) {
        if (instance2 == null) {
          instance2 = new AddonManager();
        }
      }
    }

    return instance2;
  }

  public static AddonManager getInstance_sync() {
    if (instance_sync == null) {
      synchronized (AddonManager.class) {
        if (instance_sync == null) {
          instance_sync = new AddonManager();
        }
      }
    }

    return instance_sync;
  }

  public static AddonManager getInstance_mine() {
    if (instance_mine == null) {
      synchronized (AddonManager.class) {
        if (instance_mine == null) {
          instance_mine = new AddonManager();
        }
      }
    }

    return instance_mine;
  }

  /**
   * Recreated on demand after resClear has nulled it. The new wrapper receives this manager.
   */
  public LineWrapper getLine() {
    if (mLineWrapper == null) {
      this.mLineWrapper = new LineWrapper(this);
    }
    return this.mLineWrapper;
  }
  
  public MemoWrapper getMemo() {
    if (mMemoWrapper == null) {
      this.mMemoWrapper = new MemoWrapper();
    }
    return this.mMemoWrapper;
  }

  /**
   * Returns 0 when the memo wrapper or its page is missing, rather than creating them, so counting
   * never allocates.
   */
  public int getMemoCount() {
    if (mMemoWrapper == null) {
      return 0;
    } else {
      if (mMemoWrapper.getMemoPage() == null) {
        return 0;
      } else {
        return mMemoWrapper.getMemoPage().getMemoCount();
      }
    }
  }
  
  /**
   * Resets the wrappers first, then loads the memo bitmap through MemoDataManager using the given
   * context.
   */
  public void resCreate(Context context) {
    resReset();
    MemoDataManager.getInstance().setMemoBitmap(context);
  }
  
  /**
   * Existing wrappers are reset and reused. Only missing ones are created.
   */
  public void resReset() {
    if (mLineWrapper == null) {
      mLineWrapper = new LineWrapper(this);
    } else {
      mLineWrapper.reset();
    }
    if (mMemoWrapper == null) {
      mMemoWrapper = new MemoWrapper();
    } else {
      mMemoWrapper.reset();
    }
    CommonCommand.getInstance().reset();
  }

  /**
   * After this, getLine, getMemo and drawingEnd each create fresh wrappers.
   */
  public void resClear() {
    if (mLineWrapper != null) {
      mLineWrapper.clear();
      mLineWrapper = null;
    }
    if (mMemoWrapper != null) {
      mMemoWrapper.clear();
      mMemoWrapper = null;
    }
    CommonCommand.getInstance().clear();
  }
  
  /**
   * init creates new line and memo wrappers together, replacing any existing memo wrapper as well.
   */
  public void drawingEnd(DocView docView) {
    if (mLineWrapper == null) {
      init();      
    }
    mLineWrapper.drawingEnd(docView);
  }
  
  private void init() {
    this.mLineWrapper = new LineWrapper(this);
    this.mMemoWrapper = new MemoWrapper();
  }

}
