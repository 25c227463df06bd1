/*
 * Caches page images for a document viewer under their page numbers, either as raw bytes through
 * setValue and getValue or as decoded bitmaps through setValueBitmap and getValueBitmap. One index
 * list records every stored page number in arrival order. The navigation helpers scan that shared
 * list: first, last, previous and next page, the lowest missing page, and the next missing page
 * after the current one with wrap-around. removeRandomValue frees one randomly chosen page.
 * onDestroy recycles bitmaps and drops all storage, after which setValue stores nothing.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class ImageDataRecord {

    private static final String TAG = "ImageDataRecord";
    /**
     * Public, keyed by the decimal string of the page number, and holding only pages stored
     * through setValue.
     */
    public HashMap<String, ImageData> mImageDataList;
    private HashMap<String, ImageBitmapData> m_hmImgBitmapDataList;
    /**
     * Each stored page number appears once, in arrival order; both store paths check it first, so
     * a page stored as bytes blocks a bitmap for the same page and the reverse.
     */
    private ArrayList<Integer> mImageIndexList;

    public ImageDataRecord() {
        mImageDataList = new HashMap<String, ImageData>();
        m_hmImgBitmapDataList = new HashMap<String, ImageBitmapData>();
        mImageIndexList = new ArrayList<Integer>();
    }

    public void setValue(int aImageIndex, byte[] aImageByteData) {

        if (mImageIndexList != null) {
            // ArrayList에서 해당 페이지가 존재하는지 확인하고, 존재하지 않는 경우에만 등록
            if (!mImageIndexList.contains(aImageIndex)) {
                ImageData value = new ImageData();

                value.setImageDataByte(aImageByteData);
                value.setImageInfoCount(aImageIndex);
                mImageDataList.put(String.valueOf(aImageIndex), value);
                mImageIndexList.add(aImageIndex);
            }
        }
    }

    public byte[] getValue(int aImageIndex) {

        String strIndex = String.valueOf(aImageIndex);
        if (mImageDataList.containsKey(strIndex)) {
            return mImageDataList.get(strIndex).imageDataByte;
        }

        return null;
    }

    /**
     * Adds the page to the index list only after decoding yields a non-null bitmap, so a failed
     * decode leaves no trace and the same page can be offered again.
     */
    public boolean setValueBitmap(int aImageIndex, byte[] aImageByteData) {
        if (mImageIndexList.contains(aImageIndex)) {
            LogUtil.e(TAG, "setValueBitmap::Aleardy " + aImageIndex + " Page Image!!! return");
            return false;
        }

        ImageBitmapData value = new ImageBitmapData();

        if (!value.setImageDataByte(aImageByteData)) {
            return false;
        }

        value.setImageInfoCount(aImageIndex);
        m_hmImgBitmapDataList.put(String.valueOf(aImageIndex), value);
        mImageIndexList.add(aImageIndex);
        return true;
    }

    public Bitmap getValueBitmap(int aImageIndex) {
        String strIndex = String.valueOf(aImageIndex);
        if (m_hmImgBitmapDataList.containsKey(strIndex)) {
            return m_hmImgBitmapDataList.get(strIndex).imageBitmap;
        }

        return null;
    }

    // 이미지 릴리즈 관련 : 기본 이미지 삭제
    public int removeRandomValue() {
        int nRemovePageIdx = -1;

        // An entry added only through setValueBitmap is absent from mImageDataList; drawing that
        // index drops its bitmap entry instead.
        if ((mImageDataList != null) && (mImageIndexList != null)) {
            int nListSize = mImageIndexList.size();

            if (nListSize > 0) {
                // LIst에서 무작위로 1개 삭제
                Random rand;
                try {
                    // When the platform lacks SHA1PRNG, the NoSuchAlgorithmException falls back to
                    // java.util.Random; either way one position in 0..size-1 is drawn.
                    rand = SecureRandom.getInstance("SHA1PRNG");
                }
                catch (NoSuchAlgorithmException e) {
                    LogUtil.ex(TAG, e);
                    rand = new Random();
                }
                int nRemoveListIdx = rand.nextInt(nListSize);

                // The draw picks a list position, not a page number; e.g. with list [3, 1, 7] and
                // position 2, page 7 is removed and 7 is returned.
                nRemovePageIdx = mImageIndexList.get(nRemoveListIdx);
                LogUtil.d(TAG, "removeRadomValue::nRemoveListIdx=" + nRemoveListIdx + "//nRemovePageIdx=" + nRemovePageIdx);

                // 기본 이미지 해제
                ImageData removeData = mImageDataList.get(String.valueOf(nRemovePageIdx));
                if (removeData != null)
                    removeData.imageDataByte = null;
                // Hash테이블 해당 페이지 삭제
                mImageDataList.remove(String.valueOf(nRemovePageIdx));
                // Both maps drop the page, and then the list entry goes by the primitive int
                // position drawn above, which selects ArrayList.remove by position rather than by
                // value.
                m_hmImgBitmapDataList.remove(String.valueOf(nRemovePageIdx));
                // List 해당 인덱스 삭제
                mImageIndexList.remove(nRemoveListIdx);
            }

        }

        return nRemovePageIdx;
    }

    // 저장된 이미지에서 가장 첫번째 페이지를 선택하여 리턴해주는 메소드
    public int getFirstPage() {
        // An empty list returns 0 because the loop never runs; only a null list returns -1.
        if (mImageIndexList != null) {
            // first는 배열의 첫번째 페이지를 선택하기 위한 값
            int nFirstPage = 0;

            for (int nIdx = 0; nIdx < mImageIndexList.size(); nIdx++) {
                if (nIdx == 0)
                    nFirstPage = mImageIndexList.get(nIdx);

                if (nFirstPage >= mImageIndexList.get(nIdx)) {
                    nFirstPage = mImageIndexList.get(nIdx);
                }
            }
            return nFirstPage;
        }
        return -1;
    }
    /**
     * Finds the largest stored page number; an empty or null list gives 0, and because of that
     * getNextPage answers -1 for an empty list.
     */
    public int getLastPage() {
        if (mImageIndexList != null && mImageIndexList.size() != 0) {
            int nLastPage = 0;

            for (int nIdx = 0; nIdx < mImageIndexList.size(); nIdx++) {
                if (nIdx == 0)
                    nLastPage = mImageIndexList.get(nIdx);

                if (nLastPage <= mImageIndexList.get(nIdx)) {
                    nLastPage = mImageIndexList.get(nIdx);
                }
            }
            return nLastPage;
        }
        return 0;
    }

    // 바로 이전 페이지가 저장되어 있으면 그 페이지를, 아니면 현재 페이지를 리턴
    public int getPrevPage(int nNowPage) {
        // E.g. now 3 with pages {1, 2} stored gives 2, and with {1} gives 3; page 1 gives -1
        // whatever is stored.
        if (nNowPage == 1)
            return -1;

        if (mImageIndexList != null) {
            int nPrevPage = nNowPage;

            for (int nIdx = 0; nIdx < mImageIndexList.size(); nIdx++) {
                int nTempPage = mImageIndexList.get(nIdx);

                if (nTempPage < nNowPage) {
                    if (nTempPage == nNowPage - 1) {
                        nPrevPage = nTempPage;
                        break;
                    }
                }
            }

            return nPrevPage;

        }
        return -1;
    }

    /**
     * Returns the lowest page in 1..totalCount not received yet, or -1.
     */
    public int getMinPageIndexOfNoReceive(int totalCount) {

        // An empty list returns -1 here, whereas the inner record in DocumentManager returns page
        // 1 in that case; e.g. pages {1, 2, 4} with totalCount 5 returns 3.
        if (mImageIndexList != null && mImageIndexList.size() >= 1) {
            for (int i = 1; i <= totalCount; i++) {
                if (!mImageIndexList.contains(i)) {
                    return i;
                }
            }
        }

        return -1;
    }

    // 현재 페이지 다음부터 순환하며 아직 저장되지 않은 첫 페이지를 찾음
    public int getNextPageAutoAt(int nTotalCount, int nThisPage) {
        // A count or page below 1 returns page 1 without consulting the list.
        if (1 > nTotalCount) {
            return (1);
        }
        if (1 > nThisPage) {
            return (1);
        }

        final int nPageHalfCount = 1;

        int nResult = -1;

        // Tries nThisPage + 1 onward, mapping numbers past nTotalCount back to the start, for at
        // most nTotalCount steps; e.g. total 5, this page 4, stored {5, 1}: 5 is stored, 6 maps to
        // 1 which is stored, 7 maps to 2 which is returned. When all pages are stored the result
        // stays -1.
        for (int i = nPageHalfCount; nTotalCount >= i; i++) {
            int nTemp = nThisPage + i;

            if (nTotalCount >= nTemp) {
                int nPage = nTemp;
                if (!mImageIndexList.contains(nPage)) {
                    nResult = nPage;
                    break;
                }
            }
            else {
                int nPage = nTemp - nTotalCount;
                if (!mImageIndexList.contains(nPage)) {
                    nResult = nPage;
                    break;
                }
            }
        }

        LogUtil.d(TAG, "getNextPageAutoAt::nTotalCount=" + nTotalCount + " ThisPage=" + nThisPage + " nResult=" + nResult);
        return nResult;
    }

    public int getNextPage(int nNowPage) {
        if (mImageIndexList != null) {
            // Uses the highest stored page number as the last page.
            if (getLastPage() <= nNowPage)
                return -1;

            // E.g. with pages {1, 2, 5} stored, nNowPage 2 gives 3 even though page 3 is absent,
            // and nNowPage 5 gives -1.
            return nNowPage + (1);
        }
        return -1;
    }

    public boolean isPageAvailable(int pageIndex) {
        if (mImageIndexList == null)
            return false;

        return mImageIndexList.contains(pageIndex);
    }

    public int getTotalCount() {
        if (mImageIndexList != null)
            return mImageIndexList.size();

        return 0;
    }

    public class ImageData {

        /**
         * Raw bytes of one page, kept as given; imageInfoCount is set to the page number.
         */
        private byte[] imageDataByte = null;
        private int imageInfoCount = 0;

        private void setImageDataByte(byte[] aImageByteData) {
            this.imageDataByte = aImageByteData;
        }

        private void setImageInfoCount(int aImageInfoCount) {
            this.imageInfoCount = aImageInfoCount;
        }
    }

    public class ImageBitmapData {

        private Bitmap imageBitmap = null;
        private int imageInfoCount = 0;

        public ImageBitmapData() {

        }

        public ImageBitmapData(byte[] aImageDataByte, int aImageInfoCount) {
            LogUtil.d(TAG, "ImageBitmapData::imageInfoCount=" + aImageInfoCount);

            setImageDataByte(aImageDataByte);
            setImageInfoCount(aImageInfoCount);
        }

        public ImageBitmapData(byte[] aImageDataByte, int aImageInfoCount, BitmapFactory.Options aOptions) {
            LogUtil.d(TAG, "ImageBitmapData(options)::imageInfoCount=" + aImageInfoCount);

            setImageDataByte(aImageDataByte, aOptions);
            setImageInfoCount(aImageInfoCount);
        }

        private boolean setImageDataByte(byte[] aImageByteData) {
            boolean res = false;

            if (aImageByteData != null) {
                LogUtil.d(TAG, "setImageDataByte::imageDataByte.length=" + aImageByteData.length);

                try {
                    imageBitmap = BitmapFactory.decodeByteArray(aImageByteData, 0, aImageByteData.length);
                    // A null decode result counts as failure here, so true means a bitmap was
                    // produced.
                    res = (imageBitmap != null);
                }
                catch (Exception e) {
                    LogUtil.ex(TAG, e);
                }
            }

            return res;
        }

        private boolean setImageDataByte(byte[] aImageByteData, BitmapFactory.Options aOptions) {
            boolean res = false;

            if (aImageByteData != null) {
                LogUtil.d(TAG, "setImageDataByte(options)::imageDataByte.length=" + aImageByteData.length);

                try {
                    imageBitmap = BitmapFactory.decodeByteArray(aImageByteData, 0, aImageByteData.length, aOptions);
                    LogUtil.d(TAG, "setImageDataByte(options)::options.outWidth=" + aOptions.outWidth + "//options.outHeight=" + aOptions.outHeight);
                    res = true;
                }
                catch (Exception e) {
                    LogUtil.ex(TAG, e);
                }
            }

            return res;
        }

        private void setImageInfoCount(int aImageInfoCount) {
            this.imageInfoCount = aImageInfoCount;
        }
    }

    /**
     * Recycles every decoded bitmap reachable through the index list, then clears and nulls all
     * three collections; afterwards isPageAvailable is false and getTotalCount is 0, and this must
     * run only once, since it begins by reading the list it nulls.
     */
    public void onDestroy() {
        int nTotalSize = mImageIndexList.size();
        ImageBitmapData value;
        int nTempPageIdx;

        for (int nIdx = 0; nTotalSize > nIdx; nIdx++) {
            nTempPageIdx = mImageIndexList.get(nIdx);
            value = m_hmImgBitmapDataList.get(String.valueOf(nTempPageIdx));
            if ((value != null) && (value.imageBitmap != null)) {
                value.imageBitmap.recycle();
                value.imageBitmap = null;
            }
        }

        m_hmImgBitmapDataList.clear();
        m_hmImgBitmapDataList = null;
        mImageDataList.clear();
        mImageDataList = null;
        mImageIndexList.clear();
        mImageIndexList = null;
    }
}
