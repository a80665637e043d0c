// Stands for kotlin.collections.CollectionsKt's collectionSizeOrDefault.
package e.c.b.a.e.r;

import java.util.Collection;

public final class e_2 {
    public static int a(Iterable items, int defaultSize) {
        return items instanceof Collection ? ((Collection) items).size() : defaultSize;
    }
}
