/*
 * Stand-in for android.databinding.DataBindingComponent, which the data-binding compiler generates for an app. This app
 * declares no binding adapters of its own, so the component has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
