package com.pelridor.pump.ppm.solution.ui.filebox.tree;

import java.util.List;

/**
 * Holds the structure of the tree (parent, children, level of each node) and which nodes are
 * expanded. A node is visible when every one of its ancestors is expanded; roots are always
 * visible.
 */
public interface TreeStateManager<T> {

    /**
     * Adds a node as the last child of parent, or as the last root when parent is null. The new
     * node starts collapsed.
     */
    void addLastChild(T parent, T newChild);

    /**
     * The parent of the node, or null for a root.
     */
    T getParent(T id);

    TreeNodeInfo<T> getNodeInfo(T id);

    /**
     * Shows the direct children of the node (the roots when id is null); the children start
     * collapsed.
     */
    void expandDirectChildren(T id);

    /**
     * Collapses the node and everything below it; null collapses the whole tree.
     */
    void collapseChildren(T id);

    /**
     * The visible nodes in tree order (each node followed by its shown descendants).
     */
    List<T> getVisibleList();

    void clear();
}
