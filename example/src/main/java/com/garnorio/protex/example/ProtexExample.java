package com.garnorio.protex.example;

import com.garnorio.protex.sdk.ProtexReportWrapper;
import com.garnorio.protex.sdk.ProtexSDKWrapper;
import com.garnorio.sdk.protex.project.bom.BomComponent;

import java.util.HashMap;
import java.util.List;

/**
 * Prints what the two wrappers return for a project. Arguments: server URI, user, password,
 * project name and a copyright search pattern.
 */
public class ProtexExample {

	public static void main(String[] args) throws Exception {
		String uri = args[0], user = args[1], password = args[2];
		ProtexSDKWrapper sdk = new ProtexSDKWrapper(uri, user, password);
		ProtexReportWrapper reports = new ProtexReportWrapper(uri, user, password);

		String projectId = sdk.getProjectId(args[3]);
		System.out.println("Project id: " + projectId);
		// A null id means no project has exactly this name; the wrapper test shows that a partial
		// name such as "Player" gives null.
		if (projectId == null) {
			return;
		}
		boolean scanned = sdk.isProjectScanned(projectId);
		System.out.println("Scanned: " + scanned);
		System.out.println("BOM components:");
		// A SOAP client hands back an empty list as null.
		List<BomComponent> bom = sdk.getAllComponentsForProject(projectId);
		// Each BOM row costs two more server calls, one for the component name and one for the
		// version name.
		for (BomComponent component : bom == null ? List.<BomComponent>of() : bom) {
			System.out.println("  " + sdk.getComponentNameForId(projectId, component.getComponentId()) + " "
					+ sdk.getVersionNameForId(component.getComponentId(), component.getVersionId()));
		}
		// Counting under a path faults with PROJECT_NOT_YET_ANALYZED for a project without files,
		// as the wrapper test shows for p-plugin, so these six calls are gated on the scan check.
		if (scanned) {
			System.out.println("Files at /: pending identification " + sdk.getPendingIdCount(projectId, "/")
					+ ", no discoveries " + sdk.getNoDiscoveriesCount(projectId, "/") + ", pending code matches "
					+ sdk.getPendingCodeMatchesCount(projectId, "/") + ", pending pattern matches "
					+ sdk.getPendingPatternMatchesCount(projectId, "/") + ", pending review "
					+ sdk.getPendingReviewCount(projectId, "/") + ", licence violations "
					+ sdk.getLicenseViolationsCount(projectId, "/"));
		}
		System.out.println("File inventory: " + reports.getFileInventory(projectId));
		System.out.println("Component to paths: " + reports.getComponentToPathMappings(projectId));
		HashMap<String, List<String>> pathToLicenseIds = new HashMap<>();
		System.out.println("Copyrights for " + args[4] + ": "
				+ reports.getPathtoCopyrightMappings(projectId, List.of(args[4]), pathToLicenseIds));
		System.out.println("Licences of the patterns hit: " + pathToLicenseIds);
	}
}
