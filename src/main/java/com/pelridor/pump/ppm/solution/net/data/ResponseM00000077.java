package com.pelridor.pump.ppm.solution.net.data;

/**
 * Badge counts and the paper and carbon savings figures.
 */
public class ResponseM00000077 {

	public int badgeTeamDoc;
	public int badgeDeptDoc;
	public int badgeShareDoc;
	public int badgeFavoriteDoc;
	/**
	 * Some badges are strings while others are ints, so each must be parsed to match.
	 */
	public String badgeMeeting;
	public String badgeMustReadDoc;			// 필독문서
	public String badgeReport;				// 보고대기
    public short status;                    /** 0 : 성공, 1 : 에러  */
	public String status_message;			// void, 1=에러메시지
	public String companyCarbon;			// 이산화탄소배출량 : 회사
	public String userCarbon;				// 이산화탄소배출량 : 개인
	public String carbonUnit;				// KG
	public String badgeMeetFile;            // badgeMeetFile  예정회의, 금일회의

	public String companyPageCnt;			// 회사 전체 종이 절감 개수
	public String userPageCnt;				// 사용자 종이 절감 개수

    public int badgeMyDoc;
}
