/*
 * Draws each room as a row with a checkbox and the room's mtngRoomTilt, using a ViewHolder kept in
 * the row's tag for recycled rows. The checkbox only mirrors the item's isChecked flag. Selection
 * changes come from the popup's item click listener, which updates the flags and calls
 * notifyDataSetChanged().
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.net.data.SearchMeetingRoomGroup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class ImFindRoomGroupDetailAdapter extends ArrayAdapter<SearchMeetingRoomGroup> {
    private static final String TAG = ImFindRoomGroupDetailAdapter.class.getSimpleName();

    private LayoutInflater mInflater;
    /**
     * Overwritten on every getView call, so it only refers to the row currently being bound.
     */
    private ViewHolder mViewHolder;
    private Context mContext;
    private int mResourceId;

    public ImFindRoomGroupDetailAdapter(Context ctx, int resourceId, ArrayList<SearchMeetingRoomGroup> list) {
        super(ctx, resourceId, list);
        mContext = ctx;
        mResourceId = resourceId;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        // A new row is inflated and tagged with a holder for its checkbox and text. A recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();

            view = mInflater.inflate(mResourceId, null);

            mViewHolder.checkRoom = (CheckBox) view.findViewById(R.id.cb_room);
            mViewHolder.mtngRoomGroupName = (TextView) view.findViewById(R.id.tv_room_group_name);

            view.setTag(mViewHolder);
        } else {
            view = convertView;
            mViewHolder = (ViewHolder) view.getTag();
        }

        SearchMeetingRoomGroup item = getItem(position);

        // The room title goes into the view whose id is tv_room_group_name.
        mViewHolder.mtngRoomGroupName.setText(item.mtngRoomTilt);
        // A clickable or focusable child inside a ListView row would take the tap, and the list's
        // OnItemClickListener would never fire. Turning both off leaves selection to that
        // listener.
        mViewHolder.checkRoom.setClickable(false);
        mViewHolder.checkRoom.setFocusable(false);

        // Set on every bind, because a recycled row would otherwise keep the check state of the
        // room it showed before.
        mViewHolder.checkRoom.setChecked(item.isChecked);

        return view;
    }

    /**
     * Drops the inflater, holder and context references when the adapter is garbage-collected.
     */
    @Override
    protected void finalize() throws Throwable {
        free();
        super.finalize();
    }

    private void free() {
        mInflater       = null;
        mViewHolder     = null;
        mContext        = null;
    }

    /**
     * Caches the title TextView and checkbox of one row.
     */
    class ViewHolder {
        public TextView mtngRoomGroupName = null;
        public CheckBox checkRoom = null;

        public ViewHolder(){

        }
    }
}
