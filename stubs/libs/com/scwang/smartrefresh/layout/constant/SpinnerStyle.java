// Stand-in for SmartRefreshLayout 1.0.x (not served): constant.SpinnerStyle (only the style the app uses).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The header/footer moves together with the content. */
    Translate
}
