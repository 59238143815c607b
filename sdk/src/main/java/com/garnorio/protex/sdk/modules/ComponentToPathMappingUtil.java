/*
 * Reads rows of HTML report sections produced by ProtexReportGenerator and groups them under a
 * component key made of name, colon and version. Each public method builds a new generator from
 * the stored server address and credentials and generates one section for the given project. It
 * then walks the rows of the report table until a single-cell row appears. No state is kept
 * between calls.
 */
package com.garnorio.protex.sdk.modules;

import com.garnorio.protex.sdk.ProtexReportGenerator;
import com.garnorio.sdk.protex.report.ReportSectionType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Processes Black Duck Identification Report to fetch any BOM information and path mapping
 * 
 * 
 */
public class ComponentToPathMappingUtil {
	/**
	 * Zero-based cell positions within an Identified Files row; of these, only the path, name and
	 * version cells shape the returned map.
	 */
	private static int DISCOVERY_TYPE_INDEX = 1;
	private static int FILE_PATH_INDEX = 2;
	private static int COMPONENT_NAME_INDEX = 6;
	private static int COMPONENT_VERSION_INDEX = 7;
	private static int LICENSE_NAME_INDEX = 8;

	Logger log = Logger.getLogger(this.getClass().getName());
	private String serverUri;
	private String username;
	private String password;

	public ComponentToPathMappingUtil(String serverUri, String username, String password) {
		this.serverUri = serverUri;
		this.username = username;
		this.password = password;
	}

	public HashMap<String, Set<String>> getMappings(String projectId) throws Exception {
		HashMap<String, Set<String>> componentToPathMapping = new HashMap<>();
		ProtexReportGenerator reportGen = new ProtexReportGenerator(serverUri, username, password);
		Document doc = reportGen.generate(projectId, ReportSectionType.IDENTIFIED_FILES);
		// Only rows directly under a table whose class attribute is exactly reportTable are read;
		// a row with fewer cells than the largest index used makes get throw
		// IndexOutOfBoundsException.
		Elements vrows = doc.select("table[class=reportTable] > tbody > tr");
		for (Element vrow : vrows) {
			Elements vcolumns = vrow.select("td");
			// A one-cell row, such as a message row, ends the whole scan instead of being skipped,
			// so no row after it is read.
			if (vcolumns.size() == 1) {
				break;
			}
			String discovery = vcolumns.get(DISCOVERY_TYPE_INDEX).text();
			String path = vcolumns.get(FILE_PATH_INDEX).text();
			String compName = vcolumns.get(COMPONENT_NAME_INDEX).text();
			String compVersion = vcolumns.get(COMPONENT_VERSION_INDEX).text();
			String licName = vcolumns.get(LICENSE_NAME_INDEX).text();
			// For name foo and version 1.0 the key is foo:1.0; rows for the same component pool
			// their paths into one set, so a path listed twice is kept once.
			String key = compName + ":" + compVersion;
			Set<String> paths = componentToPathMapping.get(key);
			if (paths == null) {
				paths = new HashSet<>();
				componentToPathMapping.put(key, paths);
			}
			paths.add(path);

		}
		return componentToPathMapping;
	}

	/**
	 * This reads the Bill of Materials section, with the name in cell 2 and the version in cell 3.
	 * A row with a single cell, such as the message of a project without components, ends the scan.
	 * Only keys are added here, and each value set stays empty.
	 */
	public HashMap<String, Set<String>> getComponentNameAndVersion(String projectId) throws Exception {
		HashMap<String, Set<String>> componentNameAndVersion = new HashMap<>();
		ProtexReportGenerator reportGen = new ProtexReportGenerator(serverUri, username, password);
		Document doc = reportGen.generate(projectId, ReportSectionType.BILL_OF_MATERIALS);
		Elements vrows = doc.select("table[class=reportTable] > tbody > tr");
		for (Element vrow : vrows) {
			Elements vcolumns = vrow.select("td");
			if (vcolumns.size() == 1) {
				break;
			}
			// Bill of Materials rows put name and version at cells 2 and 3, not at the Identified
			// Files positions held in the constants above.
			String compName = vcolumns.get(2).text();
			String compVersion = vcolumns.get(3).text();
			String key = compName + ":" + compVersion;
			Set<String> paths = componentNameAndVersion.get(key);
			if (paths == null) {
				paths = new HashSet<>();
				componentNameAndVersion.put(key, paths);
			}

		}
		return componentNameAndVersion;
	}

}
