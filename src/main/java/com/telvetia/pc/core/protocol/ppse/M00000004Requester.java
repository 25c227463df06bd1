/*
 * Sends message M00000004 carrying the stored service ID, auth key and push key, together with a
 * token supplied by the caller under gcmPushKey and an empty apnsPushKey. After the response it
 * posts code 2004 with this requester to the result handler.
 */
package com.telvetia.pc.core.protocol.ppse;

import android.content.Context;
import android.os.Handler;

import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.client.message.TasResponse;
import com.telvetia.pc.core.protocol.PPSETasRequester;

public class M00000004Requester extends PPSETasRequester {

    private static final String TAG = M00000004Requester.class.getSimpleName();

    /**
     * Held from the constructor until makeBody copies it into the body; unlike the other three
     * values it does not come from preferences.
     */
    private String mGcmPushKey;

    public M00000004Requester(Context context, String gcmPushKey, Handler handler) {
        super(context, handler);
        mMessageId = "M00000004";
        mGcmPushKey = gcmPushKey;
    }

    @Override
    protected TasBean makeBody() {
        TasBean body = new TasBean();
        body.setValue("serviceId", mPreferences.loadServiceId());
        body.setValue("auth", mPreferences.loadAuthKey());
        body.setValue("pushKey", mPreferences.loadPushKey());
        body.setValue("gcmPushKey", mGcmPushKey);
        body.setValue("apnsPushKey", "");
        return body;
    }

    @Override
    public void onReceive(TasResponse response) {
        super.onReceive(response);
        if (mResultHandler != null)
            mResultHandler.sendMessage(mResultHandler.obtainMessage(2004, this));
    }
}
