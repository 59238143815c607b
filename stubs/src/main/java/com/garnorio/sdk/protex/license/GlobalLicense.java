// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.license;

public class GlobalLicense {
	private String licenseId;
	private String name;
	private String text;
	private LicenseAttributes attributes;

	public String getLicenseId() { return licenseId; }
	public void setLicenseId(String licenseId) { this.licenseId = licenseId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	public LicenseAttributes getAttributes() { return attributes; }
	public void setAttributes(LicenseAttributes attributes) { this.attributes = attributes; }
}
