/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.pelridor.pump.ppm.solution.tds.protocol;

public class Phv {
}
