// Stand-in for SmartRefreshLayout 1.x: the state of a refresh container (None when idle).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState { None, PullDownToRefresh, PullUpToLoad, Refreshing, Loading }
