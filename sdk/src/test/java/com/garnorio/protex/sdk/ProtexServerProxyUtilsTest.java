/*
 * Uses reflection to check that every public method of ProtexServerProxyUtils, called with a URI,
 * a user and a password, returns an instance of its declared type. The number of such methods must
 * equal the number of ProtexApiObject constants, and each constant's name must load as a class.
 */
package com.garnorio.protex.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.garnorio.sdk.protex.license.LicenseApi;
import com.garnorio.sdk.protex.user.ExternalIdApi;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.jupiter.api.Test;

public class ProtexServerProxyUtilsTest {

	private static final String URI = "http://127.0.0.1:9";

	@Test
	public void everyGetterHandsBackItsApi() throws Exception {
		assertInstanceOf(LicenseApi.class, ProtexServerProxyUtils.getLicenseApi(URI, "user", "password"));
		assertInstanceOf(ExternalIdApi.class, ProtexServerProxyUtils.getExternalIdApi(URI, "user", "password"));
		int getters = 0;
		for (Method getter : ProtexServerProxyUtils.class.getDeclaredMethods()) {
			if (Modifier.isPublic(getter.getModifiers())) {
				assertInstanceOf(getter.getReturnType(), getter.invoke(null, URI, "user", "password"), getter.getName());
				getters++;
			}
		}
		assertEquals(ProtexApiObject.values().length, getters);
		for (ProtexApiObject api : ProtexApiObject.values()) {
			Class.forName(api.getName());
		}
	}
}
