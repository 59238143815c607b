// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.common;

public class Component {
	private String componentId;
	private String name;

	public String getComponentId() { return componentId; }
	public void setComponentId(String componentId) { this.componentId = componentId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
