/*
 * Fixes BaseTasRequester's application id to PPSE, leaving the message id and body to subclasses.
 */
package com.telvetia.pc.core.protocol;

import android.content.Context;
import android.os.Handler;

public abstract class PPSETasRequester extends BaseTasRequester {
    private static final String TAG = PPSETasRequester.class.getSimpleName();

    public PPSETasRequester(Context context, Handler handler) {
        super(context, handler);
        mApplicationId = BaseTasRequester.APPLICATION_ID_PPSE;
    }

}
