// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.project.codetree;

import com.garnorio.sdk.fault.SdkFault;

import jakarta.jws.WebService;

@WebService
public interface CodeTreeApi {
	CodeTree getCodeTree(String projectId, String path, int depth, boolean includeParent) throws SdkFault;
}
