// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.project.codetree;

public class CodeTreeNodeWithCount extends CodeTreeNode {
	private int count;

	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
}
