/*
 * Draws a tree of FileItem folders and turns taps into messages for the owner's Handler. Each tree
 * node id is an index into mItems. A tap on the level icon goes to clickIntentArea and a row tap
 * goes to handleItemClick. A folder whose child nodes already exist toggles open or closed,
 * posting MSG_REG_SELECTED_EXPAND just before it opens. A folder whose children are not yet loaded
 * posts MSG_REG_EXPAND so the owner can load them, and other rows post message 3 with the item.
 * updateView picks icons from type, hasChildren, isLimitDepth and the expanded state.
 */
package com.pelridor.pump.ppm.solution.ui.filebox;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.ui.filebox.base.RootTreeViewAdapter;
import com.pelridor.pump.ppm.solution.ui.filebox.records.FileItem;
import com.pelridor.pump.ppm.solution.ui.filebox.tree.TreeNodeInfo;
import com.pelridor.pump.ppm.solution.ui.filebox.tree.TreeStateManager;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class FileBoxTreeAdapter extends RootTreeViewAdapter<Long> {
	private final String TAG = FileBoxTreeAdapter.class.getSimpleName();

	/**
	 * What arg1 and obj carry: MSG_REG_EXPAND asks the owner to load a folder's children, and
	 * MSG_REG_SELECTED_EXPAND reports a folder about to open. Both send the node index in arg1 and
	 * the FileItem in obj.
	 */
	public final static int MSG_REG_EXPAND = 1;
	public final static int MSG_REG_SELECTED_EXPAND = 2;
	
	/**
	 * item의 entity 리스트.
	 */
	protected ArrayList<FileItem> mItems = null;
	/**
	 * 아이템 액션 통신을 위한 핸들러 객체.
	 */
	protected Handler mHandler;
	
	public FileBoxTreeAdapter(Context context,
			TreeStateManager<Long> treeStateManager, int numberOfLevels,
			ArrayList<FileItem> fileBoxItems, Handler handler) {
		super(context, treeStateManager, numberOfLevels, true);

		// Keeps the caller's list, so every node id in the tree must stay a valid index into it.
		mItems = fileBoxItems;
		mHandler = handler;
	}

	@Override
	public View getNewChildView(TreeNodeInfo<Long> treeNodeInfo) {
		LinearLayout viewLayout1 = (LinearLayout) mLayoutInflater.inflate(R.layout.fb_employee_list_item, null);
		return updateView(viewLayout1, treeNodeInfo);
	}
	
	/**
	 * 선택한 아이템 번호 세팅.
	 * 
	 * @param position - 아이템 번호.
	 */
	public void setSelectedPosition(int position) {
		mSelectedIndex = position;
		// Redraws rows so the new selection shows.
		refresh();
	}
	
	/**
	 * 선택한 아이템 번호 리턴.
	 * 
	 * @return 선택한 아이템 번호.
	 */
	public int getSelectedPosition() {
		return mSelectedIndex;
	}
	
	@Override
	public void clickIntentArea(TreeNodeInfo<Long> treeNodeInfo) {
		try {
			FileItem item = mItems.get(treeNodeInfo.getId().intValue());
			
			LogUtil.d(TAG, "onClick = name = " + item.name);
			LogUtil.d(TAG, "onClick = type = " + item.type);
			
			Message msg;

			// 자식 아이템을 가진 폴더
			if (treeNodeInfo.isWithChildren()) {
				// The message is posted only when the node is about to open, not when it closes.
				if (!treeNodeInfo.isExpanded()) {
					msg = mHandler.obtainMessage(MSG_REG_SELECTED_EXPAND, treeNodeInfo.getId().intValue(), 0, item);
					mHandler.sendMessage(msg);
				}
				expandCollapse(treeNodeInfo.getId());
			}
			// 자식 아이템이 아직 로딩되지 않은 폴더. 로딩 요청, depth가 5 이상이면 제한 표시.
			else if (!item.isLimitDepth && item.hasChildren && "TREE".equals(item.type)) {
				msg = mHandler.obtainMessage(MSG_REG_EXPAND, treeNodeInfo.getId().intValue(), 0, item);
				mHandler.sendMessage(msg);
				
				// The flag is set after the request, so a folder at depth 5 still sends one load
				// request. After that, isLimitDepth blocks more requests and updateView draws the
				// folder as open.
				if (item.depth >= 5) {
					item.isLimitDepth = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View updateView(View viewLayout, final TreeNodeInfo<Long> treeNodeInfo) {
		try {
			ImageView imgView_list_item_level = (ImageView) viewLayout.findViewById(R.id.imgView_list_item_level);
			TextView demo_list_item_description = (TextView) viewLayout.findViewById(R.id.demo_list_item_description);
			ImageView imgView_list_item_arrow = (ImageView) viewLayout.findViewById(R.id.imgView_list_item_arrow);
			
			FileItem item = mItems.get(treeNodeInfo.getId().intValue());
	
			// The tag carries the node info, so the listener reads the current node even after the
			// row view is reused.
			imgView_list_item_level.setTag(treeNodeInfo);
			imgView_list_item_level.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					clickIntentArea((TreeNodeInfo<Long>)v.getTag());
				}
			});
			
			demo_list_item_description.setTextSize(20);
			demo_list_item_description.setSingleLine();
			demo_list_item_description.setEllipsize(TextUtils.TruncateAt.END);
				
			// A folder at the depth limit always gets the open icons, whatever its expanded state.
			if (item.isLimitDepth && item.hasChildren && "TREE".equals(item.type)) {
				imgView_list_item_arrow.setVisibility(View.VISIBLE);
				imgView_list_item_level.setBackgroundResource(R.drawable.fb_mail_minor);
				imgView_list_item_arrow.setBackgroundResource(R.drawable.fb_ico_mailbox_arrow_down);
			} else {
				if (item.hasChildren && "TREE".equals(item.type)) {
					imgView_list_item_arrow.setVisibility(View.VISIBLE);
					if (treeNodeInfo.isExpanded()) {
						imgView_list_item_level.setBackgroundResource(R.drawable.fb_mail_minor);
						imgView_list_item_arrow.setBackgroundResource(R.drawable.fb_ico_mailbox_arrow_down);
					} else {
						imgView_list_item_level.setBackgroundResource(R.drawable.fb_mail_plus);
						imgView_list_item_arrow.setBackgroundResource(R.drawable.fb_ico_mailbox_arrow);
					}
					
				} else {
					imgView_list_item_level.setBackgroundResource(R.drawable.fb_mail_o);
					imgView_list_item_arrow.setVisibility(View.GONE);
				}
			}

			demo_list_item_description.setText(item.name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return viewLayout;
	}

	@Override
	public void handleItemClick(View view, Object id) {
		try {
			Long idLong = (Long)id;
			// The node id doubles as the selected index, as in setSelectedPosition.
			mSelectedIndex = idLong.intValue();
			
			LogUtil.d(TAG, "handleItemClick = " + mSelectedIndex);
			
			FileItem item = mItems.get(idLong.intValue());
			
			//List title click 시 
			if(item != null) {
				Message inqMsg = null;
				// Only top-level "TREE" rows open or load on a row tap. Deeper rows and non-folder
				// items post message 3 with the item.
				if(item.depth == 0 && "TREE".equals(item.type))
				{
					TreeNodeInfo<Long> treeNodeInfo = getManager().getNodeInfo(idLong);
					if (treeNodeInfo.isWithChildren()) {
						if (!treeNodeInfo.isExpanded()) {
							inqMsg = mHandler.obtainMessage(MSG_REG_SELECTED_EXPAND, treeNodeInfo.getId().intValue(), 0, item);
							mHandler.sendMessage(inqMsg);
						}
						expandCollapse(treeNodeInfo.getId());
					} else {
						inqMsg = mHandler.obtainMessage(MSG_REG_EXPAND, idLong.intValue(), 0, item);
						mHandler.sendMessage(inqMsg);
					}
				} else {
					inqMsg = mHandler.obtainMessage(3, 0, 0, item);
					mHandler.sendMessage(inqMsg);
		
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public long getItemId(int position) {
		// Maps a list position to its tree node id, which is also the item's index in mItems.
		return getTreeId(position);
	}

}
