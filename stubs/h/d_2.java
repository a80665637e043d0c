// Stands for kotlin.Lazy.
package h;

public interface d_2 {
}
