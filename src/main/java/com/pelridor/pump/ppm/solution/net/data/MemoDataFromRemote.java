/*
 * Plain holder for one memo: id, x/y position, background colour, and text with its colour and
 * size.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class MemoDataFromRemote {

    public int msgId;
    public int memoXpoint;
    public int memoYpoint;
    public int memoBGColor;
    public String message;
    public int messageColor;
    public int messageSize;

}
