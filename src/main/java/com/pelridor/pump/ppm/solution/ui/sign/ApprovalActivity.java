/*
 * Shows a dimmed, fixed-size popup in which the signed-in user draws a signature on a DocView
 * through ApprovalPaintManager, beside their name, position and a timestamp. Pressing OK sends the
 * drawing as SVG, together with the meeting id, file id, user id and that timestamp, through
 * TasClientManager. The server reply comes back later through update, which closes the popup with
 * RESULT_OK on status 0 or shows the network error text. onCreate registers the UI updater that
 * feeds update, and onDestroy closes the paint manager and unregisters it.
 */
package com.pelridor.pump.ppm.solution.ui.sign;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.tion.solution.tmm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ApprovalActivity extends PPMBaseActivity implements View.OnClickListener {
    private static final String TAG = "ApprovalActivity";

    /**
     * Both values reach the same branch in updateMode, which makes the paint layout visible.
     */
    enum MODE {EDITOR, PAINT}

    private Context mContext;

    private ApprovalPaintManager mApprovalPaintManager;

    private TextView tvBarTitle;

    private MenuItem saveMenuItem;
    private MenuItem trashMenuItem;

    private boolean isSaveMenuEnable = false;
    private boolean isTrashMenuEnable = false;

    private MenuItem attachMenuItem;
    /**
     * Holds the "status" value of the last M00000076 reply; only 0 closes the popup.
     */
    private int mStatus;
    private boolean isAttachMenuVisible = false;
    private TextView tv_sign_name_dept;
    private TextView tv_sign_time;

    /**
     * meetingId, mAttchedFileID and fromActivity come from intent extras and become null when an
     * extra is missing.
     */
    private String meetingId = "";
    private String mAttchedFileID = "";
    private String addUserIdnfr = "";
    private String fromActivity = "";

    /**
     * These defaults are replaced in changeWindowSize before the window is shown.
     */
    private int width = 250;
    private int height = 400;


    /**
     * Set as a side effect of currentTime, so the sent timestamp is the one displayed when the
     * popup opened, not the moment OK is pressed.
     */
    private String mConfirmDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_activity);
        mContext = this;

        // 상태바 처리
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // FLAG_DIM_BEHIND with dimAmount 0.7 darkens whatever lies behind this window to 70
        // percent.
        layoutParams.flags |=  WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.7f;

        // 버튼 밝기는 기본값 사용
        layoutParams.buttonBrightness = -1f;
        window.setAttributes(layoutParams);

        // Runs after mContext is assigned, because changeWindowSize passes mContext to
        // DisplayUtil.
        initLayout();
        changeWindowSize();

        // Lets update receive server replies; it is paired with unregisterUiUpdater in onDestroy.
        registerUiUpdater();
    }

    private void changeWindowSize() {
        // The values DisplayUtil.PixelFromDP returns for 530 and 475 replace the 250 by 400
        // defaults, and setLayout then fixes the window at that size, centered.
        width = DisplayUtil.PixelFromDP(mContext,530);
        height = DisplayUtil.PixelFromDP(mContext,475);
        getWindow().setLayout(width,height);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initLayout() {

        mApprovalPaintManager = new ApprovalPaintManager();
        mApprovalPaintManager.init(ApprovalActivity.this, (DocView) findViewById(R.id.docview));
        // The listener only logs; drawing state is read later through isSaveData and getSVG.
        mApprovalPaintManager.setOnDrawStartListener(new ApprovalPaintManager.OnDrawListener() {
            @Override
            public void onDrawStart() {
                LogUtil.d(TAG, "onDrawStart");
            }

            @Override
            public void onLineCountChange(int count) {
                LogUtil.d(TAG, "onLineCountChange, count : " + count);
            }

        });
        updateMode(MODE.PAINT);

        ((Button) findViewById(R.id.btn_approval_ok)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_approval_cancel)).setOnClickListener(this);

        String username = UserAccountInfoManager.getInstance().getUserName();
        String dept = UserAccountInfoManager.getInstance().getPositionName();
        tv_sign_name_dept = (TextView) findViewById (R.id.tv_sign_name_dept) ;
        tv_sign_name_dept.setText(username + " " + dept);

        tv_sign_time = (TextView) findViewById (R.id.tv_sign_time) ;
        tv_sign_time.setText(currentTime());

        // A null meetingId blocks sending in onClick, while a null file id is passed through to
        // sendSignMetaData unchanged.
        meetingId = getIntent().getStringExtra("INTENT_KEY_MEETING_ID");
        mAttchedFileID = getIntent().getStringExtra("INTENT_KEY_FILE_ID");
        fromActivity = getIntent().getStringExtra("INTENT_KEY_ACTIVITY");
        addUserIdnfr = UserAccountInfoManager.getInstance().getUserId();
        LogUtil.d(TAG, "meetingId:" + meetingId + ", addUserIdnfr:" + addUserIdnfr + ", fromActivity:" + fromActivity);
    }

    private String currentTime(){
        Date date = new Date();

        // The date part uses the pattern from the meeting_approval_clock resource, then a 24-hour
        // time is appended after a space, so 2:05:09 PM gives the date text followed by 14:05:09.
        String time = new SimpleDateFormat(getString(R.string.meeting_approval_clock), Locale.getDefault()).format(date);
        time += " ";
        String nowTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date);
        time += nowTime;
        LogUtil.d("Warnings_SimpleDataFormat", "["+TAG+"] currentTime, rtn=" + time);

        mConfirmDate = time;
        return time;
    }

    private void updateMode(MODE mode) {
        switch (mode) {
            case EDITOR:
            case PAINT:
                findViewById(R.id.layout_paint).setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId){
            case R.id.btn_approval_cancel:
            case R.id.ib_btn_back:
                // Passing 0,0 suppresses the close animation; cancel finishes without setting a
                // result.
                overridePendingTransition(0,0);
                finish();
                break;
            case R.id.btn_approval_ok:
                //데이터가 비어있는지 확인한다. (서명내용)
                //회의 정보가 있는지 확인한다.

                if(mApprovalPaintManager.isSaveData() == true && meetingId != null) {
                    String svgXml;
                    svgXml = mApprovalPaintManager.getSVG();
                    // "Y" is passed as a fixed argument, with mConfirmDate as captured when the
                    // layout was built.
                    TasClientManager.getInstance().sendSignMetaData(meetingId, mAttchedFileID, addUserIdnfr, "Y", mConfirmDate, svgXml);
                }else {
                    // 저장 데이터가 없다.
                    Util.showToast(ApprovalActivity.this, "저장할 서명이 없습니다.", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    public void hide_background(){
        ImageView popup_sign_bg = (ImageView)findViewById(R.id.popup_sign_bg);
        // Swaps the popup_sign_bg background for the popup_sign_bg_null drawable.
        popup_sign_bg.setBackgroundResource(R.drawable.popup_sign_bg_null);//null image
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // A null item is reported as handled instead of being passed to the superclass.
        if (item == null)
            return true;

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The paint manager is closed after the superclass teardown and before the updater is
        // unregistered.
        mApprovalPaintManager.close();
        unregisterUiUpdater();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void update(int id, ArrayList<Object> data) {

        super.update(id, data);

        // Both reply ids need a payload, so a null list is only logged.
        if (data == null) {
            LogUtil.d(TAG, "data == null");
            return;
        }

        // 100000076: M00000076 응답, 100: 네트워크 오류
        if (Const.UiUpdateCommand.M00000076 == id ) {
            HashMap<String, Object> r = new HashMap<>();
            // Expects element 0 to be a map whose "status" holds an Integer; the cast fails if it
            // holds another type, and unboxing fails if the key is missing.
            r = (HashMap<String, Object>) data.get(0);
            LogUtil.d(TAG, "update M00000076");
            mStatus = (int) r.get("status");

            // A nonzero status leaves the popup open with no message.
            if (mStatus == 0){
                // 성공
                setResult(RESULT_OK, new Intent());
                overridePendingTransition(0,0);
                finish();
            }
        }else if (Const.UiUpdateCommand.NETWORK_ERROR == id) {
            // The dialog and Toast work is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingDialog();
                    NetWorkError error = new NetWorkError();
                    // NetWorkError fills errorMsg from the received list, and that text is shown
                    // as a short Toast.
                    error.setReceiveValues(data);
                    Toast.makeText(ApprovalActivity.this, error.errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // The back key goes through onBackPressed, whose default finishes the activity.
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
