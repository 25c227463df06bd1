/*
 * Feeds the lock-time display strings to a list view. It passes the row layout and strings to
 * ArrayAdapter without overriding getView, so ArrayAdapter itself draws each row. finalize
 * releases the stored context, inflater and view holder.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

/**
 *  @Description : 화면잠금시간 리스트 어댑터
 */
public class ImLockScreenTimeAdapter extends ArrayAdapter<String> {

    private int mResourceId;
    private LayoutInflater mInflater;
    private Context mContext;
    private ViewHolder mViewHolder;

    /**
     * resource is the row layout, such as the platform single-choice item, and is also kept in
     * mResourceId.
     */
    public ImLockScreenTimeAdapter(Context context, int resource, ArrayList<String> items) {
        super(context, resource, items);
        this.mContext = context;
        this.mResourceId = resource;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    protected void finalize() throws Throwable {
        free();
        super.finalize();
    }

    private void free() {
        this.mInflater = null;
        this.mViewHolder = null;
        this.mContext = null;
    }

    class ViewHolder {
        public TextView tv_lock_screen_time = null;
        public RadioButton rb_lock_screen_time = null;
    }

}
