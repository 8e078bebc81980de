/*
 * Holds the user on a deletion notice for a 15-tick countdown before the agree button becomes
 * usable, then replaces itself with the reason-selection screen.
 */
package com.oblevel.app.ui.mine;

import android.widget.Button;

import com.blankj.utilcode.util.ActivityUtils;
import com.ycxfg.dasdfde.R;
import com.oblevel.app.utils.RxTimer;

import app.base.core.ui.BaseActivity;

public final class LoginOutTipActivity extends BaseActivity {
    /**
     * Ticks left before the agree button unlocks; each timer tick decrements it by one.
     */
    public int countdown = 15;
    public RxTimer timer;

    @Override
    public void initView() {
        setCenterTitle("注销账号");
        ((Button) findViewById(R.id.btnAgree)).setOnClickListener(view -> {
            // Finishing first takes this notice off the back stack, so back from the reason screen
            // does not return to the countdown.
            finish();
            ActivityUtils.startActivity(LoginOutReasonActivity.class);
        });
        this.timer = new RxTimer();
        if (this.timer != null) {
            // counts down once per second until the agree button unlocks
            this.timer.startInterval(1000L, tick -> {
                countdown--;
                // Example: from 15, the fifteenth tick brings the count to 0, which stops the
                // timer and shows the plain label. Each earlier tick shows the remaining seconds
                // and keeps the button disabled.
                if (countdown == 0) {
                    if (timer != null) {
                        timer.dispose();
                    }

                    ((Button) findViewById(R.id.btnAgree)).setText("我同意");
                    ((Button) findViewById(R.id.btnAgree)).setEnabled(true);
                } else {
                    ((Button) findViewById(R.id.btnAgree)).setText("我同意（" + countdown + "s）");
                    ((Button) findViewById(R.id.btnAgree)).setEnabled(false);
                    return;
                }
            });
        }

    }

    public final int getCountdown() {
        return countdown;
    }

    public final void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops ticks that would otherwise keep updating the views of a destroyed
        // screen.
        if (this.timer != null) {
            this.timer.dispose();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_loginout_tip;
    }

}
