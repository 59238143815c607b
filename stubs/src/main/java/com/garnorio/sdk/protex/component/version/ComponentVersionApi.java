// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.component.version;

import com.garnorio.sdk.fault.SdkFault;

import jakarta.jws.WebService;

@WebService
public interface ComponentVersionApi {
	ComponentVersion getComponentVersionById(String componentId, String versionId) throws SdkFault;
}
