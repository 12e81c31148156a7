// Stand-in for Sina cloud storage (com.sina.cloudstorage) written for this app: the answer
// of a put (the app reads nothing from it).
package com.sina.cloudstorage.services.scs.model;

public class PutObjectResult {
}
