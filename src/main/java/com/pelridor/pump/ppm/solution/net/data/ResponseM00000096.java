package com.pelridor.pump.ppm.solution.net.data;

// 즐겨찾기등록/취소
public class ResponseM00000096 {

    /**
     * Favorite state after the toggle.
     */
    public String favoriteYn;       // Y : 즐겨찾기이미지 있음(빨간색별), N : 즐겨찾기이미지 없음(회색별), N(회색별)
    public String attcFileId;
}
