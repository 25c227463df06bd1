package com.pelridor.pump.ppm.solution.ui.filebox.tree;

/**
 * Builds a tree from nodes given in tree order with their levels: a node at level n becomes the
 * last child of the most recent node at level n - 1; level 0 nodes are roots.
 */
public class TreeBuilder<T> {

    private final TreeStateManager<T> manager;

    private T lastAddedId = null;
    private int lastLevel = -1;

    public TreeBuilder(TreeStateManager<T> manager) {
        this.manager = manager;
    }

    public synchronized void sequentiallyAddNextNode(T id, int level) {
        if (level < 0 || level > lastLevel + 1) {
            throw new TreeConfigurationException("Node " + id + " has level " + level
                    + " after a node of level " + lastLevel);
        }
        T parent = null;
        if (level > 0) {
            // Walks up from the last added node to the node one level above the new one.
            parent = lastAddedId;
            for (int i = lastLevel; i >= level; i--) {
                parent = manager.getParent(parent);
            }
        }
        manager.addLastChild(parent, id);
        lastAddedId = id;
        lastLevel = level;
    }
}
