/*
 * Adds list-setting calls to Popup. Each overload passes its arguments unchanged to the matching
 * setList or setListForFile of the wrapped ImCommonPopup, while showImage has an empty body and
 * forwards nothing.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImCommonPopup;

import java.util.ArrayList;

public class PopupWithList extends Popup {
    public PopupWithList(ImCommonPopup popup) {
        super(popup);
    }

    public void setList(ArrayList<MeetingAttendee> list) {
        popup.setList(list);
    }

    /**
     * Maps to the three-argument setListForFile. When the wrapped popup is an ImSortingPopup, this
     * and the other forwards do nothing.
     */
    public void setListForFile(ArrayList<AttachedFile> list, int documentNumber, String string) {
        popup.setListForFile(list, documentNumber, string);
    }

    public void setListForFile(ArrayList<AttachedFile> list, int documentNumber, String string,
                               Boolean isLayerStatePhotoSharing, Boolean isLayerStatePhotoCopy, Boolean isLayerStatePhotoDelete) {
        popup.setListForFile(list, documentNumber, string,
                isLayerStatePhotoSharing, isLayerStatePhotoCopy, isLayerStatePhotoDelete);
    }

    /**
     * The extra Boolean goes to the last parameter of the wrapped seven-argument overload.
     */
    public void setListForFile(ArrayList<AttachedFile> list, int documentNumber, String string,
                               Boolean isLayerStatePhotoSharing, Boolean isLayerStatePhotoCopy, Boolean isLayerStatePhotoDelete, Boolean isLayerStatePhotoDown) {
        popup.setListForFile(list, documentNumber, string,
                isLayerStatePhotoSharing, isLayerStatePhotoCopy, isLayerStatePhotoDelete, isLayerStatePhotoDown);
    }

    public void showImage(byte[] bytes){}
}
