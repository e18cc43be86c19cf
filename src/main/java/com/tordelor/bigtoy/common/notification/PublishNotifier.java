/*
 * Shows one status-bar notification for a publishing job and lets the user tap it to retry. The
 * class acts as a ProgressCallback: onFailure builds and posts the notification, onSuccess clears
 * the saved publish info through AppPrefs, and the other callbacks do nothing. The topic from
 * setTopic is read only when the notification is built. It must therefore be set before a failure
 * is reported for the retry intent to carry it.
 */
package com.tordelor.bigtoy.common.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.ProgressCallback;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.service.publish.PublishService;

public class PublishNotifier implements ProgressCallback {

	/**
	 * Fixed id shared by showNotification and cancelNotification. A new failure replaces the
	 * previous notification instead of stacking, and cancel removes it.
	 */
	private int notificationId = 6327639;
	NotificationManager notificationManager;
	Notification notification;
	Topic topic;

	@SuppressWarnings("deprecation")
	private void buildNotification(String tickerText, String expandedText,
			PendingIntent pendingIntent) {
		// Before Jelly Bean, Notification.Builder has no build(), so getNotification() is used
		// there; only that branch also marks the notification ongoing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			notification = new Notification.Builder(
					ToysApplication.instance).setAutoCancel(true)
					.setContentTitle(tickerText).setContentText(expandedText)
					.setContentIntent(pendingIntent)
					.setSmallIcon(R.drawable.ic_launcher)
					.setWhen(System.currentTimeMillis()).setOngoing(true)
					.getNotification();
		} else {
			notification = new Notification.Builder(
					ToysApplication.instance).setAutoCancel(true)
					.setContentTitle(tickerText).setContentText(expandedText)
					.setContentIntent(pendingIntent)
					.setSmallIcon(R.drawable.ic_launcher)
					.setWhen(System.currentTimeMillis()).build();
		}
	}

	/**
	 * Fills the notification field as a side effect and returns it, so the field always holds the
	 * last notification built.
	 */
	private Notification createNotification(String title, String content) {
		PendingIntent pendingIntent = createPublishIntent();
		// create notification
		buildNotification(title, content, pendingIntent);
		return notification;
	}

	// Tapping the notification restarts the publish service as a retry
	private PendingIntent createPublishIntent() {
		Intent activityIntent = new Intent(ToysApplication.instance,
				PublishService.class);
		activityIntent.putExtra("is_retry", true);
		activityIntent.putExtra("topic_detail", topic);
		// The fixed request code plus FLAG_UPDATE_CURRENT replaces the extras of any earlier
		// pending intent, so a retry gets the topic set most recently.
		return PendingIntent.getService(ToysApplication.instance, 3267,
				activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public PublishNotifier() {
		notificationManager = (NotificationManager) ToysApplication.instance
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void showNotification(String title, String content) {
		notificationManager.notify(notificationId,
				createNotification(title, content));
	}

	public void cancelNotification() {
		notificationManager.cancel(notificationId);
	}

	public void setTopic(Topic topic) {
		this.topic = topic;
	}

	@Override
	public void onStart(int id) {
	}

	@Override
	public void onProgress(int progress, int id) {
	}

	@Override
	public void onSuccess(Object obj, int id) {
		// Publishing succeeded, so the stored publish info is no longer needed for a retry.
		AppPrefs.clearPublishInfo();
	}

	@Override
	public void onFailure(Throwable error, int id) {
		String title = "网络异常，发布失败";
		String content = "请检查手机网络连接或重试";
		showNotification(title, content);
	}

	@Override
	public void onFinish(int id) {
	}
}
