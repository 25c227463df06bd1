package com.pelridor.pump.ppm.solution.offline.service;

/**
 * One page of a document box file as stored in the local DB: the page number, its write (line)
 * data and its post-it data.
 */
public class InterfaceItem {
	public int page;
	public String write;
	public String postit;
}
