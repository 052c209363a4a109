package com.brivonor.directchat;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide v4's API for applying application-wide Glide options.
 */
@GlideModule
public class DirectChatGlideModule extends AppGlideModule {

}
