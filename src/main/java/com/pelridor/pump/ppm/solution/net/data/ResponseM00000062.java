/*
 * Carries one page of DocboxMeetingListItem entries with current and total page numbers.
 */
package com.pelridor.pump.ppm.solution.net.data;

import java.util.ArrayList;

public class ResponseM00000062 {

    public int curPage;
    public int totalPage;
    public ArrayList<DocboxMeetingListItem> list;
}
