/*
 * A CheckBox that also carries one integer position, which callers set and read through the
 * accessor pair.
 */
package com.pelridor.pump.ppm.solution.ui.filebox.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class QCheckBox extends CheckBox 
{
	/**
	 * Stays -1 until setQCheckBoxPosition is called.
	 */
	private int m_nPosition = -1;					/** 위치 */
	
	
	public QCheckBox(Context context) {
		super(context);
	}
	
	
	public QCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	public QCheckBox(Context context, AttributeSet attrs, int defStyle)	{
		super(context, attrs, defStyle);
	}
	
	
	/**
	 * Set position of QCheckBox.
	*/
	public void setQCheckBoxPosition(int _position) {
		m_nPosition = _position;
	}
	
	
	/**
	 * Get position of QCheckBox.
	*/
	public int getQCheckBoxPosition() {
		return m_nPosition;
	}
}
