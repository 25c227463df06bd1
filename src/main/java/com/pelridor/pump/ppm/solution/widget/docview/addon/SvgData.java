/*
 * Turns annotation data for a document page into SVG markup, and turns a single stroke into JSON
 * for sharing and back again. makeSVG builds a DOM whose svg root is sized to the page image. It
 * adds one element per LineItem, chosen by shape type; nonzero types get a group that the private
 * makeSVG_* helpers fill with a child shape. Memo markers are then appended straight to the root,
 * and the DOM is serialized to a string. prepareSVGForShare fills nested maps and writes them with
 * Gson, while parsingSVGForShare reads JSON into the inner LineRoot, LineInfo and LinePoint
 * classes. All entry points are static and share no mutable state.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataBase;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.data.MemoItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SvgData {
    private static final String TAG = SvgData.class.getSimpleName();

    /**
     * Joined into one fixed path that only readSVG uses; makeSVG and the share methods never touch
     * the file system.
     */
    private static final String SVG_DIR = "/data/data/com.pelridor.pump.ppm.solution/files/";
    private static final String SVG_FILE = "test.svg";

    /**
     * Reads the fixed file line by line and echoes each line to standard output; when the file is
     * absent it only logs, and read errors end the loop early.
     */
    public static void readSVG() {
        File file = new File(SVG_DIR + SVG_FILE);
        if (file.exists()) {
            LogUtil.d("memo", "file exist, file : " + file.toString());
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String out;
                while ((out = br.readLine()) != null) {
                    System.out.println(out);
                }
                br.close();
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException ioex) {
            }
        } else {
            LogUtil.d("memo", "file in not exist");
        }
    }


    /**
     * make svg data
     */
    public static String makeSVG(int _page,
                                 ArrayList<LineItem> _lineItemList, ArrayList<MemoItem> _memoItemList, int _originalWidth, int _originalHeight) {
        // Builds the whole SVG in memory: root attributes first, then line items in list order,
        // then memos. Document order is paint order in SVG, so memos end up on top of strokes. A
        // null line list counts as zero lines.
        LogUtil.d("memo", "prepareSVG, page : " + _page);
        Paint mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        int lineListSize = 0;
        if (_lineItemList != null) {
            lineListSize = _lineItemList.size();
        }
        LogUtil.d("memo", "_lineItemList size : " + lineListSize);
        // Returns an empty string, not null, when there are neither lines nor memos; memos alone
        // are still written out.
        if (lineListSize == 0 && (_memoItemList == null || _memoItemList.size() == 0)) {
            return "";
        }
        // Stays null if creating the DocumentBuilder fails, so callers can get null as well as the
        // empty string returned above.
        String rtn = null;
        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

            // root elements
            Document doc = docBuilder.newDocument();
            // The root carries the namespace, an id of "body" and the page size, so shape
            // coordinates are read in the original image's pixel space.
            Element rootElement = doc.createElement("svg");
            doc.appendChild(rootElement);
            Attr attr = doc.createAttribute("xmlns");
            attr.setValue("http://www.w3.org/2000/svg");
            rootElement.setAttributeNode(attr);

            attr = doc.createAttribute("xmlns:xlink");
            attr.setValue("http://www.w3.org/2000/svg");
            rootElement.setAttributeNode(attr);

            attr = doc.createAttribute("id");
            attr.setValue("body");
            rootElement.setAttributeNode(attr);

            // Width and height are written as plain integers with no unit, and the same numbers
            // feed the viewBox below.
            String originalWidth = Integer.toString(_originalWidth);
            String originalHeight = Integer.toString(_originalHeight);
            LogUtil.d("", "prepareSVG, call, image original width=" + originalWidth + ", height=" + originalHeight);
            attr = doc.createAttribute("width");
            attr.setValue(originalWidth);
            rootElement.setAttributeNode(attr);

            attr = doc.createAttribute("height");
            attr.setValue(originalHeight);
            rootElement.setAttributeNode(attr);

            // With _originalWidth 800 and _originalHeight 600 the value is "0 0 800 600", a
            // one-to-one mapping between user units and image pixels.
            attr = doc.createAttribute("viewBox");
            attr.setValue(String.format("%s %s %s %s", 0, 0, originalWidth, originalHeight));
            rootElement.setAttributeNode(attr);

            // Both variables are reassigned on each pass. points is created only in the
            // shape-type-0 branch, and only case 0 of the switch reads it.
            Element polyline = null;
            Attr points = null;
            for (int i = 0; i < lineListSize; i++) {
                LineItem line = _lineItemList.get(i);
                int pointCount = line.getLinePointArray().size();

                // For a nonzero shape type the stroke colour, opacity and width sit on a group's
                // style attribute, so the single child shape that a helper appends inherits them.
                if (line.getShapeType() != 0) {
                    polyline = doc.createElement("g");
                    // Opacity is formatted with %f, giving six decimals such as "0.500000"; %f and
                    // %d use Locale.US, so digits and decimal separator do not follow the device
                    // locale.
                    polyline.setAttribute("style", String.format(Locale.US, "stroke-opacity:%f; stroke:RGB(%d, %d, %d); stroke-width: %d;", LineDataBase.convertLineTypeToOpacity(line.getLineType()), line.getColorRed(), line.getColorGreen(), line.getColorBlue(), line.getLineSize()));
                } else {
                    // Free-hand lines become one path whose styling goes on separate presentation
                    // attributes instead of a style string.
                    polyline = doc.createElement("path");

                    attr = doc.createAttribute("fill");
                    attr.setValue("none");
                    polyline.setAttributeNode(attr);

                    attr = doc.createAttribute("stroke-opacity");
                    attr.setValue(String.format(Locale.US, "%f", LineDataBase.convertLineTypeToOpacity(line.getLineType())));
                    polyline.setAttributeNode(attr);

                    attr = doc.createAttribute("stroke");
                    attr.setValue(String.format("RGB(%d, %d, %d)", line.getColorRed(), line.getColorGreen(), line.getColorBlue()));
                    polyline.setAttributeNode(attr);

                    attr = doc.createAttribute("stroke-width");
                    attr.setValue(String.format("%d", line.getLineSize()));
                    polyline.setAttributeNode(attr);

                    // A bevel join cuts sharp corners where consecutive points of a free-hand
                    // stroke meet at steep angles.
                    attr = doc.createAttribute("stroke-linejoin");
                    attr.setValue("bevel");
                    polyline.setAttributeNode(attr);

                    points = doc.createAttribute("d");
                }
                // A nonzero type outside 1 to 5 matches no case and leaves the group with a style
                // but no children.
                switch (line.getShapeType()) {
                    case 0: // free line
                        points.setValue(makeSVG_LINE(doc, line));
                        polyline.setAttributeNode(points);
                        break;
                    case 1: // straight line
                        makeSVG_STRAIGHTLINE(doc, polyline, line);
                        break;
                    case 2: // check mark
                        makeSVG_CHECKMARK(doc, polyline, line);
                        break;
                    case 3: // rectangle
                        makeSVG_RECTANGLE(doc, polyline, line);
                        break;
                    case 4: // rounded rectangle
                        makeSVG_ROUNDRECT(doc, polyline, line);
                        break;
                    case 5: // oval
                        makeSVG_OVAL(doc, polyline, line);
                        break;
                }
                // The element is appended even if its helper returned early for an empty point
                // list, so an empty group or a path with an empty d can appear in the output.
                rootElement.appendChild(polyline);
            }

            makeSVG_Memo(rootElement, doc, polyline, _memoItemList);

            // A transformer made with no stylesheet is the identity transform: it writes the DOM
            // out unchanged as XML text.
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            DOMSource source = new DOMSource(doc);
            rtn = doc.toString();

            // The result goes into an in-memory StringWriter, so the return value is the
            // serialized document and nothing is written to disk.
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            transformer.transform(source, result);
            rtn = writer.getBuffer().toString();

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }

        LogUtil.d(TAG, "makeSVG, rtn : " + rtn);
        return rtn;
    }

    /**
     * Tokens for SVG path data: "M" moves the pen to the first point and each "L" draws a straight
     * segment to the next one.
     */
    private static final String LINE_STR_MOVE = "M";
    private static final String LINE_STR_LINETO = "L";
    private static final String LINE_STR_SPACE = " ";


    /**
     * Joins every point into one path string. For points (1,2), (3,4), (5,6) the result is "M 1.0
     * 2.0 L 3.0 4.0 L 5.0 6.0": the last point drops the trailing space. A single point gives "M
     * 1.0 2.0 " and an empty list gives "".
     */
    private static String makeSVG_LINE(Document doc, LineItem _lineItem) {
        String rtn = "";
        int pointCount = _lineItem.getLinePointArray().size();
        for (int k = 0; k < pointCount; k++) {
            PointF pointF = _lineItem.getLinePointArray().get(k);
            if (k == 0) {
                rtn = LINE_STR_MOVE + LINE_STR_SPACE; // M
                rtn += pointF.x + LINE_STR_SPACE;
                rtn += pointF.y + LINE_STR_SPACE;
            } else if (k == pointCount - 1) {
                rtn += LINE_STR_LINETO + LINE_STR_SPACE; // L
                rtn += pointF.x + LINE_STR_SPACE;
                rtn += pointF.y;
            } else {
                rtn += LINE_STR_LINETO + LINE_STR_SPACE; // L
                rtn += pointF.x + LINE_STR_SPACE;
                rtn += pointF.y + LINE_STR_SPACE;
            }
        }
        return rtn;
    }

    /**
     * Only the first and last recorded points count, treated as opposite corners of the bounding
     * box; the points in between are ignored.
     */
    private static void makeSVG_OVAL(Document doc, Element polyline, LineItem _lineItem) {
        int pointCount = _lineItem.getLinePointArray().size();
        if (pointCount == 0) {
            return;
        }
        PointF pointStart = _lineItem.getLinePointArray().get(0);
        PointF pointEnd = _lineItem.getLinePointArray().get(pointCount - 1);
        // Taking min and abs makes the drag direction irrelevant. Start (10,40) and end (30,20)
        // give startX 10, startY 20 and width and height 20, so cx 20, cy 30, rx 10, ry 10.
        float startX = Math.min(pointStart.x, pointEnd.x);
        float startY = Math.min(pointStart.y, pointEnd.y);
        float width = Math.abs(pointStart.x - pointEnd.x);
        float height = Math.abs(pointStart.y - pointEnd.y);

        // get value
        float cx = (startX + (width / 2.0f));
        float cy = (startY + (height / 2.0f));
        float rx = width / 2.0f;
        float ry = height / 2.0f;

        Element shape = doc.createElement("ellipse");
        Attr attr = doc.createAttribute("cx");
        attr.setValue(Float.toString(cx));
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("cy");
        attr.setValue(Float.toString(cy));
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("rx");
        attr.setValue(Float.toString(rx));
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("ry");
        attr.setValue(Float.toString(ry));
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("fill");
        attr.setValue("none");
        shape.setAttributeNode(attr);
        polyline.appendChild(shape);
    }

    /**
     * Same corner handling as the rectangle builder, except the corner radius comes from the line
     * thickness.
     */
    private static void makeSVG_ROUNDRECT(Document doc, Element polyline, LineItem _lineItem) {
        int pointCount = _lineItem.getLinePointArray().size();
        if (pointCount == 0) {
            return;
        }
        PointF pointStart = _lineItem.getLinePointArray().get(0);
        PointF pointEnd = _lineItem.getLinePointArray().get(pointCount - 1);
        float startX = Math.min(pointStart.x, pointEnd.x);
        float startY = Math.min(pointStart.y, pointEnd.y);
        float width = Math.abs(pointStart.x - pointEnd.x);
        float height = Math.abs(pointStart.y - pointEnd.y);
        // The radius is the stroke width with a floor of 10. Size 4 gives rx and ry of 10, and
        // size 12 gives 12.
        int rW = _lineItem.getLineSize();
        if (rW < 10) {
            rW = 10;
        }

        Element shape = doc.createElement("rect");
        Attr attr = doc.createAttribute("x");
        attr.setValue(Float.toString(startX));
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("y");
        attr.setValue(Float.toString(startY));
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("width");
        attr.setValue(Float.toString(width));
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("height");
        attr.setValue(Float.toString(height));
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("rx");
        attr.setValue(Integer.toString(rW));
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("ry");
        attr.setValue(Integer.toString(rW));
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("fill");
        attr.setValue("none");
        shape.setAttributeNode(attr);
        polyline.appendChild(shape);
    }

    /**
     * Both corner radii are set to "0", so the rect has square corners even though it shares its
     * layout with the rounded variant.
     */
    private static void makeSVG_RECTANGLE(Document doc, Element polyline, LineItem _lineItem) {
        int pointCount = _lineItem.getLinePointArray().size();
        if (pointCount == 0) {
            return;
        }
        PointF pointStart = _lineItem.getLinePointArray().get(0);
        PointF pointEnd = _lineItem.getLinePointArray().get(pointCount - 1);
        float startX = Math.min(pointStart.x, pointEnd.x);
        float startY = Math.min(pointStart.y, pointEnd.y);
        float width = Math.abs(pointStart.x - pointEnd.x);
        float height = Math.abs(pointStart.y - pointEnd.y);

        Element shape = doc.createElement("rect");
        Attr attr = doc.createAttribute("x");
        attr.setValue(Float.toString(startX));
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("y");
        attr.setValue(Float.toString(startY));
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("width");
        attr.setValue(Float.toString(width));
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("height");
        attr.setValue(Float.toString(height));
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("rx");
        attr.setValue("0");
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("ry");
        attr.setValue("0");
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("fill");
        attr.setValue("none");
        shape.setAttributeNode(attr);
        polyline.appendChild(shape);
    }

    /**
     * Draws a fixed-size tick anchored at the last point only. A last point of (100,50) gives
     * points "95.0,40.0 100.0,50.0 115.0,30.0": a short stroke down into the point and a longer
     * stroke up to the right.
     */
    private static void makeSVG_CHECKMARK(Document doc, Element polyline, LineItem _lineItem) {
        String POINT_FORMAT = "%s,%s";
        String resultString = "";
        int pointCount = _lineItem.getLinePointArray().size();
        if (pointCount == 0) {
            return;
        }
        PointF pointLast = _lineItem.getLinePointArray().get(pointCount - 1);
        resultString = String.format("%s %s %s", String.format(POINT_FORMAT, Float.toString(pointLast.x - 5), Float.toString(pointLast.y - 10)),
                String.format(POINT_FORMAT, Float.toString(pointLast.x), Float.toString(pointLast.y)),
                String.format(POINT_FORMAT, Float.toString(pointLast.x + 15), Float.toString(pointLast.y - 20)));

        Element shape = doc.createElement("polyline");
        Attr attr = doc.createAttribute("points");
        attr.setValue(resultString);
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("stroke-linejoin");
        // The miter join keeps the tick's corner sharp, unlike the bevel used for free-hand paths.
        attr.setValue("miter");
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("fill");
        attr.setValue("none");
        shape.setAttributeNode(attr);
        polyline.appendChild(shape);
    }

    /**
     * Draws a line from the first recorded point to the last. A single point gives a zero-length
     * line because start and end are the same entry.
     */
    private static void makeSVG_STRAIGHTLINE(Document doc, Element _element, LineItem _lineItem) {
        int pointCount = _lineItem.getLinePointArray().size();
        if (pointCount == 0) {
            return;
        }
        PointF pointStart = _lineItem.getLinePointArray().get(0);
        PointF pointEnd = _lineItem.getLinePointArray().get(pointCount - 1);
        float startX = pointStart.x;
        float startY = pointStart.y;
        float endX = pointEnd.x;
        float endY = pointEnd.y;

        Element shape = doc.createElement("line");
        Attr attr = doc.createAttribute("x1");
        attr.setValue(Float.toString(startX));
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("y1");
        attr.setValue(Float.toString(startY));
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("x2");
        attr.setValue(Float.toString(endX));
        shape.setAttributeNode(attr);

        attr = doc.createAttribute("y2");
        attr.setValue(Float.toString(endY));
        shape.setAttributeNode(attr);

        _element.appendChild(shape);
    }

    /**
     * This overload takes an Element and draws a stroke as separate line elements instead of one
     * path: n points give n elements, each joining a point to its successor.
     */
    private static void makeSVG_LINE(Document doc, Element _element, LineItem _lineItem) {
        int pointCount = _lineItem.getLinePointArray().size();
        PointF pointStart;
        PointF pointEnd;
        for (int i = 0; i < pointCount; i++) {
            pointStart = _lineItem.getLinePointArray().get(i);
            // The final point has no successor, so it is paired with itself and its element is
            // zero-length.
            if (i == pointCount - 1) {
                pointEnd = _lineItem.getLinePointArray().get(i);
            } else {
                pointEnd = _lineItem.getLinePointArray().get(i + 1);
            }

            Element shape = doc.createElement("line");
            Attr attr = doc.createAttribute("x1");
            attr.setValue(Float.toString(pointStart.x));
            shape.setAttributeNode(attr);

            attr = doc.createAttribute("y1");
            attr.setValue(Float.toString(pointStart.y));
            shape.setAttributeNode(attr);

            attr = doc.createAttribute("x2");
            attr.setValue(Float.toString(pointEnd.x));
            shape.setAttributeNode(attr);

            attr = doc.createAttribute("y2");
            attr.setValue(Float.toString(pointEnd.y));
            shape.setAttributeNode(attr);

            _element.appendChild(shape);
        }
    }

    /**
     * Each memo becomes a square marker with a sequence number, appended to the root. The polyline
     * argument is not read here, and a null memo list produces no markers.
     */
    private static void makeSVG_Memo(Element _rootElement, Document doc, Element polyline, ArrayList<MemoItem> _memoList) {
        int memoCount = 0;
        if (_memoList != null) {
            memoCount = _memoList.size();
        }
        LogUtil.d("memo", "getMemoCount : " + memoCount);
        for (int i = 0; i < memoCount; i++) {
            // rectangle
            float rectSize = 20f;

            Element shape = doc.createElement("rect");
            Attr attr = doc.createAttribute("x");
            attr.setValue(Float.toString(_memoList.get(i).getPoint().x));
            shape.setAttributeNode(attr);

            attr = doc.createAttribute("y");
            attr.setValue(Float.toString(_memoList.get(i).getPoint().y));
            shape.setAttributeNode(attr);

            attr = doc.createAttribute("width");
            attr.setValue(Float.toString(rectSize));
            shape.setAttributeNode(attr);

            attr = doc.createAttribute("height");
            attr.setValue(Float.toString(rectSize));
            shape.setAttributeNode(attr);

            // The style is fixed, with a black stroke and a solid fill colour, so a memo's look
            // does not depend on any line styling.
            shape.setAttribute("style", String.format("stroke:#000000; fill: #ffff33"));

            _rootElement.appendChild(shape);

            // text
            shape = doc.createElement("text");
            attr = doc.createAttribute("x");
            attr.setValue(Float.toString(_memoList.get(i).getPoint().x + 7));
            shape.setAttributeNode(attr);

            attr = doc.createAttribute("y");
            attr.setValue(Float.toString(_memoList.get(i).getPoint().y + 15));
            shape.setAttributeNode(attr);
            // Labels count from 1 in list order, so reordering the memo list renumbers the
            // markers.
            shape.appendChild(doc.createTextNode(Integer.toString(i + 1)));

            _rootElement.appendChild(shape);
        }
    }

    /**
     * Builds a JSON message for one stroke or one delete action. Because the method is static
     * synchronized, concurrent calls run one at a time on the class lock. The result is "error"
     * for missing items, the empty string if building fails, and the JSON text otherwise.
     */
    public static synchronized String prepareSVGForShare(String meetingID, String fileID, int page, LineItem _lineItem, LineItem _styleItem, String _mode, int imgW, int imgH) {
        LogUtil.d("DrawShare", "prepareSVGForShare, call, meetingID=" + meetingID + ", fileID=" + fileID + ", page=" + page);

        // Both items are required even in the delete modes, where neither is read.
        if (_lineItem == null) {
            return "error";
        }
        if (_styleItem == null) {
            return "error";
        }

        // The mode string picks metaType: "deleteCurPage" gives 2, "deleteAllPage" gives 3, and
        // any other value, null included, gives 1, which means a drawn stroke.
        int metaType = 1;
        if ("deleteCurPage".equals(_mode)) {
            metaType = 2;
        } else if ("deleteAllPage".equals(_mode)) {
            metaType = 3;
        }
        String convDataStr = new String("");
        try {
            Map<String, Object> lInfo = new HashMap<String, Object>();
            Map<String, Object> line = new HashMap<String, Object>();
            Map<String, Object> content = new HashMap<String, Object>();
            if(1 == metaType){
                List points = new ArrayList();
                Map point;
                PointF pointF;
                long pointTime;
                int pointCount = _lineItem.getLinePointArray().size();
                // Coordinates are cast to int, so 12.7 becomes 12. Each point's z is the timestamp
                // at the same index, so the time list must be at least as long as the point list
                // or the exception handler below returns "".
                for (int k = 0; k < pointCount; k++) { // 실제 X,Y값을 변환하지 않아야 한다.
                    pointF = _lineItem.getLinePointArray().get(k);
                    pointTime = _lineItem.getLinePointTimeArray().get(k);
                    point = new HashMap();
                    point.put("x", (int) pointF.x);
                    point.put("y", (int) pointF.y);
                    point.put("z", pointTime);
                    points.add(point);
                }
                // Colour, opacity, width, pen type and figure type come from _styleItem, while the
                // points, id and last-line flag come from _lineItem, so the two items can differ.
                line.put("Red", _styleItem.getColorRed());
                line.put("Green", _styleItem.getColorGreen());
                line.put("Blue", _styleItem.getColorBlue());
                line.put("opacity", LineDataBase.convertLineTypeToOpacity(_styleItem.getLineType()));
                line.put("width", _styleItem.getLineSize());
                line.put("penType", _styleItem.getLineType());
                line.put("lineId", _lineItem.getLineId());
                line.put("isLastLine", _lineItem.getIsLastLine());
                line.put("mode", _mode);
                line.put("points", points);
                line.put("imgW", imgW);
                line.put("imgH", imgH);
                line.put("figuretype", _styleItem.getShapeType());
                content.put("line", line);
                lInfo.put("mtngId", meetingID);
                lInfo.put("content", content);
                lInfo.put("page", page);
                lInfo.put("attcFileId", fileID);
                lInfo.put("metaType", metaType);
            }else{
                lInfo.put("mtngId", meetingID);
                lInfo.put("content", "");
                lInfo.put("page", page);
                lInfo.put("attcFileId", fileID);
                lInfo.put("metaType", metaType);
            }
            // serializeNulls writes a null lineId or mode as an explicit null instead of dropping
            // the key. Disabling HTML escaping keeps characters such as < and = literal, and
            // pretty printing adds newlines and indentation.
            Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().serializeNulls().create();
            convDataStr = gson.toJson(lInfo);
            LogUtil.d("DrawShare", "prepareSVGForShare, convertData.length=" + convDataStr.length());
            LogUtil.d("DrawShare", "prepareSVGForShare, convert data : " + convDataStr);
        } catch (Exception e) {
            LogUtil.e("DrawShare", "exception=" + e.toString());
        }

        LogUtil.d("DrawShare", "prepareSVG end");

        return convDataStr;
    }

    /**
     * Gson matches JSON keys to LineRoot's field names, so the input needs a top-level "line"
     * object for getLine to be non-null.
     */
    public static LineRoot parsingSVGForShare(String _jsonStr) {
        Gson gson = new Gson();
        LineRoot lineRoot = gson.fromJson(_jsonStr, LineRoot.class);
        LogUtil.d("DrawShare", "----------------------------------------------------, begin");
        LogUtil.d("DrawShare", "parsingSVGForShare, lineRoot=" + lineRoot.toString());
        LogUtil.d("DrawShare", "----------------------------------------------------, end");
        return lineRoot;
    }

    /**
     * Root wrapper for parsed JSON: its single field holds the stroke data, and toString delegates
     * to that object.
     */
    public class LineRoot {

        private LineInfo line;

        public LineInfo getLine() {
            return line;
        }

        @Override
        public String toString() {
            return line.toString();
        }
    }

    /**
     * Field names must match the JSON keys exactly, including the capitalised Red, Green and Blue
     * and the lower-case figuretype, because Gson binds by field name. Renaming any field silently
     * leaves it at its default value.
     */
    public class LineInfo {
        private int Red;
        private int Green;
        private int Blue;
        private float opacity;
        private int width;
        private int penType;
        private String lineId;
        private boolean isLastLine;
        private ArrayList<LinePoint> points;
        private int imgW;
        private int imgH;
        private int figuretype;
        private String mode;

        public int getRed() {
            return Red;
        }

        public int getGreen() {
            return Green;
        }

        public int getBlue() {
            return Blue;
        }

        public float getOpacity() {
            return opacity;
        }

        public int getWidth() {
            return width;
        }

        public ArrayList<LinePoint> getPoints() {
            return points;
        }

        /**
         * Creates the list on first use, so a LineInfo parsed without a points array can still
         * have points added.
         */
        public void addPoints(int x, int y, long z) {
            LinePoint p = new LinePoint();
            p.setX(x);
            p.setY(y);
            p.setZ(z);
            if (points == null) {
                points = new ArrayList<LinePoint>();
            }
            points.add(p);
        }

        public String getLineId() {
            return lineId;
        }

        public String getMode() {
            return mode;
        }

        public boolean getIsLastLine() {
            return isLastLine;
        }

        public int getPenType() {
            return penType;
        }

        public int getImgW() {
            return imgW;
        }

        public int getImgH() {
            return imgH;
        }

        /**
         * Returns the value stored under the JSON key figuretype; the accessor name differs from
         * the field name.
         */
        public int getShapeType() {
            return figuretype;
        }

        /**
         * Returns a deep copy: scalar fields are copied and each LinePoint is recreated, so
         * changing the copy's points does not change this object.
         */
        public LineInfo copy() {
            LineInfo copy = new LineInfo();
            copy.Red = this.Red;
            copy.Green = this.Green;
            copy.Blue = this.Blue;
            copy.opacity = this.opacity;
            copy.penType = this.penType;
            copy.width = this.width;
            copy.lineId = this.lineId;
            copy.mode = this.mode;
            copy.isLastLine = this.isLastLine;
            copy.imgW = this.imgW;
            copy.imgH = this.imgH;
            copy.figuretype = this.figuretype;
            // A freshly built instance always has a null list, so this always takes the new-list
            // branch.
            if (copy.points == null) {
                copy.points = new ArrayList<LinePoint>();
            } else {
                copy.points.clear();
            }
            if (this.points != null) {
                int size = this.points.size();
                for (int index = 0; index < size; index++) {
                    LinePoint linePoint = new LinePoint();
                    linePoint.x = this.points.get(index).x;
                    linePoint.y = this.points.get(index).y;
                    linePoint.z = this.points.get(index).z;
                    copy.points.add(linePoint);
                }
            }
            return copy;
        }
    }

    /**
     * One stroke sample: integer x and y coordinates plus z, which prepareSVGForShare fills from
     * the point's time value as a long.
     */
    public class LinePoint {
        private int x;
        private int y;
        private long z;

        public void setX(int x) {
            this.x = x;
        }

        public int getX() {
            return x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getY() {
            return y;
        }

        public void setZ(long z) {
            this.z = z;
        }

        public long getZ() {
            return z;
        }
    }

}
