// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.project.codetree.discovery;

import com.garnorio.sdk.fault.SdkFault;
import com.garnorio.sdk.protex.project.codetree.CodeTree;
import com.garnorio.sdk.protex.project.codetree.CodeTreeWithCount;

import jakarta.jws.WebService;

@WebService
public interface DiscoveryApi {
	CodeTreeWithCount getAllDiscoveriesPendingIdFileCount(String projectId, CodeTree tree) throws SdkFault;

	CodeTreeWithCount getNoDiscoveriesFileCount(String projectId, CodeTree tree) throws SdkFault;

	CodeTreeWithCount getCodeMatchPendingIdFileCount(String projectId, CodeTree tree) throws SdkFault;

	CodeTreeWithCount getFileDiscoveryPatternPendingIdFileCount(String projectId, CodeTree tree) throws SdkFault;
}
