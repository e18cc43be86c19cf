package com.tordelor.bigtoy.activity.base;

import com.tordelor.bigtoy.common.BaseFragmentActivity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tordelor.bigtoy.service.SmackBinder;

public class BaseActivityServiceConnection implements ServiceConnection
{
	public BaseActivityServiceConnection(BaseFragmentActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Stores the binder on the activity before calling connect() on it. A service that returns
	 * another binder type fails this cast.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder)
	{
		activity.smackBinder = (SmackBinder) binder;
		activity.smackBinder.connect();
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		
	}
	
	/**
	 * The activity is held for the whole life of this connection.
	 */
	final BaseFragmentActivity activity;
}
