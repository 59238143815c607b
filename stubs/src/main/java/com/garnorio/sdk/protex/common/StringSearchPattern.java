// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.common;

public class StringSearchPattern {
	private String name;
	private String associatedLicenseId;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAssociatedLicenseId() { return associatedLicenseId; }
	public void setAssociatedLicenseId(String associatedLicenseId) { this.associatedLicenseId = associatedLicenseId; }
}
