/*
 * Service connection that, once bound, publishes the held topic with the fragment's activity.
 * Disconnection does nothing.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.service.publish.PublishBinder;

class PublishServiceConnection implements ServiceConnection {
	
	final CreateTopicPublishFragment fragment;
	final Topic topic;
	
	PublishServiceConnection(CreateTopicPublishFragment fragment, Topic topic) {
		this.fragment = fragment;
		this.topic = topic;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast works only when the bound service returns a PublishBinder object in this
		// process.
		PublishBinder binder = (PublishBinder) service;
		binder.publish(fragment.getActivity(), topic);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

}
