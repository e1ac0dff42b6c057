/*
 * Resolves the current edition's theme colours and applies them, with Roboto Light, to views. The
 * constructor loads the theme for the edition number saved in AppPrefs (0 if none) through
 * EditionUpdater. Each colour getter uses the theme's hex value when present and otherwise falls
 * back to a colour resource. The apply methods paint a container and a list of text views or
 * buttons with matching background and text colours.
 */
package io.aida.carrot.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.EditionTheme;
import io.aida.carrot.services.EditionUpdater;

import java.util.List;

public class ThemeStyler {

    private Context context;
    /**
     * Set by loadTheme; every colour getter reads it on each call, so a later loadTheme changes
     * what the next apply uses.
     */
    private EditionTheme theme;

    public ThemeStyler(Context context) {
        this.context = context;
        loadTheme();
    }

    public int getBackgroundColor() {
        // A theme value such as "1E88E5" becomes "#1E88E5"; a null value falls back to the bundled
        // resource colour.
        return theme.getBackground() != null ? parseHex(theme.getBackground()) : context.getResources().getColor(R.color.custom_background);
    }

    public int getPrimaryDarkColor() {
        return theme.getPrimaryDark() != null ? parseHex(theme.getPrimaryDark()) : context.getResources().getColor(R.color.custom_primary_dark_color);
    }

    public int getPrimaryColor() {
        return theme.getPrimary() != null ? parseHex(theme.getPrimary()) : context.getResources().getColor(R.color.custom_primary_color);
    }

    public int getTextOnPrimaryColor() {
        return theme.getTextOnPrimary() != null ? parseHex(theme.getTextOnPrimary()) : context.getResources().getColor(R.color.custom_text_on_primary);
    }

    private int parseHex(String hexColor) {
        // Theme strings are stored without '#'. Color.parseColor accepts RRGGBB or AARRGGBB after
        // it and throws IllegalArgumentException for anything else.
        return Color.parseColor("#" + hexColor);
    }

    public int getTextOnSecondaryColor() {
        return theme.getTextOnSecondary() != null ? parseHex(theme.getTextOnSecondary()) : context.getResources().getColor(R.color.custom_text_on_secondary);
    }

    public int getSecondaryColor() {
        return theme.getSecondary() != null ? parseHex(theme.getSecondary()) : context.getResources().getColor(R.color.custom_secondary_color);
    }

    public int getTextOnBackgroundColor() {
        return theme.getTextOnBackground() != null ? parseHex(theme.getTextOnBackground()) : context.getResources().getColor(R.color.custom_text_on_bg);
    }

    public int getCardColor() {
        return theme.getCard() != null ? parseHex(theme.getCard()) : context.getResources().getColor(R.color.custom_card_color);
    }

    public int getTextOnCardColor() {
        return theme.getTextOnCard() != null ? parseHex(theme.getTextOnCard()) : context.getResources().getColor(R.color.custom_text_on_card);
    }

    /**
     * Call again after the saved edition changes to refresh the colours.
     */
    public void loadTheme() {
        theme = new EditionUpdater(context).loadEdition(AppPrefs.getEdition(context)).getEditionTheme();
    }

    public void applyCardTheme(View cardContainer, List<TextView> texts) {
        if(cardContainer != null) {
            // Recolouring an existing GradientDrawable keeps its shape, such as rounded corners,
            // which setBackgroundColor would replace with a plain colour.
            if (cardContainer.getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) cardContainer.getBackground()).setColor(getCardColor());
            } else {
                cardContainer.setBackgroundColor(getCardColor());
            }
        }

        // texts must not be null, though cardContainer may be; each text view gets a freshly
        // loaded typeface.
        for (TextView text : texts) {
            text.setTypeface(FontLoader.loadRobotoLight(context));
            text.setTextColor(getTextOnCardColor());
        }
    }

    public void applyBackground(View container){
        // Unlike the other apply methods, the container here is not null-checked.
        container.setBackgroundColor(getBackgroundColor());
    }

    public void applyPrimaryTheme(View cardContainer, List<TextView> texts) {

        if(cardContainer != null) {
            cardContainer.setBackgroundColor(getPrimaryColor());
        }

        for (TextView text : texts) {
            text.setTypeface(FontLoader.loadRobotoLight(context));
            text.setTextColor(getTextOnPrimaryColor());
        }
    }

    public void applySurfaceTheme(View cardContainer, List<TextView> texts) {
        if(cardContainer != null) {
            cardContainer.setBackgroundColor(getBackgroundColor());
        }

        for (TextView text : texts) {
            text.setTypeface(FontLoader.loadRobotoLight(context));
            text.setTextColor(getTextOnBackgroundColor());
        }
    }

    public void applyButtonTheme(List<Button> buttons) {
        for (Button button : buttons) {
            button.setTypeface(FontLoader.loadRobotoLight(context));
            button.setTextColor(getTextOnSecondaryColor());
            // This replaces each button's background drawable with a flat secondary colour.
            button.setBackgroundColor(getSecondaryColor());
        }
    }

}
