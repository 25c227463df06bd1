package com.pelridor.pump.ppm.solution.ui.filebox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelridor.pump.ppm.solution.ui.filebox.base.RootTreeViewAdapter;

/**
 * List view of the file box folder tree. A tapped row is handed to the tree adapter with its tree
 * id; setCollapsible decides whether an open folder may be closed again.
 */
public class FileBoxTreeViewList extends ListView {

	private RootTreeViewAdapter<?> mTreeAdapter;
	private boolean mCollapsible = true;

	public FileBoxTreeViewList(Context context) {
		super(context);
	}

	public FileBoxTreeViewList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FileBoxTreeViewList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);

		if (adapter instanceof RootTreeViewAdapter) {
			mTreeAdapter = (RootTreeViewAdapter<?>) adapter;
			mTreeAdapter.setCollapsible(mCollapsible);
			setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Header rows shift the positions; only adapter rows are passed on.
					int adapterPosition = position - getHeaderViewsCount();
					if (adapterPosition >= 0 && adapterPosition < mTreeAdapter.getCount()) {
						mTreeAdapter.handleItemClick(view, mTreeAdapter.getTreeId(adapterPosition));
					}
				}
			});
		} else {
			mTreeAdapter = null;
		}
	}

	public void setCollapsible(boolean collapsible) {
		mCollapsible = collapsible;
		if (mTreeAdapter != null) {
			mTreeAdapter.setCollapsible(collapsible);
		}
	}
}
