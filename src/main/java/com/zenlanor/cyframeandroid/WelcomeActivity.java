/*
 * Full-screen splash screen that fades its image in and then opens MainActivity. The fade waits
 * 1000 ms and runs for 2000 ms, so the switch happens about 3 seconds after the animation starts.
 * The screen calls finish, so Back from MainActivity does not return here.
 */
package com.zenlanor.cyframeandroid;

import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.zenlanor.strategy.wx.R;

public class WelcomeActivity extends BaseActivity {

    private ImageView welcomeIv;

    @Override
    protected void settingInfo() {
        supportFullScreen = true;
    }

    @Override
    protected void initView() {
        setCyouContentView(R.layout.activity_welcome);
        welcomeIv = (ImageView) contentLayout.findViewById(R.id.welcomeIv);

        // Alpha goes from 0 (invisible) to 1 (fully opaque).
        AlphaAnimation ap = new AlphaAnimation(0, 1);
        ap.setStartOffset(1000);
        ap.setDuration(2000);

        ap.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            	Intent intent = new Intent();
            	intent.setClass(mContext, MainActivity.class);
            	startActivity(intent);
                // Finishing here removes the splash screen from the back stack.
                finish();
            }
        });
        welcomeIv.startAnimation(ap);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onNetSuccess(String jsonStr) {

    }
}
