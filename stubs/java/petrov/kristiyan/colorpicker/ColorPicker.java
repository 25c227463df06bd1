/*
 * Replacement for petrov.kristiyan.colorpicker.ColorPicker (the colour-picker library the doc
 * viewers use for the pen colour). The library is not served by Maven Central, so this is a small
 * working dialog with the same calls: a grid of the colours it is given, in the given number of
 * columns, round or square, with the default colour outlined. A tap reports the swatch's position
 * and colour and closes the dialog; the Cancel button or Back reports onCancel.
 */
package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;

public class ColorPicker {

	public interface OnFastChooseColorListener {
		void OnFastChooseColorListener(int position, int color);

		void onCancel();
	}

	private static final int SWATCH_DP = 28;
	private static final int SPACING_DP = 4;

	private final Activity mActivity;
	private final ArrayList<Integer> mColors = new ArrayList<Integer>();
	private int mColumns = 5;
	private boolean mRoundColorButton = false;
	private int mDefaultColor = Color.TRANSPARENT;
	private OnFastChooseColorListener mListener;

	public ColorPicker(Activity activity) {
		mActivity = activity;
	}

	/**
	 * The swatch of this colour is outlined.
	 */
	public ColorPicker setDefaultColorButton(int color) {
		mDefaultColor = color;
		return this;
	}

	/**
	 * @param colors colour strings in a form Color.parseColor reads, such as "#RRGGBB"
	 */
	public ColorPicker setColors(ArrayList<String> colors) {
		mColors.clear();
		for (String color : colors) {
			mColors.add(Color.parseColor(color));
		}
		return this;
	}

	public ColorPicker setColumns(int columns) {
		mColumns = columns;
		return this;
	}

	public ColorPicker setRoundColorButton(boolean roundColorButton) {
		mRoundColorButton = roundColorButton;
		return this;
	}

	public ColorPicker setOnFastChooseColorListener(OnFastChooseColorListener listener) {
		mListener = listener;
		return this;
	}

	public void show() {
		final float density = mActivity.getResources().getDisplayMetrics().density;
		final int swatchSize = Math.round(SWATCH_DP * density);
		final int spacing = Math.round(SPACING_DP * density);

		GridView grid = new GridView(mActivity);
		grid.setNumColumns(mColumns);
		grid.setHorizontalSpacing(spacing);
		grid.setVerticalSpacing(spacing);
		grid.setPadding(spacing * 2, spacing * 2, spacing * 2, spacing * 2);
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return mColors.size();
			}

			@Override
			public Object getItem(int position) {
				return mColors.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View swatch = convertView;
				if (swatch == null) {
					swatch = new View(mActivity);
					swatch.setLayoutParams(new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, swatchSize));
				}
				int color = mColors.get(position);
				GradientDrawable shape = new GradientDrawable();
				shape.setShape(mRoundColorButton ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
				shape.setColor(color);
				if (color == mDefaultColor) {
					shape.setStroke(Math.max(2, spacing / 2), Color.BLACK);
				} else {
					shape.setStroke(1, Color.LTGRAY);
				}
				swatch.setBackground(shape);
				swatch.setContentDescription("#" + String.format("%06X", color & 0xFFFFFF));
				return swatch;
			}
		});

		final AlertDialog dialog = new AlertDialog.Builder(mActivity)
				.setView(grid)
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (mListener != null) {
							mListener.onCancel();
						}
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						if (mListener != null) {
							mListener.onCancel();
						}
					}
				})
				.create();

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();
				if (mListener != null) {
					mListener.OnFastChooseColorListener(position, mColors.get(position));
				}
			}
		});

		dialog.show();
	}
}
