// Stand-in for com.xuexiang.xui (XUI): the button a MaterialDialog callback is called for.
package com.xuexiang.xui.widget.dialog.materialdialog;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
