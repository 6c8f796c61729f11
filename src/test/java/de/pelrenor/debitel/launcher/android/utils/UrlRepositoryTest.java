/*
 * Checks that UrlRepository's Accept header asks for WebP images and for version 2 of the
 * launcher's JSON media type, and that appendCommonHeaders puts that same header on an OkHttp
 * request builder.
 */
package de.pelrenor.debitel.launcher.android.utils;

import static org.junit.Assert.assertEquals;

import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Accept header of the content API requests. */
@RunWith(RobolectricTestRunner.class)
public class UrlRepositoryTest {

    @Test
    public void acceptHeaderAsksForWebpAndVersionedJson() {
        String accept = "image/webp, application/vnd.mdlauncher.v2+json";
        assertEquals("Accept", UrlRepository.getAcceptHeader().getName());
        assertEquals(accept, UrlRepository.getAcceptHeader().getValue());
        // The URL is there only because the builder needs one; no request is sent.
        Request request = UrlRepository.appendCommonHeaders(new Request.Builder().url("http://127.0.0.1:8081/")).build();
        assertEquals(accept, request.header("Accept"));
    }
}
