// Stand-in for the Android data-binding runtime's DataBindingComponent: not the library's code; a small working replacement
// written from this app's calls.
package androidx.databinding;

public interface DataBindingComponent {
}
