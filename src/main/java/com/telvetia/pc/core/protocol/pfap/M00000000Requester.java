/*
 * Sends message M00000000 with an empty body and, once a response arrives, posts message code 1000
 * to the result handler with this requester as the message object, so the handler can read the
 * outcome from it.
 */
package com.telvetia.pc.core.protocol.pfap;

import android.content.Context;
import android.os.Handler;

import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.client.message.TasResponse;
import com.telvetia.pc.core.protocol.PFAPTasRequester;

public class M00000000Requester extends PFAPTasRequester {

    private static final String TAG = M00000000Requester.class.getSimpleName();

    public M00000000Requester(Context context, Handler handler) {
        super(context, handler);
        mMessageId = "M00000000";
    }

    @Override
    protected TasBean makeBody() {

        return new TasBean();
    }

    @Override
    public void onReceive(TasResponse response) {
        // The superclass handles the response before the handler is told, and no message is posted
        // when no handler is set.
        super.onReceive(response);
        if(mResultHandler != null)
            mResultHandler.sendMessage(mResultHandler.obtainMessage( 1000, this));
    }
}
