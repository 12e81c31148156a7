// Stand-in for Sina cloud storage (com.sina.cloudstorage) written for this app: the key pair
// an SCS client is made with.
package com.sina.cloudstorage.auth;

public interface AWSCredentials {
}
