package com.pelridor.pump.ppm.solution;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A view switcher that slides as the platform's does: Robolectric's stand-in switches its child
 * without the in and out animations, so a view that acts when its slide ends (the mini calendar's
 * month change) would never act.
 */
@Implements(ViewAnimator.class)
public class SlidingViewAnimatorShadow extends ShadowViewGroup {

    @RealObject
    private ViewAnimator real;

    @Implementation
    protected void showNext() {
        reflector(Real.class, real).showNext();
    }

    @Implementation
    protected void showPrevious() {
        reflector(Real.class, real).showPrevious();
    }

    @Implementation
    protected int getDisplayedChild() {
        return reflector(Real.class, real).getDisplayedChild();
    }

    @Implementation
    protected void setDisplayedChild(int whichChild) {
        reflector(Real.class, real).setDisplayedChild(whichChild);
    }

    @Implementation
    protected View getCurrentView() {
        return reflector(Real.class, real).getCurrentView();
    }

    @ForType(ViewAnimator.class)
    interface Real {
        @Direct
        void showNext();

        @Direct
        void showPrevious();

        @Direct
        int getDisplayedChild();

        @Direct
        void setDisplayedChild(int whichChild);

        @Direct
        View getCurrentView();
    }
}
