/*
 * Runs a foreground service that hosts a floating overlay window holding a WebView for a
 * video-call page. onCreate inflates the layout, adds it hidden to the WindowManager, and
 * initInnerView wires title dragging, width and height resize handles, a full-screen toggle, and
 * the hide and close buttons. A bound client gets the instance through LocalBinder and calls
 * setActivity first, because UI-thread posts, permission requests and WebView permission grants go
 * through that activity. It then calls hide(url) to show the window and load the page when the URL
 * changes. Hiding posts a notification and showing removes it, while windowStatus records the
 * state. The static web and url fields are shared by every instance; close and stopRtcService null
 * them so the next hide(url) rebuilds the overlay.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui.pip;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationCompat;
import androidx.core.content.PermissionChecker;

import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

/**
 * A started and bound Service rather than an Activity, so the overlay lives in the WindowManager
 * and can float above other apps while hidden or shown.
 */
public class FloatingWebRtcWindow extends Service {
    private static final String TAG = "FloatingWebRtcWindow";

    /**
     * Sizes in dp; onCreate turns them into pixels through DisplayUtil.PixelFromDP before they are
     * used as window geometry or resize limits.
     */
    private static final int WIDTH = 300;
    private static final int HEIGHT = 600;
    private static final int MIN_WIDTH = 300;
    private static final int MIN_HEIGHT = 300;
    private View layoutView;
    private ImageButton btn_close;
    private ImageButton btn_resize;
    private ImageButton btn_hide;
    private RelativeLayout layoutTitle;

    private ImageButton btn_width_arrow;
    private ImageButton btn_height_arrow;

    private LinearLayout btn_width_layout;
    private LinearLayout btn_height_layout;

    private LinearLayout right_white_space_layout;

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    /**
     * Single notification id shared by startForeground, cancel and notify; startForegroundService
     * looks for this id among active notifications to decide whether it must post one.
     */
    final int FOREGROUND_ID = 102;
    /**
     * Static, so it outlives a single service instance; null means the page was torn down, and
     * hide(url) treats that as the signal to rebuild the overlay.
     */
    private static BackgroundWebView web;
    private String NOTIFICATION_CHANNEL_ID = "my_channel_id_01";
    /**
     * Set only through setActivity; needed to run code on the UI thread, to ask for camera and
     * microphone permission and to grant WebView media requests.
     */
    private PPMBaseActivity ppmBaseActivity;
    /**
     * 0 : 초기화
     * 1 : 백그라운드(숨김)
     * 2 : 포그라운드(열림)
     * 3 : x버튼(종료)
     */
    public int windowStatus = 0;
    /**
     * Current and previous screen sizes; setScreenOutSize moves the current pair into the old pair
     * so onConfigurationChanged can tell whether the orientation flipped.
     */
    private int screenWidth, screenHeight;
    private int oldScreenWidth, oldScreenHeight;
    /**
     * Remembered window geometry; onCreate sets the starting position, and the full-screen toggle
     * saves the floating bounds here and restores them on the way back.
     */
    private int memoWidth, memoHeight, memoPosX = -1, memoPosY = -1;
    /**
     * Flipped only by the resize button; full-screen mode itself is recognised elsewhere by a
     * MATCH_PARENT width.
     */
    private Boolean isFull = false; //전체화면여부

    private int minWidth, minHeight;
    private NotificationChannel notificationChannel;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Static URL of the loaded call page, compared without regard to case; null after close or
     * stopRtcService, and used as the allowed origin for media permission requests.
     */
    private static String url;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Builds the notification builder before startForegroundService reads it; with true, no
        // visible notification is posted here, so the service goes foreground with a builder that
        // carries only the small icon.
        LogUtil.d(TAG, "onStartCommand");
        /** Notification **/
        notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        startForegroundService(true);

        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // something starts it again.
        return START_NOT_STICKY;
    }


    /**
     * 화면이 변경 되었을때
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rereads the layout params currently attached to the overlay view before resizing them
        // for the new screen.
        this.params = (WindowManager.LayoutParams) layoutView.getLayoutParams();
        // Must run before the comparison below, since it copies the previous size into
        // oldScreenWidth and oldScreenHeight and then reads the new one.
        setScreenOutSize();

        // A MATCH_PARENT width marks full-screen mode, which stays full-screen. Otherwise, when the
        // orientation flipped, width and height are swapped to follow it, then each is clamped to the new screen
        // size. For example, a 900x1800 window on a new 2400x1080 screen becomes 1800x900, then
        // 1800x900 fits and stays.
        if(params.width != WindowManager.LayoutParams.MATCH_PARENT){
            if ((screenWidth > screenHeight) != (oldScreenWidth > oldScreenHeight)) {
                int tempWidth = this.params.width;
                params.width = params.height;
                params.height = tempWidth;
            }
            if(params.width > screenWidth){
                params.width = screenWidth;
            }
            if(params.height > screenHeight){
                params.height = screenHeight;
            }
        }else{
            // Full-screen mode keeps both dimensions at MATCH_PARENT so it fills the rotated
            // screen without clamping.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }

        // Pushes the adjusted size to the window; without this call the overlay would keep its
        // pre-rotation bounds.
        windowManager.updateViewLayout(layoutView,params);
    }

    /**
     * Deletes the notification channel, cancels FOREGROUND_ID and then posts the builder's current
     * notification under the same id again; any exception along the way is only logged.
     */
    public void cancelNotification() {
        LogUtil.d(TAG, "cancelNotification");
        NotificationManager mNM = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Both branches make the same call, so the result does not depend on which of them
                // runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // On R and above the channel is deleted by its id as well.
                    mNM.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID);
                } else {
                    mNM.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID);
                }
                mNM.cancel(FOREGROUND_ID);
            } else {
                mNM.cancel(FOREGROUND_ID);
            }
            mNM.notify(FOREGROUND_ID, notificationBuilder.build());
        } catch (Exception e) {
            LogUtil.d(TAG, "cancelNotification Exception:" + e.toString());
        }
    }

    /**
     * Description and group values applied by createNotificationChannel to the channel it builds.
     */
    public static final String FCM_CHANNEL_DESCRIPTION = "tmm_normal_channel_description";
    public static final String FCM_GROUP_CHANNEL_NAME = "  ";
    public static final String FCM_GROUP_CHANNEL_ID = "tmm_group_channel_id";

    /**
     * With isHide false, posts a visible notification with a title and text; with true, it only
     * prepares the channel. Both paths end in startForeground, and all of this is skipped when a
     * notification with FOREGROUND_ID is already active. For example, hide() on a shown window
     * passes false, so a hidden window always has its notification on screen.
     */
    private void startForegroundService(Boolean isHide) {
        boolean isForegroundService = false;

        LogUtil.e(TAG, "startForegroundService : ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager;
            notificationManager = this.getSystemService(NotificationManager.class);
            // getActiveNotifications needs API 23, hence the M check; on older versions the flag
            // stays false and the notification is always rebuilt.
            StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
            if (notifications != null) {
                for (StatusBarNotification notification : notifications) {
                    LogUtil.e(TAG, "onStartCommand, notification id : " + notification.getId() + ", notification " + notification.getNotification());
                    if (notification.getId() == FOREGROUND_ID) {
                        isForegroundService = true;
                    }
                }
            }
        }

        //백그라운드 서비스 중인지 알아오자 //
        if (false == isForegroundService) {
            // No notification with FOREGROUND_ID is showing, so the channel is created and, when
            // the window is hidden, a visible notification is posted.
            LogUtil.e(TAG, "isForegroundService is false : ");

            String channel;
            CharSequence name;
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channel = NOTIFICATION_CHANNEL_ID;
                name = getString(R.string.app_name);
                // Low importance keeps the ongoing-call notification from making a sound.
                int importance = NotificationManager.IMPORTANCE_LOW;
                notificationChannel = new NotificationChannel(channel, name, importance);
                notificationChannel.setDescription(getString(R.string.app_name));
                notificationChannel.setLightColor(Color.GREEN);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            if (!isHide) {
                notificationBuilder.setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setTicker("wemeets")
                        .setContentTitle("MeetFace")
                        .setContentText("화상회의가 실행중입니다.")
                        .setContentInfo("Info");

                // Cancels any earlier notification with this id before notify, so the rebuilt
                // content replaces it.
                notificationManager.cancel(FOREGROUND_ID);
                notificationManager.notify(FOREGROUND_ID, notificationBuilder.build());
            }
        }

        // Runs even when a notification already exists, keeping the service in the foreground;
        // getNotification returns the same Notification that build() would.
        startForeground(FOREGROUND_ID, notificationBuilder.getNotification());
    }

    /**
     * Creates a separate channel at default importance, grouped under FCM_GROUP_CHANNEL_ID and
     * shown publicly on the lock screen; it needs API 26 and does nothing below that.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogUtil.d(TAG, "createNotificationChannel");
            NotificationChannel serviceChannel = null;
            serviceChannel = new NotificationChannel(
                    "IDDDD",
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            serviceChannel.setDescription(FCM_CHANNEL_DESCRIPTION);
            serviceChannel.setGroup(FCM_GROUP_CHANNEL_ID);

            serviceChannel.setLightColor(Color.GREEN);
            serviceChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    // Binder given to clients
    IBinder mBinder = new LocalBinder();

    // Class used for the client Binder.
    public class LocalBinder extends Binder {
        /**
         * Returns the outer service itself, so a bound client calls its public methods directly in
         * the same process.
         */
        public FloatingWebRtcWindow getServerInstance() {
            LogUtil.d(TAG, "getServerInstance");
            return FloatingWebRtcWindow.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same LocalBinder instance.
        LogUtil.d(TAG, "onBind");
        return mBinder;
    }

    @Override
    public void onCreate() {
        // Also called directly by hide(url) to rebuild the overlay. Each run fetches the
        // WindowManager, resets the remembered geometry to its defaults and adds a new hidden
        // view.
        LogUtil.d(TAG, "onCreate");
        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        setScreenOutSize();

        // Pixel sizes used as the starting bounds and as the lower limits for the resize handles.
        memoWidth = DisplayUtil.PixelFromDP(getApplicationContext(),WIDTH);
        memoHeight = DisplayUtil.PixelFromDP(getApplicationContext(),HEIGHT);
        minWidth = DisplayUtil.PixelFromDP(getApplicationContext(), MIN_WIDTH);
        minHeight = DisplayUtil.PixelFromDP(getApplicationContext(), MIN_HEIGHT);

        // Starts the window against the right edge, centred vertically. If the conversions gave
        // 600x1200 px on a 1080x2340 screen, x is 480 and y is 570.
        memoPosX = screenWidth - memoWidth;
        memoPosY = ((screenHeight - memoHeight)/2); //세로의 중앙에 위치한다.

        // Before API 26 the phone overlay type is used; from 26 on, application windows drawn over
        // other apps have to use TYPE_APPLICATION_OVERLAY.
        int type = WindowManager.LayoutParams.TYPE_PHONE;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        // FLAG_NOT_FOCUSABLE keeps key input and the soft keyboard with the app behind, while
        // touches on the overlay still reach its views.
        this.params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Top-left gravity makes params.x and params.y absolute offsets from the screen's top-left
        // corner, which the drag and resize arithmetic depends on.
        params.gravity = Gravity.TOP | Gravity.LEFT;

        params.x = memoPosX;
        params.y = memoPosY;
        params.width = memoWidth;
        params.height =  memoHeight;

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutView = inflater.inflate(R.layout.webrtc_activity, null);
        // The window is added hidden; hide() or hide(url) makes it visible.
        layoutView.setVisibility(View.GONE);
        windowManager.addView(layoutView, params);

        initInnerView();
    }

    /**
     * The old size is recorded only after some screen height has been stored, so after the first
     * call both old values are still 0.
     */
    private void setScreenOutSize() {
        Point point = null;
        point = getScreenOutSize(this.getApplicationContext());

        // Uses a nonzero screen height as the sign that a previous size exists.
        if (this.screenHeight != 0) {
            this.oldScreenHeight = this.screenHeight;
            this.oldScreenWidth = this.screenWidth;
        }
        this.screenWidth = point.x;
        this.screenHeight = point.y;
    }

    /**
     * Needs layoutView to be inflated already; it binds the child views, registers every listener
     * on them and stores the page view in the static web field.
     */
    private void initInnerView() {
        this.btn_close = (ImageButton) layoutView.findViewById(R.id.btn_close);
        this.btn_resize = (ImageButton) layoutView.findViewById(R.id.btn_resize);

        this.btn_hide = (ImageButton) layoutView.findViewById(R.id.btn_hide);

        this.layoutTitle = (RelativeLayout) layoutView.findViewById(R.id.layout_title);

        this.btn_width_arrow = (ImageButton) layoutView.findViewById(R.id.btn_width_arrow);
        this.btn_height_arrow = (ImageButton) layoutView.findViewById(R.id.btn_height_arrow);

        this.btn_width_layout = (LinearLayout) layoutView.findViewById(R.id.btn_width_layout);
        this.btn_height_layout = (LinearLayout) layoutView.findViewById(R.id.btn_height_layout);

        this.right_white_space_layout = (LinearLayout) layoutView.findViewById(R.id.right_white_space_layout);

        initCloseButton();
        initScreenResizeButton();
        initScreenHideButton();
        initPopupViewMove();

        // Replaces the static web reference with the view from this layout, so methods that act on
        // web work on the current overlay.
        web = (BackgroundWebView)layoutView.findViewById(R.id.webview);
    }

    /**
     * Each listener captures the params object at registration time as paramsF and changes that
     * object directly before calling updateViewLayout.
     */
    private void initPopupViewMove() {
        layoutTitle.setOnTouchListener(new View.OnTouchListener() {
            private WindowManager.LayoutParams paramsF = params;
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    // Records where the window and the finger started, so every MOVE is measured
                    // from the press point rather than from the last event.
                    case MotionEvent.ACTION_DOWN:
                        initialX = paramsF.x;
                        initialY = paramsF.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // For example, a window at x 480 with the finger pressed at rawX 500 and
                        // moved to 450 lands at x 430.
                        paramsF.x = initialX + (int) (event.getRawX() - initialTouchX);
                        paramsF.y = initialY + (int) (event.getRawY() - initialTouchY);
                        windowManager.updateViewLayout(layoutView, paramsF);

                        break;
                }
                // Returning true consumes the press so that MOVE events keep coming to this
                // listener.
                return true;
            }
        });

        /**
         * 화상회의윈도우의 너비를 조절하는 로직(width)
         */
        btn_width_arrow.setOnTouchListener(new View.OnTouchListener() {
            // Drags the left edge while the right edge stays fixed: x follows the finger and the
            // width grows by the same amount.
            private WindowManager.LayoutParams paramsF = params;
            private int initialX;
            private float initialTouchX;

            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        initialX = paramsF.x;
                        initialTouchX = event.getRawX();
                        btn_width_arrow.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.btn_circle_face_side_sel));
                        break;

                    case MotionEvent.ACTION_UP:
                        btn_width_arrow.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.btn_circle_face_side));
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Change since the last MOVE, positive when the finger goes left. With x
                        // 480 and width 600, moving 50 px left gives diffWid 50, so x becomes 430
                        // and width 650.
                        int diffWid = paramsF.x - (initialX + (int) (event.getRawX() - initialTouchX));
                        // Moves that would leave the width at or below minWidth are ignored.
                        if ((paramsF.width + diffWid) > minWidth) {   // 최소 크기 제한
                            paramsF.x = initialX + (int) (event.getRawX() - initialTouchX);
                            paramsF.width += diffWid;
                            windowManager.updateViewLayout(layoutView, paramsF);
                            try {
                                // Pauses the UI thread for 10 ms after each applied resize,
                                // limiting how often the window is relaid out.
                                Thread.sleep(10L);
                            } catch (InterruptedException e) {
                            }
                        }
                        break;
                }
                return true;
            }
        });

        /**
         * 화상회의윈도우의 높이를 조절하는 로직(height)
         */
        btn_height_arrow.setOnTouchListener(new View.OnTouchListener() {
            // Drags the bottom edge: y never changes, and the height is the height at the press
            // plus the vertical finger distance.
            private WindowManager.LayoutParams paramsF = params;
            private float initialTouchY;
            private int initialHeight;

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        btn_height_arrow.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.btn_circle_face_down_sel));
                        initialTouchY = event.getRawY();
                        initialHeight = paramsF.height;
                        break;

                    case MotionEvent.ACTION_UP:
                        btn_height_arrow.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.btn_circle_face_down));
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Measured from the press point, not from the last event. With a starting
                        // height of 1200, a 100 px downward drag asks for 1300.
                        int diffHei = ((int) (event.getRawY() - initialTouchY));
                        int changeSize = initialHeight + diffHei;

                        // Accepts only heights above minHeight and no taller than the screen;
                        // other moves leave the window unchanged.
                        if (changeSize != 0 && changeSize > minHeight && changeSize <= screenHeight) {
                            paramsF.height = (initialHeight + diffHei);
                            windowManager.updateViewLayout(layoutView, paramsF);
                            try {
                                Thread.sleep(10L);
                            } catch (InterruptedException e) {
                            }
                        }

                        break;
                }
                return true;
            }
        });
    }

    /**
     * Reads the default display size through Display.getSize into a new Point.
     */
    private Point getScreenOutSize(Context ctx) {
        WindowManager windowmanager = null;
        windowmanager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowmanager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }


    /**
     * Toggles between floating and full screen. Entering saves the floating bounds into the memo
     * fields and hides the resize handles and the right spacer; leaving restores all of them.
     */
    private void initScreenResizeButton() {
        btn_resize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //전체화면 여부에 따라서 동작을 다르게 한다.(start)
                if (isFull == false) {
                    isFull = true;

                    // Saved before the switch to MATCH_PARENT, so the floating bounds can be
                    // restored exactly on the way back.
                    memoPosX = params.x;
                    memoPosY = params.y;
                    memoWidth = params.width;
                    memoHeight = params.height;

                    btn_width_layout.setVisibility(View.GONE);
                    btn_height_layout.setVisibility(View.GONE);

                    right_white_space_layout.setVisibility(View.GONE);

                    // A MATCH_PARENT width is also the marker onConfigurationChanged uses to keep
                    // full-screen mode across rotation.
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.MATCH_PARENT;

                    windowManager.updateViewLayout(layoutView, params);
                    btn_resize.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.btn_face_normal2));
                } else {
                    isFull = false;
                    btn_width_layout.setVisibility(View.VISIBLE);
                    btn_height_layout.setVisibility(View.VISIBLE);

                    right_white_space_layout.setVisibility(View.VISIBLE);

                    params.x = memoPosX;
                    params.y = memoPosY;
                    params.width = memoWidth;
                    params.height = memoHeight;

                    windowManager.updateViewLayout(layoutView, params);
                    btn_resize.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.btn_face_full2));
                }
                //풀화면(end)
            }
        });
    }

    /**
     * Full teardown of the call: clears the stored URL, empties and destroys the page and nulls
     * the static web, so the next hide(url) rebuilds the overlay and reloads.
     */
    private void initCloseButton() {
        btn_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                url = null;
                // Replaces the page's document with an empty one before its history is cleared and
                // the view is destroyed.
                web.loadUrl("javascript:document.open();document.close();");
                web.clearHistory();
                web.destroy();
                web = null;

                hideFinish();

                cancelNotification();
                // Status 3 marks a closed window; hide(url) treats it like an initial or hidden
                // window and loads the page again.
                windowStatus = 3;

                // Dereferences ppmBaseActivity, so setActivity must have been called before the
                // buttons are used.
                uiChangedRtcStatus();
            }
        });
    }

    private void initScreenHideButton() {
        btn_hide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Toggles visibility, then tells the main screen that the call status changed.
                hide();
                uiChangedRtcStatus();
            }
        });
    }
    
    /**
     * Toggles the overlay without loading anything. Showing removes the notification and sets
     * status 2; hiding posts the visible notification first and then sets status 1.
     */
    public void hide(){
        if (this.layoutView.getVisibility() == View.GONE) {
            this.layoutView.setVisibility(View.VISIBLE);
            this.windowStatus = 2;
            cancelNotification();
        } else {
            startForegroundService(false);
            this.layoutView.setVisibility(View.GONE);
            this.windowStatus = 1;
        }
    }

    /**
     * Hides unconditionally and marks the window as hidden, whatever its current state.
     */
    public void hideFinish(){
        cancelNotification();
        this.layoutView.setVisibility(View.GONE);
        this.windowStatus = 1;
    }

    /**
     * When hidden, shows the window and loads url only if none is stored or the new one differs
     * when case is ignored. For example, a request with the same address in different case while
     * status is 1 keeps the current page and only sets status 2. When visible, it hides the window
     * and posts the notification.
     */
    public void hide(final String url) {
        if (this.layoutView.getVisibility() == View.GONE) {
            // A null web means the window was torn down by close or stopRtcService, so onCreate()
            // adds a fresh overlay view through the WindowManager and initInnerView() rebinds the
            // listeners and the new web view. The earlier layoutView is removed first.
            if(web == null) {
                //Web동작을 위한 Window화면 추가
                if (this.layoutView != null) windowManager.removeView(this.layoutView);
                // Replaces the removed view with a new hidden overlay and new listeners; the memo
                // geometry is reset to the defaults.
                onCreate();
                initInnerView();
            }
            this.layoutView.setVisibility(View.VISIBLE);
            cancelNotification();
            //초기화면인지 아니면 백그라운드에서 실행되었는지 파라미터와 다른지 판단하여 화면에 실행한다.
            LogUtil.d(TAG, "hide windowStatus:" + windowStatus);
            // Status 2 never reaches this point while the view is hidden, so the check passes for
            // every state set by the shown code.
            if ((windowStatus == 1) || (windowStatus == 3) || (windowStatus == 0)) {
                if(web != null) {
                    // url must not be null once a URL is stored, since equalsIgnoreCase is called
                    // on it.
                    if ((FloatingWebRtcWindow.url == null) || (!url.equalsIgnoreCase(FloatingWebRtcWindow.url))) {
                        FloatingWebRtcWindow.url = url;
                        // Configures the view and, when camera and microphone permission are
                        // already granted, loads the static URL; the next line loads it again
                        // either way.
                        setUpWebViewDefaults(web); //웹 데이터 호출
                        web.loadUrl(FloatingWebRtcWindow.url);
                    }
                    windowStatus = 2;
                }
            }
        } else {
            // Visible window: this call acts as a hide and posts the notification.
            windowStatus = 1;
            this.layoutView.setVisibility(View.GONE);
            startForegroundService(false);
        }
        LogUtil.d(TAG, "hide:" + this.layoutView.getVisibility());
        // Only logs the resulting visibility; the return value is not used.
        isHide();
    }

    public void setActivity(PPMBaseActivity activity) {
        // Must be set before any button is used or a page asks for media, since those paths go
        // through this activity.
        this.ppmBaseActivity = activity;
    }

    /**
     * 화상회의가 실행중인지 여부를 판단한다.
     */
    public boolean isSameRtcUrl(String rtcUrl){
        // Calls equalsIgnoreCase on rtcUrl, so rtcUrl must not be null; a null stored url gives
        // false.
        Boolean ret = false;
        if (rtcUrl.equalsIgnoreCase(url)){
            ret = true;
        }
        return ret;
    }

    /**
     * 다른 화상회의요청이 들어왔다면 기존 화상회의는 종료되었다가 실행을 시작해야 한다.(이 경우에는 true를 던져준다)
     * @param rtcUrl
     */
    public boolean isDifferentRtcUrl(String rtcUrl){
        LogUtil.d(TAG, "isDifferentRtcUrl");
        // True only when a URL is already stored, rtcUrl is not empty and the two differ when case
        // is ignored; an empty stored URL counts as a first launch and gives false.
        boolean isDiffUrl = false;
        if(TextUtils.isEmpty(url)){
            //전달된 URL이 없다면 처음 화면을 실행한것으로 판단해야 한다.
        } else {
            if(!TextUtils.isEmpty(rtcUrl)){
                if (!rtcUrl.equalsIgnoreCase(url)) {
                    //같은 URL이 아니라서 다시 실행을 해야한다.
                    isDiffUrl = true;
                }
            }
        }
        return isDiffUrl;
    }

    private void uiChangedRtcStatus() {
        // Posts to the activity's UI thread an update to UpdateMain tagged with this class's TAG
        // and code 5900.
        ppmBaseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "uiChangedRtcStatus...");
                UpdateMain.getInstance().updateRun(TAG, 5900, null);
            }
        });
    }

    //Web Setting을 변경해 주자.
    private void setUpWebViewDefaults(WebView webView) {
        // Also performs the first load: the static url is loaded here when camera and microphone
        // permission are already granted.
        LogUtil.d(TAG, "setUpWebViewDefaults");
        WebSettings settings = webView.getSettings();

        // Enable Javascript
        settings.setJavaScriptEnabled(true);

        // Use WideViewport and Zoom out if there is no viewport defined
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // DOM storage is turned on so the page's localStorage and sessionStorage work.
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Lets audio and video start without a user tap, so call media can play as soon as it
            // arrives.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        // Hide the zoom controls for HONEYCOMB+
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets the HTTPS page load some insecure subresources instead of
            // blocking every one of them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                LogUtil.d(TAG, "onReceivedSslError -> cancel");
                // Any certificate error cancels the load, so pages with invalid certificates do
                // not open.
                handler.cancel();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every navigation inside this WebView instead of handing it to an external
                // browser.
                view.loadUrl(url);
                return true;
            }
        });

        // Media requests such as camera or microphone are granted only when the requesting origin
        // matches the stored call URL. A request arriving while the activity is unset or below
        // Lollipop is neither granted nor denied here.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                LogUtil.e(TAG, "onPermissionRequest : " + request);

                if(ppmBaseActivity != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ppmBaseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String rtcUrl = FloatingWebRtcWindow.url;
                                // A missing stored URL or a different scheme, host or port denies
                                // the whole request.
                                if (rtcUrl == null || !isSameOrigin(request.getOrigin(), Uri.parse(rtcUrl))) {
                                    LogUtil.e(TAG, "onPermissionRequest deny : " + request.getOrigin());
                                    request.deny();
                                    return;
                                }
                                // All the permissions need to be set before grant(), including the ones not needing a dangerous permissions approval.
                                request.grant(request.getResources());
                            }
                        });
                    }
                }
            }

        });

        // Without both permissions the page is not loaded here; the activity is asked to request
        // them instead.
        if (hasCameraPermission()) {
            LogUtil.e(TAG, "hasCameraPermission url:" + url);
            webView.loadUrl(url);
        } else {
            LogUtil.e(TAG, "else hasCameraPermission");
            requestCameraPermission();
        }
    }

    /**
     * Compares scheme and host without regard to case, and ports with defaults filled in. An https
     * origin with explicit port 443 matches a stored https URL with no port; a missing scheme or
     * host on the origin always fails.
     */
    private static boolean isSameOrigin(Uri a, Uri b) {
        if (a == null || b == null || a.getScheme() == null || a.getHost() == null) {
            return false;
        }
        return a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost().equalsIgnoreCase(b.getHost())
                && portOf(a) == portOf(b);
    }

    /**
     * An unset port (-1) becomes 443 for https and 80 for http; any other scheme keeps -1.
     */
    private static int portOf(Uri uri) {
        int port = uri.getPort();
        if (port == -1) {
            if ("https".equalsIgnoreCase(uri.getScheme())) {
                return 443;
            }
            if ("http".equalsIgnoreCase(uri.getScheme())) {
                return 80;
            }
        }
        return port;
    }

    /**
     * True only when both CAMERA and RECORD_AUDIO are granted; either one missing gives false.
     */
    private boolean hasCameraPermission() {
        LogUtil.d(TAG, "hasCameraPermission");
        boolean hasPermission = true;

        int res = PermissionChecker.checkSelfPermission(this.getApplicationContext(), Manifest.permission.CAMERA);
        if (res != PermissionChecker.PERMISSION_GRANTED) {
            hasPermission = false;
        }

        res = PermissionChecker.checkSelfPermission(this.getApplicationContext(), Manifest.permission.RECORD_AUDIO);
        if (res != PermissionChecker.PERMISSION_GRANTED) {
            hasPermission = false;
        }

        return hasPermission;
    }

    private void requestCameraPermission() {
        LogUtil.d(TAG, "requestCameraPermission");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ppmBaseActivity != null) {
                // Needs API 23 and a set activity; the result goes to that activity under request
                // code 4561, and this class does nothing further with it.
                ppmBaseActivity.requestPermissions(new String[]{	Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO }, 4561);
            }
        }
    }

    /**
     * Same teardown as the close button, without the UI status update, and the service is also
     * stopped; any exception is only logged.
     */
    public void stopRtcService(){
        url = null;
        try{
            if(web != null){
                web.loadUrl("javascript:document.open();document.close();");
                web.clearHistory();
                web.destroy();
                web = null;
            }

            hideFinish();

            cancelNotification();
            windowStatus = 3;

            // Stopping through the application context ends the started service; onDestroy then
            // removes the overlay.
            getApplicationContext().stopService(new Intent(this.getApplicationContext(), FloatingWebRtcWindow.class));

        }catch (Exception e){
            LogUtil.e(TAG, "stopRtcService Exception:" + e.toString());
        }

    }

    /**
     * True when the overlay view is GONE; INVISIBLE counts as shown.
     */
    public Boolean isHide() {
        Boolean ret = false;
        if(this.layoutView.getVisibility() == View.GONE){
            ret = true;
        }
        LogUtil.d(TAG, "isHide:"+ret);
        return ret;
    }

    public IBinder getIBinder() {
        // Recreates the binder if the field was cleared, so callers always receive a non-null
        // binder.
        if (mBinder == null) {
            mBinder = new LocalBinder();
        }
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy...");
        // Removes the overlay so it does not stay on screen after the service ends, then destroys
        // any WebView still held in the static field.
        if (this.layoutView != null) windowManager.removeView(this.layoutView);
        if (web != null) {
            web.destroy();
            web = null;
        }
    }
}
