// Stand-in for SmartRefreshLayout 1.x (not served here): what a refresh listener may ask of its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void autoRefresh();

    void finishRefresh();
}
