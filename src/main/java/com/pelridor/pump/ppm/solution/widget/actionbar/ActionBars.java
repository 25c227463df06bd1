/*
 * Replaces an Activity's action bar contents with a custom layout showing fixed logo, refresh and
 * settings images over a chosen background. The constructor caches the Activity's action bar, so
 * setActionBarBG needs an Activity that has one.
 */
package com.pelridor.pump.ppm.solution.widget.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.tion.solution.tmm.R;

public class ActionBars {
	
	Context context;
	ActionBar actionBarForActivity;

	public ActionBars(Activity context) {
		this.context = context;
		actionBarForActivity = context.getActionBar();

	}
	
	public void setActionBarBG(int res_bg) {

		// Hides the home icon and title and enables custom display, so only the inflated view
		// appears.
		actionBarForActivity.setDisplayShowHomeEnabled(false);
		actionBarForActivity.setDisplayShowTitleEnabled(false);
		actionBarForActivity.setDisplayShowCustomEnabled(true);

		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout actionBarCustomView = (LinearLayout) inflater.inflate(R.layout.actionbar_default_layout, null);

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		actionBarCustomView.setLayoutParams(lp);
		
		((ImageView) actionBarCustomView.findViewById(R.id.action_logo)).setImageResource(R.drawable.title_logo);
		((ImageView) actionBarCustomView.findViewById(R.id.action_refresh)).setImageResource(R.drawable.title_btn_reflash);
		((ImageView) actionBarCustomView.findViewById(R.id.action_setting)).setImageResource(R.drawable.title_btn_setting);

		// res_bg must be a drawable resource id. The three images above stay the same whatever
		// background is passed.
		actionBarForActivity.setBackgroundDrawable(context.getResources().getDrawable(res_bg));

		actionBarForActivity.setCustomView(actionBarCustomView);
	}
	
}
