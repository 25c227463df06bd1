/*
 * Describes one file attached to a meeting detail: id, path and URLs, conversion flags, name, page
 * count and several flags kept as strings, plus an int wbType. It can be built empty or copied
 * from another instance, and toString lists every field for logging.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class MeetingDetailInfoFile {

    public String attcFileId;
    public String attcFileAbstPath;
    public String attcFileConvCompYn;
    public String attcFileConvSuccYn;
    public String attcFileMovieYn;
    public String attcFileURL;
    public String attcFileName;
    /**
     * Held as a string, so a caller needing a number must parse it and handle text that is not
     * numeric.
     */
    public String attcFileTotalPage;
    public String pdfDownloadYn;
    public String openYn;

    public String webUrl;
    public String feedbackYn;
    public String refDocYn;
    public String favoriteYn;
    public int wbType;

    /**
     * Copies all fifteen fields from file, which must not be null; a field added to the class must
     * be added here, or copies lose it.
     */
    public MeetingDetailInfoFile(MeetingDetailInfoFile file) {
        attcFileId          = file.attcFileId;
        attcFileAbstPath    = file.attcFileAbstPath;
        attcFileConvCompYn  = file.attcFileConvCompYn;
        attcFileConvSuccYn  = file.attcFileConvSuccYn;
        attcFileMovieYn     = file.attcFileMovieYn;
        attcFileURL         = file.attcFileURL;
        attcFileName        = file.attcFileName;
        attcFileTotalPage   = file.attcFileTotalPage;
        pdfDownloadYn       = file.pdfDownloadYn;

        openYn              = file.openYn;
        webUrl              = file.webUrl;
        feedbackYn          = file.feedbackYn;
        refDocYn            = file.refDocYn;
        favoriteYn          = file.favoriteYn;
        wbType              = file.wbType;
    }

    /**
     * Leaves every string null and wbType 0 until callers fill the public fields.
     */
    public MeetingDetailInfoFile() {}

    /**
     * Uses a StringBuffer, begins with Object's default class name and hash, then appends each
     * field as name = value, with webUrl placed before openYn.
     */
    @Override
    public String toString() {
        return new StringBuffer().append("MeetingDetailInfoFile ( ").append(super.toString()).append("    ")
                .append("attcFileId = ").append(this.attcFileId).append("    ")
                .append("attcFileAbstPath = ").append(this.attcFileAbstPath).append("    ")
                .append("attcFileConvCompYn = ").append(this.attcFileConvCompYn).append("    ")
                .append("attcFileConvSuccYn = ").append(this.attcFileConvSuccYn).append("    ")
                .append("attcFileMovieYn = ").append(this.attcFileMovieYn).append("    ")
                .append("attcFileURL = ").append(this.attcFileURL).append("    ")
                .append("attcFileName = ").append(this.attcFileName).append("    ")
                .append("attcFileTotalPage = ").append(this.attcFileTotalPage).append("    ")
                .append("pdfDownloadYn = ").append(this.pdfDownloadYn).append("    ")
                .append("webUrl = ").append(this.webUrl).append("    ")
                .append("openYn = ").append(this.openYn).append("    ")
                .append("feedbackYn = ").append(this.feedbackYn).append("    ")
                .append("refDocYn = ").append(this.refDocYn).append("    ")
                .append("favoriteYn = ").append(this.favoriteYn).append("    ")
                .append("wbType = ").append(this.wbType).append("    ")
                .append(" )").toString();
    }

}
