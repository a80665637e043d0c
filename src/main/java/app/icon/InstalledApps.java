/*
 * Lists launcher activities from the package manager. It queries MAIN intents in the LAUNCHER
 * category, optionally limited to one package, then drops null results and entries lacking an
 * ActivityInfo or package name or belonging to the excluded package. The survivors are mapped to
 * their ActivityInfo; a null query result yields an empty list.
 */
package app.icon;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class InstalledApps {
    public static final InstalledApps INSTANCE = new InstalledApps();

    public final List<ActivityInfo> getLaunchableActivities(Context context, String includedPackageName, String excludePackageName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent("android.intent.action.MAIN");
        // A null includedPackageName leaves the intent unrestricted, so launcher activities from
        // every installed package match.
        if (includedPackageName != null) {
            intent.setPackage(includedPackageName);
        }

        intent.addCategory("android.intent.category.LAUNCHER");
        PackageManager pm = context.getPackageManager();
        Iterable resolveInfos = pm.queryIntentActivities(intent, 0);
        List list;
        if (resolveInfos != null) {
            ArrayList nonNullInfos = new ArrayList();
            Iterator resolveIterator = resolveInfos.iterator();

            while (resolveIterator.hasNext()) {
                Object element = resolveIterator.next();
                if (element != null) {
                    nonNullInfos.add(element);
                }
            }

            ArrayList launchable = new ArrayList();
            Iterator nonNullIterator = nonNullInfos.iterator();

            while (nonNullIterator.hasNext()) {
                Object element = nonNullIterator.next();
                ResolveInfo it = (ResolveInfo) element;
                // Keep activities with a package name other than the excluded one
                if (it.activityInfo != null && it.activityInfo.packageName != null
                        && !Intrinsics.areEqual(it.activityInfo.packageName, excludePackageName)) {
                    launchable.add(element);
                }
            }

            // launchable is a collection, so collectionSizeOrDefault returns its size and the
            // result list is presized exactly.
            list = new ArrayList(CollectionsKt.collectionSizeOrDefault(launchable, 10));
            Iterator launchableIterator = launchable.iterator();

            while (launchableIterator.hasNext()) {
                ResolveInfo it = (ResolveInfo) launchableIterator.next();
                list.add(it.activityInfo);
            }
        } else {
            list = CollectionsKt.emptyList();
        }

        return list;
    }
}
