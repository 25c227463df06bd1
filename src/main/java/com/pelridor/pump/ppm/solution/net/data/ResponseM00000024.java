/*
 * Response holder for a page of memos with URLs, meeting and file ids, page counters, key and meta
 * strings; isPIP is boxed, so it may be null.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000024 {
	
    public MemoDataFromRemote[] list;

    public String prefixUrl;

    public String imageUrl;
    
    public String mtngId;
	
    public String attcFileId;
    
    public int page;
    
    public int totalPage;
    
    public String aesKey;
    
    public String meta;

    public String userMtngId;

	public Boolean isPIP;
}
