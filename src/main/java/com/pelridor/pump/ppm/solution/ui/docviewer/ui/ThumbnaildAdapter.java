/*
 * Binds a list of DocThumbnailData items to list rows that show the page number, a selection
 * background, a favorite marker, and either the page bitmap or a loading layout. getView reuses
 * recycled rows through a ViewHolder kept in the view tag, and setCtrlSize sizes the image view
 * from scaled dimension resources passed through the item's convertSizeToRectForView. The inflater
 * taken in the constructor is cleared by free when the adapter is finalized.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocThumbnailData;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class ThumbnaildAdapter extends ArrayAdapter<DocThumbnailData> {

	private static final String TAG = "ThumbnaildAdapter";
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Layout id passed to super as textViewResourceId and inflated for every new row; it must
	 * contain every child id that getView looks up.
	 */
	private int mResourceId;
	private Boolean isFavorites;

	public ThumbnaildAdapter(Context context, int textViewResourceId,
			ArrayList<DocThumbnailData> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mResourceId = textViewResourceId;
	}
	
	private void free() {
		mInflater = null;
	}
	
	@Override
	protected void finalize() throws Throwable {
		free();
		super.finalize();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder viewHolder;
		DocThumbnailData docThumbnailData = getItem(position);
		// Children are looked up only when a row is first inflated, and the holder saved with
		// setTag serves later reuse; any recycled convertView must carry a ViewHolder tag, or the
		// cast fails.
		if (v == null) {
			v = mInflater.inflate(mResourceId, parent, false);
			
			viewHolder = new ViewHolder();
			viewHolder.layout_thumbnail_row = (LinearLayout) v.findViewById(R.id.layout_thumbnail_row);
			viewHolder.tv_thumbnail_page = (TextView) v.findViewById(R.id.tv_thumbnail_page);
			viewHolder.layout_thumbnail_image = (LinearLayout) v.findViewById(R.id.layout_thumbnail_image);
			viewHolder.iv_thumbnail_image_data = (ImageView) v.findViewById(R.id.iv_thumbnail_image_data);
			viewHolder.layout_thumbnail_loading = (LinearLayout) v.findViewById(R.id.layout_thumbnail_loading);
			
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		
		// Passing a String keeps setText from reading a numeric value as a string resource id.
		viewHolder.tv_thumbnail_page.setText(String.valueOf(docThumbnailData.page));
		
		// Both branches set the background, so a recycled row that was selected earlier loses its
		// highlight; resource 0 removes the background.
		if (docThumbnailData.mSelected) {
			viewHolder.layout_thumbnail_row.setBackgroundResource(R.drawable.thumbnail_bg_s);
		}else{
			viewHolder.layout_thumbnail_row.setBackgroundResource(0);
		}
		
		ImageView favorites = (ImageView) v.findViewById(R.id.favorite_isPage);
		// INVISIBLE rather than GONE keeps the marker's space, so rows with and without a favorite
		// lay out the same.
		if(docThumbnailData.isFavorite){
			favorites.setVisibility(View.VISIBLE);
		}else{
			favorites.setVisibility(View.INVISIBLE);
		}
		
		// Each branch sets the visibility of both the image and the loading layout, because a
		// recycled row may arrive in either state.
		if (docThumbnailData.bmImage != null) {
			viewHolder.iv_thumbnail_image_data.setImageBitmap(docThumbnailData.bmImage);
			viewHolder.iv_thumbnail_image_data.setVisibility(View.VISIBLE);
			viewHolder.layout_thumbnail_loading.setVisibility(View.GONE);
			setCtrlSize(docThumbnailData, viewHolder.iv_thumbnail_image_data);
		}else{
			viewHolder.iv_thumbnail_image_data.setVisibility(View.GONE);
			viewHolder.layout_thumbnail_loading.setVisibility(View.VISIBLE);
		}
		
		return v;
	}
	
	private void setCtrlSize(DocThumbnailData docThumbnailData, ImageView v) {
		// The image box is 80% of the item width and 90% of its height; for example, dimensions of
		// 100px by 120px give 80 by 108, and the int cast truncates any fraction.
		float fScale = 0.8f;
		float fScaleHeight = 0.9f;
		int width = (int) (mContext.getResources().getDimension(R.dimen.tmm_thumbnail_item_width) * fScale);
		int height = (int) (mContext.getResources().getDimension(R.dimen.tmm_thumbnail_item_height) * fScaleHeight);
		Rect rect = docThumbnailData.convertSizeToRectForView(width, height);
		// Rows inflated with a parent already carry layout params, so this is non-null; calling
		// setLayoutParams again makes the view lay itself out with the new size.
		ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
		layoutParams.width = rect.width();
		layoutParams.height = rect.height();
		v.setLayoutParams(layoutParams);
	}
	
	/**
	 * Fills a row the same way as getView, but it inflates a new view on every call, ignores
	 * convertView, and looks up children without a holder.
	 */
	private View getViewSub2(int position, View convertView, ViewGroup parent){
		View cv = null;
		LinearLayout ll_thumbnail_row = null;
		TextView tv_thumbnail_page = null;
		LinearLayout layout_thumbnail_image = null;
		ImageView iv_thumbnail_image_data = null;
		LinearLayout layout_thumbnail_loading = null;
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cv = inflater.inflate(mResourceId, parent, false);
		
		DocThumbnailData docThumbnailData = getItem(position);
		ll_thumbnail_row = (LinearLayout) cv.findViewById(R.id.layout_thumbnail_row);
		tv_thumbnail_page = (TextView) cv.findViewById(R.id.tv_thumbnail_page);
		
		tv_thumbnail_page.setText(String.valueOf(docThumbnailData.page));
		
		if (docThumbnailData.mSelected) {
			ll_thumbnail_row.setBackgroundResource(R.drawable.thumbnail_bg_s);
		}else{
			ll_thumbnail_row.setBackgroundResource(0);
		}
		
		layout_thumbnail_image = (LinearLayout) cv.findViewById(R.id.layout_thumbnail_image);
		iv_thumbnail_image_data = (ImageView) cv.findViewById(R.id.iv_thumbnail_image_data);
		
		ImageView favorites = (ImageView) cv.findViewById(R.id.favorite_isPage);
		if(docThumbnailData.isFavorite){
			favorites.setVisibility(View.VISIBLE);
		}else{
			favorites.setVisibility(View.INVISIBLE);
		}
		
		layout_thumbnail_loading = (LinearLayout) cv.findViewById(R.id.layout_thumbnail_loading);
		
		if (docThumbnailData.bmImage != null) {
			iv_thumbnail_image_data.setImageBitmap(docThumbnailData.bmImage);
			iv_thumbnail_image_data.setVisibility(View.VISIBLE);
			layout_thumbnail_loading.setVisibility(View.GONE);
			setCtrlSize(docThumbnailData, iv_thumbnail_image_data);
		}else{
			iv_thumbnail_image_data.setVisibility(View.GONE);
		}
		
		return cv;
	}
	
	/**
	 * Holds the child views of one row so that a recycled row can be rebound without searching its
	 * hierarchy.
	 */
	class ViewHolder {
		public LinearLayout layout_thumbnail_row;
		public TextView tv_thumbnail_page;
		public LinearLayout layout_thumbnail_image;
		public ImageView iv_thumbnail_image_data;
		public LinearLayout layout_thumbnail_loading;
	}

}
