// Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb): holds how links to other apps are opened.
package com.just.agentweb;

public final class DefaultWebClient {

    private DefaultWebClient() {
    }

    /**
     * Only ASK exists here, unlike AgentWeb, whose enum also has other ways of opening links.
     */
    public enum OpenOtherPageWays {
        /** Ask the user before handing a link to another app. */
        ASK,
    }
}
