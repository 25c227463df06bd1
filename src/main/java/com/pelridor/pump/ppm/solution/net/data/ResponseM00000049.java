package com.pelridor.pump.ppm.solution.net.data;

/**
 * Permission check result.
 */
public class ResponseM00000049 {

    public boolean applyYn;         // 권한유무  true : 권한있음, false : 권한없음
}
