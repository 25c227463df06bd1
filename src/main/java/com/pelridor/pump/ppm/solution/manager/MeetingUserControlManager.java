package com.pelridor.pump.ppm.solution.manager;

import com.pelridor.pump.ppm.solution.util.LogUtil;

import org.apache.commons.lang.StringUtils;

/**
 * <pre>
 * 사용자 데이테 관리 클래스
 * -주관자 ID
 * -문서공유 Presenter ID
 * -기타 문서공유 화면의 요소 설정
 * </pre>
 *
 */
public class MeetingUserControlManager {
    private static final String TAG = MeetingUserControlManager.class.getSimpleName();

    private String  mUserId;                // 사용자 ID
    private boolean mIsUserMain;            // 주관자 true
    private boolean meetingModifyYn;        // 회의일정및회의실 수정 여부 저장
    private boolean mIsUserDrafter;         // 기안자  true
    private boolean mIsUserHidden;          // Hidden 유저인지 여부 true
    private boolean mIsUserApproval;        // 결재자  true

    private Boolean isMeeting                = true;



    private int     mMainId;                // 주관자 ID
    private String  mMainName;              // 주관자 이름

    private int     mDrafterId;             // 기안자 ID
    private String  mDrafterName;           // 기안자 이름

    private int     mApprovalId;            // 결재자 ID
    private String  mApprovalName;          // 결재자 이름

    private int     draftUserId;
    private String  mPresenterId;           // 발표자 ID

    private byte[] mUserImage;


    private MeetingUserControlManager(){
    }

    private static class SingletonHolder {
        public static final MeetingUserControlManager INSTANCE = new MeetingUserControlManager();
    }

    public static MeetingUserControlManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * <pre>
     * 사용자가 발표자인지 여부 판단
     * </pre>
     *
     * @return
     */
    public boolean isUserPresenter() {
        if(StringUtils.isEmpty(mUserId)) mUserId = "";
      return StringUtils.equals(mUserId, mPresenterId);
    }

    /**
     * <pre>
     * 사용자 ID 반환
     * </pre>
     * @return UserId 사용자ID 반환
     */
    public String getUserId() {
        return mUserId;
    }

    /**
     * <pre>
     * 사용자ID 설정
     * </pre>
     *
     * @param mUserId
     */
    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public boolean isUserMain() {
        return mIsUserMain;
    }

    public void setIsUserMain(boolean isCurrentUserMain) {
        mIsUserMain = isCurrentUserMain;

        if(isCurrentUserMain) {
            mIsUserDrafter=false;
            mIsUserApproval=false;
        }
    }

    public boolean getMeetingModifyYn() {
        return meetingModifyYn;
    }

    public void setMeetingModifyYn(boolean modifyYn) {
        meetingModifyYn = modifyYn;
    }

    /**
     * 기안자 여부 반환
     * @return
     */
    public boolean isUserDrafter() {
        return mIsUserDrafter;
    }

    /**
     * 기안자 여부 설정
     * @param bDrafter
     */
    public void setIsUserDrafter(boolean bDrafter) {
        mIsUserDrafter = bDrafter;
        if(bDrafter) {
            mIsUserMain=false;
            mIsUserApproval=false;
        }
    }

    /**
     * 사용자가 Hidden 유저 여부 반환
     * @return
     */
    public boolean isHiddenUser() {
      LogUtil.d(TAG, "isHiddenUser : "+mIsUserHidden);
        return mIsUserHidden;
    }

    public void setHiddenUser(boolean isHiddenUser) {
      LogUtil.d(TAG, "setHiddenUser : "+isHiddenUser);
        mIsUserHidden = isHiddenUser;
    }

    /**
     * 결재자 ID 반환
     * @return
     */
    public int getApprovalId() {
        return mApprovalId;
    }

    /**
     * 결재자 ID 설정
     * @param nApprovalId
     */
    public void setApprovalId(int nApprovalId) {
        mApprovalId = nApprovalId;
    }

    /**
     * 결재자 이름 반환
     * @return
     */
    public String getApprovalName() {
        return mApprovalName;
    }

    /**
     * 결재자 이름 설정
     * @param strApprovalName
     */
    public void setApprovalName(String strApprovalName) {
        mApprovalName = strApprovalName;
    }

    /**
     * 기안자 ID 반환
     * @return
     */
    public int getDrafterId() {
        return mDrafterId;
    }

    /**
     * 기안자 ID 설정
     * 
     * @param nDrafterId
     */
    public void setDrafterId(int nDrafterId) {
        mDrafterId = nDrafterId;
    }

    /**
     * 기안자 이름 반환
     * @return
     */
    public String getDrafterName() {
        return mDrafterName;
    }

    /**
     * 기안자 이름 설정
     * @param strDrafterName
     */
    public void setDrafterName(String strDrafterName) {
        mDrafterName = strDrafterName;
    }


    /**
     * 사용자가 결재자인지 여부 반환
     * @return
     */
    public boolean isUserApproval() {
        return mIsUserApproval;
    }

    /**
     * 결재자 여부 설정
     * @param mIsApprovaluser
     */
    public void setIsUserApproval(boolean mIsApprovaluser) {
        mIsUserApproval = mIsApprovaluser;
        if(mIsApprovaluser) {
            mIsUserMain=false;
            mIsUserDrafter=false;
        }
    }

    /**
     * 주관자 ID 반환
     * @return
     */
    public int getMainId() {
        return mMainId;
    }

    /**
     * 주관자 Id 설정
     * @param nMainId
     */
    public void setMainId(int nMainId) {
        mMainId = nMainId;
    }

    /**
     * 주관자 이름 반환
     * @return
     */
    public String getMainName() {
        return mMainName;
    }

    /**
     * 주관자 이름 설정
     * @param strMainName
     */
    public void setMainName(String strMainName) {
        mMainName = strMainName;
    }

    /**
     * 발표자 id 반환
     * @return
     */
    public String getPresenterId() {
        return mPresenterId;
    }

  /**
     * 발표자 ID 설정
     * @param mPresenterId
   */
  public void setPresenterId(String mPresenterId) {
    this.mPresenterId = mPresenterId;
  }

    /**
     * 사용자 사진 반환
     * @return
     */
    public byte[] getUserImage() { return mUserImage; }

    /**
     * 사용자 사진 설정
     * @param mImageRaw
     */
    public void setUserImage(byte[] mImageRaw) {this.mUserImage = mImageRaw;}


    public void setDraftUserId(int draftUserId) {
        this.draftUserId = draftUserId;
    }

    public int getDraftUserId() {
        return draftUserId;
    }

    public void clear(){
      mIsUserMain = false;
      mMainId = -1;
      mMainName = "";
      mPresenterId = "";
      mIsUserDrafter = false;
      mIsUserApproval = false;
    }
}
