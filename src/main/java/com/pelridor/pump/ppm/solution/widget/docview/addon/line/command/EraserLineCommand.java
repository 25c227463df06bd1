/*
 * Makes erasing one stroke undoable. execute hides the stroke at the stored index of the live line
 * list, clears its rectangle, widened by rectUnion, from the drawer bitmap and redraws; undo shows
 * the stroke again the same way. The constructor passes the command to the shared manager, which
 * runs execute immediately.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.line.command;

import android.graphics.RectF;

import com.pelridor.pump.ppm.solution.widget.docview.DocView;

public class EraserLineCommand extends AbstractCommand {
    private DocView mDocView;
    private int mLineIndex = 0;

    public EraserLineCommand(DocView docView, int lineIndex) {
        mDocView = docView;
        mLineIndex = lineIndex;
        manager.executeCommand(this);
    }

    @Override
    public boolean execute() {
        if (mDocView == null) {
            return false;
        }

        synchronized (mDocView.getLineDrawer().getObjForSync()) {
            mDocView.getLinePage().getLineItemList().get(mLineIndex).setIsDisplay(false);
            RectF clearRect = mDocView.getLinePage().getLineItemList().get(mLineIndex).getLineRectF();
            rectUnion(clearRect);
            mDocView.getLineDrawer().clearBitmap(clearRect);
            mDocView.drawLine();
        }

        // A fresh erase drops any redo entries, but a replay from redo keeps the rest. For
        // example, erase A, erase B, then undo twice: redo holds [A, B]. Redo replays A with type
        // REDO and B stays; a new erase C then empties the list.
        int executeType = manager.getExecuteType();
        if (CommandManager.EXECUTE_TYPE_REDO != executeType) {
            if (manager.getCountRedo() > 0) {
                manager.clearRedoList();
            }
        }

        return true;
    }

    @Override
    public boolean undo() {
        if (mDocView == null) {
            return false;
        }

        if (mDocView.getLinePage().getLineItemList().get(mLineIndex) != null) {
            synchronized (mDocView.getLineDrawer().getObjForSync()) {
                mDocView.getLinePage().getLineItemList().get(mLineIndex).setIsDisplay(true);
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
     * Same widening as in DrawLineCommand: the rectangle of every stroke with line type 2 is added
     * to the cleared area.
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
