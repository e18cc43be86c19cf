/*
 * Base FragmentActivity that tracks lifecycle flags and reports pause and resume to Baidu
 * StatService. It binds SmackService on request and closes a second launcher instance when the
 * app's task already exists. Binding happens only through bindSmackService, which stores the
 * connection that onDestroy later unbinds. smackBinder stays null until something assigns it;
 * connectAndStart calls connect only once the binder is non-null. Subclasses that override the
 * lifecycle methods must call through to keep the stats calls and flags working.
 */
package com.tordelor.bigtoy.common;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.mobstat.StatService;
import com.tordelor.bigtoy.config.AppConstants;
import com.tordelor.bigtoy.activity.base.BaseActivityServiceConnection;
import com.tordelor.bigtoy.service.SmackService;
import com.tordelor.bigtoy.service.SmackBinder;

public class BaseFragmentActivity extends FragmentActivity 
{
    /**
     * Set true in onResume and cleared only in onStop, so it stays true while the activity is
     * paused but not yet stopped.
     */
    boolean resumed;
    /**
     * True from onStop until the next onStart.
     */
    public boolean stopped;
    
    private ServiceConnection serviceConnection;
    
    // 当smackservice启动后，这个binder就有用了
    // 如果后来没有启动 smackservice，那么这个binder就是null。
    public SmackBinder smackBinder;
    

    /**
     * Binds only when no connection has been made yet; later calls reuse the existing
     * connection.
     */
    public void bindSmackService() {
        if (serviceConnection == null) {
            serviceConnection = new BaseActivityServiceConnection(this);
            bindService(new Intent(this, SmackService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    
    public void connectService() {
        bindSmackService();
    }
    
    // bind
    public void connectAndStart() {
        bindSmackService();
        // bindService connects asynchronously, so on the first call the binder is usually still
        // null and connect is skipped; a later call after the connection arrives will connect.
        if (smackBinder != null)
            smackBinder.connect();     // TODO should check if the smack service is started and then
    }

    // 统计app 注意！！！！！！！！
    // 如果有多个activity继承于这个类 别忘了也在它们的onCreatepause和onResume中也调用这些统计代码
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //if the bigtoy is already running, 
        //just bring it to front. 
        boolean wasAppRunning = !isTaskRoot();
        if (wasAppRunning) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            // Only a MAIN intent in the launcher category triggers the early finish; intents
            // started from inside the app fall through.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null 
                    && intentAction.equals(Intent.ACTION_MAIN))  {
                finish();
                // Returning skips the stats channel and window format setup for an instance that
                // is already finishing.
                return;
            }
        }
        StatService.setAppChannel(AppConstants.channel);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

    }

    @Override
    protected void onDestroy()
    {
        // The connection is non-null only if bindSmackService ran, so an activity that never bound
        // does not call unbindService.
        if (serviceConnection != null)
            unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        resumed = true;

        StatService.onResume(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        resumed = false;
        stopped = true;
    }

}
