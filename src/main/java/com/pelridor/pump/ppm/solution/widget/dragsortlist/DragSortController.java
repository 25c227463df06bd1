package com.pelridor.pump.ppm.solution.widget.dragsortlist;

/**
 * Drag controller type; EnrollEditFilesDialog declares a field of it and leaves it unused, the
 * dragging itself is done by SlideAndDragListView.
 */
public class DragSortController {
}
