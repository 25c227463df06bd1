package com.pelridor.pump.ppm.solution.net.data;

/**
 * Meeting count for one meeting type code.
 */
public class ResponseM00000002 {


    //회의종류 - 01일정, 03보고회의, 04토론회의, 05결재회의, 07즉시회의
    public String mtngType;

    //회의개수
    public int mtngcnt;
}
