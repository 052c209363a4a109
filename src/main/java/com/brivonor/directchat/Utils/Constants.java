package com.brivonor.directchat.Utils;

import com.brivonor.Api;

public class Constants {
    /**
     * The config server is the one the promo screen talks to.
     */
    public static final String BASE_URL = Api.BASE_URL;
}
