package com.pelridor.pump.ppm.solution.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

/**
 * Server notice shown after a successful login (TionTaskManager.goNoticeActivity, extras
 * noticeTitle and noticeDesc). Confirming it, or the back key, goes on to the main menu and
 * finishes this screen.
 */
public class NoticeActivity extends PPMBaseActivity implements View.OnClickListener {

    private static final String TAG = NoticeActivity.class.getSimpleName();

    private TextView mTvTitle;
    private TextView mTvMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate");

        setContentView(R.layout.system_custom_dialog_confirm);

        initView();
        setNotice(getIntent());
    }

    /**
     * Started with SINGLE_TOP, so a new notice for a screen already on top arrives here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        setNotice(intent);
    }

    @Override
    public void initView() {
        super.initView();

        ((TextView) findViewById(android.R.id.title)).setVisibility(View.GONE);

        mTvTitle = (TextView) findViewById(R.id.title);
        mTvMessage = (TextView) findViewById(R.id.message);

        Button okBtn = (Button) findViewById(R.id.ok);
        okBtn.setText(getString(R.string.dialog_btn_confirm));
        okBtn.setOnClickListener(this);
    }

    private void setNotice(Intent intent) {
        mTvTitle.setText(intent.getStringExtra("noticeTitle"));
        mTvMessage.setText(intent.getStringExtra("noticeDesc"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            goMainMenu();
        }
    }

    @Override
    public void onBackPressed() {
        goMainMenu();
    }

    private void goMainMenu() {
        TionTaskManager.goMainMenuActivity(this);
        finish();
    }
}
