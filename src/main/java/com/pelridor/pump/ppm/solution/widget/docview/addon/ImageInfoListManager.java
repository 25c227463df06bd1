package com.pelridor.pump.ppm.solution.widget.docview.addon;

import android.util.SparseArray;

/**
 * 이미지 정보를 관리하는 클래스
 */
public class ImageInfoListManager {

  private static volatile ImageInfoListManager instance = null;
  private SparseArray<ImageInfoItem> mImageInfoItemList;

  /**
   * Lazy creation under a class lock.
   */
  public static ImageInfoListManager getInstance() {
    if (instance == null) {
      synchronized (ImageInfoListManager.class) {
        if (instance == null) {
          instance = new ImageInfoListManager();
        }
      }
    }
    return instance;
  }

  public ImageInfoListManager() {
    init();
  }

  private void init() {
    mImageInfoItemList = new SparseArray<ImageInfoItem>();
  }

  /**
   * Updates the original size of an existing entry and leaves its local size as it was.
   */
  public synchronized void addImageInfoItem(int pageNo, int width, int height) {
    if (mImageInfoItemList.get(pageNo) == null) {
      ImageInfoItem ii = new ImageInfoItem();
      ii.setWidth(width);
      ii.setHeight(height);
      mImageInfoItemList.put(pageNo, ii);
    } else {
      ImageInfoItem ii = mImageInfoItemList.get(pageNo);
      ii.setWidth(width);
      ii.setHeight(height);
      mImageInfoItemList.put(pageNo, ii);
    }
  }


  private static final int DIMEN_MODE_WIDTH = 1;
  private static final int DIMEN_MODE_HEIGHT = 2;

  /**
   * 특정 페이지에 해당하는 이미지의 실제 가로 길이(px)를 반환하는 함수.
   *
   * @param pageNo - 페이지 번호
   * @return 이미지가 해당 페이지에 저장되어 있으면 실제 길이 반환, 그렇지 않으면 -1 반환
   */
  public int getWidth(int pageNo) {
    return getDimen(pageNo, DIMEN_MODE_WIDTH);
  }

  /**
   * 특정 페이지에 해당하는 이미지의 실제 세로 길이(px)를 반환하는 함수.
   *
   * @param pageNo - 페이지 번호
   * @return 이미지가 해당 페이지에 저장되어 있으면 실제 길이 반환, 그렇지 않으면 -1 반환
   */
  public int getHeight(int pageNo) {
    return getDimen(pageNo, DIMEN_MODE_HEIGHT);
  }

  /**
   * Returns -1 when the page has no entry; -2 only if mode is neither width nor height.
   */
  private int getDimen(int pageNo, int mode) {
    ImageInfoItem ii = mImageInfoItemList.get(pageNo);
    if (ii == null) {
      return -1;
    }

    int ret = -2;
    if (mode == DIMEN_MODE_WIDTH) {
      ret = ii.getWidth();
    } else if (mode == DIMEN_MODE_HEIGHT) {
      ret = ii.getHeight();
    }

    return ret;
  }

  /**
   * Local sizes go in the same entry as the original sizes; a new entry has original sizes of 0
   * until addImageInfoItem runs.
   */
  public synchronized void addImageInfoItemForLocal(int pageNo, int width, int height) {
    if (mImageInfoItemList.get(pageNo) == null) {
      ImageInfoItem ii = new ImageInfoItem();
      ii.setWidthForLocal(width);
      ii.setHeightForLocal(height);
      mImageInfoItemList.put(pageNo, ii);
    } else {
      ImageInfoItem ii = mImageInfoItemList.get(pageNo);
      ii.setWidthForLocal(width);
      ii.setHeightForLocal(height);
      mImageInfoItemList.put(pageNo, ii);
    }
  }

  /**
   * 이미지의 실제 가로 길이 대비 화면에 표시되는 가로 길이의 비율을 반환하는 함수.
   * 이 함수가 반환하는 비율값을 그리기 좌표 변환시 사용.
   *
   * @param pageNo     - 페이지 번호
   * @param logicWidth - 화면에 출력되는 가로 길이
   * @return 이미지가 해당 페이지에 저장되어 있으면 비율값 반환. (default : 1)
   */
  public synchronized float getRateWidth(int pageNo, float logicWidth) {
    float rate = 1f;
    ImageInfoItem ii = mImageInfoItemList.get(pageNo);
    if (ii != null) {
      float orgW = getWidth(pageNo);
      if (orgW > 0 && logicWidth > 0) {
        rate = orgW / logicWidth;
      }
    }

    return rate;
  }

  /**
   * 이미지의 실제 세로 길이 대비 화면에 표시되는 세로 길이의 비율을 반환하는 함수.
   * 이 함수가 반환하는 비율값을 그리기 좌표 변환시 사용.
   *
   * @param pageNo      - 페이지 번호
   * @param logicHeight - 화면에 출력되는 세로 길이
   * @return 이미지가 해당 페이지에 저장되어 있으면 비율값 반환. (default : 1)
   */
  public synchronized float getRateHeight(int pageNo, float logicHeight) {
    float rate = 1f;
    ImageInfoItem ii = mImageInfoItemList.get(pageNo);
    if (ii != null) {
      float orgH = getHeight(pageNo);
      if (orgH > 0 && logicHeight > 0) {
        rate = orgH / logicHeight;
      }
    }

    return rate;
  }

  /**
   * Ratio of original size to local size, so a page with only local sizes gives 1 because its
   * original width is 0.
   */
  public float getRateWidthForLocal(int pageNo) {
    return getRateWidth(pageNo, getDimenForLocal(pageNo, DIMEN_MODE_WIDTH));
  }

  /**
   * A missing page gives a local height of -1, and the rate stays 1.
   */
  public float getRateHeightForLocal(int pageNo) {
    return getRateHeight(pageNo, getDimenForLocal(pageNo, DIMEN_MODE_HEIGHT));
  }

  /**
   * 특정 페이지에 해당하는 이미지의 가로 또는 세로 길이(px)를 반환하는 함수.
   * (Local Data 값을 반환.)
   *
   * @param pageNo - 페이지 번호
   * @return 이미지가 해당 페이지에 저장되어 있으면 길이 반환, 그렇지 않으면 -1 반환
   */
  private int getDimenForLocal(int pageNo, int mode) {
    ImageInfoItem ii = mImageInfoItemList.get(pageNo);
    if (ii == null) {
      return -1;
    }

    int ret = -2;
    if (mode == DIMEN_MODE_WIDTH) {
      ret = ii.getWidthForLocal();
    } else if (mode == DIMEN_MODE_HEIGHT) {
      ret = ii.getHeightForLocal();
    }

    return ret;
  }

  public void reset() {
    clear();
    init();
  }

  /**
   * After clear the list is null, and adding or reading pages throws until reset runs.
   */
  public void clear() {
    if (mImageInfoItemList != null) {
      mImageInfoItemList.clear();
      mImageInfoItemList = null;
    }
  }

  private final class ImageInfoItem {
    private int mWidth;
    private int mHeight;

    private int mWidthForLocal;
    private int mHeightForLocal;

    public void setWidth(int width) {
      mWidth = width;
    }

    public int getWidth() {
      return mWidth;
    }

    public void setHeight(int height) {
      mHeight = height;
    }

    public int getHeight() {
      return mHeight;
    }

    public int getWidthForLocal() {
      return mWidthForLocal;
    }

    public void setWidthForLocal(int width) {
      mWidthForLocal = width;
    }

    public int getHeightForLocal() {
      return mHeightForLocal;
    }

    public void setHeightForLocal(int height) {
      mHeightForLocal = height;
    }
  }

}
