/*
 * Turns SVG-style XML and server memo records for one document page into data for the viewer's
 * drawing layers, scaling stored coordinates by a width and height rate. setSvgLocalDimen reads
 * the root element's integer width and height. parsingXmlForMemo adds each remote memo to the
 * shared MemoDataManager and registers the page there. parsingXmlForLine replays each group of
 * line elements as one stroke on a LineDataBase, then registers the page. Both XML parsers come
 * from one factory with external entity and external DTD loading turned off.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer;

import android.text.TextUtils;

import com.pelridor.pump.ppm.solution.net.data.MemoDataFromRemote;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageMeasure;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageRate;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataBase;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoDataManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PersonalWriteDataParsing {
	private static final String		TAG = PersonalWriteDataParsing.class.getSimpleName();

	/**
	 * 외부 엔티티를 해석하지 않는 파서 팩토리를 만든다.
	 * 지원하지 않는 기능은 무시한다.
	 */
	private static DocumentBuilderFactory newSafeDocumentBuilderFactory() {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		String[] disabledFeatures = {
				"http://xml.org/sax/features/external-general-entities",
				"http://xml.org/sax/features/external-parameter-entities",
				"http://apache.org/xml/features/nonvalidating/load-external-dtd" };
		// Each feature is set on its own so a parser that rejects one still gets the others
		// applied.
		for (String feature : disabledFeatures) {
			try {
				dbf.setFeature(feature, false);
			} catch (Exception e) {
				// 지원하지 않는 기능
			}
		}
		return dbf;
	}

	/**
	 * Null or empty input gives 0 x 0 without parsing.
	 */
	public static DocImageMeasure setSvgLocalDimen(String xmlData_) {
		if (TextUtils.isEmpty(xmlData_))
			return new DocImageMeasure(0, 0);

		int imageWidth = 0;
		int imageHeight = 0;

		try {
			DocumentBuilderFactory dbf = newSafeDocumentBuilderFactory();
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(xmlData_.getBytes("UTF-8"));
			Document doc = db.parse(is);

			Element svgELement = doc.getDocumentElement();

			// Width is assigned before height is parsed, so a root with width "800" and a height
			// that is missing or not an integer yields 800 x 0; any failure is logged, not thrown.
			imageWidth = Integer.parseInt(svgELement.getAttribute("width"));
			imageHeight = Integer.parseInt(svgELement.getAttribute("height"));

		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
		return new DocImageMeasure(imageWidth, imageHeight);
	}

	/**
	 * 서버에서 가져온 메모 정보를 메모 데이터 매니져에
	 *
	 * 설정한다.
	 *
	 *
	 * @param pageNumber
	 * @param dataSet
	 * @param rateObject
	 */
	public static void parsingXmlForMemo(int pageNumber, MemoDataFromRemote[] dataSet, DocImageRate rateObject) {
		MemoDataManager memoDataManager = MemoDataManager.getInstance();
		if (dataSet != null) {
			// The rate is read only when there is data; scaled points are cut toward zero by the
			// int cast, e.g. memoXpoint 101 with rateWidth 0.5 gives 50.
			float rateWidth = rateObject.getRateWidth();
			float rateHeight = rateObject.getRateHeight();

			for (MemoDataFromRemote memoData : dataSet) {
				memoDataManager.addMemo(
						(int) (memoData.memoXpoint * rateWidth),
						(int) (memoData.memoYpoint * rateHeight),
						memoData.messageColor, memoData.memoBGColor, memoData.messageSize,
						memoData.message );
			}
			// The page is registered after its memos are added, and in both branches, so a page
			// with no memos still gets an entry.
			memoDataManager.addMemoPage(pageNumber);
		} else {
			memoDataManager.addMemoPage(pageNumber);
		}
	}

	/**
	 * 서버에서 가져온 라인 정보를 라인 데이터 매니져에
	 *
	 * 설정한다.
	 *
	 *
	 * @param pageNumber
	 * @param xmlData
	 * @param lineData
	 * @param rateObject
	 */
	public static void parsingXmlForLine(int pageNumber, String xmlData, LineDataBase lineData,  DocImageRate rateObject) {
		try {
			// Without XML or a rate the page is still registered, with no lines.
			if(xmlData == null || rateObject == null) {
				lineData.addLinePage(pageNumber);
				return;
			}

			DocumentBuilderFactory dbf = newSafeDocumentBuilderFactory();
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(xmlData.getBytes("UTF-8"));
			Document doc = db.parse(is);

			Element docElement = doc.getDocumentElement();

			// Matches every g element under the root, and each one's line elements form one stroke
			// in document order.
			NodeList nl = docElement.getElementsByTagName("g");
			int len = nl.getLength();

			float rateWidth = rateObject.getRateWidth();
			float rateHeight = rateObject.getRateHeight();

			for (int i = 0; i < len; i++) {
				Node node = nl.item(i);

				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element elem = (Element) node;
					NodeList lineNl = elem.getElementsByTagName("line");

					for (int j = 0; j < lineNl.getLength(); j++) {
						Element lineElem = (Element) lineNl.item(j);
						// Only x1 and y1 of each line are read; each line's start point is treated
						// as one point of the stroke.
						Attr x1Attr = lineElem.getAttributeNode("x1");
						Attr y1Attr = lineElem.getAttributeNode("y1");

						float x1 = Float.parseFloat(x1Attr.getValue()) * rateWidth;
						float y1 = Float.parseFloat(y1Attr.getValue()) * rateHeight;

						// The first point starts the stroke, the last ends it and adds it with its
						// style, and any between are moves; a group with a single line only starts
						// a stroke and never adds it.
						if (j == 0) {
							lineData.startDrawingLine(x1, y1);
						} else if (j == lineNl.getLength() - 1) {
							lineData.endDrawingLine(x1, y1);

							Attr styleAtt = elem.getAttributeNode("style");
							String styleValue = styleAtt.getValue().trim();

							// The style is read by position, not by key: entry 0 is the opacity,
							// entry 1 the fill colour and entry 2 the stroke width, each as
							// "key:value".
							String[] styles = styleValue.split(";");

							for(int k=0; k<styles.length; k++) {
								styles[k] = styles[k].trim();
							}

							String[] styleColorOpacity = styles[0].split(":");
							String[] styleColorFill = styles[1].split(":");
							String[] styleColorStrokeWidth = styles[2].split(":");

							int penWidth = Integer.parseInt(styleColorStrokeWidth[1].trim());

							// The fill value must follow the colon directly and have the form
							// rgb(r,g,b): substring(4, length - 1) drops "rgb(" and ")", so
							// "rgb(255,0,0)" gives R 255, G 0, B 0.
							String[] penColors = styleColorFill[1].substring(4, styleColorFill[1].length()-1).split(",");

							int colorR = Integer.parseInt(penColors[0].trim());
							int colorG = Integer.parseInt(penColors[1].trim());
							int colorB= Integer.parseInt(penColors[2].trim());

							// Opacity is the only style entry with a fallback: if it cannot be
							// parsed, 1.0 is used and the stroke is still added.
							float styleOpacity = 1.0f;
							try {
								styleOpacity = Float.valueOf(styleColorOpacity[1]);
							} catch (Exception e) {
								LogUtil.ex(TAG, e);
							}

							// The opacity picks a line type, and that type in turn picks the alpha
							// passed to addLine.
							int type = LineDataBase.convertOpacityToLinType(styleOpacity);
							int alpha = LineDataBase.converLineTypeToAlpha(type);
							lineData.addLine(type, penWidth, alpha, colorR, colorG, colorB);
						} else {
							lineData.moveDrawingLine(x1, y1);
						}
					}

				}
			}
			// Reached only when the whole document parses; after a caught failure the page is not
			// registered, while strokes added before the failure remain in lineData.
			lineData.addLinePage(pageNumber);
		} catch (ParserConfigurationException e) {
			LogUtil.ex(TAG, e);
		} catch (SAXException e) {
			LogUtil.ex(TAG, e);
		} catch (IOException e) {
			LogUtil.ex(TAG, e);
		} catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException e) {
			LogUtil.ex(TAG, e);
		}

	}
}
