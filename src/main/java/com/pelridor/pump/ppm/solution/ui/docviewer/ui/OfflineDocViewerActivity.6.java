package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.offline.service.DatabaseReceiver;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.bookmark.BookmarkItem;
import com.pelridor.pump.ppm.solution.ui.docviewer.bookmark.BookmarkManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.OfflineDocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.pip.FloatingWindow;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.widget.dialog.ImEraserDialog;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.samsung.android.sdk.penremote.SpenRemote;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

import petrov.kristiyan.colorpicker.ColorPicker;

public class OfflineDocViewerActivity extends PPMBaseActivity {

	private static final String TAG;
	
    private DocView mDocView;
 
    private Dialog seekbarDialog;
    

    private int PEN_1_SIZE;
    private int PEN_2_SIZE;
    
    private int[] LINE_COLOR_NEW;
    private int[] LINE_COLOR_NEW_PEN;
    private int[] LINE_COLOR_NEW_HIGHLIGHTER;
    private int mCurLineType; // 1 : pen , 2 : highlighter, 3 : eraser
    
    private LinearLayout btn_pen_layout;
    private LinearLayout btn_color_layout1;
    private LinearLayout btn_color_layout2;
    private LinearLayout btn_color_layout3;
    private LinearLayout btn_highlighter_layout;
    private MemoControler mMemoControler;
    private CheckBox cb_docview_mode_touch;
    private SpenRemote mSpenRemote;
    private OfflineDocumentManager offlineDocumentManager;
    private int preChecked;
    private String newOrigialColor;
    private String zoomFactor;
    private String originX;
    private String originY;
    private int mCurrentPage;
    private boolean isClosed;
    
 private void openColorPicker(int index) {
        
        CheckBox cb_docview_mode_touch = (CheckBox) findViewById(R.id.cb_docview_mode_touch);
        cb_docview_mode_touch.setChecked(false);
        
        if(index == 1){
                    ((RadioButton) findViewById(R.id.btn_color1)).setChecked(true);
                    
                    ((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
                    ((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
                    
            newOrigialColor = PUMPPreferences.getInstance().loadDocViewPresetColor1(this);
        }else if(index == 2){
                    ((RadioButton) findViewById(R.id.btn_color2)).setChecked(true);
                    
                    ((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
                    ((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
            newOrigialColor = PUMPPreferences.getInstance().loadDocViewPresetColor2(this);
        }else if(index == 3){
                    ((RadioButton) findViewById(R.id.btn_color3)).setChecked(true);
                    
                    ((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
                    ((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
            newOrigialColor = PUMPPreferences.getInstance().loadDocViewPresetColor3(this);
        }else if(index == 4){
        	newOrigialColor = PUMPPreferences.getInstance().loadDocViewPen1Color(this);
        }else if(index == 5){
        	newOrigialColor = PUMPPreferences.getInstance().loadDocViewPen2Color(this);
        }
        
        // First tap on a preset color applies it directly; a second tap opens the picker
        if(preChecked != index && index < 4){
                
                // newOrigialColor must be "#RRGGBB": chars 1-2 are red, 3-4 green, 5 to end blue,
                // e.g. "#1840A2" gives 24, 64, 162. A string without the leading '#' or shorter
                // than seven characters throws here, and nothing in this method catches it.
                short r = (short) Integer.parseInt(newOrigialColor.substring(1, 3), 16);
                short g = (short) Integer.parseInt(newOrigialColor.substring(3, 5), 16);
                short b = (short) Integer.parseInt(newOrigialColor.substring(5), 16);
                
                LINE_COLOR_NEW[0] = r;
                LINE_COLOR_NEW[1] = g;
                LINE_COLOR_NEW[2] = b;
                
                // With the highlighter active, the preset goes to the highlighter slot and is
                // stored as pen 2 color. The pen radio and pen color are left untouched.
                if(((RadioButton) findViewById(R.id.btn_highlighter)).isChecked()) {
                    
                    btn_highlighter_layout.setBackgroundColor(Color.parseColor(newOrigialColor));
                    
                    LINE_COLOR_NEW_HIGHLIGHTER[0] = r;
                    LINE_COLOR_NEW_HIGHLIGHTER[1] = g;
                    LINE_COLOR_NEW_HIGHLIGHTER[2] = b;
                    
                    PUMPPreferences.getInstance().saveDocViewPen2Color(OfflineDocViewerActivity.this, newOrigialColor);
                    
                    // LINE_COLOR_NEW holds the color currently drawn with. It is pushed to the
                    // draw board and to setLineColor so both agree before the memo is notified.
                    mDocView.mDrawBoardMgn.setSettingColor(LINE_COLOR_NEW);
                    setLineColor(LINE_COLOR_NEW);
                    
                    sendSettingToolToMemo();
                    preChecked = index;
                    return;
                }
                    
                ((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
                ((RadioButton) findViewById(R.id.btn_pen)).setChecked(true);
                
                btn_pen_layout.setBackgroundColor(Color.parseColor(newOrigialColor));
                
                LINE_COLOR_NEW_PEN[0] = r;
                LINE_COLOR_NEW_PEN[1] = g;
                LINE_COLOR_NEW_PEN[2] = b;
                
                PUMPPreferences.getInstance().saveDocViewPen1Color(OfflineDocViewerActivity.this, newOrigialColor);
                
                setCheckedPen();
                preChecked = index;
                return;
        }
        
        // Editing the pen or highlighter color itself clears the preset selection and resets
        // preChecked. The next preset tap is then treated as a first tap again.
        if(3 < index){
            preChecked = -1;
            ((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
            ((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
            ((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
        }
        
        LogUtil.d(TAG, "openColorPicker newOrigialColor:" + newOrigialColor);
        
                ColorPicker picker = new ColorPicker(this);
                ArrayList<String> list = new ArrayList<>();
                String[] colorSet = {"#FFFFFF", "#EAEAEA", "#D6D6D6", "#C2C2C2", "#ADADAD", "#999999", "#848484", "#6F6F6F",
                        "#5B5B5B", "#464646", "#323232", "#000000", "#133648", "#081C53", "#0F0538", "#29083A", "#360B1A",
                        "#531107", "#522008", "#52340D", "#523E0F", "#65611A", "#505417", "#2B3D16", "#1E4B62", "#102E76",
                        "#170A4E", "#3E1155", "#4D1628", "#771D0D", "#712E0F", "#734C16", "#735919", "#8B8629", "#707525",
                        "#3E5623", "#2E6C8B", "#1840A2", "#270B72", "#591D77", "#6F223C", "#A62C17", "#A0451A", "#9F6A22",
                        "#9F7C27", "#C2BC3C", "#9CA435", "#577833", "#3C89B0", "#2254CE", "#331B8E", "#702798", "#8C2E4E",
                        "#CF3A1F", "#CA5A24", "#C7862E", "#C99F34", "#F3EC4E", "#C5D047", "#729B44", "#479ED2", "#285FF5",
                        "#4724AB", "#8C32B5", "#AA395D", "#EB512E", "#ED732E", "#F2AE3D", "#F4C944", "#FDFB66", "#DCEB5C",
                        "#86B953", "#59C4F6", "#4E85F5", "#5732E1", "#AF42EA", "#D44A79", "#EC6C58", "#EF8C56", "#F2B756",
                        "#F5CC5A", "#FDF780", "#E6EE79", "#A3D16E", "#78D3F7", "#7FA5F8", "#7E51F4", "#C45EF5", "#DE789D",
                        "#EF9186", "#F2A984", "#F6C982", "#F8DA85", "#FDF9A0", "#EBF19B", "#B9DB93", "#A5E0F9", "#ADC5FA",
                        "#AB8DF6", "#D695F7", "#E8A7BF", "#F3B8B1", "#F5C7AE", "#F8DAAE", "#F9E4AF", "#FEFBC0", "#F2F6BD",
                        "#D2E7B9", "#D2EEFD", "#D5E1FC", "#D6C9FA", "#E8CBFB", "#F2D4DF", "#F9DCD8", "#FAE3D7", "#FBECD6",
                        "#FCF2D8", "#FDFCE0", "#F7F9DD", "#E1EDD6"};
                // The loop bound must match colorSet's length of 120. A larger bound throws
                // ArrayIndexOutOfBoundsException, and a smaller one drops colors from the grid.
                // With 12 columns this makes 10 rows.
                for (int i = 0; i < 120; i++) {
                    list.add(colorSet[i]);
                }
                
                // The picker starts on the color being edited. It is only parsed here, and
                // Color.parseColor throws on a malformed stored value.
                picker.setDefaultColorButton(Color.parseColor(newOrigialColor))
                        .setColors(list)
                        .setColumns(12)
                        .setRoundColorButton(false)
                        .setOnFastChooseColorListener(new ColorPicker.OnFastChooseColorListener() {
                            @Override
                            public void OnFastChooseColorListener(int position, int color) {
                                Log.d("position", position + " color:" + color + " color value:" + colorSet[position]);
                                // The position indexes colorSet, which is the same array handed to
                                // the picker. The chosen hex is taken from the table rather than
                                // from the int color argument.
                                String hex = colorSet[position].substring(1);
                                try {
                                    short red = (short) Integer.parseInt(hex.substring(0, 2), 16);
                                    short green = (short) Integer.parseInt(hex.substring(2, 4), 16);
                                    short blue = (short) Integer.parseInt(hex.substring(4), 16);
                                    LogUtil.d(TAG, "LINE_COLOR_NEW :" + (int) red + ", b:" + (int) green + ", c:" + (int) blue);
                                    
                                    LINE_COLOR_NEW[0] = red;
                                    LINE_COLOR_NEW[1] = green;
                                    LINE_COLOR_NEW[2] = blue;
                                    newOrigialColor = "#" + hex;
                                    
                                    // Highlighter is shown semi-transparent, pen and presets opaque
                                    String highlighterColor = "#66" + hex;
                                    String opaqueColor = "#FF" + hex;
                                    
                                    // For a preset index the swatch and its stored preset are also
                                    // updated. For indexes 4 and 5 only the active tool's color
                                    // changes below.
                                    if(index == 1){
                                        btn_color_layout1.setBackgroundColor(Color.parseColor(opaqueColor));
                                        PUMPPreferences.getInstance().saveDocViewPresetColor1(OfflineDocViewerActivity.this, newOrigialColor);
                                    }else if(index == 2){
                                        btn_color_layout2.setBackgroundColor(Color.parseColor(opaqueColor));
                                        PUMPPreferences.getInstance().saveDocViewPresetColor2(OfflineDocViewerActivity.this, newOrigialColor);
                                    }else if(index == 3){
                                        btn_color_layout3.setBackgroundColor(Color.parseColor(opaqueColor));
                                        PUMPPreferences.getInstance().saveDocViewPresetColor3(OfflineDocViewerActivity.this, newOrigialColor);
                                    }
                                    
                                    // Picking a color while erasing switches to the pen with that
                                    // color. setCheckedPen pushes the color and the memo update
                                    // itself, so the method returns early.
                                    if(((RadioButton) findViewById(R.id.btn_eraser)).isChecked()) {
                                        ((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
                                        ((RadioButton) findViewById(R.id.btn_pen)).setChecked(true);
                                        btn_pen_layout.setBackgroundColor(Color.parseColor(opaqueColor));
                                        LINE_COLOR_NEW_PEN[0] = red;
                                        LINE_COLOR_NEW_PEN[1] = green;
                                        LINE_COLOR_NEW_PEN[2] = blue;
                                        PUMPPreferences.getInstance().saveDocViewPen1Color(OfflineDocViewerActivity.this, newOrigialColor);
                                        setCheckedPen();
                                        return;
                                    }
                                    
                                    if(((RadioButton) findViewById(R.id.btn_highlighter)).isChecked()) {
                                        btn_highlighter_layout.setBackgroundColor(Color.parseColor(highlighterColor));
                                        LINE_COLOR_NEW_HIGHLIGHTER[0] = red;
                                        LINE_COLOR_NEW_HIGHLIGHTER[1] = green;
                                        LINE_COLOR_NEW_HIGHLIGHTER[2] = blue;
                                        PUMPPreferences.getInstance().saveDocViewPen2Color(OfflineDocViewerActivity.this, newOrigialColor);
                                    }else {
                                        btn_pen_layout.setBackgroundColor(Color.parseColor(opaqueColor));
                                        LINE_COLOR_NEW_PEN[0] = red;
                                        LINE_COLOR_NEW_PEN[1] = green;
                                        LINE_COLOR_NEW_PEN[2] = blue;
                                        PUMPPreferences.getInstance().saveDocViewPen1Color(OfflineDocViewerActivity.this, newOrigialColor);
                                    }
                                    
                                    mDocView.mDrawBoardMgn.setSettingColor(LINE_COLOR_NEW);
                                    setLineColor(LINE_COLOR_NEW);
                                    sendSettingToolToMemo();
                                } catch (Exception e) {}
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .show();
    }

	private void setCheckedPen() {
		
		setCheckedPen(false);
		
		 
	}
	
    /**
     * This is shared by the pen button and the preset path. With open true, a second tap on an
     * already active pen while in mode 30 opens the pen color picker instead of reselecting the
     * pen.
     */
    private void setCheckedPen(Boolean open) {
        // Any open eraser-size dialog is closed before switching tools, so it cannot outlive the
        // eraser selection.
        if (seekbarDialog != null) {
            seekbarDialog.dismiss();
            seekbarDialog = null;
        }

        ((RadioButton) findViewById(R.id.btn_pen)).setChecked(true);
        
        ((RadioButton) findViewById(R.id.btn_highlighter)).setChecked(false);
        ((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
        
        CheckBox cb_docview_mode_touch = (CheckBox) findViewById(R.id.cb_docview_mode_touch);
        cb_docview_mode_touch.setChecked(false);
        
        preChecked = -1;
        ((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
        ((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
        ((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
        
        // Tapping the already active pen in drawing mode opens its color picker
        if (open) {
        	 if(mCurLineType == 1 && 30 == mDocView.getMode()) {
        		 openColorPicker(4);
        		 return;
        	 }
        }
        
        // Any stroke in progress is ended before color, type and size change, so the new settings
        // do not apply mid-stroke.
        mDocView.drawingEnd();
        
        
        
        LINE_COLOR_NEW[0] = LINE_COLOR_NEW_PEN[0];
        LINE_COLOR_NEW[1] = LINE_COLOR_NEW_PEN[1];
        LINE_COLOR_NEW[2] = LINE_COLOR_NEW_PEN[2];
        
        
        mDocView.mDrawBoardMgn.setSettingColor(LINE_COLOR_NEW);
        setLineColor(LINE_COLOR_NEW);
        
        // The type codes follow mCurLineType: 1 pen, 2 highlighter, 3 eraser. The draw board and
        // the local state are set to the same value.
        mDocView.mDrawBoardMgn.setSettingType(1);
        setLineType(1);
        
        setLineSize(PEN_1_SIZE);
        
        setDrawingMode();
        sendSettingToolToMemo();
        
    }

    private void setCheckedHighlighter() {
    	setCheckedHighlighter(false);
    }
    
    /**
     * This mirrors setCheckedPen for type 2. A repeated tap in mode 30 opens the picker for index
     * 5 instead of reselecting.
     */
    private void setCheckedHighlighter(Boolean open) {
        if (seekbarDialog != null) {
            seekbarDialog.dismiss();
            seekbarDialog = null;
        }

        ((RadioButton) findViewById(R.id.btn_pen)).setChecked(false);
        
        ((RadioButton) findViewById(R.id.btn_highlighter)).setChecked(true);
        ((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
        
        CheckBox cb_docview_mode_touch = (CheckBox) findViewById(R.id.cb_docview_mode_touch);
        cb_docview_mode_touch.setChecked(false);
        
        preChecked = -1;
        ((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
        ((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
        ((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
       
        if (open) {
        	if(mCurLineType == 2 && 30 == mDocView.getMode()) {
        		openColorPicker(5);
        		return;
        	}
        }
        
        LINE_COLOR_NEW[0] = LINE_COLOR_NEW_HIGHLIGHTER[0];
        LINE_COLOR_NEW[1] = LINE_COLOR_NEW_HIGHLIGHTER[1];
        LINE_COLOR_NEW[2] = LINE_COLOR_NEW_HIGHLIGHTER[2];
        
        mDocView.mDrawBoardMgn.setSettingColor(LINE_COLOR_NEW);
        setLineColor(LINE_COLOR_NEW);
        mDocView.mDrawBoardMgn.setSettingType(2);
        setLineType(2);
        
        // The highlighter width is drawn 8 units wider than its stored size, so PEN_2_SIZE 4 draws
        // at 12.
        setLineSize(PEN_2_SIZE + 8);
        
        setDrawingMode();
        sendSettingToolToMemo();
        
    }

    /**
     * The eraser keeps the current color and size and changes only the type.
     */
    private void setCheckedEraser() {

        if (seekbarDialog != null) {
            seekbarDialog.dismiss();
            seekbarDialog = null;
        }
        ((RadioButton) findViewById(R.id.btn_pen)).setChecked(false);
        
        ((RadioButton) findViewById(R.id.btn_highlighter)).setChecked(false);
        ((RadioButton) findViewById(R.id.btn_eraser)).setChecked(true);
        
        CheckBox cb_docview_mode_touch = (CheckBox) findViewById(R.id.cb_docview_mode_touch);
        cb_docview_mode_touch.setChecked(false);
        
        preChecked = -1;
        ((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
        ((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
        ((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
        
        // A second tap on the active eraser in mode 30 opens the eraser dialog rather than
        // reselecting. The dialog is kept in seekbarDialog so the next tool switch dismisses it.
        if(mCurLineType == 3 && 30 == mDocView.getMode()) {
            seekbarDialog = ImEraserDialog.createChatDialog(this, false);
            seekbarDialog.show();
            return;
        }
        
        mDocView.mDrawBoardMgn.setSettingType(3);
        setLineType(3);
        setDrawingMode();
        sendSettingToolToMemo();
    }
    
    /**
     * When this returns true, navigation to the root has already been started, and the caller
     * should stop its own setup.
     */
    private boolean checkLocaleChanged(){
        if (AppConfigManager.getInstance().isLocaleChanged()) {
            TionTaskManager.jumpRootChangeLocale(this);
            return true;
        } else {
            return false;
        }
    }
    
    private void loadDefaultInfomation(){
    	LogUtil.d(TAG, "load, DB, loadDefaultInfomation, call");
        // Process type 100000 loads defaults keyed by attached file id for docbox documents. Type
        // 200000 loads them keyed by note, memo and meeting ids for memos. The result arrives
        // asynchronously through DatabaseReceiver.
        if(offlineDocumentManager.isViewerTypeDocbox()){
        	LogUtil.d(TAG, "load, DB, loadDefaultInfomation, ==> DB_LOAD_DOC_DEFAULT_INFOMATION");
            Intent intent =  new Intent(OfflineDocViewerActivity.this , DatabaseReceiver.class);
            intent.putExtra("processType", 100000);
            intent.putExtra("attcFileId", offlineDocumentManager.getAttachedFileId());
            OfflineDocViewerActivity.this.sendBroadcast(intent);
        }else{
        	LogUtil.d(TAG, "load, DB, loadDefaultInfomation, ==> DB_LOAD_MEMO_DEFAULT_INFOMATION");
            Intent intent =  new Intent(OfflineDocViewerActivity.this , DatabaseReceiver.class);
            intent.putExtra("processType", 200000);
            intent.putExtra("noteId", offlineDocumentManager.getNoteId());
            intent.putExtra("memoId", offlineDocumentManager.getMemoId());
            intent.putExtra("meetingId", offlineDocumentManager.getMeetingId());
            OfflineDocViewerActivity.this.sendBroadcast(intent);
        }
    }
    
    @Override
    protected void onPauseSub() {
        super.onPauseSub();
        
        LogUtil.d(TAG, "onPauseSub");

        // preClosed runs on every pause, before the finishing check, so it still sees
        // offlineDocumentManager before that is nulled.
        preClosed();
        
        if(isFinishing()) {
        	LogUtil.d(TAG, "onPauseSub isFinishing");
        	// Teardown happens only when the activity is really finishing. A pause for another app
        	// keeps the manager and the update registrations.
        	if(offlineDocumentManager != null) {
	            offlineDocumentManager.cleanup();
        	}
            offlineDocumentManager = null;
            UpdateMain.getInstance().updateDel(this);
            mMemoControler.unRegUpdate();
            mMemoControler.dismissMemoPopup();
        }
       
        try {
            // SpenRemote may be missing on devices without S Pen support. NoClassDefFoundError is
            // caught separately because it is an Error, not an Exception.
            if(mSpenRemote != null && mSpenRemote.isConnected())
                mSpenRemote.disconnect(this);
        } catch (NoClassDefFoundError e) {
            LogUtil.d(TAG, "S-Pen not support.NoClassDefFoundError!");
        }catch (Exception e) {
            LogUtil.d(TAG, "S-Pen not support.Exception!");
        }

        // A running floating window is told to finish. setPackage targets the service explicitly.
        if(FloatingWindow.isServiceRunningCheck(this)) {
            Intent i = new Intent(this, FloatingWindow.class);
            i.putExtra("action", "finish");
            
            i.setPackage("com.tion.solution.tmm.wemeets");
            startService(i);
        }
        
        // The UI updater is always removed first, then re-registered only when isApp holds, so at
        // most one registration exists after a pause.
        unregisrerUiUpdater();
        
        if(isApp(this)) {
        	LogUtil.d(TAG, "onPause is home");
        	registerUiUpdater();
        }
        
        isClosed = false;
    }

    /**
     * The bookmark stores the page and the view origin and zoom strings as they are currently
     * held. A failure, including a null offlineDocumentManager after finishing, is only logged.
     */
    private void saveBookmark() {
        try {
        	BookmarkItem item = new BookmarkItem();
        	item.id = offlineDocumentManager.getBookmakrId();
            item.bookmarkPage = mCurrentPage;
            item.originX = originX;
            item.originY = originY;
            item.zoomFactor = zoomFactor;

            BookmarkManager.getInstance().addBookmark(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
