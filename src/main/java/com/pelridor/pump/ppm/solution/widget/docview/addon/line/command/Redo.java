package com.pelridor.pump.ppm.solution.widget.docview.addon.line.command;

// Marker type: CommandManager.executeCommand runs redo() for commands implementing it
public interface Redo {
}
