/*
 * A focusable view that repaints a doodle on each draw pass. It draws the finished shapes from its
 * history first, then the shape in progress on top, or a fallback stroke when nothing is in
 * progress. Drawing exceptions are logged, not thrown. A failing history shape ends that loop for
 * the pass, but the current shape is still drawn.
 */
package com.galmenix.android.sdk.module.rts.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import common.log.Logger;

import com.galmenix.android.sdk.module.rts.doodle.shape.Shape;
import com.galmenix.android.sdk.module.rts.doodle.shape.Stroke;

public class DoodleView extends View {
    private DoodleHistory history = new DoodleHistory();
    private Stroke fallbackShape;

    public DoodleView(Context context) {
        super(context);
        init();
    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        setFocusable(true);
    }

    private void drawHistory(Canvas canvas){
        try {
            if (history == null || history.shapes == null) return;
            for (Shape shape : history.shapes) {
                shape.draw(canvas);
            }
        }catch (Exception e){
            Logger.debug("drawHistory exception:"+e.getMessage());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.debug("DoodleView:onDraw");
        drawHistory(canvas);
        try {
            if (history.current == null) {
                // With no current shape and no fallback, only the history is shown.
                if (fallbackShape == null) return;
                fallbackShape.draw(canvas);
            } else history.current.draw(canvas);
        }catch (Exception e){
            Logger.debug("onDraw exception:"+e.getMessage());
        }
    }
}
