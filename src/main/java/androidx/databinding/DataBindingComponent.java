// The app's data binding component, as the data binding compiler writes it: no module declares
// an instance binding adapter, so it has no members.
package androidx.databinding;

/**
 * The mappers here take it as component and never read it.
 */
public interface DataBindingComponent {
}
