/*
 * Maps each constant to the fully qualified class name of a Protex SDK API interface, returned as
 * a string. getName does the lookup with one equality test per constant, and no other state is
 * kept.
 */
package com.garnorio.protex.sdk;

/**
 * There are seventeen constants, and each has its own branch in getName. A new constant needs a
 * matching branch, or its name lookup yields null.
 */
public enum ProtexApiObject {
    BOM_API, CODETREE_API, COMPONENT_VERSION_API, CUSTOM_COMPONENT_API, DISCOVERY_API, FILECOMPARISON_API, IDENTIFICATION_API, LICENSE_API, LOCAL_COMPONENT_API, OBLIGATION_API, POLICY_API, PROJECT_API, REPORT_API, ROLE_API, STANDARD_COMPONENT_API, USER_API, EXTERNAL_ID_API;

    /**
     * Tests the constants in declaration order and returns the first match. For example,
     * DISCOVERY_API yields DiscoveryApi under the project.codetree.discovery package, and
     * EXTERNAL_ID_API shares the user package with USER_API.
     */
    public String getName() {
	if (this.equals(ProtexApiObject.BOM_API)) {
	    return "com.garnorio.sdk.protex.project.bom.BomApi";
	} else if (this.equals(ProtexApiObject.CODETREE_API)) {
	    return "com.garnorio.sdk.protex.project.codetree.CodeTreeApi";
	} else if (this.equals(ProtexApiObject.COMPONENT_VERSION_API)) {
	    return "com.garnorio.sdk.protex.component.version.ComponentVersionApi";
	} else if (this.equals(ProtexApiObject.CUSTOM_COMPONENT_API)) {
	    return "com.garnorio.sdk.protex.component.custom.CustomComponentApi";
	} else if (this.equals(ProtexApiObject.DISCOVERY_API)) {
	    return "com.garnorio.sdk.protex.project.codetree.discovery.DiscoveryApi";
	} else if (this.equals(ProtexApiObject.FILECOMPARISON_API)) {
	    return "com.garnorio.sdk.protex.comparison.FileComparisonApi";
	} else if (this.equals(ProtexApiObject.IDENTIFICATION_API)) {
	    return "com.garnorio.sdk.protex.project.codetree.identification.IdentificationApi";
	} else if (this.equals(ProtexApiObject.LICENSE_API)) {
	    return "com.garnorio.sdk.protex.license.LicenseApi";
	} else if (this.equals(ProtexApiObject.LOCAL_COMPONENT_API)) {
	    return "com.garnorio.sdk.protex.project.localcomponent.LocalComponentApi";
	} else if (this.equals(ProtexApiObject.OBLIGATION_API)) {
	    return "com.garnorio.sdk.protex.obligation.ObligationApi";
	} else if (this.equals(ProtexApiObject.POLICY_API)) {
	    return "com.garnorio.sdk.protex.policy.PolicyApi";
	} else if (this.equals(ProtexApiObject.PROJECT_API)) {
	    return "com.garnorio.sdk.protex.project.ProjectApi";
	} else if (this.equals(ProtexApiObject.REPORT_API)) {
	    return "com.garnorio.sdk.protex.report.ReportApi";
	} else if (this.equals(ProtexApiObject.ROLE_API)) {
	    return "com.garnorio.sdk.protex.role.RoleApi";
	} else if (this.equals(ProtexApiObject.STANDARD_COMPONENT_API)) {
	    return "com.garnorio.sdk.protex.component.standard.StandardComponentApi";
	} else if (this.equals(ProtexApiObject.USER_API)) {
	    return "com.garnorio.sdk.protex.user.UserApi";
	} else if (this.equals(ProtexApiObject.EXTERNAL_ID_API)) {
	    return "com.garnorio.sdk.protex.user.ExternalIdApi";
	}
	// Reached only by a constant that has no branch above. Every current constant has one, so null
	// appears only if the enum grows without a matching branch.
	return null;
    }
}
