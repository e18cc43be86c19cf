package com.tordelor.bigtoy.activity.login;

// Ticks once a second until the verification code may be requested again.
class CountdownRunnable implements Runnable {
    final PhoneNumberLoginActivity activity;

    CountdownRunnable(PhoneNumberLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Decrements first. From 61 the button reads 60 after one second, and at 0 it resets
        // instead of rescheduling.
        activity.countdownSeconds--;
        if (activity.countdownSeconds > 0) {
            activity.sendCodeButton.setText(Integer.toString(activity.countdownSeconds) + "秒后重新发送");
            activity.scheduleCountdown();
        } else {
            activity.resetSendCodeButton();
        }
    }
}
