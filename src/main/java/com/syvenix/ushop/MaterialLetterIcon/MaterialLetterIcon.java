/*
 * Paints a placeholder from text. Each setter stores a colour, shape, size, text or letter count
 * and calls invalidate(), and onDraw() repaints the whole view from that state, so the setters may
 * be called in any order.
 */
package com.syvenix.ushop.MaterialLetterIcon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws the first letters of a name, upper-cased and centred in white, on a coloured rectangle or
 * rounded rectangle filling the view; it stands in for a missing picture, e.g. a shop's image.
 */
public class MaterialLetterIcon extends View {

    public enum Shape {
        RECT, ROUND_RECT
    }

    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Shape shapeType = Shape.RECT;
    private String letter = "";
    private int lettersNumber = 1;

    public MaterialLetterIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        shapePaint.setColor(Color.GRAY);
        letterPaint.setColor(Color.WHITE);
        letterPaint.setTextAlign(Paint.Align.CENTER);
        // Until the setters change them, the view draws 26 sp white letters on a grey rectangle.
        setLetterSize(26);
    }

    public void setLetter(String letter) {
        this.letter = letter == null ? "" : letter;
        invalidate();
    }

    /**
     * How many letters of the text are shown.
     */
    public void setLettersNumber(int lettersNumber) {
        // Must not be negative, since it bounds a substring; 0 draws no letters, and a value above
        // the text length shows the whole text.
        this.lettersNumber = lettersNumber;
        invalidate();
    }

    /**
     * The letter size in sp.
     */
    public void setLetterSize(int letterSize) {
        // Converted from sp to pixels with the display's scaled density, e.g. 26 sp at a scaled
        // density of 2 gives 52 px.
        letterPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, letterSize, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setShapeType(Shape shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setShapeColor(int color) {
        shapePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, getWidth(), getHeight());
        if (shapeType == Shape.ROUND_RECT) {
            // An eighth of the shorter side, e.g. 8 px corners on a 96 by 64 view.
            float radius = Math.min(getWidth(), getHeight()) / 8f;
            canvas.drawRoundRect(rect, radius, radius, shapePaint);
        } else {
            canvas.drawRect(rect, shapePaint);
        }
        String text = letter.trim();
        // Takes the leading characters, not word initials: "  apple store" with two letters gives
        // "AP".
        text = text.substring(0, Math.min(lettersNumber, text.length())).toUpperCase();
        // ascent() is negative, so with an ascent of -40 and a descent of 10 the baseline sits 15
        // px below the centre, which centres the glyphs vertically.
        float y = rect.centerY() - (letterPaint.descent() + letterPaint.ascent()) / 2;
        canvas.drawText(text, rect.centerX(), y, letterPaint);
    }
}
