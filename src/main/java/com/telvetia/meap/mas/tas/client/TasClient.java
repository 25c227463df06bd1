/*
 * Opens and keeps one Netty TCP connection to a server whose messages follow the supplied protocol
 * configuration, optionally wrapped in SSL, and sends requests over it asynchronously. connect
 * builds a pipeline of optional SSL, encoder, decoder, read and write timeouts, an all-idle
 * detector and two handlers that report to the event listener; replies and events reach the caller
 * only through the listeners. Listeners, timeouts and SSL settings are read when a channel's
 * pipeline is built, so they must be set before connect. disconnect tears down the channel, timers
 * and bootstrap, and sendRequest reconnects on demand.
 */
package com.telvetia.meap.mas.tas.client;

import com.telvetia.meap.mas.tas.client.codec.TasClientDecoder;
import com.telvetia.meap.mas.tas.client.codec.TasClientEncoder;
import com.telvetia.meap.mas.tas.client.factory.SecureSslContextFactory;
import com.telvetia.meap.mas.tas.client.handler.TasClientChannelHandler;
import com.telvetia.meap.mas.tas.client.handler.TasClientIdleStateAwareChannelHandler;
import com.telvetia.meap.mas.tas.client.listener.TasEventListener;
import com.telvetia.meap.mas.tas.client.listener.TasProgressListener;
import com.telvetia.meap.mas.tas.client.message.TasMessage;
import com.telvetia.meap.mas.tas.client.message.TasRequest;
import com.telvetia.meap.mas.tas.client.ssl.TasClientSslConfig;
import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeaderFactory;
import com.telvetia.meap.mas.tas.utils.LogUtil;

import java.net.InetSocketAddress;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLEngine;

import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.lang.ArrayUtils;
import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.handler.ssl.SslHandler;
import org.jboss.netty.handler.timeout.IdleStateHandler;
import org.jboss.netty.handler.timeout.ReadTimeoutHandler;
import org.jboss.netty.handler.timeout.WriteTimeoutHandler;
import org.jboss.netty.util.HashedWheelTimer;

/**
 * @ClassName: TasClient
 * @Description: 6Gate 연결을 담당하는 클래스<br />
 * 		        - Listener 를 통해 비동기 방식으로 동작한다. <br />
 */
public class TasClient {
	
	private static final String TAG = TasClient.class.getSimpleName();
	
	/**
	 * Host and port are fixed per instance; a new target needs a new TasClient.
	 */
	private final String	mIp;
	private final int		mPort;
	/**
	 * Used as the all-idle period, in milliseconds, for the IdleStateHandler built in connect.
	 */
	private final long		mIdleTime;
	private final XMLConfiguration mProtocolConfig;
	
	/**
	 * Defaults are 60 s to connect, 30 s with no inbound data, and 5 s for a write to finish;
	 * changes apply only to channels connected afterwards.
	 */
	private long			mConnectTimeoutMillis = 60*1000;
	
	private long			mReadTimeOut = 30*1000;
	private long			mWriteTimeOut = 5*1000;

	/**
	 * A null value means no SslHandler is ever added to the pipeline.
	 */
	private TasClientSslConfig mTasClientSslConfig = null; 
	
	private ClientBootstrap mBootstrap;
	
	private Channel 		 mChannel;
	private ChannelFuture	 mLastWriteFuture;
	
	private TasEventListener 	mTasEventListener 			= null;
	private TasProgressListener mTasProgressListener 		= null;
	
	/**
	 * When true, replies with MESSAGE_ID M00000000 (keep-alive) reach the event listener too;
	 * by default the channel handler drops them.
	 */
	private boolean mIsDeliverKeepAliveReplies = false;
	
	/**
	 * Created lazily by the pipeline factory and shared by every channel this client builds;
	 * disconnect stops them.
	 */
	private HashedWheelTimer readTimeoutTimer;
	private HashedWheelTimer writeTimeoutTimer;
	private HashedWheelTimer idleStateHandlerTimer;
	
	/**
	 * Placeholder identity values sent in keep-alive headers until setKeepAliveMessageValues
	 * replaces them.
	 */
	private String  mImei = "01234567890123456789";
	private String  mMsisdn = "01012345678";
	private long 	mSessionId = 0;

	/**
	 * Static, so the certificate type set by the most recent SSL constructor applies to every
	 * instance; mProvider is likewise shared, and the provider is registered at most once per
	 * class load.
	 */
	private static String 	mIsBKS = "JKS";
	private static Provider mProvider = null;
	
	/**
	 * @Method Name: TasClient
	 * @Description: 생성자.
	 * @param ip - 문자열, 접속할 대상 Address
	 * @param port - 정수, 접속할 Port
	 * @param idleTime - 접속이유지, 반복실행되는 반복시간주기
	 * @param protocolConfig - 중계서버 전문 정의서를 Object로 설정한 값
	 */
	public TasClient(String ip, int port, long idleTime, XMLConfiguration protocolConfig) {
		this.mIp = ip;
		this.mPort = port;
		this.mIdleTime = idleTime;
		this.mProtocolConfig = protocolConfig;
		
		// Without an SSL config the BouncyCastle provider is never loaded by this constructor.
		mTasClientSslConfig = null;
	}
	
	/**
	 * @Method Name: TasClient
	 * @Description: 생성자.
	 * @param ip - 문자열, 접속할 대상 Address
	 * @param port - 정수, 접속할 Port
	 * @param idleTime - 접속이유지, 반복실행되는 반복시간주기
	 * @param protocolConfig - 서버 전문 정의서를 Object로 설정한 값
	 * @param tasClientSslConfig - SSL 설정을 위한 정보 값 
	 */
	public TasClient(String ip, int port, long idleTime, XMLConfiguration protocolConfig , TasClientSslConfig tasClientSslConfig) {
		this.mIp = ip;
		this.mPort = port;
		this.mIdleTime = idleTime;
		this.mProtocolConfig = protocolConfig;
		
		this.mTasClientSslConfig = tasClientSslConfig;
		
		// The SSL config must be non-null here, since getCertType is called on it at once.
		mIsBKS = mTasClientSslConfig.getCertType();
		loadBKS();
	}
	
	/**
	 * @Method Name: setIsPrintLog
	 * @Description: 모든 로그 출력 여부 설정 함수
	 * @param isPrintLog - 로그 출력 Show(TRUE) or Hidden(FALSE) 
	 */
	public void setIsPrintLog(boolean isPrintLog) {
		// LogUtil holds these flags statically, so they affect every TasClient and every other
		// LogUtil user, not just this instance.
		LogUtil.setIsPrintLog(isPrintLog);
	}
	
	/**
	 * @Method Name: setIsPrintLogTasMessage
	 * @Description: TasMessage 로그 출력 여부 설정 함수
	 * @param isPrintLogSend - 요청 데이타 전문(body 만) Show(TRUE) or Hidden(FALSE) 
	 * @param isPrintLogResponse - 응답 데이타(6Gate 포맷) Show(TRUE) or Hidden(FALSE) 
	 */
	public void setIsPrintLogTasMessage(boolean isPrintLogSend, boolean isPrintLogResponse) {
		LogUtil.setIsPrintLogSend(isPrintLogSend);
		LogUtil.setIsPrintLogResponse(isPrintLogResponse);
	}
	
	/**
	 * @Method Name: setIsPrintLogTasMessage
	 * @Description: TasRequest 로그 출력 여부 설정 함수
	 * @param isPrintLogPlatform - Platform Client Show(TRUE) or Hidden(FALSE) 
	 * @param isPrintLogHeader - 요청 데이타 전문의 Header Show(TRUE) or Hidden(FALSE) 
	 * @param isPrintLogBody - 요청 데이타전문 Body Show(TRUE) or Hidden(FALSE) 
	 */
	public void setIsPrintLogTasMessage(boolean isPrintLogPlatform, boolean isPrintLogHeader, boolean isPrintLogBody) {
		LogUtil.setIsPrintLogPlatform(isPrintLogPlatform);
		LogUtil.setIsPrintLogHeader(isPrintLogHeader);
		LogUtil.setIsPrintLogBody(isPrintLogBody);
	}
	
	/**
	 * @Method Name: setConnectTimeoutMillis
	 * @Description: 접속 Timeout 설정 함수
	 * @param connectTimeoutMillis - 접속 타임아웃, 기본값 60*1000
	 */
	public void setConnectTimeoutMillis(final long connectTimeoutMillis) {
		mConnectTimeoutMillis = connectTimeoutMillis;
	}
	
	/**
	 * @Method Name: setReadTimeOut
	 * @Description: 읽기 Timeout 설정 함수
	 * @param readTimeoutMills - 읽기 타임아웃, 기본값 30*1000
	 */
	public void setReadTimeOut(final long readTimeoutMills) {
		mReadTimeOut = readTimeoutMills;
	}
	
	/**
	 * @Method Name: setWriteTimeOut
	 * @Description: 쓰기 Timeout 설정 함수
	 * @param writeTimeoutMillis - 쓰기 타임아웃, 기본값 5*1000
	 */
	public void setWriteTimeOut(final long writeTimeoutMillis) {
		mWriteTimeOut = writeTimeoutMillis;
	}
	
	/**
	 * @Method Name: setTasEventListener
	 * @Description: TasEventListener 설정 함수
	 * @param _mTasEventListener - TasClient에서 발생하는 이벤트를 처리하기 위한 Listener
	 */
	public void setTasEventListener(final TasEventListener _mTasEventListener) {
		// The listener is handed to the handlers when a pipeline is built, so replacing it after
		// connect leaves the open channel reporting to the old one.
		TasClient.this.mTasEventListener = _mTasEventListener;
	}
	
	
	/**
	 * @Method Name: setTasProgressListener
	 * @Description: TasProgressListener 설정 함수
	 * @param _mTasProgressListener - TasClient에서 발생하는 상태 정보를 처리하기 위한 Listener
	 */
	public void setTasProgressListener(final TasProgressListener _mTasProgressListener) {
		TasClient.this.mTasProgressListener = _mTasProgressListener;
	}
	
	/**
	 * @Method Name: setDeliverKeepAliveReplies
	 * @Description: M00000000 응답을 Listener 로 전달할지 설정하는 함수 (기본값 false : 전달하지 않음)
	 * @param isDeliverKeepAliveReplies - 전달(TRUE) or 버림(FALSE)
	 */
	public void setDeliverKeepAliveReplies(boolean isDeliverKeepAliveReplies) {
		mIsDeliverKeepAliveReplies = isDeliverKeepAliveReplies;
	}
	
	/**
	 * @Method Name: setKeepAliveMessageValues
	 * @Description: KeepAliveMessage 실행을 위한 기초 정보를 설정하는 함수
	 * @param sessionid - 로그인 때 부여받은 Session ID
	 * @param imei - 단말기 정보 중에서 HEADER의 IMEI 설정을 위한 인자 값
	 * @param msisdn - 단말기 정보중에서 HEADER 의 MSISDN 설정을 위한 인자 값 
	 */
	public void setKeepAliveMessageValues(long sessionid, String imei, String msisdn) {
		// These values are read on each keep-alive, so they can be updated while connected and the
		// next heartbeat uses them.
		mSessionId = sessionid;
		mImei = imei;
		mMsisdn = msisdn;
	}
	
	/**
	 * @Method Name: setKeepAliveMessageValueSessionId
	 * @Description: 로그인 때 부여받은 Session ID을 설정하는 함수
	 * @param sessionid - 로그인 때 부여받은 Session ID
	 */
	public void setKeepAliveMessageValueSessionId(long sessionid) {
		mSessionId = sessionid;
	}

	/**
	 * Registers the BouncyCastle JCE provider only when the certificate type is "BKS", loading the
	 * class by name so it must be on the classpath only in that case; a failure is printed and the
	 * provider stays null, letting a later BKS constructor try again.
	 */
	private void loadBKS() {
		if(mIsBKS.equals("BKS")) {
			if(mProvider  == null) {
				try {
					Class clazz = Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider");
			        mProvider = (Provider)clazz.newInstance();
			        Security.addProvider(mProvider);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * @Method Name: isConnect
	 * @Description: 접속 확인 함수
	 * @return 성공 TRUE, 실패 FALSE 
	 */
	public boolean isConnect() {
		// A channel that failed to connect stays in mChannel but reports false here.
		return mChannel != null && mChannel.isConnected();
	}
	
	/**
	 * @Method Name: connect
	 * @Description: 6Gate 서버에 접속하는 함수
	 * @return 성공 TRUE, 실패 FALSE 
	 */
	public synchronized boolean connect() {
		
		// Calling connect on a live connection is a no-op that still reports success.
		if (isConnect()) {
			LogUtil.d(TAG, "connect, socket connected.");
			return true;
		}
		
		try {
			
			// The bootstrap and its two cached thread pools survive reconnects and are released in
			// disconnect.
			if (mBootstrap == null) {
				mBootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
			}
			
			mBootstrap.setOption("tcpNoDelay", true);
			mBootstrap.setOption("keepAlive", true);
			mBootstrap.setOption("reuseAddress", false);
			// Options are reapplied on every attempt so a changed connect timeout takes effect.
			mBootstrap.setOption("connectTimeoutMillis", mConnectTimeoutMillis);
			
			mBootstrap.setPipelineFactory(new ChannelPipelineFactory() {
				
				@Override
				public ChannelPipeline getPipeline() throws Exception {
					
					ChannelPipeline pipeline = Channels.pipeline();

					// The factory runs for each new channel; reusing the timers avoids starting
					// new timer threads per connection.
					if(readTimeoutTimer == null) {
						readTimeoutTimer = new HashedWheelTimer();
					}					
					if(writeTimeoutTimer == null) {
						writeTimeoutTimer = new HashedWheelTimer();
					}
					if(idleStateHandlerTimer == null) {
						idleStateHandlerTimer = new HashedWheelTimer();
					}
					
					if(mTasClientSslConfig != null) {											
						SecureSslContextFactory secureSslContextFactory = new SecureSslContextFactory();										
						// setSecureKeyStore returns false only for a null config, excluded above; a
						// key store that does not load throws, and connect reports false.
						if(secureSslContextFactory.setSecureKeyStore(mTasClientSslConfig) == true) { // true : SSL 사용, false : SSL 미사용					
							SSLEngine sslEngine = secureSslContextFactory.getClientContext().createSSLEngine();
							sslEngine.setUseClientMode(true);					
							// addFirst puts SSL next to the socket so the encoder's output is
							// encrypted and the decoder receives plaintext.
							pipeline.addFirst("ssl", new SslHandler(sslEngine));						
						}				
					}
					
					pipeline.addLast("encoder",  new TasClientEncoder(mProtocolConfig));

					TasClientDecoder tasClientDecoder = new TasClientDecoder(mProtocolConfig);
					// The progress listener is captured now; a later setTasProgressListener does
					// not reach this decoder.
					tasClientDecoder.setProgressListener(mTasProgressListener);
					pipeline.addLast("decoder",  tasClientDecoder);

					pipeline.addLast("readTimeout", new ReadTimeoutHandler(readTimeoutTimer, mReadTimeOut, TimeUnit.MILLISECONDS));
					pipeline.addLast("writeTimeout", new WriteTimeoutHandler(writeTimeoutTimer, mWriteTimeOut , TimeUnit.MILLISECONDS));
					// Reader and writer idle times of zero disable those checks, so only an
					// all-idle event fires, after mIdleTime ms with neither read nor write.
					pipeline.addLast("idleStateHandler", new IdleStateHandler(idleStateHandlerTimer, 0, 0, mIdleTime, TimeUnit.MILLISECONDS));
					
					// Placed after IdleStateHandler so it receives the idle events that handler
					// emits.
					pipeline.addLast("idleStateAwareChannelHandler", new TasClientIdleStateAwareChannelHandler(mTasEventListener));
					pipeline.addLast("handler", new TasClientChannelHandler(mTasEventListener, mIsDeliverKeepAliveReplies));
					
					return pipeline;
				}
			});

			ChannelFuture future = mBootstrap.connect(new InetSocketAddress(mIp, mPort));
			// Blocks the calling thread, while holding this object's lock, until the connect
			// succeeds, fails or hits connectTimeoutMillis.
			mChannel = future.awaitUninterruptibly().getChannel();
			
			if (!future.isSuccess()) {
				future.getCause().printStackTrace();
				// A failed attempt frees the thread pools and reports false; the cause is only
				// printed.
				mBootstrap.releaseExternalResources();
				mBootstrap = null;
				return false;
			}
			
			mLastWriteFuture = null;
			LogUtil.d(TAG, "connet suc!");
			
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "Exception caught: " + e.getMessage());
			// Any exception during setup triggers a full teardown so the next connect starts
			// fresh.
			disconnect() ;
			return false;
		}
		
		return true;
	}
	
	/**
	 * @Method Name: disconnect
	 * @Description: 6Gate 서버와 접속 해제하는 함수
	 */
	public synchronized void disconnect() {
		// Waits for a recorded pending write so it is not cut off when the channel closes. The
		// waits are bounded: a caller may hold a lock that the I/O thread needs to finish them.
		if (mLastWriteFuture != null) {
			mLastWriteFuture.awaitUninterruptibly(3000);
			mLastWriteFuture = null;
		}
		
		if (mChannel != null) {
			// Waits for the close to complete, so the handlers have seen the close before the
			// timers stop.
			mChannel.close().awaitUninterruptibly(3000);
			mChannel = null;
		}	
		
		if(readTimeoutTimer != null) {
			readTimeoutTimer.stop();
			readTimeoutTimer = null;
		}
		if(writeTimeoutTimer != null) {
			writeTimeoutTimer.stop();
			writeTimeoutTimer = null;
		}			
		if(idleStateHandlerTimer != null) {
			idleStateHandlerTimer.stop();
			idleStateHandlerTimer = null;
		}
	
		if (mBootstrap != null) {
			mBootstrap.releaseExternalResources();
			// Nulling the bootstrap makes the next connect build a new one with fresh thread
			// pools.
			mBootstrap = null;
		}
    }
	
	/**
	 * @Method Name: sendRequest
	 * @Description: 전달받은 TasRequest 데이타를 6Gate 서버와 송신하는 함수
	 * @return 성공 TRUE, 실패 FALSE
	 */
	public boolean sendRequest(final TasRequest tasRequest) {
		
		// The result of connect is ignored; success is judged only by whether the channel is
		// connected below.
		if (!isConnect()) {
			connect();
		}
		
		boolean result = false;
		TasMessage tasMessage = new TasMessage(tasRequest, null);
		
		if (isConnect()){
			// The write is asynchronous, so true means the message was queued on the channel, not
			// that it was delivered; the reply arrives through the listeners.
			mLastWriteFuture = mChannel.write(tasMessage);
			result = true;
		}
		
		return result;
	}
	
	/**
	 * @Method Name: sendKeepAliveMessageRequest
	 * @Description: KeepAlive 전문을 만들어 6Gate 서버로 송신하는 함수
	 * @return 성공 TRUE, 실패 FALSE
	 */
	public boolean sendKeepAliveMessageRequest() {
		
		// Unlike sendRequest, a heartbeat never reconnects: a lost connection is fully torn down
		// and reported as false.
		if (!isConnect()) {
			disconnect();
			return false;
		}
		
		boolean result = false;
		// A keep-alive carries only the platform header; the header and body beans are empty.
		TasRequest tasRequest = new TasRequest(getPlatformHeaderForKeepAliveMessage(), new TasBean(), new TasBean());
		TasMessage tasMessage = new TasMessage(tasRequest, null);
			
		if (mChannel != null){
			mChannel.write(tasMessage);
			result = true;
		}
		
		return result;
	}
	
	/**
	 * @Method Name: getPlatformHeaderForKeepAliveMessage
	 * @Description: KeepAliveMessage 실행을 위한 Platform Header 를 생성하는 함수 <br />
	 * 				PHV101 버전에 대하여 APPLICATION_ID, MESSAGE_ID, BODY_TYPE, STATUS_CODE, SERVICE_ID : 고정값, <br />
	 * 				TRANSACTION_ID : 현재 시각(ms), <br />
	 * 				SESSION_ID : 설정된 Session ID
	 * @return PlatformHeader - PHV101 버전의 Platform Header
	 */
	private PlatformHeader getPlatformHeaderForKeepAliveMessage() {
		// Builds a fresh header on every call, so each heartbeat uses the current session id, IMEI
		// and MSISDN.
		PlatformHeader platformHeader = PlatformHeaderFactory.getPlatformHeader("PHV101");
		
		platformHeader.setValue("APPLICATION_ID", "PFAP");
		platformHeader.setValue("MESSAGE_ID", "M00000000");
		platformHeader.setValue("SESSION_ID", mSessionId);
		platformHeader.setValue("BODY_TYPE", (short)(0x01));
		platformHeader.setValue("STATUS_CODE", (short)(0x00));		
		// Taken from the clock, so heartbeats sent in different milliseconds carry distinct
		// transaction ids.
		platformHeader.setValue("TRANSACTION_ID", System.currentTimeMillis());
		platformHeader.setValue("SERVICE_ID", 0);
		// IMEI is fitted to 20 bytes and MSISDN to 11 bytes; the default MSISDN is already 11
		// bytes and passes through unchanged.
		platformHeader.setValue("IMEI", setPostfixLen(mImei, 0x14));
		platformHeader.setValue("MSISDN", setPostfixLen(mMsisdn, 0x0b));
		
		return platformHeader;
	}
	
	// Pads the string with trailing spaces, or truncates it, to the given byte length
	private String setPostfixLen(String strStr, int len) {
		try {
			String strAddon = "";
			// Lengths are measured in bytes of the platform default charset, not in characters.
			int nStrGap = len - strStr.getBytes().length;
						
			if(len == strStr.getBytes().length)
				return strStr;
			else if(len < strStr.getBytes().length) {
				byte[] arrStr = strStr.getBytes();
				// Truncation keeps the first len bytes, e.g. a 22-byte ASCII string with len 20
				// loses its last two characters.
				byte[] arrStr2 = ArrayUtils.subarray(arrStr, 0, len);	
				return new String(arrStr2);	
			} else {			
				// Appends one space per missing byte: "0101234" with len 11 has a gap of 4 and
				// becomes "0101234" followed by four spaces.
				for(int i=nStrGap; i>0; i--) {      	 
					strAddon += " ";
				}
				return strStr + strAddon;
			}
		} catch(Exception ex) {			
			// Any failure, such as a null input throwing on getBytes, returns the input unchanged,
			// so null stays null.
			return strStr;
		}
	}
}
