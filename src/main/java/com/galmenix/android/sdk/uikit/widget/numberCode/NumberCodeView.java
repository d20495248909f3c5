/*
 * Shows a row of single-character cells fed by a hidden ImeDelBugFixedEditText. Each character
 * typed into that field lands in the first empty cell. Each DEL press empties the last filled cell
 * and rewrites the field to match the cells. The codes array is the state that counts: getPassWord
 * joins it, updateSelection highlights the first empty cell, and notifyCodeChanged reports a
 * partial or finished code. Attributes are read before the views are built, because the cell count
 * sizes both arrays and the row.
 */
package com.galmenix.android.sdk.uikit.widget.numberCode;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.Styleable;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.uikit.utils.UiUtils;

public class NumberCodeView extends LinearLayout {
    /**
     * One entry per cell, null while empty, otherwise one character; filled cells always form a
     * prefix, since input fills the first null and delete clears the last non-null.
     */
    private String[] codes;
    private TextView[] codeViews;
    private int codeLength;

    private CodeInputListener listener;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Set by setEditText, so the change caused by rewriting the hidden field is skipped
            // once and not taken as a new character.
            if (ignoreTextChange) {
                ignoreTextChange = false;
                return;
            }

            if (s == null) return;
            String oldText = s.toString();
            if (TextUtils.isEmpty(oldText)) return;
            // With every cell filled, further typing is not stored.
            if (getPassWord().length() == codeLength) {
                clearSelection();
                return;
            }

            //取出第一个未填的item
            int firstBlankIndex = -1;
            for (int i = 0; i < codes.length; i++) {
                if (codes[i] == null) {
                    firstBlankIndex = i;
                    break;
                }
            }

            // Goes on only if the field holds more characters than there are filled cells; with
            // cells 0 and 1 filled, firstBlankIndex is 2, so text "12" returns here while "123"
            // stores "3".
            if (firstBlankIndex > oldText.length() - 1) return;

            //取出编辑框的最后一个字
            String emptyText = oldText.substring(oldText.length() - 1);
            for (int i = 0; i < codes.length; i++) {
                if (codes[i] == null) {
                    codes[i] = emptyText;
                    codeViews[i].setText(emptyText);
                    break;
                }
            }

            updateSelection();
            notifyCodeChanged();

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private ImeDelBugFixedEditText inputView;

    /**
     * Walks the cells from the end, emptying the last filled one and blanking the text of empty
     * cells it passes; the listener is told only if a cell was actually cleared.
     */
    private ImeDelBugFixedEditText.OnDelKeyListener delKeyListener = new ImeDelBugFixedEditText.OnDelKeyListener() {
        @Override
        public void onDelKeyPressed() {
            boolean hasDel = false;
            for (int i = codes.length - 1; i >= 0; i--) {
                if (codes[i] != null) {
                    codes[i] = null;
                    codeViews[i].setText(null);
                    hasDel = true;
                    break;
                } else {
                    codeViews[i].setText(null);
                }
            }
            if (hasDel) {
                notifyCodeChanged();
            }
            updateSelection();
            // The DEL press never reaches the field itself, so the field is rewritten to the
            // remaining code to keep it in step with the cells.
            setEditText(getPassWord());
        }
    };

    private boolean ignoreTextChange = false;

    public NumberCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflate(context, LayoutRes.hh_numbercode_input, this);

        inputView = (ImeDelBugFixedEditText) findViewById(ViewIds.inputView);
        inputView.setMaxLines(codeLength);
        inputView.addTextChangedListener(textWatcher);
        inputView.setDelKeyEventListener(delKeyListener);

        LinearLayout contentLayout = (LinearLayout) findViewById(ViewIds.number_content);
        for (int i = 0; i < codeLength; i++) {
            View childView = inflater.inflate(LayoutRes.hh_numbercode_item, null);
            // Width 0 with weight 1 splits the row evenly among the cells.
            contentLayout.addView(childView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            TextView textView = (TextView) childView.findViewById(ViewIds.text);
            codeViews[i] = textView;

            if (i == 0) {
                textView.setSelected(true);
            }
        }

        setOnClickListener(clickListener);

    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // initViews needs codeLength and the arrays that readAttributes sets, so the order
        // matters.
        readAttributes(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void clearSelection() {
        for (int i = 0; i < codes.length; i++) {
            codeViews[i].setSelected(false);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                Styleable.NumberCodeView, defStyleAttr, 0);
        codeLength = ta.getInt(Styleable.NumberCodeView_numberLength, 4);
        ta.recycle();
        codes = new String[codeLength];
        codeViews = new TextView[codeLength];
    }

    /**
     * With no listener, nothing is reported and the keyboard stays open even for a finished code.
     */
    private void notifyCodeChanged() {
        if (listener == null) return;
        String code = getPassWord();
        if (code.length() == codeLength) {
            listener.onComplete(code);
            UiUtils.hideKeyboard(getContext());
        } else {
            listener.onChange(code);
        }
    }

    /**
     * Highlights only the first empty cell; a finished code leaves every cell unhighlighted.
     */
    private void updateSelection() {
        if (getPassWord().length() == codeLength) {
            clearSelection();
            return;
        }
        boolean first = false;
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == null) {
                if (!first) {
                    first = true;
                    codeViews[i].setSelected(true);
                } else {
                    codeViews[i].setSelected(false);
                }
            } else {
                codeViews[i].setSelected(false);
            }
        }
    }

    private void setEditText(String text) {
        // Set before setText so the text watcher skips the change that this call causes.
        ignoreTextChange = true;
        if (TextUtils.isEmpty(text)) {
            inputView.setText(null);
        } else {
            inputView.setText(text);
            inputView.setSelection(text.length());
        }
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            showKeyboard();
        }
    };

    public void showKeyboard() {
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        InputMethodManager im = (InputMethodManager) getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setCodeListener(CodeInputListener listener) {
        this.listener = listener;
    }

    public boolean fillPassWord(String passWord) {
        // Fills the cells without calling the listener. The hidden field takes the text before the
        // length check. Null, empty or wrong-length input returns false and leaves the cells
        // unchanged. For example, "1234" with four cells puts one character in each cell and
        // clears the highlight.
        setEditText(passWord);
        if (!TextUtils.isEmpty(passWord)) {
            try {
                char[] chars = passWord.toCharArray();
                if (chars.length != codes.length) return false;
                for (int i = 0; i < codes.length; i++) {
                    codes[i] = "" + chars[i];
                }
                for (int i = 0; i < codes.length; i++) {
                    codeViews[i].setText(codes[i]);
                }
                clearSelection();
            } catch (Exception e) {
                Logger.d(e.toString());
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Joins the non-empty cells in order, so its length equals the number of filled cells.
     */
    public String getPassWord() {
        StringBuilder builder = new StringBuilder();
        for (String item : codes) {
            if (!TextUtils.isEmpty(item)) {
                builder.append(item);
            }
        }
        return builder.toString();
    }
}
