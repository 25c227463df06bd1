package com.pelridor.pump.ppm.solution.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 디렉토리 (폴더) 관련 유틸리티 클래스
 */
public class DirectoryUtil
{
	/**
	 * source 디렉토리를 target 디렉토리로 복사
	 *
	 * @param source 원본 디렉토리
	 * @param target 대상 디렉토리
	 * @throws IOException
	 */
	public static void copyDirectory(File source, File target) throws IOException
	{
		// A plain file is copied directly, so this also works when source is a file rather than a
		// directory.
		if (source.isDirectory())
		{
			if (!target.exists())
				target.mkdirs();

			// list() returns null on an I/O error or if the directory cannot be read; the loop is
			// then skipped and target stays empty.
			String[] files = source.list();
			if (files != null)
				for (int i = 0; i < files.length; i++)
					copyDirectory(new File(source, files[i]), new File(target, files[i]));
		}
		else
		{
			// A file that fails to copy makes copyDirectory throw an IOException.
			copyFileOrThrow(source, target);
		}
	}

	private static void copyFileOrThrow(File source, File desc) throws IOException
	{
		InputStream in = new FileInputStream(source);
		try
		{
			OutputStream out = new FileOutputStream(desc);
			try
			{
				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = in.read(buf)) > 0)
					out.write(buf, 0, len);
			}
			finally { out.close(); }
		}
		finally { in.close(); }
	}
	
	/**
	 * source 파일을 desc 파일로 복사
	 *
	 * @param source 원본 파일
	 * @param desc 대상 파일
	 */
	public static void copyFile(File source, File desc)
	{
		InputStream in = null;
		OutputStream out = null;

		try
		{
			in = new FileInputStream(source);
			out = new FileOutputStream(desc);

			byte[] buf = new byte[1024];
			int len = 0;

			// The loop stops on the first read returning 0 or -1.
			while ((len = in.read(buf)) > 0)
			{
				out.write(buf, 0, len);
			}
		}
		catch (Exception e) { LogUtil.d("copyFile", "Exception:" + e.toString()); }
		finally
		{
			// If in.close() throws, out.close() is skipped and out stays open.
			try
			{
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			}
			catch (IOException e) { LogUtil.d("copyFile", "IOException:" + e.toString()); }
		}
	}
	
	/**
	 * 디렉토리 (폴더) 삭제
	 * @param file 삭제할 디렉토리
	 * @return 삭제 성공 여부
	 */
	public synchronized static boolean deleteDirectory(File file)
	{
		// The contents must be removed first because File.delete() fails on a non-empty directory.
		if (file.exists())	// 해당 디렉토리의 하위 파일까지 삭제!
		{
			File []delFile = file.listFiles();

			if (delFile != null)
			{
				for (int i = 0; i < delFile.length; i++)
				{
					if (delFile[i].isDirectory())
					{
						deleteDirectory(delFile[i]);
					}
					else
					{
						// Individual delete results are ignored; a leftover child makes the final
						// delete return false.
						delFile[i].delete();
					}
				}
			}
		}
				
		// This also runs when the file does not exist, and then returns false.
		return file.delete();
	}
}
