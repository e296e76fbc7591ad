// Stand-in for BGABaseAdapter 1.2.x (cn.bingoogolapple:bga-baseadapter, not served): BGAOnItemChildClickListener.
package cn.bingoogolapple.baseadapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnItemChildClickListener {
    void onItemChildClick(ViewGroup parent, View childView, int position);
}
