/*
 * Carries an integer status code, a document id, type, id, message and a list of strings.
 */
package com.pelridor.pump.ppm.solution.net.data;

import java.util.List;

public class ResponseM00000075 {

	public int status;  	/*0 - 설정불가능, 1 - 설정가능 , 2 - 성공, 3 - 개인DRM파일, 10- 에러발생*/
	public String docId;
	public String type;
	public String id;
	public String message;
	public List<String> list;
}
