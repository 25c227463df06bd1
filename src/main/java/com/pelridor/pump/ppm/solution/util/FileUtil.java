package com.pelridor.pump.ppm.solution.util;

import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * 파일 (디렉토리) 관련 유틸리티 클래스
 */
public class FileUtil
{
	private static final String TAG = "FileUtil";
	/**
	 * This allows only word characters and these symbols, so a path with spaces or non-ASCII
	 * letters is not considered safe.
	 */
	private static final Pattern SAFE_FILENAME_PATTERN = Pattern.compile("[\\w%+,./=_-]+");
	private static final int BUFFER_SIZE = 8192;
	
	private FileUtil()
	{
	}
	
    public final static class FileStatus
    {
        public int dev;
        public int ino;
        public int mode;
        public int nlink;
        public int uid;
        public int gid;
        public int rdev;
        public long size;
        public int blksize;
        public long blocks;
        public long atime;
        public long mtime;
        public long ctime;
    }
    
	/**
	 * 디렉토리 생성
	 *
	 * @param sDirs 생성할 디렉토리 경로
	 * @return 디렉토리 생성 성공 여부
	 */
	public static boolean mkDir(String sDirs)
	{
		boolean result = true;

		File file = new File(sDirs);
		if (! file.exists())
		{
			if (file.mkdirs() == false)
			{
				LogUtil.e(TAG, "Make Directory Failure -> [" + sDirs + "]");
				result = false;
			}
		}
		
		return result;
	}

	/**
	 * 파일이 해당 경로에 존재하는 지 반환
	 *
	 * @param sPath 파일 경로
	 * @param sFileName 파일명
	 * @return 파일 존재 여부
	 */
	public static boolean isFileExist(String sPath, String sFileName)
	{
		return new File(sPath, sFileName).exists();
	}

	/**
	 * 해당 경로의 파일을 삭제
	 *
	 * @param sPath 파일 경로
	 * @param sFileName 파일명
	 */
	public static void delFile(String sPath, String sFileName)
	{
		if (isFileExist(sPath, sFileName))
		{
			File file = new File(sPath, sFileName);
			file.delete();
		}
	}

	/**
	 * 파일의 사이즈를 바이트 (long byte) 형태로 반환
	 *
	 * @param sPath 파일 경로
	 * @param sFileName 파일명
	 * @return 파일의 바이트
	 */
	public static long getFileByte(String sPath, String sFileName)
	{
		// Only the last path segment of sFileName is kept, so "a/b.txt" with sPath "x" resolves to
		// "x/b.txt".
		sFileName = getFileName(sFileName);
		File file = new File(sPath, sFileName);
		// Returns 0 when the file does not exist.
		return file.length();
	}

	/**
	 * 파일의 사이즈를 바이트 (long byte) 로 구한 후 String 타입으로 반환
	 *
	 * @param sPath 파일 경로
	 * @param sFileName 파일명
	 * @return 파일 사이즈 (B, KB, MB, GB, TB 등)
	 */
	public static String getFileSize(String sPath, String sFileName)
	{
		long lSize = getFileByte(sPath, sFileName);
		return getFileSize(lSize);
	}

	/**
	 * 바이트 (long byte) 타입을 단위 크기로 변환 후 String 타입으로 반환
	 *
	 * @param lSize 바이트 (long byte)
	 * @return 바이트의 크기 (B, KB, MB, GB, TB 등)
	 */
	public static String getFileSize(long lSize)
	{
		String strSize = "0";
		// Units are powers of 1024, e.g. 1536 gives 1.5 in KB and 3,145,728 gives 3 in MB.
		// Negative sizes fall into the Byte branch.
		if (lSize < 1024)	//Byte
		{
			strSize = StringUtil.numberFormat(lSize) + "Byte";
		}
		else if (lSize >= 1024 && lSize < 1024*1024 )	//KB
		{
			strSize = StringUtil.numberFormat((float)lSize / 1024.0f) + "KB";
		}
		else if (lSize >= 1024*1024 && lSize < 1024*1024*1024)	//MB
		{
			strSize = StringUtil.numberFormat((float)lSize / (1024.0f*1024.0f)) + "MB";
		}
		else if (lSize >= 1024*1024*1024 && lSize < 1024L*1024*1024*1024)	//GB
		{
			strSize = StringUtil.numberFormat((float)lSize / (1024.0f*1024.0f*1024.0f)) + "GB";
		}
		else	//TB
		{
			strSize = StringUtil.numberFormat((float)lSize / (1024.0f*1024.0f*1024.0f*1024.0f)) + "TB";
		}

		return strSize;
	}

	/**
	 * 전체 경로에서 파일명을 반환 (\ / 공통처리)
	 *
	 * @param strFileName 파일 전체 경로
	 * @return 경로를 제외한 파일명
	 */
	public static String getFileName (String strFileName)
	{
		String strTemp = strFileName;

		if (StringUtil.isBlank(strFileName) == false)
		{
			// A separator at index 0 is not handled, so "/a.txt" is returned unchanged, while
			// "dir/a.txt" gives "a.txt".
			if (strTemp != null && strTemp.indexOf("\\") > 0)
			{
				strTemp = strTemp.substring(strTemp.lastIndexOf("\\")+1, strTemp.length());
			}

			if (strTemp != null && strTemp.indexOf("/") > 0)
			{
				strTemp = strTemp.substring(strTemp.lastIndexOf("/")+1, strTemp.length());
			}
		}

		return strTemp;
	}

	/**
	 * 파일명에서 확장자를 반환
	 *
	 * @param strFileName 파일명
	 * @return 파일의 확장자
	 */
    public static String getFileExtension (String strFileName)
    {
        String strTemp = null;

        if (strFileName != null && StringUtil.isBlank(strFileName) == false)
        {
            // With no dot, lastIndexOf gives -1, so the whole name is returned as the extension,
            // e.g. "README" gives "README".
            strTemp = strFileName.substring(strFileName.lastIndexOf(".")+1, strFileName.length());
        }

        return strTemp;
    }

	/**
	 * 파일의 MimeType 을 반환
	 * 단, 스마트 기기에서 지원하는 MimeType 의 명칭만 지원된다.
	 *
	 * @param strFileName 파일명
	 * @return 파일의 Mime Type
	 */
	public static String getMimeType ( String strFileName )
	{
		String extension = getFileExtension(strFileName);
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		// Returns null when the extension is not in the platform's MIME table.
		return mime.getMimeTypeFromExtension(extension);
	}
	
	/**
	 * 주어진 파일 주소의 파일명 부분을 URL Encoding 해서 반환.
	 * Encoding 에 실패하면 주어진 경로를 그대로 반환한다.
	 *
	 * @param filepath 전체 파일 경로
	 * @return 파일명이 Encoding 된 파일 경로
	 */
	public static String encodeFilePath (String filepath)
	{
		// With no '/', the prefix is empty and the whole string is treated as the file name.
		String strUrlPath = filepath.substring(0, filepath.lastIndexOf('/')+1);
		String strFileName = filepath.substring(filepath.lastIndexOf('/')+1, filepath.length());
	
		try
		{
			// URLEncoder turns spaces into '+', not "%20".
			filepath = strUrlPath + URLEncoder.encode(new String(strFileName.getBytes("UTF-8")));
		}
		catch (UnsupportedEncodingException e)
		{
			LogUtil.ex(TAG, e);
		}

		return filepath;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
	////										I/O 처리 Function
	//////////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Copies the contents of the specified input stream to the specified
	 * output stream. The streams are not closed.
	 *
	 * @param in The input stream.
	 * @param out The output stream.
	 * @throws IOException When an error occurs reading from the input stream or writing to the
	 * 			output stream.
	 */
	public static void copyStream (InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[BUFFER_SIZE];
		int offset = 0;
		// Reads until end of stream (-1); a read of 0 bytes does not end the loop.
		while ((offset = in.read(buffer, 0, BUFFER_SIZE)) != -1)
		{
			out.write(buffer, 0, offset);
		}
	}

	/**
	 * Copies the contents of the source file to the destination file,
	 * creating the file if necessary.
	 *
	 * @param source The source file.
	 * @param desc The destination file.
	 * @return Copy 성공 여부
	 */
	public static boolean copyFile (File source, File desc)
	{
		boolean result = true;

		try
		{
			FileInputStream in = new FileInputStream(source);

			try
			{
				// On an output error copyToFile returns false, and that result is passed through;
				// only failing to open or close the source returns false from here.
				result = copyToFile(in, desc);
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e) { result = false; }

		return result;
	}

	/**
	 * Copies the contents of the specified input stream to the specified
	 * destination file, creating the file if necessary.
	 *
	 * @param in The input stream.
	 * @param file The destination file.
	 * @return Copy 성공 여부
	 */
	public static boolean copyToFile (InputStream in, File file)
	{
		try
		{
			FileOutputStream out = new FileOutputStream(file);

			try
			{
				byte[] bytes = new byte[4096];
				int count;
				// Unlike copyStream, a read of 0 bytes continues the loop; only -1 stops it.
				while ((count = in.read(bytes)) >= 0)
				{
					out.write(bytes, 0, count);
				}

				return true;
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e) { return false; }
	}

	/**
	 * Checks whether or not the filename of the specified file can be safely
	 * stored in the filesystem.
	 *
	 * @param file The file.
	 * @return true if the filename can be stored safely; false if not.
	 */
	public static boolean isFilenameSafe (File file)
	{
		return SAFE_FILENAME_PATTERN.matcher(file.getPath()).matches();
	}

	/**
	 * Reads a text file into a String, optionally limiting the length.
	 *
	 * @param file to read (will not seek, so things like /proc files are OK)
	 * @param max length (positive for head, negative for tail, 0 for no limit)
	 * @param ellipsis to add if the file was truncated (can be null)
	 * @return the contents of the file, possibly truncated
	 * @throws IOException if something goes wrong reading the file
	 */
    public static String readTextFile (File file, int max, String ellipsis) throws IOException
    {
        InputStream input = new FileInputStream(file);
        try
        {
            if (max > 0)	// "head" mode: read the first N bytes
            {
                // One extra byte is read to detect whether the file is longer than max without
                // reading further.
                byte[] buffer = new byte[max+1];
                // A single read may return fewer bytes than are available, so the result can be
                // cut short even when the file is not.
                int size = input.read(buffer);
                if (size <= 0)
                {
                    return "";
                }
                if (size <= max)
                {
                    return new String(buffer, 0, size);
                }
                if (ellipsis == null)
                {
                    return new String(buffer, 0, max);
                }
                return new String(buffer, 0, max) + ellipsis;
            }
            else if (max < 0)	// "tail" mode: keep the last N
            {
                int len;
                boolean rolled = false;
                byte[] last = null, buffer = null;
                do
                {
                    if (last != null) rolled = true;
                    // Two buffers alternate, so that after the loop last holds the previous full
                    // block and buffer holds the final partial one.
                    byte[] tmp = last; last = buffer; buffer = tmp;
                    if (buffer == null)
                    {
                        buffer = new byte[-max];
                    }

                    len = input.read(buffer);
                } while (len == buffer.length);

                if (last == null && len <= 0)
                {
                    return "";
                }
                if (last == null)
                {
                    return new String(buffer, 0, len);
                }
                if (len > 0)
                {
                    rolled = true;
                    // The result is formed from the last (last.length - len) bytes of the earlier
                    // block followed by the len bytes of the final block, keeping exactly -max
                    // bytes. For example, with -max = 4, blocks "abcd" then "ef" give "cdef".
                    System.arraycopy(last, len, last, 0, last.length-len);
                    System.arraycopy(buffer, 0, last, last.length-len, len);
                }
                if (ellipsis == null || !rolled)
                {
                    // rolled is true whenever more than one block was read.
                    return new String(last);
                }
                return ellipsis + new String(last);
            }
            else	// "cat" mode: size unbound
            {
                ByteArrayOutputStream contents = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                do
                {
                    len = input.read(buffer);
                    if (len > 0) contents.write(buffer, 0, len);
                } while (len == buffer.length);

                // Bytes are decoded with the platform default charset.
                return contents.toString();
            }
        }
        finally
        {
            input.close();
        }
    }
}
