// Stands for kotlin.Unit.
package h;

import kotlin.Unit;

public final class l {
    public static final Unit a = Unit.INSTANCE;
}
