/*
 * Decompresses a ZIP archive, given as a file path or a byte array, fully into memory. Each
 * non-directory entry becomes one byte array appended to unzipDataGroup in archive order. Results
 * add up across execute calls until reset. Errors are logged rather than thrown, so a failed run
 * keeps the entries read before the failure.
 */
package com.pelridor.pump.ppm.solution.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtil {
	private static final String TAG = UnzipUtil.class.getSimpleName();
	
	private static final int BUFFER_SIZE = 1024;				
	
	/**
	 * After clear() this is null, so reset() must run before another execute.
	 */
	private ArrayList<byte[]> unzipDataGroup = new ArrayList<byte[]>();
	
	public void execute(String filename) {
		FileInputStream in = null;
	    try {
	    	in = new FileInputStream(filename);
	        unzip(in);
	    } catch (Exception e) {
	    	LogUtil.ex(TAG, e);
	    } finally {
	        try {
	        	if (in != null) {
	        		in.close();
	        	}
	        } catch (IOException e) {
	        }
	    }
	}
	
	public void execute(byte[] content) {
		ByteArrayInputStream in = new ByteArrayInputStream(content);
		unzip(in);
	}
	
	private void unzip(InputStream in) {
		ZipInputStream zin = null;
	    try {
	        zin = new ZipInputStream(in);
	        BufferedInputStream bis = new BufferedInputStream(zin);
	        ZipEntry ze = null;
	        int count;
	        byte[] buffer = new byte[BUFFER_SIZE];
	        
	        while ((ze = zin.getNextEntry()) != null) {
	            LogUtil.d("Decompress", "Unzipping " + ze.getName());

	            if (ze.isDirectory()) {
	            	continue;
	            }
	            
	            ByteArrayOutputStream out = new ByteArrayOutputStream(BUFFER_SIZE);
	            // Reads at most 1024 bytes per call until the entry ends; a 2500-byte entry needs
	            // at least three reads.
	            while ((count = bis.read(buffer, 0, BUFFER_SIZE)) >= 0) {
	                out.write(buffer, 0, count);
	            }
	            zin.closeEntry();

	            unzipDataGroup.add(out.toByteArray());
	        }
	    } catch (Exception e) {
	    	LogUtil.ex(TAG, e);
	    } finally {
	        try {
	        	zin.close();
	        } catch (IOException e) {
	        	LogUtil.ex(TAG, e);
	        }
	    }
	}
	
	public ArrayList<byte[]> getUnzipDataGroup() {
		return unzipDataGroup;
	}
	
	/**
	 * Empties the list, creating a new one if clear() had set it to null.
	 */
	public void reset() {
		if (unzipDataGroup == null) {
			unzipDataGroup = new ArrayList<byte[]>();
		} else {
			unzipDataGroup.clear();
		}
	}
	
	public void clear() {
		if (unzipDataGroup != null) {
			unzipDataGroup.clear();
			unzipDataGroup = null;
		}
	}
}
