// Stand-in for RongCloud IMKit's io.rong.imkit.conversationlist.provider.PrivateConversationProvider: the default row
// provider, which the app replaces with its own.
package io.rong.imkit.conversationlist.provider;

/**
 * Matches every conversation here, not only private ones.
 */
public class PrivateConversationProvider extends BaseConversationProvider {
}
