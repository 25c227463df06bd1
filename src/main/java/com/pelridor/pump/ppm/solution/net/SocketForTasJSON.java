/*
 * Sends requests to a TAS server over one client connection that is rebuilt on demand, and routes
 * each reply to a parser, a UI update command or an error notice. Each public send method builds a
 * TasRequest with the JSON request builder and hands it to fireRequestToServer. That method queues
 * the request on a background handler thread, which connects if needed and writes it, and arms a
 * reply timeout. Requests the client reports as written stay in a pending list until a reply with
 * the same MESSAGE_ID removes them; one missed reply resends the list and a second in a row raises
 * an error. Replies arrive on the client's callback thread in onMessageReceived, which handles
 * session loss and re-login before handing successful replies to processResponse, and cleanup
 * tears the thread down until the next online send starts it again.
 */
package com.pelridor.pump.ppm.solution.net;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.hkmc.HkcmMdmManager;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000001;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000020;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageRequester;
import com.pelridor.pump.ppm.solution.ui.filebox.data.AddEdmDocRequester;
import com.pelridor.pump.ppm.solution.ui.filebox.data.EdmDocListRequester;
import com.pelridor.pump.ppm.solution.ui.filebox.data.EdmMenuListRequester;
import com.pelridor.pump.ppm.solution.ui.security.Poms;
import com.pelridor.pump.ppm.solution.util.DateUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.NetworkUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.google.gson.Gson;
import com.tion.solution.tmm.R;
import com.telvetia.meap.mas.tas.client.TasClient;
import com.telvetia.meap.mas.tas.client.listener.TasEventListener;
import com.telvetia.meap.mas.tas.client.message.TasMessage;
import com.telvetia.meap.mas.tas.client.message.TasRequest;
import com.telvetia.meap.mas.tas.client.message.TasResponse;
import com.telvetia.meap.mas.tas.client.ssl.TasClientSslConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.configuration.XMLConfiguration;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.handler.timeout.IdleStateEvent;

/**
 * Three kinds of thread touch an instance: callers of the send methods, the handler thread that
 * runs connect and writes requests, and the TAS client's own thread that delivers the
 * TasEventListener callbacks. The pending list is guarded by this object's lock in the
 * synchronized methods and blocks that share it.
 */
public class SocketForTasJSON implements TasEventListener {

	private final static String TAG = "SocketForTasJSON";
	
	private Context mContext = null;
	/**
	 * Replaced by connect each time a new connection is needed and set to null by disconnect; the
	 * handler thread reads it to write requests.
	 */
	private TasClient mTasClient = null;
	private String mServerIp;
	private int mServerPort;
	/**
	 * Builds each outgoing TasRequest, and also rebuilds a pending request through
	 * refreshTasRequest before it is resent.
	 */
	private RequestImpl mRequestJSON = null;
	/**
	 * Receives the body string of successful replies in processResponse, with one parse method per
	 * message ID.
	 */
	private ParsingImpl mProtocolParse = null;
	/**
	 * Created by startup and set to null by cleanup; fireRequestToServer calls startup again when
	 * it finds the handler null.
	 */
	private HandlerThread mSendingThread = null;
	private SendingHandler mSendingHandler = null;
	/**
	 * Hold the last pending request taken by sendMessageList and its refreshed copy; no other
	 * method reads them.
	 */
	private TasRequest oldReq, newReq = null;
	/**
	 * The latest reply, overwritten by each onMessageReceived call. makeLoginFailStatusMessage
	 * reads the body of this field rather than a parameter, so it always describes whichever reply
	 * was stored last.
	 */
	private TasResponse response = null;
	private short resultStatus = 0;
	/**
	 * bodyData is rewritten by processResponse for every dispatched reply and is null when the
	 * header's BODY_LENGTH is zero or less; recvMsgId holds the latest reply's MESSAGE_ID.
	 */
	private String bodyData, recvMsgId = null;
	private int bodyLength = 0;
	/**
	 * Protocol definition passed unchanged into every TasClient that connect builds.
	 */
	private XMLConfiguration mProtocolConfig = null;
	/**
	 * Result of the last TasClient.connect call; disconnect resets it, and procACTION_SEND_REQUEST
	 * reports a connection error when it is still false after connect.
	 */
	private boolean mIsTasConnected = false;
	/**
	 * Set by onChannelConnected and cleared by onChannelDisconnected; connect keeps the current
	 * client only while this is true.
	 */
	private boolean mIsTasClientChannelConnected = false;

	/**
	 * Requests the client has written that have no reply yet, in write order. onWriteRequested
	 * appends, removeTasRequest drops one by MESSAGE_ID, and clearSendMessageList and the resend
	 * path empty it.
	 */
	ArrayList<TasRequest> mSendMessageList = new ArrayList<TasRequest>();
	/**
	 * Reply timeouts since the last reply; onMessageReceived resets it to 0 and
	 * procACTION_CLIENT_TIMEOUT_OCCURS resets it once it reaches 2.
	 */
	private int mTimeoutCount = 0;

	/**
	 * Read once from AppDefine when the class is initialized; the values then stay fixed for every
	 * instance.
	 */
	private static final int TAS_CONNECT_TIMEOUT = AppDefine.getTasTimeout();
	private static final int TAS_IDLE_TIME = AppDefine.getTasIdleTime();
	/**
	 * Used only as the delay of the reply timeout message, plus 150 ms; the client's own read and
	 * write timeouts are set to 0 in connect.
	 */
	private static final int TAS_CLIENT_TIMEOUT = AppDefine.getTasReadTimeout();
	private static final int TAS_CONNECTION_CLOSE_TIMEOUT = AppDefine.getTasConnectionCloseTimeout();

	/**
	 * Asset file name of the key store opened when AppDefine.isUseTLS() is true.
	 */
	private static final String BKS_FILE_NAME = "mas.bks";

	/**
	 * True while a re-login started by processReSession awaits its reply. A successful login
	 * reply, a status 2 or 107 reply to M00000023, or a status 900 reply clears it.
	 */
	private boolean mIsSessionReConneting = false;

	/**
	 * Runs every network action on the background thread's looper, so connecting, writing, timeout
	 * handling and disconnecting after channel errors happen one at a time in posting order.
	 */
	private final class SendingHandler extends Handler {

		/** 명령 전송 */
		private static final int ACTION_SEND_REQUEST = 1;
		/** 서버 응답 타임아웃 */
		private static final int ACTION_CLIENT_TIMEOUT_OCCURS = 2;
		/** 네트워크 끊김 */
		private static final int ACTION_NET_DISCONNECTION = 3;

		public SendingHandler(Looper looper) {

			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			// msg.what selects the action; msg.obj carries the TasRequest for the send and timeout
			// actions.
			int action = msg.what;

			LogUtil.d("proc_network", "SendingHandler, handleMessage, -----------------------------------------------");

			switch (action) {
			case ACTION_SEND_REQUEST:

				LogUtil.d("proc_network", "SendingHandler, handleMessage, ACTION_SEND_REQUEST");

				procACTION_SEND_REQUEST(msg);

				break;

			case ACTION_CLIENT_TIMEOUT_OCCURS:

				LogUtil.d("proc_network", "SendingHandler, handleMessage, ACTION_CLIENT_TIMEOUT_OCCURS");

				procACTION_CLIENT_TIMEOUT_OCCURS(msg);

				break;

			case ACTION_NET_DISCONNECTION:

				LogUtil.d("proc_network", "SendingHandler, handleMessage, ACTION_NET_DISCONNECTION");

				// Posted by onChannelIdle and onExceptionCaught so the disconnect runs here rather
				// than on the client's callback thread; the next send then builds a new client in
				// connect.
				disconnect();

				break;
			default:
				break;
			}
		}
	}

	/**
	 * Only stores its inputs and creates the request builder and parser; no thread is started and
	 * no connection is opened until startup and the first send.
	 */
	public SocketForTasJSON(Context context, XMLConfiguration xmlConfig, String serverIp, int serverPort) {

		mContext = context;
		mProtocolConfig = xmlConfig;
		mRequestJSON = new RequestByJSON(mContext);
		mProtocolParse = new ParsingByJSON(mContext);
		mServerIp = serverIp;
		mServerPort = serverPort;
	}

	/**
	 * Starts the background looper thread at background priority and binds the handler to it.
	 * Until this has run, callbacks that post to mSendingHandler log and drop the event.
	 */
	public void startup() {

		mSendingThread = new HandlerThread("NetworkThread", Process.THREAD_PRIORITY_BACKGROUND);
		mSendingThread.start();

		mSendingHandler = new SendingHandler(mSendingThread.getLooper());
	}

	/**
	 * Closes the connection on the calling thread, then stops the looper, so queued sends and any
	 * pending timeout message are not delivered. The fields are nulled so the next
	 * fireRequestToServer restarts the thread.
	 */
	public void cleanup() {

		LogUtil.d("appdrop", "SocketForTasJSON, cleanup");

		disconnect();

		if (mSendingThread != null) {

			mSendingHandler.getLooper().quit();
			mSendingHandler = null;
			mSendingThread = null;
		}
	}

	/**
	 * Asset으로부터 BKS파일을 읽어들입니다.
	 */
	private InputStream loadBKS(Context context, String key) {
		// Returns null when the context is null, the key is empty or the asset cannot be opened;
		// the caller owns and closes the returned stream.
		InputStream BKS = null;
		if (context != null && !TextUtils.isEmpty(key)) {
			AssetManager mAssetManager = context.getResources().getAssets();

			try {
				BKS = mAssetManager.open(key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return BKS;
	}

	/**
	 * Builds a fresh TasClient for mServerIp and mServerPort, plain or over TLS per
	 * AppDefine.isUseTLS, registers this object as its listener and connects. Runs on the handler
	 * thread from procACTION_SEND_REQUEST. Any exception leaves mIsTasConnected false, because the
	 * disconnect call before it has already reset the flag.
	 */
	private void connect() {

		// Reuses the client only when both the channel callback and the client itself report a
		// live connection. Otherwise the old client is closed and a new one is built.
		if (mIsTasClientChannelConnected && mTasClient != null && mTasClient.isConnect()) {

			return;
		}

		// The old client is closed before its replacement is created, and its field and flag are
		// reset.
		disconnect();

		// Declared outside the try so the finally block can close the key store stream whether or
		// not the client was built.
		InputStream stream = null;
		try {

			if (AppDefine.isUseTLS()) {
				// TLS 프로토콜 사용일 경우
				// BKS 파일 읽기
				stream = loadBKS(mContext, BKS_FILE_NAME);

				// BKS 파일을 TasClientSslConfig 객체로 생성합니다.
				TasClientSslConfig tasClientSslConfig = new TasClientSslConfig("TLS", "X509", "", stream, "BKS");

				// TAS 클라이언트를 생성합니다.
				mTasClient = new TasClient(mServerIp, mServerPort, TAS_IDLE_TIME, mProtocolConfig, tasClientSslConfig);
			} else {
				// 평문 사용일 경우
				// TAS 클라이언트를 생성합니다.
				mTasClient = new TasClient(mServerIp, mServerPort, TAS_IDLE_TIME, mProtocolConfig);
			}
			// 접속 타임 아웃
			mTasClient.setConnectTimeoutMillis(TAS_CONNECT_TIMEOUT);

			// Read and write timeouts on the client are set to 0; how long a reply may take is
			// tracked by the delayed ACTION_CLIENT_TIMEOUT_OCCURS message that fireRequestToServer
			// posts.
			mTasClient.setReadTimeOut(0); // 소켓 Timeout 변경
			mTasClient.setWriteTimeOut(0); // 소켓 Timeout 변경

			// Registered before connect, so onChannelConnected, onWriteRequested and
			// onMessageReceived from this client reach this object.
			mTasClient.setTasEventListener(this);
			mTasClient.setIsPrintLog(AppDefine.getShowDebugMessage()); // TAS 클라이언트 로그
																		// 출력
			mTasClient.setIsPrintLogTasMessage(true, true);
			mTasClient.setIsPrintLogTasMessage(true, true, true);

			// Only this return value decides whether procACTION_SEND_REQUEST writes the request or
			// reports status 10000.
			mIsTasConnected = mTasClient.connect();

			LogUtil.d("proc_network", "connect, mIsTasConnected=" + mIsTasConnected + ", mServerIp : " + mServerIp + ", mServerPort : " + mServerPort);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed even when client creation throws; a null stream from loadBKS is
			// skipped.
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The client is taken under this object's lock, so that a disconnect posted from a channel
	 * callback cannot interleave with other synchronized list and send work, and closed outside
	 * it: the client's I/O thread may be waiting for that lock to hand on a reply, and the close
	 * waits for that thread. Exceptions from the library are swallowed so that the state is always
	 * reset.
	 */
	private void disconnect() {
		TasClient tasClient;
		synchronized (this) {
			tasClient = mTasClient;
			mTasClient = null;
			mIsTasConnected = false;
		}

		if (tasClient != null) {

			try {
				tasClient.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// SSO 타입 0에서 M00000001 로그인이 성공했는지 확인
	private boolean isSuccessLogin(String msgId, int status) {

		// Re-login handling applies only to SSO type 0; for any other type this returns false and
		// a login reply goes through the ordinary status handling.
		if (AppDefine.getUseSsoType() != 0) {

			return false;
		}

		// A login success means message ID M00000001 with status 0; for example, an M00000001
		// reply with status 104 returns false.
		if ("M00000001".equals(msgId) && 0 == status) {

			return true;
		}

		return false;
	}

	/**
	 * Builds a new list holding a refreshed copy of each entry from refreshTasRequest, in the same
	 * order; a null source yields an empty list. The source list is left as it is, so the caller
	 * clears it separately.
	 */
	private ArrayList<TasRequest> copySendMessageList(ArrayList<TasRequest> srcArrayList) {

		ArrayList<TasRequest> rtnArrayList = new ArrayList<TasRequest>();
		int size = 0;

		if (srcArrayList == null) {

			return rtnArrayList;
		}

		size = srcArrayList.size();

		if (size > 0) {

			for (int i = 0; i < size; i++) {

				TasRequest request = srcArrayList.get(i);
				rtnArrayList.add(mRequestJSON.refreshTasRequest(request));
			}
		}

		return rtnArrayList;
	}

	/**
	 * Refreshes and fires each request in order. Each goes back through fireRequestToServer, so
	 * each re-arms the reply timeout and, once written, is appended to mSendMessageList again by
	 * onWriteRequested.
	 */
	private void sendMessageList(ArrayList<TasRequest> srcArrayList) {

		int size = 0;

		if (srcArrayList == null) {

			return;
		}

		size = srcArrayList.size();

		if (size > 0) {

			for (int i = 0; i < size; i++) {

				oldReq = srcArrayList.get(i);
				newReq = mRequestJSON.refreshTasRequest(oldReq);
				fireRequestToServer(newReq);
			}
		}
	}

	/**
	 * Removes the first request whose header MESSAGE_ID equals msgId and returns true, or returns
	 * false when none matches or the list is null. One entry goes per call, so with two pending
	 * requests of the same ID one reply removes only one of them. An exception while reading a
	 * header ends the scan, and only a match found before it is removed.
	 */
	private synchronized boolean removeTasRequest(ArrayList<TasRequest> arrayList, String msgId) {

		if (arrayList == null) {

			return false;
		}

		TasRequest tasRequest = null;
		TasRequest findRequest = null;
		String tasRequestMsgId = null;

		try {

			for (Iterator<TasRequest> iter = arrayList.iterator(); iter.hasNext();) {

				tasRequest = iter.next();
				// The MESSAGE_ID is read from each request's platform header, the same key replies
				// carry in theirs.
				tasRequestMsgId = tasRequest.getPlatformHeader().getValue("MESSAGE_ID", String.class);

				// TextUtils.equals treats two nulls as equal, so a null msgId matches a pending
				// request whose header also yields null.
				if (TextUtils.equals(tasRequestMsgId, msgId)) {

					findRequest = tasRequest;
					break;
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		if (findRequest != null) {

			// The removal happens after the loop rather than through the iterator, using the
			// list's remove by object equality, which drops the first equal entry.
			arrayList.remove(findRequest);

			return true;
		}

		return false;
	}

	/**
	 * Logs the tag, the list size and each pending MESSAGE_ID, for tracing the pending queue.
	 */
	private void printSendMessageList(String act, ArrayList<TasRequest> arrayList) {

		if (arrayList == null) {

			LogUtil.d("proc_network", "[" + act + "]" + " printSendMessageList, _sendMessageList is null");
		}

		LogUtil.d("proc_network", "[" + act + "]" + " printSendMessageList, --------------------------------------------");
		LogUtil.d("proc_network", "[" + act + "]" + " printSendMessageList, size=" + arrayList.size());

		String getMessageId = null;
		for (Iterator<TasRequest> iter = arrayList.iterator(); iter.hasNext();) {

			TasRequest request = iter.next();

			getMessageId = request.getPlatformHeader().getValue("MESSAGE_ID", String.class);
			LogUtil.d("proc_network", "[" + act + "]" + " printSendMessageList, >>> message_id=" + getMessageId);
		}
	}

	/**
	 * With isReConneting true, one pending login request is dropped for SSO type 0 and the work is
	 * handed to processReSession, which starts a new login only when none is already in progress.
	 * With false, the pending list is copied with refreshed requests, emptied, and each copy is
	 * fired again. Synchronized so the copy and clear cannot interleave with onWriteRequested
	 * appending.
	 */
	private synchronized void allSendMessageList(boolean isReConneting) {

		if (isReConneting) {

			if (AppDefine.getUseSsoType() == 0) {

				removeTasRequest(mSendMessageList, "M00000001");
			}

			processReSession();
		} else {

			ArrayList<TasRequest> _sendMessageList = copySendMessageList(mSendMessageList);

			// Emptied before the resend because every copy is appended again once the client
			// writes it, so each resent request keeps a single entry.
			mSendMessageList.clear();
			sendMessageList(_sendMessageList);
		}
	}

	/**
	 * Public entry point that resends or re-logs according to the current mIsSessionReConneting
	 * flag.
	 */
	public void allSendMessageList() {

		allSendMessageList(mIsSessionReConneting);
	}

	/**
	 * Drops every pending request without sending it; a later timeout then has nothing to resend.
	 */
	public synchronized void clearSendMessageList() {

		if (mSendMessageList == null) {

			return;
		}

		mSendMessageList.clear();
	}

	/**
	 * Called on the client's thread when its channel opens; together with TasClient.isConnect it
	 * lets connect keep the current client.
	 */
	@Override
	public void onChannelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) {

		LogUtil.i(TAG, "#--> onChannelConnected");

		mIsTasClientChannelConnected = true;
	}

	/**
	 * Clearing the flag makes the next connect build a new client.
	 */
	@Override
	public void onChannelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e, boolean byRemote) {

		LogUtil.i(TAG, "#--> onChannelDisconnected");

		mIsTasClientChannelConnected = false;
	}

	/**
	 * Called as the client writes a message. Each written request is appended to the pending list
	 * under this object's lock, which is how a request becomes eligible for resend and for removal
	 * by its reply; messages without a request are ignored.
	 */
	@Override
	public void onWriteRequested(ChannelHandlerContext ctx, TasMessage tasMessage) {

		LogUtil.i(TAG, "#--> onWriteRequested");

		if (tasMessage.getTasRequest() != null) {

			synchronized (this) {
				mSendMessageList.add(tasMessage.getTasRequest());
			}
		}
	}

	/**
	 * An idle channel is treated as lost: a disconnect is queued on the handler thread rather than
	 * run here. If the handler is gone after cleanup, posting fails and the exception is logged.
	 */
	@Override
	public void onChannelIdle(ChannelHandlerContext ctx, IdleStateEvent e) {

		LogUtil.i(TAG, "#--> onChannelIdle, state : " + e.getState());

		try {

			Message msg = mSendingHandler.obtainMessage(SendingHandler.ACTION_NET_DISCONNECTION);
			mSendingHandler.sendMessage(msg);
		} catch (Exception ee) {

			LogUtil.e(TAG, "#--> onChannelIdle, ee.exception=" + ee.toString());
			ee.printStackTrace();
		}
	}

	/**
	 * Any channel exception also queues a disconnect on the handler thread; the log prints the
	 * cause's own cause, which can be null.
	 */
	@Override
	public void onExceptionCaught(ChannelHandlerContext ctx, Throwable cause) {

		LogUtil.i(TAG, "#--> onExceptionCaught, cause : " + cause.getCause());

		try {

			Message msg = mSendingHandler.obtainMessage(SendingHandler.ACTION_NET_DISCONNECTION);
			mSendingHandler.sendMessage(msg);
		} catch (Exception ee) {

			LogUtil.e(TAG, "#--> onExceptionCaught, ee.exception=" + ee.toString());
			ee.printStackTrace();
		}
	}

	/**
	 * Runs on the client's thread for each reply. Every reply resets the timeout count and cancels
	 * the pending timeout message, then the header status and MESSAGE_ID are stored in the shared
	 * fields. A successful re-login is finished first; otherwise the status decides what happens
	 * to the pending list and which UI command or error notice is sent, and only status 0 reaches
	 * processResponse. Exceptions are caught and printed rather than passed back to the client.
	 */
	@Override
	public void onMessageReceived(ChannelHandlerContext ctx, TasMessage tasMessage) {

		try {

			LogUtil.i(TAG, "#--> onMessageReceived");

			// Reset for every reply, whichever request it answers, so two timeouts must expire
			// with no reply between them before an error is raised.
			mTimeoutCount = 0;

			if (mSendingHandler == null) {

				LogUtil.e("proc_network", "onMessageReceived, SendingHandler is null");
				return;
			}

			// Cancels the single outstanding timeout message, even when it was armed for a later
			// request than the one being answered.
			mSendingHandler.removeMessages(SendingHandler.ACTION_CLIENT_TIMEOUT_OCCURS);

			response = tasMessage.getTasResponse();
			// STATUS_CODE is read as a Short; resultStatus stays in a field so the helpers called
			// for this reply see the same value.
			resultStatus = response.getPlatformHeader().getValue("STATUS_CODE", Short.class);
			recvMsgId = response.getPlatformHeader().getValue("MESSAGE_ID", String.class);

			LogUtil.d("proc_network", String.format("onMessageReceived, receive response for %s result is %d", recvMsgId, resultStatus));

			// With SSO type 0, a successful M00000001 reply enters this branch whether or not a
			// re-login was in progress.
			if (isSuccessLogin(recvMsgId, resultStatus)) {

				// A re-login was in flight: the flag is cleared and the login request is removed
				// from the pending list before queued work is resent.
				if (mIsSessionReConneting) {

					mIsSessionReConneting = false;

					removeTasRequest(mSendMessageList, recvMsgId);

					boolean isSsoType0 = (AppDefine.getUseSsoType() == 0) ? true : false;

					if (isSsoType0) {

						LogUtil.d("poms", "SocketforTasJSON, onMessageReceived, mIsSessionReConneting=" + mIsSessionReConneting);

						// BODY_LENGTH is cast straight to Integer; with a body, the login data is
						// parsed and Poms.procBranchSend decides whether the re-login continues
						// here.
						int bodyLength = (Integer) response.getPlatformHeader().getValue("BODY_LENGTH");
						if (bodyLength > 0) {

							String bodyData = response.getBody().getValue("BODY", String.class);
							// parsingLoginData returns the login fields as a map, which is both
							// passed to procBranchSend and wrapped for the UI commands below.
							HashMap<String, Object> parserLogin = ParsingByJSON.parsingLoginData(bodyData);

							LogUtil.d("poms", "[" + TAG + "]" + " session reconneting");

							// When procBranchSend returns false, three checks in order pick a UI
							// command: an HkcmMdmManager notice, then the upgrade flag, then a
							// public device mode change. Each of those clears the pending list
							// instead of resending it; when none applies, the reply is dispatched
							// and the pending requests are resent.
							if (!Poms.procBranchSend(true, parserLogin)) {

								ArrayList<Object> data = new ArrayList<Object>();
								// The parsed login map is wrapped in a one-item list, the shape
								// UpdateMain.updateRun and UpdateData take here.
								data.add(parserLogin);

								if (AppDefine.isUseHkmcMdm() && HkcmMdmManager.isShowNotice(data)) {
									clearSendMessageList();

									UpdateMain um = UpdateMain.getInstance();
									um.updateRun(TAG, Const.UiUpdateCommand.RESESSION_HKMC_MDM, data);
								} else {
									// UpdateData reads the "upgrade" key from the parsed login
									// map, with false passed as the default.
									boolean isUpgrade = new UpdateData(data).getBooleanItem("upgrade", false);

									if (isUpgrade) {
										clearSendMessageList();

										UpdateMain um = UpdateMain.getInstance();
										um.updateRun(TAG, Const.UiUpdateCommand.RESESSION_UPGRADE, data);
									} else if (UserAccountInfoManager.getInstance().isChangeIsPublicDeviceMode()) {
										clearSendMessageList();

										UpdateMain um = UpdateMain.getInstance();
										um.updateRun(TAG, Const.UiUpdateCommand.RESESSION_CHANGE_PUBLIC_DEVICE_MODE, data);
									} else {
										LogUtil.d("proc_network", "onMessageReceived, NO_SESSION, success, processResponse");

										// Dispatch comes before the resend, so the login result is
										// handled before the queued requests are posted again.
										processResponse(recvMsgId, response);

										allSendMessageList(false);
									}
								}

								// Every outcome of the false branch ends here, so the ordinary
								// status handling below does not run for this reply.
								return;
							}

							// procBranchSend returned true: the pending requests are discarded and
							// the reply is not dispatched.
							clearSendMessageList();

							return;
						}
					}

					// Reached for a re-login reply with no body; it is dispatched as a normal
					// login and the pending requests are resent.
					LogUtil.d("proc_network", "onMessageReceived, NO_SESSION, success, processResponse");

					processResponse(recvMsgId, response);

					allSendMessageList(false);

					return;
				} else {

					// No re-login was in progress: the reply goes through the ordinary handling
					// below, like any other status 0 reply.
					mIsSessionReConneting = false;
				}
			}

			// Status 0 removes the answered request and later reaches processResponse; every other
			// status removes or clears pending entries as below and ends in notifyRequestError
			// unless its branch returns first.
			if (resultStatus == 0) {

				removeTasRequest(mSendMessageList, recvMsgId);
			} else {

				// Status 2 clears the pending list and posts NO_SESSION without an error notice. A
				// status 2 reply to M00000023 instead ends any re-login, clears the list and posts
				// nothing.
				if (2 == resultStatus) {

					LogUtil.i(TAG, "onReceive, NO_SESSION, reSession");
					LogUtil.d("poms", "[" + TAG + "]" + " NO_SESSION reSession");

					if (TextUtils.equals(recvMsgId, "M00000023")) {

						LogUtil.i(TAG, "onReceive, NO_SESSION, reSession, LOGOUT=M00000023, return!!");
						LogUtil.d("poms", "[" + TAG + "]" + " NO_SESSION, reSession, LO GOUT=M00000023, return!!");

						mIsSessionReConneting = false;

						clearSendMessageList();

						return;
					} else {

						LogUtil.i(TAG, "onReceive, NO_SESSION, reSession, etc=" + recvMsgId + ", processReSession, call");
						LogUtil.d("poms", "[" + TAG + "]" + " NO_SESSION, reSession, etc=" + recvMsgId + ", processReSession, call");
					}

					clearSendMessageList();

					ArrayList<Object> data = new ArrayList<Object>();

					UpdateMain um = UpdateMain.getInstance();
					um.updateRun(TAG, Const.UiUpdateCommand.NO_SESSION, data);

					LogUtil.d("poms", "[" + TAG + "]" + " NO_SESSION um.updateRun(TAG, Const.UiUpdateCommand.NO_SESSION, data);");

					return;
				} else if (107 == resultStatus) {

					LogUtil.i(TAG, "onReceive, NO_SESSION, reSession");
					LogUtil.d("poms", "[" + TAG + "]" + " NO_SESSION reSession");

					if (TextUtils.equals(recvMsgId, "M00000023")) {

						LogUtil.i(TAG, "onReceive, NO_SESSION, reSession, LOGOUT=M00000023, return!!");
						LogUtil.d("poms", "[" + TAG + "]" + " NO_SESSION, reSession, LO GOUT=M00000023, return!!");

						mIsSessionReConneting = false;

						clearSendMessageList();

						return;
					} else {

						LogUtil.i(TAG, "onReceive, NO_SESSION, reSession, etc=" + recvMsgId + ", processReSession, call");
						LogUtil.d("poms", "[" + TAG + "]" + " NO_SESSION, reSession, etc=" + recvMsgId + ", processReSession, call");
					}

					clearSendMessageList();

					ArrayList<Object> data = new ArrayList<Object>();

					UpdateMain um = UpdateMain.getInstance();
					um.updateRun(TAG, Const.UiUpdateCommand.MULTI_LOGIN_NOTI, data);

					LogUtil.d("poms", "[" + TAG + "]" + " NO_SESSION um.updateRun(TAG, Const.UiUpdateCommand.NO_SESSION, data);");

					return;
				} else if (17 == resultStatus) {

					removeTasRequest(mSendMessageList, recvMsgId);
					clearSendMessageList();
				} else if (900 == resultStatus) {

					LogUtil.d("poms", "[" + TAG + "]" + " AUTH_FAIL_GSC");

					int bodyLength = (Integer) response.getPlatformHeader().getValue("BODY_LENGTH");
					if (bodyLength > 0) {

						String bodyData = response.getBody().getValue("BODY", String.class);
						ParsingByJSON.parsingLoginData(bodyData);
					}

					if (mIsSessionReConneting) {

						mIsSessionReConneting = false;

						clearSendMessageList();
					}
				} else {

					// Any other non-zero status only removes the answered request before the error
					// notice.
					removeTasRequest(mSendMessageList, recvMsgId);
				}
			}

			// Non-zero statuses stop here with an error notice, so processResponse is reached from
			// this path only for status 0.
			if (resultStatus != 0) {

				notifyRequestError(recvMsgId, resultStatus);
				return;
			}

			processResponse(recvMsgId, response);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Dispatches a reply by message ID to the matching parse method or UI update command. bodyData
	 * is refreshed first and left null when BODY_LENGTH is zero or less, and the parse methods
	 * receive it as it is. Unknown message IDs fall through without any action.
	 */
	private void processResponse(String messageId, TasResponse msg) {

		bodyData = null;
		// BODY_LENGTH is read as an untyped value and unboxed through an Integer cast; a missing
		// value throws here, and the exception is caught in onMessageReceived.
		bodyLength = (Integer) msg.getPlatformHeader().getValue("BODY_LENGTH");
		// Local copy that shadows the field; each branch tests this reply's own STATUS_CODE.
		short resultStatus = msg.getPlatformHeader().getValue("STATUS_CODE", Short.class);

		LogUtil.d(TAG, "processResponse msgID:" + messageId);

		if (bodyLength > 0) {
			bodyData = msg.getBody().getValue("BODY", String.class);
		} else {
			LogUtil.e(TAG, "onMessageReceived, body size is zero, return");
		}

		// M00000001 and M00000094 share a shape: for statuses 1, 17, 18, 100, 104 and 106 a login
		// map with status, error_msg, login false and upgrade false is posted as the M00000001
		// command, and any other status goes to parsingLogin.
		if ("M00000001".equals(messageId)) {

			UpdateMain um = UpdateMain.getInstance();
			HashMap<String, Object> loginInfo = new HashMap<String, Object>();

			// The text comes from makeLoginFailStatusMessage, which may read failure counts from
			// the stored reply body; status 106, for example, yields the fail_over_certi text.
			if (resultStatus == 1 || resultStatus == 17 || resultStatus == 18
					|| resultStatus == 100 || resultStatus == 106
					|| resultStatus == 104) {
				String errorMessage = makeLoginFailStatusMessage(resultStatus);
				loginInfo.put("status", (int) resultStatus);
				loginInfo.put("error_msg", errorMessage);
				loginInfo.put("login", false);
				loginInfo.put("upgrade", false);

				ArrayList<Object> data = new ArrayList<Object>();
				data.clear();
				data.add(loginInfo);

				um.updateRun(TAG, Const.UiUpdateCommand.M00000001, data);

			} else {
				mProtocolParse.parsingLogin(bodyData);
			}
		} else if ("M00000094".equals(messageId)) {
			UpdateMain um = UpdateMain.getInstance();
			HashMap<String, Object> loginInfo = new HashMap<String, Object>();

			if (resultStatus == 1 || resultStatus == 17 || resultStatus == 18
					|| resultStatus == 100 || resultStatus == 106
					|| resultStatus == 104) {
				// For M00000094 only status 104 differs, using the fail_certi_M00000094 text
				// instead of the generic login failure message.
				String errorMessage = resultStatus == 104 ?
						mContext.getResources().getString(R.string.fail_certi_M00000094) : makeLoginFailStatusMessage(resultStatus);
				loginInfo.put("status", (int) resultStatus);
				loginInfo.put("error_msg", errorMessage);
				loginInfo.put("login", false);
				loginInfo.put("upgrade", false);

				ArrayList<Object> data = new ArrayList<Object>();
				data.clear();
				data.add(loginInfo);

				um.updateRun(TAG, Const.UiUpdateCommand.M00000001, data);

			} else {
				mProtocolParse.parsingLogin(bodyData);
			}
		} else if ("M00000002".equals(messageId)) {
			// Most IDs follow this pattern: any status other than 1 is parsed, and status 1 posts
			// the ID's own UI command with no data. Many later IDs parse on any status other than
			// 1 and post nothing for status 1.
			if (resultStatus != 1) {
				mProtocolParse.parsingMeetingCount(bodyData);
			} else {
				UpdateMain um = UpdateMain.getInstance();
				um.updateRun(TAG, Const.UiUpdateCommand.M00000002, null);
			}

		} else if ("M00000003".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingMeetingList(bodyData);
			} else {
				UpdateMain um = UpdateMain.getInstance();
				um.updateRun(TAG, Const.UiUpdateCommand.M00000003, null);
			}

		} else if ("M00000004".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingAttendeeQuery(bodyData);
			} else {
				UpdateMain um = UpdateMain.getInstance();
				um.updateRun(TAG, Const.UiUpdateCommand.M00000004, null);
			}

		} else if ("M00000005".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingMeetingDetailInfo(bodyData);
			} else {
				UpdateMain um = UpdateMain.getInstance();
				um.updateRun(TAG, Const.UiUpdateCommand.M00000005, null);
			}

		} else if ("M00000006".equals(messageId)) {
			// Binary payloads are read from the body as byte arrays, under "image" here and "data"
			// for M00000011, M00000054 and M00000067, and passed to the parser along with
			// bodyData.
			byte[] image = (byte[]) msg.getBody().getValue("image");
			mProtocolParse.parsingAttendeeDetail(bodyData, image);

		} else if ("M00000007".equals(messageId)) {
			// 별도 처리 없음
		} else if ("M00000008".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingFileList(bodyData);
			} else {
				UpdateMain um = UpdateMain.getInstance();
				um.updateRun(TAG, Const.UiUpdateCommand.M00000008, null);
			}
		} else if ("M00000010".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingMetaSave(bodyData);
			} else {
				UpdateMain um = UpdateMain.getInstance();
				um.updateRun(TAG, Const.UiUpdateCommand.M00000010, null);
			}
		} else if ("M00000011".equals(messageId)) {
			byte[] image = (byte[]) msg.getBody().getValue("data");
			mProtocolParse.parsingPDV(bodyData, image);

		} else if ("M00000013".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingCalendarSchedule(bodyData);
			} else {
				UpdateMain um = UpdateMain.getInstance();
				um.updateRun(TAG, Const.UiUpdateCommand.M00000013, null);
			}
		} else if ("M00000014".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingPDVPageBroadCast(bodyData);
			}
		} else if ("M00000015".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingSynchronization(bodyData);
			} else {
				UpdateMain um = UpdateMain.getInstance();
				um.updateRun(TAG, Const.UiUpdateCommand.M00000015, null);
			}
		} else if ("M00000017".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingMeetingStateChange(bodyData);
			} else {
				UpdateMain um = UpdateMain.getInstance();
				um.updateRun(TAG, Const.UiUpdateCommand.M00000017, null);
			}
		} else if ("M00000018".equals(messageId)) {// MAS
													// Activation
			UpdateMain um = UpdateMain.getInstance();
			// Posted on every M00000018 reply, whatever its status, with no data.
			um.updateRun(TAG, Const.UiUpdateCommand.M00000018, null);
		} else if ("M00000019".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingSetPushAlarm(bodyData);
			} else {
				UpdateMain um = UpdateMain.getInstance();
				um.updateRun(TAG, Const.UiUpdateCommand.M00000019, null);
			}
		} else if ("M00000020".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingGetPushAlarm(bodyData);
			} else {
				UpdateMain um = UpdateMain.getInstance();
				um.updateRun(TAG, Const.UiUpdateCommand.M00000020, null);
			}
		} else if ("M00000021".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingMeetingProcess(bodyData);
			} else {
				UpdateMain um = UpdateMain.getInstance();
				um.updateRun(TAG, Const.UiUpdateCommand.M00000021, null);
			}
		} else if ("M00000022".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingPushOnOffInfo(bodyData);
			} else {
				UpdateMain um = UpdateMain.getInstance();
				um.updateRun(TAG, Const.UiUpdateCommand.M00000022, null);
			}
		} else if ("M00000023".equals(messageId)) {
			// M00000023 posts its command only for status 0; any other status does nothing here.
			if (resultStatus == 0) {
				UpdateMain um = UpdateMain.getInstance();
				um.updateRun(TAG, Const.UiUpdateCommand.M00000023, null);
			}
		} else if ("M00000024".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingMetaData(bodyData);
			}
		} else if ("M00000030".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingMetaDataShare(bodyData);

			}
		} else if ("M00000031".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingChatSend(bodyData);
			}
		} else if ("M00000032".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingChatReceive(bodyData);
			}
		} else if ("M00000035".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingPresenceCheck(bodyData);
			}
		} else if ("M00000036".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingKeepingMeeting(bodyData);
			}
		} else if ("M00000037".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingSearchForUser(bodyData);
			}
		} else if ("M00000038".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingAddMeetingAttendees(bodyData);
			}
		} else if ("M00000034".equals(messageId)) {
			// M00000034 and, further on, M00000091 only log whether the status was 0.
			if (resultStatus == 0) {
				LogUtil.d(TAG, "receive, UPDATE_PUSH_KEY, success");
			} else {
				LogUtil.d(TAG, "receive, UPDATE_PUSH_KEY, fail");
			}

		} else if ("M00000039".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingGetWritingShared(bodyData);
			}
		} else if ("M00000040".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingEdmRootList(bodyData);
			}
		} else if ("M00000041".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingEdmMenuList(bodyData);
			}
		} else if ("M00000042".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingEdmDocList(bodyData);
			}
		} else if ("M00000043".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingAddEdmDoc(bodyData);
			}
		} else if ("M00000044".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingPasswordChange(bodyData);
			}
		} else if ("M00000045".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingRemoveMetaData(bodyData);
			}
		}
		else if ("M00000046".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingDocumentConvertingCheck(bodyData);
			}
		}
		else if ("M00000047".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingAddMeetingCheckInOut(bodyData);
			}
		}
		else if ("M00000048".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingSyncZoomInOut(bodyData);
			}
		}
		else if ("M00000049".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000049(bodyData);
			}
		}
		else if ("M00000063".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000063(bodyData);
			}
		}
		else if ("M00000064".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000064(bodyData);
			}
		} else if ("M00000067".equals(messageId)) {
			if (resultStatus != 1) {
				byte[] image = (byte[]) msg.getBody().getValue("data");
				mProtocolParse.parsingM00000067(bodyData, image);
			}
		} else if ("M00000068".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000068(bodyData);
			}
		} else if ("M00000069".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000069(bodyData);
			}
		} else if ("M00000070".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000070(bodyData);
			}
		} else if ("M00000071".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000071(bodyData);
			}
		} else if ("M00000072".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000072(bodyData);
			}
		} else if ("M00000073".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000073(bodyData);
			}
		} else if ("M00000076".equals(messageId)) {
			LogUtil.d(TAG, "M00000076 메타저장 결과");
			if (resultStatus != 1) {
				mProtocolParse.parsingSignMetaSave(bodyData);
			} else {
				UpdateMain um = UpdateMain.getInstance();
				um.updateRun(TAG, Const.UiUpdateCommand.M00000076, null);
			}
		} else if ("M00000077".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000077(bodyData);
			}
		} else if ("M00000078".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000078(bodyData);
			}
		} else if ("M00000080".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000080(bodyData);
			}
		} else if ("M00000081".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000081(bodyData);
			}
		} else if ("M00000082".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000082(bodyData);
			}
		} else if ("M00000087".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000087(bodyData);
			}
		} else if ("M00000088".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000088(bodyData);
			}
		} else if ("M00000089".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000089(bodyData);
			}
		} else if ("M00000090".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000090(bodyData);
			}
		} else if ("M00000091".equals(messageId)) {
			if (resultStatus == 0) {
				LogUtil.d(TAG, "receive, M00000091, success");
			} else {
				LogUtil.d(TAG, "receive, M00000091, fail");
			}
		} else if ("S00000001".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingS00000001(bodyData);
			}
		} else if ("T00000002".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingT00000002(bodyData);
			}
		} else if ("M00000062".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingDocboxMeetList(bodyData);
			}
		} else if ("M00000074".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingMinutesList(bodyData);
			}
		} else if ("M00000052".equals(messageId)) {
			if (resultStatus != 1) {
				// The download-finish parsers for M00000052 and M00000055 take no body argument.
				mProtocolParse.parsingDocboxMeetDocDownloadFinish();
			}
		} else if ("M00000053".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingDocboxUploadDocList(bodyData);
			}
		} else if ("M00000054".equals(messageId)) {
			LogUtil.d(TAG, "DOCBOX_UPLOAD_DOC_DOWNLOAD 111");
			if (resultStatus != 1) {
				LogUtil.d(TAG, "DOCBOX_UPLOAD_DOC_DOWNLOAD 111222");
				byte[] image = (byte[]) msg.getBody().getValue("data");
				mProtocolParse.parsingDocboxUploadDocDownload(bodyData, image);
			}
		} else if ("M00000092".equals(messageId)) {
			LogUtil.d(TAG, "DOCBOX_META_DOWNLOAD");
			if (resultStatus != 1) {
				mProtocolParse.parsingDocboxMetaDownload(bodyData);
			}
		} else if ("M00000093".equals(messageId)) {
			LogUtil.d(TAG, "M00000093");
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000093(bodyData);
			}
		} else if ("M00000096".equals(messageId)) {
			LogUtil.d(TAG, "M00000096");
			// M00000096 posts its command on any status without reading the body.
			UpdateMain um = UpdateMain.getInstance();
			um.updateRun(TAG, Const.UiUpdateCommand.M00000096, null);
		} else if ("M00000055".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingDocboxUploadDocDownloadFinish();
			}
		} else if ("M00000056".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingUploadMetaData(bodyData);
			}
		} else if ("M00000084".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingEversafeToken(bodyData);
			}
		} else if ("M00000095".equals(messageId)) {
			if (resultStatus != 1) {
				mProtocolParse.parsingM00000095(bodyData);
			}
		} else if ("M00000100".equals(messageId)) {
            if (resultStatus != 1) {
                mProtocolParse.parsingM00000100(bodyData);
            }
        }
	}

	/**
	 * Builds a NetWorkError carrying the message ID, the status and a readable message, and hands
	 * it to procSend. Only M00000094 with status 104 uses a fixed text; every other pair goes
	 * through makeStatusMessage, so status 2 maps to the not_exist_session text.
	 */
	private void notifyRequestError(String msgId, short status) {

		NetWorkError values = new NetWorkError();
		values.message_id = msgId;
		values.status = status;
		if ("M00000094".equals(msgId) && status == 104) {
			values.errorMsg = mContext.getResources().getString(R.string.fail_certi_M00000094);
		} else {
			values.errorMsg = makeStatusMessage(status);
		}

		values.procSend();
	}

	/**
	 * 데이터 송신 메시지 처리
	 */
	private synchronized void fireRequestToServer(TasRequest request) {

		// Callers on any thread reach the handler through here under this object's lock. With no
		// network nothing is queued: a NetWorkError with status 10001 is sent at once for the
		// request's MESSAGE_ID, or for an empty ID if the header cannot be read.
		if (!NetworkUtil.isOnline(mContext)) {

			String msgId = "";

			try {

				msgId = request.getPlatformHeader().getValue("MESSAGE_ID", String.class);
			} catch (Exception e) {

				LogUtil.e(TAG, "fireRequestToServer, exception=" + e.toString());
			}

			LogUtil.d(TAG, "fireRequestToServer, not online, message_id=" + msgId);
			NetWorkError netWorkError = new NetWorkError();
			netWorkError.message_id = msgId;
			netWorkError.status = 10001;
			netWorkError.errorMsg = mContext.getResources().getString(R.string.connect_fail);

			netWorkError.procSend();

			return;
		}

		// The thread is restarted lazily after cleanup, so sending again needs no explicit startup
		// call.
		if (mSendingHandler == null) {

			LogUtil.d(TAG, "fireRequestToServer, mSendingHandler is null, run startUp!");
			startup();
		}

		// The send is queued before the timeout, so the handler writes the request before the
		// timeout message can run.
		Message msg = mSendingHandler.obtainMessage(SendingHandler.ACTION_SEND_REQUEST, request);
		mSendingHandler.sendMessage(msg);

		// Only the newest request keeps a timeout: an earlier request's message is removed here,
		// so missed replies are counted per timeout period rather than per request.
		mSendingHandler.removeMessages(SendingHandler.ACTION_CLIENT_TIMEOUT_OCCURS);

		/*
		 * response timeout check
		 */
		msg = mSendingHandler.obtainMessage(SendingHandler.ACTION_CLIENT_TIMEOUT_OCCURS, request);
		// The timeout fires 150 ms after the configured read timeout; with a setting of 10000 it
		// runs after 10150 ms unless a reply cancels it.
		mSendingHandler.sendMessageDelayed(msg, TAS_CLIENT_TIMEOUT + 150);
	}

	/**
	 * Starts at most one re-login at a time: it sets mIsSessionReConneting and, for SSO type 0,
	 * sends a login built from the employee number, password and group code saved in
	 * PUMPPreferences. Other SSO types set the flag without sending anything.
	 */
	private void processReSession() {

		if (mIsSessionReConneting == true) {

			LogUtil.d(TAG, "processReSession, mIsSessionReConneting is true, return");

			return;
		}

		try {

			// The flag is set before the login is sent, so a timeout or reply handled meanwhile
			// sees the re-login as under way.
			mIsSessionReConneting = true;

			String sawonNum = PUMPPreferences.getInstance().loadLoginEmployeeNum(mContext);
			String sawonPw = PUMPPreferences.getInstance().loadLoginEmployeePw(mContext);
			String groupCode = PUMPPreferences.getInstance().loadLoginGroupCode(mContext);
			String recentLoginIP = "";

			boolean isSsoType0 = (AppDefine.getUseSsoType() == 0) ? true : false;

			if (isSsoType0) {

				// The parameters are passed in group code, employee number, password order to
				// sendLogin. recentLoginIP is empty.
				sendLogin(groupCode, sawonNum, sawonPw, recentLoginIP);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Builds the login request and fires it like any other request; processReSession also calls
	 * this for re-login, passing an empty recent-login IP.
	 */
	public void sendLogin(String groupCoCd, String id, String pw, String sRecentLoginIP) throws Exception {

		TasRequest tasLoginRequest = mRequestJSON.makeLoginRequest(groupCoCd, id, pw, sRecentLoginIP);
		fireRequestToServer(tasLoginRequest);
	}

	/**
	 * The PIN variant passes the extra action argument to makeLoginPinRequest and is queued and
	 * timed like every other request.
	 */
	public void sendLoginByPin(String groupCoCd, String id, String pw, String sRecentLoginIP, String action) throws Exception {

		TasRequest tasLoginPinRequest = mRequestJSON.makeLoginPinRequest(groupCoCd, id, pw, sRecentLoginIP, action);
		fireRequestToServer(tasLoginPinRequest);
	}

	public void sendMeetingCount(String date, String type) throws Exception {

		TasRequest tasMeetingCountRequest = mRequestJSON.makeMeetingCountRequest(date, type);
		fireRequestToServer(tasMeetingCountRequest);
	}

	/**
	 * The two overloads differ only by the sub argument passed on to makeMeetingListRequest; both
	 * end in fireRequestToServer.
	 */
	public void sendMeetingList(String startDate, String endDate, String type, int startPage, String searchKey, int main) throws Exception {

		TasRequest tasMeetingListRequest = mRequestJSON.makeMeetingListRequest(startDate, endDate, type, startPage, searchKey, main);
		fireRequestToServer(tasMeetingListRequest);
	}

	public void sendMeetingList(String startDate, String endDate, String type, int startPage, String searchKey, int main, int sub) throws Exception {

		TasRequest tasMeetingListRequest = mRequestJSON.makeMeetingListRequest(startDate, endDate, type, startPage, searchKey, main, sub);
		fireRequestToServer(tasMeetingListRequest);
	}

	public void sendAttendeeQuery(String meetingId) throws Exception {

		TasRequest tasAttendeeQueryRequest = mRequestJSON.makeAttendeeQueryRequest(meetingId);
		fireRequestToServer(tasAttendeeQueryRequest);
	}

	public void sendAttendeeQuery(String meetingId, String attcFileId) throws Exception {

		TasRequest tasAttendeeQueryRequest = mRequestJSON.makeAttendeeQueryRequest(meetingId, attcFileId);
		fireRequestToServer(tasAttendeeQueryRequest);
	}

	/**
	 * The boxed isLogin is passed through as it is, so a null reaches makeMeetingDetailInfoRequest
	 * as null.
	 */
	public void sendMeetingDetailInfo(String mtngId, String mtngType, Boolean isLogin) throws Exception {

		TasRequest tasMeetingDetailInfoRequest = mRequestJSON.makeMeetingDetailInfoRequest(mtngId, mtngType, isLogin);
		fireRequestToServer(tasMeetingDetailInfoRequest);
	}

	public void sendMeetingDetailInfo(String mtngId, String mtngType) throws Exception {

		TasRequest tasMeetingDetailInfoRequest = mRequestJSON.makeMeetingDetailInfoRequest(mtngId, mtngType);
		fireRequestToServer(tasMeetingDetailInfoRequest);
	}

	public void sendAttendeeDetail(int userIdnfr) throws Exception {

		TasRequest tasRequestAttendeeDetail = mRequestJSON.makeAttendeeDetailRequest(userIdnfr);
		fireRequestToServer(tasRequestAttendeeDetail);
	}

	public void send0008(String meetingId, String type, String paperType) throws Exception {

		TasRequest tasRequestReq0008 = mRequestJSON.makeFileListRequest(meetingId, type, paperType);
		fireRequestToServer(tasRequestReq0008);
	}

	public void sendMetaData(String mtngId, String attcFileId, int page, String meta, String type) throws Exception {

		TasRequest tasRequestM00000010 = mRequestJSON.makeMetaDataSaveRequest(mtngId, attcFileId, page, meta, type);
		fireRequestToServer(tasRequestM00000010);
	}

	public void sendDocImageRequest(DocImageRequester docImageRequester) throws Exception {
		TasRequest tasDocImgRequester = mRequestJSON.makeDocImageRequest(docImageRequester);
		fireRequestToServer(tasDocImgRequester);
	}

	public void sendCalendarSchedule(String type, String month, String date) throws Exception {

		TasRequest tasRequestCalendarSchedule = mRequestJSON.makeCalendarScheduleRequest(type, month, date);
		fireRequestToServer(tasRequestCalendarSchedule);
	}

	public void sendMeetingStatus(String mtngId, String mtngStatus) throws Exception {

		TasRequest tasRequestPageBroadCast = mRequestJSON.makePageBroadCastRequest(mtngId, mtngStatus);
		fireRequestToServer(tasRequestPageBroadCast);
	}

	public void sendSync(String mtngId, boolean syncYn, int page, String attcFileId, boolean pageChange, boolean fileChange, boolean certification) throws Exception {

		TasRequest tasRequestPageBroadCast = mRequestJSON.makeSynchronizationRequest(mtngId, syncYn, page, attcFileId, pageChange, fileChange, certification);
		fireRequestToServer(tasRequestPageBroadCast);
	}

	public void sendMeetingStatusChange(String mtngId, String mtngStatus, boolean flag) throws Exception {

		TasRequest tasRequestMeetingStateChange = mRequestJSON.makeMeetingStateChangeRequest(mtngId, mtngStatus, flag);
		fireRequestToServer(tasRequestMeetingStateChange);
	}

	public void sendMeetingStatusChange(String mtngId, String mtngStatus, String mtngReptYn, String mtngType) throws Exception {

		TasRequest tasRequestMeetingStateChange = mRequestJSON.makeMeetingStateChangeRequest(mtngId, mtngStatus, mtngReptYn, mtngType);
		fireRequestToServer(tasRequestMeetingStateChange);
	}

	public void sendMeetingStatusChange(String mtngId, String mtngStatus, String dateTime, String mtngType, Boolean endMeetingPaper) throws Exception {

		TasRequest tasRequestMeetingStateChange = mRequestJSON.makeMeetingStateChangeRequest(mtngId, mtngStatus, dateTime, mtngType, endMeetingPaper);
		fireRequestToServer(tasRequestMeetingStateChange);
	}

	public void sendMeetingStatusChange(Boolean isFeedback, String mtngId, String mtngStatus, String dateTime, String mtngType) throws Exception {

		TasRequest tasRequestMeetingStateChange = mRequestJSON.makeMeetingStateChangeRequest(isFeedback, mtngId, mtngStatus, dateTime, mtngType);
		fireRequestToServer(tasRequestMeetingStateChange);
	}

	public void sendHostChange(String mtngId, String hostId, String attcFileId) throws Exception {

		TasRequest tasRequestChangeHost = mRequestJSON.requestChangeHost(mtngId, hostId, attcFileId);
		fireRequestToServer(tasRequestChangeHost);
	}

	public void sendSetPushAlarm(ResponseM00000020 r0000020) throws Exception {

		TasRequest tasRequestChangeHost = mRequestJSON.requestSetPushAlarm(r0000020);
		fireRequestToServer(tasRequestChangeHost);
	}

	public void sendGetPushAlarm() throws Exception {

		TasRequest tasRequestChangeHost = mRequestJSON.requestGetPushAlarm();
		fireRequestToServer(tasRequestChangeHost);
	}

	public void sendMeetingProcess(String mtngId) throws Exception {

		TasRequest tasRequestChangeHost = mRequestJSON.requestMeetingProcess(mtngId);
		fireRequestToServer(tasRequestChangeHost);
	}

	public void sendPushOnOffInfo() throws Exception {

		TasRequest tasRequestChangeHost = mRequestJSON.requestPushOnOffInfo();
		fireRequestToServer(tasRequestChangeHost);
	}

	public void sendLogout() throws Exception {

		TasRequest tasRequestChangeHost = mRequestJSON.requestLogout();
		fireRequestToServer(tasRequestChangeHost);
	}

	public void sendMetaQuery(String mtngId, String attcFileId, int page) throws Exception {

		TasRequest taqRequestGetMetaData = mRequestJSON.requestMetaQuery(mtngId, attcFileId, page);
		fireRequestToServer(taqRequestGetMetaData);
	}

	public void sendMetaQuery(String mtngId, String attcFileId, int userId, int page) throws Exception {

		TasRequest taqRequestGetMetaData = mRequestJSON.requestMetaQuery(mtngId, attcFileId, userId, page);
		fireRequestToServer(taqRequestGetMetaData);
	}

	public void sendMetaQuery(String mtngId, String attcFileId, int page, boolean showMeta) throws Exception {

		TasRequest taqRequestGetMetaData = mRequestJSON.requestMetaQuery(mtngId, attcFileId, page, showMeta);
		fireRequestToServer(taqRequestGetMetaData);
	}

	public void sendMetaQuery(boolean isPIPMode, String mtngId, String attcFileId, int page) throws Exception {

		TasRequest taqRequestGetMetaData = mRequestJSON.requestMetaQueryPIP(isPIPMode, mtngId, attcFileId, page);
		fireRequestToServer(taqRequestGetMetaData);
	}

	public void sendDataboxMetaQuery(String attcFileId, int startIdx, int reqPerCnt) throws Exception {

		TasRequest requestMetaQueryTas = mRequestJSON.requestDataboxMetaQuery(attcFileId, startIdx, reqPerCnt);
		fireRequestToServer(requestMetaQueryTas);
	}

	public void sendMetaDataForShare(String mtngId, String attcFileId, int page, String json) throws Exception {

		TasRequest tasRequestBroadCastSaveShare = mRequestJSON.makeMetaDataSaveRequestForShare(mtngId, attcFileId, page, json);
		fireRequestToServer(tasRequestBroadCastSaveShare);
	}

	public void sendSignMetaData(String mtngId, String attcFileId, String userIdnfr, String signYn, String date, String meta) throws Exception {

		TasRequest signmetaSaveRequest = mRequestJSON.makeSignMetaDataSaveRequest(mtngId, attcFileId, userIdnfr, signYn, date, meta);
		fireRequestToServer(signmetaSaveRequest);
	}

	public void sendChatMsg(String mtngId, String msg, short type, String senderId, String receiverId) throws Exception {

		TasRequest sendRequestChatMsg = mRequestJSON.makeSendChatMsg(mtngId, msg, type, senderId, receiverId);
		fireRequestToServer(sendRequestChatMsg);
	}

	public void sendReceiveChatMsg(String mtngId, int page, int attcFileId, short type, String messageId) throws Exception {
		TasRequest receiveRequestChatMsg = mRequestJSON.makeReceiveChatMsg(mtngId, page, attcFileId, type, messageId);
		fireRequestToServer(receiveRequestChatMsg);
	}

	/**
	 * From here on the senders declare no throws clause, so callers need no try block around them.
	 */
	public void sendUpdatePushKey() {

		TasRequest tasRequestUpdatePushKey = mRequestJSON.requestUpdatePushKey();
		fireRequestToServer(tasRequestUpdatePushKey);
	}

	public void sendPresenceCheck(String mtngId) {
		TasRequest tasRequestPresenceCheck = mRequestJSON.requestPresenceCheck(mtngId);
		fireRequestToServer(tasRequestPresenceCheck);
	}

	public void sendKeepingMeeting(String mtngId) {
		TasRequest tasRequestKeepingMeeting = mRequestJSON.requestKeepingMeeting(mtngId);
		fireRequestToServer(tasRequestKeepingMeeting);
	}

	public void sendSearchForUser(String mtngId, String searchKey, int pageSize, int currentPage) {
		TasRequest tasRequestSearchForUser = mRequestJSON.requestSearchForUser(mtngId, searchKey, pageSize, currentPage);
		fireRequestToServer(tasRequestSearchForUser);
	}

	public void sendAddMeetingAttendees(String mtngId, String userIdnfr, String name) {
		TasRequest tasRequestAddMeetingAttendees = mRequestJSON.requestAddMeetingAttendees(mtngId, userIdnfr, name);
		fireRequestToServer(tasRequestAddMeetingAttendees);
	}

	public void sendAddMeetingAttendees(String mtngId, String userIdnfr, String name, String mJoinMeetingOpenYn) {
		TasRequest tasRequestAddMeetingAttendees = mRequestJSON.requestAddMeetingAttendees(mtngId, userIdnfr, name, mJoinMeetingOpenYn);
		fireRequestToServer(tasRequestAddMeetingAttendees);
	}

	public void sendGetWritingShared(String mtngId, String attcFileId, int page) {
		TasRequest tasRequestReqGetWritingShared = mRequestJSON.requestGetWritingShared(mtngId, attcFileId, page);
		fireRequestToServer(tasRequestReqGetWritingShared);
	}

	public void sendEdmRootList() {
		TasRequest tasRequestEdmRootList = mRequestJSON.requestEdmRootList();
		fireRequestToServer(tasRequestEdmRootList);
	}

	public void sendEdmMenuList(EdmMenuListRequester edmMenuListRequester) {
		TasRequest tasRequestEdmMenuList = mRequestJSON.requestEdmMenuList(edmMenuListRequester);
		fireRequestToServer(tasRequestEdmMenuList);
	}

	public void sendEdmDocList(EdmDocListRequester edmDocListRequester) {
		TasRequest tasRequestOrganizationEdmDocList = mRequestJSON.requestEdmDocList(edmDocListRequester);
		fireRequestToServer(tasRequestOrganizationEdmDocList);
	}

	public void sendAddEdmDoc(AddEdmDocRequester addEdmDocRequester) {
		TasRequest tasRequestAddEdmDoc = mRequestJSON.requestAddEdmDoc(addEdmDocRequester);
		fireRequestToServer(tasRequestAddEdmDoc);
	}

	public void sendPasswordChange(String employeeNo, String passwordOld, String passwordNew) {
		TasRequest tasRequestPasswordChange = mRequestJSON.requestPasswordChange(employeeNo, passwordOld, passwordNew);
		fireRequestToServer(tasRequestPasswordChange);
	}

	public void sendRemoveMetaData(String userIdnfr, String mtngId, String attcFileId, int page, boolean syncYn) {
		TasRequest tasRequestRemoveMetaData = mRequestJSON.requestRemoveMetaData(userIdnfr, mtngId, attcFileId, page, syncYn);
		fireRequestToServer(tasRequestRemoveMetaData);
	}

	public void sendDocumentConvertingCheck(String attcFileId, String attcFileName, short startIdx, String appVersion) {
		TasRequest tasRequestDocumentConvertingCheck = mRequestJSON.requestDocumentConvertingCheck(attcFileId, attcFileName, startIdx, appVersion);
		fireRequestToServer(tasRequestDocumentConvertingCheck);
	}

	public void sendAddMeetingCheckInOut(String mtngId, String userIdnfr, String attendanceYn) {
		TasRequest tasRequestAddMeetingCheckInOut = mRequestJSON.requestAddMeetingCheckInOut(mtngId, userIdnfr, attendanceYn);
		fireRequestToServer(tasRequestAddMeetingCheckInOut);
	}

	public void sendSyncZoomInOut(String mtngId, String attcFileId, String zoomFactor, String originX, String originY, String dpi) {
		TasRequest tasRequestSyncZoomInOut = mRequestJSON.requestSyncZoomInOut(mtngId, attcFileId, zoomFactor, originX, originY, dpi);
		fireRequestToServer(tasRequestSyncZoomInOut);
	}

	/**
	 * Takes the same credentials as sendLogin except the recent-login IP.
	 */
	public void sendS00000001(String groupCoCd, String id, String pw) {

		TasRequest requestS00000001 = mRequestJSON.requestS00000001(groupCoCd, id, pw);
		fireRequestToServer(requestS00000001);
	}

	public void sendT00000002() {

		TasRequest requestT00000002 = mRequestJSON.requestT00000002();
		fireRequestToServer(requestT00000002);
	}

	/**
	 * The pointer fields are passed as strings in the order the builder takes them; only userId
	 * and page are numbers.
	 */
	public void sendM00000049(int userId, String mtngId, String attcFileId, int page, String x, String y,
			String pointerColor, String pointerSize, String pointerShape) {

		TasRequest requestM00000049 = mRequestJSON.requestM00000049(userId, mtngId, attcFileId, page, x, y, pointerColor,
				pointerSize, pointerShape);
		fireRequestToServer(requestM00000049);
	}

	public void sendDocboxMeetDocList(String meetingID) {
		TasRequest docboxMeetDocListRequester = mRequestJSON.requestDocboxMeetDocList(meetingID);
		fireRequestToServer(docboxMeetDocListRequester);
	}

	public void sendDocboxMeetDocDownload(String mtngId, String attcFileId, String appVersion, String attcFileName, String startIdx, String reqPerCnt, boolean reqMetaYn) {
		TasRequest docBoxMeetDocDownloadRequester = mRequestJSON.requestDocboxMeetDocDownload(mtngId, attcFileId, appVersion, attcFileName, startIdx, reqPerCnt,
				reqMetaYn);
		fireRequestToServer(docBoxMeetDocDownloadRequester);
	}

	public void sendDocboxMeetDocDownloadFinish(String mtngId, String attcFileId, String downloadUuid) {
		TasRequest tasDocBoxMeetDocDownloadFinish = mRequestJSON.requestDocboxMeetDocDownloadFinish(mtngId, attcFileId, downloadUuid);
		fireRequestToServer(tasDocBoxMeetDocDownloadFinish);
	}

	public void sendDocboxUploadDocList(String docId, String docGubnCd, String sortType, String sortAscDesc, String startPage, String listPerPage) {
		LogUtil.d(TAG, "sendDocboxUploadDocList docId:" + docId + "docGubnCd:" + docGubnCd);
		TasRequest tasDocBoxUploadDocListRequester = mRequestJSON.requestDocboxUploadDocList(docId, docGubnCd, sortType, sortAscDesc, startPage,
				listPerPage);
		fireRequestToServer(tasDocBoxUploadDocListRequester);
	}

	public void sendDocboxUploadDocDownload(String attcFileId, String appVersion, String attcFileName, String startIdx, String reqPerCnt, boolean reqMetaYn) {
		TasRequest tasDocBoxMeetDocDownloadRequester = mRequestJSON.requestDocboxUploadDocDownload(attcFileId, appVersion, attcFileName, startIdx, reqPerCnt,
				reqMetaYn);
		fireRequestToServer(tasDocBoxMeetDocDownloadRequester);
	}

	public void sendDocboxUploadDocDownloadFinish(String attcFileId, String downloadUuid) {
		TasRequest tasDocBoxMeetDocDownloadFinish = mRequestJSON.requestDocboxUploadDocDownloadFinish(attcFileId, downloadUuid);
		fireRequestToServer(tasDocBoxMeetDocDownloadFinish);
	}

	/**
	 * The fourteen arguments go to requestUploadMetaData in the same order; since most are
	 * Strings, a swapped pair would still compile.
	 */
	public void sendAddMetaComment(boolean memoManager, String attcFileId, String type, String title, String noteId, String mtngId, String page, String meta,
	                               String memoData, int totalPage, String lastPageFlag, String boardContents, String boardTag, String docId) {
		TasRequest tasRequestUpdateMeta = mRequestJSON.requestUploadMetaData(memoManager, attcFileId, type, title, noteId, mtngId, page,
				meta, memoData, totalPage, lastPageFlag, boardContents, boardTag, docId);

		fireRequestToServer(tasRequestUpdateMeta);
	}

	public void sendMemoList(String mtngId, String attcFileId, String page, String type, String noteId, String startIdx,
	                         String reqPerCnt) {
		TasRequest tasRequestReqMemoList = mRequestJSON.requestMemoList(mtngId, attcFileId, page, type, noteId, startIdx, reqPerCnt);
		fireRequestToServer(tasRequestReqMemoList);
	}

	public void sendMetaCommentList(String type, String noteId, String attcFileId, String mtngId, String page) {
		TasRequest tasRequestMetaCommentList = mRequestJSON.requestMetaDataList(type, noteId, attcFileId, mtngId, page);
		fireRequestToServer(tasRequestMetaCommentList);
	}

	public void sendDeleteMemo(String memoId) {
		TasRequest tasRequestReqDeleteMemo = mRequestJSON.requestDeleteMemo(memoId);
		// Only this sender checks for a null request; when requestDeleteMemo returns null nothing
		// is queued and no error is raised.
		if (tasRequestReqDeleteMemo != null)
			fireRequestToServer(tasRequestReqDeleteMemo);
	}

	public void sendDocboxMeetList(String startDate, String endDate, String searchText, short searchFolder, String orderBy, String order, String pageIndex, String listCount) {
		TasRequest docboxMeetListRequester = mRequestJSON.requestDocboxMeetList(startDate, endDate, searchText, searchFolder, orderBy, order, pageIndex, listCount);
		fireRequestToServer(docboxMeetListRequester);
	}

	/**
	 * Three overloads choose the requestM00000063 variant by argument types: page alone, userId
	 * plus page, or a docGubnCd string.
	 */
	public void sendM00000063(String mtngId, String attcFileId, int page) {
		TasRequest tasRequestM00000063 = mRequestJSON.requestM00000063(mtngId, attcFileId, page);
		fireRequestToServer(tasRequestM00000063);
	}

	public void sendM00000063(String mtngId, String attcFileId, int userId, int page) {
		TasRequest tasRequestM00000063 = mRequestJSON.requestM00000063(mtngId, attcFileId, userId, page);
		fireRequestToServer(tasRequestM00000063);
	}

	public void sendM00000063(String mtngId, String attcFileId, String docGubnCd) {
		TasRequest tasRequestM00000063 = mRequestJSON.requestM00000063(mtngId, attcFileId, docGubnCd);
		fireRequestToServer(tasRequestM00000063);
	}

	public void sendM00000064(String mtngId, String attcFileId, String type, short page, HashMap<String, String> memoData) {
		TasRequest tasRequestM00000064 = mRequestJSON.requestM00000064(mtngId, attcFileId, type, page, memoData);
		fireRequestToServer(tasRequestM00000064);
	}

	public void sendM00000064(String mtngId, String attcFileId, String type, String docGubnCd, short page,
			HashMap<String, String> memoData) {
		TasRequest tasRequestM00000064 = mRequestJSON.requestM00000064(mtngId, attcFileId, type, docGubnCd, page, memoData);
		fireRequestToServer(tasRequestM00000064);
	}

	public void sendM00000067(String attcFileId, String appVersion, String attcFileName, String startIdx, String reqPerCnt) {
		TasRequest tasRequestM00000067 = mRequestJSON.requestM00000067(attcFileId, appVersion, attcFileName, startIdx, reqPerCnt);
		fireRequestToServer(tasRequestM00000067);
	}

	public void sendM00000067(String attcFileId, String appVersion, String attcFileName, String startIdx, String reqPerCnt, String mtngId) {
		TasRequest tasRequestM00000067 = mRequestJSON.requestM00000067(attcFileId, appVersion, attcFileName, startIdx, reqPerCnt, mtngId);
		fireRequestToServer(tasRequestM00000067);
	}

	public void sendM00000068(String mtngId, String attcFileId, String voicePermitYn) {
		TasRequest tasRequestM00000068 = mRequestJSON.requestM00000068(mtngId, attcFileId, voicePermitYn);
		fireRequestToServer(tasRequestM00000068);
	}

	public void sendM00000069(String mtngId) {
		TasRequest tasRequestM00000069 = mRequestJSON.requestM00000069(mtngId);
		fireRequestToServer(tasRequestM00000069);
	}

	public void sendM00000070(String mtngId, String attcFileId, String minutesId) {
		TasRequest tasRequestM00000070 = mRequestJSON.requestM00000070(mtngId, attcFileId, minutesId);
		fireRequestToServer(tasRequestM00000070);
	}

	public void sendM00000071(String mtngId) {
		TasRequest tasRequestM00000071 = mRequestJSON.requestM00000071(mtngId);
		fireRequestToServer(tasRequestM00000071);
	}

	public void sendM00000072(String ssid, String ip, String bssid, String requestCode) {
		TasRequest tasRequestM00000072 = mRequestJSON.requestM00000072(ssid, ip, bssid, requestCode);
		fireRequestToServer(tasRequestM00000072);
	}

	public void sendM00000073(String employeeNo) {
		TasRequest tasRequestM00000073 = mRequestJSON.requestM00000073(employeeNo);
		fireRequestToServer(tasRequestM00000073);
	}

	public void sendM00000074(String mtngId, String chattingYn) {
		TasRequest tasRequestM00000074 = mRequestJSON.requestM00000074(mtngId, chattingYn);
		fireRequestToServer(tasRequestM00000074);
	}

	/**
	 * Shares the builder name with sendM00000074 but calls its five-argument overload.
	 */
	public void sendMinutesList(String searchText, String orderBy, String order, String pageIndex, String listCount) {
		LogUtil.d(TAG, "M00000074 sendMinutesList");
		TasRequest minutesListRequester = mRequestJSON.requestM00000074(searchText, orderBy, order, pageIndex, listCount);
		fireRequestToServer(minutesListRequester);
	}

	public void sendM00000077(String startDate, String endDate) {
		TasRequest tasRequestM00000077 = mRequestJSON.requestM00000077(startDate, endDate);
		fireRequestToServer(tasRequestM00000077);
	}

	public void sendM00000078(String mtngId, String attcFileId, String page, String favoriteYn) {
		TasRequest tasRequestM00000078 = mRequestJSON.requestM00000078(mtngId, attcFileId, page, favoriteYn);
		fireRequestToServer(tasRequestM00000078);
	}

	public void sendM00000080(String mtngId, String attcFileId) {
		TasRequest tasRequestM00000080 = mRequestJSON.requestM00000080(mtngId, attcFileId);
		fireRequestToServer(tasRequestM00000080);
	}

	public void sendM00000081(String userIdnfrs, String attcFileIds) {
		TasRequest tasRequestM00000081 = mRequestJSON.requestM00000081(userIdnfrs, attcFileIds);
		fireRequestToServer(tasRequestM00000081);
	}

	public void sendM00000081(String userIdnfrs, String attcFolderIds, String attcFileIds) {
		TasRequest tasRequestM00000081 = mRequestJSON.requestM00000081(userIdnfrs, attcFolderIds, attcFileIds);
		fireRequestToServer(tasRequestM00000081);
	}

	public void sendM00000082(String mtngId, String attcFileId) {
		TasRequest tasRequestM00000082 = mRequestJSON.requestM00000082(mtngId, attcFileId);
		fireRequestToServer(tasRequestM00000082);
	}

	public void sendEversafeToken(String securityToken) {
		TasRequest tasRequestM00000084 = mRequestJSON.requestEversafeToken(securityToken);
		fireRequestToServer(tasRequestM00000084);
	}

	/**
	 * The 24 String arguments go to requestM00000087 in declaration order; since all are Strings,
	 * the compiler cannot catch a swapped pair.
	 */
	public void sendM00000087(String mtngMeetingType,
			String alldayYn,
			String mtngStrtHour,
			String mtngStrtMin,
			String mtngEndHour,
			String mtngEndMin,
			String deletePeriod,
			String mergeDocFileName,
			String mergeDocYn,
			String mtngTitl,
			String ncryAlertGubnCd,
			String ncryAlertYn,
			String sendEmailYn,
			String mtngRoomId,
			String unspecifiedRoom,
			String mtngSmmrCntn,
			String mtngStrtYmd,
			String mainUserIdnfr,
			String userIdnfr,
			String dataBoxAttcFile,
			String attcFileIds,
			String attcFileNames,
			String ncryUserIdnfr,
			String ucAlram
	                            ) {

		TasRequest tasRequestM00000087 = mRequestJSON.requestM00000087(
				mtngMeetingType, alldayYn, mtngStrtHour, mtngStrtMin, mtngEndHour, mtngEndMin,
				deletePeriod, mergeDocFileName, mergeDocYn, mtngTitl, ncryAlertGubnCd,
				ncryAlertYn, sendEmailYn, mtngRoomId, unspecifiedRoom, mtngSmmrCntn,
				mtngStrtYmd, mainUserIdnfr, userIdnfr, dataBoxAttcFile,
				attcFileIds, attcFileNames, ncryUserIdnfr, ucAlram
		                                                                      );

		fireRequestToServer(tasRequestM00000087);
	}

	public void sendM00000088(String userIdnfr) {
		TasRequest tasRequestM00000088 = mRequestJSON.requestM00000088(userIdnfr);
		fireRequestToServer(tasRequestM00000088);
	}

	public void sendM00000089(String attendeeGroupId) {
		TasRequest tasRequestM00000089 = mRequestJSON.requestM00000089(attendeeGroupId);
		fireRequestToServer(tasRequestM00000089);
	}

	public void sendM00000090(String userIdnfr, String groupId) {
		TasRequest tasRequestM00000090 = mRequestJSON.requestM00000090(userIdnfr, groupId);
		fireRequestToServer(tasRequestM00000090);
	}

	public void sendM00000091(String mtngId, String attcFileId, Boolean isOn) {
		TasRequest tasRequestM00000091 = mRequestJSON.requestM00000091(mtngId, attcFileId, isOn);
		fireRequestToServer(tasRequestM00000091);
	}

	public void sendM00000093() {
		TasRequest tasRequestM00000093 = mRequestJSON.requestM00000093();
		fireRequestToServer(tasRequestM00000093);
	}

	public void sendM00000095() {
		TasRequest tasRequestM00000095 = mRequestJSON.requestM00000095();
		fireRequestToServer(tasRequestM00000095);
	}

	public void sendM00000096(String attcFileId, String favoriteSet) {
		TasRequest tasRequestM00000096 = mRequestJSON.requestM00000096(attcFileId, favoriteSet);
		fireRequestToServer(tasRequestM00000096);
	}

    public void sendM00000100(String attcFileId, int command, int page) {
        TasRequest tasRequestM00000100 = mRequestJSON.requestM00000100(attcFileId, command, page);
        fireRequestToServer(tasRequestM00000100);
    }

	/**
	 * Maps a status code to display text from string resources. Codes 18, 104 and 106 go to
	 * makeLoginFailStatusMessage, which formats those three itself and never hands them back, so
	 * the two methods cannot loop. Unlisted codes get the short undefined-error text followed by
	 * the code, so status 42 gives that text plus " [42]".
	 */
	private String makeStatusMessage(short status) {

		String rtn = "";

		switch (status) {
		case -1:
			rtn = mContext.getResources().getString(R.string.undefine_error);
			break;
		case 0:
			rtn = "OK";
			break;
		case 1:
			rtn = mContext.getResources().getString(R.string.not_exist_data);
			break;
		case 2:
			rtn = mContext.getResources().getString(R.string.not_exist_session);
			break;
		case 3:
			rtn = mContext.getResources().getString(R.string.presenter_change_error_3);
			break;
		case 4:
			rtn = mContext.getResources().getString(R.string.meeting_status_mismatch_4);
			break;
		case 5:
			rtn = mContext.getResources().getString(R.string.no_meeting_5);
			break;
		case 6:
			rtn = mContext.getResources().getString(R.string.no_permission_6);
			break;
		case 10:
			rtn = mContext.getResources().getString(R.string.presenter_same_10);
			break;
		case 11:
			rtn = mContext.getResources().getString(R.string.no_main_11);
			break;
		case 12:
			rtn = mContext.getResources().getString(R.string.no_user_12);
			break;
		case 13:
			rtn = mContext.getResources().getString(R.string.pdv_timeout_13);
			break;
		case 14:
			rtn = mContext.getResources().getString(R.string.message_no_file);
			break;
		case 15:
			rtn = mContext.getResources().getString(R.string.edm_end_meeting_no_add_doc);
			break;
		case 16:
		case 105:
			rtn = mContext.getResources().getString(R.string.err_msg_group_code_invalid);
			break;
		case 17:
			rtn = mContext.getResources().getString(R.string.err_msg_device_wifi_mac_invalid);
			break;
		case 18:
		case 104:
		case 106:
			rtn = makeLoginFailStatusMessage(status);
			break;
		case 20:
			rtn = mContext.getResources().getString(R.string.net_status_msg_file_not_yet_converted);
			break;
		case 100:
			rtn = mContext.getResources().getString(R.string.invalid_sawon_num);
			break;
		case 101:
			rtn = mContext.getResources().getString(R.string.fail_auto_login);
			break;
		case 102:
			rtn = mContext.getResources().getString(R.string.not_exist_image);
			break;
		case 103:
			rtn = mContext.getResources().getString(R.string.cant_access_pms);
			break;
		case 107:
			rtn = mContext.getResources().getString(R.string.limit_multi_logins_msg_logout);
			break;
		case 999:
			rtn = mContext.getResources().getString(R.string.server_999);
			break;
		// The license texts take the status as a string format argument, so status 23001 is
		// inserted as "23001".
		case 15000:
		case 23001:
		case 23002:
			rtn = mContext.getResources().getString(R.string.net_status_msg_license_exceeded, "" + status);
			break;
		case 23003:
			rtn = mContext.getResources().getString(R.string.net_status_msg_license_expired, "" + status);
			break;
		case 23005:
			rtn = mContext.getResources().getString(R.string.net_status_msg_license_no_authority, "" + status);
			break;
		case 23000:
		case 23004:
		case 23006:
		case 23007:
			rtn = mContext.getResources().getString(R.string.net_status_msg_license_failed_login, "" + status);
			break;
		default:
			rtn = mContext.getResources().getString(R.string.undefine_error_short) + " [" + status + "]";
			break;
		}

		LogUtil.d(TAG, "statusValidCheck, status=" + status + ", rtn=" + rtn);

		return rtn;
	}

	/**
	 * Follows the same steps as the one-argument overload, except that for status 104 with a
	 * maximum failure count of 0 it picks the fail_certi_M00000094 text when isM00000094 is true.
	 */
	private String makeLoginFailStatusMessage(short status, boolean isM00000094) {

		LogUtil.d(TAG, "makeLoginFailStatusMessage, status=" + status + ", isM00000094:" + isM00000094);

		int loginFailCount = 0;
		int loginFailMaxCount = 0;
		int retryTime = 0;
		String loginFailRetryTime = "";
		String observerYn = null;

		ResponseM00000001 loginFailInfo = null;
		String bodyData = null;

		// Reads the body of the stored response field, not a parameter, so it must run while that
		// field still holds the reply whose status is being described.
		int bodyLength = (Integer) response.getPlatformHeader().getValue("BODY_LENGTH");
		if (bodyLength > 0) {

			bodyData = response.getBody().getValue("BODY", String.class);
		} else {

			LogUtil.e(TAG, "makeLoginFailStatusMessage, body size is zero");
		}

		if (bodyData != null) {

			if (!TextUtils.isEmpty(bodyData)) {
				Gson gson = new Gson();
				loginFailInfo = new ResponseM00000001();
				loginFailInfo = gson.fromJson(bodyData, loginFailInfo.getClass());
			}

			if (loginFailInfo != null) {

				loginFailCount = loginFailInfo.loginFailCount;
				loginFailMaxCount = loginFailInfo.loginFailMaxCount;
				retryTime = loginFailInfo.loginFailRetryTime;
				loginFailRetryTime = DateUtil.MIN2STR(loginFailInfo.loginFailRetryTime,
						mContext.getResources().getString(R.string.common_hour),
						mContext.getResources().getString(R.string.common_minutes));
				observerYn = loginFailInfo.observerYn;

				LogUtil.d(TAG, "makeLoginFailStatusMessage, loginFailData=" + loginFailInfo.toString());
				LogUtil.d(TAG, "makeLoginFailStatusMessage, retryTime=" + loginFailRetryTime);
			}
		}

		String errorMessage = "";
		if (status == 104) {

			if (loginFailMaxCount == 0) {

                if(isM00000094){
                    errorMessage = mContext.getResources().getString(R.string.fail_certi_M00000094);
                }
                else {
                    errorMessage = mContext.getResources().getString(R.string.fail_certi);
                }
			} else {

				String maxCnt = String.valueOf(loginFailMaxCount);
				String failCnt = String.valueOf(loginFailCount);

				errorMessage = mContext.getResources().getString(R.string.login_fail_count, maxCnt, loginFailRetryTime, failCnt);
			}
		} else if (status == 106) {

			errorMessage = mContext.getResources().getString(R.string.fail_over_certi);
		} else if (status == 18) {

			String maxCnt = String.valueOf(loginFailMaxCount);
			errorMessage = mContext.getResources().getString(R.string.login_fail_count_invalid, maxCnt, loginFailRetryTime);
		} else {

			errorMessage = makeStatusMessage(status);
		}

		LogUtil.d(TAG, "makeLoginFailStatusMessage, errorMessage=" + errorMessage);

		return errorMessage;
	}

	/**
	 * Builds the login failure text for a status, using failure counts and retry time from the
	 * stored reply's JSON body when present. An empty body leaves the counts at 0 and the retry
	 * text empty.
	 */
	private String makeLoginFailStatusMessage(short status) {

		LogUtil.d(TAG, "makeLoginFailStatusMessage, status=" + status);

		int loginFailCount = 0;
		int loginFailMaxCount = 0;
		int retryTime = 0;
		String loginFailRetryTime = "";
		String observerYn = null;

		ResponseM00000001 loginFailInfo = null;
		String bodyData = null;

		// As in the overload above, the body comes from the response field, so the text describes
		// the reply stored last.
		int bodyLength = (Integer) response.getPlatformHeader().getValue("BODY_LENGTH");
		if (bodyLength > 0) {

			bodyData = response.getBody().getValue("BODY", String.class);
		} else {

			LogUtil.e(TAG, "makeLoginFailStatusMessage, body size is zero");
		}

		if (bodyData != null) {

			if (!TextUtils.isEmpty(bodyData)) {
				Gson gson = new Gson();
				loginFailInfo = new ResponseM00000001();
				loginFailInfo = gson.fromJson(bodyData, loginFailInfo.getClass());
			}

			if (loginFailInfo != null) {

				loginFailCount = loginFailInfo.loginFailCount;
				loginFailMaxCount = loginFailInfo.loginFailMaxCount;
				retryTime = loginFailInfo.loginFailRetryTime;
				// DateUtil.MIN2STR formats loginFailRetryTime with the localized hour and minute
				// words as its labels.
				loginFailRetryTime = DateUtil.MIN2STR(loginFailInfo.loginFailRetryTime,
						mContext.getResources().getString(R.string.common_hour),
						mContext.getResources().getString(R.string.common_minutes));
				observerYn = loginFailInfo.observerYn;

				LogUtil.d(TAG, "makeLoginFailStatusMessage, loginFailData=" + loginFailInfo.toString());
				LogUtil.d(TAG, "makeLoginFailStatusMessage, retryTime=" + loginFailRetryTime);
			}
		}

		String errorMessage = "";
		if (status == 104) {

			// With a maximum count, 104 is reported with three values: for loginFailMaxCount 5 and
			// loginFailCount 3, the login_fail_count text gets "5", the retry text and "3". A
			// maximum of 0, as with an empty body, selects the plain fail_certi text.
			if (loginFailMaxCount == 0) {

				errorMessage = mContext.getResources().getString(R.string.fail_certi);
			} else {

				String maxCnt = String.valueOf(loginFailMaxCount);
				String failCnt = String.valueOf(loginFailCount);

				errorMessage = mContext.getResources().getString(R.string.login_fail_count, maxCnt, loginFailRetryTime, failCnt);
			}
		} else if (status == 106) {

			errorMessage = mContext.getResources().getString(R.string.fail_over_certi);
		} else if (status == 18) {

			// Status 18 uses the maximum count and retry text but not the current failure count.
			String maxCnt = String.valueOf(loginFailMaxCount);
			errorMessage = mContext.getResources().getString(R.string.login_fail_count_invalid, maxCnt, loginFailRetryTime);
		} else {

			// Other statuses, such as 1, 17 or 100 from processResponse, fall back to
			// makeStatusMessage.
			errorMessage = makeStatusMessage(status);
		}

		LogUtil.d(TAG, "makeLoginFailStatusMessage, errorMessage=" + errorMessage);

		return errorMessage;
	}

	/**
	 * Runs on the handler thread for each queued send: makes sure a connection exists, then writes
	 * the request. If connecting fails, the timeout is cancelled and a NetWorkError with status
	 * 10000 is sent instead, so the caller hears of the failure without waiting for the timeout.
	 */
	private void procACTION_SEND_REQUEST(Message msg) {

		TasRequest request = (TasRequest) msg.obj;

		connect();

		if (!mIsTasConnected) {

			// Removing the timeout keeps a failed send from also counting as a missed reply and
			// triggering a resend.
			mSendingHandler.removeMessages(SendingHandler.ACTION_CLIENT_TIMEOUT_OCCURS);

			String msgId = "";

			try {

				msgId = request.getPlatformHeader().getValue("MESSAGE_ID", String.class);
			} catch (Exception e) {

				LogUtil.e(TAG, "procACTION_SEND_REQUEST, exception=" + e.toString());
			}

			LogUtil.d(TAG, "procACTION_SEND_REQUEST, not connected, message_id=" + msgId);

			NetWorkError values = new NetWorkError();
			values.message_id = msgId;
			values.status = 10000;
			values.errorMsg = mContext.getResources().getString(R.string.connect_fail);

			values.procSend();

			return;
		}

		// mTasClient can be null here if cleanup disconnected from another thread after connect;
		// the request is then fired again, which queues it behind any work already waiting.
		if (mTasClient != null) {

			mTasClient.sendRequest(request);
		} else {

			fireRequestToServer(request);
		}
	}

	/**
	 * Synchronized, and runs on the handler thread when a reply timeout expires. The first expiry
	 * since the last reply resends the pending list, or defers to re-login handling while
	 * mIsSessionReConneting is true; the second resets the count and reports status 10002 for the
	 * request carried by the message.
	 */
	private synchronized void procACTION_CLIENT_TIMEOUT_OCCURS(Message msg) {

		LogUtil.d("proc_network", "procACTION_CLIENT_TIMEOUT_OCCURS, ------------------------------------");

		mTimeoutCount++;

		boolean isSendTimeout = false;

		LogUtil.d("proc_network", "procACTION_CLIENT_TIMEOUT_OCCURS, mTimeoutCount=" + mTimeoutCount);

		// Example: request A times out, the count becomes 1 and the pending list is resent, which
		// re-arms the timeout; if that also expires with no reply, the count reaches 2, is reset
		// to 0 and the error is raised.
		if (mTimeoutCount >= 2) {

			isSendTimeout = true;
			mTimeoutCount = 0;
		}

		LogUtil.d("proc_network", "procACTION_CLIENT_TIMEOUT_OCCURS, isSendTimeout=" + isSendTimeout + ", mIsSessionReConneting=" + mIsSessionReConneting);

		if (isSendTimeout == false) {

			allSendMessageList(mIsSessionReConneting);
			return;
		}

		// The message carries the request fired most recently before this timeout was armed, which
		// may differ from the oldest pending request.
		TasRequest request = (TasRequest) msg.obj;

		String msgId = "";

		try {

			msgId = request.getPlatformHeader().getValue("MESSAGE_ID", String.class);
		} catch (Exception e) {

			LogUtil.e("proc_network", "procACTION_CLIENT_TIMEOUT_OCCURS, exception=" + e.toString());
		}

		LogUtil.d("proc_network", "procACTION_CLIENT_TIMEOUT_OCCURS, message_id=" + msgId);

		NetWorkError values = new NetWorkError();
		values.message_id = msgId;
		values.status = 10002;
		values.errorMsg = mContext.getResources().getString(R.string.server_not_response);

		values.procSend();
	}
}
