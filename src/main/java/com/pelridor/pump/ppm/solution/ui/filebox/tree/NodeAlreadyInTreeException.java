package com.pelridor.pump.ppm.solution.ui.filebox.tree;

/**
 * This exception occurs when a node was added into a tree while it was already in other tree.
 */
public class NodeAlreadyInTreeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public NodeAlreadyInTreeException(String node, String oldNode) {
        // Both nodes go into the message so the earlier placement can be traced.
        super("The node has already been added to the tree: "
            + node + ". Old node is:" + oldNode);
    }

}
