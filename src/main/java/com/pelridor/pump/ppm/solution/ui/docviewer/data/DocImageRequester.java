package com.pelridor.pump.ppm.solution.ui.docviewer.data;

import android.os.Handler;

import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.telvetia.meap.mas.tas.common.bean.TasBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 피드백 문서 이미지를 가져오기위한 요청 클래스
 */
public class DocImageRequester {
    private static final String TAG = DocImageRequester.class.getSimpleName();

    /**
     * Must equal the id in the matching tas XML definition.
     */
    public static final short ID = 11; // tas-*.xml 파일에 id 항목에  설정된 값을 넣습니다.
    /**
     * Sent as appVersion in every request. It must match the version fixed in the XML.
     */
    public static final String APP_VERSION = "1.0"; // xml에 version 항목이 fix값인경우 해당 항목의 값을 넣습니다


    // errCode 항목의 값이 요청한 페이지 정보가 유효하지 않을 때 내려오는 값
    public static final int INVALID_DATA = 501;
    public String mUpdateUrl = ""; // 앱 버전이 낮을 경우 내려오는 업데이트 Url 값
    public String mErrorMessage = ""; // errCode 값이 0이 아닐경우 내려오는 메시지
    public byte[] mImage = null; // 요청한 파일 또는 페이지의 이미지
    public int mTotalPage = 0; // 첨부 파일의 총 페이지 수

    private String mUserIdnfr; // 사용자 아이디
    public short mAttachedFileType; // 첨부파일의 원본 타입   xml에서 requestItem의 attcFileType으로(mand true)
    public String mAttachedId; // 첨부파일 아이디   xml에서 requestItem의 attcFileId로(mand true)
    public short mAttachedType; // 첨부파일 타입     xml에서 requestItem의 attcType으로(mand true)
    public String mAttachedFileName; // 첨부파일 명      xml에서 requestItem의 attcFileName으로(mand false)
    public String mAttachedFileUrl; // 첨부파일 URL      xml에서 requestItem의 attcFileUrl으로 (mand false)
    public short mRequestedPageIndex; // 요청 시작 페이지     xml에서 requestItem의 startIdx으로(mand true)
    public short mReqPerCnt; // 요청 페이지 카운트   xml에서 requestItem의 reqPerCnt으로 (mand true)
    private String mMtngId; // 회의 아이디    xml에서 requestItem의 mtngId으로 (mand true)
    public short mResultFileType;
    public int mZipFileCount = 0;
    @Deprecated
    public Vector<String> mVecZipFileList;
    private String mMinutesId;


    /**
     * Constructor
     */
    public DocImageRequester() {
    }

    /**
     * Any exception in this block is logged and ignored, leaving the rest of the fields at their
     * defaults. The minutesId and uiHandler parameters are not stored.
     */
    public DocImageRequester(DocumentManager imageManager, short nPageIndex, short nPageCount, String mtngId, String minutesId, Handler uiHandler) {
        try {
            mUserIdnfr = UserAccountInfoManager.getInstance().getUserId();
            mAttachedFileType = imageManager.getAttachedFileType();
            mAttachedId = imageManager.getAttachedId();
            mAttachedType = imageManager.getAttachedType();
            mAttachedFileName = imageManager.getFileName();
            mAttachedFileUrl = imageManager.getUrl();
            mRequestedPageIndex = nPageIndex;
            mReqPerCnt = nPageCount;
            mMtngId = mtngId;


        } catch (Exception e) {
            LogUtil.d(TAG, "[" + TAG + "] " + "construct, init error occur");
        }
    }

    /**
     * Keys must match the requestItem names in the XML. The short fields are boxed as Short, so
     * their type must match what the XML declares.
     */
    public Map<String, Object> prepareRequestMap() {
        Map<String, Object> items = new HashMap<String, Object>();
        items.put("userIdnfr", mUserIdnfr);
        items.put("attcFileType", mAttachedFileType);
        items.put("attcFileId", mAttachedId);
        items.put("attcType", mAttachedType);
        items.put("attcFileName", mAttachedFileName);
        items.put("attcFileUrl", mAttachedFileUrl);
        items.put("startIdx", mRequestedPageIndex);
        items.put("reqPerCnt", mReqPerCnt);
        items.put("mtngId", mMtngId);
        items.put("appVersion", APP_VERSION);
        items.put("commandUuid", "");

        // Both security flags are always sent as false.
        Boolean pdfSecurity = false ;
        items.put("securityYn", pdfSecurity);
        items.put("securityApplyYn", pdfSecurity);

        LogUtil.d("elevation", "presence, mUserIdnfr="+mUserIdnfr+", mMtngId="+mMtngId);

        return items;
    }

    /**
     * 요청 결과값을 받는 함수
     */
    public void onReceive(TasBean response) {
        // Fills the fields from the response. A missing attcType, totalPage or zipListCnt causes a
        // NullPointerException when it is unboxed, and the fields after that point are left unset.
        mUpdateUrl = response.getValue("appUpgradeUrl", String.class);
        mErrorMessage = response.getValue("errMsg", String.class);
        mResultFileType = response.getValue("attcType", Short.class).shortValue();
        mTotalPage = response.getValue("totalPage", Integer.class).intValue();
        mImage = (byte[]) response.getValue("data");
        mZipFileCount = response.getValue("zipListCnt", Integer.class).intValue();
    }
}
