/*
 * Callback that receives each type, value and message a subject broadcasts.
 */
package com.telvetia.pc.core.ui.updater;

/**
 * Abstract Observer
 * 
 */
public interface ObserverForUpdate {
    public void update(int type, int value, String message);
}
