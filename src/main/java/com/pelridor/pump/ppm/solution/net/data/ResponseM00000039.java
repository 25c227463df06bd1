/*
 * Holds one page of a multi-page response: page number, page count, two identifiers and a list of
 * SvgData line entries.
 */
package com.pelridor.pump.ppm.solution.net.data;

import com.pelridor.pump.ppm.solution.widget.docview.addon.SvgData;

import java.util.ArrayList;

public class ResponseM00000039 {

	public int page;			// 1,
	public int totalPage;		// 6
	public String attcFileId;	// BDY_20151013144402615_256575707
	public String mtngId; 		// MEE_20151009223501406_349221627
	public ArrayList<SvgData.LineInfo> content;
}
