package app.icon;

import android.content.Context;

import app.icon.request.IconRequestHandler;
import app.renratec.widget.quickmsghome.App;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import h.q.d.g_2;

import java.util.ArrayList;
import java.util.List;

public final class AppIconRepository {
    public static final AppIconRepository INSTANCE = new AppIconRepository();
    public static final Picasso picasso;

    public final RequestCreator load(String path) {
        if (path == null) {
            g_2.a("path");
            throw null;
        }
        // A null path throws; otherwise the request comes from the instance set up in the static
        // block.
        RequestCreator request = picasso.load(path);
        g_2.a(request, "core.load(path)");
        return request;
    }

    public final String getIconUri(String packageName, boolean round) {
        if (packageName == null) {
            g_2.a("packageName");
            throw null;
        }
        return "app-icon://icon-provider.example/" + (round ? "round" : "common") + "/package-name/" + packageName;
    }

    static {
        // Runs at class load: a context must already be available, otherwise class initialization
        // fails with IllegalArgumentException.
        Context cxt = App.Companion.scheduleJob();
        if (cxt == null) {
            throw new IllegalArgumentException("Context must not be null.");
        } else {
            Context appContext = cxt.getApplicationContext();
            // The icon handler is registered here so app-icon URIs can be served; registering it a
            // second time throws IllegalStateException.
            IconRequestHandler requestHandler = new IconRequestHandler();
            List extraRequestHandlers = new ArrayList();
            if (extraRequestHandlers.contains(requestHandler)) {
                throw new IllegalStateException("RequestHandler already registered.");
            } else {
                extraRequestHandlers.add(requestHandler);
                Picasso picassoInstance = new Picasso.Builder(appContext).addRequestHandler(requestHandler).build();
                Picasso.setSingletonInstance(picassoInstance);
                Picasso singleton = Picasso.get();
                g_2.a(singleton, "PicassoOriginal.get()");
                picasso = singleton;
            }
        }
    }
}
