/*
 * A yes/no message dialog that reports the user's choice through the dialog's single dismiss
 * listener. Each button's click handler first installs the matching stored listener with
 * setOnDismissListener and then dismisses, so the listener installed last is the one that runs.
 * The constructors either call construct, which inflates the layout and wires both buttons, and
 * then set the message and listeners, or they build one of two titled layouts inline. The Back key
 * follows the No path before the default key handling runs.
 */
package com.pelridor.pump.ppm.solution.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tion.solution.tmm.R;

public class YesnoMsgDialog extends Dialog {
  /**
   * The click handlers read these fields when a button is pressed, not when it is wired, so
   * constructors can assign them after construct() has attached the handlers.
   */
  private OnDismissListener mYesListener = null;
  private OnDismissListener mNoListener = null;
  private View.OnClickListener mClickYesListener = null;
  private View.OnClickListener mClickNoListener = null;

  /**
   * Uses the default theme and the button labels from string resources. No message is set and both
   * listeners stay null, so Yes dismisses with no dismiss listener.
   */
  public YesnoMsgDialog(Context context) {
    super(context, R.style.PUMPTheme_Dialog);
    construct(context);

  }

  public YesnoMsgDialog(Context context, int theme) {
    super(context, theme);
    construct(context);
  }

  /**
   * construct must run before setMessage, because setMessage looks up the message view inside the
   * layout that construct inflates.
   */
  public YesnoMsgDialog(Context context, CharSequence message, OnDismissListener yesListener) {
    super(context, R.style.PUMPTheme_Dialog);
    construct(context);
    setMessage(message);
    mYesListener = yesListener;
  }

  public YesnoMsgDialog(Context context, CharSequence message, OnDismissListener yesListener, OnDismissListener noListener){
    super(context, R.style.PUMPTheme_Dialog);
    construct(context);
    setMessage(message);
    mYesListener = yesListener;
    mNoListener = noListener;
  }

  /**
   * Same as the constructor above, but the button labels come from the caller instead of string
   * resources.
   */
  public YesnoMsgDialog(Context context, CharSequence message, OnDismissListener yesListener, OnDismissListener noListener, String yesText, String noText){
    super(context, R.style.PUMPTheme_Dialog);
    construct(context, yesText, noText);
    setMessage(message);
    mYesListener = yesListener;
    mNoListener = noListener;
  }

  /**
   * Builds the layout inline rather than through construct, so it can also hide the close button
   * and set an optional title. When title is null, the title view keeps its layout text.
   */
  public YesnoMsgDialog(Context context, String title, CharSequence message, OnDismissListener yesListener, String yesText, OnDismissListener noListener, String noText){
    super(context, R.style.PUMPTheme_Dialog);
    setContentView(R.layout.dialog_yesno_msg);

    TextView titleText = (TextView) findViewById(android.R.id.title);
    titleText.setVisibility(View.GONE);

    ImageButton closeButton = (ImageButton)findViewById(R.id.ib_btn_login_close);
    closeButton.setVisibility(View.GONE);

    if( title != null ){
      ((TextView)findViewById(R.id.dialog_yesno_title)).setText(title);
    }

    mYesListener = yesListener;
    Button yesBtn = (Button)findViewById(R.id.yes);
    yesBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Installs the Yes listener just before dismissing, replacing the No listener installed at
        // the end of this constructor, so only the Yes callback fires.
        setOnDismissListener(mYesListener);
        YesnoMsgDialog.this.dismiss();
      }
    });
    yesBtn.setText(yesText);

    mNoListener = noListener;
    Button noBtn = (Button)findViewById(R.id.no);
    noBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // When no No listener was given, whatever dismiss listener is already installed stays in
        // place.
        if (mNoListener != null) {
          setOnDismissListener(mNoListener);
        }
        YesnoMsgDialog.this.dismiss();
      }
    });
    noBtn.setText(noText);
    try{
      closeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mNoListener != null) {
            setOnDismissListener(mNoListener);
          }
          YesnoMsgDialog.this.dismiss();
        }
      });
      noBtn.setText(noText);
    }catch (Exception e ){}

    TextView mTextMessage = (TextView) findViewById(R.id.yesnoMessage);
    mTextMessage.setText(message);


    // Makes the No listener the default, so any dismiss that does not go through the Yes button
    // reports through it.
    setOnDismissListener(mNoListener);
  }

  /**
   * Uses the layout that has a title area. The title container is shown only when title is
   * non-null and isCustomTitle is true. isCustomTitle is unboxed, so it must be non-null whenever
   * title is non-null.
   */
  public YesnoMsgDialog(Context context, String title, CharSequence message, OnDismissListener yesListener, String yesText, final OnDismissListener noListener, String noText, Boolean isCustomTitle){
    super(context, R.style.PUMPTheme_Dialog);
    setContentView(R.layout.dialog_yesno_msg_with_title);

    ImageButton closeButton = (ImageButton) findViewById(R.id.ib_btn_login_close);
    closeButton.setVisibility(View.GONE);

    if( title != null ){
      ((TextView)findViewById(R.id.dialog_yesno_title)).setText(title);
      if ( isCustomTitle ) {
        ((LinearLayout) findViewById(R.id.dialog_title)).setVisibility(View.VISIBLE);
      }
    }

    mYesListener = yesListener;
    Button yesBtn = (Button)findViewById(R.id.yes);
    yesBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setOnDismissListener(mYesListener);
        YesnoMsgDialog.this.dismiss();
      }
    });
    yesBtn.setText(yesText);

    mNoListener = noListener;
    Button noBtn = (Button)findViewById(R.id.no);
    noBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mNoListener != null) {
          setOnDismissListener(mNoListener);
        }
        YesnoMsgDialog.this.dismiss();
      }
    });
    noBtn.setText(noText);
    try{
      closeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mNoListener != null) {
            setOnDismissListener(mNoListener);
          }
          YesnoMsgDialog.this.dismiss();
        }
      });
      noBtn.setText(noText);
    }catch (Exception e ){}
    TextView mTextMessage = (TextView) findViewById(R.id.yesnoMessage);
    mTextMessage.setText(message);
    setOnDismissListener(mNoListener);
  }

  /**
   * The cancel settings are applied before construct, which only sets the content view and the
   * button handlers and so leaves them in place.
   */
  public YesnoMsgDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
    super(context, R.style.PUMPTheme_Dialog);
    setCancelable(cancelable);
    setOnCancelListener(cancelListener);
    construct(context);


  }

  /**
   * Inflates the basic layout, hides the system title view and wires both buttons. The Yes handler
   * installs mYesListener even when it is null, which removes any dismiss listener. The No handler
   * replaces the current listener only when mNoListener is set.
   */
  private void construct(Context context, String yesText, String noText) {
    setContentView(R.layout.dialog_yesno_msg);
    TextView titleText = (TextView) findViewById(android.R.id.title);
    titleText.setVisibility(View.GONE);

    Button yesBtn = (Button)findViewById(R.id.yes);
    yesBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setOnDismissListener(mYesListener);
        YesnoMsgDialog.this.dismiss();
      }
    });
    yesBtn.setText(yesText);

    Button noBtn = (Button)findViewById(R.id.no);
    noBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mNoListener != null) {
          setOnDismissListener(mNoListener);
        }
        YesnoMsgDialog.this.dismiss();
      }
    });
  noBtn.setText(noText);
}

  private void construct(Context context) {
    // 기본 버튼 설정 처리
    construct(context, context.getResources().getString(R.string.dialog_btn_yes), context.getResources().getString(R.string.dialog_btn_no));
  }

  /**
   * set message on the <TextView>.
   * @param message
   */
  public void setMessage(CharSequence message) {

    // Looks the view up on every call, so it only works after a content view has been set.
    TextView mTextMessage = (TextView) findViewById(R.id.yesnoMessage);
    mTextMessage.setText(message);
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Back 버튼이 눌려졌으면 No 리스너로 다이얼로그를 닫는다.
        {
          if (mNoListener != null) {
            setOnDismissListener(mNoListener);
          }
          dismiss();
        }
        break;
    }

    // Other keys, and Back after the dismiss above, still go on to the default Dialog key
    // handling.
    return super.onKeyDown(keyCode, event);
  }
}
