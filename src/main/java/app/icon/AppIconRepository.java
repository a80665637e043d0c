/*
 * Keeps a Picasso instance that can load app icons from app-icon URIs. The static initializer
 * requires App.Companion.get() to return a context, registers IconRequestHandler on a Picasso
 * built from the application context, installs that as Picasso's global singleton and stores it.
 * getIconUri builds the URIs the handler accepts, and load passes any path to this Picasso.
 */
package app.icon;

import android.content.Context;

import app.icon.request.IconRequestHandler;
import app.renratec.widget.quickmsghome.App;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AppIconRepository {
    public static final AppIconRepository INSTANCE = new AppIconRepository();
    public static final Picasso picasso;

    public final RequestCreator load(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        RequestCreator request = picasso.load(path);
        Intrinsics.checkNotNullExpressionValue(request, "core.load(path)");
        return request;
    }

    public final String getIconUri(String packageName, boolean round) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        return "app-icon://icon-provider.example/" + (round ? "round" : "common") + "/package-name/" + packageName;
    }

    static {
        Context cxt = App.Companion.get();
        if (cxt == null) {
            throw new IllegalArgumentException("Context must not be null.");
        } else {
            Context appContext = cxt.getApplicationContext();
            IconRequestHandler requestHandler = new IconRequestHandler();
            List extraRequestHandlers = new ArrayList();
            if (extraRequestHandlers.contains(requestHandler)) {
                throw new IllegalStateException("RequestHandler already registered.");
            } else {
                extraRequestHandlers.add(requestHandler);
                Picasso picassoInstance = new Picasso.Builder(appContext).addRequestHandler(requestHandler).build();
                // Picasso.setSingletonInstance throws if a global instance already exists, so this
                // class must initialize before anything calls Picasso.get().
                Picasso.setSingletonInstance(picassoInstance);
                Picasso singleton = Picasso.get();
                Intrinsics.checkNotNullExpressionValue(singleton, "PicassoOriginal.get()");
                picasso = singleton;
            }
        }
    }
}
