/*
 * Implemented by card views that fill themselves from the card object passed to bind.
 */
package com.galmenix.android.sdk.module.card.viewModel;

public interface CardBindable {
    void bind(Object data);
}
