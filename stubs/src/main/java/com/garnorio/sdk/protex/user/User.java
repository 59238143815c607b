// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.user;

public class User {
	private String userId;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
}
