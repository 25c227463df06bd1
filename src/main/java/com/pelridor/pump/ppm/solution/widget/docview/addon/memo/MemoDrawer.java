/*
 * Declares an empty class with no fields or methods.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.memo;

public class MemoDrawer {
}
