/*
 * Fixes BaseTasRequester's application id to PFAP, leaving the message id and body to subclasses.
 */
package com.telvetia.pc.core.protocol;

import android.content.Context;
import android.os.Handler;

public abstract class PFAPTasRequester extends BaseTasRequester{

    private static final String TAG = PFAPTasRequester.class.getSimpleName();

    public PFAPTasRequester(Context context, Handler handler) {
        super(context, handler);
        mApplicationId = BaseTasRequester.APPLICATION_ID_PFAP;
    }

}
