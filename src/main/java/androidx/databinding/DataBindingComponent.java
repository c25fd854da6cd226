package androidx.databinding;

/**
 * The binding-adapter component that the data-binding compiler would generate; no layout of this
 * app declares binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
