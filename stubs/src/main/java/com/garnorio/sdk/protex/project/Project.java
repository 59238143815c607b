// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.project;

public class Project {
	private String projectId;
	private String name;
	private AnalysisSourceLocation analysisSourceLocation;

	public String getProjectId() { return projectId; }
	public void setProjectId(String projectId) { this.projectId = projectId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public AnalysisSourceLocation getAnalysisSourceLocation() { return analysisSourceLocation; }
	public void setAnalysisSourceLocation(AnalysisSourceLocation analysisSourceLocation) { this.analysisSourceLocation = analysisSourceLocation; }
}
