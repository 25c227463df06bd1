/*
 * Runs commands and keeps undo and redo stacks, newest at the head of each list. A normal command
 * enters history only when its execute returns true. Undo calls the head's undo and moves it to
 * redo, and redo calls execute again and moves it back. The execute type is set before dispatch,
 * so a command's execute can tell a redo replay from a new action.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.line.command;

import java.util.LinkedList;

public class CommandManager {
    private static final int MAX_HISTORY_LENGTH = 10;

    public final static int EXECUTE_TYPE_NORMAL = 1;
    public final static int EXECUTE_TYPE_UNDO = 2;
    public final static int EXECUTE_TYPE_REDO = 3;

    private int mExecuteType = EXECUTE_TYPE_NORMAL;

    private LinkedList<AbstractCommand> history = new LinkedList<>();
    private LinkedList<AbstractCommand> redoList = new LinkedList<>();

    public int getExecuteType(){
        return mExecuteType;
    }

    /**
     * Undo and Redo marker objects only trigger the stack moves and are never stored.
     */
    public void executeCommand(AbstractCommand command){
        mExecuteType = EXECUTE_TYPE_NORMAL;
        if (command instanceof Undo) {
            mExecuteType = EXECUTE_TYPE_UNDO;
            undo();
        } else if (command instanceof Redo) {
            mExecuteType = EXECUTE_TYPE_REDO;
            redo();
        } else if (command.execute()) {
            addToHistory(command);
        }
    }

    private void undo() {
        if (history.size() > 0) {
            AbstractCommand command = history.removeFirst();
            command.undo();
            redoList.addFirst(command);
        }
    }

    private void redo() {
        if (redoList.size() > 0) {
            AbstractCommand command = redoList.removeFirst();
            // The type is still EXECUTE_TYPE_REDO here, which the eraser commands read to keep the
            // rest of the redo list.
            command.execute();
            history.addFirst(command);
        }
    }

    /**
     * Caps history at 10: the eleventh successful command pushes the oldest off the tail for good.
     * The redo list is left alone; commands clear it themselves.
     */
    private void addToHistory(AbstractCommand command) {
        history.addFirst(command);
        if(history.size() > MAX_HISTORY_LENGTH){
            history.removeLast();
        }
    }

    /**
     * 실행 가능한 undo개수 리턴
     */
    public int getCountUndo() {
        // Null checks cover the state after clear(), which nulls both lists.
        if (history == null) {
            return 0;
        }

        return history.size();
    }

    /**
     * 실행 가능한 redo개수 리턴
     */
    public int getCountRedo() {
        if (redoList == null) {
            return 0;
        }

        return redoList.size();
    }

    /**
     * redoList clear
     *
     * undo 중에 새로운 draw(eraser 포함) 명령이 있다면 queue flush 해줘야 함.
     */
    public void clearRedoList() {
        if (redoList == null) {
            redoList = new LinkedList<>();
        } else {
            redoList.clear();
        }
    }

    /**
     * undeList, redoList clear
     */
    public void reset() {
        if (history == null) {
            this.history = new LinkedList<>();
        } else {
            history.clear();
        }

        if (redoList == null) {
            this.redoList = new LinkedList<>();
        } else {
            redoList.clear();
        }
    }

    /**
     * undeList, redoList clear
     */
    public void clear() {
        reset();

        history = null;
        redoList = null;
    }
}
