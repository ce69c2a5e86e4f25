// Stands in for the Android data binding runtime library (android.databinding), which no registry
// serves. In the real library this interface is generated to carry binding adapters; the app
// declares none, so it has no members.
package android.databinding;

/** The component handed to every binding; the app has no binding adapters, so it is empty. */
public interface DataBindingComponent {
}
