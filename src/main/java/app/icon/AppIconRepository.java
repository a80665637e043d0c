package app.icon;

import android.content.Context;

import app.icon.request.IconRequestHandler;
import app.renratec.widget.quickmsghome.App;

import e.d.a.b0;
import e.d.a.i_2;
import e.d.a.n;
import e.d.a.t;
import e.d.a.u;
import e.d.a.w;
import e.d.a.y;

import h.q.d.g_2;

import java.util.ArrayList;
import java.util.List;

public final class AppIconRepository {
    public static final AppIconRepository INSTANCE = new AppIconRepository();
    public static final u picasso;

    public final y load(String path) {
        if (path == null) {
            g_2.a("path");
            throw null;
        }
        // A null path throws; otherwise the request comes from the instance set up in the static
        // block.
        y request = picasso.a(path);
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
                t downloader = new t(appContext);
                n cache = new n(appContext);
                w stats = new w();
                u.e_2 transformer = u.e_2.a;
                b0 requestTransformer = new b0(cache);
                i_2 dispatcher = new i_2(appContext, stats, u.o, downloader, cache, requestTransformer);
                u picassoInstance = new u(appContext, dispatcher, cache, transformer, extraRequestHandlers, requestTransformer, null, false, false);
                u.a(picassoInstance);
                u singleton = u.a();
                g_2.a(singleton, "PicassoOriginal.get()");
                picasso = singleton;
            }
        }
    }
}
