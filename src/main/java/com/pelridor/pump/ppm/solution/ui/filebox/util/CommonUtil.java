/*
 * Sorts a file into one of the int codes declared below by its extension, so callers can branch on
 * a small number instead of on strings. getFileExtType is the only method and keeps no state: it
 * lowercases the extension, compares it with fixed lists in which several extensions share one
 * code, and falls back to FILE_TYPE_BASIC for anything not listed.
 */
package com.pelridor.pump.ppm.solution.ui.filebox.util;

public class CommonUtil {

    /**
     * Codes 0 to 16 are the possible results of getFileExtType, with FILE_TYPE_BASIC (0) as the
     * fallback for unknown extensions.
     */
    public static final int FILE_TYPE_BASIC     = 0;
    public static final int FILE_TYPE_DOC       = 1;
    public static final int FILE_TYPE_HWP       = 2;
    public static final int FILE_TYPE_PPT       = 3;
    public static final int FILE_TYPE_TXT       = 4;
    public static final int FILE_TYPE_XLS       = 5;
    public static final int FILE_TYPE_PDF       = 6;
    public static final int FILE_TYPE_HTML      = 7;
    public static final int FILE_TYPE_JPG       = 8;
    public static final int FILE_TYPE_BMP       = 9;
    public static final int FILE_TYPE_GIF       = 10;
    public static final int FILE_TYPE_PNG       = 11;
    public static final int FILE_TYPE_XLSX      = 12;
    public static final int FILE_TYPE_PPTX      = 13;
    public static final int FILE_TYPE_DOCX      = 14;
    public static final int FILE_TYPE_VIDEO     = 15;
    public static final int FILE_TYPE_ZIP       = 16;


    /**
     * Expects the extension without its dot and not null: "JPEG" lowercases to "jpeg" and yields
     * FILE_TYPE_JPG (8), ".jpg" matches nothing and yields FILE_TYPE_BASIC (0), and null throws
     * NullPointerException at toLowerCase.
     */
    public static int getFileExtType(String extension) {

        int extType = FILE_TYPE_BASIC;
        String tempStr = extension.toLowerCase();

        if (tempStr.equals("bmp")) {
            extType = FILE_TYPE_BMP;
        }
        else if (tempStr.equals("doc") || tempStr.equals("docx")) {
            extType = FILE_TYPE_DOC;
        }
        else if (tempStr.equals("gif")) {
            extType = FILE_TYPE_GIF;
        }
        else if (tempStr.equals("hwp") || tempStr.equals("hwpx")) {
            extType = FILE_TYPE_HWP;
        }
        else if (tempStr.equals("jpg") || tempStr.equals("jpeg")) {
            extType = FILE_TYPE_JPG;
        }
        else if (tempStr.equals("ppt") || tempStr.equals("pptx") ||  tempStr.equals("pps") ||  tempStr.equals("ppsx")) {
            extType = FILE_TYPE_PPT;
        }
        else if (tempStr.equals("txt")) {
            extType = FILE_TYPE_TXT;
        }
        else if (tempStr.equals("xls") || tempStr.equals("xlsx")) {
            extType = FILE_TYPE_XLS;
        }
        else if (tempStr.equals("zip")) {
            extType = FILE_TYPE_ZIP;
        }
        else if (tempStr.equals("pdf")) {
            extType = FILE_TYPE_PDF;
        }
        else if (tempStr.equals("htm") || tempStr.equals("html")) {
            extType = FILE_TYPE_HTML;
        }
        else if (tempStr.equals("png")) {
            extType = FILE_TYPE_PNG;
        }
        else if (tempStr.equals("mp3") || tempStr.equals("mp4") || tempStr.equals("avi") || tempStr.equals("flv") ||
                tempStr.equals("swf") || tempStr.equals("mkv") || tempStr.equals("mov") || tempStr.equals("mpg") ||
                tempStr.equals("tp")  || tempStr.equals("ts") || tempStr.equals("wmv")) {
            extType = FILE_TYPE_VIDEO;

        }else {
            extType = FILE_TYPE_BASIC;
        }
        return extType;
    }

}
