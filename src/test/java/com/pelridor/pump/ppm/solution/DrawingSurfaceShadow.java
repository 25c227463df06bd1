package com.pelridor.pump.ppm.solution;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A surface that can be drawn on: Robolectric's stand-in surface hands out no canvas, so a view
 * drawing from its own thread (the document view and its page moves) would never draw a frame.
 */
@Implements(SurfaceView.class)
public class DrawingSurfaceShadow extends ShadowSurfaceView {

    private final Holder holder = new Holder();

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    /** The surface is created and sized, as the system does when the window shows. */
    public static void show(SurfaceView view) {
        SurfaceHolder h = view.getHolder();
        for (SurfaceHolder.Callback callback : ((Holder) h).getCallbacks()) {
            callback.surfaceCreated(h);
            callback.surfaceChanged(h, 0, Holder.WIDTH, Holder.HEIGHT);
        }
    }

    static class Holder extends FakeSurfaceHolder {
        static final int WIDTH = 800;
        static final int HEIGHT = 600;
        private final Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);

        @Override
        public Canvas lockCanvas() {
            return new Canvas(frame);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public Canvas lockHardwareCanvas() {
            return lockCanvas();
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, WIDTH, HEIGHT);
        }
    }
}
