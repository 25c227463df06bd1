/*
 * Shows an about-style popup with the app version, a build-info line, and a line that joins the
 * deploy phase with the server address and port. The constructor runs InitView, which inflates the
 * layout and fills the three text views, then InitPop, which wraps that view in a wrap-content
 * PopupWindow. The popup appears centered in the anchor view's window. Tapping the version text
 * toggles the two extra lines, while the back button or a touch outside closes the popup.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.ui.base.PumpBaseApplication;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImCommonPopup;
import com.tion.solution.tmm.BuildConfig;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class ImProgramInfoPopup extends ImCommonPopup implements View.OnClickListener {
    private Context mContext;

    private PopupWindow mPopup;
    private View mView;

    private View mClickView;

    int w = 370;
    int h = 362;

    private int mXpos = 0;
    private int mYpos = 0;

    ImageButton ibBack;
    TextView tvProgramVersion;
    TextView tvBuildVersion;
    TextView tv_setting_program_info_copyright;

    public ImProgramInfoPopup(Context ctx, View clickView) {
        this.mContext = ctx;
        this.mClickView = clickView;

        InitField();

        InitView();
        InitPop();
    }


    @Override
    public void setPosition(int xPos, int yPos) {
        mXpos = xPos;
        mYpos = yPos;
    }

    @Override
    public void InitField() {

    }

    @Override
    public void InitView() {

        LayoutInflater inf = (LayoutInflater)
                mContext.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout parameters are not applied and the
        // window size comes from the measured content.
        mView = inf.inflate(R.layout.setting_program_info, null);

        ibBack = (ImageButton) mView.findViewById(R.id.dialog_before);
        ibBack.setOnClickListener(this);

        tvProgramVersion = (TextView) mView.findViewById(R.id.setting_program_version);
        // The text is the version label resource followed directly by the application's version
        // name.
        tvProgramVersion.setText(mContext.getString(R.string.setting_version) + PumpBaseApplication.getVersionName());
        // tapping the version toggles the build and server info
        tvProgramVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_setting_program_info_copyright.getVisibility() == View.INVISIBLE) {
                    tvBuildVersion.setVisibility(View.VISIBLE);
                    tv_setting_program_info_copyright.setVisibility(View.VISIBLE);
                } else {
                    tvBuildVersion.setVisibility(View.INVISIBLE);
                    tv_setting_program_info_copyright.setVisibility(View.INVISIBLE);
                }
            }
        });


        tvBuildVersion = (TextView) mView.findViewById(R.id.setting_build_version);
        // The build string is shown wrapped in parentheses.
        String strBuildInfo = String.format("(%s)", Util.getBuildInfo(mContext));
        tvBuildVersion.setText(strBuildInfo);
        // Build info starts visible and the server line starts hidden; the tap follows the server
        // line, so the first tap shows it.
        tvBuildVersion.setVisibility(View.VISIBLE);

        tv_setting_program_info_copyright = (TextView) mView.findViewById(R.id.tv_setting_program_info_copyright);
        // The three values are joined with colons as phase:ip:port.
        String copyRight = BuildConfig.DEPLOY_PHASE + ":" + AppDefine.getServerIp() + ":" + AppDefine.getServerPort();
        tv_setting_program_info_copyright.setText(copyRight);
        tv_setting_program_info_copyright.setVisibility(View.INVISIBLE);
    }

    @Override
    public void InitPop() {
        // Wrap-content in both directions, so the window takes the measured size of the inflated
        // layout.
        mPopup = new PopupWindow(mView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopup.setContentView(mView);

        mPopup.setBackgroundDrawable(new BitmapDrawable());

        mPopup.setTouchable(true);
        // With outside touches enabled, a touch outside the window reaches the interceptor as
        // ACTION_OUTSIDE.
        mPopup.setOutsideTouchable(true);

        mPopup.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch closes the popup and is consumed. Every other touch returns
                // false and goes on to the views inside.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void show() {
        // Centered in the anchor's window. The coordinates stored by setPosition are not used
        // here.
        mPopup.showAtLocation(mClickView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        // Relies on mPopup having been built, which the constructor ensures through InitPop.
        mPopup.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button closes the window directly.
            case R.id.dialog_before:
                mPopup.dismiss();
                break;
        }
    }

    @Override
    public boolean isShowing() {
        return mPopup.isShowing();
    }

    @Override
    public void setList(ArrayList<MeetingAttendee> lst) {
    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> lst) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> lst, int index) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> lst, int index, String lastPath) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> lst, int index, String lastPath, Boolean _allowFolderChange, Boolean _allowItemRemove, Boolean _allowSelectOneOnly) {

    }


    @Override
    public void setListForFile(ArrayList<AttachedFile> lst, int index, String lastPath, Boolean _allowFolderChange, Boolean _allowItemRemove, Boolean _allowSelectOneOnly, Boolean _showFolderInfo) {

    }

    @Override
    public void setPositionSelectOne(int xPos, int yPos) {
    }

    @Override
    public void showImage(byte[] image) {
    }
}
