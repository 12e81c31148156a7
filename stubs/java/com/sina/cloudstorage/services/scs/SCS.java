// Stand-in for Sina cloud storage (com.sina.cloudstorage) written for this app: the storage
// client interface (only the put the app makes).
package com.sina.cloudstorage.services.scs;

import com.sina.cloudstorage.services.scs.model.PutObjectRequest;
import com.sina.cloudstorage.services.scs.model.PutObjectResult;

public interface SCS {

    PutObjectResult putObject(PutObjectRequest request);
}
