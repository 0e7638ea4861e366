package com.better.appbase.view.banner.loopLayout;

/** Where the indicator dots sit along the banner's bottom edge. */
public enum IndicatorLocation {
    Center, Right
}
