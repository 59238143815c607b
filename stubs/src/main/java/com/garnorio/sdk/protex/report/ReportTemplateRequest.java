// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.report;

import jakarta.xml.bind.annotation.XmlElement;
import java.util.ArrayList;
import java.util.List;

public class ReportTemplateRequest {
	private String title;
	private List<ReportSection> sections = new ArrayList<>();

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	@XmlElement
	public List<ReportSection> getSections() { return sections; }
}
