// Stands for kotlin.reflect.KProperty.
package h.s;

import kotlin.reflect.KProperty;

public interface f_2 extends KProperty {
}
