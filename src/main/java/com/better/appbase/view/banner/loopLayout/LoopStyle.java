package com.better.appbase.view.banner.loopLayout;

/** Indicator dots: Default = translucent filled dots, Empty = hollow rings; the current dot is solid white. */
public enum LoopStyle {
    Default, Empty
}
