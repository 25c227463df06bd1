/*
 * Lists attachment entries for one meeting id; each inner LIST_ITEM holds a file's id, name, URL
 * and several Yn flag strings.
 */
package com.pelridor.pump.ppm.solution.net.data;

import java.util.ArrayList;

public class ResponseM00000050 {

	public String mtngId;				// MEE_20151009223501406_349221627 회의아이디
	public class LIST_ITEM  {
		public String attcFileId;
		public String attcFileName;
		public String attcFileMovieYn;
		public String attcFileUrl;
		public String attcFileConvCompYn;
		public String attcFileConvSuccYn;
	}
	public ArrayList<LIST_ITEM> list;

}
