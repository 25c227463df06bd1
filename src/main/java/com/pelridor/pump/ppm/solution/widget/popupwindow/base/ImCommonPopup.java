/*
 * Declares the shared popup contract: three Init hooks that set up fields, views and the window,
 * calls to place, show, check and close it, and setters that pass in attendee lists, attached-file
 * lists or raw image bytes.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow.base;

import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;

import java.util.ArrayList;

/**
 * PopupWindow 기본 Method
 */
public abstract class ImCommonPopup {
    /** Field 여기서 초기화 */
    public abstract void InitField();
    /** View 여기서 초기화 */
    public abstract void InitView();
    /** Popup 여기서 초기화 */
    public abstract void InitPop();

    public abstract void setPosition(int x, int y);

    public abstract void show();

    public abstract boolean isShowing();

    public abstract void dismiss();

    public abstract void setList(ArrayList<MeetingAttendee> obj);

    public abstract void setListForFile(ArrayList<AttachedFile> obj);

    public abstract void setListForFile(ArrayList<AttachedFile> obj, int isRecord);

    public abstract void setListForFile(ArrayList<AttachedFile> obj, int isRecord, String roomName);

    /**
     * Each setListForFile overload adds parameters to the one before; the flags here are boxed
     * Booleans, so a caller may pass null for them.
     */
    public abstract void setListForFile(ArrayList<AttachedFile> obj, int isRecord, String roomName, Boolean isShareRoom, Boolean isSvrRecFileShow, Boolean isF_peerShareReq);

    public abstract void setListForFile(ArrayList<AttachedFile> obj, int isRecord, String roomName, Boolean isShareRoom, Boolean isSvrRecFileShow, Boolean isF_peerShareReq, Boolean isFileUpload);

    public abstract void setPositionSelectOne(int x, int y);

    public abstract void showImage(byte[] posterImageRaw);
}
