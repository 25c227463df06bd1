/*
 * Runs a centered, dimmed dialog-style activity where the user renames, reorders by dragging, and
 * deletes a list of attached files passed in the starting Intent under "enroll_file_list".
 * onCreate takes that list into temp_fileList, builds the menu, binds the two buttons, then
 * attaches an adapter over temp_fileList to a SlideAndDragListView, so every edit, move or delete
 * lands in temp_fileList. Completing joins the edited list's ids, names and URLs into
 * semicolon-separated strings returned with RESULT_OK; cancelling returns RESULT_CANCELED with no
 * extras. After layout, the list's position in the window and the centered window's top and bottom
 * edges are stored in PUMPPreferences.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.Sharable;
import com.pelridor.pump.ppm.solution.widget.dragsortlist.DragSortController;
import com.pelridor.pump.ppm.solution.widget.sdlv.Menu;
import com.pelridor.pump.ppm.solution.widget.sdlv.SlideAndDragListView;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class EnrollEditFilesDialog extends PPMBaseActivity implements ObserverForUpdate
	, View.OnClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener
	, AbsListView.OnScrollListener, SlideAndDragListView.OnDragDropListener  
	, SlideAndDragListView.OnSlideListener, SlideAndDragListView.OnMenuItemClickListener
    , SlideAndDragListView.OnItemDeleteListener, SlideAndDragListView.OnItemScrollBackListener {

	private static final String TAG = "EnrollEditFilesDialog";
	private Context mContext;
	private PopupWindow mPopup;
	private View mClickView;
	/**
	 * Popup offset set by setPosition; show() centers with a zero offset and does not read these.
	 */
	private int mXpos = 0;
	private int mYpos = 0;
	/**
	 * Window size in pixels; changeWindowSize replaces both with dp-based values for landscape or
	 * portrait, so these defaults remain only for any other orientation, and getTlvLoc uses height
	 * for its edge math.
	 */
	private int width = 700;
	private int height = 500;

	private EnrollMeetingFilePopupAdapter popupAdapter = null;
	private View mView;
	private Menu mMenu;
	private Boolean isSaveableMode = true;			// 수정 가능한 상태인지 여부: true면 저장할 데이터가 존재함.
	/**
	 * Working list the adapter displays; renames, drags and deletes all change it, and
	 * saveFileList reads it on completion.
	 */
	ArrayList<AttachedFile> temp_fileList = new ArrayList<AttachedFile>();
	ArrayList<String> array;
	DragSortController controller;


	/**
	 * Registered with UpdateMain from InitField until onDestroy, but ignores every notification.
	 */
	@Override
	public void update(int notifyType, ArrayList<Object> data) {
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent passedIntent = getIntent();
        // Without a starting Intent, onCreate returns before setting any layout or listeners.
        if (passedIntent == null) {
            return;
        }

        setContentView(R.layout.enroll_edit_files_popup_act);

        mContext = this;
        // Precondition: the extra must be present and obj() must hold an ArrayList, otherwise the
        // lines below throw.
        Sharable sharable = passedIntent.getParcelableExtra("enroll_file_list");

        // Both list fields are replaced by the list from the extra; clearing first only empties
        // the lists created at field initialization.
        original_fileList.clear();
        original_fileList = (ArrayList<AttachedFile>) sharable.obj();
        temp_fileList.clear();
        temp_fileList = (ArrayList<AttachedFile>) sharable.obj();

        // Joins ids and names with commas, e.g. ids A and B give "A,B"; an empty list leaves both
        // strings empty.
        for (int i = 0; i < original_fileList.size(); i++) {
            if (i == 0) {
                mOriginalFiles = original_fileList.get(i).mAttcFileId;
                mOriginalFilesName = original_fileList.get(i).mAttcFileName;
            } else {
                mOriginalFiles += "," + original_fileList.get(i).mAttcFileId;
                mOriginalFilesName += "," + original_fileList.get(i).mAttcFileName;
            }
        }

        LogUtil.d(TAG, "mSelectedFiles:" + mSelectedFiles);
        LogUtil.d(TAG, "mSelectedFilesName:" + mSelectedFilesName);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Dims the content behind the window at 0.7 on the 0 (none) to 1 (opaque) scale, so the
        // activity reads as a modal dialog.
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        windowParams.dimAmount = 0.7f;
        windowParams.buttonBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        window.setAttributes(windowParams);

        // Order matters: initMenu creates mMenu before initAdapter hands it to the list, InitField
        // finds dialog_complete that hideKeyboard focuses, and initAdapter sets tlv before
        // changeWindowSize schedules getTlvLoc, whose delayed task reads tlv.
        initMenu();
        InitField();
        initAdapter();
        changeWindowSize();

        hideKeyboard();
    }
	
	/**
	 * Sizes the window from the current orientation, centers it, and then re-measures the list
	 * position via getTlvLoc so the stored positions match the new size.
	 */
	private void changeWindowSize(){
		int orientation = getResources().getConfiguration().orientation;
		
		// Orientations other than landscape and portrait keep the previous width and height.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			width 	= DisplayUtil.PixelFromDP(mContext, 800);
			height 	= DisplayUtil.PixelFromDP(mContext, 530);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT){
			width 	= DisplayUtil.PixelFromDP(mContext, 630);
			height 	= DisplayUtil.PixelFromDP(mContext, 780);
		}
		
		getWindow().setLayout(width, height);
        getWindow().setGravity(Gravity.CENTER);

        getTlvLoc();
	}

	@Override
	protected void onResume() {
	    super.onResume();
		
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with updateAdd in InitField so UpdateMain no longer notifies this activity after
		// it is destroyed.
		UpdateMain.getInstance().updateDel(this);
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reached only when the activity handles configuration changes itself instead of being
		// recreated; re-applies the size for the new orientation.
		changeWindowSize();
	}
	
	/**
	 * 잠시 후 리스트뷰의 위치와 팝업윈도우의 상/하단 Y값을 저장한다.
	 */
	public void getTlvLoc(){
		// Handler bound to the calling thread's looper, the main thread here, so the delayed task
		// may touch views.
		Handler mHandler = new Handler();
		LogUtil.d(TAG, "mHandler.postDelayed start");
		// The 300 ms delay lets layout settle before getLocationInWindow reads the list's
		// position.
		mHandler.postDelayed(new Runnable(){

			@Override
			public void run() {
				int[] locationTlv = new int[2];
				tlv.getLocationInWindow(locationTlv);

				int posx = locationTlv[0];
				int posy = locationTlv[1];
				
				PUMPPreferences.getInstance().savePopupListview_posx(mContext, posx);
				PUMPPreferences.getInstance().savePopupListview_posy(mContext, posy);
				LogUtil.d(TAG, "1111 getTlvLoc X:" + posx + ", Y:" + posy );
			
				//팝업윈도우가 가운데 위치할때 Y값
				int lcdHeight = DisplayUtil.getLcdHeightForTablet(EnrollEditFilesDialog.this);
				
				// Top edge of a window of this height centered on the screen, e.g. lcdHeight 1600
				// and height 780 give (1600-780)/2 = 410; integer division drops any half pixel.
				int posTopY = (lcdHeight - height) / 2;
				PUMPPreferences.getInstance().savePopupListview_bottom_posTop_y(
						mContext, posTopY);
				
				// Bottom edge of the same centered window: (1600+780)/2 = 1190 in the example
				// above.
				int posBottomY = (lcdHeight + height) / 2;
				PUMPPreferences.getInstance().savePopupListview_bottom_posBottom_y(
						mContext, posBottomY);

				LogUtil.d(TAG, "1111 getTlvLoc posTopY:" + posTopY
						+ ", posBottomY:" + posBottomY);
			}
			
		}, 300);
	}

	private void hideKeyboard(){
		// Moving focus to the complete button takes it from any name EditText, whose focus
		// listener then hides the keypad.
		dialog_complete.setFocusable(true);
		dialog_complete.requestFocus();
	}

	//외부 터치 여부
	private boolean mIsTouchOutSide = false;
	
	//외부 터치 여부를 설정하는 함수
	public void setIsTouchOutSide(boolean touched){
		mIsTouchOutSide = touched;
	}
	
	//외부 터치 여부를 반환하고 초기화를 수행하는 함수
	public boolean checkNResetIsTouchOutSide(){
		boolean resultCheck = mIsTouchOutSide;
		mIsTouchOutSide = false;
		return resultCheck;
	}	

    /**
     * Sets the popup position; y is moved up by 8dp.
     *
     * @param x x pos of popup
     * @param y y pos of popup
     */
    public void setPosition(int x, int y) {
    	mXpos = x;
    	mYpos = y;
    	mYpos = mYpos-DisplayUtil.dp2px(mContext, 8);
    }

    private ImageButton dialog_cancel, dialog_complete;
    private View list_meeting_files_line_view;

    public void InitField(){
    	// Registration lasts until onDestroy calls updateDel.
    	UpdateMain.getInstance().updateAdd(this);

    	dialog_cancel = (ImageButton) findViewById(R.id.dialog_cancel);        
    	dialog_cancel.setOnClickListener(this);
    	
        dialog_complete = (ImageButton) findViewById(R.id.dialog_complete);
        dialog_complete.setOnClickListener(this);

        list_meeting_files_line_view = findViewById(R.id.list_meeting_files_line_view);
    }
    

    public void show() {
    	setIsTouchOutSide(false);
        // Centered with zero offset, so mXpos and mYpos have no effect here; mPopup and mClickView
        // must be set before calling.
        mPopup.showAtLocation(mClickView, Gravity.CENTER, 0, 0);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
        {	        
			case R.id.dialog_cancel : 
	        {
	        	LogUtil.d(TAG, "dialog_cancel");
	        	// Returns RESULT_CANCELED with no extras, discarding every rename, move and delete
	        	// made in temp_fileList.
	        	setOriginal();
	        } 
	        break;
	        
	        //파일 저장
	        case R.id.dialog_complete :    
	        {
	        	LogUtil.d(TAG, "dialog_complete");
	        	saveFileList();
	        }
	        break;
        }
	}
	
	/**
	 * Serializes temp_fileList in its current, possibly reordered, order into three parallel
	 * semicolon-joined strings and returns them as the RESULT_OK data before finishing.
	 */
	private void saveFileList(){
		for(int i=0;i<temp_fileList.size();i++){
        	if(i==0){
				// An empty webUrl is written back into the item as "1", so the URL string has one
				// entry per file and its positions line up with ids and names.
				if(TextUtils.isEmpty(temp_fileList.get(i).webUrl)) {
					temp_fileList.get(i).webUrl = "1";
				}
        		// The first item overwrites rather than appends, dropping earlier contents; e.g.
        		// ids a and b with URLs empty and u give "a;b" and "1;u".
        		mSelectedFiles = temp_fileList.get(i).mAttcFileId;
				mSelectedUrl = "" + temp_fileList.get(i).webUrl;
        		mSelectedFilesName = temp_fileList.get(i).mAttcFileName;
        	}else{
				if(TextUtils.isEmpty(temp_fileList.get(i).webUrl)) {
					temp_fileList.get(i).webUrl = "1";
				}
            	mSelectedFiles += ";" + temp_fileList.get(i).mAttcFileId; 
				mSelectedUrl += ";" + temp_fileList.get(i).webUrl;
            	mSelectedFilesName += ";" + temp_fileList.get(i).mAttcFileName; 
        	}
        }
		
		// An empty list skips the loop, so the three extras carry whatever the strings held,
		// initially empty strings.
		Intent intent = new Intent();
		LogUtil.d(TAG, "temp_fileList:" + temp_fileList.size());
		intent.putExtra("databox_select_file", mSelectedFiles);
		intent.putExtra("databox_select_file_name", mSelectedFilesName);
		intent.putExtra("databox_select_file_url", mSelectedUrl);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	private void setOriginal(){
		Intent intent = new Intent();
		setResult(Activity.RESULT_CANCELED, intent);
		finish();
	}

	/**
	 * Holds the list from the starting extra; only used in onCreate to build the comma-joined
	 * original id and name strings.
	 */
	ArrayList<AttachedFile> original_fileList = new ArrayList<AttachedFile>();
	/**
	 * Semicolon-joined results built by saveFileList; they start empty.
	 */
	private String mSelectedFiles = "";
	private String mSelectedFilesName = "";
	private String mSelectedUrl = "";

	private String mOriginalFiles = "";
	private String mOriginalFilesName = "";

    /**
     * Assigned in initAdapter; getTlvLoc, the drag and delete callbacks and the row touch
     * listeners all need it set.
     */
    public SlideAndDragListView tlv;
    private void initAdapter(){

		tlv = (SlideAndDragListView) findViewById(R.id.list_meeting_files);
        // mMenu must already exist, which is why onCreate calls initMenu first.
        tlv.setMenu(mMenu);
        // Backed by temp_fileList itself, so changes to that list appear after
        // notifyDataSetChanged.
        popupAdapter = new EnrollMeetingFilePopupAdapter(mContext
        		, R.layout.enroll_meeting_file_popup_row
        		, temp_fileList, true);

    	tlv.setAdapter(popupAdapter);
    	tlv.setOnScrollListener(this);
    	tlv.setOnDragDropListener(this);
    	tlv.setOnItemClickListener(this);
    	tlv.setOnSlideListener(this);
        tlv.setOnMenuItemClickListener(this);
        tlv.setOnItemDeleteListener(this);
        tlv.setOnItemScrollBackListener(this);

    	popupAdapter.notifyDataSetChanged();

        // A second measurement, queued on the list so it runs after the current setup, besides the
        // 300 ms one scheduled by changeWindowSize.
        tlv.post(new Runnable() {
            @Override
            public void run() {
                getTlvLoc();
            }
        });
    }

	/**
	 * Uses the theme-aware getDrawable on API 21 and later; older releases only have the
	 * single-argument form.
	 */
	public static Drawable getDrawable(Context context, int id) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return context.getResources().getDrawable(id, context.getTheme());
		} else {
			return context.getResources().getDrawable(id);
		}
	}

    /**
     * Writes each edit of a row's name field back into temp_fileList at a fixed position; getView
     * binds a new listener whenever a view is reused for another row.
     */
    private class TextChangedListener implements TextWatcher{

    	private int position = 0;

    	TextChangedListener(int pos){
    		this.position = pos;
    	}

		@Override
		public void afterTextChanged(Editable temp) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		/**
		 * setText in getView also fires this with the shown name, e.g. "report", which rebuilds
		 * the same "report.pdf".
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The field shows the name without its extension, so the part from the last dot is
			// appended again: "report.pdf" typed as "summary" becomes "summary.pdf", and "a.b.pdf"
			// keeps ".pdf". A name with no dot is replaced by the text as typed.
			if (!TextUtils.isEmpty(temp_fileList.get(position).mAttcFileName) && temp_fileList.get(position).mAttcFileName.contains(".")) {
				int loc = temp_fileList.get(position).mAttcFileName.lastIndexOf(".");
				temp_fileList.get(position).mAttcFileName = s.toString() + temp_fileList.get(position).mAttcFileName.substring(loc);
			} else {
				temp_fileList.get(position).mAttcFileName = s.toString();
			}
		}
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LogUtil.d(TAG, "onScrollStateChanged   beginPosition--->");
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtil.d(TAG, "onScroll   beginPosition--->");
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtil.d(TAG, "onItemClick   beginPosition--->");
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtil.d(TAG, "onItemLongClick   beginPosition--->");
		return false;
	}
	
	public class EnrollMeetingFilePopupAdapter extends ArrayAdapter<AttachedFile> {

		/**
		 * The list passed in, here temp_fileList, so reads in getView reflect drags and deletes.
		 */
		private ArrayList<AttachedFile> _items;
		private ArrayList<AttachedFile> temp_items;
		private LayoutInflater mInflater;
		private Context mContext;

		public EnrollMeetingFilePopupAdapter(Context context, int textViewResourceId
				, ArrayList<AttachedFile> items, Boolean w_mode) {
			super(context, textViewResourceId, items);
			mContext = context;
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this._items = items;
			this.isPopup = w_mode;
		}

		String mtngId;
		String attcFileId;
		private String progressionFileId = null;
		private String syncFileId = null;
	    private Boolean editMode = false;
	    private Boolean isPopup = editMode;

	    @Override
		public View getView(final int position, View convertView, ViewGroup parent) {

            AttachFileViewHolder holder;
			
			// New rows inflate the layout and get a holder with a watcher for this position.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.enroll_meeting_file_popup_row, parent, false);
				holder = new AttachFileViewHolder();

				holder.meeting_file_icon = (ImageView)convertView.findViewById(R.id.meeting_file_icon);
				holder.meeting_file_name = (EditText)convertView.findViewById(R.id.meeting_file_name);
				holder.btn_meeting_file_order = (ImageView)convertView.findViewById(R.id.btn_meeting_file_order);

                addTextChangedListener(holder, position);

                convertView.setTag(holder);
			} else {
                // A reused view still carries the watcher for its previous row; left attached,
                // typing would also be written into that row's item.
                holder = (AttachFileViewHolder) convertView.getTag();

                // 재사용된 뷰의 TextWatcher를 현재 위치로 다시 연결
                removeTextChangedListener(holder);
                addTextChangedListener(holder, position);
			}
			
			holder.meeting_file_icon.setImageResource(AttachedFile.getMeetingDetailAttachFileTypeIcon(_items.get(position).type));
			if (!TextUtils.isEmpty(_items.get(position).mAttcFileName)
					&& _items.get(position).mAttcFileName.contains(".")) {
				int loc = _items.get(position).mAttcFileName.lastIndexOf(".");
				// Shows the name up to the last dot, e.g. "report.pdf" as "report";
				// TextChangedListener re-adds the extension.
				holder.meeting_file_name.setText(_items.get(position).mAttcFileName.substring(0, loc));
			} else {
				holder.meeting_file_name.setText(_items.get(position).mAttcFileName);
			}

			holder.meeting_file_name.setEnabled(true);
			holder.meeting_file_name.setFocusable(true);
			holder.meeting_file_name.setClickable(true);

			// The position tag tells the touch listener which row to drag; it is refreshed on
			// every bind so recycled views drag the row they now show.
			holder.btn_meeting_file_order.setTag(Integer.parseInt(position+""));
            final AttachFileViewHolder viewHolder = holder;
			holder.btn_meeting_file_order.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Drops the name field's focus and parks focus on the complete button, then on
					// the handle, so the keypad closes before dragging.
					viewHolder.meeting_file_name.clearFocus();
					hideKeyboard();
					viewHolder.btn_meeting_file_order.requestFocus();
					Object obj = v.getTag();
					if(obj != null && obj instanceof Integer){
						startDrag((Integer)obj);
					}
					// Returning false does not consume the event, so other handlers of this touch
					// still run.
					return false;
				}
				
			});

			holder.meeting_file_name.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent motionEvent) {
					// Forwards the touch to the list so its slide and drag gestures still see
					// touches that start on the text field; returning false lets the EditText
					// handle it too.
					tlv.onTouchEvent(motionEvent);
					return false;
				}
			});

            holder.meeting_file_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Posting defers the keypad call until the focus change completes;
                        // requesting focus again keeps the field focused for the keypad.
                        viewHolder.meeting_file_name.post(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.meeting_file_name.requestFocus();
                                KeypadUtil.showKeypad(mContext, viewHolder.meeting_file_name);
                            }
                        });
                    } else {
                        viewHolder.meeting_file_name.post(new Runnable() {
                            @Override
                            public void run() {
                                KeypadUtil.hideKeypad(mContext, viewHolder.meeting_file_name);
                            }
                        });
                    }
                }
            });

			return convertView;
		}

        private void removeTextChangedListener(AttachFileViewHolder holder) {
            TextChangedListener tcl = holder.getTextChangedListener();
            holder.getEditText().removeTextChangedListener(tcl);
        }

        /**
         * Creates a watcher for position, attaches it, and stores it in the holder so
         * removeTextChangedListener can detach that exact instance later.
         */
        private void addTextChangedListener(AttachFileViewHolder holder, int position) {
            TextChangedListener tcl = new TextChangedListener(position);
            holder.getEditText().addTextChangedListener(tcl);

            holder.setTextChangedListener(tcl);
        }

        private class AttachFileViewHolder {
            private EditText meeting_file_name;
            private ImageView meeting_file_icon;
            private ImageView btn_meeting_file_order;
            private TextChangedListener textChangedListener;

            public EditText getEditText() {
                return meeting_file_name;
            }

            public TextChangedListener getTextChangedListener() {
                return textChangedListener;
            }

            public void setTextChangedListener(TextChangedListener textChangedListener) {
                this.textChangedListener = textChangedListener;
            }
        }
	}

	AttachedFile fileListItem;

	/**
	 * Asks the list to begin dragging the row at beginPosition, after saveTempFile.
	 */
	public void startDrag(final int beginPosition) {
		saveTempFile();
        tlv.startDrag(beginPosition);
	}
	
	public void saveTempFile(){
	}
	
	/**
	 * 드래그 시작시 작동
	 */
	@Override
	public void onDragViewStart(int beginPosition) {
		LogUtil.d(TAG, "onDragViewStart   beginPosition--->"+beginPosition);
		// Remembers the dragged item so onDragViewDown can place it at the drop slot.
		fileListItem = temp_fileList.get(beginPosition);
	}

	/**
	 * 드래그 중 작동
	 */
	@Override
	public void onDragDropViewMoved(int fromPosition, int toPosition) {
		LogUtil.d(TAG, "onDragDropViewMoved   beginPosition--->");
		
		// Keeps temp_fileList in step with each move: [A,B,C] moved from 0 to 2 becomes [B,C,A].
		AttachedFile item = temp_fileList.remove(fromPosition);
		temp_fileList.add(toPosition, item);
	}
	
	/**
	 * 드래그 종료시 작동
	 */
	@Override
	public void onDragViewDown(int finalPosition) {
		LogUtil.d(TAG, "onDragViewDown   beginPosition--->");
		// Overwrites the final slot with the item saved at drag start; set replaces, so the list
		// size is unchanged.
		temp_fileList.set(finalPosition, fileListItem);
	}	

    private OnSortSelectListener selectListener = null;

    public interface OnSortSelectListener {
        public void onSortSelected(int sort);
    }

    public void initMenu(){

        mMenu = new Menu(false);
    }

    @Override
	public void onItemDeleteAnimationFinished(View view, int position) {
		// The list position counts header views, so they are subtracted to get the temp_fileList
		// index: with one header, position 3 removes index 2.
		temp_fileList.remove(position-tlv.getHeaderViewsCount());
		// Refresh so rows rebind to the shortened list and their watchers to the new positions.
		popupAdapter.notifyDataSetChanged();
		LogUtil.d(TAG, "onItemDeleteAnimationFinished   beginPosition--->");
	}

	@Override
	public void onScrollBackAnimationFinished(View view, int position) {
		LogUtil.d(TAG, "onScrollBackAnimationFinished   beginPosition--->");
	}

	
	@Override
	public void onSlideOpen(View view, View parentView, int position, int direction) {
		LogUtil.d(TAG, "onSlideOpen   beginPosition--->");
	}

	@Override
	public void onSlideClose(View view, View parentView, int position, int direction) {
		LogUtil.d(TAG, "onSlideClose   beginPosition--->");
	}

	@Override
	public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
		LogUtil.d(TAG, "onMenuItemClick   beginPosition--->");
		return 0;
	}

}
