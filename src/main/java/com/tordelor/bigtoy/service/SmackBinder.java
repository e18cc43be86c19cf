/*
 * Binder returned by SmackService that turns connect and disconnect calls into login and logout
 * tasks submitted to the shared StatsBus instance.
 */
package com.tordelor.bigtoy.service;

import android.os.Binder;

import com.tordelor.bigtoy.common.connection.StatsBus;
import com.tordelor.bigtoy.common.connection.XmppTask;

public class SmackBinder extends Binder {

	final SmackService service;

	public SmackBinder(SmackService service) {
		this.service = service;
	}

	public void connect() {
		StatsBus.getInstance().submit(XmppTask.createLoginTask());
	}

	public void disconnect() {
		StatsBus.getInstance().submit(XmppTask.createLogoutTask());
	}
}
