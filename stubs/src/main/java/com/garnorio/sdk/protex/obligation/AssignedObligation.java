// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.obligation;

public class AssignedObligation {
	private String name;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
