/*
 * AttachedFile holds one attachment's metadata as public fields, mostly "Y"/"N" flag strings,
 * filled by a ladder of constructors that each take one more argument than the last. Every
 * argument constructor derives `type` from the file name's extension through getFileType. Only the
 * longest constructor sets wbType; the others leave it BASIC. Instance helpers read the flag
 * strings, and two static methods map a type code to a drawable resource id for two different icon
 * sets. It is Serializable with a fixed serialVersionUID, so adding fields does not by itself
 * change the stream version.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.data;

import android.text.TextUtils;

import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.io.Serializable;

/**
 * 파일데이터 객체
 */
public class AttachedFile implements Serializable {
    /**
     * Keeping this value fixed means serialized instances from before a field change still
     * deserialize, with the new fields left at their defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * These codes are the values stored in `type` and wbType, and codes 16 to 19 are unused. The
     * class is private and non-static, but its fields are compile-time constants, so the switch
     * statements below can use them as case labels. getFileType never returns URL (15); that code
     * only appears if a caller assigns it directly.
     */
    private class Type {
        public final static int BASIC = 0;
        public final static int DOC = 1;
        public final static int HWP = 2;
        public final static int PPT = 3;
        public final static int TXT = 4;
        public final static int XLS = 5;
        public final static int PDF = 6;
        public final static int HTML = 7;
        public final static int JPG = 8;
        public final static int BMP = 9;
        public final static int GIF = 10;
        public final static int PNG = 11;
        public final static int ZIP = 12;
        public final static int VIDEO = 13;
        public final static int PPTX = 14;
        public final static int URL = 15;
        public final static int DOCX = 20;
        public final static int HWPX = 21;
        public final static int XLSX = 22;
    }

    private static final String TAG = AttachedFile.class.getSimpleName();

    /**
     * Set by each argument constructor from the file name. Code 13 (VIDEO) covers many media
     * extensions, including audio "mp3", not only "mov".
     */
    public int type; // 파일타입  / 0 : 기본, 1 : doc, 2 : hwp, 3 : ppt, 4 : txt, 5 : xls,
    // 6 : pdf, 7 : html, 8 : jpg, 9 : bmp, 10 : gif, 11 : png, 12 : zip, 13 : mov, 14: pptx, 20 : docx, 21 : hwpx, 22 : xlsx
    public String mAttcFileId = "fileId"; // 첨부파일 아이디
    public String mAttcFileAbstPath = ""; // 추상 (회의에 접속하기위한 url path)
    public String mAttcFileName = ""; // 첨부파일 이름
    public String attcFileConvCompYn = ""; // 변환 완료 여부 (Y, N)
    public String attcFileConvSuccYn = ""; // 변환 성공 여부 (Y, N)
    public String attcFileMovieYn = ""; // 동영상파일 여부
    public String attcFileURL = ""; // 동영상 파일 url 주소
    public String attcFileTotalPage = ""; // 첨부파일 전체 페이지
    public String pdfDownloadYn = ""; // pdf다운로드 여부
    public String openYn = "";
    public String webUrl = "";
    public String feedbackYn = ""; // 피드백 여부 (Y, N)
    public String refDocYn = ""; // 참조 문서 변환 여부 (Y, N)
    public String favoriteYn = ""; // 즐겨찾기 여부
    /**
     * Stays BASIC (0) unless the constructor that takes `wb` is used or the field is assigned
     * later.
     */
    public int wbType = AttachedFile.Type.BASIC;
    /**
     * `deleted` and `mSelected` are view state rather than server data, and every argument
     * constructor resets both to false.
     */
    public boolean deleted = false;
    public boolean mSelected = false;

    /**
     * Leaves every field at its initializer, including `type` at 0 (BASIC), because getFileType is
     * not called here.
     */
    public AttachedFile() {
    }

    /**
     * 파일 정보 추가
     */
    public AttachedFile(String attcFileId, String abstPath, String attcFileName, String convCompYn,
                        String convSuccYn, String movieYn, String attcFileURL,
                        String attcFileTotalPage, String pdfDownloadYn, String webUrl) {
        // YES or NO
        LogUtil.d("file", "AttachedFile name : " + attcFileName + ", " + movieYn);
        // This is the shortest argument form. The flags it does not receive are set to "", so
        // checks against "Y" treat them as not set.
        this.mAttcFileId = attcFileId; // 첨부파일 아이디
        this.mAttcFileAbstPath = abstPath; // 추상 (회의에 접속하기위한 url path)
        this.mAttcFileName = attcFileName; // 첨부파일 이름
        this.attcFileConvCompYn = convCompYn; // 변환 완료 여부 (Y, N)
        this.attcFileConvSuccYn = convSuccYn; // 변환 성공여부
        this.attcFileMovieYn = movieYn; // 동영상파일 여부
        this.attcFileURL = attcFileURL; // 동영상 파일 url 주소
        this.deleted = false;
        this.mSelected = false;
        this.attcFileTotalPage = attcFileTotalPage; // 첨부파일 전체 페이지
        this.pdfDownloadYn = pdfDownloadYn;
        this.openYn = "";
        this.feedbackYn = "";
        this.refDocYn = "";
        this.favoriteYn = "";
        this.webUrl = webUrl;
        this.wbType = AttachedFile.Type.BASIC;
        // getFileType dereferences the name, so a null attcFileName throws NullPointerException
        // here, after the log call has already run.
        this.type = getFileType(attcFileName);
    }

    /**
     * Same as the previous constructor, but it also stores openYn.
     */
    public AttachedFile(String attcFileId, String abstPath, String attcFileName, String convCompYn,
                        String convSuccYn, String movieYn, String attcFileURL,
                        String attcFileTotalPage, String pdfDownloadYn, String openYn, String webUrl) {
        // YES or NO
        LogUtil.d("file", "AttachedFile name : " + attcFileName + ", " + movieYn);
        this.mAttcFileId = attcFileId; // 첨부파일 아이디
        this.mAttcFileAbstPath = abstPath; // 추상 (회의에 접속하기위한 url path)
        this.mAttcFileName = attcFileName; // 첨부파일 이름
        this.attcFileConvCompYn = convCompYn; // 변환 완료 여부 (Y, N)
        this.attcFileConvSuccYn = convSuccYn; // 변환 성공여부
        this.attcFileMovieYn = movieYn; // 동영상파일 여부
        this.attcFileURL = attcFileURL; // 동영상 파일 url 주소
        this.deleted = false;
        this.mSelected = false;
        this.attcFileTotalPage = attcFileTotalPage; // 첨부파일 전체 페이지
        this.pdfDownloadYn = pdfDownloadYn;
        this.openYn = openYn;
        this.feedbackYn = "";
        this.refDocYn = "";
        this.favoriteYn = "";
        this.webUrl = webUrl;
        this.wbType = AttachedFile.Type.BASIC;
        this.type = getFileType(attcFileName);
    }

    /**
     * Adds feedbackYn. refDocYn is not assigned here, so it keeps its field initializer "".
     */
    public AttachedFile(String attcFileId, String abstPath, String attcFileName, String convCompYn,
                        String convSuccYn, String movieYn, String attcFileURL,
                        String attcFileTotalPage, String pdfDownloadYn, String openYn, String webUrl, String feedbackYn) {
        // YES or NO
        LogUtil.d("file", "AttachedFile name : " + attcFileName + ", " + movieYn);
        this.mAttcFileId = attcFileId; // 첨부파일 아이디
        this.mAttcFileAbstPath = abstPath; // 추상 (회의에 접속하기위한 url path)
        this.mAttcFileName = attcFileName; // 첨부파일 이름
        this.attcFileConvCompYn = convCompYn; // 변환 완료 여부 (Y, N)
        this.attcFileConvSuccYn = convSuccYn; // 변환 성공여부
        this.attcFileMovieYn = movieYn; // 동영상파일 여부
        this.attcFileURL = attcFileURL; // 동영상 파일 url 주소
        this.deleted = false;
        this.mSelected = false;
        this.attcFileTotalPage = attcFileTotalPage; // 첨부파일 전체 페이지
        this.pdfDownloadYn = pdfDownloadYn;
        this.openYn = openYn;
        this.feedbackYn = feedbackYn;
        this.favoriteYn = "";
        this.webUrl = webUrl;
        this.wbType = AttachedFile.Type.BASIC;
        this.type = getFileType(attcFileName);
    }

    /**
     * Adds refDocYn. favoriteYn is still forced to "".
     */
    public AttachedFile(String attcFileId, String abstPath, String attcFileName, String convCompYn,
                        String convSuccYn, String movieYn, String attcFileURL,
                        String attcFileTotalPage, String pdfDownloadYn, String openYn, String webUrl, String feedbackYn, String refDocYn) {
        // YES or NO
        LogUtil.d("file", "AttachedFile name : " + attcFileName + ", " + movieYn);
        this.mAttcFileId = attcFileId; // 첨부파일 아이디
        this.mAttcFileAbstPath = abstPath; // 추상 (회의에 접속하기위한 url path)
        this.mAttcFileName = attcFileName; // 첨부파일 이름
        this.attcFileConvCompYn = convCompYn; // 변환 완료 여부 (Y, N)
        this.attcFileConvSuccYn = convSuccYn; // 변환 성공여부
        this.attcFileMovieYn = movieYn; // 동영상파일 여부
        this.attcFileURL = attcFileURL; // 동영상 파일 url 주소
        this.deleted = false;
        this.mSelected = false;
        this.attcFileTotalPage = attcFileTotalPage; // 첨부파일 전체 페이지
        this.pdfDownloadYn = pdfDownloadYn;
        this.openYn = openYn;
        this.feedbackYn = feedbackYn;
        this.refDocYn = refDocYn;
        this.webUrl = webUrl;
        this.favoriteYn = "";
        this.wbType = AttachedFile.Type.BASIC;
        this.type = getFileType(attcFileName);
    }

    /**
     * Adds favoriteYn, so every string flag comes from the caller.
     */
    public AttachedFile(String attcFileId, String abstPath, String attcFileName, String convCompYn,
                        String convSuccYn, String movieYn, String attcFileURL,
                        String attcFileTotalPage, String pdfDownloadYn, String openYn, String webUrl, String feedbackYn, String refDocYn, String favoriteYn) {
        // YES or NO
        LogUtil.d("file", "AttachedFile name : " + attcFileName + ", " + movieYn);
        this.mAttcFileId = attcFileId; // 첨부파일 아이디
        this.mAttcFileAbstPath = abstPath; // 추상 (회의에 접속하기위한 url path)
        this.mAttcFileName = attcFileName; // 첨부파일 이름
        this.attcFileConvCompYn = convCompYn; // 변환 완료 여부 (Y, N)
        this.attcFileConvSuccYn = convSuccYn; // 변환 성공여부
        this.attcFileMovieYn = movieYn; // 동영상파일 여부
        this.attcFileURL = attcFileURL; // 동영상 파일 url 주소
        this.deleted = false;
        this.mSelected = false;
        this.attcFileTotalPage = attcFileTotalPage; // 첨부파일 전체 페이지
        this.pdfDownloadYn = pdfDownloadYn;
        this.openYn = openYn;
        this.feedbackYn = feedbackYn;
        this.refDocYn = refDocYn;
        this.webUrl = webUrl;
        this.favoriteYn = favoriteYn;
        this.wbType = AttachedFile.Type.BASIC;
        this.type = getFileType(attcFileName);
    }

    /**
     * Adds `wb`, which is stored in wbType without checking that it matches a Type code.
     */
    public AttachedFile(String attcFileId, String abstPath, String attcFileName, String convCompYn,
                        String convSuccYn, String movieYn, String attcFileURL,
                        String attcFileTotalPage, String pdfDownloadYn, String openYn, String webUrl, String feedbackYn, String refDocYn, String favoriteYn, int wb) {
        // YES or NO
        LogUtil.d("file", "AttachedFile name : " + attcFileName + ", " + movieYn);
        this.mAttcFileId = attcFileId; // 첨부파일 아이디
        this.mAttcFileAbstPath = abstPath; // 추상 (회의에 접속하기위한 url path)
        this.mAttcFileName = attcFileName; // 첨부파일 이름
        this.attcFileConvCompYn = convCompYn; // 변환 완료 여부 (Y, N)
        this.attcFileConvSuccYn = convSuccYn; // 변환 성공여부
        this.attcFileMovieYn = movieYn; // 동영상파일 여부
        this.attcFileURL = attcFileURL; // 동영상 파일 url 주소
        this.deleted = false;
        this.mSelected = false;
        this.attcFileTotalPage = attcFileTotalPage; // 첨부파일 전체 페이지
        this.pdfDownloadYn = pdfDownloadYn;
        this.openYn = openYn;
        this.feedbackYn = feedbackYn;
        this.refDocYn = refDocYn;
        this.webUrl = webUrl;
        this.favoriteYn = favoriteYn;
        // This is the only constructor that copies a caller value into wbType.
        this.wbType = wb;
        this.type = getFileType(attcFileName);
    }

    /**
     * 파일타입을 계산한다.
     */
    public static int getFileType(String str) {
        // 0 is BASIC, which is returned for any extension not matched below.
        int nRet = 0;
        // The extension is the text after the last dot, lower-cased. "Report.Final.PDF" gives
        // "pdf", so the result is 6. With no dot, lastIndexOf returns -1, so the whole name is
        // used: "README" becomes "readme", giving 0. A trailing dot, as in "a.", gives "", which
        // also yields 0.
        String tmp = str.substring(str.lastIndexOf(".") + 1, str.length())
                .toLowerCase();
        if (tmp.equals("bmp")) {
            nRet = AttachedFile.Type.BMP;
        } else if (tmp.equals("gif")) {
            nRet = AttachedFile.Type.GIF;
        } else if (tmp.equals("hwp")) {
            nRet = AttachedFile.Type.HWP;
        } else if (tmp.equals("hwpx")) {
            nRet = AttachedFile.Type.HWPX;
        } else if (tmp.equals("jpg") || tmp.equals("jpeg")) {
            nRet = AttachedFile.Type.JPG;
        } else if (tmp.equals("png")) {
            nRet = AttachedFile.Type.PNG;
        } else if (tmp.equals("doc")) {
            nRet = AttachedFile.Type.DOC;
        } else if (tmp.equals("docx")) {
            nRet = AttachedFile.Type.DOCX;
        } else if (tmp.equals("ppt") || tmp.equals("pps")
                || tmp.equals("ppsx")) {
            nRet = AttachedFile.Type.PPT;
        } else if (tmp.equals("pptx")) {
            nRet = AttachedFile.Type.PPTX;
        } else if (tmp.equals("txt")) {
            nRet = AttachedFile.Type.TXT;
        } else if (tmp.equals("xls")) {
            nRet = AttachedFile.Type.XLS;
        } else if (tmp.equals("xlsx")) {
            nRet = AttachedFile.Type.XLSX;
        } else if (tmp.equals("zip")) {
            nRet = AttachedFile.Type.ZIP;
        } else if (tmp.equals("pdf")) {
            nRet = AttachedFile.Type.PDF;
        } else if (tmp.equals("htm") || tmp.equals("html")) {
            nRet = AttachedFile.Type.HTML;
        } else if (tmp.equals("mp3") || tmp.equals("mp4") || tmp.equals("avi")
                || tmp.equals("flv") || tmp.equals("swf") || tmp.equals("mkv") || tmp.equals("mov") || tmp.equals("mpg") || tmp.equals("tp") || tmp.equals("ts") || tmp.equals("wmv")) {
            nRet = AttachedFile.Type.VIDEO;
        }

        return nRet;
    }

    /**
     * True only for exactly "Y". TextUtils.equals returns false for null or "" rather than
     * throwing.
     */
    public boolean isMoveFile() {
        return TextUtils.equals(attcFileMovieYn, "Y");
    }


    /**
     * Requires both the name and attcFileURL to be non-null and non-empty. It does not look at
     * attcFileMovieYn, so callers check isMoveFile separately.
     */
    public boolean checkMoveFileInfoValid() {
        if (mAttcFileName == null || "".equals(mAttcFileName) || attcFileURL == null
                || "".equals(attcFileURL))
            return false;

        return true;
    }

    /**
     * Both flags must be exactly "Y". For example, complete "Y" with success "N" returns false,
     * and so does complete "N" with success "Y".
     */
    public boolean isAttchedFileConversion() {
        boolean isSuccComp = TextUtils.equals(attcFileConvCompYn, "Y");
        boolean isSuccConv = TextUtils.equals(attcFileConvSuccYn, "Y");
        return (isSuccComp && isSuccConv);
    }

    @Override
    public String toString() {
        // super.toString() adds the class name and identity hash. Page count, webUrl, feedbackYn,
        // refDocYn, favoriteYn and wbType are not included in the output.
        return new StringBuffer()
                .append("AttachedFile ( ")
                .append(super.toString())
                .append("    ")
                .append("type = " + type)
                .append("    ")
                .append("mAttcFileId = " + mAttcFileId)
                .append("    ")
                .append("mAttcFileAbstPath = " + mAttcFileAbstPath)
                .append("    ")
                .append("mAttcFileName = " + mAttcFileName)
                .append("    ")
                .append("attcFileConvCompYn = " + attcFileConvCompYn)
                .append("    ")
                .append("attcFileConvSuccYn = " + attcFileConvSuccYn)
                .append("    ")
                .append("attcFileMovieYn = " + attcFileMovieYn)
                .append("    ")
                .append("attcFileURL = " + attcFileURL)
                .append("    ")
                .append("deleted = " + deleted)
                .append("    ")
                .append("mSelected = " + mSelected)
                .append("    ")
                .append("pdfDownloadYn = " + pdfDownloadYn)
                .append("    ")
                .append("openYn = " + openYn)
                .append("    ")
                .append(" )")
                .toString();
    }

    /**
     * Returns a drawable id for the twelve legacy codes. DOCX, PPTX, XLSX, HWPX, VIDEO, URL, BASIC
     * and any other value fall through to ic_etc.
     */
    public static int getFileTypeIcon(int aFileType) {
        int resId = 0;

        switch (aFileType) {
            case Type.BMP:
                resId = R.drawable.file_icon_bmp;
                break;
            case Type.DOC:
                resId = R.drawable.file_icon_doc;
                break;
            case Type.GIF:
                resId = R.drawable.file_icon_gif;
                break;
            case Type.HTML:
                resId = R.drawable.file_icon_html;
                break;
            case Type.HWP:
                resId = R.drawable.file_icon_hwp;
                break;
            case Type.JPG:
                resId = R.drawable.file_icon_jpg;
                break;
            case Type.PDF:
                resId = R.drawable.file_icon_pdf;
                break;
            case Type.PNG:
                resId = R.drawable.file_icon_png;
                break;
            case Type.PPT:
                resId = R.drawable.file_icon_ppt;
                break;
            case Type.TXT:
                resId = R.drawable.file_icon_txt;
                break;
            case Type.XLS:
                resId = R.drawable.file_icon_xls;
                break;
            case Type.ZIP:
                resId = R.drawable.file_icon_zip;
                break;
            // This default is reached, for example, by a "report.docx" file (type 20).
            default:
                resId = R.drawable.ic_etc;
                break;
        }

        return resId;
    }

    /**
     * Covers every Type code except BASIC with its own icon, including the x-suffixed formats and
     * VIDEO.
     */
    public static int getMeetingDetailAttachFileTypeIcon(int aFileType) {
        int resId = 0;

        switch (aFileType) {
            case Type.DOC:
                resId = R.drawable.ic_doc;
                break;
            case Type.HWP:
                resId = R.drawable.ic_hwp;
                break;
            case Type.PPT:
                resId = R.drawable.ic_ppt;
                break;
            case Type.TXT:
                resId = R.drawable.ic_txt;
                break;
            case Type.XLS:
                resId = R.drawable.ic_xls;
                break;
            case Type.PDF:
                resId = R.drawable.ic_pdf;
                break;
            case Type.HTML:
                resId = R.drawable.ic_html;
                break;
            case Type.JPG:
                resId = R.drawable.ic_jpg;
                break;
            case Type.BMP:
                resId = R.drawable.ic_bmp;
                break;
            case Type.GIF:
                resId = R.drawable.ic_gif;
                break;
            case Type.PNG:
                resId = R.drawable.ic_png;
                break;
            case Type.ZIP:
                resId = R.drawable.ic_zip;
                break;
            case Type.VIDEO:
                resId = R.drawable.ic_player;
                break;
            case Type.URL:
                resId = R.drawable.ic_url;
                break;
            case Type.PPTX:
                resId = R.drawable.ic_pptx;
                break;
            case Type.DOCX:
                resId = R.drawable.ic_docx;
                break;
            case Type.HWPX:
                resId = R.drawable.ic_hwpx;
                break;
            case Type.XLSX:
                resId = R.drawable.ic_xlsx;
                break;
            // BASIC (0) and any unknown code get the same icon as URL (15).
            default:
                resId = R.drawable.ic_url;
                break;
        }

        return resId;
    }
}
