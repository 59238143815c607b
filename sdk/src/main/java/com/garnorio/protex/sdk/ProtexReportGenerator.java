package com.garnorio.protex.sdk;

import com.garnorio.sdk.protex.report.ReportSectionType;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Generates a one-section HTML report through ProtexSDKWrapper and parses it for the modules/
 * utilities.
 */
public class ProtexReportGenerator {

	private ProtexSDKWrapper wrapper;

	public ProtexReportGenerator(String serverUri, String username, String password) {
		this.wrapper = new ProtexSDKWrapper(serverUri, username, password);
	}

	public Document generate(String projectId, ReportSectionType type) throws Exception {
		return Jsoup.parse(wrapper.generateReport(projectId, type).getFileContent());
	}
}
