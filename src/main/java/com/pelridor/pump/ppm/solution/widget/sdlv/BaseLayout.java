/*
 * Base for a FrameLayout item that holds a MenuItem and exposes an image view and a text view,
 * which subclasses create in build.
 */
package com.pelridor.pump.ppm.solution.widget.sdlv;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseLayout extends FrameLayout {

    protected MenuItem mMenuItem;

    protected BaseLayout(Context context, MenuItem menuItem) {
        super(context);

        mMenuItem = menuItem;
    }

    protected abstract void build();

    public abstract ImageView getImageView();

    public abstract TextView getTextView();
}
