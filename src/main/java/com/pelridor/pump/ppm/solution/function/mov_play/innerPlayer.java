package com.pelridor.pump.ppm.solution.function.mov_play;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.pelridor.pump.ppm.solution.util.LogUtil;

/**
 * Plays a video attachment by its URL: hands it to the system video player through ACTION_VIEW
 * with a video/* type; where no player is installed, plays it in a full-screen VideoView dialog.
 */
public class innerPlayer {

    private static final String TAG = innerPlayer.class.getSimpleName();

    private Activity mActivity;

    public innerPlayer(Activity activity) {
        mActivity = activity;
    }

    public void play(String url) {
        LogUtil.d(TAG, "play, url : " + url);

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");

        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.d(TAG, "play, no video player, play in a dialog");
            playInDialog(uri);
        }
    }

    private void playInDialog(Uri uri) {
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        final VideoView videoView = new VideoView(mActivity);
        MediaController mediaController = new MediaController(mActivity);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uri);

        dialog.setContentView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Closing the dialog (back key) stops the playback.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                videoView.stopPlayback();
            }
        });
        dialog.show();
        videoView.start();
    }
}
