// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.fault;

public enum ErrorCode {
	PROJECT_NOT_YET_ANALYZED, DUPLICATE_USER_ASSIGNMENT, LICENSE_NOT_FOUND, NO_COMPONENT_VERSION_ID, PROJECT_NOT_FOUND, COMPONENT_NOT_FOUND, PATTERN_NOT_FOUND
}
