// Stand-in for MZBannerView 2.0.x holder.MZHolderCreator (com.github.pinguo-zhouwei:MZBannerView, not served).
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
