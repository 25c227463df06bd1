/*
 * Single callback signalling that a page move has ended.
 */
package com.pelridor.pump.ppm.solution.widget.docview.listener;

public interface OnTdvPageMoveListener {

    public void onPageMoveEnd();
}
