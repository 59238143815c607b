package com.garnorio.protex.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnorio.sdk.protex.report.ReportSectionType;
import com.garnorio.standin.StandInServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The report jobs against the stand-in server, with the sample data.
 */
public class ProtexReportWrapperTest {

	private static StandInServer server;
	private static ProtexReportWrapper wrapper;

	@BeforeAll
	public static void start() throws Exception {
		server = StandInServer.start("../stubs/sample-data.xml", 0);
		// The URI is read back from the running server rather than built here, so the tests do not
		// depend on the port argument.
		wrapper = new ProtexReportWrapper(server.getUri(), "admin", "secret");
	}

	@AfterAll
	public static void stop() {
		server.stop();
	}

	@Test
	public void generateReportHasTheOneSection() throws Exception {
		// Calls ProtexSDKWrapper directly to inspect the raw HTML. One section yields one report
		// table titled after the section type, with seven body rows, matching the seven BOM
		// components of p-player asserted in the SDK wrapper test.
		ProtexSDKWrapper sdk = new ProtexSDKWrapper(server.getUri(), "admin", "secret");
		Document doc = Jsoup.parse(sdk.generateReport("p-player", ReportSectionType.BILL_OF_MATERIALS).getFileContent());
		assertEquals("BILL_OF_MATERIALS", doc.title());
		assertEquals(1, doc.select("table.reportTable").size());
		assertEquals(7, doc.select("table.reportTable > tbody > tr").size());
	}

	@Test
	public void fileInventoryListsFilesWithALeadingSlash() throws Exception {
		// Paths come back in this exact order and with a leading slash, unlike the
		// component-to-path map below, whose paths have none.
		assertEquals(List.of("/README", "/lib/tables.c", "/lib/tool.c", "/src/main.c", "/src/net/socket.c"),
				wrapper.getFileInventory("p-player"));
	}

	@Test
	public void declaredFilesCountOnce() throws Exception {
		assertEquals(2, wrapper.getDeclaredFileCount("p-player"));
	}

	@Test
	public void componentToPathMappings() throws Exception {
		// Each key joins component name and version name with a colon. Only the three components
		// with mapped files appear, as sets of slash-less paths.
		assertEquals(Map.of("Gnu Codec:1.4.2", Set.of("src/main.c"), "BSD Sockets:5.1", Set.of("src/net/socket.c"),
				"Lesser Tool:2.0", Set.of("lib/tool.c")), wrapper.getComponentToPathMappings("p-player"));
	}

	@Test
	public void componentNameAndVersionOfTheBom() throws Exception {
		// Only the key set is checked: all seven BOM components, with "Unspecified" for c-pd's
		// empty version, as getVersionNameForId gives.
		assertEquals(Set.of("Gnu Codec:1.4.2", "Lesser Tool:2.0", "BSD Sockets:5.1", "Free Tables:Unspecified",
				"Inhouse Widgets:0.9", "Unlicensed Helper:3.3", "Media Player Plugin:1.0"),
				wrapper.getComponentNameAndVersion("p-player").keySet());
	}

	@Test
	public void copyrightMappingsAndTheLicensesOfThePatternsHit() throws Exception {
		HashMap<String, List<String>> pathToLicenseIds = new HashMap<>();
		// The hit in lib/tool.c has no text: its licence is mapped, but it gives no copyright.
		assertEquals(Map.of("/src/main.c", List.of("Copyright (c) 2009 Codec Authors <codec@example.org> */"),
				"/src/net/socket.c", List.of("Copyright 1994 The Regents of the University")),
				wrapper.getPathtoCopyrightMappings("p-player", List.of("Copyright"), pathToLicenseIds));
		assertEquals(Map.of("/src/main.c", List.of("bsd-3-clause"), "/src/net/socket.c", List.of("bsd-3-clause"),
				"/lib/tool.c", List.of("bsd-3-clause")), pathToLicenseIds);
	}

	@Test
	public void copyrightMappingsReportAFailedConnection() {
		// With no scheme, the server URI names no transport, and the client setup fails.
		ProtexReportWrapper noScheme = new ProtexReportWrapper(server.getUri().replace("http://", ""), "admin", "secret");
		// Only the exception type is checked, and it must be unchecked, so the failure is not a
		// checked SdkFault.
		assertThrows(RuntimeException.class,
				() -> noScheme.getPathtoCopyrightMappings("p-player", List.of("Copyright"), new HashMap<>()));
	}

	@Test
	public void projectWithoutIdentifiedFilesOrSearches() throws Exception {
		HashMap<String, List<String>> pathToLicenseIds = new HashMap<>();
		// With no files, every call must give an empty result or zero rather than fail, and the
		// side map must stay untouched.
		assertTrue(wrapper.getPathtoCopyrightMappings("p-plugin", List.of("Copyright"), pathToLicenseIds).isEmpty());
		assertTrue(pathToLicenseIds.isEmpty());
		assertTrue(wrapper.getComponentToPathMappings("p-plugin").isEmpty());
		assertTrue(wrapper.getComponentNameAndVersion("p-plugin").isEmpty());
		assertEquals(0, wrapper.getDeclaredFileCount("p-plugin"));
		assertTrue(wrapper.getFileInventory("p-plugin").isEmpty());
	}
}
