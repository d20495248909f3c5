/*
 * An EditText whose input connection turns a keyboard's one-character backspace into DEL key
 * events and hands each DEL press to a registered listener. While a listener is set, the field
 * never deletes text itself. NumberCodeView uses that listener to empty its last filled cell.
 */
package com.galmenix.android.sdk.uikit.widget.numberCode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class ImeDelBugFixedEditText extends EditText {
    public ImeDelBugFixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImeDelBugFixedEditText(Context context) {
        super(context);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Receives DEL presses; while it is null, DEL events reach the wrapped connection unchanged.
     */
    private OnDelKeyListener delKeyListener;

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every connection handed to a keyboard is wrapped, so its delete requests pass through
        // the overrides below.
        return new DelKeyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class DelKeyInputConnection extends InputConnectionWrapper {

        DelKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A single-character backspace is replayed as a DEL down and up pair through
            // sendKeyEvent, so it reaches the listener like a hardware key; the up event is sent
            // only if the down event returned true.
            if (beforeLength == 1 && afterLength == 0) {

                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {

            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getKeyCode() == KeyEvent.KEYCODE_DEL && delKeyListener != null) {
                delKeyListener.onDelKeyPressed();
                return true;
            }
            return super.sendKeyEvent(event);

        }
    }

    public void setDelKeyEventListener(OnDelKeyListener delKeyListener) {
        this.delKeyListener = delKeyListener;
    }

    interface OnDelKeyListener {
        void onDelKeyPressed();
    }

}
