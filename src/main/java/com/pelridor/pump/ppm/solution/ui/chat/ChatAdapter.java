/*
 * Adapters and helpers that back a chat popup, starting with a list adapter that draws each
 * ChatData as one row holding both a received and a sent layout. getView fills a holder cached in
 * the row's tag, shows the panel that matches the message mode, and shows a date header only on
 * the first row or where the date differs from the row above. ChatData supplies the display date
 * it already computed from the raw receive time.
 */
package com.pelridor.pump.ppm.solution.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class ChatAdapter extends ArrayAdapter<ChatData> {

    private LayoutInflater mInflater;
    /**
     * Holds the holder for the row currently being bound and is overwritten on each getView call;
     * it is not kept per position.
     */
    private ViewHolder mViewHolder;

    public ChatAdapter(Context context, int textViewResourceId, ArrayList<ChatData> mChatMsgs) {
        super(context, textViewResourceId, mChatMsgs);
        mInflater = LayoutInflater.from(context);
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
        View view = convertView;

        if(view==null) {
            mViewHolder = new ViewHolder();

            // A new row is inflated without a parent, and its views are looked up once and stored
            // in a holder on the row's tag for later reuse.
            view = mInflater.inflate(R.layout.chat_row, null);

            mViewHolder.panel_chat_other = (LinearLayout) view.findViewById(R.id.panel_chat_other);
            mViewHolder.tv_chat_row_name_other = (TextView) view.findViewById(R.id.tv_chat_row_name_other);
            mViewHolder.tv_chat_row_msg_other = (TextView) view.findViewById(R.id.tv_chat_row_msg_other);
            mViewHolder.tv_chat_row_rcv_time_other = (TextView) view.findViewById(R.id.tv_chat_row_rcv_time_other);

            mViewHolder.panel_chat_me = (LinearLayout) view.findViewById(R.id.panel_chat_me);
            mViewHolder.tv_chat_row_name_receiver = (TextView) view.findViewById(R.id.tv_chat_row_name_receiver);
            mViewHolder.tv_chat_row_msg_me = (TextView) view.findViewById(R.id.tv_chat_row_msg_me);
            mViewHolder.tv_chat_row_rcv_time_me = (TextView) view.findViewById(R.id.tv_chat_row_rcv_time_me);

            mViewHolder.panel_chat_info_date = (LinearLayout) view.findViewById(R.id.panel_chat_info_date1);
            mViewHolder.tv_chat_info_date = (TextView) view.findViewById(R.id.tv_chat_info_date1);

            // The second date header in the layout is always hidden, so only the first one carries
            // the date.
            view.findViewById(R.id.panel_chat_info_date2).setVisibility(View.GONE);
            view.findViewById(R.id.tv_chat_info_date2).setVisibility(View.GONE);

            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder)view.getTag();
        }

        ChatData chatData = getItem(position);

        // A mode other than receive or send touches neither panel, so a recycled row keeps
        // whatever panel visibility it had before.
        if(chatData.mode== ChatData.MODE_RECEIVE) {
            mViewHolder.panel_chat_other.setVisibility(View.VISIBLE);
            mViewHolder.panel_chat_me.setVisibility(View.GONE);

            mViewHolder.tv_chat_row_name_other.setText(chatData.senderName);
            mViewHolder.tv_chat_row_msg_other.setText(chatData.msg);
            mViewHolder.tv_chat_row_rcv_time_other.setText(chatData.time);
        } else if(chatData.mode== ChatData.MODE_SEND) {
            mViewHolder.panel_chat_other.setVisibility(View.GONE);
            mViewHolder.panel_chat_me.setVisibility(View.VISIBLE);

            mViewHolder.tv_chat_row_name_receiver.setText(chatData.receiverName);
            // The receiver name is written but its view stays hidden on sent rows.
            mViewHolder.tv_chat_row_name_receiver.setVisibility(View.GONE);

            mViewHolder.tv_chat_row_msg_me.setText(chatData.msg);
            mViewHolder.tv_chat_row_rcv_time_me.setText(chatData.time);
        }

        // For position 0 the previous index would be -1, so that row never looks at prevPos and
        // always shows its date.
        int prevPos = position - 1;

        // Show the date header only when the date differs from the previous message
        if (position == 0) {
            mViewHolder.panel_chat_info_date.setVisibility(View.VISIBLE);
            mViewHolder.tv_chat_info_date.setText(chatData.messageCreatedDate);
        } else if(chatData.messageCreatedDate.equals(getItem(prevPos).messageCreatedDate)) {
            mViewHolder.panel_chat_info_date.setVisibility(View.GONE);
            // Text is cleared as well, so a recycled row does not keep an older date.
            mViewHolder.tv_chat_info_date.setText("");
        } else {
            mViewHolder.panel_chat_info_date.setVisibility(View.VISIBLE);
            mViewHolder.tv_chat_info_date.setText(chatData.messageCreatedDate);
        }

        return view;
    }

    class ViewHolder {
        public LinearLayout panel_chat_other, panel_chat_me, panel_chat_info_date;
        public TextView tv_chat_row_name_other, tv_chat_row_msg_other, tv_chat_row_rcv_time_other;
        public TextView tv_chat_row_name_receiver, tv_chat_row_msg_me, tv_chat_row_rcv_time_me;
        public TextView tv_chat_info_date;
    }
}
