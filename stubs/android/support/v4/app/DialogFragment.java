// Stand-in for the support library's android.support.v4.app.DialogFragment, built on the framework android.app.DialogFragment.
package android.support.v4.app;

/**
 * Unlike the support library's DialogFragment, which extends the support Fragment, this extends
 * the framework class directly.
 */
public class DialogFragment extends android.app.DialogFragment {

    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction.transaction, tag);
    }
}
