// Stand-in for com.xuexiang.xui (XUI): BannerItem, an image banner's entry.
package com.xuexiang.xui.widget.banner.widget.banner;

public class BannerItem {
    public String imgUrl;
    public String title;
}
