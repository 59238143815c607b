// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.component.version;

public class ComponentVersion {
	private String componentId;
	private String versionId;
	private String versionName;

	public String getComponentId() { return componentId; }
	public void setComponentId(String componentId) { this.componentId = componentId; }
	public String getVersionId() { return versionId; }
	public void setVersionId(String versionId) { this.versionId = versionId; }
	public String getVersionName() { return versionName; }
	public void setVersionName(String versionName) { this.versionName = versionName; }
}
