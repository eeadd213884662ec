package theme;

import android.content.res.Resources;

/**
 * Something that restyles itself from a theme when the theme changes.
 */
public interface ThemeAware {
    void applyTheme(Resources.Theme theme);
}
