package com.telvetia.lib.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * PullToRefreshBase around an ExpandableListView. The list takes the attributes given to this
 * layout (divider, group indicator, ...), but not its id.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		ExpandableListView listView = new ExpandableListView(context, attrs);
		listView.setId(View.NO_ID);
		return listView;
	}

	/**
	 * At the end when the list is empty, or its last item is shown with its bottom inside the
	 * list.
	 */
	@Override
	protected boolean isReadyForPullEnd() {
		ExpandableListView listView = getRefreshableView();
		int count = listView.getCount();
		if (count == 0) {
			return true;
		}
		if (listView.getLastVisiblePosition() < count - 1) {
			return false;
		}
		View lastChild = listView.getChildAt(listView.getChildCount() - 1);
		return lastChild == null || lastChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}
}
