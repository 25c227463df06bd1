/*
 * Builds message M00000001 from the service ID, auth key and push key stored in preferences plus a
 * fixed locale of 1. After the response it posts code 2001 with this requester to the result
 * handler.
 */
package com.telvetia.pc.core.protocol.ppse;

import android.content.Context;
import android.os.Handler;

import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.client.message.TasResponse;
import com.telvetia.pc.core.protocol.PPSETasRequester;

public class M00000001Requester extends PPSETasRequester {

	private static final String TAG = M00000001Requester.class.getSimpleName();

	public M00000001Requester(Context context, Handler handler) {
		super(context, handler);
		mMessageId = "M00000001";
	}

	@Override
	protected TasBean makeBody() {
		TasBean body = new TasBean();
		// The keys are read when makeBody runs rather than in the constructor, so values saved
		// after the requester is built are still sent.
		body.setValue("serviceId", mPreferences.loadServiceId());
		body.setValue("auth", mPreferences.loadAuthKey());
		body.setValue("pushKey", mPreferences.loadPushKey());
		body.setValue("locale", 1);
		return body;
	}

	@Override
	public void onReceive(TasResponse response) {
		super.onReceive(response);
		if(mResultHandler != null)
			mResultHandler.sendMessage(mResultHandler.obtainMessage( 2001, M00000001Requester.this));
	}
}
