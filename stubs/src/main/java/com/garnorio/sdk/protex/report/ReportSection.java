// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.report;

public class ReportSection {
	private String label;
	private ReportSectionType sectionType;

	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	public ReportSectionType getSectionType() { return sectionType; }
	public void setSectionType(ReportSectionType sectionType) { this.sectionType = sectionType; }
}
