// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.common;

public class ApprovalInfo {
	private ApprovalState approved;

	public ApprovalState getApproved() { return approved; }
	public void setApproved(ApprovalState approved) { this.approved = approved; }
}
