// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.project;

public class AnalysisSourceLocation {
	private AnalysisSourceRepository repository;
	private String sourcePath;

	public AnalysisSourceRepository getRepository() { return repository; }
	public void setRepository(AnalysisSourceRepository repository) { this.repository = repository; }
	public String getSourcePath() { return sourcePath; }
	public void setSourcePath(String sourcePath) { this.sourcePath = sourcePath; }
}
