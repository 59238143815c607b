// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.license;

import com.garnorio.sdk.fault.SdkFault;
import com.garnorio.sdk.protex.obligation.AssignedObligation;

import java.util.List;

import jakarta.jws.WebService;

@WebService
public interface LicenseApi {
	GlobalLicense getLicenseById(String licenseId) throws SdkFault;

	List<AssignedObligation> getLicenseObligations(String licenseId) throws SdkFault;
}
