/*
 * Builds the Accept header sent with API requests and attaches it to both the Retrofit request
 * facade and the OkHttp request builder. The header lists one image type and one JSON type. A
 * configured API version turns the JSON type into a versioned vendor type. The header is rebuilt
 * on every call, so it always reflects the current resource value and platform level.
 */
package de.pelrenor.debitel.launcher.android.utils;

import android.os.Build;

import com.google.common.collect.Lists;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.app.LauncherApplication;

import java.util.List;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.MediaType;

import retrofit.RequestInterceptor;
import retrofit.client.Header;

public class UrlRepository {

    public static Header getAcceptHeader() {
        MediaType imageSubtype = MediaType.IMAGE_PNG;
        MediaType applicationSubtype = MediaType.APPLICATION_JSON;
        // WebP is requested only from JELLY_BEAN_MR1 on; older devices ask for PNG.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            imageSubtype = new MediaType("image", "webp");
        }
        final String mdlApiVersion = LauncherApplication.getAppContext().getString(R.string.api_version_subtype);
        if (StringUtils.isNotEmpty(mdlApiVersion)) {
            final String vendorTypeWithVersion = "vnd.mdlauncher.v" + mdlApiVersion;
            // With a version value of 2 the type stays application and the subtype becomes the
            // vendor prefix plus v2 followed by +json. An empty value keeps plain
            // application/json.
            applicationSubtype = new MediaType(applicationSubtype.getType(), vendorTypeWithVersion + "+" + applicationSubtype.getSubtype());
        }
        List<MediaType> accepts = Lists.newArrayList(imageSubtype, applicationSubtype);
        // Both media types are joined into one header value, the image type first.
        return new Header("Accept", MediaType.toString(accepts));
    }

    public static void appendCommonHeaders(RequestInterceptor.RequestFacade requestFacadeFor) {
        Header header = getAcceptHeader();
        requestFacadeFor.addHeader(header.getName(), header.getValue());
    }

    public static Request.Builder appendCommonHeaders(Request.Builder request) {
        Header header = getAcceptHeader();
        request.addHeader(header.getName(), header.getValue());
        return request;
    }

}
