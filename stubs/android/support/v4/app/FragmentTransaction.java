// Stand-in for the support library's android.support.v4.app.FragmentTransaction (same class as the renamed as).
package android.support.v4.app;

public class FragmentTransaction extends as {

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        super(transaction);
    }
}
