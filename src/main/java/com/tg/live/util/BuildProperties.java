/*
 * Loads the system partition's build.prop file into a Properties table and answers key lookups
 * with a caller-supplied default. Every getInstance call reads the file again, and a read failure
 * surfaces as IOException.
 */
package com.tg.live.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 手机的一些固件信息
 */
public class BuildProperties {
    private final Properties properties;

    private BuildProperties() throws IOException {
        properties = new Properties();
        properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public static BuildProperties getInstance() throws IOException {

        return new BuildProperties();
    }
}
