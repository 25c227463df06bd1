/*
 * Reports the result for one pushed device message. The constructor keeps the message UUID and
 * status, and makeBody wraps them in a single-item list under pushItemResultList. onReceive passes
 * the response to the superclass and then posts code 1002 with this requester to the result
 * handler.
 */
package com.telvetia.pc.core.protocol.pfap;

import android.content.Context;
import android.os.Handler;

import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.client.message.TasResponse;
import com.telvetia.pc.core.protocol.PFAPTasRequester;

import java.util.ArrayList;
import java.util.Collection;

public class M00000002Requester extends PFAPTasRequester {

    private static final String TAG = M00000002Requester.class.getSimpleName();

    public static final String MESSAGE_ID = "M00000002";

    /**
     * Both fields start as an empty string and zero, and the constructor always overwrites them
     * with the caller's values.
     */
    private String mDeviceMessageUuid = "";
    private int mStatus = 0;

    public M00000002Requester(Context context, String deviceMessageUuid, int status, Handler handler) {
        super(context, handler);
        mMessageId = MESSAGE_ID;
        this.mDeviceMessageUuid = deviceMessageUuid;
        this.mStatus = status;
    }

    @Override
    protected TasBean makeBody() {

        // The body field holds a collection, but this method always adds exactly one item, tagged
        // with the fixed type PPC.
        Collection<TasBean> pushItemList = new ArrayList<TasBean>();
        TasBean pushItem = new TasBean();
        pushItem.setValue("deviceMessageUuid", mDeviceMessageUuid);
        pushItem.setValue("type", "PPC");
        pushItem.setValue("status", mStatus);
        pushItemList.add(pushItem);

        TasBean body = new TasBean();
        body.setValue("pushItemResultList", pushItemList);

        return body;
    }

    @Override
    public void onReceive(TasResponse response) {
        super.onReceive(response);
        if (mResultHandler != null)
            mResultHandler.sendMessage(mResultHandler.obtainMessage(1002, this));
    }
}
