// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.license;

public class LicenseInfo {
	private String licenseId;
	private String name;

	public String getLicenseId() { return licenseId; }
	public void setLicenseId(String licenseId) { this.licenseId = licenseId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
