/*
 * Fills rows with a placeholder instead of data: either a loading panel with a message or an
 * empty-list panel with an icon and a message. What appears depends only on the loading flag and
 * screen mode fixed at construction. Items and position are never read, so every row looks the
 * same and the list size sets only how many appear.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class MainListOtherAdapter extends ArrayAdapter<Object> {

	private static final String TAG = "MainListOtherAdapter";

	private Context mContext;

	private LayoutInflater mInflater;

	private int mResourceId;

	private int mScreenMode;
	/**
	 * No method here changes it after construction.
	 */
	private boolean mIsLoading;

	public MainListOtherAdapter(Context context, int textViewResourceId, ArrayList<Object> objects, int screenMode, boolean isLoading) {
		super(context, textViewResourceId, objects);

		this.mContext = context;
		this.mResourceId = textViewResourceId;
		this.mScreenMode = screenMode;
		this.mIsLoading = isLoading;

		// any mode other than 5 falls back to mode 1
		if (this.mScreenMode != 5) {
			this.mScreenMode = 1;
		}

		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if(v == null) {
			// No view holder is kept, so the child views are looked up on every call.
			v = mInflater.inflate(mResourceId, null);
		}

		LogUtil.d(TAG, "MainListOtherAdapter mIsLoading:" + mIsLoading);

		// Exactly one of the two panels is made visible per call, so a recycled row never shows
		// both.
		if(mIsLoading) {
			((LinearLayout)v.findViewById(R.id.panel_list_loading)).setVisibility(View.VISIBLE);
			((LinearLayout)v.findViewById(R.id.panel_list_nothing)).setVisibility(View.GONE);

			TextView tv_list_loading = (TextView)v.findViewById(R.id.tv_list_loading);

			// After the constructor's check the mode is 1 or 5; for 5 no branch matches and the
			// loading text stays as the layout set it.
			if (mScreenMode == 1) {
				tv_list_loading.setText(mContext.getResources().getString(R.string.meeting_main_list_loading_meeting));
			} else if (mScreenMode == 2) {
				tv_list_loading.setText(mContext.getResources().getString(R.string.meeting_main_list_loading_doc_search));
			} else if (mScreenMode == 3) {
				tv_list_loading.setText(mContext.getResources().getString(R.string.meeting_main_list_loading_doc));
			} else if (mScreenMode == 4) {
				tv_list_loading.setText(mContext.getResources().getString(R.string.meeting_main_list_loading_doc_search));
			}
		} else {
			((LinearLayout)v.findViewById(R.id.panel_list_loading)).setVisibility(View.GONE);
			((LinearLayout)v.findViewById(R.id.panel_list_nothing)).setVisibility(View.VISIBLE);

			ImageView iv_list_nothing = (ImageView)v.findViewById(R.id.iv_list_nothing);
			TextView tv_list_nothing = (TextView)v.findViewById(R.id.tv_list_nothing);

			// Mode 5 gets the approval-off icon and report text; any other mode, which here means
			// 1, gets the no-paper icon and meeting text.
			if (mScreenMode == 5) {
				iv_list_nothing.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_approval_off));
				iv_list_nothing.setVisibility(View.VISIBLE);
				tv_list_nothing.setText(mContext.getResources().getString(R.string.meeting_main_list_nothing_report));
			} else {
				iv_list_nothing.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_nopaper));
				iv_list_nothing.setVisibility(View.VISIBLE);
				tv_list_nothing.setText(mContext.getResources().getString(R.string.meeting_main_list_nothing_meeting));
			}
		}

		return v;
	}
}
