/*
 * Callback contract for line drawing in the document view: draw and send methods for the start,
 * move and end of a stroke, where the send methods also take a key string, plus page pointer
 * drawing and a query for the current line setting.
 */
package com.pelridor.pump.ppm.solution.widget.docview;

import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;

/**
 * Drawing Event Listener
 */
public interface DocViewActionListener {

  void drawLineInit();
  void drawLineStart(float x, float y);
  void sendLineStart(String btbKey, float x, float y);
  void drawLineMove(float x, float y);
  void sendLineMove(String btbKey, float x, float y);
  void drawLineEnd(String btbKey, float x, float y);
  void sendLineEnd(String btbKey, float x, float y);
  void drawPointer(float x, float y, int pagenum, int color, boolean isDraw);

  LineItem getDrawLineSetting();

}
