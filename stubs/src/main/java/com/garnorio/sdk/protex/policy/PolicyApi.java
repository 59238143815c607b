// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.policy;

import com.garnorio.sdk.fault.SdkFault;
import com.garnorio.sdk.protex.common.StringSearchPattern;

import jakarta.jws.WebService;

@WebService
public interface PolicyApi {
	StringSearchPattern getStringSearchPatternByName(String name) throws SdkFault;
}
