/*
 * Loads portraits for the RongCloud kit's conversation list and conversation screens with Glide,
 * cropping each image to a circle. Both overrides run the same request and ignore the context,
 * conversation and message arguments, so a portrait's look depends only on its URL.
 */
package com.welberix.buyfriends;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import io.rong.imkit.GlideKitImageEngine;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import com.bumptech.glide.request.RequestOptions;

public final class GlideImageEngine extends GlideKitImageEngine {
    @Override
    public final void loadConversationListPortrait(Context context, String url, ImageView imageView, Conversation conversation) {
        // Glide.with(imageView) ties the request to the lifecycle of the view's host, so a load
        // still running is cancelled when that page is destroyed.
        Glide.with(imageView).load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    @Override
    public final void loadConversationPortrait(Context context, String url, ImageView imageView, Message message) {
        Glide.with(imageView).load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }
}
