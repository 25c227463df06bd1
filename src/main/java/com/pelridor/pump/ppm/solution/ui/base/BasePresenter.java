/*
 * Base for presenters that keep one view, set through setView, and reach strings and a Context
 * through that view's activity; getString and getContext need setView called first.
 */
package com.pelridor.pump.ppm.solution.ui.base;

import android.content.Context;

import java.util.ArrayList;

public abstract class BasePresenter<T extends IBaseViewInterface> {

    private T view = null;

    public void setView(T view) {
        this.view = view;
    }

    protected T getView() {
        return view;
    }

    protected String getString(int resId) {
        return view.getActivity().getString(resId);
    }

    protected Context getContext() {
        return view.getActivity();
    }

    public abstract void update(int id, ArrayList<Object> objectList);
}
