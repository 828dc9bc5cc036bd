/*
 * Holds an app id and a test id that never change, readable only within this package.
 */
package com.talrevio.ussrradio.gdpr;

class GDPRModel {
    private final String appId;
    private final String testId;

    GDPRModel(String appId, String testId) {
        this.appId = appId;
        this.testId = testId;
    }

    String getAppId() {
        return this.appId;
    }

    String getTestId() {
        return this.testId;
    }
}
