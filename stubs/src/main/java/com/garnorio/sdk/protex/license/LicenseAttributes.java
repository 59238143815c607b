// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.license;

public class LicenseAttributes {
	private PermittedOrRequired sourceCodeDistribution;

	public PermittedOrRequired getSourceCodeDistribution() { return sourceCodeDistribution; }
	public void setSourceCodeDistribution(PermittedOrRequired sourceCodeDistribution) { this.sourceCodeDistribution = sourceCodeDistribution; }
}
