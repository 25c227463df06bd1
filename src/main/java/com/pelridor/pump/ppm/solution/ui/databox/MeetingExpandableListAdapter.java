/*
 * Feeds an expandable list in which each group is one meeting and its children are that meeting's
 * documents. Groups and children are kept as two parallel lists matched by index, so
 * children_.get(i) holds the documents for groups_.get(i). setList replaces both lists and addList
 * appends to both, so callers must pass lists of equal length to keep them aligned. Group rows
 * show the meeting title and a date-and-host line. Child rows show a file-type icon, the file name
 * and its size, and rows flagged as dummy data keep their space but are invisible.
 */
package com.pelridor.pump.ppm.solution.ui.databox;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.net.data.DocboxListItem;
import com.pelridor.pump.ppm.solution.net.data.DocboxMeetingListItem;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

/**
 * 회의별 문서 목록 ExpandableListAdapter
 */
public class MeetingExpandableListAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "MeetingExpandableListAdapter";
    private Context context;
    private ArrayList<DocboxMeetingListItem> groups_ = null;
    /**
     * The outer index matches groups_; each inner list holds the documents of one meeting.
     */
    private ArrayList<ArrayList<DocboxListItem>> children_ = null;

    /**
     * ExpandableListAdapter 생성자
     *
     * @param context
     */
    public MeetingExpandableListAdapter(final Context context) {
        this.context = context;
    }

    /**
     * List 설정
     *
     * @param groups
     * @param children
     */
    public void setList(final ArrayList<DocboxMeetingListItem> groups, final ArrayList<ArrayList<DocboxListItem>> children) {
        // The lists are stored by reference, so later changes the caller makes to them appear here
        // at the next redraw.
        this.groups_ = groups;
        this.children_ = children;

        notifyDataSetChanged();
    }

    /**
     * List 추가
     *
     * @param groups
     * @param children
     */
    public void addList(final ArrayList<DocboxMeetingListItem> groups, final ArrayList<ArrayList<DocboxListItem>> children) {
        // Empty lists are created on first use so that appending works before any setList.
        // Otherwise addAll writes into the lists the caller last passed to setList.
        if (this.groups_ == null) groups_ = new ArrayList<DocboxMeetingListItem>();
        if (this.children_ == null) children_ = new ArrayList<ArrayList<DocboxListItem>>();

        this.groups_.addAll(groups);
        this.children_.addAll(children);

        notifyDataSetChanged();
    }

    /**
     * 전체 List 반환
     */
    public ArrayList<DocboxMeetingListItem> getGroupList() {
        return groups_;
    }

    /**
     * 그룹 별 하위 List 반환
     *
     * @param position ExpandableListView 그룹 포지션 값
     */
    public ArrayList<DocboxListItem> getChildList(final int position) {
        // No null or range check here: the position must exist in children_.
        return children_.get(position);
    }

    @Override
    public int getGroupCount() {
        return groups_ != null ? groups_.size() : 0;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // Guards only against children_ being null. groupPosition must still have a matching inner
        // list, which holds when both lists were given with equal lengths.
        return children_ != null ? children_.get(groupPosition).size() : 0;
    }

    @Override
    public DocboxMeetingListItem getGroup(final int groupPosition) {
        // Unlike getGroupCount, this assumes groups_ is set; the list view asks only for positions
        // below getGroupCount.
        return groups_.get(groupPosition);
    }

    @Override
    public DocboxListItem getChild(final int groupPosition, final int childPosition) {
        return children_.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(final int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the ids shift whenever the lists
        // are replaced or grown.
        return groupPosition;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            // Inflating with a null parent means the layout's root layout params are not taken
            // from the list view.
            convertView = LayoutInflater.from(context).inflate(R.layout.databox_meeting_group, null);

            holder.meet_doc_header_name = (TextView) convertView.findViewById(R.id.meet_doc_header_name);
            holder.meet_doc_header_info = (TextView) convertView.findViewById(R.id.meet_doc_header_info);
            holder.meet_doc_meeting_file_delete = (ImageView) convertView.findViewById(R.id.meet_doc_meeting_file_delete);

            // The delete icon is hidden once when the row is created, and nothing in this adapter
            // shows it again.
            holder.meet_doc_meeting_file_delete.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final DocboxMeetingListItem item = getGroup(groupPosition);

        holder.meet_doc_header_name.setText(item.mtngTitl);

        // Without a host name the info line still ends with the separator, as in a date followed
        // by " | ".
        if(TextUtils.isEmpty(item.mainUserName)) {
            holder.meet_doc_header_info.setText(item.getFileDateTime() + " | ");
        } else {
            holder.meet_doc_header_info.setText(item.getFileDateTime() + " | " + item.mainUserName);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.databox_meeting_child, null);

            holder.meet_doc_file_root_layout = (LinearLayout)convertView.findViewById(R.id.meet_doc_file_root_layout);
            holder.meet_doc_file_icon = (ImageView) convertView.findViewById(R.id.meet_doc_file_icon);
            holder.meet_doc_file_name = (TextView) convertView.findViewById(R.id.meet_doc_file_name);
            holder.meet_doc_file_info = (TextView) convertView.findViewById(R.id.meet_doc_file_info);
            holder.uploadFolderLayout = convertView.findViewById(R.id.upload_folder_layout);
            // The upload-folder and backspace areas are hidden once at creation; nothing later in
            // this adapter changes them.
            holder.uploadFolderLayout.setVisibility(View.GONE);
            holder.backspaceLayout = convertView.findViewById(R.id.backspace_layout);
            holder.backspaceLayout.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        DocboxListItem item = getChild(groupPosition, childPosition);

        // INVISIBLE rather than GONE keeps the row's height, so a dummy entry holds its place
        // without showing content. The other branch switches a recycled row back to VISIBLE.
        if (item.isDummyData) {
            holder.meet_doc_file_root_layout.setVisibility(View.INVISIBLE);
        } else {
            holder.meet_doc_file_root_layout.setVisibility(View.VISIBLE);
            holder.meet_doc_file_icon.setBackgroundResource(item.getFileTypeIcon());
            holder.meet_doc_file_name.setText(item.attcFileName);

            // Empty size text both hides and clears the info line, so a recycled row does not keep
            // the previous file's size.
            if (item.attcFileSize.length() > 0) {
                holder.meet_doc_file_info.setVisibility(View.VISIBLE);
                holder.meet_doc_file_info.setText(item.getFileSize());
            } else {
                holder.meet_doc_file_info.setVisibility(View.GONE);
                holder.meet_doc_file_info.setText("");
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Every document row accepts clicks, including dummy rows.
        return true;
    }

    private final class GroupViewHolder {
        public TextView meet_doc_header_name;
        public TextView meet_doc_header_info;
        public ImageView meet_doc_meeting_file_delete;
    }

    private final class ChildViewHolder {
        public LinearLayout meet_doc_file_root_layout;
        public ImageView meet_doc_file_icon;
        public TextView meet_doc_file_name;
        public TextView meet_doc_file_info;
        public View backspaceLayout;
        public View uploadFolderLayout;
    }
}
