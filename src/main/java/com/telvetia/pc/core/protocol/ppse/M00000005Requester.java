/*
 * Sends message M00000005 with the stored service ID, auth key, device UUID and locale 1. On
 * success it saves the returned pushKey to preferences, and on failure it logs the status. In both
 * cases it then posts code 2005 with this requester, so the handler must check the outcome itself.
 */
package com.telvetia.pc.core.protocol.ppse;

import android.content.Context;
import android.os.Handler;

import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.client.message.TasResponse;
import com.telvetia.pc.core.protocol.PPSETasRequester;
import com.telvetia.pc.core.utils.LogUtil;

public class M00000005Requester extends PPSETasRequester {

    private static final String TAG = M00000005Requester.class.getSimpleName();

    public M00000005Requester(Context context, Handler handler) {
        super(context, handler);
        mMessageId = "M00000005";
    }

    @Override
    protected TasBean makeBody() {
        TasBean body = new TasBean();
        body.setValue("serviceId", mPreferences.loadServiceId());
        body.setValue("auth", mPreferences.loadAuthKey());
        body.setValue("deviceUuid", mPreferences.loadUuid());
        body.setValue("locale", 1);
        return body;
    }

    @Override
    public void onReceive(TasResponse response) {
        super.onReceive(response);
        // The body is read only on success, so a failed call leaves the previously stored push key
        // unchanged.
        if (isSuccess()) {
            TasBean body = response.getBody();
            mPreferences.savePushKey(body.getValue("pushKey", String.class));
        } else {
            LogUtil.e(mContext, TAG, "M00000005 Response Fail: " + getStatus());
        }

        // The message is posted outside the branch so the handler hears about failures as well as
        // successes.
        if (mResultHandler != null)
            mResultHandler.sendMessage(mResultHandler.obtainMessage(2005, this));
    }
}
