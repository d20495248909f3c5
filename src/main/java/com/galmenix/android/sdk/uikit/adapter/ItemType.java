/*
 * Lets BaseRecyclerAdapter ask each item for the view type that picks its layout.
 */
package com.galmenix.android.sdk.uikit.adapter;

public interface ItemType {
    int getType();
}
