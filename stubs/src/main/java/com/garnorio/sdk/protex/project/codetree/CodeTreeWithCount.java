// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.project.codetree;

import jakarta.xml.bind.annotation.XmlElement;
import java.util.ArrayList;
import java.util.List;

public class CodeTreeWithCount {
	private List<CodeTreeNodeWithCount> nodes = new ArrayList<>();

	@XmlElement
	public List<CodeTreeNodeWithCount> getNodes() { return nodes; }
}
