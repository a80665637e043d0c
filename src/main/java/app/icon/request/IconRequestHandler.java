/*
 * Picasso RequestHandler that serves app icons for URIs built by AppIconRepository.getIconUri.
 * canHandleRequest claims only the app-icon scheme with the icon-provider.example authority; load
 * parses the path and asks AppIconLoader for a bitmap in the request's config.
 */
package app.icon.request;

import android.graphics.Bitmap;
import android.net.Uri;

import app.icon.AppIconLoader;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class IconRequestHandler extends RequestHandler {
    @Override
    public boolean canHandleRequest(Request data) {
        Intrinsics.checkNotNullParameter(data, "data");
        Uri uri = data.uri;
        if (uri != null) {
            Intrinsics.checkNotNullExpressionValue(uri, "data.uri");
            if (Intrinsics.areEqual("app-icon", uri.getScheme())) {
                Uri authorityUri = data.uri;
                Intrinsics.checkNotNullExpressionValue(authorityUri, "data.uri");
                if (Intrinsics.areEqual(authorityUri.getAuthority(), "icon-provider.example")) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public Result load(Request request, int policy) {
        Result result = null;
        Intrinsics.checkNotNullParameter(request, "request");
        Uri uri = request.uri;
        Intrinsics.checkNotNullExpressionValue(uri, "request.uri");
        List<String> segments = uri.getPathSegments();
        // Example: path "/round/package-name/com.example.mail" splits into "round", "package-name"
        // and "com.example.mail"; fewer than three segments gives a null result, and extra
        // segments are ignored.
        if (segments != null && segments.size() >= 3) {
            String type = segments.get(0);
            if (!Intrinsics.areEqual(type, "round") && !Intrinsics.areEqual(type, "common")) {
                return null;
            }
            boolean round = Intrinsics.areEqual(type, "round");

            // A kind other than round or common, or a second segment other than package-name, also
            // yields null.
            if (!Intrinsics.areEqual(segments.get(1), "package-name")) {
                return null;
            }
            String packageName = segments.get(2);
            Bitmap bitmap = AppIconLoader.INSTANCE.loadAppIcon(packageName, round, request.config);
            // A null bitmap from the loader leaves result null; a found bitmap is reported as
            // loaded from disk.
            if (bitmap != null) {
                result = new Result(bitmap, Picasso.LoadedFrom.DISK);
            }
        }
        return result;
    }
}
