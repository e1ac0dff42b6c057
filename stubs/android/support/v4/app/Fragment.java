// Stand-in for the support library's android.support.v4.app.Fragment, built on the framework android.app.Fragment.
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * The support library's Fragment extends Object; this one extends the framework Fragment, so the
 * framework FragmentManager runs it.
 */
public class Fragment extends android.app.Fragment {

    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        return getActivity().getLayoutInflater();
    }
}
