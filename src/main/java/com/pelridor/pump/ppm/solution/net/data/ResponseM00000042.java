/*
 * Carries one page of EdmDocListItem entries, page counters and an isSearch flag.
 */
package com.pelridor.pump.ppm.solution.net.data;

import java.util.ArrayList;

public class ResponseM00000042 {

    public boolean isSearch;
    public int currentPage;
    public int totalPage;
    public ArrayList<EdmDocListItem> list;
}
