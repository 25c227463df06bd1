/*
 * Four databox folder kinds, each pairing a folder ID code with a display string resource, an icon
 * selector resource and a badge count. values() yields them in declared order, not in ID order.
 */
package com.pelridor.pump.ppm.solution.ui.databox.data;

import com.tion.solution.tmm.R;

public enum FolderEnum {
    MY_FILE		("01", R.string.databox_folder_my_file,				R.drawable.docbox_category_icon_mydoc_selector,		0),
    PART_FILE	("08", R.string.databox_folder_part_file,			R.drawable.docbox_category_icon_meet_selector,		0),
    SHARE_FILE	("02", R.string.databox_folder_share_file,			R.drawable.docbox_category_icon_share_selector,		0),
    FAVORITE_DATA("09", R.string.databox_folder_favorite_file,		R.drawable.docbox_category_icon_favorite_selector,		0),
    ;

    public String folderID;
    public int nameRes;
    public int iconRes;
    /**
     * Not final and starts at 0 for each constant; each constant is one shared instance, so a
     * count set anywhere is seen everywhere.
     */
    public int badge_cnt;

    FolderEnum(String folderID, int nameRes, int iconRes,  int badge_cnt) {
        this.folderID = folderID;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
        this.badge_cnt = badge_cnt;
    }

}
