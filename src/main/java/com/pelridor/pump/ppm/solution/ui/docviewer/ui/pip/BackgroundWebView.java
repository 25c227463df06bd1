/*
 * A WebView that runs its content as if shown on screen whenever its window is hidden but not
 * gone. The constructors only pass their arguments on to WebView. The only changed behaviour is in
 * onWindowVisibilityChanged.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui.pip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class BackgroundWebView extends WebView {
    public BackgroundWebView(Context context) {
        super(context);
    }

    public BackgroundWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BackgroundWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BackgroundWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    // Unless the window is gone, report it as visible so the web content keeps running
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // On GONE, the base class is never called, so WebView does not learn of that change at
        // all.
        if (visibility != View.GONE)
            super.onWindowVisibilityChanged(View.VISIBLE);
    }
}
