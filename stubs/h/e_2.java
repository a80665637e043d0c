// Stands for kotlin.NoWhenBranchMatchedException.
package h;

import kotlin.NoWhenBranchMatchedException;

public class e_2 extends NoWhenBranchMatchedException {
}
