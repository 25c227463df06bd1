/*
 * Holds one meeting's list data: id, a start and an end each split into a date, hour, minute and a
 * short code, plus title, owner, status and several flags. Instances are made by copying another
 * instance field by field. getFileDateTime joins the start date, hour and minute and hands the
 * result to makeFileDateTime, which turns it into a display string.
 */
package com.pelridor.pump.ppm.solution.net.data;

import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DocboxMeetingListItem {

    /**
     * Log tag passed to LogUtil when a start time fails to parse.
     */
    private static final String TAG = DocboxMeetingListItem.class.getSimpleName();

    public String mtngId;
    public short  mtngStrtAmPmCd;
    public String mtngStrtYmd;
    public String mtngStrtHour;
    public String mtngStrtMin;
    public short  mtngEndAmPmCd;
    public String mtngEndYmd;
    public String mtngEndHour;
    public String mtngEndMin;
    public String mtngTitl;
    public boolean mainYn;
    public String securityYn;
    public boolean keepingYn;
    public String mtngType;
    public String mtngRoomTilt;
    public boolean mtngAttFileConvCompYn;        //첨부파일을 위한 프로세스 체크 여부
    public boolean attchYn;
    public String mainUserName;
    public String mtngStatus;
    public boolean isUpdate;                    //업데이트시 날코아웃 표시(새로운항목)

    /**
     * Copies all twenty fields from data, which must not be null; a field added to the class must
     * be added here, or copies lose it.
     */
    public DocboxMeetingListItem(DocboxMeetingListItem data) {

        mtngId                 = data.mtngId;
        mtngStrtAmPmCd         = data.mtngStrtAmPmCd;
        mtngStrtYmd            = data.mtngStrtYmd;
        mtngStrtHour           = data.mtngStrtHour;
        mtngStrtMin            = data.mtngStrtMin;
        mtngEndAmPmCd          = data.mtngEndAmPmCd;
        mtngEndYmd             = data.mtngEndYmd;
        mtngEndHour            = data.mtngEndHour;
        mtngEndMin             = data.mtngEndMin;
        mtngTitl               = data.mtngTitl;
        mainYn                 = data.mainYn;

        securityYn             = data.securityYn;
        keepingYn              = data.keepingYn;
        mtngType               = data.mtngType;
        mtngRoomTilt           = data.mtngRoomTilt;
        mtngAttFileConvCompYn  = data.mtngAttFileConvCompYn;
        attchYn                = data.attchYn;
        mainUserName           = data.mainUserName;
        mtngStatus             = data.mtngStatus;
        isUpdate               = data.isUpdate;

    }

    /**
     * Concatenates start date, hour and minute into one twelve-digit string, so each part must
     * already be zero-padded: a date in yyyyMMdd, hour "09" and minute "05" give yyyyMMdd0905,
     * shown with a time of 09:05. The short code fields are not read; the hour is taken as 00 to
     * 23 through HH. A null part becomes the text "null", which does not parse, so the result is
     * empty.
     */
    public String getFileDateTime(){

        return makeFileDateTime(mtngStrtYmd + mtngStrtHour + mtngStrtMin);
    }

    /**
     * Parses time with the pattern yyyyMMddHHmm and reformats it as yyyy-MM-dd HH:mm, both in the
     * default locale. On a ParseException the error is logged and the initial empty string is
     * returned, so callers get "" instead of an exception.
     */
    private String makeFileDateTime(String time){
        String szData = "";
        SimpleDateFormat transFormat= null;
        SimpleDateFormat transFormatDay = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        try {
            transFormat      = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
            Date date   = transFormat.parse(time);
            szData = transFormatDay.format(date);

        } catch (ParseException e) {
            LogUtil.ex( TAG, e );
        }
        return szData;
    }

    /**
     * Lists all twenty fields by name, for logging.
     */
    @Override
    public String toString() {
        return "DocboxMeetingListItem ( mtngId = "+ this.mtngId + "    mtngStrtAmPmCd = "+ this.mtngStrtAmPmCd + "    mtngStrtYmd = "+ this.mtngStrtYmd + "    mtngStrtHour = "+ this.mtngStrtHour + "    mtngStrtMin = "+ this.mtngStrtMin + "    mtngEndAmPmCd = "+ this.mtngEndAmPmCd + "    mtngEndYmd = "+ this.mtngEndYmd
                + "    mtngEndHour = "+ this.mtngEndHour + "    mtngEndMin = "+ this.mtngEndMin + "    mtngTitl = "+ this.mtngTitl + "    mainYn = "+ this.mainYn + "    securityYn = "+ this.securityYn + "    keepingYn = "+ this.keepingYn + "    mtngType = "+ this.mtngType + "    mtngRoomTilt = "+ this.mtngRoomTilt
                + "    mtngAttFileConvCompYn = "+ this.mtngAttFileConvCompYn + "    attchYn = "+ this.attchYn + "    mainUserName = "+ this.mainUserName + "    mtngStatus = "+ this.mtngStatus + "    isUpdate = "+ this.isUpdate
                + "     )";
    }


}
