package androidx.databinding;

/**
 * The app's binding component, as the data binding compiler emits it when the app declares no
 * instance binding adapters: an empty interface the runtime passes through to each binding.
 */
public interface DataBindingComponent {
}
