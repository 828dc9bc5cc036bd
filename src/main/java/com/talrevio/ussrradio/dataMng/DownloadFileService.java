package com.talrevio.ussrradio.dataMng;

import okhttp3.ResponseBody;

import retrofit2.Response;

import unnamed.DynamicUrl;
import unnamed.GetRequest;
import unnamed.RequestParams;
import unnamed.StreamingBody;

/**
 * The file address comes with each call through fileUrl.
 */
public interface DownloadFileService {
    @StreamingBody
    @GetRequest
    RequestParams<Response<ResponseBody>> downloadFile(@DynamicUrl String fileUrl);
}
