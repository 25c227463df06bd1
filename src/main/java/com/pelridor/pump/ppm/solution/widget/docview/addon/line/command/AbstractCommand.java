/*
 * Base for undoable line commands; every subclass shares the one static CommandManager.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.line.command;

public abstract class AbstractCommand {

    public static final CommandManager manager = new CommandManager();

    public abstract boolean execute();

    public abstract boolean undo();
}
