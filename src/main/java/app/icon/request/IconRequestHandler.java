package app.icon.request;

import android.graphics.Bitmap;
import android.net.Uri;

import app.icon.AppIconLoader;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import h.q.d.g_2;

import java.util.List;

public final class IconRequestHandler extends RequestHandler {
    @Override
    public boolean canHandleRequest(Request data) {
        if (data == null) {
            g_2.a("data");
            throw null;
        }
        Uri uri = data.uri;
        if (uri != null) {
            g_2.a(uri, "data.uri");
            // The scheme and the authority must both match exactly; any other URI, or a null one,
            // is declined.
            if (g_2.a("app-icon", (Object) uri.getScheme())) {
                Uri authorityUri = data.uri;
                g_2.a(authorityUri, "data.uri");
                if (g_2.a((Object) authorityUri.getAuthority(), (Object) "icon-provider.example")) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public Result load(Request request, int policy) {
        Result result = null;
        if (request == null) {
            g_2.a("request");
            throw null;
        }
        Uri uri = request.uri;
        g_2.a(uri, "request.uri");
        List<String> segments = uri.getPathSegments();
        // The handler returns null when there are fewer than three path segments, when the type is
        // neither round nor common, or when the second segment is not package-name.
        if (segments != null && segments.size() >= 3) {
            String type = segments.get(0);
            if (!g_2.a((Object) type, (Object) "round") && !g_2.a((Object) type, (Object) "common")) {
                return null;
            }
            boolean round = g_2.a((Object) type, (Object) "round");

            if (!g_2.a((Object) segments.get(1), (Object) "package-name")) {
                return null;
            }
            String packageName = segments.get(2);
            Bitmap bitmap = AppIconLoader.INSTANCE.loadAppIcon(packageName, round, request.config);
            // A null bitmap leaves the result null, so no image is produced for that package.
            if (bitmap != null) {
                Picasso.LoadedFrom loadedFrom = Picasso.LoadedFrom.DISK;
                result = new Result(bitmap, loadedFrom);
            }
        }
        return result;
    }
}
