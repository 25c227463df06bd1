package com.pelridor.pump.ppm.solution.widget.sdlv;

/**
 * One button of a row's slide menu; BaseLayout keeps the item it is built for.
 */
public class MenuItem {
}
