/*
 * Binds a list of AttachedFile entries into rows of the meeting_file_row layout for a meeting's
 * detail screen. Each row's look comes from the file's Y/N flags and from the current meeting and
 * user account state. getView reuses a view holder stored in each row's tag, and reads state set
 * earlier through setProgressionFileId and setIsReport. Clicking the favorite icon sends the
 * flipped flag through TasClientManager and changes the item in place. In report mode, clicking
 * the feedback area posts a UI command with the row position. Clicking the download icon stores
 * the meeting and file ids in fields, then sends a download-finish message that reads them.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.manager.data.meetinginfo.CurrentMeetingInfo;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MeetingFileAdapter extends ArrayAdapter<AttachedFile> {
    private static final String TAG = MeetingFileAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    /**
     * The list passed to the constructor; getView reads items by position from it, and the
     * favorite click writes back into it.
     */
    private ArrayList<AttachedFile> _items;
    /**
     * When non-null, the row whose mAttcFileId equals this id shows the sync icon; null leaves
     * every row's sync icon hidden.
     */
    private String progressionFileId = null;
    private String syncFileId = null;
    /**
     * False until setIsReport, which only ever sets it to true.
     */
    private Boolean isReport = false;

    /**
     * Filled by the download click just before setSendDocDownloadFinish reads it;
     * setSendWritingAddFile sends whatever the last click stored, or null before any click.
     */
    String mtngId;
    String attcFileId;

    /**
     * Null when the three-argument constructor is used.
     */
    String isRef;

    public MeetingFileAdapter(Context applicationContext, int meeting_file_row, ArrayList<AttachedFile> meetingFileList) {
        super(applicationContext, meeting_file_row, meetingFileList);

        mInflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _items = meetingFileList;
    }

    public MeetingFileAdapter(Context applicationContext, int meeting_file_row, ArrayList<AttachedFile> meetingFileList, String isRef) {
        super(applicationContext, meeting_file_row, meetingFileList);

        mInflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _items = meetingFileList;
        this.isRef = isRef;
    }

    /**
     * Takes effect only when rows are next drawn through getView.
     */
    public void setProgressionFileId(String fileId) {
        progressionFileId = fileId;
    }

    public void setSendDocDownloadFinish() {
        LogUtil.d(TAG, "setSendDocDownloadFinish");
        // Relies on mtngId and attcFileId already being set, as the download click does; the third
        // argument is always empty.
        TasClientManager.getInstance().sendDocboxMeetDocDownloadFinish(mtngId, attcFileId, "");
    }

    public void setSendWritingAddFile() {
        LogUtil.d(TAG, "setSendWritingAddFile");
        TasClientManager.getInstance().sendWritingAddFile(mtngId, attcFileId);
    }

    public void setIsReport() {
        this.isReport = true;
    }

    public void setSyncFileId(String file_id, String flag) {
        // The log runs before the assignment, so it prints the previous id, not the new one.
        LogUtil.d("", "[" + flag + "] syncFileId : " + syncFileId);
        syncFileId = file_id;
    }

    /**
     * Caches the views found once per inflated row so recycled rows skip the findViewById lookups.
     */
    private class AttachFileViewHolder {
        private ImageView progression_icon;
        private ImageView iv_meeting_sync;
        private ImageView pdf_download_yn;
        private ImageView open_yn;
        private ImageView favorite_yn;
        private LinearLayout feedback;
        private ImageView icon;
        private TextView fileName;
        private ImageView iv_meeting_download;
        private ImageView iv_meeting_noted_download;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AttachFileViewHolder holder;
        // A recycled row keeps the state of whatever it last showed, so each indicator below is
        // set on every call rather than only for new rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.meeting_file_row, parent, false);

            holder = new AttachFileViewHolder();
            holder.progression_icon = (ImageView) convertView.findViewById(R.id.meeting_progression);
            holder.pdf_download_yn = (ImageView) convertView.findViewById(R.id.pdf_download_yn);
            holder.open_yn = (ImageView) convertView.findViewById(R.id.open_yn);
            holder.favorite_yn = (ImageView) convertView.findViewById(R.id.iv_meeting_favorite);
            holder.feedback = (LinearLayout) convertView.findViewById(R.id.iv_feedback);
            holder.icon = (ImageView) convertView.findViewById(R.id.meeting_file_icon);
            holder.fileName = (TextView) convertView.findViewById(R.id.meeting_file_name);
            holder.iv_meeting_sync = (ImageView) convertView.findViewById(R.id.iv_meeting_sync);
            holder.iv_meeting_download = (ImageView) convertView.findViewById(R.id.iv_meeting_download);
            holder.iv_meeting_noted_download = (ImageView) convertView.findViewById(R.id.iv_meeting_noted_download);
            convertView.setTag(holder);
        } else {
            holder = (AttachFileViewHolder) convertView.getTag();
        }

        // The progression icon is hidden on every row.
        holder.progression_icon.setVisibility(View.GONE);

        if (progressionFileId != null && _items.get(position).mAttcFileId.compareTo(progressionFileId) == 0) {
            holder.iv_meeting_sync.setVisibility(View.VISIBLE);
        } else {
            holder.iv_meeting_sync.setVisibility(View.GONE);
        }

        MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus();

        holder.iv_meeting_download.setVisibility(View.GONE);

        // With an empty list the row is returned with only the icons above reset.
        if (_items.size() == 0) {
            return convertView;
        }

        // Both branches pick the same icon from the file type; the web URL only changes download
        // visibility, which is already hidden.
        if (TextUtils.isEmpty(_items.get(position).webUrl)) {
            holder.icon.setImageResource(AttachedFile.getMeetingDetailAttachFileTypeIcon(_items.get(position).type));
        } else {
            holder.iv_meeting_download.setVisibility(View.GONE);
            holder.icon.setImageResource(AttachedFile.getMeetingDetailAttachFileTypeIcon(_items.get(position).type));
        }

        holder.iv_meeting_noted_download.setVisibility(View.GONE);

        // Dark text only when both conversion flags are exactly "Y" (case-sensitive); for example
        // complete "Y" and success "N" gives the light grey name.
        if ("Y".equals(_items.get(position).attcFileConvCompYn) && "Y".equals(_items.get(position).attcFileConvSuccYn)) {
            holder.fileName.setTextColor(Color.parseColor("#323232"));
        } else {
            holder.fileName.setTextColor(Color.parseColor("#CCCCCC"));
        }

        // INVISIBLE, unlike GONE, keeps the marker's space so names line up whether or not a PDF
        // can be downloaded.
        holder.pdf_download_yn.setVisibility("Y".equalsIgnoreCase(_items.get(position).pdfDownloadYn) ? View.VISIBLE : View.INVISIBLE);
        holder.open_yn.setVisibility(View.GONE);

        // Unopened files are shown bold; the NORMAL branch builds a regular face from the current
        // one so a recycled row last drawn bold turns regular again.
        if ("Y".equalsIgnoreCase(_items.get(position).openYn)) {
            holder.fileName.setTypeface(Typeface.create(holder.fileName.getTypeface(), Typeface.NORMAL));
        } else {
            holder.fileName.setTypeface(holder.fileName.getTypeface(), Typeface.BOLD);
        }

        holder.fileName.setText(_items.get(position).mAttcFileName);

        if ("Y".equalsIgnoreCase(_items.get(position).favoriteYn)) {
            holder.favorite_yn.setBackgroundResource(R.drawable.ic_favorite_p);
        } else {
            holder.favorite_yn.setBackgroundResource(R.drawable.ic_favorite_n);
        }

        // Final copy so the click listener can update this row's icon.
        final AttachFileViewHolder viewHolder = holder;

        // Set again on every bind, so the listener always holds the position of the row as last
        // drawn. "Y" flips to "N", and any other value, including null, flips to "Y". The item and
        // icon are updated without redrawing the list.
        holder.favorite_yn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d(TAG, "UpdateMain  favorite_yn");
                String favoriteYn = "Y".equalsIgnoreCase(_items.get(position).favoriteYn) ? "N" : "Y";

                TasClientManager.getInstance().sendFavorite_M00000096(_items.get(position).mAttcFileId, favoriteYn);
                _items.get(position).favoriteYn = favoriteYn;

                if ("Y".equalsIgnoreCase(_items.get(position).favoriteYn)) {
                    viewHolder.favorite_yn.setBackgroundResource(R.drawable.ic_favorite_p);
                } else {
                    viewHolder.favorite_yn.setBackgroundResource(R.drawable.ic_favorite_n);
                }
            }
        });

        // In report mode the feedback area appears only for files whose feedbackYn is "Y", and
        // both download icons are hidden.
        if (isReport) {
            holder.iv_meeting_download.setVisibility(View.GONE);
            holder.iv_meeting_noted_download.setVisibility(View.GONE);
            holder.feedback.setVisibility("Y".equalsIgnoreCase(_items.get(position).feedbackYn) ? View.VISIBLE : View.GONE);
            holder.feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d(TAG, "UpdateMain  feedback");
                    // Posts MOVE_PDV_FEEDBACK with a one-element list holding a map from
                    // "feedback_pos" to this row's position.
                    UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.MOVE_PDV_FEEDBACK, new ArrayList<Object>() {{
                        clear();
                        add(new HashMap() {{
                            put("feedback_pos", position);
                        }});
                    }});
                }
            });
        } else {
            holder.feedback.setVisibility(View.GONE);
        }

        // In a secure meeting the favorite icon is hidden; otherwise it is shown again, so
        // recycled rows do not keep a hidden star.
        if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn()) {
            holder.iv_meeting_download.setVisibility(View.GONE);
            holder.favorite_yn.setVisibility(View.GONE);
        } else {
            holder.favorite_yn.setVisibility(View.VISIBLE);
        }

        // Observers get disabled download icons and no download click listener.
        if (UserAccountInfoManager.getInstance().isObserver()) {
            holder.iv_meeting_download.setEnabled(false);
            holder.iv_meeting_noted_download.setEnabled(false);
        } else {
            holder.iv_meeting_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ids go into fields rather than parameters because
                    // setSendDocDownloadFinish reads them from there.
                    CurrentMeetingInfo meeting_info = MeetingInfoManager.getInstance().getCurrentMeetingInfo();
                    mtngId = meeting_info.getMeetingID();
                    attcFileId = _items.get(position).mAttcFileId;
                    setSendDocDownloadFinish();
                }
            });
        }

        return convertView;
    }
}
