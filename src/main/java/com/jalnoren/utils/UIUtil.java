package com.jalnoren.utils;

import java.util.Locale;

import com.jalnoren.app.App;

public class UIUtil {

    public static int getColor(int colorId) {
        return App.getContext().getResources().getColor(colorId);
    }

    public static String getString(int stringId) {
        return App.getContext().getString(stringId);
    }

    /** the language code, "zht" for Traditional Chinese (Taiwan, Hong Kong, Macau or Hant) */
    public static String getLanguage() {
        Locale locale = App.getContext().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if ("zh".equals(language) && ("Hant".equals(locale.getScript())
                || "TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry())
                || "MO".equals(locale.getCountry()))) {
            return "zht";
        }
        return language;
    }

    /** the language's name in English, e.g. "Japanese" */
    public static String getLanguageName() {
        return App.getContext().getResources().getConfiguration().locale.getDisplayLanguage(Locale.ENGLISH);
    }
}
