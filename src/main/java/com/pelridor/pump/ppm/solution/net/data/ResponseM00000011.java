package com.pelridor.pump.ppm.solution.net.data;

/**
 * Paging data for converted document zip lists.
 */
public class ResponseM00000011 {

	// 시작 인덱스
	public short startIdx;
	
	// 페이지당 문서파일 변환 Zip 리스트 개수
	public int zipListCnt;
	
	public int totalPage;
	
	public short attcType;
	
	public String attcFileId;
	
	public String errMsg;

	public String appUpgradeUrl;
}
