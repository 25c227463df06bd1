package com.pelridor.pump.ppm.solution.net.data;

/**
 * Mode and recording permission for a meeting file.
 */
public class ResponseM00000068 {

	public String mtngId;
	public String attcFileId;
	/**
	 * A boxed Short, so it can be null when the field is absent; unboxing it would then throw.
	 */
	public Short status;      // 0 = 비밀모드, 1 = 비공개모드, 2 = 공개모드,  3= 리더공개모드
	public String voicePermitYn;    /** 녹음 허용 모드  */
}
