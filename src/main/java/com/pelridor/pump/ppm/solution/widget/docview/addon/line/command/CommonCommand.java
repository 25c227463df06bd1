/*
 * A singleton whose execute and undo do nothing and return false; it gives access to the shared
 * static CommandManager for undo and redo counts, reset and clear.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.line.command;

public class CommonCommand extends AbstractCommand {
    private static volatile CommonCommand instance;

    private CommonCommand() {
    }

    /**
     * Created lazily with double-checked locking on a volatile field, so concurrent first calls
     * build one instance.
     */
    public static CommonCommand getInstance() {
        if (instance == null) {
            synchronized (CommonCommand.class) {
                if (instance == null) {
                    instance = new CommonCommand();
                }
            }
        }

        return instance;
    }

    @Override
    public boolean execute() {
        return false;
    }

    @Override
    public boolean undo() {
        return false;
    }

    /**
     * 실행 가능한 undo개수 리턴
     */
    public int getCountUndo() {
        return manager.getCountUndo();
    }

    /**
     * 실행 가능한 redo개수 리턴
     */
    public int getCountRedo() {
        return manager.getCountRedo();
    }

    public void reset() {
        manager.reset();
    }

    /**
     * Unlike reset, this leaves the manager's lists null afterwards.
     */
    public void clear() {
        manager.clear();
    }
}
