package com.pelridor.pump.ppm.solution.widget.docview.addon.line.command;

/**
 * Undo request: the constructor hands itself to the shared manager, which sees the Undo marker and
 * undoes the newest command in the history, so callers create it and drop the object.
 */
public class UndoCommand extends AbstractCommand implements Undo {

    public UndoCommand() {
        manager.executeCommand(this);
    }

    // Never called: the manager dispatches on the Undo marker before execute.
    @Override
    public boolean execute() {
        return false;
    }

    @Override
    public boolean undo() {
        return false;
    }
}
