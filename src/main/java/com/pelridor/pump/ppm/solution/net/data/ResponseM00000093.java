package com.pelridor.pump.ppm.solution.net.data;

/**
 * App version check result.
 */
public class ResponseM00000093 {

    public String status;               /** 1: 에러로 처리, 0 : 성공  */
    public String APP_VER;      // 최신 앱버전
    public String UPGRADE_URL;  // 다운로드 URL
}
