// Stand-in for the Baidu location SDK's location result.
package com.baidu.location;

public class BDLocation {
	String time;
	int locType;
	double latitude = 4.9E-324;
	double longitude = 4.9E-324;
	float radius;
	float speed;
	int satelliteNumber;
	float direction;
	String addrStr;
	int operators;

	public String getTime() {
		return time;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getSpeed() {
		return speed;
	}

	public float getRadius() {
		return radius;
	}

	public int getLocType() {
		return locType;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public float getDirection() {
		return direction;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public int getOperators() {
		return operators;
	}
}
