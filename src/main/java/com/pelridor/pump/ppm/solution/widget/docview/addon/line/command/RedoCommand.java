package com.pelridor.pump.ppm.solution.widget.docview.addon.line.command;

/**
 * Redo request: the constructor hands itself to the shared manager, which sees the Redo marker and
 * runs the newest undone command again, so callers create it and drop the object.
 */
public class RedoCommand extends AbstractCommand implements Redo {

    public RedoCommand() {
        manager.executeCommand(this);
    }

    // Never called: the manager dispatches on the Redo marker before execute.
    @Override
    public boolean execute() {
        return false;
    }

    @Override
    public boolean undo() {
        return false;
    }
}
