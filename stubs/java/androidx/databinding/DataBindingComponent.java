// Stand-in for the androidx data binding runtime (not on Maven Central): the component type bindings pass around.
package androidx.databinding;

/** Holder of instance binding adapters; this app's layouts use only static adapters, so it has no members. */
public interface DataBindingComponent {
}
