// Stand-in for the support library's android.support.v4.app.FragmentTransaction, wrapping a framework
// android.app.FragmentTransaction.
package android.support.v4.app;

/**
 * The support library's FragmentTransaction offers add, replace and commit; this one has no
 * methods and only carries the framework transaction.
 */
public class FragmentTransaction {

    final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }
}
