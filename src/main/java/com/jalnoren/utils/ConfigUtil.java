package com.jalnoren.utils;

import com.jalnoren.app.App;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's configuration, from assets/config.properties; a system property of the same name
 * overrides a value.
 */
public class ConfigUtil {
    private static Properties config;

    public static String getValue(String key) {
        if (config == null) {
            Properties properties = new Properties();
            try (InputStream in = App.getContext().getAssets().open("config.properties")) {
                properties.load(in);
            } catch (IOException e) {
                LogUtil.logException(e);
            }
            config = properties;
        }
        return System.getProperty(key, config.getProperty(key));
    }
}
