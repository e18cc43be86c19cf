/*
 * Reads and writes the app's persisted settings through PrefsUtils. The logged-in user and a
 * publish draft are kept as stored objects; flags, timestamps and server domains are kept as keyed
 * preferences. Per-tag and per-chat read times are keyed by both the id and
 * ToysApplication.getCurrentUserId(), so each user keeps separate marks on the same tag or chat.
 */
package com.tordelor.bigtoy.common;

import android.text.format.DateUtils;

import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.service.publish.PublishDraft;
import com.tordelor.bigtoy.util.PrefsUtils;
import com.tordelor.bigtoy.util.ServerConfig;

public class AppPrefs {

	public static UserInfo getUserInfo() {
		return (UserInfo) PrefsUtils.loadObject("user_info");
	}

	public static int getLastVersion() {
		return PrefsUtils.getIntPref("last_version", 0);
	}

	public static void setLastVersion(int lastVersion) {
		PrefsUtils.putPref("last_version", lastVersion);
	}

	/**
	 * Stores the current wall-clock time, so getTagReadLog returns the moment of the last mark, or
	 * 0 if this user never marked the tag.
	 */
	public static void markTagRead(long tagId) {
		PrefsUtils.putPref("tag_read_log_" + tagId + "_" + ToysApplication.getCurrentUserId(), System.currentTimeMillis());
	}

	public static void setUserInfo(UserInfo user) {
		PrefsUtils.saveObject(user, "user_info");
	}

	/**
	 * The draft and its topic must be non-null because the topic name is read here; the name is
	 * saved as a separate string preference that getPublishInfoTag reads back.
	 */
	public static void setPublishInfo(PublishDraft info) {
		PrefsUtils.saveObject(info, "publish_info");
		PrefsUtils.putPref("publish_info_tag", info.topic.mName);
	}

	public static void setVersionCheckDate(Long date) {
		PrefsUtils.putPref("version_check_date", date);
	}

	/**
	 * The key starts with ServerConfig.isTestServer turned into text, so test and live server
	 * values are stored under different keys; setImgDomain uses the same rule.
	 */
	public static void setXmppDomain(String serviceName) {
		PrefsUtils.putPref(ServerConfig.isTestServer + "_xmpp_domain", serviceName);
	}

	public static void setJustLook(boolean islook) {
		PrefsUtils.putPref("if_just_look", islook);
	}

	public static long getTagReadLog(long tagId) {
		return PrefsUtils.getLongPref("tag_read_log_" + tagId + "_" + ToysApplication.getCurrentUserId(), 0L);
	}

	public static PublishDraft getPublishInfo() {
		return (PublishDraft) PrefsUtils.loadObject("publish_info");
	}

	public static void setImgDomain(String domainImg) {
		PrefsUtils.putPref(ServerConfig.isTestServer + "_img_domain", domainImg);
	}

	/**
	 * Removes both parts written by setPublishInfo: the stored object and the topic name.
	 */
	public static void clearPublishInfo() {
		PrefsUtils.deleteFile("publish_info");
		PrefsUtils.removePref("publish_info_tag");
	}

	/**
	 * Stores a time 30 seconds ahead of now, so a mark made at 1,000,000 ms saves 1,030,000.
	 */
	public static void markChatRead(long id) {
		PrefsUtils.putPref("chat_read_log_" + id + "_" + ToysApplication.getCurrentUserId(),
				System.currentTimeMillis() + 30 * DateUtils.SECOND_IN_MILLIS);
	}

	public static long getChatReadLog(long id) {
		return PrefsUtils.getLongPref("chat_read_log_" + id + "_" + ToysApplication.getCurrentUserId(), 0L);
	}

	public static String getPublishInfoTag() {

		return PrefsUtils.getStringPref("publish_info_tag", null);
	}

	public static Long getVersionCheckDate() {
		return PrefsUtils.getLongPref("version_check_date", 0L);
	}

	public static boolean isJustLook() {
		return PrefsUtils.getBooleanPref("if_just_look", false);
	}

	/**
	 * Returns true until markPhotoWallStarted has stored false.
	 */
	public static boolean isFirstStartPhotoWall() {
		return PrefsUtils.getBooleanPref("if_first_start_photo_wall", true);
	}

	public static void markPhotoWallStarted() {
		PrefsUtils.putPref("if_first_start_photo_wall", false);
	}

	public static String getXmppDomain() {
		return PrefsUtils.getStringPref(ServerConfig.isTestServer + "_xmpp_domain", null);
	}

}
