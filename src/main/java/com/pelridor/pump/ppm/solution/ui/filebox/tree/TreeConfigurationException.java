/*
 * Unchecked exception that carries only a caller-supplied message; as a RuntimeException it needs
 * no throws clause.
 */
package com.pelridor.pump.ppm.solution.ui.filebox.tree;

public class TreeConfigurationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public TreeConfigurationException(String message) {
        super(message);
    }
}
