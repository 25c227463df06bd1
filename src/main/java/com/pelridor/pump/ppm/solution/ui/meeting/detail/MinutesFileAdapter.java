/*
 * Supplies one row for each attached file in the minutes screen's list, reusing row views through
 * a view holder stored in each row's tag. Each row shows a type icon and the file name. A sync
 * icon appears only for the file whose ID equals progressionFileId, and the name is drawn dark
 * only when the file's conversion is both complete and successful.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

/**
 * 회의록 첨부파일 List 화면에서 사용하는 List Adapter
 */
public class MinutesFileAdapter extends ArrayAdapter<AttachedFile> {

    private LayoutInflater mInflater;
    /**
     * Null by default, which hides every sync icon. A new value shows only on rows drawn after it
     * is set, since the setter does not refresh the list.
     */
    private String progressionFileId = null;
    /**
     * The same list handed to ArrayAdapter, so positions here match the adapter's count.
     */
    private ArrayList<AttachedFile> _items;

    private class AttachFileViewHolder {
        private ImageView icon;
        private TextView  fileName;
        private ImageView iv_meeting_sync;
    }

    public MinutesFileAdapter(Context context, int resourceId, ArrayList<AttachedFile> array) {
        super(context,resourceId, array);

        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        _items = array;
    }

    public void setProgressionFileId(String fileId){
        progressionFileId = fileId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttachFileViewHolder holder;
        // Inflation and findViewById happen only for new rows; recycled rows get their views back
        // from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.meeting_minutes_file_row, parent, false);
            holder = new AttachFileViewHolder();
            holder.icon   = (ImageView) convertView.findViewById(R.id.minutes_file_icon);
            holder.fileName = (TextView)  convertView.findViewById(R.id.minutes_file_name);
            holder.iv_meeting_sync = (ImageView) convertView.findViewById(R.id.iv_minutes_sync);
            convertView.setTag(holder);
        }
        else {
            holder = (AttachFileViewHolder) convertView.getTag();
        }

        /*연동 아이콘 상태 처리*/
        if(progressionFileId != null && _items.get(position).mAttcFileId.compareTo(progressionFileId) == 0)
            holder.iv_meeting_sync.setVisibility(View.VISIBLE);
        else
            holder.iv_meeting_sync.setVisibility(View.GONE);

        // A row outside the list keeps whatever content its view already had; uiDetailUpdate
        // depends on this when it measures row 0 of an empty list.
        if(_items.size() > position){
            holder.icon.setImageResource(AttachedFile.getMeetingDetailAttachFileTypeIcon(_items.get(position).type));
            holder.fileName.setText(_items.get(position).mAttcFileName);

            /**
             * 변환이 완료되고 성공한 파일만 기본 색으로, 나머지는 흐린 색으로 표시한다
             */
            if("Y".equals(_items.get(position).attcFileConvCompYn) && "Y".equals(_items.get(position).attcFileConvSuccYn))
                holder.fileName.setTextColor(Color.parseColor("#323232"));
            else
                holder.fileName.setTextColor(Color.parseColor("#CCCCCC"));

        }

        return convertView;
    }

}
