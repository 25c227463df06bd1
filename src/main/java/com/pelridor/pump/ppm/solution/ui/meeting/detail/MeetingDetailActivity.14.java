/*
 * Runs the meeting detail screen's chat box, its meeting-time displays and its report-date dialog.
 * A chat message is echoed into the local chat list before it is sent, and chat is locked for
 * certain meeting statuses. uiMeetingLapsePeriod fills the shared second counters
 * mMeetingLapsePeriodS and mMeetingRemainTimeS from a server result. A one-second TimerTask then
 * reads those counters on the timer thread and posts all view work through runOnUiThread.
 * showConfirmReport builds a default end date and time, and the picker's choice becomes a
 * status-change request.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.chat.ChatAdapter;
import com.pelridor.pump.ppm.solution.ui.chat.ChatData;
import com.pelridor.pump.ppm.solution.ui.chat.ChatInfo;
import com.pelridor.pump.ppm.solution.ui.chat.Chatting;
import com.pelridor.pump.ppm.solution.util.CalendarUtil;
import com.pelridor.pump.ppm.solution.util.CustomDateTimePickerDialog;
import com.pelridor.pump.ppm.solution.util.DateUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.MultipleScreens;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.Util;
import com.tion.solution.tmm.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MeetingDetailActivity extends PPMBaseActivity implements ObserverForUpdate, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

	private static final String TAG;
    private TextView tv_meeting_lapse_period_docviewer;
    private LinearLayout panel_meeting_lapse_period;
    /**
     * When true, showConfirmReport always defaults to now plus 30 minutes, and the picked time is
     * replaced by today's date followed by "000000".
     */
    private boolean mIsPaper;
    /**
     * A yyyyMMddHHmm string kept between report dialogs; showConfirmReport overwrites it when it
     * is empty or no longer in the future.
     */
    private String tempDate;

    /**
     * Elapsed meeting seconds; -1 hides the lapse panel and stops the timer's per-second lapse
     * refresh.
     */
    private long mMeetingLapsePeriodS;
    /**
     * Seconds left until the meeting's end date; the timer counts it down while it is above zero.
     */
    private long mMeetingRemainTimeS;

    private Timer mTimerForOneSec;
    private TimerTaskForOneSec mTimerTaskForOneSec;
    private Button mStatusButton;

	ChatData cdMsgData;

	private Dialog chatDialog;
	private ChatInfo chatInfo;
	private ListView lvChatRow;
	private ChatAdapter adapterChat;
	private EditText etChatMsg;
	private boolean mIsShowChatPopup;

	private String mMeetingID;
	private String mMeetingStatus;
	private String mMeetingType;
	private int mChatReceiveUserId;
	private String mChatReceiveUser;
	private TasClientManager mConnectionManager;
	private Button chatMsgSendBtn;

    private SystemLockScreenReceiver mSystemLockScreenReceiver;

    /**
     * Returning true consumes every touch, so a view given this listener never passes touches on
     * to its own handling.
     */
    private class OnTouch implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}
	}

	class softKeyboardResults extends ResultReceiver {
		public softKeyboardResults(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
		}
	}

	/**
	 * Handles only IME_ACTION_SEND. It returns false for a blank message so the editor keeps its
	 * default behaviour; every other path returns true, including sends blocked by status.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		LogUtil.d("chat", "M-D, action : " + actionId);
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEND: {
			LogUtil.d("chat", "M-D, action is done");

			String strMsgText = etChatMsg.getText().toString();

			if ("".equals(strMsgText.trim())) {
				return false;
			}

			// The input is cleared before the status check, so a message typed while chat is
			// closed is discarded, not kept.
			etChatMsg.setText("");

			// For these statuses the message is dropped with only a log line; nothing is added to
			// the list or sent.
			if (mMeetingStatus.compareTo("04") == 0 || mMeetingStatus.compareTo("03") == 0 || mMeetingStatus.compareTo("05") == 0
					|| mMeetingStatus.compareTo("06") == 0 || mMeetingStatus.compareTo("07") == 0) {
				LogUtil.i(TAG, "Can't send a chat msg, because meeting was completed.");
			} else {

				// A nonzero receiver id marks a private message, so the whisper suffix is added to
				// the receiver's name in the local row.
				if (mChatReceiveUserId != 0) {
					String whisper = getResources().getString(R.string.chat_receiver_whisper);
					cdMsgData = new ChatData(1, "83", strMsgText, 2, "", mChatReceiveUser + whisper, Chatting.getChatTime(MeetingDetailActivity.this), "77777", Chatting.getChatCreateTime());
				} else {
					cdMsgData = new ChatData(1, "83", strMsgText, 2, "", mChatReceiveUser, Chatting.getChatTime(MeetingDetailActivity.this), "77777", Chatting.getChatCreateTime());
				}

				// The message is shown locally before the network send, so it appears even if the
				// send later fails.
				chatInfo.add(cdMsgData);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adapterChat.notifyDataSetChanged();
					}
				});

				// Id 0 is sent as an empty receiver string; any other id is sent as its decimal
				// text.
				String recvUser = (mChatReceiveUserId == 0) ? "" : String.valueOf(mChatReceiveUserId);

				TasClientManager.getInstance().sendChatMsg(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(), strMsgText, (short) 1, UserAccountInfoManager.getInstance().getUserId(), recvUser);
				// The count already includes the new row, so count minus one scrolls to the
				// message just added.
				lvChatRow.setSelection(chatInfo.getChatMsgCount() - 1);
			}

			break;
		}
		default: {
			break;
		}
		}

		return true;
	}

	private void chatWindowInit(LinearLayout linear_layout, EditText id, Button btn) {
				
		// For the listed statuses the field is disabled and shows a fixed notice instead of taking
		// input; any other status re-enables input and clears the field.
		if (mMeetingStatus.compareTo("04") == 0 || mMeetingStatus.compareTo("03") == 0
				|| mMeetingStatus.compareTo("14") == 0 || mMeetingStatus.compareTo("05") == 0 || mMeetingStatus.compareTo("06") == 0
				|| mMeetingStatus.compareTo("14") == 0 || mMeetingStatus.compareTo("07") == 0) {

			id.setFocusable(false);
			id.setEnabled(false);
			btn.setEnabled(false);
			id.setText("채팅을 할 수 없습니다.");

			return;
		} else {
			
			id.setFocusable(true);
			id.setEnabled(true);
			btn.setEnabled(true);
			id.setText("");

			// Each call that reaches this branch attaches another watcher to the same field.
			id.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}

				@Override
				public void afterTextChanged(Editable s) {					
					// Recolors the chatMsgSendBtn field rather than the btn argument, so that
					// field must already be assigned when the user types.
					if (id.length() > 0) {
                        chatMsgSendBtn.setTextColor(Color.parseColor("#0b539b"));
					} else {
						chatMsgSendBtn.setTextColor(Color.parseColor("#999999"));
					}
				}
			});
		}
	}

	private void chatWindowInitByPush(EditText etChatMsg, Button chatMsgSendBtn) {
		// Locks chat input without any status check; it differs from chatWindowInit's closed
		// branch in leaving the field empty.
		etChatMsg.setFocusable(false);
		etChatMsg.setText("");
		etChatMsg.setEnabled(false);
		chatMsgSendBtn.setEnabled(false);
	}

		private void chatWindowInitByRestart(EditText etChatMsg, Button chatMsgSendBtn) {
		LogUtil.d("push", "restart, restart by restart");
		// chatDialog must be non-null here or dismiss throws; the field is then cleared and the
		// popup flag reset so a new dialog can be built.
		chatDialog.dismiss();
		chatDialog = null;
		mIsShowChatPopup = false;
	}


	/**
	 * Posting through runOnUiThread lets timer or network callbacks show a toast from any thread.
	 */
	private void uiShowToast(final String _text) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Util.showToast(MeetingDetailActivity.this, _text, Toast.LENGTH_SHORT);
			}
		});
	}

	
	private void moveLogout() {
		LogUtil.d("elevation", "MeetingDetailActivity, update, logout!");
		TionTaskManager.jumpReLogin(MeetingDetailActivity.this);
	}

		private void uiAddEdmDoc(final String docId, final String _sMsg) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// refreshMeetingDetail runs only after the user dismisses the confirm dialog, not
				// when it first appears.
				getPumpDlgMgr().showDialogCustomConfirm(_sMsg, new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface arg0) {

						refreshMeetingDetail();
					}
				});
			}
		});
	}

	
	private void requestMeetingLapsePeriod() {
        // Only meeting type "10" asks the server. The request is skipped only when the status is
        // "04" and the meeting is also flagged secure.
        if ( mMeetingType.equals("10") ) {
            if(TextUtils.equals(mMeetingStatus, "04") == false
                    || MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn() == false ) {
                mConnectionManager.sendM00000071(mMeetingID);
            }
        } else {
            LogUtil.d(TAG, "requestMeetingLapsePeriod else mMeetingType:" + mMeetingType);
        }
	}

	/**
	 * Synchronized so results arriving close together are applied one at a time. Elapsed time is
	 * measured from the restart date when one exists, otherwise from the start date, always
	 * against the server's clock.
	 */
	private synchronized void uiMeetingLapsePeriod(final ArrayList<Object> result) {
        UpdateData updateData = new UpdateData(result);

        final String MEETING_OPEN_ING = "02";
        String currentStatus = updateData.getStringItem("mtngStatus", "");
        String serverNowDate = updateData.getStringItem("serverNowDate", "");
        String mtngStartDate = updateData.getStringItem("mtngStartDate", "");
        String mtngRestartDate = updateData.getStringItem("mtngRestartDate", "");
        String mtngEndtDate = updateData.getStringItem("mtngEndDate", "");

        if (MEETING_OPEN_ING.compareTo(currentStatus) == 0) {
            if (mtngRestartDate.isEmpty()) {
                mMeetingLapsePeriodS = DateUtil.getDateDiff(mtngStartDate, serverNowDate);
            } else {
                mMeetingLapsePeriodS = DateUtil.getDateDiff(mtngRestartDate, serverNowDate);
            }
        } else {
            // Any status other than "02" hides the elapsed display through the -1 value.
            mMeetingLapsePeriodS = -1;
        }

        mMeetingRemainTimeS = DateUtil.getDateDiff(serverNowDate, mtngEndtDate);
        LogUtil.d("M00000071", "[" + TAG + "] " + "uiMeetingLapsePeriod, mMeetingRemainTimeS=" + mMeetingRemainTimeS);
        {
            // Rounds seconds up to whole minutes: 125 seconds gives 125 / 60 = 2 with remainder 5,
            // so the stored value becomes 3.
            int remainMunite = (int)(mMeetingRemainTimeS / 60);
            if (( mMeetingRemainTimeS % 60) != 0) {
                remainMunite++;
            }
            MeetingInfoManager.getInstance().getCurrentMeetingInfo().setRemainResumeMeetingTime(remainMunite);
        }

        showMeetingLapsePeriod();
	}


	private void hideMeetingLapsePeriod() {
        mMeetingLapsePeriodS = -1;

        showMeetingLapsePeriod();
    }

    private void showMeetingLapsePeriod() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The panel is hidden when elapsed time is off or fewer than one whole minute
                // remains.
                if (mMeetingLapsePeriodS == -1 || MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainResumeMeetingTime() < 1) {
                    panel_meeting_lapse_period.setVisibility(View.GONE);
                } else {
                    panel_meeting_lapse_period.setVisibility(View.VISIBLE);
                    tv_meeting_lapse_period_docviewer.setText(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainTime());

                }
            }
        });
	}

	/**
	 * Decrements the remaining time kept on the current meeting info, hides the lapse panel once
	 * it reaches exactly zero, and refreshes the status remaining-time text. It touches views, so
	 * it must run on the UI thread.
	 */
	private void decRemainTime() {
        MeetingInfoManager.getInstance().getCurrentMeetingInfo().decRemainTime();
        if(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainResumeMeetingTime() == 0) {
            panel_meeting_lapse_period.setVisibility(View.GONE);
        }
        {
            TextView tv = (TextView) findViewById(R.id.meeting_status_resum_time);
            tv.setText(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainTime());
        }
    }

    /**
     * Scheduled on mTimerForOneSec; every tick may run the minute clock, the lapse display refresh
     * and the remaining-time countdown, each behind its own condition.
     */
    private class TimerTaskForOneSec extends TimerTask {
        /**
         * The second-of-minute seen on the previous tick, -1 before the first tick.
         */
        private int mActionTimeTickS = -1;
        private boolean mbActionTimeTickRun = true;
        private boolean mbMeetingRemainTimeRun = true;
        private int mIndex;

        public TimerTaskForOneSec() {
        }

        /**
         * Pauses only the minute clock and the countdown; the lapse refresh continues as long as
         * mMeetingLapsePeriodS is not -1.
         */
        public void stopTimer() {
            mbActionTimeTickRun = false;
            mbMeetingRemainTimeRun = false;
        }

        public void startTimer() {
            mbActionTimeTickRun = true;
            mbMeetingRemainTimeRun = true;
        }

        @Override
        public void run() {
            if (mbActionTimeTickRun == true) {
                runActionTimeTick();
            }

            if (mMeetingLapsePeriodS != -1) {
                runMeetingLapsePeroid();
            }

            // The countdown stops at zero, so mMeetingRemainTimeS never goes below zero through
            // this path.
            if (mbMeetingRemainTimeRun == true && mMeetingRemainTimeS > 0) {
                runMeetingRemainTime();
            }
        }

        private void runMeetingRemainTime() {
            // The counter is decremented on the timer thread; only the alarm check is posted to
            // the UI thread.
            --mMeetingRemainTimeS;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMeetingEndtimeAlarm();
                }
            });
        }

        private void runMeetingLapsePeroid() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int remainMinute = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainResumeMeetingTime();
                    // A negative remaining-minute value hides the panel; otherwise the text is
                    // refreshed on every tick.
                    if ( remainMinute < 0) {
                        panel_meeting_lapse_period.setVisibility(View.GONE);
                    } else {
                        tv_meeting_lapse_period_docviewer.setText(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainTime());
                        // At five minutes or fewer the text turns red and blinks. The getAnimation
                        // check starts the 700 ms reversing, endlessly repeating fade only once
                        // instead of restarting it every second.
                        if ( remainMinute <= 5 ) {
                            tv_meeting_lapse_period_docviewer.setTextColor(Color.parseColor("#ffcd172e"));
                            if (tv_meeting_lapse_period_docviewer.getAnimation() == null) {
                                Animation anim = new AlphaAnimation(1.0f, 0.0f);
                                anim.setDuration(700);

                                anim.setRepeatMode(Animation.REVERSE);
                                anim.setRepeatCount(Animation.INFINITE);
                                tv_meeting_lapse_period_docviewer.startAnimation(anim);
                            }
                        }
                        else {
                            tv_meeting_lapse_period_docviewer.clearAnimation();
                        }
                    }
                }
            });
        }

        /**
         * Calls autoClock_proc on the UI thread once per minute boundary, as detected by
         * isActionTimeTick.
         */
        private void runActionTimeTick() {
            if ( isActionTimeTick() ) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        autoClock_proc();
                    }
                });
            }
        }

        /**
         * Reads the wall-clock second and reports a minute boundary when it is 0 or when it went
         * backwards. For example, a late tick that moves from 59 straight to 1 still returns true.
         * The first call returns false unless it lands on second 0 and only records the value.
         */
        private boolean isActionTimeTick() {
            String now = DateUtil.getCurrentFormattedDateString("ss");
            int s = Integer.parseInt(now);
            int old = mActionTimeTickS;
            mActionTimeTickS = s;
            if ( s == 0) {
                return true;
            }
            else if ( old == -1) {
                return false;
            }
            else if ( s < old) {
                LogUtil.e(TAG, "isActionTimeTick s="+s+", old="+old);
                return true;
            }

            return false;
        }
    }

    private void autoClockOneSec() {
        // A TimerTask cannot be scheduled twice, so the task is created and scheduled once with a
        // one-second delay and period; later calls only set its run flags again. mTimerForOneSec
        // must already exist.
        if ( mTimerTaskForOneSec == null) {
            mTimerTaskForOneSec = new TimerTaskForOneSec();
            mTimerForOneSec.schedule(mTimerTaskForOneSec, 1000, 1000);
        }
        else {
            mTimerTaskForOneSec.startTimer();
        }
    }

    public class SearchedList {
        public int searchedPosition;
        public int cnt;
    }

    class SystemLockScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
	        // After the user unlocks the device the receiver unregisters itself and clears the
	        // field, so it is never unregistered a second time.
	        if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
	            if (mSystemLockScreenReceiver != null) {
                    unregisterReceiver(mSystemLockScreenReceiver);
                    mSystemLockScreenReceiver = null;
                }
            }
        }
    }

    private void showMeetingEndtimeAlarm() {
        final String MEETING_OPEN_ING = "02";
        // The end-time alarm applies only while the status is "02".
        if (MEETING_OPEN_ING.equals(mMeetingStatus) == false) {
            return;
        }

        long mtngRemainTime = mMeetingRemainTimeS;
        long endtimeValue = PUMPPreferences.getInstance().getMeetingEndtimeValue(this);
        // The preference is in minutes and is compared in seconds, so a value of 5 fires when
        // exactly 300 seconds remain. A value of 0 turns the alarm off.
        long endtimeAlarmValueS = endtimeValue * 60;
        if ( endtimeValue == 0 ) {
            return;
        }
        // Exact equality works because the countdown falls by one each second, so the toast shows
        // once per pass through that value.
        if ( mtngRemainTime == endtimeAlarmValueS) {
            LogUtil.d(TAG, "showMeetingEndtimeAlarm RemainResumeMeetingTime ="+mtngRemainTime);
            LogUtil.d(TAG, "showMeetingEndtimeAlarm getMeetingEndtimeValue ="+endtimeValue);
            Util.showToast(this, getString(R.string.msg_meeting_endtime_alarm, String.valueOf(endtimeValue)), Toast.LENGTH_LONG);
        }
    }

    private void setVoiceSpeakerCancel() {
	}

	private void showHideChatButton() {
	}

    private void setStatusButtonIcon(int res) {
        if ( mStatusButton == null) {
            return ;
        }
        // Only screens whose smallest width is exactly 600 dp get 40 px of left and right padding;
        // nothing happens before mStatusButton is assigned.
        if(MultipleScreens.getSmallestScreenWidthDp(this) == 600) {
            int l = 40;
            int t = 0;
            int r = 40;
            int b = 0;
            mStatusButton.setPadding(l, t, r, b);
        }
    }
    /**
     * 화면 캡쳐
     */
    private void screenCaptureOn(){
        LogUtil.d("secu", "sss, Global, screenCaptureOn");
		// Announces the custom capture-on action as a system-wide broadcast.
		Intent intentScreenOn = new Intent("android.intent.action.SINGLE_SCREEN_CAPTURE_ON");
		sendBroadcast(intentScreenOn);
	}
    private void screenCaptureOff(){
        LogUtil.d("secu", "sss, Global, screenCaptureOff");
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void showConfirmReport() {

        String dateFormat = "yyyyMMddHHmm";

        // format of variable |tempDate| is always same as dateFormat
        String mEndDate = null;
        String mEndTime = null;

        // mEndDate is always null at this point, so the default date is always rebuilt.
        if (mEndDate == null) {
            if (!TextUtils.isEmpty(tempDate)) {
                if (!mIsPaper) {

                    int year = Integer.valueOf(tempDate.substring(0, 4));
                    int month = Integer.valueOf(tempDate.substring(4, 6));
                    int date = Integer.valueOf(tempDate.substring(6, 8));
                    int hourofday = Integer.valueOf(tempDate.substring(8, 10));
                    int minute = Integer.valueOf(tempDate.substring(10, 12));

                    Calendar todayCal = Calendar.getInstance();
                    Calendar tempCal = Calendar.getInstance();
                    tempCal.set(year, month - 1, date, hourofday, minute);
                    // When CalendarUtil.compareDateTime returns a positive result for now against
                    // the stored time, the default becomes now plus 30 minutes.
                    if (CalendarUtil.compareDateTime(todayCal.getTime(), tempCal.getTime()) > 0) {
                        tempDate = DateUtil.getCurrentFormattedAddDate(0, 0, 0, 0, 30);
                    }
                }
            }

            if (TextUtils.isEmpty(tempDate) || mIsPaper) {
                tempDate = DateUtil.getCurrentFormattedAddDate(0, 0, 0, 0, 30);
            }

            // Splits only a value exactly as long as the pattern: the first 8 characters become
            // the date and the last 4 the time; any other length leaves both null.
            if (tempDate != null && tempDate.length() == dateFormat.length()) {
                mEndDate = tempDate.substring(0, 8);
                mEndTime = tempDate.substring(8);
            }

            LogUtil.d(TAG, "tempDate:" + tempDate + ", mEndDate:" + mEndDate + ", mEndTime:" + mEndTime);
        }

        final String dateTime[] = new String[]{mEndDate, mEndTime};
        new CustomDateTimePickerDialog(getActivity(), getString(R.string.report_confirm_popup_title), dateTime, true, mIsPaper) {

            @Override
            protected void onClicked(View view, boolean isPaper, Object obj) {
                String[] dateTime = (String[]) obj;

                // format of dataTime is same as |dateFormat|
                String dataTime = dateTime[0] + dateTime[1];
                LogUtil.d(MeetingDetailActivity.TAG, "CustomDateTimePickerDialog dataTime:" + dataTime + ", isPaper:" + isPaper);

                // A paper report ignores the picked value and sends today's yyyyMMdd plus
                // "000000", which is 14 characters rather than the 12 of a picked value.
                if (isPaper) {
                    long now = System.currentTimeMillis();
                    Date date = new Date(now);
                    SimpleDateFormat sdfPaperReportDate = new SimpleDateFormat("yyyyMMdd");
                    String sDate = sdfPaperReportDate.format(date);
                    dataTime = sDate + "000000";
                }

                // Every confirmed choice, paper or not, becomes a request for status "12" carrying
                // the date string.
                MeetingDetailActivity.this.requestMeetingStatusChange("12", dataTime, isPaper);
            }
        }.show();
    }
}
