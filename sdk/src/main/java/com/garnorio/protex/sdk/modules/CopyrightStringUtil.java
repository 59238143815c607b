package com.garnorio.protex.sdk.modules;

import com.garnorio.protex.sdk.ProtexReportGenerator;
import com.garnorio.sdk.fault.SdkFault;
import com.garnorio.sdk.protex.client.util.ProtexServerProxyV6_3;
import com.garnorio.sdk.protex.common.StringSearchPattern;
import com.garnorio.sdk.protex.license.GlobalLicense;
import com.garnorio.sdk.protex.license.LicenseApi;
import com.garnorio.sdk.protex.policy.PolicyApi;
import com.garnorio.sdk.protex.report.ReportSectionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.cxf.configuration.jsse.TLSClientParameters;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.log4j.Logger;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Utility class for exporting data required for Copyright Report
 * 
 * 
 */
public class CopyrightStringUtil {
	Logger log = Logger.getLogger(this.getClass().getName());
	private String serverUri;
	private String username;
	private String password;

	public CopyrightStringUtil(String serverUri, String username, String password) {
		this.serverUri = serverUri;
		this.username = username;
		this.password = password;
	}

	/**
	 * Static, so every instance shares the APIs stored by the most recent getMappings call.
	 */
	static PolicyApi policyApi = null;
	static LicenseApi licenseApi = null;

	private static final int PATTERN_NAME_INDEX = 0;
	private static final int FILE_PATH_INDEX = 2;
	private static final int MATCH_INDEX = 5;

	/**
	 * Caches filled by getLicenseDataById, keyed by license name and by license ID; only the ID
	 * map is checked before a server call.
	 */
	HashMap<String, GlobalLicense> licenseMap = new HashMap<>();
	HashMap<String, GlobalLicense> licenseIdMap = new HashMap<>();

	public HashMap<String, List<String>> getMappings(String projectId, List<String> copyrightPatterns, HashMap<String, List<String>>  pathToLicenseIdMapping)
			throws Exception {
		try {
	    	Long connectionTimeout = 120000L;
				ProtexServerProxyV6_3 myProtexServer = new ProtexServerProxyV6_3(this.serverUri, this.username,
						this.password, connectionTimeout);
				licenseApi = myProtexServer.getLicenseApi();
				policyApi = myProtexServer.getPolicyApi();
				// The same TLSClientParameters object is applied to the conduits of both the
				// license client and the policy client.
				TLSClientParameters tlsClientParameters = new TLSClientParameters();

				Client client = ClientProxy.getClient(licenseApi);
				HTTPConduit http = (HTTPConduit) client.getConduit();
				http.setTlsClientParameters(tlsClientParameters);
				
				client = ClientProxy.getClient(policyApi);
				http = (HTTPConduit) client.getConduit();
				http.setTlsClientParameters(tlsClientParameters);
		} catch (final RuntimeException ex) {
				System.err.println("\nConnection to server '" + this.serverUri + "' failed: " + ex.getMessage());
			throw ex;
		}
		HashMap<String, List<String>> copyrightMapping = new HashMap<>();
		ProtexReportGenerator reportGen = new ProtexReportGenerator(serverUri, username, password);
		Document doc = reportGen.generate(projectId, ReportSectionType.STRING_SEARCHES);
		Elements vrows = doc.select("table[class=reportTable] > tbody > tr");
		// Only the first cell of all selected rows is compared with the no-searches message; on a
		// match an empty map is returned and the caller's license map is left unchanged.
		if (vrows.size() > 0 && vrows.select("td").size() > 0
				&& vrows.select("td").get(0).text().trim().equals("There are no searches in this project.")) {
			log.info("No String Searches exist for the project");
			return copyrightMapping;
		}
		for (Element vrow : vrows) {
			Elements vcolumns = vrow.select("td");
			String patternName = vcolumns.get(PATTERN_NAME_INDEX).text();
			// Cell text src/a.c becomes /src/a.c; this slash-prefixed path is the key in both
			// maps.
			String path = "/" + vcolumns.get(FILE_PATH_INDEX).text();
			String match = vcolumns.get(MATCH_INDEX).text();
			// The license step runs before the no-source check, so rows without match text still
			// add license IDs. Each ID is added to a path's list at most once, and the caller's
			// map is changed in place.
			String licenseId = getLicenseData(patternName);
			if (licenseId != null) {
				List<String> licenseIds = pathToLicenseIdMapping.get(path);
				if (licenseIds == null) {
					licenseIds = new ArrayList<>();
					pathToLicenseIdMapping.put(path, licenseIds);
				}
				if (!licenseIds.contains(licenseId)) {
					licenseIds.add(licenseId);
				}
			}
			if (match.equals("[no source information available]")) {
				log.warn("Cannot determine String Searches for file " + path
						+ " due to pattern not having Upload Code option = true");
				continue;
			}
			// Pattern names are compared with the list exactly and case-sensitively, while the
			// search for the name inside the match text below ignores case.
			if (copyrightPatterns.contains(patternName)) {
				List<String> copyrights = copyrightMapping.get(path);
				if (copyrights == null) {

					copyrights = new ArrayList<>();
					copyrightMapping.put(path, copyrights);

				}
				int index = match.toUpperCase().indexOf(patternName.toUpperCase());
				String copyrightStringToAdd ;
					if (index > 0) {
					copyrightStringToAdd = match.substring(index);
				} else {
					copyrightStringToAdd = match.replaceAll("\\r\\n|\\r|\\n", " ");
				}
				log.info("Entering copyright information for file: " + path + " copyright= " + copyrightStringToAdd);
				if (!copyrights.contains(copyrightStringToAdd)) {
					copyrights.add(copyrightStringToAdd);
				}

			}

		}

		return copyrightMapping;

	}

	/**
	 * Returns the ID of the license tied to the named search pattern. It returns null when the
	 * pattern lookup throws SdkFault, when the pattern has no associated license, or when the
	 * license cannot be fetched. The returned ID is read from the fetched license, not from the
	 * pattern.
	 */
	public String getLicenseData(String searchName) {
		StringSearchPattern pattern = null;
		try {
			pattern = policyApi.getStringSearchPatternByName(searchName);
		} catch (final SdkFault e) {
			log.warn("Could not determine search pattern for pattern name: " + searchName, e);
		}
		if (pattern != null) {
			String licenseId = pattern.getAssociatedLicenseId();
			if (licenseId != null) {
				GlobalLicense lic = getLicenseDataById(licenseId);
				if (lic != null) {
					return lic.getLicenseId();
				}
			}
		}
		return null;

	}

	/**
	 * Returns a license from the ID cache or, on a miss, from the server. A failed lookup logs a
	 * warning and returns null without caching, so the same ID is requested again on the next
	 * call. A fetched license is cached under its own getLicenseId value.
	 */
	public GlobalLicense getLicenseDataById(String licId) {
		if (licenseIdMap.containsKey(licId)) {
			return licenseIdMap.get(licId);
		}
		GlobalLicense lic = null;
		try {
			lic = licenseApi.getLicenseById(licId);
		} catch (final SdkFault e) {
			log.warn("Could not determine license for license ID: " + licId, e);
		}
		if (lic != null) {
			licenseMap.put(lic.getName(), lic);
			licenseIdMap.put(lic.getLicenseId(), lic);
		}
		return lic;
	}

}
