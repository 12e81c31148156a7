// Stand-in for Sina cloud storage (com.sina.cloudstorage) written for this app: the access
// key and secret key an SCS client is made with (both must be given).
package com.sina.cloudstorage.auth;

public class BasicAWSCredentials implements AWSCredentials {

    public BasicAWSCredentials(String accessKey, String secretKey) {
        if (accessKey == null || secretKey == null) {
            throw new IllegalArgumentException("Access key and secret key must not be null");
        }
    }
}
