// Stand-in for the support library's FragmentTransaction under its renamed name (android.support.v4.app.as),
// wrapping a framework android.app.FragmentTransaction; FragmentTransaction is the real-named subclass.
package android.support.v4.app;

public abstract class as {

    final android.app.FragmentTransaction transaction;

    as(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }
}
