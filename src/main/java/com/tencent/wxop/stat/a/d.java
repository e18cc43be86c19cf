/*
 * Base class for statistic events that captures common context once, at construction. The
 * constructor reads the app key, channel, app version, customer id, user info, data index and a
 * seconds timestamp, and lets non-empty values from an aa config override the first three. g()
 * writes these common fields into a JSON object and then calls the subclass's a(JSONObject) to add
 * event-specific fields. The static mid in j is loaded once and shared by all events.
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import com.tencent.wxop.stat.aa;
import com.tencent.wxop.stat.ao;
import com.tencent.wxop.stat.b.l;
import com.tencent.wxop.stat.b.r;
import com.tencent.wxop.stat.w;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class d {
	// mid
	protected static String j = null;
	// app key
	protected String b;
	protected Context l_2;
	// customer user id
	protected String g;
	// channel
	protected String h_3;
	// app version
	protected String i;
	// user info
	protected com.tencent.wxop.stat.b.c_2 e_3;
	// data index
	protected int f;
	// timestamp in seconds
	protected long c;
	// session index
	protected int d;
	private aa a;
	// important flag
	protected boolean k;

	d(Context context, int sessionIndex, aa config) {
		this.b = null;
		this.e_3 = null;
		this.g = null;
		this.h_3 = null;
		this.i = null;
		this.k = false;
		this.a = null;
		this.l_2 = context;
		// Seconds since the epoch, written to JSON as "ts".
		this.c = (System.currentTimeMillis() / 1000L);
		this.d = sessionIndex;
		this.h_3 = w.b(this.l_2);
		this.i = l.j(this.l_2);
		this.b = w.a(this.l_2);
		if (config != null) {
			this.a = config;
			// Each config value replaces the default only when it passes l.c.
			if (l.c(config.c()))
				this.b = config.c();
			if (l.c(config.d()))
				this.h_3 = config.d();
			if (l.c(config.b()))
				this.i = config.b();
			this.k = config.e();
		}
		this.g = w.d(this.l_2);
		this.e_3 = ao.a(this.l_2).b(this.l_2);
		if (b() != e.NETWORK_DETECTOR) {
			this.f = l.q(this.l_2);
		} else {
			this.f = (-e.NETWORK_DETECTOR.a());
		}
		// The shared mid is reloaded from w.e only while h.b rejects the cached value, and it
		// falls back to "0" when the loaded value fails l.c.
		if (!com.tencent.a.a.a.a.h.b(j)) {
			j = w.e(this.l_2);
			if (l.c(j))
				return;
			j = "0";
		}
	}

	/**
	 * Writes the common keys before the subclass keys and returns the subclass's result; any
	 * Throwable yields false and may leave the object partly filled.
	 */
	private boolean b(JSONObject json) {
		boolean bool = false;
		try {
			r.a(json, "ky", this.b);
			json.put("et", b().a());
			if (this.e_3 != null) {
					json.put("ui", this.e_3.a());
					r.a(json, "mc", this.e_3.b());
					int i = this.e_3.d();
					json.put("ut", i);
					// "ia" is added only when the user type is 0 and l.t returns 1.
					if ((i == 0) && (l.t(this.l_2) == 1))
						json.put("ia", 1);
			}
			r.a(json, "cui", this.g);
			// Session-environment events omit app version and channel.
			if (b() != e.SESSION_ENV) {
				r.a(json, "av", this.i);
				r.a(json, "ch", this.h_3);
			}
			if (this.k)
				json.put("impt", 1);
			r.a(json, "mid", j);
			json.put("idx", this.f);
			json.put("si", this.d);
			json.put("ts", this.c);
			json.put("dts", l.a(this.l_2, false));
			bool = a(json);
            return bool;
		} catch (Throwable throwable) {
		}
		return bool;
	}

	public abstract e b();

	public final long c() {
		return this.c;
	}

	public final aa d() {
		return this.a;
	}

	public final Context e() {
		return this.l_2;
	}

	public final boolean f() {
		return this.k;
	}

	public abstract boolean a(JSONObject json)
			throws JSONException;

	/**
	 * The return value of b(json) is ignored, so the JSON built so far is returned even when the
	 * subclass reports false; "" comes back only if an exception escapes.
	 */
	public final String g() {
		String str = "";
		try {
			JSONObject json = new JSONObject();
			b(json);
			str = json.toString();
		} catch (Throwable throwable) {
		}
		return str;
	}
}
