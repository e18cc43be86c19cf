package com.tordelor.bigtoy;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.tordelor.bigtoy.util.Logger;

public class LocationListener implements BDLocationListener {
	final ToysApplication application;
	public LocationListener(ToysApplication application){
		this.application = application;;
	}
	@Override
	public void a(BDLocation location) {
		// Receive Location
		application.locationStr = location.c() + "," + location.b();
		Logger.logDefaultError("onReceiveLocation mLocationStr = "
				+ application.locationStr);
		// This text is only logged and not stored.
		StringBuffer sb = new StringBuffer(256);
		sb.append("time : ");
		sb.append(location.a());
		sb.append("\nerror code : ");
		sb.append(location.f());
		sb.append("\nlatitude : ");
		sb.append(location.b());
		sb.append("\nlontitude : ");
		sb.append(location.c());
		sb.append("\nradius : ");
		sb.append(location.e());
		// Only codes 61 and 161 add extra fields. Other codes log just the common lines.
		if (location.f() == 61) {// GPS fix
			sb.append("\nspeed : ");
			sb.append(location.d());
			sb.append("\nsatellite : ");
			sb.append(location.g());
			sb.append("\ndirection : ");
			sb.append("\naddr : ");
			sb.append(location.k());
			sb.append(location.h());
		} else if (location.f() == 161) {// network fix
			sb.append("\naddr : ");
			sb.append(location.k());
			sb.append("\noperationers : ");
			sb.append(location.n());
		}
		Logger.logDefaultError("onReceiveLocation sb = " + sb.toString());
		// Stops after the first callback, so each startLocation yields one fix.
		application.stopLocation();

	}

}
