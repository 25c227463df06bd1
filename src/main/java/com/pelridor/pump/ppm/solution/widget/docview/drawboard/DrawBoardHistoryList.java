/*
 * Keeps the undo and redo stacks for drawn lines. Each entry holds copies of the affected LineItem
 * objects and a flag recording whether the step added or removed them. addItem and addList push
 * new steps onto the front of the history, trim it to ten entries and empty the redo stack. Undo
 * moves the front history entry to the front of the redo stack, and Redo moves it back, so both
 * lists stay newest-first.
 */
package com.pelridor.pump.ppm.solution.widget.docview.drawboard;

import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;

import java.util.ArrayList;
import java.util.LinkedList;

public class DrawBoardHistoryList {

    private static final String		TAG					= "DrawBoardHistoryList";
    private static final int		MAX_HISTORY_LENGTH	= 10;
    private LinkedList<HistoryItem>	mHistory;
    private LinkedList<HistoryItem>	mRedo;


    /**
     * One undoable step. mAdd tells the caller which way the step went, and mList holds copies, so
     * later edits to the page's lines do not change the recorded step.
     */
    public class HistoryItem {
        public ArrayList<LineItem>	mList	= new ArrayList<LineItem>();
        public boolean				mAdd	= true;


        public void addItem(final LineItem item) {
            mList.add(item.copy());
        }


        public void addList(final ArrayList<LineItem> list) {
            for (int i = 0; i < list.size(); ++i) {
                LineItem item = list.get(i);
                mList.add(item.copy());
            }
        }


        public void clear() {
            for (int i=0; i < mList.size(); ++i) {
                mList.get(i).clear();
            }
            mList.clear();
        }
    }


    public DrawBoardHistoryList() {
        init();
    }


    private void init() {
        mHistory = new LinkedList<HistoryItem>();
        mRedo = new LinkedList<HistoryItem>();
    }


    public void clear() {
        for (int i = 0; i < mHistory.size(); ++i) {
            final HistoryItem item = mHistory.get(i);
            item.clear();
        }
        mHistory.clear();

        for (int i = 0; i < mRedo.size(); ++i) {
            final HistoryItem item = mRedo.get(i);
            item.clear();
        }
        mRedo.clear();
    }


    private void resetRedo() {
        mRedo.clear();
    }


    private void checkMax() {
        // Each add inserts exactly one entry, so removing the single tail entry (the oldest) keeps
        // the history at ten entries or fewer.
        if (mHistory.size() > MAX_HISTORY_LENGTH) {
            mHistory.removeLast();
        }
    }


    public void addItem(final LineItem item, final boolean add) {
        HistoryItem his = new HistoryItem();
        his.addItem(item);
        his.mAdd = add;

        mHistory.addFirst(his);
        checkMax();
        // A new step makes the undone steps unreachable, so redo is emptied after every add.
        resetRedo();
    }


    public void addList(final ArrayList<LineItem> list, final boolean add) {
        // An empty list records no step and leaves the redo stack untouched.
        if (list.size() == 0) {
            return;
        }

        HistoryItem his = new HistoryItem();
        his.addList(list);
        his.mAdd = add;

        mHistory.addFirst(his);
        checkMax();
        resetRedo();
    }


    public HistoryItem Undo() {
        // LinkedList.removeFirst throws NoSuchElementException on an empty list, so callers need
        // getCountUndo above zero before calling Undo; the same holds for Redo with getCountRedo.
        HistoryItem undo = mHistory.removeFirst();
        if (undo != null) {
            mRedo.addFirst(undo);
        }

        return undo;
    }


    public HistoryItem Redo() {
        HistoryItem redo = mRedo.removeFirst();
        if (redo != null) {
            mHistory.addFirst(redo);
        }
        return redo;
    }


    public int getCountUndo() {
        return mHistory.size();
    }


    public int getCountRedo() {
        return mRedo.size();
    }
}
