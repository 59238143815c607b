// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.obligation;

import jakarta.jws.WebService;

@WebService
public interface ObligationApi {
}
