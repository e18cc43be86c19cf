/*
 * Application entry point that sets up global services when the process starts. onCreate publishes
 * the static instance, clears stored publish info when the version code changes, configures the
 * image loader, updates the network type, starts PublishService, listens for connectivity changes,
 * and then hands the remaining startup work to InitRunnable on TaskRunner. Static helpers give
 * access to the current user, with a lazy cache, and to media scanning. Location is started on
 * demand, and the listener stops it after the first fix.
 */
package com.tordelor.bigtoy;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Handler;

import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.TaskRunner;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.receiver.ConnectReceiver;
import com.tordelor.bigtoy.service.publish.PublishService;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.util.ServerConfig;

import java.io.File;

public class ToysApplication extends Application {

	private static final String TAG = ToysApplication.class.getSimpleName();
	public LocationClient locationClient;
	public GeofenceClient geofenceClient;
	public LocationListener locationListener;
	public static ToysApplication instance;

	String locationStr;

	static MediaScannerConnection mediaScanner;
	private static MediaScannerConnection.MediaScannerConnectionClient mediaScanClient;

	/**
	 * Each call builds its own client and connection, so the file scanned is this call's.
	 */
	public static void scanMedia(String path, String mimeType) {
		mediaScanClient = new MediaScanClient(path, mimeType);
		mediaScanner = new MediaScannerConnection(instance, mediaScanClient);
		((MediaScanClient) mediaScanClient).connection = mediaScanner;
		// connect() leads to onMediaScannerConnected, which uses the client's connection field, so
		// that field has to be set before this call.
		mediaScanner.connect();
	}

	public static UserInfo userInfo;

	public static Long getCurrentUserId() {
		// When no user is stored, the id falls back to 1.
		return getCurrentUser() == null ? Long.valueOf(1L) : getCurrentUser().mUserId;
	}

	public static UserInfo getCurrentUser() {
		// Loaded lazily from AppPrefs; if that also returns null, the load is retried on every
		// call.
		if (userInfo == null) {
			userInfo = AppPrefs.getUserInfo();
		}
		return userInfo;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, because scanMedia and InitRunnable reach the app through this static.
		instance = this;
		try {
			int curVersioncode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			int lastVersioncode = AppPrefs.getLastVersion();
			// A stored value of 0 means no version was recorded yet, so only the version is saved;
			// for example, a stored 5 and a current 6 clear publish info and then store 6.
			if (lastVersioncode == 0) {
				AppPrefs.setLastVersion(curVersioncode);
			} else if (lastVersioncode != curVersioncode) {
				AppPrefs.clearPublishInfo();
				AppPrefs.setLastVersion(curVersioncode);
			}
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// Must run before InitRunnable, which calls ImageLoader.getInstance() to clear the disk
		// cache in debug builds.
		initImageLoader();
		ServerConfig.updateNetworkType(this);
		Intent publishService = new Intent(instance, PublishService.class);
		startService(publishService);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		ConnectReceiver receiver = new ConnectReceiver();
		registerReceiver(receiver, filter);
		TaskRunner.execute(new InitRunnable(ToysApplication.this));
	}

	/**
	 * Builds new clients and a new listener on each call, because startLocation calls this every
	 * time.
	 */
	private void initLocation() {
		locationClient = new LocationClient(getApplicationContext());
		locationListener = new LocationListener(this);
		locationClient.registerLocationListener(locationListener);
		geofenceClient = new GeofenceClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("gcj02");
		option.setScanSpan(2000);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
	}

	private void initImageLoader() {
		File cacheDir = StorageUtils.getCacheDirectory(this);
		// Uses 8 loader threads with LIFO ordering, a disk cache capped at 50 MB and 120 files,
		// and download timeouts of 5 s to connect and 30 s to read.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this).threadPoolSize(8).threadPriority(3).tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache()).memoryCacheSize(3 * 1024 * 1024).memoryCacheSizePercentage(15)
				.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir)).diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(120).diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator()).imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(this, 5 * 1000, 30 * 1000)).imageDecoder(new com.nostra13.universalimageloader.core.decode.BaseImageDecoder(true)).defaultDisplayImageOptions(DisplayImageOptions.createSimple());
		if (Logger.isDebug) {
			config.writeDebugLogs();
		}
		ImageLoader.getInstance().init(config.build());
	}

	public void startLocation() {
		initLocation();
		locationClient.start();// 启动
	}

	public void scheduleDelayed(int min) {
		// The Handler binds to the calling thread's Looper, so this must be called on a thread
		// that has one, such as the main thread.
		Handler handler = new Handler();
		// The delay is in milliseconds; for example, min = 2 gives 120000 ms.
		handler.postDelayed(new DelayedTask(this, min), min * 60 * 1000);
	}

	public void stopLocation() {
		// Requires a prior startLocation call; otherwise locationClient is null.
		locationClient.stop();
	}

	public String getLocationStr() {
		// Null until the first location fix arrives.
		return locationStr;
	}

}
