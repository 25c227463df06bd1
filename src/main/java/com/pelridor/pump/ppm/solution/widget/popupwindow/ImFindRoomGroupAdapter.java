/*
 * Draws each room group as one row showing its group name, filling recycled rows through a
 * ViewHolder kept in the row's tag. The list passed to the constructor is the one the popup clears
 * and refills, so changes show up after notifyDataSetChanged().
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.net.data.SearchMeetingRoomGroup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class ImFindRoomGroupAdapter extends ArrayAdapter<SearchMeetingRoomGroup> {
    private static final String TAG = ImFindRoomGroupAdapter.class.getSimpleName();

    private LayoutInflater mInflater;
    /**
     * Holds the holder last bound by getView and is overwritten on every call, so it is only
     * meaningful within a single getView.
     */
    private ViewHolder mViewHolder;
    private Context mContext;
    private int mResourceId;

    public ImFindRoomGroupAdapter(Context ctx, int resourceId, ArrayList<SearchMeetingRoomGroup> list) {
        super(ctx, resourceId, list);
        mContext = ctx;
        mResourceId = resourceId;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        // A new row is inflated without a parent and tagged with a fresh holder. A recycled row
        // gets its holder back from the tag, so findViewById runs only once per row.
        if (convertView == null) {
            mViewHolder = new ViewHolder();

            view = mInflater.inflate(mResourceId, null);

            mViewHolder.mtngRoomGroupName = (TextView) view.findViewById(R.id.tv_room_group_name);

            view.setTag(mViewHolder);
        } else {
            view = convertView;
            mViewHolder = (ViewHolder) view.getTag();
        }

        SearchMeetingRoomGroup item = getItem(position);

        // Rebinds the name on every call, because a recycled row still shows its previous item's
        // text.
        mViewHolder.mtngRoomGroupName.setText(item.mtngRoomGroupName);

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
     * Caches the name TextView of one row.
     */
    class ViewHolder {
        public TextView mtngRoomGroupName = null;

        public ViewHolder(){

        }
    }
}
