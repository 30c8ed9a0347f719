package androidx.databinding;

/**
 * The component handed to bindings for instance binding adapters. The data-binding compiler
 * normally generates it with one getter per class holding instance {@code @BindingAdapter}
 * methods; this app has none, so it is empty. databinding-runtime 9.0.0 does not ship it.
 */
public interface DataBindingComponent {
}
