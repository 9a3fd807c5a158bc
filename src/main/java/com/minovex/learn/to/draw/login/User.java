/*
 * Reads and writes user state straight from preferences on each call, so the singleton holds no
 * fields. Whether someone is signed in depends on StringUtils.isEmpty of user_id.
 */
package com.minovex.learn.to.draw.login;

import base.util.PrefUtils;
import base.util.StringUtils;

/**
 * The signed-in user and purchase flags, kept in preferences. A sign-in stores user_id,
 * user_name and user_avatar; without a user_id nobody is signed in.
 */
public class User {
    private static User instance;

    public static User getInstance() {
        // Lazy creation is not synchronized. A racing second instance would act the same, because
        // all state lives in preferences.
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public boolean isLogin() {
        return !StringUtils.isEmpty(PrefUtils.getString("user_id"));
    }

    public String getName() {
        return PrefUtils.getString("user_name");
    }

    public String getAvatar() {
        return PrefUtils.getString("user_avatar");
    }

    public boolean isNoAds() {
        return PrefUtils.getBoolean("user_no_ads", false);
    }

    public void setNoAds(boolean noAds) {
        PrefUtils.putBoolean("user_no_ads", noAds);
    }

    public void setFavoriteSku(String sku) {
        PrefUtils.putString("user_favorite_sku", sku);
    }
}
