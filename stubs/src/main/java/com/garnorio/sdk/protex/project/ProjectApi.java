// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.project;

import com.garnorio.sdk.fault.SdkFault;
import com.garnorio.sdk.protex.common.Component;
import com.garnorio.sdk.protex.user.User;
import com.garnorio.sdk.protex.util.PageFilter;

import java.util.List;

import jakarta.jws.WebService;

@WebService
public interface ProjectApi {
	List<ProjectInfo> suggestProjects(String text, PageFilter filter) throws SdkFault;

	Project getProjectById(String projectId) throws SdkFault;

	List<User> getProjectUsers(String projectId) throws SdkFault;

	void addProjectUser(String projectId, String userId) throws SdkFault;

	Component getComponentById(String projectId, String componentId) throws SdkFault;
}
