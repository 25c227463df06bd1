package com.pelridor.pump.ppm.solution.tds.protocol.data;

public final class TdsResponseM00000007 {
	/**
	 * Defaults of -1 mark "no pointer"; they reach listeners whenever parsing fails.
	 */
	public String pointerX = "-1.0";				// Pointer X
	public String pointerY = "-1.0";				// Pointer Y
	public String pointerColor = "0";				// Pointer Color
	public String pointerShape = "-1";			// Pointer ShapeID
	public String pointerSize = "-1";			// Pointer 크기
	public String messageId;								// 공유하는 회의정보(chaid_indctn_md에 따른 값)
	public String attcFileId;							// 첨부파일 ID
	/**
	 * page and userIdnfr default to 0 when absent.
	 */
	public int page;							// 첨부페이지 번호
	public String mtngId;							// 회의 아이디
	public int userIdnfr;							// 발표자 유저아이디
}
