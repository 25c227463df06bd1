/*
 * Holds one viewed document's descriptive fields and caches its page images as they arrive, so a
 * viewer can ask which pages are present and which page to fetch next. Page bytes come in through
 * setDocData and go out through getPage, and both delegate to the private inner ImageDataRecord.
 * Inside this class that inner class hides the top-level class of the same name. The inner record
 * reads the outer mTotalPage when it searches for the lowest missing page, so that total must be
 * set before the search can find anything. cleanup releases the record's storage, and after that
 * setDocData stores nothing.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class DocumentManager {
    private static final String TAG = "DocumentManager";

    private short mAttachedFileType;
    private short mAttachedType;
    private String mAccountId;
    private String mAttachedId;
    private String mFileUrl;
    private String mFileName;
    private String mFileSize;
    private String mBodyData;
    /**
     * The document's page count as given by the caller; the inner record's lowest-missing-page
     * search reads this field directly.
     */
    private int mTotalPage;
    private ImageDataRecord mDocumentImageList;
    private ThumbnailDataRecord mThumbnailImageList;

    public DocumentManager() {
        // Starts at -1, and while it stays at or below zero the loop in getMinPageIndexOfNoReceive
        // never runs, so that method returns -1.
        mTotalPage = -1;
        mDocumentImageList = new ImageDataRecord();
        mThumbnailImageList = new ThumbnailDataRecord();
    }

    public int getTotalPage() {
        return mTotalPage;
    }

    public void setTotalPage(int totalPage) {
        this.mTotalPage = totalPage;
    }

    public String getAccountId() {
        // A null field is reported as an empty string, as in every string getter here, so callers
        // need no null check.
        return mAccountId == null ? "" : mAccountId;
    }

    public void setAccountId(String mAccountId) {
        this.mAccountId = mAccountId;
    }

    public short getAttachedFileType() {
        return mAttachedFileType;
    }

    public void setAttachedFileType(short mAttachedFileType) {
        this.mAttachedFileType = mAttachedFileType;
    }

    public String getAttachedId() {
        return mAttachedId == null ? "" : mAttachedId;
    }

    public void setAttachedId(String mAttachedId) {
        this.mAttachedId = mAttachedId;
    }

    public short getAttachedType() {
        return mAttachedType;
    }

    public void setAttachedType(short mAttachedType) {
        this.mAttachedType = mAttachedType;
    }

    public String getBodyData() {
        return mBodyData == null ? "" : mBodyData;
    }

    @Deprecated
    public void setBodyData(String mBodyData) {
        this.mBodyData = mBodyData;
    }

    public String getUrl() {
        return mFileUrl == null ? "" : mFileUrl;
    }

    public void setUrl(String mFileUrl) {
        this.mFileUrl = mFileUrl;
    }

    public String getFileName() {
        return mFileName == null ? "" : mFileName;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getFileSize() {
        return mFileSize == null ? "" : mFileSize;
    }

    @Deprecated
    public void setFileSize(String mFileSize) {
        this.mFileSize = mFileSize;
    }

    public byte[] getPage(int pageNum) {
        // Returns the bytes stored for that page number, or null when that page has not been
        // stored yet.
        return mDocumentImageList.getValue(pageNum);
    }

    public boolean isPageAvailable(int pageNum) {
        LogUtil.d("file", "isPageAvailable : " + pageNum + ", " + mDocumentImageList.isPageAvailable(pageNum));
        return mDocumentImageList.isPageAvailable(pageNum);
    }

    public void cleanup() {
        // After onDestroy the record's collections are null, so setDocData stores nothing,
        // isPageAvailable reports false and getTotalCount reports 0; run this only once, since
        // onDestroy begins by reading the index list it nulls.
        if (mDocumentImageList != null) {
            mDocumentImageList.onDestroy();
        }
    }

    public void setDocData(int page, byte[] img) {
        LogUtil.d("file", "setDocData : " + page);
        // The first bytes stored for a page are kept; a later call for the same page number is
        // ignored.
        mDocumentImageList.setValue(page, img);
    }

    public short getMinPageIndexOfNoReceive() {
        // Narrowed to short, so -1 stays -1, but page numbers above 32767 would wrap to negative
        // values.
        return (short) mDocumentImageList.getMinPageIndexOfNoReceive();
    }

    public int getNextPageAutoAt(int nTotalCount, int nThisPage) {
        return mDocumentImageList.getNextPageAutoAt(nTotalCount, nThisPage);
    }

    public int getTotalCount() {
        // Counts the pages stored so far, which differs from the document's page count held in
        // mTotalPage.
        return mDocumentImageList.getTotalCount();
    }

    @SuppressWarnings("unused")
    private class ImageDataRecord {
        private final String TAG = ImageDataRecord.class.getSimpleName();

        private HashMap<String, ImageData> mImageDataList;
        private HashMap<String, ImageBitmapData> m_hmImgBitmapDataList;
        private ArrayList<Integer> mImageIndexList;

        public ImageDataRecord() {
            mImageDataList = new HashMap<>();
            m_hmImgBitmapDataList = new HashMap<>();
            mImageIndexList = new ArrayList<>();
        }

        public class ImageData {
            private byte[] imageDataByte = null;
            /**
             * Set to the page number the bytes belong to.
             */
            private int imageInfoCount = 0;

            private void setImageDataByte(byte[] aImageByteData) {
                this.imageDataByte = aImageByteData;
            }

            private void setImageInfoCount(int aImageInfoCount) {
                this.imageInfoCount = aImageInfoCount;
            }
        }

        /**
         * Wraps a Bitmap decoded from page bytes; setImageDataByte returns false for null bytes or
         * when BitmapFactory throws, and true otherwise.
         */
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

            public ImageBitmapData(byte[] aImageDataByte, int aImageInfoCount,
                                   BitmapFactory.Options aOptions) {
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
                        res = true;
                    } catch (Exception e) {
                        LogUtil.e(TAG, "setImageData fail during decode image byte...");
                        e.printStackTrace();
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
                    } catch (Exception e) {
                        LogUtil.e(TAG, "setImageData fail during decode image byte...");
                        e.printStackTrace();
                    }
                }

                return res;
            }

            private void setImageInfoCount(int aImageInfoCount) {
                this.imageInfoCount = aImageInfoCount;
            }
        }

        /**
         * Skips any page number already in the index list, whichever store path put it there, so
         * the first stored entry for a page wins.
         */
        public void setValue(int aImageIndex, byte[] aImageByteData) {
            if (mImageIndexList != null) {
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
            } else {
                return null;
            }
        }

        /**
         * Shares the index list with setValue, so a page already stored as bytes is refused here;
         * the page is recorded only after the decode call returns true, so a refused or failed
         * call leaves no entry.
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
            } else {
                return null;
            }
        }

        public int removeRandomValue() {
            int nRemovePageIdx = -1;

            if ((mImageDataList != null) && (mImageIndexList != null)) {
                int nListSize = mImageIndexList.size();

                if (nListSize > 0) {
                    // Draws a position in the index list, not a page number; e.g. with list [3, 1,
                    // 7] and position 2, page 7 is removed and 7 is returned.
                    int nRemoveListIdx = new Random().nextInt(nListSize);
                    nRemovePageIdx = mImageIndexList.get(nRemoveListIdx);
                    LogUtil.d(TAG, "removeRadomValue::nRemoveListIdx=" + nRemoveListIdx + "//nRemovePageIdx=" + nRemovePageIdx);

                    mImageDataList.get(String.valueOf(nRemovePageIdx)).imageDataByte = null;
                    mImageDataList.remove(String.valueOf(nRemovePageIdx));

                    // The primitive int argument selects ArrayList.remove by position, matching
                    // the position drawn above; passing an Integer object would remove by value
                    // instead.
                    mImageIndexList.remove(nRemoveListIdx);
                }
            }

            return nRemovePageIdx;
        }

        /**
         * Finds the smallest stored page number by a linear scan; an empty list leaves the loop
         * unrun and returns 0, and -1 comes only from a null list.
         */
        public int getFirstPage() {
            if (mImageIndexList != null) {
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
         * Finds the largest stored page number; an empty list and a null list both give 0.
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

        /**
         * Returns nNowPage - 1 when that page is stored, otherwise nNowPage itself; e.g. now 3
         * with pages {1, 2} gives 2, and with {1} gives 3. Page 1 and a null list give -1.
         */
        public int getPrevPage(int nNowPage) {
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
         * Returns the lowest page in 1..mTotalPage not received yet, or -1.
         */
        private int getMinPageIndexOfNoReceive() {
            // An empty list gives page 1 once the total page count is known.
            if (mImageIndexList != null) {
                // mTotalPage is the outer field; e.g. a total of 4 with pages {1, 2, 4} stored
                // returns 3, and with all four stored returns -1.
                for (int i = 1; i <= mTotalPage; i++) {
                    if (!mImageIndexList.contains(i)) {
                        return i;
                    }
                }
            }

            return -1;
        }

        // Walks forward from the current page, wrapping past the end, to the first page not stored yet.
        public int getNextPageAutoAt(int nTotalCount, int nThisPage) {
            LogUtil.d(TAG, "getNextPageAutoAt::nTotalCount=" + nTotalCount + "ThisPage=" + nThisPage);

            // A count or page below 1 sends the caller to page 1 without consulting the stored
            // pages.
            if (1 > nTotalCount) {
                return 1;
            }
            if (1 > nThisPage) {
                return 1;
            }

            final int nPageHalfCount = 1;

            int nResult = -1;

            // Tries nThisPage + 1 onward, mapping numbers past nTotalCount back to the start, for
            // at most nTotalCount steps, the last of which reaches nThisPage itself; e.g. total 5,
            // this page 4, stored {5, 1}: 5 is stored, 6 maps to 1 which is stored, 7 maps to 2
            // which is returned. When every page is stored the result stays -1.
            for (int i = nPageHalfCount; nTotalCount >= i; i++) {
                int nTemp = nThisPage + i;
                LogUtil.d(TAG, "getNextPageAutoAt::nTemp=" + nTemp);

                if (nTotalCount >= nTemp) {
                    int nPage = nTemp;
                    if (!mImageIndexList.contains(nPage)) {
                        nResult = nPage;
                        break;
                    }
                } else {
                    int nPage = nTemp - nTotalCount;
                    LogUtil.d(TAG, "getNextPageAutoAt::nPage=" + nPage);
                    if (!mImageIndexList.contains(nPage)) {
                        nResult = nPage;
                        break;
                    }
                }
            }

            LogUtil.d(TAG, "getNextPageAutoAt::nResult=" + nResult);
            return nResult;
        }

        /**
         * Gives -1 when the number of stored pages equals nNowPage, and otherwise nNowPage + 1
         * whether or not that page is stored; e.g. three pages stored and nNowPage 3 gives -1,
         * while nNowPage 2 gives 3.
         */
        public int getNextPage(int nNowPage) {
            if (mImageIndexList != null) {
                if (mImageIndexList.size() == nNowPage) {
                    return -1;
                }
                return nNowPage + 1;
            }
            return -1;
        }

        public boolean isPageAvailable(int pageIndex) {
            if (mImageIndexList == null) {
                return false;
            }

            return mImageIndexList.contains(pageIndex);
        }

        public int getTotalCount() {
            if (mImageIndexList != null) {
                return mImageIndexList.size();
            }
            return 0;
        }

        /**
         * Recycles each decoded bitmap found through the index list, then clears all three
         * collections and sets them to null; it must run at most once, because it starts by
         * reading the list it leaves null.
         */
        public void onDestroy() {
            int nTotalSize = mImageIndexList.size();
            ImageBitmapData value;

            for (int nIdx = 0; nTotalSize > nIdx; nIdx++) {
                int nTempPageIdx = mImageIndexList.get(nIdx);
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

    // for thumbnails, currently unused
    @SuppressWarnings("unused")
    private class ThumbnailDataRecord {
        private final String TAG = ImageDataRecord.class.getSimpleName();
        /**
         * Uses the same scheme as the page record, keyed by the page number's string with
         * duplicate page numbers ignored, but it keeps raw bytes only.
         */
        private HashMap<String, ThumbnailDataRecord.ImageData> mImageDataList;
        private ArrayList<Integer> mImageIndexList;

        public ThumbnailDataRecord() {
            mImageDataList = new HashMap<>();
            mImageIndexList = new ArrayList<>();
        }

        public class ImageData {
            private byte[] imageDataByte = null;
            private int imageInfoCount = 0;

            private void setImageDataByte(byte[] aImageByteData) {
                this.imageDataByte = aImageByteData;
            }

            private void setImageInfoCount(int aImageInfoCount) {
                this.imageInfoCount = aImageInfoCount;
            }
        }

        public void setValue(int aImageIndex, byte[] aImageByteData) {
            if (mImageIndexList != null) {
                if (!mImageIndexList.contains(aImageIndex)) {
                    ThumbnailDataRecord.ImageData value = new ThumbnailDataRecord.ImageData();
                    value.setImageDataByte(aImageByteData);
                    value.setImageInfoCount(aImageIndex);
                    mImageDataList.put(String.valueOf(aImageIndex), value);
                    mImageIndexList.add(aImageIndex);
                }
            }
        }
    }
}
