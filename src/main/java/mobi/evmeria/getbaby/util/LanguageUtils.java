/*
 * Maps a language choice index to a Locale and applies that locale to the context's resources.
 */
package mobi.evmeria.getbaby.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import online.pregnancy.calendar.R;

public class LanguageUtils {
    /**
     * The order of these names matches the case indices in setLanguage. Position 0 is the
     * localized default entry, 1 is English and 8 is Portuguese.
     */
    public static String[] getLanguageNames(final Context context) {

        return new String[]{context.getString(R.string.default_text).toLowerCase(), "English", "Français", "Русский",
                "简体中文", "繁体中文", "Español", "عربي", "português"};
    }

    public static Locale setLanguage(final Context context, final int index) {
        Locale locale;
        switch (index) {
            case 0:
                locale = Locale.getDefault();
                break;
            case 1:
                locale = Locale.ENGLISH;
                break;
            case 2:
                locale = Locale.FRENCH;
                break;
            case 3:
                locale = new Locale("ru");
                break;
            case 4:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 5:
                // Traditional Chinese is represented by the Taiwan locale.
                locale = Locale.TAIWAN;
                break;
            case 6:
                locale = new Locale("es");
                break;
            case 7:
                locale = new Locale("ar");
                break;
            case 8:
                locale = new Locale("pt");
                break;
            // Any index outside 0 to 8 falls back to the device default, just like index 0.
            default:
                locale = Locale.getDefault();
                break;
        }
        // The resources' configuration is changed in place and pushed back, so strings loaded
        // afterwards from these resources use the new locale. The locale is returned for callers
        // that format text with it.
        Configuration config = context.getResources().getConfiguration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, null);
        return locale;
    }
}
