/*
 * Shows the detail screen for a meeting or a report, where the type string decides which titles,
 * date rows and dividers are visible and whether the whiteboard button is hidden. Background
 * callers pass results in through the ui* methods, which post every view change onto the UI thread
 * with runOnUiThread. One path marks the attachment in progress in the file list adapter. The
 * other shows a centred profile popup in two passes: first a spinner popup, then a filled popup
 * that replaces it only if the spinner popup is still showing.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000006;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImAttendeePopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPDVPopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.Popup;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class MeetingDetailActivity extends PPMBaseActivity
        implements ObserverForUpdate, View.OnClickListener, AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener {
    private static final String TAG;

    private LinearLayout btn_whiteboard;
    private LinearLayout layout_detail_meeting_date;
    private LinearLayout layout_detail_report_draft_date;
    private LinearLayout layout_detail_report_approval_date;
    private View layout_detail_meeting_date_divider;
    private View layout_detail_report_draft_date_divider;
    private View layout_detail_report_approval_date_divider;
    private LinearLayout layout_detail_meeting_location;
    private View layout_detail_meeting_location_divider;
    private TextView tv_meeting_detail_main_section_title;
    private TextView tv_meeting_detail_sub_section_title;
    private MeetingFileAdapter mFileListAdapter;
    /**
     * Set to true as soon as a file progress update starts, on the caller's thread rather than the
     * UI thread.
     */
    private Boolean isShowedOptnion;
    /**
     * Id of the attachment currently in progress. It is written only inside the UI-thread
     * runnable, so it changes together with the adapter.
     */
    private String syncFileId;
    private String mMeetingType;

    /**
     * Anchor view given to every ImAttendeePopup built below. It must be set before
     * uiSelectOneUpdate runs.
     */
    private View mClickView;
    /**
     * Holds the spinner popup first and then its filled replacement. The "still showing" check in
     * uiSelectOneUpdate reads this field.
     */
    private Popup mPopupWindow;

    /**
     * Safe to call from a worker thread because all view work is posted. The flag is set at once,
     * while syncFileId and the adapter change later, when the runnable runs.
     */
    private void uiProgrssionFileUpdate(final String attachFileId) {
        LogUtil.d(TAG, "uiProgrssionFileUpdate, call, attachFileId=" + attachFileId);
        isShowedOptnion = true;

        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        syncFileId = attachFileId;
                        // If the list adapter does not exist yet, only syncFileId is recorded and
                        // no row is redrawn.
                        if (mFileListAdapter != null) {
                            mFileListAdapter.setProgressionFileId(attachFileId);
                            // Redraws the rows so the row whose id matches attachFileId can show
                            // its progress state.
                            mFileListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Starts from the referrer title and switches to the attendee title only for the meeting type.
     */
    private String getProfileDetailPopupTitle() {
        String ret;
        ret = getString(R.string.popup_referrer_title);

        if (isTypeMeeting()) {
            ret = getString(R.string.popup_attendee_title);
        }

        return ret;
    }

    /**
     * Each branch sets every row and divider explicitly, so calling it again after mMeetingType
     * changes leaves no stale visibility behind. Meetings show location and meeting date; reports
     * show only the draft date, and the approval date row is hidden in both cases.
     */
    private void initDefaultDatailUI() {
        if (isTypeMeeting()) {

            tv_meeting_detail_main_section_title.setText(R.string.meeting_detail_promoter);
            tv_meeting_detail_sub_section_title.setText(R.string.meeting_detail_attendee);

            layout_detail_meeting_location.setVisibility(View.VISIBLE);
            layout_detail_meeting_date.setVisibility(View.VISIBLE);
            layout_detail_report_draft_date.setVisibility(View.GONE);
            layout_detail_report_approval_date.setVisibility(View.GONE);

            layout_detail_meeting_date_divider.setVisibility(View.VISIBLE);
            layout_detail_report_draft_date_divider.setVisibility(View.GONE);
            layout_detail_report_approval_date_divider.setVisibility(View.GONE);
            layout_detail_meeting_location_divider.setVisibility(View.VISIBLE);
        } else {
            // The whiteboard button is hidden here for reports, but the meeting branch never makes
            // it visible again.
            btn_whiteboard.setVisibility(View.GONE);

            tv_meeting_detail_main_section_title.setText(R.string.report_drafter);
            tv_meeting_detail_sub_section_title.setText(R.string.attendee);

            layout_detail_meeting_location.setVisibility(View.GONE);
            layout_detail_meeting_date.setVisibility(View.GONE);
            layout_detail_report_draft_date.setVisibility(View.VISIBLE);
            layout_detail_report_approval_date.setVisibility(View.GONE);

            layout_detail_meeting_date_divider.setVisibility(View.GONE);
            layout_detail_report_draft_date_divider.setVisibility(View.VISIBLE);
            layout_detail_report_approval_date_divider.setVisibility(View.GONE);
            layout_detail_meeting_location_divider.setVisibility(View.GONE);
        }
    }

    // Meeting type "10" is a meeting; anything else is treated as a report
    private boolean isTypeMeeting() {
        return StringUtils.equals(mMeetingType, "10");
    }

    /**
     * When isLoading is true, a spinner popup is shown and detail is ignored. When it is false,
     * the popup is filled from detail, which must then hold at least one entry.
     */
    private void uiSelectOneUpdate(final boolean isLoading,
                                   final ArrayList<ResponseM00000006> detail) {
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (isLoading) {
                            LayoutInflater inflater = getLayoutInflater();
                            View dialogLayout = inflater.inflate(R.layout.popup_dialog, null);

                            // Only reports change the dialog title; meetings keep the title the
                            // layout provides.
                            if (!isTypeMeeting()) {
                                ((TextView) dialogLayout.findViewById(R.id.dialog_title)).setText(R.string.popup_referrer_title);
                            }

                            ProgressBar loading = (ProgressBar) dialogLayout.findViewById(R.id.progressbar_loading);
                            loading.setVisibility(View.VISIBLE);

                            // The field now points at the new popup, which is what the later
                            // isShowing check tests.
                            mPopupWindow =
                                    new Popup(
                                            new ImAttendeePopup(mClickView, dialogLayout,
                                                    ImPDVPopup.getDetailPopupWidth(MeetingDetailActivity.this),
                                                    ImPDVPopup.getDetailPopupHeight(MeetingDetailActivity.this)));
                            mPopupWindow.SetPosition(getSelectOnePosX(), getSelectOnePosY());
                            mPopupWindow.show();
                        } else {
                            // Only the first entry is used; an empty list throws
                            // IndexOutOfBoundsException here.
                            ResponseM00000006 m = detail.get(0);

                            LayoutInflater inflater = getLayoutInflater();
                            View dialogLayout = inflater.inflate(R.layout.popup_dialog, null);

                            if (!isTypeMeeting()) {
                                ((TextView) dialogLayout.findViewById(R.id.dialog_title)).setText(R.string.popup_referrer_title);
                            }
                            ((ProgressBar) dialogLayout.findViewById(R.id.progressbar_loading)).setVisibility(View.GONE);
                            ((TextView) dialogLayout.findViewById(R.id.dialog_name)).setText(m.name);
                            ((TextView) dialogLayout.findViewById(R.id.dialog_position)).setText(m.position);
                            ((TextView) dialogLayout.findViewById(R.id.dialog_chart)).setText(m.deptName);
                            ((TextView) dialogLayout.findViewById(R.id.dialog_email)).setText(m.email);
                            ((TextView) dialogLayout.findViewById(R.id.dialog_company_number)).setVisibility(View.INVISIBLE);

                            TextView mobile = ((TextView) dialogLayout.findViewById(R.id.dialog_mobile));
                            // A null or empty phone number hides the row, again keeping its space.
                            // Any other value is shown with surrounding whitespace trimmed.
                            if (m.phoneNumber != null && !m.phoneNumber.isEmpty()) {
                                mobile.setText(m.phoneNumber.trim());
                            } else {
                                mobile.setVisibility(View.INVISIBLE);
                            }
                            ImageView picture = ((ImageView) dialogLayout.findViewById(R.id.dialog_picture));
                            picture.setVisibility(View.VISIBLE);
                            // The picture view is made visible before drawPhotoImage fills it from
                            // m.image.
                            drawPhotoImage(picture, m.image);

                            LogUtil.d("aaa", "get current focus, show popup");
                            // Replace the loading popup only while it is still on screen
                            if (mPopupWindow != null && mPopupWindow.getPopup() != null && mPopupWindow.isShowing()) {
                                // If the spinner popup has already closed, this branch is skipped
                                // and the loaded details are never shown.
                                mPopupWindow =
                                        new Popup(
                                                new ImAttendeePopup(mClickView, dialogLayout,
                                                        ImPDVPopup.getDetailPopupWidth(MeetingDetailActivity.this),
                                                        ImPDVPopup.getDetailPopupHeight(MeetingDetailActivity.this)));
                                mPopupWindow.SetPosition(getSelectOnePosX(), getSelectOnePosY());
                                mPopupWindow.show();
                            }
                        }
                    }
                });
    }

    /**
     * Centres the popup horizontally. For example, a 1280 px screen and an 800 px popup give (1280
     * - 800) / 2 = 240. Integer division drops the half pixel, so a 1281 px screen also gives 240.
     */
    private int getSelectOnePosX() {
        return (DisplayUtil.getLcdWidth(this) - ImPDVPopup.getDetailPopupWidth(this)) / 2;
    }

    /**
     * Same centring for height, using the tablet height helper. For example, 800 - 600 gives 100.
     * A popup taller than that height would give a negative offset.
     */
    private int getSelectOnePosY() {
        return (DisplayUtil.getLcdHeightForTablet(this) - ImPDVPopup.getDetailPopupHeight(this)) / 2;
    }
}
