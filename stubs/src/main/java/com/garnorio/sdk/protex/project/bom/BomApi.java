// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.project.bom;

import com.garnorio.sdk.fault.SdkFault;
import com.garnorio.sdk.protex.project.codetree.CodeTree;
import com.garnorio.sdk.protex.project.codetree.CodeTreeWithCount;

import java.util.List;

import jakarta.jws.WebService;

@WebService
public interface BomApi {
	List<BomComponent> getBomComponents(String projectId) throws SdkFault;

	String getComponentComment(String projectId, String componentId, String versionId) throws SdkFault;

	CodeTreeWithCount getReviewFileCount(String projectId, CodeTree tree) throws SdkFault;

	CodeTreeWithCount getViolationFileCount(String projectId, CodeTree tree) throws SdkFault;
}
