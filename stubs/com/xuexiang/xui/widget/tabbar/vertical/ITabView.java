// Stand-in for com.xuexiang.xui (XUI): ITabView, a tab of VerticalTabLayout and its title.
package com.xuexiang.xui.widget.tabbar.vertical;

public interface ITabView {
    class TabTitle {
        final String content;
        final int colorSelected, colorNormal;

        TabTitle(Builder b) {
            content = b.content;
            colorSelected = b.colorSelected;
            colorNormal = b.colorNormal;
        }

        public static class Builder {
            private String content = "";
            private int colorSelected = 0xFF299EE3, colorNormal = 0xFF757575;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }
}
