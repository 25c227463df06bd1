/*
 * Carries a list of EdmMenuListItem entries together with an integer depth value.
 */
package com.pelridor.pump.ppm.solution.net.data;

import java.util.ArrayList;

public class ResponseM00000041 {

    public int depth;
    public ArrayList<EdmMenuListItem> list;
}
