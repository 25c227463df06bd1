package com.pelridor.pump.ppm.solution.ui.docviewer.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

/**
 * 문서 썸네일 데이터 객체
 */
public class DocThumbnailData {

    private static final String TAG = DocThumbnailData.class.getSimpleName(); // Log Tag
    private static final boolean USE_IMAGE_SAMPLING = true; // 이미지 샘플링 적용 사용 유무 (실험)
    public Bitmap bmImage = null; // 이미지
    public int mWidth; //실제 표시되는 이미지 가로 사이즈
    public int mHeight; //실제 표시되는 이미지 세로 사이즈
    public int mOriWidth; //원본 이미지 가로 사이즈
    public int mOriHeight; //원본 이미지 세로 사이즈
    public boolean mSelected; // 선택 유무
    public int page = 0; // 페이지 번호
    public int size = 0; // 사이즈
    public boolean isFavorite = false; // 즐겨찾기 여부

    public DocThumbnailData() {

    }

    /**
     * Copies the fields but shares the same Bitmap instance. Calling clear() on either copy
     * recycles the bitmap for both. isFavorite is not copied.
     */
    public DocThumbnailData(DocThumbnailData thumbData) {
        bmImage = thumbData.bmImage;
        page = thumbData.page;
        size = thumbData.size;
        mWidth = thumbData.mWidth;
        mHeight = thumbData.mHeight;
        mOriWidth = thumbData.mOriWidth;
        mOriHeight = thumbData.mOriHeight;
        mSelected = thumbData.mSelected;
    }

    /**
     * Decodes twice. The first pass reads only the bounds; the second decodes a downsampled
     * bitmap. A null array throws when its length is read.
     */
    public void setIamge(byte[] thumbArray) {
        // 이미지 사이즈 확인을 위한 옵션 설정.
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are allocated, only outWidth and outHeight. Data
        // that cannot be decoded leaves these at -1.
        BitmapFactory.decodeByteArray(thumbArray, 0, thumbArray.length, options);
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
        mOriWidth = originalWidth;
        mOriHeight = originalHeight;
        //num1 x1000, num2 x2000
        int num1 = 1000;
        int num2 = 2000;

        // 기본 샘플사이즈 1 (원래 크기와 동일)
        int sampleSize = 1;

        // The larger side decides the sample size. For example, 2400x1200 uses 8 and decodes to
        // about 300x150; 1500x800 uses 4 and decodes to about 375x200; anything at or below
        // 1000x1000 stays at 1.
        if (USE_IMAGE_SAMPLING) {
            if ((originalWidth > num2) || (originalHeight > num2)) {
                // 이미지 가로/세로 > num2 일경우 1/8
                sampleSize = 8;
            } else if ((originalWidth > num1) || (originalHeight > num1)) {
                // 이미지 가로/세로 > num1 일경우 1/4
                sampleSize = 4;
            }
        }

        // bitmap decode 옵션 생성
        options.inSampleSize = sampleSize; // 이미지 샘플링 사이즈 설정
        // This must be reset, or the second decode would again return only the bounds and no
        // bitmap.
        options.inJustDecodeBounds = false;

        // bitmap decode
        Bitmap tempBitmap = BitmapFactory.decodeByteArray(thumbArray, 0, thumbArray.length, options);
        bmImage = tempBitmap;
        // After a real decode, the options hold the sampled size, not the original size.
        mWidth = options.outWidth;
        mHeight = options.outHeight;
    }

    public void Selected() {
        mSelected = true;
    }

    public void unSelected() {
        mSelected = false;
    }

    /**
     * 뷰 사이즈에 맞게 나가야 할 비트맵 이미지 사이즈 비율 체크
     */
    public Rect convertSizeToRectForView(int viewWidth, int viewHeight) {
        Rect sizeRect = new Rect();
        Rect displayRect = new Rect();

        sizeRect.left = 0;
        sizeRect.right = viewWidth;
        sizeRect.top = 0;
        sizeRect.bottom = (sizeRect.right * mHeight) / mWidth;

        int tmpSizeRectRight;

        displayRect.top = 0;
        displayRect.bottom = viewHeight;
        displayRect.left = 0;
        tmpSizeRectRight = (viewHeight * mWidth) / mHeight;
        displayRect.right = tmpSizeRectRight;

        if (sizeRect.height() > viewHeight) {
            return displayRect;
        } else {
            return sizeRect;
        }
    }

    /**
     * 메모리 해제
     */
    public void clear() {
        // Exceptions from recycle are swallowed. bmImage is not set to null afterward, so it still
        // points to the recycled bitmap.
        try {
            if (bmImage != null) {
                bmImage.recycle();
            }
        } catch (Exception e) {
        }
    }
}
