/*
 * POST builder that turns HttpParams into a request body: a url-encoded form when there are no
 * files, multipart/form-data otherwise, with the tag attached for cancellation.
 */
package com.jalroza.httputil.request;

import com.jalroza.httputil.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST请求:无文件时为表单,有文件时为multipart
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        RequestBody body;
        // The choice rests only on the file params; with even one file, every text field is sent
        // as a multipart part too.
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
            body = builder.build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, List<File>> entry : params.fileParamsMap.entrySet()) {
                for (File file : entry.getValue()) {
                    // Each file in a list becomes its own part under the same field name, with its
                    // file name as filename. The file's bytes are read when OkHttp writes the body
                    // on its worker thread.
                    builder.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(guessMediaType(file.getName()), file));
                }
            }
            body = builder.build();
        }
        // The builder parses url; an invalid string throws, and Request.execute reports it through
        // onError.
        return new okhttp3.Request.Builder().url(url).tag(tag).post(body).build();
    }

    private static MediaType guessMediaType(String fileName) {
        // The content type comes from the platform's file-name map by extension; names it does not
        // know fall back to application/octet-stream.
        String type = URLConnection.getFileNameMap().getContentTypeFor(fileName);
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }
}
