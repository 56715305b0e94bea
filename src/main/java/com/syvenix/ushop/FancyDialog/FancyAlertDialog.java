/*
 * Collects the dialog's settings through chained Builder setters, each returning the Builder, and
 * turns them into views only in build. build creates a fresh Dialog holding a padded vertical
 * layout of an optional image, the title, the body and a row of two equal buttons. show must come
 * after build, since the dialog field is null until then. Texts, colours, gravity and font are
 * read at build time, so later setter calls take effect only after another build. The click
 * listeners, by contrast, are read from the Builder when a button is pressed.
 */
package com.syvenix.ushop.FancyDialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An alert with an image, a title, a body and two coloured buttons. A button calls its listener and
 * then closes the dialog.
 */
public class FancyAlertDialog {

    /**
     * Mapped to view gravity by gravity(): LEFT and RIGHT become START and END, so they swap sides
     * in right-to-left layouts.
     */
    public enum TextGravity {
        LEFT, CENTER, RIGHT
    }

    /**
     * Both interfaces receive the pressed button and the dialog; the dialog is dismissed after the
     * call returns, whatever the listener does.
     */
    public interface OnPositiveClicked {
        void OnClick(View view, Dialog dialog);
    }

    public interface OnNegativeClicked {
        void OnClick(View view, Dialog dialog);
    }

    public static class Builder {
        private final Activity activity;
        private Drawable imageDrawable;
        private String title;
        private String body;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * Colour resource ids, not colour values; 0, the default, leaves the button's own
         * background.
         */
        private int positiveColor;
        private int negativeColor;
        private OnPositiveClicked onPositiveClicked;
        private OnNegativeClicked onNegativeClicked;
        private String alertFont;
        private TextGravity titleGravity = TextGravity.CENTER;
        private TextGravity bodyGravity = TextGravity.CENTER;
        private boolean cancelable = true;
        /**
         * Set by build and used by show and by both click handlers; each build replaces it with a
         * new Dialog.
         */
        private Dialog dialog;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setImageDrawable(Drawable imageDrawable) {
            this.imageDrawable = imageDrawable;
            return this;
        }

        public Builder setTextTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setPositiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder setPositiveColor(@ColorRes int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public Builder setNegativeColor(@ColorRes int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public Builder setOnPositiveClicked(OnPositiveClicked onPositiveClicked) {
            this.onPositiveClicked = onPositiveClicked;
            return this;
        }

        public Builder setOnNegativeClicked(OnNegativeClicked onNegativeClicked) {
            this.onNegativeClicked = onNegativeClicked;
            return this;
        }

        /**
         * A font file in the assets, e.g. "fonts/Roboto-Bold.ttf", used for every text.
         */
        public Builder setAlertFont(String alertFont) {
            this.alertFont = alertFont;
            return this;
        }

        public Builder setTitleGravity(TextGravity titleGravity) {
            this.titleGravity = titleGravity;
            return this;
        }

        public Builder setBodyGravity(TextGravity bodyGravity) {
            this.bodyGravity = bodyGravity;
            return this;
        }

        /**
         * The dialog has no subtitle line, so this changes nothing.
         */
        public Builder setSubtitleGravity(TextGravity subtitleGravity) {
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder build() {
            // createFromAsset is called only when a font was set; otherwise the views keep their
            // default typeface.
            Typeface typeface = alertFont == null ? null : Typeface.createFromAsset(activity.getAssets(), alertFont);
            // 16dp in pixels; e.g. at density 2 this is 32 px, making the image 192 px tall, the
            // title's bottom padding 16 px and each button margin 8 px.
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);

            dialog = new Dialog(activity);
            // Requested before setContentView, as a window feature request must be.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);

            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            layout.setBackgroundColor(Color.WHITE);

            if (imageDrawable != null) {
                ImageView imageView = new ImageView(activity);
                imageView.setImageDrawable(imageDrawable);
                // Full width and six paddings (96dp) tall; the image view is left out entirely
                // when no drawable was given.
                layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding * 6));
            }

            TextView titleView = new TextView(activity);
            // A null title or body shows as an empty line rather than failing.
            titleView.setText(title);
            titleView.setTextSize(20);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(gravity(titleGravity));
            titleView.setPadding(0, padding, 0, padding / 2);
            layout.addView(titleView);

            TextView bodyView = new TextView(activity);
            bodyView.setText(body);
            bodyView.setGravity(gravity(bodyGravity));
            layout.addView(bodyView);

            LinearLayout buttons = new LinearLayout(activity);
            buttons.setPadding(0, padding, 0, 0);
            // The negative button is added first, so it sits on the left and the positive one on
            // the right.
            Button negativeButton = button(negativeButtonText, negativeColor);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after build still runs;
                    // with none set, the button only dismisses.
                    if (onNegativeClicked != null) {
                        onNegativeClicked.OnClick(v, dialog);
                    }
                    dialog.dismiss();
                }
            });
            Button positiveButton = button(positiveButtonText, positiveColor);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPositiveClicked != null) {
                        onPositiveClicked.OnClick(v, dialog);
                    }
                    dialog.dismiss();
                }
            });
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            buttonParams.setMargins(padding / 4, 0, padding / 4, 0);
            buttons.addView(negativeButton, buttonParams);
            // A copy of the params, so the two buttons do not share one LayoutParams object.
            buttons.addView(positiveButton, new LinearLayout.LayoutParams(buttonParams));
            layout.addView(buttons);

            // Applied to all four text views once they exist, so the font covers title, body and
            // both buttons.
            if (typeface != null) {
                titleView.setTypeface(typeface);
                bodyView.setTypeface(typeface);
                negativeButton.setTypeface(typeface);
                positiveButton.setTypeface(typeface);
            }

            dialog.setContentView(layout);
            return this;
        }

        public void show() {
            dialog.show();
        }

        private Button button(String text, @ColorRes int color) {
            Button button = new Button(activity);
            button.setText(text);
            button.setTextColor(Color.WHITE);
            // 0 means no colour was set; the button then keeps the platform's default background,
            // with white text on it.
            if (color != 0) {
                button.setBackgroundColor(ContextCompat.getColor(activity, color));
            }
            return button;
        }

        private static int gravity(TextGravity textGravity) {
            // A null gravity makes this switch throw NullPointerException during build; CENTER
            // falls to the default branch.
            switch (textGravity) {
                case LEFT:
                    return Gravity.START;
                case RIGHT:
                    return Gravity.END;
                default:
                    return Gravity.CENTER;
            }
        }
    }
}
