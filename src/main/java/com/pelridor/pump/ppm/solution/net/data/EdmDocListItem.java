/*
 * Holds one document entry's metadata as strings: object id, title, content type and size,
 * security, creator name, modify date, two status values, file name and drmYn. The only
 * constructor copies another instance.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class EdmDocListItem {
    public String objectId;
    public String title;
    public String contentType;
    public String contentSize;
    public String security;
    public String createorName;
    public String modifyDate;
    public String status;
    public String isStatus;
    public String fileName;
    public String drmYn;

    /**
     * Copies all eleven fields from data, which must not be null; contentSize stays a string, so
     * callers must parse it to get a number.
     */
    public EdmDocListItem(EdmDocListItem data) {

        objectId      = data.objectId;
        title         = data.title;
        contentType   = data.contentType;
        contentSize   = data.contentSize;
        security      = data.security;
        createorName  = data.createorName;
        modifyDate    = data.modifyDate;
        status        = data.status;
        isStatus      = data.isStatus;
        fileName      = data.fileName;
        drmYn         = data.drmYn;


    }

    /**
     * Puts Object's default text, class name and hash, before the eleven fields.
     */
    @Override
    public String toString() {
        return "EdmDocListItem ( " + super.toString() + "    objectId = " + this.objectId + "    title = " + this.title + "    contentType = " + this.contentType + "    contentSize = " + this.contentSize + "    security = " + this.security + "    createorName = " + this.createorName + "    modifyDate = " + this.modifyDate + "    status = " + this.status + "    isStatus = " + this.isStatus + "    fileName = " + this.fileName + "    drmYn = " + this.drmYn
                + "     )";
    }

}
