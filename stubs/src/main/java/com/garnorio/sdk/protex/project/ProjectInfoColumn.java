// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.project;

public enum ProjectInfoColumn {
	PROJECT_ID
}
