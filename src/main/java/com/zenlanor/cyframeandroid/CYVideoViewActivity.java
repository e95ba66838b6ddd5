/*
 * Plays the video named by the intent's "url" extra full screen: settingInfo removes the title,
 * initView inflates the VideoView layout, and initData adds a MediaController and an error
 * handler, then starts playback.
 */
package com.zenlanor.cyframeandroid;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zenlanor.cyframeandroid.util.ToastUtils;
import com.zenlanor.strategy.wx.R;

/**
 * 视频播放
 */
public class CYVideoViewActivity extends BaseActivity {

	private VideoView videoView;

	@Override
	protected void settingInfo() {
		supportFullScreen = true;
	}

	@Override
	protected void initView() {
		setCyouContentView(R.layout.activity_mvideoview);
		videoView = (VideoView) contentLayout.findViewById(R.id.video_view);
	}

	@Override
	protected void initData() {
		videoView.setMediaController(new MediaController(this));
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Any playback error shows a toast and closes the screen; returning true marks the
				// error handled, so no default error dialog appears.
				ToastUtils.showToast(mContext, R.string.videoplay_error, true);
				finish();
				return true;
			}
		});
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
		videoView.requestFocus();
		videoView.start();
	}
}
