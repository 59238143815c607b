// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.fault;

import jakarta.xml.ws.WebFault;

/**
 * The fault that every API method throws. Its bean travels in the SOAP fault, and the client
 * rebuilds the exception from the message and that bean.
 */
@WebFault(name = "SdkFault", targetNamespace = "urn:garnorio:sdk:fault")
public class SdkFault extends Exception {
	private final SdkFaultDetails faultInfo;

	public SdkFault(String message, SdkFaultDetails faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public SdkFaultDetails getFaultInfo() {
		return faultInfo;
	}
}
