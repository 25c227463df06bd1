/*
 * Makes drawing a stroke undoable by toggling the display flag of the stroke at a fixed index in
 * the page's live line list. The constructor hands the command to the shared manager, which calls
 * execute at once. That first call only clears the redo list; later calls, made by redo, show the
 * stroke again and redraw.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.line.command;

import android.graphics.RectF;

import com.pelridor.pump.ppm.solution.widget.docview.DocView;

public class DrawLineCommand extends AbstractCommand {
    private DocView mDocView;
    private int mLineIndex = 0;
    /**
     * False until the first execute finishes, telling that first call apart from redo replays.
     */
    private boolean mIsRedoDrawing = false;

    public DrawLineCommand(DocView docView, int lineIndex) {
        mDocView = docView;
        mLineIndex = lineIndex;
        mIsRedoDrawing = false;
        manager.executeCommand(this);
    }

    @Override
    public boolean execute() {
        if (mDocView == null) {
            return false;
        }

        if (mIsRedoDrawing) {
            // Showing and redrawing run under the drawer's sync object, which undo and the eraser
            // commands also hold.
            synchronized (mDocView.getLineDrawer().getObjForSync()) {
                mDocView.getLinePage().getLineItemList().get(mLineIndex).setIsDisplay(true);
                RectF clearRect = mDocView.getLinePage().getLineItemList().get(mLineIndex).getLineRectF();
                rectUnion(clearRect);
                mDocView.getLineDrawer().clearBitmap(clearRect);
                mDocView.drawLine();
            }
        } else {
            manager.clearRedoList();
        }

        mIsRedoDrawing = true;

        return true;
    }

    @Override
    public boolean undo() {
        if (mDocView == null) {
            return false;
        }

        if (mDocView.getLinePage().getLineItemList().get(mLineIndex) != null) {
            synchronized (mDocView.getLineDrawer().getObjForSync()) {
                mDocView.getLinePage().getLineItemList().get(mLineIndex).setIsDisplay(false);
                RectF clearRect = mDocView.getLinePage().getLineItemList().get(mLineIndex).getLineRectF();
                rectUnion(clearRect);
                mDocView.getLineDrawer().clearBitmap(clearRect);
                mDocView.drawLine();
            }
        } else {
            return false;
        }

        return false;
    }

    /**
     * Widens the area to clear by the rectangle of every stroke with line type 2, shown or hidden,
     * before drawLine runs.
     */
    private void rectUnion(RectF clearRect) {
        int size = mDocView.getLinePage().getLineItemList().size();

        for (int i = 0; i < size; i++) {
            if (2 == mDocView.getLinePage().getLineItemList().get(i).getLineType()) {
                clearRect.union(mDocView.getLinePage().getLineItemList().get(i).getLineRectF());
            }
        }
    }
}
