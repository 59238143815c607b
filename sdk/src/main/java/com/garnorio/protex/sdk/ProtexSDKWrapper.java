/*
 * Wraps Protex SDK calls for one server and one set of credentials, and turns raw SDK results into
 * the answers a caller needs. These include whether a project exists or has been scanned, its id,
 * filtered lists of bill-of-materials components, name lookups, file counts under a path and
 * single-section reports. Every server call goes through ProtexServerProxyUtils with the stored
 * URI, username and password, which are the only shared state. Faults are logged and rethrown,
 * except for a few expected error codes that are mapped to a plain result. The component filters
 * all start from getAllComponentsForProject, then screen each component locally or with one
 * license lookup per component.
 */
package com.garnorio.protex.sdk;

import com.garnorio.sdk.fault.ErrorCode;
import com.garnorio.sdk.fault.SdkFault;
import com.garnorio.sdk.protex.common.ApprovalState;
import com.garnorio.sdk.protex.common.Component;
import com.garnorio.sdk.protex.component.version.ComponentVersion;
import com.garnorio.sdk.protex.license.GlobalLicense;
import com.garnorio.sdk.protex.license.LicenseInfo;
import com.garnorio.sdk.protex.license.PermittedOrRequired;
import com.garnorio.sdk.protex.obligation.AssignedObligation;
import com.garnorio.sdk.protex.project.AnalysisSourceLocation;
import com.garnorio.sdk.protex.project.AnalysisSourceRepository;
import com.garnorio.sdk.protex.project.Project;
import com.garnorio.sdk.protex.project.ProjectInfo;
import com.garnorio.sdk.protex.project.ProjectInfoColumn;
import com.garnorio.sdk.protex.project.bom.BomComponent;
import com.garnorio.sdk.protex.project.bom.BomComponentType;
import com.garnorio.sdk.protex.project.bom.ShippingStatus;
import com.garnorio.sdk.protex.project.codetree.CodeTreeNodeWithCount;
import com.garnorio.sdk.protex.report.Report;
import com.garnorio.sdk.protex.report.ReportFormat;
import com.garnorio.sdk.protex.report.ReportSection;
import com.garnorio.sdk.protex.report.ReportSectionType;
import com.garnorio.sdk.protex.report.ReportTemplateRequest;
import com.garnorio.sdk.protex.user.User;
import com.garnorio.sdk.protex.util.PageFilterFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ProtexSDKWrapper {

    /**
     * The logger is named after the runtime class, so a subclass logs under its own name. It is
     * created per instance, not held statically.
     */
    Logger log = Logger.getLogger(this.getClass());
    /**
     * Server address and credentials are set once in the constructor and passed unchanged to every
     * ProtexServerProxyUtils lookup.
     */
    private String serverUri;
    private String username;
    private String password;
    
    public ProtexSDKWrapper(String serverUri, String username, String password) {
	this.serverUri = serverUri;
	this.username=username;
	this.password=password;
    }
    
    /**
     * Asks the server for project suggestions for the name and returns true only if one of them
     * has exactly that name, compared with equals and so case-sensitive. Unlike getProjectId, a
     * fault is logged and reported as false, so a failed call looks the same as a missing project.
     */
    public boolean projectExists(String projectName) {
	List<ProjectInfo> projects = null;
	try {
	    projects = ProtexServerProxyUtils.getProjectApi(serverUri,username,password).suggestProjects(projectName, PageFilterFactory.getAllRows(ProjectInfoColumn.PROJECT_ID));
	} catch (SdkFault e) {
	    log.error("ProjectApi.suggestProjects() method fails",e);
	    return false;
	}
	// A null list is treated like an empty one, meaning no project.
	if(projects == null)
	    return false;
	for(ProjectInfo project : projects) {
	    if(project.getName().equals(projectName))
		return true;
	}
	return false;
    }
    
    /**
     * Uses the same lookup as projectExists but returns the id of the first exact name match, or
     * null when none matches. Faults are logged and propagate to the caller.
     */
    public String getProjectId(String projectName) throws SdkFault {
	List<ProjectInfo> projects = null;
	try {
	    projects = ProtexServerProxyUtils.getProjectApi(serverUri,username,password).suggestProjects(projectName, PageFilterFactory.getAllRows(ProjectInfoColumn.PROJECT_ID));
	} catch (SdkFault e) {
	    log.error("ProjectApi.suggestProjects() method fails",e);
	    throw e;
	}
	if(projects == null)
	    return null;
	for(ProjectInfo project : projects) {
	    if(project.getName().equals(projectName))
		return project.getProjectId();
	}
	return null;
    }
    
    // Checks if getCodeTree API returns a project not yet analyzed fault;
    // if so, the project was not scanned
    public boolean isProjectScanned(String projectId) throws SdkFault {
	try {
	    // The returned tree for the root path is discarded; only whether the call faults matters.
	    ProtexServerProxyUtils.getCodeTreeApi(serverUri, username, password).getCodeTree(projectId, "/", 0, true);
	} catch (SdkFault e) {
	    // Any other fault is logged and rethrown, so a false result means specifically that the
	    // project is not yet analyzed.
	    if(e.getFaultInfo().getErrorCode() == ErrorCode.PROJECT_NOT_YET_ANALYZED)
		return false;
	    log.error("CodeTreeApi.getCodeTree() method fails",e);
	    throw e;
	}
	return true;
    }
    
    /**
     * The parameter username shadows the field. this.username authenticates the call, while the
     * parameter names the user being added. A DUPLICATE_USER_ASSIGNMENT fault is swallowed, so
     * assigning a user already on the project is a no-op rather than an error.
     */
    public void assignUserToProject(String username, String projectId) throws SdkFault {
	try {
	    ProtexServerProxyUtils.getProjectApi(serverUri, this.username, password).addProjectUser(projectId, username);
	} catch (SdkFault e) {
	    if (e.getFaultInfo().getErrorCode() == ErrorCode.DUPLICATE_USER_ASSIGNMENT)
		return ;
	    log.error("ProjectApi.addProjectUser() method fails", e);
	    throw e;
	}
    }
    
    /**
     * Returns the project's bill of materials as BomApi gives it. Every filter method below starts
     * from this call, so each filter makes its own server round trip for the full list.
     */
    public List<BomComponent> getAllComponentsForProject(String projectId)throws SdkFault {
	List<BomComponent> components = null;
	try {
	    components = ProtexServerProxyUtils.getBomApi(serverUri, username, password).getBomComponents(projectId);
	} catch (SdkFault e) {
	    log.error("BomApi().getBomComponents() method fails", e);
	    throw e;
	}
	return components;
    }
    
    /**
     * Keeps a component only when three things hold: its license resolves to a global license,
     * that license's source code distribution attribute is REQUIRED, and the component's shipping
     * status is SHIPPED. Components without license info are skipped. A LICENSE_NOT_FOUND fault is
     * treated as a local license and skipped with a debug message, while any other fault aborts
     * the whole call. The license is fetched once per licensed component, so a license shared by
     * ten components is fetched ten times.
     */
    public List<BomComponent> getCopyLeftComponentsForProject(String projectId) throws SdkFault {
	List<BomComponent> components = getAllComponentsForProject(projectId);
	List<BomComponent> copyleftComponents = new ArrayList<BomComponent>();
	for(BomComponent component : components) {
		LicenseInfo licenseInfo =component.getLicenseInfo();
		if(licenseInfo != null) {
			GlobalLicense license = null;
			try {
				license = ProtexServerProxyUtils.getLicenseApi(serverUri, username, password).getLicenseById(licenseInfo.getLicenseId());
			}catch (SdkFault e) {
				if(e.getFaultInfo().getErrorCode() == ErrorCode.LICENSE_NOT_FOUND) {
					log.debug("Skipping license " + licenseInfo.getName() + " as pertains to a Local license");
				} else {
					log.error("LicenseApi().getLicenseById() method fails", e);
					throw e;
				}
			}
			// license stays null after a skipped LICENSE_NOT_FOUND fault, and this null check
			// keeps such components out of the result.
			if(license != null && license.getAttributes().getSourceCodeDistribution()==PermittedOrRequired.REQUIRED &&
					component.getShippingStatus() == ShippingStatus.SHIPPED)
				copyleftComponents.add(component);
		}
	}
	return copyleftComponents;
    }
    
    /**
     * Uses the same license lookup and skip rules as getCopyLeftComponentsForProject. The test
     * here is determineIfLicenseHasAttributionsRequirement, and shipping status is not checked.
     */
    public List<BomComponent> getComponentsHavingAttribution(String projectId) throws SdkFault {
	List<BomComponent> components = getAllComponentsForProject(projectId);
	List<BomComponent> attributionComponents = new ArrayList<BomComponent>();
	for(BomComponent component : components) {
	    LicenseInfo licenseInfo = component.getLicenseInfo();
	    if(licenseInfo != null) {
	    GlobalLicense license = null;
	    try {
		license = ProtexServerProxyUtils.getLicenseApi(serverUri, username, password).getLicenseById(licenseInfo.getLicenseId());
	    } catch (SdkFault e) {
		if(e.getFaultInfo().getErrorCode() == ErrorCode.LICENSE_NOT_FOUND) {
			log.debug("Skipping license " + licenseInfo.getName() + " as pertains to a Local license");
		} else {
			log.error("LicenseApi().getLicenseById() method fails", e);
			throw e;
		}
	    }
	    if(license != null && determineIfLicenseHasAttributionsRequirement(license))
		attributionComponents.add(component);
	    }
	}
	return attributionComponents;
    }
    
    /**
     * Decides from the license text whenever there is any, and consults the license's obligations
     * only when the text is null. A non-null text without either phrase gives false with no
     * obligation lookup.
     */
    private boolean determineIfLicenseHasAttributionsRequirement(GlobalLicense lic) throws SdkFault {
	String[] LICENSE_ATTRIBUTION_TEXT = new String[] {"must retain the above copyright notice", "must reproduce the above copyright notice"};
	String[] OBLIGATION_ATTRIBUTION_TEXT = new String[] {"Specific instructions for handling attributions"};
	
	if (lic == null)
	    return false;
	
	String licenseId = lic.getLicenseId();
	String licenseText = lic.getText();
	
	if(licenseText != null) {
	    for( int i=0; i < LICENSE_ATTRIBUTION_TEXT.length; i++)
		if(licenseText.contains(LICENSE_ATTRIBUTION_TEXT[i]))
		    return true;
	    return false;
	}
	
	List<AssignedObligation> obligations = null;
	try {
	    obligations = ProtexServerProxyUtils.getLicenseApi(serverUri, username, password).getLicenseObligations(licenseId);
	} catch (SdkFault e) {
	    log.error("LicenseApi().getLicenseObligations() method fails", e);
	    throw e;
	}
	// Each obligation name must equal the phrase exactly, not merely contain it; the first equal
	// name returns true.
	for(AssignedObligation obligation : obligations) {
	    String obligationName = obligation.getName();
	    for(int i=0; i < OBLIGATION_ATTRIBUTION_TEXT.length; i++)
		if(obligationName.equals(OBLIGATION_ATTRIBUTION_TEXT[i]))
		    return true;
	}
	return false;
    }
    
    /**
     * Returns the analysis source path only when the source location's repository is
     * REMOTE_SERVER. A project with no source location, or with any other repository type, yields
     * null.
     */
    public String getAnalysisDirectory(String projectId) throws SdkFault {
	Project project = null;
	try {
	    project = ProtexServerProxyUtils.getProjectApi(serverUri, username, password).getProjectById(projectId);
	} catch (SdkFault e) {
	    log.error("ProjectApi().getProjectById() method fails", e);
	    throw e;
	}
	AnalysisSourceLocation asl = project.getAnalysisSourceLocation();
	if(asl != null) {
	    if (asl.getRepository() == AnalysisSourceRepository.REMOTE_SERVER) 
		return asl.getSourcePath();
	    else
		return null;
	} else
	    return null;
    }
    
    /**
     * Reduces the project's users to their user ids, in the order the server returned them. An
     * empty user list gives an empty result.
     */
    public List<String> getProjectAssignedUsers(String projectId) throws SdkFault {
	List<User> users = null;
	List<String> usernames = new ArrayList<String>();
	try {
	    users = ProtexServerProxyUtils.getProjectApi(serverUri, username, password).getProjectUsers(projectId);
	} catch (SdkFault e) {
	    log.error("ProjectApi.getProjectUsers() method fails", e);
	    throw e;
	}
	for(User user : users) {
	    usernames.add(user.getUserId());
	}
	return usernames;
    }
    
    /**
     * Looks the component up within the given project and returns only its name. A fault is logged
     * and rethrown.
     */
    public String getComponentNameForId(String projectId, String compId) throws SdkFault {
	Component comp = null;
	try {
	    comp =  ProtexServerProxyUtils.getProjectApi(serverUri, username, password).getComponentById(projectId, compId);
	} catch (SdkFault e) {
	    log.error("ProjectApi.getComponentById() method fails", e);
	    throw e;
	}
	return comp.getName();
    }
    
    /**
     * The comment is keyed by project, component id and version id taken from the BOM entry, so
     * the same component under another version is a separate lookup.
     */
    public String getComponentComment(String projectId, BomComponent component) throws SdkFault {
	String comment =  null;
	try {
	    comment = ProtexServerProxyUtils.getBomApi(serverUri, username, password).getComponentComment(projectId, component.getComponentId(), component.getVersionId());
	} catch (SdkFault e) {
	    log.error("BomApi.getComponentComment() method fails", e);
	    throw e;
	}
	return comment;
    }
    
    /**
     * A NO_COMPONENT_VERSION_ID fault becomes the display string Unspecified instead of an error,
     * so callers still get a printable version name. Other faults are logged and rethrown.
     */
    public String getVersionNameForId(String compId, String versionId) throws SdkFault {
	ComponentVersion version = null;
	try {
	    version = ProtexServerProxyUtils.getComponentVersionApi(serverUri, username, password).getComponentVersionById(compId, versionId);
	} catch (SdkFault e) {
	    if(e.getFaultInfo().getErrorCode() == ErrorCode.NO_COMPONENT_VERSION_ID)
		return "Unspecified";
	    log.error("ComponentVersionApi.getComponentVersionById() method fails", e);
	    throw e;
	}
	return version.getVersionName();
    }
    
    /**
     * Builds an ad hoc request with a single section of the given type. The section label and
     * report title are both the enum constant's name, and the report is produced in HTML.
     */
    public Report generateReport(String projectId, ReportSectionType type) throws SdkFault {
	ReportTemplateRequest reportReq = new ReportTemplateRequest();
	ReportSection section = new ReportSection();
	section.setLabel(type.name());
	section.setSectionType(type);
	reportReq.getSections().add(section);
	reportReq.setTitle(type.name());
	Report report = null;
	try {
	    report = ProtexServerProxyUtils.getReportApi(serverUri, username, password).generateAdHocProjectReport(projectId, reportReq, ReportFormat.HTML);
	} catch (SdkFault e) {
	    log.error("Could not generate report for project " + projectId, e);
	    throw e;
	}
	return report;
    }
    
    /**
     * Fetches the code tree for the project at path and passes it to the discovery count call,
     * then returns the count of the first node in the reply. A fault from either the tree lookup
     * or the count call lands in the same catch. The next five methods follow this pattern and
     * differ only in which server count they ask for.
     */
    public int getPendingIdCount(String projectId, String path) throws SdkFault {
	CodeTreeNodeWithCount ctc = null;
	try {
	    ctc = ProtexServerProxyUtils.getDiscoveryApi(serverUri, username, password).getAllDiscoveriesPendingIdFileCount(projectId,
		ProtexServerProxyUtils.getCodeTreeApi(serverUri, username, password).getCodeTree(projectId, path, 0, true)).getNodes().get(0);
	} catch (SdkFault e) {
	    log.error("DiscoveryApi.getAllDiscoveriesPendingIdFileCount() method fails", e);
	    throw e;
	}
	return ctc.getCount();
    }
    
    /**
     * Counts files with no discoveries under path, using the same tree lookup and first-node count
     * as getPendingIdCount.
     */
    public int getNoDiscoveriesCount(String projectId, String path) throws SdkFault {
	CodeTreeNodeWithCount ctc = null;
	try {
	    ctc = ProtexServerProxyUtils.getDiscoveryApi(serverUri, username, password).getNoDiscoveriesFileCount(projectId,
		ProtexServerProxyUtils.getCodeTreeApi(serverUri, username, password).getCodeTree(projectId, path, 0, true)).getNodes().get(0);
	} catch (SdkFault e) {
	    log.error("DiscoveryApi.getAllDiscoveriesPendingIdFileCount() method fails", e);
	    throw e;
	}
	return ctc.getCount();
    }
    
    /**
     * Counts files under path with code matches pending identification, following the same
     * pattern.
     */
    public int getPendingCodeMatchesCount(String projectId, String path) throws SdkFault {
	CodeTreeNodeWithCount ctc = null;
	try {
	    ctc = ProtexServerProxyUtils.getDiscoveryApi(serverUri, username, password).getCodeMatchPendingIdFileCount(projectId,
		ProtexServerProxyUtils.getCodeTreeApi(serverUri, username, password).getCodeTree(projectId, path, 0, true)).getNodes().get(0);
	} catch (SdkFault e) {
	    log.error("DiscoveryApi.getAllDiscoveriesPendingIdFileCount() method fails", e);
	    throw e;
	}
	return ctc.getCount();
    }
    
    /**
     * Counts files under path with file discovery pattern matches pending identification,
     * following the same pattern.
     */
    public int getPendingPatternMatchesCount(String projectId, String path) throws SdkFault {
	CodeTreeNodeWithCount ctc = null;
	try {
	    ctc = ProtexServerProxyUtils.getDiscoveryApi(serverUri, username, password).getFileDiscoveryPatternPendingIdFileCount(projectId,
		ProtexServerProxyUtils.getCodeTreeApi(serverUri, username, password).getCodeTree(projectId, path, 0, true)).getNodes().get(0);
	} catch (SdkFault e) {
	    log.error("DiscoveryApi.getAllDiscoveriesPendingIdFileCount() method fails", e);
	    throw e;
	}
	return ctc.getCount();
    }
    
    /**
     * Follows the same pattern, but the count comes from BomApi and covers files under path
     * awaiting review.
     */
    public int getPendingReviewCount(String projectId, String path) throws SdkFault {
	CodeTreeNodeWithCount ctc = null;
	try {
	    ctc = ProtexServerProxyUtils.getBomApi(serverUri, username, password).getReviewFileCount(projectId,
		ProtexServerProxyUtils.getCodeTreeApi(serverUri, username, password).getCodeTree(projectId, path, 0, true)).getNodes().get(0);
	} catch (SdkFault e) {
	    log.error("BomApi.getReviewFileCount() method fails", e);
	    throw e;
	}
	return ctc.getCount();
    }
    
    /**
     * Follows the same pattern through BomApi, counting files under path with license violations.
     */
    public int getLicenseViolationsCount(String projectId, String path) throws SdkFault {
	CodeTreeNodeWithCount ctc = null;
	try {
	    ctc = ProtexServerProxyUtils.getBomApi(serverUri, username, password).getViolationFileCount(projectId,
		ProtexServerProxyUtils.getCodeTreeApi(serverUri, username, password).getCodeTree(projectId, path, 0, true)).getNodes().get(0);
	} catch (SdkFault e) {
	    log.error("BomApi.getViolationFileCount() method fails", e);
	    throw e;
	}
	return ctc.getCount();
    }
    
    /**
     * Keeps BOM entries whose approval state is APPROVED. Entries of type PROJECT are left out
     * here and in the three filters below.
     */
    public List<BomComponent> getApprovedBomComponents(String projectId) throws SdkFault {
	List<BomComponent> components = getAllComponentsForProject(projectId);
	List<BomComponent> filteredComponents = new ArrayList<BomComponent>();
	for (BomComponent component : components) {
	    if(component.getType() != BomComponentType.PROJECT && component.getApprovalInfo().getApproved() == ApprovalState.APPROVED)
		filteredComponents.add(component);
	}
	return filteredComponents;
    }
    
    /**
     * Keeps non-PROJECT entries whose approval state is DIS_APPROVED.
     */
    public List<BomComponent> getDisApprovedBomComponents(String projectId) throws SdkFault {
	List<BomComponent> components = getAllComponentsForProject(projectId);
	List<BomComponent> filteredComponents = new ArrayList<BomComponent>();
	for (BomComponent component : components) {
	    if(component.getType() != BomComponentType.PROJECT && component.getApprovalInfo().getApproved() == ApprovalState.DIS_APPROVED)
		filteredComponents.add(component);
	}
	return filteredComponents;
    }
    
    /**
     * Keeps non-PROJECT entries flagged with a component license conflict or a declared license
     * conflict; either flag alone is enough.
     */
    public List<BomComponent> getBomComponentsWithLicenseConflicts(String projectId) throws SdkFault {
	List<BomComponent> components = getAllComponentsForProject(projectId);
	List<BomComponent> filteredComponents = new ArrayList<BomComponent>();
	for (BomComponent component : components) {
	    if(component.getType() != BomComponentType.PROJECT &&
		    (component.isHasComponentLicenseConflict() || component.isHasDeclaredLicenseConflict()))
		filteredComponents.add(component);
	}
	return filteredComponents;
    }
    
    /**
     * Pending approval here means approval state NOT_REVIEWED, again excluding entries of type
     * PROJECT.
     */
    public List<BomComponent> getPendingApprovalBomComponents(String projectId) throws SdkFault {
	List<BomComponent> components = getAllComponentsForProject(projectId);
	List<BomComponent> filteredComponents = new ArrayList<BomComponent>();
	for (BomComponent component : components) {
	    if(component.getType() != BomComponentType.PROJECT && component.getApprovalInfo().getApproved() == ApprovalState.NOT_REVIEWED)
		filteredComponents.add(component);
	}
	return filteredComponents;
    }
}
