/*
 * Sends nick and pass with an int login value that defaults to 0. It has no user_id because it
 * does not extend CarTypeFragment.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterOrLoginRequest implements Serializable {

	@Expose
	@SerializedName("login")
	public int login;

	@Expose
	@SerializedName("nick")
	public String nick;

	@Expose
	@SerializedName("pass")
	public String pass;

}
