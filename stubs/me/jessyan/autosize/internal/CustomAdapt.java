// Stand-in for AndroidAutoSize's CustomAdapt (not served): how an activity asks for its own design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
