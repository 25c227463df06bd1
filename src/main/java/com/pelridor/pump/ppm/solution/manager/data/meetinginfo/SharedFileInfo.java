/*
 * Holds the URL, name and ID of one shared file as plain strings; each setter writes the new value
 * to the debug log, and all three fields stay null until set because the constructor only logs.
 */
package com.pelridor.pump.ppm.solution.manager.data.meetinginfo;

import com.pelridor.pump.ppm.solution.util.LogUtil;

public class SharedFileInfo {

	private String fileUrl;
	private String fileName;
	private String fileID;
	
	public SharedFileInfo(){
		LogUtil.d("datas","SharedFileInfo");
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
		LogUtil.d("datas","SharedFileInfom, fileUrl : " + fileUrl);
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
		LogUtil.d("datas","SharedFileInfom, fileName : " + fileName);
	}

	public String getFileID() {
		return fileID;
	}

	public void setFileID(String fileID) {
		this.fileID = fileID;
		LogUtil.d("datas","SharedFileInfom, fileID : " + fileID);
	}
}
