// Stand-in: SmartRefreshLayout 1.x (not served) RefreshLayout, handing on to the served 2.x kernel.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
