/*
 * Event carrying a URL to share, optionally with an id and an AgentWeb instance. The one-argument
 * constructor leaves the id and the AgentWeb null.
 */
package com.jalroza.eventbus;

import com.just.agentweb.AgentWeb;

public class ShareUrlEvent {
    private String url;
    private String snrId;
    private AgentWeb mAgent;

    /**
     * snrId and mAgent stay null here, so receivers must check them before use.
     */
    public ShareUrlEvent(String url) {
        this.url = url;
    }

    /**
     * Holds the AgentWeb reference as passed, so the receiver acts on the same web instance the
     * sender used.
     */
    public ShareUrlEvent(String url, String snrId, AgentWeb mAgent) {
        this.url = url;
        this.snrId = snrId;
        this.mAgent = mAgent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public AgentWeb getmAgent() {
        return mAgent;
    }

    public void setmAgent(AgentWeb mAgent) {
        this.mAgent = mAgent;
    }

    public String getSnrId() {
        return snrId;
    }

    public void setSnrId(String snrId) {
        this.snrId = snrId;
    }
}
