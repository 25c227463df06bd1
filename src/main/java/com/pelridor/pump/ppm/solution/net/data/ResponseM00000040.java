/*
 * Carries a single list of EdmRootListItem entries returned in a response.
 */
package com.pelridor.pump.ppm.solution.net.data;

import java.util.ArrayList;

public class ResponseM00000040 {

    public ArrayList<EdmRootListItem> list;
}
