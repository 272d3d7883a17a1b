// Stand-in for the DataBindingComponent interface that the data-binding compiler generates; no instance binding adapters, so no members.
package androidx.databinding;

public interface DataBindingComponent {
}
