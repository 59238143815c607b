/*
 * Runs ProtexSDKWrapper against a local server loaded from the sample XML. It covers exact-name
 * project lookup, scan state, user assignment, BOM listing and its filters, licence-based
 * selections, version and comment lookups, and file counts under a path. Results are compared as
 * ordered id lists, so both order and membership matter. All tests share one server, so
 * assigningAUserTwiceIsNoError leaves carol assigned to p-plugin for any test that runs later. The
 * last test checks which SdkFault error codes reach the caller.
 */
package com.garnorio.protex.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnorio.sdk.fault.ErrorCode;
import com.garnorio.sdk.fault.SdkFault;
import com.garnorio.sdk.protex.project.bom.BomComponent;
import com.garnorio.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * ProtexSDKWrapper's jobs against the stand-in server, with the sample data.
 */
public class ProtexSDKWrapperTest {

	private static StandInServer server;
	private static ProtexSDKWrapper wrapper;

	@BeforeAll
	public static void start() throws Exception {
		server = StandInServer.start("../stubs/sample-data.xml", 0);
		wrapper = new ProtexSDKWrapper(server.getUri(), "admin", "secret");
	}

	@AfterAll
	public static void stop() {
		server.stop();
	}

	/**
	 * Keeps list order, so an assertion on the result checks order as well as membership.
	 */
	private static List<String> ids(List<BomComponent> components) {
		List<String> ids = new ArrayList<>();
		for (BomComponent component : components) {
			ids.add(component.getComponentId());
		}
		return ids;
	}

	/**
	 * Passes only if the call throws SdkFault and its fault details carry exactly this code; any
	 * other exception or code fails the test.
	 */
	private static void assertFault(ErrorCode code, Executable call) {
		assertEquals(code, assertThrows(SdkFault.class, call).getFaultInfo().getErrorCode());
	}

	@Test
	public void projectExistsOnlyForTheExactName() {
		// Matching is exact and case-sensitive: neither the lower-case name nor the prefix "Media"
		// counts.
		assertTrue(wrapper.projectExists("Media Player"));
		assertFalse(wrapper.projectExists("media player"));
		assertFalse(wrapper.projectExists("Media"));
	}

	@Test
	public void getProjectIdOfTheExactName() throws Exception {
		assertEquals("p-plugin", wrapper.getProjectId("Media Player Plugin"));
		// "Player" is part of two project names yet matches neither, so the result is null and no
		// fault is thrown.
		assertNull(wrapper.getProjectId("Player"));
	}

	@Test
	public void projectWithoutFilesIsNotScanned() throws Exception {
		assertTrue(wrapper.isProjectScanned("p-player"));
		assertFalse(wrapper.isProjectScanned("p-plugin"));
	}

	@Test
	public void assigningAUserTwiceIsNoError() throws Exception {
		// The repeated assignment must not throw, and carol must be listed once. This changes
		// p-plugin's users on the shared server.
		wrapper.assignUserToProject("carol", "p-plugin");
		wrapper.assignUserToProject("carol", "p-plugin");
		assertEquals(List.of("carol"), wrapper.getProjectAssignedUsers("p-plugin"));
	}

	@Test
	public void assignedUsersInServerOrder() throws Exception {
		assertEquals(List.of("alice", "bob"), wrapper.getProjectAssignedUsers("p-player"));
	}

	@Test
	public void allComponentsOfTheBom() throws Exception {
		// These are the seven BOM entries in server order. The filter test below returns a subset
		// of this list, and c-plugin is in none of the filter results.
		assertEquals(List.of("c-gpl-lib", "c-lgpl-tool", "c-bsd", "c-pd", "c-local", "c-nolicence", "c-plugin"),
				ids(wrapper.getAllComponentsForProject("p-player")));
	}

	@Test
	public void copyLeftIsShippedWithSourceDistributionRequired() throws Exception {
		// lgpl-tool is not shipped, bsd only permits, the local licence and no licence are skipped.
		assertEquals(List.of("c-gpl-lib"), ids(wrapper.getCopyLeftComponentsForProject("p-player")));
	}

	@Test
	public void attributionByObligationOrByLicenseText() throws Exception {
		assertEquals(List.of("c-gpl-lib", "c-bsd"), ids(wrapper.getComponentsHavingAttribution("p-player")));
	}

	@Test
	public void analysisDirectoryOnlyForARemoteServer() throws Exception {
		// For p-plugin the result is null, not an empty string.
		assertEquals("/srv/sources/media-player", wrapper.getAnalysisDirectory("p-player"));
		assertNull(wrapper.getAnalysisDirectory("p-plugin"));
	}

	@Test
	public void componentNameForId() throws Exception {
		assertEquals("BSD Sockets", wrapper.getComponentNameForId("p-player", "c-bsd"));
	}

	@Test
	public void componentCommentOfItsVersion() throws Exception {
		List<BomComponent> bom = wrapper.getAllComponentsForProject("p-player");
		// Given the BOM order above, bom.get(0) is c-gpl-lib and bom.get(1) is c-lgpl-tool; a
		// version without a comment gives null.
		assertEquals("Linked dynamically; cleared by legal", wrapper.getComponentComment("p-player", bom.get(0)));
		assertNull(wrapper.getComponentComment("p-player", bom.get(1)));
	}

	@Test
	public void versionNameOrUnspecified() throws Exception {
		assertEquals("5.1", wrapper.getVersionNameForId("c-bsd", "v-bsd-1"));
		// An empty version id gives the literal "Unspecified" rather than a fault, while an
		// unknown non-empty id faults with COMPONENT_NOT_FOUND, as the last test shows.
		assertEquals("Unspecified", wrapper.getVersionNameForId("c-pd", ""));
	}

	@Test
	public void fileCountsUnderAPath() throws Exception {
		// Counts at "/" cover the whole tree, and "/lib" narrows them to that directory. The
		// trailing slash in "/lib/" is accepted, and that count equals the root violation count.
		assertEquals(2, wrapper.getPendingIdCount("p-player", "/"));
		assertEquals(2, wrapper.getNoDiscoveriesCount("p-player", "/"));
		assertEquals(1, wrapper.getPendingCodeMatchesCount("p-player", "/"));
		assertEquals(1, wrapper.getPendingPatternMatchesCount("p-player", "/"));
		assertEquals(1, wrapper.getPendingReviewCount("p-player", "/"));
		assertEquals(1, wrapper.getLicenseViolationsCount("p-player", "/"));
		assertEquals(0, wrapper.getPendingIdCount("p-player", "/lib"));
		assertEquals(1, wrapper.getNoDiscoveriesCount("p-player", "/lib"));
		assertEquals(1, wrapper.getLicenseViolationsCount("p-player", "/lib/"));
	}

	@Test
	public void bomFiltersLeaveOutProjectEntries() throws Exception {
		// Each filter keeps BOM order and works on its own: c-pd is both approved and in conflict,
		// and c-plugin is in no result.
		assertEquals(List.of("c-gpl-lib", "c-pd", "c-nolicence"), ids(wrapper.getApprovedBomComponents("p-player")));
		assertEquals(List.of("c-lgpl-tool"), ids(wrapper.getDisApprovedBomComponents("p-player")));
		assertEquals(List.of("c-bsd", "c-pd"), ids(wrapper.getBomComponentsWithLicenseConflicts("p-player")));
		assertEquals(List.of("c-bsd", "c-local"), ids(wrapper.getPendingApprovalBomComponents("p-player")));
	}

	@Test
	public void faultsTheWrapperDoesNotHandleReachTheCaller() {
		// Each of these faults reaches the caller as an SdkFault with its original code. p-plugin
		// faults on counting because it has no files.
		assertFault(ErrorCode.PROJECT_NOT_FOUND, () -> wrapper.isProjectScanned("p-none"));
		assertFault(ErrorCode.PROJECT_NOT_FOUND, () -> wrapper.assignUserToProject("carol", "p-none"));
		assertFault(ErrorCode.COMPONENT_NOT_FOUND, () -> wrapper.getVersionNameForId("c-bsd", "v-none"));
		assertFault(ErrorCode.COMPONENT_NOT_FOUND, () -> wrapper.getComponentNameForId("p-player", "c-none"));
		assertFault(ErrorCode.PROJECT_NOT_YET_ANALYZED, () -> wrapper.getPendingIdCount("p-plugin", "/"));
	}
}
