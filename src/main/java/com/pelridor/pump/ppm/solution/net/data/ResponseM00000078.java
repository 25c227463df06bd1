package com.pelridor.pump.ppm.solution.net.data;

/**
 * Favorite state for a page.
 */
public class ResponseM00000078 {

    public short status;            /** 결과 : 즐겨찾기가 등록되어있으면 1(빨간별), 없으면 0(회색별) */
    public String favoriteYn;       // Y : 즐겨찾기이미지 있음(빨간색별), N : 즐겨찾기이미지 없음(회색별), N(회색별)
    public String attcFileId;
    public String mtngId;
    public String page;
}
