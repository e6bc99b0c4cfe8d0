/*
 * Builds a themed dialog by inflating one of two layouts, then showing or hiding its title bar,
 * message area, edit field and buttons according to what was set on the Builder. The Builder's
 * setters only store values and return the Builder for chaining. No view is touched until create()
 * runs, which inflates a fresh layout, applies the stored values and wires the button clicks.
 * After create(), getEditText() returns the edit field of that layout, whether it is shown or
 * hidden. Each button click calls its listener if one is set and then cancels the dialog.
 */
package com.teltenex.accounts.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;

public class CustomAlertDialog extends Dialog {
    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomAlertDialog(Context context) {
        super(context);
    }

    /**
     * Collects settings in fields and applies them only in create(), so the order of setter calls
     * does not matter, and a later call to the same setter overwrites the earlier value.
     */
    public static class Builder {
        /**
         * Handed to dialog.setOnKeyListener as is in create(), so leaving it null installs no key
         * listener.
         */
        public DialogInterface.OnKeyListener keyListener;
        private String extraText;
        private String negativeText;
        private EditText editText;
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        /**
         * Text for the update_title view; when it is null or empty, create() hides that view in
         * either layout.
         */
        private String updateTitle;
        private boolean hasEditText;
        /**
         * For the color, size and spacing fields, zero means "not set": create() applies each one
         * only when it is nonzero, so a color value of exactly 0 cannot be applied.
         */
        private int titleColor = 0;
        private int titleSize = 0;
        /**
         * Used as the line spacing multiplier with an added spacing of 0, so 1.5f gives lines one
         * and a half times the font's normal spacing.
         */
        private float titleLineSpacing = 0;
        private int messageColor = 0;
        private int messageSize = 0;
        private float messageLineSpacing = 0;
        /**
         * Defaults to true, while canceledOnTouchOutside defaults to false, so an unchanged
         * Builder gives a dialog that the back key can cancel but a touch outside cannot.
         */
        private boolean cancelable = true;
        private boolean messageCentered = false;
        private boolean canceledOnTouchOutside;
        private boolean updateMode = false;
        private boolean dismissOnBack;
        private View contentView;
        private DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessageSize(int messageSize) {
            this.messageSize = messageSize;
            return this;
        }

        public Builder setTitle(int resId) {
            // getText returns a CharSequence, and the cast to String succeeds only for unstyled
            // string resources; a styled resource makes the cast throw ClassCastException.
            this.title = (String) context.getText(resId);
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setTitleSize(int size) {
            this.titleSize = size;
            return this;
        }

        /**
         * The centered flag is applied to the message view in create() both when a title is shown
         * and again when the message text is set.
         */
        public Builder setMessage(String message, boolean centered) {
            this.message = message;
            this.messageCentered = centered;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUpdateTitle(String title) {
            this.updateTitle = title;
            return this;
        }

        public Builder setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        public Builder setDismissOnBack(boolean dismiss) {
            this.dismissOnBack = dismiss;
            return this;
        }

        public Builder setHasEditText(boolean hasEdit) {
            this.hasEditText = hasEdit;
            return this;
        }

        public Builder setMessage(int resId) {
            this.message = (String) context.getText(resId);
            return this;
        }

        /**
         * The Float is unboxed on assignment, so passing null throws NullPointerException.
         */
        public Builder setTitleLineSpacing(Float spacing) {
            this.titleLineSpacing = spacing;
            return this;
        }

        public Builder setExtraText(String extraText) {
            this.extraText = extraText;
            return this;
        }

        public Builder setCancelable(boolean cancel) {
            this.cancelable = cancel;
            return this;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Same as setPositiveButton with a String label.
         */
        public Builder setConfirmButton(String text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        /**
         * Chooses which of the two layouts create() inflates; the Boolean is unboxed, so null
         * throws NullPointerException.
         */
        public Builder setUpdateMode(Boolean mode) {
            this.updateMode = mode;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean onTouchOutside) {
            this.canceledOnTouchOutside = onTouchOutside;
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(resId);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, final DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setOnKeyListener(final DialogInterface.OnKeyListener onKeyListener) {
            this.keyListener = onKeyListener;
            return this;
        }

        public Builder setNeutralButton(int resId, DialogInterface.OnClickListener listener) {
            this.neutralListener = listener;
            return this;
        }

        public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
            this.neutralListener = listener;
            return this;
        }

        public Builder setPositiveButton(int resId, final DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(resId);
            this.positiveListener = listener;
            return this;
        }

        public Builder setMessageLineSpacing(Float spacing) {
            this.messageLineSpacing = spacing;
            return this;
        }

        /**
         * Null until create() has run; after each create() it refers to the edit view of the most
         * recent layout.
         */
        public EditText getEditText() {
            return editText;
        }

        /**
         * Each call makes a new dialog and inflates a new layout, so calling it twice gives two
         * independent dialogs built from the same settings.
         */
        public CustomAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomAlertDialog dialog = new CustomAlertDialog(context, R.style.customAlertDialog);
            View layout;
            // Every id looked up below is used without a null check, so both layouts must contain
            // top, title, message, bottom, the three buttons, update_title, edit and content.
            if (updateMode) {
                layout = inflater.inflate(R.layout.account_custom_dialog_update_layout, null);
            } else {
                layout = inflater.inflate(R.layout.account_custom_dialog_layout, null);
            }
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            dialog.setOnKeyListener(keyListener);

            // A title that is null or empty hides the whole top bar, so the title color, size and
            // spacing are then ignored.
            if (title != null && !title.equals("")) {
                layout.findViewById(R.id.top).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.title)).setText(title);
                if (titleColor != 0) {
                    ((TextView) layout.findViewById(R.id.title)).setTextColor(titleColor);
                }
                // setLineSpacing takes the extra pixels first and the multiplier second; only the
                // multiplier is set here.
                if (titleLineSpacing != 0) {
                    ((TextView) layout.findViewById(R.id.title)).setLineSpacing(0.0f, titleLineSpacing);
                }
                // The int is widened to a float, and TextView.setTextSize(float) reads it in
                // scaled pixels.
                if (titleSize != 0) {
                    ((TextView) layout.findViewById(R.id.title)).setTextSize(titleSize);
                }

                if (messageCentered) {
                    ((TextView) layout.findViewById(R.id.message)).setGravity(Gravity.CENTER);
                }
            } else {
                layout.findViewById(R.id.top).setVisibility(View.GONE);
            }
            layout.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
            Button positiveButton = layout.findViewById(R.id.positiveButton);
            Button negativeButton = layout.findViewById(R.id.negativeButton);
            final Button button = layout.findViewById(R.id.button);
            // The two-button row is used only when both labels are non-null and non-empty; any
            // other mix falls through to the single button.
            if (positiveText != null && !positiveText.equals("") && negativeText != null && !negativeText.equals("")) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before cancel(), so it still sees the dialog showing;
                        // cancel() also fires any cancel listener set on the dialog before
                        // dismissing it.
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                        }
                        dialog.cancel();
                    }
                });
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
                        }
                        dialog.cancel();
                    }
                });
                button.setVisibility(View.GONE);
            } else {
                positiveButton.setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
                // An empty string on one side with text on the other uses the text. Null on one
                // side with an empty string on the other still lands here, and the button may
                // show an empty label.
                if (negativeText != null && (positiveText == null || (positiveText.equals("") && !negativeText.equals("")))) {
                    button.setText(negativeText);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (negativeListener != null) {
                                // The single button reports BUTTON_POSITIVE to the listener even
                                // when it shows the negative text.
                                negativeListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                            }
                            dialog.cancel();
                        }
                    });
                } else if (positiveText != null && (negativeText == null || (negativeText.equals("") && !positiveText.equals("")))) {
                    button.setText(positiveText);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (positiveListener != null) {
                                positiveListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                            }
                            dialog.cancel();
                        }
                    });
                } else {
                    // Reached when both labels are null or both are empty; the whole bottom bar is
                    // hidden, so only back or an outside touch, when allowed, closes the dialog.
                    button.setVisibility(View.GONE);
                    layout.findViewById(R.id.bottom).setVisibility(View.GONE);
                }
            }
            if (updateTitle != null && !updateTitle.equals("")) {
                ((TextView) layout.findViewById(R.id.update_title)).setText(updateTitle);
            } else {
                layout.findViewById(R.id.update_title).setVisibility(View.GONE);
            }
            // editText is assigned in both branches, so getEditText() returns the layout's edit
            // view after create() whether or not it is shown.
            if (hasEditText) {
                editText = (EditText) layout.findViewById(R.id.edit);
                editText.setVisibility(View.VISIBLE);
                editText.setTextColor(Color.BLACK);
            } else {
                editText = (EditText) layout.findViewById(R.id.edit);
                editText.setVisibility(View.GONE);
            }
            // A non-empty message takes precedence: contentView is then ignored even when one was
            // set.
            if (message != null && !message.equals("")) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
                if (messageCentered) {
                    ((TextView) layout.findViewById(R.id.message)).setGravity(Gravity.CENTER);
                }
                if (messageColor != 0) {
                    ((TextView) layout.findViewById(R.id.message)).setTextColor(messageColor);
                }
                if (messageLineSpacing != 0) {
                    ((TextView) layout.findViewById(R.id.message)).setLineSpacing(0.0f, messageLineSpacing);
                }
                if (messageSize != 0) {
                    ((TextView) layout.findViewById(R.id.message)).setTextSize(messageSize);
                }
            } else if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
