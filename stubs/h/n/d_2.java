// Stands for kotlin.collections.CollectionsKt; e_4 is the empty list.
package h.n;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class d_2 {
    public static final List e_4 = CollectionsKt.emptyList();
}
