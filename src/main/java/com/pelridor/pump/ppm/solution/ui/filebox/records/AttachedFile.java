/*
 * Models one attached file with its name, extension, size, path, sequence and flags, and looks up
 * a type code for the extension through CommonUtil.getFileExtType. Each constructor fills a
 * different subset of fields. Most of them derive ext from the text after the last dot of the
 * name, lower-cased. The one-argument constructor first parses a pipe-separated string through
 * setFileList.
 */
package com.pelridor.pump.ppm.solution.ui.filebox.records;

import com.pelridor.pump.ppm.solution.ui.filebox.util.CommonUtil;

import java.io.Serializable;

/**
 * @explain ClassName : AttachedFile.java 
 */
public class AttachedFile implements Serializable {
	private static final long	serialVersionUID	= -6825615782508297529L;
	/**
	 * Keeps the placeholder "fileId" unless a constructor or setFileList assigns id.
	 */
	public String id                                = "fileId";
	public String name                              = "";
	public String date;
	public String path                              = "";
	public String size                              = "";			// file size
	public int			 Seq	                    = 0;
	public boolean				deleted				= false;
	public boolean				is_filebox 			= false;			//  file box doc.
	public boolean				isAttached			= false;
	
	public String				ext;
	public int type;
	public int depth;
	
	public String is_status;
	public String drm_yn;
	
	public AttachedFile(String fList) {
		setFileList(fList);
		deleted = false;
		// With no dot, lastIndexOf returns -1, so the whole name becomes ext; "Report.PDF" gives
		// "pdf".
		ext = name.substring(name.lastIndexOf(".")+1, name.length()).toLowerCase();
		type = CommonUtil.getFileExtType(ext);
	}

	public AttachedFile(String id, String file_list) {
		this.id = id;
		this.name = file_list;
		this.deleted = false;
		this.ext = file_list.substring(file_list.lastIndexOf(".")+1, file_list.length()).toLowerCase();
		this.type = CommonUtil.getFileExtType(ext);
	}
	
	/**
	 * Takes ext exactly as passed, without lower-casing, and marks the file with is_filebox.
	 */
	public AttachedFile(String id, String file_list, String ext) {
		this.id = id;
		this.name = file_list;
		this.deleted = false;
		this.ext = ext;
		this.type = CommonUtil.getFileExtType(ext);
		this.is_filebox = true;
	}
	
	public AttachedFile(String name, String ext, int seq, String date, int depth, String size, String path) {
		this.name = name;
		this.deleted = false;
		this.ext = name.substring(name.lastIndexOf(".")+1, name.length()).toLowerCase();
		this.type = CommonUtil.getFileExtType(this.ext);
		this.size = size;
		this.depth = depth;
		this.Seq = seq;
		this.date = date;
		this.path = path;
	}
	
	public AttachedFile(String id, String file_list, String file_size, String file_path) {
		this.id = id;
		this.name = file_list;
		this.size = file_size;
		this.path = file_path;
		this.ext = name.substring(name.lastIndexOf(".")+1, name.length()).toLowerCase();
		type = CommonUtil.getFileExtType(ext);
	}
	
	public void setFileList(String fileList) {
	    // format: name|size|seq|path
		System.out.println("AttachedFile::setFileList::fileList="+fileList);
		// split takes a regex, so the pipe sits in a character class. "a.txt|2048|3|/d" gives name
		// a.txt, size 2048, Seq 3, id "3" and path /d; fields missing from the input keep their
		// current values.
		String[] temp = fileList.split("[|]");
		if(temp.length > 0){
		    this.name = temp[0];
		}
		if(temp.length > 1){
			this.size = temp[1];
		}
		if(temp.length > 2){
			// The third field sets both Seq and id; a non-numeric value makes Integer.valueOf
			// throw before id is assigned.
			this.Seq = Integer.valueOf(temp[2]);
			this.id = temp[2];
		}
		if(temp.length > 3){
			this.path = temp[3];
		}
		System.out.println("AttachedFile::setFileList::name="+name+"//size="+size+"//Seq="+this.Seq+"//path="+path);
	}

	/**
	 * Returns size in whole kilobytes by integer division: "2048" gives 2 and "1000" gives 0. An
	 * empty size gives 0, and a non-numeric one also gives 0 after its stack trace is printed.
	 */
	public int getFileSize() {
		int iSize = 0;
		
		if (this.size.length() > 0)
		{
			try {
				iSize = Integer.parseInt(this.size) / 1024;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return iSize;
	}
}
