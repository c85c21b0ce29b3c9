// Stand-in for RongCloud IMLib's io.rong.imlib.model.MessageContent: base of message contents.
package io.rong.imlib.model;

import android.os.Parcelable;

import io.rong.imlib.MessageTag;

public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();

    /** The object name given by the content class's MessageTag, or null without one. */
    public String getObjectName() {
        MessageTag tag = getClass().getAnnotation(MessageTag.class);
        return tag != null ? tag.value() : null;
    }
}
