// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.util;

/**
 * The rows that a listing asks for, from first to last.
 */
public class PageFilter {
	private int firstRowIndex;
	private int lastRowIndex;

	public int getFirstRowIndex() { return firstRowIndex; }
	public void setFirstRowIndex(int firstRowIndex) { this.firstRowIndex = firstRowIndex; }
	public int getLastRowIndex() { return lastRowIndex; }
	public void setLastRowIndex(int lastRowIndex) { this.lastRowIndex = lastRowIndex; }
}
