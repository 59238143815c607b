// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.project.bom;

import com.garnorio.sdk.protex.common.ApprovalInfo;
import com.garnorio.sdk.protex.license.LicenseInfo;

public class BomComponent {
	private String componentId;
	private String versionId;
	private LicenseInfo licenseInfo;
	private ShippingStatus shippingStatus;
	private BomComponentType type;
	private ApprovalInfo approvalInfo;
	private boolean hasComponentLicenseConflict;
	private boolean hasDeclaredLicenseConflict;

	public String getComponentId() { return componentId; }
	public void setComponentId(String componentId) { this.componentId = componentId; }
	public String getVersionId() { return versionId; }
	public void setVersionId(String versionId) { this.versionId = versionId; }
	public LicenseInfo getLicenseInfo() { return licenseInfo; }
	public void setLicenseInfo(LicenseInfo licenseInfo) { this.licenseInfo = licenseInfo; }
	public ShippingStatus getShippingStatus() { return shippingStatus; }
	public void setShippingStatus(ShippingStatus shippingStatus) { this.shippingStatus = shippingStatus; }
	public BomComponentType getType() { return type; }
	public void setType(BomComponentType type) { this.type = type; }
	public ApprovalInfo getApprovalInfo() { return approvalInfo; }
	public void setApprovalInfo(ApprovalInfo approvalInfo) { this.approvalInfo = approvalInfo; }
	public boolean isHasComponentLicenseConflict() { return hasComponentLicenseConflict; }
	public void setHasComponentLicenseConflict(boolean hasComponentLicenseConflict) { this.hasComponentLicenseConflict = hasComponentLicenseConflict; }
	public boolean isHasDeclaredLicenseConflict() { return hasDeclaredLicenseConflict; }
	public void setHasDeclaredLicenseConflict(boolean hasDeclaredLicenseConflict) { this.hasDeclaredLicenseConflict = hasDeclaredLicenseConflict; }
}
