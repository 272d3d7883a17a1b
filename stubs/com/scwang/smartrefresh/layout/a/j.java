// Stand-in: SmartRefreshLayout 1.x (not served) RefreshLayout under its obfuscated name, handing on to the served 2.x kernel.
package com.scwang.smartrefresh.layout.a;

public interface j extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
