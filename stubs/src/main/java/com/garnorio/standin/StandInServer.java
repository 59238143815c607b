// Stand-in server (see README.md): the Protex server can't be had, so this plain one answers the
// stand-in SDK's SOAP clients over HTTP on 127.0.0.1, computing every answer from its data file.
// It takes any user and password.
package com.garnorio.standin;

import com.garnorio.sdk.fault.ErrorCode;
import com.garnorio.sdk.fault.SdkFault;
import com.garnorio.sdk.fault.SdkFaultDetails;
import com.garnorio.sdk.protex.client.util.ProtexServerProxyV6_3;
import com.garnorio.sdk.protex.common.Component;
import com.garnorio.sdk.protex.common.StringSearchPattern;
import com.garnorio.sdk.protex.component.version.ComponentVersion;
import com.garnorio.sdk.protex.component.version.ComponentVersionApi;
import com.garnorio.sdk.protex.license.GlobalLicense;
import com.garnorio.sdk.protex.license.LicenseApi;
import com.garnorio.sdk.protex.obligation.AssignedObligation;
import com.garnorio.sdk.protex.policy.PolicyApi;
import com.garnorio.sdk.protex.project.Project;
import com.garnorio.sdk.protex.project.ProjectApi;
import com.garnorio.sdk.protex.project.ProjectInfo;
import com.garnorio.sdk.protex.project.bom.BomApi;
import com.garnorio.sdk.protex.project.bom.BomComponent;
import com.garnorio.sdk.protex.project.codetree.CodeTree;
import com.garnorio.sdk.protex.project.codetree.CodeTreeApi;
import com.garnorio.sdk.protex.project.codetree.CodeTreeNode;
import com.garnorio.sdk.protex.project.codetree.CodeTreeNodeWithCount;
import com.garnorio.sdk.protex.project.codetree.CodeTreeWithCount;
import com.garnorio.sdk.protex.project.codetree.discovery.DiscoveryApi;
import com.garnorio.sdk.protex.report.Report;
import com.garnorio.sdk.protex.report.ReportApi;
import com.garnorio.sdk.protex.report.ReportFormat;
import com.garnorio.sdk.protex.report.ReportSection;
import com.garnorio.sdk.protex.report.ReportSectionType;
import com.garnorio.sdk.protex.report.ReportTemplateRequest;
import com.garnorio.sdk.protex.user.User;
import com.garnorio.sdk.protex.util.PageFilter;
import com.garnorio.standin.StandInData.Comment;
import com.garnorio.standin.StandInData.FileEntry;
import com.garnorio.standin.StandInData.Hit;
import com.garnorio.standin.StandInData.Identification;
import com.garnorio.standin.StandInData.LicenseEntry;
import com.garnorio.standin.StandInData.ProjectEntry;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;

import jakarta.xml.bind.JAXB;

import org.apache.cxf.Bus;
import org.apache.cxf.BusFactory;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;

public class StandInServer implements ProjectApi, CodeTreeApi, BomApi, DiscoveryApi, LicenseApi, ComponentVersionApi,
		PolicyApi, ReportApi {

	private static final Class<?>[] APIS = { ProjectApi.class, CodeTreeApi.class, BomApi.class, DiscoveryApi.class,
			LicenseApi.class, ComponentVersionApi.class, PolicyApi.class, ReportApi.class };

	private final StandInData data;
	private final String uri;
	private final Bus bus = BusFactory.newInstance().createBus();

	private StandInServer(StandInData data, String uri) {
		this.data = data;
		this.uri = uri;
	}

	/**
	 * Loads the data file and publishes every API on 127.0.0.1 at the port, or at a free one for 0.
	 */
	public static StandInServer start(String dataFile, int port) throws IOException {
		if (port == 0) {
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
		}
		StandInServer server = new StandInServer(JAXB.unmarshal(new File(dataFile), StandInData.class),
				"http://127.0.0.1:" + port);
		for (Class<?> api : APIS) {
			JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
			factory.setBus(server.bus);
			factory.setServiceClass(api);
			factory.setServiceBean(server);
			factory.setAddress(ProtexServerProxyV6_3.address(server.uri, api));
			factory.create();
		}
		return server;
	}

	public String getUri() {
		return uri;
	}

	public void stop() {
		bus.shutdown(true);
	}

	/**
	 * Arguments: the data file and the port. Runs until the process is stopped.
	 */
	public static void main(String[] args) throws Exception {
		StandInServer server = start(args[0], Integer.parseInt(args[1]));
		System.out.println("Stand-in server for " + args[0] + " at " + server.getUri());
		Thread.currentThread().join();
	}

	private static SdkFault fault(ErrorCode code, String message) {
		SdkFaultDetails details = new SdkFaultDetails();
		details.setErrorCode(code);
		return new SdkFault(message, details);
	}

	/**
	 * The item whose id is the key; an unknown key faults with the code.
	 */
	private static <T> T find(List<T> items, Function<T, String> id, String key, ErrorCode code) throws SdkFault {
		for (T item : items) {
			if (id.apply(item).equals(key)) {
				return item;
			}
		}
		throw fault(code, "Not found: " + key);
	}

	private ProjectEntry project(String projectId) throws SdkFault {
		return find(data.projects, ProjectEntry::getProjectId, projectId, ErrorCode.PROJECT_NOT_FOUND);
	}

	private Component component(String componentId) throws SdkFault {
		return find(data.components, Component::getComponentId, componentId, ErrorCode.COMPONENT_NOT_FOUND);
	}

	private LicenseEntry license(String licenseId) throws SdkFault {
		return find(data.licenses, LicenseEntry::getLicenseId, licenseId, ErrorCode.LICENSE_NOT_FOUND);
	}

	@Override
	public List<ProjectInfo> suggestProjects(String text, PageFilter filter) {
		List<ProjectInfo> found = new ArrayList<>();
		for (ProjectEntry project : data.projects) {
			if (project.getName().toLowerCase().contains(text.toLowerCase())) {
				ProjectInfo info = new ProjectInfo();
				info.setProjectId(project.getProjectId());
				info.setName(project.getName());
				found.add(info);
			}
		}
		int first = Math.min(filter.getFirstRowIndex(), found.size());
		return found.subList(first, (int) Math.min(filter.getLastRowIndex() + 1L, found.size()));
	}

	@Override
	public Project getProjectById(String projectId) throws SdkFault {
		return project(projectId);
	}

	@Override
	public List<User> getProjectUsers(String projectId) throws SdkFault {
		List<User> users = new ArrayList<>();
		for (String userId : project(projectId).users) {
			User user = new User();
			user.setUserId(userId);
			users.add(user);
		}
		return users;
	}

	@Override
	public synchronized void addProjectUser(String projectId, String userId) throws SdkFault {
		ProjectEntry project = project(projectId);
		if (project.users.contains(userId)) {
			throw fault(ErrorCode.DUPLICATE_USER_ASSIGNMENT, userId + " is already assigned to " + projectId);
		}
		project.users.add(userId);
	}

	@Override
	public Component getComponentById(String projectId, String componentId) throws SdkFault {
		project(projectId);
		return component(componentId);
	}

	/**
	 * Only the node at the path: the stand-in walks no children, whatever the depth.
	 */
	@Override
	public CodeTree getCodeTree(String projectId, String path, int depth, boolean includeParent) throws SdkFault {
		if (project(projectId).files.isEmpty()) {
			throw fault(ErrorCode.PROJECT_NOT_YET_ANALYZED, "Project " + projectId + " is not analyzed yet");
		}
		CodeTree tree = new CodeTree();
		CodeTreeNode node = new CodeTreeNode();
		node.setName(path);
		tree.getNodes().add(node);
		return tree;
	}

	@Override
	public List<BomComponent> getBomComponents(String projectId) throws SdkFault {
		return project(projectId).bom;
	}

	@Override
	public String getComponentComment(String projectId, String componentId, String versionId) throws SdkFault {
		ProjectEntry project = project(projectId);
		component(componentId);
		for (Comment comment : project.comments) {
			if (comment.component.equals(componentId) && comment.version.equals(versionId)) {
				return comment.text;
			}
		}
		return null;
	}

	/**
	 * For each node of the tree, the number of the project's files under its path that are in the
	 * state.
	 */
	private CodeTreeWithCount count(String projectId, CodeTree tree, Predicate<FileEntry> state) throws SdkFault {
		List<FileEntry> files = project(projectId).files;
		CodeTreeWithCount counts = new CodeTreeWithCount();
		for (CodeTreeNode node : tree.getNodes()) {
			String folder = node.getName().replaceAll("^/+|/+$", "");
			CodeTreeNodeWithCount counted = new CodeTreeNodeWithCount();
			counted.setName(node.getName());
			for (FileEntry file : files) {
				if ((folder.isEmpty() || file.path.equals(folder) || file.path.startsWith(folder + "/")) && state.test(file)) {
					counted.setCount(counted.getCount() + 1);
				}
			}
			counts.getNodes().add(counted);
		}
		return counts;
	}

	@Override
	public CodeTreeWithCount getAllDiscoveriesPendingIdFileCount(String projectId, CodeTree tree) throws SdkFault {
		return count(projectId, tree, file -> !file.pending.isEmpty());
	}

	@Override
	public CodeTreeWithCount getNoDiscoveriesFileCount(String projectId, CodeTree tree) throws SdkFault {
		return count(projectId, tree, file -> file.discoveries.isEmpty());
	}

	@Override
	public CodeTreeWithCount getCodeMatchPendingIdFileCount(String projectId, CodeTree tree) throws SdkFault {
		return count(projectId, tree, file -> file.pending.contains("codeMatch"));
	}

	@Override
	public CodeTreeWithCount getFileDiscoveryPatternPendingIdFileCount(String projectId, CodeTree tree) throws SdkFault {
		return count(projectId, tree, file -> file.pending.contains("filePattern"));
	}

	@Override
	public CodeTreeWithCount getReviewFileCount(String projectId, CodeTree tree) throws SdkFault {
		return count(projectId, tree, file -> file.review);
	}

	@Override
	public CodeTreeWithCount getViolationFileCount(String projectId, CodeTree tree) throws SdkFault {
		return count(projectId, tree, file -> file.violation);
	}

	@Override
	public GlobalLicense getLicenseById(String licenseId) throws SdkFault {
		return license(licenseId);
	}

	@Override
	public List<AssignedObligation> getLicenseObligations(String licenseId) throws SdkFault {
		return license(licenseId).obligations;
	}

	@Override
	public ComponentVersion getComponentVersionById(String componentId, String versionId) throws SdkFault {
		component(componentId);
		if (versionId == null || versionId.isEmpty()) {
			throw fault(ErrorCode.NO_COMPONENT_VERSION_ID, "No version id given for component " + componentId);
		}
		for (ComponentVersion version : data.versions) {
			if (version.getComponentId().equals(componentId) && version.getVersionId().equals(versionId)) {
				return version;
			}
		}
		throw fault(ErrorCode.COMPONENT_NOT_FOUND, "No version " + versionId + " of component " + componentId);
	}

	@Override
	public StringSearchPattern getStringSearchPatternByName(String name) throws SdkFault {
		return find(data.patterns, StringSearchPattern::getName, name, ErrorCode.PATTERN_NOT_FOUND);
	}

	/**
	 * An HTML page with the request's title and, for each section, a table whose first row is its
	 * header; the only format is HTML.
	 */
	@Override
	public Report generateAdHocProjectReport(String projectId, ReportTemplateRequest request, ReportFormat format)
			throws SdkFault {
		ProjectEntry project = project(projectId);
		StringBuilder html = new StringBuilder("<html><head><title>").append(escape(request.getTitle()))
				.append("</title></head><body>\n");
		for (ReportSection section : request.getSections()) {
			List<String[]> rows = rows(project, section.getSectionType());
			html.append("<h2>").append(escape(section.getLabel())).append("</h2>\n<table class=\"reportTable\"><thead>");
			for (int i = 0; i < rows.size(); i++) {
				String cell = i == 0 ? "th" : "td";
				html.append(i == 1 ? "</thead><tbody>\n<tr>" : "<tr>");
				for (String text : rows.get(i)) {
					html.append('<').append(cell).append('>').append(escape(text)).append("</").append(cell).append('>');
				}
				html.append("</tr>\n");
			}
			html.append(rows.size() == 1 ? "</thead></table>\n" : "</tbody></table>\n");
		}
		Report report = new Report();
		report.setFileContent(html.append("</body></html>").toString());
		return report;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * The header and the rows of a section, derived from the project's files and BOM.
	 */
	private List<String[]> rows(ProjectEntry project, ReportSectionType type) throws SdkFault {
		List<String[]> rows = new ArrayList<>();
		switch (type) {
		case FILE_INVENTORY:
			rows.add(new String[] { "Name", "Type" });
			TreeMap<String, String> entries = new TreeMap<>();
			for (FileEntry file : project.files) {
				entries.put(file.path, "File");
				for (int slash = file.path.indexOf('/'); slash > 0; slash = file.path.indexOf('/', slash + 1)) {
					entries.put(file.path.substring(0, slash), "Folder");
				}
			}
			entries.forEach((path, kind) -> rows.add(new String[] { path, kind }));
			break;
		case IDENTIFIED_FILES:
			rows.add(new String[] { "Identification", "Discovery", "File", "Discoveries", "Pending", "Comment",
					"Component", "Version", "License" });
			for (FileEntry file : project.files) {
				for (Identification id : file.identifications) {
					rows.add(new String[] { id.type, id.discovery, file.path, String.join(" ", file.discoveries),
							String.join(" ", file.pending), "", component(id.component).getName(),
							versionName(id.component, id.version), licenseName(project, id.component) });
				}
			}
			if (rows.size() == 1) {
				rows.add(new String[] { "There are no identified files in this project." });
			}
			break;
		case BILL_OF_MATERIALS:
			rows.add(new String[] { "Approval", "Type", "Component", "Version", "License" });
			for (BomComponent entry : project.bom) {
				rows.add(new String[] { entry.getApprovalInfo().getApproved().name(), entry.getType().name(),
						component(entry.getComponentId()).getName(), versionName(entry.getComponentId(), entry.getVersionId()),
						licenseName(project, entry.getComponentId()) });
			}
			if (rows.size() == 1) {
				rows.add(new String[] { "There are no components in this project." });
			}
			break;
		case STRING_SEARCHES:
			rows.add(new String[] { "Search", "Discovery", "File", "", "", "Match" });
			for (FileEntry file : project.files) {
				for (Hit hit : file.hits) {
					rows.add(new String[] { hit.pattern, "String Search", file.path, "", "",
							hit.text == null ? "[no source information available]" : hit.text });
				}
			}
			if (rows.size() == 1) {
				rows.add(new String[] { "There are no searches in this project." });
			}
			break;
		}
		return rows;
	}

	private String versionName(String componentId, String versionId) throws SdkFault {
		try {
			return getComponentVersionById(componentId, versionId).getVersionName();
		} catch (SdkFault e) {
			if (e.getFaultInfo().getErrorCode() == ErrorCode.NO_COMPONENT_VERSION_ID) {
				return "Unspecified";
			}
			throw e;
		}
	}

	/**
	 * The licence of the component's BOM entry, blank where it has none.
	 */
	private static String licenseName(ProjectEntry project, String componentId) {
		for (BomComponent entry : project.bom) {
			if (entry.getComponentId().equals(componentId) && entry.getLicenseInfo() != null) {
				return entry.getLicenseInfo().getName();
			}
		}
		return "";
	}
}
