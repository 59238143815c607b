// Stand-in server's data (see README.md): what it loads from its XML file, in the SDK's own beans
// wherever they fit.
package com.garnorio.standin;

import com.garnorio.sdk.protex.common.Component;
import com.garnorio.sdk.protex.common.StringSearchPattern;
import com.garnorio.sdk.protex.component.version.ComponentVersion;
import com.garnorio.sdk.protex.license.GlobalLicense;
import com.garnorio.sdk.protex.obligation.AssignedObligation;
import com.garnorio.sdk.protex.project.Project;
import com.garnorio.sdk.protex.project.bom.BomComponent;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlValue;

@XmlRootElement(name = "data")
@XmlAccessorType(XmlAccessType.FIELD)
public class StandInData {
	@XmlElement(name = "license")
	List<LicenseEntry> licenses = new ArrayList<>();
	@XmlElement(name = "component")
	List<Component> components = new ArrayList<>();
	@XmlElement(name = "version")
	List<ComponentVersion> versions = new ArrayList<>();
	@XmlElement(name = "pattern")
	List<StringSearchPattern> patterns = new ArrayList<>();
	@XmlElement(name = "project")
	List<ProjectEntry> projects = new ArrayList<>();

	/** A global licence with its obligations. */
	public static class LicenseEntry extends GlobalLicense {
		@XmlElement(name = "obligation")
		public List<AssignedObligation> obligations = new ArrayList<>();
	}

	/** A project with its assigned users, its files, its BOM and the comments on it. */
	public static class ProjectEntry extends Project {
		@XmlAttribute
		public List<String> users = new ArrayList<>();
		@XmlElement(name = "file")
		public List<FileEntry> files = new ArrayList<>();
		@XmlElement(name = "bom")
		public List<BomComponent> bom = new ArrayList<>();
		@XmlElement(name = "comment")
		public List<Comment> comments = new ArrayList<>();
	}

	/**
	 * A scanned file, its path without a leading slash. Its discoveries and those that still await
	 * identification are named codeMatch, filePattern or stringSearch.
	 */
	public static class FileEntry {
		@XmlAttribute
		public String path;
		@XmlAttribute
		public List<String> discoveries = new ArrayList<>();
		@XmlAttribute
		public List<String> pending = new ArrayList<>();
		@XmlAttribute
		public boolean review;
		@XmlAttribute
		public boolean violation;
		@XmlElement(name = "id")
		public List<Identification> identifications = new ArrayList<>();
		@XmlElement(name = "hit")
		public List<Hit> hits = new ArrayList<>();
	}

	/** An identification of a file: its type (Declared, say), the discovery, the component and version. */
	public static class Identification {
		@XmlAttribute
		public String type;
		@XmlAttribute
		public String discovery;
		@XmlAttribute
		public String component;
		@XmlAttribute
		public String version;
	}

	/** A string search hit in a file; the text is missing where the pattern did not upload code. */
	public static class Hit {
		@XmlAttribute
		public String pattern;
		@XmlAttribute
		public String text;
	}

	/** The comment on a component version of the BOM. */
	public static class Comment {
		@XmlAttribute
		public String component;
		@XmlAttribute
		public String version;
		@XmlValue
		public String text;
	}
}
