/*
 * List adapter for the chat's attendee picker that fills a holder-backed row from each
 * MeetingAttendee. The row background and icon follow the attendee's mSelected flag, and the label
 * shows the name and position joined by a space.
 */
package com.pelridor.pump.ppm.solution.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class ChatAttendAdapter extends ArrayAdapter<MeetingAttendee> {

    private LayoutInflater mInflater;
    private int mResourceId;

    public ChatAttendAdapter(Context context, int resource, ArrayList<MeetingAttendee> objects) {
        super(context, resource, objects);

        // The inflater comes from the adapter's Context, and resource is kept so getView can
        // inflate the layout the caller passed.
        mInflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        mResourceId = resource;
    }

    private void free() {
        mInflater = null;
    }

    @Override
    protected void finalize() throws Throwable {
        free();
        super.finalize();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        View listItemView = convertView;
        MeetingAttendee atendee = getItem(position);

        // Inflating with parent but attachToRoot false gives the row the parent's layout params
        // without adding it to the list.
        if(listItemView == null) {
            listItemView = mInflater.inflate( mResourceId, parent, false );

            viewHolder = new ViewHolder();
            viewHolder.layout_chat_attendee = (LinearLayout)listItemView.findViewById(R.id.layout_chat_attendee);
            viewHolder.iv_chat_attendee_icon = (ImageView)listItemView.findViewById(R.id.iv_chat_attendee_icon);
            viewHolder.tv_chat_attendee_name = (TextView)listItemView.findViewById(R.id.tv_chat_attendee_name);

            listItemView.setTag( viewHolder );
        } else {
            viewHolder = (ViewHolder)listItemView.getTag();
        }

        // The first entry stands for all attendees
        if(atendee.mSelected) {
            // A selected entry gets the highlighted background; at position 0 it shows the all
            // icon and elsewhere the personal icon.
            viewHolder.layout_chat_attendee.setBackgroundResource(R.drawable.chat_bg_inward_on);
            if(position==0)
                viewHolder.iv_chat_attendee_icon.setImageResource(R.drawable.ic_chat_inward_all_on);
            else
                viewHolder.iv_chat_attendee_icon.setImageResource(R.drawable.ic_chat_inward_personal_on);
        } else {
            // An unselected entry uses the off background and the off form of the same icons, so a
            // recycled row always has both set again.
            viewHolder.layout_chat_attendee.setBackgroundResource(R.drawable.chat_bg_inward_off);
            if(position==0)
                viewHolder.iv_chat_attendee_icon.setImageResource(R.drawable.ic_chat_inward_all_off);
            else
                viewHolder.iv_chat_attendee_icon.setImageResource(R.drawable.ic_chat_inward_personal_off);
        }
        // For example, an attendee with name "Kim" and position "Manager" shows "Kim Manager"; a
        // null field prints as "null".
        viewHolder.tv_chat_attendee_name.setText(atendee.name+" "+atendee.position);

        return listItemView;
    }

    class ViewHolder {
        public LinearLayout layout_chat_attendee;
        public ImageView iv_chat_attendee_icon;
        public TextView tv_chat_attendee_name;
    }
}
