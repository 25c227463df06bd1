package com.pelridor.pump.ppm.solution.net.data;

/**
 * 폐쇄망 개발 관련 addon Response
 * 폐쇄망 관련 tcp 처리시 StreamAgent 클래스에 의해 생성됨.
 */
public class ResponseM00000100 {
    /**
     * Holds the result code of the TCP exchange.
     */
    public int command; /**	0:정상 / 1:에러  */
    public String status_message;   /** 네트워크대역 및 포트 호출실패 */
    public int status; /** 폐쇄망 ERP인증 실패시 1	*/
    public int page; /** 폐쇄망 다운로드된 문서의 페이지수  */
    public int totalPage; /** no value(reserved) */
    public String attcFileId;   /** no value */
    public int requestPage; /** no value */
}
