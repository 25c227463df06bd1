/*
 * Keeps a tree of ids in memory and answers the adapter's questions about it. A HashMap from id to
 * Node gives direct lookup, each Node links up to its parent and down to its ordered children, and
 * mRoots holds the top level in insertion order. addLastChild builds the structure, the expand and
 * collapse calls set the expanded flags, and getVisibleList walks from the roots into expanded
 * nodes only. Each overridden method is synchronized on the manager, so the map, the root list and
 * the flags change under one lock.
 */
package com.pelridor.pump.ppm.solution.ui.filebox.tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tree state kept in memory: one entry per node id, plus the ordered list of roots.
 */
public class InMemoryTreeStateManager<T> implements TreeStateManager<T> {

    private final class Node {
        final T id;
        final Node parent;
        final int level;
        final List<Node> children = new ArrayList<Node>();
        boolean expanded;

        Node(T id, Node parent) {
            this.id = id;
            this.parent = parent;
            this.level = (parent == null) ? 0 : parent.level + 1;
        }
    }

    private final Map<T, Node> mAllNodes = new HashMap<T, Node>();
    private final List<Node> mRoots = new ArrayList<Node>();

    public InMemoryTreeStateManager() {
    }

    private Node getNodeFromTreeOrThrow(T id) {
        Node node = mAllNodes.get(id);
        if (node == null) {
            throw new NodeNotInTreeException(String.valueOf(id));
        }
        return node;
    }

    @Override
    public synchronized void addLastChild(T parent, T newChild) {
        Node old = mAllNodes.get(newChild);
        if (old != null) {
            throw new NodeAlreadyInTreeException(String.valueOf(newChild), String.valueOf(old.id));
        }
        // A null parent adds a root; a parent id that is not in the tree throws here, before the
        // new node is created or stored.
        Node parentNode = (parent == null) ? null : getNodeFromTreeOrThrow(parent);
        Node node = new Node(newChild, parentNode);
        if (parentNode == null) {
            mRoots.add(node);
        } else {
            parentNode.children.add(node);
        }
        mAllNodes.put(newChild, node);
    }

    @Override
    public synchronized T getParent(T id) {
        Node parent = getNodeFromTreeOrThrow(id).parent;
        return (parent == null) ? null : parent.id;
    }

    @Override
    public synchronized TreeNodeInfo<T> getNodeInfo(T id) {
        Node node = getNodeFromTreeOrThrow(id);
        return new TreeNodeInfo<T>(node.id, node.level, !node.children.isEmpty(), node.expanded);
    }

    @Override
    public synchronized void expandDirectChildren(T id) {
        List<Node> children;
        // Null stands for the level above the roots: no node's own flag is set, and each root is
        // reset to collapsed.
        if (id == null) {
            children = mRoots;
        } else {
            Node node = getNodeFromTreeOrThrow(id);
            node.expanded = true;
            children = node.children;
        }
        // Only the direct children are reset; their descendants keep their flags but stay out of
        // the visible list until these children are expanded again.
        for (Node child : children) {
            child.expanded = false;
        }
    }

    @Override
    public synchronized void collapseChildren(T id) {
        if (id == null) {
            for (Node root : mRoots) {
                collapse(root);
            }
        } else {
            collapse(getNodeFromTreeOrThrow(id));
        }
    }

    private void collapse(Node node) {
        node.expanded = false;
        for (Node child : node.children) {
            collapse(child);
        }
    }

    @Override
    public synchronized List<T> getVisibleList() {
        List<T> visible = new ArrayList<T>();
        for (Node root : mRoots) {
            addVisible(root, visible);
        }
        return visible;
    }

    /**
     * Pre-order walk: a node is always listed, and its children only when it is expanded. With
     * root A expanded and children B (collapsed, with child C) and D, the list is A, B, D.
     */
    private void addVisible(Node node, List<T> visible) {
        visible.add(node.id);
        if (node.expanded) {
            for (Node child : node.children) {
                addVisible(child, visible);
            }
        }
    }

    @Override
    public synchronized void clear() {
        mAllNodes.clear();
        mRoots.clear();
    }
}
