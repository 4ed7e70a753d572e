// Stand-in for the Broccoli placeholder library, written from this app's calls.
package me.samlss.broccoli;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Paints registered views with their placeholder drawable (text hidden) while shown;
 * removing the placeholders gives each view back its background, text colour and visibility.
 */
public class Broccoli {
    private final Map<View, PlaceholderParameter> parameters = new LinkedHashMap<>();
    private final Map<View, Original> originals = new LinkedHashMap<>();

    public Broccoli addPlaceholder(PlaceholderParameter parameter) {
        if (parameter != null && parameter.getView() != null) {
            parameters.put(parameter.getView(), parameter);
        }
        return this;
    }

    public void show() {
        for (PlaceholderParameter parameter : parameters.values()) {
            View view = parameter.getView();
            if (!originals.containsKey(view)) {
                originals.put(view, new Original(view));
            }
            view.setVisibility(View.VISIBLE);
            view.setBackground(parameter.getDrawable());
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.TRANSPARENT);
            }
        }
    }

    public void removeAllPlaceholders() {
        for (Map.Entry<View, Original> entry : originals.entrySet()) {
            View view = entry.getKey();
            Original original = entry.getValue();
            view.setBackground(original.background);
            view.setVisibility(original.visibility);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(original.textColors);
            }
        }
        originals.clear();
        parameters.clear();
    }

    private static class Original {
        final Drawable background;
        final int visibility;
        final ColorStateList textColors;

        Original(View view) {
            background = view.getBackground();
            visibility = view.getVisibility();
            textColors = view instanceof TextView ? ((TextView) view).getTextColors() : null;
        }
    }
}
