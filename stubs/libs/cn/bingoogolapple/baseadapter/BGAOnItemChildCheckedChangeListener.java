// Stand-in for BGABaseAdapter 1.2.x (cn.bingoogolapple:bga-baseadapter, not served): BGAOnItemChildCheckedChangeListener.
package cn.bingoogolapple.baseadapter;

import android.view.ViewGroup;
import android.widget.CompoundButton;

public interface BGAOnItemChildCheckedChangeListener {
    void onItemChildCheckedChanged(ViewGroup parent, CompoundButton childView, int position, boolean isChecked);
}
