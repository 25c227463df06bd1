/*
 * Callback that receives the intent passed to ExcutePushDataListener.run, once per registration.
 */
package com.telvetia.pc.core.service.update;

import android.content.Intent;

public interface PushDataListener {
    public void onPushData(Intent data);
}
