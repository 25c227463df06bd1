package com.pelridor.pump.ppm.solution.net.data;

import android.content.Context;
import android.text.TextUtils;

import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.tion.solution.tmm.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * One row in the document box list, which may be a folder, an uploaded file or a meeting minutes
 * entry, depending on the flags and codes.
 */
public class DocboxListItem {
    private static final String TAG = DocboxListItem.class.getSimpleName();

    private static final String DATE_FORMAT_PATTERN = "yyyyMMddHHmmss";

    public boolean isUploadFile;        //업로드 파일 여부
    public boolean isDownloadedFile;    //기업문서 파일용 다운로드 여부 처리 변수
    public boolean isDummyData;

    public String name;				    //폴더명
    public String attcFileId;		    //문서 아이디
    public String attcFileName;		    //문서명
    public String attcFileSize;		    //문서 사이즈
    public String docId;				//문서 id
    public String docTypeCd;		    //fileType : 엠닷큐어 = 'EDO', 업로드 = 'MOU'
    public String campBoardId;		    //게시판 id
    public String campBoardSubject;     //게시판 명
    public String campBoardTypeCd;      //게시판 명 : 일반 = 'COM' , 마이포스트 = 'MYY', 공개 = 'COR'

    public String attcFileShare;        //전자문서 쓰기, 읽기 권한 추가 : 폴더일경우에만 사용
    public String attcFileShareYn;      //전자문서 쓰기 권한 추가 : 폴더일경우에만 사용

    public String attcFileConvCompYn;	//문서 변환 완료 여부
    public String attcFileConvSuccYn;   //문서 변환 성공 여부
    public String attcFileRegDate;	    //문서 등록 일
    public int totalPage;			    //백스 전체 페이지 수
    public String attcFilePath;		    //마이폴더 중 파일의 저장 경로 컨트롤 id
    public String localDocGubunCd;
    public String mtngId;               //회의(약속)의 아이디
    public String mtngTitl;             //회의(약속)의 이름
    public String mainUserName;         //대표 소유자
    public String attcFileDownYN;       // 뷰어 화면을 보기 위해 필요
    public String attcFileDeleteYN;     // 뷰어 화면을 보기 위해 필요
    public String metaUpdateYN;         // 하이라이트(book-mars)의 서버 dirty 체킹을 위해 필요
    public String needSyncYN;           // 하이라이트(book-mars)의 서버 dirty 체킹을 위해 필요
    public String createDate;           // table - DataHolder의 동기화 이후 다시 받을 시 체크를 위해 필요
    public String updateDate;           // table - 위 createDate 그 시점의 실제 기록값을 위해 필요한 컬럼
    public String memoId;               // 하이라이트(book-mars)의 메모를 위해 필요
    public String meetingType;
    public boolean hasMemo;             // 하이라이트(book-mars)의 메모를 위해 필요
    public boolean memoSync;            // 하이라이트(book-mars)의 서버 업로드 할 메모가 있는 필요
    public String delProcDate;		    //백스 파일 삭제 처리 시간
    public boolean isMinutes;           //회의록 여부
    public String minutesId;            //회의록 id
    public String minutesContent;       //회의록 제목
    public String minutesRegDate;       //생성일자
    public String minutesRegUserName;   //생성 사용자

    public String attcFileUrl;

    public boolean openYn;              //추가한 데이터가 공개인지 비공개인지 여부를 판단하기 위해서...
    public boolean noteYn;              //중요되어 있는지 아닌지 판단하기 위해서...

    public boolean favoriteYn;

    public DocboxListItem() {

    }

    public DocboxListItem(String type, String pName) {
        docTypeCd = type;
        name = pName;
    }

    /**
     * Copy constructor; it does not copy name, attcFileUrl, meetingType or favoriteYn, so those
     * stay at their defaults in the copy.
     */
    public DocboxListItem(DocboxListItem data) {

        isUploadFile      = data.isUploadFile;
        isDownloadedFile  = data.isDownloadedFile;
        isDummyData       = data.isDummyData;

        attcFileId        = data.attcFileId;
        attcFileName      = data.attcFileName;     //폴더명
        attcFileSize      = data.attcFileSize;
        docId             = data.docId;
        docTypeCd         = data.docTypeCd;

        campBoardId       = data.campBoardId;
        campBoardSubject  = data.campBoardSubject;
        campBoardTypeCd   = data.campBoardTypeCd;

        attcFileConvCompYn = data.attcFileConvCompYn;
        attcFileConvSuccYn = data.attcFileConvSuccYn;
        attcFileShareYn    = data.attcFileShareYn;
        attcFileShare      = data.attcFileShare;

        attcFileRegDate    = data.attcFileRegDate;
        totalPage          = data.totalPage;
        attcFilePath       = data.attcFilePath;        //이 백스의 업로드 파일 id
        localDocGubunCd    = data.localDocGubunCd;

        mtngId             = data.mtngId;              //회의(약속)의 아이디
        mtngTitl           = data.mtngTitl;            //회의(약속)의 이름
        mainUserName       = data.mainUserName;        //대표 소유자
        attcFileDownYN     = data.attcFileDownYN;      // 하이라이트(book-mars) 화면을 보기 위해 필요
        attcFileDeleteYN   = data.attcFileDeleteYN;    // 하이라이트(book-mars) 화면을 보기 위해 필요
        metaUpdateYN       = data.metaUpdateYN;        // 하이라이트(book-mars)의 서버 dirty 체킹을 위해 필요
        needSyncYN         = data.needSyncYN;          // 하이라이트(book-mars)의 서버 dirty 체킹을 위해 필요
        createDate         = data.createDate;          // table - DataHolder의 동기화 이후 다시 받을 시 체크를 위해 필요
        updateDate         = data.updateDate;          // table - 위 createDate 그 시점의 실제 기록값을 위해 필요한 컬럼
        memoId             = data.memoId;              // 하이라이트(book-mars)의 메모를 위해 필요
        hasMemo            = data.hasMemo;             // 하이라이트(book-mars)의 메모를 위해 필요
        memoSync           = data.memoSync;            // 하이라이트(book-mars)의 서버 업로드 할 메모가 있는 필요
        delProcDate        = data.delProcDate;         //백스 파일 삭제 처리 시간

        isMinutes = data.isMinutes;
        minutesId = data.minutesId;
        minutesContent = data.minutesContent;
        minutesRegDate = data.minutesRegDate;
        minutesRegUserName = data.minutesRegUserName;

        openYn =data.openYn;
        noteYn = data.noteYn;
    }

    /**
     * Picks an icon from the text after the last dot, compared in lower case; a name with no dot
     * uses the whole name, and a null attcFileName throws.
     */
    public int getFileTypeIcon(){
        // lastIndexOf returns -1 when there is no dot, so the +1 makes the substring start at 0.
        String sFormat = attcFileName.substring(attcFileName.lastIndexOf(".") + 1, attcFileName.length()).toLowerCase();

        if     (sFormat.equals("gif"))                     return R.drawable.ic_gif;
        else if(sFormat.equals("hwp"))                     return R.drawable.ic_hwp;
        else if(sFormat.equals("hwpx"))                    return R.drawable.ic_hwpx;
        else if(sFormat.equals("jpg") || sFormat.equals("jpeg")) return R.drawable.ic_jpg;
        else if(sFormat.equals("png"))                     return R.drawable.ic_png;
        else if(sFormat.equals("doc"))                     return R.drawable.ic_doc;
        else if(sFormat.equals("docx"))                    return R.drawable.ic_docx;
        else if(sFormat.equals("ppt"))                     return R.drawable.ic_ppt;
        else if(sFormat.equals("pptx"))                    return R.drawable.ic_pptx;
        else if(sFormat.equals("txt"))                     return R.drawable.ic_txt;
        else if(sFormat.equals("xls"))                     return R.drawable.ic_xls;
        else if(sFormat.equals("xlsx"))                    return R.drawable.ic_xlsx;
        else if(sFormat.equals("pdf"))                     return R.drawable.ic_pdf;
        else if(sFormat.equals("htm") || sFormat.equals("html")) return R.drawable.ic_html;
        else if(sFormat.equals("tif"))                     return R.drawable.ic_tif;
        else if(sFormat.equals("mp4"))                     return R.drawable.ic_player;
        else                                               return R.drawable.ic_etc;
    }

    /**
     * Formats attcFileSize as text; the value is read as a count of kilobytes, so below 1024 it is
     * shown as KB without change.
     */
    public String getFileSize(){
        String a = "";
        long   temp   = 0L;
        double newDbl = 0d;

        // A null attcFileSize throws here, and a non-numeric string throws NumberFormatException
        // in Long.valueOf.
        if(attcFileSize.length() > 0){
            temp = Long.valueOf(attcFileSize);
            if(temp < 1024){
                a = temp + " KB";
            }else if(temp < 1048576){
                // Example: 1536 gives 1.50 MB, rounded half up to two decimals.
                newDbl = (double)temp * 1.0d/1024d;
                a = new BigDecimal(newDbl).setScale(2, BigDecimal.ROUND_HALF_UP) + " MB";
            }else{
                // Example: 1572864 gives 1.50 GB.
                newDbl = (double)temp * 1.0d/1048576d;
                a = new BigDecimal(newDbl).setScale(2, BigDecimal.ROUND_HALF_UP) + " GB";
            }
        }else{
            // Only an empty string gets the Byte label; every other path uses KB, MB or GB.
            a = "0 Byte";
        }

        return a;
    }

    /**
     * Expects at least 12 digits as yyyyMMddHHmm; shorter input throws
     * StringIndexOutOfBoundsException. Seconds and milliseconds keep the current time's values.
     */
    public String getFileDateTime(Context context, String dateTime){
        if (TextUtils.isEmpty(dateTime)){
            return "";
        }

        String fileDate;
        Calendar cNow = Calendar.getInstance();
        Calendar cTime = Calendar.getInstance();
        // Calendar months start at 0, so the parsed month is reduced by one.
        cTime.set(
                Integer.parseInt(dateTime.substring(0, 4))
                , Integer.parseInt(dateTime.substring(4, 6)) - 1
                , Integer.parseInt(dateTime.substring(6, 8))
                , Integer.parseInt(dateTime.substring(8, 10))
                , Integer.parseInt(dateTime.substring(10, 12))
        );

        // The display pattern comes from a string resource, so it can change with the locale.
        SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.docbox_list_time_format));
        fileDate = sdf.format(cTime.getTime());

        return fileDate;
    }

    public String getCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_PATTERN);
        Calendar cal = Calendar.getInstance();
        String date = sdf.format(cal.getTime());

        return date;
    }

    /**
     * Returns now minus the file expiry setting as yyyyMMddHHmmss, for comparison against stored
     * timestamps.
     */
    public String get1DayBeforeDateTime(Context context){
        int fileExpired = PUMPPreferences.getInstance().loadFileExpired(context);

        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_PATTERN);
        Calendar cal = Calendar.getInstance();
        // the expiry setting is counted in hours
        cal.add(Calendar.HOUR_OF_DAY, -fileExpired);
        String date = sdf.format(cal.getTime());

        return date;
    }

    /**
     * Returns now minus the stored delete limit in days, in the same 14-digit format as the other
     * dates.
     */
    public String get30DayBeforeDateTime(Context context){
        int limitDate = PUMPPreferences.getInstance().loadFileDelete(context);

        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_PATTERN);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, -limitDate);
        String date = sdf.format(cal.getTime());

        return date;
    }

    /**
     * Sets createDate in place as well as returning it, so calling it changes the item.
     */
    private String getCreateDate() {
        if(TextUtils.isEmpty(createDate)) {
            createDate = getCurrentDateTime();
        }
        else if(createDate.length() == 12) {
            createDate = createDate + "00";
        }

        return createDate;
    }

    @Override
    public String toString() {
        return "DocboxListItem ( isUploadFile = " + this.isUploadFile + "    attcFileId = " + this.attcFileId + "    attcFileName = " + this.attcFileName + "    attcFileSize = " + this.attcFileSize + "    docId = " + this.docId
                + "    docTypeCd = " + this.docTypeCd + "    campBoardId = " + this.campBoardId  + "    campBoardSubject = " + this.campBoardSubject + "    campBoardTypeCd = " + this.campBoardTypeCd
                + "    attcFileConvCompYn = " + this.attcFileConvCompYn + "    attcFileConvSuccYn = " + this.attcFileConvSuccYn + "    attcFileShareYn = " + this.attcFileShareYn + "    attcFileShare = " + this.attcFileShare
                + "    attcFileRegDate = " + this.attcFileRegDate + "    totalPage = " + this.totalPage + "    attcFilePath = " + this.attcFilePath + "    localDocGubunCd = " + this.localDocGubunCd
                + "    mtngId = " + this.mtngId + "    mtngTitl = " + this.mtngTitl + "    mainUserName = " + this.mainUserName + "    attcFileDownYN = " + this.attcFileDownYN + "    attcFileDeleteYN = " + this.attcFileDeleteYN
                + "    metaUpdateYN = " + this.metaUpdateYN + "    needSyncYN = " + this.needSyncYN + "    createDate = " + this.createDate + "    updateDate = " + this.updateDate + "    memoId = " + this.memoId + "    hasMemo = " + this.hasMemo + "    memoSync = " + this.memoSync + "    delProcDate = " + this.delProcDate

                + "    openYn = " + this.openYn + "    noteYn = " + this.noteYn

                + "     )";
    }


}
