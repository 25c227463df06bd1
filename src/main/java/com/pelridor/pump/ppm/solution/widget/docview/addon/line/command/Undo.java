package com.pelridor.pump.ppm.solution.widget.docview.addon.line.command;

// Marker type: CommandManager.executeCommand runs undo() for commands implementing it
public interface Undo {
}
