/*
 * Makes erasing every visible stroke of the page undoable. execute hides each displayed, non-null
 * stroke with hide type 3, remembers those strokes, clears the whole document image area and
 * redraws. undo brings back only the strokes it remembered. The constructor hands the command to
 * the shared manager, which runs it at once.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.line.command;

import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;

import java.util.ArrayList;
import java.util.List;

public class EraserLineCurPageCommand extends AbstractCommand {

    private DocView mDocView;

    /**
     * Strokes hidden by the last execute; cleared at the start of each execute, so a redo records
     * whatever is displayed at that moment.
     */
    private List<LineItem> mHiddenLines = new ArrayList<LineItem>();

    public EraserLineCurPageCommand(DocView docView) {
        mDocView = docView;
        manager.executeCommand(this);
    }

    @Override
    public boolean execute() {
        if (mDocView == null) {
            return false;
        }

        synchronized (mDocView.getLineDrawer().getObjForSync()) {
            int size = mDocView.getLinePage().getLineItemList().size();
            mHiddenLines.clear();

            for (int i = 0; i < size; i++) {
                LineItem lineItem = mDocView.getLinePage().getLineItemList().get(i);
                if (lineItem != null) {
                    if (true == lineItem.getIsDisplay()) {
                        lineItem.setLineHide(3);
                        mHiddenLines.add(lineItem);
                    }
                }
            }

            // The whole document image area is cleared rather than one stroke's rectangle, since
            // any number of strokes may have changed.
            mDocView.getLineDrawer().clearBitmap(mDocView.getDocImageRect());
            mDocView.drawLine();
        }

        // As in EraserLineCommand, a new page erase empties the redo list while a redo replay
        // keeps the remaining entries.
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

        synchronized (mDocView.getLineDrawer().getObjForSync()) {
            int size = mDocView.getLinePage().getLineItemList().size();

            for (int i = 0; i < size; i++) {
                LineItem lineItem = mDocView.getLinePage().getLineItemList().get(i);

                if (lineItem != null) {
                    if (false == lineItem.getIsDisplay()) {
                        // Only lines this command hid with type 3 are shown again; lines hidden by
                        // a single erase, an undone draw or another page erase stay hidden.
                        if (3 == lineItem.getDisplayType() && mHiddenLines.contains(lineItem)) {
                            lineItem.setLineShow();
                        }
                    }
                }
            }

            mDocView.getLineDrawer().clearBitmap(mDocView.getDocImageRect());
            mDocView.drawLine();
        }

        return false;
    }
}
