// Stand-in for BGABaseAdapter 1.2.x (cn.bingoogolapple:bga-baseadapter, not served): BGAOnItemChildLongClickListener.
package cn.bingoogolapple.baseadapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnItemChildLongClickListener {
    boolean onItemChildLongClick(ViewGroup parent, View childView, int position);
}
