/*
 * Shows one row per share member with its department and name, plus a delete button. Each row is
 * inflated once and later reused, with its child views cached in a holder kept in the row's tag.
 * Pressing delete reads the user identifier of the member at that row's position and sends it to
 * the UpdateMain singleton under code 4600. References are cleared when the adapter is finalized.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.net.data.AddShareMemberItem;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImAddMembersForShareAdapter extends ArrayAdapter<AddShareMemberItem> {

    private static final String TAG = ImAddMembersForShareAdapter.class.getSimpleName();

    private Context mContext = null;
    private LayoutInflater mInflater = null;

    private int mResourceId;

    /**
     * Holds only the holder of the row bound in the latest getView call, and is overwritten on
     * every call.
     */
    private ViewHolder mViewHolder = null;

    public ImAddMembersForShareAdapter(Context context, int resourceId, ArrayList<AddShareMemberItem> users) {
        super(context, resourceId, users);
        mContext = context;
        mResourceId = resourceId;
        mInflater = LayoutInflater.from(context);
    }

    public View getView(final int position, View converView, ViewGroup parent) {
        if (converView == null) {
            mViewHolder = new ViewHolder();
            converView = mInflater.inflate(mResourceId, null);
            // Looking up the child views once here lets reused rows skip findViewById.
            mViewHolder.tv_name = (TextView) converView.findViewById(R.id.tv_name);
            mViewHolder.tv_part = (TextView) converView.findViewById(R.id.tv_part);

            mViewHolder.btn_del = (ImageButton) converView.findViewById(R.id.btn_del);

            converView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) converView.getTag();
        }

        mViewHolder.tv_part.setText(getItem(position).part);
        mViewHolder.tv_name.setText(getItem(position).name);

        // A new listener replaces the old one on each bind, so a reused row deletes the member at
        // its current position, not the one it first showed.
        mViewHolder.btn_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getItem throws for a position no longer in the list, so the exception is caught
                // and only logged.
                try{
                    LogUtil.d(TAG, "btn_del pos:"+position+", userIdnfr:"+getItem(position).userIdnfr);
                    uiDeleteForUser(getItem(position).userIdnfr);

                }catch (Exception e){
                    LogUtil.d(TAG, "Exception e:"+e.toString());
                }
            }
        });

        return converView;
    }

    private void uiDeleteForUser(String userIdnfr){
        String classMethod = TAG;
        LogUtil.d(classMethod, "UpdateMain  uiSearchForUser");
        UpdateMain ump = UpdateMain.getInstance();
        Map deleteUseInfo = new HashMap<String, Object>();
        deleteUseInfo.put("userIdnfr",userIdnfr);
        // The payload is a list whose single element is a map holding the identifier under the key
        // "userIdnfr".
        ArrayList<Object> object = new ArrayList<>();
        object.clear();
        object.add(deleteUseInfo);
        // ask the main screen to remove this user
        ump.updateRun(classMethod, 4600, object);
    }

    class ViewHolder{
        public TextView tv_name = null;
        public TextView tv_part = null;
        public ImageButton btn_del = null;
    }

    @Override
    protected void finalize() throws Throwable {
        free();
        super.finalize();
    }
    /**
     * Called from finalize before the superclass's finalize runs.
     */
    private void free(){
        mInflater = null;
        mViewHolder = null;
        mContext = null;
    }
}
