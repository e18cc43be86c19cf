package com.tordelor.bigtoy.config;

import com.tordelor.bigtoy.util.DensityUtil;

public class AppConstants {
	// Distribution channel from config.properties, handed to the statistics SDK.
	public static String channel = DensityUtil.getChannelInfo().get("channel_name");
}
