// Stands for kotlin.jvm.internal.PropertyReference1Impl.
package h.q.d;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KDeclarationContainer;

public class j_2 extends PropertyReference1Impl implements h.s.f_2 {
    public j_2(KDeclarationContainer owner, String name, String signature) {
        super(owner, name, signature);
    }
}
