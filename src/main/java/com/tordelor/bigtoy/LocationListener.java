/*
 * Handles a location result from the Baidu location client. It stores "longitude,latitude" in the
 * application's locationStr and logs a readable summary whose fields depend on the fix type. It
 * then stops the client, so each startLocation call yields a single update.
 */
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
	public void onReceiveLocation(BDLocation location) {
		// Receive Location
		application.locationStr = location.getLongitude() + "," + location.getLatitude();
		// For example, longitude 116.4 and latitude 39.9 give "116.4,39.9", which getLocationStr
		// returns afterward.
		Logger.logDefaultError("onReceiveLocation mLocationStr = "
				+ application.locationStr);
		StringBuffer sb = new StringBuffer(256);
		sb.append("time : ");
		sb.append(location.getTime());
		sb.append("\nerror code : ");
		sb.append(location.getLocType());
		sb.append("\nlatitude : ");
		sb.append(location.getLatitude());
		sb.append("\nlontitude : ");
		sb.append(location.getLongitude());
		sb.append("\nradius : ");
		sb.append(location.getRadius());
		if (location.getLocType() == 61) {// GPS fix
			sb.append("\nspeed : ");
			sb.append(location.getSpeed());
			sb.append("\nsatellite : ");
			sb.append(location.getSatelliteNumber());
			sb.append("\ndirection : ");
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
			sb.append(location.getDirection());
		} else if (location.getLocType() == 161) {// network fix
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
			sb.append("\noperationers : ");
			sb.append(location.getOperators());
		}
		Logger.logDefaultError("onReceiveLocation sb = " + sb.toString());
		// Without this stop, the 2000 ms scan span set in initLocation would keep delivering
		// updates.
		application.stopLocation();

	}

}
