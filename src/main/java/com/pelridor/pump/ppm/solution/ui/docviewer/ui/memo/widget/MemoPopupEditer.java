/*
 * Shows a fixed-size dialog that the back key cannot close. In it the user edits one memo's text
 * and chooses whether it applies to the whole document. setMemoDataNUIRefresh must run before show
 * or any OK path, because those paths write the edited text into the stored copy. While the dialog
 * is shown, the editor is registered with UpdateMain as an observer and reports button and
 * checkbox events through updateRun. dismiss unregisters it. The OK button broadcasts the edited
 * memo, whereas performClickOkButton sends it straight to MemoControler.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.data.MemoData;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 메모 정보 수정/추가 팝업
 * */
public class MemoPopupEditer implements ObserverForUpdate {
    
    // 디버깅 tag
    private static final String TAG = "MemoPopupEditer";
    
    // 팝업 너비
    private static final int WIDTH = 500;

    // 팝업 높이
    private static final int HEIGHT = 310;
    
    // baseDialog
    private Dialog baseDialog;

    // baseDialog inner UI Object
    private CheckBox cb_all_doc;
    private EditText et_memo;
    private Button btn_memo_ok;
    private Button btn_memo_cancel;

    // 컨텍스트 객체
    private Context context;
    
    // 현재 편집 중인 메모 정보
    private MemoData memoData;

    /**
     * 생성자 함수
     * 
     * @param context 화면 컨텍스트
     * */
    public MemoPopupEditer(Context context) {
        this.context = context;

        // The dialog must exist first, because initInnerView looks up views inside its layout.
        initBaseDialog();
        initInnerView();
    }
    
    
    /**
     * Dialog의 기본 속성들을 설정한다.
     * */
    public void initBaseDialog() {
        // One dialog is built per editor and reused by every show and dismiss. The checkbox state
        // therefore persists between showings unless message 98760024 resets it.
        this.baseDialog = new Dialog(this.context, R.style.MemoEditDialog);
        
        this.baseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.baseDialog.setContentView(R.layout.memo_popup_editer);

        // Removing the dim and using a transparent background leaves the document visible around
        // the popup.
        this.baseDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.baseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.baseDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.baseDialog.getWindow().setGravity(Gravity.CENTER);
        
        WindowManager.LayoutParams lp = this.baseDialog.getWindow().getAttributes();
        // Sizes are in dp and converted per screen density, so 500 by 310 dp covers more pixels on
        // denser screens.
        lp.width = DisplayUtil.PixelFromDP(this.context, WIDTH);
        lp.height = DisplayUtil.PixelFromDP(this.context, HEIGHT);
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the text field and
        // buttons stay reachable.
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        this.baseDialog.getWindow().setAttributes(lp);

        // Back-key cancel is off, so the popup closes only through OK, Cancel or
        // performClickOkButton.
        this.baseDialog.setCancelable(false);
    }


    /**
     * 내부 UI 객체 초기화
     * */
    private void initInnerView() {
        this.cb_all_doc = (CheckBox) findViewById(R.id.cb_all_doc);
        this.et_memo = (EditText) findViewById(R.id.et_memo);
        this.btn_memo_ok = (Button) findViewById(R.id.btn_memo_ok);
        this.btn_memo_cancel = (Button) findViewById(R.id.btn_memo_cancel);
        
        initBtnMemo();
        initCbAllDoc();
    }


    /**
     * R 객체를 바탕으로 view 리소스 데이터를 반환한다.
     * 
     * @param resId 요청 view 리소스 data
     * 
     * @return R 객체를 바탕으로 도출한 view 리소스 데이터
     * @see Dialog#findViewById(int)
     * */
    private final View findViewById(int resId) {
        return this.baseDialog.findViewById(resId);
    }



    // OK/Cancel 버튼 listener 초기화
    private void initBtnMemo() {
        this.btn_memo_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ime를 숨긴다.
                KeypadUtil.hideKeypad(context, et_memo);

                // 100ms 후 팝업을 닫고 데이터를 전달한다.
                Handler handler = new Handler();
                // new Handler() binds to the looper of the main thread handling this click. The
                // delayed runnable therefore runs there too and may touch the dialog and its
                // views.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        
                        // UI Listener 삭제하고 나서 데이터를 전달해야 함.
                        sendData();
                    }
                }, 100);
            }
            
            // 팝업 창에서 작성된 데이터 전달
            private void sendData() {
                // 전체 페이지 선택 유무
                boolean isAllDoc = cb_all_doc.isChecked();

                // 메모 정보
                String memoText = et_memo.getText().toString();
                if(TextUtils.isEmpty(memoText))
                    memoText = "";

                // Writes into the copy made by setMemoDataNUIRefresh. If that method was never
                // called, memoData is null and this line throws.
                memoData.data = memoText;

                // 전달할 데이터 object
                HashMap<String, Object> dataObject = new HashMap<String, Object>();
                dataObject.put("isAllDoc", isAllDoc);
                // Receivers read this map by the keys isAllDoc and memoData, so these strings must
                // match on both sides.
                dataObject.put("memoData", memoData);

                ArrayList<Object> sourceData = new ArrayList<Object>();
                sourceData.add(dataObject);

                // 메모 편집 OK 알림
                UpdateMain.getInstance().updateRun(TAG, 98760021, sourceData);
            }
        });
        
        this.btn_memo_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ime를 숨긴다.
                KeypadUtil.hideKeypad(context, et_memo);
                
                // 100ms 후 팝업을 닫고 데이터를 전달한다.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        
                        // UI Listener 삭제하고 나서 데이터를 전달해야 함.
                        sendData();
                    }
                }, 100);
            }
            
            // 취소 알림 전달
            private void sendData() {
                // 전달할 데이터 object
                HashMap<String, Object> dataObject = new HashMap<String, Object>();
                // Cancel carries no memo; this placeholder entry only keeps the payload shaped
                // like the OK payload.
                dataObject.put("dummy", "dummy");

                ArrayList<Object> sourceData = new ArrayList<Object>();
                sourceData.add(dataObject);

                // 메모 편집 취소 알림
                UpdateMain.getInstance().updateRun(TAG, 98760022, sourceData);
            }
        });
    }


    // 전체 문서 적용 여부 check box listener 초기화
    private void initCbAllDoc() {
        this.cb_all_doc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HashMap<String, Object> dataObject = new HashMap<String, Object>();
                // This fires for user taps and also for setChecked(false) in update whenever the
                // state actually changes.
                dataObject.put("isChecked", isChecked);

                ArrayList<Object> sourceData = new ArrayList<Object>();
                sourceData.add(dataObject);

                // 전체 문서 적용 여부 변경 알림
                UpdateMain.getInstance().updateRun(TAG, 98760023, sourceData);
            }
        });
    }

    
    /**
     * 메모 정보 설정 및 UI refresh
     * 
     * @param newData 새로운 메모 데이터 정보
     * */
    public void setMemoDataNUIRefresh(MemoData newData) {
        if(newData == null) {
            throw new NullPointerException("[" + TAG + "] setMemoDataNUIRefresh, memoData arg is null");
        }
        
        // A private copy is kept, so edits made here do not touch the caller's object.
        this.memoData = new MemoData(newData);

        refreshUI();
    }
    
    /**
     * 메모 정보를 바탕으로 UI 새로고침
     * */
    private void refreshUI() {
        // Replaces any text left over from an earlier showing.
        this.et_memo.setText(this.memoData.data);
    }


    /**
     * Registers as an observer before showing, so a reset message can reach the checkbox while the
     * popup is open.
     */
    public void show() {
        // 나의 UI에서 발생하는 정보를 통해서 결정되는 정보를 받기 위해서는 listener를 설정해주어야 한다.
        UpdateMain.getInstance().updateAdd(this);

        this.baseDialog.show();
    }

    /**
     * Every close path goes through here, which keeps the observer registration tied to the dialog
     * being visible.
     */
    private void dismiss() {
        UpdateMain.getInstance().updateDel(this);

        this.baseDialog.dismiss();
    }
    
    public boolean isShowing() {
        return this.baseDialog.isShowing();
    }
    
    /**
     * Runs the same hide, wait and dismiss sequence as OK without a click. The memo then goes to
     * the server request instead of a broadcast.
     */
    public void performClickOkButton() {
        updateMemoData();
    }


    /**
     * 메모 정보를 서버에 등록/수정 요청
     * */
    private void updateMemoData() {
        // ime를 숨긴다.
        KeypadUtil.hideKeypad(context, et_memo);

        // 100ms 후 팝업을 닫고 데이터를 전달한다.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();

                sendData();
            }
        }, 100);
    }

    // 팝업 창에서 작성된 데이터 전달
    private void sendData() {
        // 전체 페이지 선택 유무
        boolean isAllDoc = cb_all_doc.isChecked();

        // 메모 정보
        String memoText = et_memo.getText().toString();
        if(TextUtils.isEmpty(memoText))
            memoText = "";
        
        memoData.data = memoText;
        
        // 전달할 데이터 object
        HashMap<String, Object> dataObject = new HashMap<String, Object>();
        dataObject.put("isAllDoc", isAllDoc);
        dataObject.put("memoData", memoData);

        ArrayList<Object> sourceData = new ArrayList<Object>();
        sourceData.add(dataObject);

        // Reads the values back through UpdateData the same way a receiver of the OK broadcast
        // would. A missing isAllDoc defaults to false, and a missing memoData to null.
        UpdateData updateData = new UpdateData(sourceData);

        boolean _isAllDoc = updateData.getBooleanItem("isAllDoc", false);
        MemoData _memoData = (MemoData)updateData.getObjectItem("memoData", null);


        // 바뀐 값을 서버에 전달한다.
        MemoControler controler = MemoControler.getInstance();
        // The controller is a shared instance, so the context is set again before each request.
        controler.setAppContext(context);
        controler.requestM00000064(_isAllDoc, _memoData);
    }


    @Override
    public void update(int massageWh, ArrayList<Object> source) {
        // Only message 98760024 is handled; every other id is ignored.
        switch (massageWh) {
            // 전체 문서 적용 여부 초기화 요청
            case 98760024:
            {
                // If the box was checked, this change also makes the checkbox listener post
                // 98760023.
                this.cb_all_doc.setChecked(false);
            }
            break;
        }
    }

}
