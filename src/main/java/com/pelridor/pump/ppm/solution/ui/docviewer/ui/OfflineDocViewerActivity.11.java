package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.app.Dialog;
import android.content.Intent;
import com.pelridor.pump.ppm.solution.common.multilogin.LimitMultipleLogins;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.push.notify.PushData_Common;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.OfflineDocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.util.BitmpaRecycle;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.ImageInfoListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataBase;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDrawer;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.NoteLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.SyncLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.tion.solution.tmm.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * <pre>
 * 오프라인 문서 뷰어 화면입니다.
 *
 * </pre>
 *
 */
public class OfflineDocViewerActivity extends PPMBaseActivity {
	private static final String TAG = OfflineDocViewerActivity.class.getSimpleName();
	private int PEN_1_SIZE; // 펜1 사이즈
	private int PEN_2_SIZE; // 펜2 사이즈

	// 전체 페이지 수
	private int mTotalPage = -1;
	// 이동 요청한 페이지
	private int mRequestingPage = -1;

	private int mCurrentPage = 0;

	// DocView
	private DocView mDocView;

	// 파일 다운로드 URL
	private String downloadUrl;

	private MemoControler mMemoControler;
	// 첨부파일 ID
	private String mAttchedFileID;

	private OfflineDocumentManager offlineDocumentManager;

	private boolean isFavoritesPage = false;

	private Dialog alertDialogForSyncStart;

	private TasClientManager mConnectManager;

	private int bookmarkPage;
	private int gotoPage;

	private int mForceMovePageAfterLoading = -1;
	private Boolean isUpdated = false;
	private Boolean isNoted = false;
	// 열람 메모 여부
	private Boolean isMemoNoted = false;
	private Boolean isOpened = false;

	// 페이지 이동 동기화용 락
	private Object mPageMoveLocker = new Object();

	private int lastMovePageIndex;

	/**
	 * 현재 선택된 라인 타입
	 */
	private int mCurLineType = 0;

	/**
	 * 이전 SelectedLineType 보관하기 위함
	 */
	private int mOldLineType = 0;

	/**
	 * 이전 선작용 Type(Pen)
	 */
	private int mOldWriteeLineType = 1;

	// push message
	private synchronized void uiPUSH(ArrayList<Object> arr) {
		if (arr == null)
			return;

		UpdateData updata = new UpdateData(arr);

		String message = updata.getStringItem("message", "");
		LogUtil.d("push_data", "[" + TAG + "] uiPUSH, ---------------------------------------------------");
		LogUtil.d("push_data", "[" + TAG + "] uiPUSH, >>> message=" + message);

		if ("broadcasting:01".equals(message)) {
			executeOnPushListener(arr);
		} else if ("broadcasting:02".equals(message)) {
			executeOnPushListener(arr);
		} else if ("broadcasting:03".equals(message) || "broadcasting:05".equals(message)
				|| "broadcasting:04".equals(message)) {

		} else if ("broadcasting:06".equals(message)) {
			// A 06 message closes any sync-start dialog that is still showing before the payload
			// is read.
			if (alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()) alertDialogForSyncStart.dismiss();

			PushData_Common pushData_Common = new PushData_Common();
			pushData_Common.setValues(arr);
			LogUtil.d(TAG, "uiPUSH, pushData_Common=" + pushData_Common.toString());

			String pushMeetingNo = pushData_Common.content;
			getResources().getString(R.string.sync_on_move_to_meeting);

		} else if ("broadcasting:07".equals(message)) {

		} else if ("broadcasting:08".equals(message) || "broadcasting:09".equals(message)) {
			executeOnPushListener(arr);

		} else if ("broadcasting:10".equals(message)) {
			executeOnPushListener(arr);

		} else if ("broadcasting:11".equals(message) || "broadcasting:13".equals(message)
				|| "broadcasting:14".equals(message) || "broadcasting:15".equals(message)
				|| "synchronization:02".equals(message) || "synchronization:05".equals(message)
				|| "synchronization:03".equals(message) || "synchronization:04".equals(message)) {

		} else if ("broadcasting:16".equals(message)) {
			LogUtil.d("limit_multi_Login", "[" + TAG + "] >>> push, message=" + message);

			LimitMultipleLogins.procLimitMultiLogin(this, this);

		} else if ("synchronization:07".equals(message)) {
		}
	}

	/* Line-Begin */
	/**
	 * 라인 그리는 객체
	 */
	private LineDrawer getLineDrawer() {
		return mDocView.getLineDrawer();
	}

	/**
	 * 선택된 도구로 펜 작용셋팅
	 * @param selectedLineType
	 *            펜1 : 1, 펜2 : 2, 지우개 : 3
	 */
	private void setLineType(int selectedLineType) {
		// 이전 선작용 Type(Pen) 변수 값 저장
		if (mCurLineType == 1 || mCurLineType == 2) {
			mOldWriteeLineType = mCurLineType;
		}

		mOldLineType = mCurLineType;

		mCurLineType = selectedLineType;

		// 이전에 선택했던 것이 지우개이면 -> 지우개 선택 리셋
		if (3 == mOldLineType) {
			mDocView.resetSelectedEraser();
		}

		processSetLineType(NoteLineDataManager.getInstance().getLineItemForSetting(), selectedLineType);

		LineItem item = NoteLineDataManager.getInstance().getLineItemForSetting();

		// set
		getLineDrawer().setEraser(item.getEraser());
		getLineDrawer().setLineType(item.getLineType());
		getLineDrawer().setLineColorAlpah(item.getColorAlpha());
	}

	/*
	 * lineType : 1 이면 펜, 2 이면 형광펜, 3 이면 지우개
	 */
	private void processSetLineType(LineItem item, int selectedLineType) {
		switch (selectedLineType) {
			case 1:
				item.setEraser(false);
				item.setLineType(selectedLineType);
				item.setColorAlpha(255);
				break;
			case 2:
				item.setEraser(false);
				item.setLineType(selectedLineType);
				item.setColorAlpha(102); // 0.4
				break;
			case 3:
				item.setEraser(true);
				item.setLineType(selectedLineType);
				item.setColorAlpha(102); // 0.4
				break;
			default:
				break;
		}
	}

	/**
	 * 선 색상 설정.
	 * @param arr RGB 색상
	 */
	public void setLineColor(int[] arr) {
		processsetLineColor(NoteLineDataManager.getInstance().getLineItemForSetting(), arr);
	}

	// 컬러 셋팅
	private void processsetLineColor(LineItem item, int[] arr) {
		item.setColorRgb(arr);
		getLineDrawer().setLineColorRgb(item.getColorRgb());

		// set color alpha
		switch (item.getLineType()) {
			case 1:
				getLineDrawer().setLineColorAlpah(255);
				break;
			case 2:
			case 3:
				getLineDrawer().setLineColorAlpah(102);
				break;
			default:
				break;
		}
	}

	/**
	 * 선 두께 설정.
	 * @param width 선 두께
	 */
	private void setLineSize(int width) {
		LogUtil.d(TAG, "setLineSize:" + width);
		// The width is written to both the local and the sync line settings, as well as to the
		// drawer and the draw board, so that all of them agree.
		LineDataManager.getInstance().getLineItemForSetting().setLineSize(width);
		SyncLineDataManager.getInstance().getLineItemForSetting().setLineSize(width);

		getLineDrawer().setLineSize(width);

		mDocView.mDrawBoardMgn.setSettingSize(width);
	}
	/* Line-End */

	@Override
	protected void onStop() {
		super.onStop();
		mMemoControler.unRegUpdate();
		mMemoControler.dismissMemoPopup();
	}

	private void sendResultIntent() {
		Intent intent = new Intent();
		LogUtil.d(TAG, "sendResultIntent mAttchedFileID:" + mAttchedFileID + ", isOpened:" + isOpened + ", isUpdated:" + isUpdated + ", isNoted:" + isNoted + ", isMemoNoted:" + isMemoNoted);

		if (isOpened) {
			intent.putExtra("ATTACHED_FILE_ID", mAttchedFileID);
			intent.putExtra("UPDATE_YN", isUpdated);

			// 필기정보 여부는 Update 일때만 반영한다
			if (isUpdated) {
				intent.putExtra("NOTE_YN", isNoted);
			}
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED, intent);
		}
	}

	@Override
	protected void onDestroy() {
		// Bitmaps in the view tree are recycled before super.onDestroy, while the decor view can
		// still be reached.
		BitmpaRecycle.recursiveRecycle(getWindow().getDecorView());
		System.gc();

		LogUtil.d(TAG, "onDestroy2 mAttchedFileID:" + mAttchedFileID + ", isOpened:" + isOpened + ", isUpdated:" + isUpdated + ", isNoted:" + isNoted);

		super.onDestroy();
	}

	private void requestSetFavorite() {
		// The flag sent is the opposite of the current state, so each call toggles the favorite
		// state of the current page.
		mConnectManager.sendFavorite("0", mAttchedFileID, String.valueOf(mCurrentPage), isFavoritesPage ? "N" : "Y");
	}

	/**
	 * 페이지를 요청한다.
	 * @param page	페이지 번호
	 */
	private void requestPage(short page) {
		if (isFinishing()) return;

		if (offlineDocumentManager.isPageAvailable(page)) {
			// 아직 받지 않은 페이지 중 가장 작은 페이지를 요청한다
			short nextRequestPage = offlineDocumentManager.getMinPageIndexOfNoReceive();
			LogUtil.d("pagejump", "[" + TAG + "] isPageAvailable:" + page + ", requestPage, next=" + nextRequestPage);
			if (nextRequestPage != -1) {
				requestPage(nextRequestPage);
			}
		} else {
			// 총페이지 수 설정
			if (offlineDocumentManager.getTotalPage() < mTotalPage) {
				offlineDocumentManager.setTotalPage(mTotalPage);
				setPageNavi(); // 페이지 네비 변경
			}

			int total = offlineDocumentManager.getTotalPage();

			LogUtil.i("pagejump", "requestPage, request page = " + page + ", total : " + total);

			if (page > total && total != -1) {
				page = (short) total;
			}
			mRequestingPage = page;

			// 백그라운드 쓰레드를 이용하여 페이지 다운로드를 진행한다
			DownloadFile df = new DownloadFile(page, downloadUrl);
			new Thread(df).start(); // MAKE PAGE
		}
	}

	private void startFileViewer() {
		LogUtil.d(TAG, "startFileViewer mBookmarkPage:" + bookmarkPage + ", gotoPage:" + gotoPage);

		// A pending goto page takes priority over the bookmark and is consumed, being reset to 0,
		// so it is used only once.
		if (gotoPage != 0) {
			setPage(gotoPage, -1);
			gotoPage = 0;
		} else {
			setPage(bookmarkPage, -1);
		}
	}

	private void showProgressDialogForLoading() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				getPumpDlgMgr().showLoadingDialog(true, getString(R.string.loading), false);
			}
		});
	}

	private void closeProgressDialog() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				getPumpDlgMgr().showLoadingDialog(false, "");
			}
		});
	}

	/**
	 * 페이지 이동.
	 * @param page 이동할 페이지
	 * @param closeLoadingDialog 사용되지 않음
	 * @return boolean 이동 여부
	 */
	// 페이지 이동요청
	private synchronized boolean procMoveToPage(int page, boolean closeLoadingDialog) {
		LogUtil.d(TAG, "procMoveToPage:" + page);

		// 오프라인 문서 매니저 객체가 생성되기 전 Access 하지 않도록 예외처리
		if (offlineDocumentManager == null) return false;

		if (page <= 0) { // 0 페이지 이하 요청은 무시
			return false;
		}

		// 1.현재 원하는 페이지가 없으면 해당 페이지를 요청한다.
		if (!offlineDocumentManager.isPageAvailable(page)) {
			LogUtil.d(TAG, "pagejump !offlineDocumentManager.isPageAvailable page : " + page);

			// 요청한 페이지를 기억한다.
			mRequestingPage = (short) page;
			gotoPage = (short) page;
			mForceMovePageAfterLoading = (short) page;

			// 페이지 요청
			requestPage((short) page);
		}

		synchronized (mPageMoveLocker) {
			if (mDocView.isPageMoving()) {
				mDocView.setmIsForceBlock(false);
				lastMovePageIndex = page;
				return false;
			}
		}

		// 페이지 이동 중이면 Block 해제
		if (mDocView.isPageMoving()) {
			mDocView.setmIsForceBlock(false);
			return false;
		}

		// 3. 해당페이지로 이동
		moveToPage(page);

		return true;
	}

	/**
	 * A null xml still registers the page with addLinePage, so the page counts as loaded with no
	 * drawings. On a parser or IO exception the page is never registered.
	 */
	private void parsingXmlForLine(int pagenumber, String xml) {
		LineDataManager dataManager = LineDataManager.getInstance();

		if (xml == null) {
			dataManager.addLinePage(pagenumber);
			return;
		}

		Document doc = null;
		NodeList nodeList = null;

		try {
			ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes("UTF-8"));

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// 외부 엔티티 처리 차단
			try {
				// This rejects any DOCTYPE so that external entities cannot be resolved. If the
				// parser does not support this feature, the code falls back to only disabling
				// entity reference expansion.
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				dbf.setExpandEntityReferences(false);
			}
			DocumentBuilder builder;

			builder = dbf.newDocumentBuilder();

			doc = builder.parse(is);

			Element element = doc.getDocumentElement();

			// 그림 정보를 가지고 있는 g 엘레멘트를 가져온다.
			nodeList = element.getElementsByTagName("g");
			// 엘레멘트 개수 얻어오기
			int count = nodeList.getLength();

			// A single style object is reused for every <g>. parsingXmlForLine_STYLE overwrites
			// all style fields on each element, while the scale rates stay fixed per page.
			XML_STYLE style = new XML_STYLE();

			style.rateWidth = ImageInfoListManager.getInstance().getRateWidthForLocal(pagenumber);
			style.rateHeight = ImageInfoListManager.getInstance().getRateHeightForLocal(pagenumber);

			for (int i = 0; i < count; i++) {
				Node child = nodeList.item(i);

				// 노드가 엘레멘트이면...
				if (child.getNodeType() == Node.ELEMENT_NODE) {
					Element itemElement = (Element) child;

					// 스타일 관련 값들을 얻기 위함
					parsingXmlForLine_STYLE(itemElement, style);

					int type = getFiguretype(itemElement);

					switch (type) {
						case 0: // LINE
							parsingXmlForLine_LINE(pagenumber, itemElement, style, type);
							break;
						case 1: // STRAIGHTLINE
							parsingXmlForLine_STRAIGHTLINE(pagenumber, itemElement, style, type);
							break;
						case 2: // CHECKMARK
							parsingXmlForLine_CHECKMARK(pagenumber, itemElement, style, type);
							break;
						case 3: // RECTANGLE
							parsingXmlForLine_RECTANGLE(pagenumber, itemElement, style, type);
							break;
						case 4: // ROUNDRECT
							parsingXmlForLine_ROUNDRECT(pagenumber, itemElement, style, type);
							break;
						case 5: // OVAL
							parsingXmlForLine_OVAL(pagenumber, itemElement, style, type);
							break;
						default:
							break;
					}
				}
			}

			dataManager.addLinePage(pagenumber);

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The ellipse is stored as its bounding box, from centre minus radius to centre plus radius.
	 * For example cx=50, rx=10 at rateWidth 1 spans x from 40 to 60.
	 */
	private void parsingXmlForLine_OVAL(int page, Element e, XML_STYLE style, int type) {
		LineDataManager dataManager = LineDataManager.getInstance();

		Element ell = (Element) e.getElementsByTagName("ellipse").item(0);

		float cx = Float.parseFloat(ell.getAttributeNode("cx").getValue()) * style.rateWidth;
		float cy = Float.parseFloat(ell.getAttributeNode("cy").getValue()) * style.rateHeight;
		float rx = Float.parseFloat(ell.getAttributeNode("rx").getValue()) * style.rateWidth;
		float ry = Float.parseFloat(ell.getAttributeNode("ry").getValue()) * style.rateHeight;

		dataManager.startDrawingLine(cx - rx, cy - ry);
		dataManager.endDrawingLine(cx + rx, cy + ry);

		dataManager.addLine(style.lineType, style.lineSize, style.alpha, style.r, style.g, style.b, type);
	}

	/**
	 * A rounded rectangle is stored the same way as a plain rectangle, so its corner radius is
	 * dropped and only the type value differs.
	 */
	private void parsingXmlForLine_ROUNDRECT(int page, Element e, XML_STYLE style, int type) {
		parsingXmlForLine_RECTANGLE(page, e, style, type);
	}

	// TODO Rectangle과 roundrect 구분 명확하게 할것...
	private void parsingXmlForLine_RECTANGLE(int page, Element e, XML_STYLE style, int type) {
		LineDataManager dataManager = LineDataManager.getInstance();

		Element rec = (Element) e.getElementsByTagName("rect").item(0);

		float x = Float.parseFloat(rec.getAttributeNode("x").getValue()) * style.rateWidth;
		float y = Float.parseFloat(rec.getAttributeNode("y").getValue()) * style.rateHeight;
		float width = Float.parseFloat(rec.getAttributeNode("width").getValue()) * style.rateWidth;
		float height = Float.parseFloat(rec.getAttributeNode("height").getValue()) * style.rateHeight;

		dataManager.startDrawingLine(x, y);
		dataManager.endDrawingLine(x + width, y + height);

		dataManager.addLine(style.lineType, style.lineSize, style.alpha, style.r, style.g, style.b, type);
	}

	/**
	 * Only the second point of the "points" list is kept, as a single start point with no end.
	 * Fewer than two points, or a point that is not "x,y", adds nothing.
	 */
	private void parsingXmlForLine_CHECKMARK(int page, Element e, XML_STYLE style, int type) {
		LineDataManager dataManager = LineDataManager.getInstance();

		Element polyline = (Element) e.getElementsByTagName("polyline").item(0);

		String points = polyline.getAttributeNode("points").getValue();
		String[] pointArray = points.split(" ");

		if (pointArray.length > 1) {
			String[] coord = pointArray[1].split(",");

			if (coord.length == 2) {
				float x = Float.parseFloat(coord[0]) * style.rateWidth;
				float y = Float.parseFloat(coord[1]) * style.rateHeight;

				dataManager.startDrawingLine(x, y);
				dataManager.addLine(style.lineType, style.lineSize, style.alpha, style.r, style.g, style.b, type);
			}
		}
	}

	private void parsingXmlForLine_STRAIGHTLINE(int page, Element e, XML_STYLE style, int type) {
		LineDataManager dataManager = LineDataManager.getInstance();

		Element line = (Element) e.getElementsByTagName("line").item(0);

		float x1 = Float.parseFloat(line.getAttributeNode("x1").getValue()) * style.rateWidth;
		float y1 = Float.parseFloat(line.getAttributeNode("y1").getValue()) * style.rateHeight;
		float x2 = Float.parseFloat(line.getAttributeNode("x2").getValue()) * style.rateWidth;
		float y2 = Float.parseFloat(line.getAttributeNode("y2").getValue()) * style.rateHeight;

		dataManager.startDrawingLine(x1, y1);
		dataManager.endDrawingLine(x2, y2);

		dataManager.addLine(style.lineType, style.lineSize, style.alpha, style.r, style.g, style.b, type);
	}

	/**
	 * Each <line> adds only its x1,y1 point. The first point starts the stroke, the last ends and
	 * commits it, and the ones between extend it. With exactly one <line> the stroke is started
	 * but never committed, though getFiguretype routes that case to STRAIGHTLINE anyway.
	 */
	private void parsingXmlForLine_LINE(int page, Element e, XML_STYLE style, int type) {
		LineDataManager dataManager = LineDataManager.getInstance();

		NodeList lineList = e.getElementsByTagName("line");

		int lineCount = lineList.getLength();

		for (int i = 0; i < lineCount; i++) {
			Element line_Item = (Element) lineList.item(i);

			// x1, y1
			float x1 = Float.parseFloat(line_Item.getAttributeNode("x1").getValue()) * style.rateWidth;
			float y1 = Float.parseFloat(line_Item.getAttributeNode("y1").getValue()) * style.rateHeight;

			if (i == 0) {
				dataManager.startDrawingLine(x1, y1);
			} else if (i == lineCount - 1) {
				dataManager.endDrawingLine(x1, y1);
				dataManager.addLine(style.lineType, style.lineSize, style.alpha, style.r, style.g, style.b, type);
			} else {
				dataManager.moveDrawingLine(x1, y1);
			}
		}
	}

	// TODO 좋은 방법이 필요함.. 너무 Hard 코딩 스럽다.
	private class XML_STYLE {
		int lineType;
		int r;
		int g;
		int b;
		int alpha;
		int lineSize;

		float rateWidth;
		float rateHeight;
	}

	/**
	 * Expects at least three ';'-separated "name:value" entries in fixed order: opacity, then
	 * stroke color as rgb(r, g, b), then width. Fewer entries, a missing ':' or a non-integer
	 * width throws an unchecked exception that parsingXmlForLine does not catch. Only a bad
	 * opacity is tolerated and falls back to 1.0.
	 */
	private void parsingXmlForLine_STYLE(Element e, XML_STYLE style) {
		// stroke-opacity:0.7;stroke:rgb(255, 0, 0); stroke-width: 5
		String style_str = e.getAttributeNode("style").getValue();
		style_str = style_str.trim();

		// ; 단위로 분리
		String[] sc = style_str.split(";");

		// 공백 제거
		if (sc.length > 0) {
			for (int k = 0; k < sc.length; k++) {
				sc[k] = sc[k].trim();
			}
		}

		String style_Str0 = sc[0];
		String[] style0 = style_Str0.split(":");
		// [0] = stroke-opacity
		// [1] = 0.7

		String style_Str1 = sc[1];
		String[] style1 = style_Str1.split(":");

		String style_Str2 = sc[2];
		String[] style2 = style_Str2.split(":");

		style.lineSize = Integer.parseInt(style2[1].trim());

		// 색상 판별
		String[] str_color = style1[1].substring(4, style1[1].length() - 1).split(",");

		style.r = Integer.parseInt(str_color[0].trim());
		style.g = Integer.parseInt(str_color[1].trim());
		style.b = Integer.parseInt(str_color[2].trim());

		float opacity = 1.0F;

		try {
			opacity = Float.valueOf(style0[1]);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// The stored opacity does not set the alpha directly. It selects a line type, and the
		// alpha is then derived from that type, so two opacities that map to the same type draw
		// identically.
		style.lineType = LineDataBase.convertOpacityToLinType(opacity);
		// 투명도 확인
		style.alpha = LineDataBase.converLineTypeToAlpha(style.lineType);
	}

	/**
	 * The order of checks decides the shape. Several <line> children mean a freehand line (0) and
	 * exactly one means a straight line (1). After that polyline wins over rect, and rect over
	 * ellipse. A rect's rx attribute must be present and an integer, because rx "0" gives a
	 * rectangle (3) and any other value a rounded rectangle (4). A group with none of these falls
	 * back to 0.
	 */
	private int getFiguretype(Element e) {
		// line 개수로 판별
		if (e.getElementsByTagName("line").getLength() > 1) {
			return 0; // line
		} else if (e.getElementsByTagName("line").getLength() == 1) {
			return 1; // straight line
		} else {
			// polyline
			if (e.getElementsByTagName("polyline").getLength() > 0) {
				return 2; // check mark
			} else {
				NodeList list = e.getElementsByTagName("rect");

				if (list.getLength() > 0) {
					Element rect = (Element) list.item(0);

					int rx = Integer.parseInt(rect.getAttributeNode("rx").getValue());

					if (rx == 0) {
						return 3; // rectangle
					} else {
						return 4; // roundrect
					}
				} else {
					if (e.getElementsByTagName("ellipse").getLength() > 0) {
						return 5; // oval
					} else {
						return 0;
					}
				}
			}
		}
	}

	/**
	 * Despite the name, this installs the platform default trust managers, so HTTPS connections
	 * still validate certificates against the system store. It replaces the process-wide default
	 * socket factory for every later HttpsURLConnection, and on failure it only logs and leaves
	 * the previous factory in place.
	 */
	public static void trustAllHosts() {
		// Install the platform's default trust managers
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			TrustManager[] trustManagers = tmf.getTrustManagers();

			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, trustManagers, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onChangedLineSize(int start, int current) {
		LogUtil.d(TAG, "seekbar onChangedLineSize start:" + start + ",current:" + current);

		// A start value of 10 identifies the pen 1 slider. Any other value is treated as pen 2,
		// whose stored size is offset by 8 before it is applied. For example a current of 4 gives
		// a width of 12.
		if (start == 10) {
			PEN_1_SIZE = current;
			PUMPPreferences.getInstance().saveDocViewPen1Size(this, PEN_1_SIZE);
			setLineSize(PEN_1_SIZE);
		} else {
			PEN_2_SIZE = current;
			PUMPPreferences.getInstance().saveDocViewPen2Size(this, PEN_2_SIZE);
			setLineSize(8 + PEN_2_SIZE);
		}
		sendSettingToolToMemo();
	}
}
