package com.pelridor.pump.ppm.solution.widget.sdlv;

/**
 * The slide menu given to SlideAndDragListView.setMenu.
 */
public class Menu {

	private boolean mSlideOver;

	/**
	 * @param slideOver whether a row may slide past the width of its menu
	 */
	public Menu(boolean slideOver) {
		mSlideOver = slideOver;
	}
}
