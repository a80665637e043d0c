// Stands for kotlin.jvm.internal.Reflection, whose field a stands for its ReflectionFactory.
package h.q.d;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class l {
    public static final l a = new l();

    public static KClass a(Class type) {
        return Reflection.getOrCreateKotlinClass(type);
    }

    public h.s.f_2 a(j_2 property) {
        Reflection.property1(property);
        return property;
    }
}
