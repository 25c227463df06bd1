package com.pelridor.pump.ppm.solution.ui.filebox.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelridor.pump.ppm.solution.ui.filebox.tree.TreeNodeInfo;
import com.pelridor.pump.ppm.solution.ui.filebox.tree.TreeStateManager;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base adapter of the tree list: one row per visible node of the TreeStateManager, indented by
 * its level. Subclasses make and fill the row views. The visible rows are read again on refresh.
 */
public abstract class RootTreeViewAdapter<T> extends BaseAdapter {

	private static final int INDENT_DP = 20;

	private final TreeStateManager<T> mTreeStateManager;
	private List<T> mVisibleList;
	private boolean mCollapsible;
	private final int mIndentWidth;
	/** Left padding each row view had before it was indented. */
	private final Map<View, Integer> mBasePaddingLeft = new WeakHashMap<View, Integer>();

	protected LayoutInflater mLayoutInflater;
	/** Tree id of the selected row; -1 when none. */
	protected int mSelectedIndex = -1;

	public RootTreeViewAdapter(Context context, TreeStateManager<T> treeStateManager, int numberOfLevels, boolean collapsible) {
		mTreeStateManager = treeStateManager;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mCollapsible = collapsible;
		mIndentWidth = (int) (INDENT_DP * context.getResources().getDisplayMetrics().density);
		mVisibleList = treeStateManager.getVisibleList();
	}

	public abstract View getNewChildView(TreeNodeInfo<T> treeNodeInfo);

	public abstract View updateView(View view, TreeNodeInfo<T> treeNodeInfo);

	public TreeStateManager<T> getManager() {
		return mTreeStateManager;
	}

	/**
	 * Whether an expanded node may be collapsed by expandCollapse.
	 */
	public void setCollapsible(boolean collapsible) {
		mCollapsible = collapsible;
	}

	public void refresh() {
		mVisibleList = mTreeStateManager.getVisibleList();
		notifyDataSetChanged();
	}

	public T getTreeId(int position) {
		return mVisibleList.get(position);
	}

	@Override
	public int getCount() {
		return mVisibleList.size();
	}

	@Override
	public Object getItem(int position) {
		return getTreeId(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Opens a closed node; closes an open one when collapsing is allowed. A node without children
	 * is left as it is.
	 */
	public void expandCollapse(T id) {
		TreeNodeInfo<T> info = mTreeStateManager.getNodeInfo(id);
		if (!info.isWithChildren()) {
			return;
		}
		if (info.isExpanded()) {
			if (!mCollapsible) {
				return;
			}
			mTreeStateManager.collapseChildren(id);
		} else {
			mTreeStateManager.expandDirectChildren(id);
		}
		refresh();
	}

	/**
	 * Called when the expand/collapse area of a row is tapped.
	 */
	public void clickIntentArea(TreeNodeInfo<T> treeNodeInfo) {
		expandCollapse(treeNodeInfo.getId());
	}

	/**
	 * Called by the list when a row is tapped, with the row's tree id.
	 */
	@SuppressWarnings("unchecked")
	public void handleItemClick(View view, Object id) {
		expandCollapse((T) id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TreeNodeInfo<T> info = mTreeStateManager.getNodeInfo(getTreeId(position));
		View view;
		if (convertView == null) {
			view = getNewChildView(info);
		} else {
			view = updateView(convertView, info);
		}
		Integer basePaddingLeft = mBasePaddingLeft.get(view);
		if (basePaddingLeft == null) {
			basePaddingLeft = view.getPaddingLeft();
			mBasePaddingLeft.put(view, basePaddingLeft);
		}
		view.setPadding(basePaddingLeft + info.getLevel() * mIndentWidth, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
		view.setSelected(info.getId() instanceof Number && ((Number) info.getId()).longValue() == mSelectedIndex);
		return view;
	}
}
