/*
 * Counts the distinct file paths that a project's Identified Files report section marks as
 * Declared in the first cell of a row.
 */
package com.garnorio.protex.sdk.modules;

import com.garnorio.protex.sdk.ProtexReportGenerator;
import com.garnorio.sdk.protex.report.ReportSectionType;

import java.util.HashSet;
import java.util.Set;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Utility class to get Declared File Count from the Identification Report
 * 
 * 
 */
public class DeclaredFileCountUtil {
	private String serverUri;
	private String username;
	private String password;
	private static final String DECLARATION_TYPE = "Declared";
	private static final int IDENTIFICATION_TYPE_INDEX = 0;
	private static final int FILE_PATH_INDEX = 2;

	public DeclaredFileCountUtil(String serverUri, String username, String password) {
		this.serverUri = serverUri;
		this.username = username;
		this.password = password;
	}

	public int getDeclaredFileCount(String projectId) throws Exception {
		int count = 0;
		ProtexReportGenerator reportGen = new ProtexReportGenerator(serverUri, username, password);
		Document doc = reportGen.generate(projectId, ReportSectionType.IDENTIFIED_FILES);
		Elements vrows = doc.select("table[class=reportTable] > tbody > tr");
		Set<String> paths = new HashSet<>();
		for (Element vrow : vrows) {
			Elements vcolumns = vrow.select("td");
			// A one-cell row stops the scan, so rows after it are not counted.
			if (vcolumns.size() == 1) {
				break;
			}
			String type = vcolumns.get(IDENTIFICATION_TYPE_INDEX).text();
			String path = vcolumns.get(FILE_PATH_INDEX).text();
			// The type must match exactly. A path is counted once however many Declared rows name
			// it, so three Declared rows over two paths give 2, and count always equals
			// paths.size().
			if (type.equals(DECLARATION_TYPE)) {
				if (!paths.contains(path)) {
					paths.add(path);
					count++;
				}
			}
		}
		return count;

	}
}
