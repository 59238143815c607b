/*
 * Lists the file paths from a project's File Inventory report section, keeping only rows whose
 * second cell reads exactly File.
 */
package com.garnorio.protex.sdk.modules;

import com.garnorio.protex.sdk.ProtexReportGenerator;
import com.garnorio.sdk.protex.report.ReportSectionType;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Utility class that generates File Inventory Report in Black Duck Protex and returns the list of file paths as part of this
 * 
 * 
 */
public class FileInventoryUtil {

	private String serverUri;
	private String username;
	private String password;

	public FileInventoryUtil(String serverUri, String username, String password) {
		this.serverUri = serverUri;
		this.username = username;
		this.password = password;
	}

	/**
	 * In this section the path is the first cell and the type the second, unlike the Identified
	 * Files layout.
	 */
	private static final int FILE_PATH_INDEX = 0;
	private static final int IDENTIFICATION_TYPE_INDEX = 1;

	public List<String> generate(String projectId) throws Exception {
		List<String> files = new ArrayList<>();
		ProtexReportGenerator reportGen = new ProtexReportGenerator(serverUri, username, password);
		Document doc = reportGen.generate(projectId, ReportSectionType.FILE_INVENTORY);
		Elements vrows = doc.select("table[class=reportTable] > tbody > tr");
		// Every row is read, with no stop at a single-cell row; kept paths get a leading slash and
		// stay in report order, duplicates included.
		for (Element vrow : vrows) {
			Elements vcolumns = vrow.select("td");
			String path = "/" + vcolumns.get(FILE_PATH_INDEX).text();
			String type = vcolumns.get(IDENTIFICATION_TYPE_INDEX).text();
			if (type.equals("File")) {
				files.add(path);
			}
		}
		return files;
	}

}
