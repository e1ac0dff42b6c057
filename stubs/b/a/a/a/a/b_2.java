// Stand-in for one of recyclerview-animators' concrete animation adapters (renamed b.a.a.a.a.b): see a_2.
package b.a.a.a.a;

import android.support.v7.widget.RecyclerView;

public class b_2 extends a_2 {

    public b_2(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
