package com.pelridor.pump.ppm.solution.ui.filebox.tree;

/**
 * This exception occurs when a node to delete is not in the tree.
 */
public class NodeNotInTreeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public NodeNotInTreeException(String node) {
        // The message names the node that was asked for but not found.
        super("The tree does not contain the node specified: "
            + node);
    }

}
