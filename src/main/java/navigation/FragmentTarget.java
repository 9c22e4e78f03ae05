package navigation;

import androidx.fragment.app.Fragment;

/**
 * A page waiting to be opened: the host page that opens it, the page itself and its back-stack tag.
 * The factory-settings password dialog (InputDialogFragment) holds one and opens the page once the
 * password matches.
 */
public final class FragmentTarget {
    /**
     * All three are fixed at construction, so the target cannot change while the dialog waits.
     */
    public final Fragment host;
    public final Fragment fragment;
    public final String tag;

    public FragmentTarget(Fragment host, Fragment fragment, String tag) {
        this.host = host;
        this.fragment = fragment;
        this.tag = tag;
    }
}
