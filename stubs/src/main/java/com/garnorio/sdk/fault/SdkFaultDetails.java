// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.fault;

/**
 * The bean that an SdkFault carries.
 */
public class SdkFaultDetails {
	private ErrorCode errorCode;

	public ErrorCode getErrorCode() { return errorCode; }
	public void setErrorCode(ErrorCode errorCode) { this.errorCode = errorCode; }
}
