package com.garnorio.protex.sdk;

import com.garnorio.protex.sdk.modules.ComponentToPathMappingUtil;
import com.garnorio.protex.sdk.modules.CopyrightStringUtil;
import com.garnorio.protex.sdk.modules.DeclaredFileCountUtil;
import com.garnorio.protex.sdk.modules.FileInventoryUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * A wrapper to interact with Reports from Black Duck Protex server to fetch Project Information and Mapping.
 * 
 */
public class ProtexReportWrapper {

	Logger log = Logger.getLogger(this.getClass());

	private String serverUri;
	private String username;
	private String password;

	/**
	 * Only the credentials are stored here. Each getter builds its own utility, and that utility
	 * generates a fresh report from the server, so no connection or result is reused between
	 * calls.
	 */
	public ProtexReportWrapper(String serverUri, String username, String password) {
		this.serverUri = serverUri;
		this.username = username;
		this.password = password;

	}

	/**
	 * Generate Inventory Report and return the File paths
	 * 
	 * @param projectId
	 * @return
	 * @throws Exception
	 */
	public List<String> getFileInventory(String projectId) throws Exception {
		FileInventoryUtil util = new FileInventoryUtil(serverUri, username, password);
		return util.generate(projectId);
	}

	/**
	 * Get Count For Declared files
	 * 
	 * @param projectId
	 * @return
	 * @throws Exception
	 */
	public int getDeclaredFileCount(String projectId) throws Exception {
		DeclaredFileCountUtil util = new DeclaredFileCountUtil(serverUri, username, password);
		return util.getDeclaredFileCount(projectId);
	}

	/**
	 * Generate reporting of Identified file and Identification details
	 * 
	 * @param projectId
	 * @return
	 * @throws Exception
	 */
	public HashMap<String, Set<String>> getComponentToPathMappings(String projectId) throws Exception {
		ComponentToPathMappingUtil util = new ComponentToPathMappingUtil(serverUri, username, password);
		return util.getMappings(projectId);
	}

	/**
	 * Generate and return Component Name and Version Mappings
	 * 
	 * @param projectId
	 * @return
	 * @throws Exception
	 */
	public HashMap<String, Set<String>> getComponentNameAndVersion(String projectId) throws Exception {
		// This uses the same utility as getComponentToPathMappings but reads the Bill of Materials
		// section instead. Only the keys of the returned map carry data, and every value set is
		// empty.
		ComponentToPathMappingUtil util = new ComponentToPathMappingUtil(serverUri, username, password);
		return util.getComponentNameAndVersion(projectId);
	}

	/**
	 * Generate Search data and Return the Mappings
	 * 
	 * @param projectId
	 * @return
	 * @throws Exception
	 */
	public HashMap<String, List<String>> getPathtoCopyrightMappings(String projectId, List<String> copyrightPatterns, HashMap<String, List<String>>  pathToLicenseIdMapping) throws Exception {
		CopyrightStringUtil util = new CopyrightStringUtil(serverUri, username, password);
		return util.getMappings(projectId, copyrightPatterns, pathToLicenseIdMapping);
	}

}
