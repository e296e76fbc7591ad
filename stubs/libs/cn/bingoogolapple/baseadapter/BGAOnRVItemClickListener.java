// Stand-in for BGABaseAdapter 1.2.x (cn.bingoogolapple:bga-baseadapter, not served): BGAOnRVItemClickListener.
package cn.bingoogolapple.baseadapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnRVItemClickListener {
    void onRVItemClick(ViewGroup parent, View itemView, int position);
}
